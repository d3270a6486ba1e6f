/*
 * Checks four dangerous permissions (audio, storage read/write and camera) with EasyPermissions.
 * If any is missing, it shows a rationale and requests all four. It returns true only when every
 * one is already granted; false means the request was started, and the outcome arrives later in
 * the activity's permission-result callback. The overloads differ only in the request code: the
 * first always uses 1.
 */
package com.dratelor.publicutils.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;

import pub.devrel.easypermissions.EasyPermissions;

public class PermissionsUtil {


    public static boolean getPermissions(Context context) {
        String[] PERMISSIONS = new String[]{
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA
        };

        if (!EasyPermissions.hasPermissions(context, PERMISSIONS)) {
            // The context is cast to Activity, so a non-Activity context throws ClassCastException
            // whenever a permission is missing.
            EasyPermissions.requestPermissions((Activity) context,
                    "此APP需要授權後才能繼續使用",
                    1,
                    PERMISSIONS);
            return false;
        }
        return true;
    }

    public static boolean getPermissions(Context context,int requestCode) {
        String[] PERMISSIONS = new String[]{
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA
        };

        if (!EasyPermissions.hasPermissions(context, PERMISSIONS)) {
            // The caller's requestCode comes back in the result callback, letting one activity
            // tell several requests apart.
            EasyPermissions.requestPermissions((Activity) context,
                    "此APP需要授權後才能繼續使用",
                    requestCode,
                    PERMISSIONS);
            return false;
        }
        return true;
    }

}
