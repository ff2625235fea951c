/*
 * Request fields used by two calls in FSKLoginActivity. sendCode sets phone and type for the SMS
 * request, while login sets loginType, userTel and verifyCode. Accessors do no validation, so
 * fields a call does not set stay null.
 */
package com.solveria.fskstaff.ui.login.model;

public class LoginParams {

    private String phone;
    private String type;
    private String loginType;
    private String userTel;
    private String verifyCode;

    public String getLoginType() {
        return loginType;
    }

    public String getPhone() {
        return phone;
    }

    public String getType() {
        return type;
    }

    public String getUserTel() {
        return userTel;
    }

    public String getVerifyCode() {
        return verifyCode;
    }

    public void setLoginType(String loginType) {
        this.loginType = loginType;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUserTel(String userTel) {
        this.userTel = userTel;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }
}
