package com.lanvazo.alatkalkulas.utils;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class JsonUtils {

    private static final Gson GSON = new Gson();

    public static <T> T fromJson(String json, Class<T> cls) {
        return GSON.fromJson(json, cls);
    }

    /**
     * A JSON array as a list the caller may change (adapters add to it).
     */
    public static <T> List<T> parseList(String json, Class<T[]> arrayCls) {
        return new ArrayList<>(Arrays.asList(GSON.fromJson(json, arrayCls)));
    }
}
