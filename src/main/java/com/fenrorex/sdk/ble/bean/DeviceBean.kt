/*
 * Mutable holder pairing a device name with its MAC address, both nullable.
 */
package com.fenrorex.sdk.ble.bean

class DeviceBean(var name: String?, var mac: String?)
