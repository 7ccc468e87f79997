/*
 * Screen for binding a smart lock or a gateway to a property. The user enters a device code, an
 * optional verification code and a note, and picks a location. The house or apartment comes from a
 * picker activity. Floors come from the chosen apartment. Rooms come either from the chosen house
 * or from a server request for the chosen floor. The ids of the chosen items are kept as tags on
 * the house, floor and room TextViews, and the ok handler reads those tags to build the form.
 * isLock decides lock or gateway mode, and isCentral() decides whether the flow is apartment and
 * floor or house and room. Server replies come back to response_success by request code: 1 for the
 * room list, 2 for adding a lock, 3 for adding a gateway.
 */
package com.velnevia.missouririver.myui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.model.Apartment;
import com.velnevia.missouririver.model.HouseResource;
import com.velnevia.missouririver.model.ParamModel;
import com.velnevia.missouririver.mybase.MyBaseActivity;
import com.velnevia.missouririver.ui.activity.ApartmentResourceActivity;
import com.velnevia.missouririver.ui.activity.HouseResourceActivity;
import com.velnevia.missouririver.utils.DialogUtil;
import com.velnevia.missouririver.utils.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MsAddLockOrGateWayActivity extends MyBaseActivity{

    /**
     * Set by onActivityResult only in central mode; the floor click and the central room click
     * refuse to proceed while it is null.
     */
    Apartment apartmentResource;
    @Override
    public void message(Message msg) {

    }

    /**
     * Set by onActivityResult only in non-central mode; its attributes supply the room list for
     * the room picker.
     */
    HouseResource mHouseResource;

    @Override
    public void dofirstRequest() {

    }

    /**
     * One listener shared by the house, floor, room and ok views, which initListener registers; it
     * branches on the clicked view id.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            clearAllRequest();
            switch (v.getId()) {
                case R.id.house:
                    LogUtil.log("前往获取房源名称");
                    Bundle bundle = new Bundle();
                    ParamModel param = new ParamModel();
                    // The empty rent_status filter is built every time but attached only in
                    // central mode, so the house picker gets no extras otherwise.
                    Map<String, String> param_ = new HashMap<>();
                    param_.put("rent_status", "empty");
                    param.setParams(param_);
                    bundle.putSerializable("param_bean", param);
                    Intent intent = new Intent(v.getContext(), isCentral() ? ApartmentResourceActivity.class : HouseResourceActivity.class);
                    if (isCentral()) {
                        intent.putExtras(bundle);
                    }
                    // Request code 18 is the one onActivityResult matches to apply the picked
                    // house or apartment.
                    startActivityForResult(intent, 18);
                    break;
                case R.id.floor:
                    if (apartmentResource == null) {
                        show("请先选择公寓");
                        break;
                    }
                    final List<Apartment.FloorsBean> floorsArr = apartmentResource.getFloors();
                    if (floorsArr == null || floorsArr.isEmpty()) {
                        show("此公寓没有楼层可供选择");
                        break;
                    }
                    DialogUtil.showSingleList(MsAddLockOrGateWayActivity.this, "选择楼层", floorsArr, new DialogUtil.DialogItemClickListener<Apartment.FloorsBean>() {
                        @Override
                        public void onItemClick(Apartment.FloorsBean item, int position) {
                            // Picking a floor clears the room text and tag, so a room id from the
                            // previous floor cannot reach the submit form.
                            room.setText("");
                            room.setTag(null);
                            floor.setTag(item.getId());
                            floor.setText(getContent(item));
                        }

                        @Override
                        public String getContent(Apartment.FloorsBean item) {
                            return item.getNumName();
                        }
                    });
                    break;
                case R.id.room:
                    // In central mode rooms are not held locally: request 1 fetches the chosen
                    // floor by its tagged id, and response_success shows the room list.
                    if (isCentral()) {
                        if (apartmentResource == null) {
                            show("请选择公寓");
                            break;
                        }
                        if (floor.getTag() == null) {
                            show("请选择楼层");
                            break;
                        }
                        get(1, null, null, "api/v1/floors/" + floor.getTag(), true);
                        break;
                    }

                    if (mHouseResource == null) {
                        show("请选择房源");
                        break;
                    }
                    final HouseResource.AttributesBean attributes = mHouseResource.getAttributes();
                    // The rooms are copied into a new list; null attributes or null rooms give
                    // null, which the next check reports the same way as an empty list.
                    List<HouseResource.AttributesBean.RoomsBean> roomsBeen = attributes == null || attributes.getRooms() == null ? null : new ArrayList<>(attributes.getRooms());
                    if (roomsBeen == null || roomsBeen.isEmpty()) {
                        show("没有房间可供选择");
                        break;
                    }
                    DialogUtil.showSingleList(MsAddLockOrGateWayActivity.this, "选择房间", roomsBeen, new DialogUtil.DialogItemClickListener<HouseResource.AttributesBean.RoomsBean>() {
                        @Override
                        public void onItemClick(HouseResource.AttributesBean.RoomsBean item, int position) {
                            room.setTag(item.id);
                            room.setText(item.getName());
                        }

                        @Override
                        public String getContent(HouseResource.AttributesBean.RoomsBean item) {
                            return item.getName();
                        }
                    });
                    break;
                case R.id.ok:
                    // The checks run in this order: the device code, then the location the mode
                    // needs. A lock needs a room tag. A central gateway needs a floor tag. A
                    // non-central gateway needs a house tag.
                    String code = device_code.getText().toString();
                    String verifiecode = code1.getText().toString();
                    if (TextUtils.isEmpty(code)) {
                        show(isLock ? "请输入门锁编码" : "请输入网关编码");
                        break;
                    }
                    if (isLock) {
                        // 门锁
                        if (room.getTag() == null) {
                            show("请选择房间");
                            break;
                        }

                    } else {
                        // 网关
                        if (isCentral()) {
                            // 大楼
                            if (floor.getTag() == null) {
                                show("请选择楼层");
                                break;
                            }
                        } else {
                            // 分散式
                            if (house.getTag() == null) {
                                show("请选择房源");
                                break;
                            }
                        }
                    }

                    // The LinkedHashMap keeps the fields in insertion order. The code key is
                    // serial_num for locks and gateway for gateways.
                    LinkedHashMap<String, String> value = new LinkedHashMap<>();
                    value.put("terminal", "Android");
                    value.put(isLock ? "serial_num" : "gateway", code);
                    // An empty verification code is sent as the literal "无" instead of an empty
                    // value.
                    value.put("verifycode", TextUtils.isEmpty(verifiecode) ? "无" : verifiecode);
                    value.put("remark", note.getText().toString());
                    if (isLock) {
                        // Concatenating with an empty string turns the id tag object into its
                        // string form.
                        value.put("room_id", "" + room.getTag());
                        post(2, null, value, ADD_LOCK, true);
                    } else {
                        if (isCentral()) {
                            value.put("floor_id", "" + floor.getTag());
                        } else {
                            value.put("house_id", "" + house.getTag());
                        }
                        // Request codes 2 and 3 only tell a lock add from a gateway add;
                        // response_success handles both replies the same way.
                        post(3, null, value, ADD_GATEWAY, true);
                    }
                    break;
            }
        }
    };
    EditText device_code;
    EditText code1;
    TextView house;
    TextView house1;
    TextView floor;
    LinearLayout floorLayout;
    TextView room;
    LinearLayout roomLayout;
    EditText note;
    TextView ok;
    /**
     * True only when the title extra equals "添加门锁". It chooses the endpoint, the field names, the
     * prompts and whether the room row is shown.
     */
    boolean isLock;

    String ADD_LOCK = "api/v2/smartlock/lock_add";
    String ADD_GATEWAY = "api/v2/smartlock/gateway_add";//网关添加
    String LOCK_CHECK = "api/v2/smartlock/lock_check";

    @Override
    public void response_success(int page, byte[] response) {
        // Decodes the body with the platform default charset before any JSON lookups.
        String res = new String(response);
        switch (page) {
            case 1:
                // The room list sits at data, then attributes, then rooms_info in the floor
                // response, so the nested value is unwrapped twice before rooms_info is parsed.
                String rooms_info = getGsonValue(getGsonValue(res, "data"), "attributes");
                List<AddZukeActivity.RoomsInfo> roomsInfos = fromGson(rooms_info, AddZukeActivity.RoomsInfo.class, "rooms_info");
                LogUtil.log("获取到房间列表", roomsInfos);
                if (roomsInfos == null || roomsInfos.isEmpty()) {
                    show("没有房间可以选择");
                    break;
                }
                DialogUtil.showSingleList(this, "选择房间", roomsInfos, new DialogUtil.DialogItemClickListener<AddZukeActivity.RoomsInfo>() {
                    @Override
                    public void onItemClick(AddZukeActivity.RoomsInfo item, int position) {
                        // Stores the server room id as the tag that the ok handler later sends as
                        // room_id.
                        room.setTag(item.id);
                        room.setText(item.name);
                    }

                    @Override
                    public String getContent(AddZukeActivity.RoomsInfo item) {
                        return item.name;
                    }
                });
                break;
            case 2:
            case 3:
                LogUtil.log(isLock ? "添加门锁" : "添加网关", res);
                // On success the screen closes. On failure the server's msg field is shown and the
                // form stays filled so the user can retry.
                boolean status = status(res);
                show(status ? "绑定成功" : getGsonValue(res, "msg"));
                if (status) {
                    finish();
                }
                break;
        }
    }

    @Override
    public void response_error(int code, String res) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_ms_add_lock;
    }

    @Override
    public void initView() {
        // The activity expects a title extra; its exact text decides lock or gateway mode for the
        // whole screen.
        isLock = getIntent().getStringExtra("title").equals("添加门锁");
        floorLayout = (LinearLayout) findViewById(R.id.floor_layout);
        roomLayout = (LinearLayout) findViewById(R.id.room_layout);
        device_code = (EditText) findViewById(R.id.lock_code);
        code1 = (EditText) findViewById(R.id.valide_code);
        house = (TextView) findViewById(R.id.house);
        house1 = (TextView) findViewById(R.id.house1);
        floor = (TextView) findViewById(R.id.floor);
        room = (TextView) findViewById(R.id.room);
        ok = (TextView) findViewById(R.id.ok);
        note = (EditText) findViewById(R.id.note);

        // Central mode keeps the floor row and relabels the house row for apartments. Non-central
        // mode hides the floor row because rooms come straight from the house.
        if (isCentral()) {
            house1.setText("选择公寓:");
            house.setHint("请选择公寓");
        } else {
            floorLayout.setVisibility(View.GONE);
            house1.setText("选择房源:");
        }

        // Gateways are bound to a floor or a house, not a room, so the room row is hidden for
        // them.
        if (!isLock) {
            roomLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public ViewGroup getOverLayView() {
        // The overlay is the second child of the base class's root view, so the layout must keep
        // at least two children there.
        return (ViewGroup) root.getChildAt(1);
    }

    @Override
    public void initListener() {
        house.setOnClickListener(clickListener);
        floor.setOnClickListener(clickListener);
        room.setOnClickListener(clickListener);
        ok.setOnClickListener(clickListener);
    }

    @Override
    public void initData() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and results without extras are ignored, which leaves the current
        // selection unchanged.
        if (resultCode == RESULT_OK && data != null && data.getExtras() != null) {
            LogUtil.log(data.getExtras());
            switch (requestCode) {
                case 18:
                    // Before the new house or apartment is applied, the house text and the floor
                    // and room text and tags are cleared, so no dependent id from the old one
                    // survives.
                    house.setText("");
                    floor.setText("");
                    floor.setTag(null);
                    room.setText("");
                    room.setTag(null);
                    if (isCentral()) {
                        apartmentResource = (Apartment) data.getExtras().getSerializable("apartment");
                        LogUtil.log(apartmentResource);
                        house.setText(apartmentResource.getName());
                        house.setTag(apartmentResource.getId());
                    } else {
                        mHouseResource = (HouseResource) data.getExtras().getSerializable("house_resource");
                        final HouseResource.AttributesBean attributes = mHouseResource.getAttributes();
                        LogUtil.log(attributes);
                        // The house id tag is set even when attributes are null; only the address
                        // text depends on attributes being present.
                        house.setTag(mHouseResource.getId());
                        if (attributes != null) {
                            house.setText(attributes.getAddress());
                        }
                    }
                    break;
            }
        }
    }
}
