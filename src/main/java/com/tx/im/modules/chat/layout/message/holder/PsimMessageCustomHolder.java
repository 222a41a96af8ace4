/*
 * Renders a chat row for a custom message whose extra payload is JSON. layoutVariableViews parses
 * it with Gson and, for the "C2CRoomMessage" action, takes the chat text and normalizes its line
 * breaks. It then shows that text as plain or link-styled text in the bubble, or hands it to
 * performImage when it holds a "pqimg(" marker. performImage parses the payload again, picks a
 * lone full-size image, inline image spans or plain text, and stores any span links in imgLinks.
 * The image frame's tap and long-press listeners are set only there and are cleared at the start
 * of each bind; the tap listener reads imgLinks to decide whether to open the full-screen viewer.
 */
package com.tx.im.modules.chat.layout.message.holder;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.emoji2.widget.EmojiTextView;

import com.blankj.utilcode.util.ScreenUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.gallalio.common.model.PSimCustomMessage;
import com.gallalio.common.model.PSimFormatLinkData;
import com.gallalio.common.tools.DpUtils;
import com.gallalio.common.tools.PSimUtils;
import com.tencent.qcloud.tim.uikit.R;
import com.tx.im.PsimUIKit;
import com.tx.im.component.photoview.PsimPhotoViewActivity;
import com.tx.im.modules.message.PsimMessageInfo;
import com.tx.im.utils.PsimTimeUtil;
import com.tx.im.utils.PsimToastUtil;
import com.tx.im.utils.PsimUIKitConstants;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

public class PsimMessageCustomHolder extends PsimMessageContentHolder {
    /**
     * Screen width minus 121dp, in pixels; it is applied as the text view's max width only when
     * positive, so a very narrow screen keeps the layout's own width.
     */
    private int maxWidth;
    private EmojiTextView msgBodyText;
    private ImageView content_image_iv;
    private ConstraintLayout v_img_item;
    private TextView tvTime;
    /**
     * Horizontal inset in pixels for the time label, put on the sender's side in
     * layoutVariableViews.
     */
    private int timeMargin;
    /**
     * Longest side in pixels for the single-image view; getImageParams fits images into a square
     * of this size.
     */
    public int DEFAULT_MAX_SIZE = 540;
    /**
     * Links returned by the inline-image span builder for the bound message; null or empty means a
     * frame tap opens the full-screen viewer instead.
     */
    private ArrayList<PSimFormatLinkData> imgLinks;

    public PsimMessageCustomHolder(View itemView) {
        super(itemView);
    }

    @Override
    public int getVariableLayout() {
        return R.layout.message_adapter_content_text_psim;
    }

    @Override
    public void initVariableViews() {
        msgBodyText = contentView.findViewById(R.id.msg_body_tv);
        content_image_iv = contentView.findViewById(R.id.content_image_iv);
        v_img_item = contentView.findViewById(R.id.v_img_item);
        tvTime = contentView.findViewById(R.id.tv_time);

        // Runs from the base constructor through initVariableLayout, after the variable layout has
        // been inflated, so the views looked up above exist here.
        this.maxWidth = ScreenUtils.getScreenWidth() - DpUtils.dp2px(121f, msgBodyText.getContext());
        timeMargin = DpUtils.dp2px(62f, msgBodyText.getContext());
        if (maxWidth > 0) {
            msgBodyText.setMaxWidth(maxWidth);
        }
        DEFAULT_MAX_SIZE = DpUtils.dp2px(150f, msgBodyText.getContext());
    }

    @Override
    public void layoutViews(int position, PsimMessageInfo info) {
        super.layoutViews(position, info);

    }
    /**
     * Scales the image so its longer side equals DEFAULT_MAX_SIZE and the other side keeps the
     * aspect ratio, truncated by integer division. With a size of 300, an 800x400 image gives
     * 300x150 and a 400x800 image gives 150x300. A width or height of 0 gives a square and avoids
     * dividing by zero. The passed params object is changed in place and returned.
     */
    private ViewGroup.LayoutParams getImageParams(PsimMessageInfo info, ViewGroup.LayoutParams lp) {

        if (info.getImgWidth() == 0 || info.getImgHeight() == 0) {
            lp.height = DEFAULT_MAX_SIZE;
            lp.width = DEFAULT_MAX_SIZE;
        } else {
            // Square images take the else branch and come out exactly size by size.
            if (info.getImgWidth() > info.getImgHeight()) {
                lp.width = DEFAULT_MAX_SIZE;
                lp.height = (DEFAULT_MAX_SIZE * info.getImgHeight()) / info.getImgWidth();
            } else {
                lp.width = (DEFAULT_MAX_SIZE * info.getImgWidth()) / info.getImgHeight();
                lp.height = DEFAULT_MAX_SIZE;
            }
        }
        return lp;
    }
    @Override
    public void layoutVariableViews(final int position, final PsimMessageInfo info) {
        Log.i("TAG", "layoutVariableViews custom msgID:"+info.getId());
        // Message time is in seconds; multiplying by 1000L in long arithmetic gives milliseconds
        // without int overflow.
        tvTime.setText(PsimTimeUtil.getMsgTimeStr(new Date(info.getMsgTime() * 1000L)));
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tvTime.getLayoutParams();
        // Own messages pin the time label right with the inset on the right, and others mirror it
        // on the left. Both rules are removed and added every time because a recycled row keeps
        // the previous message's rules.
        if (info.isSelf()) {
            params.leftMargin = 0;
            params.rightMargin = timeMargin;
            params.removeRule(RelativeLayout.ALIGN_PARENT_LEFT);
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        } else {
            params.leftMargin = timeMargin;
            params.rightMargin = 0;
            params.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        }
        tvTime.setLayoutParams(params);
        // Only image messages tap or long-press the frame (performImage sets it again); a row
        // recycled from one drops that message's listeners here.
        v_img_item.setOnClickListener(null);
        v_img_item.setClickable(false);
        v_img_item.setOnLongClickListener(null);
        v_img_item.setLongClickable(false);

        if (info.getExtra() != null) {
            try {
                // The extra object's toString is read as JSON; a malformed payload throws into the
                // catch below.
                String json = info.getExtra().toString();
                PSimCustomMessage psimCustomMessage = new Gson().fromJson(json, PSimCustomMessage.class);
                if (psimCustomMessage != null && TextUtils.equals(psimCustomMessage.getAction(), "C2CRoomMessage")) {
                    if (psimCustomMessage.getData() != null) {
                        if (psimCustomMessage.getData().getChat() != null) {
                            String extra = psimCustomMessage.getData().getChat().getMessage();
                            if (extra != null) {
                                // Turns literal backslash-n sequences and <br> tags into real
                                // newlines. A break tag written as <br, an escaped \n and > first
                                // becomes <br, a newline and >, which the third replace then
                                // collapses into one newline.
                                extra =  extra.replace("\\n","\n").replace("<br>","\n").replace("<br\n>","\n");
                            }
                            // A "pqimg(" marker anywhere in the text sends the row through
                            // performImage, which chooses between a lone image and inline spans.
                            if (extra!=null && extra.indexOf("pqimg(") != -1) {
                                //如果为图片
                                performImage(position, info);
                            } else {
                                // The bubble's pointer triangle sits on the sender's side; the
                                // lone-image path in performImage hides both.
                                if (info.isSelf()) {
                                    ivRightTriangle.setVisibility(View.VISIBLE);
                                    ivLeftTriangle.setVisibility(View.GONE);
                                } else {
                                    ivRightTriangle.setVisibility(View.GONE);
                                    ivLeftTriangle.setVisibility(View.VISIBLE);
                                }
                                // Background and visibility are set again because a recycled row
                                // may come from an image message that cleared the bubble and hid
                                // the text.
                                msgContentFrame.setBackgroundResource(R.drawable.shape_corner_white5_psim);
                                this.content_image_iv.setVisibility(View.GONE);
                                this.msgBodyText.setVisibility(View.VISIBLE);
                                this.msgBodyText.setText(extra);
                                // Text containing "pqlink(" markers is rebuilt as clickable spans;
                                // LinkMovementMethod is needed for those spans to receive taps.
                                if (msgBodyText.getText().toString().indexOf("pqlink(") != -1) {
                                    msgBodyText.setText(PSimUtils.getClickaSpan(msgBodyText.getText().toString(), R.color.color_666666, false, msgBodyText.getContext()));
                                    msgBodyText.setMovementMethod(LinkMovementMethod.getInstance());
                                }
                                // Long-press copies the shown text to the clipboard and returns
                                // false, so the press is not consumed and other long-press
                                // handling can still run.
                                this.msgBodyText.setOnLongClickListener(new View.OnLongClickListener() {
                                    @Override
                                    public boolean onLongClick(View v) {
                                        //获取剪贴板管理器：
                                        ClipboardManager cm = (ClipboardManager) msgBodyText.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                                        // 将文本放到系统剪贴板里。
                                        cm.setText(msgBodyText.getText());
                                        Toast.makeText(msgBodyText.getContext(), "复制成功", Toast.LENGTH_SHORT).show();
                                        return false;
                                    }
                                });
                            }
                        }
                    }
                } else {
                    //无法识别类型
                    this.content_image_iv.setVisibility(View.GONE);
                    this.msgBodyText.setVisibility(View.VISIBLE);
                    // Reached when the JSON parses to null or carries another action; the
                    // placeholder is rendered through HTML.
                    this.msgBodyText.setText(Html.fromHtml(PsimUIKitConstants.covert2HTMLString("[不支持的自定义消息]")));
                }
            } catch (Exception e) {
                // Parse and render errors are printed, and the row shows the unsupported placeholder.
                e.printStackTrace();
                this.content_image_iv.setVisibility(View.GONE);
                this.msgBodyText.setVisibility(View.VISIBLE);
                this.msgBodyText.setText(Html.fromHtml(PsimUIKitConstants.covert2HTMLString("[不支持的自定义消息]")));
            }
        }
        //设置字体大小和颜色
        if (properties.getChatContextFontSize() != 0) {
            msgBodyText.setTextSize(properties.getChatContextFontSize());
        }
        if (info.isSelf()) {
            msgBodyText.setTextColor(itemView.getContext().getResources().getColor(R.color.color_666666));
            tvTime.setTextColor(itemView.getContext().getResources().getColor(R.color.color_666666));
        } else {
            msgBodyText.setTextColor(itemView.getContext().getResources().getColor(R.color.color_666666));

            tvTime.setTextColor(itemView.getContext().getResources().getColor(R.color.color_666666));
        }
    }
    /**
     * Called only for text containing "pqimg(". It re-parses the payload, sizes the image view,
     * and chooses a display mode from where the marker and the first ")" fall. It then installs
     * the frame's tap and long-press listeners, which stay until the next bind clears them.
     */
    private void performImage(final int position, final PsimMessageInfo info) {
        // Set again below only for a message with inline images.
        imgLinks = null;
        ViewGroup.LayoutParams lp = getImageParams(info, content_image_iv.getLayoutParams());

        content_image_iv.setLayoutParams(lp);

        String json = info.getExtra().toString();
        PSimCustomMessage psimCustomMessage = new Gson().fromJson(json, PSimCustomMessage.class);
        if (psimCustomMessage != null) {
            if (TextUtils.equals(psimCustomMessage.getAction(), "C2CRoomMessage")) {
                if (psimCustomMessage.getData() != null) {
                    if (psimCustomMessage.getData().getChat() != null) {
                        String extra = psimCustomMessage.getData().getChat().getMessage();
                        if (extra != null) {
                            //如果为图片
                            extra =  extra.replace("\\n","\n").replace("<br>","\n").replace("<br\n>","\n");
                            int start = extra.indexOf("pqimg(");
                            // This is the first ")" in the whole text, not necessarily the one
                            // closing the marker.
                            int last = extra.indexOf(")");
                            Logger.e("customholder img path  extra:" + extra);
                            // The message is one lone image only when it starts with the marker
                            // and its first ")" is the last character. "pqimg(a.png)" (length 12,
                            // start 0, last 11) qualifies, while "hi pqimg(a.png)" goes to the
                            // inline branch. The lone image is loaded from the message's data
                            // path, not from the marker text.
                            if (extra != null && last == extra.length() - 1 && start == 0) {
                                msgContentFrame.setBackgroundResource(0);
                                ivRightTriangle.setVisibility(View.GONE);
                                ivLeftTriangle.setVisibility(View.GONE);
                                this.content_image_iv.setVisibility(View.VISIBLE);
                                this.msgBodyText.setVisibility(View.GONE);
                                // DiskCacheStrategy.ALL keeps both the original and the
                                // transformed image on disk.
                                Glide.with(content_image_iv.getContext()).applyDefaultRequestOptions(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)).load(info.getDataPath()).into(content_image_iv);
                            } else if (start != -1) {
                                if (info.isSelf()) {
                                    ivRightTriangle.setVisibility(View.VISIBLE);
                                    ivLeftTriangle.setVisibility(View.GONE);
                                } else {
                                    ivRightTriangle.setVisibility(View.GONE);
                                    ivLeftTriangle.setVisibility(View.VISIBLE);
                                }
                                msgContentFrame.setBackgroundResource(R.drawable.shape_corner_white5_psim);
                                this.content_image_iv.setVisibility(View.GONE);
                                this.msgBodyText.setVisibility(View.VISIBLE);
                                // setImageSpan fills the text view itself and returns the image
                                // links it built; a non-empty result makes the frame tap do
                                // nothing and leaves taps to those spans.
                                imgLinks = PSimUtils.setImageSpan(extra, msgBodyText, msgBodyText.getContext(), PsimPhotoViewActivity.class);
                            } else {
                                if (info.isSelf()) {
                                    ivRightTriangle.setVisibility(View.VISIBLE);
                                    ivLeftTriangle.setVisibility(View.GONE);
                                } else {
                                    ivRightTriangle.setVisibility(View.GONE);
                                    ivLeftTriangle.setVisibility(View.VISIBLE);
                                }
                                msgContentFrame.setBackgroundResource(R.drawable.shape_corner_white5_psim);
                                this.content_image_iv.setVisibility(View.GONE);
                                this.msgBodyText.setVisibility(View.VISIBLE);
                                this.msgBodyText.setText(extra);
                                if (msgBodyText.getText().toString().indexOf("pqlink(") != -1) {
                                    msgBodyText.setText(PSimUtils.getClickaSpan(msgBodyText.getText().toString(), R.color.color_666666, false, msgBodyText.getContext()));
                                    msgBodyText.setMovementMethod(LinkMovementMethod.getInstance());
                                }
                            }
                        }
                    }
                }
            }
        }
        v_img_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Inline-image messages open their pictures through the spans, so the frame tap
                // stops here.
                if (imgLinks != null && imgLinks.isEmpty() == false) {
                    return;
                }
                // Future.get blocks until the download finishes, so the work runs on a new thread
                // instead of the UI thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // The download is requested at the image view's current measured size.
                        Future<File> future =
                                Glide.with(content_image_iv.getContext())
                                        .load(info.getDataPath())
                                        .downloadOnly(content_image_iv.getWidth(), content_image_iv.getHeight());
                        try {
                            File src = future.get();
                            String path = src.getAbsolutePath();

                            // The application context is used because the thread holds no
                            // Activity; starting an activity from a non-Activity context needs
                            // FLAG_ACTIVITY_NEW_TASK.
                            Intent intent = new Intent(PsimUIKit.getAppContext(), PsimPhotoViewActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            // The viewer receives the downloaded file's absolute path and whether
                            // the message is the user's own.
                            intent.putExtra("psim_image_data", path);
                            intent.putExtra("psim_self_message", info.isSelf());
                            PsimUIKit.getAppContext().startActivity(intent);
                        } catch (ExecutionException e) {
                            PsimToastUtil.toastShortMessage("图片加载失败");
                        } catch (InterruptedException e) {
                            PsimToastUtil.toastShortMessage("图片加载失败");
                        }
                    }
                }).start();
            }
        });
        v_img_item.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Forwards the long-press to the adapter's listener with this row's position and
                // message; returning true consumes it, so no tap follows.
                if (itemClickListener != null) {
                    itemClickListener.onMessageLongClick(position, v, info);
                }
                return true;
            }
        });
    }
}
