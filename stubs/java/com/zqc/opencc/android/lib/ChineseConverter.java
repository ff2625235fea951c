// Stand-in for android-opencc's ChineseConverter (com.zqc.opencc.android.lib, not served): hands the
// conversion to opencc4j, a pure-Java OpenCC served by Maven Central.
package com.zqc.opencc.android.lib;

import android.content.Context;

import com.github.houbb.opencc4j.util.ZhConverterUtil;

public class ChineseConverter {
    public static String convert(String text, ConversionType type, Context context) {
        return ZhConverterUtil.toTraditional(text);
    }
}
