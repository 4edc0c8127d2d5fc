/*
 * Password login screen. Watchers enable loginButton only while phone and password are filled,
 * show the clear icons, and strip the password down to ASCII letters and digits. Tapping login
 * checks the fields, picks a device id, encrypts the password and calls login. A successful login
 * stores a UserBean through MyApplication.saveUser, sets the "isLogin" preference and closes the
 * screen. Other links open SMS login or password reset, or open registration for a result. Result
 * code 1 from registration, or an "isLogin" flag seen in onResume, also closes this screen.
 */
package com.galnevo.dongti.activity;

import android.content.Intent;
import android.os.Bundle;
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

import com.alibaba.fastjson.JSON;
import com.baidu.mapapi.BMapManager;
import com.galnevo.dongti.MyApplication;
import com.galnevo.dongti.R;
import com.galnevo.dongti.bean.UserBean;
import com.galnevo.dongti.crash.ApiRequests;
import com.galnevo.dongti.crash.ResultCallback;
import com.galnevo.dongti.util.DesEncryptor;
import com.galnevo.dongti.util.NetworkUtils;
import com.galnevo.dongti.util.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户登录
 */
public class LoginActivity extends BaseActivity implements
        View.OnClickListener {
    private TextView titleLift;
    private TextView titleText;
    private TextView smsLoginView;//短信登陆
    private TextView registerView;
    private TextView forgetPasswordView;//忘记密码
    private ImageView logoView;//app icon
    private EditText phoneEdit;//手机号
    private ImageView cleanPhoneIcon;//删除手机号
    private EditText passwordEdit;//密码
    private ImageView cleanPasswordIcon;//删除密码
    private ImageView showPwdIcon;//眼睛图标
    private Button loginButton;//登陆
    private Intent intent;
    /**
     * This is set in onClick just before login reads it. It is the empty string when no network is
     * available.
     */
    private String deviceId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        findViews();
        initData();
        bindListeners();
        addTextWatchers();

    }

    @Override
    public void findViews() {
        titleLift = (TextView) findViewById(R.id.title_tv_lift);
        titleText = (TextView) findViewById(R.id.title_tv_text);
        registerView = (TextView) findViewById(R.id.title_tv_right);
        logoView = (ImageView) findViewById(R.id.logo);
        phoneEdit = (EditText) findViewById(R.id.et_mobile);
        passwordEdit = (EditText) findViewById(R.id.et_password);
        cleanPhoneIcon = (ImageView) findViewById(R.id.iv_clean_phone);
        showPwdIcon = (ImageView) findViewById(R.id.iv_show_pwd);
        loginButton = (Button) findViewById(R.id.btn_login);
        cleanPasswordIcon = (ImageView) findViewById(R.id.clean_password);
        smsLoginView = (TextView) findViewById(R.id.sms_login);
        forgetPasswordView = (TextView) findViewById(R.id.forget_password);

    }

    @Override
    public void initData() {
        registerView.setVisibility(View.VISIBLE);
        titleLift.setVisibility(View.VISIBLE);
        titleText.setVisibility(View.VISIBLE);
        titleText.setText("登录");
        registerView.setText("注册");

    }

    @Override
    public void bindListeners() {
        registerView.setOnClickListener(this);
        titleLift.setOnClickListener(this);
        cleanPhoneIcon.setOnClickListener(this);
        showPwdIcon.setOnClickListener(this);
        cleanPasswordIcon.setOnClickListener(this);
        smsLoginView.setOnClickListener(this);
        forgetPasswordView.setOnClickListener(this);
        loginButton.setOnClickListener(this);

    }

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
                // The login button is enabled only on the change where the clear icon goes from
                // GONE to VISIBLE, the first character in an empty phone field, as in the password
                // watcher below.
                if (!TextUtils.isEmpty(s)
                        && cleanPhoneIcon.getVisibility() == View.GONE) {
                    cleanPhoneIcon.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(passwordEdit.getText().toString())) {
                        loginButton.setEnabled(true);
                    }
                } else if (TextUtils.isEmpty(s)) {
                    loginButton.setEnabled(false);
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
                // Same gating on the clear-password icon: later edits while it is visible do not
                // touch the button here.
                if (!TextUtils.isEmpty(s)
                        && cleanPasswordIcon.getVisibility() == View.GONE) {
                    cleanPasswordIcon.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(phoneEdit.getText().toString())) {
                        loginButton.setEnabled(true);
                    }

                } else if (TextUtils.isEmpty(s)) {
                    loginButton.setEnabled(false);
                    cleanPasswordIcon.setVisibility(View.GONE);
                }
                // Any character outside A-Za-z0-9 triggers a toast and is removed. The replace
                // re-enters afterTextChanged with text that now matches. For example, "ab#1"
                // becomes "ab1" with the caret at 3. A lone "#" becomes empty, and the re-entry
                // then disables login and hides the icon.
                if (!s.toString().isEmpty()) {
                    if (!s.toString().matches("[A-Za-z0-9]+")) {
                        String temp = s.toString();
                        ToastUtils.showToast(LoginActivity.this, "请输入数字或字母");
                        s.replace(0, temp.length(), temp.replaceAll("[^A-Za-z0-9]", ""));
                        passwordEdit.setSelection(s.length());
                    }
                }

            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_clean_phone:
                phoneEdit.setText("");
                break;
            case R.id.clean_password:
                passwordEdit.setText("");
                break;
            case R.id.iv_show_pwd:
                if (passwordEdit.getInputType() != InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) {
                    passwordEdit.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    showPwdIcon.setImageResource(R.mipmap.pass_visuable);

                } else {
                    passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT
                            | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    showPwdIcon.setImageResource(R.mipmap.pass_gone);

                }
                String pwd = passwordEdit.getText().toString();
                if (!TextUtils.isEmpty(pwd)) {
                    passwordEdit.setSelection(pwd.length());
                }
                break;
            case R.id.btn_login:
                String phone = phoneEdit.getText().toString().trim();
                String password = passwordEdit.getText().toString().trim();
                // The password watcher already removes spaces, so trimming here mostly affects the
                // phone.
                if ("".equals(phone) || "".equals(password)) {
                    Toast.makeText(LoginActivity.this, "手机号、密码不能为空!",
                            Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    if (phone.length() != 11) {
                        Toast.makeText(LoginActivity.this, "手机号错误！",
                                Toast.LENGTH_SHORT).show();
                        return;
                    } else if (NetworkUtils.isNetworkAvailable(BMapManager
                            .getContext())) {
                        deviceId = NetworkUtils.getDeviceId(BMapManager
                                .getContext());
                    } else {
                        deviceId = "";

                    }
                    // encrypt runs before the button is disabled, so if it throws, the catch
                    // leaves the button enabled and usable.
                    DesEncryptor desEncryptor = new DesEncryptor();
                    try {
                        String passwordNew = desEncryptor.encrypt(password);
                        loginButton.setEnabled(false);
                        loginButton.setText("登录中，请稍后...");
                        login(phone, passwordNew);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case R.id.sms_login:
                intent = new Intent(this, SMSLoginActivity.class);
                startActivity(intent);
                break;
            case R.id.forget_password:
                intent = new Intent(this, ForgetPwdActivity.class);
                startActivity(intent);
                break;
            case R.id.title_tv_lift:
                finishWithAnimation();
                break;

            case R.id.title_tv_right:
                intent = new Intent(this, RegisterActivity.class);
                // Request code 0 is the one onActivityResult matches to close this screen.
                startActivityForResult(intent, 0);
                break;
            default:
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 0 returning result code 1 closes login. Any other result keeps it open.
        if (requestCode == 0 && resultCode == 1) {
            finish();
        }

    }

    /**
     * On "success", the data string is parsed into a UserBean, saved, and the "isLogin" flag is
     * set before finishing. On "failure", or when the request fails, the button is restored to
     * "登录" and a toast is shown. Parse errors go to onFailure.
     */
    public void login(String phone_no, String password) {
        ApiRequests.loginWithPassword(phone_no, password, deviceId,
                new ResultCallback() {

                    @Override
                    public void onSuccess(String result) {
                        try {
                            JSONObject jo = new JSONObject(result);
                            String status = jo.optString("status");
                            // data is read before the status check but used only in the success
                            // branch.
                            String data = jo.optString("data");
                            if (status.equals("success")) {
                                // data is parsed into a fastjson object, turned back into text,
                                // and then bound to UserBean.
                                com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(data);
                                UserBean user = JSON.parseObject(
                                        jsonObject.toString(), UserBean.class);
                                MyApplication.saveUser(user);
                                Toast.makeText(LoginActivity.this, "用户登陆成功！",
                                        Toast.LENGTH_SHORT).show();
                                // commit writes the flag synchronously. onResume reads this flag
                                // to close the screen.
                                MyApplication.preferences.edit().putBoolean("isLogin", true)
                                        .commit();

                                finish();

                            } else if (status.equals("failure")) {
                                loginButton.setEnabled(true);
                                loginButton.setText("登录");
                                String reason = jo.optString("reason");
                                Toast.makeText(LoginActivity.this, reason,
                                        Toast.LENGTH_SHORT).show();

                            }
                        } catch (JSONException | RuntimeException e) {
                            e.printStackTrace();
                            onFailure(result);
                        }
                    }

                    @Override
                    public void onFailure(String errorString) {
                        loginButton.setEnabled(true);
                        loginButton.setText("登录");
                        Toast.makeText(LoginActivity.this, "用户登陆失败！",
                                Toast.LENGTH_SHORT).show();
                    }
                });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Whenever "isLogin" is already true on resume, the login screen closes itself. This
        // includes returning here from another screen after the flag has been set.
        if (MyApplication.preferences.getBoolean("isLogin", false)) {
            finish();
        }
    }

}
