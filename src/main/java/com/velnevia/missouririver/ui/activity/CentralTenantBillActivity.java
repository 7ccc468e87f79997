/*
 * Shows a paged, filterable list of bills and leaves loading and navigation to a presenter,
 * rendering whatever the presenter hands back through the view interface. The filter board, the
 * date-range bottom sheet and the pull gestures each update the filter fields apart_id, floor_id,
 * showStatus, start_time and end_time, then call getBill with those fields and the current list
 * size as the offset. The presenter answers through setBills, which appends to mDatas, and
 * clearBills, which empties it, plus the refresh and load-more callbacks that close the pull
 * gestures. mDatas is created in initialize, and every getBill call reads mDatas.size(), so
 * initialize must run before the first fetch.
 */
package com.velnevia.missouririver.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import butterknife.BindView;

import com.jason.mylibrary.adapter.CommonAdapter;
import com.jason.mylibrary.util.ItemViewHolder;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.application.MyApp;
import com.velnevia.missouririver.globlisteners.OnDisListener;
import com.velnevia.missouririver.model.ApartRoom;
import com.velnevia.missouririver.model.HouseBillMaster;
import com.velnevia.missouririver.model.StatusChoice;
import com.velnevia.missouririver.mvcwidget.NewFdLayout;
import com.velnevia.missouririver.otherui.bill.AddBillCentralActivity;
import com.velnevia.missouririver.otherui.bill.BillCentralDetailActivity;
import com.velnevia.missouririver.otherui.bill.BillCentralSearchActivity;
import com.velnevia.missouririver.presenter.CentralTenantBillPresenter;
import com.velnevia.missouririver.presenter.imp.CentralTenantBillPresenterImp;
import com.velnevia.missouririver.refreshlayout.PullToRefreshRecyclerView;
import com.velnevia.missouririver.utils.LogUtil;
import com.velnevia.missouririver.utils.utils_hz.CalendarUtil;
import com.velnevia.missouririver.view.ICentralTenantBillView;
import com.velnevia.missouririver.widget.DecentralizeCentralFilterBoard;
import com.velnevia.missouririver.widget.MyTitleBar;

import jason.pulltorefreshlib.PullToRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class CentralTenantBillActivity extends BaseAppCompatActivity implements View.OnClickListener, DecentralizeCentralFilterBoard.Listener,
        ICentralTenantBillView, MyTitleBar.IvOneClickListener, MyTitleBar.IvTwoClickListener, PullToRefreshLayout.OnPullListener, PullToRefreshRecyclerView.DatasChangedListener {

    @BindView(R.id.myTitleBar)
    MyTitleBar myTitleBar;
    @BindView(R.id.llfilter)
    DecentralizeCentralFilterBoard llfilter;
    @BindView(R.id.rvBill)
    PullToRefreshRecyclerView rvBill;
    @BindView(R.id.ivEmpty)
    ImageView ivEmpty;
    @BindView(R.id.flEmpty)
    FrameLayout flEmpty;

    @BindView(R.id.rlRefresh)
    PullToRefreshLayout rlRefresh;

    /**
     * Created in initView and used by every fetch, click and formatting call below.
     */
    private CentralTenantBillPresenter mPresenter;
    /**
     * Set by getBundleExtras or setBundle, then passed unchanged into every presenter call as
     * context for the request.
     */
    private Bundle mBundle;
    /**
     * Shared with the adapter, so changing it and calling notifyDataSetChanged is enough to update
     * the rows.
     */
    private List<HouseBillMaster> mDatas;
    private CommonAdapter mAdapter;

    private ArrayList<ApartRoom> mApartmentIndexs;
    private BottomSheetDialog bottomSheetDialog;

    /**
     * Null until a date range is confirmed, empty after a pull-to-refresh, otherwise the picked
     * date with dots turned into dashes.
     */
    private String start_time;
    private String end_time;
    /**
     * -1 matches the "全部" (all) entry that setStatusDatas puts first, and onRefresh resets the
     * field to it.
     */
    private int showStatus = -1;
    /**
     * Set as soon as an apartment is picked, while floor_id changes only once a floor is chosen.
     */
    private String apart_id;
    private String floor_id;

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return true;
    }

    @Override
    protected View getLoadingTargetView() {
        return rlRefresh;
    }

    @Override
    public void hideLoading() {
        toggleShowLoading(false, "");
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
    protected void getBundleExtras(Bundle extras) {
        mBundle = extras;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_central_tenant_bill;
    }

    @Override
    protected void initListener() {
        llfilter.setListener(this);
        myTitleBar.setIvOneClickListener(this);
        myTitleBar.setIvTwoClickListener(this);
        rlRefresh.setOnPullListener(this);
        rvBill.setDatasChangedListener(this);
    }

    @Override
    protected void initView() {
        // The presenter gets the application context and this activity as its view.
        mPresenter = new CentralTenantBillPresenterImp(getApplicationContext(), this);
        mPresenter.initialize();
    }

    @Override
    protected void setEventAfterInit() {

    }

    @Override
    public void initialize() {
        mPresenter.getBundle(getIntent());
        mPresenter.initData(mBundle);
        // 初始化适配器
        mDatas = new ArrayList<>();
        rvBill.setLayoutManager(new LinearLayoutManager(this));
        // Each row shows the bill type, due date, location with customer name, a money text
        // formatted by the presenter, and a status icon and label.
        rvBill.setAdapter(mAdapter = new CommonAdapter<HouseBillMaster>(this, R.layout.item_rental_bill_central_new, mDatas) {
            @Override
            public void convert(ItemViewHolder holder, final HouseBillMaster houseBill, int position) {
                holder.setText3(R.id.tvTypeName, houseBill.getRent_order_type_name());
                holder.setText3(R.id.tvEndDate, "应收款时间：" + houseBill.getOught_pay_time());
                holder.setText3(R.id.tvName, houseBill.getLocation() + " - " + houseBill.getCustomer_name());
                holder.setText3(R.id.tvMoney, mPresenter.getMoney(mBundle, houseBill));
                // Blank when nothing is unpaid or the whole amount is unpaid; otherwise "待收" plus
                // the unpaid amount, e.g. a total of 1000 with 400 unpaid shows 待收400, but 1000
                // unpaid shows nothing.
                holder.setText3(R.id.tvMoneyF, houseBill.getUnpaid_rent_utilities() == houseBill.getRent_utilities() || houseBill.getUnpaid_rent_utilities() == 0 ? "" : "待收" + houseBill.getUnpaid_rent_utilities());
                // Color.parseColor throws IllegalArgumentException if the status colour string
                // cannot be parsed, so the status dictionary must carry a valid colour.
                holder.setTextColor(R.id.tvMoneyF, Color.parseColor(houseBill.getStatusDict().getShow_status_color()));
                // Codes 0 to 6 each pick a status icon; any other code sets no image, so the view
                // keeps whatever drawable it already shows.
                switch (houseBill.getStatusDict().getShow_status()) {
                    case 0:
                        holder.setImageDrawable3(R.id.ivStatus, getResources().getDrawable(R.drawable.wating_handle));
                        break;
                    case 1:
                        holder.setImageDrawable3(R.id.ivStatus, getResources().getDrawable(R.drawable.waiting_fee));
                        break;
                    case 2:
                        holder.setImageDrawable3(R.id.ivStatus, getResources().getDrawable(R.drawable.delaying_fee));
                        break;
                    case 3:
                        holder.setImageDrawable3(R.id.ivStatus, getResources().getDrawable(R.drawable.having_fee));
                        break;
                    case 4:
                        holder.setImageDrawable3(R.id.ivStatus, getResources().getDrawable(R.drawable.having_qingsuan));
                        break;
                    case 5:
                        holder.setImageDrawable3(R.id.ivStatus, getResources().getDrawable(R.drawable.waiting_sp));
                        break;
                    case 6:
                        holder.setImageDrawable3(R.id.ivStatus, getResources().getDrawable(R.drawable.haved_bohui));
                        break;
                    default:
                        break;
                }
                holder.setText3(R.id.tvStatusR, houseBill.getStatusDict().getShow_status_name());
                holder.setTextColor(R.id.tvStatusR, Color.parseColor(houseBill.getStatusDict().getShow_status_color()));
                // A tap hands the bill to the presenter, which decides what happens next.
                holder.setOnClickListener3(R.id.llItem, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mPresenter.billClick(houseBill);
                    }
                });
            }
        });
        ivEmpty.setImageDrawable(getResources().getDrawable(R.drawable.icon_no_bill));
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
    public void ivOneClick(View view) {
        startActivity(new Intent(view.getContext(), BillCentralSearchActivity.class));
    }

    @Override
    public void ivTwoClick(View view) {
        // The add-bill permission flag is checked first; without it a message is shown and the add
        // screen is not opened.
        if (!MyApp.userPerssion.customer_order_add) {
            show("该账号无添加账单权限");
            return;
        }
        skipActivity(new Intent(this, AddBillCentralActivity.class).putExtra("isFromList", true));
    }

    /**
     * Picking an apartment only records its id and fills the floor column; no bills are fetched
     * until a floor is chosen.
     */
    @Override
    public void list0Click(ApartRoom aparts) {
        apart_id = aparts.getApartment_id();
        llfilter.setList1Date(aparts.getFloors());
    }

    @Override
    public void loadError() {
        rlRefresh.loadMoreFinish(1);
    }

    @Override
    public void loadSuccess() {
        rlRefresh.loadMoreFinish(0);
    }

    @Override
    public void menuOneListener(ApartRoom.FloorsBean floor) {
        // A null floor clears the location filter: both ids are emptied and the fetch runs without
        // any location, keeping the status and date filters.
        if (floor == null) {
            apart_id = "";
            floor_id = "";
            // The empty last argument marks a filter fetch, unlike the "operate_load" and
            // "operate_refresh" tags the pull gestures send.
            mPresenter.getBill(mBundle, "", "", showStatus, start_time, end_time, mDatas.size(), "");
            return;
        }
        // The floor id is turned into a string by concatenation, so an int id of 3 becomes "3".
        floor_id = floor.getFloor_id() + "";
        LogUtil.log(apart_id, floor.getFloor_id(), floor.getFloor_name());
        mPresenter.getBill(mBundle, apart_id, floor_id, showStatus, start_time, end_time, mDatas.size(), "");
    }

    @Override
    public void menuThreeListener() {
        // The dialog is built once and reused, so the pickers keep their last positions; setMargin
        // has to follow setContentView because it looks the pickers up in that layout.
        if (bottomSheetDialog == null) {
            bottomSheetDialog = new BottomSheetDialog(this);
            bottomSheetDialog.setOnDismissListener(new OnDisListener());
            bottomSheetDialog.setContentView(R.layout.dialog_xuanze_zunin_riqi_fd);
            ((TextView) bottomSheetDialog.findViewById(R.id.title)).setText("选择时间");
            bottomSheetDialog.findViewById(R.id.ok).setOnClickListener(this);
            setMargin();
        }
        bottomSheetDialog.show();
    }

    @Override
    public void menuTwoListener(String id) {
        // Integer.parseInt throws NumberFormatException on a non-numeric id; the ids come from the
        // list built in setStatusDatas, where "-1" stands for all.
        showStatus = Integer.parseInt(id);
        mPresenter.getBill(mBundle, apart_id, floor_id, showStatus, start_time, end_time, mDatas.size(), "");
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ok) {
            DatePicker startDatePicker = (DatePicker) bottomSheetDialog.findViewById(R.id.picker_start_time);
            DatePicker endDatePicker = (DatePicker) bottomSheetDialog.findViewById(R.id.picker_end_time);
            // DatePicker.getMonth is zero-based, so getdate receives 0 for January.
            String start = CalendarUtil.getdate(startDatePicker.getYear(), startDatePicker.getMonth(), startDatePicker.getDayOfMonth());
            String end = CalendarUtil.getdate(endDatePicker.getYear(), endDatePicker.getMonth(), endDatePicker.getDayOfMonth());
            // A negative compareInt(end, start) shows a message and returns before dismiss, so the
            // dialog stays open for another choice; the filter fields are left unchanged.
            if (CalendarUtil.compareInt(end, start) < 0) {
                show("开始时间不能比结束时间早");
                return;
            }
            LogUtil.log(start.replace(".", "-"), end.replace(".", "-"));
            // Dots are replaced by dashes before storing, so the stored dates use dashes.
            start_time = start.replace(".", "-");
            end_time = end.replace(".", "-");
            mPresenter.getBill(mBundle, apart_id, floor_id, showStatus, start_time, end_time, mDatas.size(), "");
            bottomSheetDialog.dismiss();
        }
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        // Load-more sends the current filters with the list size as offset and the "operate_load"
        // tag; loadSuccess or loadError closes the gesture.
        mPresenter.getBill(mBundle, apart_id, floor_id, showStatus, start_time, end_time, mDatas.size(), "operate_load");
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // A pull-to-refresh drops every filter back to its default before fetching with those
        // defaults and the "operate_refresh" tag.
        apart_id = "";
        floor_id = "";
        showStatus = -1;
        start_time = "";
        end_time = "";
        mPresenter.getBill(mBundle, "", "", -1, "", "", mDatas.size(), "operate_refresh");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 获取公寓信息和楼层信息
        mPresenter.getApartmentIndex();
        // Runs on every resume, so coming back from the search, add or detail screens reloads both
        // the apartment index and the bills with the current filters.
        mPresenter.getBill(mBundle, apart_id, floor_id, showStatus, start_time, end_time, mDatas.size(), "");
    }

    @Override
    public void refreshError() {
        // 1 is passed on error and 0 on success, the same codes used for loadMoreFinish.
        rlRefresh.refreshFinish(1);
    }

    @Override
    public void refreshSuccess() {
        rlRefresh.refreshFinish(0);
    }

    @Override
    public void setApartmentIndex(ArrayList<ApartRoom> aparts) {
        mApartmentIndexs = aparts;
        llfilter.setList0Date(aparts);
    }


    @Override
    public void setBills(List<HouseBillMaster> houseBills) {
        // Appends rather than replaces; the list is emptied only through clearBills.
        mDatas.addAll(houseBills);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void setBundle(Bundle bundle) {
        mBundle = bundle;
    }

    @Override
    public void setStatusDatas(ArrayList<StatusChoice> datas) {
        // An "all" entry with id "-1" is put in front of the presenter's choices so selecting it
        // sets showStatus back to -1.
        List<StatusChoice> datas2 = new ArrayList<>();
        datas2.add(new StatusChoice("-1", "全部"));
        datas2.addAll(datas);
        llfilter.addMenuTwoData(datas2);
    }

    @Override
    public void setTitle(String title) {
        myTitleBar.setTvTitleText(title);
    }

    @Override
    public void skipBill(Bundle billBundle) {
        Bundle bundle = new Bundle();
        // A "bill" extra equal to "house_bill" titles the detail screen as owner bill details;
        // anything else, including a missing extra, gives tenant bill details.
        if (mBundle.getString("bill") != null && mBundle.getString("bill").equals("house_bill")) {
            bundle.putString("title", "业主账单详情");
        } else {
            bundle.putString("title", "租客账单详情");
        }
        // billBundle must hold a HouseBillMaster under "houseBill_data"; only its id, as a string,
        // and its type name are forwarded.
        HouseBillMaster houseBill = (HouseBillMaster) billBundle.getSerializable("houseBill_data");
        bundle.putString("key_id", houseBill.getId() + "");
        bundle.putString("rent_order_type_name", houseBill.getRent_order_type_name());
        skipActivity(this, BillCentralDetailActivity.class, bundle);
    }

    @Override
    public void toggleEmptyView() {
        toggleShowEmpty(true, flEmpty, null);
    }

    @Override
    public void toggleOriginView() {
        toggleShowEmpty(false, flEmpty, null);
    }

    @Override
    public void clearBills() {
        mDatas.clear();
    }

    @Override
    public int getEmptyCount() {
        // Always reports zero empty entries to the caller.
        return 0;
    }

    @Override
    public void getData0() {

    }

    /**
     * Reaches into each DatePicker's own view tree, its first LinearLayout child and that child's
     * first LinearLayout of spinners, so it relies on the spinner layout; a different structure
     * would fail the casts with ClassCastException.
     */
    private void setMargin() {
        DatePicker startDatePicker = (DatePicker) bottomSheetDialog.findViewById(R.id.picker_start_time);
        DatePicker endDatePicker = (DatePicker) bottomSheetDialog.findViewById(R.id.picker_end_time);
        List<DatePicker> datePickers = new ArrayList<>();
        datePickers.add(startDatePicker);
        datePickers.add(endDatePicker);
        for (DatePicker dp : datePickers) {   //这个dp就是我们选择时间的dialog源码（DatePicker）
            LinearLayout llFirst = (LinearLayout) dp.getChildAt(0);             //获取整个布局，LinearLayout
            LinearLayout mSpinners = (LinearLayout) llFirst.getChildAt(0);      //获取年月日的布局，LinearLayout
            for (int j = 0; j < mSpinners.getChildCount(); j++) {
                if (mSpinners.getChildAt(j) instanceof NumberPicker) {
                    NumberPicker picker = ((NumberPicker) mSpinners.getChildAt(j));  //获取年或月或日的代表的布局
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) picker.getLayoutParams();   //获取布局参数
                    // Zero width with weight 1 and no side margins makes the year, month and day
                    // columns share the width equally.
                    params.width = 0;
                    params.weight = 1;
                    params.leftMargin = 0;                      //去掉margin
                    params.rightMargin = 0;
                    picker.setLayoutParams(params);
                    NewFdLayout.modifierNumberPicker(picker, ContextCompat.getColor(CentralTenantBillActivity.this, R.color.c_CCCCCC), 1);
                }
            }
        }
    }
}
