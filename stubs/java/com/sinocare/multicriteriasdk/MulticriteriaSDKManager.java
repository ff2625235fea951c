// Stand-in for the Sinocare multi-criteria SDK's manager (vendor AAR, not served): a device SDK,
// so only scanning is kept, reporting what Android's low-energy scan finds (every meter the app
// offers is a low-energy one) whose name contains the given name, for the given number of seconds.
package com.sinocare.multicriteriasdk;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class MulticriteriaSDKManager {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    private static ScanCallBack callBack;
    private static ScanCallback leScan;

    public static void scanDevice(Application application, final String name, boolean isLe, int seconds, ScanCallBack scanCallBack) {
        stopScan();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null || !adapter.isEnabled()) {
            scanCallBack.complete();
            return;
        }
        callBack = scanCallBack;
        leScan = new ScanCallback() {
            @Override
            public void onScanResult(int callbackType, ScanResult result) {
                if (leScan != this || !matches(result.getDevice(), name)) return;
                scanCallBack.getScanResult(result.getDevice());
                if (result.getScanRecord() != null) scanCallBack.getData(result.getDevice(), result.getScanRecord().getBytes());
            }
        };
        try {
            adapter.getBluetoothLeScanner().startScan(leScan);
        } catch (SecurityException e) {
            stopScan();
            return;
        }
        HANDLER.postDelayed(MulticriteriaSDKManager::stopScan, seconds * 1000L);
    }

    private static boolean matches(BluetoothDevice device, String name) {
        return device != null && (TextUtils.isEmpty(name) || device.getName() != null && device.getName().contains(name));
    }

    public static void stopScan() {
        HANDLER.removeCallbacksAndMessages(null);
        if (callBack == null) return;
        try {
            BluetoothLeScanner scanner = BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner();
            if (scanner != null) scanner.stopScan(leScan);
        } catch (RuntimeException ignored) {
            // Bluetooth was turned off or the permission withdrawn: the scan has stopped anyway
        }
        ScanCallBack done = callBack;
        callBack = null;
        leScan = null;
        done.complete();
    }
}
