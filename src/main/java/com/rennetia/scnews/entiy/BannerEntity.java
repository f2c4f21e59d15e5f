package com.rennetia.scnews.entiy;

import android.widget.ImageView;

/**
 * One banner page: its ready-made image view and the article it opens.
 */
public class BannerEntity {
    /**
     * Holds a live view tied to its context, and unlike ArticleEntity is not serializable.
     */
    private ImageView imageView;
    private ArticleEntity entity;

    public ImageView getImageView() { return imageView; }
    public void setImageView(ImageView imageView) { this.imageView = imageView; }
    public ArticleEntity getEntity() { return entity; }
    public void setEntity(ArticleEntity entity) { this.entity = entity; }
}
