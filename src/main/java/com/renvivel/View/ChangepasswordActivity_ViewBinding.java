/*
 * Wires ChangepasswordActivity's views and clicks: two TextViews go into fields, mima_LinearLayout
 * is stored in a field and given a click listener, and the mimasheding view gets only a listener.
 * Both listeners forward the clicked view to MyOnClick. The clickable views are kept in this
 * object so unbind() can detach their listeners after clearing the activity's fields; unbind()
 * works once and throws on a second call.
 */
package com.renvivel.View;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ChangepasswordActivity_ViewBinding implements Unbinder {
  private ChangepasswordActivity target;

  /**
   * Held only so unbind() can remove the listener set on this view.
   */
  private View mimaLinearLayoutView;

  private View mimashedingView;

  @UiThread
  public ChangepasswordActivity_ViewBinding(ChangepasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangepasswordActivity_ViewBinding(final ChangepasswordActivity target, View source) {
    this.target = target;

    View view;
    target.uid_TextView = Utils.findRequiredViewAsType(source, R.id.uid_TextView, "field 'uid_TextView'", TextView.class);
    target.mima_TextView = Utils.findRequiredViewAsType(source, R.id.mima_TextView, "field 'mima_TextView'", TextView.class);
    // Looked up untyped first because the same view is needed both as a typed field and as a
    // listener host.
    view = Utils.findRequiredView(source, R.id.mima_LinearLayout, "field 'mima_LinearLayout' and method 'MyOnClick'");
    target.mima_LinearLayout = Utils.castView(view, R.id.mima_LinearLayout, "field 'mima_LinearLayout'", LinearLayout.class);
    mimaLinearLayoutView = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, so one tap does not open two
    // dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.MyOnClick(p0);
      }
    });
    // This view has no field in the activity; it is bound only for its click.
    view = Utils.findRequiredView(source, R.id.mimasheding, "method 'MyOnClick'");
    mimashedingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.MyOnClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangepasswordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.uid_TextView = null;
    target.mima_TextView = null;
    target.mima_LinearLayout = null;

    // Listeners are detached so the views stop calling back into the activity after unbinding.
    mimaLinearLayoutView.setOnClickListener(null);
    mimaLinearLayoutView = null;
    mimashedingView.setOnClickListener(null);
    mimashedingView = null;
  }
}
