/*
 * Reads cached values to decide whether interception applies.
 */
package com.dratelor.publicutils.User;

import com.dratelor.publicutils.cache.PublicCache;
import com.dratelor.publicutils.cache.UserCache;

public class UserUtils {
    /**
     * 判断是否拦截：拦截开关已开启且天数小于1
     */
    public static boolean isIntercept() {
        // && short-circuits, so the day count is parsed only when "intercept" reads "1"; a missing
        // switch defaults to "0".
        return PublicCache.getValue("intercept", "0").equals("1") && Integer.parseInt(UserCache.getDaynum()) < 1;
    }

}
