// Stand-in for the cn.pelrito.ytcore share SDK, which can't be had here: what is shared.
package cn.pelrito.ytcore.data;

public class ShareData {
    private String description;
    private String title;
    private String text;
    private String target_url;
    private String imageUrl;

    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getText() { return text; }
    public void setText(String text) { this.text = text; }
    public String getTarget_url() { return target_url; }
    public void setTarget_url(String target_url) { this.target_url = target_url; }
    public String getImageUrl() { return imageUrl; }
    public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }
}
