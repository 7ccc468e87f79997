/*
 * Form for adding a house listing, driven by an AddHousePresenter. The presenter supplies the
 * choice lists for city, region, plate, rent mode and house type, and the activity shows them in
 * single-choice dialogs. The city comes from ProvinceSelectActivity through an activity result.
 * Region and plate lookups use the part of the city text after the first "-" and are refused until
 * a city is shown. On save, every field's current text, the renovation widget's data and the house
 * type go to the presenter in one call. The presenter ends the flow through close(), which posts 0
 * on EventBus and finishes the screen.
 */
package com.velnevia.missouririver.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.velnevia.missouririver.R;
import com.velnevia.missouririver.model.CodeIdName;
import com.velnevia.missouririver.presenter.AddHousePresenter;
import com.velnevia.missouririver.presenter.imp.AddHousePresenterImp;
import com.velnevia.missouririver.utils.DialogUtil;
import com.velnevia.missouririver.view.IAddHouseView;
import com.velnevia.missouririver.widget.HouseRenovateLinearLayout;
import com.velnevia.missouririver.widget.MyTitleBar;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class AddHouseActivity extends BaseAppCompatActivity implements IAddHouseView,
        View.OnClickListener {

    /**
     * Request code used both when opening the city picker and when matching its result in
     * onActivityResult.
     */
    public static final int REQUEST_CODE_CITY = 272;// 城市

    @BindView(R.id.myTitleBar)
    MyTitleBar myTitleBar;

    @BindView(R.id.llCity)
    LinearLayout llCity;
    @BindView(R.id.llArea)
    LinearLayout llArea;
    @BindView(R.id.llRegion)
    LinearLayout llRegion;
    @BindView(R.id.llPlate)
    LinearLayout llPlate;
    @BindView(R.id.tvCity)
    TextView tvCity;
    @BindView(R.id.etAreaName)
    EditText etAreaName;
    @BindView(R.id.tvRegion)
    TextView tvRegion;
    @BindView(R.id.tvPlate)
    TextView tvPlate;
    @BindView(R.id.select_apart)
    TextView select_apart;
    @BindView(R.id.etAreaAddr)
    EditText etAreaAddr;

    @BindView(R.id.etBuilding)
    EditText etBuilding;

    @BindView(R.id.etUnit)
    EditText etUnit;

    @BindView(R.id.etFloor)
    EditText etFloor;

    @BindView(R.id.etNumber)
    EditText etNumber;

    @BindView(R.id.tvSave)
    TextView tvSave;

    @BindView(R.id.llRentMode)
    LinearLayout llRentMode;

    @BindView(R.id.tvRentMode)
    TextView tvRentMode;

    @BindView(R.id.llRoomNumber)
    LinearLayout llRoomNumber;

    @BindView(R.id.etRoomNumber)
    EditText etRoomNumber;

    @BindView(R.id.llHouseRenovate)
    HouseRenovateLinearLayout llHouseRenovate;

    @BindView(R.id.llWait)
    LinearLayout llWait;

    @BindView(R.id.tvMsg)
    TextView tvMsg;

    @BindView(R.id.flParent)
    FrameLayout flParent;

    private AddHousePresenter mPresenter;

    @Override
    protected boolean toggleOverridePendingTransition() {
        return true;
    }

    @Override
    protected BaseActivity.TransitionMode getOverridePendingTransitionMode() {
        return TransitionMode.RIGHT;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_add_house;
    }

    @Override
    protected void initListener() {
        llCity.setOnClickListener(this);
        llRentMode.setOnClickListener(this);
        tvSave.setOnClickListener(this);
        // Region and plate share a listener that first checks that a city has been chosen.
        llRegion.setOnClickListener(regionPlateClickListener);
        llPlate.setOnClickListener(regionPlateClickListener);
        select_apart.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        mPresenter = new AddHousePresenterImp(getApplicationContext(), this);
        mPresenter.initialize();
        myTitleBar.setTvTwoClickListener(tvTwoClickListener);
        // isCentral is not declared in this class, so it comes from the superclass. It decides
        // whether the whole row holding the house-type selector, which is select_apart's parent,
        // is shown or removed.
        if (isCentral) {
            ((ViewGroup) select_apart.getParent()).setVisibility(View.VISIBLE);
        } else {
            ((ViewGroup) select_apart.getParent()).setVisibility(View.GONE);
        }
    }

    /**
     * The title bar's second text acts as a shortcut for the Save button, so both paths run the
     * same save logic in onClick.
     */
    MyTitleBar.TvTwoClickListener tvTwoClickListener = new MyTitleBar.TvTwoClickListener() {
        @Override
        public void tvTwoClick(View v) {
            tvSave.performClick();
        }
    };

    @Override
    protected void getBundleExtras(Bundle extras) {
    }

    @Override
    protected void setEventAfterInit() {
    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return true;
    }

    /**
     * View callback that passes straight through to the presenter's initData.
     */
    @Override
    public void initialize() {
        mPresenter.initData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A missing data intent is ignored as well as a non-OK result, so setCity is never handed
        // null.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == REQUEST_CODE_CITY) {
            mPresenter.setCity(data);
            return;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llCity:// 选择城市
                mPresenter.cityClickEvent();
                break;
            case R.id.llRentMode:// 出租方式
                mPresenter.rentModeClickEvent();
                break;
            case R.id.tvSave:// 保存房源
                // Empty fields are sent as empty strings. select_apart holds the code of the
                // picked house type, or whatever text the layout gave it if none was picked.
                mPresenter.saveClickEvent(tvCity.getText().toString(),
                        etAreaName.getText().toString(), tvRegion.getText().toString(),
                        tvPlate.getText().toString(), etAreaAddr.getText().toString(),
                        etBuilding.getText().toString(), etUnit.getText().toString(),
                        etFloor.getText().toString(), etNumber.getText().toString(),
                        tvRentMode.getText().toString(), etRoomNumber.getText().toString(),
                        llHouseRenovate.getDate(), select_apart.getText().toString());
                break;
            case R.id.select_apart:// 房源类型
                mPresenter.houseTypeClickEvent();
                break;
        }
    }

    @Override
    public void setCity(String city) {
        tvCity.setText(city);
    }

    @Override
    public void close() {
        EventBus.getDefault().post(Integer.valueOf(0));
        finish();
    }

    /** 区域和板块的点击事件 */
    View.OnClickListener regionPlateClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // 是否选择城市
            if (TextUtils.isEmpty(tvCity.getText())) {
                show(getResources().getString(R.string.first_select_city));
                return;
            }
            switch (v.getId()) {
                case R.id.llRegion:
                    // The city text must contain a "-". Only the second part is sent, so "P-C"
                    // sends "C"; text without a dash would make index 1 fail.
                    mPresenter.regionClickEvent(tvCity.getText().toString().split("-")[1]);
                    break;
                case R.id.llPlate:
                    // The plate lookup also receives the current region text, which is empty if no
                    // region has been picked yet.
                    mPresenter.plateClickEvent(tvCity.getText().toString().split("-")[1],
                            tvRegion.getText().toString());
                    break;
            }
        }
    };

    @Override
    public void setRegion(String region) {
        tvRegion.setText(region);
    }

    @Override
    public void setPlate(String plate) {
        tvPlate.setText(plate);
    }

    @Override
    public void setRentMode(String rentMode) {
        tvRentMode.setText(rentMode);
        // The displayed mode is written first and then reported to the presenter, so the presenter
        // sees the same value the user sees.
        mPresenter.notifyRentModeChanged(rentMode);
    }

    @Override
    public void setRoomNumberVisible(int visible) {
        // visible is a View visibility constant such as View.VISIBLE or View.GONE, not a boolean.
        llRoomNumber.setVisibility(visible);
    }

    @Override
    public void skipCity() {
        Bundle bundle = new Bundle();
        // The "add_apart" flag is passed to ProvinceSelectActivity. Its result comes back under
        // REQUEST_CODE_CITY.
        bundle.putBoolean("add_apart", true);
        skipActivityForResult(this, ProvinceSelectActivity.class, REQUEST_CODE_CITY, bundle);
    }

    @Override
    public void selectRegion(final List regions) {
        // 对话框
        DialogUtil.showSingleList(this,
                getResources().getString(R.string.please_select_area), regions,
                new DialogUtil.DialogItemClickListener<String>() {

                    @Override
                    public String getContent(String array) {
                        return array;
                    }

                    @Override
                    public void onItemClick(String array, int position) {
                        // The chosen region goes to the presenter through showRegion rather than
                        // being written to tvRegion here.
                        mPresenter.showRegion(array.toString());
                    }
                });
    }

    @Override
    public void selectPlate(final List plates) {
        DialogUtil.showSingleList(this,
                getResources().getString(R.string.please_select_plate), plates,
                new DialogUtil.DialogItemClickListener<String>() {

                    @Override
                    public String getContent(String array) {
                        return array;
                    }

                    @Override
                    public void onItemClick(String array, int position) {
                        // The chosen plate likewise goes back through the presenter's showPlate.
                        mPresenter.showPlate(array.toString());
                    }
                });
    }

    @Override
    public void selectHouseType(List<CodeIdName> houseTypes) {
        DialogUtil.showSingleList(
                this, "请选择房源类型", houseTypes,
                new DialogUtil.DialogItemClickListener<CodeIdName>() {
                    @Override
                    public String getContent(CodeIdName array) {
                        // The dialog lists each item's code. Picking one writes that code straight
                        // into select_apart, without telling the presenter, and save later sends
                        // it.
                        return array.code;
                    }

                    @Override
                    public void onItemClick(CodeIdName array, int position) {
                        select_apart.setText(array.code);
                    }
                });
    }


    @Override
    public void selectRentMode(final List<String> rentModes) {
        DialogUtil.showSingleList(this, getString(R.string.title_select_rent_mode), rentModes,
                new DialogUtil.DialogItemClickListener<String>() {

                    @Override
                    public String getContent(String array) {
                        return array;
                    }

                    @Override
                    public void onItemClick(String array, int position) {
                        // The presenter receives the chosen mode. Display then happens through
                        // setRentMode on this view.
                        mPresenter.setRentMode(array);
                    }
                });
    }

    @Override
    public void setRegionClickable(boolean clickable) {
        // setOnClickListener in initListener already made the row clickable; this call can later
        // turn that on or off.
        llRegion.setClickable(clickable);
    }

    @Override
    public void setPlateClickable(boolean clickable) {
        llPlate.setClickable(clickable);
    }

    @Override
    public void showLoading() {
        // The wait overlay uses llWait and tvMsg with an empty message.
        showWaitDialog(llWait, tvMsg, "");
    }

    @Override
    public void hideLoading() {
        hideWaitDialog(llWait);
    }

    @Override
    protected View getLoadingTargetView() {
        return flParent;
    }

    @Override
    public void showNetworkError() {
        // The null second argument is passed through to the superclass's network-error handling.
        toggleNetworkError(true, null);
    }

    @Override
    public boolean isShowingLoading() {
        // loading is a superclass field. This reports whether that indicator is currently showing.
        return loading.isShowing();
    }

}
