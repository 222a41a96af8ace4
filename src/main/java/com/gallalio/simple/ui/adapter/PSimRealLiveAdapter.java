/*
 * Binds live-stream cards: cover, title, heat count, anchor name, a live indicator and an optional
 * badge. The indicator is shown as live, replay or hidden from the stream source and record flag,
 * unless the adapter was built to hide it for every row. A positive badge id is looked up in
 * PsimUserInstance. When found, the badge icon and text are shown and the text's background is
 * tinted with the badge colour by setBackDrawableColor.
 */
package com.gallalio.simple.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.graphics.drawable.DrawableCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gallalio.common.model.PSimHotLive;
import com.gallalio.common.tools.PSimUtils;
import com.gallalio.simple.R;
import com.gallalio.simple.model.entity.PSimLiveBadge;
import com.gallalio.simple.util.PsimUserInstance;

import java.util.List;

public class PSimRealLiveAdapter extends BaseQuickAdapter<PSimHotLive, BaseViewHolder> {
    /**
     * Glide loads use this context rather than the row view's own.
     */
    Context context;
    /**
     * Stays false with the two-argument constructor, so that constructor always evaluates the
     * indicator.
     */
    boolean hideGoingIcon;

    public PSimRealLiveAdapter(Context context, @Nullable List<PSimHotLive> data) {
        super(R.layout.item_home_live_psim, data);
        this.context = context;
    }

    public PSimRealLiveAdapter(Context context, @Nullable List<PSimHotLive> data, boolean hideGoingIcon) {
        super(R.layout.item_home_live_psim, data);
        this.context = context;
        this.hideGoingIcon = hideGoingIcon;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, PSimHotLive item) {
        // Covers are center-cropped and disk-cached, and the placeholder shows until loaded.
        Glide.with(context)
                .applyDefaultRequestOptions(new RequestOptions().centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.mipmap.zhanwei_psim))
                .load(item.getThumb())
                .into((ImageView) holder.getView(R.id.iv_cover));

        ((TextView) holder.getView(R.id.tv_name)).setText(item.getTitle());

        ((TextView) holder.getView(R.id.tv_match_name)).setText(item.getTitle());

        ((TextView) holder.getView(R.id.tv_hot)).setText(PSimUtils.getNumStr(item.getHot()));

        // getAnchor() is dereferenced unchecked, so every item needs an anchor.
        holder.setText(R.id.tv_anchor_name, item.getAnchor().getNick_name());

        boolean isRecord = item.isRecord();
        // The hide flag wins over everything. Otherwise a nonzero stream source shows the animated
        // live icon, a recorded stream shows the grey icon, and anything else hides the view and
        // clears its image with resource 0.
        if (hideGoingIcon) {
            holder.setGone(R.id.iv_going, false);
            holder.setImageResource(R.id.iv_going, 0);
        } else {
            if (item.getLivestream_source() != 0) {
                //直播中
                holder.setImageResource(R.id.iv_going, R.drawable.gif_red_live);
                holder.setGone(R.id.iv_going, true);
            } else {
                if (isRecord) {
                    holder.setGone(R.id.iv_going, true);
                    holder.setImageResource(R.id.iv_going, R.mipmap.ic_live_gray);
                } else {
                    //没有开播
                    holder.setGone(R.id.iv_going, false);
                    holder.setImageResource(R.id.iv_going, 0);
                }
            }
        }
        //设置勋章
        int id = item.getBadgeid();
        // tv_match_name was set to the title above and is overwritten with the badge text only
        // when the badge is found. With id ≤ 0 or an unknown id, the whole badge frame is hidden.
        if (id > 0) {
            PSimLiveBadge badgeBean = PsimUserInstance.getInstance().getBadgeBean(id);
            if (badgeBean != null) {
                holder.setGone(R.id.fl_match, true);
                Glide.with(context).applyDefaultRequestOptions(new RequestOptions().centerCrop())
                        .load(badgeBean.getIcon())
                        .into((ImageView) holder.getView(R.id.iv_match));
                holder.setText(R.id.tv_match_name, item.getBadge_text());
                // The badge's colour string must parse, or binding throws
                // IllegalArgumentException.
                setBackDrawableColor(holder.getView(R.id.tv_match_name), badgeBean.getBgcolor());
            } else {
                holder.setGone(R.id.fl_match, false);
            }
        } else {
            holder.setGone(R.id.fl_match, false);
        }

    }

    /**
     * Tints the view's existing background in place of replacing it, mutated first so that other
     * views built from the same drawable resource keep their own colour. colorString must be a
     * format Color.parseColor accepts, such as "#RRGGBB". Otherwise it throws
     * IllegalArgumentException.
     */
    public void setBackDrawableColor(View view, String colorString) {
        Drawable background = view.getBackground();
        // 着色背景
        Drawable drawable = DrawableCompat.wrap(background).mutate();
        DrawableCompat.setTint(drawable, Color.parseColor(colorString));
        view.setBackground(drawable);

    }
}
