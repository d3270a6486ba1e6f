// Stand-in for badgeviewlib's BadgeTextView: a small dot drawn over its target's top-right corner (the target is wrapped in a FrameLayout).
package com.itingchunyu.badgeview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class BadgeTextView extends TextView {
    private final GradientDrawable dot = new GradientDrawable();

    public BadgeTextView(Context context) {
        super(context);
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(Color.RED);
        setBackground(dot);
        int size = (int) (8 * getResources().getDisplayMetrics().density);
        setLayoutParams(new FrameLayout.LayoutParams(size, size, Gravity.TOP | Gravity.END));
    }

    public void setTargetView(View target) {
        ViewGroup parent = (ViewGroup) target.getParent();
        if (!(parent instanceof Holder)) {
            int index = parent.indexOfChild(target);
            ViewGroup.LayoutParams lp = target.getLayoutParams();
            parent.removeView(target);
            Holder holder = new Holder(getContext());
            holder.addView(target, new FrameLayout.LayoutParams(lp.width == 0 ? -1 : lp.width, lp.height == 0 ? -1 : lp.height));
            parent.addView(holder, index, lp);
            parent = holder;
        }
        for (int i = parent.getChildCount() - 1; i >= 0; i--) {
            if (parent.getChildAt(i) instanceof BadgeTextView) parent.removeViewAt(i);
        }
        parent.addView(this);
    }

    public void setBadgeColor(int color) {
        dot.setColor(color);
    }

    public BadgeTextView setmDefaultRightPadding(int px) {
        ((FrameLayout.LayoutParams) getLayoutParams()).rightMargin = px;
        requestLayout();
        return this;
    }

    public BadgeTextView setmDefaultTopPadding(int px) {
        ((FrameLayout.LayoutParams) getLayoutParams()).topMargin = px;
        requestLayout();
        return this;
    }

    private static class Holder extends FrameLayout {
        Holder(Context context) {
            super(context);
        }
    }
}
