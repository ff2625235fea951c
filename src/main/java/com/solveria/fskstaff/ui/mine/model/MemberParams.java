package com.solveria.fskstaff.ui.mine.model;

/**
 * Request body of the member list.
 */
public class MemberParams {

    private String staffFullName;
    private String pageNum;
    private String pageSize;

    public void setStaffFullName(String staffFullName) {
        this.staffFullName = staffFullName;
    }

    public void setPageNum(String pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

}
