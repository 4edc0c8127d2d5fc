/*
 * Collects a subject and a question about one match preview and submits them for a logged-in user.
 * Both trimmed fields must be non-empty. Without the login flag the user is sent to LoginActivity
 * instead. A successful save tells MatchTrailerActivity to reload when it resumes, then closes
 * this screen.
 */
package com.galnevo.dongti.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.galnevo.dongti.MyApplication;
import com.galnevo.dongti.R;
import com.galnevo.dongti.crash.ApiRequests;
import com.galnevo.dongti.crash.ResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class MyConsultationActivity extends BaseActivity implements View.OnClickListener {

    EditText subjectEdit;
    EditText contentEdit;
    Button submitButton;

    private TextView backView;
    private TextView titleView;

    /**
     * Read from the "match_forecast_seq" extra, stays -1 if it is absent, and is sent unchanged
     * with the question.
     */
    private int matchForecastSeq = -1;
    private String subject;
    private String content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_consultation);
        findViews();
        initData();
        bindListeners();
    }

    @Override
    public void findViews() {
        backView = (TextView) findViewById(R.id.title_tv_lift);
        titleView = (TextView) findViewById(R.id.title_tv_text);
        subjectEdit = (EditText) findViewById(R.id.et_question_subject);
        contentEdit = (EditText) findViewById(R.id.et_question_content);
        submitButton = (Button) findViewById(R.id.btn_confirm);
    }

    @Override
    public void initData() {
        backView.setVisibility(View.VISIBLE);
        titleView.setVisibility(View.VISIBLE);
        titleView.setText("赛事咨询");

        Intent intent = getIntent();
        matchForecastSeq = intent.getIntExtra("match_forecast_seq", -1);
    }

    @Override
    public void bindListeners() {
        backView.setOnClickListener(this);
        submitButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_tv_lift:
                this.finishWithAnimation();
                break;
            case R.id.btn_confirm:
                // The trimmed text is kept in fields because submitConsultation reads subject and
                // content from them, not from the edit boxes.
                subject = subjectEdit.getText().toString().trim();
                content = contentEdit.getText().toString().trim();
                if (TextUtils.isEmpty(subject) || TextUtils.isEmpty(content)) {
                    showToast(this, "主题或内容不能为空！");
                    return;
                }
                // The login state is read from the "isLogin" preference and counts as logged out
                // when the key is missing.
                if (MyApplication.preferences.getBoolean("isLogin", false)) {
                    submitConsultation();
                } else {
                    showToast(this, "请登录！");
                    Intent intent = new Intent(this, LoginActivity.class);
                    startActivityWithAnim(intent);
                }
                break;
        }
    }

    public void submitConsultation() {
        ApiRequests.saveMatchQuestion(matchForecastSeq, subject, content, new ResultCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    Log.e("咨询保存", response);
                    JSONObject jsonObject = new JSONObject(response);
                    String statusString = jsonObject.optString("status");
                    String reasonString = jsonObject.optString("reason");
                    // optString returns an empty string for missing keys, so these checks cannot
                    // meet null. Any status other than the two named ones, or a JSONException,
                    // leaves the form open with no message.
                    if (statusString.equals("success")) {
                        showToast(MyConsultationActivity.this, "提交成功！");
                        // Setting the flag makes the preview screen request its detail again in
                        // onResume, so the new question appears there.
                        MatchTrailerActivity.refreshOnResume = true;
                        finish();
                    } else if (statusString.equals("failure")) {
                        showToast(MyConsultationActivity.this, reasonString);
                    }
                } catch (JSONException e) {

                }
            }

            @Override
            public void onFailure(String response) {

            }
        });
    }
}
