// Stand-in for BluetoothKit (com.inuker.bluetooth:library): result code of a write, notify or unnotify.
package com.inuker.bluetooth.library.connect.response;

public interface BleResponse {
    void onResponse(int code);
}
