/*
 * Fragment base that inflates the subclass layout once, binds ButterKnife views and calls
 * initView, then offers a shared loading dialog and toasts that subclasses drive through
 * showProgressDialog and dismissProgressDialog.
 */
package com.renvivel.Base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.dratelor.publicutils.DialogUtil.DialogUtils;
import com.dratelor.publicutils.utils.ToastUtils;

import butterknife.ButterKnife;

public abstract class BaseFragment extends Fragment {
    protected Activity mActivity;
    private View rootView;
    private Dialog progressDialog;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires the host context to be an Activity; any other context throws
        // ClassCastException.
        mActivity = (Activity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is built once: initView registers EventBus and activity-result launchers.
        if (rootView == null) {
            rootView = inflater.inflate(GetThisView(), container, false);
            ButterKnife.bind(this, rootView);
            initView();
        } else if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        return rootView;
    }

    protected abstract int GetThisView();

    protected abstract void initView();

    public void showProgressDialog() {
        // A new dialog is made only when none is showing, so repeated calls don't stack dialogs.
        if (progressDialog == null || !progressDialog.isShowing()) progressDialog = DialogUtils.showLoadingDialog(mActivity);
    }

    public void dismissProgressDialog() {
        if (progressDialog != null) progressDialog.dismiss();
        // Cleared so the next showProgressDialog builds a fresh dialog.
        progressDialog = null;
    }

    public void toastShow(int resId) {
        ToastUtils.init().show(resId);
    }

    public void toastShow(String text) {
        if (text != null) ToastUtils.init().show(text);
    }

    @Override
    public void onDestroy() {
        // Closes any open loading dialog before the fragment goes away.
        dismissProgressDialog();
        super.onDestroy();
    }
}
