// Stand-in for Tencent IM's TIMConversation: a C2C conversation whose sendMessage posts the custom element to the chat relay.
package com.tencent.imsdk;

import android.util.Base64;

import org.json.JSONException;
import org.json.JSONObject;

public class TIMConversation {
    private final String peer;

    TIMConversation(String peer) {
        this.peer = peer;
    }

    /**
     * Only the bytes of the last custom element and the push text are sent, whereas Tencent IM
     * transmits every element of the message.
     */
    public void sendMessage(TIMMessage msg, TIMValueCallBack<TIMMessage> cb) {
        byte[] data = new byte[0];
        for (int i = 0; i < msg.getElementCount(); i++) {
            if (msg.getElement(i) instanceof TIMCustomElem) data = ((TIMCustomElem) msg.getElement(i)).getData();
        }
        TIMMessageOfflinePushSettings push = msg.getOfflinePushSettings();
        JSONObject body;
        try {
            body = new JSONObject().put("to", peer).put("data", Base64.encodeToString(data, Base64.NO_WRAP))
                    .put("descr", push != null && push.isEnabled() && push.getDescr() != null ? push.getDescr() : "");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        TIMManager.getInstance().send(body, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                cb.onError(code, desc);
            }

            @Override
            public void onSuccess() {
                cb.onSuccess(msg);
            }
        });
    }
}
