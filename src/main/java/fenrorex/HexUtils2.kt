package fenrorex

/**
 * HEX String cconverted  raw data
 */
class HexUtils2 {
    companion object {

        /**
         * Upper-case hex, left-padded with zeros to 8 digits, e.g. 255 gives "000000FF".
         */
        fun toPaddedHex(size: Int): String? {
            var str = Integer.toHexString(size).toUpperCase()
            for (j in str.length..7) {
                str = "0" + str
            }
            return str
        }

        /**
         * 8 hex digits of the value with its 4 bytes in reverse order (low byte first), e.g. 255
         * gives "FF000000".
         */
        fun getReVerseHex(value: Int): String {
            return String.format("%08X", Integer.reverseBytes(value))
        }

        /**
         * Each pair of hex digits becomes one char, e.g. "4142" gives "AB". A trailing odd digit
         * is ignored, and a non-hex pair throws NumberFormatException.
         */
        fun fromHex(hex: String): String? {
            val bits = StringBuilder()
            var j_index = 0
            var k_index = 2
            while (k_index <= hex.length) {
                val substring = hex.substring(j_index, k_index)
                val parseInt = Integer.parseInt(substring, 16)
                val c = parseInt.toChar()
                j_index += 2
                k_index += 2
                bits.append(c)
            }
            return bits.toString()
        }
    }
}
