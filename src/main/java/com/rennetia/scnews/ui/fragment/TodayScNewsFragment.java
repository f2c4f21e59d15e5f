/*
 * Today's news list (news type 3) with a focus banner, page tracking and a cached first page.
 * addHeader also sets the base class's preferences, editor and page name, which onResume, onPause
 * and getData use. getData stores page 1's raw JSON and counts successes and refresh times in
 * static fields. These fields are shared by every instance, including the HomeFragment subclass.
 * The first onResume of an instance reads them to choose between loadData and a refresh.
 */
package com.rennetia.scnews.ui.fragment;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.rennetia.scnews.base.BaseNewsTypeListFragment;
import com.rennetia.scnews.base.MyApplication;
import com.rennetia.scnews.entiy.ArticleEntity;
import com.rennetia.scnews.listener.RequestCompleteListener;
import com.rennetia.scnews.util.ApiHelper;
import com.rennetia.scnews.util.JsonUtils;
import com.rennetia.scnews.util.TextUtil;
import com.rennetia.scnews.view.BannerViewPager;
import com.rennetia.zhcy.R;
import com.umeng.analytics.MobclickAgent;

/**
 * 今日四川: news type 3, banner of focus items, first page cached under the "jrsc" preferences.
 */
public class TodayScNewsFragment extends BaseNewsTypeListFragment {

    /**
     * Nonzero once a page arrived, so a new instance shows the cache instead of refreshing.
     */
    public static int flash = 0;
    /**
     * Time of the last successful refresh, in milliseconds since the epoch; it is -1 until the
     * first one.
     */
    public static long lastUpdateTime = -1;

    @Override
    protected void addHeader(ListView listView) {
        // Every instance uses the same "jrsc" preferences file.
        sp = getActivity().getSharedPreferences("jrsc", Context.MODE_PRIVATE);
        ed = sp.edit();
        symbolString = "今日四川";
        View layout = mInflate.inflate(R.layout.focus_news_layout, null);
        banner = (BannerViewPager) layout.findViewById(R.id.banner_viewpager);
        LinearLayout ovalLayout = (LinearLayout) layout.findViewById(R.id.banner_guide_layout);
        TextView bannerTitle = (TextView) layout.findViewById(R.id.banner_title);
        headerRoot = layout.findViewById(R.id.header_root);
        listView.addHeaderView(layout);
        banner.init(getActivity(), bannerList, 5000, bannerTitle);
        banner.setOvalLayout(ovalLayout, R.drawable.dot_select, R.drawable.dot_nromal);
        banner.startTimer();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause under the same page name.
        MobclickAgent.onPageStart(symbolString);
        // Only the first resume of an instance picks a source. If any instance has received a page
        // (flash nonzero), it calls loadData with the last refresh time. Otherwise it refreshes
        // after 500, and only when the list is empty.
        if (isOnFirstCreate) {
            isOnFirstCreate = false;
            if (flash != 0) {
                loadData(lastUpdateTime);
            } else if (mEntities.size() <= 0) {
                setRefresh(true, 500);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(symbolString);
    }

    @Override
    public void getData(final int type) {// 1001 为下拉刷新，1002为上拉加载更多
        super.getData(type);
        ApiHelper.requestNewsByType(3, null, pageIndex, PAGE_SIZE, ApiHelper.NETWORKSTATE, true,
                getClass().getName(), new RequestCompleteListener<String>() {

                    @Override
                    public void onResponse(String msg) {
                        ArticleEntity.BaseEntity entity = TextUtil.isValidate(msg)
                                ? JsonUtils.parseJson(ArticleEntity.BaseEntity.class, msg) : null;
                        if (entity == null) {
                            showNoPage(type);
                            return;
                        }
                        // Counted before the page is shown; any success, including a load-more
                        // page, makes flash nonzero.
                        flash++;
                        if (pageIndex == 1) {
                            // clear() drops every key in the file before the page-1 JSON is put
                            // under "content", so only the newest first page is kept.
                            ed.clear().putString("content", msg).commit();
                        }
                        showPage(type, entity);
                        // Only a refresh updates the time; loading more pages leaves it unchanged.
                        if (type == TYPE_REFRESH) {
                            lastUpdateTime = System.currentTimeMillis();
                        }
                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        showRequestError(type, error);
                    }
                });
    }

    @Override
    public void onDestroy() {
        // Cancels every pending request tagged with this class name, and so the requests of other
        // instances too, before the base teardown.
        MyApplication.getInst().getQueue().cancelAll(getClass().getName());
        super.onDestroy();
    }
}
