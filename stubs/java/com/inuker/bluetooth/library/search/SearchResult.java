// Stand-in for BluetoothKit (com.inuker.bluetooth:library), in the obfuscated form the SDK calls:
// a() is getName(), b() is getAddress().
package com.inuker.bluetooth.library.search;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;

public class SearchResult {
    public final BluetoothDevice device;
    public final int rssi;
    public final byte[] scanRecord;

    public SearchResult(BluetoothDevice device, int rssi, byte[] scanRecord) {
        this.device = device;
        this.rssi = rssi;
        this.scanRecord = scanRecord;
    }

    @SuppressLint("MissingPermission")
    public String a() { return device.getName(); }

    public String b() { return device.getAddress(); }

    public String getAddress() { return device.getAddress(); }
}
