/*
 * Shows one match question with its asked date, and the reply text with its reply date, all taken
 * from a MatchQuestionBean passed in the starting intent. onCreate first finds the views, then
 * fills them, then binds the back action. The order matters because initData writes into the views
 * that findViews looks up.
 */
package com.galnevo.dongti.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.galnevo.dongti.R;
import com.galnevo.dongti.bean.MatchQuestionBean;

public class MatchConsultationActivity extends BaseActivity implements View.OnClickListener{

    private TextView titleLiftText;
    private TextView titleText;
    private TextView questionLabel;
    private TextView questionContent;
    private TextView askedDateText;
    private TextView answerLabel;
    private TextView answerContent;
    private TextView answeredDateText;

    /**
     * The empty instance is replaced in initData by the one from the intent.
     */
    private MatchQuestionBean matchQuestion=new MatchQuestionBean();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_match_consultation);
        findViews();
        initData();
        bindListeners();
    }

    @Override
    public void findViews() {
        titleLiftText = (TextView)findViewById(R.id.title_tv_lift);
        titleText = (TextView)findViewById(R.id.title_tv_text);
        questionLabel = (TextView)findViewById(R.id.tv_question);
        questionContent = (TextView)findViewById(R.id.tv_question_content);
        askedDateText = (TextView)findViewById(R.id.tv_asked_date);
        answerLabel = (TextView)findViewById(R.id.tv_answer);
        answerContent = (TextView)findViewById(R.id.tv_answer_content);
        answeredDateText = (TextView)findViewById(R.id.tv_answered_date);
    }

    @Override
    public void initData() {
        titleLiftText.setVisibility(View.VISIBLE);
        titleText.setVisibility(View.VISIBLE);
        titleText.setText("赛事咨询");
        // Needs extras holding a serializable bean under the key "MatchQuestionBean". Without
        // extras, getExtras() returns null and the call fails.
        matchQuestion = (MatchQuestionBean) getIntent().getExtras().getSerializable("MatchQuestionBean");
        questionLabel.setText("问题："+matchQuestion.getQuestion_subject());
        questionContent.setText(matchQuestion.getQuestion_content());
        askedDateText.setText(matchQuestion.getAsked_date());
        answerLabel.setText("回复："+matchQuestion.getQuestion_subject());
        answerContent.setText(matchQuestion.getAnswered_content());
        answeredDateText.setText(matchQuestion.getAnswered_date());
    }

    @Override
    public void bindListeners() {
        titleLiftText.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // The left title text acts as the back control.
            case R.id.title_tv_lift:
                finishWithAnimation();
                break;
            default:
                break;
        }

    }

}
