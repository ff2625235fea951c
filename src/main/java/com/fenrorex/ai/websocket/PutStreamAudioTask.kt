/*
 * Runs one audio frame through the channel's speech detector on a worker. A result of 1 forwards
 * the frame, and a result of 0 restarts the session and replays the detector's buffered audio. In
 * every case a volume value goes to the callback.
 */
package com.fenrorex.ai.websocket

import fenrorex.DeviceInfo2

internal class PutStreamAudioTask constructor(
    private val channel: WSChannel, private val data: ByteArray
) : Runnable {

    override fun run() {

        val detector = channel.vadHandler

        val ret = detector?.detect(data)

        if (ret != null && ret == 1) {
            channel.sendAudioPacket(data, false)
        } else if (ret != null && ret == 0) {
            channel.restartRecognize(channel.config, false)

            val bufferedData = channel.vadHandler?.buffer?.snapshot()
            if (bufferedData != null) {
                channel.sendAudioChunks(bufferedData)
            }
        }

        // With VAD way 2 the detector's own energy is reported, not a level computed from the raw
        // bytes.
        if (channel.vadConfig?.getVadWay() == 2) {
            channel.callback?.onVolume(channel.sessionId, channel.vadHandler?.energy ?: 0)
        } else {
            val audioLevel = DeviceInfo2.getAudioLevel(data)

            channel.callback?.onVolume(channel.sessionId, audioLevel)

        }
    }

}
