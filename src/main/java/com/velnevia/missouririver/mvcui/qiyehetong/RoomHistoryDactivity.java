/*
 * Shows the details of one booking record. doFirstRequest sends the record id, read from the "obj"
 * int extra, as a GET with request code 1. The reply's data.detail object is copied key by key
 * into the TextViews in ll_container that ViewUtlis.findViewByText matches to each key, so the
 * layout decides which fields appear.
 */
package com.velnevia.missouririver.mvcui.qiyehetong;

import android.os.Message;
import android.support.annotation.IdRes;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnevia.missouririver.R;
import com.velnevia.missouririver.mvcui.baseui.PythonBaseActivity;
import com.velnevia.missouririver.utils.LogUtil;
import com.velnevia.missouririver.utils.utils_hz.JsonUtils;
import com.velnevia.missouririver.utils.utils_hz.MyTextHelper;
import com.velnevia.missouririver.utils.utils_hz.ViewUtlis;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;

import org.json.JSONObject;

public class RoomHistoryDactivity extends PythonBaseActivity {

    @Override
    public void doFirstRequest() {
        // A missing extra sends id 0.
        int historyID = getIntent().getIntExtra("obj", 0);
        LinkedHashMap<String, Object> params = new LinkedHashMap();
        params.put("id", historyID);
        request(newRequest(1, "GET", "api/m4/customer/roombookingdetail", params), true);
    }

    @Override
    public void handleMessage(Message msg) {

    }

    @Override
    public void initView() {

    }

    @Override
    public void onResponseError(int what, int code, String errorMsg) {
        // Code 0 shows errorMsg directly. Other codes show the "msg" field of errorMsg read as
        // JSON, or "服务器错误".
        if (code == 0)
            show(errorMsg);
        else show(JsonUtils.getDefaultValue(errorMsg, "服务器错误", "msg"));
    }

    @Override
    public void onResponseSuccess(int what, byte[] bytes) {
        String str = new String(bytes);
        LogUtil.log(what, str);
        switch (what) {
            case 1:
                try {
                    JSONObject obj = new JSONObject(str);
                    // A missing data or detail object throws inside the try and is only printed,
                    // leaving the screen unfilled.
                    JSONObject detail = obj.optJSONObject("data").optJSONObject("detail");
                    Iterator<String> keys = detail.keys();
                    ArrayList<View> views = new ArrayList<>();
                    String key;
                    LinearLayout ll_container = findViewById(R.id.ll_container);
                    while (keys.hasNext()) {
                        key = keys.next();
                        ViewUtlis.findViewByText(views, key, false, ll_container);
                        // Keys with no matching view, or whose first match is not a TextView, are
                        // skipped.
                        if (views.isEmpty() || !(views.get(0) instanceof TextView))
                            continue;
                        ((TextView) views.get(0)).setText(MyTextHelper.value(detail.optString(key)));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 2:
                show("删除成功");
                finish();
                break;
        }
    }

    @Override
    public void onTitleBarClick(@IdRes int res) {
        super.onTitleBarClick(res);
    }

    android.support.v7.app.AlertDialog dialog;

    @Override
    public int getLayoutres() {
        return R.layout.activity_room_history_dactivity;
    }
}
