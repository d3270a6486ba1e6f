package com.renvivel.View;

import android.webkit.WebView;

import com.renvivel.Base.BaseActivity;

import butterknife.BindView;

/**
 * "My income" web page. Nothing starts it; it holds what its binding and BaseActivity need.
 */
public class WodeshouruActivity extends BaseActivity {
    @BindView(R.id.Twebview)
    WebView Twebview;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_wodeshouru;
    }

    @Override
    protected void initView() {
    }
}
