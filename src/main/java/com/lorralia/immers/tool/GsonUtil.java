/*
 * Converts objects to JSON and back through one shared Gson instance; a parse failure prints its
 * stack trace and yields null instead of throwing.
 */
package com.lorralia.immers.tool;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

public class GsonUtil {

    private static final Gson gson = new Gson();

    public static String GsonString(Object object) {
        return gson.toJson(object);
    }

    /** null when json is empty or not valid for cls. */
    public static <T> T GsonToBean(String json, Class<T> cls) {
        try {
            return gson.fromJson(json, cls);
        } catch (JsonParseException e) {
            e.printStackTrace();
            return null;
        }
    }
}
