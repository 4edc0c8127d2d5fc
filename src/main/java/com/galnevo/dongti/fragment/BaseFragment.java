/*
 * Base for the app's fragments. It offers an activity launch with a slide transition, plus three
 * empty hooks (views, data, listeners) that subclasses override and call in that order from their
 * own onCreateView.
 */
package com.galnevo.dongti.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galnevo.dongti.R;

public abstract class BaseFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Delegates to Fragment's default, which supplies no view, so a subclass must override
        // this to show anything.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    public void startActivityWithAnim(Intent intent) {
        startActivity(intent);
        // The transition override has to follow startActivity directly to apply to that launch.
        // getActivity() returns null once the fragment is detached, which would throw here.
        getActivity().overridePendingTransition(R.anim.act_dync_in_from_right, R.anim.act_dync_out_to_left);
    }

    public void initViews(View view) {

    }

    public void initData() {

    }

    public void initListeners() {

    }
}
