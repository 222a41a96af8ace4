package com.gallalio.common.tools;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.blankj.utilcode.util.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's activity stack. The Application registers {@link #getAppManager()} with
 * registerActivityLifecycleCallbacks; from then on every created activity is pushed and every
 * destroyed one removed, so {@link #currentActivity()} is the most recently created activity
 * still alive.
 */
public class PsimActivityManager implements Application.ActivityLifecycleCallbacks {

    private static final PsimActivityManager instance = new PsimActivityManager();

    private final List<Activity> activityStack = new ArrayList<>();
    private Application application;

    private PsimActivityManager() {
    }

    public static PsimActivityManager getAppManager() {
        return instance;
    }

    /**
     * The top of the stack, skipping activities that are already finishing; null when no activity
     * is alive.
     */
    public synchronized Activity currentActivity() {
        if (activityStack.isEmpty()) {
            return null;
        }
        for (int i = activityStack.size() - 1; i >= 0; i--) {
            if (!activityStack.get(i).isFinishing()) {
                return activityStack.get(i);
            }
        }
        return activityStack.get(activityStack.size() - 1);
    }

    public void startActivity(Class<?> cls) {
        Activity activity = currentActivity();
        Context context = activity != null ? activity : appContext();
        startActivity(new Intent(context, cls));
    }

    /**
     * Starts from the current activity; with none alive it starts from the application context
     * and adds FLAG_ACTIVITY_NEW_TASK, which that context requires.
     */
    public void startActivity(Intent intent) {
        Activity activity = currentActivity();
        if (activity != null) {
            activity.startActivity(intent);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            appContext().startActivity(intent);
        }
    }

    /**
     * Finishes every activity on the stack whose class is not cls.
     */
    public void finishOthersActivity(Class<?> cls) {
        List<Activity> copy;
        synchronized (this) {
            copy = new ArrayList<>(activityStack);
        }
        for (Activity activity : copy) {
            if (activity.getClass() != cls && !activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    private Context appContext() {
        return application != null ? application : Utils.getApp();
    }

    @Override
    public synchronized void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        if (application == null) {
            application = activity.getApplication();
        }
        activityStack.remove(activity);
        activityStack.add(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public synchronized void onActivityDestroyed(Activity activity) {
        activityStack.remove(activity);
    }
}
