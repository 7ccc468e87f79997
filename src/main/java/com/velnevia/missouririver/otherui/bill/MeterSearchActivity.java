/*
 * Searches meters by keyword and lists the matches. A tap on the confirm button sends a GET
 * (request code 0) with the keyword and a page size of 20. The "data" list of the response
 * replaces the rows in mDatas, and an empty, unparseable or failed result shows the empty image
 * instead. Tapping a row opens MeterReadDetail with the meter's id, in its fetch mode.
 */
package com.velnevia.missouririver.otherui.bill;

import android.content.Intent;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.jason.mylibrary.adapter.CommonAdapter;
import com.jason.mylibrary.util.ItemViewHolder;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.mvcui.baseui.HanBaseActivity;
import com.velnevia.missouririver.refreshlayout.PullToRefreshRecyclerView;
import android.support.v7.widget.DividerItemDecoration;
import com.velnevia.missouririver.utils.LogUtil;
import com.velnevia.missouririver.utils.utils_hz.JsonUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class MeterSearchActivity extends HanBaseActivity {

//TextView
    TextView search_tv_sure;
//ImageView
    ImageView search_iv_clear, ivEmptydb;

//EditText
    EditText search_et_input;


    /**
     * Shows the search results; it is hidden whenever the empty image is shown.
     */
    PullToRefreshRecyclerView rvPowerHouse;

    /**
     * The adapter keeps this same list, so results are cleared and refilled in place rather than
     * replaced.
     */
    private List<MeterListActivity.MeterMaster> mDatas;
    private CommonAdapter<MeterListActivity.MeterMaster> mAdapter;


    @Override
    public int getLayoutId() {
        return R.layout.activity_meter_search;
    }

    @Override
    public void initView() {

//TextView
        search_tv_sure = (TextView) findViewById(R.id.search_tv_sure);
//ImageView
        search_iv_clear = (ImageView) findViewById(R.id.search_iv_clear);

        rvPowerHouse = (PullToRefreshRecyclerView) findViewById(R.id.rvPowerHouse);
//EditText
        search_et_input = (EditText) findViewById(R.id.search_et_input);

//FrameLayout
        flEmpty = (FrameLayout) findViewById(R.id.flEmpty);
        ivEmptydb = (ImageView) findViewById(R.id.ivEmptydb);
    }

    /**
     * Nothing loads at start; results appear only after a search.
     */
    @Override
    public void dofirstRequest() {

    }

    FrameLayout flEmpty;

    @Override
    public ViewGroup getOverLayView() {
        return flEmpty;
    }

    @Override
    public void initData() {
        mDatas = new ArrayList<>();
        rvPowerHouse.setLayoutManager(new LinearLayoutManager(this));
        // Orientation 1 is vertical, which puts a divider between rows.
        rvPowerHouse.addItemDecoration(new DividerItemDecoration(this, 1));
        rvPowerHouse.setAdapter(mAdapter = new CommonAdapter<MeterListActivity.MeterMaster>(MeterSearchActivity.this, R.layout.item_meter_show, mDatas) {
            @Override
            public void convert(ItemViewHolder holder, final MeterListActivity.MeterMaster baseBean, int position) {
                holder.setText3(R.id.meter_room, baseBean.location);
                holder.setText3(R.id.meter_type, baseBean.fee_name);
                holder.setText3(R.id.meter_time, baseBean.meter_time);
                holder.setOnClickListener3(R.id.ll_meter, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // No "isFromBillDetail" extra is sent, so MeterReadDetail reads it as
                        // false and fetches the meter by meter_id.
                        startActivity(new Intent(v.getContext(), MeterReadDetail.class).putExtra("title", "添加抄表账单").putExtra("meter_id", baseBean.id));
                    }
                });
            }
        });
    }

    @Override
    public void initTitleBar() {

    }

    @Override
    public void initListener() {
        search_tv_sure.setOnClickListener(clickListener);
        search_iv_clear.setOnClickListener(clickListener);
    }

    @Override
    public void message(Message m) {

    }

    @Override
    public void response_error(int requestCode, String info) {
        // Only failures of the search (code 0) are handled, by showing the empty state.
        switch (requestCode) {
            case 0:
                setNoInfo();
                break;
        }
    }

    List<MeterListActivity.MeterMaster> meterList;


    @Override
    public void response_success(int requestCode, byte[] response) {
        String res = new String(response);
        LogUtil.log(requestCode, res);
        switch (requestCode) {
            case 0:
                meterList = JsonUtils.parseList(MeterListActivity.MeterMaster.class, res, "data");
                mDatas.clear();
                // A null or empty list shows the empty state; mDatas is already cleared, but the
                // list view is hidden instead of refreshed.
                if (meterList != null && meterList.size() > 0) {
                    rvPowerHouse.setVisibility(View.VISIBLE);
                    ivEmptydb.setVisibility(View.GONE);
                    mDatas.addAll(meterList);
                    mAdapter.notifyDataSetChanged();
                } else {
                    setNoInfo();
                }
                break;
        }
    }

    /**
     * Hides the results and shows the no-message image.
     */
    void setNoInfo() {
        rvPowerHouse.setVisibility(View.GONE);
        ivEmptydb.setVisibility(View.VISIBLE);
        ivEmptydb.setImageDrawable(getResources().getDrawable(R.drawable.icon_no_message));
    }

    View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.search_iv_clear:
                    // Clearing the input leaves the current results on screen.
                    search_et_input.setText("");
                    break;
                case R.id.search_tv_sure:
                    // An empty keyword shows the empty state without sending a request; input made
                    // only of spaces is not empty here and is sent.
                    if (search_et_input.getText().toString().equals("")) {
                        rvPowerHouse.setVisibility(View.GONE);
                        ivEmptydb.setVisibility(View.VISIBLE);
                        ivEmptydb.setImageDrawable(getResources().getDrawable(R.drawable.icon_no_message));
                        return;
                    }

                    LinkedHashMap<String, String> params = new LinkedHashMap();
                    params.put("keywords", search_et_input.getText().toString());
                    // The page size is fixed at 20, and no other paging parameter is sent.
                    params.put("page_size", "20");
                    get(0, null, params, "api/m4/roomcontracts/meterorders", false);
                    break;
            }
        }
    };


}
