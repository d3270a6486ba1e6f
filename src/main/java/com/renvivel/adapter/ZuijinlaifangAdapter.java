/*
 * Shows a RecyclerView list of UserList entries followed by a single footer row that shows either
 * a text line or a progress bar. Each normal row shows the user's nickname, avatar, an
 * age-and-work line and the entry's time. Tapping the time view or the avatar checks
 * UserCache.getDaynum when tapped: below 1 it opens BuyActivity, otherwise ChatActivity or
 * UserspaceActivity respectively. replaceAll and appendToList change the shared list in place and
 * rebind every row, and setMoreStatus switches the footer state.
 */
package com.renvivel.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.giveme.livt.R;
import com.renvivel.Base.BaseApplication;
import com.renvivel.Utils.CircleImageView;
import com.renvivel.Utils.Utils;
import com.renvivel.View.BuyActivity;
import com.renvivel.View.ChatActivity;
import com.renvivel.View.UserspaceActivity;
import com.dratelor.publicutils.User.UserExtendInfo;
import com.dratelor.publicutils.cache.UserCache;
import com.dratelor.publicutils.entity.User;
import com.dratelor.publicutils.entity.UserList;

import java.util.List;

public class ZuijinlaifangAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_NORMAL_ITEM = 0;
    private static final int TYPE_FOOTER_ITEM = 1;
    /**
     * Footer state, either PULLUP_LOAD_MORE (text shown) or LOADING_MORE (progress shown). It
     * starts at PULLUP_LOAD_MORE and is changed through setMoreStatus.
     */
    private int load_more_status = PULLUP_LOAD_MORE;
    public static final int PULLUP_LOAD_MORE = 1;
    public static final int LOADING_MORE = 2;

    /**
     * This is the same list object the constructor received, so the list-changing methods below
     * also change the caller's list.
     */
    public List<UserList> list;
    private Context mContext;

    public ZuijinlaifangAdapter(List<UserList> list, Context context) {
        this.list = list;
        this.mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_NORMAL_ITEM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_zuijinlaifang, parent, false);
            final NormalItmeViewHolder vh = new NormalItmeViewHolder(view);
            //将创建的View注册点击事件
            if (mClickListener != null) {
                // The listener is attached only if one was set before this holder was created. The
                // click reports getLayoutPosition read at that moment.
                vh.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mClickListener.onItemClick(vh.itemView, vh.getLayoutPosition());
                    }
                });
            }
            return vh;
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recyclerview_footer_view, parent, false);
            return new FooterViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof NormalItmeViewHolder) {
            // Cleared first, so a row without an entry, user or time keeps nothing of the row it
            // showed before, and its taps open nothing.
            ((NormalItmeViewHolder) holder).tvComment.setText("");
            ((NormalItmeViewHolder) holder).tiptime.setText("");
            ((NormalItmeViewHolder) holder).content.setText("");
            Glide.with(BaseApplication.getContext()).clear(((NormalItmeViewHolder) holder).ivUserAvatar);
            ((NormalItmeViewHolder) holder).tvtime.setOnClickListener(null);
            ((NormalItmeViewHolder) holder).ivUserAvatar.setOnClickListener(null);

            // A null entry, or one without a user, keeps the cleared state set above.
            if (list.get(position) != null) {

                CircleImageView ivUserAvatar =((NormalItmeViewHolder) holder).ivUserAvatar;

                if (list.get(position).getUser() != null) {
                    final User user = list.get(position).getUser();
                    ((NormalItmeViewHolder) holder).tvComment.setText(user.getNickName() );
                    String ico_url = user.getImage().getImageUrl();

                    Glide.with(BaseApplication.getContext())
                            .load(ico_url)
                            .into(ivUserAvatar);

                    // The text line is the age, then s_sui, then two tabs. When work is non-empty,
                    // UserExtendInfo.getWorkValue of the work string follows, plus two more tabs.
                    // For example, age 25 gives "25" + s_sui + "\t\t", followed by the work value
                    // and tabs.
                    StringBuffer content = new StringBuffer();
//          年龄、职业
                    content.append(user.getAge() + BaseApplication.getContext().getResources().getString(R.string.s_sui) + "\t\t");
                    if (!TextUtils.isEmpty(user.getWork())) {
                        content.append(UserExtendInfo.getWorkValue(user.getWork()) + "\t\t");
                    }

                    // A null time leaves tiptime at the "" set during clearing.
                    if (list.get(position).getTime() != null) {
                        ((NormalItmeViewHolder) holder).tiptime.setText(list.get(position).getTime());
                    }


                    ((NormalItmeViewHolder) holder).content.setText(content);

                    ((NormalItmeViewHolder) holder).tvtime.setOnClickListener(new View.OnClickListener() {

                        // The day count is read from UserCache at tap time, not bind time, so a
                        // change takes effect without rebinding. A value of "0" opens BuyActivity,
                        // while "2" opens ChatActivity with uid, nickName and userico. A
                        // non-numeric value makes parseInt throw NumberFormatException.
                        @Override
                        public void onClick(View v) {

                            // 天数不足1时跳转购买页面
                            if (Integer.parseInt(UserCache.getDaynum()) < 1) {
                                Intent intent = new Intent(mContext, BuyActivity.class);
                                mContext.startActivity(intent);
                            } else {
                                Intent intent = new Intent(mContext, ChatActivity.class);
                                intent.putExtra("uid", user.getId());
                                intent.putExtra("nickName", user.getNickName());
                                intent.putExtra("userico", user.getImage().getImageUrl());
                                mContext.startActivity(intent);
                            }
                        }
                    });
                    ((NormalItmeViewHolder) holder).ivUserAvatar.setOnClickListener(new View.OnClickListener() {

                        // The avatar tap uses the same day-count gate, but its second branch opens
                        // UserspaceActivity with the same three extras.
                        @Override
                        public void onClick(View v) {

                            // 天数不足1时跳转购买页面
                            if (Integer.parseInt(UserCache.getDaynum()) < 1) {
                                Intent intent = new Intent(mContext, BuyActivity.class);
                                mContext.startActivity(intent);
                            } else {

                                Intent intent = new Intent(mContext, UserspaceActivity.class);
                                intent.putExtra("uid", user.getId());
                                intent.putExtra("nickName", user.getNickName());
                                intent.putExtra("userico", user.getImage().getImageUrl());
                                mContext.startActivity(intent);

                            }

                        }
                    });

                }
            }
        } else if (holder instanceof FooterViewHolder) {
            FooterViewHolder footHolder = (FooterViewHolder) holder;

            // Any status other than the two constants leaves the footer's visibility unchanged.
            switch (load_more_status) {
                case PULLUP_LOAD_MORE:
                    footHolder.foot_view_item_tv.setVisibility(View.VISIBLE);
                    footHolder.pb.setVisibility(View.GONE);
                    break;
                case LOADING_MORE:
                    footHolder.foot_view_item_tv.setVisibility(View.GONE);
                    footHolder.pb.setVisibility(View.VISIBLE);
                    break;

            }
        }
    }

    @Override
    public int getItemCount() {
        // One extra item is counted for the footer, so 3 entries give 4 items. A null list gives 0
        // items and no footer.
        if (list != null) {
            return list.size() + 1;
        } else return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // The footer takes the last position: with 3 entries, position 3 plus 1 equals the count
        // of 4.
        if (position + 1 == getItemCount()) {
            return TYPE_FOOTER_ITEM;
        } else return TYPE_NORMAL_ITEM;
    }

    /**
     * notifyDataSetChanged rebinds every row, not only the footer.
     */
    public void setMoreStatus(int more_status) {
        load_more_status = more_status;
        notifyDataSetChanged();
    }

    /**
     * Holds each row's child views, looked up once when the holder is created and reused on every
     * bind.
     */
    public static class NormalItmeViewHolder extends RecyclerView.ViewHolder {

        public CircleImageView ivUserAvatar;
        public TextView tvComment,tiptime,content,tvtime;

        public LinearLayout shijian_LinearLayout;

        public NormalItmeViewHolder(View itemView) {
            super(itemView);

             tvComment = itemView.findViewById(R.id.tvComment);

            tvtime = itemView.findViewById(R.id.tvtime);
            tiptime = itemView.findViewById(R.id.tiptime);
            content = itemView.findViewById(R.id.content);
            ivUserAvatar = itemView.findViewById(R.id.ivUserAvatar);
            shijian_LinearLayout = itemView.findViewById(R.id.shijian_LinearLayout);



        }
    }


    /**
     * Holds the footer's progress bar and text view, toggled by load_more_status in
     * onBindViewHolder.
     */
    public static class FooterViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar pb;
        public TextView foot_view_item_tv;

        public FooterViewHolder(View v) {
            super(v);
            pb = (ProgressBar) v.findViewById(R.id.progress_view);
            foot_view_item_tv = (TextView) v.findViewById(R.id.tv_content);
        }
    }

    //使用接口回调的方式--点击事件
    private OnItemClickListener mClickListener;

    /**
     * Called with the tapped row view and its layout position.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    //供Activity或Fragment调用
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mClickListener = listener;
    }

    //刷新操作
    public void replaceAll(List<UserList> cardItemBeans) {
        // Nothing changes when the new data is empty or the adapter has no list, so the rows
        // already shown stay.
        if (Utils.isListEmpty(cardItemBeans) || list == null) {
            return;
        }
        // The shared list is cleared in place and refilled, so the caller holding the same list
        // sees the new contents.
        if (!Utils.isListEmpty(list)) {
            list.clear();
        }
        list.addAll(cardItemBeans);
        notifyDataSetChanged();
    }

    //加载更多item数据
    public void appendToList(List<UserList> cardItemBeans) {
        // Nothing changes for empty input or a null list. Otherwise the entries are appended, and
        // the footer stays last because it is derived from the count.
        if (Utils.isListEmpty(cardItemBeans) || list == null) {
            return;
        }
        list.addAll(cardItemBeans);
        notifyDataSetChanged();

    }


}
