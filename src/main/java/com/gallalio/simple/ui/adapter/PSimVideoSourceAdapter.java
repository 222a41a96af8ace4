/*
 * Lists a match's playback choices in two row kinds, video sources and anchors, chosen per item by
 * BaseMultiItemQuickAdapter from the item's type. selectName marks the highlighted row. For a
 * source row it is compared with the video's type joined to its type_name_nth, and for an anchor
 * row with the anchor id. setSelectName stores a new key and redraws every row.
 */
package com.gallalio.simple.ui.adapter;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gallalio.common.model.PSimUserRegist;
import com.gallalio.simple.R;
import com.gallalio.simple.model.entity.PsimVideoSource;
import com.gallalio.simple.util.PsimMatchUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class PSimVideoSourceAdapter extends BaseMultiItemQuickAdapter<PsimVideoSource, BaseViewHolder> {
    /**
     * Selection key shared by both row kinds. While it is null, no source row matches, and only an
     * anchor whose id is also null would be highlighted.
     */
    private String selectName;

    public PSimVideoSourceAdapter( @Nullable List<PsimVideoSource> data) {
        super(data);
        // 1：视频源，2：主播
        addItemType(1, R.layout.item_video_source_psim);
        addItemType(2, R.layout.item_anchor_psim);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, PsimVideoSource item) {
        if (helper.getItemViewType() == 1) {
            // The key is plain concatenation, for example type "playback" and nth "1" give
            // "playback1"; a null nth is appended as "null".
            if (item.getVideo() != null && TextUtils.equals(selectName, item.getVideo().getType() + item.getVideo().getType_name_nth())) {
                helper.getView(R.id.v_item).setBackgroundResource(R.drawable.shape_corner_white_stroke_6_psim);
            } else {
                helper.getView(R.id.v_item).setBackgroundResource(R.drawable.md_transparent);
            }
            if (item.getVideo() != null) {
                // Playback entries get their label from getRecordVideoText and all others from
                // getVideoSourceText. In both cases type_name_nth is preferred, and type_name is
                // used only when nth is null or empty.
                if ("playback".equals(item.getVideo().getType())) {
                    if (TextUtils.isEmpty(item.getVideo().getType_name_nth())) {
                        helper.setText(R.id.tv_name, PsimMatchUtils.getRecordVideoText(item.getVideo().getType_name()));
                    } else {
                        helper.setText(R.id.tv_name, PsimMatchUtils.getRecordVideoText(item.getVideo().getType_name_nth()));
                    }
                } else {
                    if (TextUtils.isEmpty(item.getVideo().getType_name_nth())) {
                        helper.setText(R.id.tv_name, PsimMatchUtils.getVideoSourceText(item.getVideo().getType_name()));
                    } else {
                        helper.setText(R.id.tv_name, PsimMatchUtils.getVideoSourceText(item.getVideo().getType_name_nth()));
                    }
                }
                // The icon always comes from type_name, even when the label was built from
                // type_name_nth.
                helper.setImageResource(R.id.iv_avatar,PsimMatchUtils.getVideoSourceImg(item.getVideo().getType_name()));
            }
        } else {
            PSimUserRegist anchor = item.getAnchor();
            // An anchor-type item with no anchor returns early, so the recycled row keeps whatever
            // name, avatar and background it last showed.
            if (anchor == null) {
                return;
            }

            if (TextUtils.equals(selectName, anchor.getId())) {
                helper.getView(R.id.v_item).setBackgroundResource(R.drawable.shape_corner_white_stroke_6_psim);
            } else {
                helper.getView(R.id.v_item).setBackgroundResource(R.drawable.md_transparent);
            }
            helper.setText(R.id.tv_name, anchor.getNick_name());
            Glide.with(mContext)
                    .applyDefaultRequestOptions(new RequestOptions().centerCrop().placeholder(R.mipmap.moren_psim))
                    .load(anchor.getAvatar()).into((CircleImageView) helper.getView(R.id.iv_avatar));
        }
    }

    public String getSelectName() {
        return selectName;
    }

    public void setSelectName(String selectName) {
        this.selectName = selectName;
        // Rebinding all rows clears the old highlight and draws the new one in a single pass.
        notifyDataSetChanged();
    }
}
