/*
 * A lock-guarded byte store from which takeAudio drains audio into the caller's array. It waits on
 * dataAvailable in 200 ms steps until at least 80 bytes are buffered, then copies from the front
 * and shifts the rest down.
 */
package fenrorex

import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.ReentrantLock

class AudioBuffer2 {

    /**
     * Front-aligned: the first bufferedBytes bytes are unread audio, because takeAudio always
     * reads from index 0 and moves the remainder down.
     */
    val buffer = ByteArray(102400)
    val lock = ReentrantLock()
    /**
     * Awaited with a timeout, so takeAudio re-checks the count even when no signal arrives.
     */
    val dataAvailable = lock.newCondition()

    var bufferedBytes = 0
    var readCount = 0
    var pendingCount = 0
    var running = true


    @Throws(InterruptedException::class)
    fun takeAudio(inBuffer: ByteArray?): Int {
        if (inBuffer == null || inBuffer.size <= 0) {
            Logger.error("take audio, buffer is null")
            return 0
        }
        var bytesAvailable = 0
        val maxBytes = inBuffer.size
        lock.lock()

        try {
            if (readCount <= 0) {
                Logger.info("start read")
            }
            var readPending = 0
            while (running) {
                // Example: a 320-byte inBuffer with 1000 bytes buffered takes 320; with 50
                // buffered it gets 50, below 80, so it waits again.
                bytesAvailable = if (maxBytes > bufferedBytes) bufferedBytes else maxBytes

                if (bytesAvailable >= 80)
                    break;

                dataAvailable.await(200, TimeUnit.MILLISECONDS)

                // After eleven timed-out waits, about 2.2 s, the call gives up and returns 0.
                readPending++
                if (readPending > 10) {
                    return 0
                }
            }

            readCount++

            System.arraycopy(buffer, 0, inBuffer, 0, bytesAvailable)
            bufferedBytes -= bytesAvailable

            if (bufferedBytes > 0) {
                System.arraycopy(buffer, bytesAvailable, buffer, 0, bufferedBytes)
            } else {
                bufferedBytes = 0
            }
            return bytesAvailable
        } finally {
            lock.unlock()
        }
    }
}
