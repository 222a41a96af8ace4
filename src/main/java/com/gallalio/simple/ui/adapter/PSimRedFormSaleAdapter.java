/*
 * Fills a row of the plans-for-sale list with a sport tag, the first prediction's league, teams
 * and kickoff time, the publish time, the title and the unlock price in 金币. Tapping a row opens
 * PSimSchemeBuyActivity for that plan, passing its id as the "plan_id" string extra, but only when
 * the visitor login check passes.
 */
package com.gallalio.simple.ui.adapter;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gallalio.common.tools.PsimFormatCurrentData;
import com.gallalio.simple.R;
import com.gallalio.simple.model.entity.PSimGetExpertHomePlan;
import com.gallalio.simple.ui.act.PSimSchemeBuyActivity;
import com.gallalio.simple.util.PsimDateUtil;
import com.gallalio.simple.util.PsimUserInstance;

import java.util.List;

public class PSimRedFormSaleAdapter extends BaseQuickAdapter<PSimGetExpertHomePlan, BaseViewHolder> {
    public PSimRedFormSaleAdapter(@Nullable List<PSimGetExpertHomePlan> data) {
        super(R.layout.adapter_sale_psim, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, final PSimGetExpertHomePlan item) {

        Log.e(TAG, "item:1");
      // sport_id: 1 足球，其他篮球

        if (item.getSport_id()  != 1) {
            helper.setText(R.id.tv_sport_type, "[篮球]"  );
        } else {
            helper.setText(R.id.tv_sport_type, "[足球]"  );
        }

        // Only the first prediction is shown. With a null or empty list, the league, team and time
        // views are cleared.
        if (item.getPredictions() !=null  && item.getPredictions().size() !=0){
            helper.setText(R.id.tv_sport_league,item.getPredictions().get(0).getEvent_short_name_zh());
            helper.setText(R.id.tv_event_short_name_zh,item.getPredictions().get(0).getHome_short_name_zh());
            helper.setText(R.id.tv_away_short_name_zh,item.getPredictions().get(0).getAway_short_name_zh());
            // The timestamp is cast to long before it is multiplied by 1000, turning seconds into
            // milliseconds. With int arithmetic a value such as 1,700,000,000 would overflow,
            // because 1,700,000,000,000 exceeds the int range.
            helper.setText(R.id.tv_match_times, PsimDateUtil.allTimeToString3(((long)item.getPredictions().get(0).getMatch_timestamp())*1000));

        } else {
            helper.setText(R.id.tv_sport_league, "");
            helper.setText(R.id.tv_event_short_name_zh, "");
            helper.setText(R.id.tv_away_short_name_zh, "");
            helper.setText(R.id.tv_match_times, "");
        }

        helper.setText(R.id.tv_creat_time,PsimFormatCurrentData.getTimeRange(item.getPublish_time()));

        // The separator and "VS" are fixed texts set on every bind, not values taken from the
        // plan.
        helper.setText(R.id.tv_1,"：");
        helper.setText(R.id.tv_2,"VS");
        helper.setText(R.id.tv_match_title,  item.getTitle() );
        helper.setText(R.id.tv_3,  item.getUnlock_price() + "金币" );

        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When visitorIsLogin returns false the tap does nothing here. The listener is
                // replaced on each bind, so it always captures the item the row currently shows.
                if (PsimUserInstance.getInstance().visitorIsLogin()) {
                    helper.itemView.getContext().startActivity(new Intent(helper.itemView.getContext(), PSimSchemeBuyActivity.class).putExtra("plan_id", item.getId() + ""));
                }
            }
        });
    }
}
