/*
 * Shows a profile page for one chat partner, taken from the serializable "chatInfo" extra, with
 * name, id, online marker, friend remark, nickname, avatar and registration date. Online state and
 * the friend list come from the shared PsimApp.userStatusList and friendsList observables. Each is
 * read once, then observed for this activity's lifecycle, while PsimImUtils is asked to refresh
 * it. The avatar and date come from the "UserRegist" extra when given, otherwise from a
 * getUserBasicInfo request. Remark changes are applied by onRemarkSuc from an ImRemarkSuccessEvent
 * on EventBus, and onDestroy cancels the request tag, drops the status subscription and
 * unregisters from EventBus.
 */
package com.gallalio.simple.ui.act;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.orhanobut.logger.Logger;
import com.gallalio.common.event.ImRemarkSuccessEvent;
import com.gallalio.common.model.PSimUserRegist;
import com.gallalio.simple.R;
import com.gallalio.simple.base.PSimBaseActivity;
import com.gallalio.simple.base.PsimApp;
import com.gallalio.simple.util.PsimHttpUtils;
import com.gallalio.simple.util.PsimImUtils;
import com.gallalio.simple.util.PsimToastUtils;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMFriendInfo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMUserStatus;
import com.tx.im.component.RemarkDialog;
import com.tx.im.modules.chat.base.PsimChatInfo;
import com.tx.im.utils.PsimToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PSimChatUserActivity extends PSimBaseActivity {
    @BindView(R.id.tv_regis_date)
    TextView   tv_regis_date;
    @BindView(R.id.tv_remark)
    TextView   tv_remark;
    @BindView(R.id.tv_delete_mark)
    TextView   tv_delete_mark;
    @BindView(R.id.tv_name)
    TextView   tv_name;
    @BindView(R.id.tv_nickname)
    TextView   tv_nickname;
    @BindView(R.id.tv_id)
    TextView   tv_id;
    @BindView(R.id.iv_online)
    ImageView  iv_online;
    @BindView(R.id.iv_avatar)
    ImageView  iv_avatar;
    /**
     * Chat partner from the intent; when it is null, initPsimView returns before any view text,
     * observer or EventBus registration is set up.
     */
    private PsimChatInfo     mChatInfo;
    /**
     * Current remark, with "" meaning none; it decides whether the delete button shows and is what
     * the remark dialog starts with.
     */
    private String remark = "";
    private RemarkDialog remarkDialog;
    /**
     * Friend-list entry for the partner, set only by setRemark; while it is null the delete action
     * refuses with a toast and the dialog is handed null.
     */
    private V2TIMFriendInfo          friendInfo;
    private PSimUserRegist           pSimUserRegist;
    /**
     * True when the page was opened from the chat screen, in which case the send button just
     * closes this page.
     */
    private boolean                  fromChat = false;
    /**
     * Holds only the partner id once setup passes the null check; it is used to request the status
     * and, in onDestroy, to unsubscribe it.
     */
    private List<String>   ids      = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chat_user_psim;
    }

    @Override
    protected void initPsimView() {
        setTitle("");
        mChatInfo = (PsimChatInfo) getIntent().getSerializableExtra("chatInfo");
        // getExtras returns null when the intent carries no extras at all, so it is checked before
        // containsKey.
        if (getIntent().getExtras() != null) {
            if (getIntent().getExtras().containsKey("UserRegist")) {
                pSimUserRegist = (PSimUserRegist) getIntent().getSerializableExtra("UserRegist");
            }
        }
        fromChat = getIntent().getBooleanExtra("fromChat", false);
        if (mChatInfo == null) {
            return;
        }
        EventBus.getDefault().register(this);
        tv_name.setText(mChatInfo.getChatName());
        if (mChatInfo != null && tv_name != null) {
            // Puts ic_vip as the end drawable when vip_level is above zero; level 3 shows it,
            // while level 0 passes resource 0, which leaves no end drawable.
            tv_name.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, mChatInfo.getVip_level() > 0 ? R.mipmap.ic_vip : 0, 0);

        }

        tv_id.setText(mChatInfo.getId());
        // Applies the cached status list right away, then re-applies each list the observable
        // delivers while this activity's lifecycle allows.
        setUserStatus(PsimApp.userStatusList.getValue());
        PsimApp.userStatusList.observe(this, v2TIMUserStatuses -> setUserStatus(v2TIMUserStatuses));
        if (mChatInfo != null) {
            ids.add(mChatInfo.getId());
            // Asks for the partner's current status by id; onDestroy unsubscribes the same ids
            // list.
            PsimImUtils.getUserStatus(ids);
        }
        // Same pattern as the status: the cached friend list now, later lists through the
        // observer, and getFriends to request a fresh one.
        setRemark(PsimApp.friendsList.getValue());
        PsimApp.friendsList.observe(this, v2TIMFriendInfos -> {
            if (mChatInfo == null) {
                return;
            }
            setRemark(v2TIMFriendInfos);

        });
        PsimImUtils.getFriends();
        // friendInfo here reflects only the cached list read just above; a friend list that
        // arrives later updates the remark but never this nickname line.
        if (friendInfo != null) {
            if (friendInfo.getUserProfile() != null) {
                tv_nickname.setText("昵称：" + friendInfo.getUserProfile().getNickName());

            } else {
                tv_nickname.setText("昵称：" + mChatInfo.getChatName());

            }
        } else {
            tv_nickname.setText("昵称：" + mChatInfo.getChatName());

        }
        // A passed-in UserRegist skips the network request and fills avatar and date directly.
        if (pSimUserRegist == null) {
            PsimHttpUtils.getInstance().getUserBasicInfo(mChatInfo.getId(), new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    // Glide refuses loads for a destroyed activity, so a response that lands while
                    // the page is closing is dropped here.
                    if (isDestroyed() || isFinishing()) {
                        return;
                    }
                    JSONObject object = PsimHttpUtils.getInstance().check(response);
                    if (object != null) {
                        // Only status "0" counts as success; a missing data object or one that
                        // parses to null leaves avatar and date unchanged.
                        if ("0".equals(object.getString("status"))) {
                            JSONObject data = object.getJSONObject("data");
                            if (data == null) {
                                return;
                            }


                            PSimUserRegist userRegist = JSON.parseObject(data.toString(), PSimUserRegist.class);
                            if (userRegist == null) {
                                return;
                            }
                            // If the avatar fails to load, the moren_psim image is shown instead.
                            Glide.with(PSimChatUserActivity.this).load(userRegist.getAvatar()).apply(new RequestOptions().error(R.mipmap.moren_psim)).into(iv_avatar);
                            tv_regis_date.setText(userRegist.getRegist_time());
                        } else {
                            Logger.e("getUserBasicInfo fail  ");
                        }
                    }
                }

                @Override
                public void onError(Response<String> response) {
                    super.onError(response);
                    // Only a non-null body is shown as a toast; other errors go no further than
                    // the parent callback.
                    if (response != null) {
                        if (response.body() != null) {
                            if (response.body() instanceof String) {
                                PsimToastUtils.showT(response.body());
                            }
                        }
                    }
                }
            });
        } else {
            Glide.with(PSimChatUserActivity.this).load(pSimUserRegist.getAvatar()).apply(new RequestOptions().error(R.mipmap.moren_psim)).into(iv_avatar);
            tv_regis_date.setText(pSimUserRegist.getRegist_time());
        }
    }

    /**
     * Shows the online marker from the first status whose user id is the chat partner's. A null
     * or empty list leaves the marker unchanged.
     */
    private void setUserStatus(List<V2TIMUserStatus> v2TIMUserStatuses) {
        Logger.e("setUserStatus  1");
        if (v2TIMUserStatuses == null || v2TIMUserStatuses.isEmpty()) {
            return;
        }
        Logger.e("setUserStatus  2");
        for (V2TIMUserStatus userStatus : v2TIMUserStatuses) {
            if (userStatus == null) {
                continue;
            }
            if (!TextUtils.equals(userStatus.getUserID(), mChatInfo.getId())) {
                continue;
            }
            // The status is stored on mChatInfo as well, so the chat screen started from the send
            // button receives it with the chat info.
            mChatInfo.setUserStatus(userStatus);
            if (mChatInfo.getUserStatus() != null) {
                // Only the online type shows the marker; every other status type hides it.
                if (V2TIMUserStatus.V2TIM_USER_STATUS_ONLINE == mChatInfo.getUserStatus().getStatusType()) {
                    iv_online.setVisibility(View.VISIBLE);
                } else {
                    iv_online.setVisibility(View.GONE);
                }
            }
            // Stops at the first matching entry, so later entries with the same id are ignored.
            break;
        }
    }

    /**
     * Finds the partner in a friend list by user id, keeps that entry in friendInfo and shows a
     * non-empty remark in both the remark field and the title name. For example, remark "Tom" sets
     * both texts to "Tom" and shows the delete button. An empty remark leaves both texts as they
     * were, and the button then follows whatever remark already held. No match changes nothing.
     */
    private void setRemark(List<V2TIMFriendInfo> v2TIMFriendInfos) {
        if (mChatInfo == null) {
            return;
        }
        if (v2TIMFriendInfos == null || v2TIMFriendInfos.isEmpty()) {
            return;
        }
        for (V2TIMFriendInfo v2TIMFriendInfo : v2TIMFriendInfos) {
            if (v2TIMFriendInfo == null) {
                continue;
            }
            if (TextUtils.equals(mChatInfo.getId(), v2TIMFriendInfo.getUserID())) {
                friendInfo = v2TIMFriendInfo;
                if (!TextUtils.isEmpty(v2TIMFriendInfo.getFriendRemark())) {
                    remark = v2TIMFriendInfo.getFriendRemark();
                    tv_remark.setText(remark);
                    tv_name.setText(remark);
                }
                if (mChatInfo != null && tv_name != null) {
                    tv_name.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, mChatInfo.getVip_level() > 0 ? R.mipmap.ic_vip : 0, 0);

                }
                if (TextUtils.isEmpty(remark)) {
                    tv_delete_mark.setVisibility(View.GONE);
                } else {
                    tv_delete_mark.setVisibility(View.VISIBLE);

                }
                break;
            }
        }
    }

    /**
     * Handles the copy, delete-remark, send and remark buttons, which the binding class wires to
     * this one method.
     */
    @OnClick({R.id.tv_send, R.id.tv_remark, R.id.tv_copy, R.id.tv_delete_mark})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.tv_copy:
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies the id text as displayed, which is the partner id set during setup.
                cm.setText(tv_id.getText().toString());
                Toast.makeText(PSimChatUserActivity.this, "复制成功", Toast.LENGTH_SHORT).show();
                break;
            case R.id.tv_delete_mark:
                if (friendInfo == null) {
                    PsimToastUtil.toastShortMessage("数据异常 无法设置备注");
                    return;
                }
                // The remark is cleared on the stored friendInfo before the call, and the whole
                // entry is then sent to the friendship manager.
                friendInfo.setFriendRemark("");
                V2TIMManager.getFriendshipManager().setFriendInfo(friendInfo, new V2TIMCallback() {
                    @Override
                    public void onSuccess() {
                        tv_delete_mark.setVisibility(View.GONE);
                        remark = "";
                        PsimToastUtil.toastShortMessage("删除备注成功");
                        tv_remark.setText("");
                        // The event posted next also reaches onRemarkSuc in this activity, which
                        // replaces this empty title with the chat name because the remark is
                        // empty.
                        tv_name.setText("");
                        EventBus.getDefault().post(new ImRemarkSuccessEvent(remark));
                    }

                    @Override
                    public void onError(int code, String desc) {
                        PsimToastUtil.toastShortMessage("删除备注失败 code :" + code + " desc:" + desc);

                    }
                });

                break;
            case R.id.tv_send:
                if (mChatInfo == null) {
                    return;
                }
                // When this page was opened from the chat, finishing returns to that chat instead
                // of stacking a second chat screen.
                if (fromChat) {
                    finish();
                    return;
                }
                startActivity(new Intent(PSimChatUserActivity.this, PSimChatActivity.class).putExtra("chatInfo", mChatInfo));
                break;
            case R.id.tv_remark:
                // Blocks a second dialog while one is showing; otherwise a new dialog is built
                // each time with the current remark and friendInfo.
                if (remarkDialog != null) {
                    if (remarkDialog.isShowing()) {
                        return;
                    }
                }
                remarkDialog = new RemarkDialog();
                remarkDialog.setRemark(remark);
                remarkDialog.setFriendInfo(friendInfo);
                remarkDialog.setFillWidth(true);
                remarkDialog.show(getSupportFragmentManager());
                break;
        }
    }


    @Override
    protected void initPsimListener() {

    }

    /**
     * Dismisses an open dialog, cancels requests under the "getUserBasicInfo" tag, unsubscribes
     * the partner's status when ids holds any, and unregisters from EventBus, all before the
     * parent teardown.
     */
    @Override
    protected void onDestroy() {
        if (remarkDialog != null) {
            if (remarkDialog.isShowing()) {
                remarkDialog.dismiss();
                remarkDialog = null;
            }
        }
        PsimHttpUtils.getInstance().cancelByTag("getUserBasicInfo");
        if (ids != null) {
            if (!ids.isEmpty()) {
                V2TIMManager.getInstance().unsubscribeUserStatus(ids, null);
            }
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onErrOcurred(Throwable throwable) {

    }

    /**
     * Applies a remark change from any poster of the event, including the delete action above, on
     * the main thread. It closes an open dialog with state loss allowed and writes the remark into
     * friendInfo. A non-empty remark goes into the remark field and the title, while an empty one
     * restores the chat name in the title only. The delete button is then shown or hidden by
     * whether the remark is empty.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRemarkSuc(ImRemarkSuccessEvent sucEvent) {
        if (remarkDialog != null) {
            if (remarkDialog.isShowing()) {
                remarkDialog.dismissAllowingStateLoss();
            }
        }
        if (sucEvent == null) {
            return;
        }
        remark = sucEvent.getRemark();
        if (friendInfo != null) {
            friendInfo.setFriendRemark(remark);
        }
        if (!TextUtils.isEmpty(remark)) {
            if (tv_remark != null) {
                tv_remark.setText(remark);
            }
            if (tv_name != null) {

                tv_name.setText(remark);
            }
        } else {
            if (mChatInfo != null) {
                if (tv_name != null) {
                    tv_name.setText(mChatInfo.getChatName());
                }
            }
        }
        // Sets the VIP end drawable by the same rule as during setup.
        if (mChatInfo != null && tv_name != null) {
            tv_name.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, mChatInfo.getVip_level() > 0 ? R.mipmap.ic_vip : 0, 0);
        }
        if (TextUtils.isEmpty(remark)) {
            if (tv_delete_mark != null) {
                tv_delete_mark.setVisibility(View.GONE);
            }
        } else {
            if (tv_delete_mark != null) {
                tv_delete_mark.setVisibility(View.VISIBLE);
            }
        }

    }

}
