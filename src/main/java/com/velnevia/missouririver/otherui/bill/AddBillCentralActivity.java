/*
 * Builds and submits a new bill for one room contract. The room and tenant come either from a
 * BillDetail passed in the intent, or, when the screen is opened from a list, from an apartment,
 * floor and room picker filled by a network request. The user picks a due date in a
 * DatePickerDialog and a bill cycle in a bottom sheet with two date pickers, then adds fee rows to
 * ll_zafei through an AddZfItemView dialog, and every amount edit recomputes the total. Save
 * validates the fields, gathers the rows into orderFees and posts them. Every request carries a
 * type number (0 fee config, 1 save, 2 house list, 3 roommates, 100 token), and response_success
 * switches on that number to store the result.
 */
package com.velnevia.missouririver.otherui.bill;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.FragmentTransaction;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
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
import com.velnevia.missouririver.utils.utils_hz.JsonUtils;
import com.velnevia.missouririver.widget.SimpleWatacher;
import com.velnevia.missouririver.window.HintDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Screen hooks are supplied to HanBaseActivity: initView finds the views and wires the cascade,
 * initListener attaches the shared click listener, initData reads the intent bill, and
 * onViewVisable starts the loading requests.
 */
public class AddBillCentralActivity extends HanBaseActivity {

    LinearLayout llAddZhangdan;
    TextView add_zafei;

    TextView tvRoomInfo;
    EditText tvRentName;//租客姓名
    TextView tvShouldSolveTime;//应收款时间
    TextView tvBillCycle;//账单周期
    LinearLayout ll_zafei;

    /**
     * Captured once when the activity is built, so the due-date dialog opens on the current day.
     */
    Calendar calendar = Calendar.getInstance();

    /**
     * One dialog serves every date field: the picker's tag says which field receives the result,
     * and only tag 0 (the due date) is handled.
     */
    DatePickerDialog dialog;
    DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
            int tag = (int) view.getTag();
            // Month is zero-based and both parts are zero-padded; for example, month index 2 and
            // day 7 become "-03-07" after the year.
            String time = year + "-" + ((month + 1) < 10 ? "0" + (month + 1) : (month + 1) + "") + "-" + (dayOfMonth < 10 ? "0" + dayOfMonth : dayOfMonth + "");
            switch (tag) {
                case 0:
                    tvShouldSolveTime.setText(time);
                    break;
            }
        }
    };

    LinearLayout ll_red;
    TextView tvTotalMoney;//账单总额

    EditText etRemarks;
    TextView count;

    TextView tvSave;

    /**
     * Roommates of the chosen contract, cleared and refilled in place by response 3 and handed to
     * each new fee row.
     */
    List<RoomateBean> roomateBeans = new ArrayList<>();


    /**
     * Reaches into each DatePicker's child views, where the first child holds a LinearLayout of
     * NumberPickers, and gives every NumberPicker equal weight and no side margins so the columns
     * share the width. It then restyles them through NewFdLayout with a grey colour and a half-dp
     * size. It must run after the bottom sheet's content view is set, because it looks the pickers
     * up inside the sheet.
     */
    private void setMargin() {
        DatePicker picker_start_time = (DatePicker) bottomSheetDialog.findViewById(R.id.picker_start_time);
        DatePicker picker_end_time = (DatePicker) bottomSheetDialog.findViewById(R.id.picker_end_time);
        List<DatePicker> pickers = new ArrayList<>();
        pickers.add(picker_start_time);
        pickers.add(picker_end_time);
        for (DatePicker datePicker : pickers) {
            LinearLayout pickers12 = (LinearLayout) datePicker.getChildAt(0);
            LinearLayout pickers1 = (LinearLayout) pickers12.getChildAt(0);
            for (int i = 0; i < pickers1.getChildCount(); i++) {
                if (pickers1.getChildAt(i) instanceof NumberPicker) {
                    NumberPicker n = (NumberPicker) pickers1.getChildAt(i);
                    LinearLayout.LayoutParams p = (LinearLayout.LayoutParams) n.getLayoutParams();
                    p.width = 0;
                    p.weight = 1;
                    p.leftMargin = 0;
                    p.rightMargin = 0;
                    n.setLayoutParams(p);
                    NewFdLayout.modifierNumberPicker(n, ContextCompat.getColor(this, R.color.c_CCCCCC), getResources().getDimensionPixelOffset(R.dimen.dp0_5));
                }
            }
        }
    }


    @Override
    public void dofirstRequest() {

    }

    BillDetail billBean;

    /**
     * Turns partial or non-numeric input into 0 so the running total never throws while the user
     * types; "12.5" gives 12.5, while "abc" or "." gives 0.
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
        return llAddZhangdan;
    }

    @Override
    public void inflateSet(Set<Integer> set) {
        super.inflateSet(set);
        set.add(100);
    }

    @Override
    public void initData() {
        // Present when the screen opens for a known bill, and then it supplies the room text and
        // tenant name; on save its contract id is used when isFromList is false.
        billBean = (BillDetail) getIntent().getSerializableExtra("obj");
        if (billBean != null) {
            tvRoomInfo.setText(billBean.getLocation());
            tvRentName.setText(billBean.getCustomer_name());
        }

    }

    /**
     * Cascade state: houseSelects comes from response 2, floorsBean is set when an apartment is
     * picked, and roomsBeen is set when a floor is picked; each later picker refuses to open until
     * the one before has filled its list.
     */
    List<HouseSelect> houseSelects;

    List<HouseSelect.FloorsBean> floorsBean;
    List<HouseSelect.FloorsBean.RoomsBean> roomsBeen;

    /**
     * The room, floor and apartment views get houseListener in initView instead, and only in list
     * mode.
     */
    @Override
    public void initListener() {
        tvShouldSolveTime.setOnClickListener(clickListener);
        tvBillCycle.setOnClickListener(clickListener);
        tvSave.setOnClickListener(clickListener);
        etRemarks.addTextChangedListener(watcher);
    }

    /**
     * Picker dialogs and their adapters are created the first time they are needed and reused
     * after that.
     */
    private AlertDialog zjTypeDialog;
    private AlertDialog zjTypeDialog1;
    private AlertDialog zjTypeDialog2;
    private ArrayAdapter<String> typeAdapter;
    private ArrayAdapter<String> typeAdapter1;
    private ArrayAdapter<String> typeAdapter2;
    View.OnClickListener houseListener = new View.OnClickListener() {
        @Override
        public void onClick(final View view) {
            switch (view.getId()) {
                case R.id.tvRoomInfo:

                    // Stops early with a toast until response 2 has supplied at least one
                    // apartment.
                    if (houseSelects == null || houseSelects.size() < 1) {
                        show("未获取到房源");
                        return;
                    }

                    List<String> names = new ArrayList<>();
                    for (HouseSelect house : houseSelects) {
                        names.add(house.getApartment_name());
                    }
                    // Built once from the names present at that moment, while the floor and room
                    // adapters below are refilled on every open.
                    if (typeAdapter == null) {
                        typeAdapter = new ArrayAdapter<String>(view.getContext(), R.layout.item_list_popupwindow, R.id.appartment_name, names) {

                            @NonNull
                            @Override
                            public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
                                // Reuses the default row view and only greys its text.
                                View view = super.getView(position, convertView, parent);
                                TextView textview = ((TextView) view.findViewById(R.id.appartment_name));
                                textview.setTextColor(Color.GRAY);
                                return view;
                            }
                        };
                    }
                    if (zjTypeDialog == null) {
                        // The click position indexes houseSelects directly because the adapter was
                        // filled in the same order.
                        zjTypeDialog = HintDialog.getListDialog((Activity) view.getContext(), "请选择公寓", typeAdapter, new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                tvRoomInfo.setText(parent.getAdapter().getItem(position) + "");
                                floorsBean = houseSelects.get(position).getFloors();
                                zjTypeDialog.dismiss();
                            }
                        });
                    }
                    zjTypeDialog.show();
                    break;
                case R.id.tvFloor:
                    // A floor can only be chosen after an apartment has set floorsBean.
                    if (floorsBean == null || floorsBean.size() < 1) {
                        show("请先选择公寓");
                        return;
                    }
                    List<String> floorName = new ArrayList<>();
                    for (HouseSelect.FloorsBean floor : floorsBean) {
                        floorName.add(floor.getFloor_name());
                    }
                    if (typeAdapter1 == null) {
                        typeAdapter1 = new ArrayAdapter<String>(view.getContext(), R.layout.item_list_popupwindow, R.id.appartment_name, floorName) {

                            @NonNull
                            @Override
                            public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
                                View view = super.getView(position, convertView, parent);
                                TextView textview = ((TextView) view.findViewById(R.id.appartment_name));
                                textview.setTextColor(Color.GRAY);
                                return view;
                            }
                        };
                    } else {
                        typeAdapter1.clear();
                        typeAdapter1.addAll(floorName);
                    }
                    if (zjTypeDialog1 == null) {
                        zjTypeDialog1 = HintDialog.getListDialog((Activity) view.getContext(), "请选择楼层", typeAdapter1, new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                tvFloor.setText(parent.getAdapter().getItem(position) + "");
                                // The chosen floor's rooms feed the room picker.
                                roomsBeen = floorsBean.get(position).getRooms();
                                zjTypeDialog1.dismiss();
                            }
                        });
                    }
                    zjTypeDialog1.show();
                    LogUtil.log("tvFloor");
                    break;
                case R.id.tvFangJian:
                    LogUtil.log("点击了tvFangJian");

                    // A room can only be chosen after a floor has set roomsBeen.
                    if (roomsBeen == null || roomsBeen.size() < 1) {
                        show("请先选择楼层");
                        return;
                    }

                    List<String> roomNames = new ArrayList<>();
                    for (HouseSelect.FloorsBean.RoomsBean roomsBean : roomsBeen) {
                        roomNames.add(roomsBean.getRoom_name());
                    }

                    if (typeAdapter2 == null) {
                        typeAdapter2 = new ArrayAdapter<String>(view.getContext(), R.layout.item_list_popupwindow, R.id.appartment_name, roomNames) {

                            @NonNull
                            @Override
                            public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
                                View view = super.getView(position, convertView, parent);
                                TextView textview = ((TextView) view.findViewById(R.id.appartment_name));
                                textview.setTextColor(Color.GRAY);
                                return view;
                            }
                        };
                    } else {
                        typeAdapter2.clear();
                        typeAdapter2.addAll(roomNames);
                    }

                    if (zjTypeDialog2 == null) {
                        zjTypeDialog2 = HintDialog.getListDialog((Activity) view.getContext(), "请选择房间", typeAdapter2, new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                tvFangJian.setText(parent.getAdapter().getItem(position) + "");
                                // Picking a room gives the contract id used on save, fills in the
                                // tenant name, and asks for that contract's roommates as request
                                // type 3.
                                room_contract_id = roomsBeen.get(position).getContract_id();
                                tvRentName.setText(roomsBeen.get(position).getCustomer_name());
                                LogUtil.log(room_contract_id, tvFangJian.getText());
                                zjTypeDialog2.dismiss();
                                get(3, null, null, "api/v4/roomorders/" + roomsBeen.get(position).getContract_id() + "/roommate",false);
                            }
                        });
                    }
                    zjTypeDialog2.show();
                    break;
            }

        }
    };

    /**
     * Running bill total, reset and recomputed over all rows on every edit.
     */
    double total_feee = 0;

    View.OnClickListener addFeeListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            // A tenant name is needed first; it is filled from the intent bill or by picking a
            // room, and it can also be typed in.
            if (tvRentName.getText().toString().isEmpty()) {

                show("请先选择房间信息");
                return;
            }

            // Stays silent until response 0 has loaded the fee types.
            if (feeTypes == null || feeTypes.size() < 1) {
                return;
            }

            final FragmentTransaction transaction = getFragmentManager().beginTransaction();

            AddZfItemView.newInstance(feeTypes, new AddZfItemView.DialogFragmentDataImp() {
                @Override
                public void doItemConfirm(BillDetail.OrderFee f) {

                    // Builds a key for each existing row by joining its fee sort and fee type, and
                    // a new fee whose key matches one already in the list is rejected.
                    List<String> feeSorts = new ArrayList<>();
                    for (int i = 0; i < ll_zafei.getChildCount(); i++) {
                        BillDetail.OrderFee feeClass2 = ((IncidentalFeeLinearlayout) ll_zafei.getChildAt(i)).getFeeClass2();
                        feeSorts.add(feeClass2.getFee_sort() + feeClass2.getFee_type());
                    }

                    if (feeSorts.contains(f.getFee_sort() + f.getFee_type())) {
                        show("该费用类型已存在！");
                        return;
                    }
                    feeSorts.add(f.getFee_sort() + f.getFee_type());

                    // Each row gets the discount flag from the config response, the chosen fee and
                    // the roommate list.
                    IncidentalFeeLinearlayout feeClass = new IncidentalFeeLinearlayout(AddBillCentralActivity.this, isDiscount, f, roomateBeans);
                    // With no roommates loaded the row defaults to the tenant's name; otherwise
                    // the default is left empty.
                    if (roomateBeans.size() == 0) {
                        feeClass.setDefaultName(tvRentName.getText().toString());
                    } else {
                        feeClass.setDefaultName("");
                    }
                    LogUtil.log("信息：：", ll_zafei.indexOfChild(feeClass));
                    // Before it is added the row is not a child, so indexOfChild returns -1, and
                    // addView with -1 appends it at the end; the next line then finds it at its
                    // real index.
                    ll_zafei.addView(feeClass, ll_zafei.indexOfChild(feeClass));
                    View childAt = ll_zafei.getChildAt(ll_zafei.indexOfChild(feeClass));
                    EditText editMoney = (EditText) childAt.findViewById(R.id.edit_money);
                    EditText discount = (EditText) childAt.findViewById(R.id.discount);
                    TextView fee_type_name = (TextView) childAt.findViewById(R.id.fee_type);
                    // One watcher per row, attached to that row's amount and discount, but it
                    // always sums every row. Rows labelled 收款 add their amount minus any discount;
                    // other rows subtract their amount; rows with an empty amount are skipped. For
                    // example, a 收款 row of 100 with discount 10 and another row of 30 give 100 -
                    // 10 - 30 = 60.
                    SimpleWatacher watacher = new SimpleWatacher() {
                        @Override
                        public void afterTextChanged(Editable s) {
                            total_feee = 0;
                            for (int i = 0; i < ll_zafei.getChildCount(); i++) {
                                String money = ((EditText) ll_zafei.getChildAt(i).findViewById(R.id.edit_money)).getText().toString();
                                String discountPrice = ((EditText) ll_zafei.getChildAt(i).findViewById(R.id.discount)).getText().toString();
                                String feeName = ((TextView) ll_zafei.getChildAt(i).findViewById(R.id.fee_type)).getText().toString();
                                if (!money.equals("")) {
                                    if (feeName.equals("收款")) {
                                        total_feee = total_feee + parseAmount(money) - (discountPrice.isEmpty() ? 0 : parseAmount(discountPrice));
                                    } else {
                                        total_feee -= parseAmount(money);
                                    }
                                }
                            }
                            // The double is shown as is, so the example above reads "60.0 元".
                            tvTotalMoney.setText(total_feee + " 元");
                        }
                    };
                    editMoney.addTextChangedListener(watacher);
                    discount.addTextChangedListener(watacher);
                }
            }).show(transaction, "addZfItemView");
        }
    };

    private BottomSheetDialog bottomSheetDialog;
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.tvShouldSolveTime:
                    // Tag 0 routes the chosen date to the due-date field in dateSetListener.
                    dialog.getDatePicker().setTag(0);
                    dialog.show();
                    break;

                case R.id.tvSave:
                    // checkSaveInfo also rebuilds orderFees from the rows, so the JSON below
                    // reflects the current rows.
                    if (!checkSaveInfo()) return;
                    LogUtil.log(new Gson().toJson(orderFees));
                    String startTime = tvBillCycle.getText().toString();
                    // The cycle text has the form "start~end" as written by the ok branch below;
                    // dots in each part are turned into dashes for the request.
                    String[] split = startTime.split("~");
                    Map<String, String> map = new LinkedHashMap<>();
                    // In list mode the contract comes from the picked room; otherwise it comes
                    // from the intent bill.
                    if (isFromList) {
                        map.put("contract_id", room_contract_id + "");
                    } else {
                        map.put("contract_id", billBean.getContract_id() + "");
                    }
                    map.put("ought_pay_time", tvShouldSolveTime.getText().toString());
                    map.put("start_time", split[0].replace(".", "-"));
                    map.put("end_time", split[1].replace(".", "-"));
                    // The fee rows travel as a JSON array string inside the form map.
                    map.put("order_fees", new Gson().toJson(orderFees));
                    map.put("comments", etRemarks.getText().toString());
                    // Request type 1; on success response_success shows a message and closes the
                    // screen, and on failure the error text is shown.
                    post(1, null, map, "api/m4/roomorders", true);
                    break;
                case R.id.ok:
                    // The sheet's ok button is wired to this same listener, so this branch reads
                    // both pickers from the sheet.
                    DatePicker datePicker1 = (DatePicker) bottomSheetDialog.findViewById(R.id.picker_start_time);
                    DatePicker datePicker2 = (DatePicker) bottomSheetDialog.findViewById(R.id.picker_end_time);
                    String startTime11 = CalendarUtil.getdate(datePicker1.getYear(), datePicker1.getMonth(), datePicker1.getDayOfMonth());
                    String end = CalendarUtil.getdate(datePicker2.getYear(), datePicker2.getMonth(), datePicker2.getDayOfMonth());
                    // A negative result from comparing the end date with the start date keeps the
                    // sheet open with a message and leaves the cycle unchanged.
                    if (CalendarUtil.compareInt(end, startTime11) < 0) {
                        show("开始时间不能比结束时间早");
                        break;
                    }

                    StringBuilder sb = new StringBuilder();
                    sb.append(startTime11).append("~").append(end);
                    tvBillCycle.setText(sb);
                    bottomSheetDialog.dismiss();
                    break;
                case R.id.tvBillCycle:
                    // The sheet is built only once; setMargin must follow setContentView because
                    // it looks up the pickers inside the sheet.
                    if (null == bottomSheetDialog) {
                        bottomSheetDialog = new BottomSheetDialog(AddBillCentralActivity.this);
                        bottomSheetDialog.setOnDismissListener(new OnDisListener());
                        bottomSheetDialog.setContentView(R.layout.dialog_xuanze_zunin_riqi_fd);
                        TextView tvTitle = (TextView) bottomSheetDialog.findViewById(R.id.title);
                        tvTitle.setText("账单周期");
                        bottomSheetDialog.findViewById(R.id.ok).setOnClickListener(this);
                        setMargin();
                    }
                    bottomSheetDialog.show();
                    break;
            }
        }
    };
    String requestToken;
    /**
     * Set only by picking a room in list mode, and read on save only in that mode.
     */
    private int room_contract_id;
    /**
     * Null until response 0 arrives; its value is then passed to every fee row.
     */
    private Boolean isDiscount;
    private boolean isFromList;

    @Override
    public void initTitleBar() {
        getIntent().putExtra("title", "账单添加");
        super.initTitleBar();
    }

    TextView tvFangJian, tvFloor;//从房间列表进入时需要选择楼层和房间

    @Override
    public void initView() {
        // Read first because the list-mode branch at the end depends on it.
        isFromList = getIntent().getBooleanExtra("isFromList", false);
        llAddZhangdan = (LinearLayout) findViewById(R.id.llAddZhangdan);
        add_zafei = (TextView) findViewById(R.id.add_zafei);
        tvRoomInfo = (TextView) findViewById(R.id.tvRoomInfo);
        tvRentName = (EditText) findViewById(R.id.tvRentName);
        tvShouldSolveTime = (TextView) findViewById(R.id.tvShouldSolveTime);
        tvBillCycle = (TextView) findViewById(R.id.tvBillCycle);
        ll_red = (LinearLayout) findViewById(R.id.ll_red);
        tvTotalMoney = (TextView) findViewById(R.id.tvTotalMoney);
        add_zafei.setOnClickListener(addFeeListener);
        ll_zafei = (LinearLayout) findViewById(R.id.ll_zafei);
        // Preset to the date held in calendar; the listener writes the chosen value back as text.
        dialog = new DatePickerDialog(this, dateSetListener, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        tvSave = (TextView) findViewById(R.id.tvSave);
        etRemarks = (EditText) findViewById(R.id.etRemarks);
        count = (TextView) findViewById(R.id.count);
        BaseActivity.setRed(ll_red, R.id.h1, R.id.h2, R.id.h3, R.id.h5);//必填项标记
        // In list mode the apartment field gets an arrow and the floor and room rows are shown and
        // wired to the cascade. tvFangJian and tvFloor are assigned only here, so they stay null
        // otherwise, and checkSaveInfo reads them only in this mode.
        if (isFromList) {
            Drawable drawable = getResources().getDrawable(R.drawable.arrow_right);
            // 调用setCompoundDrawables时，必须调用Drawable.setBounds()方法,否则图片不显示
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvRoomInfo.setCompoundDrawables(null, null, drawable, null);//需要显示
            findViewById(R.id.llFangJian).setVisibility(View.VISIBLE);//显示房间的输入
            findViewById(R.id.llFloor).setVisibility(View.VISIBLE);//显示楼层的输入
            BaseActivity.setRed(ll_red, R.id.h4, R.id.h6);
            tvFangJian = (TextView) findViewById(R.id.tvFangJian);
            tvFloor = (TextView) findViewById(R.id.tvFloor);
            tvFangJian.setOnClickListener(houseListener);
            tvRoomInfo.setOnClickListener(houseListener);
            tvFloor.setOnClickListener(houseListener);
        }

    }

    @Override
    public void onRightClick(TextView text) {
        super.onRightClick(text);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_bill_central;
    }


    @Override
    public void message(Message msg) {

    }

    /**
     * Only a failed save (type 1) is shown to the user; failures of the loading requests are just
     * logged.
     */
    @Override
    public void response_error(int type, String message) {
        LogUtil.log(type, message);
        switch (type) {
            case 1:
                show(getErrorMessage(message));
                break;
        }
    }


    public static final String URL_GET_ORDER_CONFIG = "api/m4/roomorders/config";

    /**
     * Runs the loading requests each time the screen becomes visible: the token and fee config
     * always, the house tree only in list mode, and roommates only when an intent bill gives a
     * contract id.
     */
    @Override
    public void onViewVisable() {
        super.onViewVisable();
        get(100, null, null, "api/v2/requesttoken/get",false);
        get(0, null, null, URL_GET_ORDER_CONFIG,false);//获取费用配置信息

        if (isFromList) {
            get(2, null, null, "api/m4/roomcontract/brief",false);
        }


        if (billBean != null) {
            get(3, null, null, "api/v4/roomorders/" + billBean.getContract_id() + "/roommate",false);
        }
    }

    /**
     * Rebuilt from the fee rows on every save attempt.
     */
    List<BillDetail.OrderFee> orderFees = new ArrayList<>();

    /**
     * The base handling runs first; only a rejected save then shows its message here.
     */
    @Override
    public void response_no_success(int type, int code, String message) {
        super.response_no_success(type, code, message);
        LogUtil.log(type, message);
        switch (type) {
            case 1:
                show(getErrorMessage(message));
                break;
            default:

                break;
        }
    }

    List<FeeType> feeTypes;

    /**
     * Checks the fields in screen order, and the first empty one shows a message and returns
     * false. Floor and room are checked only in list mode. Last, it copies every fee row into
     * orderFees and requires at least one.
     */
    boolean checkSaveInfo() {
        if (tvRoomInfo.getText().toString().equals("")) {
            show("请选择房源");
            return false;
        }

        if (isFromList) {
            if (tvFloor.getText().toString().equals("")) {
                show("请选择楼层");
                return false;
            }

            if (tvFangJian.getText().toString().equals("")) {
                show("请选择房间");
                return false;
            }
        }

        if (tvRentName.getText().toString().equals("")) {
            show("请填写租客姓名");
            return false;
        }
        if (tvShouldSolveTime.getText().toString().equals("")) {
            show("请选择应收款时间");
            return false;
        }

        if (tvBillCycle.getText().toString().equals("")) {
            show("请选择账单周期");
            return false;
        }

        // Cleared first so repeated save attempts do not pile up duplicate fees.
        orderFees.clear();
        for (int i = 0; i < ll_zafei.getChildCount(); i++) {
            orderFees.add(((IncidentalFeeLinearlayout) ll_zafei.getChildAt(i)).getFeeClass2());
        }

        if (orderFees.size() < 1) {
            show("请添加杂费项");
            return false;
        }
        return true;
    }


    /**
     * Decodes the body as text and stores it by request type; the types match the numbers passed
     * to get and post above.
     */
    @Override
    public void response_success(int type, byte[] responseBody) {
        String s = new String(responseBody);
        LogUtil.log(type, s);
        switch (type) {
            case 0:
                // The discount flag is true only when meta.discount is exactly the string "true".
                isDiscount = JsonUtils.getJsonValue(s, "meta", "discount").equals("true");//是否有折扣
                feeTypes = fromGson(s, FeeType.class, "data");
                LogUtil.log(feeTypes);
                break;
            case 1:
                show(getResources().getString(R.string.bill_add_success));
                finish();
                break;
            case 2:
                houseSelects = JsonUtils.parseList(HouseSelect.class, s, "data");
                LogUtil.log(houseSelects);
                break;
            case 3:
                // The roommate list is refilled in place rather than replaced.
                List<RoomateBean> roomateBeans1 = JsonUtils.parseList(RoomateBean.class, s, "data");
                roomateBeans.clear();
                roomateBeans.addAll(roomateBeans1);
                break;
            case 100:
                LogUtil.log("获取Token", s);
                requestToken = JsonUtils.getJsonValue(s, "data", "requestToken");
                break;
        }
    }


    /**
     * Remarks counter: after each change the field shows the current length out of 100, so 12
     * characters read "12/100"; the watcher itself imposes no limit.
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
            count.setText(s.length() + "/100");
        }
    };

    /**
     * Apartment, floor and room tree parsed from response 2; its getters feed the three cascade
     * pickers.
     */
    public static class HouseSelect {

        private String apartment_name;
        private List<FloorsBean> floors;

        public String getApartment_name() {
            return apartment_name;
        }

        public List<FloorsBean> getFloors() {
            return floors;
        }

        public void setApartment_name(String apartment_name) {
            this.apartment_name = apartment_name;
        }

        public void setFloors(List<FloorsBean> floors) {
            this.floors = floors;
        }

        public static class FloorsBean {

            private String floor_name;
            private List<RoomsBean> rooms;

            public String getFloor_name() {
                return floor_name;
            }

            public List<RoomsBean> getRooms() {
                return rooms;
            }

            public void setFloor_name(String floor_name) {
                this.floor_name = floor_name;
            }

            public void setRooms(List<RoomsBean> rooms) {
                this.rooms = rooms;
            }

            /**
             * Leaf of the tree: its contract id becomes room_contract_id and its customer name
             * fills the tenant field.
             */
            public static class RoomsBean {

                private int contract_id;
                private String room_name;
                private String customer_name;

                public int getContract_id() {
                    return contract_id;
                }

                public String getRoom_name() {
                    return room_name;
                }

                public String getCustomer_name() {
                    return customer_name;
                }

                public void setContract_id(int contract_id) {
                    this.contract_id = contract_id;
                }

                public void setRoom_name(String room_name) {
                    this.room_name = room_name;
                }

                public void setCustomer_name(String customer_name) {
                    this.customer_name = customer_name;
                }
            }
        }
    }

    /**
     * Roommate entry parsed from response 3 and passed to each fee row created afterwards.
     */
    public class RoomateBean {

        private String roommate_id;
        private String roommate_name;

        public String getRoommate_id() {
            return roommate_id;
        }

        public String getRoommate_name() {
            return roommate_name;
        }

        public void setRoommate_id(String roommate_id) {
            this.roommate_id = roommate_id;
        }

        public void setRoommate_name(String roommate_name) {
            this.roommate_name = roommate_name;
        }
    }
}
