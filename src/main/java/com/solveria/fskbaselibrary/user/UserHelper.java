package com.solveria.fskbaselibrary.user;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.solveria.fskbaselibrary.enviroment.SharedPreferenceManager;
import com.solveria.fskbaselibrary.user.bean.User;

/**
 * Holds the logged-in user and keeps it (as JSON in SharedPreferenceManager) across restarts.
 * getUser() never returns null: before login it is an empty user whose isLoginIn() is false.
 */
public class UserHelper {
    private static final String KEY_USER = "KEY_USER";
    private static UserHelper instance;
    private final Gson gson = new Gson();
    private User user;

    public static synchronized UserHelper getInstance() {
        if (instance == null) {
            instance = new UserHelper();
        }
        return instance;
    }

    public synchronized User getUser() {
        if (user == null) {
            String json = SharedPreferenceManager.getInstance().getString(KEY_USER);
            user = TextUtils.isEmpty(json) ? null : gson.fromJson(json, User.class);
            if (user == null) {
                user = new User();
            }
        }
        return user;
    }

    public synchronized void setUser(User user) {
        this.user = user;
        SharedPreferenceManager.getInstance().setString(KEY_USER, gson.toJson(user));
    }

    public synchronized void logOut() {
        user = new User();
        SharedPreferenceManager.getInstance().setString(KEY_USER, "");
    }
}
