/*
 * Fills HomeFragment's annotated view fields from a root view and clears them again. The
 * constructor looks up each id and casts it to the field's type, and unbind sets every field to
 * null.
 */
package com.renvivel.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.giveme.livt.R;
import com.renvivel.swipe.SwipeFlingBottomLayout;
import com.zc.swiple.SwipeFlingView;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  /**
   * findRequiredViewAsType throws when an id is absent or has the wrong type, and the quoted field
   * text names the field in that error, so the layout must contain all nine views.
   */
  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    target.mSwipeFlingView = Utils.findRequiredViewAsType(source, R.id.frame, "field 'mSwipeFlingView'", SwipeFlingView.class);
    target.mBottomLayout = Utils.findRequiredViewAsType(source, R.id.swipe_fling_bottom, "field 'mBottomLayout'", SwipeFlingBottomLayout.class);
    target.tab = Utils.findRequiredViewAsType(source, R.id.tab, "field 'tab'", LinearLayout.class);
    target.xianshang_TextView = Utils.findRequiredViewAsType(source, R.id.xianshang_TextView, "field 'xianshang_TextView'", TextView.class);
    target.xiehou_TextView = Utils.findRequiredViewAsType(source, R.id.xiehou_TextView, "field 'xiehou_TextView'", TextView.class);
    target.xianshang_content = Utils.findRequiredViewAsType(source, R.id.xianshang_content, "field 'xianshang_content'", RelativeLayout.class);
    target.xiehou_content = Utils.findRequiredViewAsType(source, R.id.xiehou_content, "field 'xiehou_content'", RelativeLayout.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.nearby_rv, "field 'rv'", RecyclerView.class);
    target.swipeRefreshWidget = Utils.findRequiredViewAsType(source, R.id.nearby_swipe_refresh_widget, "field 'swipeRefreshWidget'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point any HomeFragment code that touches these view fields, including late
    // network callbacks, sees null.
    target.mSwipeFlingView = null;
    target.mBottomLayout = null;
    target.tab = null;
    target.xianshang_TextView = null;
    target.xiehou_TextView = null;
    target.xianshang_content = null;
    target.xiehou_content = null;
    target.rv = null;
    target.swipeRefreshWidget = null;
  }
}
