/*
 * Static helpers shared by the room tests. They open a live or match room from the first page of
 * the home recommendation list, the way the home screen does. They also read RecyclerView contents
 * after forcing a layout. Opening needs the test server running, and a login first for
 * user-specific data. Each open fetches the list again.
 */
package com.gallalio.simple.room;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.gallalio.common.model.PSimHotLive;
import com.gallalio.simple.TestApi;
import com.gallalio.simple.model.PSimHomeModel;
import com.gallalio.simple.model.entity.PSimHomeRecommendData;
import com.gallalio.simple.model.entity.PSimMatchList;
import com.gallalio.simple.ui.act.PSimMatchInfoActivity;
import com.gallalio.simple.ui.act.PSimPlayerActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;

/** Opens rooms as the home feed does, and reads lists. */
final class RoomTestUser {

    private RoomTestUser() {
    }

    private static PSimHomeRecommendData feed() {
        // This fetches page 1 of the home recommendation list and blocks until the first answer
        // arrives.
        return new PSimHomeModel().getRecommendList(new FormBody.Builder().add("page", "1").build()).blockingFirst().getData();
    }

    /** The live of the home feed, opened as HomeFragment opens it. */
    static PSimPlayerActivity openLive(String liveId) {
        for (PSimHotLive live : feed().getLives()) {
            // The first live whose id matches is passed whole under the extra studio_info. If none
            // matches, an AssertionError names the id.
            if (live.getLiveid().equals(liveId)) {
                Intent intent = new Intent(RuntimeEnvironment.getApplication(), PSimPlayerActivity.class).putExtra("studio_info", live);
                return Robolectric.buildActivity(PSimPlayerActivity.class, intent).setup().get();
            }
        }
        throw new AssertionError("no live " + liveId + " on the home feed");
    }

    static PSimMatchInfoActivity openMatch(String matchId) {
        for (PSimMatchList match : feed().getMatchs()) {
            if (match.getId().equals(matchId)) {
                // The room id is the match id with a matchroom_ prefix: 9002 gives matchroom_9002.
                // The match itself goes under MatchList.
                Intent intent = new Intent(RuntimeEnvironment.getApplication(), PSimMatchInfoActivity.class)
                        .putExtra("matchroomID", "matchroom_" + match.getId()).putExtra("MatchList", match);
                return Robolectric.buildActivity(PSimMatchInfoActivity.class, intent).setup().get();
            }
        }
        throw new AssertionError("no match " + matchId + " on the home feed");
    }

    static int count(RecyclerView rv) {
        // A list without an adapter counts as empty.
        return rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
    }

    /** Lays the list out so its rows exist as views. */
    static RecyclerView laidOut(RecyclerView rv) {
        // Measuring and laying out at a fixed 1080 by 4000 pixels gives the rows that fit bound
        // view holders.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        return rv;
    }

    static View row(RecyclerView rv, int position) {
        // Only positions that fit in the 4000-pixel layout get a holder. Any other position yields
        // null, and this line then throws NullPointerException.
        return laidOut(rv).findViewHolderForAdapterPosition(position).itemView;
    }

    /** The texts of the list's rows, one string per row. */
    static List<String> rows(RecyclerView rv) {
        List<String> out = new ArrayList<>();
        // Each row's texts are joined with single spaces, and the list is laid out again for every
        // row.
        for (int i = 0; i < count(rv); i++) out.add(String.join(" ", TestApi.texts(row(rv, i))));
        return out;
    }
}
