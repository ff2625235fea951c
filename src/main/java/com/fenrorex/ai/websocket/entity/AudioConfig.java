package com.fenrorex.ai.websocket.entity;

import fenrorex.ConnectionManager;

public class AudioConfig {

    /**
     * The salt is the construction time in milliseconds as a decimal string. It stays fixed for
     * the object's life unless setSalt replaces it. Two configs built in the same millisecond
     * share it.
     */
    private String salt = System.currentTimeMillis() + "";
    /**
     * Never computed here; stays null until setSign is called.
     */
    private String sign;
    private String appKey = "YOUR_APP_KEY";
    private String securityKey = "YOUR_SECURITY_KEY";

    private String lang;
    private String encoding = "1";
    private String deviceId;
    /**
     * Starts at 0 until setMessageId runs.
     */
    private int messageId;

    private String state;


    /**
     * deviceId is copied from the ConnectionManager instance once, so later changes there are not
     * seen by this object.
     */
    public AudioConfig() {
        deviceId = ConnectionManager.getInstance().deviceId;
    }


    public String getAppKey() {
        return appKey;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getEncoding() {
        return encoding;
    }

    public String getLang() {
        return lang;
    }

    public int getMessageId() {
        return messageId;
    }

    public String getSalt() {
        return salt;
    }

    public String getSecurityKey() {
        return securityKey;
    }

    public String getSign() {
        return sign;
    }

    public String getState() {
        return state;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setEncoding(String encoding) {
        this.encoding = encoding;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public void setMessageId(int messageId) {
        this.messageId = messageId;
    }

    public void setSalt(String salt) {
        this.salt = salt;
    }

    public void setSecurityKey(String securityKey) {
        this.securityKey = securityKey;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setState(String state) {
        this.state = state;
    }

    @Override
    public String toString() {
        return "AudioConfig{" +
                "salt='" + salt + '\'' +
                ", sign='" + sign + '\'' +
                ", appKey='" + appKey + '\'' +
                ", securityKey='" + securityKey + '\'' +
                ", lang='" + lang + '\'' +
                ", encoding='" + encoding + '\'' +
                ", deviceId='" + deviceId + '\'' +
                ", messageId=" + messageId +
                ", state='" + state + '\'' +
                '}';
    }
}
