// Stand-in for the Sinocare multi-criteria SDK's callback of a connected meter (vendor AAR, not
// served): the link's state and each reading, called on the Bluetooth thread.
package com.sinocare.multicriteriasdk;

import com.sinocare.multicriteriasdk.bean.DeviceDetectionData;
import com.sinocare.multicriteriasdk.entity.SNDevice;

public interface ReadingCallBack {
    void onStateChange(SNDevice device, boolean connected);

    void onReading(SNDevice device, DeviceDetectionData data);
}
