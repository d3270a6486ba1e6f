// Stand-in for the Jiguang IMUI chat list: the RecyclerView that shows a MsgListAdapter, newest message at the bottom (position 0).
package cn.jiguang.imui.messages;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The library reads its style attributes in this constructor; this stub only passes attrs to
 * RecyclerView.
 */
public class MessageList extends RecyclerView {
    private int sendBubble;
    private int receiveBubble;

    public MessageList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSendBubbleDrawable(int resId) {
        sendBubble = resId;
    }

    public void setReceiveBubbleDrawable(int resId) {
        receiveBubble = resId;
    }

    public void setAdapter(MsgListAdapter<?> adapter) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, true);
        setLayoutManager(layoutManager);
        adapter.attach(getContext(), layoutManager, sendBubble, receiveBubble);
        super.setAdapter(adapter);
    }
}
