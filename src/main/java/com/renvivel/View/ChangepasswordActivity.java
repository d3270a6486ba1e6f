/*
 * Shows the user's id and stored password from UserCache and lets the user set a new password.
 * Clicking either the password row or the mimasheding view opens a dialog with one text input. On
 * confirm, a non-empty value goes to Postdata.ChangePWD, and only its success callback updates the
 * cache and the label and closes the activity. The @BindView fields are filled by
 * ChangepasswordActivity_ViewBinding, which also routes both clicks to MyOnClick.
 */
package com.renvivel.View;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.renvivel.Base.BaseActivity;
import com.renvivel.Utils.Postdata;
import com.dratelor.publicutils.cache.UserCache;

public class ChangepasswordActivity extends BaseActivity {

    @BindView(R.id.uid_TextView)
    TextView uid_TextView;
    @BindView(R.id.mima_TextView)
    TextView mima_TextView;
    @BindView(R.id.mima_LinearLayout)
    LinearLayout mima_LinearLayout;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_changepassword;
    }

    @Override
    protected void initView() {
        ToolBarInit();
        // Both labels read straight from UserCache, so they show whatever was cached at the time
        // the view was set up.
        uid_TextView.setText(UserCache.getUid());
        mima_TextView.setText(UserCache.getPassword());
    }

    /**
     * The clicked view is not inspected, so both ids open the same dialog.
     */
    @OnClick({R.id.mima_LinearLayout, R.id.mimasheding})
    public void MyOnClick(View view) {
        // Inflated with no parent because the dialog becomes its container through setView.
        View alert_view = LayoutInflater.from(ChangepasswordActivity.this).inflate(R.layout.dialoginput_view, null);
        EditText input_text = alert_view.findViewById(R.id.input_text);
        TextView title_text = alert_view.findViewById(R.id.title_text);
        title_text.setText(getString(R.string.s_qingshuruxinmima));

        new AlertDialog.Builder(ChangepasswordActivity.this)
                .setTitle(R.string.mimasheding)
                .setView(alert_view)
                .setNegativeButton(R.string.quxiao, null)
                .setPositiveButton(R.string.queding, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Declared final so the success callback below can capture it.
                        final String pwd = String.valueOf(input_text.getText());
                        // Empty input only shows a tip; the dialog still closes on the positive
                        // button and nothing is sent.
                        if (TextUtils.isEmpty(pwd) || pwd == null) {
                            toastShow(R.string.changepwdtip);
                            return;
                        }
                        // The new password is written locally only after this call reports
                        // success, so the cache never holds a value the request did not confirm.
                        Postdata.ChangePWD(pwd, new Postdata.OnCommonListener() {
                            @Override
                            public void onSuccess() {
                                UserCache.setPassword(pwd);
                                mima_TextView.setText(pwd);
                                toastShow(R.string.chenggong);
                                // The activity closes right after the label update, once the
                                // change is confirmed.
                                finish();
                            }

                            // On failure the cache, the label and the open activity are left
                            // unchanged.
                            @Override
                            public void onFail() {

                            }
                        });
                    }
                })
                .show();
    }


    /**
     * toolbar定制并响应
     */
    private void ToolBarInit() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView textView = findViewById(R.id.toolbarTitle);
        textView.setText(R.string.mimasheding);
        // The built-in title is blanked so that only the custom toolbarTitle text shows.
        toolbar.setTitle("");
        // The navigation icon simply closes the screen.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
