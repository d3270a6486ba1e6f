// Stand-in for the Jiguang IMUI chat list: dp to px conversion.
package cn.jiguang.imui.utils;

import android.content.Context;

public class DisplayUtil {
    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
