/*
 * One gift entry with giftid, gifttitle, giftimg, goodsvga and a count in gifCounts. The count
 * field's name differs from MsgTable's giftcount, so copying between the two must map each field
 * by hand rather than by matching names.
 */
package com.dratelor.publicutils.entity;

public class ShouDaoGift {
    private String giftid;
    private String gifCounts;
    private String giftimg;
    private String gifttitle;
    private String goodsvga;

    public String getGiftid() { return giftid; }
    public void setGiftid(String giftid) { this.giftid = giftid; }
    public String getGifCounts() { return gifCounts; }
    public void setGifCounts(String gifCounts) { this.gifCounts = gifCounts; }
    public String getGiftimg() { return giftimg; }
    public void setGiftimg(String giftimg) { this.giftimg = giftimg; }
    public String getGifttitle() { return gifttitle; }
    public void setGifttitle(String gifttitle) { this.gifttitle = gifttitle; }
    public String getGoodsvga() { return goodsvga; }
    public void setGoodsvga(String goodsvga) { this.goodsvga = goodsvga; }
}
