/*
 * Keeps a process-wide list of open activities so that all of them can be finished at once;
 * callers add and remove activities themselves.
 */
package com.quavonia.www.saas.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 已打开的 Activity 管理
 */
public class ActivityManager {

    private static final ActivityManager INSTANCE = new ActivityManager();
    private final List<Activity> activities = new ArrayList<>();

    public static ActivityManager getInstance() {
        return INSTANCE;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * 关闭所有已打开的 Activity
     */
    public void clearActivities() {
        // Iterates over a copy, so removeActivity calls made during the loop cannot disturb the
        // iteration.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
        activities.clear();
    }
}
