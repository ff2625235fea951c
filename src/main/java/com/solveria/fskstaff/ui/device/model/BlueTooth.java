package com.solveria.fskstaff.ui.device.model;

import com.solveria.fskbaselibrary.base.MultiItem;

/**
 * One found Bluetooth device of the device lists: name and MAC address.
 */
public class BlueTooth extends MultiItem {

    private String name;
    private String mac;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    @Override
    public int getItemViewType() {
        return 0;
    }
}
