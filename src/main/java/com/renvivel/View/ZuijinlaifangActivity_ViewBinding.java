/*
 * Binds the RecyclerView, the SwipeRefreshLayout and the empty-state layout of
 * ZuijinlaifangActivity by id under a root view, and nulls them on unbind. Binding fails if a
 * required view is missing or has another type.
 */
package com.renvivel.View;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvivel.R;

public class ZuijinlaifangActivity_ViewBinding implements Unbinder {
  private ZuijinlaifangActivity target;

  public ZuijinlaifangActivity_ViewBinding(ZuijinlaifangActivity target) {
    // The one-argument form searches the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public ZuijinlaifangActivity_ViewBinding(ZuijinlaifangActivity target, View source) {
    this.target = target;

    target.rv = Utils.findRequiredViewAsType(source, R.id.message_rv, "field 'rv'", RecyclerView.class);
    target.swipeRefreshWidget = Utils.findRequiredViewAsType(source, R.id.message_swipe_refresh_widget, "field 'swipeRefreshWidget'", SwipeRefreshLayout.class);
    target.no_msg = Utils.findRequiredViewAsType(source, R.id.no_msg, "field 'no_msg'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ZuijinlaifangActivity target = this.target;
    // Unbinding twice throws, since the target reference is dropped on the first call before its
    // three fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
    target.swipeRefreshWidget = null;
    target.no_msg = null;
  }
}
