/*
 * Renews a room rental contract. The screen loads the contract configuration, fills the form from
 * the existing contract JSON in the intent extra "obj", lets the user edit customer, document and
 * fee details, keeps a live bill total, and submits the result for preview. Network answers reach
 * onResponseSuccess by request code: 1 for config, 10 for room meters, 3 for the company list, 2
 * for the submit check and 23 for live totals. Screen updates are sequenced in handleMessage: 5
 * fills the form, and 18 then 20 debounce the preview. Two fee layouts, ll_putong and ll_fenduan,
 * are swapped in ll_container by the tab bar, and the one for the selected tab supplies the fee
 * values. View tags carry chosen objects and sub-screen results between the listeners,
 * onActivityResult and the submit step.
 */
package com.velnevia.missouririver.mvcui.hetong;

import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Message;
import android.os.Parcelable;
import android.provider.ContactsContract;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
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
import android.widget.RadioButton;
import android.widget.TextView;

import com.jason.mylibrary.util.ValidateUtil;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.application.MyApp;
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
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Overrides the base activity's hooks initView, getLayoutres, onViewVisable, handleMessage and the
 * onResponse callbacks, and uses its request, newRequest, handler and show throughout.
 */
public class HtXuzuActivity extends PythonBaseActivity {
    /**
     * Queried in two ways: with need_requesttoken=1 on every onViewVisable (request code 1) for
     * configs and the request token, and with room_id (request code 10) for the meter choices of
     * the chosen room.
     */
    final String URL_GET_CONFIG = "api/m4/config/roomcontractconfigs";
    /**
     * Message code for the first debounce stage posted by sendM; handleMessage turns it into
     * message 20, which sends the live-preview request.
     */
    private final int CHANGE = 18;
    /**
     * Milliseconds that sendM waits; each new call cancels the pending CHANGE, so the timer
     * restarts on every edit.
     */
    private final int DELAY_TIME = 100;
    CheckBox online_sign;//是否在线签约
    TabLayout tabLayout;
    NewFdLayout ll_fenduan;
    NewPt ll_putong;
    /**
     * Closes sign_warn, the hint dialog that cbListener creates with this listener.
     */
    View.OnClickListener warn_linster = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            sign_warn.dismiss();
        }
    };
    /**
     * Swaps the two fee layouts so that exactly one sits in ll_container, at the index the other
     * held, which keeps the surrounding rows in order. The removeView/addView pair fires
     * hierarchyChangeListener, which moves calcWatcher from the old layout's fields to the new
     * ones. Selecting a tab whose layout is already attached returns early. If neither layout is a
     * child, an IllegalArgumentException is thrown.
     */
    TabLayout.OnTabSelectedListener selectedListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            if (tab.getPosition() == 0) {//普通合同
                if (ll_container.indexOfChild(ll_putong) != -1) return;//如果已经添加了,就不再操作了
                if (ll_container.indexOfChild(ll_fenduan) != -1) {
                    int i = ll_container.indexOfChild(ll_fenduan);
                    ll_container.removeView(ll_fenduan);
                    ll_container.addView(ll_putong, i);
                } else
                    throw new IllegalArgumentException("??");
            } else {//  tab.getPosition() == 1 : 分段计费合同
                if (ll_container.indexOfChild(ll_fenduan) != -1) return;//如果已经添加了,就不再操作了
                if (ll_container.indexOfChild(ll_putong) != -1) {
                    int i = ll_container.indexOfChild(ll_putong);
                    ll_container.removeView(ll_putong);
                    ll_container.addView(ll_fenduan, i);
                } else
                    throw new IllegalArgumentException("??");
            }
            // The hierarchy callbacks have already called sendM; calling it again only restarts
            // the same 100 ms timer before the preview refresh.
            sendM();
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {
        }
    };
    /**
     * Keys read from the contract JSON in handleMessage case 5, in this order. contract_type comes
     * first so that the right fee tab is attached before anything else is filled. customer_company
     * has no case of its own; it is read inside the customer_type case.
     */
    ArrayList<String> keylist = new ArrayList<>();

    //初始化界面时按此顺序读取续租合同的字段
    {
        keylist.add("contract_type");
        keylist.add("room_location");
        keylist.add("room_display_name");
        keylist.add("contract_sort");
        keylist.add("customer_company");
        keylist.add("customer_name");
        keylist.add("customer_phone");
        keylist.add("customer_id_type");
        keylist.add("customer_id_number");
        keylist.add("customerid_pictures");
        keylist.add("attachment_pictures");
        keylist.add("offline_no");
        keylist.add("roommates");
        keylist.add("comments");
        keylist.add("acceptance_no");
        keylist.add("renter_address");
        keylist.add("renter_postcodes");
        keylist.add("habitancy_type_name");
        keylist.add("customer_type");
    }

    //普通合同和分段合同父布局中键值对的赋值
    ViewGroup.OnHierarchyChangeListener hierarchyChangeListener = new ViewGroup.OnHierarchyChangeListener() {
        // Installed on ll_container and, through setListeners, on both fee layouts, so views added
        // at any of those levels are handled. On add, it reddens starred labels and attaches
        // calcWatcher to each TextView whose content description matches
        // R.string.flag_text_jisuan. On remove, it detaches the watcher so fields that left the
        // screen stop triggering previews. Both directions call sendM, because the set of priced
        // fields has changed.
        @Override
        public void onChildViewAdded(View parent, View child) {
            if (parent != null)
                LogUtil.log(parent.getContentDescription(), child.getContentDescription());
            sendM();
            //所有的星号都变成红色
            ArrayList<View> list = new ArrayList<>();
            // Collects every view under child whose content description contains the R.string.star
            // text; only TextViews whose text holds a '*' are then recoloured.
            child.findViewsWithText(list, getString(R.string.star), View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
            for (View tv : list) {
                if (!(tv instanceof TextView)) continue;
                TextView t = (TextView) tv;
                if (String.valueOf(t.getText()).indexOf('*') == -1) continue;
                SpannableString ss = new SpannableString(t.getText());
                // Colours only the last character, so the star must end the label. For "房源名称*"
                // just the trailing '*' turns red.
                ss.setSpan(new ForegroundColorSpan(Color.RED), ss.length() - 1, ss.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                t.setText(ss);//添加红色星号
            }
            //批量给textview 添加 文本变化监听
            list.clear();
            // Same lookup with R.string.flag_text_jisuan, which selects the fields whose edits
            // change the bill; their watcher only restarts the preview debounce.
            child.findViewsWithText(list, getString(R.string.flag_text_jisuan), View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
            for (View tv : list) {
                if (!(tv instanceof TextView)) continue;
                ((TextView) tv).addTextChangedListener(calcWatcher);
            }
        }

        @Override
        public void onChildViewRemoved(View parent, View child) {
            // Removal mirrors addition: the watcher comes off every flagged TextView of the
            // removed subtree.
            sendM();
            if (parent != null && child != null)
                LogUtil.log(parent.getContentDescription(), child.getContentDescription());
            //批量给textview 移除 文本变化监听
            ArrayList<View> list = new ArrayList<>();
            child.findViewsWithText(list, getString(R.string.flag_text_jisuan), View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
            for (View tv : list) {
                if (!(tv instanceof TextView)) continue;
                ((TextView) tv).removeTextChangedListener(calcWatcher);
            }
        }
    };
    EditText edit_code, edit_custom_address, edit_youbian;// 房客地址 + 邮编
    LinesRadioGroup rg_living_type;//居住类型
    LinearLayout ll_container;
    TextView select_fee_person;//费用承担方
    LinesRadioGroup rg_hetong_types;//合同类型
    LinesRadioGroup customer_rg;//客户类型(企业或者私人)
    TextView text_companyName;//企业客户名称
    /**
     * 基础信息
     */
    TextView text_house_name;//房源名称
    TextView text_room_name;//房间名称:钥匙类型,智能硬件等相关
    TextView text_select_sfz;// 选择证件类型
    EditText edit_custom_name;//客户名称
    EditText edit_phone;//客户电话
    EditText edit_sfz_code;//证件号码
    TextView text_sfz_info;//证件信息
    TextView text_tzr_info;//同住人
    TextView text_hetong_bianhao;//合同编号
    /**
     * Company picker, built from the first company-list response (request 3) and fed later lists
     * through addData.
     */
    ListAlert<RoomBookActivity.Com> comListAlert;
    private ArrayAdapter<String> typeAdapter;
    /**
     * ID-type dialog, created on the first tap and reused on later taps together with typeAdapter.
     */
    private AlertDialog zjTypeDialog;

    /**
     * Looks up and wires the views. Nothing is filled from the contract here; that waits for the
     * config response and message 5. The house and room rows lose their compound drawables, and
     * the room name text feeds textListener, which reloads the meters for the room.
     */
    @Override
    public void initView() {
        text_house_name = (TextView) findViewById(R.id.text_house_name);
        text_house_name.setCompoundDrawables(null, null, null, null);
        // The label is taken as child 0 of the house-name row, so that row must keep its label
        // first. The label and the hint switch wording on isCentral.
        TextView k1 = (TextView) ((LinearLayout) text_house_name.getParent()).getChildAt(0);
        k1.setText(String.format(Locale.CHINA, "%s名称*", (isCentral ? "公寓" : "房源")));
        text_house_name.setHint(String.format(Locale.CHINA, "请选择%s", (isCentral ? "公寓" : "房源")));
        text_room_name = (TextView) findViewById(R.id.text_room_name);
        text_room_name.setCompoundDrawables(null, null, null, null);
        // Every change of the room name reaches textListener, which posts roomRunnable to rebuild
        // the room's meter rows.
        text_room_name.addTextChangedListener(new MyTextHelper.Watacher(text_room_name, textListener));
        text_select_sfz = (TextView) findViewById(R.id.text_select_sfz);
        text_sfz_info = (TextView) findViewById(R.id.text_sfz_info);
        text_tzr_info = (TextView) findViewById(R.id.text_tzr_info);
        tv_sfz = (TextView) findViewById(R.id.tv_sfz);
        // Passes clickListener with these views to setliteners; clickListener branches on the view
        // id.
        setliteners(clickListener, text_select_sfz, text_sfz_info, text_tzr_info, findViewById(R.id.text_read_tel), findViewById(R.id.select_fee_person));
        edit_custom_name = (EditText) findViewById(R.id.edit_custom_name);
        edit_phone = (EditText) findViewById(R.id.edit_custom_phone);
        edit_sfz_code = (EditText) findViewById(R.id.edit_sfz_code);
        edit_code = (EditText) findViewById(R.id.edit_code);
        edit_custom_address = (EditText) findViewById(R.id.edit_custom_address);
        edit_youbian = (EditText) findViewById(R.id.edit_youbian);
        rg_living_type = (LinesRadioGroup) findViewById(R.id.rg_living_type);

        ll_container = (LinearLayout) findViewById(R.id.ll_container);
        ll_container.setOnHierarchyChangeListener(hierarchyChangeListener);
        // The listener fires only for later additions, so it is run once by hand on ll_container.
        // This colours the stars and attaches watchers in the rows already inflated. Parent is
        // null here, which the logging in onChildViewAdded checks for.
        hierarchyChangeListener.onChildViewAdded(null, ll_container);
        // Inflated but not attached. Only ll_putong is in the layout at start, and
        // selectedListener swaps the two.
        ll_fenduan = (NewFdLayout) getLayoutInflater().inflate(R.layout.new_fenduan_layout, ll_container, false);
        ll_putong = (NewPt) findViewById(R.id.ll_putong);
        // Both layouts get an empty list in zhis before any meter response can arrive. The code 10
        // response iterates these entries, and roomRunnable clears them.
        zhis.put(ll_fenduan, new ArrayList<View>());
        zhis.put(ll_putong, new ArrayList<View>());
        // Gives each layout two listeners. The hierarchy listener makes nested rows added later
        // get red stars and calcWatcher. changeListener makes their radio groups reach its default
        // branch and refresh the preview.
        ll_fenduan.setListeners(hierarchyChangeListener, changeListener);
        ll_putong.setListeners(hierarchyChangeListener, changeListener);
        //分段计费选项卡
        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        tabLayout.addOnTabSelectedListener(selectedListener);
        //费用承担方
        select_fee_person = (TextView) findViewById(R.id.select_fee_person);
        //合同类型
        rg_hetong_types = (LinesRadioGroup) findViewById(R.id.hetong_type2);
        rg_hetong_types.setListener(changeListener);

        //客户类型(企业客户或者私人客户)
        customer_rg = (LinesRadioGroup) findViewById(R.id.customer_types);
        customer_rg.setListener(changeListener);
        text_companyName = (TextView) findViewById(R.id.text_company_name);
        text_companyName.addTextChangedListener(new MyTextHelper.Watacher(text_companyName, textListener));
        //启用线上签约
        online_sign = (CheckBox) findViewById(R.id.online_sign);
        online_sign.setOnCheckedChangeListener(cbListener);
        //合同编号
        text_hetong_bianhao = (TextView) findViewById(R.id.text_hetong_bianhao);
        setliteners(clickListener, findViewById(R.id.text_ok), text_hetong_bianhao, text_companyName);
        // When the screen is opened for online signing, the switch is turned on and the contract
        // type is pinned to child 0, which submit maps to "electronic"; every type button is then
        // made unclickable. Turning the switch on runs cbListener, which undoes it and shows the
        // hint when neither idauth value equals 2.
        if (getIntent().getBooleanExtra("isOnlineSign", false)) {
            online_sign.setChecked(true);//在线签约禁止改变
            ((RadioButton) rg_hetong_types.getChildAt(0)).setChecked(true);
            for (int i = 0; i < rg_hetong_types.getChildCount(); i++) {
                if (i == 0) ((RadioButton) rg_hetong_types.getChildAt(0)).setChecked(true);
                rg_hetong_types.getChildAt(i).setClickable(false);//在线签约不能改变合同类型(纸质或者电子)
            }
        }
    }

    @Override
    public int getLayoutres() {
        return R.layout.activity_zuke_hetong;
    }

    /**
     * Maps each fee layout to the meter rows that the code 10 response added to it, so
     * roomRunnable can remove exactly those rows when the room changes. The insertion order puts
     * ll_fenduan before ll_putong in iteration.
     */
    private LinkedHashMap<ViewGroup, List<View>> zhis = new LinkedHashMap<>();

    @Override
    public void doFirstRequest() {

    }

    /**
     * Guards the online-sign switch. When neither the company nor the personal idauth is 2, the
     * change is undone and a hint dialog is shown; the dialog is built once and reused. Turning
     * the switch on changes its background, and with the electronic type selected the last
     * character of the ID-number label turns red. Turning it off restores the plain label and the
     * normal background.
     */
    CompoundButton.OnCheckedChangeListener cbListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (MyApp.sUser.getCompany_idauth() != 2 && MyApp.sUser.getPerson_idauth() != 2) {
                //没有通过实名认证
                online_sign.setChecked(!isChecked);
                if (sign_warn == null)
                    sign_warn = HintDialog.creatDialog(R.layout.dialog_alert_4, HtXuzuActivity.this, "", "在线签约，需要先通过实名认证", warn_linster);
                if (!sign_warn.isShowing()) sign_warn.show();
            } else if (isChecked) {
                //切换成功
                online_sign.setBackground(getResources().getDrawable(R.drawable.switch_button_checked));
                //合同类型是电子合同时证件号码的星号标红
                if (((RadioButton) rg_hetong_types.getChildAt(0)).isChecked()) {
                    SpannableString ss = new SpannableString(tv_sfz.getText());
                    ss.setSpan(new ForegroundColorSpan(Color.RED), ss.length() - 1, ss.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    tv_sfz.setText(ss);
                }
            } else {
                // Replacing the text drops any red span, leaving the label's star uncoloured.
                tv_sfz.setText("证件号码*");
                online_sign.setBackground(getResources().getDrawable(R.drawable.switch_button_normal));
            }
        }
    };
    /**
     * Built lazily in cbListener and kept for reuse.
     */
    AlertDialog sign_warn;

    /**
     * 检查企业客户需要填写的信息
     */
    private void checkCompanyFee() {
        // Rows 1 to 5 of ll_customer are hidden when the company button (index 1) is checked and
        // the fee-bearer text is anything other than "企业不承担费用"; otherwise they are shown. The
        // submit step uses the same condition to skip those rows' required checks and their
        // values, so what is visible matches what is sent. The indices assume those five rows
        // directly follow child 0.
        LinearLayout ll_customer = (LinearLayout) findViewById(R.id.ll_customer);
        for (int i = 1; i < 6; i++) {
            ll_customer.getChildAt(i).setVisibility(customer_rg.indexOfChild(customer_rg.getcheckedButton()) == 1 && !select_fee_person.getText().toString().equals("企业不承担费用") ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Runs after a room name change. It first detaches every recorded meter row from both layouts
     * and clears the lists, so rows from the previous room do not stay. Only when the room name
     * tag holds a HtSelectActivity.Room does it then request the config for that room id under
     * code 10; the response rebuilds the rows. A tag of any other type leaves both layouts without
     * meter rows.
     */
    private Runnable roomRunnable = new Runnable() {
        @Override
        public void run() {
            for (List<View> list : zhis.values()) {
                for (View view : list) {
                    if (view != null && view.getParent() != null)
                        ((ViewGroup) view.getParent()).removeView(view);
                }
                list.clear();
            }
            if (text_room_name.getTag() == null || !(text_room_name.getTag() instanceof HtSelectActivity.Room))
                return;
            HtSelectActivity.Room r = (HtSelectActivity.Room) text_room_name.getTag();
            LinkedHashMap<String, Object> map = new LinkedHashMap<>();
            map.put("room_id", r.id);
            request(newRequest(10, "GET", URL_GET_CONFIG, map), true);
        }
    };
    /**
     * Called after a watched text changes and branches on the view id; the company name and room
     * name views are the ones wired to it here.
     */
    private MyTextHelper.TextListener textListener = new MyTextHelper.TextListener() {
        @Override
        public void afterTextChanged(Editable s, TextView textView) {
            switch (textView.getId()) {
                case R.id.text_company_name:
                    checkCompanyFee();
                    // Works on the grandparent of the name view. With no company tag, children 2
                    // to 5 are hidden. With a tag they are shown, and children 2, 3 and 4 get the
                    // company's telephone, leader and leader phone in their second child. Child 5
                    // is shown but not written here.
                    LinearLayout parent = (LinearLayout) ((LinearLayout) textView.getParent()).getParent();
                    if (textView.getTag() == null) {
                        //隐藏联系人电话等信息的布局
                        parent.getChildAt(2).setVisibility(View.GONE);
                        parent.getChildAt(3).setVisibility(View.GONE);
                        parent.getChildAt(4).setVisibility(View.GONE);
                        parent.getChildAt(5).setVisibility(View.GONE);
                    } else {
                        //显示联系人电话等信息的布局
                        parent.getChildAt(2).setVisibility(View.VISIBLE);
                        parent.getChildAt(3).setVisibility(View.VISIBLE);
                        parent.getChildAt(4).setVisibility(View.VISIBLE);
                        parent.getChildAt(5).setVisibility(View.VISIBLE);
                        //设置电话和联系人信息
                        RoomBookActivity.Com c = (RoomBookActivity.Com) text_companyName.getTag();
                        LinearLayout parent0 = (LinearLayout) parent.getChildAt(2);
                        ((TextView) parent0.getChildAt(1)).setText(MyTextHelper.value(c.telephone));
                        parent0 = (LinearLayout) parent.getChildAt(3);
                        ((TextView) parent0.getChildAt(1)).setText(MyTextHelper.value(c.leader));
                        parent0 = (LinearLayout) parent.getChildAt(4);
                        ((TextView) parent0.getChildAt(1)).setText(MyTextHelper.value(c.leader_phone));
                    }
                    break;
                case R.id.text_room_name:
                    // Removing before posting merges several changes in one loop pass into a
                    // single roomRunnable run.
                    textView.removeCallbacks(roomRunnable);
                    textView.post(roomRunnable);
                    break;
            }
        }
    };
    /**
     * Shared by the contract-type group, the customer-type group and the radio groups inside both
     * fee layouts. It branches on the group id; any group without its own case only refreshes the
     * preview.
     */
    private LinesRadioGroup.OncheckChangeListener changeListener = new LinesRadioGroup.OncheckChangeListener() {
        @Override
        public void onCheckedChanged(LinesRadioGroup group, RadioButton child) {
            switch (group.getId()) {
                // Index 0 is the electronic type. It hides the contract-number row and shows
                // llSign, and with online signing on, the ID-number label's last character turns
                // red. The paper type does the reverse and resets the label to plain text.
                case R.id.hetong_type2:
                    //合同类型
                    if (group.indexOfChild(child) == 0) {
                        //电子合同
                        findViewById(R.id.ll_hetong_bianhao).setVisibility(View.GONE);
                        findViewById(R.id.llSign).setVisibility(View.VISIBLE);
                        if (online_sign.isChecked()) {
                            SpannableString ss = new SpannableString(tv_sfz.getText());
                            ss.setSpan(new ForegroundColorSpan(Color.RED), ss.length() - 1, ss.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                            tv_sfz.setText(ss);
                        }
                    } else {
                        //纸质合同
                        findViewById(R.id.ll_hetong_bianhao).setVisibility(View.VISIBLE);
                        findViewById(R.id.llSign).setVisibility(View.GONE);
                        tv_sfz.setText("证件号码*");
                    }
                    break;
                // Acts only when the customer group's row is child 0 of its grandparent. For a
                // company customer (index 1), child 1 is shown, and children 2 to 5 are shown only
                // if a company is already chosen. For a personal customer, every child from 1 on
                // is hidden.
                case R.id.customer_types:
                    //客户类型
                    ViewGroup ll = (ViewGroup) group.getParent().getParent();
                    int index = ll.indexOfChild((LinearLayout) group.getParent());
                    if (index != -1 && index == 0) {
                        checkCompanyFee();
                        if (group.indexOfChild(child) == 1) {
                            //企业客户
                            ll.getChildAt(1).setVisibility(View.VISIBLE);
                            if (text_companyName.getTag() != null) {
                                ll.getChildAt(2).setVisibility(View.VISIBLE);
                                ll.getChildAt(3).setVisibility(View.VISIBLE);
                                ll.getChildAt(4).setVisibility(View.VISIBLE);
                                ll.getChildAt(5).setVisibility(View.VISIBLE);
                            } else {
                                ll.getChildAt(2).setVisibility(View.GONE);
                                ll.getChildAt(3).setVisibility(View.GONE);
                                ll.getChildAt(4).setVisibility(View.GONE);
                                ll.getChildAt(5).setVisibility(View.GONE);
                            }
                        } else {
                            //私人客户
                            for (int i = 1; i < ll.getChildCount(); i++) {
                                ll.getChildAt(i).setVisibility(View.GONE);
                            }
                        }
                    }
                    break;
                default:
                    LogUtil.log(child.getText());
                    sendM();
                    break;
            }
        }
    };
    /**
     * Dispatches taps by view id. Sub-screens open through startActivityForResult, and the request
     * codes used here (11, 12, 13, 14, 15, 16, 17) each have a case in onActivityResult.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View clickedView) {
            Intent intent = new Intent();
            switch (clickedView.getId()) {
                case R.id.text_hetong_bianhao:
                    // Earlier results travel in the tag as an Intent, so reopening the screen
                    // passes the last saved extras back in; result 12 stores the new Intent in the
                    // tag.
                    intent.putExtra("title", "合同编号").setClass(clickedView.getContext(), HtFujianActivity.class)
                            .putExtra("right_text", "保存");
                    if (clickedView.getTag() != null)
                        intent.putExtras((Intent) clickedView.getTag());
                    startActivityForResult(intent, 12);
                    break;
                // The list arrives in onResponseSuccess case 3, which shows the picker.
                case R.id.text_company_name:
                    //企业客户
                    request(newRequest(3, "GET", "api/m4/customer/companylist", null), true);
                    break;
                case R.id.text_ok:
                    // request_token is set only after the config response (code 1) parses, so
                    // submission is refused until then.
                    if (request_token == null) {
                        show("获取配置信息失败,请退出重试");
                        return;
                    }
                    // Required-field check. Each starred label's parent row must hold its value
                    // view at child 1, and the first empty value view shows its hint and stops the
                    // submit. Labels listed in ZukeHetongActivity.customerInfos are skipped under
                    // the same company-pays condition that checkCompanyFee uses to hide them.
                    ArrayList<View> list = new ArrayList<>();
                    ll_container.findViewsWithText(list, getString(R.string.star), View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
                    for (TextView textView : (ArrayList<TextView>) (ArrayList) list) {
                        if (customer_rg.indexOfChild(customer_rg.getcheckedButton()) == 1 && !select_fee_person.getText().toString().equals("企业不承担费用") && ZukeHetongActivity.customerInfos.contains(textView.getText().toString()))
                            continue;
                        LinearLayout ll = (LinearLayout) textView.getParent();
                        TextView v = (TextView) ll.getChildAt(1);
                        if (TextUtils.isEmpty(v.getText())) {
                            show(v.getHint());
                            return;
                        }
                    }
                    // A name of two or more characters passes, and the phone must pass
                    // ValidateUtil.isMobile. Then, for an electronic contract with online signing
                    // and visible personal fields, the ID type text must be "身份证" and the number
                    // must pass ValidateUtil.isIdCard.
                    if (String.valueOf(edit_custom_name.getText()).length() < 2) {
                        show("用户姓名至少2个字符");
                        return;
                    } else if (!ValidateUtil.isMobile(String.valueOf(edit_phone.getText()))) {
                        show("请输入正确的手机号码");
                        return;
                    }
                    //检查是否开启在线签约,并且开启了在线签约的话,要检查证件类型和编号
                    if (rg_hetong_types.indexOfChild(rg_hetong_types.getcheckedButton()) == 0 && online_sign.isChecked() && !(customer_rg.indexOfChild(customer_rg.getcheckedButton()) == 1 && !select_fee_person.getText().toString().equals("企业不承担费用"))) {
                        //启用在线签约的话,证件类型只能是身份证
                        if (!text_select_sfz.getText().toString().equals("身份证")) {
                            show("在线签约证件类型只能为身份证");
                            return;
                        } else if (!ValidateUtil.isIdCard(edit_sfz_code.getText().toString())) {
                            show(edit_sfz_code.getHint().toString());
                            return;
                        }
                    }
                    // sign_status: paper (index 1) is always "0", and electronic is "1" only with
                    // online signing on. Example: electronic with the switch on gives "1";
                    // electronic with it off gives "0".
                    ContentValues values = new ContentValues();
                    //签约状态(纸质合同为0)
                    values.put("sign_status", rg_hetong_types.indexOfChild(rg_hetong_types.getcheckedButton()) == 1 ? "0" : (online_sign.isChecked() ? "1" : "0"));
                    ContentValues cv;
                    // Fee fields come from the layout of the selected tab, with position 0 sent as
                    // "normal" and 1 as "segmented". If getValues returns null, the submit ends
                    // here without a message.
                    switch (tabLayout.getSelectedTabPosition()) {
                        case 0://普通合同
                            values.put("contract_type", "normal");
                            cv = ll_putong.getValues();
                            break;
                        case 1://分段合同
                            cv = ll_fenduan.getValues();
                            values.put("contract_type", "segmented");
                            break;
                        default:
                            cv = null;
                            break;
                    }
                    if (cv == null) return;
                    //合同类型(纸质或者电子合同)
                    if (rg_hetong_types.getcheckedButton() == null) {
                        throw new IllegalArgumentException("合同类型没有选");
                    }
                    values.put("contract_sort", rg_hetong_types.indexOfChild(rg_hetong_types.getcheckedButton()) == 0 ? "electronic" : "paper");
                    // Customer name, phone and ID are sent only when the personal fields are
                    // visible. They are left out for a company customer whose fee-bearer text
                    // differs from "企业不承担费用".
                    if (!(customer_rg.indexOfChild(customer_rg.getcheckedButton()) == 1 && !select_fee_person.getText().toString().equals("企业不承担费用"))) {
                        values.put("customer_name", String.valueOf(edit_custom_name.getText()));
                        values.put("customer_phone", String.valueOf(edit_phone.getText()));
                        // The ID type and number are sent for a passport, and otherwise only when
                        // the number passes checkIdCard; else both are left out.
                        if ("护照".equals(text_select_sfz.getText().toString()) || ValidateUtil.isIdCard(edit_sfz_code.getText().toString())) {
                            //证件类型+编号
                            values.put("customer_id_type", ZukeHetongActivity.zhengjians.get(text_select_sfz.getText()));
                            values.put("customer_id_number", String.valueOf(edit_sfz_code.getText()));
                        }
                    }

                    //验收编号,房客地址
                    values.put("acceptance_no", String.valueOf(edit_code.getText()));
                    // The address and postcode, like the acceptance number above, are sent as the
                    // string form of their fields even when empty.
                    values.put("renter_address", String.valueOf(edit_custom_address.getText()));
                    //邮编
                    values.put("renter_postcodes", String.valueOf(edit_youbian.getText()));
                    //证件信息
                    Intent newint = new Intent();
                    // newint gathers the extras of the ID-info and contract-number results and
                    // later becomes the Intent that opens the preview screen.
                    if (text_sfz_info.getTag() != null) {
                        Intent int2 = (Intent) text_sfz_info.getTag();
                        if (int2 != null) newint.putExtras(int2);
                    }
                    //添加同住人
                    if (text_tzr_info.getTag() != null) {
                        // The roommates tag is whatever result 14 or message 5 stored, sent as its
                        // string.
                        values.put("roommates", text_tzr_info.getTag().toString());
                    }
                    //设置参考合同
                    try {
                        // The renewed contract's id is read from the JSON in the "obj" extra. A
                        // JSONException leaves contract_id and preview_by out, and the submit
                        // carries on.
                        String str = getIntent().getStringExtra("obj");
                        JSONObject jsonObject = new JSONObject(str);
                        values.put("contract_id", jsonObject.optInt("id"));
                        values.put("preview_by", "renew");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    //合同编号
                    if (text_hetong_bianhao.getTag() != null) {
                        // The tag was set by message 5 or by result 12; offline_no and comments
                        // are read from it as char sequences.
                        Intent int2 = (Intent) text_hetong_bianhao.getTag();
                        values.put("offline_no", String.valueOf(int2.getCharSequenceExtra("offline_no")));
                        values.put("comments", String.valueOf(int2.getCharSequenceExtra("comments")));
                        newint.putExtras(int2);
                    }
                    //客户类型
                    String customer_type = ZukeHetongActivity.customerTypes.get(customer_rg.getcheckedButton().getText());
                    // Customer type and fee-sharing method are translated from the button text and
                    // the fee-bearer text through ZukeHetongActivity.customerTypes. The company id
                    // and sharing method are sent only for "company" with a chosen company.
                    values.put("customer_type", customer_type);
                    if (TextUtils.equals(customer_type, "company") && text_companyName.getTag() != null) {
                        values.put("customer_company_id", ((RoomBookActivity.Com) text_companyName.getTag()).id);
                        values.put("order_share_method", ZukeHetongActivity.customerTypes.get(select_fee_person.getText()));
                    }

                    // The layout values are added last, so any key they share with the form
                    // overrides the form's value.
                    values.putAll(cv);
                    // Two-pass submit. With no tag, the values are checked by posting to
                    // previeworders (code 2); on success that response tags this view "ok" and
                    // clicks it again. The second pass clears the tag, so the next tap starts
                    // over, and opens HtZdPreview with the values and request_token under code 16.
                    if (clickedView.getTag() == null) {
                        request(newRequest(2, "POST", "api/m4/roomcontract/previeworders", MapUtils.fromContentValues(values)), false);
                        return;
                    }
                    clickedView.setTag(null);
                    //设置页面的标题,token
                    newint.putExtra("obj", values).setClass(clickedView.getContext(), HtZdPreview.class).putExtra("request_token", request_token).putExtra("title", "账单预览");
                    startActivityForResult(newint, 16);
                    LogUtil.printIntent(newint);
                    break;
                case R.id.text_read_tel:
                    // Code 17 serves both the permission request and the contact pick;
                    // onRequestPermissionsResult starts the pick once the permission is granted.
                    if (ContextCompat.checkSelfPermission(clickedView.getContext(), "android.permission.READ_CONTACTS") != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(HtXuzuActivity.this, new String[]{"android.permission.READ_CONTACTS"}, 17);
                        break;
                    }
                    intent.setAction("android.intent.action.PICK").setData(ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
                    startActivityForResult(intent, 17);
                    break;
                case R.id.text_room_name:
                    if (text_house_name.getTag() == null) {
                        show(String.format("请选择%s", isCentral ? "公寓" : "房源"));
                        return;
                    }
                    if (isCentral) {
                        HtSelectActivity.CentralHouse house = (HtSelectActivity.CentralHouse) text_house_name.getTag();
                        intent.putExtra("title", getString(R.string.ht_select_title3)).
                                putParcelableArrayListExtra("ArrayList", new ArrayList<Parcelable>(house.floors));
                    } else {
                        HtSelectActivity.House house = (HtSelectActivity.House) text_house_name.getTag();
                        intent.putExtra("title", getString(R.string.ht_select_title5)).
                                putParcelableArrayListExtra("ArrayList", new ArrayList<Parcelable>(house.rooms));
                    }
                    intent.setClass(clickedView.getContext(), HtSelectActivity.class);
                    startActivityForResult(intent, 15);
                    break;
                case R.id.text_house_name:
                    ContentValues cv1 = new ContentValues(1);
                    cv1.put("rent_status", "empty");
                    if (!isCentral) {
                        cv1.put("area", "");
                    }
                    intent.setClass(clickedView.getContext(), HtSelectActivity.class)
                            .putExtra("title", getString(isCentral ? R.string.ht_select_title2 : R.string.ht_select_title1));
                    intent.putExtra("obj", cv1);
                    startActivityForResult(intent, 13);
                    break;
                // The adapter and dialog are built on first use. getView greys every entry and
                // gives the one equal to the current type the title-bar accent colour, so the open
                // list marks the current selection.
                case R.id.text_select_sfz:
                    if (typeAdapter == null) {
                        List<String> types = Arrays.asList(resources.getStringArray(R.array.zhengjian_entry));
                        typeAdapter = new ArrayAdapter<String>(HtXuzuActivity.this, R.layout.item_list_popupwindow, R.id.appartment_name, types) {
                            @NonNull
                            @Override
                            public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
                                View view = super.getView(position, convertView, parent);
                                TextView tv = (TextView) view.findViewById(R.id.appartment_name);
                                tv.setTextColor(Color.GRAY);
                                if (TextUtils.equals(getItem(position), text_select_sfz.getText())) {
                                    tv.setTextColor(ContextCompat.getColor(getContext(), R.color.textcolor_titlebar_right));
                                }
                                return view;
                            }
                        };
                    }
                    if (zjTypeDialog == null) {
                        zjTypeDialog = HintDialog.getListDialog(HtXuzuActivity.this, "选择证件类型", typeAdapter, new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // The chosen text replaces the type label; submit later maps it
                                // back to a code through zhengjians.
                                text_select_sfz.setText(String.valueOf(parent.getAdapter().getItem(position)));
                                zjTypeDialog.dismiss();
                            }
                        });
                    }
                    zjTypeDialog.show();
                    break;

                case R.id.text_sfz_info:
                    //证件信息
                    intent.putExtra("title", "证件信息").setClass(clickedView.getContext(), HtZhengjianActivity.class)
                            .putExtra("right_text", "保存");
                    if (clickedView.getTag() != null)
                        intent.putExtras((Intent) clickedView.getTag());
                    startActivityForResult(intent, 11);
                    break;
                case R.id.text_tzr_info:
                    //同住人
                    intent.putExtra("title", "添加同住人").setClass(clickedView.getContext(), SameLivePeopleActivity.class).putExtra("right_text", "保存");
                    if (text_tzr_info.getTag() != null) {
                        intent.putExtra("obj", text_tzr_info.getTag().toString());
                    }
                    startActivityForResult(intent, 14);
                    break;
                // Choosing a fee bearer re-runs checkCompanyFee, because whether the personal rows
                // show depends on this text.
                case R.id.select_fee_person:
                    //费用承担方
                    DialogUtil.showSingleList(clickedView.getContext(), "费用承担方", Arrays.asList(getResources().getStringArray(R.array.fee_person_type)), new DialogUtil.DialogItemClickListener<String>() {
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
            }
        }
    };
    /**
     * Attached by hierarchyChangeListener to the flagged fields, so every edit restarts the
     * preview debounce.
     */
    private TextWatcher calcWatcher = new SimpleWatacher() {
        @Override
        public void afterTextChanged(Editable s) {
            sendM();
        }
    };

    /**
     * Ignores cancelled results and results without data, then stores each sub-screen's answer on
     * the view it belongs to, as text plus a tag that submit reads back.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || data == null)
            return;
        LogUtil.printIntent(data);
        ArrayList<HtZhengjianActivity.ImgInfo> list;
        switch (requestCode) {
            case 15:
                //房间名称
                HtSelectActivity.Room r1 = data.getParcelableExtra("obj");
                if (text_room_name.getTag() != null && text_room_name.getTag() instanceof HtSelectActivity.Room) {
                    HtSelectActivity.Room r = (HtSelectActivity.Room) text_room_name.getTag();
                    if (r1.id == (r.id))
                        break;
                }
                text_room_name.setTag(r1);
                text_room_name.setText(data.getStringExtra("obj2"));
                break;
            case 11:
                //证件信息
                text_sfz_info.setText(null);
                text_sfz_info.setTag(null);
                // With text and tag cleared first, an empty or missing photo list leaves neither a
                // count nor a stale tag. Example: three photos give "(证件照片3/5)".
                list = data.getParcelableArrayListExtra(Key_ArrayList);
                if (list == null || list.isEmpty()) return;
                text_sfz_info.setText(String.format(Locale.CHINA, "(证件照片%d/5)", list.size()));
                text_sfz_info.setTag(data);
                break;
            case 12:
                //合同编号
                text_hetong_bianhao.setText(data.getCharSequenceExtra("offline_no"));
                text_hetong_bianhao.setTag(data);
                break;
            case 13:
                //房源信息
                Object obj = text_house_name.getTag();
                if (isCentral) {
                    HtSelectActivity.CentralHouse o1 = data.getParcelableExtra("obj");
                    if (o1.equals(obj)) return;
                } else {
                    HtSelectActivity.House o1 = data.getParcelableExtra("obj");
                    if (o1.equals(obj)) {
                        text_house_name.setTag(o1);
                        break;
                    }
                }
                text_house_name.setTag(data.getParcelableExtra("obj"));
                text_house_name.setText(data.getStringExtra("obj2"));

                break;
            case 14:
                //同住人
                text_tzr_info.setText(data.getStringExtra("obj"));
                text_tzr_info.setTag(data.getStringExtra("obj").isEmpty() ? null : data.getStringExtra("obj2"));
                break;
            // The preview screen succeeded: its data is handed back to the caller and this screen
            // closes.
            case 16:
                setResult(RESULT_OK, data);
                show("合同续租成功");
                finish();
                break;
            case 17:
                if (data.getData() == null) {
                    show("读取联系人失败");
                    return;
                }
                Uri contactData = data.getData();
                String[] projection = {ContactsContract.CommonDataKinds.Phone.NUMBER, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME};
                // The picked contact URI is queried for number and display name; a cursor with
                // zero rows is treated as a missing permission.
                Cursor cursor = getContentResolver().query(contactData, projection, null, null, null, null);
                if (cursor == null) LogUtil.log("cursor  null");
                if (cursor == null) return;
                if (cursor.getCount() == 0) {
                    show("读取联系人的功能需要权限");
                    cursor.close();
                    return;
                }
                // Each row overwrites the name and phone, so with several rows the last one stays.
                // The caret moves to the end of the name only if that field has focus, and spaces
                // are removed from the number.
                cursor.moveToPosition(-1);
                for (int i = 0; i < cursor.getCount(); i++) {
                    cursor.moveToPosition(i);
                    edit_custom_name.setText(cursor.getString(1));
                    View v = getCurrentFocus();
                    if (v == edit_custom_name)
                        edit_custom_name.setSelection(edit_custom_name.length());
                    edit_phone.setText(MyTextHelper.deleteSpace(cursor.getString(0)));
                }
                cursor.close();
                break;
            // Forwards the result to the fee layout whose view id equals the int extra "obj",
            // which defaults to 0 when absent.
            case 22:
                int id = data.getIntExtra("obj", 0);
                if (id == ll_fenduan.getId())
                    ll_fenduan.onActivityResult(data);
                if (id == ll_putong.getId())
                    ll_putong.onActivityResult(data);
                break;
        }
    }

    /**
     * Two-stage debounce. Each call drops the pending CHANGE and posts a new one after DELAY_TIME,
     * and CHANGE in turn reschedules message 20 after 1000 ms. Example: edits at 0, 50 and 120 ms
     * give one CHANGE at 220 ms and one preview request at 1220 ms.
     */
    private void sendM() {
        handler.removeMessages(CHANGE);
        handler.sendEmptyMessageDelayed(CHANGE, DELAY_TIME);
    }

    /**
     * Runs each time the view becomes visible and asks for the contract config with a request
     * token; the code 1 response then triggers the form fill.
     */
    @Override
    public void onViewVisable() {
        super.onViewVisable();
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("need_requesttoken", 1);
        request(newRequest(1, "GET", URL_GET_CONFIG, map), true);//获取合同的配置信息
    }

    /**
     * Label of the ID-number row. Its trailing star turns red for an electronic contract with
     * online signing.
     */
    TextView tv_sfz;


    /**
     * Case 5 fills the form from the contract JSON. CHANGE and 20 are the two stages of the
     * preview debounce started by sendM.
     */
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 5://初始化界面
                // A fresh Intent becomes the contract-number tag before the keys are read.
                // comments, offline_no and the attachment photos below are collected into it, and
                // result 12 or submit read them from there.
                Intent info = new Intent();
                text_hetong_bianhao.setTag(info);//保存合同编号信息
                try {
                    JSONObject j1 = new JSONObject(String.valueOf(msg.obj));
                    // Any exception stops the remaining keys and skips xuzu_MinTime; examples are
                    // a non-numeric photo id or a missing customer_type for getString. The catch
                    // only logs.
                    for (String str : keylist) {
                        switch (str) {
                            case "room_location":
                                text_house_name.setText(j1.optString(str));
                                break;
                            case "room_display_name":
                                // The room id comes from the nested room object and stays at its
                                // default when that object is absent. The tag is set before the
                                // text on purpose: the text change posts roomRunnable, which needs
                                // the Room tag to request the meters.
                                HtSelectActivity.Room r1 = new HtSelectActivity.Room();
                                if (j1.has("room")) {
                                    JSONObject jj1 = j1.optJSONObject("room");
                                    if (jj1 != null)
                                        r1.id = jj1.optInt("id");
                                }
                                text_room_name.setTag(r1);
                                text_room_name.setText(j1.optString(str));
                                break;
                            case "comments":
                                info.putExtra(str, MyTextHelper.value(j1.optString(str)));
                                break;
                            case "renter_address":
                                edit_custom_address.setText(MyTextHelper.value(j1.optString(str)));
                                break;
                            case "renter_postcodes":
                                edit_youbian.setText(MyTextHelper.value(j1.optString(str)));
                                break;
                            case "habitancy_type_name":
                                // Only the exact value "单身合租" clicks child 0; any other value,
                                // including empty, clicks child 1.
                                rg_living_type.getChildAt(TextUtils.equals(MyTextHelper.value(j1.optString(str), ""), "单身合租") ? 0 : 1).callOnClick();
                                break;
                            case "offline_no":
                                //合同编号
                                info.putExtra(str, MyTextHelper.value(j1.optString(str)));
                                text_hetong_bianhao.setText(MyTextHelper.value(j1.optString(str)));
                                break;
                            case "acceptance_no":
                                //验收编号
                                edit_code.setText(MyTextHelper.value(j1.optString(str)));
                                break;
                            // Only "paper" changes the selection, checking button 1 and running
                            // its click handling as a tap would; otherwise the default stays.
                            case "contract_sort":
                                //合同类型(电子或者纸质)
                                if (TextUtils.equals("paper", j1.optString(str))) {
                                    RadioButton rb = ((RadioButton) rg_hetong_types.getChildAt(1));
                                    rb.setChecked(true);
                                    rb.callOnClick();
                                }
                                break;
                            // Any value other than "normal" selects tab 1. selectedListener then
                            // swaps in the segmented layout before the remaining fields are
                            // filled.
                            case "contract_type":
                                //普通合同/分段合同
                                tabLayout.getTabAt(TextUtils.equals(j1.optString(str), "normal") ? 0 : 1).select();
                                break;
                            case "customerid_pictures":
                                //用户身份证照片
                                if (!TextUtils.isEmpty(j1.optString(str))) {
                                    // Entries are split by ';' and each entry by ','. Example:
                                    // "12,a.jpg;13,b.jpg" gives two ImgInfo items. An entry
                                    // without exactly two parts is skipped.
                                    String[] ss = j1.optString(str).split(";");
                                    ArrayList<HtZhengjianActivity.ImgInfo> list = new ArrayList<>();
                                    for (String s : ss) {
                                        String[] s1 = String.valueOf(s).split(",");
                                        if (s1.length != 2) continue;
                                        HtZhengjianActivity.ImgInfo i = new HtZhengjianActivity.ImgInfo(Integer.parseInt(s1[0]), s1[1]);
                                        list.add(i);
                                    }
                                    Intent i2 = new Intent();
                                    //证件照片信息
                                    i2.putParcelableArrayListExtra(Key_ArrayList, list);
                                    text_sfz_info.setTag(i2);
                                    text_sfz_info.setText(String.format(Locale.CHINA, "(证件照片%d/5)", list.size()));
                                }
                                break;
                            case "attachment_pictures":
                                //合同,验收单
                                if (!TextUtils.isEmpty(j1.optString(str))) {
                                    String[] ss = j1.optString(str).split(";");
                                    ArrayList<HtZhengjianActivity.ImgInfo> list = new ArrayList<>();
                                    for (String s : ss) {
                                        String[] s1 = String.valueOf(s).split(",");
                                        if (s1.length != 2) continue;
                                        HtZhengjianActivity.ImgInfo i = new HtZhengjianActivity.ImgInfo(Integer.parseInt(s1[0]), s1[1]);
                                        list.add(i);
                                    }
                                    // Attachment photos go into the contract-number Intent under
                                    // "ArrayList2", not onto a view.
                                    info.putParcelableArrayListExtra("ArrayList2", list);
                                }
                                break;
                            //同住人
                            case "roommates":
                                // The value must be a JSON array string. A missing key gives "",
                                // which is read as an empty list.
                                JSONArray array = new JSONArray(TextUtils.isEmpty(j1.optString(str)) ? "[]" : j1.optString(str));
                                if (array.length() > 0) {
                                    text_tzr_info.setText(array.length() + "人");
                                    text_tzr_info.setTag(j1.optString(str));
                                }
                                break;
                            // getString throws when the key is missing, which ends the fill. Any
                            // type other than "personal" parses customer_company into the company
                            // tag and name, then clicks button 1.
                            case "customer_type":
                                //客户类型
                                boolean b = TextUtils.equals(j1.getString("customer_type"), "personal");
                                if (!b) {
                                    //企业
                                    RoomBookActivity.Com c = JsonUtils.fromJson(RoomBookActivity.Com.class, j1.optString("customer_company"));
                                    text_companyName.setTag(c);//设置企业客户
                                    if (c != null)
                                        text_companyName.setText(MyTextHelper.value(c.company_name));
                                }
                                customer_rg.getChildAt(b ? 0 : 1).callOnClick();//选中对应的客户类型
                                if (!b) {
                                    // A renewed company contract cannot switch to a personal
                                    // customer. The personal button is hidden, and the company
                                    // button keeps index 1.
                                    customer_rg.getChildAt(0).setVisibility(View.GONE);
                                    text_companyName.setEnabled(false);
                                    text_companyName.setCompoundDrawables(null, null, null, null);
                                }
                                break;
                            case "customer_name":
                                //普通客户姓名
                                edit_custom_name.setText(j1.optString(str));
                                // The name is locked for a renewal; the phone stays editable.
                                edit_custom_name.setEnabled(false);
                                break;
                            case "customer_phone":
                                edit_phone.setText(j1.optString(str));
                                break;
                            case "customer_id_type":
                                // The server's code is turned into display text through
                                // zhengjians.
                                text_select_sfz.setText(ZukeHetongActivity.zhengjians.get(j1.optString(str)));
                                break;
                            case "customer_id_number":
                                //客户证件号码
                                edit_sfz_code.setText(MyTextHelper.value(j1.optString(str)));
                                break;
                        }
                    }
                    // All keys are logged. Then both layouts get the whole JSON through
                    // xuzu_MinTime to set their earliest meter-reading time, so either tab is
                    // ready when switched.
                    Iterator<String> it = j1.keys();
                    while (it.hasNext()) {
                        String key = it.next();
                        LogUtil.log(key, j1.opt(key));
                    }
                    //设置最低的开始抄表时间!
                    ll_putong.xuzu_MinTime(j1);
                    ll_fenduan.xuzu_MinTime(j1);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    LogUtil.log(ex.getMessage());
                }
                // After the fields were filled, the caret is put at the end of whichever EditText
                // has focus.
                if (getCurrentFocus() != null && getCurrentFocus() instanceof EditText) {
                    EditText et = (EditText) getCurrentFocus();
                    et.setSelection(et.length());
                }
                break;
            // Second debounce stage: a pending message 20 is dropped and reposted one second
            // later.
            case CHANGE:
                LogUtil.log("回首尘缘-萧丽珠");
                handler.removeMessages(20);
                handler.sendEmptyMessageDelayed(20, 1000);
                break;
            // Builds a trial payload from the selected layout's getTestValues plus the contract id
            // and posts it to previeworders as code 23. Only the totals line uses the answer.
            case 20:
                ContentValues values = new ContentValues();
                values.put("preview_by", "renew");
                values.put("contract_type", tabLayout.getSelectedTabPosition() == 0 ? "normal" : "segmented");
                if (tabLayout.getSelectedTabPosition() == 0) {
                    values.putAll(ll_putong.getTestValues());
                } else {
                    values.putAll(ll_fenduan.getTestValues());
                }
                try {
                    JSONObject jsonObject = new JSONObject(getIntent().getStringExtra("obj"));
                    values.put("contract_id", jsonObject.optInt("id"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                LogUtil.log("测试数据", values);
                request(newRequest(23, "POST", "api/m4/roomcontract/previeworders", MapUtils.fromContentValues(values)), false);
                break;
        }
    }

    /**
     * Both layouts get the config, so the detached one is ready when the tab switches.
     */
    private void setConfig(HtConfigBean bean) {
        ll_fenduan.setConfig(bean);
        ll_putong.setConfig(bean);
    }

    /**
     * Preview failures (code 23) reset the six totals to "0" and show the message only for
     * errorCode 0. Other failures show the raw message for errorCode 0; otherwise they show the
     * body's "msg" field, with "服务器错误" as the fallback.
     */
    @Override
    public void onResponseError(int requestCode, int errorCode, String message) {
        if (requestCode == 23) {
            if (errorCode == 0) {
                show(message);
            }
            TextView tv = (TextView) findViewById(R.id.text_money);
            tv.setText(getString(R.string.all_money, "0", "0", "0", "0", "0", "0"));
        } else {
            if (errorCode == 0)
                show(message);
            else
                show(JsonUtils.getDefaultValue(message, "服务器错误", "msg"));
        }
    }

    /**
     * Set from the config response. It stays null until then, which blocks submission, and is
     * passed to the preview screen.
     */
    private String request_token;

    /**
     * Decodes the body with the platform default charset and branches on the request code given to
     * newRequest.
     */
    @Override
    public void onResponseSuccess(int requestCode, byte[] response) {
        String str = new String(response);
        switch (requestCode) {
            case 3:
                //获取合作企业列表
                try {
                    JSONObject object = new JSONObject(str);
                    JSONArray array = object.optJSONArray("data");
                    // An empty or missing data array shows a hint instead of the picker.
                    if (array == null || array.length() == 0) {
                        show("您还未添加企业客户");
                        return;
                    }
                    List<RoomBookActivity.Com> list = JsonUtils.parseList(RoomBookActivity.Com.class, String.valueOf(array));
                    // The picker is built once; later responses go to addData on the existing one.
                    if (comListAlert == null) {
                        comListAlert = new ListAlert<RoomBookActivity.Com>(this, "选择企业客户", list, text_companyName, new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                RoomBookActivity.Com com = (RoomBookActivity.Com) parent.getAdapter().getItem(position);
                                text_companyName.setTag(com);
                                text_companyName.setText(MyTextHelper.value(com.company_name));
                                comListAlert.dismiss();
                            }
                        });
                    } else {
                        comListAlert.addData(list);
                    }
                    comListAlert.show();
                } catch (Exception e) {
                    LogUtil.log(e);
                    e.printStackTrace();
                }
                break;
            case 10:
                //更新房源房间有关的配置信息
                try {
                    JSONObject object = new JSONObject(str);
                    // Meter choices sit at data.meter_configs.meter_choices. Each non-null choice
                    // becomes one row per fee layout, built from two parts: a display list of
                    // seven values (sort name, type name, price, current reading, time, unit, id)
                    // and a ContentValues holding the field codes. The layout's onActivityResult
                    // builds the row from that Intent plus its getJishuId, and any view it returns
                    // is recorded in zhis.
                    JSONObject json = object.optJSONObject("data").optJSONObject("meter_configs");
                    JSONArray meter_array = json.optJSONArray("meter_choices");
                    //产生抄表信息列表
                    LogUtil.log("获取和房间有关的智能硬件信息", meter_array);
                    if (meter_array == null || meter_array.length() == 0) return;
                    for (int i = 0; i < meter_array.length(); i++) {
                        if (meter_array.isNull(i)) continue;
                        JSONObject j1 = meter_array.optJSONObject(i);
                        for (Map.Entry<ViewGroup, List<View>> entry : zhis.entrySet()) {
                            //设置数据
                            ArrayList<CharSequence> list = new ArrayList<>();
                            list.add(MyTextHelper.value(j1.optString("meter_sort_name")));
                            list.add(MyTextHelper.value(j1.optString("meter_type_name")));
                            list.add(MyTextHelper.value(j1.optString("unit_price")));
                            list.add(MyTextHelper.value(j1.optString("meter_current")));
                            list.add(MyTextHelper.value(j1.optString("meter_time")));
                            list.add(MyTextHelper.value(j1.optString("meter_type_unit")));
                            list.add(MyTextHelper.value(j1.optString("id")));
                            ContentValues values = new ContentValues();
                            values.put("meter_sort", MyTextHelper.value(j1.optString("meter_sort")));
                            values.put("meter_type", MyTextHelper.value(j1.optString("meter_type")));
                            values.put("unit_price", MyTextHelper.value(j1.optString("unit_price")));
                            values.put("meter_current", MyTextHelper.value(j1.optString("meter_current")));
                            values.put("meter_time", MyTextHelper.value(j1.optString("meter_time")));
                            values.put("meter_device", MyTextHelper.value(j1.optString("meter_device")));
                            values.put("id", MyTextHelper.value(j1.optString("id")));
                            // A new Intent is built for each layout, so each one carries its own
                            // obj2.
                            Intent intent = new Intent().
                                    putExtra(Key_Map, values)
                                    .putCharSequenceArrayListExtra(Key_ArrayList, list);
                            ViewGroup vp = entry.getKey();
                            List<View> views = entry.getValue();
                            if (vp == ll_putong) {
                                intent.putExtra("obj2", ll_putong.getJishuId());
                                View v = ll_putong.onActivityResult(intent);
                                if (v != null) views.add(v);
                            } else if (vp == ll_fenduan) {
                                intent.putExtra("obj2", ll_fenduan.getJishuId());
                                View v = ll_fenduan.onActivityResult(intent);
                                if (v != null) views.add(v);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtil.log(requestCode, "错误", e);
                }
                break;
            case 2:
                // The server accepted the check. Tagging text_ok and clicking it runs the second
                // pass of its handler, which opens the preview.
                final View tv = findViewById(R.id.text_ok);
                tv.setTag("ok");
                tv.callOnClick();
                break;
            case 23:
                //预览续租的合同账单
                List<HtZdPreview.ZhangDan> list = JsonUtils.parseList(HtZdPreview.ZhangDan.class, str, "data", "orders");
                double[] nos = new double[6];
                for (HtZdPreview.ZhangDan zhangDan : list) {
                    nos[1] += zhangDan.rent_amount;
                    nos[2] += zhangDan.deposit_amount;
                    nos[3] += zhangDan.fees_amount;
                    nos[0] += zhangDan.rent_utilities;
                    nos[4] += zhangDan.discount_amount;
                    nos[5] += zhangDan.rentfree_amount;
                }
                String[] strs = new String[nos.length];
                for (int i = 0; i < strs.length; i++) {
                    strs[i] = String.format(Locale.CHINA, "%.2f", nos[i]);
                }
                strs = NewPt.reverse(strs);
                String value = getString(R.string.all_money, strs[0], strs[1], strs[2], strs[3], strs[4], strs[5]);
                LogUtil.log(value);
                TextView tv2 = (TextView) findViewById(R.id.text_money);
                tv2.setText(value);
                break;
            case 1:
                //获取合同的配置信息
                try {
                    JSONObject jsonObject = new JSONObject(str);
                    // The optional rows (acceptance number, renter address, postcode, living type)
                    // are only ever made visible here; a false flag leaves each row's layout
                    // visibility as it was.
                    JSONObject configs = jsonObject.optJSONObject("data").optJSONObject("configs")
                            .optJSONObject("contract_configs");
                    if (configs.optBoolean("is_acceptance_no"))
                        ((ViewGroup) edit_code.getParent()).setVisibility(View.VISIBLE);
                    if (configs.optBoolean("is_renter_address"))
                        ((ViewGroup) edit_custom_address.getParent()).setVisibility(View.VISIBLE);
                    if (configs.optBoolean("is_renter_postcodes"))
                        ((ViewGroup) edit_youbian.getParent()).setVisibility(View.VISIBLE);
                    if (configs.optBoolean("is_habitancy_type"))
                        ((ViewGroup) rg_living_type.getParent()).setVisibility(View.VISIBLE);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // With a parsed bean, the token is stored, both layouts are configured, and
                // message 5 is posted with the contract JSON, so the form is filled after
                // configuration. A null bean stops here and leaves request_token null.
                HtConfigBean bean = JsonUtils.fromJson(HtConfigBean.class, str, "data");
                if (bean == null) return;
                LogUtil.log("获取配置信息", bean);
                request_token = bean.request_token;
                setConfig(bean);
                Message.obtain(handler, 5, getIntent().getStringExtra("obj")).sendToTarget();
                break;
        }
    }

    /**
     * Removes a pending roomRunnable so that it cannot send a request after destroy, and drops the
     * stored row references.
     */
    @Override
    protected void onDestroy() {
        text_room_name.removeCallbacks(roomRunnable);
        for (List<View> views : zhis.values()) {
            views.clear();
        }
        zhis.clear();
        super.onDestroy();
    }

    /**
     * Relaunches the contact pick when code 17 is granted; every other outcome shows the
     * permission hint.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 17 && grantResults.length != 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startActivityForResult(new Intent("android.intent.action.PICK").setData(ContactsContract.CommonDataKinds.Phone.CONTENT_URI), 17);
        } else {
            show("读取联系人的功能需要权限");
        }
    }
}
