/*
 * Holds one string tag and five distinct public int constants with the values 1 through 5.
 */
package com.renvivel.chat.util;

public class Constants {

    public static final String TAG = "rance";

    public static final int CHAT_ITEM_TYPE_LEFT = 1;

    public static final int CHAT_ITEM_TYPE_RIGHT = 2;

    public static final int CHAT_ITEM_SENDING = 3;

    public static final int CHAT_ITEM_SEND_ERROR = 4;

    public static final int CHAT_ITEM_SEND_SUCCESS = 5;
}
