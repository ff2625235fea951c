package fenrorex

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothProfile

internal object BluetoothUtil {
    /**
     * Fixed 30 ms pause; an interruption is logged and swallowed.
     */
    fun sleepBriefly() {
        try {
            Thread.sleep(30)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @JvmStatic
    fun isBluetoothScoConnected(): Boolean {
        // Profile 1 is BluetoothProfile.HEADSET.
        return BluetoothProfile.STATE_CONNECTED == BluetoothAdapter.getDefaultAdapter()?.getProfileConnectionState(1)
    }
}
