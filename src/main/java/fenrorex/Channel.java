package fenrorex;

import java.util.concurrent.LinkedBlockingQueue;

/**
 * A queue with one worker thread that hands each offered item to accept, in order.
 */
public abstract class Channel<T>
{
    private final LinkedBlockingQueue<T> queue = new LinkedBlockingQueue<>();
    public Worker worker = new Worker();

    protected Channel() {
        worker.start();
    }

    public abstract void accept(T item);

    public boolean offer(T item) {
        return item != null && worker != null && queue.offer(item);
    }

    public final class Worker extends Thread
    {
        private volatile boolean cancelled = false;

        Worker() {
            super("fenrorex-channel");
            setDaemon(true);
        }

        public void cancel() {
            cancelled = true;
            interrupt();
        }

        @Override
        public void run() {
            while (!cancelled) {
                try {
                    accept(queue.take());
                } catch (InterruptedException e) {
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
