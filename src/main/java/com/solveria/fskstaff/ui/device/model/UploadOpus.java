/*
 * Records an uploaded file's serial number, file name, size and work order. It implements
 * Serializable without declaring a serialVersionUID, so Java computes the identifier from the
 * class shape. Adding or changing fields breaks reading objects serialized before the change.
 */
package com.solveria.fskstaff.ui.device.model;

import java.io.Serializable;

public class UploadOpus implements Serializable {

    private String SN;
    private String fileName;
    /**
     * An int, so sizes are limited to Integer.MAX_VALUE, and the default is 0 until set.
     */
    private int size;
    private String workOrder;

    public String getFileName() {
        return fileName;
    }

    public String getSN() {
        return SN;
    }

    public int getSize() {
        return size;
    }

    public String getWorkOrder() {
        return workOrder;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setSN(String SN) {
        this.SN = SN;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setWorkOrder(String workOrder) {
        this.workOrder = workOrder;
    }
}
