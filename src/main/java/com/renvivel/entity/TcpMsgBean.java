/*
 * Holds one pushed message as it arrives, with every field public and also reachable through a
 * getter and setter pair. It nests a ListMsgBean for the message itself and a ListMsgBoxBean for
 * its box, while every scalar value, including money and days, is stored as a String that nothing
 * here parses or validates. toString prints every field of this class, nested beans included,
 * through their own toString.
 */
package com.renvivel.entity;

public class TcpMsgBean extends Basebean {


    /**
     * Names such as PushType, MsgBoxId and UserIco keep their upper-case first letter, so
     * reflection- or name-based access must use that exact spelling.
     */
    public String PushType;
    public ListMsgBean newmsg;
    public String uid;
    public String MsgBoxId;
    public String nickName;
    /**
     * This is a String here but an int in GetMessgeListbean, so moving the value between the two
     * needs an explicit conversion.
     */
    public String showWriteMsgIntercept;
    public String content;
    public String url;
    public String days;
    public String type;
    /**
     * money and days are kept as text, and no numeric check happens in this class.
     */
    public String money;
    public String toUid;
    public String firstmsg;

    public String getUserIco() {
        return UserIco;
    }

    public void setUserIco(String userIco) {
        // The parameter differs from the field UserIco only by case, so the assignment needs no
        // this qualifier.
        UserIco = userIco;
    }

    /**
     * Declared after the accessors that read it, which Java allows.
     */
    public ListMsgBoxBean msgbox;
    public String UserIco;

    public String getFirstmsg() {
        return firstmsg;
    }

    public void setFirstmsg(String firstmsg) {
        this.firstmsg = firstmsg;
    }


    public ListMsgBoxBean getMsgbox() {
        return msgbox;
    }

    public void setMsgbox(ListMsgBoxBean msgbox) {
        this.msgbox = msgbox;
    }


    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDays() {
        return days;
    }

    public void setDays(String days) {
        this.days = days;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getToUid() {
        return toUid;
    }

    public void setToUid(String toUid) {
        this.toUid = toUid;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getShowWriteMsgIntercept() {
        return showWriteMsgIntercept;
    }

    public void setShowWriteMsgIntercept(String showWriteMsgIntercept) {
        this.showWriteMsgIntercept = showWriteMsgIntercept;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getMsgBoxId() {
        return MsgBoxId;
    }

    public void setMsgBoxId(String MsgBoxId) {
        this.MsgBoxId = MsgBoxId;
    }

    public String getPushType() {
        return PushType;
    }

    public void setPushType(String PushType) {
        this.PushType = PushType;
    }

    public ListMsgBean getNewmsg() {
        return newmsg;
    }

    public void setNewmsg(ListMsgBean newmsg) {
        this.newmsg = newmsg;
    }

    /**
     * The output is labelled PushMsgBean and leaves out the fields inherited from Basebean. newmsg
     * and msgbox print through their own toString, or as null when unset.
     */
    @Override
    public String toString() {
        return "PushMsgBean{" +
                "PushType='" + PushType + '\'' +
                ", newmsg=" + newmsg +
                ", uid='" + uid + '\'' +
                ", MsgBoxId='" + MsgBoxId + '\'' +
                ", nickName='" + nickName + '\'' +
                ", showWriteMsgIntercept='" + showWriteMsgIntercept + '\'' +
                ", content='" + content + '\'' +
                ", url='" + url + '\'' +
                ", days='" + days + '\'' +
                ", type='" + type + '\'' +
                ", money='" + money + '\'' +
                ", toUid='" + toUid + '\'' +
                ", firstmsg='" + firstmsg + '\'' +
                ", msgbox=" + msgbox +
                ", UserIco='" + UserIco + '\'' +
                '}';
    }
}
