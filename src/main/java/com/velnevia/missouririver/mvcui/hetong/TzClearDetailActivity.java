/*
 * Shows one clearing order fetched by the intent's "id" extra and lets the user edit or settle it.
 * When the view becomes visible, request 1 loads the order and handleObject fills the detail rows,
 * the in/out item lists, the net amount and the approval nodes. handleObject depends on the views
 * that initView binds, including the values it puts into map. The text_clear button carries state
 * on its label and tag: the label picks edit or pay, and the tag holds the pay-method choices from
 * the response. A successful payment result hides that button.
 */
package com.velnevia.missouririver.mvcui.hetong;

import android.content.Intent;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnevia.missouririver.R;
import com.velnevia.missouririver.application.MyApp;
import com.velnevia.missouririver.mvcui.asset_manager.RoomAssetsActivity;
import com.velnevia.missouririver.mvcui.baseui.PythonBaseActivity;
import com.velnevia.missouririver.mvcwidget.NodeLayout;
import com.velnevia.missouririver.mvcwidget.ViewTzSp;
import com.velnevia.missouririver.utils.LogUtil;
import com.velnevia.missouririver.utils.utils_hz.JsonUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class TzClearDetailActivity extends PythonBaseActivity {
    /**
     * Relative path of the detail request; onViewVisable appends "/" and the order id.
     */
    private String URL_TUIZU_INFO = "api/v4/evictionorder";
    TextView equipment_info;
    /**
     * Intent extra keys; IS_OPERATED is checked first in initView, so it wins when both are true
     * and also gates storing pay-method metadata.
     */
    public static String IS_OPERATED = "is_operated";
    public static String IS_REFUSED = "is_refused";

    @Override
    public void initTitleBar() {
        // The title extra is put into the intent before super.initTitleBar() runs.
        getIntent().putExtra("title", "清算合同详情");
        super.initTitleBar();
    }

    /**
     * Insertion-ordered map from content description to view; every value is null until initView
     * looks the views up, so handleObject must run after it.
     */
    LinkedHashMap<String, View> map = new LinkedHashMap<>();

    {// 键为布局中各个TextView的contentDescription，在initView中填入对应的View
        map.put("location", null);
        map.put("customer_name", null);
        map.put("contract_cycle", null);
        map.put("customer_phone", null);
        map.put("eviction_time", null);
        map.put("trade_serial_no", null);
        map.put("eviction_reason", null);
        map.put("remark", null);
        map.put("pay_method_display", null);
    }

    View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(final View v) {

            // equipment_info's tag is the equipment_list JSONArray set in handleObject;
            // text_clear's behaviour depends on its current label.
            switch (v.getId()) {
                case R.id.equipment_info:
                    // optJSONArray yields null when the response has no equipment_list, so this
                    // branch shows the no-assets message instead of navigating.
                    if (v.getTag() == null) {
                        show("无资产");
                        return;
                    }

                    Intent intent = new Intent();
                    intent.setClass(v.getContext(), RoomAssetsActivity.class);
                    // The JSON array is passed as its text form.
                    intent.putExtra("obj", v.getTag().toString());
                    intent.putExtra("is_tuizu", true);
                    startActivity(intent);

                    break;

                case R.id.text_clear:

                    // initView relabels the button to 编辑 only for refused orders; any other label
                    // means settle.
                    switch (((TextView) v).getText().toString()) {
                        case "编辑":
                            if (!MyApp.userPerssion.evictionorder_editor) {
                                show("无编辑清算单权限");
                                return;
                            }
                            startActivity(new Intent(v.getContext(), TuizuEditActivity.class).putExtra("id", getIntent().getIntExtra("id", 0))
                            );
                            break;
                        default:
                            if (!MyApp.userPerssion.evictionorder_do_cleare) {
                                show("无清算权限");
                                return;
                            }
                            // The tag holds pay_method_choices and is set only when IS_OPERATED
                            // was true and the response was parsed, so a click before then does
                            // nothing.
                            if (v.getTag() == null) {
                                return;
                            }
                            // Passes the currently displayed net title and amount, so it relies on
                            // handleObject having filled them; the result comes back through
                            // onActivityResult.
                            startActivityForResult(new Intent(v.getContext(), PayClearActivity.class)
                                    .putExtra("title", total_title.getText().toString())
                                    .putExtra("total", real_in_amount.getText().toString())
                                    .putExtra("meta", v.getTag().toString())
                                    .putExtra("id", getIntent().getIntExtra("id", 0)), 257);
                            break;
                    }


                    break;
            }


        }
    };

    @Override
    public void doFirstRequest() {
    }

    @Override
    public void onViewVisable() {
        super.onViewVisable();
        try {
            // A missing "id" extra defaults to 0, giving the path "api/v4/evictionorder/0".
            int id = getIntent().getIntExtra("id", 0);
            request(newRequest(1, "GET", URL_TUIZU_INFO + "/" + id, null), true);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onResponseError(int what, int responseCode, String response) {
        // Only request codes 1 and 49 get a message; other codes are ignored.
        switch (what) {
            case 1:
            case 49:

                // A response code of 0 means the response text itself is shown; otherwise the
                // "msg" field is read, falling back to the server-error text.
                if (responseCode == 0) {
                    show(response);
                } else {
                    String detail = JsonUtils.getDefaultValue(response, "服务器错误", "msg");
                    show(detail);
                }
                break;

        }
    }

    @Override
    public int getLayoutres() {
        return R.layout.activity_tz_clear_detail;
    }

    @Override
    public void onResponseSuccess(int what, byte[] response) {
        String temp = new String(response);

        LogUtil.log(what, temp);

        switch (what) {
            case 1:
                try {
                    JSONObject object = new JSONObject(temp);
                    JSONObject data = object.optJSONObject("data");

                    // A response without a data object leaves the screen unfilled.
                    if (data == null) {
                        return;
                    }

                    handleObject(data);

                    if (getIntent().getBooleanExtra(IS_OPERATED, false)) {

                        // Kept as the JSON text of the array so it can travel as the button tag
                        // and then as an intent extra.
                        String meta = object.optJSONObject("meta")
                                .optJSONArray("pay_method_choices").toString();

                        findViewById(R.id.text_clear).setTag(meta);

                    }

                    // Only logs each field of data; nothing is displayed from this loop.
                    Iterator<String> it = data.keys();
                    String key = null;
                    while (it.hasNext()) {
                        key = it.next();
                        LogUtil.log(key, data.opt(key));
                    }
                } catch (Exception e) {
                    LogUtil.log(e.getMessage());
                    e.printStackTrace();
                }

                break;
            // Code 49 is treated as a completed operation: show a notice and close the screen.
            case 49:
                show("操作成功");
                finish();
                break;
        }
    }


    LinearLayout ll_ins;
    LinearLayout ll_outs;
    TextView text_in1;
    TextView text_in2;
    TextView text_out1;
    TextView text_out2;

    TextView real_in_amount, total_title, actual_title;

    @SuppressWarnings("deprecation")
    private void handleObject(JSONObject data) {

        if (data != null) {

            // optString returns "" for absent keys, so settext hides any row whose field is
            // missing.
            settext(data.optString("location"), (TextView) map.get("location"));
            settext(data.optString("contract_cycle"), (TextView) map.get("contract_cycle"));
            settext(data.optString("customer_name"), (TextView) map.get("customer_name"));
            settext(data.optString("customer_phone"),
                    (TextView) map.get("customer_phone"));
            settext(data.optString("eviction_time"), (TextView) map.get("eviction_time"));
            settext(data.optString("eviction_reason"),
                    (TextView) map.get("eviction_reason"));
            settext(data.optString("trade_serial_no"),
                    (TextView) map.get("trade_serial_no"));
            settext(data.optString("pay_method_display"),
                    (TextView) map.get("pay_method_display"));
            settext(data.optString("remark"), (TextView) map.get("remark"));
        }

        // Each object in ins and outs becomes one inflated ViewTzSp row appended to its container;
        // null entries are skipped.
        JSONArray ins = data.optJSONArray("ins");
        if (ins != null) {
            for (int i = 0; i < ins.length(); i++) {
                JSONObject object = ins.optJSONObject(i);
                if (object != null) {
                    ViewTzSp inview = (ViewTzSp) LayoutInflater.from(this).inflate(
                            R.layout.view_ht_viewtz_sp_, ll_ins, false);
                    inview.setObject(object);
                    ll_ins.addView(inview);
                }
            }
        }

        JSONArray outs = data.optJSONArray("outs");
        if (outs != null) {
            for (int i = 0; i < outs.length(); i++) {
                JSONObject object = outs.optJSONObject(i);
                if (object != null) {
                    ViewTzSp outview = (ViewTzSp) getLayoutInflater().inflate(
                            R.layout.view_ht_viewtz_sp_, ll_outs, false);
                    outview.setObject(object);
                    ll_outs.addView(outview);
                }
            }
        }

        // May store null, which the click handler treats as no assets.
        equipment_info.setTag(data.optJSONArray("equipment_list"));

        // Each TextView's content description serves as the format pattern, and the amount string
        // is inserted into it.
        text_in1.setText(String.format(Locale.CHINA, text_in1.getContentDescription().toString(), data.optString("in_amount")));
        text_in2.setText(String.format(Locale.CHINA, text_in2.getContentDescription().toString(), data.optString("in_real_amount")));
        text_out1.setText(String.format(Locale.CHINA, text_out1.getContentDescription().toString(), data.optString("out_amount")));
        text_out2.setText(String.format(Locale.CHINA, text_out2.getContentDescription().toString(), data.optString("out_real_amount")));

        // Picks collection or refund by which real amount is larger; e.g. in 500 and out 200 gives
        // the collection title and "300.0", because a double concatenated with "" keeps its
        // decimal. Equal amounts go to the refund branch and show "0.0". A missing field reads as
        // NaN, which also falls to the refund branch.
        if (data.optDouble("in_real_amount") > data.optDouble("out_real_amount")) {
            total_title.setText("实际收款");
            actual_title.setText("实际收款时间：     " + data.optString("actual_cleared_time"));
            real_in_amount.setText(data.optDouble("in_real_amount") - data.optDouble("out_real_amount") + "");
        } else {
            total_title.setText("实际退款");
            actual_title.setText("实际退款时间：     " + data.optString("actual_cleared_time"));
            real_in_amount.setText(data.optDouble("out_real_amount") - data.optDouble("in_real_amount") + "");
        }

        // 操作节点
        JSONArray approved_records = data.optJSONArray("approved_records");
        NodeLayout nodeLayout = ((NodeLayout) findViewById(R.id.node_layout));
        // Without approval records, the grandparent of the node layout is hidden rather than the
        // node layout alone.
        if (approved_records != null && approved_records.length() > 0) {
            nodeLayout.setArray(approved_records);
        } else {
            ((ViewGroup) nodeLayout.getParent().getParent()).setVisibility(View.GONE);
        }
    }

    private void settext(String datastr, TextView view) {
        // Empty or missing values hide the row entirely.
        if (datastr == null || datastr.isEmpty()) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);

            // The view's tag is used as a label prefix in front of the value.
            String title = String.valueOf(view.getTag());

            StringBuilder stringBuilder = new StringBuilder();
            if (!TextUtils.isEmpty(title)) {
                stringBuilder.append(title);
            }

            stringBuilder.append(datastr);

            SpannableString spannableString = new SpannableString(
                    stringBuilder);

            // Only the value part is coloured: with a 7-character label and value "123" the span
            // covers indices 7 to 10.
            spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this,
                    R.color.textcolor_3_black_1)), (title != null ? title.length()
                    : 0), spannableString.length(),
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            view.setText(spannableString);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any OK result hides the settle/edit button; the request code is not checked.
        if (resultCode == RESULT_OK) {
            findViewById(R.id.text_clear).setVisibility(View.GONE);
        }

    }

    @Override
    public void initView() {

        // text_clear stays in its layout state unless one of these extras is true; the refused
        // case switches its label so clicks open the editor.
        if (getIntent().getBooleanExtra(IS_OPERATED, false)) {
            findViewById(R.id.text_clear).setVisibility(View.VISIBLE);
        } else if (getIntent().getBooleanExtra(IS_REFUSED, false)) {
            findViewById(R.id.text_clear).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.text_clear)).setText("编辑");
        }

        ArrayList<View> list = new ArrayList<View>();
        LinearLayout ll_container = (LinearLayout) findViewById(R.id.ll_container);

        // Looks up each key among ll_container's descendants by content description and keeps the
        // first match; keys with no match stay null and are logged.
        for (String key : map.keySet()) {
            // The list is reused, so it must be emptied before each lookup.
            list.clear();
            ll_container.findViewsWithText(list, key, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
            if (!list.isEmpty()) {
                map.put(key, list.get(0));
            } else {
                LogUtil.log(key, "error");
            }
        }

        equipment_info = (TextView) findViewById(R.id.equipment_info);

        // Both views share one listener, which dispatches on view id.
        setliteners(clickListener, findViewById(R.id.text_clear),
                equipment_info);
        ll_ins = (LinearLayout) findViewById(R.id.ll_ins);
        ll_outs = (LinearLayout) findViewById(R.id.ll_outs);

        text_in1 = ((TextView) findViewById(R.id.text_in1));
        text_in2 = ((TextView) findViewById(R.id.text_in2));
        text_out1 = ((TextView) findViewById(R.id.text_out1));
        text_out2 = ((TextView) findViewById(R.id.text_out2));
        real_in_amount = ((TextView) findViewById(R.id.real_in_amount));

        total_title = ((TextView) findViewById(R.id.total_title));
        actual_title = ((TextView) findViewById(R.id.actual_title));

    }

    @Override
    protected void onDestroy() {
        // Drops the view references held by the map before the activity is torn down.
        map.clear();
        super.onDestroy();
    }

    @Override
    public void handleMessage(Message msg) {

    }
}
