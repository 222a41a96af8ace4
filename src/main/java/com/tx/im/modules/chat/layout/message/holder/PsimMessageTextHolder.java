/*
 * Fills the shared content layout with a text message's body and its clock time (HH:mm).
 */
package com.tx.im.modules.chat.layout.message.holder;

import android.view.View;
import android.widget.TextView;

import com.tencent.qcloud.tim.uikit.R;
import com.tx.im.modules.message.PsimMessageInfo;
import com.tx.im.utils.PsimTimeUtil;

import java.util.Date;

/** A plain text message. */
public class PsimMessageTextHolder extends PsimMessageContentHolder {

    private TextView msgBodyText;

    public PsimMessageTextHolder(View itemView) {
        super(itemView);
    }

    @Override
    public int getVariableLayout() {
        return R.layout.message_adapter_content_text_psim;
    }

    @Override
    public void initVariableViews() {
        msgBodyText = contentView.findViewById(R.id.msg_body_tv);
    }

    @Override
    public void layoutVariableViews(int position, PsimMessageInfo msg) {
        // msgTime is in seconds and Date takes milliseconds, e.g. 1700000000 becomes
        // 1700000000000.
        tvTime.setText(PsimTimeUtil.getMsgTimeStr(new Date(msg.getMsgTime() * 1000L)));
        msgBodyText.setVisibility(View.VISIBLE);
        // A null extra shows as "null". Literal backslash-n pairs and <br> tags become real line
        // breaks, so "a\nb<br>c" shows as three lines.
        msgBodyText.setText(String.valueOf(msg.getExtra()).replace("\\n", "\n").replace("<br>", "\n"));
    }
}
