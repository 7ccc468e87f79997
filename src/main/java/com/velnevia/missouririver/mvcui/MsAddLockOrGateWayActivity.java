/*
 * Provides a form that registers a smart lock or a gateway against a rental property, choosing the
 * mode from the launching intent's title. The user picks a property in another activity, and the
 * result is stored both in a model field and as the id tag on the house view. Floors come from the
 * chosen apartment. Rooms come from the chosen house resource, or, in central mode, from a floor
 * request whose reply arrives in response_success. The selected ids live in view tags, and the OK
 * handler reads them to build the post. The add replies close the screen on success, and the error
 * callbacks re-enable the OK button.
 */
package com.velnevia.missouririver.mvcui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnevia.missouririver.R;
import com.velnevia.missouririver.model.Apartment;
import com.velnevia.missouririver.model.HouseResource;
import com.velnevia.missouririver.model.ParamModel;
import com.velnevia.missouririver.mvcui.baseui.MyBaseActivity;
import com.velnevia.missouririver.ui.activity.ApartmentResourceActivity;
import com.velnevia.missouririver.ui.activity.HouseResourceActivity;
import com.velnevia.missouririver.utils.DialogUtil;
import com.velnevia.missouririver.utils.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MsAddLockOrGateWayActivity extends MyBaseActivity {

    /**
     * Set once in initView and read by every later branch: true means lock mode, false means
     * gateway mode.
     */
    boolean isLock;
    LinearLayout floorLayout, roomLayout;
    EditText device_code, code1, note;
    /**
     * The house, floor and room views keep the selected ids in their tags; a null tag means
     * nothing is chosen yet.
     */
    TextView house, house1, floor, room, ok;
    HouseResource mHouseResource;
    Apartment apartmentResource;

    @Override
    public void initData() {

    }

    @Override
    public ViewGroup getOverLayView() {
        // The overlay is the root's second child (index 1), so the layout must keep that child a
        // ViewGroup.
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
    public void initView() {
        // Lock mode is on only when the title extra equals this exact string; any other title
        // gives gateway mode.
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

        // Only central mode shows the floor row; in the other mode a gateway is bound to the
        // house, so floors are never chosen.
        if (isCentral()) {
            house1.setText("选择公寓:");
            house.setHint("请选择公寓");
        } else {
            // 分租
            floorLayout.setVisibility(View.GONE);
            house1.setText("选择房源:");
        }

        // Gateway mode hides the room row because a gateway is bound to a floor or a house, not to
        // a room.
        if (!isLock) {
            // 添加网关
            roomLayout.setVisibility(View.GONE);
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_ms_add_lock;
    }

    @Override
    public void dofirstRequest() {

    }

    @Override
    public void message(Message msg) {
    }

    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {

            clearAllRequest();

            switch (v.getId()) {

                case R.id.house:
                    LogUtil.log("前往获取房源名称");
                    Bundle bundle = new Bundle();

                    ParamModel params = new ParamModel();
                    Map<String, String> param = new HashMap<String, String>();
                    param.put("rent_status", "empty");
                    params.setParams(param);
                    bundle.putSerializable("param_bean", params);
                    Intent intent = new Intent(v.getContext(), isCentral() ? ApartmentResourceActivity.class : HouseResourceActivity.class);

                    // The rent_status filter bundle is attached only for the apartment picker; the
                    // house resource picker starts without extras.
                    if (isCentral()) {
                        intent.putExtras(bundle);
                    }

                    // Request code 18 is the one onActivityResult checks before reading the picked
                    // property.
                    startActivityForResult(intent, 18);
                    break;

                case R.id.ok: {
                    final String _lock_code = device_code.getText().toString();
                    final String _valide_code = code1.getText().toString();
                    if (TextUtils.isEmpty(_lock_code)) {
                        show(isLock ? "请输入门锁编码" : "请输入网关编码");
                        return;
                    }

                    // 检查参数
                    if (isLock) {
                        // A lock needs only a room id. A gateway needs a floor id in central mode
                        // or a house id otherwise, and these are the same ids the post sends
                        // below.
                        if (room.getTag() == null) {
                            show("请选择房间");
                            return;
                        }
                    } else {
                        if (isCentral()) {
                            if (floor.getTag() == null) {
                                show("请选择楼层");
                                return;
                            }
                        } else {
                            if (house.getTag() == null) {
                                show("请选择房源");
                                return;
                            }
                        }
                    }

                    // OK stays disabled until a reply arrives; the error callbacks enable it
                    // again, and success finishes the activity.
                    v.setEnabled(false);
                    // Insertion order is kept. For example, a central gateway sends terminal,
                    // gateway, verifycode, remark, floor_id in that order.
                    LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
                    map.put("terminal", "Android");
                    map.put(isLock ? "serial_num" : "gateway", _lock_code);
                    // An empty verify code is replaced by a fixed placeholder string, so the field
                    // is never sent blank.
                    map.put("verifycode", TextUtils.isEmpty(_valide_code) ? "无" : _valide_code);
                    map.put("remark", note.getText().toString());
                    if (isLock) {
                        // The tag holds the room id object set by a room picker, turned into text
                        // here.
                        map.put("room_id", String.valueOf(room.getTag()));
                        // The request id is 2 for locks and 3 for gateways, and response_success
                        // and response_error both handle these two ids together.
                        post(2, null, map, ADD_LOCK, true);
                    } else {
                        // 区分集中版和分散版
                        if (isCentral()) {
                            map.put("floor_id", String.valueOf(floor.getTag()));
                        } else {
                            map.put("house_id", String.valueOf(house.getTag()));
                        }
                        post(3, null, map, ADD_GATEWAY, true);
                    }

                }

                break;

                case R.id.floor: {

                    if (apartmentResource == null) {

                        show("请先选择公寓");

                    } else {

                        // Floors come from the apartment object returned by the picker, so no
                        // request is needed.
                        final List<Apartment.FloorsBean> floors = apartmentResource.getFloors();
                        if (floors == null || floors.isEmpty()) {
                            show("此公寓没有楼层可供选择");
                        } else {
                            DialogUtil.showSingleList(MsAddLockOrGateWayActivity.this, "选择楼层", floors, new DialogUtil.DialogItemClickListener<Apartment.FloorsBean>() {
                                @Override
                                public void onItemClick(Apartment.FloorsBean _bean, int _index) {
                                    // Changing the floor clears the room, because the old room id
                                    // belongs to the previous floor and would otherwise still be
                                    // posted.
                                    room.setText("");
                                    room.setTag(null);
                                    floor.setTag(_bean.getId());
                                    floor.setText(getContent(_bean));
                                }

                                @Override
                                public String getContent(Apartment.FloorsBean _bean) {
                                    return _bean.getNumName();
                                }
                            });
                        }

                    }
                }

                break;

                case R.id.room: {
                    // In central mode rooms are fetched per floor with request id 1, and the list
                    // is shown from response_success. In the other mode rooms are read from the
                    // house resource already in memory.
                    if (isCentral()) {
                        if (apartmentResource == null) {
                            show("请选择公寓");
                        } else if (floor.getTag() == null) {
                            show("请选择楼层");
                        } else {
                            get(1, null, null, "api/v1/floors/" + floor.getTag(), true);
                        }
                    } else {

                        if (mHouseResource == null) {
                            show("请选择房源");
                        } else {

                            HouseResource.AttributesBean attributes = mHouseResource.getAttributes();
                            // Null attributes give an empty list, which falls through to the "no
                            // rooms" message.
                            List<HouseResource.AttributesBean.RoomsBean> rooms = attributes == null ? new ArrayList<HouseResource.AttributesBean.RoomsBean>() : new ArrayList<HouseResource.AttributesBean.RoomsBean>(attributes.getRooms());

                            if (rooms.isEmpty()) {
                                show("没有房间可供选择");
                            } else {
                                DialogUtil.showSingleList(MsAddLockOrGateWayActivity.this, "选择房间", rooms, new DialogUtil.DialogItemClickListener<HouseResource.AttributesBean.RoomsBean>() {
                                    @Override
                                    public void onItemClick(HouseResource.AttributesBean.RoomsBean _bean, int _index) {
                                        // The tag takes the room's public id field, and OK later
                                        // posts it as room_id.
                                        room.setTag(_bean.id);
                                        room.setText(_bean.getName());
                                    }

                                    @Override
                                    public String getContent(HouseResource.AttributesBean.RoomsBean _bean) {
                                        return _bean.getName();
                                    }
                                });
                            }

                        }

                    }
                }


                break;
                default:
                    break;
            }
        }
    };

    /**
     * These are relative endpoint paths handed to post.
     */
    String ADD_LOCK = "api/v2/smartlock/lock_add";
    String ADD_GATEWAY = "api/v2/smartlock/gateway_add";
    String LOCK_CHECK = "api/v2/smartlock/lock_check";

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and results without extras leave the current selection unchanged.
        if (resultCode != RESULT_OK) return;
        if (data == null || data.getExtras() == null) return;

        LogUtil.log(data.getExtras());

        if (requestCode == 18) {
            // A new property clears the floor and room text and tags, so ids from the previous
            // property cannot be submitted. The house tag is overwritten just below.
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
                HouseResource.AttributesBean attributes = mHouseResource.getAttributes();
                LogUtil.log(attributes);
                // The house id tag is set even when attributes are null; only the displayed
                // address depends on them.
                house.setTag(mHouseResource.getId());
                if (attributes != null) {
                    house.setText(attributes.getAddress());
                }
            }
        }
    }

    @Override
    public void response_error(int what, String response) {
        // Only the add requests (2 and 3) re-enable OK; a failed room fetch (1) changes nothing
        // here.
        if (what == 2 || what == 3) {
            ok.setEnabled(true);
        }
    }

    @Override
    public void response_no_success(int what, int statusCode, String response) {
        super.response_no_success(what, statusCode, response);
        show(getErrorMessage(response));
        // OK is re-enabled for every request id here, including the room fetch.
        ok.setEnabled(true);
    }

    @Override
    public void response_success(int what, byte[] _by) {
        // The reply bytes are decoded with the platform default charset.
        String response = new String(_by);
        switch (what) {

            case 1: {
                // The data field is unwrapped first and then its attributes. fromGson then reads
                // the rooms_info list from that into RoomsInfo items.
                String data = getGsonValue(response, "data");
                data = getGsonValue(data, "attributes");
                List<AddZukeActivity.RoomsInfo> lists = fromGson(data, AddZukeActivity.RoomsInfo.class, "rooms_info");
                LogUtil.log("获取到房间列表", lists);
                if (lists == null || lists.isEmpty()) {
                    show("没有房间可以选择");
                } else {

                    DialogUtil.showSingleList(this, "选择房间", lists, new DialogUtil.DialogItemClickListener<AddZukeActivity.RoomsInfo>() {
                        @Override
                        public void onItemClick(AddZukeActivity.RoomsInfo houseOutlineBean, int _index) {
                            // Picking a room here fills the room tag and text the same way the
                            // house resource path does.
                            room.setTag(houseOutlineBean.id);
                            room.setText(houseOutlineBean.name);
                        }

                        @Override
                        public String getContent(AddZukeActivity.RoomsInfo houseOutlineBean) {
                            return houseOutlineBean.name;
                        }
                    });
                }
            }
            break;

            case 2:
            case 3:
                // Lock and gateway additions share one success path: show a message and close the
                // screen.
                show("添加成功");
                finish();
                break;
            default:
                break;
        }

    }

}
