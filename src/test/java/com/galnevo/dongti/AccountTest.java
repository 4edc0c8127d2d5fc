/*
 * Drives the account screens through their own views under Robolectric: password login, SMS code
 * login, registration and password reset. Results are checked through toasts, the isLogin and
 * account preferences, and whether screens finish or start others. Each next screen is built from
 * the intent the previous one started, SMS codes are read back from the server for the typed
 * phone, and registration uses a new phone number so tests do not share accounts. The base class
 * sets MyApplication.preferences to null after each test, so login state comes only from the
 * current run.
 */
package com.galnevo.dongti;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;

import com.galnevo.dongti.activity.ForgetPwdActivity;
import com.galnevo.dongti.activity.LoginActivity;
import com.galnevo.dongti.activity.RegisterActivity;
import com.galnevo.dongti.activity.SMSLoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Password login, SMS login, register, reset password. */
public class AccountTest extends AppTestBase {

    /** The screen the activity started last, built from the app's own intent. */
    static <T extends Activity> T follow(Activity from, Class<T> type) {
        // next asserts that the started screen has this class; setup then runs it to the resumed
        // state.
        return Robolectric.buildActivity(type, next(from, type)).setup().get();
    }

    static boolean loggedIn() {
        // Missing key reads as logged out.
        return MyApplication.preferences.getBoolean("isLogin", false);
    }

    /** Asks for the SMS code on the screen and types the one the server sent. */
    static void typeCode(Activity activity, String phone) {
        type(activity, R.id.et_mobile, phone);
        // Clearing old toasts means the wait below can only match the toast from this request.
        ShadowToast.reset();
        click(activity, R.id.btn_authCode);
        waitForToast("正在发送...");
        // The code is asked for only after the sending toast has shown.
        type(activity, R.id.et_authCode, server.lastCode(phone));
    }

    /** A fresh account registered through RegisterActivity, which also logs it in. */
    static String registerNew() {
        String phone = newPhone();
        RegisterActivity activity = start(RegisterActivity.class);
        typeCode(activity, phone);
        type(activity, R.id.et_password, "abc123");
        type(activity, R.id.et_confirm_password, "abc123");
        click(activity, R.id.btn_login);
        // Waiting for the stored account to equal this phone, not just the login flag, ties the
        // login to this registration.
        waitFor(() -> loggedIn() && phone.equals(MyApplication.preferences.getString("app_member_account", "")));
        return phone;
    }

    @Test
    public void passwordLogin() {
        LoginActivity activity = start(LoginActivity.class);
        EditText password = activity.findViewById(R.id.et_password);
        type(activity, R.id.et_mobile, "13900000000");
        type(activity, R.id.et_password, "abc12");
        // A character other than a digit or letter is rejected with a toast and leaves the field
        // as it was.
        password.append("#");
        assertEquals("请输入数字或字母", ShadowToast.getTextOfLatestToast());
        assertEquals("abc12", password.getText().toString());
        // The clear-phone icon shows once the phone field holds text.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_clean_phone).getVisibility());
        click(activity, R.id.iv_show_pwd);
        assertEquals(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, password.getInputType());

        // abc12 is one character short of the seeded password, so the server answers with the
        // wrong-password toast and the button is enabled again.
        click(activity, R.id.btn_login);
        waitForToast("密码错误");
        assertTrue(activity.findViewById(R.id.btn_login).isEnabled());
        assertFalse(loggedIn());

        // Makes the password abc123.
        password.append("3");
        click(activity, R.id.btn_login);
        waitForToast("用户登陆成功！");
        assertTrue(loggedIn());
        assertEquals("13900000000", MyApplication.preferences.getString("app_member_account", ""));
        assertTrue(activity.isFinishing());
        // The clear-password icon still works on the finishing screen.
        click(activity, R.id.clean_password);
        assertEquals("", password.getText().toString());
    }

    @Test
    public void smsLogin() {
        LoginActivity login = start(LoginActivity.class);
        click(login, R.id.sms_login);
        SMSLoginActivity activity = follow(login, SMSLoginActivity.class);
        typeCode(activity, "13900000000");
        // the clock may pass a millisecond before the first tick, which then shows 59s
        assertTrue(text(activity.getWindow().getDecorView(), R.id.btn_authCode).matches("(60|59)s"));
        // Running the main looper past 61 seconds lets the 60-second countdown end and the button
        // text return.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("获取验证码", text(activity.getWindow().getDecorView(), R.id.btn_authCode));
        // The code typed by typeCode is still in its field.
        click(activity, R.id.btn_login);
        waitFor(AccountTest::loggedIn);
        assertEquals("13900000000", MyApplication.preferences.getString("app_member_account", ""));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void registerClosesTheLoginScreen() {
        LoginActivity login = start(LoginActivity.class);
        click(login, R.id.title_tv_right);
        // Peeks at the for-result request without removing it, so the intent can be paired with
        // the result later while follow still takes the started screen.
        Intent intent = shadowOf(login).peekNextStartedActivityForResult().intent;
        RegisterActivity activity = follow(login, RegisterActivity.class);
        // On this screen the view with this id opens the agreement page rather than a password
        // reset.
        click(activity, R.id.forget_password);
        assertEquals("使用协议", shadowOf(activity).getNextStartedActivity().getStringExtra("title"));

        String phone = newPhone();
        typeCode(activity, phone);
        type(activity, R.id.et_password, "abc123");
        // Mismatched confirmation fails locally with an immediate toast, so no wait is needed.
        type(activity, R.id.et_confirm_password, "abc124");
        click(activity, R.id.btn_login);
        assertEquals("两次输入密码不一致！", ShadowToast.getTextOfLatestToast());

        type(activity, R.id.et_confirm_password, "abc123");
        click(activity, R.id.btn_login);
        waitFor(AccountTest::loggedIn);
        assertEquals(phone, MyApplication.preferences.getString("app_member_account", ""));
        // Registration finishes with result code 1; handing that result to the login screen makes
        // it finish too.
        assertEquals(1, shadowOf(activity).getResultCode());
        shadowOf(login).receiveResult(intent, 1, shadowOf(activity).getResultIntent());
        assertTrue(login.isFinishing());
    }

    @Test
    public void resetPassword() {
        String phone = registerNew();
        // Clearing preferences logs out the account that registerNew left logged in.
        MyApplication.preferences.edit().clear().commit();
        LoginActivity login = start(LoginActivity.class);
        click(login, R.id.forget_password);
        ForgetPwdActivity activity = follow(login, ForgetPwdActivity.class);
        typeCode(activity, phone);
        type(activity, R.id.et_password, "xyz789");
        click(activity, R.id.btn_sure);
        waitForToast("密码重置成功！");
        assertTrue(activity.isFinishing());
        // Waits for isLogin with the new password, so it passes only if the reset reached the
        // server.
        login(phone, "xyz789");
    }
}
