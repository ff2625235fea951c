package com.solveria.fskstaff.ui.mine.model;

import com.solveria.fskbaselibrary.base.MultiItem;

/**
 * A recording waiting for upload: a pen file (read from the same JSON as FileListBean) or a phone recording.
 */
public class LYFile extends MultiItem {

    private String fileName;
    private String displayFileName;
    private String uploadServiceFileName;
    private String workerOrderCode;
    private boolean hasUploadFile;
    private long fileSize;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getDisplayFileName() {
        return displayFileName;
    }

    public void setDisplayFileName(String displayFileName) {
        this.displayFileName = displayFileName;
    }

    public String getUploadServiceFileName() {
        return uploadServiceFileName;
    }

    public void setUploadServiceFileName(String uploadServiceFileName) {
        this.uploadServiceFileName = uploadServiceFileName;
    }

    public String getWorkerOrderCode() {
        return workerOrderCode;
    }

    public void setWorkerOrderCode(String workerOrderCode) {
        this.workerOrderCode = workerOrderCode;
    }

    public boolean isHasUploadFile() {
        return hasUploadFile;
    }

    public void setHasUploadFile(boolean hasUploadFile) {
        this.hasUploadFile = hasUploadFile;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    @Override
    public int getItemViewType() {
        return 0;
    }

}
