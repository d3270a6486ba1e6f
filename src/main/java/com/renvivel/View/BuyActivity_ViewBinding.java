/*
 * Fills BuyActivity's seven @BindView fields from a source view and clears them in unbind. The
 * one-argument constructor searches the window's decor view, so it needs the content view to be
 * set first. unbind may run once per instance.
 */
package com.renvivel.View;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class BuyActivity_ViewBinding implements Unbinder {
  private BuyActivity target;

  public BuyActivity_ViewBinding(BuyActivity target) {
    // The decor view is the window's root, so every id in activity_buy is found from it.
    this(target, target.getWindow().getDecorView());
  }

  public BuyActivity_ViewBinding(BuyActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another class, so the layout must
    // contain every one of these ids.
    target.Buy30 = Utils.findRequiredViewAsType(source, R.id.Buy30, "field 'Buy30'", LinearLayout.class);
    target.Buy90 = Utils.findRequiredViewAsType(source, R.id.Buy90, "field 'Buy90'", LinearLayout.class);
    target.Buy180 = Utils.findRequiredViewAsType(source, R.id.Buy180, "field 'Buy180'", LinearLayout.class);
    target.Buy365 = Utils.findRequiredViewAsType(source, R.id.Buy365, "field 'Buy365'", LinearLayout.class);
    target.otherpay = Utils.findRequiredViewAsType(source, R.id.otherpay, "field 'otherpay'", LinearLayout.class);
    target.tv_otherpay = Utils.findRequiredViewAsType(source, R.id.tv_otherpay, "field 'tv_otherpay'", TextView.class);
    target.main = Utils.findRequiredViewAsType(source, R.id.main, "field 'main'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    BuyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled before the fields, so a second unbind throws at the check above.
    this.target = null;

    target.Buy30 = null;
    target.Buy90 = null;
    target.Buy180 = null;
    target.Buy365 = null;
    target.otherpay = null;
    target.tv_otherpay = null;
    target.main = null;
  }
}
