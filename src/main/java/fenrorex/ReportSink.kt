package fenrorex

/**
 * Marker interface with no members, so implementers add nothing to satisfy it.
 */
interface ReportSink
