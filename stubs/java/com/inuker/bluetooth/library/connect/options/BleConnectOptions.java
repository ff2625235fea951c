// Stand-in for BluetoothKit (com.inuker.bluetooth:library), which no registry serves: connect options.
package com.inuker.bluetooth.library.connect.options;

public class BleConnectOptions {
    public final int connectTimeout, serviceDiscoverTimeout;

    BleConnectOptions(Builder b) {
        connectTimeout = b.connectTimeout;
        serviceDiscoverTimeout = b.serviceDiscoverTimeout;
    }

    /** Retries are taken and not made: a connect is tried once. */
    public static class Builder {
        int connectTimeout = 30000, serviceDiscoverTimeout = 30000;

        public Builder setConnectRetry(int v) { return this; }
        public Builder setConnectTimeout(int v) { connectTimeout = v; return this; }
        public Builder setServiceDiscoverRetry(int v) { return this; }
        public Builder setServiceDiscoverTimeout(int v) { serviceDiscoverTimeout = v; return this; }
        public BleConnectOptions build() { return new BleConnectOptions(this); }
    }
}
