/*
 * Lets the user tick entries from a list of joined fitness items supplied by the caller and
 * returns the ticked ones. onCreate runs findViews, initData and bindListeners in that order,
 * because initData needs the list view and bindListeners needs both the views and the adapter.
 * Selection state is kept on each bean's select flag, which row taps flip. Confirm gathers the
 * flagged beans in list order and returns them under "selectFitness" with RESULT_OK; cancel only
 * finishes.
 */
package com.galnevo.dongti.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.TextView;

import com.galnevo.dongti.R;
import com.galnevo.dongti.adapter.JoinedFitnessAdapter;
import com.galnevo.dongti.bean.JoinedFitnessListBean;

import java.util.ArrayList;

public class SelectFitnessActivity extends BaseActivity implements OnClickListener {

	ListView listView;
	TextView cancelText ;
	TextView confirmText ;
    JoinedFitnessAdapter adapter;
    /**
     * initData replaces this empty list with the one from the intent, and taps and confirm both
     * work on that replacement.
     */
    ArrayList<JoinedFitnessListBean> fitnessList=new ArrayList<JoinedFitnessListBean>();
    ArrayList<JoinedFitnessListBean> selectedList=new ArrayList<JoinedFitnessListBean>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sport_list);
		 findViews();
		 initData();
		 bindListeners();
	}

	
	@Override
	public void findViews() {
		cancelText=(TextView) findViewById(R.id.tv_cancel);
		confirmText=(TextView) findViewById(R.id.tv_sure);
		listView = (ListView) findViewById(R.id.listview);
	}

	@Override
	public void initData() {
		 Bundle bundle = getIntent().getExtras();
		 // Expects a serialized ArrayList under "fitnessBean", so the extras bundle must be
		 // present.
		 fitnessList = (ArrayList<JoinedFitnessListBean>) bundle.getSerializable("fitnessBean"); 
		 adapter = new JoinedFitnessAdapter(this, fitnessList);
		 listView.setAdapter(adapter);
	}

	@Override
	public void bindListeners() {
		cancelText.setOnClickListener(this);
		confirmText.setOnClickListener(this);
		 /*监听listView的点击事件*/
		 listView.setOnItemClickListener(new OnItemClickListener() {
           @Override
           public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
           	// Each tap inverts the flag, so tapping the same row twice leaves it unselected.
           	if(fitnessList.get(position).isSelect()){
           		fitnessList.get(position).setSelect(false);
           	}else{
           		fitnessList.get(position).setSelect(true);
           	}
           	
               adapter.notifyDataSetChanged();
           }
       });
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_cancel:
			finish();
			break;
		case R.id.tv_sure:
				// Cleared first so the result holds only the current selection. For example, flags
				// set on rows 0 and 2 give a two-item list in that order.
				selectedList.clear();
				for(int i=0;i<fitnessList.size();i++){
					if(fitnessList.get(i).isSelect()){
						selectedList.add(fitnessList.get(i));
					}
				}
				 Intent intent = new Intent();  
	             Bundle bundle = new Bundle();  
	             bundle.putSerializable("selectFitness",selectedList);
	             intent.putExtras(bundle);  
	             setResult(RESULT_OK, intent);  
	             finish();
			break;
		default:
			break;
		}
		
	}

}
