/*
 * Collects a contract for a house or apartment in a three-page form and posts it to the server,
 * first uploading any chosen ID-card and contract pictures. initView builds the pages as anonymous
 * HetongLinearLayout subclasses; each binds its views to this activity's fields in onViewInflate
 * and validates them in canGoforward. onRightClick moves forward a page at a time, and on the last
 * page it starts the uploads. response_success collects the returned picture ids and calls
 * saveLandlord once every upload has answered; saveLandlord reads the fields for the checked
 * contract type and posts them. onActivityResult fills fields from the picker screens, and the
 * request codes 18, REQUEST_CODE_PAY_METHOD and 1911 keep those results apart.
 */
package com.velnevia.missouririver.myui;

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

import com.jason.mylibrary.util.DatePickerUtil;
import com.jason.mylibrary.util.ValidateUtil;
import com.jason.mylibrary.util.AppUtils;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.keryview.MianzuqiHetongContainer;
import com.velnevia.missouririver.kerywidget.MianzuqiLinearlayout;
import com.velnevia.missouririver.model.Apartment;
import com.velnevia.missouririver.model.HouseDetail;
import com.velnevia.missouririver.model.HouseResource;
import com.velnevia.missouririver.model.MapModel;
import com.velnevia.missouririver.model.ParamModel;
import com.velnevia.missouririver.mvcui.baseui.HanBaseActivity;
import com.velnevia.missouririver.mywidget.FenduanLinearlayout;
import com.velnevia.missouririver.mywidget.HetongLinearLayout;
import com.velnevia.missouririver.mywidget.HetongViewPager;
import com.velnevia.missouririver.mywidget.IndicatorView;
import com.velnevia.missouririver.ui.activity.ApartmentResourceActivity;
import com.velnevia.missouririver.ui.activity.BaseActivity;
import com.velnevia.missouririver.ui.activity.HouseResourceActivity;
import com.velnevia.missouririver.ui.activity.PayMethodActivity;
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
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class YeZhuHetongActivity extends HanBaseActivity {

    /**
     * View fields are assigned inside the pages' onViewInflate callbacks, not in initView itself,
     * so each stays null until its page's layout has been inflated.
     */
    LinearLayout llApartmentName;
    TextView tvApartmentName;
    EditText etHouseName, etName, etTel, etIdCard;
    LinearLayout llIdcardType;
    TextView tvIdcardType;
    EditText etRent, etDeposit;
    EditText etRemarks, heTong_name;
    TextView picture_message;

    IndicatorView indicatorView;
    HetongViewPager viewPager;
    HetongViewPager.HetongAdapter<HetongLinearLayout> adapter;
    HetongLinearLayout page1, page2, page3;
    TextView tvAdvanceDay, tvIgnoreDate, tvAdvanceDay6;
    LinearLayout llPayMode, llPayMethod;
    RadioGroup radioGroup;
    FenduanLinearlayout hetong1;
    MianzuqiHetongContainer hetong3;
    MianzuqiLinearlayout mianzuqiLinearlayout;
    FenduanHetongContainer llSectionContracts;
    LinearLayout zujinlayout;
    LinearLayout llInCycle;

    LinearLayout llIgnoreDate;
    LinearLayout llPayMethod3;
    /**
     * Static, so the value is shared by all instances and kept after the activity closes; only the
     * img_jiru and img_bujiru clicks change it, and other code reads it through isTakeIn().
     */
    private static boolean isTakeIn = false;
    ZafeiViewGroup llIncidental;

    private HouseDetail mHouseDetail;
    public static final String TITLE = "添加业主合同";
    /**
     * Relative endpoint passed to post() in saveLandlord; its reply arrives in response_success
     * under request id 0.
     */
    public static final String URL_ADD_HOUSE_CONTRACTS = "api/v1/housecontracts";
    /**
     * Label for the title-bar right button on pages 0 and 1; onRightClick swaps in "保存" on the
     * last page, and the back handlers restore this text.
     */
    public static final String RIGHT_TEXT = "下一步";
    public static final String URL_UPLOAD_PICTURE = "api/picture/image_upload";
    /**
     * Must differ from 18 and 1911, the other request codes that onActivityResult switches on.
     */
    private static final int REQUEST_CODE_PAY_METHOD = 37;//房租支付模式
    private HouseResource mHouseResource;

    public static boolean isTakeIn() {
        return isTakeIn;
    }

    @Override
    public void message(Message msg) {

    }

    @Override
    public void dofirstRequest() {
    }

    /**
     * Failures are only logged. Nothing here adds to the upload lists, so a failed picture upload
     * means the count in response_success never matches and saveLandlord is not called for that
     * attempt.
     */
    @Override
    public void response_error(int url, String error) {
        LogUtil.log(url, error);
    }

    /**
     * The url argument is the request id given to post/postFile: 0 is the contract save, 1 is an
     * ID-card picture upload and 2 is a contract picture upload.
     */
    @Override
    public void response_success(int url, byte[] response) {
        String datas = new String(response);
        switch (url) {
            case 0:
                // A server-side error is shown, and the activity stays open so the user can
                // correct the data and save again.
                String errorMessage = getErrorMessage(datas);
                if (!TextUtils.isEmpty(errorMessage)) {
                    show(errorMessage);
                    return;
                }
                LogUtil.log("添加业主合同", datas);

                show(getString(R.string.add_success));
                // The activity closes only after a successful save.
                finish();
                break;
            case 1:
            case 2:
                // An unparsable reply records no id, so the totals compared below can no longer
                // match in this round and the contract is not saved.
                ImageUrl imageUrl = fromGson(datas, ImageUrl.class);
                if (imageUrl == null) {
                    show("上传图片失败");
                    return;
                }

                // The ids are kept in two lists because saveLandlord sends them under different
                // keys: owner_id_pictures for ID cards and pictures for contracts.
                if (url == 1) {
                    uploadids.add(imageUrl.id);
                }
                if (url == 2) {
                    uploadHetongs.add(imageUrl.id);
                }

                // save once every selected picture has been uploaded
                if (ids.size() + hetongs.size() == uploadids.size() + uploadHetongs.size()) {
                    saveLandlord();
                }
                break;
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_fs_yezhu_hetong;
    }

    /**
     * Local pictures chosen in PictureActivity. onActivityResult replaces both lists wholesale,
     * and each entry's getUrl() is treated as a file path when uploading.
     */
    ArrayList<ImageHorizontalScrollView.Picture> ids = new ArrayList<>();//身份证图片
    ArrayList<ImageHorizontalScrollView.Picture> hetongs = new ArrayList<>();//合同上传的图片

    /**
     * Page order in the list (basic info, lease, incidental fees) is the index that onRightClick,
     * finishActivity and onKeyUp switch on, and it matches the three indicator labels.
     */
    @Override
    public void initView() {
        indicatorView = (IndicatorView) findViewById(R.id.indicator);
        indicatorView.setText("基本信息", "租赁信息", "杂费信息");
        viewPager = (HetongViewPager) findViewById(R.id.viewpager);
        // The indicator listens to page changes so its highlighted label follows the pager.
        viewPager.addOnPageChangeListener(indicatorView);
        List<HetongLinearLayout> list = new ArrayList<>();
        page1 = new HetongLinearLayout(this) {

            @Override
            public void onViewInflate() {
                tvApartmentName = (TextView) findViewById(R.id.tvApartmentName);
                // Central mode chooses an apartment and also needs a room text; otherwise a house
                // is chosen. The hint and the row label follow the same isCentral() switch.
                tvApartmentName.setHint(isCentral() ? "请选择公寓" : "请选择房源");
                llApartmentName = (LinearLayout) findViewById(R.id.llApartmentName);
                ((TextView) llApartmentName.getChildAt(0)).setText(isCentral() ? "公寓名称*" : "房源名称*");
                BaseActivity.setRed(llApartmentName, R.id.h1);

                // etHouseName is bound only in central mode. Every later use is behind isCentral()
                // (the room check in canGoforward and the apartment branch of saveLandlord), so it
                // is never read while null.
                if (!isCentral()) {
                    // hide room layout
                    findViewById(R.id.room_layout).setVisibility(View.GONE);
                } else {
                    etHouseName = (EditText) findViewById(R.id.etHouseName);
                }
                etName = (EditText) findViewById(R.id.etName);
                etTel = (EditText) findViewById(R.id.etTel);

                tvIdcardType = (TextView) findViewById(R.id.tvIdcardType);
                // The ID type starts as 身份证 and the row's drawables are cleared. The ID-number
                // format check in canGoforward applies only while this text is 身份证.
                tvIdcardType.setText("身份证");
                tvIdcardType.setCompoundDrawables(null, null, null, null);
                llIdcardType = (LinearLayout) findViewById(R.id.llIdcardType);

                picture_message = (TextView) findViewById(R.id.picture_message);
                picture_message.setOnClickListener(pictureClickListener);

                etIdCard = (EditText) findViewById(R.id.etIdCard);
                etRemarks = (EditText) findViewById(R.id.etRemarks);
                etRemarks.addTextChangedListener(watcher);
                count = (TextView) findViewById(R.id.count);
                heTong_name = (EditText) findViewById(R.id.heTong_name);
            }

            // Passes the current selections so PictureActivity opens with earlier choices; the
            // edited lists come back under the same keys with request code 1911.
            View.OnClickListener pictureClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(v.getContext(), PictureActivity.class);
                    intent.putParcelableArrayListExtra("upload_idcard_picture", ids);
                    intent.putParcelableArrayListExtra("upload_contract_picture", hetongs);
                    intent.putExtra("title", PictureActivity.TITLE);
                    intent.putExtra("right_text", PictureActivity.RIGHTTEXT);
                    startActivityForResult(intent, 1911);
                }
            };

            // Declared after the watcher but read only when text changes, by which time
            // onViewInflate has assigned it.
            TextView count;

            TextWatcher watcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Shows the current length against 50, for example 12 characters gives
                    // "12/50". Nothing here enforces that limit.
                    count.setText(s.length() + "/50");
                }
            };

            @Override
            public void editMode() {

            }

            @Override
            public void saveMode() {

            }

            // Checks run in a fixed order and stop at the first failure. Phone and ID number are
            // validated only when they are non-empty, so both are optional. After that, the
            // apartment or house name, the room in central mode and the owner name must be filled.
            @Override
            public boolean canGoforward() {
                String tel = etTel.getText().toString();
                if (!TextUtils.isEmpty(etTel.getText()) && !ValidateUtil.isMobile(tel)) {
                    show("请输入正确手机号");
                    return false;
                }

                String idcard = etIdCard.getText().toString();
                String content = tvIdcardType.getText().toString();

                if (!TextUtils.isEmpty(content)) {
                    if (content.equals("身份证") && !TextUtils.isEmpty(idcard) && !ValidateUtil.isIdCard(idcard)) {
                        show("身份证格式错误");
                        return false;
                    }
                }

                if (!checkFieldFilled(tvApartmentName)) {
                    return false;
                }

                if (isCentral() && !checkFieldFilled(etHouseName)) {
                    return false;
                }

                if (!checkFieldFilled(etName)) {
                    return false;
                }

                return true;
            }

            @Override
            public boolean canGoback() {
                return false;
            }
        };
        page1.setLayoutId(R.layout.inflate_activity_app3hetong1);

        // Lease page. The radio group picks one of three contract types, each with its own
        // sub-form, and canGoforward and saveLandlord both read the checked id to decide which
        // sub-form holds the data.
        page2 = new HetongLinearLayout(this) {
            private ScrollView scrollView;

            private RadioGroup.OnCheckedChangeListener checkedChangeListener = new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                    // Normal shows hetong1, zujinlayout and llPayMode; segmented shows
                    // llSectionContracts and llPayMode; the third type shows hetong3 and llInCycle
                    // and hides llPayMode. The first two hide llPayMethod3, while the third leaves
                    // it to the img_jiru/img_bujiru choice.
                    switch (checkedId) {
                        case R.id.normal_hetong://正常的合同
                            hetong1.setVisibility(View.VISIBLE);
                            llSectionContracts.setVisibility(View.GONE);
                            zujinlayout.setVisibility(View.VISIBLE);
                            llInCycle.setVisibility(View.GONE);
                            hetong3.setVisibility(View.GONE);
                            llPayMode.setVisibility(View.VISIBLE);
                            llPayMethod3.setVisibility(View.GONE);
                            break;
                        case R.id.fenduan_hetong://分段
                            llPayMode.setVisibility(View.VISIBLE);
                            llPayMethod3.setVisibility(View.GONE);
                            zujinlayout.setVisibility(View.GONE);
                            hetong1.setVisibility(View.GONE);
                            llInCycle.setVisibility(View.GONE);
                            llSectionContracts.setVisibility(View.VISIBLE);
                            hetong3.setVisibility(View.GONE);
                            // Resets the page's ScrollView to the top 350 ms after switching to
                            // the segmented form.
                            group.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    scrollView.scrollTo(0, 0);
                                }
                            }, 350);
                            break;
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
                // Assumes the inflated layout's first child is the ScrollView; any other root
                // would make this cast fail.
                scrollView = (ScrollView) getChildAt(0);
                radioGroup = (RadioGroup) findViewById(R.id.tab_layout);
                radioGroup.setOnCheckedChangeListener(checkedChangeListener);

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
                llInCycle = (LinearLayout) findViewById(R.id.llInCycle);
                llPayMethod3 = (LinearLayout) findViewById(R.id.llPayMethod3);
                hetong3 = (MianzuqiHetongContainer) findViewById(R.id.hetong3);
                llPayMethod = (LinearLayout) findViewById(R.id.llPayMethod);

                img_jiru = (ImageView) findViewById(R.id.img_jiru);
                img_bujiru = (ImageView) findViewById(R.id.img_bujiru);
            }

            @Override
            public void editMode() {

            }

            @Override
            public void saveMode() {

            }

            // Normal needs hetong1 valid plus rent, deposit, payment method (tvAdvanceDay) and pay
            // mode. Segmented drops the rent field because the rent comes from its segments. The
            // third type delegates entirely to hetong3. With no button checked the page refuses to
            // advance, and && stops at the first failing check.
            @Override
            public boolean canGoforward() {
                switch (radioGroup.getCheckedRadioButtonId()) {
                    case R.id.normal_hetong:
                        return hetong1.canGoforward()
                                && checkFieldFilled(etRent) && checkFieldFilled(etDeposit) &&
                                checkFieldFilled(tvAdvanceDay) &&
                                checkFieldFilled(tvPayMode);
                    case R.id.fenduan_hetong:
                        return llSectionContracts.canGoforward() && checkFieldFilled(etDeposit) &&
                                checkFieldFilled(tvAdvanceDay) &&
                                checkFieldFilled(tvPayMode);
                    case R.id.mianzuqi_hetong:
                        return hetong3.canGoforward();
                }
                return false;
            }

            @Override
            public boolean canGoback() {
                return false;
            }
        };
        page2.setLayoutId(R.layout.inflate_activity_app3hetong2);

        // Incidental-fee page. It starts with two fee types and never blocks saving.
        page3 = new HetongLinearLayout(this) {

            @Override
            public void onViewInflate() {
                llIncidental = (ZafeiViewGroup) findViewById(R.id.llIncidental);

                // These two types are added each time this page's view is inflated.
                llIncidental.addIncidentalType("电费");
                llIncidental.addIncidentalType("水费");
            }

            @Override
            public void editMode() {

            }

            @Override
            public void saveMode() {

            }

            @Override
            public boolean canGoforward() {
                return true;
            }

            @Override
            public boolean canGoback() {
                return false;
            }
        };
        page3.setLayoutId(R.layout.inflate_activity_app3hetong3);

        list.add(page1);
        list.add(page2);
        list.add(page3);
        adapter = new HetongViewPager.HetongAdapter<HetongLinearLayout>(list);
        viewPager.setHetongAdapter(adapter);
    }

    /**
     * Pages 0 and 1 advance only after their canGoforward passes, and the button text tells the
     * user the next press saves. On page 2 saving either runs at once or waits for uploads.
     * Example: 1 ID-card picture and 2 contract pictures give three postFile calls, one with id 1
     * and two with id 2, and response_success calls saveLandlord after the third reply.
     */
    @Override
    public void onRightClick(TextView view) {
        super.onRightClick(view);
        switch (viewPager.getCurrentItem()) {
            case 0:
                if (viewPager.canGoforward()) {
                    view.setText(RIGHT_TEXT);
                    viewPager.setCurrentItem(1);
                }
                break;
            case 1:
                if (viewPager.canGoforward()) {
                    view.setText("保存");
                    viewPager.setCurrentItem(2);
                }
                break;
            case 2:
                LogUtil.log("保存事件");

                // The lists are cleared so the count in response_success starts from zero on every
                // save press; otherwise ids from an earlier attempt would make the totals match
                // too early or never.
                uploadids.clear();
                uploadHetongs.clear();
                // With no pictures there is nothing to wait for, so the contract is posted
                // directly and owner_id_pictures and pictures go out empty.
                if (ids.isEmpty() && hetongs.isEmpty()) {
                    saveLandlord();
                    break;
                }

                for (ImageHorizontalScrollView.Picture picture : ids) {
                    // Each file is sent as the multipart field "Filedata". Request id 1 or 2 tells
                    // response_success which list receives the returned id.
                    postFile(1, null, null, URL_UPLOAD_PICTURE, true, new PostFormBuilder.FileInput("Filedata", "commonName", new File(picture.getUrl())));
                }
                for (ImageHorizontalScrollView.Picture picture : hetongs) {
                    postFile(2, null, null, URL_UPLOAD_PICTURE, true, new PostFormBuilder.FileInput("Filedata", "commonName", new File(picture.getUrl())));
                }
                break;
        }
    }

    /**
     * Title-bar back: page 0 closes the activity, and later pages step back one page and restore
     * RIGHT_TEXT, replacing the "保存" label page 2 had.
     */
    @Override
    public void finishActivity(View view) {
        switch (viewPager.getCurrentItem()) {
            case 0:
                super.finishActivity(view);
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
     * Hardware back follows the same rule as finishActivity. It is consumed on pages 1 and 2, and
     * on page 0 it falls through to the default handling.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            switch (viewPager.getCurrentItem()) {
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

    @Override
    public ViewGroup getOverLayView() {
        return viewPager;
    }

    /**
     * Bound in page 2's onViewInflate and set by the llPayMode dialog. saveLandlord maps its text
     * for the normal and segmented types.
     */
    TextView tvPayMode;

    /**
     * Every view used here is bound in a page's onViewInflate (pages 1 and 2), so those pages must
     * have been inflated before this runs, or these calls throw NullPointerException.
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
     * img_jiru and img_bujiru act as a two-way switch. Each shows or hides llPayMethod3, swaps
     * both backgrounds to mark the chosen one, sets the static isTakeIn and passes the opposite
     * value to hetong3.setPay. llPayMethod3 opens the pay-cycle list.
     */
    View.OnClickListener isReckonIn = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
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
                case R.id.llPayMethod3://付款方式
                    // Writes only tvAdvanceDay6, which saveLandlord reads for the third contract
                    // type.
                    List<String> cycles3 = Arrays.asList(getResources().getStringArray(R.array.pay_cycle));

                    DialogUtil.showSingleList(YeZhuHetongActivity.this, getString(R.string.title_rent_pay_mode), cycles3, new DialogUtil.DialogItemClickListener<String>() {

                        @Override
                        public void onItemClick(String item, int which) {
                            tvAdvanceDay6.setText(item);
                            // An item containing 押0 forces the deposit to 0; any other item leaves
                            // the deposit as typed.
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


    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.llApartmentName:
                    LogUtil.log("前往获取房源名称");
                    Bundle extras = new Bundle();
                    ParamModel paramModel = new ParamModel();
                    Map<String, String> params = new HashMap<>();
                    // The picker is filtered with rent_status=empty, and its choice comes back
                    // with request code 18.
                    params.put("rent_status", "empty");
                    paramModel.setParams(params);
                    extras.putSerializable("param_bean", paramModel);
                    // The picker class follows isCentral(), which decides whether onActivityResult
                    // reads the "apartment" or the "house_resource" extra.
                    Intent intent = new Intent(v.getContext(), isCentral() ? ApartmentResourceActivity.class : HouseResourceActivity.class).putExtras(extras);
                    startActivityForResult(intent, 18);
                    break;
                case R.id.llPayMode:
                    List<String> cycles = Arrays.asList(getResources().getStringArray(R.array.pay_cycle));

                    DialogUtil.showSingleList(v.getContext(), getString(R.string.title_rent_pay_mode), cycles, new DialogUtil.DialogItemClickListener<String>() {
                        @Override
                        public void onItemClick(String item, int which) {
                            // Both text views are filled, so the choice is present whichever
                            // contract type is saved: tvPayMode for normal and segmented,
                            // tvAdvanceDay6 for the third type.
                            tvAdvanceDay6.setText(item);
                            tvPayMode.setText(item);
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
                case R.id.llIdcardType:
                    List<String> idcardType = Arrays.asList(getResources().getStringArray(R.array.idcard_type));

                    DialogUtil.showSingleList(v.getContext(), "证件类型", idcardType, new DialogUtil.DialogItemClickListener<String>() {
                        @Override
                        public void onItemClick(String item, int which) {
                            tvIdcardType.setText(item);
                        }

                        @Override
                        public String getContent(String item) {
                            return item;
                        }
                    });
                    break;
                // The date picker is bounded by the contract range of the checked type. For the
                // normal type these are the first two values of hetong1. The other types return
                // comma-joined lists, so the first start and the last end are used; for example
                // "a,b,c" as start times gives a. With nothing checked or nothing entered, both
                // bounds stay "".
                case R.id.llIgnoreDate:
                    String start = "";
                    String end = "";
                    switch (radioGroup.getCheckedRadioButtonId()) {
                        case R.id.normal_hetong:
                            start = hetong1.getvalue().get(0);
                            end = hetong1.getvalue().get(1);
                            break;
                        case R.id.fenduan_hetong:
                            Map<String, String> sectionContract1 = llSectionContracts.getSectionContract();
                            String startTimeS = sectionContract1.get("start_time");
                            String endTimeS = sectionContract1.get("end_time");
                            // first start time and last end time of the segments
                            if (!TextUtils.isEmpty(startTimeS)) {
                                String[] split = startTimeS.split(",");
                                if (split != null && split.length > 0) {
                                    start = split[0];
                                }
                            }
                            if (!TextUtils.isEmpty(endTimeS)) {
                                String[] split2 = endTimeS.split(",");
                                if (split2 != null && split2.length > 0) {
                                    end = split2[split2.length - 1];
                                }
                            }
                            break;
                        case R.id.mianzuqi_hetong:
                            Map<String, String> sectionContract = hetong3.getSectionContract();
                            String startTime = sectionContract.get("start_time");
                            String endTime = sectionContract.get("end_time");
                            LogUtil.log(startTime + "---------------" + endTime);
                            if (!TextUtils.isEmpty(startTime)) {
                                String[] split = startTime.split(",");
                                if (split != null && split.length > 0) {
                                    start = split[0];
                                }
                            }
                            if (!TextUtils.isEmpty(endTime)) {
                                String[] split2 = endTime.split(",");
                                if (split2 != null && split2.length > 0) {
                                    end = split2[split2.length - 1];
                                }
                            }
                            break;
                    }
                    DatePickerUtil.showDatePicker(v.getContext(), start, end, new DatePickerUtil.DateSelectListener() {
                        @Override
                        public void getDate(String date) {
                            tvIgnoreDate.setText(date);
                        }
                    });
                    break;
                // Opens PayMethodActivity with an empty bundle. Its result sets tvAdvanceDay's
                // text and mPayMethodMap, which saveLandlord merges into the request.
                case R.id.tvAdvanceDay://支付模式
                    LogUtil.log("获取租金支付模式");
                    Bundle bundle = new Bundle();
                    Intent intent2 = new Intent(v.getContext(), PayMethodActivity.class).putExtras(bundle);
                    startActivityForResult(intent2, REQUEST_CODE_PAY_METHOD);
                    break;
            }
        }
    };

    /**
     * Server ids from successful uploads: request id 1 fills uploadids and request id 2 fills
     * uploadHetongs. Both are cleared at the start of every save.
     */
    List<Integer> uploadids = new ArrayList<>();
    List<Integer> uploadHetongs = new ArrayList<>();

    /**
     * Builds the form in a LinkedHashMap, so keys go out in insertion order; putting pay_method_f
     * a second time with the same value keeps its first position. Only the third contract type
     * fills segment_type and segment_pay_method_f, and the other types send them as "".
     */
    void saveLandlord() {
        String monthRental = "";
        String startTime = "";
        String endTime = "";
        String segmentType = "", segmentPayMethod = "", segmentPayMethod1 = "";
        switch (radioGroup.getCheckedRadioButtonId()) {
            case R.id.normal_hetong:
                monthRental = etRent.getText().toString();
                startTime = hetong1.getvalue().get(0);
                endTime = hetong1.getvalue().get(1);
                // Normal type: rent comes from the single rent field, the two dates come from
                // hetong1 and the pay cycle comes from tvPayMode.
                segmentPayMethod1 = DataMapUtil.payCycleMap(tvPayMode.getText().toString());
                break;
            case R.id.fenduan_hetong:
                // Segmented type: rent and dates come from the container's map, and the dates are
                // the comma-joined per-segment values also used for the date-picker bounds.
                Map<String, String> sectionContract1 = llSectionContracts.getSectionContract();
                monthRental = sectionContract1.get("month_rental");
                startTime = sectionContract1.get("start_time");
                endTime = sectionContract1.get("end_time");
                segmentPayMethod1 = DataMapUtil.payCycleMap(tvPayMode.getText().toString());
                break;
            case R.id.mianzuqi_hetong:
                Map<String, String> sectionContract = hetong3.getSectionContract();
                monthRental = sectionContract.get("month_rental");
                startTime = sectionContract.get("start_time");
                endTime = sectionContract.get("end_time");
                segmentType = sectionContract.get("segment_type");
                segmentPayMethod = sectionContract.get("segment_pay_method");
                // Third type: the pay cycle comes from tvAdvanceDay6, and an empty result from
                // payCycleMap is sent as "0".
                segmentPayMethod1 = DataMapUtil.payCycleMap(tvAdvanceDay6.getText().toString()).
                        equals("") ? "0" : DataMapUtil.payCycleMap(tvAdvanceDay6.getText().toString());
                break;
        }

        Map<String, String> params = new LinkedHashMap<>();

        if (!isCentral()) {
            // A house picked in this screen wins over the house_detail passed in the intent.
            // Non-central saving needs one of the two, because a null mHouseDetail here throws.
            String houseId = String.valueOf(mHouseResource == null ? mHouseDetail.getAttributes().getHouse().getId() : mHouseResource.getId());
            params.put("house", houseId);
        } else {
            // The tag holds the apartment id set by onActivityResult or initData. If it was never
            // set, String.valueOf sends the text "null".
            params.put("apartment", String.valueOf(tvApartmentName.getTag()));
            params.put("room_comments", etHouseName.getText().toString());
        }
        params.put("owner_name", etName.getText().toString());
        params.put("owner_phone", etTel.getText().toString());
        params.put("owner_id_type", DataMapUtil.idcardTypeMap(tvIdcardType.getText().toString()));
        params.put("owner_id_number", etIdCard.getText().toString());
        params.put("owner_id_pictures", getUpLoadPictureIds(uploadids));
        params.put("start_time", startTime);
        params.put("end_time", endTime);
        params.put("month_rental", monthRental);
        params.put("segment_type", segmentType);
        params.put("segment_pay_method_f", segmentPayMethod);
        params.put("pay_method_f", segmentPayMethod1);
        params.put("offline_no", heTong_name.getText().toString());//合同编号
        params.put("ignore_time", tvIgnoreDate.getText().toString());//免租期时间
        params.put("deposit", etDeposit.getText().toString());//押金
        params.put("pay_method_f", segmentPayMethod1);//支付方式
        params.put("pictures", getUpLoadPictureIds(uploadHetongs));//合同的照片
        params.put("comments", etRemarks.getText().toString());//备注
        // Incidental fees and then the payment-method map are merged last, so any key they share
        // with an earlier entry replaces that value.
        params.putAll(llIncidental.getZafeiValues(false));
        if (mPayMethodMap != null) {
            params.putAll(mPayMethodMap);
        }
        params.put("mobile_version", AppUtils.getVersionName(this));
        LogUtil.log(params);
        // Request id 0, answered in response_success, where success closes the activity.
        post(0, null, params, URL_ADD_HOUSE_CONTRACTS, true);
    }

    ImageView img_bujiru; // 不计入房租
    ImageView img_jiru; // 计入房租

    /**
     * Joins ids with a trailing comma, for example [5, 9] gives "5,9,", and an empty list gives
     * "".
     */
    private String getUpLoadPictureIds(List<Integer> ids) {
        StringBuilder builder = new StringBuilder();
        for (Integer id : ids) {
            builder.append(String.valueOf(id)).append(",");
        }
        return builder.toString();
    }

    /**
     * Only RESULT_OK results that carry extras are handled. Each of them is first passed to
     * llIncidental whatever its request code, and then the codes this activity started are
     * handled.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (resultCode == RESULT_OK && data != null && data.getExtras() != null) {
            llIncidental.onActivityResult(requestCode, resultCode, data);
            switch (requestCode) {
                case 18:
                    Bundle extras = data.getExtras();
                    // Returns when neither picker key is present, so a result without a selection
                    // leaves the current choice as it is.
                    if (extras == null || !(extras.containsKey("apartment") || extras.containsKey("house_resource"))) {
                        return;
                    }
                    if (!isCentral()) {
                        // In house mode the chosen HouseResource is kept for its id in
                        // saveLandlord and only its address is shown; the tag is not set.
                        mHouseResource = (HouseResource) data.getExtras().getSerializable("house_resource");
                        LogUtil.log(data.getExtras());
                        HouseResource.AttributesBean attributes = mHouseResource.getAttributes();
                        LogUtil.log(attributes);
                        if (attributes != null) {
                            tvApartmentName.setText(attributes.getAddress());
                        }
                    } else {
                        Apartment apartment = (Apartment) data.getExtras().getSerializable("apartment");
                        tvApartmentName.setText(apartment.getName());
                        tvApartmentName.setTag(apartment.getId());
                    }
                    break;
                case REQUEST_CODE_PAY_METHOD://支付方式
                    // "show" is the display text. The map_model map replaces any earlier
                    // mPayMethodMap, and a result without a map keeps the previous one.
                    tvAdvanceDay.setText(String.valueOf(data.getExtras().get("show")));
                    MapModel mapModel = (MapModel) data.getExtras().getSerializable("map_model");
                    if (mapModel != null) {
                        mPayMethodMap = mapModel.getMap();
                    }
                    LogUtil.log("支付方式付房租", tvAdvanceDay.getText(), mPayMethodMap);
                    break;
                case 1911:
                    // pictures chosen in PictureActivity
                    ids = data.getParcelableArrayListExtra("upload_idcard_picture");
                    hetongs = data.getParcelableArrayListExtra("upload_contract_picture");
                    picture_message.setText(data.getStringExtra("picture_message"));
                    break;
            }
        }
    }

    /**
     * Null until PayMethodActivity returns a map; saveLandlord skips the merge while it is null.
     */
    private Map<String, String> mPayMethodMap;

    /**
     * Intent extras can preselect the target: house_detail shows its location, and an apartment_id
     * with apartment pair shows the name and stores the parsed id as the tag. Either one makes the
     * row unclickable. A non-numeric apartment_id is swallowed by the catch, so the row stays
     * clickable and untagged.
     */
    @Override
    public void initData() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            LogUtil.log(extras);

            mHouseDetail = (HouseDetail) extras.getSerializable("house_detail");
            if (mHouseDetail != null && mHouseDetail.getAttributes() != null) {
                tvApartmentName.setText(mHouseDetail.getAttributes().getLocation());
                LogUtil.log(extras, ">>>>>>>>>>>>>>>>>");
                llApartmentName.setClickable(false);
            }
            try {
                String apartment_id = extras.getString("apartment_id");
                String apartment = extras.getString("apartment");
                if (!TextUtils.isEmpty(apartment) && !TextUtils.isEmpty(apartment_id)) {
                    int apartmentId = Integer.parseInt(extras.getString("apartment_id"));
                    String apartmentName = extras.getString("apartment");
                    tvApartmentName.setText(apartmentName);
                    tvApartmentName.setTag(apartmentId);
                    llApartmentName.setClickable(false);
                }
            } catch (Exception e) {
            }
        }
    }
}
