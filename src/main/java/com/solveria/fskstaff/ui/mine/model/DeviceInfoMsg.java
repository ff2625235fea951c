package com.solveria.fskstaff.ui.mine.model;

/**
 * EventBus message about the recorder pen: a file deleted, its battery or its storage.
 */
public class DeviceInfoMsg {

    private boolean deleteFile;
    private String recordDeviceBattery;
    private String recordDeviceStorage;

    public boolean isDeleteFile() {
        return deleteFile;
    }

    public void setDeleteFile(boolean deleteFile) {
        this.deleteFile = deleteFile;
    }

    public String getRecordDeviceBattery() {
        return recordDeviceBattery;
    }

    public void setRecordDeviceBattery(String recordDeviceBattery) {
        this.recordDeviceBattery = recordDeviceBattery;
    }

    public String getRecordDeviceStorage() {
        return recordDeviceStorage;
    }

    public void setRecordDeviceStorage(String recordDeviceStorage) {
        this.recordDeviceStorage = recordDeviceStorage;
    }

    public DeviceInfoMsg() {
    }

    public DeviceInfoMsg(boolean deleteFile) {
        this.deleteFile = deleteFile;
    }

}
