/*
 * Scans for one Bluetooth LE beacon whose advertised name equals the serial stored under
 * KEY_BEACON_SN, and turns matching advertisements into distance records. initBle must run first,
 * with an activity that is a BaseActivity, because it sets the adapter, the scan settings and the
 * activity the upload uses. startLeScan then registers mScanCallback, or the legacy
 * mLeScanCallback below Lollipop. A matching advertisement goes through getBeaconInfo, which
 * parses it, appends to two log files, stores the battery level and calls uploadBeaconData. All
 * state lives in one process-wide instance, so the scanning flag and the beacon name are shared by
 * every caller.
 */
package com.solveria.fskstaff.ui.device;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.RequiresApi;

import com.solveria.fskbaselibrary.Utils.FSKDateUtils;
import com.solveria.fskbaselibrary.base.BaseActivity;
import com.solveria.fskbaselibrary.base.FSKBaseApplication;
import com.solveria.fskbaselibrary.download.FileUtils;
import com.solveria.fskbaselibrary.enviroment.SharedPreferenceManager;
import com.solveria.fskbaselibrary.http.ApiSubscriber;
import com.solveria.fskbaselibrary.http.DefaultTransformer;
import com.solveria.fskbaselibrary.http.HttpMethods;
import com.solveria.fskbaselibrary.model.BaseEntity;
import com.solveria.fskstaff.ui.api.ApiService;
import com.solveria.fskstaff.ui.device.model.Beacon;
import com.solveria.fskstaff.ui.order.model.CheckOutParams;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.Subscription;

@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public class BleScanHelp {

    /**
     * Guards startLeScan against registering a second scan; it is set on start and cleared only by
     * stopLeScan.
     */
    private boolean mScanning = false;
    private ScanSettings mScannerSetting;
    private List<ScanFilter> mFilters;
    private static volatile BleScanHelp instance;
    private BluetoothLeScanner mBLEScanner;
    /**
     * Re-read from preferences on each startLeScan; both callbacks compare device names against
     * it.
     */
    private String beaconName = "";
    private String beaconDeviceCode = "";
    /**
     * Kept for the upload, which passes it to ApiSubscriber and casts it to BaseActivity.
     */
    private Activity mActivity;


    private BleScanHelp() {
    }

    /**
     * byte转换为16进制
     */
    private static String byte2Hex(byte[] buf) {
        // Masks each byte with 0xFF so negative bytes are not sign-extended, and pads single
        // digits, giving two lowercase hex characters per byte: byte -1 becomes "ff" and byte 5
        // becomes "05". An empty array yields an empty string.
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < buf.length; i++) {
            String temp = Integer.toHexString(buf[i] & 0xFF);
            if (temp.length() == 1) sb.append("0");
            sb.append(temp);
        }
        return sb.toString();

    }

    /**
     * Reads indexes 12 to 15 directly, so a record shorter than 16 bytes throws
     * ArrayIndexOutOfBoundsException. The battery is written to preferences before
     * uploadBeaconData runs, and uploadBeaconData reads KEY_BEACON_BATTERY back, so the upload
     * carries this reading's level.
     */
    private void getBeaconInfo(byte[] scanRecord, int rssi) {
        String advDataStr = byte2Hex(scanRecord);
        Log.i("fsk_log", "info: advData--- " + advDataStr);
        Beacon.BeaconState bs = new Beacon.BeaconState();
        // ParseData fills bs in place; battery, distance and sn are read from it afterwards.
        Beacon.ParseData(scanRecord, rssi, bs);
        int battery = bs.battery;
        double distance = bs.distance;
        Log.i("fsk_log", "info: sn--- " + bs.sn);
        Log.i("fsk_log", "info: rssi--- " + rssi);
        Log.i("fsk_log", "info: advData[12]--- " + scanRecord[12]);
        Log.i("fsk_log", "info: advData[13]--- " + scanRecord[13]);
        Log.i("fsk_log", "info: advData[14]--- " + scanRecord[14]);
        Log.i("fsk_log", "info: advData[15]--- " + scanRecord[15]);
        Log.i("fsk_log", "info: distance ----" + distance);
        Log.i("fsk_log", "info: battery--- " + battery);

        String datetimeStrFormat = FSKDateUtils.getDateByTimeStamp(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss");
        // Both writes use the same timestamp string, and the upload sends that string as the
        // record's date.
        FileUtils.write("/storage/emulated/0/Android/data/com.solveria.fskstaff/files/fenrorex/recorder/beaconRead.txt", (datetimeStrFormat + "  advData[15]=" + scanRecord[15] + "    rssi=" + rssi + "    距离：" + distance + "\n"), true);
        FileUtils.write("/storage/emulated/0/Android/data/com.solveria.fskstaff/files/fenrorex/recorder/beaconInfo.txt", (datetimeStrFormat + "&" + distance + ","), true);
        SharedPreferenceManager.getInstance().setString("KEY_BEACON_BATTERY", battery + "");
        uploadBeaconData(datetimeStrFormat, distance + "");
    }

    /**
     * Double-checked locking: the volatile field and the second null check inside the lock stop
     * two threads from each creating an instance.
     */
    public static BleScanHelp getInstance() {
        if (instance == null) {
            synchronized (BleScanHelp.class) {
                if (instance == null) {
                    instance = new BleScanHelp();
                }
            }
        }
        return instance;
    }


    /*******低功耗蓝牙 start*******/

    BluetoothManager manager;
    BluetoothAdapter mBluetoothAdapter;

    /**
     * 扫描数据回调
     */
    final BluetoothAdapter.LeScanCallback mLeScanCallback = new BluetoothAdapter.LeScanCallback() {
        @Override
        public void onLeScan(final BluetoothDevice device, int rssi, byte[] scanRecord) {
            Log.i("fsk_log", "onLeScan:  " + device.getName() + " : " + rssi);
            String bleName = device.getName();
            if (bleName != null && bleName.equals(beaconName)) {
                Log.i("fsk_log", "onLeScan:  " + device.getName() + " : " + rssi);
                getBeaconInfo(scanRecord, rssi);
            }
        }
    };
    /**
     * API>=21 的扫描回调
     */
    ScanCallback mScanCallback = new ScanCallback() {
        @Override
        public void onBatchScanResults(List<ScanResult> results) {
            super.onBatchScanResults(results);
        }

        @Override
        public void onScanFailed(int errorCode) {
            super.onScanFailed(errorCode);
            // Only logs. mScanning stays true, so startLeScan will not try again until stopLeScan
            // clears it.
            Log.i("fsk_log", "扫描太频繁会返回------------------ ");
        }

        @Override
        public void onScanResult(int callbackType, final ScanResult result) {
            super.onScanResult(callbackType, result);
            String bleName = result.getDevice().getName();
            Log.i("fsk_log", "搜索结果----》:  " + bleName);
            if (bleName != null) {
                // Throttle window in milliseconds: 300000 (five minutes), or 60000 in debug
                // builds.
                int temp = 5 * 60 * 1000;
                //测试环境缩短为1分钟
                if (FSKBaseApplication.getInstance().isDebug()) temp = 1 * 60 * 1000;
                long lastTimestemp = SharedPreferenceManager.getInstance().getLong("KEY_LAST_TIMESTEMP");
                // The stored time plus the window is the earliest moment a new reading is
                // accepted. Example: a stored 1,000,000 and a window of 300,000 give 1,300,000, so
                // a result at 1,200,000 is dropped and one at 1,300,001 is processed and becomes
                // the new stored time.
                lastTimestemp += temp;
                long curTimestemp = System.currentTimeMillis();
                if (bleName.equals(beaconName)) {
                    int rssi = result.getRssi();
                    ScanRecord record = result.getScanRecord();
                    byte[] scanRecord = record.getBytes();
                    Log.i("fsk_log", "onScanResult:  " + rssi);
                    Log.i("fsk_log", "temp:  " + temp);
                    Log.i("fsk_log", "lastTimestemp:  " + lastTimestemp);
                    Log.i("fsk_log", "curTimestemp:  " + curTimestemp);

                    if (lastTimestemp < curTimestemp) {
                        getBeaconInfo(scanRecord, rssi);
                        // Saved only after processing, so results dropped by the throttle never
                        // move the window.
                        SharedPreferenceManager.getInstance().setLong("KEY_LAST_TIMESTEMP", curTimestemp);
                    }
                }
            }
        }
    };

    /**
     * Sends a single beacon record per call, bundled with the device code, serial, battery and
     * work order read from preferences.
     */
    private void uploadBeaconData(String dateTime, String distance) {
        boolean isWorkService = SharedPreferenceManager.getInstance().getBoolean("KEY_WORK_ORDER_SERVICE", false);
        //如果没有工单服务，则不计录信标距离点
        if (!isWorkService) return;
        List<CheckOutParams.workorderBeaconRecordBean> workorderBeaconRecordList = new ArrayList<>();
        CheckOutParams.workorderBeaconRecordBean workorderBeaconRecordBean = new CheckOutParams.workorderBeaconRecordBean();
        workorderBeaconRecordBean.setDeviceDataDate(dateTime);
        workorderBeaconRecordBean.setDeviceDistance(distance);
        workorderBeaconRecordList.add(workorderBeaconRecordBean);

        CheckOutParams checkOutParams = new CheckOutParams();
        String deviceCode = SharedPreferenceManager.getInstance().getString("KEY_BEACON_DEVICE_CODE");
        String deviceRawNo = SharedPreferenceManager.getInstance().getString("KEY_BEACON_SN");
        String battery = SharedPreferenceManager.getInstance().getString("KEY_BEACON_BATTERY");
        String workOrder = SharedPreferenceManager.getInstance().getString("KEY_WORKORDER");
        checkOutParams.setWorkorderBeaconRecordList(workorderBeaconRecordList);
        checkOutParams.setDeviceCode(deviceCode);
        checkOutParams.setDeviceRawNo(deviceRawNo);
        checkOutParams.setDeviceElectricityQuantity(battery);
        checkOutParams.setWorkorderCode(workOrder);
        // On the path from getBeaconInfo the distance is a formatted double, which is never empty,
        // so this flag is "1" there.
        checkOutParams.setIsConnectBeacon(TextUtils.isEmpty(distance) ? "0" : "1");
        // onStart and onNext are empty overrides, so the response body is not used and only
        // ApiSubscriber's own handling applies.
        Subscription subscription = HttpMethods.getInstance().createService(ApiService.class).addWorkorderBeaconRecord(checkOutParams)
                .compose(DefaultTransformer.create())
                .subscribe(new ApiSubscriber<BaseEntity<Object>>(mActivity) {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onNext(BaseEntity<Object> response) {

                    }
                });
        ((BaseActivity) mActivity).addSubscription(subscription);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void initBle(Activity activity) {
        mActivity = activity;
        /*******蓝牙进行扫描蓝牙***********/
        manager = (BluetoothManager) activity.getSystemService(Context.BLUETOOTH_SERVICE);
        mBluetoothAdapter = manager.getAdapter();
        // Low-power mode and one empty filter, which matches every advertisement; narrowing to the
        // beacon happens by name inside the callbacks.
        mScannerSetting = new ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_POWER).build();
        mFilters = Collections.singletonList(new ScanFilter.Builder().build());
    }

    public void startLeScan() {
        // Both values are re-read before the Bluetooth check, so a changed serial takes effect on
        // the next start even when this call returns early.
        beaconName = SharedPreferenceManager.getInstance().getString("KEY_BEACON_SN");
        beaconDeviceCode = SharedPreferenceManager.getInstance().getString("KEY_BEACON_DEVICE_CODE");
        // With Bluetooth off this returns without touching mScanning.
        if (mBluetoothAdapter.isEnabled() == false) return;
        if (mScanning == false) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Log.i("fsk_log", "5.0开始扫描");
                mScanning = true;
                // The scanner is fetched once and cached for later starts and stops.
                if (mBLEScanner == null)
                    mBLEScanner = mBluetoothAdapter.getBluetoothLeScanner();
                mBLEScanner.startScan(mFilters, mScannerSetting, mScanCallback);
            } else {
                mScanning = true;
                mBluetoothAdapter.startLeScan(mLeScanCallback);

            }
        }
    }

    public void stopLeScan() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The flag is cleared before stopping, so a later startLeScan can register again even
            // if no scanner could be obtained.
            mScanning = false;
            if (mBLEScanner == null)
                mBLEScanner = mBluetoothAdapter.getBluetoothLeScanner();
            // getBluetoothLeScanner returns null while Bluetooth is off, and in that case there is
            // nothing to stop.
            if (mBLEScanner != null) mBLEScanner.stopScan(mScanCallback);
        } else {
            mScanning = false;
            mBluetoothAdapter.stopLeScan(mLeScanCallback);
        }
    }


}
