/*
 * Android screen that shows one apartment's detail record and its smart-device list, acting as the
 * passive view for ApartmentDetailPresenter. Clicks on the title bar, fields, device rows and
 * popup-menu items, dialog choices and activity results are all passed to the presenter. The
 * presenter answers through the set*, select* and skip* methods to fill fields, toggle
 * editability, open pickers or navigate. The launch extras in mBundle are shared state: they go to
 * most presenter calls and to child screens. isInDecentral picks the popup menu, the house-type
 * list and the label wording.
 */
package com.velnevia.missouririver.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.jason.mylibrary.adapter.CommonAdapter;
import com.jason.mylibrary.util.ViewHolder;
import com.jason.mylibrary.widget.MyListView;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.model.ApartmentDetail;
import com.velnevia.missouririver.model.CodeIdName;
import com.velnevia.missouririver.mvcui.DbDetailActivity;
import com.velnevia.missouririver.mvcui.DianBiaoAddActivity;
import com.velnevia.missouririver.presenter.ApartmentDetailPresenter;
import com.velnevia.missouririver.presenter.imp.ApartmentDetailPresenterImp;
import com.velnevia.missouririver.utils.DialogUtil;
import com.velnevia.missouririver.utils.LogUtil;
import com.velnevia.missouririver.utils.PopwindowUtil;
import com.velnevia.missouririver.view.IApartmentDetailView;
import com.velnevia.missouririver.widget.EditTextWithEditIcon;
import com.velnevia.missouririver.widget.MyTitleBar;
import com.velnevia.missouririver.widget.TextViewWithEditIcon;

import java.util.ArrayList;
import java.util.List;

public class ApartmentDetailActivity extends BaseAppCompatActivity implements IApartmentDetailView, View.OnClickListener, MyTitleBar.IvTwoClickListener, MyTitleBar.TvTwoClickListener, AdapterView.OnItemClickListener {

    @BindView(R.id.myTitleBar)
    MyTitleBar myTitleBar;
    @BindView(R.id.tvSuspendTitle)
    TextView tvSuspendTitle;
    @BindView(R.id.etApartmentName)
    EditTextWithEditIcon etApartmentName;
    @BindView(R.id.llApartmentName)
    LinearLayout llApartmentName;
    @BindView(R.id.tvRegion)
    TextViewWithEditIcon tvRegion;
    @BindView(R.id.llRegion)
    LinearLayout llRegion;
    @BindView(R.id.tvPlate)
    TextViewWithEditIcon tvPlate;
    @BindView(R.id.llPlate)
    LinearLayout llPlate;
    @BindView(R.id.etAddr)
    EditTextWithEditIcon etAddr;
    @BindView(R.id.tvHouseType)
    TextViewWithEditIcon tvHouseType;
    /**
     * Plain TextView rather than an editable field, yet its text is still read back and sent on
     * save in tvTwoClick.
     */
    @BindView(R.id.tvTotalFloor)
    TextView tvTotalFloor;
    @BindView(R.id.tvTotalRoom)
    TextView tvTotalRoom;
    @BindView(R.id.tvFunctionOne)
    TextView tvFunctionOne;
    @BindView(R.id.tvMsg)
    TextView tvMsg;
    @BindView(R.id.name_info)
    TextView name_info;
    @BindView(R.id.tvApartmentName)
    TextView tvApartmentName;
    @BindView(R.id.tvAddr)
    TextView tvAddr;
    @BindView(R.id.tvRemarks)
    TextView tvRemarks;
    @BindView(R.id.llWait)
    LinearLayout llWait;
    @BindView(R.id.flParent)
    FrameLayout flParent;
    /**
     * Its text is parsed on region clicks: only the part after the first hyphen is used as the
     * region key.
     */
    @BindView(R.id.tvCity)
    TextViewWithEditIcon tvCity;
    @BindView(R.id.llCity)
    LinearLayout llCity;
    @BindView(R.id.lvDevice)
    MyListView lvDevice;
    @BindView(R.id.rlBound)
    RelativeLayout rlBound;
    @BindView(R.id.etRemarks)
    EditText etRemarks;
    @BindView(R.id.etBuilding)
    EditText etBuilding;
    @BindView(R.id.etUnit)
    EditText etUnit;
    /**
     * Edit icon shown or hidden together with the building and unit fields in setPenPaiEditable.
     */
    @BindView(R.id.toEdit)
    ImageView toEdit;

    /**
     * Extras received at launch, kept by reference; reused for detail loading, deletion, floor
     * editing and the "apartment" entry copied into the add-meter screen.
     */
    private Bundle mBundle;
    private ApartmentDetailPresenter mPresenter;
    /**
     * Backing list handed to mAdapter; it is refilled in place so the adapter keeps pointing at
     * the same instance.
     */
    private List<ApartmentDetail.SmartDevice> mSmartDevices;
    private CommonAdapter<ApartmentDetail.SmartDevice> mAdapter;
    private boolean isInDecentral;//是否是分散式

    /**
     * Presenter callback that ends the screen.
     */
    @Override
    public void close() {
        finish();
    }

    /**
     * Deletion only runs when the user confirms the dialog; dismissing it leaves the presenter
     * untouched.
     */
    @Override
    public void delApartmentPrompt(String msg) {
        DialogUtil.showContent(ApartmentDetailActivity.this, msg,
                new DialogUtil.DialogConfirmClickListener() {
                    @Override
                    public void onConfirmClick(Object object) {
                        mPresenter.delApartment(mBundle);
                    }
                });
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        mBundle = extras;
        // Read from the activity intent rather than from the extras argument; a missing flag means
        // false.
        isInDecentral = getIntent().getBooleanExtra("is_in_decentral", false);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_apartment_detail;
    }

    @Override
    protected View getLoadingTargetView() {
        // flParent is the area the base class's loading and network-error states are shown over.
        return flParent;
    }

    @Override
    protected BaseActivity.TransitionMode getOverridePendingTransitionMode() {
        return BaseActivity.TransitionMode.RIGHT;
    }

    @Override
    public void hideLoading() {
        toggleShowLoading(false, "");
    }

    /**
     * Left empty: listeners are attached in initView, and city, region and plate get theirs later
     * in setCityClickable.
     */
    @Override
    protected void initListener() {

    }

    @Override
    protected void initView() {
        LogUtil.log("设置监听事件");
        // tvCity, tvRegion and tvPlate are deliberately absent here; they only receive this
        // listener once setCityClickable(true) is called.
        tvFunctionOne.setOnClickListener(this);
        myTitleBar.setIvTwoClickListener(this);
        myTitleBar.setTvTwoClickListener(this);
        lvDevice.setOnItemClickListener(this);
        rlBound.setOnClickListener(this);
        tvHouseType.setOnClickListener(this);

        // mPresenter is assigned only here, so every click handler and menu callback that uses it
        // depends on initView having run.
        mPresenter = new ApartmentDetailPresenterImp(getApplicationContext(), this);
        mPresenter.initialize();
    }

    /**
     * Builds the device adapter over a fresh empty mSmartDevices; each row shows the device name
     * in tvDeviceCode.
     */
    @Override
    public void initialize() {
        mSmartDevices = new ArrayList<>();
        mAdapter = new CommonAdapter<ApartmentDetail.SmartDevice>(this, mSmartDevices, R.layout.item_smart_devices) {
            @Override
            public void convert(ViewHolder helper, ApartmentDetail.SmartDevice item, int position) {
                helper.setText(R.id.tvDeviceCode, item.getName());
            }
        };
        // Shows the R.id.temp placeholder whenever the adapter has no rows and hides it otherwise.
        mAdapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                findViewById(R.id.temp).setVisibility(mAdapter.isEmpty() ? View.VISIBLE : View.GONE);
            }
        });
        // Fires the observer once right away, so the placeholder is visible for the initial empty
        // list before any devices arrive.
        mAdapter.notifyDataSetChanged();
        lvDevice.setAdapter(mAdapter);
    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return true;
    }

    @Override
    public void ivTwoClick(View v) {
        // Both menu variants share the same listener and anchor on the title bar; only the menu
        // layout differs by mode.
        if (isInDecentral) {
            PopwindowUtil.showHouseDetailMenu(this, listener, myTitleBar);
        } else {
            PopwindowUtil.showApartmentDetailMenu(this, listener, myTitleBar);
        }
    }


    /**
     * Maps the three popup-menu actions to presenter click handlers; the same instance serves both
     * the house and the apartment menu.
     */
    PopwindowUtil.PopwindowApartmentDetailMenuListener listener = new PopwindowUtil.PopwindowApartmentDetailMenuListener() {
        @Override
        public void editFloor() {
            mPresenter.editFloorClick();
        }

        @Override
        public void editApartment() {
            mPresenter.editApartmentClick();
        }

        @Override
        public void delApartment() {
            mPresenter.delApartmentClick();
        }
    };

    /**
     * Request code used by skipCity and matched in onActivityResult to route the picked city to
     * the presenter.
     */
    public static final int REQUEST_CODE_CITY = 272;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK is dropped before the request code is looked at.
        if (resultCode != Activity.RESULT_OK) return;
        switch (requestCode) {
            case REQUEST_CODE_CITY:
                mPresenter.setCity(data);
                break;
        }
    }

    /**
     * Single dispatcher for every view registered with this listener, chosen by view id.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvFunctionOne:
                mPresenter.functionOneClick(mBundle, etApartmentName.getText().toString());
                break;
            case R.id.rlBound:
                mPresenter.boundClick();
                break;
            case R.id.tvHouseType:
                mPresenter.typeClick(isInDecentral);
                break;
            case R.id.tvCity:
                mPresenter.cityClickEvent();
                break;
            case R.id.tvRegion:
                // Needs a city text containing "-": for "A-B" the region lookup gets "B"; with no
                // hyphen the click does nothing.
                if (!TextUtils.isEmpty(tvCity.getText().toString()) && tvCity.getText().toString().contains("-"))
                    mPresenter.regionClickEvent(tvCity.getText().toString().split("-")[1]);
                break;
            case R.id.tvPlate:
                // Sends the raw city and region texts, without the hyphen parsing used for
                // regions.
                mPresenter.plateClickEvent(tvCity.getText().toString(), tvRegion.getText().toString());
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes mSmartDevices directly, so list rows and entries must line up one to
        // one.
        mPresenter.itemClick(mSmartDevices.get(position).getSid());
    }

    @Override
    public void selectHouseType(List<CodeIdName> houseTypes) {
        DialogUtil.showSingleList(this, "请选择房源类型", houseTypes, new DialogUtil.DialogItemClickListener<CodeIdName>() {
            @Override
            public String getContent(CodeIdName value) {
                return value.code;
            }

            @Override
            public void onItemClick(CodeIdName value, int position) {
                // The chosen code is written straight into tvHouseType without going through the
                // presenter; it only leaves this screen when tvTwoClick reads it back.
                tvHouseType.setText(value.code);
            }
        });

    }

    @Override
    public void selectPlate(List plates) {
        DialogUtil.showSingleList(this, "请选择板块", plates, new DialogUtil.DialogItemClickListener<String>() {
            @Override
            public void onItemClick(String item, int position) {
                // Unlike the house type, the chosen plate goes to the presenter instead of being
                // set on the view here.
                mPresenter.setPlate(item.toString());
            }

            @Override
            public String getContent(String value) {
                return value;
            }
        });
    }

    @Override
    public void selectRegion(List regions) {
        DialogUtil.showSingleList(this, "请选择区域", regions, new DialogUtil.DialogItemClickListener<String>() {
            @Override
            public void onItemClick(String item, int position) {
                mPresenter.setRegion(item.toString());
            }

            @Override
            public String getContent(String value) {
                return value;
            }
        });
    }

    @Override
    public void setAddr(String addr) {
        etAddr.setText(addr);
    }

    @Override
    public void setAddrEditable(boolean editable) {
        etAddr.setEnabled(editable);
    }

    @Override
    public void setApartmentName(String name) {
        etApartmentName.setText(name);
    }

    @Override
    public void setApartmentNameEditable(boolean editable) {
        etApartmentName.setEnabled(editable);
    }

    @Override
    public void setCity(String name) {
        tvCity.setText(name);
    }

    @Override
    public void setCityClickable(boolean clickable) {
        tvCity.setClickable(clickable);
        // Listeners are added only the first time clickability is turned on, judged by tvCity
        // alone; passing false changes tvCity's clickability but not region or plate.
        if (clickable && !tvCity.hasOnClickListeners()) {
            tvCity.setOnClickListener(this);
            tvRegion.setOnClickListener(this);
            tvPlate.setOnClickListener(this);
        }
    }

    @Override
    protected void setEventAfterInit() {
        // Needs mBundle from getBundleExtras; the relabelling below only swaps static captions.
        mPresenter.getApartmentDetail(mBundle);
        //如果是分散式,部分文字要改变
        if (isInDecentral) {
            myTitleBar.setTvTitleText("小区详情");
            name_info.setText("小区信息");
            tvApartmentName.setText("小区名称");
            tvAddr.setText("小区地址");
            tvRemarks.setText("小区备注");
        }
    }

    /**
     * Takes a View visibility constant such as View.VISIBLE or View.GONE.
     */
    @Override
    public void setFunctionOneVisible(int visible) {
        tvFunctionOne.setVisibility(visible);
    }

    @Override
    public void setHouseType(String type) {
        tvHouseType.setText(type);
    }

    @Override
    public void setIvTwoVisible(int visible) {
        myTitleBar.setIvTwoVisible(visible);
    }

    @Override
    public void setPenPaiEditable(boolean editable) {
        // The icon and both fields switch together, so building and unit are never editable
        // separately.
        toEdit.setVisibility(editable ? View.VISIBLE : View.GONE);
        etBuilding.setEnabled(editable);
        etUnit.setEnabled(editable);
    }

    @Override
    public void setPlate(String plate) {
        tvPlate.setText(plate);
    }

    @Override
    public void setPlateClickable(boolean clickable) {
        // Changes clickability only; the click listener itself comes from setCityClickable.
        tvPlate.setClickable(clickable);
    }

    @Override
    public void setRegion(String region) {
        tvRegion.setText(region);
    }

    @Override
    public void setRegionClickable(boolean clickable) {
        tvRegion.setClickable(clickable);
    }

    @Override
    public void setRemarks(String remarks) {
        etRemarks.setText(remarks);
    }

    @Override
    public void setRemarksEditable(boolean editable) {
        etRemarks.setEnabled(editable);
    }

    @Override
    public void setRoomNo(String building, String unit) {
        etBuilding.setText(building);
        etUnit.setText(unit);
    }

    /**
     * Clearing and refilling keeps the list the adapter holds; the notify call also updates the
     * empty placeholder. devices must not be null.
     */
    @Override
    public void setSmartDevices(List<ApartmentDetail.SmartDevice> devices) {
        mSmartDevices.clear();
        mSmartDevices.addAll(devices);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void setSuspendTitle(String name) {
        tvSuspendTitle.setText(name);
    }

    @Override
    public void setTotalFloor(String floor) {
        tvTotalFloor.setText(floor);
    }

    @Override
    public void setTotalRoom(String room) {
        tvTotalRoom.setText(room);
    }

    @Override
    public void setTvTwoVisible(int visible) {
        myTitleBar.setTvTwoVisible(visible);
    }

    @Override
    public void setTypeEditable(boolean editable) {
        // Only clickability changes; the listener set in initView stays attached.
        tvHouseType.setClickable(editable);
    }

    @Override
    public void showLoading() {
        toggleShowLoading(true, "");
    }

    @Override
    public void showNetworkError() {
        toggleNetworkError(true, null);
    }

    @Override
    public void skipBound(Bundle bundle) {
        // Writes onto the presenter's bundle: the launch "apartment" is copied in and "title" is
        // set last, replacing any title already there.
        bundle.putSerializable("apartment", mBundle.getSerializable("apartment"));
        bundle.putString("title", "添加电表");
        skipActivity(this, DianBiaoAddActivity.class, bundle);
    }

    @Override
    public void skipBoundMeterDetail(Bundle bundle) {
        Intent intent = new Intent(this, DbDetailActivity.class);
        // Set before putExtras, so a "title" key inside bundle overrides this default.
        intent.putExtra("title", "电表详情");
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void skipCentralOwnerContract(Bundle bundle) {
        skipActivity(this, CentralOwnerContractActivity.class, bundle);
    }

    @Override
    public void skipCity() {
        // Flags the province picker with "add_apart"; its result returns through onActivityResult
        // under REQUEST_CODE_CITY.
        Bundle bundle = new Bundle();
        bundle.putBoolean("add_apart", true);
        skipActivityForResult(this, ProvinceSelectActivity.class, REQUEST_CODE_CITY, bundle);
    }

    @Override
    public void skipEditFloor() {
        // Forwards the launch bundle unchanged to the floor screen.
        skipActivity(ApartmentDetailActivity.this, FloorActivity.class, mBundle, true);
    }

    @Override
    public void tvTwoClick(View v) {
        // Collects the current text of every field in a fixed order; all arguments are Strings, so
        // reordering them would silently mismatch fields.
        mPresenter.setTvTwoClick(mBundle, etApartmentName.getText().toString(), tvCity.getText().toString(),
                tvRegion.getText().toString(), tvPlate.getText().toString(), etAddr.getText().toString(),
                tvTotalFloor.getText().toString(), tvTotalRoom.getText().toString(), etRemarks.getText().toString(),
                etBuilding.getText().toString(), etUnit.getText().toString(), tvHouseType.getText().toString());
    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return true;
    }

}
