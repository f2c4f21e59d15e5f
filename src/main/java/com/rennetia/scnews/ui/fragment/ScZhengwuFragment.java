/*
 * Shows a paged news list, requested with type 1, under a shortcut header whose three buttons open
 * CommonListActivity with type 1, 2 or 3. A pull-down reloads page 1 and replaces the rows; a
 * pull-up appends, and every failed or empty load-more steps pageIndex back. The raw page-1 body
 * is cached under "content" in the "dyzhengwu" preferences. The banner timer stops on onStop and
 * before a pull-down, and onRestart starts it again; HomeActivity reaches onRestart through the
 * listener registered in onAttach. Its own static flash and lastUpdateTime decide, in the first
 * onResume, whether loadData or a refresh runs.
 */
package com.rennetia.scnews.ui.fragment;

import android.app.Activity;
import android.content.Intent;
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
import com.rennetia.scnews.listener.RequestCompleteListener;
import com.rennetia.scnews.ui.CommonListActivity;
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

public class ScZhengwuFragment extends BaseNewsTypeListFragment implements BannerViewPager.FragmentOnRestartListener {


    /**
     * Counts responses that parse in this process. It is separate from the topic list's counter,
     * and onResume only compares it with zero.
     */
    public static int flash = 0;
    /**
     * Millis of the last pull-down whose body parsed, or -1 before any; a later first resume
     * passes it to loadData.
     */
    public static long lastUpdateTime = -1;
    private boolean isFrist = true;
    private LinearLayout ovalLayout;
    private LinearLayout ovalLayout1;
    private TextView bannerTitle;
    private TextView bannerTitle1;
    private View header;
    private View shortcutHeader;

    /**
     * Registers before super.onAttach. The cast requires the host to be HomeActivity and throws
     * ClassCastException for any other activity.
     */
    @Override
    public void onAttach(Activity activity) {
        ((HomeActivity) activity).setFragmentOnRestartListener(this);
        super.onAttach(activity);
    }

    @Override
    protected void addHeader(ListView listView) {

        // Preferences are opened here, so the cache writes in getData depend on addHeader having
        // run.
        sp = getActivity().getSharedPreferences("dyzhengwu", Activity.MODE_PRIVATE);
        ed = sp.edit();

        // Used as the analytics page name; onResume starts the page only when this is non-null.
        symbolString = "党政要闻";
        // Only shortcutHeader is added to the list; header, which holds the banner views, is inflated and
        // set up but not added here.
        shortcutHeader = mInflate.inflate(R.layout.sc_zw_header_layout, null);
        header = mInflate.inflate(R.layout.focus_news_layout, null);
        headerRoot = header.findViewById(R.id.header_root);
        banner = (BannerViewPager) header.findViewById(R.id.banner_viewpager);
        ovalLayout = (LinearLayout) header.findViewById(R.id.banner_guide_layout);
        bannerTitle = (TextView) header.findViewById(R.id.banner_title);


        // All three shortcuts are handled by this fragment's onClick, which maps each id to a
        // CommonListActivity type.
        shortcutHeader.findViewById(R.id.suji_jujiao).setOnClickListener(this);
        shortcutHeader.findViewById(R.id.shengzhang_zhuji).setOnClickListener(this);
        shortcutHeader.findViewById(R.id.renshi_fengxiang).setOnClickListener(this);
        listView.addHeaderView(shortcutHeader);

        banner.init(getActivity(), bannerList, 5000, bannerTitle);
        banner.setOvalLayout(ovalLayout, R.drawable.dot_select,
                R.drawable.dot_nromal);
        banner.startTimer();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Stops the rotation before the base class handles the pull-down.
        banner.stopTimer();
        super.onPullDownToRefresh(refreshView);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (symbolString != null) {
            MobclickAgent.onPageStart(symbolString);
        } else {
            L.i("symbolString!=null");
        }
        // Runs once per creation. After any response has parsed in this process, it hands
        // lastUpdateTime to loadData; otherwise it refreshes only if the list is empty.
        if (isOnFirstCreate) {
            isOnFirstCreate = false;
            if (flash != 0) {
                Log.i("onclick", "flash != 0...");
                loadData(lastUpdateTime);
            } else if (mEntities.size() <= 0) {
                setRefresh(true, 500);
            }
        }
    }

    @Override
    public void onRestart() {
        // Called through the listener registered in onAttach, and restarts the rotation that
        // onStop stopped.
        banner.startTimer();
    }

    @Override
    public void onStop() {
        banner.stopTimer();
        super.onStop();
    }

    @Override
    public void getData(final int type) {
        // The base getData runs first; then this request is sent, tagged with the class name that
        // onDestroy cancels by.
        super.getData(type);
        ApiHelper.requestNewsByType(1, null, pageIndex, PAGE_SIZE,
                ApiHelper.NETWORKSTATE, true, getClass().getName(),
                new RequestCompleteListener<String>() {

                    @Override
                    public void onResponse(String msg) {
                        L.i("msg:" + msg);
                        if (TextUtil.isValidate(msg)) {
                            ArticleEntity.BaseEntity entity = JsonUtils
                                    .parseJson(ArticleEntity.BaseEntity.class, msg);
                            if (entity != null) {
                                flash++;
                                // Only page 1 is cached, and only once it parses.
                                if (pageIndex == 1) {
                                    ed.clear().commit();
                                    ed.putString("content", msg);
                                    ed.commit();
                                }
                                // A refresh replaces banner and rows and records lastUpdateTime. A
                                // load-more only appends, steps pageIndex back on empty data, and
                                // scrolls to oldSize + 1, past the one header row.
                                if (type == TYPE_REFRESH) {
                                    mListView.onPullDownRefreshComplete();
                                    if (TextUtil.isValidate(entity.focus)) {
                                        focusList.clear();
                                        focusList.addAll(entity.focus);
                                        initBanner();
                                    }
                                    if (TextUtil.isValidate(entity.data)) {
                                        mEntities.clear();
                                        mEntities.addAll(entity.data);
                                        mBaseListAdapter.notifyDataSetChanged();
                                    } else
                                        T.showShort(getActivity(), "没有最新新闻,请稍后再试.");

                                    long nowMillis = System.currentTimeMillis();
                                    mListView.setLastUpdatedLabel((TextUtil.fromatDate(nowMillis)));
                                    lastUpdateTime = nowMillis;
                                } else if (type == TYPE_LOAD_MORE) {
                                    if (TextUtil.isValidate(entity.data)) {
                                        mEntities.addAll(entity.data);
                                        mBaseListAdapter.notifyDataSetChanged();
                                    } else {
                                        T.showShort(getActivity(), "没有更多最新新闻了,请稍后再试.");
                                        pageIndex--;
                                    }
                                    mListView.onPullUpRefreshComplete();
                                    if (oldSize < mEntities.size()) {
                                        mListView.getRefreshableView().setSelection(oldSize + 1);
                                    }
                                }
                            } else {
                                // A body that fails to parse leaves both the list and the cache
                                // unchanged.
                                L.i("parse error");
                                if (type == TYPE_REFRESH) {
                                    mListView.onPullDownRefreshComplete();
                                } else {
                                    mListView.onPullUpRefreshComplete();
                                    pageIndex--;
                                }
                            }
                        } else {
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
                        if (type == TYPE_REFRESH) {
                            mListView.onPullDownRefreshComplete();
                        } else {
                            mListView.onPullUpRefreshComplete();
                            pageIndex--;
                        }
                        // networkResponse is null when no HTTP response arrived, so only an HTTP
                        // failure shows a status code.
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
        super.onItemClick(parent, view, position, id);
    }

    @Override
    public void onClick(View v) {
        // Any id other than the three shortcuts leaves intent null, so nothing starts. Example:
        // renshi_fengxiang sends type 3.
        Intent intent = null;
        switch (v.getId()) {
            case R.id.suji_jujiao:
                intent = new Intent(getActivity(), CommonListActivity.class);
                intent.putExtra("type", 1);
                break;
            case R.id.shengzhang_zhuji:
                intent = new Intent(getActivity(), CommonListActivity.class);
                intent.putExtra("type", 2);
                break;
            case R.id.renshi_fengxiang:
                intent = new Intent(getActivity(), CommonListActivity.class);
                intent.putExtra("type", 3);
                break;
            default:
                break;
        }
        if (intent != null) {
            L.i("startActivity");
            startActivity(intent);
        }
    }

    @Override
    public void onDestroy() {
        // Cancels this class's pending requests before teardown, so no callback reaches mListView
        // afterwards.
        MyApplication.getInst().getQueue().cancelAll(getClass().getName());
        super.onDestroy();
    }
}
