/*
 * Gathers seven string values describing one uploaded file: device raw number, directory, file
 * name, file URL, service item, translate type and work order code. Nothing is derived, so fileUrl
 * is not computed from dir and fileName; each must be set separately. dir and fileName share names
 * with OSSConfig, and deviceRawNo appears in several other models of this package. Every field is
 * null until its setter runs.
 */
package com.solveria.fskstaff.ui.device.model;

public class OSSParams {

    private String deviceRawNo;
    private String dir;
    private String fileName;
    private String fileUrl;
    private String serviceItem;
    private String translateType;
    private String workorderCode;

    public String getDeviceRawNo() {
        return deviceRawNo;
    }

    public String getDir() {
        return dir;
    }

    public String getFileName() {
        return fileName;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public String getServiceItem() {
        return serviceItem;
    }

    public String getTranslateType() {
        return translateType;
    }

    public String getWorkorderCode() {
        return workorderCode;
    }

    public void setDeviceRawNo(String deviceRawNo) {
        this.deviceRawNo = deviceRawNo;
    }

    public void setDir(String dir) {
        this.dir = dir;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public void setServiceItem(String serviceItem) {
        this.serviceItem = serviceItem;
    }

    public void setTranslateType(String translateType) {
        this.translateType = translateType;
    }

    public void setWorkorderCode(String workorderCode) {
        this.workorderCode = workorderCode;
    }
}
