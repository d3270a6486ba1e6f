/*
 * Keeps the logged-in user's data in one preference file in two forms: the whole User as fastjson
 * JSON under KEY_USERJSON, and some fields copied to their own keys for direct string reads.
 * setUserCache writes both forms; getUser parses the JSON back, while the single-field getters
 * read the copies. Some of those getters turn a missing or empty value into "1" or "0". The
 * single-field setters and the add methods change only their own key, so the JSON copy can differ
 * from the field keys until setUserCache runs again.
 */
package com.dratelor.publicutils.cache;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.dratelor.publicutils.ContextInstance;
import com.dratelor.publicutils.entity.User;
import com.dratelor.publicutils.utils.SharedPreferenceUtils;

public class UserCache {

    /**
     * Set when the class is initialized, so ContextInstance must supply a context before the first
     * use of UserCache.
     */
    private static Context mContext = ContextInstance.getContext();

    public static final String XML_NAME = "usercache_203045";
    public static final String KEY_USERJSON = "userJson"; //用户登录时服务器返回的数据的json

    //相关单个字段
    public static final String KEY_TOKEN = "token";
    /**
     * These strings are the keys on disk. Changing one leaves values already saved under the old
     * key unread.
     */
    public static final String KEY_PWD = "password";
    public static final String KEY_UID = "uid";
    public static final String KEY_BICKNAME = "nickName";
    public static final String KEY_GENDER = "gender";
    public static final String KEY_USERICO = "userico";
    public static final String KEY_DAYNUM = "Daynum";
    public static final String KEY_ZUANSHI = "zuanshi";
    public static final String KEY_AREA = "area";
    public static final String KEY_AGE = "age";
    public static final String KEY_PHOTOS = "photos";
    public static final String KEY_UserSig = "UserSig";
    public static final String KEY_product = "product";
    public static final String KEY_usertype = "KEY_usertype";
    public static final String KEY_Channelid = "Channelid";
    //保存用户登录信息
    public static void setUserCache(User user) {
        // A null user writes nothing, so everything stored earlier stays in place.
        if (user != null) {
            // The JSON copy is always rewritten in full. The field writes below refresh only keys
            // whose value is non-null, so a field that is null here keeps its previously stored
            // value instead of being cleared.
            SharedPreferenceUtils.setStringValue(mContext, XML_NAME, KEY_USERJSON, JSON.toJSONString(user));

            //其他字段单独保存
            if(user.getUserSig()!=null)
            {
                SharedPreferenceUtils.setStringValue(mContext, XML_NAME, KEY_UserSig, String.valueOf(user.getUserSig()));
            }
            if(user.getProduct()!=null)
            {
                SharedPreferenceUtils.setStringValue(mContext, XML_NAME, KEY_product, String.valueOf(user.getProduct()));
            }
            if (user.getId()!=null) {
                SharedPreferenceUtils.setStringValue(mContext, XML_NAME, KEY_UID, String.valueOf(user.getId()));
            }

            if (user.getNickName()!=null) {
                SharedPreferenceUtils.setStringValue(mContext, XML_NAME, KEY_BICKNAME, String.valueOf(user.getNickName()));
            }
            if (user.getGender()!=null) {
                SharedPreferenceUtils.setStringValue(mContext, XML_NAME, KEY_GENDER, String.valueOf(user.getGender()));
            }
            if (user.getUserType()!=null) {
                SharedPreferenceUtils.setStringValue(mContext, XML_NAME, KEY_usertype, String.valueOf(user.getUserType()));
            }


            // Needs both the image object and its URL to be non-null; otherwise the icon key keeps
            // its old value.
            if (user.getImage()!=null&&user.getImage().getImageUrl()!=null) {
                SharedPreferenceUtils.setStringValue(mContext, XML_NAME, KEY_USERICO, String.valueOf(user.getImage().getImageUrl()));
            }
            if (user.getPassword()!=null) {
                SharedPreferenceUtils.setStringValue(mContext, XML_NAME, KEY_PWD, String.valueOf(user.getPassword()));
            }
            // Stores the image list as its own JSON string, which getPhotos returns unparsed.
            if (user.getListImage()!=null) {
                String str = JSON.toJSONString(user.getListImage());
                SharedPreferenceUtils.setStringValue(mContext, XML_NAME, KEY_PHOTOS, str);
            }

            if (user.getToken() != null) {
                SharedPreferenceUtils.setStringValue(mContext, XML_NAME, KEY_TOKEN, user.getToken());
            }


            // Day count and points are always written: a null becomes "0" and overwrites any
            // earlier value. For example, getDayNum() of null stores "0", and 7 stores "7".
            if (user.getDayNum() == null) {
                SharedPreferenceUtils.setStringValue(mContext, XML_NAME, KEY_DAYNUM, "0");
            } else {
                SharedPreferenceUtils.setStringValue(mContext, XML_NAME, KEY_DAYNUM, String.valueOf(user.getDayNum()));
            }
            if (user.getPoints() == null) {
                SharedPreferenceUtils.setStringValue(mContext, XML_NAME, KEY_ZUANSHI, "0");
            } else {
                SharedPreferenceUtils.setStringValue(mContext, XML_NAME, KEY_ZUANSHI, String.valueOf(user.getPoints()));
            }
            if (user.getArea()!=null) {
                SharedPreferenceUtils.setStringValue(mContext, XML_NAME, KEY_AREA, String.valueOf(user.getArea()));
            }
            if (user.getAge()!=null) {
                SharedPreferenceUtils.setStringValue(mContext, XML_NAME, KEY_AGE, String.valueOf(user.getAge()));
            }

            if (user.getChannelid()!=null) {
                SharedPreferenceUtils.setStringValue(mContext, XML_NAME, KEY_Channelid, user.getChannelid());
            }



        }

    }

    /**
     * Reflects only the last setUserCache call. Later single-field setters such as setZuanshi or
     * setnickName never change this JSON.
     */
    public static User getUser() {

        return JSON.parseObject(SharedPreferenceUtils.getStringValue(mContext, XML_NAME, KEY_USERJSON, null), User.class);
    }

    public static String getChannelid() {
        return SharedPreferenceUtils.getStringValue(mContext, XML_NAME, KEY_Channelid, null);
    }

    //获取用户绑定email
    private static String KEY_bindemail = "bindemail";
    private static String KEY_bindemailstate = "bindemailstate";
    public static String getBindemail() {
        return SharedPreferenceUtils.getStringValue(mContext, XML_NAME, KEY_bindemail, null);
    }
    public static void setBindemail(String email) {
        SharedPreferenceUtils.setStringValue(mContext, XML_NAME, KEY_bindemail, email);
    }

    //获取用户绑定邮箱状态
    public static String getBindemailstate() {
        return SharedPreferenceUtils.getStringValue(mContext, XML_NAME, KEY_bindemailstate, null);
    }
    public static void setBindemailstate(String emailstate) {
        SharedPreferenceUtils.setStringValue(mContext, XML_NAME, KEY_bindemailstate, emailstate);
    }


    //获取用户年龄
    public static String getAge() {
        return SharedPreferenceUtils.getStringValue(mContext, XML_NAME, KEY_AGE, null);
    }

    //获取区域
    public static String getArea() {
        // Returns "1" only when the key is missing. A stored value comes from
        // String.valueOf(user.getArea()).
        return SharedPreferenceUtils.getStringValue(mContext, XML_NAME, KEY_AREA, "1");//默认给1
    }

    //获取产品渠道
    public static String getProduct() {
        return SharedPreferenceUtils.getStringValue(mContext, XML_NAME, KEY_product, null);
    }

    public static String getUserSig() {
        String userSig=SharedPreferenceUtils.getStringValue(mContext, XML_NAME, KEY_UserSig, null);
        // TextUtils.isEmpty is true for both null and "", so a missing value and an empty stored
        // value both come back as "1".
        if(TextUtils.isEmpty(userSig)||userSig==null)
        {
            userSig="1";
        }
        return userSig;
    }

    public static String getToken() {
        return SharedPreferenceUtils.getStringValue(mContext, XML_NAME, KEY_TOKEN, null);
    }

    public static void setToken(String token) {
         SharedPreferenceUtils.setStringValue(mContext, XML_NAME, KEY_TOKEN, token);
    }


    public static String getUserType()
    {
        String usertype=SharedPreferenceUtils.getStringValue(mContext, XML_NAME, KEY_usertype, null);
        // Uses the same fallback rule: a missing or empty user type reads as "1".
        if(TextUtils.isEmpty(usertype)||usertype==null)
        {
            usertype="1";
        }
        return  usertype;
    }




    //获取用户钻石
    public static String getZuanshi() {
        String zuanshi=SharedPreferenceUtils.getStringValue(mContext, XML_NAME, KEY_ZUANSHI, null);
        // Turning missing or empty into "0" lets addZuanshi parse the stored value even before any
        // points were saved.
        if(TextUtils.isEmpty(zuanshi)||zuanshi==null)
        {
            zuanshi="0";
        }
        return  zuanshi;
    }

    public static void setZuanshi(String zuanshi)
    {
        SharedPreferenceUtils.setStringValue(mContext, XML_NAME, KEY_ZUANSHI, zuanshi);
    }

    public static void addZuanshi(String zuanshi)
    {
        // Adds the argument to the stored value: with "30" stored and "5" passed, it stores "35".
        // If either string is not an int, parseInt throws NumberFormatException and nothing is
        // written. A sum above Integer.MAX_VALUE wraps to a negative number.
        int szuanshi=Integer.parseInt(zuanshi)+Integer.parseInt(UserCache.getZuanshi());
        SharedPreferenceUtils.setStringValue(mContext, XML_NAME, KEY_ZUANSHI, String.valueOf(szuanshi));
    }

    public static String getDaynum() {
        String daynum=SharedPreferenceUtils.getStringValue(mContext, XML_NAME, KEY_DAYNUM, null);
        if(TextUtils.isEmpty(daynum)||daynum==null)
        {
            daynum="0";
        }
        return  daynum;
    }


    public static void setDaynum(String value)
    {
        SharedPreferenceUtils.setStringValue(mContext, XML_NAME, KEY_DAYNUM, value);
    }

    public static void addDaynum(String value)
    {
        // Works like addZuanshi on the day count: "2" passed with "3" stored saves "5". The same
        // NumberFormatException and wrap-around rules apply.
        int s=Integer.parseInt(value)+Integer.parseInt(UserCache.getDaynum());
        SharedPreferenceUtils.setStringValue(mContext, XML_NAME, KEY_DAYNUM, String.valueOf(s));
    }



    /**
     * The raw JSON text from the last setUserCache call, which getUser parses.
     */
    public static String getUserJson() {
        return SharedPreferenceUtils.getStringValue(mContext, XML_NAME, KEY_USERJSON, null);
    }

    public static String getPhotos() {
        return SharedPreferenceUtils.getStringValue(mContext, XML_NAME, KEY_PHOTOS, null);
    }
    public static void setPhotos(String value)
    {
        SharedPreferenceUtils.setStringValue(mContext, XML_NAME, KEY_PHOTOS, value);
    }

    public static String getPassword() {
        return SharedPreferenceUtils.getStringValue(mContext, XML_NAME, KEY_PWD, null);
    }
    public static void setPassword(String value)
    {
        SharedPreferenceUtils.setStringValue(mContext, XML_NAME, KEY_PWD, value);
    }

    public static String getnickName() {
        return SharedPreferenceUtils.getStringValue(mContext, XML_NAME, KEY_BICKNAME, null);
    }
    public static void setnickName(String value)
    {
        SharedPreferenceUtils.setStringValue(mContext, XML_NAME, KEY_BICKNAME, value);
    }

    /**
     * Only setUserCache writes this key; there is no separate uid setter.
     */
    public static String getUid() {
        return SharedPreferenceUtils.getStringValue(mContext, XML_NAME, KEY_UID, null);
    }


    public static String geticoUrl() {
        return SharedPreferenceUtils.getStringValue(mContext, XML_NAME, KEY_USERICO, null);
    }

    public static void seticoUrl(String ico)
    {
        SharedPreferenceUtils.setStringValue(mContext, XML_NAME, KEY_USERICO, ico);
    }


    //Gender 0男,1女，默认给男
    public static boolean getGender() {

        // A missing gender defaults to "0" and returns true. Any other stored string, including
        // "1" or "", returns false.
        String gender=SharedPreferenceUtils.getStringValue(mContext, XML_NAME, KEY_GENDER, "0");

        if("0".equals(gender))
        {
            return true;
        }else {
            return  false;
        }
    }
    public static String getGenderStr()
    {
        // Reduces the value to exactly "0" or "1": anything stored other than "0" maps to "1".
        String gender=SharedPreferenceUtils.getStringValue(mContext, XML_NAME, KEY_GENDER, "0");

        if("0".equals(gender))
        {
            return "0";
        }else {
            return  "1";
        }
    }



    //清除用户缓存
    public static void clearCache() {

        // Clears the whole file, both the JSON copy and the field keys. The other caches use other
        // file names, so their data is not named here.
        SharedPreferenceUtils.clearXml(mContext,XML_NAME);
    }


}
