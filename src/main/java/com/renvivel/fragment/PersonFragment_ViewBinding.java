/*
 * Assigns each BindView field of PersonFragment by looking up its id in the given root view, and
 * clears them all again in unbind. The constructor needs the inflated layout that holds every
 * listed id. unbind may run only once; a second call throws.
 */
package com.renvivel.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.giveme.livt.R;

public class PersonFragment_ViewBinding implements Unbinder {
  /**
   * Kept so unbind can clear the same fragment's fields. It is nulled on the first unbind, which
   * is how a repeated call is detected.
   */
  private PersonFragment target;

  /**
   * findRequiredViewAsType throws as soon as an id is missing from source or has the wrong view
   * class, naming the field in the message, so a layout mismatch fails here rather than later as a
   * null view.
   */
  public PersonFragment_ViewBinding(PersonFragment target, View source) {
    this.target = target;

    target.ivUserAvatar_CircleImageView = Utils.findRequiredViewAsType(source, R.id.ivUserAvatar_CircleImageView, "field 'ivUserAvatar_CircleImageView'", ImageView.class);
    target.nickname_TextView = Utils.findRequiredViewAsType(source, R.id.nickname_TextView, "field 'nickname_TextView'", TextView.class);
    target.memo_TextView = Utils.findRequiredViewAsType(source, R.id.memo_TextView, "field 'memo_TextView'", TextView.class);
    target.zuanshi_TextView = Utils.findRequiredViewAsType(source, R.id.zuanshi_TextView, "field 'zuanshi_TextView'", TextView.class);
    target.vip_TextView = Utils.findRequiredViewAsType(source, R.id.vip_TextView, "field 'vip_TextView'", TextView.class);
    target.uid_TextView = Utils.findRequiredViewAsType(source, R.id.uid_TextView, "field 'uid_TextView'", TextView.class);
    target.yonghuziliao_LinearLayout = Utils.findRequiredViewAsType(source, R.id.yonghuziliao_LinearLayout, "field 'yonghuziliao_LinearLayout'", LinearLayout.class);
    target.kaitonghuyuan_LinearLayout = Utils.findRequiredViewAsType(source, R.id.kaitonghuyuan_LinearLayout, "field 'kaitonghuyuan_LinearLayout'", LinearLayout.class);
    target.wodexiangce_LinearLayout = Utils.findRequiredViewAsType(source, R.id.wodexiangce_LinearLayout, "field 'wodexiangce_LinearLayout'", LinearLayout.class);
    target.wodeguanzhu_LinearLayout = Utils.findRequiredViewAsType(source, R.id.wodeguanzhu_LinearLayout, "field 'wodeguanzhu_LinearLayout'", LinearLayout.class);
    target.jiaoyoushezhi_LinearLayout = Utils.findRequiredViewAsType(source, R.id.jiaoyoushezhi_LinearLayout, "field 'jiaoyoushezhi_LinearLayout'", LinearLayout.class);
    target.zuijinlaifang_LinearLayout = Utils.findRequiredViewAsType(source, R.id.zuijinlaifang_LinearLayout, "field 'zuijinlaifang_LinearLayout'", LinearLayout.class);
    target.sheding_LinearLayout = Utils.findRequiredViewAsType(source, R.id.sheding_LinearLayout, "field 'sheding_LinearLayout'", LinearLayout.class);
    target.zuanshichongzhi_LinearLayout = Utils.findRequiredViewAsType(source, R.id.zuanshichongzhi_LinearLayout, "field 'zuanshichongzhi_LinearLayout'", LinearLayout.class);
    target.wodeliwu_LinearLayout = Utils.findRequiredViewAsType(source, R.id.wodeliwu_LinearLayout, "field 'wodeliwu_LinearLayout'", LinearLayout.class);
    // The two divider fields are typed as plain View, so no class check is needed and
    // findRequiredView suffices.
    target.wodeliwu_Line = Utils.findRequiredView(source, R.id.wodeliwu_Line, "field 'wodeliwu_Line'");
    target.mymoney_LinearLayout = Utils.findRequiredViewAsType(source, R.id.mymoney_LinearLayout, "field 'mymoney_LinearLayout'", LinearLayout.class);
    target.zuanshi_LinearLayout = Utils.findRequiredViewAsType(source, R.id.zuanshi_LinearLayout, "field 'zuanshi_LinearLayout'", LinearLayout.class);
    target.vip_LinearLayout = Utils.findRequiredViewAsType(source, R.id.vip_LinearLayout, "field 'vip_LinearLayout'", LinearLayout.class);
    target.heimingdan_LinearLayout = Utils.findRequiredViewAsType(source, R.id.heimingdan_LinearLayout, "field 'heimingdan_LinearLayout'", LinearLayout.class);
    target.zuanshi_Line = Utils.findRequiredView(source, R.id.zuanshi_Line, "field 'zuanshi_Line'");
    target.text_xiugai = Utils.findRequiredViewAsType(source, R.id.text_xiugai, "field 'text_xiugai'", ImageView.class);
  }

  @Override
  public void unbind() {
    // Copied to a local before the field is cleared so the fields below can still be reached.
    PersonFragment target = this.target;
    // Raised when unbind is called a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the fragment's references to the old view hierarchy, so it is not
    // kept alive after the view is destroyed.
    target.ivUserAvatar_CircleImageView = null;
    target.nickname_TextView = null;
    target.memo_TextView = null;
    target.zuanshi_TextView = null;
    target.vip_TextView = null;
    target.uid_TextView = null;
    target.yonghuziliao_LinearLayout = null;
    target.kaitonghuyuan_LinearLayout = null;
    target.wodexiangce_LinearLayout = null;
    target.wodeguanzhu_LinearLayout = null;
    target.jiaoyoushezhi_LinearLayout = null;
    target.zuijinlaifang_LinearLayout = null;
    target.sheding_LinearLayout = null;
    target.zuanshichongzhi_LinearLayout = null;
    target.wodeliwu_LinearLayout = null;
    target.wodeliwu_Line = null;
    target.mymoney_LinearLayout = null;
    target.zuanshi_LinearLayout = null;
    target.vip_LinearLayout = null;
    target.heimingdan_LinearLayout = null;
    target.zuanshi_Line = null;
    target.text_xiugai = null;
  }
}
