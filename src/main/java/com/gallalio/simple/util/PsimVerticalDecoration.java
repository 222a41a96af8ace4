/*
 * Wraps RecyclerView's DividerItemDecoration so a caller gets a divider with its drawable set in
 * one step. The choices are vertical with the module's default drawable, vertical with a given
 * drawable resource, or a given orientation mode with a given drawable.
 */
package com.gallalio.simple.util;

import android.content.Context;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;

import com.gallalio.simple.R;

public class PsimVerticalDecoration extends DividerItemDecoration {

    public PsimVerticalDecoration(Context context) {
        super(context, VERTICAL);
        setDrawable(ContextCompat.getDrawable(context, R.drawable.bg_decoration_psim));
    }

    public PsimVerticalDecoration(Context context, int drawableId) {
        super(context, VERTICAL);
        setDrawable(ContextCompat.getDrawable(context, drawableId));
    }

    public PsimVerticalDecoration(Context context, int mode, int drawableId) {
        super(context, mode);
        setDrawable(ContextCompat.getDrawable(context, drawableId));
    }

}
