/*
 * A headless fragment that connects permission requests to RxJava by holding one PublishSubject
 * per pending permission. A requester registers a subject for each name, then calls
 * requestPermissions; the framework's result for request code 42 then emits a Permission with the
 * name, whether it was granted and the rationale flag into each subject, which is then completed
 * and removed. setRetainInstance keeps this map alive across configuration changes, so results
 * that arrive after a rotation still find their subjects.
 */
package com.gallalio.common.tools;

import android.annotation.TargetApi;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.tbruyelle.rxpermissions2.Permission;

import io.reactivex.subjects.PublishSubject;

import java.util.HashMap;
import java.util.Map;

/**
 * 权限请求辅助Fragment
 */
public class RxPermissionsFragment extends Fragment {

    /**
     * Keyed by permission name; registering the same name again replaces the earlier subject,
     * whose subscribers then never receive a result.
     */
    private Map<String, PublishSubject<Permission>> mSubjects = new HashMap<>();

    public boolean containsByPermission(@NonNull String permission) {
        return mSubjects.containsKey(permission);
    }

    public PublishSubject getSubjectByPermission(@NonNull String permission) {
        return mSubjects.get(permission);
    }

    public void setSubjectForPermission(@NonNull String permission, @NonNull PublishSubject<Permission> subject) {
        mSubjects.put(permission, subject);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //配置变化时保留实例，不重新创建
        setRetainInstance(true);
    }

    @TargetApi(Build.VERSION_CODES.M)
    void requestPermissions(@NonNull String[] permissions) {
        // The code 42 must match the check in onRequestPermissionsResult; results with any other
        // code are ignored.
        requestPermissions(permissions, 42);
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 42) {
            // These flags are read after the user has answered, so they describe the state after
            // this request.
            boolean[] shouldShowRequestPermissionRationale = new boolean[permissions.length];
            for (int i = 0; i < permissions.length; i++) {
                shouldShowRequestPermissionRationale[i] = shouldShowRequestPermissionRationale(permissions[i]);
            }
            onRequestPermissionsResult(permissions, grantResults, shouldShowRequestPermissionRationale);
        }
    }

    void onRequestPermissionsResult(String permissions[], int[] grantResults, boolean[] shouldShowRequestPermissionRationale) {
        for (int i = 0, size = permissions.length; i < size; i++) {
            PublishSubject<Permission> subject = mSubjects.get(permissions[i]);
            if (subject == null) {
                // No subject found
                Log.e("RxPermissions", "RxPermissions.onRequestPermissionsResult invoked but didn't find the corresponding permission request.");
                // Returning here stops at the first unknown name, so any later permissions in the
                // same result are neither emitted nor removed from the map.
                return;
            }
            // The entry is removed before emitting, so a subscriber that reacts by registering a
            // new request for the same permission keeps its new subject.
            mSubjects.remove(permissions[i]);
            boolean granted = grantResults[i] == PackageManager.PERMISSION_GRANTED;
            subject.onNext(new Permission(permissions[i], granted, shouldShowRequestPermissionRationale[i]));
            // Completing here means each subject delivers exactly one Permission and then ends.
            subject.onComplete();
        }
    }
}
