/*
 * Fills six view fields of LianxiwomenActivity with views looked up by resource id through
 * ButterKnife, and sets them back to null on unbind. The constructor does the binding, and unbind
 * then works once per instance, since a second call throws.
 */
package com.renvivel.View;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvivel.R;

public class LianxiwomenActivity_ViewBinding implements Unbinder {
    private LianxiwomenActivity target;

    public LianxiwomenActivity_ViewBinding(LianxiwomenActivity target) {
        // Searches from the window's decor view, so the activity's content view has to be set
        // before this runs or the lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    public LianxiwomenActivity_ViewBinding(LianxiwomenActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent or the view is not the given type; the quoted
        // text names the field in that error.
        target.editText_content = Utils.findRequiredViewAsType(source, R.id.editText_content, "field 'editText_content'", EditText.class);
        target.addphotosList = Utils.findRequiredViewAsType(source, R.id.addphotosList, "field 'addphotosList'", LinearLayout.class);
        target.addphotos = Utils.findRequiredViewAsType(source, R.id.addphotos, "field 'addphotos'", ImageView.class);
        target.email_EditText = Utils.findRequiredViewAsType(source, R.id.email_EditText, "field 'email_EditText'", EditText.class);
        target.tijiao = Utils.findRequiredViewAsType(source, R.id.tijiao, "field 'tijiao'", AppCompatButton.class);
        target.PhotosView = Utils.findRequiredViewAsType(source, R.id.PhotosView, "field 'PhotosView'", GridView.class);
    }

    @Override
    public void unbind() {
        LianxiwomenActivity target = this.target;
        // A null target means unbind already ran.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping these references lets the views be collected once the activity is gone.
        target.editText_content = null;
        target.addphotosList = null;
        target.addphotos = null;
        target.email_EditText = null;
        target.tijiao = null;
        target.PhotosView = null;
    }
}
