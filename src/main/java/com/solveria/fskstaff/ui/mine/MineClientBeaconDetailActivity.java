/*
 * Shows one indoor beacon, lets eligible users bind it to or unbind it from a care receiver, and
 * refreshes the battery and signal labels from live BLE scans. initData reads the beacon name,
 * beacon code, client code and select-all flag from the launching intent. initView then fills the
 * labels, sets which button is visible and starts a name-filtered FastBle scan. Each scan hit is
 * parsed through Beacon.ParseData and shown on screen. The bind and unbind buttons post
 * ClientParams to ApiService and close the screen on success.
 */
package com.solveria.fskstaff.ui.mine;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanSettings;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.scan.BleScanRuleConfig;
import com.solveria.fskbaselibrary.Utils.FSKToastUtils;
import com.solveria.fskbaselibrary.base.BaseTitleActivity;
import com.solveria.fskbaselibrary.http.ApiSubscriber;
import com.solveria.fskbaselibrary.http.DefaultTransformer;
import com.solveria.fskbaselibrary.http.HttpMethods;
import com.solveria.fskbaselibrary.model.BaseEntity;
import com.solveria.fskbaselibrary.user.UserHelper;
import com.solveria.fskstaff.R;
import com.solveria.fskstaff.ui.api.ApiService;
import com.solveria.fskstaff.ui.device.model.Beacon;
import com.solveria.fskstaff.ui.mine.model.ClientParams;

import java.util.List;

public class MineClientBeaconDetailActivity extends BaseTitleActivity {

    /**
     * Intent extra keys: the name is shown and used as the scan filter, and the code identifies an
     * existing binding.
     */
    public static final String KEY_BEACON_NAME = "KEY_BEACON_NAME";
    public static final String KEY_BEACON_CODE = "KEY_BEACON_CODE";


    private TextView mTvSNValue;
    private TextView mTvSignal;
    private TextView mTvBatteryValue;
    private TextView mBindBtn;
    private TextView mUnBindBtn;

    private BluetoothManager manager;
    private BluetoothAdapter mBluetoothAdapter;
    private BluetoothLeScanner mBLEScanner;
    private List<ScanFilter> mFilters;
    private ScanSettings mScannerSetting;


    private boolean mScanning = false;

    /**
     * getStringExtra returns null for a missing extra and overwrites this default, so later checks
     * use TextUtils.isEmpty, which treats null and "" the same.
     */
    private String beaconName = "";

    /**
     * Comes from the "CLIENT_All" extra and, together with management rights, gates both buttons.
     */
    private boolean isSelectAll;

    @Override
    protected void initListener() {
        mBindBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bindBeacon();
            }
        });

        mUnBindBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                unBindBeacon();
            }
        });
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            beaconName = intent.getStringExtra(KEY_BEACON_NAME);
            beaconCode = intent.getStringExtra(KEY_BEACON_CODE);
            // Care receiver code that is sent with both bind and unbind requests.
            code = intent.getStringExtra("CLIENT_CODE");
            isSelectAll = intent.getBooleanExtra("CLIENT_All", false);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitle("室内定位器");
        mTvSNValue = findViewById(R.id.snValue);
        mTvSignal = findViewById(R.id.signal);
        mTvBatteryValue = findViewById(R.id.batteryValue);
        mBindBtn = findViewById(R.id.bindBtn);
        mUnBindBtn = findViewById(R.id.unBindBtn);
        // setData runs before initBle; both depend on the extras read in initData.
        setData();
        initBle();
    }

    @Override
    protected int getContentResId() {
        return R.layout.activity_mine_client_beacon_detail;
    }

    @Override
    protected void onDestroy() {
        try {
            // Stops the scan so scan callbacks stop updating this screen's views; any exception is
            // swallowed so the destroy still completes.
            BleManager.getInstance().cancelScan();
        } catch (Exception e) {
        }
        super.onDestroy();
    }

    private void startScan() {
        // Scans with the rule set in initBle; onScanning fires once for each matching device that
        // is found.
        BleManager.getInstance().scan(new BleScanCallback() {
            @Override
            public void onScanFinished(List<BleDevice> scanResultList) {

            }

            @Override
            public void onScanStarted(boolean success) {

            }

            @Override
            public void onScanning(BleDevice bleDevice) {
                byte[] advData = bleDevice.getScanRecord();
                int rssi = bleDevice.getRssi();
                // Passes the raw advertisement bytes and signal strength to the parser and the
                // display update.
                getBeaconInfo(advData, rssi);
            }
        });
    }

    private void getBeaconInfo(byte[] advData, int rssi) {
        Beacon.BeaconState state = new Beacon.BeaconState();
        // ParseData fills the state object in place, and battery and distance are then read from
        // it.
        Beacon.ParseData(advData, rssi, state);
        int battery = state.battery;
        double distance = state.distance;
        Log.i("fsk_log", "info: sn--- " + state.sn);
        Log.i("fsk_log", "info: rssi--- " + rssi);
        Log.i("fsk_log", "info: advData[12]--- " + advData[12]);
        Log.i("fsk_log", "info: advData[13]--- " + advData[13]);
        Log.i("fsk_log", "info: advData[14]--- " + advData[14]);
        Log.i("fsk_log", "info: advData[15]--- " + advData[15]);
        Log.i("fsk_log", "info: advData[16]--- " + advData[16]);
        Log.i("fsk_log", "info: distance ----" + distance);
        Log.i("fsk_log", "info: battery--- " + battery);

        // Shows the parsed battery value followed by a percent sign, for example 85 becomes "85%".
        mTvBatteryValue.setText(battery + "%");

        // RSSI is a negative dBm value: -65 gives 65 < 70 and shows strong, while -70 or -80 shows
        // weak.
        if(Math.abs(rssi)<70){
            mTvSignal.setText("信号：强");
            mTvSignal.setBackgroundColor(Color.parseColor("#2ACC60"));
        }else{
            mTvSignal.setText("信号：弱");
            mTvSignal.setBackgroundColor(Color.parseColor("#E9B731"));
        }

    }

    private void initBle() {
        // With no beacon name there is nothing to filter on, so BLE is neither configured nor
        // scanned.
        if(TextUtils.isEmpty(beaconName)){
            return;
        }

        // Configures the shared BleManager instance: reconnect count 1 with a 5000 ms interval,
        // 20-byte write splits, a 10000 ms connect timeout and a 5000 ms operation timeout.
        BleManager.getInstance().enableLog(true)
                .setReConnectCount(1, 5000)
                .setSplitWriteNum(20)
                .setConnectOverTime(10000)
                .setOperateTimeout(5000);

        // Limits scan results to devices matching beaconName and ends the scan after 10000 ms.
        BleScanRuleConfig scanRuleConfig = new BleScanRuleConfig.Builder()
                .setDeviceName(true, beaconName)
                .setScanTimeOut(10000)
                .build();
        BleManager.getInstance().initScanRule(scanRuleConfig);
        startScan();
    }

    private void setData() {
        if (!TextUtils.isEmpty(beaconName)) {
            mTvSNValue.setText(beaconName);
        }

        // Only a management user with the select-all flag sees a button. An empty beaconCode shows
        // Bind, and a non-empty one such as "B01" shows Unbind instead.
        if (UserHelper.getInstance().getUser().isManagement() && isSelectAll) {
            mBindBtn.setVisibility(TextUtils.isEmpty(beaconCode) ? View.VISIBLE : View.GONE);
            mUnBindBtn.setVisibility(!TextUtils.isEmpty(beaconCode) ? View.VISIBLE : View.GONE);
        } else {
            mBindBtn.setVisibility(View.GONE);
            mUnBindBtn.setVisibility(View.GONE);
        }
    }

    private String code;
    private String beaconCode = "";

    /**
     * Binds by the beacon's raw name, because an unbound beacon has no device code yet.
     */
    private void bindBeacon() {
        ClientParams clientParams = new ClientParams();
        clientParams.setDeviceRawNo(beaconName);
        clientParams.setCareReceiverCode(code);
        // The request goes through DefaultTransformer, and ApiSubscriber receives the result;
        // onNext shows a toast and closes the screen.
        addSubscription(HttpMethods.getInstance().createService(ApiService.class).bindBeacon(clientParams)
                .compose(DefaultTransformer.create())
                .subscribe(new ApiSubscriber<BaseEntity<Object>>(activityContext) {
                    @Override
                    public void onNext(BaseEntity<Object> objectBaseEntity) {
                        FSKToastUtils.showShort("绑定成功");
                        finish();
                    }
                }));
    }

    /**
     * Unbinds by the stored beacon code rather than the name, paired with the care receiver code.
     */
    private void unBindBeacon() {
        ClientParams clientParams = new ClientParams();
        clientParams.setCareReceiverCode(code);
        clientParams.setDeviceCode(beaconCode);
        addSubscription(HttpMethods.getInstance().createService(ApiService.class).unBindBeacon(clientParams)
                .compose(DefaultTransformer.create())
                .subscribe(new ApiSubscriber<BaseEntity<Object>>(activityContext) {
                    @Override
                    public void onNext(BaseEntity<Object> objectBaseEntity) {
                        FSKToastUtils.showShort("解绑成功");
                        finish();
                    }
                }));
    }
}
