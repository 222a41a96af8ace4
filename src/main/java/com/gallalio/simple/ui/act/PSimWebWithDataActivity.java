package com.gallalio.simple.ui.act;

import android.webkit.WebView;

import com.gallalio.simple.R;
import com.gallalio.simple.base.PSimBaseActivity;
import com.gallalio.simple.presenter.PSimBasePresenter;
import com.gallalio.simple.util.PsimWebUtils;

/** Shows local HTML (extra "content") under the title (extra "title"), e.g. the paid-service terms. */
public class PSimWebWithDataActivity extends PSimBaseActivity<PSimBasePresenter> {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web_psim;
    }

    @Override
    protected void initPsimView() {
        setBaseTitle(getIntent().getStringExtra("title"));
        PsimWebUtils.showWebContent(getIntent().getStringExtra("content"), (WebView) findViewById(R.id.web_view));
    }
}
