/*
 * Thin wrappers over android.util.Log that print only while isPrintLog is true. That flag is
 * private and starts false. The one-argument d and e overloads build their tag from the caller's
 * class name and line number.
 */
package com.dratelor.publicutils.utils;

public class LogUtil {
    public static final String TAG = "TAG";
    public static final String TAG_WHC = "WHC";
    private static boolean isPrintLog;

    public static void v(String TAG, String msg) {
        if (isPrintLog) {
            android.util.Log.v(TAG, msg);
        }
    }

    public static void d(String msg) {
        if (isPrintLog) {
            StackTraceElement[] trace = Thread.currentThread().getStackTrace();
            // On Android, frames 0 and 1 are the VM's stack method and Thread.getStackTrace, and 2
            // is this method, so 3 is the caller. This gives a tag such as "com.example.Foo:42".
            String TAG = trace[3].getClassName() + ":" + trace[3].getLineNumber();
            android.util.Log.d(TAG, msg);
        }
    }

    public static void i(String TAG, String msg) {
        if (isPrintLog) {
            android.util.Log.i(TAG, msg);
        }
    }

    public static void w(String TAG, String msg) {
        if (isPrintLog) {
            android.util.Log.w(TAG, msg);
        }
    }

    public static void e(String TAG, String msg) {
        if (isPrintLog) {
            android.util.Log.e(TAG, msg);
        }
    }

    public static void e(String msg) {
        if (isPrintLog) {
            StackTraceElement[] trace = Thread.currentThread().getStackTrace();
            String TAG = trace[3].getClassName() + ":" + trace[3].getLineNumber();
            android.util.Log.e(TAG, msg);
        }
    }

}
