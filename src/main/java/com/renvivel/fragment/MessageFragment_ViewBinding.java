/*
 * Binds the six views of MessageFragment's layout into its fields by id, and unbind clears them
 * again.
 */
package com.renvivel.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.giveme.livt.R;
import com.renvivel.CustmView.HorizontalListView;

public class MessageFragment_ViewBinding implements Unbinder {
  private MessageFragment target;

  public MessageFragment_ViewBinding(MessageFragment target, View source) {
    this.target = target;

    // Each lookup throws, naming the quoted field, if the view is absent from source or is not of
    // the given type.
    target.rv = Utils.findRequiredViewAsType(source, R.id.message_rv, "field 'rv'", RecyclerView.class);
    target.swipeRefreshWidget = Utils.findRequiredViewAsType(source, R.id.message_swipe_refresh_widget, "field 'swipeRefreshWidget'", SwipeRefreshLayout.class);
    target.list_tuijian = Utils.findRequiredViewAsType(source, R.id.list_tuijian, "field 'list_tuijian'", LinearLayout.class);
    target.jiatuijian = Utils.findRequiredViewAsType(source, R.id.jiatuijian, "field 'jiatuijian'", ImageView.class);
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", HorizontalListView.class);
    target.no_msg = Utils.findRequiredViewAsType(source, R.id.no_msg, "field 'no_msg'", LinearLayout.class);
  }

  /**
   * Works only once: it drops target and nulls every bound field, and a second call throws
   * IllegalStateException because target is already null.
   */
  @Override
  public void unbind() {
    MessageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
    target.swipeRefreshWidget = null;
    target.list_tuijian = null;
    target.jiatuijian = null;
    target.listview = null;
    target.no_msg = null;
  }
}
