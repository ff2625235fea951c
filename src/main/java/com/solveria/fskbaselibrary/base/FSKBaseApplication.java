package com.solveria.fskbaselibrary.base;

import android.app.Activity;
import android.app.Application;
import android.content.pm.ApplicationInfo;

import com.zlw.main.recorderlib.RecordManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The application: reached through getInstance() by the helpers that take no context, and keeper
 * of the open screens (BaseActivity adds itself; removeActivty closes one, exit() all of them while
 * the process lives on). It points the phone recorder at the phoneRecord folder where the
 * check-out screen and the uploads read it.
 */
public class FSKBaseApplication extends Application {
    private static FSKBaseApplication instance;
    private final List<Activity> activities = new ArrayList<>();

    public static FSKBaseApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        RecordManager.getInstance().init(this, false);
        RecordManager.getInstance().changeRecordDir("/storage/emulated/0/Android/data/com.solveria.fskstaff/files/phoneRecord/");
    }

    public void addActivity(Activity activity) {
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    /**
     * Drops the screen from the list and closes it (BaseActivity's back relies on this).
     */
    public void removeActivty(Activity activity) {
        activities.remove(activity);
        if (!activity.isFinishing()) {
            activity.finish();
        }
    }

    /**
     * Closes every tracked screen; the process keeps running.
     */
    public void exit() {
        for (Activity activity : new ArrayList<>(activities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
    }

    public boolean isDebug() {
        return (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
