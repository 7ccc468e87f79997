/*
 * Shows one room's water meters: a house card with prices and renter, and one card per meter with
 * its code, gateway, online state, reading and share rooms. dofirstRequest loads everything as
 * request type 0; the answer refills mData, and binding each card records its type (COLD or HEAT)
 * and id in map. Card buttons refresh the reading (type 11, then reload) or open the share and
 * usage screens. The title bar menu is gated by the smart_water_unbind permission and offers
 * unbinding only for types in map. A confirmed unbind is a PUT of type 12 or 13, after which the
 * screen reloads, or closes once map is empty.
 */
package com.velnevia.missouririver.otherui.fdwater;

import android.content.Intent;
import android.os.Message;
import android.support.v7.view.menu.MenuBuilder;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jason.mylibrary.adapter.CommonAdapter;
import com.jason.mylibrary.util.ItemViewHolder;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.application.MyApp;
import com.velnevia.missouririver.mvcui.baseui.MyBaseActivity;
import com.velnevia.missouririver.utils.LogUtil;
import com.velnevia.missouririver.utils.utils_hz.JsonUtils;
import com.velnevia.missouririver.window.HintDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class JZFDDetailActivity extends MyBaseActivity {
    /**
     * Sent as request type 11 from a card's refresh button with mode() and that card's meter id.
     */
    final String URL_WB_REFRESH = "ammeter/flushAmmeterInfo";
    /**
     * Sent as request type 0 with the meter id and room id; its answer holds both the meter list
     * and the house information.
     */
    final String URL_WB_DETAIL = "watermeter/watermeterjzInfo";

    @Override
    public int getLayoutId() {
        return R.layout.activity_jzfddetail;
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
    }

    @Override
    public void initTitleBar() {
        // The more icon is written into the intent before the base title bar setup runs, so the
        // extra is already there during that call.
        getIntent().putExtra("right_icon", R.drawable.icon_titlebar_more);
        super.initTitleBar();
    }

    /**
     * These views are bound by ButterKnife in initView and are null before that call.
     */
    @BindView(R.id.room_name)
    TextView room_name;
    @BindView(R.id.person_room_status)
    CheckBox person_room_status;
    @BindView(R.id.ice_unit_price)
    TextView ice_unit_price;
    @BindView(R.id.hot_unit_price)
    TextView hot_unit_price;
    @BindView(R.id.zukeName)
    TextView zukeName;
    @BindView(R.id.zukeTel)
    TextView zukeTel;
    @BindView(R.id.ruzhuTime)
    TextView ruzhuTime;
    @BindView(R.id.houseCard)
    CardView houseCard;
    @BindView(R.id.rvWaterMeter)
    RecyclerView rvWaterMeter;
    @BindView(R.id.renterCard)
    CardView renterCard;
    /**
     * Zero means not read yet; dofirstRequest reads both from the intent only while either is
     * still zero.
     */
    private int roomId = 0, ammeterId = 0;

    @Override
    public void onRightImageClick(ImageView view) {
        super.onRightImageClick(view);
        // Opening the menu and choosing an item both check smart_water_unbind.
        if (!MyApp.userPerssion.smart_water_unbind) {
            show("很抱歉,你没有解绑水表的权限");
            return;
        }
        // The menu is built only once and reused.
        if (popupMenu == null) {
            popupMenu = new PopupMenu(this, titleBar, Gravity.BOTTOM | Gravity.RIGHT);
            popupMenu.inflate(R.menu.remove_meter);
            popupMenu.setOnMenuItemClickListener(menuItemListener);
            if (popupMenu.getMenu() instanceof MenuBuilder) {
                MenuBuilder menuBuilder = (MenuBuilder) popupMenu.getMenu();
                menuBuilder.setOptionalIconsVisible(true); //显示icon,图标
            }
        }
        // map is filled while cards are bound and loses a type once it is unbound, so at each
        // opening only the meter types bound now keep a menu entry.
        popupMenu.getMenu().findItem(R.id.cold).setVisible(map.containsKey("COLD"));
        popupMenu.getMenu().findItem(R.id.hot).setVisible(map.containsKey("HEAT"));
        popupMenu.show();
    }

    PopupMenu popupMenu;
    CommonAdapter mAdapter;
    /**
     * unbind confirms unbinding the cold meter and unbind1 the hot one; each is created on its
     * first use and reused afterwards.
     */
    android.support.v7.app.AlertDialog unbind;
    android.support.v7.app.AlertDialog unbind1;

    PopupMenu.OnMenuItemClickListener menuItemListener = new PopupMenu.OnMenuItemClickListener() {
        @Override
        public boolean onMenuItemClick(MenuItem item) {
            if (!MyApp.userPerssion.smart_water_unbind) {
                show("无解绑水表权限");
                return false;
            }
            switch (item.getItemId()) {
                case R.id.cold:
                    if (unbind == null) {
                        unbind = HintDialog.creatDialog(R.layout.dialog_alert_2, JZFDDetailActivity.this, "提示", "确认解除绑定冷水表", deleteListener);
                    }
                    // The isShowing check keeps a second menu choice from showing the same dialog
                    // twice.
                    if (!unbind.isShowing()) unbind.show();
                    break;
                case R.id.hot:
                    if (unbind1 == null) {
                        unbind1 = HintDialog.creatDialog(R.layout.dialog_alert_2, JZFDDetailActivity.this, "提示", "确认解除绑定热水表", deleteListener1);
                    }
                    if (!unbind1.isShowing()) unbind1.show();
                    break;
            }
            return false;
        }
    };

    @Override
    public ViewGroup getOverLayView() {
        return (ScrollView) findViewById(R.id.scrollView);
    }

    @Override
    public void message(Message msg) {

    }

    @Override
    public void initData() {
        // The adapter wraps mData itself, and response_success changes that list in place, so this
        // one adapter stays for the activity's life.
        rvWaterMeter.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rvWaterMeter.setAdapter(
                mAdapter = new CommonAdapter<WaterDetail>(this, R.layout.item_water_card, mData) {

                    @Override
                    public void convert(ItemViewHolder holder, WaterDetail data, int pos) {
                        // Keyed by type, so a second meter of the same type overwrites the first
                        // and only the last bound id of each type is kept for unbinding.
                        map.put(data.type, data.watermeterId);
                        holder.appendText(R.id.deviceCode, data.watermeterCode)
                                .appendText(R.id.device_wife, data.gatewayCode)
                                .appendText(R.id.device_online, data.status.equals("1") ? "离线" : "在线")
                                .appendText(R.id.current_count, data.reading + "吨")
                                .appendText(R.id.refresh_time, data.time);
                        // Any type other than "COLD" is drawn and labelled as a hot water meter.
                        holder.setBackgroundDrawableRes(R.id.tvWaterType, data.type.equals("COLD") ? R.drawable.ice_right_icon : R.drawable.hot_right_icon);
                        holder.setText3(R.id.tvWaterType, data.type.equals("COLD") ? "冷水表" : "热水表");
                        LinearLayout fentanLayout = holder.itemView.findViewById(R.id.fentan_layout);
                        // Holders are reused, so the share rows from a card bound earlier must be
                        // removed or they would pile up.
                        fentanLayout.removeAllViews();
                        // A concentrated meter hides the whole share section; otherwise the share
                        // list decides whether the fentang block shows.
                        if (data.concentrated) {
                            holder.setVisibility2(R.id.ll_fengtang_set, View.GONE);
                            holder.setVisibility2(R.id.fentang, View.GONE);
                        } else {
                            holder.setVisibility2(R.id.ll_fengtang_set, View.VISIBLE);
                            holder.setVisibility2(R.id.fentang, View.VISIBLE);
                            if (data.share != null && !data.share.isEmpty()) {
                                for (WaterDetail.Share s : data.share) {
                                    // Each share row layout holds three TextViews: room name,
                                    // meter code and percentage, e.g. share "30" is shown as "比例:
                                    // 30%".
                                    LinearLayout line = (LinearLayout) getLayoutInflater().inflate(R.layout.inflate_db_fentan, fentanLayout, false);
                                    ((TextView) line.getChildAt(0)).setText(s.roomName);
                                    ((TextView) line.getChildAt(1)).setText(s.ammeterCode);
                                    ((TextView) line.getChildAt(2)).setText("比例: " + s.share + "%");
                                    fentanLayout.addView(line);
                                }
                                holder.setVisibility2(R.id.fentang, View.VISIBLE);
                            } else {
                                holder.setVisibility2(R.id.fentang, View.GONE);
                            }
                        }
                        // Built on each bind so the buttons act on this card's data; the meter id
                        // goes to the next screen as text under the ammeter_id key.
                        View.OnClickListener clickListener = new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                switch (v.getId()) {
                                    case R.id.refresh:
                                        clearAllRequest();
                                        get(11, true, URL_WB_REFRESH, mode(), data.watermeterId);
                                        break;
                                    case R.id.tvGoFenTang:
                                        startActivity(new Intent(v.getContext(), FDFengTangActivity.class)
                                                .putExtra("ammeter_id", String.valueOf(data.watermeterId))
                                                .putExtra("gatewayId", String.valueOf(data.gatewayId))
                                        );
                                        break;
                                    case R.id.water_mingxi:
                                        startActivity(new Intent(v.getContext(), FDWaterChartActivity.class)
                                                .putExtra("ammeter_id", String.valueOf(data.watermeterId)));
                                        break;
                                }
                            }
                        };
                        holder.setOnClickListener3(R.id.water_mingxi, clickListener);
                        holder.setOnClickListener3(R.id.refresh, clickListener);
                        holder.setOnClickListener3(R.id.tvGoFenTang, clickListener);
                    }
                }
        );


    }

    @Override
    public void dofirstRequest() {
        // After both ids are non-zero, reloads after a refresh or an unbind reuse them without
        // reading the intent again.
        if (roomId == 0 || ammeterId == 0) {
            roomId = getIntent().getIntExtra("roomId", 0);
            ammeterId = getIntent().getIntExtra("ammeterId", 0);
        }
        get(0, true, URL_WB_DETAIL, ammeterId, roomId);
    }

    private List<WaterDetail> mData = new ArrayList<>();

    @Override
    public void response_success(int type, byte[] responseBody) {
        String s = new String(responseBody);
        LogUtil.log(type, s);
        switch (type) {
            case 0:
                // map is emptied before the new list is shown and is refilled only as cards bind,
                // which happens after notifyDataSetChanged below.
                map.clear();
                List<WaterDetail> mList = JsonUtils.parseList(WaterDetail.class, s, "watermeterPageVOS");
                HouseDetail h = JsonUtils.fromJson(HouseDetail.class, s, "watermeterHouseInformation");
                mData.clear();
                mData.addAll(mList);
                mAdapter.notifyDataSetChanged();

                setHouseInfo(h);
                break;
            case 11:
                // A successful refresh triggers a full reload so the card shows the new reading.
                show("读数已更新，正在重新读取");
                dofirstRequest();
                break;
            case 12:
            case 13:
                // Type 12 is the cold meter and 13 the hot one. E.g. with both bound, unbinding
                // cold leaves HEAT in map and the screen reloads, while unbinding the last one
                // closes it.
                map.remove(type == 12 ? "COLD" : "HEAT");
                show(type == 12 ? "冷水表已解绑" : "热水表已解绑");
                if (map.size() == 0) {
                    finish();
                } else {
                    dofirstRequest();
                }
                break;
        }
    }

    /**
     * The meter id is appended to this path, e.g. id 57 gives "watermeter/unbind/57".
     */
    String URL_UNBIND = "watermeter/unbind/";
    View.OnClickListener deleteListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.cancel:
                    unbind.dismiss();
                    break;
                case R.id.ok:
                    unbind.dismiss();
                    show("解绑中，请等待...");
                    // The cold meter id comes from map, filled when its card was bound; the PUT
                    // carries an empty body.
                    put(12, true, URL_UNBIND + String.valueOf(map.get("COLD")), new LinkedHashMap<String, Object>());
                    break;
            }
        }
    };
    View.OnClickListener deleteListener1 = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.cancel:
                    unbind1.dismiss();
                    break;
                case R.id.ok:
                    unbind1.dismiss();
                    show("解绑中，请等待...");
                    put(13, true, URL_UNBIND + String.valueOf(map.get("HEAT")), new LinkedHashMap<String, Object>());
                    break;
            }
        }
    };

    @Override
    public void response_error(int type, String errorMsg) {
        switch (type) {
            case 11:
            case 12:
            case 13:
                show("操作失败");
                break;
        }
    }

    @Override
    public void initListener() {

    }

    /**
     * Meter type ("COLD" or "HEAT") to watermeterId; it decides which menu entries show, which id
     * each unbind sends, and when the screen closes.
     */
    Map<String, Integer> map = new HashMap<>();

    private void setHouseInfo(HouseDetail h) {
        // The room name, when present, follows the house name after three spaces.
        StringBuilder houseInfo = new StringBuilder(h.houseName);
        if (h.roomName != null) {
            houseInfo.append("   ").append(h.roomName);
        }
        setTextView(room_name, houseInfo.toString());
        // A price of zero hides its label instead of showing 0.
        if (h.clodPrice == 0) {
            ice_unit_price.setVisibility(View.GONE);
        } else {
            setTextView(ice_unit_price, String.valueOf(h.clodPrice) + "元/吨");
        }
        if (h.heatPrice == 0) {
            hot_unit_price.setVisibility(View.GONE);
        } else {
            setTextView(hot_unit_price, String.valueOf(h.heatPrice) + "元/吨");
        }

        // Without a renter the room shows the empty drawable and the renter card is hidden.
        if (h.ammeterBindRenterVO == null) {
            person_room_status.setBackground(getResources().getDrawable(R.drawable.dianbiao_room_empty));
            renterCard.setVisibility(View.GONE);
        } else {
            person_room_status.setBackground(getResources().getDrawable(R.drawable.dianbiao_room_rented));
            setTextView(zukeName, h.ammeterBindRenterVO.renterName);
            setTextView(zukeTel, h.ammeterBindRenterVO.renterPhone);
            setTextView(ruzhuTime, h.ammeterBindRenterVO.renterTime);
            renterCard.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the view's content description followed by the content, e.g. a description "Tel: " and
     * content "123" give "Tel: 123". Null or empty content hides the view. Because it never sets
     * the view visible, a view hidden by an earlier call stays hidden.
     */
    private void setTextView(TextView target, String content) {
        if (content == null || content.isEmpty()) {
            target.setVisibility(View.GONE);
        } else {
            target.setText(new StringBuilder(target.getContentDescription()).append(content));
        }
    }

    /**
     * Filled by JsonUtils.fromJson from the watermeterHouseInformation object and only read by
     * setHouseInfo.
     */
    private class HouseDetail {
        private String houseName;
        private String roomName;
        private double clodPrice;
        private double heatPrice;
        private UserHouse ammeterBindRenterVO;

        private class UserHouse {
            private String renterPhone;
            private String renterName;
            private String renterTime;
            private Object overduePowerOff;
        }
    }

    /**
     * One entry per meter card, parsed from the watermeterPageVOS list.
     */
    private class WaterDetail {
        private String watermeterCode;
        private String time;
        private int watermeterId;
        /**
         * "1" is shown as offline, any other value as online.
         */
        private String status;

        private int gatewayId;
        private String gatewayStatus;
        private String gatewayCode;

        /**
         * "COLD" for a cold meter, anything else is treated as hot; also the key used in map.
         */
        private String type;
        private String usingCase;
        private List<Share> share;
        private double reading;
        private double price;
        /**
         * True hides the share section of the card.
         */
        private boolean concentrated;

        private class Share {
            private String ammeterCode;
            private int roomId;
            private String roomName;
            /**
             * Percentage as text, shown with a % sign appended.
             */
            private String share;
        }
    }
}
