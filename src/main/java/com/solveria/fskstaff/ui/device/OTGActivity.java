/*
 * Test screen for a USB mass-storage device attached over OTG. The write button starts
 * FSKRecordUtils' observable. The read button starts a background thread that takes the first
 * attached device, finds the top-level entry named REC, and copies each file in it into the app's
 * local Record folder. Any file name that would resolve outside that folder is skipped. UsbHelper
 * is created in onCreate with a listener that shows a toast for insert, removal, read failure and
 * permission events.
 */
package com.solveria.fskstaff.ui.device;

import android.hardware.usb.UsbDevice;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.github.mjdev.libaums.UsbMassStorageDevice;
import com.github.mjdev.libaums.fs.UsbFile;
import com.solveria.fskbaselibrary.Utils.FSKToastUtils;
import com.solveria.fskstaff.R;
import com.solveria.fskstaff.ui.device.USB.USBBroadCastReceiver;
import com.solveria.fskstaff.ui.device.USB.UsbHelper;
import com.solveria.fskstaff.ui.oss.FSKRecordUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class OTGActivity extends AppCompatActivity implements View.OnClickListener {

    private EditText u_disk_edt;
    private Button u_disk_write;
    private Button u_disk_read;
    private TextView u_disk_show;
    private UsbHelper helper;

    private void initViews() {
        u_disk_edt = findViewById(R.id.u_disk_edt);
        u_disk_write = findViewById(R.id.u_disk_write);
        u_disk_read = findViewById(R.id.u_disk_read);
        u_disk_show = findViewById(R.id.u_disk_show);

        u_disk_write.setOnClickListener(this);
        u_disk_read.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.u_disk_write://写文件
                FSKRecordUtils.getInstance().baseObservableCreate();
                FSKToastUtils.showShort("写文件");
                Log.d("fsk_log", "写文件");
                break;
            case R.id.u_disk_read://读文件
                FSKToastUtils.showShort("读文件");
                Log.d("fsk_log", "读文件");
                // Listing and copying from USB block, so they run off the main thread; helper must
                // already have been set in onCreate.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        UsbMassStorageDevice[] devices = helper.getDeviceList();
                        // Only the first attached mass-storage device is read. If none is
                        // attached, nothing is read.
                        if (devices.length == 0) {
                            return;
                        }
                        UsbMassStorageDevice device = devices[0];
                        // readDevice gives the device's top-level entries. Only the first one
                        // named REC is opened, and the break after its files ends the search.
                        ArrayList<UsbFile> fileList = helper.readDevice(device);
                        for (int i = 0; i < fileList.size(); i++) {
                            Log.d("fsk_log", "读文件");
                            if (fileList.get(i).getName().equals("REC")) {
                                Log.d("fsk_log", "REC");
                                ArrayList<UsbFile> list = helper.getUsbFolderFileList(fileList.get(i));
                                for (int j = 0; j < list.size(); j++) {
                                    Log.d("fsk_log", list.get(j).getName());
                                    String recordFolder = "/storage/emulated/0/Android/data/com.solveria.fskstaff/Record/";
                                    // The file name comes from the device, so the resulting path
                                    // is checked before anything is written.
                                    String localPath = recordFolder + list.get(j).getName();
                                    if (!isInsideFolder(recordFolder, localPath)) {
                                        continue;
                                    }
                                    // Each file is copied to its checked local path; the progress
                                    // values are only logged.
                                    helper.saveUSbFileToLocal(list.get(j), localPath, new UsbHelper.DownloadProgressListener() {
                                        @Override
                                        public void downloadProgress(long currentSize) {
                                            Log.d("fsk_log", "当前进度" + currentSize);
                                        }
                                    });

                                }
                                break;
                            }
                        }
                    }
                }).start();


                break;
        }
    }


    /**
     * Compares canonical paths, which resolve "." and ".." segments. Example: the folder
     * .../Record with the name a.wav gives .../Record/a.wav, which starts with .../Record/ and
     * passes, while the name ../x resolves to .../x and fails. Appending the separator stops a
     * sibling such as .../Record2 from matching. An IOException returns false, so that file is
     * skipped.
     */
    private static boolean isInsideFolder(String folder, String path) {
        try {
            String base = new File(folder).getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            return target.startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_o_t_g);

        initViews();

        // initViews has already registered the click listeners, but helper is set here within the
        // same onCreate, so it exists before any click can be handled.
        helper = new UsbHelper(this, new USBBroadCastReceiver.UsbListener() {
            @Override
            public void insertUsb(UsbDevice usbDevice) {
                FSKToastUtils.showShort("USB插入");
            }

            @Override
            public void removeUsb(UsbDevice usbDevice) {
                FSKToastUtils.showShort("USB移除");
            }

            @Override
            public void failedReadUsb(UsbDevice usbDevice) {
                FSKToastUtils.showShort("读取USB信息失败");
            }

            @Override
            public void getReadUsbPermission(UsbDevice usbDevice) {
                FSKToastUtils.showShort("获取读取USB权限");

            }
        });
    }

}
