/*
 * Records a rent payment against one bill. The bill arrives as the serializable intent extra "obj"
 * and the payment methods as "obj2". initView binds the widgets, and initData reads them, so
 * initView has to have run first. initData then fills the header fields and builds the fee table
 * that matches the bill's rent_order_type, and initListener wires the clicks and builds the date
 * picker. The confirm click checks the amount, date and method, then sends a PATCH with request
 * code 1. response_success closes the screen and sets result code 259 only when the entered amount
 * equals the full unpaid amount.
 */
package com.velnevia.missouririver.otherui.bill;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.graphics.Color;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jason.mylibrary.adapter.CommonAdapter;
import com.jason.mylibrary.util.ItemViewHolder;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.model.BaseModel;
import com.velnevia.missouririver.model.BillDetail;
import com.velnevia.missouririver.model.BillDetail.OrderFee;
import com.velnevia.missouririver.mvcui.baseui.HanBaseActivity;
import com.velnevia.missouririver.utils.AlgorithmUtil;
import com.velnevia.missouririver.utils.LogUtil;
import com.velnevia.missouririver.window.HintDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 确认收款页面
 */
public class ConfirmCollectRentActivity extends HanBaseActivity {

    private TextView tv_house_info;
    private TextView etName;
    private TextView etUserTimeCycle;
    private TextView etShouldSolveTime;
    /**
     * These are the header labels of the fee table; only the custom order type rewrites their
     * text, and the meter type hides the whole header row.
     */
    private TextView fee_detail_title;
    private TextView detail_title1;
    private TextView detail_title2;
    private TextView detail_title3;
    private TextView detail_title4;
    private TextView detail_title5;
    private TextView detail_title6;
    LinearLayout ll_fee_title;
    RecyclerView rvRentDetail;
    EditText et_money;
    EditText et_liushui;

    private TextView tvPayMethod;
    private TextView tvPayDate;

    private TextView tvConfirm;

    /**
     * Holds the bill from extra "obj". When it is null, initData finishes the screen before
     * anything reads it.
     */
    BillDetail billDetail;
    /**
     * Holds the methods from extra "obj2". Picker positions index this list, because the picker
     * items are built from it in the same order.
     */
    List<PayMethod> payMethods;
    /**
     * Each fee layout has its own adapter, and setOrderFees assigns only the one that matches the
     * order type.
     */
    private CommonAdapter mAdapter;
    private CommonAdapter pAdapter;
    private CommonAdapter qAdapter;

    @Override
    public ViewGroup getOverLayView() {
        // Hands the base activity the ll_total_info container. The cast assumes that id is a
        // LinearLayout in the layout.
        return ((LinearLayout) findViewById(R.id.ll_total_info));
    }

    @Override
    public void initData() {
        // Today's date is the default, in the same yyyy-MM-dd form the date listener builds, so
        // the two strings can be compared directly.
        tvPayDate.setText(new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
        payMethods = (List<PayMethod>) getIntent().getSerializableExtra("obj2");
        billDetail = (BillDetail) getIntent().getSerializableExtra("obj");
        // Without a bill, every later line would dereference null, so the screen shows a message,
        // finishes and returns.
        if (billDetail == null) {
            show("数据异常，已返回！");
            finish();
            return;
        }
        tv_house_info.setText(billDetail.getLocation());
        etName.setText(billDetail.getCustomer_name());
        etUserTimeCycle.setText(billDetail.getOrder_cycle());
        // The amount is prefilled with the unpaid total, turned into text by concatenation, and
        // the cursor is moved to the end for editing.
        et_money.setText(billDetail.getUnpaid_rent_utilities() + "");
        et_money.setSelection(et_money.length());
        etShouldSolveTime.setText(billDetail.getOught_pay_time());
        // rent_order_type decides which of the three table layouts is built, or whether none is
        // shown.
        setOrderFees(billDetail.getOrder_fees(), billDetail.getRent_order_type());
        // 非默认类型账单：金额固定为未付金额，不可修改
        if (!billDetail.getRent_order_type().equals("default")) {
            et_money.setText(billDetail.getUnpaid_rent_utilities() + "");
            et_money.setEnabled(false);
        }
    }

    @Override
    public void initListener() {
        tvPayMethod.setOnClickListener(clickListener);
        tvPayDate.setOnClickListener(clickListener);
        tvConfirm.setOnClickListener(clickListener);
        // The dialog is built once and starts at the calendar field's date, which is taken when
        // the activity object is created, not when the picker opens.
        dialog = new DatePickerDialog(this, dateSetListener,
                calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_confirm_collect_rent;
    }

    @Override
    public void initView() {
        tv_house_info = findViewById(R.id.tv_house_info);
        etName = findViewById(R.id.etName);
        etUserTimeCycle = findViewById(R.id.etUserTimeCycle);
        etShouldSolveTime = findViewById(R.id.etShouldSolveTime);

        fee_detail_title = findViewById(R.id.fee_detail_title);
        ll_fee_title = findViewById(R.id.ll_fee_title);
        detail_title1 = findViewById(R.id.detail_title1);
        detail_title2 = findViewById(R.id.detail_title2);
        detail_title3 = findViewById(R.id.detail_title3);
        detail_title4 = findViewById(R.id.detail_title4);
        detail_title5 = findViewById(R.id.detail_title5);
        detail_title6 = findViewById(R.id.detail_title6);
        rvRentDetail = findViewById(R.id.rvRentDetail);
        rvRentDetail.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        et_money = findViewById(R.id.et_money);
        et_liushui = findViewById(R.id.et_liushui);

        tvPayMethod = findViewById(R.id.tvPayMethod);
        tvPayDate = findViewById(R.id.tvPayDate);
        tvConfirm = findViewById(R.id.tvConfirm);
    }


    @Override
    public void message(Message msg) {

    }

    @Override
    public void dofirstRequest() {

    }

    @Override
    public void response_error(int requestCode, String apierror) {

    }

    @Override
    public void response_no_success(int requestCode, int errorCode, String apierror) {
        super.response_no_success(requestCode, errorCode, apierror);
        // Only request code 1, the payment PATCH, surfaces a message. It takes the "detail" value
        // nested under "errors" in the error JSON.
        if (requestCode == 1) {
            show(getGsonValue(getGsonValue(apierror, "errors"), "detail"));
        }
    }

    @Override
    public void response_success(int requestCode, byte[] data) {
        // The entered text is parsed again, and equality with the unpaid total tells a full
        // payment from a partial one. For example, with 1500.0 unpaid, "1500" parses to 1500.0, so
        // it counts as full and result 259 is set; "800" counts as partial and sets no result.
        if (Double.parseDouble(et_money.getText().toString()) == billDetail.getUnpaid_rent_utilities()) {
            // 全款收款
            show("全额收款成功");
            setResult(259);
        } else {
            // 部分支付
            show("部分费用收款成功");
        }
        finish();
    }

    Calendar calendar = Calendar.getInstance();
    DatePickerDialog dialog;

    DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {
            // The tag is set to 0 by the tvPayDate click, and 0 is the only flag this listener
            // acts on.
            int flag = (int) view.getTag();
            String date = year + "-";
            // monthOfYear is zero-based, so 1 is added before padding to two digits. For example,
            // index 2 becomes "03" and day 5 becomes "05".
            if (monthOfYear + 1 < 10) {
                date += "0" + (monthOfYear + 1) + "-";
            } else {
                date += (monthOfYear + 1) + "-";
            }
            if (dayOfMonth < 10) {
                date += "0" + dayOfMonth;
            } else {
                date += dayOfMonth + "";
            }// 日期补全
            if (flag == 0) {
                String curDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
                // Zero-padded yyyy-MM-dd strings sort in the same order as the dates they stand
                // for, so a positive compareTo means a later day. A rejected day leaves the
                // previous text in place.
                if (date.compareTo(curDate) > 0) {
                    show("收款日期不能大于今日");
                    return;
                }
                tvPayDate.setText(date);
            }

        }
    };

    /**
     * The adapter is created on the first method click and reused after that; the dialog below is
     * cached the same way.
     */
    private ArrayAdapter<String> typeAdapter;//类型选择弹窗
    private android.support.v7.app.AlertDialog zjTypeDialog;//类型选择弹窗

    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tvPayDate:
                    // The tag tells the shared date listener which field the picked date belongs
                    // to.
                    dialog.getDatePicker().setTag(0);
                    dialog.show();
                    break;
                case R.id.tvPayMethod:
                    // itemList is rebuilt on every click, but it only feeds the adapter when the
                    // adapter is first created.
                    List<String> itemList = new ArrayList<>();
                    for (PayMethod payMethod : payMethods) {
                        itemList.add(payMethod.getName());
                    }
                    //弹窗
                    if (typeAdapter == null) {
                        typeAdapter = new ArrayAdapter<String>(v.getContext(), R.layout.item_list_popupwindow, R.id.appartment_name, itemList) {
                            @NonNull
                            @Override
                            public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
                                View view = super.getView(position, convertView, parent);
                                TextView textView = view.findViewById(R.id.appartment_name);
                                // Each row's text is turned grey after the default row view is
                                // inflated.
                                textView.setTextColor(Color.GRAY);
                                return view;
                            }
                        };
                    }
                    if (zjTypeDialog == null)
                        zjTypeDialog = HintDialog.getListDialog((Activity) v.getContext(), "请选择支付类型", typeAdapter, new android.widget.AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(android.widget.AdapterView<?> parent, View view, int position, long id) {
                                // The method code is stored as the view's tag. The confirm step
                                // checks that the tag is present and sends its string form as
                                // pay_method.
                                tvPayMethod.setTag(payMethods.get(position).getCode());
                                tvPayMethod.setText(parent.getAdapter().getItem(position) + "");
                                zjTypeDialog.dismiss();
                            }

                        });
                    zjTypeDialog.show();
                    break;
                case R.id.tvConfirm:
                    // 1.收款金额
                    if (et_money.getText().toString().equals("")) {
                        show("请填写收款金额");
                        return;
                    }
                    // An amount above the unpaid total is refused. An amount equal to or below it
                    // passes, and response_success later splits those two cases.
                    if (Double.parseDouble(et_money.getText().toString()) > billDetail.getUnpaid_rent_utilities()) {
                        show("支付金额不可以超过账单未支付金额");
                        return;
                    }
                    // 2.支付时间
                    if (tvPayDate.getText().toString().equals("")) {
                        show("请选择收款日期");
                        return;
                    }
                    // 3.支付方式
                    if (tvPayMethod.getTag() == null) {
                        show("请选择支付方式");
                        return;
                    }
                    // A LinkedHashMap keeps the keys in the order they are put, both in the
                    // request and in the log line.
                    LinkedHashMap<String, Object> map = new LinkedHashMap<>();
                    map.put("pay_amount", et_money.getText().toString());
                    map.put("pay_method", tvPayMethod.getTag().toString());
                    map.put("actual_pay_time", tvPayDate.getText().toString());
                    // The serial number is optional; a blank field is sent as an empty string.
                    map.put("trade_serial_no", et_liushui.getText() + "");
                    LogUtil.log("支付信息：", map);

                    // Request code 1 links the reply to response_success and response_no_success,
                    // and the path ends with the bill's id.
                    patch(1, null, map, "api/m4/roomorders/" + billDetail.getId(), true);
                    break;
            }
        }
    };

    /**
     * 字段分类显示
     *
     * @param fees
     */
    void setOrderFees(final List<OrderFee> fees, String orderType) {
        // The nested ternary turns the type into a case: an empty fee list gives -1, "default"
        // gives 0, "free" 1, "custom" 2, "meter" 3, and any other type -1. Case -1 matches no
        // branch, so no adapter is set. For example, "custom" with three fees takes case 2.
        switch (fees.size() < 1 ? -1 : (orderType.equals("default") ? 0 : (orderType.equals("free") ? 1 : (orderType.equals("custom") ? 2 : (orderType.equals("meter") ? 3 : -1))))) {
            case 0:
            case 1:
                // The fees are copied so that appending the total row leaves the bill's own list
                // unchanged.
                List<OrderFee> resultData = new ArrayList<>();
                resultData.addAll(fees);
                // The total row takes the bill-level totals instead of adding up the fee rows.
                OrderFee sum = new OrderFee();
                sum.setFee_name("合计");
                sum.setAmount(billDetail.getRent_utilities());
                sum.setPaid_amount(billDetail.getPaid_rent_utilities());
                sum.setUnpaid_amount(billDetail.getUnpaid_rent_utilities());
                resultData.add(sum);
                rvRentDetail.setAdapter(mAdapter = new CommonAdapter<OrderFee>(this, R.layout.item_order_fee, resultData) {
                    @Override
                    public void convert(ItemViewHolder holder, OrderFee orderFee, int position) {
                        LogUtil.log(orderFee);
                        holder.setText3(R.id.detail_content1, orderFee.getFee_name());
                        holder.setText3(R.id.detail_content2, orderFee.getRaw_amount());
                        holder.setText3(R.id.detail_content3, orderFee.getDiscount_value());
                        holder.setText3(R.id.detail_content4, AlgorithmUtil.getTwoDecimal(orderFee.getAmount()));
                        holder.setText3(R.id.detail_content5, AlgorithmUtil.getTwoDecimal(orderFee.getPaid_amount()));
                        holder.setText3(R.id.detail_content6, AlgorithmUtil.getTwoDecimal(orderFee.getUnpaid_amount()));
                        // With no sort name, the badge text is not set and its stroke is white.
                        if (orderFee.getFee_sort_name() == null || orderFee.getFee_sort_name().equals("")) {
                            holder.setStrokeColor(R.id.fee_sort, Color.WHITE);
                        } else {
                            holder.setText3(R.id.fee_sort, orderFee.getFee_sort_name());
                            // The sort colour string goes through Color.parseColor, so it must be
                            // in a format that method accepts.
                            holder.setStrokeColor(R.id.fee_sort, Color.parseColor(orderFee.getFee_sort_color()));
                        }
                    }
                });
                mAdapter.notifyDataSetChanged();
                break;
            case 2:
                // The six header columns are relabelled to match the columns of the custom row
                // layout.
                detail_title1.setText("类型");
                detail_title2.setText("费项");
                detail_title3.setText("收款类型");
                detail_title4.setText("金额");
                detail_title5.setText("优惠");
                detail_title6.setText("应收");
                List<OrderFee> resultData2 = new ArrayList<>();
                resultData2.addAll(fees);
                OrderFee sum2 = new OrderFee();
                sum2.setFee_sort_name("合计");
                sum2.setFee_name("");
                sum2.setFlow_type_name("");
                // The total row carries only the unpaid total, shown in the sixth column through
                // getAmount.
                sum2.setAmount(billDetail.getUnpaid_rent_utilities());
                resultData2.add(sum2);
                rvRentDetail.setAdapter(pAdapter = new CommonAdapter<OrderFee>(this, R.layout.item_order_fee_custom, resultData2) {
                    @Override
                    public void convert(ItemViewHolder holder, OrderFee orderFee, int position) {
                        LogUtil.log(orderFee);
                        holder.setText3(R.id.detail_content1, orderFee.getFee_sort_name());
                        holder.setText3(R.id.detail_content2, orderFee.getFee_name());
                        holder.setText3(R.id.detail_content3, orderFee.getFlow_type_name());
                        holder.setText3(R.id.detail_content4, orderFee.getRaw_amount());
                        holder.setText3(R.id.detail_content5, orderFee.getDiscount_value());
                        holder.setText3(R.id.detail_content6, AlgorithmUtil.getTwoDecimal(orderFee.getAmount()));
                    }
                });
                pAdapter.notifyDataSetChanged();
                break;
            case 3:
                fee_detail_title.setText("抄表费用明细");
                // The meter type hides the column header and gives each fee its own card of
                // readings. It passes the fees list directly, so there is no total row.
                ll_fee_title.setVisibility(View.GONE);
                rvRentDetail.setAdapter(qAdapter = new CommonAdapter<OrderFee>(this, R.layout.item_order_fee_meter, fees) {
                    @Override
                    public void convert(ItemViewHolder holder, OrderFee orderFee, int position) {
                        LogUtil.log(orderFee);
                        holder.setText3(R.id.meter_fee, orderFee.getFee_name() + "（单价" + orderFee.getUnit_price() + orderFee.getFee_unit() + "）");
                        holder.setText3(R.id.meter_money, "金额：" + AlgorithmUtil.getTwoDecimal(orderFee.getUnpaid_amount()) + "元");
                        holder.setText3(R.id.pro_dushu, "上次读数" + orderFee.getPre_meter_current());
                        holder.setText3(R.id.now_dushu, "本次读数" + orderFee.getMeter_current());
                        holder.setText3(R.id.pro_time, "上次抄表时间" + orderFee.getPre_meter_time());
                        holder.setText3(R.id.now_time, "本次抄表时间" + orderFee.getMeter_time());
                    }
                });
                break;
        }
    }

    /**
     * The name is what the picker shows, and the code is what gets sent as pay_method.
     */
    public static class PayMethod extends BaseModel {
        private String code;
        private String name;

        public String getCode() {
            return code;
        }

        public String getName() {
            return name;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
