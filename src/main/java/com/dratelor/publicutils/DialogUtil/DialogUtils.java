package com.dratelor.publicutils.DialogUtil;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import com.dratelor.publicutils.R;

/**
 * Static helpers that build and show dialogs straight away and return them, so the caller owns
 * dismissing them.
 */
public class DialogUtils {

    private static final String TAG_DATE_SELECT = "dateSelectDialog";
    private static final String TAG_DOUBLE_BUTTON = "doubleBtnDialog";
    private static final String TAG_SINGLE_BUTTON = "singleBtnDialog";
    private static final String TAG_AGE_SELECT = "ageSelectDialog";
    private static final String TAG_TWO_AGE_SELECT = "twoAgeSelectDialog";

    /**
     * 显示正在请求加载进度动画
     * @param context
     * @return
     */
    public static Dialog showLoadingDialog(Context context) {
        return showLoadingDialog(context, true);
    }

    /**
     * 显示加载进度动画，可指定是否允许取消
     * @param context
     * @param cancelable
     * @return
     */
    public static Dialog showLoadingDialog(Context context, boolean cancelable) {
        // Inflated without a parent, so the root's own layout params are dropped; the MATCH_PARENT
        // params passed to setContentView below size it instead.
        View v = LayoutInflater.from(context).inflate(R.layout.layout_loading, null);// 得到加载view
        ImageView iv = (ImageView) v.findViewById(R.id.loading_imageview);
        // Pivots at 0.5 of the view's own size, so the image spins about its centre rather than
        // its top-left corner.
        RotateAnimation animation = new RotateAnimation(0, 360,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        // One full turn every 1500 ms, repeated forever; the decelerate interpolator slows the end
        // of each turn.
        animation.setDuration(1500);
        animation.setInterpolator(new DecelerateInterpolator());
        animation.setRepeatCount(Animation.INFINITE);
        iv.startAnimation(animation);
        Dialog pdlg = new Dialog(context, android.R.style.Theme_Panel);
        pdlg.setContentView(v, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // One flag drives both the back key and touches outside the panel, so neither can close it
        // unless cancelable is true.
        pdlg.setCancelable(cancelable);
        pdlg.setCanceledOnTouchOutside(cancelable);
        pdlg.show();
        return pdlg;
    }


    /**
     * A null title, message or button text leaves that element out. A listener alone adds nothing;
     * its button needs non-null text.
     */
    public static AlertDialog showAlert(Context context, String title, String message, String buttonPositive,
                                        DialogInterface.OnClickListener listenerPositive, String buttonNeutral,
                                        DialogInterface.OnClickListener listenerNeutral, String buttonNegative,
                                        DialogInterface.OnClickListener listenerNegative, DialogInterface.OnShowListener dialogShowListener, boolean cancelable, DialogInterface.OnCancelListener onCancelListener, DialogInterface.OnDismissListener onDismissListener) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
        if (title != null) {
            dialogBuilder.setTitle(title);
        }

        if (message != null) {
            dialogBuilder.setMessage(message);
        }

        if (buttonPositive != null) {
            dialogBuilder.setPositiveButton(buttonPositive, listenerPositive);
        }

        if (buttonNeutral != null) {
            dialogBuilder.setNeutralButton(buttonNeutral, listenerNeutral);
        }

        if (buttonNegative != null) {
            dialogBuilder.setNegativeButton(buttonNegative, listenerNegative);
        }

        // The cancelable argument decides both whether the dialog can be cancelled and whether
        // onCancelListener is attached.
        dialogBuilder.setCancelable(cancelable);
        if (cancelable) {
            dialogBuilder.setOnCancelListener(onCancelListener);
        }

        AlertDialog dialog = dialogBuilder.create();

        // Without an Activity context the dialog needs a system window type to be shown
        if (!(context instanceof Activity)) {
            dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        }

        // Set even when null, which leaves the dialog with no dismiss listener.
        dialog.setOnDismissListener(onDismissListener);
        if (null != dialogShowListener) {
            dialog.setOnShowListener(dialogShowListener);
        }
        dialog.show();

        return dialog;
    }


    public static AlertDialog showAlert(Context context, String title, String message, String buttonPositive,
                                        DialogInterface.OnClickListener listenerPositive, String buttonNegative,
                                        DialogInterface.OnClickListener listenerNegative) {
        // Positive and negative buttons only. There is no neutral button and no show, cancel or
        // dismiss listener.
        return showAlert(context, title, message, buttonPositive, listenerPositive, null, null, buttonNegative, listenerNegative,null, true,null,null);
    }

    /**
     * Method to display a prompt dialog.
     *
     * @param context current app context
     * @param message message to be displayed in dialog
     * @param buttonPositive text of positive button in dialog
     * @return AlertDialog object.
     */
    public static AlertDialog showPrompt(Context context, String message, String buttonPositive) {
        // With a null listener, the button only dismisses the dialog.
        return showAlert(context, null, message, buttonPositive, null, null, null, null, null, null,true, null,null);
    }

    /**
     * Method to display a prompt dialog with button OK
     *
     * @param context current app context
     * @param message message to be displayed in dialog
     * @return AlertDialog object.
     */
    public static AlertDialog showPrompt(Context context, String message) {
        return showAlert(context, null, message, "OK", null, null, null, null, null,null, true, null,null);
    }

    /**
     * Method to display a prompt dialog with a title, a confirm and a cancel button
     *
     * @param context current app context
     * @param message message to be displayed in dialog
     * @param listener listener of the confirm button
     * @return AlertDialog object.
     */
    public static AlertDialog showPrompt(Context context, String message, DialogInterface.OnClickListener listener) {
        // Title and button texts come from string resources. Cancel has no listener, so it only
        // dismisses.
        return showAlert(context, context.getString(R.string.tishi), message,context.getString(R.string.queren),listener,null,null, context.getString(R.string.quxiao),null,null,true, null,null);
    }
}
