// Stand-in for android-opencc's ConversionType (com.zqc.opencc.android.lib, not served).
package com.zqc.opencc.android.lib;

public enum ConversionType {
    /** Simplified to traditional Chinese. */
    S2T
}
