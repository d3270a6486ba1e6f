package com.renvivel.holder;

import android.view.View;

/**
 * Chat row of a gift request (types 17 sent / 18 received); bound like a gift row, a click opens
 * the gift dialog (ChatActivity).
 */
public class GiftAskViewHolder extends GiftViewHolder {

    public GiftAskViewHolder(View itemView, boolean isSender) {
        super(itemView, isSender);
    }
}
