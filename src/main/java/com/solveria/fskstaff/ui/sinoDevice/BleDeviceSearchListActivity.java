/*
 * Lists Bluetooth devices found by the Sinocare SDK scan and opens a detail screen for one of
 * them. The device-type code comes from the intent, and an SNDevice built from it decides whether
 * the scan uses low-energy mode. Each named scan result is added to the adapter and may open a
 * type-specific detail screen at once if its name matches. Otherwise tapping a row asks the user
 * to confirm and then opens DeviceDetailActivity. Scanning runs from onResume to onPause.
 */
package com.solveria.fskstaff.ui.sinoDevice;

import android.app.AlertDialog;
import android.bluetooth.BluetoothDevice;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.sinocare.multicriteriasdk.MulticriteriaSDKManager;
import com.sinocare.multicriteriasdk.ScanCallBack;
import com.sinocare.multicriteriasdk.entity.SNDevice;
import com.sinocare.multicriteriasdk.utils.LogUtils;
import com.solveria.fskbaselibrary.base.BaseTitleActivity;
import com.solveria.fskstaff.R;
import com.solveria.fskstaff.ui.device.model.BlueTooth;
import com.solveria.fskstaff.ui.sinoDevice.adapter.BleDeviceSearchAdapter;

import java.util.ArrayList;
import java.util.List;

public class BleDeviceSearchListActivity extends BaseTitleActivity {
    ListView deviceLv;
    private BleDeviceSearchAdapter mAdapter;
    private List<BlueTooth> mList;
    private static final long SCAN_PERIOD = 100 * 1000;
    /**
     * A type code of 1 is used when the intent has no "snDeviceType" extra.
     */
    int snDeviceType;

    private SNDevice snDevice;

    private String TAG = BleDeviceSearchListActivity.class.getSimpleName();


    private void initListView() {
        snDeviceType = getIntent().getIntExtra("snDeviceType", 1);
        // Built here so that onResume, which runs after initView, can read its Bluetooth type
        // description.
        snDevice = new SNDevice(snDeviceType);
        deviceLv = findViewById(R.id.list);
        mAdapter = new BleDeviceSearchAdapter(this);
        deviceLv.setAdapter(mAdapter);
        deviceLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> parent,final View view,final int position,final long id) {
                //点击条目，绑定
                showBundleDialog(position);
            }
        });
    }

    private void showBundleDialog(final int position) {
        // The row position indexes the adapter's deviceList directly, so it relies on that list
        // matching the shown rows.
        final BluetoothDevice device = mAdapter.deviceList.get(position);
        new AlertDialog.Builder(this, R.style.common_dialog)
                .setTitle("提示")
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog,int which) {
                        // The target screen gets the device as a one-element ArrayList extra
                        // "snDevices", holding the chosen type code and MAC address.
                        SNDevice foundDevice = new SNDevice(snDeviceType,device.getAddress());
                        Intent intent = new Intent(BleDeviceSearchListActivity.this,DeviceDetailActivity.class);
                        ArrayList<SNDevice> snDevices = new ArrayList<>();
                        snDevices.add(foundDevice);
                        intent.putExtra("snDevices",snDevices);
                        startActivity(intent);
                        // The search screen finishes, so going back does not return to the list;
                        // onPause then stops the scan.
                        finish();
                    }
                })
                .setMessage("您确定绑定该设备吗？\n" + "  mac:" + device.getAddress())
                .setNegativeButton(android.R.string.no,null)
                .show();
    }

    private void toDetail(BluetoothDevice device,int snDeviceType) {
        String gotoStr = "";
        Class<?> cls = null;
        // Only the four listed codes map to a screen. Any other code leaves cls null and no screen
        // opens.
        switch (snDeviceType) {
            case 28:
                cls = TemperatureDetailActivity.class;
                gotoStr = "GYY";
                break;
            case 17:
                cls = SPODetailActivity.class;
                gotoStr = "SpO";
                break;
            case 13://血脂仪
                cls = BloodSugarDetailActivity.class;
                gotoStr = "SLX120";
                break;
            case 7://血压
                cls = SphygmomanometerDetailActivity.class;
                gotoStr = "ClinkBlood";
                break;
        }
        // The name check is a substring match, so a device named "xSpO2" matches code 17. Callers
        // pass only devices with a non-empty name.
        if (cls != null && device.getName().contains(gotoStr)) {
            SNDevice foundDevice = new SNDevice(snDeviceType,device.getAddress());
            Intent intent = new Intent(BleDeviceSearchListActivity.this,cls);
            ArrayList<SNDevice> snDevices = new ArrayList<>();
            snDevices.add(foundDevice);
            intent.putExtra("snDevices",snDevices);
            startActivity(intent);
            finish();
        }
    }




    @Override
    protected int getContentResId() {
        return R.layout.activity_ble_device_search_list;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitle("搜索");
        initListView();
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void onPause() {
        super.onPause();
        stopScan();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Low-energy scanning is chosen when the type description is either of the two low-energy
        // labels.
        scanDevice(snDevice.getSnBoothType().getDesc().equals("低功耗蓝牙") || snDevice.getSnBoothType().getDesc().equals("无需连接的低功耗蓝牙"));
    }

    public void scanBlueTooth(boolean isLeConnect) {
        MulticriteriaSDKManager.scanDevice(getApplication(),"",isLeConnect,100,new ScanCallBack() {
            @Override
            public void getScanResult(BluetoothDevice bluetoothDevice) {
                LogUtils.d(TAG,"getScanResult: " + bluetoothDevice.toString());
                // Devices with no name are dropped before listing, which also keeps toDetail's
                // name check from running on them.
                if (TextUtils.isEmpty(bluetoothDevice.getName())) {
                    return;
                }
                LogUtils.d(TAG,"snDeviceType: " + snDeviceType);
                LogUtils.d(TAG,"getScanResult: " + bluetoothDevice.getName());
                mAdapter.addDevice(bluetoothDevice);
                // The first matching device opens its detail screen, so the user may never see the
                // list.
                toDetail(bluetoothDevice,snDeviceType);
            }

            @Override
            public void getData(BluetoothDevice bluetoothDevice,byte[] bytes) {

            }

            @Override
            public void complete() {

            }
        });
        LogUtils.d("查找经典蓝牙","开始扫描");
    }

    protected void scanDevice(boolean isLeConnect) {
        scanBlueTooth(isLeConnect);
    }


    public void startScan(View view) {
        // A manual restart stops the current scan and clears the list first. Here low-energy mode
        // is passed only for the first of the two labels that onResume accepts.
        stopScan();
        mAdapter.clearData();
        scanDevice(snDevice.getSnBoothType().getDesc().equals("低功耗蓝牙"));
    }

    protected void stopScan() {
        MulticriteriaSDKManager.stopScan();
    }
}
