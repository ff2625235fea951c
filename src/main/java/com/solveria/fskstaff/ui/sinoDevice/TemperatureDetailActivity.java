package com.solveria.fskstaff.ui.sinoDevice;

import android.os.Bundle;

import com.sinocare.multicriteriasdk.bean.DeviceDetectionData;
import com.solveria.fskstaff.ui.sinoDevice.model.SinoDeviceParams;

import java.util.ArrayList;
import java.util.List;

/**
 * 体温测量: the device chosen in BleDeviceSearchListActivity, its reading and the submit.
 */
public class TemperatureDetailActivity extends SinoDeviceBaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("体温测量");
    }

    @Override
    public void setValue(DeviceDetectionData detectionData) {
        List<SinoDeviceParams.WoCareReceiverSignsBean> list = new ArrayList<>();
        list.add(getSignBean("", "体温", detectionData.getSnDataTemperature().getTemperature(), "℃"));
        setCareReceiverSigns(list);
    }
}
