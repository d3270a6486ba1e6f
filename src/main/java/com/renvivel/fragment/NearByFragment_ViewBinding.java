/*
 * Binds NearByFragment's grid and swipe layout by id, throwing with the quoted field name if
 * either view is missing or of the wrong type.
 */
package com.renvivel.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.giveme.livt.R;

public class NearByFragment_ViewBinding implements Unbinder {
  private NearByFragment target;

  public NearByFragment_ViewBinding(NearByFragment target, View source) {
    this.target = target;

    target.rv = Utils.findRequiredViewAsType(source, R.id.nearby_rv, "field 'rv'", RecyclerView.class);
    target.swipeRefreshWidget = Utils.findRequiredViewAsType(source, R.id.nearby_swipe_refresh_widget, "field 'swipeRefreshWidget'", SwipeRefreshLayout.class);
  }

  /**
   * Works only once: it nulls both fields and the target, so a second call throws
   * IllegalStateException.
   */
  @Override
  public void unbind() {
    NearByFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
    target.swipeRefreshWidget = null;
  }
}
