/*
 * Both constructors hand straight to CircleImageView, so this view adds no drawing or state of its
 * own.
 */
package com.tx.im.component;

import android.content.Context;
import android.util.AttributeSet;

import de.hdodenhof.circleimageview.CircleImageView;

/** The kit's round avatar. */
public class PsimCircleImageView extends CircleImageView {

    public PsimCircleImageView(Context context) {
        super(context);
    }

    /**
     * Used when the view is inflated from layout XML, which passes its attributes in attrs.
     */
    public PsimCircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
