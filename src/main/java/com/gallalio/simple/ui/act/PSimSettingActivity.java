package com.gallalio.simple.ui.act;

import android.view.View;

import com.blankj.utilcode.util.SPUtils;
import com.gallalio.simple.R;
import com.gallalio.simple.base.PSimBaseActivity;
import com.gallalio.simple.eventbus.PSimLoginChangeBus;
import com.gallalio.simple.presenter.PSimBasePresenter;
import com.gallalio.simple.util.PsimToastUtils;
import com.gallalio.simple.util.PsimUserInstance;
import com.tencent.imsdk.v2.V2TIMManager;

import org.greenrobot.eventbus.EventBus;

/**
 * 设置: logout, shown while logged in. It forgets the user (memory and SP "USER_REGIST"), logs out
 * of IM and posts PSimLoginChangeBus.
 */
public class PSimSettingActivity extends PSimBaseActivity<PSimBasePresenter> {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting_psim;
    }

    @Override
    protected void initPsimView() {
        setBaseTitle("设置");
        View logout = findViewById(R.id.tv_logout);
        logout.setVisibility(PsimUserInstance.getInstance().visitorIsLogin2() ? View.VISIBLE : View.GONE);
        logout.setOnClickListener(v -> {
            SPUtils.getInstance().remove("USER_REGIST");
            PsimUserInstance.getInstance().setUserInfo(null);
            V2TIMManager.getInstance().logout(null);
            EventBus.getDefault().post(new PSimLoginChangeBus());
            PsimToastUtils.showT("已退出登录");
            finish();
        });
    }
}
