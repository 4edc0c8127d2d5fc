package com.galnevo.dongti.inmages;

import android.content.Context;

/**
 * Header PullToRefreshBase uses for a LazyScrollView child; it shows the state label only.
 */
public class SpecialTopLoadingLayout extends BaseLoadingLayout {

    public SpecialTopLoadingLayout(Context context, int mode, String releaseLabel, String releaseSubLabel,
            String pullLabel, String pullSubLabel, String refreshingLabel) {
        super(context, releaseLabel, pullLabel, refreshingLabel);
    }
}
