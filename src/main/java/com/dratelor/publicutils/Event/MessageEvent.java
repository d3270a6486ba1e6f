package com.dratelor.publicutils.Event;

/**
 * EventBus payload: type says what happened, message carries the MsgTable JSON where there is one.
 */
public class MessageEvent {
    private int type;
    private String message;

    public MessageEvent(int type) {
        this.type = type;
    }

    public MessageEvent(int type, String message) {
        this.type = type;
        this.message = message;
    }

    public MessageEvent(String message) {
        this.message = message;
    }

    public int getType() {
        return type;
    }

    public String getMessage() {
        return message;
    }
}
