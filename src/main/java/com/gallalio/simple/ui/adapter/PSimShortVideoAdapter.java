/*
 * Drives a vertically scrolling list of short videos. Each bound row loads the cover thumbnail,
 * fills in the author, title and share count, and wires the player, seek bar, pause button and
 * share button to that row's video. The player's progress callback pushes position and duration
 * into the seek bar and time labels, and it hides the cover and spinner on the first tick. User
 * drags on the seek bar are mapped back to a playback position. Items only arrive through addData,
 * which sends no change notification, so callers notify the adapter themselves.
 */
package com.gallalio.simple.ui.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.orhanobut.logger.Logger;
import com.gallalio.simple.R;
import com.gallalio.simple.dialog.PSimShareDialog;
import com.gallalio.simple.model.entity.PSimShortVideo;
import com.gallalio.simple.util.PsimUserInstance;
import com.gallalio.simple.widget.listvideo.PsimListVideoView;
import com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener;

import java.util.ArrayList;
import java.util.List;

public class PSimShortVideoAdapter extends RecyclerView.Adapter<PSimShortVideoAdapter.VideoViewHolder> {
    /**
     * Backing list read by getItemCount, onBindViewHolder and getDataByPosition; it starts empty
     * and is public, so outside code can change it directly.
     */
    public List<PSimShortVideo> dataList = new ArrayList<>();
    /**
     * Activity used for Glide requests, for layout inflation and as the host of the share dialog.
     */
    private Activity mContext;

    public PSimShortVideoAdapter(Activity context) {
        this.mContext = context;
    }

    /**
     * Appends in order after the existing items without filtering duplicates, and does not notify
     * the RecyclerView.
     */
    public void addData(List<PSimShortVideo> datas) {
        dataList.addAll(datas);
    }

    /**
     * 小于10的前面补0，其余直接返回
     */
    protected String padTwoDigits(long time) {
        // For example, 7 gives "07" and 42 gives "42"; values of 100 or more are not truncated, so
        // 125 stays "125".
        return time < 10 ? "0" + String.valueOf(time) : String.valueOf(time);
    }

    /**
     * 当视频时长大于1个小时时，格式为：01:00:00
     * 当视频时长小于1个小时时，格式为：00:59
     */
    public String formattedTime(long time) {
        //1小时=3600秒
        long hours = time / 3600;
        //1分钟=60秒
        long minutes = (time % 3600) / 60;
        // Input is in seconds: 3725 gives hours 1, minutes (3725 % 3600) / 60 = 2 and seconds 5,
        // formatted as "01:02:05".
        long seconds = time % 60;

        // Under one hour only minutes and seconds are shown, so 59 gives "00:59" and the label
        // grows from five to eight characters at 3600 seconds.
        if (hours == 0)
            return padTwoDigits(minutes) + ":" + padTwoDigits(seconds);

        return padTwoDigits(hours) + ":" + padTwoDigits(minutes) + ":" + padTwoDigits(seconds);
    }

    /**
     * Behaves like List.get, so a position outside dataList throws IndexOutOfBoundsException.
     */
    public PSimShortVideo getDataByPosition(int position) {
        return dataList.get(position);
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull VideoViewHolder holder, int position) {
        PSimShortVideo video = dataList.get(position);
        Glide.with(mContext)
                .applyDefaultRequestOptions(new RequestOptions().centerCrop().placeholder(R.color.black))
                .load(video.getThumb_url())
                .into(holder.sdvCover);
        // Every bind resets the row's player chrome (cover and spinner visible, pause icon,
        // progress 0) because holders are reused across videos and would otherwise show the
        // previous video's state.
        holder.sdvCover.setVisibility(View.VISIBLE);
        holder.pb_loading.setVisibility(View.VISIBLE);
        holder.iv_pause.setImageResource(R.mipmap.ic_vod_pause_normal_psim);
        holder.seekbar_progress.setProgress(0);
        holder.tv_zhuan_num.setText(video.getShare_count());
        // A video with no author makes this line throw NullPointerException.
        holder.tv_name.setText("@" + video.getAuthor().getNick_name());
        holder.tv_title.setText(video.getTitle());
        // A maximum of 100 makes the bar a percentage scale, which both the progress callback and
        // the drag mapping below assume.
        holder.seekbar_progress.setMax(100);
        //视频播放进度
        holder.videoView.getMediaPlayer().setGSYVideoProgressListener(new GSYVideoProgressListener() {
            @Override
            public void onProgress(long progress, long secProgress, long currentPosition, long duration) {
                // Logs at error level on every progress tick.
                Logger.e("currentPosition:"+currentPosition+" progress:"+progress+" duration:"+duration);
                // Only positive values move the bar; a 0 tick leaves it where it is, which right
                // after a bind is the reset value 0.
                if (progress > 0) {
                    holder.seekbar_progress.setProgress((int) progress);
                }
                // Position and duration arrive in milliseconds and are cut to whole seconds before
                // formatting: 65400 ms becomes 65 s, shown as "01:05".
                holder.tv_current.setText(formattedTime(currentPosition / 1000));
                holder.tv_duration.setText(formattedTime(duration / 1000));
                //隐藏封面和加载进度
                holder.sdvCover.setVisibility(View.GONE);
                // The cover and spinner stay up until the first progress tick and are hidden from
                // then on, until the holder is bound to another video.
                holder.pb_loading.setVisibility(View.GONE);
            }
        });

        //视频进度拖动
        holder.seekbar_progress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                //只处理用户主动滑动的，避免视频播放进度更新引起 seekBar 改变。
                if (fromUser) {
                    // Maps percent back to a position: a 120000 ms duration with progress = 25 seeks to
                    // 30000 ms. Multiplying before dividing keeps integer precision.
                    long seekToPosition = (holder.videoView.getMediaPlayer().getDuration() * progress) / 100;
                    //更新播放
                    holder.videoView.getMediaPlayer().seekTo(seekToPosition);
                }
            }

            // Touch start and stop need no handling, because seeking already happens on each
            // user-driven change during the drag.
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        //视频暂停/播放（状态2：播放中，状态3：缓冲中）
        holder.iv_pause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pausing swaps in the play icon and resuming swaps in the pause icon, so the icon
                // always shows what the next tap will do. Any state other than the two listed
                // takes the resume branch.
                if (holder.videoView.getMediaPlayer().getCurrentState() == 2 ||
                        holder.videoView.getMediaPlayer().getCurrentState() == 3) {
                    holder.iv_pause.setImageResource(R.mipmap.ic_vod_play_normal_psim);
                    holder.videoView.pause();
                } else {
                    holder.iv_pause.setImageResource(R.mipmap.ic_vod_pause_normal_psim);
                    holder.videoView.getMediaPlayer().onVideoResume();
                }
            }
        });

        //视频转发
        holder.ll_zhuanfa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //判断登录
                if (!PsimUserInstance.getInstance().visitorIsLogin()){
                    // When the visitor check fails, the tap ends here and no dialog is built.
                    return;
                }
                // The thumbnail is loaded first, and the dialog opens only once Glide delivers it.
                // The drawable itself is not handed to the builder, and if the load fails
                // onResourceReady never runs, so no dialog appears.
                Glide.with(mContext)
                        .load(video.getThumb_url())
                        .into(new SimpleTarget<Drawable>() {
                            @Override
                            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                PSimShareDialog.Builder builder = new PSimShareDialog.Builder(mContext);
                                builder.create().show();
                                // The shared link is the configured download page URL from the
                                // user config; the video's play URL, id and title are passed
                                // separately below.
                                builder.setShare_url(PsimUserInstance.getInstance().getUserConfig().getConfig().getDl_web_page_url());
                                builder.showBottom2(true);
                                builder.hideDown(false);
                                builder.setContent(video.getTitle());
                                builder.setTitle("推荐您这个视频");
                                builder.setVideo_url(video.getPlay_url());
                                builder.setId(video.getId());
                                builder.setType("3");
                            }
                        });
            }
        });
    }

    @NonNull
    @Override
    public VideoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false, so the RecyclerView attaches the row itself while the
        // layout params still come from parent.
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_item_video_psim, parent, false);
        return new VideoViewHolder(view);
    }

    /**
     * Caches the row's views once per inflated layout; its fields are public and are read directly
     * by the listeners set in onBindViewHolder.
     */
    public class VideoViewHolder extends RecyclerView.ViewHolder {
        public ImageView sdvCover;
        public TextView tv_zhuan_num, tv_name, tv_title, tv_current, tv_duration;
        public LinearLayout ll_zhuanfa;
        public ImageView iv_pause;
        public SeekBar seekbar_progress;
        public PsimListVideoView videoView;
        public ProgressBar pb_loading;

        /**
         * Every lookup runs once here, so an id missing from layout_item_video_psim leaves its
         * field null and the first bind throws.
         */
        public VideoViewHolder(@NonNull View itemView) {
            super(itemView);
            videoView = itemView.findViewById(R.id.videoView);
            sdvCover = itemView.findViewById(R.id.sdv_cover);
            tv_zhuan_num = itemView.findViewById(R.id.tv_zhuan_num);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_title = itemView.findViewById(R.id.tv_title);
            ll_zhuanfa = itemView.findViewById(R.id.ll_zhuanfa);
            iv_pause = itemView.findViewById(R.id.iv_pause);
            seekbar_progress = itemView.findViewById(R.id.seekbar_progress);
            tv_current = itemView.findViewById(R.id.tv_current);
            tv_duration = itemView.findViewById(R.id.tv_duration);
            pb_loading = itemView.findViewById(R.id.pb_loading);
        }
    }
}
