package com.fenrorex.universal.push;

/**
 * Settings of one push connection.
 */
public class PushConfig
{
    public String serverUrl;
    public String token;
    public String deviceId;
    public String userId;

    public PushConfig(String serverUrl, String token, String deviceId, String userId) {
        this.serverUrl = serverUrl;
        this.token = token;
        this.deviceId = deviceId;
        this.userId = userId;
    }

    public String getUserId() { return userId; }

    public String getDeviceId() { return deviceId; }
}
