/*
 * Base for screens: onCreate inflates the subclass layout, binds ButterKnife fields, then calls
 * initView. The class tracks at most one loading dialog, which onDestroy closes.
 */
package com.renvivel.Base;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.dratelor.publicutils.DialogUtil.DialogUtils;
import com.dratelor.publicutils.utils.ToastUtils;

import butterknife.ButterKnife;

public abstract class BaseActivity extends AppCompatActivity {
    protected Activity mActivity;
    private Dialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        setContentView(getLayoutResId());
        // Must follow setContentView so the views exist to bind, and must come before initView,
        // which may use the bound fields.
        ButterKnife.bind(this);
        initView();
    }

    protected abstract int getLayoutResId();

    protected abstract void initView();

    public void showProgressDialog() {
        // Creates a new dialog only when none is showing, so repeated calls do not stack dialogs.
        if (progressDialog == null || !progressDialog.isShowing()) progressDialog = DialogUtils.showLoadingDialog(this);
    }

    public void dismissProgressDialog() {
        if (progressDialog != null) progressDialog.dismiss();
        progressDialog = null;
    }

    public void toastShow(int resId) {
        ToastUtils.init().show(resId);
    }

    public void toastShow(String text) {
        // A null text shows no toast.
        if (text != null) ToastUtils.init().show(text);
    }

    @Override
    protected void onDestroy() {
        dismissProgressDialog();
        super.onDestroy();
    }
}
