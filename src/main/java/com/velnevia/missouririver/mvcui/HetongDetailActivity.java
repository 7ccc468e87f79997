/*
 * Loads one rental contract from the server and shows it: a status header, the tenant or owner's
 * personal details and attachments, the lease terms and the sundry fees. initTitleBar reads the
 * Serializable "contract" extra that isZuke and the request URLs depend on, and dofirstRequest
 * issues a GET with request code 0. response_success turns the reply into a HetongDetail and hands
 * it to initDetail, which stores it in the detail field shared by every listener and records each
 * view it adds in hList so the next load can remove them. The title-bar menu reveals the edit
 * icons or sends a DELETE with request code 1, which closes the page on success. The action
 * buttons open the renewal, move-out and online-signing screens.
 */
package com.velnevia.missouririver.mvcui;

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

import com.velnevia.missouririver.R;
import com.velnevia.missouririver.application.MyApp;
import com.velnevia.missouririver.model.Contract;
import com.velnevia.missouririver.myui.beanapp3.HetongDetail;
import com.velnevia.missouririver.model.TuizuDetail;
import com.velnevia.missouririver.mvcui.baseui.HanBaseActivity;
import com.velnevia.missouririver.mvcwidget.FenduanHetongDetail;
import com.velnevia.missouririver.mvcwidget.FenduanHetongDetailKery;
import com.velnevia.missouririver.mvcwidget.FenduanLinearlayout;
import com.velnevia.missouririver.mvcwidget.ZafeiItem;
import com.velnevia.missouririver.otherui.onlinesign.ElectronicSignActivity;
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

/**
 * 合同详情页面
 */
public class HetongDetailActivity extends HanBaseActivity {
    /**
     * 租客名称
     */
    TextView zukeName,
    /**
     * 位置文本
     */
    locationText,
    /**
     * 合同状态
     */
    status,
    /**
     * 租金
     */
    zujin,
    /**
     * 押金
     */
    yajin,
    /**
     * 付款通知
     */
    tvadvanceDay,
    /**
     * 收租方式
     */
    tvpayMethod, shouzufangshi,
    /**
     * 业主 租客姓名
     */
    etName,
    /**
     * 时间
     */
    time,
    /**
     * 底部操作按钮
     */
    xuzu, tuizu,
    /**
     * 合同类型标题
     */
    hetongTitle, status_bt;
    /**
     * 整个总布局
     */
    LinearLayout overLay,
    /**
     * 合同相关信息布局
     */
    hetongLayout,
    /**
     * 合同相关信息 时间布局
     */
    timelayout,
    /**
     * 基础信息布局
     */
    baseInfoLayout,
    /**
     * 杂费布局
     */
    zafeiLayout;
    /**
     * 业主 租客基本信息编辑
     */
    ImageView editBaseInfo,
    /**
     * 合同编辑
     */
    editHetong,
    /**
     * 杂费编辑
     */
    editZafei;
    /**
     * 位置
     */
    RelativeLayout location;
    /**
     * 展示详情数据源
     */
    HetongDetail detail;
    /**
     * 租客和业主合同详情标题
     */
    public static final String TITLE2 = "业主合同详情", TITLE1 = "租客合同详情";
    /**
     * 合同编辑、删除弹出菜单
     */
    PopupMenu popupMenu;
    /**
     * 弹出菜单监听器
     * <p>
     * 点击编辑显示编辑入口，点击删除弹出确认对话框
     */
    PopupMenu.OnMenuItemClickListener menuItemListener = new PopupMenu.OnMenuItemClickListener() {

        @Override
        public boolean onMenuItemClick(MenuItem item) {
            // Both branches return false. Edit reveals the edit icons and delete asks for
            // confirmation first.
            switch (item.getItemId()) {
                case R.id.edit:

                    // Shows all three edit icons, then hides the contract and fee icons again when
                    // detail.is_confirm_order is true, so only personal details stay editable.
                    // INVISIBLE keeps their layout space.
                    setVisi(View.VISIBLE);
                    if (detail.is_confirm_order) {
                        editHetong.setVisibility(View.INVISIBLE);
                    }
                    if (detail.is_confirm_order) {
                        editZafei.setVisibility(View.INVISIBLE);
                    }
                    break;
                case R.id.delete:

                    // The dialog reports the state of its checkbox as the Boolean passed to
                    // onConfirmClick.
                    DialogUtil.showSimilarContractDelDialog(HetongDetailActivity.this, "删除该合同时，是否同时删除该合同已确定过的账单信息？",
                            "同时删除已确认账单和流水", new DialogUtil.DialogConfirmClickListener<Boolean>() {
                                /**
                                 * 删除合同，keep 参数取决于对话框的勾选状态
                                 */
                                @Override
                                public void onConfirmClick(Boolean b) {
                                    LinkedHashMap<String, String> hashMap = new LinkedHashMap<>();
                                    // A ticked box (true) sends keep=1 and an unticked one sends
                                    // keep=0.
                                    hashMap.put("keep", b ? "1" : "0");
                                    // Request code 1 sends the reply to the delete branch of
                                    // response_success. The resource comes from isZuke plus
                                    // contract.getId(), the same id passed as the "id" extra to
                                    // the edit and renewal screens.
                                    delete(1, null, hashMap, (isZuke() ? URL_ROOM_CONTRACT_DETAIL : URL_HOUSE_CONTRACT_DETAIL) + "/" + contract.getId(), true);
                                }
                            });
                    break;
            }
            return false;
        }
    };
    /**
     * 金额格式
     */
    NumberFormat format = NumberFormat.getCurrencyInstance();
    /**
     * 动态添加的视图集合
     */
    List<View> hList = new ArrayList<>();

    @Override
    public void initData() {

        // isZuke returns false while contract or its attributes are null, so in that case the
        // label reads as the owner's name.
        zukeName.setText(isZuke() ? "租客姓名:" : "业主姓名:");
    }

    @Override
    public void initView() {
        // Binds every view field. The listeners, setVisi and initDetail all use these, so this has
        // to run before any of them.
        overLay = (LinearLayout) findViewById(R.id.overlay);
        location = (RelativeLayout) findViewById(R.id.location);
        locationText = (TextView) findViewById(R.id.location_text);
        status = (TextView) findViewById(R.id.status);
        zukeName = (TextView) findViewById(R.id.tvUserName);
        status_bt = (TextView) findViewById(R.id.status_bt);
        baseInfoLayout = (LinearLayout) findViewById(R.id.baseInfoLayout);
        hetongLayout = (LinearLayout) findViewById(R.id.hetong_message);
        zafeiLayout = (LinearLayout) findViewById(R.id.zafei_layout);
        editBaseInfo = (ImageView) findViewById(R.id.editBaseInfo);// 编辑个人信息
        editHetong = (ImageView) findViewById(R.id.editHetongInfo);// 编辑合同信息
        editZafei = (ImageView) findViewById(R.id.edit_zafei);// 编辑杂费信息
        hetongTitle = (TextView) findViewById(R.id.hetong_type);// 合同类型标题
        etName = (TextView) findViewById(R.id.etName);// 姓名
        time = (TextView) findViewById(R.id.time);// 合同时间
        zujin = (TextView) findViewById(R.id.rent);// 合同信息 租金
        yajin = (TextView) findViewById(R.id.yajin); // 押金
        tvadvanceDay = (TextView) findViewById(R.id.tvAdvanceDay); // 付款通知
        tvpayMethod = (TextView) findViewById(R.id.tvPayMode); // 收租方式
        // xuzu holds R.id.tvRent and tuizu holds R.id.tvRelet. actionClickListener switches on
        // these ids, so tvRent runs the move-out or signing branch and tvRelet runs the renewal
        // branch.
        xuzu = (TextView) findViewById(R.id.tvRent);
        tuizu = (TextView) findViewById(R.id.tvRelet);
        timelayout = (LinearLayout) findViewById(R.id.timelayout);
        shouzufangshi = (TextView) findViewById(R.id.shouzufangshi);
    }

    @Override
    public void initListener() {
        // All three edit icons share one listener, which chooses the edit layout by view id.
        setClickListener(editClickListener, editBaseInfo, editHetong, editZafei);
        // Renewal, move-out and the signed-contract view button share one listener, which also
        // switches on view id.
        setClickListener(actionClickListener, xuzu, tuizu, status_bt);
    }

    /**
     * 传递过来的合同对象
     */
    Contract contract;

    @Override
    public void message(Message msg) {
    }

    @Override
    public void dofirstRequest() {
        // Edit icons stay hidden after each load until the user picks edit from the title-bar
        // menu.
        setVisi(View.INVISIBLE);
        if (contract != null && contract.getAttributes() != null) {
            String type = contract.getAttributes().getType();
            String id = String.valueOf(contract.getAttributes().getId());
            // String.valueOf turns a null type into "null", so contains cannot throw. A type
            // matching neither pattern, or a missing contract or attributes, sends no request and
            // the page stays empty.
            if (String.valueOf(type).contains("roomcontract")) {
                get(0, null, null, URL_ROOM_CONTRACT_DETAIL + "/" + id, true);
            } else if (String.valueOf(type).contains("housecontract")) {
                get(0, null, null, URL_HOUSE_CONTRACT_DETAIL + "/" + id, true);
            }
        }

    }

    /**
     * Relative paths. Both the detail GET and the DELETE append "/" and the contract id.
     */
    public static final String URL_ROOM_CONTRACT_DETAIL = "api/v1/roomcontracts", URL_HOUSE_CONTRACT_DETAIL = "api/v1/housecontracts";

    /**
     * 是否租客合同
     */
    boolean isZuke() {
        // This needs an exact match on the attributes type, so any other value, including a null
        // type, is treated as an owner contract.
        if (contract != null && contract.getAttributes() != null) {
            return TextUtils.equals("roomcontracts", String.valueOf(contract.getAttributes().getType()));
        }
        return false;
    }

    @Override
    public void response_success(int next, byte[] t) {
        // next is the request code: 0 for the detail fetch, 1 for the delete. The body is decoded
        // with the platform default charset.
        String data = new String(t);
        switch (next) {
            // 获取合同详情
            case 0:

                // The raw attributes JSON is extracted separately so it can be logged and used for
                // the fallback parse.
                String attributes = getGsonValue(getGsonValue(data, "data"), "attributes");
                LogUtil.log(attributes);
                // The first attempt maps data.attributes straight onto HetongDetail. If that gives
                // null, the same JSON is parsed as TuizuDetail and converted with detail(). If
                // both fail, nothing on screen changes.
                HetongDetail tempDetail = fromGson(data, HetongDetail.class, "data", "attributes");
                if (tempDetail == null) {
                    TuizuDetail fromGson = fromGson(attributes, TuizuDetail.class);
                    if (fromGson == null) {
                        return;
                    }
                    tempDetail = fromGson.detail();
                    LogUtil.log(fromGson);
                    LogUtil.log("Gson转换失败后", tempDetail);
                    LogUtil.log("获取纸质合同编号", tempDetail.offline_no);
                }

                // initDetail first removes the previous load's dynamic rows, so a repeat response
                // does not duplicate them.
                initDetail(tempDetail);
                break;
            case 1:
                LogUtil.log("删除合同", data);
                // The success message is shown before finish(), which closes this page.
                show("合同删除成功");
                finish();
                break;
        }

    }

    @Override
    public void response_error(int state, String error) {
        // Failures are only logged, so the page keeps whatever it showed before.
        LogUtil.log(state, error);
    }

    /**
     * Maps each fee billing-mode code to its display label. Insertion order is kept, so getKey
     * reports the first code whose label matches.
     */
    public static LinkedHashMap<String, String> zaFeiMap = new LinkedHashMap<>(6);

    static {
        zaFeiMap.put("fixed", "按固定费用计算");
        zaFeiMap.put("manual", "按实际费用计算");
        zaFeiMap.put("by_meter", "按抄表计算");
        zaFeiMap.put("prepayment", "按预付费计算");
        zaFeiMap.put("postpayment", "按后付费计算");
    }

    /**
     * This is a reverse lookup done as a linear scan. For example, getKey("按抄表计算") returns
     * "by_meter", and a label not in the map, or null, returns null.
     */
    public static String getKey(String value) {
        for (Map.Entry<String, String> entry : zaFeiMap.entrySet()) {
            if (TextUtils.equals(value, entry.getValue())) return entry.getKey();
        }
        return null;
    }

    /**
     * 初始化页面
     * <p>
     * 初始化之前先移除原有视图
     *
     * @param tempDetail 合同详情
     */
    private void initDetail(HetongDetail tempDetail) {
        // Every view added below goes into hList. The loop removes each one from whichever of the
        // three parent layouts holds it and skips views already detached.
        LogUtil.log("房间ID --->  ", tempDetail.room);
        // 移除上次动态添加的视图
        for (View view : hList) {
            if (view.getParent() == null) continue;
            ((ViewGroup) view.getParent()).removeView(view);
        }
        // 清除杂费编辑按钮的tag
        editZafei.setTag(null);
        // The list is cleared only after removal, so the old references are still there for the
        // loop above.
        hList.clear();
        // Listeners and addZafei read detail, so it must be assigned before the fee rows are
        // built.
        detail = tempDetail;
        // 将 yyyy.MM.dd 格式转为 yyyy-MM-dd
        String start = tempDetail.start_time;
        // Any value containing a dot and at least 10 characters is sliced at fixed positions: 0-3,
        // 5-6, and 8 to the end. Each piece gets a "-" and the last one is trimmed, so
        // "yyyy.MM.dd" becomes "yyyy-MM-dd". Any text after position 8 is carried into the last
        // piece.
        if (!TextUtils.isEmpty(start) && start.contains(".") && start.length() >= 10) {
            String[] split = new String[]{start.substring(0, 4), start.substring(5, 7), start.substring(8)};
            LogUtil.log(Arrays.toString(split));
            StringBuilder builder = new StringBuilder();
            for (String s : split) {
                builder.append(s);
                builder.append("-");
            }
            builder.deleteCharAt(builder.length() - 1);
            tempDetail.start_time = builder.toString();
        }
        // 头部位置
        int bgColor = R.color.c_CCCCCC, color = R.color.c_FF5153;
        String text;
        /*
         * 根据状态切换标题
         * 0 已生效；1 已到期；2 已退租；3 应处理；4 审核中；5 已驳回；6 待签约(甲方)；7 待签约(乙方)
         */
        switch (tempDetail.show_status) {
            case 0:
                bgColor = R.color.app_bg_3;
                color = R.color.c_42B377;// 已生效
                text = "已生效";
                // An online-signed effective contract (signed == 2) gets a different status color.
                // That same combination also blocks the title-bar menu in onRightImageClick.
                if (detail.signed == 2) {
                    color = R.color.c_65D1D3;
                }
                // status_bt is made visible only here, so the signed-contract preview button
                // appears only for status 0 with signed above zero.
                if (tempDetail.signed > 0) // 在线签约合同显示查看按钮
                {
                    status_bt.setVisibility(View.VISIBLE);
                }
                break;
            case 1:
                bgColor = R.color.c_FFEEEE;
                text = "已到期";
                break;
            case 2:
                // Hiding the bottom function bar removes both the renewal and the move-out buttons
                // for terminated contracts.
                findViewById(R.id.llFunction).setVisibility(View.GONE);
                text = "已退租";
                color = R.color.c_FF7F66;
                break;
            case 3:
                bgColor = R.color.c_EEF9F3;
                color = R.color.c_FFAE52;
                text = "应处理";
                break;
            case 4:
                color = R.color.c_499DF2;
                text = "审核中";
                break;
            case 5:
                text = "已驳回";
                break;
            case 6:
                bgColor = R.color.app_bg_3;
                color = R.color.c_499DF2;// 线上待签约(甲方)
                text = "待签约(甲方)";
                // tuizu becomes a wide, non-clickable notice. xuzu (the tvRent view) is relabelled
                // for online signing and, in actionClickListener, its status-6 branch opens the
                // signing preview instead of move-out.
                tuizu.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 2));
                tuizu.setTextColor(getResources().getColor(R.color.c_56CC8D));
                tuizu.setText("待签约合同，签约后生效");
                tuizu.setClickable(false);
                xuzu.setEnabled(true);
                xuzu.setText("在线签约");
                break;
            case 7:
                bgColor = R.color.app_bg_3;
                color = R.color.c_499DF2;// 线上待签约(乙方)
                text = "待签约(乙方)";
                tuizu.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 2));
                tuizu.setTextColor(getResources().getColor(R.color.c_56CC8D));
                tuizu.setText("等待租客签署");
                tuizu.setClickable(false);
                // For status 7 the counterparty still has to sign, so the signing button stays
                // visible but disabled.
                xuzu.setText("在线签约");
                xuzu.setEnabled(false);
                break;
            default:
                text = "待处理";
                bgColor = R.color.c_EEF9F3;
                color = R.color.c_42B377;
                break;
        }
        // The color values chosen above are resource ids, resolved to actual colors here.
        status.setText(text);
        status.setTextColor(getResources().getColor(color));
        location.setBackgroundColor(getResources().getColor(bgColor));
        locationText.setText(tempDetail.apartment_name);
        // ----------------------基本信息-------------------------

        etName.setText(String.valueOf(isZuke() ? tempDetail.customer_name : tempDetail.owner_name));

        // Each addView call adds a row only when its value is non-null and non-empty, so rows
        // appear in call order with blanks skipped.
        addView(baseInfoLayout, "联系方式", isZuke() ? tempDetail.customer_phone : tempDetail.owner_phone);
        addView(baseInfoLayout, "银行卡号", tempDetail.bank_card_id);
        addView(baseInfoLayout, "所属银行", tempDetail.bank);
        addView(baseInfoLayout, "所属支行", tempDetail.bank_area);
        addView(baseInfoLayout, "联行号", tempDetail.to_bank_card_id);
        // The ID-type row appears only when an ID number is present.
        if (!TextUtils.isEmpty(isZuke() ? tempDetail.customer_id_number : tempDetail.owner_id_number))
            addView(baseInfoLayout, "证件类型", DataMapUtil.idcardTypeMap(isZuke() ? tempDetail.customer_id_type : tempDetail.owner_id_type));
        addView(baseInfoLayout, "证件号码", isZuke() ? tempDetail.customer_id_number : tempDetail.owner_id_number);
        // This builds the attachment row from the ID photos and contract photos. It is skipped
        // when both strings are empty.
        addView(baseInfoLayout, new String[]{isZuke() ? tempDetail.customer_id_pictures : tempDetail.owner_id_pictures, tempDetail.pictures});
        addView(baseInfoLayout, "纸质合同编号", tempDetail.offline_no);
        addView(baseInfoLayout, "合同备注", tempDetail.comments);
        // A normal contract fills the single time and rent rows. Segmented and rent-free contracts
        // add one row per segment instead. Any other type sets neither the title nor the times.
        switch (tempDetail.contract_type) {
            case "normal":
                hetongTitle.setText("租赁信息(普通合同)");
                tempDetail.start_time = FenduanLinearlayout.timeError(tempDetail.start_time);
                tempDetail.end_time = FenduanLinearlayout.timeError(tempDetail.end_time);
                time.setText(tempDetail.start_time + "至" + tempDetail.end_time);
                // The label comes from the view's content description and is followed by the rent
                // formatted as currency for the default locale, rounded HALF_UP as set in
                // initTitleBar. For example, 1500.5 becomes "¥1,500.50" under a zh_CN locale.
                zujin.setText(zujin.getContentDescription() + format.format(BigDecimal.valueOf(tempDetail.month_rental).doubleValue()));
                break;
            case "segmented":
                hetongTitle.setText("租赁信息(分段合同)");
                // Each segment's dates are normalised and written back into detail, which is later
                // passed to the edit and renewal screens.
                for (HetongDetail.Segement segement : tempDetail.segment_info_list) {
                    segement.start_time = FenduanLinearlayout.timeError(segement.start_time);
                    segement.end_time = FenduanLinearlayout.timeError(segement.end_time);
                    addFenduan(format.format(BigDecimal.valueOf(segement.month_rental).doubleValue()), segement.start_time + "至" + segement.end_time);
                }
                break;
            case "rentfree":
                hetongTitle.setText("租赁信息(免租期合同)");
                // Rent-free segments also carry their own payment-cycle text, so they use the
                // three-argument overload.
                for (HetongDetail.Segement segement : tempDetail.segment_info_list) {
                    segement.start_time = FenduanLinearlayout.timeError(segement.start_time);
                    segement.end_time = FenduanLinearlayout.timeError(segement.end_time);
                    addFenduan(format.format(BigDecimal.valueOf(segement.month_rental).doubleValue()), segement.start_time + "至" + segement.end_time, segement.pay_method_f);
                }
                break;
        }
        // 押金
        yajin.setText(yajin.getContentDescription() + format.format(BigDecimal.valueOf(tempDetail.deposit).doubleValue()));
        /*
         * 如果rent_pay_way为fixed则显示fixed_pay_date，否则显示advanced_days
         */
        tvadvanceDay.setText(DataMapUtil.payModeMap(tempDetail.rent_pay_way) + "/" + (("fixed".equals(tempDetail.rent_pay_way)) ? (tempDetail.fixed_pay_date + "号") : (tempDetail.advanced_days + "天")));
        // A pay_method_f of 0 hides the payment-cycle label and shows a fixed note. Any other
        // value is mapped to its display text.
        if (tempDetail.pay_method_f == 0) {
            shouzufangshi.setVisibility(View.GONE);
            tvpayMethod.setText("免租期未计入支付周期");
        }
        else {
            shouzufangshi.setVisibility(View.VISIBLE);
            tvpayMethod.setText(DataMapUtil.payCycleMap(String.valueOf(tempDetail.pay_method_f)));
        }

        // 拿到json对象
        try {
            // The detail is serialised back to JSON with gson so the fee fields can be found by
            // key name. Each JSON key is compared with the field names held as values in
            // ZafeiItem.nameMap, whose keys are the display names.
            JSONObject object = new JSONObject(gson.toJson(tempDetail));
            // 遍历key
            Iterator<String> iterator = object.keys();
            // Each top-level key is checked against every nameMap entry until a non-utility match
            // ends the inner loop.
            while (iterator.hasNext()) {
                // 获取到key，从ZafeiItem的名字Map中查找对应杂费
                String key = iterator.next();
                for (Map.Entry<String, String> entry : ZafeiItem.nameMap.entrySet()) {
                    // 过滤掉其他干扰字段
                    if (key.equals(entry.getValue())) {
                        // 杂费名称
                        String daohang = entry.getKey();
                        // 获取到json中的数值
                        double value = object.getDouble(key);
                        // 水费和电费总是显示，其他杂费值不为0才显示
                        if (daohang.equals("水费") || daohang.equals("电费")) {
                            // Water and electricity are added even when the amount is 0. Their
                            // branch has no break, so the inner scan continues over the remaining
                            // entries.
                            addZafei(daohang, String.valueOf(object.getDouble(key)));
                        } else {
                            // Other fees are added only when non-zero. The break after the first
                            // matching entry stops the scan either way.
                            if (Double.compare(value, 0) != 0) {
                                addZafei(daohang, String.valueOf(object.getDouble(key)));
                            }
                            break;
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any exception, such as getDouble on a non-numeric value, ends the whole scan, so fee
            // rows added before the failure remain.
            e.printStackTrace();
            LogUtil.log(e.getMessage());
        }

    }

    /**
     * 添加杂费信息：名字、计费模式、费用
     *
     * @param key   名字
     * @param value 费用
     */
    private void addZafei(String key, String value) {
        // 向杂费集合添加
        TextView item = new TextView(this);
        // Each fee row is a plain TextView laid out as "name:   mode  amount".
        item.setTextColor(getResources().getColor(R.color.c_737373));
        item.setPadding(0, 0, getResources().getDimensionPixelOffset(R.dimen.padding_right), 0);
        String mode, unit = "元";
        // The mode label comes from zaFeiMap using detail's charge code. Only electricity and
        // water vary and every other fee is labelled fixed.
        switch (key) {
            case "电费":
                // 计费模式
                mode = zaFeiMap.get(detail.power_charge);
                LogUtil.log("电费模式!!!!!!!!!!!!!!!!!!!!", mode);
                // 按预付费或按抄表计算时显示单价
                if ("按预付费计算".equals(mode) || "按抄表计算".equals(mode)) {
                    value = detail.power_unit_price + "元/度";
                } else {
                    value += unit;
                }
                break;
            case "水费":
                mode = zaFeiMap.get(detail.water_charge);
                // Water shows the unit price only for meter reading. Every other mode appends "元"
                // to the amount.
                if ("按抄表计算".equals(mode)) {
                    value = detail.water_unit_price + "元/度";
                } else {
                    value += unit;
                }
                break;
            default: // 其它项目默认为固定费用计算
                mode = "按固定费用计算";
                value += unit;
                break;
        }
        item.setText(key + ":   " + mode + "  " + value);
        item.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.item_height)));
        // Each row goes in at index 1, just after the layout's first child, so later fees appear
        // above earlier ones.
        zafeiLayout.addView(item, 1);
        // The row is tracked so the next initDetail removes it.
        hList.add(item);
    }

    /**
     * 租赁信息分段（免租期合同）
     *
     * @param zujin     租金
     * @param times     合同时间
     * @param payMethod 收租方式
     */
    private void addFenduan(String zujin, String times, String payMethod) {

        // 分段合同视图
        FenduanHetongDetailKery fenduanItem = new FenduanHetongDetailKery(this, zujin, times, payMethod);
        // Tracked in hList like every other dynamic row so a reload removes it.
        hList.add(fenduanItem);

        // The segment is inserted at timelayout's current index, which pushes timelayout down.
        // Later segments therefore land after earlier ones, keeping the list order.
        hetongLayout.addView(fenduanItem, hetongLayout.indexOfChild(timelayout));
        // The single time and rent rows are replaced by the segment rows, and the deposit padding
        // is reset to fit.
        timelayout.setVisibility(View.GONE);
        this.zujin.setVisibility(View.GONE);
        yajin.setPadding(0, 0, 0, 0);
    }

    /**
     * 租赁信息分段合同
     *
     * @param zujin 租金
     * @param times 合同时间
     */
    private void addFenduan(String zujin, String times) {

        // 分段合同视图
        FenduanHetongDetail fenduanItem = new FenduanHetongDetail(this, zujin, times);
        // Same placement as the rent-free overload, without the payment-cycle text.
        hetongLayout.addView(fenduanItem, hetongLayout.indexOfChild(timelayout));
        hList.add(fenduanItem);
        timelayout.setVisibility(View.GONE);
        this.zujin.setVisibility(View.GONE);
        yajin.setPadding(0, 0, 0, 0);
    }

    /**
     * 添加附件信息条目，两项图片都为空时不添加
     *
     * @param pictures 证件照和合同照片
     */
    private void addView(LinearLayout layout, String... pictures) {
        // At least two entries are required, and fewer are ignored. Index 0 is the ID photos and
        // index 1 the contract photos.
        if (pictures != null && pictures.length >= 2) {
            if (TextUtils.isEmpty(pictures[0]) && TextUtils.isEmpty(pictures[1])) return;
            // The row adds itself as a click target that opens the photo preview.
            DetailItemView item = new DetailItemView(this, pictures);
            layout.addView(item);
            hList.add(item);
        }
    }

    /**
     * 添加基本信息条目
     *
     * @param key      字段名
     * @param value    字段值
     */
    private void addView(LinearLayout layout, String key, Object value) {
        // Null values, and values whose text is empty, produce no row.
        if (value == null) {
            return;
        }
        String val = String.valueOf(value);
        if (TextUtils.isEmpty(val)) return;
        DetailItemView item = new DetailItemView(this, key, val);
        layout.addView(item);
        hList.add(item);
    }

    /**
     * 详情条目视图：普通的名字-值条目，或附件信息条目
     * <p>
     * 附件信息点击后预览图片{@link DetailItemView#DetailItemView(Context, String...)},{@link DetailItemView#DetailItemView(Context, String, String)}
     * <p>
     * 切割图片字符串时的异常只打印到日志，不作进一步处理
     */
    public static final class DetailItemView extends LinearLayout {
        /**
         * 附件
         *
         * @param pictures 证件照和合同照片
         */
        public DetailItemView(final Context context, String... pictures) {
            // Delegates to the key/value constructor with an empty value, then reuses child 1, the
            // value TextView, for the photo counts.
            this(context, "附件信息", "");
            TextView viewById = (TextView) getChildAt(1);
            final Intent intent = new Intent(context, PictureActivity.class);
            ArrayList<ImageHorizontalScrollView.Picture> pictrueList = new ArrayList<>();
            ArrayList<ImageHorizontalScrollView.Picture> contractList = new ArrayList<>();
            // Only indexes 0 and 1 are read, and any further entries are ignored.
            for (int i = 0; i < pictures.length; i++) {
                String string = pictures[i];
                switch (i) {
                    case 0:
                        pictrueList = initList(string);
                        break;
                    case 1:
                        contractList = initList(string);
                        break;
                }
            }
            LogUtil.log(pictrueList, contractList);
            // Counts are shown against fixed limits, for example "证件(2/5)  合同(3/50)".
            viewById.setText("证件(" + pictrueList.size() + "/5)" + "  " + "合同(" + contractList.size() + "/50)");
            // Relative compound drawables need API 17, so older devices show no arrow.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
                viewById.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.arrow_right, 0);
            // The picture lists travel under these keys, and the edit and renewal screens receive
            // them by copying this Intent's extras.
            intent.putParcelableArrayListExtra("upload_idcard_picture", pictrueList)
                    .putExtra("title", PictureActivity.TITLE)
                    .putParcelableArrayListExtra("upload_contract_picture", contractList);
            // The Intent is stored as the tag so the edit and renewal listeners can find it. They
            // pick the first hList view with a click listener and copy its extras.
            setTag(intent);
            OnClickListener onClickListener = new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((Activity) getContext()).startActivity(intent);
                }
            };
            setOnClickListener(onClickListener);
        }

        /**
         * Expects "id,path" pairs separated by ";", so "12,a.jpg;13,b.jpg" gives two Pictures.
         * Pairs without a comma are skipped. A non-numeric id or null input is caught and logged,
         * and the list keeps the pairs parsed before the failure.
         */
        private ArrayList<ImageHorizontalScrollView.Picture> initList(String picture) {
            ArrayList<ImageHorizontalScrollView.Picture> idCardPictrueList = new ArrayList<>();
            try {
                String[] pictrue = picture.split(";");
                if (pictrue != null && pictrue.length > 0)
                    for (String pair : pictrue) {
                        String[] split = pair.split(",");
                        if (split != null && split.length > 1)
                            idCardPictrueList.add(new ImageHorizontalScrollView.Picture(Integer.parseInt(split[0]), split[1]));
                    }
            } catch (Exception e) {
                LogUtil.log(e.getMessage(), "切割字符串失败");
            }
            return idCardPictrueList;
        }

        /**
         * 常规内容
         *
         * @param key   字段名
         * @param value 字段值
         */
        public DetailItemView(Context context, String key, String value) {
            super(context);
            // Inflates the row into this layout. The code expects the label and value TextViews as
            // the first two children.
            LayoutInflater.from(context).inflate(R.layout.view_inflate_single_zafeidetail, this, true);
            setBackgroundResource(R.drawable.activity_hetongxiangqing_item_bg);
            setPadding(0, 0, getResources().getDimensionPixelOffset(R.dimen.padding_right), 0);
            setGravity(Gravity.TOP);
            setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            TextView textView = (TextView) getChildAt(0);
            TextView valueView = (TextView) getChildAt(1);
            textView.setText(key);
            // 纸质合同编号字数较多，缩小字号
            if (key.toString().equals("纸质合同编号")) {
                // Only the paper contract number label is shrunk. The colon is appended
                // afterwards, so it shares that size.
                textView.setTextSize(13);
            }
            textView.append(":");
            valueView.setText(String.valueOf(value));
        }
    }

    /**
     * 编辑按钮点击监听器
     * <p>
     * 根据点击的按钮打开对应的编辑布局
     */
    View.OnClickListener editClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The edit screen gets the current detail, the side (true for tenant), the contract id
            // and the save button text.
            Intent intent = new Intent().setClass(v.getContext(), EditHetongActivity.class).putExtra("obj", detail).putExtra("type", isZuke())
                    .putExtra("id", contract.getId()).putExtra("right_text", "保存");
            if (hList != null && !hList.isEmpty()) {
                for (View v1 : hList) {
                    // The first hList view with a click listener is taken as the attachment row,
                    // and its Intent extras carry the photo lists. "title" is dropped first so it
                    // is not copied into the edit screen's extras.
                    if (v1.hasOnClickListeners()) {
                        Intent intent2 = (Intent) v1.getTag();
                        intent2.removeExtra("title");
                        LogUtil.log("有照片!!!!", intent2.getExtras());
                        intent.putExtras(intent2.getExtras());
                        break;
                    }
                }
            }
            // Each icon picks its own edit layout. Rent-free contracts use a separate lease-terms
            // layout.
            switch (v.getId()) {
                case R.id.editBaseInfo:// 编辑基本信息
                    intent.putExtra("layoutid", R.layout.inflate_edithetong_1);
                    break;
                case R.id.editHetongInfo:
                    if (detail.contract_type.equals("rentfree"))
                        intent.putExtra("layoutid", R.layout.inflate_edithhetong_3);
                    else
                        intent.putExtra("layoutid", R.layout.inflate_edithhetong_2);
                    break;
                case R.id.edit_zafei:
                    intent.putExtra("layoutid", R.layout.inflate_activity_app3hetong3);
                    break;
            }
            startActivity(intent);
        }
    };
    /**
     * 续租、退租及在线签约按钮点击监听器
     */
    View.OnClickListener actionClickListener = new View.OnClickListener() {

        @Override
        public void onClick(final View v) {
            // Taps before the detail has loaded, or with no contract, do nothing.
            if (detail == null || contract == null) return;
            switch (v.getId()) {
                // Opens the signing preview in detail mode for this contract's id.
                case R.id.status_bt:
                    // 在线签约
                    Intent intent = new Intent(HetongDetailActivity.this, ElectronicSignActivity.class);
                    intent.putExtra("title", "在线签约合同预览");
                    intent.putExtra("isDetail", true);
                    intent.putExtra("hetong_id", detail.id);
                    startActivity(intent);
                    break;
                case R.id.tvRelet: {// 续租
                    // Renewal needs the tenant or owner renew permission matching the contract
                    // side. When hasPerssion returns false, nothing is launched.
                    if (isZuke()) {
                        if (!hasPerssion(MyApp.userPerssion.customer_contract_renew)) {
                            return;
                        }
                    } else if (!hasPerssion(MyApp.userPerssion.landlord_contract_renew)) {
                        return;
                    }
                    // isOnlineSign is true when signed is above zero. The photo extras are copied
                    // the same way as in editClickListener.
                    Intent bundle = new Intent().setClass(v.getContext(), XuzuActivity.class).putExtra("obj", detail).putExtra("type", isZuke())
                            .putExtra("id", contract.getId()).putExtra("isOnlineSign", detail.signed > 0).putExtra("right_text", "下一步");
                    if (hList != null && !hList.isEmpty()) {
                        for (View v1 : hList) {
                            if (v1.hasOnClickListeners()) {
                                Intent intent2 = (Intent) v1.getTag();
                                intent2.removeExtra("title");
                                bundle.putExtras(intent2.getExtras());
                                break;
                            }
                        }
                    }
                    startActivity(bundle);
                }
                break;
                case R.id.tvRent: // 退租
                {
                    // For status 6 this button is labelled for online signing (see initDetail), so
                    // it opens the signing preview instead of move-out.
                    if (detail.show_status == 6) {
                        Intent intent1 = new Intent(HetongDetailActivity.this, ElectronicSignActivity.class);
                        intent1.putExtra("title", "在线签约合同预览");
                        intent1.putExtra("hetong_id", detail.id);
                        intent1.putExtra("view", "room");
                        startActivity(intent1);
                        return;
                    }
                    // 租客相关权限
                    if (isZuke()) {
                        // Move-out needs the evict permission matching the contract side.
                        if (!hasPerssion(MyApp.userPerssion.customer_contract_evict)) {
                            return;
                        }
                    } else if (!hasPerssion(MyApp.userPerssion.landlord_contract_evict)) {
                        return;
                    }
                    // type is true only when there are no unconfirmed orders, and then the
                    // move-out screen opens directly.
                    final boolean type = detail.un_confirm_order_num == 0;
                    final Intent tuizuIntent = new Intent(v.getContext(), TuizuActivity.class).putExtra("title", isZuke() ? "租客合同退租" : "业主合同退租")
                            .putExtra("right_text", "退租").putExtra("obj", detail)
                            .putExtra("obj2", contract).putExtra("type",
                                    isZuke());
                    // 有未处理的账单时先确认再退租
                    if (!type) {
                        // For example, 3 pending orders give "您还有3个账单未处理,是否确认退租". The move-out
                        // screen opens only after confirmation.
                        String content = "您还有" + detail.un_confirm_order_num + "个账单未处理,是否确认退租";
                        DialogUtil.showContent(HetongDetailActivity.this, content, new DialogUtil.DialogConfirmClickListener() {
                            @Override
                            public void onConfirmClick(Object t) {
                                // Request code 118 makes onActivityResult close this page
                                // after a check-out.
                                startActivityForResult(tuizuIntent, 118);
                            }
                        });
                        return;
                    }
                    // Uses the same request code 118 as the confirmed path, so onActivityResult
                    // handles both the same way.
                    startActivityForResult(tuizuIntent, 118);
                    break;
                }
            }
        }
    };

    /**
     * 退租页面返回后关闭详情页
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Finishes only when the move-out screen (request 118) returns RESULT_OK.
        if (requestCode == 118 && resultCode == Activity.RESULT_OK) {
            this.finish();
        }
    }

    /**
     * 标题栏右侧按钮：弹出编辑、删除菜单
     */
    @Override
    public void onRightImageClick(ImageView s) {
        // The base class runs first. Without a loaded detail no menu is shown.
        super.onRightImageClick(s);
        if (detail == null) return;
        // Effective online-signed contracts get a message instead of the menu.
        if (detail.show_status == 0 && detail.signed == 2) {
            show("已生效的在线签约合同无法进行操作");
            return;
        }
        // The menu is created once and reused, and removeItem changes it permanently. Any item
        // removed stays gone for the life of this page.
        if (popupMenu == null) {
            popupMenu = new PopupMenu(HetongDetailActivity.this, titleBar, Gravity.BOTTOM | Gravity.RIGHT);
            popupMenu.inflate(R.menu.edit_hetong);
            popupMenu.setOnMenuItemClickListener(menuItemListener);
        }
        if (isZuke()) {
            // 编辑
            if (!MyApp.userPerssion.customer_contract_edit || detail.show_status == 2) {
                popupMenu.getMenu().removeItem(R.id.edit);
            }
            // 删除
            if (!MyApp.userPerssion.customer_contract_del) {
                popupMenu.getMenu().removeItem(R.id.delete);
            }
        } else {
            // 编辑
            if (!MyApp.userPerssion.landlord_contract_edit || detail.show_status == 2) {
                popupMenu.getMenu().removeItem(R.id.edit);
            }
            // 删除
            if (!MyApp.userPerssion.landlord_contract_del) {
                popupMenu.getMenu().removeItem(R.id.delete);
            }
        }
        // When both items are gone, a message is shown instead of an empty menu.
        if (popupMenu.getMenu().size() < 1) {
            show("该合同无法进行操作");
            return;
        }
        // MenuBuilder is the support library's menu class, and this call makes the item icons show
        // in the popup.
        if (popupMenu.getMenu() instanceof MenuBuilder) {
            ((MenuBuilder) popupMenu.getMenu()).setOptionalIconsVisible(true);
        }
        popupMenu.show();

    }

    /**
     * 设置编辑按钮可见性
     */
    void setVisi(int c) {
        // Applies one visibility to all three edit icons.
        editBaseInfo.setVisibility(c);
        editHetong.setVisibility(c);
        editZafei.setVisibility(c);

    }

    @Override
    public ViewGroup getOverLayView() {
        // Returns the root layout bound in initView.
        return overLay;
    }

    @Override
    public int getLayoutId() {
        // The content layout whose views initView binds.
        return R.layout.activity_contract_detail;
    }


    @Override
    public void initTitleBar() {
        // Sets rounding before any amount is formatted in initDetail.
        format.setRoundingMode(RoundingMode.HALF_UP);
        // Without the "contract" extra this returns before super.initTitleBar. dofirstRequest then
        // sends nothing and isZuke reports false.
        contract = (Contract) getIntent().getSerializableExtra("contract");
        if (contract == null) return;
        LogUtil.log("合同 bundle  ", contract);
        // The title is chosen from the contract's top-level type, while isZuke and dofirstRequest
        // read the attributes type.
        String type = contract.getType();
        switch (type) {
            case "roomcontracts":
                // The title is written into this activity's own Intent before super.initTitleBar
                // is called.
                getIntent().putExtra("title", TITLE1);
                break;
            case "housecontracts":
                getIntent().putExtra("title", TITLE2);
                break;
        }
        super.initTitleBar();
    }
}
