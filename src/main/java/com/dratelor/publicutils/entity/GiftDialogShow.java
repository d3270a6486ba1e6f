/*
 * A small mutable holder for an int type, a gift id string and a count string. Its three
 * constructors fill none, two or all three of these fields.
 */
package com.dratelor.publicutils.entity;

public class GiftDialogShow {
    public int type;
    public String giftid;
    public String count;
    public GiftDialogShow() {
    }
    /**
     * Leaves count null, so readers of getCount must handle a missing count when this constructor
     * was used.
     */
    public GiftDialogShow(int type, String giftid) {
        this.giftid=giftid;
        this.type=type;
    }
    public GiftDialogShow(int type, String giftid,String count) {
        this.giftid=giftid;
        this.type=type;
        this.count=count;
    }
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getGiftid() {
        return giftid;
    }

    public void setGiftid(String giftid) {
        this.giftid = giftid;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }
}
