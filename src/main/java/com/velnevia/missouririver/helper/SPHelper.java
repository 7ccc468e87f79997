/*
 * Static wrappers over PreferenceUtils for the login token, the trial flag, and a set of URL and
 * config strings copied from a JSON reply. putToken writes the token both to preferences and to
 * MyRetrofit's in-memory field. This keeps the Authorization header sent by MyRetrofit's
 * interceptor in step with storage. Each clearToLogin version resets the trial flag and blanks the
 * token through putToken. The no-argument versions use the application context held by MyApp, so
 * they need no caller context.
 */
package com.velnevia.missouririver.helper;

import android.content.Context;

import com.jason.mylibrary.util.JsonUtil;
import com.jason.mylibrary.util.PreferenceUtils;
import com.velnevia.missouririver.application.MyApp;
import com.velnevia.missouririver.http.MyRetrofit;

import org.json.JSONObject;

/**
 * SP辅助类
 */

public class SPHelper {

    public static void clearToLogin(Context context) {
        PreferenceUtils.putValue(context, "key_try_out", false);
        // Going through putToken rather than put also empties MyRetrofit's cached token.
        // MyRetrofit.getToken then rereads preferences and gets the same empty value.
        SPHelper.putToken(context, "");
    }

    public static String get(Context context, String key) {
        // The stored value is read with "" as the default and then converted with toString().
        return PreferenceUtils.getValue(context, key, "").toString();
    }

    @Deprecated
    public static String getToken(Context context) {
        // String.valueOf turns the stored value into text, with "" as the default for a missing
        // key.
        return String.valueOf(PreferenceUtils.getValue(context, "token", ""));
    }

    public static void put(Context context, String key, String Value) {
        PreferenceUtils.putValue(context, key, Value);
    }

    /**
     * Preference key names do not always match the JSON field names. For example, "data_count"
     * goes to key_data, "statistics" goes to key_report, and "operation_analysis" goes to
     * key_statistic. Code that reads these must use the preference key.
     */
    public static void putSpecialUrl(Context context, JSONObject json) {
        PreferenceUtils.putValue(context, "key_message", JsonUtil.getString(json, "message"));
        PreferenceUtils.putValue(context, "key_finance", JsonUtil.getString(json, "finance"));
        PreferenceUtils.putValue(context, "key_data", JsonUtil.getString(json, "data_count"));
        PreferenceUtils.putValue(context, "key_add_finance", JsonUtil.getString(json, "add_finance"));
        PreferenceUtils.putValue(context, "key_help_one", JsonUtil.getString(json, "help1"));
        PreferenceUtils.putValue(context, "key_help_two", JsonUtil.getString(json, "help2"));
        PreferenceUtils.putValue(context, "key_help_three", JsonUtil.getString(json, "help3"));
        PreferenceUtils.putValue(context, "key_help_four", JsonUtil.getString(json, "help4"));
        PreferenceUtils.putValue(context, "key_help_five", JsonUtil.getString(json, "help5"));
        PreferenceUtils.putValue(context, "key_url_statement", JsonUtil.getString(json, "statement"));
        PreferenceUtils.putValue(context, "key_url_service", JsonUtil.getString(json, "service"));
        PreferenceUtils.putValue(context, "key_url_vip_introduce", JsonUtil.getString(json, "vip_introduce"));
        PreferenceUtils.putValue(context, "key_morning_read", JsonUtil.getString(json, "morning_read"));
        PreferenceUtils.putValue(context, "key_report", JsonUtil.getString(json, "statistics"));
        PreferenceUtils.putValue(context, "key_statistic", JsonUtil.getString(json, "operation_analysis"));
    }

    public static void putToken(Context context, String value) {
        PreferenceUtils.putValue(context, "token", value);
        // Updates the in-memory copy used by the request interceptor, so the new token applies to
        // the next request without a preference read.
        MyRetrofit.setToken(value);
    }

    public static String getToken() {
        // Same read as the deprecated overload, using MyApp.getAppContext() instead of a caller's
        // context.
        return String.valueOf(PreferenceUtils.getValue(MyApp.getAppContext(), "token", ""));
    }

    public static void clearToLogin() {
        // Reads the MyApp.appContext field directly, while getToken() goes through
        // MyApp.getAppContext().
        PreferenceUtils.putValue(MyApp.appContext, "key_try_out", false);
        SPHelper.putToken(MyApp.appContext, "");
    }
}
