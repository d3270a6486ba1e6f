/*
 * Shows the app's about screen with the version label, the support email and four tappable rows.
 * One row opens the feedback screen, two open the shared web view screen with a page address and
 * title, and one runs a local "already latest" check. All wiring happens in initView, which
 * dereferences every @BindView field, so the fields must be bound before it runs. No state is kept
 * between clicks beyond the views themselves.
 */
package com.renvivel.View;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.renvivel.Base.BaseActivity;
import com.renvivel.Utils.Utils;
import com.renvivel.config.Config;
import com.dratelor.publicutils.Activity.WebviewActivity;
import com.dratelor.publicutils.utils.ToastUtils;

public class AboutActivity extends BaseActivity {
    /**
     * Bound views; each is looked up by the id in its annotation and must exist in activity_about,
     * or binding fails before initView runs.
     */
    @BindView(R.id.version)
    TextView version;
    @BindView(R.id.fankui_LinearLayout)
    LinearLayout fankui_LinearLayout;
    @BindView(R.id.yinsixieyi_LinearLayout)
    LinearLayout yinsixieyi_LinearLayout;
    @BindView(R.id.terms_LinearLayout)
    LinearLayout terms_LinearLayout;
    @BindView(R.id.banbenshengji_LinearLayout)
    LinearLayout banbenshengji_LinearLayout;

    @BindView(R.id.main3)
    LinearLayout main3;
    @BindView(R.id.myemail)
    TextView myemail;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_about;
    }

    @Override
    protected void initView() {
        // The toolbar is set up first, so the title and the back action are in place even if a
        // later step throws.
        ToolBarInit();
        String Version = Utils.getVersion(this);
        // A null version leaves the layout's default text in place; otherwise the label gets a "V"
        // prefix, so a returned "2.1" shows as "V2.1".
        if (Version != null) {
            version.setText("V" + Version);
        }

        // The address is the compile-time BuildConfig.GMAIL constant, appended directly after the
        // localized label with no separator added here.
        myemail.setText(getString(R.string.kefuyouxiang) + BuildConfig.GMAIL);

        fankui_LinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(AboutActivity.this, FankuiActivity.class));
            }
        });

        yinsixieyi_LinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(AboutActivity.this, WebviewActivity.class);
                // The address and screen title go under the keys "url" and "title"; the terms row
                // below sends the same pair of keys with its own values.
                intent.putExtra("url", Config.PRIVACY_URL);
                intent.putExtra("title", getString(R.string.yinsixieyi));
                startActivity(intent);
            }
        });

        terms_LinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(AboutActivity.this, WebviewActivity.class);
                intent.putExtra("url", Config.TERMS_URL);
                intent.putExtra("title", getString(R.string.terms));
                startActivity(intent);
            }
        });

        banbenshengji_LinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // No network call is made here: main3 is shown, and 500 ms later it is hidden
                // again and the up-to-date toast appears. The plain Handler constructor posts to
                // the looper of the thread running onClick, which is the UI thread, so touching
                // views in run() is allowed.
                main3.setVisibility(View.VISIBLE);
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        main3.setVisibility(View.GONE);
                        ToastUtils.init().show(getString(R.string.dangqianyishizuixin));
                    }

                }, 500);
            }
        });
    }

    private void ToolBarInit() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView textView = (TextView) findViewById(R.id.toolbarTitle);
        textView.setText(R.string.guanyuwomen);
        // The toolbar's own title is blanked so that only the custom toolbarTitle text is
        // displayed.
        toolbar.setTitle("");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               finish();
            }
        });
    }
}
