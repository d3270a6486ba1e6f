/*
 * Connects MygiftsActivity's four annotated view fields to views found by id in a source view, and
 * clears them again on unbind. The one-argument constructor uses the activity window's decor view
 * as the source, so the content view must already be set. unbind nulls its target first, so a
 * second call throws instead of clearing twice.
 */
package com.renvivel.View;

import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvivel.R;
import com.opensource.svgaplayer.SVGAImageView;

public class MygiftsActivity_ViewBinding implements Unbinder {
  private MygiftsActivity target;

  public MygiftsActivity_ViewBinding(MygiftsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MygiftsActivity_ViewBinding(MygiftsActivity target, View source) {
    this.target = target;

    // Each lookup is required, so a missing id or a view of the wrong type fails here, with the
    // quoted field name in the message.
    target.shoudaoGrid = Utils.findRequiredViewAsType(source, R.id.shoudaoGrid, "field 'shoudaoGrid'", GridView.class);
    target.rl_shoudao = Utils.findRequiredViewAsType(source, R.id.rl_shoudao, "field 'rl_shoudao'", RelativeLayout.class);
    target.meiyoushoudao = Utils.findRequiredViewAsType(source, R.id.meiyoushoudao, "field 'meiyoushoudao'", TextView.class);
    target.svgaGift = Utils.findRequiredViewAsType(source, R.id.svga_gift, "field 'svgaGift'", SVGAImageView.class);
  }

  @Override
  public void unbind() {
    MygiftsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.shoudaoGrid = null;
    target.rl_shoudao = null;
    target.meiyoushoudao = null;
    target.svgaGift = null;
  }
}
