/*
 * Builds a form that creates an equipment service record. The asset either comes fixed from the
 * launching intent or is picked from AssetListActivity and returned through onActivityResult. The
 * sponsor and reason are picked from option lists, and the date and time ranges from bottom-sheet
 * pickers. Content, price, phone and remark are typed in. Each time the view becomes visible,
 * request 0 loads the option lists into the plain tags of their TextViews; chosen values are
 * stored in view tags. On save, the required tags are checked and a parameter map is POSTed as
 * request 1, whose success finishes the activity.
 */
package com.velnevia.missouririver.mvcui.asset_manager;

import android.content.Intent;
import android.os.Message;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velnevia.missouririver.R;
import com.velnevia.missouririver.globlisteners.OnDisListener;
import com.velnevia.missouririver.model.AssetInfo;
import com.velnevia.missouririver.model.CodeIdName;
import com.velnevia.missouririver.mvcui.baseui.HanBaseActivity;
import com.velnevia.missouririver.mvcwidget.NewFdLayout;
import com.velnevia.missouririver.ui.activity.BaseActivity;
import com.velnevia.missouririver.utils.DialogUtil;
import com.velnevia.missouririver.utils.LogUtil;
import com.velnevia.missouririver.utils.utils_hz.CalendarUtil;
import com.velnevia.missouririver.utils.utils_hz.JsonUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * The selected asset id is asset_name's plain tag. The sponsor id and reason code sit under
 * R.id.tag1 on their views, and the date range under tag1 and tag2 on repair_date. tvSave reads
 * every value back from these tags.
 */
public class ToAllocateActivity extends HanBaseActivity {

    /**
     * Root container, returned as the overlay view and passed to BaseActivity.setRed together with
     * ids h1 to h3.
     */
    @BindView(R.id.ll_view)
    LinearLayout ll_view;
    @BindView(R.id.asset_name)
    TextView asset_name;
    /**
     * Carries two tags: the plain tag is the option list loaded in response_success, and tag1 is
     * the id of the chosen item.
     */
    @BindView(R.id.repair_people)
    TextView repair_people;

    /**
     * The plain tag is the reason option list; tag1 holds the chosen item's code.
     */
    @BindView(R.id.repair_reason)
    TextView repair_reason;
    /**
     * Only its text carries the picked time range, formatted HH:mm~HH:mm, and that text is sent
     * unchanged on save.
     */
    @BindView(R.id.repair_time)
    TextView repair_time;
    /**
     * tag1 and tag2 hold the start and end date strings confirmed in the date sheet; the text
     * shows them joined by "~".
     */
    @BindView(R.id.repair_date)
    TextView repair_date;
    @BindView(R.id.repair_content)
    EditText repair_content;
    @BindView(R.id.repair_price)
    EditText repair_price;
    @BindView(R.id.repair_tel)
    EditText repair_tel;
    @BindView(R.id.repair_remark)
    EditText repair_remark;


    @Override
    public int getLayoutId() {
        return R.layout.activity_to_allocate;
    }

    @Override
    public ViewGroup getOverLayView() {
        return ll_view;
    }

    @Override
    public void initData() {
        // Both extras must be present. The id then becomes the tag checked on save, and the view
        // is disabled and stripped of its drawables so the asset cannot be re-picked.
        if (getIntent().hasExtra("asset_name") && getIntent().hasExtra("asset_id")) {
            asset_name.setText(getIntent().getStringExtra("asset_name"));
            asset_name.setTag(getIntent().getIntExtra("asset_id", 0));
            asset_name.setEnabled(false);
            asset_name.setCompoundDrawables(null, null, null, null);
        }
    }

    @Override
    public void initView() {
        // Fills the @BindView fields and wires the @OnClick handler through
        // ToAllocateActivity_ViewBinding. setRed needs ll_view already bound.
        ButterKnife.bind(this);
        BaseActivity.setRed(ll_view, R.id.h1, R.id.h2, R.id.h3);
    }

    @Override
    public void initListener() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 11, the asset list opened from asset_name, is handled. The returned
        // AssetInfo's id replaces the asset tag, so a later pick overwrites an earlier one.
        if (resultCode == RESULT_OK && data != null) {
            AssetInfo o;
            switch (requestCode) {
                case 11:
                    o = data.getParcelableExtra("obj");
                    asset_name.setText(o.getName());
                    asset_name.setTag(o.getId());
                    break;

            }
        }
    }

    @Override
    public void message(Message msg) {

    }

    @OnClick({R.id.asset_name, R.id.repair_people, R.id.repair_reason, R.id.repair_time, R.id.repair_date, R.id.tvSave})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Opens AssetListActivity with data type 1 and a search icon; the pick comes back as
            // request 11.
            case R.id.asset_name:
                //   跳 资产列表
                startActivityForResult(new Intent(view.getContext(), AssetListActivity.class).putExtra(AssetListActivity.DATA_TYPE, 1).putExtra("right_icon", R.drawable.titlebar_search), 11);
                break;
            case R.id.repair_people:
                // 选择保修人
                List<CodeIdName> tag1 = (List<CodeIdName>) view.getTag();
                // The list is the plain tag set by response_success. It stays null if the options
                // request failed or returned no managers, and then the toast is shown instead.
                if (tag1 != null && tag1.size() >= 1) {

                    DialogUtil.showSingleList(view.getContext(), "请选择保修人", tag1, new DialogUtil.DialogItemClickListener<CodeIdName>() {
                        @Override
                        public String getContent(CodeIdName o) {
                            return o.toString();
                        }

                        @Override
                        public void onItemClick(CodeIdName o, int position) {
                            // Stores the item's id, not its code; save sends it as sponsor.
                            repair_people.setTag(R.id.tag1, o.getId());
                            repair_people.setText(o.toString());
                        }
                    });

                } else show("无保修人选项");

                break;
            case R.id.repair_reason:
                // 选择服务原因
                List<CodeIdName> tag = (List<CodeIdName>) view.getTag();
                if (tag != null && tag.size() >= 1) {

                    DialogUtil.showSingleList(view.getContext(), "请选择服务原因", tag, new DialogUtil.DialogItemClickListener<CodeIdName>() {
                        @Override
                        public String getContent(CodeIdName o) {
                            return o.toString();
                        }

                        @Override
                        public void onItemClick(CodeIdName o, int position) {
                            // Reason keeps the item's code rather than its id; save sends it as
                            // reason.
                            repair_reason.setTag(R.id.tag1, o.getCode());
                            repair_reason.setText(o.toString());
                        }
                    });
                } else show("无服务原因选项");
                break;
            case R.id.repair_time:
                // 返回选择的 时间
                showCalender3();
                break;
            case R.id.repair_date:
                // 返回选择的 日期
                showCalender2();
                break;
            case R.id.tvSave:
                // Checks run in the order asset, sponsor, reason, content. The first one missing
                // shows that view's hint as the message and stops the save. Price, phone, remark,
                // date and time are optional.
                if (asset_name.getTag() == null) {
                    show(asset_name.getHint().toString());
                    return;
                }
                if (repair_people.getTag(R.id.tag1) == null) {
                    show(repair_people.getHint().toString());
                    return;
                }
                if (repair_reason.getTag(R.id.tag1) == null) {
                    show(repair_reason.getHint().toString());
                    return;
                }
                // Only an exactly empty string fails, so whitespace-only content passes.
                if (repair_content.getText().toString().equals("")) {
                    show(repair_content.getHint().toString());
                    return;
                }
                // A LinkedHashMap keeps the parameters in insertion order.
                LinkedHashMap<String, String> params = new LinkedHashMap<>();
                params.put("equipment", asset_name.getTag().toString());

                params.put("reason", repair_reason.getTag(R.id.tag1).toString());
                params.put("actual_phone", repair_tel.getText().toString());
                params.put("service_description", repair_content.getText().toString());
                // The date range is sent only when both ends were confirmed in the date sheet;
                // otherwise both keys are left out.
                if (repair_date.getTag(R.id.tag1) != null && repair_date.getTag(R.id.tag2) != null) {
                    params.put("service_start_date", repair_date.getTag(R.id.tag1).toString());
                    params.put("service_end_date", repair_date.getTag(R.id.tag2).toString());
                }
                // Sent as displayed text, which is whatever the layout holds until the time sheet
                // is confirmed.
                params.put("service_time", repair_time.getText().toString());
                params.put("sponsor", repair_people.getTag(R.id.tag1).toString());
                params.put("remark", repair_remark.getText().toString());
                params.put("service_price", repair_price.getText().toString());

                // Request code 1 routes the reply to the save branch of response_success.
                post(1, null, params, "api/v4/equipmentservice", true);
                break;
        }
    }


    @Override
    public void onViewVisable() {
        // Options reload on each visibility change as request 0, and each successful reply
        // replaces the list tags.
        super.onViewVisable();
        get(0, null, null, "api/v4/equipment/options", true);

    }

    @Override
    public void response_error(int requestCode, String message__) {
        // Only the options failure is reported. A failed save (code 1) shows nothing here and
        // leaves the form open.
        if (requestCode == 0) show("获取配置信息失败，将无法获取选择列表信息");

    }

    @Override
    public void dofirstRequest() {

    }

    @Override
    public void response_success(int requestCode, byte[] bytes) {
        // Decodes the bytes with the platform default charset.
        String s = new String(bytes);
        switch (requestCode) {
            case 0:
                // Both lists come from the same "data" value, under keys manager and
                // service_reason. A null or empty list leaves the previous tag as it was.
                List<CodeIdName> repair_people1 = JsonUtils.parseList(CodeIdName.class, getGsonValue(s, "data"), "manager");
                if (repair_people1 != null && repair_people1.size() > 0) repair_people.setTag(repair_people1);
                List<CodeIdName> reasons = JsonUtils.parseList(CodeIdName.class, getGsonValue(s, "data"), "service_reason");
                if (reasons != null && reasons.size() > 0) repair_reason.setTag(reasons);

                break;
            case 1:
                show("已创建维修");
                finish();
                break;
        }

    }
    /**
     * Both sheets are created on first open and then reused, so picker positions persist between
     * openings.
     */
    private BottomSheetDialog bottomSheetDialog;
    private BottomSheetDialog timeSheetDialog;

    /**
     * Gives each NumberPicker inside the two DatePickers an equal share of the width (width 0,
     * weight 1, no side margins) and restyles it through NewFdLayout. It assumes the picker's
     * first child is a LinearLayout whose first child is the LinearLayout holding the spinners; a
     * different picker layout would make these casts fail.
     */
    private void setMargin() {
        DatePicker start;
        DatePicker datePicker;
        start = (DatePicker) bottomSheetDialog.findViewById(R.id.picker_start_time);
        datePicker = (DatePicker) bottomSheetDialog.findViewById(R.id.picker_end_time);
        List<DatePicker> mPickers = new ArrayList<>();
        mPickers.add(start);
        mPickers.add(datePicker);

        for (DatePicker picker : mPickers) {
            LinearLayout mSpinners = (LinearLayout) picker.getChildAt(0);
            LinearLayout mPickers1 = (LinearLayout) mSpinners.getChildAt(0);
            for (int l = 0; l < mPickers1.getChildCount(); l++) {
                //遍历得到该层下的所有child视图
                View child = mPickers1.getChildAt(l);
                if (child instanceof NumberPicker) {
                    NumberPicker npView = (NumberPicker) mPickers1.getChildAt(l);
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) npView.getLayoutParams();
                    layoutParams.width = 0;
                    layoutParams.weight = 1;
                    layoutParams.leftMargin = 0;
                    layoutParams.rightMargin = 0;

                    npView.setLayoutParams(layoutParams);
                    NewFdLayout.modifierNumberPicker(npView, ContextCompat.getColor(this, R.color.c_CCCCCC), getResources().getDimensionPixelOffset(R.dimen.dp0_5));

                }
            }
        }
    }

    /**
     * Zero-pads to two digits: 7 gives "07", while 12 stays "12".
     */
    private String add10(int a) {
        if (a < 10) {
            return "0" + a;
        } else {
            return a + "";
        }
    }

    /**
     * Shared by both sheets; the clicked button's id chooses which sheet's pickers are read.
     */
    View.OnClickListener confirmClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.ok:
                    DatePicker start = (DatePicker) bottomSheetDialog.findViewById(R.id.picker_start_time);
                    DatePicker end = (DatePicker) bottomSheetDialog.findViewById(R.id.picker_end_time);
                    start.setMinDate(CalendarUtil.getTime(CalendarUtil.today()));
                    String startString = CalendarUtil.getdate(start.getYear(), start.getMonth(), start.getDayOfMonth());
                    String endString = CalendarUtil.getdate(end.getYear(), end.getMonth(), end.getDayOfMonth());

                    // Rejects an end date before the start date. Only a result below zero stops,
                    // so equal dates pass.
                    if (CalendarUtil.compareInt(endString, startString) < 0) {
                        show("开始时间不能比结束时间早");
                        return;
                    }
                    // The tags are written only after the check passes, so a rejected range keeps
                    // the previous selection.
                    repair_date.setTag(R.id.tag1, startString);
                    repair_date.setTag(R.id.tag2, endString);
                    repair_date.setText(startString + "~" + endString);
                    LogUtil.log(startString.replace(".", "-"), endString.replace(".", "-"));
                    bottomSheetDialog.dismiss();
                    break;
                case R.id.ok2:
                    TimePicker start2 = (TimePicker) timeSheetDialog.findViewById(R.id.picker_start_time);
                    TimePicker end2 = (TimePicker) timeSheetDialog.findViewById(R.id.picker_end_time);
                    start2.setIs24HourView(true);
                    end2.setIs24HourView(true);
                    // Hours are compared first. From 15:10 to 14:50 stops here; from 14:50 to
                    // 15:10 passes both checks.
                    if (start2.getCurrentHour() > end2.getCurrentHour()) {
                        show("开始时间不能大于结束时间");
                        return;
                    }
                    // minutes only matter when both times share the same hour
                    if (start2.getCurrentHour().intValue() == end2.getCurrentHour().intValue()
                            && start2.getCurrentMinute() > end2.getCurrentMinute()) {
                        show("开始时间不能大于结束时间");
                        return;
                    }

                    // Example: 9:05 to 17:30 gives "09:05~17:30".
                    repair_time.setText(add10(start2.getCurrentHour()) + ":" + add10(start2.getCurrentMinute()) + "~" + add10(end2.getCurrentHour()) + ":" + add10(end2.getCurrentMinute()));
                    timeSheetDialog.dismiss();
                    break;

            }
        }
    };

    /**
     * The OK listener and the spinner layout are set up only when the sheet is first built.
     * setMargin runs after setContentView so that findViewById can reach the pickers.
     */
    private void showCalender2() {
        if (bottomSheetDialog == null) {
            bottomSheetDialog = new BottomSheetDialog(this);
            bottomSheetDialog.setOnDismissListener(new OnDisListener());
            bottomSheetDialog.setContentView(R.layout.dialog_xuanze_zunin_riqi_fd);
            ((TextView) bottomSheetDialog.findViewById(R.id.title)).setText("选择时间");
            bottomSheetDialog.findViewById(R.id.ok).setOnClickListener(confirmClickListener);
            setMargin();
        }
        bottomSheetDialog.show();
    }

    /**
     * Same layout change as setMargin, applied to the two TimePickers of the time sheet and
     * relying on the same child nesting.
     */
    private void setMargin1() {
        TimePicker start;
        TimePicker end;
        start = (TimePicker) timeSheetDialog.findViewById(R.id.picker_start_time);
        end = (TimePicker) timeSheetDialog.findViewById(R.id.picker_end_time);
        List<TimePicker> mPickers = new ArrayList<>();
        mPickers.add(start);
        mPickers.add(end);

        for (TimePicker picker : mPickers) {
            LinearLayout mSpinners = (LinearLayout) picker.getChildAt(0);
            LinearLayout mPickers1 = (LinearLayout) mSpinners.getChildAt(0);
            for (int l = 0; l < mPickers1.getChildCount(); l++) {
                //遍历得到该层下的所有child视图
                View child = mPickers1.getChildAt(l);
                if (child instanceof NumberPicker) {
                    NumberPicker npView = (NumberPicker) mPickers1.getChildAt(l);
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) npView.getLayoutParams();
                    layoutParams.width = 0;
                    layoutParams.weight = 1;
                    layoutParams.leftMargin = 0;
                    layoutParams.rightMargin = 0;

                    npView.setLayoutParams(layoutParams);
                    NewFdLayout.modifierNumberPicker(npView, ContextCompat.getColor(this, R.color.c_CCCCCC), getResources().getDimensionPixelOffset(R.dimen.dp0_5));

                }
            }
        }
    }

    /**
     * Built once like the date sheet. Its ok2 button sends the click to the time branch of
     * confirmClickListener.
     */
    private void showCalender3() {
        if (timeSheetDialog == null) {
            timeSheetDialog = new BottomSheetDialog(this);
            timeSheetDialog.setOnDismissListener(new OnDisListener());
            timeSheetDialog.setContentView(R.layout.dialog_xuanze_zunin_time);
            timeSheetDialog.findViewById(R.id.ok2).setOnClickListener(confirmClickListener);
            setMargin1();
        }
        timeSheetDialog.show();
    }

}
