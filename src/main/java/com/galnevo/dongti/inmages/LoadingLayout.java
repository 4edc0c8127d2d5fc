package com.galnevo.dongti.inmages;

import android.content.Context;

/**
 * PullToRefreshBase's usual header and its footer; it shows the state label only.
 */
public class LoadingLayout extends BaseLoadingLayout {

    public LoadingLayout(Context context, int mode, String releaseLabel, String releaseSubLabel,
            String pullLabel, String pullSubLabel, String refreshingLabel, boolean showImage) {
        super(context, releaseLabel, pullLabel, refreshingLabel);
    }
}
