/*
 * Binds the two views that ZhaohuimimaActivity marks with @BindView, finding each one by id under
 * a root view and clearing them again on unbind.
 */
package com.renvivel.View;

import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvivel.R;

public class ZhaohuimimaActivity_ViewBinding implements Unbinder {
  private ZhaohuimimaActivity target;

  public ZhaohuimimaActivity_ViewBinding(ZhaohuimimaActivity target) {
    // Without an explicit root, the activity window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  public ZhaohuimimaActivity_ViewBinding(ZhaohuimimaActivity target, View source) {
    this.target = target;

    target.email_EditText = Utils.findRequiredViewAsType(source, R.id.email_EditText, "field 'email_EditText'", EditText.class);
    target.mimasheding = Utils.findRequiredViewAsType(source, R.id.mimasheding, "field 'mimasheding'", AppCompatButton.class);
  }

  @Override
  public void unbind() {
    ZhaohuimimaActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call before the fields are
    // nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.email_EditText = null;
    target.mimasheding = null;
  }
}
