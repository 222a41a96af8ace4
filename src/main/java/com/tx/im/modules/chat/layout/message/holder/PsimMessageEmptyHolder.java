/*
 * Base for chat row holders that share a date header, a time label, a content frame and left and
 * right bubble triangles. The constructor looks up these shared views, then inflates the
 * subclass's layout from getVariableLayout into msgContentFrame and calls initVariableViews.
 * layoutViews styles the date header from properties and compares with the previous adapter item
 * to decide whether the header and time label show. It then pins the time label to the sender's
 * side.
 */
package com.tx.im.modules.chat.layout.message.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.qcloud.tim.uikit.R;
import com.tx.im.modules.message.PsimMessageInfo;
import com.tx.im.utils.PsimTimeUtil;

import java.util.Calendar;
import java.util.Date;

public abstract class PsimMessageEmptyHolder extends PsimMessageBaseHolder {

    public LinearLayout vMsgContent;
    public FrameLayout msgContentFrame;
    public TextView chatTimeText;
    public TextView tvTime;
    public ImageView ivLeftTriangle, ivRightTriangle;
    public PsimMessageEmptyHolder(View itemView) {
        super(itemView);
        // contentView is the whole row, so subclasses can find views both inside and outside the
        // frame.
        contentView = itemView;
        tvTime = contentView.findViewById(R.id.tv_time);
        ivRightTriangle = contentView.findViewById(R.id.iv_right_triangle);
        ivLeftTriangle = contentView.findViewById(R.id.iv_left_triangle);
        chatTimeText = contentView.findViewById(R.id.chat_time_tv);
        vMsgContent = itemView.findViewById(R.id.v_msg_content);
        msgContentFrame = itemView.findViewById(R.id.msg_content_fl);
        // Subclass hooks run inside this constructor, before any subclass field initializers; a
        // subclass field with an initializer is assigned again after initVariableViews returns.
        initVariableLayout();
    }
    /**
     * 子类返回具体的可变布局ID，由本类inflate并添加到msgContentFrame中
     * @return 布局ID，为0时不添加
     */
    public abstract int getVariableLayout();

    /**
     * 初始化可变View, 此时布局已添加到msgContentFrame中，初始化各个view即可
     */
    public abstract void initVariableViews();


    private void initVariableLayout() {
        // A layout ID of 0 means no variable content, so nothing is inflated and initVariableViews
        // is not called.
        if(getVariableLayout() == 0) {
            return;
        }
        setVariableLayout(getVariableLayout());
    }

    private void setVariableLayout(int layoutId) {
        // Inflates only into an empty frame, so a frame that already has children gets no
        // duplicate copy; initVariableViews runs either way.
        if(msgContentFrame.getChildCount() == 0) {
            View.inflate(contentView.getContext(), layoutId, msgContentFrame);
        }

        this.initVariableViews();
    }
    @Override
    public void layoutViews(int position, PsimMessageInfo info) {
        // Each style property is applied only when set (non-null or non-zero); otherwise the
        // layout's own look stays.
        if(properties.getChatTimeBubble()!=null){
            chatTimeText.setBackground(properties.getChatTimeBubble());
        }
        if(properties.getChatTimeFontColor()!=0){
            chatTimeText.setTextColor(properties.getChatTimeFontColor());
        }
        if(properties.getChatTimeFontSize()!=0){
            chatTimeText.setTextSize(properties.getChatTimeFontSize());
        }
        // Positions 0 and 1 always show the date header and the time label; later rows compare
        // with the item just above.
        if (position > 1) {
            PsimMessageInfo lastInfo = mAdapter.getItem(position - 1);
            if(lastInfo != null){
                Calendar current = Calendar.getInstance();
                Date msgTime = new Date(info.getMsgTime() * 1000L);
                current.setTime(msgTime);
                // Compares DAY_OF_YEAR and the year, so the same day number in different years
                // counts as another day.
                int day = current.get(Calendar.DAY_OF_YEAR);
                Calendar last = Calendar.getInstance();
                last.setTime(new Date(lastInfo.getMsgTime() * 1000L));
                int lastday = last.get(Calendar.DAY_OF_YEAR);
                // A message at 23:59 followed by one at 00:01 has different day numbers, so the
                // header appears between them.
                if(day != lastday || current.get(Calendar.YEAR) != last.get(Calendar.YEAR)){
                    chatTimeText.setVisibility(View.VISIBLE);
                    tvTime.setVisibility(View.VISIBLE);
                    chatTimeText.setText(PsimTimeUtil.getChatMidTimeStr(msgTime));
                }else {
                    chatTimeText.setVisibility(View.GONE);
                    // On the same day, the time label hides only for consecutive messages from the
                    // same sender that PsimTimeUtil.isSameTime treats as the same time.
                    if (TextUtils.equals(info.getFromUser(), lastInfo.getFromUser())
                            && PsimTimeUtil.isSameTime(new Date(info.getMsgTime() * 1000L),new Date(lastInfo.getMsgTime() * 1000L))) {
                        tvTime.setVisibility(View.GONE);
                    } else {
                        tvTime.setVisibility(View.VISIBLE);
                    }
                }
            }
        } else {
            chatTimeText.setVisibility(View.VISIBLE);
            tvTime.setVisibility(View.VISIBLE);
            chatTimeText.setText(PsimTimeUtil.getChatMidTimeStr(new Date(info.getMsgTime() * 1000L)));
        }
        // Only the alignment rule changes here; margins stay as the layout or a subclass set them.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tvTime.getLayoutParams();
        if (info.isSelf()) {
            params.removeRule(RelativeLayout.ALIGN_PARENT_LEFT);
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        } else {
            params.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        }
        tvTime.setLayoutParams(params);
    }
}
