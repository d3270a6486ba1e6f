/*
 * Fills AboutActivity's seven @BindView fields by looking up each id under a source view, and
 * clears them again in unbind. The one-argument constructor searches the window's decor view, so
 * it is only usable after the activity's content view has been set. unbind may be called once per
 * instance.
 */
package com.renvivel.View;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class AboutActivity_ViewBinding implements Unbinder {
  private AboutActivity target;

  public AboutActivity_ViewBinding(AboutActivity target) {
    // The decor view is the root of the whole window, so ids anywhere in the activity's layout are
    // found.
    this(target, target.getWindow().getDecorView());
  }

  public AboutActivity_ViewBinding(AboutActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not of the given class;
    // the quoted field name goes into that error message.
    target.version = Utils.findRequiredViewAsType(source, R.id.version, "field 'version'", TextView.class);
    target.fankui_LinearLayout = Utils.findRequiredViewAsType(source, R.id.fankui_LinearLayout, "field 'fankui_LinearLayout'", LinearLayout.class);
    target.yinsixieyi_LinearLayout = Utils.findRequiredViewAsType(source, R.id.yinsixieyi_LinearLayout, "field 'yinsixieyi_LinearLayout'", LinearLayout.class);
    target.terms_LinearLayout = Utils.findRequiredViewAsType(source, R.id.terms_LinearLayout, "field 'terms_LinearLayout'", LinearLayout.class);
    target.banbenshengji_LinearLayout = Utils.findRequiredViewAsType(source, R.id.banbenshengji_LinearLayout, "field 'banbenshengji_LinearLayout'", LinearLayout.class);
    target.main3 = Utils.findRequiredViewAsType(source, R.id.main3, "field 'main3'", LinearLayout.class);
    target.myemail = Utils.findRequiredViewAsType(source, R.id.myemail, "field 'myemail'", TextView.class);
  }

  @Override
  public void unbind() {
    AboutActivity target = this.target;
    // target is set to null before the fields are cleared, so a second unbind call hits this check
    // and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.version = null;
    target.fankui_LinearLayout = null;
    target.yinsixieyi_LinearLayout = null;
    target.terms_LinearLayout = null;
    target.banbenshengji_LinearLayout = null;
    target.main3 = null;
    target.myemail = null;
  }
}
