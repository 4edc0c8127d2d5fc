/*
 * Shows a fixed venue page whose images and underlined text each open another screen, with one
 * click listener routing every tap by view id. Each detail screen learns what to show from a fixed
 * code in its intent; nothing is loaded here, which is why initData is empty.
 */
package com.galnevo.dongti.fragment;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galnevo.dongti.R;
import com.galnevo.dongti.activity.VenueAdminDetailActivity;
import com.galnevo.dongti.activity.VenueDetailActivity;
import com.galnevo.dongti.activity.VenueListActivity;

public class VenueFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Reused for every click; each case builds a fresh Intent before starting it.
     */
    private Intent intent;
    private TextView testText;
    private ImageView venueImage1, venueImage2, venueImage3, venueImage4,venueMainImage;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fm_venue, null);

        initViews(view);
        initData();
        initListeners();

        return view;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initViews(View view) {
        testText = view.findViewById(R.id.tv_test);
        // Adding UNDERLINE_TEXT_FLAG to the text's paint draws this text underlined.
        testText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

        venueImage1 = view.findViewById(R.id.iv1);
        venueImage2 = view.findViewById(R.id.iv2);
        venueImage3 = view.findViewById(R.id.iv3);
        venueImage4 = view.findViewById(R.id.iv4);
        venueMainImage=view.findViewById(R.id.iv_venue);

    }

    @Override
    public void initListeners() {

        // All six views share this fragment's onClick, which needs a case for each id registered
        // here.
        venueImage1.setOnClickListener(this);
        venueImage2.setOnClickListener(this);
        venueImage3.setOnClickListener(this);
        venueImage4.setOnClickListener(this);

        testText.setOnClickListener(this);
        venueMainImage.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            // The four small images open the same detail screen and differ only in venue_code;
            // type is 0 in each of them.
            case R.id.iv1:
                intent = new Intent(getActivity(), VenueDetailActivity.class);
                intent.putExtra("type", 0);
                intent.putExtra("venue_code","dtdftyds");
                startActivity(intent);
                break;
            case R.id.iv2:
                intent = new Intent(getActivity(), VenueDetailActivity.class);
                intent.putExtra("type", 0);
                intent.putExtra("venue_code","dthswg");
                startActivity(intent);
                break;
            case R.id.iv3:
                intent = new Intent(getActivity(), VenueDetailActivity.class);
                intent.putExtra("type", 0);
                intent.putExtra("venue_code","dtylq");
                startActivity(intent);
                break;
            case R.id.iv4:
                intent = new Intent(getActivity(), VenueDetailActivity.class);
                intent.putExtra("type", 0);
                intent.putExtra("venue_code","dtylw");
                startActivity(intent);
                break;
            // The underlined text opens the venue list with no extras.
            case R.id.tv_test:
                intent = new Intent(getActivity(), VenueListActivity.class);
                startActivity(intent);
                break;
            // The main image opens VenueAdminDetailActivity, keyed by venue_admin_code instead of
            // venue_code.
            case R.id.iv_venue:
                intent = new Intent(getActivity(), VenueAdminDetailActivity.class);
                intent.putExtra("venue_admin_code","shdftyzx");
                startActivity(intent);
                break;
            default:
                break;
        }

    }
}
