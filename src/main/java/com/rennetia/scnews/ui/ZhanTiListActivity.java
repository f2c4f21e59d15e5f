/*
 * Shows one topic: a list header with the topic's title, summary and image, above a
 * pull-to-refresh list of that topic's articles fetched from the server one page at a time. The
 * topic arrives as a serialized ArticleEntity under the "entity" extra. It is read in
 * setContentView and again in onNewIntent, and onResume asks the list for a pull-down refresh
 * whenever mEntities is empty and a topic is set. Pull-down resets pageIndex to 1 and replaces
 * mEntities; pull-up advances pageIndex and appends, stepping it back when that page fails or
 * comes back empty. BaseListAdapter turns each article's articleType into a row layout and holder,
 * and a tap opens the screen startByType picks for that type, which for a topic is this screen
 * again.
 */
package com.rennetia.scnews.ui;

import android.content.Context;
import android.content.Intent;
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
 * 专题列表页
 */
public class ZhanTiListActivity extends BaseFragmentActivity implements PullToRefreshBase.OnRefreshListener<ListView>, AdapterView.OnItemClickListener {

    /**
     * ListView
     */
    protected PullToRefreshListView mListView;

    /**
     * LayoutInflater
     */
    protected LayoutInflater mInflate;

    /**
     * data
     */
    protected ArrayList<Object> mEntities = new ArrayList<Object>();

    /**
     * ListView Adapter
     */
    protected BaseListAdapter mBaseListAdapter;

    /**
     * One-based page number sent with each request. Pull-down sets it to 1, pull-up raises it
     * before requesting, and the response handlers lower it again when that page adds nothing, so
     * it stays at the last page actually shown. With pages 1 to 3 shown it is 3; a pull-up asks
     * for 4, and an empty answer puts it back to 3.
     */
    protected int pageIndex = 1;

    /**
     * Number of articles asked for per page.
     */
    protected static final int PAGE_SIZE = 10;

    /**
     * Tells getData's response handlers to replace the list and refresh the header; only its
     * difference from TYPE_LOAD_MORE matters.
     */
    protected final int TYPE_REFRESH = 1001;

    /**
     * Tells getData's response handlers to append to the list and to give the page back when
     * nothing usable arrives.
     */
    protected final int TYPE_LOAD_MORE = 1002;


    private CustomActionBar actionBar;

    /**
     * Topic shown here, taken from the "entity" extra; while it is null getData requests nothing
     * and setHeaderInfo falls back to header.
     */
    private ArticleEntity entity;

    private boolean isPush;

    private Context mContext;

    /**
     * Header object from the latest refresh response; setHeaderInfo uses it only when entity is
     * null.
     */
    private ArticleEntity header;

    /**
     * These values match articleType from the server and double as adapter view types.
     * getViewTypeCount returns 6, so getItemViewType must stay within 0 to 5.
     */
    public static final int TYPE_DEFAULT_NEWS_ITEM = 0;

    public static final int TYPE_TUJI_NEWS_ITEM = 1;

    public static final int TYPE_SHIPING_NEWS_ITEM = 2;

    public static final int TYPE_VOICE_NEWS_ITEM = 3;

    /**
     * Rows of this type use the default layout too, with its image part hidden and its text part
     * shown in getView.
     */
    public static final int TYPE_WENZI_NEWS_ITEM = 5;

    /**
     * startByType opens another ZhanTiListActivity for items of this type.
     */
    public static final int TYPE_ZHUANTI_NEWS_ITEM = 4;


    /**
     * Views inside the list header, found once in addHeader and refilled by setHeaderInfo each
     * time the topic or header changes.
     */
    private ImageView ztImage;

    private TextView ztTitle;

    private TextView describe;

    @Override
    protected void setContentView() {
        setContentView(R.layout.zhan_ti_list_layout);
        mContext = ZhanTiListActivity.this;
        // The extra may be missing, which leaves entity null and the screen without data.
        entity = (ArticleEntity) getIntent().getSerializableExtra("entity");
    }


    @Override
    protected void initializeActionBar() {
        actionBar = (CustomActionBar) findViewById(R.id.actionBar);
        actionBar.setActionBarListener(this);
        actionBar.setTitle("专题");
        actionBar.setLeftImage(R.drawable.back_icon);
    }

    @Override
    protected void initializeViews() {
        mInflate = LayoutInflater.from(this);
        mListView = (PullToRefreshListView) findViewById(R.id.mActivityModuleListLsv);
        // The header is added before setAdapter, the order older ListView versions require; it
        // also counts as a list position, which onItemClick has to allow for.
        addHeader(mListView.getRefreshableView());
        mListView.getRefreshableView().setDividerHeight(0);
        mListView.getRefreshableView().setOnItemClickListener(this);
        mListView.setOnRefreshListener(this);
        // Turns on pull-up, which leads to onPullUpToRefresh loading the next page.
        mListView.setPullLoadEnabled(true);
        mBaseListAdapter = new BaseListAdapter();
        mListView.getRefreshableView().setAdapter(mBaseListAdapter);
    }

    /**
     * Inflates the header with no parent, keeps its title, image and summary views, and fills them
     * at once from whatever topic is already known; mInflate must be set first, as initializeViews
     * does.
     */
    protected void addHeader(ListView listview) {
        View header = mInflate.inflate(R.layout.zhanti_header_layout, null);
        ztTitle = (TextView) header.findViewById(R.id.zhuanti_title);
        ztImage = (ImageView) header.findViewById(R.id.zhuanti_image);
        describe = (TextView) header.findViewById(R.id.zhuanti_describe);
        listview.addHeaderView(header);
        setHeaderInfo();
    }

    @Override
    protected void initializeData() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The analytics page start here pairs with the page end in onPause under the same page
        // name.
        MobclickAgent.onPageStart("专题");
        MobclickAgent.onResume(mContext);
        L.i("onResume");
        // Loads only while nothing is shown, so coming back to the screen keeps the current list
        // and page; with no topic nothing is asked for.
        if (mEntities.size() <= 0 && entity != null) {
            mListView.doPullRefreshing(true, 500);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("专题");
        MobclickAgent.onPause(mContext);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        L.i("onNewIntent");
        // Replacing the stored intent makes later getIntent calls see the new topic rather than
        // the one the screen was created with.
        setIntent(intent);
        // The new topic replaces the old one: its header shows at once, and onResume loads its
        // list because the list is empty again.
        entity = (ArticleEntity) intent.getSerializableExtra("entity");
        setHeaderInfo();
        mEntities.clear();
        mBaseListAdapter.notifyDataSetChanged();
        initializeData();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Without a network the spinner is stopped at once and pageIndex is left untouched.
        if (!NetUtil.isNetworkAvailable(MyApplication.mContext)) {
            T.showShort(this, "没有网络,稍后再试.");
            refreshView.onPullDownRefreshComplete();
            return;
        }
        // Starts over at page 1; the response then replaces the whole list.
        pageIndex = 1;
        getData(TYPE_REFRESH);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        if (!NetUtil.isNetworkAvailable(MyApplication.mContext)) {
            T.showShort(this, "没有网络,稍后再试.");
            refreshView.onPullUpRefreshComplete();
            return;
        }
        // Raised before the request; getData's handlers lower it again if this page brings
        // nothing.
        pageIndex++;
        getData(TYPE_LOAD_MORE);
    }

    /**
     * Requests page pageIndex of PAGE_SIZE articles for entity.id, passing the class name, the
     * same string onDestroy hands to cancelAll. On reply it stops the matching spinner and updates
     * mEntities, the adapter and, for a refresh, the header, with type choosing between replace
     * and append.
     */
    public void getData(final int type) {
        // Without a topic there is nothing to ask for, so the pull just ends.
        if (entity == null) {
            mListView.onPullDownRefreshComplete();
            mListView.onPullUpRefreshComplete();
            return;
        }
        ApiHelper.requestTopicNewsById(entity.id, pageIndex, PAGE_SIZE, ApiHelper.NETWORKSTATE, true, getClass().getName(), new RequestCompleteListener<String>() {
            @Override
            public void onResponse(String response) {
                L.i("msg:" + response);
                if (TextUtil.isValidate(response)) {
                    // A reply that fails to parse gives null and goes to the else branch further
                    // down.
                    ArticleEntity.BaseEntity bentity = JsonUtils.parseJson(ArticleEntity.BaseEntity.class, response);
                    if (bentity != null) {
                        if (type == TYPE_REFRESH) {
                            // Kept for the setHeaderInfo call at the end of this branch, which
                            // shows it only when entity is null.
                            header = bentity.header;
                            mListView.onPullDownRefreshComplete();
                            if (TextUtil.isValidate(bentity.data)) {
                                // A refresh replaces the list, so an empty first page clears it
                                // instead of leaving the previous rows in place.
                                mEntities.clear();
                                mEntities.addAll(bentity.data);
                                mBaseListAdapter.notifyDataSetChanged();
                            } else {
                                mEntities.clear();
                                mBaseListAdapter.notifyDataSetChanged();
                                T.showShort(ZhanTiListActivity.this, "没有最新专题,请稍后再试.");
                            }

                            setHeaderInfo();
                        } else {
                            mListView.onPullUpRefreshComplete();
                            if (TextUtil.isValidate(bentity.data)) {
                                // Load more appends after the rows already shown.
                                mEntities.addAll(bentity.data);
                                mBaseListAdapter.notifyDataSetChanged();
                            } else {
                                // The empty page is not counted, so the next pull-up asks for the
                                // same page again.
                                pageIndex--;
                                T.showShort(ZhanTiListActivity.this, "没有更多专题了,请稍后再试.");
                            }
                        }
                    } else {
                        L.i("parse error");
                        mListView.onPullDownRefreshComplete();
                        mListView.onPullUpRefreshComplete();
                        // A page that could not be read is given back the same way as an empty
                        // one.
                        if (type == TYPE_LOAD_MORE) pageIndex--;
                    }
                } else {
                    // Both spinners are stopped; stopping one that is not running has no effect
                    // here. An empty load-more goes back a page like a failed one.
                    mListView.onPullDownRefreshComplete();
                    mListView.onPullUpRefreshComplete();
                    if (type == TYPE_LOAD_MORE) pageIndex--;
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                // Only the spinner for this request type is stopped, and a failed load more gives
                // its page back. The status code is added to the message only when an HTTP
                // response came back.
                if (type == TYPE_REFRESH) {
                    mListView.onPullDownRefreshComplete();
                } else {
                    mListView.onPullUpRefreshComplete();
                    pageIndex--;
                }
                if (error.networkResponse != null) {
                    T.showShort(ZhanTiListActivity.this, "请求错误,请稍后重试.错误代码:" + error.networkResponse.statusCode);
                } else {
                    T.showShort(ZhanTiListActivity.this, "请求错误,请稍后重试.");
                }
            }
        });
    }

    /**
     * The passed-in entity takes priority over the response header. Entities opened from a push
     * use thumb as the image; all others use the first imageTitle, when there is one.
     */
    private void setHeaderInfo() {
        if (entity != null) {
            ztTitle.setText(entity.title);
            if (entity.isFormPush) {
                // The ideographic spaces indent the first line of the summary.
                describe.setText("　　　" + entity.summary);
                ImageLoader.getInstance().displayImage(entity.thumb, ztImage);
            } else {
                describe.setText("　　　" + entity.summary);
                // Without a valid imageTitle the image view is left as it was.
                if (TextUtil.isValidate(entity.imageTitle))
                    ImageLoader.getInstance().displayImage(entity.imageTitle[0], ztImage);
            }
        } else if (header != null) {
            ztTitle.setText(header.title);
            describe.setText("　　　" + header.summary);
            if (TextUtil.isValidate(header.imageTitle))
                ImageLoader.getInstance().displayImage(header.imageTitle[0], ztImage);
        }
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    protected void onDestroy() {
        // Cancels requests still pending under this class name, so their callbacks do not reach
        // the views of a destroyed screen.
        MyApplication.getInst().getQueue().cancelAll(getClass().getName());
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // parent's adapter wraps BaseListAdapter together with the list headers, so positions
        // count header rows, and a header row's item is null, which the check below skips. The
        // local entity hides the field; the screen's own topic does not change.
        ArticleEntity entity = (ArticleEntity) parent.getAdapter().getItem(position);
        if (entity != null) {
            startByType(entity);
        }
    }

    /**
     * Chooses the target screen from articleType: TYPE_ZHUANTI_NEWS_ITEM (4) opens this activity
     * again, TYPE_TUJI_NEWS_ITEM (1) opens ImageDetailsActivity, and every other value opens
     * NewsDetailsActivity. The article travels under the "entity" key, the same key this screen
     * reads, so a reused instance picks it up in onNewIntent.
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

    @Override
    public void onActionBarClick(View v) {
        // For a topic opened from a push, the back icon starts HomeActivity with
        // FLAG_ACTIVITY_CLEAR_TOP, which closes the activities above a HomeActivity already in the
        // task, and then finishes; otherwise it only finishes.
        if (entity != null && entity.isFormPush) {
            Intent intent = new Intent(this, HomeActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        } else {
            finish();
        }
    }


    /**
     * Inflates the row layout for a view type without a parent; types 0 and 5 share
     * default_news_item, and a value outside the six cases returns null.
     */
    protected View crateViewByType(int type) {
        View view = null;
        switch (type) {
            case TYPE_DEFAULT_NEWS_ITEM:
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
            case TYPE_WENZI_NEWS_ITEM:
                view = mInflate.inflate(R.layout.default_news_item, null);
                break;
            case TYPE_ZHUANTI_NEWS_ITEM:
                view = mInflate.inflate(R.layout.zhuanti_news_item, null);
                break;

        }
        return view;
    }

    /**
     * Serves mEntities as list rows; every element must be an ArticleEntity, because
     * getItemViewType and getView cast it.
     */
    public class BaseListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mEntities != null ? mEntities.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return mEntities.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getItemViewType(int position) {
            // Example: articleType 4, a topic, maps to 0 and is drawn with the default layout,
            // while 5 stays 5.
            int type = ((ArticleEntity) mEntities.get(position)).articleType;
            // Unknown types, including topics, fall back to the default layout
            int newsType = TYPE_DEFAULT_NEWS_ITEM;
            switch (type) {
                case TYPE_DEFAULT_NEWS_ITEM:
                    newsType = TYPE_DEFAULT_NEWS_ITEM;
                    break;
                case TYPE_TUJI_NEWS_ITEM:
                    newsType = TYPE_TUJI_NEWS_ITEM;
                    break;
                case TYPE_SHIPING_NEWS_ITEM:
                    newsType = TYPE_SHIPING_NEWS_ITEM;
                    break;
                case TYPE_VOICE_NEWS_ITEM:
                    newsType = TYPE_VOICE_NEWS_ITEM;
                    break;
                case TYPE_WENZI_NEWS_ITEM:
                    newsType = TYPE_WENZI_NEWS_ITEM;
                    break;
            }
            return newsType;
        }

        @Override
        public int getViewTypeCount() {
            // Must be greater than every value getItemViewType can return. It currently returns 0
            // to 5.
            return 6;
        }

        /**
         * With no view to recycle it inflates a row and stores a new holder in its tag; otherwise
         * it reads the holder from the recycled view's tag. ListView only hands back a view that
         * had the same view type, which keeps each cast matching. It then binds the item's texts
         * and images.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            DefaultHolder dholder = null;
            TuJiHolder tholder = null;
            VoideHolder vholder = null;
            VoiceHolder voholder = null;
            WzHolder wzHolder = null;
            ZhuanTiHolder zholder = null;

            // Computed once so the inflate, holder and bind switches agree on the type.
            int type = getItemViewType(position);
            if (convertView == null) {
                switch (type) {
                    case TYPE_DEFAULT_NEWS_ITEM:
                        dholder = new DefaultHolder();
                        convertView = crateViewByType(type);
                        dholder.defaultTitle = (TextView) convertView.findViewById(R.id.default_layout_news_title);
                        dholder.defaultDes = (TextView) convertView.findViewById(R.id.default_layout_news_description);
                        dholder.defaultThumb = (ImageView) convertView.findViewById(R.id.default_layoutnews_thumb);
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
                    case TYPE_WENZI_NEWS_ITEM:
                        wzHolder = new WzHolder();
                        convertView = crateViewByType(type);
                        wzHolder.defaultTitle = (TextView) convertView.findViewById(R.id.wz_layout_news_title);
                        wzHolder.defaultDes = (TextView) convertView.findViewById(R.id.wz_layout_news_description);
                        wzHolder.wzLayout = convertView.findViewById(R.id.wz_layout);
                        wzHolder.imageLayout = convertView.findViewById(R.id.df_layout);
                        convertView.setTag(wzHolder);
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
                    // Visibility, image and texts are set on every bind because a recycled row
                    // still shows the previous item's values.
                    dholder.defaultThumb.setVisibility(View.VISIBLE);
                    dholder.wzLayout.setVisibility(View.GONE);
                    if (TextUtil.isValidate(entity.imageTitle)) {
                        ImageLoader.getInstance().displayImage(entity.imageTitle[0], dholder.defaultThumb);
                    } else {
                        // A null URI makes the image loader drop the old image of a recycled row.
                        ImageLoader.getInstance().displayImage(null, dholder.defaultThumb);
                    }
                    dholder.defaultTitle.setText(entity.title);
                    dholder.defaultDes.setText(entity.summary);
                    break;
                case TYPE_WENZI_NEWS_ITEM:
                    // The shared default layout holds both parts; this type shows only the text
                    // part.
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
                        // Image views are filled with the first three entries, as many as there are.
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
                    } else {
                        ImageLoader.getInstance().displayImage(null, voholder.voideThumb);
                    }
                    voholder.voideTitle.setText(entity.title);
                    voholder.voidetDes.setText(entity.summary);
                    break;
                case TYPE_ZHUANTI_NEWS_ITEM:
                    if (TextUtil.isValidate(entity.imageTitle)) {
                        ImageLoader.getInstance().displayImage(entity.imageTitle[0], zholder.zhuantiThumb);
                    }
                    zholder.zhuantiTitle.setText(entity.title);
                    break;
            }
            return convertView;
        }
    }

    /**
     * Views of one inflated default row, stored as the row's tag so a recycled row skips
     * findViewById.
     */
    static class DefaultHolder {
        public TextView defaultTitle;
        public TextView defaultDes;
        public ImageView defaultThumb;
        public View wzLayout;
        public View imageLayout;
    }

    /**
     * Three image slots, filled in order from imageTitle.
     */
    static class TuJiHolder {
        public TextView tujiTitle;
        public ImageView imageOne;
        public ImageView imageTwo;
        public ImageView imageThree;
    }

    /**
     * Holder for TYPE_SHIPING_NEWS_ITEM rows.
     */
    static class VoideHolder {
        public TextView voideTitle;
        public TextView voidetDes;
        public ImageView voideThumb;
        public TextView typeText;
    }

    /**
     * Holder for TYPE_VOICE_NEWS_ITEM rows; same fields as VoideHolder, found under different view
     * ids.
     */
    static class VoiceHolder {
        public TextView voideTitle;
        public TextView voidetDes;
        public ImageView voideThumb;
        public TextView typeText;
    }

    /**
     * Holder for TYPE_WENZI_NEWS_ITEM rows, which use the default layout.
     */
    static class WzHolder {
        public TextView defaultTitle;
        public TextView defaultDes;
        public ImageView defaultThumb;
        public View wzLayout;
        public View imageLayout;
    }

    static class ZhuanTiHolder {
        public TextView zhuantiTitle;
        public ImageView zhuantiThumb;
    }

}
