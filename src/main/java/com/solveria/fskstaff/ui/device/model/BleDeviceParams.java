/*
 * Holds four properties: a name, a raw number, a spec object and a staff device id. Each has a
 * plain getter and setter, and all start null.
 */
package com.solveria.fskstaff.ui.device.model;

public class BleDeviceParams {
    private String deviceName;
    private String deviceRawNo;
    /**
     * This field is typed as StaffDevice.DeviceSpecBean, not the DeviceSpecBean nested below. Code
     * filling it must construct the StaffDevice one.
     */
    private StaffDevice.DeviceSpecBean deviceSpec;
    private String staffDeviceId;

    public String getDeviceName() {
        return deviceName;
    }

    public String getDeviceRawNo() {
        return deviceRawNo;
    }

    public StaffDevice.DeviceSpecBean getDeviceSpec() {
        return deviceSpec;
    }

    public String getStaffDeviceId() {
        return staffDeviceId;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setDeviceRawNo(String deviceRawNo) {
        this.deviceRawNo = deviceRawNo;
    }

    public void setDeviceSpec(StaffDevice.DeviceSpecBean deviceSpec) {
        this.deviceSpec = deviceSpec;
    }

    public void setStaffDeviceId(String staffDeviceId) {
        this.staffDeviceId = staffDeviceId;
    }

    /**
     * Same shape as StaffDevice.DeviceSpecBean: a single mac string. It is a separate type,
     * though, and not assignable to deviceSpec.
     */
    public static class DeviceSpecBean {
        /**
         * mac : string
         */

        private String mac;

        public String getMac() {
            return mac;
        }

        public void setMac(String mac) {
            this.mac = mac;
        }
    }
}
