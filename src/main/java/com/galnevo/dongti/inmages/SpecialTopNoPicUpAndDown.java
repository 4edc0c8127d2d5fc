package com.galnevo.dongti.inmages;

import android.content.Context;

/**
 * Header PullToRefreshBase uses for a Pull_Nopic_Up_Down_ScrollView child; it shows the state
 * label only.
 */
public class SpecialTopNoPicUpAndDown extends BaseLoadingLayout {

    public SpecialTopNoPicUpAndDown(Context context, int mode, String releaseLabel, String releaseSubLabel,
            String pullLabel, String pullSubLabel, String refreshingLabel) {
        super(context, releaseLabel, pullLabel, refreshingLabel);
    }
}
