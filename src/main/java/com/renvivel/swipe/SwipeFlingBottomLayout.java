/*
 * Lays out four equal-width icon buttons in one centred row and routes each tap to one method of a
 * listener set later; taps before a listener is set are ignored.
 */
package com.renvivel.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * Bottom buttons of the card stack: come back, unlike, super like, like.
 */
public class SwipeFlingBottomLayout extends LinearLayout {
    private OnBottomItemClickListener listener;

    public interface OnBottomItemClickListener {
        void onComeBackClick();

        void onSuperLikeClick();

        void onLikeClick();

        void onUnLikeClick();
    }

    public SwipeFlingBottomLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        // The order of these calls is the left-to-right order on screen.
        addButton(android.R.drawable.ic_menu_revert, () -> listener.onComeBackClick());
        addButton(android.R.drawable.ic_delete, () -> listener.onUnLikeClick());
        addButton(android.R.drawable.btn_star_big_on, () -> listener.onSuperLikeClick());
        addButton(android.R.drawable.checkbox_on_background, () -> listener.onLikeClick());
    }

    public void setOnBottomItemClickListener(OnBottomItemClickListener listener) {
        this.listener = listener;
    }

    private void addButton(int icon, Runnable action) {
        ImageView button = new ImageView(getContext());
        button.setImageResource(icon);
        button.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        int size = (int) (56 * getResources().getDisplayMetrics().density);
        // Width 0 with weight 1 splits the row equally among the four buttons; the height is 56
        // dp, e.g. 168 px at density 3.
        addView(button, new LayoutParams(0, size, 1f));
        button.setOnClickListener(v -> {
            // Checked at tap time, so the listener may be set or replaced after construction; the
            // action lambdas read the field only then.
            if (listener != null) {
                action.run();
            }
        });
    }
}
