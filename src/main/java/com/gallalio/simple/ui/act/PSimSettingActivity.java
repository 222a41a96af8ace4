/*
 * The settings screen. It opens the about and privacy pages in the in-app browser, and when a real
 * user is logged in it offers account cancellation and logout. Both of those end in logout(),
 * which clears the user both in memory and in storage, then rebuilds the activity stack from the
 * home activity.
 */
package com.gallalio.simple.ui.act;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.SPUtils;
import com.gallalio.common.tools.PsimActivityManager;
import com.gallalio.simple.R;
import com.gallalio.simple.base.PSimBaseActivity;
import com.gallalio.simple.eventbus.PSimLoginChangeBus;
import com.gallalio.simple.net.PSimAPIService;
import com.gallalio.simple.presenter.PSimBasePresenter;
import com.gallalio.simple.util.PsimHttpUtils;
import com.gallalio.simple.util.PsimToastUtils;
import com.gallalio.simple.util.PsimUserInstance;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.tencent.imsdk.v2.V2TIMManager;

import org.greenrobot.eventbus.EventBus;

/**
 * 设置: the H5 pages About, Privacy_1 and Privacy_2; while logged in, cancel account
 * (cancelAccountApply, then logout) and logout. Logout forgets the user (memory and SP
 * "USER_REGIST"), logs out of IM, posts PSimLoginChangeBus and starts the launcher afresh.
 */
public class PSimSettingActivity extends PSimBaseActivity<PSimBasePresenter> {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting_psim;
    }

    @Override
    protected void initPsimView() {
        setBaseTitle("设置");
        // One listener serves three rows: the view id selects the URL, and the row's own text
        // becomes the page title.
        View.OnClickListener page = v -> startActivity(new Intent(this, PSimWebShopActivity.class)
                .putExtra("jump_url", v.getId() == R.id.tv_about ? PSimAPIService.About
                        : v.getId() == R.id.tv_privacy_1 ? PSimAPIService.Privacy_1 : PSimAPIService.Privacy_2)
                .putExtra("title", ((TextView) v).getText().toString()));
        findViewById(R.id.tv_about).setOnClickListener(page);
        findViewById(R.id.tv_privacy_1).setOnClickListener(page);
        findViewById(R.id.tv_privacy_2).setOnClickListener(page);
        // Visitors get neither cancellation nor logout, because the same visibility value is
        // applied to both rows.
        int login = PsimUserInstance.getInstance().visitorIsLogin2() ? View.VISIBLE : View.GONE;
        View cancel = findViewById(R.id.tv_cancel_account);
        cancel.setVisibility(login);
        cancel.setOnClickListener(v -> cancelAccount());
        View logout = findViewById(R.id.tv_logout);
        logout.setVisibility(login);
        // logout() finishes this screen; the toast is shown afterwards and is not tied to this
        // activity.
        logout.setOnClickListener(v -> {
            logout();
            PsimToastUtils.showT("已退出登录");
        });
    }

    private void cancelAccount() {
        // No progress dialog is shown, and the session is kept unless the server accepts the
        // request.
        PsimHttpUtils.getInstance().cancelAccountApply(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                JSONObject object = PsimHttpUtils.getInstance().check(response);
                if (PsimHttpUtils.getInstance().swtichStatus(object)) {
                    // The session ends only after the server accepts the cancellation.
                    logout();
                    PsimToastUtils.showT("注销申请已提交");
                } else {
                    // When check returns null, a generic failure message is shown instead of the
                    // server's msg.
                    PsimToastUtils.showT(object == null ? "注销失败" : object.getString("msg"));
                }
            }

            @Override
            public void onError(Response<String> response) {
                PsimToastUtils.showT("网络异常，请稍后再试");
            }
        });
    }

    private void logout() {
        // Removing the stored entry keeps the user from being restored at the next launch, and
        // clearing the in-memory instance does the same for the running process.
        SPUtils.getInstance().remove("USER_REGIST");
        PsimUserInstance.getInstance().setUserInfo(null);
        V2TIMManager.getInstance().logout(null);
        // Screens listening for PSimLoginChangeBus can react to the logout before the stack is
        // rebuilt.
        EventBus.getDefault().post(new PSimLoginChangeBus());
        // As when a session expires: a new launcher and no other screen, so none keeps the last user's data.
        PsimActivityManager.getAppManager().startActivity(PSimHomeActivity.class);
        // The home activity is started first and this one is spared here, then finished explicitly
        // on the next line.
        PsimActivityManager.getAppManager().finishOthersActivity(PSimSettingActivity.class);
        finish();
    }
}
