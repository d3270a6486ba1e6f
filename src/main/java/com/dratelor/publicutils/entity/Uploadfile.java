package com.dratelor.publicutils.entity;

/**
 * Upload reply: url for chat media, image for photos.
 */
public class Uploadfile extends Basebean {
    private String url;
    private Image image;

    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public Image getImage() { return image; }
    public void setImage(Image image) { this.image = image; }
}
