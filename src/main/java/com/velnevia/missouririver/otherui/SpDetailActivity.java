/*
 * Loads one room bill by id, shows its details, a fee table whose layout depends on the rent order
 * type, its rent-free periods and its approval history, and lets the user delete it or, as an
 * approver, reject or pass it. Each server call carries an integer code (0 delete, 1 load, 10
 * reject, 11 pass), and the same code selects the branch in response_success, response_no_success
 * and response_error. The load response fills billBean and shenpiData, which setData,
 * setOrderFees, the delete dialog and the change-record link then read. The approval inputs are
 * bound only when setData decides to show them, so their listeners depend on that call having run.
 */
package com.velnevia.missouririver.otherui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jason.mylibrary.adapter.CommonAdapter;
import com.jason.mylibrary.util.ItemViewHolder;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.application.MyApp;
import com.velnevia.missouririver.model.BillDetail;
import com.velnevia.missouririver.model.FeeType;
import com.velnevia.missouririver.mvcui.baseui.HanBaseActivity;
import com.velnevia.missouririver.mvcwidget.NodeSpLayout;
import com.velnevia.missouririver.otherui.bill.ConfirmCollectRentActivity;
import com.velnevia.missouririver.utils.AlgorithmUtil;
import com.velnevia.missouririver.utils.LogUtil;
import com.velnevia.missouririver.utils.utils_hz.JsonUtils;
import com.velnevia.missouririver.window.HintDialog;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Screen lifecycle hooks come from HanBaseActivity; the shown overrides supply the layout, the
 * overlay, the first request and the view binding.
 */
public class SpDetailActivity extends HanBaseActivity {

    private TextView tv_house_info, tvUserName, etName, etUserPhone, etUserTimeCycle, etShouldSolveTime, tvDiscount, fee_detail_title, tv_location, tv_zhangdan_jine, bill_status;
    RelativeLayout rlDiscount, rlReadMeter;
    /**
     * tvChangeRecord, tvBoHui, tvPass and tvETLength, like etSpRemarks, are not bound in initView
     * but in setData, and only when their section is made visible.
     */
    TextView detail_title1, detail_title2, detail_title3, detail_title4, detail_title5, detail_title6, tvChangeRecord;
    RecyclerView rvRentDetail, rvReadMeter;
    LinearLayout ll_fee_title;
    EditText etSpRemarks;
    /**
     * Filled from the load response's meta object, under "pay_method_choice" here and "fee_config"
     * for feetypes, every time request 1 succeeds.
     */
    List<ConfirmCollectRentActivity.PayMethod> payMethods;
    List<FeeType> feetypes;
    NodeSpLayout nodeLayout;
    /**
     * Stays null until request 1 succeeds and parses; the delete button, the change-record screen
     * and the fee total rows all read it.
     */
    BillDetail billBean;
    private CommonAdapter mAdapter, pAdapter, qAdapter;
    private CommonAdapter nAdapter;
    /**
     * Raw JSON text found at data.approved_data.approved_record, kept as a string so setData can
     * turn it into a JSONArray for the node layout.
     */
    String shenpiData;
    /**
     * Empty until the first load, when it is taken from the "key_id" extra.
     */
    private String id = "";
    /**
     * 驳回和通过
     */
    TextView tvBoHui, tvPass, tvETLength;
    /**
     * 删除账单
     */
    AlertDialog unbind;

    @Override
    public void dofirstRequest() {
        // The extra is read only while id is empty, so any later call to dofirstRequest reloads
        // the same bill with the same id.
        if (id == null || id.equals("")) {
            id = getIntent().getStringExtra("key_id");
        }
        get(1, null, null, "api/m4/roomorders/" + id, true);
    }

    @Override
    public ViewGroup getOverLayView() {
        // Returns the container the base class uses for its overlay views, looked up from the
        // activity layout.
        return (ViewGroup) findViewById(R.id.overlay_kery);
    }

    @Override
    public void inflateSet(Set<Integer> types) {
        super.inflateSet(types);
    }

    @Override
    public void initTitleBar() {
        super.initTitleBar();
    }

    @Override
    public void initView() {
        tv_location = (TextView) findViewById(R.id.tv_location);
        tv_zhangdan_jine = (TextView) findViewById(R.id.tv_zhangdan_jine);
        bill_status = (TextView) findViewById(R.id.bill_status);
        ll_fee_title = (LinearLayout) findViewById(R.id.ll_fee_title);
        tv_house_info = (TextView) findViewById(R.id.tv_house_info);
        tvUserName = (TextView) findViewById(R.id.tvUserName);
        etName = (TextView) findViewById(R.id.etName);
        etUserPhone = (TextView) findViewById(R.id.etUserPhone);
        etUserTimeCycle = (TextView) findViewById(R.id.etUserTimeCycle);
        etShouldSolveTime = (TextView) findViewById(R.id.etShouldSolveTime);
        rvRentDetail = (RecyclerView) findViewById(R.id.rvRentDetail);
        rvRentDetail.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rvReadMeter = (RecyclerView) findViewById(R.id.rvReadMeter);
        rvReadMeter.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        fee_detail_title = (TextView) findViewById(R.id.fee_detail_title);
        rlDiscount = (RelativeLayout) findViewById(R.id.rlDiscount);
        tvDiscount = (TextView) findViewById(R.id.tvDiscount);
        rlReadMeter = (RelativeLayout) findViewById(R.id.rlReadMeter);
        detail_title1 = (TextView) findViewById(R.id.detail_title1);
        detail_title2 = (TextView) findViewById(R.id.detail_title2);
        detail_title3 = (TextView) findViewById(R.id.detail_title3);
        detail_title4 = (TextView) findViewById(R.id.detail_title4);
        detail_title5 = (TextView) findViewById(R.id.detail_title5);
        detail_title6 = (TextView) findViewById(R.id.detail_title6);
        nodeLayout = (NodeSpLayout) findViewById(R.id.node_layout);
    }

    @Override
    public void onRightClick(TextView tvRight) {
        super.onRightClick(tvRight);
        // The dialog is built once on the first right-button tap and reused; the isShowing check
        // keeps repeated taps from showing it again while it is open.
        if (unbind == null) {
            unbind = HintDialog.creatDialog(R.layout.dialog_alert_2, this, "提示", "确认删除该账单?", deleteListener);
        }
        if (!unbind.isShowing()) {
            unbind.show();
        }
    }

    /**
     * One listener serves both buttons of dialog_alert_2 and tells them apart by view id; cancel
     * only dismisses, ok dismisses and then sends the delete.
     */
    View.OnClickListener deleteListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.cancel:
                    unbind.dismiss();
                    break;
                case R.id.ok:
                    unbind.dismiss();
                    // Deletes the bill loaded by request 1 (billBean.getId()), so it does nothing
                    // until that load has completed; on success, code 0 closes the screen.
                    if (billBean == null) break;
                    delete(0, null, null, "api/m4/roomorders/" + billBean.getId(), true);
                    break;
            }
        }
    };

    @Override
    public void response_error(int requestCode, String error) {
        // Only a failed delete gets a message here; a failed load, reject or pass produces nothing
        // in this method.
        switch (requestCode) {
            case 0://删除账单
                show(getResources().getString(R.string.bill_delete_fail));
                break;
        }
    }

    @Override
    public void response_no_success(int requestCode, int statusCode, String result) {
        super.response_no_success(requestCode, statusCode, result);
        // The message is read from the "detail" field inside the response's "errors" object; when
        // it is empty, reject and pass fall back to a fixed text instead.
        String error = getGsonValue(result, "errors");
        String detail = "";
        detail = getGsonValue(error, "detail");
        switch (requestCode) {
            case 0://删除失败
                show(getResources().getString(R.string.bill_delete_fail));
                break;
            case 10:
                show(detail.equals("") ? "驳回失败" : detail);
                break;
            case 11:
                show(detail.equals("") ? "审批失败" : detail);
                break;
        }
    }

    @Override
    public void response_success(int requestCode, byte[] response) {
        // Filled only in the load branch; the other codes act on the outcome alone and don't read
        // the body.
        String data = "";
        switch (requestCode) {
            case 0://删除成功
                show(getResources().getString(R.string.bill_delete_success));
                finish();
                break;
            case 1:
                String res = new String(response);
                LogUtil.log(requestCode, res);
                // The load response has two parts: "data" holds the bill, and "meta" holds the fee
                // and payment option lists.
                data = getGsonValue(res, "data");
                String meta = getGsonValue(res, "meta");
                // Nested lookup, data → approved_data → approved_record, saved before parsing so
                // setData can read it when the approval history is shown.
                shenpiData = getGsonValue(getGsonValue(data, "approved_data"), "approved_record");
                billBean = fromGson(data, BillDetail.class);
                feetypes = JsonUtils.parseList(FeeType.class, meta, "fee_config");
                payMethods = JsonUtils.parseList(ConfirmCollectRentActivity.PayMethod.class, meta, "pay_method_choice");
                // When the bill can't be parsed, nothing on screen is filled, but feetypes and
                // payMethods have already been assigned.
                if (billBean == null) return;
                setData(billBean);
                // The fee table is built only when the bill has an order fee list; the rent-free
                // row is shown only when that list has at least one entry.
                if (billBean.getOrder_fees() != null) {
                    setOrderFees(billBean.getOrder_fees(), billBean.getRent_order_type());
                }
                if (billBean.getRent_frees() != null) {
                    if (billBean.getRent_frees().size() > 0) {
                        rlReadMeter.setVisibility(View.VISIBLE);
                        setRentFees(billBean.getRent_frees());
                    }
                }
                break;
            case 10://驳回成功
                // A successful reject or pass closes the screen, so the stale bill is never shown
                // after its approval state changes.
                show("已驳回");
                finish();
                break;
            case 11://审批成功
                show("已通过");
                finish();
                break;
        }
    }

    /**
     * Fills the header, customer, amount, discount, remark and approval sections from the bill,
     * and decides whether the approve/reject panel appears.
     */
    public void setData(final BillDetail billBean) {
        // The change-record link appears only when approved_data.data carries operate_content; its
        // click goes through toSp like the approval buttons.
        if (billBean.getApproved_data().getData() != null && billBean.getApproved_data().getData().getOperate_content() != null) {
            //变更记录
            tvChangeRecord = (TextView) findViewById(R.id.tvChangeRecord);
            tvChangeRecord.setVisibility(View.VISIBLE);
            tvChangeRecord.setOnClickListener(toSp);
        }
        // An "isRight" extra of true hides the approval panel whatever the bill says; otherwise
        // the bill's can_process flag decides.
        if (getIntent().getBooleanExtra("isRight", false)) {
            findViewById(R.id.llFunctionSp).setVisibility(View.GONE);
            findViewById(R.id.rvSp).setVisibility(View.GONE);
        } else {
            if (billBean.isCan_process()) {
                findViewById(R.id.llFunctionSp).setVisibility(View.VISIBLE);
                ((RelativeLayout) findViewById(R.id.rvSp)).setVisibility(View.VISIBLE);
                // The remark field, its counter and both buttons are bound only in this branch, so
                // toSp and watcher can reach them only after the panel was shown.
                etSpRemarks = (EditText) findViewById(R.id.etSpRemarks);
                etSpRemarks.addTextChangedListener(watcher);
                tvETLength = (TextView) findViewById(R.id.tvETLength);
                tvBoHui = (TextView) findViewById(R.id.tvBoHui);
                tvPass = (TextView) findViewById(R.id.tvPass);
                tvPass.setOnClickListener(toSp);
                tvBoHui.setOnClickListener(toSp);
            } else {
                findViewById(R.id.llFunctionSp).setVisibility(View.GONE);
                findViewById(R.id.rvSp).setVisibility(View.GONE);
            }
        }
        tv_location.setText(billBean.getLocation());
        // The amount is shown as sent, with only a yuan sign in front and no formatting.
        tv_zhangdan_jine.setText("￥" + billBean.getRent_utilities());
        bill_status.setText(billBean.getShow_status_name());
        // Color.parseColor throws IllegalArgumentException for text it can't read, so
        // show_status_color must be a color string such as "#RRGGBB".
        bill_status.setTextColor(Color.parseColor(billBean.getShow_status_color()));
        tv_house_info.setText(billBean.getLocation());
        etName.setText(billBean.getCustomer_name());
        etUserPhone.setText(billBean.getCustomer_phone());
        etUserTimeCycle.setText(billBean.getOrder_cycle());
        etShouldSolveTime.setText(billBean.getOught_pay_time());
        // A discount of exactly 0 hides the whole discount row; any other value, negative
        // included, is shown followed by " 元".
        if (billBean.getDiscount_amount() != 0) {
            tvDiscount.setText(billBean.getDiscount_amount() + " 元");
        } else {
            rlDiscount.setVisibility(View.GONE);
        }
        // The remark block stays hidden for both a null and an empty comment.
        if (billBean.getComments() != null) {
            if (!billBean.getComments().equals("")) {
                findViewById(R.id.ll_mark).setVisibility(View.VISIBLE);
                ((TextView) findViewById(R.id.beizhuContent)).setText(billBean.getComments());
            }
        }
        // The history block is shown only when the parsed record list is non-empty, but the node
        // layout is fed from the raw shenpiData text; if that text fails to parse, the error is
        // printed and the layout is left unset.
        if (billBean.getApproved_data().getApproved_record() != null) {
            if (billBean.getApproved_data().getApproved_record().size() > 0) {
                findViewById(R.id.ll_shenpi).setVisibility(View.VISIBLE);
                try {
                    JSONArray array = new JSONArray(shenpiData);
                    nodeLayout.setArray(array);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Maps the order type string to a template number: "default" 0, "free" 1, "custom" 2, "meter"
     * 3. Any other string leaves -1, and no table is built. An empty list returns at once.
     */
    void setOrderFees(List<BillDetail.OrderFee> list, String order_type) {
        if (list.size() < 1) return;
        int type = -1;
        switch (order_type) {
            case "default":
                type = 0;
                break;
            case "free":
                type = 1;
                break;
            case "custom":
                type = 2;
                break;
            case "meter":
                type = 3;
                break;
        }
        // Default and free bills share one template. A copy of the list gets an extra total row
        // built from the bill totals, so two fees become three rows, the last showing
        // rent_utilities, paid_rent_utilities and unpaid_rent_utilities.
        switch (type) {
            case 0:
            case 1:
                //通用租金模版
                final List<BillDetail.OrderFee> data = new ArrayList<>();
                data.addAll(list);
                BillDetail.OrderFee feeBean = new BillDetail.OrderFee();
                feeBean.setFee_name("合计");
                feeBean.setAmount(billBean.getRent_utilities());
                feeBean.setPaid_amount(billBean.getPaid_rent_utilities());
                feeBean.setUnpaid_amount(billBean.getUnpaid_rent_utilities());
                data.add(feeBean);
                // Each row shows name, raw amount, discount, and then amount, paid and unpaid
                // rounded to two decimals by AlgorithmUtil.getTwoDecimal.
                rvRentDetail.setAdapter(mAdapter = new CommonAdapter<BillDetail.OrderFee>(this, R.layout.item_order_fee, data) {
                    @Override
                    public void convert(ItemViewHolder viewHolder, BillDetail.OrderFee bean, int position) {
                        LogUtil.log(bean);
                        viewHolder.setText3(R.id.detail_content1, bean.getFee_name());
                        viewHolder.setText3(R.id.detail_content2, bean.getRaw_amount());
                        viewHolder.setText3(R.id.detail_content3, bean.getDiscount_value());
                        viewHolder.setText3(R.id.detail_content4, AlgorithmUtil.getTwoDecimal(bean.getAmount()));
                        viewHolder.setText3(R.id.detail_content5, AlgorithmUtil.getTwoDecimal(bean.getPaid_amount()));
                        viewHolder.setText3(R.id.detail_content6, AlgorithmUtil.getTwoDecimal(bean.getUnpaid_amount()));
                        // A non-blank sort name is shown with a border in its own color, which
                        // must parse like any other color string; a blank one gets a white border
                        // so no badge outline shows.
                        if (bean.getFee_sort_name() != null && !bean.getFee_sort_name().equals("")) {
                            viewHolder.setText3(R.id.fee_sort, bean.getFee_sort_name());
                            viewHolder.setStrokeColor(R.id.fee_sort, Color.parseColor(bean.getFee_sort_color()));
                        } else {
                            viewHolder.setStrokeColor(R.id.fee_sort, Color.WHITE);
                        }
                    }
                });
                mAdapter.notifyDataSetChanged();
                break;
            // Custom bills reuse the same six header cells with new titles, ending with "应收"
            // (amount due).
            case 2:
                //自定义月租
                detail_title1.setText("类型");
                detail_title2.setText("费项");
                detail_title3.setText("收款类型");
                detail_title4.setText("金额");
                detail_title5.setText("优惠");
                detail_title6.setText("应收");
                final List<BillDetail.OrderFee> data1 = new ArrayList<>();
                data1.addAll(list);
                final BillDetail.OrderFee bean1 = new BillDetail.OrderFee();
                bean1.setFee_sort_name("合计");
                bean1.setFee_name("");
                bean1.setFlow_type_name("");
                // The total row's only amount is the bill's unpaid total, shown in the sixth
                // column. Its raw amount and discount are never set, and the blank name fields
                // keep the first three columns apart from the sort-name label.
                bean1.setAmount(billBean.getUnpaid_rent_utilities());
                data1.add(bean1);
                rvRentDetail.setAdapter(pAdapter = new CommonAdapter<BillDetail.OrderFee>(this, R.layout.item_order_fee_custom, data1) {
                    @Override
                    public void convert(ItemViewHolder viewHolder, BillDetail.OrderFee bean, int position) {
                        LogUtil.log(bean);
                        viewHolder.setText3(R.id.detail_content1, bean.getFee_sort_name());
                        viewHolder.setText3(R.id.detail_content2, bean.getFee_name());
                        viewHolder.setText3(R.id.detail_content3, bean.getFlow_type_name());
                        viewHolder.setText3(R.id.detail_content4, bean.getRaw_amount());
                        viewHolder.setText3(R.id.detail_content5, bean.getDiscount_value());
                        viewHolder.setText3(R.id.detail_content6, AlgorithmUtil.getTwoDecimal(bean.getAmount()));
                    }
                });
                pAdapter.notifyDataSetChanged();
                break;
            // Meter bills hide the shared header row, retitle the section and bind the original
            // list directly, with no total row.
            case 3:
                fee_detail_title.setText("抄表费用明细");
                ll_fee_title.setVisibility(View.GONE);
                rvRentDetail.setAdapter(qAdapter = new CommonAdapter<BillDetail.OrderFee>(this, R.layout.item_order_fee_meter, list) {
                    @Override
                    public void convert(ItemViewHolder viewHolder, BillDetail.OrderFee bean, int position) {
                        LogUtil.log(bean);
                        // Builds one text from name, unit price and unit; the money line shows the
                        // unpaid amount, not the total amount.
                        viewHolder.setText3(R.id.meter_fee, bean.getFee_name() + "（单价" + bean.getUnit_price() + bean.getFee_unit() + "）");
                        viewHolder.setText3(R.id.meter_money, "金额：" + bean.getUnpaid_amount() + "元");
                        viewHolder.setText3(R.id.pro_dushu, "上次读数" + bean.getPre_meter_current());
                        viewHolder.setText3(R.id.now_dushu, "本次读数" + bean.getMeter_current());
                        viewHolder.setText3(R.id.pro_time, "上次抄表时间" + bean.getPre_meter_time());
                        viewHolder.setText3(R.id.now_time, "本次抄表时间" + bean.getMeter_time());
                    }
                });
                break;
        }
    }

    /**
     * Each rent-free period becomes one line, "start 至 end", in the read-meter list.
     */
    void setRentFees(List<BillDetail.RentFee> list) {
        // An empty list returns without setting an adapter; the load handler already skips empty
        // lists before calling this.
        if (list.size() < 1) return;
        rvReadMeter.setAdapter(nAdapter = new CommonAdapter<BillDetail.RentFee>(this, R.layout.item_left_textview, list) {
            @Override
            public void convert(ItemViewHolder viewHolder, BillDetail.RentFee bean, int position) {
                viewHolder.setText3(R.id.tv_content, bean.getStart_time() + " 至 " + bean.getEnd_time());
            }
        });
        nAdapter.notifyDataSetChanged();
    }


    @Override
    public void initListener() {
    }

    @Override
    public void message(Message msg) {
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_sp_detail;
    }

    @Override
    public void initData() {
    }

    //审批通过、驳回
    View.OnClickListener toSp = new View.OnClickListener() {
        // Shared by the change-record link and both approval buttons.
        @Override
        public void onClick(View v) {
            // Only pass and reject are checked against the app-wide order_approve_ops permission;
            // opening the change record needs no permission.
            if (v.getId() == R.id.tvPass || v.getId() == R.id.tvBoHui) {
                if (!MyApp.userPerssion.order_approve_ops) {
                    show("无审批权限");
                    return;
                }
            }
            switch (v.getId()) {
                case R.id.tvChangeRecord:
                    LogUtil.log("到更换记录界面");
                    // The whole bill object is passed to the change-record screen together with
                    // its title.
                    startActivity(new Intent(v.getContext(), SpChangeRecordActivity.class)
                            .putExtra("billBean", billBean)
                            .putExtra("title", "更换记录"));
                    break;
                case R.id.tvBoHui:
                    //驳回
                    if (getIntent().getIntExtra("work_approved_id", 0) != 0) {
                        LinkedHashMap<String, String> boHuiMap = new LinkedHashMap<>();
                        boHuiMap.put("work_approved_id", getIntent().getIntExtra("work_approved_id", 0) + "");
                        boHuiMap.put("remark", etSpRemarks.getText().toString());
                        // Reject and pass post to the same endpoint and differ only in status, "2"
                        // to reject and "1" to pass, plus their request codes 10 and 11. Both send
                        // the remark as typed, even when it is empty.
                        boHuiMap.put("status", "2");
                        post(10, null, boHuiMap, "api/m4/workbench/approvedprocess", true);
                    } else {
                        show("暂不能审批，请退出重试");
                    }
                    break;
                case R.id.tvPass:
                    //通过
                    if (getIntent().getIntExtra("work_approved_id", 0) != 0) {
                        LinkedHashMap<String, String> okMap = new LinkedHashMap<>();
                        okMap.put("work_approved_id", getIntent().getIntExtra("work_approved_id", 0) + "");
                        okMap.put("remark", etSpRemarks.getText().toString());
                        okMap.put("status", "1");
                        post(11, null, okMap, "api/m4/workbench/approvedprocess", true);
                    } else {
                        show("暂不能审批，请退出重试");
                    }
                    break;
            }
        }
    };
    /**
     * Attached to the remark field in setData; only afterTextChanged does anything.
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
            // Shows the current length over a fixed 100, so 12 typed characters display as
            // "12/100".
            tvETLength.setText(etSpRemarks.getText().toString().length() + "/100");
        }
    };
}
