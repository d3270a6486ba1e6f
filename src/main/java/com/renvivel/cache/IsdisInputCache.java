/*
 * Stores one optional string under a fixed key in a named SharedPreferences file, using the
 * application instance as context; reads return null until a value is set.
 */
package com.renvivel.cache;

import android.content.Context;

import com.renvivel.Base.BaseApplication;
import com.renvivel.Utils.SharedPreferenceUtils;

public class IsdisInputCache {
    public static final String XML_NAME = "IsdisInputCache";

    private static Context mContext = BaseApplication.getInstance();

    public static final String KEY_DISINPUT = "IsdisInput";

    public static String getIsdisInput() {
        return SharedPreferenceUtils.getStringValue(mContext, XML_NAME, KEY_DISINPUT, null);
    }

    public static void setIsdisInput(String isdisinput) {
        SharedPreferenceUtils.setStringValue(mContext, XML_NAME, KEY_DISINPUT, isdisinput);
    }

    /**
     * Removes every key in this preferences file, not just the one stored value.
     */
    public static void clearCache() {
        SharedPreferenceUtils.clearXml(mContext, XML_NAME);
    }
}
