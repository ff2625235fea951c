package com.solveria.fskbaselibrary.enviroment;

import android.content.Context;
import android.content.SharedPreferences;

import com.solveria.fskbaselibrary.base.FSKBaseApplication;

/**
 * The server environment the app talks to. Its base URL is a setting (SharedPreferences
 * "enviroment", key "baseHostUrl", changed in DebugActivity) and points at this machine by default.
 * HttpMethods reads it once, so a change takes effect after a restart.
 */
public class EnviromentManager {
    public static final String PREFERENCES = "enviroment";
    public static final String KEY_BASE_HOST_URL = "baseHostUrl";
    public static final String DEFAULT_BASE_HOST_URL = "http://127.0.0.1:8080/";
    private static EnviromentManager instance;

    public static synchronized EnviromentManager Instance() {
        if (instance == null) {
            instance = new EnviromentManager();
        }
        return instance;
    }

    /**
     * The current environment, read from the setting on each call.
     */
    public Enviroment getEnviroment() {
        return new Enviroment(preferences().getString(KEY_BASE_HOST_URL, DEFAULT_BASE_HOST_URL));
    }

    /**
     * Stores a new base URL, with the "/" that relative request paths need at its end.
     */
    public void setBaseHostUrl(String url) {
        String value = url.trim();
        if (!value.endsWith("/")) {
            value = value + "/";
        }
        preferences().edit().putString(KEY_BASE_HOST_URL, value).commit();
    }

    private SharedPreferences preferences() {
        return FSKBaseApplication.getInstance().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    public static class Enviroment {
        public final String baseHostUrl;

        public Enviroment(String baseHostUrl) {
            this.baseHostUrl = baseHostUrl;
        }
    }
}
