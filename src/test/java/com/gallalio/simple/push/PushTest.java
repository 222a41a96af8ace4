/*
 * Feeds notifications and custom messages to the app's push receiver through JPushStandIn and
 * checks what the app stores, broadcasts and starts. An arrived notification is kept in PsimApp's
 * jpushMsg map by message id and saved to SPUtils under jpushMsg. Opening it removes the entry and
 * starts the home activity with the message in an extra. The tests then build that home activity
 * from the captured intent. They check which screen it starts next, which depends on the extras'
 * Action and on whether a user is logged in.
 */
package com.gallalio.simple.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.SPUtils;
import com.gallalio.common.model.PSimHotLive;
import com.gallalio.simple.R;
import com.gallalio.simple.TestApi;
import com.gallalio.simple.base.PsimApp;
import com.gallalio.simple.model.entity.PSimMatchList;
import com.gallalio.simple.ui.act.PSimHomeActivity;
import com.gallalio.simple.ui.act.PSimMatchInfoActivity;
import com.gallalio.simple.ui.act.PSimPhoneLoginActivity;
import com.gallalio.simple.ui.act.PSimPlayerActivity;
import com.gallalio.simple.util.PsimUserInstance;
import com.gallalio.standin.ApiStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushStandIn;

/** J29: pushes handed to the app's receiver (declared in the manifest) as the JPush service does. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    private ApiStandIn server;
    private Application app;
    private ActivityController<PSimHomeActivity> launcher;
    private PSimHomeActivity home;

    @Before
    public void setUp() {
        server = TestApi.start();
        app = RuntimeEnvironment.getApplication();
        launcher = Robolectric.buildActivity(PSimHomeActivity.class).setup();
        home = launcher.get();
        // Waits for the app config so the home activity has finished starting before any push
        // arrives.
        TestApi.waitFor(() -> PsimUserInstance.config != null);
    }

    @After
    public void tearDown() {
        launcher.destroy();
        server.stop();
    }

    /** The launcher the tap opens, started with the tap's intent; its config loaded. */
    private PSimHomeActivity tap(NotificationMessage msg) {
        // Opening the message starts the home activity from the application context; that intent
        // is captured from home's shadow and used to build a second home activity.
        JPushStandIn.onNotifyMessageOpened(app, msg);
        Intent open = shadowOf(home).getNextStartedActivity();
        PSimHomeActivity opened = Robolectric.buildActivity(PSimHomeActivity.class, open).setup().get();
        // The wait ends once the home tab has a click listener; the caller then reads the
        // activities this new launcher starts.
        TestApi.waitFor(() -> opened.findViewById(R.id.tv_tab_home).hasOnClickListeners());
        return opened;
    }

    @Test
    public void notificationIsStoredAndItsTapOpensTheLiveItNames() {
        TestApi.login(server, "13800000001");
        String extras = "{\"Action\":\"AnchorStartLiveMessage\",\"liveid\":\"501\",\"anchorid\":\"20001\"}";
        NotificationMessage msg = new NotificationMessage("m1", extras);
        // Arrival returns true, stores the raw extras under the id m1 and saves the map to
        // preferences.
        assertTrue(JPushStandIn.onNotifyMessageArrived(app, msg));
        assertEquals(extras, PsimApp.getsInstance().jpushMsg.get("m1"));
        assertTrue(SPUtils.getInstance().getString("jpushMsg").contains("m1"));

        JPushStandIn.onNotifyMessageOpened(app, msg);
        // Opening removes the entry, and the saved map becomes an empty JSON object.
        assertTrue(PsimApp.getsInstance().jpushMsg.isEmpty());
        assertEquals("{}", SPUtils.getInstance().getString("jpushMsg"));
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(PSimHomeActivity.class.getName(), open.getComponent().getClassName());
        // The intent is started from the application context, which Android allows only with
        // FLAG_ACTIVITY_NEW_TASK.
        assertTrue((open.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // The extra psim_JMessageExtra is JSON whose n_extras field holds the original extras
        // string.
        assertEquals(extras, JSON.parseObject(open.getStringExtra("psim_JMessageExtra")).getString("n_extras"));

        PSimHomeActivity opened = Robolectric.buildActivity(PSimHomeActivity.class, open).setup().get();
        TestApi.waitFor(() -> opened.findViewById(R.id.tv_tab_home).hasOnClickListeners());
        Intent room = shadowOf(opened).getNextStartedActivity();
        assertEquals(PSimPlayerActivity.class.getName(), room.getComponent().getClassName());
        // The live's id and anchor id come from the liveid and anchorid in the push extras.
        PSimHotLive live = (PSimHotLive) room.getSerializableExtra("studio_info");
        assertEquals("501", live.getLiveid());
        assertEquals("20001", live.getAnchorid());
    }

    @Test
    public void matchPushTappedLoggedOutOpensTheMatchRoomAfterTheLoginAndOtherKindsOnlyTheLauncher() {
        String extras = "{\"Action\":\"RaceStartLiveMessage\",\"id\":\"9001\"}";
        JPushStandIn.onNotifyMessageArrived(app, new NotificationMessage("m3", extras));
        PSimHomeActivity opened = tap(new NotificationMessage("m3", extras));
        // With no user logged in, the launcher opened for a match push starts the phone login
        // first.
        assertEquals(PSimPhoneLoginActivity.class.getName(), shadowOf(opened).getNextStartedActivity().getComponent().getClassName());

        TestApi.login(server, "13800000001");
        // After the login the same launcher goes on to the match room, whose room id is matchroom_
        // followed by the push's id.
        Intent room = shadowOf(opened).getNextStartedActivity();
        assertEquals(PSimMatchInfoActivity.class.getName(), room.getComponent().getClassName());
        assertEquals("matchroom_9001", room.getStringExtra("matchroomID"));
        assertEquals("9001", ((PSimMatchList) room.getSerializableExtra("MatchList")).getId());

        opened = tap(new NotificationMessage("m4", "{\"Action\":\"clearChatList\"}"));
        // The clearChatList action opens only the launcher, which starts nothing further.
        assertNull(shadowOf(opened).getNextStartedActivity());
    }

    @Test
    public void openedNotificationWithoutExtrasOpensNothing() {
        // With empty extras, arrival stores nothing and opening starts no activity.
        NotificationMessage msg = new NotificationMessage("m2", "");
        JPushStandIn.onNotifyMessageArrived(app, msg);
        JPushStandIn.onNotifyMessageOpened(app, msg);
        assertTrue(PsimApp.getsInstance().jpushMsg.isEmpty());
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void pushRegistersAtStartAndCustomMessagesAreBroadcast() {
        JPushStandIn.onMessage(app, new CustomMessage("c1", "{\"Action\":\"reloadPubConfig\"}"));
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        // The Register broadcast comes first, before the custom message. The custom message is
        // broadcast next, carrying its raw content in the msg extra.
        assertEquals("com.gallalio.simple.Register", sent.get(0).getAction());
        assertEquals("com.tk.newlive.message", sent.get(1).getAction());
        assertEquals("{\"Action\":\"reloadPubConfig\"}", sent.get(1).getStringExtra("msg"));
    }
}
