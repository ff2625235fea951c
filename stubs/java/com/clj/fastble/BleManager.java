// Stand-in for FastBle's BleManager (com.clj.fastble, not served): scans through Android's
// BluetoothLeScanner with the scan rule (device names, timeout). No connection is made through it,
// so the connection settings are taken and left unused.
package com.clj.fastble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.scan.BleScanRuleConfig;

import java.util.ArrayList;
import java.util.List;

public class BleManager {
    private static final BleManager INSTANCE = new BleManager();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BleDevice> found = new ArrayList<>();
    private BleScanRuleConfig scanRule = new BleScanRuleConfig.Builder().build();
    private BluetoothLeScanner scanner;
    private ScanCallback scanning;
    private BleScanCallback callback;
    private boolean log;

    public static BleManager getInstance() {
        return INSTANCE;
    }

    public BleManager enableLog(boolean enable) {
        log = enable;
        return this;
    }

    public BleManager setReConnectCount(int count, long interval) {
        return this;
    }

    public BleManager setSplitWriteNum(int num) {
        return this;
    }

    public BleManager setConnectOverTime(long time) {
        return this;
    }

    public BleManager setOperateTimeout(int timeout) {
        return this;
    }

    public void initScanRule(BleScanRuleConfig config) {
        scanRule = config;
    }

    /** Reports each matching advertisement to onScanning, and the devices found when the scan ends. */
    public void scan(final BleScanCallback callback) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothLeScanner now = adapter != null && adapter.isEnabled() ? adapter.getBluetoothLeScanner() : null;
        if (now != scanner) scanning = null; // a scan on a former adapter (a reset host) ended with it
        scanner = now;
        if (scanning != null || scanner == null) {
            callback.onScanStarted(false);
            return;
        }
        found.clear();
        this.callback = callback;
        scanning = new ScanCallback() {
            @Override
            public void onScanResult(int callbackType, ScanResult result) {
                BleDevice device = new BleDevice(result.getDevice(), result.getRssi(),
                        result.getScanRecord() != null ? result.getScanRecord().getBytes() : null);
                if (scanning != this || !scanRule.accepts(device.getName())) return;
                if (log) Log.d("FastBle", "scanned " + device.getName() + " " + device.getMac() + " " + device.getRssi());
                for (int i = found.size() - 1; i >= 0; i--) {
                    if (found.get(i).getMac().equals(device.getMac())) found.remove(i);
                }
                found.add(device);
                callback.onScanning(device);
            }

            @Override
            public void onScanFailed(int errorCode) {
                cancelScan();
            }
        };
        try {
            scanner.startScan(scanning);
        } catch (SecurityException e) {
            scanning = null;
            callback.onScanStarted(false);
            return;
        }
        callback.onScanStarted(true);
        if (scanRule.getScanTimeOut() > 0) handler.postDelayed(this::cancelScan, scanRule.getScanTimeOut());
    }

    public void cancelScan() {
        if (scanning == null) return;
        handler.removeCallbacksAndMessages(null);
        try {
            scanner.stopScan(scanning);
        } catch (RuntimeException ignored) {
            // Bluetooth was turned off or the permission withdrawn: the scan has stopped anyway
        }
        scanning = null;
        callback.onScanFinished(new ArrayList<>(found));
    }
}
