/*
 * Mutable holder pairing a face image URL with a flag for whether its upload succeeded; the fields
 * are public and also reachable through plain getters and setters.
 */
package com.solveria.fskstaff.ui.faceVerify.model;

public class FaceVerifyMsg {

    public String faceImgUrl;
    public boolean isUploadSuccess;

    public String getFaceImgUrl() {
        return faceImgUrl;
    }

    public boolean isUploadSuccess() {
        return isUploadSuccess;
    }

    public void setFaceImgUrl(String faceImgUrl) {
        this.faceImgUrl = faceImgUrl;
    }

    public void setUploadSuccess(boolean uploadSuccess) {
        isUploadSuccess = uploadSuccess;
    }
}
