/*
 * Lets a user reset a password with a phone number and an SMS code. Tapping the code button checks
 * the phone and calls fetchToken. Its reply's data.token_id is passed to sendAuthCode, which on
 * success starts a 60-second AuthCodeTimer that locks the button and shows the seconds left. Three
 * TextWatchers keep the confirm button enabled only while phone, code and password are all filled.
 * Confirm checks the fields again, encrypts the password with DesEncryptor and calls
 * resetPassword, which finishes the screen on success or re-enables the button otherwise. The
 * authCodeTimer field is shared by sendAuthCode, the timer's onFinish and onDestroy.
 */
package com.galnevo.dongti.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.galnevo.dongti.R;
import com.galnevo.dongti.crash.ApiRequests;
import com.galnevo.dongti.crash.ResultCallback;
import com.galnevo.dongti.util.DesEncryptor;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgetPwdActivity extends BaseActivity implements
        View.OnClickListener {

    private TextView titleLift;
    private TextView titleText;
    private Button authCodeButton;// 获取验证码
    private Button sureButton;// 确认
    private EditText phoneEdit;// 手机号
    private EditText passwordEdit;// 密码
    private EditText authCodeEdit;// 验证码
    private ImageView showPwdIcon;// 眼睛图标
    /**
     * Null means no countdown is held. sendAuthCode creates it lazily. onFinish and a "failure"
     * reply set it back to null, so the next successful request builds a fresh timer.
     */
    private AuthCodeTimer authCodeTimer = null;
    private ImageView cleanPhoneIcon;
    /**
     * These three are filled from trimmed field text inside onClick just before validation. They
     * are not kept in sync with the fields while the user types.
     */
    private String phone;
    private String authCode;
    private String password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_pwd);

        // findViews must run first because initData, bindListeners and addTextWatchers all
        // dereference the view fields it assigns.
        findViews();
        initData();
        bindListeners();
        addTextWatchers();

    }

    @Override
    public void findViews() {
        cleanPhoneIcon = ((ImageView) findViewById(R.id.iv_clean_phone));
        titleLift = (TextView) findViewById(R.id.title_tv_lift);
        titleText = (TextView) findViewById(R.id.title_tv_text);
        authCodeButton = (Button) findViewById(R.id.btn_authCode);
        sureButton = (Button) findViewById(R.id.btn_sure);
        phoneEdit = ((EditText) findViewById(R.id.et_mobile));
        passwordEdit = (EditText) findViewById(R.id.et_password);
        authCodeEdit = (EditText) findViewById(R.id.et_authCode);
        showPwdIcon = (ImageView) findViewById(R.id.iv_show_pwd);
    }

    @Override
    public void initData() {
        titleLift.setVisibility(View.VISIBLE);
        titleText.setVisibility(View.VISIBLE);
        titleText.setText("重置密码");
    }

    @Override
    public void bindListeners() {
        titleLift.setOnClickListener(this);
        authCodeButton.setOnClickListener(this);
        sureButton.setOnClickListener(this);
        showPwdIcon.setOnClickListener(this);
        cleanPhoneIcon.setOnClickListener(this);
    }

    /**
     * Each watcher disables sureButton as soon as its own field becomes empty. It enables the
     * button only when its own field and the other two are non-empty, so whichever field is filled
     * last turns the button on.
     */
    private void addTextWatchers() {
        phoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The phone watcher acts only on the change where the clear icon goes from GONE to
                // VISIBLE, that is, the first character typed into an empty field. For example,
                // with code and password filled, typing "1" shows the icon and enables confirm;
                // typing "3" next hits neither branch.
                if (!TextUtils.isEmpty(s)
                        && cleanPhoneIcon.getVisibility() == View.GONE) {
                    cleanPhoneIcon.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(passwordEdit.getText().toString())
                            && !TextUtils.isEmpty(authCodeEdit.getText()
                            .toString())) {
                        sureButton.setEnabled(true);
                    }
                } else if (TextUtils.isEmpty(s)) {
                    // Emptying the phone hides the clear icon again, so the next character typed
                    // counts as the GONE-to-VISIBLE change above.
                    sureButton.setEnabled(false);
                    cleanPhoneIcon.setVisibility(View.GONE);
                }

            }
        });
        passwordEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Unlike the phone watcher, this one re-checks the other two fields on every
                // non-empty change, not only the first character.
                if (!TextUtils.isEmpty(s)) {
                    if (!TextUtils.isEmpty(authCodeEdit.getText().toString())
                            && !TextUtils.isEmpty(phoneEdit.getText()
                            .toString())) {
                        sureButton.setEnabled(true);
                    }

                } else if (TextUtils.isEmpty(s)) {
                    sureButton.setEnabled(false);
                }

            }
        });
        authCodeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // This is the same rule as the password watcher, with phone and password as the
                // other two fields.
                if (!TextUtils.isEmpty(s)) {
                    if (!TextUtils.isEmpty(passwordEdit.getText().toString())
                            && !TextUtils.isEmpty(phoneEdit.getText()
                            .toString())) {
                        sureButton.setEnabled(true);
                    }

                } else if (TextUtils.isEmpty(s)) {
                    sureButton.setEnabled(false);
                }

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_clean_phone:
                // Setting empty text fires the phone watcher's empty branch, which hides this icon
                // and disables confirm.
                phoneEdit.setText("");
                break;
            case R.id.btn_authCode:
                phone = phoneEdit.getText().toString().trim();
                // The text is trimmed first, so a phone field holding only spaces is treated as
                // empty here.
                if ("".equals(phone)) {
                    Toast.makeText(ForgetPwdActivity.this, "手机号不能为空!",
                            Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    // The check is by length alone: any 11-character trimmed string reaches
                    // fetchToken, and anything shorter or longer gets the error toast.
                    if (phone.length() == 11) {
                        fetchToken(phone);
                    } else {
                        Toast.makeText(ForgetPwdActivity.this, "手机号错误！",
                                Toast.LENGTH_SHORT).show();
                    }
                }

                break;

            case R.id.iv_show_pwd:
                // Any type other than the bare visible-password variation switches to visible. The
                // hidden state is set as TYPE_CLASS_TEXT combined with
                // TYPE_TEXT_VARIATION_PASSWORD, which never equals the bare variation, so each
                // click alternates. The eye icon is swapped to match.
                if (passwordEdit.getInputType() != InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) {
                    passwordEdit.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    showPwdIcon.setImageResource(R.mipmap.pass_visuable);

                } else {
                    passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT
                            | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    showPwdIcon.setImageResource(R.mipmap.pass_gone);

                }
                // After the input type changes, the caret is moved to just after the last
                // character. This is skipped for empty text, where there is no position to move
                // to.
                String pwd = passwordEdit.getText().toString();
                if (!TextUtils.isEmpty(pwd)) {
                    passwordEdit.setSelection(pwd.length());
                }
                break;
            case R.id.btn_sure:
                // All three fields are read again and trimmed, so a password typed with
                // surrounding spaces is encrypted without them.
                phone = phoneEdit.getText().toString().trim();
                authCode = authCodeEdit.getText().toString().trim();
                password = passwordEdit.getText().toString().trim();
                if ("".equals(phone) || "".equals(authCode)
                        || "".equals(password)) {
                    Toast.makeText(ForgetPwdActivity.this, "手机号、验证码、密码不能为空!",
                            Toast.LENGTH_SHORT).show();
                    return;

                } else {
                    if (phone.length() != 11) {
                        Toast.makeText(ForgetPwdActivity.this, "手机号错误！",
                                Toast.LENGTH_SHORT).show();
                        return;
                    } else {
                        DesEncryptor desEncryptor = new DesEncryptor();
                        try {
                            // The button is disabled and relabelled before the request so a second
                            // tap cannot send another reset. resetPassword's callbacks restore the
                            // label "确认" and re-enable it on failure.
                            sureButton.setEnabled(false);
                            sureButton.setText("密码重置中，请稍后...");
                            // Only the password is passed through DesEncryptor.encrypt. Phone and
                            // code are sent as trimmed text.
                            String passwordNew = desEncryptor.encrypt(password);
                            resetPassword(phone, passwordNew, authCode);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                }

                break;
            case R.id.title_tv_lift:
                // The title's back text leaves the screen through finishWithAnimation.
                finishWithAnimation();
                break;

            default:
                break;
        }

    }

    /**
     * This is the first of two requests for an SMS code. A "success" status sends data.token_id on
     * to sendAuthCode. A "failure" status toasts the server's reason. Any other status does
     * nothing. A reply that is not valid JSON is routed to onFailure.
     */
    public void fetchToken(final String phoneNo) {
        // 发送获取验证码请求
        ApiRequests.getToken(phoneNo, new ResultCallback() {

            @Override
            public void onSuccess(String result) {

                try {
                    JSONObject jo = new JSONObject(result);
                    String status = jo.optString("status");
                    if (status.equals("success")) {
                        String data = jo.optJSONObject("data").optString(
                                "token_id");
                        sendAuthCode(phoneNo, data);

                    } else if (status.equals("failure")) {
                        String reason = jo.optString("reason");
                        Toast.makeText(ForgetPwdActivity.this, reason,
                                Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    // Calling onFailure directly gives an unparsable reply the same "获取令牌失败！"
                    // toast as a failed request.
                    onFailure(result);
                }

            }

            @Override
            public void onFailure(String errorString) {
                Toast.makeText(ForgetPwdActivity.this, "获取令牌失败！",
                        Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * This is the second request, which asks the server to send the code to phoneNo using the
     * token from fetchToken. A "success" reply starts the countdown that locks authCodeButton.
     */
    public void sendAuthCode(final String phoneNo, String token) {

        ApiRequests.getAuthCode(phoneNo, token, new ResultCallback() {

            @Override
            public void onSuccess(String content) {
                try {
                    JSONObject jo = new JSONObject(content);
                    String status = jo.optString("status");
                    if (status.equals("success")) {
                        Toast.makeText(ForgetPwdActivity.this, "正在发送...",
                                Toast.LENGTH_SHORT).show();
                        // The timer is created only when none is held. Sixty thousand ms with 1000
                        // ms ticks gives one onTick roughly every second for a minute.
                        if (authCodeTimer == null) {
                            authCodeTimer = new AuthCodeTimer(60 * 1000, 1000);// 总共1分钟，每隔1秒执行一次onTick
                        }
                        authCodeTimer.start();

                    } else if (status.equals("failure")) {
                        String reason = jo.optString("reason");
                        Toast.makeText(ForgetPwdActivity.this, reason,
                                Toast.LENGTH_SHORT).show();
                        // On a "failure" reply, any running countdown is cancelled and the button
                        // restored at once, so the user can ask again without waiting out the
                        // minute.
                        if (authCodeTimer != null) {
                            authCodeTimer.cancel();
                            authCodeButton.setEnabled(true);
                            authCodeButton.setText("获取验证码");
                            authCodeTimer = null;

                        }
                    }

                } catch (JSONException e) {
                    // A parse error here only prints the stack trace; no toast is shown.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String errorString) {
                Toast.makeText(ForgetPwdActivity.this, "验证码获取失败！",
                        Toast.LENGTH_SHORT).show();
            }

        });

    }

    /**
     * A "success" status toasts and finishes the screen. A "failure" status or a failed request
     * restores sureButton's label and enabled state so the user can retry. An unparsable reply is
     * sent to onFailure.
     */
    public void resetPassword(String phone_no, String password, String smsAuthCode) {
        ApiRequests.resetPassword(phone_no, password, smsAuthCode,
                new ResultCallback() {

                    @Override
                    public void onSuccess(String result) {
                        try {
                            JSONObject jo = new JSONObject(result);
                            String status = jo.optString("status");
                            if (status.equals("success")) {
                                Toast.makeText(ForgetPwdActivity.this, "密码重置成功！",
                                        Toast.LENGTH_SHORT).show();
                                finish();
                            } else if (status.equals("failure")) {
                                sureButton.setEnabled(true);
                                sureButton.setText("确认");
                                String reason = jo.optString("reason");
                                Toast.makeText(ForgetPwdActivity.this, reason,
                                        Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            onFailure(result);
                        }
                    }

                    @Override
                    public void onFailure(String errorString) {
                        sureButton.setEnabled(true);
                        sureButton.setText("确认");
                        Toast.makeText(ForgetPwdActivity.this, "验证码获取失败！",
                                Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * An inner class, so its callbacks can reach the activity's authCodeButton and authCodeTimer
     * fields.
     */
    class AuthCodeTimer extends CountDownTimer {
        public AuthCodeTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            authCodeButton.setText("获取验证码");
            authCodeButton.setEnabled(true);
            // Clearing the field lets the next successful sendAuthCode create a new timer.
            authCodeTimer = null;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Disabling on every tick keeps the button locked for the whole countdown.
            authCodeButton.setEnabled(false);
            // Integer division truncates the remaining time, so 5999 ms left shows "5s".
            authCodeButton.setText(millisUntilFinished / 1000 + "s");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer is cancelled so no further ticks or onFinish update this screen's views after
        // it is destroyed.
        if (authCodeTimer != null) {
            authCodeTimer.cancel();
        }
    }
}
