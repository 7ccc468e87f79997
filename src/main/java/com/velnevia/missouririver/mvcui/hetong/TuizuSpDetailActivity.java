/*
 * Shows one approval item, identified by the work_approved_id intent extra, and lets the user pass
 * or reject it. When the view becomes visible, onViewVisable sends a GET under request code 1.
 * onResponseSuccess then hands the data object to handleObject, which fills the labelled text
 * views, inflates ViewTzSp rows for the ins and outs arrays, formats the amount lines and the net
 * amount, and feeds approved_records to a NodeLayout. The pass and reject buttons open cached
 * confirmation dialogs; their OK button posts the id, the note text and status 1 or 2 under
 * request code 49, and a success message then closes the screen. initView must have run before a
 * response arrives, because handleObject writes into the views it binds.
 */
package com.velnevia.missouririver.mvcui.hetong;

import android.content.Intent;
import android.os.Message;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnevia.missouririver.R;
import com.velnevia.missouririver.mvcui.asset_manager.RoomAssetsActivity;
import com.velnevia.missouririver.mvcui.baseui.PythonBaseActivity;
import com.velnevia.missouririver.mvcwidget.NodeLayout;
import com.velnevia.missouririver.mvcwidget.ViewTzSp;
import com.velnevia.missouririver.utils.LogUtil;
import com.velnevia.missouririver.utils.utils_hz.JsonUtils;
import com.velnevia.missouririver.widget.SimpleWatacher;
import com.velnevia.missouririver.window.HintDialog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class TuizuSpDetailActivity extends PythonBaseActivity {

    /**
     * Relative endpoint paths handed to newRequest: the first loads the detail by GET and the
     * second submits the decision by POST.
     */
    private String URL_TUIZU_INFO = "api/m4/workbench/approveddetail";
    private String URL_SP = "api/m4/workbench/approvedprocess";
    TextView equipment_info;
    TextView text_time;
    android.support.v7.app.AlertDialog hint_refused;
    android.support.v7.app.AlertDialog hint;
    LinearLayout ll_ins,ll_outs;
    TextView length_show;
    EditText edit_note;

    /**
     * Keys are the JSON field names that handleObject reads, and each must also appear in a
     * content description inside ll_container. Values start as null and are filled in initView.
     */
    LinkedHashMap<String, View> map = new LinkedHashMap<>();

    public TuizuSpDetailActivity() {
        map.put("display_name", null);
        map.put("customer_name", null);
        map.put("contract_cycle", null);
        map.put("customer_phone", null);
        map.put("eviction_time", null);
        map.put("eviction_reason", null);
        map.put("remark", null);
    }

    @Override
    public int getLayoutres() {
        return R.layout.activity_tuizu_sp_detail;
    }

    @Override
    public void initTitleBar() {
        // The title is put into the intent before super.initTitleBar runs, so it is already
        // present during the base title bar setup.
        getIntent().putExtra("title", "退租合同详情");
        super.initTitleBar();
    }
    /**
     * Intent extra key: when it is true, initView hides the ll_chuli section and the note card, so
     * no decision can be made from this screen.
     */
    public static String IS_OPERATED="is_operated";
    @Override
    public void initView() {

        if(getIntent().getBooleanExtra(IS_OPERATED,false)){
            findViewById(R.id.ll_chuli).setVisibility(View.GONE);
            findViewById(R.id.card_note).setVisibility(View.GONE);
        }

        // Bind each map key to the view whose content description matches it
        ArrayList<View> list = new ArrayList<>();
        LinearLayout ll_container = (LinearLayout) findViewById(R.id.ll_container);
        Iterator<String> it = map.keySet().iterator();
        while (it.hasNext()) {
            String key = it.next();
            // The list is reused, and clearing it for each key stops a previous key's matches from
            // being taken for this one.
            list.clear();
            // findViewsWithText matches content descriptions that contain the key, ignoring case,
            // and only the first hit is kept. A key with no match keeps its null value and is only
            // logged.
            ll_container.findViewsWithText(list, key, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
            if (list.isEmpty()) {
                LogUtil.log(key, "error");
            } else {
                map.put(key, list.get(0));
            }
        }
        equipment_info = (TextView) findViewById(R.id.equipment_info);
        setliteners(cl, text_time, findViewById(R.id.text_pass), findViewById(R.id.text_refused), equipment_info);
        ll_ins=(LinearLayout)findViewById(R.id.ll_ins);
        ll_outs=(LinearLayout)findViewById(R.id.ll_outs);
        text_in1=(TextView)findViewById(R.id.text_in1);
        text_in2=(TextView)findViewById(R.id.text_in2);
        text_out1=(TextView)findViewById(R.id.text_out1);
        text_out2=(TextView)findViewById(R.id.text_out2);

        real_in_amount=(TextView)findViewById(R.id.real_in_amount);
        edit_note=(EditText)findViewById(R.id.edit_note);
        // The watcher keeps length_show at the current length over 100, for example 37/100. It
        // does not limit the input itself.
        edit_note.addTextChangedListener(simpleWatacher);
        length_show=(TextView)findViewById(R.id.length_show);
    }

    SimpleWatacher simpleWatacher=new SimpleWatacher() {
        @Override
        public void afterTextChanged(Editable editable) {
            length_show.setText(editable.length() + "/100");
        }
    };
    /**
     * One listener serves the pass button, the reject button and the equipment entry, branching on
     * the id of the clicked view.
     */
    View.OnClickListener cl = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (v.getId()) {
                        case R.id.text_pass:
                            StringBuffer sb = new StringBuffer();
                            sb.append("\n").append("确定要通过此退租单?").append("\n");
                            // The dialog is built on the first tap only and reused afterwards, so
                            // the message built above matters only that first time.
                            if (hint==null) {
                                hint = HintDialog.creatDialog(R.layout.dialog_alert_2, TuizuSpDetailActivity.this, null,
                                        sb, new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                switch (v.getId()) {
                                                    case R.id.ok:
                                                        LinkedHashMap<String, Object> map = new LinkedHashMap<String, Object>();
                                                        // The note is read when OK is pressed, not when the
                                                        // dialog is built, so the latest text is sent.
                                                        // Status 1 marks approval, and 49 is the code that
                                                        // both response callbacks switch on.
                                                        map.put("work_approved_id", getIntent().getIntExtra("work_approved_id", 0));
                                                        map.put("remark", edit_note.getText().toString());
                                                        map.put("status", 1);
                                                        request(newRequest(49, "POST", URL_SP, map), true);
                                                        hint.dismiss();
                                                        break;
                                                    case R.id.cancel:
                                                        hint.dismiss();
                                                        break;
                                                }
                                            }
                                        });
                            }
                            hint.show();
                            break;
                        case R.id.text_refused:
                            StringBuilder builder = new StringBuilder();
                            builder.append("\n").append("确定要驳回此退租单?").append("\n");
                            if (hint_refused==null) {
                                hint_refused = HintDialog.creatDialog(R.layout.dialog_alert_2, TuizuSpDetailActivity.this, null,
                                        builder, new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                switch (v.getId()) {
                                                    case R.id.ok:
                                                        LinkedHashMap<String, Object> map = new LinkedHashMap<String, Object>();
                                                        map.put("work_approved_id", getIntent().getIntExtra("work_approved_id", 0));
                                                        map.put("remark", edit_note.getText().toString());
                                                        // Same payload as approval, except that status 2
                                                        // marks rejection.
                                                        map.put("status", 2);
                                                        request(newRequest(49, "POST", URL_SP, map), true);
                                                        hint_refused.dismiss();
                                                        break;
                                                    case R.id.cancel:
                                                        hint_refused.dismiss();
                                                        break;
                                                }
                                            }
                                        });
                            }
                            hint_refused.show();
                            break;
                        case R.id.equipment_info:
                            // The tag holds the equipment_list array set in handleObject. Before
                            // the detail loads, or when the response has no such array, the tag is
                            // null and the tap is ignored.
                            if (v.getTag() == null)
                                break;
                            Intent intent=new Intent();
                            intent.setClass(v.getContext(), RoomAssetsActivity.class);
                            // The array travels as its JSON text, together with is_tuizu set to
                            // true.
                            intent.putExtra("obj",v.getTag().toString());
                            intent.putExtra("is_tuizu",true);
                            startActivity(intent);
                            break;
                    }
                }
            };
    @Override
    protected void onDestroy() {
        // Releases the view references held by the field map.
        map.clear();
        super.onDestroy();
    }

    @Override
    public void onResponseError(int requestCode, int status, String s) {
        switch (requestCode) {
            case 1:
            case 49:
                // Status 0 shows the raw text unchanged. Any other status passes the body to
                // JsonUtils.getDefaultValue with the msg key and a fixed fallback text.
                if (status == 0)
                    show(s);
                else
                    show(JsonUtils.getDefaultValue(s, "服务器错误", "msg"));
                break;
        }
    }

    @Override
    public void onResponseSuccess(int requestCode, byte[] b) {
        // The bytes are decoded with the platform default charset.
        String json = new String(b);
        JSONObject data = null;
        switch (requestCode) {
            case 1:
                try {
                    data = new JSONObject(json).optJSONObject("data");
                    // A response without a data object is ignored, and the screen keeps whatever
                    // it already shows.
                    if (data == null)
                        return;
                    handleObject(data);
                    // Every top-level key of data is logged after the views have been filled.
                    Iterator<String> it = data.keys();
                    while (it.hasNext()) {
                        String key = it.next();
                        LogUtil.log(key, data.opt(key));
                    }
                } catch (Exception e) {
                    LogUtil.log(e.getMessage());
                    e.printStackTrace();
                }
                break;
            case 49:
                show("操作成功");
                // After a decision is accepted, the activity closes.
                finish();
                break;
        }
    }
    TextView text_in1,text_in2,text_out1,text_out2,real_in_amount;
    private void handleObject(JSONObject data) {
        JSONObject approved_data=data.optJSONObject("approved_data");

        if(approved_data!=null){
            // The room name comes from the nested room object. optString returns an empty string
            // for a missing key, so an absent field shows only its label.
            settext(approved_data.optJSONObject("room") == null ? "" : approved_data.optJSONObject("room").optString("display_name"),(TextView) map.get("display_name"));
            settext(approved_data.optString("contract_cycle"), (TextView) map.get("contract_cycle"));
            settext(approved_data.optString("customer_name"),(TextView) map.get("customer_name"));
            settext(approved_data.optString("customer_phone"), (TextView) map.get("customer_phone"));
            settext(approved_data.optString("eviction_time"),(TextView) map.get("eviction_time"));
            settext(approved_data.optString("eviction_reason"), (TextView) map.get("eviction_reason"));
            settext(approved_data.optString("remark"), (TextView) map.get("remark"));
        }
        if(approved_data==null){
            return;
        }

        JSONArray ins=approved_data.optJSONArray("ins");
        if(ins!=null){
            // Null entries in the array are skipped. Each remaining object gets its own inflated
            // row, which is filled by setObject before it is attached.
            for(int i=0;i<ins.length();i++){
                JSONObject o=ins.optJSONObject(i);
                if(o!=null){
                    ViewTzSp viewTzIncome= (ViewTzSp) LayoutInflater.from(this).inflate(R.layout.view_ht_viewtz_sp_,ll_ins,false);
                    viewTzIncome.setObject(o);
                    ll_ins.addView(viewTzIncome);
                }
            }
        }

        JSONArray outs=approved_data.optJSONArray("outs");
        if(outs!=null){
            for(int i=0;i<outs.length();i++){
                JSONObject o=outs.optJSONObject(i);
                if(o!=null){
                    ViewTzSp viewTzExpenses= (ViewTzSp) getLayoutInflater().inflate(R.layout.view_ht_viewtz_sp_,ll_outs,false);
                    viewTzExpenses.setObject(o);
                    ll_outs.addView(viewTzExpenses);
                }
            }
        }

        // Stored as a tag so the click listener can forward the array later.
        equipment_info.setTag(approved_data.optJSONArray("equipment_list"));

        // Each view's content description serves as the format pattern and receives the amount
        // string, so the layout decides the wording. An absent amount is inserted as an empty
        // string.
        text_in1.setText(String.format(Locale.CHINA,text_in1.getContentDescription().toString(),approved_data.optString("in_amount")));
        text_in2.setText(String.format(Locale.CHINA,text_in2.getContentDescription().toString(),approved_data.optString("in_real_amount")));
        text_out1.setText(String.format(Locale.CHINA,text_out1.getContentDescription().toString(),approved_data.optString("out_amount")));
        text_out2.setText(String.format(Locale.CHINA,text_out2.getContentDescription().toString(),approved_data.optString("out_real_amount")));

        // optDouble returns NaN for a missing or non-numeric field. Example: in 500 and out 320
        // gives the first label with 180.0, and in 320 and out 500 gives the second label with
        // 180.0. Equal amounts fall to the second branch with 0.0. If either value is NaN the
        // comparison is false, so the second branch shows NaN.
        real_in_amount.setText(approved_data.optDouble("in_real_amount")>approved_data.optDouble("out_real_amount")?"实际收款："+(approved_data.optDouble("in_real_amount")-approved_data.optDouble("out_real_amount"))
                :"实际退款："+(approved_data.optDouble("out_real_amount")-approved_data.optDouble("in_real_amount")));

        JSONArray approved_records=approved_data.optJSONArray("approved_records");
        NodeLayout nodeLayout= (NodeLayout) findViewById(R.id.node_layout);
        // Without records, the whole block two levels above the NodeLayout is hidden rather than
        // left empty.
        if(approved_records!=null&&approved_records.length()>0) {
            nodeLayout.setArray(approved_records);
        }else{
            ((ViewGroup)nodeLayout.getParent().getParent()).setVisibility(View.GONE);
        }
    }

    @Override
    public void onViewVisable() {
        super.onViewVisable();
        try {
            // A missing id defaults to 0 and is still sent. The request is issued from the base
            // class's visibility hook, not from doFirstRequest.
            int work_approved_id = getIntent().getIntExtra("work_approved_id", 0);
            LinkedHashMap<String, Object> map = new LinkedHashMap<>();
            map.put("work_approved_id", work_approved_id);
            request(newRequest(1, "GET", URL_TUIZU_INFO, map), true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void doFirstRequest() {

    }

    @Override
    public void handleMessage(Message msg) {

    }

    // Prefixes the view's tag as a label and colours the appended value
    private void settext(String text, TextView tv) {
        // String.valueOf turns a null tag into the text "null", so des is never null. A view
        // without a tag therefore shows that word as its label, and the span always starts at
        // des.length().
        String des = String.valueOf(tv.getTag());
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(des)) {
            sb.append(des);
        }
        sb.append(text);
        SpannableString ss = new SpannableString(sb);
        // INCLUSIVE_EXCLUSIVE colours from the end of the label to the end of the text. For
        // example, a 5-character label followed by an 11-character value colours characters 5 to
        // 16.
        ss.setSpan(new ForegroundColorSpan(android.support.v4.content.ContextCompat.getColor(this, R.color.textcolor_3_black_1)), des == null ? 0 : des.length(), ss.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tv.setText(ss);
    }
}
