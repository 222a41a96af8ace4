package com.gallalio.common.tools;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.blankj.utilcode.util.Utils;
import com.tbruyelle.rxpermissions2.Permission;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

/**
 * Runtime permission requests for the current activity. The requests go through a headless
 * {@link RxPermissionsFragment} added to {@link PsimActivityManager#currentActivity()} under the
 * tag given here, and each permission's answer arrives on that fragment's subject.
 */
public class RxPermissionsUtils {

    private final String tag;

    public RxPermissionsUtils(String tag) {
        this.tag = tag;
    }

    public boolean isGranted(String permission) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        Activity activity = PsimActivityManager.getAppManager().currentActivity();
        Context context = activity != null ? activity : Utils.getApp();
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Emits once: true when every permission is granted, false otherwise. The system request is
     * made now, on the calling (main) thread, for the permissions not yet granted; the answer
     * comes when the user has replied. Fails when there is no current FragmentActivity.
     */
    public Observable<Boolean> request(String... permissions) {
        if (permissions == null || permissions.length == 0) {
            return Observable.error(new IllegalArgumentException("RxPermissionsUtils.request needs at least one permission"));
        }
        List<Observable<Permission>> list = new ArrayList<>(permissions.length);
        List<String> unrequested = new ArrayList<>();
        RxPermissionsFragment fragment = null;
        for (String permission : permissions) {
            if (isGranted(permission)) {
                list.add(Observable.just(new Permission(permission, true, false)));
                continue;
            }
            if (fragment == null) {
                fragment = getFragment();
                if (fragment == null) {
                    return Observable.error(new IllegalStateException("RxPermissionsUtils: no current FragmentActivity"));
                }
            }
            PublishSubject<Permission> subject = fragment.getSubjectByPermission(permission);
            if (subject == null) {
                unrequested.add(permission);
                subject = PublishSubject.create();
                fragment.setSubjectForPermission(permission, subject);
            }
            list.add(subject);
        }
        if (fragment != null && !unrequested.isEmpty()) {
            fragment.requestPermissions(unrequested.toArray(new String[0]));
        }
        return Observable.concat(list)
                .buffer(permissions.length)
                .map(results -> {
                    for (Permission p : results) {
                        if (!p.granted) {
                            return false;
                        }
                    }
                    return !results.isEmpty();
                });
    }

    /**
     * Emits true only when, for every permission not yet granted, the system would show a
     * rationale (the user denied it before without "don't ask again").
     */
    public Observable<Boolean> shouldShowRequestPermissionRationale(Activity activity, String... permissions) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || activity == null) {
            return Observable.just(false);
        }
        for (String permission : permissions) {
            if (!isGranted(permission) && !activity.shouldShowRequestPermissionRationale(permission)) {
                return Observable.just(false);
            }
        }
        return Observable.just(true);
    }

    /**
     * The fragment under this tag in the current activity, added first when missing.
     */
    private RxPermissionsFragment getFragment() {
        Activity activity = PsimActivityManager.getAppManager().currentActivity();
        if (!(activity instanceof FragmentActivity)) {
            return null;
        }
        FragmentManager fm = ((FragmentActivity) activity).getSupportFragmentManager();
        Fragment found = fm.findFragmentByTag(tag);
        if (found instanceof RxPermissionsFragment) {
            return (RxPermissionsFragment) found;
        }
        RxPermissionsFragment fragment = new RxPermissionsFragment();
        fm.beginTransaction().add(fragment, tag).commitNowAllowingStateLoss();
        return fragment;
    }
}
