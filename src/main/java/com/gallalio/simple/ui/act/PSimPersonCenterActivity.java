/*
 * Shows the logged-in user's avatar, ID and nickname, and lets the nickname be edited. A save
 * sends the trimmed name through PsimHttpUtils.editUserInfo. Only when the response status passes
 * is the in-memory user changed and written back to SharedPreferences under "USER_REGIST". The
 * screen then closes; on any failure it stays open with a toast.
 */
package com.gallalio.simple.ui.act;

import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.SPUtils;
import com.bumptech.glide.Glide;
import com.gallalio.common.model.PSimUserRegist;
import com.gallalio.simple.R;
import com.gallalio.simple.base.PSimBaseActivity;
import com.gallalio.simple.presenter.PSimBasePresenter;
import com.gallalio.simple.util.PsimHttpUtils;
import com.gallalio.simple.util.PsimToastUtils;
import com.gallalio.simple.util.PsimUserInstance;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

/** 个人资料: the user's avatar, ID and nickname; a saved nickname is posted with editUserInfo. */
public class PSimPersonCenterActivity extends PSimBaseActivity<PSimBasePresenter> {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_person_center_psim;
    }

    @Override
    protected void initPsimView() {
        setBaseTitle("个人资料");
        PSimUserRegist user = PsimUserInstance.getInstance().getUserinfo();
        // The default picture is used both while loading and when the avatar fails to load.
        Glide.with(this).load(user.getAvatar()).placeholder(R.mipmap.moren_psim).error(R.mipmap.moren_psim)
                .into((ImageView) findViewById(R.id.iv_avatar));
        ((TextView) findViewById(R.id.tv_user_id)).setText("ID：" + user.getId());
        EditText nickname = findViewById(R.id.et_nickname);
        nickname.setText(user.getNick_name());
        // The text is read and trimmed at tap time, so the latest edit is the one saved.
        findViewById(R.id.tv_save).setOnClickListener(v -> save(nickname.getText().toString().trim()));
    }

    private void save(String name) {
        // A name that is empty after trimming is refused before any request.
        if (TextUtils.isEmpty(name)) {
            PsimToastUtils.showT("请输入昵称");
            return;
        }
        PsimHttpUtils.getInstance().editUserInfo(name, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // check turns the response into a JSON object, or null. swtichStatus decides
                // whether the server accepted the change.
                JSONObject object = PsimHttpUtils.getInstance().check(response);
                if (PsimHttpUtils.getInstance().swtichStatus(object)) {
                    // The cached user object is updated and then saved as JSON under
                    // "USER_REGIST". This keeps the stored copy the same as the one in memory.
                    PSimUserRegist user = PsimUserInstance.getInstance().getUserinfo();
                    user.setNick_name(name);
                    SPUtils.getInstance().put("USER_REGIST", JSON.toJSONString(user));
                    PsimToastUtils.showT("修改成功");
                    finish();
                } else {
                    // With no parsable body a fixed failure text shows; otherwise the server's
                    // "msg" is shown.
                    PsimToastUtils.showT(object == null ? "修改失败" : object.getString("msg"));
                }
            }

            @Override
            public void onError(Response<String> response) {
                // A transport failure only shows a toast; the screen stays open so the user can
                // retry.
                PsimToastUtils.showT("网络异常，请稍后再试");
            }
        });
    }
}
