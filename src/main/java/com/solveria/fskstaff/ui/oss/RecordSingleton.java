/*
 * Acts as one app-wide bridge between the app and a Bluetooth voice recorder: callers send
 * numbered commands, and the SDK's search, connect and record callbacks all come back to this same
 * object. State is shared through SharedPreferences keys (connection status, recorder MAC,
 * recording flag, file list) and through EventBus messages that the screens listen to. initRecord
 * must run before commands are sent. When the recorder is not connected, sendCommand stores the
 * command and starts a search; onFoundDevices connects to a matching device, and onConnectSuccess
 * replays the stored command.
 */
package com.solveria.fskstaff.ui.oss;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.fenrorex.sdk.ble.Flags;
import com.fenrorex.sdk.ble.bean.DeviceBean;
import com.fenrorex.sdk.ble.bean.FileListBean;
import com.fenrorex.sdk.ble.bean.RecognizerBean;
import com.fenrorex.sdk.ble.bean.TranslateBean;
import com.fenrorex.sdk.ble.inter.IBleConnectCallback;
import com.fenrorex.sdk.ble.inter.IBleRecordCallback;
import com.fenrorex.sdk.ble.inter.IBleSearchCallback;
import com.google.gson.reflect.TypeToken;
import com.solveria.fskbaselibrary.Utils.EventBusUtil;
import com.solveria.fskbaselibrary.Utils.FSKDateUtils;
import com.solveria.fskbaselibrary.Utils.JsonUtil;
import com.solveria.fskbaselibrary.download.FileUtils;
import com.solveria.fskbaselibrary.enviroment.SharedPreferenceManager;
import com.solveria.fskstaff.ui.device.model.RecordMsg;
import com.solveria.fskstaff.ui.mine.model.DeviceInfoMsg;
import com.solveria.fskstaff.ui.order.model.CheckInMsg;
import com.solveria.fskstaff.ui.order.model.CheckOutMsg;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Deprecated
public class RecordSingleton implements IBleSearchCallback, IBleConnectCallback, IBleRecordCallback {

    /**
     * Helper that wraps the SDK. It stays null until initRecord runs; disConnectBle and
     * sendCommand return early while it is null, but isOpenBle and releaseResources call it
     * directly.
     */
    private RecordUtils recordUtils;
    /**
     * Params of the last command sent. For DEL_FILE_CODE this holds the file name, which the
     * DELETE_FILE reply later uses to delete the local .amr file and its list entry.
     */
    private String params = "";
    /**
     * Codes passed to sendCommand. START_RECORD_CODE is also used as a marker in currentCommand,
     * which onCmdReceive and onFilePath check.
     */
    public static final int START_RECORD_CODE = 1;// 开始录音
    public static final int STOP_RECORD_CODE = 2;// 结束录音
    public static final int SN_NUMBER_CODE = 3;// 获取设备编号
    public static final int BATTERY_CODE = 4;// 获取电量
    public static final int MEMORY_CODE = 5;// 获取存储空间
    public static final int FINISH_RECORD_CODE = 6;// 关闭录音
    public static final int ACTIVE_DEVICE_CODE = 7;// 激活设备
    public static final int START_SEARCH_CODE = 8;// 开始搜索设备
    public static final int DEL_FILE_CODE = 9;// 删除文件
    public static final int FILE_LISTS_CODE = 10; // 获取文件列表
    public static final int VERSION_CODE = 11; // 获取版本号
    public static final int SYNC_TIME_CODE = 12; //同步时间
    public static final int RECORD_STATUS_CODE = 13; //获取录音笔状态回调
    public static final int DISCONNECT_DEVICE_CODE = 14; //断开连接
    public static final int START_TRANSFER_CODE = 15; //开始传输

    /**
     * Last command, or the one set by a status reply. It is 0 until the first sendCommand, and
     * onConnectSuccess resends it after a search and connect.
     */
    private int currentCommand = 0;
    private boolean hasRecordDevice = false;
    /**
     * Marked volatile so the double-checked lock in getInstance hands other threads a fully built
     * instance.
     */
    private static volatile RecordSingleton instance;

    public static RecordSingleton getInstance() {

        // The outer check skips locking once the instance exists. The inner check stops two
        // threads that both saw null from each creating one.
        if (instance == null) {
            synchronized (RecordSingleton.class) {
                if (instance == null) {
                    instance = new RecordSingleton();
                }
            }
        }

        return instance;
    }

    /**
     * Private, so getInstance is the only way to obtain the object.
     */
    private RecordSingleton() {

    }

    /**
     * 断开蓝牙
     */
    public void disConnectBle() {

        if (recordUtils == null) {
            return;
        }
        // Uses the MAC that onFoundDevices saved when it matched the recorder.
        String mac = SharedPreferenceManager.getInstance().getString("KEY_BLE_RECORD_MAC");
        recordUtils.disConnectDevice(mac);
    }

    /**
     * 初始化录音笔
     */
    public void initRecord(Context context) {

        // 初始化录音组件
        if (recordUtils == null) {
            // Built from the application context because the helper lives as long as the
            // singleton.
            recordUtils = new RecordUtils(context.getApplicationContext());
        }

        // 激活设备
        boolean isActive = SharedPreferenceManager.getInstance().getBoolean("KEY_IS_LY_ACTIVE", false);
        // Activation runs only while the KEY_IS_LY_ACTIVE flag is false. The flag is set right
        // after the call, so later inits skip it.
        if (!isActive) {
            recordUtils.activeDevice();
            SharedPreferenceManager.getInstance().setBoolean("KEY_IS_LY_ACTIVE", true);
        }
        // Auth and client setup run on every call. This object is then registered as the record,
        // search and connect callback, so all SDK events arrive in the overrides below.
        recordUtils.initAuth();
        recordUtils.initClient();

        recordUtils.setRecordCallback(this);
        recordUtils.setBleSearchCallBack(this);
        recordUtils.setConnectCallback(this);
    }

    /**
     * 判断蓝牙是否开启
     * @return
     */
    public boolean isOpenBle() {
       // Requires initRecord to have run first, because recordUtils is not null-checked here.
       return recordUtils.isOpenBle();
    }

    /**
     * 释放录音组件资源
     */
    public void releaseResources() {

        recordUtils.releaseResources();

    }


    /**
     * 录音设备指令操作
     *
     * @param command
     */
    public void sendCommand(int command) {
        // Commands that take no argument pass an empty string as params.
        String params = "";
        sendCommand(command, params);
    }

    /**
     * 录音设备指令操作
     *
     * @param command
     * @param params
     */
    public void sendCommand(int command, String params) {

        if (recordUtils == null) {
            return;
        }

        // Both fields are saved before the connection check. If a search has to run first,
        // onConnectSuccess can then resend this same command with these params.
        this.params = params;
        currentCommand = command;
        Log.i("fsk_log", "处理命令-->" + command);
        // 判断当前蓝牙是否连接
        boolean isConnected = SharedPreferenceManager.getInstance().getBoolean("KEY_CONNECT_STATUS", false);
        // 注意连接之后需要延迟0.5秒
        currentCommand = command;
        // Reads the KEY_CONNECT_STATUS flag that onConnectStatus writes for the saved recorder.
        // When it is false, nothing is sent now; a search starts instead, and the path runs
        // through onFoundDevices and onConnectSuccess back into this method.
        if (isConnected) {
            // The switch uses the command and params passed to this call, so each delayed task
            // sends its own command. new Handler() binds to the calling thread's Looper, so this
            // must run on a thread that has one.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                    // START_RECORD_CODE sends a status query rather than a start; the
                    // RECORD_STATUS branch of onCmdReceive then decides what to do.
                    // DISCONNECT_DEVICE_CODE and any unknown code match no case and do nothing.
                    switch (command) {
                        case SN_NUMBER_CODE:
                            recordUtils.getSnNumber();
                            break;
                        case START_RECORD_CODE:
                            recordUtils.getRecordStatus();
                            break;
                        case STOP_RECORD_CODE:
                            recordUtils.stopRecord();
                            break;
                        case BATTERY_CODE:
                            recordUtils.getBattery();
                            break;
                        case FINISH_RECORD_CODE:
                            recordUtils.finishRecord();
                            break;
                        case ACTIVE_DEVICE_CODE:
                            recordUtils.activeDevice();
                            break;
                        case START_SEARCH_CODE:
                            recordUtils.startSearch();
                            break;
                        case MEMORY_CODE:
                            recordUtils.getMemory();
                            break;
                        case DEL_FILE_CODE:
                            recordUtils.delFile(params);
                            break;
                        case FILE_LISTS_CODE:
                            recordUtils.getFileList();
                            break;
                        case VERSION_CODE:
                            recordUtils.getVersion();
                            break;
                        case SYNC_TIME_CODE:
                            recordUtils.syncTime();
                            break;
                        case RECORD_STATUS_CODE:
                            recordUtils.getRecordStatus();
                            break;
                        case START_TRANSFER_CODE:
                            // Sends a fixed identifier and start offset 0L, ignoring params.
                            recordUtils.startTransfer("3230313931303034303831383436", 0L);
                            break;
                    }
                }
            }, 500);

        } else {
            // The search callbacks continue the flow from here. The command itself is not sent
            // until a connection succeeds.
            recordUtils.startSearch();// 连接并发送请求

        }
    }


    /**
     * Handles SDK replies by flag name. A FINISH_RECORD reply that arrives while currentCommand is
     * START_RECORD_CODE means a running recording was closed so that a new one can start. In that
     * case, after 500 ms, recording is marked on and the check-in and check-out views are
     * refreshed. Any other FINISH_RECORD requests the upload of the finished file.
     */
    @Override
    public void onCmdReceive(@NotNull String data, @NotNull Flags flags) {
        Log.i("fsk_log", "onCmdReceive--------------->" + data);
        Log.i("fsk_log", "onCmdReceive flags--------------->" + flags.name());
        if ("FINISH_RECORD".equals(flags.name())) {

            if (currentCommand == RecordSingleton.START_RECORD_CODE) {
                Log.i("fsk_log", "关闭录音后，在开始录音--------------->" + flags.name());
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Log.i("fsk_log", "关闭录音后，在开始录音-------params-------->" + params);
                        // 关闭录音之后，重新标记为录音中
                        SharedPreferenceManager.getInstance().setBoolean("KEY_IS_RECORDING", true);
                        EventBusUtil.postEvent(new CheckInMsg(true));
                        EventBusUtil.postEvent(new CheckOutMsg(true));

                    }
                }, 500);
            } else {
                Log.i("fsk_log", "正常情况下上传录音文件--------------->" + flags.name());
                EventBusUtil.postEvent(new RecordMsg(RecordMsg.FINISH_UPLOAD_FILENAME));
            }
        } else if ("RECORD_STATUS".equals(flags.name())) {
            Log.i("fsk_log", "--------------------获取录音笔状态回调");
            // "not_record" means the recorder is idle, so recording is marked on at once. Any
            // other value means it is already recording: it is finished first and the flag is
            // cleared until the FINISH_RECORD reply sets it again.
            if ("not_record".equals(data)) {
                // Setting START_RECORD_CODE here makes the next FINISH_RECORD and onFilePath
                // callbacks treat the flow as a start.
                currentCommand = RecordSingleton.START_RECORD_CODE;
                SharedPreferenceManager.getInstance().setBoolean("KEY_IS_RECORDING", true);
                EventBusUtil.postEvent(new CheckInMsg(true));
                EventBusUtil.postEvent(new CheckOutMsg(true));
                Log.i("fsk_log", "正常情况开始录音--------------->");
            } else {
                // 录音笔正在录音，先关闭录音
                currentCommand = RecordSingleton.START_RECORD_CODE;
                recordUtils.finishRecord();
                SharedPreferenceManager.getInstance().setBoolean("KEY_IS_RECORDING", false);
            }
        } else if ("SN_NUMBER".equals(flags.name())) {
            // Stores the serial number only; no event is posted.
            SharedPreferenceManager.getInstance().setString("KEY_RECORD_SN", data);

        } else if ("ELECTRICITY".equals(flags.name())) {
            DeviceInfoMsg deviceInfoMsg = new DeviceInfoMsg();
            deviceInfoMsg.setRecordDeviceBattery(data);
            EventBusUtil.postEvent(deviceInfoMsg);

            // Besides the event, each battery reading is saved and written with a yyyy-MM-dd
            // HH:mm:ss timestamp to battery.txt.
            SharedPreferenceManager.getInstance().setString("KEY_RECORD_ELECTRICITY", data);
            String filePath = "/storage/emulated/0/Android/data/com.solveria.fskstaff/files/fenrorex/battery/battery.txt";
            FileUtils.write(filePath,FSKDateUtils.getDateByTimeStamp(System.currentTimeMillis(),"yyyy-MM-dd HH:mm:ss")+"battery:"+data+"\n",true);
        } else if ("DELETE_FILE".equals(flags.name()) && "delete_success".equals(data)) {
            // 删除本地录音文件: the one that DEL_FILE_CODE named in params
            FileUtils.deleteFile("/storage/emulated/0/Android/data/com.solveria.fskstaff/files/fenrorex/recorder/" + params + ".amr");
            // Reads the list that onFileList saved. Only the first entry whose name equals params
            // is removed; the loop breaks right after remove, so the shifted indices are never
            // visited. The list is then saved back and a refresh is posted.
            List<FileListBean> existLists = JsonUtil.parseJsonToList(SharedPreferenceManager.getInstance().getString("KEY_RECORD_FILE_LISTS"), new TypeToken<List<FileListBean>>() {
            }.getType());
            for (int i = 0; i < existLists.size(); i++) {
                if (params.equals(existLists.get(i).getFileName())) {
                    existLists.remove(i);
                    break;
                }
            }
            SharedPreferenceManager.getInstance().setString("KEY_RECORD_FILE_LISTS", JsonUtil.obj2Json(existLists));
            EventBusUtil.postEvent(new DeviceInfoMsg(true));
        } else if ("MEMORY".equals(flags.name())) {
            Log.i("fsk_log", "存储空间--------------->" + data);
            DeviceInfoMsg deviceInfoMsg = new DeviceInfoMsg();
            deviceInfoMsg.setRecordDeviceStorage(data);
            EventBusUtil.postEvent(deviceInfoMsg);
        }
    }

    /**
     * Connect failures and timeouts are only logged; nothing retries the stored command.
     */
    @Override
    public void onConnectFail() {
        Log.i("fsk_log", "--------------------onConnectFail");

    }

    /**
     * Any disconnect posts RECORD_DISCONNECT, whichever device it is. The stored status and the
     * view refreshes happen only when deviceMac equals the saved recorder MAC.
     */
    @Override
    public void onConnectStatus(@NotNull String deviceMac, boolean isConnect) {

        if (!isConnect) {
            EventBusUtil.postEvent(new RecordMsg(RecordMsg.RECORD_DISCONNECT));
        }

        Log.i("fsk_log", "onConnectStatus---->" + deviceMac);
        Log.i("fsk_log", "onConnectStatus---->" + isConnect);
        String recordMac = SharedPreferenceManager.getInstance().getString("KEY_BLE_RECORD_MAC");
        if (recordMac.equals(deviceMac)) {
            Log.i("fsk_log", "当前录音笔状态是---->" + isConnect);
            SharedPreferenceManager.getInstance().setBoolean("KEY_CONNECT_STATUS", isConnect);
            //刷新签出的录音笔状态
            EventBusUtil.postEvent(new CheckOutMsg(isConnect));
            //刷新签到的录音笔状态
            EventBusUtil.postEvent(new CheckInMsg(isConnect));
            //刷新底部的录音笔状态
            EventBusUtil.postEvent(new DeviceInfoMsg());

            // 开始录音，但是断开连接，即意外情况发生
            // 服务中的有录音的工单，上传文件到服务器
            boolean isRecording = SharedPreferenceManager.getInstance().getBoolean("KEY_IS_RECORDING", false);
            // A drop while recording is treated as the end of that recording. The upload is
            // requested and the flag is cleared, so a later disconnect does not request it again.
            if (!isConnect && isRecording) {
                Log.i("fsk_log", "连接断开后，服务中的有录音的工单，上传文件到服务器------------>");
                EventBusUtil.postEvent(new RecordMsg(RecordMsg.FINISH_UPLOAD_FILENAME));
                SharedPreferenceManager.getInstance().setBoolean("KEY_IS_RECORDING", false);
            }

        }

    }

    /**
     * Replays the stored command. For example, sendCommand(BATTERY_CODE) while disconnected starts
     * a search, onFoundDevices connects, and this calls sendCommand(4, ""). That sends getBattery
     * 500 ms later, but only if KEY_CONNECT_STATUS is already true; otherwise another search
     * starts. With currentCommand 0 the switch matches nothing.
     */
    @Override
    public void onConnectSuccess(@NotNull String deviceMac) {
        Log.i("fsk_log", "--------------------onConnectSuccess" + deviceMac);
        sendCommand(currentCommand, params);


    }

    @Override
    public void onConnectTimeout() {
        Log.i("fsk_log", "--------------------onConnectTimeout");
    }

    /**
     * The whole received list replaces KEY_RECORD_FILE_LISTS as JSON, which the DELETE_FILE branch
     * later reads and edits.
     */
    @Override
    public void onFileList(@NotNull List<FileListBean> list) {
        // These logs read the last element, so they run only when the list is non-empty.
        if (!list.isEmpty()) {
            Log.i("fsk_log", list.get(list.size() - 1).getFileSize() + "--------------getFileSize");
            Log.i("fsk_log", list.get(list.size() - 1).getFileName() + "--------------getFileName");
            Log.i("fsk_log", list.get(list.size() - 1).getDuration() + "---------------getDuration");
        }

        for (int i = 0; i < list.size(); i++) {
            Log.i("fsk_log", list.get(i).getFileSize() + "--------------getFileSize");
            Log.i("fsk_log", list.get(i).getFileName() + "--------------getFileName");
            Log.i("fsk_log", list.get(i).getDuration() + "---------------getDuration");
        }
        String fileLists = JsonUtil.parseBeanToJson(list);
        SharedPreferenceManager.getInstance().setString("KEY_RECORD_FILE_LISTS", fileLists);
        EventBusUtil.postEvent(new DeviceInfoMsg(true));

    }

    /**
     * Acts only while currentCommand is START_RECORD_CODE. The name and path are saved for whoever
     * handles START_UPLOAD_FILENAME; paths arriving under other commands are ignored.
     */
    @Override
    public void onFilePath(@NotNull String fileName, @NotNull String filePath, int fileType) {
        if (currentCommand == RecordSingleton.START_RECORD_CODE) {
            Log.i("fsk_log", "开启录音-----上传文件名到服务器-------------------->");
            Log.i("fsk_log", "开启录音-----filePath-------------------->" + filePath);
            RecordMsg recordMsg = new RecordMsg(RecordMsg.START_UPLOAD_FILENAME);
            SharedPreferenceManager.getInstance().setString("KEY_RECORD_FILE_NAME", fileName);
            SharedPreferenceManager.getInstance().setString("KEY_RECORD_FILE_PATH", filePath);

            //上传文件路径到服务器
            EventBusUtil.postEvent(recordMsg);

        }


    }

    /**
     * Only the last device in the list is checked. If its name contains the saved KEY_RECORD_NAME,
     * its MAC is stored for disConnectBle and onConnectStatus, a connection starts and the search
     * stops.
     */
    @Override
    public void onFoundDevices(@Nullable List<DeviceBean> list) {


        Log.i("fsk_log", list.get(list.size() - 1).getMac());
        Log.i("fsk_log", list.get(list.size() - 1).getName());

        String deviceName = SharedPreferenceManager.getInstance().getString("KEY_RECORD_NAME");

        if (list.get(list.size() - 1).getName().contains(deviceName)) {
            SharedPreferenceManager.getInstance().setString("KEY_BLE_RECORD_MAC", list.get(list.size() - 1).getMac());
            hasRecordDevice = true;
            recordUtils.connectDevice(list.get(list.size() - 1).getMac());

            recordUtils.stopSearch();


        }
    }

    @Override
    public void onInterim(@NotNull String recognize) {
        Log.i("fsk_log", "讲话内容-------------------->" + recognize);
    }

    @Override
    public void onSearchCancel() {
        Log.i("fsk_log", "--------------------onSearchCancel");
    }

    @Override
    public void onSearchStart() {
        Log.i("fsk_log", "--------------------onSearchStart");
    }

    /**
     * Each time a search stops, this posts a not-connected check-in state and a device-info
     * refresh.
     */
    @Override
    public void onSearchStop() {
        Log.i("fsk_log", "--------------------onSearchStop");
        Log.i("fsk_log", "--------------------onSearchStop--------请检查录音笔设备是否开启");
        EventBusUtil.postEvent(new CheckInMsg(false));
        EventBusUtil.postEvent(new DeviceInfoMsg());
    }

    /**
     * Appends each service connection change, with a timestamp, to serviceConnectStatus.txt in the
     * same folder as the battery log.
     */
    @Override
    public void onServiceConnectStatus(boolean connectStatus) {
        String filePath = "/storage/emulated/0/Android/data/com.solveria.fskstaff/files/fenrorex/battery/serviceConnectStatus.txt";
        FileUtils.write(filePath,FSKDateUtils.getDateByTimeStamp(System.currentTimeMillis(),"yyyy-MM-dd HH:mm:ss")+"onServiceConnectStatus:"+connectStatus+"\n",true);
    }


    /**
     * This and the audio, decode, error, recognition, transfer and translation callbacks below are
     * part of IBleRecordCallback and are left empty.
     */
    @Override
    public void onAudioData(@NotNull byte[] bytes) {

    }

    @Override
    public void onAudioDataReceive(int size) {

    }

    @Override
    public void onDecodeProgress(int current) {

    }

    @Override
    public void onError(int err) {

    }

    @Override
    public void onResult(@NotNull RecognizerBean recognizerBean) {

    }

    @Override
    public void onTransferDataReceive(int size) {

    }

    @Override
    public void onTransferProgress(double progress) {

    }

    @Override
    public void onTranslate(@NotNull TranslateBean translateBean) {

    }

}
