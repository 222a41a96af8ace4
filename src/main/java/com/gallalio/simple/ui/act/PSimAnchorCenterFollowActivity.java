/*
 * Loads an anchor's profile and matches by id. A logged-in user can follow the anchor, set its
 * live notice, open its live room or open one of its matches. The field info holds the last
 * profile reply, and the follow, notice and live listeners do nothing until it arrives. After each
 * follow reply a PsimAttendChangeEvent is posted and the profile is reloaded, so the button and
 * checkbox show the server's state rather than the tapped one.
 */
package com.gallalio.simple.ui.act;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.gallalio.simple.R;
import com.gallalio.simple.base.PSimBaseActivity;
import com.gallalio.simple.contract.PSimHomeContract;
import com.gallalio.simple.eventbus.PsimAttendChangeEvent;
import com.gallalio.simple.model.entity.PSimAnchorMatch;
import com.gallalio.simple.model.entity.PSimBaseResponse;
import com.gallalio.simple.model.entity.PSimMatchList;
import com.gallalio.simple.model.entity.PSimPersonalAnchorInfo;
import com.gallalio.simple.presenter.PSimHomePresenter;
import com.gallalio.simple.ui.adapter.PSimAnchorCenterFollowAdapter;
import com.gallalio.simple.util.PsimToastUtils;
import com.gallalio.simple.util.PsimUserInstance;

import de.hdodenhof.circleimageview.CircleImageView;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

//主播个人中心: the anchor (extras data / id) with follow, live notice and the anchor's matches
public class PSimAnchorCenterFollowActivity extends PSimBaseActivity<PSimHomePresenter> implements PSimHomeContract.View {

    /**
     * This is taken from extra "id", or from "data" when "id" is absent. When both are missing,
     * nothing is loaded.
     */
    String anchorId;
    /**
     * This stays null until the first non-null profile reply.
     */
    PSimPersonalAnchorInfo info;
    ArrayList<PSimMatchList> matches = new ArrayList<>();
    PSimAnchorCenterFollowAdapter matchAdapter;
    TextView tvName, tvSignature, tvFans, tvFollow, tvLive, tvNoMatch;
    CheckBox cbNotify;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_anchor_center_follow_psim;
    }

    @Override
    protected void initPsimView() {
        setBaseTitle("主播主页");
        anchorId = getIntent().getStringExtra("id");
        if (anchorId == null) anchorId = getIntent().getStringExtra("data");
        mPresenter = new PSimHomePresenter();
        mPresenter.attachView(this);
        tvName = findViewById(R.id.tv_name);
        tvSignature = findViewById(R.id.tv_signature);
        tvFans = findViewById(R.id.tv_num_fans);
        tvFollow = findViewById(R.id.tv_follow);
        tvLive = findViewById(R.id.tv_live);
        tvNoMatch = findViewById(R.id.tv_no_match);
        cbNotify = findViewById(R.id.cb_notify);
        matchAdapter = new PSimAnchorCenterFollowAdapter(matches);
        RecyclerView rvMatch = findViewById(R.id.rv_match);
        rvMatch.setLayoutManager(new LinearLayoutManager(this));
        rvMatch.setAdapter(matchAdapter);
    }

    @Override
    protected void initData() {
        // Without an id no request is sent, so the page keeps its empty views.
        if (anchorId == null) return;
        mPresenter.getPersonalAnchorInfo(anchorId);
        mPresenter.getAnchorMatch(anchorId);
    }

    @Override
    protected void initListener() {
        tvFollow.setOnClickListener(v -> {
            if (info == null || isFastClick() || !PsimUserInstance.getInstance().visitorIsLogin()) return;
            // A followed anchor ("1") is unfollowed with notice "0". Otherwise the anchor is
            // followed with the checkbox's notice. For example, an unfollowed anchor with the box
            // ticked sends ("1", "1").
            if ("1".equals(info.getIs_attent())) {
                mPresenter.attentAnchorFollow(anchorId, "0", "0");
            } else {
                mPresenter.attentAnchorFollow(anchorId, "1", cbNotify.isChecked() ? "1" : "0");
            }
        });
        // The notice is part of the follow: changing it for a followed anchor follows again with it.
        cbNotify.setOnClickListener(v -> {
            // Only a followed anchor resends its follow. For an unfollowed anchor the box is
            // simply read at the next follow tap.
            if (info != null && "1".equals(info.getIs_attent()) && PsimUserInstance.getInstance().visitorIsLogin()) {
                mPresenter.attentAnchorFollow(anchorId, "1", cbNotify.isChecked() ? "1" : "0");
            }
        });
        tvLive.setOnClickListener(v -> {
            // The live room opens only when the profile carries a live object, the same condition
            // that shows tvLive.
            if (info != null && info.getLive() != null && PsimUserInstance.getInstance().visitorIsLogin()) {
                startActivity(new Intent(this, PSimPlayerActivity.class).putExtra("studio_info", info.getLive()));
            }
        });
        matchAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (isFastClick() || !PsimUserInstance.getInstance().visitorIsLogin()) return;
            PSimMatchList match = matches.get(position);
            // The room id is "matchroom_" plus the match id, so match id 42 gives "matchroom_42".
            // The match itself rides along as "MatchList" with request code 17.
            startActivityForResult(new Intent(this, PSimMatchInfoActivity.class)
                    .putExtra("matchroomID", "matchroom_" + match.getId()).putExtra("MatchList", match), 17);
        });
    }

    @Override
    public void setPersonalAnchorInfo(PSimPersonalAnchorInfo data) {
        // A null reply is ignored and the previous info is kept, so the listeners go on using it.
        if (data == null) return;
        info = data;
        tvName.setText(data.getNick_name());
        tvSignature.setText(data.getSignature() == null ? "" : data.getSignature());
        tvFans.setText("粉丝 " + data.getFans_count() + "  关注 " + data.getAttent_count());
        boolean followed = "1".equals(data.getIs_attent());
        tvFollow.setText(followed ? "已关注" : "关注");
        // The checkbox shows the server's notice flag, and a later follow tap sends whatever the
        // box holds at that moment.
        cbNotify.setChecked("1".equals(data.getNotify()));
        // The live entry shows only when islive is 1 and a live object exists.
        tvLive.setVisibility(data.getIslive() == 1 && data.getLive() != null ? View.VISIBLE : View.GONE);
        Glide.with(this).applyDefaultRequestOptions(new RequestOptions().centerCrop().placeholder(R.mipmap.moren_psim))
                .load(data.getAvatar()).into((CircleImageView) findViewById(R.id.iv_avatar));
    }

    @Override
    public void getAnchorMatch(PSimBaseResponse<PSimAnchorMatch> data) {
        matches.clear();
        // The whole list is replaced. Missing data leaves it empty and shows tvNoMatch.
        if (data.getData() != null && data.getData().getList() != null) matches.addAll(data.getData().getList());
        matchAdapter.notifyDataSetChanged();
        tvNoMatch.setVisibility(matches.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void attentAnchorFollow(PSimBaseResponse data) {
        EventBus.getDefault().post(new PsimAttendChangeEvent());
        // The profile is reloaded instead of flipping info locally, so the follow state, fan count
        // and notice all come from the server.
        mPresenter.getPersonalAnchorInfo(anchorId);
    }

    @Override
    public void showMgs(String msg) {
        PsimToastUtils.showT(msg);
    }
}
