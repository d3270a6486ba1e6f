/*
 * One class has three roles: xUtils maps the annotated fields to rows, the IMUI chat list reads it
 * through the IMessage getters, and toString turns it into fastjson text. New outgoing messages
 * come from the text-and-type constructor, which assigns a fresh msgId. Rows loaded from the
 * database come through the empty constructor. Message status is stored as the enum constant's
 * name and turned back into a MessageStatus on read.
 */
package com.dratelor.publicutils.DbManager;

import com.alibaba.fastjson.JSON;
import com.dratelor.publicutils.entity.ChatUser;

import java.util.HashMap;
import java.util.UUID;

import cn.jiguang.imui.commons.models.IMessage;
import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * A chat message: a database row, a chat-list item and the JSON sent over IM. fromUser and timeString are not
 * stored; the row's own id has no getter, so it stays out of the JSON.
 */
@Table(name = "MsgTable")
public class MsgTable implements IMessage {
    @Column(name = "id", isId = true, autoGen = true)
    private int id;
    /**
     * Distinct from the database row id; it holds a random UUID for messages made with the
     * two-argument constructor.
     */
    @Column(name = "msgId")
    private String msgId;
    @Column(name = "MsgBoxID")
    private String MsgBoxID;//对方id
    @Column(name = "uid")
    private String uid;//发送者id
    @Column(name = "username")
    private String username;
    @Column(name = "avatar")
    private String avatar;
    @Column(name = "text")
    private String text;
    @Column(name = "type")
    private int type;
    @Column(name = "Timestamp")
    private long Timestamp;//秒
    @Column(name = "mediaFilePath")
    private String mediaFilePath;
    @Column(name = "mediaFileServerPath")
    private String mediaFileServerPath;
    @Column(name = "duration")
    private long duration;
    /**
     * Holds the name() of a MessageStatus constant; null counts as a received message.
     */
    @Column(name = "mMsgStatus")
    private String mMsgStatus;
    @Column(name = "giftid")
    private String giftid;
    @Column(name = "giftcount")
    private String giftcount;
    @Column(name = "giftimg")
    private String giftimg;
    @Column(name = "gifttitle")
    private String gifttitle;
    private ChatUser fromUser;
    private String timeString;

    /**
     * xUtils row mapping creates instances through this no-argument constructor and then fills the
     * columns.
     */
    public MsgTable() {
    }

    public MsgTable(String text, int type) {
        // A random UUID gives every new message a unique id without a server round trip.
        this.msgId = UUID.randomUUID().toString();
        this.text = text;
        this.type = type;
    }

    @Override public String getMsgId() { return msgId; }
    public void setMsgId(String msgId) { this.msgId = msgId; }
    @Override public ChatUser getFromUser() { return fromUser; }
    public void setFromUser(ChatUser fromUser) { this.fromUser = fromUser; }
    @Override public String getTimeString() { return timeString; }
    public void setTimeString(String timeString) { this.timeString = timeString; }
    @Override public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    @Override public String getText() { return text; }
    public void setText(String text) { this.text = text; }
    @Override public String getMediaFilePath() { return mediaFilePath; }
    public void setMediaFilePath(String mediaFilePath) { this.mediaFilePath = mediaFilePath; }
    @Override public long getDuration() { return duration; }
    public void setDuration(long duration) { this.duration = duration; }
    /**
     * No upload progress and no extras are tracked, so callers get null from both.
     */
    @Override public String getProgress() { return null; }
    @Override public HashMap<String, String> getExtras() { return null; }

    @Override
    public MessageStatus getMessageStatus() {
        // A null column reads as RECEIVE_SUCCEED. Any other value must match a constant name
        // exactly, because valueOf throws IllegalArgumentException otherwise, for example on a
        // lower-case name.
        return mMsgStatus == null ? MessageStatus.RECEIVE_SUCCEED : MessageStatus.valueOf(mMsgStatus);
    }

    public String getmMsgStatus() { return mMsgStatus; }
    public void setmMsgStatus(String mMsgStatus) { this.mMsgStatus = mMsgStatus; }
    public String getMsgBoxID() { return MsgBoxID; }
    public void setMsgBoxID(String msgBoxID) { MsgBoxID = msgBoxID; }
    public String getUid() { return uid; }
    public void setUid(String uid) { this.uid = uid; }
    public String getUsername() { return username; }
    public void setUsername(String username) { this.username = username; }
    public String getAvatar() { return avatar; }
    public void setAvatar(String avatar) { this.avatar = avatar; }
    public long getTimestamp() { return Timestamp; }
    public void setTimestamp(long timestamp) { Timestamp = timestamp; }
    public String getMediaFileServerPath() { return mediaFileServerPath; }
    public void setMediaFileServerPath(String mediaFileServerPath) { this.mediaFileServerPath = mediaFileServerPath; }
    public String getGiftid() { return giftid; }
    public void setGiftid(String giftid) { this.giftid = giftid; }
    public String getGiftcount() { return giftcount; }
    public void setGiftcount(String giftcount) { this.giftcount = giftcount; }
    public String getGiftimg() { return giftimg; }
    public void setGiftimg(String giftimg) { this.giftimg = giftimg; }
    public String getGifttitle() { return gifttitle; }
    public void setGifttitle(String gifttitle) { this.gifttitle = gifttitle; }

    @Override
    public String toString() {
        // fastjson serialises through public getters, so adding a getter here also adds a key to
        // the JSON text.
        return JSON.toJSONString(this);
    }
}
