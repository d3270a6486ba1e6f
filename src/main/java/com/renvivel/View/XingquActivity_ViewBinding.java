/*
 * Binds the two TagCloudView fields of XingquActivity by id from the window's decor view or a
 * given root, and nulls them on unbind, which throws if repeated.
 */
package com.renvivel.View;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import me.next.tagview.TagCloudView;

public class XingquActivity_ViewBinding implements Unbinder {
  private XingquActivity target;

  public XingquActivity_ViewBinding(XingquActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public XingquActivity_ViewBinding(XingquActivity target, View source) {
    this.target = target;

    // Both clouds must be present in the layout: the upper one lists the catalogue, and the lower
    // one the user's picks.
    target.tagCloudView1 = Utils.findRequiredViewAsType(source, R.id.tagCloudView1, "field 'tagCloudView1'", TagCloudView.class);
    target.tagCloudView2 = Utils.findRequiredViewAsType(source, R.id.tagCloudView2, "field 'tagCloudView2'", TagCloudView.class);
  }

  @Override
  public void unbind() {
    XingquActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tagCloudView1 = null;
    target.tagCloudView2 = null;
  }
}
