/*
 * Shows a read-only list of plan equipment passed in through the list_data intent extra and makes
 * no network requests, so the response and message handlers are empty. Each row shows code, name,
 * manager and category, plus a status icon chosen from the status text. Tapping a row opens one of
 * two detail screens, depending on the obj extra. initView must run before initData, which
 * attaches the adapter to rv_asset and loads the list.
 */
package com.velnevia.missouririver.mvcui.asset_manager;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.velnevia.missouririver.R;
import com.velnevia.missouririver.adapter.EasyAdapter;
import com.velnevia.missouririver.model.PlanDetailBean;
import com.velnevia.missouririver.mvcui.baseui.HanBaseActivity;
import com.velnevia.missouririver.splitters.CommonDividerItemDecoration;

import java.util.List;

public class PlanEquipmentActivity extends HanBaseActivity {

    /**
     * Holds the rows taken from the intent; filled once in initData and not reloaded anywhere
     * here.
     */
    private EasyAdapter<PlanDetailBean.EquipmentBean.EquipmentDataBean> mAdapter;
    RecyclerView rv_asset;

    @Override
    public int getLayoutId() {
        return R.layout.activity_plan_equipment;
    }

    /**
     * No request is made on first show, because all rows arrive with the intent.
     */
    @Override
    public void dofirstRequest() {

    }

    @Override
    public ViewGroup getOverLayView() {
        return rv_asset;
    }

    @Override
    public void initData() {
        mAdapter = new EasyAdapter<PlanDetailBean.EquipmentBean.EquipmentDataBean>(0
                , new BitmapDrawable(getResources(),
                BitmapFactory.decodeResource(getResources(), R.drawable.icon_no_message))) {

            @Override
            public int getItemViewLayoutId(PlanDetailBean.EquipmentBean.EquipmentDataBean bean) {
                return R.layout.item_plan_equipment;
            }

            @Override
            public void bindBean(ViewHodler hodler, PlanDetailBean.EquipmentBean.EquipmentDataBean bean) {
                hodler.addText(R.id.asset_code, String.valueOf(bean.getCode()))
                        .addText(R.id.asset_name, String.valueOf(bean.getName()))
                        .addText(R.id.asset_operator, String.valueOf(bean.getManager_name()))
                        .addText(R.id.asset_type, String.valueOf(bean.getCategory_name()));
                // asset_lost is the fallback, so any status text not listed below, as well as 遗失,
                // gets the lost icon.
                int res = R.drawable.asset_lost;//default
                switch (bean.getStatus()) {
                    case "未盘":
                        res = R.drawable.asset_weipan;
                        break;
                    case "维修":
                        res = R.drawable.asset_weixiu;
                        break;
                    case "盘点中":
                        res = R.drawable.asset_pandian;
                        break;
                    case "未开始":
                        res = R.drawable.asset_unstart;
                        break;
                    // Each status with the (手动修改) suffix, a manually changed result, shares the
                    // icon of its plain form.
                    case "正常":
                    case "正常(手动修改)":
                        res = R.drawable.asset_normal;
                        break;
                    case "盘盈":
                    case "盘盈(手动修改)":
                        res = R.drawable.asset_panying;
                        break;
                    case "盘亏":
                    case "盘亏(手动修改)":
                        res = R.drawable.asset_pankui;
                        break;
                    case "闲置":
                        res = R.drawable.asset_xianzhi;
                        break;
                    case "未用":
                        res = R.drawable.asset_weiyong;
                        break;
                    case "报废":
                        res = R.drawable.asset_no_use;
                        break;
                    case "在用":
                        res = R.drawable.asset_using;
                        break;
                    case "遗失":
                        res = R.drawable.asset_lost;//default
                        break;
                }
                hodler.setImageBackgroud(R.id.iv_status, getResources().getDrawable(res));
            }

            @Override
            public void onItemClick(View view, PlanDetailBean.EquipmentBean.EquipmentDataBean t) {
                super.onItemClick(view, t);
                Intent intent = new Intent();
                intent.putExtra("title", "盘点资产详情");
                // Only the exact string "4" in obj marks the list as part of an inventory sheet;
                // the extra must be present, since switching on a null string throws
                // NullPointerException.
                String obj = getIntent().getStringExtra("obj");
                boolean isPandian = false;
                switch (obj) {
                    case "4"://等于4,就是盘点单//不等于,就是仓库资产详情
                        isPandian = true;
                        break;
                }
                // Non-sheet lists open the asset detail with no_show_bottom set and pass
                // getEquipment_id. Sheet lists instead pass the row's own getId with its
                // inventory_id, so the two screens receive different ids for the same row.
                if (!isPandian) {
                    intent.setClass(view.getContext(), AssetDetailActivity.class)
                            .putExtra("no_show_bottom", true)
                            .putExtra("asset_id", t.getEquipment_id());
                } else {
                    intent.setClass(view.getContext(), PdEquipmentDetailActivity.class)
                            .putExtra("inventory_id", t.getInventory_id())
                            .putExtra("asset_id", t.getId());
                }
                startActivity(intent);
            }
        };
        rv_asset.setAdapter(mAdapter);

        // The extra is cast unchecked, so the caller must put a serializable list of
        // EquipmentDataBean under list_data or a ClassCastException surfaces later when rows are
        // bound.
        List<PlanDetailBean.EquipmentBean.EquipmentDataBean> list_data = (List<PlanDetailBean.EquipmentBean.EquipmentDataBean>)
                getIntent().getSerializableExtra("list_data");
        mAdapter.addData(list_data);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initView() {
        rv_asset = (RecyclerView) findViewById(R.id.rv_asset);
        rv_asset.setLayoutManager(new LinearLayoutManager(this));
        rv_asset.addItemDecoration(new CommonDividerItemDecoration(this, LinearLayoutManager.VERTICAL, R.color.c_F2F2F2, 8));
    }

    @Override
    public void message(Message msg) {

    }

    @Override
    public void response_error(int request_type, String error) {

    }

    @Override
    public void response_success(int request_type, byte[] reponse) {

    }
}
