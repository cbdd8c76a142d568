/*
 * Static helpers over the same private "config" SharedPreferences file that AppPrefs uses. Most
 * methods open the file on first use and keep it in a static field, so the Context passed later
 * only matters while that field is still null. saveDataList and saveSet reopen the file each time.
 * Every write commits synchronously, and lists are stored as Gson JSON strings that getDataList
 * parses back.
 */
package com.zaltavia.android.zaltavia.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class SpUtils {
    public static final String PREFS_NAME ="config";
    /**
     * Filled from whichever context arrives first; later calls keep using it.
     */
    private static SharedPreferences prefs;
    /**
     * Only saveDataList and saveSet set this; each call replaces it with a new editor.
     */
    private static SharedPreferences.Editor editor;

    public static void saveBoolean(Context context, String key, boolean value){
        if(prefs==null){
            prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        }
        // commit blocks until written; its success flag is thrown away here and in the other save
        // methods.
        prefs.edit().putBoolean(key, value).commit();

    }
    public static void saveInt(Context context, String key, int value){
        if(prefs==null){
            prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        }
        prefs.edit().putInt(key, value).commit();
    }
    public static void saveString(Context context, String key, String value){
        if(prefs==null){
            prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        }
        prefs.edit().putString(key, value).commit();
    }
    public static int getInt(Context context,String key,int defaultValue){
        if(prefs==null){
            prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        }
        return prefs.getInt(key, defaultValue);
    }
    public static String getString(Context context,String key,String defaultValue){
        if(prefs==null){
            prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        }
        return prefs.getString(key, defaultValue);
    }
    public static boolean getBoolean(Context context,String key,boolean defaultValue){
        if(prefs==null){
            prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        }
        return prefs.getBoolean(key, defaultValue);
    }

    public static <T> void saveDataList(Context context, String key, List<T> list) {

        // A null or empty list returns at once, so any list already stored under the key stays
        // unchanged.
        if (list == null || list.size() <= 0)
            return;
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        editor = prefs.edit();
        Gson gson = new Gson();
        // For example, a list of "a" and "b" becomes the string ["a","b"].
        String json = gson.toJson(list);
        editor.putString(key, json);
        editor.commit();
    }

    /** Reads back a list that saveDataList wrote, its elements as type. */
    public static <T> List<T> getDataList(Context context, String key, Class<T> type) {
        // A new empty list is returned when the key has never been saved.
        List userList = new ArrayList();
        if(prefs==null){
            prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        }
        String result = prefs.getString(key, null);
        if(result==null){
            return userList;
        }else {
            Gson gson = new Gson();
            //创建集合
            userList = gson.fromJson(result, TypeToken.getParameterized(List.class, type).getType());
            return userList;
        }
    }


    public static void saveSet(Context context, String key, Set<String> strings) {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        editor = prefs.edit();
        // On Android, a null set removes the key; getSet then returns null.
        editor.putStringSet(key, strings);
        editor.commit();
    }

    public static Set<String> getSet(Context context, String key) {
        if(prefs==null){
            prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        }
        // Returns null when the key is missing; Android documents that the returned set must not
        // be modified.
        return prefs.getStringSet(key, null);
    }
}
