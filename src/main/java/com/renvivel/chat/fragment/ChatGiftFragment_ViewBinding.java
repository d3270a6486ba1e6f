/*
 * Fills the fragment's five bound view fields from the inflated layout and clears them again. The
 * constructor looks up each id in source and casts the view to the field's type, and it fails with
 * an exception when a view is missing or has another type. unbind nulls every field and the stored
 * target, so a second call throws IllegalStateException.
 */
package com.renvivel.chat.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.giveme.livt.R;
import com.renvivel.chat.widget.IndicatorView;

public class ChatGiftFragment_ViewBinding implements Unbinder {
    private ChatGiftFragment target;

    public ChatGiftFragment_ViewBinding(ChatGiftFragment target, View source) {
        this.target = target;

        target.fragmentChatVp = Utils.findRequiredViewAsType(source, R.id.fragment_chat_vp, "field 'fragmentChatVp'", ViewPager.class);
        target.fragmentChatGroup = Utils.findRequiredViewAsType(source, R.id.fragment_chat_group, "field 'fragmentChatGroup'", IndicatorView.class);
        target.gift_memo = Utils.findRequiredViewAsType(source, R.id.gift_memo, "field 'gift_memo'", TextView.class);
        target.gift_send = Utils.findRequiredViewAsType(source, R.id.gift_send, "field 'gift_send'", TextView.class);
        target.gift_id = Utils.findRequiredViewAsType(source, R.id.gift_id, "field 'gift_id'", TextView.class);
    }

    @Override
    public void unbind() {
        ChatGiftFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.fragmentChatVp = null;
        target.fragmentChatGroup = null;
        target.gift_memo = null;
        target.gift_send = null;
        target.gift_id = null;
    }
}
