package com.solveria.fskstaff.ui.order.model;

/**
 * Asks the main screen to show the temperature report dialog when isMustRecordTemperature is true.
 */
public class TemperatureMsg {

    public boolean isMustRecordTemperature;

    public TemperatureMsg(boolean isMustRecordTemperature) {
        this.isMustRecordTemperature = isMustRecordTemperature;
    }
}
