// Stand-in for smallbang's SmallBangView: a FrameLayout around one child whose likeAnimation toggles "liked" with a short scale burst.
package xyz.hanks.library.bang;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;

public class SmallBangView extends FrameLayout {
    public SmallBangView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void likeAnimation() {
        setSelected(!isSelected());
        setScaleX(0.3f);
        setScaleY(0.3f);
        animate().scaleX(1f).scaleY(1f).setDuration(400).setInterpolator(new OvershootInterpolator(4f)).start();
    }
}
