/*
 * Drives a lease-termination settlement screen that loads one eviction order, lets the user edit
 * its income and expense fee rows, and submits the result. A GET with request code 1 fills the
 * header fields, the fee rows, the fee-type picker and the reason list, and saves the contract id
 * into the intent. Text watchers on the rows debounce a recompute through handleMessage, which
 * refreshes the subtotals and the net amount. The submit button sends a PUT with request code 49
 * that reads back the rows, the chosen reason and the date. On success the activity returns the
 * response body and finishes.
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
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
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

/**
 * 退租结算
 */
public class TuizuEditActivity extends PythonBaseActivity {

    /**
     * Relative endpoint for both loading and submitting. The order id from the intent extra "id"
     * is appended as a path segment, for example "api/m4/evictionorder/12".
     */
    private String URL_TUIZU_INFO = "api/m4/evictionorder";
    /**
     * Built on the first date click and then reused, so the minimum date is fixed from the tag
     * seen on that first click.
     */
    DatePickerDialog datePickerDialog;

    /**
     * OK 确定 点击事件  记录点击的控件
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Handles clicks for the equipment link, date, reason, submit, both add buttons and
            // the OK button inside the fee-type sheet.
            switch (v.getId()) {
                case R.id.equipment_info: {
                    Intent intent = new Intent();
                    intent.setClass(v.getContext(), RoomAssetsActivity.class);
                    // The tag holds the equipment_list array that handleObject stores. Until it is
                    // set, the click does nothing.
                    if (v.getTag() == null) return;
                    // The array is passed as its JSON text, and is_tuizu tells the asset screen it
                    // was opened from this flow.
                    intent.putExtra("obj", v.getTag().toString());
                    intent.putExtra("is_tuizu", true);
                    startActivity(intent);
                }
                break;
                case R.id.text_select_time: {
                    // The tag is parsed as the earliest selectable date, so the picker cannot open
                    // without it.
                    if(v.getTag() == null) return;
                    if (datePickerDialog == null) {
                        // The picker opens on today's date, split into year, month and day.
                        int[] ymd = CalendarUtil.getYmd(CalendarUtil.today());
                        datePickerDialog = new DatePickerDialog(TuizuEditActivity.this, android.R.style.Theme_Holo_Light_Dialog, new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                                String today = CalendarUtil.getdate(year, month, dayOfMonth);
                                // Choosing the date already shown leaves the text untouched.
                                if (TextUtils.equals(today, text_time.getText()))
                                    return;
                                text_time.setText(today);
                            }
                        }, ymd[0], ymd[1], ymd[2]);
                        datePickerDialog.getDatePicker().setMinDate(CalendarUtil.getTime(String.valueOf(v.getTag())));
                        datePickerDialog.getWindow().setWindowAnimations(com.velnevia.missouririver.R.style.window_bottom_in_out);
                        datePickerDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                            @Override
                            public void onShow(DialogInterface dialog) {
                                // The transparent background is applied once the dialog is shown,
                                // after its window exists.
                                TuizuEditActivity.this.datePickerDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            }
                        });
                    }
                    datePickerDialog.show();
                }
                break;
                case R.id.text_select_reason:
                    reason.show();
                    break;
                case R.id.text_tuizu: {
                    try {
                        // contract_id is only present after a successful load, because
                        // handleObject writes it into the intent. A value of 0 means nothing was
                        // loaded, so submission stops here.
                        if (getIntent().getIntExtra("contract_id", 0) == 0) {
                            show("未获取到合同信息，请返回重试");
                            return;
                        }
                        LinkedHashMap<String, Object> values = new LinkedHashMap<>();
                        values.put("contract_id", getIntent().getIntExtra("contract_id", 0));
                        // The reason code comes from the TuizuEntry on the reason view's tag. That
                        // entry is seeded from the loaded data and replaced whenever the user
                        // picks from the list.
                        values.put("eviction_reason", ((TuizuEntry) treason.getTag()).code);
                        values.put("eviction_time", text_time.getText());
                        // 收入
                        ArrayList<Object> populst = new ArrayList<>();
                        // Child 0 and the last child are skipped, so only the fee rows are read.
                        // Rows are inserted just before the add button, which keeps them inside
                        // this range as long as that button stays last.
                        for (int index = 1; index < ll_ins.getChildCount() - 1; index++) {
                            ViewTz child = (ViewTz) ll_ins.getChildAt(index);
                            populst.add(MapUtils.fromContentValues(child.getvalues()));
                        }
                        // JSONObject.wrap only exists from API 19, so the debug log is limited to
                        // those versions.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                            LogUtil.log(JSONObject.wrap(populst).toString());
                        }
                        values.put("ins", JsonUtils.toJson(populst));
                        // The list is reused for the expense rows, so it must be emptied after the
                        // income JSON has been serialized.
                        populst.clear();
                        // 支出
                        for (int index = 1; index < ll_outs.getChildCount() - 1; index++) {
                            ViewTz child = (ViewTz) ll_outs.getChildAt(index);
                            populst.add(MapUtils.fromContentValues(child.getvalues()));
                        }
                        values.put("outs", JsonUtils.toJson(populst));
                        LogUtil.log(values);
                        // Request code 49 sends the order back as a PUT to the same path used for
                        // loading. onResponseSuccess and onResponseError match on that code.
                        request(newRequest(49, "PUT", URL_TUIZU_INFO + "/" + getIntent().getIntExtra("id", 0), values), true);
                    } catch (Exception e) {
                        LogUtil.log(e.getMessage());
                        e.printStackTrace();
                    }
                }
                break;
                case R.id.text_addin:
                case R.id.text_addout:
                    if (picker == null) return;
                    picker.show();
                    // The OK button records which add button opened the sheet, so the OK branch
                    // knows which list gets the new row.
                    picker.findViewById(R.id.ok).setTag(R.id.tag1, v.getId());
                    break;
                case R.id.ok:
                    // Reads the add-button id stored when the sheet was opened.
                    int tag1 = (Integer) v.getTag(R.id.tag1);
                    NumberPicker modes = (NumberPicker) picker.findViewById(R.id.mode);
                    NumberPicker params = (NumberPicker) picker.findViewById(R.id.date);
                    // The first wheel's index selects a fee category, and the second wheel's index
                    // selects a fee type within it. Both follow the order of the configs lists
                    // loaded from meta.
                    HtConfigBean.FeeChoices fee_sort = configs.fee_configs.fee_choices.get(modes.getValue());
                    HtConfigBean.FeeTypeChoices fee_type = fee_sort.fee_type_choices.get(params.getValue());
                    ContentValues values = new ContentValues();
                    values.put("fee_sort", fee_sort.fee_sort);
                    values.put("fee_type", Integer.valueOf(fee_type.code));
                    values.put("fee_name", fee_type.name);
                    picker.dismiss();
                    switch (tag1) {
                        case R.id.text_addin: {
                            // 填充一项
                            ViewTz viewTz = (ViewTz) getLayoutInflater().inflate(R.layout.view_ht_viewtz_, ll_ins, false);
                            viewTz.setObject(null, watacher_in);
                            viewTz.setTag(values);
                            // The row is inserted at the add button's current index, which places
                            // it directly above the button.
                            ll_ins.addView(viewTz, ll_ins.indexOfChild(findViewById(R.id.text_addin)));
                        }
                        break;
                        case R.id.text_addout: {
                            ViewTz viewTz = (ViewTz) getLayoutInflater().inflate(R.layout.view_ht_viewtz_, ll_outs, false);
                            viewTz.setObject(null, watacher_out);
                            viewTz.setTag(values);
                            ll_outs.addView(viewTz, ll_outs.indexOfChild(findViewById(R.id.text_addout)));
                        }
                        break;
                    }
                    break;
                default:
            }
        }
    };
    /**
     * Fee configuration parsed from the response meta. It is read by the picker and its listener,
     * so the sheet is only built once this is present.
     */
    HtConfigBean.Configs configs;
    /**
     * Keeps the second wheel in step with the first. Each time the category changes, the type list
     * is replaced with that category's types.
     */
    private NumberPicker.OnValueChangeListener valueChangeListener = new NumberPicker.OnValueChangeListener() {
        @Override
        public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
            switch (picker.getId()) {
                case R.id.mode:
                    HtConfigBean.FeeChoices currentSort = configs.fee_configs.fee_choices.get(newVal);
                    NumberPicker date = (NumberPicker) TuizuEditActivity.this.picker.findViewById(R.id.date);
                    // NumberPicker rejects a displayed-values array shorter than its current
                    // range. The range is therefore collapsed to 0..0 before the new list is set.
                    // Without this, switching from a category with 5 types to one with 2 would
                    // throw.
                    date.setMinValue(0);
                    date.setMaxValue(0);
                    date.setValue(0);
                    date.setDisplayedValues(MapUtils.fromList(currentSort.fee_type_choices));
                    date.setMinValue(0);
                    // The range is then widened to match the new list. For example, 2 types give
                    // 0..1.
                    date.setMaxValue(date.getDisplayedValues().length - 1);
                    break;
            }
        }
    };
    /**
     * Bottom sheet with the two fee wheels, created on the first load that has configs. The add
     * buttons do nothing while it is null.
     */
    private BottomSheetDialog picker;
    /**
     * Reason list dialog, created once when the reason view first gets its click listener.
     */
    android.support.v7.app.AlertDialog reason;
    /**
     * treason  退租原因  配置
     * text_time 退租时间配置
     * <p>
     * ll_ins ll_outs 收入支出显示位置
     */
    TextView treason, text_time, text_in1, text_in2, text_out1, text_out2, equipment_info, tvTotalReturn;
    /**
     * Each list holds a leading child, the fee rows, and the add button as its last child.
     */
    LinearLayout ll_ins, ll_outs;
    /**
     * Real subtotals from the last recompute of each list. Both start at 0 and are compared in
     * handleMessage to produce the net amount.
     */
    float inRealTotal, outRealTotal;

    @Override
    public void onViewVisable() {
        super.onViewVisable();
        try {
            // A missing id extra falls back to 0 and is still requested.
            int id = getIntent().getIntExtra("id", 0);
            request(newRequest(1, "GET", URL_TUIZU_INFO + "/" + id, null), true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void doFirstRequest() {
    }

    /**
     * Maps each content-description key to the view that shows that field. initView fills it and
     * handleObject writes into it.
     */
    LinkedHashMap<String, View> map = new LinkedHashMap<>();

    {
        // 按内容描述查找的显示项
        map.put("location", null);
        // The keys must match the content descriptions in the layout exactly enough for
        // findViewsWithText to find them.
        map.put("customer_name", null);
        map.put("contract_cycle", null);
        map.put("customer_phone", null);
        map.put("eviction_time", null);
        map.put("eviction_reason", null);
    }

    @Override
    public void initView() {
        // One list is reused and cleared for each lookup.
        ArrayList<View> views = new ArrayList<>();
        LinearLayout ll_container = (LinearLayout) findViewById(R.id.ll_container);
        for (String key : map.keySet()) {
            views.clear();
            // Searches by content description, not visible text, and takes the first match.
            ll_container.findViewsWithText(views, key, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
            if (views.isEmpty()) {
                LogUtil.log(key, "error");
                continue;
            }
            // Overwriting the value of an existing key is not a structural change, so doing this
            // inside the keySet loop does not throw ConcurrentModificationException.
            map.put(key, views.get(0));
        }
        text_time = (TextView) findViewById(R.id.text_select_time);
        treason = (TextView) findViewById(R.id.text_select_reason);
        equipment_info = (TextView) findViewById(R.id.equipment_info);
        // The reason view is not registered here. It gets its listener only after the reason list
        // has loaded.
        setliteners(clickListener, text_time, findViewById(R.id.text_clear), equipment_info, findViewById(R.id.text_addin), findViewById(R.id.text_addout), findViewById(R.id.text_tuizu));
        ll_ins = (LinearLayout) findViewById(R.id.ll_ins);
        ll_outs = (LinearLayout) findViewById(R.id.ll_outs);
        text_in1 = (TextView) findViewById(R.id.text_in1);
        text_in2 = (TextView) findViewById(R.id.text_in2);
        text_out1 = (TextView) findViewById(R.id.text_out1);
        text_out2 = (TextView) findViewById(R.id.text_out2);
        tvTotalReturn = (TextView) findViewById(R.id.tvTotalReturn);
    }

    @Override
    public int getLayoutres() {
        return R.layout.activity_tuizu_edit;
    }

    @Override
    protected void onDestroy() {
        // Drops the view references held by the map.
        map.clear();
        super.onDestroy();
    }

    @Override
    public void onResponseSuccess(int rquestCode, byte[] responseBody) {
        // Decoded with the platform default charset.
        String response = new String(responseBody);
        switch (rquestCode) {
            case 1: {
                try {
                    JSONObject object = new JSONObject(response);
                    // 退租数据
                    JSONObject jsonObject = object.optJSONObject("data");
                    // A response without a data object stops before any view or config is touched.
                    if (jsonObject == null)
                        return;
                    // "ins"收入 "outs"支出
                    handleObject(jsonObject);
                    JSONObject meta = object.optJSONObject("meta");
                    // The meta object provides both the fee configuration and the reason choices
                    // that follow.
                    configs = JsonUtils.fromJson(HtConfigBean.Configs.class, meta.toString());
                    // The sheet is built only once. Later responses keep the existing wheels.
                    if (configs != null && picker == null) {
                        // 收入支出  弹窗标签
                        View pickerview = LayoutInflater.from(this).inflate(R.layout.dialog_xuanze_shoukuan_riqi, null);
                        pickerview.findViewById(R.id.ok).setOnClickListener(clickListener);
                        ((TextView) pickerview.findViewById(R.id.tv_title)).setText("请选择杂费类型");
                        NumberPicker mode = (NumberPicker) pickerview.findViewById(R.id.mode);
                        NewFdLayout.modifierNumberPicker(mode, ContextCompat.getColor(this, R.color.c_E0E0E0), 1);
                        NumberPicker params = (NumberPicker) pickerview.findViewById(R.id.date);
                        NewFdLayout.modifierNumberPicker(params, ContextCompat.getColor(this, R.color.c_E0E0E0), 1);
                        List<HtConfigBean.FeeChoices> choices = configs.fee_configs.fee_choices;
                        // The type wheel starts with the types of the first category, to match the
                        // category wheel's initial value of 0.
                        String[] paramdatas = MapUtils.fromList(choices.get(0).fee_type_choices);
                        params.setDisplayedValues(paramdatas);
                        // Wrapping is turned off so the wheels stop at the first and last entries.
                        params.setWrapSelectorWheel(false);
                        params.setMinValue(0);
                        params.setMaxValue(paramdatas.length - 1);
                        params.setValue(0);

                        String[] chlist = MapUtils.fromList(choices);
                        LogUtil.log(Arrays.toString(chlist));
                        mode.setDisplayedValues(chlist);
                        mode.setWrapSelectorWheel(false);
                        mode.setMinValue(0);
                        mode.setMaxValue(chlist.length - 1);
                        // The listener is attached before setValue(0), but NumberPicker fires it
                        // only on user changes, so the initial type list set above stands.
                        mode.setOnValueChangedListener(valueChangeListener);
                        mode.setValue(0);
                        picker = new BottomSheetDialog(this);
                        picker.setOnDismissListener(new OnDisListener());
                        picker.setContentView(pickerview);
                    }
                    if (entryArrayAdapter == null) {
                        // Created once. The same adapter is refilled with the latest reasons on
                        // each load.
                        entryArrayAdapter = new ArrayAdapter<TuizuEntry>(this, R.layout.item_list_popupwindow, R.id.appartment_name) {
                            @Override
                            @NonNull
                            public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
                                View itemView = super.getView(position, convertView, parent);
                                TextView name = (TextView) itemView.findViewById(R.id.appartment_name);
                                name.setTextColor(Color.GRAY);
                                // 高亮当前选中的原因
                                if (TextUtils.equals(getItem(position).toString(), treason.getText())) {
                                    name.setTextColor(ContextCompat.getColor(getContext(), R.color.textcolor_titlebar_right));
                                }
                                return itemView;
                            }
                        };
                    }
                    // Old choices are cleared first, so a reload does not duplicate them.
                    entryArrayAdapter.clear();
                    List<TuizuEntry> list = JsonUtils.parseList(TuizuEntry.class, meta.optString("eviction_reason_choices"));
                    LogUtil.log(list);
                    if (list != null)
                        entryArrayAdapter.addAll(list);
                    // The listener doubles as a flag, so the dialog is created only on the first
                    // load.
                    if (!treason.hasOnClickListeners()) {
                        treason.setOnClickListener(clickListener);
                        reason = HintDialog.getListDialog(this, "选择退租原因", entryArrayAdapter, new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // Keeps the whole entry in the tag so submission can read its
                                // code. The text shows its name.
                                treason.setTag(parent.getAdapter().getItem(position));
                                treason.setText(parent.getAdapter().getItem(position).toString());
                                reason.dismiss();
                            }
                        });
                    }
                    // 打印退租数据各字段
                    Iterator<String> keys = jsonObject.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        LogUtil.log(key, jsonObject.opt(key));
                    }
                } catch (Exception e) {
                    LogUtil.log(e.getMessage());
                    e.printStackTrace();
                }
            }
            break;
            // A successful submit passes the raw response back under obj3 and closes the screen.
            case 49:
                LogUtil.log(response);
                show("退租成功");
                setResult(RESULT_OK, new Intent().putExtra("obj3", response));
                finish();
                break;
        }
    }

    /**
     * 退租原因
     */
    ArrayAdapter<TuizuEntry> entryArrayAdapter;

    private void handleObject(JSONObject jObject) {
        if (jObject != null) {
            // Each display view is looked up by its content-description key and gets its stored
            // label plus the server value.
            settext(jObject.optString("location"), (TextView) map.get("location"));
            settext(jObject.optString("contract_cycle"), (TextView) map.get("contract_cycle"));
            settext(jObject.optString("customer_name"), (TextView) map.get("customer_name"));
            settext(jObject.optString("customer_phone"), (TextView) map.get("customer_phone"));
            settext(jObject.optString("eviction_time"), (TextView) map.get("eviction_time"));
            // The editable date view also gets the server's eviction time, so an untouched date is
            // submitted unchanged.
            text_time.setText(jObject.optString("eviction_time"));
            settext(jObject.optString("eviction_reason"), (TextView) map.get("eviction_reason"));
            // Stores the contract id in the intent so the submit branch can check it later.
            getIntent().putExtra("contract_id", jObject.optInt("contract_id"));
            // Rebuilds the current reason as an entry, so submitting without picking sends the
            // existing code.
            TuizuEntry entry = new TuizuEntry(jObject.optString("eviction_reason_code"), jObject.optString("eviction_reason"));
            treason.setTag(entry);
        }
        {
            // Each object in ins becomes an income row. Entries that are not objects are skipped.
            JSONArray array = jObject.optJSONArray("ins");
            // 填充多项
            if (array != null)
                for (int index = 0; index < array.length(); index++) {
                    JSONObject object = array.optJSONObject(index);
                    if (object == null)
                        continue;
                    ViewTz viewTz = (ViewTz) LayoutInflater.from(this).inflate(R.layout.view_ht_viewtz_, ll_ins, false);
                    viewTz.setObject(object, watacher_in);
                    ll_ins.addView(viewTz, ll_ins.indexOfChild(findViewById(R.id.text_addin)));
                }
        }
        {
            JSONArray array = jObject.optJSONArray("outs");
            // 填充多项
            if (array != null)
                for (int index = 0; index < array.length(); index++) {
                    JSONObject object = array.optJSONObject(index);
                    if (object == null)
                        continue;
                    ViewTz viewTz = (ViewTz) getLayoutInflater().inflate(R.layout.view_ht_viewtz_, ll_outs, false);
                    viewTz.setObject(object, watacher_out);
                    ll_outs.addView(viewTz, ll_outs.indexOfChild(findViewById(R.id.text_addout)));
                }
        }
        // Stores the equipment list for the equipment click to forward.
        equipment_info.setTag(jObject.optJSONArray("equipment_list"));

        // Each subtotal view's content description is used as its format string, and the server
        // amount is filled in as a string. handleMessage later replaces these with amounts it
        // computes itself.
        text_in1.setText(String.format(Locale.CHINA, text_in1.getContentDescription().toString(), jObject.optString("in_amount")));
        text_in2.setText(String.format(Locale.CHINA, text_in2.getContentDescription().toString(), jObject.optString("in_real_amount")));
        text_out1.setText(String.format(Locale.CHINA, text_out1.getContentDescription().toString(), jObject.optString("out_amount")));
        text_out2.setText(String.format(Locale.CHINA, text_out2.getContentDescription().toString(), jObject.optString("out_real_amount")));

    }

    private void settext(String msg, TextView textview) {
        // The view's tag is used as a label prefix.
        String sapcestr = String.valueOf(textview.getTag());
        StringBuilder build = new StringBuilder();
        if (!TextUtils.isEmpty(sapcestr))
            build.append(sapcestr);
        build.append(msg);
        SpannableString spannable = new SpannableString(build);
        // Only the appended value is coloured. For example, a tag "Name: " and msg "abc" give
        // "Name: abc", with the span covering characters 6 to 9.
        spannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.textcolor_3_black_1)), sapcestr == null ? 0 : sapcestr.length(), spannable.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        textview.setText(spannable);
    }

    @Override
    public void onResponseError(int rquestCode, int httpCode, String error) {
        switch (rquestCode) {
            case 1:
            case 49:
                // httpCode 0 shows the error text as is. Otherwise the body is passed to
                // JsonUtils.getDefaultValue with key msg and a generic server-error fallback.
                if (httpCode == 0) {
                    show(error);
                } else {
                    show(JsonUtils.getDefaultValue(error, "服务器错误", "msg"));
                }
                break;
        }
    }

    SimpleWatacher watacher_in = new SimpleWatacher() {
        @Override
        public void afterTextChanged(Editable s) {
            // Debounce: any pending recompute for this list is cancelled and a new one is
            // scheduled 100 ms later, so a burst of typing recomputes once. The message's what is
            // the list's view id.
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

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case R.id.ll_ins: {
                float[] room = new float[2];
                // Uses the same first-child and last-child exclusion as the submit code.
                for (int i = 1; i < ll_ins.getChildCount() - 1; i++) {
                    ViewTz room1 = (ViewTz) ll_ins.getChildAt(i);
                    float[] vals = room1.getIntValues();
                    room[0] += vals[0];
                    room[1] += vals[1];
                }
                String value0 = String.format(Locale.CHINA, "%.2f", room[0]);
                String value1 = String.format(Locale.CHINA, "%.2f", room[1]);
                text_in1.setText(String.format(Locale.CHINA, text_in1.getContentDescription().toString(), value0));
                text_in2.setText(String.format(Locale.CHINA, text_in2.getContentDescription().toString(), value1));
                // Only the second value, the real amount, feeds the net calculation.
                inRealTotal = room[1];
            }
            break;
            case R.id.ll_outs: {
                float[] room = new float[2];
                for (int i = 1; i < ll_outs.getChildCount() - 1; i++) {
                    ViewTz room1 = (ViewTz) ll_outs.getChildAt(i);
                    float[] vals = room1.getIntValues();
                    room[0] += vals[0];
                    room[1] += vals[1];
                }
                String value0 = String.format(Locale.CHINA, "%.2f", room[0]);
                String value1 = String.format(Locale.CHINA, "%.2f", room[1]);
                text_out1.setText(String.format(Locale.CHINA, text_out1.getContentDescription().toString(), value0));
                text_out2.setText(String.format(Locale.CHINA, text_out2.getContentDescription().toString(), value1));
                outRealTotal = room[1];
            }
            break;
            default:
        }
        String result = "";
        // If expenses exceed income the difference is prefixed "退", otherwise "收". For example,
        // 500 in and 800 out gives "退300.00". Equal totals give "收0.00".
        if (outRealTotal > inRealTotal) {
            result = "退" + String.format(Locale.CHINA, "%.2f", outRealTotal - inRealTotal);
        } else {
            result = "收" + String.format(Locale.CHINA, "%.2f", inRealTotal - outRealTotal);
        }
        // The net string is placed into the format kept in the total view's content description.
        tvTotalReturn.setText(String.format(Locale.CHINA, tvTotalReturn.getContentDescription().toString(), result));
    }

    /**
     * A termination reason with a server code and display name. It is built from the loaded data
     * or parsed from meta.
     */
    private static class TuizuEntry {
        public TuizuEntry(String code, String name) {
            this.code = code;
            this.name = name;
        }

        public String name, code;

        @Override
        public String toString() {
            // The adapter displays this text, and the highlight check compares against it. A null
            // name is shown as "null".
            return String.valueOf(name);
        }
    }

    @Override
    public void initTitleBar() {
        // The title is put into the intent before super.initTitleBar() runs, so it is already
        // there for that call.
        getIntent().putExtra("title", "退租结算");
        super.initTitleBar();
    }
}
