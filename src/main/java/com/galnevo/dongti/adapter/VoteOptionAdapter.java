/*
 * Feeds a list of ballot options, one check box per option, and keeps a selections array that runs
 * parallel to the options. Each slot holds either the option's sequence string or an empty string
 * for unchecked. setOptions resets the array to all empty, so it must be called before getView
 * reads it. Every check change updates the slot and passes the whole array to the
 * OnOptionSelectedListener.
 */
package com.galnevo.dongti.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.galnevo.dongti.R;
import com.galnevo.dongti.model.BallotOptionListModel;

import java.util.ArrayList;

public class VoteOptionAdapter extends BaseAdapter{
    /**
     * Adapter-owned copy of the options; its length fixes the length of selections.
     */
    private ArrayList<BallotOptionListModel> options=new ArrayList<>();
    private Context context;
    private OnOptionSelectedListener listener;
    /**
     * Sequence of the option checked most recently; unchecking does not clear it.
     */
    private String selectedSeq;

    public interface OnOptionSelectedListener{
        /**
         * Receives the adapter's own array rather than a copy, so a kept reference also sees later
         * changes.
         */
        void onSelectionChanged(String[] selections);
    }

    /**
     * 初始化投票选项设置
     * @param context
     * @param listener
     */
    public VoteOptionAdapter(Context context, OnOptionSelectedListener listener){
        this.context=context;
        this.listener=listener;
    }

    /*保存每个选项的选择结果*/
    String[] selections;

    /**
     * 设置投票选项
     * @param items
     */
    public void setOptions(ArrayList<BallotOptionListModel> items){
        // A null list changes nothing, and the earlier options and selections stay.
        if(items!=null){
            options.clear();
            options.addAll(items);
            /*根据投票选项个数实例化用于保存选择结果的数组*/
            selections=new String[options.size()];
            /*初始化每个选项的选择结果，空字符串为未选中*/
            for (int i = 0; i < options.size(); i++) {
                selections[i]="";
            }
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return options.size();
    }

    @Override
    public Object getItem(int i) {
        return options.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if(convertView==null){
            holder=new ViewHolder();
            convertView= LayoutInflater.from(context).inflate(R.layout.vote_my_item,null);
            holder.checkBox= (CheckBox) convertView.findViewById(R.id.cb01);
            convertView.setTag(holder);
        }else {
            holder= (ViewHolder) convertView.getTag();
        }

        // The check box state is restored from the selections array on bind, with the previous
        // row's listener removed first so that it does not record the change.
        holder.checkBox.setText(options.get(position).getBallot_option_name());
        holder.checkBox.setOnCheckedChangeListener(null);
        // The box is checked exactly when its slot is non-empty, so a recycled row shows this
        // option's state and not the state of the row it came from.
        holder.checkBox.setChecked(!selections[position].isEmpty());
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                //选中时记录该选项的序号，否则清空
                if(isChecked){
                    // Checking row 2 with sequence "7" stores "7" in slot 2, and unchecking it
                    // stores "" again. Other rows are left alone, so several options can be
                    // selected at once.
                    selectedSeq=options.get(position).getBallot_option_seq();
                    selections[position]=selectedSeq;
                }else {
                    selections[position]="";
                }
                // The full array goes out after every change, including unchecks.
                listener.onSelectionChanged(selections);
            }
        });
        return convertView;
    }

    static class ViewHolder{
        CheckBox checkBox;
    }


}
