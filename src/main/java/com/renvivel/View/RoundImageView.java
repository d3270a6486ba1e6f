/*
 * Clips an ImageView's drawing to a rectangle whose top corners are rounded by the roundRadius
 * attribute and whose bottom corners stay square. onSizeChanged records the view bounds. On every
 * draw, onDraw rebuilds a path from those bounds, clips the canvas to it and lets ImageView draw
 * inside.
 */
package com.renvivel.View;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.renvivel.R;

/**
 * 圆角ImageView控件
 */

public class RoundImageView extends ImageView {
    private PaintFlagsDrawFilter paintFlagsDrawFilter;
    private Path mPath;
    private RectF mRectF;
    private float[] rids = new float[8];

    public RoundImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RoundImageView);
        // Reads roundRadius; the default radius is 10 px.
        float rid = ta.getDimension(R.styleable.RoundImageView_roundRadius, 10);
        // Radii go in x,y pairs ordered top-left, top-right, bottom-right, bottom-left, so only
        // the first four entries are set to the radius.
        rids[0] = rid;
        rids[1] = rid;
        rids[2] = rid;
        rids[3] = rid;
        rids[4] = 0;
        rids[5] = 0;
        rids[6] = 0;
        rids[7] = 0;
        //与xml的声明对应
        ta.recycle();
        mPath = new Path();
        //开启硬件加速优化显示
        paintFlagsDrawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        setLayerType(View.LAYER_TYPE_HARDWARE, null);
    }

    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * mRectF is set in onSizeChanged. The save/restore pair limits the clip to this view's own
     * drawing.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        mPath.reset();
        mPath.addRoundRect(mRectF, rids, Path.Direction.CW);
        //抗锯齿
        canvas.setDrawFilter(paintFlagsDrawFilter);
        canvas.save();
        canvas.clipPath(mPath);

        super.onDraw(canvas);
        canvas.restore();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mRectF = new RectF(0, 0, w, h);
    }

}
