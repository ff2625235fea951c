package fenrorex;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Future;

/**
 * Requests waiting for the server's answer, by the packet's session id.
 */
public final class RequestManager
{
    private static final RequestManager instance = new RequestManager();
    public final Map<Integer, Request> requests = new ConcurrentHashMap<>();

    private RequestManager() {}

    public static RequestManager getInstance() {
        return instance;
    }

    public interface ResponseListener
    {
        void onResponse(Packet packet);
    }

    public static final class Request
    {
        /** The request's timeout, cancelled when the connection drops. */
        public Future<?> future;
        private final ResponseListener listener;

        public Request(ResponseListener listener) {
            this.listener = listener;
        }

        public void onResponse(Packet packet) {
            if (future != null) future.cancel(false);
            listener.onResponse(packet);
        }
    }
}
