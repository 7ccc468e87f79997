/*
 * Shows the central gateways of one apartment, with a floor ListView and a RecyclerView of
 * gateways that a presenter fills. initView creates the presenter with this activity and calls
 * initialize(). The presenter then pushes data back through the view callbacks (setAdapter,
 * setGateListAdapter, setApartmentName, setApartmentStates) and can read the launching intent's
 * extras through getBounde(). Tapping the add button opens AddGateWayActivity for a result. A
 * RESULT_OK answer with the matching request code calls initialize() again to reload the lists.
 */
package com.velnevia.missouririver.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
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
import com.velnevia.missouririver.adapter.CentrailSmartLockFloorAdapter;
import com.velnevia.missouririver.adapter.GateListFatherAdapter;
import com.velnevia.missouririver.presenter.CentrailGateListPresenter;
import com.velnevia.missouririver.presenter.imp.CentrailGateListPresenterImp;
import com.velnevia.missouririver.utils.LogUtil;
import com.velnevia.missouririver.view.CentrailGateListView;
import com.velnevia.missouririver.widget.ChangeApartmentPop;
import com.velnevia.missouririver.widget.MyTitleBar;

public class CentrailGateListActivity extends BaseAppCompatActivity implements View.OnClickListener, CentrailGateListView, MyTitleBar.TvTwoClickListener {
    /**
     * Request code for AddGateWayActivity; onActivityResult reloads only when a result comes back
     * with this code.
     */
    public static final int REQUEST_CHANGE_GATEWAY = 0xbf;
    @BindView(R.id.floor_list)
    ListView gateFloors;
    @BindView(R.id.myTitleBar)
    MyTitleBar myTitleBar;
    @BindView(R.id.centrail_gate_list)
    RecyclerView gateList;
    private CentrailGateListPresenter mPresenter;
    @BindView(R.id.change_apartment)
    LinearLayout changeApartment;
    private ChangeApartmentPop changeApartmentPop;
    @BindView(R.id.back_image_layout)
    RelativeLayout backImageLayout;
    @BindView(R.id.apartment_name)
    TextView apartmentName;
    @BindView(R.id.status)
    TextView status;
    @BindView(R.id.add_gateway)
    TextView addGateWay;

    @Override
    protected int getLayoutID() {
        return R.layout.centrail_gate_list;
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
        mPresenter = new CentrailGateListPresenterImp(this, this);
        mPresenter.initialize();
        // Shows the empty-list layout by default; setGateListAdapter later hides it when the
        // adapter has items.
        backImageLayout.setVisibility(View.VISIBLE);
        // Only onClick uses the pop in this class, so it is enough to create it here after the
        // presenter has started.
        changeApartmentPop = new ChangeApartmentPop(this);
    }

    @Override
    protected void initListener() {
        changeApartment.setOnClickListener(this);
        myTitleBar.setTvTwoClickListener(this);
        addGateWay.setOnClickListener(this);
    }

    @Override
    protected void setEventAfterInit() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both checks are needed: a cancelled add, or a result for some other request, leaves the
        // lists as they are.
        if(resultCode == RESULT_OK && requestCode == REQUEST_CHANGE_GATEWAY){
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

    /**
     * Registered in initListener but does nothing on this screen.
     */
    @Override
    public void tvTwoClick(View view) {

    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // Reports the click to VdsAgent before the switch handles it.
        VdsAgent.onClick(this, v);
        switch (v.getId()){
            case R.id.change_apartment:
                // getLocationOnScreen fills this with the title bar's x and y in screen pixels,
                // which become the pop's offsets with Gravity.BOTTOM.
                int[] location = new int[2];
                myTitleBar.getLocationOnScreen(location);
                // When the pop is a PopupWindow it is shown through VdsAgent.showAtLocation with
                // the same anchor, gravity and offsets; otherwise it is shown directly.
                if (!(changeApartmentPop instanceof PopupWindow)) {
                    changeApartmentPop.showAtLocation(v, Gravity.BOTTOM, location[0], location[1]);
                } else {
                    VdsAgent.showAtLocation(changeApartmentPop, v, Gravity.BOTTOM, location[0], location[1]);
                }
                break;
            case R.id.add_gateway:
                skipActivityForResult(this,AddGateWayActivity.class,REQUEST_CHANGE_GATEWAY);
                break;
        }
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
        // Each tap on a floor row passes its position to the presenter's setFloor; the listener is
        // replaced each time a new adapter is set.
        gateFloors.setAdapter(adapter);
        gateFloors.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                mPresenter.setFloor(position);
            }
        });
    }

    @Override
    public void setGateListAdapter(GateListFatherAdapter adapter) {
        // A new LinearLayoutManager is attached on every call, so this method can be called again
        // with a fresh adapter.
        gateList.setLayoutManager(new LinearLayoutManager(this));
        // An empty adapter, for example after zero gateways load, leaves the empty-list layout
        // visible; one or more items hide it.
        if(adapter.getItemCount() == 0){
            backImageLayout.setVisibility(View.VISIBLE);
        } else {
            backImageLayout.setVisibility(View.GONE);
        }
        gateList.setAdapter(adapter);
    }

    @Override
    public void setApartmentName(String name) {
        apartmentName.setText(name);
    }

    @Override
    public void setApartmentStates(String installed, String online, String offline, String lowPower) {
        // Joins the four counts, passed as ready-made strings, into a single Chinese status line.
        status.setText("已装"+installed+"间，在线"+online+"间，离线"+offline+"低电量"+lowPower+"间");
    }

    /**
     * Returns the extras carried by the starting intent, or null if it carried none.
     */
    @Override
    public Bundle getBounde() {
        return getIntent().getExtras();
    }
}
