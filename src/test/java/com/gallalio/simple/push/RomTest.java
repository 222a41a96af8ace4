/*
 * Checks that the auto-start guidance starts a settings screen chosen by the device's maker and
 * gives steps text for that maker. Each test sets the brand through Robolectric's ShadowBuild and
 * asks PsimRomUtils to handle background access for the running home activity. It then reads the
 * intent that was started from the activity's shadow. A fresh server and home activity are built
 * before every test and torn down after it.
 */
package com.gallalio.simple.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.provider.Settings;

import com.gallalio.simple.TestApi;
import com.gallalio.simple.ui.act.PSimHomeActivity;
import com.gallalio.simple.util.PsimRomUtils;
import com.gallalio.standin.ApiStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBuild;

/** J32: the auto-start guidance picks the settings screen and the steps text by the phone's maker. */
@RunWith(RobolectricTestRunner.class)
public class RomTest {

    private ApiStandIn server;
    private ActivityController<PSimHomeActivity> launcher;
    private PSimHomeActivity home;

    @Before
    public void setUp() {
        server = TestApi.start();
        // setup() takes the activity through create, start and resume, so it is a live context for
        // the intent the guidance starts.
        launcher = Robolectric.buildActivity(PSimHomeActivity.class).setup();
        home = launcher.get();
    }

    @After
    public void tearDown() {
        launcher.destroy();
        server.stop();
    }

    /**
     * The brand is set before the call because the utility picks its target from it.
     * getNextStartedActivity takes the next recorded intent off the shadow's queue, so two calls
     * in one test each read their own intent.
     */
    private Intent guide(String brand) {
        ShadowBuild.setBrand(brand);
        PsimRomUtils.skipHandlingBackgroundAccess(home);
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void xiaomiOpensItsAutoStartScreenWithItsSteps() {
        Intent intent = guide("Xiaomi");
        assertEquals(new ComponentName("com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity"), intent.getComponent());
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // getBackgroundAccessSetupSteps takes no argument, so its text follows the brand last set
        // by guide.
        assertEquals("操作步骤：授权管理 -> 自启动管理 -> 允许应用自启动", PsimRomUtils.getBackgroundAccessSetupSteps());
    }

    @Test
    public void honorCountsAsHuaweiAndOtherMakersGetTheCommonSettings() {
        // HONOR is expected to lead to the same startup-manager class as Huawei.
        assertEquals("com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity", guide("HONOR").getComponent().getClassName());
        // A brand with no dedicated screen gets the general Settings action and no component.
        assertEquals(Settings.ACTION_SETTINGS, guide("google").getAction());
        assertEquals("操作步骤：设置 -> 启动管理 -> 允许应用自启动", PsimRomUtils.getBackgroundAccessSetupSteps());
    }

    @Test
    public void oppoWithoutItsSafeCentreAppsFallsBackToTheStartupList() {
        Intent intent = guide("OPPO");
        assertEquals(ComponentName.unflattenFromString("com.oplus.safecenter/.startupapp.view.StartupAppListActivity"), intent.getComponent());
    }
}
