/*
 * Exercises the 赛事 page of the home tab and the forecast detail screen it opens, against the test
 * server, using the list helpers shared from NewsTest. matchPage taps the 赛事 title, forecastPage
 * waits for the forecast list's first load, and openForecast taps the first forecast and builds
 * the detail screen from the popped intent, waiting until its header is filled. questionTab then
 * waits for the detail's pager adapter before tapping 咨询. Screens started by the app are never
 * launched by Robolectric, so each is built by hand from its started intent. The last test resets
 * the static MatchTrailerActivity.refreshOnResume flag before returning.
 */
package com.galnevo.dongti;

import static com.galnevo.dongti.NewsTest.find;
import static com.galnevo.dongti.NewsTest.idle;
import static com.galnevo.dongti.NewsTest.pullUp;
import static com.galnevo.dongti.NewsTest.row;
import static com.galnevo.dongti.NewsTest.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.galnevo.dongti.activity.LoginActivity;
import com.galnevo.dongti.activity.MainActivity;
import com.galnevo.dongti.activity.MatchConsultationActivity;
import com.galnevo.dongti.activity.MatchTrailerActivity;
import com.galnevo.dongti.activity.MyConsultationActivity;
import com.galnevo.dongti.activity.NewsDetail;
import com.galnevo.dongti.fragment.BookingFragment;
import com.galnevo.dongti.fragment.BookingFragment2;
import com.galnevo.dongti.fragment.ConsultationFragment;
import com.galnevo.dongti.fragment.IntroductionFragment;
import com.galnevo.dongti.fragment.MatchFragment;
import com.galnevo.dongti.fragment.MatchNewsFragment;
import com.galnevo.dongti.fragment.TrailerFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The 赛事 page of the home tab, the forecast detail, its questions and asking one. */
public class MatchTest extends AppTestBase {

    @Test
    public void subTabsSwitchBetweenForecastsAndTheThreeNewsParts() {
        MainActivity main = start(MainActivity.class);
        View page = matchPage(main);
        MatchFragment match = find(main.getSupportFragmentManager(), MatchFragment.class);
        TrailerFragment forecasts = find(match.getChildFragmentManager(), TrailerFragment.class);
        assertEquals("预告", text(page, R.id.fm_rb_one));
        assertTrue(forecasts.isVisible());
        String[] parts = {"介绍", "现场", "回顾"};
        int[] tabs = {R.id.fm_rb_two, R.id.fm_rb_three, R.id.fm_rb_four};
        for (int i = 0; i < 3; i++) {
            assertEquals(parts[i], text(page, tabs[i]));
            page.findViewById(tabs[i]).performClick();
            idle();
            assertFalse(forecasts.isVisible());
            // After each tap exactly one child fragment of the match page may be visible.
            int shown = 0;
            for (Fragment f : match.getChildFragmentManager().getFragments()) {
                shown += f.isVisible() ? 1 : 0;
            }
            assertEquals(1, shown);
        }
        page.findViewById(R.id.fm_rb_one).performClick();
        idle();
        assertTrue(forecasts.isVisible());
        // Returning to 预告 shows the same forecast fragment instance, not a new one.
        assertSame(forecasts, find(match.getChildFragmentManager(), TrailerFragment.class));
    }

    @Test
    public void forecastListRefreshesLoadsMoreAndOpensTheDetail() {
        MainActivity main = start(MainActivity.class);
        matchPage(main);
        View forecasts = forecastPage(main);
        ListView list = forecasts.findViewById(R.id.fm_trailer_list);
        // The first load brings one page of 10 forecasts.
        assertEquals(10, list.getAdapter().getCount());
        View first = list.getChildAt(0);
        assertEquals("城市业余篮球联赛总决赛", text(first, R.id.tv_match_event_name));
        assertFalse(text(first, R.id.tv_match_venue).isEmpty());
        assertTrue(text(first, R.id.tv_match_begin_date).endsWith(" 19:00"));
        assertFalse(text(first, R.id.tv_news_source_from_nm).isEmpty());

        // The first pull-up fails and adds nothing; the second loads the remaining 2, giving 12,
        // the whole list.
        PointsTest.failNextRequest();
        pullUp(forecasts, list);
        pullUp(forecasts, list);
        assertEquals(12, list.getAdapter().getCount());
        ShadowToast.reset();
        // Another pull-up finds nothing more and only shows the all-loaded toast.
        pullUp(forecasts, list);
        assertEquals("已加载全部数据", ShadowToast.getTextOfLatestToast());
        assertEquals(12, list.getAdapter().getCount());
        // Back to the top, so the drag below starts a refresh instead of scrolling.
        list.setSelection(0);
        idle();
        drag(forecasts.findViewById(R.id.refreshLayout), 1000);
        // The row tapped during the refresh still carries its old data, forecast seq 1.
        shadowOf(list).performItemClick(0); // while the refresh is on its way
        assertEquals(1, shadowOf(main).getNextStartedActivity().getIntExtra("match_forecast_seq", -1));
        settle(forecasts);
        // A finished refresh leaves only the first page of 10 rows.
        assertEquals(10, list.getAdapter().getCount());

        shadowOf(list).performItemClick(1);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(MatchTrailerActivity.class.getName(), intent.getComponent().getClassName());
        // The second row carries forecast seq 2.
        assertEquals(2, intent.getIntExtra("match_forecast_seq", -1));
    }

    @Test
    public void matchNewsPartsListTheirOwnNewsPageAndOpenTheDetail() {
        MainActivity main = start(MainActivity.class);
        View page = matchPage(main);
        MatchFragment match = find(main.getSupportFragmentManager(), MatchFragment.class);
        int[] tabs = {R.id.fm_rb_two, R.id.fm_rb_three, R.id.fm_rb_four};
        String[] marks = {"：赛事介绍与看点", "现场：", "回顾："};
        View part = null;
        // Each part shows its own news fragment; its rows 0, 3, 6 and 9 must carry that part's
        // mark in the title.
        for (int i = 0; i < 3; i++) {
            page.findViewById(tabs[i]).performClick();
            idle();
            for (Fragment f : match.getChildFragmentManager().getFragments()) {
                if (f instanceof MatchNewsFragment && f.isVisible()) {
                    part = f.getView();
                }
            }
            settle(part);
            RecyclerView list = part.findViewById(R.id.recyclerView);
            assertEquals(10, list.getAdapter().getItemCount());
            for (int r = 0; r < 10; r += 3) {
                assertTrue(text(row(list, r), R.id.news_title).contains(marks[i]));
            }
        }
        // The list of the last part, 回顾, is used for the rest of the test.
        RecyclerView list = part.findViewById(R.id.recyclerView);
        // The pull-up loads the remaining 4 rows, 10 + 4 = 14.
        pullUp(part, list);
        assertEquals(14, list.getAdapter().getItemCount());
        ShadowToast.reset();
        pullUp(part, list);
        assertEquals("已加载全部数据", ShadowToast.getTextOfLatestToast());
        row(list, 0);
        // The refresh that follows fails, and the later pull-up finds nothing more to load, so all
        // 14 rows stay.
        PointsTest.failNextRequest();
        drag(part.findViewById(R.id.refreshLayout), 1000);
        settle(part);
        pullUp(part, list);
        assertEquals(14, list.getAdapter().getItemCount()); // a failed refresh keeps the rows and their page
        row(list, 0);
        drag(part.findViewById(R.id.refreshLayout), 1000);
        settle(part);
        // A refresh that succeeds cuts the list back to the first page of 10.
        assertEquals(10, list.getAdapter().getItemCount());

        row(list, 0).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(NewsDetail.class.getName(), intent.getComponent().getClassName());
        NewsDetail detail = Robolectric.buildActivity(NewsDetail.class, intent).setup().get();
        settle(detail.getWindow().getDecorView());
        // The detail screen loads the article page named by the news_seq the row passed.
        assertTrue(shadowOf((WebView) detail.findViewById(R.id.web_view)).getLastLoadedUrl()
                .endsWith("/page/article/" + intent.getIntExtra("news_seq", 0)));
    }

    @Test
    public void forecastDetailShowsTheHeaderAndFourTabs() {
        MainActivity main = start(MainActivity.class);
        matchPage(main);
        ListView list = forecastPage(main).findViewById(R.id.fm_trailer_list);
        View first = list.getChildAt(0);
        MatchTrailerActivity detail = openForecast(main, list).get();
        View screen = detail.getWindow().getDecorView();
        assertEquals("赛事预告", text(screen, R.id.title_tv_text));
        // The detail header repeats the name, venue and start time shown by the list's first row.
        assertEquals(text(first, R.id.tv_match_event_name), text(screen, R.id.tv_match_event_name));
        assertEquals(text(first, R.id.tv_match_venue), text(screen, R.id.tv_match_venue));
        assertEquals(text(first, R.id.tv_match_begin_date), text(screen, R.id.tv_match_begin_date));
        assertEquals("东体", text(screen, R.id.tv_news_source_from_nm));

        String[] pages = {"summary", "booking", "traffic"};
        Class<?>[] types = {IntroductionFragment.class, BookingFragment.class, BookingFragment2.class};
        String[] titles = {"简介", "订票", "交通"};
        for (int i = 0; i < 3; i++) {
            tapTitle(detail, titles[i]);
            View tab = find(detail.getSupportFragmentManager(), types[i].asSubclass(Fragment.class)).getView();
            String url = shadowOf((WebView) tab.findViewById(R.id.webview)).getLastLoadedUrl();
            // Each web tab loads its page for forecast 1, such as /page/summary/1.
            assertTrue(url, url.endsWith("/page/" + pages[i] + "/1"));
        }
        ListView questions = questionTab(detail).findViewById(R.id.list_view);
        assertTrue(questions.getAdapter().getCount() > 0);
        // The first question's text ends with its subject.
        assertTrue(((TextView) questions.getAdapter().getView(0, null, questions).findViewById(R.id.tv)).getText().toString()
                .endsWith("儿童需要购票吗？"));
    }

    @Test
    public void questionDetailShowsTheQuestionAndItsAnswer() {
        MainActivity main = start(MainActivity.class);
        matchPage(main);
        MatchTrailerActivity detail = openForecast(main, (ListView) forecastPage(main).findViewById(R.id.fm_trailer_list)).get();
        ListView questions = questionTab(detail).findViewById(R.id.list_view);
        shadowOf(questions).performItemClick(0);
        Intent intent = shadowOf(detail).getNextStartedActivity();
        MatchConsultationActivity question = Robolectric.buildActivity(MatchConsultationActivity.class, intent).setup().get();
        View screen = question.getWindow().getDecorView();
        assertEquals("问题：儿童需要购票吗？", text(screen, R.id.tv_question));
        assertEquals("身高1.2米以下的儿童可免票入场吗？", text(screen, R.id.tv_question_content));
        // Only the time part of the dates is checked.
        assertTrue(text(screen, R.id.tv_asked_date).endsWith(" 10:20"));
        assertEquals("回复：儿童需要购票吗？", text(screen, R.id.tv_answer));
        assertEquals("身高1.2米以下儿童由成人陪同可免票入场，不单独占座。", text(screen, R.id.tv_answer_content));
        assertTrue(text(screen, R.id.tv_answered_date).endsWith(" 09:00"));
    }

    @Test
    public void askingAQuestionNeedsBothFieldsAndALoginAndListsItOnReturn() {
        MainActivity main = start(MainActivity.class);
        matchPage(main);
        ActivityController<MatchTrailerActivity> controller =
                openForecast(main, (ListView) forecastPage(main).findViewById(R.id.fm_trailer_list));
        MatchTrailerActivity detail = controller.get();
        questionTab(detail).findViewById(R.id.btn_consultation).performClick();
        Intent intent = shadowOf(detail).getNextStartedActivity();
        // The ask screen is told which forecast, seq 1, the question belongs to.
        assertEquals(1, intent.getIntExtra("match_forecast_seq", -1));
        // The detail screen is stopped while the ask screen is in front, as on a device.
        controller.pause().stop();
        MyConsultationActivity ask = Robolectric.buildActivity(MyConsultationActivity.class, intent).setup().get();

        // A subject of spaces counts as empty, so the form is refused even with content filled in.
        type(ask, R.id.et_question_subject, "  ");
        type(ask, R.id.et_question_content, "场馆几点开门？");
        click(ask, R.id.btn_confirm);
        assertEquals("主题或内容不能为空！", ShadowToast.getTextOfLatestToast());

        // nanoTime keeps the subject unique, so the list check below cannot match a question left
        // by an earlier run.
        String subject = "开门时间" + System.nanoTime();
        type(ask, R.id.et_question_subject, subject);
        click(ask, R.id.btn_confirm);
        // Without a login the ask screen refuses and opens the login screen.
        assertEquals("请登录！", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), shadowOf(ask).getNextStartedActivity().getComponent().getClassName());

        login();
        // After login the same form is sent again and accepted.
        click(ask, R.id.btn_confirm);
        waitForToast("提交成功！");
        assertTrue(ask.isFinishing());

        final ViewPager tabs = detail.findViewById(R.id.view_pager);
        final PagerAdapter before = tabs.getAdapter();
        // Resuming the detail screen reloads its tabs; a new adapter on the pager shows the reload
        // has arrived.
        controller.restart().resume();
        waitFor(() -> tabs.getAdapter() != before);
        ListView questions = questionTab(detail).findViewById(R.id.list_view);
        String last = ((TextView) questions.getAdapter().getView(questions.getAdapter().getCount() - 1, null, questions)
                .findViewById(R.id.tv)).getText().toString();
        // The new question is the last row, its text ending with "." and the subject.
        assertTrue(last, last.endsWith("." + subject));
        // The app never clears this flag; cleared here so later tests' detail screens load once.
        MatchTrailerActivity.refreshOnResume = false;
    }

    /** Taps the 赛事 title of the home tab and returns the match page. */
    private static View matchPage(MainActivity main) {
        // Shows the match page through its title in the home tab's indicator.
        tapText(main.findViewById(R.id.magic_indicator), "赛事");
        return find(main.getSupportFragmentManager(), MatchFragment.class).getView();
    }

    /** The 预告 list, once its first load has come in. */
    private static View forecastPage(MainActivity main) {
        View page = find(main.getSupportFragmentManager(), TrailerFragment.class).getView();
        // Waits for the first load so callers can read the rows at once.
        settle(page);
        return page;
    }

    /** Taps the first forecast and opens the screen it asks for, with its answer in. */
    private static ActivityController<MatchTrailerActivity> openForecast(Activity main, ListView list) {
        // The tapped row's started intent is popped here and used to build the detail screen.
        shadowOf(list).performItemClick(0);
        ActivityController<MatchTrailerActivity> controller =
                Robolectric.buildActivity(MatchTrailerActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        final View screen = controller.get().getWindow().getDecorView();
        // A filled event name shows the detail's own request has been answered.
        waitFor(() -> text(screen, R.id.tv_match_event_name).length() > 0);
        return controller;
    }

    private static View questionTab(MatchTrailerActivity detail) {
        // The tab titles exist only once the pager has its adapter, so tapping earlier would find
        // no 咨询 title.
        waitFor(() -> ((ViewPager) detail.findViewById(R.id.view_pager)).getAdapter() != null);
        tapTitle(detail, "咨询");
        ConsultationFragment tab = find(detail.getSupportFragmentManager(), ConsultationFragment.class);
        assertNotNull(tab.getView());
        return tab.getView();
    }

    private static void tapTitle(MatchTrailerActivity detail, String title) {
        tapText(detail.findViewById(R.id.magic_indicator), title);
    }

    /** Taps the view showing this text inside the given view. */
    private static void tapText(View root, String label) {
        // Each matching text view is tapped, followed by an idle so the tap's work runs before the
        // search goes on.
        if (root instanceof TextView && label.equals(((TextView) root).getText().toString())) {
            root.performClick();
            idle();
            return;
        }
        if (root instanceof ViewGroup) {
            // The search goes on through every child after a match, so each view with this text is
            // tapped.
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                tapText(((ViewGroup) root).getChildAt(i), label);
            }
        }
    }
}
