/*
 * Shows two paged message lists in one RecyclerView and swaps the adapter when a tab is chosen.
 * The fields system and page are shared state. showTab sets the tab and reloads page 1. load
 * fetches notifications through the presenter and system messages through a direct HTTP call. Both
 * replies end in show, which replaces or appends rows depending on page. Errors from either path
 * reach onErrOcurred, which steps a later page back. onDestroy cancels requests tagged
 * getSystemMsg.
 */
package com.gallalio.simple.ui.act;

import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.gallalio.simple.R;
import com.gallalio.simple.base.PSimBaseActivity;
import com.gallalio.simple.contract.PSimHomeContract;
import com.gallalio.simple.model.entity.PSimBaseResponse;
import com.gallalio.simple.model.entity.PSimNotifyMsg;
import com.gallalio.simple.model.entity.PSimNotifyPageInfo;
import com.gallalio.simple.model.entity.PSimSystemMeaasge;
import com.gallalio.simple.presenter.PSimHomePresenter;
import com.gallalio.simple.ui.adapter.PSimNotifyMessageAdapter;
import com.gallalio.simple.ui.adapter.PSimSystemMessageAdapter;
import com.gallalio.simple.util.PsimHttpUtils;
import com.gallalio.simple.util.PsimToastUtils;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的消息: the notifications (getNotifyMsg, PSimNotifyMessageAdapter) and the system messages
 * (PsimHttpUtils.getSystemMsg, PSimSystemMessageAdapter), one tab each, paged.
 */
public class PSimAllMessageActivity extends PSimBaseActivity<PSimHomePresenter> implements PSimHomeContract.View {

    /**
     * Each tab keeps its own rows, and switching tabs reloads page 1 of the tab being shown.
     */
    private final ArrayList<PSimNotifyMsg> notifies = new ArrayList<>();
    private final ArrayList<PSimSystemMeaasge> systems = new ArrayList<>();
    private PSimNotifyMessageAdapter notifyAdapter;
    private PSimSystemMessageAdapter systemAdapter;
    private RecyclerView rv;
    private SmartRefreshLayout refreshLayout;
    /**
     * True while the system tab is shown. It picks both the adapter in showTab and the source used
     * in load.
     */
    private boolean system;
    private int page = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tabbed_list_psim;
    }

    @Override
    protected void initPsimView() {
        setBaseTitle("我的消息");
        mPresenter = new PSimHomePresenter();
        mPresenter.attachView(this);
        notifyAdapter = new PSimNotifyMessageAdapter(notifies);
        systemAdapter = new PSimSystemMessageAdapter(systems);
        rv = findViewById(R.id.rv_list);
        rv.setLayoutManager(new LinearLayoutManager(this));
        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(r -> load(1));
        refreshLayout.setOnLoadMoreListener(r -> load(page + 1));
        LinearLayout tabs = findViewById(R.id.ll_list_tabs);
        String[] names = {"通知", "系统消息"};
        for (int i = 0; i < names.length; i++) {
            TextView tab = new TextView(this);
            tab.setText(names[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(40, 0, 40, 0);
            // The tab at index 1 is the system tab and index 0 is the notification tab.
            final boolean isSystem = i == 1;
            tab.setOnClickListener(v -> showTab(isSystem));
            tabs.addView(tab, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        }
        // Opens on the notification tab, which also sends its first request.
        showTab(false);
    }

    private void showTab(boolean system) {
        this.system = system;
        LinearLayout tabs = findViewById(R.id.ll_list_tabs);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            ((TextView) tabs.getChildAt(i)).setTextColor((i == 1) == system ? getResources().getColor(R.color.color_race_tab_select) : getResources().getColor(R.color.color_666666));
        }
        // The adapter is swapped rather than the list contents, so each adapter keeps its own
        // list.
        rv.setAdapter(system ? systemAdapter : notifyAdapter);
        // Every tab tap reloads page 1, even a tap on the tab already shown.
        load(1);
    }

    private void load(int page) {
        this.page = page;
        if (!system) {
            mPresenter.getNotifyMsg(page);
            return;
        }
        PsimHttpUtils.getInstance().getSystemMsg(page, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // When swtichStatus accepts the object, data.list is parsed into PSimSystemMeaasge
                // rows. Otherwise the page is stepped back through onErrOcurred and the server's
                // msg is toasted, provided an object came back.
                JSONObject object = PsimHttpUtils.getInstance().check(response);
                if (PsimHttpUtils.getInstance().swtichStatus(object)) {
                    String list = object.getJSONObject("data").getString("list");
                    show(systems, JSON.parseArray(list, PSimSystemMeaasge.class), systemAdapter);
                } else {
                    onErrOcurred(null);
                    if (object != null) PsimToastUtils.showT(object.getString("msg"));
                }
            }

            @Override
            public void onError(Response<String> response) {
                onErrOcurred(null);
            }
        });
    }

    @Override
    public void getNotifyMsg(PSimBaseResponse<PSimNotifyPageInfo<PSimNotifyMsg>> response) {
        // A missing data object is passed on as null, and show treats that as an empty answer.
        show(notifies, response.getData() == null ? null : response.getData().getList(), notifyAdapter);
    }

    /** Page 1 replaces the rows; an empty later page steps the page back and ends load more. */
    private <T> void show(List<T> rows, List<T> answer, RecyclerView.Adapter<?> adapter) {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        if (page == 1) {
            rows.clear();
            refreshLayout.setEnableLoadMore(true);
        } else if (answer == null || answer.isEmpty()) {
            page--;
            refreshLayout.setEnableLoadMore(false);
        }
        // A null answer adds nothing, but page 1 still clears the rows, so the empty view appears.
        if (answer != null) rows.addAll(answer);
        adapter.notifyDataSetChanged();
        findViewById(R.id.tv_list_empty).setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onErrOcurred(Throwable throwable) {
        super.onErrOcurred(throwable);
        // A failed later page is stepped back, so the next load more retries it. A failed page 1
        // stays at 1.
        if (page > 1) page--;
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Override
    protected void onDestroy() {
        // Pending system-message requests are cancelled before the screen is torn down.
        PsimHttpUtils.getInstance().cancelByTag("getSystemMsg");
        super.onDestroy();
    }
}
