// Stand-in for the JPush Android SDK (not served in Maven Central): hands a push event to the app's JPushMessageService, as the SDK does when a push arrives.
package cn.jpush.android.service;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.Handler;
import android.os.Looper;

import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.NotificationMessage;

public final class JPushStandIn {

    private static JPushMessageService receiver;

    private JPushStandIn() {
    }

    /** The app's JPushMessageService subclass declared in the manifest (made once), or null. */
    public static synchronized JPushMessageService receiver(Context context) {
        if (receiver != null) return receiver;
        try {
            PackageInfo info = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_SERVICES);
            if (info.services == null) return null;
            for (ServiceInfo service : info.services) {
                Class<?> type;
                try {
                    type = Class.forName(service.name);
                } catch (ClassNotFoundException | LinkageError e) {
                    continue;
                }
                if (JPushMessageService.class.isAssignableFrom(type)) {
                    receiver = (JPushMessageService) type.getDeclaredConstructor().newInstance();
                    return receiver;
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("cannot create the JPushMessageService", e);
        }
        return null;
    }

    public static boolean onRegister(Context context, String registrationId) {
        return dispatch(context, (s, c) -> s.onRegister(c, registrationId));
    }

    public static boolean onMessage(Context context, CustomMessage message) {
        return dispatch(context, (s, c) -> s.onMessage(c, message));
    }

    public static boolean onNotifyMessageArrived(Context context, NotificationMessage message) {
        return dispatch(context, (s, c) -> s.onNotifyMessageArrived(c, message));
    }

    public static boolean onNotifyMessageOpened(Context context, NotificationMessage message) {
        return dispatch(context, (s, c) -> s.onNotifyMessageOpened(c, message));
    }

    private interface Call {
        void on(JPushMessageService service, Context context);
    }

    /** Runs the call on the main thread (now, if already there); false when the app has no receiver. */
    private static boolean dispatch(Context context, Call call) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        JPushMessageService service = receiver(app);
        if (service == null) return false;
        if (Looper.myLooper() == Looper.getMainLooper()) {
            call.on(service, app);
        } else {
            new Handler(Looper.getMainLooper()).post(() -> call.on(service, app));
        }
        return true;
    }
}
