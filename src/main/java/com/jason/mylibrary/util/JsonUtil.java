/*
 * Wraps org.json parsing and field access so that bad input, a null object or a missing field
 * gives an empty string, 0, false or null instead of an exception; a null from toJsonObject can be
 * passed straight into the getters.
 */
package com.jason.mylibrary.util;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * org.json 取值工具: 取不到的值给空串 / 0 / false / null, 不抛异常｡
 */
public class JsonUtil {

    /** 字符串转JSONObject, 不是json对象时返回null｡ */
    public static JSONObject toJsonObject(String json) {
        try {
            return new JSONObject(json);
        } catch (Exception e) {
            return null;
        }
    }

    /** 字符串转JSONArray, 不是json数组时返回null｡ */
    public static JSONArray toJsonArray(String json) {
        try {
            return new JSONArray(json);
        } catch (Exception e) {
            return null;
        }
    }

    /** 字段的文本(嵌套的对象/数组给出其json文本), 没有该字段或为null时返回""｡ */
    public static String getString(JSONObject json, String key) {
        // isNull is true both for a missing key and for a JSON null value, so a JSON null gives an
        // empty string rather than the text "null".
        if (json == null || json.isNull(key)) {
            return "";
        }
        return json.optString(key);
    }

    public static int getInt(JSONObject json, String key) {
        // optInt gives 0 for a missing or non-numeric value and also converts numbers and numeric
        // strings: "12" gives 12 and 3.9 truncates to 3.
        return json == null ? 0 : json.optInt(key);
    }

    public static boolean getBoolean(JSONObject json, String key) {
        // optBoolean also accepts the strings "true" and "false" in any case; anything else gives
        // false.
        return json != null && json.optBoolean(key);
    }

    public static JSONArray getJsonArray(JSONObject json, String key) {
        // A value that is present but not an array also gives null, so callers must null-check the
        // result.
        return json == null ? null : json.optJSONArray(key);
    }
}
