// Stand-in for menupopupview's PopupLayout: the dark rounded row that holds a PopupView's items.
package com.ryan.github.menupopupview;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.widget.LinearLayout;

public class PopupLayout extends LinearLayout {
    public enum PopupLocation {
        TOP, BOTTOM
    }

    public PopupLayout(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xEE333333);
        bg.setCornerRadius(8 * getResources().getDisplayMetrics().density);
        setBackground(bg);
    }
}
