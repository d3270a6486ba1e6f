/*
 * Fills BangdingyouxiangActivity's eight @BindView fields from a source view and clears them in
 * unbind. The one-argument constructor searches the window's decor view, so the content view must
 * already be set when it is called. Each lookup is required and typed, so a missing id or a
 * mismatched view class fails at bind time rather than later. unbind may be called once per
 * instance.
 */
package com.renvivel.View;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class BangdingyouxiangActivity_ViewBinding implements Unbinder {
  private BangdingyouxiangActivity target;

  public BangdingyouxiangActivity_ViewBinding(BangdingyouxiangActivity target) {
    // The decor view is the window's root, so any id in the activity's layout is reachable from
    // it.
    this(target, target.getWindow().getDecorView());
  }

  public BangdingyouxiangActivity_ViewBinding(BangdingyouxiangActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view is not of the requested
    // class; the quoted field name appears in that error.
    target.email_EditText = Utils.findRequiredViewAsType(source, R.id.email_EditText, "field 'email_EditText'", EditText.class);
    target.mimasheding = Utils.findRequiredViewAsType(source, R.id.mimasheding, "field 'mimasheding'", AppCompatButton.class);
    target.genghuan = Utils.findRequiredViewAsType(source, R.id.genghuan, "field 'genghuan'", AppCompatButton.class);
    target.yibangdingtip = Utils.findRequiredViewAsType(source, R.id.yibangdingtip, "field 'yibangdingtip'", TextView.class);
    target.weibangdingtip = Utils.findRequiredViewAsType(source, R.id.weibangdingtip, "field 'weibangdingtip'", TextView.class);
    target.yanzhengzhuagntai = Utils.findRequiredViewAsType(source, R.id.yanzhengzhuagntai, "field 'yanzhengzhuagntai'", TextView.class);
    target.yanzhengzhuangtai_LinearLayout = Utils.findRequiredViewAsType(source, R.id.yanzhengzhuangtai_LinearLayout, "field 'yanzhengzhuangtai_LinearLayout'", LinearLayout.class);
    // LinearLayout_mail is also required here, so the layout must contain that id even though the
    // activity's shown code never reads it.
    target.LinearLayout_mail = Utils.findRequiredViewAsType(source, R.id.LinearLayout_mail, "field 'LinearLayout_mail'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    BangdingyouxiangActivity target = this.target;
    // Clearing target first makes a repeat unbind throw at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.email_EditText = null;
    target.mimasheding = null;
    target.genghuan = null;
    target.yibangdingtip = null;
    target.weibangdingtip = null;
    target.yanzhengzhuagntai = null;
    target.yanzhengzhuangtai_LinearLayout = null;
    target.LinearLayout_mail = null;
  }
}
