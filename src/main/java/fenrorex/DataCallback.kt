package fenrorex

import java.util.UUID

/**
 * 订阅特征值的数据与订阅结果（0 为成功）
 */
interface DataCallback {
    fun onData(service: UUID, character: UUID, value: ByteArray)
    fun onStatus(status: Int)
}
