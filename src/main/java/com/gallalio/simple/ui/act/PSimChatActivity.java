/*
 * Shows a one-to-one chat with the user named by the "chatInfo" extra, and closes at once when
 * that extra is missing. The header's remark comes from the friend list held in
 * PsimApp.friendsList: each list posted there is searched for the partner's id, and the friend
 * found is kept in friendInfo for the remark dialog. EventBus events from the chat view open the
 * remark dialog, apply a saved remark, open the complaint page or, for an admin, open the
 * partner's profile. A picture to send is kept with its upload listener while temporary storage
 * keys are fetched, and the url reported when the upload finishes goes to that listener.
 */
package com.gallalio.simple.ui.act;

import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.gallalio.common.event.ImRemarkEvent;
import com.gallalio.common.event.ImRemarkSuccessEvent;
import com.gallalio.common.event.ImReportEvent;
import com.gallalio.common.event.ImUserInfoEvent;
import com.gallalio.common.model.PSimUserRegist;
import com.gallalio.simple.R;
import com.gallalio.simple.base.PSimBaseActivity;
import com.gallalio.simple.base.PsimApp;
import com.gallalio.simple.model.entity.PSimQCloudData;
import com.gallalio.simple.model.entity.PSimUserConfig;
import com.gallalio.simple.net.PSimAPIService;
import com.gallalio.simple.presenter.PSimBasePresenter;
import com.gallalio.simple.util.PsimHttpUtils;
import com.gallalio.simple.util.PsimImUtils;
import com.gallalio.simple.util.PsimToastUtils;
import com.gallalio.simple.util.PsimUserInstance;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.tencent.imsdk.v2.V2TIMFriendInfo;
import com.tx.im.component.RemarkDialog;
import com.tx.im.modules.chat.PsimChatLayout;
import com.tx.im.modules.chat.base.PsimAbsChatLayout;
import com.tx.im.modules.chat.base.PsimChatInfo;
import com.tx.im.modules.message.PsimMessageInfo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.File;
import java.util.List;

/**
 * One-to-one chat with the user of extra "chatInfo": the chat view with its header (name or
 * remark, online dot, mute, remark or complaint). Pictures are uploaded to cloud storage, then sent
 * as their url. As in the room's chat, an admin's tap on the partner's avatar opens their profile.
 */
public class PSimChatActivity extends PSimBaseActivity<PSimBasePresenter> {

    private PsimChatLayout chatLayout;
    private PsimChatInfo chatInfo;
    private V2TIMFriendInfo friendInfo;
    private RemarkDialog remarkDialog;
    /**
     * Set by uploadImage and read when an upload finishes; only the latest picture's listener and
     * message are held, and a later send replaces both.
     */
    private PsimAbsChatLayout.UploadListener uploadListener;
    private PsimMessageInfo pendingImage;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chat_psim;
    }

    @Override
    protected void initPsimView() {
        hideBaseTitle(true);
        chatInfo = (PsimChatInfo) getIntent().getSerializableExtra("chatInfo");
        // Returns before the EventBus registration and the layout setup, so none of the handlers
        // below can run against a null chatInfo.
        if (chatInfo == null) {
            finish();
            return;
        }
        EventBus.getDefault().register(this);
        chatLayout = findViewById(R.id.chat_layout);
        chatLayout.getrL_close().setOnClickListener(v -> finish());
        chatLayout.setUserInfo(PsimUserInstance.getInstance().getUserinfo());
        chatLayout.initDefault();
        PSimUserConfig config = PsimUserInstance.getInstance().getUserConfig();
        // Both the config and its emoji list may be missing; the input's list is only replaced
        // when one is present.
        if (config != null && config.getEmoji() != null) {
            chatLayout.getInputLayout().setResList(config.getEmoji());
        }
        chatLayout.setOnSendImgListener(this::uploadImage);
        // Ties the base activity's upload-finished callback to the saved picture: the url goes to
        // the listener saved by uploadImage, together with the message it was sent for.
        setOnUploadFinshListener(url -> {
            if (uploadListener != null) {
                uploadListener.uploadSuccess(pendingImage, url);
            }
        });
        chatLayout.setChatInfo(chatInfo);
        // LiveData hands the list it holds now, and each later one, to showRemark while the
        // activity is started; the remark dialog later reads the friendInfo found there.
        PsimApp.friendsList.observe(this, this::showRemark);
        PsimImUtils.getFriends();
    }

    private void showRemark(List<V2TIMFriendInfo> friends) {
        for (V2TIMFriendInfo friend : friends) {
            // Matching is by user id; with no match, friendInfo keeps its earlier value and the
            // header is left as it was. A null remark shows as an empty one.
            if (TextUtils.equals(friend.getUserID(), chatInfo.getId())) {
                friendInfo = friend;
                chatLayout.setRemark(friend.getFriendRemark() == null ? "" : friend.getFriendRemark());
            }
        }
    }

    private void uploadImage(PsimAbsChatLayout.UploadListener listener, PsimMessageInfo info) {
        uploadListener = listener;
        pendingImage = info;
        // Example: a picture named a.jpg gives <cache dir>/temp/a.jpg; the same path is passed to
        // upLoadPsimImage once the keys arrive.
        String rule = getCacheDir().getPath() + "/temp/" + new File(info.getDataPath()).getName();
        PsimHttpUtils.getInstance().getTempKeysForCos(rule, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                JSONObject object = PsimHttpUtils.getInstance().check(response);
                // The activity may have closed while the request ran; then the keys are dropped
                // and nothing is uploaded.
                if (isFinishing()) {
                    return;
                }
                // On a good status the "data" object becomes the storage keys for the upload; a
                // bad status shows the server's "msg", and a response that check() could not turn
                // into an object shows nothing.
                if (PsimHttpUtils.getInstance().swtichStatus(object)) {
                    upLoadPsimImage(JSON.toJavaObject(object.getJSONObject("data"), PSimQCloudData.class), rule, true);
                } else if (object != null) {
                    PsimToastUtils.showT(object.getString("msg"));
                }
            }

            @Override
            public void onError(Response<String> response) {
                PsimToastUtils.showT("图片上传失败");
            }
        }, info.getDataPath(), 1200, 0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRemarkClick(ImRemarkEvent event) {
        // A second remark tap while the dialog is open is ignored, so only one dialog exists at a
        // time.
        if (remarkDialog != null && remarkDialog.isShowing()) {
            return;
        }
        remarkDialog = new RemarkDialog();
        // With no friend found yet, the dialog starts empty and is given a null friendInfo.
        remarkDialog.setRemark(friendInfo == null ? "" : friendInfo.getFriendRemark());
        remarkDialog.setFriendInfo(friendInfo);
        remarkDialog.setFillWidth(true);
        remarkDialog.show(getSupportFragmentManager());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRemarkSuc(ImRemarkSuccessEvent event) {
        if (remarkDialog != null && remarkDialog.isShowing()) {
            remarkDialog.dismissAllowingStateLoss();
        }
        // The local copy and the header change at once, without waiting for the friend list;
        // getFriends() is then called, and any list it posts goes through showRemark again.
        if (friendInfo != null) {
            friendInfo.setFriendRemark(event.getRemark());
        }
        chatLayout.setRemark(event.getRemark());
        PsimImUtils.getFriends();
    }

    /** The complaint page (H5) in the app's web screen. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReport(ImReportEvent event) {
        startActivity(new Intent(this, PSimWebShopActivity.class)
                .putExtra("jump_url", PSimAPIService.Report)
                .putExtra("title", "投诉"));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserIconClick(ImUserInfoEvent event) {
        PSimUserRegist me = PsimUserInstance.getInstance().getUserinfo();
        // Either admin flag set to "1" is enough; a tap on any avatar other than the partner's, or
        // a tap by a non-admin, does nothing.
        boolean admin = "1".equals(me.getIs_anchor_admin()) || "1".equals(me.getIs_admin_expert());
        if (admin && TextUtils.equals(event.getUserId(), chatInfo.getId())) {
            startActivity(new Intent(this, PSimChatUserActivity.class)
                    .putExtra("chatInfo", chatInfo)
                    .putExtra("fromChat", true));
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // dismissAllowingStateLoss does not throw if the activity's state has already been saved.
        if (remarkDialog != null && remarkDialog.isShowing()) {
            remarkDialog.dismissAllowingStateLoss();
        }
        PsimHttpUtils.getInstance().cancelByTag("getTempKeysForCos");
        super.onDestroy();
    }
}
