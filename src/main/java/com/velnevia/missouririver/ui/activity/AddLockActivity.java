/*
 * Collects the details of a lock, meaning its device id, code, target room and free-text notes,
 * and sends them to AddLockPresenter for upload. The room is chosen along one of two paths, picked
 * in initView from the runtime type of MyApp.SApiconfig: house then room, or apartment then floor
 * then room. Both paths end by setting roomID, which is the only room value passed to the upload,
 * while the selected house, apartment and floor are kept as fields between picker results and
 * dialog clicks. The presenter calls back through AddLockView, with close() ending the screen and
 * selectCenteralRoom listing a floor's rooms.
 */
package com.velnevia.missouririver.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.application.MyApp;
import com.velnevia.missouririver.config.imp.ApiCentralConfig;
import com.velnevia.missouririver.config.imp.ApiDecentralConfig;
import com.velnevia.missouririver.model.Apartment;
import com.velnevia.missouririver.model.Floor;
import com.velnevia.missouririver.model.HouseResource;
import com.velnevia.missouririver.model.ParamModel;
import com.velnevia.missouririver.presenter.AddLockPresenter;
import com.velnevia.missouririver.presenter.imp.AddLockPresenterImp;
import com.velnevia.missouririver.utils.DialogUtil;
import com.velnevia.missouririver.utils.LogUtil;
import com.velnevia.missouririver.view.AddLockView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddLockActivity extends BaseActivity implements View.OnClickListener, AddLockView{
    /**
     * Request code for the house picker; it differs from RESULT_FIRST_USER (1), which is reused
     * below as the request code for the apartment picker, so onActivityResult can tell the two
     * results apart.
     */
    private static final int REQUEST_CODE_CITY = 32;
    @BindView(R.id.up_load)
    TextView upLoad;
    @BindView(R.id.help)
    TextView help;
    @BindView(R.id.detail)
    EditText other;
    @BindView(R.id.choose_house)
    LinearLayout chooseHouse;
    @BindView(R.id.choose_room)
    LinearLayout chooseRoom;
    @BindView(R.id.room_name)
    TextView roomName;
    @BindView(R.id.code)
    EditText code;
    @BindView(R.id.device_id)
    EditText deviceId;
    @BindView(R.id.house_name)
    TextView houseName;
    @BindView(R.id.ce_choose_room)
    LinearLayout centrailChooseRoom;
    @BindView(R.id.de_choose_room)
    LinearLayout deChooseRoom;
    @BindView(R.id.apartment_name)
    TextView apartmentName;
    @BindView(R.id.floor_name)
    TextView floorName;
    @BindView(R.id.ce_room_name)
    TextView ceRoomName;
    private AddLockPresenter mPresenter;
    /**
     * Both ids start empty rather than null; roomID stays empty until a room is picked and is
     * reset to empty when a new apartment is chosen.
     */
    private String houseID = "";
    private String roomID = "";
    private HouseResource houseResource;
    private List<String> rooms;
    private Apartment apartment;
    /**
     * Floor picked from the current apartment; it is set by the floor dialog and cleared whenever
     * a new apartment arrives.
     */
    private Apartment.FloorsBean floor;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_add_lcok;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    protected void initView() {
        mPresenter = new AddLockPresenterImp(this, this);
        // Two separate instanceof checks choose which room picker is visible; if the config is of
        // neither type, both containers keep the visibility the layout gives them.
        if (MyApp.SApiconfig instanceof ApiDecentralConfig) {
            centrailChooseRoom.setVisibility(View.GONE);
            deChooseRoom.setVisibility(View.VISIBLE);
        }
        if (MyApp.SApiconfig instanceof ApiCentralConfig) {
            centrailChooseRoom.setVisibility(View.VISIBLE);
            deChooseRoom.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initListener() {
        upLoad.setOnClickListener(this);
        chooseHouse.setOnClickListener(this);
        chooseRoom.setOnClickListener(this);
        apartmentName.setOnClickListener(this);
        floorName.setOnClickListener(this);
        ceRoomName.setOnClickListener(this);
        // The device id is checked through the presenter when the field loses focus, and only if
        // it is non-empty, so checks are not sent while the user is still typing.
        deviceId.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    if (!deviceId.getText().toString().equals("")) {
                        mPresenter.lockCheck(deviceId.getText().toString());
                    }
                }
            }
        });
    }

    @Override
    protected void setEventAfterInit() {

    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return true;
    }

    @Override
    protected TransitionMode getOverridePendingTransitionMode() {
        return TransitionMode.RIGHT;
    }

    @Override
    protected int getStatusBarTintColor() {
        return 0;
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showNetworkError() {

    }

    @Override
    @Instrumented
    public void onClick(View view) {
        // Passes the click to the VdsAgent analytics hook before the activity handles it.
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.choose_house:
                skipActivityForResult(this, HouseResourceActivity.class, REQUEST_CODE_CITY);
                break;
            case R.id.choose_room:
                // Lists the room names the presenter derives from the chosen house; selectRoom
                // maps the picked position back into that house's room list, so both lists must
                // share one order.
                selectRoom(mPresenter.getRooms(houseResource));
                break;
            case R.id.apartment_name:
                // 跳到选择公寓页
                Bundle bundle = new Bundle();
                ParamModel paramModel = new ParamModel();
                Map<String,String> params=new HashMap<>();
                // The apartment picker receives this filter wrapped in a ParamModel under the key
                // param_bean, asking it for apartments whose rent_status is empty.
                params.put("rent_status","empty");
                paramModel.setParams(params);
                bundle.putSerializable("param_bean", paramModel);
                skipActivityForResult(this, ApartmentResourceActivity.class, RESULT_FIRST_USER, bundle);
                break;
            case R.id.floor_name:
                // The returned names are shown only when the list is not null; the picked position
                // then indexes apartment.getFloors(), so the presenter's names must follow the
                // same order.
                List<String> floors = mPresenter.getFloors(apartment);
                LogUtil.log(apartment,floors);
                if (floors != null) {
                    DialogUtil.showSingleList(this, "请选择楼层", mPresenter.getFloors(apartment), new DialogUtil.DialogItemClickListener<String>() {
                        @Override
                        public void onItemClick(String s, int position) {
                            floor = apartment.getFloors().get(position);
                            floorName.setText(apartment.getFloors().get(position).getName());
                        }

                        @Override
                        public String getContent(String s) {
                            return s;
                        }
                    });
                }
                break;
            case R.id.ce_room_name:
                // 集中式
                mPresenter.getRoomsOfFloor(floor);
                break;
            case R.id.up_load:
                // Sends whichever roomID was set last, by either room path, together with the text
                // of the three input fields.
                mPresenter.upLoadMessage(deviceId.getText().toString(), code.getText().toString(), roomID, other.getText().toString());
                //上传资料
                break;
        }
    }

    /**
     * Shows the house's rooms as a single-choice list; picking one stores that room's id, turned
     * into a String by appending an empty string, and shows its name.
     */
    private void selectRoom(List<String> rooms) {
        DialogUtil.showSingleList(this, "请选择房间", rooms, new DialogUtil.DialogItemClickListener<String>() {
            @Override
            public void onItemClick(String item, int position) {
                LogUtil.log(item,position,"selectRoom");
                roomID = houseResource.getAttributes().getRooms().get(position).getId()+"";
                roomName.setText(item);
            }

            @Override
            public String getContent(String item) {
                return item;
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A house result is read only when the picker returned RESULT_OK; its address is shown and
        // its id is stored.
        if (requestCode == REQUEST_CODE_CITY && resultCode == RESULT_OK) {
            houseResource = (HouseResource) data.getSerializableExtra("house_resource");
            houseName.setText(houseResource.getAttributes().getAddress());
            houseID = houseResource.getId() + "";
        }else if (requestCode == RESULT_FIRST_USER && data != null){
            apartment = (Apartment) data.getExtras().getSerializable("apartment");
            apartmentName.setText(apartment.getName());
            // Floor, floor label, room label and roomID are cleared because they belonged to the
            // apartment chosen before, and keeping them could upload a room from a different
            // apartment.
            floor = null;
            floorName.setText("");
            ceRoomName.setText("");
            roomID = "";
        }

    }


    /**
     * Reports RESULT_OK to the activity that opened this screen and then finishes it.
     */
    @Override
    public void close() {
        LogUtil.log();
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void selectCenteralRoom(List<String> rooms) {
        DialogUtil.showSingleList(this, "请选择房间", rooms, new DialogUtil.DialogItemClickListener<String>() {
            @Override
            public void onItemClick(String item, int position) {
                LogUtil.log(item,position,"selectCenteralRoom");
                ceRoomName.setText(item);
                roomID= mPresenter.getCentralRooms().get(position).getId()+"";
            }

            @Override
            public String getContent(String item) {
                return item;
            }

        });
    }
}
