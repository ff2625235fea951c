/*
 * On each start, checks whether the file named by the intent's "curFileName" extra exists in the
 * app's phoneRecord directory, then sends a com.fskstaff.uploadfile broadcast. If the file exists,
 * the broadcast carries taskName bindFileNameAndWorkerOrder and the file name; otherwise it
 * carries taskName delete. The service uploads nothing itself, and onBind returns null, so it can
 * be started but not bound.
 */
package com.solveria.fskstaff.ui.oss;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.solveria.fskbaselibrary.download.FileUtils;

public class UploadChongMingFileService extends Service {

    /**
     * The start intent's "curFileName" extra, appended to the phoneRecord directory to build the
     * path checked in uploadFile.
     */
    private String curFileName;

    public UploadChongMingFileService() {
        Log.d("fsk_log", "UploadFileService（）---------------------->");
    }

    @Override
    public IBinder onBind(Intent intent) {
        Log.d("fsk_log", "onBind---------------------->");
        return null;
    }

    public boolean onUnbind(Intent intent) {
        Log.d("fsk_log", "onUnbind---------------------->");
        return super.onUnbind(intent);
    }

    @Override
    public void onCreate() {
        Log.d("fsk_log", "onCreate---------------------->UploadFileService");
        super.onCreate();
    }

    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d("fsk_log", "onStartCommand---------------------->UploadFileService");
        // A null intent, as on a sticky restart, leaves curFileName null, so the path ends in
        // "null" and the delete broadcast is sent unless a file with that name exists.
        curFileName = intent == null ? null : intent.getStringExtra("curFileName");
        uploadFile();
        return super.onStartCommand(intent, flags, startId);

    }

    public void onDestroy() {
        Log.d("fsk_log", "onDestroy---------------------->UpLoadFileService");
        super.onDestroy();
    }


    private void uploadFile() {
        Log.d("fsk_log", "uploadFile---------------------->");
        String path = "/storage/emulated/0/Android/data/com.solveria.fskstaff/files/phoneRecord/" + curFileName;
        // The delete broadcast carries no file name; receivers get only the task name.
        if (FileUtils.isFileExist(path)) {
            Intent intent = new Intent();
            intent.setAction("com.fskstaff.uploadfile");
            intent.putExtra("taskName", "bindFileNameAndWorkerOrder");
            intent.putExtra("fileName", curFileName);
            sendBroadcast(intent);
        } else {
            Intent intent = new Intent();
            intent.setAction("com.fskstaff.uploadfile");
            intent.putExtra("taskName", "delete");
            sendBroadcast(intent);
        }

    }


}
