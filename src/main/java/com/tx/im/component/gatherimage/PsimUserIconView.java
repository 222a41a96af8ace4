/*
 * Loads an avatar into this ImageView through Glide. The default resource, corner radius and
 * source list are only stored by the setters. Nothing is loaded until invokeInformation builds the
 * request, so the setters must come first and a later change needs another invokeInformation call.
 */
package com.tx.im.component.gatherimage;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

/** A chat avatar: the first of its icon urls, else the default image, with rounded corners. */
public class PsimUserIconView extends AppCompatImageView {

    /**
     * 0 until set; it serves as placeholder, error image and fallback source.
     */
    private int defaultImageResId;
    /**
     * In pixels; 0 or a negative value leaves the corners square.
     */
    private int radius;
    /**
     * Typed as Object because Glide's load accepts several kinds of source, such as URL strings
     * and resource ids.
     */
    private List<Object> iconUrls = new ArrayList<>();

    public PsimUserIconView(Context context) {
        super(context);
    }

    public PsimUserIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDefaultImageResId(int defaultImageResId) {
        this.defaultImageResId = defaultImageResId;
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    public void setIconUrls(List<Object> iconUrls) {
        // null becomes an empty list, so invokeInformation falls back to the default image without
        // a null check.
        this.iconUrls = iconUrls == null ? new ArrayList<>() : iconUrls;
    }

    /** Shows what was set. */
    public void invokeInformation() {
        RequestOptions options = new RequestOptions().placeholder(defaultImageResId).error(defaultImageResId);
        if (radius > 0) {
            options = options.transform(new RoundedCorners(radius));
        }
        // An empty list loads defaultImageResId; for ["a", "b"] only "a" is loaded.
        Object source = iconUrls.isEmpty() ? defaultImageResId : iconUrls.get(0);
        // The application context keeps the request from being bound to an activity's lifecycle.
        Glide.with(getContext().getApplicationContext()).load(source).apply(options).into(this);
    }
}
