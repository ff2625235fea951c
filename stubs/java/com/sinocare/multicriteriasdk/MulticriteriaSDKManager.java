// Stand-in for the Sinocare multi-criteria SDK's manager (vendor AAR, not served): a device SDK,
// so only scanning is kept, reporting what Android's low-energy scan finds (every meter the app
// offers is a low-energy one) whose name contains the given name, for the given number of seconds,
// and the link to a chosen meter over Android's BluetoothGatt: it subscribes to the meter's readings
// ("name=value" pairs joined by ";") and hands each on as the DeviceDetectionData of the meter's type.
package com.sinocare.multicriteriasdk;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sinocare.multicriteriasdk.bean.DeviceDetectionData;
import com.sinocare.multicriteriasdk.entity.SNDevice;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class MulticriteriaSDKManager {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    private static final UUID SERVICE = UUID.fromString("0000fe10-0000-1000-8000-00805f9b34fb");
    private static final UUID READING = UUID.fromString("0000fe11-0000-1000-8000-00805f9b34fb");
    private static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    private static final Map<String, BluetoothGatt> LINKS = new HashMap<>();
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

    /** Connects to the meter and subscribes to its readings; the link's changes and the readings go to callBack. */
    public static void connectDevice(Application application, final SNDevice device, final ReadingCallBack callBack) {
        disconnectDevice(device);
        BluetoothDevice meter = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(device.getMac());
        LINKS.put(device.getMac(), meter.connectGatt(application, false, new BluetoothGattCallback() {
            @Override
            public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
                if (newState == BluetoothProfile.STATE_CONNECTED) gatt.discoverServices();
                else callBack.onStateChange(device, false);
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt gatt, int status) {
                BluetoothGattService service = gatt.getService(SERVICE);
                BluetoothGattCharacteristic reading = service == null ? null : service.getCharacteristic(READING);
                if (reading == null) { // not a meter
                    gatt.disconnect();
                    return;
                }
                gatt.setCharacteristicNotification(reading, true);
                BluetoothGattDescriptor config = reading.getDescriptor(CLIENT_CONFIG);
                config.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                gatt.writeDescriptor(config);
                callBack.onStateChange(device, true);
            }

            @Override
            public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic ch, byte[] value) {
                callBack.onReading(device, reading(device.getType(), new String(value, StandardCharsets.UTF_8)));
            }
        }, BluetoothDevice.TRANSPORT_LE));
    }

    public static void disconnectDevice(SNDevice device) {
        BluetoothGatt gatt = LINKS.remove(device.getMac());
        if (gatt == null) return;
        gatt.disconnect();
        gatt.close();
    }

    /** A meter's frame as the reading of its type: thermometer 28, SpO2 17, blood pressure 7, else lipids. */
    private static DeviceDetectionData reading(int type, String frame) {
        JsonObject values = new JsonObject();
        for (String pair : frame.split(";")) {
            String[] nameValue = pair.split("=", 2);
            values.addProperty(nameValue[0], nameValue.length > 1 ? nameValue[1] : "");
        }
        JsonObject data = new JsonObject();
        data.add(type == 28 ? "snDataTemperature" : type == 17 ? "snDataSpo2" : type == 7 ? "snDataBloodPressure" : "snDataCardioCbek", values);
        return new Gson().fromJson(data, DeviceDetectionData.class);
    }
}
