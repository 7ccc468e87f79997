/*
 * Screen for binding an electricity meter to a house and, for ordinary meters, a room. It holds
 * almost no logic: a presenter built in initView receives every click, the typed or scanned device
 * code, the launch extras and all activity results. The presenter calls back through the view
 * interface to fill fields, toggle rows and open the scan, house, Wi-Fi config and confirmation
 * screens. The extras saved by getBundleExtras are what initialize and setEventAfterInit later
 * hand to the presenter.
 */
package com.velnevia.missouririver.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.model.HouseResource;
import com.velnevia.missouririver.presenter.BoundMeterPresenter;
import com.velnevia.missouririver.presenter.imp.BoundMeterPresenterImp;
import com.velnevia.missouririver.utils.DialogUtil;
import com.velnevia.missouririver.utils.LogUtil;
import com.velnevia.missouririver.view.IBoundMeterView;
import com.velnevia.missouririver.widget.MyTitleBar;

import java.util.List;

/**
 * 绑定电表界面
 */

public class BoundMeterActivity extends BaseAppCompatActivity implements TextWatcher, View.OnClickListener, IBoundMeterView {
    /**
     * Request codes for the house picker, scanner and Wi-Fi config launches; onActivityResult
     * passes the code unchanged to the presenter along with the result.
     */
    public static final int REQUEST_CODE_HOUSE = 0x01;
    public static final int REQUEST_CODE_CODE = 0x666;
    public static final int REQUEST_CODE_CONFIG = 0x555;

    @BindView(R.id.myTitleBar)
    MyTitleBar myTitleBar;
    @BindView(R.id.ivScan)
    ImageView ivScan;
    @BindView(R.id.etCode)
    EditText etCode;
    @BindView(R.id.tvDeviceType)
    TextView tvDeviceType;
    @BindView(R.id.tvHouseName)
    TextView tvHouseName;
    @BindView(R.id.tvRoomName)
    TextView tvRoomName;
    @BindView(R.id.llRoomName)
    LinearLayout llRoomName;
    @BindView(R.id.tvBinding)
    TextView tvBinding;
    @BindView(R.id.llHouseName)
    LinearLayout llHouseName;
    @BindView(R.id.tvMsg)
    TextView tvMsg;
    @BindView(R.id.llWait)
    LinearLayout llWait;
    @BindView(R.id.etPrice)
    EditText etPrice;
    @BindView(R.id.house_iamge_arrow)
    ImageView houseArrowImage;
    //选择主表
    LinearLayout choose_main_meter;
    @BindView(R.id.search)
    Button search;

    /**
     * Created in initView; every handler below calls it, so none of them may run before initView.
     */
    private BoundMeterPresenter mPresenter;
    /**
     * Launch extras saved by getBundleExtras and passed whole to the presenter's initDatas and
     * setEventAfterInit.
     */
    private Bundle mBundle;

    /**
     * Set only through setBound and sent back with bindingClick, so the presenter gets the last
     * flag it set.
     */
    private boolean mBound;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_bound_meter;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        mBundle = extras;
        LogUtil.log(mBundle);
    }

    @Override
    protected View getLoadingTargetView() {
        // No target view is returned; this screen shows its wait state through llWait and tvMsg in
        // showLoading instead.
        return null;
    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return true;
    }

    @Override
    protected void initView() {
        // The activity is passed twice, as context and as the view the presenter calls back.
        mPresenter = new BoundMeterPresenterImp(this, this);
        mPresenter.initialize();

        // This row is looked up by ID here rather than bound with the other fields, so it is set
        // only once initView runs.
        choose_main_meter = (LinearLayout) findViewById(R.id.choose_meter);
        choose_main_meter.setOnClickListener(this);
        // The search button gets its own listener; the shared onClick has no case for it.
        search.setOnClickListener(clickListener);
    }

    @Override
    protected void initListener() {
        ivScan.setOnClickListener(this);
        llHouseName.setOnClickListener(this);
        llRoomName.setOnClickListener(this);
        tvBinding.setOnClickListener(this);

        // Lets the keyboard's search action run the same device check as the search button.
        etCode.setOnEditorActionListener(editorActionListener);
    }

    /**
     * 搜索点击事件
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View view) {
            VdsAgent.onClick(this, view);
            switch (view.getId()) {
                case R.id.search:
                    // Surrounding spaces are trimmed, so " 123 " is checked as "123".
                    mPresenter.checkDevice(etCode.getText().toString().trim());
                    break;
                default:
                    break;
            }

        }
    };

    @Override
    protected void setEventAfterInit() {
        mPresenter.setEventAfterInit(mBundle);
    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return true;
    }

    @Override
    protected com.velnevia.missouririver.ui.activity.BaseActivity.TransitionMode getOverridePendingTransitionMode() {
        return TransitionMode.RIGHT;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        mPresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.llRoomName:
                mPresenter.roomNameClick(tvHouseName.getText().toString());
                break;

            case R.id.llHouseName:
                mPresenter.houseNameClick();
                break;

            case R.id.ivScan:
                mPresenter.scanClick();
                break;

            case R.id.tvBinding:
                // Every field is read as displayed text at click time, untrimmed, together with
                // the mBound flag; the activity itself checks none of them.
                mPresenter.bindingClick(etCode.getText().toString(), tvDeviceType.getText().toString(), tvHouseName.getText().toString(), tvRoomName.getText().toString(), etPrice.getText().toString(), mBound);
                break;
        }
    }


    @Override
    public void initialize() {
        // Hands the saved launch extras to the presenter; mBundle must already be set by
        // getBundleExtras.
        mPresenter.initDatas(mBundle);
    }

    @Override
    public void skipScan() {
        skipActivityForResult(this, ScanActivity.class, REQUEST_CODE_CODE);
    }

    @Override
    public void skipHouseResourceForResult() {
        skipActivityForResult(this, HouseResourceActivity.class, REQUEST_CODE_HOUSE);
    }

    @Override
    public void setRoomName(String roomName) {
        tvRoomName.setText(roomName);
    }

    @Override
    public void setHouseName(String houseName) {
        tvHouseName.setText(houseName);
    }

    @Override
    public void promptBind() {
        DialogUtil.showContent(this, getString(R.string.prompt_bind_meter), new DialogUtil.DialogConfirmClickListener() {
            @Override
            public void onConfirmClick(Object object) {
                // The code is read when the user confirms, not when the dialog opened, so edits
                // made meanwhile are what get sent.
                mPresenter.bindConfirmClick(etCode.getText().toString());
            }
        });
    }

    @Override
    public void skipConfigWifi(Bundle bundle) {
        skipActivityForResult(this, ConfigWifiActivity.class, REQUEST_CODE_CONFIG, bundle);
    }

    /**
     * Labels compared with the device type text; only an exact match with roomMeterType shows the
     * room row.
     */
    String alternateMeterType = "集中器电表";
    String roomMeterType = "普通电表";

    @Override
    public void setPowerType(CharSequence powerType) {
        tvDeviceType.setText(powerType);

        String type = powerType.toString();
        LogUtil.log(type);
        // For example "普通电表" shows the room row, while "集中器电表" or any other text hides it.
        llRoomName.setVisibility(type.equals(roomMeterType) ? View.VISIBLE : View.GONE);
    }

    @Override
    public void close() {
        finish();
    }

    @Override
    public void setCode(String code) {
        etCode.setText(code);
    }

    @Override
    public void setRoomNameVisible(int visiable) {
        LogUtil.log();
        llRoomName.setVisibility(visiable);
    }

    @Override
    public void setHouseNameClickable(boolean clickable) {
        llHouseName.setClickable(clickable);
    }

    @Override
    public void setRoomNameClickable(boolean clickable) {
        llRoomName.setClickable(clickable);
    }

    @Override
    public void setBound(boolean bindingButton) {
        // The flag is stored, but the button label is set to the same text whatever its value.
        mBound = bindingButton;
        tvBinding.setText("绑定电表");
    }

    @Override
    public void setBindingClickable(boolean clickable) {
        tvBinding.setClickable(clickable);
    }

    @Override
    public void selectRoom(List lists) {
        // The raw list must hold RoomsBean items: each row shows getBindMeterName, and the chosen
        // item and its index go back to the presenter.
        DialogUtil.showSingleList(this, "请选择房间", lists, new DialogUtil.DialogItemClickListener<HouseResource.AttributesBean.RoomsBean>() {
            @Override
            public void onItemClick(HouseResource.AttributesBean.RoomsBean result, int position) {
                mPresenter.setRoomName(result, position);
            }

            @Override
            public String getContent(HouseResource.AttributesBean.RoomsBean object) {
                return object.getBindMeterName();
            }
        });
    }

    @Override
    public boolean isShowingLoading() {
        // Reads the inherited loading dialog, not llWait, which showLoading uses.
        return loading.isShowing();
    }

    @Override
    public void setHouseArrowImageVisiable() {
        // Only hides the arrow; nothing in this class shows it again.
        houseArrowImage.setVisibility(View.GONE);
    }

    @Override
    public void showLoading() {
        // Shows the wait layout with an empty message.
        showWaitDialog(llWait, tvMsg, "");
    }


    @Override
    public void hideLoading() {
        hideWaitDialog(llWait);
    }

    @Override
    public void showNetworkError() {
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Checks the whole trimmed text after each change.
        mPresenter.checkDevice(editable.toString().trim());
    }

    /**
     * 输入框软件盘事件监听
     */
    TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            LogUtil.log(KeyEvent.keyCodeToString(actionId));
            // The search action checks the trimmed field text; other actions are ignored.
            switch (actionId) {
                case EditorInfo.IME_ACTION_SEARCH:
                case KeyEvent.KEYCODE_SEARCH:
                    mPresenter.checkDevice(v.getText().toString().trim());
                    break;
                default:
                    break;
            }
            // Returning false leaves the action unconsumed, so the system's default handling still
            // runs.
            return false;
        }
    };
}
