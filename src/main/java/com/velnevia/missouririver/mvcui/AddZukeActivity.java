/*
 * Collects a new tenant contract over a three-page wizard (tenant details, lease terms, incidental
 * charges) and posts it to the server as form fields. The title bar's right button moves forward
 * only when the current page's canGoforward check passes. On the last page it uploads any chosen
 * ID-card and contract pictures first, then fetches a request token if none is held, and then
 * calls saveLandlord. Every server reply arrives in response_success, keyed by a request code: 0
 * for the contract, 1 and 2 for picture uploads, 100 for the token, and a floor id for a floor's
 * room list. Room choice follows isCentral(): apartments with floors whose rooms come from the
 * server, or house resources that carry their rooms inline, unless a room_detail extra fixes the
 * room in advance.
 */
package com.velnevia.missouririver.mvcui;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.IdRes;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.jiguang.analytics.android.api.CountEvent;
import cn.jiguang.analytics.android.api.Event;
import cn.jiguang.analytics.android.api.JAnalyticsInterface;

import com.google.gson.Gson;
import com.jason.mylibrary.util.DatePickerUtil;
import com.jason.mylibrary.util.AppUtils;
import com.jason.mylibrary.util.PreferenceUtils;
import com.jason.mylibrary.util.ValidateUtil;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.application.MyApp;
import com.velnevia.missouririver.model.AddReturnData;
import com.velnevia.missouririver.model.Apartment;
import com.velnevia.missouririver.model.HouseResource;
import com.velnevia.missouririver.model.MapModel;
import com.velnevia.missouririver.model.ParamModel;
import com.velnevia.missouririver.model.RentReturnData;
import com.velnevia.missouririver.model.RoomDetail;
import com.velnevia.missouririver.mvcui.baseui.EasyActivity;
import com.velnevia.missouririver.mvcui.baseui.HanBaseActivity;
import com.velnevia.missouririver.mvcwidget.FenduanLinearlayout;
import com.velnevia.missouririver.mvcwidget.HetongLinearLayout;
import com.velnevia.missouririver.mvcwidget.HetongViewPager;
import com.velnevia.missouririver.mvcwidget.IndicatorView;
import com.velnevia.missouririver.mvcwidget.MianzuqiHetongContainer;
import com.velnevia.missouririver.mvcwidget.MianzuqiLinearlayout;
import com.velnevia.missouririver.otherui.onlinesign.ElectronicSignActivity;
import com.velnevia.missouririver.ui.activity.ApartmentResourceActivity;
import com.velnevia.missouririver.ui.activity.BaseActivity;
import com.velnevia.missouririver.ui.activity.HouseResourceActivity;
import com.velnevia.missouririver.ui.activity.PayMethodActivity1;
import com.velnevia.missouririver.utils.DataMapUtil;
import com.velnevia.missouririver.utils.DialogUtil;
import com.velnevia.missouririver.utils.LogUtil;
import com.velnevia.missouririver.utils.utils_hz.JsonUtils;
import com.velnevia.missouririver.utils.utils_hz.MyTextHelper;
import com.velnevia.missouririver.widget.FenduanHetongContainer;
import com.velnevia.missouririver.widget.ImageHorizontalScrollView;
import com.velnevia.missouririver.widget.ZafeiViewGroup;
import com.velnevia.missouririver.window.HintDialog;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Fields are bound inside each page's onViewInflate, so most views below stay null until that page
 * has inflated.
 */
public class AddZukeActivity extends HanBaseActivity {

    /**
     * The three wizard pages in display order; their positions 0, 1 and 2 are the indexes used by
     * finishActivity, onKeyUp, onRightClick and pageChangeListener.
     */
    HetongLinearLayout page1;
    HetongLinearLayout page2;
    HetongLinearLayout page3;
    HetongViewPager viewPager;
    HetongViewPager.HetongAdapter<HetongLinearLayout> adapter;
    /**
     * Tab strip above the pager; it is registered as a page-change listener so it follows
     * whichever page is showing.
     */
    IndicatorView indicatorView;

    //------基本信息-----
    TextView tvApartmentName;
    TextView floorName;
    TextView roomName;
    EditText etName;
    EditText etTel;
    TextView tvIdcardType;
    TextView picture_message;
    EditText etIdCard;
    EditText etRemarks;
    EditText heTong_name;
    LinearLayout llIdcardType;
    LinearLayout llRenInfo;
    LinearLayout llApartmentName;
    /**
     * Online-signing switch. When checked it makes phone and ID card mandatory on page one, blocks
     * rent-free contracts on page two, forces the ID type, and after saving leads to the signing
     * dialog instead of the lock screens.
     */
    CheckBox cb_is_sign;
    /**
     * Real-name warning dialog, created on first need in signCheckListener and reused afterwards.
     */
    android.support.v7.app.AlertDialog sign_warn;
    RelativeLayout rlIsSign;

    //------租赁信息----
    TextView tvAdvanceDay;
    /**
     * Static flag recording whether rent inside the rent-free period is counted; img_jiru sets it
     * true and img_bujiru false. Because it is static, other classes read it through isTakeIn()
     * and its value outlives this activity instance.
     */
    private static boolean isTakeIn;
    TextView tvAdvanceDay6;     // 收款周期

    EditText etRent;
    TextView tvPayMode;
    LinearLayout llPayMode;
    LinearLayout llPayMethod;
    EditText etDeposit; // 押金
    TextView tvIgnoreDate;
    LinearLayout llIgnoreDate;
    FenduanLinearlayout hetong1;
    LinearLayout zujinlayout;
    ImageView img_bujiru;
    ImageView img_jiru;
    LinearLayout llInCycle;
    MianzuqiHetongContainer hetong3;
    MianzuqiLinearlayout mianzuqiLinearlayout;
    LinearLayout llPayMethod3; // 租金支付周期
    FenduanHetongContainer llSectionContracts;
    //------杂费信息----
    ZafeiViewGroup llIncidental;

    /**
     * Request codes for the room-source picker and the pay-method screen; the picture screen uses
     * the literal 1911 instead.
     */
    private final static int REQUEST_CODE_APART = 18;
    private final static int REQUEST_CODE_PAY_METHOD = 37;
    /**
     * The checked button picks the contract type (normal, rent-free or sectioned), which in turn
     * drives page two's validation, the date-picker bounds and the fields saveLandlord reads.
     */
    RadioGroup radioGroup;

    /**
     * Only one of these two is filled, depending on isCentral(); the room picker returns quietly
     * if the matching one is still null.
     */
    private Apartment apartmentResource;
    private HouseResource mHouseResource;

    /**
     * Parsed from the save reply only when online signing is on; listener's ok button reads its id
     * to open the contract preview.
     */
    RentReturnData returnData;
    /**
     * Signing-result dialog, built once on first use and reused if the save reply arrives again.
     */
    android.support.v7.app.AlertDialog unbind;
    /**
     * Buttons of the signing-result dialog. Cancel simply closes the wizard; ok opens the online
     * contract preview for returnData's id and then closes it. returnData is always set before
     * this dialog is built, so the ok branch has an id to send.
     */
    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.cancel:
                    finish();
                    break;
                case R.id.ok:

                    startActivity(new Intent(AddZukeActivity.this, ElectronicSignActivity.class)
                            .putExtra("title", "在线签约合同预览")
                            .putExtra("hetong_id", returnData.getId()));
                    finish();
                    break;
            }
        }
    };

    /**
     * Read from the intent only when the Key_Map extra is present, and sent as customer_res_id
     * when not empty.
     */
    private String documentary_id;

    @Override
    public ViewGroup getOverLayView() {
        return viewPager;
    }

    /**
     * Builds the three pages as anonymous HetongLinearLayout subclasses. Each one gets a layout
     * through setLayoutId and binds its views in onViewInflate, then all three go to the adapter
     * in order.
     */
    @Override
    public void initView() {
        indicatorView = (IndicatorView) findViewById(R.id.indicator);
        // Labels must stay in the same order as the pages added to the list below.
        indicatorView.setText("基本信息", "租赁信息", "杂费信息");

        viewPager = (HetongViewPager) findViewById(R.id.viewpager);
        viewPager.addOnPageChangeListener(indicatorView);

        List<HetongLinearLayout> list = new ArrayList<>();
        // Page one holds the tenant's name, phone, ID document, remarks, offline contract number,
        // pictures and the signing switch.
        page1 = new HetongLinearLayout(this) {

            @Override
            public boolean canGoback() {
                return false;
            }

            @Override
            public void onViewInflate() {

                tvApartmentName = (TextView) findViewById(R.id.tvApartmentName);// 房源名称
                llApartmentName = (LinearLayout) findViewById(R.id.llApartmentName);
                floorName = (TextView) findViewById(R.id.floorName);// 楼层
                // House resources have no floors, so the source name is marked as required, the
                // red markers are applied, and the floor row is hidden.
                if (!isCentral()) {
                    tvApartmentName.setHint("请选择房源");
                    ((TextView) llApartmentName.getChildAt(0)).setText("房源名称*");
                    BaseActivity.setRed(llApartmentName, R.id.h1, R.id.h7, R.id.h8);
                    findViewById(R.id.floorLayout).setVisibility(View.GONE);
                }
                roomName = (TextView) findViewById(R.id.etHouseName);// 房间名称
                etName = (EditText) findViewById(R.id.etName);
                etTel = (EditText) findViewById(R.id.etTel);
                tvIdcardType = (TextView) findViewById(R.id.tvIdcardType);
                llRenInfo = (LinearLayout) findViewById(R.id.llRenInfo);
                llIdcardType = (LinearLayout) findViewById(R.id.llIdcardType);
                picture_message = (TextView) findViewById(R.id.picture_message);
                // The summary text opens the picture screen; the updated picture lists come back
                // through onActivityResult under request 1911.
                picture_message.setOnClickListener(pictureClickListener);
                etIdCard = (EditText) findViewById(R.id.etIdCard);
                etRemarks = (EditText) findViewById(R.id.etRemarks);
                etRemarks.addTextChangedListener(watcher);
                count = (TextView) findViewById(R.id.count);
                heTong_name = (EditText) findViewById(R.id.heTong_name);
                cb_is_sign = (CheckBox) findViewById(R.id.cb_is_sign);
            }

            // Sends the currently chosen ID-card and contract pictures so the picture screen
            // starts from them. Its reply replaces both lists as a whole.
            View.OnClickListener pictureClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent it = new Intent(v.getContext(), PictureActivity.class).putParcelableArrayListExtra("upload_idcard_picture", ids).
                            putParcelableArrayListExtra("upload_contract_picture", hetongs).putExtra("title", PictureActivity.TITLE).
                            putExtra("right_text", PictureActivity.RIGHTTEXT);
                    AddZukeActivity.this.startActivityForResult(it, 1911);

                }
            };
            // Live character counter for the remarks box, updated by watcher.
            TextView count;

            @Override
            public void editMode() {

            }

            @Override
            public void saveMode() {

            }

            // Checks run in order and the first failure shows its message. A phone number is
            // format-checked only when filled. An ID number is checked only when the type reads
            // 身份证 and a number is given. With signing on, both go through the validators even when
            // empty. Last, the source name, room and tenant name must be filled. For example, with
            // signing off, an empty phone and an empty ID pass the first checks.
            @Override
            public boolean canGoforward() {
                if (!TextUtils.isEmpty(etTel.getText()) && !ValidateUtil.isPhone(etTel.getText().toString())) {
                    show(getResources().getString(R.string.please_write_true_tel));
                    return false;
                }
                String id = etIdCard.getText().toString();
                String idType=tvIdcardType.getText().toString();
                if(!TextUtils.isEmpty(idType)&&idType.equals("身份证")&&!TextUtils.isEmpty(id)&&!ValidateUtil.isIdCard(id)) {
                    show(getResources().getString(R.string.please_write_true_id));
                    return false;
                }

                // Here an empty field is not skipped as it is above, so signing effectively
                // requires both a phone and an ID number.
                if (cb_is_sign.isChecked()) {
                    if (!ValidateUtil.isPhone(etTel.getText().toString())) {
                        show(getResources().getString(R.string.please_write_true_tel));
                        return false;
                    }
                    if (!ValidateUtil.isIdCard(id)) {
                        show(getResources().getString(R.string.please_write_true_id));
                        return false;
                    }
                }
                //住客合同这里没有身份证正反面的是否上传的校验

                return checkFilled(tvApartmentName)
                        && checkFilled(roomName)
                        && checkFilled(etName);
            }

            // Counter text after every edit: 12 characters give "12/50".
            TextWatcher watcher = new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count,
                                              int after) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    count.setText(s.length() + "/50");
                }
            };
        };
        page1.setLayoutId(R.layout.inflate_activity_zuke_app3hetong1);

        // Page two holds the contract type and, for each type, its dates, rent, deposit and
        // pay-cycle widgets.
        page2 = new HetongLinearLayout(this) {
            @Override
            public boolean canGoback() {
                return false;
            }


            // First child of the page, scrolled back to the top when the sectioned contract is
            // chosen.
            private ScrollView scrollView;

            @Override
            public void onViewInflate() {
                scrollView = (ScrollView) getChildAt(0);
                radioGroup = (RadioGroup) findViewById(R.id.tab_layout);
                radioGroup.setOnCheckedChangeListener(contractTypeListener);
                tvAdvanceDay = (TextView) findViewById(R.id.tvAdvanceDay);
                tvAdvanceDay6 = (TextView) findViewById(R.id.tvAdvanceDay6);
                etRent = (EditText) findViewById(R.id.etRent);
                tvPayMode = (TextView) findViewById(R.id.tvPayMode);
                llPayMode = (LinearLayout) findViewById(R.id.llPayMode);
                etDeposit = (EditText) findViewById(R.id.etDeposit);
                tvIgnoreDate = (TextView) findViewById(R.id.tvIgnoreDate);
                llIgnoreDate = (LinearLayout) findViewById(R.id.llIgnoreDate);
                llSectionContracts = (FenduanHetongContainer) findViewById(R.id.hetong2);
                hetong1 = (FenduanLinearlayout) findViewById(R.id.hetong1);
                hetong1.setType(1);
                zujinlayout = (LinearLayout) findViewById(R.id.zujinlayout2);
                llPayMethod = (LinearLayout) findViewById(R.id.llPayMethod);
                llInCycle = (LinearLayout) findViewById(R.id.llInCycle);// 免租期内收款
                llPayMethod3 = (LinearLayout) findViewById(R.id.llPayMethod3);
                img_jiru = (ImageView) findViewById(R.id.img_jiru);
                img_bujiru = (ImageView) findViewById(R.id.img_bujiru);
                hetong3 = (MianzuqiHetongContainer) findViewById(R.id.hetong3);

            }

            // Validates the visible contract type. Normal contracts need hetong1's own checks plus
            // rent, deposit, pay method and pay cycle. Sectioned contracts skip etRent because
            // each section carries its own rent. Rent-free contracts are refused while online
            // signing is on and otherwise rely entirely on hetong3. If no type is checked, the
            // switch matches nothing and the page refuses.
            @Override
            public boolean canGoforward() {
                int id = radioGroup.getCheckedRadioButtonId();
                switch (id) {

                    case R.id.normal_hetong:
                        if (hetong1.canGoforward() && checkFilled(etRent) && checkFilled(etDeposit) && checkFilled(tvAdvanceDay) && checkFilled(tvPayMode))
                            return true;
                        break;
                    case R.id.mianzuqi_hetong:
                        if(cb_is_sign.isChecked()) {
                            show("免租期合同不支持在线签约");
                            return false;
                        }
                        return hetong3.canGoforward();
                    case R.id.fenduan_hetong:
                        if (llSectionContracts.canGoforward() && checkFilled(etDeposit) && checkFilled(tvAdvanceDay) && checkFilled(tvPayMode)) {
                            return true;
                        }
                        break;

                }
                return false;

            }

            @Override
            public void editMode() {

            }

            @Override
            public void saveMode() {

            }

            // Shows only the widgets of the chosen contract type. Normal and sectioned use
            // llPayMode, which writes tvPayMode. Rent-free hides llPayMode and shows the in-period
            // collection row, whose own cycle row llPayMethod3 keeps whatever visibility img_jiru
            // or img_bujiru last gave it.
            private RadioGroup.OnCheckedChangeListener contractTypeListener = new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                    switch (checkedId) {
                        case R.id.normal_hetong:
                            hetong1.setVisibility(View.VISIBLE);
                            llSectionContracts.setVisibility(View.GONE);
                            zujinlayout.setVisibility(View.VISIBLE);// 间隔缴纳租金布局
                            llInCycle.setVisibility(View.GONE);
                            hetong3.setVisibility(View.GONE);
                            llPayMode.setVisibility(View.VISIBLE);
                            llPayMethod3.setVisibility(View.GONE);// 收款周期

                            llInCycle.setVisibility(View.GONE);
                            break;
                        case R.id.mianzuqi_hetong:
                            LogUtil.log("---切换免租期----");
                            hetong1.setVisibility(View.GONE);
                            zujinlayout.setVisibility(View.GONE);// 间隔缴纳租金布局
                            llPayMode.setVisibility(View.GONE);
                            llInCycle.setVisibility(View.VISIBLE);// 免租期内收款周期
                            llSectionContracts.setVisibility(View.GONE);
                            hetong3.setVisibility(View.VISIBLE);
                            break;
                        case R.id.fenduan_hetong:
                            llPayMode.setVisibility(View.VISIBLE);// 收款周期
                            llPayMethod3.setVisibility(View.GONE);
                            zujinlayout.setVisibility(View.GONE);// 间隔缴纳租金布局
                            hetong1.setVisibility(View.GONE);
                            llInCycle.setVisibility(View.GONE);// 免租期内收款周期
                            llSectionContracts.setVisibility(View.VISIBLE);
                            hetong3.setVisibility(View.GONE);
                            llInCycle.setVisibility(View.GONE);
                            // The scroll is posted with a 350 ms delay rather than run at once, so
                            // it happens after this callback returns and the visibility changes
                            // above have been applied.
                            group.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    scrollView.scrollTo(0,0);
                                }
                            },350);

                            break;
                    }
                }
            };
        };
        page2.setLayoutId(R.layout.inflate_activity_app3hetong2);

        // Incidental charges are optional, so the last page always lets the save go ahead.
        page3 = new HetongLinearLayout(this) {
            @Override
            public boolean canGoforward() {

                return true;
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
            public void onViewInflate() {
                // Seeds three standard charge types (electricity, water and property fees) into
                // the charge editor.
                llIncidental = (ZafeiViewGroup) findViewById(R.id.llIncidental);
                llIncidental.addIncidentalType("电费");
                llIncidental.addIncidentalType("水费");
                llIncidental.addIncidentalType("物业费");
            }
        };
        page3.setLayoutId(R.layout.inflate_activity_app3hetong3);

        list.add(page1);
        list.add(page2);
        list.add(page3);

        // The adapter keeps the list order, so page indexes 0 to 2 match page1 to page3.
        adapter = new HetongViewPager.HetongAdapter<HetongLinearLayout>(list);
        viewPager.setHetongAdapter(adapter);
    }

    /**
     * Nothing is requested on open; server calls start only from user actions.
     */
    @Override
    public void dofirstRequest() {

    }

    /**
     * Cancelled results and results without data are ignored. Every accepted result goes to
     * llIncidental first so the charge editor can handle its own request codes, and then the
     * switch handles this activity's codes.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK && data != null) {
            llIncidental.onActivityResult(requestCode, resultCode, data);
            switch (requestCode) {
                case REQUEST_CODE_APART:

                    // Source, floor and room text are cleared before the new choice is applied, so
                    // no room text from the previous source stays on screen.
                    tvApartmentName.setText("");
                    floorName.setText("");
                    roomName.setText("");
                    if (isCentral()) {
                        apartmentResource = (Apartment) data.getExtras().getSerializable("apartment");
                        LogUtil.log(apartmentResource);
                        tvApartmentName.setText(apartmentResource.getName());
                    } else {
                        mHouseResource = (HouseResource) data.getExtras().getSerializable("house_resource");
                        LogUtil.log(data.getExtras());
                        // With no house resource returned, the three fields stay empty and
                        // mHouseResource stays null, which blocks the room picker.
                        if (mHouseResource == null) return;
                        HouseResource.AttributesBean attributes=mHouseResource.getAttributes();
                        LogUtil.log(attributes);
                        if (attributes != null) {
                            tvApartmentName.setText(attributes.getAddress());
                        }
                    }

                    break;
                case REQUEST_CODE_PAY_METHOD:
                    // The pay-method result applies only while tvAdvanceDay is visible. Its
                    // map_model map is stored whole and later merged into the save form.
                    if (tvAdvanceDay.getVisibility() == View.VISIBLE) {
                        tvAdvanceDay.setText(String.valueOf(data.getExtras().get("show")));

                        MapModel mapModel = (MapModel) data.getExtras().getSerializable("map_model");
                        if (mapModel != null) mPayMethodMap = mapModel.getMap();
                        LogUtil.log("支付方式付房租", tvAdvanceDay.getText(), mPayMethodMap);
                    }
                    break;
                // 证件与合同照片
                case 1911:
                    // Both lists are replaced by what the picture screen returns, not merged with
                    // the old ones.
                    ids = data.getParcelableArrayListExtra("upload_idcard_picture");
                    hetongs = data.getParcelableArrayListExtra("upload_contract_picture");
                    picture_message.setText(data.getStringExtra("picture_message"));
                    break;
            }

        }
    }

    /**
     * Joins ids with a trailing comma: [5, 9] gives "5,9," and an empty list gives "". Both
     * upload-id lists go through this into the save form.
     */
    private String getUpLoadPictureIds(List<Integer> uploadids) {
        StringBuilder builder = new StringBuilder();
        for (Integer uploadid : uploadids) {
            builder.append(String.valueOf(uploadid));
            builder.append(",");
        }
        return builder.toString();
    }

    /**
     * Handles taps on the source picker, the ignored-rent date, the ID type, the pay cycle and the
     * pay method.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            switch (v.getId()) {
                // 房源名称
                case R.id.llApartmentName:
                    LogUtil.log("前往获取房源名称");
                    Bundle bundle = new Bundle();
                    // 构造前加个参数，使用ParamModel类
                    ParamModel paramModel = new ParamModel();
                    Map<String, String> params = new HashMap<>();
                    params.put("rent_status", "empty");
                    paramModel.setParams(params);
                    bundle.putSerializable("param_bean", paramModel);
                    Intent intent = new Intent(v.getContext(), isCentral() ? ApartmentResourceActivity.class : HouseResourceActivity.class);

                    if (isCentral()) intent.putExtras(bundle);

                    startActivityForResult(intent, REQUEST_CODE_APART);
                    break;

                // 间隔缴纳，租金时间
                case R.id.llIgnoreDate:
                    String start = "";
                    String end = "";

                    switch (radioGroup.getCheckedRadioButtonId()) {
                        case R.id.normal_hetong:
                            start = hetong1.getvalue().get(0);
                            end = hetong1.getvalue().get(1);
                            break;
                        case R.id.fenduan_hetong: {
                            Map<String, String> sectionContract = llSectionContracts.getSectionContract();
                            String startTimes = sectionContract.get("start_time");
                            String endTimes = sectionContract.get("end_time");
                            String[] split;
                            if (!TextUtils.isEmpty(startTimes)) {
                                split = startTimes.split(",");
                                if (split != null && split.length > 0) {
                                    start = split[0];
                                }
                            }
                            if (!TextUtils.isEmpty(endTimes)) {
                                split = endTimes.split(",");
                                if (split != null && split.length > 0) {
                                    end = split[split.length - 1];
                                }
                            }
                            break;
                        }
                        case R.id.mianzuqi_hetong: {
                            Map<String, String> sectionContract = hetong3.getSectionContract();
                            String startTimes = sectionContract.get("start_time");
                            String endTimes = sectionContract.get("end_time");
                            LogUtil.log(startTimes + "---------------" + endTimes);
                            String[] split;
                            if (!TextUtils.isEmpty(startTimes)) {
                                split = startTimes.split(",");
                                if (split != null && split.length > 0) {
                                    start = split[0];
                                }
                            }
                            if (!TextUtils.isEmpty(endTimes)) {
                                split = endTimes.split(",");
                                if (split != null && split.length > 0) {
                                    end = split[split.length - 1];
                                }
                            }
                            break;
                        }
                    }
                    DatePickerUtil.showDatePicker(v.getContext(), start, end, new DatePickerUtil.DateSelectListener() {
                        @Override
                        public void getDate(String date) {
                            tvIgnoreDate.setText(date);
                        }
                    });

                    break;

                // 证件类型
                case R.id.llIdcardType:
                    // In signing mode the ID type cannot be changed from the type the signing flow
                    // needs.
                    if (cb_is_sign.isChecked())
                        show("在线签约模式下证件类型只能为身份证");
                    else
                        DialogUtil.showSingleList(v.getContext(), "证件类型", Arrays.asList(getResources().getStringArray(R.array.idcard_type)), new DialogUtil.DialogItemClickListener<String>() {
                            @Override
                            public void onItemClick(String s, int index) {
                                tvIdcardType.setText(s);
                            }

                            @Override
                            public String getContent(String s) {
                                return s;
                            }
                        });
                    break;

                // 收款周期
                case R.id.llPayMode:
                    List<String> pay_cycle = Arrays.asList(getResources().getStringArray(R.array.pay_cycle));

                    DialogUtil.showSingleList(AddZukeActivity.this, "请选择收款周期", pay_cycle, new DialogUtil.DialogItemClickListener<String>() {
                        @Override
                        public void onItemClick(String s, int index) {
                            tvAdvanceDay6.setText(s);
                            tvPayMode.setText(s);
                            if (s.contains("押0")) {
                                etDeposit.setText("0");
                            }
                        }

                        @Override
                        public String getContent(String s) {
                            return s;
                        }
                    });
                    break;

                // 付房租支付方式
                case R.id.tvAdvanceDay:
                    LogUtil.log("获取租金支付模式");

                    Intent mIntent = new Intent(v.getContext(), PayMethodActivity1.class).putExtra("type",true);
                    startActivityForResult(mIntent, REQUEST_CODE_PAY_METHOD);
                    break;
            }
        }
    };
    /**
     * Floor and room picking need a chosen source. A missing name shows the name field's hint as
     * the message, while a name without its matching source object returns with no message.
     */
    View.OnClickListener roomPickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (TextUtils.isEmpty(tvApartmentName.getText())) {
                show(tvApartmentName.getHint().toString());
                return;
            }

            if (isCentral() && apartmentResource == null) {
                return;
            }
            if (!isCentral() && mHouseResource == null) {
                return;
            }

            switch (v.getId()) {
                // 楼层
                case R.id.floorName:
                    List<Apartment.FloorsBean> floors = apartmentResource.getFloors();
                    if (floors == null || floors.isEmpty()) {
                        show(getResources().getString(R.string.no_select_floor));
                        return;
                    }
                    DialogUtil.showSingleList(AddZukeActivity.this, "选择楼层", floors, new DialogUtil.DialogItemClickListener<Apartment.FloorsBean>() {
                        @Override
                        public void onItemClick(Apartment.FloorsBean floorsBean, int index) {
                            // Changing the floor clears the room text. The floor bean is kept as
                            // the tag because the room request reads its id.
                            roomName.setText("");
                            floorName.setTag(floorsBean);
                            floorName.setText(getContent(floorsBean));
                        }

                        @Override
                        public String getContent(Apartment.FloorsBean floorsBean) {
                            return floorsBean.getNumName();
                        }
                    });
                    break;

                // 房间
                case R.id.etHouseName:
                    if (isCentral()) {
                        if (TextUtils.isEmpty(floorName.getText())) {
                            show(floorName.getHint().toString());
                            return;
                        }
                        Apartment.FloorsBean tag = (Apartment.FloorsBean) floorName.getTag();
                        get(tag.getId(), null, null, URL_GET_GET_FLOOR + "/" + tag.getId(), true);
                        handler.sendEmptyMessageDelayed(tag.getId(), 3000);
                    } else {
                        HouseResource.AttributesBean attributes = mHouseResource.getAttributes();
                        // The room list is copied, so removing rented rooms below does not change
                        // the list held inside mHouseResource.
                        List<HouseResource.AttributesBean.RoomsBean> rooms = new ArrayList<>(attributes.getRooms());

                        // The two checks give different messages: no rooms at all, or rooms that
                        // are all rented.
                        if (rooms.isEmpty()) {
                            show("没有房间可供出租");
                            return;
                        }
                        Iterator<HouseResource.AttributesBean.RoomsBean> iterator = rooms.iterator();

                        while (iterator.hasNext()) {
                            HouseResource.AttributesBean.RoomsBean next = iterator.next();
                            if (!TextUtils.isEmpty(next.rent_status) && next.rent_status.equals("rented")) {
                                iterator.remove();
                            }
                        }
                        if (rooms.isEmpty()) {
                            show(getResources().getString(R.string.no_select_rent_room));
                            return;
                        }

                        DialogUtil.showSingleList(AddZukeActivity.this, "选择房间", rooms, new DialogUtil.DialogItemClickListener<HouseResource.AttributesBean.RoomsBean>() {
                            @Override
                            public void onItemClick(HouseResource.AttributesBean.RoomsBean roomsBean, int index) {
                                roomName.setTag(roomsBean);
                                roomName.setText(roomsBean.getName());
                            }

                            @Override
                            public String getContent(HouseResource.AttributesBean.RoomsBean roomsBean) {
                                return roomsBean.getName();
                            }
                        });

                    }

                    break;
            }


        }
    };

    @Override
    public void message(Message msg) {

    }

    /**
     * Adds request code 100, the token request, to the set of codes passed on to the base class.
     */
    @Override
    public void inflateSet(Set<Integer> integerSet) {
        super.inflateSet(integerSet);
        integerSet.add(100);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_fs_yezhu_hetong;
    }

    /**
     * Controls rent-free collection. The 计入 button shows the in-period cycle row, sets isTakeIn
     * and calls hetong3.setPay(false). The 不计入 button does the reverse. The cycle row writes only
     * tvAdvanceDay6, which saveLandlord reads for rent-free contracts.
     */
    View.OnClickListener isReckonIn = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.llPayMethod3:
                    List<String> pay_cycle = Arrays.asList(getResources().getStringArray(R.array.pay_cycle));

                    DialogUtil.showSingleList(AddZukeActivity.this, "请选择收款周期", pay_cycle, new DialogUtil.DialogItemClickListener<String>() {
                        @Override
                        public void onItemClick(String s, int index) {
                            tvAdvanceDay6.setText(s);
                            if (s.contains("押0")) {
                                etDeposit.setText("0");
                            }
                        }

                        @Override
                        public String getContent(String s) {
                            return s;
                        }
                    });
                    break;
                case R.id.img_jiru:
                    llPayMethod3.setVisibility(View.VISIBLE);
                    img_bujiru.setBackground(getResources().getDrawable(R.drawable.bujiru_an));
                    img_jiru.setBackground(getResources().getDrawable(R.drawable.jiru_liang));
                    isTakeIn = true;
                    hetong3.setPay(false);
                    break;
                case R.id.img_bujiru:
                    llPayMethod3.setVisibility(View.GONE);
                    img_bujiru.setBackground(getResources().getDrawable(R.drawable.bujiru_liang));
                    img_jiru.setBackground(getResources().getDrawable(R.drawable.jiru_an));
                    isTakeIn = false;
                    hetong3.setPay(true);
                    break;


            }
        }
    };

    public static boolean isTakeIn() {
        return isTakeIn;
    }

    /**
     * Source, floor and room pickers are not wired here; initData wires them only when no
     * room_detail was passed.
     */
    @Override
    public void initListener() {
        llPayMode.setOnClickListener(clickListener);
        llIgnoreDate.setOnClickListener(clickListener);
        llIdcardType.setOnClickListener(clickListener);
        tvAdvanceDay.setOnClickListener(clickListener);
        viewPager.addOnPageChangeListener(pageChangeListener);
        // 是否入账
        img_jiru.setOnClickListener(isReckonIn);
        img_bujiru.setOnClickListener(isReckonIn);
        llPayMethod3.setOnClickListener(isReckonIn);
        // 是否签署合同
        cb_is_sign.setOnCheckedChangeListener(signCheckListener);
    }

    /**
     * Signing can be toggled only when the company or personal identity check has status 2; the
     * switch background then follows the new state. Otherwise the change is undone at once and the
     * real-name warning is shown, with the dialog built once and not shown a second time while
     * already open.
     */
    CompoundButton.OnCheckedChangeListener signCheckListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (MyApp.sUser.getCompany_idauth() == 2 || MyApp.sUser.getPerson_idauth() == 2) {
                if (isChecked) {
                    cb_is_sign.setBackground(getResources().getDrawable(R.drawable.switch_button_checked));
                } else {
                    cb_is_sign.setBackground(getResources().getDrawable(R.drawable.switch_button_normal));

                }
            } else {
                cb_is_sign.setChecked(!isChecked);
                if (sign_warn == null) {
                    sign_warn = HintDialog.creatDialog(R.layout.dialog_alert_4, AddZukeActivity.this, "", "在线签约，需要先通过实名认证", warn_linster);
                }
                if (!sign_warn.isShowing())
                    sign_warn.show();
            }

        }
    };

    View.OnClickListener warn_linster = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            sign_warn.dismiss();
        }
    };

    /**
     * On arriving at the charges page, the selected room's id goes to llIncidental. The tag's type
     * depends on how the room was picked: a RoomBean from room_detail, RoomsInfo for central
     * apartments, or RoomsBean for house resources. saveLandlord repeats the same cast chain. With
     * no room tag, a message asks to reselect and no id is set.
     */
    ViewPager.SimpleOnPageChangeListener pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            super.onPageSelected(position);
            switch (position) {
                case 2:
                    if (roomName.getTag() == null) {
                        show(getResources().getString(R.string.reselect_room));
                        return;
                    }
                    String s = roomDetail != null ? String.valueOf(((RoomDetail.AttributesBean.RoomBean) roomName.getTag()).getId()) : isCentral() ? String.valueOf(((RoomsInfo) roomName.getTag()).id) : String.valueOf(((HouseResource.AttributesBean.RoomsBean) roomName.getTag()).getId());
                    llIncidental.setRoomId(s);
                    break;
            }
        }
    };

    /**
     * Name and phone can be prefilled from a ContentValues extra. A room_detail extra fixes the
     * room and skips wiring the pickers; without it the source, floor and room rows become
     * tappable.
     */
    @Override
    public void initData() {
        if (getIntent().hasExtra(EasyActivity.Key_Map)) {
            ContentValues values = getIntent().getParcelableExtra(EasyActivity.Key_Map);
            if (values != null) {
                etName.setText(MyTextHelper.value(values.getAsString("name")));
                etName.setSelection(etName.length());
                etTel.setText(MyTextHelper.value(values.getAsString("tel")));
            }

            documentary_id = getIntent().getStringExtra("documentary_id");
        }
        RoomDetail param = (RoomDetail) getIntent().getSerializableExtra("room_detail");
        roomDetail = param;

        if (this.roomDetail == null) {
            llApartmentName.setOnClickListener(clickListener);
            floorName.setOnClickListener(roomPickListener);
            roomName.setOnClickListener(roomPickListener);

        } else {
            LogUtil.log(roomDetail);
            bean = this.roomDetail.getAttributes();
            RoomDetail.AttributesBean.RoomBean room = bean.getRoom();

            tvApartmentName.setText(room.getApartment_name());
            // With no apartment name, the location text is used up to its first hyphen: "A-3-2"
            // shows "A", and a location with no hyphen is shown as it is.
            if (TextUtils.isEmpty(room.getApartment_name()) && (!TextUtils.isEmpty(bean.getLocation()))) {
                if (bean.getLocation().contains("-")) {
                    String[] arr = bean.getLocation().split("-");
                    tvApartmentName.setText(arr[0]);
                } else {
                    tvApartmentName.setText(bean.getLocation());
                }

            }
            floorName.setText(room.getFloor_num() + "楼");
            roomName.setText(room.getName());
            roomName.setTag(room);
            // 取消点击事件
            tvApartmentName.setCompoundDrawables(null, null, null, null);
            roomName.setCompoundDrawables(null, null, null, null);
            roomName.setCompoundDrawables(null, null, null, null);
            // Applies the not-counted rent-free setting as the starting state, which sets isTakeIn
            // to false and hetong3.setPay(true). This runs only on the fixed-room path.
            img_bujiru.callOnClick();


        }
    }

    /**
     * Title and right-button label of this screen; RIGHT_TEXT is restored whenever the wizard
     * steps back from the last page, whose button reads 保存.
     */
    public static final String TITLE = "添加租客合同";

    public static final String RIGHT_TEXT = "下一步";

    /**
     * The title bar's back button closes the activity only on the first page; on later pages it
     * steps back one page and resets the button label.
     */
    @Override
    public void finishActivity(View v) {
        int index = viewPager.getCurrentItem();
        switch (index) {
            case 0:
                super.finishActivity(v);
                break;
            case 1:
                viewPager.setCurrentItem(0);
                setRightText(RIGHT_TEXT);
                break;
            case 2:
                viewPager.setCurrentItem(1);
                setRightText(RIGHT_TEXT);
                break;
        }
    }

    /**
     * The hardware back key follows the same rule: pages 1 and 2 step back and consume the key,
     * and page 0 falls through to the default handling.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            int item = viewPager.getCurrentItem();

            switch (item) {
                case 1:
                    viewPager.setCurrentItem(0);
                    setRightText(RIGHT_TEXT);
                    return true;
                case 2:
                    viewPager.setCurrentItem(1);
                    setRightText(RIGHT_TEXT);
                    return true;
            }

        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * On pages 0 and 1 the wizard advances only when the page's checks pass. On page 2 it saves:
     * with no pictures it goes straight to the token or save step; otherwise it posts each
     * picture, code 1 for ID cards and 2 for contracts, and response_success starts the save once
     * every upload has answered.
     */
    @Override
    public void onRightClick(TextView rightLayout) {
        super.onRightClick(rightLayout);
        int currentItem = viewPager.getCurrentItem();
        switch (currentItem) {
            case 0:
                if (!viewPager.canGoforward()) return;
                rightLayout.setText(RIGHT_TEXT);
                viewPager.setCurrentItem(1);
                break;
            case 1:
                if (!viewPager.canGoforward()) return;
                rightLayout.setText("保存");
                viewPager.setCurrentItem(2);
                break;
            case 2:
                LogUtil.log("保存事件");
                // The server id lists are cleared so that pressing save again does not add
                // duplicate ids from an earlier attempt.
                uploadids.clear();
                uploadHetongs.clear();
                if (ids.isEmpty() && hetongs.isEmpty()) {
                    if (TextUtils.isEmpty(requestToken)) {
                        get(100, null, null, URL_GET_TOKEN, false);
                    } else {
                        saveLandlord();
                    }
                } else {
                    for (ImageHorizontalScrollView.Picture idCardPicture : ids) {
                        postFile(1, null, null, "api/picture/image_upload", true, new PostFormBuilder.FileInput("Filedata", "commonName", new File(idCardPicture.getUrl())));
                    }
                    for (ImageHorizontalScrollView.Picture contractPicture : hetongs) {
                        postFile(2, null, null, "api/picture/image_upload", true, new PostFormBuilder.FileInput("Filedata", "commonName", new File(contractPicture.getUrl())));
                    }
                }

        }
    }

    /**
     * Server ids of uploaded pictures, filled by response_success and joined into
     * customer_id_pictures and pictures.
     */
    List<Integer> uploadids = new ArrayList<>();
    List<Integer> uploadHetongs = new ArrayList<>();

    /**
     * Accounts with open_status 1 start with signing switched on and with the phone and ID rows
     * marked as required.
     */
    @Override
    public void onViewVisable() {
        super.onViewVisable();
        if (MyApp.sUser.getOpen_status() == 1) {
            cb_is_sign.setChecked(true);
            BaseActivity.setRed(llRenInfo, R.id.tvUserTel, R.id.tvIdcard);
        }
    }




    /**
     * Room data from the room_detail extra; a non-null roomDetail means the room tag holds a
     * RoomBean.
     */
    private RoomDetail.AttributesBean bean;

    private RoomDetail roomDetail;

    /**
     * Fetched once with request 100 and reused for later saves in this activity, sent as the
     * RequestToken header.
     */
    String requestToken;

    /**
     * Transport errors are only logged; no message reaches the user.
     */
    @Override
    public void response_error(int request, String message) {
        LogUtil.log(request, message);
    }

    /**
     * Contract, code-66 and token failures show the server message; picture-upload and floor
     * failures are left to the base class.
     */
    @Override
    public void response_no_success(int request, int code, String message) {
        super.response_no_success(request, code, message);
        switch (request) {
            case 0:
                show(getErrorMessage(message));
                break;
            case 66:
                show(getErrorMessage(message));
                break;
            case 100:
                show(getErrorMessage(message));
                break;
        }
    }

    /**
     * A floor-room reply is recognised first: central mode, a floor tag with text, a request code
     * equal to that floor's id, and the 3-second message still pending. Only that case opens the
     * room list; every other reply falls through to the switch below.
     */
    @Override
    public void response_success(int request, byte[] data) {
        String json = new String(data);

        if (!isCentral() || floorName.getTag() == null || TextUtils.isEmpty(floorName.getText())) {

        } else {
            Apartment.FloorsBean tag = (Apartment.FloorsBean) floorName.getTag();
            if (request == tag.getId() && handler.hasMessages(tag.getId())) {
                handler.removeMessages(tag.getId());
                // The room list sits at data.attributes.rooms_info in the reply.
                String gsonValue = getGsonValue(json, "data");

                gsonValue = getGsonValue(gsonValue, "attributes");

                List<RoomsInfo> list = fromGson(gsonValue, RoomsInfo.class, "rooms_info");

                LogUtil.log("获取到房间列表", list);

                if (list == null || list.isEmpty()) {
                    show(getResources().getString(R.string.no_select_room));
                    return;
                }

                Iterator<RoomsInfo> iterator = list.iterator();
                while (iterator.hasNext()) {
                    RoomsInfo next = iterator.next();
                    // Rented rooms are dropped before the list is shown, so only free rooms can be
                    // chosen.
                    if (!TextUtils.isEmpty(next.rent_status) && next.rent_status.equals("rented")) {
                        iterator.remove();
                    }
                }

                if (list.isEmpty()) {
                    show(getResources().getString(R.string.no_select_room));
                    return;
                }

                DialogUtil.showSingleList(this, "选择房间", list, new DialogUtil.DialogItemClickListener<RoomsInfo>() {
                    @Override
                    public void onItemClick(RoomsInfo info, int index) {
                        roomName.setTag(info);
                        roomName.setText(info.name);
                    }

                    @Override
                    public String getContent(RoomsInfo info) {
                        return info.name;
                    }
                });
                return;
            }
        }

        switch (request) {
            case 0:
                LogUtil.log("添加租客合同完成", json);
                // The analytics event is sent only when the tp_user preference is "1".
                if (PreferenceUtils.getValue(this, "tp_user", "").equals("1")) {
                    sendPush(json);
                }
                show(getString(R.string.add_success));

                // Locks are parsed on every successful save, but only the path without signing
                // uses them.
                List<Lock> locks = JsonUtils.parseList(Lock.class, json, "smart_lock_data");
                if (cb_is_sign.isChecked()) {
                    returnData = JsonUtils.fromJson(RentReturnData.class, json);
                    if (returnData == null) return;
                    // Show status 6 means the contract still waits for signing. The dialog shows
                    // the remaining contract balance and cannot be dismissed by tapping outside;
                    // its buttons then finish the activity. Any other status finishes at once.
                    if (returnData.getShow_status() == 6) {
                        if (unbind == null) {
                            unbind = HintDialog.creatDialog(R.layout.dialog_alert_5, this, "提示", "已启用在线签约，需完成签约后方可生效，当前剩余" + returnData.getElectronic_balance() + "份合同", listener);
                        }
                        unbind.setCanceledOnTouchOutside(false);
                        if (unbind.isShowing()) {
                            return;
                        }
                        unbind.show();

                    } else {
                        finish();
                    }
                } else {
                    // Without online signing, the first smart lock in smart_lock_data opens its
                    // detail screen. lock_type 1 and 2 pick different screens, any other type
                    // opens none, and the activity finishes in every case.
                    if (locks != null && !locks.isEmpty()) {
                        Lock smartLock = locks.get(0);
                        Intent intent = new Intent().putExtra("title", "门锁详情").putExtra("serial_id", smartLock.serial_id);
                        if (smartLock.lock_type == 1) {
                            intent.putExtra("right_text", "日志").setClass(this, MsDetailActivity.class);
                        }
                        if (smartLock.lock_type == 2) {
                            intent.putExtra("obj", json).putExtra("right_text", "发送").setClass(this, YdMsAddPsActivity.class);
                        }
                        if (intent.getComponent() != null)
                            startActivity(intent);
                    }
                    finish();
                }
                break;
            // Each successful upload adds its server id to the list for its kind. A reply that
            // cannot be parsed shows a failure and returns, so the counts never match and the save
            // does not start.
            case 1:
            case 2:
                HanBaseActivity.ImageUrl imageUrl = fromGson(json, HanBaseActivity.ImageUrl.class);
                if (imageUrl == null) {
                    show(getResources().getString(R.string.upload_img_fail));
                    return;
                } else {
                    if (request == 1)
                        uploadids.add(imageUrl.id);
                    if (request == 2)
                        uploadHetongs.add(imageUrl.id);
                    // For example, two ID-card pictures and one contract picture start the save
                    // after the third successful upload, in whatever order the replies arrive.
                    if (ids.size() + hetongs.size() == uploadids.size() + uploadHetongs.size()) {
                        if (TextUtils.isEmpty(requestToken)) {
                            get(100, null, null, URL_GET_TOKEN, false);
                        } else {
                            saveLandlord();
                        }
                    }
                }
                break;
            // Stores the token and saves at once; this covers both the direct save and the save
            // after uploads.
            case 100:
                LogUtil.log("获取Token", json);
                requestToken = JsonUtils.getJsonValue(json, "data", "requestToken");
                saveLandlord();
                break;
        }
    }

    /**
     * One entry of smart_lock_data in the save reply. lock_type picks the detail screen, and
     * serial_id is passed to it.
     */
    private static class Lock {

        public int status;
        public int lock_type;
        public int room_id;
        public int serial_id;
        public String serial_num;

        @Override
        public String toString() {
            return "Lock{" +
                    "status=" + status +
                    ", lock_type=" + lock_type +
                    ", room_id=" + room_id +
                    ", serial_id=" + serial_id +
                    ", serial_num='" + serial_num + '\'' +
                    '}';
        }
    }

    public static final String URL_ADD_TENANT_CONTRACTS = "api/v1/roomcontracts";
    public static final String URL_GET_TOKEN = "api/v2/requesttoken/get";
    public static final String URL_GET_GET_FLOOR = "api/v1/floors";
    public static final String RENTER_TEL = "renter_tel";
    public static final String RENTER_NAME = "renter_name";

    /**
     * Builds the contract form and posts it with request code 0. The contract type decides where
     * the dates, rent and segment fields come from; fields that do not apply to the type are sent
     * as "". A missing room tag aborts with a message before anything is sent.
     */
    void saveLandlord() {
        String TenantStartTime = "";
        String TenantEndTime = "";
        String rentMonthMoney = "";
        String segmentType = "";
        String segmentPayMethodF = "";
        String payMethodF = DataMapUtil.payCycleMap(tvPayMode.getText().toString());
        switch (radioGroup.getCheckedRadioButtonId()) {
            // Rent-free contracts take everything from hetong3's map, and their cycle comes from
            // tvAdvanceDay6. If the cycle text has a mapped code, that code is sent; otherwise the
            // raw label is sent unchanged.
            case R.id.mianzuqi_hetong:
                Map<String, String> sectionContract = hetong3.getSectionContract();
                rentMonthMoney = sectionContract.get("month_rental");
                TenantStartTime = sectionContract.get("start_time");
                TenantEndTime = sectionContract.get("end_time");
                segmentType = sectionContract.get("segment_type");
                segmentPayMethodF = sectionContract.get("segment_pay_method");
                String method = tvAdvanceDay6.getText().toString();
                if(!DataMapUtil.payCycleMap(method).equals("")) {
                    method=DataMapUtil.payCycleMap(method);
                }
                payMethodF = method;
                break;
            // Normal contracts use the rent box and hetong1's start and end, and leave payMethodF
            // as already mapped from tvPayMode.
            case R.id.normal_hetong:
                rentMonthMoney = etRent.getText().toString();
                TenantStartTime = hetong1.getvalue().get(0);
                TenantEndTime = hetong1.getvalue().get(1);
                DataMapUtil.payCycleMap(tvPayMode.getText().toString());
                break;
            case R.id.fenduan_hetong:
                Map<String, String> contract = llSectionContracts.getSectionContract();
                rentMonthMoney = contract.get("month_rental");
                TenantStartTime = contract.get("start_time");
                TenantEndTime = contract.get("end_time");
                DataMapUtil.payCycleMap(tvPayMode.getText().toString());
                break;
        }
        Map<String, String> params = new LinkedHashMap<>();
        String renterId;
        if (roomName.getTag() == null) {
            show(getResources().getString(R.string.reselect_room));
            return;
        }
        renterId = roomDetail != null ? String.valueOf(((RoomDetail.AttributesBean.RoomBean) roomName.getTag()).getId()) : isCentral() ? String.valueOf(((RoomsInfo) roomName.getTag()).id) : String.valueOf(((HouseResource.AttributesBean.RoomsBean) roomName.getTag()).getId());
        params.put("room", renterId);
        params.put("customer_name", etName.getText().toString());
        params.put("customer_phone", etTel.getText().toString());
        params.put("customer_id_type", DataMapUtil.idcardTypeMap(tvIdcardType.getText().toString()));
        params.put("customer_id_number", etIdCard.getText().toString());
        // Each picture field holds comma-joined server ids, for example "5,9,", or "" when no
        // pictures were uploaded.
        params.put("customer_id_pictures", getUpLoadPictureIds(uploadids));
        params.put("start_time", TenantStartTime);
        params.put("end_time", TenantEndTime);
        params.put("month_rental", rentMonthMoney);
        params.put("segment_type", segmentType);
        params.put("segment_pay_method_f", segmentPayMethodF);
        params.put("ignore_time", tvIgnoreDate.getText().toString());
        params.put("deposit", etDeposit.getText().toString());
        params.put("pay_method_f", payMethodF);

        params.put("pictures", getUpLoadPictureIds(uploadHetongs));
        params.put("offline_no",  heTong_name.getText().toString());
        params.put("comments", etRemarks.getText().toString());
        params.put("signed", cb_is_sign.isChecked() ? "1" : "0");

        // Later puts replace earlier values with the same key, so the charge values, then the
        // pay-method map, can override any field set above them.
        Map<String, String> map = llIncidental.getZafeiValues(false);
        params.putAll(map);
        
        // Marks the contract as eligible for installments according to the user's loan permission.
        params.put("is_installment", MyApp.userPerssion.loan_permission ? "1" : "0");

        if (mPayMethodMap != null) {
            params.putAll(mPayMethodMap);
        }
        params.put("mobile_version", AppUtils.getVersionName(this));

        if (!TextUtils.isEmpty(documentary_id)) {
            params.put("customer_res_id", documentary_id);
        }
        LogUtil.log(params);

        Map<String, String> header = new LinkedHashMap<>();
        header.put("RequestToken", String.valueOf(requestToken));
        // The token goes in a header, not the form; the reply is handled under case 0 of
        // response_success.
        post(0, header, params, URL_ADD_TENANT_CONTRACTS, true);

    }
    /**
     * Local pictures chosen on the picture screen; their getUrl values are used as file paths for
     * the uploads.
     */
    ArrayList<ImageHorizontalScrollView.Picture> ids = new ArrayList<>();
    ArrayList<ImageHorizontalScrollView.Picture> hetongs = new ArrayList<>();


    /**
     * Extra form fields returned by the pay-method screen, merged as a whole into the save form.
     */
    private Map<String, String> mPayMethodMap;

    /**
     * One entry of rooms_info in a floor's room reply. The id is sent as the room, the name is
     * shown in the picker, and rooms with rent_status "rented" are filtered out.
     */
    public static class RoomsInfo {

        public int is_smart_device;
        public String rent_status;
        public String customer_name;
        public int id;
        public String name;

        @Override
        public String toString() {
            return "RoomsInfo{" +
                    "is_smart_device=" + is_smart_device +
                    ", rent_status='" + rent_status + '\'' +
                    ", customer_name='" + customer_name + '\'' +
                    ", id=" + id +
                    ", name='" + name + '\'' +
                    '}';
        }
    }

    /**
     * Reports the contract to JAnalytics. The ab_user preference names the event: "1" gives
     * jz_showedGuide, "2" gives jz_NoshowedGuide, and any other value keeps an unnamed CountEvent.
     */
    private void sendPush(String json) {

        Gson gson = new Gson();

        Event event = new CountEvent();

        AddReturnData returnData = gson.fromJson(json, AddReturnData.class);

        if (PreferenceUtils.getValue(this, "ab_user", "").equals("1"))

            event = new CountEvent("jz_showedGuide");

        if (PreferenceUtils.getValue(this, "ab_user", "").equals("2"))

            event = new CountEvent("jz_NoshowedGuide");

        // For a first contract the event is sent with addContract=first, then the same event
        // object gets addContract=all and is sent again, so a first contract is reported twice.
        if (returnData.is_first()) {

            event.addKeyValue("addContract", "first");

            JAnalyticsInterface.onEvent(this, event);
        }

        event.addKeyValue("addContract", "all");

        JAnalyticsInterface.onEvent(this, event);
    }

}
