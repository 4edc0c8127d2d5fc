/*
 * Stand-in for MagicIndicator's ColorTransitionPagerTitleView. The real one blends the two colours
 * during a swipe; this one switches them when the page is selected.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles;

import android.content.Context;

public class ColorTransitionPagerTitleView extends SimplePagerTitleView {

    public ColorTransitionPagerTitleView(Context context) {
        super(context);
    }
}
