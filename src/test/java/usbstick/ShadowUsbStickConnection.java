package usbstick;

import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowUsbDeviceConnection;

/**
 * Hands the bulk transfers of every UsbDeviceConnection to the inserted UsbStick (Robolectric's
 * own shadow only writes them to a pipe).
 */
@Implements(UsbDeviceConnection.class)
public class ShadowUsbStickConnection extends ShadowUsbDeviceConnection {

    @Implementation
    protected int bulkTransfer(UsbEndpoint endpoint, byte[] buffer, int offset, int length, int timeout) {
        return UsbStick.current().bulkTransfer(endpoint, buffer, offset, length);
    }

    @Implementation
    protected int bulkTransfer(UsbEndpoint endpoint, byte[] buffer, int length, int timeout) {
        return UsbStick.current().bulkTransfer(endpoint, buffer, 0, length);
    }
}
