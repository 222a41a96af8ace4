/*
 * Binds PSimRedFormPlans items into adapter_history_psim rows as a plan history list. convert
 * fills a sport tag, the first prediction's league, teams, match time and creation time, and the
 * plan title. It then picks a result icon by plan_status and sets a row tap that opens
 * PSimSchemeBuyActivity for the plan. The title is reset first, and only status 1 shows rl_status
 * and pads the title, so a recycled row drops both when its status changes.
 */
package com.gallalio.simple.ui.adapter;

import android.content.Intent;
import android.os.Build;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gallalio.common.tools.PsimFormatCurrentData;
import com.gallalio.simple.R;
import com.gallalio.simple.base.PsimApp;
import com.gallalio.simple.model.entity.PSimRedFormPlans;
import com.gallalio.simple.ui.act.PSimSchemeBuyActivity;
import com.gallalio.simple.util.PsimDateUtil;
import com.gallalio.simple.util.PsimUserInstance;

import java.util.List;

public class PSimRedFormHistoryAdapter2 extends BaseQuickAdapter<PSimRedFormPlans, BaseViewHolder> {
    public PSimRedFormHistoryAdapter2(@Nullable List<PSimRedFormPlans> data) {
        super(R.layout.adapter_history_psim, data);
    }

    @Override
    protected void convert(@NonNull  BaseViewHolder vh, PSimRedFormPlans item) {

        Log.e(TAG, "item:" +1);

        // Sport 1 gets the football tag. default sits before case 2 and falls into it, so 2 and
        // every other id get the basketball tag.
        switch (item.getSport_id()) {
            case 1:
                vh.setText(R.id.tv_sport_type, "[足球]");
                break;
            default:
            case 2:
                vh.setText(R.id.tv_sport_type, "[篮球]");
                break;
        }
        // Only the first prediction is used. With none, the league, team and time fields are
        // cleared.
        if (item.getPredictions() != null && item.getPredictions().size() != 0) {

            vh.setText(R.id.tv_sport_league, item.getPredictions().get(0).getEvent_short_name_zh());
            vh.setText(R.id.tv_event_short_name_zh, item.getPredictions().get(0).getHome_short_name_zh());
            vh.setText(R.id.tv_away_short_name_zh, item.getPredictions().get(0).getAway_short_name_zh());
            // The timestamp is multiplied by 1000L, treating it as seconds turned into
            // milliseconds; the L suffix keeps the product in long arithmetic.
            vh.setText(R.id.tv_match_times, PsimDateUtil.allTimeToString3(item.getPredictions().get(0).getMatch_timestamp() * 1000L));
            //getTimeRange
            vh.setText(R.id.tv_creat_time, PsimFormatCurrentData.getTimeRange(item.getPredictions().get(0).getCreate_time()));
        } else {
            vh.setText(R.id.tv_sport_league, "");
            vh.setText(R.id.tv_event_short_name_zh, "");
            vh.setText(R.id.tv_away_short_name_zh, "");
            vh.setText(R.id.tv_match_times, "");
            vh.setText(R.id.tv_creat_time, "");
        }

        // These fixed texts are written on every bind, whatever the item holds.
        vh.setText(R.id.tv_1, "：");
        vh.setText(R.id.tv_2, "VS");
        vh.setText(R.id.tv_match_title,item.getTitle());
        // Hidden here and shown again only by status 1 below.
        vh.setGone(R.id.rl_status,false);
        // Statuses 1 to 4 each pick an icon. Other values (0, not started) show the layout's
        // question icon, so a recycled row does not keep its previous one.
        switch (item.getPlan_status()) {
            case 1:
                // Three full-width spaces go before the title. Only this case adds them, and the
                // plain title set just above removes them for every other status.
                StringBuilder builder = new StringBuilder();
                for (int i = 0; i < 3; i++) {
                    builder.append("　");
                }
                vh.setGone(R.id.rl_status,true);
                vh.setText(R.id.tv_match_title,builder+item.getTitle());
                // Context.getDrawable exists from API 21. The check is strictly greater, so API 21
                // itself also takes the ContextCompat branch, which loads through the application
                // context.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                    vh.getView(R.id.iv_color_form).setBackground( vh.itemView.getContext().getDrawable(R.mipmap.question_form_psim));
                } else {
                    vh.getView(R.id.iv_color_form).setBackground(ContextCompat.getDrawable(PsimApp.getContextInstance(), R.mipmap.question_form_psim));
                }
                break;
            case 2:

                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                    vh.getView(R.id.iv_color_form).setBackground(vh.itemView.getContext().getDrawable(R.mipmap.red_form_psim));
                } else {
                    vh.getView(R.id.iv_color_form).setBackground(ContextCompat.getDrawable(PsimApp.getContextInstance(), R.mipmap.red_form_psim));
                }
                break;
            case 3:
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                    vh.getView(R.id.iv_color_form).setBackground(vh.itemView.getContext().getDrawable(R.mipmap.black_form_psim));
                } else {
                    vh.getView(R.id.iv_color_form).setBackground(ContextCompat.getDrawable(PsimApp.getContextInstance(), R.mipmap.black_form_psim));
                }
                break;
            case 4:
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                    vh.getView(R.id.iv_color_form).setBackground(vh.itemView.getContext().getDrawable(R.mipmap.guo_form_psim));
                } else {
                    vh.getView(R.id.iv_color_form).setBackground(ContextCompat.getDrawable(PsimApp.getContextInstance(), R.mipmap.guo_form_psim));
                }
                break;
            default:
                // setBackgroundRes is the holder's shortcut for the same background change, here
                // with the question icon.
                vh.setBackgroundRes(R.id.iv_color_form, R.mipmap.question_form_psim);
                break;
        }
        vh.setText(R.id.tv_3,"查看");

        // Replaced on each bind, so the listener captures the current item. A tap does nothing
        // unless visitorIsLogin is true. Otherwise the plan id is passed as a string extra under
        // "plan_id", so id 42 becomes "42".
        vh.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PsimUserInstance.getInstance().visitorIsLogin()) {
                    vh.itemView.getContext().startActivity(
                            new Intent(vh.itemView.getContext(), PSimSchemeBuyActivity.class)
                                    .putExtra("plan_id",item.getId()+""));
                }
            }
        });


    }


}
