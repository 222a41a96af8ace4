/*
 * Builds every screen inside one shared frame. The subclass layout is inflated into the base
 * content area under a common title bar, ButterKnife is bound once both are in place, and the init
 * hooks run in a fixed order at the end of onCreate. One loading dialog is created lazily and
 * shared by popPSimProgress, hidePSimProgress, onErrOcurred and the image upload. onDestroy tears
 * down dialog, presenter and bindings before the framework.
 */
package com.gallalio.simple.base;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.gallalio.simple.R;
import com.gallalio.simple.eventbus.AiOrderSuccessEvent;
import com.gallalio.simple.model.entity.PSimQCloudData;
import com.gallalio.simple.presenter.PSimBasePresenter;
import com.gallalio.simple.util.PsimToastUtils;
import com.gallalio.simple.util.PsimUserInstance;
import com.gallalio.simple.widget.PsimDialogs;
import com.tencent.cos.CosStandIn;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.AutoDisposeConverter;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.File;

/**
 * Base of the app's screens: a title bar above the subclass layout, ButterKnife binding, the
 * progress dialog and the init hooks (initPsimView/initData, then initPsimListener/initListener,
 * then loadFans for screens that load a list at start).
 */
public abstract class PSimBaseActivity<P extends PSimBasePresenter> extends AppCompatActivity implements PSimBaseCommonView {

    /**
     * Never assigned here; a subclass sets it, and onDestroy detaches it only when non-null.
     */
    protected P mPresenter;
    protected Context context;
    private Unbinder unbinder;
    private Dialog progress;
    /**
     * Read when an upload succeeds, not when it starts, so it may be set after upLoadPsimImage is
     * called; null means nobody is told.
     */
    private OnUploadFinshListener uploadFinshListener;

    /** Told the url of an image uploaded by upLoadPsimImage. */
    public interface OnUploadFinshListener {
        void onFinish(String url);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_base_psim);
        ViewGroup content = findViewById(R.id.fl_base_content);
        // attachToRoot true puts the subclass layout under fl_base_content, so ButterKnife, bound
        // next, finds both the base and the subclass views.
        getLayoutInflater().inflate(getLayoutId(), content, true);
        findViewById(R.id.iv_base_back).setOnClickListener(v -> finish());
        unbinder = ButterKnife.bind(this);
        // Hooks run only after binding, so bound fields are non-null inside them: views first,
        // then listeners, then the first list load.
        initPsimView();
        initData();
        initPsimListener();
        initListener();
        loadFans();
    }

    protected abstract int getLayoutId();

    protected void initPsimView() {
    }

    protected void initData() {
    }

    protected void initPsimListener() {
    }

    protected void initListener() {
    }

    /** The first load of a screen's list; the fans screen loads its first page here. */
    protected void loadFans() {
    }

    public void hideBaseTitle(boolean hide) {
        findViewById(R.id.rl_base_title).setVisibility(hide ? View.GONE : View.VISIBLE);
    }

    public void setBaseTitle(String title) {
        ((TextView) findViewById(R.id.tv_base_title)).setText(title);
    }

    /**
     * Despite the name, true sets the light-status-bar flag (dark icons); OR and AND-NOT touch
     * only that bit, so other system UI flags stay as they were.
     */
    public void setAndroidNativeLightStatusBar(boolean dark) {
        View decor = getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        decor.setSystemUiVisibility(dark ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    /**
     * A paid VIP order (posted by PSimVIPCenterActivity). It also gives EventBus a subscriber
     * method on screens that register without one of their own (the VIP centre).
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAiOrderSuccess(AiOrderSuccessEvent event) {
    }

    public boolean isFastClick() {
        return PsimUserInstance.getInstance().isFastClick();
    }

    public void setOnUploadFinshListener(OnUploadFinshListener listener) {
        this.uploadFinshListener = listener;
    }

    /** Uploads the image at path to cloud storage (COS) into the folder the keys allow. */
    public void upLoadPsimImage(PSimQCloudData keys, String path, boolean showProgress) {
        // Both callbacks hide the dialog anyway; hidePSimProgress does nothing when none is
        // showing.
        if (showProgress) {
            popPSimProgress();
        }
        // No separator is added: dir "img/u1/" and path "/sdcard/a.jpg" give key "img/u1/a.jpg".
        String key = keys.getDir() + new File(path).getName();
        CosStandIn.upload(keys.getHost(), keys.getBucket(), key, keys.getToken(), path, new CosStandIn.Callback() {
            @Override
            public void onSuccess(String url) {
                hidePSimProgress();
                if (uploadFinshListener != null) {
                    uploadFinshListener.onFinish(url);
                }
            }

            @Override
            public void onFail(String message) {
                hidePSimProgress();
                PsimToastUtils.showT("图片上传失败");
            }
        });
    }

    @Override
    public void popPSimProgress() {
        // One dialog per screen, created on first use and reused for every later show.
        if (progress == null) {
            progress = PsimDialogs.createLoadingDialog(this);
        }
        // Skipped while finishing, so no window is added to a screen that is going away.
        if (!isFinishing()) {
            progress.show();
        }
    }

    @Override
    public void hidePSimProgress() {
        if (progress != null && progress.isShowing()) {
            progress.dismiss();
        }
    }

    @Override
    public void onErrOcurred(Throwable throwable) {
        hidePSimProgress();
    }

    @Override
    public <T> AutoDisposeConverter<T> disposeAuto() {
        // Scoped to this activity's lifecycle: a stream subscribed in onCreate is disposed in
        // onDestroy, one subscribed in onResume in onPause.
        return AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this));
    }

    @Override
    protected void onDestroy() {
        // The dialog goes first, while the window still exists; then the presenter is detached so
        // late replies stop reaching this view; then the bindings are released.
        hidePSimProgress();
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }
}
