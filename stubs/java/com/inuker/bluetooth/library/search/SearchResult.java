// Stand-in for BluetoothKit (com.inuker.bluetooth:library): a search result's name and address.
package com.inuker.bluetooth.library.search;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;

public class SearchResult {
    public final BluetoothDevice device;

    public SearchResult(BluetoothDevice device) {
        this.device = device;
    }

    @SuppressLint("MissingPermission")
    public String getName() { return device.getName(); }

    public String getAddress() { return device.getAddress(); }
}
