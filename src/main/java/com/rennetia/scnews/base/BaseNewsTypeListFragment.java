/*
 * Shows news entries of several kinds in a pull-to-refresh list, with a banner of focus entries
 * above it, and opens the matching detail screen when an entry is tapped. loadData either asks for
 * a refresh when the last update is too old or restores the page from a JSON string cached in sp;
 * the pull handlers move pageIndex and call getData with TYPE_REFRESH or TYPE_LOAD_MORE, and the
 * answer is meant to reach showPage, showNoPage or showRequestError, which fill focusList and
 * mEntities, end the pull and roll pageIndex back on failure. The adapter callbacks pick a row
 * layout from each entry's articleType, build or reuse a view holder and bind the entry's title,
 * summary and pictures. Every tap, on a row, a banner image, a GIF WebView or a paired picture,
 * goes through startByType.
 */
package com.rennetia.scnews.base;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.rennetia.scnews.entiy.ArticleEntity;
import com.rennetia.scnews.entiy.BannerEntity;
import com.rennetia.scnews.ui.ImageDetailsActivity;
import com.rennetia.scnews.ui.NewsDetailsActivity;
import com.rennetia.scnews.ui.ZhanTiListActivity;
import com.rennetia.scnews.util.JsonUtils;
import com.rennetia.scnews.util.L;
import com.rennetia.scnews.util.NetUtil;
import com.rennetia.scnews.util.T;
import com.rennetia.scnews.util.TextUtil;
import com.rennetia.scnews.view.BannerViewPager;
import com.rennetia.scnews.widgets.pull.PullToRefreshBase;
import com.rennetia.zhcy.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * Base for list fragments by news type. loadData reads sp, which this class never assigns, so a
 * subclass must set it first; initBanner uses headerRoot and banner, which must be set before a
 * non-empty focus list arrives.
 */
public class BaseNewsTypeListFragment extends BaseListFragmentByType{

    /**
     * These codes are both the articleType values found in entries and the adapter's view types,
     * so they must stay within 0 to 5 to match getAdapterViewTypeCount.
     */
    public static final int TYPE_DEFAULT_NEWS_ITEM = 0;
    public static final int TYPE_TUJI_NEWS_ITEM = 1;
    public static final int TYPE_SHIPING_NEWS_ITEM = 2;
    public static final int TYPE_VOICE_NEWS_ITEM = 3;
    public static final int TYPE_ZHUANTI_NEWS_ITEM = 4;
    public static final int TYPE_WENZI_NEWS_ITEM = 5;

    public static String sampleGifUrl = "http://cdn.duitang.com/uploads/item/201311/20/20131120213622_mJCUy.thumb.600_0.gif";
    protected static final int PAGE_SIZE = 10;
    /**
     * One-based number of the page last asked for. A pull-down resets it to 1, a pull-up raises it
     * before the request, and an empty or failed load-more lowers it again. Example: at page 3 a
     * pull-up asks for page 4; if page 4 comes back empty it returns to 3, so the next pull-up
     * asks for page 4 again.
     */
    protected int pageIndex = 1;
    /**
     * Request kinds passed to getData and back to showPage, showNoPage and showRequestError; any
     * value other than TYPE_REFRESH is treated as a load-more by showPage and showRequestError.
     */
    protected final int TYPE_REFRESH = 1001;
    protected final int TYPE_LOAD_MORE = 1002;

    /**
     * Holds the last page as a JSON string under the key "content", which loadData reads back.
     */
    protected SharedPreferences sp = null;
    protected SharedPreferences.Editor ed = null;

    protected String symbolString = null;

    protected BannerViewPager banner;
    /**
     * Rebuilt from focusList on every initBanner call, one BannerEntity per focus entry, pairing a
     * new ImageView with its entry.
     */
    protected ArrayList<BannerEntity> bannerList = new ArrayList<BannerEntity>();
    /**
     * Focus entries from the last page that carried any; only a page with focus entries replaces
     * them.
     */
    protected ArrayList<ArticleEntity> focusList = new ArrayList<ArticleEntity>();
    protected boolean isSuper = true;
    /**
     * Set in onCreate; nothing in this class clears it.
     */
    protected boolean isOnFirstCreate = false;
    /**
     * Age limit for the shown page. loadData compares it with whole elapsed seconds, so the
     * default of 1800 means a page older than 30 minutes is refreshed instead of restored.
     */
    public  static long maxUpdateTime = 1800L; //单位秒

    /**
     * Container of the banner; initBanner makes it visible when there are banner entries and never
     * hides it again.
     */
    protected View headerRoot;
    /**
     * List size taken when a pull-up starts; showPage compares it with the new size to scroll to
     * the first added row.
     */
    protected  int oldSize;
    /**
     * Turns focusList into banner entries and hands them to the banner. When focusList is empty,
     * bannerList ends up empty but the banner and its header are left as they were, so they keep
     * any earlier entries.
     */
    protected void initBanner() {
        bannerList.clear();
        for (int i = 0; i < focusList.size(); i++) {
            BannerEntity entity = new BannerEntity();
            ImageView imageView = new ImageView(getActivity());
            // Each listener keeps its own entry, so a tap on a banner image opens exactly that
            // entry through startByType.
            imageView.setOnClickListener(new MyBannerClickListener(focusList.get(i)));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            entity.setImageView(imageView);
            entity.setEntity(focusList.get(i));
            bannerList.add(entity);
        }
        L.i("size:" + bannerList.size());
        // The timer is started only after updateData, so it never runs over an empty set of
        // entries from this call.
        if (bannerList.size() != 0) {
            headerRoot.setVisibility(View.VISIBLE);
            banner.updateData(bannerList);
            banner.startTimer();
        }
    }

    /**
     * Click listener for one banner image; it keeps the entry the image was built for.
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

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        isOnFirstCreate = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (isSuper && symbolString == null) {
            L.i("symbolString!=null");
        }
    }

    /**
     * Takes lastUpdateTime in milliseconds since the epoch. If it is positive and at least
     * maxUpdateTime seconds old, it asks for a refresh through setRefresh; otherwise it restores
     * the cached page. Example: an update 40 minutes ago gives 2,400,000 ms, 2400 s, which is at
     * least 1800, so a refresh is asked for. A value of 0 or less always takes the cache path.
     */
    protected void loadData(long lastUpdateTime) {
        long nowTime = System.currentTimeMillis();

        // Integer division drops the fraction, so 1799.9 seconds counts as 1799 and is still
        // restored from the cache.
        if (lastUpdateTime > 0L && (nowTime - lastUpdateTime) / 1000 >= maxUpdateTime ) {
            setRefresh(true, 500);

        } else {
            // A missing key yields an empty string; the page is only restored when
            // TextUtil.isValidate accepts the string.
            String str = sp.getString("content", "");
            if (TextUtil.isValidate(str)) {
                // A null result means the cached string did not parse, and then nothing on screen
                // changes.
                ArticleEntity.BaseEntity entity = JsonUtils.parseJson(ArticleEntity.BaseEntity.class, str);

                if (entity!=null) {
                    // Focus and data are handled on their own: a cached page without focus entries
                    // keeps the current banner, and one without data keeps the current list.
                    if (TextUtil.isValidate(entity.focus)) {
                        focusList.clear();
                        focusList.addAll(entity.focus);
                        initBanner();
                    }
                    if (TextUtil.isValidate(entity.data)) {
                        // The adapter is told of the change right after the list is replaced, so
                        // it never draws positions from the old size.
                        mEntities.clear();
                        mEntities.addAll(entity.data);
                        mBaseListAdapter.notifyDataSetChanged();
                    }

                } else {// 解析异常,需要看服务器的Json字符串是否一致
                    L.i("parse error");
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    protected void addHeader(ListView actualListView) {

    }

    @Override
    protected void addFooter(ListView actualListView) {

    }

    @Override
    protected void initializeData() {

    }

    @Override
    public void onPullDownToRefresh(
            com.rennetia.scnews.widgets.pull.PullToRefreshBase<ListView> refreshView) {
        // Jumps back to the top so the refreshed first page is what the user sees.
        refreshView.getRefreshableView().setSelection(0);
        // Without a network the pull is ended at once and neither pageIndex nor the list changes.
        if (!NetUtil.isNetworkAvailable(MyApplication.mContext)) {
            T.showShort(getActivity(), "没有网络,稍后再试.");
            refreshView.onPullDownRefreshComplete();
        } else {
            // A refresh always asks for the first page again.
            pageIndex = 1;
            getData(TYPE_REFRESH);
            if(mEntities.size() < 0) {
                getData(TYPE_REFRESH);
            }
        }

    }

    @Override
    public void onPullUpToRefresh(
            com.rennetia.scnews.widgets.pull.PullToRefreshBase<ListView> refreshView) {
        // Taken before anything else, so showPage can tell whether the load added rows.
        oldSize = mEntities.size();
        // When offline, pageIndex is left as it was, so there is nothing to roll back.
        if (!NetUtil.isNetworkAvailable(MyApplication.mContext)) {
            T.showShort(getActivity(), "没有网络,稍后再试.");
            refreshView.onPullUpRefreshComplete();
            if(mEntities.size() < 0) {
                getData(TYPE_LOAD_MORE);
            }
        } else {
            L.i("currentIndex:" + pageIndex);
            // Raised before the request; showPage, showNoPage and showRequestError lower it again
            // if this page brings no entries.
            pageIndex++;
            getData(TYPE_LOAD_MORE);
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item comes from the adapter the list actually uses, so the position needs no header
        // adjustment here; the null check skips positions without an entry.
        ArticleEntity entity = (ArticleEntity) parent.getAdapter().getItem(position);
        if (entity != null) {
            startByType(entity);
        }
    }

    /**
     * Puts the entry in a Bundle under "entity" and picks the screen from articleType: 4 opens
     * ZhanTiListActivity, 1 opens ImageDetailsActivity, and every other value, unknown ones
     * included, opens NewsDetailsActivity.
     */
    public void startByType(ArticleEntity entity) {
        Bundle b = new Bundle();
        b.putSerializable("entity", entity);
        if (entity.articleType == TYPE_ZHUANTI_NEWS_ITEM) {
            startActivity(ZhanTiListActivity.class, b);
        } else if (entity.articleType == TYPE_TUJI_NEWS_ITEM){
            startActivity(ImageDetailsActivity.class, b);
        } else {
            startActivity(NewsDetailsActivity.class, b);
        }

    }

    /**
     * Called by onPullDownToRefresh with TYPE_REFRESH after pageIndex is reset to 1, and by
     * onPullUpToRefresh with TYPE_LOAD_MORE after pageIndex is raised. The body here is empty; the
     * type is the value showPage, showNoPage and showRequestError branch on.
     */
    public void getData(int type) {

    }

    /**
     * Shows a fetched page: a refresh replaces the banner and the list, a load-more appends, and an
     * empty load-more rolls pageIndex back.
     */
    protected void showPage(int type, ArticleEntity.BaseEntity entity) {
        // The entity must not be null, since its fields are read in both branches.
        if (type == TYPE_REFRESH) {
            mListView.onPullDownRefreshComplete();
            // Like loadData, a page without focus entries keeps the current banner.
            if (TextUtil.isValidate(entity.focus)) {
                focusList.clear();
                focusList.addAll(entity.focus);
                initBanner();
            }
            // A refresh with no entries keeps the old list on screen and only shows a toast;
            // pageIndex stays at 1.
            if (TextUtil.isValidate(entity.data)) {
                mEntities.clear();
                mEntities.addAll(entity.data);
                mBaseListAdapter.notifyDataSetChanged();
            } else {
                T.showShort(getActivity(), "没有最新新闻,请稍后再试.");
            }
            // Only a refresh moves the last-updated label; a load-more leaves it.
            mListView.setLastUpdatedLabel(TextUtil.fromatDate(System.currentTimeMillis()));
        } else {
            if (TextUtil.isValidate(entity.data)) {
                mEntities.addAll(entity.data);
                mBaseListAdapter.notifyDataSetChanged();
            } else {
                T.showShort(getActivity(), "没有更多最新新闻了,请稍后再试.");
                // Example: a pull-up raised pageIndex from 2 to 3; an empty page 3 sets it back to
                // 2.
                pageIndex--;
            }
            mListView.onPullUpRefreshComplete();
            // Scrolls only when rows were added. Example: with oldSize 10 and 10 new entries the
            // selection goes to position 11, the first new entry.
            if (oldSize < mEntities.size()) {
                // + 1 skips the header view
                mListView.getRefreshableView().setSelection(oldSize + 1);
            }
        }
    }

    /** For an answer that is empty or not a page: ends the pull, rolls a load-more back, warns on the first page. */
    protected void showNoPage(int type) {
        L.i("empty or parse error");
        // pageIndex is 1 only while the first page is being fetched; a failed load-more from page
        // 1 has already raised it to 2, so it shows no toast here.
        if (pageIndex == 1) {
            Toast.makeText(getActivity(), "加载失败，请下拉重新加载！", Toast.LENGTH_SHORT).show();
        }
        // Both pull indicators are ended, whichever kind of request failed.
        mListView.onPullDownRefreshComplete();
        mListView.onPullUpRefreshComplete();
        // A failed refresh leaves pageIndex at 1; only a load-more gives back the page it took.
        if (type == TYPE_LOAD_MORE) {
            pageIndex--;
        }
    }

    /** Ends the pull, rolls a load-more back and shows the error, with its status when there is one. */
    protected void showRequestError(int type, VolleyError error) {
        // A refresh leaves pageIndex alone; a load-more gives back the page it raised.
        if (type == TYPE_REFRESH) {
            mListView.onPullDownRefreshComplete();
        } else {
            mListView.onPullUpRefreshComplete();
            pageIndex--;
        }
        // Volley leaves networkResponse null when no HTTP answer arrived, for example on a
        // timeout, so the status code is added only when a response exists.
        if (error.networkResponse != null) {
            T.showShort(getActivity(), "请求错误,请稍后重试.错误代码:" + error.networkResponse.statusCode);
        } else {
            T.showShort(getActivity(), "请求错误,请稍后重试.");
        }
    }

    @Override
    public int getAdapterViewTypeCount() {
        // Must match the six type codes 0 to 5, because a list asks for each row's type to be
        // below this count.
        return 6;
    }

    /**
     * Maps the entry's articleType to the same value. Any other value falls through to
     * TYPE_DEFAULT_NEWS_ITEM, so for example an articleType of 7 is drawn as a default row.
     */
    @Override
    public int getAdapterViewType(int position) {
        int result = TYPE_DEFAULT_NEWS_ITEM;
        // Indexes mEntities directly, so the position must already be within the entries.
        ArticleEntity news = (ArticleEntity) mEntities.get(position);
        switch (news.articleType) {
            case TYPE_DEFAULT_NEWS_ITEM:

                result = TYPE_DEFAULT_NEWS_ITEM;

                break;

            case TYPE_TUJI_NEWS_ITEM:

                result = TYPE_TUJI_NEWS_ITEM;

                break;
            case TYPE_SHIPING_NEWS_ITEM:

                result = TYPE_SHIPING_NEWS_ITEM;

                break;
            case TYPE_VOICE_NEWS_ITEM:

                result = TYPE_VOICE_NEWS_ITEM;

                break;
            case TYPE_ZHUANTI_NEWS_ITEM:

                result = TYPE_ZHUANTI_NEWS_ITEM;

                break;
            case TYPE_WENZI_NEWS_ITEM:

                result = TYPE_WENZI_NEWS_ITEM;

                break;


        }
        return result;
    }

    /**
     * Default and text-only rows share the default_news_item layout; this is why the text-only
     * holder finds wz_layout and df_layout there too. A type outside 0 to 5 returns null, which
     * getAdapterViewType never produces.
     */
    protected View crateViewByType(int type) {
        View view = null;
        switch (type) {
            case TYPE_DEFAULT_NEWS_ITEM:
            case TYPE_WENZI_NEWS_ITEM:
                    view = mInflate.inflate(R.layout.default_news_item, null);
                break;
            case TYPE_TUJI_NEWS_ITEM:
                view = mInflate.inflate(R.layout.tuji_news_item, null);
                break;
            case TYPE_SHIPING_NEWS_ITEM:
                view = mInflate.inflate(R.layout.shiping_news_item, null);
                break;
            case TYPE_VOICE_NEWS_ITEM:
                view = mInflate.inflate(R.layout.voice_news_item, null);
                break;
            case TYPE_ZHUANTI_NEWS_ITEM:
                view = mInflate.inflate(R.layout.zhuanti_news_item, null);
                break;

        }
        return view;
    }

    /**
     * Works in two steps: first build or reuse the holder for the row's type, then bind the entry
     * into it. Casting the tag assumes a recycled view was built for the same type, which holds
     * while the list uses getAdapterViewType as the row's view type.
     */
    @Override
    public View getAdapterViewAtPosition(final int position, View convertView, ViewGroup parent) {

        // Only the holder that matches the row's type is assigned; the other five stay null for
        // this call.
        DefaultHolder dholder = null;     //普通

        VoideHolder vholder = null;    //视频

        VoiceHolder voholder = null;     //音频

        ZhuanTiHolder zholder = null;     //专题

        TuJiHolder tholder = null;    //图集

        WzHolder wzHolder = null;

        int type = getAdapterViewType(position);// 得到一个类型.
        // A new view gets its child views looked up once and stored in its tag, so later binds
        // skip findViewById.
        if (convertView == null) {
            switch (type) {
                case TYPE_DEFAULT_NEWS_ITEM:
                    dholder = new DefaultHolder();
                    convertView = crateViewByType(type);
                    dholder.defaultTitle = (TextView) convertView.findViewById(R.id.default_layout_news_title);
                    dholder.defaultDes = (TextView) convertView.findViewById(R.id.default_layout_news_description);
                    dholder.defaultThumb = (ImageView) convertView.findViewById(R.id.default_layoutnews_thumb);
                    dholder.defaultThumb_web = (WebView) convertView.findViewById(R.id.default_layoutnews_thumb_web);
                    dholder.wzLayout = convertView.findViewById(R.id.wz_layout);
                    dholder.imageLayout = convertView.findViewById(R.id.df_layout);
                    convertView.setTag(dholder);
                    break;

                case TYPE_TUJI_NEWS_ITEM:

                    tholder = new TuJiHolder();
                    convertView = crateViewByType(type);
                    tholder.tujiTitle = (TextView) convertView.findViewById(R.id.tuji_layout_title);
                    tholder.imageOne = (ImageView) convertView.findViewById(R.id.image_layout_pic_one);
                    tholder.imageTwo = (ImageView) convertView.findViewById(R.id.image_layout_pic_two);
                    tholder.imageThree = (ImageView) convertView.findViewById(R.id.image_layout_pic_three);

                    tholder.imageOne_web = (WebView) convertView.findViewById(R.id.image_layout_pic_one_web);
                    tholder.imageTwo_web = (WebView) convertView.findViewById(R.id.image_layout_pic_two_web);
                    tholder.imageThree_web = (WebView) convertView.findViewById(R.id.image_layout_pic_three_web);
                    convertView.setTag(tholder);

                    break;

                case TYPE_SHIPING_NEWS_ITEM:
                    vholder = new VoideHolder();
                    convertView = crateViewByType(type);
                    vholder.voideTitle = (TextView) convertView.findViewById(R.id.voide_ly_news_title);
                    vholder.voidetDes = (TextView) convertView.findViewById(R.id.voide_ly_news_description);
                    vholder.voideThumb = (ImageView) convertView.findViewById(R.id.voide_layout_thumbs);
                    vholder.voideThumb_web = (WebView) convertView.findViewById(R.id.voide_layout_thumbs_web);
                    vholder.typeText = (TextView) convertView.findViewById(R.id.voide_txt_layout_news_type);
                    vholder.voide_btn = (RelativeLayout) convertView.findViewById(R.id.voide_btn);

                    convertView.setTag(vholder);
                    break;
                case TYPE_VOICE_NEWS_ITEM:

                    voholder = new VoiceHolder();
                    convertView = crateViewByType(type);
                    voholder.voideTitle = (TextView) convertView.findViewById(R.id.voice_ly_news_title);
                    voholder.voidetDes = (TextView) convertView.findViewById(R.id.voice_ly_news_description);
                    voholder.voideThumb = (ImageView) convertView.findViewById(R.id.voice_layout_thumb);
                    voholder.voideThumb_web = (WebView) convertView.findViewById(R.id.voice_layout_thumb_web);
                    voholder.typeText = (TextView) convertView.findViewById(R.id.voice_txt_layout_news_type);
                    voholder.voide_btn = (RelativeLayout) convertView.findViewById(R.id.voice_btn);

                    convertView.setTag(voholder);

                    break;
                case TYPE_ZHUANTI_NEWS_ITEM:

                    zholder = new ZhuanTiHolder();
                    convertView = crateViewByType(type);
                    zholder.zhuantiTitle = (TextView) convertView.findViewById(R.id.zhuanti_layout_title);
                    zholder.zhuantiThumb = (ImageView) convertView.findViewById(R.id.zhuanti_layout_image);
                    zholder.zhuantiThumb_web = (WebView) convertView.findViewById(R.id.zhuanti_layout_image_web);
                    convertView.setTag(zholder);

                    break;
                case TYPE_WENZI_NEWS_ITEM:

                    wzHolder = new WzHolder();
                    convertView = crateViewByType(type);
                    wzHolder.defaultTitle = (TextView) convertView.findViewById(R.id.wz_layout_news_title);
                    wzHolder.defaultDes = (TextView) convertView.findViewById(R.id.wz_layout_news_description);
                    wzHolder.wzLayout = convertView.findViewById(R.id.wz_layout);
                    wzHolder.imageLayout = convertView.findViewById(R.id.df_layout);
                    convertView.setTag(wzHolder);
                    break;
            }

        } else {

            switch (type) {
                case TYPE_DEFAULT_NEWS_ITEM:
                    dholder = (DefaultHolder) convertView.getTag();
                    break;

                case TYPE_TUJI_NEWS_ITEM:
                    tholder = (TuJiHolder) convertView.getTag();
                    break;
                case TYPE_SHIPING_NEWS_ITEM:
                    vholder = (VoideHolder) convertView.getTag();
                    break;
                case TYPE_VOICE_NEWS_ITEM:
                    voholder = (VoiceHolder) convertView.getTag();
                    break;
                case TYPE_ZHUANTI_NEWS_ITEM:
                    zholder = (ZhuanTiHolder) convertView.getTag();
                    break;
                case TYPE_WENZI_NEWS_ITEM:
                    wzHolder = (WzHolder) convertView.getTag();
                    break;

            }

        }
        // Final so the touch and click listeners below can keep the entry they were bound with.
        final  ArticleEntity entity = (ArticleEntity) mEntities.get(position);
        switch (type) {
            case TYPE_DEFAULT_NEWS_ITEM:
                // A default row may be recycled from a row that showed a GIF or a picture. Both
                // thumbnail views are reset in the branches below.
                dholder.defaultThumb.setVisibility(View.VISIBLE);
                // The text-only part of the shared layout is hidden on a default row.
                dholder.wzLayout.setVisibility(View.GONE);
                if (TextUtil.isValidate(entity.imageTitle)) {

                    // Only the first picture is shown on a default row.
                    String path = entity.imageTitle[0];

                    // A path containing ".gif" anywhere is shown in the WebView so it can animate;
                    // the check is case-sensitive, so a path ending in ".GIF" goes to ImageLoader
                    // instead.
                    if (path.indexOf(".gif")!=-1) {//gif动图
                        dholder.defaultThumb.setVisibility(View.GONE);
                        dholder.defaultThumb_web.setVisibility(View.VISIBLE);

                        // Wide viewport with overview mode lets the WebView zoom out so the image
                        // fits its width.
                        dholder.defaultThumb_web.getSettings().setUseWideViewPort(true);//显示缩放的网络图片
                        dholder.defaultThumb_web.getSettings().setLoadWithOverviewMode(true);
                        // The URL is loaded again on every bind, so a recycled row shows the new
                        // entry's image rather than the last one it held.
                        dholder.defaultThumb_web.loadUrl(entity.imageTitle[0]);
                        // The WebView handles its own touches, so the row's item click would not
                        // fire. This listener opens the entry when the finger lifts; a scroll
                        // cancels the touch instead. It returns false so the WebView still gets
                        // the event.
                        dholder.defaultThumb_web.setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
                                if (entity != null && event.getAction() == MotionEvent.ACTION_UP) {
                                    startByType(entity);
                                }
                                return false;
                            }
                        });
                    } else{//普通图片
                        // The ImageView is made visible again because the view may come from a row
                        // that showed a GIF.
                        dholder.defaultThumb.setVisibility(View.VISIBLE);
                        dholder.defaultThumb_web.setVisibility(View.GONE);

                        ImageLoader.getInstance().displayImage(entity.imageTitle[0], dholder.defaultThumb);
                    }
                } else {
                    // With no pictures the WebView is hidden and ImageLoader is given an empty URI
                    // in place of the recycled row's earlier picture.
                    dholder.defaultThumb_web.setVisibility(View.GONE);
                    ImageLoader.getInstance().displayImage("", dholder.defaultThumb);
                }
                // Title and summary are set on every bind, whatever the picture case.
                dholder.defaultTitle.setText(entity.title);
                dholder.defaultDes.setText(entity.summary);


                break;

            case TYPE_TUJI_NEWS_ITEM:

                tholder.tujiTitle.setText(entity.title);
                // Slots are cleared first, so a recycled row keeps no picture of an earlier entry;
                // the first three images fill them.
                tholder.imageOne_web.setVisibility(View.GONE);
                tholder.imageTwo_web.setVisibility(View.GONE);
                tholder.imageThree_web.setVisibility(View.GONE);
                ImageLoader.getInstance().displayImage("", tholder.imageOne);
                ImageLoader.getInstance().displayImage("", tholder.imageTwo);
                ImageLoader.getInstance().displayImage("", tholder.imageThree);
                // The number of pictures decides how many slots are filled: one fills the first,
                // two fill the first two, and three or more fill all three. Example: an entry with
                // five pictures shows the first three and ignores the rest.
                if (TextUtil.isValidate(entity.imageTitle)) {
                    // Slots past the number of pictures stay as cleared above.
                    if(entity.imageTitle.length == 1){
                        if (entity.imageTitle[0].indexOf(".gif")!=-1) {//gif动图

                            tholder.imageOne.setVisibility(View.GONE);
                            tholder.imageOne_web.setVisibility(View.VISIBLE);

                            tholder.imageOne_web.getSettings().setUseWideViewPort(true);//显示缩放的网络图片
                            tholder.imageOne_web.getSettings().setLoadWithOverviewMode(true);
                            tholder.imageOne_web.loadUrl(entity.imageTitle[0]);
                            tholder.imageOne_web.setOnTouchListener(new View.OnTouchListener() {
                                @Override
                                public boolean onTouch(View v, MotionEvent event) {
                                    if (entity != null && event.getAction() == MotionEvent.ACTION_UP) {
                                        startByType(entity);
                                    }
                                    return false;
                                }
                            });
                        } else{//普通图片
                            tholder.imageOne.setVisibility(View.VISIBLE);
                            tholder.imageOne_web.setVisibility(View.GONE);
                            ImageLoader.getInstance().displayImage(entity.imageTitle[0], tholder.imageOne);
                        }
                    }else if(entity.imageTitle.length == 2){

                        // Each slot is judged on its own path, so one slot can show a GIF while
                        // the next shows a plain picture.
                        if (entity.imageTitle[0].indexOf(".gif")!=-1) {//gif动图

                            tholder.imageOne.setVisibility(View.GONE);
                            tholder.imageOne_web.setVisibility(View.VISIBLE);

                            tholder.imageOne_web.getSettings().setUseWideViewPort(true);//显示缩放的网络图片
                            tholder.imageOne_web.getSettings().setLoadWithOverviewMode(true);
                            tholder.imageOne_web.loadUrl(entity.imageTitle[0]);

                            tholder.imageOne_web.setOnTouchListener(new View.OnTouchListener() {
                                @Override
                                public boolean onTouch(View v, MotionEvent event) {
                                    if (entity != null && event.getAction() == MotionEvent.ACTION_UP) {
                                        startByType(entity);
                                    }
                                    return false;
                                }
                            });
                        } else{//普通图片

                            tholder.imageOne.setVisibility(View.VISIBLE);
                            tholder.imageOne_web.setVisibility(View.GONE);
                            ImageLoader.getInstance().displayImage(entity.imageTitle[0], tholder.imageOne);
                        }

                        // The second slot follows the same rule with the second path.
                        if (entity.imageTitle[1].indexOf(".gif")!=-1) {//gif动图

                            tholder.imageTwo.setVisibility(View.GONE);
                            tholder.imageTwo_web.setVisibility(View.VISIBLE);

                            tholder.imageTwo_web.getSettings().setUseWideViewPort(true);//显示缩放的网络图片
                            tholder.imageTwo_web.getSettings().setLoadWithOverviewMode(true);
                            tholder.imageTwo_web.loadUrl(entity.imageTitle[1]);

                            tholder.imageTwo_web.setOnTouchListener(new View.OnTouchListener() {
                                @Override
                                public boolean onTouch(View v, MotionEvent event) {
                                    if (entity != null && event.getAction() == MotionEvent.ACTION_UP) {
                                        startByType(entity);
                                    }
                                    return false;
                                }
                            });
                        } else{//普通图片

                            tholder.imageTwo.setVisibility(View.VISIBLE);
                            tholder.imageTwo_web.setVisibility(View.GONE);
                            ImageLoader.getInstance().displayImage(entity.imageTitle[1], tholder.imageTwo);
                        }
                    }else if(entity.imageTitle.length >= 3){

                        if (entity.imageTitle[0].indexOf(".gif")!=-1) {//gif动图

                            tholder.imageOne.setVisibility(View.GONE);
                            tholder.imageOne_web.setVisibility(View.VISIBLE);

                            tholder.imageOne_web.getSettings().setUseWideViewPort(true);//显示缩放的网络图片
                            tholder.imageOne_web.getSettings().setLoadWithOverviewMode(true);
                            tholder.imageOne_web.loadUrl(entity.imageTitle[0]);

                            tholder.imageOne_web.setOnTouchListener(new View.OnTouchListener() {
                                @Override
                                public boolean onTouch(View v, MotionEvent event) {
                                    if (entity != null && event.getAction() == MotionEvent.ACTION_UP) {
                                        startByType(entity);
                                    }
                                    return false;
                                }
                            });
                        } else{//普通图片

                            tholder.imageOne.setVisibility(View.VISIBLE);
                            tholder.imageOne_web.setVisibility(View.GONE);
                            ImageLoader.getInstance().displayImage(entity.imageTitle[0], tholder.imageOne);
                        }

                        if (entity.imageTitle[1].indexOf(".gif")!=-1) {//gif动图

                            tholder.imageTwo.setVisibility(View.GONE);
                            tholder.imageTwo_web.setVisibility(View.VISIBLE);

                            tholder.imageTwo_web.getSettings().setUseWideViewPort(true);//显示缩放的网络图片
                            tholder.imageTwo_web.getSettings().setLoadWithOverviewMode(true);
                            tholder.imageTwo_web.loadUrl(entity.imageTitle[1]);

                            tholder.imageTwo_web.setOnTouchListener(new View.OnTouchListener() {
                                @Override
                                public boolean onTouch(View v, MotionEvent event) {
                                    if (entity != null && event.getAction() == MotionEvent.ACTION_UP) {
                                        startByType(entity);
                                    }
                                    return false;
                                }
                            });
                        } else{//普通图片

                            tholder.imageTwo.setVisibility(View.VISIBLE);
                            tholder.imageTwo_web.setVisibility(View.GONE);
                            ImageLoader.getInstance().displayImage(entity.imageTitle[1], tholder.imageTwo);
                        }

                        // Only the first three paths are read; the loop-free code never looks past
                        // index 2.
                        if (entity.imageTitle[2].indexOf(".gif")!=-1) {//gif动图

                            tholder.imageThree.setVisibility(View.GONE);
                            tholder.imageThree_web.setVisibility(View.VISIBLE);

                            tholder.imageThree_web.getSettings().setUseWideViewPort(true);//显示缩放的网络图片
                            tholder.imageThree_web.getSettings().setLoadWithOverviewMode(true);
                            tholder.imageThree_web.loadUrl(entity.imageTitle[2]);

                            tholder.imageThree_web.setOnTouchListener(new View.OnTouchListener() {
                                @Override
                                public boolean onTouch(View v, MotionEvent event) {
                                    if (entity != null && event.getAction() == MotionEvent.ACTION_UP) {
                                        startByType(entity);
                                    }
                                    return false;
                                }
                            });
                        } else{//普通图片

                            tholder.imageThree.setVisibility(View.VISIBLE);
                            tholder.imageThree_web.setVisibility(View.GONE);
                            ImageLoader.getInstance().displayImage(entity.imageTitle[2], tholder.imageThree);
                        }
                    }

                }


                break;
            case TYPE_SHIPING_NEWS_ITEM:

                // Video rows show only the first picture; a GIF hides voide_btn and shows the
                // WebView, a plain picture shows voide_btn again.
                if (TextUtil.isValidate(entity.imageTitle)) {
                    if (entity.imageTitle[0].indexOf(".gif")!=-1) {//gif动图

                        vholder.voide_btn.setVisibility(View.GONE);
                        vholder.voideThumb_web.setVisibility(View.VISIBLE);
                        vholder.voideThumb_web.getSettings().setUseWideViewPort(true);//显示缩放的网络图片
                        vholder.voideThumb_web.getSettings().setLoadWithOverviewMode(true);
                        vholder.voideThumb_web.loadUrl(entity.imageTitle[0]);

                        vholder.voideThumb_web.setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
                                if (entity != null && event.getAction() == MotionEvent.ACTION_UP) {
                                    startByType(entity);
                                }
                                return false;
                            }
                        });


                    } else{//普通图片
                        vholder.voide_btn.setVisibility(View.VISIBLE);
                        vholder.voideThumb_web.setVisibility(View.GONE);
                        ImageLoader.getInstance().displayImage(entity.imageTitle[0], vholder.voideThumb);
                    }
                } else {
                    // With no pictures only the WebView is hidden; voide_btn keeps whatever state
                    // the recycled view had.
                    vholder.voideThumb_web.setVisibility(View.GONE);
                    ImageLoader.getInstance().displayImage("", vholder.voideThumb);
                }
                vholder.voideTitle.setText(entity.title);
                vholder.voidetDes.setText(entity.summary);

                break;
            case TYPE_VOICE_NEWS_ITEM:

                // Voice rows follow the same rules as video rows, with their own views.
                if (TextUtil.isValidate(entity.imageTitle)) {
                    if (entity.imageTitle[0].indexOf(".gif")!=-1) {//gif动图

                        voholder.voide_btn.setVisibility(View.GONE);
                        voholder.voideThumb_web.setVisibility(View.VISIBLE);
                        voholder.voideThumb_web.getSettings().setUseWideViewPort(true);//显示缩放的网络图片
                        voholder.voideThumb_web.getSettings().setLoadWithOverviewMode(true);
                        voholder.voideThumb_web.loadUrl(entity.imageTitle[0]);

                        voholder.voideThumb_web.setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
                                if (entity != null && event.getAction() == MotionEvent.ACTION_UP) {
                                    startByType(entity);
                                }
                                return false;
                            }
                        });


                    } else{//普通图片
                        voholder.voide_btn.setVisibility(View.VISIBLE);
                        voholder.voideThumb_web.setVisibility(View.GONE);
                        ImageLoader.getInstance().displayImage(entity.imageTitle[0], voholder.voideThumb);
                    }
                } else {
                    voholder.voideThumb_web.setVisibility(View.GONE);
                    ImageLoader.getInstance().displayImage("", voholder.voideThumb);
                }
                voholder.voideTitle.setText(entity.title);
                voholder.voidetDes.setText(entity.summary);

                break;
            case TYPE_ZHUANTI_NEWS_ITEM:

                // Topic rows show one picture, switching between the ImageView and the WebView as
                // in default rows.
                if (TextUtil.isValidate(entity.imageTitle)) {
                    if (entity.imageTitle[0].indexOf(".gif")!=-1) {//gif动图

                        zholder.zhuantiThumb.setVisibility(View.GONE);
                        zholder.zhuantiThumb_web.setVisibility(View.VISIBLE);
                        zholder.zhuantiThumb_web.getSettings().setUseWideViewPort(true);//显示缩放的网络图片
                        zholder.zhuantiThumb_web.getSettings().setLoadWithOverviewMode(true);
                        zholder.zhuantiThumb_web.loadUrl(entity.imageTitle[0]);

                        zholder.zhuantiThumb_web.setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
                                if (entity != null && event.getAction() == MotionEvent.ACTION_UP) {
                                    startByType(entity);
                                }
                                return false;
                            }
                        });


                    } else{//普通图片

                        zholder.zhuantiThumb.setVisibility(View.VISIBLE);
                        zholder.zhuantiThumb_web.setVisibility(View.GONE);
                        ImageLoader.getInstance().displayImage(entity.imageTitle[0], zholder.zhuantiThumb);
                    }
                } else {
                    // No picture: the WebView is hidden and ImageLoader gets an empty URI for the
                    // ImageView.
                    zholder.zhuantiThumb_web.setVisibility(View.GONE);
                    ImageLoader.getInstance().displayImage("", zholder.zhuantiThumb);
                }
                zholder.zhuantiTitle.setText(entity.title);


                break;

            case TYPE_WENZI_NEWS_ITEM:

                // Text-only rows hide the picture part of the shared layout and show the text
                // part.
                wzHolder.imageLayout.setVisibility(View.GONE);
                wzHolder.wzLayout.setVisibility(View.VISIBLE);

                wzHolder.defaultTitle.setText(entity.title);
                wzHolder.defaultDes.setText(entity.summary);

                break;

        }
        return convertView;

    }

    /**
     * Child views of a default row, kept in the row's tag.
     */
    static class DefaultHolder {
        public TextView defaultTitle;
        public TextView defaultDes;
        public ImageView defaultThumb;
        public WebView defaultThumb_web;
        public View wzLayout;
        public View imageLayout;
        public GridView  gj;
    }

    /**
     * Child views of a text-only row, looked up in the same layout as a default row.
     */
    static class WzHolder {
        public TextView defaultTitle;
        public TextView defaultDes;
        public ImageView defaultThumb;
        public WebView defaultThumb_web;
        public View wzLayout;
        public View imageLayout;

    }


    // tuji
    static class TuJiHolder {
        public TextView tujiTitle;
        public ImageView imageOne;
        public ImageView imageTwo;
        public ImageView imageThree;
        public WebView imageOne_web;
        public WebView imageTwo_web;
        public WebView imageThree_web;
    }


    // voide
    static class VoideHolder {
        public TextView voideTitle;
        public TextView voidetDes;
        public ImageView voideThumb;
        public WebView voideThumb_web;
        public TextView typeText;
        public RelativeLayout voide_btn;
    }

    // voice
    static class VoiceHolder {
        public TextView voideTitle;
        public TextView voidetDes;
        public ImageView voideThumb;
        public WebView voideThumb_web;
        public TextView typeText;
        public RelativeLayout voide_btn;
    }

    // 专题
    static class ZhuanTiHolder {
        public TextView zhuantiTitle;
        public ImageView zhuantiThumb;
        public WebView zhuantiThumb_web;
    }


    /**
     * Binds one entry per row with the gaojian_child layout: its title and first picture, or the
     * banner_default_bg drawable when there is no picture.
     */
    @Override
    public View getGaojianAdapterViewAtPosition(final int position, View convertView, ViewGroup parent) {
        dangjHolder dh  = null;
        if (convertView == null) {
            dh = new dangjHolder();
            convertView = mInflate.inflate(R.layout.gaojian_child, null);
            dh.dantitle = (TextView) convertView.findViewById(R.id.gjbiaoti);
            dh.danpic = (ImageView) convertView.findViewById(R.id.gjpic);
            convertView.setTag(dh);
        } else {
            dh = (dangjHolder) convertView.getTag();
        }

        final ArticleEntity entity = (ArticleEntity) mEntities.get(position);


        if(entity!=null) {
            dh.dantitle.setVisibility(View.VISIBLE);
            // entity.title is dereferenced, so an entry must carry a title here.
            dh.dantitle.setText(entity.title.toString());
            if (entity.imageTitle != null && entity.imageTitle.length > 0) {

                ImageLoader.getInstance().displayImage(entity.imageTitle[0], dh.danpic);

            }else{
                dh.danpic.setImageResource(R.drawable.banner_default_bg);
            }
            // A new listener is set on every bind, replacing the one a recycled view kept, so a
            // tap opens the entry now shown.
            dh.danpic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (entity != null) {
                        startByType(entity);
                    }
                }
            });

        }

        return convertView;
    }


    /**
     * Binds two entries per row: row p shows entries 2p on the left and 2p+1 on the right.
     * Example: with four entries row 1 shows entries 2 and 3. The row count comes from elsewhere,
     * and must be half the entry count, rounded up, for these indices to stay in range.
     */
    @Override
    public View getAdapterShuangAtPosition(final int position, View convertView, ViewGroup parent) {

        gjHolder dholder = null;
        if (convertView == null) {
            dholder = new gjHolder();
            convertView = mInflate.inflate(R.layout.gaojiannews, null);
            dholder.gjbiaotitwo = (TextView) convertView.findViewById(R.id.gjbiaotitwot);
            dholder.gjpictwo = (ImageView) convertView.findViewById(R.id.gjpictwot);
            dholder.gjpic = (ImageView) convertView.findViewById(R.id.gjpictwo);
            dholder.gjbiaoti = (TextView) convertView.findViewById(R.id.gjbiaotitwo);
            dholder.left = (LinearLayout) convertView.findViewById(R.id.shuanggjleft);
            dholder.right = (LinearLayout) convertView.findViewById(R.id.shuanggjright);
            convertView.setTag(dholder);
        } else {
            dholder = (gjHolder) convertView.getTag();
        }
        // With an even count every row is full, so both halves are always bound.
        if(mEntities.size()%2 ==0){//偶数加载
            final ArticleEntity entity = (ArticleEntity) mEntities.get((position + 1) * 2 - 2);
            final ArticleEntity rightEntity = (ArticleEntity) mEntities.get((position + 1) * 2 - 1);

            if(entity!=null) {
                dholder.gjbiaoti.setText(entity.title.toString());

                if (TextUtil.isValidate(entity.imageTitle)) {
                    ImageLoader.getInstance().displayImage(entity.imageTitle[0], dholder.gjpic);
                } else {
                    ImageLoader.getInstance().displayImage("", dholder.gjpic);
                }
                dholder.gjpic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (entity != null) {
                            startByType(entity);

                        }
                    }


                });
            }
            if(rightEntity!=null) {
                // The right half is made visible again because the view may be a recycled last row
                // of an odd list, which hides it.
                dholder.right.setVisibility(View.VISIBLE);
                dholder.gjbiaotitwo.setText(rightEntity.title.toString());
                if (TextUtil.isValidate(rightEntity.imageTitle)) {
                    ImageLoader.getInstance().displayImage(rightEntity.imageTitle[0], dholder.gjpictwo);
                } else {
                    ImageLoader.getInstance().displayImage("", dholder.gjpictwo);
                }
                dholder.gjpictwo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (rightEntity != null) {
                            startByType(rightEntity);
                        }
                    }
                });
            }
        }else if(mEntities.size()%2 ==1){//奇数加载
            // With an odd count, (p + 1) * 2 equals size + 1 only on the last row. Example: with
            // five entries rows 0 and 1 are full, and row 2 gives 6 = 5 + 1, so it shows entry 4
            // alone.
            if((position + 1) * 2 != mEntities.size()+1) { //前面的item加载结束(表示不是最后面的item)
                final ArticleEntity entity = (ArticleEntity) mEntities.get((position + 1) * 2 - 2);
                final ArticleEntity rightEntity = (ArticleEntity) mEntities.get((position + 1) * 2 - 1);

                if(entity!=null) {
                    dholder.gjbiaoti.setText(entity.title.toString());
                    if (TextUtil.isValidate(entity.imageTitle)) {
                        ImageLoader.getInstance().displayImage(entity.imageTitle[0], dholder.gjpic);
                    } else {
                        ImageLoader.getInstance().displayImage("", dholder.gjpic);

                    }
                    dholder.gjpic.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (entity != null) {
                                startByType(entity);

                            }
                        }


                    });
                }
                if(rightEntity!=null) {
                    dholder.right.setVisibility(View.VISIBLE);
                    dholder.gjbiaotitwo.setText(rightEntity.title.toString());
                    if (TextUtil.isValidate(rightEntity.imageTitle)) {
                        ImageLoader.getInstance().displayImage(rightEntity.imageTitle[0], dholder.gjpictwo);
                    } else {
                        ImageLoader.getInstance().displayImage("", dholder.gjpictwo);
                    }
                    dholder.gjpictwo.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (rightEntity != null) {
                                startByType(rightEntity);

                            }
                        }
                    });
                }
            }else if((position + 1) * 2 == mEntities.size()+1){ //最后面的item加载结束
                // The last row of an odd list reads only the left entry; index 2p + 1 would be
                // past the end.
                final ArticleEntity entity = (ArticleEntity) mEntities.get((position + 1) * 2 - 2);

                if(entity!=null) {
                    dholder.gjbiaoti.setText(entity.title.toString());
                    if (TextUtil.isValidate(entity.imageTitle)) {
                        ImageLoader.getInstance().displayImage(entity.imageTitle[0], dholder.gjpic);
                    } else {
                        ImageLoader.getInstance().displayImage("", dholder.gjpic);

                    }
                    dholder.gjpic.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (entity != null) {
                                startByType(entity);

                            }
                        }
                    });

                    // INVISIBLE rather than GONE keeps the right half's space, so the left picture
                    // stays in place. The listeners set for a previous entry are dropped.
                    dholder.right.setVisibility(View.INVISIBLE);
                    dholder.gjpictwo.setOnClickListener(null);
                    dholder.gjbiaotitwo.setOnClickListener(null);
                    dholder.gjbiaotitwo.setBackground(null);
                }

            }
        }


        return convertView;
    }



    /**
     * Child views of a paired row; the two halves are left and right.
     */
    class gjHolder {
        TextView gjbiaoti,gjbiaotitwo;
        ImageView gjpic,gjpictwo;
        LinearLayout left,right;
    }



    /**
     * Title and picture of a single-entry row.
     */
    class dangjHolder {
        TextView dantitle;
        ImageView danpic;
    }


    @Override
    public void onClick(View view) {

    }
}
