/*
 * Converts between objects and JSON text through one static Gson that every call shares.
 */
package com.brareto.animation_video.util;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * JSON to and from objects with one shared Gson.
 */
public class JsonUtil {
    private static final Gson GSON = new Gson();

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    public static <T> T fromJson(String json, Class<T> type) {
        return GSON.fromJson(json, type);
    }

    /**
     * Takes a full Type for generic targets, such as a List of some class, whose element type a
     * Class cannot carry.
     */
    public static <T> T fromJson(String json, Type type) {
        return GSON.fromJson(json, type);
    }
}
