/*
 * Runs a one-at-a-time upload of files from a USB device, working with UsbUploadFileService
 * through broadcasts, an OSS upload and an EventBus message. The service's "getUsbList" broadcast
 * fills mList. Tapping uploadFileTv sends the head of mList to the service, and its progress
 * broadcasts update fileNameTv until "decodeComplete" triggers an OSS config request and an MP3
 * upload on a background thread. A successful upload posts an UploadFileMsg, which is handled on
 * the main thread by reporting the file record; completion of that report deletes the local Record
 * directory and restarts the service with del_file set. A "doNext" broadcast then drops the head
 * of mList and starts the next file, so mList, usbFileName and uploadServiceFileName are shared
 * state describing the file at the head of the list.
 */
package com.solveria.fskstaff.ui.device.USB;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.solveria.fskbaselibrary.Utils.EventBusUtil;
import com.solveria.fskbaselibrary.base.BaseTitleActivity;
import com.solveria.fskbaselibrary.download.FileUtils;
import com.solveria.fskbaselibrary.enviroment.SharedPreferenceManager;
import com.solveria.fskbaselibrary.http.ApiException;
import com.solveria.fskbaselibrary.http.ApiSubscriber;
import com.solveria.fskbaselibrary.http.DefaultTransformer;
import com.solveria.fskbaselibrary.http.HttpMethods;
import com.solveria.fskbaselibrary.model.BaseEntity;
import com.solveria.fskbaselibrary.widget.dialog.FSKDialog;
import com.solveria.fskstaff.R;
import com.solveria.fskstaff.databinding.ActivityUploadLYFileBinding;
import com.solveria.fskstaff.ui.api.ApiService;
import com.solveria.fskstaff.ui.device.model.OSSConfig;
import com.solveria.fskstaff.ui.device.model.OSSParams;
import com.solveria.fskstaff.ui.mine.model.UploadFileMsg;
import com.solveria.fskstaff.ui.oss.MyOSSUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UsbUploadLYFileActivity extends BaseTitleActivity {

    private ActivityUploadLYFileBinding mBinding;
    private LyUsbFileListAdapter mAdapter;
    /**
     * Original name of the file being uploaded. It is set from the head of mList in startUpload
     * and read later to build the local MP3 path and the base name sent back to the service.
     */
    private String usbFileName = "";
    private FSKDialog dialog;
    private UsbUploadReceiver usbUploadReceiver;

    /**
     * Upper-case hex form of the current file's base name. It is sent as the OSS file name and
     * again, through UploadFileMsg, as the file name in the record report.
     */
    private String uploadServiceFileName = "";

    /**
     * File names delivered by the service; index 0 is the file in progress. When the list is empty
     * or null, the back key exits without asking for confirmation.
     */
    private List<String> mList;
    @Override
    protected void initData() {
    }

    @Override
    public void setBindingView(View view) {
        mBinding = DataBindingUtil.bind(view);
    }

    @Override
    protected int getContentResId() {
        return R.layout.activity_upload_l_y_file;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mBinding.recyclerView.setLayoutManager(layoutManager);
        mList = new ArrayList<>();
        mAdapter = new LyUsbFileListAdapter(this);
        mBinding.recyclerView.setAdapter(mAdapter);
        mBinding.recyclerView.setNoMore(true);
        mBinding.recyclerView.setPullRefreshEnabled(false);
        // Starts the service with an empty file name and del_file false before any file is chosen,
        // then registers the receiver that handles the service's broadcasts.
        startService("");
        initUploadFileBroadcast();
    }

    @Override
    protected void initListener() {
        mBinding.uploadFileTv.setOnClickListener(this);
    }

    public void initUploadFileBroadcast() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.fskstaff.usbuploadfile");
        usbUploadReceiver = new UsbUploadReceiver();
        // RECEIVER_NOT_EXPORTED keeps broadcasts from other apps out; onDestroy unregisters this
        // same instance.
        registerReceiver(usbUploadReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
    }

    @Override
    public void onBackPressed() {
        // Both this method and onKeyDown route back presses to showExitDialog, so leaving during
        // an upload needs confirmation.
        showExitDialog();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.uploadFileTv) {
            //开始上传任务
            startUpload();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 保持屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK){
            showExitDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the service started in initView and startUpload, and unregisters the receiver that
        // initUploadFileBroadcast registered for the activity's whole life.
        stopService();
        unregisterReceiver(usbUploadReceiver);
    }

    /**
     * 获取阿里云OSS授权配置
     *
     */
    private void getAliOssInitConfigForMobile() {
        // Local MP3 path derived from the USB file name; for example, "rec01.wav" becomes
        // ".../Record/rec01.mp3". String.replace changes every "wav" in the name, not only the
        // extension.
        String curRecordFilePath = "/storage/emulated/0/Android/data/com.solveria.fskstaff/Record/" + usbFileName.replace("wav","mp3");
        OSSParams ossParams = new OSSParams();
        ossParams.setDir("30");
        ossParams.setFileName(uploadServiceFileName);
        addSubscription(HttpMethods.getInstance().createService(ApiService.class)
                .getAliOssInitConfigForMobile(ossParams)
                .compose(DefaultTransformer.create())
                .subscribe(new ApiSubscriber<BaseEntity<OSSConfig>>(this) {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // On server code 10116 the service is started with the base name and
                        // del_file true, the same call made after a successful record report.
                        int code = ((ApiException)e).getCode();
                        if (code == 10116) {
                            String fileName = usbFileName.split("\\.")[0];
                            startService(fileName,true);
                        }
                    }

                    @Override
                    public void onNext(BaseEntity<OSSConfig> ossConfigBaseEntity) {

                        final String dir = ossConfigBaseEntity.getResponseData().getDir();
                        // The object name is the server's file name with ".mp3" appended, joined
                        // with the returned dir into the object key passed to upRecord.
                        final String fileName = ossConfigBaseEntity.getResponseData().getFileName()+".mp3";
                        // The OSS client is configured and the upload started off the main thread.
                        // Its callbacks only log and post an EventBus event, which onReceiveMsg
                        // receives on the main thread.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                //用Thread子线程执行下面代码流程
                                Log.e("fsk_log","success----dir--->"+dir);
                                Log.e("fsk_log","success----fileName--->"+fileName);
                                Log.e("fsk_log","success----curRecordFilePath--->"+curRecordFilePath);
                                MyOSSUtils myOSSUtils = MyOSSUtils.getInstance();
                                myOSSUtils.initConfig(ossConfigBaseEntity.getResponseData().getEndpoint(),
                                        ossConfigBaseEntity.getResponseData().getOssTokenUrl(),
                                        ossConfigBaseEntity.getResponseData().getBucket(),
                                        ossConfigBaseEntity.getResponseData().getFileUrlPrefix());
                                myOSSUtils.upRecord(UsbUploadLYFileActivity.this, new MyOSSUtils.OssUpCallback() {
                                    @Override
                                    public void inProgress(long currentSize, long totalSize) {
                                        // Percentage from long sizes; for example, 512 of 2048
                                        // bytes logs 25%.
                                        Log.e("fsk_log", "进度------->" + currentSize * 100 / totalSize + "%");
                                    }

                                    @Override
                                    public void successImg(String imgUrl) {
                                        Log.e("fsk_log", "success------->" + imgUrl);
                                    }

                                    @Override
                                    public void successVideo(String video_url) {
                                        Log.e("fsk_log", "success-----video_url-->" + video_url);
                                        //上传阿里云成功，发送事件上报文件记录
                                        if (!TextUtils.isEmpty(video_url)) {
                                            // An empty URL posts nothing, so no record is reported
                                            // and the service is not restarted for this file.
                                            EventBusUtil.postEvent(new UploadFileMsg(true, video_url, uploadServiceFileName));
                                        }
                                    }
                                }, dir+"/"+fileName, curRecordFilePath);
                            }
                        }).start();
                    }
                }));
    }


    private void getUsbFileList() {
        mList.clear();
        setTitle("上传文件("+mList.size()+")");
    }


    private void notifyDataChanged() {
        // Passes the current mList, since the getUsbList broadcast replaces the list object rather
        // than filling it.
        mAdapter.setDataList(mList);
        mAdapter.notifyDataSetChanged();
    }

    private void showExitDialog() {
        // With nothing queued, the activity closes at once. Otherwise the user must confirm, and
        // the negative button's listener does nothing.
        if (mList == null || mList.size() == 0) {
            finish();
            return;
        }
        if (dialog == null) {
            dialog = new FSKDialog(this);
        }
        dialog.showDialogWithCancel("文件上传", "你确定要退出文件上传吗？",
                new FSKDialog.DialogInterface.PositiveListener() {
                    @Override
                    public void onPositive() {
                        Log.d("fsk_log", "onBackPressed------->返回关闭服务。。。。。。。。。。");
                        finish();
                    }
        },
                new FSKDialog.DialogInterface.NegativeListener() {
                    @Override
                    public void onNegative() {

                    }
                },"确定","继续上传");
    }

    /**
     * Dispatches on the "taskName" extra of the single registered action; unknown task names are
     * ignored.
     */
    class UsbUploadReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            String taskName = intent.getStringExtra("taskName");
            if ("com.fskstaff.usbuploadfile".equals(action)) {
                if ("getUsbList".equals(taskName)) {
                    // Replaces mList with the service's list, so its head becomes the file that
                    // startUpload sends next.
                    mList = intent.getStringArrayListExtra("fileList");
                    notifyDataChanged();
                    setTitle("上传文件("+mList.size()+")");
                } else if ("decodeComplete".equals(taskName)) {
                    //压缩完成
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mBinding.fileNameTv.setText("文件压缩完成，上传中...");
                            //开始上传，获取授权码，获取空间
                            getAliOssInitConfigForMobile();
                        }
                    });
                }else if ("wavToMp3".equals(taskName)) {
                    // A missing extra defaults to 0, so the label shows 0%.
                    int progressValue = intent.getIntExtra("progressValue", 0);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mBinding.fileNameTv.setText("文件压缩"+progressValue+"%");
                        }
                    });
                }else if ("uploadUsbFile".equals(taskName)) {
                    long progressValue = intent.getLongExtra("progressValue", 0);
                    Log.d("fsk_log","当前进度uploadUsbFile----->"+progressValue);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mBinding.fileNameTv.setText("获取文件"+progressValue+"%");
                        }
                    });
                }else if ("usbRemove".equals(taskName)) {
                    // A "usbRemove" broadcast closes the activity without the exit prompt, and
                    // onDestroy then stops the service.
                    finish();
                }else if ("doNext".equals(taskName)) {
                    // The head is the file just finished. Removing it either shows the completion
                    // text or starts the next file, so files are processed in list order until the
                    // list is empty.
                    if (mList != null && mList.size() > 0) {
                        mList.remove(0);
                        notifyDataChanged();
                        setTitle("上传文件("+mList.size()+")");
                        if (mList.size() == 0) {
                            mBinding.fileNameTv.setText("上传完成");
                        } else {
                            //开始上传
                            startUpload();
                        }
                    }
                }
            }
        }
    }

    private void startUpload() {
        if (mList != null && mList.size() > 0) {
            // The base name is the text before the first dot; for example, "rec01.wav" gives
            // "rec01" and the hex name "7265633031". The full name goes to the service with
            // del_file false.
            usbFileName = mList.get(0);
            String fileName = usbFileName.split("\\.")[0];
            uploadServiceFileName = strTo16(fileName);
            startService(usbFileName);
        }
    }

    /**
     * Concatenates the hex code of each char with no padding or separator, then upper-cases the
     * result. For example, "A1" gives "41"+"31" = "4131", and any char below 0x10 contributes a
     * single digit.
     */
    public static String strTo16(String s) {
        String str = "";
        for (int i = 0; i < s.length(); i++) {
            int ch = s.charAt(i);
            String s4 = Integer.toHexString(ch);
            str = str + s4;
        }
        return str.toUpperCase();
    }

    private void startService(String fileName) {
        startService(fileName,false);
    }

    private void stopService() {
        Intent intent = new Intent(this, UsbUploadFileService.class);
        stopService(intent);
    }

    /**
     * 上传文件记录
     * @param fileUrl
     */
    private void uploadWorkorderServiceFile(String fileUrl, String fileName) {
        // The device serial is read from shared preferences under "KEY_RECORD_SN" and sent
        // together with the file name and the OSS URL.
        String deviceSn = SharedPreferenceManager.getInstance().getString("KEY_RECORD_SN");
        OSSParams ossParams = new OSSParams();
        ossParams.setFileName(fileName);
        ossParams.setDeviceRawNo(deviceSn);
        ossParams.setFileUrl(fileUrl);
        addSubscription(HttpMethods.getInstance().createService(ApiService.class)
                .uploadWorkorderServiceFile(ossParams)
                .compose(DefaultTransformer.create())
                .subscribe(new ApiSubscriber<BaseEntity<Object>>(this) {
                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        Log.e("fsk_log", "uploadWorkorderServiceFile------->上传完成");
                        // Deletes the whole local Record directory, which holds this file's MP3,
                        // before starting the service with the base name and del_file true.
                        FileUtils.deleteFile(new File("/storage/emulated/0/Android/data/com.solveria.fskstaff/Record/"));
                        String fileName = usbFileName.split("\\.")[0];
                        startService(fileName,true);
                    }

                    @Override
                    public void onNext(BaseEntity<Object> objectBaseEntity) {
                    }
                }));
    }

    //-----------------------文件上传-----------------------//

    /**
     * 接收文件上传完成消息，上报文件记录
     * @param msg
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveMsg(UploadFileMsg msg) {
        // Only messages flagged as successful uploads trigger the record report.
        if (msg.isUploadFile) {
            uploadWorkorderServiceFile(msg.fileUrl,msg.curFileName);
        }
    }

    /**
     * Single entry point for all service commands. file_name carries an empty, full or base name,
     * and del_file marks the follow-up calls from the record report and the 10116 error path.
     */
    private void startService(String fileName,boolean isNextTask) {
        Intent intent = new Intent(this, UsbUploadFileService.class);
        intent.putExtra("file_name",fileName);
        intent.putExtra("del_file",isNextTask);
        startService(intent);
    }
}
