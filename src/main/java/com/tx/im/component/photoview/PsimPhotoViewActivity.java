package com.tx.im.component.photoview;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.tencent.qcloud.tim.uikit.R;

/**
 * A picture of the chat, full screen: the downloaded file (extra "psim_image_data"), else the
 * picture at extra "imageUrl". A tap closes it.
 */
public class PsimPhotoViewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView image = new ImageView(this);
        image.setBackgroundColor(getResources().getColor(R.color.black));
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        image.setOnClickListener(v -> finish());
        setContentView(image);
        String path = getIntent().getStringExtra("psim_image_data");
        if (!TextUtils.isEmpty(path)) {
            image.setImageBitmap(BitmapFactory.decodeFile(path));
        } else {
            Glide.with(this).load(getIntent().getStringExtra("imageUrl")).into(image);
        }
    }
}
