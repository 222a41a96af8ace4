/*
 * Checks that start-up loads and stores the app config, and that phone login stores the user and
 * adds the token to later requests. Each test gets a server from TestApi.start in setUp and stops
 * it in tearDown. TestApi.launch runs after the server is up, and the config test asserts that
 * launch alone filled the stored config. The login helper fills the phone field, taps the code
 * button, fills the code field and taps login, in that order, reading the sent code back from the
 * server. The last test points requests at its own HttpServer through the psim.api.base system
 * property so it can see the raw form body.
 */
package com.gallalio.simple.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.blankj.utilcode.util.SPUtils;
import com.gallalio.common.model.PSimUserRegist;
import com.gallalio.simple.R;
import com.gallalio.simple.TestApi;
import com.gallalio.simple.model.PSimHomeModel;
import com.gallalio.simple.model.entity.PSimBaseResponse;
import com.gallalio.simple.ui.act.PSimPhoneLoginActivity;
import com.gallalio.simple.util.PsimUserInstance;
import com.gallalio.standin.ApiStandIn;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;

import okhttp3.FormBody;

/** J1 (config at start) and J2 (phone login), and the request's common params. */
@RunWith(RobolectricTestRunner.class)
public class DataPathTest {

    /**
     * An eleven-digit number used for the good-code and wrong-code logins. The ten-digit case in
     * the refusal test is this number without its last digit.
     */
    private static final String PHONE = "13800000001";
    /**
     * Set in setUp and stopped in tearDown. Its lastCodeFor is how the tests learn which code the
     * app asked the server for.
     */
    private ApiStandIn server;

    @Before
    public void setUp() {
        server = TestApi.start();
        TestApi.launch();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Returns as soon as login is tapped, without waiting for the result, so callers poll for the
     * outcome. A null code means the code the server recorded for the phone is used. That only
     * finds a code when sendCode is true, because otherwise no request was made.
     */
    private PSimPhoneLoginActivity login(String phone, boolean sendCode, String code) {
        PSimPhoneLoginActivity activity = Robolectric.buildActivity(PSimPhoneLoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_phone)).setText(phone);
        if (sendCode) {
            activity.findViewById(R.id.tv_get_code).performClick();
            // Without this poll the code field below could be filled before the request reaches
            // the server, while lastCodeFor is still null.
            TestApi.waitFor(() -> server.lastCodeFor(phone) != null);
        }
        ((EditText) activity.findViewById(R.id.et_code)).setText(code == null ? server.lastCodeFor(phone) : code);
        activity.findViewById(R.id.tv_login).performClick();
        return activity;
    }

    @Test
    public void startLoadsAndSavesTheConfig() {
        // Covers both copies of the config: the raw string stored under "PSimUserConfig" and the
        // parsed object held by PsimUserInstance.
        assertTrue(SPUtils.getInstance().getString("PSimUserConfig").contains("site_domain"));
        assertFalse(PsimUserInstance.getInstance().getUserConfig().getConfig().getSite_domain().isEmpty());
    }

    @Test
    public void codeThenLoginStoresUserAndNextRequestCarriesToken() {
        assertFalse(PsimUserInstance.getInstance().visitorIsLogin());
        // At launch the visitor is not logged in and the first activity started is the phone login
        // screen. resolveActivity shows that the activity is declared, so the intent could really
        // be opened.
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PSimPhoneLoginActivity.class.getName(), opened.getComponent().getClassName());
        assertNotNull(RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(opened, 0));
        PSimPhoneLoginActivity activity = login(PHONE, true, null);
        // The login activity finishes itself after a successful login, and that is the signal that
        // the user has been stored.
        TestApi.waitFor(activity::isFinishing);
        PSimUserRegist user = PsimUserInstance.getInstance().getUserinfo();
        assertFalse(user.getToken().isEmpty());
        assertTrue(SPUtils.getInstance().getString("USER_REGIST").contains(user.getToken()));
        // A request built with an empty form still gets status 0 and this user's id back. So the
        // model adds the logged-in user's token by itself.
        PSimBaseResponse<PSimUserRegist> info = new PSimHomeModel().getUserInfo(new FormBody.Builder().build()).blockingFirst();
        assertEquals(0, info.getStatus());
        assertEquals(user.getId(), info.getData().getId());
    }

    @Test
    public void wrongCodeShowsServerMessageAndStoresNoUser() {
        // "000000" is used as a code the server rejects. Only a non-empty toast is required, so
        // any server message passes.
        login(PHONE, true, "000000");
        TestApi.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertFalse(ShadowToast.getTextOfLatestToast().isEmpty());
        // After the failed login the user info keeps id "0", and SPUtils returns "" for the
        // USER_REGIST key, meaning nothing was saved.
        assertEquals("0", PsimUserInstance.getInstance().getUserinfo().getId());
        assertEquals("", SPUtils.getInstance().getString("USER_REGIST"));
    }

    @Test
    public void emptyOrTenDigitPhoneIsRefusedBeforeAnyRequest() {
        // Both phones are refused on the client side. The exact toast is checked right after the
        // click with no wait, and the server has recorded no code for either phone.
        for (String phone : new String[]{"", "1380000000"}) {
            PSimPhoneLoginActivity activity = Robolectric.buildActivity(PSimPhoneLoginActivity.class).setup().get();
            ((EditText) activity.findViewById(R.id.et_phone)).setText(phone);
            activity.findViewById(R.id.tv_get_code).performClick();
            assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
            assertNull(server.lastCodeFor(phone));
        }
    }

    @Test
    public void requestWithoutLoginCarriesNoToken() throws Exception {
        StringBuilder form = new StringBuilder();
        // Port 0 lets the system pick a free port, which is read back through getAddress to build
        // the base URL.
        HttpServer capture = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Appends each request body to form and answers with status 0 and null data, so the
        // model's call completes normally.
        capture.createContext("/", exchange -> {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            exchange.getRequestBody().transferTo(body);
            form.append(body.toString("UTF-8"));
            byte[] answer = "{\"status\":0,\"msg\":\"\",\"data\":null}".getBytes();
            exchange.sendResponseHeaders(200, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        capture.start();
        // Sends the app's requests to the capture server for the call below.
        System.setProperty("psim.api.base", "http://127.0.0.1:" + capture.getAddress().getPort() + "/");
        try {
            // blockingFirst waits for the reply, so form is already filled before the server stops
            // and the asserts run.
            new PSimHomeModel().getUserInfo(new FormBody.Builder().build()).blockingFirst();
        } finally {
            capture.stop(0);
        }
        // With no login, the common params still include platform=2 but contain no token or uid
        // field.
        assertTrue(form.toString().contains("platform=2"));
        assertFalse(form.toString().contains("token="));
        assertFalse(form.toString().contains("uid="));
    }
}
