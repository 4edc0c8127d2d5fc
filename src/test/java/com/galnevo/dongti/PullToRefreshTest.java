/*
 * Drives PullToRefreshBase through a small subclass whose content is a clickable blank View,
 * always ready to be pulled at the start and never at the end. Each test lays the view out at
 * 480×800, sends synthetic touch events sized in multiples of the header height, and reads the
 * header's first TextView to follow its label. One test walks the label through pulling, passing
 * the release point and refreshing. The other runs a full pull twice with the plain refresh
 * listener, completing each refresh and waiting for the header to scroll back.
 */
package com.galnevo.dongti;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.galnevo.dongti.views.PullToRefreshBase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** PullToRefreshBase's loading layout through a short subclass. */
public class PullToRefreshTest extends AppTestBase {

    static class PullView extends PullToRefreshBase<View> {
        PullView(Context context) {
            super(context);
        }

        @Override
        protected View createRefreshableView(Context context, AttributeSet attrs) {
            View view = new View(context);
            view.setClickable(true);
            return view;
        }

        @Override
        protected boolean isReadyForPullStart() {
            return true;
        }

        @Override
        protected boolean isReadyForPullEnd() {
            return false;
        }

        int height() {
            return getHeaderHeight();
        }

        /**
         * Assumes the header layout's first child is the TextView holding the state text; any
         * other first child makes this cast throw.
         */
        String label() {
            return ((TextView) getHeaderLayout().getChildAt(0)).getText().toString();
        }
    }

    /**
     * Down time and event time are both 0, and x is 240, the middle of the 480-wide layout. y is
     * shifted by 10, so y = 2h lands at 10 + 2h and the distance between two calls equals the
     * difference of their y arguments.
     */
    private static void touch(View view, int action, float y) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 240, 10 + y, 0));
    }

    /**
     * Exact measure specs followed by a layout pass give the header a size, so getHeaderHeight is
     * positive before gestures are scaled by it.
     */
    private static PullView laidOut() {
        PullView view = new PullView(RuntimeEnvironment.getApplication());
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 800);
        return view;
    }

    @Test
    public void headerShowsPullReleaseAndRefreshing() {
        PullView view = laidOut();
        boolean[] refreshed = {false};
        view.setOnDownPullRefreshListener(() -> refreshed[0] = true);
        int h = view.height();
        assertTrue(h > 0);
        assertEquals("下拉刷新", view.label());
        touch(view, MotionEvent.ACTION_DOWN, 0);
        // Moving to 2h and then 4h past the down point pulls well beyond one header height, which
        // switches the label to the release text; moving back to h restores the pull text.
        touch(view, MotionEvent.ACTION_MOVE, 2 * h);
        touch(view, MotionEvent.ACTION_MOVE, 4 * h);
        assertEquals("释放立即刷新", view.label());
        touch(view, MotionEvent.ACTION_MOVE, h);
        assertEquals("下拉刷新", view.label());
        touch(view, MotionEvent.ACTION_MOVE, 4 * h);
        // Releasing beyond the release point calls the down-pull listener and leaves the view
        // refreshing.
        touch(view, MotionEvent.ACTION_UP, 4 * h);
        assertEquals("正在刷新…", view.label());
        assertTrue(refreshed[0]);
        assertTrue(view.isRefreshing());
    }

    @Test
    public void theRefreshListenerRefreshesAndCompletionHidesTheHeader() {
        PullView view = laidOut();
        int[] refreshes = {0};
        view.setOnRefreshListener(() -> refreshes[0]++);
        int h = view.height();
        // Two rounds check that a pull after onRefreshComplete starts a new refresh, so the count
        // goes to 1 and then 2.
        for (int i = 1; i <= 2; i++) {
            touch(view, MotionEvent.ACTION_DOWN, 0);
            touch(view, MotionEvent.ACTION_MOVE, 2 * h);
            touch(view, MotionEvent.ACTION_MOVE, 4 * h);
            touch(view, MotionEvent.ACTION_UP, 4 * h);
            assertEquals(i, refreshes[0]);
            assertTrue(view.isRefreshing());
            view.onRefreshComplete();
            assertFalse(view.isRefreshing());
            assertEquals("下拉刷新", view.label());
            // the header scrolls away by the wall clock, a step each 16 ms
            waitFor(() -> {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
                return view.getScrollY() == 0;
            });
        }
    }
}
