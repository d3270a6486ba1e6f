/*
 * Binds one gift row of the message list: the constructor looks each view up once, and onBind
 * fills the date, text, count and gift image from a MsgTable, loads the avatar through the image
 * loader of the base holder, and forwards clicks, long clicks and avatar taps to the listeners
 * that base holder keeps.
 */
package com.renvivel.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dratelor.publicutils.DbManager.MsgTable;
import com.giveme.livt.R;

import cn.jiguang.imui.commons.models.IMessage;
import cn.jiguang.imui.messages.BaseMessageViewHolder;

/**
 * Chat row of a gift (types 15 sent / 16 received): time, avatar, text, gift image and count;
 * sent rows also show a progress bar while sending.
 */
public class GiftViewHolder extends BaseMessageViewHolder<MsgTable> {
    private final TextView mDate;
    private final ImageView mAvatar;
    private final TextView mText;
    private final ImageView mGiftImg;
    private final TextView mGiftCount;
    private final ProgressBar mSending;

    public GiftViewHolder(View itemView, boolean isSender) {
        super(itemView, isSender);
        mDate = itemView.findViewById(R.id.aurora_tv_msgitem_date);
        mAvatar = itemView.findViewById(R.id.aurora_iv_msgitem_avatar);
        mText = itemView.findViewById(R.id.aurora_tv_msgitem_message);
        mGiftImg = itemView.findViewById(R.id.msgitem_gift_img);
        mGiftCount = itemView.findViewById(R.id.msgitem_gift_count);
        mSending = itemView.findViewById(R.id.aurora_pb_msgitem_sending);
    }

    @Override
    public void onBind(final MsgTable message) {
        mDate.setText(message.getTimeString());
        // The date line is hidden when the time string is null or empty.
        mDate.setVisibility(TextUtils.isEmpty(message.getTimeString()) ? View.GONE : View.VISIBLE);
        mText.setText(message.getText());
        // Shown as "x" plus the count, e.g. "x3".
        mGiftCount.setText("x" + message.getGiftcount());
        Glide.with(mContext).load(message.getGiftimg()).into(mGiftImg);
        String avatarPath = message.getFromUser() == null ? null : message.getFromUser().getAvatarFilePath();
        // Cleared first because holders are reused: without it a row whose avatar is not loaded
        // would keep the previous row's picture.
        mAvatar.setImageDrawable(null);
        // With no loader or no avatar path the avatar stays empty.
        if (mImageLoader != null && !TextUtils.isEmpty(avatarPath)) {
            mImageLoader.loadAvatarImage(mAvatar, avatarPath);
        }
        // Received rows leave the progress bar as the layout has it; sent rows show it only while
        // the status is SEND_GOING.
        if (mIsSender) {
            mSending.setVisibility(message.getMessageStatus() == IMessage.MessageStatus.SEND_GOING ? View.VISIBLE : View.GONE);
        }
        itemView.setOnClickListener(v -> {
            if (mMsgClickListener != null) {
                mMsgClickListener.onMessageClick(v, message);
            }
        });
        // Returns true even with no listener, so a long press never also fires the click.
        itemView.setOnLongClickListener(v -> {
            if (mMsgLongClickListener != null) {
                mMsgLongClickListener.onMessageLongClick(v, message);
            }
            return true;
        });
        mAvatar.setOnClickListener(v -> {
            if (mAvatarClickListener != null) {
                mAvatarClickListener.onAvatarClick(message);
            }
        });
    }
}
