/*
 * Binds the login screen's button, uid and password inputs, their two TextInputLayout wrappers and
 * two link text views from a view tree into LoginActivity's fields, and clears them again. The
 * lookups need the activity's layout to be set first, and unbind nulls the same seven fields and
 * may run only once.
 */
package com.renvivel.View;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * Searches from the window's decor view, so each id is looked up across the whole activity
   * layout.
   */
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is absent from source or the view is not of
    // the given class, so a layout that drops or retypes one of these views fails here instead of
    // leaving a null field.
    target.btn_login = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'btn_login'", AppCompatButton.class);
    target.input_uid = Utils.findRequiredViewAsType(source, R.id.input_uid, "field 'input_uid'", TextView.class);
    target.input_password = Utils.findRequiredViewAsType(source, R.id.input_password, "field 'input_password'", EditText.class);
    target.input_uid_TextInputLayout = Utils.findRequiredViewAsType(source, R.id.input_uid_TextInputLayout, "field 'input_uid_TextInputLayout'", TextInputLayout.class);
    target.input_password_TextInputLayout = Utils.findRequiredViewAsType(source, R.id.input_password_TextInputLayout, "field 'input_password_TextInputLayout'", TextInputLayout.class);
    target.link_regist = Utils.findRequiredViewAsType(source, R.id.link_regist, "field 'link_regist'", TextView.class);
    target.zhaohui_TextView = Utils.findRequiredViewAsType(source, R.id.zhaohui_TextView, "field 'zhaohui_TextView'", TextView.class);
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // target is cleared before the fields, so a second unbind call reaches this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_login = null;
    target.input_uid = null;
    target.input_password = null;
    target.input_uid_TextInputLayout = null;
    target.input_password_TextInputLayout = null;
    target.link_regist = null;
    target.zhaohui_TextView = null;
  }
}
