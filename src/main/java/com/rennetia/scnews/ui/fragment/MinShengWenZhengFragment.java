/*
 * Shows a pull-to-refresh news list for request category 4, with a header that carries an
 * auto-advancing focus banner, on top of BaseNewsTypeListFragment, which owns the list, adapter,
 * paging fields and preferences. addHeader builds the header and binds the preferences file.
 * onResume starts the first load once. getData sends a request tagged with the class name, and its
 * callbacks fill the banner and list, close the pull indicators and roll pageIndex back on
 * failure. The static flash counter and lastUpdateTime are shared by every instance, so a
 * recreated fragment can reuse an earlier successful load, and onDestroy cancels pending requests
 * by the same tag.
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
import com.rennetia.scnews.entiy.BannerEntity;
import com.rennetia.scnews.listener.RequestCompleteListener;
import com.rennetia.scnews.util.ApiHelper;
import com.rennetia.scnews.util.JsonUtils;
import com.rennetia.scnews.util.L;
import com.rennetia.scnews.util.T;
import com.rennetia.scnews.util.TextUtil;
import com.rennetia.scnews.view.BannerViewPager;
import com.rennetia.zhcy.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class MinShengWenZhengFragment extends BaseNewsTypeListFragment {
    /**
     * Static count of parsed responses; while it is zero, the first onResume starts a refresh
     * rather than calling loadData.
     */
    public static int flash = 0;
    private LinearLayout ovalLayout;
    private TextView bannerTitle;

    /**
     * Time of the last successful refresh, from System.currentTimeMillis; it stays -1 until one
     * happens, and a later first resume passes it to loadData.
     */
    public static long lastUpdateTime = -1;

    @Override
    protected void addHeader(ListView mlist) {
        // The "mswenzheng" file holds the raw JSON of the newest page 1 under "content"; sp and ed
        // are set here, before getData writes to them.
        sp = getActivity().getSharedPreferences("mswenzheng", Context.MODE_PRIVATE);
        ed = sp.edit();
        symbolString = "民生";

        View topView = mInflate.inflate(R.layout.focus_news_layout, null);
        banner = (BannerViewPager) topView.findViewById(R.id.banner_viewpager);
        ovalLayout = (LinearLayout) topView.findViewById(R.id.banner_guide_layout);
        bannerTitle = (TextView) topView.findViewById(R.id.banner_title);
        headerRoot = topView.findViewById(R.id.header_root);
        mlist.addHeaderView(topView);

        // The banner shares bannerList with the base class and gets bannerTitle for its caption;
        // 5000 is its timer interval, and startTimer runs only after the dot drawables are set.
        banner.init(getActivity(), bannerList, 5000, bannerTitle);
        banner.setOvalLayout(ovalLayout, R.drawable.dot_select, R.drawable.dot_nromal);
        banner.startTimer();
    }

    @Override
    public void onResume() {
        super.onResume();
        // symbolString is assigned in addHeader, so the else branch only logs.
        if (symbolString != null) {
            MobclickAgent.onPageStart(symbolString);
        } else {
            L.i("symbolString!=null");
        }

        // isOnFirstCreate limits the loading below to the first resume; later resumes only report
        // the page start.
        if (isOnFirstCreate) {
            isOnFirstCreate = false;

            if (flash != 0) {
                loadData(lastUpdateTime);
            } else {
                // With no parsed response yet, a refresh (delay argument 500) is started only
                // while the list is still empty.
                if (mEntities.size() <= 0)
                    setRefresh(true, 500);
            }
        }

    }

    @Override
    public void getData(final int type) {
        super.getData(type);
        // Asks for category 4 at the current pageIndex; the class name is the request tag that
        // onDestroy cancels by.
        ApiHelper.requestNewsByType(4, null, pageIndex, PAGE_SIZE, ApiHelper.NETWORKSTATE, true, getClass().getName(), new RequestCompleteListener<String>() {

            @Override
            public void onResponse(String msg) {
                L.i("msg:" + msg);
                if (TextUtil.isValidate(msg)) {
                    ArticleEntity.BaseEntity mBaseEntity = JsonUtils.parseJson(ArticleEntity.BaseEntity.class, msg);
                    if (mBaseEntity != null) {
                        // Counted and cached only once the body parses.
                        flash++;
                        // Only page 1 is cached, and the file is cleared first so it holds nothing
                        // but the newest first page.
                        if (pageIndex == 1) {
                            ed.clear().commit();
                            ed.putString("content", msg);
                            ed.commit();
                        }
                        if (type == TYPE_REFRESH) {
                            mListView.onPullDownRefreshComplete();
                            // The banner is rebuilt only when the response carries focus items, so
                            // a reply without them keeps the current banner.
                            if (TextUtil.isValidate(mBaseEntity.focus)) {
                                focusList.clear();
                                focusList.addAll(mBaseEntity.focus);
                                initBanner();
                            }
                            if (TextUtil.isValidate(mBaseEntity.data)) {
                                mEntities.clear();
                                mEntities.addAll(mBaseEntity.data);
                                mBaseListAdapter.notifyDataSetChanged();
                            } else {
                                T.showShort(getActivity(), "没有最新新闻,请稍后再试.");
                            }
                            long currentTime = System.currentTimeMillis();
                            mListView.setLastUpdatedLabel(TextUtil.fromatDate(currentTime));
                            lastUpdateTime = currentTime;
                        } else if (type == TYPE_LOAD_MORE) {
                            if (TextUtil.isValidate(mBaseEntity.data)) {
                                mEntities.addAll(mBaseEntity.data);
                                mBaseListAdapter.notifyDataSetChanged();
                            } else {
                                T.showShort(getActivity(), "没有更多最新新闻了,请稍后再试.");
                                // An empty page undoes the page step, so the next pull-up asks for
                                // the same page again.
                                pageIndex--;
                            }
                            mListView.onPullUpRefreshComplete();
                            // The +1 accounts for the header view added in addHeader; with 20 old
                            // and 20 new entries, setSelection(21) lands on the first new one.
                            if (oldSize < mEntities.size()) {
                                mListView.getRefreshableView().setSelection(oldSize + 1);
                            }
                        }

                    } else {
                        L.i("parse error");
                        // Any type other than TYPE_REFRESH is handled as a pull-up here.
                        if (type == TYPE_REFRESH) {
                            mListView.onPullDownRefreshComplete();
                        } else {
                            mListView.onPullUpRefreshComplete();
                            pageIndex--;
                        }
                    }
                } else {
                    if (pageIndex == 1)
                        Toast.makeText(getActivity(), "加载失败，请下拉重新加载！", Toast.LENGTH_SHORT).show();
                    // Both indicators are closed, and a pull-up steps pageIndex back.
                    mListView.onPullDownRefreshComplete();
                    mListView.onPullUpRefreshComplete();
                    if (type == TYPE_LOAD_MORE)
                        pageIndex--;
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {

                if (type == TYPE_REFRESH) {
                    mListView.onPullDownRefreshComplete();
                } else {
                    mListView.onPullUpRefreshComplete();
                    pageIndex--;
                }
                // Volley leaves networkResponse null when no HTTP reply came back, so the status
                // code is shown only when one exists.
                if (error.networkResponse != null) {
                    T.showShort(getActivity(), "请求错误,请稍后重试." + "错误代码:" + error.networkResponse.statusCode);
                } else {
                    T.showShort(getActivity(), "请求错误,请稍后重试.");
                }
            }
        });
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        super.onItemClick(parent, view, position, id);
    }

    @Override
    public void onDestroy() {
        // Cancelling by tag before super.onDestroy stops pending responses from reaching the list
        // after the fragment is gone.
        MyApplication.getInst().getQueue().cancelAll(getClass().getName());
        super.onDestroy();
    }
}
