package com.fenrorex.model.ai.entity;

/**
 * Licence request and reply: the encrypted device info (hex), the key part that decrypts it, the
 * app's keys and the caller's extras.
 */
public class AuthInfo
{
    public String deviceInfo;
    public String decryptKey;
    public String appKey;
    public String appSecret;
    public String extra;
    public String versionName;

    public AuthInfo(String deviceInfo, String decryptKey, String appKey, String appSecret, String extra, String versionName) {
        this.deviceInfo = deviceInfo;
        this.decryptKey = decryptKey;
        this.appKey = appKey;
        this.appSecret = appSecret;
        this.extra = extra;
        this.versionName = versionName;
    }

    public String getDeviceInfo() { return deviceInfo; }

    public String getDecryptKey() { return decryptKey; }
}
