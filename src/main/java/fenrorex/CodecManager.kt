/*
 * Chooses an AudioCodec by way number (2 for AscCodec, 3 for AscBufferedCodec, anything else for
 * OpusCodec) and wraps it. configure fixes complexity at 3 and returns the manager for chaining.
 * decode hands the codec a copy of the input. Provider keeps one manager in the companion object
 * and replaces it when a different way is requested.
 */
package fenrorex

class CodecManager(private val way: Int) {
    val codec: AudioCodec = when (way) {
        2 -> AscCodec()
        3 -> AscBufferedCodec()
        else -> OpusCodec()
    }

    fun configure(sampleRate: Int, channels: Int): CodecManager {
        codec.configure(sampleRate, channels, 3)
        return this
    }

    fun decode(audio: ByteArray): ByteArray? {
        val total = audio.size
        // The codec gets its own array, separate from the caller's.
        val output = ByteArray(total)
        System.arraycopy(audio, 0, output, 0, total)
        return codec.decode(output)
    }

    fun release() {
        codec.release()
    }

    class Provider {
        companion object {
            @JvmStatic
            fun getInstance(): CodecManager {
                // Way 1 (Opus) is used only when no manager exists yet; otherwise the current
                // manager is returned, whatever its way.
                if (instance == null) {
                    instance = getInstanceForWay(1)
                }
                return instance!!
            }

            @JvmStatic
            fun getInstanceForWay(way: Int): CodecManager {
                if (instance == null) {
                    // Only the first creation happens inside the lock.
                    synchronized(CodecManager::class.java) {
                        if (instance == null) {
                            instance = CodecManager(way)
                            Logger.info("init decode way : $way")
                        }
                    }
                } else if (currentWay != way) {
                    // The old codec is released before the new manager takes its place.
                    instance?.release()
                    instance = CodecManager(way)
                    Logger.info("update decode way : $way")
                }
                // Recorded on every call, so a later request for the same way reuses the manager.
                currentWay = way
                return instance!!
            }
        }
    }

    companion object {
        private var instance: CodecManager? = null
        val provider = Provider()
        private var currentWay: Int = -1
    }
}
