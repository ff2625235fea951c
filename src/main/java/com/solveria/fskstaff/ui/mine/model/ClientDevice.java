package com.solveria.fskstaff.ui.mine.model;

/**
 * A device bound to a client; deviceClassCode "LYXB" is a beacon.
 */
public class ClientDevice {

    private String deviceClassCode;
    private String deviceCode;
    private String deviceRawNo;

    public String getDeviceClassCode() {
        return deviceClassCode;
    }

    public String getDeviceCode() {
        return deviceCode;
    }

    public String getDeviceRawNo() {
        return deviceRawNo;
    }

}
