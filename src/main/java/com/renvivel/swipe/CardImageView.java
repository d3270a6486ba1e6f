package com.renvivel.swipe;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.dratelor.publicutils.entity.UserList;

/**
 * Photo of a swipe card; it knows the user of its card.
 */
public class CardImageView extends AppCompatImageView {
    private UserList user;

    public CardImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.CENTER_CROP);
    }

    public void reset() {
        setImageDrawable(null);
        user = null;
    }

    public void setUser(UserList user) {
        this.user = user;
    }
}
