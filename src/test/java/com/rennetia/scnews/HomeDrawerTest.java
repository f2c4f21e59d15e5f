/*
 * Drives HomeActivity and MoreActivity under Robolectric against a NewsServer started per test,
 * checking which page, title and news texts appear after taps on the two side menus, the channel
 * radios and list rows. Each test builds its activity through home() or more(), then reads the
 * screen through title(), content() and shown(), which look only at the title bar and the
 * R.id.container area. Static fields in the channel fragments, ApiHelper and LocationClient
 * outlive a single test, so setUp resets them before each test; tearDown releases the image loader
 * and stops the server.
 */
package com.rennetia.scnews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.rennetia.scnews.entiy.ArticleEntity;
import com.rennetia.scnews.entiy.LeftEntity;
import com.rennetia.scnews.server.NewsServer;
import com.rennetia.scnews.ui.AdviceFeedbackActivity;
import com.rennetia.scnews.ui.CopytRightActivity;
import com.rennetia.scnews.ui.DingZhiliuliangActivity;
import com.rennetia.scnews.ui.LoginActivity;
import com.rennetia.scnews.ui.SettingActivity;
import com.rennetia.scnews.ui.HomeActivity;
import com.rennetia.scnews.ui.MoreActivity;
import com.rennetia.scnews.ui.fragment.ChengShiFragment;
import com.rennetia.scnews.ui.fragment.GetNewsByIdFragment;
import com.rennetia.scnews.ui.fragment.HuoDongFragment;
import com.rennetia.scnews.ui.fragment.KanTianXiaFragment;
import com.rennetia.scnews.ui.fragment.Menu_left_Fragment;
import com.rennetia.scnews.ui.fragment.Menu_left_Web_Fragment;
import com.rennetia.scnews.ui.fragment.MinShengWenZhengFragment;
import com.rennetia.scnews.ui.fragment.QuDuFragment;
import com.rennetia.scnews.ui.fragment.ReDianZhuanTiFragment;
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
import org.robolectric.annotation.Config;

import java.util.Arrays;

/** The start screen, its two menus, the fixed and server channels, MoreActivity. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class HomeDrawerTest {

    /**
     * Started in setUp and stopped in tearDown, so no test shares a server with another; baseUrl()
     * gives the address that page links are built on.
     */
    private NewsServer server;

    @Before
    public void setUp() throws Exception {
        server = NewsServer.start();
        // The flash fields are static, so a value left by one test would carry into the next;
        // zeroing every channel's field gives all channels the same starting state.
        TodayScNewsFragment.flash = ScZhengwuFragment.flash = ChengShiFragment.flash = ReDianZhuanTiFragment.flash
                = MinShengWenZhengFragment.flash = KanTianXiaFragment.flash = ShengHuoZiXunFragment.flash
                = QuDuFragment.flash = HuoDongFragment.flash = 0;
        // Also static, so without this it would keep whatever news type an earlier test set.
        ApiHelper.newstype = 0;
        // Clears any location fix so no test starts with one left by another.
        LocationClient.setFix(null);
    }

    @After
    public void tearDown() {
        // ImageLoader is a process-wide singleton; destroying it lets the next test's activity
        // configure it again instead of finding this test's instance.
        ImageLoader.getInstance().destroy();
        server.stop();
    }

    /** Today's news: banner (focus 1) and rows; the drawer's lists from the server (right: images only); a guest's header; both icons. */
    @Test
    public void startShowsTodayNewsAndOpensBothMenus() {
        HomeActivity a = home();
        assertEquals("今日四川", title(a));
        assertTrue(shown(a, "四川春季旅游推介会在成都开幕"));
        // Both menus live in the activity; the checks below expect opening one to hide the other.
        ListView left = a.findViewById(R.id.menu_left);
        ListView right = a.findViewById(R.id.right_menu);
        a.findViewById(R.id.ac_menu_left).performClick();
        // The left list's names come from the server, so the wait polls until they have arrived as
        // well as until the menu is open; List.equals compares in order, so the four names must
        // appear in this order.
        assertTrue(TestUtil.waitFor(() -> left.isShown() && !right.isShown()
                && TestUtil.visibleTexts(left).equals(Arrays.asList("新闻小主播", "图片四川", "读者来稿", "关于我们"))));
        a.findViewById(R.id.ac_menu_right).performClick();
        // Two children means the right list holds two server entries; item 1 is checked through
        // the adapter's entity because the right list shows images only, not names.
        assertTrue(TestUtil.waitFor(() -> right.isShown() && !left.isShown()
                && right.getChildCount() == 2));
        assertEquals("天气预报", ((LeftEntity) right.getAdapter().getItem(1)).name);
        // With no one logged in, the login entry shows and the user name stays hidden.
        assertTrue(a.findViewById(R.id.login_reg).isShown());
        assertFalse(a.findViewById(R.id.nameuser).isShown());
        Object[][] entries = {{R.id.login_reg, LoginActivity.class}, {R.id.advice_feedback, AdviceFeedbackActivity.class},
                {R.id.software_setting, SettingActivity.class}, {R.id.copyright, CopytRightActivity.class},
                {R.id.dingzhiliuliang1, DingZhiliuliangActivity.class}};
        // getNextStartedActivity removes the intent it returns, so each pass sees only the
        // activity started by its own click.
        for (Object[] e : entries) {
            a.findViewById((Integer) e[0]).performClick();
            assertEquals(((Class<?>) e[1]).getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        }
        // This entry is checked by its toast text rather than by a started activity.
        a.findViewById(R.id.recommended_application).performClick();
        assertEquals("应用推荐", ShadowToast.getTextOfLatestToast());
    }

    /** Each radio: its fragment, its title and the rows (and banner, where it has focus items) of its news type. */
    @Test
    public void eachFixedChannelShowsItsNewsType() {
        HomeActivity a = home();
        // Each row holds radio id, expected fragment class, expected title, then one or more texts
        // that must show; the text part varies in length, e.g. 热点专题 and 活动 carry two each.
        Object[][] channels = {
                {R.id.nav_sc_zhengwu, ScZhengwuFragment.class, "四川政务", "省政府常务会议研究部署重点工作"},
                {R.id.nav_city_news, ChengShiFragment.class, "城市", "成都新增公共自行车站点200个"},
                {R.id.nav_hot_project, ReDianZhuanTiFragment.class, "热点专题", "专题：大熊猫保护", "专题：天府文化"},
                {R.id.nav_people_wenzheng, MinShengWenZhengFragment.class, "民生问政", "老旧小区改造进展如何？", "市民反映小区停车难 有关部门回应"},
                {R.id.nav_look_world, KanTianXiaFragment.class, "看天下", "全球气候大会达成新协议"},
                {R.id.nav_Life_information, ShengHuoZiXunFragment.class, "生活资讯", "春季养生小常识"},
                {R.id.nav_like_read, QuDuFragment.class, "趣读", "川菜里的“麻”从何而来"},
                {R.id.nav_activity, HuoDongFragment.class, "活动", "读者见面会报名开始", "“美丽四川”摄影大赛征稿"},
                {R.id.nav_today_sc_news, TodayScNewsFragment.class, "今日四川", "成都地铁新线开通试运营"},
        };
        View left = a.findViewById(R.id.menu_left);
        // The left menu is reopened on every pass because the condition below expects a radio tap
        // to close it.
        for (Object[] c : channels) {
            a.findViewById(R.id.ac_menu_left).performClick();
            assertTrue(TestUtil.waitFor(left::isShown));
            a.findViewById((Integer) c[0]).performClick();
            // copyOfRange from index 3 to the end turns the trailing texts into a String[] for
            // shown(); for 民生问政 that is its two question rows. The title is passed as the failure
            // message so a failing pass names its channel. Today's news comes last, so the loop
            // also checks switching back to the start channel.
            assertTrue(c[2].toString(), TestUtil.waitFor(() -> c[1].equals(content(a).getClass())
                    && shown(a, Arrays.copyOfRange(c, 3, c.length, String[].class)) && !left.isShown()));
            assertEquals(c[2], title(a));
        }
    }

    /** 看天下's rows: a GIF opens its article once the finger lifts, not when a scroll takes the touch; a row without a picture shows no earlier one. */
    @Test
    public void gifRowOpensOnATapAndRowsWithoutPictureShowNone() {
        HomeActivity a = home();
        a.findViewById(R.id.ac_menu_left).performClick();
        a.findViewById(R.id.nav_look_world).performClick();
        assertTrue(TestUtil.waitFor(() -> content(a) instanceof KanTianXiaFragment && shown(a, "动图：极光点亮北欧夜空")));
        // getRefreshableView gives the inner ListView, whose adapter positions count its header
        // views first.
        ListView list = ((PullToRefreshListView) content(a).getView().findViewById(R.id.mFragmentModuleListView))
                .getRefreshableView();
        // h shifts positions past the headers, so h + 2 is the GIF row (id 68) and h + 3 the row
        // with no picture (id 69).
        int h = list.getHeaderViewsCount(); // rows 39 (picture), 40 (text), 68 (GIF), 69 (no picture)
        // A null convertView makes the adapter build a fresh row.
        View gifRow = list.getAdapter().getView(h + 2, null, list);
        WebView gif = gifRow.findViewById(R.id.default_layoutnews_thumb_web);
        assertEquals(View.VISIBLE, gif.getVisibility());
        // DOWN followed by CANCEL, as when a scrolling parent takes the gesture, must start
        // nothing.
        gif.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        gif.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 5, 50, 0));
        assertNull(shadowOf(a).getNextStartedActivity());
        // DOWN then UP at the same point is a tap; it must start one activity whose "entity" extra
        // is article 68, and the null check after it proves no second start.
        gif.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        gif.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 5, 0));
        assertEquals(68, ((ArticleEntity) shadowOf(a).getNextStartedActivity().getSerializableExtra("entity")).id);
        assertNull(shadowOf(a).getNextStartedActivity());
        // Reusing the GIF row's view for row h + 3 must hide its WebView, so the GIF does not
        // linger in a row that has no picture.
        list.getAdapter().getView(h + 3, gifRow, list);
        assertEquals(View.GONE, gif.getVisibility());
        // The picture row h is built first and its view then reused for h + 3; no URI still
        // loading into the ImageView means the earlier picture's load did not carry over.
        View plain = list.getAdapter().getView(h + 3, list.getAdapter().getView(h, null, list), list);
        assertNull(ImageLoader.getInstance().getLoadingUriForView((ImageView) plain.findViewById(R.id.default_layoutnews_thumb)));
    }

    /** Left-list entries: style 0 banner and news rows, 1 two columns (3 entries, 2 rows), 2 one column, 3 its link. */
    @Test
    public void serverChannelsShowAsTheirStyleSays() {
        HomeActivity a = home();
        ListView left = a.findViewById(R.id.menu_left);
        a.findViewById(R.id.ac_menu_left).performClick();
        // Four children means all four server entries are in the left list before any is clicked.
        assertTrue(TestUtil.waitFor(() -> left.isShown() && left.getChildCount() == 4));
        // Each row holds left-list position, title, a layout id expected in the first news row,
        // the number of list rows, then texts that must show; style 1 fits three entries into two
        // rows (3 / 2 rounded up).
        Object[][] channels = {
                {0, "新闻小主播", R.id.voide_ly_news_title, 2, "小主播带你逛宽窄巷子", "小主播探访熊猫谷", "小主播体验蜀绣"},
                {1, "图片四川", R.id.gjbiaotitwot, 2, "峨眉金顶日出", "稻城亚丁秋景", "都江堰放水节"},
                {2, "读者来稿", R.id.gjbiaoti, 2, "读者来稿：我的家乡变了样", "读者来稿：第一次去九寨"},
        };
        for (Object[] c : channels) {
            int row = (Integer) c[0];
            // The position is also passed as the item id.
            left.performItemClick(left.getChildAt(row), row, row);
            assertTrue(c[1].toString(), TestUtil.waitFor(() -> content(a) instanceof Menu_left_Fragment
                    && shown(a, Arrays.copyOfRange(c, 4, c.length, String[].class))));
            assertEquals(c[1], title(a));
            ListView list = ((PullToRefreshListView) content(a).getView().findViewById(R.id.mFragmentModuleListView))
                    .getRefreshableView();
            // Headers and footers are subtracted, so the count is news rows only.
            assertEquals(c[3], list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
            assertNotNull(list.getChildAt(list.getHeaderViewsCount()).findViewById((Integer) c[2]));
            // The clicked row's title turns red; the next row, (row + 1) % 4, must not, so only
            // the chosen entry is marked.
            assertTrue(TestUtil.waitFor(() -> rowColor(left, row) == Color.RED));
            assertNotEquals(Color.RED, rowColor(left, (row + 1) % 4));
            // Picking a server channel unchecks the start channel's radio.
            assertFalse(((RadioButton) a.findViewById(R.id.nav_today_sc_news)).isChecked());
            if (row == 1) { // the last row, holding entry 3 alone, drawn into the full first row shows no right cell
                View first = list.getChildAt(list.getHeaderViewsCount());
                View last = list.getAdapter().getView(list.getHeaderViewsCount() + 1, first, list);
                // INVISIBLE, not GONE, is expected, so the empty cell keeps its space in the row.
                assertEquals(View.INVISIBLE, last.findViewById(R.id.shuanggjright).getVisibility());
            }
        }
        // Entry 3 opens a web page instead of a news list; its URL is the server's address plus
        // the article path.
        left.performItemClick(left.getChildAt(3), 3, 3);
        assertTrue(TestUtil.waitFor(() -> content(a) instanceof Menu_left_Web_Fragment));
        assertEquals("关于我们", title(a));
        WebView web = a.findViewById(R.id.menu_leftweb_la);
        assertEquals(server.baseUrl() + "/article/90.html", shadowOf(web).getLastLoadedUrl());
    }

    /** MoreActivity: the news of channel "eid" under "title"; 更多播报 shows as 新闻小主播; back closes it. */
    @Test
    public void moreActivityShowsTheChannelUnderItsTitle() {
        // eid picks the channel and title the heading, but 101 with 更多播报 shows under 新闻小主播, so the
        // heading is not always the passed title.
        MoreActivity more = more(101, "更多播报");
        assertEquals("新闻小主播", title(more));
        assertTrue(TestUtil.waitFor(() -> content(more) instanceof GetNewsByIdFragment
                && shown(more, "小主播带你逛宽窄巷子", "小主播探访熊猫谷", "小主播体验蜀绣")));
        // In MoreActivity the left menu button closes the screen, so isFinishing is the check.
        more.findViewById(R.id.ac_menu_left).performClick();
        assertTrue(more.isFinishing());
        // Unlike 更多播报, this title is shown as passed.
        MoreActivity notices = more(2001, "通知公告");
        assertEquals("通知公告", title(notices));
        assertTrue(TestUtil.waitFor(() -> shown(notices, "关于赛事期间交通管制的通知")));
    }

    /** The start screen once today's first page is shown. */
    private static HomeActivity home() {
        // setup() runs create, start and resume; the wait then holds until the first page's row
        // has loaded from the server.
        HomeActivity a = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertTrue(TestUtil.waitFor(() -> shown(a, "成都地铁新线开通试运营")));
        return a;
    }

    /**
     * Builds MoreActivity from an intent carrying eid and title; unlike home(), it does not wait
     * for news.
     */
    private static MoreActivity more(int eid, String title) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MoreActivity.class)
                .putExtra("eid", eid).putExtra("title", title);
        return Robolectric.buildActivity(MoreActivity.class, intent).setup().get();
    }

    private static String title(Activity a) {
        return ((TextView) a.findViewById(R.id.ac_menu_title)).getText().toString();
    }

    /**
     * Whatever page is currently shown sits in R.id.container.
     */
    private static Fragment content(FragmentActivity a) {
        return a.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** Whether the content area shows every text. */
    private static boolean shown(Activity a, String... texts) {
        // containsAll ignores order and extra texts, so other rows may be visible too.
        return TestUtil.visibleTexts(a.findViewById(R.id.container)).containsAll(Arrays.asList(texts));
    }

    /**
     * getChildAt counts visible rows, so row matches the list position only while the first row is
     * at the top.
     */
    private static int rowColor(ListView left, int row) {
        return ((TextView) left.getChildAt(row).findViewById(R.id.menu_item_title)).getCurrentTextColor();
    }
}
