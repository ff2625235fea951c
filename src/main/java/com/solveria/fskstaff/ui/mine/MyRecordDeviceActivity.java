/*
 * Manages the user's Bluetooth recording pen: finding and connecting to it, showing its connection
 * state, serial number, battery and storage, and starting the file upload flow. It registers
 * itself as the three callbacks of the RecordSingleton2 instance on every resume, then scans.
 * Status arrives through a chain of async callbacks: a connect on the saved MAC requests battery,
 * the battery reply requests memory, and the memory reply syncs time and asks for the serial
 * number. The connection flag, the pen's MAC, its serial number and the stored file list are kept
 * in SharedPreferenceManager, so they outlast this activity.
 */
package com.solveria.fskstaff.ui.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.scan.BleScanRuleConfig;
import com.fenrorex.sdk.ble.bean.FileListBean;
import com.google.gson.reflect.TypeToken;
import com.solveria.fskbaselibrary.Utils.ActivityUtil;
import com.solveria.fskbaselibrary.Utils.FSKToastUtils;
import com.solveria.fskbaselibrary.Utils.JsonUtil;
import com.solveria.fskbaselibrary.base.BaseTitleActivity;
import com.solveria.fskbaselibrary.download.FileUtils;
import com.solveria.fskbaselibrary.enviroment.SharedPreferenceManager;
import com.solveria.fskbaselibrary.http.LoadingDialog;
import com.solveria.fskbaselibrary.widget.dialog.FSKDialog;
import com.solveria.fskstaff.R;
import com.solveria.fskstaff.databinding.ActivityRecordDeviceBinding;
import com.solveria.fskstaff.ui.oss.RecordSingleton2;
import com.solveria.fskstaff.ui.oss.UploadFileService;
import com.solveria.fskstaff.ui.utils.BleUtils;

import java.util.List;

/**
 * description: 录音笔信息设置及与OSS文件夹上传
 */
public class MyRecordDeviceActivity extends BaseTitleActivity implements RecordSingleton2.IBleConnectCallback,
                                                        RecordSingleton2.IBleInfoCallback,
                                                        RecordSingleton2.IBleRecordCallback {
    private ActivityRecordDeviceBinding mBinding;
    private RecordSingleton2 recordSingleton;

    /**
     * Reply to getRecordStatus from the upload button. Only the not_record state goes on to fetch
     * the file list; any other state blocks the upload with a message.
     */
    @Override
    public void onRecordStatusName(String statusName) {
        if("not_record".equals(statusName)){
            getFileList();
        }else {
            FSKToastUtils.showShort("监管中不允许上传文件");
        }
    }

    @Override
    public void getBattery(String battery) {
        Log.d("fsk_log", "getBattery---------------------->回调");
        // Posted through runOnUiThread so views are touched on the main thread, whichever thread
        // delivers the reply.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The serial number is read from preferences rather than from this reply, so it
                // shows whatever was last stored.
                String recordSn = SharedPreferenceManager.getInstance().getString("KEY_RECORD_SN");
                mBinding.snValue.setText(recordSn);
                mBinding.batteryValue.setText(battery + "%");
                // Next link of the status chain: battery leads to memory.
                recordSingleton.getMemory();
            }
        });
    }

    @Override
    public void getMemory(String memory) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try{
                    // The memory text is split on a slash, with the first part as remaining and
                    // the second as total, so A/B shows A as remaining and B as total. A value
                    // with no slash throws on ssArray[1]; the exception is caught, and syncTime
                    // and getSnNumber are then not sent.
                    String[] ssArray = memory.split("/");
                    String remaining = ssArray[0];
                    String total = ssArray[1];
                    mBinding.storageTotalValue.setText(total);
                    mBinding.storageRemainingSpaceValue.setText(remaining);
                    recordSingleton.syncTime();
                    // Waits 500 ms on the main thread between the time sync and the serial number
                    // request.
                    Thread.sleep(500);
                    recordSingleton.getSnNumber();

                }catch (Exception e){
                    Log.d("fsk", e.getMessage());
                }

            }
        });
    }

    @Override
    public void onConnectSuccess(String mac) {
        String bleAddress = SharedPreferenceManager.getInstance().getString("KEY_BLE_RECORD_MAC");
        // Only a connection to the MAC saved during scanning starts the status chain.
        if(bleAddress.equals(mac)){
            getBattery();
        }
    }

    private void getBattery(){
        Log.d("fsk_log", "getBattery---------------------->");

        recordSingleton.getBattery();
    }

    @Override
    public void onConnectFail() {
        FSKToastUtils.showShort("请检查设备是否开启");
    }

    @Override
    public void onConnectStatus(String mac, boolean connectStatus) {
        String bleAddress = SharedPreferenceManager.getInstance().getString("KEY_BLE_RECORD_MAC");
        // Status changes for other devices, or any change while no pen MAC is saved, are ignored.
        // Otherwise the flag is saved and the screen is redrawn from it.
        if(!TextUtils.isEmpty(bleAddress) && bleAddress.equals(mac)){
            SharedPreferenceManager.getInstance().setBoolean("KEY_CONNECT_STATUS", connectStatus);
            initRecordInfo();
        }
    }

    @Override
    public void getFileList(int count) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The file list reply ignores count and always opens the upload screen.
                toUploadFileActivity();
            }
        });
    }

    /**
     * 去文件上传到OSS
     */
    private void toUploadFileActivity() {
        Intent intent = new Intent(this, UploadLYFileActivity.class);
        startActivity(intent);
    }

    @Override
    public void onRecordStart(String fileName, String filePath) {

    }

    @Override
    public void onRecordFinish() {

    }

    @Override
    public void delFile() {
        // Each delete confirmation re-enters delFiles, so files are removed one at a time.
        delFiles();
    }

    private LoadingDialog loadingDialog;

    @Override
    protected void initData() {
        loadingDialog = new LoadingDialog(this);
    }



    @Override
    protected void initListener() {
        mBinding.statusTv.setOnClickListener(this);
        mBinding.clearTitle.setOnClickListener(this);
        mBinding.uploadFile.setOnClickListener(this);

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitle("服务监管设备");
        setRightTitle("说明书");
    }


    private FSKDialog dialog = null;

    /**
     * 显示当前录音笔连接状态
     */
    private void initRecordInfo(){
        // Reads the saved flag rather than querying the device, so the view matches whatever state
        // was last recorded.
        if(SharedPreferenceManager.getInstance().getBoolean("KEY_CONNECT_STATUS", false)){
            mBinding.imgBg.setBackgroundResource(R.drawable.fsk_device_ic_bg);
            mBinding.statusTv.setText("已连接");
            mBinding.statusTv.setTextColor(getResources().getColor(R.color.mainGreen));
        }else {
            // The disconnected branch warns the user and clears every device info field.
            FSKToastUtils.showShort("请检查录音笔是否开启");
            mBinding.imgBg.setBackgroundResource(R.drawable.fsk_device_ic_red_bg);
            mBinding.statusTv.setText("点我连接");
            mBinding.statusTv.setTextColor(getResources().getColor(R.color.fsk_red));
            mBinding.snValue.setText("");
            mBinding.batteryValue.setText("");
            mBinding.storageTotalValue.setText("");
            mBinding.storageUseValue.setText("");
            mBinding.storageRemainingSpaceValue.setText("");
        }

    }

    /**
     * Reuses one FSKDialog; confirming it requests the file list from the pen.
     */
    private void showInitDeviceDlog(){
        if(dialog == null){
            dialog = new FSKDialog(this);
        }
        dialog.showDialog("初始化", "第一次使用需要初始化您的监管设备", new FSKDialog.DialogInterface.PositiveListener() {
            @Override
            public void onPositive() {
                getFileList();
            }
        });

    }


    /**
     * 删除文件
     */
    private void delFiles(){
        // Each pass reads the stored list again and deletes only its first entry, and the loop
        // ends on a pass where the list is empty. The dialog text shows how many files remain.
        String data = SharedPreferenceManager.getInstance().getString("KEY_RECORD_FILE_LISTS");
        List<FileListBean> fileLists = JsonUtil.parseJsonToList(data, new TypeToken<List<FileListBean>>(){}.getType());
        if(fileLists.size() > 0){
            loadingDialog.setLoadingMassage("剩余"+fileLists.size()+"文件");
            loadingDialog.show();
            FileListBean fileListBean = fileLists.get(0);
            String fileName = fileListBean.getFileName();
            recordSingleton.delFile(fileName);

        }else {
            // Cleanup runs only while the loading dialog is showing, which delFiles arranges
            // whenever it issues a delete. Finishing marks the device as initialised and deletes
            // the local recorder folder.
            if(loadingDialog.isShowing()){
                loadingDialog.dismiss();
                SharedPreferenceManager.getInstance().setBoolean("KEY_INIT_DEVICE", true);
                FileUtils.deleteFile("/storage/emulated/0/Android/data/com.solveria.fskstaff/files/fenrorex/recorder/");
            }
        }

    }

    /**
     * 扫描并连接录音笔
     */
    private void startScan(){
        Log.d("fsk_log", "startScan---------------------->startScan");
        // When the saved flag already says connected, scanning is skipped: the view is redrawn and
        // the status chain restarted directly.
        if(SharedPreferenceManager.getInstance().getBoolean("KEY_CONNECT_STATUS", false)){
            Log.d("fsk_log", "startScan---------------------->设备已连接");
            initRecordInfo();
            getBattery();
            return;
        }
        BleManager.getInstance().scan(new BleScanCallback() {
            @Override
            public void onScanStarted(boolean success) {
                Log.d("fsk_log", "onScanStarted---------------------->"+success);
                // The connecting dialog is shown only if the scan actually started.
                if(success){
                    loadingDialog.setLoadingMassage("设备连接中...");
                    loadingDialog.show();
                }
            }

            @Override
            public void onScanning(BleDevice bleDevice) {
                Log.d("fsk_log", "onScanning---------------------->"+bleDevice.getName());
                // The first scanned device whose name passes BleUtils.checkDeviceName is taken as
                // the pen. Its MAC is saved for the later checks, scanning stops and the connect
                // starts.
                if(BleUtils.checkDeviceName(bleDevice.getName())){
                    //扫描到录音笔 连接
                    SharedPreferenceManager.getInstance().setString("KEY_BLE_RECORD_MAC", bleDevice.getMac());
                    BleManager.getInstance().cancelScan();
                    recordSingleton.connectDevice();

                }

            }

            @Override
            public void onScanFinished(List<BleDevice> scanResultList) {
                if(loadingDialog.isShowing()){
                    loadingDialog.dismiss();
                }

                // flag becomes true if any device in the results passes the name check; a null or
                // empty list leaves it false.
                boolean flag = false;
                if(scanResultList != null && scanResultList.size() >0){
                    for (BleDevice bleDevice: scanResultList) {
                        String name = bleDevice.getName();
                        if(BleUtils.checkDeviceName(name)){
                            flag = true;
                        }
                    }
                }

                if(!flag){
                    //当前未扫描到设备 如果之前是绑定状态 代表的是断开了 则置为断开连接状态
                    if(SharedPreferenceManager.getInstance().getBoolean("KEY_CONNECT_STATUS", false)){
                        SharedPreferenceManager.getInstance().setBoolean("KEY_CONNECT_STATUS", false);
                        recordSingleton.disConnectBle();
                    }

                    FSKToastUtils.showShort("请检查设备是否开启");

                }
            }
        });


    }

    /**
     * 获取文件列表
     */
    private void getFileList(){
        // Shows a warning when the saved flag is false; the request below is sent in either case.
        if(!SharedPreferenceManager.getInstance().getBoolean("KEY_CONNECT_STATUS", false)){
            FSKToastUtils.showShort("请检查录音笔设备是否开启");
        }

        recordSingleton.getFileList();
    }


    /**
     * 监听bind Button事件处理
     * @param view
     */
    @Override
    public void onClick(View view) {
        // The base class handles the click first; the cases below cover this screen's views.
        super.onClick(view);
        switch (view.getId()){
            case R.id.tvEnsure:
                ActivityUtil.startActivity(this, ImageDetailActivity.class);
                break;
            case R.id.statusTv:
                startScan();
                break;
            case R.id.uploadFile:
                // Any running upload service is stopped before the checks, including when the
                // checks then refuse the upload.
                stopService(new Intent(this, UploadFileService.class));

                boolean connectStatus = SharedPreferenceManager.getInstance().getBoolean("KEY_CONNECT_STATUS", false);
                boolean serviceStatus = SharedPreferenceManager.getInstance().getBoolean("KEY_WORK_ORDER_SERVICE", false);
                // An upload needs a connected pen and no active work order service. Only then is
                // the record status requested, and onRecordStatusName carries the flow on.
                if(!connectStatus){
                    FSKToastUtils.showShort("请检查录音笔设备是否开启");
                    return;
                }
                if(serviceStatus){
                    FSKToastUtils.showShort("工单服务中，不能上传文件");
                    return;
                }

                recordSingleton.getRecordStatus();

                break;
        }
    }


    @Override
    public void setBindingView(View rootView) {
        mBinding = DataBindingUtil.bind(rootView);
    }

    @Override
    protected int getContentResId() {
        return R.layout.activity_record_device;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Callbacks are set and scanning restarts on every resume, so returning from another
        // screen reconnects and refreshes the status.
        recordSingleton = RecordSingleton2.getInstance();
        recordSingleton.setBleConnectCallback(this);
        recordSingleton.setBleInfoCallback(this);
        recordSingleton.setBleRecordCallback(this);
        initBle();

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Configures BleManager with one reconnect attempt after 2000 ms, writes split into 20-byte
     * packets, a 5000 ms connect timeout, a 2000 ms operation timeout and 2-second scans, then
     * starts the scan.
     */
    private void initBle(){
        Log.d("fsk_log", "startScan---------------------->初始化搜索");

        BleManager.getInstance()
                .enableLog(true)
                .setReConnectCount(1, 2000)
                .setSplitWriteNum(20)
                .setConnectOverTime(5000)
                .setOperateTimeout(2000);

        BleScanRuleConfig scanRuleConfig = new BleScanRuleConfig.Builder()
                .setScanTimeOut(2000)
                .build();

        BleManager.getInstance().initScanRule(scanRuleConfig);

        startScan();
    }

}
