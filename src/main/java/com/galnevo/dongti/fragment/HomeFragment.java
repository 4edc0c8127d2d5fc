/*
 * Hosts child fragments in the R.id.fl container and switches between them with a radio group, of
 * which only the first and fourth buttons are shown. Each child is created on its first selection
 * and is afterwards hidden and shown rather than replaced, so its state survives tab switches.
 * onCheckedChanged hides every child created so far, then shows or adds the chosen one, all in one
 * transaction. When this fragment becomes visible to the user, every child already created is told
 * to refresh, whether or not it is the one on screen.
 */
package com.galnevo.dongti.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.galnevo.dongti.R;

public class HomeFragment extends BaseFragment implements RadioGroup.OnCheckedChangeListener {
    private FragmentManager fragmentManager;
    private FragmentTransaction fragmentTransaction;
    private RadioGroup radioGroup;
    private RadioButton rbOne;
    private RadioButton rbTwo;
    private RadioButton rbThree;
    private RadioButton rbFour;
    private FitnessFragment bodybuildingFragment;
    private FitnessGuideFragment guideFragment;
    /**
     * Both child fragments are created with this same tag string.
     */
    private String fragmentTag = "FmBodybuilding";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fm_page, null);
        initViews(view);
        initData();
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Only the visible case acts; becoming hidden triggers nothing, and children not created
        // yet are skipped.
        if (isVisibleToUser) {
            if (null != bodybuildingFragment) {
                bodybuildingFragment.autoRefresh(true);
            }
            if (guideFragment != null) {
                guideFragment.refresh(true);
            }
        }
    }

    @Override
    public void initData() {
        fragmentManager = getChildFragmentManager();
        // A committed transaction cannot be committed again, so each change begins a new one from
        // the child manager.
        fragmentTransaction = fragmentManager.beginTransaction();
        // The first child is added before rbOne is checked below. When setChecked then fires
        // onCheckedChanged, that callback finds the child non-null and shows it instead of adding
        // a second instance. If rbOne was already checked, no callback fires and this add alone
        // puts the child on screen.
        if (null == bodybuildingFragment) {
            bodybuildingFragment = FitnessFragment.newInstance(fragmentTag);
            fragmentTransaction.add(R.id.fl, bodybuildingFragment);
            fragmentTransaction.commit();
        }
        rbOne.setText("健身项目");
        rbOne.setChecked(true);
        // The second and third buttons are hidden, and onCheckedChanged handles only the first and
        // fourth ids.
        rbTwo.setVisibility(View.GONE);
        rbThree.setVisibility(View.GONE);
        rbFour.setText("健身指南");
    }

    @Override
    public void initViews(View view) {
        radioGroup = (RadioGroup) view.findViewById(R.id.fm_rg);
        radioGroup.setOnCheckedChangeListener(this);
        rbOne = (RadioButton) view.findViewById(R.id.fm_rb_one);
        rbTwo = (RadioButton) view.findViewById(R.id.fm_rb_two);
        rbThree = (RadioButton) view.findViewById(R.id.fm_rb_three);
        rbFour = (RadioButton) view.findViewById(R.id.fm_rb_four);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        fragmentManager = getChildFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        // Hiding everything first leaves only the selected child visible after commit; an id with
        // no case leaves every child hidden.
        hideAllFragments(fragmentTransaction);
        switch (checkedId) {
            case R.id.fm_rb_one:
                if (null == bodybuildingFragment) {
                    bodybuildingFragment = FitnessFragment.newInstance(fragmentTag);
                    fragmentTransaction.add(R.id.fl, bodybuildingFragment);
                } else {
                    fragmentTransaction.show(bodybuildingFragment);
                }
                break;
            case R.id.fm_rb_four:
                if (guideFragment == null) {
                    guideFragment = FitnessGuideFragment.newInstance(fragmentTag);
                    fragmentTransaction.add(R.id.fl, guideFragment);
                } else {
                    fragmentTransaction.show(guideFragment);
                }
                break;
        }
        fragmentTransaction.commit();
    }

    private void hideAllFragments(FragmentTransaction transaction) {
        if (null != bodybuildingFragment) {
            transaction.hide(bodybuildingFragment);
        }
        if (null != guideFragment) {
            transaction.hide(guideFragment);
        }
    }
}
