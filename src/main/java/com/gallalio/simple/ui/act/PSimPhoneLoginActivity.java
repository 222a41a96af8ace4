/*
 * Logs in with a phone number and an SMS code through PSimLoginPresenter, which answers through
 * the PSimLoginContract.View callbacks. "Get code" and "log in" both check the phone format first.
 * "Log in" also needs a code. A successful login or registration response is handled the same way.
 * Only the code and login callbacks do anything; the others in the contract are empty here.
 */
package com.gallalio.simple.ui.act;

import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.SPUtils;
import com.gallalio.common.model.PSimUserRegist;
import com.gallalio.simple.R;
import com.gallalio.simple.base.PSimBaseActivity;
import com.gallalio.simple.contract.PSimLoginContract;
import com.gallalio.simple.eventbus.PSimLoginChangeBus;
import com.gallalio.simple.model.entity.PSimBaseResponse;
import com.gallalio.simple.model.entity.PSimCodeMsg;
import com.gallalio.simple.model.entity.PSimUserConfig;
import com.gallalio.simple.presenter.PSimLoginPresenter;
import com.gallalio.simple.util.PsimToastUtils;
import com.gallalio.simple.util.PsimUserInstance;

import org.greenrobot.eventbus.EventBus;

/**
 * Phone login: a code is sent to the phone, then phone and code log in. The user is stored as
 * the "Me" tab stores it, PSimLoginChangeBus is posted and the screen returns.
 */
public class PSimPhoneLoginActivity extends PSimBaseActivity<PSimLoginPresenter> implements PSimLoginContract.View {

    /**
     * Found in initPsimView; the click listeners read them each time they run.
     */
    private EditText et_phone;
    private EditText et_code;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_phone_login_psim;
    }

    @Override
    protected void initPsimView() {
        setBaseTitle("手机号登录");
        et_phone = findViewById(R.id.et_phone);
        et_code = findViewById(R.id.et_code);
        // The presenter is created and attached here; the listeners call it.
        mPresenter = new PSimLoginPresenter();
        mPresenter.attachView(this);
    }

    @Override
    protected void initPsimListener() {
        findViewById(R.id.tv_get_code).setOnClickListener(v -> {
            if (checkPhone()) {
                // The request type is "login"; the third argument is sent empty.
                mPresenter.getCode(phone(), "login", "");
            }
        });
        findViewById(R.id.tv_login).setOnClickListener(v -> {
            // The phone is checked again at login time because it may have changed since the code
            // was sent.
            if (!checkPhone()) {
                return;
            }
            if (et_code.getText().toString().trim().isEmpty()) {
                PsimToastUtils.showT("请输入验证码");
                return;
            }
            mPresenter.userLogin(phone(), et_code.getText().toString().trim());
        });
    }

    /**
     * Trimmed so spaces around the number do not fail the format check or reach the server.
     */
    private String phone() {
        return et_phone.getText().toString().trim();
    }

    private boolean checkPhone() {
        // checkePhone2 decides what counts as a valid number; a failure shows a toast and returns
        // false so callers stop.
        if (!PsimUserInstance.getInstance().checkePhone2(phone())) {
            PsimToastUtils.showT("请输入正确的手机号");
            return false;
        }
        return true;
    }

    @Override
    public void getCode(PSimBaseResponse<PSimCodeMsg> response) {
        // Success shows a fixed text; failure shows the server's message.
        PsimToastUtils.showT(response.isSuccess() ? "验证码已发送" : response.getMsg());
    }

    @Override
    public void userLogin(PSimBaseResponse<PSimUserRegist> response) {
        // A failed response, or a success with no user, keeps the screen open and shows the
        // server's message.
        if (!response.isSuccess() || response.getData() == null) {
            PsimToastUtils.showT(response.getMsg());
            return;
        }
        // The user is set in memory before it is saved, so anything reacting to the event below
        // reads the new user.
        PsimUserInstance.getInstance().setUserInfo(response.getData());
        SPUtils.getInstance().put("USER_REGIST", JSON.toJSONString(response.getData()));
        EventBus.getDefault().post(new PSimLoginChangeBus());
        // RESULT_OK tells a caller that started this screen for a result that the login went
        // through.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void userRegist(PSimBaseResponse<PSimUserRegist> response) {
        // A registration response carries a user too, so it takes the same path as a login.
        userLogin(response);
    }

    /**
     * The rest of the contract is not used by this screen.
     */
    @Override
    public void getCommonConfig(PSimBaseResponse<PSimUserConfig> response) {
    }

    @Override
    public void bindPhone(PSimBaseResponse response) {
    }

    @Override
    public void getMaintanceStatus(PSimBaseResponse response) {
    }

    @Override
    public void thirdBindPhone(String openid, String accessToken, String pf, boolean isNewUser) {
    }
}
