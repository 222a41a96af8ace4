/*
 * Builds a chat screen from one inflated layout and drives its title bar through the V2TIM SDK.
 * The constructors inflate and bind the views, then hand off to onViewsReady for subclasses.
 * setChatInfo fills in the title, wires the menu, more and mute controls, and starts asynchronous
 * queries for the receive option, the friend relation and the online status, whose callbacks later
 * update the same title views. setRemark and setChatInfo share the remark field, so the remark
 * shows when it is non-empty, whichever of the two is called first.
 */
package com.tx.im.modules.chat.base;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.orhanobut.logger.Logger;
import com.gallalio.common.event.ConversationOptChangeEvent;
import com.gallalio.common.event.ImRemarkEvent;
import com.gallalio.common.event.ImReportEvent;
import com.gallalio.common.tools.PsimFormatCurrentData;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMFriendAddApplication;
import com.tencent.imsdk.v2.V2TIMFriendCheckResult;
import com.tencent.imsdk.v2.V2TIMFriendInfo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMReceiveMessageOptInfo;
import com.tencent.imsdk.v2.V2TIMUserStatus;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.R;
import com.tx.im.modules.chat.interfaces.PsimIChatLayout;
import com.tx.im.modules.chat.layout.input.PsimInputLayout;
import com.tx.im.modules.chat.layout.message.PsimMessageLayout;
import com.tx.im.modules.message.PsimMessageInfo;
import com.tx.im.utils.PsimSoftKeyBoardUtil;
import com.tx.im.utils.PsimToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Abstract base for chat screens; the PsimIChatLayout methods that hold behaviour are empty here,
 * so subclasses supply message loading, sending and exit.
 */
public abstract class PsimChatLayoutUI extends LinearLayout implements PsimIChatLayout {


    /**
     * Title-bar views bound in initViews; vMenuPop is the popup that ivMore toggles and the tvMenu
     * click hides.
     */
    RelativeLayout rlClose;
    TextView tvMenu;
    TextView tvMsgOpt;
    TextView tvTime;
    ImageView ivMore;
    View vMenuPop;
    ImageView ivOnline;
    TextView tvName;

    /**
     * Views for the voice-recording overlay, exposed to subclasses, which drive them; this class
     * only binds them.
     */
    protected View voiceRecordingView;
    protected ImageView recordingIcon;
    protected TextView recordingTips;

    private PsimChatInfo mChatInfo;
    private PsimInputLayout mInputLayout;
    private PsimMessageLayout mMessageLayout;

    private View rlTop;
    public PsimChatLayoutUI(Context context) {
        super(context);
        initViews();
    }

    public PsimChatLayoutUI(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public PsimChatLayoutUI(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Every constructor calls this right after super, so all fields below are bound before any
     * other method can run.
     */
    private void initViews() {
        View.inflate(getContext(), R.layout.chat_layout_psim, this);
        rlTop = findViewById(R.id.rl_top);
        mMessageLayout = findViewById(R.id.chat_message_layout);
        mInputLayout = findViewById(R.id.chat_input_layout);
        voiceRecordingView = findViewById(R.id.voice_recording_view);
        recordingIcon = findViewById(R.id.recording_icon);
        recordingTips = findViewById(R.id.recording_tips);

        rlClose = findViewById(R.id.rL_close);
        tvName = findViewById(R.id.tv_name);
        tvTime = findViewById(R.id.tv_time);
        tvMenu = findViewById(R.id.tv_menu);
        tvMsgOpt = findViewById(R.id.tv_msg_opt);
        ivMore = findViewById(R.id.iv_more);
        vMenuPop = findViewById(R.id.v_menu_pop);
        ivOnline = findViewById(R.id.iv_online);

        onViewsReady();
    }

    /**
     * Hook that runs once all views are bound. It runs inside the superclass constructor, before a
     * subclass's own field initializers, so overrides must not rely on those fields.
     */
    protected void onViewsReady() {

    }

    /**
     * No-op defaults for the interface; subclasses override the ones they need.
     */
    @Override
    public void initDefault() {

    }

    @Override
    public void loadMessages() {

    }

    @Override
    public void exitChat() {

    }

    @Override
    public void sendMessage(boolean retry, PsimMessageInfo info) {

    }

    @Override
    public PsimInputLayout getInputLayout() {
        return mInputLayout;
    }

    @Override
    public PsimMessageLayout getMessageLayout() {
        return mMessageLayout;
    }

    public View getTopTitleBarView() {
        return rlTop;
    }
    public RelativeLayout getrL_close() {
        return rlClose;
    }

    /**
     * The null check covers a layout where chat_input_layout is absent and findViewById returned
     * null.
     */
    public void hideKeybord(){

        if(getInputLayout() != null){
            PsimSoftKeyBoardUtil.hideKeyBoard(getInputLayout().getInputText());
        }



    }
    @Override
    public void setChatInfo(PsimChatInfo chatInfo) {
        this.mChatInfo = chatInfo;
        // A null chatInfo is still stored, clearing mChatInfo, but no view or listener is touched.
        if (chatInfo == null) {
            return;
        }

        String chatName = chatInfo.getChatName();
        // A remark set earlier through setRemark takes priority over the chat name.
        if (!TextUtils.isEmpty(remark)){
            tvName.setText(remark);
        }else {
            tvName.setText(chatName);
        }

        // VIP styling: for example vip_level 1 gives a gold name with the VIP icon at the end,
        // while 0 gives dark gray text and no end icon.
        tvName.setTextColor(Color.parseColor(mChatInfo.getVip_level() >0?"#B8860B":"#333333"));
        tvName.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0,chatInfo.getVip_level() >0?R.mipmap.ic_vip:0, 0);
        // The SDK calls below take lists, so the single peer id is wrapped, and each callback
        // reads only index 0.
        List<String> userIds = new ArrayList<>();
        userIds.add(chatInfo.getId());

        // Admins get the remark action and everyone else gets the report action; the click handler
        // repeats the same test so that label and event match.
        if(chatInfo.isAdmin()){
            tvMenu.setText("备注");
            tvMenu.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.ic_remark, 0, 0, 0);
        }else {
            tvMenu.setText("投诉");
            tvMenu.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.ic_report, 0, 0, 0);
        }


        // Each call to setChatInfo replaces the listeners, and each lambda captures that call's
        // chatInfo and userIds.
        tvMenu.setOnClickListener(view -> {
            if(chatInfo.isAdmin()){
                //备注
                EventBus.getDefault().post(new ImRemarkEvent());
            }else {
                //投诉
                EventBus.getDefault().post(new ImReportEvent());
            }

            // The popup closes after either event is posted; the events themselves are handled by
            // EventBus subscribers outside this class.
            vMenuPop.setVisibility(GONE);
        });
        ivMore.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(vMenuPop.getVisibility() == GONE)
                vMenuPop.setVisibility(VISIBLE);
                else {
                    vMenuPop.setVisibility(GONE);
                }
            }
        });

        // Sets the initial mute label from the SDK's stored option for this peer; on error or an
        // empty result the label keeps its current text.
        V2TIMManager.getMessageManager().getC2CReceiveMessageOpt(userIds, new V2TIMValueCallback<List<V2TIMReceiveMessageOptInfo>>() {
            @Override
            public void onSuccess(List<V2TIMReceiveMessageOptInfo> v2TIMReceiveMessageOptInfos) {
                if(v2TIMReceiveMessageOptInfos == null || v2TIMReceiveMessageOptInfos.size() <1)return;
                // Only the not-notify option counts as muted; any other option value shows the
                // "mute" label.
                if(v2TIMReceiveMessageOptInfos.get(0).getC2CReceiveMessageOpt() == V2TIMMessage.V2TIM_RECEIVE_NOT_NOTIFY_MESSAGE){

                    tvMsgOpt.setText("取消免打扰");
                    tvMsgOpt.setCompoundDrawablesRelativeWithIntrinsicBounds( R.mipmap.ic_msg_opt_disable, 0, 0, 0);
                }else {

                    tvMsgOpt.setText("免打扰");
                    tvMsgOpt.setCompoundDrawablesRelativeWithIntrinsicBounds( R.mipmap.ic_msg_opt, 0, 0, 0);

                }


            }

            @Override
            public void onError(int code, String desc) {

            }
        });
        tvMsgOpt.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(tvMsgOpt.getText().toString().equals("取消免打扰")){
                    V2TIMManager.getMessageManager().setC2CReceiveMessageOpt(userIds, V2TIMMessage.V2TIM_RECEIVE_MESSAGE, new V2TIMCallback() {
                        @Override
                        public void onSuccess() {
                            PsimToastUtil.toastShortMessage("取消免打扰成功");
                            tvMsgOpt.setText("免打扰");
                            tvMsgOpt.setCompoundDrawablesRelativeWithIntrinsicBounds( R.mipmap.ic_msg_opt, 0, 0, 0);

                            // The event is posted only after the SDK confirms, so its subscribers
                            // see the option that was actually applied.
                            EventBus.getDefault().post(new ConversationOptChangeEvent());

                        }

                        @Override
                        public void onError(int code, String error) {
                            PsimToastUtil.toastShortMessage("取消免打扰失败"+error +"("+code+")");

                        }
                    });
                }else {
                    V2TIMManager.getMessageManager().setC2CReceiveMessageOpt(userIds, V2TIMMessage.V2TIM_RECEIVE_NOT_NOTIFY_MESSAGE, new V2TIMCallback() {
                        @Override
                        public void onSuccess() {
                            PsimToastUtil.toastShortMessage("设置免打扰成功");
                            tvMsgOpt.setText("取消免打扰");
                            tvMsgOpt.setCompoundDrawablesRelativeWithIntrinsicBounds( R.mipmap.ic_msg_opt_disable, 0, 0, 0);

                            EventBus.getDefault().post(new ConversationOptChangeEvent());

                        }

                        @Override
                        public void onError(int code, String error) {
                            PsimToastUtil.toastShortMessage("设置免打扰失败"+error +"("+code+")");

                        }
                    });
                }
            }
        });
        if (mChatInfo.getUserStatus() != null) {

            if (V2TIMUserStatus.V2TIM_USER_STATUS_ONLINE == mChatInfo.getUserStatus().getStatusType()) {
                tvName.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.shape_green_dot_psim, 0, chatInfo.getVip_level() >0?R.mipmap.ic_vip:0, 0);

            } else {
                tvName.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, chatInfo.getVip_level() >0?R.mipmap.ic_vip:0, 0);

            }
        }
        // Checks the relation in both directions; the add-and-subscribe path runs only when there
        // is no relation at all.
        V2TIMManager.getFriendshipManager().checkFriend(userIds, V2TIMFriendInfo.V2TIM_FRIEND_TYPE_BOTH, new V2TIMValueCallback<List<V2TIMFriendCheckResult>>() {
            @Override
            public void onSuccess(List<V2TIMFriendCheckResult> v2TIMFriendCheckResults) {
                if(v2TIMFriendCheckResults != null && !v2TIMFriendCheckResults.isEmpty()){
                    if(v2TIMFriendCheckResults.get(0) != null){

                        // not a friend yet: add the user, then subscribe to its online status
                        if(v2TIMFriendCheckResults.get(0).getResultType() == V2TIMFriendCheckResult.V2TIM_FRIEND_RELATION_TYPE_NONE){
                                // No callback is passed, so the result of the friend request is
                                // not handled here.
                                V2TIMManager.getFriendshipManager().addFriend(new V2TIMFriendAddApplication(userIds.get(0)), null);
                                // After a successful subscription the status is fetched again, so
                                // the dot reflects the new subscription.
                                V2TIMManager.getInstance().subscribeUserStatus(userIds, new V2TIMCallback() {
                                    @Override
                                    public void onSuccess() {
                                        getUserStatus(userIds);
                                    }

                                    @Override
                                    public void onError(int code, String desc) {

                                    }
                                });
                        }


                    }
                }
            }

            @Override
            public void onError(int code, String desc) {

            }
        });
        getUserStatus(userIds);
    }

    /**
     * Fetches the peer's current status and redraws the name's drawables, using the VIP level of
     * whatever mChatInfo holds when the callback runs. Empty results and errors leave the title
     * unchanged.
     */
    private void getUserStatus(List<String> userIds) {
        V2TIMManager.getInstance().getUserStatus(userIds, new V2TIMValueCallback<List<V2TIMUserStatus>>() {
            @Override
            public void onSuccess(List<V2TIMUserStatus> v2TIMUserStatuses) {
                if(v2TIMUserStatuses != null && !v2TIMUserStatuses.isEmpty()){
                    if(v2TIMUserStatuses.get(0) != null){


                        // Logged at error level so the raw status type shows in the log output.
                        int status = v2TIMUserStatuses.get(0).getStatusType();
                        Logger.e("getUserStatus status :"+status);
                        if (V2TIMUserStatus.V2TIM_USER_STATUS_ONLINE == status) {
                            tvName.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.shape_green_dot_psim, 0, mChatInfo.getVip_level() >0?R.mipmap.ic_vip:0, 0);

                        } else {
                            tvName.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, mChatInfo.getVip_level() >0?R.mipmap.ic_vip:0, 0);

                        }


                    }
                }
            }

            @Override
            public void onError(int code, String desc) {

            }
        });
    }


    /**
     * A null or empty time leaves tvTime showing whatever it held before.
     */
    public void setOnlineTime(String time){
        if(!TextUtils.isEmpty(time)){
            tvTime.setText("上次在线时间:"+ PsimFormatCurrentData.getConvernTime(time));
        }
    }


    /**
     * Empty by default, so setChatInfo shows the chat name until a remark is set.
     */
    private String remark = "";
    /**
     * Can be called before or after setChatInfo. A non-empty remark replaces the title, and an
     * empty one restores the chat name, but only once chat info is present.
     */
    public void setRemark(String remark) {
        this.remark = remark;
        if(!TextUtils.isEmpty(remark) && tvName != null){
            tvName.setText(remark);
        }else {
            if(tvName != null && mChatInfo != null){
                tvName.setText(mChatInfo.getChatName());
            }
        }
    }
}
