package com.zaltavia.android.zaltavia.util;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns beans into JSON and back with one shared Gson. A malformed string throws Gson's
 * JsonSyntaxException to the caller.
 */
public class GsonUtil {

    private static final Gson gson = new Gson();

    public static String createGsonString(Object object) {
        return gson.toJson(object);
    }

    public static <T> T changeGsonToBean(String gsonString, Class<T> cls) {
        return gson.fromJson(gsonString, cls);
    }

    /**
     * Always a mutable list the caller may add to (Gson builds an ArrayList); "null" or an empty
     * string gives an empty one.
     */
    public static <T> List<T> changeGsonToList(String gsonString, Class<T> cls) {
        List<T> list = gson.fromJson(gsonString, TypeToken.getParameterized(List.class, cls).getType());
        return list == null ? new ArrayList<T>() : list;
    }
}
