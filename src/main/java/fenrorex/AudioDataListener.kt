package fenrorex

/**
 * onData gets only the bytes actually read, and onError gets codes 4001 to 4004.
 */
interface AudioDataListener {
    fun onData(data: ByteArray)
    fun onError(code: Int)
}
