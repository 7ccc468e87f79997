/*
 * Static helpers that move key/value data between JSONObject, ContentValues, LinkedHashMap, arrays
 * and lists, plus value-to-key lookups and fixed numeric string arrays. fromJsonObject turns each
 * JSON value into text through MyTextHelper.value, and hasValue tests text with
 * MyTextHelper.isEmpty, so both treat blank text and the word "null" as missing. The class keeps
 * no state.
 */
package com.velnevia.missouririver.utils.utils_hz;

import android.content.ContentValues;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class MapUtils {

    /**
     * Every value is stored as a String; a null json gives an empty ContentValues, not null.
     */
    public static ContentValues fromJsonObject(JSONObject json) {
        ContentValues nameValues = new ContentValues();
        if (json == null)
            return nameValues;

        Iterator<String> keys = json.keys();
        while (keys.hasNext()){
            // optString yields "null" for a JSON null and value() maps that and blank text to "",
            // so {"a":null} stores a="".
            String key = keys.next();
            // 避免接口错误，为null
            nameValues.put(key, MyTextHelper.value(json.optString(key)));
        }
        return nameValues;
    }

    /**
     * Copies each entry in the ContentValues keySet iteration order; unlike fromJsonObject, a null
     * input returns null.
     */
    public static LinkedHashMap<String, Object> fromContentValues(ContentValues nameValues) {
        if (nameValues == null)
            return null;

        LinkedHashMap<String, Object> pram = new LinkedHashMap<>(nameValues.size());
        for (String key : nameValues.keySet()) {
            pram.put(key, nameValues.get(key));
        }
        return pram;
    }

    /**
     * 获取所有 key
     */
    public static String[] getkeyArray(LinkedHashMap linkedHashMap) {
        // The map must be non-null and its keys Strings; the array is sized to the map so toArray
        // fills it in place, and a non-String key throws ArrayStoreException.
        String[] array = new String[linkedHashMap.size()];
        Set<String> keys = linkedHashMap.keySet();
        keys.toArray(array);
        return array;
    }

    /**
     * 获取 0-60的数组
     */
    public static String[] get60() {
        // The loop is inclusive of 60, giving 61 entries "0" to "60".
        int id = 60;
        String[] datas = new String[61];
        for (int i = 0; i <= id; i++) {
            datas[i] = String.valueOf(i);
        }
        return datas;
    }

    /**
     * 获取 1-31的数组
     */
    public static String[] get30() {
        // Each of the 31 slots holds i + 1, so index 0 holds "1" and index 30 holds "31".
        int id = 30;
        String[] datas = new String[31];
        for (int i = 0; i <= id; i++) {
            datas[i] = String.valueOf(i + 1);
        }
        return datas;
    }

    /**
     * Returns the key of the first entry, in insertion order, whose value has the same characters
     * as value; "" when none matches, so a miss looks the same as a key that is itself empty.
     */
    public static CharSequence getkey(LinkedHashMap<CharSequence, CharSequence> linkedHashMap, CharSequence value) {
        for (Map.Entry<CharSequence, CharSequence> entry : linkedHashMap.entrySet()) {
            if (TextUtils.equals(entry.getValue(), value)) {
                return entry.getKey();
            }
        }
        return "";
    }

    /**
     * Each element's toString fills the array in list order; a null element throws
     * NullPointerException, while a null list gives an empty array.
     */
    public static String[] fromList(List list) {
        if (list == null)
            return new String[0];

        String[] arrays = new String[list.size()];
        for (int i = 0; i < arrays.length; i++) {
            arrays[i] = list.get(i).toString();
        }
        return arrays;
    }

    /**
     * True only when the key exists and its value is not JSON null, blank, the text "null" or an
     * empty JSONArray.
     */
    public static boolean hasValue(JSONObject jsonObject, String key) {
        if (jsonObject == null){
            return false;
        }

        if (!jsonObject.has(key)){
            return false;
        }

        Object value = jsonObject.opt(key);
        if (MyTextHelper.isEmpty(String.valueOf(value))){
            return false;
        }

        // An empty array prints as "[]", which isEmpty does not catch, so its length is checked
        // separately.
        if (value instanceof JSONArray){
            if (((JSONArray) value).length() == 0){
                return false;
            }
        }

        return true;
    }

    @Nullable
    public static Object getkey(Map map, Object value) {
        // containsValue lets a missing value return before the key scan; null comes back both on a
        // miss and when the matching key is null.
        if (!map.containsValue(value))
            return null;

        for (Object o : map.keySet()) {
            Object current = map.get(o);
            // The == test covers a null value, which equals cannot; otherwise the first key in
            // keySet order whose value is equal wins.
            if (current == value || (value != null && value.equals(current))) {
                return o;
            }
        }
        return null;
    }
}
