/*
 * Lets the user choose how a recurring date is set, either a number of days before the bill start
 * or a fixed day of the month, and returns that choice to the caller. The boolean "type" extra
 * picks collection wording and a 30-day limit, or payment wording and a 60-day limit. Picking a
 * mode from a list dialog changes the mode text, and a text watcher then swaps which input row is
 * visible. The date picker stores the chosen day of the month in the date view's tag. The title
 * bar's right button checks the input, builds a MapModel of request fields plus a display string,
 * and finishes with RESULT_OK. The network callbacks do nothing.
 */
package com.velnevia.missouririver.ui.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.IdRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.TextView;

import com.velnevia.missouririver.R;
import com.velnevia.missouririver.model.MapModel;
import com.velnevia.missouririver.mvcui.baseui.PythonBaseActivity;
import com.velnevia.missouririver.utils.LogUtil;
import com.velnevia.missouririver.window.HintDialog;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

public class PayMethodActivity1 extends PythonBaseActivity {
    public static final int CODE = 2305;
    TextView mode, date, days;
    ArrayAdapter<String> adapter;
    @Override
    public void initView() {
        // Read first because the title, the hints and the day limit all depend on it.
        isZuke = getIntent().getBooleanExtra("type", false);
        String t = isZuke ? "收款日期" : "付款日期";
        Intent intent = getIntent();
        // The title and right-button label are written back with setIntent so later getIntent
        // calls in this activity see them.
        intent.putExtra("title", t).putExtra("right_text", "保存");
        setIntent(intent);
        ((TextView) findViewById(R.id.h3)).setText(isZuke ? "收款日期方式" : "付款日期方式");
        mode = (TextView) findViewById(R.id.mode);
        mode.setHint(isZuke ? "请选择收款日期方式" : "请选择付款日期方式");
        mode.addTextChangedListener(watcher);
        mode.setOnClickListener(cl);
        date = (TextView) findViewById(R.id.date);
        date.setOnClickListener(cl);
        days = (TextView) findViewById(R.id.days);
        // Backs the mode list dialog with the entries of pmArray. getView colours the entry equal
        // to the current mode text with the title-bar accent and greys the rest, so the dialog
        // shows the current choice.
        adapter = new ArrayAdapter<String>(this, R.layout.item_list_popupwindow, R.id.appartment_name, Arrays.asList(resources.getStringArray(R.array.pmArray))){
            @Override
            @NonNull
            public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                TextView tv = (TextView) view.findViewById(R.id.appartment_name);
                if (TextUtils.equals(getItem(position), mode.getText()))
                    tv.setTextColor(ContextCompat.getColor(parent.getContext(), R.color.textcolor_titlebar_right));
                else
                    tv.setTextColor(Color.GRAY);
                return view;
            }
        };
    }
    @Override
    public void handleMessage(Message msg) {

    }

    @Override
    public void onTitleBarClick(@IdRes int redId) {
        super.onTitleBarClick(redId);
        // Only the right container, the save button, leads to validation. Any other id is handled
        // by the super call alone.
        if (redId == R.id.right_container) {
            // With no mode chosen, the mode hint is shown as the prompt and nothing is returned.
            if (TextUtils.isEmpty(mode.getText())) {
                show(mode.getHint());
            } else {
                Intent intent = new Intent();
                MapModel mapModel = new MapModel();

                Map linkedHashMap = new LinkedHashMap();
                // Only the exact adavance_days text selects advance mode. Any other non-empty mode
                // text is handled as a fixed date.
                if (TextUtils.equals(mode.getText(), getString(R.string.adavance_days))) {
                    if (TextUtils.isEmpty(days.getText())) {
                        show(isZuke ? "请填写提前收款天数" : "请填写提前付款天数"); return;
                    }
                    int day = Integer.parseInt(String.valueOf(days.getText()));
                    // Collection allows at most 30 days and payment at most 60. For example, 45 is
                    // accepted for payment but rejected for collection.
                    if (isZuke) {
                        if (day > 30) {
                            show(String.format("提前%s天数不能大于30天", "收款")); return;
                        }
                    } else {
                        if (day > 60) {
                            show(String.format("提前%s天数不能大于60天", "付款")); return;
                        }
                    }
                    // For payment with 5 days this builds "按账单开始时间提前付款/5天". The map gets
                    // rent_pay_way "advanced" and advanced_days "5".
                    intent.putExtra("show", new StringBuffer(String.format("按账单开始时间提前%s", isZuke ? "收款" : "付款")).append("/").append(day).append("天").toString());
                    linkedHashMap.put("rent_pay_way", "advanced");
                    linkedHashMap.put("advanced_days", String.valueOf(day));
                } else {
                    if (TextUtils.isEmpty(date.getText())) {
                        show(String.format("请选择%s固定日期", isZuke ? "收款" : "付款")); return;
                    }
                    // The day comes from the date view's tag, not its yyyy-MM-dd text. Picking the
                    // 15th gives "按固定日期付款/15号" and fixed_pay_date "15".
                    intent.putExtra("show", new StringBuffer(String.format("按固定日期%s", isZuke ? "收款" : "付款")).append("/").append(String.valueOf(date.getTag())).append("号").toString());
                    linkedHashMap.put("rent_pay_way", "fixed");
                    linkedHashMap.put("fixed_pay_date", String.valueOf(date.getTag()));
                }
                // A LinkedHashMap keeps the fields in the order they were put, with rent_pay_way
                // first.
                mapModel.setMap(linkedHashMap);
                intent.putExtra("map_model", mapModel);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        }
    }

    @Override
    public int getLayoutres() {
        return R.layout.activity_pay_method_1;
    }

    @Override
    public void doFirstRequest() {

    }

    @Override
    public void onResponseSuccess(int what, byte[] result) {

    }

    @Override
    public void onResponseError(int what, int errorCode, String errorMessage) {

    }

    /**
     * One listener serves both the mode row and the date row, and switches on the clicked view's
     * id.
     */
    View.OnClickListener cl = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.mode:
                    // The list dialog is built on the first click and reused afterwards. Its item
                    // handler sets the mode text only when the choice differs, so the watcher runs
                    // only on a real change.
                    if (dialog == null) {
                        dialog = HintDialog.getListDialog(PayMethodActivity1.this, mode.getHint().toString(), adapter, new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                if (TextUtils.equals(adapter.getItem(position), mode.getText()))
                                    dialog.dismiss();
                                else {
                                    mode.setText(adapter.getItem(position));
                                    dialog.dismiss();
                                }
                            }
                        });
                    }
                    dialog.show();
                    break;
                case R.id.date:
                    // The picker is built once and starts on today's date. Later opens reuse the
                    // same dialog.
                    if (datePickerDialog == null) {
                        Calendar calendar = Calendar.getInstance();
                        LogUtil.log(calendar.toString());
                        datePickerDialog = new DatePickerDialog(PayMethodActivity1.this, new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year, int month, int day) {
                                LogUtil.log(year, month, day);
                                Calendar c = Calendar.getInstance(Locale.CHINA);
                                c.clear();
                                // The picker's month is zero-based, as Calendar.set expects, so it
                                // is passed on unchanged. clear() first removes the current time
                                // of day.
                                c.set(year, month, day);
                                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
                                date.setText(df.format(c.getTime()));
                                // The int day of the month is kept as the tag, because save reads
                                // the tag rather than parsing the shown date.
                                date.setTag(day);
                            }
                        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                        datePickerDialog.getWindow().setWindowAnimations(R.style.window_bottom_in_out);
                    }
                    datePickerDialog.show();
                    break;
            }
        }
    };
    TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }
        @Override
        public void afterTextChanged(Editable s) {
            // Advance mode shows row h1 and hides h2. Every other mode text does the opposite.
            if (TextUtils.equals(String.valueOf(s), getString(R.string.adavance_days))) {
                findViewById(R.id.h1).setVisibility(View.VISIBLE);
                findViewById(R.id.h2).setVisibility(View.GONE);
            } else {
                findViewById(R.id.h1).setVisibility(View.GONE);
                findViewById(R.id.h2).setVisibility(View.VISIBLE);
            }
        }
    };
    /**
     * Stays null until the mode row is first clicked. The item handler also dismisses through this
     * field.
     */
    AlertDialog dialog;
    DatePickerDialog datePickerDialog;
    boolean isZuke;
}
