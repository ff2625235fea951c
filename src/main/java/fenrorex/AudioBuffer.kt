/*
 * Holds raw bytes for AscBufferedCodec in a fixed 4096-byte array, where length counts the valid
 * bytes at the front. readFrames moves forward one byte at a time until the decoder accepts a
 * frame head. It then removes everything up to and including that frame by shifting the rest to
 * the front, and returns the frame's samples after the head. Reply carries the outcome of one scan
 * step: a state and optional samples. Its equality and hash compare array contents.
 */
package fenrorex

import com.actions.asc.jni.ASCDecoder

import java.util.Arrays

class AudioBuffer {
    /**
     * Public so the codec can copy input straight in; the caller must advance length itself.
     */
    var buffer: ByteArray = ByteArray(4096)
    internal var length: Int = 0
    private val successState = 0
    private val emptyState = 1
    private val errorState: Int = 2

    /**
     * state is one of successState, emptyState or errorState, and data is set only on success.
     */
    internal class Reply(val state: Int, val data: ShortArray?) {

        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (javaClass != other?.javaClass) {
                return false
            }
            other as Reply
            if (state != other.state) {
                return false
            }
            if (data != null) {
                if (other.data == null) {
                    return false
                }
                if (!data.contentEquals(other.data)) {
                    return false
                }
            } else if (other.data != null) {
                return false
            }
            return true
        }

        override fun hashCode(): Int {
            // Uses the array contents, matching equals, so equal Replies hash alike.
            return state * 31 + (data?.contentHashCode() ?: 0)
        }

        override fun toString(): String {
            return "Reply(state=" + this.state + ", data=" + Arrays.toString(this.data) + ')'
        }
    }

    /**
     * Drops the first length1 bytes. For example, with length 500, discarding 322 moves the last
     * 178 bytes to the front. If length1 reaches length, length becomes 0 and nothing is copied.
     */
    private fun discard(length1: Int) {
        length -= length1
        if (length > 0) {
            System.arraycopy(buffer, length1, buffer, 0, length)
        } else {
            length = 0
        }
    }

    // Searches for a frame with a valid head and returns it without the head short
    fun readFrames(opus: ASCDecoder, size: Int): ShortArray? {
        var frames: ShortArray? = null
        var index = 0
        var reply: Reply
        // Each errorState step moves the window one byte forward, and the loop ends on success or
        // emptyState. For example, with size 322 and length 400, if heads fail at index 0 through
        // 78, index 79 needs 401 bytes, so 79 bytes are discarded and null is returned.
        do {
            var state: Int
            var array: ShortArray? = null
            // The 1 > index + size test catches size <= 0. If the scan runs out after skipping
            // bytes, the skipped bytes are dropped and null is returned.
            if (1 > index + size || length < index + size) {
                Logger.debug("invalid length, index = $index")
                if (index > 0) {
                    discard(index)
                }
                state = emptyState
            } else {
                // Copies the candidate frame out so the decoder can check its first short as the
                // head.
                val tail = ByteArray(size)
                System.arraycopy(buffer, index, tail, 0, size)
                val audio = AudioConverter.bytesToShorts(tail)
                if (opus.readHead(audio) != 0) {
                    // Drops the head short, leaving only samples.
                    array = audio.copyOfRange(1, audio.size)
                    // Removes the skipped bytes together with the frame itself.
                    discard(index + size)
                    state = successState
                } else {
                    Logger.debug("read head is error")
                    state = errorState
                }
            }
            reply = Reply(state, array)
            if (reply.state == successState || reply.state == emptyState) {
                frames = reply.data
            } else if (reply.state == errorState) {
                index++
            }
        } while (reply.state == errorState)
        return frames
    }
}
