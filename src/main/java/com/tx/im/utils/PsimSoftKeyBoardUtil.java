package com.tx.im.utils;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/** The soft keyboard: hiding it, and telling when it opens or closes under a view. */
public class PsimSoftKeyBoardUtil {

    private static int softKeyBoardHeight;

    public interface PsimSoftKeyboardStateListener {
        void onClosed();

        void onOpened(int keyboardHeight);
    }

    /** The keyboard counts as open while it covers more than a quarter of the view's window. */
    public static void GetSoftKeyboardStateHelper(PsimSoftKeyboardStateListener listener, View view) {
        final boolean[] open = {false};
        view.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            Rect visible = new Rect();
            view.getWindowVisibleDisplayFrame(visible);
            int height = view.getRootView().getHeight();
            int covered = height - visible.bottom;
            if (!open[0] && covered > height / 4) {
                open[0] = true;
                softKeyBoardHeight = covered;
                listener.onOpened(covered);
            } else if (open[0] && covered <= height / 4) {
                open[0] = false;
                listener.onClosed();
            }
        });
    }

    /** The height of the keyboard the last time it opened (0 before that). */
    public static int getSoftKeyBoardHeight() {
        return softKeyBoardHeight;
    }

    public static void hideKeyBoard(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
