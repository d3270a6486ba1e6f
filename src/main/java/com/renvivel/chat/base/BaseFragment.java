/*
 * Fragment base with a toast helper that goes through ToastUtils and does nothing for a null text.
 */
package com.renvivel.chat.base;

import androidx.fragment.app.Fragment;

import com.dratelor.publicutils.utils.ToastUtils;

public class BaseFragment extends Fragment {

    public void toastShow(String text) {
        if (text != null) {
            ToastUtils.init().show(text);
        }
    }
}
