// Stand-in for the Sinocare multi-criteria SDK's manager (vendor AAR, not served): a device SDK,
// so only scanning is kept, reporting what Android's Bluetooth finds (a low-energy scan, or classic
// discovery) whose name contains the given name, for the given number of seconds.
package com.sinocare.multicriteriasdk;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class MulticriteriaSDKManager {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    private static Application app;
    private static ScanCallBack callBack;
    private static ScanCallback leScan;
    private static BroadcastReceiver discovery;

    public static void scanDevice(Application application, final String name, boolean isLe, int seconds, ScanCallBack scanCallBack) {
        stopScan();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null || !adapter.isEnabled()) {
            scanCallBack.complete();
            return;
        }
        app = application;
        callBack = scanCallBack;
        try {
            if (isLe) {
                leScan = new ScanCallback() {
                    @Override
                    public void onScanResult(int callbackType, ScanResult result) {
                        if (leScan != this || !matches(result.getDevice(), name)) return;
                        scanCallBack.getScanResult(result.getDevice());
                        if (result.getScanRecord() != null) scanCallBack.getData(result.getDevice(), result.getScanRecord().getBytes());
                    }
                };
                adapter.getBluetoothLeScanner().startScan(leScan);
            } else {
                discovery = new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                        if (BluetoothDevice.ACTION_FOUND.equals(intent.getAction()) && matches(device, name)) {
                            scanCallBack.getScanResult(device);
                        } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(intent.getAction())) {
                            stopScan();
                        }
                    }
                };
                IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
                filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
                application.registerReceiver(discovery, filter);
                adapter.startDiscovery();
            }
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
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        try {
            if (leScan != null) {
                BluetoothLeScanner scanner = adapter.getBluetoothLeScanner();
                if (scanner != null) scanner.stopScan(leScan);
            }
            if (discovery != null) {
                app.unregisterReceiver(discovery);
                adapter.cancelDiscovery();
            }
        } catch (RuntimeException ignored) {
            // Bluetooth was turned off or the permission withdrawn: the scan has stopped anyway
        }
        ScanCallBack done = callBack;
        callBack = null;
        leScan = null;
        discovery = null;
        done.complete();
    }
}
