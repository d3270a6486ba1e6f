/*
 * Binds SettingActivity to its views. The constructor looks up each required id under a root view,
 * stores it into the activity's field, and gives clickable views a debouncing listener that
 * forwards to MyOnClick. Seven views get click listeners. Six of them are also stored in activity
 * fields; btn_loginout is only listened to, and the two switches are only stored. unbind reverses
 * all of this and can run once.
 */
package com.renvivel.View;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvivel.R;

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * This reference is set to null by unbind, and that null is how a second unbind call is
   * detected.
   */
  private SettingActivity target;

  /**
   * Each clickable view is kept in one of these private fields so that unbind can remove its
   * listener later.
   */
  private View view7f0a026d;

  private View view7f0a03e4;

  private View view7f0a01c2;

  private View view7f0a02ff;

  private View view7f0a0366;

  private View view7f0a00d0;

  private View view7f0a00eb;

  /**
   * The window's decor view is used as the search root, so every id is looked up across the whole
   * window. The content view must already be set at this point.
   */
  public SettingActivity_ViewBinding(SettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and the quoted description names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.mima_LinearLayout, "field 'mima_LinearLayout' and method 'MyOnClick'");
    target.mima_LinearLayout = Utils.castView(view, R.id.mima_LinearLayout, "field 'mima_LinearLayout'", LinearLayout.class);
    view7f0a026d = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks. It passes the clicked view on so
    // that MyOnClick can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.MyOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.youxiang_LinearLayout, "field 'youxiang_LinearLayout' and method 'MyOnClick'");
    target.youxiang_LinearLayout = Utils.castView(view, R.id.youxiang_LinearLayout, "field 'youxiang_LinearLayout'", LinearLayout.class);
    view7f0a03e4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.MyOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.guanyuwomen_LinearLayout, "field 'guanyuwomen_LinearLayout' and method 'MyOnClick'");
    target.guanyuwomen_LinearLayout = Utils.castView(view, R.id.guanyuwomen_LinearLayout, "field 'guanyuwomen_LinearLayout'", LinearLayout.class);
    view7f0a01c2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.MyOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.shanchuzhanghu_LinearLayout, "field 'shanchuzhanghu_LinearLayout' and method 'MyOnClick'");
    target.shanchuzhanghu_LinearLayout = Utils.castView(view, R.id.shanchuzhanghu_LinearLayout, "field 'shanchuzhanghu_LinearLayout'", LinearLayout.class);
    view7f0a02ff = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.MyOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tongzhi_LinearLayout, "field 'tongzhi_LinearLayout' and method 'MyOnClick'");
    target.tongzhi_LinearLayout = Utils.castView(view, R.id.tongzhi_LinearLayout, "field 'tongzhi_LinearLayout'", LinearLayout.class);
    view7f0a0366 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.MyOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bangdingyouxiang_LinearLayout, "field 'bangdingyouxiang_LinearLayout' and method 'MyOnClick'");
    target.bangdingyouxiang_LinearLayout = Utils.castView(view, R.id.bangdingyouxiang_LinearLayout, "field 'bangdingyouxiang_LinearLayout'", LinearLayout.class);
    view7f0a00d0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.MyOnClick(p0);
      }
    });
    // The switches are looked up and cast in one step. They get no listener here because
    // SettingActivity attaches its own checked-change listeners.
    target.lingsheng_switch1 = Utils.findRequiredViewAsType(source, R.id.lingsheng_switch1, "field 'lingsheng_switch1'", Switch.class);
    target.zhendong_switch1 = Utils.findRequiredViewAsType(source, R.id.zhendong_switch1, "field 'zhendong_switch1'", Switch.class);
    // SettingActivity has no field for btn_loginout, so this view is kept only in view7f0a00eb for
    // unbind.
    view = Utils.findRequiredView(source, R.id.btn_loginout, "method 'MyOnClick'");
    view7f0a00eb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.MyOnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SettingActivity target = this.target;
    // A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mima_LinearLayout = null;
    target.youxiang_LinearLayout = null;
    target.guanyuwomen_LinearLayout = null;
    target.shanchuzhanghu_LinearLayout = null;
    target.tongzhi_LinearLayout = null;
    target.bangdingyouxiang_LinearLayout = null;
    target.lingsheng_switch1 = null;
    target.zhendong_switch1 = null;

    // The anonymous listeners capture target, so removing them stops the views from keeping the
    // activity reachable.
    view7f0a026d.setOnClickListener(null);
    view7f0a026d = null;
    view7f0a03e4.setOnClickListener(null);
    view7f0a03e4 = null;
    view7f0a01c2.setOnClickListener(null);
    view7f0a01c2 = null;
    view7f0a02ff.setOnClickListener(null);
    view7f0a02ff = null;
    view7f0a0366.setOnClickListener(null);
    view7f0a0366 = null;
    view7f0a00d0.setOnClickListener(null);
    view7f0a00d0 = null;
    view7f0a00eb.setOnClickListener(null);
    view7f0a00eb = null;
  }
}
