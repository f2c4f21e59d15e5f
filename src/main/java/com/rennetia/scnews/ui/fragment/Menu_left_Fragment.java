/*
 * Shows the news list for whichever section the static menuEntry names, fetching pages through
 * ApiHelper.LeftNewsJK with menuEntry.id. menuEntry must be non-null by onResume, since onResume,
 * onPause and getData all read its fields. Unlike the two fixed-category lists, nothing is cached
 * and no static refresh state is kept. On refresh the handling splits on the static
 * ApiHelper.newstype: 0 fills the banner from focus and the rows from data, while any other value
 * merges focus and data into the rows. The banner timer is stopped in onStop and before a
 * pull-down refresh, and onRestart starts it again.
 */
package com.rennetia.scnews.ui.fragment;

import android.app.Activity;
import android.util.Log;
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
import com.rennetia.scnews.entiy.LeftEntity;
import com.rennetia.scnews.listener.RequestCompleteListener;
import com.rennetia.scnews.ui.HomeActivity;
import com.rennetia.scnews.util.ApiHelper;
import com.rennetia.scnews.util.JsonUtils;
import com.rennetia.scnews.util.L;
import com.rennetia.scnews.util.T;
import com.rennetia.scnews.util.TextUtil;
import com.rennetia.scnews.view.BannerViewPager;
import com.rennetia.scnews.widgets.pull.PullToRefreshBase;
import com.rennetia.zhcy.R;
import com.umeng.analytics.MobclickAgent;

/**
 * List fragment for the section in the static menuEntry. It registers with HomeActivity so the
 * banner timer restarts when the activity restarts.
 */
public class Menu_left_Fragment extends BaseNewsTypeListFragment implements BannerViewPager.FragmentOnRestartListener {

    private LinearLayout ovalLayout;// 图片轮播指示器控件
    private TextView bannerTitle;// 图片轮播标题

    /**
     * Static, so every instance reads the same section; changing it changes the id requested and
     * the page name reported for all of them.
     */
    public static LeftEntity menuEntry;

    /**
     * The cast means this fragment can only attach to a HomeActivity; any other activity throws
     * ClassCastException before super.onAttach runs.
     */
    @Override
    public void onAttach(Activity activity) {
        ((HomeActivity) activity).setFragmentOnRestartListener(this);
        super.onAttach(activity);
    }

    /**
     * Sets the inherited isSuper flag to false and builds the same banner header as the other
     * lists, but sets no sp, ed or symbolString, which this class never uses.
     */
    @Override
    protected void addHeader(ListView listView) {
        View layout = mInflate.inflate(
                R.layout.focus_news_layout, null);
        isSuper = false;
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
        // Page start and end are paired with onPause using the same menuEntry.name key.
        MobclickAgent.onPageStart(menuEntry.name); // 手动统计页面
        // Checked on every resume, not only the first, so a list left empty by a failed load is
        // refreshed again each time the page comes back.
        if (mEntities.size() <= 0) {
            setRefresh(true,500);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(menuEntry.name); // 页面统计结束
    }

    /**
     * The timer is stopped before the base handles the pull; within this class startTimer is
     * called only in addHeader and onRestart, not when the refresh completes.
     */
    @Override
    public void onPullDownToRefresh(
            PullToRefreshBase<ListView> refreshView) {
        banner.stopTimer();
        super.onPullDownToRefresh(refreshView);
    }

    @Override
    public void onRestart() {
        banner.startTimer();
    }

    @Override
    public void onStop() {
        banner.stopTimer();
        super.onStop();
    }

    /**
     * Requests page pageIndex of section menuEntry.id with PAGE_SIZE items, tagged with the class
     * name. As in the other lists, every failed load-more decrements pageIndex and every outcome
     * ends its indicator.
     */
    @Override
    public void getData(final int type) {
        super.getData(type);
        ApiHelper.LeftNewsJK(ApiHelper.NETWORKSTATE,
                pageIndex, PAGE_SIZE,
                menuEntry.id,
                getClass().getName(),
                new RequestCompleteListener<String>() {
                    @Override
                    public void onResponse(String msg) {
                        L.i("msg:" + msg);
                        Log.i("newsdebug", "新板块::" + msg);
                        if (TextUtil.isValidate(msg)) {
                            ArticleEntity.BaseEntity entity = JsonUtils
                                    .parseJson(
                                            ArticleEntity.BaseEntity.class,
                                            msg);
                            if (entity != null) {
                                if (type == TYPE_REFRESH) {// 刷新
                                    mListView.onPullDownRefreshComplete();
                                    // newstype is read when the response arrives, not when the
                                    // request was sent, so a change in between decides which
                                    // branch handles it.
                                    if (ApiHelper.newstype == 0) {// 要区分是否是新闻类型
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
                                    } else if (ApiHelper.newstype != 0) {
                                        // needsClear makes the rows cleared at most once. With 3
                                        // focus items and 10 data items the list becomes 13 rows,
                                        // focus first. With only one array non-empty, the list
                                        // becomes that array. With both empty, the old rows stay
                                        // and no toast is shown.
                                        boolean needsClear = true;
                                        // 非新闻类型时直接只用取data,和focus这样可以保证统一title的统一
                                        if (TextUtil
                                                .isValidate(entity.focus)) {
                                            mEntities.clear();
                                            needsClear = false;
                                            mEntities.addAll(entity.focus);
                                        }

                                        if (TextUtil.isValidate(entity.data)) {
                                            if (needsClear) {
                                                mEntities.clear();
                                            }
                                            mEntities.addAll(entity.data);
                                        }

                                        // Notified even when neither array was non-empty and
                                        // nothing changed.
                                        mBaseListAdapter
                                                .notifyDataSetChanged();
                                    }
                                    // Only the label is updated; unlike the fixed-category lists,
                                    // no refresh time is stored.
                                    mListView.setLastUpdatedLabel(TextUtil
                                            .fromatDate(System
                                                    .currentTimeMillis()));

                                } else if (type == TYPE_LOAD_MORE) {// 加载更多
                                    // Focus items are not appended on load-more in either newstype
                                    // mode; only data grows the list.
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
                                    // oldSize + 1 skips the header at position 0: with 13 rows
                                    // before, position 14 is the first appended row.
                                    if (oldSize < mEntities.size()) {
                                        mListView
                                                .getRefreshableView()
                                                .setSelection(oldSize + 1);// 滚动到新增数据的第一条
                                    }

                                }
                            } else {
                                // A body that does not parse ends the indicator; for a load-more
                                // it also rolls pageIndex back.
                                L.i("parse error");
                                if (type == TYPE_REFRESH) {
                                    mListView.onPullDownRefreshComplete();
                                } else {
                                    mListView.onPullUpRefreshComplete();
                                    pageIndex--;
                                }
                            }
                        } else {
                            // No cache write here: an empty response only warns on the first page,
                            // ends both indicators and rolls a load-more's page back.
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
                        if (type == TYPE_REFRESH) {// 在获取最内存时才需要停止刷新
                            mListView.onPullDownRefreshComplete();
                        } else {
                            mListView.onPullUpRefreshComplete();
                            pageIndex--;
                        }
                        L.i("error:" + error.getMessage());
                        Log.i("newsdebug", "" + error.getMessage());
                        // The status code appears only when an HTTP response was received; without
                        // one, networkResponse is null.
                        if (error.networkResponse != null) {
                            T.showShort(getActivity(), "请求错误,请稍后重试.错误代码:"
                                    + error.networkResponse.statusCode);
                        } else {
                            T.showShort(getActivity(), "请求错误,请稍后重试.");
                        }

                    }
                });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        super.onItemClick(parent, view, position, id);

    }

    /**
     * Cancels queued requests with this class's tag before base teardown; because the tag is the
     * class name, it reaches every instance of this class.
     */
    @Override
    public void onDestroy() {
        MyApplication.getInst().getQueue().cancelAll(getClass().getName());
        super.onDestroy();
    }



}
