/*
 * Edits a bill's incidental fees and returns them to the caller. initTitleBar reads the bean,
 * layout id and flags from the intent. initView then builds a HetongLinearLayout whose inflation
 * callback runs findViewC, which adds one EditZafeiViewGroup row per ZafeiItem.nameMap entry.
 * Saving copies the thirteen fee values back into the same bean and finishes with result code 273
 * and extra "unpaidFeesBean", which AddBillActivity matches.
 */
package com.velnevia.missouririver.keryui;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velnevia.missouririver.R;
import com.velnevia.missouririver.mvcwidget.EditZafeiViewGroup;
import com.velnevia.missouririver.model.BillDetailBean;
import com.velnevia.missouririver.otherui.BillDetailActivity;
import com.velnevia.missouririver.mvcui.baseui.HanBaseActivity;
import com.velnevia.missouririver.mvcwidget.HetongLinearLayout;
import com.velnevia.missouririver.mvcwidget.ZafeiItem;
import com.velnevia.missouririver.utils.LogUtil;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;

import org.json.JSONObject;

public class AddZaFeiActivity extends HanBaseActivity {
    public static final String RIGHT_TEXT = "保存";

    int id;

    HetongLinearLayout inflate;

    BillDetailBean detail;

    EditZafeiViewGroup zafeiViewGroup;

    boolean iszuke, isbianji;

    int layoutid;
    /**
     * The extra keys match the ones AddBillActivity sets: "type" carries the boolean and
     * "layoutid" the layout resource.
     */
    public static final String key_isZuke = "type";
    public static final String key_layout = "layoutid";

    @Override
    public void initTitleBar() {
        super.initTitleBar();
        LogUtil.log(getIntent().getExtras());
        TextView textView = (TextView) findViewById(R.id.title);
        // layoutid must be read here before initView passes it to inflate.setLayoutId.
        layoutid = getIntent().getIntExtra(key_layout, 0);
        // "bianji" defaults to false, so metered water and power rows are only hidden when a
        // caller sets it.
        isbianji = getIntent().getBooleanExtra("bianji", false);
        detail = (BillDetailBean) getIntent().getSerializableExtra("obj");

        id = getIntent().getIntExtra("id", 0);
        iszuke = getIntent().getBooleanExtra(key_isZuke, false);


        textView.setText("杂费信息编辑");
    }

    @Override
    public void onRightClick(TextView rightText) {
        super.onRightClick(rightText);

        // canGoforward in the anonymous layout from initView returns true, so every tap saves.
        if (inflate.canGoforward()) {
            // result is the same object as detail, so the received bean is updated in place. Each
            // of the thirteen keys must map to numeric text, or Double.parseDouble throws.
            BillDetailBean result = detail;
            result.setWater_fees(Double.parseDouble(zafeiViewGroup.getZafeiValues(false).get("water_fees")));
            result.setPower_fees(Double.parseDouble(zafeiViewGroup.getZafeiValues(false).get("power_fees")));
            result.setInternet_fees(Double.parseDouble(zafeiViewGroup.getZafeiValues(false).get("internet_fees")));
            result.setMaterial_fees(Double.parseDouble(zafeiViewGroup.getZafeiValues(false).get("material_fees")));
            result.setService_fees(Double.parseDouble(zafeiViewGroup.getZafeiValues(false).get("service_fees")));
            result.setCatv_fees(Double.parseDouble(zafeiViewGroup.getZafeiValues(false).get("catv_fees")));
            result.setFree_fees(Double.parseDouble(zafeiViewGroup.getZafeiValues(false).get("free_fees")));
            result.setOther_fees(Double.parseDouble(zafeiViewGroup.getZafeiValues(false).get("other_fees")));
            result.setUpkeep_fees(Double.parseDouble(zafeiViewGroup.getZafeiValues(false).get("upkeep_fees")));
            result.setProperty_fees(Double.parseDouble(zafeiViewGroup.getZafeiValues(false).get("property_fees")));
            result.setGas_fees(Double.parseDouble(zafeiViewGroup.getZafeiValues(false).get("gas_fees")));
            result.setCleaning_fees(Double.parseDouble(zafeiViewGroup.getZafeiValues(false).get("cleaning_fees")));
            result.setSanitation_fees(Double.parseDouble(zafeiViewGroup.getZafeiValues(false).get("sanitation_fees")));
            // Unit prices are cleared because every row here is a fixed amount.
            result.setPower_unit_price(0);
            result.setWater_unit_price(0);

            Intent data = new Intent();
            data.putExtra("unpaidFeesBean", result);
            setResult(273, data);
            this.finish();

        }
    }

    LinkedHashMap<String, String> map = new LinkedHashMap<>();
    LinkedHashMap<String, String> map2 = new LinkedHashMap<>();

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Row widgets only receive results that carry RESULT_OK and extras.
        if (resultCode == RESULT_OK && data != null && data.getExtras() != null) {
            zafeiViewGroup.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void message(Message msg) {

    }

    @Override
    public void dofirstRequest() {

    }

    @Override
    public void response_error(int request, String s) {
        LogUtil.log(request, s);
    }

    @Override
    public void response_success(int request, byte[] bytes) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_hetong;
    }

    void findViewC(HetongLinearLayout inflate) {
        // Serializes detail to JSON with gson so each fee can be looked up by its field name,
        // which the values of ZafeiItem.nameMap hold.
        zafeiViewGroup = (EditZafeiViewGroup) inflate.findViewById(R.id.llIncidental);

        try {
            LogUtil.log(gson.toJson(detail));
            JSONObject object = new JSONObject(gson.toJson(detail));
            Iterator<String> keys = object.keys();
            LinkedHashSet set = new LinkedHashSet(ZafeiItem.nameMap.values());
            // In edit mode, water and power billed "by_meter" are dropped from the key set, which
            // also suppresses their rows below.
            if (isbianji) {
                if (detail.getWater_charge() != null && detail.getWater_charge().equals("by_meter")) {
                    set.remove("water_fees");
                }
                if (detail.getPower_charge() != null && detail.getPower_charge().equals("by_meter")) {
                    set.remove("power_fees");
                }
            }
            // Copies only fee-field keys into map, as strings; a double 0 becomes "0.0".
            while (keys.hasNext()) {
                String next = keys.next();
                if (set.contains(next)) {
                    map.put(next, String.valueOf(object.get(next)));
                }

            }
            Iterator<Map.Entry<String, String>> iterator = ZafeiItem.nameMap.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, String> next = iterator.next();
                // The empty statement skips the power and water rows whose keys were dropped
                // above; every other entry gets a row.
                if (isbianji && ((next.getKey().equals("电费") && !set.contains("power_fees")) || (next.getKey().equals("水费") && !set.contains("water_fees"))))
                    ;
                else {
                    ZafeiItem item = zafeiViewGroup.addIncidentalType(next.getKey());

                    item.bg.setVisibility(View.GONE);

                    item.result_layout.setVisibility(View.VISIBLE);

                    item.bg.setVisibility(View.GONE);
                    item.result_layout.setVisibility(View.VISIBLE);
                    item.houzui.setText("元");
                    item.mode.setText("按固定费用计算");
                    // In add mode every fee starts at "0". Otherwise the stored value is shown,
                    // with "0.0" shortened to "0" and values such as "12.5" kept as they are.
                    if (BillDetailActivity.isAdd) {
                        item.money.setText("0");
                    } else {
                        item.money.setText(map.get(next.getValue()).toString().equals("0.0") ? "0" : map.get(next.getValue()).toString());
                    }

                }
            }

        } catch (Exception e) {
            // Any failure here is only logged, leaving whichever rows were already added.
            LogUtil.log(e.getMessage());
        }
        LogUtil.log(map);

    }

    @Override
    public void initView() {

        // The anonymous layout calls findViewC once its content is inflated. It never allows going
        // back and always allows going forward.
        inflate = new HetongLinearLayout(this) {
            @Override
            public void onViewInflate() {
                findViewC(this);
            }

            @Override
            public void editMode() {

            }

            @Override
            public void saveMode() {

            }

            @Override
            public boolean canGoforward() {
                return true;
            }

            @Override
            public boolean canGoback() {
                return false;
            }
        };
        inflate.setLayoutId(layoutid);
        root.addView(inflate, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public ViewGroup getOverLayView() {
        return inflate;
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {

    }
}
