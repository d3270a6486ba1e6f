/*
 * Extends the shared SystemUtil with vibrate, which forwards the pattern and repeat index to
 * Utils.vibrate.
 */
package com.renvivel.Utils;

import android.content.Context;

public class SystemUtil extends com.dratelor.publicutils.utils.SystemUtil {

    public static void vibrate(Context context, long[] pattern, int repeat) {
        Utils.vibrate(context, pattern, repeat);
    }
}
