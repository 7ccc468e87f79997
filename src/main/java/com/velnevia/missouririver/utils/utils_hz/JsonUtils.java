package com.velnevia.missouririver.utils.utils_hz;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.velnevia.missouririver.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * gson 工具｡
 */
public class JsonUtils {

    /**
     * gson based｡
     */
    private static Gson gson = new Gson();

    /**
     * 使用gson生成对象｡
     *
     * @param clazz {@link Class}
     * @param keys  {@link String[]}
     * @param <T>   {@link T}
     * @return {@link T}
     */
    @Nullable
    public static <T> T fromJson(Class<T> clazz, String json, String... keys) {
        // Null or empty input returns null without calling Gson.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        // Keys walk nested objects before parsing: with keys "data", "room" only the value at
        // data.room is turned into clazz.
        if (keys == null || keys.length == 0) {
            return toObject(clazz, json);
        } else {
            /* 获取json字符串 */
            String jsonv = getJsonValue(json, keys);
            return toObject(clazz, jsonv);
        }
    }

    /**
     * 使用gson生成列表｡
     *
     * @param json  {@link String}
     * @param clazz {@link Class}
     * @param keys  {@link String[]}
     * @param <T>   {@link T}
     * @return {@link List<T>}
     */
    public static <T> List<T> parseList(Class<T> clazz, String json, String... keys) {
        // Never returns null; empty input, a missing key path or non-array text all give an empty
        // list.
        List<T> list = new ArrayList<>();
        if (TextUtils.isEmpty(json)) {
            return list;
        }
        if (keys == null || keys.length == 0) {
            list.addAll(fromJsonArray(json, clazz));
        } else {
            /* 找到json字符串 */
            String jsonv = getJsonValue(json, keys);
            list.addAll(fromJsonArray(jsonv, clazz));
        }

        return list;
    }

    /**
     * 使用此方法接收json数组｡
     *
     * @param json  {@link String}
     * @param clazz {@link Class}
     * @param <T>   {@link T}
     * @return {@link List<T>}
     */
    private static <T> List<T> fromJsonArray(String json, Class<T> clazz) {
        List<T> list = new ArrayList<>();
        if (TextUtils.isEmpty(json)) {
            return list;
        }
        try {
            // Text that is not a JSON array throws here and is caught below, so the result stays
            // empty.
            JSONArray jsonArray = new JSONArray(json);
            if (jsonArray.length() == 0) {
                return list;
            }
            for (int i = 0; i < jsonArray.length(); i++) {
                /* 获取到json对象｡ */
                String arrayEntry = String.valueOf(jsonArray.get(i));
                T t = toObject(clazz, arrayEntry);
                if (t != null)
                    list.add(t);
            }
        } catch (Exception e) {
            LogUtil.log(e.getMessage());
        }
        return list;
    }

    /**
     * gson把字符串转成对象｡
     *
     * @param clazz {@link Class}
     * @param json  {@link String}
     * @param <T>   {@link T}
     * @return {@link T}
     */
    private static <T> T toObject(Class<T> clazz, String json) {
        // Any parse failure is logged with the input and yields null.
        T object = null;
        try {
            object = gson.fromJson(json, clazz);
        } catch (Exception e) {
            LogUtil.log(e.getMessage(), json);
        }
        return object;
    }

    /**
     * 获取json字符串中的子串｡(根据字段逐层查找)
     *
     * @param jsonStr {@link String}
     * @param keys    {@link String[]}
     * @return {@link String}
     */
    public static String getJsonValue(String jsonStr, String... keys) {
        // Empty input gives "", and no keys returns the input unchanged.
        String json = "";
        if (TextUtils.isEmpty(jsonStr)) {
            return json;
        }
        if (keys == null || keys.length == 0) {
            return jsonStr;
        }
        json = jsonStr;
        for (String key : keys) {
            json = getJsonField(json, key);
            // Stops at the first missing or empty key and returns "" rather than a partial path.
            if (TextUtils.isEmpty(json)) {
                return "";
            }
        }
        return json;
    }

    /**
     * 获取json中的字段值｡
     *
     * @param json  {@link String}
     * @param field {@link String}
     * @return {@link String}
     */
    private static String getJsonField(String json, String field) {
        String result = "";
        try {
            JSONObject jsonObject = new JSONObject(json);
            // getString turns a nested object into its JSON text, which the next key then parses;
            // a missing key throws and gives "".
            result = jsonObject.getString(field);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.log(json, field, e.getMessage());
        }
        return result;
    }

    /**
     * 对象转成json字符串｡
     */
    public static String toJson(Object object) {
        return gson.toJson(object);
    }

    /**
     * gson把字符串转成对象｡
     */
    public static <T> T gsonToBean(String json, Class<T> clazz) {
        return toObject(clazz, json);
    }

    /**
     * 按字段逐层取值，取不到时返回默认值｡
     */
    public static String getDefaultValue(String jsonStr, String defaultValue, String... keys) {
        String value = getJsonValue(jsonStr, keys);
        return TextUtils.isEmpty(value) ? defaultValue : value;
    }

}
