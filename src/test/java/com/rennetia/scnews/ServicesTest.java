/*
 * Starts each service screen directly, passing it the intent captured from the screen before.
 * Covers the data plan pages and the SMS usage query, the right menu's services loaded from
 * NewsServer with their WebView link and video bridge, and dialling a contact. Only home() starts
 * the server, so tearDown stops it only when it was set.
 */
package com.rennetia.scnews;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.telephony.SmsManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.rennetia.scnews.server.NewsServer;
import com.rennetia.scnews.ui.DingZhiliuliangActivity;
import com.rennetia.scnews.ui.DingzhiliuliangTwoActivity;
import com.rennetia.scnews.ui.GpsViewPageActivity;
import com.rennetia.scnews.ui.HomeActivity;
import com.rennetia.scnews.ui.Menu_right_Activity;
import com.rennetia.scnews.ui.PhoneCallAcitvity;
import com.rennetia.scnews.ui.VoideActivity;
import com.rennetia.scnews.ui.funServiceActivity;
import com.rennetia.zhcy.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Data plans, the right menu's services, the contacts to call. */
@RunWith(RobolectricTestRunner.class)
public class ServicesTest {
    /**
     * Stays null unless home() ran.
     */
    private NewsServer server;

    @After
    public void tearDown() {
        ImageLoader.getInstance().destroy();
        if (server != null) server.stop();
    }

    /**
     * setup() takes the activity to resumed; a null intent means the activity gets no extras.
     */
    private static <T extends Activity> T start(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void clickItem(AdapterView<?> list, int position) {
        // Builds the row view for the position, then clicks it with the position also passed as
        // its id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    @Test
    public void dataPlansOpenTheirPagesAndQueryUsageBySms() {
        DingZhiliuliangActivity plans = start(DingZhiliuliangActivity.class, null);
        ViewPager pager = plans.findViewById(R.id.liuliangviewpager);
        // Idles the main looper so that posted work has run before the pager's page indicator is
        // read.
        shadowOf(getMainLooper()).idle();
        assertEquals("1/2", text(plans, R.id.page));
        pager.setCurrentItem(1);
        assertEquals("2/2", text(plans, R.id.page));
        List<String> types = new ArrayList<>();
        // The order of the pager's children is not relied on, so the collected types are sorted
        // before the comparison.
        for (int i = 0; i < pager.getChildCount(); i++) {
            pager.getChildAt(i).performClick();
            Intent page = shadowOf(plans).getNextStartedActivity();
            assertEquals(GpsViewPageActivity.class.getName(), page.getComponent().getClassName());
            types.add(page.getStringExtra("type"));
        }
        Collections.sort(types);
        assertEquals(List.of("0", "1"), types);
        // The type extra "1" selects the page whose name is shown.
        assertEquals("夜间流量包", text(start(GpsViewPageActivity.class,
                new Intent(plans, GpsViewPageActivity.class).putExtra("type", "1")), R.id.gpsname));

        // buttons[i] pairs with names[i]; each click's intent must open a screen showing that
        // plan's name.
        int[] buttons = {R.id.ktll1, R.id.ktll2, R.id.ktll3, R.id.ktll4, R.id.ktll5, R.id.ktll6};
        String[] names = {"10元流量包", "20元流量包", "30元流量包", "50元流量包", "70元流量包", "100元流量包"};
        for (int i = 0; i < buttons.length; i++) {
            plans.findViewById(buttons[i]).performClick();
            Intent plan = shadowOf(plans).getNextStartedActivity();
            assertEquals(names[i], text(start(DingzhiliuliangTwoActivity.class, plan), R.id.text1));
        }

        // The usage query is sent as an SMS; the shadow SmsManager records its destination and
        // text.
        plans.findViewById(R.id.benyueuseqk).performClick();
        assertEquals("10086", shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getDestinationAddress());
        assertEquals("HF", shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getText());
    }

    private HomeActivity home() throws Exception {
        server = NewsServer.start();
        HomeActivity home = start(HomeActivity.class, null);
        ListView right = home.findViewById(R.id.right_menu);
        // The right menu is filled from the server, which returns 2 services.
        assertTrue(TestUtil.waitFor(() -> right.getAdapter().getCount() == 2));
        return home;
    }

    @Test
    public void serviceOfTypeZeroShowsItsGridThenTheServiceLink() throws Exception {
        HomeActivity home = home();
        // Item 0 is the type zero service: it opens a grid of 2 entries, whose second entry opens
        // a page showing its link and title.
        clickItem((ListView) home.findViewById(R.id.right_menu), 0);
        funServiceActivity services = start(funServiceActivity.class, shadowOf(home).getNextStartedActivity());
        GridView grid = services.findViewById(R.id.gridviewfun);
        assertTrue(TestUtil.waitFor(() -> grid.getAdapter().getCount() == 2));
        assertTrue(TestUtil.visibleTexts(grid).contains("公交查询"));
        clickItem(grid, 1);
        Menu_right_Activity page = start(Menu_right_Activity.class, shadowOf(services).getNextStartedActivity());
        assertEquals(server.baseUrl() + "/article/93.html",
                shadowOf((WebView) page.findViewById(R.id.menu_leftweb_la)).getLastLoadedUrl());
        assertEquals("公交查询", text(page, R.id.ac_menu_title));
    }

    @Test
    public void serviceOfTypeOneShowsItsLinkAndHonoursVideoOnlyOnItsHost() throws Exception {
        HomeActivity home = home();
        clickItem((ListView) home.findViewById(R.id.right_menu), 1);
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(Menu_right_Activity.class.getName(), intent.getComponent().getClassName());
        Menu_right_Activity page = start(Menu_right_Activity.class, intent);
        WebView web = page.findViewById(R.id.menu_leftweb_la);
        String link = server.baseUrl() + "/article/91.html";
        assertEquals(link, shadowOf(web).getLastLoadedUrl());

        // Fetches the object registered under the name "videohandler" and calls its openVideo
        // reflectively.
        Object bridge = shadowOf(web).getJavascriptInterface("videohandler");
        Method openVideo = bridge.getClass().getMethod("openVideo", String.class);
        // After a page on another host starts, openVideo starts nothing; after the service link
        // starts, it opens VoideActivity with the URL as an extra.
        shadowOf(web).getWebViewClient().onPageStarted(web, "http://elsewhere.example/x.html", null);
        openVideo.invoke(bridge, "http://elsewhere.example/v.mp4");
        assertNull(shadowOf(page).getNextStartedActivity());
        shadowOf(web).getWebViewClient().onPageStarted(web, link, null);
        openVideo.invoke(bridge, server.baseUrl() + "/v.mp4");
        Intent video = shadowOf(page).getNextStartedActivity();
        assertEquals(VoideActivity.class.getName(), video.getComponent().getClassName());
        assertEquals(server.baseUrl() + "/v.mp4", video.getStringExtra("video"));
    }

    @Test
    public void phoneCallListsThirteenContactsAndDialsOne() {
        PhoneCallAcitvity calls = start(PhoneCallAcitvity.class, null);
        ListView list = calls.findViewById(R.id.phone_call_list);
        // The count excludes header views, so it is the number of contacts.
        assertEquals(13, list.getAdapter().getCount() - list.getHeaderViewsCount());
        // The adapter position header count + 3 is the fourth contact.
        View row = list.getAdapter().getView(list.getHeaderViewsCount() + 3, null, list);
        assertEquals("13800000004", ((TextView) row.findViewById(R.id.phone_num)).getText().toString());
        row.findViewById(R.id.go_phone).performClick();
        Intent dial = shadowOf(calls).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800000004", dial.getDataString());
    }
}
