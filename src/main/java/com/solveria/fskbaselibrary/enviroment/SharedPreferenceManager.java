package com.solveria.fskbaselibrary.enviroment;

import android.content.Context;
import android.content.SharedPreferences;

import com.solveria.fskbaselibrary.base.FSKBaseApplication;

/**
 * The app's settings store. A missing string reads as "", a missing long as 0.
 */
public class SharedPreferenceManager {
    private static final String NAME = "fsk_preferences";
    private static SharedPreferenceManager instance;
    private final SharedPreferences preferences;

    private SharedPreferenceManager(Context context) {
        preferences = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static synchronized SharedPreferenceManager getInstance() {
        if (instance == null) {
            instance = new SharedPreferenceManager(FSKBaseApplication.getInstance());
        }
        return instance;
    }

    public String getString(String key) {
        return preferences.getString(key, "");
    }

    public void setString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public void setBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public long getLong(String key) {
        return preferences.getLong(key, 0);
    }

    public void setLong(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }
}
