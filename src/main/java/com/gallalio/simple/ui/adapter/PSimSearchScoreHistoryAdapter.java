/*
 * Shows saved search terms as plain text rows. convert registers tv_name as a child click target,
 * so a tap on a term reaches the adapter's item-child click listener together with the row
 * position.
 */
package com.gallalio.simple.ui.adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gallalio.simple.R;

import java.util.List;

public class PSimSearchScoreHistoryAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public PSimSearchScoreHistoryAdapter(@Nullable List<String> data) {
        super(R.layout.item_search_score_history_psim, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_name,item)
        .addOnClickListener(R.id.tv_name);

    }
    @Override
    public void setOnItemClick(View v, int position) {
        super.setOnItemClick(v, position);

    }
}
