/*
 * Shows one tenant bill, fetched by id, and offers the actions allowed on it: send it to the
 * tenant, collect payment, edit it, delete it, or add another bill. dofirstRequest loads the bill
 * under request code 1. response_success parses that reply into billBean, the fee types and the
 * pay methods, then calls setData, setOrderFees and setRentFees to fill the screen, and initPop to
 * build the title-bar menu. onViewVisable separately fetches a config (code 99) that sets
 * is_discount. The button listeners, menu listener and dialogs all read billBean, so they assume
 * the load has already succeeded.
 */
package com.velnevia.missouririver.otherui.bill;

import android.content.Intent;
import android.graphics.Color;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.support.v7.view.menu.MenuBuilder;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
import com.velnevia.missouririver.otherui.SpChangeRecordActivity;
import com.velnevia.missouririver.utils.AlgorithmUtil;
import com.velnevia.missouririver.utils.DialogUtil;
import com.velnevia.missouririver.utils.LogUtil;
import com.velnevia.missouririver.utils.utils_hz.JsonUtils;
import com.velnevia.missouririver.window.HintDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Relies on HanBaseActivity for the get/patch/delete request helpers, titleBar, rightImg, show and
 * the response callbacks overridden here; none of these are declared in this class.
 */
public class BillCentralDetailActivity extends HanBaseActivity {


    @Override
    public int getLayoutId() {
        return R.layout.activity_bill_central_detail;
    }

    /**
     * Both RecyclerViews get vertical layout managers here, before setOrderFees and setRentFees
     * attach adapters. tvChangeRecord and tvPayMan are not bound here; setData looks them up only
     * when their data is present.
     */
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
        rvRentDetail.setLayoutManager(new LinearLayoutManager(this, LinearLayout.VERTICAL, false));
        rvReadMeter = (RecyclerView) findViewById(R.id.rvReadMeter);
        rvReadMeter.setLayoutManager(new LinearLayoutManager(this, LinearLayout.VERTICAL, false));
        fee_detail_title = (TextView) findViewById(R.id.fee_detail_title);
        llFunction = (LinearLayout) findViewById(R.id.llFunction);
        tvReEdit = (TextView) findViewById(R.id.tvReEdit);
        tvSendToPhone = (TextView) findViewById(R.id.tvSendToPhone);
        tvGetMoney = (TextView) findViewById(R.id.tvGetMoney);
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

    /**
     * Stays null unless setData finds change-record content on the bill.
     */
    TextView tvChangeRecord;

    @Override
    public void initData() {
    }

    @Override
    public void initListener() {
        // Only these three buttons are registered here, but the send dialog's ok and cancel
        // buttons also reach actionListener, because it is passed to HintDialog.creatDialog.
        setClickListener(actionListener, tvSendToPhone, tvGetMoney, tvReEdit);
    }

    private TextView etName;
    private TextView etUserPhone;
    private TextView etUserTimeCycle;
    private TextView etShouldSolveTime;
    private TextView tv_zhangdan_jine;
    private TextView bill_status;
    private TextView tv_house_info;
    private TextView tv_location;
    private TextView tvUserName, tvDiscount;
    private TextView fee_detail_title;

    TextView detail_title1;
    TextView detail_title2;
    TextView detail_title3;
    TextView detail_title4;
    TextView detail_title5;
    TextView detail_title6;

    /**
     * Raw JSON text of data.approved_data.approved_record, kept as a string because setData parses
     * it into a JSONArray for NodeSpLayout rather than using the bean's list.
     */
    String shenpiData;

    NodeSpLayout nodeLayout;

    LinearLayout llFunction, ll_fee_title;
    TextView tvReEdit, tvPayMan;
    TextView tvSendToPhone, tvGetMoney;
    RelativeLayout rlDiscount, rlReadMeter;

    /**
     * Opens the change-record screen with the whole loaded bill and a fixed title.
     */
    View.OnClickListener toRecord = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tvChangeRecord:
                    LogUtil.log("到更换记录界面");
                    startActivity(new Intent(v.getContext(), SpChangeRecordActivity.class).putExtra("billBean", billBean).putExtra("title", "更换记录"));
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Shared by the three action buttons and by the send-confirmation dialog, so the ok and cancel
     * cases here belong to that dialog only; the delete dialog uses deleteListener.
     */
    View.OnClickListener actionListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            switch (v.getId()) {
                case R.id.tvSendToPhone:
                    LogUtil.log("点击了发送");
                    // The dialog is built once and reused, so its message keeps the customer name
                    // and phone from its first creation.
                    if (unbind == null)
                        unbind = HintDialog.creatDialog(R.layout.dialog_alert_2, BillCentralDetailActivity.this, "提示", "确认将当前租客账单发送给租客\n" + billBean.getCustomer_name() + "(" + billBean.getCustomer_phone() + ")?", this);
                    if (!unbind.isShowing())
                        unbind.show();
                    break;
                case R.id.tvGetMoney:
                    // Collection is blocked by the user permission flag even when the button is
                    // visible; a toast is shown instead.
                    if (!MyApp.userPerssion.customer_order_paid) {
                        show("您暂无权限收款");
                        return;
                    }
                    // Started with request_total so that onActivityResult can close this screen
                    // when the collect screen returns result_total.
                    startActivityForResult(new Intent(BillCentralDetailActivity.this, ConfirmCollectRentActivity.class).putExtra("title", "确认收款").putExtra("obj", billBean).putExtra("obj2", (Serializable) payMethods), request_total);
                    break;
                case R.id.tvReEdit:
                    //编辑分两种，一种是表类型intent 进入的是 MeterReadDetail
                    if (billBean.getRent_order_type().equals("meter")) {
                        // Meter bills open MeterReadDetail with the bill under "meter_fee". Every
                        // other type opens EditBillCentralActivity with the fee types and
                        // is_discount, which stays false until the config request has answered.
                        Intent intent = new Intent().setClass(BillCentralDetailActivity.this, MeterReadDetail.class)
                                .putExtra("title", "编辑抄表账单")
                                .putExtra("isFromBillDetail", true)//是否从详情进入
                                .putExtra("meter_fee", billBean);
                        startActivity(intent);
                        break;
                    } else {
                        Intent intent = new Intent().setClass(BillCentralDetailActivity.this, EditBillCentralActivity.class)
                                .putExtra("obj", billBean)
                                .putExtra("is_discount", is_discount)
                                .putExtra("obj2", (Serializable) feetypes);
                        startActivity(intent);
                        break;
                    }

                // Confirms the send: the dialog closes and a PATCH to the bill's notify endpoint
                // goes out under code 2, whose outcome the response callbacks report.
                case R.id.ok:
                    unbind.dismiss();
                    show("开始发送");
                    patch(2, null, null, "api/m4/roomorders/" + billBean.getId() + "/notify", true);
                    break;
                case R.id.cancel:
                    unbind.dismiss();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * unbind holds the send confirmation and unbind1 the delete confirmation; each is created
     * lazily and then reused.
     */
    AlertDialog unbind, unbind1;
    /**
     * Any button closes the delete dialog, but only ok sends the DELETE under code 0. On success,
     * response_success closes the activity.
     */
    View.OnClickListener deleteListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (unbind1 != null)
                unbind1.dismiss();
            switch (v.getId()) {
                case R.id.ok:
                    delete(0, null, null, "api/m4/roomorders/" + billBean.getId(), true);
                    break;
            }
        }
    };

    /**
     * Null until request 1 succeeds; the button, menu and dialog handlers dereference it without
     * checking.
     */
    BillDetail billBean;
    List<ConfirmCollectRentActivity.PayMethod> payMethods;
    List<FeeType> feetypes;

    /**
     * id starts as "", so the first call always reads the "key_id" extra; a later call reuses the
     * id already stored.
     */
    @Override
    public void dofirstRequest() {
        if (id == null || id.equals("")) {
            id = getIntent().getStringExtra("key_id");
        }
        get(1, null, null, "api/m4/roomorders/" + id, true);
    }

    /**
     * Dispatches on the request code: 1 is the bill load, 0 the delete, 2 the send, and 99 the
     * discount config.
     */
    @Override
    public void response_success(int requestCode, byte[] responseBody) {
        switch (requestCode) {
            case 1:
                String result = new String(responseBody);
                LogUtil.log(requestCode, result);
                // The bill itself is under "data", while "meta" carries the fee_config and
                // pay_method_choice lists used by the edit and collect screens.
                String jsonData = getGsonValue(result, "data");
                String jsonList = getGsonValue(result, "meta");
                shenpiData = getGsonValue(getGsonValue(jsonData, "approved_data"), "approved_record");
                billBean = fromGson(jsonData, BillDetail.class);
                feetypes = JsonUtils.parseList(FeeType.class, jsonList, "fee_config");
                payMethods = JsonUtils.parseList(ConfirmCollectRentActivity.PayMethod.class, jsonList, "pay_method_choice");
                // If the bill cannot be parsed, nothing is rendered and initPop is skipped, so the
                // title-bar menu never exists.
                if (billBean == null)
                    return;
                setData(billBean);
                if (billBean.getOrder_fees() != null)
                    setOrderFees(billBean.getOrder_fees(), billBean.getRent_order_type());
                // The rent-free periods section is revealed only when the bill has at least one
                // period.
                if (billBean.getRent_frees() != null && billBean.getRent_frees().size() > 0) {
                    rlReadMeter.setVisibility(View.VISIBLE);
                    setRentFees(billBean.getRent_frees());
                }
                // contract_type 1 or 2 gets no menu, matching setData hiding the action buttons. A
                // missing extra defaults to 0, so the menu is built.
                if (getIntent().getIntExtra("contract_type", 0) != 1 && getIntent().getIntExtra("contract_type", 0) != 2)
                    initPop();
                break;
            case 0:
                show(getResources().getString(R.string.bill_delete_success));
                finish();
                break;
            case 2:
                show(getResources().getString(R.string.bill_send_zuke_success));
                break;
            case 99:
                String mresult = new String(responseBody);
                // is_discount becomes true only when meta.discount reads exactly "true"; any other
                // text makes it false.
                is_discount = (JsonUtils.getJsonValue(mresult, "meta", "discount").equals("true")) ? true : false;
                break;
            default:
                break;
        }

    }

    /**
     * Not assigned anywhere in this class, so the add screen always receives false.
     */
    private boolean iszuke;

    /**
     * Only delete (0) and send (2) failures are reported; failures of the bill load or the config
     * request give no message here.
     */
    @Override
    public void response_error(int requestCode, String error) {
        switch (requestCode) {
            case 0:
                show(getResources().getString(R.string.bill_delete_fail));
                break;
            case 2:
                show(getResources().getString(R.string.bill_send_fail));
                break;
            default:
                break;
        }
    }

    @Override
    public void response_no_success(int requestCode, int errorCode, String result) {
        // The base handling runs first, then the same toasts as response_error.
        super.response_no_success(requestCode, errorCode, result);
        switch (requestCode) {
            case 0:
                show(getResources().getString(R.string.bill_delete_fail));
                break;
            case 2:
                show(getResources().getString(R.string.bill_send_fail));
                break;
            default:
                break;
        }
    }


    @Override
    public void message(Message message) {

    }

    @Override
    public void inflateSet(Set<Integer> set) {
        super.inflateSet(set);

    }

    /**
     * Stays null until initPop runs after a successful load; onRightImageClick checks for that.
     */
    PopupMenu popupMenu;
    private String id = "";

    /**
     * Builds the menu only once. The three titles are set by index, before anything is removed, so
     * indices 0 to 2 follow the R.menu.add_zhangdan order; each gets the "rent_order_type_name"
     * extra as a suffix. Example: a user with add permission viewing a bill with delete_status
     * false and edit_status 3 keeps only "add", so the size is 1 and the more icon appears.
     */
    void initPop() {
        if (popupMenu == null) {
            popupMenu = new PopupMenu(this, titleBar, Gravity.BOTTOM | Gravity.RIGHT);
            popupMenu.inflate(R.menu.add_zhangdan);
            popupMenu.setOnMenuItemClickListener(menuItemListener);
            popupMenu.getMenu().getItem(0).setTitle("编辑" + getIntent().getStringExtra("rent_order_type_name"));
            popupMenu.getMenu().getItem(1).setTitle("删除" + getIntent().getStringExtra("rent_order_type_name"));
            popupMenu.getMenu().getItem(2).setTitle("添加" + getIntent().getStringExtra("rent_order_type_name"));
            // Add depends only on the user permission, not on the bill.
            if (!MyApp.userPerssion.customer_order_add) { //没有添加权限
                popupMenu.getMenu().removeItem(R.id.add);
            }

            // A NullPointerException from billBean or a field of it is caught and logged.
            // popupMenu is already assigned by then, so the menu can still open, but the more icon
            // may not have been set.
            try {
                // Delete survives only when the bill is deletable and the user may delete; edit is
                // removed when edit_status is 3 or the user lacks edit permission.
                if (!billBean.isDelete_status() || !MyApp.userPerssion.customer_order_del) {
                    popupMenu.getMenu().removeItem(R.id.delete);
                }
                if (billBean.getEdit_status() == 3 || !MyApp.userPerssion.customer_order_edit) { //是否有修改权限
                    popupMenu.getMenu().removeItem(R.id.edit);
                }
                // Forces icons to show, which needs the support MenuBuilder implementation; other
                // menu types are left as they are.
                if (popupMenu.getMenu() instanceof MenuBuilder) {
                    ((MenuBuilder) popupMenu.getMenu()).setOptionalIconsVisible(true);
                }
                if (popupMenu.getMenu().size() > 0) {
                    rightImg.setImageDrawable(getResources().getDrawable(R.drawable.icon_titlebar_more));
                }
            } catch (NullPointerException e) {
                LogUtil.log(e);
            }
        }
    }

    /**
     * Handles the title-bar menu items and always returns false.
     */
    PopupMenu.OnMenuItemClickListener menuItemListener = new PopupMenu.OnMenuItemClickListener() {
        @Override
        public boolean onMenuItemClick(MenuItem item) {
            switch (item.getItemId()) {
                case R.id.edit:
                    //编辑分两种，一种是表类型
                    if (billBean.getRent_order_type().equals("meter")) { //进入的是 MeterReadDetail
                        Intent intent = new Intent().setClass(BillCentralDetailActivity.this, MeterReadDetail.class)
                                .putExtra("title", "编辑抄表账单")
                                .putExtra("isFromBillDetail", true)//是否从详情进入
                                .putExtra("meter_fee", billBean);
                        startActivity(intent);
                        break;
                    } else {
                        Intent intent = new Intent().setClass(BillCentralDetailActivity.this, EditBillCentralActivity.class)
                                .putExtra("obj", billBean)
                                .putExtra("is_discount", is_discount)
                                .putExtra("obj2", (Serializable) feetypes);
                        startActivity(intent);
                        break;

                    }
                // Started with result_total as the request code, which differs from request_total,
                // so returning from the add screen never triggers the finish in onActivityResult.
                case R.id.add:
                    Intent intent1 = new Intent().setClass(BillCentralDetailActivity.this, AddBillCentralActivity.class)
                            .putExtra("obj", billBean)
                            .putExtra("iszuke", iszuke);
                    startActivityForResult(intent1, result_total);
                    break;

                // Only shows the confirmation; the delete itself is sent from deleteListener.
                case R.id.delete:
                    if (unbind1 == null)
                        unbind1 = HintDialog.creatDialog(R.layout.dialog_alert_2, BillCentralDetailActivity.this, "提示", "确认删除该账单?", deleteListener);
                    if (!unbind1.isShowing())
                        unbind1.show();
                    break;
                default:
                    break;
            }
            return false;
        }
    };


    /**
     * Closes this screen only when the collect screen (request 0x102) returns result 0x103, so the
     * user goes back rather than seeing a stale bill.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == result_total && requestCode == request_total) {
            finish();
        }
    }

    @Override
    public void onRightImageClick(ImageView rightImg) {
        super.onRightImageClick(rightImg);
        // Does nothing until a successful bill load has built the menu.
        if (popupMenu == null)
            return;
        popupMenu.show();
    }

    @Override
    public ViewGroup getOverLayView() {
        // Hands the base activity the overlay_kery container from this layout.
        return (ViewGroup) findViewById(R.id.overlay_kery);
    }

    /**
     * The request and result codes are distinct values, 258 and 259; onActivityResult needs both
     * to match.
     */
    static final int request_total = 0x102;
    static final int result_total = 0x103;
    /**
     * Set only by the code-99 config reply and forwarded to EditBillCentralActivity.
     */
    public boolean is_discount;

    //设置列表
    private CommonAdapter<BillDetail.OrderFee> mAdapter;
    /**
     * mAdapter, pAdapter and qAdapter display order fees for the default/free, custom and meter
     * layouts; nAdapter displays rent-free periods. Each is replaced on every call that sets it.
     */
    private CommonAdapter<BillDetail.RentFee> nAdapter;
    private CommonAdapter<BillDetail.OrderFee> pAdapter;
    private CommonAdapter<BillDetail.OrderFee> qAdapter;

    RecyclerView rvRentDetail, rvReadMeter;

    @Override
    public void onViewVisable() {
        // Fetches the discount config each time the view becomes visible, so is_discount is
        // refreshed independently of the bill load.
        super.onViewVisable();
        get(99, null, null, "api/m4/roomorders/config", false);
    }

    /**
     * 设置详情内容
     */
    public void setData(final BillDetail billBean) {
        //更换记录
        if (billBean.getApproved_data().getData() != null) {
            // The change-record link appears only when the approval data carries operate content;
            // getApproved_data() itself is assumed non-null.
            if (billBean.getApproved_data().getData().getOperate_content() != null) {
                tvChangeRecord = (TextView) findViewById(R.id.tvChangeRecord);
                tvChangeRecord.setVisibility(View.VISIBLE);
                tvChangeRecord.setOnClickListener(toRecord);
            }
        }
        // For contract types 1 and 2 the whole row holding the action buttons is hidden, not just
        // the buttons.
        if (getIntent().getIntExtra("contract_type", 0) == 1 || getIntent().getIntExtra("contract_type", 0) == 2) {
            ViewGroup parent = (ViewGroup) tvGetMoney.getParent();
            parent.setVisibility(View.GONE);
        } else {
            // Status 6 shows only re-edit. Otherwise send and collect are shown but enabled only
            // when both the bill flag and the user permission allow; for example, notify_status
            // true without send permission leaves send disabled.
            if (billBean.getShow_status() == 6) {
                tvGetMoney.setVisibility(View.GONE);
                tvSendToPhone.setVisibility(View.GONE);
                tvReEdit.setVisibility(View.VISIBLE);
            } else {
                tvReEdit.setVisibility(View.GONE);
                tvSendToPhone.setVisibility(View.VISIBLE);
                tvGetMoney.setVisibility(View.VISIBLE);
                tvSendToPhone.setEnabled((billBean.isNotify_status()) && MyApp.userPerssion.customer_order_send);
                tvGetMoney.setEnabled((billBean.isPayable_status()) && MyApp.userPerssion.customer_order_paid);
            }
        }

        tv_location.setText(billBean.getLocation());
        // The total is prefixed with ￥ and passed through AlgorithmUtil.getTwoDecimal.
        tv_zhangdan_jine.setText("￥" + AlgorithmUtil.getTwoDecimal(billBean.getRent_utilities()));
        bill_status.setText(billBean.getShow_status_name());
        // getShow_status_color() must be a colour string that Color.parseColor accepts; an
        // unparseable value makes it throw IllegalArgumentException.
        bill_status.setTextColor(Color.parseColor(billBean.getShow_status_color()));
        // The payer row is revealed only for a non-empty payer name; getPayer_name() is assumed
        // non-null.
        if (!billBean.getPayer_name().isEmpty()) {
            tvPayMan = (TextView) findViewById(R.id.tvPayMan);
            ViewGroup parent = (ViewGroup) tvPayMan.getParent();
            parent.setVisibility(View.VISIBLE);
            tvPayMan.setText(billBean.getPayer_name());
        }

        tv_house_info.setText(billBean.getLocation());
        etName.setText(billBean.getCustomer_name());
        etUserPhone.setText(billBean.getCustomer_phone());

        // The phone field becomes tappable only with a non-empty number. A confirmation dialog
        // comes first, and only its confirm button dials through a tel: URI.
        final String num = billBean.getCustomer_phone();
        if (num != null && !num.isEmpty()) {
            etUserPhone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogUtil.showContent(v.getContext(), "是否拨打电话：" + num, new DialogUtil.DialogConfirmClickListener() {
                        @Override
                        public void onConfirmClick(Object obj) {
                            callPhone("tel:" + num);
                        }
                    });
                }
            });
        }
        etUserTimeCycle.setText(billBean.getOrder_cycle());
        etShouldSolveTime.setText(billBean.getOught_pay_time());

        // The discount row is hidden only when the amount is exactly 0.0; any other value,
        // including a negative one, is shown with 元 appended.
        if (billBean.getDiscount_amount() != 0.0) {
            tvDiscount.setText(AlgorithmUtil.getTwoDecimal(billBean.getDiscount_amount()) + " 元");
        } else
            rlDiscount.setVisibility(View.GONE);

        // The remarks block is revealed only for non-empty comments.
        if (billBean.getComments() != null && !billBean.getComments().equals("")) {
            findViewById(R.id.ll_mark).setVisibility(View.VISIBLE);
            TextView beizhuContent = (TextView) findViewById(R.id.beizhuContent);
            beizhuContent.setText(billBean.getComments());
        }
        //审批处理
        if (billBean.getApproved_data().getApproved_record() != null && billBean.getApproved_data().getApproved_record().size() > 0) {
            // The section becomes visible before parsing. A JSONException from shenpiData is only
            // printed, leaving the section shown with the node layout unset.
            findViewById(R.id.ll_shenpi).setVisibility(View.VISIBLE);
            try {
                JSONArray array = new JSONArray(shenpiData);
                nodeLayout.setArray(array);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 根据rent_order_type, 设置fee
     *
     * @param feeList
     * @param rent_order_type
     */
    void setOrderFees(List<BillDetail.OrderFee> feeList, String rent_order_type) {
        // An empty fee list leaves the fee table with no adapter.
        if (feeList.size() < 1)
            return;
        // Maps the type string to a case number. An unknown string keeps -1 and reaches the
        // default case, so nothing is rendered. A null type makes the string switch throw
        // NullPointerException.
        int rent_order_typeType = -1;
        switch (rent_order_type) {
            case "default":
                rent_order_typeType = 0;
                break;
            case "free":
                rent_order_typeType = 1;
                break;
            case "custom":
                rent_order_typeType = 2;
                break;
            case "meter":
                rent_order_typeType = 3;
                break;
        }
        switch (rent_order_typeType) {
            // Default and free bills share one layout. The fees are copied so the synthetic totals
            // row is not added to the bean's own list. Example: a free bill with two fees shows
            // three rows, the last labelled 合计 and filled from the bill-level raw, discount, paid
            // and unpaid totals.
            case 0:
            case 1:
                List<BillDetail.OrderFee> list = new ArrayList<>();
                list.addAll(feeList);
                BillDetail.OrderFee fee = new BillDetail.OrderFee();
                fee.setFee_name("合计");
                fee.setRaw_amount(billBean.getRaw_rent_utilities() + "");
                fee.setDiscount_value(billBean.getDiscount_amount() + "");
                fee.setAmount(billBean.getRent_utilities());
                fee.setPaid_amount(billBean.getPaid_rent_utilities());
                fee.setUnpaid_amount(billBean.getUnpaid_rent_utilities());
                list.add(fee);
                rvRentDetail.setAdapter(mAdapter = new CommonAdapter<BillDetail.OrderFee>
                        (BillCentralDetailActivity.this, R.layout.item_order_fee, list) {
                    @Override
                    public void convert(ItemViewHolder holder, BillDetail.OrderFee fee, int position) {
                        LogUtil.log(fee);
                        holder.setText3(R.id.detail_content1, fee.getFee_name());
                        holder.setText3(R.id.detail_content2, fee.getRaw_amount());
                        holder.setText3(R.id.detail_content3, fee.getDiscount_value());
                        holder.setText3(R.id.detail_content4, AlgorithmUtil.getTwoDecimal(fee.getAmount()));
                        holder.setText3(R.id.detail_content5, AlgorithmUtil.getTwoDecimal(fee.getPaid_amount()));
                        holder.setText3(R.id.detail_content6, AlgorithmUtil.getTwoDecimal(fee.getUnpaid_amount()));
                        // A fee with a sort name gets a tag outlined in the server-given colour;
                        // without one, the tag stroke is white.
                        if (fee.getFee_sort_name() != null && !fee.getFee_sort_name().equals("")) {
                            holder.setText3(R.id.fee_sort, fee.getFee_sort_name());
                            holder.setStrokeColor(R.id.fee_sort, Color.parseColor(fee.getFee_sort_color()));
                        } else {
                            holder.setStrokeColor(R.id.fee_sort, Color.WHITE);
                        }

                    }
                });
                mAdapter.notifyDataSetChanged();
                break;
            case 2:
                // Custom bills relabel all six column headers to match the columns that pAdapter
                // fills.
                detail_title1.setText("类型");
                detail_title2.setText("费项");
                detail_title3.setText("收款类型");
                detail_title4.setText("金额");
                detail_title5.setText("优惠");
                detail_title6.setText("应收");
                List<BillDetail.OrderFee> list2 = new ArrayList<>();
                list2.addAll(feeList);
                // In the custom totals row, 合计 sits in the first column and the amount is the
                // bill's unpaid total. Raw amount and discount are never set on this new OrderFee.
                BillDetail.OrderFee fee2 = new BillDetail.OrderFee();
                fee2.setFee_sort_name("合计");
                fee2.setFee_name("");
                fee2.setFlow_type_name("");
                fee2.setAmount(billBean.getUnpaid_rent_utilities());
                list2.add(fee2);
                rvRentDetail.setAdapter(pAdapter = new CommonAdapter<BillDetail.OrderFee>(BillCentralDetailActivity.this, R.layout.item_order_fee_custom, list2) {
                    @Override
                    public void convert(ItemViewHolder holder, BillDetail.OrderFee fee, int position) {
                        LogUtil.log(fee);
                        holder.setText3(R.id.detail_content1, fee.getFee_sort_name());
                        holder.setText3(R.id.detail_content2, fee.getFee_name());
                        holder.setText3(R.id.detail_content3, fee.getFlow_type_name());
                        holder.setText3(R.id.detail_content4, fee.getRaw_amount());
                        holder.setText3(R.id.detail_content5, fee.getDiscount_value());
                        holder.setText3(R.id.detail_content6, AlgorithmUtil.getTwoDecimal(fee.getAmount()));
                    }
                });
                pAdapter.notifyDataSetChanged();
                break;
            case 3:
                // Meter bills hide the column header row and use feeList directly, with no totals
                // row; each row's money comes from unpaid_amount.
                fee_detail_title.setText("抄表费用明细");
                ll_fee_title.setVisibility(View.GONE);
                rvRentDetail.setAdapter(qAdapter = new CommonAdapter<BillDetail.OrderFee>
                        (BillCentralDetailActivity.this, R.layout.item_order_fee_meter, feeList) {
                    @Override
                    public void convert(ItemViewHolder holder, BillDetail.OrderFee fee, int position) {
                        LogUtil.log(fee);
                        // Builds the label as fee name, then the unit price followed by the unit
                        // in full-width brackets.
                        holder.setText3(R.id.meter_fee, fee.getFee_name() + "（单价" + fee.getUnit_price() + fee.getFee_unit() + "）");
                        holder.setText3(R.id.meter_money, "金额：" + AlgorithmUtil.getTwoDecimal(fee.getUnpaid_amount()) + "元");
                        holder.setText3(R.id.pro_dushu, "上次读数" + fee.getPre_meter_current());
                        holder.setText3(R.id.now_dushu, "本次读数" + fee.getMeter_current());
                        holder.setText3(R.id.pro_time, "上次抄表时间" + fee.getPre_meter_time());
                        holder.setText3(R.id.now_time, "本次抄表时间" + fee.getMeter_time());

                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * The caller already checks for a non-empty list; each period is shown as its start time, 至,
     * then its end time.
     */
    void setRentFees(List<BillDetail.RentFee> rentFeeList) {
        if (rentFeeList.size() < 1)
            return;
        rvReadMeter.setAdapter(nAdapter = new CommonAdapter<BillDetail.RentFee>
                (BillCentralDetailActivity.this, R.layout.item_left_textview, rentFeeList) {
            @Override
            public void convert(ItemViewHolder holder, BillDetail.RentFee fee, int position) {
                holder.setText3(R.id.tv_content, fee.getStart_time() + " 至 " + fee.getEnd_time());
            }
        });
        nAdapter.notifyDataSetChanged();
    }
}
