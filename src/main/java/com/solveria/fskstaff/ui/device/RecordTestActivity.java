/*
 * A manual test screen for a recording-pen workflow driven through the shared RecordSingleton2
 * instance, plus a push-to-talk speech recognizer. initData fetches the singleton, and initView
 * registers this activity as its BLE connection callback and creates the recognizer. initListener
 * wires each button to a single singleton call: connect, record, search, transfer or decode. The
 * connection callbacks only log. Recognition text and the directory listing are written into the
 * same text view, so whichever finishes last is what stays on screen.
 */
package com.solveria.fskstaff.ui.device;

import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.fenrorex.sdk.recognize.ASRRequest;
import com.fenrorex.sdk.recognize.ASRResponse;
import com.fenrorex.sdk.recognize.IASRCallback;
import com.fenrorex.sdk.recognize.InterimResult;
import com.fenrorex.sdk.recognize.SpeechRecognizer;
import com.solveria.fskbaselibrary.Utils.FSKToastUtils;
import com.solveria.fskbaselibrary.base.BaseTitleActivity;
import com.solveria.fskbaselibrary.enviroment.SharedPreferenceManager;
import com.solveria.fskstaff.R;
import com.solveria.fskstaff.databinding.ActivityRecordTestBinding;
import com.solveria.fskstaff.ui.oss.RecordSingleton2;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class RecordTestActivity extends BaseTitleActivity implements RecordSingleton2.IBleConnectCallback {

    public static final int PROGRESS_NO_ID = 0x03;
    /**
     * Shared device controller, assigned in initData; every button handler and initView
     * dereference it, so it must be set before either runs.
     */
    private RecordSingleton2 recordSingleton = null;
    /**
     * Created in initView and used only by the recognize button's press and release handlers.
     */
    private SpeechRecognizer mRecognizer = null;
    private int progress = 0;

    private ActivityRecordTestBinding mBinding;

    /**
     * Reports whether a path exists, treating any exception as absent; for example, a null path
     * makes the File constructor throw NullPointerException, and the result is false.
     */
    private boolean fileIsExists(String strFile) {
        try {
            File f = new File(strFile);
            if (!f.exists()) return false;
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    /**
     * Builds the absolute path of every direct entry of a directory, not recursing into
     * subdirectories.
     */
    public static List<String> getFilesAllName(String path) {
        File file = new File(path);
        File[] files = file.listFiles();
        // listFiles yields null when the path is not a readable directory, so callers receive null
        // here rather than an empty list and must check for it.
        if (files == null) {
            Log.e("error", "空目录");
            return null;
        }
        List<String> paths = new ArrayList<>();
        for (int i = 0; i < files.length; i++) {
            paths.add(files[i].getAbsolutePath());
        }
        return paths;
    }

    private void startRecognize() {
        Log.d("fsk_log", "startRecognize------------->");
        // A new callback is installed on every press, replacing the previous one, so only the
        // latest session's results reach the text view.
        mRecognizer.setCallback(new IASRCallback() {
            @Override
            public void onResult(@NotNull ASRResponse asrResponse) {
                Log.d("fsk_log", "ASRResponse-------------------" + asrResponse.getText());
                // Results are applied through runOnUiThread so the view is updated on the main
                // thread whichever thread delivers the response.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mBinding.tv.setText(asrResponse.getText());
                    }
                });


            }

            @Override
            public void onVolume(int volume) {
                Log.d("fsk_log", "onVolume-------------------" + volume);
            }

            @Override
            public void onInterimResult(@NotNull InterimResult result) {
                Log.d("fsk_log", "onInterimResult-------------------" + result.getResultText());
            }

            @Override
            public void onError(int code) {
                Log.d("fsk_log", "onError-------------------" + code);
            }
        });
        mRecognizer.startRecognizer(new ASRRequest(0, 0, false, false));
    }

    private void stopRecognize() {
        Log.d("fsk_log", "stopRecognize------------->");
        mRecognizer.stopRecognizer();
    }

    @Override
    protected void initData() {
        recordSingleton = RecordSingleton2.getInstance();
    }

    @Override
    protected void initListener() {

        // Push-to-talk: recognition runs only while the finger is down, and it also stops on
        // ACTION_CANCEL so a gesture stolen by a parent view does not leave the recognizer
        // running.
        mBinding.recognize.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    startRecognize();
                } else if (event.getAction() == MotionEvent.ACTION_UP
                        || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    stopRecognize();
                }
                // Returning true consumes every event, which keeps the UP and CANCEL events coming
                // to this listener and keeps the view's own click handling out of it.
                return true;
            }
        });
        mBinding.version.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<String> file = new ArrayList<>();
                // Lists the storage root one path per line; for entries a and b the text becomes
                // "/mnt/sdcard/a\n/mnt/sdcard/b\n", and a null listing leaves the text empty.
                List<String> allName = getFilesAllName("/mnt/sdcard/");
                String val = "";
                if (allName != null) {
                    for (int i = 0; i < allName.size(); i++) {
                        val += allName.get(i) + "\n";
                    }
                }
                mBinding.tv.setText(val);
            }
        });
        mBinding.download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initNotification();
            }
        });

        mBinding.open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recordSingleton.openRecognize(true);
            }
        });
        mBinding.close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recordSingleton.openRecognize(false);
            }
        });
        mBinding.uploadFile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The identifier passed here is the same name as the .opus file that the
                // startDecode button reads, so transfer then decode exercise one recording end to
                // end.
                recordSingleton.startTransfer("3230323130353038303933343030", 0L);
            }
        });
        mBinding.stopUploadFile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recordSingleton.stopTransfer();
            }
        });
        mBinding.startDecode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recordSingleton.startDecode("/storage/emulated/0/Android/data/com.solveria.fskstaff/files/fenrorex/recorder/temp/3230323130353038303933343030.opus");
            }
        });

        mBinding.cancelDecode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recordSingleton.cancelDecode();
            }
        });

        mBinding.startSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recordSingleton.startSearch();
            }
        });

        // Despite the button's name, this requests the device's file list.
        mBinding.stopSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recordSingleton.getFileList();
            }
        });

        mBinding.recordStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recordSingleton.getRecordStatus();
            }
        });

        mBinding.connectDevice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Connecting is attempted only when a device address has been saved under
                // KEY_BLE_RECORD_MAC; otherwise the click does nothing. The value itself is not
                // passed on.
                String sn = SharedPreferenceManager.getInstance().getString("KEY_BLE_RECORD_MAC");
                if (TextUtils.isEmpty(sn)) {
                    return;
                }
                recordSingleton.connectDevice();
            }
        });

        mBinding.disConnectDevice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String sn = SharedPreferenceManager.getInstance().getString("KEY_BLE_RECORD_MAC");
                if (TextUtils.isEmpty(sn)) {
                    return;
                }
                recordSingleton.disConnectBle();
            }
        });

        mBinding.startRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recordSingleton.startRecord("123456");
            }
        });

        // Uses the two-argument startRecord overload with false, unlike the start button.
        mBinding.restartRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recordSingleton.startRecord("1212", false);
            }
        });

        mBinding.pauseRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recordSingleton.stopRecord();
            }
        });

        mBinding.stopRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recordSingleton.finishRecord();
            }
        });
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitle("录音功能测试页面");

        // Relies on initData having already assigned recordSingleton; registering here routes the
        // connect, fail and status events to the logging methods below.
        recordSingleton.setBleConnectCallback(this);
        mRecognizer = new SpeechRecognizer(this);
        // Toasts "true" or "false" depending on whether external storage is currently mounted.
        FSKToastUtils.showShort("" + Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED));

    }

    private void initNotification() {
    }

    @Override
    public void onConnectSuccess(String mac) {
        Log.d("fsk_log", "onConnectSuccess------------->" + mac);

    }

    @Override
    public void onConnectFail() {
        Log.d("fsk_log", "onConnectFail------------->");
    }

    @Override
    public void onConnectStatus(String mac, boolean isConnected) {
        Log.d("fsk_log", "onConnectStatus------------->" + mac);
        Log.d("fsk_log", "onConnectStatus------------->" + isConnected);
    }

    @Override
    protected int getContentResId() {
        return R.layout.activity_record_test;
    }

    @Override
    public void setBindingView(View view) {
        // initListener dereferences mBinding, so the layout must be bound here before listeners
        // are attached.
        mBinding = DataBindingUtil.bind(view);
    }
}
