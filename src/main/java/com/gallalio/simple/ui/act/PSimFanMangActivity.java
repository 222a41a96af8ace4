/*
 * Shows a paged list of the user's fans, with pull-to-refresh and load-more. initPsimView attaches
 * the presenter and sets the listeners. Those listeners change `page` and call loadFans, which
 * asks the presenter for that page. The presenter answers through setAttentUser, showMgs or
 * onErrOcurred, and each of these ends the refresh or load-more animation. `page` and
 * `attentUsers` are shared between these callbacks, and the adapter reads `attentUsers` directly,
 * so every change to it must be followed by a notify.
 */
package com.gallalio.simple.ui.act;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.gallalio.common.tools.DpUtils;
import com.gallalio.simple.R;
import com.gallalio.simple.base.PSimBaseActivity;
import com.gallalio.simple.contract.PSimHomeContract;
import com.gallalio.simple.model.entity.PSimAttentUser;
import com.gallalio.simple.presenter.PSimHomePresenter;
import com.gallalio.simple.ui.adapter.PSimAttendUserAdatper;
import com.gallalio.simple.util.PsimHttpUtils;
import com.gallalio.simple.util.PsimSpacesItemDecoration;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

//粉丝管理
public class PSimFanMangActivity extends PSimBaseActivity<PSimHomePresenter> implements PSimHomeContract.View {

    @BindView(R.id.rl_nothing)
    RelativeLayout rl_nothing;
    @BindView(R.id.rv_follow)
    RecyclerView rv_follow;
    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    PSimAttendUserAdatper attendUserAdapter;

    /**
     * The 1-based number of the last page requested. It is raised before a load-more and lowered
     * again when that page comes back empty or fails, so the next load-more asks for the same
     * page.
     */
    int page = 1;

    /**
     * This same list instance is passed to the adapter, so it is only changed in place with clear
     * and addAll. Assigning a new list would leave the adapter showing stale rows.
     */
    List<PSimAttentUser> attentUsers = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_fan_mang_psim;
    }

    @Override
    protected void initPsimView() {
        setBaseTitle("粉丝管理");
        mPresenter = new PSimHomePresenter();
        mPresenter.attachView(this);
        // The empty placeholder stays visible until the first non-empty page arrives.
        rl_nothing.setVisibility(View.VISIBLE);
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            page++;
            loadFans();
        });
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            page = 1;
            attentUsers.clear();
            if(attendUserAdapter != null) attendUserAdapter.notifyDataSetChanged();
            // This undoes the load-more disable set when a later page came back empty.
            refreshLayout.setEnableLoadMore(true);
            loadFans();
        });
    }

    @Override
    protected void loadFans() {
        mPresenter.getFans(page);
    }

    @Override
    public void setAttentUser(ArrayList<PSimAttentUser> list) {
        // A result for page 1 answers a refresh. The refresh animation is ended and the list is
        // cleared again, because rows may have been added since the clear in the refresh listener.
        if (page == 1) {
            refreshLayout.finishRefresh();
            attentUsers.clear();
        } else {
            refreshLayout.finishLoadMore();
        }
        // Example: page 3 returns an empty list. `page` drops back to 2 and load-more is switched
        // off until the next refresh.
        if (list.size() == 0 & page == 1) {
            rl_nothing.setVisibility(View.VISIBLE);
        } else if (list.size() == 0 & page > 1) {
            // no more pages: step back and stop loading more
            page -= 1;
            refreshLayout.setEnableLoadMore(false);
        } else {
            rl_nothing.setVisibility(View.GONE);
            attentUsers.addAll(list);

            // The layout manager, spacing decoration and adapter are set up only once, on the
            // first non-empty page. Running this again would stack one more decoration on each
            // load.
            if (attendUserAdapter == null) {
                LinearLayoutManager mLayoutManager = new LinearLayoutManager(context);
                rv_follow.setLayoutManager(mLayoutManager);
                rv_follow.addItemDecoration(new PsimSpacesItemDecoration(DpUtils.dp2px(12.0F, context)));
                attendUserAdapter = new PSimAttendUserAdatper(attentUsers, context);
                rv_follow.setAdapter(attendUserAdapter);
            } else {
                attendUserAdapter.notifyDataSetChanged();
            }
        }
    }


    @Override
    public void showMgs(String mgs) {
        if(mgs == null){
            return;
        }
        // A message containing this text does not show a toast; it only ends both animations.
        if (mgs.contains("参数")) {
            refreshLayout.finishLoadMore(true);
            refreshLayout.finishRefresh(true);
            return;
        }
        Toast.makeText(context, mgs, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onErrOcurred(Throwable t) {
        // This undoes a load-more increment so a retry asks for the same page. Page 1 is left as
        // it is.
        if(page > 1){
            page -= 1;
        }
        refreshLayout.finishLoadMore(true);
        refreshLayout.finishRefresh(true);
    }

    @Override
    protected void onDestroy() {
        PsimHttpUtils.getInstance().cancelByTag("attentAnchorNotify");
        super.onDestroy();
    }

}
