/*
 * Runs a three-page form that adds a landlord under an apartment: basic owner details, lease terms
 * and incidental fees. Each page is a HetongLinearLayout shown in a HetongViewPager, and the title
 * bar's second button acts as "next" and then as "save". Moving forward happens only when
 * viewPager.canGoforward() allows it; the back arrow and the hardware back key step back one page
 * before leaving the screen. Pickers for apartment, pay method, ID type, pay mode and ignore date
 * return through dialogs or onActivityResult and write into the shared view fields. Saving first
 * uploads every chosen ID and contract picture through the presenter p, then posts the whole form
 * as add_owner once every upload has answered.
 */
package com.velnevia.missouririver.ui.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.jason.mylibrary.util.DatePickerUtil;
import com.jason.mylibrary.util.DateUtil;
import com.jason.mylibrary.util.JsonUtil;
import com.jason.mylibrary.util.StringUtils;
import com.jason.mylibrary.util.ToastUtils;
import com.jason.mylibrary.util.ValidateUtil;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.application.MyApp;
import com.velnevia.missouririver.helper.SPHelper;
import com.velnevia.missouririver.model.Apartment;
import com.velnevia.missouririver.model.HouseDetail;
import com.velnevia.missouririver.model.HouseResource;
import com.velnevia.missouririver.model.MapModel;
import com.velnevia.missouririver.model.ParamModel;
import com.velnevia.missouririver.myui.PictureActivity;
import com.velnevia.missouririver.mvcwidget.FenduanLinearlayout;
import com.velnevia.missouririver.mywidget.HetongLinearLayout;
import com.velnevia.missouririver.mywidget.HetongViewPager;
import com.velnevia.missouririver.mywidget.IndicatorView;
import com.velnevia.missouririver.presenter.imp.BasePresenterImp;
import com.velnevia.missouririver.utils.DataMapUtil;
import com.velnevia.missouririver.utils.DataUtil;
import com.velnevia.missouririver.utils.DialogUtil;
import com.velnevia.missouririver.utils.LogUtil;
import com.velnevia.missouririver.utils.RequestUtil;
import com.velnevia.missouririver.view.IAddCentralLandlordView;
import com.velnevia.missouririver.widget.FenduanHetongContainer;
import com.velnevia.missouririver.widget.ImageHorizontalScrollView.Picture;
import com.velnevia.missouririver.widget.MyTitleBar;
import com.velnevia.missouririver.widget.ZafeiViewGroup;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * 功能：新增集中式房东
 */
public class AddCentralLandlordActivity extends BaseAppCompatActivity implements IAddCentralLandlordView, View.OnClickListener {
    /**
     * Request codes passed to skipActivityForResult and matched in onActivityResult; only the
     * apartment and pay-method codes are handled there, alongside the literal 1911 used by the
     * picture page.
     */
    private static final int REQUEST_CODE_APARTMENT = 0x20;
    private static final int REQUEST_CODE_COTENANT = 0x21;
    private static final int REQUEST_CODE_INCIDENTAL = 0x22;
    private static final int REQUEST_CODE_ASSET = 0x23;
    private static final int REQUEST_CODE_CONTRACTS = 0x24;
    private static final int REQUEST_CODE_PAY_METHOD = 0x25;
    @BindView(R.id.llWait)
    LinearLayout llWait;
    @BindView(R.id.myTitleBar)
    MyTitleBar myTitleBar;
    @BindView(R.id.tvMsg)
    TextView tvMsg;
    /**
     * Holds the three form pages in order (basic info, lease info, incidental fees); the pager's
     * current item index 0 to 2 drives the title-bar and back-key logic.
     */
    HetongViewPager.HetongAdapter<HetongLinearLayout> adapter;
    RadioGroup radioGroup;

    /**
     * Single-contract editor on page 2; hetong1.getvalue() supplies the start date at index 0 and
     * the end date at index 1, as read by saveLandlord and the ignore-date click.
     */
    FenduanLinearlayout hetong1;

    /**
     * Sectioned contract editor on page 2; getSectionContract() returns comma-joined month_rental,
     * start_time and end_time values.
     */
    FenduanHetongContainer llSectionContracts;
    EditText etDeposit;
    ZafeiViewGroup llIncidental;
    EditText etRemarks;
    LinearLayout llIgnoreDate;
    TextView tvIgnoreDate;
    LinearLayout zujinlayout;
    // 公寓名字
    LinearLayout llApartmentName;
    TextView tvApartmentName;
    EditText etHouseName;
    EditText etName;
    EditText etTel;
    TextView picture_message;

    LinearLayout llIdcardType;
    TextView tvIdcardType;
    EditText etIdCard;
    LinearLayout llPayMode;
    TextView tvPayMode;
    //预收天数
    TextView tvAdvanceDay;
    // 租金
    EditText etRent;

    IndicatorView indicatorView;
    HetongViewPager viewPager;
    /**
     * Set either from the launching bundle in getApartmentName or from the apartment picker in
     * getApartment; saving is refused while it is null or has id 0.
     */
    private Apartment mApartment;

    HetongLinearLayout page1;
    HetongLinearLayout page2;
    HetongLinearLayout page3;
    /**
     * Extra form fields returned by the pay-method screen; saveLandlord adds them last, so they
     * override any form key of the same name.
     */
    private Map<String, String> mPayMethodMap;

    /**
     * Overwritten as a side effect of each getHouseName, getHouseNameEditable and
     * getHouseNameClickable call that receives a bundle.
     */
    private HouseDetail mHouseDetail;
    private HouseResource mHouseResource;
    /**
     * Kept from getBundleExtras so that initialize and setEventAfterInit can read the launch
     * extras later.
     */
    private Bundle mBundle;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_add_central_landlord;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        mBundle = extras;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return true;
    }

    @Override
    protected void initView() {
        // The second title-bar button is the only way forward through the pages and also triggers
        // saving on the last page.
        myTitleBar.setTvTwoClickListener(l);
        myTitleBar.setIvBackClickListener(backClickListener);
        indicatorView = (IndicatorView) findViewById(R.id.indicator);
        // The three indicator labels read basic info, lease info and incidental info, matching
        // page1, page2 and page3 in that order.
        indicatorView.setText("基本信息", "租赁信息", "杂费信息");
        viewPager = (HetongViewPager) findViewById(R.id.viewpager);
        viewPager.addOnPageChangeListener(indicatorView);
        List<HetongLinearLayout> list = new ArrayList<>();
        // Page 1 collects the apartment, room name, owner name, phone, ID type and number,
        // pictures and remarks, and assigns those views into the activity's fields when inflated.
        page1 = new HetongLinearLayout(this) {
            @Override
            public void onViewInflate() {
                tvApartmentName = (TextView) findViewById(R.id.tvApartmentName);
                llApartmentName = (LinearLayout) findViewById(R.id.llApartmentName);
                etHouseName = (EditText) findViewById(R.id.etHouseName);
                etName = (EditText) findViewById(R.id.etName);
                etTel = (EditText) findViewById(R.id.etTel);
                tvIdcardType = (TextView) findViewById(R.id.tvIdcardType);
                llIdcardType = (LinearLayout) findViewById(R.id.llIdcardType);
                picture_message = (TextView) findViewById(R.id.picture_message);
                // Tapping the picture message opens the picture screen, which returns the chosen
                // ID and contract pictures.
                picture_message.setOnClickListener(c);
                etIdCard = (EditText) findViewById(R.id.etIdCard);
                etRemarks = (EditText) findViewById(R.id.etRemarks);
                etRemarks.addTextChangedListener(watcher);
                // Shows the remarks length against 50, updated by the watcher after each edit.
                count = (TextView) findViewById(R.id.count);
            }

            TextView count;
            View.OnClickListener c = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sends the current ids and hetongs lists so the picture screen opens with the
                    // pictures already chosen.
                    Intent intent = new Intent(v.getContext(), PictureActivity.class).
                            putParcelableArrayListExtra("upload_idcard_picture", ids).
                            putParcelableArrayListExtra("upload_contract_picture", hetongs).
                            putExtra("title", PictureActivity.TITLE).putExtra("right_text", PictureActivity.RIGHTTEXT);
                    // 1911 is matched in onActivityResult, which replaces ids, hetongs and the
                    // message text with what the picture screen returns.
                    startActivityForResult(intent, 1911);
                }
            };

            // 编辑模式时调用,填充数据
            @Override
            public void editMode() {

            }

            // 保存的时候调用
            @Override
            public void saveMode() {

            }

            @Override
            public boolean canGoback() {
                // Page 1 never allows stepping back, because leaving it is handled by finish() in
                // the back handlers.
                return false;
            }

            /**
             * true可以前进，false不可以前进
             */
            @Override
            public boolean canGoforward() {
                // Apartment, room name and owner name must all pass checkFieldFilled; phone, ID
                // and remarks are optional here and validated only at save time.
                return checkFieldFilled(tvApartmentName)
                        && checkFieldFilled(etHouseName) && checkFieldFilled(etName);
            }

            TextWatcher watcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // For example, after typing 12 characters the counter reads "12/50".
                    count.setText(s.length() + "/50");
                }
            };
        };
        page1.setLayoutId(R.layout.inflate_activity_app3hetong1);
        // Page 2 holds the lease terms and switches between a single contract (hetong1 plus the
        // rent field) and sectioned contracts (llSectionContracts).
        page2 = new HetongLinearLayout(this) {
            @Override
            public void onViewInflate() {
                // The page's first child is taken to be the ScrollView that the sectioned-contract
                // branch scrolls.
                scrollView = (ScrollView) getChildAt(0);
                radioGroup = (RadioGroup) findViewById(R.id.tab_layout);
                radioGroup.setOnCheckedChangeListener(m);

                tvAdvanceDay = (TextView) findViewById(R.id.tvAdvanceDay);
                etRent = (EditText) findViewById(R.id.etRent);
                tvPayMode = (TextView) findViewById(R.id.tvPayMode);
                llPayMode = (LinearLayout) findViewById(R.id.llPayMode);
                etDeposit = (EditText) findViewById(R.id.etDeposit);
                tvIgnoreDate = (TextView) findViewById(R.id.tvIgnoreDate);
                llIgnoreDate = (LinearLayout) findViewById(R.id.llIgnoreDate);
                llSectionContracts = (FenduanHetongContainer) findViewById(R.id.hetong2);
                hetong1 = (FenduanLinearlayout) findViewById(R.id.hetong1);
                // Type 1 configures hetong1 for this screen's single-contract layout.
                hetong1.setType(1);
                zujinlayout = (LinearLayout) findViewById(R.id.zujinlayout2);
            }

            // Keeps exactly one contract editor visible: the normal choice shows hetong1 and the
            // rent row, the sectioned choice hides both and shows llSectionContracts.
            private RadioGroup.OnCheckedChangeListener m = new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                    switch (checkedId) {
                        case R.id.normal_hetong:
                            hetong1.setVisibility(View.VISIBLE);
                            llSectionContracts.setVisibility(View.GONE);
                            zujinlayout.setVisibility(View.VISIBLE);
                            break;

                        case R.id.fenduan_hetong:
                            zujinlayout.setVisibility(View.GONE);
                            hetong1.setVisibility(View.GONE);
                            llSectionContracts.setVisibility(View.VISIBLE);
                            // The scroll is posted 350 ms later, so it runs after the visibility
                            // changes above have been applied.
                            group.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    scrollView.arrowScroll(View.FOCUS_UP);
                                }
                            }, 350);
                            break;

                        default:
                            break;
                    }
                }
            };
            private ScrollView scrollView;

            // 编辑模式时调用,填充数据
            @Override
            public void editMode() {

            }

            // 保存的时候调用
            @Override
            public void saveMode() {

            }


            @Override
            public boolean canGoback() {
                return false;
            }

            /**
             * true可以前进，false不可以前进
             */
            @Override
            public boolean canGoforward() {
                // Stays false when no radio button is checked, so the page then blocks moving
                // forward.
                boolean isPass = false;
                switch (radioGroup.getCheckedRadioButtonId()) {
                    // Single contract: hetong1 must be complete and rent, deposit, advance days
                    // and pay mode must be filled.
                    case R.id.normal_hetong:
                        // 合同信息是否填写完整
                        isPass = hetong1.canGoforward() && checkFieldFilled(etRent) && checkFieldFilled(etDeposit)
                                && checkFieldFilled(tvAdvanceDay)
                                && checkFieldFilled(tvPayMode);
                        break;
                    // Sectioned contracts carry their own monthly rents, so etRent is not checked;
                    // the other shared fields still are.
                    case R.id.fenduan_hetong:
                        // 合同信息是否填写完整
                        isPass = llSectionContracts.canGoforward() && checkFieldFilled(etDeposit)
                                && checkFieldFilled(tvAdvanceDay)
                                && checkFieldFilled(tvPayMode);
                        break;
                    default:
                        break;
                }

                return isPass;
            }

        };
        page2.setLayoutId(R.layout.inflate_activity_app3hetong2);
        // Page 3 only hosts the incidental-fee group and places no condition on saving.
        page3 = new HetongLinearLayout(this) {
            @Override
            public void onViewInflate() {
                llIncidental = (ZafeiViewGroup) findViewById(R.id.llIncidental);
            }

            // 编辑模式时调用,填充数据
            @Override
            public void editMode() {

            }

            // 保存的时候调用
            @Override
            public void saveMode() {

            }


            @Override
            public boolean canGoback() {
                return false;
            }

            /**
             * true可以前进，false不可以前进
             */
            @Override
            public boolean canGoforward() {
                // Always true, so the save action on this page is gated only by the checks in
                // tvTwoClick.
                return true;
            }
        };
        page3.setLayoutId(R.layout.inflate_activity_app3hetong3);
        list.add(page1);
        list.add(page2);
        list.add(page3);
        // The list order fixes the page indices 0, 1 and 2 used by the title-bar, back-arrow and
        // back-key switches.
        adapter = new HetongViewPager.HetongAdapter<>(list);
        viewPager.setHetongAdapter(adapter);

        // initialize() writes into tvApartmentName, so it needs page1's onViewInflate to have run
        // first.
        initialize();

    }

    @Override
    protected void initListener() {
        // These views come from page1 and page2, so listeners can be attached only after those
        // pages have assigned them.
        llApartmentName.setOnClickListener(this);
        llPayMode.setOnClickListener(this);
        llIgnoreDate.setOnClickListener(this);
        llIdcardType.setOnClickListener(this);
        tvAdvanceDay.setOnClickListener(this);
    }

    @Override
    protected void setEventAfterInit() {
        // Locks the apartment picker when the launch bundle already names an apartment.
        setEvent(mBundle);
    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return true;
    }

    @Override
    protected TransitionMode getOverridePendingTransitionMode() {
        return TransitionMode.RIGHT;
    }

    /**
     * Page 0 and 1 advance one page when allowed and relabel the button: "下一步" (next) when page 1
     * is shown, "保存" (save) when page 2 is shown; page 2 runs the save.
     */
    MyTitleBar.TvTwoClickListener l = new MyTitleBar.TvTwoClickListener() {
        @Override
        public void tvTwoClick(View v) {
            switch (viewPager.getCurrentItem()) {
                case 0:
                    if (viewPager.canGoforward()) {
                        myTitleBar.setTvTwoText("下一步");
                        viewPager.setCurrentItem(1);
                    }
                    break;
                case 1:
                    if (viewPager.canGoforward()) {
                        myTitleBar.setTvTwoText("保存");
                        viewPager.setCurrentItem(2);
                    }
                    break;
                case 2:
                    LogUtil.log("保存事件");
                    // Checked first because saveLandlord reads mApartment.getId() without a null
                    // check.
                    if (mApartment == null || mApartment.getId() == 0) {
                        show("请重新选择公寓");
                        break;
                    }
                    // 手机号是否是正确的手机号格式
                    if (!TextUtils.isEmpty(etTel.getText()) && !ValidateUtil.isMobile(etTel.getText().toString())) {
                        show("请输入正确手机号");
                        return;
                    }
                    // 身份证是否正确
                    String idCardText = etIdCard.getText().toString();
                    // The ID number is format-checked only when it is non-empty and the chosen
                    // type is "身份证" (resident ID card); other ID types accept any text.
                    if (!TextUtils.isEmpty(idCardText) && tvIdcardType.getText().toString().equals("身份证") && !ValidateUtil.isIdCard(idCardText)) {
                        show("身份证格式错误");
                        return;
                    }
                    // Cleared before each save attempt so the completion count in responseSuccess
                    // starts from zero.
                    uploadids.clear();
                    uploadHetongs.clear();
                    // Each picture's own id is passed as the position, which comes back in the
                    // upload response and becomes the key in uploadids or uploadHetongs.
                    for (Picture picture : ids) {
                        uploadIdcardPic(picture.getId(), picture);
                    }
                    for (Picture picture : hetongs) {
                        uploadContractPic(picture.getId(), picture);
                    }
                    // With no pictures no upload callback will fire, so the form is posted
                    // directly.
                    if (ids.isEmpty() && hetongs.isEmpty()) {
                        saveLandlord();
                    }
                    break;
            }
        }
    };
    /**
     * Page 0 leaves the screen; pages 1 and 2 step back one page and set the button to "next",
     * since the page shown afterwards is never the last one.
     */
    MyTitleBar.IvBackClickListener backClickListener = new MyTitleBar.IvBackClickListener() {
        @Override
        public void ivBackClick(View v) {
            switch (viewPager.getCurrentItem()) {
                case 0:
                    finish();
                    break;
                case 1:
                    viewPager.setCurrentItem(0);
                    myTitleBar.setTvTwoText("下一步");
                    break;
                case 2:
                    viewPager.setCurrentItem(1);
                    myTitleBar.setTvTwoText("下一步");
                    break;
            }
        }
    };

    /**
     * Mirrors the back arrow for the hardware back key: on pages 1 and 2 it steps back and
     * consumes the event by returning true.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (viewPager.getCurrentItem()) {
            case 0:
                break;
            case 1:
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    viewPager.setCurrentItem(0);
                    myTitleBar.setTvTwoText("下一步");
                    return true;
                }
                break;
            case 2:
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    viewPager.setCurrentItem(1);
                    myTitleBar.setTvTwoText("下一步");
                    return true;
                }
                break;
        }

        // Page 0 and other keys fall through to the default handling, so back on page 0 leaves the
        // screen.
        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The incidental-fee group sees every result, whatever its request or result code, before
        // this activity handles its own codes.
        llIncidental.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed returns leave every field as it was.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_APARTMENT:
                    // Sets mApartment through getApartment and shows the chosen apartment's name.
                    setApartment(data);
                    LogUtil.log("获取公寓result", data.getExtras());
                    break;
                case REQUEST_CODE_PAY_METHOD:
                    payMethodReturn(resultCode, data);
                    LogUtil.log("支付方式付房租", data.getExtras());
                    break;
                // Result of the picture screen opened from page 1; both lists are replaced
                // wholesale, not merged.
                case 1911:
                    ids = data.getParcelableArrayListExtra("upload_idcard_picture");
                    hetongs = data.getParcelableArrayListExtra("upload_contract_picture");
                    picture_message.setText(data.getStringExtra("picture_message"));
                    break;
            }
        }
    }


    int requestCode = 0x888;

    /**
     * Pictures chosen on the picture screen; their sizes set how many upload responses a save
     * waits for.
     */
    ArrayList<Picture> ids = new ArrayList<>();
    ArrayList<Picture> hetongs = new ArrayList<>();
    /**
     * Upload results keyed by the position echoed in the response; insertion follows the order in
     * which responses arrive.
     */
    LinkedHashMap<Integer, Picture> uploadids = new LinkedHashMap<>();
    LinkedHashMap<Integer, Picture> uploadHetongs = new LinkedHashMap<>();

    /**
     * Uploads one ID picture from its local file path under the form field "Filedata", tagged
     * "upload_idcard_picture" so responseSuccess routes it to uploadids.
     */
    public void uploadIdcardPic(int position, Picture picture) {
        if (picture != null || !TextUtils.isEmpty(picture.getUrl())) {
            Map<String, String> map = new HashMap<>();
            Map<String, String> f = new HashMap<>();
            PostFormBuilder.FileInput files = new PostFormBuilder.FileInput("Filedata", "commonName", new File(picture.getUrl()));
            // The position travels with the request so addPic can key the returned picture.
            RequestUtil.uploadPicture(this, "upload_idcard_picture", map,
                    MyApp.SApiconfig.getUrlUploadPicture(), files, position, p);
        }
    }

    /**
     * Same upload as uploadIdcardPic, tagged "upload_contract_picture" so the result lands in
     * uploadHetongs.
     */
    public void uploadContractPic(int position, Picture picture) {
        if (picture != null || !TextUtils.isEmpty(picture.getUrl())) {
            Map<String, String> map = new HashMap<>();
            PostFormBuilder.FileInput files = new PostFormBuilder.FileInput("Filedata", "commonName", new File(picture.getUrl()));
            RequestUtil.uploadPicture(this, "upload_contract_picture", map,
                    MyApp.SApiconfig.getUrlUploadPicture(), files, position, p);
        }
    }


    /**
     * Presenter shared by the picture uploads and the final add_owner post; callbacks are routed
     * by the api tag given to each request.
     */
    BasePresenterImp p = new BasePresenterImp(this, this) {
        @Override
        public void responseSuccess(Object response, String api, String url) {
            LogUtil.log(api, response, url);

            switch (api) {
                case "upload_idcard_picture":
                case "upload_contract_picture":
                    LogUtil.log(api, response);
                    addPic(api, response);
                    // Saves once the number of stored upload results equals the number of chosen
                    // pictures; for example with 2 ID and 1 contract picture, the third success
                    // triggers saveLandlord.
                    if (ids.size() + hetongs.size() == uploadids.size() + uploadHetongs.size()) {
                        saveLandlord();
                    }
                    break;
                // The form was accepted: hide the wait dialog if it is up, leave the screen and
                // toast the success text.
                case "add_owner":
                    if (isShowingLoading()) {
                        hideLoading();
                    }
                    close();
                    ToastUtils.showShort(mContext, mContext.getString(R.string.add_success));
                    return;
                default:
                    break;
            }
        }

        @Override
        public void responseError(Request request, Response response, Exception e, String api, String url) {
        }

        @Override
        public void networkError(Request request, Exception e, String api) {
        }

        // Both loading calls forward to IView.
        @Override
        public void showLoading() {
            IView.showLoading();
        }

        @Override
        public void hideLoading() {
            IView.hideLoading();
        }
    };

    @Override
    public void initialize() {
        // Fills the apartment name from the launch bundle; the same call also sets mApartment when
        // the bundle names one.
        initData(mBundle);
    }

    @Override
    public void setEndDate(String endDate) {
    }

    @Override
    public void setTelVisible(int visible) {
    }

    @Override
    public void setIdcardVisible(int simpleIndicatorVisible) {
    }

    @Override
    public void setIdcardTitleVisible(int idcardTitleVisible) {
    }

    @Override
    public void setIdcardPicVisible(int idcardPicVisible) {
    }

    @Override
    public void setMoreInfoImg(Drawable drawable) {
    }

    @Override
    public void setSectionContractVisible(int tab_layout) {
        // Receives a View visibility constant despite its parameter name.
        llSectionContracts.setVisibility(tab_layout);
    }

    @Override
    public void setContractTitleVisible(int contractTitleVisible) {
    }

    @Override
    public void setContractPicVisible(int horizontalScrollView) {
    }

    @Override
    public void setRemarksVisible(int llRemarksVisible) {

    }

    @Override
    public void setMoreImg(Drawable img) {
    }

    @Override
    public void setStartDate(String startDate) {
    }

    @Override
    public void setPayMode(String payMode) {
        // Only sets the text; selectPayMode also decides whether the deposit is zeroed.
        tvPayMode.setText(payMode);
    }

    @Override
    public void setHouseName(String houseName) {
        etHouseName.setText(houseName);
    }

    @Override
    public void close() {
        finish();
    }

    @Override
    public void setHouseNameClickable(boolean houseNameClickable) {
        etHouseName.setClickable(houseNameClickable);
    }

    @Override
    public void skipApartmentResourceForResult(Bundle extras) {
        // The picked apartment comes back under REQUEST_CODE_APARTMENT and is applied by
        // setApartment.
        skipActivityForResult(this, ApartmentResourceActivity.class, REQUEST_CODE_APARTMENT, extras);
    }

    @Override
    public void setApartmentName(String apartmentName) {
        tvApartmentName.setText(apartmentName);
    }

    @Override
    public void setApartmentNameClickable(boolean apartmentNameClickable) {
        llApartmentName.setClickable(apartmentNameClickable);
    }

    @Override
    public void setDeposit(String deposit) {
        etDeposit.setText(deposit);
    }

    @Override
    public void selectEndDate() {
        // The picked date goes to setEndDate, which has an empty body in this class, so nothing is
        // shown.
        DatePickerUtil.showDatePicker(this, new DatePickerUtil.DateSelectListener() {
            @Override
            public void getDate(String date) {
                setEndDate(date);
            }
        });
    }

    @Override
    public void selectStartDate() {
        DatePickerUtil.showDatePicker(this, new DatePickerUtil.DateSelectListener() {
            @Override
            public void getDate(String date) {
                setStartDate(date);
            }
        });
    }

    @Override
    public void selectPayMode(List<String> payModeList) {
        // Lists the pay cycles from DataUtil.getPayCycle; picking one shows it and may zero the
        // deposit.
        DialogUtil.showSingleList(this, getString(R.string.title_rent_pay_mode), payModeList, new DialogUtil.DialogItemClickListener<String>() {
            @Override
            public void onItemClick(String data, int position) {
                setPayMode(data);
                // A pay mode containing the string_deposit_0 text forces the deposit field to "0".
                if (isSetDeposit(data)) {
                    setDeposit("0");
                }
            }

            @Override
            public String getContent(String data) {
                return data;
            }
        });
    }

    @Override
    public void skipCotenant() {
        skipActivityForResult(this, CotenantActivity.class, REQUEST_CODE_COTENANT);
    }

    @Override
    public void selectIgnoreDate(String geDate, String leDate) {
        // Passes the two bounds worked out in onClick on to the picker and shows the picked day in
        // tvIgnoreDate.
        DatePickerUtil.showDatePicker(this, geDate, leDate, new DatePickerUtil.DateSelectListener() {
            @Override
            public void getDate(String date) {
                setIgnoreDate(date);
            }
        });
    }

    @Override
    public void skipAssetManage() {
        skipActivity(this, AssetManageActivity.class);
    }

    @Override
    public void selectIdcardType(List<String> list) {
        DialogUtil.showSingleList(this, "证件类型", list, new DialogUtil.DialogItemClickListener<String>() {
            @Override
            public void onItemClick(String data, int position) {
                setIdcardType(data);
            }

            @Override
            public String getContent(String data) {
                return data;
            }
        });
    }

    @Override
    public void setIdcardType(String data) {
        tvIdcardType.setText(data);
    }

    @Override
    public void setIdcardTypeVisible(int idcardTypeVisible) {
        llIdcardType.setVisibility(idcardTypeVisible);
    }

    @Override
    public void setAdvanceDay(String day) {
        tvAdvanceDay.setText(day);
    }

    @Override
    public void setRent(String rent) {
        etRent.setText(rent);
    }

    @Override
    public void setRbTime0Checked(boolean rb2Checked) {
    }

    @Override
    public void setRbTime1Checked(boolean rb3Checked) {
    }

    @Override
    public void setRbTime2Checked(boolean rb4Checked) {
    }

    @Override
    public boolean isShowingLoading() {
        // With no loading dialog created yet, this reports false.
        return loading == null ? false : loading.isShowing();
    }

    @Override
    public void skipPayMethod(Bundle extras) {
        skipActivityForResult(this, PayMethodActivity.class, REQUEST_CODE_PAY_METHOD, extras);
    }

    @Override
    public void setIgnoreDate(String date) {
        tvIgnoreDate.setText(date);
    }

    @Override
    public void onClick(View v) {
        // Dispatches taps on the rows registered in initListener to their pickers.
        switch (v.getId()) {
            case R.id.llApartmentName:
                apartmentNameClick();
                break;
            case R.id.llPayMode:
                payModeClickEvent();
                break;
            case R.id.llIgnoreDate:
                // Bounds for the ignore-date picker: leDate ends up holding the contract start and
                // geDate the contract end, both empty when no contract type is checked.
                String leDate = "";
                String geDate = "";
                switch (radioGroup.getCheckedRadioButtonId()) {
                    case R.id.normal_hetong:
                        // Same index order as saveLandlord: 0 is the start date, 1 is the end
                        // date.
                        leDate = hetong1.getvalue().get(0);
                        geDate = hetong1.getvalue().get(1);
                        break;
                    case R.id.fenduan_hetong:
                        // Sectioned contracts join their dates with commas; the picker gets the
                        // first section's start and the last section's end.
                        Map<String, String> sectionContract = llSectionContracts.getSectionContract();
                        String start_time = sectionContract.get("start_time");
                        String end_time = sectionContract.get("end_time");
                        if (!TextUtils.isEmpty(start_time)) {
                            // String.split drops trailing empty parts, so "s1,s2," gives [s1, s2],
                            // and "," alone gives an empty array, which the length check catches.
                            String[] split = start_time.split(",");
                            if (split != null && split.length > 0) {
                                leDate = split[0];
                            }
                        }
                        if (!TextUtils.isEmpty(end_time)) {

                            // For end_time "e1,e2" the last element, e2, is taken as the upper
                            // bound.
                            String[] split = end_time.split(",");
                            if (split != null && split.length > 0) {
                                geDate = split[split.length - 1];
                            }
                        }
                        break;
                }
                // leDate (start) becomes the geDate parameter of selectIgnoreDate and geDate (end)
                // becomes its leDate parameter.
                selectIgnoreDate(leDate, geDate);
                break;
            case R.id.llAssetManage:
                assetManageClick();
                break;
            case R.id.llIdcardType:
                idcardTypeClick();
                break;
            case R.id.tvAdvanceDay:
                advanceDayClick();
                break;
        }
    }

    @Override
    public void showLoading() {
        // The wait overlay shows with an empty message.
        showWaitDialog(llWait, tvMsg, "");
    }

    @Override
    public void hideLoading() {
        hideWaitDialog(llWait);
    }

    @Override
    public void showNetworkError() {
    }

    public void payModeClickEvent() {
        selectPayMode(DataUtil.getPayCycle(this));
    }

    public void initData(Bundle bundle) {// 初始化最外层公寓名
        // An empty name is shown when the bundle does not carry both the apartment name and id.
        setApartmentName(getApartmentName(bundle));
    }

    public void setHouseName(Intent data) {
        setHouseName(getHouseName(data));
    }

    public void setEvent(Bundle bundle) {
        // The apartment row stays clickable unless the launch bundle supplied both the apartment
        // name and id.
        setApartmentNameClickable(getApartmentNameClickable(bundle));
    }

    public void apartmentNameClick() {
        skipApartmentResourceForResult(getApartmentResourceBundle());
    }

    public void setApartment(Intent data) {
        // Reads the name from the apartment returned by getApartment, which also stores it in
        // mApartment.
        setApartmentName(getApartment(data).getName());
    }

    public void cotenantClick() {
        skipCotenant();
    }

    public void assetManageClick() {
        skipAssetManage();
    }

    public void idcardTypeClick() {
        selectIdcardType(DataUtil.getIdcardType(this));
    }

    public void advanceDayClick() {
        skipPayMethod(new Bundle());
    }

    public void payMethodReturn(int resultCode, Intent data) {
        // Shows the "show" extra as the advance-day text and keeps any returned field map for
        // saving.
        setAdvanceDay(getAdvanceDay(data));
        setPayMethodMap(data);
    }

    public String getDateByRbTime0(String startDate) {
        // A three-year term ending the day before the third anniversary of startDate; the two
        // methods below do the same for five and eight years.
        return DateUtil.addDays(DateUtil.addYears(startDate, 3), -1);
    }

    public String getDateByRbTime1(String startDate) {
        return DateUtil.addDays(DateUtil.addYears(startDate, 5), -1);
    }

    public String getDateByRbTime2(String startDate) {
        return DateUtil.addDays(DateUtil.addYears(startDate, 8), -1);
    }

    public int isInfoVisible(int visible) {
        // Flips the visibility: VISIBLE yields GONE, and INVISIBLE or GONE both yield VISIBLE.
        return (visible == View.VISIBLE) ? View.GONE : View.VISIBLE;
    }

    public void saveLandlord() {

        // The wait dialog shown here is hidden in the add_owner success branch, and on an error
        // by BasePresenterImp.error before the error callbacks run.
        p.showLoading();

        // Left empty when no contract type is checked, so the post then carries empty rent and
        // dates.
        String month_rental = "";
        String start_time = "";
        String end_time = "";
        // Single contract uses the rent field and hetong1's two dates; sectioned contracts send
        // their comma-joined values as they come from the editor.
        switch (radioGroup.getCheckedRadioButtonId()) {
            case R.id.normal_hetong:
                month_rental = etRent.getText().toString();
                start_time = hetong1.getvalue().get(0);
                end_time = hetong1.getvalue().get(1);
                break;
            case R.id.fenduan_hetong:
                Map<String, String> sectionContract = llSectionContracts.getSectionContract();
                month_rental = sectionContract.get("month_rental");
                start_time = sectionContract.get("start_time");
                end_time = sectionContract.get("end_time");
                break;
        }
        Map<String, String> map = new LinkedHashMap<>();
        // Safe to read here only because tvTwoClick rejects a null or zero-id apartment before any
        // path reaches this method.
        map.put("apartment", "" + mApartment.getId());
        map.put("room_comments", etHouseName.getText().toString());
        map.put("owner_name", etName.getText().toString());
        map.put("owner_phone", etTel.getText().toString());
        // The ID type and pay mode labels are mapped to the codes the server expects through
        // DataMapUtil.
        map.put("owner_id_type", DataMapUtil.idcardTypeMap(tvIdcardType.getText().toString()));
        map.put("owner_id_number", etIdCard.getText().toString());
        // Server ids of the uploaded ID pictures, joined with trailing commas by getIdcardIds.
        map.put("owner_id_pictures", getIdcardIds(uploadids));
        map.put("start_time", start_time);
        map.put("end_time", end_time);
        map.put("month_rental", month_rental);
        map.put("ignore_time", tvIgnoreDate.getText().toString());
        map.put("deposit", etDeposit.getText().toString());
        map.put("pay_method_f", DataMapUtil.payCycleMap(tvPayMode.getText().toString()));
        map.put("pictures", getContractIds(uploadHetongs));
        map.put("comments", etRemarks.getText().toString());
        // Incidental-fee fields are added after the form fields and replace any key of the same
        // name.
        map.putAll(llIncidental.getZafeiValues(false));

        LogUtil.log(map);

        // Pay-method fields go in last, so they win over any earlier key of the same name.
        if (mPayMethodMap != null) {
            map.putAll(mPayMethodMap);
        }

        Map<String, String> header = new HashMap<>();
        // The stored login token is sent as "token <value>" in the Authorization header.
        header.put("Authorization", "token " + SPHelper.getToken(AddCentralLandlordActivity.this));
        // Tagged "add_owner", so the success is handled in p.responseSuccess; "新增失败" (add failed)
        // is the error text passed along.
        RequestUtil.post(this, header, map, MyApp.SApiconfig.getUrlAddHouseContracts(), "add_owner", "", RequestUtil.mShowError, "新增失败", p);
    }

    // 截取“押”与“付”之间的部分
    private String getDeposit(String pay) {
        // For "押一付三" this returns "一", the part after "押" and before "付"; "付" must be present and
        // come after "押".
        return pay.substring(pay.indexOf("押") + 1, pay.indexOf("付"));
    }

    // 截取“付”之后的部分
    private String getPay(String pay) {
        // For "押一付三" this returns "三"; without "付" the index is -1 and the whole string is
        // returned.
        return pay.substring(pay.indexOf("付") + 1);
    }

    /**
     * 功能：获取房源名称
     *
     * @param bundle 房屋详情
     * @return 房源名称
     */
    public String getHouseName(Bundle bundle) {
        // Returns an empty name when there is no bundle or no house_detail entry; otherwise the
        // house detail's location.
        String houseName = "";
        if (bundle == null) {
            return houseName;
        }
        mHouseDetail = (HouseDetail) bundle.getSerializable("house_detail");
        if (mHouseDetail == null) {
            return houseName;
        }
        houseName = mHouseDetail.getAttributes().getLocation();
        return houseName;
    }

    /**
     * 功能：房源名称是否可以编辑
     *
     * @param bundle 房屋详情
     * @return true 可以编辑
     */
    public boolean getHouseNameEditable(Bundle bundle) {
        // Editable unless the bundle carries a house detail; also stores that detail in
        // mHouseDetail.
        if (bundle == null) {
            return true;
        }
        mHouseDetail = (HouseDetail) bundle.getSerializable("house_detail");
        if (mHouseDetail == null) {
            return true;
        }
        return false;
    }

    /**
     * 功能：获取房源信息名称
     *
     * @param data 获取房源信息返回
     * @return 房源信息
     */
    public String getHouseName(Intent data) {
        if (data == null) {
            return "";
        }
        Bundle extras = data.getExtras();
        // Assumes the result intent has extras, and stores the returned resource in mHouseResource
        // for getHouseId.
        mHouseResource = (HouseResource) extras.getSerializable("house_resource");
        String houseName = "";
        if (mHouseResource == null) {
            return houseName;
        }
        houseName = mHouseResource.getAttributes().getAddress();
        return houseName;
    }

    /**
     * 功能：获取houseResourceActivity 的bundle
     *
     * @return houseResourceActivity bundle
     */
    public Bundle getHouseResourceBundle() {
        // Asks the resource list for entries whose rent_status is "empty", passed as a ParamModel
        // under "param_bean".
        Bundle bundle = new Bundle();
        ParamModel param = new ParamModel();
        Map<String, String> map = new HashMap<>();
        map.put("rent_status", "empty");
        param.setParams(map);
        bundle.putSerializable("param_bean", param);
        return bundle;
    }

    /**
     * 功能：获取房源名称是否可以点击
     *
     * @param bundle 房屋详情
     * @return true 可以点击，false不可以点击
     */
    public boolean getHouseNameClickable(Bundle bundle) {
        if (bundle == null) {
            return true;
        }
        mHouseDetail = (HouseDetail) bundle.getSerializable("house_detail");
        // Clickable when there is no house detail or its location is empty, so the user can still
        // choose one.
        if (mHouseDetail == null || TextUtils.isEmpty(mHouseDetail.getAttributes().getLocation())) {
            return true;
        }
        return false;
    }

    /**
     * 功能：获取公寓资源activity 的bundle
     *
     * @return apartmentResourceActivity bundle
     */
    public Bundle getApartmentResourceBundle() {
        // Same filter as getHouseResourceBundle: only entries with rent_status "empty" are listed.
        Bundle bundle = new Bundle();
        ParamModel model = new ParamModel();
        Map<String, String> map = new HashMap<>();
        map.put("rent_status", "empty");
        model.setParams(map);
        bundle.putSerializable("param_bean", model);
        return bundle;
    }

    /**
     * 功能：获取公寓实体
     *
     * @param data 获取公寓实体返回
     * @return 公寓实体
     */
    public Apartment getApartment(Intent data) {
        // Without result data a blank Apartment is returned and mApartment is left unchanged.
        Apartment apartment = new Apartment();
        if (data != null) {
            Bundle extras = data.getExtras();
            apartment = (Apartment) extras.getSerializable("apartment");
            // Replaces any apartment set earlier, including one taken from the launch bundle.
            mApartment = apartment;
        }
        return apartment;
    }

    /**
     * 功能：获取公寓名称
     *
     * @param bundle bundle
     * @return 公寓名称
     */

    public String getApartmentName(Bundle bundle) {
        String apartmentName = "";
        // Both "apartment" and "apartment_id" must be non-empty for the bundle to preset the
        // apartment.
        if (bundle != null && !TextUtils.isEmpty(bundle.getString("apartment")) && !TextUtils.isEmpty(bundle.getString("apartment_id"))) {
            mApartment = new Apartment();
            // The id arrives as text and must be a decimal integer for parseInt to succeed.
            mApartment.setId(Integer.parseInt(bundle.getString("apartment_id")));
            mApartment.setName(bundle.getString("apartment"));
            apartmentName = mApartment.getName();
        }
        return apartmentName;
    }

    /**
     * 功能：获取公寓名称是否可以点击
     *
     * @param bundle bundle
     * @return true 可以点击，false不可以点击
     */
    public boolean getApartmentNameClickable(Bundle bundle) {
        // The reverse of the preset condition in getApartmentName: clickable whenever either value
        // is missing.
        if (bundle == null || TextUtils.isEmpty(bundle.getString("apartment")) || TextUtils.isEmpty(bundle.getString("apartment_id"))) {
            return true;
        }
        return false;
    }

    /**
     * 所选付款方式是否需要把押金设为0
     */
    public boolean isSetDeposit(String data) {
        // Null and empty pay modes never zero the deposit.
        if (data == null || StringUtils.isEmpty(data)) {
            return false;
        } else if (data.contains(getString(R.string.string_deposit_0))) {
            return true;
        }
        return false;
    }

    public String getAdvanceDay(Intent data) {
        // String.valueOf turns a missing "show" extra into the text "null" rather than failing.
        return String.valueOf(data.getExtras().get("show"));
    }

    public void setPayMethodMap(Intent data) {
        // A result without "map_model" keeps whatever map was stored before.
        if (data != null && data.getSerializableExtra("map_model") != null) {
            MapModel mapModel = (MapModel) data.getSerializableExtra("map_model");
            mPayMethodMap = mapModel.getMap();
        }
    }

    private String getMonthRental(Map<String, String> map, String s) {
        String startData = "";
        // Returns the fallback s when the value is missing, empty, or made only of commas, such as
        // ",,".
        if (TextUtils.isEmpty(map.get("month_rental")) || TextUtils.isEmpty(map.get("month_rental").replace(",", "")))
            return s;
        startData = map.get("month_rental");

        // Strips trailing commas one at a time: "1000,1200,," becomes "1000,1200"; the two methods
        // below apply the same rule to end_time and start_time.
        while (startData.lastIndexOf(",") != -1 && startData.lastIndexOf(",") == startData.length() - 1) {
            startData = startData.substring(0, startData.length() - 1);
        }

        return startData;
    }

    private String getEndTime(Map<String, String> map, String s) {
        String startData = "";
        if (TextUtils.isEmpty(map.get("end_time")) || TextUtils.isEmpty(map.get("end_time").replace(",", "")))
            return s;
        startData = map.get("end_time");

        while (startData.lastIndexOf(",") != -1 && startData.lastIndexOf(",") == startData.length() - 1) {
            startData = startData.substring(0, startData.length() - 1);
        }

        return startData;
    }

    private String getStartTime(Map<String, String> map, String s) {
        String startData = "";
        if (TextUtils.isEmpty(map.get("start_time")) || TextUtils.isEmpty(map.get("start_time").replace(",", "")))
            return s;
        startData = map.get("start_time");

        while (startData.lastIndexOf(",") != -1 && startData.lastIndexOf(",") == startData.length() - 1) {
            startData = startData.substring(0, startData.length() - 1);
        }

        return startData;
    }


    /**
     * Joins the server ids with a comma after each, skipping -1: ids 5 and 9 give "5,9,", and an
     * empty map gives "".
     */
    private String getContractIds(Map<Integer, Picture> urls) {
        StringBuffer buffer = new StringBuffer();
        for (Map.Entry<Integer, Picture> entry : urls.entrySet()) {
            if (entry.getValue().getId() != -1)
                buffer.append(entry.getValue().getId()).append(",");
        }
        return buffer.toString();
    }

    /**
     * Same joining rule as getContractIds, applied to the uploaded ID pictures.
     */
    private String getIdcardIds(Map<Integer, Picture> urls) {
        StringBuffer buffer = new StringBuffer();
        for (Map.Entry<Integer, Picture> entry : urls.entrySet()) {
            if (entry.getValue().getId() != -1)
                buffer.append(entry.getValue().getId()).append(",");
        }
        return buffer.toString();
    }

    public String getHouseId() {
        // Uses the house id from mHouseDetail when that is set, otherwise the id of
        // mHouseResource.
        return mHouseDetail != null && !TextUtils.isEmpty("" + mHouseDetail.getAttributes().getHouse().getId()) ? "" + mHouseDetail.getAttributes().getHouse().getId() : "" + mHouseResource.getId();
    }

    public void addPic(String api, Object response) {
        // The upload response text is expected as JSON, then "~", then the position sent with the
        // upload; for "{...}~7" the position is 7.
        String[] split = response.toString().split("~");


        // The JSON part supplies the stored picture's url and server id.
        JSONObject array = JsonUtil.toJsonObject(split[0]);
        String url = JsonUtil.getString(array, "url");
        int id = JsonUtil.getInt(array, "id");
        switch (api) {
            case "upload_idcard_picture":
                // Keyed by position, so a repeated response for the same position replaces its
                // entry instead of adding one.
                uploadids.put(Integer.parseInt(split[1]), new Picture(id, url));
                break;
            case "upload_contract_picture":
                uploadHetongs.put(Integer.parseInt(split[1]), new Picture(id, url));
                break;
        }

    }
}
