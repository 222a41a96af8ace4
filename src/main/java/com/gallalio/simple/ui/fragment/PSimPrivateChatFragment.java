/*
 * Shows the signed-in user's one-to-one IM conversation list and, on the same screen, a chat panel
 * for one peer, switching between the two by toggling view visibility. The list is loaded from the
 * IM conversation manager by fetchConversationData, which also posts unread totals on the
 * EventBus. The IM listeners, onResume, list taps and the back link all lead to that same fetch. A
 * chat opens through onOpenChatEvent, either after a list tap and a profile lookup or from another
 * component, and toChatUi binds mChatInfo to the chat layout. When the fragment is opened from a
 * live room with type, liveId and liveChatResponse, revokeSendMessage decides once per arming
 * whether to show the list, add the room operator as a friend first, or open the chat directly; IM
 * listeners, EventBus registration and status subscriptions are released in onDestroy.
 */
package com.gallalio.simple.ui.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.orhanobut.logger.Logger;
import com.gallalio.common.event.ImRemarkEvent;
import com.gallalio.common.event.ImRemarkSuccessEvent;
import com.gallalio.common.event.ImUserInfoEvent;
import com.gallalio.common.event.LiveItemCliclEvent;
import com.gallalio.common.model.PSimCustomMessage;
import com.gallalio.common.model.PSimCutomMessageData;
import com.gallalio.common.model.PSimUser;
import com.gallalio.common.model.PSimUserRegist;
import com.gallalio.common.tools.DpUtils;
import com.gallalio.common.tools.PSimUtils;
import com.gallalio.common.tools.PermissionUtils;
import com.gallalio.simple.R;
import com.gallalio.simple.base.PSimBaseActivity;
import com.gallalio.simple.base.PSimBaseMvpFragment;
import com.gallalio.simple.base.PsimApp;
import com.gallalio.simple.contract.PSimPlayerContrat;
import com.gallalio.simple.dialog.PSimDelConvDialog;
import com.gallalio.simple.eventbus.OpenChatEvent;
import com.gallalio.simple.im.PSimImUserId;
import com.gallalio.simple.model.entity.PSimAddFriendSuccessEvent;
import com.gallalio.simple.model.entity.PSimBaseResponse;
import com.gallalio.simple.model.entity.PSimChatResponse;
import com.gallalio.simple.model.entity.PSimInfo;
import com.gallalio.simple.model.entity.PSimMatchList;
import com.gallalio.simple.model.entity.PSimOnline;
import com.gallalio.simple.model.entity.PSimQCloudData;
import com.gallalio.simple.model.entity.PSimUpdateUnReadMsgEvent;
import com.gallalio.simple.presenter.PSimPlayerPresenter;
import com.gallalio.simple.ui.act.PSimChatUserActivity;
import com.gallalio.simple.ui.adapter.PSimConversationItemAdapter;
import com.gallalio.simple.util.PsimHttpUtils;
import com.gallalio.simple.util.PsimImUtils;
import com.gallalio.simple.util.PsimToastUtils;
import com.gallalio.simple.util.PsimUserInstance;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMConversationListFilter;
import com.tencent.imsdk.v2.V2TIMConversationListener;
import com.tencent.imsdk.v2.V2TIMConversationResult;
import com.tencent.imsdk.v2.V2TIMFriendInfo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMSimpleMsgListener;
import com.tencent.imsdk.v2.V2TIMUserInfo;
import com.tencent.imsdk.v2.V2TIMUserStatus;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tx.im.component.RemarkDialog;
import com.tx.im.modules.chat.PsimChatLayout;
import com.tx.im.modules.chat.base.PsimAbsChatLayout;
import com.tx.im.modules.chat.base.PsimChatInfo;
import com.tx.im.modules.message.PsimMessageInfo;
import com.tx.im.utils.PsimSoftKeyBoardUtil;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @Note 聊天界面
 */
public class PSimPrivateChatFragment extends PSimBaseMvpFragment<PSimPlayerPresenter> implements PSimPlayerContrat.View, View.OnClickListener {

    /**
     * Conversation list with a swipe-to-delete menu; it is visible in list mode and hidden while a
     * chat is open.
     */
    @BindView(R.id.rv_conversation)
    SwipeRecyclerView rvConversation;

    /**
     * Chat panel for the peer held in mChatInfo; it is shown only in chat mode.
     */
    @BindView(R.id.chat_layout)
    PsimChatLayout chatLayout;

    /**
     * Back link shown only in chat mode; tapping it returns to the list through
     * showUiConversation.
     */
    @BindView(R.id.tv_back_to_conversation)
    TextView tvBackToConversation;

    /**
     * Tag compared with OpenChatEvent.getFromType, so each instance reacts only to open-chat
     * events meant for it, including the ones it raises itself from list taps.
     */
    private String fromType;

    private PSimConversationItemAdapter chatListAdapter;
    /**
     * Backing list shared with the adapter. fetchConversationData refills it in place and
     * onNewConversation appends to it; onDestroy sets it to null.
     */
    private List<V2TIMConversation> v2TIMConversations;
    /**
     * User IDs of the listed conversations, rebuilt on each successful fetch. They are used to
     * request online status and to unsubscribe from status updates on destroy.
     */
    private List<String> ids = new ArrayList<>();

    /**
     * type is compared with "chatroom" and switched to "converstaion_list" after the first message
     * is sent or the friend add succeeds. A non-empty liveId makes revokeSendMessage add the
     * operator as a friend before chatting.
     */
    private String type, liveId;
    /**
     * Live-room chat data whose operator user seeds the chat panel; it is set from the arguments
     * or setParamas and cleared in onDestroy.
     */
    private PSimChatResponse liveChatResponse;
    /**
     * Callback handed in by the chat layout for the image being sent; it receives the uploaded URL
     * once the host activity reports completion.
     */
    PsimAbsChatLayout.UploadListener uploadListener;
    private RemarkDialog remarkDialog;
    private V2TIMFriendInfo friendInfo;
    /**
     * Last remark saved through the remark dialog, used to prefill the dialog when it opens again.
     */
    private String remark = "";

    /**
     * Friends taken from PsimApp.friendsList and passed to the adapter on every list refresh and
     * on every LiveData change.
     */
    private List<V2TIMFriendInfo> friendInfoList = new ArrayList<>();
    private V2TIMConversationListener v2TIMConversationListener;
    V2TIMSimpleMsgListener simpleMsgListener;
    /**
     * One-shot guard for revokeSendMessage; initPsimView and setParamas set it back to true.
     */
    private boolean isFirst = true;
    /**
     * Image message waiting for its upload; it is paired with uploadListener when the upload URL
     * arrives.
     */
    PsimMessageInfo pendingMessageInfo;
    /**
     * Peer of the chat panel. onOpenChatEvent or setParamas set it; otherwise toChatUi builds it
     * from liveChatResponse.
     */
    private PsimChatInfo mChatInfo;
    /**
     * Merged online-status list fed to the adapter; incoming entries replace older ones by user ID
     * instead of being added twice.
     */
    private List<V2TIMUserStatus> userStatusList = new ArrayList<>();

    /**
     * Gives every row a single right-side delete item, 73dp wide and as tall as the row.
     */
    SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int position) {
            SwipeMenuItem deleteItem = new SwipeMenuItem(getContext())
                    .setText("删除")
                    .setTextColorResource(R.color.white)
                    .setBackgroundColor(getResources().getColor(R.color.color_EC5C69))
                    .setImage(R.mipmap.ic_del_convers)
                    .setWidth(DpUtils.dp2px(73f, getContext()))
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            rightMenu.addMenuItem(deleteItem);
        }
    };

    /**
     * Asks for confirmation before deleting the swiped conversation on the IM server.
     */
    OnItemMenuClickListener itemMenuClickListener = new OnItemMenuClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge, int position) {
            PSimDelConvDialog dialog = new PSimDelConvDialog();
            // Taken at the tap: a refresh may rebuild and reorder the list while the dialog is open.
            V2TIMConversation conversation = v2TIMConversations != null && v2TIMConversations.size() > position ? v2TIMConversations.get(position) : null;
            dialog.setOnDeleteConv(new PSimDelConvDialog.OnDeleteConv() {
                @Override
                public void onDel() {
                    // The swipe menu closes on confirmation, whether or not a conversation was
                    // captured at the tap.
                    menuBridge.closeMenu();
                    if (conversation != null) {
                        // The server delete runs first, and the local row is removed only in
                        // onSuccess; a failure leaves the list unchanged and shows a toast.
                        V2TIMManager.getConversationManager().deleteConversation(conversation.getConversationID(), new V2TIMCallback() {
                            @Override
                            public void onError(int code, String desc) {
                                PsimToastUtils.showT("删除失败");
                            }

                            @Override
                            public void onSuccess() {
                                // The row is looked up by conversation ID rather than by the
                                // tapped position, because a refetch may have reordered the list.
                                // If the ID is no longer present, nothing is removed.
                                for (int i = 0; i < v2TIMConversations.size(); i++) {
                                    if (TextUtils.equals(v2TIMConversations.get(i).getConversationID(), conversation.getConversationID())) {
                                        v2TIMConversations.remove(i);
                                        chatListAdapter.notifyItemRemoved(i);
                                        break;
                                    }
                                }
                                PsimToastUtils.showT("删除成功");
                            }
                        });
                    }
                }
            });
            dialog.show(getChildFragmentManager(), "1111");
        }
    };

    /**
     * Wraps text into a custom IM message with action "C2CRoomMessage", the live ID and the room
     * operator as sender. The same JSON is stored both as the message extra and as the custom
     * payload bytes. liveChatResponse must be non-null with data and oper set; if the operator
     * user is null the sender stays empty.
     */
    private PsimMessageInfo buildTextMsg(String text) {

        PsimMessageInfo msg = new PsimMessageInfo();
        PSimCustomMessage message = new PSimCustomMessage();
        PSimCutomMessageData data = new PSimCutomMessageData();
        PSimCutomMessageData.MessageChat chat = new PSimCutomMessageData.MessageChat();
        PSimCutomMessageData.MessageChat.Sender sender = new PSimCutomMessageData.MessageChat.Sender();
        PSimUser user =
                liveChatResponse.getData().getOper().getUser();
        if (user != null) {
            sender.setId(liveChatResponse.getData().getOper().getUid());
            sender.setNick_name(user.getNick_name());
            sender.setId(user.getId());
            sender.setVip_level(user.getVip_level() + "");
        }
        chat.setMessage(text);
        chat.setSender(sender);
        data.setLiveid(liveId);
        data.setChat(chat);
        message.setAction("C2CRoomMessage");
        message.setData(data);
        msg.setExtra(new Gson().toJson(message));
        // String.getBytes uses the platform default charset, which is UTF-8 on Android.
        V2TIMMessage v2TIMMessage =
                V2TIMManager.getMessageManager().createCustomMessage(new Gson().toJson(message).getBytes());
        msg.setTimMessage(v2TIMMessage);
        msg.setMsgType(PsimMessageInfo.MSG_TYPE_CUSTOM);
        return msg;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_private_chat_psim;
    }


    /**
     * 获取聊天列表
     */
    private void fetchConversationData() {
        // Progress is requested only while the list is empty, so refreshing a populated list stays
        // silent.
        if (chatListAdapter == null || chatListAdapter.getData() == null || chatListAdapter.getData().isEmpty()) {
            popPSimProgress();
        }
        V2TIMConversationListFilter conversationListFilter = new V2TIMConversationListFilter();
        conversationListFilter.setConversationType(V2TIMConversation.V2TIM_C2C);
        // The fetch starts at sequence 0 and asks for Integer.MAX_VALUE entries, so the whole list
        // arrives in one page and nextSeq is only logged.
        V2TIMManager.getConversationManager().getConversationList(0, Integer.MAX_VALUE,
                new V2TIMValueCallback<V2TIMConversationResult>() {
                    @Override
                    public void onError(int code, String desc) {
                        hidePSimProgress();
                        Log.i("imsdk", "failure, code:" + code + ", desc:" + desc);
                    }

                    @Override
                    public void onSuccess(V2TIMConversationResult result) {
                        if (result == null) {
                            return;
                        }
                        // The raw list is cached as JSON under PSIM_CONVERSATION_DATA before any
                        // filtering, so the cache also holds conversations that are not C2C.
                        if (result.getConversationList() != null)
                            SPUtils.getInstance().put("PSIM_CONVERSATION_DATA",
                                    GsonUtils.toJson(result.getConversationList()));
                        hidePSimProgress();
                        Log.i("imsdk", "success nextSeq:" + result.getNextSeq() + ", isFinish:" + result.isFinished());
                        if (result.getConversationList() == null) {

                            return;
                        }
                        // The list is reused and cleared in place, so the adapter's setData below
                        // receives the same instance each time.
                        if (v2TIMConversations == null) {
                            v2TIMConversations = new ArrayList<>();
                        }
                        v2TIMConversations.clear();
                        if (ids == null) {
                            ids = new ArrayList<>();
                        } else {
                            ids.clear();
                        }
                        // Unread counts are split. The broadcast and administrator accounts,
                        // matched by show name, add to unsysReadCount; every other C2C peer adds
                        // to unReadCount; conversations set to receive without notification add to
                        // neither. Example: broadcast with 2 unread, peer A with 3 and muted peer
                        // B with 5 give unsysReadCount 2 and unReadCount 3.
                        int unReadCount = 0, unsysReadCount = 0;
                        for (V2TIMConversation conversation :
                                result.getConversationList()) {
                            // The system-account check runs before the type filter, so a system
                            // conversation is counted whatever its type.
                            if (TextUtils.equals(PSimImUserId.BROADCAST, conversation.getShowName())
                                    || TextUtils.equals(PSimImUserId.ADMINISTRATOR, conversation.getShowName())) {
                                if (conversation.getRecvOpt() != V2TIMMessage.V2TIM_RECEIVE_NOT_NOTIFY_MESSAGE)
                                    unsysReadCount += conversation.getUnreadCount();
                            }

                            // Only C2C conversations become rows; the system accounts stay in the
                            // list when they are C2C.
                            if (conversation.getType() != V2TIMConversation.V2TIM_C2C) {
                                continue;
                            }
                            v2TIMConversations.add(conversation);
                            ids.add(conversation.getUserID());
                            Log.i("imsdk", "success showName:" + conversation.getShowName());
                            if (conversation.getType() == V2TIMConversation.V2TIM_C2C) {
                                if (!TextUtils.equals(PSimImUserId.BROADCAST, conversation.getShowName())
                                        && !TextUtils.equals(PSimImUserId.ADMINISTRATOR, conversation.getShowName())) {
                                    if (conversation.getRecvOpt() != V2TIMMessage.V2TIM_RECEIVE_NOT_NOTIFY_MESSAGE)
                                        unReadCount += conversation.getUnreadCount();
                                }
                            }

                        }
                        if (chatListAdapter != null) {
                            chatListAdapter.setData(v2TIMConversations);
                            chatListAdapter.setV2TIMFriendInfoList(friendInfoList);
                        }
                        // Asks PsimImUtils for the online status of exactly the user IDs just
                        // collected.
                        PsimImUtils.getUserStatus(ids);
                        // Both totals are posted on every successful fetch, zero included, so
                        // badges elsewhere can be cleared.
                        PSimUpdateUnReadMsgEvent event=new PSimUpdateUnReadMsgEvent();
                        event.setUnReadCount(unReadCount);
                        event.setUnsysReadCount(unsysReadCount);
                        EventBus.getDefault().post(event);
                    }
                });
    }


    /**
     * Registers two IM listeners that keep the list current, each ending in a full refetch.
     * onDestroy removes both.
     */
    private void initImListener() {
        v2TIMConversationListener = new V2TIMConversationListener() {
            @Override
            public void onNewConversation(List<V2TIMConversation> conversationList) {
                super.onNewConversation(conversationList);
                // Empty or null notifications are ignored before any list work.
                if (conversationList == null || conversationList.isEmpty()) {
                    return;
                }
                if (v2TIMConversations == null) {
                    v2TIMConversations = new ArrayList<>();
                }

                for (V2TIMConversation conversation :
                        conversationList) {
                    if (conversation.getType() != V2TIMConversation.V2TIM_C2C) {
                        continue;
                    }
                    // A conversation whose ID is already listed is skipped, so repeated
                    // notifications add no duplicate row.
                    boolean isSame = false;
                    for (V2TIMConversation item :
                            v2TIMConversations) {
                        if (TextUtils.equals(item.getConversationID(), conversation.getConversationID())) {
                            isSame = true;
                            break;
                        }
                    }
                    if (isSame) {
                        continue;
                    }
                    v2TIMConversations.add(conversation);
                }
                if (chatListAdapter != null) {
                    chatListAdapter.setData(v2TIMConversations);
                }
                // The full refetch afterwards rebuilds the list from the server, so the appended
                // rows only fill the gap until it returns.
                refreshConversations();
            }
        };
        V2TIMManager.getConversationManager().addConversationListener(v2TIMConversationListener);
        // Any incoming C2C text or custom message triggers a refetch, so the last message and
        // unread counts on the rows update.
        simpleMsgListener = new V2TIMSimpleMsgListener() {
            @Override
            public void onRecvC2CCustomMessage(String msgID, V2TIMUserInfo sender, byte[] customData) {
                super.onRecvC2CCustomMessage(msgID, sender, customData);
                refreshConversations();
            }


            @Override
            public void onRecvC2CTextMessage(String msgID, V2TIMUserInfo sender, String text) {
                super.onRecvC2CTextMessage(msgID, sender, text);
                refreshConversations();
            }
        };
        V2TIMManager.getInstance().addSimpleMsgListener(simpleMsgListener);

    }


    /**
     * 初始化聊天列表视图
     */
    private void initRecyclerView() {
        // Creates the list the adapter holds; later fetches fill this same instance.
        v2TIMConversations = new ArrayList<>();
        chatListAdapter = new PSimConversationItemAdapter(v2TIMConversations, getContext());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL,
                false);
        rvConversation.setLayoutManager(layoutManager);
        rvConversation.setSwipeMenuCreator(swipeMenuCreator);
        rvConversation.setOnItemMenuClickListener(itemMenuClickListener);
        rvConversation.setAdapter(chatListAdapter);
        // A row tap first loads the peer's basic profile and then opens the chat with it. The
        // conversation's unread count is cleared only after the profile arrives.
        chatListAdapter.setOnItemClickListener(conversation -> {

            PsimHttpUtils.getInstance().getUserBasicInfo(conversation.getUserID(), new StringCallback() {
                @Override
                public void onError(Response<String> response) {
                    super.onError(response);
                    hidePSimProgress();
                    // The error toast shows only when the failed response carries a body.
                    if (response != null && response.body() != null && response.body() instanceof String) {
                        PsimToastUtils.showT(response.body());
                    }
                }

                @Override
                public void onSuccess(Response<String> response) {
                    // The response is dropped if the host activity is gone, because the chat views
                    // could no longer be updated.
                    if (getActivity() == null || getActivity().isDestroyed()) {
                        return;
                    }
                    hidePSimProgress();
                    JSONObject object = PsimHttpUtils.getInstance().check(response);
                    if (object == null) {
                        return;
                    }
                    // Status "0" marks success; any other status is only logged with the server
                    // message.
                    if ("0".equals(object.getString("status"))) {
                        JSONObject jsonObject = object.getJSONObject("data");
                        if (jsonObject == null) {
                            return;
                        }
                        PSimUserRegist userRegist = JSON.parseObject(jsonObject.toString(), PSimUserRegist.class);
                        if (userRegist == null) {
                            return;
                        }
                        // This is the admin flag of the signed-in user, not of the peer: it is
                        // true when either is_anchor_admin or is_admin_expert equals "1".
                        boolean isAdmin = TextUtils.equals("1",
                                PsimUserInstance.getInstance().getUserinfo().getIs_anchor_admin()) ||
                                TextUtils.equals("1",
                                        PsimUserInstance.getInstance().getUserinfo().getIs_admin_expert());
                        PsimChatInfo psimChatInfo = new PsimChatInfo();
                        psimChatInfo.setId(userRegist.getId());
                        psimChatInfo.setChatName(userRegist.getNick_name());
                        psimChatInfo.setVip_level(userRegist.getVip_level());
                        psimChatInfo.setAdmin(isAdmin);
                        // onOpenChatEvent is called directly with this fragment's own fromType, so
                        // its fromType filter always passes here.
                        onOpenChatEvent(new OpenChatEvent(psimChatInfo, fromType));

                        // Server time plus the conversation's group read sequence mark everything
                        // up to now as read. The null callback means the outcome is not checked.
                        V2TIMManager.getConversationManager().cleanConversationUnreadMessageCount(conversation.getConversationID(),
                                V2TIMManager.getInstance().getServerTime(), conversation.getGroupReadSequence(), null);

                        if (rvConversation != null) {
                            // The list is refetched after a 1000 ms delay rather than at once, so
                            // the unread-clearing request above is sent well before the list is
                            // read again.
                            rvConversation.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    refreshConversations();
                                }
                            }, 1000);
                        }

                    } else {
                        Logger.e("getUserBasicInfo fail  " + object.getString("msg"));
                    }
                }
            });
        });

    }


    private void refreshConversations() {
        fetchConversationData();
    }

    /**
     * Switches to list mode and reloads the list whatever it currently holds.
     */
    private void showUiConversation() {
        fetchConversationData();
        rvConversation.setVisibility(View.VISIBLE);
        tvBackToConversation.setVisibility(View.GONE);
        chatLayout.setVisibility(View.GONE);

    }

    @Override
    protected void initPsimView(View view) {
        // Setup stops if the activity is missing or finishing, leaving views and listeners
        // unconfigured.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        presenter = new PSimPlayerPresenter();
        presenter.attachView(this);
        // The arguments may supply type, fromType, liveId and liveChatResponse; setParamas can set
        // the same values later.
        if (getArguments() != null && getArguments().containsKey("type")) {
            type = getArguments().getString("type");
        }
        if (getArguments() != null && getArguments().containsKey("fromType")) {
            fromType = getArguments().getString("fromType");
        }
        if (getArguments() != null && getArguments().containsKey("liveId")) {
            liveId = getArguments().getString("liveId");
        }
        if (getArguments() != null && getArguments().containsKey("liveChatResponse")) {
            liveChatResponse = (PSimChatResponse) getArguments().getSerializable("liveChatResponse");
        }
        // The live ID is passed even when it is null, because the arguments may not contain it.
        chatLayout.setLiveid(liveId);
        if (PsimUserInstance.getInstance().getUserinfo() != null) {
            chatLayout.setUserInfo(PsimUserInstance.getInstance().getUserinfo());
        }
        // Seeds the friend list from the current LiveData value; the observer in subscribeUi keeps
        // it updated afterwards.
        friendInfoList = PsimApp.friendsList.getValue();
        // Keeps the input area above the keyboard: its height becomes the keyboard height while
        // the keyboard is open and WRAP_CONTENT after it closes.
        PsimSoftKeyBoardUtil.GetSoftKeyboardStateHelper(new PsimSoftKeyBoardUtil.PsimSoftKeyboardStateListener() {
            @Override
            public void onClosed() {
                if (chatLayout == null) {
                    return;
                }
                final ViewGroup.LayoutParams layoutParams = chatLayout.getInputLayout().getLayoutParams();
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                chatLayout.getInputLayout().setLayoutParams(layoutParams);
            }

            @Override
            public void onOpened(final int keyboardHeight) {
                if (chatLayout == null) {
                    return;
                }
                final ViewGroup.LayoutParams layoutParams = chatLayout.getInputLayout().getLayoutParams();
                layoutParams.height = PsimSoftKeyBoardUtil.getSoftKeyBoardHeight();
                chatLayout.getInputLayout().setLayoutParams(layoutParams);
            }
        }, chatLayout);

        // The emoji set from the user config is applied only when it is present and not empty;
        // otherwise the input layout keeps its own list.
        if (PsimUserInstance.getInstance() != null && PsimUserInstance.getInstance().getUserConfig() != null &&
                PsimUserInstance.getInstance().getUserConfig().getEmoji() != null &&
                PsimUserInstance.getInstance().getUserConfig().getEmoji().size() != 0) {
            chatLayout.getInputLayout().setResList(PsimUserInstance.getInstance().getUserConfig().getEmoji());
        }
        // Image sending runs in stages: keep the message and listener, ask for storage permission,
        // fetch temporary upload keys, upload through the host activity, then hand the URL to the
        // listener registered below. Only one image is tracked at a time, so a new one replaces
        // pendingMessageInfo and uploadListener.
        chatLayout.setOnSendImgListener((uploadListener, info) -> {
            pendingMessageInfo = info;
            this.uploadListener = uploadListener;
            PermissionUtils.checkPermission(true, getString(R.string.app_name)
                            + "请求存储权限用于发送图片消息：\n" +
                            "1.读取相册图片",
                    new PermissionUtils.CheckCallBack() {
                        @Override
                        public void onAgreen() {
                            popPSimProgress();
                            File file = new File(info.getDataPath());
                            // Upload path inside the app cache's temp folder, keyed by the local
                            // file name; the same path goes to the key request and to the upload.
                            String rule =
                                    PsimApp.getContextInstance().getCacheDir().getPath() + "/temp/" + file.getName();
                            PsimHttpUtils.getInstance().getTempKeysForCos(rule,
                                    new StringCallback() {
                                        @Override
                                        public void onSuccess(Response<String> response) {
                                            // The key response is ignored once the fragment is
                                            // detached or its activity is finishing.
                                            if (getActivity() == null || isDetached() || getActivity().isFinishing()) {
                                                return;
                                            }
                                            JSONObject object = PsimHttpUtils.getInstance().check(response);
                                            if (PsimHttpUtils.getInstance().swtichStatus(object)) {
                                                JSONObject jsonObject = object.getJSONObject("data");
                                                if (jsonObject != null) {
                                                    PSimQCloudData qCloudData =
                                                            JSON.toJavaObject(jsonObject, PSimQCloudData.class);
                                                    // The upload needs a PSimBaseActivity host; under
                                                    // any other activity the image is not uploaded and
                                                    // uploadListener is not called.
                                                    if (getActivity() instanceof PSimBaseActivity) {
                                                        ((PSimBaseActivity) getActivity())
                                                                .upLoadPsimImage(qCloudData, rule,
                                                                        true);
                                                    }
                                                }
                                            }

                                        }
                                    }, info.getDataPath(), 1200, 0);
                        }

                        @Override
                        public void onDenied(boolean isDonotAsk) {

                        }
                    }, PSimUtils.getStoragePermi());
        });
        // Completion of any upload started through the host activity goes to the current
        // uploadListener together with pendingMessageInfo.
        if (getActivity() instanceof PSimBaseActivity) {
            ((PSimBaseActivity) getActivity()).setOnUploadFinshListener(url -> {
                // 发送图片消息
                if (uploadListener != null) {
                    uploadListener.uploadSuccess(pendingMessageInfo, url);
                }
            });
        }
        v2TIMConversations = new ArrayList<>();
        // The adapter must exist before the IM listeners and LiveData observers start pushing data
        // into it, so this order is kept.
        initRecyclerView();
        initImListener();
        subscribeUi();
        PsimImUtils.getFriends();
        chatLayout.initDefault();
        // The chat panel's own title bar is hidden; the back link handles navigation instead.
        chatLayout.getTopTitleBarView().setVisibility(View.GONE);
        isFirst = true;
    }

    private void subscribeUi() {
        // Both observers are bound to this fragment's lifecycle, so they stop delivering once it
        // is destroyed.
        PsimApp.friendsList.observe(this, new Observer<List<V2TIMFriendInfo>>() {
            @Override
            public void onChanged(List<V2TIMFriendInfo> v2TIMFriendInfos) {
                friendInfoList = v2TIMFriendInfos;
                if (chatListAdapter != null) {
                    chatListAdapter.setV2TIMFriendInfoList(v2TIMFriendInfos);
                }
            }
        });

        PsimApp.userStatusList.observe(this, new Observer<List<V2TIMUserStatus>>() {
            @Override
            public void onChanged(List<V2TIMUserStatus> v2TIMUserStatuses) {
                // The first delivery adopts the incoming list instance as it is, and later ones
                // merge into it by user ID. Example: held [A offline, B online] and incoming [A
                // online, C offline] give [A online, B online, C offline].
                if (userStatusList == null || userStatusList.isEmpty()) {
                    userStatusList = v2TIMUserStatuses;
                } else {
                    if (v2TIMUserStatuses != null && !v2TIMUserStatuses.isEmpty()) {
                        for (V2TIMUserStatus item : v2TIMUserStatuses) {
                            if (item == null) {
                                continue;
                            }
                            boolean isSameId = false;
                            for (V2TIMUserStatus status : userStatusList) {
                                if (status == null) {
                                    continue;
                                }
                                if (TextUtils.equals(status.getUserID(), item.getUserID())) {
                                    isSameId = true;
                                    // The entry is replaced in place, at the index of the first
                                    // element equal to the matched status.
                                    userStatusList.set(userStatusList.indexOf(status), item);
                                    break;
                                }
                            }
                            if (!isSameId) {
                                userStatusList.add(item);
                            }
                        }
                    }


                }
                if (chatListAdapter != null) {
                    chatListAdapter.setUserStatus(userStatusList);
                }
            }
        });
    }

    /**
     * This and the other contract callbacks below only forward to the interface's default methods;
     * addOperateFriend is the one this screen acts on.
     */
    @Override
    public void adSenderHandle(String pageType, PSimBaseResponse response) {
        PSimPlayerContrat.View.super.adSenderHandle(pageType, response);
    }

    /**
     * Switches to chat mode. Without mChatInfo it reads the room operator from liveChatResponse,
     * which must then be present with data, oper and user.
     */
    private void toChatUi() {
        rvConversation.setVisibility(View.GONE);
        tvBackToConversation.setVisibility(View.VISIBLE);
        chatLayout.setVisibility(View.VISIBLE);
        if (mChatInfo == null) {
            mChatInfo = new PsimChatInfo();
            mChatInfo.setChatName(liveChatResponse.getData().getOper().getUser().getNick_name());
            mChatInfo.setId(liveChatResponse.getData().getOper().getUser().getId());
            mChatInfo.setVip_level(liveChatResponse.getData().getOper().getUser().getVip_level());
        }
        chatLayout.setChatInfo(mChatInfo);
        // On the first message sent in a live-room chat, this announces the new friend and changes
        // type, so later messages do not post the event again.
        chatLayout.setSendMessageListener(info -> {
            if (TextUtils.equals("chatroom", type)) {
                EventBus.getDefault().post(new PSimAddFriendSuccessEvent());
                type = "converstaion_list";
                if (liveChatResponse != null) {
                    liveChatResponse.setType("converstaion_list");
                }
            }
        });

    }

    @Override
    public void attentMatch(PSimBaseResponse response) {
        PSimPlayerContrat.View.super.attentMatch(response);
    }

    @Override
    public void availablePackage(PSimBaseResponse response) {
        PSimPlayerContrat.View.super.availablePackage(response);
    }

    @Override
    public void drawHistoryList(PSimBaseResponse response) {
        PSimPlayerContrat.View.super.drawHistoryList(response);
    }

    @Override
    public void drawPackage(PSimBaseResponse response) {
        PSimPlayerContrat.View.super.drawPackage(response);
    }

    @Override
    public void freeVipSenderHandle(String pageType, PSimBaseResponse response) {
        PSimPlayerContrat.View.super.freeVipSenderHandle(pageType, response);
    }

    @Override
    public void getLiveInfo(PSimBaseResponse response) {
        PSimPlayerContrat.View.super.getLiveInfo(response);
    }

    @Override
    public void getOnline(PSimOnline response) {
        PSimPlayerContrat.View.super.getOnline(response);
    }

    @Override
    public void getQuizBalance(PSimBaseResponse response) {
        PSimPlayerContrat.View.super.getQuizBalance(response);
    }

    @Override
    public void packageList(PSimBaseResponse response) {
        PSimPlayerContrat.View.super.packageList(response);
    }

    @Override
    public void packageWinnerList(PSimBaseResponse response) {
        PSimPlayerContrat.View.super.packageWinnerList(response);
    }

    @Override
    public void returnHistoryList(PSimBaseResponse response) {
        PSimPlayerContrat.View.super.returnHistoryList(response);
    }

    @Override
    public void sendHistoryList(PSimBaseResponse response) {
        PSimPlayerContrat.View.super.sendHistoryList(response);
    }

    @Override
    public void sendPackage(PSimBaseResponse response) {
        PSimPlayerContrat.View.super.sendPackage(response);
    }

    @Override
    public void sendSuccess(String adId) {
        PSimPlayerContrat.View.super.sendSuccess(adId);
    }

    @Override
    public void setLiveChat(PSimChatResponse response) {
        PSimPlayerContrat.View.super.setLiveChat(response);
    }

    @Override
    public void setMatchInfo(PSimMatchList response) {
        PSimPlayerContrat.View.super.setMatchInfo(response);
    }

    @Override
    public void setNotalk(ArrayList list) {
        PSimPlayerContrat.View.super.setNotalk(list);
    }

    /**
     * The room context is stored even before the view exists; layout setup runs only once
     * chatLayout is bound. With a complete operator user it rebuilds mChatInfo and re-arms
     * revokeSendMessage.
     */
    public void setParamas(String type, String id, PSimChatResponse liveChatResponse) {
        this.type = type;
        this.liveId = id;
        this.liveChatResponse = liveChatResponse;
        if (chatLayout == null) {
            return;
        }
        chatLayout.setLiveid(liveId);
        if (PsimUserInstance.getInstance().getUserinfo() != null) {
            chatLayout.setUserInfo(PsimUserInstance.getInstance().getUserinfo());
        }
        if (liveChatResponse == null || liveChatResponse.getData() == null ||
                liveChatResponse.getData().getOper() == null ||
                liveChatResponse.getData().getOper().getUser() == null) {
            return;
        }
        // Re-arming lets the next revokeSendMessage call choose the screen again for this new
        // room.
        isFirst = true;
        mChatInfo = new PsimChatInfo();
        mChatInfo.setChatName(liveChatResponse.getData().getOper().getUser().getNick_name());
        // Appending an empty string turns the ID into text whatever type getId returns.
        mChatInfo.setId(liveChatResponse.getData().getOper().getUser().getId() + "");
        mChatInfo.setVip_level(liveChatResponse.getData().getOper().getUser().getVip_level());

    }

    @Override
    public void showMessage(String msg) {
        PSimPlayerContrat.View.super.showMessage(msg);
    }

    /**
     * Chooses the first screen once per arming: the list when no operator user is known, a friend
     * add followed by the chat when liveId is set, or the chat directly otherwise.
     */
    public void revokeSendMessage() {
        if (isFirst) {
            isFirst = false;
            Logger.e("revokeSendMessage");
            if (liveChatResponse == null || liveChatResponse.getData() == null ||
                    liveChatResponse.getData().getOper() == null ||
                    liveChatResponse.getData().getOper().getUser() == null) {
                showUiConversation();
                return;
            }
            if (!TextUtils.isEmpty(liveId)) {
                // The presenter's result comes back through addOperateFriend, which then opens the
                // chat.
                presenter.addOperateFriend(liveId, liveChatResponse.getData().getOper().getUid());
            } else {
                toChatUi();
            }
        }
    }

    @Override
    public void getLiveInfo(boolean isSuc, PSimInfo response, PSimChatResponse liveChatResponse) {
        PSimPlayerContrat.View.super.getLiveInfo(isSuc, response, liveChatResponse);
    }

    /**
     * Runs after the operator was added as a friend. It opens the chat, sets type to the list
     * value so the send listener no longer posts, and announces the new friend.
     */
    @Override
    public void addOperateFriend(String response) {
        toChatUi();
        type = "converstaion_list";
        EventBus.getDefault().post(new PSimAddFriendSuccessEvent());
    }

    @Override
    public void onErrOcurred(Throwable t) {
    }

    @Override
    @OnClick({R.id.tv_back_to_conversation})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_back_to_conversation:
                showUiConversation();
                break;
            default:
                break;
        }
    }

    /**
     * Left empty, so the progress calls made in this class have no visible effect.
     */
    @Override
    public void hidePSimProgress() {

    }

    @Override
    public void popPSimProgress() {
    }

    /**
     * Releases what setup and the fetches created: the EventBus registration, status subscriptions
     * for the listed IDs, the pending upload-key request by its tag, the remark dialog and both IM
     * listeners.
     */
    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Only the IDs from the last successful fetch are unsubscribed.
        if (ids != null && !ids.isEmpty()) {
            V2TIMManager.getInstance().unsubscribeUserStatus(ids, null);
        }
        PsimHttpUtils.getInstance().cancelByTag("getTempKeysForCos");
        if (remarkDialog != null && remarkDialog.isShowing()) {
            remarkDialog.dismiss();
            remarkDialog = null;
        }
        uploadListener = null;
        v2TIMConversations = null;
        liveChatResponse = null;
        pendingMessageInfo = null;
        if (simpleMsgListener != null) {
            V2TIMManager.getInstance().removeSimpleMsgListener(simpleMsgListener);
            simpleMsgListener = null;
        }
        if (v2TIMConversationListener != null) {
            V2TIMManager.getConversationManager().removeConversationListener(v2TIMConversationListener);
            v2TIMConversationListener = null;
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The list is refreshed on return only when it already has rows; the first load comes from
        // showUiConversation or the IM listeners.
        if (chatListAdapter != null && chatListAdapter.getData() != null && !chatListAdapter.getData().isEmpty()) {
            fetchConversationData();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOpenChatEvent(OpenChatEvent event) {
        if (event == null || event.getChatInfo() == null) {
            return;
        }
        // Events with another fromType are ignored so several instances can coexist; two null
        // values count as equal.
        if (!TextUtils.equals(fromType, event.getFromType())) {
            return;
        }
        // The event's chat info replaces any peer set earlier, so toChatUi skips building one from
        // liveChatResponse.
        mChatInfo = event.getChatInfo();
        toChatUi();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRemarkClick(ImRemarkEvent imRemarkEvent) {
        // At most one remark dialog is open at a time; it is prefilled with the last saved remark
        // and the current friendInfo.
        if (remarkDialog != null && remarkDialog.isShowing()) {
            return;
        }
        remarkDialog = new RemarkDialog();
        remarkDialog.setRemark(remark);
        remarkDialog.setFriendInfo(friendInfo);
        remarkDialog.setFillWidth(true);
        remarkDialog.show(getChildFragmentManager());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRemarkSuc(ImRemarkSuccessEvent event) {
        if (remarkDialog != null && remarkDialog.isShowing()) {
            // dismissAllowingStateLoss avoids an exception when the event arrives after the
            // fragment's state was saved.
            remarkDialog.dismissAllowingStateLoss();
        }
        if (event == null) {
            return;
        }
        // The new remark is kept for the next dialog, written into friendInfo and the chat layout,
        // and the friends are then fetched again.
        remark = event.getRemark();
        if (friendInfo != null) {
            friendInfo.setFriendRemark(remark);
        }
        if (chatLayout != null) {
            chatLayout.setRemark(remark);
        }
        PsimImUtils.getFriends();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserIconClick(ImUserInfoEvent userInfoEvent) {
        // Opens the peer's profile screen only when an admin user taps the current peer's icon;
        // taps on their own icon or on other users are ignored.
        if (userInfoEvent == null || mChatInfo == null) {
            return;
        }
        if (PsimUserInstance.getInstance() == null || PsimUserInstance.getInstance().getUserinfo() == null) {
            return;
        }
        if (TextUtils.equals(userInfoEvent.getUserId(), PsimUserInstance.getInstance().getUserinfo().getId())) {
            return;
        }
        if (!TextUtils.equals(mChatInfo.getId(), userInfoEvent.getUserId())) {
            return;
        }

        if (TextUtils.equals("1", PsimUserInstance.getInstance().getUserinfo().getIs_anchor_admin())
                || TextUtils.equals("1", PsimUserInstance.getInstance().getUserinfo().getIs_admin_expert())) {
            // LiveItemCliclEvent is posted before the profile activity starts.
            EventBus.getDefault().post(new LiveItemCliclEvent());
            startActivity(new Intent(getActivity(), PSimChatUserActivity.class)
                    .putExtra("chatInfo", mChatInfo)
                    .putExtra("fromChat", true));
        }

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hides the soft keyboard when the fragment is hidden, so it does not stay open over the
        // next screen.
        if (hidden) {
            if (chatLayout != null && chatLayout.getInputLayout() != null &&
                    chatLayout.getInputLayout().getInputText() != null) {
                PsimSoftKeyBoardUtil.hideKeyBoard(chatLayout.getInputLayout().getInputText());
            }
        }
    }
}
