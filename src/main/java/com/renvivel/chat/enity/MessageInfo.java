/*
 * A plain data holder for one gift message, filled field by field through setters; of its five
 * fields only diyfield and uid have getters, so content, msgtype and imageUrl can be set here but
 * not read back through this class.
 */
package com.renvivel.chat.enity;

/**
 * A gift message of ChatGiftFragment: msgtype "4" is a gift and diyfield holds the gift id.
 */
public class MessageInfo {
    private String content;
    private String msgtype;
    private String diyfield;
    private String imageUrl;
    private String uid;

    public void setContent(String content) {
        this.content = content;
    }

    public void setMsgtype(String msgtype) {
        this.msgtype = msgtype;
    }

    public String getDiyfield() {
        return diyfield;
    }

    public void setDiyfield(String diyfield) {
        this.diyfield = diyfield;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
