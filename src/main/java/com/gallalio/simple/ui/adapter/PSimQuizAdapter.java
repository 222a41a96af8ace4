/*
 * Binds each quiz match row: team logos, event and stage labels, start status, team choice labels,
 * win markers and score. Voting stays open until 900 past the match timestamp; while open the
 * three choice buttons are live and colored, and once closed they are greyed and the score area is
 * shown. Picking a choice on a row with no recorded vote goes to showSubmitDialog, which dismisses
 * any previous dialog before showing a new one. A row with a recorded vote has its radio group
 * disabled and its chosen button marked. Each bind with time left starts a CountDownTimer kept in
 * countDownMap under the row view's hash code, so rebinding a row cancels its earlier timer;
 * cancelAllTimers cancels them all.
 */
package com.gallalio.simple.ui.adapter;

import android.annotation.SuppressLint;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gallalio.simple.R;
import com.gallalio.simple.dialog.PSimQuizSubmitDialog;
import com.gallalio.simple.model.entity.PSimQuiz;
import com.gallalio.simple.util.PsimDateUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class PSimQuizAdapter extends BaseQuickAdapter<PSimQuiz, BaseViewHolder> {
    /**
     * Keyed by the row view's hashCode. It holds the last timer started for that view. Entries are
     * overwritten on rebind and are never removed here.
     */
    private SparseArray<CountDownTimer> countDownMap;
    /**
     * Only the most recently created timer. Per-row tracking lives in countDownMap.
     */
    private CountDownTimer countDownTimer;
    /**
     * Multiplied by 60 to give the 900 added to the match timestamp in each window check.
     */
    private final long minL = 15;
    private FragmentManager fm;
    /**
     * The dialog currently shown. Each new choice replaces it.
     */
    private PSimQuizSubmitDialog pSimQuizSubmitDialog;
    String tag =getClass().getSimpleName();
    /**
     * Passed unchanged into every submit dialog through setTg.
     */
    String tg ="";

    /**
     * quizs may be null and goes straight to BaseQuickAdapter with the row layout. fm is the
     * manager every submit dialog is shown on.
     */
    public PSimQuizAdapter(@Nullable ArrayList<PSimQuiz> quizs, FragmentManager fm,String tg) {
        super(R.layout.quiz_adapter_psim, quizs);
        Log.e(tag,"tg:"+tg);
        this.fm = fm;
        this.tg =tg;
        countDownMap = new SparseArray<>();
    }


    /**
     * Opens the vote dialog for one choice. voteItem is "home", "draw" or "away". logo and str_change
     * are what the dialog shows for that choice.
     */
    private void showSubmitDialog(RadioButton button, PSimQuiz data, String voteItem, String tg, String logo, String str_change) {

        // Dismissing the previous dialog first keeps the dialogs from stacking.
        // dismissAllowingStateLoss avoids the exception a plain dismiss throws after the host's
        // state is saved.
        if (pSimQuizSubmitDialog != null) {

            pSimQuizSubmitDialog.dismissAllowingStateLoss();
        }

        // The tapped button is unchecked at once, so the row does not keep showing the choice as
        // made. The vote itself is made only through the dialog.
        button.setChecked(false);
        // A fresh dialog is built for every choice and fully configured before show. The minimum
        // gold, quiz id and vote item come from this row.
        pSimQuizSubmitDialog = new PSimQuizSubmitDialog();
        pSimQuizSubmitDialog.setMin(data.getMin_gold());
        pSimQuizSubmitDialog.setStr_change(str_change);
        pSimQuizSubmitDialog.setQuzi_id(data.getId());
        pSimQuizSubmitDialog.setVote_item(voteItem);
        pSimQuizSubmitDialog.setTg(tg);
        pSimQuizSubmitDialog.setLogo(logo);
        pSimQuizSubmitDialog.show(fm, tag);

    }

    /**
     * Turns off every child of the group. It runs after the open-window branch in convert
     * re-enables the buttons, so a voted row stays locked even while voting is open.
     */
    private void disableRadioGroup(RadioGroup radioGroup) {
        for (int i = 0; i < radioGroup.getChildCount(); i++) {

            radioGroup.getChildAt(i).setEnabled(false);
            radioGroup.getChildAt(i).setClickable(false);
            radioGroup.getChildAt(i).setFocusable(false);
        }
    }


    /**
     * A null item binds nothing, and the recycled view keeps its previous content.
     */
    @Override
    protected void convert(@NonNull BaseViewHolder holder, PSimQuiz item) {
        if (item != null) {
            // The placeholder shows while loading. The fallback covers a null logo URL, so a
            // missing logo shows the same unknown-team image.
            Glide.with(holder.itemView.getContext())
                    .setDefaultRequestOptions(new RequestOptions().placeholder(R.mipmap.ic_unknow_team_psim))
                    .applyDefaultRequestOptions(new RequestOptions().fallback(R.mipmap.ic_unknow_team_psim))
                    .load(item
                            .getHome_logo())
                    .into((CircleImageView) holder.getView(R.id.civ_home_logo));

            Glide.with(holder.itemView.getContext())
                    .setDefaultRequestOptions(new RequestOptions().placeholder(R.mipmap.ic_unknow_team_psim))
                    .applyDefaultRequestOptions(new RequestOptions().fallback(R.mipmap.ic_unknow_team_psim))
                    .load(item
                            .getAway_logo())
                    .into((CircleImageView) holder.getView(R.id.civ_away_logo));

            // The short event name is preferred, and the full name is used only when the short one
            // is null or empty.
            if (TextUtils.isEmpty(item.getEvent_short_name_zh())) {
                holder.setText(R.id.tv_event_name, item.getEvent_name_zh());
            } else {
                holder.setText(R.id.tv_event_name, item.getEvent_short_name_zh());
            }

            // Stage group and round are hidden when empty. Otherwise they are shown with their
            // fixed suffix or prefix around the value.
            if (TextUtils.isEmpty(item.getStage_group())) {
                holder.getView(R.id.tv_stage_group).setVisibility(View.GONE);
            } else {
                holder.getView(R.id.tv_stage_group).setVisibility(View.VISIBLE);
                holder.setText(R.id.tv_stage_group, item.getStage_group() + "组");

            }
            if (TextUtils.isEmpty(item.getStage_round())) {
                holder.getView(R.id.tv_stage_round).setVisibility(View.GONE);

            } else {
                holder.getView(R.id.tv_stage_round).setVisibility(View.VISIBLE);
                holder.setText(R.id.tv_stage_round, "第" + item.getStage_round() + "轮");

            }
            // Without a timestamp the status reads as upcoming, and the open or closed button
            // styling below is not applied at all. With one, status 4 shows the in-progress label;
            // any other status shows the formatted start time.
            if (TextUtils.isEmpty(item.getMatch_timestamp())) {

                holder.setText(R.id.tv_status_info, "即将开始");
            } else {
                if (item.getStatus() == 4) {
                    holder.setText(R.id.tv_status_info, "进行中");

                } else {
                    holder.setText(R.id.tv_status_info, PsimDateUtil.YearMonthDayHour(item.getMatch_timestamp()) + "开始");

                }
                // Voting is open while now is before timestamp + 900. Both sides are compared in
                // the same unit. For example, timestamp 1,000,000 stays open until 1,000,900. When
                // open, the buttons are enabled, clickable and colored; otherwise the score area
                // shows and the buttons are grayed.
                if (PsimDateUtil.getNowTimeTenByte() < Long.parseLong(item.getMatch_timestamp()) + 60 * minL) {
                    holder.getView(R.id.rl_score).setVisibility(View.GONE);
                    holder.getView(R.id.rg_btn).setVisibility(View.VISIBLE);
                    holder.getView(R.id.rb_home).setEnabled(true);
                    holder.getView(R.id.rb_draw).setEnabled(true);
                    holder.getView(R.id.rb_away).setEnabled(true);
                    holder.getView(R.id.rb_home).setClickable(true);
                    holder.getView(R.id.rb_draw).setClickable(true);
                    holder.getView(R.id.rb_away).setClickable(true);
                    holder.getView(R.id.rb_home).setBackgroundResource(R.drawable.shape_home_recommend_psim);
                    holder.getView(R.id.rb_draw).setBackgroundResource(R.drawable.shape_home_recommend_psim);
                    holder.getView(R.id.rb_away).setBackgroundResource(R.drawable.shape_home_recommend_psim);
                    holder.setTextColor(R.id.rb_home,mContext.getResources().getColor(R.color.color_first_bg));
                    holder.setTextColor(R.id.rb_draw,mContext.getResources().getColor(R.color.color_first_bg));
                    holder.setTextColor(R.id.rb_away,mContext.getResources().getColor(R.color.color_first_bg));

                } else {
                    // The closed branch reveals the score area and greys the buttons. It leaves
                    // rg_btn's visibility and the buttons' clickable flag as they were.
                    holder.getView(R.id.rl_score).setVisibility(View.VISIBLE);
                    holder.getView(R.id.rb_home).setEnabled(false);
                    holder.getView(R.id.rb_draw).setEnabled(false);
                    holder.getView(R.id.rb_away).setEnabled(false);
                    holder.getView(R.id.rb_home).setBackgroundResource(R.drawable.shape_btn_main_gray_psim);
                    holder.getView(R.id.rb_draw).setBackgroundResource(R.drawable.shape_btn_main_gray_psim);
                    holder.getView(R.id.rb_away).setBackgroundResource(R.drawable.shape_btn_main_gray_psim);
                    holder.setTextColor(R.id.rb_home,mContext.getResources().getColor(R.color.color_text_five));
                    holder.setTextColor(R.id.rb_draw,mContext.getResources().getColor(R.color.color_text_five));
                    holder.setTextColor(R.id.rb_away,mContext.getResources().getColor(R.color.color_text_five));
                }
            }
            // Each team label falls back from short name to full name to the unknown-team text.
            // Only a real name gets the win suffix.
            if (TextUtils.isEmpty(item.getHome_short_name_zh())) {
                if (TextUtils.isEmpty(item.getHome_name_zh())) {
                    holder.setText(R.id.rb_home, "未知球队");
                } else {
                    holder.setText(R.id.rb_home, item.getHome_name_zh() + "胜");

                }
            } else {
                holder.setText(R.id.rb_home, item.getHome_short_name_zh() + "胜");
            }
            if (TextUtils.isEmpty(item.getAway_short_name_zh())) {
                if (TextUtils.isEmpty(item.getAway_name_zh())) {
                    holder.setText(R.id.rb_away, "未知球队");
                } else {
                    holder.setText(R.id.rb_away, item.getAway_name_zh() + "胜");

                }
            } else {
                holder.setText(R.id.rb_away, item.getAway_short_name_zh() + "胜");

            }

            // A switch on a String dereferences it, so a null match result throws
            // NullPointerException. "draw" and any unrecognised value hide both win icons.
            switch (item.getMatch_result()){
                case "away":
                    holder.getView(R.id.iv_home_win).setVisibility(View.GONE);
                    holder.getView(R.id.iv_away_win).setVisibility(View.VISIBLE);
                    break;
                case "home":
                    holder.getView(R.id.iv_home_win).setVisibility(View.VISIBLE);
                    holder.getView(R.id.iv_away_win).setVisibility(View.GONE);
                    break;
                case "draw":
                default:
                    holder.getView(R.id.iv_home_win).setVisibility(View.GONE);
                    holder.getView(R.id.iv_away_win).setVisibility(View.GONE);
                    break;
            }


            // Only status 2 shows the real score. Every other status shows the "?:?" placeholder.
            if (item.getStatus() != 2) {
                holder.setText(R.id.tv_score, "?:?");

            } else {
                holder.setText(R.id.tv_score, item.getHome_score() + ":" + item.getAway_score());
            }


            // The draw choice exists only for sport id "1". Other sports offer just home and away.
            if (TextUtils.equals("1",item.getSport_id())) {
                holder.getView(R.id.rb_draw).setVisibility(View.VISIBLE);
            } else {
                holder.getView(R.id.rb_draw).setVisibility(View.GONE);
            }
            // Only the first vote in the list is marked. It uses the colored marker while the
            // window is open (or no timestamp is known yet) and the grey one after, with the same
            // cutoff as above.
            if (item.getUser_votes() != null && !item.getUser_votes().isEmpty()) {
                // The group is locked before the chosen button is marked. The group's click
                // handling is therefore off for every voted row.
                disableRadioGroup(holder.getView(R.id.rg_btn));
                Log.e(tag,"vote_item:"+item.getUser_votes().get(0).getVote_item());
                // The vote item is read from the first vote only. A value other than the three
                // cases leaves the backgrounds as the window styling set them.
                switch (item.getUser_votes().get(0).getVote_item()){
                    case "away":
                        if(TextUtils.isEmpty(item.getMatch_timestamp()) || PsimDateUtil.getNowTimeTenByte() < Long.parseLong(item.getMatch_timestamp()) + 60*minL) {
                            holder.getView(R.id.rb_away).setBackground(
                                    holder.itemView.getContext().getResources()
                                            .getDrawable(R.mipmap.ic_quiz_true_psim));
                        }else {
                            holder.getView(R.id.rb_away).setBackground(
                                    holder.itemView.getContext().getResources()
                                            .getDrawable(R.mipmap.ic_quiz_grey_true_psim));
                        }
                        break;
                    case "home":
                        if(TextUtils.isEmpty(item.getMatch_timestamp()) || PsimDateUtil.getNowTimeTenByte() < Long.parseLong(item.getMatch_timestamp()) + 60*minL) {
                            holder.getView(R.id.rb_home).setBackground(
                                    holder.itemView.getContext().getResources()
                                            .getDrawable(R.mipmap.ic_quiz_true_psim));

                        }else {
                            holder.getView(R.id.rb_home).setBackground(
                                    holder.itemView.getContext().getResources()
                                            .getDrawable(R.mipmap.ic_quiz_grey_true_psim));

                        }
                        break;
                    case "draw":
                        if(TextUtils.isEmpty(item.getMatch_timestamp()) || PsimDateUtil.getNowTimeTenByte() < Long.parseLong(item.getMatch_timestamp()) + 60*minL) {
                            holder.getView(R.id.rb_draw).setBackground(
                                    holder.itemView.getContext().getResources()
                                            .getDrawable(R.mipmap.ic_quiz_true_psim));
                        }else {
                            holder.getView(R.id.rb_draw).setBackground(
                                    holder.itemView.getContext().getResources()
                                            .getDrawable(R.mipmap.ic_quiz_grey_true_psim));
                        }
                        break;
                }

            }
            ((RadioGroup) holder.getView(R.id.rg_btn)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @SuppressLint("NonConstantResourceId")
                @Override
                public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                    switch (checkedId) {
                        case R.id.rb_home:
                            if (item.getUser_votes() == null || item.getUser_votes().isEmpty()) {
                                showSubmitDialog(holder.getView(R.id.rb_home), item, "home", tg, item.getHome_logo(),
                                        item.getHome_name_zh());
                            }
                            break;
                        case R.id.rb_draw:
                            if (item.getUser_votes() == null || item.getUser_votes().isEmpty()) {
                                // Draw passes an empty logo and a fixed label. Home and away pass
                                // their logo and the full team name, not the short one.
                                showSubmitDialog(holder.getView(R.id.rb_draw), item, "draw", tg, "", "平局");
                            }
                            break;
                        case R.id.rb_away:
                            if (item.getUser_votes() == null || item.getUser_votes().isEmpty()) {
                                showSubmitDialog(holder.getView(R.id.rb_away), item, "away", tg, item.getAway_logo(),
                                        item.getAway_name_zh());
                            }
                            break;
                    }
                }
            });
            // Remaining window in milliseconds is (timestamp + 900 − now) × 1000. For example,
            // timestamp 1000 and now 400 give 1500 s, which is 1,500,000 ms. Without a timestamp
            // it is 0.
            long    time= TextUtils.isEmpty(item.getMatch_timestamp()) ? 0 : ( Long.parseLong(item
                    .getMatch_timestamp()) +60*minL - PsimDateUtil.getNowTimeTenByte())*1000;
            // Logs the remaining milliseconds computed above.
            Log.e("TAG","data.getSender().getNick_name()->"+time);
            // The timer left from this view's previous bind is cancelled first, so a recycled row
            // does not keep counting for another match.
            if (countDownMap.get(holder.itemView.hashCode()) != null) {
                countDownMap.get(holder.itemView.hashCode()).cancel();
            }
            // No timer starts when the window has passed or there is no timestamp (time ≤ 0). Any
            // cancelled timer stays in the map.
            if (time > 0) {
                // Ticks once a second until the window closes. Both callbacks only log.
                countDownTimer = new CountDownTimer(time, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        Log.e("TAG",item.getEvent_name_zh()+" "+item.getStage_round()+" :  "+millisUntilFinished);
                    }
                    @Override
                    public void onFinish() {
                        Log.e("TAG",item.getEvent_name_zh()+" 1 "+item.getStage_round());
                    }
                };
                countDownTimer.start();
                // put replaces any earlier timer stored under this row view's key.
                countDownMap.put(holder.itemView.hashCode(),countDownTimer);
            }

        }

    }
    /**
     * Cancels every stored timer but leaves them in the map. Later binds can still start new ones.
     */
    public void cancelAllTimers() {
        if (countDownMap == null) {
            return;
        }
        Log.e("TAG","size :  "+countDownMap.size());
        for (int i = 0,length = countDownMap.size(); i <length ; i++) {
            CountDownTimer cdt = countDownMap.get(countDownMap.keyAt(i));
            if (cdt != null) {
                cdt.cancel();
            }
        }
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }
}
