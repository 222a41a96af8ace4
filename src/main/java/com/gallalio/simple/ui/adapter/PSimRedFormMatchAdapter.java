/*
 * Binds PSimRedFormRace items into item_red_form_match_psim rows showing the league name, team
 * names and logos, a plan count badge, a favorite icon and a match status area. The time from
 * PsimDateUtil is relabeled with the today marker when its date part equals todayMonthDay, and it
 * is shown only while the match status is 1. Taps on the favorite view go to the
 * OnAttendClickListener the caller sets through setOnAttendClickListener; the shown code never
 * changes the favorite state itself. The last row hides its divider.
 */
package com.gallalio.simple.ui.adapter;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.TimeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gallalio.simple.R;
import com.gallalio.simple.model.entity.PSimRedFormRace;
import com.gallalio.simple.util.PsimDateUtil;
import com.gallalio.simple.util.PsimMyTextUtils;
import com.gallalio.simple.widget.PSimRedFormBasketBallStatus;
import com.gallalio.simple.widget.PSimRedFormFoodBallStatus;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class PSimRedFormMatchAdapter extends BaseQuickAdapter<PSimRedFormRace, BaseViewHolder> {
    /**
     * Read at click time; while it is null, favorite taps are ignored.
     */
    public OnAttendClickListener onAttendClickListener;

    public PSimRedFormMatchAdapter(@Nullable List<PSimRedFormRace> data) {
        super(R.layout.item_red_form_match_psim, data);
    }

    /**
     * Computed once, when the adapter is created, as month and day in "MM-dd". It is not refreshed
     * on later binds.
     */
    private String todayMonthDay = TimeUtils.date2String(TimeUtils.getNowDate(), "MM-dd");

    @Override
    protected void convert(@NonNull final BaseViewHolder vh, PSimRedFormRace item) {


        vh.setText(R.id.event_short_name_zh, item.getEvent_short_name_zh());
        // A count of 0 or below hides rl_plan_count. A count of 3 shows "3" followed by the plan
        // label.
        if (TextUtils.isEmpty(item.getPlan_count() + "") || item.getPlan_count() <= 0) {
            vh.setGone(R.id.rl_plan_count, false);
        } else {
            vh.setGone(R.id.rl_plan_count, true);
            vh.setText(R.id.tv_plan_count, item.getPlan_count() + "条方案");
        }
        vh.setText(R.id.home_short_name_zh, item.getHome_short_name_zh());
        vh.setText(R.id.away_short_name_zh, item.getAway_short_name_zh());
        // Both logos use the same center-crop options, with moren_psim as the placeholder while
        // loading.
        Glide.with(vh.itemView.getContext())
                .applyDefaultRequestOptions(new RequestOptions()
                        .centerCrop().placeholder(R.mipmap.moren_psim))
                .load(item.getHome_logo()).into((CircleImageView) vh.getView(R.id.home_logo));
        Glide.with(vh.itemView.getContext())
                .applyDefaultRequestOptions(new RequestOptions()
                        .centerCrop().placeholder(R.mipmap.moren_psim))
                .load(item.getAway_logo()).into((CircleImageView) vh.getView(R.id.away_logo));

        // Only the status-1 branches below display this value.
        String matchTime = PsimDateUtil.allTimeToString2(item.getMatch_timestamp());
        try {
            // The formatted time is split at spaces: the first part is compared with todayMonthDay
            // and the second is kept as the clock part. A string ending in a space splits into one
            // part, so the [1] lookup throws and the catch leaves matchTime as formatted.
            if (matchTime.contains(" ")) {
                String date = matchTime.split(" ")[0];
                String time = matchTime.split(" ")[1];
                if (TextUtils.equals(todayMonthDay, date)) {
                    matchTime = "今天 " + time;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        //收藏
        if (!PsimMyTextUtils.isEmpty(item.getIs_attent() + "") && TextUtils.equals(item.getIs_attent() + "", "1")) {
            if (!PsimMyTextUtils.isEmpty(item.getIs_attent() + "") && TextUtils.equals(item.getIs_attent() + "", "1"))
                vh.setBackgroundRes(R.id.tv_attented, R.mipmap.ic_favorite_pre_psim);
        } else {
            vh.setBackgroundRes(R.id.tv_attented, R.mipmap.ic_favorite_psim);
        }


        // Sport 1 uses football status names and sport 2 basketball names. For other ids, tv_match
        // and ll_status are not touched. Status 1 shows the status-plus-time block. Every other
        // status shows only the status name, empty for a code without one, such as football 14.
        switch (item.getSport_id()) {

            case 1://足球
                switch (item.getMatch_status()) {
                    case 0:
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
                    default:
                        vh.setText(R.id.tv_match, PSimRedFormFoodBallStatus.getName(item.getMatch_status()));
                        vh.getView(R.id.tv_match).setVisibility(View.VISIBLE);
                        vh.getView(R.id.ll_status).setVisibility(View.GONE);
                        break;
                    case 1:

                        vh.getView(R.id.tv_match).setVisibility(View.GONE);
                        vh.getView(R.id.ll_status).setVisibility(View.VISIBLE);
                        vh.setText(R.id.tv_match_status, PSimRedFormFoodBallStatus.getName(item.getMatch_status()));
                        vh.setText(R.id.tv_match_time, matchTime);
                        break;
                }
                break;
            case 2://篮球
                switch (item.getMatch_status()) {
                    case 0:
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
                    default:
                        vh.setText(R.id.tv_match, PSimRedFormBasketBallStatus.getName(item.getMatch_status()));
                        vh.getView(R.id.tv_match).setVisibility(View.VISIBLE);
                        vh.getView(R.id.ll_status).setVisibility(View.GONE);
                        break;
                    case 1:
                        vh.getView(R.id.tv_match).setVisibility(View.GONE);
                        vh.getView(R.id.ll_status).setVisibility(View.VISIBLE);
                        vh.setText(R.id.tv_match_status, PSimRedFormBasketBallStatus.getName(item.getMatch_status()));
                        vh.setText(R.id.tv_match_time, matchTime);
                        break;
                }
                break;
        }


        // Set on each bind, so the favorite view passes the race currently bound to it.
        vh.getView(R.id.tv_attented).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onAttendClickListener != null) {
                    onAttendClickListener.onAttendClick(item);
                }
            }
        });
        // The divider rl_view is hidden only on the row whose position plus one equals mData's
        // size.
        vh.setGone(R.id.rl_view, (vh.getAdapterPosition() + 1 == mData.size()) ? false : true);
    }

    public interface OnAttendClickListener {
        public void onAttendClick(PSimRedFormRace race);
    }

    /**
     * Can be called before or after binding, because the click handler reads the field only when
     * tapped.
     */
    public void setOnAttendClickListener(OnAttendClickListener onAttendClickListener) {
        this.onAttendClickListener = onAttendClickListener;
    }
}
