/*
 * Holds one gift: id, title, img, goodsvga, price, and the client's own localimg and selected.
 * price is text, so a total such as 3 × "20" needs Integer.parseInt first. selected is an int that
 * stays 0 until set.
 */
package com.dratelor.publicutils.entity;

/**
 * A catalogue gift. localimg and selected are set on the client only.
 */
public class GiftBean {
    private String id;
    private String title;
    private String img;
    private String goodsvga;
    private String localimg;
    private String price;
    private int selected;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getImg() { return img; }
    public void setImg(String img) { this.img = img; }
    public String getGoodsvga() { return goodsvga; }
    public void setGoodsvga(String goodsvga) { this.goodsvga = goodsvga; }
    public String getLocalimg() { return localimg; }
    public void setLocalimg(String localimg) { this.localimg = localimg; }
    public String getPrice() { return price; }
    public void setPrice(String price) { this.price = price; }
    public int getSelected() { return selected; }
    public void setSelected(int selected) { this.selected = selected; }
}
