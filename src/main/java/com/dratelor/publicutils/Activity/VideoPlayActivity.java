/*
 * Opens a full-screen activity with a black background whose only view is a centred VideoView;
 * playback of the path extra starts at once, with a MediaController for pause and seek.
 */
package com.dratelor.publicutils.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.MediaController;
import android.widget.VideoView;

/**
 * Plays a video full screen with playback controls. The path may be a local path or a uri string.
 */
public class VideoPlayActivity extends Activity {

    /**
     * The path travels under the "path" extra, the same key onCreate reads back.
     */
    public static void startActivity(Context context, String path) {
        context.startActivity(new Intent(context, VideoPlayActivity.class).putExtra("path", path));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because Android rejects window features requested after
        // the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        VideoView videoView = new VideoView(this);
        // WRAP_CONTENT with CENTER lets the video size itself, and the rest of the black frame
        // stays visible around it.
        root.addView(videoView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setContentView(root);
        videoView.setMediaController(new MediaController(this));
        videoView.setVideoPath(getIntent().getStringExtra("path"));
        videoView.start();
    }
}
