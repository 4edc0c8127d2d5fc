/*
 * Hosts four tabbed child fragments in R.id.fl, one per radio button. The first tab is a
 * TrailerFragment; the other three are MatchNewsFragment instances told apart only by the tag each
 * is created with. Children are created on first selection and then kept, being hidden and shown,
 * so switching tabs does not rebuild them. Becoming visible to the user refreshes every child
 * created so far, hidden ones included.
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

public class MatchFragment extends BaseFragment implements RadioGroup.OnCheckedChangeListener {
    private FragmentManager fragmentManager;
    private FragmentTransaction fragmentTransaction;
    private TrailerFragment previewFragment;
    private MatchNewsFragment introduceFragment, sceneFragment, reviewFragment;
    private RadioGroup radioGroup;
    private RadioButton rbPreview, rbIntroduce, rbScene, rbReview;
    /**
     * Each tag is passed to newInstance once, when its child is first created.
     */
    private String previewTag = "FmMatch";
    private String introduceTag = "FmMatchIntroduce";
    private String sceneTag = "FmMatchScene";
    private String reviewTag = "FmMatchReview";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fm_page, null);
        initViews(view);
        initData();
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (isVisibleToUser) {
            // Each child is null-checked because tabs never selected have no fragment yet.
            if (null != previewFragment)
                previewFragment.autoRefresh(true);
            if (null != introduceFragment)
                introduceFragment.autoRefresh(true);
            if (null != sceneFragment)
                sceneFragment.autoRefresh(true);
            if (null != reviewFragment)
                reviewFragment.autoRefresh(true);
        }
    }

    @Override
    public void initData() {
        rbPreview.setText("预告");
        rbIntroduce.setText("介绍");
        rbScene.setText("现场");
        rbReview.setText("回顾");
        // The listener is registered at the end of initViews, so checking the first button here
        // fires onCheckedChanged while previewFragment is still null. That callback creates, adds
        // and commits the trailer child, and the null check below then skips a second add. If the
        // button was already checked, no callback fires, and the block below adds the child
        // instead.
        rbPreview.setChecked(true);
        fragmentManager = getChildFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        if (null == previewFragment) {
            previewFragment = TrailerFragment.newInstance(previewTag);
            fragmentTransaction.add(R.id.fl, previewFragment);
            fragmentTransaction.commit();
        }
    }

    @Override
    public void initViews(View view) {
        radioGroup = (RadioGroup) view.findViewById(R.id.fm_rg);
        rbPreview = (RadioButton) view.findViewById(R.id.fm_rb_one);
        rbIntroduce = (RadioButton) view.findViewById(R.id.fm_rb_two);
        rbScene = (RadioButton) view.findViewById(R.id.fm_rb_three);
        rbReview = (RadioButton) view.findViewById(R.id.fm_rb_four);
        radioGroup.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        fragmentManager = getChildFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        // Hiding every created child first leaves only the one for checkedId visible after this
        // single commit; an id with no case leaves all of them hidden.
        hideAllFragments(fragmentTransaction);
        switch (checkedId) {
            case R.id.fm_rb_one:
                if (null == previewFragment) {
                    previewFragment = TrailerFragment.newInstance(previewTag);
                    fragmentTransaction.add(R.id.fl, previewFragment);
                } else {
                    fragmentTransaction.show(previewFragment);
                }
                break;
            case R.id.fm_rb_two:
                if (null == introduceFragment) {
                    introduceFragment = MatchNewsFragment.newInstance(introduceTag);
                    fragmentTransaction.add(R.id.fl, introduceFragment);
                } else {
                    fragmentTransaction.show(introduceFragment);
                }
                break;
            case R.id.fm_rb_three:
                if (null == sceneFragment) {
                    sceneFragment = MatchNewsFragment.newInstance(sceneTag);
                    fragmentTransaction.add(R.id.fl, sceneFragment);
                } else {
                    fragmentTransaction.show(sceneFragment);
                }
                break;
            case R.id.fm_rb_four:
                if (null == reviewFragment) {
                    reviewFragment = MatchNewsFragment.newInstance(reviewTag);
                    fragmentTransaction.add(R.id.fl, reviewFragment);
                } else {
                    fragmentTransaction.show(reviewFragment);
                }
                break;
        }
        fragmentTransaction.commit();
    }

    /**
     * Each field is null-checked because a child exists only once its tab has been selected.
     */
    private void hideAllFragments(FragmentTransaction transaction) {
        if (null != previewFragment) {
            transaction.hide(previewFragment);
        }
        if (null != introduceFragment) {
            transaction.hide(introduceFragment);
        }
        if (null != sceneFragment) {
            transaction.hide(sceneFragment);
        }
        if (null != reviewFragment) {
            transaction.hide(reviewFragment);
        }
    }
}
