/*
 * Builds and submits a tenant rental contract: customer details, the chosen property and room,
 * paper or electronic signing, and a fee section. The fee section is one of two interchangeable
 * layouts, ll_putong or ll_fenduan, and the selected tab decides which one sits in ll_container.
 * Edits in fee fields flagged for calculation go through sendM, which debounces into a preview
 * request (id 23); its answer fills the money summary. Choosing a room posts roomRunnable, which
 * fetches the room's configuration (id 10) to fill meter rows and import booking data. Confirming
 * validates the form and posts a server preview (id 2), and only on its success opens HtZdPreview
 * with the collected values.
 */
package com.velnevia.missouririver.mvcui.hetong;

import android.Manifest;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.os.Parcelable;
import android.provider.ContactsContract;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.jason.mylibrary.util.ValidateUtil;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.application.MyApp;
import com.velnevia.missouririver.model.RoomDetail;
import com.velnevia.missouririver.mvcui.baseui.EasyActivity;
import com.velnevia.missouririver.mvcui.baseui.PythonBaseActivity;
import com.velnevia.missouririver.mvcui.qiyehetong.RoomBookActivity;
import com.velnevia.missouririver.mvcwidget.LinesRadioGroup;
import com.velnevia.missouririver.mvcwidget.NewFdLayout;
import com.velnevia.missouririver.mvcwidget.NewPt;
import com.velnevia.missouririver.utils.DialogUtil;
import com.velnevia.missouririver.utils.LogUtil;
import com.velnevia.missouririver.utils.utils_hz.JsonUtils;
import com.velnevia.missouririver.utils.utils_hz.MapUtils;
import com.velnevia.missouririver.utils.utils_hz.MyTextHelper;
import com.velnevia.missouririver.widget.SimpleWatacher;
import com.velnevia.missouririver.window.HintDialog;
import com.velnevia.missouririver.window.ListAlert;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Request ids passed to newRequest and handled in onResponseSuccess and onResponseError are 1
 * (form config), 2 (pre-submit preview), 3 (company list), 10 (room config) and 23 (live money
 * preview). Activity result codes 11 to 17 and 22 pair each started screen with its branch in
 * onActivityResult.
 */
public class ZukeHetongActivity extends PythonBaseActivity {


    /**
     * Holds two-way entries: each Chinese ID-type label maps to its API code, and each code maps
     * back to its label, so one map serves both lookups. The capacity of 2 is only an initial
     * size, and the map grows to its four entries.
     */
    public static LinkedHashMap<CharSequence, String> zhengjians;
    /**
     * Maps customer-type labels and codes both ways, as zhengjians does. It also maps the three
     * fee-bearer labels to the order_share_method codes "1" to "3", which the submit code looks up
     * from select_fee_person's text.
     */
    public static LinkedHashMap<CharSequence, String> customerTypes;
    /**
     * Label texts of the starred personal fields that the submit check skips for a company
     * customer whenever the company bears some fees.
     */
    public static List<String> customerInfos;

    static {
        zhengjians = new LinkedHashMap<>(2);
        zhengjians.put("护照", "passport");
        zhengjians.put("身份证", "id");
        zhengjians.put("passport", "护照");
        zhengjians.put("id", "身份证");
        customerTypes = new LinkedHashMap<>();
        customerTypes.put("个人客户", "personal");
        customerTypes.put("企业客户", "company");
        customerTypes.put("personal", "个人客户");
        customerTypes.put("company", "企业客户");
        customerTypes.put("企业承担所有费用", "1");
        customerTypes.put("企业只承担租金和押金", "2");
        customerTypes.put("企业不承担费用", "3");

        customerInfos = new ArrayList<>();
        customerInfos.add("租客姓名*");
        customerInfos.add("手机号码*");
        customerInfos.add("证件号码*");
    }


    /**
     * Form-level config endpoint, requested with need_requesttoken by onViewVisable. roomRunnable
     * uses the same path with a room_id to get room-specific config.
     */
    final String URL_GET_CONFIG = "api/m4/config/roomcontractconfigs";
    TabLayout tabLayout;
    LinesRadioGroup rg_hetong_types;//合同类型值
    LinesRadioGroup customer_rg;
    LinesRadioGroup rg_living_type;
    TextView select_fee_person;
    TextView text_house_name;
    TextView text_room_name;
    TextView text_select_sfz;
    TextView text_sfz_info;
    TextView text_htpic_info;
    TextView text_tzr_info;
    TextView text_companyName;//选择公司
    TextView tv_sfz;
    CheckBox online_sign;//在线签约入口
    EditText edit_custom_name;
    EditText edit_phone;
    EditText edit_sfz_code;
    EditText edit_code;
    EditText edit_custom_address;
    EditText edit_youbian;
    TextView text_hetong_bianhao;
    LinearLayout ll_container;
    NewFdLayout ll_fenduan;
    NewPt ll_putong;
    android.support.v7.app.AlertDialog sign_warn;
    /**
     * Message id for the first, short stage of the preview debounce. sendM posts it, and
     * handleMessage turns it into message 20.
     */
    private final int CHANGE = 18;//更新值
    /**
     * Milliseconds sendM waits before posting CHANGE. Every new edit restarts this wait.
     */
    private final int DELAY_TIME = 100;
    /**
     * Token from the config response (request 1). It is forwarded to HtZdPreview when the contract
     * is finally submitted.
     */
    private String request_token;
    /**
     * Built on the first tap of the ID-type field and reused afterwards, so the entries from
     * R.array.zhengjian_entry are read only once.
     */
    private ArrayAdapter<String> typeAdapter;
    /**
     * Created lazily together with typeAdapter. The item click handler dismisses it after writing
     * the chosen type into text_select_sfz.
     */
    private android.support.v7.app.AlertDialog zjTypeDialog;
    /**
     * Keeps exactly one fee layout in ll_container: tab 0 shows ll_putong and any other tab shows
     * ll_fenduan. Swapping in place keeps the layout at the same child index, so the views around
     * it keep their order.
     */
    TabLayout.OnTabSelectedListener selectedListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            // If the wanted layout is already attached, nothing changes and no preview refresh is
            // sent.
            if (tab.getPosition() == 0) {
                if (ll_container.indexOfChild(ll_putong) != -1) {
                    return;
                }
                if (ll_container.indexOfChild(ll_fenduan) != -1) {
                    int indexOfChild = ll_container.indexOfChild(ll_fenduan);
                    ll_container.removeView(ll_fenduan);
                    // removeView and addView fire hierarchyChangeListener, which detaches the text
                    // watchers of the outgoing layout and attaches them to the incoming one's
                    // calculation fields.
                    ll_container.addView(ll_putong, indexOfChild);
                } else {
                    // The container is expected to hold one of the two layouts at all times;
                    // finding neither throws.
                    throw new IllegalArgumentException("??");
                }
            } else {
                if (ll_container.indexOfChild(ll_fenduan) != -1) {
                    return;
                }
                if (ll_container.indexOfChild(ll_putong) != -1) {
                    int indexOfChild = ll_container.indexOfChild(ll_putong);
                    ll_container.removeView(ll_putong);
                    ll_container.addView(ll_fenduan, indexOfChild);
                } else {
                    throw new IllegalArgumentException("??");
                }
            }
            // The other layout yields different values, so the money preview is rescheduled after
            // a real swap.
            sendM();
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {

        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    };

private LinesRadioGroup.OncheckChangeListener changeListener = new LinesRadioGroup.OncheckChangeListener() {

        // Dispatches on the id of the group that changed. Customer type and contract type update
        // the signing and customer rows, and every other group, such as those inside the fee
        // layouts that received this listener through setListeners, only reschedules the preview.
        @Override
        public void onCheckedChanged(LinesRadioGroup group, RadioButton radioButton) {
            switch (group.getId()) {
                case R.id.customer_types:
                    // The online-signing row llSign applies only to an electronic contract (index
                    // 0, sent as "electronic") for a personal customer (index 0, which roombooking
                    // import maps to "personal").
                    if (rg_hetong_types.indexOfChild(rg_hetong_types.getcheckedButton()) == 0) {
                        if (group.indexOfChild(radioButton) == 0) {
                            findViewById(R.id.llSign).setVisibility(View.VISIBLE);
                            if(online_sign.isChecked()){
                                // Colours only the last character of the ID label red, which is
                                // the asterisk marking the ID number as required while online
                                // signing is on.
                                SpannableString spannableString = new SpannableString(tv_sfz.getText());
                                spannableString.setSpan(new ForegroundColorSpan(Color.RED), spannableString.length() - 1, spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                                tv_sfz.setText(spannableString);
                            }
                        } else {
                            findViewById(R.id.llSign).setVisibility(View.GONE);
                            // Replacing the text with a plain string drops the red span set above.
                            tv_sfz.setText("证件号码*");
                        }
                    }
                    // Climbs from the radio group to its row and then to the row's container. The
                    // visibility rules below run only when that row is the container's first
                    // child, because children 1 to 5 are assumed to be the company rows that
                    // follow it.
                    ViewGroup parent1 = (ViewGroup) group.getParent().getParent();
                    int indexOfChild1 = parent1.indexOfChild((LinearLayout) group.getParent());
                    if (indexOfChild1 != -1 && indexOfChild1 == 0) {
                        // Re-evaluates the personal-detail rows first, so the customer-type change
                        // is reflected before the company rows are shown or hidden.
                        checkCompanyFee();
                        // For a company customer (index 1), row 1 is shown, and rows 2 to 5 are
                        // shown only once a company has been picked, which sets text_companyName's
                        // tag. Example: choosing company before any pick shows row 1 and hides
                        // rows 2 to 5.
                        if (group.indexOfChild(radioButton) == 1) {
                            parent1.getChildAt(1).setVisibility(View.VISIBLE);
                            if (text_companyName.getTag() != null) {
                                parent1.getChildAt(2).setVisibility(View.VISIBLE);
                                parent1.getChildAt(3).setVisibility(View.VISIBLE);
                                parent1.getChildAt(4).setVisibility(View.VISIBLE);
                                parent1.getChildAt(5).setVisibility(View.VISIBLE);
                            } else {
                                parent1.getChildAt(2).setVisibility(View.GONE);
                                parent1.getChildAt(3).setVisibility(View.GONE);
                                parent1.getChildAt(4).setVisibility(View.GONE);
                                parent1.getChildAt(5).setVisibility(View.GONE);
                            }
                        } else {
                            // For a personal customer, every row after the first is hidden,
                            // whatever was picked before.
                            for (int i = 1; i < parent1.getChildCount(); i++) {
                                parent1.getChildAt(i).setVisibility(View.GONE);
                            }
                        }

                    }
                    break;
                // The offline contract-number row is hidden for electronic contracts (index 0) and
                // shown for paper ones. The rest mirrors the customer-type branch, with the two
                // checks swapped.
                case R.id.hetong_type2:
                    findViewById(R.id.ll_hetong_bianhao).setVisibility(group.indexOfChild(radioButton) == 0 ? View.GONE : View.VISIBLE);
                    if (customer_rg.indexOfChild(customer_rg.getcheckedButton()) == 0) {
                        if (group.indexOfChild(radioButton) == 0) {
                            findViewById(R.id.llSign).setVisibility(View.VISIBLE);
                            if(online_sign.isChecked()){
                                SpannableString spannableString = new SpannableString(tv_sfz.getText());
                                spannableString.setSpan(new ForegroundColorSpan(Color.RED), spannableString.length() - 1, spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                                tv_sfz.setText(spannableString);
                            }
                        } else {
                            findViewById(R.id.llSign).setVisibility(View.GONE);
                            tv_sfz.setText("证件号码*");
                        }
                    }
                    break;
                // Any other radio group, such as the fee options inside the fee layouts, only
                // affects the amounts, so it just reschedules the preview.
                default:
                    LogUtil.log(radioButton.getText());
                    sendM();
                    break;
            }
        }
    };
    /**
     * Online signing needs at least one of the user's company or person identity-auth values to
     * equal 2.
     */
    CompoundButton.OnCheckedChangeListener cbListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Without that auth, the toggle is flipped back to its previous state and a single
            // warning dialog, created once and reused, is shown if it is not already showing.
            if (MyApp.sUser.getCompany_idauth() != 2 && MyApp.sUser.getPerson_idauth() != 2) {
                online_sign.setChecked(!isChecked);
                if (sign_warn == null) {
                    //认证提示
                    sign_warn = HintDialog.creatDialog(R.layout.dialog_alert_4, ZukeHetongActivity.this, "", "在线签约，需要先通过实名认证", warn_linster);
                }
                if (!sign_warn.isShowing()) {
                    sign_warn.show();
                }
            } else {
                // With auth, the background drawable follows the checked state. For an electronic
                // contract, turning signing on also marks the ID label's asterisk red, and turning
                // it off restores plain text.
                if (isChecked) {
                    online_sign.setBackground(getResources().getDrawable(R.drawable.switch_button_checked));
                    if(((RadioButton)rg_hetong_types.getChildAt(0)).isChecked()){
                        SpannableString spannableString = new SpannableString(tv_sfz.getText());
                        spannableString.setSpan(new ForegroundColorSpan(Color.RED), spannableString.length() - 1, spannableString.length(),Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        tv_sfz.setText(spannableString);
                    }
                } else {
                    tv_sfz.setText("证件号码*");
                    online_sign.setBackground(getResources().getDrawable(R.drawable.switch_button_normal));
                }
            }
        }
    };
    /**
     * Closes the authentication warning; sign_warn is always created before this listener can be
     * clicked.
     */
    View.OnClickListener warn_linster = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            sign_warn.dismiss();
        }
    };
    private View.OnClickListener buttonClickListener = new View.OnClickListener() {
        // Dispatches every clickable field of the form. Most cases start a sub-screen whose result
        // code is matched in onActivityResult, and text_ok runs validation and the two-step
        // submit.
        @Override
        public void onClick(View v) {
            Intent intent = new Intent();
            switch (v.getId()) {
                case R.id.select_fee_person:
                    // The chosen label is later looked up in customerTypes to get
                    // order_share_method, so the entries of R.array.fee_person_type must match the
                    // keys added in the static block. Picking one also re-evaluates which personal
                    // rows show.
                    DialogUtil.showSingleList(v.getContext(), "费用承担方", Arrays.asList(getResources().getStringArray(R.array.fee_person_type)), new DialogUtil.DialogItemClickListener<String>() {
                        @Override
                        public void onItemClick(String item, int position) {
                            select_fee_person.setText(item);
                            checkCompanyFee();
                        }

                        @Override
                        public String getContent(String item) {
                            return item;
                        }
                    });
                    break;
                case R.id.text_read_tel:
                    // Code 17 serves both the permission request and the contact picker. When
                    // permission is missing, onRequestPermissionsResult opens the picker after the
                    // grant instead of this branch.
                    if (ContextCompat.checkSelfPermission(v.getContext(), Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(ZukeHetongActivity.this, new String[]{Manifest.permission.READ_CONTACTS}, 17);
                        return;
                    }
                    intent.setAction(Intent.ACTION_PICK).setData(ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
                    startActivityForResult(intent, 17);
                    break;
                case R.id.text_company_name:
                    // The company list comes back in onResponseSuccess case 3, which shows or
                    // refreshes comListAlert.
                    request(newRequest(3, "GET", "api/m4/customer/companylist", null), true);
                    break;
                case R.id.text_hetong_bianhao:
                    intent.putExtra("title", "合同编号");
                    intent.setClass(v.getContext(), HtFujianActivity.class);
                    intent.putExtra("right_text", "保存");
                    // The previous result Intent, stored as the view's tag, is passed back so the
                    // offline number and comments screen opens prefilled.
                    if (v.getTag() != null) {
                        intent.putExtras((Intent) v.getTag());
                    }
                    startActivityForResult(intent, 12);
                    break;
                case R.id.text_tzr_info:
                    intent.putExtra("title", "添加同住人");
                    intent.setClass(v.getContext(), SameLivePeopleActivity.class);
                    intent.putExtra("right_text", "保存");
                    // The tag is the roommate payload string from the last result (obj2), sent as
                    // "obj" so the screen can restore it.
                    if (text_tzr_info.getTag() != null) {
                        intent.putExtra("obj", text_tzr_info.getTag().toString());
                    }
                    startActivityForResult(intent, 14);
                    break;
                case R.id.text_house_name:
                    // Asks the picker for empty properties only. The extra empty "area" filter is
                    // added only when isCentral is false, and the result returns under code 13.
                    ContentValues values = new ContentValues(1);
                    values.put("rent_status", "empty");
                    if (!isCentral) {
                        values.put("area", "");
                    }
                    intent.setClass(v.getContext(), HtSelectActivity.class);
                    intent.putExtra("title", getString(isCentral ? R.string.ht_select_title2 : R.string.ht_select_title1));
                    intent.putExtra("obj", values);
                    startActivityForResult(intent, 13);
                    break;
                case R.id.text_room_name:
                    // A room can be picked only after a house. The house tag supplies the floor
                    // list when isCentral is true, and the room list otherwise.
                    if (text_house_name.getTag() == null) {
                        show(String.format("请选择%s", isCentral ? "公寓" : "房源"));
                        return;
                    }
                    if (isCentral) {
                        HtSelectActivity.CentralHouse obj = (HtSelectActivity.CentralHouse) text_house_name.getTag();
                        intent.putExtra("title", getString(R.string.ht_select_title3));
                        intent.putParcelableArrayListExtra("ArrayList", new ArrayList<Parcelable>(obj.floors));
                    } else {
                        HtSelectActivity.House obj = (HtSelectActivity.House) text_house_name.getTag();
                        intent.putExtra("title", getString(R.string.ht_select_title5));
                        intent.putParcelableArrayListExtra("ArrayList", new ArrayList<Parcelable>(obj.rooms));
                    }
                    intent.setClass(v.getContext(), HtSelectActivity.class);
                    startActivityForResult(intent, 15);
                    break;
                case R.id.text_select_sfz:
                    // The adapter and dialog are built once and then reused on every tap.
                    if (typeAdapter == null) {
                        List<String> strings = Arrays.asList(resources.getStringArray(R.array.zhengjian_entry));
                        typeAdapter = new ArrayAdapter<String>(ZukeHetongActivity.this, R.layout.item_list_popupwindow, R.id.appartment_name, strings) {
                            @NonNull
                            @Override
                            public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
                                View view = super.getView(position, convertView, parent);
                                TextView textView = (TextView) view.findViewById(R.id.appartment_name);
                                // Resetting to gray first is needed because convertView may be a
                                // recycled row still carrying the highlight colour. Only the entry
                                // equal to the current selection is highlighted.
                                textView.setTextColor(Color.GRAY);
                                if (TextUtils.equals(getItem(position), text_select_sfz.getText())) {
                                    textView.setTextColor(ContextCompat.getColor(getContext(), R.color.textcolor_titlebar_right));
                                }
                                return view;
                            }
                        };
                    }
                    if (zjTypeDialog == null) {
                        zjTypeDialog = HintDialog.getListDialog(ZukeHetongActivity.this, "选择证件类型", typeAdapter, new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id1) {
                                ListAdapter adapter = (ListAdapter) parent.getAdapter();
                                // The chosen label becomes the field text, which the submit code
                                // maps through zhengjians to customer_id_type. An entry with no
                                // matching key therefore sends a null type.
                                text_select_sfz.setText(String.valueOf(adapter.getItem(position)));
                                zjTypeDialog.dismiss();
                            }
                        });
                    }
                    zjTypeDialog.show();
                    break;
                case R.id.text_sfz_info:
                    intent.putExtra("title", "证件信息");
                    intent.setClass(v.getContext(), HtZhengjianActivity.class);
                    intent.putExtra("right_text", "保存");
                    // The previous photo result Intent kept in the tag is handed back so already
                    // chosen ID photos reappear. The result returns under code 11.
                    if (v.getTag() != null) {
                        intent.putExtras((Intent) v.getTag());
                    }
                    startActivityForResult(intent, 11);
                    break;
                case R.id.text_ok:

                    //检查所有 以*结尾的文本 不能为空
                    final ArrayList<View> ll_weima = new ArrayList<>();
                    // Labels of required fields carry R.string.star in their content description.
                    // For each one, the row's child 1 is the input, and the first empty input
                    // stops the submit and shows that input's hint.
                    ll_container.findViewsWithText(ll_weima, getString(R.string.star), View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
                    for (TextView textView : (ArrayList<TextView>) (ArrayList) ll_weima) {

                        // A company customer whose company bears any fees skips the personal
                        // labels listed in customerInfos, because those rows are hidden then.
                        if(customer_rg.indexOfChild(customer_rg.getcheckedButton())==1&&!select_fee_person.getText().toString().equals("企业不承担费用")){
                            if(customerInfos.contains(textView.getText().toString())){
                                continue;
                            }
                        }
                        LinearLayout value = (LinearLayout) textView.getParent();
                        final TextView child = (TextView) value.getChildAt(1);
                        if (TextUtils.isEmpty(child.getText())) {
                            show(child.getHint());
                            return;
                        }
                    }
                    // Example: a one-character name such as "A" is rejected here even though the
                    // required-field check passed.
                    if(String.valueOf(edit_custom_name.getText()).length()<2){
                        show("用户姓名至少2个字符");
                        return;
                    }
                    //检车身份证信息
                    if ((rg_hetong_types.indexOfChild(rg_hetong_types.getcheckedButton()) == 0&&customer_rg.indexOfChild(customer_rg.getcheckedButton()) == 0)&&online_sign.isChecked()) {
                        if(customer_rg.indexOfChild(customer_rg.getcheckedButton())==1&& !select_fee_person.getText().toString().equals("企业不承担费用"))
                        {}
                        else {
                            // Online signing of an electronic personal contract accepts only the
                            // ID card type, and its number must pass ValidateUtil.isIdCard. A
                            // passport or an invalid number stops the submit.
                            if (!text_select_sfz.getText().toString().equals("身份证")) {
                                show("在线签约证件类型只能为身份证");
                                return;
                            } else if (!ValidateUtil.isIdCard(edit_sfz_code.getText().toString())) {
                                show(edit_sfz_code.getHint().toString());
                                return;
                            }
                        }
                    }

                    //构造上传集合
                    final ContentValues normalValues = new ContentValues();
                    // Paper contracts and company customers are always sent with sign_status "0".
                    // Otherwise the value follows the online-signing toggle.
                    if (rg_hetong_types.indexOfChild(rg_hetong_types.getcheckedButton()) == 1||customer_rg.indexOfChild(customer_rg.getcheckedButton()) == 1) {
                        normalValues.put("sign_status", "0");
                    } else {
                        normalValues.put("sign_status", online_sign.isChecked() ? "1" : "0");
                    }
                    final ContentValues testValues;

                    // The fee values and contract_type come from whichever layout the selected tab
                    // shows. A null result from getValues ends the submit here without a message
                    // from this method.
                    switch (tabLayout.getSelectedTabPosition()) {
                        case 0:
                            normalValues.put("contract_type", "normal");
                            testValues = ll_putong.getValues();
                            break;

                        case 1:
                            normalValues.put("contract_type", "segmented");
                            testValues = ll_fenduan.getValues();
                            break;

                        default:
                            testValues = null;
                            break;
                    }

                    if (testValues == null) {
                        return;
                    }

                    // The room tag must hold an HtSelectActivity.Room at this point, since its id
                    // is read directly.
                    normalValues.put("room_id", ((HtSelectActivity.Room) text_room_name.getTag()).id);
                    if (rg_hetong_types.getcheckedButton() == null) {
                        throw new IllegalArgumentException("合同类型没有选");
                    }
                    // Index 0 of the contract-type group is sent as "electronic" and any other
                    // index as "paper".
                    normalValues.put("contract_sort", rg_hetong_types.indexOfChild(rg_hetong_types.getcheckedButton()) == 0 ? "electronic" : "paper");
                    // When the company bears fees, the personal name, phone and ID fields are left
                    // out of the upload entirely.
                    if(customer_rg.indexOfChild(customer_rg.getcheckedButton())==1&& !select_fee_person.getText().toString().equals("企业不承担费用"))
                    {}
                    else {
                        normalValues.put("customer_name", String.valueOf(edit_custom_name.getText()));
                        normalValues.put("customer_phone", String.valueOf(edit_phone.getText()));
                        // ID type and number are sent for a passport, and otherwise only when
                        // the number passes ValidateUtil.isIdCard.
                        if ("护照".equals(text_select_sfz.getText().toString()) || ValidateUtil.isIdCard(edit_sfz_code.getText().toString())) {
                            normalValues.put("customer_id_type", zhengjians.get(text_select_sfz.getText()));
                            normalValues.put("customer_id_number", String.valueOf(edit_sfz_code.getText()));
                        }
                    }
                    // These optional fields are always sent, as empty strings when their rows are
                    // hidden or unfilled.
                    normalValues.put("acceptance_no", String.valueOf(edit_code.getText()));
                    normalValues.put("renter_address", String.valueOf(edit_custom_address.getText()));
                    normalValues.put("renter_postcodes", String.valueOf(edit_youbian.getText()));
                    // The living type is sent 1-based, so the first button gives 1, and only while
                    // the group itself is visible.
                    if (rg_living_type.getVisibility() == View.VISIBLE) {
                        normalValues.put("habitancy_type", rg_living_type.indexOfChild(rg_living_type.getcheckedButton()) + 1);
                    }
                    LogUtil.log("传的居住类型", "=====", rg_living_type.indexOfChild(rg_living_type.getcheckedButton()) + 1);
                    // This Intent collects the ID-photo and offline-number extras from the stored
                    // result Intents. It is the Intent that finally opens the bill preview.
                    Intent intent2 = new Intent();
                    if (text_sfz_info.getTag() != null) {
                        Intent intent1 = (Intent) text_sfz_info.getTag();
                        if (intent1 != null)
                            intent2.putExtras(intent1);
                    }

                    if (text_tzr_info.getTag() != null) {
                        normalValues.put("roommates", text_tzr_info.getTag().toString());
                    }
                    //线下编号信息
                    if (text_hetong_bianhao.getTag() != null) {
                        // Offline number and comments come from the result Intent of code 12 kept
                        // in the field's tag.
                        Intent intent1 = (Intent) text_hetong_bianhao.getTag();
                        normalValues.put("offline_no", String.valueOf(intent1.getCharSequenceExtra("offline_no")));
                        normalValues.put("comments", String.valueOf(intent1.getCharSequenceExtra("comments")));
                        intent2.putExtras(intent1);
                    }
                    // When the screen was opened with a map extra, its documentary_id is sent as
                    // customer_res_id.
                    if (getIntent().hasExtra(EasyActivity.Key_Map)) {
                        ContentValues values1 = getIntent().getParcelableExtra(EasyActivity.Key_Map);
                        normalValues.put("customer_res_id", MyTextHelper.value(String.valueOf(values1.get("documentary_id"))));
                    }
                    normalValues.put("preview_by", "create");
                    // The checked button's label is translated to "personal" or "company" through
                    // customerTypes.
                    String type = customerTypes.get(customer_rg.getcheckedButton().getText());
                    normalValues.put("customer_type", type);
                    // Company id and fee-sharing code are added only for a company customer with a
                    // picked company.
                    if (TextUtils.equals(type, "company") && text_companyName.getTag() != null) {
                        normalValues.put("customer_company_id", ((RoomBookActivity.Com) text_companyName.getTag()).id);
                        normalValues.put("order_share_method", customerTypes.get(select_fee_person.getText()));
                    }
                    // The fee layout's values are added last, so any key they share with the
                    // fields above overwrites the earlier value.
                    normalValues.putAll(testValues);
                    // Two-step submit. The first click, with no tag, posts request 2 to the
                    // preview endpoint, and its success handler tags this button and clicks it
                    // again. The second pass reaches this point, clears the tag so a later click
                    // validates on the server again, and opens the bill preview.
                    if (v.getTag() == null) {
                        request(newRequest(2, "POST", "api/m4/roomcontract/previeworders", MapUtils.fromContentValues(normalValues)), false);
                        return;
                    } else {
                        v.setTag(null);
                    }
                    intent2.putExtra("obj", normalValues);
                    intent2.setClass(v.getContext(), HtZdPreview.class);
                    intent2.putExtra("request_token", request_token);
                    intent2.putExtra("title", "账单预览");
                    // A successful result from the preview (code 16) finishes this activity.
                    startActivityForResult(intent2, 16);

                    LogUtil.printIntent(intent2);
                    break;
                default:
                    break;
            }

        }
    };

    /**
     * Shows or hides rows 1 to 5 of the customer section together. They are hidden only for a
     * company customer whose fee bearer is not "企业不承担费用" (company bears no costs). Example:
     * company plus "企业承担所有费用" hides them, and a personal customer always shows them.
     */
    private void checkCompanyFee() {
        final LinearLayout customer_info = (LinearLayout) findViewById(R.id.ll_customer);
        for (int i = 1; i < 6; i++) {
            final View cutomer_item = customer_info.getChildAt(i);
            cutomer_item.setVisibility(customer_rg.indexOfChild(customer_rg.getcheckedButton()) == 1 && !select_fee_person.getText().toString().equals("企业不承担费用") ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Created on the first company-list response; later responses feed it new data with addData.
     */
    ListAlert<RoomBookActivity.Com> comListAlert;

    /**
     * Attached only to text fields flagged with R.string.flag_text_jisuan, so edits in those
     * fields refresh the money preview.
     */
    private TextWatcher textChangeWatcher = new SimpleWatacher() {
        @Override
        public void afterTextChanged(Editable s) {
            sendM();
        }
    };
    /**
     * Debounce: removing any pending CHANGE before re-posting means a burst of calls yields one
     * message. Example: edits at 0, 50 and 80 ms post CHANGE at 180 ms, and handleMessage then
     * sends the preview request about 1000 ms later.
     */
    private void sendM() {
        handler.removeMessages(CHANGE);
        handler.sendEmptyMessageDelayed(CHANGE, DELAY_TIME);
    }

    /**
     * Installed on ll_container and handed to both fee layouts, so attaching or detaching any
     * section keeps the star colouring and the calculation watchers in step with what is on
     * screen.
     */
    ViewGroup.OnHierarchyChangeListener hierarchyChangeListener = new ViewGroup.OnHierarchyChangeListener() {
        @Override
        public void onChildViewAdded(View parent, View child) {
            if (parent != null) {
                LogUtil.log(parent.getContentDescription(), child.getContentDescription());
            }

            sendM();
            //resetStar
            final ArrayList<View> ll_weima = new ArrayList<>();
            // Required-field labels found under the added view get their last character coloured
            // red. Labels without a '*' are skipped, so the span never colours another character.
            child.findViewsWithText(ll_weima, getString(R.string.star), View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
            for (View view : ll_weima) {
                if (view instanceof TextView) {
                    TextView textView = (TextView) view;
                    if (String.valueOf(textView.getText()).indexOf('*') == -1) {
                        continue;
                    }
                    SpannableString spannableString = new SpannableString(textView.getText());
                    spannableString.setSpan(new ForegroundColorSpan(Color.RED), spannableString.length() - 1, spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    textView.setText(spannableString);
                }
            }
            ll_weima.clear();
            // Calculation fields in the added subtree get textChangeWatcher, so their edits
            // reschedule the preview.
            child.findViewsWithText(ll_weima, getString(R.string.flag_text_jisuan), View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
            for (View view : ll_weima) {
                if (view instanceof TextView) {
                    TextView textView = (TextView) view;
                    textView.addTextChangedListener(textChangeWatcher);
                }
            }
        }

        @Override
        public void onChildViewRemoved(View parent, View child) {
            sendM();
            if (parent != null && child != null) {
                LogUtil.log(parent.getContentDescription(), child.getContentDescription());
            }
            final ArrayList<View> ll_weima = new ArrayList<>();
            ll_weima.clear();
            // Detaching the watcher from a removed subtree stops the hidden fee layout from
            // triggering previews.
            child.findViewsWithText(ll_weima, getString(R.string.flag_text_jisuan), View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
            for (View view : ll_weima) {
                if (view instanceof TextView) {
                    TextView textView = (TextView) view;
                    textView.removeTextChangedListener(textChangeWatcher);
                }
            }
        }
    };

    /**
     * Second debounce stage. CHANGE replaces any pending message 20 with one due in 1000 ms, and
     * message 20 posts the preview request built from the visible layout's test values.
     */
    @Override
    public void handleMessage(Message msg) {

        switch (msg.what) {
            case CHANGE:
                //获取测试数据
                LogUtil.log("回首尘缘-萧丽珠");
                handler.removeMessages(20);
                handler.sendEmptyMessageDelayed(20, 1000);
                break;
            case 20:
                final ContentValues normalValues1 = new ContentValues();
                normalValues1.put("preview_by", "create");
                // Tab 0 means "normal" and any other tab "segmented", matching the choice made in
                // the submit code.
                normalValues1.put("contract_type", tabLayout.getSelectedTabPosition() == 0 ? "normal" : "segmented");
                if (tabLayout.getSelectedTabPosition() == 0) {
                    normalValues1.putAll(ll_putong.getTestValues());
                } else {
                    normalValues1.putAll(ll_fenduan.getTestValues());
                }
                LogUtil.log("测试数据",normalValues1);
                // Request 23 hits the same preview endpoint as submit, but only to fill the money
                // summary in onResponseSuccess.
                request(newRequest(23, "POST", "api/m4/roomcontract/previeworders", MapUtils.fromContentValues(normalValues1)), false);
                break;
        }
    }

    /**
     * Both layouts get the config, so whichever one the tab attaches later is already set up.
     */
    private void setConfig(HtConfigBean bean) {
        ll_fenduan.setConfig(bean);
        ll_putong.setConfig(bean);
    }

    /**
     * A failed money preview (request 23) resets the six summary amounts to "0", and shows the
     * message only when code is 0. For other requests, only a non-zero code shows a message, taken
     * through JsonUtils.getDefaultValue with "服务器错误" as its fallback.
     */
    @Override
    public void onResponseError(int requestId, int code, String msg) {
        if (requestId == 23) {
            if (code == 0) {
                show(msg);
            }
            ((TextView) findViewById(R.id.text_money)).setText(getString(R.string.all_money, "0", "0", "0", "0", "0", "0"));
        } else if (code != 0) {
            show(JsonUtils.getDefaultValue(msg, "服务器错误", "msg"));
        }
    }

    @Override
    public void onResponseSuccess(int requestId, byte[] bytes) {
        // Decodes the body with the platform default charset, which is UTF-8 on Android.
        final String json = new String(bytes);
        LogUtil.log(requestId, json);
        switch (requestId) {
            case 23:
                // Sums six amounts over every returned order: slot 0 is rent_utilities, 1 rent, 2
                // deposit, 3 fees, 4 discount and 5 rentfree. Example: two orders with rent 1000
                // and 1000.5 leave slot 1 at 2000.5, formatted as "2000.50".
                List<HtZdPreview.ZhangDan> orders = JsonUtils.parseList(HtZdPreview.ZhangDan.class, json, "data", "orders");
                double[] moneys = new double[6];
                for (HtZdPreview.ZhangDan zhangDan : orders) {
                    moneys[1] += zhangDan.rent_amount;
                    moneys[2] += zhangDan.deposit_amount;
                    moneys[3] += zhangDan.fees_amount;
                    moneys[0] += zhangDan.rent_utilities;
                    moneys[4] += zhangDan.discount_amount;
                    moneys[5] += zhangDan.rentfree_amount;
                }
                String[] strings = new String[moneys.length];
                for (int i = 0; i < strings.length; i++) {
                    // Locale.CHINA fixes '.' as the decimal separator whatever the device locale
                    // is.
                    strings[i] = String.format(Locale.CHINA, "%.2f", moneys[i]);
                }
                // The formatted amounts go through NewPt.reverse, and its result fills the six
                // placeholders of R.string.all_money in order.
                final String[] reverse = NewPt.reverse(strings);
                String all_money = getString(R.string.all_money, reverse[0], reverse[1], reverse[2], reverse[3], reverse[4], reverse[5]);
                LogUtil.log(all_money);
                ((TextView) findViewById(R.id.text_money)).setText(all_money);
                break;
            case 10:
                try {
                    // Room config: the two forbid flags, the room and the deposit choices go to
                    // ll_putong only. A missing data, configs or contract_configs object throws
                    // inside this try, so the rest of the branch is skipped and the error is
                    // logged.
                    JSONObject data = new JSONObject(json).optJSONObject("data");
                    JSONObject meter_configs = data.optJSONObject("meter_configs");
                    JSONArray meter_choices = meter_configs.optJSONArray("meter_choices");
                    final JSONObject contract_configs = data.optJSONObject("configs").optJSONObject("contract_configs");
                    final boolean forbid_rental_change = contract_configs.optBoolean("forbid_rental_change");//不允许编辑租金
                    final boolean forbid_deposit_change = contract_configs.optBoolean("forbid_deposit_change");//不允许编辑押金
                    HtConfigBean.Room fromJson = JsonUtils.fromJson(HtConfigBean.Room.class, data.toString(), "room");
                    List<HtConfigBean.DepositMode> parseList = JsonUtils.parseList(HtConfigBean.DepositMode.class, contract_configs.toString(), "deposit_choices_new");
                    ll_putong.setYaZhuJin(forbid_rental_change,forbid_deposit_change,fromJson,parseList);

                    final HtConfigBean.RoomBook roomBook = JsonUtils.fromJson(HtConfigBean.RoomBook.class, data.toString(), "roombooking");
                    // Booking data found for the room prefills the name, phone, ID type and ID
                    // number fields whenever those values are present.
                    if (roomBook != null) {
                        if (roomBook.customer_name != null) {
                            edit_custom_name.setText(roomBook.customer_name);
                        }
                        if (roomBook.customer_phone != null) {
                            edit_phone.setText(roomBook.customer_phone);
                        }
                        if (roomBook.customer_idtype_name != null) {
                            text_select_sfz.setText(roomBook.customer_idtype_name);
                        }
                        if (roomBook.customer_idnumber != null) {
                            edit_sfz_code.setText(roomBook.customer_idnumber);
                        }
                        // callOnClick on the matching radio button runs the normal check-change
                        // logic, so "personal" selects index 0 and any other type selects index 1.
                        customer_rg.getChildAt(TextUtils.equals(roomBook.customer_type,"personal")?0:1).callOnClick();

                        show("已导入房间预定信息...");
                    }
                    //自定义表
                    LogUtil.log("获取和房间有关的智能硬件信息",meter_choices);
                    // No meters means no meter rows to add.
                    if (meter_choices == null || meter_choices.length() == 0) {
                        return;
                    }
                    for (int i = 0; i < meter_choices.length(); i++) {
                        if (meter_choices.isNull(i)) {
                            continue;
                        }
                        final JSONObject optJSONObject = meter_choices.optJSONObject(i);
                        // Each meter entry is offered to every fee layout registered in zhis, with
                        // a fresh display list and value set for each layout. The views a layout
                        // returns are recorded, so roomRunnable can remove them when the room
                        // changes.
                        for (Map.Entry<ViewGroup, List<View>> stringEntry : zhis.entrySet()) {
                            final ArrayList<CharSequence> charSequences = new ArrayList<>();
                            charSequences.add(MyTextHelper.value(optJSONObject.optString("meter_sort_name")));
                            charSequences.add(MyTextHelper.value(optJSONObject.optString("meter_type_name")));
                            charSequences.add(MyTextHelper.value(optJSONObject.optString("unit_price")));
                            charSequences.add(MyTextHelper.value(optJSONObject.optString("meter_current")));
                            charSequences.add(MyTextHelper.value(optJSONObject.optString("meter_time")));
                            //单位类型
                            charSequences.add(MyTextHelper.value(optJSONObject.optString("meter_type_unit")));

                            //组装数据
                            ContentValues cv = new ContentValues();
                            cv.put("meter_sort", MyTextHelper.value(optJSONObject.optString("meter_sort")));
                            cv.put("meter_type", MyTextHelper.value(optJSONObject.optString("meter_type")));
                            cv.put("unit_price", MyTextHelper.value(optJSONObject.optString("unit_price")));
                            cv.put("meter_current", MyTextHelper.value(optJSONObject.optString("meter_current")));
                            cv.put("meter_time", MyTextHelper.value(optJSONObject.optString("meter_time")));
                            cv.put("meter_device", MyTextHelper.value(optJSONObject.optString("meter_device")));

                            // The values go under Key_Map and the six display texts under
                            // Key_ArrayList, in this fixed order, to the layout's own
                            // onActivityResult, as if they came from a meter screen.
                            final Intent putCharSequenceArrayListExtra = new Intent().putExtra(EasyActivity.Key_Map, cv).putCharSequenceArrayListExtra(EasyActivity.Key_ArrayList, charSequences);
                            final ViewGroup key = stringEntry.getKey();
                            final List<View> value = stringEntry.getValue();
                            if (key == ll_putong) {
                                // The layout's getJishuId value goes in as "obj2" so the layout
                                // can attach the new row to its own section.
                                putCharSequenceArrayListExtra.putExtra("obj2", ll_putong.getJishuId());
                                final View view = ll_putong.onActivityResult(putCharSequenceArrayListExtra);
                                if (view != null) {
                                    value.add(view);
                                }
                            } else if (key == ll_fenduan) {
                                putCharSequenceArrayListExtra.putExtra("obj2", ll_fenduan.getJishuId());
                                final View view1 = ll_fenduan.onActivityResult(putCharSequenceArrayListExtra);
                                if (view1 != null) {
                                    value.add(view1);
                                }
                            }
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtil.log(requestId, "错误", e);
                }
                break;
            case 1:
               JSONObject json1;
                try {
                    // Each flag can only turn its optional row visible. A false flag leaves the
                    // row as the layout declared it, and a JSON error skips the remaining flags.
                    json1 = new JSONObject(json).optJSONObject("data").optJSONObject("configs").optJSONObject("contract_configs");
                    if(json1.optBoolean("is_acceptance_no")){
                        ((ViewGroup)edit_code.getParent()).setVisibility(View.VISIBLE);
                    }
                    if(json1.optBoolean("is_renter_address")){
                        ((ViewGroup)edit_custom_address.getParent()).setVisibility(View.VISIBLE);
                    }
                    if(json1.optBoolean("is_renter_postcodes")){
                        ((ViewGroup)edit_youbian.getParent()).setVisibility(View.VISIBLE);
                    }
                    if(json1.optBoolean("is_habitancy_type")){
                        ((ViewGroup)rg_living_type.getParent()).setVisibility(View.VISIBLE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Parsed again as a bean after the flags are handled. Without a data object the
                // token is not saved and neither layout is configured.
                final HtConfigBean data = JsonUtils.fromJson(HtConfigBean.class, json, "data");
                if (data == null) {
                    return;
                }
                LogUtil.log("获取配置信息", data);
                request_token = data.request_token;
                setConfig(data);
                break;
            case 2:
                // The server accepted the preview, so the tag marks the next click of text_ok as
                // the second pass, which opens the bill preview.
                findViewById(R.id.text_ok).setTag("ok");
                findViewById(R.id.text_ok).callOnClick();
                break;
            case 3:
                try {
                    final JSONObject jsonObject = new JSONObject(json);
                    JSONArray data1 = jsonObject.optJSONArray("data");
                    // An empty or missing company list shows "您还未添加企业客户" (no company customers
                    // added) and opens no dialog.
                    if (data1 == null || data1.length() == 0) {
                        show("您还未添加企业客户");
                        return;
                    }
                    List<RoomBookActivity.Com> comList = JsonUtils.parseList(RoomBookActivity.Com.class, String.valueOf(data1));
                    if (comListAlert == null) {
                        comListAlert = new ListAlert<>(this, "选择企业客户", comList, text_companyName, new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                ListAdapter adapter = (ListAdapter) parent.getAdapter();
                                RoomBookActivity.Com item = (RoomBookActivity.Com) adapter.getItem(position);
                                // The picked company becomes text_companyName's tag before its
                                // text is set, so the text watcher for that field already sees the
                                // tag and shows and fills rows 2 to 5.
                                text_companyName.setTag(item);
                                text_companyName.setText(MyTextHelper.value(item.company_name));
                                comListAlert.dismiss();
                            }
                        });

                    } else {
                        comListAlert.addData(comList);
                    }
                    comListAlert.show();
                } catch (Exception e) {
                    LogUtil.log(e);
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.printIntent(data);
        // Cancelled screens and null data are ignored, so every field keeps its previous value.
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                case 11:
                    // The old photo result is cleared first, so returning with no photos leaves
                    // the field empty. Example: 3 photos show "(证件照片3/5)", and the whole Intent is
                    // kept for the submit code.
                    text_sfz_info.setText(null);
                    text_sfz_info.setTag(null);
                    List<Parcelable> imgs = data.getParcelableArrayListExtra(EasyActivity.Key_ArrayList);
                    if (imgs == null || imgs.isEmpty()) {
                        return;
                    }
                    text_sfz_info.setText(String.format(Locale.CHINA, "(证件照片%d/5)", imgs.size()));
                    text_sfz_info.setTag(data);
                    break;
                case 12:
                    // The result Intent is kept as the tag, so the submit code can read offline_no
                    // and comments and forward its extras.
                    text_hetong_bianhao.setText(data.getCharSequenceExtra("offline_no"));
                    text_hetong_bianhao.setTag(data);
                    break;
                case 14:
                    text_tzr_info.setText(data.getStringExtra("obj"));
                    // "obj" is the display text. The payload in "obj2" is kept only when that text
                    // is non-empty, and otherwise the tag is cleared so no roommates are sent.
                    text_tzr_info.setTag(data.getStringExtra("obj").isEmpty() ? null : data.getStringExtra("obj2"));
                    break;
                case 13:
                    Object tag = text_house_name.getTag();
                    // Picking the same house again changes nothing, which keeps the selected room.
                    // When isCentral is false, the freshly returned object still replaces the tag
                    // so its room list is current.
                    if (isCentral) {
                        HtSelectActivity.CentralHouse item = data.getParcelableExtra("obj");
                        if (item.equals(tag)) {
                            return;
                        }
                    } else {
                        HtSelectActivity.House item = data.getParcelableExtra("obj");
                        if (item.equals(tag)) {
                            text_house_name.setTag(item);//为了更新选择的房间
                            return;
                        }
                    }
                    text_house_name.setTag(data.getParcelableExtra("obj"));
                    // Setting new house text fires textListener, which clears the room selection.
                    text_house_name.setText(data.getStringExtra("obj2"));
                    break;
                case 15:

                    HtSelectActivity.Room item1 = data.getParcelableExtra("obj");
                    if (text_room_name.getTag() != null && text_room_name.getTag() instanceof HtSelectActivity.Room) {
                        HtSelectActivity.Room room = (HtSelectActivity.Room) text_room_name.getTag();
                        // Re-picking the room with the same id returns early, so the text does not
                        // change and the meter rows are not removed and fetched again.
                        if (item1.id == room.id) {
                            return;
                        }
                    }
                    text_room_name.setTag(item1);
                    // The text change fires textListener, which posts roomRunnable to load the new
                    // room's config.
                    text_room_name.setText(data.getStringExtra("obj2"));
                    break;
                case 16:
                    finish();
                    break;
                case 17:
                    if (data.getData() == null) {
                        show("读取联系人失败");
                        return;
                    }
                    Uri uri = data.getData();
                    String[] contacts = new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME};
                    // Reads the number (column 0) and display name (column 1) of the picked
                    // contact.
                    Cursor cursor = getContentResolver().query(uri, contacts, null, null, null, null);
                    if (cursor == null) {
                        LogUtil.log("cursor  null");
                    }
                    if (cursor == null) {
                        return;
                    }
                    // A cursor with no rows shows the permission message and is closed before
                    // returning.
                    if (cursor.getCount() == 0) {
                        show("读取联系人的功能需要权限");
                        cursor.close();
                        return;
                    }

                    cursor.moveToPosition(-1);
                    // Every row is written into the same two fields, so the last row's name and
                    // number are what remain.
                    for (int i = 0; i < cursor.getCount(); i++) {
                        cursor.moveToPosition(i);
                        edit_custom_name.setText(cursor.getString(1));
                        if (getCurrentFocus() == edit_custom_name) {
                            edit_custom_name.setSelection(edit_custom_name.length());
                        }
                        // MyTextHelper.deleteSpace is applied to the number before it fills the
                        // phone field.
                        edit_phone.setText(MyTextHelper.deleteSpace(cursor.getString(0)));
                    }
                    cursor.close();
                    break;
                case 22:
                    // "obj" carries the view id of the target fee layout, and the data is handed
                    // to whichever layout has that id.
                    int key2 = data.getIntExtra("obj", 0);
                    if (key2 == ll_fenduan.getId()) {
                        ll_fenduan.onActivityResult(data);
                    }
                    if (key2 == ll_putong.getId()) {
                        ll_putong.onActivityResult(data);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only a grant for code 17 opens the contact picker. In any other case the permission
        // message is shown.
        if (requestCode == 17 && grantResults.length != 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI), 17);
        } else {
            show("读取联系人的功能需要权限");
        }
    }

    @Override
    public void onViewVisable() {
        super.onViewVisable();

        //如果用户在线签约开关开启状态。
        if(MyApp.sUser.getOpen_status()==0){
            // setChecked runs cbListener whenever the state actually changes, so the identity-auth
            // check and styling apply to this restored value as well.
            online_sign.setChecked(false);
        }else{
            online_sign.setChecked(true);
        }
        final LinkedHashMap<String, Object> values = new LinkedHashMap<>();
        values.put("need_requesttoken", 1);
        request(newRequest(1, "GET", URL_GET_CONFIG, values), true);
    }

    @Override
    public void doFirstRequest() {
        // Puts the caret at the end of the text in the focused EditText, if one has focus.
        if (getCurrentFocus() != null && getCurrentFocus() instanceof EditText) {
            EditText editText = (EditText) getCurrentFocus();
            editText.setSelection(editText.length());
        }
    }

    @Override
    public int getLayoutres() {
        return R.layout.activity_zuke_hetong;
    }

    @Override
    public void initView() {
        // The house row's label is set to "公寓名称*" or "房源名称*" depending on isCentral. It keeps the
        // trailing '*', so the row stays a required field for the submit check.
        text_house_name = (TextView) findViewById(R.id.text_house_name);
        ((TextView) ((LinearLayout) text_house_name.getParent()).getChildAt(0)).setText(String.format(Locale.CHINA, "%s名称*", isCentral ? "公寓" : "房源"));
        text_house_name.setHint(String.format(Locale.CHINA, "请选择%s", isCentral ? "公寓" : "房源"));
        text_room_name = (TextView) findViewById(R.id.text_room_name);
        text_house_name.addTextChangedListener(new MyTextHelper.Watacher(text_house_name, textListener));
        text_room_name.addTextChangedListener(new MyTextHelper.Watacher(text_room_name, textListener));
        text_select_sfz = (TextView) findViewById(R.id.text_select_sfz);
        text_sfz_info = (TextView) findViewById(R.id.text_sfz_info);
        text_tzr_info = (TextView) findViewById(R.id.text_tzr_info);
        online_sign = (CheckBox) findViewById(R.id.online_sign);
        online_sign.setOnCheckedChangeListener(cbListener);
        setliteners(buttonClickListener, text_house_name, text_room_name, text_select_sfz, text_sfz_info, text_tzr_info, findViewById(R.id.text_read_tel));

        edit_custom_name = (EditText) findViewById(R.id.edit_custom_name);
        edit_phone = (EditText) findViewById(R.id.edit_custom_phone);
        edit_sfz_code = (EditText) findViewById(R.id.edit_sfz_code);
        edit_code = (EditText) findViewById(R.id.edit_code);
        edit_custom_address = (EditText) findViewById(R.id.edit_custom_address);
        edit_youbian = (EditText) findViewById(R.id.edit_youbian);
        ll_container = (LinearLayout) findViewById(R.id.ll_container);
        ll_container.setOnHierarchyChangeListener(hierarchyChangeListener);
        // Calling the listener by hand for ll_container processes views that were already attached
        // before the listener existed: it colours their asterisks and attaches the calculation
        // watchers.
        hierarchyChangeListener.onChildViewAdded(null, ll_container);
        // ll_fenduan is inflated without attaching it. The tab listener puts it into ll_container
        // only when its tab is selected, while ll_putong comes from the layout already in place.
        ll_fenduan = (NewFdLayout) getLayoutInflater().inflate(R.layout.new_fenduan_layout, ll_container, false);
        ll_putong = (NewPt) findViewById(R.id.ll_putong);
        // Registers both layouts, so meter rows from the room config are offered to each and can
        // later be removed.
        zhis.put(ll_fenduan, new ArrayList<View>());
        zhis.put(ll_putong, new ArrayList<View>());
        ll_fenduan.setListeners(hierarchyChangeListener, changeListener);
        ll_putong.setListeners(hierarchyChangeListener, changeListener);
        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        tabLayout.addOnTabSelectedListener(selectedListener);

        rg_hetong_types = (LinesRadioGroup) findViewById(R.id.hetong_type2);
        rg_hetong_types.setListener(changeListener);
        customer_rg = (LinesRadioGroup) findViewById(R.id.customer_types);
        customer_rg.setListener(changeListener);
        rg_living_type = (LinesRadioGroup) findViewById(R.id.rg_living_type);
        text_companyName = (TextView) findViewById(R.id.text_company_name);
        text_companyName.addTextChangedListener(new MyTextHelper.Watacher(text_companyName, textListener));
        select_fee_person = (TextView) findViewById(R.id.select_fee_person);
        tv_sfz = (TextView) findViewById(R.id.tv_sfz);
        text_hetong_bianhao = (TextView) findViewById(R.id.text_hetong_bianhao);
        View ll_weima = findViewById(R.id.text_ok);
        setliteners(buttonClickListener, ll_weima, text_hetong_bianhao, text_companyName,select_fee_person);

        // A launch map prefills the customer name and phone from its "name" and "tel" entries.
        if (getIntent().hasExtra(Key_Map)) {
            ContentValues values = getIntent().getParcelableExtra(Key_Map);
            LogUtil.log(values);
            edit_custom_name.setText(MyTextHelper.value(String.valueOf(values.get("name"))));
            edit_phone.setText(MyTextHelper.value(String.valueOf(values.get("tel"))));
        }
        // A launch room locks both pickers and removes their drawables. It also sets the room tag
        // directly, because the submit code reads the room id from that tag.
        if (getIntent().hasExtra(Key_Cv)) {
            ContentValues values = getIntent().getParcelableExtra(Key_Cv);
            text_house_name.setEnabled(false);
            text_room_name.setEnabled(false);
            text_house_name.setCompoundDrawables(null, null, null, null);
            text_room_name.setCompoundDrawables(null, null, null, null);
            text_house_name.setText(values.getAsString("apartment_name"));
            HtSelectActivity.Room o = new HtSelectActivity.Room();
            o.id = values.getAsInteger("id");
            o.name = values.getAsString("name");
            text_room_name.setTag(o);
            text_room_name.setText(MyTextHelper.value(o.name));
        }
        // A RoomDetail in the launch bundle also locks the pickers. When the apartment name is
        // empty, the part of location before the first '-' is used instead: "A-101" shows "A".
        if (getIntent().hasExtra(EasyActivity.Key_Bundle)) {
            Bundle parcelableExtra = getIntent().getParcelableExtra(EasyActivity.Key_Bundle);
            LogUtil.printIntent(new Intent().putExtras(parcelableExtra));
            final RoomDetail roomDetail = (RoomDetail) parcelableExtra.getSerializable("room_detail");
            text_house_name.setEnabled(false);
            text_room_name.setEnabled(false);
            text_house_name.setCompoundDrawables(null, null, null, null);
            text_room_name.setCompoundDrawables(null, null, null, null);
            try {
                if(MyTextHelper.isEmpty(roomDetail.getAttributes().getRoom().getApartment_name())){
                    String location = String.valueOf(roomDetail.getAttributes().getLocation());
                    String[] split = location.split("-");
                    text_house_name.setText(split[0]);
                }else{
                    text_house_name.setText(roomDetail.getAttributes().getRoom().getApartment_name());
                }
                HtSelectActivity.Room o = new HtSelectActivity.Room();
                o.id = roomDetail.getAttributes().getRoom().getId();
                text_room_name.setTag(o);
                text_room_name.setText(roomDetail.getAttributes().getRoom_show_name());
            }catch (Exception e){
                LogUtil.log(e.getMessage());
            }

        }
    }


    /**
     * For each fee layout, the meter rows added from the current room's config. roomRunnable uses
     * these lists to remove the rows when the room changes.
     */
    private LinkedHashMap<ViewGroup, List<View>> zhis = new LinkedHashMap<>();

    @Override
    protected void onDestroy() {
        text_room_name.removeCallbacks(roomRunnable);
        for (List<View> value : zhis.values()) {
            value.clear();
        }
        zhis.clear();
        super.onDestroy();
    }

    /**
     * Clears every meter row from the previous room, then requests room config (id 10) only if the
     * room tag holds an HtSelectActivity.Room. A cleared room therefore just removes the rows.
     */
    private Runnable roomRunnable = new Runnable() {
        @Override
        public void run() {
            for (List<View> value : zhis.values()) {
                for (View view : value) {
                    if (view != null && view.getParent() != null) {
                        ((ViewGroup) view.getParent()).removeView(view);
                    }
                }
                value.clear();
            }
            if (text_room_name.getTag() == null || !(text_room_name.getTag() instanceof HtSelectActivity.Room)) {
                return;
            }
            HtSelectActivity.Room tag = (HtSelectActivity.Room) text_room_name.getTag();
            final LinkedHashMap<String, Object> values = new LinkedHashMap<>();
            values.put("room_id", tag.id);
            request(newRequest(10, "GET", "api/m4/config/roomcontractconfigs", values), true);
        }
    };

    private MyTextHelper.TextListener textListener = new MyTextHelper.TextListener() {
        @Override
        public void afterTextChanged(Editable s, TextView textView) {
            // Reacts to changes of the house, room and company fields.
            switch (textView.getId()) {
                case R.id.text_room_name:
                    // Removing any pending run before posting means several room text changes in
                    // one pass of the main loop cause a single fetch.
                    textView.removeCallbacks(roomRunnable);
                    textView.post(roomRunnable);
                    break;
                case R.id.text_house_name:
                    // A new house invalidates the room, and clearing the room text in turn runs
                    // the room branch, which removes the old meter rows.
                    text_room_name.setTag(null);
                    text_room_name.setText(null);
                    break;
                case R.id.text_company_name:
                    // Rows 2 to 5 of the company section follow the company tag. Rows 2, 3 and 4
                    // have their value child (index 1) filled with the company's telephone, leader
                    // and leader_phone.
                    checkCompanyFee();
                    LinearLayout customer_info = (LinearLayout) ((LinearLayout) textView.getParent()).getParent();
                    if (textView.getTag() == null) {
                        customer_info.getChildAt(2).setVisibility(View.GONE);
                        customer_info.getChildAt(3).setVisibility(View.GONE);
                        customer_info.getChildAt(4).setVisibility(View.GONE);
                        customer_info.getChildAt(5).setVisibility(View.GONE);
                    } else {
                        customer_info.getChildAt(2).setVisibility(View.VISIBLE);
                        customer_info.getChildAt(3).setVisibility(View.VISIBLE);
                        customer_info.getChildAt(4).setVisibility(View.VISIBLE);
                        customer_info.getChildAt(5).setVisibility(View.VISIBLE);
                        RoomBookActivity.Com com = (RoomBookActivity.Com) text_companyName.getTag();
                        ((TextView) ((LinearLayout) customer_info.getChildAt(2)).getChildAt(1)).setText(MyTextHelper.value(com.telephone));
                        ((TextView) ((LinearLayout) customer_info.getChildAt(3)).getChildAt(1)).setText(MyTextHelper.value(com.leader));
                        ((TextView) ((LinearLayout) customer_info.getChildAt(4)).getChildAt(1)).setText(MyTextHelper.value(com.leader_phone));
                    }
                default:
                    break;
            }
        }
    };
}
