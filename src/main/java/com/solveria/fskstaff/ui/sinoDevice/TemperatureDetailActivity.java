package com.solveria.fskstaff.ui.sinoDevice;

import android.os.Bundle;

/**
 * 体温测量: the device chosen in BleDeviceSearchListActivity, its reading and the submit.
 */
public class TemperatureDetailActivity extends SinoDeviceBaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("体温测量");
    }
}
