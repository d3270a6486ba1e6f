/*
 * Binds the views of a BuyzuanshiActivity: the constructor looks up each required view by id under
 * the given root and stores it in the activity's field, and unbind() clears those fields again.
 * The one-argument constructor searches the window's decor view, so the activity's content must
 * already be set when it runs. unbind() works once; the stored target is nulled and a second call
 * throws.
 */
package com.renvivel.View;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class BuyzuanshiActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; null here marks the bindings as cleared.
   */
  private BuyzuanshiActivity target;

  @UiThread
  public BuyzuanshiActivity_ViewBinding(BuyzuanshiActivity target) {
    // Using the decor view as root lets the lookup reach every view in the window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BuyzuanshiActivity_ViewBinding(BuyzuanshiActivity target, View source) {
    this.target = target;

    // ButterKnife throws if the id is absent or the view is not a LinearLayout, naming the quoted
    // field in the message.
    target.Buy600 = Utils.findRequiredViewAsType(source, R.id.Buy600, "field 'Buy600'", LinearLayout.class);
    target.Buy1000 = Utils.findRequiredViewAsType(source, R.id.Buy1000, "field 'Buy1000'", LinearLayout.class);
    target.Buy5000 = Utils.findRequiredViewAsType(source, R.id.Buy5000, "field 'Buy5000'", LinearLayout.class);
    target.Buy10000 = Utils.findRequiredViewAsType(source, R.id.Buy10000, "field 'Buy10000'", LinearLayout.class);
    target.Buy300 = Utils.findRequiredViewAsType(source, R.id.Buy300, "field 'Buy300'", LinearLayout.class);
    target.Buy2000 = Utils.findRequiredViewAsType(source, R.id.Buy2000, "field 'Buy2000'", LinearLayout.class);
    target.main = Utils.findRequiredViewAsType(source, R.id.main, "field 'main'", LinearLayout.class);
    target.otherpay = Utils.findRequiredViewAsType(source, R.id.otherpay, "field 'otherpay'", LinearLayout.class);
    target.tv_otherpay = Utils.findRequiredViewAsType(source, R.id.tv_otherpay, "field 'tv_otherpay'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BuyzuanshiActivity target = this.target;
    // Guards against a double unbind, which would otherwise silently re-null fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so a repeated call hits the check above.
    this.target = null;

    target.Buy600 = null;
    target.Buy1000 = null;
    target.Buy5000 = null;
    target.Buy10000 = null;
    target.Buy300 = null;
    target.Buy2000 = null;
    target.main = null;
    target.otherpay = null;
    target.tv_otherpay = null;
  }
}
