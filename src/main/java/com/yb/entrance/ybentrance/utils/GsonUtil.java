/*
 * Parses a JSON string into the given class, using a new Gson on each call.
 */
package com.yb.entrance.ybentrance.utils;

import com.google.gson.Gson;

public class GsonUtil {
    public static <T> T parseJson(String json, Class<T> clazz) {
        return new Gson().fromJson(json, clazz);
    }
}
