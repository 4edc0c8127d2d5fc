package com.galnevo.dongti.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.galnevo.dongti.R;
import com.galnevo.dongti.bean.VenueDetailBean;
import com.galnevo.dongti.crash.ApiRequests;
import com.galnevo.dongti.crash.ResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @category 场馆详情
 * The fitness item detail screen, fed by the venue detail calls: type 0 looks the venue up by
 * "venue_code", type 1 by "venue_seq". Adds an entry to the venue's fitness items.
 */
public class VenueDetailActivity extends BodybuildDetailsActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TextView) findViewById(R.id.title_tv_text)).setText("场馆详情");
        // The block links to the venue detail, that is, to this screen.
        findViewById(R.id.ll_venueDetail).setVisibility(View.GONE);
        findViewById(R.id.tv_fitness_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(VenueDetailActivity.this, BodybuildActivity.class);
                intent.putExtra("venue_seq", venueDetail.getVenue_seq());
                startActivity(intent);
            }
        });
    }

    //加载详情
    @Override
    public void loadVenueDetail() {
        ResultCallback callback = new ResultCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.optString("status").equals("success")) {
                        venueDetail = JSON.parseObject(new JSONObject(jsonObject.optString("data")).toString(), VenueDetailBean.class);
                        // The shared handler shows fitness_item_name as the heading.
                        venueDetail.setFitness_item_name(venueDetail.getVenue_name());
                        findViewById(R.id.tv_fitness_item).setVisibility(View.VISIBLE);
                        handler.sendEmptyMessage(0);
                    }
                } catch (JSONException e) {

                }
            }

            @Override
            public void onFailure(String msg) {

            }
        };
        if (getIntent().getIntExtra("type", -1) == 0) {
            ApiRequests.getVenueDetailByCode(getIntent().getStringExtra("venue_code"), callback);
        } else {
            ApiRequests.getVenueDetail(getIntent().getIntExtra("venue_seq", -1), callback);
        }
    }
}
