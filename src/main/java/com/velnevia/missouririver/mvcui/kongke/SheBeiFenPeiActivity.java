/*
 * Shows one device's assignment details, loaded by the "id" extra, and lets the user rename the
 * device, place it in an apartment room or a named public area, save it, delete it or run a
 * detection check. Every network call carries a `what` code: 0 loads the page, 1 runs detection, 2
 * deletes and 3 saves. response_success switches on that code. The apartment and room are picked
 * in KkSelectActivity under request codes 13 and 15. onActivityResult keeps the picked apartment
 * in tvAddShebei's tag, which the room picker needs. A successful delete or save finishes the
 * screen, and a save also broadcasts `action`.
 */
package com.velnevia.missouririver.mvcui.kongke;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velnevia.missouririver.R;
import com.velnevia.missouririver.application.MyApp;
import com.velnevia.missouririver.mvcui.baseui.DeviceBaseActivity;
import com.velnevia.missouririver.mvcwidget.LinesRadioGroup;
import com.velnevia.missouririver.utils.DialogUtil;
import com.velnevia.missouririver.utils.LogUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class SheBeiFenPeiActivity extends DeviceBaseActivity {
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_wangguan)
    TextView tvWangguan;
    @BindView(R.id.tv_add_shebei)
    TextView tvAddShebei;
    @BindView(R.id.ll_choose)
    LinearLayout llChoose;
    @BindView(R.id.customer_types)
    LinesRadioGroup customerTypes;
    @BindView(R.id.tv_public)
    TextView tvPublic;
    @BindView(R.id.cb_is_sign)
    CheckBox cbIsSign;
    /**
     * Relative endpoint paths. URL is sent with what 0, Test_URL with 1, Detele_URL with 2 and
     * Save_URL with 3, and response_success uses these codes to tell the replies apart.
     */
    private String URL = "api/device/distribute/page";
    private String Test_URL = "api/device/distribute/detection";
    private String Detele_URL = "api/device/distribute/delete";
    private String Save_URL = "api/device/distribute/room";
    @BindView(R.id.bt_save)
    Button btSave;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.ll_test)
    LinearLayout llTest;
    /**
     * Filled from the page response in case 0 and sent back unchanged as "gatewayName" when
     * saving.
     */
    private String gatewayName;
    @BindView(R.id.ll_room_name)
    RelativeLayout llRoomName;
    @BindView(R.id.view)
    View view;
    @BindView(R.id.ll_public)
    LinearLayout llPublic;
    /**
     * Mode flag: "0" means a single room and "1" means a public area. On save in public mode the
     * typed area name is sent in its place.
     */
    private String publicZoneName = "0";
    /**
     * Set from the page response and shown in etName. The save request sends etName's current
     * text, not this field.
     */
    private String name;
    @BindView(R.id.tv_room_name)
    TextView tvRoomName;
    /**
     * Set from the apartment picker result (request 13) and sent as "apartmentId" on save.
     */
    private String apartment_id;
    /**
     * Set from the room picker result (request 15). Picking a different apartment resets it to
     * null.
     */
    private String floorId;
    /**
     * Set from the room picker result, or set to "0" when the public-area mode is chosen.
     */
    private String roomId;
    @BindView(R.id.et_public_name)
    EditText etPublicName;

    /**
     * Sends the detection GET for the device "id", tagged 1. The reply only shows its "msg" as a
     * toast.
     */
    private void Test_SheBei() {
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("id", getIntent().getExtras().getString("id"));
        startGetRequest(1, Test_URL, params, true);
    }

    /**
     * The title and right-hand text are put into the launching intent before super.initTitleBar()
     * runs, so they are already set during the base setup.
     */
    @Override
    public void initTitleBar() {
        getIntent().putExtra("title", "设备分配");
        getIntent().putExtra("right_text", "删除");
        super.initTitleBar();
    }

    /**
     * The right-hand title action asks for confirmation first. Only on confirm is the delete GET
     * sent with the device id and current user, tagged 2. Case 2 of response_success finishes the
     * screen when the code is "0".
     */
    @Override
    public void onRightClick(TextView mRighttitle) {
        super.onRightClick(mRighttitle);
        DialogUtil.showContent(this, "确认删除该节点吗", "确定", "取消", true, true, new DialogUtil.DialogConfirmClickListener() {
            @Override
            public void onConfirmClick(Object data) {
                LinkedHashMap<String, Object> params = new LinkedHashMap<>();
                params.put("id", getIntent().getExtras().getString("id"));
                params.put("userId", MyApp.sUser.user);
                startGetRequest(2, Detele_URL, params, true);
            }
        });
    }

    @Override
    public void onViewVisable() {
        super.onViewVisable();
    }

    @Override
    public void initData() {


    }

    @Override
    public ViewGroup getOverLayView() {
        return llChoose;
    }

    /**
     * ButterKnife.bind must run before the listener is set, because customerTypes is null until
     * binding.
     */
    @Override
    public void initView() {
        ButterKnife.bind(this);
        /**
         * 公用控件的监听
         */
        customerTypes.setListener(new LinesRadioGroup.OncheckChangeListener() {

            @Override
            public void onCheckedChanged(LinesRadioGroup group, RadioButton tempButton) {

                String customerType = tempButton.getText().toString();
                // Matches the radio buttons' visible labels. Any other label leaves the layout and
                // mode unchanged.
                if (customerType.equals("独立房间")) {
                    llPublic.setVisibility(View.GONE);
                    llRoomName.setVisibility(View.VISIBLE);
                    view.setVisibility(View.GONE);
                    publicZoneName = "0";
                } else if (customerType.equals("公共区域")) {
                    llRoomName.setVisibility(View.GONE);
                    llPublic.setVisibility(View.VISIBLE);
                    view.setVisibility(View.VISIBLE);
                    publicZoneName = "1";
                    // Public mode drops any picked room: roomId becomes "0", and the label and tag
                    // go back to the placeholder, so switching back to room mode makes the user
                    // pick again.
                    roomId = "0";
                    tvRoomName.setText("房间名称:");
                    tvRoomName.setTag(null);
                }
            }
        });

    }

    @Override
    public void initListener() {
        // Both branches send the same detection request, so every toggle triggers a check. Only
        // the switch background differs by state.
        cbIsSign.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    cbIsSign.setBackground(getResources().getDrawable(R.drawable.switch_button_checked));
                    Test_SheBei();
                } else {
                    cbIsSign.setBackground(getResources().getDrawable(R.drawable.switch_button_normal));
                    Test_SheBei();
                }
            }
        });
    }

    @Override
    public void message(Message msg) {
    }

    /**
     * Decodes the body with the platform default charset. In every case, "code" "0" means success
     * and "-1" shows the server "msg". Any other code is ignored. A JSONException is only printed,
     * so fields set before the failing key stay applied.
     */
    @Override
    public void response_success(int what, byte[] bt) {
        String result = new String(bt);
        switch (what) {
            case 0:
                try {
                    JSONObject jsonresult = new JSONObject(result);
                    String code = jsonresult.getString("code");
                    if (code.equals("0")) {
                        JSONObject data = jsonresult.getJSONObject("data");
                        // getString throws when "id" is absent, which sends the whole page
                        // response to the catch before any field is shown.
                        data.getString("id");
                        name = data.getString("name");
                        gatewayName = data.getString("gatewayName");
                        String showButton = data.getString("showButton");
                        etName.setText(name);
                        tvWangguan.setText("所属网关：" + gatewayName);
                        // "1" shows the detection row and "0" hides it. Any other value keeps the
                        // row's current visibility.
                        if (showButton.equals("1")) {
                            llTest.setVisibility(View.VISIBLE);
                        } else if (showButton.equals("0")) {
                            llTest.setVisibility(View.GONE);
                        }

                    } else if (code.equals("-1")) {
                        Toast.makeText(this, jsonresult.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 1:
                try {
                    JSONObject jsonresult = new JSONObject(result);
                    String code = jsonresult.getString("code");
                    if (code.equals("0")) {
                        Toast.makeText(this, jsonresult.getString("msg"), Toast.LENGTH_SHORT).show();
                    } else if (code.equals("-1")) {
                        Toast.makeText(this, jsonresult.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 2:
                try {
                    JSONObject jsonresult = new JSONObject(result);
                    String code = jsonresult.getString("code");
                    if (code.equals("0")) {
                        Toast.makeText(this, jsonresult.getString("msg"), Toast.LENGTH_SHORT).show();
                        finish();
                    } else if (code.equals("-1")) {
                        Toast.makeText(this, jsonresult.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 3:
                try {
                    JSONObject jsonresult = new JSONObject(result);
                    String code = jsonresult.getString("code");
                    if (code.equals("0")) {
                        Toast.makeText(this, jsonresult.getString("msg"), Toast.LENGTH_SHORT).show();
                        // After a successful save, the broadcast carries "code" = "0" under
                        // `action` before the screen closes.
                        Intent intent = new Intent(action);
                        intent.putExtra("code", code);
                        sendBroadcast(intent);
                        finish();
                    } else if (code.equals("-1")) {
                        Toast.makeText(this, jsonresult.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void response_error(int what, String msg) {

    }

    /**
     * Intent action of the broadcast sent after a successful save.
     */
    public static final String action = "jason.broadcast.action";

    @Override
    public int getLayoutId() {
        return R.layout.activity_she_bei_fen_pei;
    }

    /**
     * Initial page request for the device "id", tagged 0 and handled by case 0.
     */
    @Override
    public void dofirstRequest() {
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("id", getIntent().getExtras().getString("id"));
        startGetRequest(0, URL, params, true);
    }

    @OnClick({R.id.ll_choose, R.id.bt_save, R.id.tv_room_name})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_choose:
                Intent intentSelect = new Intent();
                // The picker filter asks for apartments whose "rent_status" is "empty". An empty
                // "area" entry is added only when isCentral is false. The result comes back under
                // request code 13.
                ContentValues values = new ContentValues(1);
                values.put("rent_status", "empty");
                if (!isCentral) {
                    values.put("area", "");
                }
                intentSelect.setClass(this, KkSelectActivity.class)
                        .putExtra("title", getString(R.string.ht_select_title2));
                intentSelect.putExtra("obj", values);
                startActivityForResult(intentSelect, 13);
                break;
            case R.id.bt_save:
                // Checks run in order and stop at the first failure: the device name, then the
                // apartment, then the room or public-area name depending on the mode.
                if (etName.getText().toString().trim().equals("")) {
                    Toast.makeText(this, "请输入设备名称", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The placeholder uses an ASCII colon, "公寓名称:", while a picked apartment is shown
                // with a full-width colon, "公寓名称：". So this check fails only while no apartment
                // has been picked.
                if (tvAddShebei.getText().toString().trim().equals("公寓名称:")) {
                    Toast.makeText(this, "请选择公寓", Toast.LENGTH_SHORT).show();
                    return;
                }
                // In room mode the flag "0" itself is sent as publicZoneName. In public mode it is
                // replaced below.
                String zoneName = publicZoneName;
                if (publicZoneName.equals("0")) {
                    // Same colon rule as the apartment label: "房间名称:" is the unpicked placeholder,
                    // and a picked room reads "房间名称：" plus its name.
                    if (tvRoomName.getText().toString().trim().equals("房间名称:")) {
                        Toast.makeText(this, "请选择房间", Toast.LENGTH_SHORT).show();
                        return;
                    }
                } else if (publicZoneName.equals("1")) {
                    if (etPublicName.getText().toString().trim().equals("")) {
                        show("请输入公共区域名称");
                        return;
                    } else {
                        // The typed area name is sent instead of the flag "1".
                        zoneName = etPublicName.getText().toString().trim();
                    }
                }
                LinkedHashMap<String, Object> params = new LinkedHashMap<>();
                params.put("apartmentId", apartment_id);
                params.put("floorId", floorId);
                params.put("gatewayName", gatewayName);
                params.put("id", getIntent().getExtras().getString("id"));
                params.put("name", etName.getText().toString().trim());
                params.put("roomId", roomId);
                params.put("publicZoneName", zoneName);
                params.put("userId", MyApp.sUser.user);
                // Save is a POST tagged 3. Case 3 broadcasts and finishes on success.
                startPostRequest(3, Save_URL, null, params, true);
                break;
            case R.id.tv_room_name:
                // The room picker needs the apartment picked first, because its floors come from
                // the CentralHouse stored in tvAddShebei's tag. The result returns under request
                // code 15.
                if (tvAddShebei.getTag() == null) {
                    show(String.format("请选择%s", "房源"));
                    return;
                } else {
                    Intent i = new Intent();
                    KkSelectActivity.CentralHouse obj = (KkSelectActivity.CentralHouse) tvAddShebei.getTag();
                    i.putExtra("title", getString(R.string.ht_select_title3))
                            .putParcelableArrayListExtra("ArrayList", new ArrayList<>(obj.floors));
                    i.setClass(this, KkSelectActivity.class);
                    startActivityForResult(i, 15);
                }
                break;
        }
    }

    /**
     * When false, the apartment picker's filter gets an empty "area" entry.
     */
    public boolean isCentral;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.printIntent(data);
        // Cancelled picks, or results without data, change nothing.
        if (resultCode == Activity.RESULT_OK && data != null) {
            switch (requestCode) {
                case 13:
                    final KkSelectActivity.CentralHouse curHouse = data.getParcelableExtra("obj");
                    Object old = tvAddShebei.getTag();
                    // Re-picking the same apartment returns early and keeps the current room. A
                    // different apartment replaces the tag, label and apartmentId, and clears the
                    // room label, tag and floorId.
                    if (curHouse.equals(old)) return;
                    tvAddShebei.setTag(data.getParcelableExtra("obj"));
                    tvAddShebei.setText("公寓名称：" + data.getStringExtra("obj2"));
                    apartment_id = data.getStringExtra("obj3");
                    tvRoomName.setText("房间名称:");
                    tvRoomName.setTag(null);
                    floorId = null;
                    break;
                case 15:
                    KkSelectActivity.Room room = data.getParcelableExtra("obj");
                    // Picking a room with the same id as the one already in the tag returns early.
                    // Otherwise the tag, roomId, floorId and label all take the new room.
                    if (tvRoomName.getTag() != null && tvRoomName.getTag() instanceof KkSelectActivity.Room) {
                        KkSelectActivity.Room roomOld = (KkSelectActivity.Room) tvRoomName.getTag();
                        if (room.id == roomOld.id) return;
                    }

                    tvRoomName.setTag(room);
                    roomId = data.getStringExtra("obj3");
                    floorId = data.getStringExtra("obj4");
                    tvRoomName.setText("房间名称：" + data.getStringExtra("obj2"));
                    break;


            }
        }
    }
}
