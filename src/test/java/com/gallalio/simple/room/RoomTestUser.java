package com.gallalio.simple.room;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gallalio.common.model.PSimHotLive;
import com.gallalio.common.model.PSimUserRegist;
import com.gallalio.simple.eventbus.PSimLoginChangeBus;
import com.gallalio.simple.model.PSimHomeModel;
import com.gallalio.simple.model.PSimLoginModel;
import com.gallalio.simple.model.entity.PSimHomeRecommendData;
import com.gallalio.simple.model.entity.PSimMatchList;
import com.gallalio.simple.ui.act.PSimMatchInfoActivity;
import com.gallalio.simple.ui.act.PSimPlayerActivity;
import com.gallalio.simple.util.PsimUserInstance;
import com.gallalio.standin.ApiStandIn;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;

/** Logs seeded users in as the app does, opens rooms as the home feed does, and reads lists. */
final class RoomTestUser {

    private RoomTestUser() {
    }

    /** SMS code, phone login, then PSimLoginChangeBus as the login screen posts it (the IM logs in). */
    static PSimUserRegist login(ApiStandIn server, String phone) {
        PSimLoginModel model = new PSimLoginModel();
        model.getCode(new FormBody.Builder().add("phone", phone).add("sms_type", "1").build()).blockingFirst();
        PSimUserRegist user = model.userLogin(new FormBody.Builder().add("mobile", phone)
                .add("code", server.lastCodeFor(phone)).build()).blockingFirst().getData();
        PsimUserInstance.getInstance().setUserInfo(user);
        EventBus.getDefault().post(new PSimLoginChangeBus());
        return user;
    }

    private static PSimHomeRecommendData feed() {
        return new PSimHomeModel().getRecommendList(new FormBody.Builder().add("page", "1").build()).blockingFirst().getData();
    }

    /** The live of the home feed, opened as HomeFragment opens it. */
    static PSimPlayerActivity openLive(String liveId) {
        for (PSimHotLive live : feed().getLives()) {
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
                Intent intent = new Intent(RuntimeEnvironment.getApplication(), PSimMatchInfoActivity.class)
                        .putExtra("matchroomID", "matchroom_" + match.getId()).putExtra("MatchList", match);
                return Robolectric.buildActivity(PSimMatchInfoActivity.class, intent).setup().get();
            }
        }
        throw new AssertionError("no match " + matchId + " on the home feed");
    }

    static int count(RecyclerView rv) {
        return rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
    }

    /** Lays the list out so its rows exist as views. */
    static RecyclerView laidOut(RecyclerView rv) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        return rv;
    }

    static View row(RecyclerView rv, int position) {
        return laidOut(rv).findViewHolderForAdapterPosition(position).itemView;
    }

    /** The texts of the list's rows, one string per row. */
    static List<String> rows(RecyclerView rv) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < count(rv); i++) out.add(String.join(" ", texts(row(rv, i))));
        return out;
    }

    /** The texts of the visible text views under view, in layout order. */
    static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) return out;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out;
    }
}
