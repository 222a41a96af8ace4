/*
 * Binds each PSimRaceBean to a row of item_search_score_race_hot_psim that shows only the item's
 * name. The name view is registered as a child click target, so taps reach the adapter's
 * item-child click listener rather than the whole-row listener.
 */
package com.gallalio.simple.ui.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gallalio.simple.R;
import com.gallalio.simple.model.entity.PSimRaceBean;

import java.util.List;

public class PSimSearchScoreRaceHotAdapter extends BaseQuickAdapter<PSimRaceBean, BaseViewHolder> {
    public PSimSearchScoreRaceHotAdapter(@Nullable List<PSimRaceBean> data) {
        super(R.layout.item_search_score_race_hot_psim, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, PSimRaceBean item) {
        // Both calls act on the same tv_name view, so the tappable area is exactly the displayed
        // name.
        helper.setText(R.id.tv_name,item.getName())
                .addOnClickListener(R.id.tv_name);
    }
}
