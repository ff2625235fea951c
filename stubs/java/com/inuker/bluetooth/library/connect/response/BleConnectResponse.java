// Stand-in for BluetoothKit (com.inuker.bluetooth:library): result of a connect (code, GATT profile).
package com.inuker.bluetooth.library.connect.response;

public interface BleConnectResponse {
    void onResponse(int code, Object profile);
}
