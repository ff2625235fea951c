package com.fenrorex.sdk;

/**
 * Plain holder with no checks. Every field is null until its setter runs, and setters accept null
 * or empty values as given.
 */
public class Config {
    private String userId;
    private String accessKey;
    private String secretKey;

    private String authUrl;
    private String pushUrl;

    private String softChannel;

    public Config() {
    }

    public String getAccessKey() {
        return accessKey;
    }

    public String getAuthUrl() {
        return authUrl;
    }

    public String getPushUrl() {
        return pushUrl;
    }

    public String getSecretKey() {
        return secretKey;
    }

    public String getSoftChannel() {
        return softChannel;
    }

    public String getUserId() {
        return userId;
    }

    public void setAccessKey(String accessKey) {
        this.accessKey = accessKey;
    }

    public void setAuthUrl(String authUrl) {
        this.authUrl = authUrl;
    }

    public void setPushUrl(String pushUrl) {
        this.pushUrl = pushUrl;
    }

    public void setSecretKey(String secretKey) {
        this.secretKey = secretKey;
    }

    public void setSoftChannel(String softChannel) {
        this.softChannel = softChannel;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
