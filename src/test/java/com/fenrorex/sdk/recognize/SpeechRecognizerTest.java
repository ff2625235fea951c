package com.fenrorex.sdk.recognize;

import android.content.Context;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import backend.BackendServer;
import fenrorex.DeviceAuth;
import fenrorex.HostResolver;

import static org.junit.Assert.assertEquals;

/** Recognition from the microphone as the check-out screen's speech popup starts it. */
@RunWith(RobolectricTestRunner.class)
public class SpeechRecognizerTest {
    private BackendServer server;
    private final BlockingQueue<Integer> errors = new LinkedBlockingQueue<>();
    private SpeechRecognizer recognizer;

    @Before
    public void start() throws Exception {
        com.fenrorex.sdk.LicenceState.reset();
        server = BackendServer.start(0);
        System.setProperty(HostResolver.LICENCE_URL_PROPERTY, server.baseUrl() + "webapi/");
        Context context = RuntimeEnvironment.getApplication();
        recognizer = new SpeechRecognizer(context);
        recognizer.setCallback(new IASRCallback() {
            @Override public void onResult(ASRResponse response) { }
            @Override public void onError(int code) { errors.add(code); }
            @Override public void onVolume(int volume) { }
            @Override public void onInterimResult(InterimResult result) { }
        });
    }

    @After
    public void stop() {
        recognizer.destroy();
        System.clearProperty(HostResolver.LICENCE_URL_PROPERTY);
        server.stop();
    }

    @Test
    public void recognitionEndsInTheLicenceRefusal() throws Exception {
        // the app's keys, as Fenrorex.init hands them to the check at start
        DeviceAuth.Factory.obtain(RuntimeEnvironment.getApplication()).startVerify("YOUR_ACCESS_KEY", "YOUR_SECRET_KEY", null);
        recognizer.startRecognizer(new ASRRequest(0, 0, false, false));
        // the licence server's refusal code
        assertEquals(Integer.valueOf(4003), errors.poll(20, TimeUnit.SECONDS));
    }

    @Test
    public void badLanguageIdGives5012() throws Exception {
        recognizer.startRecognizer(new ASRRequest(7, 0, false, false));
        assertEquals(Integer.valueOf(5012), errors.poll(1, TimeUnit.SECONDS));
    }
}
