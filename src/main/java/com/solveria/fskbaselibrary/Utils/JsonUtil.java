package com.solveria.fskbaselibrary.Utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Gson helpers for lists kept as JSON text (mostly in SharedPreferenceManager). An empty or
 * missing text reads as an empty list.
 */
public class JsonUtil {
    private static final Gson GSON = new Gson();

    public static <T> List<T> parseJsonToList(String json, Type type) {
        if (TextUtils.isEmpty(json)) {
            return new ArrayList<>();
        }
        List<T> list = GSON.fromJson(json, type);
        return list == null ? new ArrayList<T>() : list;
    }

    public static <T> List<T> json2ListObj(String json, Class<T> clazz) {
        return parseJsonToList(json, TypeToken.getParameterized(List.class, clazz).getType());
    }

    public static String parseBeanToJson(Object object) {
        return GSON.toJson(object);
    }

    public static String obj2Json(Object object) {
        return GSON.toJson(object);
    }
}
