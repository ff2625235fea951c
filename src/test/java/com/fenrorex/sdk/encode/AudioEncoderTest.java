package com.fenrorex.sdk.encode;

import android.content.Context;
import android.os.Looper;

import com.solveria.fskstaff.AppRun;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import fenrorex.AudioEncoder2;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** PCM file conversion as RecordUtils.wavToAmrFile calls it (encode way 3, AMR-WB). */
@RunWith(RobolectricTestRunner.class)
public class AudioEncoderTest {
    @Rule public TemporaryFolder dir = new TemporaryFolder();
    private final List<String> got = new ArrayList<>();
    private final Context context = RuntimeEnvironment.getApplication();

    private AudioEncoder.ICallback callback() {
        return new AudioEncoder.ICallback() {
            @Override public void onError(int error) { got.add("error " + error); }
            @Override public void onResult(String filePath) { got.add(filePath); }
        };
    }

    private File pcm(int bytes) throws Exception {
        ShadowStatFs.registerStats(dir.getRoot(), 100000, 100000, 100000);
        File in = dir.newFile("in.pcm");
        byte[] data = new byte[bytes];
        for (int i = 0; i < bytes; i++) data[i] = (byte) (i * 7);
        Files.write(in.toPath(), data);
        return in;
    }

    @Test
    public void pcmBecomesAmrWbAndTheResultIsReportedOnce() throws Exception {
        AppRun.prepare(); // the start's host: the phone's AMR-WB codec
        File in = pcm(64000); // two seconds
        String out = new File(dir.getRoot(), "out.amr").getPath();
        // MediaCodec hands its output over on the main looper, so the file is encoded on a worker
        Thread worker = new Thread(() -> AudioEncoder.INSTANCE.encodeFile(context, in.getPath(), out, 3, callback()));
        worker.start();
        for (int i = 0; i < 400 && worker.isAlive(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            worker.join(10);
        }
        byte[] head = new byte[9];
        System.arraycopy(Files.readAllBytes(new File(out).toPath()), 0, head, 0, 9);
        assertArrayEquals("#!AMR-WB\n".getBytes("US-ASCII"), head);
        assertEquals(List.of(out), got);
    }

    @Test
    public void wavHeaderCountsTheDataWithoutItself() throws Exception {
        File in = pcm(10000);
        String out = new File(dir.getRoot(), "out.wav").getPath();
        AudioEncoder.INSTANCE.encodeFile(context, in.getPath(), out, 1, callback());
        ByteBuffer wav = ByteBuffer.wrap(Files.readAllBytes(new File(out).toPath())).order(ByteOrder.LITTLE_ENDIAN);
        assertEquals(44 + 10000, wav.capacity());
        assertEquals(wav.capacity() - 8, wav.getInt(4));
        assertEquals(10000, wav.getInt(40));
        assertEquals(List.of(out), got);
    }

    @Test
    public void aFullSegmentContinuesBesideTheFirst() throws Exception {
        File folder = dir.newFolder("com.solveria.fskstaff");
        ShadowStatFs.registerStats(folder, 100000, 100000, 100000);
        AudioEncoder2 wav = AudioEncoder2.Factory.create(context, AudioEncoder2.FORMAT_PCM).setOutputPath(folder + "/out.wav");
        Field limit = AudioEncoder2.class.getDeclaredField("segmentSizeLimit");
        limit.setAccessible(true);
        limit.set(wav, 100L); // instead of 1 GiB
        assertEquals(0, wav.openFile());
        wav.encodeIfRecording(new byte[200]);
        wav.closeWriter();
        assertTrue(new File(folder, "out_1.wav").exists());
    }

    @Test
    public void missingInputGives2006() {
        ShadowStatFs.registerStats(dir.getRoot(), 100000, 100000, 100000);
        AudioEncoder.INSTANCE.encodeFile(context, new File(dir.getRoot(), "none.pcm").getPath(),
                new File(dir.getRoot(), "out.amr").getPath(), 3, callback());
        assertEquals(List.of("error 2006"), got);
    }
}
