/*
 * Builds requests for EasyActivity, picking a base host per tag and sending a token header.
 * newRequest adds the Authorization header and the Integer tag. It puts params in a form body for
 * POST, PUT and PATCH, or in the query for GET and DELETE, and appand adds terminal and
 * mobile_version to every query. error adds a 401 branch on top of the base error handling.
 */
package com.velnevia.missouririver.base_hz;

import com.velnevia.missouririver.config.imp.ApiHosts;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.velnevia.missouririver.helper.SPHelper;
import com.velnevia.missouririver.ui.activity.LoginActivity;
import com.velnevia.missouririver.utils.LogUtil;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.RequestBody;

@SuppressWarnings({"ConstantConditions", "unused"})
abstract public class PythonBaseActivity extends EasyActivity {
  // 测试
  static final String DEBUG_URL = ApiHosts.of("https://api.staging.example/");
  // 测试-集中模式
  static final String DEBUG_URL_JZ = ApiHosts.of("https://jz.api.staging.example/");

  // 正式
  static final String RELEASE_URL = ApiHosts.of("https://api.service.example/");
  // 正式-集中模式
  static final String RELEASE_URL_JZ = ApiHosts.of("https://jz.api.service.example/");

  // The hosts in use; the staging constants above are not selected here.
  static final String URL_BASE = RELEASE_URL;
  static final String URL_BASE_JZ = RELEASE_URL_JZ;

  @Override
  @NonNull
  final String baseUrl(int tag) {
    // Tags in set always use URL_BASE; other tags use the centralized host only when isCentral is
    // true.
    return set.contains(tag) ? URL_BASE : (isCentral ? URL_BASE_JZ : URL_BASE);
  }

  @Override
  void error(int tag, int code, String result) {
    super.error(tag, code, result);
    // This branch runs whether or not super.error reported the tag.
    if (code == 401) {//token失效
      show("Token过期了，需要重新登录");
      LogUtil.log("Token  已经失效,跳转到登录界面", result);
      String username = sp.getString("user_name", "");
      // Clears every preference except user_name and stores versionName() under "1.0" before the
      // login screen replaces the task.
      sp.edit().clear().putString("1.0", versionName())
          .putString("user_name", username).apply();
      Intent intent = new Intent(this, LoginActivity.class)
          .putExtra(Key_title, "账户登录")
          .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
      startActivity(intent);
    }
  }

  @SuppressWarnings("ConstantConditions")
  @NonNull
  @Override
  public Request newRequest(@IntRange(from = 1, to = 50) int tag, @MethodTypes String method, @NonNull String apiUr, @Nullable LinkedHashMap<String, Object> params) {
    // Boxed to Integer because request() casts the tag to Integer.
    Integer tag2 = tag;
    Request.Builder builder = new Request.Builder()
        .addHeader("Authorization", "token " + SPHelper.getToken(this))
        .tag(tag2);
    StringBuilder url = new StringBuilder(baseUrl(tag2)).append(apiUr);
    LogUtil.log(params);
    @MethodTypes String useTag = method;
    switch (useTag) {
      case POST:
      case PUT:
      case PATCH:
        FormBody.Builder posts = new FormBody.Builder();
        // Body methods still get a query string, holding only terminal and mobile_version.
        url.append("?");
        appand(url);
        if (params != null) {
          for (Map.Entry<String, Object> entry : params.entrySet()) {
            posts.add(entry.getKey(), String.valueOf(entry.getValue()));
          }
        }
        RequestBody body = posts.build();
        builder.method(useTag, body);
        break;
      case GET:
      case DELETE:
        url.append("?");
        if (params != null) {
          for (Map.Entry<String, Object> entry : params.entrySet()) {
            // Only values are URI-encoded; keys go in as given. With params {page=2} the URL ends
            // "?page=2&terminal=ANDROID&mobile_version=" plus the version name.
            url.append(entry.getKey()).append("=").append(Uri.encode(String.valueOf(entry.getValue()))).append("&");
          }
        }
        appand(url);
        builder.method(useTag, null);
        break;

      default:
        throw new IllegalArgumentException("非法的请求方法");
    }
    builder.url(url.toString())
        .removeHeader("User-Agent").addHeader("User-Agent", String.valueOf(System.getProperty("http.agent")));
    return builder.build();
  }

  void appand(StringBuilder url) {
    LinkedHashMap<String, Object> paramer = new LinkedHashMap<>(2);
    paramer.put("terminal", "ANDROID");
    paramer.put("mobile_version", versionName());
    for (Map.Entry<String, Object> entry : paramer.entrySet()) {
      url.append(entry.getKey()).append("=").append(String.valueOf(entry.getValue())).append("&");
    }
    // Drops the trailing "&" left by the last pair; a null versionName appears as the text "null".
    url.deleteCharAt(url.length() - 1);
  }
}
