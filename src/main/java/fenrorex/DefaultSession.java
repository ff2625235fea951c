package fenrorex;

import com.google.gson.JsonObject;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A push session over TCP to the builder's host and port: connects on the connect thread (retrying
 * every retryInterval), reads packets into the message dispatcher, sends a heartbeat when the
 * line is idle for pingInterval and reconnects after a drop when the builder asks for it.
 */
final class DefaultSession implements Session, Connection
{
    private final ClientBuilder builder;
    private final MessageDispatcher dispatcher = new MessageDispatcher();
    private volatile ConnectThread connectThread;
    private final AtomicInteger sequence = new AtomicInteger();
    private volatile Socket socket;
    private volatile boolean running;
    private volatile boolean networkAvailable = true;

    DefaultSession(ClientBuilder builder) {
        this.builder = builder;
    }

    @Override
    public synchronized void start() {
        running = true;
        // the connect thread ends once connected, so each reconnect gets a new one
        if (connectThread == null || !connectThread.isAlive()) connectThread = new ConnectThread();
        connectThread.addConnectTask(this::connect);
    }

    private boolean connect() throws InterruptedException {
        if (!running) return true;
        try {
            Socket s = new Socket();
            s.connect(new InetSocketAddress(builder.host, builder.port), builder.connectTimeout);
            s.setSoTimeout(builder.pingInterval);
            socket = s;
        } catch (IOException e) {
            builder.getLogSink().warn("push connect failure : " + e.getMessage());
            Thread.sleep(Math.max(builder.retryInterval, 1000));
            return !running || !networkAvailable;
        }
        Thread reader = new Thread(this::read, "mp-client-read-t");
        reader.start();
        builder.dispatcher.onConnected(this);
        return true;
    }

    private void read() {
        Socket s = socket;
        try {
            DataInputStream in = new DataInputStream(new BufferedInputStream(s.getInputStream()));
            while (running && !s.isClosed()) {
                try {
                    dispatcher.onReceive(builder.getProtocol().decode(in), this);
                } catch (SocketTimeoutException idle) {
                    send(new Packet(Command.HEARTBEAT.cmd, 0, new byte[0]));
                }
            }
        } catch (IOException e) {
            builder.getLogSink().debug("push read end : " + e.getMessage());
        }
        close();
        builder.dispatcher.onDisconnected(this);
        if (running && builder.reconnect && networkAvailable) start();
    }

    @Override
    public void handshake() {
        JsonObject body = new JsonObject();
        body.addProperty("deviceId", builder.deviceId);
        body.addProperty("platform", builder.platform);
        body.addProperty("appKey", builder.appKey);
        body.addProperty("token", builder.token);
        send(new Packet(Command.HANDSHAKE.cmd, sequence.incrementAndGet(), body.toString().getBytes(StandardCharsets.UTF_8)));
    }

    @Override
    public void bind(String secret, String extra) {
        JsonObject body = new JsonObject();
        body.addProperty("userId", builder.accountId);
        body.addProperty("secret", secret);
        body.addProperty("extra", extra);
        send(new Packet(Command.BIND.cmd, sequence.incrementAndGet(), body.toString().getBytes(StandardCharsets.UTF_8)));
    }

    @Override
    public synchronized void send(Packet packet) {
        Socket s = socket;
        if (s == null || s.isClosed()) return;
        try {
            OutputStream out = s.getOutputStream();
            out.write(builder.getProtocol().encode(packet));
            out.flush();
        } catch (IOException e) {
            builder.getLogSink().warn("push send failure : " + e.getMessage());
            close();
        }
    }

    @Override
    public Session getSession() {
        return this;
    }

    @Override
    public void close() {
        Socket s = socket;
        socket = null;
        try {
            if (s != null) s.close();
        } catch (IOException ignored) {
        }
    }

    @Override
    public void setNetworkAvailable(boolean available) {
        networkAvailable = available;
        if (!available) close();
        else if (running && socket == null) start();
    }

    @Override
    public void stop() {
        running = false;
        close();
    }

    @Override
    public void destroy() {
        stop();
        if (connectThread != null) connectThread.shutdown();
    }

    @Override
    public boolean isRunning() {
        return running;
    }
}
