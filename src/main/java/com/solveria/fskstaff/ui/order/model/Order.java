/*
 * Holds one order's data as a plain mutable bean: codes, audit and work-order statuses, planned
 * dates, organisation, caregiver and care receiver details, check-in and check-out records,
 * residence address, service durations and a list of reported service items. Every field starts at
 * Java's default (null strings, zero ints, false) and changes only through its setter. Each getter
 * returns its field unchanged, with no parsing, validation or copying. The class extends MultiItem
 * and reports view type 0. The nested ReportServiceListBean carries the per-item service entries
 * held in reportServiceList.
 */
package com.solveria.fskstaff.ui.order.model;

import com.solveria.fskbaselibrary.base.MultiItem;

import java.util.List;

/**
 * Dates, coordinates, distances, durations and flags are all kept as String. Any caller that
 * computes with them must parse the text itself and handle null or malformed values.
 */
public class Order extends MultiItem {
    /**
     * orderCode and workorderCode are two separate identifiers with separate setters; this class
     * does not derive one from the other.
     */
    private String orderCode;
    private String workorderCode;
    /**
     * The status fields come in pairs: auditStatus with auditStatusValue, and workorderStatus with
     * workorderStatusValue. The two halves are set independently, so nothing here keeps a pair in
     * step.
     */
    private String auditStatus;
    private String auditStatusValue;
    private String workorderStatus;
    private String workorderStatusValue;
    /**
     * Planned start and end are separate strings with no ordering check, so an end earlier than
     * the start is stored as given.
     */
    private String planStartDate;
    private String planEndDate;
    /**
     * Organisation, caregiver and care receiver each appear as a code field next to a name field,
     * set independently, so a code and its name can disagree.
     */
    private String orgCode;
    private String orgName;
    private String careGiverCode;
    private String careGiverName;
    private String careReceiverCode;
    private String careReceiverName;
    private String careReceiverTel;
    private String checkinAddress;
    /**
     * Check-in position is kept as two text fields that nothing ties together, so one can be set
     * while the other stays null.
     */
    private String checkinLongitude;
    private String checkinLatitude;
    private String checkoutDate;
    private String checkoutAddress;
    /**
     * Check-out distance and time interval are stored as received text, with no unit attached in
     * this class.
     */
    private String checkoutDistance;
    private String checkoutTimeInterval;
    private String checkoutLongitude;
    private String checkoutLatitude;
    private String productName;
    private String checkinDistance;
    private String checkinTimeInterval;
    /**
     * delReason and reasonType are independent fields; setting one does not clear or derive the
     * other.
     */
    private String delReason;
    /**
     * checkinDate and checkoutDate are stored as text, so no time comparison between them happens
     * here.
     */
    private String checkinDate;
    private String liveProvinceCode;
    private String liveProvinceName;
    private String liveCityCode;
    private String liveCityName;
    private String liveDistrictCode;
    private String liveDistrictName;
    /**
     * The residence address is split into province, city and district code/name pairs plus a
     * free-text detail line; no full address string is assembled here.
     */
    private String liveDetailAddress;
    private String reasonType;
    private String translateType;
    /**
     * isDisplayServiceCode and isSign hold flags as strings rather than booleans. A caller must
     * compare the text itself, and a null value is distinct from any stored string.
     */
    private String isDisplayServiceCode;


    /**
     * Residence coordinates are a separate pair from the check-in and check-out coordinates;
     * nothing here compares them or derives a distance.
     */
    private String liveLongitude;
    private String liveLatitude;
    /**
     * pageNum and pageSize are int, so they default to 0 until set and, unlike the other fields,
     * can never be null. Their setters accept any int, including negatives.
     */
    private int pageNum;
    private String servicePositionCode;
    private String servicePositionName;
    /**
     * Care receiver birthday, gender and ID card are plain strings with no format checks.
     */
    private String careReceiverBirthday;
    private String careReceiverGender;
    private String careReceiverIdCard;
    /**
     * Planned and actual service durations are separate strings; no difference between them is
     * computed here.
     */
    private String planServiceDuration;
    private String actServiceDuration;
    private int pageSize;
    private String isSign;

    /**
     * auditDate and auditReason sit beside auditStatus but are not set or cleared when it changes.
     */
    private String auditDate;
    private String auditReason;
    /**
     * Defaults to false. Its accessors are isShowMore and setShowMore, so bean-style tools see the
     * property as showMore rather than isShowMore.
     */
    private boolean isShowMore;

    /**
     * Null until setReportServiceList is called, so callers iterating the getter's result must
     * allow for null.
     */
    private List<ReportServiceListBean> reportServiceList;

    public String getActServiceDuration() {
        return actServiceDuration;
    }

    public String getAuditDate() {
        return auditDate;
    }

    public String getAuditReason() {
        return auditReason;
    }

    public String getAuditStatus() {
        return auditStatus;
    }

    public String getAuditStatusValue() {
        return auditStatusValue;
    }

    public String getCareGiverCode() {
        return careGiverCode;
    }

    public String getCareGiverName() {
        return careGiverName;
    }

    public String getCareReceiverBirthday() {
        return careReceiverBirthday;
    }

    public String getCareReceiverCode() {
        return careReceiverCode;
    }

    public String getCareReceiverGender() {
        return careReceiverGender;
    }

    public String getCareReceiverIdCard() {
        return careReceiverIdCard;
    }

    public String getCareReceiverName() {
        return careReceiverName;
    }

    public String getCareReceiverTel() {
        return careReceiverTel;
    }

    public String getCheckinAddress() {
        return checkinAddress;
    }

    public String getCheckinDate() {
        return checkinDate;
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

    public String getCheckinTimeInterval() {
        return checkinTimeInterval;
    }

    public String getCheckoutAddress() {
        return checkoutAddress;
    }

    public String getCheckoutDate() {
        return checkoutDate;
    }

    public String getCheckoutDistance() {
        return checkoutDistance;
    }

    public String getCheckoutLatitude() {
        return checkoutLatitude;
    }

    public String getCheckoutLongitude() {
        return checkoutLongitude;
    }

    public String getCheckoutTimeInterval() {
        return checkoutTimeInterval;
    }

    public String getDelReason() {
        return delReason;
    }

    public String getIsDisplayServiceCode() {
        return isDisplayServiceCode;
    }

    public String getIsSign() {
        return isSign;
    }

    public String getLiveCityCode() {
        return liveCityCode;
    }

    public String getLiveCityName() {
        return liveCityName;
    }

    public String getLiveDetailAddress() {
        return liveDetailAddress;
    }

    public String getLiveDistrictCode() {
        return liveDistrictCode;
    }

    public String getLiveDistrictName() {
        return liveDistrictName;
    }

    public String getLiveLatitude() {
        return liveLatitude;
    }

    public String getLiveLongitude() {
        return liveLongitude;
    }

    public String getLiveProvinceCode() {
        return liveProvinceCode;
    }

    public String getLiveProvinceName() {
        return liveProvinceName;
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

    public int getPageNum() {
        return pageNum;
    }

    public int getPageSize() {
        return pageSize;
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

    public String getProductName() {
        return productName;
    }

    public String getReasonType() {
        return reasonType;
    }

    public List<ReportServiceListBean> getReportServiceList() {
        return reportServiceList;
    }

    public String getServicePositionCode() {
        return servicePositionCode;
    }

    public String getServicePositionName() {
        return servicePositionName;
    }

    public String getTranslateType() {
        return translateType;
    }

    public String getWorkorderCode() {
        return workorderCode;
    }

    public String getWorkorderStatus() {
        return workorderStatus;
    }

    public String getWorkorderStatusValue() {
        return workorderStatusValue;
    }

    public boolean isShowMore() {
        return isShowMore;
    }

    public void setActServiceDuration(String actServiceDuration) {
        this.actServiceDuration = actServiceDuration;
    }

    public void setAuditDate(String auditDate) {
        this.auditDate = auditDate;
    }

    public void setAuditReason(String auditReason) {
        this.auditReason = auditReason;
    }

    public void setAuditStatus(String auditStatus) {
        this.auditStatus = auditStatus;
    }

    public void setAuditStatusValue(String auditStatusValue) {
        this.auditStatusValue = auditStatusValue;
    }

    public void setCareGiverCode(String careGiverCode) {
        this.careGiverCode = careGiverCode;
    }

    public void setCareGiverName(String careGiverName) {
        this.careGiverName = careGiverName;
    }

    public void setCareReceiverBirthday(String careReceiverBirthday) {
        this.careReceiverBirthday = careReceiverBirthday;
    }

    public void setCareReceiverCode(String careReceiverCode) {
        this.careReceiverCode = careReceiverCode;
    }

    public void setCareReceiverGender(String careReceiverGender) {
        this.careReceiverGender = careReceiverGender;
    }

    public void setCareReceiverIdCard(String careReceiverIdCard) {
        this.careReceiverIdCard = careReceiverIdCard;
    }

    public void setCareReceiverName(String careReceiverName) {
        this.careReceiverName = careReceiverName;
    }

    public void setCareReceiverTel(String careReceiverTel) {
        this.careReceiverTel = careReceiverTel;
    }

    public void setCheckinAddress(String checkinAddress) {
        this.checkinAddress = checkinAddress;
    }

    public void setCheckinDate(String checkinDate) {
        this.checkinDate = checkinDate;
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

    public void setCheckinTimeInterval(String checkinTimeInterval) {
        this.checkinTimeInterval = checkinTimeInterval;
    }

    public void setCheckoutAddress(String checkoutAddress) {
        this.checkoutAddress = checkoutAddress;
    }

    public void setCheckoutDate(String checkoutDate) {
        this.checkoutDate = checkoutDate;
    }

    public void setCheckoutDistance(String checkoutDistance) {
        this.checkoutDistance = checkoutDistance;
    }

    public void setCheckoutLatitude(String checkoutLatitude) {
        this.checkoutLatitude = checkoutLatitude;
    }

    public void setCheckoutLongitude(String checkoutLongitude) {
        this.checkoutLongitude = checkoutLongitude;
    }

    public void setCheckoutTimeInterval(String checkoutTimeInterval) {
        this.checkoutTimeInterval = checkoutTimeInterval;
    }

    public void setDelReason(String delReason) {
        this.delReason = delReason;
    }

    public void setIsDisplayServiceCode(String isDisplayServiceCode) {
        this.isDisplayServiceCode = isDisplayServiceCode;
    }

    public void setIsSign(String isSign) {
        this.isSign = isSign;
    }

    public void setLiveCityCode(String liveCityCode) {
        this.liveCityCode = liveCityCode;
    }

    public void setLiveCityName(String liveCityName) {
        this.liveCityName = liveCityName;
    }

    public void setLiveDetailAddress(String liveDetailAddress) {
        this.liveDetailAddress = liveDetailAddress;
    }

    public void setLiveDistrictCode(String liveDistrictCode) {
        this.liveDistrictCode = liveDistrictCode;
    }

    public void setLiveDistrictName(String liveDistrictName) {
        this.liveDistrictName = liveDistrictName;
    }

    public void setLiveLatitude(String liveLatitude) {
        this.liveLatitude = liveLatitude;
    }

    public void setLiveLongitude(String liveLongitude) {
        this.liveLongitude = liveLongitude;
    }

    public void setLiveProvinceCode(String liveProvinceCode) {
        this.liveProvinceCode = liveProvinceCode;
    }

    public void setLiveProvinceName(String liveProvinceName) {
        this.liveProvinceName = liveProvinceName;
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

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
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

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setReasonType(String reasonType) {
        this.reasonType = reasonType;
    }

    /**
     * Stores the caller's list by reference without copying. Later edits to that list, by the
     * caller or through getReportServiceList, change this order's entries.
     */
    public void setReportServiceList(List<ReportServiceListBean> reportServiceList) {
        this.reportServiceList = reportServiceList;
    }

    public void setServicePositionCode(String servicePositionCode) {
        this.servicePositionCode = servicePositionCode;
    }

    public void setServicePositionName(String servicePositionName) {
        this.servicePositionName = servicePositionName;
    }

    /**
     * Assigns isShowMore without a this qualifier because the parameter is named showMore, so
     * nothing is shadowed.
     */
    public void setShowMore(boolean showMore) {
        isShowMore = showMore;
    }

    public void setTranslateType(String translateType) {
        this.translateType = translateType;
    }

    public void setWorkorderCode(String workorderCode) {
        this.workorderCode = workorderCode;
    }

    public void setWorkorderStatus(String workorderStatus) {
        this.workorderStatus = workorderStatus;
    }

    public void setWorkorderStatusValue(String workorderStatusValue) {
        this.workorderStatusValue = workorderStatusValue;
    }

    /**
     * Returns the constant 0 for every Order, the same value OrderDeleteNormal returns;
     * OrderDeleteOther is the only type here returning 1.
     */
    @Override
    public int getItemViewType() {
        return 0;
    }

    /**
     * Static nested class, so each entry holds no reference to an enclosing Order and can be
     * created on its own. It is a plain holder of three strings that default to null.
     */
    public static class ReportServiceListBean {
        /**
         * serviceCode, serviceItem and serviceType are independent and unvalidated; any of them
         * stays null if its setter is never called.
         */
        private String serviceCode;
        private String serviceItem;
        private String serviceType;

        public String getServiceCode() {
            return serviceCode;
        }

        public String getServiceItem() {
            return serviceItem;
        }

        public String getServiceType() {
            return serviceType;
        }

        public void setServiceCode(String serviceCode) {
            this.serviceCode = serviceCode;
        }

        public void setServiceItem(String serviceItem) {
            this.serviceItem = serviceItem;
        }

        public void setServiceType(String serviceType) {
            this.serviceType = serviceType;
        }
    }
}
