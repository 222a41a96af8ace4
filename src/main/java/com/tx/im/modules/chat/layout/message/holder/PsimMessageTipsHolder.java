/*
 * Shows a note as a 12sp grey TextView that the constructor adds to the content frame of the
 * empty-holder base. It inflates no variable layout, and each bind only sets the note's text.
 */
package com.tx.im.modules.chat.layout.message.holder;

import android.view.View;
import android.widget.TextView;

import com.tencent.qcloud.tim.uikit.R;
import com.tx.im.modules.message.PsimMessageInfo;

/** A centred grey note in the list (a message the kit cannot show). */
public class PsimMessageTipsHolder extends PsimMessageEmptyHolder {

    private final TextView tipsText;

    public PsimMessageTipsHolder(View itemView) {
        super(itemView);
        tipsText = new TextView(itemView.getContext());
        tipsText.setTextSize(12);
        tipsText.setTextColor(itemView.getContext().getResources().getColor(R.color.color_666666));
        // Added once per holder, so a reused row keeps a single note view and only its text
        // changes.
        msgContentFrame.addView(tipsText);
    }

    @Override
    public int getVariableLayout() {
        // 0 means no variable layout is inflated; the note view added in the constructor takes its
        // place.
        return 0;
    }

    @Override
    public void initVariableViews() {
    }

    @Override
    public void layoutViews(int position, PsimMessageInfo msg) {
        // The base lays out the row first, then the note takes the message's extra; a null extra
        // shows as "null".
        super.layoutViews(position, msg);
        tipsText.setText(String.valueOf(msg.getExtra()));
    }
}
