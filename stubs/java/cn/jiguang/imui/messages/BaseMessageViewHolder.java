// Stand-in for the Jiguang IMUI chat list: base of every row holder.
// A custom holder (CustomMsgConfig) must have a (View itemView, boolean isSender) constructor; the adapter inflates
// the configured layout and creates the holder by reflection. Before each onBind the adapter sets mImageLoader and
// the four listeners (each may be null); onBind fills the row and wires its own clicks to those listeners.
package cn.jiguang.imui.messages;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.jiguang.imui.commons.ImageLoader;
import cn.jiguang.imui.commons.models.IMessage;

public abstract class BaseMessageViewHolder<M extends IMessage> extends RecyclerView.ViewHolder {
    protected final Context mContext;
    protected final boolean mIsSender;
    protected ImageLoader mImageLoader;
    protected MsgListAdapter.OnMsgClickListener<M> mMsgClickListener;
    protected MsgListAdapter.OnMsgLongClickListener<M> mMsgLongClickListener;
    protected MsgListAdapter.OnAvatarClickListener<M> mAvatarClickListener;
    protected MsgListAdapter.OnMsgStatusViewClickListener<M> mMsgStatusViewClickListener;

    public BaseMessageViewHolder(View itemView, boolean isSender) {
        super(itemView);
        mContext = itemView.getContext();
        mIsSender = isSender;
    }

    public abstract void onBind(M message);
}
