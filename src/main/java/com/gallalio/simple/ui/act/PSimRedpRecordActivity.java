/*
 * Lists the user's red packet records in three tabs: drawn, sent and returned. Every tab shares
 * one RecyclerView. Checking a tab asks the player presenter for page 1 of that record type. Each
 * reply goes through show, which puts that tab's adapter on the list and toggles the empty hint.
 */
package com.gallalio.simple.ui.act;

import android.view.View;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gallalio.simple.R;
import com.gallalio.simple.base.PSimBaseActivity;
import com.gallalio.simple.contract.PSimPlayerContrat;
import com.gallalio.simple.model.entity.PSimBaseResponse;
import com.gallalio.simple.model.entity.PSimDrawHistory;
import com.gallalio.simple.model.entity.PSimPageInfo;
import com.gallalio.simple.model.entity.PSimReturnHistory;
import com.gallalio.simple.model.entity.PSimSendHistory;
import com.gallalio.simple.presenter.PSimPlayerPresenter;
import com.gallalio.simple.ui.adapter.PSimRedpDrawRecordAdapter;
import com.gallalio.simple.ui.adapter.PSimRedpReturnRecordAdapter;
import com.gallalio.simple.ui.adapter.PSimRedpSendRecordAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's red packet records: drawn, sent, and given back when no one drew them in time.
 */
public class PSimRedpRecordActivity extends PSimBaseActivity<PSimPlayerPresenter> implements PSimPlayerContrat.View {

    /**
     * There is one adapter per tab. Each keeps its rows while another tab is shown, and show swaps
     * which one the list uses.
     */
    private final PSimRedpDrawRecordAdapter drawAdapter = new PSimRedpDrawRecordAdapter(new ArrayList<>());
    private final PSimRedpSendRecordAdapter sendAdapter = new PSimRedpSendRecordAdapter(new ArrayList<>());
    private final PSimRedpReturnRecordAdapter returnAdapter = new PSimRedpReturnRecordAdapter(new ArrayList<>());
    private RecyclerView rvRecord;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_redp_record_psim;
    }

    @Override
    protected void initPsimView() {
        setBaseTitle("红包记录");
        mPresenter = new PSimPlayerPresenter();
        mPresenter.attachView(this);
        rvRecord = findViewById(R.id.rv_record);
        rvRecord.setLayoutManager(new LinearLayoutManager(this));
        RadioGroup tabs = findViewById(R.id.rg_record);
        // Each tab change shows the progress indicator and asks for page 1 of that record type.
        // Any id other than drawn or sent counts as returned.
        tabs.setOnCheckedChangeListener((group, id) -> {
            popPSimProgress();
            if (id == R.id.rb_draw) {
                mPresenter.drawHistoryList(1);
            } else if (id == R.id.rb_send) {
                mPresenter.sendHistoryList(1);
            } else {
                mPresenter.returnHistoryList(1);
            }
        });
        // Checking the first tab in code fires the listener above, which makes the first request
        // when the screen opens.
        tabs.check(R.id.rb_draw);
    }

    /**
     * A null page gives null rows, and the empty hint then shows. The adapter is set on every
     * reply, so the list shows whichever record type answered last.
     */
    private <T> void show(BaseQuickAdapter<T, ?> adapter, PSimPageInfo<T> page) {
        List<T> rows = page == null ? null : page.getList();
        adapter.setNewData(rows);
        rvRecord.setAdapter(adapter);
        findViewById(R.id.tv_empty).setVisibility(rows == null || rows.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void drawHistoryList(PSimBaseResponse<PSimPageInfo<PSimDrawHistory>> response) {
        show(drawAdapter, response.getData());
    }

    @Override
    public void sendHistoryList(PSimBaseResponse<PSimPageInfo<PSimSendHistory>> response) {
        show(sendAdapter, response.getData());
    }

    @Override
    public void returnHistoryList(PSimBaseResponse<PSimPageInfo<PSimReturnHistory>> response) {
        show(returnAdapter, response.getData());
    }
}
