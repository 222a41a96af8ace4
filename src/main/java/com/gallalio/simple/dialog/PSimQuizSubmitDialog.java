/*
 * The caller sets the quiz values through the setters before showing, and initView reads them
 * once, so setting them later does not change the view. initView shows the pick and the logo,
 * prefills the stake with min, and for a logged-in user asks the presenter for the balance, which
 * comes back through getQuizBalance. submit checks the login and the stake, then calls voteQuiz.
 * On success it updates the room's gold, posts the event and closes.
 */
package com.gallalio.simple.dialog;

import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.gallalio.simple.R;
import com.gallalio.simple.eventbus.PSimQuizVoteEvent;
import com.gallalio.simple.model.entity.PSimBaseResponse;
import com.gallalio.simple.model.entity.PSimQuizBean;
import com.gallalio.simple.ui.act.PSimRoomActivity;
import com.gallalio.simple.util.PsimHttpUtils;
import com.gallalio.simple.util.PsimToastUtils;
import com.gallalio.simple.util.PsimUserInstance;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * The vote of a quiz (opened by PSimQuizAdapter): the pick (str_change, logo), the coins the user
 * has (getQuizBalance) and the stake, at least min gold coins, sent with voteQuiz. A vote taken
 * posts PSimQuizVoteEvent(tg).
 */
public class PSimQuizSubmitDialog extends PSimRoomDialog {

    /**
     * The smallest stake allowed; it is also the prefilled value and part of the hint.
     */
    private int min;
    private String str_change = "";
    private String quzi_id = "";
    private String vote_item = "";
    private String tg = "";
    private String logo = "";
    private EditText etGold;

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_quiz_submit_psim;
    }

    @Override
    protected void initView() {
        ((TextView) find(R.id.tv_change)).setText("支持：" + str_change);
        if (!TextUtils.isEmpty(logo)) {
            Glide.with(this).load(logo).into((ImageView) find(R.id.iv_logo));
        }
        etGold = find(R.id.et_gold);
        etGold.setHint("最少投入" + min + "金币");
        etGold.setText(String.valueOf(min));
        find(R.id.tv_submit).setOnClickListener(v -> submit());
        // The balance is requested only when visitorIsLogin2 passes; otherwise tv_balance keeps
        // whatever the layout gives it.
        if (PsimUserInstance.getInstance().visitorIsLogin2()) {
            presenter.getQuizBalance(quzi_id);
        }
    }

    /**
     * The balance is cast to int, which drops any fraction: 12.9 shows as 12.
     */
    @Override
    public void getQuizBalance(PSimBaseResponse<PSimQuizBean> response) {
        ((TextView) find(R.id.tv_balance)).setText("可用金币：" + (int) response.getData().getBalance());
    }

    private void submit() {
        // When visitorIsLogin fails, the dialog just closes without voting.
        if (!PsimUserInstance.getInstance().visitorIsLogin()) {
            dismissAllowingStateLoss();
            return;
        }
        String gold = etGold.getText().toString().trim();
        // Empty input, or a number below min, stops here with a toast; with min 10, an input of 5
        // is refused and 10 is accepted. The trimmed string is what gets sent as the stake.
        if (TextUtils.isEmpty(gold) || Integer.parseInt(gold) < min) {
            PsimToastUtils.showT("最少投入" + min + "金币");
            return;
        }
        PsimHttpUtils.getInstance().voteQuiz(quzi_id, vote_item, gold, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // check turns the body into a JSONObject that may be null; swtichStatus decides
                // success, and the failure branch handles the null case.
                JSONObject object = PsimHttpUtils.getInstance().check(response);
                if (PsimHttpUtils.getInstance().swtichStatus(object)) {
                    // The new balance from data.gold is pushed to the room through its static
                    // setGold.
                    PSimRoomActivity.setGold(object.getJSONObject("data").getString("gold"));
                    PsimToastUtils.showT("竞猜成功");
                    // The event carries tg exactly as the caller passed it to setTg.
                    EventBus.getDefault().post(new PSimQuizVoteEvent(tg));
                    dismissAllowingStateLoss();
                } else {
                    PsimToastUtils.showT(object == null ? "竞猜失败" : object.getString("msg"));
                }
            }

            @Override
            public void onError(Response<String> response) {
                PsimToastUtils.showT("网络异常，请稍后再试");
            }
        });
    }

    public void setMin(int min) {
        this.min = min;
    }

    public void setStr_change(String str_change) {
        this.str_change = str_change;
    }

    public void setQuzi_id(String quzi_id) {
        this.quzi_id = quzi_id;
    }

    public void setVote_item(String vote_item) {
        this.vote_item = vote_item;
    }

    public void setTg(String tg) {
        this.tg = tg;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }
}
