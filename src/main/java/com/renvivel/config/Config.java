/*
 * Central constants for an Android client: product ids for VIP and diamond purchases, message-type
 * codes, server endpoint URLs, a shared Glide image option and screen size fields. getVip and
 * getPoints build the purchase catalog in code, getAllPayInfo joins the two, and
 * getPayFatherInfoBySku searches them. Each of these methods builds new PayInfo lists on every
 * call, so callers share no catalog state. The URL constants and optionsColor are fixed when the
 * class is first loaded.
 */
package com.renvivel.config;

import android.text.TextUtils;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.giveme.livt.R;
import com.dratelor.publicutils.BaseConfig;
import com.dratelor.publicutils.billing.PayInfo;
import com.dratelor.publicutils.cache.UserCache;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class Config extends BaseConfig {
    /**
     * 支付的id
     */
    public static final String PAYDY30 = "yu30";
    public static final String PAYDY90 = "yu90";
    public static final String PAYDY180 = "yu180";
    //月  3个月  6个月   12个月
    public static final String PAYDY365 = "yu365";

    //消息类型
    //文字
    public static final String MSGTYPE_TEXT = "1";
    //语音消息
    public static final String MSGTYPE_AUDIO = "2";
    //图片消息
    public static final String MSGTYPE_IMAGE = "3";
    //礼物消息
    public static final String MSGTYPE_GIFT = "4";
    //索要礼物消息
    public static final String MSGTYPE_SUOYAOGIFT = "5";
    //视频消息
    public static final String MSGTYPE_VIDEO = "6";

    //钻石 充值 id
    public static final String PAY_ZUAN300 = "jop300";
    public static final String PAY_ZUAN600 = "jop600";
    public static final String PAY_ZUAN1000 = "jop1000";
    public static final String PAY_ZUAN2000 = "jop2000";
    public static final String PAY_ZUAN5000 = "jop5000";
    public static final String PAY_ZUAN10000 = "jop10000";


    /**
     * The locale part is evaluated once at class load, so a default locale of English in the
     * United States gives l=en-US; a later locale change does not alter this string.
     */
    public static final String PRIVACY_URL = "https://privacy-host.example/privacy.html?l="
            + Locale.getDefault().getLanguage() + "-" + Locale.getDefault().getCountry() + "&background=d75b7d";
    public static final String TERMS_URL = "https://terms-host.example/privacy.html?l="
            + Locale.getDefault().getLanguage() + "-" + Locale.getDefault().getCountry() + "&background=d75b7d";

    /**
     * One instance is shared by every user of this field; placeholder and error both show the
     * accent color, and DiskCacheStrategy.ALL keeps both original and transformed images on disk.
     */
    public static RequestOptions optionsColor = new RequestOptions()
            .placeholder(R.color.accent)
            .error(R.color.accent)
            .diskCacheStrategy(DiskCacheStrategy.ALL);

    /**
     * Returns whatever the inherited BaseParams builds; nothing is added here.
     */
    public static Map<String, String> GetBaseParams() {
        return BaseParams();
    }

    /**
     * True unless the cached user type is exactly "3": null, empty or, say, "1" all give true,
     * while "3" gives false. The null check runs first, so equals is never called on null.
     */
    public static boolean isNotFreeUser() {
        return UserCache.getUserType() == null || TextUtils.isEmpty(UserCache.getUserType()) || !UserCache.getUserType().equals("3");
    }

    public static final String INIT_UC = "https://app-server.example/NewSys/init";
    public static final String GETUSERLIST_UC = "https://app-server.example/NewUserList/getYuanfen";
    public static final String zaixian = "https://app-server.example/NewUserList/getXiangshang";
    public static final String FUJIN_UC = "https://app-server.example/NewUserList/getNearbyUser";
    public static final String GETUSERINFO_UC = "https://app-server.example/NewSpace/userInfo";
    public static final String ADDFOLLOW_UC = "https://app-server.example/NewSpace/follow";
    public static final String CANFOLLOW_UC = "https://app-server.example/NewSpace/canFollow";
    public static final String GETSEEMELIST_UC="https://app-server.example/NewSpace/getSeeMeList";
    //我的关注
    public static final String WOGUANZHU_UC = "https://app-server.example/NewSpace/getFollowUser";
    public static final String REPORT = "https://app-server.example/NewSpace/report";

    public static final String VIPTUIJIAN = "https://app-server.example/Search/viptuijian";
    public static final String SENDMSGGIFT_UC = "https://app-server.example/Msg/sendgift";
    public static final String Shouru_UC = "https://app-server.example/Gift/";
    public static final String lianxiwomenadd = "https://app-server.example/Lianxi/add";
    public static final String SYS_PAY_SHOW = "https://app-server.example/NewSys/getpay";

    /**
     * Static ints start at 0 and stay 0 until some code assigns them, so readers must run after
     * that assignment.
     */
    public static int EXACT_SCREEN_WIDTH;
    public static int EXACT_SCREEN_HEIGHT;


    /**
     * Returns a new list each time, in the fixed order 30, 90, 180 and 365 days, with each entry
     * using one of the PAYDY ids.
     */
    public static List<PayInfo> getVip() {
        List<PayInfo> mInfos = new ArrayList<>();
        mInfos.add(new PayInfo(30, 599, PAYDY30, 599, true, 1, "30天VIP"));
        mInfos.add(new PayInfo(90, 999, PAYDY90, 999, true, 1, "90天VIP"));
        mInfos.add(new PayInfo(180, 1499, PAYDY180, 1499, true, 1, "180天VIP"));
        mInfos.add(new PayInfo(365, 1999, PAYDY365, 1999, true, 1, "365天VIP"));
        return mInfos;
    }


    /**
     * Six diamond packages in ascending order, each tied to its PAY_ZUAN id; the list is rebuilt
     * on every call.
     */
    public static List<PayInfo> getPoints() {
        List<PayInfo> mInfos = new ArrayList<>();

        mInfos.add(new PayInfo(300, 299, PAY_ZUAN300, 299, false, 3, "300鑽石"));
        mInfos.add(new PayInfo(600, 600, PAY_ZUAN600, 600, false, 3, "600鑽石"));
        mInfos.add(new PayInfo(1000, 1000, PAY_ZUAN1000, 1000, false, 3, "1000鑽石"));
        mInfos.add(new PayInfo(2000, 1799, PAY_ZUAN2000, 1799, false, 3, "2000鑽石"));
        mInfos.add(new PayInfo(5000, 4699, PAY_ZUAN5000, 4699, false, 3, "5000鑽石"));
        mInfos.add(new PayInfo(10000, 8999, PAY_ZUAN10000, 8999, false, 3, "10000鑽石"));
        return mInfos;
    }


    /**
     * VIP entries come first, then diamond entries, giving ten items; the result is a fresh list
     * the caller may change.
     */
    public static List<PayInfo> getAllPayInfo() {
        List<PayInfo> mInfos = new ArrayList<>();
        for (PayInfo payInfo : getVip()) {
            mInfos.add(payInfo);
        }
        for (PayInfo payInfo : getPoints()) {
            mInfos.add(payInfo);
        }
        return mInfos;
    }

    /**
     * Searches VIP products before diamond products and returns the first entry whose getSku
     * equals the given sku. It returns null when nothing matches, so callers must check for null.
     * Because both lists are rebuilt on each call, every call returns a new object.
     */
    public static PayInfo getPayFatherInfoBySku(String sku) {
        for (PayInfo payInfo : getVip()) {
            if (payInfo.getSku().equals(sku)) {
                return payInfo;
            }
        }
        for (PayInfo payInfo : getPoints()) {
            if (payInfo.getSku().equals(sku)) {
                return payInfo;
            }
        }
        return null;
    }
}
