package com.solveria.fskstaff.ui.mine.model;

import com.solveria.fskbaselibrary.base.MultiItem;
import java.util.List;

/**
 * A care receiver (client) as the server sends it; one row of the client lists and the client detail.
 */
public class ClientInfo extends MultiItem {

    private String careReceiverCode;
    private String careReceiverName;
    private String careReceiverTel;
    private String careReceiverBirthday;
    private String careReceiverGender;
    private String careReceiverIcon;
    private String liveDetailAddress;
    private String productName;
    private String orderCode;
    private String orgCode;
    private String orgName;
    private String serviceDuration;
    private List<CareReceiverFamily> careReceiverFamilys;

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

    public String getCareReceiverTel() {
        return careReceiverTel;
    }

    public void setCareReceiverTel(String careReceiverTel) {
        this.careReceiverTel = careReceiverTel;
    }

    public String getCareReceiverBirthday() {
        return careReceiverBirthday;
    }

    public void setCareReceiverBirthday(String careReceiverBirthday) {
        this.careReceiverBirthday = careReceiverBirthday;
    }

    public String getCareReceiverGender() {
        return careReceiverGender;
    }

    public void setCareReceiverGender(String careReceiverGender) {
        this.careReceiverGender = careReceiverGender;
    }

    public String getCareReceiverIcon() {
        return careReceiverIcon;
    }

    public void setCareReceiverIcon(String careReceiverIcon) {
        this.careReceiverIcon = careReceiverIcon;
    }

    public String getLiveDetailAddress() {
        return liveDetailAddress;
    }

    public void setLiveDetailAddress(String liveDetailAddress) {
        this.liveDetailAddress = liveDetailAddress;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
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

    public String getServiceDuration() {
        return serviceDuration;
    }

    public void setServiceDuration(String serviceDuration) {
        this.serviceDuration = serviceDuration;
    }

    public List<CareReceiverFamily> getCareReceiverFamilys() {
        return careReceiverFamilys;
    }

    public void setCareReceiverFamilys(List<CareReceiverFamily> careReceiverFamilys) {
        this.careReceiverFamilys = careReceiverFamilys;
    }

    @Override
    public int getItemViewType() {
        return 0;
    }

    public static class CareReceiverFamily {
        private String familyMemberName;
        private String contactsTel;

        public String getFamilyMemberName() {
            return familyMemberName;
        }

        public String getContactsTel() {
            return contactsTel;
        }
    }

}
