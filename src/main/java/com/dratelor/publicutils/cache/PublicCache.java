/*
 * Stores strings in its own preference file, under keys the caller chooses; the constants here are
 * the keys used for country lists, region lists and similar data. Reads and writes go straight
 * through SharedPreferenceUtils, and clearCache drops the whole file.
 */
package com.dratelor.publicutils.cache;

import android.content.Context;

import com.dratelor.publicutils.ContextInstance;
import com.dratelor.publicutils.utils.SharedPreferenceUtils;

public class PublicCache {

    /**
     * Captured at class initialization, so ContextInstance must already have a context before any
     * method here runs.
     */
    private static Context mContext = ContextInstance.getContext();
    private static final String XML_NAME="PublicCache_203045";


    public static final String Key_countrylist="cachecountrylist";
    /**
     * Because getValue and setValue accept any key, entries built from this prefix plus a suffix
     * can sit side by side, and clearCache removes all of them together.
     */
    public static final String Key_regionlist="cacheregionlist_";//%国家id%

    public static  final String KEY_countrylistmd5="countrylistmd5";

    public static  final String KEY_gundong_nickName="gundong_nickName";//横向滚动的昵称

    public static final String KEY_ShowOtherPay="ShowOtherPay";
    public static final String KEY_INTERCEPT="intercept";

    /**
     * Passes null as the default. Use the two-argument overload when a missing key should yield
     * some other fallback.
     */
    public static String getValue(String key) {
        return SharedPreferenceUtils.getStringValue(mContext, XML_NAME, key, null);
    }
    public static String getValue(String key,String defaultValue) {
        return SharedPreferenceUtils.getStringValue(mContext, XML_NAME, key, defaultValue);
    }

    public static void setValue(String key,String value)
    {
        SharedPreferenceUtils.setStringValue(mContext, XML_NAME, key, value);
    }

    public static void clearCache()
    {
        // Clears every key in this file at once, including the region entries built from the
        // prefix. The other caches keep their data in files with different names.
        SharedPreferenceUtils.clearXml(mContext, XML_NAME);
    }
}
