/*
 * Tests a match room's quiz tab and team vote against the test server. It then tests the server's
 * vote rules through the same HTTP call the submit dialog makes, and the quiz adapter on its own
 * with a reused row. Every test starts a server, launches the app and logs in user 13800000001,
 * who has 120 coins. Answers are awaited by polling views, dialogs and toasts with
 * TestApi.waitFor.
 */
package com.gallalio.simple.room;

import static com.gallalio.simple.room.RoomTestUser.count;
import static com.gallalio.simple.TestApi.login;
import static com.gallalio.simple.room.RoomTestUser.openMatch;
import static com.gallalio.simple.room.RoomTestUser.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.gallalio.simple.R;
import com.gallalio.simple.TestApi;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gallalio.simple.dialog.PSimQuizSubmitDialog;
import com.gallalio.simple.model.entity.PSimQuiz;
import com.gallalio.simple.ui.adapter.PSimQuizAdapter;
import com.gallalio.simple.ui.act.PSimMatchInfoActivity;
import com.gallalio.simple.util.PsimHttpUtils;
import com.gallalio.simple.util.PsimUserInstance;
import com.gallalio.standin.ApiStandIn;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/** J7: a match room's quizzes, a vote paid from the coins, the team vote; and the vote rules. */
@RunWith(RobolectricTestRunner.class)
public class QuizTest {

    private ApiStandIn server;

    @Before
    public void setUp() {
        server = TestApi.start();
        TestApi.launch();
        login(server, "13800000001");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Text is read through the decor view, so an id anywhere in the activity's window resolves.
     */
    private static String text(PSimMatchInfoActivity room, int id) {
        return text(room.getWindow().getDecorView(), id);
    }

    @Test
    public void matchRoomQuizVoteTakesTheStakeFromTheCoins() {
        PSimMatchInfoActivity room = openMatch("9002");
        assertEquals("0 : 0", text(room, R.id.tv_score));
        assertTrue(text(room, R.id.tv_match_status).endsWith("开赛"));
        assertEquals("皇马", text(room, R.id.tv_vote_home));
        assertEquals("已关注", text(room, R.id.tv_attent_match));

        room.findViewById(R.id.rb_quiz).performClick();
        RecyclerView quizzes = room.findViewById(R.id.rv_quiz);
        TestApi.waitFor(() -> count(quizzes) == 1);
        // Picking the home side on the only quiz opens the submit dialog, which loads the balance
        // and names the side picked.
        row(quizzes, 0).findViewById(R.id.rb_home).performClick();
        TestApi.waitFor(() -> submit(room) != null && text(submit(room).requireView(), R.id.tv_balance).equals("可用金币：120"));
        assertEquals("支持：皇家马德里", text(submit(room).requireView(), R.id.tv_change));
        ((EditText) submit(room).requireView().findViewById(R.id.et_gold)).setText("20");
        submit(room).requireView().findViewById(R.id.tv_submit).performClick();
        TestApi.waitFor(() -> "竞猜成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("100", PsimUserInstance.getInstance().getUserinfo().getGold());
        // the list reloads with the vote: the row takes no second pick
        TestApi.waitFor(() -> !row(quizzes, 0).findViewById(R.id.rb_away).isEnabled());

        // The team vote counts once per user: the first tap adds 1 to the home label and a second
        // tap is refused.
        room.findViewById(R.id.tv_vote_home).performClick();
        TestApi.waitFor(() -> "投票成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("皇马 1", text(room, R.id.tv_vote_home));
        room.findViewById(R.id.tv_vote_home).performClick();
        TestApi.waitFor(() -> "您已经投过票了".equals(ShadowToast.getTextOfLatestToast()));
    }

    private static PSimQuizSubmitDialog submit(PSimMatchInfoActivity room) {
        // The submit dialog is added under the tag PSimQuizAdapter, and this returns null until
        // its view exists.
        PSimQuizSubmitDialog d = (PSimQuizSubmitDialog) room.getSupportFragmentManager().findFragmentByTag("PSimQuizAdapter");
        return d == null || d.getView() == null ? null : d;
    }

    /** The answer's msg ("" on success) of a vote sent as the submit dialog sends it. */
    private static String vote(String quizId, String item, String gold) {
        // The AtomicReference carries the answer from the callback to the test thread. It stays
        // null until the answer arrives, which waitFor polls for.
        AtomicReference<String> msg = new AtomicReference<>();
        PsimHttpUtils.getInstance().voteQuiz(quizId, item, gold, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                com.alibaba.fastjson.JSONObject o = JSON.parseObject(response.body());
                // Status 0 maps to an empty string, and any other status maps to the server's msg.
                msg.set("0".equals(o.getString("status")) ? "" : o.getString("msg"));
            }
        });
        TestApi.waitFor(() -> msg.get() != null);
        return msg.get();
    }

    @Test
    public void voteRefusedAfterItClosesBelowTheLeastStakeWhenShortAndTwice() {
        // Each call checks one rule. q9001 is closed, 5 is below the least stake of 10, and 200
        // exceeds the 120 coins. q9003 refuses draw as an option. A 10-coin draw on q9002
        // succeeds, and only after it can the second q9002 vote be refused as a repeat.
        assertEquals("竞猜已截止", vote("q9001", "home", "20"));
        assertEquals("最少投入10金币", vote("q9002", "away", "5"));
        assertEquals("金币不足，当前金币120", vote("q9002", "away", "200"));
        assertEquals("请选择竞猜选项", vote("q9003", "draw", "20"));
        assertEquals("", vote("q9002", "draw", "10"));
        assertEquals("您已参与过该竞猜", vote("q9002", "home", "10"));
        assertTrue(vote("q9004", "home", "20").contains("截止"));
    }

    @Test
    public void recycledQuizRowTakesTheNextQuizsStageAndVoteAndAQuizWithoutTimeIsShown() {
        // This is Unix seconds one hour ahead, so the first two quizzes are still open.
        String soon = String.valueOf(System.currentTimeMillis() / 1000 + 3600);
        List<PSimQuiz> quizzes = new ArrayList<>();
        // The first quiz already holds the user's home vote, the second has stage group A and
        // round 3, and the third has no match time.
        quizzes.add(JSON.parseObject("{stage_group:'',stage_round:'',match_result:'',match_timestamp:'" + soon + "',user_votes:[{vote_item:'home'}]}", PSimQuiz.class));
        quizzes.add(JSON.parseObject("{stage_group:'A',stage_round:'3',match_result:'',match_timestamp:'" + soon + "'}", PSimQuiz.class));
        quizzes.add(JSON.parseObject("{match_result:'',match_timestamp:''}", PSimQuiz.class));
        PSimQuizAdapter adapter = new PSimQuizAdapter(new ArrayList<>(quizzes), null, "t");
        // The row is inflated in a context themed with AppTheme rather than the bare application
        // context.
        BaseViewHolder row = adapter.onCreateViewHolder(new FrameLayout(new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)), 0);
        adapter.onBindViewHolder(row, 0);
        // Rebinding from the voted quiz to an unvoted one must make the home option clickable
        // again. It must also show the stage group and round that the first quiz left blank.
        adapter.onBindViewHolder(row, 1);
        assertTrue(row.getView(R.id.rb_home).isClickable());
        assertEquals(View.VISIBLE, row.getView(R.id.tv_stage_group).getVisibility());
        assertEquals("第3轮", text(row.itemView, R.id.tv_stage_round));
        assertEquals(View.VISIBLE, row.getView(R.id.tv_stage_round).getVisibility());
        // An empty match time shows the upcoming status text.
        adapter.onBindViewHolder(row, 2);
        assertEquals("即将开始", text(row.itemView, R.id.tv_status_info));
        // This stops the timers the adapter started while binding, so none outlives the test.
        adapter.cancelAllTimers();
    }
}
