/*
 * Returns the device id that the shared SystemUtil.getPid gives for the context.
 */
package com.renvivel.Utils;

import android.content.Context;

import com.dratelor.publicutils.utils.SystemUtil;

public class DeviceIdUtils {

    public static String getDeviceId(Context context) {
        return SystemUtil.getPid(context);
    }
}
