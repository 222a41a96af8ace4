/*
 * Binds each expert plan record to a row that shows its outcome as a colored badge with a
 * one-character label. The base adapter inflates every row from adapter_record_psim. convert maps
 * the plan_status string to a background drawable for rl_color and a text for tv_color. Only the
 * four codes "1" to "4" are handled, and nothing else from the plan is shown.
 */
package com.gallalio.simple.ui.adapter;

import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gallalio.simple.R;
import com.gallalio.simple.base.PsimApp;
import com.gallalio.simple.model.entity.PSimGetExpertHomePlan;

import java.util.List;

public class PSimRedFormRecodeAdapter extends BaseQuickAdapter<PSimGetExpertHomePlan, BaseViewHolder> {
    public PSimRedFormRecodeAdapter(@Nullable List<PSimGetExpertHomePlan> data) {
        super(R.layout.adapter_record_psim, data);
    }

    /**
     * plan_status must not be null, since a switch on a null String throws NullPointerException. A
     * code outside "1" to "4" matches no case, so a recycled row keeps the badge and label of the
     * plan it showed before.
     */
    @Override
    protected void convert(@NonNull BaseViewHolder helper, PSimGetExpertHomePlan item) {
            switch (item.getPlan_status()) {
                case "1":  //待开奖

                    // Context.getDrawable exists only from API 21, so newer devices call it
                    // directly and the rest go through ContextCompat; both branches load the same
                    // drawable. The test is strictly greater than LOLLIPOP, so an API 21 device
                    // also takes the ContextCompat path.
                    if (Build.VERSION.SDK_INT >Build.VERSION_CODES.LOLLIPOP) {
                        helper.getView(R.id.rl_color).setBackground( PsimApp.getContextInstance().getDrawable(R.drawable.shape_blue_319cfc_psim));
                    } else {
                        helper.getView(R.id.rl_color).setBackground( ContextCompat.getDrawable(PsimApp.getContextInstance(),R.drawable.shape_blue_319cfc_psim));
                    }
                    // A pending plan gets a blue badge with "?" because no result is known yet;
                    // the settled codes below use red, black and green with their own labels.
                    helper.setText(R.id.tv_color,"?");
                    break;
                case "2": //红单
                    if (Build.VERSION.SDK_INT >Build.VERSION_CODES.LOLLIPOP) {
                        helper.getView(R.id.rl_color).setBackground( PsimApp.getContextInstance().getDrawable(R.drawable.shape_red_psim));
                    } else {
                        helper.getView(R.id.rl_color).setBackground( ContextCompat.getDrawable(PsimApp.getContextInstance(),R.drawable.shape_red_psim));
                    }
                    helper.setText(R.id.tv_color,"红");
                    break;
                case "3": //黑单
                    if (Build.VERSION.SDK_INT >Build.VERSION_CODES.LOLLIPOP) {
                        helper.getView(R.id.rl_color).setBackground( PsimApp.getContextInstance().getDrawable(R.drawable.shape_black_psim));
                    } else {
                        helper.getView(R.id.rl_color).setBackground( ContextCompat.getDrawable(PsimApp.getContextInstance(),R.drawable.shape_black_psim));
                    }
                    helper.setText(R.id.tv_color,"黑");
                    break;
                case "4": //过
                    if (Build.VERSION.SDK_INT >Build.VERSION_CODES.LOLLIPOP) {
                        helper.getView(R.id.rl_color).setBackground( PsimApp.getContextInstance().getDrawable(R.drawable.shape_green_psim));
                    } else {
                        helper.getView(R.id.rl_color).setBackground( ContextCompat.getDrawable(PsimApp.getContextInstance(),R.drawable.shape_green_psim));
                    }

                    helper.setText(R.id.tv_color,"过");
                    break;
            }


    }
}
