/*
 * Shows a screen of followed content in three lists: followed users who are live (a horizontal
 * row), followed users who are not live, and followed matches. initData asks the presenter for all
 * three when visitorIsLogin2 is true, and it runs on resume, on unhide and on pull-to-refresh. The
 * view callbacks replace the shared backing lists, update the count labels and recompute the empty
 * placeholder from three flags. Tapping a row opens the player or match info, or asks the
 * presenter for an anchor's live room first. A match attend change posts an event that makes the
 * match list reload.
 */
package com.gallalio.simple.ui.fragment;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.gallalio.common.event.LiveItemCliclEvent;
import com.gallalio.common.model.PSimHotLive;
import com.gallalio.simple.R;
import com.gallalio.simple.base.PSimBaseMvpFragment;
import com.gallalio.simple.contract.PSimHomeContract;
import com.gallalio.simple.eventbus.PsimAttendChangeEvent;
import com.gallalio.simple.model.entity.PSimAttentUser;
import com.gallalio.simple.model.entity.PSimBaseResponse;
import com.gallalio.simple.model.entity.PSimMatchList;
import com.gallalio.simple.model.entity.PSimSportMatchList;
import com.gallalio.simple.presenter.PSimHomePresenter;
import com.gallalio.simple.ui.act.PSimAnchorCenterFollowActivity;
import com.gallalio.simple.ui.act.PSimFollowMangActivity;
import com.gallalio.simple.ui.act.PSimMatchInfoActivity;
import com.gallalio.simple.ui.act.PSimMatchManageActivity;
import com.gallalio.simple.ui.act.PSimPlayerActivity;
import com.gallalio.simple.ui.adapter.PSimFllowMatchAdapter;
import com.gallalio.simple.ui.adapter.PSimItemFllowAdapter;
import com.gallalio.simple.ui.adapter.PSimItemFllowNoLivingAdapter;
import com.gallalio.simple.util.PsimToastUtils;
import com.gallalio.simple.util.PsimUserInstance;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

public class PSimFllowFragment extends PSimBaseMvpFragment<PSimHomePresenter> implements PSimHomeContract.View  {


    /**
     * Each adapter is created once and reads the list fields below directly, so the callbacks
     * change those lists in place and then notify instead of swapping in new lists.
     */
    PSimItemFllowAdapter liveAdapter;
    PSimItemFllowNoLivingAdapter noLiveAdapter;
    PSimFllowMatchAdapter matchAdapter;

    @BindView(R.id.rv_living)
    RecyclerView rv_living;
    @BindView(R.id.v_root)
    View vRoot;
    @BindView(R.id.rv_no_living)
    RecyclerView rv_no_living;
    @BindView(R.id.rv_fllow_match)
    RecyclerView rv_fllow_match;
    @BindView(R.id.tv_living_num)
    TextView tv_living_num;
    @BindView(R.id.tv_no_living_num)
    TextView tv_no_living_num;
    @BindView(R.id.tv_booking_match_num)
    TextView tv_booking_match_num;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rl_null)
    View rl_null;

    @BindView(R.id.ll_all)
    LinearLayout ll_all;
    @BindView(R.id.rl_follow)
    RelativeLayout rl_follow;
    @BindView(R.id.tv_match_more)
    TextView mTvMatchMore;
    /**
     * Click handlers index these lists with the adapter position, so their order must match what
     * is displayed.
     */
    ArrayList<PSimAttentUser> liveUsers = new ArrayList<>();
    ArrayList<PSimAttentUser> noLiveUsers = new ArrayList<>();
    ArrayList<PSimMatchList> matches = new ArrayList<>();
    /**
     * One emptiness flag per section. All start true so the placeholder shows until data arrives,
     * and each callback updates only its own flag.
     */
    boolean liveEmpty = true;
    boolean matchEmpty = true;
    boolean noLiveEmpty = true;


    @Override
    protected int getLayoutId() {
        return R.layout.fllow_fragment_psim;
    }



    /**
     * The placeholder shows only when all three sections are empty. For example, no live users, no
     * matches and two non-live users means ll_all is visible and rl_null is gone.
     */
    private void RlNull(boolean liveEmpty, boolean matchEmpty, boolean noLiveEmpty) {
        if (liveEmpty && matchEmpty && noLiveEmpty) {
            rl_null.setVisibility(View.VISIBLE);
            ll_all.setVisibility(View.GONE);
        } else {
            rl_null.setVisibility(View.GONE);
            ll_all.setVisibility(View.VISIBLE);

        }
    }



    /**
     * Without a visitorIsLogin2 login, nothing is requested and the lists keep their old contents.
     * The requests run independently, so their callbacks can come back in any order, which is why
     * each callback rechecks all three flags.
     */
    private void initData() {
        if (PsimUserInstance.getInstance().visitorIsLogin2()){
            presenter.getAttentAnchorsHaslive(1, 1);
            presenter.getAttentAnchorsNo(1, 0);
            //我关注的赛事
            presenter.getFllowAttentMatchlist(1,"4",0,"2");
        }
    }



    @Override
    protected void initViews(View view) {
        // The guard keeps a recreated view from registering the same subscriber twice, which
        // EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        // The presenter must exist before initData runs, because onResume and refresh both call
        // it.
        presenter = new PSimHomePresenter();
        presenter.attachView(this);
        // Applies the initial flags, so the first display shows the placeholder.
        RlNull(liveEmpty, matchEmpty, noLiveEmpty);
        initItemFllowLive();
        initItemFllowNoLivie();
        initItemFllowMatch();
        // Only pull-to-refresh is active, so onLoadMore is left empty.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull @NotNull RefreshLayout refreshlayout) {
                initData();
                // The spinner is stopped at once rather than when the requests return, so it can
                // disappear before the data arrives.
                refreshlayout.finishRefresh();
            }

            @Override
            public void onLoadMore(@NonNull @NotNull RefreshLayout refreshlayout) {
            }
        });

        rl_follow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens follow management only for a logged-in user. Otherwise the tap does
                // nothing.
                if (PsimUserInstance.getInstance().visitorIsLogin())
                    startActivity(new Intent(getContext(), PSimFollowMangActivity.class));
            }
        });

        mTvMatchMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getContext(), PSimMatchManageActivity.class));
            }
        });
        vRoot.setBackgroundColor(getResources().getColor(R.color.color_main_bg));
    }

    private void initItemFllowLive() {
        // The adapter survives view recreation. A new layout manager is still built each time,
        // because a layout manager cannot be attached to more than one RecyclerView.
        if (liveAdapter == null) {
            liveAdapter = new PSimItemFllowAdapter(liveUsers);
            liveAdapter.setOnItemClickListener((adapter, view, position) -> {
                if (isFastClick())
                    return;
                if (PsimUserInstance.getInstance().visitorIsLogin()) {
                    EventBus.getDefault().post(new LiveItemCliclEvent());
                    // The event is posted before the player starts. The tapped user's live object
                    // travels as the "studio_info" extra.
                    startActivity(new Intent(getContext(), PSimPlayerActivity.class).putExtra("studio_info", liveUsers.get(position).getLive()));
                } else {
                    PsimToastUtils.showT(getResources().getString(R.string.no_login_tip));
                }
            });
        }

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);

        rv_living.setLayoutManager(linearLayoutManager);
        rv_living.setAdapter(liveAdapter);
    }

    private void initItemFllowMatch() {
        if (matchAdapter == null) {
            matchAdapter = new PSimFllowMatchAdapter(matches);
            matchAdapter.setOnItemClickListener((adapter, view, position) -> {
                if (isFastClick())
                    return;
                if (PsimUserInstance.getInstance().visitorIsLogin()) {
                    // Uses request code 17. The room id is the id with a prefix, so id 42 gives
                    // "matchroom_42". The whole match object is also passed as "MatchList".
                    startActivityForResult(new Intent(getContext(),
                            PSimMatchInfoActivity.class)
                            .putExtra("matchroomID", "matchroom_" +
                                    matches.get(position).getId())
                            .putExtra("MatchList", matches.get(position)),
                            17);


                } else {
                    PsimToastUtils.showT(getResources().getString(R.string.no_login_tip));
                }
            });
            matchAdapter.setOnAttendClickListener(new PSimFllowMatchAdapter.OnAttendClickListener() {
                @Override
                public void onAttendClick(PSimMatchList match) {
                    // The response comes back through attentMatch, which posts the refresh event.
                    presenter.attentMatch(match.getId(), match.getSport_id(), "0");
                }
            });
        }

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());

        rv_fllow_match.setLayoutManager(linearLayoutManager);
        rv_fllow_match.setAdapter(matchAdapter);
    }

    private void initItemFllowNoLivie() {
        if (noLiveAdapter == null) {
            noLiveAdapter = new PSimItemFllowNoLivingAdapter(noLiveUsers);
            noLiveAdapter.setOnItemClickListener((adapter, view, position) -> {
                if (isFastClick())
                    return;
                // Only logged-in users who satisfy isExpertOrOperate trigger a request. The answer
                // reaches the view callbacks below rather than this handler.
                if (isAlreadyLogged(true) && noLiveUsers.get(position).isExpertOrOperate()) {
                    presenter.getLiveByAnchor(noLiveUsers.get(position).getId());
                }
            });
        }

        LinearLayoutManager linearLayoutManager =
                new LinearLayoutManager(getContext());

        rv_no_living.setLayoutManager(linearLayoutManager);
        rv_no_living.setAdapter(noLiveAdapter);
    }


    @Override
    public void getLiveByAnchorLive(PSimBaseResponse<PSimHotLive> bean) {
        // A null response is ignored. Login is checked again because the result arrives after an
        // asynchronous request.
        if (bean!=null) {
            if (PsimUserInstance.getInstance().visitorIsLogin()) {
                EventBus.getDefault().post(new LiveItemCliclEvent());
                startActivity(new Intent(getContext(), PSimPlayerActivity.class).putExtra("studio_info",bean.getData()));
            } else {
                PsimToastUtils.showT(getResources().getString(R.string.no_login_tip));
            }
        }
    }


    /**
     * 跳转主播个人中心
     * @param personalAnchorId 主播 id
     */
    @Override
    public void getLiveByAnchorPerson(String personalAnchorId) {
        startActivity(new Intent(getContext(), PSimAnchorCenterFollowActivity.class).putExtra("data", personalAnchorId).putExtra("id",personalAnchorId));
    }


    @Override
    public void setAttentUser(ArrayList<PSimAttentUser> bean) {
        // Assumes bean is non-null, since size() is called before any check.
        Log.e(TAG, "setAttentUser bean.size():" + bean.size());

        // The list is cleared first, so a refresh replaces the rows instead of appending. The
        // count shown is the list size.
        liveUsers.clear();
        if (!bean.isEmpty()) {
            liveUsers.addAll(bean);
            liveEmpty = false;
        } else {
            liveEmpty = true;
        }

        liveAdapter.notifyDataSetChanged();
        tv_living_num.setText("" + liveUsers.size());

        RlNull(liveEmpty, matchEmpty, noLiveEmpty);
    }

    @Override
    public void setAttentUserNo(ArrayList<PSimAttentUser> bean) {
        Log.e(TAG, "setAttentUserNo bean.size():" + bean.size());
        // Both branches clear the list and set the count from its size. Only the added rows and
        // the flag differ.
        if (bean.size() != 0) {
            noLiveUsers.clear();
            noLiveUsers.addAll(bean);

            tv_no_living_num.setText("" + noLiveUsers.size());
            noLiveEmpty = false;
        } else {
            noLiveUsers.clear();

            tv_no_living_num.setText("" + noLiveUsers.size());
            noLiveEmpty = true;
        }
        noLiveAdapter.notifyDataSetChanged();

        RlNull(liveEmpty, matchEmpty, noLiveEmpty);
    }

    @Override
    public void getFllowMatchList(PSimSportMatchList bean) {
        // getMatchs may be null, so null is logged as 0.
        Log.e(TAG, "getFllowMatchList bean.getMatchs().size():" + (bean.getMatchs() == null ? 0 : bean.getMatchs().size()));

        // A null or empty match list counts as empty. The label shows the server's total_count,
        // not the list size, so it can differ from the rows shown.
        if (bean.getMatchs() != null && bean.getMatchs().size() != 0) {
            matches.clear();
            tv_booking_match_num.setText("" + bean.getTotal_count());
            matches.addAll(bean.getMatchs());

            matchEmpty = false;
        } else {
            matches.clear();
            tv_booking_match_num.setText("" + bean.getTotal_count());
            matchEmpty = true;
        }
        matchAdapter.notifyDataSetChanged();

        RlNull(liveEmpty, matchEmpty, noLiveEmpty);
    }


    @Override
    public void attentMatch(PSimBaseResponse bean) {
        // Reloading goes through the event instead of a direct call, so every subscriber hears
        // about it, including this fragment's own onAttendChange.
        EventBus.getDefault().post(new PsimAttendChangeEvent());
    }

    /**
     * Delivered on the main thread and reloads only the match list, not the anchor lists.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAttendChange(PsimAttendChangeEvent event){
        if (presenter!=null){
            presenter.getFllowAttentMatchlist(1,"4",0,"2");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initViews.
        EventBus.getDefault().unregister(this);
    }



    @Override
    public void onResume() {
        super.onResume();
        // The lists reload on every resume, so they stay current after returning from the player
        // or the management screens.
        initData();
    }

    /** As a launcher tab it is shown again rather than resumed, and reloads the same way. */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) initData();
    }

    /**
     * Progress and error hooks do nothing, so a failed request leaves the lists unchanged without
     * any message.
     */
    @Override
    public void hidePSimProgress() {
    }

    @Override
    public void onErrOcurred(Throwable throwable) {
    }

    @Override
    public void popPSimProgress() {
    }
}
