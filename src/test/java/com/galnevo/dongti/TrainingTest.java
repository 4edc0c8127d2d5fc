/*
 * Checks the 培训 (training) tab of MainActivity and TrainDetailsActivity against fixed expected
 * data, using FitnessTest's static helpers to open tabs, count and read rows, pull lists and click
 * items. Each click is judged by the extras on the intent it starts. One test covers paging and
 * the item grid's filters. One sends a reload and a load-more to an unreachable URL and checks the
 * list survives. One follows each entry of a class's detail page.
 */
package com.galnevo.dongti;

import static com.galnevo.dongti.FitnessTest.clickItem;
import static com.galnevo.dongti.FitnessTest.clickNews;
import static com.galnevo.dongti.FitnessTest.count;
import static com.galnevo.dongti.FitnessTest.intent;
import static com.galnevo.dongti.FitnessTest.moreCellRecycles;
import static com.galnevo.dongti.FitnessTest.openTab;
import static com.galnevo.dongti.FitnessTest.pull;
import static com.galnevo.dongti.FitnessTest.row;
import static com.galnevo.dongti.FitnessTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.galnevo.dongti.activity.MainActivity;
import com.galnevo.dongti.activity.NewsDetail;
import com.galnevo.dongti.activity.TrainDetailsActivity;
import com.galnevo.dongti.activity.VenueDetailActivity;
import com.galnevo.dongti.activity.WebViewActivity;
import com.galnevo.dongti.crash.ApiUrls;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** The training page and a class's detail. */
public class TrainingTest extends AppTestBase {

    @Test
    public void itemGridFiltersTheClassListThatPagesAndOpensAClass() {
        MainActivity main = openTab("培训");
        final AdapterView<?> grid = shown(main, R.id.gview);
        final ListView list = shown(main, R.id.fm_one_page_list);
        waitFor(() -> count(list) == 10 && count(grid) == 10);
        moreCellRecycles(grid);
        assertEquals("游泳青少年培训班", row(list, 0, R.id.title));
        assertEquals("课程：游泳初级班", row(list, 0, R.id.one_str));
        assertEquals("场馆：东体东方体育大厦", row(list, 0, R.id.two_str));
        // pull(list, false) loads the next page, taking the rows from 10 to 20, and pull(list,
        // true) reloads from the first page, bringing them back to 10.
        pull(list, false);
        waitFor(() -> count(list) == 20);
        pull(list, true);
        waitFor(() -> count(list) == 10);

        // Grid item 1 narrows the list to two basketball classes; a further load-more finds
        // nothing more and toasts 已加载全部数据 (all data loaded).
        clickItem(grid, 1);
        waitFor(() -> count(list) == 2 && row(list, 0, R.id.title).equals("篮球青少年培训班"));
        pull(list, false);
        waitForToast("已加载全部数据");

        // Grid item 9 does not filter but opens a dialog listing all 12 items; choosing the last
        // one, index 11, closes the dialog and filters the list to two classes.
        clickItem(grid, 9);
        Dialog dialog = ShadowDialog.getLatestDialog();
        AdapterView<?> all = dialog.findViewById(R.id.gview);
        assertEquals(12, count(all));
        clickItem(all, 11);
        assertFalse(dialog.isShowing());
        waitFor(() -> count(list) == 2 && row(list, 1, R.id.one_str).equals("课程：体操提高班"));
        clickItem(list, 1);
        // The second row of that filtered list hands course_seq "24" to TrainDetailsActivity.
        assertEquals("24", next(main, TrainDetailsActivity.class).getStringExtra("course_seq"));
    }

    @Test
    public void failedReloadKeepsTheRowsAndFailedLoadMoreKeepsThePage() {
        MainActivity main = openTab("培训");
        final ListView list = shown(main, R.id.fm_one_page_list);
        waitFor(() -> count(list) == 10);
        String url = ApiUrls.classListUrl;
        // Port 1 on the loopback address normally refuses connections, so the reload and load-more
        // below both fail. The finally block restores the URL, so the later pull and other tests
        // reach the real endpoint.
        ApiUrls.classListUrl = "http://127.0.0.1:1/";
        try {
            pull(list, true);
            pull(list, false);
        } finally {
            ApiUrls.classListUrl = url;
        }
        // Row 0 still opens course 1, so the failed reload left the first page in place.
        clickItem(list, 0);
        assertEquals("1", next(main, TrainDetailsActivity.class).getStringExtra("course_seq"));
        pull(list, false);
        // waitFor accepts any growth; the exact 20 then shows that one page of 10 rows was
        // appended after the failed load-more.
        waitFor(() -> count(list) > 10);
        assertEquals(20, count(list));
    }

    @Test
    public void classDetailShowsTheClassAndOpensItsEntries() {
        final TrainDetailsActivity detail = Robolectric.buildActivity(TrainDetailsActivity.class,
                intent(TrainDetailsActivity.class).putExtra("course_seq", "1")).setup().get();
        final View page = detail.getWindow().getDecorView();
        waitFor(() -> text(page, R.id.tv_title).equals("东体东方体育大厦"));
        assertEquals("场馆：上海东方体育中心青少年体育培训部", text(page, R.id.one_str));
        assertEquals("上海市浦东新区世博大道8号", text(page, R.id.two_str));
        assertEquals(2, count((AdapterView<?>) detail.findViewById(R.id.lv_train1)));
        assertEquals(2, count((AdapterView<?>) detail.findViewById(R.id.lv_train2)));

        // Grid and teacher entries open WebViewActivity on per-item pages: course 2 for grid
        // position 1, and teacher 1 for the first teacher.
        clickItem((AdapterView<?>) detail.findViewById(R.id.gridview), 1);
        Intent intent = next(detail, WebViewActivity.class);
        assertEquals("游泳提高班", intent.getStringExtra("title"));
        assertTrue(intent.getStringExtra("url").endsWith("/page/course/2"));
        AdapterView<?> teachers = detail.findViewById(R.id.lv_train3);
        assertEquals(2, count(teachers));
        clickItem(teachers, 0);
        assertTrue(next(detail, WebViewActivity.class).getStringExtra("url").endsWith("/page/teacher/1"));

        // rl1 opens the class's venue by sequence number (type 1 with venue_seq), the same form
        // VenueTest uses for VenueDetailActivity.
        click(detail, R.id.rl1);
        intent = next(detail, VenueDetailActivity.class);
        assertEquals(1, intent.getIntExtra("type", -1));
        assertEquals(1, intent.getIntExtra("venue_seq", -1));
        click(detail, R.id.rl2);
        intent = next(detail, WebViewActivity.class);
        assertEquals("服务设施", intent.getStringExtra("title"));
        assertTrue(intent.getStringExtra("url").endsWith("/page/facility/1"));

        final RecyclerView news = detail.findViewById(R.id.recyclerView);
        // The news list fills asynchronously, so its adapter is waited on before its first entry
        // is clicked.
        waitFor(() -> news.getAdapter().getItemCount() > 0);
        clickNews(news, 0);
        intent = next(detail, NewsDetail.class);
        assertEquals(0, intent.getIntExtra("type", -1));
        assertEquals(4, intent.getIntExtra("ban_type", -1));

        click(detail, R.id.three_str);
        // The dial intent is read straight from the shadow because it is an implicit tel: intent
        // with no app activity class; tapping the address then shows a dialog.
        intent = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, intent.getAction());
        assertEquals("tel:021-61001111", intent.getDataString());
        click(detail, R.id.two_str);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
