/*
 * Runs a three-page form that creates a tenant contract. Page one takes the property, floor, room
 * and tenant identity, page two takes the lease terms for one of three contract kinds chosen by a
 * radio group, and page three takes incidental fees. The title-bar right button moves forward only
 * when the current page's canGoforward passes. On the last page it uploads each chosen ID and
 * contract picture, then calls saveLandlord, which posts the whole form under request code 0.
 * response_success routes each reply by request code: a floor id brings a room list, codes 1 and 2
 * collect uploaded picture ids until all are back, and code 0 closes the screen. Whether the mode
 * is central (isCentral) decides whether a floor must be chosen and which room type roomName's tag
 * holds.
 */
package com.velnevia.missouririver.myui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.IdRes;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.jiguang.analytics.android.api.CountEvent;
import cn.jiguang.analytics.android.api.JAnalyticsInterface;

import com.google.gson.Gson;
import com.jason.mylibrary.util.AppUtils;
import com.jason.mylibrary.util.DatePickerUtil;
import com.jason.mylibrary.util.PreferenceUtils;
import com.jason.mylibrary.util.ValidateUtil;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.application.MyApp;
import com.velnevia.missouririver.keryview.MianzuqiHetongContainer;
import com.velnevia.missouririver.kerywidget.MianzuqiLinearlayout;
import com.velnevia.missouririver.model.AddReturnData;
import com.velnevia.missouririver.model.Apartment;
import com.velnevia.missouririver.model.HouseResource;
import com.velnevia.missouririver.model.MapModel;
import com.velnevia.missouririver.model.ParamModel;
import com.velnevia.missouririver.model.RoomDetail;
import com.velnevia.missouririver.mvcui.baseui.HanBaseActivity;
import com.velnevia.missouririver.mywidget.FenduanLinearlayout;
import com.velnevia.missouririver.mywidget.HetongLinearLayout;
import com.velnevia.missouririver.mywidget.HetongViewPager;
import com.velnevia.missouririver.mywidget.IndicatorView;
import com.velnevia.missouririver.ui.activity.ApartmentResourceActivity;
import com.velnevia.missouririver.ui.activity.BaseActivity;
import com.velnevia.missouririver.ui.activity.HouseResourceActivity;
import com.velnevia.missouririver.ui.activity.PayMethodActivity;
import com.velnevia.missouririver.utils.DataMapUtil;
import com.velnevia.missouririver.utils.DialogUtil;
import com.velnevia.missouririver.utils.LogUtil;
import com.velnevia.missouririver.widget.FenduanHetongContainer;
import com.velnevia.missouririver.widget.ImageHorizontalScrollView;
import com.velnevia.missouririver.widget.ZafeiViewGroup;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 添加租户
 */
public class AddZukeActivity extends HanBaseActivity {
    /**
     * Request code for PayMethodActivity; onActivityResult matches it to read the chosen payment
     * method.
     */
    private static final int REQUEST_CODE_PAY_METHOD = 37;
    public static final String TITLE = "添加租客合同";
    public static final String RIGHT_TEXT = "下一步";
    /**
     * Set by the two counted-in image buttons in isReckonIn. Being static, it is shared by every
     * instance and can be read through isTakeIn() without one.
     */
    private static boolean isTakeIn = false;
    /*--------接口地址-------*/
    public static final String URL_ADD_TENANT_CONTRACTS = "api/v1/roomcontracts";
    /**
     * The floor id is appended to this path as a segment and is also used as the request code, so
     * response_success can tell which floor's room list came back.
     */
    public static final String URL_GET_GET_FLOOR = "api/v1/floors";
    /**
     * Intent extra keys read in initData. A nonempty renter name sets isQianYue, which changes the
     * result code and adds customer_res_id on save.
     */
    public static final String RENTER_NAME = "renter_name";
    public static final String RENTER_TEL = "renter_tel";

    public static boolean isTakeIn() {
        return isTakeIn;
    }

    @Override
    public void message(Message msg) {
    }

    @Override
    public void dofirstRequest() {
    }

    @Override
    public void response_error(int requestCode, String error_message) {
        // Any failed request, whether a room list, a picture upload or the contract itself, ends
        // here with the same contract-failure message.
        LogUtil.log(requestCode, error_message);
        show("合同生成失败，请重试");
    }

    @Override
    public void response_success(int requestCode, byte[] data) {
        // The reply bytes are decoded with the platform's default charset.
        String json = new String(data);
        /*-------集中式：楼层房间列表------*/
        if (isCentral() && floorName.getTag() != null && !TextUtils.isEmpty(floorName.getText())) {
            Apartment.FloorsBean floorsBean = (Apartment.FloorsBean) floorName.getTag();
            if (requestCode == floorsBean.getId() && handler.hasMessages(floorsBean.getId())) {
                // Removing the pending message closes the window, so a second reply for the same
                // floor cannot open the room dialog again.
                handler.removeMessages(floorsBean.getId());
                // Rooms are read from data.attributes.rooms_info in the JSON.
                final List<RoomsInfo> roomsInfos = fromGson(getGsonValue(getGsonValue(json, "data"), "attributes"), RoomsInfo.class, "rooms_info");
                LogUtil.log("获取到房间列表", roomsInfos);
                if (roomsInfos != null && !roomsInfos.isEmpty()) {
                    Iterator<RoomsInfo> roomsInfoIterator = roomsInfos.iterator();
                    while (roomsInfoIterator.hasNext()) {
                        RoomsInfo roomsInfo = roomsInfoIterator.next();
                        // Only rooms marked "rented" are removed, in place. Rooms whose status is
                        // null or empty stay selectable.
                        if (!TextUtils.isEmpty(roomsInfo.rent_status) && roomsInfo.rent_status.equals("rented")) {  //移除已出租的
                            roomsInfoIterator.remove();
                        }
                    }
                    // This is checked again after filtering, because every room on the floor may
                    // have been rented.
                    if (roomsInfos != null && !roomsInfos.isEmpty()) {
                        DialogUtil.showSingleList(AddZukeActivity.this, "选择房间", roomsInfos, new DialogUtil.DialogItemClickListener<RoomsInfo>() {
                            @Override
                            public void onItemClick(RoomsInfo obj, int i) {
                                // In central mode the tag holds a RoomsInfo, which
                                // pageChangeListener and saveLandlord cast back to read the room
                                // id.
                                roomName.setTag(obj); // 将对象设给Tag
                                roomName.setText(obj.name);
                            }

                            @Override
                            public String getContent(RoomsInfo roomsInfo) {
                                return roomsInfo.name;
                            }
                        });
                    } else {
                        show("没有房间可以选择");
                    }

                } else {
                    show("没有房间可以选择");
                }
                return;
            }
        }
        switch (requestCode) {
            case 0: //添加租客
                // A nonempty error message means the server rejected the contract. The screen
                // stays open so the user can fix the form and save again.
                String message = getErrorMessage(json);
                if (!TextUtils.isEmpty(message)) {
                    show(message);
                    break;
                }
                LogUtil.log("添加租客合同完成", json);
                // Analytics are sent only when the stored tp_user preference is "1".
                if (PreferenceUtils.getValue(this, "tp_user", "").equals("1")) {
                    sendPush(json);
                }
                show(getString(R.string.add_success));
                // The caller gets result code 294 only when the screen was opened with a renter
                // name.
                if (isQianYue) {
                    setResult(294);
                }
                finish();
                break;
            // Handles picture upload replies: code 1 for ID pictures and code 2 for contract
            // pictures. Each successful reply appends the server id to its list. When the id count
            // reaches the number of selected pictures, saveLandlord runs. For example, with two ID
            // pictures and one contract picture, the third successful reply starts the save. A
            // reply that does not parse adds no id, so the save does not start.
            case 1:
            case 2:
                ImageUrl imageUrl = fromGson(json, ImageUrl.class);
                if (imageUrl == null) {
                    show("上传图片失败");
                    break;
                }
                if (requestCode == 1) {
                    uploadids.add(imageUrl.id);
                }
                if (requestCode == 2) {
                    uploadHetongs.add(imageUrl.id);
                }
                if (ids.size() + hetongs.size() == uploadids.size() + uploadHetongs.size()) {
                    saveLandlord();
                }
                break;
        }
    }

    /*---------------极光统计事件------------------*/
    private void sendPush(String json) {
        Gson gson = new Gson();
        CountEvent countEvent = new CountEvent();
        AddReturnData addReturnData = gson.fromJson(json, AddReturnData.class);
        if (PreferenceUtils.getValue(this, "ab_user", "").equals("1")) {
            countEvent = new CountEvent("jz_showedGuide");
        }
        if (PreferenceUtils.getValue(this, "ab_user", "").equals("2")) {
            countEvent = new CountEvent("jz_NoshowedGuide");
        }
        if (addReturnData.is_first()) {
            countEvent.addKeyValue("addContract", "first");
            JAnalyticsInterface.onEvent(this, countEvent);
        }
        countEvent.addKeyValue("addContract", "all");
        JAnalyticsInterface.onEvent(this, countEvent);
    }

    /**
     * 集中式
     */
    public static class RoomsInfo {
        public int is_smart_device;
        public String rent_status;
        public String customer_name;
        public int id;
        public String name;

        @Override
        public String toString() {
            // Used when the room list is logged.
            return "RoomsInfo{" +
                    "is_smart_device=" + is_smart_device +
                    ", rent_status='" + rent_status + '\'' +
                    ", customer_name='" + customer_name + '\'' +
                    ", id=" + id +
                    ", name='" + name + '\'' +
                    '}';
        }
    }

    //------------------填充---------------------//
    HetongViewPager viewPager;
    IndicatorView indicatorView;
    HetongViewPager.HetongAdapter<HetongLinearLayout> adapter;
    HetongLinearLayout page1, page2, page3;
    ZafeiViewGroup llIncidental;

    EditText etRemarks;
    TextView count;
    RadioGroup radioGroup;
    TextView picture_message;
    EditText etRent, etDeposit;
    TextView tvIgnoreDate, tvAdvanceDay, tvIdcardType, tvPayMode;
    LinearLayout llPayMode, llIgnoreDate, llIdcardType;
    FenduanHetongContainer llSectionContracts;

    FenduanLinearlayout hetong1;
    TextView tvApartmentName;
    LinearLayout llApartmentName;
    TextView floorName;
    TextView roomName;
    EditText etName, etTel, etIdCard, heTong_name;
    //免租期
    MianzuqiHetongContainer hetong3;
    MianzuqiLinearlayout mianzuqiLinearlayout;
    TextView tvAdvanceDay6;
    LinearLayout llInCycle, zujinlayout, llPayMethod, llPayMethod3;
    //立即支付还是还是来月支付
    ImageView img_jiru, img_bujiru;

    /**
     * Local pictures chosen in PictureActivity; the result for request 1911 replaces both lists.
     * Their sizes are the target counts checked in the upload-reply branch.
     */
    ArrayList<ImageHorizontalScrollView.Picture> ids = new ArrayList<>();
    ArrayList<ImageHorizontalScrollView.Picture> hetongs = new ArrayList<>();
    /**
     * Handles the pay-mode, ID-type, property, ignore-date and pay-method rows.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.llPayMode:
                    // The chosen payment cycle is written to both tvPayMode and tvAdvanceDay6, so
                    // the free-rent field matches. Any option containing "押0" sets the deposit to
                    // 0.
                    List<String> configured_fees = Arrays.asList(getResources().getStringArray(R.array.pay_cycle));
                    DialogUtil.showSingleList(AddZukeActivity.this, getString(R.string.title_rent_pay_mode), configured_fees, new DialogUtil.DialogItemClickListener<String>() {
                        @Override
                        public void onItemClick(String o, int i) {
                            tvAdvanceDay6.setText(o);
                            tvPayMode.setText(o);
                            if (o.contains("押0")) {
                                etDeposit.setText("0");
                            }
                        }

                        @Override
                        public String getContent(String s) {

                            return s;
                        }
                    });

                    break;
                case R.id.llIdcardType:
                    String title1 = "证件类型";
                    List<String> idcardTypes = Arrays.asList(getResources().getStringArray(R.array.idcard_type));
                    DialogUtil.showSingleList(v.getContext(), title1, idcardTypes, new DialogUtil.DialogItemClickListener<String>() {
                        @Override
                        public void onItemClick(String item, int position) {
                            tvIdcardType.setText(item);
                        }

                        @Override
                        public String getContent(String item) {
                            return item;
                        }
                    });
                    break;

                // Central mode opens ApartmentResourceActivity with a filter of rent_status=empty.
                // Scattered mode opens HouseResourceActivity with no extras. Both return through
                // request code 18.
                case R.id.llApartmentName:
                    LogUtil.log("前往获取房源名称");
                    Bundle bundle1 = new Bundle();
                    ParamModel paramModel = new ParamModel();
                    Map<String, String> map = new HashMap<>();
                    map.put("rent_status", "empty");
                    paramModel.setParams(map);
                    bundle1.putSerializable("param_bean", paramModel);
                    Intent intent = new Intent(v.getContext(), isCentral() ? ApartmentResourceActivity.class : HouseResourceActivity.class);
                    if (isCentral()) {
                        intent.putExtras(bundle1);
                    }
                    startActivityForResult(intent, 18);
                    break;
                // The date picker is limited to the contract's overall span. A normal contract
                // uses hetong1 values 0 and 1. The sectioned and free-rent containers return
                // comma-joined lists, so the first start and the last end are taken: "a,b,c" as
                // start_time gives a, and "x,y,z" as end_time gives z.
                case R.id.llIgnoreDate:
                    String startDate = "", endDate = "";
                    switch (radioGroup.getCheckedRadioButtonId()) {
                        case R.id.normal_hetong:
                            startDate = hetong1.getvalue().get(0);
                            endDate = hetong1.getvalue().get(1);
                            break;
                        case R.id.fenduan_hetong: //分段合同
                            Map<String, String> sectionContract = llSectionContracts.getSectionContract();
                            String start_time = sectionContract.get("start_time");
                            String end_time = sectionContract.get("end_time");
                            String[] split;
                            if (!TextUtils.isEmpty(start_time) && (split = start_time.split(",")) != null && split.length > 0) {
                                startDate = split[0];
                            }
                            if (!TextUtils.isEmpty(end_time) && (split = end_time.split(",")) != null && split.length > 0) {
                                endDate = split[split.length - 1];
                            }
                            break;
                        case R.id.mianzuqi_hetong:
                            Map<String, String> sectionContract2 = hetong3.getSectionContract();
                            String start_time2 = sectionContract2.get("start_time");
                            String end_time2 = sectionContract2.get("end_time");
                            LogUtil.log(start_time2 + "---------------" + end_time2);
                            String[] split2;
                            if (!TextUtils.isEmpty(start_time2) && (split2 = start_time2.split(",")) != null && split2.length > 0) {
                                startDate = split2[0];
                            }
                            if (!TextUtils.isEmpty(end_time2) && (split2 = end_time2.split(",")) != null && split2.length > 0) {
                                endDate = split2[split2.length - 1];
                            }
                            break;
                        // With no contract kind checked, both limits stay empty.
                        default:
                            break;
                    }
                    DatePickerUtil.showDatePicker(v.getContext(), startDate, endDate, new DatePickerUtil.DateSelectListener() {
                        @Override
                        public void getDate(String selectDate) {
                            tvIgnoreDate.setText(selectDate);
                        }
                    });
                    break;
                case R.id.tvAdvanceDay:
                    LogUtil.log("获取租金支付模式");
                    // The chosen payment method returns through REQUEST_CODE_PAY_METHOD and is
                    // handled in onActivityResult.
                    startActivityForResult(new Intent(v.getContext(), PayMethodActivity.class).putExtras(new Bundle()), REQUEST_CODE_PAY_METHOD);
                    break;

            }
        }

    };

    /**
     * The floor and room pickers first need a property name on screen, then the resource object
     * for the current mode. Without that object they return silently.
     */
    View.OnClickListener selectClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (TextUtils.isEmpty(tvApartmentName.getText())) {
                show(tvApartmentName.getHint().toString());
                return;
            }
            if ((isCentral() && apartmentResource == null) || (!isCentral() && mHouseResource == null)) {
                return;
            }
            switch (v.getId()) {
                case R.id.floorName:
                    List<Apartment.FloorsBean> floors = apartmentResource.getFloors();
                    if (floors == null || floors.isEmpty()) {
                        show("没有楼层可以选择");
                        break;
                    }
                    DialogUtil.showSingleList(AddZukeActivity.this, "选择楼层", floors, new DialogUtil.DialogItemClickListener<Apartment.FloorsBean>() {
                        @Override
                        public void onItemClick(Apartment.FloorsBean floorsBean, int i) {
                            // Choosing a floor clears the room name, because the earlier room
                            // belonged to another floor.
                            roomName.setText("");
                            floorName.setTag(floorsBean); // 将对象设给Tag
                            floorName.setText(getContent(floorsBean));
                        }

                        @Override
                        public String getContent(Apartment.FloorsBean floorsBean) {
                            return floorsBean.getNumName();
                        }
                    });
                    break;
                case R.id.etHouseName:
                    // In central mode rooms are fetched per floor. The floor id is the request
                    // code, and a delayed message with the same id opens the 3-second window that
                    // response_success checks.
                    if (isCentral()) {
                        if (TextUtils.isEmpty(floorName.getText())) {
                            show(floorName.getHint().toString());
                            return;
                        }
                        final Apartment.FloorsBean filterBean = (Apartment.FloorsBean) floorName.getTag();
                        final int what = filterBean.getId();
                        get(what, null, null, URL_GET_GET_FLOOR + "/" + filterBean.getId(), true);
                        handler.sendEmptyMessageDelayed(what, 3000);
                        return;
                    }
                    HouseResource.AttributesBean houseResource = mHouseResource.getAttributes();
                    // The room list is copied so that filtering out rented rooms leaves the
                    // HouseResource's own list untouched.
                    List<HouseResource.AttributesBean.RoomsBean> roomsBeans = new ArrayList<>(houseResource.getRooms());
                    if (roomsBeans == null || roomsBeans.isEmpty()) {
                        show("没有房间可供出租");
                        break;
                    }
                    Iterator<HouseResource.AttributesBean.RoomsBean> roomsInfoIterator = roomsBeans.iterator();
                    while (roomsInfoIterator.hasNext()) {
                        HouseResource.AttributesBean.RoomsBean roomsInfo = roomsInfoIterator.next();
                        if (!TextUtils.isEmpty(roomsInfo.rent_status) && roomsInfo.rent_status.equals("rented")) {  //移除已出租的
                            roomsInfoIterator.remove();
                        }
                    }
                    // This is checked again because every room may have been removed as rented.
                    if (roomsBeans == null || roomsBeans.isEmpty()) {
                        show("没有房间可供出租");
                        break;
                    }
                    DialogUtil.showSingleList(AddZukeActivity.this, "选择房间", roomsBeans, new DialogUtil.DialogItemClickListener<HouseResource.AttributesBean.RoomsBean>() {
                        @Override
                        public void onItemClick(HouseResource.AttributesBean.RoomsBean obj, int i) {
                            // In scattered mode the tag holds a RoomsBean, which
                            // pageChangeListener and saveLandlord cast back.
                            roomName.setTag(obj); // 将对象设给Tag
                            roomName.setText(obj.getName());
                        }

                        @Override
                        public String getContent(HouseResource.AttributesBean.RoomsBean roomsBean) {
                            return roomsBean.getName();
                        }
                    });
                    break;
            }
        }
    };
    /**
     * Set by the result for request code 18. Only the object for the current mode is filled.
     */
    private Apartment apartmentResource;
    private HouseResource mHouseResource;
    //上一个页面获取的房间详情属性
    private RoomDetail.AttributesBean bean;
    /**
     * When this is non-null, the room was fixed by the caller and roomName's tag holds a RoomBean.
     * This case is checked before isCentral in both room-id lookups.
     */
    private RoomDetail roomDetail;

    /**
     * 切换到杂费信息页时设置房间id
     */
    ViewPager.SimpleOnPageChangeListener pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            super.onPageSelected(position);
            if (position == 2) {
                if (roomName.getTag() == null) {
                    show("请重新选择房间!");
                } else {
                    // The tag type is chosen in the same order as in saveLandlord: RoomBean when
                    // roomDetail exists, otherwise RoomsInfo in central mode, otherwise RoomsBean.
                    String id = roomDetail != null ? String.valueOf(((RoomDetail.AttributesBean.RoomBean) roomName.getTag()).getId()) : (isCentral() ? String.valueOf(((RoomsInfo) roomName.getTag()).id) : String.valueOf(((HouseResource.AttributesBean.RoomsBean) roomName.getTag()).getId()));
                    llIncidental.setRoomId(id);
                }
            }
        }
    };


    /**
     * Switches the free-rent contract between its two modes. img_jiru shows the pay-method row,
     * sets isTakeIn true and calls hetong3.setPay(false). img_bujiru hides the row, clears
     * isTakeIn and calls setPay(true). Each branch also swaps the highlighted drawables.
     */
    View.OnClickListener isReckonIn = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.img_jiru:
                    llPayMethod3.setVisibility(View.VISIBLE);
                    img_bujiru.setBackground(getResources().getDrawable(R.drawable
                            .bujiru_an));
                    img_jiru.setBackground(getResources().getDrawable(R.drawable.jiru_liang));
                    isTakeIn = true;
                    hetong3.setPay(false);
                    break;
                case R.id.img_bujiru:
                    llPayMethod3.setVisibility(View.GONE);
                    img_bujiru.setBackground(getResources().getDrawable(R.drawable.bujiru_liang));
                    img_jiru.setBackground(getResources().getDrawable(R.drawable.jiru_an));
                    isTakeIn = false;
                    hetong3.setPay(true);
                    break;
                case R.id.llPayMethod3:
                    // Unlike the llPayMode branch, this one updates only tvAdvanceDay6.
                    // saveLandlord reads tvAdvanceDay6 for free-rent contracts.
                    List<String> configured_fees = Arrays.asList(getResources().getStringArray(R.array.pay_cycle));
                    DialogUtil.showSingleList(AddZukeActivity.this, getString(R.string.title_rent_pay_mode), configured_fees, new DialogUtil.DialogItemClickListener<String>() {
                        @Override
                        public void onItemClick(String o, int i) {
                            tvAdvanceDay6.setText(o);
                            if (o.contains("押0")) {
                                etDeposit.setText("0");
                            }
                        }

                        @Override
                        public String getContent(String s) {
                            return s;
                        }
                    });
                    break;
            }

        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_fs_yezhu_hetong;
    }

    @Override
    public void initView() {
        // The indicator labels the three pages and, as a page listener, follows both swipes and
        // setCurrentItem calls.
        indicatorView = (IndicatorView) findViewById(R.id.indicator);
        indicatorView.setText("基本信息", "租赁信息", "杂费信息");
        viewPager = (HetongViewPager) findViewById(R.id.viewpager);
        viewPager.addOnPageChangeListener(indicatorView);

        final List<HetongLinearLayout> pages = new ArrayList<>();
        // Opens PictureActivity with the current picture lists. Its result for request code 1911
        // replaces them and the summary text.
        View.OnClickListener pictureClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(v.getContext(), PictureActivity.class).putParcelableArrayListExtra("upload_idcard_picture", ids).putParcelableArrayListExtra("upload_contract_picture", hetongs).putExtra("title", PictureActivity.TITLE).putExtra("right_text", PictureActivity.RIGHTTEXT);
                startActivityForResult(intent, 1911);
            }
        };

        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the remarks length out of 50; for example, 12 characters show "12/50".
                // This watcher does not cap the length.
                count.setText(s.length() + "/50");
            }
        };
        page1 = new HetongLinearLayout(this) {
            @Override
            public void onViewInflate() {
                tvApartmentName = (TextView) findViewById(R.id.tvApartmentName);
                llApartmentName = (LinearLayout) findViewById(R.id.llApartmentName);
                floorName = (TextView) findViewById(R.id.floorName);
                // In scattered mode rooms come straight from the house resource, so the property
                // label changes and the floor row is hidden.
                if (!isCentral()) {
                    tvApartmentName.setHint("请选择房源");
                    ((TextView) llApartmentName.getChildAt(0)).setText("房源名称*");  // *号
                    BaseActivity.setRed(llApartmentName, R.id.h1, R.id.h7, R.id.h8);
                    findViewById(R.id.floorLayout).setVisibility(View.GONE);
                }
                roomName = (TextView) findViewById(R.id.etHouseName);
                etName = (EditText) findViewById(R.id.etName);
                etTel = (EditText) findViewById(R.id.etTel);//手机号码

                tvIdcardType = (TextView) findViewById(R.id.tvIdcardType);
                llIdcardType = (LinearLayout) findViewById(R.id.llIdcardType);
                picture_message = (TextView) findViewById(R.id.picture_message);
                picture_message.setOnClickListener(pictureClickListener);
                etIdCard = (EditText) findViewById(R.id.etIdCard); //身份证号
                etRemarks = (EditText) findViewById(R.id.etRemarks);
                etRemarks.addTextChangedListener(watcher);
                count = (TextView) findViewById(R.id.count);
                heTong_name = (EditText) findViewById(R.id.heTong_name);
            }

            @Override
            public void editMode() {
            }

            @Override
            public void saveMode() {
            }

            @Override
            public boolean canGoforward() {
                // The phone number is optional but must be a valid mobile number if given. The ID
                // number is checked only when the type is 身份证.
                if (!TextUtils.isEmpty(etTel.getText()) && !ValidateUtil.isMobile(etTel.getText().toString())) {
                    show("请输入正确手机号");
                    return false;
                }
                String idcardNumber = etIdCard.getText().toString();
                String idcardType = tvIdcardType.getText().toString();
                if (!TextUtils.isEmpty(idcardType) && idcardType.equals("身份证")
                        && !TextUtils.isEmpty(idcardNumber) &&
                        !ValidateUtil.isIdCard(idcardNumber)) {
                    show("身份证格式错误");
                    return false;
                }
                // Property, room and name are required. checkFieldFilled stops at the first empty
                // field.
                return checkFieldFilled(tvApartmentName) && checkFieldFilled(roomName) && checkFieldFilled(etName);
            }

            @Override
            public boolean canGoback() {
                // canGoback returns false on all three pages.
                return false;
            }
        };
        page1.setLayoutId(R.layout.inflate_activity_zuke_app3hetong1);
        page2 = new HetongLinearLayout(this) {
            private ScrollView scrollView;
            // Each contract kind shows its own input container and hides the others. Normal shows
            // the rent row and pay mode. Sectioned hides the single rent row and shows pay mode.
            // Free-rent hides pay mode and shows llInCycle and hetong3.
            private RadioGroup.OnCheckedChangeListener checkedChangeListener =
                    new RadioGroup.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                            switch (checkedId) {
                                case R.id.normal_hetong: //普通合同
                                    hetong1.setVisibility(View.VISIBLE);
                                    llSectionContracts.setVisibility(View.GONE);
                                    zujinlayout.setVisibility(View.VISIBLE);
                                    llInCycle.setVisibility(View.GONE);
                                    hetong3.setVisibility(View.GONE);
                                    llPayMode.setVisibility(View.VISIBLE);
                                    llPayMethod3.setVisibility(View.GONE);
                                    llInCycle.setVisibility(View.GONE);
                                    break;
                                case R.id.fenduan_hetong://分段合同
                                    llPayMode.setVisibility(View.VISIBLE);
                                    llPayMethod3.setVisibility(View.GONE);

                                    zujinlayout.setVisibility(View.GONE);
                                    hetong1.setVisibility(View.GONE);
                                    llInCycle.setVisibility(View.GONE);
                                    llSectionContracts.setVisibility(View.VISIBLE);
                                    hetong3.setVisibility(View.GONE);
                                    llInCycle.setVisibility(View.GONE);
                                    // Scrolls the page back to the top 350 ms after the sectioned
                                    // container is shown.
                                    group.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            scrollView.scrollTo(0, 0);
                                        }
                                    }, 350);
                                    break;
                                case R.id.mianzuqi_hetong://免租期合同

                                    //支付模式不用了
                                    LogUtil.log("---切换免租期----");
                                    hetong1.setVisibility(View.GONE);
                                    zujinlayout.setVisibility(View.GONE);
                                    llPayMode.setVisibility(View.GONE);
                                    llInCycle.setVisibility(View.VISIBLE);
                                    llSectionContracts.setVisibility(View.GONE);
                                    hetong3.setVisibility(View.VISIBLE);
                                    break;
                            }

                        }
                    };

            @Override
            public void onViewInflate() {
                // This assumes the page's first child is its ScrollView.
                scrollView = (ScrollView) getChildAt(0);
                radioGroup = (RadioGroup) findViewById(R.id.tab_layout);
                radioGroup.setOnCheckedChangeListener(checkedChangeListener);
                tvAdvanceDay = (TextView) findViewById(R.id.tvAdvanceDay); //租金支付模式弹窗
                tvAdvanceDay6 = (TextView) findViewById(R.id.tvAdvanceDay6);//免租期-租金支付模式-弹窗
                etRent = (EditText) findViewById(R.id.etRent);
                tvPayMode = (TextView) findViewById(R.id.tvPayMode);
                llPayMode = (LinearLayout) findViewById(R.id.llPayMode);
                etDeposit = (EditText) findViewById(R.id.etDeposit);
                tvIgnoreDate = (TextView) findViewById(R.id.tvIgnoreDate);
                llIgnoreDate = (LinearLayout) findViewById(R.id.llIgnoreDate);

                // 分段合同
                llSectionContracts = (FenduanHetongContainer) findViewById(R.id.hetong2);
                hetong1 = (FenduanLinearlayout) findViewById(R.id.hetong1);
                hetong1.setType(1);
                zujinlayout = (LinearLayout) findViewById(R.id.zujinlayout2);

                // 免租期合同
                llPayMethod = (LinearLayout) findViewById(R.id.llPayMethod);
                llInCycle = (LinearLayout) findViewById(R.id.llInCycle);
                llPayMethod3 = (LinearLayout) findViewById(R.id.llPayMethod3);
                img_jiru = (ImageView) findViewById(R.id.img_jiru);
                img_bujiru = (ImageView) findViewById(R.id.img_bujiru);
                hetong3 = (MianzuqiHetongContainer) findViewById(R.id.hetong3);
            }

            @Override
            public void editMode() {
            }

            @Override
            public void saveMode() {
            }

            @Override
            public boolean canGoforward() {
                // Each contract kind is checked by its own container. Normal and sectioned also
                // need the deposit, pay method and pay mode, and normal needs the rent too. If no
                // kind is checked, the result stays false.
                boolean canGoforward = false;
                switch (radioGroup.getCheckedRadioButtonId()) {
                    case R.id.normal_hetong:
                        canGoforward = hetong1.canGoforward() && checkFieldFilled(etRent) && checkFieldFilled(etDeposit) && checkFieldFilled(tvAdvanceDay) && checkFieldFilled(tvPayMode);
                        break;
                    case R.id.fenduan_hetong: //分段合同

                        canGoforward = llSectionContracts.canGoforward() && checkFieldFilled(etDeposit) && checkFieldFilled(tvAdvanceDay) && checkFieldFilled(tvPayMode);
                        break;
                    //免租期合同
                    case R.id.mianzuqi_hetong:
                        canGoforward = hetong3.canGoforward();
                        break;
                }
                return canGoforward;
            }

            @Override
            public boolean canGoback() {
                return false;
            }
        };
        page2.setLayoutId(R.layout.inflate_activity_app3hetong2);

        page3 = new HetongLinearLayout(this) {

            @Override
            public void onViewInflate() {
                llIncidental = (ZafeiViewGroup) findViewById(R.id.llIncidental);
                // Electricity and water are added as the default incidental fee types.
                llIncidental.addIncidentalType("电费");
                llIncidental.addIncidentalType("水费");
            }

            @Override
            public void editMode() {
            }

            @Override
            public void saveMode() {
            }

            @Override
            public boolean canGoforward() {
                return true;
            }

            @Override
            public boolean canGoback() {
                return false;
            }
        };
        page3.setLayoutId(R.layout.inflate_activity_app3hetong3);
        pages.add(page1);
        pages.add(page2);
        pages.add(page3);

        adapter = new HetongViewPager.HetongAdapter<>(pages);
        viewPager.setHetongAdapter(adapter);
    }

    @Override
    public void onRightClick(TextView rightText) {
        super.onRightClick(rightText);
        // Pages 0 and 1 move forward only when the pager's canGoforward passes. On page 1 the
        // button text changes to 保存 because the next page is the last one.
        switch (viewPager.getCurrentItem()) {
            case 0:
                if (viewPager.canGoforward()) {
                    rightText.setText(RIGHT_TEXT);
                    viewPager.setCurrentItem(1);

                }
                break;
            case 1:
                if (viewPager.canGoforward()) {
                    rightText.setText("保存");
                    viewPager.setCurrentItem(2);
                }
                break;
            case 2:
                LogUtil.log("保存事件");
                // The received-id lists are cleared so that a retried save counts uploads from
                // zero against ids and hetongs.
                uploadids.clear();
                uploadHetongs.clear();
                // Each picture is uploaded in its own request, with code 1 for ID pictures and 2
                // for contract pictures. saveLandlord runs from response_success once all of them
                // have returned. With no pictures it runs at once.
                if (!ids.isEmpty() || !hetongs.isEmpty()) {
                    for (ImageHorizontalScrollView.Picture picture : ids) {
                        postFile(1, null, null, "api/picture/image_upload", true, new PostFormBuilder.FileInput("Filedata", "commonName", new File(picture.getUrl())));
                    }
                    for (ImageHorizontalScrollView.Picture picture : hetongs) {
                        postFile(2, null, null, "api/picture/image_upload", true, new PostFormBuilder.FileInput("Filedata", "commonName", new File(picture.getUrl())));
                    }
                } else {
                    saveLandlord();
                }
                break;
        }
    }

    @Override
    public void finishActivity(View v) {
        // The back arrow closes the screen only on the first page. Otherwise it steps back one
        // page and restores the next-step text.
        switch (viewPager.getCurrentItem()) {
            case 0:
                super.finishActivity(v);
                break;
            case 1:
                viewPager.setCurrentItem(0);
                setRightText(RIGHT_TEXT);
                break;
            case 2:
                viewPager.setCurrentItem(1);
                setRightText(RIGHT_TEXT);

                break;
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The hardware back key steps back like the arrow on pages 1 and 2. On page 0 the event
        // goes to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            switch (viewPager.getCurrentItem()) {
                case 1:
                    viewPager.setCurrentItem(0);
                    setRightText(RIGHT_TEXT);
                    return true;
                case 2:
                    viewPager.setCurrentItem(1);
                    setRightText(RIGHT_TEXT);
                    return true;
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public ViewGroup getOverLayView() {
        return viewPager;
    }

    @Override
    public void initListener() {
        llPayMode.setOnClickListener(clickListener);
        llIgnoreDate.setOnClickListener(clickListener);
        llIdcardType.setOnClickListener(clickListener);
        tvAdvanceDay.setOnClickListener(clickListener);
        viewPager.addOnPageChangeListener(pageChangeListener);
        img_jiru.setOnClickListener(isReckonIn);
        img_bujiru.setOnClickListener(isReckonIn);
        llPayMethod3.setOnClickListener(isReckonIn);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && data != null) {
            // Every OK result is first passed to the fee group so it can handle its own request
            // codes.
            llIncidental.onActivityResult(requestCode, resultCode, data);
            switch (requestCode) {
                case 18:
                    // Selecting a new property clears the old property, floor and room text.
                    tvApartmentName.setText("");
                    floorName.setText("");
                    roomName.setText("");
                    if (isCentral()) {
                        apartmentResource = (Apartment) data.getExtras().getSerializable("apartment");
                        LogUtil.log(apartmentResource);
                        tvApartmentName.setText(apartmentResource.getName());
                    } else {
                        mHouseResource = (HouseResource) data.getExtras().getSerializable("house_resource");
                        LogUtil.log(data.getExtras());
                        HouseResource.AttributesBean attributesBean = mHouseResource.getAttributes();
                        LogUtil.log(attributesBean);
                        if (attributesBean != null) {
                            tvApartmentName.setText(attributesBean.getAddress());
                        }
                    }
                    break;
                case 1911:
                    ids = data.getParcelableArrayListExtra("upload_idcard_picture");
                    hetongs = data.getParcelableArrayListExtra("upload_contract_picture");
                    picture_message.setText(data.getStringExtra("picture_message"));
                    break;
                case REQUEST_CODE_PAY_METHOD:
                    // Applied only while tvAdvanceDay is visible. The "show" extra is displayed,
                    // and the map from map_model is kept for the request parameters.
                    if (tvAdvanceDay.getVisibility() == View.VISIBLE) {
                        tvAdvanceDay.setText(String.valueOf(data.getExtras().get("show")));
                        MapModel mMapModel = (MapModel) data.getExtras().getSerializable("map_model");
                        if (mMapModel != null) {
                            mPayMethodMap = mMapModel.getMap();
                        }
                        LogUtil.log("支付方式付房租", tvAdvanceDay.getText(), mPayMethodMap);
                    }
                    break;
            }
        }
    }

    /**
     * Payment-method fields from PayMethodActivity. saveLandlord merges them late, so their keys
     * replace earlier entries with the same names.
     */
    private Map<String, String> mPayMethodMap;

    /**
     * 添加租客合同
     */

    void saveLandlord() {
        String start_time = "";
        String end_time = "";
        String month_rental = "";
        String segment_type = "";
        String segment_pay_method = "";
        String pay_method_f = DataMapUtil.payCycleMap(tvPayMode.getText().toString());

        switch (radioGroup.getCheckedRadioButtonId()) {
            case R.id.normal_hetong:
                month_rental = etRent.getText().toString();
                start_time = hetong1.getvalue().get(0);
                end_time = hetong1.getvalue().get(1);
                DataMapUtil.payCycleMap(tvPayMode.getText().toString());
                break;
            case R.id.fenduan_hetong: //分段合同
                Map<String, String> sectionContract = llSectionContracts.getSectionContract();
                month_rental = sectionContract.get("month_rental");
                start_time = sectionContract.get("start_time");
                end_time = sectionContract.get("end_time");
                DataMapUtil.payCycleMap(tvPayMode.getText().toString());
                break;
            case R.id.mianzuqi_hetong://免租期合同
                Map<String, String> stringStringMap = hetong3.getSectionContract();
                month_rental = stringStringMap.get("month_rental");
                start_time = stringStringMap.get("start_time");
                end_time = stringStringMap.get("end_time");
                segment_type = stringStringMap.get("segment_type");                                                   //免租合同类型
                segment_pay_method = stringStringMap.get("segment_pay_method");   //分段合同支付方式

                String str = DataMapUtil.payCycleMap(tvAdvanceDay6.getText().toString());
                if (!str.equals("")) {
                    pay_method_f = str;
                }
                break;
        }
        // LinkedHashMap keeps the parameters in insertion order, and later putAll calls replace
        // any keys already present.
        LinkedHashMap<String, String> params = new LinkedHashMap<>();

        // room   id
        if (roomName.getTag() == null) {
            show("请重新选择房间!");
        } else {
            params.put("room", roomDetail != null ? String.valueOf(((RoomDetail.AttributesBean.RoomBean) roomName.getTag()).getId()) : (isCentral() ? String.valueOf(((RoomsInfo) roomName.getTag()).id) : String.valueOf(((HouseResource.AttributesBean.RoomsBean) roomName.getTag()).getId())));
            params.put("customer_name", etName.getText().toString());
            params.put("customer_phone", etTel.getText().toString());
            params.put("customer_id_type", DataMapUtil.idcardTypeMap(tvIdcardType.getText().toString()));
            params.put("customer_id_number", etIdCard.getText().toString());
            // Picture ids are sent as a comma-terminated list: ids 5 and 9 give "5,9,".
            params.put("customer_id_pictures", getUpLoadPictureIds(uploadids));

            /*------保存租赁信息-----*/
            params.put("start_time", start_time);
            params.put("end_time", end_time);
            params.put("month_rental", month_rental);
            params.put("segment_type", segment_type);           //免租合同类型
            params.put("segment_pay_method_f", segment_pay_method);  //分段合同支付方式
            params.put("ignore_time", tvIgnoreDate.getText().toString());
            params.put("deposit", etDeposit.getText().toString());
            params.put("pay_method_f", pay_method_f);
            params.put("pictures", getUpLoadPictureIds(uploadHetongs));
            params.put("offline_no", heTong_name.getText().toString());
            params.put("comments", etRemarks.getText().toString());
            // getZafeiValues(false) adds the incidental fee fields from page three.
            params.putAll(llIncidental.getZafeiValues(false));
            // 是否有分期收租权限
            params.put("is_installment", MyApp.userPerssion.loan_permission ? "1" : "0");

            if (mPayMethodMap != null) { // 支付方式
                params.putAll(mPayMethodMap);
            }
            params.put("mobile_version", AppUtils.getVersionName(this));
            // The customer_res_id parameter is added only in the signing flow, from the
            // documentary_id extra.
            if (isQianYue) {
                params.put("customer_res_id", documentary_id);
            }
            LogUtil.log(params);
            // The reply to request code 0 is handled in response_success, which closes the screen
            // on success.
            post(0, null, params, URL_ADD_TENANT_CONTRACTS, true);
        }
    }

    /**
     * Joins the ids with a trailing comma each; an empty list gives an empty string.
     */
    private String getUpLoadPictureIds(List<Integer> zero) {
        StringBuilder sb = new StringBuilder();
        for (Integer id : zero) {
            sb.append(String.valueOf(id)).append(",");
        }
        return sb.toString();
    }

    /**
     * Server ids from upload replies, stored in arrival order.
     */
    List<Integer> uploadids = new ArrayList<>(); //身份证
    List<Integer> uploadHetongs = new ArrayList<>();//合同

    /**
     * Reads the caller's extras. If a room_detail is passed, the property, floor and room are
     * fixed and the pickers stay unwired. Otherwise the property, floor and room rows get their
     * click listeners. A renter name pre-fills the name field and sets isQianYue, and the phone
     * number and documentary id are copied too.
     */
    @Override
    public void initData() {
        Bundle bundle = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
        if (bundle != null || bundle.containsKey("room_detail")) {
            roomDetail = (RoomDetail) bundle.getSerializable("room_detail");

            /*-------携带的租客姓名、手机号----*/
            if (!bundle.getString(RENTER_NAME, "").equals("")) {
                etName.setText(bundle.getString(RENTER_NAME, ""));
                etName.setSelection(etName.length());
                isQianYue = true;
            }
            etTel.setText(bundle.getString(RENTER_TEL, ""));
            // Bundle.getString without a default gives null when the key is absent.
            documentary_id = bundle.getString("documentary_id");
            /*-------集中式---分散式-------*/
            if (roomDetail == null) {
                llApartmentName.setOnClickListener(clickListener);
                floorName.setOnClickListener(selectClickListener);
                roomName.setOnClickListener(selectClickListener);
            } else {
                LogUtil.log(roomDetail);
                bean = roomDetail.getAttributes();
                RoomDetail.AttributesBean.RoomBean roomBean = bean.getRoom();
                tvApartmentName.setText(roomBean.getApartment_name());

                // When there is no apartment name, the location is used, cut before its first "-".
                // For example, "A-3-201" shows "A".
                if (TextUtils.isEmpty(roomBean.getApartment_name()) && !TextUtils.isEmpty(bean.getLocation())) {
                    if (bean.getLocation().contains("-")) {
                        String location = bean.getLocation();
                        String[] split = location.split("-");
                        tvApartmentName.setText(split[0]);
                    } else {
                        tvApartmentName.setText(bean.getLocation());
                    }
                }
                // The floor number is shown with the 楼 suffix, and the room tag becomes the
                // RoomBean used by the room-id lookups.
                floorName.setText(roomBean.getFloor_num() + "楼");
                roomName.setText(roomBean.getName());
                roomName.setTag(roomBean); //设置iD给房间
                //默认选中不计入
                img_bujiru.callOnClick();
            }
        }
    }

    /**
     * Set true in initData when a renter name is passed. It adds customer_res_id and result code
     * 294.
     */
    private boolean isQianYue = false;
    private String documentary_id = "";
}
