/*
 * Plain holder of six string fields about a staff member: a face image URL, a field named
 * imageURLA, a sign code and sign value, a staff code and a full name. Each field has a getter and
 * setter that assign or return it unchanged, with no checks or derived values, so any field not
 * set stays null.
 */
package com.solveria.fskstaff.ui.login.model;

public class UserParams {

    private String faceImgUrl;
    private String imageURLA;
    private String signCode;
    private String signValue;
    private String staffCode;
    private String staffFullName;

    public String getFaceImgUrl() {
        return faceImgUrl;
    }

    public String getImageURLA() {
        return imageURLA;
    }

    public String getSignCode() {
        return signCode;
    }

    public String getSignValue() {
        return signValue;
    }

    public String getStaffCode() {
        return staffCode;
    }

    public String getStaffFullName() {
        return staffFullName;
    }

    public void setFaceImgUrl(String faceImgUrl) {
        this.faceImgUrl = faceImgUrl;
    }

    public void setImageURLA(String imageURLA) {
        this.imageURLA = imageURLA;
    }

    public void setSignCode(String signCode) {
        this.signCode = signCode;
    }

    public void setSignValue(String signValue) {
        this.signValue = signValue;
    }

    public void setStaffCode(String staffCode) {
        this.staffCode = staffCode;
    }

    public void setStaffFullName(String staffFullName) {
        this.staffFullName = staffFullName;
    }
}
