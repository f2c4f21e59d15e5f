/*
 * Tests the home screen's other channels against the local NewsServer: the city tab with its
 * location fix, weather header and city picker, the government tab's three report lists, and the
 * topic tab and topic screens with their pull states. setUp zeroes the static flash fields of four
 * fragments and ApiHelper.newstype and clears the LocationClient fix, so no channel keeps a loaded
 * state from an earlier test. start() then sets the fix for the test, builds HomeActivity, waits
 * for today's first 10 rows and switches channel. Pages, weather and images arrive asynchronously,
 * so most checks poll with TestUtil.waitFor. Some tests point the scnews.api property at the
 * server's /img path to get answers that are not JSON.
 */
package com.rennetia.scnews;

import static com.rennetia.scnews.NewsListTest.drag;
import static com.rennetia.scnews.NewsListTest.pullEnded;
import static com.rennetia.scnews.NewsListTest.text;
import static com.rennetia.scnews.NewsListTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.rennetia.scnews.base.BaseListFragment;
import com.rennetia.scnews.base.MyApplication;
import com.rennetia.scnews.entiy.ArticleEntity;
import com.rennetia.scnews.server.NewsServer;
import com.rennetia.scnews.ui.CommonListActivity;
import com.rennetia.scnews.ui.HomeActivity;
import com.rennetia.scnews.ui.NewsDetailsActivity;
import com.rennetia.scnews.ui.ZhanTiListActivity;
import com.rennetia.scnews.ui.ZhuanTiActivity;
import com.rennetia.scnews.ui.fragment.ChengShiFragment;
import com.rennetia.scnews.ui.fragment.ReDianZhuanTiFragment;
import com.rennetia.scnews.ui.fragment.ScZhengwuFragment;
import com.rennetia.scnews.ui.fragment.TodayScNewsFragment;
import com.rennetia.scnews.util.ApiHelper;
import com.rennetia.scnews.util.PreHelper;
import com.rennetia.scnews.widgets.pull.PullToRefreshListView;
import com.rennetia.zhcy.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;

/** City news and weather, the government shortcuts, topics, the location fix. */
@RunWith(RobolectricTestRunner.class)
public class CityTopicTest {

    private NewsServer server;
    /**
     * Kept so tests can drive the activity's lifecycle after start().
     */
    private ActivityController<HomeActivity> controller;
    private HomeActivity home;

    @Before
    public void setUp() throws Exception {
        TodayScNewsFragment.flash = 0;
        ChengShiFragment.flash = 0;
        ScZhengwuFragment.flash = 0;
        ReDianZhuanTiFragment.flash = 0;
        ApiHelper.newstype = 0;
        LocationClient.setFix(null);
        server = NewsServer.start();
    }

    @After
    public void tearDown() {
        LocationClient.setFix(null);
        ImageLoader.getInstance().destroy();
        server.stop();
    }

    @Test
    public void cityTabShowsWeatherAndNewsOfTheFixThenOfThePickedCity() {
        // A fix in Mianyang gives that city's one-row page. The header shows the city name without
        // its trailing 市.
        start(fix("绵阳市"), R.id.nav_city_news, 1);
        assertEquals("绵阳举办科博会", item(list(), 1).title);
        assertEquals("绵阳", text(header(), R.id.address));
        weather("24 ~ 16℃ 空气质量：良");
        assertEquals(R.drawable.weather_cloudy, image(R.id.wheater_image));
        assertEquals(R.drawable.mianyang, image(R.id.weather_image_bg));

        // The picker holds 21 cities. Picking position 0, Chengdu, closes the popup, swaps the
        // background and reloads the weather and the news, which has 2 rows.
        PopupWindow popup = openCities();
        ListView cities = (ListView) popup.getContentView().findViewById(R.id.mcityListview);
        assertEquals(21, cities.getAdapter().getCount());
        cities.performItemClick(null, 0, 0);
        assertFalse(popup.isShowing());
        assertEquals("成都", text(header(), R.id.address));
        assertEquals(R.drawable.chengdu, image(R.id.weather_image_bg));
        weather("25 ~ 18℃ 空气质量：良");
        assertTrue(TestUtil.waitFor(() -> rows(list()) == 2));
        assertEquals("成都新增公共自行车站点200个", item(list(), 1).title);
    }

    @Test
    public void weatherTextAndImageFollowPmAndSky() {
        start(null, R.id.nav_city_news, 2);
        // 攀枝花 40 晴, 自贡 88 阴, 南充 110 雷阵雨, 甘孜 15 晴转多云: the first match of 雨, 云/阴, 晴, 雷 wins
        pick(2, "31 ~ 20℃ 空气质量：优", R.drawable.weather_sun);
        pick(1, "24 ~ 18℃ 空气质量：良", R.drawable.weather_cloudy);
        pick(10, "26 ~ 19℃ 空气质量：轻度", R.drawable.weather_rain);
        // Ganzi's sky has both 晴 and 云, and cloudy wins, following the match order given above.
        pick(19, "14 ~ 1℃ 空气质量：优", R.drawable.weather_cloudy);
    }

    @Test
    public void locationFixIsSavedTheClientStopsAndAnUnknownCityFallsBackToChengdu() throws Exception {
        // Beijing is not in the picker, so the header address stays empty and the news falls back
        // to Chengdu's 2 rows.
        start(fix("北京市"), R.id.nav_city_news, 2);
        // The fix is saved through PreHelper. 30.5 is the latitude that fix() sets.
        assertTrue(TestUtil.waitFor(() -> "北京市".equals(PreHelper.getIns().getLastLocation().getAddrStr())));
        assertEquals(30.5, PreHelper.getIns().getLastLocation().getLatitude(), 1e-9);
        // The location client is a private field, so reflection reads it to check that the app
        // stopped location updates after the fix.
        Field client = MyApplication.class.getDeclaredField("mLocationClient");
        client.setAccessible(true);
        assertFalse(((LocationClient) client.get(MyApplication.getInst())).isStarted());
        assertEquals("", text(header(), R.id.address));
        assertEquals("成都新增公共自行车站点200个", item(list(), 1).title);
    }

    @Test
    public void zhengwuButtonsOpenTheThreeReportListsPaged() {
        start(null, R.id.nav_sc_zhengwu, 2);
        int[] buttons = {R.id.suji_jujiao, R.id.shengzhang_zhuji, R.id.renshi_fengxiang};
        String[] titles = {"省委书记报道集", "省长报道集", "人事风向"};
        String[] firsts = {"省委书记调研成都高新区", "省长主持召开经济形势分析会", "省政府任免一批工作人员"};
        CommonListActivity report = null;
        for (int i = 0; i < 3; i++) {
            // Each button starts CommonListActivity with type 1, 2 or 3 in button order. The title
            // and first entry depend on that type.
            fragment().getView().findViewById(buttons[i]).performClick();
            Intent intent = shadowOf(home).getNextStartedActivity();
            assertEquals(i + 1, intent.getIntExtra("type", 0));
            report = Robolectric.buildActivity(CommonListActivity.class, intent).setup().get();
            assertEquals(titles[i], text(report.getWindow().getDecorView(), R.id.ac_menu_title));
            ListView list = list(report.getWindow().getDecorView(), R.id.mActivityModuleListLsv);
            assertTrue(TestUtil.waitFor(() -> rows(list) > 0));
            assertEquals(firsts[i], item(list, 0).title);
        }
        PullToRefreshListView pull = (PullToRefreshListView) report.findViewById(R.id.mActivityModuleListLsv);
        // After the loop, report is the third list, which has one row. A pull-up finds nothing
        // more and the count stays at 1.
        drag(pull, false);
        toast("没有更多新新闻了,请稍后再试.");
        assertEquals(1, rows(pull.getRefreshableView()));
        // an answer that is not JSON ends the pull and keeps the list
        System.setProperty("scnews.api", server.baseUrl() + "/img");
        drag(pull, true);
        assertTrue(TestUtil.waitFor(() -> pullEnded(pull)));
        assertEquals(1, rows(pull.getRefreshableView()));
    }

    @Test
    public void topicOpensItsListUnderItsHeaderPaged() {
        start(null, R.id.nav_hot_project, 10);
        ListView topics = list();
        // Position 0 is the pull list's header view, so position 1 is the first topic. The same
        // offset explains item(list, 1) elsewhere.
        topics.performItemClick(null, 1, 1);
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(ZhanTiListActivity.class.getName(), intent.getComponent().getClassName());
        ZhanTiListActivity topic = Robolectric.buildActivity(ZhanTiListActivity.class, intent).setup().get();
        View decor = topic.getWindow().getDecorView();
        assertEquals("专题", text(decor, R.id.ac_menu_title));
        assertEquals("专题：四川两会", text(decor, R.id.zhuanti_title));
        assertEquals("　　　聚焦全省两会，关注发展民生。", text(decor, R.id.zhuanti_describe));
        assertTrue(TestUtil.waitFor(() -> ((ImageView) decor.findViewById(R.id.zhuanti_image)).getDrawable() != null));
        PullToRefreshListView pull = (PullToRefreshListView) topic.findViewById(R.id.mActivityModuleListLsv);
        assertTrue(TestUtil.waitFor(() -> rows(pull.getRefreshableView()) == 3));
        assertEquals("两会代表热议民生", item(pull.getRefreshableView(), 1).title);
        drag(pull, false);
        toast("没有更多专题了,请稍后再试.");
        assertEquals(3, rows(pull.getRefreshableView()));

        // ZhuanTiActivity hosts the topic list fragment on its own. It shows 10 rows, and position
        // 2 is the second topic after the header.
        View hosted = Robolectric.buildActivity(ZhuanTiActivity.class).setup().get().getWindow().getDecorView();
        assertEquals("专题", text(hosted, R.id.ac_menu_title));
        assertTrue(TestUtil.waitFor(() -> rows(list(hosted, R.id.mFragmentModuleListView)) == 10));
        assertEquals("专题：大熊猫保护", item(list(hosted, R.id.mFragmentModuleListView), 2).title);

        // an article that is no topic: the server answers 400
        ArticleEntity article = new ArticleEntity();
        article.id = 4;
        article.imageTitle = new String[]{""};
        Robolectric.buildActivity(ZhanTiListActivity.class,
                new Intent(home, ZhanTiListActivity.class).putExtra("entity", article)).setup();
        toast("请求错误,请稍后重试.错误代码:400");
    }

    @Test
    public void leavingTheCityTabDropsTheWeatherOfEveryPickedCity() {
        start(fix("成都市"), R.id.nav_city_news, 2);
        ListView cities = (ListView) openCities().getContentView().findViewById(R.id.mcityListview);
        cities.performItemClick(null, 2, 2);
        cities.performItemClick(null, 5, 5);
        // Destroys the screen while the weather for picker positions 2 and 5 is still on its way.
        // The pause lets those answers arrive, and the test passes as long as nothing throws.
        controller.pause().stop().destroy();
        // the weather of 攀枝花 and 绵阳 comes after the screen is gone and is dropped
        TestUtil.waitFor(() -> false, 1500);
    }

    @Test
    public void topicListKeepsItsPagesOnReturnAndRowsShowTheirOwnPicture() throws Exception {
        start(null, R.id.nav_hot_project, 10);
        PullToRefreshListView pull = (PullToRefreshListView) header().findViewById(R.id.mFragmentModuleListView);
        // A pull-up loads page 2, giving 11 rows. Pausing and resuming must keep them.
        drag(pull, false);
        assertTrue(TestUtil.waitFor(() -> rows(list()) == 11));
        controller.pause().resume();
        assertEquals(11, rows(list()));

        // an answer that is not JSON ends either pull and keeps the page number
        System.setProperty("scnews.api", server.baseUrl() + "/img");
        drag(pull, false);
        assertTrue(TestUtil.waitFor(() -> pullEnded(pull)));
        // pageIndex is private in BaseListFragment. A value of 2 shows that the failed pull-up did
        // not move past the page already loaded.
        Field page = BaseListFragment.class.getDeclaredField("pageIndex");
        page.setAccessible(true);
        assertEquals(2, page.getInt(fragment()));
        drag(pull, true);
        assertTrue(TestUtil.waitFor(() -> pullEnded(pull)));
        assertEquals(11, rows(list()));

        // one row shown in turn for a picture, a gif and a topic without pictures
        ListView list = list();
        // One row view is bound first to position 2, then rebound to position 1 with a gif URL,
        // and then to position 3 with no pictures.
        View row = list.getAdapter().getView(2, null, list);
        ImageView image = row.findViewById(R.id.zhuanti_layout_image);
        View gif = row.findViewById(R.id.zhuanti_layout_image_web);
        assertTrue(TestUtil.waitFor(() -> image.getDrawable() != null));
        // Changing the item in place only takes effect at the next bind.
        item(list, 1).imageTitle = new String[]{server.baseUrl() + "/img/60.gif"};
        list.getAdapter().getView(1, row, list);
        long t = SystemClock.uptimeMillis();
        // A full down, move, up sequence on the gif view must open topic 60 exactly once: the
        // second getNextStartedActivity is null.
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            gif.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 5, 5, 0));
        }
        assertEquals(60, ((ArticleEntity) shadowOf(home).getNextStartedActivity().getSerializableExtra("entity")).id);
        assertEquals(null, shadowOf(home).getNextStartedActivity());
        // With no pictures, the gif view hides, the plain image shows and its earlier drawable is
        // cleared, so the previous topic's picture does not linger.
        item(list, 3).imageTitle = new String[0];
        list.getAdapter().getView(3, row, list);
        assertEquals(View.GONE, gif.getVisibility());
        assertEquals(View.VISIBLE, image.getVisibility());
        assertEquals(null, image.getDrawable());
    }

    /** A gallery of four images shows its first three. */
    @Test
    public void reportGalleryOfFourImagesShowsThree() throws Exception {
        // A fixed answer holding one articleType 1 item with four image URLs, g1 to g4.
        String img = "\"" + server.baseUrl() + "/img/g";
        HttpServer answer = TestUtil.answering("{\"data\":[{\"id\":5,\"articleType\":1,\"imageTitle\":["
                + img + "1.png\"," + img + "2.png\"," + img + "3.png\"," + img + "4.png\"]}]}");
        CommonListActivity report = Robolectric.buildActivity(CommonListActivity.class).setup().get();
        ListView list = list(report.getWindow().getDecorView(), R.id.mActivityModuleListLsv);
        assertTrue(TestUtil.waitFor(() -> rows(list) == 1));
        View row = list.getAdapter().getView(0, null, list);
        // The row has only three picture slots, and each must receive a drawable.
        for (int id : new int[]{R.id.image_layout_pic_one, R.id.image_layout_pic_two, R.id.image_layout_pic_three}) {
            assertTrue(TestUtil.waitFor(() -> ((ImageView) row.findViewById(id)).getDrawable() != null));
        }
        answer.stop(0);
    }

    /** A topic without images opens; a new intent shows the new topic. */
    @Test
    public void topicWithoutImagesOpensAndANewIntentShowsTheNewTopic() {
        // Topic 61 has no images and one list row. A new intent for topic 60, delivered while
        // paused, must replace the header and reload to 3 rows.
        ActivityController<ZhanTiListActivity> c = Robolectric.buildActivity(ZhanTiListActivity.class,
                topic(61, "专题：大熊猫保护", new String[0])).setup();
        View decor = c.get().getWindow().getDecorView();
        ListView list = list(decor, R.id.mActivityModuleListLsv);
        assertTrue(TestUtil.waitFor(() -> rows(list) == 1));
        c.pause().newIntent(topic(60, "专题：四川两会", new String[]{server.baseUrl() + "/img/60.png"})).resume();
        assertEquals("专题：四川两会", text(decor, R.id.zhuanti_title));
        assertTrue(TestUtil.waitFor(() -> rows(list) == 3));
        assertEquals("两会代表热议民生", item(list, 1).title);
    }

    /** Every pull ends, with no topic, an answer that is no JSON or an empty page; rows open by articleType. */
    @Test
    public void topicPullsEndAndRowsOpenByArticleType() throws Exception {
        // Without a topic extra, a pull-down must still end.
        PullToRefreshListView none = Robolectric.buildActivity(ZhanTiListActivity.class).setup().get()
                .findViewById(R.id.mActivityModuleListLsv);
        drag(none, true);
        assertTrue(TestUtil.waitFor(() -> pullEnded(none)));

        ZhanTiListActivity topic = Robolectric.buildActivity(ZhanTiListActivity.class,
                topic(60, "专题：四川两会", new String[]{server.baseUrl() + "/img/60.png"})).setup().get();
        PullToRefreshListView pull = topic.findViewById(R.id.mActivityModuleListLsv);
        ListView list = pull.getRefreshableView();
        assertTrue(TestUtil.waitFor(() -> rows(list) == 3));
        // The refresh gets two rows. Position 1, articleType 5, opens the article page; position
        // 2, the articleType 4 topic, opens another topic list.
        HttpServer answer = TestUtil.answering("{\"data\":[{\"id\":8,\"articleType\":5,\"title\":\"全省春耕生产进展顺利\"},"
                + "{\"id\":61,\"articleType\":4,\"title\":\"专题：大熊猫保护\"}]}");
        drag(pull, true);
        assertTrue(TestUtil.waitFor(() -> rows(list) == 2));
        list.performItemClick(null, 1, 1);
        assertEquals(NewsDetailsActivity.class.getName(), shadowOf(topic).getNextStartedActivity().getComponent().getClassName());
        list.performItemClick(null, 2, 2);
        assertEquals(ZhanTiListActivity.class.getName(), shadowOf(topic).getNextStartedActivity().getComponent().getClassName());
        answer.stop(0);
        // An empty data array must toast, end the pull and empty the list, and the old row's text
        // must leave the screen too.
        answer = TestUtil.answering("{\"data\":[]}");
        drag(pull, true);
        toast("没有最新专题,请稍后再试.");
        assertTrue(TestUtil.waitFor(() -> pullEnded(pull)));
        assertEquals(0, rows(list));
        assertTrue(TestUtil.waitFor(() -> !TestUtil.visibleTexts(list).contains("全省春耕生产进展顺利")));
        answer.stop(0);

        System.setProperty("scnews.api", server.baseUrl() + "/img");
        drag(pull, true);
        assertTrue(TestUtil.waitFor(() -> pullEnded(pull)));
        drag(pull, false);
        assertTrue(TestUtil.waitFor(() -> pullEnded(pull)));
        // After both failed pulls, the topic screen's private page number is still 1.
        Field page = ZhanTiListActivity.class.getDeclaredField("pageIndex");
        page.setAccessible(true);
        assertEquals(1, page.getInt(topic));
    }

    /** ZhuanTiActivity tells the fragment that registered of its restart. */
    @Test
    public void zhuanTiTellsItsListenerOfARestart() {
        ActivityController<ZhuanTiActivity> c = Robolectric.buildActivity(ZhuanTiActivity.class).setup();
        // A one-slot array so the lambda can count calls.
        int[] restarts = {0};
        c.get().setFragmentOnRestartListener(() -> restarts[0]++);
        // Only the restart step is expected to call the listener, exactly once.
        c.pause().stop().restart().resume();
        assertEquals(1, restarts[0]);
    }

    private static Intent topic(int id, String title, String[] images) {
        ArticleEntity entity = new ArticleEntity();
        entity.id = id;
        entity.title = title;
        entity.imageTitle = images;
        return new Intent(RuntimeEnvironment.getApplication(), ZhanTiListActivity.class).putExtra("entity", entity);
    }

    /**
     * Builds a fix for the given city at latitude 30.5 and longitude 104.0. The saved-location
     * test reads the latitude back.
     */
    private static BDLocation fix(String city) {
        BDLocation location = new BDLocation();
        location.setCity(city);
        location.setLatitude(30.5);
        location.setLongitude(104.0);
        return location;
    }

    /** Starts the app with the given fix, picks the channel and waits for its first page. */
    private void start(BDLocation location, int channel, int rows) {
        // The fix is set before the activity is built, so the app sees it from its first location
        // request.
        LocationClient.setFix(location);
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        home = controller.get();
        // Waits up to 20000 ms for today's 10 rows before clicking, so the channel switch does not
        // race the first load.
        assertTrue(TestUtil.waitFor(() -> rows(list()) == 10, 20000));
        home.findViewById(channel).performClick();
        // Then waits until the container holds a different fragment whose list has the expected
        // row count.
        assertTrue(TestUtil.waitFor(() -> !(fragment() instanceof TodayScNewsFragment) && rows(list()) == rows));
    }

    private Fragment fragment() {
        return home.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** The list of the channel shown in HomeActivity. */
    private ListView list() {
        // Returns null until a fragment with a view is attached. rows() turns that into -1 so that
        // waitFor keeps polling.
        View root = fragment() == null ? null : fragment().getView();
        return root == null ? null : list(root, R.id.mFragmentModuleListView);
    }

    private static ListView list(View root, int id) {
        View pull = root.findViewById(id);
        return pull == null ? null : ((PullToRefreshListView) pull).getRefreshableView();
    }

    private static int rows(ListView list) {
        // Unlike the count in ArticleTest, only headers are subtracted here, not footers.
        return list == null || list.getAdapter() == null ? -1 : list.getAdapter().getCount() - list.getHeaderViewsCount();
    }

    private static ArticleEntity item(ListView list, int position) {
        return (ArticleEntity) list.getAdapter().getItem(position);
    }

    private View header() {
        return fragment().getView();
    }

    private int image(int id) {
        // Compares the resource id the drawable was created from, not its pixels.
        return shadowOf(((ImageView) header().findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private PopupWindow openCities() {
        header().findViewById(R.id.change_address).performClick();
        // The popup is taken from the application shadow as the latest one shown.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private void weather(String text) {
        // The result of waitFor is ignored, so on a timeout the assertion below reports the text
        // actually shown.
        TestUtil.waitFor(() -> text.equals(text(header(), R.id.wheater_info)));
        assertEquals(text, text(header(), R.id.wheater_info));
    }

    private void pick(int index, String weather, int sky) {
        ((ListView) openCities().getContentView().findViewById(R.id.mcityListview)).performItemClick(null, index, index);
        weather(weather);
        assertEquals(sky, image(R.id.wheater_image));
    }
}
