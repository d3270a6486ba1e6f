/*
 * Adapter for one page of an emotion grid: each name becomes a square ImageView with the drawable
 * from Utils.getEmotionRes, and one extra last cell shows the delete icon.
 */
package com.renvivel.chat.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.renvivel.chat.util.Utils;

import java.util.List;

/**
 * Emotion keys of one page plus a last cell that acts as the delete key.
 */
public class EmotionGridViewAdapter extends BaseAdapter {
    private Context context;
    private List<String> emotionNames;
    private int itemWidth;

    public EmotionGridViewAdapter(Context context, List<String> emotionNames, int itemWidth) {
        this.context = context;
        this.emotionNames = emotionNames;
        this.itemWidth = itemWidth;
    }

    @Override
    public int getCount() {
        // One more than the names: 20 names give 21 cells, with the delete key at position 20.
        return emotionNames.size() + 1;
    }

    @Override
    public String getItem(int position) {
        // The delete cell has no name, so getItem returns null there.
        return position < emotionNames.size() ? emotionNames.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Every cell is an ImageView of the same size, so any recycled view can be reused once its
        // image is reset.
        ImageView iv = (ImageView) convertView;
        if (iv == null) {
            iv = new ImageView(context);
            // Padding is an eighth of the cell on each side: a 96 px cell gets 12 px padding and a
            // 72 px icon.
            int padding = itemWidth / 8;
            iv.setPadding(padding, padding, padding, padding);
            iv.setLayoutParams(new AbsListView.LayoutParams(itemWidth, itemWidth));
        }
        iv.setImageResource(position == getCount() - 1 ? android.R.drawable.ic_input_delete : Utils.getEmotionRes(getItem(position)));
        return iv;
    }
}
