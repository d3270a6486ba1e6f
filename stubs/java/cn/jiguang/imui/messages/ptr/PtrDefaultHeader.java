// Stand-in for the Jiguang IMUI chat list: pull-down header, a spinner tinted with the first scheme colour.
package cn.jiguang.imui.messages.ptr;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import cn.jiguang.imui.utils.DisplayUtil;

public class PtrDefaultHeader extends FrameLayout implements PtrUIHandler {
    private final ProgressBar spinner;

    public PtrDefaultHeader(Context context) {
        super(context);
        spinner = new ProgressBar(context);
        int size = DisplayUtil.dp2px(context, 32);
        addView(spinner, new LayoutParams(size, size, Gravity.CENTER));
    }

    public void setColorSchemeColors(int[] colors) {
        if (colors.length > 0) spinner.setIndeterminateTintList(ColorStateList.valueOf(colors[0]));
    }

    public void setPtrFrameLayout(PullToRefreshLayout frame) {
    }

    @Override
    public void onUIPositionChange(PullToRefreshLayout frame, float fraction) {
        spinner.setAlpha(Math.min(fraction, 1f));
        spinner.setRotation(fraction * 360);
    }

    @Override
    public void onUIRefreshBegin(PullToRefreshLayout frame) {
        spinner.setAlpha(1f);
    }

    @Override
    public void onUIReset(PullToRefreshLayout frame) {
        spinner.setAlpha(0f);
    }
}
