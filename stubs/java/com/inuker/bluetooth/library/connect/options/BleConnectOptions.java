// Stand-in for BluetoothKit (com.inuker.bluetooth:library), which no registry serves: connect options.
package com.inuker.bluetooth.library.connect.options;

public class BleConnectOptions {
    public final int connectRetry, connectTimeout, serviceDiscoverRetry, serviceDiscoverTimeout;

    BleConnectOptions(Builder b) {
        connectRetry = b.connectRetry;
        connectTimeout = b.connectTimeout;
        serviceDiscoverRetry = b.serviceDiscoverRetry;
        serviceDiscoverTimeout = b.serviceDiscoverTimeout;
    }

    public static class Builder {
        int connectRetry, connectTimeout = 30000, serviceDiscoverRetry, serviceDiscoverTimeout = 30000;

        public Builder setConnectRetry(int v) { connectRetry = v; return this; }
        public Builder setConnectTimeout(int v) { connectTimeout = v; return this; }
        public Builder setServiceDiscoverRetry(int v) { serviceDiscoverRetry = v; return this; }
        public Builder setServiceDiscoverTimeout(int v) { serviceDiscoverTimeout = v; return this; }
        public BleConnectOptions build() { return new BleConnectOptions(this); }
    }
}
