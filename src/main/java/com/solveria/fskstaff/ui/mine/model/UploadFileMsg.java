package com.solveria.fskstaff.ui.mine.model;

/**
 * EventBus message: a recording reached the object storage (fileUrl) or failed.
 */
public class UploadFileMsg {
    public boolean isUploadFile;
    public String fileUrl;
    public String curFileName;

    public UploadFileMsg(boolean isUploadFile, String fileUrl, String curFileName) {
        this.isUploadFile = isUploadFile;
        this.fileUrl = fileUrl;
        this.curFileName = curFileName;
    }
}
