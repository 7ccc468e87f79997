/*
 * Collects the details of a clearing payment for an eviction order and posts them to the server.
 * initView fills the form from intent extras: the payment modes come as a JSON list in "meta", the
 * prefilled amount in "total", and the "title" extra picks the amount label. Choosing a mode in
 * the list dialog stores the chosen TuizuEntry as the pay_method view's tag, and the submit
 * handler reads its code from there. The date starts at today and changes through a date picker.
 * Submitting checks all four fields, posts them under REQUEST_BACK, and a success response returns
 * RESULT_OK and closes the screen.
 */
package com.velnevia.missouririver.mvcui.hetong;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.velnevia.missouririver.R;
import com.velnevia.missouririver.mvcui.baseui.PythonBaseActivity;
import com.velnevia.missouririver.utils.LogUtil;
import com.velnevia.missouririver.utils.utils_hz.CalendarUtil;
import com.velnevia.missouririver.utils.utils_hz.JsonUtils;
import com.velnevia.missouririver.window.HintDialog;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**实际收款  或者 清算界面
 * */
public class PayClearActivity extends PythonBaseActivity {
    /**
     * Built on the first tap of the payment-mode field and reused on every later tap, so it always
     * shows the same paymodeAdapter.
     */
    android.support.v7.app.AlertDialog payDialog;
    
    EditText trade_no;
    EditText et_money;
    TextView pay_method;
    TextView tv_date;
    TextView text_commit;

    TextView total_title;
    /**
     * Holds the payment modes parsed from "meta"; its rows are drawn gray except the one matching
     * the currently shown mode.
     */
    ArrayAdapter<TuizuEntry> paymodeAdapter;
    @Override
    public int getLayoutres() {
        return R.layout.activity_pay_clear;
    }

    @Override
    public void initTitleBar() {
        // Overwrites any incoming "title" extra with the clearing title before the base class
        // builds the title bar; initView reads this same extra to pick the amount label, so
        // whatever value it holds at that point decides the label.
        getIntent().putExtra("title","清算");
        super.initTitleBar();
    }

    @Override
    public void initView() {
        pay_method  = (TextView) findViewById(R.id.pay_method);
        pay_method.setOnClickListener(clickListener);
        tv_date  = (TextView) findViewById(R.id.tv_date);
        tv_date.setOnClickListener(clickListener);
        text_commit  = (TextView) findViewById(R.id.text_commit);
        text_commit.setOnClickListener(clickListener);
        trade_no = (EditText) findViewById(R.id.trade_no);
        et_money = (EditText) findViewById(R.id.et_money);

        total_title = (TextView) findViewById(R.id.total_title);

        // The date starts filled with today, so the empty-date check on submit only fails if the
        // text is later cleared.
        tv_date.setText(CalendarUtil.today());

        // 收支方式
        List<TuizuEntry> modes = JsonUtils.parseList(TuizuEntry.class,getIntent().getStringExtra("meta"));
        // The adapter is created only once, and clear() followed by addAll() replaces its items,
        // so running initView again does not duplicate the modes.
        if (paymodeAdapter == null) {
            paymodeAdapter = new ArrayAdapter<TuizuEntry>(this, R.layout.item_list_popupwindow,
                    R.id.appartment_name){
                @NonNull
                @Override
                public View getView(final int position, @Nullable View convertView, @NonNull ViewGroup parent) {
                    View view = super.getView(position, convertView, parent);
                    TextView textview=(TextView)view.findViewById(R.id.appartment_name);
                    textview.setTextColor(Color.GRAY);
                    // Compares the row's name (via toString) with the text in pay_method; the
                    // matching row gets the title-bar accent color so the current choice stands
                    // out.
                    if(TextUtils.equals(getItem(position).toString(),pay_method.getText())){
                        textview.setTextColor(ContextCompat.getColor(getContext(),R.color.textcolor_titlebar_right));
                    }
                    return view;
                }
            };
        }
        paymodeAdapter.clear();
        paymodeAdapter.addAll(modes);
        // A title of "实际收款" (actual receipt) labels the field as the received amount; any other
        // title labels it as the refund amount.
        total_title.setText(getIntent().getStringExtra("title").equals("实际收款") ? "收款金额" : "退款金额");
        et_money.setText(getIntent().getStringExtra("total"));
    }
    /**
     * One payment mode from the "meta" JSON: code is what the server receives, name is what the
     * user sees. toString returns name and is used directly as the display text, giving "null"
     * when name is missing.
     */
    private static class TuizuEntry {
        public String code,name;
        @Override
        public String toString() {//选择的时候直接拿去显示了
            return String.valueOf(name);
        }
    }
    private static final int REQUEST_BACK = 1;
    @Override
    public void onResponseSuccess(int requestCode, byte[] data) {
        // Decodes the response bytes with the platform default charset, only so that it can be
        // logged.
        String json = new String(data);
        LogUtil.log(requestCode,json);
        // Only the clearing request is handled. RESULT_OK lets the caller tell that
        // clearing succeeded.
        if (requestCode == REQUEST_BACK) {
            show("清算完成");
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void doFirstRequest() {
    }

    @Override
    public void onResponseError(int requestCode, int statusCode, String errorText) {

    }

    @Override
    public void handleMessage(Message msg) {

    }

    View.OnClickListener clickListener = new View.OnClickListener() {
        
        
        
        @Override
        public void onClick(final View v) {
            switch (v.getId()) {
                case R.id.tv_date:
                    // Parses the date currently shown into year, month and day, which become the
                    // picker's starting values.
                    int[] date = CalendarUtil.getYmd(String.valueOf(tv_date.getText()));
                    DatePickerDialog dialog=new DatePickerDialog(v.getContext(), android.R.style.Theme_Holo_Light_Dialog,dateSetListener, date[0], date[1], date[2]);
                    dialog.setOnShowListener(showListener);
                    Window window = dialog.getWindow();
                    window.setWindowAnimations(R.style.window_bottom_in_out);
                    // Gives the picker the id of the tapped date view.
                    dialog.getDatePicker().setId(v.getId());
                    dialog.show();
                    break;
                case R.id.pay_method:
                        if (payDialog == null) {
                            payDialog = HintDialog.getListDialog(PayClearActivity.this, "选择交易方式", paymodeAdapter, new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    pay_method.setText(parent.getAdapter().getItem(position).toString());
                                    // The tag keeps the whole entry, because the text alone holds
                                    // only the name and the submit request needs the code.
                                    pay_method.setTag(parent.getAdapter().getItem(position));
                                    payDialog.dismiss();
                                }
                            });
                        }
                        payDialog.show();
                break;
                case R.id.text_commit:
                    // Checks the tag rather than the text, so only a mode chosen from the list
                    // passes.
                    if (pay_method.getTag() == null) {
                        show("请选择支付方式");
                        return;
                    }
                    if (trade_no.getText().toString().equals("")) {
                        show("请填写交易流水号");
                        return;
                    }
                    if (et_money.getText().toString().equals("")) {
                        show("请填写金额");
                        return;
                    }
                    if (tv_date.getText().toString().equals("")) {
                        show("请选择清算日期");
                        return;
                    }
                    // A LinkedHashMap keeps the parameters in insertion order. The values are the
                    // fields' CharSequence objects, not converted strings.
                    LinkedHashMap<String,Object> maps = new LinkedHashMap<String,Object>();
                    maps.put("cleared_amount",et_money.getText());
                    maps.put("actual_cleared_time",tv_date.getText());
                    maps.put("pay_method",((TuizuEntry)pay_method.getTag()).code);
                    maps.put("trade_serial_no",trade_no.getText());
                    LogUtil.log(maps);
                    // The URL takes the int "id" extra, or 0 if it is absent; for example, id 42
                    // gives api/v4/evictionorder/42/cleared.
                    request(newRequest(REQUEST_BACK,"POST",
                            "api/v4/evictionorder/"+getIntent().getIntExtra("id",0)+"/cleared",maps),true);
                    break;
            }
        }
    };


    DialogInterface.OnShowListener showListener = new DialogInterface.OnShowListener() {
        @Override
        public void onShow(DialogInterface dialog) {//dialog显示时 立即将输入法隐藏
            Dialog dialog1=(Dialog)dialog;
            Window window = dialog1.getWindow();
            // Makes the dialog window's own background fully transparent.
            window.setBackgroundDrawable(new ColorDrawable(0x00000000));
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // Hides the keyboard only when a view in the dialog has focus, since a window token is
            // needed.
            if (dialog1.getCurrentFocus() != null)
                imm.hideSoftInputFromWindow(dialog1.getCurrentFocus().getWindowToken(), 0);
        }
    };

    private DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
            // The picker reports a zero-based month, and it is passed to CalendarUtil.getdate
            // unchanged.
            String date = CalendarUtil.getdate(year,month,dayOfMonth);
            tv_date.setText(date);
        }
    };
}
