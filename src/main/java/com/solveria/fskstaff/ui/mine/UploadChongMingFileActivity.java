/*
 * Shows the pending phone-record files held by PhoneRecordHelper and uploads them one at a time
 * through the ChongMUpload instance. The upload button sends the head of the list. The completion
 * callback then drops that record and its local file, refreshes the list and the title count, and
 * sends the new head, so uploads chain until the list is empty. mList is re-read from the helper
 * at each step rather than edited in place. The back key asks for confirmation while files remain,
 * and a broadcast receiver captures a decoded file name that startService forwards to the upload
 * service.
 */
package com.solveria.fskstaff.ui.mine;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.RequiresApi;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.solveria.fskbaselibrary.base.BaseTitleActivity;
import com.solveria.fskbaselibrary.download.FileUtils;
import com.solveria.fskbaselibrary.http.LoadingDialog;
import com.solveria.fskbaselibrary.widget.dialog.FSKDialog;
import com.solveria.fskstaff.R;
import com.solveria.fskstaff.databinding.ActivityUploadLYFileBinding;
import com.solveria.fskstaff.ui.mine.adapter.LYFileListAdapter;
import com.solveria.fskstaff.ui.mine.model.LYFile;
import com.solveria.fskstaff.ui.oss.UploadChongMingFileService;
import com.solveria.fskstaff.ui.utils.ChongMUpload;
import com.solveria.fskstaff.ui.utils.PhoneRecordHelper;

import java.util.List;

public class UploadChongMingFileActivity extends BaseTitleActivity {

    private ActivityUploadLYFileBinding mBinding;
    private LoadingDialog loadingDialog;
    private List<LYFile> mList;
    private LYFileListAdapter mAdapter;
    /**
     * Filled only by UploadReceiver on a "decodeComplete" broadcast, and passed to
     * UploadChongMingFileService as the "curFileName" extra.
     */
    private String curFileName = "";
    private FSKDialog dialog;
    private UploadReceiver uploadReceiver;
    private int fileListSize = 0;

    @Override
    protected int getContentResId() {
        return R.layout.activity_upload_l_y_file;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void setBindingView(View view) {
        mBinding = DataBindingUtil.bind(view);
    }

    @Override
    protected void initData() {
        loadingDialog = new LoadingDialog(this);
    }

    @Override
    protected void initListener() {
        // mBinding is dereferenced here, so setBindingView must have run before initListener.
        mBinding.uploadFileTv.setOnClickListener(this);
        ChongMUpload.getInstance(this).setUploadOne(false);
        ChongMUpload.getInstance(this).setChongMUploadListener(new ChongMUpload.ChongMUploadListener() {
            @Override
            public void onFailure() {

            }

            @Override
            public void onUploadCompleted(String fileName) {
                // The record is removed before respFileList and startUpload re-read the list, so
                // the finished file is neither counted nor sent again. With 3 files, finishing one
                // sets the title count to 2 and starts the second. At 0, the label reads upload
                // complete and startUpload sends nothing.
                PhoneRecordHelper.getInstance().removeRecordFileByFileName(fileName);
                // The local file path is a fixed phoneRecord directory plus the name reported by
                // the upload callback.
                FileUtils.deleteFile("/storage/emulated/0/Android/data/com.solveria.fskstaff/files/phoneRecord/" + fileName);
                respFileList();
                startUpload();
            }

            @Override
            public void onOneCompleted(String fileName) {

            }
        });
    }


    @Override
    protected void initView(Bundle savedInstanceState) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mBinding.recyclerView.setLayoutManager(linearLayoutManager);
        mList = PhoneRecordHelper.getInstance().getPhoneRecordList();
        // The title carries the pending count, e.g. three records give "上传文件(3)".
        setTitle("上传文件(" + mList.size() + ")");
        mAdapter = new LYFileListAdapter(this);
        mAdapter.setDataSource(mList);
        mBinding.recyclerView.setAdapter(mAdapter);
        mBinding.recyclerView.setNoMore(true);
        mBinding.recyclerView.setPullRefreshEnabled(false);
        mBinding.fileNameTv.setText("");


    }

    /**
     * Reloads the list and title after each completed upload; the done message is set only when
     * nothing is left.
     */
    private void respFileList() {
        mBinding.recyclerView.refreshComplete();
        mBinding.recyclerView.setNoMore(true);
        mList = PhoneRecordHelper.getInstance().getPhoneRecordList();
        setTitle("上传文件(" + mList.size() + ")");
        if (mList.size() == 0) {
            mBinding.fileNameTv.setText("上传完成");
        }
        mAdapter.setDataSource(mList);
    }

    /**
     * Reacts only to the "com.fskstaff.uploadfile" action with taskName "decodeComplete", storing
     * the broadcast file name for later service starts.
     */
    class UploadReceiver extends BroadcastReceiver {

        @Override
        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();
            String taskName = intent.getStringExtra("taskName");
            if ("com.fskstaff.uploadfile".equals(action)) {
                if ("decodeComplete".equals(taskName)) {
                    curFileName = intent.getStringExtra("fileName");
                }
            }



        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed so the confirmation runs instead of the default finish;
        // onBackPressed takes the same route.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showExitDialog();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onBackPressed() {
        showExitDialog();
    }

    private void showExitDialog() {
        // With no list or nothing pending, the activity closes without asking.
        if (mList == null || mList.size() == 0) {
            finish();
        } else {
            // The dialog is created once and reused on later back presses.
            if (dialog == null)
                dialog = new FSKDialog(this);
            // Confirming ("确定") finishes the activity. The "继续上传" choice has an empty handler, so
            // the activity stays open.
            dialog.showDialogWithCancel("文件上传", "你确定要退出文件上传吗？", new FSKDialog.DialogInterface.PositiveListener() {
                @Override
                public void onPositive() {
                    Log.d("fsk_log", "onBackPressed------->返回关闭服务。。。。。。。。。。");
                    finish();
                }
            }, new FSKDialog.DialogInterface.NegativeListener() {
                @Override
                public void onNegative() {

                }
            }, "确定", "继续上传");
        }

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.uploadFileTv:
                startUpload();
                break;
        }
    }


    /**
     * Sends whatever file name the receiver last stored, or the empty string if no decode
     * broadcast has arrived.
     */
    private void startService() {
        Intent startIntent = new Intent(this, UploadChongMingFileService.class);
        startIntent.putExtra("curFileName", curFileName);
        startService(startIntent);
    }

    private void stopService() {
        Intent stopIntent = new Intent(this, UploadChongMingFileService.class);
        stopService(stopIntent);
    }

    /**
     * Subscribes UploadReceiver to the same action string that onReceive checks.
     */
    public void initUploadFileBroadcast() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.fskstaff.uploadfile");
        uploadReceiver = new UploadReceiver();
        registerReceiver(uploadReceiver, intentFilter);
    }

    /**
     * 开始上传第一个文件
     *
     */
    private void startUpload() {
        // The list is re-read so the head is the current first pending record. Only that one file
        // is sent here; the next is sent from onUploadCompleted.
        mList = PhoneRecordHelper.getInstance().getPhoneRecordList();
        if (mList != null && mList.size() > 0) {
            mBinding.fileNameTv.setText("上传中...");
            ChongMUpload.getInstance(this).addWorkorderServiceFileForChongM(mList.get(0));
        }
    }

}
