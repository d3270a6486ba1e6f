/*
 * Dialog base that inflates the subclass layout without a title, lets the subclass wire it up, and
 * in onStart turns the window into a full-width, transparent sheet at the bottom of the screen.
 */
package com.renvivel.chat.DialogFragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.fragment.app.DialogFragment;

/**
 * Bottom dialog whose content comes from getLayoutResId and is wired up in setDialogContentView.
 */
public abstract class BaseDialogFragment extends DialogFragment {

    protected abstract int getLayoutResId();

    protected abstract void setDialogContentView(View view);

    /**
     * Builds the arguments bundle; onCreateView reads only cancelOutside, and the other keys are
     * left for subclasses.
     */
    protected static Bundle getDialogBundle(String title, String content, String sureText, String cancelText, boolean cancelOutside) {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("content", content);
        bundle.putString("sureText", sureText);
        bundle.putString("cancelText", cancelText);
        bundle.putBoolean("cancelOutside", cancelOutside);
        return bundle;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Requested here, before the dialog's content is set, because a window feature cannot be
        // requested after that.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Without arguments, touches outside cancel the dialog; with arguments the flag decides,
        // and a missing key counts as false.
        getDialog().setCanceledOnTouchOutside(getArguments() == null || getArguments().getBoolean("cancelOutside"));
        View view = inflater.inflate(getLayoutResId(), container, false);
        setDialogContentView(view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        // The transparent window background leaves the layout's own background as the only one
        // drawn.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
    }
}
