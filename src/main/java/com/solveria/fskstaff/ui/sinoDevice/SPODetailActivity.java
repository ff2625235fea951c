package com.solveria.fskstaff.ui.sinoDevice;

import android.os.Bundle;

/**
 * 血氧测量: the device chosen in BleDeviceSearchListActivity, its reading and the submit.
 */
public class SPODetailActivity extends SinoDeviceBaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("血氧测量");
    }
}
