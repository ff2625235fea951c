// Stand-in for the Sinocare SDK's SNDevice (vendor AAR, not served): a meter of a type, and its
// MAC once found. The meters the app offers (thermometer 28, blood pressure 7, SpO2 17, lipids 13)
// are low-energy devices.
package com.sinocare.multicriteriasdk.entity;

import java.io.Serializable;

public class SNDevice implements Serializable {
    private final int type;
    private final String mac;

    public SNDevice(int type) {
        this(type, null);
    }

    public SNDevice(int type, String mac) {
        this.type = type;
        this.mac = mac;
    }

    public int getType() {
        return type;
    }

    public String getMac() {
        return mac;
    }

    public BoothType getSnBoothType() {
        return BoothType.BLE;
    }

    public enum BoothType {
        BLE("低功耗蓝牙");

        private final String desc;

        BoothType(String desc) {
            this.desc = desc;
        }

        public String getDesc() {
            return desc;
        }
    }
}
