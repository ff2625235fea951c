/*
 * Mutable message object holding check-in outcome flags (device connection, face comparison, face
 * verification, QR result and overall success) plus a scan result string and a face image URL.
 * Fields are public and also have accessors, so both routes read and write the same state.
 */
package com.solveria.fskstaff.ui.order.model;

public class CheckInMsg {
    public boolean isConnectDevice;

    public boolean faceCompare;

    public boolean checkInSuccess;

    public boolean qrCodeResult;

    public String scanResult;

    public String faceImgUrl;

    public boolean isFaceVerifyPass;

    public String getFaceImgUrl() {
        return faceImgUrl;
    }

    public String getScanResult() {
        return scanResult;
    }

    /**
     * Sets only the device-connection flag; the other flags stay false and both strings stay null.
     */
    public CheckInMsg(boolean isConnectDevice) {
        this.isConnectDevice = isConnectDevice;
    }

    /**
     * Leaves every flag false and both strings null.
     */
    public CheckInMsg() {
    }

    public boolean isCheckInSuccess() {
        return checkInSuccess;
    }

    public boolean isConnectDevice() {
        return isConnectDevice;
    }

    public boolean isFaceCompare() {
        return faceCompare;
    }

    public boolean isFaceVerifyPass() {
        return isFaceVerifyPass;
    }

    public boolean isQrCodeResult() {
        return qrCodeResult;
    }

    public void setCheckInSuccess(boolean checkInSuccess) {
        this.checkInSuccess = checkInSuccess;
    }

    public void setConnectDevice(boolean connectDevice) {
        isConnectDevice = connectDevice;
    }

    public void setFaceCompare(boolean faceCompare) {
        this.faceCompare = faceCompare;
    }

    public void setFaceImgUrl(String faceImgUrl) {
        this.faceImgUrl = faceImgUrl;
    }

    public void setFaceVerifyPass(boolean faceVerifyPass) {
        isFaceVerifyPass = faceVerifyPass;
    }

    public void setQrCodeResult(boolean qrCodeResult) {
        this.qrCodeResult = qrCodeResult;
    }

    public void setScanResult(String scanResult) {
        this.scanResult = scanResult;
    }
}
