/*
 * Holds the UUIDs of one device service and its four characteristics, plus the audio file
 * extension. The role names are aliases of the lettered UUIDs.
 */
package fenrorex

import java.util.UUID

/**
 * 声音相关常量
 */
public class AudioConstants {

    companion object {
        val serviceUuidA: UUID = UUID.fromString("0011201a-2233-4455-6677-889912345678")
        val serviceUuidB: UUID = UUID.fromString("0011202a-2233-4455-6677-889912345678")
        val serviceUuidC: UUID = UUID.fromString("0011203a-2233-4455-6677-889912345678")
        val serviceUuidD: UUID = UUID.fromString("0011204a-2233-4455-6677-889912345678")
        val serviceUuidE: UUID = UUID.fromString("0011200a-2233-4455-6677-889912345678")
        /** 录音笔的服务，与其四个特征值：命令写、命令通知、实时音频、文件传输音频 */
        val serviceUuid: UUID = serviceUuidE
        /**
         * Command write, command notify, live audio and encoded audio map to the A, B, C and D
         * UUIDs in that order.
         */
        val commandWriteUuid: UUID = serviceUuidA
        val commandNotifyUuid: UUID = serviceUuidB
        val audioUuid: UUID = serviceUuidC
        val encodedAudioUuid: UUID = serviceUuidD
        private const val amrExtension = ".amr"
        /**
         * Readable everywhere but settable only inside AudioConstants.
         */
        var audioExtension = ".opus"
            private set
    }
}
