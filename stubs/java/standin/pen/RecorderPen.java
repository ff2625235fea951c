// Stand-in for the recorder pen ("智能录音笔"), a BLE device that is not here. Under Robolectric it sits
// in range of the phone: it shows in LE scans (name "智能录音笔" + last 4 of its 15-character serial,
// Bluetooth class UNCATEGORIZED), accepts GATT connections (one service: command write, command
// notify, live audio notify, stored-file indicate) and answers the pen's command frames
// (55AA LEN CMD payload -> AA55 LEN CMD payload). Stored recordings are sent in the frames that the
// ASC decoder stand-in reads (mu-law, 80 bytes each; with a 5AA5 head when the name holds "_"), one
// indication per connection event, as a radio link paces them.
// It is reached only through Android's Bluetooth classes; the Robolectric shadows behind them are
// driven by reflection, as this code is built without Robolectric on its class path.
package standin.pen;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.os.SystemClock;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class RecorderPen {
    public static final String MAC = "C0:4E:30:12:01:23";
    public static final String SERIAL = "567182101000123";
    public static final String NAME = "智能录音笔" + SERIAL.substring(SERIAL.length() - 4);
    private static final UUID SERVICE = UUID.fromString("0011200a-2233-4455-6677-889912345678");
    private static final UUID COMMAND_WRITE = UUID.fromString("0011201a-2233-4455-6677-889912345678");
    private static final UUID COMMAND_NOTIFY = UUID.fromString("0011202a-2233-4455-6677-889912345678");
    private static final UUID AUDIO = UUID.fromString("0011203a-2233-4455-6677-889912345678");
    private static final UUID ENCODED_AUDIO = UUID.fromString("0011204a-2233-4455-6677-889912345678");
    private static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    private static final int FRAME = 80;
    private static final long CONNECTION_INTERVAL_NS = 7_500_000;

    private static RecorderPen pen;

    private final BluetoothAdapter adapter;
    private final Handler main = new Handler(Looper.getMainLooper());
    /** Stored recordings: name (14 ASCII characters) to 16 kHz mono PCM. */
    public final Map<String, short[]> files = new LinkedHashMap<>();
    private final int battery = 86, freeMb = 7000, totalMb = 7450;
    private boolean buttonsEnabled = true;
    private long clockOffset;
    private String recording;
    private boolean paused;
    private volatile boolean transferring;
    private BluetoothGatt gatt;
    private BluetoothGattCallback app;
    private final Map<UUID, BluetoothGattCharacteristic> characteristics = new ConcurrentHashMap<>();
    private final Set<UUID> subscribed = ConcurrentHashMap.newKeySet();

    private RecorderPen(BluetoothAdapter adapter) {
        this.adapter = adapter;
        files.put("20261217083000", tone(440, 2));
        files.put("20261217091500", tone(660, 1));
    }

    /**
     * Puts the pen in range of this (Robolectric-hosted) phone and has it advertise again; the same
     * pen while the adapter lasts.
     */
    public static synchronized RecorderPen powerOn(Context context) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null || !hosted()) return null;
        if (pen == null || pen.adapter != adapter) pen = new RecorderPen(adapter);
        try {
            pen.advertise();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return pen;
    }

    private static boolean hosted() {
        try {
            Class.forName("org.robolectric.shadow.api.Shadow");
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    /** The Robolectric shadow of a framework object (also used by the meter stand-in). */
    public static Object shadow(Object o) throws Exception {
        return Class.forName("org.robolectric.shadow.api.Shadow").getMethod("extract", Object.class).invoke(null, o);
    }

    public static Object call(Object target, String name, Class<?> type, Object arg) throws Exception {
        Method m = type == null ? target.getClass().getMethod(name) : target.getClass().getMethod(name, type);
        return type == null ? m.invoke(target) : m.invoke(target, arg);
    }

    private void advertise() throws Exception {
        if (!adapter.isEnabled()) adapter.enable();
        BluetoothDevice device = adapter.getRemoteDevice(MAC);
        Object sd = shadow(device);
        call(sd, "setName", String.class, NAME);
        Parcel p = Parcel.obtain();
        p.writeInt(BluetoothClass.Device.Major.UNCATEGORIZED);
        p.setDataPosition(0);
        call(sd, "setBluetoothClass", BluetoothClass.class, BluetoothClass.CREATOR.createFromParcel(p));
        p.recycle();
        Class<?> interceptor = Class.forName("org.robolectric.shadows.ShadowBluetoothDevice$BluetoothGattConnectionInterceptor");
        Object proxy = Proxy.newProxyInstance(interceptor.getClassLoader(), new Class<?>[]{interceptor}, (o, m, args) -> {
            if (m.getName().equals("onNewGattConnection")) accept((BluetoothGatt) args[0]);
            return m.getDeclaringClass() == Object.class ? m.invoke(this, args) : null;
        });
        call(sd, "setGattConnectionInterceptor", interceptor, proxy);
        BluetoothLeScanner scanner = adapter.getBluetoothLeScanner();
        call(shadow(scanner), "addScanResult", ScanResult.class,
                new ScanResult(device, null, -52, SystemClock.elapsedRealtimeNanos()));
    }

    private void accept(BluetoothGatt g) throws Exception {
        BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        add(service, COMMAND_WRITE, BluetoothGattCharacteristic.PROPERTY_WRITE);
        add(service, COMMAND_NOTIFY, BluetoothGattCharacteristic.PROPERTY_NOTIFY);
        add(service, AUDIO, BluetoothGattCharacteristic.PROPERTY_NOTIFY);
        add(service, ENCODED_AUDIO, BluetoothGattCharacteristic.PROPERTY_INDICATE);
        Object sg = shadow(g);
        call(sg, "addDiscoverableService", BluetoothGattService.class, service);
        for (UUID u : new UUID[]{COMMAND_NOTIFY, AUDIO, ENCODED_AUDIO}) {
            call(sg, "allowCharacteristicNotification", BluetoothGattCharacteristic.class, characteristics.get(u));
        }
        gatt = g;
        app = (BluetoothGattCallback) call(sg, "getGattCallback", null, null);
        subscribed.clear();
        call(sg, "setGattCallback", BluetoothGattCallback.class, new Link(app));
        main.post(() -> {
            try {
                call(sg, "notifyConnection", String.class, MAC);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    private void add(BluetoothGattService service, UUID uuid, int property) {
        int permission = BluetoothGattCharacteristic.PERMISSION_READ | BluetoothGattCharacteristic.PERMISSION_WRITE;
        BluetoothGattCharacteristic ch = new BluetoothGattCharacteristic(uuid, property, permission);
        if (property != BluetoothGattCharacteristic.PROPERTY_WRITE) {
            ch.addDescriptor(new BluetoothGattDescriptor(CLIENT_CONFIG, permission));
        }
        service.addCharacteristic(ch);
        characteristics.put(uuid, ch);
    }

    /** The phone's side of the link passes through here: the pen sees its writes and subscriptions. */
    private class Link extends BluetoothGattCallback {
        private final BluetoothGattCallback app;

        Link(BluetoothGattCallback app) {
            this.app = app;
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            if (newState == 0) transferring = false;
            app.onConnectionStateChange(g, status, newState);
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            app.onServicesDiscovered(g, status);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor d, int status) {
            UUID ch = d.getCharacteristic().getUuid();
            if (Arrays.equals(d.getValue(), BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE)) {
                subscribed.remove(ch);
            } else {
                subscribed.add(ch);
            }
            app.onDescriptorWrite(g, d, status);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic ch, int status) {
            byte[] value = ch.getValue();
            app.onCharacteristicWrite(g, ch, status);
            if (COMMAND_WRITE.equals(ch.getUuid()) && value != null) command(hex(value));
        }

        @Override
        public void onMtuChanged(BluetoothGatt g, int mtu, int status) {
            app.onMtuChanged(g, mtu, status);
        }
    }

    /** Sends a notification; the latch opens once the phone has taken it. */
    private CountDownLatch send(UUID uuid, byte[] value) {
        BluetoothGattCharacteristic ch = characteristics.get(uuid);
        BluetoothGatt g = gatt;
        BluetoothGattCallback cb = app;
        CountDownLatch taken = new CountDownLatch(1);
        main.post(() -> {
            try {
                if (subscribed.contains(uuid)) cb.onCharacteristicChanged(g, ch, value);
            } finally {
                taken.countDown();
            }
        });
        return taken;
    }

    private void reply(String cmd, String payloadHex) {
        int len = 1 + payloadHex.length() / 2;
        send(COMMAND_NOTIFY, bytes("AA55" + String.format("%02X", len) + cmd + payloadHex));
    }

    private synchronized void command(String frame) {
        if (!frame.startsWith("55AA") || frame.length() < 8) return;
        String cmd = frame.substring(6, 8);
        String payload = frame.substring(8);
        switch (cmd) {
            case "01": reply("01", ascii(SERIAL)); break;
            case "02": syncTime(fromAscii(payload)); reply("02", ""); break;
            case "03":
                recording = clock();
                paused = false;
                reply("03", ascii(recording));
                break;
            case "04":
                if (recording == null) break;
                files.put(recording, tone(520, 1));
                reply("04", ascii(recording) + int4(files.get(recording).length * 2));
                recording = null;
                break;
            case "05":
                for (Map.Entry<String, short[]> f : files.entrySet()) {
                    reply("05", ascii(f.getKey()) + int4(f.getValue().length * 2));
                }
                reply("06", "");
                break;
            case "07": transfer(fromAscii(payload.substring(0, 28)), littleEndian(payload.substring(28))); break;
            case "08": transferring = false; reply("08", ""); break;
            case "0A":
                reply(files.remove(fromAscii(payload)) != null ? "0A" : "FC", "");
                break;
            case "0B":
                reply("0C", String.format("%04X", freeMb));
                reply("0D", String.format("%04X", totalMb));
                break;
            case "0E": reply("0E", String.format("%02X", battery)); break;
            case "0F":
                if (recording == null) reply("0F", "02");
                else if (paused) reply("0F", "01");
                else reply("0F", "01" + ascii(recording));
                break;
            case "10":
                if (recording != null) paused = !paused;
                reply("10", "");
                break;
            case "11": reply("11", ""); break;
            case "12": reply("12", ascii("2.0.0")); break;
            case "19": buttonsEnabled = payload.endsWith("1"); reply("19", ""); break;
            case "1A": reply("1A", buttonsEnabled ? "01" : "00"); break;
            default: break;
        }
    }

    private void transfer(String name, int offset) {
        short[] pcm = files.get(name);
        if (pcm == null) {
            reply("FD", "");
            return;
        }
        byte[] data = encode(pcm, name.contains("_"));
        reply("07", ascii(name) + int4(data.length));
        transferring = true;
        new Thread(() -> {
            for (int i = Math.max(0, offset); i < data.length && transferring; i += FRAME) {
                long sent = System.nanoTime();
                CountDownLatch taken = send(ENCODED_AUDIO, Arrays.copyOfRange(data, i, Math.min(data.length, i + FRAME)));
                try {
                    // an indication: the next frame goes once the phone has confirmed this one, and
                    // no sooner than the next connection event (7.5 ms apart on the fastest link)
                    while (transferring && !taken.await(100, TimeUnit.MILLISECONDS)) { }
                    TimeUnit.NANOSECONDS.sleep(sent + CONNECTION_INTERVAL_NS - System.nanoTime());
                } catch (InterruptedException e) {
                    return;
                }
            }
            if (transferring) reply("09", "");
            transferring = false;
        }, "pen-transfer").start();
    }

    private void syncTime(String time) {
        try {
            clockOffset = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).parse(time).getTime() - System.currentTimeMillis();
        } catch (Exception ignored) {
        }
    }

    private String clock() {
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date(System.currentTimeMillis() + clockOffset));
    }

    /** One second per unit of 16 kHz mono PCM: a sine tone. */
    private static short[] tone(int hz, int seconds) {
        short[] pcm = new short[16000 * seconds];
        for (int i = 0; i < pcm.length; i++) pcm[i] = (short) (8000 * Math.sin(2 * Math.PI * hz * i / 16000));
        return pcm;
    }

    /** PCM to the pen's frames: mu-law bytes in frames of 80, each after a 5AA5 head when framed. */
    static byte[] encode(short[] pcm, boolean framed) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < pcm.length; i += FRAME) {
            if (framed) {
                out.write(0x5A);
                out.write(0xA5);
            }
            for (int j = i; j < i + FRAME; j++) out.write(j < pcm.length ? ulaw(pcm[j]) : 0xFF);
        }
        return out.toByteArray();
    }

    static int ulaw(short s) {
        int v = s;
        int sign = v < 0 ? 0x80 : 0;
        if (v < 0) v = -v;
        if (v > 32635) v = 32635;
        v += 0x84;
        int exp = 7;
        for (int mask = 0x4000; (v & mask) == 0 && exp > 0; exp--, mask >>= 1) { }
        int mant = (v >> (exp + 3)) & 0x0F;
        return ~(sign | (exp << 4) | mant) & 0xFF;
    }

    private static String hex(byte[] b) {
        StringBuilder s = new StringBuilder();
        for (byte x : b) s.append(String.format("%02X", x & 0xFF));
        return s.toString();
    }

    private static byte[] bytes(String hex) {
        byte[] b = new byte[hex.length() / 2];
        for (int i = 0; i < b.length; i++) b[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        return b;
    }

    private static String ascii(String s) {
        return hex(s.getBytes(StandardCharsets.US_ASCII));
    }

    private static String fromAscii(String hex) {
        return new String(bytes(hex), StandardCharsets.US_ASCII);
    }

    private static String int4(int v) {
        return String.format("%08X", v);
    }

    /** A 4-byte offset written low byte first. */
    private static int littleEndian(String hex) {
        byte[] b = bytes(hex);
        int v = 0;
        for (int i = b.length - 1; i >= 0; i--) v = (v << 8) | (b[i] & 0xFF);
        return v;
    }
}
