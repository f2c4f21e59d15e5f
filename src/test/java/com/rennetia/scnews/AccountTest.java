/*
 * Robolectric tests covering sign-in, sign-out and feedback against a local NewsServer started
 * anew for each test. Activities are built directly from intents, and every asynchronous result is
 * awaited by polling with TestUtil.waitFor. setUp and tearDown reset the shared static state
 * (fragment statics, the AuthLogin account and the ImageLoader singleton) so that tests do not
 * leak into one another. The sign-in test also swaps the scnews.api system property to a second,
 * refusing HTTP server and restores it afterwards.
 */
package com.rennetia.scnews;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.pelrito.ytcore.login.AuthLogin;
import cn.pelrito.ytcore.login.AuthUserInfo;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.rennetia.scnews.base.MyApplication;
import com.rennetia.scnews.entiy.User;
import com.rennetia.scnews.server.NewsServer;
import com.rennetia.scnews.ui.AdviceFeedbackActivity;
import com.rennetia.scnews.ui.HomeActivity;
import com.rennetia.scnews.ui.LoginActivity;
import com.rennetia.scnews.ui.fragment.TodayScNewsFragment;
import com.rennetia.zhcy.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;

/** Signing in and out, and the feedback conversation. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * Fresh for each test, so server.users() and server.feedback start empty.
     */
    private NewsServer server;

    @Before
    public void setUp() throws Exception {
        server = NewsServer.start();
        // These statics outlive a single activity, so they are reset before HomeActivity is built.
        TodayScNewsFragment.flash = 0;
        TodayScNewsFragment.lastUpdateTime = -1;
        AuthLogin.setAccount(null);
    }

    @After
    public void tearDown() {
        AuthLogin.setAccount(null);
        // ImageLoader.getInstance is process-wide, so it is torn down between tests.
        ImageLoader.getInstance().destroy();
        server.stop();
    }

    /** Drawer → login → QQ → user shown here and in the drawer; logout; the same account again; Weibo. */
    @Test
    public void loginFromDrawerUpdatesHeaderAndLogoutResetsIt() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.login_reg).performClick();
        // The click only records the intent under Robolectric. The test then builds LoginActivity
        // from that same intent.
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        // The account is set before the click, and the test later expects this name as the
        // signed-in user.
        AuthLogin.setAccount(new AuthUserInfo("小李", "qq-7", server.baseUrl() + "/img/u7.png"));
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        login.findViewById(R.id.qqLogin).performClick();
        assertTrue(TestUtil.waitFor(() -> "小李".equals(text(login, R.id.login_status))));
        assertEquals(View.GONE, login.findViewById(R.id.login_layout).getVisibility());
        assertEquals(View.VISIBLE, login.findViewById(R.id.logout).getVisibility());
        // Opened without the canback extra, the login screen stays open and switches to its logout
        // view.
        assertFalse(login.isFinishing());
        assertEquals(1, server.users().size());
        // The first user registered on a fresh server gets id 1.
        assertEquals(1, MyApplication.getInst().getCurrentUser().userId);
        // The drawer header in the already-running HomeActivity was updated without being rebuilt.
        assertEquals("小李", text(home, R.id.nameuser));
        assertEquals(View.VISIBLE, home.findViewById(R.id.nameuser).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.login_reg).getVisibility());

        login.findViewById(R.id.logout).performClick();
        assertEquals(View.VISIBLE, login.findViewById(R.id.login_layout).getVisibility());
        assertEquals(View.GONE, login.findViewById(R.id.logout).getVisibility());
        // After logout the status text is empty, and both screens return to their signed-out
        // views.
        assertEquals("", text(login, R.id.login_status));
        assertNull(MyApplication.getInst().getCurrentUser());
        assertEquals(View.GONE, home.findViewById(R.id.nameuser).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.login_reg).getVisibility());

        Intent back = new Intent(home, LoginActivity.class).putExtra("canback", true);
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class, back).setup().get();
        again.findViewById(R.id.qqLogin).performClick();
        // With canback set to true, a successful sign-in finishes the activity.
        assertTrue(TestUtil.waitFor(again::isFinishing));
        assertEquals(1, MyApplication.getInst().getCurrentUser().userId);
        // Signing in again with the same account reuses user 1 instead of registering a second
        // one.
        assertEquals(1, server.users().size());

        // Same account as before but a different button. This creates user 2, whose stored
        // platform field is 2.
        LoginActivity weibo = Robolectric.buildActivity(LoginActivity.class, back).setup().get();
        weibo.findViewById(R.id.weiboLogin).performClick();
        assertTrue(TestUtil.waitFor(weibo::isFinishing));
        assertEquals(2, MyApplication.getInst().getCurrentUser().userId);
        assertEquals(2, server.users().get(1).get("platform").getAsInt());
        assertEquals("小李", text(home, R.id.nameuser));
    }

    /** Sign-in refusals: agreement unchecked, sign-in failed, the server's code not 0. */
    @Test
    public void loginRefusedWithoutAgreementFailedSignInOrServerCode() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((CheckBox) login.findViewById(R.id.agreement_checkbox)).setChecked(false);
        AuthLogin.setAccount(new AuthUserInfo("小王", "qq-8", "a"));
        login.findViewById(R.id.qqLogin).performClick();
        assertEquals("您未同意《隐私保护协议》,请同意后登录.", ShadowToast.getTextOfLatestToast());
        // Cleared so the next assertion sees the toast from the second click and not the first.
        ShadowToast.reset();
        login.findViewById(R.id.weiboLogin).performClick();
        assertEquals("您未同意《隐私保护协议》,请同意后登录.", ShadowToast.getTextOfLatestToast());
        // With the 1000 ms timeout, the false result shows that no user reached the server within
        // a second.
        assertFalse(TestUtil.waitFor(() -> !server.users().isEmpty(), 1000));

        ((CheckBox) login.findViewById(R.id.agreement_checkbox)).setChecked(true);
        // With no account, the sign-in itself fails and only a toast follows.
        AuthLogin.setAccount(null);
        login.findViewById(R.id.qqLogin).performClick();
        assertEquals("授权失败", ShadowToast.getTextOfLatestToast());

        // Port 0 lets the OS pick a free port. Every path answers HTTP 200 with code 1 and null
        // data.
        HttpServer refusing = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        refusing.createContext("/", ex -> {
            byte[] body = "{\"code\":1,\"data\":null}".getBytes(UTF_8);
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        refusing.start();
        try {
            // Restored in finally so that a failed assertion cannot leave later requests pointed
            // at the stopped server.
            System.setProperty("scnews.api", "http://127.0.0.1:" + refusing.getAddress().getPort());
            AuthLogin.setAccount(new AuthUserInfo("小王", "qq-8", "a"));
            login.findViewById(R.id.qqLogin).performClick();
            assertTrue(TestUtil.waitFor(() -> "登录失败.".equals(ShadowToast.getTextOfLatestToast())));
        } finally {
            refusing.stop(0);
            System.setProperty("scnews.api", server.baseUrl());
        }
        // After the refusal the login buttons stay shown and no current user is set.
        assertEquals(View.VISIBLE, login.findViewById(R.id.login_layout).getVisibility());
        assertNull(MyApplication.getInst().getCurrentUser());
    }

    /** Blank sends nothing; text is stored with user and device id and shown; refresh; load more. */
    @Test
    public void feedbackIsStoredShownAndPaged() throws Exception {
        // The feedback is stored under both user id 5 and the device id, so the permission and
        // device id are set before the activity starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        TelephonyManager tm = (TelephonyManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setDeviceId("dev-1");
        User user = new User();
        user.userId = 5;
        MyApplication.getInst().setUser(user);
        AdviceFeedbackActivity activity = Robolectric.buildActivity(AdviceFeedbackActivity.class).setup().get();
        ListView chat = activity.findViewById(R.id.mFragmentModuleListView);
        EditText input = activity.findViewById(R.id.advice_editext);
        input.setText("   ");
        activity.findViewById(R.id.sumbit).performClick();
        // A whitespace-only entry sends nothing, shows no toast, and leaves the empty list hidden.
        assertFalse(TestUtil.waitFor(() -> !server.feedback(5, "dev-1").isEmpty(), 1000));
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, chat.getVisibility());

        input.setText("希望增加夜间模式");
        activity.findViewById(R.id.sumbit).performClick();
        // rows() ignores header and footer rows, so 1 means a single message.
        assertTrue(TestUtil.waitFor(() -> rows(chat) == 1));
        assertEquals("提交建议成功.", ShadowToast.getTextOfLatestToast());
        assertEquals("希望增加夜间模式", server.feedback(5, "dev-1").get(0).get("content").getAsString());
        assertEquals(View.VISIBLE, chat.getVisibility());
        assertEquals("希望增加夜间模式", message(chat, 0));
        // The input is cleared after a successful send.
        assertEquals("", input.getText().toString());

        // Posting m2 through m12 straight to the server brings the total to 12 messages.
        for (int i = 2; i <= 12; i++) post("userId=5&deviceId=dev-1&content=m" + i);
        activity.onRefresh();
        // The refresh shows the newest ten of the 12 messages, m3 through m12, with the oldest
        // first.
        assertTrue(TestUtil.waitFor(() -> rows(chat) == 10));
        assertEquals("m3", message(chat, 0));
        View more = activity.findViewById(R.id.xlistview_footer_content);
        more.performClick();
        // Load-more adds the remaining two, and the first message returns to the top.
        assertTrue(TestUtil.waitFor(() -> rows(chat) == 12));
        assertEquals("希望增加夜间模式", message(chat, 0));
        more.performClick();
        // With nothing older left, another tap leaves the count unchanged for a second.
        assertFalse(TestUtil.waitFor(() -> rows(chat) != 12, 1000));
        for (int i = 13; i <= 21; i++) post("userId=5&deviceId=dev-1&content=m" + i);
        more.performClick();
        // Nine new posts (m13 to m21) raise the total to 21, and a tap on the footer lifts the row
        // count to 21.
        assertTrue(TestUtil.waitFor(() -> rows(chat) == 21));
    }

    private void post(String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "/feedback").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.getOutputStream().write(form.getBytes(UTF_8));
        // Reading the response forces the request to complete before the method returns.
        c.getInputStream().readAllBytes();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static int rows(ListView list) {
        // The adapter's count includes the list's header and footer rows, so both are subtracted.
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** The user's own message (the right bubble) of a row. */
    private static String message(ListView list, int row) {
        // Offsets by the header count, so that row 0 is the first message and not the pull header.
        View item = list.getAdapter().getView(row + list.getHeaderViewsCount(), null, list);
        assertEquals(View.VISIBLE, item.findViewById(R.id.linright).getVisibility());
        return ((TextView) item.findViewById(R.id.rightc)).getText().toString();
    }
}
