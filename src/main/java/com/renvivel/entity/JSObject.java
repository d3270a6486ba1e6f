/*
 * Gives JavaScript running in a WebView one callable method that opens one of two purchase
 * screens, chosen by a type string.
 */
package com.renvivel.entity;

import android.content.Context;
import android.content.Intent;
import android.webkit.JavascriptInterface;

import com.renvivel.View.BuyActivity;
import com.renvivel.View.BuyzuanshiActivity;

/**
 * 用于JS调用Android提供的接口的类
 */

public class JSObject {


    /**
     * Context
     */
    private Context context;

    /**
     * 构造函数
     *
     * @param context Context
     */
    public JSObject(Context context) {
        this.context = context;

    }


    /**
     * JS调用Android的方法
     */
    @JavascriptInterface

    public String JsCallAndroid(String type) {
        // Only the exact string zs opens BuyzuanshiActivity, and any other value opens
        // BuyActivity. A null type from JavaScript throws NullPointerException at this equals
        // call.
        if (type.equals("zs")) {
            context.startActivity(new Intent(context, BuyzuanshiActivity.class));
        } else {
            context.startActivity(new Intent(context, BuyActivity.class));
        }
        // The return value is "1" on both branches, so it never tells the page which screen was
        // opened.
        return "1";
    }


}
