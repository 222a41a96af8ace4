package com.gallalio.simple;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.gallalio.simple.base.PsimApp;
import androidx.fragment.app.Fragment;

import com.gallalio.simple.ui.act.PSimHomeActivity;
import com.gallalio.simple.ui.fragment.HomeFragment;
import com.gallalio.simple.ui.fragment.PSimMyFragment;
import com.gallalio.simple.util.PsimUserInstance;
import com.gallalio.standin.ApiStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    private ApiStandIn server;

    @Before
    public void setUp() {
        // Resets static app state and points the app at the new server; this has to happen before
        // any activity is built.
        server = TestApi.start();
    }

    @After
    public void tearDown() {
        // Stops this test's server so the next test starts its own.
        server.stop();
    }

    @Test
    public void appStartsFromManifestLoadsConfigAndShowsFiveTabs() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof PsimApp);
        PSimHomeActivity home = Robolectric.buildActivity(PSimHomeActivity.class).setup().get();
        // The config arrives on another thread; waitFor runs the main looper until it is set,
        // failing after 10 seconds.
        TestApi.waitFor(() -> PsimUserInstance.config != null);
        assertTrue(PsimApp.site_h5_prep_domain.startsWith("http://127.0.0.1:"));
        int[] ids = {R.id.tv_tab_home, R.id.tv_tab_video, R.id.tv_tab_follow, R.id.tv_tab_message, R.id.tv_tab_my};
        String[] labels = {"首页", "短视频", "关注", "消息", "我的"};
        for (int i = 0; i < ids.length; i++) {
            assertEquals(labels[i], ((TextView) home.findViewById(ids[i])).getText().toString());
        }
        assertTrue(home.getSupportFragmentManager().findFragmentByTag("tab0") instanceof HomeFragment);
        home.findViewById(R.id.tv_tab_my).performClick();
        // The fragment for the fifth tab is looked up under the tag "tab3".
        Fragment me = home.getSupportFragmentManager().findFragmentByTag("tab3");
        assertTrue(me instanceof PSimMyFragment && me.isVisible());
        assertFalse(home.getSupportFragmentManager().findFragmentByTag("tab0").isVisible());
        // The tapped tab's label must now have the selected colour.
        assertEquals(home.getResources().getColor(R.color.color_race_tab_select), ((TextView) home.findViewById(R.id.tv_tab_my)).getCurrentTextColor());
    }
}
