/*
 * A single shared instance wraps a static stack of activities that callers add and remove.
 * finishActivity takes an activity off the stack before calling finish on it.
 */
package com.qr.shandao.app;

import android.app.Activity;

import java.util.Stack;

/**
 * Keeps the open activities, newest last, so that the app can finish them.
 */
public class AppManager {

    private static final AppManager instance = new AppManager();
    private static final Stack<Activity> activityStack = new Stack<>();

    public static AppManager getAppManager() {
        return instance;
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    public void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }

    /** Finishes the newest activity. */
    public void finishActivity() {
        // lastElement throws on an empty stack, so this check makes the call do nothing when no
        // activity is held.
        if (!activityStack.isEmpty()) {
            finishActivity(activityStack.lastElement());
        }
    }

    public void finishActivity(Activity activity) {
        if (activity != null) {
            activityStack.remove(activity);
            activity.finish();
        }
    }
}
