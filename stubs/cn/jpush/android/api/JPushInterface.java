// Stand-in for the JPush Android SDK (not served in Maven Central): the SDK's entry point. init registers
// the device with the push service, which hands the registration id to the app's JPushMessageService.
package cn.jpush.android.api;

import android.content.Context;

import cn.jpush.android.service.JPushStandIn;

import java.util.UUID;

public final class JPushInterface {

    private JPushInterface() {
    }

    public static void init(Context context) {
        JPushStandIn.onRegister(context, UUID.randomUUID().toString().replace("-", ""));
    }
}
