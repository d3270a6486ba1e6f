// Stand-in for toprightmenu's TopRightMenu: a PopupWindow list below the anchor; a tap reports the position and closes it.
package com.zaaach.toprightmenu;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class TopRightMenu {
    private final Activity activity;
    private final List<MenuItem> items = new ArrayList<>();
    private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
    /**
     * Wraps content here; toprightmenu's own TopRightMenu defaults to a height of 480 until
     * setHeight is called.
     */
    private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
    private boolean showIcon = true;
    private boolean dim = true;
    private boolean needAnimation = true;
    /**
     * Zero here, so no animation plays until setAnimationStyle is called; toprightmenu applies its
     * own animation style by default.
     */
    private int animationStyle;
    private OnMenuItemClickListener listener;

    public interface OnMenuItemClickListener {
        void onMenuItemClick(int position);
    }

    public TopRightMenu(Activity activity) {
        this.activity = activity;
    }

    public TopRightMenu setHeight(int height) {
        this.height = height;
        return this;
    }

    public TopRightMenu setWidth(int width) {
        this.width = width;
        return this;
    }

    public TopRightMenu showIcon(boolean showIcon) {
        this.showIcon = showIcon;
        return this;
    }

    public TopRightMenu dimBackground(boolean dim) {
        this.dim = dim;
        return this;
    }

    public TopRightMenu needAnimationStyle(boolean needAnimation) {
        this.needAnimation = needAnimation;
        return this;
    }

    public TopRightMenu setAnimationStyle(int animationStyle) {
        this.animationStyle = animationStyle;
        return this;
    }

    public TopRightMenu addMenuList(List<MenuItem> list) {
        items.addAll(list);
        return this;
    }

    public TopRightMenu setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        this.listener = listener;
        return this;
    }

    public void showAsDropDown(View anchor) {
        float density = activity.getResources().getDisplayMetrics().density;
        LinearLayout list = new LinearLayout(activity);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(Color.WHITE);
        ScrollView scroll = new ScrollView(activity);
        scroll.addView(list);
        PopupWindow window = new PopupWindow(scroll, width, height, true);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        if (needAnimation && animationStyle != 0) window.setAnimationStyle(animationStyle);
        for (int i = 0; i < items.size(); i++) {
            final int position = i;
            TextView tv = new TextView(activity);
            tv.setText(items.get(i).getText());
            tv.setTextColor(Color.DKGRAY);
            tv.setTextSize(16);
            tv.setGravity(Gravity.CENTER_VERTICAL);
            int pad = (int) (14 * density);
            tv.setPadding(pad, pad, pad, pad);
            if (showIcon) {
                tv.setCompoundDrawablesWithIntrinsicBounds(items.get(i).getIcon(), 0, 0, 0);
                tv.setCompoundDrawablePadding(pad / 2);
            }
            tv.setOnClickListener(v -> {
                window.dismiss();
                if (listener != null) listener.onMenuItemClick(position);
            });
            list.addView(tv, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        if (dim) {
            setAlpha(0.7f);
            window.setOnDismissListener(() -> setAlpha(1f));
        }
        window.showAsDropDown(anchor);
    }

    private void setAlpha(float alpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        activity.getWindow().setAttributes(lp);
    }
}
