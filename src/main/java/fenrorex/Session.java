/*
 * Adds to Client the operations to start, stop and destroy a session, report network availability
 * and query whether it is running.
 */
package fenrorex;

public interface Session extends Client {

    void start();

    void setNetworkAvailable(boolean available);

    void stop();

    void destroy();

    boolean isRunning();
}
