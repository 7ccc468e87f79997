/*
 * Reads and writes single values in one private SharedPreferences file named "share_data", which
 * every method here opens again for each call. The runtime type of the default or the value
 * chooses the typed getter or putter. Writes use apply, which commits in memory at once and saves
 * to disk asynchronously.
 */
package com.jason.mylibrary.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

public class PreferenceUtils {

    public static final String prefsName = "share_data";

    @SuppressWarnings("unchecked")
    public static <T> T getValue(Context context, String key, T defaultObject) {
        SharedPreferences sp = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);

        if (defaultObject instanceof String) {
            return (T) sp.getString(key, (String) defaultObject);
        } else if (defaultObject instanceof Integer) {
            // The double cast boxes the primitive result so it can be returned as T.
            return (T) (Object) sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return (T) (Object) sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return (T) (Object) sp.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return (T) (Object) sp.getLong(key, (Long) defaultObject);
        } else {
            return null;
        }
    }

    public static void putValue(Context context, String key, Object value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit();

        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            // Any other type is stored as its string form. A Double 1.5 becomes "1.5", and a null
            // value becomes "null". Reading such an entry back needs a String default.
            editor.putString(key, String.valueOf(value));
        }

        editor.apply();
    }

    public static void clear2(Context context) {
        SharedPreferences.Editor editor = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit();
        // Removes every key in this file, not only keys written through putValue.
        editor.clear().apply();
    }

    public static boolean contains2(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        return sp.contains(key);
    }

    public static void remove2(Context context, String key) {
        SharedPreferences.Editor editor = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit();
        editor.remove(key).apply();
    }

    public static Map<String,?> getAll2(Context context){
        SharedPreferences sp = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        return sp.getAll();
    }

}
