package com.renvivel.View;

import android.webkit.WebView;

import com.renvivel.Base.BaseActivity;

import butterknife.BindView;

/**
 * The other-pay web page. Nothing starts it; it holds what its binding and BaseActivity need.
 */
public class PayWebviewActivity extends BaseActivity {
    @BindView(R.id.Twebview)
    WebView Twebview;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_paywebview;
    }

    @Override
    protected void initView() {
    }
}
