package fenrorex;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * The push client's callback thread.
 */
public final class ExecutorFactory
{
    public static final ExecutorFactory instance = new ExecutorFactory();
    private final Executor executor = Executors.newSingleThreadExecutor(new NamedThreadFactory("mp-client-dispatch-"));

    private ExecutorFactory() {}

    public Executor getExecutor() {
        return executor;
    }
}
