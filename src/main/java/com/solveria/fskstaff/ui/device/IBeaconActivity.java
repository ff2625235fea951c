/*
 * Test screen that keeps a list of parsed iBeacon records, one per Bluetooth address, ordered from
 * strongest to weakest signal. The scan callback parses each advertisement with
 * iBeaconClass.fromScanData, merges the result into mLeDevices through addDevice, then sorts the
 * whole list again.
 */
package com.solveria.fskstaff.ui.device;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.solveria.fskbaselibrary.base.BaseTitleActivity;
import com.solveria.fskstaff.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class IBeaconActivity extends BaseTitleActivity {
    BluetoothManager bluetoothManager;//得到蓝牙管理器
    BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
    private BluetoothAdapter.LeScanCallback mLeScanCallback = new BluetoothAdapter.LeScanCallback() {
        @Override
        public void onLeScan(final BluetoothDevice device, final int rssi,
                             final byte[] scanRecord) {

            iBeaconClass.iBeacon iBeacon = iBeaconClass.fromScanData(device, rssi, scanRecord);
            addDevice(iBeacon);

            // 按信号强度从强到弱排序
            Collections.sort(mLeDevices, new Comparator<iBeaconClass.iBeacon>() {
                @Override
                public int compare(iBeaconClass.iBeacon o1, iBeaconClass.iBeacon o2) {
                    // Descending RSSI: for readings of -50 and -70, compare(the -70 beacon, the
                    // -50 beacon) returns 20, so the -50 beacon sorts first.
                    return o2.rssi - o1.rssi;
                }
            });
        }
    };
    private ArrayList<iBeaconClass.iBeacon> mLeDevices = new ArrayList<iBeaconClass.iBeacon>();

    @Override
    protected int getContentResId() {
        return R.layout.activity_ibeacon_test;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitle("信标测试");
        bluetoothManager = (BluetoothManager) this.getSystemService(Context.BLUETOOTH_SERVICE);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    /**
     * A null parse result is skipped. For an address already in the list, inserting at i + 1 and
     * then removing i leaves the new record in the old one's slot: with B' at index 1, [A, B, C]
     * becomes [A, B, B', C] and then [A, B', C]. A new address is appended.
     */
    private void addDevice(iBeaconClass.iBeacon device) {
        if (device == null) {
            Log.d("DeviceScanActivity ", "device==null ");
            return;
        }

        boolean deviceFound = false;

        for (int i = 0; i < mLeDevices.size(); i++) {
            if (mLeDevices.get(i).bluetoothAddress.equals(device.bluetoothAddress)) {
                mLeDevices.add(i + 1, device);
                mLeDevices.remove(i);
                deviceFound = true;
                break;
            }
        }

        if (!deviceFound) {
            mLeDevices.add(device);
        }

    }
}
