/*
 * Shows consultation questions as single text rows, each numbered by the question's own sequence
 * value. setItems replaces the adapter's private copy of the list and refreshes. getView recycles
 * row views through a holder kept in the view tag.
 */
package com.galnevo.dongti.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galnevo.dongti.R;
import com.galnevo.dongti.bean.MatchQuestionBean;

import java.util.ArrayList;

public class ConsultationAdapter extends BaseAdapter {
    static class ConsultationHolder {
        TextView questionText;
    }

    private Context context;
    /**
     * Owned by the adapter; setItems copies into it, so the caller's list object is never held.
     */
    private ArrayList<MatchQuestionBean> items = new ArrayList<MatchQuestionBean>();

    public ConsultationAdapter(Context context) {
        this.context = context;
    }

    /**
     * A null argument is ignored and the old rows remain; an empty list clears the view.
     */
    public void setItems(ArrayList<MatchQuestionBean> items) {
        if (null != items) {
            this.items.clear();
            this.items.addAll(items);
            this.notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ConsultationHolder consultationHolder;
        if (null == convertView) {
            consultationHolder = new ConsultationHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_consultation, null);
            consultationHolder.questionText = (TextView) convertView.findViewById(R.id.tv);
            convertView.setTag(consultationHolder);
        } else {
            consultationHolder = (ConsultationHolder) convertView.getTag();
        }
        // The number comes from question_seq, not from the row position. For example, seq 3 with
        // subject "Rules" displays as "3.Rules", even when that question sits in the first row.
        consultationHolder.questionText.setText(items.get(position).getQuestion_seq() + "." + items.get(position).getQuestion_subject());
        return convertView;
    }
}
