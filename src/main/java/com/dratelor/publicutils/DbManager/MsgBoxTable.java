/*
 * xUtils row that sums up one conversation for a list: the peer's name and avatar, the last
 * message text, its read flag and the update time. Only fields with getters reach toString's
 * fastjson output, so myid, vip, points and the row id never appear in it.
 */
package com.dratelor.publicutils.DbManager;

import com.alibaba.fastjson.JSON;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * One conversation per peer (MsgBoxID) and local account (myid). vip and points are written only by DbInstance's KeyValue updates.
 */
@Table(name = "MsgBoxTable")
public class MsgBoxTable {
    @Column(name = "id", isId = true, autoGen = true)
    private int id;
    @Column(name = "MsgBoxID")
    private String MsgBoxID;
    @Column(name = "myid")
    private String myid;
    @Column(name = "username")
    private String username;
    @Column(name = "avatar")
    private String avatar;
    @Column(name = "lastmsg")
    private String lastmsg;
    /**
     * Kept as the text "0" or "1", so compare it with equals rather than as a number.
     */
    @Column(name = "isRead")
    private String isRead;//"0"未读 "1"已读
    /**
     * Multiply by 1000 before comparing with System.currentTimeMillis; for example, 90 seconds
     * becomes 90000 ms.
     */
    @Column(name = "updatetime")
    private long updatetime;//秒
    @Column(name = "vip")
    private int vip;
    @Column(name = "points")
    private int points;

    public String getMsgBoxID() { return MsgBoxID; }
    public void setMsgBoxID(String msgBoxID) { MsgBoxID = msgBoxID; }
    public void setMyid(String myid) { this.myid = myid; }
    public String getUsername() { return username; }
    public void setUsername(String username) { this.username = username; }
    public String getAvatar() { return avatar; }
    public void setAvatar(String avatar) { this.avatar = avatar; }
    public String getLastmsg() { return lastmsg; }
    public void setLastmsg(String lastmsg) { this.lastmsg = lastmsg; }
    public String getIsRead() { return isRead; }
    public void setIsRead(String isRead) { this.isRead = isRead; }
    public long getUpdatetime() { return updatetime; }
    public void setUpdatetime(long updatetime) { this.updatetime = updatetime; }

    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }
}
