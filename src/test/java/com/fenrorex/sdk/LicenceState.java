package com.fenrorex.sdk;

import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicBoolean;

import fenrorex.DeviceAuth;

/**
 * The SDK keeps its licence check in process-wide singletons. A check that an earlier test class
 * left running (its application already torn down) would answer for the next test, so a licence
 * test starts from a fresh check.
 */
public final class LicenceState {
    public static void reset() throws Exception {
        Field instance = DeviceAuth.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        Field initializing = Fenrorex.class.getDeclaredField("isInitializing");
        initializing.setAccessible(true);
        ((AtomicBoolean) initializing.get(Fenrorex.INSTANCE)).set(false);
    }
}
