/*
 * Exercises the fitness tab of MainActivity and the item, venue and course detail screens against
 * the server's fixed data. It covers the type grid and its more dialog filtering the item list,
 * refresh and load-more on the lists, and the screens and extras that detail pages start. It also
 * covers the map chooser's check for installed map apps and detail screens whose data never
 * arrived. Views are looked up by id only among those shown, because hidden pages reuse ids, and
 * rows are built straight from adapters. The main looper is run by hand after each click, pull or
 * drag. The static helpers at the end are package-visible for other test classes.
 */
package com.galnevo.dongti;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.galnevo.dongti.activity.BodybuildActivity;
import com.galnevo.dongti.activity.BodybuildDetailsActivity;
import com.galnevo.dongti.activity.MainActivity;
import com.galnevo.dongti.activity.NewsDetail;
import com.galnevo.dongti.activity.TrainDetailsActivity;
import com.galnevo.dongti.activity.VenueDetailActivity;
import com.galnevo.dongti.activity.WebViewActivity;
import com.galnevo.dongti.bean.VenueDetailBean;
import com.galnevo.dongti.fragment.FitnessFragment;
import com.galnevo.dongti.views.MapNavigationDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Fitness items and guides on the home page, item detail, a venue's items, map chooser. */
public class FitnessTest extends AppTestBase {

    private static final String POOL = "东体东方体育大厦";
    private static final String POOL_ADDRESS = "上海市浦东新区世博大道8号";

    @Test
    public void typeGridAndMoreDialogFilterTheItems() {
        // The tab is found by its visible title, not by id.
        MainActivity main = openTab("健身");
        final AdapterView<?> grid = shown(main, R.id.gview);
        final ListView list = shown(main, R.id.fm_one_page_list);
        // Both the first list page and the grid hold 10 entries; grid cell 9 is the more cell.
        waitFor(() -> count(list) == 10 && count(grid) == 10);
        moreCellRecycles(grid);

        // Cell 0 filters by its type: three rows, each title ending in that type's suffix.
        clickItem(grid, 0);
        waitFor(() -> count(list) == 3 && row(list, 0, R.id.title).endsWith("·游泳"));
        assertTrue(row(list, 2, R.id.title).endsWith("·游泳"));
        // Loading more on the filtered list finds nothing, toasts, and leaves the count at 3.
        pull(list, false);
        waitForToast("已加载全部数据");
        assertEquals(3, count(list));

        // Cell 9 does not filter; it opens a dialog with all 12 types.
        clickItem(grid, 9);
        Dialog dialog = ShadowDialog.getLatestDialog();
        final AdapterView<?> all = dialog.findViewById(R.id.gview);
        assertEquals(12, count(all));
        assertEquals("轮滑", row(all, 11, R.id.gv_text));
        // Choosing a type in the dialog closes it and filters the list the same way a grid cell
        // does.
        clickItem(all, 11);
        assertFalse(dialog.isShowing());
        waitFor(() -> count(list) == 2 && row(list, 1, R.id.title).endsWith("·轮滑"));
    }

    @Test
    public void itemListRefreshesLoadsMoreAndOpensTheDetail() {
        MainActivity main = openTab("健身");
        final ListView list = shown(main, R.id.fm_one_page_list);
        waitFor(() -> count(list) == 10);
        // Row fields are venue·type, district and area joined by two spaces, then prefixed address
        // and venue texts.
        assertEquals(POOL + "·游泳", row(list, 0, R.id.title));
        assertEquals("浦东新区  世博", row(list, 0, R.id.one_str));
        assertEquals("地址：" + POOL_ADDRESS, row(list, 0, R.id.two_str));
        assertEquals("场馆：" + POOL, row(list, 0, R.id.three_str));
        // Load-more appends a second page of 10; refresh then resets to the first 10.
        pull(list, false);
        waitFor(() -> count(list) == 20);
        pull(list, true);
        waitFor(() -> count(list) == 10);

        clickItem(list, 4);
        Intent intent = next(main, BodybuildDetailsActivity.class);
        // Items from this list start the detail with type 0.
        assertEquals(0, intent.getIntExtra("type", -1));
        assertEquals(5, intent.getIntExtra("venue_seq", -1));
    }

    @Test
    public void guidesPageAndOpenAGuide() {
        MainActivity main = openTab("健身");
        // The guide page is opened through its tab text; afterwards the guide list, not the item
        // list, is the shown one.
        find(main.getWindow().getDecorView(), "健身指南").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        final ListView list = shown(main, R.id.fm_two_page_list);
        waitFor(() -> count(list) == 10);
        assertEquals("游泳前如何正确热身", row(list, 0, R.id.title));
        // The second page adds two rows; the third load finds none and toasts.
        pull(list, false);
        waitFor(() -> count(list) == 12);
        pull(list, false);
        waitForToast("已加载全部数据");
        assertEquals(12, count(list));

        clickItem(list, 11);
        Intent intent = next(main, WebViewActivity.class);
        assertEquals("健身指南", intent.getStringExtra("title"));
        // The last of the 12 guides opens a web page whose URL ends in 12.
        assertTrue(intent.getStringExtra("url").endsWith("/page/guide/12"));
    }

    @Test
    public void itemDetailShowsPricesAndOpensItsEntries() {
        final BodybuildDetailsActivity detail = detail(0, 1);
        assertEquals("场馆：" + POOL, text(detail.getWindow().getDecorView(), R.id.tv_venue));
        assertEquals("[浦东新区]  [世博]", text(detail.getWindow().getDecorView(), R.id.tv_address));
        assertEquals(POOL_ADDRESS, text(detail.getWindow().getDecorView(), R.id.tv_address1));
        WebView prices = detail.findViewById(R.id.webview);
        // The price web view loads the page for item 1 and the chosen tab: 1 at start, then 3 and
        // 2 after the radio buttons.
        assertTrue(shadowOf(prices).getLastLoadedUrl().endsWith("/page/price/1/1"));
        click(detail, R.id.fm_rb_three);
        assertTrue(shadowOf(prices).getLastLoadedUrl().endsWith("/page/price/1/3"));
        click(detail, R.id.fm_rb_two);
        assertTrue(shadowOf(prices).getLastLoadedUrl().endsWith("/page/price/1/2"));

        ListView classes = detail.findViewById(R.id.listview);
        assertTrue(count(classes) >= 2);
        // A row reused for a class without a picture drops the picture it showed.
        View row = classes.getAdapter().getView(0, null, classes);
        ImageView logo = row.findViewById(R.id.img);
        // The red drawable stands for what row 0 showed, so a null drawable after rebinding proves
        // the adapter clears the picture rather than keeping it.
        logo.setImageDrawable(new ColorDrawable(Color.RED));
        ((VenueDetailBean.TrainingClassListBean) classes.getAdapter().getItem(1)).setCourse_img_url("");
        classes.getAdapter().getView(1, row, classes);
        assertNull(logo.getDrawable());
        clickItem(classes, 1);
        // The course seq travels as a string extra.
        assertEquals("2", next(detail, TrainDetailsActivity.class).getStringExtra("course_seq"));

        RecyclerView news = detail.findViewById(R.id.recyclerView);
        assertTrue(news.getAdapter().getItemCount() > 0);
        clickNews(news, 0);
        Intent intent = next(detail, NewsDetail.class);
        // News opened from an item detail carries type 1 and ban_type 3.
        assertEquals(1, intent.getIntExtra("type", -1));
        assertEquals(3, intent.getIntExtra("ban_type", -1));
        assertTrue(intent.getIntExtra("news_seq", -1) > 0);

        click(detail, R.id.rl_venueDetail);
        intent = next(detail, VenueDetailActivity.class);
        assertEquals(1, intent.getIntExtra("type", -1));
        assertEquals(1, intent.getIntExtra("venue_seq", -1));
        click(detail, R.id.rl_service);
        intent = next(detail, WebViewActivity.class);
        assertEquals("服务设施", intent.getStringExtra("title"));
        assertTrue(intent.getStringExtra("url").endsWith("/page/facility/1"));
        // The phone link starts a dial intent with the venue's number and does not place a call.
        click(detail, R.id.tv_phone);
        intent = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, intent.getAction());
        assertEquals("tel:021-61001111", intent.getDataString());
        click(detail, R.id.tv_map);
        // The map link opens the map chooser dialog.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void venueItemsListOpensDetailsWithoutTheVenueBlock() {
        // As the venue detail's 健身项目 entry starts it: only venue_seq.
        BodybuildActivity items = Robolectric.buildActivity(BodybuildActivity.class, intent(BodybuildActivity.class)
                .putExtra("venue_seq", 1)).setup().get();
        // The title comes from the screen itself when only venue_seq is given.
        assertEquals("健身项目", text(items.getWindow().getDecorView(), R.id.title_tv_text));
        final ListView list = items.findViewById(R.id.fm_venue_list);
        // This venue has four items, all at the same venue, so loading more finds nothing.
        waitFor(() -> count(list) == 4);
        for (int i = 0; i < 4; i++) {
            assertEquals("场馆：" + POOL, row(list, i, R.id.three_str));
        }
        pull(list, false);
        waitForToast("已加载全部数据");
        pull(list, true);
        waitFor(() -> count(list) == 4);

        clickItem(list, 1);
        Intent intent = next(items, BodybuildDetailsActivity.class);
        assertEquals(1, intent.getIntExtra("type", -1));
        // The detail is opened with the type and seq the list passed; type 1 hides the venue
        // block.
        BodybuildDetailsActivity detail = detail(1, intent.getIntExtra("venue_seq", -1));
        assertEquals(POOL + "·健身房", text(detail.getWindow().getDecorView(), R.id.tv_venue_name));
        assertEquals(View.GONE, detail.findViewById(R.id.ll_venueDetail).getVisibility());
    }

    @Test
    public void mapChooserOpensAnInstalledMapAppOnTheAddress() {
        BodybuildDetailsActivity detail = detail(0, 1);
        click(detail, R.id.tv_address1);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.map_bd).performClick();
        // With neither map app installed, each button only toasts, the dialog stays and nothing
        // starts.
        assertEquals("未安装百度地图", ShadowToast.getTextOfLatestToast());
        dialog.findViewById(R.id.map_gd).performClick();
        assertEquals("未安装高德地图", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertEquals(null, shadowOf(detail).getNextStartedActivity());

        // Installing both packages in the shadow package manager makes the same buttons start map
        // intents.
        for (String app : new String[] {"com.baidu.BaiduMap", "com.autonavi.minimap"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = app;
            shadowOf(detail.getPackageManager()).installPackage(info);
        }
        click(detail, R.id.tv_map);
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.map_bd).performClick();
        assertFalse(dialog.isShowing());
        // The address goes into the Baidu URI through Uri.encode.
        assertEquals("baidumap://map/geocoder?src=openApiDemo&address=" + Uri.encode(POOL_ADDRESS),
                shadowOf(detail).getNextStartedActivity().getDataString());
        click(detail, R.id.tv_map);
        ShadowDialog.getLatestDialog().findViewById(R.id.map_gd).performClick();
        assertEquals("androidamap://poi?sourceApplication=softname&keywords=" + Uri.encode(POOL_ADDRESS) + "&dev=0",
                shadowOf(detail).getNextStartedActivity().getDataString());
        // Because the address is encoded, a '#' in it comes back whole as the keywords parameter
        // instead of starting a URI fragment.
        new MapNavigationDialog(detail).showNavigationDialog("世博大道8号#2楼");
        ShadowDialog.getLatestDialog().findViewById(R.id.map_gd).performClick();
        assertEquals("世博大道8号#2楼", shadowOf(detail).getNextStartedActivity().getData().getQueryParameter("keywords"));
    }

    @Test
    public void detailsThatDidNotLoadIgnoreTheirLinks() {
        // Seq 999 has no data; the wait ends when the activity logs under its tag, meaning its
        // answer has been handled.
        BodybuildDetailsActivity item = Robolectric.buildActivity(BodybuildDetailsActivity.class,
                intent(BodybuildDetailsActivity.class).putExtra("venue_seq", 999)).setup().get();
        waitFor(() -> !ShadowLog.getLogsForTag("场馆详情").isEmpty());
        TrainDetailsActivity course = Robolectric.buildActivity(TrainDetailsActivity.class,
                intent(TrainDetailsActivity.class).putExtra("course_seq", "999")).setup().get();
        waitFor(() -> !ShadowLog.getLogsForTag("培训班详情").isEmpty());
        // Each entry on a detail that never loaded must start nothing and open no dialog.
        for (int id : new int[] {R.id.rl_venueDetail, R.id.rl_service, R.id.fm_rb_two, R.id.tv_map}) {
            click(item, id);
        }
        click(course, R.id.rl1);
        click(course, R.id.rl2);
        assertNull(shadowOf(item).getNextStartedActivity());
        assertNull(shadowOf(course).getNextStartedActivity());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void itemsFragmentUnderAnotherTagLoadsItsItems() {
        final FitnessFragment other = FitnessFragment.newInstance("other");
        // commitNow adds the fragment at once, so its view exists before the wait first reads it.
        start(BodybuildActivity.class).getSupportFragmentManager().beginTransaction().add(other, null).commitNow();
        // Any tag other than the home page's still loads 10 items and logs under the 球类列表 tag.
        waitFor(() -> count((ListView) other.getView().findViewById(R.id.fm_one_page_list)) == 10
                && !ShadowLog.getLogsForTag("球类列表").isEmpty());
    }

    /** The fitness item detail as the item lists start it, once its answer is shown. */
    private static BodybuildDetailsActivity detail(int type, int itemSeq) {
        final BodybuildDetailsActivity detail = Robolectric.buildActivity(BodybuildDetailsActivity.class,
                intent(BodybuildDetailsActivity.class).putExtra("type", type).putExtra("venue_seq", itemSeq)).setup().get();
        // The phone text is filled only when the answer is bound, so a non-empty value means the
        // detail is ready.
        waitFor(() -> !text(detail.getWindow().getDecorView(), R.id.tv_phone).isEmpty());
        return detail;
    }

    // ---- shared with TrainingTest and VenueTest

    /** Cell 9 of a type grid shows the more icon, and that view reused for cell 0 a type again. */
    static void moreCellRecycles(AdapterView<?> grid) {
        // A new cell for position 9 shows the image and hides the text; reusing that same view for
        // position 0 must reverse both, proving the adapter sets visibility each time.
        View more = grid.getAdapter().getView(9, null, grid);
        assertEquals(View.VISIBLE, more.findViewById(R.id.gv_img).getVisibility());
        assertEquals(View.GONE, more.findViewById(R.id.gv_text).getVisibility());
        View cell = grid.getAdapter().getView(0, more, grid);
        assertEquals(View.GONE, cell.findViewById(R.id.gv_img).getVisibility());
        assertEquals(View.VISIBLE, cell.findViewById(R.id.gv_text).getVisibility());
    }

    /** MainActivity with the home page's tab of that title chosen. */
    static MainActivity openTab(String title) {
        MainActivity main = start(MainActivity.class);
        View tab = find(main.getWindow().getDecorView(), title);
        assertNotNull(title, tab);
        tab.performClick();
        // One simulated second lets the tab switch and the page's queued work run before the test
        // looks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return main;
    }

    static Intent intent(Class<? extends Activity> type) {
        // An explicit component by package and class name, as the app's own lists build it.
        return new Intent().setClassName("com.galnevo.dongti", type.getName());
    }

    /** The view with that id that is on screen, where hidden pages hold the same ids. */
    @SuppressWarnings("unchecked")
    static <T extends View> T shown(Activity activity, int id) {
        return (T) shown(activity.getWindow().getDecorView(), id);
    }

    private static View shown(View root, int id) {
        // isShown needs the view and every ancestor visible, so a same-id view on a hidden page is
        // skipped; the search is depth-first and the first match wins.
        if (root.getId() == id && root.isShown()) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View v = shown(((ViewGroup) root).getChildAt(i), id);
            if (v != null) {
                return v;
            }
        }
        return null;
    }

    static View find(View root, String text) {
        // The whole text must match exactly, and the view must be shown.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString()) && root.isShown()) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View v = find(((ViewGroup) root).getChildAt(i), text);
            if (v != null) {
                return v;
            }
        }
        return null;
    }

    static int count(AdapterView<?> list) {
        // Reads 0 while no adapter is set, so waitFor can poll before the first answer arrives.
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount();
    }

    static String row(AdapterView<?> list, int position, int id) {
        // Builds a new row with no reused view, so rows off screen can be read too.
        return text(list.getAdapter().getView(position, null, list), id);
    }

    static void clickItem(AdapterView<?> list, int position) {
        // The position is passed as both position and id, so listeners reading either get the same
        // value.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the row of a news RecyclerView. */
    static void clickNews(RecyclerView news, int position) {
        // A short idle lets the RecyclerView lay out, otherwise findViewByPosition can return
        // null.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        View row = news.getLayoutManager().findViewByPosition(position);
        // The first view with a click listener, in depth-first order, gets the click; it may be
        // the row itself or a child.
        clickable(row).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View clickable(View v) {
        if (v.hasOnClickListeners()) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View c = clickable(((ViewGroup) v).getChildAt(i));
            if (c != null) {
                return c;
            }
        }
        return null;
    }


    /**
     * Drags the list's refresh layout, down at the top to refresh or up at the end to load more,
     * and waits until the answer has put the list back in place.
     */
    static void pull(final ListView list, boolean down) {
        // Direction for canScrollVertically: -1 checks toward the top, 1 toward the bottom.
        int way = down ? -1 : 1;
        // The jump is followed by half-height scrolls, at most 20, until the list cannot scroll
        // further, since the refresh layout only takes the drag once the list is at that edge.
        list.setSelection(down ? 0 : count(list) - 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        for (int i = 0; i < 20 && list.canScrollVertically(way); i++) {
            list.scrollListBy(way * list.getHeight() / 2);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // The drag goes to the list's parent, which is expected to be the refresh layout: 400 px
        // down at the top or up at the bottom, in two moves of 200 px.
        drag((View) list.getParent(), down ? 400 : -400);
        waitFor(() -> list.getTranslationY() == 0);
    }
}
