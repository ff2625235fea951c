/*
 * Service that reads the first USB mass-storage device through UsbHelper, lists the .wav files
 * inside its top-level REC folder, and either deletes a named file there or copies it into the
 * app's local Record directory and converts the copy to MP3. Each stage is reported by a broadcast
 * with action com.fskstaff.usbuploadfile and a taskName extra (getUsbList, uploadUsbFile,
 * wavToMp3, decodeComplete, doNext, usbRemove). onStartCommand picks delete or copy from its
 * extras. The fields progress and curFileSize carry state from the copy step into the conversion
 * callbacks, so a copy must finish before its conversion progress makes sense.
 */
package com.solveria.fskstaff.ui.device.USB;

import android.app.Service;
import android.content.Intent;
import android.hardware.usb.UsbDevice;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import cafe.adriel.androidaudioconverter.model.AudioFormat;

import com.github.mjdev.libaums.UsbMassStorageDevice;
import com.github.mjdev.libaums.fs.UsbFile;
import com.solveria.fskbaselibrary.Utils.FSKToastUtils;
import com.solveria.fskbaselibrary.download.FileUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UsbUploadFileService extends Service {

    /**
     * Created in initUSBHelper during onCreate and released in onDestroy.
     */
    private UsbHelper helper;
    /**
     * Names of .wav files found in REC; rebuilt on each scan.
     */
    private ArrayList<String> mList;
    /**
     * Intent extra keys read by onStartCommand: the target file name, and whether to delete it
     * instead of copying it.
     */
    public static final String FILE_NAME = "file_name";
    public static final String DEL_FILE = "del_file";
    private String curFileName;
    /**
     * Highest copy percentage broadcast so far; reset to 0 when a copy reaches 100 so the next
     * file starts fresh.
     */
    private long progress = 0;
    /**
     * Size in KB of the file being copied, set in readFile and used as the divisor for conversion
     * progress.
     */
    private long curFileSize = 0;
    private boolean isDeleteFile = false;

    /**
     * 删除U盘里面的文件
     * @param name 文件名包含的内容
     */
    private void deleteLyFile(String name) {

        // Name matching is by substring, so every REC file whose name contains the given text is
        // removed. A failed delete is only logged.
        UsbMassStorageDevice massStorageDevice = helper.getDeviceList()[0];
        ArrayList<UsbFile> usbFiles = helper.readDevice(massStorageDevice);

        for (int i = 0; i < usbFiles.size(); i++) {
            if (usbFiles.get(i).getName().equals("REC")) {
                ArrayList<UsbFile> usbFolderFileList = helper.getUsbFolderFileList(usbFiles.get(i));
                for (int j = 0; j < usbFolderFileList.size(); j++) {
                    UsbFile usbFile = usbFolderFileList.get(j);
                    if (usbFile.getName().contains(name)) {
                        try {
                            usbFile.delete();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
                // doNext is sent once REC is found, whether or not any file matched or was
                // deleted.
                Intent intent = new Intent();
                intent.setAction("com.fskstaff.usbuploadfile");
                intent.putExtra("taskName", "doNext");
                sendBroadcast(intent);
                Log.d("fsk_log", "----------------------doNext");
                break;
            }
        }
    }

    //获取U盘文件列表
    private void getUsbFileList() {
        // Cleared first so a rescan after permission is granted does not duplicate names.
        mList.clear();

        UsbMassStorageDevice[] devices = helper.getDeviceList();
        // No device attached yet: the list stays empty and nothing is broadcast.
        if (devices.length == 0) {
            return;
        }
        UsbMassStorageDevice massStorageDevice = devices[0];
        ArrayList<UsbFile> usbFiles = helper.readDevice(massStorageDevice);

        for (int i = 0; i < usbFiles.size(); i++) {
            if (usbFiles.get(i).getName().equals("REC")) {
                ArrayList<UsbFile> usbFolderFileList = helper.getUsbFolderFileList(usbFiles.get(i));
                for (int j = 0; j < usbFolderFileList.size(); j++) {
                    Log.d("fsk_log", "getName" + usbFolderFileList.get(j).getName());
                    // Case-sensitive suffix check, so "A.WAV" is skipped.
                    if (usbFolderFileList.get(j).getName().endsWith("wav")) {
                        mList.add(usbFolderFileList.get(j).getName());
                        // A broadcast goes out after each match with the list built so far: three
                        // wav files produce three broadcasts carrying 1, 2 and 3 names. If there
                        // are none, nothing is sent.
                        Intent intent = new Intent();
                        intent.setAction("com.fskstaff.usbuploadfile");
                        intent.putExtra("taskName", "getUsbList");
                        intent.putExtra("fileList", mList);
                        sendBroadcast(intent);
                    }
                }
                // Only the first entry named REC is scanned.
                break;
            }
        }
    }

    private void initUSBHelper() {
        mList = new ArrayList<>();
        helper = new UsbHelper(this, new USBBroadCastReceiver.UsbListener() {

            @Override
            public void insertUsb(UsbDevice usb) {
                FSKToastUtils.showShort("U盘已连接");
            }

            @Override
            public void getReadUsbPermission(UsbDevice usb) {
                FSKToastUtils.showShort("获取读取USB权限");
                // Once read permission arrives, the device is rescanned so the file list is
                // broadcast.
                getUsbFileList();
            }

            @Override
            public void removeUsb(UsbDevice usb) {
                FSKToastUtils.showShort("U盘已移除");

                Intent intent = new Intent();
                intent.setAction("com.fskstaff.usbuploadfile");
                intent.putExtra("taskName", "usbRemove");
                sendBroadcast(intent);
            }

            @Override
            public void failedReadUsb(UsbDevice usb) {
                FSKToastUtils.showShort("读取USB信息失败");
            }
        });
    }

    private void readFile(String fileName) {
        // USB reads and the copy run on a new thread rather than the service's main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {

                UsbMassStorageDevice massStorageDevice = helper.getDeviceList()[0];
                ArrayList<UsbFile> usbFiles = helper.readDevice(massStorageDevice);

                for (int i = 0; i < usbFiles.size(); i++) {
                    if (usbFiles.get(i).getName().equals("REC")) {
                        ArrayList<UsbFile> usbFolderFileList = helper.getUsbFolderFileList(usbFiles.get(i));
                        for (int j = 0; j < usbFolderFileList.size(); j++) {
                            UsbFile usbFile = usbFolderFileList.get(j);
                            if (fileName.equals(usbFile.getName())) {
                                // Bytes are divided by 1024 with integer division: 9,999 bytes
                                // gives 9 KB, which is under the limit, so the file is deleted
                                // from the stick instead of copied.
                                curFileSize = usbFile.getLength() / 1024;
                                //10kb
                                if (curFileSize < 10) {
                                    // The small file is deleted (which also broadcasts doNext),
                                    // and return ends this worker thread.
                                    deleteLyFile(fileName);
                                    return;
                                }
                                FileUtils.createDir(new File("/storage/emulated/0/Android/data/com.solveria.fskstaff/Record/"));
                                helper.saveUSbFileToLocal(usbFolderFileList.get(j), "/storage/emulated/0/Android/data/com.solveria.fskstaff/Record/" + usbFolderFileList.get(j).getName(), new UsbHelper.DownloadProgressListener() {

                                    @Override
                                    public void downloadProgress(long progressRate) {
                                        // Only a rise is broadcast, so repeated or lower rates
                                        // from the listener send nothing.
                                        if (progressRate > progress) {
                                            progress = progressRate;
                                            Intent intent = new Intent();
                                            intent.setAction("com.fskstaff.usbuploadfile");
                                            intent.putExtra("taskName", "uploadUsbFile");
                                            intent.putExtra("progressValue", progress);
                                            sendBroadcast(intent);
                                        }
                                        // At 100 the counter is reset and the local copy is
                                        // converted. Any 100% broadcast has already gone out just
                                        // above.
                                        if (progressRate == 100) {
                                            progress = 0;
                                            wavToMp3("/storage/emulated/0/Android/data/com.solveria.fskstaff/Record/", usbFile.getName());
                                        }
                                    }
                                });
                            }
                        }
                        break;
                    }
                }
            }
        }).start();
    }

    /**
     * Removes every tab, newline and other whitespace character. For example " 1024 " becomes
     * "1024"; null yields an empty string.
     */
    public static String replaceBlank(String str) {
        String dest = "";
        if (str != null) {
            Pattern p = Pattern.compile("\t|\r|\n|\\s*");
            Matcher m = p.matcher(str);
            dest = m.replaceAll("");
        }
        return dest;
    }

    private void wavToMp3(String filePath, String fileName) {
        File waveFile = new File(filePath, fileName);
        IConvertCallback callback = new IConvertCallback() {
            @Override
            public void onProgress(String message) {
                if (message.contains("size=")) {
                    try {
                        // A message such as "size=    550kB time=..." is split to "    550",
                        // stripped to 550, and scaled as 550*100*11/curFileSize. With curFileSize
                        // 11000 KB that gives 5. curFileSize is at least 10 here, because smaller
                        // files never reach conversion. Messages that fail to parse are dropped by
                        // the empty catch.
                        int progress = (int) (Integer.parseInt(replaceBlank(message.split("=")[1].split("kB")[0])) * 100 * 11 / curFileSize);

                        if (progress > 0) {
                            // Capped at 99, so completion is reported only by the decodeComplete
                            // broadcast.
                            if (progress >= 99) {
                                progress = 99;
                            }
                            Intent intent = new Intent();
                            intent.setAction("com.fskstaff.usbuploadfile");
                            intent.putExtra("taskName", "wavToMp3");
                            intent.putExtra("progressValue", progress);
                            sendBroadcast(intent);
                        }

                    } catch (Exception e) {

                    }
                }
            }

            @Override
            public void onSuccess(File convertedFile) {
                Intent intent = new Intent();
                intent.setAction("com.fskstaff.usbuploadfile");
                intent.putExtra("taskName", "decodeComplete");
                sendBroadcast(intent);
            }

            @Override
            public void onFailure(Exception error) {
                FSKToastUtils.showShort("文件压缩失败");
            }
        };
        // The MP3 is produced from the local wav copy, and its progress, success or failure comes
        // back through the callback above.
        AndroidAudioConverter.with(this)
                .setFile(waveFile)
                .setFormat(AudioFormat.MP3)
                .setCallback(callback)
                .convert();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The helper and list must exist before the first scan, which may find no device yet.
        initUSBHelper();
        getUsbFileList();
    }

    @Override
    public void onDestroy() {
        if (helper != null) {
            helper.finishUsbHelper();
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returns null, so the service can only be started, not bound.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // The intent can be null when the system restarts the service; no USB work is done then.
        if (intent == null) {
            return super.onStartCommand(intent, flags, startId);
        }
        curFileName = intent.getStringExtra(FILE_NAME);
        isDeleteFile = intent.getBooleanExtra(DEL_FILE, false);

        // A missing or empty file name leaves the device untouched.
        if (!TextUtils.isEmpty(curFileName)) {
            if (isDeleteFile) {
                deleteLyFile(curFileName);
            } else {
                readFile(curFileName);
            }
        }

        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public boolean onUnbind(Intent intent) {

        return super.onUnbind(intent);
    }
}
