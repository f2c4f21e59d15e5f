/*
 * Shows a paged list of topic articles under a header banner of focus articles, both filled from
 * one JSON response per page. A pull-down resets pageIndex to 1 and replaces list and banner. A
 * pull-up increments pageIndex and appends, and every failed or empty load-more steps pageIndex
 * back. The raw page-1 body is kept in the "rdzhuanti" preferences. The static flash and
 * lastUpdateTime, shared by all instances, let the first onResume after creation choose between
 * restoring that cache and a fresh pull-down. addHeader must run before onResume reads the cache
 * or a response writes it, because it is the only place sp and ed are set.
 */
package com.rennetia.scnews.ui.fragment;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.rennetia.scnews.base.BaseListFragment;
import com.rennetia.scnews.base.MyApplication;
import com.rennetia.scnews.base.ViewHolder;
import com.rennetia.scnews.entiy.ArticleEntity;
import com.rennetia.scnews.entiy.BannerEntity;
import com.rennetia.scnews.listener.RequestCompleteListener;
import com.rennetia.scnews.ui.ImageDetailsActivity;
import com.rennetia.scnews.ui.NewsDetailsActivity;
import com.rennetia.scnews.ui.ZhanTiListActivity;
import com.rennetia.scnews.util.ApiHelper;
import com.rennetia.scnews.util.ImageLoaderUtils;
import com.rennetia.scnews.util.JsonUtils;
import com.rennetia.scnews.util.L;
import com.rennetia.scnews.util.NetUtil;
import com.rennetia.scnews.util.T;
import com.rennetia.scnews.util.TextUtil;
import com.rennetia.scnews.view.BannerViewPager;
import com.rennetia.scnews.widgets.pull.PullToRefreshBase;
import com.rennetia.zhcy.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class ReDianZhuanTiFragment extends BaseListFragment {

    private View headerRoot;
    private BannerViewPager banner;
    private LinearLayout ovalLayout;
    private TextView bannerTitle;
    /**
     * Refilled by initBanner from focusList; the same list object is handed to banner.init in
     * addHeader and later to updateData.
     */
    private ArrayList<BannerEntity> bannerList = new ArrayList<BannerEntity>();
    /**
     * Focus articles from the latest page-1 response or from the cache; each one becomes one
     * banner page.
     */
    private ArrayList<ArticleEntity> focusList = new ArrayList<ArticleEntity>();

    /**
     * Count of responses that parse; static, so it survives this fragment being
     * recreated and tells onResume whether the cached first page can be shown.
     */
    public static int flash = 0;
    /**
     * Age limit in seconds, because onResume divides the millisecond difference by 1000, so 1800
     * means 30 minutes.
     */
    public static long maxUpdateTime = 1800;
    /**
     * Wall-clock millis of the last pull-down whose body parsed, or -1 before any. While it is not
     * positive, onResume skips the age check and restores from the cache.
     */
    public static long lastUpdateTime = -1;
    /**
     * Set in onCreate and cleared by the first onResume, so the restore or refresh logic there runs
     * once a creation and a later resume keeps the pages already loaded.
     */
    private boolean isOnFirstCreate = false;
    /**
     * List size taken at the start of a pull-up, used after appending to scroll to the first new
     * row.
     */
    private int oldSize;
    /**
     * Opened on the "rdzhuanti" file in addHeader. The cached page-1 body is stored under
     * "content", and each write clears the file first, so that is the only key it holds.
     */
    SharedPreferences sp;
    SharedPreferences.Editor ed;

    /**
     * Only TYPE_ZHUANTI_NEWS_ITEM and TYPE_TUJI_NEWS_ITEM change routing in startByType; every
     * other articleType opens NewsDetailsActivity.
     */
    public static final int TYPE_DEFAULT_NEWS_ITEM = 0; // 文字新闻 默认
    public static final int TYPE_TUJI_NEWS_ITEM = 1; // 图集
    public static final int TYPE_SHIPING_NEWS_ITEM = 2; // 视频
    public static final int TYPE_VOICE_NEWS_ITEM = 3; // 音频
    public static final int TYPE_ZHUANTI_NEWS_ITEM = 4; // 专题
    public static final int TYPE_WENZI_NEWS_ITEM = 5; // 文字新闻

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isOnFirstCreate = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause under the same page name, so both calls must keep the
        // same string.
        MobclickAgent.onPageStart("热点专题");
        // When no response has parsed yet in this process (flash 0), it refreshes only if the list
        // is empty. Otherwise it refreshes when the last pull-down is at least maxUpdateTime
        // seconds old, else it rebuilds the banner and list from the cache. Example: a pull-down
        // 2,000,000 ms ago gives 2000 >= 1800, so setRefresh runs.
        if (isOnFirstCreate) {
            isOnFirstCreate = false;
            if (flash != 0) {
                long nowTime = System.currentTimeMillis();
                if (lastUpdateTime > 0
                        && (nowTime - lastUpdateTime) / 1000 >= maxUpdateTime) {
                    setRefresh(true, 500);
                } else {
                    String str = sp.getString("content", "");
                    if (TextUtil.isValidate(str)) {
                        ArticleEntity.BaseEntity base = JsonUtils.parseJson(
                                ArticleEntity.BaseEntity.class, str);
                        if (base != null) {
                            // Banner and list are each replaced only when that part of the cache
                            // is present, so a cache with no focus articles leaves the current
                            // banner as it is.
                            if (TextUtil.isValidate(base.focus)) {
                                focusList.clear();
                                focusList.addAll(base.focus);
                                initBanner();
                            }
                            if (TextUtil.isValidate(base.data)) {
                                mEntities.clear();
                                mEntities.addAll(base.data);
                                mBaseListAdapter.notifyDataSetChanged();
                            }
                        } else {
                            L.i("parse error");
                        }
                    }
                }
            } else if (mEntities.size() <= 0) {
                setRefresh(true, 500);
            }
        }

    }

    @Override
    protected void addFooter(ListView listView) {

    }

    @Override
    protected void addHeader(ListView listView) {
        // Inflated without a parent and added as the single list header.
        View header = mInflate.inflate(R.layout.focus_news_layout, null);

        banner = (BannerViewPager) header.findViewById(R.id.banner_viewpager);
        ovalLayout = (LinearLayout) header.findViewById(R.id.banner_guide_layout);
        bannerTitle = (TextView) header.findViewById(R.id.banner_title);
        headerRoot = header.findViewById(R.id.header_root);
        listView.addHeaderView(header);
        banner.init(getActivity(), bannerList, 5000, bannerTitle);
        banner.setOvalLayout(ovalLayout, R.drawable.dot_select,
                R.drawable.dot_nromal);
        banner.startTimer();
        // The preferences are opened here rather than in onCreate, so reading or writing the cache
        // before this header exists would use a null sp or ed.
        sp = getActivity().getSharedPreferences("rdzhuanti", Activity.MODE_PRIVATE);
        ed = sp.edit();
    }

    @Override
    protected void initializeData() {

    }

    /**
     * Turns each focus article into a BannerEntity with its own ImageView, whose click routes
     * through startByType. An empty focusList leaves bannerList empty and skips both showing
     * headerRoot and calling updateData.
     */
    private void initBanner() {

        bannerList.clear();
        for (int i = 0; i < focusList.size(); i++) {
            // This local banner shadows the field only inside the loop; the updateData and
            // startTimer calls below act on the viewpager field.
            BannerEntity banner = new BannerEntity();
            ImageView imageView = new ImageView(getActivity());
            imageView.setOnClickListener(new MyBannerClickListener(focusList
                    .get(i)));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            banner.setImageView(imageView);
            banner.setEntity(focusList.get(i));
            bannerList.add(banner);
        }
        L.i("size:" + bannerList.size());
        if (bannerList.size() != 0) {
            headerRoot.setVisibility(View.VISIBLE);
            banner.updateData(bannerList);
            banner.startTimer();
        }
    }

    /**
     * Keeps the article for one banner page, so a tap opens that article even after focusList has
     * been cleared and refilled.
     */
    private class MyBannerClickListener implements View.OnClickListener {
        private ArticleEntity article;

        public MyBannerClickListener(ArticleEntity article) {
            this.article = article;
        }

        @Override
        public void onClick(View view) {
            startByType(article);
        }

    }

    /**
     * Picks the screen by articleType: 4 opens ZhanTiListActivity, 1 opens ImageDetailsActivity,
     * and any other value, including unknown ones, opens NewsDetailsActivity. The article is
     * passed as the serializable "entity" extra.
     */
    public void startByType(ArticleEntity entity) {
        Bundle b = new Bundle();
        b.putSerializable("entity", entity);

        if (entity.articleType == TYPE_ZHUANTI_NEWS_ITEM)
            startActivity(ZhanTiListActivity.class, b);
        else if (entity.articleType == TYPE_TUJI_NEWS_ITEM)
            startActivity(ImageDetailsActivity.class, b);
        else
            startActivity(NewsDetailsActivity.class, b);
    }

    @Override
    @SuppressWarnings("unchecked")
    public View getAdapterViewAtPosition(int position, View convertView,
                                         ViewGroup parent) {
        // Rows are reused, so every visibility and picture below is set again each time; an article
        // without images shows the picture view empty.
        if (convertView == null)
            convertView = mInflate.inflate(R.layout.zhuanti_news_item, null);
        final ArticleEntity entity = (ArticleEntity) mEntities.get(position);
        TextView txt = ViewHolder.get(convertView,
                R.id.zhuanti_txt_layout_news_type);
        // The type label is hidden on every row of this list.
        txt.setVisibility(View.GONE);

        TextView title = ViewHolder.get(convertView, R.id.zhuanti_layout_title);
        final ImageView image = ViewHolder.get(convertView,
                R.id.zhuanti_layout_image);
        WebView image_web = ViewHolder.get(convertView,
                R.id.zhuanti_layout_image_web);
        title.setText(entity.title);
        String images[] = entity.imageTitle;

        if (images != null && images.length > 0) {
            // A ".gif" anywhere in the first image URL sends the row to the WebView, which loads
            // the URL itself so the animation plays. Wide viewport with overview mode fits the
            // page to the view width.
            if(images[0].indexOf(".gif")!=-1){//动态图
                image.setVisibility(View.GONE);
                image_web.setVisibility(View.VISIBLE);
                image_web.getSettings().setUseWideViewPort(true);
                image_web.getSettings().setLoadWithOverviewMode(true);
                image_web.loadUrl(images[0]);
                // Only the up event of a touch opens the topic list, so a tap opens it once and a
                // scroll taken over by the list opens nothing; false leaves the touch to the view.
                image_web.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // A new listener is set at each bind, so a recycled row opens the article
                        // it shows now, not the one it showed before.
                        if (entity != null && event.getAction() == MotionEvent.ACTION_UP) {
                            Bundle b = new Bundle();
                            b.putSerializable("entity", entity);
                            startActivity(ZhanTiListActivity.class, b);
                        }
                        return false;
                    }
                });
            }else{
                image.setVisibility(View.VISIBLE);
                image_web.setVisibility(View.GONE);
                // Only the first URL in imageTitle is shown.
                ImageLoader.getInstance().displayImage(images[0], image,
                        ImageLoaderUtils.getNotMemoryOptions());
            }
        } else {
            image.setVisibility(View.VISIBLE);
            image_web.setVisibility(View.GONE);
            ImageLoader.getInstance().displayImage(null, image,
                    ImageLoaderUtils.getNotMemoryOptions());
        }

        return convertView;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Without a network the pull-down is closed at once and pageIndex stays as it was.
        if (!NetUtil.isNetworkAvailable(MyApplication.mContext)) {
            T.showShort(getActivity(), "没有网络,稍后再试.");
            refreshView.onPullDownRefreshComplete();
        } else {
            // Resetting to page 1 makes the response both replace the list and overwrite the
            // cache.
            pageIndex = 1;
            getData(TYPE_REFRESH);
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Taken before the network check, so it is current even when no request is sent.
        oldSize = mEntities.size();
        if (!NetUtil.isNetworkAvailable(MyApplication.mContext)) {
            T.showShort(getActivity(), "没有网络,稍后再试.");
            refreshView.onPullUpRefreshComplete();
        } else {
            // Incremented before the request. Every failure path in getData undoes it, so the next
            // pull-up asks for the same page again. Example: pageIndex 2 becomes 3, and an empty
            // data array brings it back to 2.
            pageIndex++;
            getData(TYPE_LOAD_MORE);
        }
    }

    @Override
    public void getData(final int type) {
        // The request tag is this class's name, which onDestroy cancels by; every instance of the
        // class shares that tag.
        ApiHelper.requestTopicNewsList(pageIndex, PAGE_SIZE, ApiHelper.NETWORKSTATE,
                true, getClass().getName(),
                new RequestCompleteListener<String>() {

                    @Override
                    public void onResponse(String msg) {
                        L.i("msg:" + msg);
                        if (TextUtil.isValidate(msg)) {
                            ArticleEntity.BaseEntity entity = JsonUtils
                                    .parseJson(
                                            ArticleEntity.BaseEntity.class, msg);
                            if (entity != null) {
                                // flash also increases for pull-up responses.
                                flash++;
                                // Reads pageIndex when the response arrives, not when the request
                                // was sent.
                                if (pageIndex == 1) {
                                    // Only page 1 is cached, and only once it parses, so a broken
                                    // body keeps the last good cache.
                                    ed.clear().commit();
                                    ed.putString("content", msg);
                                    ed.commit();
                                }
                                // A refresh replaces banner and rows and stamps lastUpdateTime for
                                // the age check in onResume. An empty data array keeps the old
                                // rows.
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
                                        T.showShort(getActivity(),
                                                "没有最新新闻,请稍后再试.");

                                    long nowMillis = System.currentTimeMillis();
                                    mListView.setLastUpdatedLabel((TextUtil
                                            .fromatDate(nowMillis)));
                                    lastUpdateTime = nowMillis;
                                } else if (type == TYPE_LOAD_MORE) {

                                    // Load-more only appends; the banner stays as it is even if
                                    // focus articles come back.
                                    if (TextUtil.isValidate(entity.data)) {
                                        mEntities.addAll(entity.data);
                                        mBaseListAdapter.notifyDataSetChanged();
                                    } else {
                                        T.showShort(getActivity(),
                                                "没有最新专题,请稍后再试.");
                                        pageIndex--;
                                    }
                                    mListView.onPullUpRefreshComplete();
                                    // Position oldSize + 1 skips the one header row, so the first
                                    // appended article moves to the top. Example: 20 rows plus 10
                                    // new gives setSelection(21).
                                    if (oldSize < mEntities.size()) {
                                        mListView
                                                .getRefreshableView()
                                                .setSelection(oldSize + 1);
                                    }
                                }
                            } else {
                                L.i("parse error");
                                // A body that fails to parse changes neither the list nor the
                                // cache. Only the indicator is closed and a pull-up's page step is
                                // undone.
                                if (type == TYPE_REFRESH) {
                                    mListView.onPullDownRefreshComplete();
                                } else {
                                    mListView.onPullUpRefreshComplete();
                                    pageIndex--;
                                }
                            }
                        } else {
                            // An empty body completes both refresh directions; a pull-up also
                            // steps the page back.
                            if (pageIndex == 1) {
                                // This toast appears only when page 1 was being loaded.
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
                        // A network failure follows the parse-error path: it closes the matching
                        // indicator and undoes a pull-up's page step.
                        if (type == TYPE_REFRESH) {
                            mListView.onPullDownRefreshComplete();
                        } else {
                            mListView.onPullUpRefreshComplete();
                            pageIndex--;
                        }
                        // Volley leaves networkResponse null when no HTTP response came back, such
                        // as on a timeout or with no connection, and then no status code is shown.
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
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The header was added without data, so tapping it gets null from the wrapping adapter and
        // opens nothing. Rows always open ZhanTiListActivity, whatever their articleType.
        ArticleEntity entity = (ArticleEntity) parent.getAdapter().getItem(position);
        if (entity != null) {
            Bundle b = new Bundle();
            b.putSerializable("entity", entity);
            startActivity(ZhanTiListActivity.class, b);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("热点专题");
    }

    @Override
    public void onDestroy() {
        // Cancels this tag's queued and running requests before teardown, so their callbacks do
        // not reach mListView or the adapter afterwards.
        MyApplication.getInst().getQueue().cancelAll(getClass().getName());
        super.onDestroy();
    }
}
