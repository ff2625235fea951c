// Stand-in for a device: a USB flash drive with a FAT32 file system holding a REC folder of
// recorder WAV files. It answers the USB mass-storage bulk-only transport (CBW, data, CSW) with
// the SCSI commands libaums sends (INQUIRY, TEST UNIT READY, REQUEST SENSE, READ CAPACITY(10),
// READ(10), WRITE(10)) over an in-memory disk: an MBR and one FAT32 partition. Under Robolectric
// a shadow of UsbDeviceConnection hands its bulk transfers to insert()'s stick (see the test
// sources), and ShadowUsbManager lists device().
package usbstick;

import android.hardware.usb.IUsbSerialReader;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public class UsbStick {

    private static final int SECTOR = 512;
    private static final int TOTAL_SECTORS = 8192;
    private static final int PART_START = 64;
    private static final int RESERVED = 32;
    private static final int SECTORS_PER_FAT = 64;
    private static final int REC_CLUSTERS = 4;

    private static volatile UsbStick current;

    private final byte[] disk = new byte[TOTAL_SECTORS * SECTOR];
    private final UsbDevice device;
    private byte[] inData;
    private int inPos;
    private byte[] csw;
    private int writeLeft;
    private int writePos;
    private int tag;

    /** A stick whose REC folder holds the given files (long names, e.g. "20210508093400.wav"). */
    public UsbStick(Map<String, byte[]> recFiles) {
        format(recFiles);
        UsbInterface usbInterface = new UsbInterface(0, 0, "mass storage",
                UsbConstants.USB_CLASS_MASS_STORAGE, 6, 80);
        usbInterface.setEndpoints(new UsbEndpoint[]{
                new UsbEndpoint(0x81, UsbConstants.USB_ENDPOINT_XFER_BULK, 512, 0),
                new UsbEndpoint(0x02, UsbConstants.USB_ENDPOINT_XFER_BULK, 512, 0)});
        UsbConfiguration configuration = new UsbConfiguration(1, "stick", 0x80, 50);
        configuration.setInterfaces(new UsbInterface[]{usbInterface});
        device = new UsbDevice.Builder("/dev/bus/usb/001/002", 0x0781, 0x5567, 0, 0, 0,
                "Stand-in", "USB stick", "1.0", new UsbConfiguration[]{configuration},
                "0001", false, false, false, false, false).build(new IUsbSerialReader.Default());
    }

    /** Makes this the stick that bulk transfers reach. */
    public static void insert(UsbStick stick) {
        current = stick;
    }

    public static UsbStick current() {
        return current;
    }

    public UsbDevice device() {
        return device;
    }

    /** One bulk transfer; the endpoint's direction tells a host write (OUT) from a read (IN). */
    public synchronized int bulkTransfer(UsbEndpoint endpoint, byte[] buffer, int offset, int length) {
        if (endpoint.getDirection() == UsbConstants.USB_DIR_OUT) {
            if (writeLeft > 0) {
                int n = Math.min(length, writeLeft);
                System.arraycopy(buffer, offset, disk, writePos, n);
                writePos += n;
                writeLeft -= n;
                if (writeLeft == 0) {
                    csw = status(0);
                }
                return n;
            }
            command(ByteBuffer.wrap(buffer, offset, length).slice().order(ByteOrder.LITTLE_ENDIAN));
            return length;
        }
        if (inData != null) {
            int n = Math.min(length, inData.length - inPos);
            System.arraycopy(inData, inPos, buffer, offset, n);
            inPos += n;
            if (inPos == inData.length) {
                inData = null;
                csw = status(0);
            }
            return n;
        }
        if (csw != null) {
            int n = csw.length;
            System.arraycopy(csw, 0, buffer, offset, n);
            csw = null;
            return n;
        }
        return -1;
    }

    private void command(ByteBuffer cbw) {
        if (cbw.getInt(0) != 0x43425355) {
            return;
        }
        tag = cbw.getInt(4);
        int op = cbw.get(15) & 0xff;
        ByteBuffer cb = ByteBuffer.wrap(new byte[16]);
        for (int i = 0; i < 16; i++) {
            cb.put(i, cbw.get(15 + i));
        }
        switch (op) {
            case 0x12: // INQUIRY
                byte[] inquiry = new byte[36];
                inquiry[1] = (byte) 0x80;
                inquiry[2] = 2;
                inquiry[4] = 31;
                System.arraycopy("STANDIN USB STICK       1.0 ".getBytes(StandardCharsets.US_ASCII), 0, inquiry, 8, 28);
                data(inquiry);
                break;
            case 0x03: // REQUEST SENSE
                byte[] sense = new byte[18];
                sense[0] = 0x70;
                sense[7] = 10;
                data(sense);
                break;
            case 0x25: // READ CAPACITY(10)
                data(ByteBuffer.allocate(8).putInt(TOTAL_SECTORS - 1).putInt(SECTOR).array());
                break;
            case 0x28: { // READ(10)
                int lba = cb.getInt(2);
                int count = cb.getShort(7) & 0xffff;
                byte[] out = new byte[count * SECTOR];
                System.arraycopy(disk, lba * SECTOR, out, 0, out.length);
                data(out);
                break;
            }
            case 0x2A: // WRITE(10)
                writePos = cb.getInt(2) * SECTOR;
                writeLeft = (cb.getShort(7) & 0xffff) * SECTOR;
                if (writeLeft == 0) {
                    csw = status(0);
                }
                break;
            case 0x00: // TEST UNIT READY
                csw = status(0);
                break;
            default:
                csw = status(1);
        }
    }

    private void data(byte[] bytes) {
        inData = bytes;
        inPos = 0;
        if (bytes.length == 0) {
            inData = null;
            csw = status(0);
        }
    }

    private byte[] status(int status) {
        return ByteBuffer.allocate(13).order(ByteOrder.LITTLE_ENDIAN)
                .putInt(0x53425355).putInt(tag).putInt(0).put((byte) status).array();
    }

    // ---- the disk: MBR, then one FAT32 partition with 1 sector per cluster ----

    private ByteBuffer sector(int partitionSector) {
        return ByteBuffer.wrap(disk, (PART_START + partitionSector) * SECTOR, SECTOR).slice()
                .order(ByteOrder.LITTLE_ENDIAN);
    }

    private int clusterSector(int cluster) {
        return RESERVED + 2 * SECTORS_PER_FAT + cluster - 2;
    }

    private void setFat(int cluster, int value) {
        for (int fat = 0; fat < 2; fat++) {
            int at = (PART_START + RESERVED + fat * SECTORS_PER_FAT) * SECTOR + cluster * 4;
            ByteBuffer.wrap(disk, at, 4).order(ByteOrder.LITTLE_ENDIAN).putInt(value);
        }
    }

    private void format(Map<String, byte[]> recFiles) {
        int partSectors = TOTAL_SECTORS - PART_START;
        ByteBuffer mbr = ByteBuffer.wrap(disk, 0, SECTOR).order(ByteOrder.LITTLE_ENDIAN);
        mbr.put(446 + 4, (byte) 0x0C).putInt(446 + 8, PART_START).putInt(446 + 12, partSectors);
        mbr.put(510, (byte) 0x55).put(511, (byte) 0xAA);

        ByteBuffer boot = sector(0);
        boot.put(0, (byte) 0xEB).put(1, (byte) 0x58).put(2, (byte) 0x90);
        boot.position(3);
        boot.put("MSWIN4.1".getBytes(StandardCharsets.US_ASCII));
        boot.putShort(11, (short) SECTOR).put(13, (byte) 1).putShort(14, (short) RESERVED)
                .put(16, (byte) 2).put(21, (byte) 0xF8).putInt(32, partSectors)
                .putInt(36, SECTORS_PER_FAT).putInt(44, 2).putShort(48, (short) 1)
                .put(66, (byte) 0x29).putInt(67, 0x20210508);
        boot.position(71);
        boot.put("REC STICK  FAT32   ".getBytes(StandardCharsets.US_ASCII));
        boot.put(510, (byte) 0x55).put(511, (byte) 0xAA);

        setFat(0, 0x0FFFFFF8);
        setFat(1, 0x0FFFFFFF);
        setFat(2, 0x0FFFFFFF); // root folder
        for (int c = 3; c < 3 + REC_CLUSTERS; c++) { // REC folder
            setFat(c, c + 1 < 3 + REC_CLUSTERS ? c + 1 : 0x0FFFFFFF);
        }
        ByteBuffer root = sector(clusterSector(2));
        dirEntry(root, 0, "REC        ", 0x10, 3, 0);

        int next = 3 + REC_CLUSTERS;
        ByteBuffer rec = ByteBuffer.wrap(disk, (PART_START + clusterSector(3)) * SECTOR,
                REC_CLUSTERS * SECTOR).slice().order(ByteOrder.LITTLE_ENDIAN);
        dirEntry(rec, 0, ".          ", 0x10, 3, 0);
        dirEntry(rec, 1, "..         ", 0x10, 0, 0);
        int slot = 2;
        int n = 0;
        for (Map.Entry<String, byte[]> file : recFiles.entrySet()) {
            byte[] content = file.getValue();
            int clusters = Math.max(1, (content.length + SECTOR - 1) / SECTOR);
            for (int c = next; c < next + clusters; c++) {
                setFat(c, c + 1 < next + clusters ? c + 1 : 0x0FFFFFFF);
            }
            System.arraycopy(content, 0, disk, (PART_START + clusterSector(next)) * SECTOR, content.length);
            String shortName = String.format("FILE%04d", ++n) + "WAV";
            slot = longName(rec, slot, file.getKey(), shortName);
            dirEntry(rec, slot++, shortName, 0x20, content.length == 0 ? 0 : next, content.length);
            next += clusters;
        }
        int clusterCount = partSectors - RESERVED - 2 * SECTORS_PER_FAT;
        ByteBuffer info = sector(1);
        info.putInt(0, 0x41615252).putInt(484, 0x61417272).putInt(488, clusterCount - (next - 2))
                .putInt(492, next).putInt(508, 0xAA550000);
    }

    private static void dirEntry(ByteBuffer dir, int slot, String name11, int attr, int cluster, int size) {
        int at = slot * 32;
        for (int i = 0; i < 11; i++) {
            dir.put(at + i, (byte) name11.charAt(i));
        }
        dir.put(at + 11, (byte) attr).putShort(at + 20, (short) (cluster >>> 16))
                .putShort(at + 26, (short) cluster).putInt(at + 28, size);
    }

    /** Writes the long-name entries of name before its short entry; returns the next slot. */
    private static int longName(ByteBuffer dir, int slot, String name, String shortName) {
        int sum = 0;
        for (int i = 0; i < 11; i++) {
            sum = (((sum & 1) << 7) + (sum >> 1) + shortName.charAt(i)) & 0xff;
        }
        int parts = (name.length() + 12) / 13;
        int[] offsets = {1, 3, 5, 7, 9, 14, 16, 18, 20, 22, 24, 28, 30};
        for (int p = parts; p >= 1; p--) {
            int at = slot++ * 32;
            dir.put(at, (byte) (p == parts ? 0x40 | p : p)).put(at + 11, (byte) 0x0F)
                    .put(at + 13, (byte) sum);
            for (int i = 0; i < 13; i++) {
                int index = (p - 1) * 13 + i;
                char c = index < name.length() ? name.charAt(index) : (index == name.length() ? 0 : (char) 0xFFFF);
                dir.putShort(at + offsets[i], (short) c);
            }
        }
        return slot;
    }
}
