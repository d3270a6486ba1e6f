// Stand-in for Tencent IM's TIMMessage: a sender, its elements and the offline push settings.
package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.List;

public class TIMMessage {
    private final List<TIMElem> elems = new ArrayList<>();
    private String sender;
    private TIMMessageOfflinePushSettings pushSettings;

    public TIMMessage() {
    }

    TIMMessage(String sender, byte[] data) {
        this.sender = sender;
        TIMCustomElem elem = new TIMCustomElem();
        elem.setData(data);
        elems.add(elem);
    }

    public String getSender() {
        return sender;
    }

    public int getElementCount() {
        return elems.size();
    }

    public TIMElem getElement(int i) {
        return elems.get(i);
    }

    /**
     * Always 0 here with no checks; Tencent IM returns nonzero when an element is not added.
     */
    public int addElement(TIMElem elem) {
        elems.add(elem);
        return 0;
    }

    public void setOfflinePushSettings(TIMMessageOfflinePushSettings settings) {
        pushSettings = settings;
    }

    TIMMessageOfflinePushSettings getOfflinePushSettings() {
        return pushSettings;
    }
}
