/*
 * Plain parameter object with six string fields describing the app and device: app version, brand,
 * device id, model, system name and version. Each field has a getter and setter that assign or
 * return it unchanged, with no validation, so any field left unset stays null when the object is
 * used.
 */
package com.solveria.fskstaff.ui.login.model;

public class DeviceInfoParams {

    private String appVersion;
    private String brand;
    private String deviceId;
    private String model;
    private String sysName;
    private String version;

    public String getAppVersion() {
        return appVersion;
    }

    public String getBrand() {
        return brand;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getModel() {
        return model;
    }

    public String getSysName() {
        return sysName;
    }

    public String getVersion() {
        return version;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setSysName(String sysName) {
        this.sysName = sysName;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
