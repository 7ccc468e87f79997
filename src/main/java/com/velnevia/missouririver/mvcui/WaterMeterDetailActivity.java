/*
 * Shows one room's water meters, prices, balance and tenant. dofirstRequest posts the room id as
 * request 0. response_success parses the nested JSON into a RoomDetail and a WaterDetail list,
 * then fills the views with setWaterDetail followed by setRoomDetail. That order matters:
 * setWaterDetail records meter ids in the ids map and clears showIceEdit/showHotEdit, and
 * setRoomDetail reads those flags to decide which unit-price lines to show. Refresh clicks post
 * request 7 with a recorded meter id, and a success for codes 1, 7 or 8 reloads the whole page
 * through dofirstRequest.
 */
package com.velnevia.missouririver.mvcui;

import android.content.Intent;
import android.os.Message;
import android.support.v7.widget.CardView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.velnevia.missouririver.R;
import com.velnevia.missouririver.application.MyApp;
import com.velnevia.missouririver.mvcui.baseui.MyBaseActivity;
import com.velnevia.missouririver.otherui.WaterUseDetail;
import com.velnevia.missouririver.utils.AlgorithmUtil;
import com.velnevia.missouririver.utils.LogUtil;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WaterMeterDetailActivity extends MyBaseActivity {
    public static final String TITLE = "水表详情";
    public static final String shuibiao_edit_paymode = "watermeter/paymode";
    /**
     * Endpoint that both refresh buttons post to under request code 7, sending a
     * WaterRefreshRequest.
     */
    public static final String shuibiao_read_shuibiao = "watermeter/readwatermeteramount";
    public static final String shuibiao_xiugai_jiage = "watermeter/detail/updata_water_price";
    RelativeLayout iceWaterCard;//冰水卡片
    RelativeLayout hotWaterCard;//热水卡片
    CardView houseCard;//住房卡片
    CardView renterCard;//租客卡片
    /**
     * Each display TextView keeps its label in its content description; the setters write that
     * label followed by the value, so the layout supplies the visible prefixes.
     */
    TextView iceDeviceCode;//设备编号
    TextView ice_device_wife;//网关
    TextView ice_device_online;//设备是否在线
    TextView ice_current_count;//当前水量
    TextView ice_refresh_time;//更新时间
    TextView ice_water_mingxi;//查看明细
    TextView hotDeviceCode;//设备编号
    TextView hot_device_wife;//网关
    TextView hot_device_online;//设备是否在线
    TextView hot_current_count;//当前水量
    TextView hot_refresh_time;//更新时间
    TextView hot_water_mingxi;//查看明细
    TextView hot_refresh;//刷新
    TextView ice_refresh;//刷新

    TextView room_name;//房间名称

    TextView hot_unit_price;//热水单价
    TextView ice_unit_price;//冰水单价
    TextView pay_method;//收费方式
    TextView current_money;//当前金额
    TextView add_money;//充值

    TextView zukeName;//租客名称
    TextView zukeTel;//租客电话
    TextView ruzhuTime;//入住时间
    CheckBox person_room_status;//房间状态
    /**
     * Replaced on every successful request 0 whose response holds both parts; otherwise it keeps
     * the last parsed room.
     */
    private RoomDetail roomDetail;
    List<WaterDetail> waterDetails;



    /**
     * Zero means the id has not been read yet; the first dofirstRequest reads it from the Intent
     * and later reloads reuse it. If the extra is absent, the value stays 0 and the Intent is read
     * again on every reload.
     */
    private int roomId = 0;
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    @Override
    public void response_error(int requestCode, String errorMsg) {
        LogUtil.log(errorMsg);
    }

    @Override
    public void response_no_success(int requestCode, int resultCode, String msg) {
        // Lets the base class handle the failure first, then logs the server message.
        super.response_no_success(requestCode, resultCode, msg);
        LogUtil.log(msg);
    }

    @Override
    public void response_success(int requestCode, byte[] contentBytes) {
        // The body is decoded with the platform default charset before any JSON lookups.
        String result = new String(contentBytes);
        switch (requestCode) {
            case 0:
                LogUtil.log(result);
                // Room and meter data both sit under dataResponseBodyVO.dt, one as the roomDetail
                // object and one as the waterDetailList array.
                final String dataResponseBodyVO = getGsonValue(getGsonValue(result, "dataResponseBodyVO"), "dt");
                roomDetail = fromGson(getGsonValue(dataResponseBodyVO, "roomDetail"),
                        RoomDetail.class);
                waterDetails = fromGson(dataResponseBodyVO,
                        WaterDetail.class,
                        "waterDetailList"
                );
                // The views change only when both parts parsed. The meter setter runs first
                // because setRoomDetail depends on the showIceEdit/showHotEdit flags it sets.
                if(waterDetails != null && roomDetail != null){
                    setWaterDetail(waterDetails);
                    setRoomDetail(roomDetail);
                }
                return;
            // After a change, refresh or pay-mode switch succeeds, the full detail is fetched
            // again so the page shows server values. Request codes other than 0, 1, 7 and 8 are
            // ignored.
            case 1:
               show("修改完成");
                dofirstRequest();
                return;
            case 7://刷新
                show("正在刷新...");
                dofirstRequest();
                return;
            case 8://设置支付方式
                show("付费模式切换成功...");
                dofirstRequest();
                return;
        }
    }

    /**
     * Read by priceDialogAttachListener to prefill the price editor.
     */
    private double currentPrice;//当前冰或热水价格
    /**
     * When the price dialog view is attached, its edit box gets currentPrice as text (3.5 becomes
     * "3.5") and the cursor moves to the end so typing appends.
     */
    View.OnAttachStateChangeListener priceDialogAttachListener = new View.OnAttachStateChangeListener() {
        @Override
        public void onViewAttachedToWindow(View view) {
            EditText editText = (EditText) view.findViewById(R.id.edittext_price_dialog);
            editText.setText(currentPrice + "");
            editText.setSelection(editText.getText().length());
        }

        @Override
        public void onViewDetachedFromWindow(View view) {
        }
    };

    @Override
    public void message(Message message) {

    }

    @Override
    public void initData() {

    }

    @Override
    public void dofirstRequest() {
        // Reads the id only while it is still 0, so a value already held survives reloads.
        if (roomId == 0) {
            roomId = getIntent().getIntExtra("room_id", 0);
        }
        post(0, "watermeter/jz/room/detail",
                new RoomRequest(roomId), true);
    }

    @Override
    public ViewGroup getOverLayView() {
        // The scroll view wrapping the page is what the base class receives from this hook.
        return (ScrollView) findViewById(R.id.scrollView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_water_meter_detail;
    }

    /**
     * Each card's detail and refresh buttons share one listener, which tells them apart by view
     * id.
     */
    @Override
    public void initListener() {
        ice_water_mingxi.setOnClickListener(iceClickListener);
        ice_refresh.setOnClickListener(iceClickListener);

        hot_water_mingxi.setOnClickListener(hotClickListener);
        hot_refresh.setOnClickListener(hotClickListener);

        add_money.setOnClickListener(addMoneyClickListener);
    }


    @Override
    public void initView() {
        iceWaterCard = (RelativeLayout) findViewById(R.id.iceWaterCard);
        hotWaterCard = (RelativeLayout) findViewById(R.id.hotWaterCard);

        houseCard = (CardView) findViewById(R.id.houseCard);
        renterCard = (CardView) findViewById(R.id.renterCard);

        iceDeviceCode = (TextView) findViewById(R.id.iceDeviceCode);
        ice_device_wife = (TextView) findViewById(R.id.ice_device_wife);
        ice_device_online = (TextView) findViewById(R.id.ice_device_online);
        ice_current_count = (TextView) findViewById(R.id.ice_current_count);
        ice_refresh_time = (TextView) findViewById(R.id.ice_refresh_time);
        ice_water_mingxi = (TextView) findViewById(R.id.ice_water_mingxi);
        ice_refresh = (TextView) findViewById(R.id.ice_refresh);

        hotDeviceCode = (TextView) findViewById(R.id.hotDeviceCode);
        hot_device_wife = (TextView) findViewById(R.id.hot_device_wife);
        hot_device_online = (TextView) findViewById(R.id.hot_device_online);
        hot_current_count = (TextView) findViewById(R.id.hot_current_count);
        hot_refresh_time = (TextView) findViewById(R.id.hot_refresh_time);
        hot_water_mingxi = (TextView) findViewById(R.id.hot_water_mingxi);
        hot_refresh = (TextView) findViewById(R.id.hot_refresh);


        room_name = (TextView) findViewById(R.id.room_name);

        ice_unit_price = (TextView) findViewById(R.id.ice_unit_price);
        hot_unit_price = (TextView) findViewById(R.id.hot_unit_price);

        pay_method = (TextView) findViewById(R.id.pay_method);
        current_money = (TextView) findViewById(R.id.current_money);
        add_money = (TextView) findViewById(R.id.add_money);

        zukeName = (TextView) findViewById(R.id.zukeName);
        zukeTel = (TextView) findViewById(R.id.zukeTel);
        ruzhuTime = (TextView) findViewById(R.id.ruzhuTime);
        person_room_status = (CheckBox) findViewById(R.id.person_room_status);

    }

    /**
     * Maps "iceId" and "hotId" to meter ids from the last load; the click listeners read them. A
     * missing key means no meter of that type was loaded. Keys are never removed, so an id from an
     * earlier load remains if a later load lacks that meter type.
     */
    Map<String, Integer> ids = new HashMap<>();

    /**
     * Both start true and are only cleared in the single-meter branch of setWaterDetail; nothing
     * sets them back to true.
     */
    boolean showIceEdit = true;
    boolean showHotEdit = true;
    /**
     * With one meter, type 1 fills the cold card and hides the hot card and hot price; any other
     * type fills the hot card and hides the cold ones. For example, one entry with meterType 0 and
     * waterId 12 leaves ids as {"hotId": 12}. With several meters, nothing is hidden and each
     * entry fills the card for its type. A later entry of the same type overwrites an earlier one.
     * An empty list takes the multi-meter path, so no entry is shown and nothing is hidden.
     */
    private void setWaterDetail(List<WaterDetail> waterDetails) {
        if (waterDetails.size() == 1) {//只有一个水表 要么是热水 要么是冰水
            if (waterDetails.get(0).meterType == 1) {//冰水

                this.hotWaterCard.setVisibility(View.GONE);
                hot_unit_price.setVisibility(View.GONE);
                showHotEdit = false;
                // The label comes from the view's content description and the value from the
                // parsed meter.
                iceDeviceCode.setText(iceDeviceCode.getContentDescription() + waterDetails.get(0).waterUuid);
                ice_device_wife.setText(ice_device_wife.getContentDescription() + waterDetails.get(0).gatewayUuId);
                ice_device_online.setText(ice_device_online.getContentDescription()
                        + (waterDetails.get(0).onoffStatus == 1 ? "在线" : "离线"));
                // A null amount shows as "0.0"; otherwise AlgorithmUtil.getTwoDecimal formats it,
                // and the tonnage unit is appended.
                ice_current_count.setText(ice_current_count.getContentDescription().toString()
                        + (waterDetails.get(0).currentAmount == null ? "0.0"
                        : AlgorithmUtil.getTwoDecimal(waterDetails.get(0).currentAmount)) + "吨");
                // A null update time leaves only the label.
                ice_refresh_time.setText(ice_refresh_time.getContentDescription().toString() +
                        (waterDetails.get(0).updateAt == null ? "" : waterDetails.get(0).updateAt));

                // Stores the cold meter id so refresh and the detail screen can use it.
                ids.put("iceId", waterDetails.get(0).waterId);
            } else {//热水
                this.iceWaterCard.setVisibility(View.GONE);
                ice_unit_price.setVisibility(View.GONE);
                showIceEdit = false;
                // The hot branch repeats the cold steps for the hot card's views and stores the id
                // under "hotId".
                hotDeviceCode.setText(iceDeviceCode.getContentDescription() + waterDetails.get(0).waterUuid);
                hot_device_wife.setText(ice_device_wife.getContentDescription() + waterDetails.get(0).gatewayUuId);
                hot_device_online.setText(ice_device_online.getContentDescription()
                        + (waterDetails.get(0).onoffStatus == 1 ? "在线" : "离线"));
                hot_current_count.setText(ice_current_count.getContentDescription().toString()
                        + (waterDetails.get(0).currentAmount == null ? "0.0"
                        : AlgorithmUtil.getTwoDecimal(waterDetails.get(0).currentAmount)) + "吨");
                hot_refresh_time.setText(ice_refresh_time.getContentDescription().toString() +
                        (waterDetails.get(0).updateAt == null ? "" : waterDetails.get(0).updateAt));

                ids.put("hotId", waterDetails.get(0).waterId);
            }

        } else {
            // Every entry is handled by its meterType alone, so the list order decides which entry
            // wins when two share a type.
            for (int i = 0; i < waterDetails.size(); i++) {
                if (waterDetails.get(i).meterType == 1) {//冰水
                    iceDeviceCode.setText(iceDeviceCode.getContentDescription() + waterDetails.get(i).waterUuid);
                    ice_device_wife.setText(ice_device_wife.getContentDescription() + waterDetails.get(i).gatewayUuId);
                    ice_device_online.setText(ice_device_online.getContentDescription()
                            + (waterDetails.get(i).onoffStatus == 1 ? "在线" : "离线"));
                    ice_current_count.setText(ice_current_count.getContentDescription().toString()
                            + (waterDetails.get(i).currentAmount == null ? "0.0"
                            : AlgorithmUtil.getTwoDecimal(waterDetails.get(i).currentAmount)) + "吨");
                    ice_refresh_time.setText(ice_refresh_time.getContentDescription().toString() +
                            (waterDetails.get(i).updateAt == null ? "" : waterDetails.get(i).updateAt));

                    ids.put("iceId", waterDetails.get(i).waterId);
                } else {//热水
                    hotDeviceCode.setText(iceDeviceCode.getContentDescription() + waterDetails.get(i).waterUuid);
                    hot_device_wife.setText(ice_device_wife.getContentDescription() + waterDetails.get(i).gatewayUuId);
                    hot_device_online.setText(ice_device_online.getContentDescription()
                            + (waterDetails.get(i).onoffStatus == 1 ? "在线" : "离线"));
                    hot_current_count.setText(ice_current_count.getContentDescription().toString()
                            + (waterDetails.get(i).currentAmount == null ? "0.0"
                            : AlgorithmUtil.getTwoDecimal(waterDetails.get(i).currentAmount)) + "吨");
                    hot_refresh_time.setText(ice_refresh_time.getContentDescription().toString() +
                            (waterDetails.get(i).updateAt == null ? "" : waterDetails.get(i).updateAt));

                    ids.put("hotId", waterDetails.get(i).waterId);
                }
            }
        }
    }

    private void setRoomDetail(RoomDetail roomDetail) {
        // When zhongJian is true, the balance and recharge button are removed from the layout.
        if(roomDetail.zhongJian){
            current_money.setVisibility(View.GONE);
            add_money.setVisibility(View.GONE);
        }



            room_name.setText(room_name.getContentDescription().toString()
                    + roomDetail.apartmentName + " " + roomDetail.roomName);

            // showHotEdit stays true unless setWaterDetail saw a single cold meter.
            if (showHotEdit) {
                hot_unit_price.setText(hot_unit_price.getContentDescription().toString()
                        + roomDetail.hotPrice + "元/吨");
            }else {
                hot_unit_price.setVisibility(View.GONE);
            }

            if (showIceEdit) {
                ice_unit_price.setText(ice_unit_price.getContentDescription().toString()
                        + roomDetail.coldPrice + "元/吨");
            }else {
                ice_unit_price.setVisibility(View.GONE);
            }
            // The balance is formatted by AlgorithmUtil.getTwoDecimal before the currency unit is
            // appended.
            current_money.setText(current_money.getContentDescription().toString()
                    + AlgorithmUtil.getTwoDecimal(roomDetail.balance) + "元");

            // Only the exact string "AFTER" shows the post-paid label; any other value shows
            // pre-paid.
            pay_method.setText(pay_method.getContentDescription().toString()
                    + (roomDetail.paymode.equals("AFTER") ? "后付费" : "预付费"));

            // Keeps copies of both prices from the last load in icePrice and hotPrice.
            icePrice = roomDetail.coldPrice ;
            hotPrice = roomDetail.hotPrice ;

            // A null status counts as not active. A room that is not active gets the empty-room
            // background, loses the renter card, and has its recharge button made invisible, which
            // still keeps its space.
            if (roomDetail.contractStatus != null && roomDetail.contractStatus.equals("active")) {
                person_room_status.setBackground(getResources().getDrawable(R.drawable.dianbiao_room_rented));
                zukeName.setText(zukeName.getContentDescription().toString() + roomDetail.customerName);
                // A missing phone shows as "无" instead of an empty value.
                zukeTel.setText(zukeTel.getContentDescription().toString() +
                        (roomDetail.customerPhone == null ? "无" : roomDetail.customerPhone));
                ruzhuTime.setText(ruzhuTime.getContentDescription().toString() + roomDetail.startTime);
            } else {
                person_room_status.setBackground(getResources().getDrawable(R.drawable.dianbiao_room_empty));
                this.renterCard.setVisibility(View.GONE);
                add_money.setVisibility(View.INVISIBLE);
            }

            // This check runs after the contract check, so a user without the prepay permission
            // never sees the recharge button, even for a rented room.
            if (!MyApp.userPerssion.smart_water_prepay) {//无充值权限
                this.add_money.setVisibility(View.INVISIBLE);
            }

    }

    /**
     * Cold and hot prices from the most recent setRoomDetail call.
     */
    private double icePrice;
    private double hotPrice;
    View.OnClickListener iceClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.ice_refresh://刷新
                    LogUtil.log(MyApp.sUser.toString());
                    // Without a recorded cold meter id the click does nothing.
                    if (ids.get("iceId") == null) {
                        break;
                    }
                    // Sends the meter id and the logged-in user's id. The reply lands in case 7,
                    // which reloads the page.
                    post(7,shuibiao_read_shuibiao,
                            new WaterRefreshRequest(ids.get("iceId"),MyApp.sUser.user),true);
                    break;

                case R.id.ice_water_mingxi://查看明细
                    // Opening the usage detail requires the smart_water_detail permission;
                    // otherwise the user only sees a message.
                    if (!MyApp.userPerssion.smart_water_detail) {
                        show("无查看水量详情权限");
                        break;
                    }
                    // The detail screen receives the cold meter id under the "ammeter_id" key,
                    // along with a title and a right-side label.
                    startActivity(new Intent(view.getContext(), WaterUseDetail.class)
                            .putExtra("ammeter_id", ids.get("iceId"))
                            .putExtra("right_text", "更多")
                            .putExtra("title", "水量详情")
                    );
                    break;
                default:
                    break;
            }
        }
    };

    View.OnClickListener hotClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {

                case R.id.hot_refresh://刷新
                    // Same checks and request as the cold card, using the "hotId" entry.
                    if (ids.get("hotId") == null) {
                        break;
                    }
                    post(7,shuibiao_read_shuibiao,
                            new WaterRefreshRequest(ids.get("hotId"),MyApp.sUser.user),true);
                    break;

                case R.id.hot_water_mingxi://查看明细
                    if (!MyApp.userPerssion.smart_water_detail) {
                        show("无查看水量详情权限");
                        break;
                    }
                    startActivity(new Intent(view.getContext(), WaterUseDetail.class)
                            .putExtra("ammeter_id", ids.get("hotId"))
                            .putExtra("right_text", "更多")
                            .putExtra("title", "水量详情")
                    );
                    break;
            }
        }
    };

    View.OnClickListener addMoneyClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.add_money:
                    // Opens the charge screen in water mode for this room and uses the button's
                    // own text as the screen title.
                    startActivity(new Intent(view.getContext(), DbChargeActivity.class)
                            .putExtra("isWaterChange", true)
                            .putExtra("room_id", roomId)
                            .putExtra("title",((TextView)view).getText())
                    );
                break;
            }
        }
    };


    /**
     * Body of request 0; its only field is the room whose detail is fetched.
     */
    private static final class RoomRequest {
        public RoomRequest(){

        }
        public RoomRequest(int roomId) {
            this.roomId = roomId;
        }

        public int roomId = 0;
    }

    /**
     * Carries a room id and a pay mode; the no-argument constructor leaves the pay mode as
     * "AFTER".
     */
    private static final class RoomPaymodeRequest {
        public RoomPaymodeRequest(){

        }
        public RoomPaymodeRequest(int roomId, String paymode) {
            this.roomId = roomId;
            this.paymode = paymode;
        }
        public int roomId = 0;
        public String paymode = "AFTER";
    }

    /**
     * Carries a room, a meter type and a new unit price.
     */
    private static final class WaterPriceRequest {
        public WaterPriceRequest(){

        }
        public WaterPriceRequest(int roomId,int meterType,double price) {
            this.roomId = roomId;
            this.price = price;
            this.meterType = meterType;
        }
        public int roomId = 0;
        /**
         * 水表类型 0 热水表 1 冷水表
         */
        public int meterType = 0;
        public double price = 0;
    }

    /**
     * Body of the refresh request: the meter to read and the user asking.
     */
    private static final class WaterRefreshRequest {
        public WaterRefreshRequest(){

        }
        public WaterRefreshRequest(int watermeterId,int userId) {
            this.watermeterId = watermeterId;
            this.userId = userId;
        }
        public int watermeterId = 0;
        public int userId = 0;
    }

    /**
     * Filled by fromGson from the roomDetail object, so its field names are the keys that are
     * read.
     */
    private class RoomDetail {
        private String apartmentName;
        private String roomName;
        private String paymode;
        private double coldPrice;
        private double hotPrice;
        private double balance;

        //租客信息
        private String contractStatus;
        private String customerName;
        private String customerPhone;
        private String startTime;
        /**
         * When true, setRoomDetail hides the balance and recharge button.
         */
        private boolean zhongJian;
    }

    /**
     * One entry of waterDetailList; setWaterDetail picks the card from meterType and the map key
     * from waterId.
     */
    private class WaterDetail {
        private int waterId;
        private String waterUuid;
        /**
         * A boxed Double, so an absent amount stays null and is displayed as "0.0".
         */
        private Double currentAmount;
        /**
         * The display code treats only 1 as cold; any other value, not just 0, goes to the hot
         * card.
         */
        private int meterType;//水表类型 0 热水表 1 冷水表
        private int onoffStatus;//水表是否在线
        private String updateAt;//水表最后一次更新时间
        //网关信息
        private int smartGatewayId;
        private String gatewayUuId;
        private double price;
    }
}
