/*
 * Keeps one billing presenter: the first init creates it, later calls are ignored, and getBilling
 * returns null before init.
 */
package com.dratelor.publicutils.billing;

import android.app.Application;

import java.util.List;

public class PayInstance {
    private static PayPresenter mPayPresenter;


    public static void init(Application ctx, List<PayInfo> pays){
        if (mPayPresenter==null){
            mPayPresenter = PayPresenter.getInstance(ctx,pays);
        }

    }

    public static PayPresenter getBilling() {
        return mPayPresenter;
    }
}
