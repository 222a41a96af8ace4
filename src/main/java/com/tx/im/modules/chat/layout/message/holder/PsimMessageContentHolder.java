/*
 * Lays out the common frame of a message row: avatars, sender name, sending spinner, bubble
 * background, click handlers, failure icon and read label. layoutViews first runs the parent
 * holder's layout. It then sets these views from the message and the shared properties, and calls
 * the subclass's layoutVariableViews last. That order lets a subclass see the finished frame and
 * replace listeners set here. The row's side follows isSelf throughout. Own messages use the right
 * avatar and triangle and put the content view last in msgContentLinear; other messages use the
 * left ones and put it first.
 */
package com.tx.im.modules.chat.layout.message.holder;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.gallalio.common.event.ImUserInfoEvent;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tim.uikit.R;
import com.tx.im.component.gatherimage.PsimUserIconView;
import com.tx.im.config.PsimUIKitConfigs;
import com.tx.im.modules.message.PsimMessageInfo;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public abstract class PsimMessageContentHolder extends PsimMessageEmptyHolder {

    public PsimUserIconView leftUserIcon;
    public PsimUserIconView rightUserIcon;
    public TextView usernameText;
    public LinearLayout msgContentLinear;
    public ImageView statusImage;
    /**
     * Audio unread marker; it is looked up here but shown or hidden by the audio holder.
     */
    public ImageView unreadAudioText;
    public ProgressBar sendingProgress;
    public TextView isReadText;

    public PsimMessageContentHolder(View itemView) {
        super(itemView);
        contentView = itemView;
        leftUserIcon = itemView.findViewById(R.id.left_user_icon_view);
        rightUserIcon = itemView.findViewById(R.id.right_user_icon_view);
        usernameText = itemView.findViewById(R.id.user_name_tv);
        msgContentLinear = itemView.findViewById(R.id.msg_content_ll);
        statusImage = itemView.findViewById(R.id.message_status_iv);
        sendingProgress = itemView.findViewById(R.id.message_sending_pb);
        isReadText = itemView.findViewById(R.id.is_read_tv);
        unreadAudioText = itemView.findViewById(R.id.audio_unread);
    }

    @Override
    public void layoutViews(final int position, final PsimMessageInfo msg) {
        super.layoutViews(position, msg);

        // Only one avatar is visible per row, but both are still configured below.
        if (msg.isSelf()) {
            leftUserIcon.setVisibility(View.GONE);
            rightUserIcon.setVisibility(View.VISIBLE);
        } else {
            leftUserIcon.setVisibility(View.VISIBLE);
            rightUserIcon.setVisibility(View.GONE);
        }

        // 0 means no avatar resource is configured, so each icon view keeps its current default.
        if (properties.getAvatar() != 0) {
            leftUserIcon.setDefaultImageResId(properties.getAvatar());
            rightUserIcon.setDefaultImageResId(properties.getAvatar());
        }
        if (properties.getAvatarRadius() != 0) {
            leftUserIcon.setRadius(360);
            rightUserIcon.setRadius(360);
        } else {
            leftUserIcon.setRadius(360);
            rightUserIcon.setRadius(360);
        }
        // The avatar size applies only when it has exactly two entries, width then height in
        // pixels; for example {120, 120} makes both icons 120 by 120.
        if (properties.getAvatarSize() != null && properties.getAvatarSize().length == 2) {
            ViewGroup.LayoutParams layoutParams;
            layoutParams = leftUserIcon.getLayoutParams();
            layoutParams.width = properties.getAvatarSize()[0];
            layoutParams.height = properties.getAvatarSize()[1];
            leftUserIcon.setLayoutParams(layoutParams);

            layoutParams = rightUserIcon.getLayoutParams();
            layoutParams.width = properties.getAvatarSize()[0];
            layoutParams.height = properties.getAvatarSize()[1];
            rightUserIcon.setLayoutParams(layoutParams);

        }
        //显示
        leftUserIcon.invokeInformation();
        rightUserIcon.invokeInformation();

        //name
        if (msg.isSelf()) {
            // 0 counts as unset and hides the name on own messages; any other value is passed as a
            // View visibility constant.
            if (properties.getRightNameVisibility() == 0) {
                usernameText.setVisibility(View.GONE);
            } else {
                usernameText.setVisibility(properties.getRightNameVisibility());
            }
        } else {
            // With the left setting at 0, incoming names appear only in group chats.
            if (properties.getLeftNameVisibility() == 0) {
                //群聊的时候，显示名字
                if (msg.isGroup()) {
                    usernameText.setVisibility(View.VISIBLE);
                } else {
                    usernameText.setVisibility(View.GONE);
                }
            } else {
                usernameText.setVisibility(properties.getLeftNameVisibility());
            }
        }

        if (properties.getNameFontColor() != 0) {
            usernameText.setTextColor(properties.getNameFontColor());
        }
        // A zero color or size keeps the layout's style; setTextSize takes the value in scaled
        // pixels.
        if (properties.getNameFontSize() != 0) {
            usernameText.setTextSize(properties.getNameFontSize());
        }

        V2TIMMessage v2TIMMessage = msg.getTimMessage();
        // The display name falls back from group name card to friend remark to nickname to sender
        // ID. For example, an empty card and remark with a nickname set shows the nickname.
        if (!TextUtils.isEmpty(v2TIMMessage.getNameCard())) {
            usernameText.setText(v2TIMMessage.getNameCard());
        } else if (!TextUtils.isEmpty(v2TIMMessage.getFriendRemark())) {
            usernameText.setText(v2TIMMessage.getFriendRemark());
        } else if (!TextUtils.isEmpty(v2TIMMessage.getNickName())) {
            usernameText.setText(v2TIMMessage.getNickName());
        } else {
            usernameText.setText(v2TIMMessage.getSender());
        }


        // A face URL replaces only the sending side's avatar, with moren_psim as the placeholder,
        // and invokeInformation runs again so that avatar loads it.
        if (!TextUtils.isEmpty(v2TIMMessage.getFaceUrl())) {
            List<Object> mData = new ArrayList<>();
            mData.add(v2TIMMessage.getFaceUrl());
            if (msg.isSelf()) {
                rightUserIcon.setDefaultImageResId(R.mipmap.moren_psim);
                rightUserIcon.setIconUrls(mData);
                rightUserIcon.invokeInformation();
            } else {
                leftUserIcon.setDefaultImageResId(R.mipmap.moren_psim);
                leftUserIcon.setIconUrls(mData);
                leftUserIcon.invokeInformation();
            }
        }
        if (msg.isSelf()) {
            // The spinner shows for own messages still in flight and is hidden once they are sent,
            // failed or read by the peer.
            if (msg.getStatus() == V2TIMMessage.V2TIM_MSG_STATUS_SEND_FAIL || msg.getStatus() == V2TIMMessage.V2TIM_MSG_STATUS_SEND_SUCC ||
                    msg.isPeerRead()) {
                sendingProgress.setVisibility(View.GONE);
            } else {
                sendingProgress.setVisibility(View.VISIBLE);
            }
        } else {
            sendingProgress.setVisibility(View.GONE);
        }

        if (msg.isSelf()) {
            if (properties.getRightBubble() != null && properties.getRightBubble().getConstantState() != null) {
                // newDrawable gives this row its own drawable, so its bounds and state are not
                // shared with other rows.
                Drawable.ConstantState constantState = properties.getRightBubble().getConstantState();
                Drawable drawable = constantState.newDrawable();
                msgContentFrame.setBackground(drawable);
            }
            msgContentFrame.setBackgroundResource(R.drawable.shape_corner_white5_psim);
            ivRightTriangle.setVisibility(View.VISIBLE);
            ivLeftTriangle.setVisibility(View.GONE);
        } else {
            if (properties.getLeftBubble() != null && properties.getLeftBubble().getConstantState() != null) {
                Drawable.ConstantState constantState = properties.getLeftBubble().getConstantState();
                Drawable drawable = constantState.newDrawable();
                msgContentFrame.setBackground(drawable);
                msgContentFrame.setLayoutParams(msgContentFrame.getLayoutParams());
            }
            msgContentFrame.setBackgroundResource(R.drawable.shape_corner_white5_psim);
            ivRightTriangle.setVisibility(View.GONE);
            ivLeftTriangle.setVisibility(View.VISIBLE);
        }

        // The long-press and avatar listeners are set only when an item click listener exists.
        if (itemClickListener != null) {

            msgContentFrame.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    itemClickListener.onMessageLongClick(position, v, msg);
                    return true;
                }
            });

            leftUserIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The left avatar also posts an ImUserInfoEvent with the sender on the default
                    // EventBus before notifying the listener; the right avatar only notifies.
                    EventBus.getDefault().post(new ImUserInfoEvent(msg.getFromUser()));
                    itemClickListener.onUserIconClick(position, v, msg);
                }
            });
            rightUserIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onUserIconClick(position, v, msg);
                }
            });
        }
        // A failed message shows the status icon, and a plain tap calls the same handler as a long
        // press. Other statuses clear the tap listener, so a recycled row keeps none from this
        // step.
        if (msg.getStatus() == V2TIMMessage.V2TIM_MSG_STATUS_SEND_FAIL) {
            statusImage.setVisibility(View.VISIBLE);
            isReadText.setVisibility(View.GONE);
            msgContentFrame.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onMessageLongClick(position, msgContentFrame, msg);
                    }
                }
            });
        } else {
            msgContentFrame.setOnClickListener(null);
            statusImage.setVisibility(View.GONE);
        }
        if (msg.isSelf()) {
            // The view is removed first because a view that already has a parent cannot be added
            // again. Re-adding places the content last for own messages and at index 0 for others.
            msgContentLinear.removeView(vMsgContent);
            msgContentLinear.addView(vMsgContent);

        } else {
            msgContentLinear.removeView(vMsgContent);
            msgContentLinear.addView(vMsgContent, 0);

        }
        msgContentLinear.setVisibility(View.VISIBLE);

        // Read labels need the showRead config and status 2, and appear only on own one-to-one
        // messages. Every other message hides the label.
        isReadText.setVisibility(View.GONE);
        if (PsimUIKitConfigs.getConfigs().getGeneralConfig().isShowRead() && msg.getStatus() != V2TIMMessage.V2TIM_MSG_STATUS_SEND_FAIL) {
            if (msg.getStatus() == V2TIMMessage.V2TIM_MSG_STATUS_SEND_SUCC) {
                if (msg.isSelf()) {
                    if (msg.isGroup()) {
                        //群聊已读设置

                        isReadText.setVisibility(View.GONE);
                    } else {
                        // For a peer-read message the label shows has_read on the green shape;
                        // otherwise it shows the literal delivered text on the theme shape.
                        if (msg.isPeerRead()) {
                            isReadText.setText(R.string.has_read);
                            isReadText.setBackgroundResource(R.drawable.shape_green_2_psim);
                        } else {
                            isReadText.setText("送达");
                            isReadText.setBackgroundResource(R.drawable.shape_theme_2_psim);
                        }
                        isReadText.setVisibility(View.VISIBLE);
                    }
                } else {
                    isReadText.setVisibility(View.GONE);
                }
            }

        }
        // Runs last so the subclass can override views and listeners set above, such as
        // msgContentFrame's click listener.
        layoutVariableViews(position, msg);
    }

    public abstract void layoutVariableViews(int position, PsimMessageInfo msg);

}
