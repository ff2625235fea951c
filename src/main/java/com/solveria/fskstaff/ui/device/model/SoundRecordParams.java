/*
 * Describes one sound recording as eight values. Begin and end times are longs that default to 0,
 * and duration, accuracy, result, service item, work order and device raw number are strings that
 * default to null. The class only stores what callers pass in. srDuration is not computed from
 * srBeginDate and srEndDate, so keeping those consistent is the caller's job.
 */
package com.solveria.fskstaff.ui.device.model;

public class SoundRecordParams {
    private String deviceRawNo;
    private String serviceItem;
    private String srAccuracy;
    /**
     * Stored as a raw long with no unit conversion here; the caller decides the time unit.
     */
    private long srBeginDate;
    private String srDuration;
    private long srEndDate;
    private String srResult;
    private String workorderCode;

    public String getDeviceRawNo() {
        return deviceRawNo;
    }

    public String getServiceItem() {
        return serviceItem;
    }

    public String getSrAccuracy() {
        return srAccuracy;
    }

    public long getSrBeginDate() {
        return srBeginDate;
    }

    public String getSrDuration() {
        return srDuration;
    }

    public long getSrEndDate() {
        return srEndDate;
    }

    public String getSrResult() {
        return srResult;
    }

    public String getWorkorderCode() {
        return workorderCode;
    }

    public void setDeviceRawNo(String deviceRawNo) {
        this.deviceRawNo = deviceRawNo;
    }

    public void setServiceItem(String serviceItem) {
        this.serviceItem = serviceItem;
    }

    public void setSrAccuracy(String srAccuracy) {
        this.srAccuracy = srAccuracy;
    }

    public void setSrBeginDate(long srBeginDate) {
        this.srBeginDate = srBeginDate;
    }

    public void setSrDuration(String srDuration) {
        this.srDuration = srDuration;
    }

    public void setSrEndDate(long srEndDate) {
        this.srEndDate = srEndDate;
    }

    public void setSrResult(String srResult) {
        this.srResult = srResult;
    }

    public void setWorkorderCode(String workorderCode) {
        this.workorderCode = workorderCode;
    }
}
