/*
 * Screen for ending a contract early, acting for either the tenant or the owner depending on the
 * "type" extra. initView reads the contract and its detail from the intent, fills read-only
 * summary rows, defaults the end date to today and sets up fee rows for rent and deposit. Tapping
 * the date opens a picker limited to the contract span. onRightClick checks the entered amounts
 * against the contract caps, adds the end date and eviction type to the fee map, and posts it.
 * response_success closes the screen once the server reports no error.
 */
package com.velnevia.missouririver.mvcui;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnevia.missouririver.R;
import com.velnevia.missouririver.model.Contract;
import com.velnevia.missouririver.myui.beanapp3.HetongDetail;
import com.velnevia.missouririver.mvcui.baseui.HanBaseActivity;
import com.velnevia.missouririver.utils.LogUtil;
import com.velnevia.missouririver.utils.utils_hz.CalendarUtil;
import com.velnevia.missouririver.widget.ZafeiViewGroup;

import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TuizuActivity extends HanBaseActivity {
    public static final int CODE = 118;
    private LinearLayout rowContainer;
    private LinearLayout bottomLayout;
    /**
     * Relative endpoint paths, chosen by iszuke in onRightClick: URL_ZUKE_TUIZU when true,
     * URL_YEZHU_TUIZU otherwise.
     */
    public static final String URL_ZUKE_TUIZU = "api/v1/roomevictionorders";
    public static final String URL_YEZHU_TUIZU = "api/v1/houseevictionorders";

    HetongDetail detail;
    /**
     * Read from the "type" extra with default false; true selects the customer name and phone, the
     * room rows and URL_ZUKE_TUIZU, false the owner equivalents.
     */
    boolean iszuke;
    Contract contract;
    ZafeiViewGroup viewGroup;
    TextView chooseTime;


    NumberFormat format = NumberFormat.getCurrencyInstance();

    /**
     * DatePicker months are zero-based, as Calendar.set expects, so the values pass straight
     * through before being formatted as yyyy-MM-dd.
     */
    DatePickerDialog.OnDateSetListener listener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
            Calendar calendar = Calendar.getInstance();
            calendar.set(year, month, dayOfMonth);
            chooseTime.setText(dateFormat.format(calendar.getTime()));
        }
    };
    /**
     * Shared by the date listener, the amount checks and the picker bounds, so every date string
     * here must follow this pattern to parse.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Built on the first tap and then reused, so its min and max dates are fixed at that time.
     */
    DatePickerDialog dialog;

    private void addView(String text1, String text2) {
        HetongDetailActivity.DetailItemView view = new HetongDetailActivity.DetailItemView(this, text1, text2);
        rowContainer.addView(view);
    }

    private boolean isFenduan() {

        if (detail == null) return false;
        List<HetongDetail.Segement> segement = detail.segment_info_list;

        // A single segment counts as unsegmented: one entry gives false and the flat start_time,
        // end_time and month_rental are used instead.
        return segement != null && segement.size() >= 2 ? true : false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_tuizu;
    }

    @Override
    public void initView() {
        rowContainer = (LinearLayout) findViewById(R.id.a1);
        bottomLayout = (LinearLayout) findViewById(R.id.a2);


        Bundle bundle = getIntent().getExtras();
        // Contract supplies the id sent as "contract"; the HetongDetail under "obj" supplies every
        // displayed and checked value.
        contract = (Contract) bundle.getSerializable("obj2");
        detail = bundle.getParcelable("obj");
        iszuke = bundle.getBoolean("type", false);
        StringBuffer buffer;

        // Central layouts show apartment, floor and room for tenants and only the apartment for
        // owners; the other layout shows location, plus room for tenants.
        if (isCentral()) {
            if (iszuke) {
                addView("公寓名称", detail.apartment_name);
                addView("楼层信息", detail.floor_num + "楼");
                addView("房间信息", detail.room_name);
            } else {
                addView("公寓名称", detail.apartment_name);
            }

        } else {
            addView("房源名称", detail.location);
            if (iszuke) {

                addView("房间信息", detail.room_name);

            }
        }
        // Name first, then the phone in parentheses only when it is non-empty, so name "A" with
        // phone "123" gives "A(123)" and with no phone just "A".
        buffer = new StringBuffer();
        buffer.append(iszuke ? detail.customer_name : detail.owner_name);
        if (!TextUtils.isEmpty(iszuke ? detail.customer_phone : detail.owner_phone)) {
            buffer.append("(");
            buffer.append(iszuke ? detail.customer_phone : detail.owner_phone);
            buffer.append(")");
        }
        addView(iszuke ? "租客信息" : "业主信息", buffer.toString());

        buffer = new StringBuffer();
        // With two or more segments the span runs from the first segment's start to the last
        // segment's end instead of the contract's own dates.
        if (detail.segment_info_list != null && detail.segment_info_list.size() >= 2) {
            buffer.append(detail.segment_info_list.get(0).start_time);
            buffer.append("至");
            List<HetongDetail.Segement> segements = detail.segment_info_list;
            buffer.append(segements.get(segements.size() - 1).end_time);
        } else {
            buffer.append(detail.start_time);
            buffer.append("至");
            buffer.append(detail.end_time);
        }

        addView("合同起始", buffer.toString());

        buffer = new StringBuffer();
        if (detail.segment_info_list == null || detail.segment_info_list.size() < 2) {

            buffer.append(detail.start_time).append("至").append(detail.end_time);
        }


        addView("租金", detail.month_rental + "元/月          " +
                "押金：   " + detail.deposit + "元");

        chooseTime = (TextView) findViewById(R.id.chooseTime);
        chooseTime.setText(new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
        viewGroup = (ZafeiViewGroup) findViewById(R.id.zafeiGroup);
        viewGroup.setRoomId(String.valueOf(detail.room));

        ((TextView) ((LinearLayout) viewGroup.getChildAt(0)).getChildAt(0)).setText("费用处理");
        viewGroup.addtuizuItem("租金");
        // The deposit row starts with the full contract deposit and the rent row starts empty.
        viewGroup.addtuizuItem("押金").money.setText(String.valueOf(detail.deposit));

    }

    @Override
    public void onRightClick(TextView rightText) {
        super.onRightClick(rightText);
        // An empty date shows the field's hint text as the message.
        if (TextUtils.isEmpty(chooseTime.getText())) {
            show(chooseTime.getHint().toString());
            return;
        }
        double pay1 = 0, pay2 = 0;
        Map<String, String> map = viewGroup.getZafeiValues(true);
        try {
            pay1 = Double.parseDouble(map.get("租金"));
            pay2 = Double.parseDouble(map.get("押金"));
        } catch (NumberFormatException e) {
            show("租金或押金格式有误");
            return;
        }

        // Deposit cap: with a contract deposit of 2000, entering 2500 is rejected while 2000
        // passes.
        if (pay2 > detail.deposit) {

            show("押金不可比合同押金大");
            return;
        }
        String time = chooseTime.getText().toString();
        // Segmented contracts cap rent by the segment that contains the chosen date; a
        // ParseException here only logs, skips the cap and continues to submission.
        if (isFenduan()) {
            try {
                Date date = dateFormat.parse(time);
                List<HetongDetail.Segement> segements = detail.segment_info_list;
                for (HetongDetail.Segement segement : segements) {//遍历合同段   判断需要退租的租金是否比合同上的租金大

                    Date startDate = dateFormat.parse(segement.start_time);
                    Date endDate = dateFormat.parse(segement.end_time);
                    // The match includes both ends. A chosen date equal to a segment's start
                    // or end day belongs to that segment and gets its rent cap.
                    if (!date.before(startDate) && !date.after(endDate)) {//在哪一段

                        // Example: if the containing segment's month_rental is 3000, entering 3200
                        // stops here, while 3000 passes.
                        if (pay1 > segement.month_rental) {

                            show("租金不可比合同租金大");

                            return;
                        }
                    }


                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } else {
            if (pay1 > detail.month_rental) {

                show("租金不可比合同租金大");

                return;
            }
        }


        // "0" when the chosen date is the contract's last end date, otherwise "1"
        String abc;
        String last_time;
        if (isFenduan()) {

            List<HetongDetail.Segement> segements = detail.segment_info_list;
            last_time = segements.get(segements.size() - 1).end_time;
        } else {
            last_time = detail.end_time;
        }
        try {
            // Parsed Date values are compared, so only the calendar day matters; if either date
            // fails to parse the type falls back to "1".
            if (dateFormat.parse(time).equals(dateFormat.parse(last_time)))
                abc = "0";
            else
                abc = "1";
        } catch (ParseException e) {
            e.printStackTrace();
            abc = "1";

        }

        // The fee map from the view group gets three extra fields, and a plain put replaces any
        // same-named key already in it.
        LinkedHashMap<String, String> map1 = viewGroup.getAllTuizuMoney();
        map1.put("eviction_type", abc);
        map1.put("end_time", time);
        map1.put("contract", String.valueOf(contract.getId()));
        // Request code 0 is not checked in response_success, which handles every reply the same
        // way.
        post(0, null, map1, iszuke ? URL_ZUKE_TUIZU : URL_YEZHU_TUIZU, true);
    }


    @Override
    public void initData() {
        getResources().getStringArray(R.array.deal_array);
    }

    @Override
    public void initListener() {
        chooseTime.setOnClickListener(chooseTimeListener);
    }

    View.OnClickListener chooseTimeListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.chooseTime) {
                // On a parse failure the dialog stays null and nothing opens, so the next tap
                // tries to build it again.
                if (dialog == null) {
                    try {
                        long min;
                        long max;
                        int[] ymd = null;
                        if (isFenduan()) {

                            // Segment dates have dots replaced by dashes before parsing, so both
                            // separators are accepted here; the flat contract dates get no such
                            // replacement.
                            min = dateFormat.parse(detail.segment_info_list.get(0).start_time.replace(".", "-")).getTime();
                            max = dateFormat.parse(detail.segment_info_list.get(detail.segment_info_list.size() - 1).end_time.replace(".", "-")).getTime();
                            ymd = CalendarUtil.getYmd(detail.segment_info_list.get(detail.segment_info_list.size() - 1).end_time.replace(".", "-"));

                        } else {
                            min = dateFormat.parse(detail.start_time).getTime();
                            max = dateFormat.parse(detail.end_time).getTime();
                            ymd = CalendarUtil.getYmd(detail.end_time);
                        }

                        // The picker opens on the contract's last end date from
                        // CalendarUtil.getYmd, inside the min and max bounds set just below.
                        dialog = new DatePickerDialog(v.getContext(), android.R.style.Theme_Holo_Light_Dialog
                                , listener, ymd[0], ymd[1], ymd[2]);
                        dialog.getWindow().setWindowAnimations(R.style.window_bottom_in_out);

                        dialog.setOnShowListener(showListener);

                        dialog.getDatePicker().setMinDate(min);
                        dialog.getDatePicker().setMaxDate(max);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
                if (dialog != null)
                    dialog.show();
            }
        }
    };
    DialogInterface.OnShowListener showListener = new DialogInterface.OnShowListener() {
        @Override
        public void onShow(DialogInterface dialog) {
            Dialog dialog1 = (Dialog) dialog;
            // Clears the window background on every show and hides the soft keyboard when a view
            // in the dialog has focus.
            dialog1.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            if (dialog1.getCurrentFocus() != null)
                imm.hideSoftInputFromWindow(dialog1.getCurrentFocus().getWindowToken(), 0);
        }
    };

    @Override
    public void dofirstRequest() {

    }

    @Override
    public void response_success(int requestCode, byte[] data) {
        // Any non-empty message from getErrorMessage is shown and the screen stays open; otherwise
        // a success message shows and the screen closes.
        String response = new String(data);
        String error = getErrorMessage(response);
        if (!TextUtils.isEmpty(error)) {
            show(error);
            return;
        }
        LogUtil.log("退租响应", response);
        show("退租成功");
        // RESULT_OK tells the caller the eviction was submitted.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void response_error(int requestCode, String error) {

    }

    @Override
    public void message(Message msg) {

    }

    @Override
    public ViewGroup getOverLayView() {
        // Returns the view with id overlay from this layout as the overlay view.
        return (ViewGroup) findViewById(R.id.overlay);
    }
}
