package com.fenrorex.sdk.ble.bean;

public class ExtraBean {

    private String serverUrl; //服务器地址
    private String srDeviceNo; //设备号
    private String srResult; //识别结果
    /**
     * Kept as a String, so accuracy values are neither parsed nor range checked here.
     */
    private String srAccuracy; //识别准确度

    /**
     * Begin, end and duration are independent longs defaulting to 0; nothing here derives one from
     * the others.
     */
    private long srBeginDate; //识别开始时间
    private long srEndDate; //识别结束时间
    /**
     * Stored as given, not computed. With begin 1000 and end 1500, setSrDuration(500) must still
     * be called for srDuration to read 500.
     */
    private long srDuration; //识别耗时
    private String externalToken; //token
    private String fileName;

    public String getExternalToken() {
        return externalToken;
    }

    public String getFileName() {
        return fileName;
    }

    public String getServerUrl() {
        return serverUrl;
    }

    public String getSrAccuracy() {
        return srAccuracy;
    }

    public long getSrBeginDate() {
        return srBeginDate;
    }

    public String getSrDeviceNo() {
        return srDeviceNo;
    }

    public long getSrDuration() {
        return srDuration;
    }

    public long getSrEndDate() {
        return srEndDate;
    }

    public String getSrResult() {
        return srResult;
    }

    public void setExternalToken(String externalToken) {
        this.externalToken = externalToken;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setServerUrl(String serverUrl) {
        this.serverUrl = serverUrl;
    }

    public void setSrAccuracy(String srAccuracy) {
        this.srAccuracy = srAccuracy;
    }

    public void setSrBeginDate(long srBeginDate) {
        this.srBeginDate = srBeginDate;
    }

    public void setSrDeviceNo(String srDeviceNo) {
        this.srDeviceNo = srDeviceNo;
    }

    public void setSrDuration(long srDuration) {
        this.srDuration = srDuration;
    }

    public void setSrEndDate(long srEndDate) {
        this.srEndDate = srEndDate;
    }

    public void setSrResult(String srResult) {
        this.srResult = srResult;
    }

    @Override
    public String toString() {
        return "ExtraBean{" +
                "serverUrl='" + serverUrl + '\'' +
                ", srDeviceNo='" + srDeviceNo + '\'' +
                ", srResult='" + srResult + '\'' +
                ", srAccuracy='" + srAccuracy + '\'' +
                ", srBeginDate=" + srBeginDate +
                ", srEndDate=" + srEndDate +
                ", srDuration=" + srDuration +
                ", externalToken='" + externalToken + '\'' +
                '}';
    }
}
