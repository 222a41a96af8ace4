/*
 * Binds match-source rows in a list with three view types: types 1 and 2 share the anchor layout
 * and type 3 uses the record layout. convert checks the row's view type to choose what to fill.
 * Types 1 and 3 show a video label made by PsimMatchUtils, and type 2 shows an anchor's nickname
 * and avatar.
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
import com.gallalio.simple.model.entity.PsimMatchSource;
import com.gallalio.simple.util.PsimMatchUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class PSimMatchSourceAdapter extends BaseMultiItemQuickAdapter<PsimMatchSource, BaseViewHolder> {
    public PSimMatchSourceAdapter(@Nullable List<PsimMatchSource> data) {
        super(data);
        // Two type keys point to one layout, so rows of types 1 and 2 look alike and differ only
        // in how convert fills them.
        addItemType(1, R.layout.item_match_anchor_psim);
        addItemType(2, R.layout.item_match_anchor_psim);
        addItemType(3, R.layout.item_match_record_psim);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, PsimMatchSource item) {

        // For a record row, the label comes from type_name_nth when it is non-empty and from
        // type_name otherwise. A row with no video keeps whatever text the view already had.
        if (helper.getItemViewType() == 3) {
            if (item.getVideo() != null) {
                if (TextUtils.isEmpty(item.getVideo().getType_name_nth())) {
                    helper.setText(R.id.tv_name, PsimMatchUtils.getRecordVideoText(item.getVideo().getType_name()));

                } else {
                    helper.setText(R.id.tv_name, PsimMatchUtils.getRecordVideoText(item.getVideo().getType_name_nth()));
                }
            }
        } else {
            if (helper.getItemViewType() == 1) {
                if (item.getVideo() != null) {
                    if (TextUtils.isEmpty(item.getVideo().getType_name_nth())) {
                        helper.setText(R.id.tv_name, PsimMatchUtils.getVideoSourceText(item.getVideo().getType_name()));
                    } else {
                        helper.setText(R.id.tv_name, PsimMatchUtils.getVideoSourceText(item.getVideo().getType_name_nth()));
                    }

                    // The icon is always looked up by type_name, even when the label above was
                    // built from type_name_nth.
                    helper.setImageResource(R.id.iv_avatar, PsimMatchUtils.getVideoSourceImg(item.getVideo().getType_name()));
                }
            } else {
                // Reached for any view type other than 1 or 3, which here means type 2. A null
                // anchor returns without setting the name or avatar.
                final PSimUserRegist anchor = item.getAnchor();
                if (anchor == null) {
                    return;
                }
                helper.setText(R.id.tv_name, anchor.getNick_name());
                // The placeholder shows while the avatar URL loads. The cast requires iv_avatar in
                // the shared layout to be a CircleImageView.
                Glide.with(mContext)
                        .applyDefaultRequestOptions(new RequestOptions().placeholder(R.mipmap.moren_psim))
                        .load(anchor.getAvatar())
                        .into((CircleImageView) helper.getView(R.id.iv_avatar));
            }

        }


    }
}
