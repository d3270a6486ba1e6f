// Stand-in for CustomBanner: a FrameLayout holding a ViewPager whose pages come from a ViewCreator; a tap on a page reports it.
package com.donkingliang.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

public class CustomBanner<T> extends FrameLayout {
    private final ViewPager pager;
    private OnPageClickListener<T> listener;

    public interface ViewCreator<T> {
        View createView(Context context, int position);

        void updateUI(Context context, View view, int position, T data);
    }

    public interface OnPageClickListener<T> {
        void onPageClick(int position, T item);
    }

    public CustomBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setOnPageClickListener(OnPageClickListener<T> listener) {
        this.listener = listener;
    }

    public void setPages(ViewCreator<T> creator, List<T> data) {
        final List<T> pages = data != null ? data : new ArrayList<>();
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View view = creator.createView(getContext(), position);
                creator.updateUI(getContext(), view, position, pages.get(position));
                view.setOnClickListener(v -> {
                    if (listener != null) listener.onPageClick(position, pages.get(position));
                });
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
    }

    public void setCurrentItem(int position) {
        pager.setCurrentItem(position, false);
    }
}
