/*
 * Logs a user in with a phone number and an SMS code instead of a password. The code request is a
 * chain of two server calls, first fetchToken for a token and then sendAuthCode, after which a
 * 60-second countdown locks the code button. Submitting validates both fields, records a device id
 * and calls loginWithSms. On success that call saves the user, sets the login flag and hands
 * control to LoginHelper before closing. The text watchers and the response handlers share the
 * login button's enabled state.
 */
package com.galnevo.dongti.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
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
import com.galnevo.dongti.util.LoginHelper;
import com.galnevo.dongti.util.NetworkUtils;

import org.json.JSONException;
import org.json.JSONObject;

// 短信登录界面
public class SMSLoginActivity extends BaseActivity implements View.OnClickListener {

	private TextView titleBackView, titleTextView;

	private Button authCodeButton, loginButton;

	private EditText phoneEdit, authCodeEdit;

	/**
	 * Set in onClick; loginWithSms reads deviceId from this field rather than from a parameter.
	 */
	private String authCode, phone, deviceId;

	private ImageView cleanPhoneIcon;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Views are looked up first because initData, bindListeners and the watchers all use them.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_smslogin);
		findViews();
		initData();
		bindListeners();
		addTextWatchers();
	}

	/**
	 * 初始化界面控件
	 */

	@Override
	public void findViews() {

		cleanPhoneIcon = (ImageView) findViewById(R.id.iv_clean_phone);
		titleBackView = (TextView) findViewById(R.id.title_tv_lift);
		titleTextView = (TextView) findViewById(R.id.title_tv_text);
		authCodeButton = (Button) findViewById(R.id.btn_authCode);
		loginButton = (Button) findViewById(R.id.btn_login);
		phoneEdit = (EditText) findViewById(R.id.et_mobile);
		authCodeEdit = (EditText) findViewById(R.id.et_authCode);

	}

	/**
	 * 初始化方法
	 */

	@Override
	public void initData() {

		titleBackView.setVisibility(View.VISIBLE);
		titleTextView.setVisibility(View.VISIBLE);
		titleTextView.setText("短信登录");
	}

	@Override
	public void bindListeners() {
		titleBackView.setOnClickListener(this);
		authCodeButton.setOnClickListener(this);
		loginButton.setOnClickListener(this);
		cleanPhoneIcon.setOnClickListener(this);
	}

	/**
	 * The login button is enabled only when both the phone and the code fields hold text, and
	 * emptying either field disables it.
	 */
	private void addTextWatchers() {

		phoneEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {

				// This branch runs only as the phone field turns non-empty while the clear icon is
				// hidden; later edits skip the enable check.
				if (!TextUtils.isEmpty(s)  && cleanPhoneIcon.getVisibility() == View.GONE) {
					cleanPhoneIcon.setVisibility(View.VISIBLE);
					if (!TextUtils.isEmpty(authCodeEdit.getText().toString())) {
						loginButton.setEnabled(true);
					}
				} else if (TextUtils.isEmpty(s)) {
					loginButton.setEnabled(false);
					cleanPhoneIcon.setVisibility(View.GONE);
				}

			}
		});

		authCodeEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {

				if (!TextUtils.isEmpty(s)) {

					if (!TextUtils.isEmpty(phoneEdit.getText().toString())) {
						loginButton.setEnabled(true);
					}
				} else if (TextUtils.isEmpty(s)) {
					loginButton.setEnabled(false);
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

			case R.id.btn_authCode:
				phone = phoneEdit.getText().toString().trim();
				// A trimmed phone must be non-empty and exactly 11 characters; no other format
				// check is made.
				if ("".equals(phone)) {
					Toast.makeText(SMSLoginActivity.this, "手机号不能为空!", Toast.LENGTH_SHORT).show();
				} else if (phone.length() != 11) {
					Toast.makeText(SMSLoginActivity.this, "手机号错误！", Toast.LENGTH_SHORT).show();
				} else {
					// The code cannot be requested directly: a server token is fetched first and
					// passed on to sendAuthCode.
					fetchToken(phone);
				}
				break;
			case R.id.btn_login:
				phone = phoneEdit.getText().toString().trim();
				authCode = authCodeEdit.getText().toString().trim();
				// Both trimmed values must be non-empty before the length check; one combined
				// toast covers any empty field.
				if (!"".equals(phone) && !"".equals(authCode)) {
					if (phone.length() != 11) {
						Toast.makeText(SMSLoginActivity.this, "手机号错误！", Toast.LENGTH_SHORT).show();
					} else {
						// With no network available the device id is sent as an empty string.
						if (NetworkUtils.isNetworkAvailable(BMapManager.getContext())) {
							deviceId = NetworkUtils.getDeviceId(BMapManager.getContext());
						} else {
							deviceId = "";
						}
						// The button stays disabled with the waiting label until a response
						// handler re-enables it, which prevents duplicate submits.
						loginButton.setEnabled(false);
						loginButton.setText("登录中，请稍后...");
						loginWithSms(phone, authCode);
					}

				} else {
					Toast.makeText(SMSLoginActivity.this, "手机号或验证码不能为空!", Toast.LENGTH_SHORT).show();
				}
				break;
			case R.id.title_tv_lift:
				finishWithAnimation();
				break;
		}

	}

	// 获取token
	public void fetchToken(final String phone) {
		// Only "success" continues the chain with data.token_id; "failure" shows the server's
		// reason and any other status does nothing.
		ApiRequests.getToken(phone, new ResultCallback() {
			@Override
			public void onSuccess(String response) {
				try {
					JSONObject jo = new JSONObject(response);
					String status = jo.optString("status");
					if (status.equals("success")) {
						JSONObject data = jo.optJSONObject("data");
						String tokenId = data.optString("token_id");
						sendAuthCode(phone, tokenId);
					} else if (status.equals("failure")) {
						Toast.makeText(SMSLoginActivity.this, jo.optString("reason"), Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
					// A parse error reuses the token-failure toast.
					onFailure(response);
				}
			}

			@Override
			public void onFailure(String response) {
				Toast.makeText(SMSLoginActivity.this, "获取令牌失败！", Toast.LENGTH_SHORT).show();
			}
		});
	}
	// 发送短信验证码
	public void sendAuthCode(final String phone, String token) {
		ApiRequests.getAuthCode(phone, token, new ResultCallback() {
			@Override
			public void onSuccess(String response) {
				try {
					JSONObject jo = new JSONObject(response);
					String status = jo.optString("status");
					if (status.equals("success")) {
						Toast.makeText(SMSLoginActivity.this,"正在发送...",Toast.LENGTH_SHORT).show();
						// Reuses an existing timer; it is set to null when the countdown ends or a
						// send is refused, so a fresh one is then created.
						if(authCodeTimer == null){
							authCodeTimer = new SmsAuthCodeTimer(1000 * 60, 1000);
						}
						authCodeTimer.start();
					}else if(status.equals("failure")){
						String msg = jo.optString("reason");
						Toast.makeText(SMSLoginActivity.this, msg, Toast.LENGTH_SHORT).show();
						// A refused send stops any running countdown and unlocks the code button
						// immediately.
						if(authCodeTimer != null){
							authCodeTimer.cancel();
							authCodeButton.setEnabled(true);
							authCodeButton.setText("获取验证码");
							authCodeTimer = null;
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			@Override
			public void onFailure(String response) {
				Toast.makeText(SMSLoginActivity.this, "验证码获取失败！", Toast.LENGTH_SHORT).show();
			}
		});
	}

	public void loginWithSms(String phone, String smscode) {
		ApiRequests.loginWithSms(phone, smscode, deviceId, new ResultCallback() {
			@Override
			public void onSuccess(String response) {
				try {
					JSONObject jo = new JSONObject(response);
					String status = jo.optString("status");
					String userJson = jo.optString("data");
					// On "success" the data object becomes a UserBean, is saved, and the isLogin
					// flag is committed before LoginHelper runs and the activity finishes.
					if (status.equals("success")){
						UserBean currentUserBean = JSON.parseObject(JSON.parseObject(userJson).toString(), UserBean.class);
						MyApplication.saveUser(currentUserBean);
						Toast.makeText(SMSLoginActivity.this,"用户登陆成功！",Toast.LENGTH_SHORT).show();
						MyApplication.preferences.edit().putBoolean("isLogin", true).commit();
						LoginHelper.handleLoginSuccess(SMSLoginActivity.this);
						finish();
					}else if(status.equals("failure")){
						// Failure paths reset the label to "登录" and re-enable the button.
						loginButton.setEnabled(true);
						loginButton.setText("登录");
						String msg = jo.optString("reason");
						Toast.makeText(SMSLoginActivity.this, msg, Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException | RuntimeException e) {
					e.printStackTrace();
					onFailure(response);
				}
			}
			@Override
			public void onFailure(String response) {
				loginButton.setEnabled(true);
				loginButton.setText("登录");
				Toast.makeText(SMSLoginActivity.this, "用户登陆失败！", Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * Inner class so it can update the code button and clear authCodeTimer when done.
	 */
	class SmsAuthCodeTimer extends CountDownTimer {

		public SmsAuthCodeTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			authCodeButton.setText("获取验证码");
			authCodeButton.setEnabled(true);
			authCodeTimer = null;
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			authCodeButton.setEnabled(false);
			// Seconds are taken by integer division, so 30999 ms left shows "30s".
			authCodeButton.setText(millisUntilFinished / 1000 + "s");
		}
	}

	private SmsAuthCodeTimer authCodeTimer = null;

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling here keeps ticks from updating the button after the activity is gone.
		if (authCodeTimer != null) {
			authCodeTimer.cancel();
		}
	}

}
