/*
 * Lists one room's contracts of a single kind, chosen by the "title" extra: 历史合同, 已删除合同 or 续租合同.
 * Each time the view becomes visible, and on pull-to-refresh, it GETs the room info for the int
 * "obj" extra as request 1. onResponseSuccess reads data.contract_history, data.contract_delete or
 * data.contract_renew to match the title and passes the items to the adapter. The same title picks
 * the row layout, the row text and the detail screen opened on tap; any other title loads no rows.
 */
package com.velnevia.missouririver.mvcui.hetong;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.velnevia.missouririver.R;
import com.velnevia.missouririver.adapter.EasyAdapter;
import com.velnevia.missouririver.mvcui.baseui.PythonBaseActivity;
import com.velnevia.missouririver.mvcui.qiyehetong.RoomHtdetailActivity;
import com.velnevia.missouririver.splitters.CommonDividerItemDecoration;
import com.velnevia.missouririver.utils.utils_hz.JsonUtils;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * 历史合同入口
 */
public class HistoryContractActivity extends PythonBaseActivity {

    static final String URL_ROOM_DETAIL = "api/m4/roominfo/getroominfo";

    RecyclerView recyclerView;

    @Override
    public int getLayoutres() {
        return R.layout.activity_history_contract;
    }

    @Override
    public void handleMessage(Message msg) {

    }

    @Override
    public void onViewVisable() {
        super.onViewVisable();
        // room_id defaults to 0 when the "obj" extra is missing; the id is kept in a field so that
        // refreshes reuse it.
        id = getIntent().getIntExtra("obj", 0);
        LinkedHashMap<String, Object> p = new LinkedHashMap<>();
        p.put("room_id", id);
        request(newRequest(1, "GET", URL_ROOM_DETAIL, p), true);
    }

    @Override
    public void doFirstRequest() {


    }

    SwipeRefreshLayout refreshLayout;
    SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // 下拉刷新时重新请求房间数据
            LinkedHashMap<String, Object> p = new LinkedHashMap<>();
            p.put("room_id", id);
            request(newRequest(1, "GET", URL_ROOM_DETAIL, p), true);
        }
    };
    private int id;


    @Override
    public void initView() {
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh);
        refreshLayout.setOnRefreshListener(refreshListener);

        recyclerView = (RecyclerView) findViewById(R.id.rv_history_contract);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new CommonDividerItemDecoration(this,
                1, R.color.app_backgroud, 7));

        // Every row shows this "obj2" extra as its name, rather than a per-contract value.
        final String title = getIntent().getStringExtra("obj2");

        mAdapter = new EasyAdapter<HisCOntract>(0, new BitmapDrawable(resources, BitmapFactory.decodeResource(resources,
                R.drawable.icon_no_message))) {
            @Override
            public int getItemViewLayoutId(HisCOntract bean) {
                // Deleted contracts use a layout with delete-person and delete-time fields, which
                // bindBean fills only for that title.
                return getIntent().getStringExtra("title").equals("已删除合同") ? R.layout
                        .item_history_delete : R.layout.item_history_contract;
            }

            @Override
            public void bindBean(ViewHodler holder, HisCOntract bean) {
                holder.setText(R.id.tv_name, title);
                // The period shows start_time and end_time joined by "~".
                holder.setText(R.id.tv_recycle, "账单周期：" + bean.start_time + "~" + bean.end_time);
                // Renewal rows show renew_time before the signer; the other titles show the signer
                // only.
                holder.setText(R.id.tv_people, getIntent().getStringExtra("title").equals("续租合同") ?
                        "续租时间：" + bean.renew_time + "        签约人：" + bean.customer_name : "签约人：" + bean
                        .customer_name);
                if (getIntent().getStringExtra("title").equals("已删除合同")) {
                    holder.setText(R.id.tv_delete_people, "删除人：" + bean.delete_people);
                    holder.setText(R.id.tv_delete_time, "删除时间：" + bean.delete_time);
                }
            }

            @Override
            public void onItemClick(View v, HisCOntract obj) {
                super.onItemClick(v, obj);
                Intent intent = new Intent();
                // contract_type is 1 for history, 2 for deleted and 3 for renewal. Deleted
                // contracts also carry delete_key "1" and open HtDeleteActivity, while the others
                // open RoomHtdetailActivity. obj3 passes the tapped contract_id.
                switch (getIntent().getStringExtra("title")) {
                    case "历史合同":
                        intent.putExtra("title", "租客合约详情").putExtra("contract_type", 1);
                        break;
                    case "已删除合同":
                        intent.putExtra("title", "已删除合同详情").putExtra("delete_key", "1").putExtra("contract_type", 2);
                        break;
                    case "续租合同":
                        intent.putExtra("title", "续租合同详情").putExtra("contract_type", 3);
                        break;
                }
                intent.putExtra("obj3", obj.contract_id).putExtra("right_text", "")
                        .setClass(v.getContext(), getIntent().getStringExtra("title").equals
                                ("已删除合同") ? HtDeleteActivity.class : RoomHtdetailActivity.class);
                startActivity(intent);
            }
        };
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onResponseError(int requestCode, int serverCode, String result) {
        // An error only stops the refresh spinner; no message is shown.
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void onResponseSuccess(int requestCode, byte[] result) {
        // Every response is handled as a room-info result, because request 1 is the only request
        // sent here.
        refreshLayout.setRefreshing(false);
        String json = new String(result);
        List<HisCOntract> items = null;
        switch (getIntent().getStringExtra("title")) {
            case "历史合同":
                items = JsonUtils.parseList(HisCOntract.class, json, "data", "contract_history");
                mAdapter.addData(items);
                break;
            case "已删除合同":
                items = JsonUtils.parseList(HisCOntract.class, json, "data", "contract_delete");
                mAdapter.addData(items);
                break;
            case "续租合同":
                items = JsonUtils.parseList(HisCOntract.class, json, "data", "contract_renew");
                mAdapter.addData(items);
                break;
            default:
                break;
        }
    }

    /**
     * Row model filled by JsonUtils.parseList; the rows read start_time, end_time, customer_name,
     * renew_time, delete_people, delete_time and contract_id.
     */
    private class HisCOntract {
        private int month_rental;
        private String eviction_reason;
        private String status;
        private String start_time;
        private String customer_name;
        private int contract_id;
        private String end_time;
        private int pay_method_f;
        private int pay_method_y;
        private String delete_people;
        private String delete_time;
        private String renew_time;
    }

    EasyAdapter<HisCOntract> mAdapter;
}
