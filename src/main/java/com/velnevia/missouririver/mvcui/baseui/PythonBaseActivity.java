/*
 * Builds the app's OkHttp requests for its activities. It picks the API host by request code, adds
 * the token header and the common terminal and version fields, and puts parameters into either the
 * query string or a form body depending on the HTTP method. It also builds multipart image
 * uploads. On a 401 it wipes stored preferences except the user name and reopens login in a fresh
 * task, and it hides the soft keyboard when the window loses focus. newRequest and postFile both
 * get their host from baseUrl, and both newRequest branches finish the query string through
 * appand.
 */
package com.velnevia.missouririver.mvcui.baseui;

import com.velnevia.missouririver.config.imp.ApiHosts;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.IntRange;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.velnevia.missouririver.helper.SPHelper;
import com.velnevia.missouririver.mvcui.hetong.HtZhengjianActivity;
import com.velnevia.missouririver.ui.activity.LoginActivity;
import com.velnevia.missouririver.utils.LogUtil;
import com.velnevia.missouririver.utils.utils_hz.JsonUtils;

import java.io.File;
import java.net.FileNameMap;
import java.net.URLConnection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;

abstract public class PythonBaseActivity extends EasyActivity {
    static final String RELEASE_URL = ApiHosts.of("https://api.service.example/");
    static final String RELEASE_URL_JZ = ApiHosts.of("https://jz.api.service.example/");
    /**
     * URL_BASE and URL_BASE_JZ alias the release hosts, and baseUrl only ever returns these two.
     */
    static final String URL_BASE = RELEASE_URL;
    static final String URL_BASE_JZ = RELEASE_URL_JZ;
    static final String DEBUG_URL = ApiHosts.of("http://api.staging.example/");
    static final String DEBUG_URL_JZ = ApiHosts.of("http://jz.api.staging.example/");
    private final String URL_UPLOAD_PICTURE = "api/picture/image_upload";

    /**
     * Guesses the MIME type from the name's extension via the JDK file-name map and falls back to
     * application/octet-stream when the map has no entry.
     */
    private String guessMimeType(String path) {
        FileNameMap fileNameMap = URLConnection.getFileNameMap();
        LogUtil.log(fileNameMap);
        String contentTypeFor = fileNameMap.getContentTypeFor(path);
        if (contentTypeFor == null) {
            contentTypeFor = "application/octet-stream";
        }
        return contentTypeFor;
    }

    /**
     * Precondition: URL must already end in "?" or "&". Both common fields are appended with a
     * trailing "&", and the last character is then deleted, giving for example
     * "terminal=ANDROID&mobile_version=2.3". Values here are not percent-encoded. The map always
     * holds exactly two entries, so the delete only ever removes the added "&".
     */
    void appand(StringBuilder URL) {
        LinkedHashMap<String, String> paams = new LinkedHashMap<>(2);
        /**
         * key和value 之间是=,param之间的分隔符是&
         */
        paams.put("terminal", "ANDROID");
        paams.put("mobile_version", versionName());
        /**
         * 遍历map
         */
        Set<Map.Entry<String, String>> entries = paams.entrySet();
        for (Map.Entry<String, String> entry : entries) {
            URL.append(entry.getKey()).append("=").append(String.valueOf(entry.getValue())).append("&");
        }
        /**
         * 去掉末尾的&
         */
        URL.deleteCharAt(URL.length() - 1);
    }

    @NonNull
    @Override
    public String baseUrl(int requestCode) {
        // Request codes held in set always use the main host, even when isCentral is true. For any
        // other code, isCentral alone chooses between the JZ host and the main host.
        if (set.contains(requestCode)) {
            return URL_BASE;
        }
        if (isCentral) {
            return URL_BASE_JZ;
        }
        return URL_BASE;
    }

    @Override
    void error(int requestCode, int code, String body) {
        super.error(requestCode, code, body);
        // Only a 401 gets extra handling; every other code is left to the superclass handler.
        if (code == 401) {
            LogUtil.log("Token  已经失效,跳转到登录界面", body);
            show(JsonUtils.getJsonValue(body, "errors", "detail"));
            final String user_name = sp.getString("user_name", "");
            // Clearing drops the stored token along with everything else. Only the user name and a
            // "1.0" entry holding the current version name are written back.
            sp.edit()
                    .clear()
                    .putString("1.0", versionName())
                    .putString("user_name", user_name)
                    .apply();
            // NEW_TASK together with CLEAR_TASK removes the current back stack, so the user cannot
            // navigate back to the screen that failed.
            this.startActivity(new Intent(this, LoginActivity.class)
                    .putExtra("title", "账户登录")
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
            return;
        }
    }

    @NonNull
    @Override
    public Request newRequest(int requestCode, String method, @NonNull String url, @Nullable LinkedHashMap<String, Object> params) {
        /**
         * 请求头,添加TOKEN key and value
         */
        Request.Builder builder = new Request.Builder()
                .header("Authorization", "token " + SPHelper.getToken(this))
                .tag(requestCode);
        StringBuilder URL = new StringBuilder(baseUrl(requestCode));
        URL.append(url);
        LogUtil.log("http请求地址:" + URL.toString());
        LogUtil.log(params);
        switch (method) {
            case "POST":
            case "PUT":
            case "PATCH": {
                /**
                 * 表单构建器
                 */
                FormBody.Builder formBuilder = new FormBody.Builder();
                /**
                 * 在url后面添加 拼接上的字符串 _通用字段
                 */
                URL.append("?");
                // For body methods the common fields go in the query string, for example
                // ".../user/info?terminal=ANDROID&mobile_version=2.3", while params go into the
                // form body.
                appand(URL);
                // A placeholder "1"="1" pair keeps the form body from being empty when the caller
                // passes no params.
                if (params == null) {
                    params = new LinkedHashMap<>();
                    params.put("1", "1");
                }
                Set<Map.Entry<String, Object>> entries = params.entrySet();
                for (Map.Entry<String, Object> entry : entries) {
                    // String.valueOf turns a null value into the text "null" instead of failing.
                    formBuilder.add(entry.getKey(), String.valueOf(entry.getValue()));
                }
                builder.method(method, formBuilder.build());
                break;
            }
            case "DELETE":
            case "GET": {
                // Each param is followed by "&", and appand adds the common fields and then trims
                // only the final "&", e.g. "users?page=2&terminal=ANDROID&mobile_version=2.3".
                // Values are percent-encoded.
                URL.append("?");
                if (params != null) {
                    Set<Map.Entry<String, Object>> entries = params.entrySet();
                    for (Map.Entry<String, Object> entry : entries) {
                        URL.append(entry.getKey()).append("=").append(Uri.encode(String.valueOf(entry.getValue()))).append("&");
                    }
                }
                /**
                 * 在url后面添加 拼接上的字符串 _通用字段
                 */
                appand(URL);
                // GET and DELETE carry no body; all data travels in the query string.
                builder.method(method, null);
                break;
            }
            default:
                // The method must be upper case, because the switch compares strings exactly.
                throw new IllegalArgumentException("非法的请求方法");
        }
        // The default User-Agent is replaced with the system http.agent property, or with "null"
        // if that property is unset.
        builder.url(URL.toString())
                .removeHeader("User-Agent")
                .header("User-Agent", String.valueOf(System.getProperty("http.agent")));
        return builder.build();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The keyboard is hidden only when focus is lost and some view currently holds focus.
        if (!hasFocus) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            View currentFocus = getCurrentFocus();
            if (currentFocus != null) {
                imm.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
            }
        }
    }

    /**
     * The host follows the same baseUrl rules as newRequest, but this request gets neither the
     * common query fields nor the User-Agent replacement.
     */
    public Request postFile(@IntRange(from = -300, to = -200) int requestCode, HtZhengjianActivity.ImgInfo imgInfo) {
        String guessMimeType;
        StringBuilder append = new StringBuilder(baseUrl(requestCode)).append(URL_UPLOAD_PICTURE);
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // The type is guessed from the fixed part name "commonName", not from the path in
        // imgInfo.url.
        guessMimeType = guessMimeType("commonName");
        // The file at imgInfo.url is sent as the form part "Filedata" under the file name
        // "commonName".
        builder.addFormDataPart("Filedata", "commonName", RequestBody.create(MediaType.parse(guessMimeType), new File(imgInfo.url)));
        return new Request.Builder()
                .tag(requestCode)
                .post(builder.build())
                .header("Authorization", "token " + SPHelper.getToken(this))
                .url(append.toString())
                .build();
    }

}
