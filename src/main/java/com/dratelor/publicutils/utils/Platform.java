/*
 * Holds one lazily created Handler on the main looper; execute only posts, so the runnable runs
 * later, even when called from the main thread.
 */
package com.dratelor.publicutils.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs work on the main thread.
 */
public class Platform {
    private static Platform platform;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static synchronized Platform get() {
        if (platform == null) platform = new Platform();
        return platform;
    }

    public void execute(Runnable runnable) {
        handler.post(runnable);
    }
}
