/*
 * Carries a DeviceBean list and a stop flag. The flag stays false until setStop is called.
 */
package com.solveria.fskstaff.ui.device.model;

import com.fenrorex.sdk.ble.bean.DeviceBean;

import java.util.List;

public class BleListMsg {
    public List<DeviceBean> list;
    private boolean isStop;

    public BleListMsg(List<DeviceBean> list) {
        this.list = list;
    }

    public boolean isStop() {
        return isStop;
    }

    public void setStop(boolean stop) {
        isStop = stop;
    }
}
