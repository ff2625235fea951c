package com.solveria.fskstaff.ui.device.USB;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

/**
 * Hands USB attach, detach and the answer to UsbHelper's permission request to a UsbListener.
 */
public class USBBroadCastReceiver extends BroadcastReceiver {

    public static final String ACTION_USB_PERMISSION = "com.solveria.fskstaff.USB_PERMISSION";

    private final UsbListener usbListener;

    public USBBroadCastReceiver(UsbListener usbListener) {
        this.usbListener = usbListener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        UsbDevice device = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
        String action = intent.getAction();
        if (UsbManager.ACTION_USB_DEVICE_ATTACHED.equals(action)) {
            usbListener.insertUsb(device);
        } else if (UsbManager.ACTION_USB_DEVICE_DETACHED.equals(action)) {
            usbListener.removeUsb(device);
        } else if (ACTION_USB_PERMISSION.equals(action)) {
            if (intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false)) {
                usbListener.getReadUsbPermission(device);
            } else {
                usbListener.failedReadUsb(device);
            }
        }
    }

    public interface UsbListener {
        void insertUsb(UsbDevice device);

        void removeUsb(UsbDevice device);

        void getReadUsbPermission(UsbDevice device);

        void failedReadUsb(UsbDevice device);
    }
}
