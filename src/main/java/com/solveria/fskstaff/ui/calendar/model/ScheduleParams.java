package com.solveria.fskstaff.ui.calendar.model;

import java.util.List;

public class ScheduleParams {
    private String planStartDate;
    private String planEndDate;
    private String careGiverCode;
    private String careGiverName;
    private String valueSetCode;
    private List<String> workorderCodeList;
    private String delReason;
    private String distinguishStatus;
    private String workorderType;
    private String workorderCode;
    private String orgCode;
    private String orgName;
    private String orderCode;
    private String careReceiverCode;
    private String careReceiverName;
    private String servicePositionCode;
    private String servicePositionName;
    private String planServiceDuration;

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

    public String getCareGiverCode() {
        return careGiverCode;
    }

    public void setCareGiverCode(String careGiverCode) {
        this.careGiverCode = careGiverCode;
    }

    public String getCareGiverName() {
        return careGiverName;
    }

    public void setCareGiverName(String careGiverName) {
        this.careGiverName = careGiverName;
    }

    public String getValueSetCode() {
        return valueSetCode;
    }

    public void setValueSetCode(String valueSetCode) {
        this.valueSetCode = valueSetCode;
    }

    public List<String> getWorkorderCodeList() {
        return workorderCodeList;
    }

    public void setWorkorderCodeList(List<String> workorderCodeList) {
        this.workorderCodeList = workorderCodeList;
    }

    public String getDelReason() {
        return delReason;
    }

    public void setDelReason(String delReason) {
        this.delReason = delReason;
    }

    public String getDistinguishStatus() {
        return distinguishStatus;
    }

    public void setDistinguishStatus(String distinguishStatus) {
        this.distinguishStatus = distinguishStatus;
    }

    public String getWorkorderType() {
        return workorderType;
    }

    public void setWorkorderType(String workorderType) {
        this.workorderType = workorderType;
    }

    public String getWorkorderCode() {
        return workorderCode;
    }

    public void setWorkorderCode(String workorderCode) {
        this.workorderCode = workorderCode;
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

    public String getPlanServiceDuration() {
        return planServiceDuration;
    }

    public void setPlanServiceDuration(String planServiceDuration) {
        this.planServiceDuration = planServiceDuration;
    }
}
