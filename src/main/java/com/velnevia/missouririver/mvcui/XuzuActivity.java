/*
 * Runs the renewal form for an existing tenant or owner contract as a three-page wizard: basic
 * info, lease terms, then incidental fees. initTitleBar reads the original contract, its picture
 * lists, the contract id and the tenant/owner flag from the intent. The page inflate callbacks
 * fill their views from those values, so they must already be set when the pages inflate. The
 * right title button checks the current page and moves forward. On the last page it uploads any
 * new local pictures (requests 1 and 2), counts the replies, and then posts the renewal form
 * (request 3). Picture editing, pay-method choice and fee screens return through onActivityResult
 * under 1911, 2305 and any other code.
 */
package com.velnevia.missouririver.mvcui;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.IdRes;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.velnevia.missouririver.R;
import com.velnevia.missouririver.application.MyApp;
import com.velnevia.missouririver.myui.beanapp3.HetongDetail;
import com.velnevia.missouririver.model.MapModel;
import com.velnevia.missouririver.mvcui.baseui.HanBaseActivity;
import com.velnevia.missouririver.mvcwidget.FenduanLinearlayout;
import com.velnevia.missouririver.mvcwidget.HetongLinearLayout;
import com.velnevia.missouririver.mvcwidget.HetongViewPager;
import com.velnevia.missouririver.mvcwidget.IndicatorView;
import com.velnevia.missouririver.ui.activity.BaseActivity;
import com.velnevia.missouririver.ui.activity.PayMethodActivity1;
import com.velnevia.missouririver.utils.DataMapUtil;
import com.velnevia.missouririver.utils.DialogUtil;
import com.velnevia.missouririver.utils.LogUtil;
import com.velnevia.missouririver.widget.FenduanHetongContainer;
import com.velnevia.missouririver.widget.ImageHorizontalScrollView;
import com.velnevia.missouririver.widget.ImageHorizontalScrollView.Picture;
import com.velnevia.missouririver.widget.ZafeiViewGroup;
import com.velnevia.missouririver.window.HintDialog;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 请求的回调是:
 * 1上传身份证
 * 2上传合同
 * 3请求修改合同
 */
public class XuzuActivity extends HanBaseActivity {
    /**
     * Right-hand title text restored whenever the wizard lands on page 0 or 1; page 2 shows "完成"
     * instead.
     */
    public static final String RIGHT_TEXT = "下一步";
    /**
     * Extra key for the tenant/owner flag passed to PayMethodActivity1; initTitleBar reads the
     * same "type" string back into iszuke.
     */
    public static final String key_isZuke = "type";
    /**
     * uploadHetong posts to this path for owner contracts and to the room path below for tenant
     * contracts.
     */
    public static final String URL_CONTRACT_HOUSE_RELET = "api/v1/housecontractrenews";
    public static final String URL_CONTRACT_ROOM_RELET = "api/v1/roomcontractrenews";
    /**
     * Shows picture counts as "证件(n/3)  合同(m/5)" at first, then the text PictureActivity returns.
     */
    TextView pictureMessage;
    /**
     * Built on the first tap on the ID-type row and shown again on later taps, so the list is
     * inflated only once.
     */
    android.support.v7.app.AlertDialog idDialog;
    /**
     * All bound in findViewA/findViewB; name, phone, card number and deposit are disabled, so they
     * stay copies of the original contract.
     */
    EditText tel, yajin, comments, cardNum, userName, zujin;
    TextView jiaozuTime;
    TextView jiaozumode;
    TextView idtype;
    HetongViewPager viewPager;
    IndicatorView indicatorView;
    TextView room, count;
    /**
     * The three wizard pages in order; a page's index here is the ViewPager item number that
     * finishActivity, onKeyUp and onRightClick switch on.
     */
    List<HetongLinearLayout> layouts = new ArrayList<>();
    LinearLayout zujinlayout;

    /**
     * hetong1 holds the single start/end period and hetong2 the segmented periods; radioGroup
     * decides which one canGoforward and uploadHetong read.
     */
    FenduanLinearlayout hetong1;
    FenduanHetongContainer hetong2;

    RadioGroup radioGroup;
    //关联的Id
    int id;
    // 传递过来的合同对象,修改时需要更多的数据
    HetongDetail detail;
    /**
     * Incidental-fee editor on page 2; its values are merged into the renewal form and it handles
     * the activity results not claimed here.
     */
    ZafeiViewGroup zafeiViewGroup;

    //true为租客合同,false是业主合同
    boolean iszuke;
    TextView tvApartmentName;
    CheckBox cb_is_sign;
    ImageView select_bank;

    /**
     * Bound only for central owner contracts and left null otherwise, so every use sits behind the
     * same !iszuke && isCentral() check.
     */
    EditText etBankcard, etBankBelong, etBank2, etItemCode;

    //证件图片
    ArrayList<ImageHorizontalScrollView.Picture> ids;
    //合同图片
    ArrayList<ImageHorizontalScrollView.Picture> hetongs;

    /**
     * Lets the user pick a bank name from R.array.bank_type and writes it into etBankBelong with
     * the cursor placed after the last character.
     */
    View.OnClickListener bank_lis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            DialogUtil.showSingleList(v.getContext(), "请选择所属银行", Arrays.asList(getResources().getStringArray(R.array.bank_type)),
                    new DialogUtil.DialogItemClickListener<String>() {
                        @Override
                        public String getContent(String s) {
                            return s;
                        }

                        @Override
                        public void onItemClick(String s, int position) {
                            etBankBelong.setText(s);
                            etBankBelong.setSelection(s.length());
                        }
                    });
        }
    };

    View.OnClickListener warn_linster = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            sign_warn.dismiss();
        }
    };
    /**
     * Created lazily by cbListener on the first failed check and reused after that.
     */
    android.support.v7.app.AlertDialog sign_warn;
    /**
     * 在线签约的处理
     */
    CompoundButton.OnCheckedChangeListener cbListener=new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

            // When neither the company nor the personal auth status is 2, the toggle is reverted
            // at once and the warning is shown. The programmatic setChecked(true) in findViewA
            // goes through this same check.
            if (MyApp.sUser.getCompany_idauth()!=2&&MyApp.sUser.getPerson_idauth()!=2){
                cb_is_sign.setChecked(!isChecked);
                if (sign_warn==null){
                    sign_warn= HintDialog.creatDialog(R.layout.dialog_alert_4,XuzuActivity.this,"","在线签约，需要先通过实名认证",warn_linster);
                }
                if (!sign_warn.isShowing()){
                    sign_warn.show();
                }
                return;
            }
            // The background drawable follows the checked state because the checkbox is drawn as a
            // switch.
            if (isChecked){

                cb_is_sign.setBackground(getResources().getDrawable(R.drawable.switch_button_checked));
            }else {

                cb_is_sign.setBackground(getResources().getDrawable(R.drawable.switch_button_normal));
            }

        }
    };

    TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) { }

        @Override
        public void afterTextChanged(Editable s) {
            // Shows the current remark length against 50; for example, 12 characters gives
            // "12/50".
            XuzuActivity.this.count.setText(s.length() + "/50");
        }
    };
    View.OnClickListener pictureClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.picture_message: {
                    // Merges pictures already on the server with pending local ones so
                    // PictureActivity sees the full set. The result under 1911 splits them apart
                    // again.
                    ArrayList<ImageHorizontalScrollView.Picture> uploadIds = new ArrayList<>(ids);
                    uploadIds.addAll(XuzuActivity.this.uploadIds);
                    ArrayList<ImageHorizontalScrollView.Picture> uploadHetongs = new ArrayList<>(hetongs);
                    uploadHetongs.addAll(XuzuActivity.this.uploadHetongs);
                    LogUtil.log(uploadIds);
                    LogUtil.log(uploadHetongs);
                    Intent intent = new Intent(v.getContext(), PictureActivity.class).putParcelableArrayListExtra("upload_idcard_picture", uploadIds)
                            .putParcelableArrayListExtra("upload_contract_picture", uploadHetongs)
                            .putExtra("title", PictureActivity.TITLE)
                            .putExtra("right_text", PictureActivity.RIGHTTEXT);
                    startActivityForResult(intent, 1911);
                }
                break;
                case R.id.tvIdcardType: {
                    // The first tap builds the dialog, and the choice writes the label straight
                    // into idtype; later taps reuse the dialog.
                    if (idDialog == null) {
                        idDialog = DialogUtil.showSingleList(XuzuActivity.this,
                                "证件类型",
                                Arrays.asList(getResources().getStringArray(R.array.idcard_type)), new DialogUtil.DialogItemClickListener<String>() {
                                    @Override
                                    public String getContent(String s) {
                                        return s;
                                    }

                                    @Override
                                    public void onItemClick(String s, int position) {
                                        idtype.setText(s);
                                    }
                                });
                    } else {
                        idDialog.show();
                    }
                }
                break;
            }
        }

    };


    @Override
    public void message(Message msg) {

    }

    @Override
    public void initView() {
        indicatorView = (IndicatorView) findViewById(R.id.indicator);
        indicatorView.setText("基本信息", "租赁信息", "杂费信息");
        viewPager = (HetongViewPager) findViewById(R.id.viewpager);
        viewPager.addOnPageChangeListener(indicatorView);
        // Page 0 has only read-only or optional fields, so it never blocks moving forward.
        HetongLinearLayout linearLayout1 = new HetongLinearLayout(this) {
            @Override
            public void onViewInflate() {
                findViewA(this);
            }

            @Override
            public void editMode() {

            }

            @Override
            public void saveMode() {

            }

            @Override
            public boolean canGoback() {
                return false;
            }

            @Override
            public boolean canGoforward() {
                return true;
            }
        };
        linearLayout1.setLayoutId(R.layout.inflate_activity_app3hetong1);
        HetongLinearLayout linearLayout2 = new HetongLinearLayout(this) {
            @Override
            public void onViewInflate() {
                findViewB(this);
            }

            @Override
            public void editMode() {

            }

            @Override
            public void saveMode() {

            }

            @Override
            public boolean canGoback() {
                return false;
            }

            @Override
            public boolean canGoforward() {
                // Page 1 checks only the active contract form. A segmented contract defers to
                // hetong2; a normal one needs hetong1's dates and a filled rent field.
                if (radioGroup.getCheckedRadioButtonId() == R.id.fenduan_hetong) {
                    if (!hetong2.canGoforward()) return false;
                } else {
                    if (!hetong1.canGoforward()) {
                        return false;
                    }
                    if (!checkFilled(zujin)) return false;

                }
                return true;
            }
        };
        linearLayout2.setLayoutId(R.layout.inflate_activity_app3hetong2);
        HetongLinearLayout linearLayout3 = new HetongLinearLayout(this) {
            @Override
            public void onViewInflate() {
                findViewC(this);
            }

            @Override
            public void editMode() {

            }

            @Override
            public void saveMode() {

            }

            @Override
            public boolean canGoback() {
                return false;
            }

            @Override
            public boolean canGoforward() {
                return true;

            }
        };
        linearLayout3.setLayoutId(R.layout.inflate_activity_app3hetong3);
        layouts.add(linearLayout1);
        layouts.add(linearLayout2);
        layouts.add(linearLayout3);
        // The adapter receives the pages in list order, which fixes the page indexes used
        // elsewhere.
        viewPager.setHetongAdapter(new HetongViewPager.HetongAdapter<>(layouts));
    }

    /**
     * Fills page 0 from the original contract. Labels and fields switch on iszuke (tenant or
     * owner) and on isCentral(). It also reads ids and hetongs, so initTitleBar must have run
     * first.
     */
    void findViewA(HetongLinearLayout layout) {
        //-----------------身份信息修改----------------//
        TextView xinxi = ((TextView) layout.findViewById(R.id.xinxi));
        //房源或者房间
        xinxi.setText(iszuke ? "房间信息" : "房源信息");
        tvApartmentName = (TextView) layout.findViewById(R.id.tvApartmentName);
        //取消右侧图标
        tvApartmentName.setCompoundDrawables(null, null, null, null);
        LinearLayout floorLayout = (LinearLayout) layout.findViewById(R.id.floorLayout);
        // The floor row appears only for central tenant contracts and shows the stored floor
        // number followed by "楼".
        if (isCentral() && iszuke) {
            floorLayout.setVisibility(View.VISIBLE);
            TextView tv = (TextView) layout.findViewById(R.id.floorName);
            tv.setCompoundDrawables(null, null, null, null);
            tv.setText(detail.floor_num + "楼");
        }
        LinearLayout room_layout = (LinearLayout) layout.findViewById(R.id.room_layout);
        // A non-central owner contract has no room, so the row is hidden, and the else branch
        // below leaves its text empty.
        if (!iszuke && !isCentral())
            room_layout.setVisibility(View.GONE);

        TextView h2 = (TextView) layout.findViewById(R.id.h2);
        h2.setText(iszuke ? "房间名称*" : "托管房源");
        if (iszuke)
            BaseActivity.setRed(layout, R.id.h2);
        room = (TextView) layout.findViewById(R.id.etHouseName);
        room.setCompoundDrawables(null, null, null, null);
        room.setEnabled(false);
        //集中式显示公寓名称,否则显示地址
        if (isCentral()) {
            tvApartmentName.setText(detail.apartment_name);
            if (iszuke) {
                room.setText(detail.room_name);
            } else {
                // A central owner contract shows the room comments in the room field instead of a
                // room name.
                room.setText(detail.room_comments);
            }
        } else {
            tvApartmentName.setText(detail.address);
            if (iszuke) {
                room.setText(detail.room_name);
            }
        }
        TextView xinxi1 = (TextView) layout.findViewById(R.id.xinxi1);
        xinxi1.setText(iszuke ? "租客信息" : "业主信息");
        //姓名
        TextView tvUserName = (TextView) layout.findViewById(R.id.tvUserName);
        tvUserName.setText((iszuke ? "租客姓名" : "业主姓名") + "*");
        BaseActivity.setRed(layout, R.id.tvUserName);
        userName = (EditText) layout.findViewById(R.id.etName);
        String name = iszuke ? detail.customer_name : detail.owner_name;
        userName.setText(name);
        userName.setEnabled(false);

        //电话
        tel = (EditText) layout.findViewById(R.id.etTel);
        String phone = iszuke ? detail.customer_phone : detail.owner_phone;
        tel.setText(phone);
        tel.setEnabled(false);
        //证件类型
        idtype = (TextView) layout.findViewById(R.id.tvIdcardType);
        String id_type = iszuke ? detail.customer_id_type : detail.owner_id_type;
        // The stored ID-type code is turned into its display label before it is shown.
        String idcardType = DataMapUtil.idcardTypeMap(id_type);
        idtype.setText(idcardType);
        idtype.setCompoundDrawables(null, null, null, null);
        //证件号码
        cardNum = (EditText) layout.findViewById(R.id.etIdCard);
        String idnumber = iszuke ? detail.customer_id_number : detail.owner_id_number;
        cardNum.setText(idnumber);
        cardNum.setEnabled(false);
        //图片
        pictureMessage = (TextView) layout.findViewById(R.id.picture_message);
        pictureMessage.setOnClickListener(pictureClickListener);
        // For example, two ID pictures and one contract picture display "证件(2/3)  合同(1/5)".
        pictureMessage.setText("证件(" + ids.size() + "/3)  合同(" + hetongs.size() + "/5)");
        comments = (EditText) layout.findViewById(R.id.etRemarks);
        // count must be assigned before comments.setText below, because that setText fires the
        // watcher, which writes into count.
        comments.addTextChangedListener(watcher);
        count = (TextView) layout.findViewById(R.id.count);
        comments.setText(detail.comments);
        cb_is_sign = (CheckBox) layout.findViewById(R.id.cb_is_sign);
        cb_is_sign.setOnCheckedChangeListener(cbListener);
        // The online-sign row is shown only for tenant contracts opened with isOnlineSign.
        // Checking the box here runs cbListener, so an unverified user sees it reverted and gets
        // the warning.
        if (iszuke && getIntent().getBooleanExtra("isOnlineSign", false)) {
            ((LinearLayout) cb_is_sign.getParent().getParent()).setVisibility(View.VISIBLE);
            cb_is_sign.setChecked(true);
        }

        // Bank rows are shown only for central owner contracts. Empty stored values become "" so
        // the fields start blank.
        if (!iszuke && isCentral()) {
            layout.findViewById(R.id.llBankcard).setVisibility(View.VISIBLE);
            layout.findViewById(R.id.llBankBelong).setVisibility(View.VISIBLE);
            layout.findViewById(R.id.llBank2).setVisibility(View.VISIBLE);
            layout.findViewById(R.id.llItemCode).setVisibility(View.VISIBLE);

            etBankcard = (EditText) layout.findViewById(R.id.etBankCard);
            etBankBelong = (EditText) layout.findViewById(R.id.etBankBelong);
            etBank2 = (EditText) layout.findViewById(R.id.etBank2);
            etItemCode = (EditText) layout.findViewById(R.id.etItemCode);
            select_bank = (ImageView) layout.findViewById(R.id.select_bank);
            select_bank.setOnClickListener(bank_lis);
            etBankcard.setText(TextUtils.isEmpty(detail.bank_card_id) ? "" : detail.bank_card_id);
            etBankBelong.setText(TextUtils.isEmpty(detail.bank) ? "" : detail.bank);
            etBank2.setText(TextUtils.isEmpty(detail.bank_area) ? "" : detail.bank_area);
            etItemCode.setText(TextUtils.isEmpty(detail.to_bank_card_id) ? "" : detail.to_bank_card_id);
        }


    }

    /**
     * A contract counts as segmented only with at least two segments; a single-segment list is
     * treated like a normal contract.
     */
    private boolean isFenduan() {

        return detail.segment_info_list != null && detail.segment_info_list.size() >= 2;
    }

    /**
     * Binds page 1 and sets the renewal start date. The date is the original end_time, or the last
     * segment's end_time when the contract is segmented.
     */
    void findViewB(HetongLinearLayout layout) {
        //合同类型
        radioGroup = (RadioGroup) layout.findViewById(R.id.tab_layout);
        radioGroup.setOnCheckedChangeListener(contractTypeListener);
        hetong1 = (FenduanLinearlayout) layout.findViewById(R.id.hetong1);
        hetong1.setType(1);
        hetong2 = (FenduanHetongContainer) layout.findViewById(R.id.hetong2);
        zujinlayout = (LinearLayout) layout.findViewById(R.id.zujinlayout2);
        //租金
        zujin = (EditText) layout.findViewById(R.id.etRent);
        //续租开始时间为原合同(或最后一段)的结束时间
        String startTime;
        if (isFenduan()) {
            startTime = detail.segment_info_list.get(detail.segment_info_list.size() - 1).end_time;
        } else {
            startTime = detail.end_time;
        }
        hetong1.setStartTime(startTime);
        // Only the first FenduanLinearlayout child of hetong2 gets the start date, so only the
        // first segment starts at the old contract's end.
        for (int i = 0; i < hetong2.getChildCount(); i++) {
            if (hetong2.getChildAt(i) instanceof FenduanLinearlayout) {
                ((FenduanLinearlayout) hetong2.getChildAt(i)).setStartTime(startTime);
                break;
            }
        }
        //押金
        yajin = (EditText) layout.findViewById(R.id.etDeposit);
        yajin.setEnabled(false);
        // The deposit is copied from the original contract. It is disabled, and only a pay cycle
        // containing "押0" changes it.
        yajin.setText(String.valueOf(detail.deposit));
        jiaozumode = (TextView) layout.findViewById(R.id.tvAdvanceDay);
        // A "fixed" pay way shows the fixed day of the month; any other value shows the number of
        // days in advance.
        boolean is_fixed = "fixed".equals(detail.rent_pay_way);
        if (is_fixed) {
            jiaozumode.setText("按固定日期收租,每月" + detail.fixed_pay_date + "号");
        } else {
            jiaozumode.setText("按账单开始时间提前收租/" + detail.advanced_days + "天");
        }
        jiaozumode.setOnClickListener(payClickListener);
        //交租方式
        jiaozuTime = (TextView) layout.findViewById(R.id.tvPayMode);
        jiaozuTime.setOnClickListener(payClickListener);
        // pay_method_f is turned into a string and mapped to its display label.
        jiaozuTime.setText(DataMapUtil.payCycleMap(String.valueOf(detail.pay_method_f)));
        tvIgnoreDate = (TextView) layout.findViewById(R.id.tvIgnoreDate);
        tvIgnoreDate.setOnClickListener(payClickListener);

    }

    /**
     * Gives the fee editor the contract's room id as a string.
     */
    void findViewC(HetongLinearLayout layout) {
        //杂费管理
        zafeiViewGroup = (ZafeiViewGroup) layout.findViewById(R.id.llIncidental);
        zafeiViewGroup.setRoomId(String.valueOf(detail.room));

    }

    /**
     * The monthly rent row is shown only with the normal contract, matching uploadHetong, which
     * reads zujin only in that case.
     */
    RadioGroup.OnCheckedChangeListener contractTypeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
            switch (checkedId) {
                case R.id.fenduan_hetong:
                    hetong1.setVisibility(View.GONE);
                    hetong2.setVisibility(View.VISIBLE);
                    zujinlayout.setVisibility(View.GONE);
                    break;
                case R.id.normal_hetong:
                    hetong2.setVisibility(View.GONE);
                    hetong1.setVisibility(View.VISIBLE);
                    zujinlayout.setVisibility(View.VISIBLE);
                    break;
            }
        }
    };

    TextView tvIgnoreDate;
    /**
     * Shared with the date picker: parsing the start date and the date the user picks both
     * overwrite it.
     */
    Calendar calendar = Calendar.getInstance();
    /**
     * Used both to parse hetong1's start date and to format the chosen free-rent date, so both are
     * "yyyy-MM-dd".
     */
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
    View.OnClickListener payClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tvAdvanceDay: {
                    LogUtil.log("获取租金支付模式");
                    Context context = v.getContext();
                    // The chosen pay method returns under 2305 and is handled in onActivityResult.
                    Intent intent = new Intent(context, PayMethodActivity1.class).putExtra(key_isZuke, iszuke);
                    startActivityForResult(intent, 2305);
                }
                break;
                case R.id.tvPayMode: {
                    String[] payCycles = getResources().getStringArray(R.array.pay_cycle);
                    DialogUtil.showSingleList(XuzuActivity.this,
                            getString(R.string.title_rent_pay_mode),
                            Arrays.asList(payCycles),
                            new DialogUtil.DialogItemClickListener<String>() {
                                @Override
                                public String getContent(String s) {
                                    return s;
                                }

                                @Override
                                public void onItemClick(String s, int position) {
                                    jiaozuTime.setText(s);
                                    // Choosing a cycle whose label contains "押0" sets the deposit
                                    // text to "0", even though the field is disabled for typing.
                                    if (s.contains("押0")) {
                                        yajin.setText("0");
                                    }
                                }
                            });
                }
                break;
                //免租期
                case R.id.tvIgnoreDate:
                    // The picker opens on hetong1's start date. If that text does not parse, for
                    // example when it is empty, the exception is only logged and no dialog opens.
                    try {
                        Date date = format.parse(hetong1.tvstartDate.getText().toString());
                        calendar.setTime(date);
                        DatePickerDialog.OnDateSetListener onDateSetListener = new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                                // Calendar and DatePicker both count months from zero, so
                                // monthOfYear is passed through unchanged.
                                calendar.set(year, monthOfYear, dayOfMonth);
                                tvIgnoreDate.setText(format.format(calendar.getTime()));
                            }
                        };
                        int year = calendar.get(Calendar.YEAR);
                        int month = calendar.get(Calendar.MONTH);
                        int day = calendar.get(Calendar.DAY_OF_MONTH);
                        new DatePickerDialog(XuzuActivity.this, onDateSetListener, year, month, day).show();
                    } catch (Exception e) {
                        LogUtil.log(e.getMessage());
                    }
                    break;
            }
        }
    };

    /**
     * Request codes: 1 is an ID picture upload, 2 a contract picture upload, and 3 the renewal
     * post.
     */
    @Override
    public void response_success(int requestCode, byte[] result) {
        // The reply bytes are decoded with the platform default charset.
        String record = new String(result);
        switch (requestCode) {
            case 1:
            case 2: {
                ImageUrl obj = fromGson(record, ImageUrl.class);
                // An unparseable upload reply is dropped and does not count toward the total
                // checked below.
                if (obj == null) return;
                if (requestCode == 1)//证件
                    uploadIds1.add(new ImageHorizontalScrollView.Picture(obj.id, obj.url));
                if (requestCode == 2)//合同
                    uploadHetongs1.add(new ImageHorizontalScrollView.Picture(obj.id, obj.url));
                LogUtil.log(obj);
                // The renewal is posted only once every pending picture has a reply. For example,
                // with two pending IDs and one contract picture, the third successful reply calls
                // uploadHetong. Failed uploads reach response_error, which only logs, so they
                // leave the count short.
                if (uploadIds1.size() + uploadHetongs1.size() == uploadIds.size() + uploadHetongs.size()) {
                    uploadHetong();
                }
            }
            break;
            case 3: {
                // A non-empty error message from the server is shown and the activity stays open.
                // Otherwise the renewal counts as done and the activity closes.
                String msg = getErrorMessage(record);
                if (!TextUtils.isEmpty(msg)) {
                    show(msg);
                    return;
                }
                LogUtil.log("修改合同", record);
                show("续租成功");
                finish();
            }
            break;
        }
    }

    @Override
    public void response_error(int requestCode, String record) {
        LogUtil.log(requestCode, record);
    }

    @Override
    public void initListener() {

    }

    /**
     * The title-bar back button steps back one page; only page 0 falls through to the default and
     * closes the activity.
     */
    @Override
    public void finishActivity(View view) {
        switch (viewPager.getCurrentItem()) {
            default:
                super.finishActivity(view);
                break;
            case 2:
                setRightText(RIGHT_TEXT);
                viewPager.setCurrentItem(1);
                break;
            case 1:
                setRightText(RIGHT_TEXT);
                viewPager.setCurrentItem(0);
                break;
        }
    }

    // 返回键时先回到上一页
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Any released key on page 1 or 2 steps back one page and is consumed. On page 0 the
        // default handling runs.
        switch (viewPager.getCurrentItem()) {
            case 2:
                setRightText(RIGHT_TEXT);
                viewPager.setCurrentItem(1);
                return true;
            case 1:
                setRightText(RIGHT_TEXT);
                viewPager.setCurrentItem(0);
                return true;
            default:
                return super.onKeyUp(keyCode, event);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only OK results that carry extras are handled; canceled or empty results change nothing.
        if (resultCode == RESULT_OK && data != null && data.getExtras() != null) {
            Bundle bundle = data.getExtras();
            switch (requestCode) {
                case 2305: {//支付方式
                    // The display text comes from "show". The map_model map is kept and merged
                    // last into the renewal form.
                    jiaozumode.setText(String.valueOf(bundle.get("show")));
                    MapModel mapModel = (MapModel) bundle.getSerializable("map_model");
                    if (mapModel != null)
                        mPayMethodMap = mapModel.getMap();
                    LogUtil.log("支付方式付房租", jiaozumode.getText(), mPayMethodMap);
                }
                break;
                case 1911: {
                    // The returned lists replace ids and hetongs. Entries with id -1 are local
                    // pictures not yet uploaded. They move into the pending lists and are removed
                    // from ids and hetongs, so ids and hetongs keep only pictures already on the
                    // server.
                    ids = bundle.getParcelableArrayList("upload_idcard_picture");
                    hetongs = bundle.getParcelableArrayList("upload_contract_picture");
                    String message = bundle.getString("picture_message");
                    pictureMessage.setText(message);
                    LogUtil.log(ids, hetongs);
                    uploadIds.clear();
                    uploadHetongs.clear();

                    for (ImageHorizontalScrollView.Picture picture : ids) {
                        if (picture.getId() == -1) uploadIds.add(picture);
                    }
                    ids.removeAll(uploadIds);
                    for (ImageHorizontalScrollView.Picture picture : hetongs) {
                        if (picture.getId() == -1) uploadHetongs.add(picture);
                    }
                    hetongs.removeAll(uploadHetongs);
                }
                break;
                // Any other request code belongs to the fee editor.
                default: {
                    // 杂费处理
                    zafeiViewGroup.onActivityResult(requestCode, resultCode, data);
                }
                break;
            }
        }
    }

    @Override
    public void onRightClick(TextView textView) {
        super.onRightClick(textView);
        // The current page's canGoforward decides whether the button does anything at all.
        if (!viewPager.canGoforward()) return;
        switch (viewPager.getCurrentItem()) {
            case 0:
                setRightText(RIGHT_TEXT);
                viewPager.setCurrentItem(1);
                break;
            case 1:
                setRightText("完成");
                viewPager.setCurrentItem(2);
                break;
            case 2: {
                // The uploaded-picture lists are cleared so a repeated submit counts its replies
                // from zero again.
                clearAllRequest();
                uploadIds1.clear();
                uploadHetongs1.clear();
                // With nothing pending, the form is posted at once; otherwise each local file is
                // uploaded and response_success posts the form after the last reply.
                if (uploadIds.isEmpty() && uploadHetongs.isEmpty()) {
                    uploadHetong();
                } else {
                    for (ImageHorizontalScrollView.Picture picture : uploadIds) {
                        // picture.getUrl() is a local file path here. Each file is sent as
                        // "Filedata" under request code 1 for ID pictures and 2 for contract
                        // pictures.
                        postFile(1, null, null, "api/picture/image_upload", true, new PostFormBuilder.FileInput("Filedata", "commonName", new File(picture.getUrl())));
                    }
                    for (ImageHorizontalScrollView.Picture picture : uploadHetongs) {
                        postFile(2, null, null, "api/picture/image_upload", true, new PostFormBuilder.FileInput("Filedata", "commonName", new File(picture.getUrl())));
                    }
                }
            }
            break;
            default:
                break;
        }
    }

    //待上传的身份图片
    List<Picture> uploadIds = new ArrayList<>();
    //待上传的合同图片
    List<Picture> uploadHetongs = new ArrayList<>();
    //上传后的身份图片
    List<Picture> uploadIds1 = new ArrayList<>();
    //上传后的合同图片
    List<Picture> uploadHetongs1 = new ArrayList<>();

    /**
     * 收租方式
     */
    Map<String, String> mPayMethodMap = new HashMap<>();

    /**
     * Builds and posts the renewal form. Picture ids join server-held and freshly uploaded entries
     * as comma-separated lists with a trailing comma; for example, ids 5 and 9 give "5,9,".
     */
    void uploadHetong() {
        Map<String, String> values = new LinkedHashMap<>();
        List<Picture> allids = new ArrayList<>();
        allids.addAll(ids);
        allids.addAll(uploadIds1);
        List<Picture> allContract = new ArrayList<>();
        allContract.addAll(hetongs);
        allContract.addAll(uploadHetongs1);
        StringBuilder uidBuilder = new StringBuilder();
        StringBuilder hetongBuilder = new StringBuilder();
        for (Picture picture : allids) {
            uidBuilder.append(picture.getId());
            uidBuilder.append(",");
        }
        for (Picture picture : allContract) {
            hetongBuilder.append(picture.getId());
            hetongBuilder.append(",");
        }
        // The contract type is sent as 2 for a tenant contract and 1 for an owner contract.
        values.put("contract_type", String.valueOf(iszuke ? 2 : 1));
        values.put("contract_id", String.valueOf(id));
        values.put(iszuke ? "customer_id_pictures" : "owner_id_pictures", uidBuilder.toString());
        values.put("pictures", hetongBuilder.toString());
        values.put("comments", comments.getText().toString());
        values.put("signed", cb_is_sign.isChecked() ? "1" : "0");
        if (!iszuke && isCentral()) {
            values.put("bank_card_id", etBankcard.getText().toString());
            values.put("bank", etBankBelong.getText().toString());
            values.put("bank_area", etBank2.getText().toString());
            values.put("to_bank_card_id", etItemCode.getText().toString());
        }
        // A segmented contract contributes hetong2's section map. A normal one sends hetong1's
        // start and end (list items 0 and 1) plus the monthly rent.
        if (radioGroup.getCheckedRadioButtonId() == R.id.fenduan_hetong) {
            values.putAll(hetong2.getSectionContract());
        } else {
            List<String> list = hetong1.getvalue();
            values.put("start_time", list.get(0));
            values.put("end_time", list.get(1));
            values.put("month_rental", zujin.getText().toString());
        }
        // ignore_time is sent only after a free-rent date has been picked.
        if (!TextUtils.isEmpty(tvIgnoreDate.getText()))
            values.put("ignore_time", tvIgnoreDate.getText().toString());
        // 如果含有杂费,补充它,没有不影响
        values.putAll(zafeiViewGroup.getZafeiValues(false));
        // The pay-method map is merged last, so its values replace any earlier entries with the
        // same key.
        values.putAll(mPayMethodMap);
        LogUtil.log("修改后的", values);
        // 合同有修改，请求修改
        post(3, null, values, iszuke ? URL_CONTRACT_ROOM_RELET : URL_CONTRACT_HOUSE_RELET, true);
    }

    @Override
    public void dofirstRequest() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_xuzu_hetong;
    }

    @Override
    public void initData() {

    }

    /**
     * Reads the intent before the pages inflate. Missing picture lists become empty lists. The
     * flag uses the same "type" key as key_isZuke, and a missing "id" gives 0.
     */
    @Override
    public void initTitleBar() {
        super.initTitleBar();
        LogUtil.log(getIntent().getExtras());
        ids = getIntent().getExtras().getParcelableArrayList("upload_idcard_picture");
        hetongs = getIntent().getExtras().getParcelableArrayList("upload_contract_picture");
        if (ids == null) {
            ids = new ArrayList<>();
        }
        if (hetongs == null) {
            hetongs = new ArrayList<>();
        }
        TextView title = (TextView) findViewById(R.id.title);
        detail = getIntent().getParcelableExtra("obj");
        iszuke = getIntent().getBooleanExtra("type", false);
        id = getIntent().getIntExtra("id", 0);
        title.setText(iszuke ? "租客合同续租" : "业主合同续租");

    }

    /**
     * The ViewPager is the view returned as the overlay view.
     */
    @Override
    public ViewGroup getOverLayView() {
        return viewPager;
    }


}
