/*
 * Registers an account with a phone number, SMS code and password, then logs straight in with the
 * same credentials. Getting a code is a two-step chain: fetchToken asks the server for a token
 * and, on success, sendAuthCode requests the SMS and starts a 60-second countdown on the code
 * button. Submitting checks the fields, encrypts the password and records a device id.
 * registerAccount and loginUser then run in sequence, and loginUser stores the user, sets the
 * login flag and finishes with result code 1. The text watchers and the response handlers share
 * the submit button's enabled state and its label.
 */
package com.galnevo.dongti.activity;

import android.content.Intent;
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

import com.alibaba.fastjson.JSON;
import com.baidu.mapapi.BMapManager;
import com.galnevo.dongti.MyApplication;
import com.galnevo.dongti.R;
import com.galnevo.dongti.bean.UserBean;
import com.galnevo.dongti.crash.ApiRequests;
import com.galnevo.dongti.crash.ApiUrls;
import com.galnevo.dongti.crash.ResultCallback;
import com.galnevo.dongti.util.DesEncryptor;
import com.galnevo.dongti.util.NetworkUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterActivity extends BaseActivity implements View.OnClickListener {


	/**
	 * agreementView is bound to the forget_password id but opens the usage agreement page in
	 * onClick.
	 */
	private TextView titleBackView, agreementView, titleTextView;

	private Button authCodeButton, loginButton;

	private EditText phoneEdit, passwordEdit, authCodeEdit, confirmPasswordEdit;

	/**
	 * Filled from the fields on each click; the later network callbacks read phone,
	 * encryptedPassword and deviceId from here rather than from their own parameters.
	 */
	private String phone, authCode, password, confirmPassword, encryptedPassword, deviceId;

	private ImageView showPasswordIcon, showConfirmPasswordIcon,cleanPhoneIcon;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Views must be looked up before initData and the listener setup touch them, so the order
		// of these calls matters.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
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
		agreementView = (TextView) findViewById(R.id.forget_password);
		authCodeButton = (Button) findViewById(R.id.btn_authCode);
		loginButton = (Button) findViewById(R.id.btn_login);
		phoneEdit = (EditText) findViewById(R.id.et_mobile);
		passwordEdit = (EditText) findViewById(R.id.et_password);
		authCodeEdit = (EditText) findViewById(R.id.et_authCode);
		confirmPasswordEdit = (EditText) findViewById(R.id.et_confirm_password);
		showPasswordIcon = (ImageView) findViewById(R.id.iv_show_pwd);
		showConfirmPasswordIcon = (ImageView) findViewById(R.id.iv_confirm_show_pwd);
	}

	/**
	 * 初始化方法
	 */

	@Override
	public void initData() {

		titleBackView.setVisibility(View.VISIBLE);
		titleTextView.setVisibility(View.VISIBLE);
		titleTextView.setText("注册");
	}

	@Override
	public void bindListeners() {
		titleBackView.setOnClickListener(this);
		authCodeButton.setOnClickListener(this);
		loginButton.setOnClickListener(this);
		showPasswordIcon.setOnClickListener(this);
		showConfirmPasswordIcon.setOnClickListener(this);
		agreementView.setOnClickListener(this);
		cleanPhoneIcon.setOnClickListener(this);
	}

	/**
	 * Each watcher re-checks all four inputs, so the submit button is enabled only once every
	 * field has text, and emptying any one field disables it again.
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

				// The visibility check means this branch runs only when the phone field goes from
				// empty to non-empty; later edits to a non-empty phone number skip the enable
				// check below.
				if (!TextUtils.isEmpty(s) && cleanPhoneIcon.getVisibility() == View.GONE) {
					cleanPhoneIcon.setVisibility(View.VISIBLE);
					if (!TextUtils.isEmpty(passwordEdit.getText().toString()) && !TextUtils.isEmpty(confirmPasswordEdit.getText().toString()) && !TextUtils.isEmpty(authCodeEdit.getText().toString())) {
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
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {

				if (!TextUtils.isEmpty(s)) {

					if (!TextUtils.isEmpty(authCodeEdit.getText().toString()) && !TextUtils.isEmpty(confirmPasswordEdit.getText().toString()) && !TextUtils.isEmpty(phoneEdit.getText().toString())) {
						loginButton.setEnabled(true);
					}
				} else if (TextUtils.isEmpty(s)) {
					loginButton.setEnabled(false);
				}

			}
		});

		confirmPasswordEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {

				if (!TextUtils.isEmpty(s)) {

					if (!TextUtils.isEmpty(passwordEdit.getText().toString()) && !TextUtils.isEmpty(authCodeEdit.getText().toString()) && !TextUtils.isEmpty(phoneEdit.getText().toString())) {
						loginButton.setEnabled(true);
					}
				} else if (TextUtils.isEmpty(s)) {
					loginButton.setEnabled(false);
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

					if (!TextUtils.isEmpty(passwordEdit.getText().toString()) && !TextUtils.isEmpty(confirmPasswordEdit.getText().toString()) && !TextUtils.isEmpty(phoneEdit.getText().toString())) {
						loginButton.setEnabled(true);
					}
				} else if (TextUtils.isEmpty(s)) {
					loginButton.setEnabled(false);
				}

			}
		});

	}

	/**
	 * Every clickable view in bindListeners shares this handler and is told apart by its view id.
	 */
	@Override
	public void onClick(View v) {

		switch (v.getId()) {

			case R.id.iv_clean_phone:
				phoneEdit.setText("");
				break;
			case R.id.btn_authCode:
				phone = phoneEdit.getText().toString().trim();
				// Only emptiness and a length of exactly 11 are checked; a trimmed value such as
				// "1380000000" with 10 characters shows the error toast.
				if ("".equals(phone)) {
					Toast.makeText(RegisterActivity.this, "手机号不能为空!", Toast.LENGTH_SHORT).show();
				} else if (phone.length() != 11) {
					Toast.makeText(RegisterActivity.this, "手机号错误！", Toast.LENGTH_SHORT).show();
				} else {
					// The SMS request needs a server token first, so the code button starts the
					// token call instead of asking for the code directly.
					fetchToken(phone);
				}
				break;

			case R.id.iv_show_pwd:

				// The toggle compares the whole input type against the visible-password value, so
				// any other type, including the masked class-and-variation pair set below,
				// switches to visible.
				if (passwordEdit.getInputType() != InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) {
					passwordEdit.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
					showPasswordIcon.setImageResource(R.mipmap.pass_visuable);
				} else {
					passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
					showPasswordIcon.setImageResource(R.mipmap.pass_gone);
				}
				String et_password = passwordEdit.getText().toString();
				if (!TextUtils.isEmpty(et_password)) {
					// Changing the input type can move the caret, so it is placed back at the end
					// of the existing text.
					passwordEdit.setSelection(et_password.length());
				}
				break;
			case R.id.btn_login:
				phone = phoneEdit.getText().toString().trim();
				authCode = authCodeEdit.getText().toString().trim();
				password = passwordEdit.getText().toString().trim();
				confirmPassword = confirmPasswordEdit.getText().toString().trim();
				// All four trimmed values must be non-empty before the length and match checks
				// run; otherwise one combined toast covers every empty case.
				if (!"".equals(phone) && !"".equals(authCode) && !"".equals(password) && !"".equals(confirmPassword)) {
					if (phone.length() != 11) {
						Toast.makeText(RegisterActivity.this, "手机号错误！", Toast.LENGTH_SHORT).show();
					} else {
						if (!password.equals(confirmPassword)) {
							Toast.makeText(RegisterActivity.this, "两次输入密码不一致！", Toast.LENGTH_SHORT).show();
						} else {
							DesEncryptor desEncryptor = new DesEncryptor();
							try {
								// If encryption throws, the exception is only printed and
								// encryptedPassword keeps its previous value, which is what gets
								// sent.
								encryptedPassword = desEncryptor.encrypt(password);
							} catch (Exception e) {
								e.printStackTrace();
							}
							// deviceId is read here because loginUser passes it later; with no
							// network it is sent as an empty string.
							if (NetworkUtils.isNetworkAvailable(BMapManager.getContext())) {
								deviceId = NetworkUtils.getDeviceId(BMapManager.getContext());
							} else {
								deviceId = "";
							}
							// The button is disabled and relabelled until a response handler
							// restores it, which blocks a second submit while the request is
							// pending.
							loginButton.setEnabled(false);
							loginButton.setText("注册登录中，请稍后...");
							registerAccount(phone, encryptedPassword, authCode);
						}
					}

				} else {
					Toast.makeText(RegisterActivity.this, "手机号、验证码或密码不能为空!", Toast.LENGTH_SHORT).show();
				}
				break;
			case R.id.forget_password:
				Intent intent = new Intent(this, WebViewActivity.class);
				intent.putExtra("url", ApiUrls.agreementUrl);
				intent.putExtra("title", "使用协议");
				startActivityWithAnim(intent);
				break;
			case R.id.iv_confirm_show_pwd:

				if (confirmPasswordEdit.getInputType() != InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) {
					confirmPasswordEdit.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
					showConfirmPasswordIcon.setImageResource(R.mipmap.pass_visuable);
				} else {
					confirmPasswordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
					showConfirmPasswordIcon.setImageResource(R.mipmap.pass_gone);
				}
				String et_confirm_password = confirmPasswordEdit.getText().toString();
				if (!TextUtils.isEmpty(et_confirm_password)) {
					confirmPasswordEdit.setSelection(et_confirm_password.length());
				}
				break;
			case R.id.title_tv_lift:
				finishWithAnimation();
				break;
		}

	}

	// 获取token
	public void fetchToken(final String phone) {
		// A "success" reply yields data.token_id and hands it to sendAuthCode; "failure" shows the
		// server's reason; any other status does nothing.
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
						String msg = jo.optString("reason");
						Toast.makeText(RegisterActivity.this, msg, Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
					// Malformed JSON is routed to the same toast as a network failure.
					onFailure(response);
				}
			}

			@Override
			public void onFailure(String response) {
				Toast.makeText(RegisterActivity.this, "获取令牌失败！", Toast.LENGTH_SHORT).show();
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
						Toast.makeText(RegisterActivity.this,"正在发送...",Toast.LENGTH_SHORT).show();
						// The timer is created lazily and nulled when it ends or a send fails, so
						// a later successful send builds a fresh one.
						if(authCodeTimer == null){
							authCodeTimer = new RegisterAuthCodeTimer(1000 * 60, 1000);
						}
						authCodeTimer.start();
					}else if(status.equals("failure")){
						String msg = jo.optString("reason");
						Toast.makeText(RegisterActivity.this, msg, Toast.LENGTH_SHORT).show();
						// On a server refusal a running countdown is stopped and the code button
						// is unlocked at once rather than waiting out the full 60 seconds.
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
				Toast.makeText(RegisterActivity.this, "验证码获取失败！", Toast.LENGTH_SHORT).show();
			}
		});
	}

	public void registerAccount(String phone, String password, String authCode) {
		// The password argument here is the encrypted value prepared in onClick.
		ApiRequests.register(phone, password, authCode, new ResultCallback() {
			@Override
			public void onSuccess(String response) {
				try {
					JSONObject jo = new JSONObject(response);
					String status = jo.optString("status");
					if (status.equals("success")) {
						// Login uses the fields stored by onClick, not this method's parameters,
						// so the same phone and encrypted password are sent again.
						loginUser(RegisterActivity.this.phone, RegisterActivity.this.encryptedPassword);
					} else if (status.equals("failure")) {
						// Each failure path restores the button label and re-enables it, undoing
						// the waiting state set before the request.
						loginButton.setEnabled(true);
						loginButton.setText("注册并登录");
						String msg = jo.optString("reason");
						Toast.makeText(RegisterActivity.this, msg, Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
					onFailure(response);
				}
			}

			@Override
			public void onFailure(String response) {
				loginButton.setEnabled(true);
				loginButton.setText("注册并登录");
				Toast.makeText(RegisterActivity.this, "注册失败！", Toast.LENGTH_SHORT).show();
			}
		});
	}

	public void loginUser(String phone, String password) {
		// On "success" the data object is turned into a UserBean, saved, and the isLogin
		// preference is committed before the activity closes.
		ApiRequests.loginWithPassword(phone, password, deviceId, new ResultCallback() {
			@Override
			public void onSuccess(String response) {
				try {
					JSONObject jo = new JSONObject(response);
					String status = jo.optString("status");
					String userJson = jo.optString("data");
					if (status.equals("success")){
						UserBean currentUserBean = JSON.parseObject(JSON.parseObject(userJson).toString(), UserBean.class);
						MyApplication.saveUser(currentUserBean);
						// commit writes the flag synchronously, so it is stored before finish
						// runs.
						MyApplication.preferences.edit().putBoolean("isLogin", true).commit();
						Intent intent = new Intent();
						// Result code 1 tells the calling activity that registration and login
						// both succeeded.
						setResult(1, intent);
						finish();
					}else if(status.equals("failure")){
						loginButton.setEnabled(true);
						loginButton.setText("注册并登录");
						String msg = jo.optString("reason");
						Toast.makeText(RegisterActivity.this, msg, Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException | RuntimeException e) {
					e.printStackTrace();
					onFailure(response);
				}
			}
			@Override
			public void onFailure(String response) {
				loginButton.setEnabled(true);
				loginButton.setText("注册并登录");
				Toast.makeText(RegisterActivity.this, "用户登陆失败！", Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * Inner class so it can reach the code button and clear the shared authCodeTimer field when
	 * the countdown ends.
	 */
	class RegisterAuthCodeTimer extends CountDownTimer {

		public RegisterAuthCodeTimer(long millisInFuture, long countDownInterval) {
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
			// Integer division drops the remainder, so 45500 ms left shows as "45s".
			authCodeButton.setText(millisUntilFinished / 1000 + "s");
		}
	}

	/**
	 * Shared by sendAuthCode, the timer's own onFinish and onDestroy; null means no countdown is
	 * running.
	 */
	private RegisterAuthCodeTimer authCodeTimer = null;

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling stops further ticks from touching the button after the activity is destroyed.
		if (authCodeTimer != null) {
			authCodeTimer.cancel();
		}
	}
}
