/*
 * Shows one rental listing's details and lets the user act on it. The house id comes from the
 * launching intent in initData. dofirstRequest uses it to fetch the detail. response_success, for
 * request code 0, parses the house and its orientation choices, then setData fills the text views
 * and refills the shared room list that the adapter draws. The title bar's right icon opens a
 * popup menu once the detail is loaded: edit opens the edit screen, while delete and add ask for
 * confirmation before sending requests with codes 1 and 2. A successful delete closes the screen,
 * and a successful room add fetches the detail again so the room list refreshes.
 */
package com.velnevia.missouririver.mvcui.room_manager;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.ViewCompat;
import android.support.v7.view.menu.MenuBuilder;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.text.style.SuperscriptSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jason.mylibrary.adapter.CommonAdapter;
import com.jason.mylibrary.util.ItemViewHolder;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.application.MyApp;
import com.velnevia.missouririver.model.CodeIdName;
import com.velnevia.missouririver.model.FangYuanDetail;
import com.velnevia.missouririver.mvcui.YeZhuHetongActivity;
import com.velnevia.missouririver.mvcui.baseui.HanBaseActivity;
import com.velnevia.missouririver.utils.LogUtil;
import com.velnevia.missouririver.utils.utils_hz.JsonUtils;
import com.velnevia.missouririver.window.HintDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 房源详情
 */

public class FangYuanDetailActivity extends HanBaseActivity {

    @BindView(R.id.tvHouseName)
    TextView tvHouseName;
    @BindView(R.id.tvAreaName)
    TextView tvAreaName;//公寓名称
    @BindView(R.id.tvPlate)
    TextView tvPlate;//片区
    @BindView(R.id.tvAddr)
    TextView tvAddr;//地址
    @BindView(R.id.tvHouseNo)
    TextView tvHouseNo;//门牌号
    @BindView(R.id.tvAtFloor)
    TextView tvAtFloor;//楼层
    @BindView(R.id.tvHouseType)
    TextView tvHouseType;//户型
    @BindView(R.id.tvHouseMianJi)
    TextView tvHouseMianJi;//面积
    @BindView(R.id.tvToWard)
    TextView tvToWard;//朝向
    @BindView(R.id.tvHouseDecorate)
    TextView tvHouseDecorate;//是否在装修
    @BindView(R.id.tvDecorateTime)
    TextView tvDecorateTime;//装修时间
    @BindView(R.id.tvRentMode)
    TextView tvRentMode;//出租方式
    @BindView(R.id.tvHouseNum)
    TextView tvHouseNum;//房间数量
    @BindView(R.id.rvHouses)
    RecyclerView rvHouses;
    @BindView(R.id.tvFunction)
    TextView tvFunction;
    @BindView(R.id.tvAreaTitle)
    TextView tvAreaTitle;
    @BindView(R.id.tvAddressTitle)
    TextView tvAddressTitle;
    /**
     * Read from the "house_id" extra; 0 means none was given, and dofirstRequest then sends
     * nothing.
     */
    private int room_house_id;
    private static final String URL_DETAIL_INFO = "api/v4/aparthouse/roomhousedetail";
    private static final String URL_DELETE = "api/v4/aparthouse/roomhousedel";//删除
    private static final String URL_ADD = "api/v4/aparthouse/roomhouseroomadd";//添加房间
    /**
     * Draws from mData; setData refills that same list and calls notifyDataSetChanged, so the list
     * instance must stay the one handed to the adapter.
     */
    private CommonAdapter mAdapter;
    private List<FangYuanDetail.RoomsBean> mData = new ArrayList<>();

    @Override
    public void initTitleBar() {
        // The title and right icon are written into this activity's own intent as extras before
        // the superclass sets up the title bar.
        getIntent().putExtra("title", "房源详情").putExtra("right_icon", R.drawable.icon_titlebar_more);
        super.initTitleBar();
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
    }

    @Override
    public void message(Message msg) {

    }

    @Override
    public void dofirstRequest() {
        // With no house id there is nothing to fetch, so the screen stays empty.
        if (room_house_id == 0) {
            return;
        }
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        // Request code 0 routes the reply to the detail-parsing branch of response_success; the
        // same call is reused after a room is added.
        params.put("room_house_id", room_house_id + "");
        get(0, null, params, URL_DETAIL_INFO, true);
    }

    @Override
    public ViewGroup getOverLayView() {
        return (LinearLayout) findViewById(R.id.llContent);
    }

    @Override
    public void initData() {
        // Must be set before the request is sent, since dofirstRequest reads this field.
        room_house_id = getIntent().getIntExtra("house_id", 0);
        rvHouses.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rvHouses.setAdapter(mAdapter = new CommonAdapter<FangYuanDetail.RoomsBean>(this, R.layout.item_house_list, mData) {
            @Override
            public void convert(ItemViewHolder holder, FangYuanDetail.RoomsBean bean, int position) {
                // Each row shows the room name and index joined by a dash, e.g. "A-2".
                holder.setText(R.id.name, bean.getRoom_name() + "-" + bean.getRoom_index());
                TextView itemView = (TextView) holder.itemView.findViewById(R.id.ivStatus);
                // Only the exact status "empty" counts as vacant; any other value, null included,
                // shows as rented and gets the second color.
                itemView.setText(TextUtils.equals(bean.getRent_status(), "empty") ? "未出租" : "已出租");
                GradientDrawable drawable = new GradientDrawable();
                drawable.setColor(TextUtils.equals(bean.getRent_status(), "empty") ? FangYuanDetailActivity.this.getResources().getColor(R.color.textcolor_titlebar_right) : FangYuanDetailActivity.this.getResources().getColor(R.color.textcolor_3_black_3));
                // A 3 dp corner radius converted to pixels for this screen, e.g. 6 px at density
                // 2.
                drawable.setCornerRadius(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3,
                        FangYuanDetailActivity.this.getResources().getDisplayMetrics()));
                itemView.setBackground(drawable);
                ViewCompat.setElevation(itemView, 1);
            }
        });
    }

    @Override
    public void initListener() {
        tvFunction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 房源详情尚未加载
                if (fangYuanDetail == null) {
                    return;
                }
                // Passes the loaded apartment's id, as a string, and its name to the contract
                // screen.
                Bundle b = new Bundle();
                b.putString("right_text", "下一步");
                b.putString("title", "添加业主合同");
                b.putString("contract", "housecontracts");
                b.putString("apartment_id", String.valueOf(fangYuanDetail.getApartment_id()));
                b.putString("apartment", fangYuanDetail.getApart_name());
                startActivity(new Intent(v.getContext(), YeZhuHetongActivity.class).putExtras(b));
            }
        });

    }

    FangYuanDetail fangYuanDetail;
    List<CodeIdName> mItems;

    @Override
    public void onRightImageClick(ImageView view) {
        super.onRightImageClick(view);
        // The menu depends on the loaded detail, so nothing opens until a code 0 reply has been
        // parsed.
        if (fangYuanDetail == null) {
            return;
        }
        // The menu is built on the first click and then reused, so the whole-rent flag and
        // permissions are read only once; a later reload of the detail does not change which items
        // remain.
        if (popupMenu == null) {
            popupMenu = new PopupMenu(this, titleBar, Gravity.BOTTOM | Gravity.RIGHT);
            popupMenu.inflate(R.menu.edit_fangyuan);
            popupMenu.setOnMenuItemClickListener(popupMenuListener);
            // Adding a room is offered only for shared rentals and only when the user may add
            // houses.
            if (fangYuanDetail.isIs_whole() || !MyApp.userPerssion.landlord_house_add)
                popupMenu.getMenu().removeItem(R.id.add);
            if (!MyApp.userPerssion.landlord_house_del)
                popupMenu.getMenu().removeItem(R.id.delete);
            if (!MyApp.userPerssion.landlord_house_edit)
                popupMenu.getMenu().removeItem(R.id.edit);
            if (popupMenu.getMenu() instanceof MenuBuilder) {
                ((MenuBuilder) popupMenu.getMenu()).setOptionalIconsVisible(true);
            }

        }
        // If every item was removed, a message shows instead of an empty popup.
        if (popupMenu.getMenu().size() < 1) {
            show("无操作菜单");
            return;
        }
        popupMenu.show();
    }

    PopupMenu popupMenu;
    PopupMenu.OnMenuItemClickListener popupMenuListener = new PopupMenu.OnMenuItemClickListener() {
        @Override
        public boolean onMenuItemClick(MenuItem item) {
            switch (item.getItemId()) {
                case R.id.edit:
                    // Passes the loaded detail and the orientation choices parsed with it.
                    startActivity(new Intent(FangYuanDetailActivity.this, EditFangYuanActivity.class).putExtra("obj", fangYuanDetail).putExtra("obj2", (Serializable) mItems));
                    break;
                case R.id.delete:
                    // Each confirmation dialog is created once and reused; the isShowing check
                    // keeps it from being shown twice.
                    if (unbind == null) {
                        unbind = HintDialog.creatDialog(R.layout.dialog_alert_2, FangYuanDetailActivity.this, "提示", "确认删除该房源？", deleteListener);
                    }
                    if (!unbind.isShowing()) {
                        unbind.show();
                    }
                    break;
                case R.id.add:
                    if (unbind1 == null) {
                        unbind1 = HintDialog.creatDialog(R.layout.dialog_alert_2, FangYuanDetailActivity.this, "提示", "确认在该房源下加入一个房间？", addLinster);
                    }
                    if (!unbind1.isShowing()) {
                        unbind1.show();
                    }
                    break;
            }
            return false;
        }
    };
    android.support.v7.app.AlertDialog unbind;
    View.OnClickListener deleteListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.cancel:
                    unbind.dismiss();
                    break;
                // Only the ok button sends the request, with code 1, so response_success closes
                // the screen on success.
                case R.id.ok:
                    unbind.dismiss();
                    LinkedHashMap<String, String> params = new LinkedHashMap<>();
                    params.put("room_house_id", room_house_id + "");
                    delete(1, null, params, URL_DELETE, true);
                    break;
            }
        }
    };
    android.support.v7.app.AlertDialog unbind1;
    View.OnClickListener addLinster = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.cancel:
                    unbind1.dismiss();
                    break;
                // Code 2 makes response_success reload the detail after the room is added.
                case R.id.ok:
                    unbind1.dismiss();
                    LinkedHashMap<String, String> params = new LinkedHashMap<>();
                    params.put("room_house_id", room_house_id + "");
                    post(2, null, params, URL_ADD, true);
                    break;
            }
        }
    };

    @Override
    public void response_error(int requestCode, String responseString) {
        // Errors are only logged; the screen keeps whatever it showed before.
        LogUtil.log(requestCode, responseString);
    }

    @Override
    public void response_no_success(int requestCode, int statusCode, String responseString) {
        super.response_no_success(requestCode, statusCode, responseString);
        LogUtil.log(requestCode, responseString);

    }

    @Override
    public void response_success(int requestCode, byte[] responseByteArray) {
        String dataStr = new String(responseByteArray);
        LogUtil.log(requestCode, dataStr);
        // The request code given when each call was sent selects the branch: 0 detail, 1 delete, 2
        // add room.
        switch (requestCode) {
            case 0:
                fangYuanDetail = JsonUtils.fromJson(FangYuanDetail.class, dataStr, "data", "attributes", "house");
                // The orientation choices are kept for the edit screen, which receives them
                // through the menu's edit item.
                mItems = JsonUtils.parseList(CodeIdName.class, dataStr, "data", "attributes", "toward_choices");
                // If no house could be parsed, the field is now null: the views keep their old
                // text, and the menu and function button do nothing until a later reload succeeds.
                if (fangYuanDetail == null) return;
                setData(fangYuanDetail);
                break;
            case 1:
                show("房源删除成功");
                finish();
                break;
            case 2:
                show("房间添加成功");
                // Reloads the detail so the new room appears in the list.
                dofirstRequest();
                break;
        }
    }

    void setData(FangYuanDetail detail) {
        // Full name as apartment-floor-house, e.g. "A-3-301".
        tvHouseName.setText(detail.getApart_name() + "-" + detail.getFloor_name() + "-" + detail.getName());
        tvAreaName.setText(detail.getApart_name());
        tvPlate.setText(detail.getBlock());
        tvAddr.setText(detail.getAddress());
        tvHouseNo.setText(detail.getName());
        tvAtFloor.setText(detail.getFloor_name());
        // The layout text keeps only positive counts, in room, bathroom, living-room order: 2
        // rooms, 1 bathroom and 0 living rooms give "2室1卫"; all zero leaves the text empty.
        StringBuffer type = new StringBuffer();
        if (detail.getRoom_num() > 0) {
            type.append(detail.getRoom_num());
            type.append("室");
        }
        if (detail.getToilet_num() > 0) {
            type.append(detail.getToilet_num());
            type.append("卫");
        }
        if (detail.getLivingroom_num() > 0) {
            type.append(detail.getLivingroom_num());
            type.append("厅");
        }

        tvHouseType.setText(type);
        if (detail.getSpace() != null) {
            // The unit's last character is shrunk to 70% and raised, so a space of "85" reads as
            // 85 m with a superscript 2.
            SpannableString spStr = new SpannableString(
                    detail.getSpace() + "m2");
            spStr.setSpan(new RelativeSizeSpan(0.7f), spStr.length() - 1, spStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spStr.setSpan(new SuperscriptSpan(), spStr.length() - 1, spStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvHouseMianJi.setText(spStr);
        } else {
            tvHouseMianJi.setText("未知");
        }
        // Concatenating with an empty string turns any value, null included, into text.
        tvToWard.setText(detail.getToward_name() + "");
        // Concentrated apartments relabel the area and address titles and hide the whole
        // renovation row by hiding its parent view.
        if (detail.isIs_concentrated()) {
            tvAreaTitle.setText("公寓名称");
            tvAddressTitle.setText("公寓地址");
            ((View) tvHouseDecorate.getParent()).setVisibility(View.GONE);
        } else {
            ((View) tvHouseDecorate.getParent()).setVisibility(View.VISIBLE);
            // The date range row, shown as start 至 end, appears only while renovating.
            if (detail.isIs_decorating()) {
                tvHouseDecorate.setText("是");
                tvDecorateTime.setText(detail.getDecorating_start_at() + "至" + detail.getDecorating_end_at());
                ((View) tvDecorateTime.getParent()).setVisibility(View.VISIBLE);
            } else {
                tvHouseDecorate.setText("否");
                ((View) tvDecorateTime.getParent()).setVisibility(View.GONE);
            }
        }
        tvRentMode.setText(detail.isIs_whole() ? "整租" : "合租");
        // Shows the room count from the detail, not the size of the rooms list.
        tvHouseNum.setText(detail.getRoom_num() + "");
        // Clears and refills the adapter's own list, then tells the adapter to redraw.
        mData.clear();
        mData.addAll(detail.getRooms());
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_fang_yuan_detail;
    }
}
