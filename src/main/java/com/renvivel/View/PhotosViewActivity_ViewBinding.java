/*
 * Binds PhotosViewActivity's mBanner to the CustomBanner with that id in a source view, by default
 * the window's decor view. unbind nulls both the field and its own target, and throws if it is
 * called again.
 */
package com.renvivel.View;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.donkingliang.banner.CustomBanner;
import com.renvivel.R;

public class PhotosViewActivity_ViewBinding implements Unbinder {
  private PhotosViewActivity target;

  public PhotosViewActivity_ViewBinding(PhotosViewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PhotosViewActivity_ViewBinding(PhotosViewActivity target, View source) {
    this.target = target;

    target.mBanner = Utils.findRequiredViewAsType(source, R.id.mBanner, "field 'mBanner'", CustomBanner.class);
  }

  @Override
  public void unbind() {
    PhotosViewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBanner = null;
  }
}
