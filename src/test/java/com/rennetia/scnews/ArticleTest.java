/*
 * Drives the article screens against the local NewsServer: opening an article from the home list,
 * commenting with and without a login, paging the comments list, the gallery, the page's video
 * hook and the share sheet. setUp clears static state that would otherwise carry over between
 * tests in one JVM: the today fragment's flash and lastUpdateTime, the AuthLogin account and the
 * YtCore last-share fields. Each test therefore starts logged out with no share recorded. Helpers
 * seed users and comments by posting forms straight to the server, and read articles from page 1
 * of type 3.
 */
package com.rennetia.scnews;

import static com.rennetia.scnews.NewsListTest.drag;
import static com.rennetia.scnews.NewsListTest.pullEnded;
import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import cn.pelrito.ytcore.YtCore;
import cn.pelrito.ytcore.data.ShareData;
import cn.pelrito.ytcore.data.YtPlatform;
import cn.pelrito.ytcore.login.AuthLogin;
import cn.pelrito.ytcore.login.AuthUserInfo;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.rennetia.scnews.entiy.ArticleEntity;
import com.rennetia.scnews.entiy.User;
import com.rennetia.scnews.server.NewsServer;
import com.rennetia.scnews.share.ShareDialog;
import com.rennetia.scnews.base.MyApplication;
import com.rennetia.scnews.ui.CommentsListActivity;
import com.rennetia.scnews.ui.HomeActivity;
import com.rennetia.scnews.ui.ImageDetailsActivity;
import com.rennetia.scnews.ui.LoginActivity;
import com.rennetia.scnews.ui.NewsDetailsActivity;
import com.rennetia.scnews.ui.VoideActivity;
import com.rennetia.scnews.ui.fragment.TodayScNewsFragment;
import com.rennetia.scnews.util.JsonUtils;
import com.rennetia.scnews.util.PreHelper;
import com.rennetia.scnews.view.NumberImageView;
import com.rennetia.scnews.widgets.pull.PullToRefreshListView;
import com.rennetia.zhcy.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The article page, its comments, the gallery and video, sharing. */
@RunWith(RobolectricTestRunner.class)
public class ArticleTest {

    private NewsServer server;

    @Before
    public void setUp() throws Exception {
        server = NewsServer.start();
        TodayScNewsFragment.flash = 0;
        TodayScNewsFragment.lastUpdateTime = -1;
        AuthLogin.setAccount(null);
        YtCore.lastPlatform = null;
        YtCore.lastShareData = null;
    }

    @After
    public void tearDown() {
        AuthLogin.setAccount(null);
        ImageLoader.getInstance().destroy();
        server.stop();
    }

    /** A row of today's news → the page at the saved font size; comment after logging in; badge; share. */
    @Test
    public void articleFromHomeCommentsAfterLogin() throws Exception {
        // Set before HomeActivity is built. The detail page injects it later as
        // javascript:setFont(3), once its page has finished.
        PreHelper.getIns().setFontSize(3);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        View content = home.findViewById(R.id.container);
        assertTrue(TestUtil.waitFor(() -> findList(content) != null && findList(content).getCount() > 5));
        ListView list = findList(content);
        int row = 0;
        // Walks positions until the adapter item is the article with id 4, skipping items that are
        // not articles.
        while (!(list.getAdapter().getItem(row) instanceof ArticleEntity)
                || ((ArticleEntity) list.getAdapter().getItem(row)).id != 4) row++;
        // Robolectric only records the activity a click starts, so the detail activity is built by
        // hand from that intent.
        list.performItemClick(null, row, row);
        Intent open = shadowOf(home).getNextStartedActivity();
        NewsDetailsActivity details = Robolectric.buildActivity(NewsDetailsActivity.class, open).setup().get();
        WebView web = details.findViewById(R.id.news_webView);
        String page = server.baseUrl() + "/article/4.html";
        assertEquals(page, shadowOf(web).getLastLoadedUrl());
        // The Robolectric WebView does not run the page, so the client's onPageFinished is called
        // by hand. The font script is its answer.
        shadowOf(web).getWebViewClient().onPageFinished(web, page);
        assertEquals("javascript:setFont(3)", shadowOf(web).getLastLoadedUrl());
        // Article 4 has no comments on the server yet, so the badge shows 0.
        assertEquals(0, ((NumberImageView) details.findViewById(R.id.sperkingBtn)).getNumber());

        details.findViewById(R.id.comment_edit).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        View submit = dialog.findViewById(R.id.comments_submit);
        // An empty field must toast and post nothing. The second submit has text but no account,
        // so it must toast, keep the dialog open and start LoginActivity.
        submit.performClick();
        assertEquals("评论内容不能为空.", ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.findViewById(R.id.comments_edit)).setText("地铁方便多了");
        submit.performClick();
        assertEquals("您还未登录,请登录后评论.", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        Intent toLogin = shadowOf(details).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());
        // The account given to AuthLogin is the author the server should record, as the uName
        // check below confirms.
        AuthLogin.setAccount(new AuthUserInfo("川妹子", "qq-100", server.baseUrl() + "/img/u.png"));
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();
        login.findViewById(R.id.qqLogin).performClick();
        assertTrue(TestUtil.waitFor(login::isFinishing));

        // The same dialog, still open, now submits because a user is logged in. It closes at once,
        // while the success toast arrives later and is polled for.
        submit.performClick();
        assertFalse(dialog.isShowing());
        assertTrue(TestUtil.waitFor(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(1, server.comments(4).size());
        assertEquals("地铁方便多了", server.comments(4).get(0).get("content").getAsString());
        assertEquals("川妹子", server.comments(4).get(0).get("uName").getAsString());

        // A fresh detail page re-reads the count, which is now 1. Clicking the badge opens the
        // comments list with the article as the entity extra.
        NewsDetailsActivity again = details(article(4));
        NumberImageView badge = again.findViewById(R.id.sperkingBtn);
        assertEquals(1, badge.getNumber());
        badge.performClick();
        Intent comments = shadowOf(again).getNextStartedActivity();
        assertEquals(CommentsListActivity.class.getName(), comments.getComponent().getClassName());
        assertEquals(4, ((ArticleEntity) comments.getSerializableExtra("entity")).id);
        again.findViewById(R.id.shareBtn).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ShareDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    /** Header, pages of 10 newest first, "no more" keeps the page, a posted comment reloads the list; share. */
    @Test
    public void commentsListPagesAndReloadsAfterPosting() throws Exception {
        // Logs in over plain HTTP to get a userId, then posts c1 to c12. Page 1 of 10 is c12 down
        // to c3, and page 2 adds c2 and c1.
        User user = JsonUtils.parseJson(User.BaseUser.class,
                http("/login", "userName=lee&openId=wb-1&platform=2&avatar=a")).data;
        for (int i = 1; i <= 12; i++) http("/comments", "articleId=4&userId=" + user.userId + "&content=c" + i);
        ArticleEntity article = article(4);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentsListActivity.class);
        CommentsListActivity activity = Robolectric.buildActivity(CommentsListActivity.class,
                intent.putExtra("entity", article)).setup().get();
        PullToRefreshListView pull = activity.findViewById(R.id.mActivityModuleListLsv);
        ListView list = pull.getRefreshableView();
        // rows() drops headers and footers, so 10 means exactly one page.
        assertTrue(TestUtil.waitFor(() -> rows(list) == 10));
        assertEquals(article.title, text(activity, R.id.comments_news_title));
        assertEquals("来源：成都商报", text(activity, R.id.souce_path));
        assertEquals("评论(12)", text(activity, R.id.comments_count));
        assertEquals("c12", content(list, 0));

        // Called directly instead of dragging, to ask for page 2.
        activity.onPullUpToRefresh(pull);
        assertTrue(TestUtil.waitFor(() -> rows(list) == 12));
        assertEquals("c1", content(list, 11));
        // A third pull-up finds nothing and must leave the page number at 3. With c13 to c21 added
        // (21 in all), page 3 of 10 is just c1, so the list grows to 13 rows with c1 again at
        // index 12. An advanced page number would have added nothing.
        activity.onPullUpToRefresh(pull);
        assertTrue(TestUtil.waitFor(() -> "没有更多评论了,请稍后再试.".equals(ShadowToast.getTextOfLatestToast())));
        for (int i = 13; i <= 21; i++) http("/comments", "articleId=4&userId=" + user.userId + "&content=c" + i);
        activity.onPullUpToRefresh(pull);
        assertTrue(TestUtil.waitFor(() -> rows(list) == 13));
        assertEquals("c1", content(list, 12));

        // Logs in by setting the user on the application, without going through LoginActivity.
        MyApplication.getInst().setUser(user);
        activity.findViewById(R.id.comment_edit).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.comments_edit)).setText("newest");
        dialog.findViewById(R.id.comments_submit).performClick();
        // Posting reloads from page 1. The count becomes 22, and the list shrinks back to 10 rows
        // with the new comment first.
        assertTrue(TestUtil.waitFor(() -> "评论(22)".equals(text(activity, R.id.comments_count))
                && rows(list) == 10 && "newest".equals(content(list, 0))));
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        assertEquals(22, server.comments(4).size());

        activity.findViewById(R.id.shareBtn).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ShareDialog);
    }

    /** The pulls end with no article and on answers that are no JSON, and a failed pull-up keeps the page. */
    @Test
    public void commentsPullsEndWithoutArticleOrJson() throws Exception {
        // Without an entity extra there is no article to load. After a one-second pause the pull
        // must already have ended.
        PullToRefreshListView none = Robolectric.buildActivity(CommentsListActivity.class).setup().get()
                .findViewById(R.id.mActivityModuleListLsv);
        // A condition that never holds turns waitFor into a plain 1000 ms pause.
        TestUtil.waitFor(() -> false, 1000);
        assertTrue(pullEnded(none));

        User user = JsonUtils.parseJson(User.BaseUser.class,
                http("/login", "userName=lee&openId=wb-1&platform=2&avatar=a")).data;
        for (int i = 1; i <= 12; i++) http("/comments", "articleId=4&userId=" + user.userId + "&content=c" + i);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentsListActivity.class);
        PullToRefreshListView pull = Robolectric.buildActivity(CommentsListActivity.class,
                intent.putExtra("entity", article(4))).setup().get().findViewById(R.id.mActivityModuleListLsv);
        ListView list = pull.getRefreshableView();
        assertTrue(TestUtil.waitFor(() -> rows(list) == 10));
        // Points the app's API base at the server's /img path, whose answers are not JSON. Both
        // the pull-down and the pull-up must still end.
        System.setProperty("scnews.api", server.baseUrl() + "/img");
        drag(pull, true);
        assertTrue(TestUtil.waitFor(() -> pullEnded(pull)));
        drag(pull, false);
        assertTrue(TestUtil.waitFor(() -> pullEnded(pull)));
        // The base is restored. The failed pull-up did not advance the page, so this pull-up
        // fetches page 2 and the list reaches 12 rows.
        System.setProperty("scnews.api", server.baseUrl());
        drag(pull, false);
        assertTrue(TestUtil.waitFor(() -> rows(list) == 12));
    }

    /** The gallery pages with title and counter; the page's videohandler.openVideo(url) → the player for that url. */
    @Test
    public void galleryPagesAndPageVideoPlays() throws Exception {
        // Article 5 is the three-picture gallery. The counter reads position + 1 over the count:
        // 1/3 at the start, 3/3 after moving to index 2.
        ArticleEntity gallery = article(5);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageDetailsActivity.class);
        ImageDetailsActivity images = Robolectric.buildActivity(ImageDetailsActivity.class,
                intent.putExtra("entity", gallery)).setup().get();
        assertEquals("组图：九寨沟秋色正浓", text(images, R.id.image_title));
        assertEquals("1/3", text(images, R.id.page_text));
        ViewPager pager = images.findViewById(R.id.view_pager);
        assertEquals(3, pager.getAdapter().getCount());
        pager.setCurrentItem(2);
        assertEquals("3/3", text(images, R.id.page_text));

        ArticleEntity video = article(6);
        WebView web = details(video).findViewById(R.id.news_webView);
        // Takes the video URL from the served HTML of article 6, out of its
        // videohandler.openVideo('...') call. It is then fed straight to the JavaScript interface
        // the page registered under videohandler.
        Matcher m = Pattern.compile("videohandler\\.openVideo\\('([^']+)'\\)").matcher(get(video.url));
        assertTrue(m.find());
        NewsDetailsActivity.JavascriptInterface handler =
                (NewsDetailsActivity.JavascriptInterface) shadowOf(web).getJavascriptInterface("videohandler");
        // An empty URL must start nothing.
        handler.openVideo("");
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        handler.openVideo(m.group(1));
        // The player is started from the application context, so the intent is read from the
        // application's shadow rather than the activity's.
        Intent play = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(VoideActivity.class.getName(), play.getComponent().getClassName());
        VoideActivity player = Robolectric.buildActivity(VoideActivity.class, play).setup().get();
        VideoView view = player.findViewById(R.id.videoview);
        assertEquals(server.baseUrl() + "/video/6.mp4", shadowOf(view).getVideoURIString());
        assertTrue(view.isPlaying());
    }

    /** Each of the six targets gets the article's title, text, link and first image; cancel closes. */
    @Test
    public void shareSheetSendsArticleToEachPlatform() throws Exception {
        ArticleEntity article = article(4);
        NewsDetailsActivity details = details(article);
        // Button i is expected to reach YtPlatform.values()[i], so this array follows the enum's
        // declaration order.
        int[] buttons = {R.id.share_wx_pyq, R.id.share_wx, R.id.share_qq, R.id.share_qzone,
                R.id.share_tweibo, R.id.share_xweibo};
        for (int i = 0; i < buttons.length; i++) {
            // Each pick closes the sheet, so it is reopened for every button.
            details.findViewById(R.id.shareBtn).performClick();
            Dialog sheet = ShadowDialog.getLatestDialog();
            sheet.findViewById(buttons[i]).performClick();
            YtPlatform platform = YtPlatform.values()[i];
            assertEquals(platform, YtCore.lastPlatform);
            assertEquals("分享成功:" + platform.name(), ShadowToast.getTextOfLatestToast());
            assertFalse(sheet.isShowing());
        }
        // Only the last share is recorded, so the content checks apply to the last button's share.
        ShareData data = YtCore.lastShareData;
        assertEquals("成都地铁新线开通试运营", data.getTitle());
        assertEquals("全长约22公里，设站18座。", data.getText());
        assertEquals(article.url, data.getTarget_url());
        assertEquals(server.baseUrl() + "/img/4.png", data.getImageUrl());

        // Cleared so the assertion below proves that cancel shared nothing.
        YtCore.lastPlatform = null;
        details.findViewById(R.id.shareBtn).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.share_cancel).performClick();
        assertFalse(sheet.isShowing());
        assertNull(YtCore.lastPlatform);
    }

    private NewsDetailsActivity details(ArticleEntity article) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsDetailsActivity.class);
        return Robolectric.buildActivity(NewsDetailsActivity.class, intent.putExtra("entity", article)).setup().get();
    }

    /** The article as today's news list hands it to the app. */
    private ArticleEntity article(int id) throws Exception {
        ArticleEntity.BaseEntity page = JsonUtils.parseJson(ArticleEntity.BaseEntity.class,
                get(server.baseUrl() + "/news?type=3&pageIndex=1&pageSize=10"));
        for (ArticleEntity a : page.data) if (a.id == id) return a;
        throw new AssertionError("no article " + id);
    }

    /**
     * Posts a form body and returns the answer as text. Used to seed the server without going
     * through the app's screens.
     */
    private String http(String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.getOutputStream().write(form.getBytes(UTF_8));
        return new String(c.getInputStream().readAllBytes(), UTF_8);
    }

    private static String get(String url) throws Exception {
        return new String(new URL(url).openStream().readAllBytes(), UTF_8);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Counts only real rows: the adapter count minus headers and footers.
     */
    private static int rows(ListView list) {
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    private static String content(ListView list, int row) {
        // Shifts the position by the header count, so row 0 is the first comment. A new view is
        // inflated each time instead of reading the one on screen.
        View item = list.getAdapter().getView(row + list.getHeaderViewsCount(), null, list);
        return ((TextView) item.findViewById(R.id.post_content)).getText().toString();
    }

    /**
     * Depth-first search that returns the first ListView found, or null when there is none.
     */
    private static ListView findList(View view) {
        if (view instanceof ListView) return (ListView) view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        return null;
    }
}
