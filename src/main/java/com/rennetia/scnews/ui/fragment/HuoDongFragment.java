/*
 * Shows the 活动 news list: a pull-to-refresh list with an image-banner header, filled page by page
 * from ApiHelper.requestNewsByType with category 8. addHeader builds the header and opens the "hd"
 * preferences, and getData later writes the raw first-page JSON into them. The static flash and
 * lastUpdateTime are shared by every instance in the process. On its first resume, an instance can
 * therefore see that some earlier response already parsed and pass the last refresh time to
 * loadData instead of refreshing again. Every request is tagged with the class name so onDestroy
 * can cancel those still queued.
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
 * Fills inherited state (mEntities, focusList, pageIndex, oldSize, banner, mListView) that
 * BaseNewsTypeListFragment declares; only the two header views and the two statics are declared
 * here.
 */
public class HuoDongFragment extends BaseNewsTypeListFragment {
    private LinearLayout ovalLayout;// 图片轮播指示器控件
    private TextView bannerTitle;// 图片轮播标题
    /**
     * 是否需要更新获取数据
     */
    public static int flash=0;
    /**
     * Stays -1 until a refresh response parses, then holds the System.currentTimeMillis value of
     * that refresh; being static, it survives this instance and is read by the next one's first
     * onResume.
     */
    public static long lastUpdateTime = -1;

    /**
     * Besides building the header, this sets sp, ed and symbolString; getData writes through ed
     * and onResume reads symbolString, so both depend on this having run first.
     */
    @Override
    protected void addHeader(ListView listView) {
        sp= getActivity().getSharedPreferences("hd",getActivity().MODE_PRIVATE);
        ed=sp.edit();
        symbolString="活动";
        // Inflated with a null parent, so the view is not yet attached when addHeaderView takes
        // it.
        View layout = mInflate.inflate(
                R.layout.focus_news_layout, null);
        banner = (BannerViewPager) layout.findViewById(R.id.banner_viewpager);
        ovalLayout = (LinearLayout )layout.findViewById(R.id.banner_guide_layout);
        bannerTitle = (TextView )layout.findViewById(R.id.banner_title);
        headerRoot = layout.findViewById(R.id.header_root);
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

        // Runs once per instance because the flag is cleared at once. If flash is nonzero,
        // loadData gets lastUpdateTime; otherwise setRefresh(true, 500) is called only when the
        // list is still empty, and a non-empty list triggers nothing.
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
     * Requests page pageIndex of category 8 with PAGE_SIZE items after the base class has handled
     * the type. Every outcome ends the matching pull indicator, and every failed load-more (empty
     * body, unparsable body, empty data, network error) decrements pageIndex.
     */
    @Override
    public void getData(final int type) {// 1001 为下拉刷新，1002为上拉加载更多
        super.getData(type);
        ApiHelper.requestNewsByType(8, null, pageIndex, PAGE_SIZE,
                ApiHelper.NETWORKSTATE, true,getClass().getName(), new RequestCompleteListener<String>() {

                    @Override
                    public void onResponse(String msg) {
                        L.i("msg:" + msg);
                        // A body that isValidate rejects goes to the last else; a body that does
                        // not parse into BaseEntity gives null and takes the parse-error branch.
                        if (TextUtil.isValidate(msg)) {
                            ArticleEntity.BaseEntity entity = JsonUtils
                                    .parseJson(
                                            ArticleEntity.BaseEntity.class,
                                            msg);
                            if (entity != null) {
                                // Counts responses that parse for the process. A nonzero value
                                // makes the next first resume call loadData instead of forcing a
                                // pull-down refresh.
                                flash++;
                                // Only page 1 is cached, whatever the request type; clearing and
                                // committing first leaves "content" as the only key, holding the
                                // newest first page.
                                if(pageIndex==1){
                                    ed.clear().commit();
                                    ed.putString("content",msg);
                                    ed.commit();
                                }
                                // Focus items and rows are replaced only when the matching array
                                // is non-empty, so an empty data array keeps the old rows and only
                                // shows a toast. The label and lastUpdateTime are set to now in
                                // both cases.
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
                                // flash is not incremented and the cache is left untouched, so a
                                // later first resume still depends on earlier successes only.
                                L.i("parse error");
                                if (type == TYPE_REFRESH) {
                                    mListView.onPullDownRefreshComplete();
                                } else {
                                    mListView.onPullUpRefreshComplete();
                                    pageIndex--;
                                }
                            }
                        } else {
                            // Only warn on the first page. An empty load-more response still ends
                            // both refresh indicators below, so neither spinner stays stuck, and
                            // rolls the page number back.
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
                        // Volley leaves networkResponse null when no HTTP response arrived, such
                        // as on a timeout or with no connection; only then is the status code left
                        // out of the toast.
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
     * Only delegates; item clicks are handled entirely by the base class.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        super.onItemClick(parent, view, position, id);

    }

    /**
     * Cancels every queued request carrying this class name before base teardown; the tag is per
     * class, so it also covers requests from any other live instance of this class.
     */
    @Override
    public void onDestroy() {
        MyApplication.getInst().getQueue().cancelAll(getClass().getName());
        super.onDestroy();
    }
}
