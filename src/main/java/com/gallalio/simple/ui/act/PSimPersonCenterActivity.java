package com.gallalio.simple.ui.act;

import com.gallalio.simple.R;
import com.gallalio.simple.base.PSimBaseActivity;
import com.gallalio.simple.presenter.PSimBasePresenter;

/** 个人资料: opened from the "Me" tab; nothing in the code says what it shows beyond its title. */
public class PSimPersonCenterActivity extends PSimBaseActivity<PSimBasePresenter> {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_plain_psim;
    }

    @Override
    protected void initPsimView() {
        setBaseTitle("个人资料");
    }
}
