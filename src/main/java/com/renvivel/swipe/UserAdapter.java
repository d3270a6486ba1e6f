/*
 * Binds a list of UserList entries to swipe card views. getView inflates swipe_fling_item only
 * when no view is recycled and caches its children in a ViewHolder stored as the view tag. It then
 * fills the name, age, marital text, monologue, photo count and image from the item's User.
 * Tapping the card image starts UserspaceActivity with the user's uid and nickName, using the
 * Context given to the constructor. The list is held by reference, so changes made by its owner
 * appear after the next notify.
 */
package com.renvivel.swipe;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.giveme.livt.R;
import com.renvivel.Base.BaseApplication;
import com.renvivel.View.UserspaceActivity;
import com.renvivel.config.Config;
import com.dratelor.publicutils.entity.User;
import com.dratelor.publicutils.entity.UserList;

import java.util.List;

public class UserAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    private List<UserList> mList;

    /**
     * The Context must be able to start activities, because the click handler calls startActivity
     * on it directly.
     */
    public UserAdapter(Context context, List<UserList> list) {
        this.mInflater = LayoutInflater.from(context);
        this.mList = list;
        this.mContext =context;
    }

    public int getCount() {
        return this.mList.size();
    }

    public Object getItem(int i) {
        return this.mList.get(i);
    }

    /**
     * Ids come from the item's hashCode, so two items with equal hash codes share an id.
     */
    public long getItemId(int i) {
        return this.mList.get(i).hashCode();
    }

    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // A recycled view already carries its ViewHolder in the tag, which skips inflation and the
        // child lookups.
        if (view == null) {
            view = this.mInflater.inflate(R.layout.swipe_fling_item, viewGroup, false);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        UserList item = (UserList) getItem(i);
        final User user = item.getUser();
        // Recycled cards keep state from their previous item, so the swipe indicators and the
        // image view are reset before binding. Each field below also sets an empty or hidden state
        // in its else branch, so no old text remains.
        viewHolder.likeIndicator.reset();
        viewHolder.unLikeIndicator.reset();
        if(user.getListImage()!=null) {
            viewHolder.mFriendCountTv.setText(String.valueOf(user.getListImage().size()));
        }else {
            viewHolder.mFriendCountTv.setText("");
        }
        viewHolder.nameView.setText(item.getUser().getNickName());
        viewHolder.addressView.setVisibility(View.GONE);

        if (!TextUtils.isEmpty(user.getAge())) {
            // Age text is the raw age followed by the s_sui string resource.
            viewHolder.item_age.setText(user.getAge()+ BaseApplication.getContext().getString(R.string.s_sui));
        }else {
            viewHolder.item_age.setText("");
        }
        if (!TextUtils.isEmpty(user.getMarriage_string())) {
            viewHolder.item_hunyin.setText(user.getMarriage_string());
            viewHolder.item_hunyin.setVisibility(View.VISIBLE);
        }else {
            viewHolder.item_hunyin.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(user.getMonologue())) {
            viewHolder.neixindubai.setText(user.getMonologue());
        }else {
            viewHolder.neixindubai.setText("");
        }
        viewHolder.img.reset();
        viewHolder.img.setUser(item);
        // The first image in the list wins, and the single image is the fallback; with neither, no
        // load is started.
        if(user.getListImage()!=null && user.getListImage().size()>0) {
            String imgurl = user.getListImage().get(0).getImageUrl();
            Glide.with(BaseApplication.getContext())
                    .load(imgurl)
                    .apply(Config.optionsColor)
                    .into(viewHolder.img);
        } else if(user.getImage()!=null) {
            String imgurl = user.getImage().getImageUrl();
            Glide.with(BaseApplication.getContext())
                    .load(imgurl)
                    .apply(Config.optionsColor)
                    .into(viewHolder.img);
        }
        // A new listener per bind captures this position's user, so a recycled view never opens
        // the previous card's profile.
        viewHolder.img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(mContext,UserspaceActivity.class);
                it.putExtra("uid", user.getId());
                it.putExtra("nickName", user.getNickName());
                mContext.startActivity(it);
            }
        });
        return view;
    }


    static class ViewHolder {
        CardImageView img;
        TextView nameView;
        TextView addressView;
        TextView item_age;
        TextView item_hunyin;
        TextView neixindubai;
        SwipeIndicatorView likeIndicator;
        SwipeIndicatorView unLikeIndicator;
        ViewGroup mBottomLayout;
        CardLayout cardLayout;
        TextView mFriendCountTv;
        TextView mInterestCountTv;

        ViewHolder(View view) {
            // The inflated root must be a CardLayout, or this cast throws ClassCastException.
            this.cardLayout = (CardLayout) view;
            this.img = (CardImageView) view.findViewById(
                    R.id.item_img);
            this.nameView = (TextView) view.findViewById(R.id.item_name);
            this.addressView = (TextView) view.findViewById(
                    R.id.item_address);
            this.item_age = (TextView) view.findViewById(
                    R.id.item_age);
            this.item_hunyin = (TextView) view.findViewById(
                    R.id.item_hunyin);
            this.neixindubai=(TextView)view.findViewById(R.id.neixindubai);
            this.likeIndicator = (SwipeIndicatorView) view.findViewById(
                    R.id.item_swipe_like_indicator);
            this.unLikeIndicator = (SwipeIndicatorView) view.findViewById(
                    R.id.item_swipe_unlike_indicator);
            this.mFriendCountTv = (TextView) view.findViewById(
                    R.id.item_friend_count);
            this.mInterestCountTv = (TextView) view.findViewById(
                    R.id.item_interest_count);
            this.mBottomLayout = (ViewGroup) view.findViewById(R.id
                    .item_bottom_layout);
        }

        /**
         * Debug label made of "[Card:" plus whatever name text is currently bound.
         */
        public String toString() {
            return "[Card:" + this.nameView.getText() + "]";
        }
    }
}
