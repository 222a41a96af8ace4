/*
 * Subclasses the AppCompat EditText without adding behaviour. The three constructors only pass
 * their arguments up, so the view can be built in code or inflated from layout XML, with or
 * without a default style.
 */
package com.gallalio.simple.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * The search box of the contact screens: a plain EditText.
 */
public class PSimClearEditText extends AppCompatEditText {

    public PSimClearEditText(Context context) {
        super(context);
    }

    public PSimClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PSimClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
