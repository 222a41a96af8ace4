/*
 * Binds purchase-package rows. Each row shows its title and discounted price. When a discount rate
 * is present, it also shows the rate, a struck-through original price and the saving. The selected
 * row's background follows selectId, which setSelectId updates before rebinding every row.
 */
package com.gallalio.simple.ui.adapter;

import android.graphics.Paint;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gallalio.simple.R;
import com.gallalio.simple.model.entity.PSimAIModelPac;

import java.util.List;

public class AiOrderePacAdapter extends BaseQuickAdapter<PSimAIModelPac, BaseViewHolder> {
    public AiOrderePacAdapter(@Nullable List<PSimAIModelPac> data) {
        super(R.layout.item_ai_order_pac, data);
    }

    /**
     * Id of the chosen package. When it is null or empty, the first row is highlighted instead.
     */
    String selectId;

    @Override
    protected void convert(@NonNull BaseViewHolder h, PSimAIModelPac d) {
        // A non-empty id that matches no row leaves every row unselected.
        if (TextUtils.equals(selectId, d.getId())) {
            h.getView(R.id.v_bg).setSelected(true);
        } else if (TextUtils.isEmpty(selectId) && h.getAbsoluteAdapterPosition() == 0) {
            h.getView(R.id.v_bg).setSelected(true);
        } else {
            h.getView(R.id.v_bg).setSelected(false);
        }

        h.setText(R.id.tv_pa_title, d.getDays_txt());
        // strike through the original price
        ((TextView) h.getView(R.id.tv_origin_price)).getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        h.setText(R.id.tv_pac_price, d.getDiscount_price());
        if (!TextUtils.isEmpty(d.getDiscount_rate())) {
            h.setGone(R.id.tv_discount, true);
            h.setText(R.id.tv_discount, d.getDiscount_rate());

            h.setGone(R.id.tv_origin_price, true);
            h.setText(R.id.tv_origin_price, "￥" + d.getOriginal_price());
            h.setGone(R.id.tv_discount_count, true);

            // Both prices must parse as floats or binding throws NumberFormatException. The saving
            // is truncated, e.g. 99.9 - 68 = 31.9 shows as 31.
            float count = Float.parseFloat(d.getOriginal_price()) - Float.parseFloat(d.getDiscount_price());
            h.setText(R.id.tv_discount_count, String.format("省%s元", (int) count));
        } else {
            h.setGone(R.id.tv_discount, false);
            h.setGone(R.id.tv_origin_price, false);
            h.setGone(R.id.tv_discount_count, false);
        }
    }

    public void setSelectId(String id) {
        this.selectId = id;
        // Rebinds every row so the old highlight clears when the new one is set.
        notifyDataSetChanged();
    }

}
