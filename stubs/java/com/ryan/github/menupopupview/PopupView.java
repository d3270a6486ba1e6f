// Stand-in for menupopupview's PopupView: a PopupWindow showing the adapter's item views in a row above or below the anchor.
package com.ryan.github.menupopupview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

public class PopupView {
    private final Context context;
    private PopupLayout.PopupLocation location = PopupLayout.PopupLocation.TOP;
    private MenuPopupAdapter<?> adapter;
    private PopupWindow window;

    public PopupView(Context context) {
        this.context = context;
    }

    public void setPopupLocation(PopupLayout.PopupLocation location) {
        this.location = location;
    }

    public void setAdapter(MenuPopupAdapter<?> adapter) {
        this.adapter = adapter;
    }

    public void show(View anchor) {
        PopupLayout layout = new PopupLayout(context);
        for (int i = 0; i < adapter.getItemCount(); i++) layout.addView(adapter.getView(layout, i));
        layout.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        window = new PopupWindow(layout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        int[] p = new int[2];
        anchor.getLocationOnScreen(p);
        int x = p[0] + (anchor.getWidth() - layout.getMeasuredWidth()) / 2;
        int y = location == PopupLayout.PopupLocation.TOP ? p[1] - layout.getMeasuredHeight() : p[1] + anchor.getHeight();
        window.showAtLocation(anchor, Gravity.NO_GRAVITY, Math.max(0, x), Math.max(0, y));
    }

    public void dismiss() {
        if (window != null) window.dismiss();
    }
}
