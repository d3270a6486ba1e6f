/*
 * Serves a fixed list of GridViews as ViewPager pages, adding a grid to the container when the
 * pager asks for its position and removing it again when the page is dropped.
 */
package com.renvivel.chat.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * One ViewPager page per gift grid.
 */
public class GiftPagerAdapter extends PagerAdapter {
    /**
     * The list as passed in, not copied; its size is the page count.
     */
    private List<GridView> gvs;

    public GiftPagerAdapter(List<GridView> gvs) {
        this.gvs = gvs;
    }

    @Override
    public int getCount() {
        return gvs.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The grid itself is returned as the page key, so isViewFromObject can match a page to its
        // view by identity.
        container.addView(gvs.get(position));
        return gvs.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
