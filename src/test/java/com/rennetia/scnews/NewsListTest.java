/*
 * Drives HomeActivity's news channels against a local NewsServer under Robolectric. It checks list
 * rows and what tapping them opens, paging through pull gestures, error and offline toasts, and
 * each channel's cached first page. setUp resets the static refresh fields of the three channel
 * fragments and ApiHelper.newstype, starts the server and waits for the first page of 10 rows. The
 * helpers always read the fragment currently in R.id.container, so every check follows whichever
 * channel was selected last. Gestures are synthetic MotionEvents, and waits pump the paused main
 * looper through TestUtil.waitFor.
 */
package com.rennetia.scnews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.rennetia.scnews.base.BaseNewsTypeListFragment;
import com.rennetia.scnews.entiy.ArticleEntity;
import com.rennetia.scnews.server.NewsServer;
import com.rennetia.scnews.ui.HomeActivity;
import com.rennetia.scnews.ui.ImageDetailsActivity;
import com.rennetia.scnews.ui.NewsDetailsActivity;
import com.rennetia.scnews.ui.ZhanTiListActivity;
import com.rennetia.scnews.ui.fragment.ScZhengwuFragment;
import com.rennetia.scnews.ui.fragment.ShengHuoZiXunFragment;
import com.rennetia.scnews.ui.fragment.TodayScNewsFragment;
import com.rennetia.scnews.util.ApiHelper;
import com.rennetia.scnews.widgets.pull.PullToRefreshListView;
import com.rennetia.zhcy.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Set;

/** Today's news in HomeActivity: paging, taps by articleType, offline, errors, the first-page cache. */
@RunWith(RobolectricTestRunner.class)
public class NewsListTest {

    /**
     * Started fresh in each setUp and stopped in tearDown, so each test gets a new server.
     */
    private NewsServer server;
    private HomeActivity home;

    @Before
    public void setUp() throws Exception {
        // These fields are static and outlive any one activity, so they are reset before every
        // test.
        TodayScNewsFragment.flash = 0;
        TodayScNewsFragment.lastUpdateTime = -1;
        ScZhengwuFragment.flash = 0;
        ScZhengwuFragment.lastUpdateTime = -1;
        ShengHuoZiXunFragment.flash = 0;
        ShengHuoZiXunFragment.lastUpdateTime = -1;
        ApiHelper.newstype = 0;
        LocationClient.setFix(null);
        server = NewsServer.start();
        // setup() runs the activity through create, start and resume, so the today channel
        // fragment issues its first request here.
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // rows() excludes the header, so 10 means one full page; the 20 second timeout is longer
        // than waitFor's 10 second default.
        assertTrue(TestUtil.waitFor(() -> rows() == 10, 20000));
    }

    @After
    public void tearDown() {
        // Destroys the ImageLoader singleton so the next test's activity starts with a fresh one.
        ImageLoader.getInstance().destroy();
        server.stop();
    }

    @Test
    public void pullsPageTheListAndTapsOpenTheScreenOfTheArticleType() {
        ListView list = pullView().getRefreshableView();
        // rows: header, then 4 (type 0), 5 (1), 60 (4), 6 (2), 7 (3), 8 (5), ...
        assertEquals("成都地铁新线开通试运营", text(row(1), R.id.default_layout_news_title));
        // Position 0 is the list header, so row(1) is the first article. Its type 0 layout hides
        // the wz layout, while row 6 uses the wz layout and hides df.
        assertEquals(View.GONE, row(1).findViewById(R.id.wz_layout).getVisibility());
        assertEquals("组图：九寨沟秋色正浓", text(row(2), R.id.tuji_layout_title));
        assertEquals("专题：四川两会", text(row(3), R.id.zhuanti_layout_title));
        assertEquals("视频：大熊猫基地迎来新生幼崽", text(row(4), R.id.voide_ly_news_title));
        assertEquals("音频：川剧名段欣赏", text(row(5), R.id.voice_ly_news_title));
        assertEquals("全省春耕生产进展顺利", text(row(6), R.id.wz_layout_news_title));
        assertEquals(View.GONE, row(6).findViewById(R.id.df_layout).getVisibility());

        // Positions follow the row comment above: 3 is type 4 and opens the topic list, 2 is type
        // 1 and opens image details, and 4 is the article with id 6.
        assertEquals(ZhanTiListActivity.class.getName(), tap(list, 3).getComponent().getClassName());
        assertEquals(ImageDetailsActivity.class.getName(), tap(list, 2).getComponent().getClassName());
        Intent article = tap(list, 4);
        assertEquals(NewsDetailsActivity.class.getName(), article.getComponent().getClassName());
        assertEquals(6, ((ArticleEntity) article.getSerializableExtra("entity")).id);
        // banner pages: focus 1 and 3 are articles, 2 an image set
        ViewGroup banner = (ViewGroup) home.findViewById(R.id.banner_viewpager);
        Set<String> screens = new HashSet<>();
        // getNextStartedActivity consumes the intent it returns, so each loop pass reads only the
        // intent its own click started.
        for (int i = 0; i < banner.getChildCount(); i++) {
            banner.getChildAt(i).performClick();
            Intent next = shadowOf(home).getNextStartedActivity();
            ArticleEntity entity = (ArticleEntity) next.getSerializableExtra("entity");
            String expected = (entity.id == 2 ? ImageDetailsActivity.class : NewsDetailsActivity.class).getName();
            assertEquals(expected, next.getComponent().getClassName());
            screens.add(expected);
        }
        // Both kinds of screen must have been reached, not just one.
        assertEquals(2, screens.size());

        // Pushing up from the bottom appends page 2: 10 rows become 20.
        drag(false);
        assertTrue(TestUtil.waitFor(() -> rows() == 20));
        // Adapter index 0 is the header and 1 to 10 are page 1, so index 11 is the first article
        // of page 2.
        assertEquals("省气象台发布降温预报", ((ArticleEntity) list.getAdapter().getItem(11)).title);
        // Pulling down refreshes and replaces the list with page 1 alone, back to 10 rows.
        drag(true);
        assertTrue(TestUtil.waitFor(() -> rows() == 10));
        assertEquals("成都地铁新线开通试运营", ((ArticleEntity) list.getAdapter().getItem(1)).title);
    }

    @Test
    public void emptyOrFailedPageKeepsThePageNumberAndErrorsAreShown() throws Exception {
        // The server's third page holds 5 rows: 10, then 20, then 25, with pageIndex at 3.
        drag(false);
        assertTrue(TestUtil.waitFor(() -> rows() == 20));
        drag(false);
        assertTrue(TestUtil.waitFor(() -> rows() == 25));
        assertEquals(3, pageIndex());
        // A fourth page comes back empty, so the toast shows, the rows stay at 25 and pageIndex
        // does not advance.
        drag(false);
        toast("没有更多最新新闻了,请稍后再试.");
        assertEquals(25, rows());
        assertEquals(3, pageIndex());

        // The app reads its base URL from this property, and the server answers requests under
        // /none with 404.
        System.setProperty("scnews.api", server.baseUrl() + "/none");
        drag(false);
        toast("请求错误,请稍后重试.错误代码:404");
        assertEquals(3, pageIndex());
        // Cleared so the refresh's toast check cannot pass on the toast left by the load-more.
        ShadowToast.reset();
        // A failed refresh keeps the 25 rows it already had, and the pull view returns to rest.
        drag(true);
        toast("请求错误,请稍后重试.错误代码:404");
        assertTrue(TestUtil.waitFor(() -> pullEnded(pullView())));
        assertEquals(25, rows());
    }

    @Test
    public void anAnswerThatIsNotJsonEndsEitherPullOfAChannel() throws Exception {
        // Each entry holds the nav button id, the fragment class it shows and the row count of
        // that channel's first page.
        Object[][] channels = {{R.id.nav_sc_zhengwu, ScZhengwuFragment.class, 2},
                {R.id.nav_Life_information, ShengHuoZiXunFragment.class, 2},
                {R.id.nav_today_sc_news, TodayScNewsFragment.class, 10}};
        for (Object[] c : channels) {
            // The base URL is restored before switching so the channel's first page loads. The
            // previous pass left it pointing at /img.
            System.setProperty("scnews.api", server.baseUrl());
            click((Integer) c[0]);
            assertTrue(TestUtil.waitFor(() -> c[1].equals(fragment().getClass()) && rows() == (Integer) c[2]));
            // Under /img the answer is not JSON, and both the load-more and the refresh must still
            // end.
            System.setProperty("scnews.api", server.baseUrl() + "/img");
            drag(false);
            assertTrue(TestUtil.waitFor(() -> pullEnded(pullView())));
            // A failed load-more leaves pageIndex at 1, and a failed refresh leaves the row count
            // unchanged.
            assertEquals(1, pageIndex());
            drag(true);
            assertTrue(TestUtil.waitFor(() -> pullEnded(pullView())));
            assertEquals(c[2], rows());
        }
    }

    @Test
    public void offlinePullsShowAToastAndEnd() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        // With no active network the app treats itself as offline, so neither pull makes a
        // request.
        shadowOf(cm).setActiveNetworkInfo(null);
        drag(true);
        toast("没有网络,稍后再试.");
        assertTrue(TestUtil.waitFor(() -> pullEnded(pullView())));
        ShadowToast.reset();
        drag(false);
        toast("没有网络,稍后再试.");
        assertTrue(TestUtil.waitFor(() -> pullEnded(pullView())));
        // Both offline pulls leave the first page's 10 rows in place.
        assertEquals(10, rows());
    }

    @Test
    public void channelShownAgainShowsItsCachedPageForThirtyMinutes() {
        click(R.id.nav_sc_zhengwu);
        assertTrue(TestUtil.waitFor(() -> fragment() instanceof ScZhengwuFragment && rows() == 2));
        // From here every request gets a 404, so a toast appears only if the today channel asks
        // the server again.
        System.setProperty("scnews.api", server.baseUrl() + "/none");
        click(R.id.nav_today_sc_news);
        assertTrue(TestUtil.waitFor(() -> fragment() instanceof TodayScNewsFragment && rows() == 10));
        // Pumps the looper for 1.5 s. The null toast afterwards shows that the cached page was
        // shown without any request.
        TestUtil.waitFor(() -> false, 1500);
        assertEquals(null, ShadowToast.getTextOfLatestToast());

        // Backdates the last update by 31 minutes, one past the thirty minute window, so the next
        // showing must reload.
        TodayScNewsFragment.lastUpdateTime = System.currentTimeMillis() - 31 * 60 * 1000L;
        click(R.id.nav_sc_zhengwu);
        assertTrue(TestUtil.waitFor(() -> fragment() instanceof ScZhengwuFragment && rows() == 2));
        click(R.id.nav_today_sc_news);
        // This time the channel does reload; the 404 leaves it with 0 rows.
        toast("请求错误,请稍后重试.错误代码:404");
        assertEquals(0, rows());
    }

    private void click(int radio) {
        home.findViewById(radio).performClick();
    }

    /**
     * The fragment currently in the container, which changes when the nav buttons switch channels.
     */
    private Fragment fragment() {
        return home.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private PullToRefreshListView pullView() {
        return (PullToRefreshListView) fragment().getView().findViewById(R.id.mFragmentModuleListView);
    }

    /**
     * Returns -1 while the fragment, its view or the adapter is not ready, so waits keep polling
     * instead of throwing. Header views are excluded from the count.
     */
    private int rows() {
        Fragment f = fragment();
        if (f == null || f.getView() == null) {
            return -1;
        }
        ListView list = pullView().getRefreshableView();
        return list.getAdapter() == null ? -1 : list.getAdapter().getCount() - list.getHeaderViewsCount();
    }

    /**
     * Builds a fresh row view from the adapter at an adapter position, where position 0 is the
     * header.
     */
    private View row(int position) {
        ListView list = pullView().getRefreshableView();
        return list.getAdapter().getView(position, null, list);
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Passes the position as both position and id, then returns and consumes the intent that the
     * click started.
     */
    private Intent tap(ListView list, int position) {
        list.performItemClick(row(position), position, position);
        return shadowOf(home).getNextStartedActivity();
    }

    /**
     * Waits up to 10 s for the toast, then asserts, so a missing toast fails showing the expected
     * and the latest text.
     */
    static void toast(String text) {
        TestUtil.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    /** Header and footer hints back at rest and the list back in place. */
    static boolean pullEnded(PullToRefreshListView view) {
        // At rest means no scroll offset, with both the header and footer hints back to their
        // normal strings.
        return view.getScrollY() == 0
                && view.getContext().getString(R.string.pull_to_refresh_header_hint_normal).equals(
                text(view, R.id.pull_to_refresh_header_hint_textview))
                && view.getContext().getString(R.string.pushmsg_center_pull_up_text).equals(
                text(view, R.id.pull_to_load_footer_hint_textview));
    }

    /**
     * pageIndex is a private field of BaseNewsTypeListFragment, read by reflection from the
     * current fragment.
     */
    private int pageIndex() throws Exception {
        Field field = BaseNewsTypeListFragment.class.getDeclaredField("pageIndex");
        field.setAccessible(true);
        return field.getInt(fragment());
    }

    /** A finger drag on the pull view: down from the list's top, or up from its bottom. */
    private void drag(boolean down) {
        drag(pullView(), down);
    }

    static void drag(PullToRefreshListView view, boolean down) {
        ListView list = view.getRefreshableView();
        // Scrolls to the edge the gesture starts from and waits up to 2 s for it to show, so the
        // gesture begins with the list at that edge.
        list.setSelection(down ? 0 : list.getCount() - 1);
        TestUtil.waitFor(() -> down ? list.getFirstVisiblePosition() == 0
                : list.getLastVisiblePosition() == list.getCount() - 1, 2000);
        long t = SystemClock.uptimeMillis();
        // The gesture starts from the view's middle and makes 15 moves of 40 px, 600 px in all:
        // positive means down, negative means up.
        float y = view.getHeight() / 2f, step = down ? 40 : -40;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, y, 0));
        for (int i = 1; i <= 15; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i, MotionEvent.ACTION_MOVE, 50, y + i * step, 0));
        }
        // UP is sent where the last move ended, which releases the pull.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 16, MotionEvent.ACTION_UP, 50, y + 15 * step, 0));
    }
}
