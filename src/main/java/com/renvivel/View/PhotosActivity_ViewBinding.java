/*
 * Binds PhotosActivity's PhotosView grid by id as a required lookup from a source view, which
 * defaults to the window's decor view. unbind drops its target first, so a repeated unbind throws.
 */
package com.renvivel.View;

import android.view.View;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvivel.R;

public class PhotosActivity_ViewBinding implements Unbinder {
  private PhotosActivity target;

  public PhotosActivity_ViewBinding(PhotosActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PhotosActivity_ViewBinding(PhotosActivity target, View source) {
    this.target = target;

    target.PhotosView = Utils.findRequiredViewAsType(source, R.id.PhotosView, "field 'PhotosView'", GridView.class);
  }

  @Override
  public void unbind() {
    PhotosActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.PhotosView = null;
  }
}
