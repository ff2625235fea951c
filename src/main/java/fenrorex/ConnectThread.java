/*
 * A background thread that waits for a connect task and calls it until it returns true, then
 * exits. addConnectTask installs or replaces the task and wakes the thread; if a task was already
 * present it also interrupts the thread to abandon the current wait or call. A false result
 * repeats the call with no pause in this loop. Any exception other than an interrupt ends the
 * thread, after which added tasks are stored but never run.
 */
package fenrorex;

import java.util.concurrent.Callable;

public final class ConnectThread extends Thread {
    /**
     * Volatile because the call happens outside the lock and must see the latest task set by
     * addConnectTask.
     */
    private volatile Callable<Boolean> connectTask;
    volatile boolean running = true;

    public ConnectThread() {
        this.setName("mp-client-start-t");
        // The thread starts as soon as it is constructed and blocks until a task arrives.
        this.start();
    }

    public final synchronized void shutdown() {
        this.running = false;
        // The interrupt wakes a waiting or interruptible call so the loop can observe running as
        // false.
        this.interrupt();
    }

    @Override
    public final void run() {
        while (this.running) {
            boolean result;
            try {
                synchronized (this) {
                    while (this.connectTask == null) {
                        // The task is never cleared, so after the first one arrives this wait is
                        // skipped on every later pass.
                        this.wait();
                    }
                }

                result = this.connectTask.call().booleanValue();
            } catch (InterruptedException e) {
                // An interrupt restarts the loop, which re-checks running and then calls whatever
                // task is current.
                continue;
            } catch (Exception e) {
                ClientBuilder.instance.getLogSink().error(e, "run connect task error");
                return;
            }

            // stop once the task succeeds, otherwise run it again
            if (result) {
                return;
            }
        }
    }

    public final synchronized void addConnectTask(Callable<Boolean> connectTask) {
        if (this.connectTask != null) {
            // The interrupt is raised before the new task is stored; the lock keeps the thread
            // from re-reading the task in between.
            this.interrupt();
        }

        ClientBuilder.instance.getLogSink().debug("addConnectTask, isRunning : " + this.running);
        this.connectTask = connectTask;
        // Wakes the thread if it is blocked in wait, which uses this same monitor.
        this.notify();
    }
}
