/*
 * Callbacks a gift dialog fires with the chosen gifts and a quantity string.
 */
package com.renvivel.chat.DialogFragment;

import android.view.View;

import com.dratelor.publicutils.entity.GiftBean;

import java.util.List;

/**
 * Dialog Fragment 点击事件
 */

public interface OnSendGiftDialogClickListener {
    /**
     * 点击确定返回值
     *
     * @param view
     */
    void onPositiveClick(View view, List<GiftBean> bean, String content);

    /**
     * Fired by the send button, while onPositiveClick comes from the confirm button in
     * SendGiftDialog.
     */
    void onSendClick(View view, List<GiftBean> bean, String content);


    /**
     * 点击取消返回值
     *
     * @param view
     */
    void onNegativeClick(View view);
}
