/*
 * Binds entitlement rows with name and duration, expiry date, source, cover, status icon and
 * action label. Styling follows the status: used ("1"), expired ("3") or usable (anything else). A
 * badge tag shows only when the entitlement has badge text.
 */
package com.gallalio.simple.ui.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gallalio.simple.R;
import com.gallalio.simple.model.entity.Enquity;

import java.util.List;

public class ItemEnquityAdapter extends BaseQuickAdapter<Enquity, BaseViewHolder> {
    /**
     * Used for colour lookups on every bind.
     */
    Context context;

    public ItemEnquityAdapter(Context context, @Nullable List<Enquity> data) {
        super(R.layout.item_enquity, data);
        this.context = context;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder h, Enquity d) {
        // Name and duration are joined by one space, e.g. "VIP" and "30天" give "VIP 30天".
        String name = d.getName() + " " + d.getDuration();
        SpannableString styledText = new SpannableString(name);
        // The span runs from the first occurrence of the duration in the joined text to its end.
        // In "VIP 30天" it covers indices 4 up to 7.
        if (!TextUtils.isEmpty(d.getDuration()))
            styledText.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_FFF15D)),
                    name.indexOf(d.getDuration()), name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        ((TextView) h.getView(R.id.tv_name)).setText(styledText);

        ((TextView) h.getView(R.id.tv_expire)).setText("使用截至："+ d.getValid_until());
        ((TextView) h.getView(R.id.tv_from)).setText("来源："+ d.getSource());
        // Reset to white first because the usable branch never sets this colour, so a recycled row
        // that was used or expired would otherwise stay grey.
        h.setTextColor(R.id.tv_expire, context.getResources().getColor(R.color.white));

        String status = d.getStatus();
        if ("1".equals(status)) {
            h.setImageResource(R.id.iv_cover, R.mipmap.bg_enquity_video_expire);
            h.setImageResource(R.id.iv_status, R.mipmap.ic_status_used);
            h.setGone(R.id.tv_from, false);

            h.setTextColor(R.id.tv_use, context.getResources().getColor(R.color.color_3F3F3F));

            // Plain text replaces the styled name here, so used and expired rows lose the duration
            // colour and show the whole name in grey.
            h.setText(R.id.tv_name, name);
            h.setTextColor(R.id.tv_name, context.getResources().getColor(R.color.color_B4B4B4));
            h.setTextColor(R.id.tv_expire, context.getResources().getColor(R.color.color_B4B4B4));


            h.setText(R.id.tv_use, "已使用");
        } else if ("3".equals(status)) {
            h.setImageResource(R.id.iv_cover, R.mipmap.bg_enquity_video_expire);
            h.setImageResource(R.id.iv_status, R.mipmap.ic_status_expire);
            h.setGone(R.id.tv_from, false);

            h.setTextColor(R.id.tv_use, context.getResources().getColor(R.color.color_3F3F3F));

            h.setText(R.id.tv_name, name);
            h.setTextColor(R.id.tv_name, context.getResources().getColor(R.color.color_B4B4B4));
            h.setTextColor(R.id.tv_expire, context.getResources().getColor(R.color.color_B4B4B4));

            h.setText(R.id.tv_use, "已过期");
        } else {
            h.setImageResource(R.id.iv_cover, R.mipmap.bg_video_enquity);
            // Resource 0 clears the status icon for usable rows.
            h.setImageResource(R.id.iv_status, 0);
            h.setGone(R.id.tv_from, true);
            h.setTextColor(R.id.tv_name, context.getResources().getColor(R.color.white));

            h.setText(R.id.tv_use, "使用");
            h.setTextColor(R.id.tv_use, context.getResources().getColor(R.color.color_1236DA));
        }

        // In this adapter library, setGone with true makes the view visible, so the tag appears
        // only when a badge is set.
        h.setGone(R.id.v_tag, !TextUtils.isEmpty(d.getBadge()));
        h.setText(R.id.tv_tag, d.getBadge());
    }
}
