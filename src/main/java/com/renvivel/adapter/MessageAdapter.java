/*
 * Feeds a RecyclerView with message boxes (MsgBoxTable) and adds one footer row after them, which
 * shows either a pull-up prompt or a progress bar. getItemCount reserves one extra slot after the
 * list, and getItemViewType marks that last slot as the footer. onCreateViewHolder and
 * onBindViewHolder then branch on that type. Callers set the click listeners before rows are
 * created, replace or extend the shared public list through replaceAll and appendToList, and
 * switch the footer through setMoreStatus. Each of these changes refreshes the whole list.
 */
package com.renvivel.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.giveme.livt.R;
import com.itingchunyu.badgeview.BadgeTextView;
import com.renvivel.Base.BaseApplication;
import com.renvivel.Utils.CircleImageView;
import com.renvivel.Utils.Utils;
import com.renvivel.config.Config;
import com.dratelor.publicutils.DbManager.MsgBoxTable;
import com.dratelor.publicutils.entity.UserList;
import com.dratelor.publicutils.utils.TimeUtil;

import java.util.List;

public class MessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Footer states passed to setMoreStatus: PULLUP_LOAD_MORE shows the prompt text and
     * LOADING_MORE shows the progress bar.
     */
    public static final int PULLUP_LOAD_MORE = 1;
    public static final int LOADING_MORE = 2;
    /**
     * Read only when the footer is bound; it starts in the prompt state.
     */
    private int load_more_status = PULLUP_LOAD_MORE;
    private static final int TYPE_NORMAL_ITEM = 0;
    private static final int TYPE_FOOTER_ITEM = 1;
    private Context mContext;
    /**
     * Public and used directly as the backing store; replaceAll and appendToList change it in
     * place, so it must be a mutable list.
     */
    public List<MsgBoxTable> list;
    private OnItemClickListener mClickListener;
    private OnItemLongClickListener mLongClickListener;//长按


    public MessageAdapter(List<MsgBoxTable> list, Context mContext) {
        this.list = list;
        this.mContext = mContext;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Listeners are attached only here, when a holder is first created, so
        // setOnItemClickListener and setOnItemLongClickListener must be called before the
        // RecyclerView starts building rows; later calls reach only holders created afterwards.
        if (viewType == TYPE_NORMAL_ITEM) {
            final View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_message, parent, false);
            final NormalItmeViewHolder vh = new NormalItmeViewHolder(v);
            if (mClickListener != null) {
                vh.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // getLayoutPosition is read when the click happens, so the callback gets
                        // the row's current position, not the one it had when the holder was
                        // created.
                        mClickListener.onItemClick(vh.itemView, vh.getLayoutPosition());
                    }
                });
            }
            if (mLongClickListener != null) {
                vh.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        mLongClickListener.onItemLongClick(vh.itemView, vh.getLayoutPosition());
                        // Returning true consumes the long press, so no ordinary click follows it.
                        return true;
                    }
                });
            }
            return vh;
        } else {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.recyclerview_footer_view, parent, false);
            return new FooterViewHolder(v);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof NormalItmeViewHolder) {
            // Null entries and entries without a box ID bind nothing, so a recycled row keeps
            // whatever the previous item showed in it.
            if (list.get(position) != null) {
                final NormalItmeViewHolder normalHolder = (NormalItmeViewHolder) holder;
                final CircleImageView ivUserAvatar = normalHolder.ivUserAvatar;
                if (list.get(position).getMsgBoxID() != null) {

                    MsgBoxTable listMsgBoxBean = list.get(position);
                    Log.e("ListMsgBoxBean", listMsgBoxBean.toString());
                    // The box whose ID equals "1000" gets the xitongxunxi string and the launcher
                    // icon instead of a username and a remote avatar.
                    if (listMsgBoxBean.getMsgBoxID().equals("1000")) {
                        normalHolder.tvComment.setText(R.string.xitongxunxi);
                        ivUserAvatar.setImageResource(R.mipmap.ic_launcher);
                    } else {
                        normalHolder.tvComment.setText(listMsgBoxBean.getUsername());
                        String imageurl = listMsgBoxBean.getAvatar();
                        // Without an avatar URL, Glide loads the accent colour instead, so a
                        // recycled row never keeps the previous user's picture.
                        if (imageurl != null) {
                            Glide.with(BaseApplication.getContext()).load(imageurl)
                                    .apply(Config.optionsColor).into(ivUserAvatar);
                        } else {
                            Glide.with(BaseApplication.getContext()).load(R.color.accent)
                                    .apply(Config.optionsColor).into(ivUserAvatar);
                        }
                    }

                    String lastmsg = listMsgBoxBean.getLastmsg();
                    // An empty or null last message clears the text, for the same recycling
                    // reason.
                    if (!TextUtils.isEmpty(lastmsg)) {
                        normalHolder.content.setText(lastmsg);
                    } else {
                        normalHolder.content.setText("");
                    }
                    long updatetime = listMsgBoxBean.getUpdatetime();
                TextView tvtime = normalHolder.tvtime;
                    // A zero or negative timestamp leaves the time text as it was.
                    if (updatetime > 0) {
                        String time = TimeUtil.FormatTimestampToText(updatetime);
                        tvtime.setText(time);
                    }
                    // An isRead value of "0" gets a badge in its default colour, and any other
                    // value gets a badge tinted #f3f3f3; both badges attach to the row's
                    // shijian_LinearLayout with the same paddings.
                    if (listMsgBoxBean.getIsRead().equals("0")) {
                    BadgeTextView badgeTextView = new BadgeTextView(mContext);
                    badgeTextView.setTargetView(normalHolder.shijian_LinearLayout);
                    badgeTextView.setmDefaultRightPadding(30).setmDefaultTopPadding(50);

                    } else {
                    BadgeTextView badgeTextView = new BadgeTextView(mContext);
                    badgeTextView.setTargetView(normalHolder.shijian_LinearLayout);
                    badgeTextView.setBadgeColor(Color.parseColor("#f3f3f3"));
                    badgeTextView.setmDefaultRightPadding(30).setmDefaultTopPadding(50);
                    }


                }
            }
        } else if (holder instanceof FooterViewHolder) {
            FooterViewHolder footerViewHolder = (FooterViewHolder) holder;
            // A status that matches neither case leaves the footer's visibility unchanged.
            switch (load_more_status) {
                case PULLUP_LOAD_MORE:
                    footerViewHolder.foot_view_item_tv.setVisibility(View.VISIBLE);
                    footerViewHolder.pb.setVisibility(View.GONE);
                    break;
                case LOADING_MORE:
                    footerViewHolder.foot_view_item_tv.setVisibility(View.GONE);
                    footerViewHolder.pb.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

    @Override
    public int getItemCount() {
        // One extra slot holds the footer: three boxes give a count of 4 with the footer at
        // position 3. An empty list still shows the footer alone, while a null list shows nothing.
        if (list != null) {
            return list.size() + 1;
        } else {
            return 0;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // With a count of 4, position 3 satisfies 3 + 1 == 4 and gets the footer type, while
        // positions 0 to 2 are normal rows.
        if (position + 1 == getItemCount()) {
            return TYPE_FOOTER_ITEM;
        } else {
            return TYPE_NORMAL_ITEM;
        }
    }

    public static class NormalItmeViewHolder extends RecyclerView.ViewHolder {
        public TextView tvComment;
        public TextView tvtime;
        public CircleImageView ivUserAvatar;
        public TextView content ;
        public  LinearLayout  shijian_LinearLayout ;
        public NormalItmeViewHolder(View v) {
            super(v);
            tvComment = (TextView) v.findViewById(R.id.tvComment);
            tvtime = (TextView) v.findViewById(R.id.tvtime);
            content = (TextView) v.findViewById(R.id.content);
            ivUserAvatar = v.findViewById(R.id.ivUserAvatar);
            shijian_LinearLayout = v.findViewById(R.id.shijian_LinearLayout);
        }
    }

    public static class FooterViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar pb;
        public TextView foot_view_item_tv;

        public FooterViewHolder(View v) {
            super(v);
            pb = (ProgressBar) v.findViewById(R.id.progress_view);
            foot_view_item_tv = (TextView) v.findViewById(R.id.tv_content);
        }
    }

    /**
     * 设置上拉加载更多
     */
    public void setMoreStatus(int status) {
        // notifyDataSetChanged rebinds every row, not just the footer.
        load_more_status = status;
        notifyDataSetChanged();
    }

    /**
     * 设置item的监听事件
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int postion);
    }

    public void setOnItemClickListener(OnItemClickListener mClickListener) {
        this.mClickListener = mClickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener mLongClickListener) {
        this.mLongClickListener = mLongClickListener;
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(View view, int postion);
    }

    public void replaceAll(List<MsgBoxTable> boxes) {
        // An empty incoming list returns early and keeps the current rows, so this method cannot
        // be used to empty the adapter.
        if (Utils.isListEmpty(boxes))
            return;
        //数据源必须是ArrayList才能添加
        if (!Utils.isListEmpty(boxes))
            list.clear();
        list.addAll(boxes);
        notifyDataSetChanged();
    }

    public void appendToList(List<MsgBoxTable> boxes) {
        // An empty batch changes nothing; otherwise the new boxes go after the existing ones and
        // ahead of the footer.
        if (Utils.isListEmpty(boxes))
            return;
        list.addAll(boxes);
        notifyDataSetChanged();
    }

}
