/*
 * Queues raw bytes at the front of a 320000-byte array and drains them in chunks of at most 1280
 * bytes.
 */
package fenrorex

class PcmBuffer(internal var callback: ChunkListener) {
    internal var buffer: ByteArray = ByteArray(320000)
    internal val chunkSize: Int = 1280
    internal var size: Int = 0

    fun takeChunk(isLast: Boolean): ByteArray? {
        val chunk: ByteArray?
        var fetchSize: Int
        // With 700 bytes buffered, the call returns null unless isLast is set, which releases all
        // 700.
        fetchSize = when {
            size >= chunkSize -> chunkSize
            isLast -> size
            else -> 0
        }

        if (fetchSize > 0) {
            chunk = ByteArray(fetchSize)
            System.arraycopy(buffer, 0, chunk, 0, fetchSize)
            size -= fetchSize
            // Moves leftover bytes to index 0.
            if (size > 0) System.arraycopy(buffer, fetchSize, buffer, 0, size)
            else size = 0
        } else {
            chunk = null
            if (size < 0) size = 0
        }
        return chunk
    }

    interface ChunkListener {
        fun onChunk(data: ByteArray)
    }
}
