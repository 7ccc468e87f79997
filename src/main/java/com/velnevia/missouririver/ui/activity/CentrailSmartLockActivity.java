/*
 * Runs the central lock screen: a floor ListView, a RecyclerView of locks and an apartment
 * switcher pop, all driven by a presenter created in initView. The presenter calls back through
 * the view methods to set adapters, the apartment name and status counts, and to fill the pop's
 * apartment list. It also calls skipCentrailGateList to open the gateway list. setApartmentID
 * reloads locks for the given apartment and closes the pop. The floating button offers adding a
 * lock or a gateway, and a successful lock add reloads everything via initialize(); before
 * destruction the presenter saves its ids.
 */
package com.velnevia.missouririver.ui.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.adapter.ApartmentsAdapter;
import com.velnevia.missouririver.adapter.CentrailLockListAdapter;
import com.velnevia.missouririver.adapter.CentrailSmartLockFloorAdapter;
import com.velnevia.missouririver.model.ApartmentBean;
import com.velnevia.missouririver.presenter.Centrail_SmartLockPresenter;
import com.velnevia.missouririver.presenter.imp.CentrailSmartLockPresenterImp;
import com.velnevia.missouririver.utils.DialogUtil;
import com.velnevia.missouririver.utils.LogUtil;
import com.velnevia.missouririver.view.CentrailSmartLockView;
import com.velnevia.missouririver.widget.ChangeApartmentPop;
import com.velnevia.missouririver.widget.MyTitleBar;

import java.util.List;

/*
 * 门锁描述: 集中器门锁界面
 */
public class CentrailSmartLockActivity extends BaseAppCompatActivity implements View.OnClickListener, CentrailSmartLockView, MyTitleBar.TvTwoClickListener {
    @BindView(R.id.floor_list)
    ListView floorList;
    @BindView(R.id.myTitleBar)
    MyTitleBar myTitleBar;
    @BindView(R.id.centrail_lock_list)
    RecyclerView centrailLockList;
    @BindView(R.id.apartment_name)
    TextView apartmentName;
    @BindView(R.id.change_apartment)
    LinearLayout changeApartment;
    @BindView(R.id.state_tv)
    TextView states;
    @BindView(R.id.back_image_layout)
    RelativeLayout back_image_layout;
    @BindView(R.id.add_lock_gate)
    FloatingActionButton addButton;

    private ChangeApartmentPop changeApartmentPop;//切换公寓pop
    private Centrail_SmartLockPresenter mPresenter;//逻辑控制层
    /**
     * Rebuilt in skipCentrailGateList on each call; holds the ids passed to
     * CentrailGateListActivity.
     */
    private Bundle bundle;
    /**
     * Request code used when opening AddLockActivity; only results with this code and RESULT_OK
     * trigger a reload.
     */
    public static final int REQUEST_CHANGE_LOCK = 0xbe;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_central_smart_lock;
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
        mPresenter = new CentrailSmartLockPresenterImp(this, this);
        mPresenter.initialize();
        // The empty-list layout starts visible; setLockListAdapter switches it by item count.
        back_image_layout.setVisibility(View.VISIBLE);
        // Created after initialize(); the methods here that use it are setFloors, setApartmentID,
        // onKeyUp and onClick.
        changeApartmentPop = new ChangeApartmentPop(this);
    }

    @Override
    protected void initListener() {
        changeApartment.setOnClickListener(this);
        myTitleBar.setTvTwoClickListener(this);
        addButton.setOnClickListener(this);
    }

    @Override
    protected void setEventAfterInit() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode == RESULT_OK && requestCode == REQUEST_CHANGE_LOCK){
            LogUtil.log();
            mPresenter.initialize();
        }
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
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK){
            // The back key closes an open apartment pop and consumes the event; otherwise normal
            // back handling runs.
            if(changeApartmentPop.isShowing()){
                changeApartmentPop.dismiss();
                LogUtil.log();
                return true;
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()){
            case R.id.change_apartment:
                // The showAsDropDown overload that takes a gravity argument exists only from API
                // 19 (KITKAT). Older devices fall back to showAtLocation at the bottom with zero
                // offsets.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    // A PopupWindow pop is shown through VdsAgent with the same arguments;
                    // anything else is shown directly.
                    if (!(changeApartmentPop instanceof PopupWindow)) {
                        changeApartmentPop.showAsDropDown(myTitleBar,0,0,Gravity.BOTTOM);
                    } else {
                        VdsAgent.showAsDropDown(changeApartmentPop, myTitleBar,0,0,Gravity.BOTTOM);
                    }
                } else {
                    if (!(changeApartmentPop instanceof PopupWindow)) {
                        changeApartmentPop.showAtLocation(myTitleBar, Gravity.BOTTOM,0,0);
                    } else {
                        VdsAgent.showAtLocation(changeApartmentPop, myTitleBar, Gravity.BOTTOM,0,0);
                    }
                    LogUtil.log(changeApartmentPop.isShowing());
                }
                break;
            case R.id.add_lock_gate:
                DialogUtil.showAddLockOrGate(this, new DialogUtil.DialogLeftAndRightListener() {
                    @Override
                    public void leftClick(Object tag) {
                        // Adding a lock uses REQUEST_CHANGE_LOCK, so a RESULT_OK return reloads
                        // through onActivityResult.
                        skipActivityForResult(CentrailSmartLockActivity.this,AddLockActivity.class,REQUEST_CHANGE_LOCK);
                    }

                    @Override
                    public void rightClick(Object tag) {
                        // The gateway screen gets the presenter's current apartment id under the
                        // key apartment_id_lock_gate. It is started with request code 0, which
                        // onActivityResult does not act on.
                        Intent intent = new Intent(CentrailSmartLockActivity.this, AddGateWayActivity.class)
                                .putExtra("apartment_id_lock_gate", mPresenter.getApartmentId());
                        startActivityForResult(intent, 0);
                    }
                });
                break;
        }
    }

    @Override
    public void tvTwoClick(View view) {
        // The title bar's second button hands control to the presenter's CentrailGateList.
        mPresenter.CentrailGateList();
    }

    @Override
    public void showLoading() {
        showWaitDialog();
    }

    @Override
    public void hideLoading() {
        hideWaitDialog();
    }

    @Override
    public void showNetworkError() {

    }

    @Override
    public void setAdapter(CentrailSmartLockFloorAdapter adapter) {
        floorList.setAdapter(adapter);
        floorList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                mPresenter.setFloor(position);
            }
        });
    }

    @Override
    public void setLockListAdapter(CentrailLockListAdapter adapter) {
        LogUtil.log(adapter);
        centrailLockList.setLayoutManager(new LinearLayoutManager(CentrailSmartLockActivity.this));
        // One or more locks hide the empty layout; zero locks show it.
        if(adapter.getItemCount() > 0){
            back_image_layout.setVisibility(View.GONE);
        }else{
            back_image_layout.setVisibility(View.VISIBLE);
        }
        centrailLockList.setAdapter(adapter);
    }

    @Override
    public void skipCentrailGateList() {
        bundle = new Bundle();
        // Uses the same key name as the extra sent to AddGateWayActivity, alongside the current
        // floor id under floor_id_lock_gate.
        bundle.putString("apartment_id_lock_gate",mPresenter.getApartmentId());
        bundle.putString("floor_id_lock_gate",mPresenter.getFloorId());
        // Logs every key and its value before the bundle is passed on.
        for(String key : bundle.keySet()){
            LogUtil.log(key,bundle.getString(key));
        }
        skipActivity(this,CentrailGateListActivity.class,bundle);
    }

    @Override
    public void setFloors(List<ApartmentBean> floors) {
        LogUtil.log();
        // The apartment list lives inside the pop's content view and is looked up by
        // R.id.apartment_list; it gets a new layout manager and adapter on each call.
        View contentView = changeApartmentPop.getContentView();
        RecyclerView apartments = (RecyclerView) contentView.findViewById(R.id.apartment_list);
        apartments.setLayoutManager(new LinearLayoutManager(CentrailSmartLockActivity.this));
        apartments.setAdapter(new ApartmentsAdapter(this,floors,this));
    }

    @Override
    public void setApartmentID(String apartmentId) {
        LogUtil.log(apartmentId);
        // Loads the lock list for the chosen apartment with an empty string as the second
        // argument, then closes the pop.
        mPresenter.getLockList(apartmentId,"");
        changeApartmentPop.dismiss();
    }

    @Override
    public void setApartmentName(String name) {
        apartmentName.setText(name);
    }

    @Override
    public void setApartmentStates(String installed, String online, String offline, String lowPower) {
        states.setText("已装"+installed+"间，在线"+online+"间，离线"+offline+"低电量"+lowPower+"间");
    }

    @Override
    protected void onDestroy() {
        // The presenter saves its ids first, before the base class runs its own destruction.
        mPresenter.saveIds();
        super.onDestroy();
    }
}
