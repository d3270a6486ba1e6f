/*
 * Holds one process-wide Context, replaced on every init call, and a Platform created only on the
 * first call; getContext returns null before init.
 */
package com.dratelor.publicutils;

import android.content.Context;

import com.dratelor.publicutils.utils.Platform;


public class ContextInstance {
    public static Context mContext;
    public static Platform mPlatform;
    public static void init(Context context){
        mContext = context;
        if (mPlatform == null) mPlatform = Platform.get();
    }
    public static Context getContext(){
        return mContext;
    }
}
