/*
 * Robolectric tests of the my tab in MainActivity. Each test opens the tab through openMyTab,
 * reads header views from the window's decor view, taps rows and checks which activity each tap
 * started. The logged-out test expects every listed row to lead to LoginActivity. The logged-in
 * test follows each row to its own screen, then logs out and sees the same header return to its
 * logged-out state without reopening the tab. Daily sign-in is checked against both the shown
 * points and the stored preference.
 */
package com.galnevo.dongti;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.webkit.WebView;

import com.galnevo.dongti.activity.AwardingPointsActivity;
import com.galnevo.dongti.activity.IntegralActivity;
import com.galnevo.dongti.activity.LoginActivity;
import com.galnevo.dongti.activity.MainActivity;
import com.galnevo.dongti.activity.MyCardBagActivity;
import com.galnevo.dongti.activity.PersonalDataActivity;
import com.galnevo.dongti.activity.QrCodeActivity;
import com.galnevo.dongti.activity.RedEnvelopesActivity;
import com.galnevo.dongti.activity.VoteActivity;
import com.galnevo.dongti.activity.WebViewActivity;
import com.galnevo.dongti.crash.ApiUrls;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The my tab's header, sign-in and rows. */
public class MyTabTest extends AppTestBase {

    /**
     * Starts MainActivity and taps the my tab's radio button. It is package-private so other tests
     * in the package can reuse it.
     */
    static MainActivity openMyTab() {
        MainActivity activity = start(MainActivity.class);
        click(activity, R.id.rb_my);
        return activity;
    }

    /**
     * Taps the view and returns the class name of the activity the tap started.
     * getNextStartedActivity takes the intent off the shadow's queue, so each call sees only the
     * start its own tap caused. If the tap started nothing, getComponent is called on null and
     * throws.
     */
    private static String opened(Activity activity, int id) {
        click(activity, id);
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void loggedOutHeaderSendsTheRowsToLogin() {
        MainActivity activity = openMyTab();
        View root = activity.getWindow().getDecorView();
        assertEquals("当前版本：V 1.0", text(root, R.id.my_version_num));
        assertEquals("点击登录", text(root, R.id.my_name));
        assertEquals(View.INVISIBLE, root.findViewById(R.id.my_integral).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.btn_quit).getVisibility());
        // Header views and rows alike must send a logged-out user to the login screen; the loop
        // fails at the first id that opens anything else.
        for (int id : new int[]{R.id.img_photo, R.id.my_name, R.id.my_integral, R.id.my_sign, R.id.my_vote,
                R.id.my_awarding_points, R.id.my_red_envelopes}) {
            assertEquals(LoginActivity.class.getName(), opened(activity, id));
        }
    }

    @Test
    public void loggedInRowsAndLogout() {
        login();
        MainActivity activity = openMyTab();
        View root = activity.getWindow().getDecorView();
        assertEquals("李明", text(root, R.id.my_name));
        // The points text must equal whatever the login stored under current_points_summ, so the
        // check does not depend on a fixed number.
        assertEquals(MyApplication.preferences.getString("current_points_summ", ""), text(root, R.id.my_integral));
        assertEquals(View.VISIBLE, root.findViewById(R.id.btn_quit).getVisibility());
        assertEquals(PersonalDataActivity.class.getName(), opened(activity, R.id.img_photo));
        assertEquals(IntegralActivity.class.getName(), opened(activity, R.id.my_integral));
        assertEquals(VoteActivity.class.getName(), opened(activity, R.id.my_vote));
        assertEquals(AwardingPointsActivity.class.getName(), opened(activity, R.id.my_awarding_points));
        assertEquals(MyCardBagActivity.class.getName(), opened(activity, R.id.my_red_envelopes));
        // The member row starts no screen; it only shows a toast.
        click(activity, R.id.my_member);
        assertEquals("敬请期待", ShadowToast.getTextOfLatestToast());

        click(activity, R.id.my_help);
        // follow, taken from AccountTest, yields the WebViewActivity the help tap started; its
        // title and loaded URL are checked against the help center address.
        WebViewActivity help = AccountTest.follow(activity, WebViewActivity.class);
        assertEquals("帮助中心", text(help.getWindow().getDecorView(), R.id.title_tv_text));
        assertEquals(ApiUrls.helpCenterUrl, shadowOf((WebView) help.findViewById(R.id.webview)).getLastLoadedUrl());

        click(activity, R.id.my_qr_code);
        QrCodeActivity qr = AccountTest.follow(activity, QrCodeActivity.class);
        assertEquals("当前版本：V 1.0", text(qr.getWindow().getDecorView(), R.id.tv_version));
        // The QR image is filled after the screen is created, so the test polls until the
        // ImageView has a drawable.
        waitFor(() -> ((ImageView) qr.findViewById(R.id.image)).getDrawable() != null);

        // root is the decor view read before the row taps, so the name and quit button must revert
        // in the open tab itself.
        click(activity, R.id.btn_quit);
        assertFalse(AccountTest.loggedIn());
        assertEquals("点击登录", text(root, R.id.my_name));
        assertEquals(View.GONE, root.findViewById(R.id.btn_quit).getVisibility());
        click(activity, R.id.my_name);
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void dailySignIn() {
        // A fresh account is registered so the expected total is known: the 100 points the history
        // test shows for registration plus the 5 the toast announces gives 105.
        AccountTest.registerNew();
        MainActivity activity = openMyTab();
        click(activity, R.id.my_sign);
        waitForToast("每日签到成功，积分+5");
        assertEquals("105", text(activity.getWindow().getDecorView(), R.id.my_integral));
        assertEquals("105", MyApplication.preferences.getString("current_points_summ", ""));
        // A second sign-in on the same day must be refused with its own toast.
        click(activity, R.id.my_sign);
        waitForToast("今日已签到，明天再来吧");
    }

    @Test
    public void redEnvelopesScreenOpens() {
        // The red envelopes screen is started directly, without logging in. The title is expected
        // as the first child of the content view's first child.
        RedEnvelopesActivity activity = start(RedEnvelopesActivity.class);
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertEquals("我的红包", ((TextView) ((ViewGroup) content.getChildAt(0)).getChildAt(0)).getText().toString());
    }
}
