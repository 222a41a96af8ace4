/*
 * Binds a list of live-room chat entries to RecyclerView rows, turning each custom message into
 * styled text, an advert card or an inline image. onBindViewHolder reads the message's action and
 * routes it to a branch: gift, manager-change notice, package notice or chat line. The list's
 * final row always shows the room notice from the user config. Chat lines go through getRemark to
 * prefer a friend remark over the nickname, and through performImage when the text carries a
 * "pqimg(" marker. The imgLinks field is shared across all rows and is rewritten by each
 * performImage call, and a row's image-area click reads the value captured at bind time.
 */
package com.gallalio.simple.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.emoji2.widget.EmojiTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ScreenUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.gallalio.common.event.LiveItemCliclEvent;
import com.gallalio.common.model.PSimCustomMessage;
import com.gallalio.common.model.PSimCutomMessageData;
import com.gallalio.common.model.PSimFormatLinkData;
import com.gallalio.common.model.PSimNotify;
import com.gallalio.common.model.PsimLiveGiftData;
import com.gallalio.common.tools.DpUtils;
import com.gallalio.common.tools.PSimUtils;
import com.gallalio.simple.R;
import com.gallalio.simple.util.PsimDpUtil;
import com.gallalio.simple.util.PsimUserInstance;
import com.gallalio.simple.widget.MyImageSpan;
import com.tencent.imsdk.v2.V2TIMFriendInfo;
import com.tx.im.PsimUIKit;
import com.tx.im.component.photoview.PsimPhotoViewActivity;
import com.tx.im.utils.PsimToastUtil;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

/**
 * Adapter over a list of PSimCustomMessage; it also holds the friend list used for remarks and a
 * single row-click callback that receives a sender id.
 */
public class PSimChatListAdapter extends RecyclerView.Adapter<PSimChatListAdapter.MyViewHolder> {

    /**
     * Public and static, so every adapter and holder sees one value; each MyViewHolder constructor
     * overwrites it with 250dp in pixels. getImageParams uses it as the long-edge bound for both
     * axes.
     */
    public static int DEFAULT_MAX_WIDTH = 540;
    public static int DEFAULT_MAX_HEIGHT = 540;
    private final Context context;
    String userId;
    String userName;
    /**
     * WRAP_CONTENT parameters with 5dp start and end margins, built once in the constructor.
     */
    LinearLayout.LayoutParams itemLayoutParams;
    /**
     * Backing list. Its size sets the row count, and its last index is reserved for the
     * room-notice row.
     */
    private List<PSimCustomMessage> infos;
    /**
     * Friend data searched by getRemark; a null or empty list means no remarks are applied.
     */
    List<V2TIMFriendInfo> friendInfoList;

    public PSimChatListAdapter(List<PSimCustomMessage> datas, String userId, String userName, Context context) {
        this.infos = datas;
        this.userId = userId;
        this.userName = userName;
        this.context = context;
        itemLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        itemLayoutParams.setMargins(DpUtils.dp2px(5.0f, context), 0, DpUtils.dp2px(5.0f, context), 0);
    }


    /**
     * Caches every view of the chat_list_item_psim layout. A single layout hosts the notice,
     * message, advert and image variants, and onBindViewHolder toggles visibility to choose
     * between them.
     */
    static class MyViewHolder extends RecyclerView.ViewHolder {
        /**
         * 跑马灯提示
         */
        TextView promptText;
        TextView messageText;
        View messageLayout;
        View messageView;
        View adContentView;
        TextView adText;
        TextView adTitleText;
        TextView levelText;

        /**
         * Text view used for image and mixed-image messages inside the image container, filled by
         * performImage.
         */
        private EmojiTextView msgBodyText;
        /**
         * Screen width minus 121dp, computed once per holder.
         */
        private int maxWidth;
        private ImageView content_image_iv, long_image_iv;
        private ConstraintLayout v_img_item;

        public MyViewHolder(View view) {
            super(view);

            promptText = view.findViewById(R.id.prompt_tv);
            levelText = view.findViewById(R.id.tv_level);
            messageText = view.findViewById(R.id.message_tv);
            messageLayout = view.findViewById(R.id.message_ll);
            adText = view.findViewById(R.id.tv_ad);
            adTitleText = view.findViewById(R.id.tv_ad_title);
            adContentView = view.findViewById(R.id.v_ad_content);
            messageView = view.findViewById(R.id.v_message);
            msgBodyText = view.findViewById(R.id.msg_body_tv);

            content_image_iv = view.findViewById(R.id.content_image_iv);
            long_image_iv = view.findViewById(R.id.long_image_iv);
            v_img_item = view.findViewById(R.id.v_img_item);
            // On a 1080px screen at 3x density this is 1080 - 363 = 717px. The max width is
            // applied only when the result is positive, so a very narrow screen leaves the view
            // unbounded.
            maxWidth = ScreenUtils.getScreenWidth() - DpUtils.dp2px(121, msgBodyText.getContext());
            if (maxWidth > 0)
                msgBodyText.setMaxWidth(maxWidth);
            // Rewrites the shared static bounds on every holder creation. All holders compute the
            // same density-based value, so the last write wins with the same number.
            DEFAULT_MAX_WIDTH = DpUtils.dp2px(250, msgBodyText.getContext());
            DEFAULT_MAX_HEIGHT = DpUtils.dp2px(200, msgBodyText.getContext());
        }


    }

    @Override
    public int getItemCount() {
        return infos.size();
    }

    /**
     * Swaps the list reference without notifying RecyclerView; the caller must trigger a notify
     * call afterwards or rows will not redraw.
     */
    public void setData(List<PSimCustomMessage> datas) {
        infos = datas;
    }

    /**
     * Single callback invoked from chat-line taps with the sender id, only when the permission
     * checks in onBindViewHolder pass.
     */
    OnIteClickListener onIteClickListener;

    public interface OnIteClickListener {
        void Onclick(String uid);
    }

    public void setOnIClickListener(OnIteClickListener listener) {
        this.onIteClickListener = listener;
    }

    /**
     * Result of the latest performImage call on any row, not per row. It is null after an
     * image-only message and holds the links from setImageSpan after a mixed message.
     */
    private ArrayList<PSimFormatLinkData> imgLinks;

    /**
     * Remarks change how names render in every row, so the whole list is redrawn.
     */
    public void setV2TIMFriendInfoList(List<V2TIMFriendInfo> friendInfoList) {
        this.friendInfoList = friendInfoList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.chat_list_item_psim, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position, @NonNull List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // Guards against a null list before indexing.
        if (infos != null && infos.size() >= position) {
            PSimCustomMessage customMessage = infos.get(position);
            if (customMessage == null) return;
            String action = customMessage.getAction();
            PSimCutomMessageData messageData = customMessage.getData();
            // The last position is always the room-notice row, whatever message sits there. It
            // hides the message, image and advert views, and clears the click on messageView.
            if (position == infos.size() - 1) {
                holder.promptText.setVisibility(View.VISIBLE);
                holder.messageLayout.setVisibility(View.GONE);
                getVImgItem(holder).setVisibility(View.GONE);
                holder.adContentView.setVisibility(View.GONE);
                holder.messageView.setOnClickListener(null);

                // Walks the config chain step by step. If any level is null or the notice is
                // empty, it returns with promptText visible but still holding whatever text it had
                // before.
                if (PsimUserInstance.getInstance().getUserConfig() == null) return;
                if (PsimUserInstance.getInstance().getUserConfig().getConfig() == null)
                    return;
                if (PsimUserInstance.getInstance().getUserConfig().getConfig().getRoom_notice() == null)
                    return;
                if (TextUtils.isEmpty(PsimUserInstance.getInstance().getUserConfig().getConfig()
                        .getRoom_notice()))
                    return;

                holder.promptText.setText(
                        PsimUserInstance.getInstance().getUserConfig().getConfig().getRoom_notice());
            } else {
                // Entries without data are skipped before any view is reset, so such a row keeps
                // the state of its previous binding.
                if (messageData == null) return;
                holder.promptText.setVisibility(View.GONE);
                holder.adContentView.setVisibility(View.GONE);
                getVImgItem(holder).setVisibility(View.GONE);
                holder.messageLayout.setVisibility(View.VISIBLE);
                // Only chat lines set a click below; a recycled holder drops the earlier one.
                holder.messageText.setOnClickListener(null);
                if (TextUtils.equals(action, "AttentAnchor")) {
                } else if (TextUtils.equals(action, "GiftAnimation")) {
                    // A gift line has no level badge, so the badge text and background are cleared
                    // for recycled holders.
                    PsimLiveGiftData giftData = messageData.getGift();
                    if (giftData == null) return;
                    holder.levelText.setText("");
                    holder.levelText.setBackgroundResource(0);
                    StringBuffer stringBuffer = new StringBuffer();
                    if (giftData.getSender() != null
                            && !TextUtils.isEmpty(giftData.getSender().getNick_name())) {
                        // The friend remark wins over the sender nickname. If the sender is null
                        // or has an empty nickname, no name is added at all, and the remark is not
                        // looked up either.
                        String remark = getRemark(giftData.getSender().getId());
                        if (!TextUtils.isEmpty(remark)) {
                            stringBuffer.append(remark);
                        } else
                            stringBuffer.append(giftData.getSender().getNick_name());
                    }
                    stringBuffer.append(" 送给了主播 ");
                    if (!TextUtils.isEmpty(giftData.getTitle()))
                        stringBuffer.append(giftData.getTitle());
                    // Example: sender "Ann", title "Rose", count 3 gives "Ann 送给了主播 Rosex3". A
                    // null title is skipped, so the line ends in "x3".
                    stringBuffer.append("x").append(giftData.getCount());

                    SpannableStringBuilder spannableString = new SpannableStringBuilder(stringBuffer);
                    ForegroundColorSpan foregroundColorSpan =
                            new ForegroundColorSpan(
                                    context.getResources().getColor(R.color.color_race_tab_select));
                    // The whole line takes one colour. The length check skips setSpan when the
                    // buffer is empty, though the appended fixed text means it is never empty in
                    // this branch.
                    if (stringBuffer.length() > 0)
                        spannableString.setSpan(foregroundColorSpan,
                                0, stringBuffer.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // 发送者 +
                    holder.messageText.setText(spannableString);


                } else if (TextUtils.equals(action, "RoomNotification")) {
                    // Only the two manager notice types below render; any other notify type leaves
                    // messageText unchanged.
                    PSimNotify roomNotify = messageData.getNotify();
                    if (roomNotify == null) return;
                    if (TextUtils.equals(roomNotify.getType(), "RoomNotifyTypeSetManager")) {
                        StringBuffer stringBuffer = new StringBuffer();
                        if (roomNotify.getUser() != null
                                && !TextUtils.isEmpty(roomNotify.getUser().getNick_name())) {
                            // The user id is concatenated with "" so that getRemark receives a
                            // String whatever type getId returns.
                            String remark = getRemark(roomNotify.getUser().getId() + "");
                            if (!TextUtils.isEmpty(remark)) {
                                stringBuffer.append(remark);
                            } else {
                                stringBuffer.append(roomNotify.getUser().getNick_name());
                            }

                        }
                        // The name, when present, comes before the fixed suffix, and the whole
                        // line is coloured.
                        stringBuffer.append(" 被主播设置为房管");
                        // 发送者 +
                        SpannableStringBuilder spannableString = new SpannableStringBuilder(stringBuffer);
                        ForegroundColorSpan foregroundColorSpan =
                                new ForegroundColorSpan(
                                        context.getResources().getColor(R.color.color_race_tab_select));

                        if (stringBuffer.length() > 0)
                            spannableString.setSpan(foregroundColorSpan, 0,
                                    stringBuffer.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        holder.messageText.setText(spannableString);

                    } else if (TextUtils.equals(roomNotify.getType(), "RoomNotifyTypeCancelManager")) {
                        // Same construction as the set-manager case, differing only in the suffix
                        // text.
                        StringBuffer stringBuffer = new StringBuffer();
                        if (roomNotify.getUser() != null
                                && !TextUtils.isEmpty(roomNotify.getUser().getNick_name())) {
                            String remark = getRemark(roomNotify.getUser().getId() + "");
                            if (!TextUtils.isEmpty(remark)) {
                                stringBuffer.append(remark);
                            } else {
                                stringBuffer.append(roomNotify.getUser().getNick_name());
                            }

                        }
                        stringBuffer.append(" 房管权限已被取消");

                        SpannableStringBuilder spannableString = new SpannableStringBuilder(stringBuffer);
                        ForegroundColorSpan foregroundColorSpan =
                                new ForegroundColorSpan(
                                        context.getResources().getColor(R.color.color_race_tab_select));

                        if (stringBuffer.length() > 0)
                            spannableString.setSpan(foregroundColorSpan, 0,
                                    stringBuffer.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        // 发送者 +
                        holder.messageText.setText(spannableString);
                    }
                } else if (TextUtils.equals(action, "OtherRoomPackageNotify")) {
                    // Shows the nested data's msg in color_EF1712. A missing or empty msg produces
                    // an empty, unstyled line.
                    StringBuffer stringBuffer = new StringBuffer();
                    if (messageData.getData() != null
                            && !TextUtils.isEmpty(messageData.getData().getMsg())) {
                        stringBuffer.append(messageData.getData().getMsg());
                    }

                    SpannableStringBuilder spannableString = new SpannableStringBuilder(stringBuffer);
                    ForegroundColorSpan foregroundColorSpan =
                            new ForegroundColorSpan(context.getResources().getColor(R.color.color_EF1712));

                    if (stringBuffer.length() > 0)
                        spannableString.setSpan(foregroundColorSpan, 0,
                                stringBuffer.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    holder.messageText.setText(spannableString);
                } else {

                    // Every other action is treated as a chat line. Without a chat payload the row
                    // is left with the message layout visible and the earlier text still in place.
                    PSimCutomMessageData.MessageChat messageChat = messageData.getChat();
                    if (messageChat == null) return;
                    // Read before any layout change because it picks between the advert card and
                    // the normal message line further down.
                    boolean hasAdvert = messageChat.hasAd();

                    PSimCutomMessageData.MessageChat.Sender sender = messageChat.getSender();

                    String message = messageChat.getMessage();

                    message = PSimUtils.dealMessage(message);

                    // The lambda captures sender, so each tap checks the current login state.
                    // Private chat must be enabled, and the tapped sender must not be the viewer.
                    // A sender who is an anchor admin always opens. Otherwise it opens if the
                    // viewer is an anchor admin or an expert admin. An expert-admin sender opens
                    // only when isShowExpertChatUser allows it. Each path also requires a listener
                    // and a non-null sender id.
                    holder.messageText.setOnClickListener(v -> {
                        if (!PsimUserInstance.getInstance().isShowPrivateChat()) {
                            return;
                        }
                        if (sender != null && PsimUserInstance.getInstance().getUserinfo() != null) {
                            if (!TextUtils.equals(PsimUserInstance.getInstance().getUserinfo().getId(), sender.getId())) {
                                if (TextUtils.equals("1", sender.getIs_anchor_admin())) {
                                    if (onIteClickListener != null && sender.getId() != null) {
                                        onIteClickListener.Onclick(sender.getId());
                                    }
                                } else if (TextUtils.equals("1", PsimUserInstance.getInstance().getUserinfo().getIs_anchor_admin())) {
                                    if (onIteClickListener != null && sender.getId() != null) {
                                        onIteClickListener.Onclick(sender.getId());
                                    }
                                } else if (TextUtils.equals("1", PsimUserInstance.getInstance().getUserinfo().getIs_admin_expert())) {
                                    if (onIteClickListener != null && sender.getId() != null) {
                                        onIteClickListener.Onclick(sender.getId());
                                    }
                                } else if (TextUtils.equals("1", sender.getIs_admin_expert())) {
                                    if (PsimUserInstance.getInstance().isShowExpertChatUser()) {//p用户头像是否显示房管私聊权限
                                        if (onIteClickListener != null && sender.getId() != null) {
                                            onIteClickListener.Onclick(sender.getId());
                                        }
                                    }
                                }
                            }
                        }
                    });

                    //设置昵称
                    String nickName = "";
                    // Name priority runs friend remark, then the sender's nickname, then the
                    // chat-level nickname, and finally an empty string.
                    if (messageChat.getNick_name() != null) {
                        nickName = messageChat.getNick_name();
                    }
                    if (sender != null) {
                        String remark = getRemark(sender.getId());
                        if (!TextUtils.isEmpty(remark)) {
                            nickName = remark;
                        } else if (sender.getNick_name() != null) {
                            nickName = sender.getNick_name();
                        }
                    }
                    // Three U+3000 ideographic spaces. The nick text therefore has length nickName
                    // + 4: prefix 3, name, and the full-width colon 1. The span ends below depend
                    // on this.
                    String prefix = "　　　";
                    String nickText = prefix + nickName + "：";

                    // Only these two actions render; other chat-payload actions stop after setting
                    // the click and computing the name.
                    if (TextUtils.equals(action, "RoomMessage") || TextUtils.equals(action,
                            "EnterRoomMessage")) {
                        SpannableStringBuilder spannableString = new SpannableStringBuilder(nickText);
                        ForegroundColorSpan foregroundColorSpan =
                                new ForegroundColorSpan(
                                        context.getResources().getColor(R.color.color_chatroom_nick_text));
                        // VIP senders get a 3dp top margin on the badge, and the margin is reset
                        // to 0 in the else branch so recycled holders do not keep it.
                        if (sender != null && sender.getVip_level() > 0) {
                            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) holder.levelText.getLayoutParams();
                            p.topMargin = DpUtils.dp2px(3, context);
                            holder.levelText.setLayoutParams(p);

                            // A space inserted at index 3, just after the prefix, becomes the
                            // anchor character for the VIP icon, which shifts the name one place
                            // right.
                            spannableString.insert(3, " ");
                            Drawable drawable = context.getResources().getDrawable(R.mipmap.ic_vip);
                            drawable.setBounds(0, 0, PsimDpUtil.dp2px(18), PsimDpUtil.dp2px(17));
                            MyImageSpan img = new MyImageSpan(drawable);
                            // The image span covers only the inserted character, index 3 to 4, so
                            // the icon replaces that space.
                            spannableString.setSpan(img, 3, 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                            if (nickName != null && !nickName.isEmpty()) {
                                ForegroundColorSpan colorSpan =
                                        new ForegroundColorSpan(
                                                context.getResources().getColor(R.color.color_B8860B));
                                // After the insert the text runs prefix 3, space 1, name, colon 1.
                                // For the name "Ann" that is 3 + 1 + 3 + 1 = 8 = 3 + 5, so the
                                // gold colour covers the whole prefix, icon, name and colon.
                                spannableString.setSpan(colorSpan, 0, nickName.length() + 5,
                                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }
                        } else {
                            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) holder.levelText.getLayoutParams();
                            p.topMargin = 0;
                            holder.levelText.setLayoutParams(p);
                            if (nickName != null && !nickName.isEmpty()) {
                                // Without the insert the total is name + 4. For "Ann" that is 7,
                                // which colours the prefix, name and colon in the nickname colour.
                                spannableString.setSpan(foregroundColorSpan, 0, nickName.length() + 4,
                                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }
                        }
                        // An advert replaces the whole message line with the advert card: the
                        // sender nickname (not the remark) goes in the title, and the message goes
                        // in clickable body text.
                        if (hasAdvert) {
                            holder.messageLayout.setVisibility(View.GONE);
                            getVImgItem(holder).setVisibility(View.GONE);
                            holder.adContentView.setVisibility(View.VISIBLE);
                            if (sender != null) {
                                holder.adTitleText.setText(sender.getNick_name());
                            }
                            holder.adText.setText(
                                    PSimUtils.getClickaSpan(message,
                                            R.color.color_chatroom_ad_text, false,
                                            context));
                            // LinkMovementMethod is required for the clickable spans from
                            // getClickaSpan to receive taps.
                            holder.adText.setMovementMethod(LinkMovementMethod.getInstance());
                        } else {
                            holder.messageLayout.setVisibility(View.VISIBLE);
                            holder.adContentView.setVisibility(View.GONE);
                        }
                        // 发送者 +消息内容
                        if (!hasAdvert) {
                            // Any exception while building the body, for example from a null
                            // message, is discarded. The line then still shows the
                            // coloured nickname prefix.
                            try {
                                // The "pqimg(" marker decides between inline text and the image
                                // container. Text messages append their clickable span after the
                                // nickname; the admin flag is passed through to getClickaSpan.
                                if (!message.contains("pqimg(")) {
                                    getVImgItem(holder).setVisibility(View.GONE);
                                    spannableString.append(
                                            PSimUtils.getClickaSpan(message, R.color.color_chatroom_msg_text,
                                                    sender != null && sender.isAdmin(),
                                                    context));
                                } else {
                                    // The image branch leaves messageText as the nickname prefix
                                    // only; the body goes into the image container through
                                    // performImage.
                                    getVImgItem(holder).setVisibility(View.VISIBLE);
                                    performImage(holder, message);
                                }
                            } catch (Exception ignored) {
                            }
                            holder.messageText.setText(spannableString);
                            holder.messageText.setMovementMethod(LinkMovementMethod.getInstance());
                            // Badge priority: anchor, then anchor admin, then user level. A level
                            // of 0 shows no badge.
                            if (sender != null && ("1".equals(sender.getIs_anchor()) ||
                                    "1".equals(sender.getIs_anchor_admin()))) {
                                if ("1".equals(sender.getIs_anchor())) {
                                    holder.levelText.setText("");
                                    holder.levelText.setBackgroundResource(R.mipmap.iv_anchor_psim);
                                } else if ("1".equals(sender.getIs_anchor_admin())) {
                                    holder.levelText.setText("");
                                    holder.levelText.setBackgroundResource(R.mipmap.iv_anchor_admin_psim);
                                }
                            } else {
                                // The level picks the badge band: below 10 bg_lv1, 10 to 19
                                // bg_lv2, 20 to 29 bg_lv3, 30 and above bg_lv4. Example: level 15
                                // shows "Lv15" on bg_lv2. A negative level also falls into bg_lv1.
                                if (sender != null && sender.getUser_level() != 0) {
                                    int userlevel = sender.getUser_level();
                                    holder.levelText.setText("Lv" + userlevel);
                                    if (userlevel < 10) {
                                        holder.levelText.setBackgroundResource(R.drawable.bg_lv1);
                                    } else if (userlevel < 20) {
                                        holder.levelText.setBackgroundResource(R.drawable.bg_lv2);
                                    } else if (userlevel < 30) {
                                        holder.levelText.setBackgroundResource(R.drawable.bg_lv3);
                                    } else {
                                        holder.levelText.setBackgroundResource(R.drawable.bg_lv4);
                                    }
                                } else {
                                    holder.levelText.setText("");
                                    holder.levelText.setBackgroundResource(0);
                                }
                            }
                        }
                    }

                }
            }
        }
    }

    /**
     * These static accessors give performImage and the listeners it creates access to adapter and
     * holder fields.
     */
    static ArrayList getImgLinks(PSimChatListAdapter instance) {
        return instance.imgLinks;
    }

    /**
     * Static bridge to getImageParams, so the Glide listener in performImage can resize through
     * the adapter instance.
     */
    static ViewGroup.LayoutParams scaleImageParams
            (PSimChatListAdapter instance, int width, int height, ViewGroup.LayoutParams requireParams) {
        return instance.getImageParams(width, height, requireParams);
    }

    /**
     * Mutates and returns the given params, fitting the image's longer edge to DEFAULT_MAX_WIDTH
     * and keeping the aspect ratio with integer division. Example with a bound of 750: 800x400
     * gives 750x375, and 400x800 gives 375x750. A zero dimension yields a 750x750 square, which
     * also prevents division by zero.
     */
    private ViewGroup.LayoutParams getImageParams(int width, int height, ViewGroup.LayoutParams requireParams) {
        if (width == 0 || height == 0) {
            requireParams.height = requireParams.width = DEFAULT_MAX_WIDTH;
        } else {
            if (width > height) {
                requireParams.width = DEFAULT_MAX_WIDTH;
                requireParams.height = requireParams.width * height / width;
            } else {
                requireParams.height = DEFAULT_MAX_WIDTH;
                requireParams.width = requireParams.height * width / height;
            }
        }
        return requireParams;
    }

    static ImageView getContentImageIv(MyViewHolder holder) {
        return holder.content_image_iv;
    }

    static ImageView getLongImageIv(MyViewHolder holder) {
        return holder.long_image_iv;
    }

    static EmojiTextView getMsgBodyText(MyViewHolder holder) {
        return holder.msgBodyText;
    }

    /**
     * Container for the image and mixed-image layout. onBindViewHolder hides it for every
     * non-image row so that recycled rows do not show a stale image.
     */
    static ConstraintLayout getVImgItem(MyViewHolder holder) {
        return holder.v_img_item;
    }

    /**
     * Linear scan for the first friend whose user id equals uid, skipping null entries. It returns
     * the trimmed remark, or "" when there is no list, no match, or the match has an empty remark.
     * It stops at the first match even when that remark is empty.
     */
    private String getRemark(String uid) {
        String remark = "";
        if (friendInfoList == null || friendInfoList.isEmpty()) {
            return remark;
        }
        for (V2TIMFriendInfo v2TIMFriendInfo : friendInfoList) {
            if (v2TIMFriendInfo == null) {
                continue;
            }
            if (TextUtils.equals(uid, v2TIMFriendInfo.getUserID())) {
                if (!TextUtils.isEmpty(v2TIMFriendInfo.getFriendRemark()))
                    remark = v2TIMFriendInfo.getFriendRemark().trim();
                break;
            }
        }
        return remark;
    }

    private void performImage(MyViewHolder holder, String messagecontent) {
        // A load that finishes after the holder was bound to another message is not shown.
        getContentImageIv(holder).setTag(messagecontent);
        // end is the first ")" in the whole text, not the one closing the marker. A message counts
        // as image-only when it starts with "pqimg(" and that first ")" is its last character.
        int start = messagecontent.indexOf("pqimg(");
        int end = messagecontent.indexOf(")");
        // Example: a 20-character message starting with "pqimg(" and ending in ")" gives start 0
        // and end 19, so the URL is characters 6 to 18.
        if (end == messagecontent.length() - 1 && start == 0) {
//只有图片
            imgLinks = null;
            getContentImageIv(holder).setVisibility(View.VISIBLE);
            getMsgBodyText(holder).setVisibility(View.GONE);
            // preload() delivers the bitmap through the listener without attaching it to a target.
            // The listener then sets the bitmap and size by hand, and the disk cache keeps the
            // file for the later full-screen download.
            Glide.with(getContentImageIv(holder).getContext())
                    .applyDefaultRequestOptions(new RequestOptions()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                    )
                    .asBitmap()
                    .load(messagecontent.substring(start + 6, end))
                    .addListener(new RequestListener<Bitmap>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                            // A holder rebound to a different message while loading has a
                            // different tag, so the result is dropped. Returning false lets Glide
                            // finish its normal handling.
                            if (!messagecontent.equals(getContentImageIv(holder).getTag())) {
                                return false;
                            }
                            // Portrait bitmaps show the long_image_iv overlay; landscape and
                            // square ones hide it, which also resets recycled holders.
                            if (resource.getHeight() > resource.getWidth()) {
                                getLongImageIv(holder).setVisibility(View.VISIBLE);
                            } else
                                getLongImageIv(holder).setVisibility(View.GONE);
                            // The existing params object is resized in place to fit the bitmap;
                            // CENTER_CROP then fills those bounds.
                            ViewGroup.LayoutParams layoutParams = scaleImageParams(PSimChatListAdapter.this,
                                    resource.getWidth(), resource.getHeight(), getContentImageIv(holder).getLayoutParams());

                            getContentImageIv(holder).setLayoutParams(layoutParams);
                            getContentImageIv(holder).setImageBitmap(resource);
                            getContentImageIv(holder).setScaleType(ImageView.ScaleType.CENTER_CROP);
                            return false;
                        }
                    }).preload();
        } else if (start != -1) {
//包含其他文本和p图
            getContentImageIv(holder).setVisibility(View.GONE);
            // Mixed text and image markers are rendered by setImageSpan into msgBodyText, and its
            // returned links replace the shared imgLinks.
            getMsgBodyText(holder).setVisibility(View.VISIBLE);
            imgLinks = PSimUtils.setImageSpan(messagecontent, getMsgBodyText(holder), getMsgBodyText(holder).getContext(),
                    PsimPhotoViewActivity.class);

        } else {
            // When the text has no "pqimg(" marker it is shown as plain text, imgLinks is left as
            // it was, and "pqlink(" markers become clickable spans in color_666666.
            getContentImageIv(holder).setVisibility(View.GONE);
            getMsgBodyText(holder).setVisibility(View.VISIBLE);
            getMsgBodyText(holder).setText(messagecontent);
            if (getMsgBodyText(holder).getText().toString().indexOf("pqlink(") != -1) {
                getMsgBodyText(holder).setText(
                        PSimUtils.getClickaSpan(getMsgBodyText(holder).getText().toString(),
                                R.color.color_666666, false,
                                getMsgBodyText(holder).getContext()));
                getMsgBodyText(holder).setMovementMethod(LinkMovementMethod.getInstance());

            }
        }
        // A tap on the image area acts only when this message set no imgLinks (an image-only
        // message). It opens the image at the URL between start and end.
        ArrayList links = getImgLinks(PSimChatListAdapter.this);
        getVImgItem(holder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (links == null || links.isEmpty()) {
                    // future.get() blocks until the download completes, so the work runs on a new
                    // thread rather than the UI thread.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            RequestManager rm=Glide.with(getContentImageIv(holder).getContext());
                            Future<File> future =rm
                                    .load(messagecontent.substring(start + 6, end))
                                    .downloadOnly(getContentImageIv(holder).getWidth(), getContentImageIv(holder).getHeight());
                            try {
                                // The event is posted before waiting on the download, so
                                // subscribers hear of the tap even if the download fails.
                                EventBus.getDefault().post(new LiveItemCliclEvent());
                                File file = future.get();
                                String imagePath = file.getAbsolutePath();
                                // Starting from the application context, which is not an Activity,
                                // requires FLAG_ACTIVITY_NEW_TASK. The viewer receives the local
                                // path, a not-own-message flag and the source URL.
                                Intent intent = new Intent(PsimUIKit.getAppContext(), PsimPhotoViewActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.putExtra("psim_image_data", imagePath);
                                intent.putExtra("psim_self_message",false);
                                intent.putExtra("imageUrl", messagecontent.substring(start + 6, end));
                                PsimUIKit.getAppContext().startActivity(intent);
                            } catch (ExecutionException | InterruptedException e) {
                                // Download failure or interruption shows a short toast; no
                                // activity is started.
                                PsimToastUtil.toastShortMessage("图片加载失败");
                            }
                        }
                    }).start();
                }
            }
        });


    }
}
