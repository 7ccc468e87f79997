/*
 * Displays one asset's details and the actions allowed on it. dofirstRequest loads the asset by
 * the asset_id extra under request code 0. response_success stores the result in mData, and init()
 * fills every label, the picture strip and the tag on the title bar's right text. The bottom
 * buttons and the More popup all read mData, so each does nothing until that first load has
 * succeeded. Scrap and lost confirmations post batch operations (codes 11 and 12) and then reload
 * the asset; delete (code 13) closes the screen on success. Error responses show the server's
 * "msg" field as a toast.
 */
package com.velnevia.missouririver.mvcui.asset_manager;

import android.content.Intent;
import android.os.Message;
import android.support.v7.widget.PopupMenu;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AlignmentSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velnevia.missouririver.R;
import com.velnevia.missouririver.application.MyApp;
import com.velnevia.missouririver.model.AssetDetail;
import com.velnevia.missouririver.mvcui.baseui.HanBaseActivity;
import com.velnevia.missouririver.utils.DialogUtil;
import com.velnevia.missouririver.utils.LogUtil;
import com.velnevia.missouririver.utils.utils_hz.JsonUtils;
import com.velnevia.missouririver.widget.ImageHorizontalScrollView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class AssetDetailActivity extends HanBaseActivity {

    @BindView(R.id.asset_name)
    TextView asset_name;
    @BindView(R.id.asset_code)
    TextView asset_code;
    @BindView(R.id.asset_type)
    TextView asset_type;
    @BindView(R.id.asset_status)
    TextView asset_status;
    @BindView(R.id.asset_qixian)
    TextView asset_qixian;
    @BindView(R.id.asset_belong)
    TextView asset_belong;
    @BindView(R.id.asset_location)
    TextView asset_location;
    @BindView(R.id.asset_fanwei)
    TextView asset_fanwei;
    @BindView(R.id.asset_purchase_time)
    TextView asset_purchase_time;
    @BindView(R.id.asset_dingjia)
    TextView asset_dingjia;
    @BindView(R.id.asset_baoxiu)
    TextView asset_baoxiu;
    @BindView(R.id.asset_company)
    TextView asset_company;
    @BindView(R.id.asset_pinpai)
    TextView asset_pinpai;
    @BindView(R.id.asset_caigoujia)
    TextView asset_caigoujia;
    @BindView(R.id.asset_fuzeren)
    TextView asset_fuzeren;
    @BindView(R.id.asset_shouhou)
    TextView asset_shouhou;
    @BindView(R.id.asset_unit)
    TextView asset_unit;
    @BindView(R.id.asset_guige)
    TextView asset_guige;
    @BindView(R.id.asset_remark)
    TextView asset_remark;
    @BindView(R.id.text_more)
    TextView text_more;
    @BindView(R.id.text_tiaopei)
    TextView text_tiaopei;
    @BindView(R.id.text_edit)
    TextView text_edit;
    @BindView(R.id.asset_pic)
    ImageHorizontalScrollView asset_pic;

    /**
     * Set only by a successful code 0 response. It stays null until then, which the click handlers
     * check before using it.
     */
    AssetDetail mData;

    android.support.v7.app.AlertDialog unbind0, unbind1;
    private PopupMenu popupMenu;
    /**
     * Returns false for every item. Scrap and lost ask for confirmation, then post the asset id
     * and its room position with action scrap or lost to batch_operation. Repair opens
     * ToAllocateActivity for this asset, and delete checks del_equipment before asking.
     */
    private PopupMenu.OnMenuItemClickListener onMenuItemClickListener = new PopupMenu.OnMenuItemClickListener() {
        @Override
        public boolean onMenuItemClick(MenuItem item) {
            switch (item.getItemId()) {
                case R.id.tag1://报废
                    DialogUtil.showContent(AssetDetailActivity.this, "报废资产\n\n确定报废这些所选资产吗？", "确定", "取消", true, true, new DialogUtil.DialogConfirmClickListener() {
                        @Override
                        public void onConfirmClick(Object obj) {
                            // room_position and id are turned into text with + "", so a number
                            // such as 5 is sent as "5".
                            LinkedHashMap params = new LinkedHashMap<>();
                            params.put("room_position", mData.getRoom_position() + "");
                            params.put("action", "scrap");
                            params.put("equipment", mData.getId() + "");
                            post(11, null, params, "api/v4/roomequipment/batch_operation", true);
                        }
                    });
                    break;
                case R.id.tag2://遗失
                    DialogUtil.showContent(AssetDetailActivity.this, "遗失资产\n\n确定遗失这些所选资产吗？", "确定", "取消", true, true, new DialogUtil.DialogConfirmClickListener() {
                        @Override
                        public void onConfirmClick(Object obj) {
                            LinkedHashMap params = new LinkedHashMap<>();
                            params.put("room_position", mData.getRoom_position() + "");
                            params.put("action", "lost");
                            params.put("equipment", mData.getId() + "");
                            post(12, null, params, "api/v4/roomequipment/batch_operation", true);
                        }
                    });
                    break;
                case R.id.tag3://维修资产
                    startActivity(new Intent(AssetDetailActivity.this, ToAllocateActivity.class)
                            .putExtra("asset_name", mData.getName()).putExtra("asset_id", mData.getId()).putExtra("title", "资产维修"));
                    break;
                case R.id.tag4://删除
                    // Without the del_equipment permission the toast is shown and the confirmation
                    // dialog never opens.
                    if (!MyApp.userPerssion.del_equipment) {
                        show("无删除资产权限");
                        return false;
                    }
                    DialogUtil.showContent(AssetDetailActivity.this, "删除资产\n\n确定删除这些所选资产吗？", "确定", "取消", true, true, new DialogUtil.DialogConfirmClickListener() {
                        @Override
                        public void onConfirmClick(Object obj) {
                            // Deletes through the roomequipment/{id} path. Success lands in case
                            // 13, which finishes the activity.
                            delete(13, null, null, "api/v4/roomequipment/" + mData.getId(), true);
                        }
                    });
                    break;
            }
            return false;
        }
    };

    /**
     * Each label's content description, set in the layout, serves as its prefix, so every line
     * reads as label followed by value. A null value prints as "null" because string concatenation
     * converts null that way.
     */
    private void init() {
        asset_code.setText("" + asset_code.getContentDescription() + mData.getCode());
        asset_name.setText("" + asset_name.getContentDescription() + mData.getName());
        asset_status.setText("" + asset_status.getContentDescription() + mData.getStatus());
        asset_type.setText("" + asset_type.getContentDescription() + mData.getCategory_name());
        asset_qixian.setText("" + asset_qixian.getContentDescription() + mData.getShelf_life() + "月");// month
        asset_belong.setText("" + asset_belong.getContentDescription() + mData.getOwn_name());
        asset_location.setText("" + asset_location.getContentDescription() + mData.getRoom_position_name());
        asset_fanwei.setText("" + asset_fanwei.getContentDescription() + mData.getPosition_name());
        asset_purchase_time.setText("" + asset_purchase_time.getContentDescription() + mData.getPurchase_time());
        asset_dingjia.setText("" + asset_dingjia.getContentDescription() + mData.getPrice());
        asset_baoxiu.setText("" + asset_baoxiu.getContentDescription() + mData.getWarranty_time());
        asset_company.setText("" + asset_company.getContentDescription() + mData.getSupplier_name());
        asset_pinpai.setText("" + asset_pinpai.getContentDescription() + mData.getBrand());
        asset_caigoujia.setText("" + asset_caigoujia.getContentDescription() + mData.getPurchase_price());
        asset_fuzeren.setText("" + asset_fuzeren.getContentDescription() + mData.getManager_name());
        asset_shouhou.setText("" + asset_shouhou.getContentDescription() + mData.getAfter_sales_tel());
        asset_unit.setText("" + asset_unit.getContentDescription() + mData.getUnit());
        asset_guige.setText("" + asset_guige.getContentDescription() + mData.getSpecification());
        asset_remark.setText("" + asset_remark.getContentDescription() + mData.getRemark());
        // The allocate button is enabled only when can_deployment equals 1, and setEnabled(false)
        // stops its clicks from reaching clickListener.
        text_tiaopei.setEnabled(mData.getAction().getCan_deployment() == 1 ? true : false);
        // onRightClick reads the tag stored here to decide whether repair history opens. A
        // can_click_service other than 1 also greys out the text.
        if (mData.getCan_click_service() != 1) {
            rightText.setTag(false);
            rightText.setTextColor(getResources().getColor(R.color.textcolor_3_black_3));
        } else {
            rightText.setTag(true);
        }
        // An absent or empty pic_url hides the strip. Otherwise the strip is cleared before
        // rebuilding, so a reload does not stack images.
        if (mData.getPic_url() == null || mData.getPic_url().equals("")) {
            asset_pic.setVisibility(View.GONE);
        } else {
            asset_pic.clear();
            List<ImageHorizontalScrollView.Picture> picList = new ArrayList<>();
            // pic_url holds "id,url" pairs separated by ';'
            for (String st : mData.getPic_url().split(";")) {
                String[] temp = st.split(",");
                // For an entry "7,u" the id becomes 7 and the url u. The first part must parse as
                // an int and each entry needs a comma; otherwise parseInt or the array index
                // throws.
                picList.add(new ImageHorizontalScrollView.Picture(Integer.parseInt(temp[0]), temp[1]));
            }
            asset_pic.batchCreateImageView(picList, false);
        }

    }

    @Override
    public void message(Message msg) {

    }

    @Override
    public ViewGroup getOverLayView() {
        return (ViewGroup) findViewById(R.id.ll_container);
    }

    /**
     * A missing asset_id extra falls back to 0 in the request path.
     */
    @Override
    public void dofirstRequest() {
        get(0, null, null, "api/v4/roomequipment/" + getIntent().getIntExtra("asset_id", 0), true);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
        text_more.setOnClickListener(clickListener);
        text_tiaopei.setOnClickListener(clickListener);
        text_edit.setOnClickListener(clickListener);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_asset_detail;
    }

    @Override
    public void initTitleBar() {
        super.initTitleBar();
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        // no_show_bottom hides the whole container of the edit button, not only the button.
        if (getIntent().getBooleanExtra("no_show_bottom", false)) {
            ((ViewGroup) text_edit.getParent()).setVisibility(View.GONE);
        }
    }

    @Override
    public void onRightClick(TextView v) {
        super.onRightClick(v);
        // The tag is a Boolean set in init(). Before init() has run, getTag() returns null, so the
        // unboxing cast throws. The catch keeps flag false and the no-record toast shows.
        boolean flag = false;
        try {
            flag = (boolean) v.getTag();
        } catch (Exception e) {

        }
        if (flag) {
            startActivity(new Intent(v.getContext(), RepairHistroyActivity.class)
                    .putExtra("title", "维修记录详情").putExtra("asset_id", mData.getId()).putExtra("asset_name", mData.getName()));
        } else {
            show("无维修记录");
        }
    }

    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.text_more://更多
                    if (mData == null) break;
                    // The popup is built once, on the first tap, from the action flags mData has
                    // at that moment. Later reloads after scrap or lost reuse the same menu
                    // unchanged.
                    if (popupMenu == null) {
                        popupMenu = new PopupMenu(AssetDetailActivity.this, v);
                        // centers the menu item text
                        AlignmentSpan alignmentSpan = new AlignmentSpan() {
                            @Override
                            public Layout.Alignment getAlignment() {
                                return Layout.Alignment.ALIGN_CENTER;
                            }
                        };
                        // Scrap, lost and repair entries appear only when their matching flag is
                        // 1. Delete is always added and is guarded by the permission check at
                        // click time.
                        if (mData.getAction().getCan_scrap() == 1) {
                            SpannableString msp0 = new SpannableString("报废");
                            // The span range 0 to 2 covers the two-character label.
                            msp0.setSpan(alignmentSpan, 0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                            popupMenu.getMenu().add(Menu.NONE, R.id.tag1, 0, msp0);
                        }
                        if (mData.getAction().getCan_lost() == 1) {
                            SpannableString msp1 = new SpannableString("遗失");
                            msp1.setSpan(alignmentSpan, 0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                            popupMenu.getMenu().add(Menu.NONE, R.id.tag2, 0, msp1);
                        }
                        if (mData.getAction().getCan_service() == 1) {
                            SpannableString msp2 = new SpannableString("维修");
                            msp2.setSpan(alignmentSpan, 0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                            popupMenu.getMenu().add(Menu.NONE, R.id.tag3, 0, msp2);
                        }

                        SpannableString msp3 = new SpannableString("删除");
                        msp3.setSpan(alignmentSpan, 0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        popupMenu.getMenu().add(Menu.NONE, R.id.tag4, 0, msp3);

                        popupMenu.setOnMenuItemClickListener(onMenuItemClickListener);
                    }
                    popupMenu.show();
                    break;
                case R.id.text_tiaopei://调配
                    if (mData == null) break;
                    startActivity(new Intent(v.getContext(), AllocateAssetActivity.class)
                            .putExtra("title", "资产调配").putExtra("right_text", "确定调配").putExtra("asset_id", mData.getId()));
                    break;
                case R.id.text_edit://编辑
                    if (mData == null) break;
                    // Editing requires the edit_equipment permission. The whole AssetDetail is
                    // passed as the obj extra.
                    if (!MyApp.userPerssion.edit_equipment) {
                        show("无编辑资产权限");
                        return;
                    }
                    startActivity(new Intent(v.getContext(), EditAssetActivity.class)
                            .putExtra("title", "编辑资产").putExtra("obj", mData));
                    break;
            }
        }
    };

    @Override
    public void response_error(int code, String error) {
        // Shows the msg field of the error body. Any parse failure is swallowed, so no toast
        // appears.
        try {
            show(JsonUtils.getJsonValue(error, "msg"));
        } catch (Exception e) {
        }
    }

    @Override
    public void response_no_success(int code, int statuCode, String json) {
        // Responses that arrive here get the same msg-field toast as hard errors.
        try {
            show(JsonUtils.getJsonValue(json, "msg"));
        } catch (Exception e) {
        }
    }

    @Override
    public void response_success(int code, byte[] data) {
        String json = new String(data);
        LogUtil.log(code, json);
        switch (code) {
            case 0:
                mData = JsonUtils.fromJson(AssetDetail.class, json, "data");
                // A null parse result leaves the previous mData and the screen untouched.
                if (mData == null) return;
                init();
                break;
            case 11:
                show("已报废");
                // Scrap and lost change the asset, so it is fetched again to refresh mData and the
                // labels.
                dofirstRequest();
                break;
            case 12:
                show("已遗失");
                dofirstRequest();
                break;
            case 13:
                show("已删除");
                // The asset no longer exists, so the screen closes instead of reloading.
                finish();
                break;
        }
    }
}
