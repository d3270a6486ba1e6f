/*
 * Binds the views of EditUserInfoActivity's layout to that activity's fields and wires one click
 * handler. The constructor looks up each view by id under a root view, checks its type and stores
 * it on the target. Only the nickname row gets a listener, and that listener calls showInputDialog
 * on the target. unbind reverses this: it nulls every bound field and detaches the listener. It
 * may run only once per binding, because a second call throws.
 */
package com.renvivel.View;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class EditUserInfoActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled. unbind sets it to null, and that null is how a repeated
   * unbind is detected.
   */
  private EditUserInfoActivity target;

  /**
   * The nickname row is kept here so unbind can still reach it to detach its click listener after
   * the target's field has been cleared.
   */
  private View nickNameView;

  /**
   * Uses the window's decor view as the root, so any view in the activity's content can be found.
   */
  public EditUserInfoActivity_ViewBinding(EditUserInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EditUserInfoActivity_ViewBinding(final EditUserInfoActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent under source or if the view is not of the requested
    // class. The quoted text names the field in that error, so a layout that drops or retypes a
    // view fails here rather than later with a null field.
    target.userspace_nickName = Utils.findRequiredViewAsType(source, R.id.userspace_nickName, "field 'userspace_nickName'", TextView.class);
    target.userspace_area = Utils.findRequiredViewAsType(source, R.id.userspace_area, "field 'userspace_area'", TextView.class);
    target.userspace_age = Utils.findRequiredViewAsType(source, R.id.userspace_age, "field 'userspace_age'", TextView.class);
    target.userspace_height = Utils.findRequiredViewAsType(source, R.id.userspace_height, "field 'userspace_height'", TextView.class);
    target.userspace_weight = Utils.findRequiredViewAsType(source, R.id.userspace_weight, "field 'userspace_weight'", TextView.class);
    target.userspace_xueli = Utils.findRequiredViewAsType(source, R.id.userspace_xueli, "field 'userspace_xueli'", TextView.class);
    target.userspace_xingzuo = Utils.findRequiredViewAsType(source, R.id.userspace_xingzuo, "field 'userspace_xingzuo'", TextView.class);
    target.userspace_gongzuo = Utils.findRequiredViewAsType(source, R.id.userspace_gongzuo, "field 'userspace_gongzuo'", TextView.class);
    target.userspace_shouru = Utils.findRequiredViewAsType(source, R.id.userspace_shouru, "field 'userspace_shouru'", TextView.class);
    target.userspace_hunyin = Utils.findRequiredViewAsType(source, R.id.userspace_hunyin, "field 'userspace_hunyin'", TextView.class);
    // This view is found untyped first because it serves both as a field and as the listener's
    // host. The message names both uses.
    view = Utils.findRequiredView(source, R.id.LinearLayout_nickName, "field 'LinearLayout_nickName' and method 'showInputDialog'");
    target.LinearLayout_nickName = Utils.castView(view, R.id.LinearLayout_nickName, "field 'LinearLayout_nickName'", LinearLayout.class);
    nickNameView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap does
    // not call showInputDialog twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showInputDialog();
      }
    });
    target.LinearLayout_age = Utils.findRequiredViewAsType(source, R.id.LinearLayout_age, "field 'LinearLayout_age'", LinearLayout.class);
    target.LinearLayout_height = Utils.findRequiredViewAsType(source, R.id.LinearLayout_height, "field 'LinearLayout_height'", LinearLayout.class);
    target.LinearLayout_weight = Utils.findRequiredViewAsType(source, R.id.LinearLayout_weight, "field 'LinearLayout_weight'", LinearLayout.class);
    target.LinearLayout_xueli = Utils.findRequiredViewAsType(source, R.id.LinearLayout_xueli, "field 'LinearLayout_xueli'", LinearLayout.class);
    target.LinearLayout_xingzuo = Utils.findRequiredViewAsType(source, R.id.LinearLayout_xingzuo, "field 'LinearLayout_xingzuo'", LinearLayout.class);
    target.LinearLayout_area = Utils.findRequiredViewAsType(source, R.id.LinearLayout_area, "field 'LinearLayout_area'", LinearLayout.class);
    target.LinearLayout_gongzuo = Utils.findRequiredViewAsType(source, R.id.LinearLayout_gongzuo, "field 'LinearLayout_gongzuo'", LinearLayout.class);
    target.LinearLayout_shouru = Utils.findRequiredViewAsType(source, R.id.LinearLayout_shouru, "field 'LinearLayout_shouru'", LinearLayout.class);
    target.LinearLayout_hunyin = Utils.findRequiredViewAsType(source, R.id.LinearLayout_hunyin, "field 'LinearLayout_hunyin'", LinearLayout.class);
    target.LinearLayout_shedingdanan = Utils.findRequiredViewAsType(source, R.id.LinearLayout_shedingdanan, "field 'LinearLayout_shedingdanan'", LinearLayout.class);
    target.btn_baocun = Utils.findRequiredViewAsType(source, R.id.btn_baocun, "field 'btn_baocun'", AppCompatButton.class);
    target.editText_jiaoyouxuanyan = Utils.findRequiredViewAsType(source, R.id.editText_jiaoyouxuanyan, "field 'editText_jiaoyouxuanyan'", EditText.class);
    target.editText_lianxifangshi = Utils.findRequiredViewAsType(source, R.id.editText_lianxifangshi, "field 'editText_lianxifangshi'", EditText.class);
    target.touxaign_Line = Utils.findRequiredViewAsType(source, R.id.touxaign_Line, "field 'touxaign_Line'", LinearLayout.class);
    // The avatar class is written with its full package because Utils in this file already refers
    // to butterknife.internal.Utils.
    target.ivUserAvatar_CircleImageView = Utils.findRequiredViewAsType(source, R.id.ivUserAvatar_CircleImageView, "field 'ivUserAvatar_CircleImageView'", com.renvivel.Utils.CircleImageView.class);
    target.LinearLayout_xingqu = Utils.findRequiredViewAsType(source, R.id.LinearLayout_xingqu, "field 'LinearLayout_xingqu'", LinearLayout.class);
    target.userspace_xingqu = Utils.findRequiredViewAsType(source, R.id.userspace_xingqu, "field 'userspace_xingqu'", TextView.class);
  }

  @Override
  public void unbind() {
    // Copied to a local so the field can be cleared before the views are released.
    EditUserInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so a second unbind meets the null check above and throws
    // instead of running twice.
    this.target = null;

    target.userspace_nickName = null;
    target.userspace_area = null;
    target.userspace_age = null;
    target.userspace_height = null;
    target.userspace_weight = null;
    target.userspace_xueli = null;
    target.userspace_xingzuo = null;
    target.userspace_gongzuo = null;
    target.userspace_shouru = null;
    target.userspace_hunyin = null;
    target.LinearLayout_nickName = null;
    target.LinearLayout_age = null;
    target.LinearLayout_height = null;
    target.LinearLayout_weight = null;
    target.LinearLayout_xueli = null;
    target.LinearLayout_xingzuo = null;
    target.LinearLayout_area = null;
    target.LinearLayout_gongzuo = null;
    target.LinearLayout_shouru = null;
    target.LinearLayout_hunyin = null;
    target.LinearLayout_shedingdanan = null;
    target.btn_baocun = null;
    target.editText_jiaoyouxuanyan = null;
    target.editText_lianxifangshi = null;
    target.touxaign_Line = null;
    target.ivUserAvatar_CircleImageView = null;
    target.LinearLayout_xingqu = null;
    target.userspace_xingqu = null;

    // Removing the listener drops the anonymous class's reference to the target, so the view no
    // longer keeps the activity reachable.
    nickNameView.setOnClickListener(null);
    nickNameView = null;
  }
}
