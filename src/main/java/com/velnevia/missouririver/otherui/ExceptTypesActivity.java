/*
 * Lists the meters whose houses fall under one exception type, and opens a meter's detail screen
 * on tap. initTitleBar plays the entry animation and reads the exception code from the intent.
 * dofirstRequest then sends that code with mode() to the exception endpoint as request code 0.
 * response_success parses the reply into a HouseStructureData list, and initHouseData binds it,
 * showing the amount cell only for the OWING_MONEY code. Each row's click builds a
 * DianBiaoActivity.Dian from the row data and starts DbDetailActivity with it.
 */
package com.velnevia.missouririver.otherui;

import android.content.Intent;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jason.mylibrary.adapter.CommonAdapter;
import com.jason.mylibrary.util.ItemViewHolder;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.model.HouseStructureData;
import com.velnevia.missouririver.mvcui.DbDetailActivity;
import com.velnevia.missouririver.mvcui.DianBiaoActivity;
import com.velnevia.missouririver.mvcui.baseui.MyBaseActivity;
import com.velnevia.missouririver.refreshlayout.PullToRefreshRecyclerView;
import com.velnevia.missouririver.utils.LogUtil;

import java.util.List;

/**
 * 异常类型房源列表
 */
public class ExceptTypesActivity extends MyBaseActivity {
    static String exc_url = "ammeter/exception";
    ImageView combined_shape;
    List<HouseStructureData> houseStructureDataList;
    PullToRefreshRecyclerView rvPowerHouse;
    private CommonAdapter mAdapter;
    /**
     * Read from the "exception_code" extra in initTitleBar; the adapter compares it with
     * OWING_MONEY on every bind, so it must be set before the list is built.
     */
    private String exceptionCode; // 异常类型编号
    LinearLayout ll_exc_type;
    ImageView ivEmptyexc;

    @Override
    public void initData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_except_types;
    }

    @Override
    public void initView() {
        ll_exc_type = (LinearLayout) findViewById(R.id.ll_exc_type);
        rvPowerHouse = (PullToRefreshRecyclerView) findViewById(R.id.rvPowerHouse);

        ivEmptyexc = (ImageView) findViewById(R.id.ivEmptyexc);

    }

    @Override
    public void initListener() {

    }

    @Override
    public void initTitleBar() {
        super.initTitleBar();
        // Runs the left_in animation for this activity's entry, while the previous screen uses
        // anim_stay.
        overridePendingTransition(R.anim.left_in, R.anim.anim_stay);
        exceptionCode = getIntent().getStringExtra("exception_code");
    }

    @Override
    public void message(Message msg) {

    }

    @Override
    public void response_success(int requestCode, byte[] bytes) {
        String object = new String(bytes);
        LogUtil.log(requestCode, object);

        switch (requestCode) {
            case 0: // 加载房间数据
                // A null list means the reply had no houses of this type; a toast reports it and
                // the list keeps its previous contents.
                houseStructureDataList = fromGson(object, HouseStructureData.class, (String) null);
                if (houseStructureDataList == null) {
                    show("无此类异常房源!");
                    return;
                }
                initHouseData(houseStructureDataList);
                break;

        }
    }

    /**
     * Builds a fresh layout manager and adapter for the given list each time a reply arrives.
     */
    public void initHouseData(List<HouseStructureData> houseStructureDataList) {
        // 初始化数据
        rvPowerHouse.setLayoutManager(new LinearLayoutManager(ExceptTypesActivity.this));
        mAdapter = new CommonAdapter<HouseStructureData>(ExceptTypesActivity.this, R.layout.item_search_house,
                houseStructureDataList) {
            @Override
            public void convert(ItemViewHolder holder, final HouseStructureData houseStructureData, int position) {

                // For OWING_MONEY the money value is shown with any minus sign stripped, so -35.5
                // is displayed as 35.5元. Other codes hide the amount and show the add time only
                // when it is non-empty.
                if (exceptionCode.equals("OWING_MONEY")) {
                    // 欠费显示金额
                    holder.setText3(R.id.qianfei_jine, (houseStructureData.getMoney() + "元").replace("-", ""));
                } else {
                    holder.setTextVisibility(R.id.qianfei_jine, View.GONE);
                    if (houseStructureData.getAddtime() != null && !"".equals(houseStructureData.getAddtime())) {
                        holder.setText3(R.id.qianfei_edu, houseStructureData.getAddtime());
                    } else {
                        holder.setTextVisibility(R.id.qianfei_edu, View.GONE);
                    }
                }

                // Only the exact value "ON" gives the power-on icon; any other value shows the
                // power-failure icon.
                holder.setImageRes(R.id.icon_power_flag,
                        houseStructureData.getPowerOnOff().equals("ON") ? R.drawable.icon_poweron
                                : R.drawable.icon_powerfailure);
                // "NODE" meters are labeled as sub-meters and every other type as main meters.
                holder.setText3(R.id.dev_id, houseStructureData.getName()
                        + (houseStructureData.getAmmeterType().equals("NODE") ? "(子表)" : "(主表)"));
                holder.setText3(R.id.house_info, houseStructureData.getHouseName() + " " + houseStructureData.getRoomName());

                holder.setOnClickListener3(R.id.llItem_house, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 跳转到电表详情页面
                        DianBiaoActivity.Dian dian = new DianBiaoActivity.Dian();
                        // The detail screen receives the house, room, meter id, code and type
                        // through the Dian object under the "obj" extra.
                        dian.homeName = houseStructureData.getHouseName();
                        dian.roomName = houseStructureData.getRoomName();
                        dian.ammeterId = houseStructureData.getId();
                        dian.ammeterCode = houseStructureData.getName();
                        dian.ammeterType = houseStructureData.getAmmeterType();
                        Intent intent = new Intent(v.getContext(), DbDetailActivity.class).putExtra("obj", dian)
                                .putExtra("title", "电表详情");
                        ExceptTypesActivity.this.startActivity(intent);
                    }
                });
            }
        };

        rvPowerHouse.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void response_error(int requestCode, String msg) {
        if (requestCode == 0)
            show("获取异常房源失败!");
    }

    @Override
    public void response_no_success(int requestCode, int code, String msg) {
        super.response_no_success(requestCode, code, msg);
        // After the base class handles an unsuccessful reply, the empty image switches to the
        // no-message icon.
        ivEmptyexc.setImageDrawable(getResources().getDrawable(R.drawable.icon_no_message));
    }

    /**
     * mode() is called anew for each request and sent after the exception code.
     */
    @Override
    public void dofirstRequest() {
        // 开始设置请求数据
        get(0, false, exc_url, this.exceptionCode, mode());
    }

    @Override
    public ViewGroup getOverLayView() {
        // Supplies the root layout as this screen's overlay view group.
        return this.ll_exc_type;
    }
}
