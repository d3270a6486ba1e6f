// Stand-in for the SVGAPlayer library: shows a plain tint while "playing" the item `loops` times on a timer, then calls onFinished.
package com.opensource.svgaplayer;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SVGAImageView extends ImageView {
    private static final long LOOP_MS = 1000;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable tick = this::onLoopEnd;
    private SVGAVideoEntity videoItem;
    private SVGACallback callback;
    private int loops;
    private int played;

    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVideoItem(SVGAVideoEntity videoItem) {
        this.videoItem = videoItem;
    }

    public void setLoops(int loops) {
        this.loops = loops;
    }

    public void setCallback(SVGACallback callback) {
        this.callback = callback;
    }

    public void startAnimation() {
        if (videoItem == null) return;
        handler.removeCallbacks(tick);
        played = 0;
        setImageDrawable(new ColorDrawable(0x40FF4081));
        handler.postDelayed(tick, LOOP_MS);
    }

    public void stopAnimation() {
        handler.removeCallbacks(tick);
        setImageDrawable(null);
    }

    private void onLoopEnd() {
        if (++played < Math.max(loops, 1)) {
            if (callback != null) callback.onRepeat();
            handler.postDelayed(tick, LOOP_MS);
        } else {
            stopAnimation();
            if (callback != null) callback.onFinished();
        }
    }
}
