package com.solveria.fskstaff.ui.sinoDevice;

import android.os.Bundle;

/**
 * 设备测量: the device chosen in BleDeviceSearchListActivity, its reading and the submit.
 */
public class DeviceDetailActivity extends SinoDeviceBaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("设备测量");
    }
}
