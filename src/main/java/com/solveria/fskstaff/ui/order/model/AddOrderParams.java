/*
 * Mutable, serializable holder for the data of a new order: caregiver, care receiver, organisation
 * and service position, each as a code and a name, plus order identifiers, planned schedule values
 * and a list of OrderServices entries. Callers fill it through the setters in any order and read
 * it back through the getters. No method checks, parses or derives a value, so every field stays
 * null until it is set.
 */
package com.solveria.fskstaff.ui.order.model;

import java.io.Serializable;
import java.util.List;

/**
 * With no serialVersionUID declared, the serialization id is computed from the class shape, so
 * adding, removing or retyping a field makes earlier serialized forms unreadable.
 */
public class AddOrderParams implements Serializable {
    private String careGiverCode;
    private String careGiverName;
    private String careReceiverCode;
    private String careReceiverName;
    /**
     * editType and workorderType are free text; nothing here limits them to a fixed set of values.
     */
    private String editType;
    private String orderCode;
    private String orgCode;
    private String orgName;
    /**
     * Dates and the planned duration are kept as raw strings in whatever format the caller
     * supplies, since nothing here parses, orders or compares them.
     */
    private String planEndDate;
    private String planServiceDuration;
    private String planStartDate;
    private String servicePositionCode;
    private String servicePositionName;
    private String workorderType;
    /**
     * Held by reference: the setter stores the caller's list and the getter returns that same
     * list, so changes made through either are seen by this object; a null list stays null rather
     * than becoming empty.
     */
    private List<OrderServices> reportWorkorderServiceList;

    public String getCareGiverCode() {
        return careGiverCode;
    }

    public String getCareGiverName() {
        return careGiverName;
    }

    public String getCareReceiverCode() {
        return careReceiverCode;
    }

    public String getCareReceiverName() {
        return careReceiverName;
    }

    public String getEditType() {
        return editType;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public String getOrgCode() {
        return orgCode;
    }

    public String getOrgName() {
        return orgName;
    }

    public String getPlanEndDate() {
        return planEndDate;
    }

    public String getPlanServiceDuration() {
        return planServiceDuration;
    }

    public String getPlanStartDate() {
        return planStartDate;
    }

    public String getServicePositionCode() {
        return servicePositionCode;
    }

    public String getServicePositionName() {
        return servicePositionName;
    }

    public String getWorkorderType() {
        return workorderType;
    }

    public List<OrderServices> getReportWorkorderServiceList() {
        return reportWorkorderServiceList;
    }

    public void setCareGiverCode(String careGiverCode) {
        this.careGiverCode = careGiverCode;
    }

    public void setCareGiverName(String careGiverName) {
        this.careGiverName = careGiverName;
    }

    public void setCareReceiverCode(String careReceiverCode) {
        this.careReceiverCode = careReceiverCode;
    }

    public void setCareReceiverName(String careReceiverName) {
        this.careReceiverName = careReceiverName;
    }

    public void setEditType(String editType) {
        this.editType = editType;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public void setOrgCode(String orgCode) {
        this.orgCode = orgCode;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public void setPlanEndDate(String planEndDate) {
        this.planEndDate = planEndDate;
    }

    public void setPlanServiceDuration(String planServiceDuration) {
        this.planServiceDuration = planServiceDuration;
    }

    public void setPlanStartDate(String planStartDate) {
        this.planStartDate = planStartDate;
    }

    public void setServicePositionCode(String servicePositionCode) {
        this.servicePositionCode = servicePositionCode;
    }

    public void setServicePositionName(String servicePositionName) {
        this.servicePositionName = servicePositionName;
    }

    public void setWorkorderType(String workorderType) {
        this.workorderType = workorderType;
    }

    public void setReportWorkorderServiceList(List<OrderServices> reportWorkorderServiceList) {
        this.reportWorkorderServiceList = reportWorkorderServiceList;
    }
}
