// Stand-in for BluetoothKit (com.inuker.bluetooth:library), which no registry serves: the BLE client the
// SDK calls (connect, status listeners, LE search, write, notify, unnotify), done over Android's
// BluetoothAdapter, BluetoothLeScanner and BluetoothGatt. Results arrive on the main thread.
package com.inuker.bluetooth.library;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.inuker.bluetooth.library.connect.options.BleConnectOptions;
import com.inuker.bluetooth.library.connect.response.BleConnectResponse;
import com.inuker.bluetooth.library.connect.response.BleConnectStatusListener;
import com.inuker.bluetooth.library.connect.response.BleNotifyResponse;
import com.inuker.bluetooth.library.connect.response.BleResponse;
import com.inuker.bluetooth.library.search.SearchRequest;
import com.inuker.bluetooth.library.search.SearchResponse;
import com.inuker.bluetooth.library.search.SearchResult;

import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

@SuppressLint("MissingPermission")
public class BluetoothClient {
    public static final int REQUEST_SUCCESS = 0, REQUEST_FAILED = -1, REQUEST_TIMEDOUT = -7;
    public static final int STATUS_CONNECTED = 0x10, STATUS_DISCONNECTED = 0x20;
    private static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Map<String, Connection> connections = new ConcurrentHashMap<>();
    private final Map<String, List<BleConnectStatusListener>> statusListeners = new ConcurrentHashMap<>();
    private ScanCallback scanCallback;
    private SearchResponse searchResponse;
    private Runnable searchEnd;

    public BluetoothClient(Context context) {
        this.context = context.getApplicationContext();
        standin.pen.RecorderPen.powerOn(this.context);
    }

    private BluetoothAdapter adapter() {
        return BluetoothAdapter.getDefaultAdapter();
    }

    public void registerConnectStatusListener(String mac, BleConnectStatusListener listener) {
        List<BleConnectStatusListener> list = statusListeners.get(mac);
        if (list == null) {
            list = new CopyOnWriteArrayList<>();
            statusListeners.put(mac, list);
        }
        if (!list.contains(listener)) list.add(listener);
    }

    public void unregisterConnectStatusListener(String mac, BleConnectStatusListener listener) {
        List<BleConnectStatusListener> list = statusListeners.get(mac);
        if (list != null) list.remove(listener);
    }

    private void status(String mac, int status) {
        List<BleConnectStatusListener> list = statusListeners.get(mac);
        if (list != null) for (BleConnectStatusListener l : list) l.onConnectStatusChanged(mac, status);
    }

    public void connect(String mac, BleConnectOptions options, BleConnectResponse response) {
        Connection old = connections.remove(mac);
        if (old != null) old.gatt.close();
        BluetoothAdapter adapter = adapter();
        if (adapter == null || mac == null || !BluetoothAdapter.checkBluetoothAddress(mac)) {
            main.post(() -> response.onResponse(REQUEST_FAILED, null));
            return;
        }
        Connection c = new Connection(mac, response);
        connections.put(mac, c);
        BluetoothDevice device = adapter.getRemoteDevice(mac);
        c.gatt = device.connectGatt(context, false, c, BluetoothDevice.TRANSPORT_LE);
        main.postDelayed(() -> c.finishConnect(REQUEST_TIMEDOUT), options.connectTimeout + (long) options.serviceDiscoverTimeout);
    }

    public void disconnect(String mac) {
        Connection c = connections.get(mac);
        if (c != null) c.gatt.disconnect();
    }

    public void search(SearchRequest request, SearchResponse response) {
        stopScan();
        standin.pen.RecorderPen.powerOn(context);
        BluetoothLeScanner scanner = adapter() == null ? null : adapter().getBluetoothLeScanner();
        searchResponse = response;
        main.post(response::onSearchStarted);
        if (scanner != null) {
            scanCallback = new ScanCallback() {
                @Override
                public void onScanResult(int callbackType, ScanResult result) {
                    SearchResult found = new SearchResult(result.getDevice());
                    main.post(() -> response.onDeviceFounded(found));
                }
            };
            scanner.startScan(scanCallback);
        }
        searchEnd = () -> {
            stopScan();
            searchResponse = null;
            response.onSearchStopped();
        };
        main.postDelayed(searchEnd, (long) request.duration * Math.max(1, request.times));
    }

    public void stopSearch() {
        SearchResponse response = searchResponse;
        stopScan();
        searchResponse = null;
        if (response != null) main.post(response::onSearchCanceled);
    }

    private void stopScan() {
        if (searchEnd != null) main.removeCallbacks(searchEnd);
        searchEnd = null;
        BluetoothLeScanner scanner = adapter() == null ? null : adapter().getBluetoothLeScanner();
        if (scanCallback != null && scanner != null) scanner.stopScan(scanCallback);
        scanCallback = null;
    }

    public void write(String mac, UUID service, UUID character, byte[] value, BleResponse response) {
        Connection c = connections.get(mac);
        BluetoothGattCharacteristic ch = c == null ? null : c.characteristic(service, character);
        if (ch == null) {
            reply(response, REQUEST_FAILED);
            return;
        }
        synchronized (c) {
            c.writeResponse = response;
            ch.setValue(value);
            if (!c.gatt.writeCharacteristic(ch)) {
                c.writeResponse = null;
                reply(response, REQUEST_FAILED);
            }
        }
    }

    public void notify(String mac, UUID service, UUID character, BleNotifyResponse response) {
        Connection c = connections.get(mac);
        BluetoothGattCharacteristic ch = c == null ? null : c.characteristic(service, character);
        if (ch == null || !c.gatt.setCharacteristicNotification(ch, true)) {
            reply(response, REQUEST_FAILED);
            return;
        }
        c.notifies.put(character, response);
        reply(response, writeConfig(c, ch, BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE) ? REQUEST_SUCCESS : REQUEST_FAILED);
    }

    public void unnotify(String mac, UUID service, UUID character, BleResponse response) {
        Connection c = connections.get(mac);
        BluetoothGattCharacteristic ch = c == null ? null : c.characteristic(service, character);
        if (ch == null) {
            reply(response, REQUEST_FAILED);
            return;
        }
        c.notifies.remove(character);
        c.gatt.setCharacteristicNotification(ch, false);
        reply(response, writeConfig(c, ch, BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE) ? REQUEST_SUCCESS : REQUEST_FAILED);
    }

    private boolean writeConfig(Connection c, BluetoothGattCharacteristic ch, byte[] config) {
        BluetoothGattDescriptor d = ch.getDescriptor(CLIENT_CONFIG);
        if (d == null) return false;
        d.setValue(config);
        return c.gatt.writeDescriptor(d);
    }

    private void reply(BleResponse response, int code) {
        if (response != null) main.post(() -> response.onResponse(code));
    }

    private class Connection extends BluetoothGattCallback {
        final String mac;
        BleConnectResponse connectResponse;
        BluetoothGatt gatt;
        BleResponse writeResponse;
        final Map<UUID, BleNotifyResponse> notifies = new ConcurrentHashMap<>();

        Connection(String mac, BleConnectResponse response) {
            this.mac = mac;
            this.connectResponse = response;
        }

        BluetoothGattCharacteristic characteristic(UUID service, UUID character) {
            BluetoothGattService s = gatt == null ? null : gatt.getService(service);
            return s == null ? null : s.getCharacteristic(character);
        }

        void finishConnect(int code) {
            BleConnectResponse r = connectResponse;
            connectResponse = null;
            if (r == null) return;
            if (code != REQUEST_SUCCESS) {
                connections.remove(mac, this);
                gatt.close();
            }
            r.onResponse(code, null);
            if (code == REQUEST_SUCCESS) status(mac, STATUS_CONNECTED);
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            if (newState == BluetoothProfile.STATE_CONNECTED && status == BluetoothGatt.GATT_SUCCESS) {
                g.discoverServices();
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                main.post(() -> {
                    if (connectResponse != null) {
                        finishConnect(REQUEST_FAILED);
                    } else if (connections.remove(mac, this)) {
                        gatt.close();
                        status(mac, STATUS_DISCONNECTED);
                    }
                });
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            main.post(() -> finishConnect(status == BluetoothGatt.GATT_SUCCESS ? REQUEST_SUCCESS : REQUEST_FAILED));
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic ch, int status) {
            BleResponse r;
            synchronized (this) {
                r = writeResponse;
                writeResponse = null;
            }
            reply(r, status == BluetoothGatt.GATT_SUCCESS ? REQUEST_SUCCESS : REQUEST_FAILED);
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic ch, byte[] value) {
            BleNotifyResponse r = notifies.get(ch.getUuid());
            if (r != null) main.post(() -> r.onNotify(ch.getService().getUuid(), ch.getUuid(), value));
        }
    }
}
