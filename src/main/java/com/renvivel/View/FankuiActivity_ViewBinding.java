/*
 * Looks up the text box and submit button of FankuiActivity by id, checks their types and stores
 * them on the activity. unbind clears both fields and throws if it is called a second time.
 */
package com.renvivel.View;

import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class FankuiActivity_ViewBinding implements Unbinder {
  private FankuiActivity target;

  public FankuiActivity_ViewBinding(FankuiActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FankuiActivity_ViewBinding(FankuiActivity target, View source) {
    this.target = target;

    target.editText_jiaoyouxuanyan = Utils.findRequiredViewAsType(source, R.id.editText_jiaoyouxuanyan, "field 'editText_jiaoyouxuanyan'", EditText.class);
    target.tijiao = Utils.findRequiredViewAsType(source, R.id.tijiao, "field 'tijiao'", AppCompatButton.class);
  }

  @Override
  public void unbind() {
    FankuiActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a repeated unbind hits the null check above.
    this.target = null;

    target.editText_jiaoyouxuanyan = null;
    target.tijiao = null;
  }
}
