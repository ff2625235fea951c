package com.fenrorex.universal.gson;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * The SDK's shared Gson.
 */
public final class GsonFactory
{
    private static final Gson gson = newGson();

    private GsonFactory() {}

    public static Gson getGson() { return gson; }

    public static Gson newGson() { return new GsonBuilder().disableHtmlEscaping().create(); }
}
