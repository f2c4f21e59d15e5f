/*
 * Shows a paged, pull-to-refresh list of articles for the report category given by the intent
 * extra "type", and opens a detail screen for a tapped row. When onResume finds the list empty it
 * starts a pull-down refresh; onPullDownToRefresh resets pageIndex to 1 and onPullUpToRefresh
 * advances it, and both call getData. getData's callback either replaces or extends the shared
 * mEntities list, then notifies BaseListAdapter, which picks one of several row layouts from each
 * item's articleType. A load-more that returns nothing, cannot be parsed or fails moves pageIndex
 * back, so the next pull asks for the same page again. Each request is tagged with cachTag so that
 * onDestroy can cancel it.
 */
package com.rennetia.scnews.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.rennetia.scnews.base.BaseFragmentActivity;
import com.rennetia.scnews.base.MyApplication;
import com.rennetia.scnews.entiy.ArticleEntity;
import com.rennetia.scnews.listener.RequestCompleteListener;
import com.rennetia.scnews.util.ApiHelper;
import com.rennetia.scnews.util.JsonUtils;
import com.rennetia.scnews.util.L;
import com.rennetia.scnews.util.NetUtil;
import com.rennetia.scnews.util.T;
import com.rennetia.scnews.util.TextUtil;
import com.rennetia.scnews.widgets.actionbar.CustomActionBar;
import com.rennetia.scnews.widgets.pull.PullToRefreshBase;
import com.rennetia.scnews.widgets.pull.PullToRefreshListView;
import com.rennetia.zhcy.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * Acts as its own refresh listener and item-click listener; the base activity's setContentView,
 * initializeActionBar and initializeViews hooks fill the fields the listeners later read.
 */
public class CommonListActivity extends BaseFragmentActivity implements PullToRefreshBase.OnRefreshListener<ListView>, AdapterView.OnItemClickListener {


    /*默认的  布局*/
    public static final int TYPE_DEFAULT_NEWS_ITEM = 0;
    /*图集布局*/
    public static final int TYPE_TUJI_NEWS_ITEM = 1;
    /*视频布局*/
    public static final int TYPE_SHIPING_NEWS_ITEM = 2;
    /*声频布局*/
    public static final int TYPE_VOICE_NEWS_ITEM = 3;
    /*专题布局*/
    public static final int TYPE_ZHUANTI_NEWS_ITEM = 4;
    /* 文字布局*/
    public static final int TYPE_WENZI_NEWS_ITEM = 5;


    /**
     * Built as the class name plus the request kind, for example the class name followed by 1001
     * for a refresh; only the tag of the latest getData call is kept, and onDestroy cancels
     * requests carrying that tag.
     */
    private String cachTag;
    protected PullToRefreshListView mListView;
    protected LayoutInflater mInflate;
    protected BaseListAdapter mBaseListAdapter;
    /**
     * Backing list shared by the callbacks and the adapter; items are stored as Object, and every
     * reader casts them to ArticleEntity.
     */
    protected ArrayList<Object> mEntities = new ArrayList<>();
    /**
     * One-based number of the page last asked for; it starts at 1 so the first request fetches the
     * first page.
     */
    protected int pageIndex = 1;
    protected static final int PAGE_SIZE = 10;
    /**
     * Request kinds passed to getData, chosen apart from the layout codes 0 to 5; they decide
     * whether a response replaces or extends the list and which pull indicator gets closed.
     */
    protected final int TYPE_REFRESH = 1001;
    protected final int TYPE_LOAD_MORE = 1002;

    /**
     * Report category read from the "type" extra; it picks the title and is sent with every page
     * request.
     */
    private int newType;

    Context mcContext;

    @Override
    protected void setContentView() {
        setContentView(R.layout.common_layout);
        // Kept for the analytics calls in onPause and onResume.
        mcContext = this;
    }

    private CustomActionBar actionBar;

    @Override
    protected void initializeActionBar() {
        actionBar = (CustomActionBar) findViewById(R.id.actionBar);
        actionBar.setActionBarListener(this);
        actionBar.setLeftImage(R.drawable.back_icon);
        // With no "type" extra the category defaults to 1, which also selects the first title.
        newType = getIntent().getIntExtra("type", 1);
        String title = null;
        // Categories 1, 2 and 3 each get a fixed title; any other value leaves the title null.
        if (newType == 1) {
            title = "省委书记报道集";
        } else if (newType == 2) {
            title = "省长报道集";
        } else if (newType == 3) {
            title = "人事风向";
        }

        actionBar.setTitle(title);

    }

    @Override
    protected void initializeViews() {
        mInflate = LayoutInflater.from(this);
        mListView = (PullToRefreshListView) findViewById(R.id.mActivityModuleListLsv);
        // A divider height of zero puts rows directly against each other, so the row layouts draw
        // any spacing themselves.
        mListView.getRefreshableView().setDividerHeight(0);
        mListView.getRefreshableView().setOnItemClickListener(this);
        mListView.setOnRefreshListener(this);
        // Enables pulling up at the bottom, which is what leads to onPullUpToRefresh and loading
        // the next page.
        mListView.setPullLoadEnabled(true);
        mBaseListAdapter = new BaseListAdapter();
        mListView.getRefreshableView().setAdapter(mBaseListAdapter);
    }

    /**
     * Left empty because the first load is started from onResume instead.
     */
    @Override
    protected void initializeData() {

    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("政文");
        MobclickAgent.onPause(mcContext);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("政文");
        MobclickAgent.onResume(mcContext);
        // Refreshes only when nothing is loaded yet, so coming back from a detail screen keeps the
        // loaded rows and the current page.
        if (mEntities.size() <= 0) {
            mListView.doPullRefreshing(true, 500);
        }
    }

    @Override
    public void onClick(View v) {

    }


    /**
     * 下拉刷新
     *
     * @param refreshView
     */
    @Override
    public void onPullDownToRefresh(final PullToRefreshBase<ListView> refreshView) {
        // Offline: the indicator is closed and the method returns before pageIndex or the list
        // change, so the current rows stay.
        if (!NetUtil.isNetworkAvailable(MyApplication.mContext)) {
            T.showShort(this, "没有网络,稍后再试.");
            refreshView.onPullDownRefreshComplete();
            return;
        }
        // Going back to page 1 does not clear the list here; the rows are replaced only once a
        // response with data arrives.
        pageIndex = 1;
        getData(TYPE_REFRESH);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Offline: pageIndex is not advanced, so a later pull still asks for the next unseen page.
        if (!NetUtil.isNetworkAvailable(MyApplication.mContext)) {
            T.showShort(this, "没有网络,稍后再试.");
            refreshView.onPullUpRefreshComplete();
            return;
        }
        // With two pages loaded, pageIndex goes from 2 to 3; getData's callback moves it back to 2
        // if page 3 brings nothing.
        pageIndex++;
        getData(TYPE_LOAD_MORE);
    }

    /**
     * Reads newType and pageIndex as they stand at call time, and the callback uses the type
     * argument to tell a refresh from a load-more; every outcome closes the indicator that was
     * opened.
     */
    public void getData(final int type) {
        // Retagged before each request so that onDestroy can cancel the request that is running.
        cachTag = getClass().getName() + type;


        ApiHelper.requestZwReportByType(ApiHelper.NETWORKSTATE, newType, pageIndex, PAGE_SIZE, true, cachTag, new RequestCompleteListener<String>() {
            @Override
            public void onResponse(String result) {
                L.i("msg:" + result);
                // An empty or invalid body falls through to the last else, which is handled the
                // same way as a parse failure.
                if (TextUtil.isValidate(result)) {
                    ArticleEntity.BaseEntity mBaseEntity = JsonUtils.parseJson(ArticleEntity.BaseEntity.class, result);
                    if (mBaseEntity != null) {
                        // The pull-down indicator is closed before the data check, so it also
                        // closes when the early return below is taken.
                        if (type == TYPE_REFRESH) {
                            mListView.onPullDownRefreshComplete();
                            // An empty first page keeps the rows already shown; pageIndex stays at
                            // 1.
                            if (!TextUtil.isValidate(mBaseEntity.data)) {
                                T.showShort(CommonListActivity.this, "没有最新新闻,请稍后再试.");
                                return;
                            }
                            // Clearing before adding replaces the whole list, so a refresh drops
                            // every page loaded by earlier pulls.
                            mEntities.clear();
                            mEntities.addAll(mBaseEntity.data);
                            mBaseListAdapter.notifyDataSetChanged();
                        } else {
                            // An empty page means the end was reached: if page 3 comes back empty,
                            // pageIndex goes back to 2 and the next pull asks for page 3 again.
                            if (!TextUtil.isValidate(mBaseEntity.data)) {
                                pageIndex--;
                                T.showShort(CommonListActivity.this, "没有更多新新闻了,请稍后再试.");
                                mListView.onPullUpRefreshComplete();
                                return;
                            }

                            // New items go after the existing ones, so rows already on screen keep
                            // their positions.
                            mEntities.addAll(mBaseEntity.data);
                            mBaseListAdapter.notifyDataSetChanged();


                            mListView.onPullUpRefreshComplete();
                        }
                    } else {
                        // When the body cannot be parsed both indicators are closed, and a load-more
                        // goes back a page.
                        L.i("parse error");
                        mListView.onPullDownRefreshComplete();
                        mListView.onPullUpRefreshComplete();
                        if (type == TYPE_LOAD_MORE) pageIndex--;
                    }
                } else {
                    // Both indicators are closed because this branch does not know which one is
                    // open; closing the idle one is harmless to the list.
                    mListView.onPullDownRefreshComplete();
                    mListView.onPullUpRefreshComplete();
                    if (type == TYPE_LOAD_MORE) pageIndex--;
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed refresh closes only the pull-down indicator and leaves pageIndex at 1,
                // while a failed load-more also steps the page back.
                if (type == TYPE_REFRESH) {
                    mListView.onPullDownRefreshComplete();
                } else {
                    mListView.onPullUpRefreshComplete();
                    pageIndex--;
                }
                // The HTTP status code is added to the message only when the server actually
                // answered.
                if (error.networkResponse != null)
                    T.showShort(CommonListActivity.this, "请求错误,请稍后重试.错误代码:" + error.networkResponse.statusCode);
                else
                    T.showShort(CommonListActivity.this, "请求错误,请稍后重试.");
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item comes through the parent's adapter at the position the list reports, and is
        // cast straight to ArticleEntity.
        ArticleEntity entity = (ArticleEntity) parent.getAdapter().getItem(position);
        if (entity != null)
            startByType(entity);
    }


    /**
     * Chooses the screen from articleType: 4 opens ZhanTiListActivity, 1 opens
     * ImageDetailsActivity, and every other value, unknown codes included, opens
     * NewsDetailsActivity; the entity travels as a Serializable under the key "entity".
     */
    public void startByType(ArticleEntity entity) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("entity", entity);
        if (entity.articleType == TYPE_ZHUANTI_NEWS_ITEM) {
            startActivity(ZhanTiListActivity.class, bundle);
        } else if (entity.articleType == TYPE_TUJI_NEWS_ITEM) {
            startActivity(ImageDetailsActivity.class, bundle);
        } else {
            startActivity(NewsDetailsActivity.class, bundle);
        }
    }

    /**
     * Reads mEntities directly and keeps no copy, so any change to the list must be followed by
     * notifyDataSetChanged.
     */
    public class BaseListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // The null check returns zero rows, although the field is set when the activity is
            // created.
            return mEntities != null ? mEntities.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return mEntities.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Uses the position as the id, so ids are not stable once a refresh replaces the list.
            return position;
        }

        @Override
        public int getViewTypeCount() {
            // The list recycles a row only into another row with the same type id, so every value
            // getItemViewType returns must be below this count.
            return 6;
        }


        @Override
        public int getItemViewType(int position) {
            // Unknown codes, such as 7 or -1, fall back to the default layout, so no item can
            // produce a view type outside 0 to 5.
            int type = ((ArticleEntity) mEntities.get(position)).articleType;
            switch (type) {
                case 0:
                    return TYPE_DEFAULT_NEWS_ITEM;
                case 1:
                    return TYPE_TUJI_NEWS_ITEM;
                case 2:
                    return TYPE_SHIPING_NEWS_ITEM;
                case 3:
                    return TYPE_SHIPING_NEWS_ITEM;
                case 4:
                    return TYPE_ZHUANTI_NEWS_ITEM;
                case 5:
                    return TYPE_WENZI_NEWS_ITEM;
                default:
                    return TYPE_DEFAULT_NEWS_ITEM;
            }
        }

        /**
         * Uses the holder pattern: a new row is inflated for its type, its child views are looked
         * up once and the holder is stored in the view's tag. A recycled row gets its holder back
         * from the tag. The cast is safe only because the list hands back a row of the same view
         * type. Then the matching holder is filled from the entity.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            DefaultHolder dholder = null;
            TuJiHolder tholder = null;
            VoideHolder vholder = null;
            VoiceHolder voholder = null;
            ZhuanTiHolder zholder = null;
            WzHolder wzHolder = null;
            int type = getItemViewType(position);
            if (convertView == null) {
                switch (type) {
                    case TYPE_DEFAULT_NEWS_ITEM:
                        dholder = new DefaultHolder();
                        // The layout is chosen by crateViewByType, which must return a view for
                        // every type handled here or the findViewById calls below fail.
                        convertView = crateViewByType(type);
                        dholder.defaultTitle = (TextView) convertView.findViewById(R.id.default_layout_news_title);
                        dholder.defaultDes = (TextView) convertView.findViewById(R.id.default_layout_news_description);
                        dholder.defaultThumb = (ImageView) convertView.findViewById(R.id.default_layoutnews_thumb);
                        // Default rows and text-only rows inflate the same layout, so both have
                        // the text half and the image half, and the binding step shows one half or
                        // the other.
                        dholder.wzLayout = convertView.findViewById(R.id.wz_layout);
                        dholder.imageLayout = convertView.findViewById(R.id.df_layout);
                        convertView.setTag(dholder);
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


                    case TYPE_TUJI_NEWS_ITEM:
                        tholder = new TuJiHolder();
                        convertView = crateViewByType(type);
                        tholder.tujiTitle = (TextView) convertView.findViewById(R.id.tuji_layout_title);

                        tholder.imageOne = (ImageView) convertView.findViewById(R.id.image_layout_pic_one);
                        tholder.imageTwo = (ImageView) convertView.findViewById(R.id.image_layout_pic_two);
                        tholder.imageThree = (ImageView) convertView.findViewById(R.id.image_layout_pic_three);
                        convertView.setTag(tholder);
                        break;
                    case TYPE_SHIPING_NEWS_ITEM:
                        vholder = new VoideHolder();
                        convertView = crateViewByType(type);
                        vholder.voideTitle = (TextView) convertView.findViewById(R.id.voide_ly_news_title);
                        vholder.voidetDes = (TextView) convertView.findViewById(R.id.voide_ly_news_description);
                        vholder.voideThumb = (ImageView) convertView.findViewById(R.id.voide_layout_thumbs);
                        vholder.typeText = (TextView) convertView.findViewById(R.id.voide_txt_layout_news_type);
                        convertView.setTag(vholder);
                        break;

                    case TYPE_VOICE_NEWS_ITEM:
                        voholder = new VoiceHolder();
                        convertView = crateViewByType(type);
                        voholder.voideTitle = (TextView) convertView.findViewById(R.id.voice_ly_news_title);
                        voholder.voidetDes = (TextView) convertView.findViewById(R.id.voice_ly_news_description);
                        voholder.voideThumb = (ImageView) convertView.findViewById(R.id.voice_layout_thumb);
                        voholder.typeText = (TextView) convertView.findViewById(R.id.voice_txt_layout_news_type);
                        convertView.setTag(voholder);
                        break;
                    case TYPE_ZHUANTI_NEWS_ITEM:
                        zholder = new ZhuanTiHolder();
                        convertView = crateViewByType(type);
                        zholder.zhuantiTitle = (TextView) convertView.findViewById(R.id.zhuanti_layout_title);
                        zholder.zhuantiThumb = (ImageView) convertView.findViewById(R.id.zhuanti_layout_image);

                        convertView.setTag(zholder);

                        break;

                }
            } else {
                switch (type) {
                    case TYPE_DEFAULT_NEWS_ITEM:
                        dholder = (DefaultHolder) convertView.getTag();
                        break;
                    case TYPE_WENZI_NEWS_ITEM:
                        wzHolder = (WzHolder) convertView.getTag();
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

                }
            }

            ArticleEntity entity = (ArticleEntity) mEntities.get(position);
            switch (type) {
                case TYPE_DEFAULT_NEWS_ITEM:
                    // Shows the thumbnail and hides the text-only half of the shared layout.
                    dholder.defaultThumb.setVisibility(View.VISIBLE);
                    dholder.wzLayout.setVisibility(View.GONE);
                    // Only the first image is used as the thumbnail; with no images the thumbnail
                    // is cleared, so a recycled row does not keep the previous item's picture.
                    if (TextUtil.isValidate(entity.imageTitle)) {
                        ImageLoader.getInstance().displayImage(entity.imageTitle[0], dholder.defaultThumb);
                    } else {
                        ImageLoader.getInstance().displayImage(null, dholder.defaultThumb);
                    }
                    dholder.defaultTitle.setText(entity.title);
                    dholder.defaultDes.setText(entity.summary);

                    break;
                case TYPE_WENZI_NEWS_ITEM:
                    // Text-only rows hide the image half and load no image, so no earlier picture
                    // can show through.
                    wzHolder.imageLayout.setVisibility(View.GONE);
                    wzHolder.wzLayout.setVisibility(View.VISIBLE);
                    wzHolder.defaultTitle.setText(entity.title);
                    wzHolder.defaultDes.setText(entity.summary);

                    break;


                case TYPE_TUJI_NEWS_ITEM:
                    tholder.tujiTitle.setText(entity.title);
                    // A recycled row starts blank, so a slot this item has no image for stays empty.
                    ImageLoader.getInstance().displayImage(null, tholder.imageOne);
                    ImageLoader.getInstance().displayImage(null, tholder.imageTwo);
                    ImageLoader.getInstance().displayImage(null, tholder.imageThree);
                    if (TextUtil.isValidate(entity.imageTitle)) {
                        // Shows up to three images in order; with four or more, the first three.
                        if (entity.imageTitle.length == 1) {
                            ImageLoader.getInstance().displayImage(entity.imageTitle[0], tholder.imageOne);
                        } else if (entity.imageTitle.length == 2) {
                            ImageLoader.getInstance().displayImage(entity.imageTitle[0], tholder.imageOne);
                            ImageLoader.getInstance().displayImage(entity.imageTitle[1], tholder.imageTwo);
                        } else if (entity.imageTitle.length >= 3) {
                            ImageLoader.getInstance().displayImage(entity.imageTitle[0], tholder.imageOne);
                            ImageLoader.getInstance().displayImage(entity.imageTitle[1], tholder.imageTwo);
                            ImageLoader.getInstance().displayImage(entity.imageTitle[2], tholder.imageThree);
                        }
                    }


                    break;
                case TYPE_SHIPING_NEWS_ITEM:

                    // Uses the first image as the thumbnail and clears it when there are none, so
                    // a reused row shows no stale picture.
                    if (TextUtil.isValidate(entity.imageTitle)) {
                        ImageLoader.getInstance().displayImage(entity.imageTitle[0], vholder.voideThumb);
                    } else {
                        ImageLoader.getInstance().displayImage(null, vholder.voideThumb);
                    }
                    vholder.voideTitle.setText(entity.title);
                    vholder.voidetDes.setText(entity.summary);

                    break;
                case TYPE_VOICE_NEWS_ITEM:
                    if (TextUtil.isValidate(entity.imageTitle)) {
                        ImageLoader.getInstance().displayImage(entity.imageTitle[0], voholder.voideThumb);
                    }
                    voholder.voideTitle.setText(entity.title);
                    voholder.voidetDes.setText(entity.summary);

                    break;
                case TYPE_ZHUANTI_NEWS_ITEM:
                    // The topic thumbnail follows the same rule: the first image, or cleared when
                    // there is none.
                    if (TextUtil.isValidate(entity.imageTitle)) {
                        ImageLoader.getInstance().displayImage(entity.imageTitle[0], zholder.zhuantiThumb);
                    } else {
                        ImageLoader.getInstance().displayImage(null, zholder.zhuantiThumb);
                    }
                    zholder.zhuantiTitle.setText(entity.title);
                    break;
            }
            return convertView;
        }
    }

    @Override
    public void onActionBarClick(View v) {
        onBackPressed();
    }

    @Override
    public void onDestroy() {
        // Cancelling by tag stops an unfinished request from delivering its callback, which would
        // otherwise touch the list after the activity is gone; it is skipped when no request was
        // ever made.
        if (TextUtil.isValidate(cachTag)) {
            MyApplication.getInst().getQueue().cancelAll(cachTag);
        }
        super.onDestroy();
    }

    /**
     * Maps a view type to its layout and returns null for a type it does not handle; the text-only
     * type reuses the default layout.
     */
    protected View crateViewByType(int type) {
        View view = null;
        switch (type) {
            case TYPE_DEFAULT_NEWS_ITEM:
                // Inflating with a null parent leaves the list to supply the row's layout
                // parameters when it adds the row.
                view = mInflate.inflate(R.layout.default_news_item, null);
                break;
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
     * One holder class per row type caches that layout's child views, so findViewById runs only
     * once for each inflated row.
     */
    static class DefaultHolder {
        public TextView defaultTitle;
        public TextView defaultDes;
        public ImageView defaultThumb;
        public View wzLayout, imageLayout;
    }

    /**
     * Has the same fields as DefaultHolder because text-only rows use the same layout, but getView
     * only fills the title, description and the two layout halves.
     */
    static class WzHolder {
        public TextView defaultTitle;
        public TextView defaultDes;
        public ImageView defaultThumb;
        public View wzLayout, imageLayout;
    }

    /**
     * Holds the title and three image slots of a gallery row; getView clears all three before
     * filling as many as the item has images for.
     */
    static class TuJiHolder {
        public TextView tujiTitle;
        public ImageView imageOne;
        public ImageView imageTwo;
        public ImageView imageThree;
    }

    /**
     * Used for video rows; typeText is looked up but never set in getView.
     */
    static class VoideHolder {
        public TextView voideTitle;
        public TextView voidetDes;
        public ImageView voideThumb;
        public TextView typeText;
    }

    static class VoiceHolder {
        public TextView voideTitle;
        public TextView voidetDes;
        public ImageView voideThumb;
        public TextView typeText;
    }

    /**
     * A topic row shows only a title and one image.
     */
    static class ZhuanTiHolder {
        public TextView zhuantiTitle;
        public ImageView zhuantiThumb;
    }
}
