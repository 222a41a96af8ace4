package com.gallalio.simple.ui.act;

import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.gallalio.simple.R;
import com.gallalio.simple.base.PSimBaseActivity;
import com.gallalio.simple.presenter.PSimBasePresenter;
import com.gallalio.simple.util.PsimUserInstance;

/**
 * An H5 page (customer service, recharge, league database) in a WebView: extra "jump_url", an
 * optional "title", and "checkLogin", which first sends a visitor to the login.
 */
public class PSimWebShopActivity extends PSimBaseActivity<PSimBasePresenter> {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web_psim;
    }

    @Override
    protected void initPsimView() {
        if (getIntent().getBooleanExtra("checkLogin", false) && !PsimUserInstance.getInstance().visitorIsLogin()) {
            finish();
            return;
        }
        String title = getIntent().getStringExtra("title");
        setBaseTitle(TextUtils.isEmpty(title) ? "" : title);
        WebView webView = findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("jump_url"));
    }
}
