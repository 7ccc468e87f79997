/*
 * Collects an owner contract across three pages of a HetongViewPager and posts it to the contracts
 * endpoint. The pages hold basic owner and property details, lease terms in one of three contract
 * modes picked by a RadioGroup, and incidental fees. The right-hand title button advances a page
 * only when that page's canGoforward passes, while the back key and finishActivity step back one
 * page. Saving first uploads each chosen picture as its own request and counts the returned ids.
 * It then fetches a request token if none is held, and only then calls saveLandlord. The views are
 * assigned by each page's onViewInflate and shared with the activity's listeners and result
 * handlers.
 */
package com.velnevia.missouririver.mvcui;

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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jason.mylibrary.util.AppUtils;
import com.jason.mylibrary.util.DatePickerUtil;
import com.jason.mylibrary.util.ValidateUtil;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.model.HouseDetail;
import com.velnevia.missouririver.model.HouseResource;
import com.velnevia.missouririver.model.MapModel;
import com.velnevia.missouririver.model.ParamModel;
import com.velnevia.missouririver.mvcui.baseui.HanBaseActivity;
import com.velnevia.missouririver.mvcwidget.FenduanLinearlayout;
import com.velnevia.missouririver.mvcwidget.HetongLinearLayout;
import com.velnevia.missouririver.mvcwidget.HetongViewPager;
import com.velnevia.missouririver.mvcwidget.IndicatorView;
import com.velnevia.missouririver.mvcwidget.MianzuqiHetongContainer;
import com.velnevia.missouririver.mvcwidget.MianzuqiLinearlayout;
import com.velnevia.missouririver.ui.activity.BaseActivity;
import com.velnevia.missouririver.ui.activity.HouseResourceActivity;
import com.velnevia.missouririver.ui.activity.PayMethodActivity1;
import com.velnevia.missouririver.utils.DataMapUtil;
import com.velnevia.missouririver.utils.DialogUtil;
import com.velnevia.missouririver.utils.LogUtil;
import com.velnevia.missouririver.utils.utils_hz.JsonUtils;
import com.velnevia.missouririver.widget.FenduanHetongContainer;
import com.velnevia.missouririver.widget.ImageHorizontalScrollView;
import com.velnevia.missouririver.widget.ZafeiViewGroup;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 添加业主合同
 */
public class YeZhuHetongActivity extends HanBaseActivity {

    /**
     * Set by the isReckonIn listener: true after img_jiru is tapped, false after img_bujiru. Being
     * static, it keeps its last value across instances of this activity in the same process and is
     * read through isTakeIn() without an instance.
     */
    private static boolean isTakeIn;
    public static final String TITLE = "添加业主合同";
    public static final String RIGHT_TEXT = "下一步";
    /**
     * Request codes for startActivityForResult: 37 returns the pay-method choice into tvAdvanceDay
     * and mPayMethodMap, 38 returns the checked rooms into etHouseName.
     */
    private final static int REQUEST_CODE_PAY_METHOD = 37;
    private static final int REQUEST_SELECT_HOUSE = 38;
    /**
     * Used once per picture by onRightClick, with what code 1 for ID pictures and 2 for contract
     * pictures.
     */
    public static final String URL_UPLOAD_PICTURE = "api/picture/image_upload";
    /**
     * Target of the final form post, sent with what code 0 so response_success can finish the
     * activity.
     */
    public static final String URL_ADD_HOUSE_CONTRACTS = "api/v1/housecontracts";

    /**
     * The pager whose current item (0, 1 or 2) drives finishActivity, onKeyUp and onRightClick; it
     * is also handed to the base class through getOverLayView.
     */
    HetongViewPager viewPager;
    IndicatorView indicatorView;

    /**
     * Anonymous HetongLinearLayout subclasses built in initView, each binding its own views in
     * onViewInflate and judging its own canGoforward.
     */
    HetongLinearLayout page1;
    HetongLinearLayout page2;
    HetongLinearLayout page3;

    //viewPager adapter
    HetongViewPager.HetongAdapter<HetongLinearLayout> adapter;

    //layout1
    TextView tvApartmentName;
    LinearLayout llApartmentName;
    /**
     * Assigned only when isCentral() is true and left null otherwise, so canGoforward and
     * saveLandlord reach it only behind an isCentral() check. Its plain tag holds the comma-joined
     * room ids and tag2 the full room lists.
     */
    TextView etHouseName;
    LinearLayout llIdcardType;
    TextView picture_message;
    EditText etName;
    EditText etTel;
    TextView tvIdcardType;
    EditText etIdCard;
    /**
     * Bank fields, assigned and shown only in the isCentral() branch of page1, and sent by
     * saveLandlord only in that branch.
     */
    EditText etBankcard;
    EditText etBankBelong;
    EditText etBank2;
    EditText etItemCode;
    /**
     * Contract number, posted as offline_no.
     */
    EditText heTong_name;
    ImageView img_jiru;
    ImageView img_bujiru;
    ImageView select_bank;
    EditText etRemarks;

    //layout2
    RadioGroup radioGroup;
    /**
     * Normal-contract date block; getvalue() gives the start at index 0 and the end at index 1.
     */
    FenduanLinearlayout hetong1;
    /**
     * Segmented-contract container whose getSectionContract map supplies month_rental, start_time
     * and end_time.
     */
    FenduanHetongContainer llSectionContracts;
    MianzuqiLinearlayout mianzuqiLinearlayout;
    LinearLayout zujinlayout;
    LinearLayout llInCycle;
    EditText etRent;
    TextView tvIgnoreDate;
    LinearLayout llIgnoreDate;
    LinearLayout llPayMode;
    TextView tvPayMode;
    /**
     * Shows the pay-method summary returned by PayMethodActivity1; its row is relabelled as the
     * pay date in page2.onViewInflate.
     */
    TextView tvAdvanceDay;
    /**
     * Pay cycle for the rent-free mode; saveLandlord reads it only when mianzuqi_hetong is
     * checked.
     */
    TextView tvAdvanceDay6;
    EditText etDeposit;
    LinearLayout llPayMethod;

    /**
     * Rent-free contract container; beyond the period fields it also supplies segment_type and
     * segment_pay_method.
     */
    MianzuqiHetongContainer hetong3;
    LinearLayout llPayMethod3;

    //layout3
    ZafeiViewGroup llIncidental;

    /**
     * Extra form fields from PayMethodActivity1, added last in saveLandlord so they replace any
     * earlier parameter with the same key.
     */
    private Map<String, String> mPayMethodMap;

    /**
     * Taken from the launching intent; when no house was picked through request 18, saveLandlord
     * falls back to its house id.
     */
    private HouseDetail mHouseDetail;
    /**
     * Set by request 18 when isCentral() is false; preferred over mHouseDetail as the house to
     * post.
     */
    private HouseResource mHouseResource;
    public static boolean isTakeIn() {
        return isTakeIn;
    }

    /**
     * Fetched once with what code 100 and reused for later saves, sent as the RequestToken header
     * of the contract post.
     */
    String requestToken;
    /**
     * Local pictures the user chose. PictureActivity receives both lists and replaces them on
     * result 1911, and onRightClick uploads each entry's getUrl() as a file path.
     */
    ArrayList<ImageHorizontalScrollView.Picture> ids = new ArrayList<>();
    ArrayList<ImageHorizontalScrollView.Picture> hetongs = new ArrayList<>();

    /**
     * Adds code 100, the same what code used for the token request, to the base class's set after
     * the base entries.
     */
    @Override
    public void inflateSet(Set<Integer> integers) {
        super.inflateSet(integers);
        integers.add(100);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_fs_yezhu_hetong;
    }

    /**
     * Steps back one page instead of closing; only page 0 reaches the base finish. Resetting the
     * right text undoes the save label onRightClick sets on entering page 2.
     */
    @Override
    public void finishActivity(View v) {
        int currentItem = viewPager.getCurrentItem();
        switch (currentItem) {
            case 2:
                viewPager.setCurrentItem(1);
                setRightText(RIGHT_TEXT);
                break;
            case 1:
                viewPager.setCurrentItem(0);
                setRightText(RIGHT_TEXT);
                break;
            case 0:
                super.finishActivity(v);
                break;

        }

    }

    @Override
    public ViewGroup getOverLayView() {
        return viewPager;
    }

    /**
     * Pre-fills the apartment row from the launching extras and locks it against picking. It needs
     * tvApartmentName and llApartmentName, which page1's onViewInflate assigns.
     */
    @Override
    public void initData() {
        Bundle bundle = getIntent().getExtras();

        if (bundle == null) {
            return;
        }
        LogUtil.log(bundle);
        mHouseDetail = (HouseDetail) bundle.getSerializable("house_detail");
        // With a house_detail extra, the location text fills the name row, but no tag is set here.
        if (mHouseDetail != null && mHouseDetail.getAttributes() != null) {
            tvApartmentName.setText(mHouseDetail.getAttributes().getLocation());
            LogUtil.log(bundle, ">>>>>>>>>>>>>>>>>");
            llApartmentName.setClickable(false);
        }

        // A non-numeric apartment_id throws NumberFormatException, which is swallowed before any
        // view changes, so the row stays empty and clickable.
        try {
            String apartment = bundle.getString("apartment");
            String apartment_id = bundle.getString("apartment_id");
            // Both extras must be non-empty; for example apartment_id "12" becomes the Integer tag
            // 12, which lis_house unboxes and saveLandlord posts as apartment.
            if (!TextUtils.isEmpty(apartment) && !TextUtils.isEmpty(apartment_id)) {
                int id = Integer.parseInt(bundle.getString("apartment_id"));
                apartment = bundle.getString("apartment");
                tvApartmentName.setText(apartment);
                tvApartmentName.setTag(id);
                llApartmentName.setClickable(false);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Four rows share clickListener and three views share isReckonIn; each listener picks its
     * action by view id.
     */
    @Override
    public void initListener() {
        llApartmentName.setOnClickListener(clickListener);
        llPayMode.setOnClickListener(clickListener);

        llIgnoreDate.setOnClickListener(clickListener);
        tvAdvanceDay.setOnClickListener(clickListener);
        img_jiru.setOnClickListener(isReckonIn);
        img_bujiru.setOnClickListener(isReckonIn);
        llPayMethod3.setOnClickListener(isReckonIn);

    }

    /**
     * Builds the three wizard pages, each with its own layout id, and hands them in order to the
     * pager's adapter; the page index later selects behaviour in the back and next handlers.
     */
    @Override
    public void initView() {
        indicatorView = (IndicatorView) findViewById(R.id.indicator);
        indicatorView.setText("基本信息", "租赁信息", "杂费信息");
        viewPager = (HetongViewPager) findViewById(R.id.viewpager);
        // The indicator listens to page changes, so its highlighted tab follows the pager when
        // onRightClick or the back handlers change the page.
        viewPager.addOnPageChangeListener(indicatorView);

        List<HetongLinearLayout> pages = new ArrayList<>();

        page1 = new HetongLinearLayout(this) {
            // Character counter under the remarks box, updated by textWatcher.
            TextView count;

            View.OnClickListener bank_lis = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Picks a bank from R.array.bank_type, writes it into the bank field and moves
                    // the cursor to its end.
                    DialogUtil.showSingleList(v.getContext(), "请选择所属银行", Arrays.asList(getResources().getStringArray(R.array.bank_type)),
                            new DialogUtil.DialogItemClickListener<String>() {
                                @Override
                                public void onItemClick(String item, int pos) {
                                    etBankBelong.setText(item);
                                    etBankBelong.setSelection(item.length());
                                }

                                @Override
                                public String getContent(String item) {
                                    return item;
                                }
                            });
                }
            };
            /**
             * 照片点击事件
             */
            View.OnClickListener pictureClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Sends both current picture lists to PictureActivity; they come back under
                    // the same keys with request code 1911, together with a summary text for
                    // picture_message.
                    Intent intent = new Intent(v.getContext(), PictureActivity.class).
                            putParcelableArrayListExtra("upload_idcard_picture", ids).putParcelableArrayListExtra("upload_contract_picture", hetongs)
                            .putExtra("title", PictureActivity.TITLE).putExtra("right_text", PictureActivity.RIGHTTEXT);

                    YeZhuHetongActivity.this.startActivityForResult(intent, 1911);
                }
            };


            View.OnClickListener lis_house = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A null tag means no apartment was chosen yet, since only initData and result
                    // 18 set it; the room picker needs that id.
                    if (tvApartmentName.getTag() == null) {
                        show("请选择公寓");
                        return;
                    }

                    Intent intent = new Intent(view.getContext(), YeZhuSelectHouseActivity.class);
                    // The tag was stored as an Integer, so this cast unboxes it; a tag of another
                    // type would throw here.
                    intent.putExtra("apart_id", (int) tvApartmentName.getTag());
                    // the activity's call: the page is a View, whose own call would bring the result back to the view
                    YeZhuHetongActivity.this.startActivityForResult(intent, REQUEST_SELECT_HOUSE);
                }
            };


            TextWatcher textWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Shows the current length over 300, for example "42/300" after 42 characters.
                    count.setText(s.length() + "/300");
                }
            };

            // Labels and hints switch on isCentral(). When it is false, the room block is hidden
            // and the room and bank fields stay unassigned. When it is true, the bank rows are
            // shown and the room field opens the room picker.
            @Override
            public void onViewInflate() {
                tvApartmentName = (TextView) findViewById(R.id.tvApartmentName);
                tvApartmentName.setHint(isCentral() ? "请选择公寓" : "请选择房源");
                llApartmentName = (LinearLayout) findViewById(R.id.llApartmentName);

                ((TextView) llApartmentName.getChildAt(0)).setText(isCentral() ? "公寓名称*" : "房源名称*");
                BaseActivity.setRed(llApartmentName, R.id.h1);

                if (!isCentral()) {
                    findViewById(R.id.room_layout).setVisibility(View.GONE);
                } else {
                    etHouseName =  findViewById(R.id.etHouseName);
                    findViewById(R.id.llBankcard).setVisibility(View.VISIBLE);
                    findViewById(R.id.llBankBelong).setVisibility(View.VISIBLE);
                    findViewById(R.id.llBank2).setVisibility(View.VISIBLE);
                    findViewById(R.id.llItemCode).setVisibility(View.VISIBLE);
                    //银行卡收款信息
                    etBankcard = findViewById(R.id.etBankCard); //银行卡号
                    etBankBelong = findViewById(R.id.etBankBelong);//开户银行
                    etBank2 = findViewById(R.id.etBank2); // 开户分行
                    etItemCode = findViewById(R.id.etItemCode);
                    select_bank = findViewById(R.id.select_bank);
                    select_bank.setOnClickListener(bank_lis);

                    etHouseName.setOnClickListener(lis_house);
                }
                etName = findViewById(R.id.etName);
                etTel = findViewById(R.id.etTel);
                tvIdcardType = findViewById(R.id.tvIdcardType);
                // Fixes the ID type to the ID-card entry and clears its drawables, so the
                // ID-number check in canGoforward applies whenever a number is entered.
                tvIdcardType.setText("身份证");
                tvIdcardType.setCompoundDrawables(null, null, null, null);
                llIdcardType = findViewById(R.id.llIdcardType);
                picture_message = findViewById(R.id.picture_message);//添加证件照、合同照
                picture_message.setOnClickListener(pictureClickListener);
                etIdCard = findViewById(R.id.etIdCard);
                etRemarks = findViewById(R.id.etRemarks);
                etRemarks.addTextChangedListener(textWatcher);
                count = findViewById(R.id.count);
                heTong_name = findViewById(R.id.heTong_name);//合同编号
            }

            // Blocks moving on while a non-empty phone number fails ValidateUtil.isMobile or a
            // non-empty ID number fails isIdCard; an empty phone or ID passes here. It then
            // requires the name rows through checkFilled.
            @Override
            public boolean canGoforward() {
                if (TextUtils.isEmpty(etTel.getText())||ValidateUtil.isMobile(etTel.getText().toString())) {
                } else {
                    show("请输入正确的手机号");
                   return false;
                }

                String idNumber = etIdCard.getText().toString();
                String idcard_type = tvIdcardType.getText().toString();
                if (!TextUtils.isEmpty(idcard_type) && idcard_type.equals("身份证") && !TextUtils.isEmpty(idNumber) && !ValidateUtil.isIdCard(idNumber)) {
                    show("身份证格式错误");
                  return false;
                }

                // etHouseName is checked only when isCentral() is true; the short-circuit keeps
                // the null field from ever reaching checkFilled.
                if (checkFilled(tvApartmentName) && (!isCentral() || checkFilled(etHouseName)) && checkFilled(etName)
                        ) {
                    return true;
                } else {
                    return false;
                }

            }

            /*
                其实不关注编辑状态
             */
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
        };
        page1.setLayoutId(R.layout.inflate_activity_app3hetong1);


        page2 = new HetongLinearLayout(this) {
            private ScrollView scrollView;

            // Each mode shows its own block and hides the others. llPayMethod3 is hidden in the
            // segmented and normal modes but left to isReckonIn in the rent-free mode.
            private RadioGroup.OnCheckedChangeListener checkedChangeListener = new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup radioGroup, @IdRes int id) {
                    switch (id) {
                        case R.id.fenduan_hetong:

                            llPayMode.setVisibility(View.VISIBLE);
                            llPayMethod3.setVisibility(View.GONE);

                            zujinlayout.setVisibility(View.GONE);
                            hetong1.setVisibility(View.GONE);
                            llInCycle.setVisibility(View.GONE);
                            llSectionContracts.setVisibility(View.VISIBLE);

                            hetong3.setVisibility(View.GONE);

                            // Posted on the radio group with a 350 ms delay, so the scroll to the
                            // top runs after this visibility change instead of during it.
                            radioGroup.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    scrollView.scrollTo(0, 0);
                                }
                            }, 350);
                            break;
                        case R.id.normal_hetong:
                            hetong1.setVisibility(View.VISIBLE);
                            llSectionContracts.setVisibility(View.GONE);
                            zujinlayout.setVisibility(View.VISIBLE);
                            llInCycle.setVisibility(View.GONE);
                            hetong3.setVisibility(View.GONE);
                            llPayMode.setVisibility(View.VISIBLE);
                            llPayMethod3.setVisibility(View.GONE);
                            break;
                        // Rent-free mode hides the rent and pay-cycle rows and uses hetong3 and
                        // llInCycle instead.
                        case R.id.mianzuqi_hetong:
                            LogUtil.log("---切换免租期----");
                            hetong1.setVisibility(View.GONE);
                            zujinlayout.setVisibility(View.GONE);
                            llPayMode.setVisibility(View.GONE);
                            llInCycle.setVisibility(View.VISIBLE);
                            llSectionContracts.setVisibility(View.GONE);
                            hetong3.setVisibility(View.VISIBLE);
                            break;
                    }
                }
            };


            @Override
            public void onViewInflate() {
                // Relies on the page's first child being the ScrollView of its layout; any other
                // first child makes this cast throw.
                scrollView = (ScrollView) getChildAt(0);
                radioGroup = findViewById(R.id.tab_layout);
                radioGroup.setOnCheckedChangeListener(checkedChangeListener);

                tvAdvanceDay = findViewById(R.id.tvAdvanceDay);

                tvAdvanceDay6 = findViewById(R.id.tvAdvanceDay6);

                etRent = findViewById(R.id.etRent);

                tvPayMode = findViewById(R.id.tvPayMode);

                llPayMode = findViewById(R.id.llPayMode);

                etDeposit = findViewById(R.id.etDeposit);//押金

                tvIgnoreDate = findViewById(R.id.tvIgnoreDate);

                llIgnoreDate = findViewById(R.id.llIgnoreDate);

                llSectionContracts = findViewById(R.id.hetong2);

                hetong1 = findViewById(R.id.hetong1);
                hetong1.setType(1);
                zujinlayout = findViewById(R.id.zujinlayout2);
                llInCycle = findViewById(R.id.llInCycle);
                llPayMethod3 = findViewById(R.id.llPayMethod3);
                //免租期合同
                hetong3 = findViewById(R.id.hetong3);

                llPayMethod = findViewById(R.id.llPayMethod);
                img_jiru = findViewById(R.id.img_jiru);
                img_bujiru = findViewById(R.id.img_bujiru);

                ((TextView) findViewById(R.id.h5)).setText("付款日期*");
                tvAdvanceDay.setHint("请选择付款日期");
                ((TextView) findViewById(R.id.h8)).setText("付款周期*");
                tvAdvanceDay6.setHint("请选择付款周期");

                ((TextView) findViewById(R.id.tvPayName)).setText("付款周期*");
                tvPayMode.setHint("请选择付款周期");

                BaseActivity.setRed(this);
            }

            // Validates only the fields of the checked mode. Segmented needs the container,
            // deposit, pay date and pay cycle; normal adds the rent; rent-free defers wholly to
            // hetong3. With no button checked it returns false.
            @Override
            public boolean canGoforward() {

                switch (radioGroup.getCheckedRadioButtonId()) {
                    case R.id.fenduan_hetong:
                        // !(!a || !b || ...) equals a && b && ..., so checking stops at the first
                        // failing field.
                        return !(!llSectionContracts.canGoforward() || !checkFilled(etDeposit) || !checkFilled(tvAdvanceDay) || !checkFilled(tvPayMode));
                    case R.id.normal_hetong:

                        return !(!hetong1.canGoforward() || !checkFilled(etRent) || !checkFilled(etDeposit) || !checkFilled(tvAdvanceDay) || !checkFilled(tvPayMode));

                    case R.id.mianzuqi_hetong:
                        return hetong3.canGoforward();
                }
                return false;

            }

            /*
                其实不关注编辑状态
             */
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
        };
        page2.setLayoutId(R.layout.inflate_activity_app3hetong2);


        page3 = new HetongLinearLayout(this) {
            @Override
            public void onViewInflate() {
                // Seeds the incidental-fee group with electricity and water entries; their values
                // are merged into the form by saveLandlord through getZafeiValues.
                llIncidental = findViewById(R.id.llIncidental);
                llIncidental.addIncidentalType("电费");
                llIncidental.addIncidentalType("水费");
            }

            @Override
            public boolean canGoforward() {
                // The fees page never blocks, so onRightClick on page 2 goes straight to saving.
                return true;
            }

            /*
                其实不关注编辑状态
             */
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
        };
        page3.setLayoutId(R.layout.inflate_activity_app3hetong3);

        pages.add(page1);
        pages.add(page2);
        pages.add(page3);

        adapter = new HetongViewPager.HetongAdapter<>(pages);
        viewPager.setHetongAdapter(adapter);


    }

    /**
     * Ignores results that are not RESULT_OK or carry no extras. Each remaining result reaches
     * llIncidental before the switch, whatever its request code.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != RESULT_OK || data == null || data.getExtras() == null) {
            return;
        }
        llIncidental.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_SELECT_HOUSE:
                // Builds comma-joined names and ids from checked rooms only; for example checked
                // rooms A (id 5) and B (id 9) give "A,B" and "5,9" once the trailing commas are
                // cut.
                List<List<YeZhuSelectHouseActivity.Room>> rooms = (List<List<YeZhuSelectHouseActivity.Room>>) data.getSerializableExtra("rooms_datas");
                String roomNames = "";
                String roomIds = "";
                for (int i = 0; i < rooms.size(); i++) {
                    for (int j = 0; j < rooms.get(i).size(); j++) {
                        if (rooms.get(i).get(j).isChecked()) {
                            roomNames += rooms.get(i).get(j).getName() + ",";
                            roomIds += rooms.get(i).get(j).getId() + ",";
                        }
                    }
                }
                roomNames = roomNames.substring(0, roomNames.length() - 1);
                roomIds = roomIds.substring(0, roomIds.length() - 1);
                etHouseName.setText(roomNames);
                // The id string is what saveLandlord posts as room_house_ids; tag2 keeps the full
                // room lists alongside it.
                etHouseName.setTag(roomIds);
                etHouseName.setTag(R.id.tag2, rooms);
                break;


            // Request 18 is the apartment or house picker opened from llApartmentName; which
            // screen answered follows the same isCentral() choice used to launch it.
            case 18:
                if (!isCentral()) {
                    Bundle bundle = data.getExtras();
                    if (bundle == null) {
                        return;
                    }
                    if (!bundle.containsKey("house_resource")) {
                        return;
                    }

                    // The stored resource replaces mHouseDetail as the house saveLandlord posts;
                    // only the address is shown.
                    mHouseResource = (HouseResource) data.getExtras().getSerializable("house_resource");
                    LogUtil.log(data.getExtras());
                    HouseResource.AttributesBean attributes = mHouseResource.getAttributes();
                    LogUtil.log(attributes);
                    if (attributes != null) {
                        tvApartmentName.setText(attributes.getAddress());
                    }

                } else {
                    // A new apartment clears the chosen rooms, so rooms picked under the old
                    // apartment are not posted with the new one; apart_id defaults to 0 when
                    // absent.
                    tvApartmentName.setText(data.getStringExtra("apart_name"));
                    tvApartmentName.setTag(data.getIntExtra("apart_id", 0));
                    etHouseName.setText(null);
                    etHouseName.setTag(null);
                }
                break;


            case 1911://图片的返回
                // The returned lists replace the earlier ones, so the next save uploads exactly
                // what PictureActivity returned.
                ids = data.getParcelableArrayListExtra("upload_idcard_picture");
                hetongs = data.getParcelableArrayListExtra("upload_contract_picture");
                String message = data.getStringExtra("picture_message");
                picture_message.setText(message);

                break;
            case REQUEST_CODE_PAY_METHOD:
                // The "show" extra is displayed as is; the map_model entries are kept for
                // saveLandlord.
                tvAdvanceDay.setText(String.valueOf(data.getExtras().get("show")));
                MapModel mapModel = (MapModel) data.getExtras().getSerializable("map_model");
                if (mapModel != null) {
                    mPayMethodMap = mapModel.getMap();
                }
                LogUtil.log("支付方式付房租",tvAdvanceDay.getText(),mPayMethodMap);
                break;
        }

    }

    /**
     * Mirrors finishActivity for the hardware back key. Pages 2 and 1 step back and consume the
     * event, while page 0 falls through to the base handling.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            int currentItem = viewPager.getCurrentItem();
            switch (currentItem) {

                case 2:
                    viewPager.setCurrentItem(1);
                    setRightText(RIGHT_TEXT);
                    return true;

                case 1:
                    viewPager.setCurrentItem(0);
                    setRightText(RIGHT_TEXT);
                    return true;
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Page 2 starts the save; pages 0 and 1 advance only when the pager's canGoforward passes.
     * Page 1 also switches the label to save before showing the last page.
     */
    @Override
    public void onRightClick(TextView righttext) {
        super.onRightClick(righttext);

        int currentItem = viewPager.getCurrentItem();
        switch (currentItem) {
            case 2:
                LogUtil.log("保存事件");

                // Both id lists must start empty, because response_success compares their combined
                // size with the picture count to know when every upload has answered.
                uploadids.clear();
                uploadHetongs.clear();

                // With no pictures there is nothing to upload, so saving goes straight to the
                // token request or, when a token is held, to saveLandlord.
                if (ids.isEmpty() && hetongs.isEmpty()) {
                    if (TextUtils.isEmpty(requestToken)) {
                        get(100, null, null, "api/v2/requesttoken/get", false);
                    } else {
                        saveLandlord();
                    }
                    return;
                }

                // One request per picture; the what code, 1 or 2, tells response_success which id
                // list receives the returned id.
                for (ImageHorizontalScrollView.Picture param : ids) {
                    postFile(1, null, null, URL_UPLOAD_PICTURE, true, new PostFormBuilder.FileInput("Filedata", "commonName", new File(param.getUrl())));
                }

                for (ImageHorizontalScrollView.Picture param : hetongs) {
                    postFile(2, null, null, URL_UPLOAD_PICTURE, true, new PostFormBuilder.FileInput("Filedata", "commonName", new File(param.getUrl())));
                }

                break;
            case 1:

                if (!viewPager.canGoforward()) {
                    return;
                }
                righttext.setText("保存");
                viewPager.setCurrentItem(2);
                break;
            case 0:

                if (!viewPager.canGoforward()) {
                    return;
                }


                righttext.setText(RIGHT_TEXT);
                viewPager.setCurrentItem(1);
                break;
        }


    }


    @Override
    public void message(Message msg) {

    }

    @Override
    public void dofirstRequest() {

    }

    /**
     * Errors are only logged. A failed upload leaves the id count short of the picture count, so
     * no save follows until the user saves again, which clears the ids and re-uploads every
     * picture.
     */
    @Override
    public void response_error(int what, String errorMessage) {
        LogUtil.log(what, errorMessage);
    }

    @Override
    public void response_no_success(int what, int pageControl, String backMsg) {
        super.response_no_success(what, pageControl, backMsg);
        // Only failures of the contract post (0) and the token request (100) are shown to the
        // user.
        if (what == 0 || what == 100) {
            show(getErrorMessage(backMsg));
        }
    }

    /**
     * Routes replies by what code: 0 finishes after a successful save, 1 and 2 collect picture
     * ids, and 100 stores the token and saves.
     */
    @Override
    public void response_success(int what, byte[] response) {
        String backMsg = new String(response);
        switch (what) {
            case 0:
                LogUtil.log("添加业主合同", backMsg);
                show(getString(R.string.add_success));
                finish();
                break;

            case 1:
            case 2:
                // An unparseable upload reply adds no id, so the count check below cannot pass on
                // this round.
                ImageUrl imageUrl = fromGson(backMsg, ImageUrl.class);
                if (imageUrl == null) {
                    show("上传图片失败,请重试");
                    return;
                }

                if (what == 1) {
                    uploadids.add(imageUrl.id);
                }

                if (what == 2) {
                    uploadHetongs.add(imageUrl.id);
                }

                // Saving starts when the last upload answers; for example two ID pictures and one
                // contract picture trigger it on the third successful reply.
                if (ids.size() + hetongs.size() == uploadids.size() + uploadHetongs.size()) {
                    if (TextUtils.isEmpty(requestToken)) {
                        get(100, null, null, "api/v2/requesttoken/get", false);
                    } else {
                        saveLandlord();
                    }
                }

                break;
            case 100:
                LogUtil.log("获取Token", backMsg);
                // Reads data.requestToken from the reply and reuses it for later saves in this
                // activity.
                requestToken = JsonUtils.getJsonValue(backMsg, "data", "requestToken");
                saveLandlord();
                break;
        }
    }

    List<Integer> uploadids = new ArrayList<>();
    List<Integer> uploadHetongs = new ArrayList<>();

    /**
     * Joins ids with a trailing comma, for example [3, 7] gives "3,7," and an empty list gives "".
     */
    private String getUpLoadPictureIds(List<Integer> ids) {
        StringBuilder picture_ids = new StringBuilder();
        for (Integer id : ids) {
            picture_ids.append(String.valueOf(id));
            picture_ids.append(",");
        }
        return picture_ids.toString();
    }

    /**
     * Gathers the contract terms of the checked mode, then owner, property, picture, fee and
     * pay-method fields, and posts them with the token header as what code 0.
     */
    void saveLandlord() {

        /*合同主体的东西*/
        String month_rental = "";
        String start_time = "";
        String end_time = "";
        String segment_type = "";
        String segment_pay_method =  "";
        String pay_method_f = "";


        int checkedRadioButtonId = radioGroup.getCheckedRadioButtonId();
        switch (checkedRadioButtonId) {
            /*分段*/
            case R.id.fenduan_hetong:
                // The segmented container returns its values as strings; only the pay cycle comes
                // from tvPayMode, mapped through DataMapUtil.payCycleMap.
                Map<String, String> sectionContract = llSectionContracts.getSectionContract();
                month_rental = sectionContract.get("month_rental");
                start_time = sectionContract.get("start_time");
                end_time = sectionContract.get("end_time");
                pay_method_f = DataMapUtil.payCycleMap(tvPayMode.getText().toString());

                break;

            /*免租期合同*/
            case R.id.mianzuqi_hetong:
                Map<String, String> sectionContract1 = hetong3.getSectionContract();
                month_rental = sectionContract1.get("month_rental");
                start_time = sectionContract1.get("start_time");
                end_time = sectionContract1.get("end_time");

                // Only the rent-free mode fills the segment fields; the other modes post them as
                // empty strings.
                segment_type = sectionContract1.get("segment_type");
                segment_pay_method = sectionContract1.get("segment_pay_method");

                // An empty mapping of the rent-free pay cycle is posted as "0"; any other mapping
                // is posted as it is.
                pay_method_f = DataMapUtil.payCycleMap(tvAdvanceDay6.getText().toString()).equals("") ? "0" : DataMapUtil.payCycleMap(tvAdvanceDay6.getText().toString());
                break;

            /*普通合同*/
            case R.id.normal_hetong:
                month_rental = etRent.getText().toString();
                // Index 0 of getvalue() is the start and index 1 the end.
                start_time = hetong1.getvalue().get(0);
                end_time = hetong1.getvalue().get(1);

                pay_method_f =DataMapUtil.payCycleMap(tvPayMode.getText().toString());
                break;

        }

        // LinkedHashMap keeps insertion order; a later put with an existing key replaces its value
        // without moving the entry.
        LinkedHashMap<String, String> params = new LinkedHashMap<>();

        if (!isCentral()) {
            HouseResource house = mHouseResource;
            // Falls back to the launching house_detail when no house was picked through request
            // 18.
            if (house == null) {
                params.put("house", String.valueOf(mHouseDetail.getAttributes().getHouse().getId()));
            } else {
                params.put("house", String.valueOf(house.getId()));
            }
        } else {
            // The Integer tag set by initData or request 18 is posted as a string.
            params.put("apartment", String.valueOf(tvApartmentName.getTag()));

            params.put("room_house_ids", String.valueOf(etHouseName.getTag()));

            params.put("room_comments", etHouseName.getText().toString());
            params.put("bank_card_id", etBankcard.getText().toString());
            params.put("bank", etBankBelong.getText().toString());
            params.put("bank_area", etBank2.getText().toString());
            params.put("to_bank_card_id", etItemCode.getText().toString());
        }

        params.put("owner_name", etName.getText().toString());
        params.put("owner_phone", etTel.getText().toString());
        params.put("owner_id_type", DataMapUtil.idcardTypeMap(tvIdcardType.getText().toString()));
        params.put("owner_id_number", etIdCard.getText().toString());
        params.put("owner_id_pictures", getUpLoadPictureIds(uploadids));

        params.put("start_time", start_time);
        params.put("end_time", end_time);
        params.put("month_rental", month_rental);

        params.put("segment_type", segment_type);
        params.put("segment_pay_method_f", segment_pay_method);

        params.put("pay_method_f", pay_method_f);

        params.put("offline_no", heTong_name.getText().toString());//合同编号
        params.put("ignore_time",tvIgnoreDate.getText().toString());//剔除日期
        params.put("deposit", etDeposit.getText().toString());//押金
        params.put("pictures", getUpLoadPictureIds(uploadHetongs));
        params.put("comments", etRemarks.getText().toString());

        // Fee values go in after the fixed fields and pay-method entries after them, so each later
        // group replaces any earlier key of the same name.
        params.putAll(llIncidental.getZafeiValues(false));

        if (mPayMethodMap != null) {
            params.putAll(mPayMethodMap);
        }
        params.put("mobile_version", AppUtils.getVersionName(this));
        LogUtil.log(params);

        LinkedHashMap<String, String> headers = new LinkedHashMap<>();
        // The header carries the token held in requestToken at the moment of saving.
        headers.put("RequestToken", String.valueOf(requestToken));
        post(0, headers, params, URL_ADD_HOUSE_CONTRACTS, true);
    }

    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                // Opens the apartment or house picker filtered to rent_status "empty"; the answer
                // arrives as request 18.
                case R.id.llApartmentName:
                    LogUtil.log("前往获取房源名称");
                    Bundle bundle = new Bundle();
                    ParamModel paramModel = new ParamModel();
                    Map<String, String> paramfilters = new HashMap<>();
                    paramfilters.put("rent_status", "empty");
                    paramModel.setParams(paramfilters);
                    bundle.putSerializable("param_bean", paramModel);
                    startActivityForResult(new Intent(view.getContext(), isCentral() ? SelectApartV4Activity.class : HouseResourceActivity.class).putExtras(bundle), 18);
                    break;
                case R.id.llIdcardType:
                    DialogUtil.showSingleList(view.getContext(), "证件类型", Arrays.asList(getResources().getStringArray(R.array.idcard_type)),
                            new DialogUtil.DialogItemClickListener<String>() {
                                @Override
                                public void onItemClick(String item, int pos) {
                                    tvIdcardType.setText(item);
                                }

                                @Override
                                public String getContent(String item) {
                                    return item;
                                }
                            });
                    break;
                case R.id.llIgnoreDate:
                    // Derives bounds for the ignore-date picker from the checked mode; both stay
                    // empty strings when the mode has no dates.
                    String starTime  = "";
                    String endTime   = "";
                    switch (radioGroup.getCheckedRadioButtonId()) {
                        /*分段*/
                        case R.id.fenduan_hetong:
                            Map<String, String> sectionContract = llSectionContracts.getSectionContract();
                            String start_time = sectionContract.get("start_time");
                            String end_time = sectionContract.get("end_time");

                            String[] strings = null;
                            if (!TextUtils.isEmpty(start_time)) {
                                // Segmented periods arrive as comma lists, so the first start and
                                // the last end are used; for example start "a,b" and end "c,d"
                                // give "a" and "d".
                                strings = start_time.split(",");
                            }

                            if (strings != null && strings.length > 0) {
                                starTime = strings[0];
                            }


                            strings = null;
                            if (!TextUtils.isEmpty(end_time)) {
                                strings = end_time.split(",");
                            }

                            if (strings != null && strings.length > 0) {
                                endTime = strings[strings.length - 1];
                            }



                            break;

                        /*免租期合同*/
                        case R.id.mianzuqi_hetong:
                            // Same derivation as the segmented case, applied to the rent-free
                            // container's values.
                            Map<String, String> sectionContract1 = hetong3.getSectionContract();
                            String startTime1 = sectionContract1.get("start_time");
                            String endTime1 = sectionContract1.get("end_time");

                            LogUtil.log(startTime1 + "---------------" + endTime1 );

                            String[] strings1 = null;
                            if (!TextUtils.isEmpty(startTime1)) {
                                strings1 = startTime1.split(",");
                            }

                            if (strings1 != null && strings1.length > 0) {
                                starTime = strings1[0];
                            }


                            strings1 = null;
                            if (!TextUtils.isEmpty(endTime1)) {
                                strings1 = endTime1.split(",");
                            }

                            if (strings1 != null && strings1.length > 0) {
                                endTime = strings1[strings1.length - 1];
                            }



                            break;

                        /*普通合同*/
                        case R.id.normal_hetong:
                             // Normal contracts have a single period, taken straight from
                             // getvalue().
                             starTime = hetong1.getvalue().get(0);

                             endTime = hetong1.getvalue().get(1);
                             break;
                    }

                    // The chosen date is written back as text and posted as ignore_time by
                    // saveLandlord.
                    DatePickerUtil.showDatePicker(view.getContext(), starTime,endTime, new DatePickerUtil.DateSelectListener() {
                        @Override
                        public void getDate(String date) {
                            tvIgnoreDate.setText(date);
                        }
                    });
                    break;
                case R.id.llPayMode:
                    // Writes the chosen cycle into both pay-cycle rows, so whichever one
                    // saveLandlord reads for the checked mode holds it. Any item containing "押0"
                    // also sets the deposit to 0.
                    final List<String> data = Arrays.asList(getResources().getStringArray(R.array.pay_cycle));
                    DialogUtil.showSingleList(view.getContext(), "请选择付款周期", data, new DialogUtil.DialogItemClickListener<String>() {
                        @Override
                        public void onItemClick(String item, int pos) {
                            tvAdvanceDay6.setText(item);//信息填写页的付款周期
                            tvPayMode.setText(item); //租赁信息页的付款周期
                            if (item.contains("押0")) {
                                etDeposit.setText("0");
                            }
                        }

                        @Override
                        public String getContent(String item) {
                            return item;
                        }
                    });
                    break;

                case R.id.tvAdvanceDay: //支付方式
                    LogUtil.log("获取租金支付模式");
                    // Passes type false and expects the reply under REQUEST_CODE_PAY_METHOD.
                    Intent intent = new Intent(view.getContext(), PayMethodActivity1.class).putExtra("type",false);
                    startActivityForResult(intent, REQUEST_CODE_PAY_METHOD);
                    break;

            }
        }

    };

    /**
     * 免租期计入/不计入的切换，以及付款周期的选择
     */
    View.OnClickListener isReckonIn = new View.OnClickListener() {
        // The two images act as a pair: one hides llPayMethod3, the other shows it, each swaps
        // both drawables, sets isTakeIn and passes the opposite value to hetong3.setPay.
        // llPayMethod3 picks the rent-free pay cycle.
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.img_bujiru:
                    llPayMethod3.setVisibility(View.GONE);
                    img_bujiru.setBackground(getResources().getDrawable(R.drawable.bujiru_liang));
                    img_jiru.setBackground(getResources().getDrawable(R.drawable.jiru_an));
                    isTakeIn = false;
                    hetong3.setPay(true);
                    break;
                case R.id.img_jiru:
                    llPayMethod3.setVisibility(View.VISIBLE);
                    img_bujiru.setBackground(getResources().getDrawable(R.drawable.bujiru_an));
                    img_jiru.setBackground(getResources().getDrawable(R.drawable.jiru_liang));
                    isTakeIn = true;
                    hetong3.setPay(false);
                    break;
                case R.id.llPayMethod3:
                    final List<String> data = Arrays.asList(getResources().getStringArray(R.array.pay_cycle));
                    DialogUtil.showSingleList(YeZhuHetongActivity.this, "请选择付款周期", data, new DialogUtil.DialogItemClickListener<String>() {
                        @Override
                        public void onItemClick(String item, int pos) {
                            // Only tvAdvanceDay6 is written here, the row saveLandlord reads in
                            // rent-free mode; "押0" items again force the deposit to 0.
                            tvAdvanceDay6.setText(item);//租期信息的支付周期
                            if (item.contains("押0")) {
                                etDeposit.setText("0");
                            }
                        }

                        @Override
                        public String getContent(String item) {
                            return item;
                        }
                    });
                    break;
            }
        }
    };


}
