/*
 * Keeps one WSChannel at a time for websocket speech recognition. start shuts down any earlier
 * channel and opens a new one with the Config, sendAudio feeds audio bytes to it, and stop ends
 * recognition. Channel events reach the public callback through the inner WsForword, which drops
 * an event when callback is null.
 */
package fenrorex

import android.content.Context

import com.fenrorex.ai.websocket.WSChannel
import com.fenrorex.ai.websocket.PutStreamAudioTask
import com.fenrorex.ai.websocket.entity.AudioResponse
import com.fenrorex.ai.websocket.entity.Config

/**
 * 音频通道
 */
class AudioChannel(internal val context: Context) {

    internal var wsChannel: WSChannel? = null

    var callback: WsCallback? = null

    fun start(config: Config) {
        // The old channel is stopped, disconnected and its timeout cancelled before the field is
        // replaced, since no reference to it remains afterwards.
        if (wsChannel != null) {
            wsChannel?.stopRecognize()
            wsChannel?.disconnect()
            wsChannel?.cancelTimeout()
        }
        wsChannel = WSChannel(context)
        wsChannel?.callback = WsForword()
        wsChannel?.startRecognize(config)
    }

    fun stop() {
        // Only stops recognition; the channel stays in wsChannel and is disconnected by the next
        // start.
        wsChannel?.stopRecognize()
    }

    fun sendAudio(audio: ByteArray) {
        // With no channel the audio is dropped. In mode 1 with vadEnabled true and a vadHandler,
        // bytes are queued on the channel's executor only while recognizing, are dropped
        // otherwise, and give no volume event. Without VAD, a volume level goes to the callback
        // before the packet. Any other mode, or a null mode, sends the packet with no volume
        // event.
        if (wsChannel != null) {
            val mode = wsChannel?.config?.recogMode
            // 实时识别
            if (mode != null && mode == 1) {
                if (wsChannel?.vadEnabled!! && wsChannel?.vadHandler != null) {
                    if (wsChannel?.recognizing!!) {
                        wsChannel!!.getExecutor().execute(PutStreamAudioTask(wsChannel!!, audio));
                    }
                    return
                }
                // 计算音量并通过通道回调通知
                val vol: Int = DeviceInfo2.getAudioLevel(audio)
                wsChannel?.callback?.onVolume(wsChannel!!.sessionId, vol)
                wsChannel?.sendAudioPacket(audio, true)
            } else {
                wsChannel?.sendAudioPacket(audio, true)
            }
        }
    }

    /**
     * As an inner class it reads the outer callback at each event, so callback can be set or
     * replaced after start.
     */
    internal inner class WsForword : WsCallback {
        override fun onInterimResult(sessionId: Int, langId: Int, text: String?) {
            if (callback != null) {
                callback!!.onInterimResult(sessionId, langId, text)
            }
        }

        override fun onError(sessionId: Int, errorCode: Int) {
            if (callback != null) {
                callback!!.onError(sessionId, errorCode)
            }
        }

        override fun onFinish(sessionId: Int) {
            if (callback != null) {
                callback!!.onFinish(sessionId)
            }
        }

        override fun onClosed() {
            if (callback != null) {
                callback!!.onClosed()
            }
        }

        override fun onVolume(sessionId: Int, volume: Int) {
            if (callback != null) {
                callback?.onVolume(sessionId, volume)
            }
        }

        override fun onConfigReply(reply: AudioResponse) {
            if (callback != null) {
                callback?.onConfigReply(reply)
            }
        }

        override fun onResult(results: RecognitionResult) {
            if (callback != null) {
                callback?.onResult(results)
            }
        }
    }
}
