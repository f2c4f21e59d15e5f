/*
 * Shows the 看天下 news list, built the same way as the 活动 list but with category 5 and the "ktx"
 * preferences. addHeader sets up the banner header, the cache editor and the page name. getData
 * fetches pages, replaces or appends rows, and caches the first page. The static flash and
 * lastUpdateTime let a later instance's first onResume call loadData with the last refresh time
 * instead of starting a new refresh. onDestroy cancels queued requests by the class-name tag.
 */
package com.rennetia.scnews.ui.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.rennetia.scnews.base.BaseNewsTypeListFragment;
import com.rennetia.scnews.base.MyApplication;
import com.rennetia.scnews.entiy.ArticleEntity;
import com.rennetia.scnews.listener.RequestCompleteListener;
import com.rennetia.scnews.util.ApiHelper;
import com.rennetia.scnews.util.JsonUtils;
import com.rennetia.scnews.util.L;
import com.rennetia.scnews.util.T;
import com.rennetia.scnews.util.TextUtil;
import com.rennetia.scnews.view.BannerViewPager;
import com.rennetia.zhcy.R;
import com.umeng.analytics.MobclickAgent;

/**
 * All list, paging and banner state used here is inherited from BaseNewsTypeListFragment; this
 * class declares only the two header views and the two statics.
 */
public class KanTianXiaFragment extends BaseNewsTypeListFragment {

    private LinearLayout ovalLayout;// 图片轮播指示器控件
    private TextView bannerTitle;// 图片轮播标题
    /**
     * 是否需要更新获取数据
     */
    public static int flash=0;
    /**
     * -1 until a refresh response parses; afterwards it is the millisecond time of the last such
     * refresh, shared by every instance of this class.
     */
    public static long lastUpdateTime = -1;

    /**
     * Also sets sp, ed and symbolString, which getData and onResume depend on, so this must run
     * before them.
     */
    @Override
    protected void addHeader(ListView listView) {
        sp= getActivity().getSharedPreferences("ktx", getActivity().MODE_PRIVATE);
        ed=sp.edit();
        symbolString="看天下";
        View layout = mInflate.inflate(
                R.layout.focus_news_layout, null);
        banner = (BannerViewPager) layout.findViewById(R.id.banner_viewpager);
        ovalLayout = (LinearLayout )layout.findViewById(R.id.banner_guide_layout);
        bannerTitle = (TextView )layout.findViewById(R.id.banner_title);
        headerRoot = layout.findViewById(R.id.header_root);
        // The header is added before banner.init, so it takes list position 0 and shifts every row
        // by one.
        listView.addHeaderView(layout);
        banner.init(getActivity(), bannerList, 5000, bannerTitle);
        banner.setOvalLayout(ovalLayout, R.drawable.dot_select, R.drawable.dot_nromal);
        banner.startTimer();
    }


    @Override
    public void onResume() {
        super.onResume();
        if(symbolString!=null){
            MobclickAgent.onPageStart(symbolString);
        }else{
            L.i("symbolString!=null");
        }
        // Only the first resume of an instance loads anything. A nonzero flash sends
        // lastUpdateTime to loadData; otherwise setRefresh(true, 500) runs only if the list is
        // empty.
        if (isOnFirstCreate) {
            isOnFirstCreate = false;
            if(flash!=0){
                loadData(lastUpdateTime);
            }else if(mEntities.size()<=0){
                setRefresh(true,500);
            }

        }
    }

    /**
     * Asks for page pageIndex of category 5 with PAGE_SIZE items, tagged with the class name. Each
     * outcome ends the indicator for its type, and each failed load-more decrements pageIndex.
     */
    @Override
    public void getData(final int type) {// 1001 为下拉刷新，1002为上拉加载更多
        super.getData(type);
        ApiHelper.requestNewsByType(5, null, pageIndex, PAGE_SIZE,
                ApiHelper.NETWORKSTATE, true,getClass().getName(), new RequestCompleteListener<String>() {

                    @Override
                    public void onResponse(String msg) {
                        L.i("msg:" + msg);
                        if (TextUtil.isValidate(msg)) {
                            ArticleEntity.BaseEntity entity = JsonUtils
                                    .parseJson(
                                            ArticleEntity.BaseEntity.class,
                                            msg);
                            if (entity != null) {
                                // Only a response that parses marks data as fetched.
                                flash++;
                                // The page-1 check ignores the type, so the cache under "content"
                                // is cleared and rewritten for any parsed first page.
                                if(pageIndex==1){
                                    ed.clear().commit();
                                    ed.putString("content",msg);
                                    ed.commit();
                                }
                                // Rows and banner items change only when the matching array is
                                // non-empty; an empty data array keeps the current rows and shows
                                // a toast, yet lastUpdateTime still moves to now.
                                if (type == TYPE_REFRESH) {// 刷新
                                    mListView.onPullDownRefreshComplete();
                                    if (TextUtil
                                            .isValidate(entity.focus)) {
                                        focusList.clear();
                                        focusList.addAll(entity.focus);
                                        initBanner();
                                    }
                                    if (TextUtil.isValidate(entity.data)) {
                                        mEntities.clear();
                                        mEntities.addAll(entity.data);
                                        mBaseListAdapter
                                                .notifyDataSetChanged();
                                    } else {
                                        T.showShort(getActivity(),
                                                "没有最新新闻,请稍后再试.");
                                    }
                                    long currentTime=System.currentTimeMillis();
                                    mListView.setLastUpdatedLabel(TextUtil.fromatDate(currentTime));
                                    lastUpdateTime = currentTime;

                                } else if (type == TYPE_LOAD_MORE) {// 加载更多
                                    if (TextUtil.isValidate(entity.data)) {
                                        mEntities.addAll(entity.data);
                                        mBaseListAdapter
                                                .notifyDataSetChanged();
                                    } else {
                                        T.showShort(getActivity(),
                                                "没有更多最新新闻了,请稍后再试.");
                                        pageIndex--;
                                    }
                                    mListView.onPullUpRefreshComplete();
                                    if (oldSize < mEntities.size()) {
                                        mListView.getRefreshableView()
                                                .setSelection(oldSize + 1);// 滚动到新增数据的第一条
                                    }

                                }
                            } else {
                                // A body that does not parse leaves flash and the cache unchanged.
                                L.i("parse error");
                                if (type == TYPE_REFRESH) {
                                    mListView.onPullDownRefreshComplete();
                                } else {
                                    mListView.onPullUpRefreshComplete();
                                    pageIndex--;
                                }
                            }
                        } else {
                            // An empty body only warns on page 1. Both indicators are ended
                            // whatever the type, and a load-more's page number is rolled back.
                            if (pageIndex == 1) {
                                Toast.makeText(getActivity(), "加载失败，请下拉重新加载！", Toast.LENGTH_SHORT).show();
                            }

                            mListView.onPullDownRefreshComplete();
                            mListView.onPullUpRefreshComplete();
                            if (type == TYPE_LOAD_MORE) {
                                pageIndex--;
                            }
                        }
                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // networkResponse is null when Volley got no HTTP response at all, so the
                        // status code is shown only when one exists.
                        if (type == TYPE_REFRESH) {// 在获取最内存时才需要停止刷新
                            mListView.onPullDownRefreshComplete();
                        } else {
                            mListView.onPullUpRefreshComplete();
                            pageIndex--;
                        }
                        if (error.networkResponse != null) {
                            T.showShort(getActivity(), "请求错误,请稍后重试.错误代码:"
                                    + error.networkResponse.statusCode);
                        } else {
                            T.showShort(getActivity(), "请求错误,请稍后重试.");
                        }

                    }
                });
    }

    /**
     * Only delegates to the base class.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        super.onItemClick(parent, view, position, id);

    }

    /**
     * Drops all queued requests tagged with this class name; any other instance of this class
     * shares the tag.
     */
    @Override
    public void onDestroy() {
        MyApplication.getInst().getQueue().cancelAll(getClass().getName());
        super.onDestroy();
    }
}
