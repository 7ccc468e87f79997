/*
 * Prepares what the web view screen needs: the page URL from its bundle, with any ParamModel
 * parameters appended as a query string, plus the title bar visibility and text from the bundle's
 * "title". It also sends two requests with the saved token: a PATCH tagged "patch_read_state" and
 * a GET tagged "get_special_url". saveUrl parses a response object into JSON and stores it through
 * SPHelper, and getUrl() reads the stored "key_finance" value.
 */
package com.velnevia.missouririver.interactor.imp;

import com.velnevia.missouririver.config.imp.ApiHosts;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.jason.mylibrary.util.JsonUtil;
import com.jason.mylibrary.util.PreferenceUtils;
import com.velnevia.missouririver.application.MyApp;
import com.velnevia.missouririver.helper.SPHelper;
import com.velnevia.missouririver.interactor.WebviewInteractor;
import com.velnevia.missouririver.model.ParamModel;
import com.velnevia.missouririver.presenter.WebviewPresenter;
import com.velnevia.missouririver.utils.RequestUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class WebviewInteractorImp extends BaseInteractorImp implements WebviewInteractor {

    private Context mContext;
    private WebviewPresenter mPresenter;

    public WebviewInteractorImp(Context context, WebviewPresenter presenter) {
        mContext = context;
        mPresenter = presenter;
    }

    /**
     * A null bundle gives "". Parameters are appended only when the ParamModel exists and has a
     * non-empty map. Otherwise the bundle's "url" is returned as it is, which may be null.
     */
    @Override
    public String getUrl(Bundle bundle) {
        HashMap<String, String> params = new HashMap<>();
        if (bundle == null) return "";
        String urlTemp = bundle.getString("url");
        ParamModel paramModel = (ParamModel) bundle.getSerializable("param_bean");
        if (null != paramModel && null != paramModel.getParams() && !paramModel.getParams().isEmpty()) {
            return appendParams(urlTemp, paramModel.getParams());
        } else {
            return urlTemp;
        }
    }

    /**
     * Keys and values are appended as given, with no URL encoding, in the map's iteration order.
     * Example: "u" with {a=1, b=2} gives "u?a=1&b=2".
     */
    private String appendParams(String urlTemp, Map<String, String> params) {
        StringBuilder encodedParams = new StringBuilder();
        encodedParams.append(urlTemp + "?");
        if (params != null && !params.isEmpty()) {
            for (String key : params.keySet()) {
                encodedParams.append(key);
                encodedParams.append("=");
                encodedParams.append(params.get(key));
                encodedParams.append("&");
            }
        }
        // Drops the final '&'. If params were empty it would drop the '?' instead.
        encodedParams.deleteCharAt(encodedParams.length() - 1);/*delete last character*/
        return encodedParams.toString();
    }

    /**
     * The title bar is shown only when the bundle has a non-empty "title".
     */
    @Override
    public int getTitlebarVisible(Bundle bundle) {
        if (bundle != null && !TextUtils.isEmpty(bundle.getString("title", ""))) return View.VISIBLE;

        return View.GONE;
    }

    @Override
    public String getTitlebarText(Bundle bundle) {
        if (bundle != null && !TextUtils.isEmpty(bundle.getString("title", ""))) return bundle.getString("title", "");

        return "";
    }

    /**
     * Unlike the title getters, this one needs a non-null bundle, and it defaults to false when
     * "cover_bottom" is absent.
     */
    @Override
    public boolean getBottomLineVisiable(Bundle bundle) {
        return bundle.getBoolean("cover_bottom", false);
    }

    /**
     * The object's text is parsed as JSON, and the resulting object is handed to SPHelper for
     * storage.
     */
    @Override
    public void saveUrl(Object object) {
        JSONObject jsonObject = JsonUtil.toJsonObject(object.toString());
        SPHelper.putSpecialUrl(mContext, jsonObject);
    }

    /**
     * Sends an empty PATCH. Its URL is built with ApiHosts.of from a fixed address rather than
     * taken from MyApp.SApiconfig.
     */
    @Override
    public void patchRead() {
        HashMap<String, String> mapsParam = new HashMap<>();

        Map<String, String> mapHeaders = new HashMap<>();
        mapHeaders.put("Authorization", "token " + SPHelper.getToken(mContext));
        RequestUtil.patch(mContext, mapHeaders,
                mapsParam, ApiHosts.of("https://m.apartment.example/#/service"),
                "patch_read_state", "",
                RequestUtil.mShowError, "", mPresenter);
    }

    @Override
    public void downLoadUrl() {
        HashMap<String, String> mapsParam = new HashMap<>();

        Map<String, String> mapHeaders = new HashMap<>();
        mapHeaders.put("Authorization", "token " + SPHelper.getToken(mContext));
        RequestUtil.get(mContext, mapHeaders,
                mapsParam, MyApp.SApiconfig.getUrlGetSpecialUrl(),
                "get_special_url", "",
                RequestUtil.mShowError, "", mPresenter);
    }

    /**
     * Reads the "key_finance" preference with "" as the default. Concatenating with "" makes the
     * result a String.
     */
    @Override
    public String getUrl() {
        return PreferenceUtils.getValue(mContext, "key_finance", "") + "";
    }

}
