/*
 * Runs the screen for editing one bill. The bill, its list of fee types and a discount flag come
 * in as intent extras, and one editable fee row is built for each existing fee. Each row's amount
 * and discount fields carry a watcher that re-sums every row into the total label. The due date is
 * chosen with a date dialog and the billing cycle with a lazily built bottom sheet holding two
 * pickers. On save, checkSaveInfo validates the fields and collects the fee rows into orderFees,
 * which are then sent as a PUT request; a success response with request code 1 closes the screen.
 */
package com.velnevia.missouririver.otherui.bill;

import android.app.DatePickerDialog;
import android.app.FragmentTransaction;
import android.os.Message;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.google.gson.Gson;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.globlisteners.OnDisListener;
import com.velnevia.missouririver.model.BillDetail;
import com.velnevia.missouririver.model.FeeType;
import com.velnevia.missouririver.mvcui.baseui.HanBaseActivity;
import com.velnevia.missouririver.mvcwidget.AddZfItemView;
import com.velnevia.missouririver.mvcwidget.IncidentalFeeLinearlayout;
import com.velnevia.missouririver.mvcwidget.NewFdLayout;
import com.velnevia.missouririver.ui.activity.BaseActivity;
import com.velnevia.missouririver.utils.LogUtil;
import com.velnevia.missouririver.utils.utils_hz.CalendarUtil;
import com.velnevia.missouririver.widget.SimpleWatacher;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 功能: 编辑账单详情的界面
 */
public class EditBillCentralActivity extends HanBaseActivity {
    LinearLayout ll_red;
    TextView tvRoomInfo;
    TextView tvRentName;
    TextView tvShouldSolveTime;
    TextView tvBillCycle;
    TextView add_zafei;
    TextView tvTotalMoney;
    EditText etRemarks;
    TextView text_count;
    LinearLayout ll_zafei;
    DatePickerDialog dialog;
    TextView tvSave;
    private BottomSheetDialog bottomSheetDialog;
    BillDetail billDetail;
    /**
     * Passed into every fee row; it is false when the intent has no "is_discount" extra.
     */
    public boolean is_discount;
    List<FeeType> feetypes;
    /**
     * Keeps the remarks counter in the form "n/100", where n is the current length, e.g. 37
     * characters gives "37/100".
     */
    TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            text_count.setText(s.length() + "/100");
        }
    };
    DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {

        /**
         * Called when the user is done setting a new date and the dialog has
         * been closed.
         *
         * @param view        the picker associated with the dialog
         * @param year        the selected year
         * @param monthOfYear the selected month (0-11 for compatibility with
         *                    {@link Calendar#MONTH})
         * @param dayOfMonth  the selected day of the month (1-31, depending on
         *                    month)
         */
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            //处理业务逻辑
            int type = (int) view.getTag();
            // The month is zero-based, so one is added before padding, and month and day get a
            // leading zero below 10: monthOfYear 2 and dayOfMonth 5 give "Y-03-05".
            String time = year + "-" + ((monthOfYear + 1 < 10) ? "0" + (monthOfYear + 1) : (monthOfYear + 1) + "") + "-" + ((dayOfMonth < 10) ? "0" + (dayOfMonth) : dayOfMonth + "");

            // The tag was put on the picker before the dialog opened, and it picks the field that
            // gets the date. Only tag 0, the due-date field, is handled.
            switch (type) {
                case 0:
                    tvShouldSolveTime.setText(time);
                    break;
            }
        }
    };
    /**
     * Scratch list that checkSaveInfo clears and refills from the fee rows before each save, and
     * the save branch then serialises it.
     */
    List<BillDetail.OrderFee> orderFees= new ArrayList<>();
    /**
     * Reset to zero and rebuilt across all rows by every watcher call, so it never carries a sum
     * over from an earlier edit.
     */
    double total_feee = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_bill_central;
    }

    @Override
    public void initData() {
        // Reads the views bound in initView, so those fields must be set before this runs. If
        // "obj" is missing, no field or fee row is filled.
        billDetail = (BillDetail) getIntent().getSerializableExtra("obj");
        feetypes =(List<FeeType>) getIntent().getSerializableExtra("obj2");
        is_discount=getIntent().getBooleanExtra("is_discount",false);
        if (billDetail != null) {
            tvRoomInfo.setText(billDetail.getLocation());
            tvRentName.setText(billDetail.getCustomer_name());
            tvShouldSolveTime.setText(billDetail.getOught_pay_time());
            tvBillCycle.setText(billDetail.getOrder_cycle());
            // Shows the bill's own figure until the first edit in a fee row fires a watcher and
            // replaces it with the summed total.
            tvTotalMoney.setText(billDetail.getRent_utilities() + " 元");

            if (billDetail.getOrder_fees() != null && billDetail.getOrder_fees().size() > 0) {
                //设置杂费项
                for (BillDetail.OrderFee orderFee : billDetail.getOrder_fees()) {
                    IncidentalFeeLinearlayout ivItem = new IncidentalFeeLinearlayout(EditBillCentralActivity.this,is_discount,orderFee,null);
                    ivItem.setDefaultName(billDetail.getPayer_name());
                    LogUtil.log("信息11：：", ll_zafei.indexOfChild(ivItem));
                    // indexOfChild returns -1 for a view not yet in the layout, so this addView
                    // call appends the row at the end. The lookup on the next line then finds the
                    // row at its new position.
                    ll_zafei.addView(ivItem, ll_zafei.indexOfChild(ivItem));
                    View VV = ll_zafei.getChildAt(ll_zafei.indexOfChild(ivItem));
                    EditText edit_money=(EditText)VV.findViewById(R.id.edit_money);
                    EditText discount=(EditText)VV.findViewById(R.id.discount);


                    //金额计算文字改变监听
                    SimpleWatacher m_watcher = new SimpleWatacher() {
                        @Override
                        public void afterTextChanged(Editable editable) {
                            total_feee=0;
                            for(int i=0;i<ll_zafei.getChildCount();i++){
                                EditText editmoney=(EditText)ll_zafei.getChildAt(i).findViewById(R.id.edit_money);
                                EditText editdiscount=(EditText)ll_zafei.getChildAt(i).findViewById(R.id.discount);
                                TextView fee_type =(TextView)ll_zafei.getChildAt(i).findViewById(R.id.fee_type);
                                String m_money=editmoney.getText().toString();
                                String discount_money=editdiscount.getText().toString();
                                String type=fee_type.getText().toString();
                                // Rows with no amount are skipped. A "收款" row adds its amount
                                // minus its discount, and any other row subtracts its amount. For
                                // example, a "收款" row of 500 with discount 50 and another row of
                                // 100 give 500 − 50 − 100 = 350, shown as "350.0 元".
                                if(!m_money.equals("")){
                                    if(type.equals("收款")){//应收
                                        total_feee=total_feee+parseAmount(m_money)-(discount_money.isEmpty()?0:parseAmount(discount_money));
                                    }
                                    else{//应付
                                        total_feee=total_feee-parseAmount(m_money);
                                    }
                                }

                            }
                            tvTotalMoney.setText(total_feee+" 元");


                        }
                    };
                    edit_money.addTextChangedListener(m_watcher);
                    discount.addTextChangedListener(m_watcher);

                }
            }

        }
    }

    @Override
    public void initTitleBar() {
        // The title goes into the intent's "title" extra before the base method is called, so it
        // is already there when super.initTitleBar() runs.
        getIntent().putExtra("title","编辑账单");
        super.initTitleBar();
    }

    @Override
    public void initListener() {
        tvShouldSolveTime.setOnClickListener(actionClickListener);
        tvBillCycle.setOnClickListener(actionClickListener);
        add_zafei.setOnClickListener(addFeeClickListener);
        etRemarks.addTextChangedListener(watcher);
        tvSave.setOnClickListener(actionClickListener);
    }

    @Override
    public void initView() {
        ll_red= (LinearLayout) findViewById(R.id.ll_red);
        tvRoomInfo = (TextView) findViewById(R.id.tvRoomInfo);
        tvRentName= (TextView) findViewById(R.id.tvRentName);
        tvShouldSolveTime = (TextView) findViewById(R.id.tvShouldSolveTime);
        tvBillCycle = (TextView) findViewById(R.id.tvBillCycle);
        add_zafei = (TextView) findViewById(R.id.add_zafei);
        tvTotalMoney = (TextView) findViewById(R.id.tvTotalMoney);
        etRemarks = (EditText) findViewById(R.id.etRemarks);
        text_count = (TextView) findViewById(R.id.text_count);
        ll_zafei = (LinearLayout) findViewById(R.id.ll_zafei);
        BaseActivity.setRed(ll_red, R.id.h1, R.id.h2, R.id.h3);
        Calendar c = Calendar.getInstance();
        // The due-date dialog opens on today's date at first. The same dialog instance is reused
        // on every click.
        dialog = new DatePickerDialog(this, dateSetListener, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DATE));
        tvSave= (TextView) findViewById(R.id.tvSave);
    }

    @Override
    public void dofirstRequest() {

    }

    @Override
    public void message(Message message) {

    }

    @Override
    public void onRightClick(TextView textView) {

    }

    @Override
    public void response_error(int i, String s) {
        // Only request code 1, the save request, is logged; other codes are ignored here.
        switch (i) {
            case 1:
                LogUtil.log(i, s);
                break;


        }
    }

    @Override
    public void response_no_success(int requestCode, int code, String body) {
        super.response_no_success(requestCode, code, body);
        LogUtil.log(requestCode, body);
    }

    @Override
    public void response_success(int requestCode, byte[] bytes) {
        String response = new String(bytes);
        // Code 1 is the request code that the save branch passes to put, so a successful save
        // shows a notice and closes the activity.
        switch (requestCode) {
            case 1:
               show("编辑完成");
                finish();
                break;

        }
    }



    /**
     * 设置DatePicker的间隔
     */
    private void setMargin() {

        // Works only after bottomSheetDialog has been built and given its content view, as the
        // bill-cycle branch does before calling this.
        DatePicker pickerStart = (DatePicker) bottomSheetDialog.findViewById(R.id.picker_start_time);
        DatePicker pickerEnd = (DatePicker) bottomSheetDialog.findViewById(R.id.picker_end_time);
        List<DatePicker> list = new ArrayList<>();
        list.add(pickerStart);
        list.add(pickerEnd);
        for (DatePicker picker : list) {
            // Walks the DatePicker's internal view tree: its first child, then that child's first
            // child, which holds the NumberPicker columns.
            LinearLayout rootView = (LinearLayout) picker.getChildAt(0);
            LinearLayout pickerRow = (LinearLayout) rootView.getChildAt(0);
            for (int i = 0; i < pickerRow.getChildCount(); i++) {
                if (pickerRow.getChildAt(i) instanceof NumberPicker) {
                    NumberPicker p = (NumberPicker) pickerRow.getChildAt(i);
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) p.getLayoutParams();
                    // A width of 0 with weight 1 makes each column share the row's width equally,
                    // and the margins are cleared so no gaps remain between columns.
                    layoutParams.width = 0;
                    layoutParams.weight = 1;
                    layoutParams.leftMargin = 0;
                    layoutParams.rightMargin = 0;
                    p.setLayoutParams(layoutParams);
                    NewFdLayout.modifierNumberPicker(p, ContextCompat.getColor(this, R.color.c_CCCCCC), 1);
                }
            }
        }
    }


    View.OnClickListener addFeeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The add button does nothing when no fee types came in the intent, since the picker
            // would have nothing to offer.
            if (feetypes == null || feetypes.size() < 1) return;
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            AddZfItemView.newInstance(feetypes, new AddZfItemView.DialogFragmentDataImp() {
                @Override
                public void doItemConfirm(BillDetail.OrderFee orderFee) {
                   // Each existing row gets a key made from its fee sort and fee type joined as
                   // text. A new fee whose key is already in the list is refused with a notice and
                   // is not added.
                   List<String> exist=new ArrayList<String>();
                    for(int i=0;i<ll_zafei.getChildCount();i++){
                       BillDetail.OrderFee of= ((IncidentalFeeLinearlayout)ll_zafei.getChildAt(i)).getFeeClass2();
                        exist.add(of.getFee_sort()+of.getFee_type());
                    }
                    if(exist.contains(orderFee.getFee_sort()+orderFee.getFee_type())){
                        show("该费用类型已存在！");
                        return ;
                    }
                    // From here the row is built and wired the same way as in initData: it is
                    // appended to the fee list and given a shared watcher on its amount and
                    // discount fields.
                    IncidentalFeeLinearlayout ivItem = new IncidentalFeeLinearlayout(EditBillCentralActivity.this, is_discount, orderFee, null);
                    ivItem.setDefaultName(billDetail.getPayer_name());
                    LogUtil.log("信息11：：", ll_zafei.indexOfChild(ivItem));
                    ll_zafei.addView(ivItem, ll_zafei.indexOfChild(ivItem));
                    View VV = ll_zafei.getChildAt(ll_zafei.indexOfChild(ivItem));
                    EditText edit_money=(EditText)VV.findViewById(R.id.edit_money);
                    EditText discount=(EditText)VV.findViewById(R.id.discount);


                    //金额计算文字改变监听
                    SimpleWatacher m_watcher = new SimpleWatacher() {
                        @Override
                        public void afterTextChanged(Editable editable) {
                            total_feee=0;
                            for(int i=0;i<ll_zafei.getChildCount();i++){
                                EditText editmoney=(EditText)ll_zafei.getChildAt(i).findViewById(R.id.edit_money);
                                EditText editdiscount=(EditText)ll_zafei.getChildAt(i).findViewById(R.id.discount);
                                TextView fee_type =(TextView)ll_zafei.getChildAt(i).findViewById(R.id.fee_type);
                                String m_money=editmoney.getText().toString();
                                String discount_money=editdiscount.getText().toString();
                                String type=fee_type.getText().toString();
                                if(!m_money.equals("")){
                                    if(type.equals("收款")){//应收
                                        total_feee=total_feee+parseAmount(m_money)-(discount_money.isEmpty()?0:parseAmount(discount_money));
                                    }
                                    else{//应付
                                        total_feee=total_feee-parseAmount(m_money);
                                    }
                                }

                            }
                            tvTotalMoney.setText(total_feee+" 元");


                        }
                    };
                    edit_money.addTextChangedListener(m_watcher);
                    discount.addTextChangedListener(m_watcher);




                }
            }).show(ft, "addZfItemView");
        }
    };

    /**
     * One listener serves the due-date field, the bill-cycle field, the save button and the bottom
     * sheet's ok button, and the branch is chosen by the clicked view's id.
     */
    View.OnClickListener actionClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tvShouldSolveTime:
                    // Tag 0 sends the chosen date to the due-date field in onDateSet.
                    dialog.getDatePicker().setTag(0);
                    dialog.show();
                    break;
                // This branch is reached from the bottom sheet's ok button, which gets this same
                // listener when the sheet is built.
                case R.id.ok:
                    DatePicker pickerStart = (DatePicker) bottomSheetDialog.findViewById(R.id.picker_start_time);
                    DatePicker pickerEnd = (DatePicker) bottomSheetDialog.findViewById(R.id.picker_end_time);
                    String startTime = CalendarUtil.getdate(pickerStart.getYear(), pickerStart.getMonth(), pickerStart.getDayOfMonth());
                    String endTime = CalendarUtil.getdate(pickerEnd.getYear(), pickerEnd.getMonth(), pickerEnd.getDayOfMonth());
                    // If the end date comes before the start date, a notice is shown and the sheet
                    // stays open. Otherwise the cycle is written as "start~end" and the sheet is
                    // closed.
                    if (CalendarUtil.compareInt(endTime, startTime) < 0) {
                        show("开始时间不能比结束时间早");
                        return;
                    }
                    StringBuilder sb = new StringBuilder(startTime).append("~").append(endTime);
                    tvBillCycle.setText(sb);
                    bottomSheetDialog.dismiss();

                    break;
                case R.id.tvBillCycle:
                    // The sheet is built only once and then reused, so the pickers keep their last
                    // choice between openings. setMargin must come after setContentView because it
                    // looks up the pickers inside the sheet.
                    if (bottomSheetDialog == null) {
                        bottomSheetDialog = new BottomSheetDialog(EditBillCentralActivity.this);
                        bottomSheetDialog.setOnDismissListener(new OnDisListener());
                        bottomSheetDialog.setContentView(R.layout.dialog_xuanze_zunin_riqi_fd);
                        ((TextView) bottomSheetDialog.findViewById(R.id.title)).setText("账单周期");
                        bottomSheetDialog.findViewById(R.id.ok).setOnClickListener(this);
                        setMargin();
                    }
                    bottomSheetDialog.show();

                    break;
                case R.id.tvSave:
                    //点击保存
                    if(!checkSaveInfo())return;
                    LogUtil.log(new Gson().toJson(orderFees));
                    String cycle = tvBillCycle.getText().toString();
                    String[] times = cycle.split("~");
                    LinkedHashMap<String, String> params = new LinkedHashMap<>();
                    params.put("ought_pay_time", tvShouldSolveTime.getText().toString());
                    // The cycle text is split on "~". Dots become dashes and spaces are removed,
                    // so "yyyy.MM.dd " becomes "yyyy-MM-dd".
                    params.put("start_time", times[0].replace(".", "-").replace(" ", ""));
                    params.put("end_time", times[1].replace(".", "-").replace(" ", ""));
                    params.put("order_fees", new Gson().toJson(orderFees));
                    params.put("comments", etRemarks.getText().toString());
                    // Request code 1 links this request to the handling in response_success and
                    // response_error.
                    put(1, null, params, "api/m4/roomorders/" + billDetail.getId(), true);
                    break;
            }
        }
    };

    /**
     * 检查保存时的数据
     */
    boolean checkSaveInfo(){
        // Checks run in order: due date, then billing cycle, then at least one fee row. The first
        // failure shows its own notice and returns false.
        if (tvShouldSolveTime.getText().toString().equals("")) {
            show("请选择应收款时间");
            return false;
        }
        if (tvBillCycle.getText().toString().equals("")) {
            show("请选择账单周期");
            return false;
        }

        //检查杂费项
        orderFees.clear();
        // Every child of ll_zafei is treated as an IncidentalFeeLinearlayout, and its getFeeClass2
        // value is collected in on-screen order.
        for(int i=0;i<ll_zafei.getChildCount();i++){
            orderFees.add(((IncidentalFeeLinearlayout)ll_zafei.getChildAt(i)).getFeeClass2());
        }

        if(orderFees.size()<1){
            show("请添加杂费项");
            return false;
        }

        return true;
    }

    /**
     * Text that cannot be parsed, such as a lone "." or "-" typed partway, counts as 0, so a
     * half-typed amount does not stop the total from being summed.
     */
    private double parseAmount(String s) {
        try {
            return Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    public ViewGroup getOverLayView() {
        return (FrameLayout) findViewById(R.id.fl_edit_bill);
    }


}
