/*
 * Subclasses supply a layout id and an initView. onCreateView creates a new PSimPlayerPresenter,
 * attaches this view, lets PSimBaseDialog inflate the layout into root and then calls initView, so
 * subclasses may use find and presenter from initView onward. Presenter replies arrive through the
 * PSimPlayerContrat.View methods, which subclasses override. Here errors and messages become
 * toasts and the progress calls do nothing.
 */
package com.gallalio.simple.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.gallalio.simple.base.PSimBaseDialog;
import com.gallalio.simple.contract.PSimPlayerContrat;
import com.gallalio.simple.presenter.PSimPlayerPresenter;
import com.gallalio.simple.util.PsimToastUtils;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.AutoDisposeConverter;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

/**
 * Base of the room's bottom dialogs (gifts, red packets, quiz vote): a view of its own
 * PSimPlayerPresenter, its layout shown at the bottom at full width.
 */
public abstract class PSimRoomDialog extends PSimBaseDialog implements PSimPlayerContrat.View {

    /**
     * Created anew in each onCreateView, so it is null before the first view exists.
     */
    protected PSimPlayerPresenter presenter;
    /**
     * The view inflated by the base; find looks up ids inside it.
     */
    protected View root;

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected PSimRoomDialog() {
        // Set once per instance, before any view exists.
        setGravity(Gravity.BOTTOM);
    }

    @Override
    public int getLayout() {
        return getLayoutId();
    }

    @Override
    public int getTheme() {
        // Every room dialog returns 0 here, whereas PSimDelConvDialog returns R.style.dialog_base.
        return 0;
    }

    /** initView runs once root is set, in onCreateView. */
    @Override
    public void initViewAndData() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        presenter = new PSimPlayerPresenter();
        presenter.attachView(this);
        root = super.onCreateView(inflater, container, savedInstanceState);
        initView();
        return root;
    }

    protected <T extends View> T find(int id) {
        return root.findViewById(id);
    }

    @Override
    public void popPSimProgress() {
    }

    @Override
    public void hidePSimProgress() {
    }

    @Override
    public void onErrOcurred(Throwable throwable) {
        // A null throwable shows nothing.
        if (throwable != null) PsimToastUtils.showT("网络异常，请稍后再试");
    }

    @Override
    public void showMessage(String message) {
        PsimToastUtils.showT(message);
    }

    @Override
    public <T> AutoDisposeConverter<T> disposeAuto() {
        // Subscriptions are disposed at the lifecycle event of this fragment that matches the one
        // where they were made.
        return AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this));
    }

    @Override
    public void onDestroyView() {
        // Pairs with attachView in onCreateView: each view creation attaches a new presenter, and
        // each destruction detaches it.
        presenter.detachView();
        super.onDestroyView();
    }
}
