/*
 * Provides a refresh header or footer built in code: one centred TextView whose text follows a
 * three-value state. The state calls pick which label shows. Each label setter redraws at once, so
 * a change to the current state's label is visible immediately.
 */
package com.galnevo.dongti.inmages;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Header or footer of PullToRefreshBase, built in code: one centred label that shows the text of
 * the current state (pull, release or refreshing).
 */
public class BaseLoadingLayout extends FrameLayout {

    private static final int STATE_PULL = 0;
    private static final int STATE_RELEASE = 1;
    private static final int STATE_REFRESHING = 2;

    private TextView labelText;
    private String pullLabel, releaseLabel, refreshingLabel;
    /**
     * Starts at STATE_PULL, so a new layout shows the pull label.
     */
    private int state = STATE_PULL;

    /**
     * The release label comes before the pull label here, unlike the field order.
     */
    public BaseLoadingLayout(Context context, String releaseLabel, String pullLabel, String refreshingLabel) {
        super(context);
        this.releaseLabel = releaseLabel;
        this.pullLabel = pullLabel;
        this.refreshingLabel = refreshingLabel;
        // 15 dp in pixels: at a density of 2.0 this is 30 px, above and below the text.
        int padding = (int) (15 * context.getResources().getDisplayMetrics().density);
        labelText = new TextView(context);
        labelText.setGravity(Gravity.CENTER);
        labelText.setPadding(0, padding, 0, padding);
        addView(labelText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        showLabel();
    }

    public void setPullLabel(String pullLabel) {
        this.pullLabel = pullLabel;
        showLabel();
    }

    public void setReleaseLabel(String releaseLabel) {
        this.releaseLabel = releaseLabel;
        showLabel();
    }

    public void setRefreshingLabel(String refreshingLabel) {
        this.refreshingLabel = refreshingLabel;
        showLabel();
    }

    public void pullToRefresh() {
        state = STATE_PULL;
        showLabel();
    }

    public void releaseToRefresh() {
        state = STATE_RELEASE;
        showLabel();
    }

    public void refreshing() {
        state = STATE_REFRESHING;
        showLabel();
    }

    private void showLabel() {
        switch (state) {
            case STATE_RELEASE:
                labelText.setText(releaseLabel);
                break;
            case STATE_REFRESHING:
                labelText.setText(refreshingLabel);
                break;
            case STATE_PULL:
            // Any unknown state falls back to the pull label.
            default:
                labelText.setText(pullLabel);
                break;
        }
    }
}
