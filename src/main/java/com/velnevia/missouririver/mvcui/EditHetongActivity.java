/*
 * Edits one section of an existing tenant or owner contract and saves the whole contract back. The
 * section is chosen by a layout id in the launch intent: basic info, rent info, rent info with
 * rent-free segments, or incidental fees. The views are filled from a HetongDetail in the intent.
 * On save, the inflated layout validates its fields. For the basic-info section, any newly picked
 * local pictures are uploaded first. Then uploadHetong starts from every field of the original
 * detail, overrides the edited section's fields, and PUTs the map to the roomcontracts or
 * housecontracts endpoint for the contract id.
 */
package com.velnevia.missouririver.mvcui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jason.mylibrary.util.DatePickerUtil;
import com.jason.mylibrary.util.ValidateUtil;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.myui.beanapp3.HetongDetail;
import com.velnevia.missouririver.model.MapModel;
import com.velnevia.missouririver.mvcui.baseui.HanBaseActivity;
import com.velnevia.missouririver.mvcwidget.FenduanLinearlayout;
import com.velnevia.missouririver.mvcwidget.HetongLinearLayout;
import com.velnevia.missouririver.mvcwidget.MianzuqiHetongContainer;
import com.velnevia.missouririver.mvcwidget.MianzuqiLinearlayout;
import com.velnevia.missouririver.mvcwidget.ZafeiItem;
import com.velnevia.missouririver.ui.activity.BaseActivity;
import com.velnevia.missouririver.ui.activity.PayMethodActivity1;
import com.velnevia.missouririver.utils.DataMapUtil;
import com.velnevia.missouririver.utils.DialogUtil;
import com.velnevia.missouririver.utils.LogUtil;
import com.velnevia.missouririver.widget.FenduanHetongContainer;
import com.velnevia.missouririver.widget.ImageHorizontalScrollView;
import com.velnevia.missouririver.widget.ZafeiViewGroup;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 修改合同
 */
public class EditHetongActivity extends HanBaseActivity {
    /**
     * Intent extra key for the layout resource to edit; initTitleBar reads it into layoutid.
     */
    public static final String key_layout = "layoutid";
    /**
     * Intent extra key for the tenant flag. It is read into iszuke and passed on to
     * PayMethodActivity1 under the same key.
     */
    public static final String key_isZuke = "type";
    public static final String RIGHT_TEXT = "保存";
    EditText zujin, yajin, userName, cardNum,tel,etItemCode,etBankcard,etBankBelong,etBank2;
    TextView jiaozuTime, jiaozumode, idtype,pictureMessage,tvPayMode_mzq,tvAdvanceDay_mzq,tvIgnoreDate_mzq;
    TextView tv_jiru_mzq,tv_bujiru_mzq;
    FenduanLinearlayout hetong1;
    FenduanHetongContainer hetong2;
    MianzuqiHetongContainer mianzuqihetong3;
    ZafeiViewGroup zafeiViewGroup;
    HetongLinearLayout inflate;
    EditText comments, offline_no, etDeposit_mzq ;
    ImageView select_bank;
    /**
     * True for a tenant (customer_* fields and the roomcontracts endpoint), false for an owner
     * (owner_* fields and the housecontracts endpoint).
     */
    boolean iszuke;
    /**
     * Pictures that already have server ids. Pictures still marked with id -1 are moved out of
     * these lists into uploadIds and uploadHetongs when the picture screen returns.
     */
    ArrayList<ImageHorizontalScrollView.Picture> ids;
    ArrayList<ImageHorizontalScrollView.Picture> hetongs;
    int id;
    HetongDetail detail;
    int layoutid;
    android.support.v7.app.AlertDialog idDialog;
    android.support.v7.app.AlertDialog unbind_save;

    /**
     * A contract counts as segmented only with two or more segments; a null list or a single
     * segment uses the plain single-period views and fields.
     */
    private boolean isFenduan() {
        if (detail.segment_info_list != null && detail.segment_info_list.size() >= 2) {
            return true;
        }
        return false;
    }
    /**
     * Shared by the bank selector icon. The chosen bank name fills etBankBelong with the cursor
     * moved to its end; this field exists only when the owner bank rows were bound in findViewA.
     */
    View.OnClickListener bank_lis=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            DialogUtil.showSingleList(v.getContext(), "请选择所属银行", Arrays.asList(getResources().getStringArray(R.array.bank_type)), new DialogUtil.DialogItemClickListener<String>() {
                @Override
                public void onItemClick(String entity, int position) {
                    etBankBelong.setText(entity);
                    etBankBelong.setSelection(entity.length());
                }

                @Override
                public String getContent(String entity) {
                    return entity;
                }
            });
        }
    };
    /**
     * Binds the basic-info layout. It fills the name, phone, ID type, ID number, offline number
     * and remarks from the tenant or owner side of detail, chosen by iszuke. Only tenants can
     * change the ID type: owners get the drawable removed and no click listener.
     */
    void findViewA(HetongLinearLayout inflate) {
        ((TextView) inflate.findViewById(R.id.tvUserName)).setText((iszuke ? "租客姓名" : "业主姓名") + "*");
        BaseActivity.setRed(inflate, R.id.tvUserName);
        userName = ((EditText) inflate.findViewById(R.id.etName));
        userName.setText(iszuke ? detail.customer_name : detail.owner_name);
        userName.setSelection(userName.getText().toString().length());
        tel = ((EditText) inflate.findViewById(R.id.etTel));
        tel.setText(iszuke ? detail.customer_phone : detail.owner_phone);
        idtype = (TextView) inflate.findViewById(R.id.tvIdcardType);
        idtype.setText(DataMapUtil.idcardTypeMap(iszuke ? detail.customer_id_type : detail.owner_id_type));
        if(!iszuke){
            idtype.setCompoundDrawables(null, null, null, null);
        }
        if (iszuke) {
            idtype.setOnClickListener(pictureOrIdTypeClickListener);
        }
        cardNum = ((EditText) inflate.findViewById(R.id.etIdCard));
        cardNum.setText(iszuke ? detail.customer_id_number : detail.owner_id_number);
        offline_no = ((EditText) inflate.findViewById(R.id.offline_no));
        offline_no.setText(iszuke ? detail.offline_no : detail.offline_no);
        pictureMessage = (TextView) inflate.findViewById(R.id.picture_message);
        pictureMessage.setOnClickListener(pictureOrIdTypeClickListener);
        // Shows current picture counts against fixed limits of 5 ID and 50 contract pictures; with
        // 2 and 3 pictures the text reads 证件(2/5)  合同(3/50).
        pictureMessage.setText("证件" + "(" + ids.size() + "/" + 5 + ")" + "  合同" + "(" + hetongs.size() +
                "/" + 50 + ")");
        comments = (EditText) inflate.findViewById(R.id.etRemarks);
        comments.addTextChangedListener(watcher);
        // count must be assigned before comments.setText, because the watcher added just above
        // fires on that setText and writes into count.
        count = (TextView) inflate.findViewById(R.id.count);
        comments.setText(detail.comments);
        // The braceless outer if guards the whole block below, so the four bank rows are shown and
        // bound only for an owner when isCentral() is true. The same pair of conditions guards
        // sending them in uploadHetong.
        if(!iszuke)
        if(isCentral()) {
            inflate.findViewById(R.id.llBankcard).setVisibility(View.VISIBLE);
            inflate.findViewById(R.id.llBankBelong).setVisibility(View.VISIBLE);
            inflate.findViewById(R.id.llBank2).setVisibility(View.VISIBLE);
            inflate.findViewById(R.id.llItemCode).setVisibility(View.VISIBLE);
            etBankcard = (EditText) inflate.findViewById(R.id.etBankCard);
            etBankBelong = (EditText) inflate.findViewById(R.id.etBankBelong);
            etBank2 = (EditText) inflate.findViewById(R.id.etBank2);
            etItemCode = (EditText) inflate.findViewById(R.id.etItemCode);

            select_bank=(ImageView)inflate.findViewById(R.id.select_bank);
            select_bank.setOnClickListener(bank_lis);

            // Empty or null detail values become an empty string so the fields never show stale
            // text.
            etBankcard.setText(TextUtils.isEmpty(detail.bank_card_id)?"":detail.bank_card_id);
            etBankBelong.setText(TextUtils.isEmpty(detail.bank)?"":detail.bank);
            etBank2.setText(TextUtils.isEmpty(detail.bank_area)?"":detail.bank_area);
            etItemCode.setText(TextUtils.isEmpty(detail.to_bank_card_id)?"":detail.to_bank_card_id);
        }
    }
    /**
     * Keeps the remarks counter in step with the text length against a 300 cap. For example, 42
     * characters shows 42/300.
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
            EditHetongActivity.this.count.setText(s.length() + "/300");
        }
    };
    TextView count;
    /**
     * One listener for two views. The picture summary opens PictureActivity; the ID-type label
     * opens a single-choice list.
     */
    View.OnClickListener pictureOrIdTypeClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.picture_message:

                    // The picture screen gets both kept pictures and pending local ones, so a
                    // reopened screen still shows pictures that are not yet uploaded.
                    ArrayList<ImageHorizontalScrollView.Picture> tempIds = new ArrayList<>(ids);
                    tempIds.addAll(uploadIds);

                    ArrayList<ImageHorizontalScrollView.Picture> tempHetongs = new ArrayList<>(hetongs);
                    tempHetongs.addAll(uploadHetongs);

                    LogUtil.log(tempIds);
                    LogUtil.log(tempHetongs);

                    Intent i = new Intent(v.getContext(), PictureActivity.class).putParcelableArrayListExtra(
                            "upload_idcard_picture", tempIds)
                            .putParcelableArrayListExtra(
                                    "upload_contract_picture", tempHetongs)
                            .putExtra("title", PictureActivity.TITLE).putExtra("right_text", PictureActivity.RIGHTTEXT);
                    // Request code 1911 routes the returned picture lists to the first case of
                    // onActivityResult.
                    startActivityForResult(i, 1911);
                    break;
                case R.id.tvIdcardType:
                    // The ID-type dialog is built once and reused on later taps, and its selection
                    // only rewrites the label text.
                    if (idDialog == null) {
                        idDialog = DialogUtil.showSingleList(EditHetongActivity.this, "证件类型", Arrays.asList(getResources().getStringArray(R.array.idcard_type)),
                                new DialogUtil.DialogItemClickListener<String>() {
                                    @Override
                                    public void onItemClick(String entity, int position) {
                                        idtype.setText(entity);
                                    }

                                    @Override
                                    public String getContent(String entity) {
                                        return entity;
                                    }
                                });
                    } else {
                        idDialog.show();
                    }
                    break;
            }
        }
    };
    /**
     * Pending local pictures (id -1) waiting to be uploaded on save, split by ID and contract
     * pictures.
     */
    List<ImageHorizontalScrollView.Picture> uploadIds = new ArrayList<>();
    List<ImageHorizontalScrollView.Picture> uploadHetongs = new ArrayList<>();
    /**
     * Server results of the uploads for the current save. response_success compares their combined
     * size with the pending lists to know when every upload has answered.
     */
    List<ImageHorizontalScrollView.Picture> uploadIds1 = new ArrayList<>();
    List<ImageHorizontalScrollView.Picture> uploadHetongs1 = new ArrayList<>();
    /**
     * Extra request fields returned by PayMethodActivity1. Both request codes 2305 and 1365
     * replace it, and uploadHetong merges it last so its keys win.
     */
    Map<String, String> mPayMethodMap = new HashMap<>();

    /**
     * Binds the rent-info layout. A segmented contract uses the multi-segment container; otherwise
     * the single-period view and the separate rent field are shown.
     */
    void findViewB(HetongLinearLayout layout) {
        hetong1 = (FenduanLinearlayout) layout.findViewById(R.id.hetong1);
        hetong2 = (FenduanHetongContainer) layout.findViewById(R.id.hetong2);
        zujinlayout = (LinearLayout) layout.findViewById(R.id.zujinlayout1);
        zujin = (EditText) layout.findViewById(R.id.etRent);
        // Collects only FenduanLinearlayout children, since the container may also hold other
        // views.
        List<FenduanLinearlayout> list = new ArrayList<>();
        if (isFenduan()) {
            hetong2.setVisibility(View.VISIBLE);

            for (int i = 0; i < hetong2.getChildCount(); i++) {
                View view = hetong2.getChildAt(i);
                if (view instanceof FenduanLinearlayout) {
                    list.add((FenduanLinearlayout) view);
                } else {
                    continue;
                }
            }
            // Adds as many segment rows as are missing. With 3 segments and 1 existing row, the
            // limit is 2 and two rows are added.
            for (int i = 0; i < detail.segment_info_list.size() - list.size(); i++) {
                hetong2.addFenduan();
            }
            // The rows are collected again after adding, so list.get(i) below lines up with
            // segment i.
            list.clear();
            for (int i = 0; i < hetong2.getChildCount(); i++) {
                View view = hetong2.getChildAt(i);
                if (view instanceof FenduanLinearlayout) {
                    list.add((FenduanLinearlayout) view);
                } else {
                    continue;
                }
            }
            for (int i = 0; i < detail.segment_info_list.size(); i++) {
                HetongDetail.Segement segement = detail.segment_info_list.get(i);
                FenduanLinearlayout fenduanLinearlayout = list.get(i);
                // onTextChange is called before setValue on each row, as the single-period branch
                // also does before filling it.
                fenduanLinearlayout.onTextChange();
                List<String> value = new ArrayList<>();
                value.add(segement.start_time);
                value.add(segement.end_time);
                value.add(segement.month_rental + "");
                fenduanLinearlayout.setValue(value);
            }
        } else {
            // In single-period mode the rent also sits in zujin. uploadHetong sends month_rental
            // from that field, not from hetong1.
            hetong1.setVisibility(View.VISIBLE);
            hetong1.setType(1);
            zujinlayout.setVisibility(View.VISIBLE);
            List<String> value = new ArrayList<>();
            hetong1.onTextChange();
            value.add(detail.start_time);
            value.add(detail.end_time);
            value.add(detail.month_rental + "");
            hetong1.setValue(value);
            zujin.setText(String.valueOf(detail.month_rental));
        }

        yajin = (EditText) layout.findViewById(R.id.etDeposit);
        yajin.setText(String.valueOf(detail.deposit));
        jiaozumode = ((TextView) layout.findViewById(R.id.tvAdvanceDay));
        // A rent_pay_way of fixed shows the monthly collection day; any other value shows the
        // number of days collected in advance.
        if ("fixed".equals(detail.rent_pay_way)) {
            jiaozumode.setText("按固定日期收租,每月" + detail.fixed_pay_date + "号");
        } else {
            jiaozumode.setText("按账单开始时间提前收租/" + detail.advanced_days + "天");
        }
        jiaozumode.setOnClickListener(payModeClickListener);
        jiaozuTime = ((TextView) layout.findViewById(R.id.tvPayMode));
        jiaozuTime.setOnClickListener(payModeClickListener);
        // The payment-cycle label is derived from the numeric pay_method_f through
        // DataMapUtil.payCycleMap.
        jiaozuTime.setText(DataMapUtil.payCycleMap(String.valueOf(detail.pay_method_f)));

    }

    /**
     * Rent-free layout rows; llAdvanceDay_mzq holds the payment-cycle row, shown only when the
     * rent-free period is counted.
     */
    LinearLayout yajinlayout_mzq,llAdvanceDay_mzq;
    LinearLayout zujinlayout;
    /**
     * Binds the rent-free layout. It sets the counted or not-counted toggle from pay_method_f,
     * then fills one MianzuqiLinearlayout per segment with five values, including segment_type and
     * pay_method_f.
     */
    void findViewB2(HetongLinearLayout layout) {
        mianzuqihetong3 = (MianzuqiHetongContainer) layout.findViewById(R.id.mianzuqihetong3);
        etDeposit_mzq=(EditText)layout.findViewById(R.id.etDeposit_mzq);
        yajinlayout_mzq=(LinearLayout)layout.findViewById(R.id.yajinlayout_mzq);
        tv_jiru_mzq=(TextView)layout.findViewById(R.id.tv_jiru_mzq);
        tv_bujiru_mzq=(TextView)layout.findViewById(R.id.tv_bujiru_mzq);
        tvIgnoreDate_mzq=(TextView)layout.findViewById(R.id.tvIgnoreDate_mzq);
        tvIgnoreDate_mzq.setOnClickListener(mzqPayInfoClickListener);
        llAdvanceDay_mzq=(LinearLayout)layout.findViewById(R.id.llAdvanceDay_mzq);
        tv_jiru_mzq.setOnClickListener(takeInToggleClickListener);
        tv_bujiru_mzq.setOnClickListener(takeInToggleClickListener);
        tvPayMode_mzq=(TextView)layout.findViewById(R.id.tvPayMode_mzq);
        tvAdvanceDay_mzq=(TextView)layout.findViewById(R.id.tvAdvanceDay_mzq);
        tvPayMode_mzq.setOnClickListener(mzqPayInfoClickListener);
        tvAdvanceDay_mzq.setOnClickListener(mzqPayInfoClickListener);

        // A pay_method_f of 0 means the rent-free period is not counted. That hides the cycle row
        // and calls setPay(true) on the container; any other value does the opposite.
        if(detail.pay_method_f==0){
            isjiru=false;
            changeToNoMark();
            mianzuqihetong3.setPay(true);
        }else {
            isjiru=true;
            changeToMark();
            mianzuqihetong3.setPay(false);
            // Appends 月付 when the mapped cycle label lacks 付. For example, a label of 3 becomes
            // 3月付, while a label already containing 付 is kept as is.
            tvAdvanceDay_mzq.setText(DataMapUtil.payCycleMap(String.valueOf(detail.pay_method_f)).contains("付")?
                    DataMapUtil.payCycleMap(String.valueOf(detail.pay_method_f)):
                    DataMapUtil.payCycleMap(String.valueOf(detail.pay_method_f))+"月付");
        }

        List<MianzuqiLinearlayout> list = new ArrayList<>();
        for (int i = 0; i < mianzuqihetong3.getChildCount(); i++) {
            View view = mianzuqihetong3.getChildAt(i);
            if (view instanceof MianzuqiLinearlayout) {
                list.add((MianzuqiLinearlayout) view);
            } else {
                continue;
            }
        }
        // The same top-up as in findViewB. Unlike there, segment_info_list is read here without
        // the isFenduan check.
        for (int i = 0; i < detail.segment_info_list.size() - list.size(); i++) {
            mianzuqihetong3.addFenduan();
        }
        list.clear();
        for (int i = 0; i < mianzuqihetong3.getChildCount(); i++) {
            View view = mianzuqihetong3.getChildAt(i);
            if (view instanceof MianzuqiLinearlayout) {
                list.add((MianzuqiLinearlayout) view);
            } else {
                continue;
            }
        }
        for (int i = 0; i < detail.segment_info_list.size(); i++) {
            HetongDetail.Segement segement = detail.segment_info_list.get(i);
            MianzuqiLinearlayout fenduanLinearlayout = list.get(i);
            fenduanLinearlayout.onTextChange();
            List<String> value = new ArrayList<>();
            value.add(segement.start_time);
            value.add(segement.end_time);
            value.add(segement.month_rental + "");
            value.add(segement.segment_type + "");
            value.add(segement.pay_method_f + "");
            fenduanLinearlayout.setValue(value);
        }
        etDeposit_mzq.setText(String.valueOf(detail.deposit));
        if ("fixed".equals(detail.rent_pay_way)) {
            tvPayMode_mzq.setText("按固定日期收租,每月" + detail.fixed_pay_date + "号");
        } else {
            tvPayMode_mzq.setText("按账单开始时间提前收租/" + detail.advanced_days + "天");
        }
    }

    /**
     * Static, so the last toggle state set by changeToMark or changeToNoMark is shared by every
     * instance and readable through isTakeIn() without an activity reference.
     */
    private static boolean isTakeIn;
    public static boolean isTakeIn(){
        return isTakeIn;
    }
    /**
     * Per-instance copy of the toggle. uploadHetong reads this one, not the static isTakeIn.
     */
    private boolean isjiru=false;
    /**
     * Shows the cycle row, highlights the counted button in blue, greys the other and records the
     * counted state.
     */
    public void changeToMark(){
        llAdvanceDay_mzq.setVisibility(View.VISIBLE);
        tv_jiru_mzq.setBackground(getResources().getDrawable(R.drawable.select_blue));
        tv_jiru_mzq.setText("计 入");
        tv_jiru_mzq.setTextColor(getResources().getColor(R.color.c_59ACFF));

        tv_bujiru_mzq.setBackground(getResources().getDrawable(R.drawable.select_grey));
        tv_bujiru_mzq.setText("不计入");
        tv_bujiru_mzq.setTextColor(getResources().getColor(R.color.c_C0C0C0));
        isTakeIn=true;
    }
    /**
     * Mirror of changeToMark: hides the cycle row, highlights the not-counted button and clears
     * the static flag.
     */
    public void changeToNoMark(){
        llAdvanceDay_mzq.setVisibility(View.GONE);
        tv_jiru_mzq.setBackground(getResources().getDrawable(R.drawable.select_grey));
        tv_jiru_mzq.setText("计 入");
        tv_jiru_mzq.setTextColor(getResources().getColor(R.color.c_C0C0C0));

        tv_bujiru_mzq.setBackground(getResources().getDrawable(R.drawable.select_blue));
        tv_bujiru_mzq.setText("不计入");
        tv_bujiru_mzq.setTextColor(getResources().getColor(R.color.c_59ACFF));
        isTakeIn=false;
    }
    /**
     * Switching the toggle also flips the container's setPay flag, always to the opposite of
     * isjiru, matching findViewB2.
     */
    View.OnClickListener takeInToggleClickListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.tv_jiru_mzq:
                    isjiru=true;
                    changeToMark();
                    mianzuqihetong3.setPay(false);
                    break;
                case R.id.tv_bujiru_mzq:
                    isjiru=false;
                    changeToNoMark();
                    mianzuqihetong3.setPay(true);
                    break;
            }
        }
    };
    View.OnClickListener mzqPayInfoClickListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.tvIgnoreDate_mzq:
                    // start_time and end_time come back comma-joined across segments. The picker
                    // bounds are the first start and the last end, so for A,B and C,D the range is
                    // A to D.
                    Map<String, String> sectionContract = mianzuqihetong3.getSectionContract();
                    String promotionTimeStr = sectionContract.get("start_time");
                    String bangTimeStr = sectionContract.get("end_time");
                    LogUtil.log(promotionTimeStr+"---------------"+bangTimeStr);
                    // An empty or missing value leaves its bound as an empty string.
                    String promotionTime = "";
                    if (!TextUtils.isEmpty(promotionTimeStr)) {
                        String[] items = promotionTimeStr.split(",");
                        if (items != null && items.length > 0) {
                            promotionTime = items[0];
                        }
                    }
                    String bandTime = "";
                    if (!TextUtils.isEmpty(bangTimeStr)) {
                        String[] items = bangTimeStr.split(",");
                        if (items != null && items.length > 0) {
                            bandTime = items[items.length - 1];
                        }
                    }

                    DatePickerUtil.showDatePicker(EditHetongActivity.this,
                                    promotionTime, bandTime,
                            new DatePickerUtil.DateSelectListener() {
                                @Override
                                public void getDate(String dateStr) {
                                    tvIgnoreDate_mzq.setText(dateStr);
                                }
                            });
                    break;
                case R.id.tvPayMode_mzq:
                    LogUtil.log("获取租金支付模式");
                    // This rent-free pay-method request sends an empty bundle without the tenant
                    // flag that the rent-info request passes.
                    Intent i = new Intent(v.getContext(), PayMethodActivity1.class)
                            .putExtras(new Bundle());
                    startActivityForResult(i, 1365);
                    break;
                // The chosen cycle label is stored only as text; uploadHetong maps it back to a
                // number when saving.
                case R.id.tvAdvanceDay_mzq:
                    DialogUtil.showSingleList(EditHetongActivity.this,
                            getString(R.string.title_rent_pay_mode), Arrays.asList(getResources().getStringArray(R.array.pay_cycle)), new DialogUtil.DialogItemClickListener<String>() {
                                @Override
                                public void onItemClick(String entity, int position) {
                                    tvAdvanceDay_mzq.setText(entity);
                                }

                                @Override
                                public String getContent(String entity) {
                                    return entity;
                                }
                            });
                    break;
            }
        }
    };

    /**
     * Handles results only when the result is RESULT_OK with data; a cancelled screen leaves every
     * field unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && data != null) {
            Bundle extras = data.getExtras();
            switch (requestCode) {
                // The picture screen returns the full edited lists. Those are split again into
                // kept pictures and local ones still marked with id -1.
                case 1911:
                    ids = extras.getParcelableArrayList("upload_idcard_picture");
                    hetongs = extras.getParcelableArrayList("upload_contract_picture");
                    String text = extras.getString("picture_message");
                    pictureMessage.setText(text);
                    LogUtil.log(ids, hetongs);
                    // The pending lists are rebuilt from scratch because the returned lists
                    // already contain the earlier pending pictures.
                    uploadIds.clear();
                    uploadHetongs.clear();
                    for (ImageHorizontalScrollView.Picture picture : ids) {
                        if (picture.getId() == -1) {
                            uploadIds.add(picture);
                        }
                    }
                    // removeAll leaves ids holding only pictures with server ids, so a pending
                    // picture is never sent twice.
                    ids.removeAll(uploadIds);
                    for (ImageHorizontalScrollView.Picture picture : hetongs) {
                        if (picture.getId() == -1) {
                            uploadHetongs.add(picture);
                        }
                    }
                    hetongs.removeAll(uploadHetongs);
                    break;
                // Rent-info pay method. The display text comes from the show extra, and the map
                // replaces mPayMethodMap only when present.
                case 2305:
                    jiaozumode.setText(String.valueOf(extras.get("show")));
                    MapModel mapModel = (MapModel) extras.getSerializable("map_model");
                    if (mapModel != null) {
                        mPayMethodMap = mapModel.getMap();
                    }
                    LogUtil.log("支付方式付房租", jiaozumode.getText(), mPayMethodMap);

                    break;
                // Same handling for the rent-free layout, writing to its own label.
                case 1365:
                    tvPayMode_mzq.setText(String.valueOf(extras.get("show")));
                    MapModel mapModel1 = (MapModel) extras.getSerializable("map_model");
                    if (mapModel1 != null) {
                        mPayMethodMap = mapModel1.getMap();
                    }
                    LogUtil.log("支付方式付房租", tvPayMode_mzq.getText(), mPayMethodMap);
                    break;
                // Every other request code is passed to the incidental-fee group, which launched
                // it. This assumes that layout is the one bound.
                default:
                    zafeiViewGroup.onActivityResult(requestCode, resultCode, data);
                    break;
            }

        }
    }
 /**
  * Handles the two rent-info rows. The advance-day row opens PayMethodActivity1 with the tenant
  * flag; the pay-mode row opens a cycle list.
  */
 View.OnClickListener payModeClickListener = new View.OnClickListener() {
     @Override
     public void onClick(View v) {
         switch (v.getId()) {
             case R.id.tvAdvanceDay:
                 LogUtil.log("获取租金支付模式");
                 Intent i = new Intent(v.getContext(), PayMethodActivity1.class)
                         .putExtra(key_isZuke, iszuke);
                 startActivityForResult(i, 2305);

                 break;
             case R.id.tvPayMode:
                 DialogUtil.showSingleList(EditHetongActivity.this,
                         getString(R.string.title_rent_pay_mode), Arrays.asList(getResources().getStringArray(R.array.pay_cycle)), new DialogUtil.DialogItemClickListener<String>() {
                             @Override
                             public void onItemClick(String entity, int position) {
                                 jiaozuTime.setText(entity);
                                 // A cycle whose label contains 押0 also forces the deposit field
                                 // to 0.
                                 if(entity.contains("押0")){
                                     yajin.setText("0");
                                 }
                             }

                             @Override
                             public String getContent(String entity) {
                                 return entity;
                             }
                         });
                 break;
         }
     }
 };

    /**
     * The inflated section view is returned as the overlay view.
     */
    @Override
    public ViewGroup getOverLayView() {
        return inflate;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_hetong;
    }

    @Override
    public void initData() {

    }

    /**
     * Reads every launch extra. Null picture lists become empty lists so size() and addAll work
     * later. The title follows the layout id, and an unknown id leaves the title unchanged.
     */
    @Override
    public void initTitleBar() {
        super.initTitleBar();
        LogUtil.log(getIntent().getExtras());
        ids = getIntent().getExtras().getParcelableArrayList("upload_idcard_picture");
        hetongs = getIntent().getExtras().getParcelableArrayList("upload_contract_picture");
        if(ids == null){
            ids = new ArrayList<>();
        }
        if(hetongs == null){
            hetongs = new ArrayList<>();
        }
        TextView title = (TextView) findViewById(R.id.title);
        // layoutid, detail, id and iszuke set here are read by the layout callbacks in initView
        // and by uploadHetong.
        layoutid  = getIntent().getIntExtra(key_layout, 0);
        detail = getIntent().getParcelableExtra("obj");
        id = getIntent().getIntExtra("id", 0);
        iszuke = getIntent().getBooleanExtra(key_isZuke, false);
        switch (layoutid) {
            case R.layout.inflate_edithetong_1:
                title.setText("基本信息编辑");
                break;
            case R.layout.inflate_edithhetong_2:
                title.setText("租赁信息编辑");
                break;
            case R.layout.inflate_edithhetong_3:
                title.setText("租赁信息编辑");
                break;
            case R.layout.inflate_activity_app3hetong3:
                title.setText("杂费信息编辑");
                break;

        }
    }

    @Override
    public void dofirstRequest() {

    }

    @Override
    public void initListener() {

    }

    /**
     * Wraps the chosen layout in a HetongLinearLayout. It never allows going back, and its save
     * and edit modes do nothing.
     */
    @Override
    public void initView() {
        inflate = new HetongLinearLayout(this) {
            @Override
            public boolean canGoback() {
                return false;
            }

            @Override
            public void saveMode() {

            }

            @Override
            public void editMode() {

            }

            // Validates only the section being edited; the incidental-fee layout and unknown ids
            // always pass.
            @Override
            public boolean canGoforward() {
                switch (layoutid) {
                    case R.layout.inflate_edithetong_1:

                        // Phone is optional, but a non-empty value must pass
                        // ValidateUtil.isMobile.
                        if(!TextUtils.isEmpty(tel.getText().toString())){
                            if (!ValidateUtil.isMobile(tel.getText().toString())) {
                                EditHetongActivity.this.show(getResources().getString(R.string.please_write_true_tel));
                                return false;
                            }
                        }
                        // The ID number is checked only when the type label is 身份证 and the number
                        // is non-empty; other types accept any text.
                        String type = idtype.getText().toString();
                        if (!TextUtils.isEmpty(type)) {
                            if (type.equals("身份证") && !TextUtils.isEmpty(cardNum.getText().toString())) {
                                if (!ValidateUtil.isIdCard(cardNum.getText().toString())) {
                                    EditHetongActivity.this.show(getResources().getString(R.string.please_write_true_id));
                                    return false;
                                }
                            }
                        }
                        // The name is the only required field on this layout.
                        return checkFilled(userName);
                    case R.layout.inflate_edithhetong_2:
                        // In both branches the && chain stops at the first failing check, so only
                        // that field's complaint is shown.
                        if (isFenduan()) {
                            return hetong2.canGoforward() && checkFilled(yajin)
                                    && checkFilled(jiaozumode) && checkFilled(jiaozuTime);
                        } else {
                            return hetong1.canGoforward() && checkFilled(zujin) && checkFilled(yajin)
                                    && checkFilled(jiaozumode) && checkFilled(jiaozuTime);
                        }
                    case R.layout.inflate_edithhetong_3:
                        return mianzuqihetong3.canGoforward();
                    case R.layout.inflate_activity_app3hetong3:
                        break;

                }
                return true;
            }

            // Binds views for the layout id once the layout is inflated; the view fields are null
            // until this runs.
            @Override
            public void onViewInflate() {
                switch (layoutid) {
                    case R.layout.inflate_edithetong_1:
                        findViewA(this);
                        break;
                    case R.layout.inflate_edithhetong_2:
                        findViewB(this);
                        break;
                    case R.layout.inflate_edithhetong_3:
                        findViewB2(this);
                        break;
                    case R.layout.inflate_activity_app3hetong3:
                        findViewC(this);
                        break;
                }
            }
        };
        // The layout id must be set before the view is added so the right resource is inflated.
        inflate.setLayoutId(layoutid);
        root.addView(inflate, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
    }
    /**
     * map holds every fee-related field of the detail as a string. map2 is the same minus any key
     * of nameMap, and is then split into water and power subsets.
     */
    LinkedHashMap<String, String> map = new LinkedHashMap<>();
    LinkedHashMap<String, String> map2 = new LinkedHashMap<>();

    /**
     * Builds the incidental-fee editor. The detail is serialized through gson to JSON, its fee
     * fields are picked out, and one ZafeiItem is added per nameMap entry, pre-filled with charge
     * mode, amount and unit.
     */
    void findViewC(HetongLinearLayout layout) {
        zafeiViewGroup = (ZafeiViewGroup) layout.findViewById(R.id.llIncidental);
        zafeiViewGroup.setRoomId(detail.room + "");
        // Any exception is only logged. Items added before the failure stay on screen.
        try {
            LogUtil.log(gson.toJson(detail));
            JSONObject jsonObject = new JSONObject(gson.toJson(detail));
            Iterator<String> stringIterator = jsonObject.keys();
            // The key set used to match detail fields is the nameMap values plus ZafeiItem.set.
            LinkedHashSet<String> stringSet = new LinkedHashSet<>();
            stringSet.addAll(ZafeiItem.nameMap.values());
            stringSet.addAll(ZafeiItem.set);
            while (stringIterator.hasNext()) {
                String next = stringIterator.next();
                if (stringSet.contains(next)) {
                    map.put(next, jsonObject.get(next) + "");
                    map2.put(next, jsonObject.get(next) + "");
                }
            }
            // Removes only entries whose key is also a key of nameMap; the water and power split
            // below works on what remains.
            for (String key : ZafeiItem.nameMap.keySet()) {
                map2.remove(key);
            }
            // Entries are sorted by substring, so a key containing both water and power would land
            // in both maps.
            Map<String, String> waterMap = new HashMap<>();
            Map<String, String> powerMap = new HashMap<>();
            for (Map.Entry<String, String> entry : map2.entrySet()) {
                if (entry.getKey().contains("water")) {
                    waterMap.put(entry.getKey(), entry.getValue());
                }
                if (entry.getKey().contains("power")) {
                    powerMap.put(entry.getKey(), entry.getValue());
                }
            }
            // Iteration follows nameMap's own order. Each key names the item, and each value is
            // the detail field holding its amount.
            Iterator<Map.Entry<String, String>> iterator = ZafeiItem.nameMap.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, String> next = iterator.next();
                ZafeiItem zafeiItem = zafeiViewGroup.addIncidentalType(next.getKey());
                zafeiItem.bg.setVisibility(View.GONE);
                zafeiItem.result_layout.setVisibility(View.VISIBLE);
                zafeiItem.bg.setVisibility(View.GONE);
                zafeiItem.result_layout.setVisibility(View.VISIBLE);
                // Fixed-charge text is the default; the water and power cases replace it with the
                // zaFeiMap label for their charge type.
                String charge = "按固定费用计算";
                String value = map.get(next.getValue());
                switch (zafeiItem.zafeiName.getText().toString()) {
                    // With water_charge by_meter, the amount shown is the unit price per ton;
                    // otherwise it is a flat yuan amount. The water subset rides along as the item
                    // tag.
                    case "水费":
                        String type = map.get("water_charge");
                        charge = HetongDetailActivity.zaFeiMap.get(type);
                        if ("by_meter".equals(type)) {
                            value = map.get("water_unit_price");
                            zafeiItem.houzui.setText("元/吨");
                        } else {
                            zafeiItem.houzui.setText("元");
                        }
                        zafeiItem.setTag(waterMap);
                        break;
                    // Power shows the unit price per kWh for both prepayment and by_meter charge
                    // types.
                    case "电费":
                        type = map.get("power_charge");
                        if ("prepayment".equals(type) || "by_meter".equals(type)) {
                            value = map.get("power_unit_price");
                            zafeiItem.houzui.setText("元/度");
                        } else {
                            zafeiItem.houzui.setText("元");
                        }
                        charge = HetongDetailActivity.zaFeiMap.get(type);
                        zafeiItem.setTag(powerMap);
                        break;
                    default:
                        zafeiItem.houzui.setText("元");
                        break;
                }

                zafeiItem.mode.setText(charge);
                zafeiItem.money.setText(value);
            }
        } catch (Exception e) {
            LogUtil.log(e.getMessage());
        }
        LogUtil.log(map);
    }

    /**
     * Action codes 1 and 2 are picture uploads, for ID and contract pictures; 3 is the final
     * contract PUT.
     */
    @Override
    public void response_success(int ac, byte[] bs) {
        String string = new String(bs);
        switch (ac) {
            case 1:
            case 2:
                ImageUrl imageUrl = fromGson(string, ImageUrl.class);
                // An unparsable upload reply returns without being counted, so the totals below
                // never match and no submit follows for that round.
                if (imageUrl == null) {
                    return;
                }
                // Example: with 2 pending ID pictures and 1 pending contract picture, the third
                // successful reply makes 3 equal 3 and triggers the submit.
                if (ac == 1) {
                    uploadIds1.add(new ImageHorizontalScrollView.Picture(imageUrl.id, imageUrl.url));
                }
                if (ac == 2) {
                    uploadHetongs1.add(new ImageHorizontalScrollView.Picture(imageUrl.id, imageUrl.url));
                }
                LogUtil.log(imageUrl);
                // all pending uploads finished: submit the contract
                if (uploadIds1.size() + uploadHetongs1.size() == uploadIds.size() + uploadHetongs.size()) {
                    uploadHetong();
                }
                break;
            case 3:
                String error = getErrorMessage(string);
                // A non-empty error message from the server is shown and the screen stays open;
                // otherwise success is shown and the activity finishes.
                if (!TextUtils.isEmpty(error)) {
                    show(error);
                    return;
                }
                LogUtil.log("修改合同", string);
                show(getResources().getString(R.string.hetong_edit_success));
                finish();
                break;

        }
    }

    /**
     * Joins the ids of the picture list passed in the launch intent, not the edited one, with a
     * comma after each id, so ids 5 and 7 give 5,7,. A missing key or any other name gives an
     * empty string.
     */
    private String getPictureId(String name) {
        if (!getIntent().getExtras().containsKey(name)) {
            return "";
        }
        ArrayList<ImageHorizontalScrollView.Picture> arrayList = null;
        switch (name) {
            case "upload_idcard_picture":
                arrayList = getIntent().getExtras().getParcelableArrayList("upload_idcard_picture");
                break;
            case "upload_contract_picture":
                arrayList = getIntent().getExtras().getParcelableArrayList("upload_contract_picture");
                break;
            default:
                return "";
        }
        StringBuilder ids = new StringBuilder();
        for (ImageHorizontalScrollView.Picture picture : arrayList) {
            ids.append(picture.getId()).append(",");
        }
        return ids.toString();
    }

    /**
     * Builds and sends the full update. It first copies every field from the original detail so
     * the PUT carries the whole contract, then overrides the fields of the edited layout. On the
     * rent-free layout it can return without sending.
     */
    void uploadHetong() {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        if (iszuke) {
            params.put("customer_name", detail.customer_name);
            params.put("customer_phone", detail.customer_phone);
            params.put("customer_id_type", detail.customer_id_type);
            params.put("customer_id_number", detail.customer_id_number);
            params.put("customer_id_pictures", getPictureId("upload_idcard_picture"));
        } else {
            params.put("owner_name", detail.owner_name);
            params.put("owner_phone", detail.owner_phone);
            params.put("owner_id_type", detail.owner_id_type);
            params.put("owner_id_number", detail.owner_id_number);
            params.put("owner_id_pictures", getPictureId("upload_idcard_picture"));
        }
        params.put("pictures", getPictureId("upload_contract_picture"));
        params.put("comments", detail.comments);

        // For segmented contracts each of the three values is comma-joined per segment. isFenduan
        // guarantees at least two segments, so deleteCharAt always removes a real trailing comma;
        // rentals 1500 and 1800 give 1500,1800.
        String timeStart = "";
        String timeEnd = "";
        String timeSubStart = "";
        if (isFenduan()) {
            StringBuilder sb = new StringBuilder();
            for (HetongDetail.Segement segement : detail.segment_info_list) {
                sb.append(FenduanLinearlayout.timeError(segement.start_time)).append(",");
            }
            sb.deleteCharAt(sb.length() - 1);
            timeStart = sb.toString();
        } else {
            timeStart = FenduanLinearlayout.timeError(detail.start_time);
        }
        if (isFenduan()) {
            StringBuilder sb = new StringBuilder();
            for (HetongDetail.Segement segement : detail.segment_info_list) {
                sb.append(FenduanLinearlayout.timeError(segement.end_time)).append(",");
            }
            sb.deleteCharAt(sb.length() - 1);
            timeEnd = sb.toString();
        } else {
            timeEnd = FenduanLinearlayout.timeError(detail.end_time);
        }
        if (isFenduan()) {
            StringBuilder sb = new StringBuilder();
            for (HetongDetail.Segement segement : detail.segment_info_list) {
                sb.append(segement.month_rental).append(",");
            }
            sb.deleteCharAt(sb.length() - 1);
            timeSubStart = sb.toString();
        } else {
            timeSubStart = detail.month_rental + "";
        }

        params.put("start_time", timeStart);
        params.put("end_time", timeEnd);

        params.put("month_rental", timeSubStart);
        params.put("pay_method_f", String.valueOf(detail.pay_method_f));

        params.put("deposit", String.valueOf(detail.deposit));
        params.put("rent_pay_way", detail.rent_pay_way);
        // Only one of the two schedule fields is sent. Any rent_pay_way other than advanced sends
        // fixed_pay_date.
        if ("advanced".equals(detail.rent_pay_way)) {
            params.put("advanced_days", String.valueOf(detail.advanced_days));
        } else {
            params.put("fixed_pay_date", String.valueOf(detail.fixed_pay_date));
        }
        // Carries the current fee fields along, matched by the same rules as findViewC, so editing
        // other sections keeps the fees as they were.
        try {
            JSONObject jsonObject = new JSONObject(gson.toJson(detail));
            Iterator<String> iterator = jsonObject.keys();
            while (iterator.hasNext()) {
                String next = iterator.next();
                if (ZafeiItem.nameMap.containsValue(next) || ZafeiItem.set.contains(next)) {
                    params.put(next, jsonObject.getString(next));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.log(e.getMessage());
        }
        LogUtil.log("先把原来的数据都保存起来", params);
        // Overrides for the edited section only. Everything else keeps the detail values put in
        // above.
        switch (layoutid) {
            case R.layout.inflate_edithetong_1:
                // The ID list sent is kept server pictures plus the ids returned by this save's
                // uploads, comma-terminated like getPictureId.
                List<ImageHorizontalScrollView.Picture> tempIds = new ArrayList<>();
                tempIds.addAll(ids);
                tempIds.addAll(uploadIds1);

                List<ImageHorizontalScrollView.Picture> tempHetongs = new ArrayList<>();
                tempHetongs.addAll(hetongs);
                tempHetongs.addAll(uploadHetongs1);

                StringBuilder idString = new StringBuilder();
                StringBuilder pictureString = new StringBuilder();
                for (ImageHorizontalScrollView.Picture picture : tempIds) {
                    idString.append(picture.getId()).append(",");
                }
                for (ImageHorizontalScrollView.Picture picture : tempHetongs) {
                    pictureString.append(picture.getId()).append(",");
                }
                params.put(iszuke ? "customer_name" : "owner_name", userName.getText().toString());
                params.put(iszuke ? "customer_phone" : "owner_phone", tel.getText().toString());
                params.put(iszuke ? "customer_id_type" : "owner_id_type", DataMapUtil.idcardTypeMap(idtype.getText().toString()));
                params.put(iszuke ? "customer_id_number" : "owner_id_number", cardNum.getText().toString().trim());
                params.put(iszuke ? "customer_id_pictures" : "owner_id_pictures", idString.toString());
                // The braceless nesting means the bank fields are sent only for owners with
                // isCentral() true, matching the views bound in findViewA.
                if(!iszuke)
                if(isCentral()) {
                    params.put("bank_card_id", etBankcard.getText().toString());
                    params.put("bank", etBankBelong.getText().toString());
                    params.put("bank_area", etBank2.getText().toString());
                    params.put("to_bank_card_id", etItemCode.getText().toString());
                }
                params.put("pictures", pictureString.toString());
                params.put("offline_no", offline_no.getText().toString());
                params.put("comments", comments.getText().toString());

                break;
            case R.layout.inflate_edithhetong_2:

                // Segmented contracts take all start, end and rental fields from the container
                // map; a single period reads dates from hetong1 and rent from zujin.
                if (isFenduan()) {
                    params.putAll(hetong2.getSectionContract());
                } else {
                    params.put("start_time", hetong1.getvalue().get(0));
                    params.put("end_time", hetong1.getvalue().get(1));
                    params.put("month_rental", zujin.getText().toString());
                }
                // The cycle label is turned back into pay_method_f. putAll(mPayMethodMap) runs
                // last so the pay-method screen's fields override the copied schedule.
                params.put("pay_method_f", String.valueOf(DataMapUtil.payCycleMap(jiaozuTime.getText().toString())));
                params.put("deposit", yajin.getText().toString());
                params.putAll(mPayMethodMap);
                break;
            case R.layout.inflate_edithhetong_3:
                params.putAll(mianzuqihetong3.getSectionContract());
                // When counted, an empty cycle label shows the field's hint as the message and
                // aborts without sending anything.
                if(isjiru){
                    if(tvAdvanceDay_mzq.getText().toString().equals("")){
                        show(tvAdvanceDay_mzq.getHint().toString());
                        return;
                    }
                    params.put("pay_method_f",String.valueOf(DataMapUtil.payCycleMap(tvAdvanceDay_mzq.getText().toString())));
                }else{
                    // When not counted, pay_method_f is 0 and the per-segment type and pay-method
                    // values come from the container. The container's segment_pay_method key is
                    // renamed to segment_pay_method_f.
                    params.put("pay_method_f","0");
                    params.put("segment_type",mianzuqihetong3.getSectionContract().get("segment_type"));
                    params.put("segment_pay_method_f",mianzuqihetong3.getSectionContract().get("segment_pay_method"));
                }
                params.put("deposit", etDeposit_mzq.getText().toString());
                params.put("ignore_time",tvIgnoreDate_mzq.getText().toString());
                params.putAll(mPayMethodMap);
                break;
            case R.layout.inflate_activity_app3hetong3:
                params.putAll(zafeiViewGroup.getZafeiValues(false));
                break;
        }
        LogUtil.log("修改后的", params);
        // Action code 3 sends the result to response_success. The URL ends with the contract id
        // from the intent.
        put(3, null, params, (iszuke ? "api/v1/roomcontracts" : "api/v1/housecontracts") + "/" + id, true);
    }

    @Override
    public void response_error(int ac, String res) {
        LogUtil.log(ac, res);
    }

    @Override
    public void message(Message msg) {

    }

    /**
     * Save button. Nothing happens unless the current layout validates.
     */
    @Override
    public void onRightClick(TextView view) {
        super.onRightClick(view);
        if (!inflate.canGoforward()) {
            return;
        }

        // Only the basic-info layout has pictures to upload; the other layouts submit at once.
        if (layoutid != R.layout.inflate_edithetong_1) {
            uploadHetong();
        } else {
            // Pending requests and earlier upload results are cleared so a repeated tap starts
            // counting from zero.
            clearAllRequest();
            uploadIds1.clear();
            uploadHetongs1.clear();

            // With no pending local pictures the submit goes straight out, since no upload reply
            // would ever trigger it.
            if (uploadIds.isEmpty() && uploadHetongs.isEmpty()) {
                uploadHetong();
                return;
            }

            // Each pending picture's url is uploaded as a local file. Action 1 or 2 tells
            // response_success which result list receives the returned id.
            for (ImageHorizontalScrollView.Picture picture : uploadIds) {
                postFile(1, null, null, "api/picture/image_upload", true, new PostFormBuilder.FileInput("Filedata", "commonName", new File(picture.getUrl())));
            }
            for (ImageHorizontalScrollView.Picture picture : uploadHetongs) {
                postFile(2, null, null, "api/picture/image_upload", true, new PostFormBuilder.FileInput("Filedata", "commonName", new File(picture.getUrl())));
            }
        }
    }
}
