package com.gallalio.simple.ui.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.gallalio.common.event.ConversationOptChangeEvent;
import com.gallalio.common.event.SkinChangeEvent;
import com.gallalio.common.tools.DpUtils;
import com.gallalio.simple.R;
import com.gallalio.simple.base.PSimBaseMvpFragment;
import com.gallalio.simple.base.PsimApp;
import com.gallalio.simple.contract.PSimHomeContract;
import com.gallalio.simple.dialog.PSimDelConvDialog;
import com.gallalio.simple.eventbus.ImLoginSuccessEvent;
import com.gallalio.simple.eventbus.PSimImLoginEvent;
import com.gallalio.simple.eventbus.PSimLoginChangeBus;
import com.gallalio.simple.im.PSimImUserId;
import com.gallalio.simple.model.entity.PSimBaseResponse;
import com.gallalio.simple.model.entity.PSimUpdateUnReadMsgEvent;
import com.gallalio.simple.model.entity.ThirdPrivateAgent;
import com.gallalio.simple.presenter.PSimHomePresenter;
import com.gallalio.simple.ui.act.PSimChatActivity;
import com.gallalio.simple.ui.act.PSimContactListActivity;
import com.gallalio.simple.ui.act.PSimPhoneLoginActivity;
import com.gallalio.simple.ui.act.PSimSearchContactListActivity;
import com.gallalio.simple.ui.adapter.PSimConversationItemAdapter;
import com.gallalio.simple.util.PsimImUtils;
import com.gallalio.simple.util.PsimToastUtils;
import com.gallalio.simple.util.PsimUserInstance;
import com.gallalio.simple.widget.PSimClearEditText;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMConversationListener;
import com.tencent.imsdk.v2.V2TIMConversationResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMSimpleMsgListener;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.imsdk.v2.V2TIMUserInfo;
import com.tencent.imsdk.v2.V2TIMUserStatus;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tx.im.utils.PsimSoftKeyBoardUtil;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PSimConversationListFragment extends PSimBaseMvpFragment<PSimHomePresenter> implements PSimHomeContract.View {

    @BindView(R.id.et_search)
    PSimClearEditText etSearch;
    @BindView(R.id.rv_conversation)
    SwipeRecyclerView rvConversation;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.v_bg)
    View vBg;
    @BindView(R.id.v_search_bg)
    View vSearchBg;

    private List<V2TIMConversation> v2TIMConversations;
    private PSimConversationItemAdapter chatListAdapter;

    private V2TIMConversationListener conversationListener;
    private V2TIMSimpleMsgListener simpleMsgListener;

    private List<V2TIMUserStatus> userStatusList;

    private List<ThirdPrivateAgent> thirdPrivateAgentList = new ArrayList<>();
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_conversation_list_psim;
    }

    private void fetchData() {
        if (chatListAdapter == null || chatListAdapter.getData() == null || chatListAdapter.getData().isEmpty()) {
            hidePSimProgress();
        }
        V2TIMManager.getConversationManager().getConversationList(0, Integer.MAX_VALUE, new V2TIMValueCallback<V2TIMConversationResult>() {
            @Override
            public void onSuccess(V2TIMConversationResult v2TIMConversationResult) {//获取会话列表成功
                hidePSimProgress();
                Log.i("imsdk", "success nextSeq:" + v2TIMConversationResult.getNextSeq() + ", isFinish:" + v2TIMConversationResult.isFinished());
                if (v2TIMConversationResult.getConversationList() != null) {
                    if (v2TIMConversations == null) {
                        v2TIMConversations = new ArrayList<>();
                    }
                    v2TIMConversations.clear();
                    List<String> userIds = new ArrayList<>();
                    int unReadCount = 0;
                    int unsysReadCount = 0;

                    for (V2TIMConversation conversation : v2TIMConversationResult.getConversationList()) {
                        if ((TextUtils.equals(PSimImUserId.BROADCAST, conversation.getShowName()) || TextUtils.equals(PSimImUserId.ADMINISTRATOR, conversation.getShowName())) && conversation.getRecvOpt() != V2TIMMessage.V2TIM_RECEIVE_NOT_NOTIFY_MESSAGE) {
                            unsysReadCount += conversation.getUnreadCount();
                        }
                        if (conversation.getType() == V2TIMConversation.V2TIM_C2C) {
                            if (!TextUtils.equals(PSimImUserId.BROADCAST, conversation.getShowName()) && !TextUtils.equals(PSimImUserId.ADMINISTRATOR, conversation.getShowName())) {
                                v2TIMConversations.add(conversation);
                                userIds.add(conversation.getUserID());
                                Log.i("imsdk", "success showName:" + conversation.getShowName());
                            }
                            if (!TextUtils.equals(PSimImUserId.BROADCAST, conversation.getShowName()) && !TextUtils.equals(PSimImUserId.ADMINISTRATOR, conversation.getShowName())) {
                                if (conversation.getRecvOpt() != V2TIMMessage.V2TIM_RECEIVE_NOT_NOTIFY_MESSAGE) {
                                    unReadCount += conversation.getUnreadCount();
                                }
                            }
                        }
                    }
                    PSimUpdateUnReadMsgEvent event = new PSimUpdateUnReadMsgEvent();
                    event.setUnReadCount(unReadCount);
                    event.setUnsysReadCount(unsysReadCount);
                    EventBus.getDefault().post(event);
                    if (chatListAdapter != null) {
                        chatListAdapter.setData(v2TIMConversations);
                    }

                    PsimImUtils.getUserStatus(userIds);
                    V2TIMManager.getInstance().getUsersInfo(userIds, new V2TIMValueCallback<List<V2TIMUserFullInfo>>() {
                        @Override
                        public void onSuccess(List<V2TIMUserFullInfo> info) {
                            if(info == null){
                                return;
                            }
                            Log.e("imsdk", "getUsersInfo success size:" + info.size());
                            if (chatListAdapter != null) {
                                chatListAdapter.setUserData(info);
                            }
                        }

                        @Override
                        public void onError(int code, String desc) {
                            Log.e("imsdk", "getUsersInfo fail code:" + code + "  desc:" + desc);
                        }
                    });
                }
            }

            @Override
            public void onError(int error, String message) {//获取会话列表失败
                hidePSimProgress();
                Log.i("imsdk", "failure, code:" + error + ", desc:" + message);
                if (error == 6014) {
                    EventBus.getDefault().post(new PSimImLoginEvent());
                }
            }
        });
    }

    SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
            int width = DpUtils.dp2px(73, getContext());
            SwipeMenuItem deleteItem = new SwipeMenuItem(getContext());
            deleteItem.setText("删除");
            deleteItem.setTextColorResource(R.color.white);
            deleteItem.setBackgroundColor(getResources().getColor(R.color.color_EC5C69));
            deleteItem.setImage(R.mipmap.ic_del_convers);
            deleteItem.setWidth(width);
            deleteItem.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            rightMenu.addMenuItem(deleteItem);
        }
    };

    OnItemMenuClickListener itemMenuClickListener = new OnItemMenuClickListener() {
        @Override
        public void onItemClick(com.yanzhenjie.recyclerview.SwipeMenuBridge menuBridge, int position) {
            PSimDelConvDialog dialog = new PSimDelConvDialog();
            // Taken at the tap: a refresh may rebuild and reorder the list while the dialog is open.
            V2TIMConversation conversation = v2TIMConversations != null && v2TIMConversations.size() > position ? v2TIMConversations.get(position) : null;
            dialog.setOnDeleteConv(new PSimDelConvDialog.OnDeleteConv() {
                @Override
                public void onDel() {
                    menuBridge.closeMenu();
                    if (conversation != null) {
                        V2TIMManager.getConversationManager().deleteConversation(conversation.getConversationID(), new V2TIMCallback(){
                            @Override
                            public void onSuccess() {
                                for (int i = 0; i < v2TIMConversations.size(); i++) {
                                    if (TextUtils.equals(v2TIMConversations.get(i).getConversationID(), conversation.getConversationID())) {
                                        v2TIMConversations.remove(i);
                                        chatListAdapter.notifyItemRemoved(i);
                                        break;
                                    }
                                }
                                PsimToastUtils.showT("删除成功");
                            }

                            @Override
                            public void onError(int code, String desc) {
                                PsimToastUtils.showT("删除失败");
                            }
                        });
                    }
                }
            });
            dialog.show(getChildFragmentManager(),"1111");

        }

    };

    private void initRecyclerView() {
        v2TIMConversations = new ArrayList<>();

        chatListAdapter = new PSimConversationItemAdapter(v2TIMConversations, getContext());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        rvConversation.setLayoutManager(linearLayoutManager);
        rvConversation.setItemAnimator(new DefaultItemAnimator());

        // 设置菜单创建器。
        rvConversation.setSwipeMenuCreator(swipeMenuCreator);
        // 设置菜单Item点击监听。
        rvConversation.setOnItemMenuClickListener(itemMenuClickListener);

        if (thirdPrivateAgentList != null && !thirdPrivateAgentList.isEmpty()) {
            chatListAdapter.setThirdPrivateAgent(thirdPrivateAgentList);
        }
        rvConversation.setAdapter(chatListAdapter);
        chatListAdapter.setOnItemClickListener(conversation -> {
            V2TIMManager.getConversationManager().cleanConversationUnreadMessageCount(conversation.getConversationID(), V2TIMManager.getInstance().getServerTime(),
                    conversation.getGroupReadSequence(), null);

            PsimUserInstance.getInstance().startChatActivity(getActivity(), conversation.getUserID(), conversation.getShowName(), PSimChatActivity.class);
            if (rvConversation != null) {
                rvConversation.postDelayed(() -> fetchData(), 1000);
            }

        });
    }

    @Override
    protected void initView(View view) {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        presenter = new PSimHomePresenter();
        presenter.attachView(this);
        initRecyclerView();
        if (conversationListener == null) {
            conversationListener = new V2TIMConversationListener() {
                @Override
                public void onTotalUnreadMessageCountChanged(long totalUnreadCount) {//通知更新所有会话的未读消息总数
                    super.onTotalUnreadMessageCountChanged(totalUnreadCount);
                    rvConversation.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            fetchData();
                        }
                    },500);
                }


                @Override
                public void onConversationChanged(List<V2TIMConversation> conversationList) {//通知当前 C2C 用户和已加入群组的最新会话信息变更
                    super.onConversationChanged(conversationList);
                }

                @Override
                public void onNewConversation(List<V2TIMConversation> conversationList) {//通知新增会话
                    super.onNewConversation(conversationList);
                    fetchData();
                }
            };
        }
        V2TIMManager.getConversationManager().addConversationListener(conversationListener);

        if (simpleMsgListener == null) {
            simpleMsgListener = new V2TIMSimpleMsgListener() {
                @Override
                public void onRecvC2CTextMessage(String msgID, V2TIMUserInfo sender, String text) {
                    super.onRecvC2CTextMessage(msgID, sender, text);
                    fetchData();
                }

                @Override
                public void onRecvC2CCustomMessage(String msgID, V2TIMUserInfo sender, byte[] customData) {//	接收 C2C 自定义（信令）消息
                    super.onRecvC2CCustomMessage(msgID, sender, customData);
                    fetchData();
                }
            };
            V2TIMManager.getInstance().addSimpleMsgListener(simpleMsgListener);
        }


        etSearch.setFocusable(false);
        PsimApp.userStatusList.observe(this, v2TIMUserStatuses -> {
            if (userStatusList == null || userStatusList.isEmpty()) {
                userStatusList = v2TIMUserStatuses;
            } else {
                if (v2TIMUserStatuses != null && !v2TIMUserStatuses.isEmpty()) {
                    for (V2TIMUserStatus v2TIMUserStatus : v2TIMUserStatuses) {
                        if (v2TIMUserStatus == null) {
                            continue;
                        }
                        boolean find = false;
                        for (V2TIMUserStatus timUserStatus : userStatusList) {
                            if (timUserStatus != null && TextUtils.equals(timUserStatus.getUserID(), v2TIMUserStatus.getUserID())) {
                                find = true;
                                userStatusList.set(userStatusList.indexOf(timUserStatus), v2TIMUserStatus);
                                break;
                            }
                        }
                        if (!find) {
                            userStatusList.add(v2TIMUserStatus);
                        }
                    }
                }
            }
            if (chatListAdapter != null) {
                chatListAdapter.setUserStatus(userStatusList);
            }
        });
        PsimApp.friendsList.observe(this, v2TIMFriendInfos -> {
            if (v2TIMFriendInfos != null && !v2TIMFriendInfos.isEmpty() && chatListAdapter != null) {
                chatListAdapter.setV2TIMFriendInfoList(v2TIMFriendInfos);
            }
        });
        PsimImUtils.getFriends();

        if (PsimUserInstance.getInstance().visitorIsLogin2()) {
            presenter.getUserThirdPrivateAgent();
        }
    }

    @Override
    public void getUserThirdPrivateAgent(PSimBaseResponse<List<ThirdPrivateAgent>> response) {
        if (response != null && response.isSuccess() && chatListAdapter != null) {
            thirdPrivateAgentList = response.getData();
            chatListAdapter.setThirdPrivateAgent(thirdPrivateAgentList);
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void SwitchSkinEvent(SkinChangeEvent event) {
        if (chatListAdapter != null) {
            chatListAdapter.notifyDataSetChanged();
        }
    }

    @OnClick({R.id.tv_cancel, R.id.et_search, R.id.tv_friends, 2131363734})
    public void onClickView(View view) {
        switch (view.getId()) {
            case R.id.et_search:
                if (!PsimUserInstance.getInstance().hasToken()) {
                    startActivity(new Intent(getActivity(), PSimPhoneLoginActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), PSimSearchContactListActivity.class));
                }
                break;
            case R.id.tv_cancel:
                etSearch.setText("");
                etSearch.setHint("搜索");
                tvCancel.setVisibility(View.GONE);
                PsimSoftKeyBoardUtil.hideKeyBoard(etSearch);
                if (vBg != null) {
                    vBg.setBackgroundResource(R.color.color_main_bg);
                }
                if (vSearchBg != null) {
                    vSearchBg.setBackgroundResource(R.drawable.shape_corner_white_20_psim);
                }
                break;
            case R.id.tv_friends:
                if (getActivity() == null || getActivity().isDestroyed() || getActivity().isFinishing()) {
                    return;
                }
                if (!PsimUserInstance.getInstance().hasToken()) {
                    startActivity(new Intent(getActivity(), PSimPhoneLoginActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), PSimContactListActivity.class));
                }
                break;
            default:
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConversationOptChangeEvent(ConversationOptChangeEvent event) {
        fetchData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginChange(PSimLoginChangeBus bus) {
        fetchData();
        if (PsimUserInstance.getInstance().visitorIsLogin2()) {
            presenter.getUserThirdPrivateAgent();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (V2TIMManager.getInstance().getLoginStatus() != V2TIMManager.V2TIM_STATUS_LOGINED) {
            EventBus.getDefault().post(new PSimImLoginEvent());
        } else {
            fetchData();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void imloginsuccess(ImLoginSuccessEvent event) {
        Log.i("imsdk", "ImLoginSuccessEvent success");
        fetchData();
    }

    @Override
    public void onDestroy() {
        if (conversationListener != null) {
            V2TIMManager.getConversationManager().removeConversationListener(conversationListener);
            conversationListener = null;
        }
        if (simpleMsgListener != null) {
            V2TIMManager.getInstance().removeSimpleMsgListener(simpleMsgListener);
            simpleMsgListener = null;
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void hidePSimProgress() {
    }

    @Override
    public void onErrOcurred(Throwable e) {
    }

    @Override
    public void popPSimProgress() {
    }

}
