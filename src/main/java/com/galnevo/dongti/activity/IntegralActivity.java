/*
 * Shows the user's points history in a ListView with a fixed header row. initData builds the
 * adapter, attaches it and calls loadIntegrals. loadIntegrals fetches the list, parses
 * data.my_points_list with fastjson into IntegralBean objects and hands them to the adapter. A
 * "failure" status, a parse error or a failed request leaves the list as it was.
 */
package com.galnevo.dongti.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.galnevo.dongti.R;
import com.galnevo.dongti.adapter.IntegralAdapter;
import com.galnevo.dongti.bean.IntegralBean;
import com.galnevo.dongti.crash.ApiRequests;
import com.galnevo.dongti.crash.ResultCallback;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 积分明细
 */
public class IntegralActivity extends BaseActivity implements
		View.OnClickListener {

	private TextView titleLift;
	private TextView titleText;
	private ListView listView;
	private View headerView;
	/**
	 * This list is cleared and refilled on each successful load before being handed to the
	 * adapter.
	 */
	private ArrayList<IntegralBean> integrals;
	IntegralAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_integral);
		findViews();
		initData();
		bindListeners();

	}

	@Override
	public void findViews() {
		titleLift = (TextView) findViewById(R.id.title_tv_lift);
		titleText = (TextView) findViewById(R.id.title_tv_text);
		listView = (ListView) findViewById(R.id.integral_list);
		// The header is inflated without a parent and added here. findViews runs before initData
		// calls setAdapter, and on older Android versions a header had to be added before the
		// adapter was set.
		headerView = View.inflate(this, R.layout.integral_item_head, null);
		listView.addHeaderView(headerView);

	}

	@Override
	public void initData() {
		titleLift.setVisibility(View.VISIBLE);
		titleText.setVisibility(View.VISIBLE);
		titleText.setText("积分明细");
		integrals = new ArrayList<>();
		adapter = new IntegralAdapter(this);
		listView.setAdapter(adapter);
		loadIntegrals();

	}

	@Override
	public void bindListeners() {
		titleLift.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_tv_lift:
			finishWithAnimation();
			break;

		default:
			break;
		}

	}

	public void loadIntegrals() {
		ApiRequests.getMyPointsList(new ResultCallback() {
			@Override
			public void onSuccess(String result) {
				// The full response is logged at error level under the tag "积分明细".
				Log.e("积分明细", result);
				try {
					JSONObject jo = new JSONObject(result);
					String status = jo.optString("status");
					if (status.equals("success")) {
						String data = jo.optString("data");
						// The "data" value is read as a string and parsed again as a JSON object
						// to reach my_points_list.
						JSONObject jsonObject = new JSONObject(data);
						JSONArray jsonArray = JSON.parseArray(jsonObject
								.optString("my_points_list"));
						integrals.clear();
						for (int i = 0; i < jsonArray.size(); i++) {
							// Each array element is turned back into text and bound to
							// IntegralBean by fastjson.
							IntegralBean integralBean = JSON.parseObject(jsonArray
									.get(i).toString(), IntegralBean.class);

							integrals.add(integralBean);
						}
						adapter.setItems(integrals);

					} else if (status.equals("failure")) {

					}
				} catch (JSONException e) {

				}

			}

			@Override
			public void onFailure(String errorString) {

			}
		});

	}
}
