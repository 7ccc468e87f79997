/*
 * Shows the equipment in the rooms named by the launching intent, lets the user tick items one by
 * one or all at once, and submits the ticked ids as an inventory list. dofirstRequest sends
 * request 0, whose reply fills the three filter menus and the list. Filter picks and
 * pull-to-refresh go through getListData with request 1, which reloads only the list.
 * response_success branches on the request code: 0 and 1 replace mInfos, while 2 and 3 report
 * success and finish. The selection state lives on the beans in mInfos and is shared by the
 * select-all box, the row clicks and the submit button.
 */
package com.velnevia.missouririver.mvcui.asset_manager;

import android.content.ContentValues;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.velnevia.missouririver.R;
import com.velnevia.missouririver.adapter.EasyAdapter;
import com.velnevia.missouririver.model.CodeIdName;
import com.velnevia.missouririver.model.PdEquipmentBean;
import com.velnevia.missouririver.mvcui.baseui.EasyActivity;
import com.velnevia.missouririver.mvcui.baseui.HanBaseActivity;
import com.velnevia.missouririver.splitters.CommonDividerItemDecoration;
import com.velnevia.missouririver.utils.LogUtil;
import com.velnevia.missouririver.utils.utils_hz.JsonUtils;
import com.velnevia.missouririver.widget.CentralPdManagerBoard;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 盘点预览
 */
public class PdPreviewActivity extends HanBaseActivity {
    CentralPdManagerBoard llfilter;
    CheckBox cb_select_all;
    TextView tvComfier;
    private SwipeRefreshLayout refresh;
    private RecyclerView rv_asset;
    private EasyAdapter<PdEquipmentBean> mAdapter;
    /**
     * Beans currently listed. Row clicks look up a bean's position in the adapter data and use it
     * as an index here, so both lists must stay in the same order.
     */
    List<PdEquipmentBean> mInfos = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_pd_preview;
    }

    @Override
    public void initView() {
        llfilter = (CentralPdManagerBoard) findViewById(R.id.llfilter);
        refresh = (SwipeRefreshLayout) findViewById(R.id.refresh);
        rv_asset = (RecyclerView) findViewById(R.id.rv_asset);
        rv_asset.setLayoutManager(new LinearLayoutManager(this));
        rv_asset.addItemDecoration(new CommonDividerItemDecoration(this,
                LinearLayoutManager.VERTICAL, R.color.c_F2F2F2, 8));
        cb_select_all = (CheckBox) findViewById(R.id.cb_select_all);
        tvComfier = (TextView) findViewById(R.id.tvComfier);
    }

    @Override
    public void initListener() {
        tvComfier.setOnClickListener(submitClickListener);
        llfilter.setListener(filterListener);
        refresh.setOnRefreshListener(onPullListener);
        // Sets the flag on every loaded bean and redraws. Reloads keep the box's meaning because
        // response_success re-applies a checked box to newly parsed beans.
        cb_select_all.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                for (int i = 0; i < mInfos.size(); i++) {
                    mInfos.get(i).setIs_selected(isChecked);
                }
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void initData() {
        mAdapter = new EasyAdapter<PdEquipmentBean>(0,
                new BitmapDrawable(getResources(), BitmapFactory.decodeResource(getResources(), R.drawable.icon_no_message))) {
            @Override
            public void bindBean(EasyAdapter.ViewHodler hodler, PdEquipmentBean bean) {
                // String.valueOf turns each field into text, so a null object field appears as
                // "null" instead of throwing.
                hodler.addText(R.id.tv_name, String.valueOf(bean.getName()))
                        .addText(R.id.tv_own, String.valueOf(bean.getBrand()))
                        .addText(R.id.tv_location, String.valueOf(bean.getRoom_position_name()))
                        .addText(R.id.tv_service_time, String.valueOf(bean.getWarranty_time()))
                        .setChecked(R.id.cb_select, bean.isIs_selected());
                // Registers the checkbox so that a tap on it reaches onItemClick with the checkbox
                // itself as v, handled by the cb_select case.
                hodler.setClickEvent(R.id.cb_select);
                // Default icon, kept for any status string that matches none of the cases below.
                int drawable_id = R.drawable.asset_waiting_down;
                // A string switch calls hashCode on the value, so a null status throws
                // NullPointerException here.
                switch (bean.getStatus()) {
                    case "在用":
                        drawable_id = R.drawable.asset_using;
                        break;
                    case "闲置":
                        drawable_id = R.drawable.asset_xianzhi;
                        break;
                    case "报废":
                        drawable_id = R.drawable.asset_no_use;
                        break;
                    case "盘点中":
                        drawable_id = R.drawable.asset_pandian;
                        break;
                    case "维修":
                        drawable_id = R.drawable.asset_weixiu;
                        break;
                    case "遗失":
                        drawable_id = R.drawable.asset_lost;
                        break;
                    case "未用":
                        drawable_id = R.drawable.asset_weiyong;
                        break;
                }
                hodler.setImageBackgroud(R.id.iv_status, getResources().getDrawable(drawable_id));
            }

            @Override
            public void onItemClick(View v, PdEquipmentBean adapter) {
                super.onItemClick(v, adapter);
                switch (v.getId()) {
                    // View.NO_ID is the row view itself. Its checkbox is toggled
                    // and the new state is recorded. A direct checkbox tap has already changed its
                    // own state and only needs recording.
                    case View.NO_ID:
                        CheckBox cb_select = (CheckBox) v.findViewById(R.id.cb_select);
                        cb_select.setChecked(!cb_select.isChecked());
                        // indexOf compares beans with equals. The position found in the adapter
                        // data is used to index mInfos.
                        mInfos.get(mAdapter.getData().indexOf(adapter)).setIs_selected(cb_select.isChecked());
                        break;
                    case R.id.cb_select:
                        CheckBox cb_select1 = (CheckBox) v;
                        mInfos.get(mAdapter.getData().indexOf(adapter)).setIs_selected(cb_select1.isChecked());
                        break;
                }
            }

            @Override
            public int getItemViewLayoutId(PdEquipmentBean adapter) {
                return R.layout.item_pd_equipment;
            }
        };
        rv_asset.setAdapter(mAdapter);
    }

    @Override
    public void message(Message msg) {

    }

    @Override
    public void dofirstRequest() {
        // The Key_Map extra must be a ContentValues holding "rooms". Every request from this
        // screen starts from that room value.
        ContentValues values = getIntent().getParcelableExtra(EasyActivity.Key_Map);
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("room", values.getAsString("rooms"));
        LogUtil.log(params);
        // Code 0 marks the initial load. Its reply is the only one that rebuilds the filter menus.
        post(0, null, params, "api/v4/roomequipment/get_roomequipment", true);
    }

    /**
     * The defaults mean "no filter": category 0, own null or "0", and apartment -1. They match the
     * ids and codes of the "all" entries that response_success puts first in each menu.
     */
    private int category_id;
    private String own_id;
    private int apart_id = -1;

    /**
     * Rebuilds the room query and adds only the filters that differ from their defaults. The what
     * value picks the branch in response_success, and every caller here passes 1.
     */
    private void getListData(int what) {
        ContentValues values = getIntent().getParcelableExtra(EasyActivity.Key_Map);
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("room", values.getAsString("rooms"));

        if (category_id != 0) {
            params.put("category", String.valueOf(category_id));
        }
        // The owner filter uses the entry's code string, not its id. Picking the "all" entry sets
        // own_id to "0", so "own" is left out.
        if (own_id != null && !own_id.isEmpty() && !own_id.equals("0")) {
            params.put("own", own_id);
        }
        // For example, picking the apartment "all" entry (id -1) drops apartment_id from the
        // query, and picking an entry with id 7 sends apartment_id=7.
        if (apart_id != -1) {
            params.put("apartment_id", String.valueOf(apart_id));
        }
        LogUtil.log(params);
        post(what, null, params, "api/v4/roomequipment/get_roomequipment", true);
    }

    View.OnClickListener submitClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // Collects the ids of the selected beans, separated by commas. With ids 5 and 9 ticked
            // this gives "5,9,", and the trailing comma is cut when "equipment" is set.
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < mInfos.size(); i++) {
                if (mInfos.get(i).isIs_selected()) {
                    sb.append(mInfos.get(i).getId());
                    sb.append(",");
                }
            }
            // An empty builder means nothing was ticked, so no request is sent.
            if (sb.length() == 0) {
                show("请选择资产");
                return;
            }
            ContentValues values = getIntent().getParcelableExtra(EasyActivity.Key_Map);
            // "rooms" is only used for the list query. The other intent values are forwarded as
            // strings, together with the joined equipment ids.
            values.remove("rooms");
            LinkedHashMap<String, String> params = new LinkedHashMap<>();
            for (String s : values.keySet()) {
                params.put(s, values.get(s).toString());
            }
            params.put("equipment", sb.deleteCharAt(sb.length() - 1).toString());
            LogUtil.log(params);
            // An operate_type of "2" sends a PUT to the path ending in pd_type, with reply code 3.
            // Any other value, including a missing extra, sends a POST with reply code 2.
            // TextUtils.equals accepts null without throwing.
            if (TextUtils.equals(getIntent().getStringExtra("operate_type"), "2")) {
                put(3, null, params, "api/v4/inventorylist/" + getIntent().getStringExtra("pd_type"), true);

            } else {
                post(2, null, params, "api/v4/inventorylist", true);
            }
        }
    };
    SwipeRefreshLayout.OnRefreshListener onPullListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // Reloads the list with the current filters. Code 1 leaves the filter menus as they
            // are.
            getListData(1);
        }
    };

    CentralPdManagerBoard.Listener filterListener = new CentralPdManagerBoard.Listener() {

        // Each menu listener stores its pick in the matching filter field, then reloads through
        // getListData.
        @Override
        public void menuOneListener(CodeIdName codeIdName) {
            LogUtil.log(codeIdName.getId());
            apart_id = codeIdName.getId();
            getListData(1);
        }

        @Override
        public void menuTwoListener(CodeIdName codeIdName) {
            LogUtil.log(codeIdName.getId());
            category_id = codeIdName.getId();
            getListData(1);
        }

        @Override
        public void menuThreeListener(CodeIdName codeIdName) {
            LogUtil.log(codeIdName.getCode());

            own_id = codeIdName.getCode();
            getListData(1);
        }
    };


    @Override
    public ViewGroup getOverLayView() {
        return (ViewGroup) this.findViewById(R.id.refresh);
    }

    @Override
    public void response_error(int which, String errorInfo) {
        // Stops the pull indicator after any failed request, so the spinner does not stay visible.
        refresh.setRefreshing(false);
    }

    @Override
    public void response_success(int which, byte[] bt) {
        // new String(bt) decodes the body with the platform default charset.
        String responseData = new String(bt);
        LogUtil.log(which, responseData);
        switch (which) {
            case 0:
                refresh.setRefreshing(false);
                List<CodeIdName> apartmentName = new ArrayList<>();
                // The "all" entries go first, with id -1 for apartments and id 0, code "0" for
                // category and owner. getListData skips exactly these values.
                apartmentName.add(new CodeIdName(-1, "-1", "全部"));
                apartmentName.addAll(JsonUtils.parseList(CodeIdName.class, responseData, "meta", "apartment"));
                llfilter.addMenuOneData(apartmentName);
                List<CodeIdName> categoryName = new ArrayList<>();
                categoryName.add(new CodeIdName(0, "0", "全部"));
                categoryName.addAll(JsonUtils.parseList(CodeIdName.class, responseData, "meta", "category"));
                llfilter.addMenuTwoData(categoryName);

                List<CodeIdName> ownName = new ArrayList<>();
                ownName.add(new CodeIdName(0, "0", "全部"));
                ownName.addAll(JsonUtils
                        .parseList(CodeIdName.class, responseData, "meta", "own"));
                llfilter.addMenuThreeData(ownName);
                List<PdEquipmentBean> pdEquipmentList = JsonUtils.parseList(PdEquipmentBean.class, responseData, "data");
                // If select-all is on, freshly loaded beans start ticked, so the box and the rows
                // agree after a reload.
                if (cb_select_all.isChecked()) {
                    for (int i = 0; i < pdEquipmentList.size(); i++) {
                        pdEquipmentList.get(i).setIs_selected(true);
                    }
                }
                // mInfos is cleared and refilled before it is handed to the adapter, so its
                // contents always mirror the latest reply.
                mInfos.clear();
                mInfos.addAll(pdEquipmentList);
                mAdapter.addData(mInfos);
                break;
            // Filter or refresh reply: same list handling as code 0 but without touching the
            // menus.
            case 1:
                refresh.setRefreshing(false);
                List<PdEquipmentBean> pdEquipmentList1 = JsonUtils
                        .parseList(PdEquipmentBean.class, responseData, "data");
                if (cb_select_all.isChecked()) {
                    for (int i = 0; i < pdEquipmentList1.size(); i++) {
                        pdEquipmentList1.get(i).setIs_selected(true);
                    }
                }
                mInfos.clear();
                mInfos.addAll(pdEquipmentList1);
                mAdapter.addData(mInfos);
                break;
            // Create (2) and edit (3) both finish with RESULT_OK, letting the calling screen know
            // the list changed.
            case 2:
                show("盘点单创建成功");
                setResult(RESULT_OK);
                finish();
                break;
            case 3:
                show("盘点单编辑成功");
                setResult(RESULT_OK);
                finish();
                break;
        }
    }

    @Override
    public void initTitleBar() {
        // Puts the title into the intent before handing over to the base title-bar setup.
        getIntent().putExtra("title", "盘点资产确认");
        super.initTitleBar();
    }
}
