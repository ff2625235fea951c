package com.solveria.fskstaff.ui.device.USB;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbManager;
import android.os.Build;
import android.util.Log;

import com.github.mjdev.libaums.UsbMassStorageDevice;
import com.github.mjdev.libaums.fs.UsbFile;
import com.github.mjdev.libaums.fs.UsbFileInputStream;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * USB mass storage through libaums: lists the attached sticks, asks for read permission, lists
 * folders and copies a file to local storage. The receiver it registers reports attach, detach
 * and the permission answer to the listener.
 */
public class UsbHelper {

    private final Context context;
    private final UsbManager usbManager;
    private final USBBroadCastReceiver usbReceiver;
    private UsbMassStorageDevice openDevice;

    public UsbHelper(Context context, USBBroadCastReceiver.UsbListener usbListener) {
        this.context = context;
        this.usbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
        usbReceiver = new USBBroadCastReceiver(usbListener);
        IntentFilter filter = new IntentFilter();
        filter.addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED);
        filter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED);
        filter.addAction(USBBroadCastReceiver.ACTION_USB_PERMISSION);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(usbReceiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            context.registerReceiver(usbReceiver, filter);
        }
    }

    /**
     * The attached mass-storage devices; permission is asked for each one that lacks it.
     */
    public UsbMassStorageDevice[] getDeviceList() {
        UsbMassStorageDevice[] devices = UsbMassStorageDevice.getMassStorageDevices(context);
        for (UsbMassStorageDevice device : devices) {
            if (!usbManager.hasPermission(device.getUsbDevice())) {
                int flags = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_MUTABLE : 0;
                Intent intent = new Intent(USBBroadCastReceiver.ACTION_USB_PERMISSION).setPackage(context.getPackageName());
                usbManager.requestPermission(device.getUsbDevice(), PendingIntent.getBroadcast(context, 0, intent, flags));
            }
        }
        return devices;
    }

    /**
     * The root folder's entries of the device's first partition; empty without permission or on
     * a read error.
     */
    public ArrayList<UsbFile> readDevice(UsbMassStorageDevice device) {
        ArrayList<UsbFile> files = new ArrayList<>();
        if (!usbManager.hasPermission(device.getUsbDevice())) {
            return files;
        }
        try {
            closeDevice();
            device.init();
            openDevice = device;
            files.addAll(Arrays.asList(device.getPartitions().get(0).getFileSystem().getRootDirectory().listFiles()));
        } catch (Exception e) {
            Log.e("fsk_log", "read usb device failed", e);
        }
        return files;
    }

    public ArrayList<UsbFile> getUsbFolderFileList(UsbFile folder) {
        ArrayList<UsbFile> files = new ArrayList<>();
        try {
            files.addAll(Arrays.asList(folder.listFiles()));
        } catch (IOException e) {
            Log.e("fsk_log", "list usb folder failed", e);
        }
        return files;
    }

    /**
     * Copies usbFile to localPath, making its folder when missing, reporting the percentage copied;
     * 100 is reported once, at the end. Returns false on an error.
     */
    public boolean saveUSbFileToLocal(UsbFile usbFile, String localPath, DownloadProgressListener listener) {
        long total = Math.max(1, usbFile.getLength());
        new File(localPath).getParentFile().mkdirs();
        try (InputStream in = new UsbFileInputStream(usbFile);
             OutputStream out = new FileOutputStream(localPath)) {
            byte[] buffer = new byte[64 * 1024];
            long done = 0;
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
                done += n;
                if (done < total) {
                    listener.downloadProgress(done * 100 / total);
                }
            }
        } catch (IOException e) {
            Log.e("fsk_log", "copy usb file failed", e);
            return false;
        }
        listener.downloadProgress(100);
        return true;
    }

    public void finishUsbHelper() {
        closeDevice();
        context.unregisterReceiver(usbReceiver);
    }

    private void closeDevice() {
        if (openDevice != null) {
            openDevice.close();
            openDevice = null;
        }
    }

    public interface DownloadProgressListener {
        void downloadProgress(long progress);
    }
}
