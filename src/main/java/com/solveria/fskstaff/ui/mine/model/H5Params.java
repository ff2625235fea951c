package com.solveria.fskstaff.ui.mine.model;

/**
 * What the salary page receives through getUserInfo(json).
 */
public class H5Params {

    private String token;
    private String staffCode;
    private String monthType;
    private String source;

    public void setToken(String token) {
        this.token = token;
    }

    public void setStaffCode(String staffCode) {
        this.staffCode = staffCode;
    }

    public void setMonthType(String monthType) {
        this.monthType = monthType;
    }

    public void setSource(String source) {
        this.source = source;
    }

}
