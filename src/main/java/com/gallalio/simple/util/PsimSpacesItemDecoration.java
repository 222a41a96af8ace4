/*
 * Adds a fixed gap under each item of a RecyclerView by setting only the bottom of the offsets
 * that the list reserves around each child.
 */
package com.gallalio.simple.util;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A gap of space pixels below every item of a list.
 */
public class PsimSpacesItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;

    /**
     * space is in pixels, not dp, so the caller converts it first; passing 24 leaves 24 pixels
     * under every item, the last one included.
     */
    public PsimSpacesItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        outRect.bottom = space;
    }
}
