// Stand-in for the Jiguang IMUI chat list: a message row. getType(): 1/2 text, 3/4 image, 5/6 voice, 7/8 video (odd = sent), others custom.
package cn.jiguang.imui.commons.models;

import java.util.HashMap;

public interface IMessage {
    enum MessageStatus {SEND_GOING, SEND_SUCCEED, RECEIVE_SUCCEED}

    String getMsgId();

    IUser getFromUser();

    String getTimeString();

    int getType();

    MessageStatus getMessageStatus();

    String getText();

    String getMediaFilePath();

    long getDuration();

    String getProgress();

    HashMap<String, String> getExtras();
}
