package com.gallalio.simple.ui.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gallalio.simple.R;
import com.gallalio.simple.model.entity.PSimRecentMatch;
import com.gallalio.simple.util.PsimDateUtil;

import java.util.List;

public class PSimFllowBookingAdapter extends BaseQuickAdapter<PSimRecentMatch, BaseViewHolder> {
    public PSimFllowBookingAdapter(@Nullable List<PSimRecentMatch> data) {
        super(R.layout.item_fllow_no_living_booking_adapter_psim,data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, PSimRecentMatch item) {

        helper.setText(R.id.tv_title,item.getMatchevent().getShort_name_zh());
        helper.setText(R.id.tv_home_team,item.getHometeam().getShort_name_zh());
        helper.setText(R.id.tv_away_team,item.getAwayteam().getShort_name_zh());

        helper.setText(R.id.tv_time, PsimDateUtil.Hourmin2(item.getTime()));
        String dayOffset = PsimDateUtil.getTodayOrYesterday(Long.valueOf(item.getTime()));
        helper.setText(R.id.tv_day, !dayOffset.equals("0") ? PsimDateUtil.MonthDay2(item.getTime()) +" " : "今天 ");


    }
}
