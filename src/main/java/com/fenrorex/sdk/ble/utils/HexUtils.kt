/*
 * Stateless helpers that convert between hex strings, integers and ASCII text; date2Hex and
 * getMemory build on these to encode the current time and format a hex size.
 */
package com.fenrorex.sdk.ble.utils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class HexUtils {
    companion object {
        private fun getDate(): String = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date())

        fun date2Hex(): String? {
            // Stripping separators leaves 14 digits, and each digit char becomes the hex of its
            // char code ('2' gives 32), so the result is 28 hex chars.
            val chars = getDate().replace("-", "")
                    .replace(":", "")
                    .replace(" ", "")
                    .toCharArray()
            val buffer = StringBuffer()
            for (aChar in chars) {
                buffer.append(Integer.toHexString(aChar.toInt()))
            }
            return buffer.toString()
        }

        fun getMemory(cmd: String): String? {
            // Skips the first 8 characters and parses the rest as hex, so a tail of 800 (2048)
            // gives 2.00G while 400 (1024) stays 1024M.
            val sub = cmd.substring(8, cmd.length)
            val length = hex2int(sub)
            return if (length > 1024) {
                String.format("%.2f", length.toDouble() / 1024.0) + "G"
            } else {
                "$length" + "M"
            }
        }

        /**
         *
         * @param hex
         * @return 将16进制转换为ASCII字符串
         */
        fun hex2Ascii(hex: String): String? {
            val stringBuilder = StringBuilder()
            var i = 0
            // An odd-length input drops its lone last character, and a non-hex pair throws
            // NumberFormatException.
            while (i < hex.length - 1) {
                //两位一组，表示一个字节,将这样表示的16进制数转换为整数
                val substring = hex.substring(i, i + 2)
                val decimal = substring.toInt(16)
                stringBuilder.append(decimal.toChar())
                i += 2
            }
            return stringBuilder.toString()
        }

        fun hex2int(hex: String): Int {
            return Integer.parseInt(hex, 16)
        }

        fun int2hex(size: Int): String? {
            var str = Integer.toHexString(size).uppercase(Locale.getDefault())
            // Left-pads to at least 8 digits, so 255 becomes 000000FF.
            while (str.length <= 7) {
                str = "0$str"
            }
            return str
        }
    }
}
