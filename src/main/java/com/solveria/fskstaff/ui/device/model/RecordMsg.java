/*
 * Defines an event object identified by an integer msgCode, with optional string payloads. Two
 * constructors exist: one sets only the code, and the other also fills fileUrl and curFileName.
 * The remaining payloads (snNumber, beaconSN, deviceCode) are set afterwards through setters or by
 * direct public access.
 */
package com.solveria.fskstaff.ui.device.model;

public class RecordMsg {
    /**
     * Codes run from 0 to 19 with no gaps or repeats, so each value maps to exactly one event. A
     * new code needs an unused value, for example 20, or receivers comparing msgCode would confuse
     * two events.
     */
    public static final int START_SEARCH = 0;
    public static final int STOP_SEARCH = 1;

    public static final int START_RECORD = 2;
    public static final int STOP_RECORD = 3;
    public static final int FINISH_RECORD = 4;

    public static final int CONNECT_DEVICE = 5;

    public static final int UPLOAD_FINISH = 6;


    public static final int BLE_LIST_SEARCH = 7;

    public static final int SHOW_LOADING = 8;
    public static final int HIDE_LOADING = 9;

    public static final int START_UPLOAD_FILENAME = 10;
    public static final int FINISH_UPLOAD_FILENAME = 11;
    public static final int SN_NUMBER = 12;

    public static final int START_BEACON = 13;
    public static final int STOP_BEACON = 14;

    public static final int START_SERVICE = 15;
    public static final int UPLOAD_OFFLINE_FILE = 16;
    public static final int RECORD_BATTERY = 17;

    public static final int VIDEO = 18;

    public static final int RECORD_DISCONNECT = 19;


    /**
     * All payload fields are public. fileUrl and curFileName have no accessors and are read
     * directly, while the other four can be reached either way.
     */
    public String snNumber;
    public int msgCode;
    public String beaconSN; //beacon的sn
    public String fileUrl;
    public String curFileName;
    public String deviceCode;

    public String getBeaconSN() {
        return beaconSN;
    }

    public String getDeviceCode() {
        return deviceCode;
    }

    public int getMsgCode() {
        return msgCode;
    }

    public String getSnNumber() {
        return snNumber;
    }

    public void setBeaconSN(String beaconSN) {
        this.beaconSN = beaconSN;
    }

    public void setDeviceCode(String deviceCode) {
        this.deviceCode = deviceCode;
    }

    public void setMsgCode(int msgCode) {
        this.msgCode = msgCode;
    }

    public void setSnNumber(String snNumber) {
        this.snNumber = snNumber;
    }

    /**
     * Leaves every string payload null. Receivers of codes that need data must check for null or
     * expect a setter call first.
     */
    public RecordMsg(int msgCode) {
        this.msgCode = msgCode;
    }
    public RecordMsg(int msgCode, String fileUrl, String curFileName) {
        this.msgCode = msgCode;
        this.fileUrl = fileUrl;
        this.curFileName = curFileName;
    }
}
