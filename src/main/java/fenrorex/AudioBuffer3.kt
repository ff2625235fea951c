/*
 * Holds raw audio chunks in a fixed 960000-byte array: append writes at writeOffset,
 * discardConsumed compacts the array when space runs short, and snapshot returns a copy of the
 * held bytes, or null when empty.
 */
package fenrorex

class AudioBuffer3 {
    private var lastChunkSize: Int =0
    private var writeOffset: Int=0
    private var buffer: ByteArray = ByteArray(960000)

    fun discardConsumed() {
        // 只保留最近三个数据块
        val consumed = lastChunkSize * 3
        // With a chunk size of 3200 and writeOffset 958000, offset is 948400, so the newest 9600
        // bytes move to index 0; at writeOffset 9600 or less everything is dropped.
        val offset = if (writeOffset > consumed) writeOffset - consumed else 0

        if (offset > 0) {
            System.arraycopy(buffer,offset,buffer,0,consumed);
        }
        writeOffset = (if (offset > 0) consumed else (0));
    }

    fun snapshot() : ByteArray? {
        if (writeOffset > 0) {
            val ret = ByteArray(writeOffset)
            System.arraycopy(buffer, 0, ret, 0, writeOffset);
            return ret
        }
        return null
    }

    fun append(bs: ByteArray?) {
        val len = bs?.size?:0

        if (len > 0) {
            // This is set before any compaction, so discardConsumed sizes what it keeps from the
            // incoming chunk.
            lastChunkSize =len

            // 是否有足够空间
            val leastLen = buffer.size - writeOffset
            if (leastLen > 0) {
                if (leastLen <= len) {
                    // 空间不足，丢弃旧数据
                    Logger2.debug("vad audio overflow")
                    discardConsumed()
                }

                if (writeOffset < 0) {
                    writeOffset = 0
                }
                if (len > 0) {
                    System.arraycopy(bs, 0, buffer, writeOffset, len)
                    writeOffset += len;
                }
            }
        }
    }
}
