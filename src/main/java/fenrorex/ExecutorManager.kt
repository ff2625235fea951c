/*
 * Holds the process-wide thread pools, one per job kind, behind a singleton that is created lazily
 * and reached through getInstance. The translate, recognition and common pools are built on first
 * request. They are rebuilt whenever a caller finds them shut down. writeExecutor and
 * timerExecutor are plain fields that other code fills, as TimeoutScheduler does for the timer.
 * Every pool names its threads from one of the prefixes. When a pool is full, it hands rejected
 * tasks to RejectedTaskHandler.
 */
package fenrorex

import java.util.concurrent.LinkedBlockingDeque
import java.util.concurrent.RejectedExecutionHandler
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

class ExecutorManager private constructor() {
    private val baseName = "framework"
    val writeThreadPrefix = "${baseName}-write-"
    private val translatePrefix = "$baseName-translate-"
    private val playerPrefix = "$baseName-player-"
    private val recognitionPrefix = "$baseName-recognition-"
    private val synthesisPrefix = "$baseName-synthesis-"
    internal val timerPrefix = "$baseName-timer-"
    private val commonPrefix = "$baseName-common-"

    init {
        Logger2.info("executor manager init")
    }

    var writeExecutor: ThreadPoolExecutor? = null
    private var translateExecutor: ThreadPoolExecutor? = null
    private var recognitionExecutor: ThreadPoolExecutor? = null
    private var commonExecutor: ThreadPoolExecutor? = null
    var timerExecutor: ScheduledExecutorService? = null
    fun getTranslateExecutor(): ThreadPoolExecutor {
        if (translateExecutor == null || translateExecutor!!.isShutdown) {
            // This pool has one thread and a queue of 100, so tasks run in submission order. While
            // the first task still runs and 100 wait, the 102nd task is rejected.
            translateExecutor = ThreadPoolExecutor(1, 1, 0, TimeUnit.MICROSECONDS,
                    LinkedBlockingDeque(100), NamedThreadFactory(translatePrefix),
                    RejectedTaskHandler(translatePrefix))
        }
        return translateExecutor!!
    }

    fun getRecognitionExecutor(): ThreadPoolExecutor {
        if (recognitionExecutor == null || recognitionExecutor!!.isShutdown) {
            recognitionExecutor = ThreadPoolExecutor(1, 1, 0, TimeUnit.MICROSECONDS,
                    LinkedBlockingDeque(300), NamedThreadFactory(recognitionPrefix),
                    RejectedTaskHandler(recognitionPrefix))
        }
        return recognitionExecutor!!
    }

    fun getCommonExecutor(): ThreadPoolExecutor {
        if (commonExecutor == null || commonExecutor!!.isShutdown) {
            // Threads beyond the first are made only once the 100-slot queue is full. With one
            // task running and 100 queued, the next task starts a second thread. With three
            // running and 100 queued, the next task is rejected.
            commonExecutor = ThreadPoolExecutor(1, 3, 0, TimeUnit.MICROSECONDS,
                    LinkedBlockingDeque(100), NamedThreadFactory(commonPrefix),
                    RejectedTaskHandler(commonPrefix))
        }
        return commonExecutor!!
    }

    fun shutdownWriteExecutor() {
        // shutdownNow interrupts running writes and drops queued ones. The field is then cleared,
        // so a new pool must be assigned before writes can run again.
        writeExecutor?.shutdownNow()
        writeExecutor = null
    }

    class RejectedTaskHandler(private val namePrefix: String) : RejectedExecutionHandler {
        /**
         * Only logs, so a rejected task is dropped without an exception reaching the code that
         * submitted it.
         */
        override fun rejectedExecution(r: Runnable?, executor: ThreadPoolExecutor?) {
            Logger2.error("task $namePrefix was rejected, runnable = $r")
        }

    }

    companion object InstanceHolder {
        private var sInstance: ExecutorManager? = null
            get() {
                if (field == null) {
                    synchronized(ExecutorManager::class) {
                        if (field == null) {
                            field = ExecutorManager()
                        }
                    }
                }
                return field
            }

        /**
         * Never null, since the getter creates the instance on first read.
         */
        fun getInstance() = sInstance!!
    }
}
