/*
 * Screen with a text box and a submit button. Submitting blank text only shows a warning toast.
 * Otherwise a progress dialog shows for 500 ms, after which the box is cleared and a received
 * toast appears.
 */
package com.renvivel.View;

import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.renvivel.Base.BaseActivity;
import com.dratelor.publicutils.utils.ToastUtils;

public class FankuiActivity extends BaseActivity {
    @BindView(R.id.editText_jiaoyouxuanyan)
    EditText editText_jiaoyouxuanyan;
    @BindView(R.id.tijiao)
    AppCompatButton tijiao;

    @Override
    protected void initView() {
        ToolBarInit();
        tijiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is trimmed first, so input of only spaces, such as "   ", counts as
                // empty.
                if (editText_jiaoyouxuanyan.getText().toString().trim().length() == 0) {
                    ToastUtils.init().show(getString(R.string.fankuibunengweikong));
                } else {
                    showProgressDialog();
                    // The Handler is tied to the thread handling the click, so the Runnable runs
                    // on that thread and can touch the views.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            dismissProgressDialog();
                            editText_jiaoyouxuanyan.setText("");
                            ToastUtils.init().show(getString(R.string.fankuiyishoudao));
                        }
                    }, 500);

                }
            }
        });
    }

    private void ToolBarInit() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView toolbarTitle = (TextView) findViewById(R.id.toolbarTitle);
        // The title goes in the layout's own TextView. The toolbar's built-in title is set empty
        // so that only one title shows.
        toolbarTitle.setText(R.string.yijianfanying);
        toolbar.setTitle("");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_fankui;
    }
}
