/*
 * Assigns listView1 and yifengsuo on HeimingdanActivity from views found by id, and unbind clears
 * them again; findRequiredViewAsType throws if a view is missing or has the wrong type.
 */
package com.renvivel.View;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvivel.R;

public class HeimingdanActivity_ViewBinding implements Unbinder {
    private HeimingdanActivity target;

    public HeimingdanActivity_ViewBinding(HeimingdanActivity target) {
        // This constructor searches the activity's whole window decor view.
        this(target, target.getWindow().getDecorView());
    }

    public HeimingdanActivity_ViewBinding(HeimingdanActivity target, View source) {
        this.target = target;

        target.listView1 = Utils.findRequiredViewAsType(source, R.id.listView1, "field 'listView1'", ListView.class);
        target.yifengsuo = Utils.findRequiredViewAsType(source, R.id.yifengsuo, "field 'yifengsuo'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        HeimingdanActivity target = this.target;
        // Because target is nulled on the first call, a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.listView1 = null;
        target.yifengsuo = null;
    }
}
