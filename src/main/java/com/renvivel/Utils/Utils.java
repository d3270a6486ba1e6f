/*
 * Extends BaseUtils with the app version name, a null-or-empty list test and vibration.
 */
package com.renvivel.Utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Vibrator;

import com.dratelor.publicutils.BaseUtils;

import java.util.List;

public class Utils extends BaseUtils {

    public static String getVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Null when the package manager cannot find this package.
            return null;
        }
    }

    public static boolean isListEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }

    /**
     * The pattern holds alternating off and on durations in milliseconds; repeat is the index to
     * loop from, or -1 to play once.
     */
    public static void vibrate(Context context, long[] pattern, int repeat) {
        ((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(pattern, repeat);
    }
}
