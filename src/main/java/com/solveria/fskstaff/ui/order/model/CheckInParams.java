/*
 * Serializable holder for check-in request data: an address, distance and coordinates stored as
 * text, two flag strings, a workorder code and a nested configuration object. Values are set and
 * read through plain accessors with no validation or conversion, so distance and coordinates
 * arrive and leave as the same strings the caller gave.
 */
package com.solveria.fskstaff.ui.order.model;

import java.io.Serializable;

public class CheckInParams implements Serializable {

    /**
     * Position values are strings, not numbers; nothing here checks that latitude and longitude
     * form a valid pair.
     */
    private String checkinAddress;
    private String checkinDistance;
    private String checkinLatitude;
    private String checkinLongitude;
    /**
     * Yes/no options are kept as strings rather than booleans, and no accepted values are enforced
     * here.
     */
    private String isConnectSoundRecord;
    private String isOpenFaceRecognition;
    /**
     * Held by reference, so later changes to the nested object are seen through this one.
     */
    private WoWorkorderConfigBean woWorkorderConfig;
    private String workorderCode;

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

    public String getIsConnectSoundRecord() {
        return isConnectSoundRecord;
    }

    public String getIsOpenFaceRecognition() {
        return isOpenFaceRecognition;
    }

    public WoWorkorderConfigBean getWoWorkorderConfig() {
        return woWorkorderConfig;
    }

    public String getWorkorderCode() {
        return workorderCode;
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

    public void setIsConnectSoundRecord(String isConnectSoundRecord) {
        this.isConnectSoundRecord = isConnectSoundRecord;
    }

    public void setIsOpenFaceRecognition(String isOpenFaceRecognition) {
        this.isOpenFaceRecognition = isOpenFaceRecognition;
    }

    public void setWoWorkorderConfig(WoWorkorderConfigBean woWorkorderConfig) {
        this.woWorkorderConfig = woWorkorderConfig;
    }

    public void setWorkorderCode(String workorderCode) {
        this.workorderCode = workorderCode;
    }

    /**
     * Static nested type, so it can be built without a CheckInParams instance; it is a different
     * type from the same-named nested class in CheckOutParams, which carries five more fields.
     */
    public static class WoWorkorderConfigBean {
        /**
         * The only numeric field here: as an int it reads 0 when never set, while the time
         * interval beside it is text and reads null.
         */
        private int checkDistance;
        private String checkTimeInterval;
        private String isAllowCheckDistance;
        private String isAllowCheckTimeInterval;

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
    }
}
