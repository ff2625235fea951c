/*
 * Test page for reading one beacon. initBle gets the Bluetooth adapter and asks the user to turn
 * Bluetooth on if needed. Tapping "show" starts a classic LE scan. The callback writes each named
 * device onto that button. When the name equals "BC080039" it stops the scan and decodes the
 * advertisement through Beacon.ParseData. The battery, distance, sn and RSSI are then shown in
 * "content". The startRecord button sends RecordSingleton.RECORD_STATUS_CODE.
 */
package com.solveria.fskstaff.ui.device;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.solveria.fskstaff.ui.device.model.Beacon;
import com.solveria.fskbaselibrary.base.BaseTitleActivity;
import com.solveria.fskstaff.R;
import com.solveria.fskstaff.databinding.ActivityBeaconTestBinding;
import com.solveria.fskstaff.ui.oss.RecordSingleton;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

public class BeaconTestActivity extends BaseTitleActivity {

    private ActivityBeaconTestBinding mBinding;

    /**
     * Set in initBle; it is null when the device has no Bluetooth adapter.
     */
    BluetoothAdapter mBluetoothAdapter;
    BluetoothManager manager;
    private BluetoothDevice mDevice;

    /**
     * Created in initView and cancelled in onDestroy together with timerTask.
     */
    Timer timer;

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitle("信标测试页面");
        initBle();
        timer = new Timer();
        mBinding.show.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the stored callback instance, because stopLeScan only stops a scan started
                // with the same object.
                mBluetoothAdapter.startLeScan(mLeScanCallback);
            }
        });
        mBinding.startRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RecordSingleton.getInstance().sendCommand(RecordSingleton.RECORD_STATUS_CODE);
            }
        });
    }

    /**
     * Logs the path of Environment.getDataDirectory(); any exception is only printed.
     */
    private void getFilePath() {
        try {
            File file = Environment.getDataDirectory();
            String pathName = "" + file;
            Log.i("fsk_log", "pathName------>" + pathName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected int getContentResId() {
        return R.layout.activity_beacon_test;
    }

    @Override
    public void setBindingView(View contentView) {
        mBinding = DataBindingUtil.bind(contentView);
    }

    private void initBle() {
        manager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        mBluetoothAdapter = manager.getAdapter();
        // When the adapter is missing or switched off, this launches the system prompt to enable
        // Bluetooth with request code 1.
        if (mBluetoothAdapter == null || !mBluetoothAdapter.isEnabled()) {
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(enableBtIntent, 1);
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the scan before teardown so the callback no longer writes to this page's views.
        if (mBluetoothAdapter != null) {
            mBluetoothAdapter.stopLeScan(mLeScanCallback);
        }
        super.onDestroy();
        // A cancelled Timer cannot be reused, so both it and its task are cleared.
        if (timer != null) {
            timer.cancel();
            timer = null;
            timerTask = null;
        }
    }

    TimerTask timerTask = new TimerTask() {
        @Override
        public void run() {
            mBluetoothAdapter.startLeScan(mLeScanCallback);
        }
    };

    /**
     * Kept as a final field so the same instance is passed to both startLeScan and stopLeScan.
     */
    final BluetoothAdapter.LeScanCallback mLeScanCallback = new BluetoothAdapter.LeScanCallback() {
        @Override
        public void onLeScan(BluetoothDevice bluetoothDevice, int i, byte[] bytes) {
            Log.i("fsk_log", "onLeScan:  " + bluetoothDevice.getName() + " : " + i);
            String deviceName = bluetoothDevice.getName();
            // Devices without a name are skipped; the button text is overwritten for each named
            // device, so it shows the last one seen.
            if (deviceName != null) {
                mBinding.show.setText(deviceName);
                if (deviceName.equals("BC080039")) {
                    Log.i("fsk_log", "onLeScan:  " + bluetoothDevice.getName() + " : " + i);
                    mDevice = bluetoothDevice;
                    // Stopping on the first match means one tap decodes one advertisement and then
                    // ends the scan.
                    mBluetoothAdapter.stopLeScan(mLeScanCallback);
                    getBeaconInfo(bytes, i);
                }
            }
        }
    };

    /**
     * Beacon.ParseData fills the given BeaconState from the scan record and RSSI; this method only
     * reads battery, distance and sn back from it.
     */
    private void getBeaconInfo(byte[] bytes, int rssi) {
        Beacon.BeaconState state = new Beacon.BeaconState();
        Beacon.ParseData(bytes, rssi, state);
        int battery = state.battery;
        double distance = state.distance;
        String sn = state.sn;
        Log.i("fsk_log", "info: " + "battery---" + " " + battery);
        Log.i("fsk_log", "info: " + "distance" + " " + "----" + distance);
        Log.i("fsk_log", "info: " + "sn---" + " " + sn);
        // Shows the three decoded fields plus the raw RSSI, one per line.
        mBinding.content.setText("info: " + "battery---" + " " + battery + "\n" + "distance" + "---" + distance + "\n" + "sn" + "----" + sn + "\n" + "rssi" + "---->  " + rssi);
    }
}
