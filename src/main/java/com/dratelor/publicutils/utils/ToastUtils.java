/*
 * Shows colored short toasts through one shared Toast. init stores the application context in a
 * static field and returns an instance whose show methods use it, so init must run first. Each
 * show restyles the text, reuses or creates the Toast and places it near the bottom. cancel hides
 * it and clears the shared reference.
 */
package com.dratelor.publicutils.utils;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.dratelor.publicutils.ContextInstance;
import com.dratelor.publicutils.R;

public class ToastUtils {
    /**
     * A single shared Toast, so a new message replaces the one showing instead of queueing behind
     * it.
     */
    private static Toast toast;//Toast吐司对象
    private static Context context;
    //默认信息颜色
    private static int messageColor = R.color.base_222230;

    /**
     * 私有构造防止外部new本对象
     */
    private ToastUtils() {

    }

    /**
     * 初始化上下文
     *
     * @return
     */
    public static ToastUtils init() {
        // Must run before any show call, which reads this static context. Keeping the application
        // context avoids holding on to an activity.
        context = ContextInstance.getContext().getApplicationContext();
        return new ToastUtils();
    }

    /**
     * 显示文字
     *
     * @param resId 文字id
     */
    public void show(int resId) {
        ToastUtils.showToast(context, context.getString(resId), Toast.LENGTH_SHORT);
    }

    /**
     * 显示文字
     *
     * @param text 文本
     */
    public void show(String text) {
        ToastUtils.showToast(context, text, Toast.LENGTH_SHORT);

    }

    /**
     * 展示吐司
     * @param context
     * @param text
     * @param time
     */
    private static void showToast(Context context, String text, int time) {
        SpannableString textMessage = new SpannableString(text);
        // The whole text gets the messageColor resource as its foreground color.
        textMessage.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, messageColor)), 0, textMessage.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (toast == null) {
            toast = Toast.makeText(context, textMessage, time);
        } else {
            toast.setText(textMessage);
            toast.setDuration(time);
        }
        //位置底部居中
        toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 200);
        toast.show();
    }

    /**
     * 銷毀吐司，直接隱藏
     */
    public static void cancel() {
        if (toast != null) {
            toast.cancel();
            //置空，下次顯示時重建新的Toast
            toast = null;
        }
    }

}
