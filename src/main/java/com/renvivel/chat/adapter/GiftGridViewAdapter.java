/*
 * Adapter for one page of a gift grid. Each cell is a vertical LinearLayout built in code holding
 * an image, a title and a price, which getView binds by child index; ReplaceData swaps the whole
 * list and redraws.
 */
package com.renvivel.chat.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dratelor.publicutils.entity.GiftBean;

import java.util.List;

/**
 * One gift page: image, title and price per cell; the gift with selected == 1 is highlighted.
 */
public class GiftGridViewAdapter extends BaseAdapter {
    private Context context;
    private List<GiftBean> gifts;
    /**
     * Sets the cell height and the size of the image.
     */
    private int itemWidth;

    public GiftGridViewAdapter(Context context, List<GiftBean> gifts, int itemWidth) {
        this.context = context;
        this.gifts = gifts;
        this.itemWidth = itemWidth;
    }

    public List<GiftBean> getAllData() {
        // Returns the list the adapter holds, not a copy, so changes to it show after
        // notifyDataSetChanged.
        return gifts;
    }

    public void ReplaceData(List<GiftBean> gifts) {
        this.gifts = gifts;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return gifts.size();
    }

    @Override
    public GiftBean getItem(int position) {
        return gifts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout cell = (LinearLayout) convertView;
        if (cell == null) {
            cell = new LinearLayout(context);
            cell.setOrientation(LinearLayout.VERTICAL);
            cell.setGravity(Gravity.CENTER);
            cell.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemWidth));
            // The image is a square half the cell's height: a 160 px cell gets an 80 by 80 image.
            cell.addView(new ImageView(context), new LinearLayout.LayoutParams(itemWidth / 2, itemWidth / 2));
            // Children are read back by index (0 image, 1 title, 2 price), so this order must
            // match the binding below.
            cell.addView(new TextView(context));
            cell.addView(new TextView(context));
        }
        GiftBean gift = gifts.get(position);
        Glide.with(context).load(gift.getImg()).into((ImageView) cell.getChildAt(0));
        ((TextView) cell.getChildAt(1)).setText(gift.getTitle());
        ((TextView) cell.getChildAt(2)).setText(String.valueOf(gift.getPrice()));
        // Set on every bind so a recycled cell drops the highlight of the gift it showed before;
        // the highlight is a translucent tint with alpha 0x33.
        cell.setBackgroundColor(gift.getSelected() == 1 ? 0x33FF4081 : Color.TRANSPARENT);
        return cell;
    }
}
