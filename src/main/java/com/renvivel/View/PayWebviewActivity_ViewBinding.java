/*
 * Binds PayWebviewActivity's Twebview field to the WebView with that id inside a source view,
 * which defaults to the window's decor view. unbind nulls the field, and calling unbind a second
 * time throws IllegalStateException.
 */
package com.renvivel.View;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvivel.R;

public class PayWebviewActivity_ViewBinding implements Unbinder {
  private PayWebviewActivity target;

  public PayWebviewActivity_ViewBinding(PayWebviewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PayWebviewActivity_ViewBinding(PayWebviewActivity target, View source) {
    this.target = target;

    target.Twebview = Utils.findRequiredViewAsType(source, R.id.Twebview, "field 'Twebview'", WebView.class);
  }

  @Override
  public void unbind() {
    PayWebviewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.Twebview = null;
  }
}
