/*
 * Keeps start-up data as strings in one preference file: one user-extension string and eight list
 * strings, each under its own key constant. Each key has a static getter and setter that read or
 * write only that key, and every getter passes null as the default. The methods share only the
 * context and file name, so they can be called in any order once the context exists. setcareaList
 * writes the key that getareaList reads, and setcinterestList writes the key that getinterestList
 * reads.
 */
package com.dratelor.publicutils.cache;

import android.content.Context;

import com.dratelor.publicutils.ContextInstance;
import com.dratelor.publicutils.utils.SharedPreferenceUtils;

public class AppinitCache {

    /**
     * Set once, when the class is first initialized, so ContextInstance must already return a
     * usable context before any method here is first called. A context set later is never picked
     * up by this field.
     */
    private static Context mContext = ContextInstance.getContext();
    /**
     * Every accessor reads and writes this one file name, so changing the string leaves values
     * saved under the old name unread.
     */
    public static final String XML_NAME="appinit203045";
    public static final String KEY_UserExtend="UserExtend";//用户相关信息

    /**
     * Each key below is used by exactly one getter and one setter. Changing a key string orphans
     * values already saved under the old key.
     */
    public static final String KEY_workList="workList";
    public static final String KEY_incomeList="incomeList";
    public static final String KEY_bloodList="bloodList";
    public static final String KEY_areaList="areaList";
    public static final String KEY_starList="starList";
    public static final String KEY_educationList="educationList";
    public static final String KEY_interestList="interestList";
    public static final String KEY_marriageList="marriageList";


    /**
     * Reads and writes only this one key. Nothing in this class checks or parses the string, so
     * callers decode whatever format they stored.
     */
    public static String getUserExtend() {
        return SharedPreferenceUtils.getStringValue(mContext, XML_NAME, KEY_UserExtend, null);
    }

    public static void setUserExtend(String value)
    {
        SharedPreferenceUtils.setStringValue(mContext, XML_NAME, KEY_UserExtend, value);
    }

    public static String getworkList() {
        return SharedPreferenceUtils.getStringValue(mContext, XML_NAME, KEY_workList, null);
    }

    public static void setworkList(String value)
    {
        SharedPreferenceUtils.setStringValue(mContext, XML_NAME, KEY_workList, value);
    }


    public static String getincomeList() {
        return SharedPreferenceUtils.getStringValue(mContext, XML_NAME, KEY_incomeList, null);
    }

    public static void setincomeList(String value)
    {
        SharedPreferenceUtils.setStringValue(mContext, XML_NAME, KEY_incomeList, value);
    }



    public static String getbloodList() {
        return SharedPreferenceUtils.getStringValue(mContext, XML_NAME, KEY_bloodList, null);
    }

    public static void setbloodList(String value)
    {
        SharedPreferenceUtils.setStringValue(mContext, XML_NAME, KEY_bloodList, value);
    }


    public static String getareaList() {
        return SharedPreferenceUtils.getStringValue(mContext, XML_NAME, KEY_areaList, null);
    }

    /**
     * The pair keeps the key symmetric: this setter writes the same KEY_areaList that getareaList
     * reads.
     */
    public static void setcareaList(String value)
    {
        SharedPreferenceUtils.setStringValue(mContext, XML_NAME, KEY_areaList, value);
    }



    public static String getstarList() {
        return SharedPreferenceUtils.getStringValue(mContext, XML_NAME, KEY_starList, null);
    }

    public static void setstarList(String value)
    {
        SharedPreferenceUtils.setStringValue(mContext, XML_NAME, KEY_starList, value);
    }


    public static String geteducationList() {
        return SharedPreferenceUtils.getStringValue(mContext, XML_NAME, KEY_educationList, null);
    }

    public static void seteducationList(String value)
    {
        SharedPreferenceUtils.setStringValue(mContext, XML_NAME, KEY_educationList, value);
    }


    public static String getinterestList() {
        return SharedPreferenceUtils.getStringValue(mContext, XML_NAME, KEY_interestList, null);
    }

    /**
     * Writes KEY_interestList, the key that getinterestList reads.
     */
    public static void setcinterestList(String value)
    {
        SharedPreferenceUtils.setStringValue(mContext, XML_NAME, KEY_interestList, value);
    }


    public static String getmarriageList() {
        return SharedPreferenceUtils.getStringValue(mContext, XML_NAME, KEY_marriageList, null);
    }

    public static void setmarriageList(String value)
    {
        SharedPreferenceUtils.setStringValue(mContext, XML_NAME, KEY_marriageList, value);
    }
}
