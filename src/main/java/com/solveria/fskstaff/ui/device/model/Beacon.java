/*
 * Turns one raw advertisement byte array plus its measured RSSI into a serial string, a distance
 * and a battery value. It does this by filling a caller-supplied BeaconState.
 */
package com.solveria.fskstaff.ui.device.model;

import java.util.Arrays;

/**
 * 解析Beacon广播数据
 */
public class Beacon {

    /**
     * Reference values chosen by data[13] in the second and third branches. Index 0 through 8 are
     * valid; anything outside is rejected before lookup.
     */
    private static final int refRssi[] = new int[] {0, -82, -80, -78, -72, -68, -65, -63, -61};

    public static class BeaconState {
        public String sn;
        public double distance;
        public int battery;
    }


    /**
     * Returns true only when a branch matched and state was filled. On false, state is left
     * untouched. The first branch is tested before the data[10] checks, so a packet matching both
     * uses it. Example: with data[10]=5, data[13]=3 and rssi=-98, refRssi[3]=-78 gives
     * 10^((-78+98)/20)=10^1=10.
     */
    public static boolean ParseData(byte[] data, final int rssi, BeaconState state) {
        // Indexes up to 15 are read unconditionally below, so 16 bytes is the minimum. data[16] is
        // only read after a separate length check.
        if (data.length < 16) {     // 判断长度
            return false;
        }

        // 标识: 'B' 'C' 以及 0xFF
        if ((data[2] == 'B' && data[3] == 'C') && data[11] == (byte)0xFF) {
            if (data[12] == 0x00 && data[13] == (byte)0x5E) {
                // Copies bytes 2 to 9 (eight bytes, including the 'B' 'C' marker) and decodes them
                // with the platform default charset.
                state.sn = new String(Arrays.copyOfRange(data, 2, 10));
                state.distance = Math.pow(10, (data[15] - rssi - 41) / 20.0);
                state.battery = data[14];

                return true;
            }
            else if (data[10] == 5) {
                if (data[13] < 0 || data[13] >= refRssi.length) {
                    return false;
                }
                state.sn = new String(Arrays.copyOfRange(data, 2, 10));
                state.distance = Math.pow(10, (refRssi[data[13]] - rssi) / 20.0);
                state.battery = data[14];

                return true;
            } else if (data[10] == 6 && data.length > 16 && data[16] == 1) {
                if (data[13] < 0 || data[13] >= refRssi.length) {
                    return false;
                }
                state.sn = new String(Arrays.copyOfRange(data, 2, 10));
                state.distance = Math.pow(10, (refRssi[data[13]]+10- rssi) / 20.0);
                state.battery = data[14];

                return true;
            }
        }

        return false;
    }
}
