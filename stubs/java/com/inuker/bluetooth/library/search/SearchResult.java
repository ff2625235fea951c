// Stand-in for BluetoothKit (com.inuker.bluetooth:library), in the obfuscated form the SDK calls:
// a() is getName(), b() is getAddress().
package com.inuker.bluetooth.library.search;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;

public class SearchResult {
    public final BluetoothDevice device;

    public SearchResult(BluetoothDevice device) {
        this.device = device;
    }

    @SuppressLint("MissingPermission")
    public String a() { return device.getName(); }

    public String b() { return device.getAddress(); }

    public String getAddress() { return device.getAddress(); }
}
