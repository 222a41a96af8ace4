/*
 * Sets up a two-page pager and keeps its pages in step with two tab labels. Tapping a label moves
 * the pager, and every page change recolours the labels. The page titles are wrapped in
 * PSimLiveCategory objects, because PSimTabFragmentAdapter takes a list of those.
 */
package com.gallalio.simple.ui.act;

import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.gallalio.simple.R;
import com.gallalio.simple.base.PSimBaseActivity;
import com.gallalio.simple.model.entity.PSimLiveCategory;
import com.gallalio.simple.presenter.PSimBasePresenter;
import com.gallalio.simple.ui.adapter.PSimTabFragmentAdapter;
import com.gallalio.simple.ui.fragment.BalanceFragment;
import com.gallalio.simple.ui.fragment.RechargeRecordFragment;

import java.util.ArrayList;
import java.util.List;

/** 我的余额: the balance with its bill (BalanceFragment) and the recharge records (RechargeRecordFragment). */
public class BalanceActivity extends PSimBaseActivity<PSimBasePresenter> {

    /**
     * These are the tab label ids in page order. Index i here must match index i of the fragments
     * and titles, because both the click listeners and selectTab use that shared index.
     */
    private final int[] tabIds = {R.id.tv_tab_balance, R.id.tv_tab_recharge};

    @Override
    protected int getLayoutId() {
        return R.layout.activity_balance_psim;
    }

    @Override
    protected void initPsimView() {
        setBaseTitle("我的余额");
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new BalanceFragment());
        fragments.add(new RechargeRecordFragment());
        ArrayList<PSimLiveCategory> titles = new ArrayList<>();
        // The order of these titles must follow the fragments list above, so that each label names
        // the page it opens.
        for (String name : new String[]{"余额明细", "充值记录"}) {
            PSimLiveCategory title = new PSimLiveCategory();
            title.setTitle(name);
            titles.add(title);
        }
        ViewPager pager = findViewById(R.id.vp_balance);
        pager.setAdapter(new PSimTabFragmentAdapter(fragments, titles, getSupportFragmentManager()));
        for (int i = 0; i < tabIds.length; i++) {
            // This copies the index into a final local so each listener keeps its own page. For
            // example, the second label always moves to page 1.
            final int page = i;
            TextView tab = findViewById(tabIds[i]);
            tab.setText(titles.get(i).getTitle());
            tab.setOnClickListener(v -> pager.setCurrentItem(page));
        }
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        // Colours tab 0 once at start, so the labels match the first page before any page change
        // is reported.
        selectTab(0);
    }

    /**
     * Only the tab at position gets the selected colour and every other tab turns grey. A position
     * outside 0..1 leaves both tabs grey.
     */
    private void selectTab(int position) {
        for (int i = 0; i < tabIds.length; i++) {
            ((TextView) findViewById(tabIds[i])).setTextColor(i == position ? getResources().getColor(R.color.color_race_tab_select) : getResources().getColor(R.color.color_666666));
        }
    }
}
