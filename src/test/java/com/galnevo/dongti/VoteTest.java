/*
 * Registers a new account, pages VoteActivity's ballot list through one failed and one successful
 * load-more, and casts a vote in VoteWebActivity. AccountTest and PointsTest helpers handle
 * registration, following started activities, waiting on rows and failing a request. Afterwards
 * the list must show the ballot as voted. The @After method resets AppConfig.voteSubmitted so the
 * submission does not reach later tests.
 */
package com.galnevo.dongti;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListView;

import com.galnevo.dongti.activity.VoteActivity;
import com.galnevo.dongti.activity.VoteWebActivity;
import com.galnevo.dongti.config.AppConfig;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** My votes and a vote. */
public class VoteTest extends AppTestBase {

    @After
    public void forgetSubmission() {
        AppConfig.voteSubmitted = false;
    }

    @Test
    public void voteOnAnOpenBallot() {
        AccountTest.registerNew();
        ActivityController<VoteActivity> controller = Robolectric.buildActivity(VoteActivity.class).setup();
        VoteActivity activity = controller.get();
        ListView list = activity.findViewById(R.id.vote_list);
        PointsTest.waitForRows(list, 10);
        // Scrolls in steps until the list cannot move further down, so the upward drags on
        // refreshLayout below load more instead of scrolling.
        waitFor(() -> {
            list.scrollListBy(1000); // rows are taller than the screen
            return !list.canScrollVertically(1);
        });
        // The first load-more is made to fail; after the spinner clears, a second drag succeeds
        // and the list grows from 10 to 12 rows.
        PointsTest.failNextRequest();
        drag(activity.findViewById(R.id.refreshLayout), -600);
        PointsTest.pastSpinner();
        drag(activity.findViewById(R.id.refreshLayout), -600);
        PointsTest.waitForRows(list, 12);
        View row = PointsTest.row(list, 0);
        assertEquals("年度最受欢迎场馆评选", text(row, R.id.vote_list_item_title));
        assertEquals("未投", text(row, R.id.vote_list_item_voteState));
        row.findViewById(R.id.vote_list_item_btn_lift).performClick();

        VoteWebActivity vote = AccountTest.follow(activity, VoteWebActivity.class);
        assertEquals("年度最受欢迎场馆评选", text(vote.getWindow().getDecorView(), R.id.vote_activity_subject));
        click(vote, R.id.btn_vote_my);
        assertEquals("请至少选择一个投票选项", ShadowToast.getTextOfLatestToast());
        GridView options = vote.findViewById(R.id.vote_my_view);
        assertEquals(4, options.getChildCount());
        CheckBox first = options.getChildAt(0).findViewById(R.id.cb01);
        assertEquals("东体东方体育大厦", first.getText().toString());
        first.performClick();
        // The adapter is asked for position 1 with the checked row-0 view passed in as
        // convertView. It must return an unchecked box, so a recycled row does not carry over
        // another option's check.
        View reused = options.getAdapter().getView(1, options.getChildAt(0), options);
        assertFalse(((CheckBox) reused.findViewById(R.id.cb01)).isChecked());
        click(vote, R.id.btn_vote_my);
        waitForToast("投票成功，感谢您的参与");
        assertTrue(vote.isFinishing());

        // Pausing and resuming the list screen refreshes it, after which the ballot reads 已投
        // (voted) and its button is disabled.
        controller.pause().resume();
        waitFor(() -> "已投".equals(text(PointsTest.row(list, 0), R.id.vote_list_item_voteState)));
        assertFalse(PointsTest.row(list, 0).findViewById(R.id.vote_list_item_btn_lift).isEnabled());
    }
}
