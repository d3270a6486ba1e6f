/*
 * Fills the five view fields of a YanzhengyouxiangActivity from its layout by id and type, and
 * clears them again on unbind. The one-argument constructor searches the window's decor view, so
 * the content view must be set first; the two-argument form searches whatever root it is given.
 */
package com.renvivel.View;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class YanzhengyouxiangActivity_ViewBinding implements Unbinder {
  private YanzhengyouxiangActivity target;

  public YanzhengyouxiangActivity_ViewBinding(YanzhengyouxiangActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public YanzhengyouxiangActivity_ViewBinding(YanzhengyouxiangActivity target, View source) {
    this.target = target;

    // Each lookup fails with a message naming the field if the view is missing or of another type,
    // so the layout ids and field types must match.
    target.LinearLayout_code = Utils.findRequiredViewAsType(source, R.id.LinearLayout_code, "field 'LinearLayout_code'", LinearLayout.class);
    target.qingyanzhengtext = Utils.findRequiredViewAsType(source, R.id.qingyanzhengtext, "field 'qingyanzhengtext'", TextView.class);
    target.code_EditText = Utils.findRequiredViewAsType(source, R.id.code_EditText, "field 'code_EditText'", EditText.class);
    target.chongxinfasong = Utils.findRequiredViewAsType(source, R.id.chongxinfasong, "field 'chongxinfasong'", TextView.class);
    target.yanzhengtijiao = Utils.findRequiredViewAsType(source, R.id.yanzhengtijiao, "field 'yanzhengtijiao'", AppCompatButton.class);
  }

  @Override
  public void unbind() {
    YanzhengyouxiangActivity target = this.target;
    // A second unbind throws, because target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields releases the activity's hold on its views; the list must match the
    // constructor's lookups.
    target.LinearLayout_code = null;
    target.qingyanzhengtext = null;
    target.code_EditText = null;
    target.chongxinfasong = null;
    target.yanzhengtijiao = null;
  }
}
