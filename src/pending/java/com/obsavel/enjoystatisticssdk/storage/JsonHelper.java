package com.obsavel.enjoystatisticssdk.storage;

import android.text.TextUtils;

import com.google.gson.JsonSyntaxException;

import java.util.LinkedList;
import java.util.List;

import z8.k_2;
import z8.n_2;

/**
 * json工具类
 */
public final class JsonHelper {

    private static z8.e_2 gson = new z8.e_2();

    // ##################### 对象 #####################
    public static <T> Object fromJson(String json, Class<T> classOf) {
        // Only JsonSyntaxException becomes null; any other exception reaches the caller.
        try {
            return gson.i(json, classOf);
        } catch (JsonSyntaxException e) {
            Logger.error(e.getMessage());
            return null;
        }
    }

    public static String toJson(Object object) {
        return gson.s(object);
    }

    // ##################### 列表 #####################
    public static <T> List<T> fromJsonList(String json, Class<T> classOf) {
        List<T> list = new LinkedList<>();
        // Null or empty input gives an empty mutable list without parsing. Cleared event data
        // depends on this.
        if (TextUtils.isEmpty(json)) {
            return list;
        }
        // Any failure stops the loop, but elements converted before it stay in the list, so the
        // result can be partial.
        try {
            Iterable<k_2> jsonElements = new n_2().a(json)
                    .f();
            for (k_2 jsonElement : jsonElements) {
                T jsonWrapBean = gson.k(jsonElement, classOf);
                list.add(jsonWrapBean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }
}
