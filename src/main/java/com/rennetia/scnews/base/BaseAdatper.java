/*
 * Binds a list of ArticleEntity records to news list rows, picking one of five row layouts for
 * each article from its articleType. setData appends entities to the adapter's own list, and
 * getItemViewType maps each articleType to a layout id. For a new row, getView inflates that
 * layout through crateViewByType and caches the child views in a matching holder stored as the
 * view tag; for a recycled view it reuses that tag. The holder is then filled from the entity, and
 * images load asynchronously through the shared ImageLoader instance. The adapter does not notify
 * the list of changes itself, so callers must do so after setData.
 */
package com.rennetia.scnews.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.rennetia.scnews.entiy.ArticleEntity;
import com.rennetia.scnews.util.TextUtil;
import com.rennetia.zhcy.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/***
 * Description：新闻adapter基类
 ***/
public class BaseAdatper extends BaseAdapter {

    /**
     * Row layout ids returned by getItemViewType. ListView requires them to lie from 0 to
     * getViewTypeCount() - 1, so with a count of 5 the usable values are 0 to 4.
     */
    public static final int TYPE_DEFAULT_NEWS_ITEM              = 0;
    public static final int TYPE_TUJI_NEWS_ITEM                 = 1;
    public static final int TYPE_SHIPING_NEWS_ITEM              = 2;
    public static final int TYPE_VOICE_NEWS_ITEM                = 3;
    public static final int TYPE_ZHUANTI_NEWS_ITEM              = 4;
    public static final int TYPE_WENZI_NEWS_ITEM                = 5;

    private Context context;
    /**
     * Backing list, created once in the constructor and only appended to, so it is not null here.
     * Row positions index straight into it.
     */
    private ArrayList<ArticleEntity> mEntities;
    private LayoutInflater mInflate;

    public BaseAdatper(Context context) {
        super();
        this.context = context;
        this.mInflate = LayoutInflater.from(context);
        this.mEntities = new ArrayList<ArticleEntity>();
    }

    /**
     * Adds the given articles after those already held and ignores a null argument. Nothing is
     * cleared, so repeated calls accumulate rows, and no change notification is sent.
     */
    public void setData(ArrayList<ArticleEntity> entities) {
        if (null != entities)
            this.mEntities.addAll(entities);
    }

    @Override
    public int getCount() {
        return mEntities == null ? 0 : mEntities.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Five layouts, matching the ids 0 to 4 that getItemViewType can return. ListView keeps a
     * separate pool of recycled views for each id.
     */
    @Override
    public int getViewTypeCount() {
        return 5;
    }

    /**
     * Maps the article's articleType to a layout id: 0 gives TYPE_DEFAULT_NEWS_ITEM, 1 gives
     * TYPE_TUJI_NEWS_ITEM, 2 and 3 both give TYPE_SHIPING_NEWS_ITEM, and 4 gives
     * TYPE_ZHUANTI_NEWS_ITEM. Any other value, for example 7, keeps the initial 0 and gets the
     * default row.
     */
    @Override
    public int getItemViewType(int position) {
        int newsType = 0;
        int type = mEntities.get(position).articleType;
        switch (type) {
            case 0:
                newsType = TYPE_DEFAULT_NEWS_ITEM;
                break;
            case 1:
                newsType = TYPE_TUJI_NEWS_ITEM;
                break;
            case 2:
                newsType = TYPE_SHIPING_NEWS_ITEM;
                break;
            case 3:
                newsType = TYPE_SHIPING_NEWS_ITEM;
                break;
            case 4:
                newsType = TYPE_ZHUANTI_NEWS_ITEM;
                break;
        }

        return newsType;
    }

    /**
     * Works in three steps: resolve the layout id for the position, obtain the holder for that id,
     * then write the entity's fields into the holder's views. Afterwards only the holder variable
     * that matches the type is non-null; the other four stay null.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        DefaultHolder dholder = null;
        TuJiHolder tholder = null;
        VoideHolder vholder = null;
        VoiceHolder voholder = null;
        ZhuanTiHolder zholder = null;
        // 第一次优先加载，逐个布局类型
        if (convertView == null) {
            // Fresh row: inflate the layout for this type and look up its child views once. They
            // are kept in a holder set as the view tag, so later reuse of the view skips
            // findViewById.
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
                    vholder.typeText = (Button) convertView.findViewById(R.id.voide_txt_layout_news_type);
                    convertView.setTag(vholder);
                    break;
                case TYPE_VOICE_NEWS_ITEM:
                    voholder = new VoiceHolder();
                    convertView = crateViewByType(type);
                    voholder.voideTitle = (TextView) convertView.findViewById(R.id.voice_ly_news_title);
                    voholder.voidetDes = (TextView) convertView.findViewById(R.id.voice_ly_news_description);
                    voholder.voideThumb = (ImageView) convertView.findViewById(R.id.voice_layout_thumb);
                    voholder.typeText = (Button) convertView.findViewById(R.id.voice_txt_layout_news_type);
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
            // 获取缓存holder，复用view
            switch (type) {
                // ListView hands back a recycled view only from the pool of the same view type, so
                // the holder class stored in the tag matches the cast chosen for this type.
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
            }
        }
        // 数据源
        ArticleEntity entitie = mEntities.get(position);
        // 填充对应布局view
        switch (type) {
            // When TextUtil.isValidate accepts imageTitle, the image block is shown with the first
            // URL as its thumbnail and the text-only block is hidden. Otherwise the text-only
            // block is shown, and its title and description views are looked up on every bind
            // because the holder does not cache them.
            case TYPE_DEFAULT_NEWS_ITEM:
                if (TextUtil.isValidate(entitie.imageTitle)) {
                    dholder.imageLayout.setVisibility(View.VISIBLE);
                    dholder.defaultThumb.setVisibility(View.VISIBLE);
                    dholder.wzLayout.setVisibility(View.GONE);
                    ImageLoader.getInstance().displayImage(entitie.imageTitle[0], dholder.defaultThumb);
                } else {
                    dholder.wzLayout.setVisibility(View.VISIBLE);
                    dholder.imageLayout.setVisibility(View.GONE);
                    ((TextView) dholder.wzLayout.findViewById(R.id.wz_layout_news_title)).setText(entitie.title);
                    ((TextView) dholder.wzLayout.findViewById(R.id.wz_layout_news_description)).setText(entitie.summary);
                }
                // Both branches run these two lines, so the image block's title and description
                // always match the current article, even while that block is hidden.
                dholder.defaultTitle.setText(entitie.title);
                dholder.defaultDes.setText(entitie.summary);
                break;
            case TYPE_TUJI_NEWS_ITEM:
                tholder.tujiTitle.setText(entitie.title);
                // Slots are cleared first, so a recycled row keeps no picture of an earlier article;
                // the first three images fill them.
                ImageLoader.getInstance().displayImage("", tholder.imageOne);
                ImageLoader.getInstance().displayImage("", tholder.imageTwo);
                ImageLoader.getInstance().displayImage("", tholder.imageThree);
                // Worked example: with two URLs, imageOne and imageTwo are loaded and imageThree
                // stays cleared; with five URLs, only the first three are used.
                if (TextUtil.isValidate(entitie.imageTitle)) {
                    if (entitie.imageTitle.length==1) {
                        ImageLoader.getInstance().displayImage(entitie.imageTitle[0], tholder.imageOne);
                    } else if(entitie.imageTitle.length==2) {
                        ImageLoader.getInstance().displayImage(entitie.imageTitle[0], tholder.imageOne);
                        ImageLoader.getInstance().displayImage(entitie.imageTitle[1], tholder.imageTwo);
                    }else if (entitie.imageTitle.length>=3){
                        ImageLoader.getInstance().displayImage(entitie.imageTitle[0], tholder.imageOne);
                        ImageLoader.getInstance().displayImage(entitie.imageTitle[1], tholder.imageTwo);
                        ImageLoader.getInstance().displayImage(entitie.imageTitle[2], tholder.imageThree);
                    }
                }
                break;
            case TYPE_SHIPING_NEWS_ITEM:
                // Only the first image URL is used as the thumbnail; without one the thumbnail is
                // cleared.
                if (TextUtil.isValidate(entitie.imageTitle)) {
                    ImageLoader.getInstance().displayImage(entitie.imageTitle[0], vholder.voideThumb);
                } else {
                    ImageLoader.getInstance().displayImage("", vholder.voideThumb);
                }
                vholder.voideTitle.setText(entitie.title);
                vholder.voidetDes.setText(entitie.summary);
                break;
            // Follows the same single-thumbnail rule as the video row, but on the voice holder's
            // views.
            case TYPE_VOICE_NEWS_ITEM:
                if (TextUtil.isValidate(entitie.imageTitle)) {
                    ImageLoader.getInstance().displayImage(entitie.imageTitle[0], voholder.voideThumb);
                } else {
                    ImageLoader.getInstance().displayImage("", voholder.voideThumb);
                }
                voholder.voideTitle.setText(entitie.title);
                voholder.voidetDes.setText(entitie.summary);
                break;
            // The topic row binds only a title and one thumbnail; no summary is set.
            case TYPE_ZHUANTI_NEWS_ITEM:
                if (TextUtil.isValidate(entitie.imageTitle)) {
                    ImageLoader.getInstance().displayImage(entitie.imageTitle[0], zholder.zhuantiThumb);
                } else {
                    ImageLoader.getInstance().displayImage("", zholder.zhuantiThumb);
                }
                zholder.zhuantiTitle.setText(entitie.title);
                break;
        }

        return convertView;
    }

    /***
     * Description：根据type 创建view
     *
     * @param viewType
     */
    protected View crateViewByType(int viewType) {
        // Inflates with a null parent, so the layout_ attributes on each layout's root element are
        // not applied. An id outside 0 to 4 matches no case and leaves the result null.
        View view = null;
        switch (viewType) {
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
            case TYPE_ZHUANTI_NEWS_ITEM:
                view = mInflate.inflate(R.layout.zhuanti_news_item, null);
                break;
        }
        return view;
    }

    /**
     * Holder for the default row. wzLayout is the text-only block and imageLayout the block with
     * the thumbnail, and getView switches between them for each article.
     */
    static class DefaultHolder {
        public TextView  defaultTitle;
        public TextView  defaultDes;
        public ImageView defaultThumb;
        public View wzLayout,imageLayout;
    }

    /**
     * Three thumbnail slots, filled from at most the first three image URLs of an article.
     */
    static class TuJiHolder {
        public TextView  tujiTitle;
        public ImageView imageOne;
        public ImageView imageTwo;
        public ImageView imageThree;
    }

    /**
     * Views of the voice row. The field names mirror VoideHolder, but the views are looked up
     * under the voice_ ids.
     */
    static class VoiceHolder {
        public TextView  voideTitle;
        public TextView  voidetDes;
        public ImageView voideThumb;
        public Button    typeText;
    }

    static class ZhuanTiHolder {
        public TextView  zhuantiTitle;
        public ImageView zhuantiThumb;
    }

    /**
     * Views of the video row, used for articleType values 2 and 3 alike.
     */
    static class VoideHolder {
        public TextView  voideTitle;
        public TextView  voidetDes;
        public ImageView voideThumb;
        public Button    typeText;
    }
}
