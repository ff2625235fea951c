package com.solveria.fskstaff.ui.sinoDevice;

import android.os.Bundle;

import com.sinocare.multicriteriasdk.bean.DeviceDetectionData;
import com.solveria.fskstaff.ui.sinoDevice.model.SinoDeviceParams;

import java.util.ArrayList;
import java.util.List;

/**
 * 血压测量: the device chosen in BleDeviceSearchListActivity, its reading and the submit.
 */
public class SphygmomanometerDetailActivity extends SinoDeviceBaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("血压测量");
    }

    @Override
    public void setValue(DeviceDetectionData detectionData) {
        List<SinoDeviceParams.WoCareReceiverSignsBean> list = new ArrayList<>();
        list.add(getSignBean("", "收缩压", detectionData.getSnDataBloodPressure().getSystolic(), "mmHg"));
        list.add(getSignBean("", "舒张压", detectionData.getSnDataBloodPressure().getDiastolic(), "mmHg"));
        list.add(getSignBean("", "脉搏", detectionData.getSnDataBloodPressure().getPulse(), "次/分"));
        setCareReceiverSigns(list);
    }
}
