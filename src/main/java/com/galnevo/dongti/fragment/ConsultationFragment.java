/*
 * Shows a list of questions and a consult button. The host passes the questions and a forecast
 * sequence in through setQuestions. initData hands the list to a ConsultationAdapter and makes a
 * tapped item open MatchConsultationActivity with that question. The button opens
 * MyConsultationActivity with the forecast sequence.
 */
package com.galnevo.dongti.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;

import com.galnevo.dongti.R;
import com.galnevo.dongti.activity.MatchConsultationActivity;
import com.galnevo.dongti.activity.MyConsultationActivity;
import com.galnevo.dongti.adapter.ConsultationAdapter;
import com.galnevo.dongti.bean.MatchQuestionBean;
import com.galnevo.dongti.views.MyListView;

import java.util.ArrayList;

public class ConsultationFragment extends BaseFragment implements View.OnClickListener {
    private MyListView listView;
    private ConsultationAdapter adapter;
    private ArrayList<MatchQuestionBean> questions = new ArrayList<>();
    private Button consultButton;
    /**
     * Stays -1 until setQuestions runs, and in that case -1 is what the button sends.
     */
    private int forecastSeq = -1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fm_consultation, null);
        initViews(view);
        initData();
        initListeners();
        return view;
    }

    @Override
    public void initViews(View view) {
        listView = (MyListView) view.findViewById(R.id.list_view);
        consultButton = (Button) view.findViewById(R.id.btn_consultation);
    }

    @Override
    public void initListeners() {
        consultButton.setOnClickListener(this);
    }

    @Override
    public void initData() {
        adapter = new ConsultationAdapter(getActivity());
        listView.setAdapter(adapter);
        // The adapter receives the list only here, so questions given through setQuestions after
        // the view is built do not reach it.
        adapter.setItems(questions);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), MatchConsultationActivity.class);
                Bundle bundle = new Bundle();
                // position indexes the questions field directly, so it relies on that field
                // holding the same list the adapter is showing. The question travels under the key
                // MatchQuestionBean, which the receiving activity must use to read it back.
                bundle.putSerializable("MatchQuestionBean", questions.get(position));
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    /**
     * Stores the caller's list reference without copying it, so later changes to that list are
     * visible here.
     */
    public void setQuestions(ArrayList<MatchQuestionBean> questions, int forecastSeq) {
        this.questions = questions;
        this.forecastSeq = forecastSeq;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_consultation:
                Intent intent = new Intent(getActivity(), MyConsultationActivity.class);
                // Sent as an int extra under the key match_forecast_seq.
                intent.putExtra("match_forecast_seq", forecastSeq);
                startActivity(intent);
                break;
            default:
                break;
        }
    }
}
