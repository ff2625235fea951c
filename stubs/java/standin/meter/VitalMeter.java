// Stand-in for a Sinocare vital-sign meter (lipid meter, thermometer, pulse oximeter, blood pressure
// meter), a BLE device that is not here. Under Robolectric it sits in range of the phone: it shows in
// LE scans under its name and MAC and accepts GATT connections (one service with one notify
// characteristic). It holds the measurement a run gives it and notifies each new one to the phone
// connected to it and subscribed: "name=value" pairs joined by ";", in UTF-8.
// It is reached only through Android's Bluetooth classes; the Robolectric shadows behind them are
// driven by reflection, as this code is built without Robolectric on its class path.
package standin.meter;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.le.ScanResult;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.UUID;

import static standin.pen.RecorderPen.call;
import static standin.pen.RecorderPen.shadow;

public class VitalMeter {
    private static final UUID SERVICE = UUID.fromString("0000fe10-0000-1000-8000-00805f9b34fb");
    private static final UUID READING = UUID.fromString("0000fe11-0000-1000-8000-00805f9b34fb");
    private static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    private final Handler main = new Handler(Looper.getMainLooper());
    private final String mac;
    private byte[] reading;
    private BluetoothGatt gatt;
    private BluetoothGattCharacteristic characteristic;

    private VitalMeter(String mac) {
        this.mac = mac;
    }

    /** Puts a meter in range of this (Robolectric-hosted) phone, whose Bluetooth is on; it advertises at once. */
    public static VitalMeter powerOn(String name, String mac) throws Exception {
        VitalMeter meter = new VitalMeter(mac);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothDevice device = adapter.getRemoteDevice(mac);
        Object sd = shadow(device);
        call(sd, "setName", String.class, name);
        Class<?> interceptor = Class.forName("org.robolectric.shadows.ShadowBluetoothDevice$BluetoothGattConnectionInterceptor");
        Object proxy = Proxy.newProxyInstance(interceptor.getClassLoader(), new Class<?>[]{interceptor}, (o, m, args) -> {
            if (m.getName().equals("onNewGattConnection")) meter.accept((BluetoothGatt) args[0]);
            return m.getDeclaringClass() == Object.class ? m.invoke(meter, args) : null;
        });
        call(sd, "setGattConnectionInterceptor", interceptor, proxy);
        call(shadow(adapter.getBluetoothLeScanner()), "addScanResult", ScanResult.class,
                new ScanResult(device, null, -60, SystemClock.elapsedRealtimeNanos()));
        return meter;
    }

    private void accept(BluetoothGatt g) throws Exception {
        BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic ch = new BluetoothGattCharacteristic(READING,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        ch.addDescriptor(new BluetoothGattDescriptor(CLIENT_CONFIG,
                BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(ch);
        Object sg = shadow(g);
        call(sg, "addDiscoverableService", BluetoothGattService.class, service);
        call(sg, "allowCharacteristicNotification", BluetoothGattCharacteristic.class, ch);
        gatt = g;
        characteristic = ch;
        main.post(() -> {
            try {
                call(sg, "notifyConnection", String.class, mac);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Takes a measurement, given as names and values in turn (e.g. "temperature", "36.8"), and
     * notifies it to the phone linked to the meter, if it has subscribed.
     */
    public void measure(String... namesAndValues) throws Exception {
        StringBuilder frame = new StringBuilder();
        for (int i = 0; i + 1 < namesAndValues.length; i += 2) {
            frame.append(i == 0 ? "" : ";").append(namesAndValues[i]).append('=').append(namesAndValues[i + 1]);
        }
        reading = frame.toString().getBytes(StandardCharsets.UTF_8);
        BluetoothGatt g = gatt;
        BluetoothGattCharacteristic ch = characteristic;
        if (g == null) return;
        Object sg = shadow(g);
        if (!(Boolean) call(sg, "isConnected", null, null)
                || !Arrays.equals(ch.getDescriptor(CLIENT_CONFIG).getValue(), BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE)) return;
        BluetoothGattCallback phone = (BluetoothGattCallback) call(sg, "getGattCallback", null, null);
        byte[] value = reading;
        main.post(() -> phone.onCharacteristicChanged(g, ch, value));
    }
}
