/*
 * Shows a paged, filterable list of meter-reading orders and lets a user with edit permission open
 * one to add a reading bill. The first request fetches the unfiltered list as id 0 and the
 * apartment and floor index as id 1, and response_success routes each body by that id into the
 * filter board's menus or the adapter's backing list. The five filter fields are shared state:
 * filter board callbacks, the date dialog and pull-to-refresh set or clear them, then
 * getHttpListData sends the non-empty ones as query parameters in a new id 0 request. isLoadMore,
 * set by that same method, tells the next list response whether to append rows or replace them.
 */
package com.velnevia.missouririver.otherui.bill;

import android.content.Intent;
import android.os.Message;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.jason.mylibrary.adapter.CommonAdapter;
import com.jason.mylibrary.util.ItemViewHolder;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.application.MyApp;
import com.velnevia.missouririver.globlisteners.OnDisListener;
import com.velnevia.missouririver.model.ApartRoom;
import com.velnevia.missouririver.model.StatusChoice;
import com.velnevia.missouririver.mvcui.baseui.HanBaseActivity;
import com.velnevia.missouririver.mvcwidget.NewFdLayout;
import com.velnevia.missouririver.refreshlayout.PullToRefreshRecyclerView;
import android.support.v7.widget.DividerItemDecoration;
import com.velnevia.missouririver.utils.DataUtil;
import com.velnevia.missouririver.utils.LogUtil;
import com.velnevia.missouririver.utils.utils_hz.CalendarUtil;
import com.velnevia.missouririver.utils.utils_hz.JsonUtils;
import com.velnevia.missouririver.widget.DecentralizeCentralFilterBoard;

import jason.pulltorefreshlib.PullToRefreshLayout;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class MeterListActivity extends HanBaseActivity {

    ImageView ivEmpty;
    PullToRefreshLayout rlRefresh;
    PullToRefreshRecyclerView rvMeter;
    DecentralizeCentralFilterBoard llfilter;
    ArrayList<ApartRoom> apartmentIndexs;
    /**
     * Rows parsed from the latest list response only; mDatas is the list the adapter actually
     * shows.
     */
    List<MeterMaster> meterList;
    private CommonAdapter mAdapter;
    private List<MeterMaster> mDatas;
    List<StatusChoice> meterTypes;
    private BottomSheetDialog bottomSheetDialog;

    /**
     * Each filter value is sent only when non-empty, so an empty string means that filter is off.
     */
    private String apartment_id = "";
    private String floor_id = "";
    private String meter_type = "";
    private String start_time = "";
    private String end_time = "";
    /**
     * Written by getHttpListData before each list request and read when its response arrives. It
     * stays false for the first request from dofirstRequest, so that response replaces the rows.
     */
    private boolean isLoadMore = false;

    @Override
    public void dofirstRequest() {
        get(0, null, null, "api/m4/roomcontracts/meterorders", false);
        get(1, null, null, "api/m4/roomcontract/brief", false);
    }

    @Override
    public ViewGroup getOverLayView() {
        return rlRefresh;
    }

    @Override
    public void initData() {
        mDatas = new ArrayList<>();
        rvMeter.setLayoutManager(new LinearLayoutManager(this));
        rvMeter.addItemDecoration(new DividerItemDecoration(this, 1));
        // Each row shows the location, fee name and meter time of one MeterMaster from mDatas.
        mAdapter = new CommonAdapter<MeterMaster>(this, R.layout.item_meter_show, mDatas) {
            @Override
            public void convert(final ItemViewHolder viewHolder, final MeterMaster meterMaster, int position) {
                viewHolder.setText3(R.id.meter_room, meterMaster.location);
                viewHolder.setText3(R.id.meter_type, meterMaster.fee_name);
                viewHolder.setText3(R.id.meter_time, meterMaster.meter_time);
                viewHolder.setOnClickListener3(R.id.ll_meter, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only users whose customer_order_edit flag is set may open the detail
                        // screen; others just get a message. The row's id is passed as meter_id.
                        if (MyApp.userPerssion.customer_order_edit) {
                            MeterListActivity.this.startActivity(new Intent(v.getContext(), MeterReadDetail.class).putExtra("title", "添加抄表账单").putExtra("meter_id", meterMaster.id));
                        } else {
                            MeterListActivity.this.show("对不起，您没有抄表编辑权限");
                        }
                    }
                });
            }
        };
        rvMeter.setAdapter(mAdapter);
        ivEmpty.setImageDrawable(getResources().getDrawable(R.drawable.icon_no_bill));
    }

    @Override
    public void initListener() {
        llfilter.setListener(filterListener);
        rlRefresh.setOnPullListener(onPullListener);
    }

    @Override
    public void initTitleBar() {
        getIntent().putExtra("title", "抄表");
        getIntent().putExtra("right_icon", R.drawable.titlebar_search);
        super.initTitleBar();
    }

    @Override
    public void initView() {
        rlRefresh = (PullToRefreshLayout) findViewById(R.id.rlRefresh);
        llfilter = (DecentralizeCentralFilterBoard) findViewById(R.id.llfilter);
        rvMeter = (PullToRefreshRecyclerView) findViewById(R.id.rvMeter);
        ivEmpty = (ImageView) findViewById(R.id.ivEmpty);
    }

    @Override
    public void message(Message msg) {

    }

    @Override
    public void onRightImageClick(ImageView ivRight) {
        super.onRightImageClick(ivRight);
        startActivity(new Intent(this, MeterSearchActivity.class));
    }

    @Override
    public void response_error(int id, String info) {
        // Only the list request (id 0) has a pull gesture in progress, so only its failure ends
        // the refresh animation.
        LogUtil.log(id, info);
        if (id == 0)
            rlRefresh.refreshFinish(0);
    }

    @Override
    public void response_no_success(int id, int state, String string) {
        super.response_no_success(id, state, string);
        LogUtil.log(id, string);
    }

    @Override
    public void response_success(int id, byte[] bytes) {
        String string = new String(bytes);
        LogUtil.log(id, string);
        switch (id) {
            case 0:
                meterList = JsonUtils.parseList(MeterMaster.class, string, "data");
                // Besides the rows, the same body carries the meter type choices under meta, which
                // feed the filter board's second menu.
                meterTypes = JsonUtils.parseList(StatusChoice.class, string, "meta", "meter_type_choices");
                if (meterTypes.size() > 0) {
                    List<StatusChoice> statusOrder = new ArrayList<>();
                    // An "all" choice with an empty key is put first; picking an empty value
                    // leaves meter_type empty, and getHttpListData then omits the type filter.
                    statusOrder.add(new StatusChoice("", "全部"));
                    statusOrder.addAll(meterTypes);
                    // The menu is given its data on every list response with a non-empty choice
                    // list, not just the first one.
                    llfilter.addMenuTwoData(statusOrder);
                }
                // The pull gesture is ended before the rows change, even when the response has no
                // rows.
                rlRefresh.refreshFinish(0);
                // The shown rows are replaced by this response's rows, except on a load-more,
                // where they are appended.
                if (!isLoadMore)
                    mDatas.clear();
                if (meterList != null && meterList.size() > 0)
                    mDatas.addAll(meterList);
                mAdapter.notifyDataSetChanged();
                LogUtil.log(meterList);
                LogUtil.log(meterTypes);
                break;
            case 1:
                apartmentIndexs = (ArrayList<ApartRoom>) JsonUtils.parseList(ApartRoom.class, string, "data");
                // The apartment menu is filled only when at least one apartment came back.
                if (apartmentIndexs.size() > 0)
                    llfilter.setList0Date(apartmentIndexs);
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_meter_list;
    }

    PullToRefreshLayout.OnPullListener onPullListener = new PullToRefreshLayout.OnPullListener() {
        @Override
        public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
            // A pull-down refresh drops every filter and starts again from page 1. The row count
            // passed along is not used for a refresh, because only a load-more reads it.
            apartment_id = "";
            floor_id = "";
            meter_type = "";
            start_time = "";
            end_time = "";
            getHttpListData(mDatas.size(), "operate_refresh");
        }

        @Override
        public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
            // The page to fetch is derived from how many rows are already shown, and the response
            // will be appended.
            getHttpListData(mDatas.size(), "operate_load");
        }
    };


    DecentralizeCentralFilterBoard.Listener filterListener = new DecentralizeCentralFilterBoard.Listener() {
        @Override
        public void list0Click(ApartRoom apartShowBean) {
            // Picking an apartment only stores its id and fills the floor menu; no request is sent
            // until a floor is picked.
            apartment_id = apartShowBean.getApartment_id();
            llfilter.setList1Date(apartShowBean.getFloors());

        }

        @Override
        public void menuOneListener(ApartRoom.FloorsBean bean) {
            // A null floor clears every filter, including the dates and meter type, and reloads
            // from page 1.
            if (bean == null) {
                apartment_id = "";
                floor_id = "";
                meter_type = "";
                start_time = "";
                end_time = "";
                getHttpListData(mDatas.size(), "");
            } else {
                // The apartment id set earlier in list0Click stays in force, so the request
                // filters by both apartment and floor.
                floor_id = bean.getFloor_id() + "";
                LogUtil.log(apartment_id, floor_id, bean.getFloor_name());
                getHttpListData(mDatas.size(), "");
            }
        }

        @Override
        public void menuTwoListener(String text) {
            meter_type = text;
            LogUtil.log(text);
            getHttpListData(mDatas.size(), "");
        }

        //自定义筛选时间
        @Override
        public void menuThreeListener() {
            // The dialog is built, wired and restyled only once and then reused, so its pickers
            // keep the last chosen dates between openings.
            if (bottomSheetDialog == null) {
                bottomSheetDialog = new BottomSheetDialog(MeterListActivity.this);
                bottomSheetDialog.setOnDismissListener(new OnDisListener());
                bottomSheetDialog.setContentView(R.layout.dialog_xuanze_zunin_riqi_fd);
                ((TextView) bottomSheetDialog.findViewById(R.id.title)).setText("选择时间");
                bottomSheetDialog.findViewById(R.id.ok).setOnClickListener(timeConfirmListener);
                setMargin();
            }
            bottomSheetDialog.show();
        }

        @Override
        public void getData0() {

        }
    };

    /**
     * Reaches into each DatePicker's child views: the first child of the first child is taken as
     * the row of spinners. Each NumberPicker in that row gets zero width, weight 1 and no side
     * margins, so the pickers share the row equally, and is then passed to
     * NewFdLayout.modifierNumberPicker with a grey color. It must run after setContentView,
     * because it looks up the pickers in the dialog.
     */
    private void setMargin() {
        DatePicker InDate = (DatePicker) bottomSheetDialog.findViewById(R.id.picker_start_time);
        DatePicker OutDate = (DatePicker) bottomSheetDialog.findViewById(R.id.picker_end_time);
        List<DatePicker> numberPickers = new ArrayList<DatePicker>();
        numberPickers.add(InDate);
        numberPickers.add(OutDate);
        for (DatePicker inDate : numberPickers) {
            LinearLayout mSpinners = (LinearLayout) ((LinearLayout) inDate.getChildAt(0)).getChildAt(0);
            for (int i = 0; i < mSpinners.getChildCount(); i++) {
                if (mSpinners.getChildAt(i) instanceof NumberPicker) {
                    NumberPicker np = (NumberPicker) mSpinners.getChildAt(i);
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) np.getLayoutParams();
                    params.width = 0;
                    params.weight = 1;
                    params.leftMargin = 0;
                    params.rightMargin = 0;
                    np.setLayoutParams(params);
                    NewFdLayout.modifierNumberPicker(np, ContextCompat.getColor(this, R.color.c_CCCCCC), 1);
                }
            }
        }
    }

    View.OnClickListener timeConfirmListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            DatePicker InDate = (DatePicker) bottomSheetDialog.findViewById(R.id.picker_start_time);
            DatePicker OutDate = (DatePicker) bottomSheetDialog.findViewById(R.id.picker_end_time);
            String inDateString = CalendarUtil.getdate(InDate.getYear(), InDate.getMonth(), InDate.getDayOfMonth());
            String outDateString = CalendarUtil.getdate(OutDate.getYear(), OutDate.getMonth(), OutDate.getDayOfMonth());
            // When the end date compares earlier than the start date, a message is shown and the
            // dialog stays open with no request sent.
            if (CalendarUtil.compareInt(outDateString, inDateString) < 0) {
                show("开始时间不能比结束时间早");
                return;
            }
            LogUtil.log(inDateString.replace(".", "-"), outDateString.replace(".", "-"));

            // The dots in the formatted dates are turned into dashes before they are stored as
            // filter values.
            start_time = inDateString.replace(".", "-");
            end_time = outDateString.replace(".", "-");
            // A date filter always reloads from page 1 and keeps the other filters that are
            // already set.
            getHttpListData(mDatas.size(), "");
            bottomSheetDialog.dismiss();
        }
    };


    /**
     * Builds the query for a list request and sends it with id 0, so its reply goes through the
     * same path as the first load. Example: with only floor_id set to "5" and a normal reload, the
     * query holds floor_id=5, page=1 and page_size=20. currentDatasSize is read only when operate
     * is "operate_load".
     */
    void getHttpListData(int currentDatasSize, String operate) {
        LinkedHashMap<String, String> mParams = new LinkedHashMap<>();

        if (!apartment_id.equals("")) {
            mParams.put("apartment_id", apartment_id);
        }
        if (!floor_id.equals("")) {
            mParams.put("floor_id", floor_id);
        }
        if (!meter_type.equals("")) {
            mParams.put("meter_type", meter_type);
        }
        if (!start_time.equals("")) {
            mParams.put("start_time", start_time);
        }
        if (!end_time.equals("")) {
            mParams.put("end_time", end_time);
        }
        // This must be set before the request is sent, because response_success reads it to choose
        // between appending rows and replacing them.
        isLoadMore = operate.equals("operate_load");
        if (operate.equals("operate_load")) {
            mParams.put("page", DataUtil.getPage(currentDatasSize));
        } else {
            mParams.put("page", "1");
        }
        mParams.put("page_size", "20");
        get(0, null, mParams, "api/m4/roomcontracts/meterorders", false);
    }


    /**
     * One meter-reading order. JsonUtils.parseList fills it from each element of the list
     * response's data array, and its id is sent as meter_id when the row is opened.
     */
    public static class MeterMaster {
        public int id;
        public String location;
        public String meter_time;
        public String fee_name;
    }
}
