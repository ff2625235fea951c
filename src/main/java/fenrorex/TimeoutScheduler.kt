/*
 * Tracks one timeout task per session key and tells the listener when a task fires. All schedulers
 * share ExecutorManager's timer executor, which is created as a single-thread scheduled pool when
 * it is missing or shut down. A TimeoutTask is a FutureTask over timeoutCallable. Running it
 * completes the task with 1, drops the session and calls onTimeout. cancel drops the session,
 * cancels the task's future if one is set and completes the task with 0.
 */
package fenrorex

import java.util.concurrent.Callable
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Future
import java.util.concurrent.FutureTask
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledThreadPoolExecutor

class TimeoutScheduler<T>(private val timeoutListener: TimeoutListener<T>) {
    internal var cancelledValue: Long = 0
    internal val timedOutValue = 1L
    val sessions = ConcurrentHashMap<T, TimeoutTask>()
    val scheduler: ScheduledExecutorService
    internal val timeoutCallable = Callable { timedOutValue }

    init {
        val executorManager = ExecutorManager.getInstance()
        if (executorManager.timerExecutor == null || executorManager.timerExecutor!!.isShutdown) {
            executorManager.timerExecutor = ScheduledThreadPoolExecutor(1, NamedThreadFactory(executorManager.timerPrefix), ExecutorManager.RejectedTaskHandler(executorManager.timerPrefix))
        }
        scheduler = executorManager.timerExecutor!!
    }

    fun cancel(session: T) {
        // An unknown session is ignored, since remove returns null.
        sessions.remove(session)?.cancelTask()
    }


    /**
     * A completed value of timedOutValue (1) marks a real timeout. A value of cancelledValue (0)
     * marks a cancel.
     */
    inner class TimeoutTask(private val session: T) : FutureTask<Long>(timeoutCallable), Runnable {

        var future: Future<*>? = null
        fun cancelTask() {
            future?.cancel(true)
            set(cancelledValue)
        }

        override fun run() {
            super.run()
            sessions.remove(session)
            timeoutListener.onTimeout(session)
        }
    }

    interface TimeoutListener<in T> {
        fun onTimeout(session: T)
    }
}
