/*
 * Fetches one news page from the local server and checks two consumers of it. BaseAdatper must
 * pick a row layout by articleType and rebind recycled rows. The SQLite caches Sqlhelper and
 * SqLshenghuozixun must keep the focus and data lists apart and read each article back field by
 * field. page() is the only place the server is started, and tearDown() stops it without a null
 * check, so every test has to call page() first.
 */
package com.rennetia.scnews;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.android.volley.VolleyError;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.rennetia.scnews.base.BaseAdatper;
import com.rennetia.scnews.entiy.ArticleEntity;
import com.rennetia.scnews.entiy.PersonEntity;
import com.rennetia.scnews.listener.RequestCompleteListener;
import com.rennetia.scnews.server.NewsServer;
import com.rennetia.scnews.util.ApiHelper;
import com.rennetia.scnews.util.JsonUtils;
import com.rennetia.scnews.util.SqLshenghuozixun;
import com.rennetia.scnews.util.Sqlhelper;
import com.rennetia.zhcy.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** BaseAdatper's rows by articleType, and a news page stored in and read back from the SQLite caches. */
@RunWith(RobolectricTestRunner.class)
public class ArticleStoreTest {
    /**
     * Assigned only in page(). tearDown() calls stop() on it unconditionally.
     */
    private NewsServer server;

    @After
    public void tearDown() {
        ImageLoader.getInstance().destroy();
        server.stop();
    }

    /** Page 1 of today's news (type 3) as the server sends it. */
    private ArticleEntity.BaseEntity page(int pageSize) throws Exception {
        server = NewsServer.start();
        String[] body = new String[1];
        // Asks for type 3, page 1 and the given page size. The raw body goes into a one-slot
        // array, because the anonymous listener can only capture effectively final locals.
        ApiHelper.requestNewsByType(3, null, 1, pageSize, 0, false, null, new RequestCompleteListener<String>() {
            public void onResponse(String response) { body[0] = response; }
            // Errors are swallowed, so a failed request surfaces as the waitFor assertion below
            // failing.
            public void onErrorResponse(VolleyError error) { }
        });
        assertTrue(TestUtil.waitFor(() -> body[0] != null));
        return JsonUtils.parseJson(ArticleEntity.BaseEntity.class, body[0]);
    }

    @Test
    public void rowsFollowArticleType() throws Exception {
        ArticleEntity.BaseEntity page = page(6);
        Context context = RuntimeEnvironment.getApplication();
        BaseAdatper adapter = new BaseAdatper(context);
        // Focus is added first, then data, so positions 0 to 2 are the focus items and the rest
        // follow in server order. The list all is built in the same order so that its indexes
        // match adapter positions.
        adapter.setData(page.focus);
        adapter.setData(page.data);
        ListView parent = new ListView(context);
        // focus 1, 2, 3 then data 4, 5, 60, 6, 7, 8: articleType 0 1 0 0 1 4 2 3 5
        int[] types = {0, 1, 0, 0, 1, 4, 2, 2, 0};
        // Indexed by view type: a row of type t must contain titles[t]. Entries 2 and 3 are the
        // same video title id.
        int[] titles = {R.id.default_layout_news_title, R.id.tuji_layout_title, R.id.voide_ly_news_title,
                R.id.voide_ly_news_title, R.id.zhuanti_layout_title};
        List<ArticleEntity> all = new ArrayList<>(page.focus);
        all.addAll(page.data);
        // 3 focus items plus 6 data items make 9 rows for a page size of 6.
        assertEquals(types.length, adapter.getCount());
        for (int i = 0; i < types.length; i++) {
            assertEquals("row " + i, types[i], adapter.getItemViewType(i));
            View row = adapter.getView(i, null, parent);
            assertTrue("row " + i, row.findViewById(titles[types[i]]) != null);
            assertTrue("row " + i, TestUtil.visibleTexts(row).contains(all.get(i).title));
        }
        // the row of the text-only article (8), reused for an article with a picture, shows that article
        View reused = adapter.getView(0, adapter.getView(8, null, parent), parent);
        assertTrue(TestUtil.visibleTexts(reused).contains(all.get(0).title));
        ImageView thumb = reused.findViewById(R.id.default_layoutnews_thumb);
        assertTrue(ImageLoader.getInstance().getLoadingUriForView(thumb).startsWith(all.get(0).imageTitle[0] + "_"));
        // the gallery row of article 5 (three pictures), reused for focus 2 (two), loads no third picture
        View gallery = adapter.getView(1, adapter.getView(4, null, parent), parent);
        // Null means the third picture slot has no load left over from the three-picture row once
        // it is bound to a two-picture item.
        assertNull(ImageLoader.getInstance().getLoadingUriForView((ImageView) gallery.findViewById(R.id.image_layout_pic_three)));
    }

    @Test
    public void storedPageReadsBackWithItsTopicAndTextOnlyArticle() throws Exception {
        ArticleEntity.BaseEntity page = page(6);
        // Data index 5 is the text-only article. Its empty imageTitle array must survive the round
        // trip checked by check().
        assertEquals(0, page.data.get(5).imageTitle.length);
        Context context = RuntimeEnvironment.getApplication();
        Sqlhelper news = new Sqlhelper(context, "news");
        // Stored twice, yet the reads below expect exactly one entry per article. A repeated store
        // of the same page must therefore not add duplicates.
        news.zengj(page, "1", "3");
        news.zengj(page, "1", "3");
        // The last argument picks the list that is read, "fo" for focus and "da" for data, after
        // the same two keys the page was stored under.
        check(page.focus, news.cha("news", "1", "3", "fo"));
        check(page.data, news.cha("news", "1", "3", "da"));
        // an entry is changed and removed by its title; the cache database is deleted by its name
        ContentValues values = new ContentValues();
        values.put("summary", "改");
        news.gai(page.data.get(0).title, values);
        assertEquals("改", news.cha("news", "1", "3", "da").get(0).getSummary());
        // Removing the first data entry by its title moves the second article to index 0.
        news.shan(page.data.get(0).title);
        assertEquals(page.data.get(1).id, news.cha("news", "1", "3", "da").get(0).getId());
        // Deletes the whole cache database by its name and must report true.
        assertTrue(news.shanAll(context, "news"));
        SqLshenghuozixun life = new SqLshenghuozixun(context, "life");
        life.zengj(page, "1", "3");
        check(page.focus, life.cha("life", "1", "3", "fo"));
        check(page.data, life.cha("life", "1", "3", "da"));
        assertTrue(page.data.get(2).isTopic);
    }

    /**
     * Compares position by position, so each store must keep server order. The summary field is
     * not compared.
     */
    private static void check(List<ArticleEntity> sent, List<PersonEntity> read) {
        assertEquals(sent.size(), read.size());
        for (int i = 0; i < sent.size(); i++) {
            ArticleEntity a = sent.get(i);
            PersonEntity p = read.get(i);
            assertEquals(a.id, p.getId());
            assertEquals(a.title, p.getTitle());
            assertEquals(a.url, p.getUrl());
            assertEquals(a.articleType, p.getArticleType());
            assertEquals(a.isTopic, p.isTopic());
            assertArrayEquals(a.imageTitle, p.getImageTitle());
        }
    }
}
