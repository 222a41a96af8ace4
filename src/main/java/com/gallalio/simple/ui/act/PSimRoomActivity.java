/*
 * Holds what the live room and the match room share. It sets up the player, a tabbed panel with
 * the IM chat feed, private chat, plans and quizzes, and gift and red packet actions aimed at
 * anchorId. Subclasses set liveId, anchorId, matchId and sportId and call setAnchor, startChat and
 * countWatching from their own setup. Two presenters report to this one view: player requests
 * through mPresenter, and home, quiz, plan and task requests through homePresenter. onDestroy
 * undoes what initPsimView and startChat set up: the EventBus subscription, the minute ticker, the
 * chat, the player, the quiz timers and homePresenter.
 */
package com.gallalio.simple.ui.act;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gallalio.common.model.PSimCutomMessageData;
import com.gallalio.common.model.PSimUser;
import com.gallalio.common.model.PSimUserRegist;
import com.gallalio.common.model.PsimLiveGiftData;
import com.gallalio.simple.R;
import com.gallalio.simple.base.PSimBaseActivity;
import com.gallalio.simple.base.PsimApp;
import com.gallalio.simple.contract.PSimHomeContract;
import com.gallalio.simple.contract.PSimPlayerContrat;
import com.gallalio.simple.dialog.PSimGiftDialog;
import com.gallalio.simple.dialog.PSimRedpacketDialog;
import com.gallalio.simple.eventbus.OpenChatEvent;
import com.gallalio.simple.eventbus.PSimQuizVoteEvent;
import com.gallalio.simple.im.PSimImAction;
import com.gallalio.simple.im.PsimRoomChat;
import com.gallalio.simple.model.entity.AdSenderHandleData;
import com.gallalio.simple.model.entity.PSimBaseResponse;
import com.gallalio.simple.model.entity.PSimChatResponse;
import com.gallalio.simple.model.entity.PSimGetExpertPlan;
import com.gallalio.simple.model.entity.PSimGift;
import com.gallalio.simple.model.entity.PSimMatchList;
import com.gallalio.simple.model.entity.PSimQuizList;
import com.gallalio.simple.model.entity.PSimRedPacketMsg;
import com.gallalio.simple.presenter.PSimHomePresenter;
import com.gallalio.simple.presenter.PSimPlayerPresenter;
import com.gallalio.simple.ui.adapter.PSimQuizAdapter;
import com.gallalio.simple.ui.adapter.PSimRSchemeExpertPlanAdapter;
import com.gallalio.simple.ui.fragment.PSimPrivateChatFragment;
import com.gallalio.simple.util.PsimToastUtils;
import com.gallalio.simple.util.PsimUserInstance;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tx.im.modules.chat.base.PsimChatInfo;
import com.tx.player.PsimPlayerView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * What the live room (PSimPlayerActivity) and the match room (PSimMatchInfoActivity) share: the
 * player surface, the chat feed of the room's IM group, gifts and red packets to the room's anchor,
 * the private chat with the room's operator (PSimPrivateChatFragment), and the experts' plans and
 * quizzes of the room's match. Subclasses set the ids and call startChat.
 */
public abstract class PSimRoomActivity extends PSimBaseActivity<PSimPlayerPresenter>
        implements PSimPlayerContrat.View, PSimHomeContract.View {

    /** fromType of the room's private chat; OpenChatEvent carries it. */
    public static final String FROM_ROOM = "live_room";

    /**
     * A second presenter attached to this same view. It serves the home contract calls, such as
     * plans, quizzes, follows and daily tasks.
     */
    protected PSimHomePresenter homePresenter;
    protected PsimPlayerView playerView;
    protected PsimRoomChat chat;
    /**
     * These ids start as "" rather than null, so the isEmpty checks skip match requests until a
     * subclass sets them.
     */
    protected String liveId = "";
    protected String anchorId = "";
    protected String sportId = "";
    protected String matchId = "";
    /**
     * The chat settings from setLiveChat. They are kept so a private chat fragment created later
     * can be given them.
     */
    protected PSimChatResponse liveChat;
    private PSimRSchemeExpertPlanAdapter planAdapter;
    private PSimQuizAdapter quizAdapter;
    private PSimPrivateChatFragment privateChat;
    private PSimGiftDialog giftDialog;
    /**
     * The gift being sent, held until sendSuccess so the room can be told about it. It is null at
     * other times.
     */
    private PsimLiveGiftData pendingGift;
    private EditText etChat;
    /**
     * Runs on the main thread, so watchMinute can touch the presenter and the user state directly.
     */
    private final Handler ticker = new Handler(Looper.getMainLooper());
    /** The daily watch task counts each minute a logged-in user spends in a live room. */
    private final Runnable watchMinute = new Runnable() {
        @Override
        public void run() {
            // A minute counts only for a logged-in user, but the timer goes on either way. It
            // reposts itself until onDestroy removes it.
            if (PsimUserInstance.getInstance().visitorIsLogin2()) {
                PsimUserInstance.getInstance().setWatchlive();
                homePresenter.addWatchLiveStage();
            }
            ticker.postDelayed(this, 60_000);
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_room_psim;
    }

    @Override
    protected void initPsimView() {
        // Both presenters are attached before anything below can make a request.
        mPresenter = new PSimPlayerPresenter();
        mPresenter.attachView(this);
        homePresenter = new PSimHomePresenter();
        homePresenter.attachView(this);
        // Needed for onQuizVoted. onDestroy unregisters it.
        EventBus.getDefault().register(this);
        playerView = findViewById(R.id.superPlayerView);
        etChat = findViewById(R.id.et_chat);
        etChat.setHint(PsimUserInstance.getInstance().getRoom_input_placeholder());
        planAdapter = new PSimRSchemeExpertPlanAdapter(new ArrayList<>());
        list(R.id.rv_plan, planAdapter);
        // The quiz adapter carries FROM_ROOM, so vote events from this room can be told apart in
        // onQuizVoted.
        quizAdapter = new PSimQuizAdapter(new ArrayList<>(), getSupportFragmentManager(), FROM_ROOM);
        list(R.id.rv_quiz, quizAdapter);
        // The private chat tab shows only when the user's settings allow private chat.
        findViewById(R.id.rb_private).setVisibility(PsimUserInstance.getInstance().isShowPrivateChat() ? View.VISIBLE : View.GONE);
        ((RadioGroup) findViewById(R.id.rg_tab)).setOnCheckedChangeListener((group, id) -> showTab(id));
        findViewById(R.id.tv_send).setOnClickListener(v -> sendChat());
        findViewById(R.id.tv_gift).setOnClickListener(v -> {
            // The dialog is kept in a field so sendSuccess can close it once the server accepts
            // the gift.
            if (!PsimUserInstance.getInstance().visitorIsLogin()) return;
            giftDialog = new PSimGiftDialog();
            giftDialog.show(getSupportFragmentManager(), "gift");
        });
        findViewById(R.id.tv_redpacket).setOnClickListener(v ->
                PSimRedpacketDialog.newInstance(anchorId, liveId).show(getSupportFragmentManager(), "redpacket"));
    }

    private void list(int id, RecyclerView.Adapter<?> adapter) {
        RecyclerView rv = findViewById(id);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(adapter);
    }

    /** Gifts and packets go to the room's anchor, so they show only in a room with one. */
    protected void setAnchor(String anchorId) {
        // A null anchor becomes "", and with no anchor the gift and packet buttons hide.
        this.anchorId = anchorId == null ? "" : anchorId;
        int shown = this.anchorId.isEmpty() ? View.GONE : View.VISIBLE;
        findViewById(R.id.tv_gift).setVisibility(shown);
        findViewById(R.id.tv_redpacket).setVisibility(shown);
    }

    protected void countWatching() {
        // The first minute is counted 60 seconds after this call; watchMinute repeats it after
        // that.
        ticker.postDelayed(watchMinute, 60_000);
    }

    /** Joins the chat feed of the room's IM group. */
    protected void startChat(String groupId) {
        // The chat draws into rv_chat and joins the given group. liveId is passed separately, and
        // the live room passes it as the group id too.
        chat = new PsimRoomChat(findViewById(R.id.rv_chat), groupId, liveId);
        // An incoming packet marks the packet button so the user sees one is waiting.
        chat.setOnPackageListener(m -> ((TextView) findViewById(R.id.tv_redpacket)).setText("红包 •"));
        chat.getAdapter().setOnIClickListener(this::openPrivateChat);
        // Observed with this activity as owner, and friend updates go to the chat adapter.
        PsimApp.friendsList.observe(this, friends -> chat.getAdapter().setV2TIMFriendInfoList(friends));
        chat.join();
    }

    private void showTab(int id) {
        // A refused private tab switches back to the chat tab, which runs showTab again. The
        // return stops the panes being set for the refused tab.
        if (id == R.id.rb_private && !openPrivateChatTab()) {
            ((RadioGroup) findViewById(R.id.rg_tab)).check(R.id.rb_chat);
            return;
        }
        // Exactly one of the four panes is visible for the checked tab.
        findViewById(R.id.ll_chat).setVisibility(id == R.id.rb_chat ? View.VISIBLE : View.GONE);
        findViewById(R.id.fl_private_chat).setVisibility(id == R.id.rb_private ? View.VISIBLE : View.GONE);
        findViewById(R.id.rv_plan).setVisibility(id == R.id.rb_plan ? View.VISIBLE : View.GONE);
        findViewById(R.id.rv_quiz).setVisibility(id == R.id.rb_quiz ? View.VISIBLE : View.GONE);
        // Plans are reloaded each time their tab is shown, and only when a match is known.
        if (id == R.id.rb_plan && !matchId.isEmpty()) {
            homePresenter.getLiveExpertPlanList(sportId, matchId);
        } else if (id == R.id.rb_quiz) {
            loadQuiz();
        }
    }

    private void loadQuiz() {
        if (!matchId.isEmpty()) {
            // Asks homePresenter for the quiz list of this match with sportId, matchId, "1" and
            // true; the other string arguments are sent empty.
            homePresenter.getQuizList(sportId, matchId, "", "1", true, "", "", "");
        }
    }

    /** The private chat tab: the chat with the room's operator, for a logged-in user. */
    private boolean openPrivateChatTab() {
        if (!PsimUserInstance.getInstance().visitorIsLogin()) return false;
        // The fragment is made once and reused. commitNow attaches it at once, so
        // revokeSendMessage below runs on an added fragment. If the chat settings have not arrived
        // yet, setLiveChat passes them on later.
        if (privateChat == null) {
            privateChat = new PSimPrivateChatFragment();
            Bundle args = new Bundle();
            args.putString("type", "chatroom");
            args.putString("fromType", FROM_ROOM);
            args.putString("liveId", liveId);
            if (liveChat != null) args.putSerializable("liveChatResponse", liveChat);
            privateChat.setArguments(args);
            getSupportFragmentManager().beginTransaction().add(R.id.fl_private_chat, privateChat).commitNow();
        }
        privateChat.revokeSendMessage();
        return true;
    }

    /** A sender tapped in the feed: their chat opens in the private chat tab. */
    private void openPrivateChat(String uid) {
        if (!PsimUserInstance.getInstance().isShowPrivateChat()) return;
        ((RadioGroup) findViewById(R.id.rg_tab)).check(R.id.rb_private);
        // Checking the tab runs showTab, which creates the fragment for a logged-in user. A null
        // fragment here means the tab was refused.
        if (privateChat == null) return;
        // The sender's IM nickname is looked up, and the uid is shown when none comes back.
        V2TIMManager.getInstance().getUsersInfo(Collections.singletonList(uid), new V2TIMValueCallback<List<V2TIMUserFullInfo>>() {
            @Override
            public void onSuccess(List<V2TIMUserFullInfo> infos) {
                PsimChatInfo info = new PsimChatInfo();
                info.setType(1);
                info.setId(uid);
                info.setChatName(infos.isEmpty() || TextUtils.isEmpty(infos.get(0).getNickName()) ? uid : infos.get(0).getNickName());
                PSimUserRegist me = PsimUserInstance.getInstance().getUserinfo();
                // The chat opens with admin rights when the user is an anchor admin or an admin
                // expert.
                info.setAdmin("1".equals(me.getIs_anchor_admin()) || "1".equals(me.getIs_admin_expert()));
                EventBus.getDefault().post(new OpenChatEvent(info, FROM_ROOM));
            }

            @Override
            public void onError(int code, String desc) {
                PsimToastUtils.showT(desc);
            }
        });
    }

    private void sendChat() {
        // Sending needs a logged-in user and text that is not blank after trimming.
        if (!PsimUserInstance.getInstance().visitorIsLogin()) return;
        String text = etChat.getText().toString().trim();
        if (text.isEmpty()) {
            PsimToastUtils.showT("请输入内容");
            return;
        }
        // When the group is not joined yet, the text is kept, a wait message shows and the join is
        // retried.
        if (chat == null || !chat.isJoined()) {
            PsimToastUtils.showT("正在进入聊天室，请稍后");
            if (chat != null) chat.join();
            return;
        }
        chat.send(chat.chatMessage(PSimImAction.ROOM_MESSAGE, text), new V2TIMValueCallback<V2TIMMessage>() {
            @Override
            public void onSuccess(V2TIMMessage message) {
                // The input clears only after the message is delivered, so a failed send keeps the
                // text.
                etChat.setText("");
                // the daily comment task counts the lines sent
                PsimUserInstance.getInstance().setSendComment();
                homePresenter.addSendCommentStage();
            }

            @Override
            public void onError(int code, String desc) {
                PsimToastUtils.showT("发送失败：" + desc);
            }
        });
    }

    /** Sends count gifts to the room's anchor, paid from the coins (PSimGiftDialog). */
    public void sendGift(PSimGift gift, int count) {
        // The sender's id, nickname and VIP level are copied into pendingGift so the gift message
        // can show who sent it. The request sends the count, the anchor, the live and the gift id,
        // with "0" last.
        if (!PsimUserInstance.getInstance().visitorIsLogin()) return;
        PSimUserRegist me = PsimUserInstance.getInstance().getUserinfo();
        PSimUser sender = new PSimUser();
        sender.setId(me.getId());
        sender.setNick_name(me.getNick_name());
        sender.setVip_level(me.getVip_level());
        pendingGift = new PsimLiveGiftData();
        pendingGift.setSender(sender);
        pendingGift.setTitle(gift.getTitle());
        pendingGift.setCount(count);
        popPSimProgress();
        mPresenter.sendGift(String.valueOf(count), anchorId, liveId, gift.getId(), "0");
    }

    @Override
    public void sendSuccess(String gold) {
        // The coin balance from the server replaces the cached one before the gift is announced.
        setGold(gold);
        PsimToastUtils.showT("赠送成功");
        if (giftDialog != null) giftDialog.dismissAllowingStateLoss();
        // The gift animation is sent to the room only when there is a pending gift and the chat is
        // joined. No result is awaited.
        if (pendingGift != null && chat != null && chat.isJoined()) {
            PSimCutomMessageData data = new PSimCutomMessageData();
            data.setGift(pendingGift);
            chat.send(chat.message(PSimImAction.GIFT_ANIMATION, data), null);
        }
        // Cleared in every case, so a later success cannot announce an old gift.
        pendingGift = null;
    }

    /** A packet was sent here (PSimSendRedpDialog): the room is told. */
    public void onPackageSent() {
        // Without a joined chat the room is not told.
        if (chat == null || !chat.isJoined()) return;
        PSimCutomMessageData.MessageData msg = new PSimCutomMessageData.MessageData();
        msg.setMsg(PsimUserInstance.getInstance().getUserinfo().getNick_name() + " 发了一个红包，快来抢吧！");
        PSimCutomMessageData data = new PSimCutomMessageData();
        data.setData(msg);
        chat.send(chat.message(PSimImAction.SEND_PACKAGE, data), null);
    }

    /** Keeps the user's coins after a payment or a draw. */
    public static void setGold(String gold) {
        // A null balance or a user who is not logged in is ignored. It is static so it can be
        // called without a room instance.
        if (gold != null && PsimUserInstance.getInstance().visitorIsLogin2()) {
            PsimUserInstance.getInstance().getUserinfo().setGold(gold);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onQuizVoted(PSimQuizVoteEvent event) {
        // Only votes tagged with this room's FROM_ROOM reload the quizzes; votes made elsewhere
        // are ignored.
        if (FROM_ROOM.equals(event.getTg())) loadQuiz();
    }

    @Override
    public void getQuizList(PSimBaseResponse<PSimQuizList> data, boolean isClear) {
        // A missing body gives the adapter null.
        quizAdapter.setNewData(data.getData() == null ? null : data.getData().getList());
    }

    @Override
    public void getLiveExpertPlanList(ArrayList<PSimGetExpertPlan> plans) {
        planAdapter.setNewData(plans);
    }

    @Override
    public void setLiveChat(PSimChatResponse chatResponse) {
        liveChat = chatResponse;
        // The settings are marked "chatroom" before they are stored. They are passed on at once if
        // the private chat fragment exists.
        if (chatResponse != null) chatResponse.setType("chatroom");
        if (privateChat != null) privateChat.setParamas("chatroom", liveId, chatResponse);
    }

    @Override
    public void showMessage(String message) {
        PsimToastUtils.showT(message);
    }

    @Override
    public void showMgs(String msg) {
        PsimToastUtils.showT(msg);
    }

    @Override
    public void onErrOcurred(Throwable throwable) {
        super.onErrOcurred(throwable);
        // The toast shows only when there is an actual throwable.
        if (throwable != null) PsimToastUtils.showT("网络异常，请稍后再试");
    }

    // both contracts declare these; the rooms that need them override again
    @Override
    public void setMatchInfo(PSimMatchList response) {
    }

    /**
     * Left empty here; a subclass that needs them overrides these.
     */
    @Override
    public void attentMatch(PSimBaseResponse response) {
    }

    @Override
    public void availablePackage(PSimBaseResponse<ArrayList<PSimRedPacketMsg>> response) {
    }

    @Override
    public void freeVipSenderHandle(String type, PSimBaseResponse<AdSenderHandleData> response) {
    }

    @Override
    protected void onDestroy() {
        // Teardown comes before super.onDestroy. Without the unregister and the removeCallbacks,
        // events and the minute tick would still reach this closed room.
        EventBus.getDefault().unregister(this);
        ticker.removeCallbacks(watchMinute);
        if (chat != null) chat.quit();
        if (playerView != null) playerView.release();
        // Stops the quiz countdown timers.
        quizAdapter.cancelAllTimers();
        homePresenter.detachView();
        super.onDestroy();
    }
}
