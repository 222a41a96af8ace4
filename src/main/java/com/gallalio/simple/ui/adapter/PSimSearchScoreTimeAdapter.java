/*
 * Renders the search time-filter rows. Each row shows the item's text, plus a count badge only
 * when the count is positive. The text is colored with the tab-select color when the item is
 * marked selected, and with the normal text color otherwise.
 */
package com.gallalio.simple.ui.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gallalio.simple.R;
import com.gallalio.simple.model.entity.PSimSearchTimeBean;

import java.util.List;

public class PSimSearchScoreTimeAdapter extends BaseQuickAdapter<PSimSearchTimeBean, BaseViewHolder> {
    public PSimSearchScoreTimeAdapter(@Nullable List<PSimSearchTimeBean> data) {
        super(R.layout.item_search_score_time_psim,data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, PSimSearchTimeBean item) {
        // A count of 0 or below hides the badge, so no "0" is ever shown. Visibility is set in
        // both branches because a recycled row would otherwise keep the previous item's badge.
        if(item.getCount()>0){
            helper.setVisible(R.id.tv_count,true);
            helper.setText(R.id.tv_count,item.getCount()+"");
        }else{
            helper.setVisible(R.id.tv_count,false);
        }
        helper.setText(R.id.tv_name,item.getText());
        // Both colors are set explicitly for the same reason: a reused row must not keep an
        // earlier item's highlight.
        if(item.isSelected()){
            helper.setTextColor(R.id.tv_name,mContext.getResources().getColor(R.color.color_race_tab_select));
        }else{
            helper.setTextColor(R.id.tv_name,mContext.getResources().getColor(R.color.color_text_one));
        }
    }
}
