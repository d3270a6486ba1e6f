// Stand-in for menupopupview's MenuPopupAdapter: supplies the item views of a PopupView.
package com.ryan.github.menupopupview;

import android.view.View;
import android.view.ViewGroup;

public abstract class MenuPopupAdapter<T> {
    public abstract View getView(ViewGroup parent, int position);

    public abstract int getItemCount();

    public abstract T getItem(int position);
}
