/*
 * Builds the button's background and text colour in code in the constructor, so any background or
 * text colour set in the layout is replaced.
 */
package com.renvivel.chat.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;

import com.giveme.livt.R;

/**
 * Rounded button coloured by state: accent, darker when pressed, grey when disabled.
 */
public class StateButton extends AppCompatButton {

    public StateButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        int normal = ContextCompat.getColor(context, R.color.accent);
        StateListDrawable background = new StateListDrawable();
        // The first state set that matches wins, in the order added, so disabled comes before
        // pressed and the empty set, which matches every state, comes last.
        background.addState(new int[]{-android.R.attr.state_enabled}, round(Color.LTGRAY));
        background.addState(new int[]{android.R.attr.state_pressed}, round(ColorUtils.blendARGB(normal, Color.BLACK, 0.2f)));
        background.addState(new int[0], round(normal));
        setBackground(background);
        setTextColor(Color.WHITE);
    }

    private GradientDrawable round(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        // 4 dp corners, e.g. 12 px at density 3.
        drawable.setCornerRadius(4 * getResources().getDisplayMetrics().density);
        return drawable;
    }
}
