/*
 * Scrolling picker with one TextView per row inside a vertical LinearLayout. setItems pads the
 * list and fixes the row height, onMeasure sizes the view to 2*offset+1 rows, and onScrollChanged
 * recolours the row nearest the middle. Releasing a touch starts scrollCheck, which waits for
 * scrolling to stop, snaps to a row boundary and reports the selection.
 */
package com.renvivel.Utils;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical picker. offset blank rows pad both ends, so 2*offset+1 rows show and the middle one is selected.
 * Listener indices count the padding: list position + offset.
 */
public class WheelView extends ScrollView {

    public interface OnWheelViewListener {
        void onSelected(int selectedIndex, String item);

        void onClick(int index, String item);
    }

    private final LinearLayout views;
    private final List<String> items = new ArrayList<>();
    /**
     * Must be set before setItems, which reads it to add the padding rows.
     */
    private int offset = 1;
    /**
     * Row height measured in setItems; 0 until then, which turns off snapping and the fixed
     * height.
     */
    private int itemHeight;
    private int lastScrollY;
    private OnWheelViewListener onWheelViewListener;

    private final Runnable scrollCheck = new Runnable() {
        @Override
        public void run() {
            int y = getScrollY();
            if (itemHeight == 0) return;
            // Still moving: remember the position and check again in 50 ms.
            if (y != lastScrollY) {
                lastScrollY = y;
                postDelayed(this, 50);
                return;
            }
            int remainder = y % itemHeight;
            if (remainder != 0) {
                // Snaps to the nearer boundary: with itemHeight 100, y 230 leaves remainder 30 and
                // scrolls to 200, while y 270 scrolls to 300.
                smoothScrollTo(0, remainder < itemHeight / 2 ? y - remainder : y - remainder + itemHeight);
                postDelayed(this, 50);
                return;
            }
            // With offset 1 and y 200 the index is 3, the padded position that holds list position
            // 2.
            int selectedIndex = y / itemHeight + offset;
            if (onWheelViewListener != null) onWheelViewListener.onSelected(selectedIndex, items.get(selectedIndex));
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVerticalScrollBarEnabled(false);
        views = new LinearLayout(context);
        views.setOrientation(LinearLayout.VERTICAL);
        addView(views);
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setItems(List<String> list) {
        items.clear();
        for (int i = 0; i < offset; i++) items.add("");
        items.addAll(list);
        for (int i = 0; i < offset; i++) items.add("");
        views.removeAllViews();
        int padding = (int) (15 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < items.size(); i++) {
            final int index = i;
            TextView tv = new TextView(getContext());
            tv.setText(items.get(i));
            tv.setTextSize(20);
            tv.setSingleLine(true);
            tv.setGravity(Gravity.CENTER);
            tv.setPadding(padding, padding, padding, padding);
            tv.setOnClickListener(v -> {
                // Clicks on padding rows are ignored; the index passed on includes the offset.
                if (index >= offset && index < items.size() - offset && onWheelViewListener != null)
                    onWheelViewListener.onClick(index, items.get(index));
            });
            views.addView(tv, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        }
        // Two UNSPECIFIED specs give the row's natural height; all rows share it because they
        // share text size, padding and single-line mode.
        views.getChildAt(0).measure(0, 0);
        itemHeight = views.getChildAt(0).getMeasuredHeight();
        refreshColors(0);
        requestLayout();
    }

    /**
     * @param position list position, without the offset
     */
    public void setSeletion(final int position) {
        // Posted so it runs after layout. Scrolling by position rows puts that list position in
        // the middle: position 2 with itemHeight 100 scrolls to 200. onSelected is not called.
        post(() -> scrollTo(0, position * itemHeight));
    }

    public void setOnWheelViewListener(OnWheelViewListener listener) {
        onWheelViewListener = listener;
    }

    private void refreshColors(int scrollY) {
        // Half a row is added before dividing so the result rounds to the nearest row: scroll 260
        // with itemHeight 100 gives 310/100 = 3, plus offset 1, so row 4.
        int middle = itemHeight == 0 ? offset : (scrollY + itemHeight / 2) / itemHeight + offset;
        for (int i = 0; i < views.getChildCount(); i++) {
            ((TextView) views.getChildAt(i)).setTextColor(i == middle ? Color.parseColor("#0288ce") : Color.parseColor("#bbbbbb"));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With itemHeight 100 and offset 1 the view is 300 px tall.
        if (itemHeight > 0) heightMeasureSpec = MeasureSpec.makeMeasureSpec(itemHeight * (offset * 2 + 1), MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        refreshColors(t);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            lastScrollY = getScrollY();
            // Removing any pending check first keeps a single polling loop.
            removeCallbacks(scrollCheck);
            postDelayed(scrollCheck, 50);
        }
        return super.onTouchEvent(ev);
    }
}
