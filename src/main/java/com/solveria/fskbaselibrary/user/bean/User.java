package com.solveria.fskbaselibrary.user.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The logged-in staff member, as login and getUserInfo return it (Gson field names are the
 * server's). loginIn and management are kept by the app: UserHelper stores the whole object.
 */
public class User implements Serializable {
    private String userCode;
    private String userFullName;
    private String token;
    private String staffFullName;
    private String positionName;
    private String staffGradeValue;
    private String isShowSalary;
    private String faceImgUrl;
    private String isMustReportTemperature;
    private String soundRule;
    private List<PositionItem> staffPositionList;
    private boolean management;
    private boolean loginIn;

    public String getUserCode() {
        return userCode;
    }

    public String getUserFullName() {
        return userFullName;
    }

    public String getToken() {
        return token;
    }

    public String getStaffFullName() {
        return staffFullName;
    }

    public void setStaffFullName(String staffFullName) {
        this.staffFullName = staffFullName;
    }

    public String getPositionName() {
        return positionName;
    }

    public void setPositionName(String positionName) {
        this.positionName = positionName;
    }

    public String getStaffGradeValue() {
        return staffGradeValue;
    }

    public void setStaffGradeValue(String staffGradeValue) {
        this.staffGradeValue = staffGradeValue;
    }

    public String getIsShowSalary() {
        return isShowSalary;
    }

    public void setIsShowSalary(String isShowSalary) {
        this.isShowSalary = isShowSalary;
    }

    public String getFaceImgUrl() {
        return faceImgUrl;
    }

    public void setFaceImgUrl(String faceImgUrl) {
        this.faceImgUrl = faceImgUrl;
    }

    public String getIsMustReportTemperature() {
        return isMustReportTemperature;
    }

    public void setIsMustReportTemperature(String isMustReportTemperature) {
        this.isMustReportTemperature = isMustReportTemperature;
    }

    public String getSoundRule() {
        return soundRule;
    }

    public void setSoundRule(String soundRule) {
        this.soundRule = soundRule;
    }

    /**
     * Never null: an empty list when the server sent none.
     */
    public List<PositionItem> getStaffPositionList() {
        return staffPositionList == null ? new java.util.ArrayList<PositionItem>() : staffPositionList;
    }

    public boolean isManagement() {
        return management;
    }

    public void setManagement(boolean management) {
        this.management = management;
    }

    public boolean isLoginIn() {
        return loginIn;
    }

    public void setLoginIn(boolean loginIn) {
        this.loginIn = loginIn;
    }

    public static class PositionItem implements Serializable {
        private String positionName;

        public String getPositionName() {
            return positionName;
        }
    }
}
