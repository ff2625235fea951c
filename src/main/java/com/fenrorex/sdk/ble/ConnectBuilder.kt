/*
 * Holds mutable connection settings (connect retries and timeout, service-discovery retries and
 * timeout), each with a default value and a getter and setter pair.
 */
package com.fenrorex.sdk.ble

class ConnectBuilder {

    private var mRetryTimes = 3

    fun getConnectRetry() = mRetryTimes

    /**
     * Only this setter returns the builder for chaining; the other three return Unit, so a chain
     * must end at them.
     */
    fun setConnectRetry(retryTimes: Int) = apply { mRetryTimes = retryTimes }

    private var mConnectTimeout = 8000

    fun getConnectTimeout() = mConnectTimeout

    fun setConnectTimeout(timeout: Int) {
        mConnectTimeout = timeout
    }

    private var mServiceDiscoverRetry = 3

    fun getServiceDiscoverRetry() = mServiceDiscoverRetry

    fun setServiceDiscoverRetry(retry: Int) {
        mServiceDiscoverRetry = retry
    }

    private var mServiceDiscoverTimeout = 10000

    fun getServiceDiscoverTimeout() = mServiceDiscoverTimeout

    fun setServiceDiscoverTimeout(timeout: Int) {
        mServiceDiscoverTimeout = timeout
    }
}
