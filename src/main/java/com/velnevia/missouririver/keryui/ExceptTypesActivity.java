/*
 * Lists the houses affected by one exception type and opens device details for the house tapped.
 * initTitleBar reads the exception code from the intent, dofirstRequest sends it to
 * "ammeter/exception" as request 0, and response_success parses the reply into HouseStructureData
 * and hands it to initHouseData. Each row shows the add time when present, a power-on or
 * power-failure icon, the meter name tagged as sub or main meter and the house, floor and room. A
 * tap passes the meter id and type to DbHwDetailActivity in a DbDetailActivity.Detail.
 */
package com.velnevia.missouririver.keryui;

import android.content.Intent;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.jason.mylibrary.adapter.CommonAdapter;
import com.jason.mylibrary.util.ViewHolder;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.model.HouseStructureData;
import com.velnevia.missouririver.mybase.MyBaseActivity;
import com.velnevia.missouririver.myui.DbDetailActivity;
import com.velnevia.missouririver.myui.DbHwDetailActivity;
import com.velnevia.missouririver.refreshlayout.PullToRefreshRecyclerView;
import com.velnevia.missouririver.utils.LogUtil;

import java.util.List;

public class ExceptTypesActivity extends MyBaseActivity{
    ImageView combined_shape;
    LinearLayout ll_exc_type;
    /**
     * Same endpoint as the exception summary screen; here the exception code is added to the
     * request.
     */
    static String exc_url ="ammeter/exception";
    /**
     * Set from the "exception_code" extra that ExceptionalSituationActivity puts on the intent;
     * null if the extra is absent.
     */
    private String     exceptionCode;
    PullToRefreshRecyclerView rvPowerHouse;
    private CommonAdapter mAdapter;
    List<HouseStructureData> houseStructureDataList;
    ImageView           ivEmpty;
    @Override
    public void initTitleBar() {
        super.initTitleBar();
        // Slides this screen in from the left while the previous screen stays in place.
        overridePendingTransition(R.anim.left_in,R.anim.anim_stay);
        exceptionCode = getIntent().getStringExtra("exception_code");
    }

    @Override
    public void message(Message msg) {

    }

    @Override
    public void dofirstRequest() {
            get(0,false,exc_url, exceptionCode,mode());
    }

    @Override
    public void response_error(int page, String data) {
        // Only request 0 is handled; errors for any other page are ignored.
        switch (page){
            case 0:
                show("获取异常房源失败!");
                break;
        }
    }

    @Override
    public void response_success(int page, byte[] data) {
        // Decoded with the platform default charset, which is UTF-8 on Android.
        String      result = new String(data);
        LogUtil.log(page,result);
        switch (page){
            case 0:
                houseStructureDataList = fromGson(result,HouseStructureData.class,null);
                // When parsing yields null, a message is shown and no adapter is attached, so the
                // empty-state image is not set either.
                if (houseStructureDataList == null) {
                    show("无此类异常房源!");
                    return;
                }
                initHouseData(houseStructureDataList);
                break;
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_except_types;
    }

    @Override
    public void initView() {
        ll_exc_type = (LinearLayout) findViewById(R.id.ll_exc_type);

        // The shared back-button view is reused with a delete icon.
        combined_shape = (ImageView) findViewById(R.id.back);
        combined_shape.setImageResource(R.drawable.delete);

        rvPowerHouse = (PullToRefreshRecyclerView) findViewById(R.id.rvPowerHouse);
        ivEmpty = (ImageView) findViewById(R.id.ivEmpty);

    }

    @Override
    public ViewGroup getOverLayView() {
        return ll_exc_type;
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {

    }
    /**
     * Builds a fresh adapter on each call and replaces any earlier one.
     */
    public void initHouseData(List<HouseStructureData> houseList) {
        rvPowerHouse.setLayoutManager(new LinearLayoutManager(this));
        rvPowerHouse.setAdapter(mAdapter = new CommonAdapter<HouseStructureData>(this, R.layout.item_search_house,houseList) {

            @Override
            public void convert(ViewHolder holder, final HouseStructureData houseStructureData, final int position) {
                // A non-empty add time is written into qianfei_edu and qianfei_jine is hidden;
                // otherwise both keep whatever state the layout or a reused holder gives them.
                if (houseStructureData.getAddtime()!=null&&!houseStructureData.getAddtime().equals("")) {
                    holder.setText(R.id.qianfei_edu, houseStructureData.getAddtime());
                    holder.setVisibility(R.id.qianfei_jine, View.GONE);
                }
                // Only the exact string "ON" picks the power-on icon; any other value shows the
                // failure icon.
                if (houseStructureData.getPowerOnOff().equals("ON")) {
                    holder.setImageResource(R.id.icon_power_flag, R.drawable.icon_poweron);

                } else {
                    holder.setImageResource(R.id.icon_power_flag, R.drawable.icon_powerfailure);
                }
                // "NODE" gets the sub-meter tag and every other type the main-meter tag.
                String ammeterType = houseStructureData.getAmmeterType().equals("NODE") ? "（子表）" : "（主表）";
                holder.setText(R.id.dev_id, houseStructureData.getName()+ ammeterType);
                holder.setText(R.id.house_info, houseStructureData.getHouseName() + " " + houseStructureData.getFloorName() + " " + houseStructureData.getRoomName());
                holder.setOnClickListener(R.id.llItem_house, new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        // Reports the click to the GrowingIO SDK before the app's own handling.
                        VdsAgent.onClick(this, v);
                        // Only the meter id and type travel to the detail screen, under the "obj"
                        // extra.
                        DbDetailActivity.Detail detail = new DbDetailActivity.Detail();
                        detail.ammeterId = houseStructureData.getId();
                        detail.ammeterType = houseStructureData.getAmmeterType();
                        Intent intent = new Intent(ExceptTypesActivity.this, DbHwDetailActivity.class)
                                .putExtra("obj", detail)
                                .putExtra("title","设备详情");
                        startActivity(intent);
                    }
                });
            }
        });
        mAdapter.notifyDataSetChanged();
        // Runs only after a list was built.
        ivEmpty.setImageDrawable(getResources().getDrawable(R.drawable.icon_no_house));
    }
}
