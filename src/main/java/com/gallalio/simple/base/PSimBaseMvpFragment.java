/*
 * Base for MVP fragments: onCreateView inflates getLayoutId, binds ButterKnife to that view, then
 * calls three empty init hooks in turn, so a subclass overrides whichever name it uses. Two
 * presenter fields exist side by side, and onDestroyView detaches each non-null one before
 * unbinding. Requests are tied to the fragment's lifecycle through disposeAuto.
 */
package com.gallalio.simple.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.gallalio.simple.presenter.PSimBasePresenter;
import com.gallalio.simple.util.PsimUserInstance;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.AutoDisposeConverter;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the app's MVP fragments: inflates getLayoutId, binds the ButterKnife fields, then runs
 * the init hook the subclass overrides (initView, initViews or initPsimView).
 */
public abstract class PSimBaseMvpFragment<P extends PSimBasePresenter> extends Fragment implements PSimBaseCommonView {

    /**
     * Per instance, from the runtime class, so each subclass logs under its own name.
     */
    protected final String TAG = getClass().getSimpleName();
    /**
     * Neither presenter field is assigned here; subclasses set one or the other.
     */
    protected P presenter;
    protected P mPresenter;
    private Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        // All three run, in this order, after binding.
        initView(view);
        initViews(view);
        initPsimView(view);
        return view;
    }

    protected abstract int getLayoutId();

    protected void initView(View view) {
    }

    protected void initViews(View view) {
    }

    protected void initPsimView(View view) {
    }

    public boolean isFastClick() {
        return PsimUserInstance.getInstance().isFastClick();
    }

    /** True with a logged-in user; without one, toLogin opens the phone login. */
    public boolean isAlreadyLogged(boolean toLogin) {
        // toLogin true calls visitorIsLogin, false calls visitorIsLogin2; both answer from
        // PsimUserInstance.
        return toLogin ? PsimUserInstance.getInstance().visitorIsLogin() : PsimUserInstance.getInstance().visitorIsLogin2();
    }

    @Override
    public <T> AutoDisposeConverter<T> disposeAuto() {
        // Scoped to the fragment's own lifecycle, not to its view's.
        return AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this));
    }

    @Override
    public void onDestroyView() {
        if (presenter != null) {
            presenter.detachView();
        }
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroyView();
    }
}
