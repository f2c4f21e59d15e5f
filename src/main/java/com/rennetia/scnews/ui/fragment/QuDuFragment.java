/*
 * Lists the news of request category 7 in a pull-to-refresh list whose header holds a timed focus
 * banner with dot indicators, relying on BaseNewsTypeListFragment for the list view, adapter,
 * entity and focus lists, paging fields and preferences. The header and the "qd" preferences file
 * are bound in addHeader. The first onResume either reloads through loadData or starts a refresh.
 * getData then fetches pageIndex and either replaces the list and banner on refresh or appends on
 * load-more, caching page 1 as raw JSON. Failures close the matching pull indicator and take
 * pageIndex back one, and onDestroy drops any request still queued under the class-name tag.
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

public class QuDuFragment extends BaseNewsTypeListFragment {
    /**
     * Static, so it survives new instances; once a response has parsed, a recreated fragment calls
     * loadData instead of starting a refresh.
     */
    public static int flash = 0;
    private LinearLayout ovalLayout;
    private TextView bannerTitle;

    /**
     * Shared by all instances; set to the time of each successful refresh and handed to loadData
     * when a recreated fragment first resumes, -1 meaning no refresh yet.
     */
    public static long lastUpdateTime = -1;

    @Override
    protected void addHeader(ListView mlist) {
        // Each fragment uses its own preferences file; ed must be ready before any response
        // arrives, since page 1 is written through it.
        sp = getActivity().getSharedPreferences("qd", Context.MODE_PRIVATE);
        ed = sp.edit();
        symbolString = "趣读";

        // The header is inflated without a parent and then added to the list, so the banner
        // scrolls away with the entries.
        View topView = mInflate.inflate(R.layout.focus_news_layout, null);
        banner = (BannerViewPager) topView.findViewById(R.id.banner_viewpager);
        ovalLayout = (LinearLayout) topView.findViewById(R.id.banner_guide_layout);
        bannerTitle = (TextView) topView.findViewById(R.id.banner_title);
        headerRoot = topView.findViewById(R.id.header_root);
        mlist.addHeaderView(topView);

        // The banner reads from bannerList, which initBanner refills from focusList; 5000 sets how
        // often it advances.
        banner.init(getActivity(), bannerList, 5000, bannerTitle);
        banner.setOvalLayout(ovalLayout, R.drawable.dot_select, R.drawable.dot_nromal);
        banner.startTimer();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts the analytics page under the label set in addHeader.
        if (symbolString != null) {
            MobclickAgent.onPageStart(symbolString);
        } else {
            L.i("symbolString!=null");
        }

        if (isOnFirstCreate) {
            isOnFirstCreate = false;

            // A non-zero flash means some earlier instance already parsed a reply, so the data is
            // reloaded from lastUpdateTime instead of fetched.
            if (flash != 0) {
                loadData(lastUpdateTime);
            } else {
                // The refresh is started only for an empty list, so entries already held are not
                // refetched on the first resume.
                if (mEntities.size() <= 0)
                    setRefresh(true, 500);
            }
        }

    }

    @Override
    public void getData(final int type) {
        super.getData(type);
        // Category 7 selects this feed; the tag string is the same one onDestroy passes to
        // cancelAll.
        ApiHelper.requestNewsByType(7, null, pageIndex, PAGE_SIZE, ApiHelper.NETWORKSTATE, true, getClass().getName(), new RequestCompleteListener<String>() {

            @Override
            public void onResponse(String msg) {
                L.i("msg:" + msg);
                if (TextUtil.isValidate(msg)) {
                    ArticleEntity.BaseEntity mBaseEntity = JsonUtils.parseJson(ArticleEntity.BaseEntity.class, msg);
                    if (mBaseEntity != null) {
                        // Incremented, and page 1 cached, only for a body that parses.
                        flash++;
                        // clear() is committed before the new "content" is written, leaving only
                        // the latest first page in the file.
                        if (pageIndex == 1) {
                            ed.clear().commit();
                            ed.putString("content", msg);
                            ed.commit();
                        }
                        if (type == TYPE_REFRESH) {
                            mListView.onPullDownRefreshComplete();
                            // focusList and the banner change only when focus items came back;
                            // data is checked separately, so either part may be missing.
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
                            // The label and lastUpdateTime are updated on every parsed refresh,
                            // even when no entries came back.
                            long currentTime = System.currentTimeMillis();
                            mListView.setLastUpdatedLabel(TextUtil.fromatDate(currentTime));
                            lastUpdateTime = currentTime;
                        } else if (type == TYPE_LOAD_MORE) {
                            if (TextUtil.isValidate(mBaseEntity.data)) {
                                mEntities.addAll(mBaseEntity.data);
                                mBaseListAdapter.notifyDataSetChanged();
                            } else {
                                T.showShort(getActivity(), "没有更多最新新闻了,请稍后再试.");
                                // Stepping back keeps pageIndex on the last page that did return
                                // entries.
                                pageIndex--;
                            }
                            mListView.onPullUpRefreshComplete();
                            // Scrolls to the first appended entry: with oldSize 10 and the header
                            // first, position 11 is the eleventh entry.
                            if (oldSize < mEntities.size()) {
                                mListView.getRefreshableView().setSelection(oldSize + 1);
                            }
                        }

                    } else {
                        L.i("parse error");
                        // A parse failure only closes the matching indicator, and the list keeps
                        // its current entries.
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
                    // Both pull indicators are completed, since either gesture may be pending;
                    // a pull-up also steps pageIndex back.
                    mListView.onPullDownRefreshComplete();
                    mListView.onPullUpRefreshComplete();
                    if (type == TYPE_LOAD_MORE)
                        pageIndex--;
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {

                // Mirrors the parse-failure branch: a refresh keeps pageIndex, any other type
                // decrements it.
                if (type == TYPE_REFRESH) {
                    mListView.onPullDownRefreshComplete();
                } else {
                    mListView.onPullUpRefreshComplete();
                    pageIndex--;
                }
                if (error.networkResponse != null) {
                    // Shows the HTTP status when the server answered; otherwise a plain error
                    // message.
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
        // Removes every request still queued under this class's tag before the base class tears
        // the fragment down.
        MyApplication.getInst().getQueue().cancelAll(getClass().getName());
        super.onDestroy();
    }
}
