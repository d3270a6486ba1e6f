// Stand-in for the Jiguang IMUI chat list: adapter of MessageList; rows built in code for text/image/voice/video, custom rows via CustomMsgConfig.
package cn.jiguang.imui.messages;

import android.content.Context;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import cn.jiguang.imui.commons.ImageLoader;
import cn.jiguang.imui.commons.models.IMessage;
import cn.jiguang.imui.commons.models.IUser;
import cn.jiguang.imui.utils.DisplayUtil;

public class MsgListAdapter<M extends IMessage> extends RecyclerView.Adapter<BaseMessageViewHolder<M>> {
    public static class HoldersConfig {
    }

    public interface OnMsgClickListener<M extends IMessage> {
        void onMessageClick(View view, M message);
    }

    public interface OnMsgLongClickListener<M extends IMessage> {
        void onMessageLongClick(View view, M message);
    }

    public interface OnAvatarClickListener<M extends IMessage> {
        void onAvatarClick(M message);
    }

    public interface OnMsgStatusViewClickListener<M extends IMessage> {
        void onStatusViewClick(M message);
    }

    private final String senderId;
    private final ImageLoader imageLoader;
    private final List<M> items = new ArrayList<>();
    private final SparseArray<CustomMsgConfig> customTypes = new SparseArray<>();
    private OnMsgClickListener<M> msgClickListener;
    private OnMsgLongClickListener<M> msgLongClickListener;
    private OnAvatarClickListener<M> avatarClickListener;
    private OnMsgStatusViewClickListener<M> statusViewClickListener;
    private Context context;
    private RecyclerView.LayoutManager layoutManager;
    private int sendBubble, receiveBubble;
    private MediaPlayer player;
    private String playingId;
    private boolean earPhone;

    /**
     * holdersConfig is ignored here, and HoldersConfig is empty; in the library it chooses the
     * holder classes and layouts of the built-in rows, while here every type without a
     * CustomMsgConfig gets the code-built DefaultHolder.
     */
    public MsgListAdapter(String senderId, HoldersConfig holdersConfig, ImageLoader imageLoader) {
        this.senderId = senderId;
        this.imageLoader = imageLoader;
    }

    void attach(Context context, RecyclerView.LayoutManager layoutManager, int sendBubble, int receiveBubble) {
        this.context = context;
        this.layoutManager = layoutManager;
        this.sendBubble = sendBubble;
        this.receiveBubble = receiveBubble;
    }

    public void addCustomMsgType(int viewType, CustomMsgConfig config) {
        customTypes.put(viewType, config);
    }

    public void setOnMsgClickListener(OnMsgClickListener<M> listener) {
        msgClickListener = listener;
    }

    public void setMsgLongClickListener(OnMsgLongClickListener<M> listener) {
        msgLongClickListener = listener;
    }

    public void setOnAvatarClickListener(OnAvatarClickListener<M> listener) {
        avatarClickListener = listener;
    }

    public void setMsgStatusViewClickListener(OnMsgStatusViewClickListener<M> listener) {
        statusViewClickListener = listener;
    }

    public RecyclerView.LayoutManager getLayoutManager() {
        return layoutManager;
    }

    public void addToStart(M message, boolean scroll) {
        items.add(0, message);
        notifyItemInserted(0);
        if (scroll) scrollTo(0);
    }

    /** Appends an older page given oldest first: it ends up newest-first below the rows already shown. */
    public void addToEndChronologically(List<M> messages) {
        int start = items.size();
        for (int i = messages.size() - 1; i >= 0; i--) items.add(messages.get(i));
        notifyItemRangeInserted(start, messages.size());
    }

    public void updateMessage(M message) {
        int i = indexOf(message.getMsgId());
        if (i < 0) return;
        items.set(i, message);
        notifyItemChanged(i);
    }

    public void delete(M message) {
        int i = indexOf(message.getMsgId());
        if (i < 0) return;
        items.remove(i);
        notifyItemRemoved(i);
    }

    public void scrollToBottom() {
        scrollTo(0);
    }

    public void scrollTo(int position) {
        if (layoutManager != null) layoutManager.scrollToPosition(position);
    }

    /** 0 plays voice through the speaker (MODE_NORMAL), any other value through the earpiece (MODE_IN_COMMUNICATION). */
    public void setAudioPlayByEarPhone(int state) {
        earPhone = state != 0;
        AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        audio.setMode(earPhone ? AudioManager.MODE_IN_COMMUNICATION : AudioManager.MODE_NORMAL);
        audio.setSpeakerphoneOn(!earPhone);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        M m = items.get(position);
        int type = m.getType();
        if (customTypes.get(type) != null || (type >= 1 && type <= 8)) return type;
        IUser from = m.getFromUser();
        return from != null && senderId != null && senderId.equals(from.getId()) ? 1 : 2;
    }

    @SuppressWarnings("unchecked")
    @Override
    public BaseMessageViewHolder<M> onCreateViewHolder(ViewGroup parent, int viewType) {
        CustomMsgConfig config = customTypes.get(viewType);
        if (config == null) return new DefaultHolder(parent.getContext(), viewType);
        View view = LayoutInflater.from(parent.getContext()).inflate(config.layoutRes, parent, false);
        try {
            java.lang.reflect.Constructor<?> c = config.holderClass.getDeclaredConstructor(View.class, boolean.class);
            c.setAccessible(true);
            return (BaseMessageViewHolder<M>) c.newInstance(view, config.isSender);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void onBindViewHolder(BaseMessageViewHolder<M> holder, int position) {
        holder.mImageLoader = imageLoader;
        holder.mMsgClickListener = msgClickListener;
        holder.mMsgLongClickListener = msgLongClickListener;
        holder.mAvatarClickListener = avatarClickListener;
        holder.mMsgStatusViewClickListener = statusViewClickListener;
        holder.onBind(items.get(position));
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        stopVoice();
    }

    private int indexOf(String msgId) {
        for (int i = 0; i < items.size(); i++) if (TextUtils.equals(items.get(i).getMsgId(), msgId)) return i;
        return -1;
    }

    private void toggleVoice(Context c, M message) {
        boolean same = message.getMsgId() != null && message.getMsgId().equals(playingId);
        stopVoice();
        if (same) return;
        MediaPlayer mp = new MediaPlayer();
        try {
            mp.setAudioAttributes(new AudioAttributes.Builder().setUsage(earPhone ? AudioAttributes.USAGE_VOICE_COMMUNICATION : AudioAttributes.USAGE_MEDIA).build());
            mp.setDataSource(c, Uri.parse(message.getMediaFilePath()));
            mp.setOnPreparedListener(MediaPlayer::start);
            mp.setOnCompletionListener(p -> stopVoice());
            mp.setOnErrorListener((p, what, extra) -> {
                stopVoice();
                return true;
            });
            mp.prepareAsync();
        } catch (Exception e) {
            mp.release();
            return;
        }
        player = mp;
        playingId = message.getMsgId();
        notifyItemChanged(indexOf(playingId));
    }

    private void stopVoice() {
        if (player == null) return;
        player.release();
        player = null;
        int i = indexOf(playingId);
        playingId = null;
        if (i >= 0) notifyItemChanged(i);
    }

    /** Built-in row: time line, then avatar, content and send-status spinner, mirrored for sent messages. */
    private class DefaultHolder extends BaseMessageViewHolder<M> {
        private final int kind; // 0 text, 1 image, 2 voice, 3 video
        private final TextView time;
        private final ImageView avatar;
        private final View content;
        private final ImageView cover;
        private final ProgressBar status;
        private M message;

        DefaultHolder(Context c, int type) {
            super(new LinearLayout(c), type % 2 == 1);
            kind = (type - 1) / 2;
            int pad = DisplayUtil.dp2px(c, 8);
            LinearLayout root = (LinearLayout) itemView;
            root.setOrientation(LinearLayout.VERTICAL);
            root.setPadding(pad, pad, pad, pad);
            root.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            time = new TextView(c);
            time.setGravity(Gravity.CENTER);
            time.setTextSize(12);
            time.setTextColor(Color.GRAY);
            root.addView(time, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            LinearLayout row = new LinearLayout(c);
            row.setGravity(mIsSender ? Gravity.END : Gravity.START);
            root.addView(row, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            avatar = new ImageView(c);
            avatar.setScaleType(ImageView.ScaleType.CENTER_CROP);
            avatar.setOnClickListener(v -> {
                if (mAvatarClickListener != null) mAvatarClickListener.onAvatarClick(message);
            });
            status = new ProgressBar(c, null, android.R.attr.progressBarStyleSmall);
            status.setOnClickListener(v -> {
                if (mMsgStatusViewClickListener != null) mMsgStatusViewClickListener.onStatusViewClick(message);
            });
            if (kind == 1) {
                cover = new ImageView(c);
                content = cover;
            } else if (kind == 3) {
                cover = new ImageView(c);
                cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
                ImageView play = new ImageView(c);
                play.setImageResource(android.R.drawable.ic_media_play);
                FrameLayout frame = new FrameLayout(c);
                frame.addView(cover, DisplayUtil.dp2px(c, 120), DisplayUtil.dp2px(c, 160));
                frame.addView(play, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
                content = frame;
            } else {
                cover = null;
                TextView text = new TextView(c);
                text.setMaxWidth(DisplayUtil.dp2px(c, 240));
                text.setTextSize(16);
                text.setTextColor(mIsSender ? Color.WHITE : Color.BLACK);
                text.setGravity(Gravity.CENTER_VERTICAL);
                int bubble = mIsSender ? sendBubble : receiveBubble;
                if (bubble != 0) text.setBackgroundResource(bubble);
                if (text.getPaddingLeft() == 0) text.setPadding(pad * 3 / 2, pad, pad * 3 / 2, pad);
                content = text;
            }
            content.setOnClickListener(v -> {
                if (mMsgClickListener != null) mMsgClickListener.onMessageClick(v, message);
                if (kind == 2) toggleVoice(mContext, message);
            });
            content.setOnLongClickListener(v -> {
                if (mMsgLongClickListener != null) mMsgLongClickListener.onMessageLongClick(v, message);
                return true;
            });
            int size = DisplayUtil.dp2px(c, 40);
            LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            contentParams.setMargins(pad, 0, pad, 0);
            LinearLayout.LayoutParams statusParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            statusParams.gravity = Gravity.CENTER_VERTICAL;
            if (mIsSender) row.addView(status, statusParams);
            else row.addView(avatar, size, size);
            row.addView(content, contentParams);
            if (mIsSender) row.addView(avatar, size, size);
            else row.addView(status, statusParams);
        }

        @Override
        public void onBind(M message) {
            this.message = message;
            String timeString = message.getTimeString();
            time.setText(timeString);
            time.setVisibility(TextUtils.isEmpty(timeString) ? View.GONE : View.VISIBLE);
            IUser from = message.getFromUser();
            String avatarPath = from == null ? null : from.getAvatarFilePath();
            avatar.setImageDrawable(null);
            if (mImageLoader != null && !TextUtils.isEmpty(avatarPath)) mImageLoader.loadAvatarImage(avatar, avatarPath);
            // Only SEND_GOING shows anything here; the library also shows a resend view for a
            // failed send, a state this stub's MessageStatus does not have.
            status.setVisibility(mIsSender && message.getMessageStatus() == IMessage.MessageStatus.SEND_GOING ? View.VISIBLE : View.GONE);
            if (kind == 0) {
                ((TextView) content).setText(message.getText());
            } else if (kind == 2) {
                TextView text = (TextView) content;
                text.setText(message.getDuration() + "\"");
                text.setMinWidth(DisplayUtil.dp2px(mContext, Math.min(60 + 4 * message.getDuration(), 200)));
                int icon = message.getMsgId() != null && message.getMsgId().equals(playingId) ? android.R.drawable.ic_media_pause : android.R.drawable.ic_lock_silent_mode_off;
                text.setCompoundDrawablesWithIntrinsicBounds(mIsSender ? 0 : icon, 0, mIsSender ? icon : 0, 0);
            } else if (mImageLoader != null) {
                cover.setImageDrawable(null);
                if (kind == 1) mImageLoader.loadImage(cover, message.getMediaFilePath());
                else mImageLoader.loadVideo(cover, message.getMediaFilePath());
            }
        }
    }
}
