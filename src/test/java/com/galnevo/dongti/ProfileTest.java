/*
 * Robolectric tests of PersonalDataActivity, covering how it loads the signed-in user's profile,
 * edits fields through picker screens, takes a head photo and saves. Picker screens started for a
 * result are built by hand and hand their result back through back. Two tests act on the screen
 * while holding the server's monitor, which holds back the profile answer until the block ends.
 * ShadowBitmapFactory is set to reject invalid image data, so a file that cannot be decoded yields
 * no bitmap.
 */
package com.galnevo.dongti;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;

import com.galnevo.dongti.activity.Date_Picker;
import com.galnevo.dongti.activity.PersonalDataActivity;
import com.galnevo.dongti.activity.SelectFitnessActivity;
import com.galnevo.dongti.activity.SelectSportActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.LocalDate;

/** The profile loaded, edited and saved. */
public class ProfileTest extends AppTestBase {

    /**
     * Starts the screen and waits until the account field shows the given phone number, which
     * marks the profile as loaded.
     */
    private static PersonalDataActivity open(String phone) {
        PersonalDataActivity activity = start(PersonalDataActivity.class);
        waitFor(() -> phone.equals(text(activity.getWindow().getDecorView(), R.id.tv_account)));
        return activity;
    }

    /** Hands the picker's result back to the profile screen. */
    private static void back(Activity activity, Activity picker) {
        // receiveResult looks up the request the profile screen made for the picker's intent and
        // delivers the picker's result code and data. The looper then runs so the screen can apply
        // them.
        shadowOf(activity).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * rows are adapter positions clicked in order before confirming. For sport, positions 0 and 1
     * become the comma-joined text.
     */
    private static void pick(Activity activity, int id, Class<? extends Activity> type, int... rows) {
        click(activity, id);
        Activity picker = AccountTest.follow(activity, type);
        ListView list = picker.findViewById(R.id.listview);
        for (int row : rows) {
            // Each click gets a freshly built row view, and the position also serves as the item
            // id.
            list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        }
        click(picker, R.id.tv_sure);
        back(activity, picker);
    }

    private static Intent photoPicker(Activity activity, int item) {
        click(activity, R.id.btn_upload);
        // The upload button opens a list dialog. Item 1 starts the gallery pick, as editAndSave
        // checks through ACTION_PICK.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
        return shadowOf(activity).getNextStartedActivityForResult().intent;
    }

    private static void writePhoto(File file) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A 300 by 200 PNG gives the screen a real image to decode.
            Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** Save, sport and project wait for the profile; a picked file that does not decode keeps the head. */
    @Test
    public void tapsBeforeTheProfileAndAPickThatDoesNotDecode() {
        String phone = AccountTest.registerNew();
        PersonalDataActivity activity;
        synchronized (server) { // the profile answer waits until the taps are done
            activity = start(PersonalDataActivity.class);
            click(activity, R.id.btn_save);
            click(activity, R.id.tv_sport);
            click(activity, R.id.tv_project);
            // Before the profile arrives, the sport and project taps must start no picker.
            assertNull(shadowOf(activity).getNextStartedActivity());
        }
        waitFor(() -> phone.equals(text(activity.getWindow().getDecorView(), R.id.tv_account)));
        ShadowBitmapFactory.setAllowInvalidImageData(false); // as on a device: no image, no bitmap
        File gone = new File(activity.getCacheDir(), "gone.png");
        // The gone file is never written, so decoding it fails. The test then only requires that
        // saving still succeeds.
        shadowOf(activity).receiveResult(photoPicker(activity, 1), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(gone)));
        click(activity, R.id.btn_save);
        waitForToast("保存成功！");
    }

    /** The camera app writes the photo while the process is ended; the result reaches a recreated screen. */
    @Test
    public void cameraPhotoAfterTheProcessEnded() throws Exception {
        AccountTest.registerNew();
        File photo = new File(MyApplication.externalFilesPath + "/photo/", "1500000000000.jpg");
        photo.getParentFile().mkdirs();
        writePhoto(photo);
        // photoFileName is a static field, so reflection sets it to the name of the photo already
        // written.
        Field name = PersonalDataActivity.class.getDeclaredField("photoFileName");
        name.setAccessible(true);
        name.set(null, photo.getName()); // as the camera's launch leaves it
        ActivityController<PersonalDataActivity> first = Robolectric.buildActivity(PersonalDataActivity.class).setup();
        Bundle state = new Bundle();
        // Saves the first screen's state as the system would before ending the process.
        first.pause().stop().saveInstanceState(state);
        // With the static field cleared, the recreated screen can learn the file name only from
        // the saved state.
        name.set(null, ""); // a new process starts it empty
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        PersonalDataActivity activity;
        Drawable taken;
        synchronized (server) { // the camera's result comes before the profile answer
            activity = Robolectric.buildActivity(PersonalDataActivity.class).setup(state).get();
            // Request code 6 with a null data intent is the camera's result as this test delivers
            // it.
            activity.onActivityResult(6, Activity.RESULT_OK, null);
            taken = ((ImageView) activity.findViewById(R.id.img_photo)).getDrawable();
        }
        waitFor(() -> !text(activity.getWindow().getDecorView(), R.id.tv_account).isEmpty());
        // The later profile answer must not replace the camera photo: the very same Drawable is
        // still shown.
        assertSame(taken, ((ImageView) activity.findViewById(R.id.img_photo)).getDrawable());
        click(activity, R.id.btn_save);
        waitForToast("保存成功！");
        assertTrue(MyApplication.preferences.getString("member_head_file", "").length() > 0);
    }

    @Test
    public void editAndSave() throws Exception {
        String phone = AccountTest.registerNew();
        PersonalDataActivity activity = open(phone);
        View root = activity.getWindow().getDecorView();
        assertEquals("100", text(root, R.id.tv_points));
        type(activity, R.id.et_nickname, "小王");
        type(activity, R.id.et_idCard, "310101199001011234");
        type(activity, R.id.et_personal, "周末打球");
        click(activity, R.id.personal_rb2);

        click(activity, R.id.et_birthday);
        Date_Picker picker = AccountTest.follow(activity, Date_Picker.class);
        // Each year-wheel item is taken as 40 dp tall. Dragging down by two items moves the year
        // two back, so the expected birthday is today's date minus two years.
        float item = 40 * picker.getResources().getDisplayMetrics().density;
        PointsTest.drag(picker.findViewById(R.id.datepick_year), 2 * item);
        click(picker, R.id.btn_confirm);
        back(activity, picker);
        String birthday = LocalDate.now().minusYears(2).toString();
        assertEquals(birthday, text(root, R.id.et_birthday));

        pick(activity, R.id.tv_sport, SelectSportActivity.class, 0, 1);
        assertEquals("篮球,足球", text(root, R.id.tv_sport));
        pick(activity, R.id.tv_project, SelectFitnessActivity.class, 1);
        assertEquals("羽毛球", text(root, R.id.tv_project));

        File photo = new File(activity.getCacheDir(), "photo.png");
        writePhoto(photo);
        Intent gallery = photoPicker(activity, 1);
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        shadowOf(activity).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));

        // Saving must finish the screen and store the nickname and a head file in preferences.
        click(activity, R.id.btn_save);
        waitForToast("保存成功！");
        assertTrue(activity.isFinishing());
        assertEquals("小王", MyApplication.preferences.getString("member_name", ""));
        assertTrue(MyApplication.preferences.getString("member_head_file", "").length() > 0);

        // A fresh screen loads the profile again, and each edited value must come back from that
        // new load.
        PersonalDataActivity again = open(phone);
        View saved = again.getWindow().getDecorView();
        assertEquals("小王", text(saved, R.id.et_nickname));
        assertTrue(((RadioButton) saved.findViewById(R.id.personal_rb2)).isChecked());
        assertEquals(birthday, text(saved, R.id.et_birthday));
        assertEquals("310101199001011234", text(saved, R.id.et_idCard));
        assertEquals("篮球,足球", text(saved, R.id.tv_sport));
        assertEquals("羽毛球", text(saved, R.id.tv_project));
        assertEquals("周末打球", text(saved, R.id.et_personal));
    }
}
