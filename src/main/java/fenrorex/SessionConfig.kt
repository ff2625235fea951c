/*
 * Settings for one recognition session: id, mode, language and optional voice detection. The
 * engine reads these when it starts or restarts a session.
 */
package fenrorex

import android.content.Context
import com.fenrorex.universal.entity.language.Language
import com.fenrorex.universal.entity.vad.VadConfig

/**
 * 配置
 */
data class SessionConfig(

    /**
     * app context
     * */
    private val context: Context,

    val sessionId: Int,

    /**
     * 识别模式
     * */
    val recogMode: Int,

    /**
     * 语种
     * */
    val language: Language,

    /**
     * 声音检测,null表示不开启
     * */
    val vadConfig: VadConfig?,
) {
    /**
     * The text keeps the data-class layout but is labelled Config, and it includes the context.
     */
    override fun toString(): String {
        return "Config(context=$context, sessionId=$sessionId, recogMode=$recogMode, language=$language, vadConfig=$vadConfig)"
    }
}
