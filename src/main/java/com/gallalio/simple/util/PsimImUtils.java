package com.gallalio.simple.util;

import android.os.Looper;

import androidx.lifecycle.MutableLiveData;

import com.gallalio.simple.base.PsimApp;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMFriendInfo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMUserStatus;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Refreshes the IM data the screens observe: PsimApp.friendsList and PsimApp.userStatusList.
 * Each list handed out is a new, modifiable ArrayList. Errors leave the old value.
 */
public class PsimImUtils {

    /**
     * Reads the friend list (with remarks) into PsimApp.friendsList.
     */
    public static void getFriends() {
        V2TIMManager.getFriendshipManager().getFriendList(new V2TIMValueCallback<List<V2TIMFriendInfo>>() {
            @Override
            public void onSuccess(List<V2TIMFriendInfo> friends) {
                publish(PsimApp.friendsList, friends == null ? new ArrayList<>() : new ArrayList<>(friends));
            }

            @Override
            public void onError(int code, String desc) {
            }
        });
    }

    /**
     * Reads the online status of ids into PsimApp.userStatusList and subscribes to their changes
     * (the screens unsubscribe when they close).
     */
    public static void getUserStatus(List<String> ids) {
        if (ids == null || ids.isEmpty()) {
            return;
        }
        List<String> userIds = new ArrayList<>(ids);
        V2TIMManager.getInstance().getUserStatus(userIds, new V2TIMValueCallback<List<V2TIMUserStatus>>() {
            @Override
            public void onSuccess(List<V2TIMUserStatus> statuses) {
                publish(PsimApp.userStatusList, statuses == null ? new ArrayList<>() : new ArrayList<>(statuses));
            }

            @Override
            public void onError(int code, String desc) {
            }
        });
        V2TIMManager.getInstance().subscribeUserStatus(userIds, new V2TIMCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(int code, String desc) {
            }
        });
    }

    private static <T> void publish(MutableLiveData<T> data, T value) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            data.setValue(value);
        } else {
            data.postValue(value);
        }
    }
}
