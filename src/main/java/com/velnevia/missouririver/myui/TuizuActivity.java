/*
 * Shows a contract's details and collects an early-termination request for it. initView reads a
 * Contract, a HetongDetail and an iszuke flag from the intent extras, fills infoContainer with
 * label/value rows, and sets up the ZafeiViewGroup with a rent item and a deposit item. Tapping
 * chooseTime opens a date picker limited to the contract period. onRightClick checks the chosen
 * date and the entered amounts against the contract, then posts the fee items, termination type,
 * end date and contract id to one of two endpoints. On success, response_success closes the screen
 * with RESULT_OK.
 */
package com.velnevia.missouririver.myui;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.model.Contract;
import com.velnevia.missouririver.mvcui.baseui.HanBaseActivity;
import com.velnevia.missouririver.myui.beanapp3.HetongDetail;
import com.velnevia.missouririver.utils.LogUtil;
import com.velnevia.missouririver.widget.ZafeiViewGroup;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

public class TuizuActivity extends HanBaseActivity {

    /**
     * Holds the chosen end date as yyyy-MM-dd text. While it is empty, onRightClick shows its hint
     * and sends nothing.
     */
    TextView chooseTime;

    Contract contract;
    HetongDetail detail;

    /**
     * Comes from the "type" extra and defaults to false. When true, the customer fields, the 租客
     * labels and URL_ZUKE_TUIZU are used; otherwise the owner fields and URL_YEZHU_TUIZU.
     */
    boolean iszuke;

    ZafeiViewGroup viewGroup;
    private LinearLayout infoContainer, extraLayout;
    /**
     * Uses the device's default-locale currency style and formats only the deposit row.
     */
    NumberFormat format = NumberFormat.getCurrencyInstance();
    DatePickerDialog.OnDateSetListener listener = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker dp, int year, int month, int day) {
            // DatePicker and Calendar both count months from zero, so the month is passed on
            // unchanged.
            Calendar ca = Calendar.getInstance();
            ca.set(year, month, day);
            chooseTime.setText(dateFormat.format(ca.getTime()));
        }
    };
    /**
     * Built lazily on the first tap and then reused, so its min/max range is computed only once.
     */
    DatePickerDialog dialog;
    /**
     * Shared by the picker callback, the dialog range and the checks in onRightClick, so every
     * date string is compared in the same pattern.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    public static final int CODE = 0X76;//请求码
    public static final String URL_YEZHU_TUIZU = "api/v1/houseevictionorders";//业主退租
    public static final String URL_ZUKE_TUIZU = "api/v1/roomevictionorders";//租客退租

    @Override
    public void response_success(int what, byte[] msg) {

        // Decoded with the platform default charset.
        String json = new String(msg);

        // An empty error message from the body counts as success; otherwise the message is shown
        // and the screen stays open.
        String errorMessage = getErrorMessage(json);
        if (TextUtils.isEmpty(errorMessage)) {
            LogUtil.log("退租响应", json);
            show("退租成功");
            setResult(RESULT_OK);
            this.finish();
        } else {
            show(errorMessage);
        }
    }

    @Override
    public void response_error(int what, String msg) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_tuizu;
    }

    @Override
    public void message(Message msg) {
    }

    @Override
    public void initView() {

        infoContainer = (LinearLayout) findViewById(R.id.a1);
        extraLayout = (LinearLayout) findViewById(R.id.a2);

        Bundle bundle = getIntent().getExtras();
        // The contract is needed only for its id, which is sent on submit. Display values and
        // limits all come from detail.
        contract = (Contract) bundle.getSerializable("obj2");
        detail = bundle.getParcelable("obj");
        iszuke = bundle.getBoolean("type", false);

        // isCentral picks the row set: apartment, floor and room rows in one case, or a location
        // row in the other.
        if (isCentral()) {

            if (iszuke) {
                addView("公寓名称", detail.apartment_name);
                addView("楼层信息", detail.floor_num + "楼");
                addView("房间信息", detail.room_name);
            } else {
                addView("公寓名称", detail.apartment_name);
                addView("公寓信息", detail.room_comments);
            }

        } else {
            addView("房源名称", detail.location);
            if (iszuke) {
                addView("房间信息", detail.room_name);
            }
        }

        // Yields, for example, a name followed by the phone in parentheses. The parentheses are
        // left out when the phone is empty.
        StringBuffer buffer = new StringBuffer();
        buffer.append(iszuke ? detail.customer_name : detail.owner_name);
        if (!TextUtils.isEmpty(iszuke ? detail.customer_phone : detail.owner_phone)) {
            buffer.append("(").append(iszuke ? detail.customer_phone : detail.owner_phone).append(")");
        }
        addView(iszuke ? "租客信息" : "业主信息", buffer.toString());

        StringBuffer date = new StringBuffer();
        // This is the same test as isFenduan. A contract with two or more segments shows the first
        // segment's start through the last segment's end.
        if (detail.segment_info_list != null && detail.segment_info_list.size() >= 2) {
            date.append(detail.segment_info_list.get(0).start_time)
                    .append("至")
                    .append(detail.segment_info_list.get(detail.segment_info_list.size() - 1).end_time);
        } else {
            date.append(detail.start_time)
                    .append("至")
                    .append(detail.end_time);
        }
        addView("合同起始", date.toString());

        addView("押金", format.format(BigDecimal.valueOf(detail.deposit).doubleValue()));


        chooseTime = (TextView) findViewById(R.id.chooseTime);

        viewGroup = (ZafeiViewGroup) findViewById(R.id.zafeiGroup);
        viewGroup.setRoomId(String.valueOf(detail.room));

        // Relabels the first TextView in the group's first row, so it relies on the layout having
        // that nesting.
        TextView t = (TextView) ((LinearLayout) viewGroup.getChildAt(0)).getChildAt(0);
        t.setText("费用处理");

        viewGroup.addtuizuItem("租金");
        // The deposit item starts at the full contract deposit, which is also the upper limit
        // checked on submit.
        viewGroup.addtuizuItem("押金").money.setText(String.valueOf(detail.deposit));

    }

    private void addView(String titleString, String valueString) {
        HetongDetailActivity.AttachmentItemView item = new HetongDetailActivity.AttachmentItemView(this, titleString, valueString);
        infoContainer.addView(item);
    }

    @Override
    public ViewGroup getOverLayView() {
        return (ViewGroup) findViewById(R.id.overlay);
    }

    @Override
    public void initListener() {
        chooseTime.setOnClickListener(clickListener);
    }


    @Override
    public void dofirstRequest() {

    }

    @Override
    public void initData() {

        getResources().getStringArray(R.array.deal_array);

    }

    View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            switch (v.getId()) {
                case R.id.chooseTime:
                    if (dialog == null) {
                        // Year, month and day start at zero; only the min/max range set below
                        // bounds what can be picked.
                        dialog = new DatePickerDialog(TuizuActivity.this,
                                listener, 0,
                                0, 0);

                        try {
                            long start;
                            long end;
                            if (isFenduan() == true) {
                                start = dateFormat.parse(detail.segment_info_list.get(0).start_time).getTime();
                                end = dateFormat.parse(detail.segment_info_list.get(detail.segment_info_list.size() - 1).end_time).getTime();
                            } else {
                                start = dateFormat.parse(detail.start_time).getTime();
                                end = dateFormat.parse(detail.end_time).getTime();
                            }
                            // If parsing throws, no range is set, yet the dialog is still shown
                            // without limits.
                            dialog.getDatePicker().setMinDate(start);
                            dialog.getDatePicker().setMaxDate(end);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                    }
                    VdsAgent.showDialog(dialog);
                    break;

            }
        }
    };

    @Override
    public void onRightClick(TextView rightText) {
        super.onRightClick(rightText);

        if (TextUtils.isEmpty(chooseTime.getText())) {
            show(chooseTime.getHint().toString());
            return;
        }

        // The values map must contain numeric text under 租金 and 押金. A missing key or non-numeric
        // text makes Double.parseDouble throw.
        Map<String, String> value = viewGroup.getZafeiValues(true);

        double zujinZh = Double.parseDouble(value.get("租金"));
        double yajinZh = Double.parseDouble(value.get("押金"));

        if (yajinZh > detail.deposit) {
            show("押金不可比合同押金大");
            return;
        }

        String date = chooseTime.getText().toString();

        // Rent is checked against each segment whose range holds the chosen date. For example, a
        // date in a segment with month_rental 3000 rejects an entered 3200. A date outside every
        // segment skips the rent check.
        if (isFenduan()) {
            try {
                Date newDate = dateFormat.parse(date);
                for (HetongDetail.Segement segement : detail.segment_info_list) {

                    Date startTime = dateFormat.parse(segement.start_time);
                    Date endTime = dateFormat.parse(segement.end_time);
                    // Both checks are inclusive, so a chosen date on a segment's first or last day
                    // is compared against that segment's rent.
                    if (!newDate.before(startTime) && !newDate.after(endTime)) {
                        if (zujinZh > segement.month_rental) {
                            show("租金不可比合同租金大");
                            return;
                        }
                    }
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } else {
            // With fewer than two segments, the single contract-level month_rental is the cap.
            if (zujinZh > detail.month_rental) {
                show("租金不可比合同租金大");
                return;
            }
        }


        // Same end date as the picker's maximum: the last segment's end_time or detail.end_time.
        String endTime = isFenduan() ? detail.segment_info_list.get(detail.segment_info_list.size() - 1).end_time : detail.end_time;

        // "0" when the chosen date is the contract's end date, otherwise "1"
        String type = "1";

        try {
            // A parse failure leaves type at "1".
            type = dateFormat.parse(date).equals(dateFormat.parse(endTime)) ? "0" : "1";
        } catch (ParseException e) {
            e.printStackTrace();
        }


        // The three keys are put after the group's amounts, so they overwrite any entries of the
        // same name.
        LinkedHashMap<String, String> params = viewGroup.getAllTuizuMoney();

        params.put("eviction_type", type);
        params.put("end_time", date);
        params.put("contract", String.valueOf(contract.getId()));


        // The request id is 0; response_success ignores it.
        post(0, null, params, iszuke ? URL_ZUKE_TUIZU : URL_YEZHU_TUIZU, true);

    }

    /**
     * True only with at least two segments; null detail or a null list gives false.
     */
    private boolean isFenduan() {
        return detail != null && detail.segment_info_list != null && detail.segment_info_list.size() >= 2;
    }
}
