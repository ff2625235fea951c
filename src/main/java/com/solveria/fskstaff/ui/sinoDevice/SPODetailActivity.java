package com.solveria.fskstaff.ui.sinoDevice;

import android.os.Bundle;

import com.sinocare.multicriteriasdk.bean.DeviceDetectionData;
import com.solveria.fskstaff.ui.sinoDevice.model.SinoDeviceParams;

import java.util.ArrayList;
import java.util.List;

/**
 * 血氧测量: the device chosen in BleDeviceSearchListActivity, its reading and the submit.
 */
public class SPODetailActivity extends SinoDeviceBaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("血氧测量");
    }

    @Override
    public void setValue(DeviceDetectionData detectionData) {
        List<SinoDeviceParams.WoCareReceiverSignsBean> list = new ArrayList<>();
        list.add(getSignBean("", "血氧", detectionData.getSnDataSpo2().getSpo2(), "%"));
        list.add(getSignBean("", "脉搏", detectionData.getSnDataSpo2().getPulse(), "次/分"));
        setCareReceiverSigns(list);
    }
}
