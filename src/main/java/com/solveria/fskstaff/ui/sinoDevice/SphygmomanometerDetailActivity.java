package com.solveria.fskstaff.ui.sinoDevice;

import android.os.Bundle;

/**
 * 血压测量: the device chosen in BleDeviceSearchListActivity, its reading and the submit.
 */
public class SphygmomanometerDetailActivity extends SinoDeviceBaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("血压测量");
    }
}
