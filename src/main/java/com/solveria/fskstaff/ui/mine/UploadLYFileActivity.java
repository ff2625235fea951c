/*
 * Moves recordings from a Bluetooth recorder to cloud storage, one file per pass, and shows
 * progress on screen. Opening the screen scans for a recorder whose name passes BleUtils and
 * connects to it. Tapping the upload button starts UploadFileService, which sends progress
 * broadcasts to UploadReceiver. Each decodeComplete broadcast sets curFileName and runs this
 * chain: fetch the OSS config, upload the .amr, post an UploadFileMsg through EventBus, and
 * register the file URL with the backend. After that the local files and the record entry are
 * deleted, and the delFile callback reloads the list from KEY_RECORD_FILE_LISTS and starts the
 * service again for the next file.
 */
package com.solveria.fskstaff.ui.mine;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.RequiresApi;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.scan.BleScanRuleConfig;
import com.google.gson.reflect.TypeToken;
import com.solveria.fskbaselibrary.Utils.EventBusUtil;
import com.solveria.fskbaselibrary.Utils.FSKToastUtils;
import com.solveria.fskbaselibrary.Utils.JsonUtil;
import com.solveria.fskbaselibrary.base.BaseTitleActivity;
import com.solveria.fskbaselibrary.download.FileUtils;
import com.solveria.fskbaselibrary.enviroment.SharedPreferenceManager;
import com.solveria.fskbaselibrary.http.ApiException;
import com.solveria.fskbaselibrary.http.ApiSubscriber;
import com.solveria.fskbaselibrary.http.DefaultTransformer;
import com.solveria.fskbaselibrary.http.HttpMethods;
import com.solveria.fskbaselibrary.http.LoadingDialog;
import com.solveria.fskbaselibrary.model.BaseEntity;
import com.solveria.fskbaselibrary.widget.dialog.FSKDialog;
import com.solveria.fskstaff.R;
import com.solveria.fskstaff.databinding.ActivityUploadLYFileBinding;
import com.solveria.fskstaff.ui.api.ApiService;
import com.solveria.fskstaff.ui.device.model.OSSConfig;
import com.solveria.fskstaff.ui.device.model.OSSParams;
import com.solveria.fskstaff.ui.mine.adapter.LYFileListAdapter;
import com.solveria.fskstaff.ui.mine.model.LYFile;
import com.solveria.fskstaff.ui.mine.model.UploadFileMsg;
import com.solveria.fskstaff.ui.oss.MyOSSUtils;
import com.solveria.fskstaff.ui.oss.RecordSingleton2;
import com.solveria.fskstaff.ui.oss.UploadFileService;
import com.solveria.fskstaff.ui.utils.BleUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UploadLYFileActivity extends BaseTitleActivity implements RecordSingleton2.IBleConnectCallback,
        RecordSingleton2.IBleInfoCallback {


    /**
     * Holds the parsed KEY_RECORD_FILE_LISTS entries shown by the adapter. It is replaced on each
     * reload, not edited in place.
     */
    private List<LYFile> mList;
    private LYFileListAdapter mAdapter;
    private ActivityUploadLYFileBinding mBinding;
    private RecordSingleton2 recordSingleton;
    private int fileListSize = 0;
    private LoadingDialog loadingDialog;
    private FSKDialog dialog;

    /**
     * Set to null after it is unregistered, so onDestroy does not unregister the same receiver a
     * second time. That second call would throw IllegalArgumentException.
     */
    private UploadReceiver uploadReceiver;
    /**
     * Base name with no extension, taken from the last decodeComplete broadcast. The local paths,
     * the OSS request and the deletion step all read it.
     */
    private String curFileName = "";

    @Override
    protected int getContentResId() {
        return R.layout.activity_upload_l_y_file;
    }

    /**
     * 调整屏幕亮度
     */
    private void adjustScreenLight() {
        // Keeps the display on and dims it to a fixed low brightness while the service runs, so a
        // long transfer is not cut off by the screen timeout.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // 取值范围:0~1 。设置为 -1 将使用默认级别
        params.screenBrightness = 0.03921569f;
        window.setAttributes(params);
    }

    /**
     * Removes both local copies of the current recording: the .opus in the temp folder and the
     * decoded .amr. It then asks the recorder singleton to drop its record of the file. The info
     * callback is attached again so the delFile completion reaches this activity, which then moves
     * on to the next file.
     */
    private void deleteLyFile() {
        //删除文件
        FileUtils.deleteFile(new File("/storage/emulated/0/Android/data/com.solveria.fskstaff/files/fenrorex/recorder/temp/"
                + curFileName + ".opus"));
        FileUtils.deleteFile(new File("/storage/emulated/0/Android/data/com.solveria.fskstaff/files/fenrorex/recorder/"
                + curFileName + ".amr"));
        //删除本地数据文件
        recordSingleton.delFile(curFileName);
        recordSingleton.setBleInfoCallback(UploadLYFileActivity.this);
    }

    /**
     * 获取阿里OSS配置并上传录音文件
     */
    private void getAliOssInitConfigForMobile() {
        // The local path is captured once, at request time. The success callback instead reads the
        // curFileName field when the upload finishes.
        final String curRecordFilePath = "/storage/emulated/0/Android/data/com.solveria.fskstaff/files/fenrorex/recorder/"
                + curFileName + ".amr";
        OSSParams ossParams = new OSSParams();
        ossParams.setDir("30");
        ossParams.setFileName(curFileName);
        // The returned subscription is added through addSubscription, so the activity's
        // subscription list keeps track of this request.
        addSubscription(HttpMethods.getInstance().createService(ApiService.class).getAliOssInitConfigForMobile(ossParams)
                .compose(DefaultTransformer.create()).subscribe(new ApiSubscriber<BaseEntity<OSSConfig>>(this) {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onNext(BaseEntity<OSSConfig> ossConfigBaseEntity) {
                        // The server returns the storage directory and base name. The object key
                        // becomes dir + "/" + name + ".amr". For example, dir "d" and name "r1"
                        // give "d/r1.amr".
                        final String dir = ossConfigBaseEntity.getResponseData().getDir();
                        final String fileName = ossConfigBaseEntity.getResponseData().getFileName() + ".amr";
                        // The OSS client is set up and the upload is started on a new thread, not
                        // on the thread that delivered onNext.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                Log.e("fsk_log", "success----dir--->" + dir);
                                Log.e("fsk_log", "success----fileName--->" + fileName);
                                Log.e("fsk_log", "success----curRecordFilePath--->" + curRecordFilePath);
                                MyOSSUtils ossUtils = MyOSSUtils.getInstance();
                                ossUtils.initConfig(ossConfigBaseEntity.getResponseData().getEndpoint(), ossConfigBaseEntity.getResponseData().getOssTokenUrl(), ossConfigBaseEntity.getResponseData().getBucket(), ossConfigBaseEntity.getResponseData().getFileUrlPrefix());
                                ossUtils.upRecord(UploadLYFileActivity.this, new MyOSSUtils.OssUpCallback() {
                                    @Override
                                    public void successImg(String imgUrl) {
                                        Log.e("fsk_log", "success------->" + imgUrl);
                                    }

                                    @Override
                                    public void successVideo(String video_url) {
                                        Log.e("fsk_log", "success-----video_url-->" + video_url);
                                        if (!TextUtils.isEmpty(video_url)) {
                                            // An empty URL posts nothing, so the chain stops for
                                            // this file and no backend registration or deletion
                                            // follows.
                                            EventBusUtil.postEvent(new UploadFileMsg(true, video_url, curFileName));
                                        }
                                    }

                                    @Override
                                    public void inProgress(long uploadedSize, long totalSize) {
                                        // Integer math gives whole percentages. For example, 512
                                        // of 2048 bytes logs 25%.
                                        Log.e("fsk_log", "进度------->" + 100 * uploadedSize / totalSize + "%");
                                    }
                                }, dir + "/" + fileName, curRecordFilePath);
                            }
                        }).start();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        // The base subscriber handles the error first. If the cast ApiException
                        // carries code 10116, the local files are deleted as they would be after a
                        // successful upload.
                        ApiException exception = (ApiException) throwable;
                        if (exception.getCode() == 10116) {
                            deleteLyFile();
                        }
                    }
                }));
    }

    private void initBle() {
        // FastBle settings: 1 reconnect attempt after 2000 ms, writes split into 20-byte packets,
        // a 5000 ms connect timeout and a 2000 ms operation timeout.
        BleManager.getInstance().enableLog(true)
                .setReConnectCount(1, 2000)
                .setSplitWriteNum(20)
                .setConnectOverTime(5000)
                .setOperateTimeout(2000);
        // Scans stop after 2000 ms. onScanFinished then runs whether or not a recorder was found.
        BleScanRuleConfig scanRuleConfig = new BleScanRuleConfig.Builder()
                .setScanTimeOut(2000)
                .build();
        BleManager.getInstance().initScanRule(scanRuleConfig);
        startScan();
    }

    /**
     * Runs after each deletion. It ends any refresh, reloads the stored list and updates the title
     * count. When the list is empty it shows the finished text.
     */
    private void respFileList() {
        mBinding.recyclerView.refreshComplete();
        mBinding.recyclerView.setNoMore(true);
        //取出录音文件
        String jsonStr = SharedPreferenceManager.getInstance().getString("KEY_RECORD_FILE_LISTS");
        List<LYFile> lyFiles = JsonUtil.parseJsonToList(jsonStr, new TypeToken<List<LYFile>>() {
        }.getType());
        Log.d("fsk_log", "jsonStr---------------------->" + jsonStr);
        mList = lyFiles;
        setTitle("上传文件(" + mList.size() + ")");
        if (mList.size() == 0) {
            mBinding.fileNameTv.setText("上传完成");
        }
        mAdapter.setDataSource(mList);
    }

    /**
     * Re-reads the stored list instead of using mList. With nothing left to upload it closes at
     * once. Otherwise it asks the user to confirm before stopping the transfer.
     */
    private void showExitDialog() {
        List<LYFile> uploadLyFiles = JsonUtil.parseJsonToList(SharedPreferenceManager.getInstance().getString("KEY_RECORD_FILE_LISTS"), new TypeToken<List<LYFile>>() {
        }.getType());
        if (uploadLyFiles == null||uploadLyFiles.size() ==0) {
            finish();
            return;
        }
        if (dialog == null) {
            dialog = new FSKDialog(UploadLYFileActivity.this);
        }
        dialog.showDialogWithCancel("文件上传", "你确定要退出文件上传吗？", new FSKDialog.DialogInterface.PositiveListener() {
            @Override
            public void onPositive() {
                Log.d("fsk_log", "onBackPressed------->返回关闭服务。。。。。。。。。。");
                //关闭服务
                stopService();
                // Unregisters here so no further broadcasts from the stopping service touch the
                // closing screen.
                unregisterReceiver(uploadReceiver);//卸载
                uploadReceiver = null;
                if (recordSingleton != null) {
                    // Stops the device transfer and any decode in progress, so the singleton does
                    // not keep working for an activity that is finishing.
                    recordSingleton.stopTransfer();
                    recordSingleton.cancelDecode();
                }
                finish();
            }
        }, new FSKDialog.DialogInterface.NegativeListener() {
            @Override
            public void onNegative() {
            }
        }, "确定", "继续上传");
    }

    private void startScan() {
        // Skips scanning when an earlier connection is still marked as active in preferences.
        boolean isConnect = SharedPreferenceManager.getInstance().getBoolean("KEY_CONNECT_STATUS", false);
        if (isConnect) {
            return;
        }

        BleManager.getInstance().scan(new BleScanCallback() {
            @Override
            public void onScanStarted(boolean success) {
                Log.d("fsk_log", "onScanStarted---------------------->" + success);
                if (success) {
                    loadingDialog.setLoadingMassage("设备连接中...");
                    loadingDialog.show();
                }
            }

            @Override
            public void onScanning(BleDevice bleDevice) {
                Log.d("fsk_log", "onScanning---------------------->" + bleDevice.getName());
                // The first device whose name passes the check is saved as the recorder MAC and
                // connected. The scan is cancelled so no other device is picked.
                if (BleUtils.checkDeviceName(bleDevice.getName())) {
                    SharedPreferenceManager.getInstance().setString("KEY_BLE_RECORD_MAC", bleDevice.getMac());
                    BleManager.getInstance().cancelScan();
                    recordSingleton.connectDevice();
                }
            }

            @Override
            public void onScanFinished(List<BleDevice> scanResultList) {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                // If a matching device appeared, onScanning has already begun the connection, so
                // nothing else happens here.
                if (scanResultList != null && scanResultList.size() > 0) {
                    for (BleDevice bleDevice : scanResultList) {
                        if (BleUtils.checkDeviceName(bleDevice.getName())) {
                            return;
                        }
                    }
                }
                // No recorder was found, so a stored connected flag is out of date. It is cleared
                // and the link is dropped before the user is told to switch the device on.
                boolean isConnect = SharedPreferenceManager.getInstance().getBoolean("KEY_CONNECT_STATUS", false);
                if (isConnect) {
                    SharedPreferenceManager.getInstance().setBoolean("KEY_CONNECT_STATUS", false);
                    recordSingleton.disConnectBle();
                }
                FSKToastUtils.showShort("请检查设备是否开启");
            }
        });
    }

    /**
     * 启动服务
     */
    private void startService() {
        // Dims the screen before each service start, including the restarts after every deleted
        // file.
        adjustScreenLight();
        Intent intent = new Intent(this, UploadFileService.class);
        intent.putExtra("action", "startService");
        startService(intent);
    }

    /**
     * 关闭服务
     */
    private void stopService() {
        Intent intent = new Intent(this, UploadFileService.class);
        stopService(intent);
    }

    /**
     * Registers the uploaded file's URL with the backend, along with its name and the recorder
     * serial number from preferences.
     */
    private void uploadWorkorderServiceFile(String uploadUrl, final String fileName) {
        String sn = SharedPreferenceManager.getInstance().getString("KEY_RECORD_SN");
        OSSParams ossParams = new OSSParams();
        ossParams.setFileName(fileName);
        ossParams.setDeviceRawNo(sn);
        ossParams.setFileUrl(uploadUrl);
        addSubscription(HttpMethods.getInstance().createService(ApiService.class).uploadWorkorderServiceFile(ossParams)
                .compose(DefaultTransformer.create())
                .subscribe(new ApiSubscriber<BaseEntity<Object>>(this) {
                    // Deletion runs in onCompleted, which RxJava does not call after an error. A
                    // failed registration therefore leaves the local files in place.
                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        Log.e("fsk_log", "uploadWorkorderServiceFile------->上传完成");
                        deleteLyFile();
                    }

                    @Override
                    public void onNext(BaseEntity<Object> objectBaseEntity) {
                    }
                }));
    }

    @Override
    public void setBindingView(View bindingView) {
        mBinding = DataBindingUtil.bind(bindingView);
    }

    @Override
    protected void initData() {
        loadingDialog = new LoadingDialog(this);
    }

    @Override
    protected void initListener() {
        // The activity acts as the click handler, so taps arrive in onClick below.
        mBinding.uploadFileTv.setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void onConnectSuccess(String mac) {
        String bleRecordMac = SharedPreferenceManager.getInstance().getString("KEY_BLE_RECORD_MAC");
        // The stored MAC is read without a null check.
        if (bleRecordMac.equals(mac)) {
            Log.d("fsk_log", "onConnectSuccess---------------------->获取文件列表");
        }
    }

    /**
     * 获取电量
     */
    @Override
    public void getBattery(String battery) {
    }

    /**
     * 获取剩余内存
     */
    @Override
    public void getMemory(String memory) {

    }

    /**
     * 获取设备上的文件列表
     */
    @Override
    public void getFileList(int fileCount) {
    }

    @Override
    public void onConnectStatus(String mac, boolean status) {
        String bleRecordMac = SharedPreferenceManager.getInstance().getString("KEY_BLE_RECORD_MAC");
        // The connected flag is stored only for the saved recorder, so status changes from other
        // devices are ignored. startScan and onScanFinished read this flag.
        if (!TextUtils.isEmpty(bleRecordMac) && bleRecordMac.equals(mac)) {
            SharedPreferenceManager.getInstance().setBoolean("KEY_CONNECT_STATUS", status);
        }
    }

    /**
     * 文件删除完成回调：刷新列表并继续上传
     */
    @Override
    public void delFile() {
        // Completion of recordSingleton.delFile. The list is refreshed and the service is
        // restarted so the next stored file is processed.
        Log.d("fsk_log", "delFile----------------删除完成");
        respFileList();
        startService();
    }

    /**
     * 文件名只能是录音目录下的单个文件名，不能包含路径
     */
    private static boolean isSingleFileName(String name) {
        // Accepts null. Rejects any value with a path part, because File.getName keeps only the
        // last segment. For example, "a/b" gives "b", which does not equal "a/b", so it is
        // rejected.
        return name == null || name.equals(new File(name).getName());
    }

    public void initUploadFileBroadcast() {
        IntentFilter filter = new IntentFilter();
        //String action表示过滤的广播
        filter.addAction("com.fskstaff.uploadfile");
        uploadReceiver = new UploadReceiver();
        registerReceiver(uploadReceiver, filter);
    }


    @Override
    protected void initView(Bundle savedInstanceState) {
        // Scanning begins before the list is built, while the screen is still being set up.
        initBle();
        //创建默认的线性LayoutManager
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mBinding.recyclerView.setLayoutManager(layoutManager);
        mList = new ArrayList<>();
        //取出录音文件
        String jsonStr = SharedPreferenceManager.getInstance().getString("KEY_RECORD_FILE_LISTS");
        List<LYFile> lyFiles = JsonUtil.parseJsonToList(jsonStr, new TypeToken<List<LYFile>>() {
        }.getType());
        // A null or empty parse leaves the empty ArrayList in place, so the title shows 0 and the
        // adapter gets a non-null list.
        if (lyFiles != null && lyFiles.size() > 0) {
            mList = lyFiles;
        }
        setTitle("上传文件(" + mList.size() + ")");
        mAdapter = new LYFileListAdapter(this);
        mAdapter.setDataSource(mList);
        mBinding.recyclerView.setAdapter(mAdapter);
        mBinding.recyclerView.setNoMore(true);
        mBinding.recyclerView.setPullRefreshEnabled(false);
        // Registered here and unregistered either in the exit dialog or in onDestroy, whichever
        // comes first.
        initUploadFileBroadcast();
    }

    @Override
    public void onBackPressed() {
        showExitDialog();
    }

    /**
     * Delivered on the main thread, so the network call and the later UI refresh start from the UI
     * thread, even though the upload callback posts from a worker thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveMsg(UploadFileMsg uploadFileMsg) {
        if (uploadFileMsg.isUploadFile) {
            uploadWorkorderServiceFile(uploadFileMsg.fileUrl, uploadFileMsg.curFileName);
        }
    }

    @Override
    protected void onDestroy() {
        if (uploadReceiver != null) {
            unregisterReceiver(uploadReceiver);
            uploadReceiver = null;
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // The base handler runs first, then this screen's own buttons are handled.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.uploadFileTv:
                //启动服务
                startService();
                // The button is disabled after the first tap so the service is not started twice.
                // Later restarts come from the delFile callback.
                mBinding.uploadFileTv.setClickable(false);
                break;
        }
    }

    @Override
    public void onConnectFail() {
        FSKToastUtils.showShort("请检查设备是否开启");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so leaving always goes through the confirmation
        // check.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //处理逻辑
            showExitDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The singleton's callbacks are rebound on every resume so that connection and info events
        // are delivered to this activity.
        recordSingleton = RecordSingleton2.getInstance();
        recordSingleton.setBleConnectCallback(this);
        recordSingleton.setBleInfoCallback(this);
    }

    /**
     * 广播接收器
     */
    class UploadReceiver extends BroadcastReceiver {
        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            final String taskName = intent.getStringExtra("taskName");
            // Broadcasts arrive on the main thread. Each branch still posts its UI work through
            // runOnUiThread.
            if ("com.fskstaff.uploadfile".equals(action)) {//判断广播是否是指定的广播
                if ("decodeComplete".equals(taskName)) {
                    final String receivedFileName = intent.getStringExtra("fileName");
                    // A file name that contains a path is dropped, so curFileName is never used to
                    // build a path outside the recorder folder.
                    if (!isSingleFileName(receivedFileName)) {
                        return;
                    }
                    Log.d("fsk_log", "广播----------------解码完成");
                    Log.d("fsk_log", "广播----------------上传oss");
                    // Set before the OSS request starts, because getAliOssInitConfigForMobile and
                    // deleteLyFile read this field.
                    curFileName = receivedFileName;

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mBinding.fileNameTv.setText("解码完成，上传中...");
                            getAliOssInitConfigForMobile();
                        }
                    });
                } else if ("curDecodeProgress".equals(taskName)) {
                    // A missing progress extra shows as 0%.
                    final int progress = intent.getIntExtra("progressValue", 0);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mBinding.fileNameTv.setText("解码进度" + progress + "%");
                        }
                    });
                } else if ("startTransferFileComplete".equals(taskName)) {
                    Log.d("fsk_log", "广播----------------获取录音文件成功");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mBinding.fileNameTv.setText("文件解码中，请稍后...");
                        }
                    });
                } else if ("onTransferProgress".equals(taskName)) {
                    // Transfer progress from the device uses the same text view as decode
                    // progress, with different wording.
                    final int progress = intent.getIntExtra("progressValue", 0);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mBinding.fileNameTv.setText("当前进度" + progress + "%");
                        }
                    });
                }
            }
        }
    }
}
