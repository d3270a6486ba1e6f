/*
 * Central table of server endpoint URLs and related keys, plus the builder for the parameters sent
 * with requests. Most endpoints are final strings formed by appending a path to BASE_UC. A few
 * early ones are full literals in non-final static fields, so any code may reassign them at
 * runtime. BaseParams reads client details from ClientCache, the SDK level, the BuildConfig
 * product codes and SystemUtil. It packs them into one JSON string and adds the user token from
 * UserCache when there is one.
 */
package com.dratelor.publicutils;

import android.os.Build;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.dratelor.publicutils.cache.ClientCache;
import com.dratelor.publicutils.cache.UserCache;
import com.dratelor.publicutils.utils.SystemUtil;

import java.util.HashMap;
import java.util.Map;


public class BaseConfig {

  /**
   * Non-final, like the other fields up to Setting_getUsersig, so callers read whatever value was
   * last assigned, which may not be this literal.
   */
  public static String GETUSERINFO = "https://api.service.example/Space/pgetuserinfo";

  public static String Country_countrylist = "https://api.service.example/Country/countrylist";
  public static String Country_regionlist = "https://api.service.example/Country/regionlist";
  /**
   * A cache key name, not a URL, unlike its neighbours.
   */
  public static String GiftCacheKey = "GiftList";
  public static String Gift_Lists = "https://api.service.example/Gift/Lists";
  public  static  String IMSDKAPPID="TVRRd2Y4yMTRlMjJlNjg2MjVhNTg4OGM0Yzc3NWVhNTRmMWMyTURFeU9ERTRNdz09Cg==";
  public static String HTTPSING="K";
    public static String KEFUUID="1000";
    public  static  String ImMsg_SendMsg="https://api.service.example/ImMsg/SendMsg";
    public  static  String ImMsg_uploadfile="https://api.service.example/ImMsg/uploadfile";

    public static String Setting_getUsersig="https://api.service.example/Setting/getUsersig";

  /**
   * Every final endpoint below is a constant expression built on this base, so changing it changes
   * all of them at build time.
   */
  public final static String BASE_UC = "https://api.service.example/";
  public final static String CONFIGURL = BASE_UC + "Tuiguang/getConfig";
  public final static String FUJIN_UC = BASE_UC + "Tuiguang/home";
  public final static String WOGUANZHU_UC = BASE_UC + "User/getFollowUser";
  public final static String ADDFOLLOW_UC = BASE_UC + "Space/follow";
  public final static String CANFOLLOW_UC = BASE_UC + "Space/canFollow";
  public final static String GETGIFTLIST_UC = BASE_UC + "Gift/ListsNew";
  public final static String GETSEEMELIST_UC = BASE_UC + "Space/getSeeMeList";
  public final static String UPDATEAPP_UC = BASE_UC + "Sys/checkRefresh";
  public static final String INIT_UC = BASE_UC + "Sys/parameterinit";
  public static final String PRIVACY_UC = BASE_UC + "zc.html";
  public static final String HUODONG_UC = BASE_UC + "/Huodong?uid=";
  public static final String Shouru_UC = BASE_UC + "/Meilizhi?uid=";

  /**
   * Format string taking two arguments in order: the subscription SKU, then the package name.
   */
  public final static String PLAY_STORE_SUBSCRIPTION_DEEPLINK_URL = "https://play.google.com/store/account/subscriptions?sku=%s&package=%s";
  public final static String PLAY_STORE_SUBSCRIPTION_URL = "https://play.google.com/store/account/subscriptions";

  public static final String GETUSERINFO_UC = BASE_UC + "Space/userInfo";

  public  static final String UserGuanlianadd = BASE_UC + "UserGuanlian/add";
  public  static final String UserGuanlianedit = BASE_UC + "UserGuanlian/edit";
  public  static final String GUANLIANYONGHUDELETE = BASE_UC + "UserGuanlian/delete";
  public  static final String GUANLIANYONGHU = BASE_UC + "UserGuanlian/getUserList";

  public static final String Space_mygiftslist=BASE_UC+"Space/mygiftslist";
  public static final String Service_pay=BASE_UC+"Service/pay";
  public final static String User_send_code = BASE_UC + "User/send_code";
  public final static String User_register = BASE_UC + "User/register";
  public final static String User_login = BASE_UC + "User/login";
  public final static String User_getPwd = BASE_UC + "User/getPwd";
  public final static String User_bindemail = BASE_UC + "User/bindemail";
  public final static String User_bindemail_verification = BASE_UC + "User/bindemail_verification";
  public final static String Setting_modifyPwd = BASE_UC + "Setting/modifyPwd";
  public static final String Setting_delete_user = BASE_UC+"Setting/delete_user";
  public final static String Setting_uploadMyInfo= BASE_UC + "Setting/uploadMyInfo";
  public final static String Photo_uploadPhotos = BASE_UC+"Photo/uploadPhotos";
  public final static String Photo_deleteImg = BASE_UC+"Photo/deleteImg";
  public final static String Photo_uploadImg = BASE_UC+"Photo/uploadImg";

  public final static String Sys_UpError = BASE_UC+"Sys/UpError";


  public final static String DYNAMIC_GET_LIST=BASE_UC+"Dynamic/get_list";
  public final static String DYNAMIC_GET_MY_LIST=BASE_UC+"Dynamic/get_my_list";
  public final static String DYNAMIC_ADD_DYNAMIC=BASE_UC+"Dynamic/add";
  public final static String DYNAMIC_ADD_SUPPORT=BASE_UC+"Dynamic/add_support";
  public final static String DYNAMIC_ADD_COMMENT=BASE_UC+"Dynamic/add_comment";
  public final static String DYNAMIC_DELETE_DYNAMIC=BASE_UC+"Dynamic/delete";





  /**
   * Builds the map sent with requests. Each call reads the caches afresh, so values changed in
   * ClientCache or UserCache show up on the next call.
   */
  public static Map<String, String> BaseParams() {
    String version = ClientCache.getVersion();
    String phonetype = ClientCache.getPhoneinfo();
    String android_version = String.valueOf(Build.VERSION.SDK_INT);
    String language = ClientCache.getLanguage();
    String country = ClientCache.getCountry();
    String product = BuildConfig.product;
    String product_id = BuildConfig.product_ext;
    String pid = ClientCache.getPid();
    String fid = SystemUtil.getSystemVersion();

    // The map is typed Object so fastjson can serialize it; with its default settings fastjson
    // leaves out entries whose value is null rather than writing them as null.
    Map<String, Object> platform_params = new HashMap<>();
    platform_params.put("version", version);
    platform_params.put("phonetype", phonetype);
    platform_params.put("android_version", android_version);
    platform_params.put("language", language);
    platform_params.put("country", country);
    platform_params.put("product", product);
    platform_params.put("product_id", product_id);
    platform_params.put("pid", pid);
    platform_params.put("fid", fid);
    // All nine client fields travel as one JSON string under the single key platformInfo; for
    // example, product carries BuildConfig.product, 20304, inside that string.
    String platformInfo = JSON.toJSONString(platform_params);
    Map<String, String> params = new HashMap<>();
    // The token key is added only for a non-null, non-empty token, so the result has one entry
    // (platformInfo) without a token and two with one.
    if(UserCache.getToken()!=null&&!TextUtils.isEmpty(UserCache.getToken()))
      params.put("token", UserCache.getToken());
    params.put("platformInfo", platformInfo);
    return params;
  }
}
