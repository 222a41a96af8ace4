/*
 * A vertical RecyclerView that turns a scroll settling at its top into a call of a caller-set load
 * handler, passes row click listeners on to its adapter, and jumps to the last row on request. The
 * handler and the listener are independent and can be set in either order, but
 * setOnItemClickListener needs a PsimMessageListAdapter already set.
 */
package com.tx.im.modules.chat.layout.message;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tx.im.modules.message.PsimMessageInfo;

/** The chat's message list, oldest first; scrolling to its top asks for older messages. */
public class PsimMessageLayout extends PsimMessageLayoutUI {

    /**
     * Runs on the main thread from the scroll listener; null turns loading older messages off.
     */
    private Runnable loadMoreHandler;

    public interface OnItemClickListener {
        void onMessageLongClick(int position, View v, PsimMessageInfo msg);

        void onUserIconClick(int position, View v, PsimMessageInfo msg);
    }

    public PsimMessageLayout(Context context) {
        this(context, null);
    }

    public PsimMessageLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PsimMessageLayout(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setLayoutManager(new LinearLayoutManager(context));
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView view, int state) {
                // Fires only once a scroll has come to rest with nothing above it, so it may run
                // again on every later drag that ends at the top.
                if (state == SCROLL_STATE_IDLE && !canScrollVertically(-1) && loadMoreHandler != null) {
                    loadMoreHandler.run();
                }
            }
        });
    }

    public void setLoadMoreHandler(Runnable loadMoreHandler) {
        this.loadMoreHandler = loadMoreHandler;
    }

    /**
     * Casts the current adapter, so calling this with no adapter or another adapter type throws.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        ((PsimMessageListAdapter) getAdapter()).setOnItemClickListener(listener);
    }

    public void scrollToEnd() {
        if (getAdapter() != null && getAdapter().getItemCount() > 0) {
            // With PsimMessageListAdapter the count includes the header and is never below 1, so
            // only a missing adapter skips this; three messages give count 4 and position 3, the
            // newest.
            scrollToPosition(getAdapter().getItemCount() - 1);
        }
    }
}
