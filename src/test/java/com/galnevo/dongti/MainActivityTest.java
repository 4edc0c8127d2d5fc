/*
 * Drives the app's main screen under Robolectric and checks the start page, the bottom tabs,
 * refused permissions, the daily red-packet dialog, the version check with its download, and the
 * Wi-Fi report. Most tests begin with startApp, which launches from the manifest's launcher intent
 * and then grants every permission in the last request; tests that need the lifecycle controller
 * or a refusal launch and answer on their own. Slow work is awaited with the inherited waitFor and
 * waitForToast, and the looper clock is moved by hand for countdowns. The red-packet tests set the
 * stub.winRate system property, which is cleared after every test.
 */
package com.galnevo.dongti;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

import com.galnevo.dongti.activity.MainActivity;
import com.galnevo.dongti.activity.MyCardBagActivity;
import com.galnevo.dongti.activity.UpdateDialogActivity;
import com.galnevo.dongti.fragment.HomeFragment2;
import com.galnevo.dongti.fragment.HomeNewsFragment;
import com.galnevo.dongti.fragment.MyFragment;
import com.galnevo.dongti.fragment.WeatherFragment;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The start, the bottom tabs, permissions, the daily red packet, the version check, the Wi-Fi report, the home pager. */
public class MainActivityTest extends AppTestBase {

    /**
     * Runs after every test, so a win rate set by one red-packet test is gone before the next test
     * in the same JVM starts.
     */
    @After
    public void forgetWinRate() {
        System.clearProperty("stub.winRate");
    }

    /** Starts the manifest's launcher activity, as the device does. */
    static ActivityController<MainActivity> launch() {
        Application app = RuntimeEnvironment.getApplication();
        // Resolving the launcher intent through the package manager makes the next assertion fail
        // if the manifest names some other launcher activity.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(MainActivity.class.getName(), launcher.getComponent().getClassName());
        // setup() takes the activity through create, start, resume and making it visible, so its
        // first permission request is already recorded on return.
        return Robolectric.buildActivity(MainActivity.class, launcher).setup();
    }

    /** Answers the last permission request as a user would, refusing only the one named (null: none). */
    static void answer(Activity activity, String refused) {
        // The activity must already have asked for permissions; the answer goes to that last
        // request.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        String[] names = request.requestedPermissions;
        int[] results = new int[names.length];
        for (int i = 0; i < names.length; i++) {
            // Each name is granted unless it equals the refused one; with refused CAMERA and a
            // request of {CAMERA, X} the results are {DENIED, GRANTED}.
            results[i] = names[i].equals(refused) ? PackageManager.PERMISSION_DENIED : PackageManager.PERMISSION_GRANTED;
            if (!names[i].equals(refused)) {
                // Granted names are also granted on the shadow application, so a later permission
                // check passes for them and only the refused one can be asked again.
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(names[i]);
            }
        }
        // The callback is called directly with the activity's own request code, as the platform
        // would deliver it.
        activity.onRequestPermissionsResult(request.requestCode, names, results);
    }

    /**
     * Launches and grants everything, for tests that need only the started screen.
     */
    static MainActivity startApp() {
        MainActivity main = launch().get();
        answer(main, null);
        return main;
    }

    /** Puts the device on the Wi-Fi network with that name. */
    static void joinWifi(String ssid) {
        Application app = RuntimeEnvironment.getApplication();
        // Both the active network, marked as a connected Wi-Fi type, and the Wi-Fi connection info
        // are set, so a lookup through either service sees the same network.
        shadowOf((ConnectivityManager) app.getSystemService(Application.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, true));
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf((WifiManager) app.getSystemService(Application.WIFI_SERVICE)).setConnectionInfo(info);
    }

    /** Pops the started intents up to the first for that class name or action; null when there is none. */
    static Intent started(Activity from, String what) {
        // Each getNextStartedActivity call removes an intent from the queue, so intents before the
        // match are dropped and asking twice for the same target finds nothing the second time.
        for (Intent i; (i = shadowOf(from).getNextStartedActivity()) != null; ) {
            // The action is compared first; an intent without a component can match only by its
            // action.
            if (what.equals(i.getAction()) || i.getComponent() != null && what.equals(i.getComponent().getClassName())) {
                return i;
            }
        }
        return null;
    }

    static Intent waitForStart(Activity from, String what) {
        // The one-element array lets the lambda keep the intent it found, because each poll pops
        // intents and a second call would not see it again.
        Intent[] found = new Intent[1];
        waitFor(() -> (found[0] = started(from, what)) != null);
        return found[0];
    }

    private static List<Dialog> redPacketDialogs() {
        List<Dialog> l = new ArrayList<>();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // A red-packet dialog is told apart from other shown dialogs by holding an ll_img
            // view, and only those still showing count.
            if (d.isShowing() && d.findViewById(R.id.ll_img) != null) {
                l.add(d);
            }
        }
        return l;
    }

    private static Dialog waitForRedPacket() {
        waitFor(() -> redPacketDialogs().size() > 0);
        return redPacketDialogs().get(0);
    }


    private static void idleFor(int seconds) {
        // Moves the main looper clock forward and runs every task that falls due, which is what
        // ticks the dialogs' countdowns.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /**
     * Collects text views depth first in child order, so index i matches the i-th title of the
     * indicator.
     */
    private static List<TextView> titles(View indicator) {
        List<TextView> l = new ArrayList<>();
        if (indicator instanceof TextView) {
            l.add((TextView) indicator);
        } else if (indicator instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) indicator).getChildCount(); i++) {
                l.addAll(titles(((ViewGroup) indicator).getChildAt(i)));
            }
        }
        return l;
    }

    @Test
    public void startsOnTheHomeNewsPageAndTitlesTurnIt() {
        MainActivity main = startApp();
        View root = main.getWindow().getDecorView();
        assertEquals("联网", text(root, R.id.rb_network));
        assertEquals("首页", text(root, R.id.rb_home));
        assertEquals("我的", text(root, R.id.rb_my));
        assertTrue(((RadioButton) main.findViewById(R.id.rb_home)).isChecked());
        HomeFragment2 home = (HomeFragment2) main.getSupportFragmentManager().findFragmentById(R.id.fl);
        assertEquals("智慧东体", text(home.getView(), R.id.title_tv_text));
        ViewPager pager = home.getView().findViewById(R.id.viewPager);
        // Item 4 is the fifth page, 新闻, the last entry of names below.
        assertEquals(4, pager.getCurrentItem());
        List<TextView> titles = titles(home.getView().findViewById(R.id.magic_indicator));
        String[] names = {"健身", "赛事", "培训", "场馆", "新闻"};
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], titles.get(i).getText().toString());
        }
        // The selected title is drawn in the red colour resource, the others in some other colour.
        int red = main.getResources().getColor(R.color.red);
        assertEquals(red, titles.get(4).getCurrentTextColor());
        // the news page loads its rows from the server through the app's HTTP delegate
        waitFor(() -> {
            for (Fragment f : home.getChildFragmentManager().getFragments()) {
                if (f instanceof HomeNewsFragment && f.getView() != null) {
                    RecyclerView list = f.getView().findViewById(R.id.recyclerView);
                    return list.getAdapter() != null && list.getAdapter().getItemCount() > 0;
                }
            }
            return false;
        });

        // Tapping title 3 (场馆) turns the pager to item 3 and moves the red colour from title 4 to
        // title 3.
        titles.get(3).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, pager.getCurrentItem());
        assertEquals(red, titles.get(3).getCurrentTextColor());
        assertFalse(red == titles.get(4).getCurrentTextColor());
    }

    @Test
    public void tabsSwitchAndKeepTheirFragments() {
        MainActivity main = startApp();
        Fragment home = main.getSupportFragmentManager().findFragmentById(R.id.fl);
        click(main, R.id.rb_network);
        // The fragment last in the manager's list is taken as the one the tap just added.
        List<Fragment> all = main.getSupportFragmentManager().getFragments();
        Fragment weather = all.get(all.size() - 1);
        assertTrue(weather instanceof WeatherFragment);
        assertTrue(weather.isVisible());
        assertTrue(home.isHidden());
        assertEquals("联网", text(weather.getView(), R.id.title_tv_text));

        click(main, R.id.rb_my);
        all = main.getSupportFragmentManager().getFragments();
        Fragment my = all.get(all.size() - 1);
        assertTrue(my instanceof MyFragment);
        assertTrue(my.isVisible());
        assertTrue(weather.isHidden());

        click(main, R.id.rb_network);
        assertTrue(weather.isVisible());
        assertTrue(my.isHidden());
        click(main, R.id.rb_home);
        assertTrue(home.isVisible());
        assertTrue(weather.isHidden());
        // After visiting every tab twice there are still three fragments, so a revisited tab shows
        // its kept fragment instead of adding a new one.
        assertEquals(3, main.getSupportFragmentManager().getFragments().size());
    }

    @Test
    public void aRecreatedScreenKeepsOneFragmentPerTab() {
        ActivityController<MainActivity> controller = launch();
        answer(controller.get(), null);
        click(controller.get(), R.id.rb_my);
        // Recreating with the 我的 tab selected restores the home and my fragments from saved state.
        controller.recreate();
        MainActivity main = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        List<Fragment> all = main.getSupportFragmentManager().getFragments();
        // Two fragments means onCreate did not add a second home fragment beside the restored one.
        assertEquals(2, all.size());
        click(main, R.id.rb_home);
        // The list was taken before the tap; of those two, only the home fragment may be visible.
        for (Fragment f : all) {
            assertEquals(f instanceof HomeFragment2, f.isVisible());
        }
    }

    @Test
    public void aRefusedPermissionOffersTheSettingsOrTheExit() {
        ActivityController<MainActivity> controller = launch();
        MainActivity main = controller.get();
        answer(main, Manifest.permission.CAMERA);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("友情提示", shadowOf(dialog).getTitle().toString());
        // Not cancelable, so the user must pick one of the two buttons.
        assertFalse(shadowOf(dialog).isCancelable());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent settings = started(main, Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The settings intent targets this app's details page through a package: URI.
        assertEquals("package:com.galnevo.dongti", settings.getDataString());

        // back from the settings without the camera: asked again, refused again, and 关闭 ends the screen
        controller.pause().stop().restart().start().resume();
        assertEquals(1, shadowOf(main).getLastRequestedPermission().requestedPermissions.length);
        answer(main, Manifest.permission.CAMERA);
        AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(again != dialog && again.isShowing());
        again.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The negative button, 关闭, finishes the main screen.
        assertTrue(main.isFinishing());
    }

    @Test
    public void dailyRedPacketWinsAndLinksToTheCardBag() {
        // A newly registered account has not yet had today's packet.
        AccountTest.registerNew();
        // Set to 1 before the screen starts, so this test expects the packet to win.
        System.setProperty("stub.winRate", "1");
        MainActivity main = startApp();
        Dialog dialog = waitForRedPacket();
        // After three seconds the skip label reads 7 or 8 seconds, allowing one tick either way
        // depending on when the countdown began.
        idleFor(3);
        TextView skip = dialog.findViewById(R.id.btn_authCode);
        assertTrue(skip.getText().toString().matches("跳过[78]s"));
        dialog.findViewById(R.id.ll_img).performClick();
        waitFor(() -> dialog.findViewById(R.id.ll_win).getVisibility() == View.VISIBLE);
        // Opening the packet hides the skip countdown.
        assertEquals(View.GONE, skip.getVisibility());
        // Twelve more seconds pass the end of the countdown, yet the dialog stays up once opened,
        // and no second packet dialog appears.
        idleFor(12);
        assertTrue(dialog.isShowing());
        assertEquals(1, redPacketDialogs().size());
        // No intent for the card bag before the prize is tapped; this call also drops the queued
        // intents before it.
        assertNull(started(main, MyCardBagActivity.class.getName()));
        dialog.findViewById(R.id.ll_win).performClick();
        assertNotNull(started(main, MyCardBagActivity.class.getName()));
    }

    @Test
    public void redPacketWithoutPrizeAndAgainForAnotherAccount() {
        AccountTest.registerNew();
        // With win rate 0, opening shows no prize view.
        System.setProperty("stub.winRate", "0");
        ActivityController<MainActivity> controller = launch();
        answer(controller.get(), null);
        Dialog dialog = waitForRedPacket();
        dialog.findViewById(R.id.ll_img).performClick();
        waitFor(() -> dialog.findViewById(R.id.btn_authCode).getVisibility() == View.GONE);
        assertEquals(View.GONE, dialog.findViewById(R.id.ll_win).getVisibility());
        // iv_clean closes the dialog by hand.
        dialog.findViewById(R.id.iv_clean).performClick();
        assertFalse(dialog.isShowing());

        // another account on the same day gets its own packet, which opens in the same activity
        controller.pause().stop();
        AccountTest.registerNew();
        controller.restart().start().resume();
        Dialog second = waitForRedPacket();
        assertTrue(second != dialog);
        second.findViewById(R.id.ll_img).performClick();
        waitFor(() -> second.findViewById(R.id.btn_authCode).getVisibility() == View.GONE);
        second.findViewById(R.id.iv_clean).performClick();

        // and a third one's packet, left alone, the countdown closes
        controller.pause().stop();
        AccountTest.registerNew();
        controller.restart().start().resume();
        Dialog third = waitForRedPacket();
        // Eleven seconds without a tap run the countdown out, which closes the dialog.
        idleFor(11);
        assertFalse(third.isShowing());
    }

    @Test
    public void openingThePacketAsTheCountdownEndsDoesNotCrash() {
        AccountTest.registerNew();
        System.setProperty("stub.winRate", "0");
        startApp();
        Dialog dialog = waitForRedPacket();
        synchronized (server) { // the server answers the tap only after the countdown has ended
            dialog.findViewById(R.id.ll_img).performClick();
            idleFor(11);
        }
        // The countdown already closed the dialog while the server reply was held back.
        assertFalse(dialog.isShowing());
        // The late reply still reaches the dialog and hides the skip label without throwing.
        waitFor(() -> dialog.findViewById(R.id.btn_authCode).getVisibility() == View.GONE);
    }

    @Test
    public void anotherServerVersionDownloadsAndInstalls() {
        // External storage must read as mounted for the download to be written.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        MainActivity main = startApp();
        // The version check starts the update screen; Robolectric does not launch it, so it is
        // built here from the popped intent.
        Intent ask = waitForStart(main, UpdateDialogActivity.class.getName());
        UpdateDialogActivity update = Robolectric.buildActivity(UpdateDialogActivity.class, ask).setup().get();
        // The content begins with the server's version, 1.1.0.
        assertTrue(text(update.getWindow().getDecorView(), R.id.tv_update_content).startsWith("最新版本1.1.0\n"));
        click(update, R.id.btn_update_id_ok);
        assertEquals(Activity.RESULT_OK, shadowOf(update).getResultCode());
        assertTrue(update.isFinishing());

        // The OK result is handed back to the main screen as if the update screen had returned.
        shadowOf(main).receiveResult(ask, Activity.RESULT_OK, null);
        AlertDialog progress = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("正在下载新版本", shadowOf(progress).getTitle().toString());
        // The install intent is an ACTION_VIEW with the APK mime type, pointing at the downloaded
        // file.
        Intent install = waitForStart(main, Intent.ACTION_VIEW);
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The file is saved under Liftdownload in external storage, named after the version.
        File apk = new File(Environment.getExternalStorageDirectory(), "Liftdownload/dongti-1.1.0.apk");
        assertTrue(apk.length() > 0);
        assertTrue(install.getData().toString().endsWith("/dongti-1.1.0.apk"));
        ProgressBar bar = progress.findViewById(R.id.update_progress);
        assertTrue(bar.getProgress() >= 99);
        // The progress text reads downloaded over total size, such as 1.23MB/4.56MB.
        assertTrue(((TextView) progress.findViewById(R.id.update_progress_text)).getText().toString().matches("\\d+\\.\\d\\dMB/\\d+\\.\\d\\dMB"));
        // The progress dialog is closed once the install intent is started.
        assertFalse(progress.isShowing());

        // A second update screen built from the same intent; its cancel ends the main screen as
        // well.
        UpdateDialogActivity cancel = Robolectric.buildActivity(UpdateDialogActivity.class, ask).setup().get();
        click(cancel, R.id.btn_update_id_cancel);
        assertTrue(main.isFinishing());
    }

    @Test
    public void aFailedDownloadClosesTheProgressAndSaysSo() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // a file where the download folder belongs makes writing the download fail
        File folder = new File(Environment.getExternalStorageDirectory(), "Liftdownload");
        folder.getParentFile().mkdirs();
        // createNewFile puts a plain file at the folder's path.
        assertTrue(folder.createNewFile());
        MainActivity main = startApp();
        Intent ask = waitForStart(main, UpdateDialogActivity.class.getName());
        shadowOf(main).receiveResult(ask, Activity.RESULT_OK, null);
        AlertDialog progress = ShadowAlertDialog.getLatestAlertDialog();
        waitForToast("无法下载安装文件，请检查SD卡是否挂载");
        assertFalse(progress.isShowing());
    }

    @Test
    public void theSameVersionIsReportedAsLatest() {
        Application app = RuntimeEnvironment.getApplication();
        // The installed version is set equal to the server's 1.1.0, so the check reports it as
        // latest instead of starting the update screen.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.1.0";
        startApp();
        waitForToast("已是最新版本");
    }

    @Test
    public void aLoggedInStartOnWifiReportsItsName() {
        login();
        // nanoTime makes the name unique, so a name left on the server by an earlier test cannot
        // satisfy the wait.
        String ssid = "DongTi-" + System.nanoTime();
        joinWifi(ssid);
        startApp();
        // Waits until the server holds this network name for the account that login signed in.
        waitFor(() -> ssid.equals(server.lastWifi("13800000000")));
    }
}
