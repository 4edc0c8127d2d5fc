/*
 * Robolectric tests of the news list on the home tab, the NewsDetail screen with its share sheet,
 * and the help web page. The helpers at the end drive the lists. row scrolls a position into view
 * and runs the main looper briefly so a holder exists. pullUp scrolls to the end and drags the
 * refresh layout upward to load more. settle polls until the refresh layout's content is back at
 * zero translation, which the tests take as the request having answered. Tests pick a source by
 * clicking its radio button, then read row views and the intents the rows start.
 */
package com.galnevo.dongti;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.galnevo.dongti.activity.MainActivity;
import com.galnevo.dongti.activity.NewsDetail;
import com.galnevo.dongti.activity.WebViewActivity;
import com.galnevo.dongti.adapter.NewsListAdapter;
import com.galnevo.dongti.bean.News;
import com.galnevo.dongti.crash.ApiUrls;
import com.galnevo.dongti.fragment.HomeNewsFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.ObjectOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Scanner;
import java.util.Set;

/** The news list, a news detail and its share sheet, the web page screen. */
public class NewsTest extends AppTestBase {

    @Test
    public void newsListFiltersBySourceRefreshesAndLoadsMore() {
        View page = newsPage(start(MainActivity.class));
        RecyclerView list = page.findViewById(R.id.recyclerView);
        // The first page holds 10 rows. With no source button checked, the rows' digest fields
        // must show more than one source.
        assertEquals(10, list.getAdapter().getItemCount());
        Set<String> sources = new HashSet<>();
        for (int i = 0; i < 10; i++) {
            sources.add(text(row(list, i), R.id.news_digest));
        }
        assertTrue("no source checked lists all sources: " + sources, sources.size() > 1);

        // Checking the third source button reloads the list with that source only, so every row of
        // the first page shows the same digest.
        page.findViewById(R.id.fm_rb_three).performClick();
        settle(page);
        for (int i = 0; i < 10; i++) {
            assertEquals("国内", text(row(list, i), R.id.news_digest));
        }
        // Page sizes traced: the first load gives 10, one load-more adds 10 for 20, and the next
        // adds the last 4 for 24. A third pull finds nothing, shows a toast and leaves 24.
        pullUp(page, list);
        assertEquals(20, list.getAdapter().getItemCount());
        pullUp(page, list);
        assertEquals(24, list.getAdapter().getItemCount());
        // The toast record is cleared so the assertion below reads the toast from this pull and
        // not an earlier one.
        ShadowToast.reset();
        pullUp(page, list);
        assertEquals("已加载全部数据", ShadowToast.getTextOfLatestToast());
        assertEquals(24, list.getAdapter().getItemCount());

        // Scrolling to row 0 puts the list at its top, so the downward drag counts as
        // pull-to-refresh and the list returns to one page of 10.
        row(list, 0);
        drag(page.findViewById(R.id.refreshLayout), 1000);
        settle(page);
        assertEquals(10, list.getAdapter().getItemCount());

        // The fourth source has no rows, so the list must empty instead of keeping the previous
        // source's rows.
        page.findViewById(R.id.fm_rb_four).performClick();
        settle(page);
        assertEquals("暂无数据", ShadowToast.getTextOfLatestToast());
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void aFailedReloadOrLoadMoreKeepsTheRowsAndThePage() {
        View page = newsPage(start(MainActivity.class));
        RecyclerView list = page.findViewById(R.id.recyclerView);
        page.findViewById(R.id.fm_rb_three).performClick();
        settle(page);
        String url = ApiUrls.newsListWithTopUrl;
        // The list URL is pointed at a port on the loopback address so the refresh and load-more
        // below fail. It is restored in finally so later tests see the real URL even if a step
        // throws.
        ApiUrls.newsListWithTopUrl = "http://127.0.0.1:1/";
        try {
            row(list, 0);
            drag(page.findViewById(R.id.refreshLayout), 1000);
            settle(page);
            pullUp(page, list);
        } finally {
            ApiUrls.newsListWithTopUrl = url;
        }
        // After the failures the list still holds the first page's 10 rows. The next load-more
        // adds 10 rather than the last page's 4, so the failed pull did not move the list past
        // page 2.
        assertEquals(10, list.getAdapter().getItemCount());
        pullUp(page, list);
        assertEquals(20, list.getAdapter().getItemCount());
    }

    @Test
    public void aRowWithoutPictureShowsNoneOnARecycledRow() throws Exception {
        // Binds adapter rows by hand, without an activity. Rows 0 and 1 use form 1, rows 2 and 3
        // use form 2, and only even rows get a first picture URL.
        NewsListAdapter adapter = new NewsListAdapter(RuntimeEnvironment.getApplication());
        ViewGroup parent = new FrameLayout(RuntimeEnvironment.getApplication());
        News.DataBean.NewsListBean[] rows = new News.DataBean.NewsListBean[4];
        for (int i = 0; i < 4; i++) {
            rows[i] = new News.DataBean.NewsListBean();
            rows[i].setNews_form(i < 2 ? 1 : 2);
            rows[i].setTitle_logo1(i % 2 == 0 ? System.getProperty("dongti.baseUrl") + "/img/news1a.png" : "");
            rows[i].setTitle_logo2("");
            rows[i].setTitle_logo3("");
        }
        adapter.setNewsList(Arrays.asList(rows));
        // i takes 0 and 2. Each holder is bound to a row with a picture and waited on until the
        // image loads. It is then rebound to the next row, whose empty URL must clear the image
        // rather than leave the recycled one. Form 1 shows its picture in news_src, form 2 in
        // image.
        for (int i = 0; i < 4; i += 2) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(parent, adapter.getItemViewType(i));
            ImageView image = holder.itemView.findViewById(i == 0 ? R.id.news_src : R.id.image);
            adapter.bindViewHolder(holder, i);
            // The image load completes on the main looper, so each poll runs the looper for a
            // moment before checking.
            waitFor(() -> {
                idle();
                return image.getDrawable() != null;
            });
            adapter.bindViewHolder(holder, i + 1);
            assertNull(image.getDrawable());
        }
        // and a News holding such rows can be handed between screens
        News news = new News();
        news.setData(new News.DataBean());
        news.getData().setNewsList(Arrays.asList(rows));
        // writeObject throws if any object reached from the News cannot be serialized, so this
        // line is the whole check.
        new ObjectOutputStream(new ByteArrayOutputStream()).writeObject(news);
    }

    @Test
    public void newsRowsTakeOneThreeOrPictureSetLayoutAndOpenTheDetail() {
        MainActivity main = start(MainActivity.class);
        View page = newsPage(main);
        RecyclerView list = page.findViewById(R.id.recyclerView);
        // With the first source checked, the first page must mix all three row layouts, identified
        // by each row view's id.
        page.findViewById(R.id.fm_rb_one).performClick();
        settle(page);
        Set<Integer> layouts = new HashSet<>();
        for (int i = 0; i < 10; i++) {
            View row = row(list, i);
            layouts.add(row.getId());
            assertEquals("东体", text(row, R.id.news_digest));
            // The time field must be a year-month-day date with no time of day.
            assertTrue(text(row, R.id.news_time).matches("\\d{4}-\\d\\d-\\d\\d"));
            assertFalse(text(row, R.id.news_title).isEmpty());
        }
        assertEquals(new HashSet<>(Arrays.asList(R.id.ll_news_one, R.id.ll_news_three, R.id.ll_news_count)), layouts);

        // openRow taps the first picture-set row. Its intent must carry news_form 2, type 1, a png
        // image URL and a positive sequence number.
        Intent intent = openRow(main, list, R.id.ll_news_count);
        assertEquals(NewsDetail.class.getName(), intent.getComponent().getClassName());
        assertEquals(2, intent.getIntExtra("news_form", 0));
        assertEquals(1, intent.getIntExtra("type", -1));
        assertTrue(intent.getStringExtra("img").endsWith(".png"));
        assertTrue(intent.getIntExtra("news_seq", 0) > 0);
    }

    @Test
    public void articleDetailShowsThePageAndRelatedNews() {
        MainActivity main = start(MainActivity.class);
        Intent intent = openRow(main, newsPage(main).<RecyclerView>findViewById(R.id.recyclerView), R.id.ll_news_three);
        // Robolectric only records the intent a row started, so the detail screen is built from it
        // by hand.
        NewsDetail detail = Robolectric.buildActivity(NewsDetail.class, intent).setup().get();
        settle(detail.getWindow().getDecorView());
        RecyclerView related = detail.findViewById(R.id.recyclerView);
        assertEquals("新闻详情", text(detail.getWindow().getDecorView(), R.id.title_tv_text));
        WebView web = detail.findViewById(R.id.web_view);
        String url = shadowOf(web).getLastLoadedUrl();
        // The detail web view loads the article page for the sequence number passed in the intent.
        assertTrue(url, url.endsWith("/page/article/" + intent.getIntExtra("news_seq", 0)));
        int count = related.getAdapter().getItemCount();
        assertTrue(count > 0);
        // Calling onPageFinished directly tells the screen's WebViewClient the page is done, which
        // must make the tv view visible.
        shadowOf(web).getWebViewClient().onPageFinished(web, url);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tv).getVisibility());

        // A downward drag starts a refresh, seen as a positive translation of the content. After
        // it settles, the related list keeps its count.
        drag(detail.findViewById(R.id.refreshLayout), 1000);
        assertTrue("refreshing", ((ViewGroup) detail.findViewById(R.id.refreshLayout)).getChildAt(0).getTranslationY() > 0);
        settle(detail.getWindow().getDecorView());
        assertEquals(count, related.getAdapter().getItemCount());

        // A related row opens another NewsDetail with a different sequence number, and that screen
        // loads its own article page.
        row(related, 0).performClick();
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(NewsDetail.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getIntExtra("news_seq", 0) != intent.getIntExtra("news_seq", 0));
        NewsDetail nextDetail = Robolectric.buildActivity(NewsDetail.class, next).setup().get();
        settle(nextDetail.getWindow().getDecorView());
        assertTrue(shadowOf((WebView) nextDetail.findViewById(R.id.web_view)).getLastLoadedUrl()
                .endsWith("/page/article/" + next.getIntExtra("news_seq", 0)));
    }

    @Test
    public void pictureSetDetailShowsThePageAlone() {
        MainActivity main = start(MainActivity.class);
        View page = newsPage(main);
        RecyclerView list = page.findViewById(R.id.recyclerView);
        page.findViewById(R.id.fm_rb_one).performClick();
        settle(page);
        Intent intent = openRow(main, list, R.id.ll_news_count);
        NewsDetail detail = Robolectric.buildActivity(NewsDetail.class, intent).setup().get();
        settle(detail.getWindow().getDecorView());
        assertTrue(shadowOf((WebView) detail.findViewById(R.id.web_view)).getLastLoadedUrl()
                .endsWith("/page/article/" + intent.getIntExtra("news_seq", 0)));
        // For a picture set the detail layout has no related-news list, so the lookup returns
        // null.
        assertNull(detail.findViewById(R.id.recyclerView));
        assertEquals("新闻详情", text(detail.getWindow().getDecorView(), R.id.title_tv_text));
    }

    @Test
    public void shareSheetHandsHeadlineLinkAndImageToEachPlatform() {
        MainActivity main = start(MainActivity.class);
        RecyclerView list = newsPage(main).findViewById(R.id.recyclerView);
        View row = row(list, 0);
        String headline = text(row, R.id.news_title);
        Intent intent = openRow(main, list, row.getId());
        NewsDetail detail = Robolectric.buildActivity(NewsDetail.class, intent).setup().get();
        settle(detail.getWindow().getDecorView());
        String url = shadowOf((WebView) detail.findViewById(R.id.web_view)).getLastLoadedUrl();
        // buttons and platforms are paired by index. Each round reopens the sheet from the title's
        // right view and taps one button. It expects the sheet closed and a chooser whose title
        // names the platform.
        int[] buttons = {R.id.share_wx, R.id.share_pyq, R.id.share_qq};
        String[] platforms = {"Wechat", "WechatMoments", "QQ"};
        for (int i = 0; i < 3; i++) {
            click(detail, R.id.title_tv_right);
            Dialog sheet = ShadowDialog.getLatestDialog();
            assertTrue(sheet.isShowing());
            sheet.findViewById(buttons[i]).performClick();
            assertFalse(sheet.isShowing());
            Intent chooser = shadowOf(detail).getNextStartedActivity();
            assertEquals(platforms[i], chooser.getStringExtra(Intent.EXTRA_TITLE));
            Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(detail.getString(R.string.app_name), send.getStringExtra(Intent.EXTRA_SUBJECT));
            // The shared text is the headline, the page URL and the image URL, one per line, with
            // the app name as subject.
            assertEquals(headline + "\n" + url + "\n" + intent.getStringExtra("img"), send.getStringExtra(Intent.EXTRA_TEXT));
        }
    }

    @Test
    public void webPageShowsTheTitleAndLoadsTheUrl() throws Exception {
        MainActivity main = start(MainActivity.class);
        click(main, R.id.rb_my);
        click(main, R.id.my_help);
        Intent intent = shadowOf(main).getNextStartedActivity();
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        assertEquals("帮助中心", text(web.getWindow().getDecorView(), R.id.title_tv_text));
        String url = shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl();
        assertEquals(ApiUrls.helpCenterUrl, url);
        // The same URL is also fetched over HTTP and must return 200 with a page containing the
        // help center title. This requires the server behind helpCenterUrl to answer.
        HttpURLConnection page = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(200, page.getResponseCode());
        try (InputStream in = page.getInputStream()) {
            // The \A delimiter makes Scanner return the whole stream as one token.
            assertTrue(new Scanner(in, "UTF-8").useDelimiter("\\A").next().contains("帮助中心"));
        }
        // The title's left view must finish the web screen.
        click(web, R.id.title_tv_lift);
        assertTrue(web.isFinishing());
    }

    /** The 新闻 page of the home tab, once its first load has come in. */
    private static View newsPage(MainActivity main) {
        // find searches the whole fragment tree, so the news fragment is found even when it sits
        // in a child manager. If none is found it returns null and getView throws.
        View page = find(main.getSupportFragmentManager(), HomeNewsFragment.class).getView();
        settle(page);
        return page;
    }

    /** Taps the first row of the given layout and returns the screen it asks for. */
    private static Intent openRow(Activity activity, RecyclerView list, int layout) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = row(list, i);
            if (row.getId() == layout) {
                row.performClick();
                return shadowOf(activity).getNextStartedActivity();
            }
        }
        throw new AssertionError("no row of that layout");
    }

    /** Scrolls the row into sight and returns its view. */
    static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        idle();
        // findViewHolderForAdapterPosition returns null for a position not yet laid out, so the
        // looper must run first or this line throws.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Scrolls to the end and drags up to load more, then waits for the answer. */
    static void pullUp(View page, View list) {
        // Takes either list kind. A RecyclerView is scrolled to its last adapter position;
        // anything else is cast to ListView and selected at its last item.
        if (list instanceof RecyclerView) {
            ((RecyclerView) list).scrollToPosition(((RecyclerView) list).getAdapter().getItemCount() - 1);
        } else {
            ((android.widget.ListView) list).setSelection(((android.widget.ListView) list).getCount() - 1);
        }
        idle();
        // A negative distance drags upward, which at the end of the list asks for more rows.
        drag(page.findViewById(R.id.refreshLayout), -1000);
        settle(page);
    }

    /** Waits until the spinner of the refresh layout in this view has gone, as the answer came in. */
    static void settle(View root) {
        // The refresh layout's first child is the content that moves during a pull, so its
        // translation returns to 0 once the header or footer closes.
        final View content = ((ViewGroup) root.findViewById(R.id.refreshLayout)).getChildAt(0);
        waitFor(() -> content.getTranslationY() == 0);
    }

    static void idle() {
        // Runs the main-looper tasks due within the next 50 ms, enough for layout and short posts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }


    /**
     * Depth-first: each fragment is tested before its children, so the first match in manager
     * order wins.
     */
    static <T extends Fragment> T find(FragmentManager manager, Class<T> type) {
        for (Fragment f : manager.getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
            T inner = find(f.getChildFragmentManager(), type);
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }
}
