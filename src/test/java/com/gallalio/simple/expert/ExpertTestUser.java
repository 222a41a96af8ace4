/*
 * Shared helpers for the expert and schedule tests. login signs a phone in through PSimLoginModel
 * with the password "123456" and places the returned user in PsimUserInstance. The other methods
 * look up RecyclerViews and TextViews by id, either from an activity's decor view or from any view
 * root, such as a fragment's view.
 */
package com.gallalio.simple.expert;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gallalio.common.model.PSimUserRegist;
import com.gallalio.simple.model.PSimLoginModel;
import com.gallalio.simple.util.PsimUserInstance;

import java.util.List;

import okhttp3.FormBody;

/** Logs a seeded user in with the app's login model, and reads the screens. */
final class ExpertTestUser {

    private ExpertTestUser() {
    }

    /**
     * Blocks until the first login reply arrives, then takes its data as the current user.
     */
    static PSimUserRegist login(String phone) {
        PSimUserRegist user = new PSimLoginModel().userLogin(new FormBody.Builder().add("mobile", phone)
                .add("password", "123456").build()).blockingFirst().getData();
        PsimUserInstance.getInstance().setUserInfo(user);
        return user;
    }

    static int count(Activity a, int id) {
        return count(a.getWindow().getDecorView(), id);
    }

    /**
     * Returns -1 when the list is absent or has no adapter yet. This lets a wait on a count tell
     * "not set up" apart from an empty list, which gives 0.
     */
    static int count(View root, int id) {
        RecyclerView rv = root.findViewById(id);
        return rv == null || rv.getAdapter() == null ? -1 : rv.getAdapter().getItemCount();
    }

    /** The rows of the list's adapter. */
    @SuppressWarnings("unchecked")
    static <T> List<T> data(Activity a, int id) {
        return data(a.getWindow().getDecorView(), id);
    }

    @SuppressWarnings("unchecked")
    static <T> List<T> data(View root, int id) {
        // Only works when the list's adapter is a BaseQuickAdapter. The cast is unchecked, so T is
        // whatever row type the caller names.
        return ((BaseQuickAdapter<T, ?>) ((RecyclerView) root.findViewById(id)).getAdapter()).getData();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The row at position, laid out so that it can be clicked. */
    static View row(Activity a, int id, int position) {
        return row(a.getWindow().getDecorView(), id, position);
    }

    static View row(View root, int id, int position) {
        RecyclerView rv = root.findViewById(id);
        // Measures the list at 1080 pixels wide and at most 4000 tall, then lays it out, so view
        // holders exist for the rows that fit. A position outside that height has no holder, and
        // itemView then throws.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, rv.getMeasuredHeight());
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }
}
