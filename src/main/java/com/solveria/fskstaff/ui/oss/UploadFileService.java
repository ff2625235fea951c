/*
 * Runs a started Service that drives a recording-file transfer through the RecordSingleton2
 * singleton and reports progress by broadcasts with action "com.fskstaff.uploadfile".
 * onStartCommand registers this service as both callbacks on the singleton, then picks a mode from
 * the intent: with a "curFileName" extra it only transfers that .opus file, otherwise it takes the
 * first entry of the stored file list and, once the transfer finishes, starts decoding the .opus
 * file. The callbacks share curFileName, curFileTotalSize and the two progress counters, so each
 * run handles one file at a time. onDestroy stops both the transfer and the decode.
 */
package com.solveria.fskstaff.ui.oss;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.reflect.TypeToken;
import com.solveria.fskbaselibrary.Utils.JsonUtil;
import com.solveria.fskbaselibrary.download.FileUtils;
import com.solveria.fskbaselibrary.enviroment.SharedPreferenceManager;
import com.solveria.fskstaff.ui.mine.model.LYFile;

import java.io.File;
import java.util.List;

/**
 * The empty callback methods below satisfy the two callback interfaces; only the transfer, decode
 * and file-list callbacks act.
 */
public class UploadFileService extends Service implements RecordSingleton2.IBleInfoCallback, RecordSingleton2.IBleUploadFileCallback {
    private RecordSingleton2 recordSingleton;
    private String curFileName;//当前文件名字,不带后缀

    private long curFileSize = 0;
    private long curFileTotalSize = 0;
    private int fileListSize = 0; //文件总数
    /**
     * Holds the last broadcast transfer percent; -1 lets the first value of 0 be sent.
     */
    private int curTransferProgress = -1;
    private int curDecodeProgress = -1;
    private boolean isOnlyUploadOpusFile = false;

    public UploadFileService() {
        Log.d("fsk_log", "UploadFileService（）---------------------->");
    }

    @Override
    public void onCreate() {
        Log.d("fsk_log", "onCreate---------------------->UploadFileService");
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d("fsk_log", "onStartCommand---------------------->UploadFileService");
        // The callbacks are set again on every start command, so this service receives the
        // singleton's events from then on.
        recordSingleton = RecordSingleton2.getInstance();
        recordSingleton.setBleInfoCallback(this);
        recordSingleton.setBleUploadFileCallback(this);

        // A restarted service can get a null intent; that case falls through to the stored-list
        // upload.
        curFileName = intent == null ? null : intent.getStringExtra("curFileName");
        Log.d("fsk_log", "onStartCommand---------------curFileName------->" + curFileName);
        if (!TextUtils.isEmpty(curFileName)) {
            isOnlyUploadOpusFile = true;
            curTransferProgress = -1;
            uploadOpusFile();
        } else {
            isOnlyUploadOpusFile = false;
            uploadFile();
        }
        // The base Service implementation is used for the restart policy.
        return super.onStartCommand(intent, flags, startId);
    }

    private void uploadFile() {
        Log.d("fsk_log", "uploadFile---------------------->");
        // Reads the pending file list as JSON saved in shared preferences; only its first entry is
        // handled per start.
        String fileListJson = SharedPreferenceManager.getInstance().getString("KEY_RECORD_FILE_LISTS");
        List<LYFile> files = JsonUtil.parseJsonToList(fileListJson, new TypeToken<List<LYFile>>() {
        }.getType());
        Log.d("fsk_log", "jsonStr---------------------->" + fileListJson);

        // fileListSize is stored but this class does not read it again; an empty or unparsable
        // list leaves the transfer unstarted.
        fileListSize = files == null ? 0 : files.size();
        if (files != null && files.size() > 0) {
            curFileName = files.get(0).getFileName();
            // The entry's total size is kept as the divisor for decode progress percentages.
            curFileTotalSize = files.get(0).getFileSize();
            try {
                File opusFile = new File("/storage/emulated/0/Android/data/com.solveria.fskstaff/files/fenrorex/recorder/temp/" + curFileName + ".opus");

                Log.d("fsk_log", "获取文件名称---------------------->" + opusFile.getName());
                File file = new File("/storage/emulated/0/Android/data/com.solveria.fskstaff/files/fenrorex/recorder/" + curFileName + ".amr");
                if (FileUtils.isFileExists(file)) {
                    // Any .amr file left from an earlier decode of the same name is removed before
                    // the transfer starts.
                    FileUtils.deleteFile(file);
                }
                if (FileUtils.isFileExists(opusFile)) {
                    // If a partial .opus file already exists, its length is passed as the offset
                    // so the transfer resumes instead of restarting. For example, 40960 bytes on
                    // disk gives startTransfer(name, 40960).
                    long fileSize = FileUtils.getFileSizes(opusFile);
                    Log.d("fsk_log", "文件存在 断点续传---------------------->" + fileSize);
                    recordSingleton.startTransfer(curFileName, fileSize); //从已有大小处继续上传
                } else {
                    Log.d("fsk_log", "文件不存在---------------------->开始");
                    recordSingleton.startTransfer(curFileName);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void uploadOpusFile() {
        Log.d("fsk_log", "uploadOpusFile---------------------->");
        try {
            // Uses the same temp path as uploadFile, but leaves any .amr file in place and never
            // decodes afterwards.
            File opusFile = new File("/storage/emulated/0/Android/data/com.solveria.fskstaff/files/fenrorex/recorder/temp/" + curFileName + ".opus");

            Log.d("fsk_log", "获取文件名称---------------------->" + opusFile.getName());
            if (FileUtils.isFileExists(opusFile)) {
                long fileSize = FileUtils.getFileSizes(opusFile);
                Log.d("fsk_log", "文件存在 断点续传---------------------->" + fileSize);
                recordSingleton.startTransfer(curFileName, fileSize); //从已有大小处继续上传
            } else {
                Log.d("fsk_log", "文件不存在---------------------->开始");
                recordSingleton.startTransfer(curFileName);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        Log.d("fsk_log", "onDestroy---------------------->UpLoadFileService");
        if (null != recordSingleton) {
            // The transfer is stopped before the decode is cancelled, so no further callbacks
            // start new work after teardown.
            recordSingleton.stopTransfer();
            recordSingleton.cancelDecode();//取消解码
        }
        super.onDestroy();
    }

    @Override
    public boolean onUnbind(Intent intent) {
        Log.d("fsk_log", "onUnbind---------------------->");
        return super.onUnbind(intent);
    }

    @Override
    public IBinder onBind(Intent intent) {
        Log.d("fsk_log", "onBind---------------------->");
        // Binding returns no binder, so the service can only be used through startService.
        return null;
    }

    @Override
    public void getBattery(String battery) {

    }

    @Override
    public void delFile() {

    }

    @Override
    public void getMemory(String memory) {

    }

    @Override
    public void startTransferFile() {

    }


    @Override
    public void getFileList(int fileNum) {
        //收到文件列表后开始传输文件
        uploadOpusFile();
    }

    @Override
    public void onTransferProgress(double progress) {
        // Truncates to whole percent and broadcasts only when it rises, so 12.3, 12.9, 13.0 send
        // 12 and then 13. The log prints the previous value.
        int val = (int) progress;
        if (val > curTransferProgress) {
            Log.d("fsk_log", "onTransferProgress---------------------->val-----------" + curTransferProgress);
            curTransferProgress = val;
            Intent intent = new Intent();
            intent.setAction("com.fskstaff.uploadfile");
            intent.putExtra("taskName", "onTransferProgress");
            intent.putExtra("progressValue", curTransferProgress);
            sendBroadcast(intent);

        }
    }

    @Override
    public void startTransferFileComplete() {
        // In opus-only mode the run ends after transfer, with no decode and no completion
        // broadcast.
        if (isOnlyUploadOpusFile) {
            return;
        }
        Log.d("fsk_log", "上传完成---------------------->开始解码" + curFileName);
        String opusFileFullName = "/storage/emulated/0/Android/data/com.solveria.fskstaff/files/fenrorex/recorder/temp/" + curFileName + ".opus";
        recordSingleton.startDecode(opusFileFullName);
        Intent intent = new Intent();
        intent.setAction("com.fskstaff.uploadfile");
        intent.putExtra("taskName", "startTransferFileComplete");
        sendBroadcast(intent);
    }

    @Override
    public void onDecodeProgress(double progress) {
        // Decode progress is scaled against the listed file size. For example, 512 of 2048 gives
        // 512*100/2048 = 25.
        int val = (int) (progress * 100 / curFileTotalSize);
        if (val > curDecodeProgress) {
            Log.d("fsk_log", "onDecodeProgress---------------------->val-----------" + curDecodeProgress);
            curDecodeProgress = val;
            Intent intent = new Intent();
            intent.setAction("com.fskstaff.uploadfile");
            intent.putExtra("taskName", "curDecodeProgress");
            intent.putExtra("progressValue", curDecodeProgress);
            sendBroadcast(intent);
        }
    }

    @Override
    public void decodeComplete() {
        Intent intent = new Intent();
        intent.setAction("com.fskstaff.uploadfile");
        intent.putExtra("taskName", "decodeComplete");
        intent.putExtra("fileName", curFileName); //解码完成后发送广播
        sendBroadcast(intent);
        // The counters are reset to 0, not -1, so a later run's 0% is not broadcast until the
        // value reaches 1.
        curTransferProgress = 0;
        curDecodeProgress = 0;//解码结束重置进度

    }

    @Override
    public void startDecode() {

    }
}
