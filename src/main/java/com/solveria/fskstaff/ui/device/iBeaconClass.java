package com.solveria.fskstaff.ui.device;

import android.bluetooth.BluetoothDevice;

/**
 * Reads an iBeacon advertisement (Apple manufacturer data 4C 00 02 15: 16-byte proximity UUID,
 * major, minor, measured power) out of a BLE scan record.
 */
public class iBeaconClass {

    public static class iBeacon {
        public String name;
        public int major;
        public int minor;
        public String proximityUuid;
        public String bluetoothAddress;
        public int txPower;
        public int rssi;
    }

    /**
     * Null when the record holds no iBeacon frame.
     */
    public static iBeacon fromScanData(BluetoothDevice device, int rssi, byte[] scanData) {
        int start = -1;
        for (int i = 0; scanData != null && i + 24 < scanData.length; i++) {
            if ((scanData[i + 2] & 0xff) == 0x02 && (scanData[i + 3] & 0xff) == 0x15) {
                start = i;
                break;
            }
        }
        if (start < 0) {
            return null;
        }
        iBeacon beacon = new iBeacon();
        StringBuilder uuid = new StringBuilder();
        for (int i = 0; i < 16; i++) {
            uuid.append(String.format("%02x", scanData[start + 4 + i] & 0xff));
            if (i == 3 || i == 5 || i == 7 || i == 9) {
                uuid.append('-');
            }
        }
        beacon.proximityUuid = uuid.toString();
        beacon.major = ((scanData[start + 20] & 0xff) << 8) | (scanData[start + 21] & 0xff);
        beacon.minor = ((scanData[start + 22] & 0xff) << 8) | (scanData[start + 23] & 0xff);
        beacon.txPower = scanData[start + 24];
        beacon.rssi = rssi;
        if (device != null) {
            beacon.bluetoothAddress = device.getAddress();
            beacon.name = device.getName();
        }
        return beacon;
    }
}
