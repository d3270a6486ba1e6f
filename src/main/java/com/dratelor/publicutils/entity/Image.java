/*
 * An id paired with an imageUrl; User keeps one as image and a list as listImage.
 */
package com.dratelor.publicutils.entity;

public class Image {
    private String id;
    private String imageUrl;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getImageUrl() { return imageUrl; }
    public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }
}
