/*
 * Collects connection settings and the event dispatcher for a session, and is shared through the
 * static instance that other classes read directly. Setters return the builder for chaining; build
 * wraps the builder in a new DefaultSession. The protocol and the log sink are created lazily on
 * first use, so settings they depend on must be set before that first access.
 */
package fenrorex;

public final class ClientBuilder {
    /**
     * Created with the builder, so setListener only swaps the delegate inside this one dispatcher.
     */
    public final CallbackDispatcher dispatcher;
    public String deviceId;
    String accountId;
    String secret;
    String extra;
    String appKey;
    String token;
    String platform;
    private String clientName;
    String host;
    int port;
    int connectTimeout;
    int readTimeout;
    int pingInterval;
    int retryCount;
    int maxTasks;

    int retryInterval;
    public int bitDepth;
    public int bufferSize;
    boolean reconnect;
    private boolean logEnabled;
    String path;
    private LogSink logSink;

    private Protocol protocol;
    /**
     * Other classes read this field at call time, so reset() changes the settings they see from
     * then on.
     */
    public static ClientBuilder instance = new ClientBuilder();

    // replaces the shared instance with a fresh builder
    public static ClientBuilder reset() {
        instance = new ClientBuilder();
        return instance;
    }

    public final Session build() {
        // Each call creates a separate session from the same builder.
        return new DefaultSession(this);
    }

    public ClientBuilder() {
        this.dispatcher = new CallbackDispatcher();
        this.platform = "android";
        this.connectTimeout = 240000;
        this.readTimeout = 240000;
        this.bitDepth = 16;
        this.bufferSize = 1024;
        this.reconnect = true;
        this.pingInterval = 3000;
        this.retryCount = 0;
        // Copied once at construction, so it starts at 3000, the same as pingInterval.
        this.retryInterval = this.pingInterval;
        this.maxTasks = 1;
    }

    public final ClientBuilder setAppKey(String appKey) {
        this.appKey = appKey;
        return this;
    }

    public final ClientBuilder setToken(String token) {
        this.token = token;
        return this;
    }

    public final ClientBuilder setDeviceId(String deviceId) {
        this.deviceId = deviceId;
        return this;
    }

    public final ClientBuilder setSecret(String secret) {
        this.secret = secret;
        return this;
    }

    public final ClientBuilder setExtra(String extra) {
        this.extra = extra;
        return this;
    }

    public final ClientBuilder setListener(SessionListener listener) {
        this.dispatcher.delegate = listener;
        return this;
    }

    public final ClientBuilder setHost(String host) {
        this.host = host;
        return this;
    }

    public final Protocol getProtocol() {
        // The protocol is created with clientName on first call and cached; a setClientName
        // afterwards does not change the cached protocol.
        if (this.protocol == null) {
            this.protocol = new DefaultProtocol(this.clientName);
        }
        return this.protocol;
    }

    public final LogSink getLogSink() {
        if (this.logSink == null) {
            this.logSink = new DefaultLogSink();
        }
        return this.logSink;
    }

    public final ClientBuilder setReconnect(boolean reconnect) {
        this.reconnect = reconnect;
        return this;
    }

    public final ClientBuilder setLogSink(LogSink logSink) {
        this.logSink = logSink;
        // Applies the current logEnabled flag to the new sink; if null was passed, getLogSink
        // installs a DefaultLogSink and that gets the flag.
        this.getLogSink().setEnabled(this.logEnabled);
        return this;
    }

    public final ClientBuilder setClientName(String clientName) {
        this.clientName = clientName;
        return this;
    }

    public final ClientBuilder setLogEnabled(boolean logEnabled) {
        this.logEnabled = logEnabled;
        // Creates the default sink if none is set yet, so calling this before setLogSink still
        // carries the flag over to a later sink.
        this.getLogSink().setEnabled(logEnabled);
        return this;
    }

}
