package com.fenrorex.model.ai.entity;

/**
 * The device fingerprint the licence is bound to, and the licence's expiry time.
 */
public class DeviceInfo
{
    public String deviceId;
    public String appId;
    public String imei;
    public String imeiSlot1;
    public String imeiSlot2;
    public String wifiMac;
    public String wiredMac;
    public String packageName;
    public String markId;
    public long expiredTime;
    public String macAddress;

    public DeviceInfo(String deviceId, String appId, String imei, String imeiSlot1, String imeiSlot2, String wifiMac,
                      String wiredMac, String packageName, String markId, long expiredTime, String macAddress) {
        this.deviceId = deviceId;
        this.appId = appId;
        this.imei = imei;
        this.imeiSlot1 = imeiSlot1;
        this.imeiSlot2 = imeiSlot2;
        this.wifiMac = wifiMac;
        this.wiredMac = wiredMac;
        this.packageName = packageName;
        this.markId = markId;
        this.expiredTime = expiredTime;
        this.macAddress = macAddress;
    }

    @Override
    public String toString() {
        return "DeviceInfo{deviceId=" + deviceId + ", appId=" + appId + ", imei=" + imei + ", markId=" + markId
                + ", expiredTime=" + expiredTime + "}";
    }
}
