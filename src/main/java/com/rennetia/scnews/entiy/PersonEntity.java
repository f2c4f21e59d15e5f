/*
 * Plain bean for an article read back from the Sqlhelper cache, holding a subset of
 * ArticleEntity's fields behind getters and setters. Each setter stores its value as given and
 * each getter returns it. There are no checks or defaults beyond Java's zero, false and null.
 */
package com.rennetia.scnews.entiy;

/**
 * An article read back from the Sqlhelper cache.
 */
public class PersonEntity {
    private int id;
    private int articleType;
    private int type;
    private String title;
    private String summary;
    private String url;
    private String area;
    private String source;
    /**
     * Holds the image URLs as one array.
     */
    private String[] imageTitle;
    private long publishTime;
    private boolean topic;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public int getArticleType() { return articleType; }
    public void setArticleType(int articleType) { this.articleType = articleType; }
    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getSummary() { return summary; }
    public void setSummary(String summary) { this.summary = summary; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public String getArea() { return area; }
    public void setArea(String area) { this.area = area; }
    public String getSource() { return source; }
    public void setSource(String source) { this.source = source; }
    /**
     * The array reference itself is returned and stored, not a copy, so changes to it show through
     * both the getter and the field.
     */
    public String[] getImageTitle() { return imageTitle; }
    public void setImageTitle(String[] imageTitle) { this.imageTitle = imageTitle; }
    public long getPublishTime() { return publishTime; }
    public void setPublishTime(long publishTime) { this.publishTime = publishTime; }
    /**
     * Follows the boolean bean pattern: the field topic is read through isTopic.
     */
    public boolean isTopic() { return topic; }
    public void setTopic(boolean topic) { this.topic = topic; }
}
