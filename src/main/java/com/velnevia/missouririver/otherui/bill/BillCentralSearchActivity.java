/*
 * Searches tenant bills by keyword and lists the matches. A tap on the confirm button sends a GET
 * request with request id 0 to api/m4/roomorders. response_success then parses the "data" array
 * into HouseBillMaster rows and copies them into the list the adapter is bound to. An empty result
 * or a failed request both go through setNoInfo, which hides the list and shows the no-message
 * image. initData and initListener use the view fields that initView looks up, so initView has to
 * run before them.
 */
package com.velnevia.missouririver.otherui.bill;

import android.content.Intent;
import android.graphics.Color;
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
import com.velnevia.missouririver.model.HouseBillMaster;
import com.velnevia.missouririver.mvcui.baseui.HanBaseActivity;
import com.velnevia.missouririver.refreshlayout.PullToRefreshRecyclerView;
import com.velnevia.missouririver.utils.LogUtil;
import com.velnevia.missouririver.utils.utils_hz.JsonUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 账单搜索——租客账单
 */

public class BillCentralSearchActivity extends HanBaseActivity {

    @Override
    public ViewGroup getOverLayView() {
        // The base class gets the empty-state frame as the container it overlays.
        return flEmpty;
    }

    FrameLayout flEmpty;
    TextView search_tv_sure;
    ImageView search_iv_clear, ivEmptydb;
    EditText search_et_input;
    PullToRefreshRecyclerView rvPowerHouse;
    /**
     * meterList keeps the most recently parsed response, while mDatas is the list the adapter
     * renders.
     */
    List<HouseBillMaster> meterList;
    private CommonAdapter<HouseBillMaster> mAdapter;
    private List<HouseBillMaster> mDatas;

    @Override
    public int getLayoutId() {
        return R.layout.activity_bill_central_search;
    }

    @Override
    public void dofirstRequest() {

    }

    @Override
    public void initTitleBar() {

    }

    @Override
    public void message(Message message) {

    }

    @Override
    public void initData() {
        // The adapter keeps this list object, and response_success clears and refills it in place.
        // Assigning a new list to mDatas later would leave the adapter showing the old rows.
        mDatas = new ArrayList<>();
        rvPowerHouse.setLayoutManager(new LinearLayoutManager(this));
        rvPowerHouse.setAdapter(mAdapter = new CommonAdapter<HouseBillMaster>(this, R.layout.item_rental_bill_central_new, mDatas) {
            @Override
            public void convert(ItemViewHolder holder, final HouseBillMaster houseBill, int position) {
                holder.setText3(R.id.tvTypeName, houseBill.getRent_order_type_name()); //账单类型
                holder.setText3(R.id.tvEndDate, "应收款时间：" + houseBill.getOught_pay_time()); //应收款时间
                holder.setText3(R.id.tvName, houseBill.getLocation() + " - " + houseBill.getCustomer_name());  //位置 租客名
                holder.setText3(R.id.tvMoney, "￥" + houseBill.getRent_utilities()); //金额
                // The pending amount shows only when the unpaid amount is nonzero and differs from
                // the bill total. Example: total 1000 with 400 unpaid shows "待收" plus 400, while
                // 1000 unpaid or 0 unpaid shows an empty string.
                holder.setText3(R.id.tvMoneyF, houseBill.getUnpaid_rent_utilities() != houseBill.getRent_utilities() && houseBill.getUnpaid_rent_utilities() != 0 ? "待收" + houseBill.getUnpaid_rent_utilities() : ""); //待收金额
                // show_status_color must be a string that Color.parseColor accepts, such as
                // "#RRGGBB", or binding the row throws.
                holder.setTextColor(R.id.tvMoneyF, Color.parseColor(houseBill.getStatusDict().getShow_status_color()));
                //ivStatus 状态
                switch (houseBill.getStatusDict().getShow_status()) {
                    case 0:
                        holder.setImageDrawable3(R.id.ivStatus, BillCentralSearchActivity.this.getResources().getDrawable(R.drawable.wating_handle));
                        break;
                    case 1:
                        holder.setImageDrawable3(R.id.ivStatus, BillCentralSearchActivity.this.getResources().getDrawable(R.drawable.waiting_fee));
                        break;
                    case 2:
                        holder.setImageDrawable3(R.id.ivStatus, BillCentralSearchActivity.this.getResources().getDrawable(R.drawable.delaying_fee));
                        break;
                    case 3:
                        holder.setImageDrawable3(R.id.ivStatus, BillCentralSearchActivity.this.getResources().getDrawable(R.drawable.having_fee));
                        break;
                    case 4:
                        holder.setImageDrawable3(R.id.ivStatus, BillCentralSearchActivity.this.getResources().getDrawable(R.drawable.having_qingsuan));
                        break;
                    case 5:
                        holder.setImageDrawable3(R.id.ivStatus, BillCentralSearchActivity.this.getResources().getDrawable(R.drawable.waiting_sp));
                        break;
                    case 6:
                        holder.setImageDrawable3(R.id.ivStatus, BillCentralSearchActivity.this.getResources().getDrawable(R.drawable.haved_bohui));
                        break;
                }
                holder.setText3(R.id.tvStatusR, houseBill.getStatusDict().getShow_status_name());// 右侧状态
                holder.setTextColor(R.id.tvStatusR, Color.parseColor(houseBill.getStatusDict().getShow_status_color()));
                // 点击进入详情
                holder.setOnClickListener3(R.id.llItem, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The bill id is turned into a string by concatenating it with "". The
                        // detail screen also gets a fixed title, the bill type name and the
                        // title-bar icon.
                        BillCentralSearchActivity.this.startActivity(new Intent(BillCentralSearchActivity.this, BillCentralDetailActivity.class).putExtra("title", "租客账单详情").putExtra("rent_order_type_name", houseBill.getRent_order_type_name()).putExtra("right_icon", R.drawable.icon_titlebar_more).putExtra("key_id", houseBill.getId() + ""));
                    }
                });
            }
        });
    }

    @Override
    public void initView() {
        // These lookups fill the fields that initData, initListener and the response handlers use.
        flEmpty = (FrameLayout) findViewById(R.id.flEmpty);
        search_iv_clear = (ImageView) findViewById(R.id.search_iv_clear);
        search_tv_sure = (TextView) findViewById(R.id.search_tv_sure);
        rvPowerHouse = (PullToRefreshRecyclerView) findViewById(R.id.rvPowerHouse);
        search_et_input = (EditText) findViewById(R.id.search_et_input);
        ivEmptydb = (ImageView) findViewById(R.id.ivEmptydb);
    }

    @Override
    public void initListener() {
        search_tv_sure.setOnClickListener(searchClickListener);
        search_iv_clear.setOnClickListener(searchClickListener);
    }


    @Override
    public void response_success(int what, byte[] body) {
        // The bytes are decoded with the platform default charset.
        String result = new String(body);
        LogUtil.log(what, result);
        // Request id 0 is the keyword search sent from searchClickListener.
        switch (what) {
            case 0:
                meterList = JsonUtils.parseList(HouseBillMaster.class, result, "data");
                // Old rows are cleared before the check. In the empty branch the adapter is not
                // notified, and setNoInfo hides the list instead.
                mDatas.clear();
                if (meterList != null && meterList.size() > 0) {
                    rvPowerHouse.setVisibility(View.VISIBLE);
                    ivEmptydb.setVisibility(View.GONE);
                    mDatas.addAll(meterList);
                    mAdapter.notifyDataSetChanged();
                } else {
                    setNoInfo();
                }
                break;
            default:
                break;
        }
    }

    // 搜索栏按钮监听
    View.OnClickListener searchClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // Clearing only empties the input field; the current results and their visibility
                // stay as they are.
                case R.id.search_iv_clear:
                    search_et_input.setText("");
                    break;
                case R.id.search_tv_sure:
                    // Empty input shows the no-message image without sending a request.
                    // Whitespace-only input is not equal to "", so it is sent as a keyword.
                    if (search_et_input.getText().toString().equals("")) {
                        rvPowerHouse.setVisibility(View.GONE);
                        ivEmptydb.setVisibility(View.VISIBLE);
                        ivEmptydb.setImageDrawable(getResources().getDrawable(R.drawable.icon_no_message));
                    } else {
                        // Only keywords and a page_size of 20 are sent, with no page index. A
                        // LinkedHashMap keeps the parameters in insertion order.
                        LinkedHashMap<String, String> linkedHashMap = new LinkedHashMap<>();
                        linkedHashMap.put("keywords", search_et_input.getText().toString());
                        linkedHashMap.put("page_size", "20");
                        get(0, null, linkedHashMap, "api/m4/roomorders", false);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Both the empty-result path and the error path for request 0 use this. It is the same
     * visibility change as the empty-input branch of the search button.
     */
    void setNoInfo() {
        rvPowerHouse.setVisibility(View.GONE);
        ivEmptydb.setVisibility(View.VISIBLE);
        ivEmptydb.setImageDrawable(getResources().getDrawable(R.drawable.icon_no_message));
    }

    @Override
    public void response_error(int what, String result) {
        switch (what) {
            case 0:
                // For request 0 the case falls through into default, which only breaks, so
                // setNoInfo runs once.
                setNoInfo();
            default:
                break;
        }
    }

}
