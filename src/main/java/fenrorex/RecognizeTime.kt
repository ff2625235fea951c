/*
 * Holds three Long times; only timestamp has no default.
 */
package fenrorex

data class RecognizeTime(var initTime: Long = 0L,
                         var timestamp: Long,
                         var temporary: Long = 0L)
