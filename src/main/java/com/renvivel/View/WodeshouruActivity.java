package com.renvivel.View;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.widget.Toolbar;

import com.dratelor.publicutils.cache.UserCache;
import com.renvivel.Base.BaseActivity;
import com.renvivel.config.Config;

import butterknife.BindView;

/**
 * "My income": the income page of the logged-in user (Config.Shouru_UC).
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
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("");
        toolbar.setNavigationOnClickListener(v -> finish());
        Twebview.getSettings().setJavaScriptEnabled(true);
        Twebview.setWebViewClient(new WebViewClient());
        Twebview.loadUrl(Config.Shouru_UC + "?uid=" + UserCache.getUid());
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
