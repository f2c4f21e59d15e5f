/*
 * Shows one news category, type 6, as a pull-to-refresh list with a banner header, and caches the
 * raw JSON of page one in SharedPreferences. addHeader sets up the preferences editor, the
 * analytics page name and the banner, and getData's callbacks later use all three. On the first
 * resume, onResume either calls loadData with the stored refresh time or starts a refresh.
 * getData's callbacks fill focusList and mEntities, adjust pageIndex and close the pull
 * indicators. flash and lastUpdateTime are static, so every instance shares them, and onDestroy
 * cancels requests by the same tag getData uses.
 */
package com.rennetia.scnews.ui.fragment;

import android.content.Context;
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

public class ShengHuoZiXunFragment extends BaseNewsTypeListFragment {

    private LinearLayout ovalLayout;
    private TextView bannerTitle;
    /**
     * Static, so the count and the time outlive this fragment instance; flash is raised once for
     * each response that parses.
     */
    public static int flash = 0;
    /**
     * Stays -1 until a pull-down refresh parses; after that it holds the
     * System.currentTimeMillis() value of that refresh, and onResume passes it to loadData.
     */
    public static long lastUpdateTime = -1;

    @Override
    protected void addHeader(ListView listView) {
        // The editor is created here and is used only inside getData's response callback, which
        // writes the page-one JSON under "content".
        sp = getActivity().getSharedPreferences("shzixun", Context.MODE_PRIVATE);
        ed = sp.edit();

        symbolString = "生活资讯";//用于统计使用时间，在onResume()方法中

        //添加头部
        View headerView = mInflate.inflate(R.layout.focus_news_layout, null);
        banner = (BannerViewPager) headerView.findViewById(R.id.banner_viewpager);
        ovalLayout = (LinearLayout) headerView.findViewById(R.id.banner_guide_layout);
        bannerTitle = (TextView) headerView.findViewById(R.id.banner_title);
        headerRoot = headerView.findViewById(R.id.header_root);
        listView.addHeaderView(headerView);// 在setAdapter前加ListHeaderView

        banner.init(getActivity(), bannerList, 5000, bannerTitle);
        //设置轮播图的小圆点的layout
        banner.setOvalLayout(ovalLayout, R.drawable.dot_select, R.drawable.dot_nromal);

        // The timer is started once, when the header is built, so the banner runs from the first
        // display.
        banner.startTimer();
    }

    @Override
    public void onResume() {
        super.onResume();
        // symbolString is set in addHeader; if it is still null, the page start is only logged and
        // not reported.
        if (null != symbolString) {
            MobclickAgent.onPageStart(symbolString); //统计页面
        } else {
            L.i("symbolString!=null");
        }
        // Only the first resume loads anything. A nonzero flash means some instance has already
        // parsed a response, so loadData is called with lastUpdateTime instead of a network
        // refresh; otherwise a refresh is started only when the list is empty.
        if (isOnFirstCreate) {
            isOnFirstCreate = false;
            if (flash != 0) {
                loadData(lastUpdateTime);
            } else {
                if (mEntities.size() <= 0) {
                    setRefresh(true, 500);
                }
            }
        }
    }

    /**
     * 从服务器获取数据
     *
     * @param loadDataCompleteType 下拉刷新1001；加载更多1002
     */
    @Override
    public void getData(final int loadDataCompleteType) {
        super.getData(loadDataCompleteType);
        // The request is tagged with the class name, so the cancelAll call in onDestroy can find
        // it.
        ApiHelper.requestNewsByType(6, null, pageIndex, PAGE_SIZE,
                ApiHelper.NETWORKSTATE, true, getClass().getName(), new RequestCompleteListener<String>() {
                    @Override
                    public void onResponse(String msg) {
                        L.i("msg:" + msg);
                        if (TextUtil.isValidate(msg)) {
                            // Only a response that parses is counted and cached.
                            ArticleEntity.BaseEntity entity = JsonUtils.parseJson(ArticleEntity.BaseEntity.class, msg);
                            if (entity != null) {
                                flash++;
                                if (pageIndex == 1) {
                                    // clear().commit() wipes every key in the "shzixun" file
                                    // before the new page-one JSON is stored, so only the latest
                                    // first page is kept.
                                    ed.clear().commit();
                                    ed.putString("content", msg);
                                    ed.commit();
                                }
                                // A refresh replaces the banner and the list. If data is empty,
                                // the old list stays, but the refresh label and lastUpdateTime are
                                // still updated.
                                if (loadDataCompleteType == TYPE_REFRESH) {//下拉刷新
                                    mListView.onPullDownRefreshComplete();
                                    if (TextUtil.isValidate(entity.focus)) {
                                        focusList.clear();
                                        focusList.addAll(entity.focus);//头部banner数据
                                        initBanner();
                                    }
                                    if (TextUtil.isValidate(entity.data)) {//生活资讯列表数据
                                        mEntities.clear();
                                        mEntities.addAll(entity.data);
                                        mBaseListAdapter.notifyDataSetChanged();
                                    } else {
                                        T.showShort(getActivity(), "没有最新新闻,请稍后再试.");
                                    }
                                    long currentTimeMillis = System.currentTimeMillis();
                                    mListView.setLastUpdatedLabel(TextUtil.fromatDate(currentTimeMillis));//设置最后一次刷新的时间
                                    lastUpdateTime = currentTimeMillis;
                                } else if (loadDataCompleteType == TYPE_LOAD_MORE) {//加载更多
                                    if (TextUtil.isValidate(entity.data)) {//生活资讯列表数据
                                        mEntities.addAll(entity.data);
                                        mBaseListAdapter.notifyDataSetChanged();
                                    } else {
                                        T.showShort(getActivity(), "没有更多最新新闻了,请稍后再试.");
                                        // Steps back the page that was just asked for, so the next
                                        // load-more asks again: if pageIndex was 3 and page 3 is
                                        // empty, it drops to 2.
                                        pageIndex--;
                                    }
                                    mListView.onPullUpRefreshComplete();
                                    // ListView positions count the header as position 0, so the
                                    // first new item, at index oldSize, sits at position oldSize +
                                    // 1. With oldSize 20, selection 21 shows item 21 of the list.
                                    if (oldSize < mEntities.size()) {
                                        mListView.getRefreshableView().setSelection(oldSize + 1);
                                    }
                                }
                            } else {
                                // A body that fails to parse raises no count and writes no cache;
                                // only the indicator is closed, and a load-more is undone.
                                L.i("parse error");
                                if (loadDataCompleteType == TYPE_REFRESH) {
                                    mListView.onPullDownRefreshComplete();
                                } else {
                                    mListView.onPullUpRefreshComplete();
                                    pageIndex--;
                                }
                            }
                        } else {//响应内容无效
                            // Only a failed first page shows a toast. Both refresh indicators are
                            // reset, and a load-more steps the page index back.
                            if (pageIndex == 1) {
                                Toast.makeText(getActivity(), "加载失败，请下拉重新加载！", Toast.LENGTH_SHORT).show();
                            }
                            mListView.onPullDownRefreshComplete();
                            mListView.onPullUpRefreshComplete();
                            if (loadDataCompleteType == TYPE_LOAD_MORE) {
                                pageIndex--;
                            }
                        }
                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Here any type other than TYPE_REFRESH counts as a load-more and steps
                        // pageIndex back.
                        if (loadDataCompleteType == TYPE_REFRESH) {
                            mListView.onPullDownRefreshComplete();
                        } else {
                            mListView.onPullUpRefreshComplete();
                            pageIndex--;
                        }
                        // Volley leaves networkResponse null when no HTTP response came back, as
                        // with a timeout or no connection, so no status code can be shown.
                        if (error.networkResponse != null) {
                            T.showShort(getActivity(), "请求错误,请稍后重试.错误代码:" + error.networkResponse.statusCode);
                        } else {
                            T.showShort(getActivity(), "请求错误,请稍后重试.");
                        }
                    }
                });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Click handling is left to the base class.
        super.onItemClick(parent, view, position, id);
    }

    @Override
    public void onDestroy() {
        // Cancelling before super.onDestroy() drops pending requests with this tag, so their
        // callbacks don't touch the list after the fragment is gone.
        MyApplication.getInst().getQueue().cancelAll(getClass().getName());
        super.onDestroy();
    }
}
