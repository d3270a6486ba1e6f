package com.renvivel.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Root view of a swipe card (swipe_fling_item).
 */
public class CardLayout extends FrameLayout {

    public CardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
