package com.solveria.fskstaff.appUpdate.model;

/**
 * Request body of getAppVersion.
 */
public class AppUpdateParams {

    private String appOs;

    public void setAppOs(String appOs) {
        this.appOs = appOs;
    }

}
