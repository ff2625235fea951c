/*
 * Holds string filter and paging values plus a list of status strings, each exposed through a
 * plain getter and setter pair. Nothing is validated or converted here: paging values, coordinates
 * and date bounds stay strings, and unset fields stay null.
 */
package com.solveria.fskstaff.ui.order.model;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization of an instance succeeds only when the List set into auditStatuss is a
 * serializable implementation, or null.
 */
public class OrderParams implements Serializable {

    /**
     * auditStatuss : 审核状态列表
     * careGiverCode : 看护师code
     * careReceiverName : 老人姓名
     * checkinAddress : 卡点地点
     * checkinDistance : 卡点距离
     * checkinLatitude : 卡点纬度
     * checkinLongitude : 卡点经度
     * pageNum : 页码
     * pageSize : 每页条数
     * planStartDateB : 计划开始日期区间-开始值
     * planStartDateE : 计划开始日期区间-结束值
     * workorderCode : 工单code
     */

    private String careGiverCode;
    private String careReceiverName;
    private String checkinAddress;
    private String checkinDistance;
    private String checkinLatitude;
    private String checkinLongitude;
    /**
     * Page number and size are strings, so a value such as "abc" or "-1" is stored without
     * complaint. Turning either into a number requires parsing that can throw
     * NumberFormatException.
     */
    private String pageNum;
    private String pageSize;
    /**
     * The two date bounds are independent. Nothing checks that planStartDateB falls on or before
     * planStartDateE, or that either one is set.
     */
    private String planStartDateB;
    private String planStartDateE;
    private String workorderCode;
    /**
     * The list field name auditStatuss is used as is in both accessors.
     */
    private List<String> auditStatuss;

    public List<String> getAuditStatuss() {
        return auditStatuss;
    }

    public String getCareGiverCode() {
        return careGiverCode;
    }

    public String getCareReceiverName() {
        return careReceiverName;
    }

    public String getCheckinAddress() {
        return checkinAddress;
    }

    public String getCheckinDistance() {
        return checkinDistance;
    }

    public String getCheckinLatitude() {
        return checkinLatitude;
    }

    public String getCheckinLongitude() {
        return checkinLongitude;
    }

    public String getPageNum() {
        return pageNum;
    }

    public String getPageSize() {
        return pageSize;
    }

    public String getPlanStartDateB() {
        return planStartDateB;
    }

    public String getPlanStartDateE() {
        return planStartDateE;
    }

    public String getWorkorderCode() {
        return workorderCode;
    }

    /**
     * The setter keeps the caller's list reference rather than a copy, so later edits to that list
     * show through getAuditStatuss.
     */
    public void setAuditStatuss(List<String> auditStatuss) {
        this.auditStatuss = auditStatuss;
    }

    public void setCareGiverCode(String careGiverCode) {
        this.careGiverCode = careGiverCode;
    }

    public void setCareReceiverName(String careReceiverName) {
        this.careReceiverName = careReceiverName;
    }

    public void setCheckinAddress(String checkinAddress) {
        this.checkinAddress = checkinAddress;
    }

    public void setCheckinDistance(String checkinDistance) {
        this.checkinDistance = checkinDistance;
    }

    public void setCheckinLatitude(String checkinLatitude) {
        this.checkinLatitude = checkinLatitude;
    }

    public void setCheckinLongitude(String checkinLongitude) {
        this.checkinLongitude = checkinLongitude;
    }

    public void setPageNum(String pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public void setPlanStartDateB(String planStartDateB) {
        this.planStartDateB = planStartDateB;
    }

    public void setPlanStartDateE(String planStartDateE) {
        this.planStartDateE = planStartDateE;
    }

    public void setWorkorderCode(String workorderCode) {
        this.workorderCode = workorderCode;
    }


}
