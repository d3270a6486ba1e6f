// Stand-in for RangeSeekBar: a two-thumb slider over [min_value, max_value] (app: layout attributes); drags report isFromUser=true, setValue false.
package com.jaygoo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class RangeSeekBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density = getResources().getDisplayMetrics().density;
    private float min = 0, max = 100, left = 0, right = 100;
    private boolean draggingLeft;
    private OnRangeChangedListener listener;

    public interface OnRangeChangedListener {
        void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser);

        void onStartTrackingTouch(RangeSeekBar view, boolean isLeft);

        void onStopTrackingTouch(RangeSeekBar view, boolean isLeft);
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (int i = 0; attrs != null && i < attrs.getAttributeCount(); i++) {
            if ("min_value".equals(attrs.getAttributeName(i))) min = Float.parseFloat(attrs.getAttributeValue(i));
            if ("max_value".equals(attrs.getAttributeName(i))) max = Float.parseFloat(attrs.getAttributeValue(i));
        }
        left = min;
        right = max;
    }

    public void setOnRangeChangedListener(OnRangeChangedListener listener) {
        this.listener = listener;
    }

    public void setValue(float leftValue, float rightValue) {
        update(leftValue, rightValue, false);
    }

    private void update(float l, float r, boolean fromUser) {
        left = Math.max(min, Math.min(l, max));
        right = Math.max(left, Math.min(r, max));
        invalidate();
        if (listener != null) listener.onRangeChanged(this, left, right, fromUser);
    }

    private float radius() {
        return 10 * density;
    }

    private float toX(float v) {
        return radius() + (getWidth() - 2 * radius()) * (v - min) / (max - min);
    }

    private float toValue(float x) {
        float f = (x - radius()) / Math.max(1, getWidth() - 2 * radius());
        return Math.round(min + Math.max(0, Math.min(1, f)) * (max - min));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (4 * radius()), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() / 2f;
        paint.setStrokeWidth(3 * density);
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(radius(), y, getWidth() - radius(), y, paint);
        paint.setColor(0xFFD75B7D);
        canvas.drawLine(toX(left), y, toX(right), y, paint);
        canvas.drawCircle(toX(left), y, radius(), paint);
        canvas.drawCircle(toX(right), y, radius(), paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float v = toValue(event.getX());
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
                draggingLeft = Math.abs(v - left) < Math.abs(v - right) || (left == right && v < left);
                if (listener != null) listener.onStartTrackingTouch(this, draggingLeft);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (draggingLeft) update(Math.min(v, right), right, true);
                else update(left, Math.max(v, left), true);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (listener != null) listener.onStopTrackingTouch(this, draggingLeft);
                return true;
        }
        return super.onTouchEvent(event);
    }
}
