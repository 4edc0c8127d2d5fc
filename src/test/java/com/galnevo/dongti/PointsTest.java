/*
 * Robolectric tests of the points history, points exchange and card bag lists, all shown in
 * ListViews. Rows are read by asking the adapter for a fresh view, and row counts are awaited by
 * polling. failNextRequest swaps the RequestManager delegate so only the first post fails and
 * later ones pass through, letting a test check that a failed load-more can be retried.
 * pastSpinner lets the delayed spinner close finish before that retry. The static
 * AppConfig.voteSubmitted flag, set by a successful exchange, is cleared after each test.
 */
package com.galnevo.dongti;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.galnevo.dongti.activity.AwardingPointsActivity;
import com.galnevo.dongti.activity.IntegralActivity;
import com.galnevo.dongti.activity.MyCardBagActivity;
import com.galnevo.dongti.config.AppConfig;
import com.galnevo.dongti.crash.OkHttpRequester;
import com.galnevo.dongti.crash.RequestManager;
import com.galnevo.dongti.crash.ResultCallback;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Test;

import java.time.Duration;
import java.util.Map;

/** Points history, points exchange, card bag. */
public class PointsTest extends AppTestBase {

    @After
    public void forgetSubmission() {
        // The flag is static and would otherwise carry into the next test.
        AppConfig.voteSubmitted = false;
    }

    /** The list's row view at the position, as the list shows it. */
    static View row(ListView list, int position) {
        // Builds a new row view with no view to reuse, so the result reflects only the adapter's
        // data at that position.
        return list.getAdapter().getView(position, null, list);
    }

    static void waitForRows(ListView list, int count) {
        waitFor(() -> list.getAdapter().getCount() == count);
    }

    /** The app's next request fails as a dropped connection does; later ones go through. */
    static void failNextRequest() {
        RequestManager.setDelegate(new OkHttpRequester() {
            // Per-instance flag: only the first post through this delegate fails, and the delegate
            // stays installed for the rest of the test.
            boolean failed;

            @Override
            public void post(String url, Map<String, Object> params, ResultCallback callback) {
                if (failed) {
                    super.post(url, params, callback);
                } else {
                    failed = true;
                    // The failure is posted to the main looper rather than called at once, so the
                    // callback arrives later, as a network failure would.
                    new Handler(Looper.getMainLooper()).post(() -> callback.onFailure("java.net.SocketException"));
                }
            }
        });
    }

    /** Runs the main looper past the one-second close of the load-more spinner. */
    static void pastSpinner() {
        // 1100 ms covers the one-second close with 100 ms to spare.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
    }


    @Test
    public void pointsHistory() {
        AccountTest.registerNew();
        IntegralActivity activity = start(IntegralActivity.class);
        ListView list = activity.findViewById(R.id.integral_list);
        // A new account has 2 history rows. Row 1 is the 100-point registration reward, which
        // leaves a balance of 100.
        waitForRows(list, 2);
        View row = row(list, 1);
        assertTrue(text(row, R.id.integral_item_data).length() > 0);
        assertEquals("注册奖励", text(row, R.id.integral_item_operation));
        assertEquals("+100", text(row, R.id.integral_item_integralnub));
        assertEquals("100", text(row, R.id.integral_item_surplus));
    }

    @Test
    public void pointsExchange() {
        AccountTest.registerNew();
        AwardingPointsActivity activity = start(AwardingPointsActivity.class);
        ListView list = activity.findViewById(R.id.vote_list);
        SmartRefreshLayout refresh = activity.findViewById(R.id.refreshLayout);
        waitForRows(list, 10);
        assertEquals("100", text(activity.getWindow().getDecorView(), R.id.current_points_summ));
        drag(refresh, 600);
        waitFor(() -> !refresh.getChildAt(1).isShown()); // the stand-in's header spinner closes
        assertEquals(10, list.getAdapter().getCount());
        // Selecting the last of the 10 rows and waiting until the list cannot scroll further down
        // puts it at its bottom, so the upward drag loads more.
        list.setSelection(9);
        waitFor(() -> !list.canScrollVertically(1));
        // The first load-more fails with a toast. The retry after the spinner takes the count from
        // 10 to 12.
        failNextRequest();
        drag(refresh, -600);
        waitForToast("加载失败！");
        pastSpinner();
        drag(refresh, -600);
        waitForRows(list, 12);

        View row = row(list, 0);
        assertEquals("积分兑换：运动水杯", text(row, R.id.current_points_summ));
        row.findViewById(R.id.btn_up_my_points).performClick();
        // Exchanging the first item must leave 50 of the 100 points, close the screen and set
        // voteSubmitted.
        waitForToast("兑换成功，剩余积分50");
        assertTrue(activity.isFinishing());
        assertTrue(AppConfig.voteSubmitted);
    }

    @Test
    public void cardBag() {
        login();
        MyCardBagActivity activity = start(MyCardBagActivity.class);
        ListView list = activity.findViewById(R.id.mycardbag_list);
        SmartRefreshLayout refresh = activity.findViewById(R.id.refreshLayout);
        waitForRows(list, 10);
        View row = row(list, 0);
        assertTrue(text(row, R.id.gift_name).length() > 0);
        // Only the first load-more fails. The retry must add rows, and the refresh after it must
        // bring the list back to the first 10.
        list.setSelection(9);
        waitFor(() -> !list.canScrollVertically(1));
        failNextRequest();
        drag(refresh, -600);
        pastSpinner();
        drag(refresh, -600);
        waitFor(() -> list.getAdapter().getCount() > 10);
        refresh.autoRefresh();
        waitForRows(list, 10);
    }
}
