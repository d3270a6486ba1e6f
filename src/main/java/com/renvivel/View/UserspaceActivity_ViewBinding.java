/*
 * Binds UserspaceActivity's view fields to views found under a root view, and later clears them.
 * The one-argument constructor uses the activity window's decor view as that root. The
 * two-argument constructor looks up each id with butterknife's Utils and assigns the matching
 * field. unbind nulls every bound field and the stored target, so a second call throws.
 */
package com.renvivel.View;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.donkingliang.banner.CustomBanner;
import com.renvivel.R;

import me.next.tagview.TagCloudView;

public class UserspaceActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity only until unbind; a null value here marks the bindings as already cleared.
   */
  private UserspaceActivity target;

  public UserspaceActivity_ViewBinding(UserspaceActivity target) {
    // The decor view contains the activity's content, so every id from the activity's layout can
    // be found under it.
    this(target, target.getWindow().getDecorView());
  }

  public UserspaceActivity_ViewBinding(UserspaceActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing under source or the view is not of the given class;
    // the quoted field name is used in that error message.
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.mBanner, "field 'mBanner'", CustomBanner.class);
    target.age_TextView = Utils.findRequiredViewAsType(source, R.id.age_TextView, "field 'age_TextView'", TextView.class);
    target.shengao_TextView = Utils.findRequiredViewAsType(source, R.id.shengao_TextView, "field 'shengao_TextView'", TextView.class);
    target.tizhong_TextView = Utils.findRequiredViewAsType(source, R.id.tizhong_TextView, "field 'tizhong_TextView'", TextView.class);
    target.zhiye_TextView = Utils.findRequiredViewAsType(source, R.id.zhiye_TextView, "field 'zhiye_TextView'", TextView.class);
    target.juzhudi_TextView = Utils.findRequiredViewAsType(source, R.id.juzhudi_TextView, "field 'juzhudi_TextView'", TextView.class);
    target.xueli_TextView = Utils.findRequiredViewAsType(source, R.id.xueli_TextView, "field 'xueli_TextView'", TextView.class);
    target.xingzuo_TextView = Utils.findRequiredViewAsType(source, R.id.xingzuo_TextView, "field 'xingzuo_TextView'", TextView.class);
    target.shouru_TextView = Utils.findRequiredViewAsType(source, R.id.shouru_TextView, "field 'shouru_TextView'", TextView.class);
    target.hunyin_TextView = Utils.findRequiredViewAsType(source, R.id.hunyin_TextView, "field 'hunyin_TextView'", TextView.class);
    target.nickname_TextView = Utils.findRequiredViewAsType(source, R.id.nickname_TextView, "field 'nickname_TextView'", TextView.class);
    target.yueta_TextView = Utils.findRequiredViewAsType(source, R.id.yueta_TextView, "field 'yueta_TextView'", TextView.class);
    target.guanzhu_TextView = Utils.findRequiredViewAsType(source, R.id.guanzhu_TextView, "field 'guanzhu_TextView'", TextView.class);
    target.sendmsg_TextView = Utils.findRequiredViewAsType(source, R.id.sendmsg_TextView, "field 'sendmsg_TextView'", TextView.class);
    target.jiaoyouxuanyan = Utils.findRequiredViewAsType(source, R.id.jiaoyouxuanyan, "field 'jiaoyouxuanyan'", LinearLayout.class);
    target.jiaoyouxuanyan_TextView = Utils.findRequiredViewAsType(source, R.id.jiaoyouxuanyan_TextView, "field 'jiaoyouxuanyan_TextView'", TextView.class);
    target.tagCloudView2 = Utils.findRequiredViewAsType(source, R.id.tagCloudView2, "field 'tagCloudView2'", TagCloudView.class);
    target.userspace_ScrollView = Utils.findRequiredViewAsType(source, R.id.userspace_ScrollView, "field 'userspace_ScrollView'", ScrollView.class);
    target.lianxifangshi_LinearLayout = Utils.findRequiredViewAsType(source, R.id.lianxifangshi_LinearLayout, "field 'lianxifangshi_LinearLayout'", LinearLayout.class);
    target.juzhudi_LinearLayout = Utils.findRequiredViewAsType(source, R.id.juzhudi_LinearLayout, "field 'juzhudi_LinearLayout'", LinearLayout.class);
    // juzhudi_Line is declared as a plain View, so it is looked up without a type check.
    target.juzhudi_Line = Utils.findRequiredView(source, R.id.juzhudi_Line, "field 'juzhudi_Line'");
    target.lianxifangshi_TextView = Utils.findRequiredViewAsType(source, R.id.lianxifangshi_TextView, "field 'lianxifangshi_TextView'", TextView.class);
    target.yifengsuo = Utils.findRequiredViewAsType(source, R.id.yifengsuo, "field 'yifengsuo'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    UserspaceActivity target = this.target;
    // Stops a second unbind and reports that the bindings are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields are null, so any activity code that runs later and
    // touches them, such as the network callback, would see null.
    target.mBanner = null;
    target.age_TextView = null;
    target.shengao_TextView = null;
    target.tizhong_TextView = null;
    target.zhiye_TextView = null;
    target.juzhudi_TextView = null;
    target.xueli_TextView = null;
    target.xingzuo_TextView = null;
    target.shouru_TextView = null;
    target.hunyin_TextView = null;
    target.nickname_TextView = null;
    target.yueta_TextView = null;
    target.guanzhu_TextView = null;
    target.sendmsg_TextView = null;
    target.jiaoyouxuanyan = null;
    target.jiaoyouxuanyan_TextView = null;
    target.tagCloudView2 = null;
    target.userspace_ScrollView = null;
    target.lianxifangshi_LinearLayout = null;
    target.juzhudi_LinearLayout = null;
    target.juzhudi_Line = null;
    target.lianxifangshi_TextView = null;
    target.yifengsuo = null;
  }
}
