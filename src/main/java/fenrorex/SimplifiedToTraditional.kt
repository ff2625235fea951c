package fenrorex

import android.content.Context
import com.zqc.opencc.android.lib.ChineseConverter
import com.zqc.opencc.android.lib.ConversionType

/**
 * Converts simplified Chinese text to traditional Chinese with OpenCC.
 */
object SimplifiedToTraditional {

    /**
     * Uses the S2T conversion only, passing the context through to OpenCC.
     */
    @JvmStatic
    fun convertToTraditional(context: Context, text: String): String {
        return ChineseConverter.convert(text, ConversionType.S2T, context)
    }

}
