package com.renvivel.swipe;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Like / unlike stamp of a card, see-through until made opaque; reset hides it again.
 */
public class SwipeIndicatorView extends AppCompatImageView {

    public SwipeIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAlpha(0f);
    }

    public void reset() {
        setAlpha(0f);
    }
}
