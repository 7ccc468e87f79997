/*
 * Drives a lease-termination settlement screen for a room contract, with an optional roommate id
 * in the intent. onViewVisable sends a GET (request code 1) using the "id" from the intent's "obj"
 * JSON, and handleObject fills the labelled fields, the reason and payment lists, the fee-type
 * picker and the two fee-row containers from the response. Adding, removing or editing fee rows
 * posts a 100 ms delayed handler message keyed by the container id, and handleMessage then
 * recomputes both column totals and the net amount. Submitting validates the starred fields, POSTs
 * with request code 49, and on success returns the response to the caller and finishes.
 */
package com.velnevia.missouririver.mvcui.hetong;

import android.app.DatePickerDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.velnevia.missouririver.R;
import com.velnevia.missouririver.globlisteners.OnDisListener;
import com.velnevia.missouririver.mvcui.asset_manager.RoomAssetsActivity;
import com.velnevia.missouririver.mvcui.baseui.PythonBaseActivity;
import com.velnevia.missouririver.mvcwidget.NewFdLayout;
import com.velnevia.missouririver.mvcwidget.ViewTz;
import com.velnevia.missouririver.utils.LogUtil;
import com.velnevia.missouririver.utils.utils_hz.CalendarUtil;
import com.velnevia.missouririver.utils.utils_hz.JsonUtils;
import com.velnevia.missouririver.utils.utils_hz.MapUtils;
import com.velnevia.missouririver.utils.utils_hz.MyTextHelper;
import com.velnevia.missouririver.widget.SimpleWatacher;
import com.velnevia.missouririver.window.HintDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class HtTuizuActivity extends PythonBaseActivity {
    /**
     * Holds one choice parsed from a JSON list (eviction reasons or payment methods); code is what
     * gets submitted and name is what gets shown.
     */
    private static class TuizuEntry {
        public String name;
        public String code;

        @Override
        public String toString() {
            // The adapters display this text, and their getView compares it with the selected
            // label, so a null name shows as "null" and never matches an empty label.
            return String.valueOf(name);
        }
    }
    /**
     * The two info URLs and the two submit URLs come in pairs; the roommate variant of each is
     * used whenever the intent has a "roommate_id" extra.
     */
    private String URL_TUIZU_INFO = "api/m4/roomcontract/getevictioninfo";
    private String URL_TUIZU_TZR_INFO = "api/v4/roomcontract/roommateevictioninfo";
    private String URL_TUIZU = "api/m4/roomcontract/evictcontract";
    private String URL_TUIZU_TZR = "api/v4/roomcontract/roommateevict";
    /**
     * Keys are response field names that are also searched for as content-description text in
     * initView; a LinkedHashMap keeps the lookup order, and a value stays null if no view matches.
     */
    LinkedHashMap<String, View> map = new LinkedHashMap<>();
    TextView text_time, equipment_info, text_in1, text_in2, text_out1, text_out2, tvTotalReturn;
    private TextView text_pay_mode;
    LinearLayout ll_ins, ll_outs;
    private EditText pay_num;

    /**
     * The keys must exist before initView runs, because initView only looks up views for keys that
     * are already present.
     */
    public HtTuizuActivity() {
        map.put("room_display_name", null);
        map.put("customer_name", null);
        map.put("customer_id_type", null);
        map.put("customer_id_number", null);
        map.put("start_time", null);
    }

    /**
     * Called for each successful request-code-1 response, both on first load and after every date
     * change, so the one-time pieces (fee picker, reason dialog, adapters, pay dialog) are built
     * only while their fields are still null and are reused on later calls.
     */
    private void handleObject(JSONObject object) {
        settext(object.optString("room_display_name"), (TextView) map.get("room_display_name"));
        // When switch_config_4 is true, the parents of the payment-method and serial-number views
        // are hidden; the submit step sends no pay method unless one has been picked.
        if (object.optBoolean("switch_config_4")) {
            ((ViewGroup) text_pay_mode.getParent()).setVisibility(View.GONE);
            ((ViewGroup) pay_num.getParent()).setVisibility(View.GONE);
        }
        // Configs is kept in a field because the ok handler and valueChangeListener later read
        // fee_configs.fee_choices through it.
        configs = JsonUtils.fromJson(HtConfigBean.Configs.class, object.optString("configs"));
        // The picker is built only once, so configs from later responses do not change its wheels,
        // although the ok handler still indexes into the newest configs.
        if (configs != null && picker == null) {
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_xuanze_shoukuan_riqi, null);
            view.findViewById(R.id.ok).setOnClickListener(cl);
            ((TextView) view.findViewById(R.id.tv_title)).setText("请选择杂费类型");
            NumberPicker mode = (NumberPicker) view.findViewById(R.id.mode);
            NewFdLayout.modifierNumberPicker(mode, ContextCompat.getColor(this, R.color.c_E0E0E0), 1);
            NumberPicker date = (NumberPicker) view.findViewById(R.id.date);
            NewFdLayout.modifierNumberPicker(date, ContextCompat.getColor(this, R.color.c_E0E0E0), 1);
            // The second wheel starts with the type choices of the first category, so fee_choices
            // must hold at least one entry with at least one type.
            List<HtConfigBean.FeeChoices> fee_choices = configs.fee_configs.fee_choices;
            String[] values = MapUtils.fromList(fee_choices.get(0).fee_type_choices);
            date.setDisplayedValues(values);
            date.setWrapSelectorWheel(false);
            date.setMinValue(0);
            date.setMaxValue(values.length - 1);
            date.setValue(0);
            String[] choics = MapUtils.fromList(fee_choices);
            LogUtil.log(Arrays.toString(choics));
            mode.setDisplayedValues(choics);
            mode.setWrapSelectorWheel(false);
            mode.setMinValue(0);
            mode.setMaxValue(choics.length - 1);
            // The listener is attached before setValue(0), but setting a value in code does not
            // fire onValueChange, so the second wheel keeps the first category's types until the
            // user turns the first wheel.
            mode.setOnValueChangedListener(valueChangeListener);
            mode.setValue(0);
            picker = new BottomSheetDialog(this);
            picker.setOnDismissListener(new OnDisListener());
            picker.setContentView(view);
        }
        // Each item is drawn gray, and the item whose text equals the reason label's current text
        // is drawn in the title-bar accent color, which marks the current choice.
        if (entryArrayAdapter == null) {
            entryArrayAdapter = new ArrayAdapter<TuizuEntry>(this, R.layout.item_list_popupwindow, R.id.appartment_name) {
                @NonNull
                @Override
                public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
                    convertView = super.getView(position, convertView, parent);
                    TextView textView = (TextView) convertView.findViewById(R.id.appartment_name);
                    textView.setTextColor(Color.GRAY);
                    // treason is looked up in initView, which runs before any response arrives, so
                    // it is non-null by the time the list is drawn.
                    if (TextUtils.equals(getItem(position).toString(), treason.getText())) {
                        textView.setTextColor(ContextCompat.getColor(getContext(), R.color.textcolor_titlebar_right));
                    }
                    return convertView;
                }
            };
        }
        // Clearing before addAll lets a reload replace the reasons instead of appending
        // duplicates; a null parse result leaves the list empty.
        entryArrayAdapter.clear();
        List<TuizuEntry> e = JsonUtils.parseList(TuizuEntry.class, object.optString("eviction_reason_choices"));
        LogUtil.log(e);
        if (null != e) {
            entryArrayAdapter.addAll(e);
        }
        // The click listener and the reason dialog are created together, so the text_select_reason
        // case can call reason.show() without a null check.
        if (!treason.hasOnClickListeners()) {
            treason.setOnClickListener(cl);
            reason = HintDialog.getListDialog(this, "选择退租原因", entryArrayAdapter, new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position,
                                        long id) {
                    // The whole TuizuEntry is stored as the tag, because submit reads its code
                    // from the tag, not from the label text.
                    treason.setTag(parent.getAdapter().getItem(position));
                    treason.setText(parent.getAdapter().getItem(position).toString());
                    reason.dismiss();
                }
            });
        }
        // Contract fields are optional; if "contract" is missing, the labels and the start-time
        // tag keep their earlier values.
        JSONObject c = object.optJSONObject("contract");
        if (c != null) {
            settext(c.optString("customer_name"), (TextView) map.get("customer_name"));
            // The raw id-type value is turned into display text through the zhengjians lookup
            // before it is written.
            settext(ZukeHetongActivity.zhengjians.get(c.optString("customer_id_type")), (TextView) map.get("customer_id_type"));
            settext(MyTextHelper.value(c.optString("customer_id_number")), (TextView) map.get("customer_id_number"));
            StringBuilder builder = new StringBuilder(c.optString("start_time")).append("~").append(c.optString("end_time"));
            // The start time on text_time is both the minimum selectable date and the gate that
            // keeps the date picker from opening before data has loaded.
            text_time.setTag(c.optString("start_time"));
            // Contract start and end are stored as tags on both fee containers under tag1 and
            // tag2.
            ll_ins.setTag(R.id.tag1, c.optString("start_time"));
            ll_ins.setTag(R.id.tag2, c.optString("end_time"));
            ll_outs.setTag(R.id.tag1, c.optString("start_time"));
            ll_outs.setTag(R.id.tag2, c.optString("end_time"));
            settext(builder.toString(), (TextView) map.get("start_time"));
        }
        // Fee rows are rebuilt only when eviction_infos is present; otherwise the rows already
        // shown, including any the user added, stay in place.
        JSONObject eviction_infos = object.optJSONObject("eviction_infos");
        if (eviction_infos != null) {
            // Removing children from index 1, count minus 2 of them, keeps only the first and last
            // fixed children, e.g. with 5 children it removes indices 1 to 3; the totals and
            // submit loops rely on every row sitting between those two.
            if (ll_ins.getChildCount() > 2) ll_ins.removeViews(1, ll_ins.getChildCount() - 2);
            if (ll_outs.getChildCount() > 2) ll_outs.removeViews(1, ll_outs.getChildCount() - 2);
            JSONArray ins = eviction_infos.optJSONArray("ins");
            if (ins != null) {
                for (int i = 0; i < ins.length(); i++) {
                    JSONObject obj = ins.optJSONObject(i);
                    if (obj != null) {
                        // Each server row is bound with watacher_in, so later edits in it schedule
                        // a recompute of the ins totals.
                        ViewTz viewTz = (ViewTz) LayoutInflater.from(this).inflate(R.layout.view_ht_viewtz_, ll_ins, false);
                        viewTz.setObject(obj, watacher_in);
                        // New rows go in just before the add button, so the rows keep the server's
                        // order.
                        ll_ins.addView(viewTz, ll_ins.indexOfChild(findViewById(R.id.text_addin)));
                    }
                }
            }
            JSONArray outs = eviction_infos.optJSONArray("outs");
            LogUtil.log(outs);
            if (outs != null) {
                for (int i = 0; i < outs.length(); i++) {
                    JSONObject obj = outs.optJSONObject(i);
                    if (obj != null) {
                        ViewTz viewTz = (ViewTz) getLayoutInflater().inflate(R.layout.view_ht_viewtz_, ll_outs, false);
                        viewTz.setObject(obj, watacher_out);
                        ll_outs.addView(viewTz, ll_outs.indexOfChild(findViewById(R.id.text_addout)));
                    }
                }
            }
        }
        // The equipment list JSON text is kept as a tag and handed to RoomAssetsActivity when
        // equipment_info is clicked.
        equipment_info.setTag(object.optJSONArray("equipment_list").toString());
        // Unlike the reason list, these entries are added without a null check.
        List<TuizuEntry> entries = JsonUtils.parseList(TuizuEntry.class, object.optString("pay_method_choices"));
        if (paymodeAdapter == null) {
            paymodeAdapter = new ArrayAdapter<TuizuEntry>(this, R.layout.item_list_popupwindow, R.id.appartment_name) {
                @NonNull
                @Override
                public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
                    convertView = super.getView(position, convertView, parent);
                    TextView textView = (TextView) convertView.findViewById(R.id.appartment_name);
                    textView.setTextColor(Color.GRAY);
                    if (TextUtils.equals(getItem(position).toString(), text_pay_mode.getText())) {
                        textView.setTextColor(ContextCompat.getColor(getContext(), R.color.textcolor_titlebar_right));
                    }
                    return convertView;
                }
            };
        }
        paymodeAdapter.clear();
        paymodeAdapter.addAll(entries);
        // The dialog is created once and keeps using paymodeAdapter, whose contents are replaced
        // on each load.
        if (payDialog == null) {
            payDialog = HintDialog.getListDialog(this, "选择交易方式", paymodeAdapter, new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position,
                                        long id) {
                    text_pay_mode.setText(parent.getAdapter().getItem(position).toString());
                    text_pay_mode.setTag(parent.getAdapter().getItem(position));
                    payDialog.dismiss();

                }
            });
        }
    }

    /**
     * Writes the view's tag text as a label prefix followed by the value, and colors only the
     * value part.
     */
    private void settext(String text, TextView textView) {
        // String.valueOf turns a null tag into the text "null", which then counts as a non-empty
        // title.
        String title = String.valueOf(textView.getTag());
        StringBuilder str = new StringBuilder();
        if (!TextUtils.isEmpty(title)) str.append(title);
        str.append(text);
        SpannableString spannableString = new SpannableString(str);
        ForegroundColorSpan foyellow = new ForegroundColorSpan(ContextCompat.getColor(this, R.color.textcolor_3_black_1));
        // Example: with tag "ID: " (length 4) and text "abc", the string is "ID: abc" and the
        // color span covers offsets 4 to 7.
        spannableString.setSpan(foyellow, title != null ? title.length() : 0, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        textView.setText(spannableString);
    }

    @Override
    public void initTitleBar() {
        // The title is put into the intent extras before the base title-bar setup runs.
        getIntent().putExtra("title", "退租结算");
        super.initTitleBar();
    }

    @Override
    public int getLayoutres() {
        return R.layout.activity_ht_tuizu;
    }

    /**
     * Binds views, wires the click listener to the clickable labels, and attaches the hierarchy
     * listener that drives the totals.
     */
    @Override
    public void initView() {
        ArrayList<View> views = new ArrayList<>();
        LinearLayout ll_container = (LinearLayout) findViewById(R.id.ll_container);
        // findViewsWithText with FIND_VIEWS_WITH_CONTENT_DESCRIPTION matches views whose content
        // description contains the key, and only the first match is kept.
        for (String str : map.keySet()) {
            views.clear();
            ll_container.findViewsWithText(views, str, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
            if (views.isEmpty()) LogUtil.log(str, "error");
            else map.put(str, views.get(0));
        }
        text_time = (TextView) findViewById(R.id.text_select_time);
        treason = (TextView) findViewById(R.id.text_select_reason);
        // The label starts at today's date, and the date picker's onDateSet compares against this
        // text to skip reloading when the date is unchanged.
        text_time.setText(CalendarUtil.today());

        text_pay_mode = (TextView) findViewById(R.id.text_pay_mode);
        pay_num = (EditText) findViewById(R.id.edit_num);
        equipment_info = (TextView) findViewById(R.id.equipment_info);
        // text_select_reason is left out here because handleObject attaches its listener only
        // after the reason dialog exists.
        setliteners(cl, text_time, findViewById(R.id.text_addin), findViewById(R.id.text_addout), findViewById(R.id.text_tuizu), text_pay_mode, equipment_info);
        ll_ins = (LinearLayout) findViewById(R.id.ll_ins);
        ll_outs = (LinearLayout) findViewById(R.id.ll_outs);
        // Any child added to or removed from either container triggers a debounced total recompute
        // for that container.
        ll_ins.setOnHierarchyChangeListener(ol);
        ll_outs.setOnHierarchyChangeListener(ol);

        text_in1 = (TextView) findViewById(R.id.text_in1);
        text_in2 = (TextView) findViewById(R.id.text_in2);

        text_out1 = (TextView) findViewById(R.id.text_out1);
        text_out2 = (TextView) findViewById(R.id.text_out2);
        tvTotalReturn = (TextView) findViewById(R.id.tvTotalReturn);

        // Callers can pass "no_equipment" to hide the equipment entry.
        if (getIntent().getBooleanExtra("no_equipment", false)) {
            equipment_info.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        // Clearing drops the references to the bound views when the activity is destroyed.
        map.clear();
        super.onDestroy();
    }

    @Override
    public void onResponseError(int requestCode, int errorType, String errorMessage) {
        // Only the info load (1) and the submit (49) are handled; an errorType of 0 shows the
        // message as given, and any other type shows the "msg" field parsed from the body, or the
        // default text.
        if (requestCode == 1 || requestCode == 49) {
            if (errorType == 0) show(errorMessage);
            else {
                errorMessage = JsonUtils.getDefaultValue(errorMessage, "服务器错误", "msg");
                show(errorMessage);
            }
        }
    }

    @Override
    public void onResponseSuccess(int requestCode, byte[] data) {
        String info = new String(data);
        // Request code 1 is shared by the first load and each date-change reload, so both paths go
        // through handleObject.
        if (requestCode == 1) {
            try {
                JSONObject obj = new JSONObject(info);
                obj = obj.optJSONObject("data");
                if (obj == null) return;
                handleObject(obj);
                // The loop only logs each top-level key of "data" after handleObject has applied
                // it.
                Iterator<String> iterator = obj.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    LogUtil.log(key, obj.opt(key));
                }
            } catch (Exception e) {
                LogUtil.log(e.getMessage());
                e.printStackTrace();
            }
        } else if (requestCode == 49) {//退租回调
            LogUtil.log(info);
            show("退租成功");
            setResult(RESULT_OK, new Intent().putExtra("obj3", info));
            finish();
        }

    }

    @Override
    public void onViewVisable() {
        super.onViewVisable();
        try {
            // Loading starts here, not in doFirstRequest; if the "obj" extra is missing or not
            // valid JSON, the exception is printed and no request is sent.
            JSONObject jsonObject = new JSONObject(getIntent().getStringExtra("obj"));
            int id = jsonObject.optInt("id");
            LinkedHashMap<String, Object> map = new LinkedHashMap<>();
            map.put("contract_id", id);
            // With a roommate id, that id is added and the roommate info URL is used; otherwise
            // only contract_id goes to the contract info URL.
            if (getIntent().hasExtra("roommate_id")) {
                map.put("roommate_id", getIntent().getIntExtra("roommate_id", 0));
                request(newRequest(1, "GET", URL_TUIZU_TZR_INFO, map), true);
            } else
                request(newRequest(1, "GET", URL_TUIZU_INFO, map), true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    ArrayAdapter<TuizuEntry> paymodeAdapter;

    /**
     * Left empty because onViewVisable sends the first request.
     */
    @Override
    public void doFirstRequest() {

    }

    AlertDialog payDialog;
    AlertDialog reason;
    ArrayAdapter<TuizuEntry> entryArrayAdapter;
    private BottomSheetDialog picker;
    DatePickerDialog datePickerDialog;
    TextView treason;
    /**
     * Latest sums of the second value column of each container; handleMessage keeps both so the
     * net amount can use the newest value of each side.
     */
    float insTotal, outTotal;

    View.OnClickListener cl = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // One listener handles every clickable view on the screen, and each case is chosen by
            // view id.
            switch (v.getId()) {
                case R.id.text_select_reason:
                    reason.show();
                    break;
                case R.id.text_select_time:
                    // A null tag means no contract start time has arrived yet, so the picker is
                    // not opened.
                    if (v.getTag() == null) return;
                    // The dialog is created on first use only, so its minimum date is fixed from
                    // the start time seen at that moment.
                    if (datePickerDialog == null) {
                        int[] v5 = CalendarUtil.getYmd(CalendarUtil.today());
                        datePickerDialog = new DatePickerDialog(HtTuizuActivity.this, android.R.style.Theme_Holo_Light_Dialog, new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                                String temp = CalendarUtil.getdate(year, monthOfYear, dayOfMonth);
                                // Choosing the date already shown does nothing; any other date
                                // updates the label and reloads with eviction_time so the server
                                // returns figures for that date.
                                if (TextUtils.equals(temp, text_time.getText())) return;
                                text_time.setText(temp);
                                try {
                                    JSONObject jsonObject = new JSONObject(getIntent().getStringExtra("obj"));
                                    int id = jsonObject.optInt("id");
                                    LinkedHashMap<String, Object> map = new LinkedHashMap<>();
                                    map.put("contract_id", id);
                                    map.put("eviction_time", temp);
                                    if (getIntent().hasExtra("roommate_id")) {
                                        map.put("roommate_id", getIntent().getIntExtra("roommate_id", 0));
                                        request(newRequest(1, "GET", URL_TUIZU_TZR_INFO, map), true);
                                    } else
                                        request(newRequest(1, "GET", URL_TUIZU_INFO, map), true);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }
                        }, v5[0], v5[1], v5[2]);
                        // The start time text is converted to milliseconds, so no date before the
                        // contract start can be picked.
                        datePickerDialog.getDatePicker().setMinDate(CalendarUtil.getTime(String.valueOf(v.getTag())));
                        datePickerDialog.getWindow().setWindowAnimations(R.style.window_bottom_in_out);

                        // The transparent window background is set each time the dialog is shown.
                        datePickerDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                            @Override
                            public void onShow(DialogInterface dialog) {
                                datePickerDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            }
                        });
                    }
                    datePickerDialog.show();
                    break;
                case R.id.text_addin:
                case R.id.text_addout:
                    // The add buttons do nothing until handleObject has built the fee picker from
                    // configs.
                    if (picker == null) return;
                    picker.show();
                    // The ok button is tagged with the id of the add button that opened the
                    // picker, so the ok case knows which container receives the new row.
                    picker.findViewById(R.id.ok).setTag(R.id.tag1, v.getId());
                    break;
                case R.id.ok:
                    // The two wheel positions index straight into fee_choices and that category's
                    // fee_type_choices, e.g. wheel values 1 and 0 give the first type of the
                    // second category.
                    int tag1 = (int) v.getTag(R.id.tag1);
                    NumberPicker mode = (NumberPicker) picker.findViewById(R.id.mode);
                    NumberPicker date = (NumberPicker) picker.findViewById(R.id.date);
                    HtConfigBean.FeeChoices choices = configs.fee_configs.fee_choices.get(mode.getValue());
                    HtConfigBean.FeeTypeChoices feeTypeChoices = choices.fee_type_choices.get(date.getValue());
                    ContentValues config = new ContentValues();
                    config.put("fee_sort", choices.fee_sort);
                    // fee_type is sent as an integer, so the choice code must be numeric text, or
                    // Integer.valueOf throws.
                    config.put("fee_type", Integer.valueOf(feeTypeChoices.code));
                    config.put("fee_name", feeTypeChoices.name);
                    picker.dismiss();
                    // The new row gets a null object plus the chosen fee settings as its tag, and
                    // the matching watcher, so it counts toward totals like server rows.
                    switch (tag1) {
                        case R.id.text_addin:
                            ViewTz viewTz = (ViewTz) getLayoutInflater().inflate(R.layout.view_ht_viewtz_, ll_ins, false);
                            viewTz.setObject(null, watacher_in);
                            viewTz.setTag(config);
                            ll_ins.addView(viewTz, ll_ins.indexOfChild(findViewById(R.id.text_addin)));

                            break;
                        case R.id.text_addout:
                            ViewTz viewTz1 = (ViewTz) getLayoutInflater().inflate(R.layout.view_ht_viewtz_, ll_outs, false);
                            viewTz1.setObject(null, watacher_out);
                            viewTz1.setTag(config);
                            ll_outs.addView(viewTz1, ll_outs.indexOfChild(findViewById(R.id.text_addout)));
                            break;
                    }
                    break;
                case R.id.text_tuizu:
                    LinearLayout ll_container = (LinearLayout) findViewById(R.id.ll_container);
                    ArrayList<View> vs = new ArrayList<View>();
                    // Required fields are those whose content description contains the star
                    // string; each one must be a TextView because of the cast below.
                    ll_container.findViewsWithText(vs, getString(R.string.star), View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
                    // If no starred view is found, the submit is not sent.
                    if (vs.isEmpty()) return;
                    // The first empty required field shows its hint and stops the submit, so at
                    // most one message is shown per tap.
                    for (View v1 : vs) {
                        TextView tv = (TextView) v1;
                        if (TextUtils.isEmpty(tv.getText())) {
                            show(tv.getHint());
                            return;
                        }
                    }
                    // Any exception while building the request, such as a missing "obj" extra or a
                    // reason with no tag, is caught and logged, and nothing is sent.
                    try {
                        JSONObject jsonObject = new JSONObject(getIntent().getStringExtra("obj"));
                        int id = jsonObject.optInt("id");
                        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
                        map.put("contract_id", id);
                        // The reason is sent as the code of the TuizuEntry stored in the tag, not
                        // as the label text.
                        map.put("eviction_reason", ((TuizuEntry) treason.getTag()).code);
                        map.put("eviction_time", text_time.getText());
                        map.put("comments", ((TextView) findViewById(R.id.text_comment)).getText().toString());
                        // Pay method and serial number are sent only after a payment method has
                        // been chosen.
                        if (text_pay_mode.getTag() != null) {
                            map.put("pay_method", ((TuizuEntry) text_pay_mode.getTag()).code);
                            map.put("trade_serial_no", MyTextHelper.value(pay_num.getText().toString(), "    "));
                        }
                        ArrayList<Object> objects = new ArrayList<>();
                        // Indices 1 to count minus 2 skip the fixed first and last children, so
                        // only fee rows are serialized.
                        for (int i = 1; i < ll_ins.getChildCount() - 1; i++) {
                            objects.add(MapUtils.fromContentValues(((ViewTz) ll_ins.getChildAt(i)).getvalues()));
                        }
                        // JSONObject.wrap is only available from API 19, so the debug log is
                        // skipped on older devices.
                        if (Build.VERSION.SDK_INT >= 19) {
                            LogUtil.log(JSONObject.wrap(objects).toString());
                        }
                        map.put("ins", JsonUtils.toJson(objects));
                        objects.clear();
                        for (int i = 1; i < ll_outs.getChildCount() - 1; i++) {
                            objects.add(MapUtils.fromContentValues(((ViewTz) ll_outs.getChildAt(i)).getvalues()));
                        }
                        map.put("outs", JsonUtils.toJson(objects));
                        // The roommate branch adds roommate_id and posts to the roommate URL; both
                        // use request code 49 so onResponseSuccess handles them alike.
                        if (getIntent().hasExtra("roommate_id")) {
                            map.put("roommate_id", getIntent().getIntExtra("roommate_id", 0));
                            request(newRequest(49, "POST", URL_TUIZU_TZR, map), true);
                        } else
                            request(newRequest(49, "POST", URL_TUIZU, map), true);
                    } catch (Exception e) {
                        LogUtil.log(e.getMessage());
                        e.printStackTrace();
                    }
                    break;
                case R.id.equipment_info:
                    // The tag holds the equipment list JSON from the last load; without it there
                    // is nothing to open.
                    if (v.getTag() == null) return;
                    Intent intent = new Intent();
                    intent.setClass(v.getContext(), RoomAssetsActivity.class);
                    intent.putExtra("obj", v.getTag().toString());
                    intent.putExtra("is_tuizu", true);
                    startActivity(intent);
                    break;
                case R.id.text_pay_mode:
                    // The pay dialog exists only after the first response has been handled.
                    if (payDialog == null) return;
                    payDialog.show();
                    break;
            }
        }
    };
    /**
     * Parsed fee configuration from the last response; null until one has arrived.
     */
    HtConfigBean.Configs configs;

    /**
     * Removing any pending message first and then posting one with a 100 ms delay collapses
     * bursts, e.g. the many rows added in handleObject, into a single recompute per container.
     */
    ViewGroup.OnHierarchyChangeListener ol = new ViewGroup.OnHierarchyChangeListener() {
        @Override
        public void onChildViewAdded(View parent, View child) {
            // The message what is the container's view id, which handleMessage switches on.
            handler.removeMessages(parent.getId());
            handler.sendEmptyMessageDelayed(parent.getId(), 100);
        }

        @Override
        public void onChildViewRemoved(View parent, View child) {
            handler.removeMessages(parent.getId());
            handler.sendEmptyMessageDelayed(parent.getId(), 100);
        }
    };

    @Override
    public void handleMessage(Message msg) {
        // Each row gives two float values; total[0] and total[1] hold the sums of the first and
        // second columns.
        float[] total = new float[2];
        switch (msg.what) {
            case R.id.ll_ins:
                // Index 0 and the last child are skipped because only the children between them
                // are fee rows.
                for (int i = 1; i < ll_ins.getChildCount() - 1; i++) {
                    float[] values = ((ViewTz) ll_ins.getChildAt(i)).getIntValues();
                    total[0] += values[0];
                    total[1] += values[1];
                }
                // Sums are shown with two decimals, e.g. rows of 10.5 and 4.25 give "14.75".
                String one = String.format(Locale.CHINA, "%.2f", total[0]);
                String two = String.format(Locale.CHINA, "%.2f", total[1]);
                // Each label's content description works as the format pattern, and the formatted
                // sum is filled into it.
                text_in1.setText(String.format(Locale.CHINA, text_in1.getContentDescription().toString(), one));
                text_in2.setText(String.format(Locale.CHINA, text_in2.getContentDescription().toString(), two));
                // Only the second column's sum feeds the net amount.
                insTotal = total[1];
                break;
            case R.id.ll_outs:
                for (int i = 1; i < ll_outs.getChildCount() - 1; i++) {
                    float[] values = ((ViewTz) ll_outs.getChildAt(i)).getIntValues();
                    total[0] += values[0];
                    total[1] += values[1];
                }
                one = String.format(Locale.CHINA, "%.2f", total[0]);
                two = String.format(Locale.CHINA, "%.2f", total[1]);
                text_out1.setText(String.format(Locale.CHINA, text_out1.getContentDescription().toString(), one));
                text_out2.setText(String.format(Locale.CHINA, text_out2.getContentDescription().toString(), two));
                outTotal = total[1];
                break;
        }
        // The net uses the latest stored totals of both sides, so a recompute of one container
        // still shows the correct net.
        String totalReturn = "";
        // Example: ins 300 and outs 500 give the first prefix with "200.00"; equal totals are not
        // strictly greater, so they take the second prefix with "0.00".
        if (outTotal > insTotal) {
            totalReturn += ("退" + String.format(Locale.CHINA, "%.2f", (outTotal - insTotal)));
        } else {
            totalReturn += ("收" + String.format(Locale.CHINA, "%.2f", (insTotal - outTotal)));
        }
        tvTotalReturn.setText(String.format(Locale.CHINA, tvTotalReturn.getContentDescription().toString(), totalReturn));
    }

    /**
     * Text edits inside any ins row schedule the same debounced recompute as adding or removing a
     * row.
     */
    SimpleWatacher watacher_in = new SimpleWatacher() {
        @Override
        public void afterTextChanged(Editable s) {
            handler.removeMessages(ll_ins.getId());
            handler.sendEmptyMessageDelayed(ll_ins.getId(), 100);
        }
    };
    SimpleWatacher watacher_out = new SimpleWatacher() {
        @Override
        public void afterTextChanged(Editable s) {
            handler.removeMessages(ll_outs.getId());
            handler.sendEmptyMessageDelayed(ll_outs.getId(), 100);
        }
    };
    /**
     * When the category wheel changes, the type wheel is reloaded with that category's types and
     * reset to position 0.
     */
    private android.widget.NumberPicker.OnValueChangeListener valueChangeListener = new NumberPicker.OnValueChangeListener() {
        @Override
        public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
            if (picker.getId() == R.id.mode) {
                HtConfigBean.FeeChoices choices = configs.fee_configs.fee_choices.get(newVal);
                NumberPicker date = (NumberPicker) HtTuizuActivity.this.picker.findViewById(R.id.date);
                // The range is shrunk to 0 before new displayed values are set, because
                // NumberPicker rejects a value array shorter than its current range, which happens
                // when the new category has fewer types.
                date.setMinValue(0);
                date.setMaxValue(0);
                date.setValue(0);
                date.setDisplayedValues(MapUtils.fromList(choices.fee_type_choices));
                date.setMinValue(0);
                date.setMaxValue(date.getDisplayedValues().length - 1);
            }
        }
    };

}
