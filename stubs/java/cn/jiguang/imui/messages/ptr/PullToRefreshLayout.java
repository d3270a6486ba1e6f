// Stand-in for the Jiguang IMUI chat list: wraps the list; pulling down at its top past the header height starts a refresh.
package cn.jiguang.imui.messages.ptr;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import cn.jiguang.imui.utils.DisplayUtil;

public class PullToRefreshLayout extends FrameLayout {
    private final List<PtrUIHandler> uiHandlers = new ArrayList<>();
    private final int touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    private View header;
    private PtrHandler ptrHandler;
    private boolean pinContent;
    private boolean pullEnabled = true;
    private boolean refreshing;
    private float downY;
    private float offset;

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHeaderView(View header) {
        if (this.header != null) removeView(this.header);
        this.header = header;
        addView(header);
    }

    public void addPtrUIHandler(PtrUIHandler handler) {
        uiHandlers.add(handler);
    }

    public void setPinContent(boolean pinContent) {
        this.pinContent = pinContent;
    }

    public void setPtrHandler(PtrHandler handler) {
        ptrHandler = handler;
    }

    /**
     * Here false blocks pulling altogether; in the library it instead chooses whether the refresh
     * starts as soon as the pull crosses the line rather than on release.
     */
    public void setPullToRefresh(boolean enabled) {
        pullEnabled = enabled;
    }

    /**
     * The header and content snap back at once, where the library scrolls them back with an
     * animation.
     */
    public void refreshComplete() {
        refreshing = false;
        moveTo(0);
        for (PtrUIHandler h : uiHandlers) h.onUIReset(this);
    }

    private View content() {
        for (int i = 0; i < getChildCount(); i++) if (getChildAt(i) != header) return getChildAt(i);
        return null;
    }

    private float threshold() {
        return header != null && header.getHeight() > 0 ? header.getHeight() : DisplayUtil.dp2px(getContext(), 60);
    }

    private void moveTo(float y) {
        offset = y;
        if (header != null) header.setTranslationY(y - threshold());
        View content = content();
        if (content != null && !pinContent) content.setTranslationY(y);
        for (PtrUIHandler h : uiHandlers) h.onUIPositionChange(this, y / threshold());
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (header != null) header.setTranslationY(offset - threshold());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) downY = ev.getY();
        View content = content();
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE && pullEnabled && !refreshing && ev.getY() - downY > touchSlop
                && content != null && !content.canScrollVertically(-1);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return pullEnabled && !refreshing;
            case MotionEvent.ACTION_MOVE:
                if (!refreshing) moveTo(Math.max(0, Math.min((ev.getY() - downY) / 2, threshold() * 2)));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (refreshing) return true;
                if (offset >= threshold() && ptrHandler != null) {
                    refreshing = true;
                    moveTo(threshold());
                    for (PtrUIHandler h : uiHandlers) h.onUIRefreshBegin(this);
                    ptrHandler.onRefreshBegin(this);
                } else {
                    refreshComplete();
                }
                return true;
        }
        return false;
    }
}
