/*
 * Renders a voice message bubble and plays its audio when tapped. After the base content holder
 * has laid out avatars, names and status, layoutVariableViews picks the bubble's side and unread
 * dot and shows the duration. When the message has no local file path yet, it starts a download
 * through getSound. The click handler reads that path only at tap time, so playback works once
 * getSound has stored it, either directly or from the download callback. Playback goes through the
 * shared AudioPlayer instance, whose completion callback restores the idle icon and background.
 */
package com.tx.im.modules.chat.layout.message.holder;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.orhanobut.logger.Logger;
import com.gallalio.common.tools.DpUtils;
import com.tencent.imsdk.v2.V2TIMDownloadCallback;
import com.tencent.imsdk.v2.V2TIMElem;
import com.tencent.imsdk.v2.V2TIMSoundElem;
import com.tencent.qcloud.tim.uikit.R;
import com.tx.im.component.AudioPlayer;
import com.tx.im.modules.message.PsimMessageInfo;
import com.tx.im.utils.PsimTimeUtil;
import com.tx.im.utils.PsimToastUtil;
import com.tx.im.utils.PsimUIKitConstants;

import java.io.File;

public class MessageAudioHolder extends PsimMessageContentHolder {

    private ImageView iv_play;
    private TextView audioTimeText;
    private LottieAnimationView audioPlayImage;
    private ImageView audioPlayBg;
    private LinearLayout audioContentView;

    /**
     * Pixel widths set in initVariableViews from 80 and 250 through DpUtils.dp2px, using the
     * bubble's context.
     */
    private int AUDIO_MIN_WIDTH;
    private int AUDIO_MAX_WIDTH;
    private View vAudioPlay;
    /**
     * Values kept in the message's custom int: 0 means the clip has not been played yet and 1
     * means it has; the tap handler writes READ.
     */
    private static final int UNREAD = 0;
    private static final int READ = 1;

    public MessageAudioHolder(View itemView) {
        super(itemView);
    }

    @Override
    public int getVariableLayout() {
        return R.layout.message_adapter_content_audio;
    }

    @Override
    public void initVariableViews() {
        iv_play = contentView.findViewById(R.id.iv_play);
        audioTimeText = contentView.findViewById(R.id.audio_time_tv);
        audioPlayImage = contentView.findViewById(R.id.audio_play_iv);
        audioPlayBg = contentView.findViewById(R.id.audio_bg_iv);
        vAudioPlay = contentView.findViewById(R.id.v_audio);
        audioContentView = contentView.findViewById(R.id.audio_content_ll);
        AUDIO_MIN_WIDTH = DpUtils.dp2px(80.0F, audioContentView.getContext());
        AUDIO_MAX_WIDTH = DpUtils.dp2px(250.0F, audioContentView.getContext());
    }

    @Override
    public void layoutVariableViews(int position, PsimMessageInfo msg) {



        // New RelativeLayout params on every bind, so a recycled holder never keeps both
        // ALIGN_PARENT_RIGHT and ALIGN_PARENT_LEFT from an earlier message.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        if (msg.isSelf()) {
            //右
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            layoutParams.leftMargin = 0;
            // Layout margins are raw pixels, not dp.
            layoutParams.rightMargin = 24;
            iv_play.setImageResource(R.mipmap.ic_audio_pause);
            audioPlayImage.setVisibility(View.GONE);
            audioPlayBg.setVisibility(View.VISIBLE);
            unreadAudioText.setVisibility(View.GONE);
        } else {
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            layoutParams.leftMargin = 0;
            audioPlayImage.setVisibility(View.GONE);
            audioPlayBg.setVisibility(View.VISIBLE);
            iv_play.setImageResource(R.mipmap.ic_audio_pause);

            // Only incoming messages can show the unread dot: a custom int of 0 (UNREAD) shows it,
            // and any other value hides it.
            if (msg.getCustomInt() == UNREAD) {
                Logger.e(" audio msg UNREAD");
                unreadAudioText.setVisibility(View.VISIBLE);
            } else {
                Logger.e(" audio msg READed");
                unreadAudioText.setVisibility(View.GONE);
            }

        }
        audioContentView.setLayoutParams(layoutParams);
        V2TIMSoundElem soundElem = msg.getTimMessage().getSoundElem();
        // Without a sound element the method returns before the duration text, the download and
        // the click listener are set.
        if (soundElem == null) {
            Logger.e("audio duration :soundElem==null");
            return;
        }
        int duration = soundElem.getDuration();
        // A zero duration is shown as 1, so the label is never formatted from 0.
        if (duration == 0) {
            duration = 1;
        }
        Logger.e("audio duration :" + duration);

        // An empty data path starts a download on bind. The path is filled in later by getSound,
        // so the bubble can be tapped before it exists, and that tap shows a toast instead.
        if (TextUtils.isEmpty(msg.getDataPath())) {
            //没下载完成
            getSound(msg, soundElem);
        }

        audioTimeText.setText(PsimTimeUtil.formatAudioSeconds(duration));
        msgContentFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The player is one shared instance. A tap while any clip is playing only stops it
                // and resets this icon, and a second tap is needed to start this message.
                if (AudioPlayer.getInstance().isPlaying()) {
                    //正在播放
                    AudioPlayer.getInstance().stopPlay();
                    iv_play.setImageResource(R.mipmap.ic_audio_pause);

                } else {
                    //没播放,开始播放
                    if (TextUtils.isEmpty(msg.getDataPath())) {
                        //是否下载完成,下载完成再播放
                        PsimToastUtil.toastShortMessage("语音文件还未下载完成");
                        return;
                    }
                    iv_play.setImageResource(R.mipmap.ic_audio_play);
                    audioPlayImage.setAnimation("audio.json");
                    audioPlayImage.playAnimation();
                    audioPlayImage.setVisibility(View.VISIBLE);
                    audioPlayBg.setVisibility(View.GONE);
                    // Marks the message as played on the in-memory object and hides the dot before
                    // playback starts.
                    msg.setCustomInt(READ);
                    unreadAudioText.setVisibility(View.GONE);

                    AudioPlayer.getInstance().startPlay(msg.getDataPath(), new AudioPlayer.Callback() {
                        @Override
                        public void onCompletion(Boolean success) {
                            // post runs the reset on the UI thread whichever thread delivers
                            // onCompletion. The success flag is not checked, so a failed play
                            // resets the same way.
                            audioPlayImage.post(new Runnable() {
                                @Override
                                public void run() {
                                    audioPlayImage.setVisibility(View.GONE);
                                    audioPlayBg.setVisibility(View.VISIBLE);
                                    audioPlayImage.cancelAnimation();
                                    iv_play.setImageResource(R.mipmap.ic_audio_pause);
                                }
                            });
                        }
                    });
                }
            }
        });
    }


    private void getSound(PsimMessageInfo msg, V2TIMSoundElem soundElem) {
        // The local file name is the sound's UUID inside the record download directory, so each
        // sound maps to one file and a later bind finds a finished download.
        String path = PsimUIKitConstants.RECORD_DOWNLOAD_DIR + soundElem.getUUID();
        File file = new File(path);
        // An existing file is reused without downloading; otherwise the SDK downloads to the same
        // path and the path is stored only on success.
        if (!file.exists()){
            soundElem.downloadSound(path, new V2TIMDownloadCallback() {
                @Override
                public void onProgress(V2TIMElem.V2ProgressInfo v2ProgressInfo) {
                    Logger.i("downloadSound progress current:" , v2ProgressInfo.getCurrentSize() + ", total:" + v2ProgressInfo.getTotalSize());
                }

                @Override
                public void onError(int code, String desc) {
                    // On failure the data path stays empty, so the next bind of this message calls
                    // getSound again and retries the download.
                    Logger.e("getSoundToFile failed code = " , code + ", info = " + desc);
                }

                @Override
                public void onSuccess() {
                    msg.setDataPath(path);
                }
            });
        }else {
            msg.setDataPath(path);

        }


    }


}
