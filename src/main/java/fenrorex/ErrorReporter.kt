package fenrorex

import com.fenrorex.universal.entity.http.BaseMsg
import com.fenrorex.universal.entity.logger.ExceptionBody
import com.fenrorex.universal.logger.IUpload
import io.reactivex.schedulers.Schedulers

/**
 * Logs each exception report and sends it to the exception upload API.
 */
object ErrorReporter {
    @JvmStatic
    fun report(body: ExceptionBody) {
        Logger2.warn("exception report, module : ${body.modules}, ${body.detail}")
        IUpload.getService().batchReportExceptions(BaseMsg(listOf(body)))
                .subscribeOn(Schedulers.io())
                .subscribe({ }, { Logger2.warn("exception report failure : ${it.message}") })
    }
}
