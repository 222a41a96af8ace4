/*
 * Exercises PermissionUtils.checkPermission for the storage permissions from a running home
 * activity, and exercises FloatPermissionDialog. Each check idles the main looper so that the
 * dialog tagged PermissionDialog is committed before the test reads it. answerRequest confirms
 * that dialog, waits until the RxPermissionsFragment listens for the answer, then delivers a grant
 * or denial and sets the rationale flag as the system would. The callback records each outcome as
 * a string in results, so each test compares the exact sequence of answers.
 */
package com.gallalio.simple.push;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.widget.TextView;

import com.gallalio.common.tools.PSimUtils;
import com.gallalio.common.tools.PermissionUtils;
import com.gallalio.common.tools.RxPermissionsFragment;
import com.gallalio.simple.R;
import com.gallalio.simple.TestApi;
import com.gallalio.simple.dialog.FloatPermissionDialog;
import com.gallalio.simple.ui.act.PSimHomeActivity;
import com.gallalio.simple.util.PsimUserInstance;
import com.gallalio.standin.ApiStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import androidx.fragment.app.DialogFragment;

/** J31: PermissionUtils asking for storage from the started app (as the chat does before sending an image), and the floating-window prompt. */
@RunWith(RobolectricTestRunner.class)
public class PermissionTest {

    private static final String MSG = "请求存储权限用于发送图片消息";
    /**
     * The permissions every storage check asks for; answerRequest expects the system request to
     * list exactly these.
     */
    private final String[] STORAGE = PSimUtils.getStoragePermi();
    private ApiStandIn server;
    private ActivityController<PSimHomeActivity> launcher;
    private PSimHomeActivity home;
    private final List<String> results = new ArrayList<>();
    /**
     * Records an agreement as "agreed" and a denial as "denied" followed by the callback's
     * isActDestroy flag.
     */
    private final PermissionUtils.CheckCallBack back = new PermissionUtils.CheckCallBack() {
        @Override
        public void onAgreen() {
            results.add("agreed");
        }

        @Override
        public void onDenied(boolean isActDestroy) {
            results.add("denied " + isActDestroy);
        }
    };

    @Before
    public void setUp() {
        server = TestApi.start();
        launcher = Robolectric.buildActivity(PSimHomeActivity.class).setup();
        home = launcher.get();
        // Setup waits until the app config has loaded, so the home activity is fully started
        // before any check.
        TestApi.waitFor(() -> PsimUserInstance.config != null);
    }

    @After
    public void tearDown() {
        launcher.destroy();
        server.stop();
    }

    private void check(boolean rationale) {
        // The first argument chooses whether a rationale case may lead to the settings dialog; the
        // tests compare true and false.
        PermissionUtils.checkPermission(rationale, MSG, back, STORAGE);
        ShadowLooper.idleMainLooper();
    }

    private DialogFragment dialog() {
        // Returns null when no permission dialog is attached.
        return (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("PermissionDialog");
    }

    private String text(int id) {
        return ((TextView) dialog().requireView().findViewById(id)).getText().toString();
    }

    private void tap(int id) {
        dialog().requireView().findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Confirms the request dialog and answers the system request as the user would. */
    private void answerRequest(boolean grant, boolean rationaleAfter) {
        assertEquals("去授权", text(R.id.tv_confirm));
        tap(R.id.tv_confirm);
        // Tapping confirm makes a system permission request, which the shadow records so the test
        // can check its permissions and reuse its request code.
        ShadowActivity.PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
        assertArrayEquals(STORAGE, request.requestedPermissions);
        RxPermissionsFragment fragment = (RxPermissionsFragment) home.getSupportFragmentManager().findFragmentByTag("showPermissionDialog");
        // the answer is listened for on an io thread; wait until it listens
        TestApi.waitFor(() -> fragment.getSubjectByPermission(STORAGE[0]).hasObservers());
        if (grant) {
            // Granting in the shadow application makes a later check find the permission already
            // held.
            shadowOf(home.getApplication()).grantPermissions(STORAGE);
        }
        // Sets what shouldShowRequestPermissionRationale will report after the answer;
        // PermissionUtils uses it to decide how to treat a denial.
        shadowOf(home.getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE[0], rationaleAfter);
        int[] grants = new int[STORAGE.length];
        Arrays.fill(grants, grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        // Delivers the answer to the activity with the captured request code, as the system would,
        // with one result per permission.
        home.onRequestPermissionsResult(request.requestCode, STORAGE, grants);
        TestApi.waitFor(() -> !results.isEmpty());
    }

    @Test
    public void storageAskedThenGrantedAgrees() {
        check(true);
        assertEquals(MSG, text(R.id.tv_permission_message));
        answerRequest(true, false);
        assertEquals(List.of("agreed"), results);
        // After agreement the dialog is gone or no longer added.
        assertFalse(dialog() != null && dialog().isAdded());
        // asked again once granted: agreed at once, no dialog
        results.clear();
        check(true);
        assertEquals(List.of("agreed"), results);
        assertNull(dialog());
    }

    @Test
    public void deniedShowsRationaleThenSettingsOrMaybeLater() {
        check(true);
        answerRequest(false, true);
        // A denial while a rationale may still be shown reports false.
        assertEquals(List.of("denied false"), results);

        // asked again after a denial: the dialog sends to the app's settings page
        results.clear();
        check(true);
        // With the rationale flag set after a denial, the message gains a settings hint and the
        // cancel button takes its own text.
        assertEquals(MSG + "\n\n可在应用设置中手动开启权限", text(R.id.tv_permission_message));
        assertEquals("下次再说", text(R.id.tv_cancel));
        tap(R.id.tv_confirm);
        // Confirming opens the app's details settings page for result with
        // PermissionUtils.REQUEST_SYS_SETTING_PAGE, and reports nothing yet.
        ShadowActivity.IntentForResult settings = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.intent.getAction());
        assertEquals(Uri.parse("package:" + home.getPackageName()), settings.intent.getData());
        assertEquals(PermissionUtils.REQUEST_SYS_SETTING_PAGE, settings.requestCode);
        assertTrue(results.isEmpty());

        // "maybe later" reports the denial from the settings dialog
        check(true);
        tap(R.id.tv_cancel);
        // Cancelling the settings dialog reports true.
        assertEquals(List.of("denied true"), results);
    }

    @Test
    public void withoutRationaleFlagOrDeniedForGoodTheRequestDialogAsksAgain() {
        shadowOf(home.getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE[0], true);
        // With false passed in, the plain request dialog appears even though the rationale flag is
        // set.
        check(false);
        assertEquals(MSG, text(R.id.tv_permission_message));
        tap(R.id.tv_cancel);
        assertEquals(List.of("denied false"), results);

        // denied for good (no rationale any more): asked through the request dialog, the system refuses
        results.clear();
        shadowOf(home.getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE[0], false);
        // With the rationale flag cleared, the request dialog is shown and the refused system
        // request reports false.
        check(true);
        answerRequest(false, false);
        assertEquals(List.of("denied false"), results);
    }

    @Test
    public void writeSettingsAlreadyAllowedGoesOnToTheOtherPermissions() {
        shadowOf(home.getApplication()).grantPermissions(STORAGE);
        // WRITE_SETTINGS comes first and storage is already granted, so the check agrees with no
        // dialog and no system request.
        PermissionUtils.checkPermission(true, MSG, back, Manifest.permission.WRITE_SETTINGS, STORAGE[0]);
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("agreed"), results);
    }

    @Test
    public void secondCheckWhileRequestDialogIsOpenIsDropped() {
        check(true);
        DialogFragment first = dialog();
        // The second call finds the request dialog already open, so the same instance stays and
        // exactly one DialogFragment is attached.
        check(true);
        assertEquals(first, dialog());
        assertEquals(1, home.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof DialogFragment).count());
    }

    @Test
    public void floatPermissionDialogConfirmsAndReportsDismiss() {
        List<String> seen = new ArrayList<>();
        FloatPermissionDialog dialog = new FloatPermissionDialog.Builder()
                .setConfirmBtn(v -> seen.add("confirm"))
                .setOnDismissListener(() -> seen.add("dismiss"))
                .build();
        dialog.show(home.getSupportFragmentManager(), "float");
        ShadowLooper.idleMainLooper();
        // Confirm runs its listener but leaves the dialog added; only the close button dismisses
        // it and triggers the dismiss listener.
        dialog.requireView().findViewById(R.id.tv_confirm).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("confirm"), seen);
        assertTrue(dialog.isAdded());
        dialog.requireView().findViewById(R.id.rl_close).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("confirm", "dismiss"), seen);
        assertFalse(dialog.isAdded());
    }
}
