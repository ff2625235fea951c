/*
 * Handles queued intents on an IntentService worker thread by reading their "taskName" and
 * "fileName" extras. "getFile" starts a pen file transfer from position 0 through
 * RecordSingleton2, while "decode" and "uploadFile" are only logged. A static helper reports
 * whether a service whose class name contains a given string is among the running services that
 * ActivityManager returns, at most 30 of them.
 */
package com.solveria.fskstaff.ui.oss;

import android.app.ActivityManager;
import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.annotation.Nullable;

import java.util.List;

public class UploadFileIntentService extends IntentService {


    /**
     * Matches by substring, so a short name such as "Upload" matches any running service class
     * that contains it; at most 30 running services are scanned.
     */
    public static boolean isServiceRunning(Context context, String ServiceName) {
        boolean isWork = false;
        ActivityManager myManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> runningService = myManager.getRunningServices(30);
        if (runningService.size() <= 0) {
            return false;
        }
        Log.e("fsk_log：", ServiceName);
        for (int i = 0; i < runningService.size(); i++) {
            Log.e("fsk_log：", runningService.get(i).service.getClassName());
            if (runningService.get(i).service.getClassName().contains(ServiceName)) {
                isWork = true;
                break;
            }
        }
        return isWork;
    }

    /**
     * The system creates the service through this no-argument constructor, and the name becomes
     * the worker thread's name.
     */
    public UploadFileIntentService() {
        super("UploadFileIntentService");
    }

    public UploadFileIntentService(String name) {
        super(name);
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        // Runs on the worker thread one intent at a time. startTransfer uses no Handler, so the
        // SDK is called directly from this thread. Task names not listed in the switch do nothing.
        String taskName = intent.getExtras().getString("taskName");
        String fileName = intent.getExtras().getString("fileName");
        // 匹配任务名
        switch (taskName) {
            case "getFile":
                Log.i("fsk_log", "do getFile");
                RecordSingleton2.getInstance().startTransfer(fileName, 0);
                break;

            case "decode":
                Log.i("fsk_log", "do task2");
                break;

            case "uploadFile":
                Log.i("fsk_log", "do task1");
                break;
        }
    }

    @Override
    public void onCreate() {
        Log.i("fsk_log", "onCreate");
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.i("fsk_log", "onStartCommand");
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        Log.i("fsk_log", "onDestroy");
        super.onDestroy();
    }
}
