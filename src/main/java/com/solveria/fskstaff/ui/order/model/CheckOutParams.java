/*
 * Serializable holder for check-out request data: service duration, address, distance,
 * coordinates, photos, device details, beacon and sound-record flags, satisfaction and workorder
 * code, all as strings, plus three lists and a configuration object. Three static nested classes
 * describe those entries: a care-receiver sign with code, name, value and unit; an extended
 * workorder configuration; and a beacon record pairing a data date with a distance. Every accessor
 * only stores or returns a reference, so a caller builds the object by setting fields in any order
 * and nothing is computed or checked.
 */
package com.solveria.fskstaff.ui.order.model;

import java.io.Serializable;
import java.util.List;

/**
 * With no serialVersionUID declared, the id comes from the class shape, so any field change makes
 * earlier serialized forms unreadable.
 */
public class CheckOutParams implements Serializable {
    /**
     * The actual duration is text; nothing here converts units or compares it with any planned
     * value.
     */
    private String actServiceDuration;
    private String checkoutAddress;
    private String checkoutDistance;
    private String checkoutLatitude;
    private String checkoutLongitude;
    /**
     * Held as one string rather than a list; this class neither splits nor joins it.
     */
    private String checkoutPhotos;
    /**
     * Device fields are stored as text exactly as given, with no numeric conversion.
     */
    private String deviceCode;
    private String deviceElectricityQuantity;
    private String deviceRawNo;
    /**
     * Flags are strings rather than booleans; no allowed values are enforced.
     */
    private String isConnectBeacon;
    private String isConnectSoundRecord;
    /**
     * Stored as text with no range check.
     */
    private String satisfaction;
    private WoWorkorderConfigBean woWorkorderConfig;
    private String workorderCode;
    /**
     * Each list is stored and returned by reference with no copy, so a list changed after it is
     * set is seen here, and a null list stays null rather than becoming empty.
     */
    private List<WoCareReceiverSignsBean> woCareReceiverSigns;
    private List<OrderServices> woWorkorderServices;
    private List<workorderBeaconRecordBean> workorderBeaconRecordList;

    public String getActServiceDuration() {
        return actServiceDuration;
    }

    public String getCheckoutAddress() {
        return checkoutAddress;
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

    public String getCheckoutPhotos() {
        return checkoutPhotos;
    }

    public String getDeviceCode() {
        return deviceCode;
    }

    public String getDeviceElectricityQuantity() {
        return deviceElectricityQuantity;
    }

    public String getDeviceRawNo() {
        return deviceRawNo;
    }

    public String getIsConnectBeacon() {
        return isConnectBeacon;
    }

    public String getIsConnectSoundRecord() {
        return isConnectSoundRecord;
    }

    public String getSatisfaction() {
        return satisfaction;
    }

    public WoWorkorderConfigBean getWoWorkorderConfig() {
        return woWorkorderConfig;
    }

    public String getWorkorderCode() {
        return workorderCode;
    }

    public List<WoCareReceiverSignsBean> getWoCareReceiverSigns() {
        return woCareReceiverSigns;
    }

    public List<OrderServices> getWoWorkorderServices() {
        return woWorkorderServices;
    }

    public List<workorderBeaconRecordBean> getWorkorderBeaconRecordList() {
        return workorderBeaconRecordList;
    }

    public void setActServiceDuration(String actServiceDuration) {
        this.actServiceDuration = actServiceDuration;
    }

    public void setCheckoutAddress(String checkoutAddress) {
        this.checkoutAddress = checkoutAddress;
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

    public void setCheckoutPhotos(String checkoutPhotos) {
        this.checkoutPhotos = checkoutPhotos;
    }

    public void setDeviceCode(String deviceCode) {
        this.deviceCode = deviceCode;
    }

    public void setDeviceElectricityQuantity(String deviceElectricityQuantity) {
        this.deviceElectricityQuantity = deviceElectricityQuantity;
    }

    public void setDeviceRawNo(String deviceRawNo) {
        this.deviceRawNo = deviceRawNo;
    }

    public void setIsConnectBeacon(String isConnectBeacon) {
        this.isConnectBeacon = isConnectBeacon;
    }

    public void setIsConnectSoundRecord(String isConnectSoundRecord) {
        this.isConnectSoundRecord = isConnectSoundRecord;
    }

    public void setSatisfaction(String satisfaction) {
        this.satisfaction = satisfaction;
    }

    public void setWoWorkorderConfig(WoWorkorderConfigBean woWorkorderConfig) {
        this.woWorkorderConfig = woWorkorderConfig;
    }

    public void setWorkorderCode(String workorderCode) {
        this.workorderCode = workorderCode;
    }

    /**
     * Replacing the list swaps the reference; entries of the previous list are not kept or merged.
     */
    public void setWoCareReceiverSigns(List<WoCareReceiverSignsBean> woCareReceiverSigns) {
        this.woCareReceiverSigns = woCareReceiverSigns;
    }

    public void setWoWorkorderServices(List<OrderServices> woWorkorderServices) {
        this.woWorkorderServices = woWorkorderServices;
    }

    public void setWorkorderBeaconRecordList(List<workorderBeaconRecordBean> workorderBeaconRecordList) {
        this.workorderBeaconRecordList = workorderBeaconRecordList;
    }

    /**
     * One entry of woCareReceiverSigns: a sign's code, name, value and unit, all as text, so a
     * value and its unit travel together but are never combined or converted here.
     */
    public static class WoCareReceiverSignsBean {
        private String signCode;
        private String signName;
        private String signValue;
        private String signValueUnit;

        public String getSignCode() {
            return signCode;
        }

        public String getSignName() {
            return signName;
        }

        public String getSignValue() {
            return signValue;
        }

        public String getSignValueUnit() {
            return signValueUnit;
        }

        public void setSignCode(String signCode) {
            this.signCode = signCode;
        }

        public void setSignName(String signName) {
            this.signName = signName;
        }

        public void setSignValue(String signValue) {
            this.signValue = signValue;
        }

        public void setSignValueUnit(String signValueUnit) {
            this.signValueUnit = signValueUnit;
        }
    }

    /**
     * Separate from CheckInParams.WoWorkorderConfigBean despite the same simple name, so the two
     * cannot be assigned to each other; it repeats the four check-in fields and adds five more.
     */
    public static class WoWorkorderConfigBean {
        /**
         * checkDistance and minScheduleTimeInterval are ints and read 0 when unset; every other
         * setting here is a string and reads null.
         */
        private int checkDistance;
        private String checkTimeInterval;
        private String isAllowCheckDistance;
        private String isAllowCheckTimeInterval;
        /**
         * These added settings are strings, so callers compare text rather than test a boolean; no
         * allowed values are set here.
         */
        private String isAllowCheckoutServiceDuration;
        private String isAuditCheckDistance;
        private String isAuditCheckTimeInterval;
        private String isMustUploadPhoto;
        private int minScheduleTimeInterval;

        public int getCheckDistance() {
            return checkDistance;
        }

        public String getCheckTimeInterval() {
            return checkTimeInterval;
        }

        public String getIsAllowCheckDistance() {
            return isAllowCheckDistance;
        }

        public String getIsAllowCheckTimeInterval() {
            return isAllowCheckTimeInterval;
        }

        public String getIsAllowCheckoutServiceDuration() {
            return isAllowCheckoutServiceDuration;
        }

        public String getIsAuditCheckDistance() {
            return isAuditCheckDistance;
        }

        public String getIsAuditCheckTimeInterval() {
            return isAuditCheckTimeInterval;
        }

        public String getIsMustUploadPhoto() {
            return isMustUploadPhoto;
        }

        public int getMinScheduleTimeInterval() {
            return minScheduleTimeInterval;
        }

        public void setCheckDistance(int checkDistance) {
            this.checkDistance = checkDistance;
        }

        public void setCheckTimeInterval(String checkTimeInterval) {
            this.checkTimeInterval = checkTimeInterval;
        }

        public void setIsAllowCheckDistance(String isAllowCheckDistance) {
            this.isAllowCheckDistance = isAllowCheckDistance;
        }

        public void setIsAllowCheckTimeInterval(String isAllowCheckTimeInterval) {
            this.isAllowCheckTimeInterval = isAllowCheckTimeInterval;
        }

        public void setIsAllowCheckoutServiceDuration(String isAllowCheckoutServiceDuration) {
            this.isAllowCheckoutServiceDuration = isAllowCheckoutServiceDuration;
        }

        public void setIsAuditCheckDistance(String isAuditCheckDistance) {
            this.isAuditCheckDistance = isAuditCheckDistance;
        }

        public void setIsAuditCheckTimeInterval(String isAuditCheckTimeInterval) {
            this.isAuditCheckTimeInterval = isAuditCheckTimeInterval;
        }

        public void setIsMustUploadPhoto(String isMustUploadPhoto) {
            this.isMustUploadPhoto = isMustUploadPhoto;
        }

        public void setMinScheduleTimeInterval(int minScheduleTimeInterval) {
            this.minScheduleTimeInterval = minScheduleTimeInterval;
        }
    }

    /**
     * One entry of workorderBeaconRecordList pairing a device data date with a distance, both as
     * text; list order is whatever the caller supplied.
     */
    public static class workorderBeaconRecordBean {
        private String deviceDataDate;
        private String deviceDistance;

        public String getDeviceDataDate() {
            return deviceDataDate;
        }

        public String getDeviceDistance() {
            return deviceDistance;
        }

        public void setDeviceDataDate(String deviceDataDate) {
            this.deviceDataDate = deviceDataDate;
        }

        public void setDeviceDistance(String deviceDistance) {
            this.deviceDistance = deviceDistance;
        }
    }
}
