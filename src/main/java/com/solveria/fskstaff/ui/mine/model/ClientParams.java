package com.solveria.fskstaff.ui.mine.model;

/**
 * Request body of the client, client device and beacon endpoints.
 */
public class ClientParams {

    private String careReceiverCode;
    private String careReceiverIcon;
    private String careGiverCode;
    private String careReceiverName;
    private String pageNum;
    private String pageSize;
    private String deviceRawNo;
    private String deviceCode;

    public void setCareReceiverCode(String careReceiverCode) {
        this.careReceiverCode = careReceiverCode;
    }

    public void setCareReceiverIcon(String careReceiverIcon) {
        this.careReceiverIcon = careReceiverIcon;
    }

    public void setCareGiverCode(String careGiverCode) {
        this.careGiverCode = careGiverCode;
    }

    public void setCareReceiverName(String careReceiverName) {
        this.careReceiverName = careReceiverName;
    }

    public void setPageNum(String pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public void setDeviceRawNo(String deviceRawNo) {
        this.deviceRawNo = deviceRawNo;
    }

    public void setDeviceCode(String deviceCode) {
        this.deviceCode = deviceCode;
    }

}
