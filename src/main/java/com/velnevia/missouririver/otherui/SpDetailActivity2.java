/*
 * Shows one approval request for a rent bill and lets a permitted user pass it, reject it or
 * delete the bill. onCreate reads the bill id and the approval id from the launching Intent and
 * starts two independent requests. The bill-detail result is only stored, for the change-record
 * screen. The approval-detail result drives setData, setOrderFees and setRentFees, which fill the
 * header, the fee table, the rent-free list and the approval flow. Delete, reject and pass go
 * through the inherited delete and post calls with tags 0, 10 and 11, and the response callbacks
 * switch on those same tags to show a message and close the screen.
 */
package com.velnevia.missouririver.otherui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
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
import com.velnevia.missouririver.http.MyObserver;
import com.velnevia.missouririver.http.MyRetrofitHelper;
import com.velnevia.missouririver.model.ApprovalDetailBean;
import com.velnevia.missouririver.model.BillDetailBean2;
import com.velnevia.missouririver.mvcui.baseui.HanBaseActivity;
import com.velnevia.missouririver.mvcwidget.NodeSpLayout;
import com.velnevia.missouririver.utils.AlgorithmUtil;
import com.velnevia.missouririver.utils.LogUtil;
import com.velnevia.missouririver.utils.ShowStatusUtil;
import com.velnevia.missouririver.window.HintDialog;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

/**
 * 审批详情
 */
public class SpDetailActivity2 extends HanBaseActivity {
  /**
   * Discount row; setData hides it when the discount amount is zero.
   */
  RelativeLayout rlDiscount;
  /**
   * Container for the rent-free list; it is made visible only when the approval data has at least
   * one rent-free period.
   */
  RelativeLayout rlReadMeter;
  EditText etSpRemarks;
  TextView tvChangeRecord;
  /**
   * rvRentDetail holds the fee table built by setOrderFees; rvReadMeter holds the rent-free
   * periods built by setRentFees.
   */
  RecyclerView rvRentDetail, rvReadMeter;
  private TextView tvUserName, tv_zhangdan_jine, tv_location, fee_detail_title, bill_status, tv_house_info, etUserTimeCycle, etName, etShouldSolveTime, etUserPhone, tvDiscount;
  /**
   * One adapter per table variant: mAdapter for default and free fees, pAdapter for custom fees,
   * qAdapter for meter fees and nAdapter for rent-free periods; each is replaced whenever its set
   * method runs again.
   */
  private CommonAdapter mAdapter, pAdapter, qAdapter, nAdapter;
  /**
   * Filled only by httpBillDetail and stays null until that request succeeds; the change-record
   * click forwards whatever value it holds at that moment.
   */
  private BillDetailBean2.DataBean billBean;
  private int billId, approvalType;
  /**
   * Set in httpApprovalDetail before setOrderFees runs, because setOrderFees reads its totals for
   * the summary row.
   */
  private ApprovalDetailBean.ApprovedDataBean mApprovedBean;
  // 审批   驳回
  TextView tvETLength, tvBoHui, tvPass;
  TextView detail_title1, detail_title2, detail_title3, detail_title4, detail_title5, detail_title6;
  LinearLayout ll_fee_title;
  NodeSpLayout nodeLayout;
  /**
   * Created on the first delete click in onRightClick and reused after that.
   */
  android.support.v7.app.AlertDialog unbind; // 删除账单的确认弹框

  @Override
  public void inflateSet(Set<Integer> set) {
    super.inflateSet(set);
  }

  @Override
  public void initTitleBar() {
    super.initTitleBar();
  }

  @Override
  public void initView() {
    // Binds only the widgets every state needs; the approval panel and change-record button are
    // looked up later in setData, once the data shows they are needed.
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
    // Both lists scroll vertically in normal order.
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
  public void initListener() {

  }

  @Override
  public void initData() {

  }

  @Override
  public void message(Message message) {

  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_sp_detail;
  }

  @Override
  public ViewGroup getOverLayView() {
    // Container that the base class receives as the overlay view.
    return (ViewGroup) findViewById(R.id.overlay_kery);
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    // Read before super.onCreate, so the value is already set while the base class runs its setup.
    approvalType = getIntent().getIntExtra("APPROVAL_TYPE", 1);
    LogUtil.log("approvalType ："+approvalType);
    super.onCreate(savedInstanceState);
    // A missing extra gives 0, which is still sent as the bill id.
    billId = getIntent().getIntExtra("BILL_ID", 0); // 头部账单部分信息
    final int approvalId = getIntent().getIntExtra("work_approved_id", 0);
    // The two requests run independently, and neither waits for the other; only the
    // approval-detail result fills the screen.
    httpBillDetail(billId);
    httpApprovalDetail(approvalId); // 费用明细
  }

  @Override
  public void dofirstRequest() {

  }

  /**
   * 删除数据
   * */
  @Override
  public void onRightClick(TextView view) {
    super.onRightClick(view);
    // Builds the confirmation dialog once, bound to deleteListener for its buttons.
    if (unbind == null){
      unbind = HintDialog.creatDialog(R.layout.dialog_alert_2, SpDetailActivity2.this, "提示", "确认删除该账单?", deleteListener);
    }
    // Prevents a second show call while the dialog is already on screen after repeated taps.
    if (!unbind.isShowing()) {
      unbind.show();
    }
  }

  /**
   * 删除结果点击监听
   * */
  View.OnClickListener deleteListener = new View.OnClickListener() {
    @Override
    public void onClick(View view) {
      switch (view.getId()) {
        case R.id.ok://删除
          unbind.dismiss();
          // Sends a delete for the bill, e.g. billId 57 gives path "api/m4/roomorders/57"; tag 0
          // is the case that the response callbacks handle as the bill deletion.
          delete(0, null, null, "api/m4/" + "roomorders/" + billId, true);
          break;
        case R.id.cancel:
          unbind.dismiss();
          break;
      }
    }
  };

  /**
   * http获取该账单明细数据  网络请求请求成功后 返回的数据
   * @param approvalId
   *          审批id
   */
  private void httpApprovalDetail(int approvalId) {
    MyRetrofitHelper.httpApprovalDetail(approvalId, new MyObserver<ApprovalDetailBean>(this) {
      @Override
      protected void onSuccess(ApprovalDetailBean bean) {
        // If the response has no approved data, nothing is filled and the screen keeps only what
        // initView bound.
        mApprovedBean = bean.getApprovedData();
        if (mApprovedBean == null)
          return;
        setData(bean);
        //设置费用明细部分
        if (bean.getApprovedData().getOrderFees() != null)
          setOrderFees(bean.getApprovedData().getOrderFees(), bean.getApprovedData().getRentOrderType());
        // The rent-free section stays hidden unless the list is present and non-empty.
        if (bean.getApprovedData().getRentFrees() != null)
          if (bean.getApprovedData().getRentFrees().size() > 0) {
            rlReadMeter.setVisibility(View.VISIBLE);
            setRentFees(bean.getApprovedData().getRentFrees());
          }
      }
    });
  }

  /**
   * http获取账单明细数据
   * @param billDetailId
   *          账单id
   */
  private void httpBillDetail(int billDetailId) {
    MyRetrofitHelper.httpBillDetail(billDetailId, new MyObserver<BillDetailBean2>() {
      @Override
      protected void onSuccess(BillDetailBean2 bean) {
        // Only stores the bill data; nothing on screen is updated from this response.
        billBean = bean.getData();
      }
    });
  }

  /**
   * 请求结果未返回成功数据
   * */
  @Override
  public void response_no_success(int what, int code, String error) {
    super.response_no_success(what, code, error);
    // Pulls the "detail" text out of the "errors" object in the error body, for the reject and
    // pass messages.
    String err = getGsonValue(getGsonValue(error, "errors"), "detail");
    switch (what) {
      case 0://删除账单
        show(getResources().getString(R.string.bill_delete_fail));
        break;
      case 10://审批驳回
        // Shows the server's detail text when there is one, otherwise a fixed failure message.
        show(err.equals("") ? "驳回失败" : err);
        break;
      case 11:
        show(err.equals("") ? "审批失败" : err);
        break;
    }
  }

  /**
   * 请求结果返回成功数据监听
   * */
  @Override
  public void response_success(int what, byte[] bySuccess) {
    // Every success case shows a message and then closes the screen with finish.
    switch (what) {
      case 0://删除该账单
        show(getResources().getString(R.string.bill_delete_success));
        finish();
        break;
      case 10://驳回成功
        show("已驳回");
        finish();
        break;
      case 11://通过成功
        show("已通过");
        finish();
        break;
    }
  }

  /**
   * [请求失败  请稍后再试...]
   * */
  @Override
  public void response_error(int what, String error) {
    // Only the delete failure is reported here; tags 10 and 11 show nothing from this callback.
    switch (what) {
      case 0:
        show(getResources().getString(R.string.bill_delete_fail));
        break;
    }
  }
  /**
   * Fills the header, customer, discount, remarks and approval-flow parts, and decides whether the
   * approve and reject panel appears.
   */
  public void setData(ApprovalDetailBean bean) {
    //如果有更换记录   更换记录按钮显示
    if (bean.getApprovedData().getApprovedData().getData() != null) {
      if (bean.getApprovedData().getApprovedData().getData().getOperateContent() != null) {
        tvChangeRecord = (TextView) findViewById(R.id.tvChangeRecord);
        tvChangeRecord.setVisibility(View.VISIBLE);
        tvChangeRecord.setOnClickListener(toSp);
      }
    }
    //判断是否为可以由当前用户更改审批流程
    if (bean.isCanProcess()) {
      findViewById(R.id.llFunctionSp).setVisibility(View.VISIBLE);
      ((RelativeLayout) findViewById(R.id.rvSp)).setVisibility(View.VISIBLE);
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
    tv_location.setText(bean.getApprovedData().getLocation());
    // The amount gets a yuan sign in front, e.g. 1200.5 becomes "￥1200.5".
    tv_zhangdan_jine.setText("￥" + bean.getApprovedData().getRentUtilities());
    bill_status.setText(ShowStatusUtil.statusText(bean.getStatus()));
    bill_status.setTextColor(ShowStatusUtil.statusColor(bean.getStatus()));
    tv_house_info.setText(bean.getApprovedData().getLocation());
    etName.setText(bean.getApprovedData().getCustomerName());
    etUserPhone.setText(bean.getApprovedData().getCustomerPhone());
    etUserTimeCycle.setText(bean.getApprovedData().getOrderCycle());
    etShouldSolveTime.setText(bean.getApprovedData().getOughtPayTime());
    // A discount of 50 shows "50 元"; zero hides the whole row instead.
    if (bean.getApprovedData().getDiscountAmount() != 0) {
      tvDiscount.setText(bean.getApprovedData().getDiscountAmount() + " 元");
    } else {
      rlDiscount.setVisibility(View.GONE);
    }
    // 备注
    if (!TextUtils.isEmpty(bean.getApprovedData().getComments())) {
      // The remark section is shown only when the comment text is non-empty.
      findViewById(R.id.ll_mark).setVisibility(View.VISIBLE);
      TextView beizhuContent = (TextView) findViewById(R.id.beizhuContent);
      beizhuContent.setText(bean.getApprovedData().getComments());
    }
    //审批流程
    if (bean.getApprovedRecords() != null) {
      // The approval flow section is shown and handed to nodeLayout only when there is at least
      // one record.
      if (bean.getApprovedRecords().size() > 0) {
        findViewById(R.id.ll_shenpi).setVisibility(View.VISIBLE);
        nodeLayout.setArray(bean.getApprovedRecords());
      }
    }
  }

  /**
   * [设置费用列表]
   */
  void setOrderFees(List<BillDetailBean2.DataBean.OrderFeesBean> orderFees, String rentOrderType) {
    //判断如果数组为空不执行操作
    if(orderFees.size()<1)return;
    // Maps the rent order type to a code; any unknown type becomes -1, which matches no case
    // below, so the fee table is left unset.
    int orderType;
    switch (rentOrderType){
      case "custom":orderType = 2;break;
      case "free":orderType = 1;break;
      case "meter":orderType = 3;break;
      case "default":orderType = 0;break;
      default: orderType = -1;break;
    }

    switch (orderType) {
      case 0://默认
      case 1://free
        // Works on a copy, so appending the total row leaves the caller's list unchanged.
        List<BillDetailBean2.DataBean.OrderFeesBean> beanList = new ArrayList<>();
        beanList.addAll(orderFees);
        // The total row takes approval-level totals rather than summing the rows; two fee rows
        // give a three-row table with "合计" last.
        BillDetailBean2.DataBean.OrderFeesBean mBean = new BillDetailBean2.DataBean.OrderFeesBean();
        mBean.setFee_name("合计");
        mBean.setRaw_amount(mApprovedBean.getRawRentUtilities());
        mBean.setDiscount_value(mApprovedBean.getDiscountAmount());
        mBean.setAmount(mApprovedBean.getRentUtilities());
        mBean.setPaid_amount(mApprovedBean.getPaidRentUtilities());
        mBean.setUnpaid_amount(mApprovedBean.getUnpaidRentUtilities());
        beanList.add(mBean);
        rvRentDetail.setAdapter(mAdapter = new CommonAdapter<BillDetailBean2.DataBean.OrderFeesBean>(SpDetailActivity2.this, R.layout.item_order_fee, beanList) {
          @Override
          public void convert(ItemViewHolder holder, BillDetailBean2.DataBean.OrderFeesBean bean, int position) {
            holder.setText3(R.id.detail_content1, bean.getFee_name());
            holder.setText3(R.id.detail_content2, bean.getRaw_amount() + "");
            holder.setText3(R.id.detail_content3, bean.getDiscount_value() + "");
            holder.setText3(R.id.detail_content4, AlgorithmUtil.getTwoDecimal(bean.getAmount()));
            holder.setText3(R.id.detail_content5, AlgorithmUtil.getTwoDecimal(bean.getPaid_amount()));
            holder.setText3(R.id.detail_content6, AlgorithmUtil.getTwoDecimal(bean.getUnpaid_amount()));
            // A row without a sort name gets a white stroke and no sort text; otherwise the text
            // and its parsed color are set.
            if (bean.getFee_sort_name() == null || bean.getFee_sort_name().equals("")) {
              holder.setStrokeColor(R.id.fee_sort, Color.WHITE);
            } else {
              holder.setText3(R.id.fee_sort, bean.getFee_sort_name());
              holder.setStrokeColor(R.id.fee_sort, Color.parseColor(bean.getFee_sort_color()));
            }
          }
        });
        mAdapter.notifyDataSetChanged();
        break;
      case 2://自定义
        // Custom orders reuse the six header cells with their own column names.
        detail_title1.setText("类型");
        detail_title2.setText("费项");
        detail_title3.setText("收款类型");
        detail_title4.setText("金额");
        detail_title5.setText("优惠");
        detail_title6.setText("应收");
        List<BillDetailBean2.DataBean.OrderFeesBean> nBean = new ArrayList<>();
        nBean.addAll(orderFees);
        BillDetailBean2.DataBean.OrderFeesBean hBean = new BillDetailBean2.DataBean.OrderFeesBean();
        hBean.setFee_sort_name("合计");
        hBean.setFee_name("");
        hBean.setFlow_type_name("");
        // The custom total row fills only the sort-name cell with "合计" and the last column with
        // the unpaid total.
        hBean.setAmount(mApprovedBean.getUnpaidRentUtilities());
        nBean.add(hBean);
        rvRentDetail.setAdapter(pAdapter = new CommonAdapter<BillDetailBean2.DataBean.OrderFeesBean>(SpDetailActivity2.this, R.layout.item_order_fee_custom, nBean) {
          @Override
          public void convert(ItemViewHolder holder, BillDetailBean2.DataBean.OrderFeesBean bean, int position) {
            holder.setText3(R.id.detail_content1, bean.getFee_sort_name());
            holder.setText3(R.id.detail_content2, bean.getFee_name());
            holder.setText3(R.id.detail_content3, bean.getFlow_type_name());
            holder.setText3(R.id.detail_content4, bean.getRaw_amount() + "");
            holder.setText3(R.id.detail_content5, bean.getDiscount_value() + "");
            holder.setText3(R.id.detail_content6, AlgorithmUtil.getTwoDecimal(bean.getAmount()));
          }
        });
        pAdapter.notifyDataSetChanged();
        break;
      case 3://根据抄表
        // Meter mode changes the section title, hides the column header and lists the fees as
        // given, with no total row.
        fee_detail_title.setText("抄表费用明细");
        ll_fee_title.setVisibility(View.GONE);
        rvRentDetail.setAdapter(qAdapter = new CommonAdapter<BillDetailBean2.DataBean.OrderFeesBean>(SpDetailActivity2.this, R.layout.item_order_fee_meter, orderFees) {
          @Override
          public void convert(ItemViewHolder holder, BillDetailBean2.DataBean.OrderFeesBean bean, int position) {
            LogUtil.log(bean);
            // E.g. fee "水费", unit price 3.5 and unit "元/吨" give "水费（单价3.5元/吨）".
            holder.setText3(R.id.meter_fee, bean.getFee_name() + "（单价" + bean.getUnit_price() + bean.getFee_unit() + "）");
            holder.setText3(R.id.meter_money,"金额："+bean.getUnpaid_amount() + "元");
            holder.setText3(R.id.pro_dushu,"上次读数"+bean.getPre_meter_current());
            holder.setText3(R.id.now_dushu,"本次读数"+bean.getMeter_current());
            holder.setText3(R.id.pro_time,"上次抄表时间"+bean.getPre_meter_time());
            holder.setText3(R.id.now_time,"本次抄表时间"+bean.getMeter_time());
          }
        });
        break;
    }
  }

  /**
   * [设置免租期]
   */
  void setRentFees(List<BillDetailBean2.DataBean.RentFreeBean> rentFees) {
    //判断如果数组为空不执行操作
    if(rentFees.size()<1)return;
    // One row per rent-free period, shown as start time, "至", end time.
    rvReadMeter.setAdapter(nAdapter = new CommonAdapter<BillDetailBean2.DataBean.RentFreeBean>(SpDetailActivity2.this, R.layout.item_left_textview, rentFees) {
      @Override
      public void convert(ItemViewHolder holder, BillDetailBean2.DataBean.RentFreeBean bean, int position) {
        holder.setText3(R.id.tv_content, bean.getStart_time() + " 至 " + bean.getEnd_time());
      }
    });
    nAdapter.notifyDataSetChanged();
  }

  /**
   * 通过、驳回及更换记录的点击监听
   * */
  View.OnClickListener toSp = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      // The approval permission is checked only for pass and reject; opening the change record
      // needs no permission.
      if (v.getId() == R.id.tvPass || v.getId() == R.id.tvBoHui) {
        if (!MyApp.userPerssion.order_approve_ops) {
          show("无审批权限");
          return;
        }
      }
      switch (v.getId()) {
        case R.id.tvChangeRecord:
          LogUtil.log("到更换记录界面");
          // Opens the change-record screen with the stored bill data and a fixed title.
          startActivity(new Intent(v.getContext(), SpChangeRecordActivity.class).putExtra("billBean", billBean).putExtra("title", "更换记录"));
          break;
        case R.id.tvPass:
          // The approval id is read again from the Intent; 0, the value when the extra is absent,
          // blocks the request with a retry message.
          if (getIntent().getIntExtra("work_approved_id", 0) != 0) {
            // LinkedHashMap keeps the form fields in insertion order.
            LinkedHashMap<String, String> map = new LinkedHashMap<>();
            map.put("work_approved_id", "" + getIntent().getIntExtra("work_approved_id", 0));
            map.put("remark", etSpRemarks.getText().toString());
            // Status "1" means pass and is sent with tag 11, which the callbacks report as "已通过".
            map.put("status", "1");
            post(11, null, map, "api/" + "m4/workbench/approvedprocess", true);
          } else {
            show("暂不能审批，请退出重试");
          }
          break;
        case R.id.tvBoHui:
          if (getIntent().getIntExtra("work_approved_id", 0) != 0) {
            LinkedHashMap<String, String> map = new LinkedHashMap<>();
            map.put("work_approved_id", "" + getIntent().getIntExtra("work_approved_id", 0));
            map.put("remark", etSpRemarks.getText().toString());
            // Status "2" means reject and is sent with tag 10, which the callbacks report as
            // "已驳回".
            map.put("status", "2");
            post(10, null, map, "api/" + "m4/workbench/approvedprocess", true);
          } else {
            show("暂不能审批，请退出重试");
          }
          break;
      }
    }
  };

  /**
   * TextWatcher   edittext  字符变化的监听
   * */
  TextWatcher watcher = new TextWatcher() {
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
      // Only displays the count against 100, e.g. 12 characters give "12/100"; the text is not
      // trimmed here.
      tvETLength.setText(etSpRemarks.getText().toString().length() + "/100");
    }
  };
}
