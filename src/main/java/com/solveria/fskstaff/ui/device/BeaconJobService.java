/*
 * Schedules a persisted job with id 10 whose only work is to send the "com.fskstaff.beaconsearch"
 * broadcast. On Android N and later the job is one-shot with a 10-second minimum latency, and
 * onStartJob schedules it again, so it repeats as a polling loop. On older versions it is a
 * periodic job instead. isJobServiceOn checks the pending jobs for id 10. stopJob needs the
 * scheduler that startJob stored in this process.
 */
package com.solveria.fskstaff.ui.device;

import android.annotation.SuppressLint;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

@SuppressLint("NewApi")
public class BeaconJobService extends JobService {
    /**
     * Set by startJob and read by stopJob; if startJob has not run in this process, it stays null
     * and stopJob does nothing.
     */
    private static JobScheduler jobScheduler;
    private static final String TAG = "BeaconJobService";

    public static boolean isJobServiceOn(Context context) {
        // Fetches its own scheduler, so this check works even when the static field is still null.
        JobScheduler jobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        for (JobInfo info : jobScheduler.getAllPendingJobs()) {
            // The id 10 must match the one passed to the builder in startJob.
            if (info.getId() == 10) {
                return true;
            }
        }
        return false;
    }

    public static void startJob(Context context) {
        jobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        JobInfo.Builder builder = new JobInfo
                .Builder(10, new ComponentName(context.getPackageName(), BeaconJobService.class.getName()))
                .setPersisted(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
//            将延迟时间设为最短，就相当于轮询
            builder.setMinimumLatency(10000);
        } else {
//            最小间隔不能少于15分钟
            builder.setPeriodic(10000);
        }
        // Scheduling with an id that is already pending replaces that job, so repeated calls keep
        // a single job.
        jobScheduler.schedule(builder.build());
    }

    public static void stopJob() {
        if (jobScheduler != null) {
            jobScheduler.cancelAll();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.i("fsk_log", "onStartCommand-----------------");
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public boolean onStartJob(JobParameters params) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Needed on N and later because the job there is one-shot; without this call the loop
            // would stop after the first run.
            startJob(this);
        }
        Log.i("fsk_log", "发起后台服务");
        Intent intent = new Intent();
        intent.setAction("com.fskstaff.beaconsearch");
        sendBroadcast(intent);
        // Returning false tells the system the work finished inside this call, since sending the
        // broadcast is the whole job.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        // False means a job stopped by the system is not retried; on N and later the next run
        // comes only from the rescheduling in onStartJob.
        return false;
    }

}
