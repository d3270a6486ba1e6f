/*
 * Draws a row of count dots centred in the view, each 3 dp in radius on a 12 dp pitch, and
 * repaints with a new current dot on each page change.
 */
package com.renvivel.chat.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Page dots; the dot of the current page is drawn dark.
 */
public class IndicatorView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius = 3 * getResources().getDisplayMetrics().density;
    private int count;
    private int current;

    public IndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initIndicator(int count) {
        this.count = count;
        current = 0;
        // Layout is requested because the measured width depends on count.
        requestLayout();
        invalidate();
    }

    public void playByStartPointToNext(int startPosition, int nextPosition) {
        current = nextPosition;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for 4 radii of width per dot and 4 radii of height: 5 dots at density 2 want 5 * 6
        // * 4 = 120 px by 24 px, within the parent's limits.
        setMeasuredDimension(resolveSize((int) (count * radius * 4), widthMeasureSpec),
                resolveSize((int) (radius * 4), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The row is centred and each dot sits in the middle of its 4-radius cell: a 120 px row in
        // a 200 px view starts at 40, so the first centre is 40 + 12 = 52.
        float x = (getWidth() - count * radius * 4) / 2 + radius * 2;
        for (int i = 0; i < count; i++) {
            paint.setColor(i == current ? Color.DKGRAY : Color.LTGRAY);
            canvas.drawCircle(x + i * radius * 4, getHeight() / 2f, radius, paint);
        }
    }
}
