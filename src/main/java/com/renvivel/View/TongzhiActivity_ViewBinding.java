/*
 * Butter Knife binding for TongzhiActivity: the constructor assigns the two switch fields and
 * routes clicks on the mimasheding view to MyOnClick. unbind clears the fields and removes that
 * click listener.
 */
package com.renvivel.View;

import android.view.View;
import android.widget.Switch;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class TongzhiActivity_ViewBinding implements Unbinder {
  private TongzhiActivity target;

  private View mimashedingView;

  public TongzhiActivity_ViewBinding(TongzhiActivity target) {
    // With no source given, views are searched under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public TongzhiActivity_ViewBinding(final TongzhiActivity target, View source) {
    this.target = target;

    View view;
    target.lingsheng_switch1 = Utils.findRequiredViewAsType(source, R.id.lingsheng_switch1, "field 'lingsheng_switch1'", Switch.class);
    target.zhendong_switch1 = Utils.findRequiredViewAsType(source, R.id.zhendong_switch1, "field 'zhendong_switch1'", Switch.class);
    // Throws if the id is missing; the message names MyOnClick as the method that needed it.
    view = Utils.findRequiredView(source, R.id.mimasheding, "method 'MyOnClick'");
    // Kept so that unbind can detach the click listener from this view.
    mimashedingView = view;
    // DebouncingOnClickListener drops further clicks that arrive in the same frame as one already
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.MyOnClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    TongzhiActivity target = this.target;
    // A second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lingsheng_switch1 = null;
    target.zhendong_switch1 = null;

    // Removing the listener stops the view from calling into the activity after unbind.
    mimashedingView.setOnClickListener(null);
    mimashedingView = null;
  }
}
