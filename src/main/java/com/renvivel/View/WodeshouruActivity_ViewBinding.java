/*
 * Looks up the WebView with id Twebview in the activity's window or a given root and stores it in
 * the activity's field; unbind nulls that field and throws if it is called a second time.
 */
package com.renvivel.View;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class WodeshouruActivity_ViewBinding implements Unbinder {
  private WodeshouruActivity target;

  public WodeshouruActivity_ViewBinding(WodeshouruActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WodeshouruActivity_ViewBinding(WodeshouruActivity target, View source) {
    this.target = target;

    // Construction fails if the layout has no WebView with this id.
    target.Twebview = Utils.findRequiredViewAsType(source, R.id.Twebview, "field 'Twebview'", WebView.class);
  }

  @Override
  public void unbind() {
    WodeshouruActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.Twebview = null;
  }
}
