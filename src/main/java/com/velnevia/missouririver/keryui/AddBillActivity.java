/*
 * Lets the user create a bill for a contract from three dates, a rent amount, a deposit amount and
 * a list of incidental fees. Dates come from one shared DatePickerDialog, and the DatePicker's tag
 * records which field opened it. Incidental fees are edited in AddZaFeiActivity. It returns a
 * BillDetailBean under result code 273, which is kept in result and shown as deletable rows built
 * by setZafeiView and createLinearLayout. The right title action validates the input and posts
 * request 1 to roomorders or houseorders; on success the screen closes.
 */
package com.velnevia.missouririver.keryui;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Message;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.jason.mylibrary.util.ToastUtils;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.model.BillDetailBean;
import com.velnevia.missouririver.otherui.BillDetailActivity;
import com.velnevia.missouririver.mvcui.baseui.HanBaseActivity;

import java.util.Calendar;
import java.util.LinkedHashMap;

/**
 * 添加账单页面
 */
public class AddBillActivity extends HanBaseActivity {

    public static final String RIGHT_TEXT = "保存";

    LinearLayout llAddZhangdan;

    TextView add_zafei;

    TextView tvRoomInfo;

    TextView tvShouldSolveTime;

    TextView tvBeginTime;

    TextView tvEndTime;

    TextView zujin;

    TextView yajin;

    LinearLayout ll_zhangdan_zafei;
    /**
     * Taken once at construction, so the date dialog opens on the day the activity was created.
     */
    Calendar calendar = Calendar.getInstance();

    BillDetailBean billBean;
    /**
     * true 时提交到 roomorders，否则提交到 houseorders
     */
    private boolean iszuke;
    DatePickerDialog dialog;
    /**
     * Writes the picked date into whichever field opened the dialog, using the tag that
     * timeFieldClickListener set just before showing it.
     */
    DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            int tag = (int) view.getTag();
            // Builds a zero-padded yyyy-MM-dd string; DatePicker months are 0-based, so month
            // index 2 and day 5 give the "-03-05" part. Zero-padding is what lets onRightClick
            // compare dates as plain strings.
            String data = year + "-"
                    + ((monthOfYear + 1) < 10 ? "0" + (monthOfYear + 1) : "" + (monthOfYear + 1))
                    + "-" + (dayOfMonth < 10 ? "0" + dayOfMonth : "" + dayOfMonth);

            switch (tag) {
                case 0:
                    tvShouldSolveTime.setText(data);
                    break;
                case 1:
                    tvBeginTime.setText(data);
                    break;
                case 2:
                    tvEndTime.setText(data);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Only one DatePickerDialog exists, so each field stamps its own tag (0 due date, 1 start, 2
     * end) on the picker before showing it. onDateSet relies on that tag to route the result.
     */
    View.OnClickListener timeFieldClickListener = new View.OnClickListener() {

        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            switch (v.getId()) {
                case R.id.tvShouldSolveTime:
                    dialog.getDatePicker().setTag(0);
                    VdsAgent.showDialog(dialog);
                    break;
                case R.id.tvBeginTime:
                    dialog.getDatePicker().setTag(1);
                    VdsAgent.showDialog(dialog);
                    break;
                case R.id.tvEndTime:
                    dialog.getDatePicker().setTag(2);
                    VdsAgent.showDialog(dialog);
                    break;

                default:
                    break;
            }
        }
    };

    View.OnClickListener addZafeiClickListener = new View.OnClickListener() {

        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            switch (v.getId()) {
                case R.id.add_zafei:
                    // Opens the fee editor with the contract bean and the "type" and "layoutid"
                    // extras that AddZaFeiActivity reads. Request code 273 matches the result code
                    // that AddZaFeiActivity sets when it saves.
                    startActivityForResult(new Intent().setClass(v.getContext(), AddZaFeiActivity.class).putExtra("obj", billBean)
                            .putExtra("type", true).putExtra("right_text", "保存")
                            .putExtra("layoutid", R.layout.inflate_zafei_add), 273);
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * Holds the incidental fees currently on the bill. It starts as a freshly constructed bean and
     * is replaced when AddZaFeiActivity returns. removeData zeroes its fields, and onRightClick
     * reads them when posting.
     */
    BillDetailBean result = new BillDetailBean();

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Switches on the result code rather than the request code; AddZaFeiActivity finishes with
        // result code 273 after a save.
        switch (resultCode) {
            case 273:
                result = (BillDetailBean) data.getSerializableExtra("unpaidFeesBean");
                // Resets the row insertion index before clearing the container, so the rebuilt
                // rows start again at position 0.
                count = 0;
                ll_zhangdan_zafei.removeAllViews();
                setZafeiView(result);
                break;
        }
    }

    @Override
    public void message(Message msg) {

    }

    @Override
    public void dofirstRequest() {

    }

    @Override
    public void response_error(int request, String s) {
        switch (request) {
            case 1:
                ToastUtils.showShort(this, "账单创建失败!");
                break;
        }
    }

    /**
     * Request 1 is the bill post made in onRightClick; on success a toast is shown and the
     * activity finishes.
     */
    @Override
    public void response_success(int request, byte[] bytes) {
        String result = new String(bytes);
        switch (request) {
            case 1:
                ToastUtils.showShort(this, "账单创建成功!");
                finish();
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_bill;
    }

    @Override
    public void initView() {
        llAddZhangdan = (LinearLayout) findViewById(R.id.llAddZhangdan);
        add_zafei = (TextView) findViewById(R.id.add_zafei);
        tvRoomInfo = (TextView) findViewById(R.id.tvRoomInfo);
        tvShouldSolveTime = (TextView) findViewById(R.id.tvShouldSolveTime);
        tvBeginTime = (TextView) findViewById(R.id.tvBeginTime);
        tvEndTime = (TextView) findViewById(R.id.tvEndTime);
        zujin = (TextView) findViewById(R.id.zujin);
        // Phone input type gives a numeric keypad. Text that still fails to parse is caught when
        // saving.
        zujin.setInputType(InputType.TYPE_CLASS_PHONE);
        yajin = (TextView) findViewById(R.id.yajin);
        yajin.setInputType(InputType.TYPE_CLASS_PHONE);
        ll_zhangdan_zafei = (LinearLayout) findViewById(R.id.ll_addzhangdan_zafei);
        // Created here rather than at field declaration because it needs the activity context and
        // the date listener.
        dialog = new DatePickerDialog(this, dateSetListener, calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
    }

    @Override
    public ViewGroup getOverLayView() {
        return llAddZhangdan;
    }

    @Override
    public void initListener() {
        tvShouldSolveTime.setOnClickListener(timeFieldClickListener);
        tvBeginTime.setOnClickListener(timeFieldClickListener);
        tvEndTime.setOnClickListener(timeFieldClickListener);
        add_zafei.setOnClickListener(addZafeiClickListener);
    }

    @Override
    public void initData() {
        // Depends on billBean having been read from the "obj" extra in initTitleBar; a missing
        // extra leaves billBean null here.
        tvRoomInfo.setText(billBean.getDisplay_address());
    }

    @Override
    public void initTitleBar() {
        getIntent().putExtra("title", "账单添加");

        super.initTitleBar();
        // billBean supplies the address shown here and the contract_id posted on save.
        billBean = (BillDetailBean) getIntent().getSerializableExtra("obj");
        iszuke = getIntent().getBooleanExtra("iszuke", false);
        // Sets the static add flag that AddZaFeiActivity reads, so its fee rows start at 0 rather
        // than taking values from the bean.
        BillDetailActivity.setIsAdd(true);

    }

    @Override
    public void onRightClick(TextView rightText) {
        super.onRightClick(rightText);
        // String comparison matches date order only because onDateSet writes zero-padded
        // yyyy-MM-dd. Because the test is ">= 0", an end date equal to the start date is also
        // rejected.
        if (tvBeginTime.getText().toString().compareTo(tvEndTime.getText().toString()) >= 0) {
            ToastUtils.showShort(this, "开始时间不能大于结束时间!");
            return;
        }
        if (tvShouldSolveTime.getText().toString().compareTo(tvEndTime.getText().toString()) >= 0) {
            ToastUtils.showShort(this, "应处理时间不能大于结束时间!");
            return;
        }
        // Any date field left unpicked blocks the save.
        if (tvShouldSolveTime.getText().toString().equals("") || tvBeginTime.getText().toString().equals("") || tvEndTime.getText().toString().equals("")) {
            ToastUtils.showShort(this, "请选择日期!");
            return;
        }
        try {

            // Double.parseDouble throws on empty or non-numeric text, and the catch below turns
            // that into the format toast. Any other exception raised inside this block gets the
            // same toast.
            Double amount = Double.parseDouble(zujin.getText().toString());
            Double deposit = Double.parseDouble(yajin.getText().toString());
            LinkedHashMap<String, String> para = new LinkedHashMap<>();
            para.put("contract_id", billBean.getContract_id() + "");
            para.put("start_time", tvBeginTime.getText().toString());
            para.put("end_time", tvEndTime.getText().toString());
            para.put("ought_pay_time", tvShouldSolveTime.getText().toString());
            para.put("amount", amount + "");
            para.put("deposit", deposit + "");
            // The fee values come from result, so rows deleted through createLinearLayout are
            // posted as 0. If AddZaFeiActivity never returned, the values are whatever a new bean
            // holds.
            para.put("water_fees", result.getWater_fees() + "");
            para.put("power_fees", result.getPower_fees() + "");
            para.put("gas_fees", result.getGas_fees() + "");
            para.put("property_fees", result.getProperty_fees() + "");
            para.put("service_fees", result.getService_fees() + "");
            para.put("cleaning_fees", result.getCleaning_fees() + "");
            para.put("upkeep_fees", result.getUpkeep_fees() + "");
            para.put("material_fees", result.getMaterial_fees() + "");
            para.put("catv_fees", result.getCatv_fees() + "");
            para.put("internet_fees", result.getInternet_fees() + "");
            para.put("sanitation_fees", result.getSanitation_fees() + "");
            para.put("free_fees", result.getFree_fees() + "");
            para.put("other_fees", result.getOther_fees() + "");
            // iszuke picks the endpoint. The request id 1 links this call to the case 1 branches
            // in response_success and response_error.
            post(1, null, para, iszuke ? "api/v1/roomorders" : "api/v1/houseorders", true);
        } catch (Exception e) {
            ToastUtils.showShort(this, "请确认租金或押金的格式!");
        }
    }

    /**
     * Next child index in ll_zhangdan_zafei; it is advanced once per row added by setZafeiView.
     */
    int count = 0;

    /**
     * Adds one row per non-zero fee, in a fixed order, at the positions given by count. For
     * example, water 30 and gas 0 add only a water row at index 0 and leave count at 1.
     */
    public void setZafeiView(BillDetailBean entity) {

        if (entity.getWater_fees() != 0) {
            LinearLayout waterRow = createLinearLayout("水费", entity.getWater_fees() + "");
            ll_zhangdan_zafei.addView(waterRow, count++);
        }
        if (entity.getPower_fees() != 0) {
            LinearLayout powerRow = createLinearLayout("电费", entity.getPower_fees() + "");
            ll_zhangdan_zafei.addView(powerRow, count++);
        }
        if (entity.getGas_fees() != 0) {
            LinearLayout gasRow = createLinearLayout("煤气费", entity.getGas_fees() + "");
            ll_zhangdan_zafei.addView(gasRow, count++);
        }
        if (entity.getProperty_fees() != 0) {
            LinearLayout propertyRow = createLinearLayout("物业费", entity.getProperty_fees() + "");
            ll_zhangdan_zafei.addView(propertyRow, count++);

        }
        if (entity.getService_fees() != 0) {
            LinearLayout serviceRow = createLinearLayout("服务费", entity.getService_fees() + "");
            ll_zhangdan_zafei.addView(serviceRow, count++);
        }
        if (entity.getUpkeep_fees() != 0) {
            LinearLayout upkeepRow = createLinearLayout("维修费", entity.getUpkeep_fees() + "");
            ll_zhangdan_zafei.addView(upkeepRow, count++);
        }
        if (entity.getCleaning_fees() != 0) {
            LinearLayout cleaningRow = createLinearLayout("保洁费", entity.getCleaning_fees() + "");
            ll_zhangdan_zafei.addView(cleaningRow, count++);
        }
        if (entity.getMaterial_fees() != 0) {
            LinearLayout materialRow = createLinearLayout("材料费", entity.getMaterial_fees() + "");
            ll_zhangdan_zafei.addView(materialRow, count++);

        }
        if (entity.getCatv_fees() != 0) {
            LinearLayout catvRow = createLinearLayout("有线电视", entity.getCatv_fees() + "");
            ll_zhangdan_zafei.addView(catvRow, count++);

        }
        if (entity.getInternet_fees() != 0) {
            LinearLayout internetRow = createLinearLayout("宽带", entity.getInternet_fees() + "");
            ll_zhangdan_zafei.addView(internetRow, count++);

        }
        if (entity.getSanitation_fees() != 0) {
            LinearLayout sanitationRow = createLinearLayout("卫生", entity.getSanitation_fees() + "");
            ll_zhangdan_zafei.addView(sanitationRow, count++);

        }
        if (entity.getOther_fees() != 0) {
            LinearLayout otherRow = createLinearLayout("其他", entity.getOther_fees() + "");
            ll_zhangdan_zafei.addView(otherRow, count++);

        }
        if (entity.getFree_fees() != 0) {
            LinearLayout freeRow = createLinearLayout("优惠", entity.getFree_fees() + "");
            ll_zhangdan_zafei.addView(freeRow, count++);

        }

    }

    /**
     * Builds a horizontal row: a label at index 0, a price that takes the spare width through
     * weight 1, and a delete icon. The label s is captured by the icon's click handler.
     */
    public LinearLayout createLinearLayout(final String s, String price) {
        final LinearLayout linearLayout = new LinearLayout(this);
        TextView textView = null;
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        textView = new TextView(this);
        textView.setText(s);
        textView.setTextColor(getResources().getColor(R.color.c_737373));
        textView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                getResources().getDimensionPixelSize(R.dimen.item_height)));
        linearLayout.addView(textView, 0);

        final TextView priceView = new TextView(this);
        priceView.setText("￥" + price);
        priceView.setTextColor(getResources().getColor(R.color.c_737373));
        priceView.setPadding(getResources().getDimensionPixelOffset(R.dimen.padding_left), 0,
                getResources().getDimensionPixelOffset(R.dimen.padding_right), 0);

        textView.setGravity(Gravity.CENTER);
        priceView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                getResources().getDimensionPixelSize(R.dimen.item_height), 1));

        ImageView imageView = new ImageView(this);
        imageView.setImageResource(R.drawable.contract_icon_deleted);
        imageView.setPadding(0, 0, getResources().getDimensionPixelOffset(R.dimen.padding_right), 0);
        imageView.setLayoutParams(
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        // Deleting removes this row from the container and zeroes the matching field in result, so
        // the next save posts 0 for that fee.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                ll_zhangdan_zafei.removeView(linearLayout);
                removeData(s);
            }
        });

        linearLayout.addView(priceView, 1);
        linearLayout.addView(imageView, 2);
        return linearLayout;
    }

    /**
     * Maps a row label back to its BillDetailBean field and sets it to 0. A label that matches no
     * case changes nothing.
     */
    private void removeData(String s) {
        switch (s) {
            case "租金":
                result.setAmount(0);
                break;
            case "押金":
                result.setDeposit(0);
                break;
            case "水费":
                result.setWater_fees(0);
                break;
            case "电费":
                result.setPower_fees(0);
                break;
            case "煤气费":
                result.setGas_fees(0);
                break;
            case "物业费":
                result.setProperty_fees(0);
                break;
            case "服务费":
                result.setService_fees(0);
                break;
            case "维修费":
                result.setUpkeep_fees(0);
                break;
            case "保洁费":
                result.setCleaning_fees(0);
                break;
            case "材料费":
                result.setMaterial_fees(0);
                break;
            case "有线电视":
                result.setCatv_fees(0);
                break;
            case "宽带":
                result.setInternet_fees(0);
                break;
            case "卫生":
                result.setSanitation_fees(0);
                break;
            case "其他":
                result.setOther_fees(0);
                break;
            case "优惠":
                result.setFree_fees(0);
                break;
        }
    }
}
