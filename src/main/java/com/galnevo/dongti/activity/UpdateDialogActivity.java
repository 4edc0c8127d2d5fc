/*
 * Modal update prompt that shows the new version name and release notes passed in as extras.
 * Confirming sets RESULT_OK, turns off AppConfig.autoRefresh and closes the prompt. Declining
 * closes both this screen and MainActivity.currentActivity. Back and menu key presses are
 * consumed, so only the two buttons leave it.
 */
package com.galnevo.dongti.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import com.galnevo.dongti.R;
import com.galnevo.dongti.config.AppConfig;

/**
 * 版本更新对话框
 */
public class UpdateDialogActivity extends BaseActivity {
	
	TextView contentView;
	Button okButton, cancelButton;
	private String updateContent;
	private String versionName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.updateapk_dialog);

		/**初始化数据*/
		findViews();

		initData();

		bindListeners();
	}

	/**
	 * 初始化组件
	 */
	@Override
	public void findViews() {

		contentView = (TextView) findViewById(R.id.tv_update_content);
		okButton = (Button) findViewById(R.id.btn_update_id_ok);
		cancelButton = (Button) findViewById(R.id.btn_update_id_cancel);
	}

	/**
	 * 初始化数据
	 */
	@Override
	public void initData() {

		//获取更新内容
		updateContent = getIntent().getStringExtra("updateContent");
		versionName = getIntent().getStringExtra("versionName");
		
		// The first line is the label followed by versionName, and the notes follow after a
		// newline.
		contentView.setText("最新版本" + versionName + "\n" +updateContent);
	}

	/**
	 * 绑定监听
	 */
	@Override
	public void bindListeners() {

		okButton.setOnClickListener(clickListener);
		cancelButton.setOnClickListener(clickListener);

	}
	
	public OnClickListener clickListener = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			
			switch (v.getId()) {
			case R.id.btn_update_id_ok:
				setResult(RESULT_OK);
				// Cleared only on confirm; cancel leaves the flag untouched.
				AppConfig.autoRefresh = false;
				finish();
				break;
			case R.id.btn_update_id_cancel:
				finish();
				// Declining the update also finishes the activity held in
				// MainActivity.currentActivity.
				MainActivity.currentActivity.finish();
				break;
			default:
				break;
			}
		}
	};
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Returning true consumes the key, so back cannot dismiss the prompt.
		if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_MENU) {
			return true;
		}
		
		return super.onKeyDown(keyCode, event);
	}

}
