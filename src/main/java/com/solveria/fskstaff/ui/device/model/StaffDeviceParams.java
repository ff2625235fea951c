/*
 * Holds four strings: device code, device model, raw number and staff code. Three of these share
 * names with StaffDevice fields, while deviceModel appears only here. All are null until set.
 */
package com.solveria.fskstaff.ui.device.model;

public class StaffDeviceParams {
    private String deviceCode;
    private String deviceModel;
    private String deviceRawNo;
    private String staffCode;

    public String getDeviceCode() {
        return deviceCode;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public String getDeviceRawNo() {
        return deviceRawNo;
    }

    public String getStaffCode() {
        return staffCode;
    }

    public void setDeviceCode(String deviceCode) {
        this.deviceCode = deviceCode;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public void setDeviceRawNo(String deviceRawNo) {
        this.deviceRawNo = deviceRawNo;
    }

    public void setStaffCode(String staffCode) {
        this.staffCode = staffCode;
    }
}
