/*
 * Creates pool threads named from the prefix plus a counter that starts at 1, such as
 * framework-common-1 and then framework-common-2. Every thread is made non-daemon, so live pool
 * threads keep the process running.
 */
package fenrorex

import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicInteger

class NamedThreadFactory(private var namePrefix: String) : ThreadFactory {
    private val group: ThreadGroup
    private val counter = AtomicInteger(1)

    init {
        this.group = Thread.currentThread().threadGroup
    }

    override fun newThread(r: Runnable?): Thread {
        val threadName = "$namePrefix${counter.andIncrement}"
        val thread = Thread(r, threadName)
        if (thread.isDaemon) {
            thread.isDaemon = false
        }
        return thread
    }

}
