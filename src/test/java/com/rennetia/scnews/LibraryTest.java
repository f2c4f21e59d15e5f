/*
 * Checks the expandable sliding menu that DrawerViewExplan builds on a running HomeActivity, and
 * pages made by FragmentFactory and passed to switchContent. setUp resets static channel state,
 * starts a NewsServer and waits until HomeActivity shows its first news row; each test then taps
 * or switches and reads the result through content(), title() and shown(). The menu test reaches
 * each group's entries through childList(), which waits for the nested list of the group just
 * opened.
 */
package com.rennetia.scnews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.rennetia.scnews.entiy.FragmentModel;
import com.rennetia.scnews.entiy.LeftEntity;
import com.rennetia.scnews.server.NewsServer;
import com.rennetia.scnews.ui.AdviceFeedbackActivity;
import com.rennetia.scnews.ui.CopytRightActivity;
import com.rennetia.scnews.ui.DingZhiliuliangActivity;
import com.rennetia.scnews.ui.HomeActivity;
import com.rennetia.scnews.ui.LoginActivity;
import com.rennetia.scnews.ui.PhoneCallAcitvity;
import com.rennetia.scnews.ui.SettingActivity;
import com.rennetia.scnews.ui.ZhuanTiActivity;
import com.rennetia.scnews.ui.fragment.FragmentFactory;
import com.rennetia.scnews.ui.fragment.GetNewsByIdFragment;
import com.rennetia.scnews.ui.fragment.HomeFragment;
import com.rennetia.scnews.ui.fragment.KanTianXiaFragment;
import com.rennetia.scnews.ui.fragment.TodayScNewsFragment;
import com.rennetia.scnews.util.ApiHelper;
import com.rennetia.scnews.view.DrawerViewExplan;
import com.rennetia.scnews.widgets.slidingmenu.SlidingMenu;
import com.rennetia.zhcy.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** The expandable menu (DrawerViewExplan) and FragmentFactory, which nothing in the app starts. */
@RunWith(RobolectricTestRunner.class)
public class LibraryTest {

    private NewsServer server;
    /**
     * Built in setUp; every test and helper reads its fragment manager and title bar.
     */
    private HomeActivity home;

    @Before
    public void setUp() throws Exception {
        server = NewsServer.start();
        // Only the two channels these tests show have their static flash reset.
        TodayScNewsFragment.flash = KanTianXiaFragment.flash = 0;
        ApiHelper.newstype = 0;
        LocationClient.setFix(null);
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // content().getView() is null until the page is laid out; shown() then returns false and
        // the wait keeps polling.
        assertTrue(TestUtil.waitFor(() -> shown(content().getView(), "成都地铁新线开通试运营")));
    }

    @After
    public void tearDown() {
        // Releases the process-wide image loader so the next test can set it up again.
        ImageLoader.getInstance().destroy();
        server.stop();
    }

    /**
     * 首页 → HomeFragment, still shown when tapped again; 通知公告 → its channel's news; 一键呼叫 (laid
     * out below the group's first entry) and 专题回顾 → their screens.
     */
    @Test
    public void expandableMenuSwitchesPagesAndStartsScreens() {
        // The menu is built on the home activity already running, so its views are found through
        // sm rather than the activity.
        SlidingMenu sm = new DrawerViewExplan(home).initSlidingMenu();
        ExpandableListView menu = sm.findViewById(R.id.expandableListView);
        // Groups appear only after layout, so the test polls until at least one is present.
        assertTrue(TestUtil.waitFor(() -> menu.getChildCount() > 0));
        sm.showMenu();
        clickGroup(menu, 0);
        assertTrue(TestUtil.waitFor(() -> content() instanceof HomeFragment
                && shown(content().getView(), "四川春季旅游推介会在成都开幕", "成都地铁新线开通试运营")));
        assertEquals("首页", title());
        // Tapping 首页 while it is already shown; the wait below, on a condition that never holds,
        // only passes time (its result is ignored) before checking the same page is still there.
        clickGroup(menu, 0);
        TestUtil.waitFor(() -> false, 1000);
        assertTrue(content() instanceof HomeFragment
                && shown(content().getView(), "四川春季旅游推介会在成都开幕", "成都地铁新线开通试运营"));

        clickGroup(menu, 2);
        // Position 0 is the group's first entry, 通知公告; a null view is enough for the click.
        childList(menu, "通知公告").performItemClick(null, 0, 0);
        assertTrue(TestUtil.waitFor(() -> content() instanceof GetNewsByIdFragment
                && shown(content().getView(), "关于赛事期间交通管制的通知")));
        assertEquals("通知公告", title());

        clickGroup(menu, 1);
        ListView huiwu = childList(menu, "残运赛程");
        // The wait is for all six rows to be laid out, so index 5 exists before its text is read.
        assertTrue(TestUtil.waitFor(() -> huiwu.getChildCount() == 6));
        assertEquals("一键呼叫", ((TextView) huiwu.getChildAt(5)).getText().toString());
        huiwu.performItemClick(huiwu.getChildAt(5), 5, 5);
        assertEquals(PhoneCallAcitvity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        clickGroup(menu, 3);
        // Position 4 in the group whose first entry is 采访指南 is the one that starts
        // ZhuanTiActivity.
        childList(menu, "采访指南").performItemClick(null, 4, 4);
        assertEquals(ZhuanTiActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // the entries below the groups start their screens
        Object[][] entries = {{R.id.login_reg, LoginActivity.class}, {R.id.advice_feedback, AdviceFeedbackActivity.class},
                {R.id.software_setting, SettingActivity.class}, {R.id.copyright, CopytRightActivity.class},
                {R.id.dingzhiliuliang1, DingZhiliuliangActivity.class}};
        // These entries are found from the expandable list's parent, the menu's own layout; each
        // getNextStartedActivity pops the intent its click just started.
        for (Object[] e : entries) {
            ((View) menu.getParent()).findViewById((Integer) e[0]).performClick();
            assertEquals(((Class<?>) e[1]).getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
    }

    /** A factory-made page shows its news when switched in; the same name gives the same page again. */
    @Test
    public void factoryBuildsEachNamedPageOnce() {
        // The name passed here becomes the title once the model is switched in.
        FragmentModel model = FragmentFactory.getIns().createFragment("看天下", KanTianXiaFragment.class);
        home.switchContent(model);
        assertTrue(TestUtil.waitFor(() -> content() instanceof KanTianXiaFragment
                && shown(content().getView(), "全球气候大会达成新协议")));
        assertEquals("看天下", title());
        // A second call with the same name returns the same FragmentModel instance, not a new one.
        assertSame(model, FragmentFactory.getIns().createFragment("看天下", KanTianXiaFragment.class));
    }

    private static void clickGroup(ExpandableListView menu, int group) {
        // The group index is packed and turned into a flat position, which also counts the
        // children of open groups; the group index itself is passed as the id.
        menu.performItemClick(null, menu.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(group)), group);
    }

    /** The nested list of the open group, once laid out with its first entry. */
    private static ListView childList(ExpandableListView menu, String first) {
        // Polls until the nested list exists, has items and its first item's name matches, which
        // tells the just-opened group's list apart from another group's.
        assertTrue(TestUtil.waitFor(() -> {
            ListView list = menu.findViewById(R.id.channel_item_child_ListView);
            return list != null && list.getAdapter().getCount() > 0 && ((LeftEntity) list.getAdapter().getItem(0)).name.equals(first);
        }));
        // Looked up again after the wait, since the list found inside the lambda is not visible
        // here.
        return menu.findViewById(R.id.channel_item_child_ListView);
    }

    private android.support.v4.app.Fragment content() {
        return home.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private String title() {
        return ((TextView) home.findViewById(R.id.ac_menu_title)).getText().toString();
    }

    /**
     * A null view, as before the page has laid out, counts as not shown.
     */
    private static boolean shown(View view, String... texts) {
        return view != null && TestUtil.visibleTexts(view).containsAll(Arrays.asList(texts));
    }
}
