/*
 * Shows the progress of one viewing appointment: the client's name, status, phone and appointment
 * time above a timeline of log entries, with action buttons below. The presenter is built in
 * initView from the launch extras, calls initialize to set up the list, and on every onResume
 * reloads data and pushes it back through setter callbacks such as setName, setStatus, setLogs and
 * setRoomSource. Clicks on the bound views reach onClick, which mostly delegates to the presenter.
 * The sign button instead opens the tenant contract form and waits for its result, and the
 * distribution button opens the room page once setStatus has set its label to 查看.
 */
package com.velnevia.missouririver.ui.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.jason.mylibrary.adapter.CommonAdapter;
import com.jason.mylibrary.util.ViewHolder;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.model.Documentary;
import com.velnevia.missouririver.model.House;
import com.velnevia.missouririver.model.User;
import com.velnevia.missouririver.mvcui.AddZukeActivity;
import com.velnevia.missouririver.mvcui.baseui.EasyActivity;
import com.velnevia.missouririver.presenter.DocumentarySchedulePresenter;
import com.velnevia.missouririver.presenter.imp.DocumentarySchedulePresenterImp;
import com.velnevia.missouririver.refreshlayout.PullToRefreshRecyclerView;
import com.velnevia.missouririver.utils.DialogUtil;
import com.velnevia.missouririver.view.IDocumentaryScheduleView;
import com.velnevia.missouririver.widget.MyTitleBar;
import com.velnevia.missouririver.widget.ScheduleView;

import java.util.ArrayList;
import java.util.List;

/**
 * 带看进度页面
 */
public class DocumentaryScheduleActivity extends BaseAppCompatActivity implements MyTitleBar.IvTwoClickListener, IDocumentaryScheduleView {
    @BindView(R.id.myTitleBar)
    MyTitleBar myTitleBar;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvStatus)
    TextView tvStatus;
    @BindView(R.id.tvTel)
    TextView tvTel;
    @BindView(R.id.tvAppointmentTime)
    TextView tvAppointmentTime;
    @BindView(R.id.llInfo)
    LinearLayout llInfo;
    @BindView(R.id.rvSchedule)
    PullToRefreshRecyclerView rvSchedule;
    @BindView(R.id.tvSign)
    TextView tvSign;
    @BindView(R.id.tvFollow)
    TextView tvFollow;
    @BindView(R.id.tvDistribution)
    TextView tvDistribution;
    @BindView(R.id.llFunction)
    LinearLayout llFunction;
    @BindView(R.id.llParent)
    LinearLayout llParent;
    //直接电话
    @BindView(R.id.ivPhone)
    ImageView ivPhone;
    /**
     * Created in initView; the adapter's color lookups and all click handling depend on it.
     */
    private DocumentarySchedulePresenter mPresenter;
    private Bundle mBundle;
    private CommonAdapter mAdapter;
    /**
     * The same list instance the adapter holds, so setLogs refills it in place rather than
     * replacing it.
     */
    private List<Documentary.AttributesBean.LogsBean> mDatas;
    //去添加租客合同界面
    public static final int TO_ADDZUKE_CODE = 293;
    //返回到刷新界面
    public static final int RETURN_DSA_CODE = 294;

    //判断房源是否是公寓
    private boolean isApartment;
    /**
     * Room id from setRoomSource, used to open the room page when the distribution button reads
     * 查看; null until then.
     */
    private String room_id;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_documentary_schedule;
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        mBundle = bundle;
    }

    @Override
    protected View getLoadingTargetView() {
        // Handed to the base class as the loading target, unlike the filter screen which returns
        // null.
        return llParent;
    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return true;
    }

    @Override
    protected void initView() {
        mPresenter = new DocumentarySchedulePresenterImp(getApplicationContext(), this);
        // Only creates the presenter here; data arrives later, from eventAfterInit and from
        // onResume's initData.
        mPresenter.initialize(mBundle);
    }

    @Override
    protected void initListener() {
        myTitleBar.setIvTwoClickListener(this);
    }

    @Override
    protected void setEventAfterInit() {
        mPresenter.eventAfterInit(mBundle);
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
    public void showLoading() {
        toggleShowLoading(true, "");
    }

    @Override
    public void hideLoading() {
        toggleShowLoading(false, "");
    }

    @Override
    public void showNetworkError() {
        toggleNetworkError(true, null);
    }

    @Override
    public void initialize() {
        // The list must exist before setLogs is called, since setLogs clears and fills it.
        mDatas = new ArrayList<>();
        rvSchedule.setLayoutManager(new LinearLayoutManager(this));
        rvSchedule.setAdapter(mAdapter = new CommonAdapter<Documentary.AttributesBean.LogsBean>(this, R.layout.item_documentary_schedule_list, mDatas) {

            @Override
            public void convert(ViewHolder viewHolder, Documentary.AttributesBean.LogsBean bean, int position) {
                viewHolder.setText(R.id.tvDate,bean.getOperated_at());
                viewHolder.setText(R.id.tvContent,bean.getLog_str());
                // Colors come from the presenter by position, so rows can be styled by their place
                // in the timeline.
                viewHolder.setTextColor(R.id.tvDate,mPresenter.getDateColor(position));
                viewHolder.setTextColor(R.id.tvContent,mPresenter.getContentColor(position));
                // Position 0 is checked before the last-row test, so a single log is drawn as top;
                // with three logs the rows get top, middle, bottom.
                ScheduleView scheduleView = (ScheduleView) viewHolder.getView(R.id.vSchedule);
                //设置圆点的样式
                if(position == 0){
                    scheduleView.setLocation("top");
                }else if(position == mDatas.size() - 1){
                    scheduleView.setLocation("bottom");
                }else{
                    scheduleView.setLocation("middle");
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to this screen, including after the status-change, detail or
        // contract screens close, so the header and timeline are reloaded each time.
        mPresenter.initData(mBundle);
    }
    @Override
    public void skipDocumentaryStatusChanged(Bundle mBundle) {
        skipActivity(this, DocumentaryStatusChangedActivity.class, mBundle);
    }
    @Override
    public void skipDocumentaryDetail(Bundle mBundle) {
        skipActivity(this, DocumentaryDetailActivity.class, mBundle);
    }
    @Override
    public void ivTwoClick(View view) {
        // The title bar's second icon is handled entirely by the presenter.
        mPresenter.ivTwoClick();
    }


    @Override
    public void showPopwindow() {

    }

    @OnClick({R.id.llInfo, R.id.tvDistribution, R.id.ivPhone, R.id.tvSign, R.id.tvFollow})
    @Instrumented
    public void onClick(View view) {
        // VdsAgent is told of the click before it is dispatched by view id.
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.llInfo:
                mPresenter.infoClick(mBundle);
                break;
            case R.id.tvDistribution:
                // The label doubles as state: it reads 查看 only after setStatus has seen 已签约, and
                // then the button opens the room instead of asking the presenter.
                if(tvDistribution.getText().toString().equals("查看")){
                    House house = new House();
                    // The House passed on carries only the room id; an apartment's room detail reads it as "room".
                    house.setRoomId(room_id);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("house",house);
                    bundle.putString("room",room_id);
                    // A room type of "2" from setRoomSource opens the apartment room page;
                    // otherwise the regular room page opens.
                    skipActivity(this,isApartment ? CentralRoomDetailActivity.class : RoomDetailActivity.class,bundle);
                    return;
                }

                mPresenter.distributionClick();
                break;
            case R.id.ivPhone:
                mPresenter.phoneClick();
                break;

            case R.id.tvSign:
                // The phone label must contain "/". Only the part before the first one is sent,
                // e.g. "123/abc" sends "123". documentary_id comes from the original extras.
                // The contract form takes the tenant's name and phone as a ContentValues under Key_Map.
                ContentValues renter = new ContentValues();
                renter.put("name", tvName.getText().toString());
                renter.put("tel", tvTel.getText().toString().substring(0,tvTel.getText().toString().indexOf("/")));
                // Started for a result so onActivityResult can react when the form returns
                // RETURN_DSA_CODE.
                startActivityForResult(new Intent(this, AddZukeActivity.class)
                        .putExtra(EasyActivity.Key_Map, renter)
                        .putExtra("title","添加租客合同")
                        .putExtra("documentary_id",mBundle.getString("documentary_id"))
                        .putExtra("right_text","下一步"),TO_ADDZUKE_CODE);
                break;
            case R.id.tvFollow:
                mPresenter.followClick(mBundle);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the contract form's own result code counts; RESULT_OK or a cancel from it changes
        // nothing here.
        if(requestCode == TO_ADDZUKE_CODE && resultCode == RETURN_DSA_CODE){
            mPresenter.setTvDistribution();
            // Hides the action buttons at once, without waiting for a reload.
            llFunction.setVisibility(View.GONE);
        }
    }

    @Override
    public void setName(String name) {
        tvName.setText(name);
    }

    @Override
    public void setStatus(String status, String color) {
        tvStatus.setText(status);
        // color is a hex string without the leading #, so "FF6600" becomes "#FF6600"; a malformed
        // value makes parseColor throw IllegalArgumentException.
        tvStatus.setTextColor(Color.parseColor("#" + color));
        // Only this status changes the distribution label; other statuses leave whatever text it
        // already had.
        if (status.equals("已签约")) {
            tvDistribution.setText("查看");
        }
    }

    @Override
    public void setTel(String tel) {
        tvTel.setText(tel);
    }

    @Override
    public void setAppointmentTime(String appointmentTime) {
        tvAppointmentTime.setText(appointmentTime);
    }

    @Override
    public void setLogs(List<Documentary.AttributesBean.LogsBean> logs) {
        // Clears and refills the list the adapter holds, then redraws every row; initialize must
        // have run first.
        mDatas.clear();
        mDatas.addAll(logs);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void setDistributionVisible(int visible) {
        tvDistribution.setVisibility(visible);
    }

    @Override
    public void setFunctionVisible(int visible) {
        llFunction.setVisibility(visible);
    }

    @Override
    public void selectFollowUser(List<User> userList) {
        // The dialog lists each user by name, and the picked user goes to the presenter along with
        // the launch extras.
        DialogUtil.showSingleList(this, "请选择要分配的员工", userList, new DialogUtil.DialogItemClickListener<User>() {
            @Override
            public void onItemClick(User bean, int position) {
                mPresenter.followUserSelected(mBundle,bean);
            }
            @Override
            public String getContent(User bean) {
                return bean.getName();
            }
        });
    }
    @Override
    public void close() {
        finish();
    }

    @Override
    public void call(Intent intent) {
        startActivity(intent);
    }

    @Override
    public void setInfoClickable(boolean enabled) {
        llInfo.setClickable(enabled);
    }

    @Override
    public void setDistributionText() {
        // Reuses onResume so the presenter's initData reloads the screen, which is how the
        // distribution text gets refreshed.
        onResume();
    }

    @Override
    public void setRoomSource(String type, String id) {
        room_id = id;
        // Only "1" and "2" are recognised; any other type leaves isApartment as it was, false by
        // default, while room_id is still updated.
        switch (type){
            case "1":
                isApartment = false;
                break;
            case "2":
                isApartment = true;
                break;
        }
    }

}
