/*
 * Shows one tenant or landlord contract fetched from the server, and offers editing, deletion,
 * eviction and renewal from that screen. initTitleBar reads the Contract from the intent extras
 * and picks the title. dofirstRequest then issues a GET (action 0) to the room-contract or
 * house-contract endpoint. response_success parses the reply into a HetongDetail, which initDetail
 * renders into the base-info, lease and fee sections. Every view built at runtime is kept in
 * hList, so each render first removes the previous ones, and the edit and renewal screens copy
 * picture extras from the attachment row's tag. isZuke, derived from the contract's attribute
 * type, chooses tenant or landlord fields, permissions and endpoints throughout.
 */
package com.velnevia.missouririver.myui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Message;
import android.support.v7.view.menu.MenuBuilder;
import android.support.v7.widget.PopupMenu;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.application.MyApp;
import com.velnevia.missouririver.kerywidget.FenduanHetongDetailKery;
import com.velnevia.missouririver.model.Contract;
import com.velnevia.missouririver.mvcui.baseui.HanBaseActivity;
import com.velnevia.missouririver.myui.beanapp3.HetongDetail;
import com.velnevia.missouririver.myui.beanapp3.TuizuDetail;
import com.velnevia.missouririver.mywidget.FenduanHetongDetail;
import com.velnevia.missouririver.mywidget.FenduanLinearlayout;
import com.velnevia.missouririver.mywidget.ZafeiItem;
import com.velnevia.missouririver.utils.DataMapUtil;
import com.velnevia.missouririver.utils.DialogUtil;
import com.velnevia.missouririver.utils.LogUtil;
import com.velnevia.missouririver.widget.ImageHorizontalScrollView;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

//租客/业主合同详情
public class HetongDetailActivity extends HanBaseActivity {


    /**
     * Relative endpoints. The contract id is appended after a slash, both for the GET in
     * dofirstRequest and for the DELETE in the menu listener.
     */
    public static final String URL_ROOM_CONTRACT_DETAIL = "api/v1/roomcontracts";
    public static final String URL_HOUSE_CONTRACT_DETAIL = "api/v1/housecontracts";

    public final static String TITLE2 = "业主合同详情";
    public final static String TITLE1 = "租客合同详情";
    TextView hetongTitle;
    ImageView editBaseInfo, editHetong, editZafei;
    TextView tvpayMethod;
    LinearLayout overLay;

    TextView status;
    LinearLayout baseInfoLayout, hetongLayout, zafeiLayout;
    TextView etName, time, zujin, yajin, tvadvanceDay, tuizu, xuzu;
    TextView shouzufangshi;
    RelativeLayout location;
    TextView locationText;
    TextView zukeName;
    LinearLayout timelayout;

    /**
     * Maps the server's fee-mode codes to display labels. addZafei looks up detail.water_charge
     * and detail.power_charge here, and a code missing from the map yields null. The map is
     * static, so all instances share it.
     */
    public static LinkedHashMap<String, String> zaFeiMap = new LinkedHashMap<>(6);

    static {
        zaFeiMap.put("fixed", "按固定费用计算");
        zaFeiMap.put("manual", "按实际费用");
        zaFeiMap.put("by_meter", "按抄表计算");
        zaFeiMap.put("prepayment", "按预付费计算");
        zaFeiMap.put("postpayment", "按后付费计算");
    }

    /**
     * Shows or hides the three section edit icons together. dofirstRequest hides them, and the
     * popup menu's edit item shows them again.
     */
    void setVisi(int visible) {
        editBaseInfo.setVisibility(visible);
        editHetong.setVisibility(visible);
        editZafei.setVisibility(visible);
    }

    @Override
    public void onRightImageClick(ImageView imageView) {
        super.onRightImageClick(imageView);
        // Does nothing until a detail has loaded, or when the user lacks the edit permission for
        // this contract kind (tenant or landlord, per isZuke).
        if (null == detail || (isZuke() ? !hasPerssion(MyApp.userPerssion.customer_contract_edit) : !hasPerssion(MyApp.userPerssion.landlord_contract_edit))) {
            return;
        }
        // The menu is built once and reused. Whether the edit item is removed for status 2 (已退租)
        // is therefore decided by the detail present when the menu first opens.
        if (null == popupMenu) {
            popupMenu = new PopupMenu(this, titleBar, Gravity.BOTTOM | Gravity.RIGHT);
            popupMenu.inflate(R.menu.edit_hetong);
            popupMenu.setOnMenuItemClickListener(popupMenuListener);
            if (2 == detail.show_status) {
                popupMenu.getMenu().removeItem(R.id.edit);
            }
            // setOptionalIconsVisible exists only on MenuBuilder, so item icons are enabled only
            // when the popup's menu is that implementation.
            if (popupMenu.getMenu() instanceof MenuBuilder) {
                MenuBuilder optionsMenu = (MenuBuilder) popupMenu.getMenu();
                optionsMenu.setOptionalIconsVisible(true);
            }
        }
        popupMenu.show();
    }

    @Override
    public void message(Message msg) {
    }

    @Override
    public void dofirstRequest() {
        // INVISIBLE keeps the icons' space in the layout while they are hidden until edit mode.
        setVisi(View.INVISIBLE);
        if (null == contract || null == contract.getAttributes()) {
            return;
        }
        // Builds the request path from the attributes' type and id. For example, type
        // "roomcontracts" with id 42 gives "api/v1/roomcontracts/42". Any other type sends no
        // request. Action 0 routes the reply to the detail branch of response_success.
        String type = contract.getAttributes().getType();
        String id = String.valueOf(contract.getAttributes().getId());
        if ("roomcontracts".equals(type)) {
            get(0, null, null, URL_ROOM_CONTRACT_DETAIL + "/" + id, true);
        } else if ("housecontracts".equals(type)) {
            get(0, null, null, URL_HOUSE_CONTRACT_DETAIL + "/" + id, true);
        }
    }

    @Override
    public void response_error(int action, String result) {
        // Errors for either action are only logged, so a failed load leaves the screen unrendered
        // and the edit icons hidden.
        LogUtil.log(action, result);
    }


    @Override
    public void initTitleBar() {
        // Sets up rounding and reads the contract before super.initTitleBar, so the "title" extra
        // is already in the intent when the base method runs. If the contract is missing, the
        // method returns without calling super at all.
        format.setRoundingMode(RoundingMode.HALF_UP);
        contract = (Contract) getIntent().getExtras().getSerializable("contract");
        if (null != contract) {
            LogUtil.log("合同 bundle  ", contract);
        } else {
            return;
        }
        // Uses contract.getType(), whereas isZuke and dofirstRequest use
        // getAttributes().getType(). Any type other than these two leaves the title extra
        // unchanged, and a null type throws in the string switch.
        String type = contract.getType();
        switch (type) {
            case "roomcontracts":
                getIntent().putExtra("title", TITLE1);
                break;
            case "housecontracts":
                getIntent().putExtra("title", TITLE2);
                break;
        }
        super.initTitleBar();
    }

    PopupMenu popupMenu;
    PopupMenu.OnMenuItemClickListener popupMenuListener = new PopupMenu.OnMenuItemClickListener() {

        @Override
        @Instrumented
        public boolean onMenuItemClick(MenuItem item) {
            VdsAgent.onMenuItemClick(this, item);
            switch (item.getItemId()) {
                case R.id.edit:
                    // Edit mode reveals all three pencils. When is_confirm_order is set, only the
                    // base-info pencil stays visible.
                    setVisi(View.VISIBLE);
                    if (detail.is_confirm_order) {
                        editHetong.setVisibility(View.INVISIBLE);
                    }
                    if (detail.is_confirm_order) {
                        editZafei.setVisibility(View.INVISIBLE);
                    }
                    break;
                case R.id.delete:
                    // The dialog's Boolean is sent as keep=1 or keep=0 in a DELETE with action 1.
                    // Success arrives in response_success, which shows a toast and finishes the
                    // activity.
                    DialogUtil.showSimilarContractDelDialog(HetongDetailActivity.this, "删除该合同时，是否同时删除该合同已确定过的账单信息？", "同时删除已确认账单和流水", new DialogUtil.DialogConfirmClickListener<Boolean>() {
                        @Override
                        public void onConfirmClick(Boolean keep) {
                            LinkedHashMap<String, String> delMap = new LinkedHashMap<>();
                            delMap.put("keep", keep ? "1" : "0");
                            HetongDetailActivity.this.delete(1, null, delMap, (isZuke() ? URL_ROOM_CONTRACT_DETAIL : URL_HOUSE_CONTRACT_DETAIL) + "/" + contract.getId(), true);
                        }
                    });

                    break;
            }
            return false;
        }
    };

    /**
     * Renders a parsed detail. It first detaches every view from the previous render, then clears
     * hList and the fee icon's tag, stores the detail, normalises start_time, and fills status,
     * base info, lease terms, deposit, payment schedule and fees in that order. The assignment to
     * detail must come before addZafei, which reads the water and power fields from it.
     */
    private void initDetail(HetongDetail formatData) {
        LogUtil.log("房间ID --->  ", formatData.room);
        for (View item : hList) {
            if (item.getParent() != null) {
                ((ViewGroup) item.getParent()).removeView(item);
            }
        }
        editZafei.setTag(null);
        hList.clear();
        detail = formatData;
        final String start_time = formatData.start_time;
        // Reformats a dotted start time by joining characters 0–3, 5–6 and everything from 8
        // onward with dashes, so "YYYY.MM.DD" becomes "YYYY-MM-DD". Strings without a dot, or
        // shorter than 10 characters, are left as they are. detail and formatData are the same
        // object, so the normal-contract branch below sees the rewritten value.
        if (!TextUtils.isEmpty(start_time) && start_time.contains(".")) {
            if (start_time.length() >= 10) {
                String timeY = start_time.substring(0, 4);
                String timeM = start_time.substring(5, 7);
                String timeD = start_time.substring(8);
                String[] timeStr = {timeY, timeM, timeD};
                LogUtil.log(Arrays.toString(timeStr));
                StringBuilder sb = new StringBuilder();
                for (String str : timeStr) {
                    sb.append(str).append("-");
                }
                // Drops the dash appended after the last part.
                sb.deleteCharAt(sb.length() - 1);
                detail.start_time = sb.toString();
            }

        }

        //处理不同的状态的UI展示
        String statusStr = "待处理";
        // Status codes outside 0–3 keep the 待处理 label with c_42B377 text on c_EEF9F3. These differ
        // from case 0, which uses the app_bg_3 background.
        int bgColor = R.color.c_EEF9F3;
        int fontColor = R.color.c_42B377;
        switch (formatData.show_status) {
            case 0:
                statusStr = "待处理";
                fontColor = R.color.c_42B377;
                bgColor = R.color.app_bg_3;
                break;
            case 1:
                statusStr = "已到期";
                fontColor = R.color.c_FF5153;
                bgColor = R.color.c_FFEEEE;
                break;
            case 2:
                statusStr = "已退租";
                // Status 2 hides the llFunction container, and no other case shows it again during
                // this activity's life.
                findViewById(R.id.llFunction).setVisibility(View.GONE);
                fontColor = R.color.c_FF7F66;
                bgColor = R.color.c_CCCCCC;
                break;
            case 3:
                statusStr = "应处理";
                fontColor = R.color.c_FFAE52;
                bgColor = R.color.c_EEF9F3;
                break;
        }
        status.setText(statusStr);
        status.setTextColor(getResources().getColor(fontColor));
        location.setBackgroundColor(getResources().getColor(bgColor));
        locationText.setText(formatData.location);
        // String.valueOf turns a null name into the text "null".
        etName.setText(String.valueOf(isZuke() ? formatData.customer_name : formatData.owner_name));
        // Three-argument calls resolve to addView(LinearLayout, String, Object), which skips null
        // or empty values, so an absent field adds no row.
        addView(baseInfoLayout, "联系方式", isZuke() ? formatData.customer_phone : formatData.owner_phone);
        // The ID-type row appears only when an ID number exists.
        if (!TextUtils.isEmpty(isZuke() ? formatData.customer_id_number : formatData.owner_id_number)) {
            addView(baseInfoLayout, "证件类型", DataMapUtil.idcardTypeMap(isZuke() ? formatData.customer_id_type : formatData.owner_id_type));
        }
        addView(baseInfoLayout, "证件号码", isZuke() ? formatData.customer_id_number : formatData.owner_id_number);
        String ownerIdPicString = isZuke() ? formatData.customer_id_pictures : formatData.owner_id_pictures;
        String contractPicString = formatData.pictures;
        // Passing a String[] selects the varargs overload. It builds one attachment row from the
        // ID pictures and contract pictures, or nothing when both strings are empty.
        addView(baseInfoLayout, new String[]{ownerIdPicString, contractPicString});
        addView(baseInfoLayout, "纸质合同编号", formatData.offline_no);
        addView(baseInfoLayout, "合同备注", formatData.comments);
        // contract_type picks the lease layout. "normal" fills the fixed time and rent rows.
        // "segmented" and "rentfree" insert one row per segment before timelayout and hide those
        // fixed rows. Any other value leaves the title and rows as the layout set them, and a null
        // value throws here.
        switch (formatData.contract_type) {
            case "normal":
                hetongTitle.setText("租赁信息(普通合同)");
                // The timeError results are written back into the detail that the edit and renewal
                // screens later receive.
                formatData.start_time = FenduanLinearlayout.timeError(formatData.start_time);
                formatData.end_time = FenduanLinearlayout.timeError(formatData.end_time);
                time.setText(formatData.start_time + "至" + formatData.end_time);
                // Prefixes the view's content description to the amount. format is a
                // default-locale currency format with HALF_UP rounding, so in a two-decimal
                // currency 0.125 shows as 0.13 with the locale's symbol.
                zujin.setText(zujin.getContentDescription() + format.format(BigDecimal.valueOf(formatData.month_rental).doubleValue()));
                break;
            case "segmented":
                hetongTitle.setText("租赁信息(分段合同)");
                for (HetongDetail.Segement segement : formatData.segment_info_list) {
                    segement.start_time = FenduanLinearlayout.timeError(segement.start_time);
                    segement.end_time = FenduanLinearlayout.timeError(segement.end_time);
                    addFenduan(format.format(BigDecimal.valueOf(segement.month_rental).doubleValue()), segement.start_time + "至" + segement.end_time);
                }
                break;
            case "rentfree":
                hetongTitle.setText("租赁信息(免租期合同)");
                for (HetongDetail.Segement segement : formatData.segment_info_list) {
                    segement.start_time = FenduanLinearlayout.timeError(segement.start_time);
                    segement.end_time = FenduanLinearlayout.timeError(segement.end_time);
                    // Rent-free segments also pass each segment's own pay_method_f to the row.
                    addFenduan(format.format(BigDecimal.valueOf(segement.month_rental).doubleValue()), segement.start_time + "至" + segement.end_time, segement.pay_method_f);
                }
                break;
        }
        // The deposit row is filled for every contract type.
        yajin.setText(yajin.getContentDescription() + format.format(BigDecimal.valueOf(formatData.deposit).doubleValue()));
        // For example, rent_pay_way "fixed" with fixed_pay_date 5 shows the payModeMap label
        // followed by "/5号". Any other pay way shows advanced_days, such as "/3天".
        tvadvanceDay.setText(DataMapUtil.payModeMap(formatData.rent_pay_way) + "/" + ("fixed".equals(formatData.rent_pay_way) ? formatData.fixed_pay_date + "号" : formatData.advanced_days + "天"));
        // A pay_method_f of 0 hides the shouzufangshi label and shows the rent-free note instead.
        // Other values are passed to payCycleMap as a string.
        if (0 == formatData.pay_method_f) {
            shouzufangshi.setVisibility(View.GONE);
            tvpayMethod.setText("免租期未计入支付周期");
        } else {
            shouzufangshi.setVisibility(View.VISIBLE);
            tvpayMethod.setText(DataMapUtil.payCycleMap(String.valueOf(formatData.pay_method_f)));
        }

        // The string from gson.toJson is parsed as a JSONObject and each key is matched against the
        // values of ZafeiItem.nameMap. Water and electricity rows are always added, even at 0.
        // Other fees are added only when non-zero, and the inner loop stops after the first match.
        // Any exception, such as a non-numeric field, stops the scan, but rows already added stay.
        try {
            String gsonStr = gson.toJson(formatData);
            JSONObject jo = new JSONObject(gsonStr);

            Iterator<String> iterator = jo.keys();
            while (iterator.hasNext()) {
                String next = iterator.next();
                for (Map.Entry<String, String> item : ZafeiItem.nameMap.entrySet()) {
                    if (next.equals(item.getValue())) {
                        double aDouble = jo.getDouble(next);
                        if (item.getKey().equals("水费") || item.getKey().equals("电费")) {
                            addZafei(item.getKey(), String.valueOf(jo.getDouble(next)));
                        } else {
                            if (Double.compare(aDouble, 0) != 0) {
                                addZafei(item.getKey(), String.valueOf(jo.getDouble(next)));
                            }
                            break;
                        }
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.log(e.getMessage());
        }
    }

    /**
     * Builds one fee row in the form "title:   mode  amount". Water and power take their mode
     * label from zaFeiMap. Water shows water_unit_price per 度 only when metered, and power shows
     * power_unit_price per 度 when metered or prepaid; otherwise the amount is num plus 元. For
     * example, power_charge "prepayment" with power_unit_price 1.2 gives "电费:   按预付费计算  1.2元/度".
     * All other fees always read 按固定费用计算.
     */
    private void addZafei(String title, String num) {
        TextView tv = new TextView(this);
        tv.setTextColor(getResources().getColor(R.color.c_737373));
        tv.setPadding(0, 0, getResources().getDimensionPixelOffset(R.dimen.padding_right), 0);
        String rateMode = "按固定费用计算";
        String rateNum = num + "元";
        String zafeiNum;
        String concat = "   ";
        switch (title) {
            case "水费":
                rateMode = zaFeiMap.get(detail.water_charge);
                zafeiNum = "按抄表计算".equals(rateMode) ? String.valueOf(detail.water_unit_price) + "元/度" : num + "元";
                break;
            case "电费":
                rateMode = zaFeiMap.get(detail.power_charge);
                LogUtil.log("电费模式!!!!!!!!!!!!!!!!!!!!", rateMode);
                zafeiNum = ("按预付费计算".equals(rateMode)) || "按抄表计算".equals(rateMode) ? String.valueOf(detail.power_unit_price) + "元/度" : num + "元";
                break;
            default:
                rateNum = num + "元";
                zafeiNum = rateNum;
                break;
        }
        tv.setText(new StringBuilder().append(title).append(":").append(concat).append(rateMode).toString() + "  " + zafeiNum)
        ;
        tv.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.item_height)));
        // Index 1 keeps zafeiLayout's first child in place and puts each new row above the rows
        // added before it, so rows appear in reverse scan order. zafeiLayout must already hold at
        // least one child, otherwise addView throws.
        zafeiLayout.addView(tv, 1);
        // Recorded so the next initDetail removes it.
        hList.add(tv);
    }

    /**
     * Rent-free segment row that includes its pay mode. Each row goes in at timelayout's current
     * index, so segments stay in list order just above timelayout. The hiding and padding steps
     * repeat for every segment, with the same effect each time.
     */
    private void addFenduan(String money, String time, String payMode) {
        FenduanHetongDetailKery kery = new FenduanHetongDetailKery(this, money, time, payMode);
        hList.add(kery);
        hetongLayout.addView(kery, hetongLayout.indexOfChild(timelayout));
        timelayout.setVisibility(View.GONE);
        zujin.setVisibility(View.GONE);
        yajin.setPadding(0, 0, 0, 0);
    }

    /**
     * Segmented variant without a pay mode, using the same placement and the same hiding of the
     * fixed rows.
     */
    private void addFenduan(String money, String time) {
        FenduanHetongDetail kery = new FenduanHetongDetail(this, money, time);
        hetongLayout.addView(kery, hetongLayout.indexOfChild(timelayout));
        hList.add(kery);
        timelayout.setVisibility(View.GONE);
        zujin.setVisibility(View.GONE);
        yajin.setPadding(0, 0, 0, 0);
    }

    /**
     * Expects the ID-picture string first and the contract-picture string second. Fewer than two
     * entries, or both empty, adds nothing.
     */
    private void addView(LinearLayout ll, String... imgUrl) {
        if (null == imgUrl || imgUrl.length < 2) {
            return;
        }
        if (TextUtils.isEmpty(imgUrl[0]) && TextUtils.isEmpty(imgUrl[1])) {
            return;
        }
        AttachmentItemView llv = new AttachmentItemView(this, imgUrl);
        ll.addView(llv);
        hList.add(llv);
    }

    /**
     * Skips null values and values whose string form is empty.
     */
    private void addView(LinearLayout ll, String key, Object value) {
        if (null == value || TextUtils.isEmpty(String.valueOf(value))) {
            return;
        }
        AttachmentItemView llv = new AttachmentItemView(this, key, String.valueOf(value));
        ll.addView(llv);
        hList.add(llv);
    }

    /**
     * Row inflated from view_inflate_single_zafeidetail. Both constructors treat its first two
     * children as the label and value TextViews.
     */
    public static final class AttachmentItemView extends LinearLayout {

        /**
         * The delegated constructor builds a 附件信息 row, and the value text is then replaced with
         * picture counts such as "证件(2/3)  合同(1/5)". Only the first two URL strings are parsed.
         * The PictureActivity intent is kept as the view's tag, the edit and renewal listeners
         * copy extras from it, and tapping the row starts it.
         */
        public AttachmentItemView(final Context context, String... imgUrl) {
            this(context, "附件信息", "");
            final Intent intent;

            TextView secondTV = (TextView) getChildAt(1);
            intent = new Intent(context, PictureActivity.class);
            ArrayList<ImageHorizontalScrollView.Picture> upload_idcard_picture = new ArrayList<>();
            ArrayList<ImageHorizontalScrollView.Picture> upload_contract_picture = new ArrayList<>();
            for (int i = 0; i < imgUrl.length; i++) {
                String url = imgUrl[i];
                if (0 == i) {
                    upload_idcard_picture = initList(url);
                } else if (1 == i) {
                    upload_contract_picture = initList(url);
                } else {
                    break;
                }
            }
            LogUtil.log(upload_idcard_picture, upload_contract_picture);
            secondTV.setText("证件(" + upload_idcard_picture.size() + "/3)" + "  合同(" + upload_contract_picture.size() + "/5)");
            // Relative compound drawables need API 17, so older devices show no arrow.
            if (Build.VERSION.SDK_INT >= 17) {
                secondTV.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.arrow_right, 0);
            }
            intent.putParcelableArrayListExtra("upload_idcard_picture", upload_idcard_picture).putExtra("title", PictureActivity.TITLE).putParcelableArrayListExtra("upload_contract_picture", upload_contract_picture);
            setTag(intent);
            setOnClickListener(new OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    ((Activity) AttachmentItemView.this.getContext()).startActivity(intent);
                }
            });
        }

        /**
         * Parses "id,url;id,url". Each ;-separated entry needs at least two comma parts, and the
         * first part is read as an integer id. For example, "12,a.jpg;bad;7,b.jpg" yields two
         * pictures and skips "bad". A non-numeric id or a null value throws into the catch, which
         * keeps the pictures already collected.
         */
        private ArrayList<ImageHorizontalScrollView.Picture> initList(String value) {
            ArrayList<ImageHorizontalScrollView.Picture> upload_picture = new ArrayList<>();
            try {
                String[] split = value.split(";");
                if (0 < split.length) {
                    for (String item : split) {
                        String[] split1 = item.split(",");
                        if (null != split1 && 1 < split1.length) {
                            upload_picture.add(new ImageHorizontalScrollView.Picture(Integer.parseInt(split1[0]), split1[1]));
                        }
                    }
                }
            } catch (Exception e) {
                LogUtil.log(e.getMessage(), "切割字符串失败");
            }
            return upload_picture;
        }

        /**
         * Plain key/value row. The 纸质合同编号 title gets 13sp label text, and every title has a colon
         * appended.
         */
        public AttachmentItemView(Context context, String title, String detail) {
            super(context);
            LayoutInflater.from(context).inflate(R.layout.view_inflate_single_zafeidetail, this, true);
            setBackgroundResource(R.drawable.activity_hetongxiangqing_item_bg);
            setPadding(0, 0, getResources().getDimensionPixelOffset(R.dimen.padding_right), 0);
            setGravity(Gravity.TOP);
            setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            TextView firstTV = (TextView) getChildAt(0);
            TextView secondTV = (TextView) getChildAt(1);
            firstTV.setText(title);
            if (title.toString().equals("纸质合同编号")) {
                firstTV.setTextSize(13);
            }
            firstTV.append(":");
            secondTV.setText(String.valueOf(detail));
        }
    }

    /**
     * Last rendered detail. It is null until the first successful load, and the popup and action
     * listeners check it before acting.
     */
    HetongDetail detail;
    /**
     * Every view added at runtime. It is used to remove them on re-render and to find the
     * attachment row's intent.
     */
    List<View> hList = new ArrayList<>();


    /**
     * Currency format for rent and deposit in the default locale. initTitleBar sets its rounding
     * mode.
     */
    NumberFormat format = NumberFormat.getCurrencyInstance();

    /**
     * Opens EditHetongActivity with the detail, the tenant flag, the contract id and a layout
     * chosen by which pencil was tapped. For lease editing, rentfree contracts get
     * inflate_edithhetong_3 and all others get inflate_edithhetong_2.
     */
    View.OnClickListener editClickListener = new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            Intent putExtra = new Intent().setClass(v.getContext(), EditHetongActivity.class).putExtra("obj", detail).putExtra("type", isZuke()).putExtra("id", contract.getId()).putExtra("right_text", "保存");
            if (null != hList && !hList.isEmpty()) {
                // Takes the first hList view with a click listener, which is the attachment row
                // carrying a PictureActivity intent as its tag. Its picture lists are merged into
                // this intent after its "title" extra is removed, so the picture screen's title is
                // not passed along.
                for (View item : hList) {
                    if (item.hasOnClickListeners()) {
                        Intent tag = (Intent) item.getTag();
                        tag.removeExtra("title");
                        LogUtil.log("有照片!!!!", tag.getExtras());
                        putExtra.putExtras(tag.getExtras());
                        break;
                    }
                }
            }
            switch (v.getId()) {
                case R.id.editHetongInfo:
                    if (detail.contract_type.equals("rentfree")) {
                        putExtra.putExtra("layoutid", R.layout.inflate_edithhetong_3);
                    } else {
                        putExtra.putExtra("layoutid", R.layout.inflate_edithhetong_2);
                    }
                    break;
                case R.id.editBaseInfo:
                    putExtra.putExtra("layoutid", R.layout.inflate_edithetong_1);
                    break;
                case R.id.edit_zafei:
                    putExtra.putExtra("layoutid", R.layout.inflate_activity_app3hetong3);
                    break;
            }
            startActivity(putExtra);

        }
    };

    /**
     * Permission-gated contract actions. The tvRent view, bound to the xuzu field, starts the 退租
     * flow. The tvRelet view, bound to the tuizu field, starts renewal in XuzuActivity.
     */
    View.OnClickListener contractActionListener = new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            if (null == detail || null == contract) {
                return;
            }
            switch (v.getId()) {
                case R.id.tvRent:
                    if (isZuke() ? !hasPerssion(MyApp.userPerssion.customer_contract_evict) : !hasPerssion(MyApp.userPerssion.landlord_contract_evict)) {
                        break;
                    }
                    // With no unconfirmed bills, the eviction screen opens at once. Otherwise a
                    // dialog showing the count, such as "您还有2个账单未处理,是否确认退租", must be confirmed
                    // first. Request code 118 lets onActivityResult close this screen when
                    // eviction returns RESULT_OK.
                    boolean direct = detail.un_confirm_order_num == 0;
                    final Intent intent = new Intent(v.getContext(), TuizuActivity.class).putExtra("title", isZuke() ? "租客合同退租" : "业主合同退租").putExtra("right_text", "退租").putExtra("obj", detail).putExtra("obj2", contract).putExtra("type", isZuke());
                    if (direct) {
                        startActivityForResult(intent, 118);
                    } else {
                        String content = "您还有" + detail.un_confirm_order_num + "个账单未处理,是否确认退租";
                        DialogUtil.showContent(HetongDetailActivity.this, content, new DialogUtil.DialogConfirmClickListener() {
                            @Override
                            public void onConfirmClick(Object o) {
                                startActivityForResult(intent, 118);
                            }
                        });

                    }
                    break;
                case R.id.tvRelet:
                    if (isZuke() ? !hasPerssion(MyApp.userPerssion.customer_contract_renew) : !hasPerssion(MyApp.userPerssion.landlord_contract_renew)) {
                        break;
                    }
                    Intent putExtra1 = new Intent().setClass(v.getContext(), XuzuActivity.class).putExtra("obj", detail).putExtra("type", isZuke()).putExtra("id", contract.getId()).putExtra("right_text", "下一步");
                    // Renewal receives the same picture extras as editing, found the same way.
                    if (null != hList && !hList.isEmpty()) {
                        for (View item : hList) {
                            if (item.hasOnClickListeners()) {
                                Intent tag = (Intent) item.getTag();
                                tag.removeExtra("title");
                                putExtra1.putExtras(tag.getExtras());
                                break;
                            }
                        }
                    }
                    startActivity(putExtra1);
                    break;
            }
        }
    };
    Contract contract;

    /**
     * True only for attribute type "roomcontracts". A missing contract or missing attributes count
     * as a landlord contract.
     */
    boolean isZuke() {
        return (null != contract && null != contract.getAttributes()) && "roomcontracts".equals(String.valueOf(contract.getAttributes().getType()));
    }

    @Override
    public void response_success(int action, byte[] result) {
        // new String uses the platform default charset to decode the reply.
        final String result1 = new String(result);
        switch (action) {
            case 0:
                String json = result1;
                String gsonValue = getGsonValue(json, "data");
                String gsonValue1 = getGsonValue(gsonValue, "attributes");
                LogUtil.log(gsonValue1);
                // Parses the reply's data.attributes as HetongDetail. If that yields null, the
                // same attributes are parsed as TuizuDetail and converted with detail(). If both
                // fail, nothing is rendered.
                HetongDetail fromGson = fromGson(json, HetongDetail.class, "data", "attributes");
                if (null == fromGson) {
                    TuizuDetail detail1 = fromGson(gsonValue1, TuizuDetail.class);
                    if (null != detail1) {
                        fromGson = detail1.detail();
                        LogUtil.log(detail1);
                        LogUtil.log("Gson转换失败后", fromGson);
                        LogUtil.log("获取纸质合同编号", fromGson.offline_no);

                    } else {
                        return;
                    }
                }
                initDetail(fromGson);
                break;
            // Action 1 is the DELETE sent from the popup menu.
            case 1:
                LogUtil.log("删除合同", result1);
                show("合同删除成功");
                finish();
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_contract_detail;
    }

    @Override
    public void initView() {
        overLay = (LinearLayout) findViewById(R.id.overlay);
        location = (RelativeLayout) findViewById(R.id.location);
        locationText = (TextView) findViewById(R.id.location_text);
        status = (TextView) findViewById(R.id.status);
        zukeName = (TextView) findViewById(R.id.tvUserName);

        baseInfoLayout = (LinearLayout) findViewById(R.id.baseInfoLayout);
        hetongLayout = (LinearLayout) findViewById(R.id.hetong_message);
        zafeiLayout = (LinearLayout) findViewById(R.id.zafei_layout);
        editBaseInfo = (ImageView) findViewById(R.id.editBaseInfo);
        editHetong = (ImageView) findViewById(R.id.editHetongInfo);
        editZafei = (ImageView) findViewById(R.id.edit_zafei);
        hetongTitle = (TextView) findViewById(R.id.hetong_type);
        etName = (TextView) findViewById(R.id.etName);
        time = (TextView) findViewById(R.id.time);
        zujin = (TextView) findViewById(R.id.rent);
        yajin = (TextView) findViewById(R.id.yajin);
        tvadvanceDay = (TextView) findViewById(R.id.tvAdvanceDay);
        tvpayMethod = (TextView) findViewById(R.id.tvPayMode);
        xuzu = (TextView) findViewById(R.id.tvRent);
        tuizu = (TextView) findViewById(R.id.tvRelet);
        timelayout = (LinearLayout) findViewById(R.id.timelayout);
        shouzufangshi = (TextView) findViewById(R.id.shouzufangshi);
    }

    @Override
    public ViewGroup getOverLayView() {
        return overLay;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 118 with RESULT_OK finishes this screen. Any other request
        // leaves it open.
        if (118 == requestCode && RESULT_OK == resultCode) {
            finish();
        }
    }

    @Override
    public void initListener() {
        // All three pencils share editClickListener, which tells them apart by view id. The two
        // action buttons share contractActionListener.
        setClickListener(editClickListener, editBaseInfo, editHetong, editZafei);
        setClickListener(contractActionListener, xuzu, tuizu);


    }

    @Override
    public void initData() {
        // Uses isZuke, so without a loaded contract the label reads 业主姓名.
        zukeName.setText(isZuke() ? "租客姓名:" : "业主姓名:");
    }
}
