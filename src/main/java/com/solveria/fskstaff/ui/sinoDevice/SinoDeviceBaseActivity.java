package com.solveria.fskstaff.ui.sinoDevice;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.sinocare.multicriteriasdk.MulticriteriaSDKManager;
import com.sinocare.multicriteriasdk.ReadingCallBack;
import com.sinocare.multicriteriasdk.bean.DeviceDetectionData;
import com.sinocare.multicriteriasdk.entity.SNDevice;
import com.solveria.fskbaselibrary.Utils.FSKDateUtils;
import com.solveria.fskbaselibrary.Utils.FSKToastUtils;
import com.solveria.fskbaselibrary.base.BaseTitleActivity;
import com.solveria.fskbaselibrary.enviroment.SharedPreferenceManager;
import com.solveria.fskbaselibrary.http.ApiSubscriber;
import com.solveria.fskbaselibrary.http.DefaultTransformer;
import com.solveria.fskbaselibrary.http.HttpMethods;
import com.solveria.fskbaselibrary.model.BaseEntity;
import com.solveria.fskstaff.R;
import com.solveria.fskstaff.ui.api.ApiService;
import com.solveria.fskstaff.ui.sinoDevice.model.SinoDeviceParams;

import java.util.ArrayList;
import java.util.List;

/**
 * A vital-sign device's reading screen. It takes the device from the extra "snDevices", is linked to
 * it through the SDK while open, shows each reading the SDK hands over in setValue (a subclass's own views go in through setCustomLay) and submits the signs for the client chosen in the client detail
 * (prefs KEY_CARE_RECEIVER_CODE / KEY_CARE_RECEIVER_NAME) through submitSinoDeviceData.
 */
public class SinoDeviceBaseActivity extends BaseTitleActivity implements ReadingCallBack {
    protected SNDevice snDevice;
    private TextView stateTv;
    private TextView valueTv;
    private TextView timeTv;
    private FrameLayout customLay;
    private List<SinoDeviceParams.WoCareReceiverSignsBean> careReceiverSigns;
    private String dateTime;

    @Override
    protected int getContentResId() {
        return R.layout.activity_sino_device_base;
    }

    @Override
    public void setBindingView(View rootView) {
    }

    @Override
    protected void initData() {
        ArrayList<SNDevice> snDevices = (ArrayList<SNDevice>) getIntent().getSerializableExtra("snDevices");
        if (snDevices != null && !snDevices.isEmpty()) snDevice = snDevices.get(0);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        valueTv = findViewById(R.id.valueTv);
        timeTv = findViewById(R.id.timeTv);
        customLay = findViewById(R.id.customLay);
        ((TextView) findViewById(R.id.clientTv)).setText(SharedPreferenceManager.getInstance().getString("KEY_CARE_RECEIVER_NAME"));
        ((TextView) findViewById(R.id.deviceTv)).setText(snDevice == null ? "" : snDevice.getSnBoothType().getDesc() + " " + snDevice.getType());
        stateTv = findViewById(R.id.stateTv);
        if (snDevice != null) {
            stateTv.setText("正在连接");
            MulticriteriaSDKManager.connectDevice(getApplication(), snDevice, this);
        }
    }

    @Override
    public void onStateChange(SNDevice device, boolean connected) {
        runOnUiThread(() -> stateTv.setText(connected ? "已连接" : "已断开"));
    }

    @Override
    public void onReading(SNDevice device, DeviceDetectionData data) {
        runOnUiThread(() -> setValue(data));
    }

    @Override
    protected void onDestroy() {
        if (snDevice != null) MulticriteriaSDKManager.disconnectDevice(snDevice);
        super.onDestroy();
    }

    @Override
    protected void initListener() {
        findViewById(R.id.submitTv).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.submitTv) submit();
    }

    public void setCustomLay(int layoutRes) {
        customLay.removeAllViews();
        LayoutInflater.from(this).inflate(layoutRes, customLay, true);
        valueTv.setVisibility(View.GONE);
    }

    /**
     * A reading from the device; subclasses show its values and hand them on as signs. The generic
     * screen hands on the signs of whichever meter's values the reading carries, named as the
     * meter's own screen names them.
     */
    public void setValue(DeviceDetectionData detectionData) {
        List<SinoDeviceParams.WoCareReceiverSignsBean> list = new ArrayList<>();
        if (detectionData.getSnDataTemperature() != null) {
            list.add(getSignBean("", "体温", detectionData.getSnDataTemperature().getTemperature(), "℃"));
        }
        if (detectionData.getSnDataSpo2() != null) {
            list.add(getSignBean("", "血氧", detectionData.getSnDataSpo2().getSpo2(), "%"));
            list.add(getSignBean("", "脉搏", detectionData.getSnDataSpo2().getPulse(), "次/分"));
        }
        if (detectionData.getSnDataBloodPressure() != null) {
            list.add(getSignBean("", "收缩压", detectionData.getSnDataBloodPressure().getSystolic(), "mmHg"));
            list.add(getSignBean("", "舒张压", detectionData.getSnDataBloodPressure().getDiastolic(), "mmHg"));
            list.add(getSignBean("", "脉搏", detectionData.getSnDataBloodPressure().getPulse(), "次/分"));
        }
        if (detectionData.getSnDataCardioCbek() != null) {
            list.add(getSignBean("", "总胆固醇", detectionData.getSnDataCardioCbek().getValueChol(), "mmol/L"));
            list.add(getSignBean("", "甘油三酯", detectionData.getSnDataCardioCbek().getValueTrig(), "mmol/L"));
            list.add(getSignBean("", "高密度", detectionData.getSnDataCardioCbek().getValueHdlChol(), "mmol/L"));
            list.add(getSignBean("", "低密度", detectionData.getSnDataCardioCbek().getValueCalcLdl(), "mmol/L"));
            setDateTime(detectionData.getSnDataCardioCbek().getTestTime());
        }
        if (list.isEmpty()) {
            valueTv.setText(detectionData.toString());
        } else {
            setCareReceiverSigns(list);
        }
    }

    public SinoDeviceParams.WoCareReceiverSignsBean getSignBean(String code, String name, String value, String unit) {
        SinoDeviceParams.WoCareReceiverSignsBean bean = new SinoDeviceParams.WoCareReceiverSignsBean();
        bean.setSignCode(code);
        bean.setSignName(name);
        bean.setSignValue(value);
        bean.setSignValueUnit(unit);
        return bean;
    }

    /** Keeps the signs to submit and shows them in the default value view. */
    public void setCareReceiverSigns(List<SinoDeviceParams.WoCareReceiverSignsBean> careReceiverSigns) {
        this.careReceiverSigns = careReceiverSigns;
        StringBuilder text = new StringBuilder();
        for (SinoDeviceParams.WoCareReceiverSignsBean sign : careReceiverSigns) {
            text.append(text.length() == 0 ? "" : "\n").append(sign.getSignName()).append("  ").append(sign.getSignValue()).append(" ").append(sign.getSignValueUnit());
        }
        valueTv.setText(text);
    }

    public void setDateTime(String testTime) {
        this.dateTime = testTime;
        timeTv.setText(testTime);
    }

    private void submit() {
        if (careReceiverSigns == null || careReceiverSigns.isEmpty()) {
            FSKToastUtils.showShort("还没有测量数据");
            return;
        }
        SinoDeviceParams params = new SinoDeviceParams();
        params.setCareReceiverCode(SharedPreferenceManager.getInstance().getString("KEY_CARE_RECEIVER_CODE"));
        params.setCareReceiverName(SharedPreferenceManager.getInstance().getString("KEY_CARE_RECEIVER_NAME"));
        params.setSignDate(TextUtils.isEmpty(dateTime)
                ? FSKDateUtils.getDateByTimeStamp(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss") : dateTime);
        params.setSignSourceNo(snDevice == null ? "" : String.valueOf(snDevice.getType()));
        params.setWoCareReceiverSigns(careReceiverSigns);
        addSubscription(HttpMethods.getInstance().createService(ApiService.class).submitSinoDeviceData(params)
                .compose(DefaultTransformer.<BaseEntity<Object>>create())
                .subscribe(new ApiSubscriber<BaseEntity<Object>>(this) {
                    @Override
                    public void onNext(BaseEntity<Object> entity) {
                        FSKToastUtils.showShort("提交成功");
                        finish();
                    }
                }));
    }
}
