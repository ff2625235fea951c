/*
 * Holds eight string properties of a staff device, from its id and codes to its name, status and
 * spec. The nested DeviceSpecBean has a single mac string and is the type BleDeviceParams uses for
 * its spec. Here, though, deviceSpec is a plain String, and this class has no code that turns it
 * into a DeviceSpecBean. Unlike the other seven fields, deviceSpec has no getter or setter in this
 * class. All fields stay null until set.
 */
package com.solveria.fskstaff.ui.device.model;

public class StaffDevice {

    /**
     * staffDeviceId : string
     * deviceCode : string
     * deviceRawNo : string
     * deviceName : string
     * deviceSpec : string
     * staffCode : string
     * deviceClassCode : string
     * deviceStatus : string
     */


    private String staffDeviceId;
    private String deviceCode;
    private String deviceRawNo;
    private String deviceName;
    /**
     * Kept as text, not as DeviceSpecBean. Reading the mac requires converting this string outside
     * this class.
     */
    private String deviceSpec;
    private String staffCode;
    private String deviceClassCode;
    private String deviceStatus;

    /**
     * Referenced from BleDeviceParams as StaffDevice.DeviceSpecBean. Renaming or moving it changes
     * that field's type too.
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

    public String getDeviceClassCode() {
        return deviceClassCode;
    }

    public String getDeviceCode() {
        return deviceCode;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getDeviceRawNo() {
        return deviceRawNo;
    }

    public String getDeviceStatus() {
        return deviceStatus;
    }

    public String getStaffCode() {
        return staffCode;
    }

    public String getStaffDeviceId() {
        return staffDeviceId;
    }

    public void setDeviceClassCode(String deviceClassCode) {
        this.deviceClassCode = deviceClassCode;
    }

    public void setDeviceCode(String deviceCode) {
        this.deviceCode = deviceCode;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setDeviceRawNo(String deviceRawNo) {
        this.deviceRawNo = deviceRawNo;
    }

    public void setDeviceStatus(String deviceStatus) {
        this.deviceStatus = deviceStatus;
    }

    public void setStaffCode(String staffCode) {
        this.staffCode = staffCode;
    }

    public void setStaffDeviceId(String staffDeviceId) {
        this.staffDeviceId = staffDeviceId;
    }
}
