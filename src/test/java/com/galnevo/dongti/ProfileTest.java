package com.galnevo.dongti;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;

import com.galnevo.dongti.activity.Date_Picker;
import com.galnevo.dongti.activity.PersonalDataActivity;
import com.galnevo.dongti.activity.SelectFitnessActivity;
import com.galnevo.dongti.activity.SelectSportActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.LocalDate;

/** U6: the profile loaded, edited and saved. */
public class ProfileTest extends AppTestBase {

    private static PersonalDataActivity open(String phone) {
        PersonalDataActivity activity = start(PersonalDataActivity.class);
        waitFor(() -> phone.equals(text(activity.getWindow().getDecorView(), R.id.tv_account)));
        return activity;
    }

    /** Hands the picker's result back to the profile screen. */
    private static void back(Activity activity, Activity picker) {
        shadowOf(activity).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void pick(Activity activity, int id, Class<? extends Activity> type, int... rows) {
        click(activity, id);
        Activity picker = AccountTest.follow(activity, type);
        ListView list = picker.findViewById(R.id.listview);
        for (int row : rows) {
            list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        }
        click(picker, R.id.tv_sure);
        back(activity, picker);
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
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        click(activity, R.id.btn_upload);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent gallery = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        shadowOf(activity).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));

        click(activity, R.id.btn_save);
        waitForToast("保存成功！");
        assertTrue(activity.isFinishing());
        assertEquals("小王", MyApplication.preferences.getString("member_name", ""));
        assertTrue(MyApplication.preferences.getString("member_head_file", "").length() > 0);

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
