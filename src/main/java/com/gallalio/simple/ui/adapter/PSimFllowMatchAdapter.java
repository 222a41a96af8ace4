package com.gallalio.simple.ui.adapter;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gallalio.simple.R;
import com.gallalio.simple.model.entity.PSimMatchList;
import com.gallalio.simple.util.PsimDateUtil;
import com.gallalio.simple.util.PsimMyTextUtils;
import com.gallalio.simple.widget.PSimRedFormBasketBallStatus;
import com.gallalio.simple.widget.PSimRedFormFoodBallStatus;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class PSimFllowMatchAdapter extends BaseQuickAdapter<PSimMatchList, BaseViewHolder> {
    public OnAttendClickListener onAttendClickListener;
    public PSimFllowMatchAdapter(@Nullable List<PSimMatchList> data) {
        super(R.layout.item_fllow_match_psim,data);
    }

    @Override
    protected void convert(@NonNull @NotNull BaseViewHolder helper, PSimMatchList item) {

        helper.setText(R.id.event_short_name_zh,item.getMatchevent().getShort_name_zh());
        helper.setText(R.id.home_short_name_zh,item.getHometeam().getName_zh());
        helper.setText(R.id.away_short_name_zh,item.getAwayteam().getName_zh());
        Glide.with(helper.itemView.getContext())
                .applyDefaultRequestOptions(new RequestOptions().centerCrop().placeholder(R.mipmap.moren_psim))
                .load(item.getHometeam().getLogo()).into(((CircleImageView)helper.getView(R.id.home_logo)));
        Glide.with(helper.itemView.getContext())
                .applyDefaultRequestOptions(new RequestOptions().centerCrop().placeholder(R.mipmap.moren_psim))
                .load(item.getAwayteam().getLogo()).into(((CircleImageView)helper.getView(R.id.away_logo)));

        String time = PsimDateUtil.allTimeToString2(item.getTime());

        if(!PsimMyTextUtils.isEmpty(item.getAttented()) && TextUtils.equals(item.getAttented(),"1"))
        {
            if(!PsimMyTextUtils.isEmpty(item.getAttented()) && TextUtils.equals(item.getAttented(),"1")){
                // 已关注
                helper.setBackgroundRes(R.id.tv_attented,R.mipmap.ic_favorite_pre_psim);
            }
        }else {
            // 未关注
           helper.setBackgroundRes(R.id.tv_attented,R.mipmap.ic_favorite_psim);
        }
        switch (item.getSport_id()){
            // 足球
            case 1:
                switch (Integer.valueOf(item.getStatus())){
                    //match_type
                    // 赛前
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
                        helper.setText(R.id.tv_match, PSimRedFormFoodBallStatus.getName(Integer.valueOf(item.getStatus())));
                        helper.getView(R.id.tv_match).setVisibility(View.VISIBLE);
                        helper.getView(R.id.ll_status).setVisibility(View.GONE);
                        break;
                    // 滚球中
                    case 1:
                        helper.getView(R.id.tv_match).setVisibility(View.GONE);
                        helper.getView(R.id.ll_status).setVisibility(View.VISIBLE);
                        helper.setText(R.id.tv_match_status,PSimRedFormFoodBallStatus.getName(Integer.valueOf(item.getStatus())));
                        helper.setText(R.id.tv_match_time,time);
                        break;
                }
                break;
            // 篮球
            case  2:
                switch (Integer.valueOf(item.getStatus())){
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
                        helper.setText(R.id.tv_match, PSimRedFormBasketBallStatus.getName(Integer.valueOf(item.getStatus())));
                        helper.getView(R.id.tv_match).setVisibility(View.VISIBLE);
                        helper.getView(R.id.ll_status).setVisibility(View.GONE);
                        break;
                    // 滚球中
                    case 1:
                        helper.getView(R.id.tv_match).setVisibility(View.GONE);
                        helper.getView(R.id.ll_status).setVisibility(View.VISIBLE);
                        helper.setText(R.id.tv_match_status,PSimRedFormBasketBallStatus.getName(Integer.valueOf(item.getStatus())));
                        helper.setText(R.id.tv_match_time,time);
                        break;
                }
                break;
        }

        helper.getView(R.id.tv_attented).setOnClickListener(v -> {
            if (onAttendClickListener != null) {
                onAttendClickListener.onAttendClick(item);
            }
        });

    }

    public void setOnAttendClickListener(OnAttendClickListener onAttendClickListener) {
        this.onAttendClickListener = onAttendClickListener;
    }

    public interface OnAttendClickListener {
        void onAttendClick(PSimMatchList item);
    }
}
