/*
 * Application subclass that stores itself as a process-wide static and, in onCreate, sets up the
 * shared context, xUtils, OkHttpUtils and the payment instance before recording the screen width.
 */
package com.renvivel.Base;

import android.app.Application;
import android.content.Context;

import com.dratelor.publicutils.ContextInstance;
import com.dratelor.publicutils.billing.PayInstance;
import com.renvivel.config.Config;
import com.zhy.http.okhttp.OkHttpUtils;

import org.xutils.x;

import okhttp3.OkHttpClient;

public class BaseApplication extends Application {
    private static BaseApplication instance;
    public static int screenWidth;

    public static BaseApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before any init call, so getInstance and getContext already return this object while
        // those calls run.
        instance = this;
        // The publicutils caches read this context when their classes load, so it goes first.
        ContextInstance.init(this);
        x.Ext.init(this);
        OkHttpUtils.initClient(new OkHttpClient());
        PayInstance.init(this, Config.getAllPayInfo());
        // Width in pixels, read once at startup.
        screenWidth = getResources().getDisplayMetrics().widthPixels;
    }
}
