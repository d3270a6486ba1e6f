/*
 * Builds and caches a per-device ID and wraps assorted device, process, window and clipboard
 * queries. getPid looks first in system settings, then in private preferences, and only otherwise
 * builds a string from IMEI, Android ID or a random UUID plus Build fields, hashes it with toMD5
 * and stores the result. Where the result is stored depends on API level, so later calls find it
 * again in whichever of those two places applies. The remaining static methods are independent
 * one-call lookups. copy is the only one that uses the shared ContextInstance context instead of a
 * passed one.
 */
package com.dratelor.publicutils.utils;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.app.ActivityCompat;
import androidx.core.view.ViewCompat;

import com.dratelor.publicutils.ContextInstance;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

public class SystemUtil {

    // 存放在系统中的唯一设备 ID 名字
    private static final String KEY_NAME = "android_unique_device_id";

    // log id
    private static final String TAG = "DeviceIdUtils";

    /**
     * 获取设备 ID
     * 系统构建的设备
     */
    public static String getPid(Context context_)
    {
        // The application context is used for settings, preferences and telephony lookups, while
        // the permission check below still uses the caller's context.
        Context mContext = context_.getApplicationContext();

        // 首先,优先从系统中获取唯一的设备ID
        final String id = Settings.System.getString(mContext.getContentResolver(), KEY_NAME);
        // A value stored in system settings wins over everything else. Below API M this is where a
        // generated ID gets written.
        if (!TextUtils.isEmpty(id))
        {
            Log.i(TAG, "读取到唯一设备ID：" + id);
            return id;
        }

        // 其次,从缓存中获取设备ID
//  本地缓存文件中
        SharedPreferences tag = mContext.getSharedPreferences(TAG, Context.MODE_PRIVATE);
        // Both the preferences file and its key are named by TAG. The empty default means nothing
        // is saved yet. From API M on, this is where a generated ID lives.
        String lastDeviceId = tag.getString(TAG, "");
        if (!TextUtils.isEmpty(lastDeviceId))
        {
            lastDeviceId = mContext.getSharedPreferences(TAG, Context.MODE_PRIVATE).getString(TAG, "");
            Log.i(TAG, "读取到唯一设备ID：" + lastDeviceId);
            return lastDeviceId;
        }

        // 采用硬件信息和 android id 等信息拼装出来的设备ID
        final StringBuilder deviceId = new StringBuilder();

        // Stays empty when the phone service is missing, READ_PHONE_STATE is not granted or the
        // system refuses the IMEI (API 29 on), which feeds the UUID check below.
        String imeiStr = "";

        // IMEI（imei）
        TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
        // requires Manifest.permission.READ_PHONE_STATE
        if (tm != null && ActivityCompat.checkSelfPermission(context_, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED){
            try {
                imeiStr = tm.getDeviceId();
            } catch (SecurityException e) {
                // From API 29 the IMEI is refused to ordinary apps; imeiStr stays empty.
            }
            if (!TextUtils.isEmpty(imeiStr))
            {
                deviceId.append(imeiStr);
            }
        }

        // 获取 android_id
        String andoidIDStr = Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (!TextUtils.isEmpty(andoidIDStr))
        {
            deviceId.append(andoidIDStr);
        }

        // The random UUID is added only when neither IMEI nor Android ID is available. Such an ID
        // differs on every build, so it stays stable only while its stored copy survives.
        if (TextUtils.isEmpty(andoidIDStr) && TextUtils.isEmpty(imeiStr))// 如果都拿不到，生成UUID
        {
            String uuidStr = UUID.randomUUID().toString();
            deviceId.append(uuidStr);
        }

        // 硬件信息拼凑。通过 Build 获取到的手机硬件信息大多相同，无法保证唯一，因此这里仅仅作为拼接用
        deviceId.append(Build.BOARD);
        deviceId.append(Build.BOOTLOADER);
        deviceId.append(Build.BRAND);
        deviceId.append(Build.CPU_ABI);         // cpu指令集
        deviceId.append(Build.CPU_ABI2);        // cpu指令集2
        deviceId.append(Build.DEVICE);          // 设备参数
        deviceId.append(Build.DISPLAY);         // 显示屏参数
        deviceId.append(Build.FINGERPRINT);
        deviceId.append(Build.HARDWARE);        // 硬件名
        deviceId.append(Build.ID);              // 修订版本列表
        deviceId.append(Build.MODEL);
        deviceId.append(Build.MANUFACTURER);    // 硬件制造商
        deviceId.append(Build.PRODUCT);
        deviceId.append(Build.TAGS);
        deviceId.append(Build.TYPE);
        deviceId.append(Build.USER);


        // version 参数
        deviceId.append(Build.VERSION.RELEASE);
        deviceId.append(Build.VERSION.CODENAME);
        deviceId.append(Build.VERSION.INCREMENTAL);
        deviceId.append(Build.VERSION.SDK_INT);
        // 序列号
        deviceId.append(Build.SERIAL);

        // The joined string is trimmed and upper-cased before hashing, so letter case in the Build
        // values does not change the hash.
        String uniqueDeviceID = "";
        try
        {
            // 先将上面获取到的字符串MD5转换一下
            uniqueDeviceID = toMD5(deviceId.toString().trim().toUpperCase());
        } catch (NoSuchAlgorithmException e)
        {
            // 无法转换的，直接就取上面的硬件唯一值了
            uniqueDeviceID = deviceId.toString().trim().toUpperCase();
        }
        Log.i(TAG, "生成唯一设备ID：" + uniqueDeviceID);

        // 生成到系统中，供下次使用
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
        {
            // Below M the ID goes only to system settings and the preferences stay untouched. From
            // M on it goes to private preferences, saved with commit so the write has finished
            // before the method returns.
            Settings.System.putString(mContext.getContentResolver(), KEY_NAME, uniqueDeviceID);
        }
        else
        {
            // 写入到缓存中，虽然缓存可能会被清除掉，但是还是比生成对，总之能够尽量保证一样
            mContext.getSharedPreferences(TAG, Context.MODE_PRIVATE).edit().putString(TAG, uniqueDeviceID).commit();
        }
        return uniqueDeviceID;
    }

    /**
     * MD5 加密，32位
     * @param str
     * @return
     * @throws NoSuchAlgorithmException
     */
    private static String toMD5(String str) throws NoSuchAlgorithmException
    {
        // Hashes the platform-default-charset bytes of str with MD5 and writes the 16-byte digest
        // as 32 lowercase hex characters.
        MessageDigest digest = MessageDigest.getInstance("MD5");
        byte[] result = digest.digest(str.getBytes());

        StringBuilder sb = new StringBuilder();
        // Example: byte -1 masks to 255 and prints as "ff". Byte 10 prints as "a" and gets a
        // leading 0 to become "0a", so every byte takes two characters.
        for (int i = 0; i < result.length; i++)
        {
            //将每一个byte做一个与运算 0xff;
            int value = result[i] & 0xff;
            //转换成16进制字符串
            String hexString = Integer.toHexString(value);
            //保证双位16进制
            if (hexString.length() < 2)
                sb.append(0);
            sb.append(hexString);
        }
        return sb.toString();
    }

    /**
     * 获取系统语言
     * @return
     */
    public static String getSystemLanguage() {
        // Returns only the language code of the default locale, such as "en", without a country
        // part.
        return Locale.getDefault().getLanguage();
    }

    public static String getCountryZipCode(Context context){
        // Upper-cases the SIM's two-letter ISO country code, so "us" becomes "US". The result is a
        // country code, not a dialling or postal code.
        TelephonyManager phone = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return  phone.getSimCountryIso().toUpperCase();
    }

    /**
     * 获取系统显示语言列表
     * @return
     */
    public static Locale[] getSystemLanguageList() {
        // Lists every locale the runtime supports, not just those the user has chosen.
        return Locale.getAvailableLocales();
    }

    /**
     * 获取当前系统版本
     * @return
     */
    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * 获取手机型号
     * @return
     */
    public static String getSystemModel() {
        return Build.MODEL;
    }

    /**
     * 获取手机品牌
     * @return
     */
    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    /**
     * @param context
     * @return 获取手机IMEI
     */
    public static String getIMEI(Context context) {
        // No permission check is made here; the TelephonyManager call itself enforces
        // READ_PHONE_STATE.
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm != null) {
            return tm.getDeviceId();
        }
        return null;
    }

    /**
     * 检查是否后台运行
     * @param context
     * @return
     */
    public static boolean isBackground(Context context) {
        // Finds this app's own process by package name. Any importance other than
        // IMPORTANCE_FOREGROUND counts as background, and a list with no matching process gives
        // false.
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
           if (appProcess.processName.equals(context.getPackageName())) {
              if (appProcess.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                 return true;
               }
              else {
                 return false;
               }
           }
        }
        return false;
    }

    /**
     * 获取当前运行页面的类名
     * @param context
     * @return
     */
    public static String getRunningActivityName(Context context){
        // Asks for one task and reads its top activity, so the result is the class name of the
        // activity on top of the first task returned.
        ActivityManager activityManager=(ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        return activityManager.getRunningTasks(1).get(0).topActivity.getClassName();
    }

    /**
     * 设置状态栏颜色
     *
     * @param activity
     * @param color
     */
    public static void setStatusBarColor(Activity activity, int color) {
        Window window = activity.getWindow();

        // Translucent status must be cleared and system bar backgrounds enabled for the window's
        // status bar color to be drawn.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            window.setStatusBarColor(color);
        }

        View decorView = window.getDecorView();
        // Resets the system UI flags to visible, dropping any fullscreen or layout flags set
        // earlier on the decor view.
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);

        //获取内容区域的根布局
        ViewGroup rootLayout = (ViewGroup) window.findViewById(android.R.id.content);
        //通过布局中的第一个子级来获取ViewGroup
        View mChildView = rootLayout.getChildAt(0);
        // Turning off fitsSystemWindows on the first content child and requesting insets again
        // makes it lay out without status bar padding. An empty content view is skipped.
        if (mChildView != null) {
            ViewCompat.setFitsSystemWindows(mChildView, false);
            ViewCompat.requestApplyInsets(mChildView);
        }


    }

    /**
     * 复制到粘贴板
     * @param text
     */
    public static void copy(String text){
        ClipboardManager cm = (ClipboardManager) ContextInstance.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        // Takes the app-wide context from ContextInstance, so callers pass no context, and the
        // clip carries no label.
        cm.setPrimaryClip(ClipData.newPlainText(null, text));
    }
}
