/*
 * Binds the views of a WanshanActivity layout to that activity's fields and later releases them.
 * Construction looks up each view by id in the given root, or in the window's decor view, and
 * stores it in the matching field. unbind clears the same fields and may be called only once.
 */
package com.renvivel.View;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class WanshanActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind and is null afterwards, which is how a second unbind is
   * detected.
   */
  private WanshanActivity target;

  /**
   * Searches the window's decor view, so the activity's content view must already be set when this
   * binding is built.
   */
  public WanshanActivity_ViewBinding(WanshanActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WanshanActivity_ViewBinding(WanshanActivity target, View source) {
    this.target = target;

    // Each lookup needs a view with this id and type; the quoted field name only feeds the failure
    // message, so a missing or wrongly typed view fails here at construction rather than later as
    // a null field.
    target.area_LinearLayout = Utils.findRequiredViewAsType(source, R.id.area_LinearLayout, "field 'area_LinearLayout'", LinearLayout.class);
    target.age_LinearLayout = Utils.findRequiredViewAsType(source, R.id.age_LinearLayout, "field 'age_LinearLayout'", LinearLayout.class);
    target.area_TextView = Utils.findRequiredViewAsType(source, R.id.area_TextView, "field 'area_TextView'", TextView.class);
    target.age_TextView = Utils.findRequiredViewAsType(source, R.id.age_TextView, "field 'age_TextView'", TextView.class);
    target.link_login = Utils.findRequiredViewAsType(source, R.id.link_login, "field 'link_login'", TextView.class);
    // age_Line is fetched as a plain View with no cast, so any view type with this id is accepted.
    target.age_Line = Utils.findRequiredView(source, R.id.age_Line, "field 'age_Line'");
    target.btn_signup = Utils.findRequiredViewAsType(source, R.id.btn_signup, "field 'btn_signup'", AppCompatButton.class);
    target.ivUserAvatar_CircleImageView = Utils.findRequiredViewAsType(source, R.id.ivUserAvatar_CircleImageView, "field 'ivUserAvatar_CircleImageView'", com.renvivel.Utils.CircleImageView.class);
    target.height_LinearLayout = Utils.findRequiredViewAsType(source, R.id.height_LinearLayout, "field 'height_LinearLayout'", LinearLayout.class);
    target.height_TextView = Utils.findRequiredViewAsType(source, R.id.height_TextView, "field 'height_TextView'", TextView.class);
    target.weight_LinearLayout = Utils.findRequiredViewAsType(source, R.id.weight_LinearLayout, "field 'weight_LinearLayout'", LinearLayout.class);
    target.weight_TextView = Utils.findRequiredViewAsType(source, R.id.weight_TextView, "field 'weight_TextView'", TextView.class);
    target.hunyin_LinearLayout = Utils.findRequiredViewAsType(source, R.id.hunyin_LinearLayout, "field 'hunyin_LinearLayout'", LinearLayout.class);
    target.hunyin_TextView = Utils.findRequiredViewAsType(source, R.id.hunyin_TextView, "field 'hunyin_TextView'", TextView.class);
  }

  @Override
  public void unbind() {
    WanshanActivity target = this.target;
    // target is nulled before the fields are cleared, so a repeat call throws instead of touching
    // a released activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to the views; this list mirrors the
    // lookups in the constructor and has to stay in step with them when a field is added or
    // removed.
    target.area_LinearLayout = null;
    target.age_LinearLayout = null;
    target.area_TextView = null;
    target.age_TextView = null;
    target.link_login = null;
    target.age_Line = null;
    target.btn_signup = null;
    target.ivUserAvatar_CircleImageView = null;
    target.height_LinearLayout = null;
    target.height_TextView = null;
    target.weight_LinearLayout = null;
    target.weight_TextView = null;
    target.hunyin_LinearLayout = null;
    target.hunyin_TextView = null;
  }
}
