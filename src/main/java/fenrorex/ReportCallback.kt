package fenrorex

import com.fenrorex.universal.entity.push.ReportReply

/**
 * Receives the body of a report reply whose code is 8000; the body may be null.
 */
interface ReportCallback {
    fun onReport(reply: ReportReply?)
}
