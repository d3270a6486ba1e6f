/*
 * Fills one list row per UserList entry with a circular image of that entry's user, and tapping
 * the image opens UserspaceActivity with the user's uid and nickName. Rows are recycled through a
 * ViewHolder kept as the view's tag. The Context passed to the constructor is cast to Activity
 * when the image is loaded, so it must be an Activity.
 */
package com.renvivel.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.giveme.livt.R;
import com.renvivel.Utils.CircleImageView;
import com.renvivel.View.UserspaceActivity;
import com.renvivel.swipe.util.ImageLoaderHandler;
import com.dratelor.publicutils.entity.User;
import com.dratelor.publicutils.entity.UserList;

import java.util.List;

public class TuijianAdapter extends BaseAdapter {


    private LayoutInflater mInflater;
    private List<UserList> mList;
    private Context mContext;

    public TuijianAdapter(Context context, List<UserList> list) {
        mInflater = LayoutInflater.from(context);
        mList = list;
        mContext = context;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int i) {
        return mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return mList.get(i).hashCode();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        // A null convertView means there is no recycled row to reuse. A new row is inflated and
        // its image view is stored in a holder on the view's tag, so later binds of that row skip
        // findViewById.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.
                    item_tuijian, null);
            holder.ivUserAvatar = (CircleImageView) convertView.findViewById(R.id
                    .ivUserAvatar);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();

        }

        final User user = ((UserList) getItem(position)).getUser();

        // 优先使用相册第一张图片，否则使用头像
        String url = "";
        // The first album image is preferred, and a null or empty album falls back to the profile
        // image.
        if (user.getListImage() != null && user.getListImage().size() > 0) {
            url = user.getListImage().get(0).getImageUrl();
        } else {
            url = user.getImage().getImageUrl();
        }
        holder.ivUserAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, UserspaceActivity.class);
                intent.putExtra("uid", user.getId());
                intent.putExtra("nickName", user.getNickName());
                mContext.startActivity(intent);
            }
        });
        ImageLoaderHandler.get().loadCardImage((Activity) mContext, holder
                .ivUserAvatar, null, url, false);

        return convertView;

    }

    static class ViewHolder {
        CircleImageView ivUserAvatar;
    }
}
