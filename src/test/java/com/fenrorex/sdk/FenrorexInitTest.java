package com.fenrorex.sdk;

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
import fenrorex.HostResolver;
import fenrorex.LanguageRepository;
import fenrorex.OcrConfigStore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** The SDK start: the licence check against the refusing licence server, and the config stores. */
@RunWith(RobolectricTestRunner.class)
public class FenrorexInitTest {
    private BackendServer server;

    @Before
    public void start() throws Exception {
        LicenceState.reset();
        server = BackendServer.start(0);
        System.setProperty(HostResolver.LICENCE_URL_PROPERTY, server.baseUrl() + "webapi/");
    }

    @After
    public void stop() {
        System.clearProperty(HostResolver.LICENCE_URL_PROPERTY);
        server.stop();
    }

    @Test
    public void initIsRefusedAndASecondCallWhileRunningIsToldSo() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // as RecordUtils.initAuth calls it
        Config config = new Config();
        config.setAccessKey("YOUR_ACCESS_KEY");
        config.setSecretKey("YOUR_SECRET_KEY");
        BlockingQueue<Integer> first = new LinkedBlockingQueue<>();
        BlockingQueue<Integer> second = new LinkedBlockingQueue<>();

        Fenrorex.INSTANCE.init(context, config, first::add);
        Fenrorex.INSTANCE.init(context, config, second::add);

        assertEquals(Integer.valueOf(Fenrorex.AUTH_RUNNING), second.poll(5, TimeUnit.SECONDS));
        assertEquals(Integer.valueOf(Fenrorex.AUTH_FAILURE), first.poll(20, TimeUnit.SECONDS));
        assertEquals(false, Fenrorex.INSTANCE.isVerifyOk());
    }

    @Test
    public void configStoresReadTheirAssets() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals(4, LanguageRepository.getLanguages(context).size());
        assertEquals("Chinese", LanguageRepository.INSTANCE.getLanguage(context, 0).name);
        assertEquals("粤语", LanguageRepository.getFlag(context, 2).subname_zh);
        assertEquals("cantonese", LanguageRepository.getRecognizeIsoByContext(context, 2).language);
        assertNotNull(OcrConfigStore.Provider.obtain(context).refreshCache().get(1));
        assertEquals(17, LanguageRepository.getTranslatePairs(context).get(0).engine);
    }
}
