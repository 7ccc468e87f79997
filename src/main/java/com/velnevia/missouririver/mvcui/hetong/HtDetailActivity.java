/*
 * Shows the details of one tenant contract and offers the actions on it. doFirstRequest asks the
 * detail endpoint for the contract with its configs. initView has already mapped each field key in
 * set to the layout view whose content description matches it. onResponseSuccess stores the
 * contract JSON in contractDetail and calls handleView for every key in set, in insertion order.
 * Then handlerOther enables or disables the bottom buttons from edit_limit_fields. The shared
 * listener cl routes button taps to other screens or to the delete dialog, whose DELETE request
 * finishes this screen when it succeeds.
 */
package com.velnevia.missouririver.mvcui.hetong;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.IdRes;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.GridLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.SpecialSpan.AutoLineSpan;
import com.velnevia.missouririver.adapter.EasyAdapter;
import com.velnevia.missouririver.application.MyApp;
import com.velnevia.missouririver.model.Contract;
import com.velnevia.missouririver.mvcui.ImageDetailActivity;
import com.velnevia.missouririver.mvcui.asset_manager.RoomAssetsActivity;
import com.velnevia.missouririver.mvcui.baseui.EasyActivity;
import com.velnevia.missouririver.mvcui.baseui.PythonBaseActivity;
import com.velnevia.missouririver.mvcwidget.NewPt;
import com.velnevia.missouririver.mvcwidget.NodeLayout;
import com.velnevia.missouririver.otherui.onlinesign.ElectronicSignActivity;
import com.velnevia.missouririver.utils.DialogUtil;
import com.velnevia.missouririver.utils.LogUtil;
import com.velnevia.missouririver.utils.utils_hz.JsonUtils;
import com.velnevia.missouririver.utils.utils_hz.MyTextHelper;
import com.velnevia.missouririver.window.HintDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 租客合同详情
 */
public class HtDetailActivity extends PythonBaseActivity {

    /**
     * Base path for the delete call. cl appends "/" and the contract id, so id 57 gives
     * "api/v1/roomcontracts/57".
     */
    static final String URL_ROOM_CONTRACT_DETAIL = "api/v1/roomcontracts";
    /**
     * Detail endpoint. doFirstRequest queries it with request code 1, and onResponseSuccess parses
     * that code's response.
     */
    static final String URL_DETAIL = "api/m4/roomcontract/getcontractinfo";

    /**
     * Status code to label. The show_status case of handleView displays status.get(code), so a
     * code missing from this map leaves the badge text null. The map is static and shared by every
     * instance and by any class that reads it.
     */
    public static LinkedHashMap<Integer, CharSequence> status = new LinkedHashMap<>();
    /**
     * Reverse lookup from label to code, built in the static block below. "不限" is put first with
     * -1 so it stays the first entry in iteration order, ahead of the real codes 0 to 11.
     */
    public static LinkedHashMap<String, Integer> statuscodes = new LinkedHashMap<>();
    /**
     * Keys of the customer_company JSON object mapped to their label prefixes. The click handler
     * for the company row walks this map, so insertion order sets the line order in the company
     * dialog.
     */
    public static LinkedHashMap<String, String> companyFields = new LinkedHashMap<>();

    static {
        // Codes 0 to 11. handleView reads 6, 7 and 8 to choose which button bar shows, and 10 and
        // 11 to show the note that leads to the follow-up screens.
        status.put(0, "已生效");
        status.put(1, "已到期");
        status.put(2, "已退租");
        status.put(3, "应处理");
        status.put(4, "审核中");
        status.put(5, "已驳回");

        status.put(6, "待签约(甲方)");
        status.put(7, "待签约(乙方)");
        status.put(8, "续租待生效");

        status.put(9, "续租待审批");

        status.put(10, "退租审批中");
        status.put(11, "退租审批已驳回");

        statuscodes.put("不限", -1);
        // Copies each status label as a key, so every label in status resolves back to its numeric
        // code.
        for(Map.Entry<Integer, CharSequence> entry : status.entrySet()) {
            statuscodes.put(entry.getValue().toString(), entry.getKey());
        }

        // The trailing spaces pad each label so the values line up in the dialog's left-aligned
        // text.
        companyFields.put("company_name","公司名称:      ");
        companyFields.put("telephone","固定电话:      ");
        companyFields.put("leader","公司负责人:  ");
        companyFields.put("leader_phone","负责人电话:  ");
    }


    /**
     * Not read by any method in this class.
     */
    android.support.v7.app.AlertDialog alertDialog;
    /**
     * Delete-confirmation dialog. It is created on the first delete request, from the title bar or
     * from text_signed, and reused after that. Its ok and cancel buttons are handled by cl.
     */
    public android.support.v7.app.AlertDialog delete;
    /**
     * Company info dialog. It is created on the first tap of the company row and dismissed through
     * its own cancel button.
     */
    android.support.v7.app.AlertDialog companyDialog;


    /**
     * Label prefix for the rent line inside each segment block that the segments case builds.
     */
    private LinkedHashMap<String, String> segemntMap = new LinkedHashMap<>();
    /**
     * Ordered list of field keys that drives the screen. initView looks up one view per key, and
     * onResponseSuccess renders the keys in this order. A value is the prefix shown before the
     * field's value, and null means no prefix. Order matters: segments comes after month_rental
     * and pay_method_f, so its hiding of those rows wins over their showing. The "%s" in the
     * segments entry is filled with the 1-based segment number.
     */
    LinkedHashMap<String, String> set = new LinkedHashMap<String, String>();

    {
        segemntMap.put("month_rental", "租金  ");

        // Keys with a null prefix are views that handleView fills with custom layouts or plain
        // text rather than a "label: value" line.
        set.put("room_location", null);
        set.put("show_status", null);//右上角 状态
        set.put("room_display_name", "房        间:  ");
        set.put("customer_company", null);//企业
        set.put("customer_name", "租客姓名:  ");
        set.put("customer_phone", "租客电话:  ");
        set.put("customer_id_type", "证件类型:  ");
        set.put("customer_id_number", "证件号码:  ");
        set.put("customerid_pictures", null);//租客身份证照
        set.put("offline_no", "合同编号:  ");
        set.put("roommates", "同  住  人:  ");

        set.put("start_time", "租赁时间:  ");
        set.put("acceptance_no", "受理编号:  ");
        set.put("renter_address", "租客地址:  ");
        set.put("renter_postcodes", "邮        编:  ");
        set.put("habitancy_type_name", "居住类型:  ");
        set.put("month_rental", "房屋租金:  ");
        set.put("deposit", "押        金:  ");
        set.put("discount_type", "优惠折扣:  ");
        set.put("pay_method_f", "收款周期:  ");//合同配置
        set.put("rent_pay_way", "收款日期:  ");//合同配置
        // Formatted with Locale.CHINA and i1 + 1, so the first segment reads "分   段  1:   ".
        set.put("segments", "分   段  %s:   ");
        set.put("fees", "杂费信息:  ");
        set.put("meterfees", "水电煤计费:  ");
        set.put("rentfrees", "免租周期:  ");
        set.put("order_counts", "费用合计:  ");
        set.put("approved_records", null);
    }


    /**
     * 字段key 对应view
     */
    private LinkedHashMap<String, View> viewMap = new LinkedHashMap<>();

    /**
     * 设置字符串的前缀  文本颜色
     *
     * @param key
     * @param value
     * @param tv
     */
    private void settext(String key, Object value, TextView tv) {
        // Builds prefix plus value and colours only the value part. String.valueOf turns a null
        // value into "null". For example, key "deposit" with "1500元" gives "押        金:  1500元",
        // with the span running from the prefix length to the end.
        String prefix = set.get(key);//前缀
        String valuestr = String.valueOf(value);

        StringBuilder stringBuilder = new StringBuilder();
        if (prefix != null) {
            stringBuilder.append(prefix);
        }
        stringBuilder.append(valuestr);

        SpannableString single = new SpannableString(stringBuilder);
        // The span starts after the prefix, so the prefix keeps the TextView's own colour. With no
        // prefix, the whole text is coloured.
        single.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.textcolor_3_black_1)
        ), prefix == null ? 0 : prefix.length(), single.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        tv.setText(single);
    }

    /**
     * Same composition as settext, but the number is coloured with the title bar's right-hand text
     * colour, so the phone number looks different from plain values.
     */
    private void setTextPhone(String key, Object value, TextView tv) {
        String prefix = set.get(key);//前缀
        String valuestr = String.valueOf(value);

        StringBuilder stringBuilder = new StringBuilder();
        if (prefix != null) {
            stringBuilder.append(prefix);
        }
        stringBuilder.append(valuestr);

        SpannableString single = new SpannableString(stringBuilder);
        single.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.textcolor_titlebar_right)
        ), prefix == null ? 0 : prefix.length(), single.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        tv.setText(single);
    }

    @Override
    public void initTitleBar() {
        // The defaults are only written when the caller passed none, and they go into the intent
        // before super.initTitleBar runs.
        if (!getIntent().hasExtra("title")) {
            getIntent().putExtra("title", "租客合同详情");
        }
        if (!getIntent().hasExtra("right_text")) {
            getIntent().putExtra("right_text", "删除");
        }
        super.initTitleBar();
    }

    @Override
    public void doFirstRequest() {

        // The contract id comes from the bundle's Contract when there is one, and falls back to
        // 920 otherwise.
        int contract_id = 920;
        if (getIntent().hasExtra(EasyActivity.Key_Bundle)) {
            Bundle bundle = getIntent().getParcelableExtra(EasyActivity.Key_Bundle);
            Contract contract = (Contract) bundle.getSerializable("contract");

            if (contract != null)
                contract_id = contract.getId();
        }

        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("contract_id", contract_id);
        // A non-empty obj3 extra overrides the bundle id. onActivityResult writes the id returned
        // by the editor into obj3, so a request made after a successful edit uses that id. The
        // value is put as it is, Integer or String.
        if (getIntent().hasExtra("obj3") && !getIntent().getExtras().get("obj3").toString().isEmpty()) {
            map.put("contract_id", getIntent().getExtras().get("obj3"));
        }
        // Asks the server to include the configs. onResponseSuccess reads them from data.configs,
        // and handleView needs contractConfigs for the pay cycle, pay day and discount fields.
        map.put("need_configs", 1);//合同配置项
        // When delete_key is present, the request carries is_delete=1 and the show_status case
        // skips the whole button-bar setup.
        if (getIntent().hasExtra("delete_key")) {
            map.put("is_delete", 1);
        }
        // Request code 1 matches the first case of onResponseSuccess.
        request(newRequest(1, "GET", URL_DETAIL, map), true);

    }

    @Override
    public int getLayoutres() {
        return R.layout.activity_ht_detail;
    }

    @Override
    public void initView() {
        // Only logs the extras of the caller's bundle.
        if (getIntent().hasExtra(EasyActivity.Key_Bundle)) {
            Bundle bundle = getIntent().getParcelableExtra(EasyActivity.Key_Bundle);
            Intent intent = new Intent().putExtras(bundle);
            LogUtil.printIntent(intent);
        }

        LinearLayout ll_container = (LinearLayout) findViewById(R.id.ll_container);
        // Maps each key in set to the first view under ll_container whose content description
        // matches it. This must finish before the detail response arrives, because handleView only
        // reads viewMap.
        for (String key : set.keySet()) {
            // views is a shared scratch list and findViewsWithText appends to it, so it is cleared
            // before each key's search.
            views.clear();
            // 布局中的view以contentDescription标记对应的字段key
            ll_container.findViewsWithText(views, key, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
            // Keys without a tagged view are skipped, and handleView later returns early for them.
            if (views.isEmpty()) {
                LogUtil.log("未找到这个key", key);
                continue;
            }
            LogUtil.log("找到", key, views);
            viewMap.put(key, views.get(0));
        }
        // Cleared again so the scratch list keeps no view references after the loop.
        views.clear();

        // Hands cl and the bottom action buttons to setliteners, so every one of these taps goes
        // through cl's switch on view id.
        setliteners(cl, findViewById(R.id.text_tuizu), findViewById(R.id.text_xuzu), findViewById(R.id.text_bianji),
                findViewById(R.id.text_updated),
                findViewById(R.id.text_signed),findViewById(R.id.show_online_sign));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK with data is handled, and only for request code 11, the edit screen
        // that cl starts.
        if (resultCode == Activity.RESULT_OK && data != null) {
            if (requestCode == 11) {
                String contract_id = data.getStringExtra("obj3");
                // The editor returns a JSON string in obj3. data.id is pulled out of it and stored
                // back in this screen's own intent, where doFirstRequest and the delete branch
                // read it.
                contract_id = JsonUtils.getJsonValue(contract_id, "data", "id");
                getIntent().putExtra("obj3", contract_id);

                LogUtil.log("编辑合同成功", contract_id);

            }
        }

    }

    private GridLayout.LayoutParams getLp() {
        // Row and column specs each have weight 1, and width and height are 0. This lets
        // GridLayout share its space equally among the cells that use these params.
        GridLayout.Spec rolespace = GridLayout.spec(GridLayout.UNDEFINED, 1, 1f);
        GridLayout.Spec colspace = GridLayout.spec(GridLayout.UNDEFINED, 1, 1f);
        GridLayout.LayoutParams lp = new GridLayout.LayoutParams(rolespace, colspace);
        lp.width = 0;
        lp.height = 0;
        return lp;
    }

    /**
     * 根据info 设置key的值
     *
     * @param exit key存在
     * @param key
     * @param finalValue key对应的value
     */
    private void handleView(boolean exit, String key, final Object finalValue, JSONObject contractDetail) {
        // exit comes from hasValue in onResponseSuccess and says whether the field has a non-empty
        // value. Keys with no tagged view stop here.
        View view = viewMap.get(key);
        if (view == null) {
            LogUtil.log("key对应的view没有找到", key);
            return;
        }

        // In most cases the view is hidden when exit is false and the case ends. Some cases also
        // touch the view's parent row or sibling views, and several build rows in code.
        switch (key) {
            case "room_location":
            case "room_display_name":
            case "customer_name":
            case "customer_id_number":
            case "acceptance_no":
            case "renter_address":
            case "renter_postcodes":
            case "habitancy_type_name":
                view.setVisibility(exit ? View.VISIBLE : View.GONE);
                if (!exit)
                    break;
                settext(key, finalValue, ((TextView) view));
                break;
            // For example, 2000 becomes "房屋租金:  2000元/月". The parent row is made visible here, and
            // the later segments case hides the view again when the contract has segments.
            case "month_rental":
                view.setVisibility(exit ? View.VISIBLE : View.GONE);
                if (!exit) {
                    break;
                }

                ((View) view.getParent()).setVisibility(View.VISIBLE);
                settext(key, new StringBuffer().append(finalValue).append("元/月"), ((TextView) view));
                break;
            case "deposit":
                view.setVisibility(exit ? View.VISIBLE : View.GONE);
                if (!exit) {
                    break;
                }
                settext(key, new StringBuffer().append(finalValue).append("元"), ((TextView) view));

                break;
            case "offline_no": {
                // The number text is always set, empty when missing. Whether the row shows is
                // decided later by handlerOther from offline_no, comments and attachment_pictures
                // together.
                Object offlineNo = exit ? finalValue : "";
                settext(key, offlineNo, ((TextView) view));
                // Child 1 of the row is the tap target. It gets a fresh Intent as its tag on each
                // response, and its listener is added only once and reads the tag at click time. A
                // reload therefore refreshes the data without stacking listeners.
                View childAt = ((LinearLayout) view.getParent()).getChildAt(1);
                Intent fujianIntent = new Intent(view.getContext(), HtFujianActivity.class)
                        .putExtra("title", "合同编号").putExtra(key, exit ? String.valueOf(offlineNo) : " ")
                        .putExtra("comments", hasValue(contractDetail, "comments") ? contractDetail.optString("comments") : "  ");
                if (hasValue(contractDetail, "attachment_pictures")) {
                    //附件图片 格式: id,url;id,url
                    String[] attachments = contractDetail.optString("attachment_pictures").split(";");
                    ArrayList<HtZhengjianActivity.ImgInfo> pictureList = new ArrayList<>();
                    for (String attachment : attachments) {
                        String[] pair = String.valueOf(attachment).split(",");
                        if (pair.length == 2) {
                            pictureList.add(new HtZhengjianActivity.ImgInfo(Integer.parseInt(pair[0]), pair[1]));
                        }
                    }
                    fujianIntent.putParcelableArrayListExtra("ArrayList2", pictureList);
                }
                if (childAt != null) {
                    childAt.setTag(fujianIntent);
                }
                if (childAt != null && !childAt.hasOnClickListeners()) {
                    childAt.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent tag = (Intent) v.getTag();
                            startActivity(tag);
                        }
                    });
                }
                break;
            }
            case "customer_phone":
                view.setVisibility(exit ? View.VISIBLE : View.GONE);
                if (!exit)
                    break;
                // The phone is coloured as a tappable value. Tapping asks for confirmation before
                // callPhone dials "tel:" followed by the number. A new listener replaces the old
                // one on each response.
                setTextPhone(key, finalValue, ((TextView) view));
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        DialogUtil.showContent(v.getContext(), "是否拨打电话：" + finalValue, new DialogUtil.DialogConfirmClickListener() {
                            @Override
                            public void onConfirmClick(Object object) {
                                callPhone("tel:" + finalValue);
                            }
                        });
                    }
                });

                break;
            case "customerid_pictures":
                view.setVisibility(exit ? View.VISIBLE : View.GONE);
                if (!exit)
                    break;

                // Child 1 of the LinearLayout must be the RecyclerView. The horizontal layout
                // manager is set only once.
                RecyclerView rv = (RecyclerView) ((LinearLayout)view).getChildAt(1);
                if (rv.getLayoutManager() == null) {
                    rv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
                }
                // Removing before adding keeps exactly one copy of the spacing decoration when the
                // detail is loaded again.
                rv.removeItemDecoration(itemOffsetDecoration);
                rv.addItemDecoration(itemOffsetDecoration);
                List<HtZhengjianActivity.ImgInfo> infos = new ArrayList<>();
                String[] values = String.valueOf(finalValue).split(";");
                // Entries are ";"-separated "id,url" pairs. Entries with another part count, or
                // with a non-numeric id (logged), are skipped, so "5,a.jpg;x,b.jpg" yields one
                // image.
                for (String value : values) {
                    String[] str = String.valueOf(value).split(",");
                    if (str.length != 2)
                        continue;
                    try {
                        HtZhengjianActivity.ImgInfo info2 = new HtZhengjianActivity.ImgInfo(Integer.parseInt(str[0]), str[1]);
                        infos.add(info2);

                    } catch (Exception e) {
                        LogUtil.log(e.getMessage());
                    }

                }

                // The shared adapter is attached once. The parsed images are then passed to its
                // addData.
                if (rv.getAdapter() == null) {
                    rv.setAdapter(adapter);
                }
                LogUtil.log(infos);
                adapter.addData(infos);

                break;
            case "start_time":
                view.setVisibility(exit ? View.VISIBLE : View.GONE);
                if (!exit)
                    break;
                // Shows "start~end". A missing end_time prints as "null" after the "~".
                settext(key, finalValue + "~" + contractDetail.opt("end_time"), ((TextView) view));
                break;
            case "pay_method_f":
                view.setVisibility(exit ? View.VISIBLE : View.GONE);
                if (!exit)
                    break;
                // Without the payment cycle choices, handleView returns. The view stays visible
                // but its text is left as it was.
                if (contractConfigs == null || contractConfigs.payment_cycle_choices == null)
                    return;

                ((View) view.getParent()).setVisibility(View.VISIBLE);

                // First shows "N月付". If a choice's code equals the value, its name replaces that
                // text. Codes are compared as strings, so 3 and "3" match.
                StringBuffer sb = new StringBuffer().append(finalValue).append("月付");
                settext(key, sb, ((TextView) view));

                for (HtConfigBean.PaymentCycleChoices choice : contractConfigs.payment_cycle_choices) {
                    if (TextUtils.equals(String.valueOf(choice.code), String.valueOf(finalValue))) {
                        settext(key, choice.name, ((TextView) view));
                        break;
                    }
                }

                break;
            case "rent_pay_way":
                //获取合同配置  显示  名--数字-单位
                view.setVisibility(exit ? View.VISIBLE : View.GONE);
                if (!exit)
                    break;
                // Although the text is built only from contract fields, the case still needs
                // rent_pay_way_choices to be loaded.
                if (contractConfigs == null || contractConfigs.rent_pay_way_choices == null)
                    return;

                // Text is name, days and unit joined together. A missing rent_pay_days prints as
                // "null".
                sb = new StringBuffer();
                sb.append(contractDetail.optString("rent_pay_way_name"));
                sb.append(contractDetail.opt("rent_pay_days"));
                sb.append(contractDetail.optString("rent_pay_way_unit"));


                settext(key, sb, ((TextView) view));
                break;
            case "discount_type":
                view.setVisibility(exit ? View.VISIBLE : View.GONE);
                if (!exit)
                    break;
                if (contractConfigs == null)
                    return;

                // Sort name, two spaces, then type name, value and unit. The order name is
                // appended only when discount_sort is not "cycle".
                sb = new StringBuffer();
                sb.append(contractDetail.optString("discount_sort_name"));
                sb.append("  ");
                //获取合同配置  显示  名--数字-单位
                sb.append(contractDetail.optString("discount_type_name"));
                sb.append(contractDetail.optString("discount_value"));
                sb.append(contractDetail.optString("discount_type_unit"));
                if (!contractDetail.optString("discount_sort").equals("cycle")) {
                    sb.append("  ");
                    sb.append(contractDetail.optString("discount_order_name"));
                }
                settext(key, sb, ((TextView) view));


                break;
            case "segments": {
                LinearLayout container = (LinearLayout) view;
                // Cleared before anything else, so reloading never duplicates the segment blocks,
                // and an absent value leaves the container empty.
                container.removeAllViews();
                if (!exit) {
                    break;
                }
                ((View) viewMap.get("pay_method_f").getParent()).setVisibility(View.GONE);
                viewMap.get("month_rental").setVisibility(View.GONE);

                if (!(finalValue instanceof JSONArray))
                    return;
                JSONArray value2 = (JSONArray) finalValue;

                for (int i1 = 0; i1 < value2.length(); i1++) {
                    JSONObject obj = value2.optJSONObject(i1);
                    if (obj == null)
                        continue;
                    LogUtil.log(obj);

                    // Each segment is a vertical block twice dp35 tall. Its first line holds the
                    // numbered label and the period, and its second line holds the rent, the pay
                    // cycle and the discount.
                    LinearLayout parent0 = new LinearLayout(this);
                    parent0.setOrientation(LinearLayout.VERTICAL);
                    LinearLayout.LayoutParams l1 = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, resources.getDimensionPixelOffset(R.dimen.dp35) * 2);
                    parent0.setLayoutParams(l1);

                    container.addView(parent0);


                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, 0);
                    params.weight = 1;

                    TextView parent1 = new TextView(this);
                    parent1.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(R.dimen.textsize_3));
                    parent1.setGravity(Gravity.CENTER_VERTICAL);


                    // For segment index 0 this gives a prefix like "分   段  1:   " followed by
                    // "租赁时间  start~end", and appandText colours the part after the prefix.
                    appandText(String.format(Locale.CHINA, set.get(key), (i1 + 1)), "租赁时间  " + obj.opt("start_time") + "~" + obj.opt("end_time"), parent1);

                    parent0.addView(parent1, params);


                    LinearLayout parent2 = new LinearLayout(this);
                    LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
                            0, ViewGroup.LayoutParams.MATCH_PARENT);
                    params1.weight = 1;
                    // Slot 0 is the rent and slot 1 the pay cycle; both wrap their content and
                    // have right padding. Slot 2 is the discount, weighted to take the rest of the
                    // row. Each slot is added only when its value exists, and slot 1 also needs
                    // the configs.
                    for (int i = 0; i < 3; i++) {
                        TextView tv = new TextView(this);
                        tv.setTextColor(ContextCompat.getColor(this, R.color.textcolor_3_black_1));
                        tv.setGravity(Gravity.CENTER_VERTICAL);
                        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(R.dimen.textsize_3));
                        switch (i) {
                            case 0:
                                if (hasValue(obj, "month_rental")) {
                                    tv.setText(new StringBuilder(segemntMap.get("month_rental")).append(obj.optString("month_rental"))
                                            .append("元/月"));
                                    tv.setPadding(0,0,resources.getDimensionPixelOffset(R.dimen.dp10),0);
                                    parent2.addView(tv, new LinearLayout.LayoutParams(
                                            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT
                                    ));
                                }
                                break;
                            case 1:
                                boolean hasValue = hasValue(obj, "pay_method_f");
                                //分段收款周期 pay_method_f
                                tv.setVisibility(hasValue ? View.VISIBLE : View.GONE);
                                if (!hasValue)
                                    break;
                                if (contractConfigs == null || contractConfigs.payment_cycle_choices == null)
                                    break;
                                // optInt turns a missing or non-numeric cycle into 0, so "0月付" is
                                // shown.
                                int pay_method_f = obj.optInt("pay_method_f");
                                tv.setText(new StringBuilder().append("  ").append(pay_method_f).append("月付"));
                                tv.setPadding(0,0,resources.getDimensionPixelOffset(R.dimen.dp10),0);
                                parent2.addView(tv, new LinearLayout.LayoutParams(
                                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT
                                ));
                                break;
                            case 2:
                                //折扣组
                                if (hasValue(obj, "discount_type")) {
                                    tv.setText(new StringBuilder(obj.optString("discount_type_name"))
                                            .append("  ").append(obj.optString("discount_value")).append(obj.optString("discount_type_unit")));
                                    parent2.addView(tv, params1);
                                }
                                break;
                        }
                    }
                    parent0.addView(parent2, params);

                }
                break;
            }
            case "fees": {
                LinearLayout container = (LinearLayout) view;
                // Cleared first so a reload rebuilds the fee rows from scratch. Without a JSON
                // array the container stays empty.
                container.removeAllViews();

                if (!exit || !(finalValue instanceof JSONArray))
                    return;
                // The hierarchy listener is set before rows are added, so onChildViewAdded runs
                // for each row and makes only the first row's label visible.
                container.setOnHierarchyChangeListener(changeListener);
                container.setPadding(0, getResources().getDimensionPixelOffset(R.dimen.dp5), 0, 0);

                JSONArray value2 = (JSONArray) finalValue;

                for (int i1 = 0; i1 < value2.length(); i1++) {
                    JSONObject obj = value2.optJSONObject(i1);
                    if (obj == null)
                        continue;


                    LinearLayout parent0 = new LinearLayout(this);
                    TextView parent1 = new TextView(this);
                    parent1.setGravity(Gravity.CENTER_VERTICAL);

                    parent1.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(R.dimen.textsize_3));
                    parent1.setText(set.get(key));
                    parent1.setVisibility(View.INVISIBLE);
                    parent0.addView(parent1, new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT
                    ));

                    LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
                            0, ViewGroup.LayoutParams.MATCH_PARENT);
                    params1.weight = 1;

                    // Each fee row starts with an invisible copy of the "杂费信息" label. It reserves
                    // the label's width so every row's text lines up under the first row's visible
                    // title.
                    LinearLayout parent2 = new LinearLayout(this);
                    TextView parent3 = new TextView(this);
                    parent3.setGravity(Gravity.CENTER_VERTICAL);
                    parent3.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(R.dimen.textsize_3));
                    parent3.setText(set.get(key));
                    parent3.setVisibility(View.INVISIBLE);
                    parent2.addView(parent3, new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT
                    ));

                    LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
                            0, ViewGroup.LayoutParams.MATCH_PARENT);
                    params2.weight = 1;

                    //费用  一次性
                    String fee_sort = obj.optString("fee_sort");
                    // fee_sort chooses the layout. "one" and "once" show a one-time fee with its
                    // actual amount, "cycle" shows a recurring fee with its discount handling, and
                    // any other value shows a count and total.
                    switch (fee_sort) {
                        case "one":
                        case "once":
                            TextView oneTimeTv = new TextView(this);
                            oneTimeTv.setGravity(Gravity.CENTER_VERTICAL);
                            oneTimeTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(R.dimen.textsize_4));
                            oneTimeTv.setTextColor(ContextCompat.getColor(this, R.color.textcolor_3_black_1));

                            StringBuilder builder = new StringBuilder();
                            // Rows are numbered from 1 by their position in the array, so a
                            // skipped non-object entry leaves a gap in the numbering.
                            builder.append(i1 + 1);
                            builder.append(". ");
                            builder.append(obj.optString("fee_sort_name")).append("  ");
                            builder.append(obj.optString("fee_type_name")).append("  ");
                            builder.append(obj.optString("unit_price")).append(obj.optString("fee_sort_unit"));
                            builder.append("  优惠 ").append(obj.optString("discount_value"));
                            builder.append("元  ");
                            builder.append("数量:").append(obj.optString("fee_num"));
                            builder.append(obj.optString("fee_num_unit"));
                            // Actual amount = unit_price × fee_num − discount_value, e.g. 50 × 2 −
                            // 10 gives "90.0". fee_num goes through optInt, so a fractional count
                            // is truncated. A non-numeric unit_price makes parseDouble throw, and
                            // an empty, missing or non-numeric discount_value counts as 0.
                            builder.append("  实际 " + ((Double.parseDouble(obj.optString("unit_price")) * obj.optInt("fee_num")) - obj.optDouble("discount_value", 0)));
                            builder.append(obj.optString("fee_sort_unit"));

                            oneTimeTv.setText(builder);
                            parent2.addView(oneTimeTv, params2);
                            container.addView(parent2, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                    resources.getDimensionPixelOffset(R.dimen.dp30)));
                            break;
                        case "cycle":
                            TextView cycleTv = new TextView(this);
                            cycleTv.setGravity(Gravity.CENTER_VERTICAL);
                            cycleTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(R.dimen.textsize_4));
                            cycleTv.setTextColor(ContextCompat.getColor(this, R.color.textcolor_3_black_1));

                            StringBuilder fsNum = new StringBuilder();
                            fsNum.append(i1 + 1);
                            fsNum.append(". ");
                            fsNum.append(obj.optString("fee_sort_name")).append("  ");
                            fsNum.append(obj.optString("fee_type_name")).append("  ");
                            fsNum.append(obj.optString("unit_price")).append(obj.optString("fee_sort_unit")).append("  ");
                            fsNum.append(obj.optString("discount_sort_name")).append("  ");
                            fsNum.append(obj.optString("discount_type_name")).append("  ");
                            fsNum.append(obj.optString("discount_value")).append("元  ");
                            // For a per-cycle discount, actual = unit_price − discount_value, for
                            // example 300 − 20 gives "280.0". Both go through parseDouble, so an
                            // empty value throws and onResponseSuccess's catch stops the remaining
                            // keys. Otherwise "first" or "last" says which bill takes the
                            // discount, and any other value appends nothing.
                            if (obj.optString("discount_sort").equals("cycle")) {
                                fsNum.append("实际 " + ((Double.parseDouble(obj.optString("unit_price")) - Double.parseDouble(obj.optString("discount_value")))));
                                fsNum.append(obj.optString("fee_sort_unit"));
                            } else {
                                if (obj.optString("discount_order").equals("first")) {
                                    fsNum.append("计入首期账单");
                                } else if (obj.optString("discount_order").equals("last")) {
                                    fsNum.append("计入末期账单");
                                }
                            }
                            cycleTv.setText(fsNum);
                            parent2.addView(cycleTv, params2);

                            container.addView(parent2, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                    resources.getDimensionPixelOffset(R.dimen.dp30)));
                            break;
                        default:
                            TextView numTv = new TextView(this);
                            numTv.setGravity(Gravity.CENTER_VERTICAL);
                            numTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(R.dimen.textsize_4));
                            numTv.setTextColor(ContextCompat.getColor(this, R.color.textcolor_3_black_1));

                            StringBuilder fs = new StringBuilder();
                            fs.append(i1 + 1);
                            fs.append(". ");
                            fs.append(obj.optString("fee_sort_name")).append("  ");
                            fs.append(obj.optString("fee_type_name")).append("  ");
                            fs.append("（数量：").append(obj.optString("fee_num")).append(obj.optString("fee_num_unit"));
                            // Total = optInt(fee_num) × optDouble(unit_price), so 3 × 12.5 shows
                            // "37.5". A missing unit_price gives NaN, and a fractional count is
                            // truncated.
                            fs.append("     总计：").append(obj.optInt("fee_num") * obj.optDouble("unit_price")).append("元）");

                            numTv.setText(fs);
                            parent2.addView(numTv, params2);

                            // These rows are dp20 tall, while the one-time and cycle rows are
                            // dp30.
                            container.addView(parent2, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                    resources.getDimensionPixelOffset(R.dimen.dp20)));

                            break;
                    }
                }
                break;
            }
            case "rentfrees": {
                LinearLayout container = (LinearLayout) view;
                // Cleared first, with the same first-row title handling as the fee rows through
                // changeListener.
                container.removeAllViews();
                if (!exit || !(finalValue instanceof JSONArray))
                    return;
                container.setOnHierarchyChangeListener(changeListener);

                JSONArray value2 = (JSONArray) finalValue;

                for (int i1 = 0; i1 < value2.length(); i1++) {
                    JSONObject obj = value2.optJSONObject(i1);

                    if (obj == null)
                        continue;


                    LinearLayout parent0 = new LinearLayout(this);
                    TextView parent1 = new TextView(this);
                    parent1.setGravity(Gravity.CENTER_VERTICAL);

                    parent1.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(R.dimen.textsize_3));
                    parent1.setText(set.get(key));
                    parent1.setVisibility(View.INVISIBLE);
                    parent0.addView(parent1, new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT
                    ));

                    LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
                            0, ViewGroup.LayoutParams.MATCH_PARENT);
                    params1.weight = 1;


                    // The period is forced to one line so it stays inside the fixed dp35 row.
                    TextView parent2 = new TextView(this);
                    parent2.setGravity(Gravity.CENTER_VERTICAL);
                    parent2.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(R.dimen.textsize_3));
                    parent2.setTextColor(ContextCompat.getColor(this, R.color.textcolor_3_black_1));
                    parent2.setSingleLine();

                    StringBuilder builder = new StringBuilder();
                    builder.append(obj.optString("start_time")).append("~").append(obj.optString("end_time"));
                    parent2.setText(builder);

                    parent0.addView(parent2, params1);

                    // The arrow is wired to clickListener, which rotates it and toggles the
                    // container's later rows, but it is added invisible.
                    ImageView iv_arrow = new ImageView(this);
                    iv_arrow.setImageResource(R.drawable.icon_arrow_down);
                    iv_arrow.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    iv_arrow.setOnClickListener(clickListener);
                    iv_arrow.setVisibility(View.INVISIBLE);
                    int width = resources.getDimensionPixelOffset(R.dimen.dp30);
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, width);
                    lp.gravity = Gravity.CENTER_VERTICAL;
                    parent0.addView(iv_arrow, lp
                    );

                    container.addView(parent0, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            resources.getDimensionPixelOffset(R.dimen.dp35)));

                }

                break;
            }
            case "meterfees": {
                final LinearLayout container = (LinearLayout) view;
                // Cleared first, with each meter row built as an invisible label followed by a
                // three-column GridLayout and a hidden arrow.
                container.removeAllViews();

                if (!exit || !(finalValue instanceof JSONArray))
                    return;
                container.setOnHierarchyChangeListener(changeListener);

                JSONArray value2 = (JSONArray) finalValue;

                for (int i1 = 0; i1 < value2.length(); i1++) {
                    JSONObject obj = value2.optJSONObject(i1);
                    if (obj == null)
                        continue;


                    LinearLayout parent0 = new LinearLayout(this);
                    TextView parent1 = new TextView(this);
                    parent1.setGravity(Gravity.CENTER_VERTICAL);

                    parent1.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(R.dimen.textsize_3));
                    parent1.setText(set.get(key));
                    parent1.setVisibility(View.INVISIBLE);
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT, resources.getDimensionPixelOffset(R.dimen.dp35));
                    // The label sits at the top with a fixed dp35 height, so it lines up with the
                    // grid's first row.
                    lp.gravity = Gravity.TOP;
                    parent0.addView(parent1, lp);

                    GridLayout parent2 = new GridLayout(this);
                    parent2.setColumnCount(3);
                    parent2.setRowCount(1);
                    LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
                            0, resources.getDimensionPixelSize(R.dimen.dp35));
                    params1.weight = 1;
                    parent0.addView(parent2, params1);


                    LinearLayout linearLayout1 = new LinearLayout(this);
                    // The row spec has weight 1 and the column spec spans 3 columns. With height
                    // 0, the inner LinearLayout stretches over the whole one-row grid.
                    GridLayout.LayoutParams lp1 = new GridLayout.LayoutParams(
                            GridLayout.spec(GridLayout.UNDEFINED, 1, 1F),
                            GridLayout.spec(GridLayout.UNDEFINED, 3));
                    lp1.height = 0;
                    lp1.setGravity(Gravity.FILL_HORIZONTAL);
                    parent2.addView(linearLayout1, lp1);

                    LinearLayout.LayoutParams ll_lp = new LinearLayout.LayoutParams(0,
                            ViewGroup.LayoutParams.MATCH_PARENT);
                    ll_lp.weight = 1;

                    // j runs 0 to 2, giving the meter sort name with right padding, then the type
                    // name and the unit price with unit, both centred and sharing the remaining
                    // width equally.
                    for (int j = 0; j < 3; j++) {
                        TextView tv = new TextView(this);
                        tv.setGravity(Gravity.CENTER_VERTICAL);
                        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(R.dimen.textsize_3));
                        tv.setTextColor(ContextCompat.getColor(this, R.color.textcolor_3_black_1));
                        tv.setSingleLine();
                        String txt = "";
                        switch (j) {
                            case 0://表类别
                                txt = obj.optString("meter_sort_name");
                                tv.setPadding(0, 0, 20, 0);
                                linearLayout1.addView(tv, new LinearLayout.LayoutParams(
                                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
                                break;
                            case 1://表类型
                                txt = obj.optString("meter_type_name");
                                tv.setGravity(Gravity.CENTER);
                                linearLayout1.addView(tv, ll_lp);
                                break;
                            case 2://单价
                                tv.setGravity(Gravity.CENTER);
                                txt = new StringBuilder(obj.optString("unit_price")).append(obj.optString("meter_type_unit")).toString();
                                linearLayout1.addView(tv, ll_lp);
                                break;
                            case 3://初始读数
                                txt = "初始读数";
                                parent2.addView(tv, getLp());
                                break;
                            case 4://读数
                                txt = obj.optString("meter_current").concat("°");
                                parent2.addView(tv, getLp());
                                break;
                            case 5://时间
                                txt = obj.optString("meter_time");
                                parent2.addView(tv, getLp());
                                break;
                        }
                        tv.setText(txt);

                    }


                    ImageView iv_arrow = new ImageView(this);
                    iv_arrow.setImageResource(R.drawable.icon_arrow_down);
                    iv_arrow.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    iv_arrow.setOnClickListener(clickListener);
                    iv_arrow.setVisibility(View.GONE);
                    int width = resources.getDimensionPixelOffset(R.dimen.dp35);
                    lp = new LinearLayout.LayoutParams(width, width);
                    lp.gravity = Gravity.TOP;
                    parent0.addView(iv_arrow, lp
                    );

                    container.addView(parent0, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT));

                }

                break;
            }
            case "roommates":
                // With no roommates, the whole parent row is hidden, not only the count text.
                if (!exit) {
                    ((LinearLayout) viewMap.get("roommates").getParent()).setVisibility(View.GONE);
                    break;
                }
                JSONArray arr = null;
                try {
                    // The value's string form is parsed as a JSON array. Text that is not an array
                    // throws JSONException, which is printed, and the row keeps its previous
                    // state.
                    arr = new JSONArray(finalValue.toString());
                    if (arr.length() > 0) {
                        LinearLayout parent = (LinearLayout) view.getParent();
                        parent.setVisibility(View.VISIBLE);
                        final View viewgroup = parent.getChildAt(1);
                        // Shows the count, for example "2人". The raw JSON is kept as child 1's tag
                        // so the list screen gets the latest data.
                        settext(key, arr.length() + "人", ((TextView) view));
                        if (viewgroup != null) {
                            viewgroup.setTag(finalValue);
                        }
                        // The listener is added only once. It reads contractDetail from the call
                        // that installed it, while the roommate JSON comes from the tag refreshed
                        // on each response.
                        if (viewgroup != null && !viewgroup.hasOnClickListeners()) {
                            viewgroup.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(v.getContext(), RoomateListActivity.class);
                                    // The id of the contract shown (a list opens this screen with
                                    // its bundle and no obj3).
                                    intent.putExtra("contract_id",contractDetail.optString("id"));
                                    intent.putExtra("obj", v.getTag().toString()).putExtra("title", "同住人");
                                    startActivity(intent);
                                }
                            });
                        }
                    } else
                        ((LinearLayout) viewMap.get("roommates").getParent()).setVisibility(View.GONE);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case "customer_company": {
                // The company row shows only the company name. Child 2 of the row carries the
                // company JSON as its tag and opens the full details dialog.
                view.setVisibility(exit ? View.VISIBLE : View.GONE);

                if (!exit)
                    break;

                LinearLayout container = (LinearLayout) view;

                // optJSONObject returns null when the value is not a JSON object, and the
                // optString call on the next line then throws.
                final JSONObject jsonObject = contractDetail.optJSONObject(key);
                TextView textView = (TextView) container.getChildAt(1);
                textView.setText(MyTextHelper.value(jsonObject.optString("company_name")));


                container.getChildAt(2).setTag(jsonObject);

                if (!container.getChildAt(2).hasOnClickListeners())
                    container.getChildAt(2).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // This listener also serves as the company dialog's click listener, so
                            // the dialog's cancel button arrives here and closes it.
                            if (v.getId() == R.id.cancel) {
                                companyDialog.dismiss();
                            } else {

                                JSONObject temp = (JSONObject) v.getTag();

                                SpannableStringBuilder builder = new SpannableStringBuilder();
                                // Builds one line per companyFields entry, skipping keys that are
                                // missing or null in the company JSON. Each value after its label
                                // is coloured, and AutoLineSpan gets the label and the tapped
                                // view.
                                for(Map.Entry<String,String> entry : companyFields.entrySet()){
                                    String k = entry.getKey();
                                    String v0 = entry.getValue();
                                    if(temp.isNull(k)){
                                        continue;
                                    }
                                    StringBuilder sb = new StringBuilder(v0);
                                    sb.append(MyTextHelper.value(temp.optString(k)));
                                    sb.append("\n");

                                    SpannableString single = new SpannableString(sb);
                                    single.setSpan(new ForegroundColorSpan(ContextCompat.getColor(v.getContext(), R.color.textcolor_3_black_1)
                                    ), v0.length(), sb.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                                    single.setSpan(new AutoLineSpan(v0, (TextView) v),0,sb.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);//自动换行

                                    builder.append(single);
                                }

                                // The dialog is created once, with this same listener, and is
                                // shown before its message view is looked up, because the dialog's
                                // views are only available after show().
                                if (companyDialog == null) {
                                    companyDialog = HintDialog.creatDialog(R.layout.dialog_alert_2, HtDetailActivity.this, "企业信息", "  ", this);
                                }
                                companyDialog.show();

                                TextView tv = (TextView) companyDialog.findViewById(R.id.message);
                                tv.setGravity(Gravity.CENTER_VERTICAL);
                                tv.setTextSize(15);
                                tv.setText(builder);

                                // Keeps the message's left and right padding and drops its top and
                                // bottom padding.
                                Rect padding = new Rect(tv.getPaddingLeft(),tv.getPaddingTop(),tv.getPaddingRight(),tv.getPaddingBottom());
                                tv.setPadding(padding.left,0,padding.right,0);


                                companyDialog.findViewById(R.id.ok).setVisibility(View.GONE);

                            }
                        }
                    });
                break;
            }
            case "order_counts": {
                view.setVisibility(exit ? View.VISIBLE : View.GONE);
                if (!exit)
                    break;

                // The value must be a JSON object; hasValue only made sure it is non-empty.
                JSONObject obj = (JSONObject) finalValue;

                // optDouble returns NaN for a missing amount, which then prints as "NaN".
                double total_amount = obj.optDouble("total_amount");
                double rent_amount = obj.optDouble("rent_amount");
                double deposit_amount = obj.optDouble("deposit_amount");
                double fees_amount = obj.optDouble("fees_amount");
                double discount_amount = obj.optDouble("discount_amount");
                double rentfree_amount = obj.optDouble("rentfree_amount");

                double[] raw = new double[]{total_amount, rent_amount, deposit_amount, fees_amount, discount_amount, rentfree_amount};
                String values_string[] = new String[raw.length];
                // Each amount is formatted with two decimals, so 1234.5 becomes "1234.50".
                for (int i = 0; i < raw.length; i++) {
                    values_string[i] = String.format(Locale.CHINA,"%.2f",raw[i]);
                }
                //反转数组
                values_string = NewPt.reverse(values_string);


                // Positions 0 to 5 of the array returned by NewPt.reverse fill the six
                // placeholders of detail_money in that order.
                String content1 = getString(R.string.detail_money, values_string[0], values_string[1], values_string[2],
                        values_string[3], values_string[4], values_string[5]);

                LinearLayout parent = (LinearLayout) view;
                ((TextView) parent.getChildAt(0)).setText(set.get(key));
                ((TextView) parent.getChildAt(1)).setText(content1);
                break;
            }
            case "approved_records":
                view.setVisibility(exit ? View.VISIBLE : View.GONE);
                if (!exit)
                    break;

                // The approval records array is handed to the NodeLayout inside this view.
                NodeLayout node = (NodeLayout) view.findViewById(R.id.node_layout);
                node.setArray(contractDetail.optJSONArray(key));

                break;
            case "customer_id_type":
                //租客证件类型
                view.setVisibility(( exit && hasValue(contractDetail,"customer_id_number"))  ? View.VISIBLE : View.GONE);
                if (!exit)
                    break;
                settext(key, ZukeHetongActivity.zhengjians.get(String.valueOf(finalValue)), ((TextView) view));
                break;
            case "show_status": {//右上角 状态
                // INVISIBLE rather than GONE keeps the badge's space in the layout.
                view.setVisibility(exit ? View.VISIBLE : View.INVISIBLE);
                TextView tv = (TextView) view;
                // A missing show_status arrives as null, becomes "null" and makes parseInt throw.
                // onResponseSuccess's catch then leaves the rest of the fields unrendered.
                int value = Integer.parseInt(String.valueOf(finalValue));
                tv.setText(status.get(value));
                // The badge gets rounded 3dp corners. It is filled with show_status_color only
                // when the contract gives one, and Color.parseColor throws for text it cannot
                // parse.
                GradientDrawable background = new GradientDrawable();
                if (hasValue(contractDetail, "show_status_color")) {
                    background.setColor(Color.parseColor(contractDetail.optString("show_status_color")));
                }
                background.setCornerRadius(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics()));
                tv.setBackground(background);
                ViewCompat.setElevation(tv, 1);
                // The status code is kept as the badge's tag.
                view.setTag(value);

                // For codes 10 and 11, tuizu_note is shown and wired to cl. Its tag holds the
                // status and tag1 holds evictionorder_id, and cl opens a different screen for each
                // of the two codes.
                switch (value){
                    case 10:
                    case 11:{
                        TextView tv_note = (TextView) findViewById(R.id.tuizu_note);
                        tv_note.setVisibility(View.VISIBLE);
                        tv_note.setOnClickListener(cl);
                        tv_note.setTag(value);
                        tv_note.setTag(R.id.tag1, contractDetail.optInt("evictionorder_id"));
                        break;
                    }
                    default:{
                        findViewById(R.id.tuizu_note).setVisibility(View.GONE);
                        break;
                    }
                }


                // A contract opened with delete_key gets no action-bar changes.
                if (getIntent().hasExtra("delete_key")) {
                    break;
                }

                LinearLayout house_mangement_parent = (LinearLayout) findViewById(R.id.text_tuizu).getParent();
                LinearLayout addhouse_parent = (LinearLayout) findViewById(R.id.text_signed).getParent();

                // The edit limits are attached as tag5 to every child of the management bar.
                JSONObject edit_limit_fields = contractDetail.optJSONObject("edit_limit_fields");
                for (int j = 0; j < house_mangement_parent.getChildCount(); j++) {
                    house_mangement_parent.getChildAt(j).setTag(R.id.tag5, edit_limit_fields);
                }

                // Code 8 shows only the signing bar, with text_signed relabelled "删除", which cl
                // turns into the delete dialog. Codes 6 and 7 show the signing bar with
                // text_signed enabled only for 6. Any other code shows the management bar.
                switch (value) {
                    case 8:
                        //续租待生效
                        house_mangement_parent.setVisibility(View.GONE);
                        addhouse_parent.setVisibility(View.VISIBLE);
                        TextView tv_1 = (TextView) findViewById(R.id.text_signed);
                        tv_1.setText("删除");
                        //只能删除
                        break;
                    case 6:
                    case 7:
                        //待签约
                        house_mangement_parent.setVisibility(View.GONE);
                        addhouse_parent.setVisibility(View.VISIBLE);

                        findViewById(R.id.text_signed).setEnabled(value == 6);
                        break;
                    default:
                        house_mangement_parent.setVisibility(View.VISIBLE);
                        addhouse_parent.setVisibility(View.GONE);

                        break;

                }


                break;
            }
            default:
                break;
        }
    }

    /**
     * Set by handlerOther from the response. A value above 0 switches the preview titles and the
     * isOnlineSign extra passed to the edit and renew screens.
     */
    private int sign_status;
    /**
     * Must run after every key has gone through handleView, since it overrides visibility and
     * enabled states that those steps set.
     */
    private void handlerOther(JSONObject contractDetail) {
        // The contract-number row is shown when any of number, comments or attachments exists,
        // because its tap target opens all three.
        if (hasValue(contractDetail, "offline_no")
                || hasValue(contractDetail, "comments")
                || hasValue(contractDetail, "attachment_pictures")


                ) {
            ((LinearLayout) viewMap.get("offline_no").getParent()).setVisibility(View.VISIBLE);
        } else {
            ((LinearLayout) viewMap.get("offline_no").getParent()).setVisibility(View.GONE);
        }
        sign_status = contractDetail.optInt("sign_status");
        ((TextView)findViewById(R.id.show_online_sign)).setText(sign_status > 0 ? "电子合同预览" : " 预  览 ");
        // Status 3 hides the title's right button and the edit button outright.
        if(sign_status==3){
            titleBar.findViewById(R.id.right_click).setVisibility(View.GONE);
            findViewById(R.id.text_bianji).setVisibility(View.GONE);
        }


        //处理合同下方4个button
        JSONObject edit_limit_fields = contractDetail.optJSONObject("edit_limit_fields");
        // Without edit_limit_fields, the buttons keep their layout defaults. optInt gives 0 for
        // any missing flag, which disables that action.
        if (edit_limit_fields != null) {
            int can_delete = edit_limit_fields.optInt("can_delete");
            // Clearing the text is what makes onTitleBarClick ignore the delete tap.
            if(can_delete!= 1){
                ((TextView)titleBar.findViewById(R.id.right_click)).setText(null);
            }

            int can_renew = edit_limit_fields.optInt("can_renew");//1可续租 0 不能续租
            findViewById(R.id.text_xuzu).setEnabled(can_renew == 1);

            int can_evict = edit_limit_fields.optInt("can_evict");//1可退租 0 不能退租
            findViewById(R.id.text_tuizu).setEnabled(can_evict == 1);


            int can_edit = edit_limit_fields.optInt("can_edit");
            TextView text_bianji = (TextView) findViewById(R.id.text_bianji);

            // When the edit button reads "更多操作", the edit and delete permissions go into tags tag1
            // and tag2 instead, and the button is disabled only when neither is allowed. Otherwise
            // the button is enabled by can_edit alone.
            if(text_bianji.getText().toString().equals("更多操作")){
                if(can_delete== 1 || can_edit== 1){
                    text_bianji.setTag(R.id.tag1,can_edit== 1);
                    text_bianji.setTag(R.id.tag2,can_delete== 1);
                }else {
                    text_bianji.setEnabled(false);
                }
            }else {
                text_bianji.setEnabled(can_edit == 1);
            }
            boolean enabled = can_edit == 1;
            findViewById(R.id.text_updated).setEnabled(enabled);
        }

    }

    /**
     * True only when the key exists, its string form is not empty by MyTextHelper.isEmpty, and it
     * is not an empty JSON array. So "fees": [] counts as absent.
     */
    private boolean hasValue(JSONObject contractDetail, String offline_no) {
        if(!contractDetail.has(offline_no)){
            return false;
        }
        Object value4 = contractDetail.opt(offline_no);
        if (MyTextHelper.isEmpty(String.valueOf(value4))) {
            return false;
        }

        return !((value4 instanceof JSONArray) && ((JSONArray) value4).length() == 0);
    }

    /**
     * Filled from the response before the handleView loop. The pay cycle, pay day, discount and
     * segments cases read contractConfigs.
     */
    HtConfigBean.ContractConfigs contractConfigs;
    HtConfigBean.FeeConfigs feeConfigs;
    HtConfigBean.MeterConfigs meterConfigs;

    /**
     * Like settext but with an explicit prefix. A null or empty prefix is left out, and everything
     * after it is coloured.
     */
    private void appandText(String prefix, Object value, TextView view) {
        String content = String.valueOf(value);
        StringBuilder builder = new StringBuilder();
        if(!TextUtils.isEmpty(prefix)){
            builder.append(prefix);
        }
        SpannableString spannableString = new SpannableString(builder.append(content));
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this,R.color.textcolor_3_black_1)),
                prefix==null? 0 :prefix.length(),spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        view.setText(spannableString);
    }

    /**
     * Null until the first successful detail response. The branches in cl that pass contract data
     * on check it first.
     */
    JSONObject contractDetail;
    /**
     * One handler for the bottom buttons, the delete dialog, tuizu_note and any tagged views. Each
     * tap is routed by its view id.
     */
    public View.OnClickListener cl = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent();
            int id = v.getId();
            switch (id) {
                // Cancel and ok come from the delete dialog, which was created with cl as its
                // listener.
                case R.id.cancel:
                    delete.dismiss();
                    break;
                case R.id.ok: {//确认删除
                    CheckBox keepBox = (CheckBox) delete.findViewById(R.id.delete);
                    LinkedHashMap<String, Object> params = new LinkedHashMap<>();
                    // keep is 1 when the box that replaced the dialog's message text is checked.
                    params.put("keep", keepBox.isChecked() ? 1 : 0);
                    int contract_id = 920;
                    if (getIntent().hasExtra(EasyActivity.Key_Bundle)) {
                        Bundle bundle = getIntent().getParcelableExtra(EasyActivity.Key_Bundle);
                        Contract contract = (Contract) bundle.getSerializable("contract");
                        if (contract != null)
                            contract_id = contract.getId();
                    }
                    // obj3 overrides the bundle id and may be an Integer from the caller or a
                    // String written by onActivityResult. An unparseable value becomes 0, so "57"
                    // gives a DELETE to api/v1/roomcontracts/57.
                    if (getIntent().hasExtra("obj3")) {
                        // obj3 可能是int，也可能是编辑后写回的字符串
                        Object obj3 = getIntent().getExtras().get("obj3");
                        contract_id = 0;
                        if (obj3 instanceof Integer) {
                            contract_id = (Integer) obj3;
                        } else if (obj3 != null) {
                            try {
                                contract_id = Integer.parseInt(obj3.toString());
                            } catch (NumberFormatException e) {
                                contract_id = 0;
                            }
                        }
                    }
                    // Request code 49 leads to the success case that shows a message and finishes
                    // this screen.
                    request(newRequest(49, "DELETE",
                            URL_ROOM_CONTRACT_DETAIL.concat("/").concat(String.valueOf(contract_id)), params), true);
                    delete.dismiss();
                    break;
                }
                case R.id.search://查看
                    // The tag must hold an Intent; a null tag shows a message instead.
                    Intent intent1 = (Intent) v.getTag();
                    if (intent1 == null) {
                        show("设备异常，无法查看");
                    } else {
                        startActivity(intent1);
                    }
                    break;
                case R.id.text_assets: {
                    Intent assetsIntent = (Intent) v.getTag();
                    // The tagged Intent is redirected to RoomAssetsActivity before starting.
                    assetsIntent.setClass(v.getContext(), RoomAssetsActivity.class);
                    startActivity(assetsIntent);
                    break;
                }
                case R.id.text_room_edit: {
                    // The room edit permission is checked before the tagged Intent is read.
                    if (!MyApp.userPerssion.landlord_house_editroom) {
                        show("您没有编辑房间的权限");
                        break;
                    }
                    Intent roomIntent = (Intent) v.getTag();
                    if (roomIntent == null) {
                        show("房间信息获取失败...暂不能编辑");
                        break;
                    }
                    startActivity(roomIntent);
                    break;
                }
                case R.id.show_online_sign: {
                    if (contractDetail == null) break;
                    // The contract id is read from the JSON and parsed as an int for the signing
                    // preview screen.
                    startActivity(new Intent(v.getContext(), ElectronicSignActivity.class)
                            .putExtra("title", sign_status > 0 ? "在线签约合同预览" : "普通合同预览").putExtra("isDetail", true)
                            .putExtra("hetong_id", Integer.parseInt(JsonUtils.getJsonValue(contractDetail.toString(), "id"))));
                    break;
                }
                case R.id.text_updated:
                case R.id.text_bianji://编辑
                    if (contractDetail == null) break;
                    if (!MyApp.userPerssion.customer_contract_edit) {
                        show("您没有编辑合同的权限");
                        break;
                    }
                    // Both edit buttons open the editor with the full contract JSON. Result code
                    // 11 is handled by onActivityResult, which stores the returned id.
                    intent.setClass(v.getContext(), HtEditActivity.class).putExtra("obj",
                            contractDetail.toString()).putExtra("isOnlineSign",sign_status>0).putExtra("title", "编辑租客合同");
                    startActivityForResult(intent, 11);
                    break;
                case R.id.text_xuzu://续租
                    if (contractDetail == null) break;
                    if (!MyApp.userPerssion.customer_contract_renew) {
                        show("您没有续租的权限");
                        break;
                    }
                    // Renewal starts with request code 12, which onActivityResult does not handle.
                    intent.setClass(v.getContext(), HtXuzuActivity.class).putExtra("obj",
                            contractDetail.toString()).putExtra("isOnlineSign",sign_status>0).putExtra("title", "续租合同");
                    startActivityForResult(intent, 12);
                    break;
                case R.id.text_tuizu://退租
                    if (contractDetail == null) break;
                    if (!MyApp.userPerssion.customer_contract_evict) {
                        show("您没有退租的权限");
                        break;
                    }
                    intent.setClass(v.getContext(), HtTuizuActivity.class).putExtra("obj",
                            contractDetail.toString());
                    startActivity(intent);
                    break;

                case R.id.tuizu_note:
                    // The tag is the status code set in handleView, so its string form is "10" or
                    // "11". tag1 holds the evictionorder_id int that both screens receive as "id".
                    String operator = v.getTag().toString();
                    switch (operator) {
                        case "10":
                            //去退租审批
                            startActivity(new Intent(v.getContext(), TzClearDetailActivity.class).putExtra("id", (int)v.getTag(R.id.tag1)));
                            break;
                        case "11":
                            //去退租编辑
                            startActivity(new Intent(v.getContext(), TuizuEditActivity.class).putExtra("id", (int) v.getTag(R.id.tag1)));
                            break;
                    }
                    break;

                case R.id.text_signed: {
                    TextView tv = (TextView) v;
                    // The action depends on the button's current label: "删除" is set by handleView
                    // for status 8, and "发起签约" opens the signing preview. Any other label does
                    // nothing.
                    String tag = tv.getText().toString();
                    int positio = -1;
                    switch (tag) {
                        case "删除":
                            positio = 1;
                            break;
                        case "发起签约":
                            positio = 0;
                            break;
                    }
                    switch (positio) {
                        case 0:
                            startActivity(new Intent(v.getContext(), ElectronicSignActivity.class)
                                    .putExtra("title", sign_status > 0 ? "在线签约合同预览" : "普通合同预览")
                                    .putExtra("hetong_id", Integer.parseInt(JsonUtils.getJsonValue(contractDetail.toString(), "id"))));
                            break;
                        case 1:
                            if (!MyApp.userPerssion.customer_contract_del) {
                                show("您没有删除合同的权限");
                                break;
                            }
                            // The dialog is created once and reused.
                            if (delete == null) {
                                delete = HintDialog.creatDialog(R.layout.dialog_alert_2, HtDetailActivity.this, "删除合同", "  同时删除已确认账单和流水\n  以及所有相关数据信息？", cl);
                            }
                            delete.show();

                            TextView tv2 = (TextView) delete.findViewById(R.id.message);

                            // On the first show, the message TextView is swapped for a CheckBox
                            // with the same text, the id R.id.delete and the same layout params
                            // with margins. On later shows the message view is gone, so the swap
                            // happens only once.
                            if(tv2!=null && tv2.getParent()!=null){
                                CheckBox checkBox = new CheckBox(v.getContext());
                                checkBox.setId(R.id.delete);
                                checkBox.setText(tv2.getText());
                                checkBox.setButtonDrawable(R.drawable.icon_check);
                                checkBox.setGravity(Gravity.CENTER_VERTICAL);
                                int padding = resources.getDimensionPixelOffset(R.dimen.padding_right);

                                checkBox.setTextColor(ContextCompat.getColor(v.getContext(),R.color.textcolor_3_black_2));
                                checkBox.setTextSize(15);
                                ViewGroup parent = (ViewGroup) tv2.getParent();

                                int childIndex = parent.indexOfChild(tv2);
                                ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) tv2.getLayoutParams();
                                lp.setMargins(padding,padding,padding,padding);
                                checkBox.setLayoutParams(lp);
                                parent.removeView(tv2);
                                parent.addView(checkBox,childIndex);
                            }
                            break;
                        default:
                            break;
                    }

                    break;
                }
                default:
                    break;
            }

        }
    };
    /**
     * Added to the fee, rent-free and meter containers. When a row becomes child 0, its first
     * child, the invisible label, is made visible, so only the first row shows the field's title.
     */
    ViewGroup.OnHierarchyChangeListener changeListener = new ViewGroup.OnHierarchyChangeListener() {
        @Override
        public void onChildViewAdded(View parent, View child) {
            LogUtil.log(String.valueOf(parent.getContentDescription()));
            LinearLayout linearLayout = (LinearLayout) parent;
            View view = child;
            int indexOfChild = linearLayout.indexOfChild(view);
            // An index of -1 means the child is no longer in the container, so nothing is changed.
            if (indexOfChild == -1)
                return;
            if (indexOfChild == 0) {
                //第一项显示标题
                LinearLayout _child = (LinearLayout) view;
                _child.getChildAt(0).setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onChildViewRemoved(View view, View view1) {

        }

    };
    /**
     * Toggles an arrow between 0 and 180 degrees. At 180 it shows every child of the arrow's
     * grandparent from index 1 on, and at 0 it hides them again. Any other angle is ignored.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            float rotation = ViewCompat.getRotation(v);
            LinearLayout parent = (LinearLayout) v.getParent().getParent();
            if (rotation == 0) {
                ViewCompat.setRotation(v, 180f);
                for (int i = 1; i < parent.getChildCount(); i++) {
                    parent.getChildAt(i).setVisibility(View.VISIBLE);
                }
            } else if (rotation == 180) {
                ViewCompat.setRotation(v, 0f);
                for (int i = 1; i < parent.getChildCount(); i++) {
                    parent.getChildAt(i).setVisibility(View.GONE);
                }
            }
        }
    };

    @Override
    public void handleMessage(Message msg) {

    }

    @Override
    public void onResponseError(int rescode, int code, String errorStr) {
        // Code 0 shows the raw error text. 400 shows errors.detail only when it is non-empty. Any
        // other code shows msg, or "服务器错误" when that is missing.
        switch (code) {
            case 0:
                show(errorStr);
                break;
            case 400:
                String errorStrReal = JsonUtils.getJsonValue(errorStr, "errors", "detail");
                if (!errorStrReal.isEmpty()) {
                    show(errorStrReal);
                }
                break;
            default:
                show(JsonUtils.getDefaultValue(errorStr, "服务器错误", "msg"));
                break;
        }
    }

    @Override
    public void onResponseSuccess(int rescode, byte[] byts) {
        switch (rescode){
            case 1:
                try {
                    // data holds the configs as a string plus the contract object. The configs are
                    // parsed first because handleView reads contractConfigs.
                    JSONObject config = new JSONObject(new String(byts)).optJSONObject("data");

                    String configs = config.optString("configs");
                    feeConfigs = JsonUtils.fromJson(HtConfigBean.FeeConfigs.class, configs, "fee_configs");
                    contractConfigs = JsonUtils.fromJson(HtConfigBean.ContractConfigs.class,configs,"contract_configs");
                    meterConfigs = JsonUtils.fromJson(HtConfigBean.MeterConfigs.class,configs,"meter_configs");

                    LogUtil.log(feeConfigs,contractConfigs,meterConfigs);

                    contractDetail = config.optJSONObject("contract");
                    // optString never returns null, so these keys always exist, empty when the
                    // server left them out.
                    contractDetail.putOpt("room_location",config.optString("room_location"));
                    contractDetail.putOpt("room_display_name",config.optString("room_display_name"));
                    JSONObject room = config.optJSONObject("room");
                    if(room!=null){
                        contractDetail.put("room",room);
                        // When the room object exists and isCentral is set, the location and
                        // display name are replaced by the room's apartment name and room name.
                        if(isCentral) {
                            contractDetail.put("room_location", room.optString("apartment_name"));
                            contractDetail.put("room_display_name",room.optString("name"));
                        }
                    }

                    // Renders every key in set's order, passing hasValue's result as exit.
                    for(String key : set.keySet()){
                        boolean value = hasValue(contractDetail,key);
                        LogUtil.log("检查value ", key, value);

                        if(value){
                            // getClass is only reached when hasValue is true, so the value is not
                            // null here.
                            LogUtil.log(key, contractDetail.opt(key),contractDetail.opt(key).getClass().getSimpleName());
                        }

                        handleView(value, key, contractDetail.opt(key),contractDetail);

                    }

                    // Only logs the contract keys that set does not render.
                    Iterator<String> keys = contractDetail.keys();
                    Map<String,Object> noCheck = new HashMap<>();
                    while (keys.hasNext()){
                        String next = keys.next();
                        if(!set.containsKey(next)){
                            noCheck.put(next,contractDetail.opt(next));
                        }
                    }
                    LogUtil.log("没有检测的key",noCheck);

                    handlerOther(contractDetail);

                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtil.log("!!!", e.getMessage());
                }
                break;
            // The delete request succeeded, so the screen closes.
            case 49:
                show("合同删除成功");
                finish();
                break;
        }

    }


    /**
     * Scratch list used by initView's view search.
     */
    ArrayList<View> views = new ArrayList<>();
    /**
     * Adds a right-hand gap of msg_size after every image in the id-photo list.
     */
    RecyclerView.ItemDecoration itemOffsetDecoration = new RecyclerView.ItemDecoration() {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            outRect.set(0, 0, HtDetailActivity.this.resources.getDimensionPixelOffset(R.dimen.msg_size), 0);
        }
    };
    /**
     * onCreateViewHolder inflates viewType as a layout resource, and getItemViewLayoutId supplies
     * R.layout.item_ht_detail_img.
     */
    EasyAdapter<HtZhengjianActivity.ImgInfo> adapter = new EasyAdapter<HtZhengjianActivity.ImgInfo>(0, null) {
        @Override
        public EasyAdapter.ViewHodler onCreateViewHolder(ViewGroup parent, int viewType) {
            View inflate = View.inflate(parent.getContext(), viewType, null);
            inflate.setLayoutParams( new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.MATCH_PARENT));
            return new EasyAdapter.ViewHodler(inflate);
        }

        @Override
        public int getItemViewLayoutId(HtZhengjianActivity.ImgInfo obj) {
            return R.layout.item_ht_detail_img;
        }

        @Override
        public void bindBean(EasyAdapter.ViewHodler holder, HtZhengjianActivity.ImgInfo obj) {
            holder.setClickEvent(R.id.img_src)
                    .setImage(R.id.img_src, obj.url, R.drawable.ic_photo_white_48dp, R.drawable.ic_broken_image_grey_400_36dp);
            // The transition name comes from HtZhengjianActivity.transtionNamesMap by adapter
            // position, and onItemClick reads it back to animate the shared image.
            ViewCompat.setTransitionName(holder.itemView.findViewById(R.id.img_src), HtZhengjianActivity.transtionNamesMap.get(holder.getAdapterPosition()));
        }


        @Override
        public void onItemClick(View v, HtZhengjianActivity.ImgInfo bean) {
            super.onItemClick(v, bean);
            ActivityOptionsCompat optin = ActivityOptionsCompat.
                    makeSceneTransitionAnimation(HtDetailActivity.this
                            , v, ViewCompat.getTransitionName(v));

            // The detail screen gets the tapped image's index and a new list holding the adapter's
            // items.
            Intent originateIntent = new Intent(v.getContext(), ImageDetailActivity.class)
                    .putExtra("title", "相册").putExtra("obj", getData().indexOf(bean))
                    .putParcelableArrayListExtra(EasyActivity.Key_ArrayList, new ArrayList<HtZhengjianActivity.ImgInfo>(getData()));
            ContextCompat.startActivity(HtDetailActivity.this, originateIntent, optin.toBundle());
        }
    };

    @Override
    protected void onPause() {
        // Glide's requests for this screen are torn down as soon as it is finishing, before
        // onDestroy.
        if(isFinishing()){
            Glide.with(this).onDestroy();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Drops the field-to-view map when the screen is destroyed.
        viewMap.clear();
        super.onDestroy();
    }

    @Override
    public void onTitleBarClick(@IdRes int parentId) {
        super.onTitleBarClick(parentId);

        if (parentId == R.id.right_container) {
            // handlerOther empties the right-hand text when deleting is not allowed, so the tap
            // does nothing then.
            if(TextUtils.isEmpty(((TextView) titleBar.findViewById(R.id.right_click)).getText())){
                return;
            }

            if (!MyApp.userPerssion.customer_contract_del) {
                show("您没有删除合同的权限");
                return;
            }
            // The same lazily created dialog and one-time checkbox swap as the "删除" branch of cl,
            // so both entry points share one dialog and one state.
            if (delete == null) {
                delete = HintDialog.creatDialog(R.layout.dialog_alert_2, this, "删除合同", "  同时删除已确认账单和流水\n  以及所有相关数据信息？", cl);
            }
            delete.show();

            TextView tv2 = (TextView) delete.findViewById(R.id.message);

            if(tv2!=null && tv2.getParent()!=null){
                CheckBox checkBox = new CheckBox(this);
                checkBox.setId(R.id.delete);
                checkBox.setText(tv2.getText());
                checkBox.setButtonDrawable(R.drawable.icon_check);
                checkBox.setGravity(Gravity.CENTER_VERTICAL);
                int padding = resources.getDimensionPixelOffset(R.dimen.padding_right);

                checkBox.setTextColor(ContextCompat.getColor(this,R.color.textcolor_3_black_2));
                checkBox.setTextSize(15);
                ViewGroup parent = (ViewGroup) tv2.getParent();

                int childIndex = parent.indexOfChild(tv2);
                ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) tv2.getLayoutParams();
                lp.setMargins(padding,padding,padding,padding);
                checkBox.setLayoutParams(lp);
                parent.removeView(tv2);
                parent.addView(checkBox,childIndex);
            }
        }
    }

}
