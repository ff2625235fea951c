// Stand-in for the Sinocare multi-criteria SDK's ScanCallBack (vendor AAR, not served).
package com.sinocare.multicriteriasdk;

import android.bluetooth.BluetoothDevice;

public interface ScanCallBack {
    void getScanResult(BluetoothDevice device);

    void getData(BluetoothDevice device, byte[] scanRecord);

    void complete();
}
