/*
 * Binds RegistActivity's annotated view fields from a root view and clears them again. Each field
 * is found by its id and cast to its declared type through Butter Knife's required-view lookup,
 * and unbind() nulls the same fields once.
 */
package com.renvivel.View;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvivel.R;

public class RegistActivity_ViewBinding implements Unbinder {
  private RegistActivity target;

  /**
   * Uses the activity window's decor view as the root, so the ids are searched across the whole
   * window.
   */
  public RegistActivity_ViewBinding(RegistActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RegistActivity_ViewBinding(RegistActivity target, View source) {
    this.target = target;

    // A required lookup fails when an id is missing from the layout or the view has another type,
    // and the quoted field name appears in that error. btn_signup has no entry here; initView
    // finds it itself.
    target.input_name = Utils.findRequiredViewAsType(source, R.id.input_name, "field 'input_name'", EditText.class);
    target.age_LinearLayout = Utils.findRequiredViewAsType(source, R.id.age_LinearLayout, "field 'age_LinearLayout'", LinearLayout.class);
    target.age_TextView = Utils.findRequiredViewAsType(source, R.id.age_TextView, "field 'age_TextView'", TextView.class);
    target.link_xieyi = Utils.findRequiredViewAsType(source, R.id.link_xieyi, "field 'link_xieyi'", TextView.class);
    target.link_terms = Utils.findRequiredViewAsType(source, R.id.link_terms, "field 'link_terms'", TextView.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.checkBox, "field 'checkBox'", CheckBox.class);
    target.area_LinearLayout = Utils.findRequiredViewAsType(source, R.id.area_LinearLayout, "field 'area_LinearLayout'", LinearLayout.class);
    target.area_TextView = Utils.findRequiredViewAsType(source, R.id.area_TextView, "field 'area_TextView'", TextView.class);
    target.sex_LinearLayout = Utils.findRequiredViewAsType(source, R.id.sex_LinearLayout, "field 'sex_LinearLayout'", LinearLayout.class);
    target.sex_TextView = Utils.findRequiredViewAsType(source, R.id.sex_TextView, "field 'sex_TextView'", TextView.class);
    target.link_login = Utils.findRequiredViewAsType(source, R.id.link_login, "field 'link_login'", TextView.class);
  }

  @Override
  public void unbind() {
    RegistActivity target = this.target;
    // target is cleared before the fields are, so a second unbind() throws instead of running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.input_name = null;
    target.age_LinearLayout = null;
    target.age_TextView = null;
    target.link_xieyi = null;
    target.link_terms = null;
    target.checkBox = null;
    target.area_LinearLayout = null;
    target.area_TextView = null;
    target.sex_LinearLayout = null;
    target.sex_TextView = null;
    target.link_login = null;
  }
}
