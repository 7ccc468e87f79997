/*
 * Drives a screen for binding a meter to an apartment, floor and room. Every user action goes to
 * CentralBoundMeterPresenter, and the presenter calls back through ICentralBoundMeterView to fill
 * fields, toggle visibility and open other screens. The code is typed, scanned, or checked by the
 * search action or button. The bind button sends the current field texts plus mBound to
 * bindingClick. Picker results return through onActivityResult, which handles the main meter,
 * floor and room pickers here and forwards every other request code to the presenter. The extras
 * bundle stored in getBundleExtras is shared by presenter setup and the main meter picker.
 */
package com.velnevia.missouririver.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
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
import com.velnevia.missouririver.model.Apartment;
import com.velnevia.missouririver.model.Floor;
import com.velnevia.missouririver.myui.ChooseMainMeter_Activity;
import com.velnevia.missouririver.myui.JzChooseFloorActivity;
import com.velnevia.missouririver.myui.JzChooseRoomActivity;
import com.velnevia.missouririver.presenter.CentralBoundMeterPresenter;
import com.velnevia.missouririver.presenter.imp.CentralBoundMeterPresenterImp;
import com.velnevia.missouririver.utils.DialogUtil;
import com.velnevia.missouririver.utils.LogUtil;
import com.velnevia.missouririver.view.ICentralBoundMeterView;
import com.velnevia.missouririver.widget.MyTitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 电表绑定
 */
public class CentralBoundMeterActivity extends BaseAppCompatActivity implements View.OnClickListener,ICentralBoundMeterView {
    /**
     * Request codes for the Wi-Fi config, apartment and scan screens; onActivityResult does not
     * match them, so their results reach mPresenter.onActivityResult unchanged.
     */
    public static final int REQUEST_CODE_CONFIG = 0x555;
    public static final int REQUEST_CODE_APARTMENT = 1;
    public static final int REQUEST_CODE_CODE = 0x666;
    @BindView(R.id.myTitleBar)
    MyTitleBar myTitleBar;
    @BindView(R.id.etCode)
    EditText etCode;
    @BindView(R.id.ivScan)
    ImageView ivScan;
    @BindView(R.id.tvDeviceType)
    TextView tvDeviceType;
    @BindView(R.id.tvApartmentName)
    TextView tvApartmentName;
    @BindView(R.id.llApartmentName)
    LinearLayout llApartmentName;
    @BindView(R.id.tvFloor)
    TextView tvFloor;
    @BindView(R.id.llFloor)
    LinearLayout llFloor;
    @BindView(R.id.tvRoomName)
    TextView tvRoomName;
    @BindView(R.id.llRoomName)
    LinearLayout llRoomName;
    @BindView(R.id.tvBinding)
    TextView tvBinding;
    @BindView(R.id.tvMsg)
    TextView tvMsg;
    @BindView(R.id.llWait)
    LinearLayout llWait;                            // 提示绑定中界面
    @BindView(R.id.etPrice)
    EditText etPrice;
    private CentralBoundMeterPresenter mPresenter;  // presenter
    private Bundle mBundle;                         // 传递过来的参数
    /**
     * Written only by the presenter through setBound and handed back to it with bindingClick.
     */
    private boolean mBound;                         // 是否已经绑定
    @BindView(R.id.choose_main_meter)
    LinearLayout choose_main_meter;
    @BindView(R.id.text_main_meter)
    TextView text_main_meter;

    /**
     * Extra keys under which the floor and room lists are sent to JzChooseFloorActivity and
     * JzChooseRoomActivity.
     */
    public static final String key_floorList = "floorList";
    public static final String key_roomList = "roomList";
    // 设备是集中器电表
    static final String METER_TYPE_MAIN="集中器电表";
    // 设备是普通电表
    static final String METER_TYPE_CHILD="普通电表";
    // 未知设备
    static final String METER_TYPE_UNKOWN="未知设备";
    /**
     * Message what that onClick posts to handler as its debounce marker.
     */
    static final int flag=8;//按钮点击flag
    @Override
    protected int getLayoutID() {
        return R.layout.activity_central_bound_meter;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // Kept for initialize, setEventAfterInit and the main meter picker; the main meter
        // listener checks it for null.
        LogUtil.log(extras);
        mBundle = extras;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return true;
    }

    @Override
    protected void initView() {
        // The presenter gets the application context, with the activity passed separately as its
        // view.
        mPresenter = new CentralBoundMeterPresenterImp(getApplicationContext(), this);
        mPresenter.initialize();
        // The search button has its own listener, so the one second guard in onClick does not
        // apply to it.
        search.setOnClickListener(clickListener);
    }

    @Override
    protected void initListener() {
        ivScan.setOnClickListener(this);
        llApartmentName.setOnClickListener(this);
        llFloor.setOnClickListener(this);
        llRoomName.setOnClickListener(this);
        tvBinding.setOnClickListener(this);
        etCode.setOnEditorActionListener(actionListener);
        choose_main_meter.setOnClickListener(onClicklistener);
    }

    @Override
    protected void setEventAfterInit() {
        mPresenter.setEventAfterInit(mBundle);
    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return true;
    }

    @Override
    protected BaseActivity.TransitionMode getOverridePendingTransitionMode() {
        return BaseActivity.TransitionMode.RIGHT;
    }

    /**
     * Created on the thread that builds the activity and used only as a timed marker queue by
     * onClick; there is no handleMessage, so the delayed message does nothing when delivered.
     */
    Handler handler = new Handler();

    @Override
    protected void onDestroy() {
        // Drops the pending debounce message so nothing stays queued for this activity after it is
        // destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // 防止重复点击
        if (handler.hasMessages(flag)){
            return;
        }else{
            handler.sendEmptyMessageDelayed(flag,1000);
        }
        switch (v.getId()) {
            case R.id.ivScan:// 扫码
                mPresenter.scanClick();
                break;
            case R.id.llApartmentName:// 公寓名字
                mPresenter.apartmentNameClick();
                break;
            case R.id.llFloor:// 楼层
                // Floor choice is keyed on the apartment name now shown, and room choice below on
                // the floor text now shown.
                mPresenter.floorClick(tvApartmentName.getText().toString());
                break;
            case R.id.llRoomName://房间名字
                mPresenter.roomNameClick(tvFloor.getText().toString());
                break;
            case R.id.tvBinding:// 绑定
                // Every value is read from the widgets at the moment of the tap, so a main meter
                // or room picked just before is included.
                mPresenter.bindingClick(etCode.getText().toString(), tvDeviceType.getText().toString(), tvApartmentName.getText().toString(), tvFloor.getText().toString(), tvRoomName.getText().toString(), etPrice.getText().toString(), mBound,text_main_meter.getText().toString());
                break;
            default:
                break;
        }
    }

    @Override
    public void initialize() {
        // Relies on getBundleExtras having already stored mBundle.
        mPresenter.initDatas(mBundle);
    }

    @Override
    public void skipScan() {
        // The scanned result returns under REQUEST_CODE_CODE and is forwarded to the presenter by
        // onActivityResult.
        skipActivityForResult(this, ScanActivity.class, REQUEST_CODE_CODE);
    }

    @Override
    public void setRoomName(String roomName) {
        tvRoomName.setText(roomName);
    }

    @Override
    public void promptBind() {
        DialogUtil.showContent(this, getString(R.string.prompt_bind_meter), new DialogUtil.DialogConfirmClickListener() {
            @Override
            public void onConfirmClick(Object tag) {
                // The code is read when confirm is tapped, not when the dialog opens, so edits
                // made meanwhile are what gets sent.
                mPresenter.bindConfirmClick(etCode.getText().toString());
            }
        });
    }

    @Override
    public void skipConfigWifi(Bundle bundle) {
        skipActivityForResult(this, ConfigWifiActivity.class, REQUEST_CODE_CONFIG, bundle);
    }

    @Override
    public void setPowerType(String powertype) {
        LogUtil.log("设置电表type  ",powertype);
        // Matching uses the trimmed text, but tvDeviceType shows the value as passed; a null
        // powertype would throw NullPointerException here. The main type leaves choose_main_meter
        // as it was, the ordinary type shows it, and anything else hides it.
        switch (powertype.trim()){
            case METER_TYPE_MAIN://集中表
                break;
            case METER_TYPE_CHILD://普通表
                choose_main_meter.setVisibility(View.VISIBLE);
                break;
           default://未知
               choose_main_meter.setVisibility(View.GONE);
               break;
        }
        tvDeviceType.setText(powertype);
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
    public void setRoomNameVisible(int visibility) {
        llRoomName.setVisibility(visibility);
    }

    @Override
    public void setRoomNameClickable(boolean clickable) {
        llRoomName.setClickable(clickable);
    }

    @Override
    public void setBound(boolean mBound) {
        this.mBound = mBound;
    }

    @Override
    public void skipApartmentResourceForResult(Bundle bundle) {
        LogUtil.log(bundle);
        skipActivityForResult(this, ApartmentResourceActivity.class, REQUEST_CODE_APARTMENT, bundle);
    }

    @Override
    public void setFloor(String floorName) {
        tvFloor.setText(floorName);
    }

    @Override
    public void setApartmentName(String apartmentName) {
        tvApartmentName.setText(apartmentName);
    }

    @Override
    public void selectRoom(List<Floor.AttributesBean.RoomsInfoBean> roomList) {
        // A null or empty list opens nothing; the copy is needed because
        // putParcelableArrayListExtra takes an ArrayList.
        if (roomList!=null&&!roomList.isEmpty()){
            //跳转选择房间
            ArrayList<Floor.AttributesBean.RoomsInfoBean> roomArrayList=new ArrayList<>(roomList);
            Intent intent=new Intent(this,JzChooseRoomActivity.class).putExtra("title","选择房间").putParcelableArrayListExtra(key_roomList,roomArrayList);
            // The picked room comes back under code_room in onActivityResult.
            startActivityForResult(intent,code_room);
        }
    }

    @Override
    public void setFloorVisible(int visibility) {
        llFloor.setVisibility(visibility);
    }

    @Override
    public void setApartmentClickable(boolean clickable) {
        llApartmentName.setClickable(clickable);
    }

    @Override
    public void setFloorClickable(boolean clickable) {
        llFloor.setClickable(clickable);
    }

    @Override
    public void selectFloor(List<Apartment.FloorsBean> floorList) {
        if (floorList!=null&&!floorList.isEmpty()){
            //跳转选择楼层
            ArrayList<Apartment.FloorsBean> floorArrayList=new ArrayList<>(floorList);
            Intent intent=new Intent(this,JzChooseFloorActivity.class).putExtra("title","选择楼层").putParcelableArrayListExtra(key_floorList,floorArrayList);
            startActivityForResult(intent,code_floor);
        }
    }

    @Override
    public boolean isShowingLoading() {
        // loading is held by the base activity.
        return loading.isShowing();
    }

    @Override
    public void showLoading() {
        showWaitDialog(llWait, tvMsg, "");
    }

    @Override
    public void hideLoading() {
        hideWaitDialog(llWait);
    }

    /**
     * 网络错误
     */
    @Override
    public void showNetworkError() {
    }
    //输入框搜索时检测设备
    TextView.OnEditorActionListener actionListener=new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // The IME search action checks the trimmed code; returning false lets the editor run
            // its default handling too.
            switch (actionId){
                case EditorInfo.IME_ACTION_SEARCH:
                case KeyEvent.KEYCODE_SEARCH:
                    mPresenter.checkDevice(v.getText().toString().trim());
                    break;
            }
            return false;
        }
    };
    //点击检测设备
    View.OnClickListener clickListener=new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            switch (v.getId()){
                case R.id.search:
                    mPresenter.checkDevice(etCode.getText().toString().trim());
                    break;
            }
        }
    };

    //选择主表
    static final int request_code_getmainmeter=6545;
    /**
     * Not behind the onClick guard; without an extras bundle nothing opens. When both keys are
     * present apartment_id wins because it is read second: an apartment with id 12 and
     * apartment_id "30" sends "30". With neither key, the initial value is sent.
     */
    View.OnClickListener onClicklistener=new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            String apartMentID="";
            if(mBundle!=null){
                if (mBundle.containsKey("apartment")){
                    apartMentID=String.valueOf(((Apartment)(mBundle.getSerializable("apartment"))).getId());
                }
                if (mBundle.containsKey("apartment_id")){
                    apartMentID=String.valueOf(mBundle.get("apartment_id"));
                }
                Intent intent=new Intent(CentralBoundMeterActivity.this, ChooseMainMeter_Activity.class).putExtra("title","选择主表").putExtra("apartment_id",apartMentID);
                startActivityForResult(intent,request_code_getmainmeter);
            }
        }
    };
    /**
     * Last main meter picked; only its name is used, shown in text_main_meter and later read by
     * bindingClick.
     */
    ChooseMainMeter_Activity.Data.DataEntity.PowerMetesInfoEntity entity;

    /*
   处理返回结果；
    */
    static final int code_floor=291;
    static final int code_room=292;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results with RESULT_OK and non-null data are handled here; anything else falls to
        // the presenter. For example, the floor picker closed with back (code 291,
        // RESULT_CANCELED) reaches mPresenter.onActivityResult.
        if(requestCode==request_code_getmainmeter && resultCode== RESULT_OK && data!=null){
            entity= (ChooseMainMeter_Activity.Data.DataEntity.PowerMetesInfoEntity) data.getSerializableExtra("bean");
            LogUtil.log(entity);
            text_main_meter.setText(entity.name);
        }
        else if (requestCode==code_floor&&resultCode==RESULT_OK&&data!=null){
            //选择楼层返回
            Apartment.FloorsBean bean= (Apartment.FloorsBean) data.getSerializableExtra("bean");
            // Position defaults to 0 when the picker sends none.
            int position=data.getIntExtra("position",0);
            // Goes through the same listener a list dialog would use, so a floor pick also clears
            // the room.
            listener.onItemClick(bean,position);
        }
        else if (requestCode==code_room&&resultCode==RESULT_OK&&data!=null){
            //选择房间返回
            Floor.AttributesBean.RoomsInfoBean bean= (Floor.AttributesBean.RoomsInfoBean) data.getSerializableExtra("bean");
            int position=data.getIntExtra("position",0);
            dialogItemClickListener.onItemClick(bean,position);
        }
        else{
            mPresenter.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Room listener: forwards the choice to the presenter, and getContent labels each room with
     * its bound meter name.
     */
    DialogUtil.DialogItemClickListener<Floor.AttributesBean.RoomsInfoBean> dialogItemClickListener = new DialogUtil.DialogItemClickListener<Floor.AttributesBean.RoomsInfoBean>() {
        @Override
        public void onItemClick(Floor.AttributesBean.RoomsInfoBean o, int position) {
            mPresenter.selectRoom(o, position);
        }

        @Override
        public String getContent(Floor.AttributesBean.RoomsInfoBean roomsInfoBean) {
            return roomsInfoBean.getBoundMeterName();
        }
    };
    DialogUtil.DialogItemClickListener<Apartment.FloorsBean> listener = new DialogUtil.DialogItemClickListener<Apartment.FloorsBean>() {
        @Override
        public void onItemClick(Apartment.FloorsBean item, int position) {
            // The floor is set before the room is cleared below.
            mPresenter.setFloor(item, position);
            dialogItemClickListener.onItemClick(null,-1);//选择新楼层，将房间名置空
        }

        @Override
        public String getContent(Apartment.FloorsBean floorsBean) {
            return floorsBean.getBoundMeterName();
        }
    };
    /**
     * Must be bound before initView runs, since initView sets its click listener.
     */
    @BindView(R.id.search)
    Button search;
}
