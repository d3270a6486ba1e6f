package com.dratelor.publicutils.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * Each xmlName is a separate private preferences file. Writes use apply(), so they reach disk
 * asynchronously after the method returns. Later reads in the same process already see them.
 */
public class SharedPreferenceUtils {

    /**
     * Returns null for a null context; the value helpers below check the context first, so they
     * never reach that null.
     */
    public static SharedPreferences getSharePreferences(Context mContext, String name) {
        if (mContext == null) {
            return null;
        }
        return mContext.getSharedPreferences(name,
                Context.MODE_PRIVATE);
    }

    /**
     * Same call as getSharePreferences: for the same name, the "Write" methods read and write the
     * very same file as the plain ones.
     */
    public static SharedPreferences getWriteSharePreferences(Context mContext, String name) {
        if (mContext == null) {
            return null;
        }
        return mContext.getSharedPreferences(name,
            Context.MODE_PRIVATE);
    }

    /**
     * 读取boolean值
     *
     * @param mContext
     * @param xmlName
     * @param key
     * @param defaultValue
     * @return
     */
    public static boolean getBooleanValue(Context mContext, String xmlName, String key, boolean defaultValue) {
        // Unlike the other helpers, an empty xmlName is not rejected here; it is passed straight
        // to getSharedPreferences.
        if (mContext == null) {
            return defaultValue;
        }
        return getSharePreferences(mContext, xmlName).getBoolean(key, defaultValue);
    }

    /**
     * 写入boolean值
     *
     * @param mContext
     * @param xmlName
     * @param key
     * @param value
     */
    @SuppressLint("NewApi")
    public static void setBooleanValue(Context mContext, String xmlName, String key,
                                       boolean value) {
        // A null context or empty file name skips the write without any signal.
        if (mContext == null || TextUtils.isEmpty(xmlName)) {
            return;
        }
        getSharePreferences(mContext, xmlName).edit().putBoolean(key, value).apply();
    }

    /**
     * 读取string值
     *
     * @param mContext
     * @param xmlName
     * @param key
     * @param defaultValue
     * @return
     */
    public static String getStringValue(Context mContext, String xmlName, String key,
                                        String defaultValue) {
        if (mContext == null || TextUtils.isEmpty(xmlName)) {
            return defaultValue;
        }
        // If the key holds a non-string value, getString throws ClassCastException.
        return getSharePreferences(mContext, xmlName).getString(key, defaultValue);
    }

    /**
     * 有需要寫入 重開APP數據仍要保留的 會使用此函數
     * @param mContext
     * @param xmlName
     * @param key
     * @param defaultValue
     * @return
     */
    public static String getWriteStringValue(Context mContext, String xmlName, String key,
                                        String defaultValue) {
        if (mContext == null || TextUtils.isEmpty(xmlName)) {
            return defaultValue;
        }
        return getWriteSharePreferences(mContext, xmlName).getString(key, defaultValue);
    }

    /**
     * 有需要寫入 重開APP數據仍要保留的 會使用此函數
     * @param mContext
     * @param xmlName
     * @param key
     * @param value
     */
    @SuppressLint("NewApi")
    public static void setWriteStringValue(Context mContext, String xmlName, String key, String value) {
        if (mContext == null || TextUtils.isEmpty(xmlName)) {
            return;
        }
        getWriteSharePreferences(mContext, xmlName).edit().putString(key, value).apply();
    }

    /**
     * 写入string值
     *
     * @param mContext
     * @param xmlName
     * @param key
     * @param value
     */
    public static void setStringValue(Context mContext, String xmlName, String key, String value) {
        if (mContext == null || TextUtils.isEmpty(xmlName)) {
            return;
        }
        getSharePreferences(mContext, xmlName).edit().putString(key, value).apply();
    }

    /**
     * 读取int值
     *
     * @param mContext
     * @param xmlName
     * @param key
     * @param defaultValue
     * @return
     */
    public static int getIntValue(Context mContext, String xmlName, String key, int defaultValue) {
        if (mContext == null || TextUtils.isEmpty(xmlName)) {
            return defaultValue;
        }
        // If the key holds a non-int value, getInt throws ClassCastException.
        return getSharePreferences(mContext, xmlName).getInt(key, defaultValue);
    }

    /**
     * 写入int值
     *
     * @param mContext
     * @param xmlName
     * @param key
     * @param value
     */
    public static void setIntValue(Context mContext, String xmlName, String key, int value) {
        if (mContext == null || TextUtils.isEmpty(xmlName)) {
            return;
        }
        getSharePreferences(mContext, xmlName).edit().putInt(key, value).apply();
    }


    /**
     * 清空文件
     *
     * @param mContext
     * @param xmlName 文件名
     */
    @SuppressLint("NewApi")
    public static void clearXml(Context mContext, String xmlName) {
        if (mContext == null || TextUtils.isEmpty(xmlName)) {
            return;
        }
        // Removes every key in that file, not just one entry.
        getSharePreferences(mContext, xmlName).edit().clear().apply();
    }

    /**
     * 清空一个键值对
     *
     * @param mContext
     * @param xmlName
     * @param key
     */
    @SuppressLint("NewApi")
    public static void removeXml(Context mContext, String xmlName, String key) {
        if (mContext == null || TextUtils.isEmpty(xmlName)) {
            return;
        }
        getSharePreferences(mContext, xmlName).edit().remove(key).apply();
    }

}
