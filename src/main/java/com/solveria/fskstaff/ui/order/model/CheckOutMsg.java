/*
 * Mutable message carrying three check-out outcome flags (device connection, file upload and
 * overall success), all false unless set.
 */
package com.solveria.fskstaff.ui.order.model;

public class CheckOutMsg {
    public boolean isConnectDevice;

    public boolean uploadFile;

    /**
     * Has no accessor; it is set only by the two-argument constructor or by writing the public
     * field directly.
     */
    public boolean checkOutSuccess;

    public CheckOutMsg() {
    }

    public CheckOutMsg(boolean isConnectDevice) {
        this.isConnectDevice = isConnectDevice;
    }

    public boolean isConnectDevice() {
        return isConnectDevice;
    }

    public boolean isUploadFile() {
        return uploadFile;
    }

    public void setConnectDevice(boolean connectDevice) {
        isConnectDevice = connectDevice;
    }

    public void setUploadFile(boolean uploadFile) {
        this.uploadFile = uploadFile;
    }

    public CheckOutMsg(boolean isConnectDevice, boolean checkOutSuccess) {
        this.isConnectDevice = isConnectDevice;
        this.checkOutSuccess = checkOutSuccess;
    }
}
