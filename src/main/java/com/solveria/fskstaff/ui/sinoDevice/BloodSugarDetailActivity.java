/*
 * Shows blood-lipid readings from a Sinocare device on top of SinoDeviceBaseActivity. The base
 * class delivers each result to setValue. setValue fills four text views and hands a four-entry
 * sign list and the test time back to the base class.
 */
package com.solveria.fskstaff.ui.sinoDevice;

import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import com.sinocare.multicriteriasdk.bean.DeviceDetectionData;
import com.solveria.fskstaff.R;
import com.solveria.fskstaff.ui.sinoDevice.model.SinoDeviceParams;

import java.util.ArrayList;
import java.util.List;

public class BloodSugarDetailActivity extends SinoDeviceBaseActivity {
    private TextView value1;
    private TextView value2;
    private TextView value3;
    private TextView value4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The custom layout must be set before the findViewById calls, which would otherwise
        // return null.
        setCustomLay(R.layout.activity_blood_sugar_detail);
        setTitle("血脂测量");

        value1 = findViewById(R.id.value1);
        value2 = findViewById(R.id.value2);
        value3 = findViewById(R.id.value3);
        value4 = findViewById(R.id.value4);

    }


    @Override
    public void setValue(DeviceDetectionData detectionData) {
        Log.d("fsk_log", detectionData.toString());
        // Any exception is swallowed, so a missing CardioCbek block stops processing: views
        // already set stay, and the sign list and time are not passed on.
        try {
            value1.setText(detectionData.getSnDataCardioCbek().getValueChol());
            value2.setText(detectionData.getSnDataCardioCbek().getValueHdlChol());
            value3.setText(detectionData.getSnDataCardioCbek().getValueTrig());
            value4.setText(detectionData.getSnDataCardioCbek().getValueCalcLdl());

            // The list order is total cholesterol, triglycerides, HDL, LDL, which differs from the
            // view order; each entry is in mmol/L with an empty first argument.
            List<SinoDeviceParams.WoCareReceiverSignsBean> list = new ArrayList<>();
            list.add(getSignBean("", "总胆固醇", detectionData.getSnDataCardioCbek().getValueChol(), "mmol/L"));
            list.add(getSignBean("", "甘油三酯", detectionData.getSnDataCardioCbek().getValueTrig(), "mmol/L"));
            list.add(getSignBean("", "高密度", detectionData.getSnDataCardioCbek().getValueHdlChol(), "mmol/L"));
            list.add(getSignBean("", "低密度", detectionData.getSnDataCardioCbek().getValueCalcLdl(), "mmol/L"));
            setCareReceiverSigns(list);
            setDateTime(detectionData.getSnDataCardioCbek().getTestTime());
        } catch (Exception e) {

        }
    }
}
