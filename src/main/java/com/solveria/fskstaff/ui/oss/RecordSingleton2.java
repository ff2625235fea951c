/*
 * Wraps a RecordUtils instance in a single shared object that drives a BLE recording pen. Callers
 * use the search, connect, record, file-list, transfer, decode and query methods here, and the SDK
 * answers through the search, connect and record callbacks that initRecord registers on this
 * object. Those SDK events become calls on four optional listener interfaces set by the UI, or
 * EventBus messages for device lists and disconnects. Shared state lives in SharedPreferences: the
 * paired MAC, the expected device name, the pen's file list, the opus list and an
 * upload-in-progress flag. initRecord must run first, because most wrappers do nothing while
 * recordUtils is null.
 */
package com.solveria.fskstaff.ui.oss;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.fenrorex.sdk.ble.Flags;
import com.fenrorex.sdk.ble.bean.DeviceBean;
import com.fenrorex.sdk.ble.bean.FileListBean;
import com.fenrorex.sdk.ble.bean.RecognizerBean;
import com.fenrorex.sdk.ble.bean.TranslateBean;
import com.fenrorex.sdk.ble.inter.IBleSearchCallback;
import com.google.gson.reflect.TypeToken;
import com.solveria.fskbaselibrary.Utils.EventBusUtil;
import com.solveria.fskbaselibrary.Utils.JsonUtil;
import com.solveria.fskbaselibrary.download.FileUtils;
import com.solveria.fskbaselibrary.enviroment.SharedPreferenceManager;
import com.solveria.fskstaff.ui.device.model.BleListMsg;
import com.solveria.fskstaff.ui.device.model.RecordMsg;
import com.solveria.fskstaff.ui.device.model.UploadOpus;
import com.solveria.fskstaff.ui.mine.model.LYFile;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class RecordSingleton2 implements IBleSearchCallback, com.fenrorex.sdk.ble.inter.IBleConnectCallback,
        com.fenrorex.sdk.ble.inter.IBleRecordCallback {
    /**
     * Volatile so that the double-checked locking in getInstance hands other threads a fully
     * constructed object.
     */
    private static volatile RecordSingleton2 instance;
    /**
     * Created once in initRecord from the application context and null until then, which turns
     * most wrappers below into no-ops.
     */
    private RecordUtils recordUtils;
    /**
     * Each listener slot holds one listener, and every SDK event checks its slot for null before
     * forwarding, so an event is dropped when no listener is set.
     */
    private IBleInfoCallback bleInfoCallback;
    private IBleRecordCallback bleRecordCallback;
    private IBleConnectCallback bleConnectCallback;
    private IBleUploadFileCallback bleUploadFileCallback;
    // The file of the last delFile; the pen's delete reply does not name it.
    private String delFileName;

    private RecordSingleton2() {
    }

    /**
     * Creates the instance lazily; the second null check inside the lock stops two threads that
     * both saw null from each building an instance.
     */
    public static RecordSingleton2 getInstance() {
        if (instance == null) {
            synchronized (RecordSingleton2.class) {
                if (instance == null) {
                    instance = new RecordSingleton2();
                }
            }
        }
        return instance;
    }

    /**
     * Can be called more than once: recordUtils is built only once, and activeDevice runs only
     * while KEY_IS_LY_ACTIVE is false, which it sets true afterwards; auth, client setup and
     * callback registration repeat on every call.
     */
    public void initRecord(Context context) {
        if (recordUtils == null) {
            recordUtils = new RecordUtils(context.getApplicationContext());
        }
        if (!SharedPreferenceManager.getInstance().getBoolean("KEY_IS_LY_ACTIVE", false)) {
            recordUtils.activeDevice();
            SharedPreferenceManager.getInstance().setBoolean("KEY_IS_LY_ACTIVE", true);
        }
        recordUtils.initAuth();
        recordUtils.initClient();
        // Registers this object for all three SDK callback kinds, so the overrides below receive
        // the SDK's events.
        recordUtils.setRecordCallback(this);
        recordUtils.setBleSearchCallBack(this);
        recordUtils.setConnectCallback(this);
    }

    @Override
    public void onSearchStart() {
        Log.i("fsk_log", "--------------------onSearchStart");
    }

    @Override
    public void onFoundDevices(@Nullable List<DeviceBean> deviceBeans) {
        EventBusUtil.postEvent(new BleListMsg(deviceBeans));
        if (deviceBeans == null || deviceBeans.isEmpty()) {
            return;
        }
        Log.i("fsk_log", "" + deviceBeans.get(deviceBeans.size() - 1).getMac());
        Log.i("fsk_log", "" + deviceBeans.get(deviceBeans.size() - 1).getName());
        String recordName = SharedPreferenceManager.getInstance().getString("KEY_RECORD_NAME");
        String deviceName = deviceBeans.get(deviceBeans.size() - 1).getName();
        if (deviceName != null && !TextUtils.isEmpty(recordName) && deviceName.contains(recordName)) {
            SharedPreferenceManager.getInstance().setString("KEY_BLE_RECORD_MAC", deviceBeans.get(deviceBeans.size() - 1).getMac());
            stopSearch();
            // connectDevice now reads the MAC stored two lines up, so it connects instead of
            // starting the search again.
            connectDevice();
        }
    }

    @Override
    public void onSearchStop() {
        Log.i("fsk_log", "--------------------onSearchStop");
    }

    @Override
    public void onSearchCancel() {
        Log.i("fsk_log", "--------------------onSearchCancel");
    }

    /**
     * interim
     *
     * @param recognize the result
     */
    @Override
    public void onInterim(@NotNull String recognize) {
        Log.i("fsk_log", "讲话内容-------------------->" + recognize);
    }

    /**
     * 转写----录音笔连接状态
     *
     * @param connectStuats 连接状态
     */
    @Override
    public void onServiceConnectStatus(boolean connectStuats) {
    }

    /**
     * 转写----回调到的转写结果数据
     *
     * @param recognize 转写结果
     */
    @Override
    public void onResult(@NotNull RecognizerBean recognize) {

    }

    /**
     * 音频数据返回
     *
     * @param audio 音频数据
     */
    @Override
    public void onAudioData(@NotNull byte[] audio) {

    }

    @Override
    public void onAudioDataReceive(int size) {

    }

    /**
     * 转写----翻译返回
     *  @param translate
     */
    @Override
    public void onTranslate(@NotNull TranslateBean translate) {

    }

    /**
     * 指令返回
     *
     * @param returnValue 状态数据
     * @param flags       返回状态
     */
    @Override
    public void onCmdReceive(@NotNull String returnValue, @NotNull Flags flags) {
        Log.i("fsk_log", "onCmdReceive--------------->" + returnValue);
        Log.i("fsk_log", "onCmdReceive flags--------------->" + flags.name());
        if ("FINISH_RECORD".equals(flags.name())) {
            if (bleRecordCallback != null) {
                bleRecordCallback.onRecordFinish();
            }
        } else if ("RECORD_STATUS".equals(flags.name())) {
            if (bleRecordCallback != null) {
                bleRecordCallback.onRecordStatusName(returnValue);
            }
        } else if ("SN_NUMBER".equals(flags.name())) {
            Log.i("fsk_log", "SN_NUMBER--------------->" + returnValue);
            // The serial number is only logged here; the reply triggers a version request 300 ms
            // later.
            getVersion();
        } else if ("ELECTRICITY".equals(flags.name())) {
            if (bleInfoCallback != null) {
                bleInfoCallback.getBattery(returnValue);
            }
        } else if ("DELETE_FILE".equals(flags.name()) && "delete_success".equals(returnValue)) {
            Log.i("fsk_log", "DELETE_FILE--------------->" + returnValue);
            String obj = SharedPreferenceManager.getInstance().getString("KEY_RECORD_FILE_LISTS");
            List<LYFile> listLyFile = JsonUtil.parseJsonToList(obj, new TypeToken<List<LYFile>>() {
            }.getType());
            // Removes only the first stored entry whose name equals delFileName, then writes the
            // list back so it matches the pen; if no entry matches, the list is saved unchanged.
            for (int i = 0; i < listLyFile.size(); i++) {
                if (listLyFile.get(i).getFileName().equals(delFileName)) {
                    listLyFile.remove(i);
                    break;
                }
            }
            SharedPreferenceManager.getInstance().setString("KEY_RECORD_FILE_LISTS", JsonUtil.obj2Json(listLyFile));
            if (bleInfoCallback != null) {
                Log.i("fsk_log", "DELETE_FILE--------bleInfoCallback------->回调");
                bleInfoCallback.delFile();
            }
        } else if ("MEMORY".equals(flags.name())) {
            Log.i("fsk_log", "存储空间--------------->" + returnValue);
            if (bleInfoCallback != null) {
                bleInfoCallback.getMemory(returnValue);
            }
        } else if ("START_TRANSFER_FILE".equals(flags.name())) {
            Log.i("fsk_log", "START_TRANSFER_FILE--------------->" + returnValue);
            // KEY_UPLOAD_OPUS stays true from this reply until the completion reply clears it.
            SharedPreferenceManager.getInstance().setBoolean("KEY_UPLOAD_OPUS", true);
            if (bleUploadFileCallback != null) {
                bleUploadFileCallback.startTransferFile();
            }
        } else if ("START_TRANSFER_FILE_COMPLETE".equals(flags.name())) {
            Log.i("fsk_log", "opus上传完成--------------->" + returnValue);
            String listString = SharedPreferenceManager.getInstance().getString("KEY_OPUS_LIST");
            if (!TextUtils.isEmpty(listString)) {
                // With three stored entries, the last one is dropped and two are saved back; an
                // empty list is saved back unchanged.
                List<UploadOpus> uploadOpusList = JsonUtil.json2ListObj(listString, UploadOpus.class);
                if (uploadOpusList != null && uploadOpusList.size() > 0) {
                    //opus上传完成,删除opus上传失败列表的文件
                    uploadOpusList.remove(uploadOpusList.size() - 1);
                }
                String uploadOpusObj = JsonUtil.parseBeanToJson(uploadOpusList);
                SharedPreferenceManager.getInstance().setString("KEY_OPUS_LIST", uploadOpusObj);
            }
            // Cleared even when no opus list is stored.
            SharedPreferenceManager.getInstance().setBoolean("KEY_UPLOAD_OPUS", false);
            if (bleUploadFileCallback != null) {
                bleUploadFileCallback.startTransferFileComplete();
            }
        } else if ("STOP_TRANSFER".equals(flags.name())) {
            Log.i("fsk_log", "STOP_TRANSFER--------------->" + returnValue);
        }
    }

    /**
     * 转写---解码进度回调
     *
     * @param progress 解码进度
     */
    @Override
    public void onDecodeProgress(int progress) {

        // The SDK's int progress widens to the listener's double parameter.
        if (bleUploadFileCallback != null) {
            bleUploadFileCallback.onDecodeProgress(progress);
        }
    }

    /**
     * 转写--解码错误回调
     *
     * @param errCode 错误码
     */
    @Override
    public void onError(int errCode) {
        // Decode errors are written to the decode log file and to logcat; no listener is notified.
        FileUtils.write("/storage/emulated/0/Android/data/com.solveria.fskstaff/files/fenrorex/Log/decode.txt",
                "解码异常errCode=" + errCode, true);
        Log.i("fsk_log", "录音异常回调-----onError-------------------->" + errCode);
    }

    /**
     * 转写---转写数据接收回调
     *
     * @param value
     */
    @Override
    public void onTransferDataReceive(int value) {
    }

    /**
     * 转写---转写进度回调
     *
     * @param progress 转写进度
     */
    @Override
    public void onTransferProgress(double progress) {
        // Forwards the SDK's transfer progress unchanged to the upload listener.
        if (bleUploadFileCallback != null) {
            bleUploadFileCallback.onTransferProgress(progress);
        }
    }

    @Override
    public void onConnectSuccess(@NotNull String deviceMac) {

        if (bleConnectCallback != null) {
            bleConnectCallback.onConnectSuccess(deviceMac);
        }
    }

    @Override
    public void onConnectTimeout() {
        Log.i("fsk_log", "--------------------onConnectTimeout");
    }

    @Override
    public void onConnectFail() {

        if (bleConnectCallback != null) {
            bleConnectCallback.onConnectFail();
        }
    }

    @Override
    public void onConnectStatus(@NotNull String deviceMac, boolean isConnect) {
        // A disconnect is posted to EventBus as RECORD_DISCONNECT whether or not a connect
        // listener is set, and the listener then receives every status change, connected or not.
        if (!isConnect) {
            EventBusUtil.postEvent(new RecordMsg(RecordMsg.RECORD_DISCONNECT));
        }
        if (bleConnectCallback != null) {
            bleConnectCallback.onConnectStatus(deviceMac, isConnect);
        }
    }

    /**
     * 录音设备的文件列表接收回调
     * 得到文件列表
     *
     * @param value
     */
    @Override
    public void onFileList(@NotNull List<FileListBean> value) {
        // Logs each entry, then replaces KEY_RECORD_FILE_LISTS with the JSON of the whole list,
        // which the DELETE_FILE branch edits later. The info listener gets only the count. If
        // serialization throws, the exception is logged and the listener is not called.
        for (int i = 0; i < value.size(); i++) {
            Log.i("fsk_log", value.get(i).getFileSize() + "--------------getFileSize");
            Log.i("fsk_log", value.get(i).getFileName() + "--------------getFileName");
            Log.i("fsk_log", value.get(i).getDuration() + "---------------getDuration");
        }
        try {
            String obj = JsonUtil.parseBeanToJson(value);
            SharedPreferenceManager.getInstance().setString("KEY_RECORD_FILE_LISTS", obj);
            if (bleInfoCallback != null) {
                bleInfoCallback.getFileList(value.size());
            }
        } catch (Exception e) {
            Log.i("fsk_log", "----onFileList-----------error" + e.getMessage());
        }

    }

    /**
     * @param fileName 录音文件名称
     * @param filePath 录音文件路径
     * @param fileType 文件类型
     */
    @Override
    public void onFilePath(@NotNull String fileName, @NotNull String filePath, int fileType) {
        Log.i("fsk_log", "onFilePath-----fileName-------------------->" + fileName);
        Log.i("fsk_log", "onFilePath-----filePath-------------------->" + filePath);
        Log.i("fsk_log", "文件类型-------------------->" + fileType);
        // fileType 1 reports the recording's name and path to the record listener; 2 only logs; 3
        // writes a line to the decode log and reports decode completion; any other value does
        // nothing.
        switch (fileType) {
            case 1:
                if (bleRecordCallback != null) {
                    bleRecordCallback.onRecordStart(fileName, filePath);
                }
                break;
            case 2://获取录音笔文件
                Log.i("fsk_log", "获取录音笔文件-------------------->开始");
                break;
            case 3://解码完成
                FileUtils.write("/storage/emulated/0/Android/data/com.solveria.fskstaff/files/fenrorex/Log/decode.txt",
                        "解码完成", true);
                if (bleUploadFileCallback != null) {
                    bleUploadFileCallback.decodeComplete();
                }
                break;
        }
    }

    public void startSearch() {
        if (recordUtils == null) {
            return;
        }
        recordUtils.startSearch();
    }

    public void stopSearch() {
        if (recordUtils == null) {
            return;
        }
        recordUtils.stopSearch();
    }

    /**
     * With no saved MAC this starts a search, and onFoundDevices later saves a matching MAC and
     * calls back here to connect.
     */
    public void connectDevice() {
        if (recordUtils == null) {
            return;
        }
        String deviceMac = SharedPreferenceManager.getInstance().getString("KEY_BLE_RECORD_MAC");
        if (TextUtils.isEmpty(deviceMac)) {
            startSearch();
        } else {
            recordUtils.connectDevice(deviceMac);
        }
    }

    public boolean isOpenBle() {
        return recordUtils.isOpenBle();
    }

    /**
     * The MAC is read now, but the disconnect runs 300 ms later. new Handler() binds to the
     * calling thread's Looper, so this method and the other delayed wrappers below must be called
     * from a thread that has one, such as the main thread.
     */
    public void disConnectBle() {
        if (recordUtils == null) {
            return;
        }
        String mac = SharedPreferenceManager.getInstance().getString("KEY_BLE_RECORD_MAC");
        new Handler().postDelayed(new Runnable() {
            public void run() {
                recordUtils.disConnectDevice(mac);
            }
        }, 300);
    }

    public void releaseResources() {
        recordUtils.releaseResources();
    }

    /**
     * Like the other delayed wrappers, this only posts the SDK call; it returns before recording
     * starts.
     */
    public void startRecord() {
        if (recordUtils == null) {
            return;
        }
        new Handler().postDelayed(new Runnable() {
            public void run() {
                recordUtils.startRecord();
            }
        }, 300);
    }

    /**
     * Same as the two-argument form with sendCmd set to true.
     */
    public void startRecord(String workOrderCode) {
        startRecord(workOrderCode, true);
    }

    /**
     * The serial number is read from KEY_RECORD_SN when the delayed task runs, not at call time,
     * and is passed with the app key, the work order code and sendCmd.
     */
    public void startRecord(String workOrderCode, boolean sendCmd) {
        if (recordUtils == null) {
            return;
        }
        new Handler().postDelayed(new Runnable() {
            public void run() {
                String sn = SharedPreferenceManager.getInstance().getString("KEY_RECORD_SN");
                recordUtils.startRecord("APP_KEY_PLACEHOLDER", workOrderCode, sendCmd, sn);
            }
        }, 300);
    }

    public void stopRecord() {
        if (recordUtils == null) {
            return;
        }
        recordUtils.stopRecord();
    }

    public void finishRecord() {
        if (recordUtils == null) {
            return;
        }
        recordUtils.finishRecord();
    }

    public boolean isRecognizeStart() {
        if (recordUtils == null) {
            return false;
        }
        return recordUtils.isRecognizeStart();
    }

    public void openRecognize(boolean sendCmd) {
        if (recordUtils == null) {
            return;
        }
        recordUtils.openRecognize(sendCmd);
    }

    /**
     * delFileName is set before the delayed SDK call so that the DELETE_FILE reply in onCmdReceive
     * knows which stored entry to remove.
     */
    public void delFile(String fileName) {
        if (recordUtils == null) {
            return;
        }
        delFileName = fileName;
        new Handler().postDelayed(new Runnable() {
            public void run() {
                recordUtils.delFile(fileName);
            }
        }, 300);
    }

    public void getFileList() {
        if (recordUtils == null) {
            return;
        }
        new Handler().postDelayed(new Runnable() {
            public void run() {
                recordUtils.getFileList();
            }
        }, 300);
    }

    /**
     * Shortcut for the two-argument form with position 0.
     */
    public void startTransfer(String fileName) {
        startTransfer(fileName, 0);
    }

    /**
     * Not delayed, unlike many wrappers here; startPosition goes unchanged to
     * startTransferByFileName.
     */
    public void startTransfer(String fileName, long startPosition) {
        if (recordUtils == null) {
            return;
        }
        recordUtils.startTransferByFileName(fileName, startPosition);
    }

    public void stopTransfer() {
        if (recordUtils == null) {
            return;
        }
        recordUtils.stopTransfer();
    }

    public void startDecode(String fileName) {
        recordUtils.startDecode(fileName);
    }

    public void cancelDecode() {
        recordUtils.cancelDecode();
    }

    public void syncTime() {
        if (recordUtils == null) {
            return;
        }
        recordUtils.syncTime();
    }

    public void getMemory() {
        if (recordUtils == null) {
            return;
        }
        recordUtils.getMemory();
    }

    public void getBattery() {
        if (recordUtils == null) {
            return;
        }
        new Handler().postDelayed(new Runnable() {
            public void run() {
                recordUtils.getBattery();
            }
        }, 300);
    }

    public void getRecordStatus() {
        if (recordUtils == null) {
            return;
        }
        new Handler().postDelayed(new Runnable() {
            public void run() {
                recordUtils.getRecordStatus();
            }
        }, 300);
    }

    /**
     * Also called from the SN_NUMBER branch of onCmdReceive, so a serial-number reply leads to a
     * version request.
     */
    public void getVersion() {
        if (recordUtils == null) {
            return;
        }
        new Handler().postDelayed(new Runnable() {
            public void run() {
                recordUtils.getVersion();
            }
        }, 300);
    }

    public void getSnNumber() {
        if (recordUtils == null) {
            return;
        }
        new Handler().postDelayed(new Runnable() {
            public void run() {
                recordUtils.getSnNumber();
            }
        }, 300);
    }

    /**
     * Each setter replaces the single listener of its kind; passing null stops those events from
     * being forwarded.
     */
    public void setBleInfoCallback(IBleInfoCallback bleInfoCallback) {
        this.bleInfoCallback = bleInfoCallback;
    }

    public void setBleRecordCallback(IBleRecordCallback bleRecordCallback) {
        this.bleRecordCallback = bleRecordCallback;
    }

    public void setBleConnectCallback(IBleConnectCallback bleConnectCallback) {
        this.bleConnectCallback = bleConnectCallback;
    }

    public void setBleUploadFileCallback(IBleUploadFileCallback bleUploadFileCallback) {
        this.bleUploadFileCallback = bleUploadFileCallback;
    }

    /**
     * Receives battery and memory replies as raw strings, the file count after each list refresh,
     * and a signal after a successful delete has updated the stored list.
     */
    public interface IBleInfoCallback {

        public void getBattery(String battery);

        public void getMemory(String value);

        public void getFileList(int fileCount);

        public void delFile();

    }

    /**
     * onRecordStart comes from fileType 1 in onFilePath; finish and the status string come from
     * command replies.
     */
    public interface IBleRecordCallback {
        public void onRecordStart(String fileName, String filePath);

        public void onRecordFinish();

        public void onRecordStatusName(String statusName);

    }

    /**
     * Receives transfer start and completion from command replies, transfer and decode progress
     * from the SDK, and decode completion from fileType 3.
     */
    public interface IBleUploadFileCallback {

        public void startTransferFile();

        public void startTransferFileComplete();

        public void onTransferProgress(double progress);

        public void startDecode();

        public void onDecodeProgress(double progress);

        public void decodeComplete();

    }

    /**
     * Each method is a direct forward of the matching SDK connect event.
     */
    public interface IBleConnectCallback {
        public void onConnectSuccess(String mac);

        public void onConnectFail();

        public void onConnectStatus(String mac, boolean isConnected);

    }
}
