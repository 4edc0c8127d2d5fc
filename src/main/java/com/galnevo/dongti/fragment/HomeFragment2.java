/*
 * Builds a five-tab home screen: a ViewPager of child fragments with a row of titles above it.
 * initData fills two parallel lists, the fragments and their titles, and hands them to the pager
 * adapter. initIndicator then builds one clickable title for each entry in titles and binds the
 * indicator to the pager, so the highlighted title follows swiping. initIndicator has to run after
 * initData, since it reads titles and needs the pager's adapter in place.
 */
package com.galnevo.dongti.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galnevo.dongti.R;
import com.galnevo.dongti.adapter.TabFragmentPagerAdapter;

import java.util.ArrayList;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class HomeFragment2 extends BaseFragment {

    private TextView titleText;
    private ViewPager viewPager;
    private MagicIndicator magicIndicator;

    private ArrayList<Fragment> fragments;
    private ArrayList<String> titles;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, null);

        initViews(view);
        initData();
        initIndicator();

        return view;
    }

    @Override
    public void initViews(View view) {

        titleText = view.findViewById(R.id.title_tv_text);
        viewPager = view.findViewById(R.id.viewPager);
        magicIndicator = view.findViewById(R.id.magic_indicator);
    }

    @Override
    public void initData() {

        titleText.setVisibility(View.VISIBLE);
        titleText.setText("智慧东体");

        // Order matters: page i of the pager belongs with titles.get(i), and a tap on title i
        // selects page i, so both lists must stay the same length and in the same order.
        fragments = new ArrayList<>();
        fragments.add(new HomeFragment());
        fragments.add(new MatchFragment());
        fragments.add(new TrainingFragment());
        fragments.add(new VenueFragment());
        fragments.add(new HomeNewsFragment());

        titles = new ArrayList<>();
        titles.add("健身");
        titles.add("赛事");
        titles.add("培训");
        titles.add("场馆");
        titles.add("新闻");

        // getChildFragmentManager is used because the pages are fragments nested inside this
        // fragment.
        TabFragmentPagerAdapter pagerAdapter = new TabFragmentPagerAdapter(getChildFragmentManager(), titles, fragments);
        viewPager.setAdapter(pagerAdapter);
    }

    private void initIndicator() {
        final CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        // Adjust mode spreads the titles evenly over the bar's width instead of letting the row
        // scroll.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.size();
            }

            @Override
            public net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView getTitleView(Context context, final int index) {
                // ColorTransitionPagerTitleView blends its text between the normal and selected
                // colours as the pages scroll.
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.black));
                simplePagerTitleView.setTextSize(16);
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.red));
                simplePagerTitleView.setText(titles.get(index));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator getIndicator(Context context) {
                // No indicator is supplied, so the selected tab shows only through its title
                // colour.
                return null;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // ViewPagerHelper.bind forwards the pager's page changes and scroll offsets to the
        // indicator.
        net.lucode.hackware.magicindicator.ViewPagerHelper.bind(magicIndicator, viewPager);

        // Opens on index 4, the fifth and last page, HomeNewsFragment; it is done after binding,
        // so the title bar receives the selection.
        viewPager.setCurrentItem(4);
    }
}
