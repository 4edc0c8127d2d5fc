/*
 * Shows one venue administrator's detail screen. onCreate binds the views, sets up the title and
 * an empty venue grid, then requests the administrator by the "venue_admin_code" extra. When the
 * reply reports success, the callback fills in the name, introduction, logo and the grid of venue
 * names. Any other reply, a parse error or a failure leaves the screen as first built. The back
 * label finishes the activity.
 */
package com.galnevo.dongti.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.galnevo.dongti.R;
import com.galnevo.dongti.adapter.VenueAdapter;
import com.galnevo.dongti.bean.VenueBean;
import com.galnevo.dongti.crash.ApiRequests;
import com.galnevo.dongti.crash.ResultCallback;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A venue administrator: name, logo, introduction and the names of its venues. The reply's data
 * holds venue_admin_name, venue_admin_logo, venue_admin_summary and venue_list[].venue_name.
 */
public class VenueAdminDetailActivity extends BaseActivity implements View.OnClickListener {

    private TextView titleLift, titleText, nameText, introduceText;
    private ImageView logoView;
    private GridView venueGrid;
    private VenueAdapter venueAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_venue_admin_detail);
        // Views must be found first, because initData and bindListeners both use the fields set
        // here.
        findViews();
        initData();
        bindListeners();
    }

    @Override
    public void findViews() {
        titleLift = (TextView) findViewById(R.id.title_tv_lift);
        titleText = (TextView) findViewById(R.id.title_tv_text);
        logoView = (ImageView) findViewById(R.id.iv_admin_logo);
        nameText = (TextView) findViewById(R.id.tv_admin_name);
        introduceText = (TextView) findViewById(R.id.tv_admin_introduce);
        venueGrid = (GridView) findViewById(R.id.gv_venue);
    }

    @Override
    public void initData() {
        titleLift.setVisibility(View.VISIBLE);
        titleText.setVisibility(View.VISIBLE);
        titleText.setText("场馆管理");
        // The adapter starts empty and is attached before the request, so the grid fills only when
        // setItems runs in the reply callback.
        venueAdapter = new VenueAdapter(this);
        venueGrid.setAdapter(venueAdapter);
        loadAdminDetail();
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
        }
    }

    public void loadAdminDetail() {
        ApiRequests.getVenueAdminDetailInfo(getIntent().getStringExtra("venue_admin_code"), new ResultCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.optString("status").equals("success")) {
                        // data is read as text and parsed again; a missing data key gives an empty
                        // string, whose parse throws JSONException, so nothing is shown.
                        JSONObject data = new JSONObject(jsonObject.optString("data"));
                        nameText.setText(data.optString("venue_admin_name"));
                        introduceText.setText(data.optString("venue_admin_summary"));
                        String logo = data.optString("venue_admin_logo");
                        // An empty logo URL skips Picasso and keeps whatever image the layout
                        // gives logoView.
                        if (!logo.equals("")) {
                            Picasso.with(VenueAdminDetailActivity.this).load(logo).into(logoView);
                        }
                        ArrayList<VenueBean> venues = new ArrayList<>();
                        JSONArray venueList = data.optJSONArray("venue_list");
                        // The null check in the loop condition makes a missing venue_list act like
                        // an empty one, so the grid is still reset to zero items.
                        for (int i = 0; venueList != null && i < venueList.length(); i++) {
                            VenueBean venue = new VenueBean();
                            // Only venue_name is taken from each entry; a missing name becomes an
                            // empty string through optString.
                            venue.setName(venueList.getJSONObject(i).optString("venue_name"));
                            venues.add(venue);
                        }
                        venueAdapter.setItems(venues);
                    }
                } catch (JSONException e) {

                }
            }

            @Override
            public void onFailure(String msg) {

            }
        });
    }
}
