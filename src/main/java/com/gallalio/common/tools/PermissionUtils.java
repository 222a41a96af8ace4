/*
 * Asks the user for Android runtime permissions through custom dialogs and reports the outcome
 * through a CheckCallBack. Below Android M, checkPermission agrees at once; otherwise checkPer
 * tests each permission and sends WRITE_SETTINGS to the system write-settings screen. For other
 * missing permissions it asks RxPermissionsUtils whether a rationale applies, and then shows
 * either denyDialog, which leads to the app details page, or mPermissionDialog, which requests the
 * permissions. Both dialogs are static fields shared by every call, and both are shown on
 * PsimActivityManager's current activity, which must be a FragmentActivity for the cast to
 * succeed.
 */
package com.gallalio.common.tools;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import com.gallalio.common.base.PermissionDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class PermissionUtils {

    /**
     * The single request dialog; showPermissionDialog returns early while it is showing, so a
     * second call in that time gets no dialog and its callback is never invoked.
     */
    private static PermissionDialog mPermissionDialog;

    /**
     * 检测权限框
     */
    private static PermissionDialog denyDialog;
    /**
     * setting页面
     */
    public static final int REQUEST_SYS_SETTING_PAGE = 66666;

    /**
     * onAgreen fires when every checked permission is granted; onDenied receives true only when
     * the user cancels denyDialog, and false from every path through the request dialog.
     */
    public interface CheckCallBack {
        /**
         * 同意
         */
        void onAgreen();

        /**
         * 拒绝
         */
        void onDenied(boolean isActDestroy);
    }

    /**
     * 检查App所需要的权限
     *
     * @param rationale 如果没有授权，当前activity是否显示提示框
     */
    public static void checkPermission(boolean rationale, String message, CheckCallBack back, String... permission) {
        // Before M, permissions are granted at install time, so there is nothing to ask at
        // runtime.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            checkPer(rationale, message, back, permission);
        } else {
            back.onAgreen();
        }

    }

    @SuppressLint("CheckResult")
    private static void checkPer(boolean rationale, String message, CheckCallBack back, String... permission) {
        // The loop keeps allGranted as the AND of isGranted for every permission it has seen so far.
        RxPermissionsUtils rxPermissions = new RxPermissionsUtils("checkPer");
        boolean allGranted = true;
        for (String p : permission) {
            // If WRITE_SETTINGS appears anywhere in the list and the app cannot write settings yet,
            // only that permission is handled, and the method returns before the others are
            // requested. If it already can, WRITE_SETTINGS is skipped and the others are checked.
            if (TextUtils.equals(p, Manifest.permission.WRITE_SETTINGS)) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (!Settings.System.canWrite(PsimActivityManager.getAppManager().currentActivity())) {
                        showPermissionDialog(permission, true, back, message);
                        return;
                    }
                } else {
                    if (allGranted == false) {
                        showPermissionDialog(permission, true, back, message);
                        return;
                    }
                }
                continue;
            }
            allGranted = allGranted && rxPermissions.isGranted(p);
        }

        if (!allGranted) {
            // The dialog that leads to settings is used only when the rationale check emits true
            // and the caller passed rationale=true; in every other case, including an error, the
            // request dialog is offered instead.
            rxPermissions.shouldShowRequestPermissionRationale(PsimActivityManager.getAppManager().currentActivity(), permission).subscribe(rationaleValid -> {
                        Log.e("test", "rxPermissions. deny before " + rationaleValid);
                        if (rationaleValid && rationale) {
                            // A dialog that is still showing is dismissed before the static field
                            // is overwritten, so it is not left on screen without a reference.
                            if (denyDialog != null && denyDialog.isShowing()) {
                                denyDialog.dismiss();
                            }
                            denyDialog = new PermissionDialog.Builder()
                                    .setMessage(message + "\n\n可在应用设置中手动开启权限")
                                    .setConfirmBtn(v1 -> {
                                        closePermissionDialog();
                                        // The "package:" URI opens the details page of this app
                                        // rather than the generic settings list.
                                        Uri packageURI = Uri.parse("package:" + PsimActivityManager.getAppManager().currentActivity().getPackageName());
                                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                                        // No callback is invoked on this path; the result arrives
                                        // in the current activity's onActivityResult with
                                        // REQUEST_SYS_SETTING_PAGE, where the caller has to check
                                        // the permissions again.
                                        PsimActivityManager.getAppManager().currentActivity().startActivityForResult(intent, REQUEST_SYS_SETTING_PAGE);
                                    }, "去设置")
                                    .setCancelBtn(v -> {
                                        closePermissionDialog();
                                        back.onDenied(true);
                                    }, "下次再说").build();
                            denyDialog.show(((FragmentActivity) PsimActivityManager.getAppManager().currentActivity()).getSupportFragmentManager()
                            );
                        } else {
                            showPermissionDialog(permission, false, back, message);
                        }
                    }, throwable -> {
                        if (throwable != null) {
                            Log.e("test", "rxPermissions. err " + throwable.getMessage());
                        }

                        showPermissionDialog(permission, false, back, message);
                    }
            );
        } else {
            // Also reached when the list is empty or holds only a WRITE_SETTINGS that is already
            // writable.
            back.onAgreen();
        }
    }

    /**
     * 关闭权限框
     */
    private static void closePermissionDialog() {
        // Closes whichever of the two dialogs is showing, so every button handler can call it
        // without knowing which dialog it belongs to.
        if (mPermissionDialog != null && mPermissionDialog.isShowing()) {
            mPermissionDialog.dismiss();
        }
        if (denyDialog != null && denyDialog.isShowing()) {
            denyDialog.dismiss();
        }
    }

    /**
     * 窗口权限检查
     */
    private static void showPermissionDialog(String[] permission, boolean isWriteSettings, CheckCallBack back, String message) {
        if (mPermissionDialog != null && mPermissionDialog.isShowing()) {
            return;
        }

        // Created here so the confirm handler below can capture it and use it after the dialog is
        // gone.
        RxPermissionsUtils rxPermissions = new RxPermissionsUtils("showPermissionDialog");

        mPermissionDialog = new PermissionDialog.Builder()
                .setCancelAble(true)
                .setCancelBtn(view -> {
                    closePermissionDialog();
                    back.onDenied(false);
                }, "下次再说")
                .setConfirmBtn(view -> {
                    closePermissionDialog();
                    // For WRITE_SETTINGS the system settings screen is opened instead of a runtime
                    // request; no callback fires, and the result comes back through the current
                    // activity's onActivityResult.
                    if (isWriteSettings) {
                        Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:" + PsimActivityManager.getAppManager().currentActivity().getPackageName()));
                        PsimActivityManager.getAppManager().currentActivity().startActivityForResult(intent, 111);
                    } else {
                        rxPermissions.request(permission)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .doOnError(throwable -> {
                                    if (throwable != null) {
                                        throwable.printStackTrace();
                                    }
                                })
                                .subscribe(granted -> {
                                    // One boolean decides between onAgreen and onDenied(false); a
                                    // stream error also ends in onDenied(false).
                                    if (granted) {
                                        back.onAgreen();
                                    } else {
                                        back.onDenied(false);
                                    }
                                }, throwable -> back.onDenied(false));
                    }
                }, "去授权")
                .setMessage(message)
                .build();
        mPermissionDialog.show(((FragmentActivity) PsimActivityManager.getAppManager().currentActivity()).getSupportFragmentManager()
        );
    }
}
