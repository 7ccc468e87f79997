/*
 * Collects a device id, a code and free text, plus either a house or an apartment floor, and
 * submits them through AddGatePresenter to add a gateway. Which location is used depends on the
 * runtime type of MyApp.SApiconfig: ApiCentralConfig shows the apartment/floor picker and uploads
 * floorId, while ApiDecentralConfig uploads houseID. Clicks open a house or apartment chooser for
 * a result, or a floor list built from the chosen apartment. onActivityResult stores the returned
 * ids, which the upload click then sends. close picks the next screen from the activity that
 * started this one.
 */
package com.velnevia.missouririver.ui.activity;

import android.content.ComponentName;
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
import com.velnevia.missouririver.model.HouseResource;
import com.velnevia.missouririver.model.ParamModel;
import com.velnevia.missouririver.presenter.AddGatePresenter;
import com.velnevia.missouririver.presenter.imp.AddGatePresenterImp;
import com.velnevia.missouririver.utils.DialogUtil;
import com.velnevia.missouririver.utils.LogUtil;
import com.velnevia.missouririver.view.AddGateWayView;

import java.util.HashMap;
import java.util.Map;

public class AddGateWayActivity extends BaseActivity implements View.OnClickListener ,AddGateWayView{
    /**
     * Request code for the house chooser; the apartment chooser uses the literal 1, so the two
     * must stay distinct for onActivityResult to route results.
     */
    private static final int REQUEST_CODE_CITY = 0x20;
    @BindView(R.id.up_load)
    TextView upLoad;
    @BindView(R.id.help)
    TextView help;
    /**
     * Bound to R.id.detail; its text is passed as the last argument of both upload calls.
     */
    @BindView(R.id.detail)
    EditText other;
    @BindView(R.id.choose_house)
    LinearLayout chooseHouse;
    @BindView(R.id.code)
    EditText code;
    @BindView(R.id.device_id)
    EditText deviceId;
    @BindView(R.id.house_name)
    TextView houseName;
    @BindView(R.id.apartment_name)
    TextView apartmentName;
    @BindView(R.id.floor_name)
    TextView floorName;
    @BindView(R.id.choose_apartment_floor)
    LinearLayout chooseApartmentFloor;
    private HouseResource houseResource;
    /**
     * Stays "" until a house is chosen, and is sent as "" if the user uploads without choosing.
     */
    private String houseID = "";
    /**
     * Reset to "" whenever a new apartment is chosen, so a floor from an earlier apartment is
     * never uploaded.
     */
    private String floorId = "";
    private AddGatePresenter mPresenter;
    /**
     * Null until the apartment chooser returns; the floor dialog reads its floors.
     */
    private Apartment apartment;


    @Override
    protected int getLayoutID() {
        return R.layout.activity_add_gateway;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        LogUtil.log(extras);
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
        // onClick relies on mPresenter, so it must exist before any click arrives.
        mPresenter = new AddGatePresenterImp(this,this);

        // Only the central config changes visibility; under any other config the layout's default
        // visibility stays.
        if (MyApp.SApiconfig instanceof ApiCentralConfig){
            chooseApartmentFloor.setVisibility(View.VISIBLE);
            chooseHouse.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initListener() {
        // Listeners are registered by hand here; help, code and the other inputs get none.
        upLoad.setOnClickListener(this);
        chooseHouse.setOnClickListener(this);
        apartmentName.setOnClickListener(this);
        floorName.setOnClickListener(this);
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
    protected void onStart() {
        super.onStart();
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // Reports the click to the GrowingIO analytics agent before it is handled.
        VdsAgent.onClick(this, v);
        switch (v.getId()){
            case R.id.choose_house:
                skipActivityForResult(this,HouseResourceActivity.class,REQUEST_CODE_CITY);
                break;
            case R.id.apartment_name:
                // The apartment chooser receives a ParamModel under "param_bean" whose params
                // restrict it to rent_status "empty"; its result comes back with request code 1.
                Bundle bundle = new Bundle();
                ParamModel model = new ParamModel();
                Map<String, String> map = new HashMap<>();
                map.put("rent_status", "empty");
                model.setParams(map);
                bundle.putSerializable("param_bean", model);
                skipActivityForResult(this, ApartmentResourceActivity.class, 1,bundle);
                break;
            case R.id.floor_name:
                // The selected position indexes apartment.getFloors(), so the list from
                // mPresenter.getFloors must be in the same order as that list.
                DialogUtil.showSingleList(this, "请选择楼层"
                        , mPresenter.getFloors(apartment), new DialogUtil.DialogItemClickListener<String>() {
                    @Override
                    public void onItemClick(String tag, int position) {
                        floorName.setText(apartment.getFloors().get(position).getName());
                        floorId = apartment.getFloors().get(position).getId() + "";
                    }

                    @Override
                    public String getContent(String tag) {
                        return tag;
                    }
                });
                break;
            case R.id.up_load:
                // The two checks are independent: a config of neither type sends nothing.
                if (MyApp.SApiconfig instanceof ApiDecentralConfig){
                    mPresenter.upLoadMessage(deviceId.getText().toString(),
                            code.getText().toString(),houseID,other.getText().toString());
                }
                if (MyApp.SApiconfig instanceof ApiCentralConfig){
                    mPresenter.upLoadMessageCentral(deviceId.getText().toString(),
                            code.getText().toString(),floorId,other.getText().toString());
                }
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A house result is accepted only with RESULT_OK. An apartment result is accepted whenever
        // data is non-null, regardless of the result code.
        if (requestCode == REQUEST_CODE_CITY && resultCode == RESULT_OK){
            houseResource = (HouseResource) data.getSerializableExtra("house_resource");
            houseName.setText(houseResource.getAttributes().getAddress());
            // Appending "" turns the id into the string form the upload call takes.
            houseID = houseResource.getId() + "";
        } else if (requestCode == 1 && data != null) {
            apartment = (Apartment) data.getExtras().getSerializable("apartment");
            apartmentName.setText(apartment.getName());
            // Choosing a new apartment clears the floor shown and the stored floorId.
            floorName.setText("");
            floorId = "";
        }
    }

    @Override
    public void close() {
        // getCallingActivity is non-null only when this activity was started for a result.
        ComponentName component = getCallingActivity();
        if (component != null) {
            String shortClassName = component.getShortClassName();
            // The central check must come first: "CentrailSmartLockActivity" also ends with
            // "SmartLockActivity", so with the order swapped the central caller would take the
            // wrong branch.
            if (shortClassName.endsWith(CentrailSmartLockActivity.class.getSimpleName())) {
                Intent intent = new Intent(this, CentrailGateListActivity.class);
                Bundle bundle = new Bundle();
                // Forwards the apartment_id_lock_gate extra this activity was started with to the
                // gate list.
                bundle.putString("apartment_id_lock_gate", getIntent().getStringExtra("apartment_id_lock_gate"));
                intent.putExtras(bundle);
                startActivity(intent);
                finish();
                return;
            } else if (shortClassName.endsWith(SmartLockActivity.class.getSimpleName())) {
                skipActivity(this, GateWayListActivity.class, true);
                return;
            }
        }
        // For any other caller, or when none is known, it reports RESULT_OK and returns to the
        // previous screen.
        setResult(RESULT_OK);
        finish();
    }
}
