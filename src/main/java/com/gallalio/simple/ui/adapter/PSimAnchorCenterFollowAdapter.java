/*
 * Binds followed-match rows: a title built from the formatted match time and event name, home and
 * away team names, round logos, and a status label. The label is chosen by sport and numeric
 * status code. Football and basketball each map codes to names through their own status class,
 * while code 1 is shown as about to start in the main label.
 */
package com.gallalio.simple.ui.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gallalio.simple.R;
import com.gallalio.simple.model.entity.PSimMatchList;
import com.gallalio.simple.util.PsimDateUtil;
import com.gallalio.simple.widget.PSimRedFormBasketBallStatus;
import com.gallalio.simple.widget.PSimRedFormFoodBallStatus;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class PSimAnchorCenterFollowAdapter extends BaseQuickAdapter<PSimMatchList, BaseViewHolder> {

    public PSimAnchorCenterFollowAdapter(@Nullable ArrayList<PSimMatchList> data) {
        super(R.layout.item_anchor_center_follow_psim, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, PSimMatchList pSimMatchList) {
        // A null item leaves the row as it was.
        if (pSimMatchList == null) {
            return;
        }
        // The formatted time is joined directly to the event name with no separator.
        holder.setText(R.id.tv_match_title, PsimDateUtil.allTimeToString2(pSimMatchList.getTime()) + pSimMatchList.getMatchevent().getName_zh());
        holder.setText(R.id.tv_home_team, pSimMatchList.getHometeam().getShort_name_zh());
        holder.setText(R.id.tv_away_team, pSimMatchList.getAwayteam().getShort_name_zh());
        // Both logos use the same centre-crop options and placeholder while loading.
        Glide.with(holder.itemView.getContext()).applyDefaultRequestOptions(new RequestOptions()
                .centerCrop().placeholder(R.mipmap.moren_psim)).load(pSimMatchList.getHometeam().getLogo()).
                into((CircleImageView) holder.getView(R.id.civ_home_logo));
        Glide.with(holder.itemView.getContext()).applyDefaultRequestOptions(new RequestOptions()
                .centerCrop().placeholder(R.mipmap.moren_psim)).load(pSimMatchList.getAwayteam().getLogo()).
                into((CircleImageView) holder.getView(R.id.civ_away_logo));
        /*
          sport_id	(int): 种类，1-足球，2-篮球
         */
        switch (pSimMatchList.getSport_id() + "") {
            // Football. The status must be a numeric string, since Integer.valueOf throws on
            // anything else.
            case "1":
                switch (Integer.valueOf(pSimMatchList.getStatus())) {
                    // Code 1 puts the fixed "即将开始" text in the main label, while the title label
                    // still gets the football name for code 1.
                    case 1:
                        holder.setText(R.id.tv_match_status, "即将开始");
                        holder.setText(R.id.tv_match_status_title, PSimRedFormFoodBallStatus.getName(Integer.valueOf(pSimMatchList.getStatus())));
                        break;
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                    case 7:
                    case 8:
                    case 9:
                    case 10:
                    case 11:
                    case 12:
                    case 13:
                    // Codes 0 and 2 to 13 show the football name in both labels. Any other code
                    // leaves both labels as they were.
                    case 0:
                        holder.setText(R.id.tv_match_status, PSimRedFormFoodBallStatus.getName(Integer.valueOf(pSimMatchList.getStatus())));
                        holder.setText(R.id.tv_match_status_title, PSimRedFormFoodBallStatus.getName(Integer.valueOf(pSimMatchList.getStatus())));
                        break;
                    default:
                        break;
                }
                break;
            // Basketball follows the same pattern with its own name table.
            case "2":
                switch (Integer.valueOf(pSimMatchList.getStatus())) {
                    case 1:
                        holder.setText(R.id.tv_match_status, "即将开始");
                        holder.setText(R.id.tv_match_status_title, PSimRedFormBasketBallStatus.getName(Integer.valueOf(pSimMatchList.getStatus())));
                        break;
                    // Codes 2 to 15 show the basketball name in both labels. There is no default,
                    // so 0 and all other codes leave both labels unchanged.
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                    case 7:
                    case 8:
                    case 9:
                    case 10:
                    case 11:
                    case 12:
                    case 13:
                    case 14:
                    case 15:
                        holder.setText(R.id.tv_match_status, PSimRedFormBasketBallStatus.getName(Integer.valueOf(pSimMatchList.getStatus())));
                        holder.setText(R.id.tv_match_status_title, PSimRedFormBasketBallStatus.getName(Integer.valueOf(pSimMatchList.getStatus())));
                        break;
                }
                break;
            // Any sport id other than 1 or 2 sets no status text at all.
            default:
                break;
        }
    }
}
