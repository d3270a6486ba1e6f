/*
 * Shows received gifts as rows with the gift image and a "title X count" label. A row is bound
 * only when its entry has an ID, a count, an image URL and a title. Each row's views are inflated
 * once, cached in a ViewHolder tag and reused when the row is recycled.
 */
package com.renvivel.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.giveme.livt.R;
import com.renvivel.config.Config;
import com.dratelor.publicutils.entity.ShouDaoGift;

import java.util.List;

public class ShouDaoGiftAdapter extends BaseAdapter {
  public Context context;
  public List<ShouDaoGift> list;


    public ShouDaoGiftAdapter(Context context,List<ShouDaoGift> list ){
      this.list=list;
        this.context = context;

    }

    public int getCount() {
        // The list is used directly, so changes to it appear only after notifyDataSetChanged.
        return list.size();
    }

    public Object getItem(int position) {
        return list.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_shoudaogift, null);
              holder.imageView= convertView.findViewById(R.id.iv_gift);
            holder.gift_name= convertView.findViewById(R.id.gift_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // With title "Rose" and count "3" the label reads "Rose X3". An entry missing any of the
        // four fields leaves the row as it was.
        if (list.get(position).getGiftid()!=null&& list.get(position).getGifCounts()!=null
                &&list.get(position).getGiftimg()!=null&&list.get(position).getGifttitle()!=null){
            String giftimagurl = list.get(position).getGiftimg();
            Glide.with(context).load(giftimagurl).apply(Config.optionsColor).into(holder.imageView);
            holder.gift_name.setText(list.get(position).getGifttitle()+" X"+  list.get(position).getGifCounts()) ;
        }

        return convertView;
    }
     public class ViewHolder {
              ImageView imageView;
              TextView gift_name;
    }
}
