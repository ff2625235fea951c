/*
 * Assembles recognition text from numbered pieces. Each piece is stored at the index given by its
 * sn, and a replacement piece hides the earlier pieces in its rg range. toString joins the pieces
 * still visible, in index order. All methods synchronize on the buffer.
 */
package fenrorex

import com.fenrorex.iflytek.websocket.entity.Text

/**
 * Text Buffer
 * */
class TextBuffer {
    private var texts: Array<Text?> = arrayOfNulls(10)

    private var capacity: Int = 10

    @Synchronized
    fun insertText(text: Text) {
        //sn 作为下标，扩容
        if (text.sn < 0 || text.sn == Int.MAX_VALUE) {
            return
        }
        // Grows to the larger of double the capacity and sn + 1. For example, capacity 10 with sn
        // 12 gives 20, and with sn 25 gives 26. MAX_VALUE is rejected above, so sn + 1 cannot
        // overflow.
        if (text.sn >= capacity) {
            val precapacity = capacity
            capacity = maxOf(capacity shl 1, text.sn + 1)
            val ntexts = arrayOfNulls<Text>(capacity)
            for (i in 0 until precapacity) {
                ntexts[i] = texts[i]
            }
            texts = ntexts
        }

        //替换，标记删除
        if ("rpl" == text.pgs && text.rg != null && text.rg.size >= 2) {
            var i = maxOf(text.rg[0], 0)
            val r = minOf(text.rg[1], texts.size - 1)
            while (i <= r) {
                texts[i]?.isDeleted = true
                i++
            }
        }

        texts[text.sn] = text
    }

    /**
     * to String
     * */
    @Synchronized
    override fun toString(): String {
        return buildString {
            for (text in texts) {
                if (text != null && !text.isDeleted)
                    append(text.text)
            }
        }
    }

    @Synchronized
    fun clear() {
        // Entries are nulled but the grown array size is kept.
        for (i in 0 until texts.size) {
            texts[i] = null
        }
    }
}
