package fenrorex

/**
 * Start and end of an audio span in milliseconds, kept per translation session.
 */
data class TimeBean(
    var startTimeMs: Long,
    var endTimeMs: Long
)
