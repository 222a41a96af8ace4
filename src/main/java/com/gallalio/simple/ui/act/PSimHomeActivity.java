package com.gallalio.simple.ui.act;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.SPUtils;
import com.gallalio.common.model.PSimHotLive;
import com.gallalio.simple.R;
import com.gallalio.simple.base.PSimBaseActivity;
import com.gallalio.simple.base.PsimApp;
import com.gallalio.simple.eventbus.PSimImLoginEvent;
import com.gallalio.simple.eventbus.PSimLoginChangeBus;
import com.gallalio.simple.im.PSimImAction;
import com.gallalio.simple.interfaces.OnGetPsimUnRead;
import com.gallalio.simple.model.entity.PSimMatchList;
import com.gallalio.simple.model.entity.PSimUpdateUnReadMsgEvent;
import com.gallalio.simple.model.entity.PSimUserConfig;
import com.gallalio.simple.presenter.PSimBasePresenter;
import com.gallalio.simple.ui.fragment.HomeFragment;
import com.gallalio.simple.ui.fragment.PSimConversationListFragment;
import com.gallalio.simple.ui.fragment.PSimFllowFragment;
import com.gallalio.simple.ui.fragment.PSimMicroVideoFragment;
import com.gallalio.simple.ui.fragment.PSimMyFragment;
import com.gallalio.simple.ui.fragment.PSimRedFormFragment;
import com.gallalio.simple.util.PsimHttpUtils;
import com.gallalio.simple.util.PsimToastUtils;
import com.gallalio.simple.util.PsimUserInstance;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * The launcher: a bottom tab bar over the home feed, the short videos, the expert tips (while the
 * config shows them), the conversations and the "Me" tab. At start it loads the common config; it forwards the unread counts to the tabs and
 * keeps the dialogs opened over it.
 */
public class PSimHomeActivity extends PSimBaseActivity<PSimBasePresenter> {

    private final int[] tabIds = {R.id.tv_tab_home, R.id.tv_tab_video, R.id.tv_tab_message, R.id.tv_tab_my, R.id.tv_tab_expert, R.id.tv_tab_follow};
    private final Fragment[] tabs = new Fragment[tabIds.length];
    private final List<DialogFragment> dialogFragments = new ArrayList<>();
    private OnGetPsimUnRead onGetUnRead;
    private int current = -1;
    /** The extras of a tapped push (PsimJPushReceiver), opened once the config is there. */
    private JSONObject pushExtras;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home_psim;
    }

    @Override
    protected void initPsimView() {
        hideBaseTitle(true);
        EventBus.getDefault().register(this);
        String push = getIntent().getStringExtra("psim_JMessageExtra");
        if (!TextUtils.isEmpty(push)) {
            pushExtras = JSON.parseObject(JSON.parseObject(push).getString("n_extras"));
        }
        PsimHttpUtils.getInstance().getCommonConfig(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                JSONObject object = PsimHttpUtils.getInstance().check(response);
                if (PsimHttpUtils.getInstance().swtichStatus(object)) {
                    saveConfig(JSON.toJavaObject(object.getJSONObject("data"), PSimUserConfig.class));
                } else if (object != null) {
                    PsimToastUtils.showT(object.getString("msg"));
                }
                showTabs();
            }

            @Override
            public void onError(Response<String> response) {
                PsimToastUtils.showT("网络异常，请稍后重试");
                showTabs();
            }
        });
    }

    /**
     * The config is loaded with OkGo, not Retrofit: creating the Retrofit API runs PSimAPIService's
     * static initializer, which reads the config (and the H5 domain) and so must come after it.
     */
    private void saveConfig(PSimUserConfig config) {
        PsimUserInstance.getInstance().setUserConfig(config);
        if (!TextUtils.isEmpty(config.getSite_h5_prep_domain())) {
            PsimApp.site_h5_prep_domain = config.getSite_h5_prep_domain();
            SPUtils.getInstance().put("site_h5_prep_domain", PsimApp.site_h5_prep_domain);
        }
    }

    /** The tabs need a config, the fresh one or the one saved by an earlier start. */
    private void showTabs() {
        if (isFinishing() || PsimUserInstance.getInstance().getUserConfig() == null) {
            return;
        }
        for (int i = 0; i < tabIds.length; i++) {
            final int index = i;
            findViewById(tabIds[i]).setOnClickListener(v -> showTab(index));
        }
        findViewById(R.id.tv_tab_expert).setVisibility(PsimUserInstance.getInstance().isShowRedForm() ? View.VISIBLE : View.GONE);
        showTab(0);
        openPush();
    }

    /**
     * A push names its kind in PSimImAction.ACTION: an anchor or a match went live opens that live
     * room or match room, as a tap on it in the follow centre does. Without a login the push waits
     * for it (PSimLoginChangeBus).
     */
    private void openPush() {
        JSONObject extras = pushExtras;
        String action = extras == null ? null : extras.getString(PSimImAction.ACTION);
        boolean room = PSimImAction.ANCHOR_START_LIVE_MESSAGE.equals(action) || PSimImAction.RACE_START_LIVE_MESSAGE.equals(action);
        if (room && !PsimUserInstance.getInstance().visitorIsLogin()) {
            return;
        }
        pushExtras = null;
        if (PSimImAction.ANCHOR_START_LIVE_MESSAGE.equals(action)) {
            startActivity(new Intent(this, PSimPlayerActivity.class).putExtra("studio_info", extras.toJavaObject(PSimHotLive.class)));
        } else if (PSimImAction.RACE_START_LIVE_MESSAGE.equals(action)) {
            PSimMatchList match = extras.toJavaObject(PSimMatchList.class);
            startActivity(new Intent(this, PSimMatchInfoActivity.class)
                    .putExtra("matchroomID", "matchroom_" + match.getId()).putExtra("MatchList", match));
        }
    }

    private Fragment newTab(int index) {
        switch (index) {
            case 0:
                return new HomeFragment();
            case 1:
                return new PSimMicroVideoFragment();
            case 2:
                return new PSimConversationListFragment();
            case 3:
                return new PSimMyFragment();
            case 4:
                return new PSimRedFormFragment();
            case 5:
                return new PSimFllowFragment();
            default:
                return null;
        }
    }

    public void showTab(int index) {
        if (index == current) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (current >= 0 && tabs[current] != null) {
            transaction.hide(tabs[current]);
        }
        if (tabs[index] == null) {
            tabs[index] = newTab(index);
            if (tabs[index] != null) {
                transaction.add(R.id.fl_home_content, tabs[index], "tab" + index);
            }
        } else {
            transaction.show(tabs[index]);
        }
        transaction.commitNow();
        for (int i = 0; i < tabIds.length; i++) {
            ((TextView) findViewById(tabIds[i])).setTextColor(i == index ? getResources().getColor(R.color.color_race_tab_select) : getResources().getColor(R.color.color_666666));
        }
        current = index;
    }

    public void setOnGetUnRead(OnGetPsimUnRead onGetUnRead) {
        this.onGetUnRead = onGetUnRead;
    }

    public void addDialogFragment(DialogFragment dialogFragment) {
        dialogFragments.add(dialogFragment);
    }

    /** Chat unread count on the messages tab; the system messages' count goes to the "Me" tab. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUnReadMsgEvent(PSimUpdateUnReadMsgEvent event) {
        TextView badge = findViewById(R.id.tv_tab_unread);
        badge.setText(String.valueOf(event.getUnReadCount()));
        badge.setVisibility(event.getUnReadCount() > 0 ? View.VISIBLE : View.GONE);
        if (onGetUnRead != null) {
            onGetUnRead.getUnRead(String.valueOf(event.getUnsysReadCount()));
        }
    }

    /** The IM login: asked for by the conversation list, and after a phone login. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onImLoginEvent(PSimImLoginEvent event) {
        PsimApp.getsInstance().imLogin();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginChangeEvent(PSimLoginChangeBus event) {
        PsimApp.getsInstance().imLogin();
        if (pushExtras != null && PsimUserInstance.getInstance().visitorIsLogin2()) {
            openPush();
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        for (DialogFragment dialogFragment : dialogFragments) {
            if (dialogFragment.isAdded()) {
                dialogFragment.dismissAllowingStateLoss();
            }
        }
        super.onDestroy();
    }
}
