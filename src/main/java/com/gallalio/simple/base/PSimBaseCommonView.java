package com.gallalio.simple.base;

import com.uber.autodispose.AutoDisposeConverter;

/**
 * What every MVP view offers its presenter: the progress dialog, the error hook and the
 * AutoDispose converter that ends a request with the view's lifecycle.
 */
public interface PSimBaseCommonView {

    void popPSimProgress();

    void hidePSimProgress();

    /** Called with null too, when a reply carries no usable error. */
    void onErrOcurred(Throwable throwable);

    <T> AutoDisposeConverter<T> disposeAuto();
}
