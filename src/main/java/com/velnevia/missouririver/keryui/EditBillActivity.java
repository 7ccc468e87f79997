/*
 * Shows one bill for editing: its three dates, one row per fee, and a save action that sends the
 * bill to the server. The bill arrives as a serialized BillDetailBean in the launching intent. Fee
 * rows are built from it by setZafeiView and createLinearLayout, and the delete icon on a row
 * zeroes that fee in the bill through removeData. Fees edited in AddZaFeiActivity come back
 * through onActivityResult, which rebuilds the rows and copies the returned values into the bill.
 * onRightClick PATCHes the dates and every fee, and response_success hands the edited bill back to
 * the caller and closes the screen.
 */
package com.velnevia.missouririver.keryui;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.jason.mylibrary.util.ToastUtils;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.model.BillDetailBean;
import com.velnevia.missouririver.otherui.BillDetailActivity;
import com.velnevia.missouririver.mvcui.baseui.HanBaseActivity;
import com.velnevia.missouririver.utils.LogUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.LinkedHashMap;

/**
 * 编辑账单界面
 */

public class EditBillActivity extends HanBaseActivity {
    private LinearLayout llEditZhangdan;
    private TextView tvShouldSolveTime;
    private TextView tvBeginTime;
    private TextView tvEndTime;

    private LinearLayout llShouldSolveTime;
    private LinearLayout llBeginTime;
    private LinearLayout llEndTime;
    private TextView tv_add_zafei;

    /**
     * Container for the fee rows; setZafeiView inserts rows at index count, and a row's delete
     * icon removes it again.
     */
    private LinearLayout ll_zhangdan_zafei;

    /**
     * Intent key for the bill; initTitleBar reads it, and the add-fee screen is launched with the
     * same key.
     */
    public static final String KEY_OBJ = "obj";
    public static final String key_isZuke = "type";//判断租客还是房东
    /**
     * The bill being edited, changed in place by removeData and onActivityResult; onRightClick
     * sends its fields, and response_success returns it to the caller. initView, initData and
     * onRightClick all dereference it, so it must be set before they run.
     */
    BillDetailBean bill;
    public static final String RIGHT_TEXT = "保存";
    public RadioGroup group;
    /**
     * Read from the "iszuke" extra and false when absent; it picks the roomorders endpoint when
     * true and the houseorders endpoint otherwise.
     */
    private boolean iszuke;
    /**
     * Used only by the end-date check, and only on dash-separated text.
     */
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");

    @Override
    public void message(Message message) {

    }

    /**
     * Builds a zero-padded yyyy-MM-dd string from the picked values, then writes it into the field
     * named by the picker's tag.
     */
    DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker datePicker, int year, int month, int day) {
            // The tag is an Integer boxed by setTag in actionClickListener just before the dialog
            // is shown, so the cast unboxes 0, 1 or 2.
            int type = (int) datePicker.getTag();
            String date = year + "-";
            String a = "";
            // DatePicker months are zero-based, so index 0 becomes "01" and index 11 becomes "12".
            if (month + 1 < 10) {
                a = "0" + (month + 1);
            } else {
                a = (month + 1) + "";
            }
            date += a + "-";
            String b = "";
            // Day 7 becomes "07", while day 17 is kept as "17", so every result has the same
            // width.
            if (day < 10) {
                b = "0" + day;
            } else {
                b = day + "";
            }
            date += b;
            switch (type) {
                case 0:
                    tvShouldSolveTime.setText(date);
                    break;
                case 1:
                    tvBeginTime.setText(date);
                    break;
                case 2:
                    // An end date earlier than the begin date is rejected and the text is left
                    // unchanged. The same day passes, because before() is strict. A begin date
                    // loaded with dots is read with dashes, as onRightClick sends it. If the begin
                    // text still does not parse (empty), the ParseException path also leaves the
                    // end date unset. Each break here leaves the switch.
                    try {
                        if (format.parse(date).before(format.parse(tvBeginTime.getText().toString().replace(".", "-")))) {
                            show("结束日期不能比开始日期早,请重新选择结束时间");
                            break;
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                        break;
                    }
                    tvEndTime.setText(date);
                    break;
            }
        }
    };
    /**
     * Only supplies the dialog's first date, which is the date the screen was opened.
     */
    Calendar calendar = Calendar.getInstance();
    /**
     * One dialog serves all three date fields; the tag on its DatePicker records which field the
     * next pick is for.
     */
    DatePickerDialog dialog;
    View.OnClickListener actionClickListener = new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View view) {
            VdsAgent.onClick(this, view);
            switch (view.getId()) {
                case R.id.llShouldSolveTime:
                    dialog.getDatePicker().setTag(0);
                    VdsAgent.showDialog(dialog);
                    break;
                case R.id.llBeginTime:
                    dialog.getDatePicker().setTag(1);
                    VdsAgent.showDialog(dialog);
                    break;
                case R.id.llEndTime:
                    dialog.getDatePicker().setTag(2);
                    VdsAgent.showDialog(dialog);
                    break;
                // Opens the add-fee screen in edit mode with the current bill and its id; the
                // result is handled in onActivityResult.
                case R.id.tv_add_zafei:
                    Intent intent = new Intent().setClass(view.getContext(), AddZaFeiActivity.class).putExtra("bianji", true)
                            .putExtra(KEY_OBJ, bill)
                            .putExtra("type", true)
                            .putExtra("id", bill.getId())
                            .putExtra("right_text", "保存")
                            .putExtra("layoutid", R.layout.inflate_zafei_add);
                    startActivityForResult(intent, 273);
                    break;
            }
        }
    };
    /**
     * Next insertion index in ll_zhangdan_zafei; each added row takes this position and then
     * increments it, so rows appear in the order setZafeiView checks the fees.
     */
    private int count = 0;

    @Override
    public void response_success(int requestcode, byte[] data) {
        String result = new String(data);
        LogUtil.log(requestcode, result);
        switch (requestcode) {
            case 3:
                ToastUtils.showShort(this, "编辑完成");
                Intent intent = new Intent();
                intent.putExtra("getUnpaid_fees", bill);
                // The caller receives the edited bill under "getUnpaid_fees" with RESULT_OK, and
                // the screen closes.
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    @Override
    public void response_error(int requestcode, String error_info) {
        // On a failed save the screen stays open with the edits kept, so the user can press save
        // again.
        switch (requestcode) {
            case 3:
                ToastUtils.showShort(this, "编辑失败，请重试!");
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_bill;
    }

    @Override
    public void initView() {
        tv_add_zafei = (TextView) findViewById(R.id.tv_add_zafei);
        ll_zhangdan_zafei = (LinearLayout) findViewById(R.id.ll_zhangdan_zafei);
        llEditZhangdan = (LinearLayout) findViewById(R.id.llEditZhangdan);
        llShouldSolveTime = (LinearLayout) findViewById(R.id.llShouldSolveTime);
        llBeginTime = (LinearLayout) findViewById(R.id.llBeginTime);
        llEndTime = (LinearLayout) findViewById(R.id.llEndTime);
        tvShouldSolveTime = (TextView) findViewById(R.id.tvShouldSolveTime);
        tvBeginTime = (TextView) findViewById(R.id.tvBeginTime);
        tvEndTime = (TextView) findViewById(R.id.tvEndTime);
        dialog = new DatePickerDialog(this, dateSetListener, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        setZafeiView(bill);
    }

    @Override
    public void onRightClick(TextView tvGetRight) {
        LogUtil.log("---", "点击了保存1");
        super.onRightClick(tvGetRight);
        // A LinkedHashMap keeps the parameters in the order they are put.
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("contract_id", bill.getContract_id() + "");
        // Dates loaded from the bill may use dots; they are sent with dashes, for example "a.b.c"
        // becomes "a-b-c".
        params.put("start_time", tvBeginTime.getText().toString().replace(".", "-"));
        params.put("end_time", tvEndTime.getText().toString().replace(".", "-"));
        params.put("ought_pay_time", tvShouldSolveTime.getText().toString().replace(".", "-"));
        // Each fee is turned into text with + "", so a deleted fee goes out as its zeroed value.
        params.put("amount", bill.getAmount() + "");
        params.put("deposit", bill.getDeposit() + "");
        params.put("water_fees", bill.getWater_fees() + "");
        params.put("power_fees", bill.getPower_fees() + "");
        params.put("gas_fees", bill.getGas_fees() + "");
        params.put("property_fees", bill.getProperty_fees() + "");
        params.put("service_fees", bill.getService_fees() + "");
        params.put("cleaning_fees", bill.getCleaning_fees() + "");
        params.put("upkeep_fees", bill.getUpkeep_fees() + "");
        params.put("material_fees", bill.getMaterial_fees() + "");
        params.put("catv_fees", bill.getCatv_fees() + "");
        params.put("internet_fees", bill.getInternet_fees() + "");
        params.put("sanitation_fees", bill.getSanitation_fees() + "");
        params.put("free_fees", bill.getFree_fees() + "");
        params.put("other_fees", bill.getOther_fees() + "");
        // The path is the chosen collection plus "/" and the bill id, so a bill with id 12 on a
        // tenant screen is sent to api/v1/roomorders/12.
        patch(3, null, params, (iszuke ? "api/v1/roomorders" : "api/v1/houseorders") + "/" + bill.getId(), true);
    }

    @Override
    public ViewGroup getOverLayView() {
        return llEditZhangdan;
    }

    @Override
    public void initListener() {
        llShouldSolveTime.setOnClickListener(actionClickListener);
        llBeginTime.setOnClickListener(actionClickListener);
        llEndTime.setOnClickListener(actionClickListener);
        tv_add_zafei.setOnClickListener(actionClickListener);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The switch is on resultCode, so this branch runs when the add-fee screen finishes with
        // result code 273, the same number used as the request code.
        switch (resultCode) {
            case 273://data中包含AddZaFeiActivity回传的数据
                BillDetailBean bean = (BillDetailBean) data.getSerializableExtra("unpaidFeesBean");
                // The index goes back to 0 because every row is removed next; otherwise the
                // rebuild would insert at positions past the emptied container.
                count = 0;
                ll_zhangdan_zafei.removeAllViews();
                // The rows are rebuilt from the returned bean, including its rent and deposit.
                setZafeiView(bean);
                // Thirteen fee fields are copied into the bill; amount and deposit are not copied,
                // so the save still sends the bill's own values for those.
                bill.setWater_fees(bean.getWater_fees());
                bill.setPower_fees(bean.getPower_fees());
                bill.setInternet_fees(bean.getInternet_fees());
                bill.setMaterial_fees(bean.getMaterial_fees());
                bill.setService_fees(bean.getService_fees());
                bill.setCatv_fees(bean.getCatv_fees());
                bill.setFree_fees(bean.getFree_fees());
                bill.setOther_fees(bean.getOther_fees());
                bill.setUpkeep_fees(bean.getUpkeep_fees());
                bill.setProperty_fees(bean.getProperty_fees());
                bill.setGas_fees(bean.getGas_fees());
                bill.setCleaning_fees(bean.getCleaning_fees());
                bill.setSanitation_fees(bean.getSanitation_fees());
                break;
        }
    }

    @Override
    public void initData() {
        // The dates are shown as the bill holds them, which is why onRightClick and the end-date
        // check turn dots into dashes.
        tvShouldSolveTime.setText(bill.getOught_pay_time());
        tvBeginTime.setText(bill.getStart_time());
        tvEndTime.setText(bill.getEnd_time());
    }

    @Override
    public void initTitleBar() {
        bill = (BillDetailBean) getIntent().getSerializableExtra(KEY_OBJ);
        getIntent().putExtra("title", "编辑账单");
        iszuke = getIntent().getBooleanExtra("iszuke", false);
        BillDetailActivity.setIsAdd(false);
        super.initTitleBar();
    }

    /**
     * 初始化编辑账单界面的单次收费或账单杂费
     *
     * @param bean
     */
    public void setZafeiView(BillDetailBean bean) {
        if (bean.getAmount() != 0) {
            LinearLayout rentRow = createLinearLayout("租金", "" + bean.getAmount());
            ll_zhangdan_zafei.addView(rentRow, count++);
        }
        if (bean.getDeposit() != 0) {
            LinearLayout depositRow = createLinearLayout("押金", "" + bean.getDeposit());
            ll_zhangdan_zafei.addView(depositRow, count++);
        }
//        可根据水费的收费方式来判断
        if (bean.getWater_charge() != null && bean.getWater_charge().equals("by_meter")) {
            LinearLayout waterRow = createLinearLayout("水费", bean.getWater_unit_price() + "元/吨(按实际抄表计算)");
            ll_zhangdan_zafei.addView(waterRow, count++);
        } else {
            if (bean.getWater_fees() != 0) {
                LinearLayout waterRow = createLinearLayout("水费", bean.getWater_fees() + "");
                ll_zhangdan_zafei.addView(waterRow, count++);
            }
        }

//        可根据电费的收费方式来判断
        if (bean.getPower_charge() != null && bean.getPower_charge().equals("by_meter")) {
            LinearLayout powerRow = createLinearLayout("电费", bean.getPower_unit_price() + "元/吨(按实际抄表计算)");
            ll_zhangdan_zafei.addView(powerRow, count++);
        } else {
            if (bean.getPower_fees() != 0) {
                LinearLayout powerRow = createLinearLayout("电费", bean.getPower_fees() + "");
                ll_zhangdan_zafei.addView(powerRow, count++);

            }
        }
        if (bean.getGas_fees() != 0) {
            LinearLayout gasRow = createLinearLayout("煤气费", bean.getGas_fees() + "");
            ll_zhangdan_zafei.addView(gasRow, count++);
        }
        if (bean.getProperty_fees() != 0) {
            LinearLayout propertyRow = createLinearLayout("物业费", bean.getProperty_fees() + "");
            ll_zhangdan_zafei.addView(propertyRow, count++);
        }

        if (bean.getService_fees() != 0) {
            LinearLayout serviceRow = createLinearLayout("服务费", bean.getService_fees() + "");
            ll_zhangdan_zafei.addView(serviceRow, count++);

        }
        if (bean.getUpkeep_fees() != 0) {
            LinearLayout upkeepRow = createLinearLayout("维修费", bean.getUpkeep_fees() + "");
            ll_zhangdan_zafei.addView(upkeepRow, count++);

        }
        if (bean.getCleaning_fees() != 0) {
            LinearLayout cleaningRow = createLinearLayout("保洁费", bean.getCleaning_fees() + "");
            ll_zhangdan_zafei.addView(cleaningRow, count++);
        }

        if (bean.getMaterial_fees() != 0) {
            LinearLayout materialRow = createLinearLayout("材料费", bean.getMaterial_fees() + "");
            ll_zhangdan_zafei.addView(materialRow, count++);
        }
        if (bean.getCatv_fees() != 0) {
            LinearLayout catvRow = createLinearLayout("有线电视", bean.getCatv_fees() + "");
            ll_zhangdan_zafei.addView(catvRow, count++);

        }
        if (bean.getInternet_fees() != 0) {
            LinearLayout internetRow = createLinearLayout("宽带", bean.getInternet_fees() + "");
            ll_zhangdan_zafei.addView(internetRow, count++);

        }
        if (bean.getSanitation_fees() != 0) {
            LinearLayout sanitationRow = createLinearLayout("卫生", bean.getSanitation_fees() + "");
            ll_zhangdan_zafei.addView(sanitationRow, count++);

        }
        if (bean.getOther_fees() != 0) {
            LinearLayout otherRow = createLinearLayout("其他", bean.getOther_fees() + "");
            ll_zhangdan_zafei.addView(otherRow, count++);

        }
        if (bean.getFree_fees() != 0) {
            LinearLayout freeRow = createLinearLayout("优惠", bean.getFree_fees() + "");
            ll_zhangdan_zafei.addView(freeRow, count++);
        }

    }

    /**
     * Builds one horizontal row: the label, the amount with a "￥" prefix, and for most fees a
     * delete icon. The label passed in is also the key that removeData matches.
     */
    public LinearLayout createLinearLayout(final String tag, final String s1) {

        final LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);

        TextView tv_left = new TextView(this);
        tv_left.setText(tag);
        tv_left.setTextColor(getResources().getColor(R.color.c_737373));
        LinearLayout.LayoutParams tvleftparams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, getResources().getDimensionPixelSize(R.dimen.item_height));
        tv_left.setLayoutParams(tvleftparams);
        linearLayout.addView(tv_left, 0);
        TextView tv_center = new TextView(this);
        tv_center.setText("￥" + s1);
        tv_center.setTextColor(getResources().getColor(R.color.c_737373));
        tv_center.setPadding(getResources().getDimensionPixelOffset(R.dimen.padding_left), 0, getResources().getDimensionPixelOffset(R.dimen.padding_right), 0);
        tv_left.setGravity(Gravity.CENTER);
        // A weight of 1 lets the amount take the width left between the label and the icon.
        LinearLayout.LayoutParams tvcenterparams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, getResources().getDimensionPixelSize(R.dimen.item_height), 1);
        tv_center.setLayoutParams(tvcenterparams);
        linearLayout.addView(tv_center, 1);
        // Water and power rows get no delete icon, so they can only be changed through the add-fee
        // screen.
        if (!tag.equals("水费") && !tag.equals("电费")) {
            ImageView image_delet = new ImageView(this);
            image_delet.setImageResource(R.drawable.contract_icon_deleted);
            image_delet.setPadding(0, 0, getResources().getDimensionPixelOffset(R.dimen.padding_right), 0);
            LinearLayout.LayoutParams imgparams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            image_delet.setLayoutParams(imgparams);
            image_delet.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    // Deleting removes the row and zeroes the matching field in the bill, so the
                    // next save sends 0 for that fee.
                    ll_zhangdan_zafei.removeView(linearLayout);
                    removeData(tag);//根据所点击的字体来删除数据
                }
            });
            linearLayout.addView(image_delet, 2);
        }

        return linearLayout;
    }

    /**
     * 删除整个条目后数据要随之改变
     */
    private void removeData(String feeName) {
        LogUtil.log(bill.toString());
        switch (feeName) {
            case "租金":
                bill.setAmount(0);
                break;
            case "押金":
                bill.setDeposit(0);
                break;
            case "水费":
                bill.setWater_fees(0);
                break;
            case "电费":
                bill.setPower_fees(0);
                break;
            case "煤气费":
                bill.setGas_fees(0);
                break;
            case "物业费":
                bill.setProperty_fees(0);
                break;
            case "服务费":
                bill.setService_fees(0);
                break;
            case "维修费":
                bill.setUpkeep_fees(0);
                break;
            case "保洁费":
                bill.setCleaning_fees(0);
                break;
            case "材料费":
                bill.setMaterial_fees(0);
                break;
            case "有线电视":
                bill.setCatv_fees(0);
                break;
            case "宽带":
                bill.setInternet_fees(0);
                break;
            case "其他":
                bill.setOther_fees(0);
                break;
            case "卫生":
                bill.setSanitation_fees(0);
                break;
            case "优惠":
                bill.setFree_fees(0);
            default:
                break;

        }
    }


    @Override
    public void dofirstRequest() {
    }
}
