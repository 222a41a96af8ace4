/*
 * Binds PSimRedFormPlan items into adapter_record_psim rows as a compact record. Each row gets a
 * colored shape behind rl_color and a one-character tv_color label, both chosen by plan_status.
 * Only statuses 1 to 4 are handled; any other value sets neither view, so the row shows whatever
 * the layout or an earlier bind left there. Drawables load through the application context from
 * PsimApp rather than the row's own context.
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
import com.gallalio.simple.model.entity.PSimRedFormPlan;

import java.util.List;

public class PSimRedFormPlanAdapter extends BaseQuickAdapter<PSimRedFormPlan, BaseViewHolder> {

    public PSimRedFormPlanAdapter(@Nullable List<PSimRedFormPlan> data) {
        super(R.layout.adapter_record_psim, data);
    }

    @Override
    protected void convert(@NonNull  BaseViewHolder vh, PSimRedFormPlan item) {
        // The int status becomes a string to match the case labels, e.g. 2 becomes "2" and picks
        // the red shape with its label.
        switch (""+item.getPlan_status()){
            case "1":
                // Context.getDrawable needs API 21. Because the check is strictly above LOLLIPOP,
                // API 21 and lower go through ContextCompat instead, with the same application
                // context.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                    vh.getView(R.id.rl_color).setBackground(PsimApp.getContextInstance().getDrawable(R.drawable.shape_blue_319cfc_psim));
                } else {
                    vh.getView(R.id.rl_color).setBackground(ContextCompat.getDrawable(PsimApp.getContextInstance(), R.drawable.shape_blue_319cfc_psim));
                }
                vh.setText(R.id.tv_color,"?");
                break;
            case "2":
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                    vh.getView(R.id.rl_color).setBackground(PsimApp.getContextInstance().getDrawable(R.drawable.shape_red_psim));
                } else {
                    vh.getView(R.id.rl_color).setBackground(ContextCompat.getDrawable(PsimApp.getContextInstance(), R.drawable.shape_red_psim));
                }
                vh.setText(R.id.tv_color,"红");
                break;
            case "3":
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                    vh.getView(R.id.rl_color).setBackground(PsimApp.getContextInstance().getDrawable(R.drawable.shape_black_psim));
                } else {
                    vh.getView(R.id.rl_color).setBackground(ContextCompat.getDrawable(PsimApp.getContextInstance(), R.drawable.shape_black_psim));
                }
                vh.setText(R.id.tv_color,"黑");
                break;
            case "4":
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                    vh.getView(R.id.rl_color).setBackground( PsimApp.getContextInstance().getDrawable(R.drawable.shape_green_psim));
                } else {
                    vh.getView(R.id.rl_color).setBackground( ContextCompat.getDrawable(PsimApp.getContextInstance(), R.drawable.shape_green_psim));
                }
                vh.setText(R.id.tv_color,"过");
                break;
        }


    }


}
