package com.solveria.fskstaff.ui.calendar.model;

import java.io.Serializable;

public class ScheduleInfo implements Serializable {
    private String workorderCode;
    private String workorderType;
    private String workorderStatusValue;
    private String distinguishStatus;
    private String planStartDate;
    private String planEndDate;
    private String planServiceDuration;
    private String orgCode;
    private String orgName;
    private String orderCode;
    private String careReceiverCode;
    private String careReceiverName;
    private String servicePositionCode;
    private String servicePositionName;

    public String getWorkorderCode() {
        return workorderCode;
    }

    public void setWorkorderCode(String workorderCode) {
        this.workorderCode = workorderCode;
    }

    public String getWorkorderType() {
        return workorderType;
    }

    public void setWorkorderType(String workorderType) {
        this.workorderType = workorderType;
    }

    public String getWorkorderStatusValue() {
        return workorderStatusValue;
    }

    public void setWorkorderStatusValue(String workorderStatusValue) {
        this.workorderStatusValue = workorderStatusValue;
    }

    public String getDistinguishStatus() {
        return distinguishStatus;
    }

    public void setDistinguishStatus(String distinguishStatus) {
        this.distinguishStatus = distinguishStatus;
    }

    public String getPlanStartDate() {
        return planStartDate;
    }

    public void setPlanStartDate(String planStartDate) {
        this.planStartDate = planStartDate;
    }

    public String getPlanEndDate() {
        return planEndDate;
    }

    public void setPlanEndDate(String planEndDate) {
        this.planEndDate = planEndDate;
    }

    public String getPlanServiceDuration() {
        return planServiceDuration;
    }

    public void setPlanServiceDuration(String planServiceDuration) {
        this.planServiceDuration = planServiceDuration;
    }

    public String getOrgCode() {
        return orgCode;
    }

    public void setOrgCode(String orgCode) {
        this.orgCode = orgCode;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public String getCareReceiverCode() {
        return careReceiverCode;
    }

    public void setCareReceiverCode(String careReceiverCode) {
        this.careReceiverCode = careReceiverCode;
    }

    public String getCareReceiverName() {
        return careReceiverName;
    }

    public void setCareReceiverName(String careReceiverName) {
        this.careReceiverName = careReceiverName;
    }

    public String getServicePositionCode() {
        return servicePositionCode;
    }

    public void setServicePositionCode(String servicePositionCode) {
        this.servicePositionCode = servicePositionCode;
    }

    public String getServicePositionName() {
        return servicePositionName;
    }

    public void setServicePositionName(String servicePositionName) {
        this.servicePositionName = servicePositionName;
    }
}
