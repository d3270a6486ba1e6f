/*
 * Butter Knife binding for TiaojianActivity: the constructor looks up each bound view by id under
 * a source view and assigns it to the matching activity field. unbind clears those fields.
 */
package com.renvivel.View;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class TiaojianActivity_ViewBinding implements Unbinder {
  private TiaojianActivity target;

  public TiaojianActivity_ViewBinding(TiaojianActivity target) {
    // With no source given, views are searched under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public TiaojianActivity_ViewBinding(TiaojianActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from the source view or the view is not of
    // the given class; the quoted name appears in that error.
    target.userspace_area = Utils.findRequiredViewAsType(source, R.id.userspace_area, "field 'userspace_area'", TextView.class);
    target.LinearLayout_area = Utils.findRequiredViewAsType(source, R.id.LinearLayout_area, "field 'LinearLayout_area'", LinearLayout.class);
    target.userspace_shouru = Utils.findRequiredViewAsType(source, R.id.userspace_shouru, "field 'userspace_shouru'", TextView.class);
    target.LinearLayout_shouru = Utils.findRequiredViewAsType(source, R.id.LinearLayout_shouru, "field 'LinearLayout_shouru'", LinearLayout.class);
    target.userspace_xueli = Utils.findRequiredViewAsType(source, R.id.userspace_xueli, "field 'userspace_xueli'", TextView.class);
    target.LinearLayout_xueli = Utils.findRequiredViewAsType(source, R.id.LinearLayout_xueli, "field 'LinearLayout_xueli'", LinearLayout.class);
    target.btn_baocun = Utils.findRequiredViewAsType(source, R.id.btn_baocun, "field 'btn_baocun'", AppCompatButton.class);
  }

  @Override
  public void unbind() {
    TiaojianActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userspace_area = null;
    target.LinearLayout_area = null;
    target.userspace_shouru = null;
    target.LinearLayout_shouru = null;
    target.userspace_xueli = null;
    target.LinearLayout_xueli = null;
    target.btn_baocun = null;
  }
}
