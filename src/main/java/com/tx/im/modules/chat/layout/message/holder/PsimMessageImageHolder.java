/*
 * Shows a picture message by loading its data path into the content area with Glide. It reuses the
 * text message layout, hiding the text view and showing the image view. A tap opens the photo
 * viewer with the same path.
 */
package com.tx.im.modules.chat.layout.message.holder;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.tencent.qcloud.tim.uikit.R;
import com.tx.im.component.photoview.PsimPhotoViewActivity;
import com.tx.im.modules.message.PsimMessageInfo;

/** A picture message: the picture at its data path; a tap shows it full screen. */
public class PsimMessageImageHolder extends PsimMessageContentHolder {

    private ImageView image;

    public PsimMessageImageHolder(View itemView) {
        super(itemView);
    }

    @Override
    public int getVariableLayout() {
        // The same layout as the text holder, which holds both the text view and the image view.
        return R.layout.message_adapter_content_text_psim;
    }

    @Override
    public void initVariableViews() {
        image = contentView.findViewById(R.id.content_image_iv);
        // Hidden because the shared layout would otherwise show the text body too.
        contentView.findViewById(R.id.msg_body_tv).setVisibility(View.GONE);
    }

    @Override
    public void layoutVariableViews(int position, PsimMessageInfo msg) {
        image.setVisibility(View.VISIBLE);
        Glide.with(image.getContext()).load(msg.getDataPath()).into(image);
        // The click captures the message of this bind; a reused row gets a new listener on its
        // next bind, so it always opens its current picture.
        image.setOnClickListener(v -> v.getContext().startActivity(
                new Intent(v.getContext(), PsimPhotoViewActivity.class).putExtra("imageUrl", msg.getDataPath())));
    }
}
