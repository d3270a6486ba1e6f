package com.renvivel.View;

import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.alibaba.fastjson.JSON;
import com.dratelor.publicutils.cache.PublicCache;
import com.renvivel.Base.BaseActivity;
import com.renvivel.entity.JSObject;
import com.renvivel.entity.ShowPayBean;

import butterknife.BindView;

/**
 * The other-pay page named by the cached "ShowOtherPay" reply (its url and title). The page reaches
 * JSObject.JsCallAndroid through the "android" bridge.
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
        ShowPayBean bean = JSON.parseObject(PublicCache.getValue(PublicCache.KEY_ShowOtherPay), ShowPayBean.class);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("");
        toolbar.setNavigationOnClickListener(v -> finish());
        Twebview.getSettings().setJavaScriptEnabled(true);
        Twebview.setWebViewClient(new WebViewClient());
        Twebview.addJavascriptInterface(new JSObject(this), "android");
        if (bean != null && bean.getUrl() != null) {
            ((TextView) findViewById(R.id.toolbarTitle)).setText(bean.getTitle());
            Twebview.loadUrl(bean.getUrl());
        }
    }

    @Override
    public void onBackPressed() {
        if (Twebview.canGoBack()) {
            Twebview.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
