/*
 * Runs the app's main screen: a bottom radio group switches three tab fragments held in one
 * container, and on start the activity asks for runtime permissions, checks for an app update, and
 * may show a daily red packet dialog. The update check runs only once every listed permission is
 * granted, either right away or after the permission reply. The red packet flow goes from a server
 * check, to a dialog whose prize area asks the server to open the packet, to a result image. The
 * dialog views and the countdown timer live in shared fields that the callbacks, the timer and the
 * click handlers all reach.
 */
package com.galnevo.dongti.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.squareup.picasso.Picasso;
import com.baidu.mapapi.BMapManager;
import com.galnevo.dongti.MyApplication;
import com.galnevo.dongti.R;
import com.galnevo.dongti.crash.ApiRequests;
import com.galnevo.dongti.crash.ResultBean;
import com.galnevo.dongti.crash.ResultCallback;
import com.galnevo.dongti.fragment.HomeFragment2;
import com.galnevo.dongti.fragment.MyFragment;
import com.galnevo.dongti.fragment.WeatherFragment;
import com.galnevo.dongti.util.DateUtils;
import com.galnevo.dongti.util.NetworkUtils;
import com.galnevo.dongti.util.SharedPrefsUtil;
import com.galnevo.dongti.util.UpdateManager;
import com.galnevo.dongti.util.VersionUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener{

	// fragments
	private WeatherFragment networkFragment;
	private HomeFragment2 homeFragment;
	private MyFragment myFragment;
	private FragmentManager fragmentManager;
	private FragmentTransaction fragmentTransaction;
    /**
     * Set in onCreate and read by the daily check and by the version lookups that need a Context.
     */
    public static Activity currentActivity;
    /**
     * Returned by fetchUpgrade; nothing in this class assigns it.
     */
    private ResultBean upgradeResult;
	/**
	 * Filled from the server's version reply and read again in onActivityResult, so it must be set
	 * before the update dialog returns.
	 */
	private String updateUrl;

	private RadioGroup radioGroup;


    /**
     * Request code sent with the permission request; onRequestPermissionsResult acts only on
     * replies that carry it.
     */
    private final int permissionRequestCode = 127;


	private Dialog redPacketDialog;
	private LinearLayout imageLayout;
	private ImageView closeImage;
	private ImageView prizeImage;
	/**
	 * Image URL and sequence id from the check reply; openRedPacket sends redPacketSeq, so it must
	 * follow a successful check.
	 */
	private String redPacketPic;
	private String noPrizePic;
	private String winPrizePic;
	private String redPacketSeq;
	private Button skipButton;
	private LinearLayout winLayout;
	/**
	 * Set on the first tap on the prize area and cleared when showDialog builds a new dialog, so
	 * openRedPacket runs at most once per dialog.
	 */
	private boolean isOpening=false;

	/**
	 * Stays false after a refusal, so onRestart asks again when the user comes back, for example
	 * from the settings screen.
	 */
	private boolean permissionsGranted=false;

	/**
	 * Wi-Fi name captured in initFragments and sent by reportWifi.
	 */
	private String dongtiWifi;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		currentActivity = MainActivity.this;
        // check permissions
        checkPermissions();

		// radioGroup init
		initRadioGroup();
		// initial fragment
		initFragments();



	}

	/**
	 * Only for a logged-in user. The dialog is requested when no date is stored, when the stored
	 * date is not today, or when the stored account differs from the current one. Runs from
	 * onResume only, which also follows onCreate, so a cold start asks once.
	 */
	private void checkDailyRedPacket() {
		if(MyApplication.preferences.getBoolean("isLogin", false)){
			if(SharedPrefsUtil.getString(MainActivity.currentActivity,"date","")==null){
				/** 首次启动 */
				showRedPacketDialog();
			}else if(!DateUtils.isToday(SharedPrefsUtil.getString(MainActivity.currentActivity,"date",""))){
				/** 隔天启动 */
				showRedPacketDialog();
			}else{
				/** 同一天 检查账号 */
				if(!SharedPrefsUtil.getString(MainActivity.currentActivity,"account","").equals(MyApplication.preferences.getString("app_member_account",""))){
					showRedPacketDialog();
				}
			}
		}
	}


	public void showRedPacketDialog(){

		// Only status "success" with result_code 1 shows the dialog, and "failure" shows the
		// server's reason. Any other reply, a JSON error or a request failure shows nothing.
		ApiRequests.checkMyRedPacket(new ResultCallback() {
			@Override
			public void onSuccess(String response) {
				String status;
				try {
					JSONObject object=new JSONObject(response);
					status = object.optString("status");
					int result_code=object.optInt("result_code");
					if(status.equals("success")&&result_code==1){
						JSONObject data = object.optJSONObject("data");
						redPacketPic = data.optString("redpacket_activity_pic");
						redPacketSeq = data.optString("redpacket_activity_seq");

						showDialog();
					}else if(status.equals("failure")){
						String reason = object.optString("reason");
						Toast.makeText(MainActivity.this, reason, Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(String errorMsg) {

			}

			public void showDialog(){
				// Date and account are stored before the dialog shows, so further resumes on the
				// same day with the same account skip the request.
				SharedPrefsUtil.putString(MainActivity.this, "date", DateUtils.today());
				SharedPrefsUtil.putString(MainActivity.this,"account", MyApplication.preferences.getString("app_member_account",""));
				// Cleared for each new dialog so that its prize area can start one open request.
				isOpening=false;
				redPacketDialog = new Dialog(MainActivity.this,R.style.load_dialog);
				View view= LayoutInflater.from(MainActivity.this).inflate(R.layout.dialog_my_red_packet,null);
				skipButton = (Button)view.findViewById(R.id.btn_authCode);
				closeImage= (ImageView)view.findViewById(R.id.iv_clean);
				imageLayout= (LinearLayout)view.findViewById(R.id.ll_img);
				winLayout= (LinearLayout)view.findViewById(R.id.ll_win);
				prizeImage= (ImageView)view.findViewById(R.id.iv_img);
				prizeImage.setScaleType(ImageView.ScaleType.FIT_XY);
				Picasso.with(MainActivity.this).load(redPacketPic).into(prizeImage);
				redPacketDialog.setContentView(view);
				redPacketDialog.show();
				closeImage.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						redPacketDialog.dismiss();
					}
				});

				skipButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						redPacketDialog.dismiss();
					}
				});
				imageLayout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if(!isOpening){
							isOpening=true;
							openRedPacket();
						}
					}
				});
				winLayout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent=new Intent(MainActivity.this,MyCardBagActivity.class);
						startActivity(intent);
					}
				});
				// A timer that ran out has set skipTimer to null, so a new one is made; a
				// cancelled timer is kept and start() counts again from the full 11000 ms.
				if (skipTimer == null) {
					skipTimer = new SkipCountDownTimer(11000,1000);
				}
				skipTimer.start();
			}
		});
	}

	/**
	 * On result_code 1 the win image replaces the packet and the win row opens the card bag; on
	 * result_code 2 the no-prize image shows and both the skip button and the win row are hidden.
	 * On "failure" or a request failure the dialog is dismissed. isOpening stays true afterwards,
	 * so further taps send no second request.
	 */
	public void openRedPacket(){
		ApiRequests.getMyRedPacket(redPacketSeq, new ResultCallback() {
			@Override
			public void onSuccess(String response) {
				try {
					JSONObject object=new JSONObject(response);
					String status = object.optString("status");
					int result_code = object.optInt("result_code");
					if(status.equals("success")&&result_code==1){
						JSONObject data = object.optJSONObject("data");
						noPrizePic = data.optString("no_prize_pic");
						winPrizePic = data.optString("win_prize_pic");
						Picasso.with(MainActivity.this).load(winPrizePic).into(prizeImage);
						skipButton.setVisibility(View.GONE);
						winLayout.setVisibility(View.VISIBLE);
						// Cancelling keeps onFinish from dismissing the dialog while the result is
						// on screen. The timer is gone when the countdown ended before the reply.
						if (skipTimer != null) skipTimer.cancel();
					}else if(status.equals("success")&&result_code==2){
						JSONObject data = object.optJSONObject("data");
						noPrizePic = data.optString("no_prize_pic");
						winPrizePic = data.optString("win_prize_pic");
						Picasso.with(MainActivity.this).load(noPrizePic).into(prizeImage);
						skipButton.setVisibility(View.GONE);
						winLayout.setVisibility(View.GONE);
						if (skipTimer != null) skipTimer.cancel();
					}else if(status.equals("failure")){
						String reason = object.optString("reason");
						redPacketDialog.dismiss();
						Toast.makeText(MainActivity.this, reason, Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(String errorMsg) {
				redPacketDialog.dismiss();
			}
		});
	}



	// *用于计算"跳过"秒数
	private SkipCountDownTimer skipTimer = null;
	// *自定义的倒计时
	class SkipCountDownTimer extends CountDownTimer {

		public SkipCountDownTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
				redPacketDialog.dismiss();
				// Clearing the field tells showDialog to build a fresh timer next time, and tells
				// openRedPacket there is nothing to cancel.
				skipTimer = null;
		}

		@Override
		public void onTick(long millisUntilFinished) {
				// Integer division drops the fraction: with 10999 ms left, 10999/1000 = 10, so the
				// label ends in "10s".
				skipButton.setText("跳过"+millisUntilFinished/1000+"s");
		}
	}

	public void checkUpgrade() {
		// Runs fetchUpgrade inside an AsyncTask; that task's post-execute step does nothing with
		// the result.
		new UpgradeCheckTask().execute();
	}

	/**
	 * The request only starts here, and the reply arrives in the callback. Version names are
	 * compared as plain strings, so any difference from the server's serverVersion, older or
	 * newer, opens the update screen. A missing key makes getString throw, and then no screen and
	 * no toast appear.
	 */
	public ResultBean fetchUpgrade() {
		ApiRequests.getAppVersion(new ResultCallback() {
			@Override
			public void onSuccess(String response) {
				Log.e("-版本-",response);
				try {
					JSONObject object= new JSONObject(response);
					String updateContent = object.getString("upgradeInfo");
					String appName = object.getString("appName");
					String versionName = object.getString("serverVersion");
					updateUrl = object.getString("updateUrl");
					String currentVersionName = VersionUtil.getVersionName(currentActivity);
					VersionUtil.getVersionCode(currentActivity);
					if (!currentVersionName.equals(versionName)) {
						// 弹出更新
						Intent intent = new Intent(MainActivity.this, UpdateDialogActivity.class);
						intent.putExtra("updateContent", updateContent);
						intent.putExtra("versionName", versionName);
						intent.putExtra("appName", appName);
						intent.putExtra("updateUrl",updateUrl);
						// Request code 0 is matched in onActivityResult.
						startActivityForResult(intent, 0);
					} else {
						Toast.makeText(MainActivity.this, "已是最新版本", Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(String errorMsg) {

			}
		});

		return upgradeResult;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
			case 0:
				// RESULT_OK from the update screen starts the download dialog with the URL saved
				// from the same server reply.
				if (resultCode == RESULT_OK) {
					UpdateManager.getInstance().showUpdateDialog(this,updateUrl);
				}
				break;

			default:
				break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	private class UpgradeCheckTask extends AsyncTask<Void, Void, ResultBean> {
		@Override
		protected ResultBean doInBackground(Void... params) {
			return fetchUpgradeInfo(params);
		}

		@Override
		protected void onPostExecute(ResultBean result) {
			onUpgradeFetched(result);
		}

		protected ResultBean fetchUpgradeInfo(Void... params){
			return fetchUpgrade();
		}

		protected void onUpgradeFetched(ResultBean result) {

		}
	}

	/**
	 * The home fragment is added and committed here as the first tab, unless the system restored
	 * the tab fragments, which are then taken up by their tags. When the user is logged in and on
	 * Wi-Fi, the Wi-Fi name is reported to the server.
	 */
	private void initFragments() {
		fragmentManager = getSupportFragmentManager();
		// After the system recreates the activity it restores the fragments, so each one is found
		// again by the tag it was added with. This keeps duplicates from piling up in the
		// container.
		networkFragment = (WeatherFragment) fragmentManager.findFragmentByTag("network");
		homeFragment = (HomeFragment2) fragmentManager.findFragmentByTag("home");
		myFragment = (MyFragment) fragmentManager.findFragmentByTag("my");
		fragmentTransaction = fragmentManager.beginTransaction();
			if(homeFragment == null){
				homeFragment = new HomeFragment2();
				fragmentTransaction.add(R.id.fl, homeFragment, "home");
				fragmentTransaction.commit();
			}
		if(MyApplication.preferences.getBoolean("isLogin", false)) {
			if(NetworkUtils.isWifiConnected(BMapManager.getContext())){
				/** 已登陆 已连接wifi*/
				dongtiWifi = NetworkUtils.getWifiName(BMapManager.getContext());
				Log.e("****切换东体WIFI***", "****切换东体WIFI***: " + dongtiWifi);
				reportWifi();
			}
		}
	}

	private void initRadioGroup() {
		radioGroup = (RadioGroup)findViewById(R.id.rg);
		radioGroup.setOnCheckedChangeListener(this);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Each switch hides every fragment that exists, then either adds the chosen one the first
		// time or shows it again. The tags match the lookups in initFragments.
		fragmentManager = getSupportFragmentManager();
		fragmentTransaction = fragmentManager.beginTransaction();
		hideFragments(fragmentTransaction);
		switch (checkedId) {
		case R.id.rb_network:
			if(networkFragment == null){
				networkFragment = new WeatherFragment();
				fragmentTransaction.add(R.id.fl, networkFragment, "network");
			}else{
				fragmentTransaction.show(networkFragment);
			}
			break;
		case R.id.rb_home:
			if(homeFragment == null){
				homeFragment = new HomeFragment2();
				fragmentTransaction.add(R.id.fl, homeFragment, "home");
			}else{
				fragmentTransaction.show(homeFragment);
			}
			break;
		case R.id.rb_my:
			if(myFragment == null){
				myFragment = new MyFragment();
				fragmentTransaction.add(R.id.fl, myFragment, "my");
			}else{
				fragmentTransaction.show(myFragment);
			}
			break;
		default:
			break;
		}
		fragmentTransaction.commit();
	}

	/**
	 * Fragments are made lazily, so any of them may still be null here.
	 */
	private void hideFragments(FragmentTransaction fragmentTransaction) {
		if(networkFragment != null){
			fragmentTransaction.hide(networkFragment);
		}
		if(homeFragment != null){
			fragmentTransaction.hide(homeFragment);
		}
		if(myFragment != null){
			fragmentTransaction.hide(myFragment);
		}
	}

	@TargetApi(Build.VERSION_CODES.M)
	private void checkPermissions(){
		// The five permissions not yet granted are collected and asked for in a single request.
		// When none are missing, the update check runs right away.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			// Marshmallow+ Permission APIs
			List<String> permissions = new ArrayList<>();
			if(checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION)
					!= PackageManager.PERMISSION_GRANTED){
				permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
			}
			if(checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION)
					!= PackageManager.PERMISSION_GRANTED){
				permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
			}
			if(checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
					!= PackageManager.PERMISSION_GRANTED){
				permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
			}
			if(checkSelfPermission(Manifest.permission.CALL_PHONE)
					!= PackageManager.PERMISSION_GRANTED){
				permissions.add(Manifest.permission.CALL_PHONE);
			}
			if(checkSelfPermission(Manifest.permission.CAMERA)
					!= PackageManager.PERMISSION_GRANTED){
				permissions.add(Manifest.permission.CAMERA);
			}
			if(permissions.size()>0){
				requestPermissions(permissions.toArray(new String[permissions.size()]), permissionRequestCode);
			}else if(permissions.size() == 0){
                permissionsGranted = true;
                checkUpgrade();
			}
		}else{
			// Below 6.0 every permission is granted at install.
			permissionsGranted = true;
			checkUpgrade();
		}

	}

	@TargetApi(Build.VERSION_CODES.M)
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		switch(requestCode){
		case permissionRequestCode:
			// Each requested name is entered first as granted, then overwritten with its real
			// result by index. The two arrays line up, so grantResults[i] belongs to
			// permissions[i].
			Map<String, Integer> perms = new HashMap<String, Integer>();
			for(String permission:permissions){
				perms.put(permission, PackageManager.PERMISSION_GRANTED);
			}
			for(int i=0;i<permissions.length;i++){
				perms.put(permissions[i], grantResults[i]);
			}
			if(allPermissionsGranted(perms, permissions)){
                permissionsGranted = true;
                checkUpgrade();
			}else{
                permissionsGranted = false;
				showPermissionDialog();
			}
			break;
		}

	}

	/**
	 * Returns false at the first permission whose stored result is not granted. With an empty
	 * array the loop never runs, and the result is true.
	 */
	public boolean allPermissionsGranted(Map<String, Integer> perms, String[] permissions){
		boolean allPermissionGranted = true;
		for(int i=0;i<permissions.length;i++){
			if(perms.get(permissions[i])!=PackageManager.PERMISSION_GRANTED){
				allPermissionGranted = false;
				break;
			}
		}
		return allPermissionGranted;
	}

	private void showPermissionDialog(){
		AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
		builder.setTitle("友情提示");
		builder.setMessage("部分权限未允许，将不能正常使用本应用，请开启相关权限");
		// The dialog can't be cancelled, so the user must either leave the app or open its
		// settings page.
		builder.setCancelable(false);
		builder.setNegativeButton("关闭", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				MainActivity.this.finish();
			}
		});
		builder.setPositiveButton("立即前往", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				Intent intent = new Intent();
				intent.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
				// The "package:" URI points the system settings screen at this app's detail page.
				intent.setData(Uri.parse("package:" + getPackageName()));
				startActivity(intent);
			}
		});
		AlertDialog alertDialog = builder.create();
		alertDialog.show();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Covers a return from the settings screen: if the permissions are now on, the check
		// passes and the update check runs.
		if(!permissionsGranted)
			checkPermissions();
	}

	/**
	 * Runs the daily check on start and again on return, so that a new day or another account can show
	 * the packet.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		checkDailyRedPacket();
	}

	public void reportWifi() {
		// Both callbacks are empty, so the reply and any failure are ignored.
		ApiRequests.connectAc(dongtiWifi, new ResultCallback() {
			@Override
			public void onSuccess(String response) {
			}
			@Override
			public void onFailure(String errorMsg) {

			}
		});
	}

}
