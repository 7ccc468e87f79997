/*
 * Collects a roommate's details for the contract whose id arrives in the launching intent as
 * "contract_id", optionally with ID photos and a first bill, and posts them to the server. When
 * the screen becomes visible it requests the order config (request code 0), which fills the fee
 * types and discount flag used by the fee dialog. Saving validates the form, uploads each picked
 * photo (code 1), and once every upload has answered builds and posts the form (code 2); success
 * closes the screen. Contact import uses code 17 for both the READ_CONTACTS permission request and
 * the phone picker, and other activity results go to the photo strip.
 */
package com.velnevia.missouririver.mvcui.hetong;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Message;
import android.provider.ContactsContract;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.jason.mylibrary.util.ValidateUtil;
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
import com.velnevia.missouririver.utils.utils_hz.MyTextHelper;
import com.velnevia.missouririver.widget.ImageHorizontalScrollView;
import com.velnevia.missouririver.widget.SimpleWatacher;
import com.velnevia.missouririver.window.HintDialog;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AddRoommateActivity extends HanBaseActivity {
    public TextView title;
    public EditText edit_custom_name;//姓名
    public TextView text_read_tel;//读取电话
    public EditText edit_custom_phone;//电话号码
    public TextView text_select_sfz;//选择证件类型
    public EditText edit_sfz_code;//证件号码
    public TextView add_zafei;//添加杂费
    LinearLayout ll_zafei;//杂费列表
    public EditText etRemarks;//备注
    public TextView tvETLength;//文本长度
    LinearLayout llPic;//图片
    CheckBox cb_select;//创建账单复选框
    ImageHorizontalScrollView pic_ids;//图片列表
    public TextView tvSave;//保存
    public TextView tvShouldSolveTime, tvBillCycle;
    private android.support.v7.app.AlertDialog zjTypeDialog;
    private ArrayAdapter<String> typeAdapter;//证件类型适配器
    /**
     * Holds both directions in one map: display label to API code and API code back to label. Save
     * validation and doHttpInfo look up the label shown in text_select_sfz; a label not in the map
     * gives null.
     */
    public static LinkedHashMap<CharSequence, String> zhengjians = new LinkedHashMap<CharSequence, String>(2);

    /**
     * Snapshot of the picked photos, rebuilt on each save; its size is the number of uploads that
     * must answer before the form is posted.
     */
    ArrayList<ImageHorizontalScrollView.Picture> ids = new ArrayList<>();
    /**
     * Upload responses gathered in arrival order; compared against ids to detect that every upload
     * has returned.
     */
    ArrayList<ImageUrl> imgs = new ArrayList<>();

    static {
        zhengjians.put(("护照"), "passport");
        zhengjians.put(("身份证"), "id");

        zhengjians.put(("passport"), "护照");
        zhengjians.put(("id"), "身份证");
    }

    @Override
    public void message(Message msg) {

    }

    @Override
    public void onViewVisable() {
        // Request code 0 loads fee types and the discount flag; until its answer arrives, the
        // add-fee button does nothing.
        super.onViewVisable();
        get(0, null, null, "api/m4/roomorders/config", false);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_roommate;
    }

    @Override
    public void dofirstRequest() {

    }

    @Override
    public ViewGroup getOverLayView() {
        // The ll_item container is handed to the base class as its overlay view.
        return (ViewGroup) findViewById(R.id.ll_item);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
        text_read_tel.setOnClickListener(clickListener);
        text_select_sfz.setOnClickListener(clickListener);
        // Fee adding has its own listener because it depends on the fee types loaded by request 0.
        add_zafei.setOnClickListener(addFeeClickListener);
        tvShouldSolveTime.setOnClickListener(clickListener);
        tvBillCycle.setOnClickListener(clickListener);
        tvSave.setOnClickListener(clickListener);
        //账单是否创建
        cb_select.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Unchecking only hides the bill section; fees already added stay in ll_zafei but
                // are not sent, since doHttpInfo sends empty bill fields when the box is off.
                findViewById(R.id.ll_zafei2).setVisibility(b ? View.VISIBLE : View.GONE);
            }
        });
        //备注输入
        etRemarks.addTextChangedListener(new SimpleWatacher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Shows the current length against 100.
                tvETLength.setText(s.length() + "/100");
            }
        });
    }

    @Override
    public void initView() {
        text_read_tel = (TextView) findViewById(R.id.text_read_tel);
        edit_custom_name = (EditText) findViewById(R.id.edit_custom_name);
        edit_custom_phone = (EditText) findViewById(R.id.edit_custom_phone);
        text_select_sfz = (TextView) findViewById(R.id.text_select_sfz);
        edit_sfz_code = (EditText) findViewById(R.id.edit_sfz_code);
        add_zafei = (TextView) findViewById(R.id.add_zafei);
        ll_zafei = (LinearLayout) findViewById(R.id.ll_zafei);
        etRemarks = (EditText) findViewById(R.id.etRemarks);
        tvETLength = (TextView) findViewById(R.id.tvETLength);
        llPic = (LinearLayout) findViewById(R.id.llPic);
        cb_select = (CheckBox) findViewById(R.id.cb_select);
        pic_ids = (ImageHorizontalScrollView) findViewById(R.id.pic_ids);
        pic_ids.addImageView();
        tvSave = (TextView) findViewById(R.id.tvSave);
        BaseActivity.setRed(findViewById(R.id.ll_item), R.id.h1, R.id.h2, R.id.h3, R.id.h4);

        tvShouldSolveTime = (TextView) findViewById(R.id.tvShouldSolveTime);
        tvBillCycle = (TextView) findViewById(R.id.tvBillCycle);

        // The calendar field initializer runs at construction, before initView, so the dialog
        // opens on the current date.
        dialog = new DatePickerDialog(this, dateSetListener, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
    }

    DatePickerDialog dialog;

    //收款日期选择器
    Calendar calendar = Calendar.getInstance();
    DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {        // 绑定监听器
        @Override
        public void onDateSet(DatePicker view, int year, int month,
                              int dayOfMonth) {
            // The tag set on the picker before showing selects which field receives the date; only
            // tag 0, the due date, is handled.
            int tag = (int) view.getTag();
            // Month from the picker is zero-based, so it is shifted by one and both month and day
            // are zero-padded, e.g. month 2 and day 5 become "-03-05".
            String date = year + "-" + ((month + 1) < 10 ? "0" + (month + 1) : (month + 1) + "") + "-" + (dayOfMonth < 10 ? "0" + dayOfMonth : dayOfMonth + "");
            switch (tag) {
                case 0:
                    tvShouldSolveTime.setText(date);
                    break;
            }
        }
    };
    private BottomSheetDialog bottomSheetDialog;

    //点击事件、
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                //读取电话
                case R.id.text_read_tel:
                    if (ContextCompat.checkSelfPermission(view.getContext(), Manifest.permission.READ_CONTACTS)
                            != PackageManager.PERMISSION_GRANTED) {
                        // Code 17 ties this request to onRequestPermissionsResult, which opens the
                        // picker once permission is granted.
                        ActivityCompat.requestPermissions(AddRoommateActivity.this, new String[]{Manifest.permission.READ_CONTACTS}, 17);
                    } else {
                        Intent intent = new Intent();
                        // Picking from the phone content URI returns a single phone-number row,
                        // which onActivityResult reads with code 17.
                        intent.setAction(Intent.ACTION_PICK).setData(ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
                        startActivityForResult(intent, 17);
                    }
                    break;
                //选择证件类型
                case R.id.text_select_sfz:
                    // The adapter and dialog are built once and reused; getView recolours rows on
                    // every show, so the highlight follows the current selection.
                    if (typeAdapter == null) {
                        typeAdapter = new ArrayAdapter<String>(view.getContext(), R.layout.item_list_popupwindow, R.id.appartment_name, Arrays.asList(view.getContext().getResources().getStringArray(R.array.zhengjian_entry))) {
                            @NonNull
                            @Override
                            public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
                                View v = super.getView(position, convertView, parent);
                                TextView view1 = ((TextView) v.findViewById(R.id.appartment_name));
                                view1.setTextColor(Color.GRAY);
                                // Rows start grey, and the row whose text equals the chosen type
                                // is drawn in the title-bar accent colour.
                                if (TextUtils.equals(getItem(position), text_select_sfz.getText()))
                                    view1.setTextColor(ContextCompat.getColor(getContext(), R.color.textcolor_titlebar_right));
                                return v;
                            }
                        };
                    }
                    if (zjTypeDialog == null) {
                        zjTypeDialog = HintDialog.getListDialog(AddRoommateActivity.this, "选择证件类型", typeAdapter, new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                // The chosen label is stored as display text; it is mapped to the
                                // API code through zhengjians only when validating and posting.
                                text_select_sfz.setText(String.valueOf(adapterView.getAdapter().getItem(i)));
                                zjTypeDialog.dismiss();
                            }
                        });
                    }
                    zjTypeDialog.show();
                    break;
                //选择日期
                case R.id.tvShouldSolveTime:
                    // Tag 0 routes the result of dateSetListener to the due-date field.
                    dialog.getDatePicker().setTag(0);
                    dialog.show();
                    break;

                case R.id.tvBillCycle:
                    if (bottomSheetDialog == null) {
                        bottomSheetDialog = new BottomSheetDialog(AddRoommateActivity.this);
                        bottomSheetDialog.setOnDismissListener(new OnDisListener());
                        bottomSheetDialog.setContentView(R.layout.dialog_xuanze_zunin_riqi_fd);
                        ((TextView) bottomSheetDialog.findViewById(R.id.title)).setText("账单周期");
                        // Inside this anonymous listener, this is the listener itself, so the
                        // sheet's OK button comes back into the R.id.ok case below.
                        bottomSheetDialog.findViewById(R.id.ok).setOnClickListener(this);
                        // Runs only once, on first creation, because the sheet and its pickers are
                        // reused afterwards.
                        setMargin();
                    }
                    bottomSheetDialog.show();
                    break;
                case R.id.ok:
                    DatePicker picker_start_time = (DatePicker) bottomSheetDialog.findViewById(R.id.picker_start_time);
                    DatePicker picker_end_time = (DatePicker) bottomSheetDialog.findViewById(R.id.picker_end_time);

                    String start = CalendarUtil.getdate(picker_start_time.getYear(), picker_start_time.getMonth(), picker_start_time.getDayOfMonth());
                    String end = CalendarUtil.getdate(picker_end_time.getYear(), picker_end_time.getMonth(), picker_end_time.getDayOfMonth());
                    // Rejects the cycle only when the end date compares below the start; equal
                    // dates pass, giving a one-day cycle.
                    if (CalendarUtil.compareInt(end, start) < 0) {
                        show("开始时间不能比结束时间早");
                        return;
                    }
                    // The "~" separator is what doHttpInfo splits on to recover start_time and
                    // end_time.
                    StringBuilder billCycles = new StringBuilder().append(start).append("~").append(end);
                    tvBillCycle.setText(billCycles);
                    bottomSheetDialog.dismiss();

                    break;
                case R.id.tvSave:

                    // Name and phone are required; the later checks run only once both are filled.
                    if (edit_custom_name.getText().toString().isEmpty() || edit_custom_phone.getText().toString().isEmpty()) {
                        show("请填写姓名或手机号");
                        return;
                    }
                    // The ID number is optional. When filled in, it is checked with IdCardUtils
                    // unless passport is the selected document type.
                    if (!edit_sfz_code.getText().toString().isEmpty() && !"passport".equals(zhengjians.get(text_select_sfz.getText().toString())) && !ValidateUtil.isIdCard(edit_sfz_code.getText().toString())) {
                        show("请填写正确的身份证号");
                        return;
                    }
                    // Bill fields and at least one fee are required only when a bill is to be
                    // created.
                    if (cb_select.isChecked()) {
                        if (tvBillCycle.getText().toString().isEmpty() || tvShouldSolveTime.getText().toString().isEmpty()) {
                            show("请填写收款日期或账单周期");
                            return;
                        }
                        if (ll_zafei.getChildCount() == 0) {
                            show("请添加杂费");
                            return;
                        }
                    }
                    // Both lists are cleared so a repeated save does not count uploads from an
                    // earlier attempt.
                    ids.clear();
                    imgs.clear();
                    // Copies every picked path out of the photo strip keyed by its position; only
                    // the URL is later used for the upload.
                    for (Map.Entry<Integer, ImageHorizontalScrollView.Picture> m : pic_ids.getPhotoPath().entrySet()) {
                        ImageHorizontalScrollView.Picture p = new ImageHorizontalScrollView.Picture(m.getKey(), m.getValue().getUrl());
                        ids.add(p);
                    }
                    if (ids.size() > 0) {
                        for (ImageHorizontalScrollView.Picture id : ids) {
                            // Each photo is a separate request with code 1; response_success posts
                            // the form after the last reply, so with three photos the form goes
                            // out on the third answer.
                            postFile(1, null, null, "api/picture/image_upload", true, new PostFormBuilder.FileInput("Filedata", "commonName", new File(id.getUrl())));
                        }
                    } else {
                        // With no photos the form is posted at once and no picture field is sent.
                        doHttpInfo(false);
                    }
                    break;
            }
        }
    };

    private void doHttpInfo(boolean isHavePic) {
        // A LinkedHashMap keeps the fields in insertion order for the post body and the log.
        LinkedHashMap<String, String> infos = new LinkedHashMap<>();
        infos.put("contract_id", getIntent().getStringExtra("contract_id"));
        infos.put("roommate_name", edit_custom_name.getText().toString());
        infos.put("roommate_phone", edit_custom_phone.getText().toString());
        infos.put("roommate_idtype", zhengjians.get(text_select_sfz.getText()));
        infos.put("roommate_idnumber", String.valueOf(edit_sfz_code.getText()));
        infos.put("roommate_comment", String.valueOf(etRemarks.getText()));
        if (isHavePic) {
            StringBuilder builder = new StringBuilder();
            for (ImageUrl id : imgs) {
                builder.append(id.id).append(",");
            }
            // Joins the uploaded ids with commas and drops the trailing one, e.g. ids 4 and 9 give
            // "4,9"; this branch runs only after at least one upload, so the builder is never
            // empty here.
            infos.put("roommate_idpictures", builder.deleteCharAt(builder.length() - 1).toString());
        }
        if (cb_select.isChecked()) {
            infos.put("is_add_order", "1");
            // Safe to index 0 and 1 only because save refuses to continue with an empty cycle when
            // the box is checked, and the cycle text is always written as start~end.
            infos.put("start_time", tvBillCycle.getText().toString().split("~")[0]);
            infos.put("end_time", tvBillCycle.getText().toString().split("~")[1]);
            infos.put("ought_pay_time", tvShouldSolveTime.getText().toString());
            // The fee list is serialised to JSON from the rows currently in ll_zafei.
            infos.put("order_fees", getJosnFee());
        } else {
            infos.put("is_add_order", "0");
            infos.put("start_time", "");
            infos.put("end_time", "");
            infos.put("ought_pay_time", "");
            infos.put("order_fees", "");
        }
        LogUtil.log(infos);
        post(2, null, infos, "api/v4/roomcontract/addroommate", true);
    }

    private String getJosnFee() {
        List<BillDetail.OrderFee> fees = new ArrayList<>();
        // Each child of ll_zafei must be an IncidentalFeeLinearlayout; the fee dialog callback is
        // the only place rows are added.
        for (int i = 0; i < ll_zafei.getChildCount(); i++) {
            IncidentalFeeLinearlayout childAt = (IncidentalFeeLinearlayout) ll_zafei.getChildAt(i);
            fees.add(childAt.getFeeClass());
        }
        return JsonUtils.toJson(fees);
    }

    /**
     * 添加杂费
     */
    View.OnClickListener addFeeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            // Returns silently while the config request has not answered or returned no fee types.
            if (feeTypes == null || feeTypes.size() < 1) {
                return;
            }
            FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
            AddZfItemView instance = AddZfItemView.newInstance(feeTypes, new AddZfItemView.DialogFragmentDataImp() {
                @Override
                public void doItemConfirm(BillDetail.OrderFee bean) {
                    List<String> list = new ArrayList<>();
                    // Builds the keys of existing rows as fee sort followed by fee type, so the
                    // same pair cannot be added twice.
                    for (int i = 0; i < ll_zafei.getChildCount(); i++) {
                        BillDetail.OrderFee orderFee = ((IncidentalFeeLinearlayout) ll_zafei.getChildAt(i)).getFeeClass();
                        list.add(orderFee.getFee_sort() + orderFee.getFee_type());
                    }
                    if (list.contains(bean.getFee_sort() + bean.getFee_type())) {
                        show("该费用类型已存在！");
                        return;
                    }
                    list.add(bean.getFee_sort() + bean.getFee_type());
                    // The discount flag from request 0 is passed to each row; a null flag here
                    // means the config never set it.
                    IncidentalFeeLinearlayout feeItem = new IncidentalFeeLinearlayout(AddRoommateActivity.this, isDiscount, bean);
                    LogUtil.log("信息：：", ll_zafei.indexOfChild(feeItem));
                    // indexOfChild on a view not yet added returns -1, and addView with -1
                    // appends, so new fees go to the end.
                    ll_zafei.addView(feeItem, ll_zafei.indexOfChild(feeItem));
                }
            });
            instance.show(fragmentTransaction, "addZfItemView");
        }
    };
    private Boolean isDiscount;
    List<FeeType> feeTypes;

    //修改时间选择器宽高边距
    private void setMargin() {
        // Adjusts the spinner columns of both date pickers so they share the sheet width evenly.
        DatePicker picker_start_time = (DatePicker) bottomSheetDialog.findViewById(R.id.picker_start_time);
        DatePicker picker_end_time = (DatePicker) bottomSheetDialog.findViewById(R.id.picker_end_time);
        List<DatePicker> list = new ArrayList<>();
        list.add(picker_start_time);
        list.add(picker_end_time);
        for (DatePicker picker : list) {
            // Reaches the picker's inner layout two levels down, assuming the spinner-style layout
            // where the number pickers are LinearLayout children.
            LinearLayout group = (LinearLayout) picker.getChildAt(0);
            group = (LinearLayout) group.getChildAt(0);
            for (int i = 0; i < group.getChildCount(); i++) {
                if (group.getChildAt(i) instanceof NumberPicker) {
                    NumberPicker picker1 = (NumberPicker) group.getChildAt(i);
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) picker1.getLayoutParams();
                    // Zero width with weight 1 makes each column take an equal share of the row.
                    layoutParams.width = 0;
                    layoutParams.weight = 1;
                    layoutParams.leftMargin = layoutParams.rightMargin = 0;
                    picker1.setLayoutParams(layoutParams);
                    NewFdLayout.modifierNumberPicker(picker1, ContextCompat.getColor(this, R.color.c_CCCCCC), getResources().getDimensionPixelOffset(R.dimen.dp0_5));
                }
            }
        }
    }

    @Override
    public void response_success(int requestcode, byte[] s) {
        // Every response is decoded from raw bytes and routed by the request code given when it
        // was sent.
        String response = new String(s);
        LogUtil.log(requestcode, response);
        switch (requestcode) {
            case 0:
                // The discount flag is true only when meta.discount reads exactly "true".
                isDiscount = JsonUtils.getJsonValue(response, "meta", "discount").equals("true") ? true : false;
                feeTypes = fromGson(response, FeeType.class, "data");
                LogUtil.log(feeTypes);
                break;
            case 1:
                ImageUrl imageUrl = fromGson(response, ImageUrl.class);
                imgs.add(imageUrl);
                // Each upload adds one entry; when the counts match, every photo has an id and the
                // form is posted with pictures.
                if (imgs.size() == ids.size()) {
                    doHttpInfo(true);
                }
                break;
            case 2:
                show("同住人添加完成");
                // Closing after success leaves nothing to reset on this screen.
                this.finish();
                break;
        }

    }

    @Override
    public void response_error(int requestCode, String msg) {
        // Shows the server's msg field; if the body cannot be parsed, nothing is shown.
        try {
            show(JsonUtils.getJsonValue(msg, "msg"));
        } catch (Exception e) {

        }
    }

    @Override
    public void response_no_success(int type, int statuCode, String msg) {
        // The base class handles the status first; this only adds the msg text when it can be
        // read.
        super.response_no_success(type, statuCode, msg);
        try {
            show(JsonUtils.getJsonValue(msg, "msg"));
        } catch (Exception e) {

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.printIntent(data);
        switch (requestCode) {
            case 17:
                // A cancelled pick leaves the name and phone fields as they were.
                if (resultCode != Activity.RESULT_OK) {
                    return;
                }
                if (data.getData() == null) {
                    show("读取联系人失败");
                    return;
                }
                Uri reData = data.getData();
                // Column order matters: index 0 is the number and index 1 is the display name, as
                // read in the loop below.
                String[] contacts = new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME};
                Cursor phone = getContentResolver().query(reData, contacts, null, null, null, null);
                if (phone == null) {
                    LogUtil.log("cursor  null");
                }
                if (phone == null) {
                    return;
                }
                // An empty result is reported as a permission problem.
                if (phone.getCount() == 0) {
                    show("读取联系人的功能需要权限");
                    phone.close();
                    return;
                }
                // Moves before the first row so the loop visits each row; with several rows the
                // last one fills the fields.
                phone.moveToPosition(-1);
                while (phone.moveToNext()) {
                    // 取得联系人名字  
                    edit_custom_name.setText(phone.getString(1));
                    // Keeps the cursor at the end of the name only if that field has focus.
                    if (getCurrentFocus() == edit_custom_name) {
                        edit_custom_name.setSelection(edit_custom_name.length());
                    }

                    // 取得电话号码  
                    String phoneNumber = phone.getString(0);
                    // Spaces are stripped so the number is sent without formatting gaps.
                    phoneNumber = MyTextHelper.deleteSpace(phoneNumber);
                    edit_custom_phone.setText(phoneNumber);
                }
                phone.close();
                break;
            default:
                // Any code other than 17 is handed to the photo strip, which handles its own image
                // picking results.
                pic_ids.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only code 17 with a first grant opens the picker; a denial, an empty result, or any
        // other request code shows the permission message.
        if (requestCode == 17 && grantResults.length != 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_PICK).setData(ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
            startActivityForResult(intent, 17);
        } else {
            show("读取联系人的功能需要权限");
        }
    }
}
