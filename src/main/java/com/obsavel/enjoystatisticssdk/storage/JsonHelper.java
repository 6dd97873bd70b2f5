/*
 * Wraps one shared Gson instance to turn objects into JSON and back, both for single objects and
 * for JSON arrays of one element type. Parse errors are logged or printed and become a null object
 * or a shorter list, so callers never get an exception from malformed text.
 */
package com.obsavel.enjoystatisticssdk.storage;

import android.text.TextUtils;

import com.google.gson.JsonSyntaxException;

import java.util.LinkedList;
import java.util.List;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

/**
 * json工具类
 */
public final class JsonHelper {

    /**
     * Gson is thread-safe, so this single instance serves every call.
     */
    private static Gson gson = new Gson();

    // ##################### 对象 #####################
    public static <T> Object fromJson(String json, Class<T> classOf) {
        try {
            return gson.fromJson(json, classOf);
        } catch (JsonSyntaxException e) {
            Logger.error(e.getMessage());
            return null;
        }
    }

    public static String toJson(Object object) {
        return gson.toJson(object);
    }

    // ##################### 列表 #####################
    public static <T> List<T> fromJsonList(String json, Class<T> classOf) {
        List<T> list = new LinkedList<>();
        if (TextUtils.isEmpty(json)) {
            return list;
        }
        try {
            Iterable<JsonElement> jsonElements = JsonParser.parseString(json)
                    .getAsJsonArray();
            for (JsonElement jsonElement : jsonElements) {
                T jsonWrapBean = gson.fromJson(jsonElement, classOf);
                list.add(jsonWrapBean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }
}
