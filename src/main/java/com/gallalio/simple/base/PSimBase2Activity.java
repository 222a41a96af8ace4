package com.gallalio.simple.base;

import com.gallalio.simple.presenter.PSimBasePresenter;

/** The base for host screens without a presenter of their own. */
public abstract class PSimBase2Activity extends PSimBaseActivity<PSimBasePresenter> {

    protected void hidePsimBaseTitle(boolean hide) {
        hideBaseTitle(hide);
    }
}
