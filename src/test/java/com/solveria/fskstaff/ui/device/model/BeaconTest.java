package com.solveria.fskstaff.ui.device.model;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class BeaconTest {

    /** An advert of beacon "BC080039": type byte 10, 0xFF at 11, bytes 12..16 as given. */
    private static byte[] advert(int type, int b12, int b13, int b14, int b15, int b16) {
        byte[] data = new byte[17];
        byte[] sn = "BC080039".getBytes();
        System.arraycopy(sn, 0, data, 2, 8);
        data[10] = (byte) type;
        data[11] = (byte) 0xFF;
        data[12] = (byte) b12;
        data[13] = (byte) b13;
        data[14] = (byte) b14;
        data[15] = (byte) b15;
        data[16] = (byte) b16;
        return data;
    }

    @Test
    public void measuredPowerAdvert() {
        Beacon.BeaconState state = new Beacon.BeaconState();
        assertTrue(Beacon.ParseData(advert(0, 0x00, 0x5E, 87, 0, 0), -61, state));
        assertEquals("BC080039", state.sn);
        assertEquals(87, state.battery);
        assertEquals(10.0, state.distance, 1e-9);
    }

    @Test
    public void referenceTableAdverts() {
        Beacon.BeaconState state = new Beacon.BeaconState();
        assertTrue(Beacon.ParseData(advert(5, 0x01, 2, 60, 0, 0), -60, state));
        assertEquals(0.1, state.distance, 1e-9);
        assertEquals(60, state.battery);

        assertTrue(Beacon.ParseData(advert(6, 0x01, 2, 55, 0, 1), -70, state));
        assertEquals(1.0, state.distance, 1e-9);
        assertEquals(55, state.battery);
    }

    @Test
    public void otherAdvertsAreRejected() {
        Beacon.BeaconState state = new Beacon.BeaconState();
        assertFalse(Beacon.ParseData(advert(6, 0x01, 2, 55, 0, 0), -70, state));
        assertFalse(Beacon.ParseData(advert(5, 0x01, 9, 55, 0, 0), -70, state));
        byte[] notBeacon = advert(5, 0x01, 2, 55, 0, 0);
        notBeacon[11] = 0;
        assertFalse(Beacon.ParseData(notBeacon, -70, state));
        assertFalse(Beacon.ParseData(new byte[15], -70, state));
    }
}
