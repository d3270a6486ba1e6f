/*
 * Binds MainActivity's toolbar right-hand text, gift SVGA view and the three banner views (layout,
 * image, title) into its fields from a view tree, and clears them on unbind. The activity's layout
 * must be set first, since a missing or wrongly typed view throws during construction.
 */
package com.renvivel.View;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.opensource.svgaplayer.SVGAImageView;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  /**
   * Searches from the window's decor view, which covers the whole activity layout.
   */
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.toolbar_right_TextView = Utils.findRequiredViewAsType(source, R.id.toolbar_right_TextView, "field 'toolbar_right_TextView'", TextView.class);
    target.svgaGift = Utils.findRequiredViewAsType(source, R.id.svga_gift, "field 'svgaGift'", SVGAImageView.class);
    target.tip_LinearLayout = Utils.findRequiredViewAsType(source, R.id.tip_LinearLayout, "field 'tip_LinearLayout'", LinearLayout.class);
    target.tip_ImageView = Utils.findRequiredViewAsType(source, R.id.tip_ImageView, "field 'tip_ImageView'", ImageView.class);
    target.tiptitle_TextView = Utils.findRequiredViewAsType(source, R.id.tiptitle_TextView, "field 'tiptitle_TextView'", TextView.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // target is nulled before the fields, so a repeated unbind throws here instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar_right_TextView = null;
    target.svgaGift = null;
    target.tip_LinearLayout = null;
    target.tip_ImageView = null;
    target.tiptitle_TextView = null;
  }
}
