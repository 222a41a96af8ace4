/*
 * Base presenter holding a nullable view: attachView sets it, detachView clears it, and
 * isViewAttached checks it before use.
 */
package com.gallalio.simple.presenter;

import com.gallalio.simple.base.PSimBaseCommonView;

public class PSimBasePresenter<V extends PSimBaseCommonView> {
    protected V view;

    public void attachView(V view) {
        this.view = view;
    }

    public void detachView() {
        this.view = null;
    }


    public boolean isViewAttached() {
        return view != null;
    }


}
