/*
 * Stores client and device details as strings in a preference file of its own: channel, version,
 * system info, language, country, product and product id. Each key has one static getter and one
 * setter that touch only that key. Every getter passes null as the default value.
 */
package com.dratelor.publicutils.cache;

import android.content.Context;

import com.dratelor.publicutils.ContextInstance;
import com.dratelor.publicutils.utils.SharedPreferenceUtils;

public class ClientCache {

    /**
     * Taken once, when the class is initialized, so ContextInstance must already hold a context
     * before the first call here. Later changes to that context are not seen by this field.
     */
    private static Context mContext = ContextInstance.getContext();
    /**
     * The other cache classes pass their own file names to SharedPreferenceUtils, so their
     * clearCache calls never name this file. These client values are not part of either clear.
     */
    public static final String XML_NAME="clientcache_203045";
    public static final String KEY_Pid="Pid";
    public static final String KEY_VERSION="version";
    public static final String KEY_PHONEINFO="phoneinfo";
    public static final String KEY_LANGUAGE="Language";
    public static final String KEY_COUNTRY="Country";

    /**
     * Kept apart from KEY_PRODUCT_ID, so the two values can be set and read independently.
     * UserCache stores its own "product" key in a different file.
     */
    public static final String KEY_PRODUCT="product";

    public static final String KEY_PRODUCT_ID="product_id";

    //渠道号
    public static String getPid() {
        // Returns whatever the utility gives for a missing key when null is the default. Callers
        // must allow for that before the first setPid.
        return SharedPreferenceUtils.getStringValue(mContext, XML_NAME, KEY_Pid, null);
    }
    public static void setPid(String pid)
    {
        SharedPreferenceUtils.setStringValue(mContext, XML_NAME, KEY_Pid, pid);
    }

    //版本号
    public static String getVersion() {
        return SharedPreferenceUtils.getStringValue(mContext, XML_NAME, KEY_VERSION, null);
    }
    public static void setVersion(String version)
    {
        SharedPreferenceUtils.setStringValue(mContext, XML_NAME, KEY_VERSION, version);
    }

    //手机系统信息
    public static String getPhoneinfo() {
        return SharedPreferenceUtils.getStringValue(mContext, XML_NAME, KEY_PHONEINFO, null);
    }
    public static void setPhoneinfo(String phoneinfo)
    {
        SharedPreferenceUtils.setStringValue(mContext, XML_NAME, KEY_PHONEINFO, phoneinfo);
    }

    //语言信息
    public static String getLanguage() {
        return SharedPreferenceUtils.getStringValue(mContext, XML_NAME, KEY_LANGUAGE, null);
    }
    public static void setLanguage(String language)
    {
        SharedPreferenceUtils.setStringValue(mContext, XML_NAME, KEY_LANGUAGE, language);
    }

    //国家
    public static String getCountry() {
        return SharedPreferenceUtils.getStringValue(mContext, XML_NAME, KEY_COUNTRY, null);
    }
    public static void setCountry(String country)
    {
        SharedPreferenceUtils.setStringValue(mContext, XML_NAME, KEY_COUNTRY, country);
    }

    //产品id
    public static String getProduct() {
        return SharedPreferenceUtils.getStringValue(mContext, XML_NAME, KEY_PRODUCT, null);
    }
    public static void setProduct(String product)
    {
        SharedPreferenceUtils.setStringValue(mContext, XML_NAME, KEY_PRODUCT, product);
    }


    //产品渠道加id
    public static String getProductId() {
        return SharedPreferenceUtils.getStringValue(mContext, XML_NAME, KEY_PRODUCT_ID, null);
    }
    public static void setProductId(String productid)
    {
        SharedPreferenceUtils.setStringValue(mContext, XML_NAME, KEY_PRODUCT_ID, productid);
    }


}
