package com.solveria.fskstaff.ui.order.model;

import java.io.Serializable;
import java.util.List;

public class OrderServices implements Serializable {
    private String serviceCode;
    private String serviceItem;
    private List<String> remarkList;
    private boolean selected;
    private String actServiceDuration;
    private String serviceStartDate;
    private String serviceEndDate;
    private String minServiceDuration;
    private String maxServiceDuration;
    private String workorderServiceSort;

    public String getServiceCode() {
        return serviceCode;
    }

    public void setServiceCode(String serviceCode) {
        this.serviceCode = serviceCode;
    }

    public String getServiceItem() {
        return serviceItem;
    }

    public void setServiceItem(String serviceItem) {
        this.serviceItem = serviceItem;
    }

    public List<String> getRemarkList() {
        return remarkList;
    }

    public void setRemarkList(List<String> remarkList) {
        this.remarkList = remarkList;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getActServiceDuration() {
        return actServiceDuration;
    }

    public void setActServiceDuration(String actServiceDuration) {
        this.actServiceDuration = actServiceDuration;
    }

    public String getServiceStartDate() {
        return serviceStartDate;
    }

    public void setServiceStartDate(String serviceStartDate) {
        this.serviceStartDate = serviceStartDate;
    }

    public String getServiceEndDate() {
        return serviceEndDate;
    }

    public void setServiceEndDate(String serviceEndDate) {
        this.serviceEndDate = serviceEndDate;
    }

    public String getMinServiceDuration() {
        return minServiceDuration;
    }

    public void setMinServiceDuration(String minServiceDuration) {
        this.minServiceDuration = minServiceDuration;
    }

    public String getMaxServiceDuration() {
        return maxServiceDuration;
    }

    public void setMaxServiceDuration(String maxServiceDuration) {
        this.maxServiceDuration = maxServiceDuration;
    }

    public String getWorkorderServiceSort() {
        return workorderServiceSort;
    }

    public void setWorkorderServiceSort(String workorderServiceSort) {
        this.workorderServiceSort = workorderServiceSort;
    }
}
