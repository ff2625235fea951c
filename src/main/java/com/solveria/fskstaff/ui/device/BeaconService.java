/*
 * Foreground service that broadcasts "com.fskstaff.beaconsearch" with beaconSN and deviceCode
 * extras, first after 1 second and then every 60 seconds. onCreate shows the required notification
 * and creates the Timer. Each onStartCommand stores the latest extras, and only the first one
 * schedules the TimerTask. onDestroy cancels the Timer and clears serviceIsLive. The timer thread
 * reads the fields that onStartCommand writes, so each tick sends whatever values were stored
 * last.
 */
package com.solveria.fskstaff.ui.device;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.solveria.fskstaff.R;
import com.solveria.fskstaff.ui.main.MainActivity;

import java.util.Timer;
import java.util.TimerTask;

public class BeaconService extends Service {

    Timer timer;
    /**
     * Static, so other classes can read it without binding; it is true from the first start
     * command until onDestroy.
     */
    public static boolean serviceIsLive;
    private static final int NOTIFICATION_ID = 10;

    private int runCount = 0;

    private String beaconSN = "";
    private String deviceCode = "";
    /**
     * A TimerTask can be scheduled only once (Timer throws IllegalStateException otherwise), so
     * later start commands just update the extras.
     */
    private boolean timerScheduled = false;

    /**
     * Runs on the Timer's background thread; runCount only numbers the log lines.
     */
    TimerTask timerTask = new TimerTask() {
        @Override
        public void run() {
            runCount++;
            Log.i("fsk_log", "发起后台服务" + runCount);
            Intent intent = new Intent();
            intent.setAction("com.fskstaff.beaconsearch");
            intent.putExtra("beaconSN", beaconSN);
            intent.putExtra("deviceCode", deviceCode);
            sendBroadcast(intent);
        }
    };

    /**
     * The same channel id is used for the channel and for the builder; before Android O no channel
     * is created and the id is not used.
     */
    private Notification createForegroundNotification() {
        //唯一的通知通道的id.
        String notificationChannelId = "notification_channel_id_01";
        //Android8.0以上的系统，新建消息通道
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //用户可见的通道名称
            String channelName = "福寿康护理端";
            //通道的重要程度
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel notificationChannel = new NotificationChannel(notificationChannelId, channelName, importance);
            notificationChannel.setDescription("Channel description");
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(notificationChannel);
            }
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, notificationChannelId);
        builder.setSmallIcon(R.mipmap.fsk_ic_launcher); //设置通知图标
        builder.setContentTitle(""); //设置通知标题
        builder.setContentText("工单正在服务中"); //设置通知内容
        builder.setWhen(System.currentTimeMillis());
        Intent i = new Intent(this, MainActivity.class);
        // FLAG_UPDATE_CURRENT with request code 1 reuses one PendingIntent that opens
        // MainActivity.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 1, i, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(pendingIntent);
        return builder.build();
    }


    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported, so the service has to be started with startService.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Goes into the foreground in onCreate, before any start command is handled.
        startForeground(NOTIFICATION_ID, createForegroundNotification());
        timer = new Timer();
    }

    @Override
    public void onDestroy() {
        serviceIsLive = false;
        stopForeground(true);
        if (timer != null) {
            timer.cancel();
            timer = null;
            // A cancelled Timer cannot be scheduled again, so both references are dropped
            // together.
            timerTask = null;
        }
        super.onDestroy();

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        serviceIsLive = true;
        if (intent != null) {
            // A null intent leaves the old values in place; an intent without these extras sets
            // them to null, and null is then broadcast.
            beaconSN = intent.getStringExtra("beaconSN");
            deviceCode = intent.getStringExtra("deviceCode");
        }
        if (!timerScheduled) {
            // 1000 ms delay before the first run, then a 60000 ms period.
            this.timer.schedule(timerTask, 1000, 60000);
            timerScheduled = true;
        }
        return super.onStartCommand(intent, flags, startId);
    }
}
