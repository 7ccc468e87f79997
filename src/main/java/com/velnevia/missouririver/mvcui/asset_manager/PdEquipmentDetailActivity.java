/*
 * Shows the details and inventory result of one piece of equipment. dofirstRequest sends the
 * inventory and equipment ids from the launching intent. On success, response_success parses an
 * AssetDetail from "data" and init writes each value after its label. Both failure callbacks show
 * the response's "msg" text, and they show nothing if that text cannot be read. Photos come packed
 * in one string that init splits into id and url pairs for the image strip.
 */
package com.velnevia.missouririver.mvcui.asset_manager;

import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velnevia.missouririver.R;
import com.velnevia.missouririver.model.AssetDetail;
import com.velnevia.missouririver.mvcui.baseui.HanBaseActivity;
import com.velnevia.missouririver.utils.LogUtil;
import com.velnevia.missouririver.utils.utils_hz.JsonUtils;
import com.velnevia.missouririver.widget.ImageHorizontalScrollView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 单个设备盘点详情
 */
public class PdEquipmentDetailActivity extends HanBaseActivity {
    @BindView(R.id.asset_code)
    TextView asset_code;
    @BindView(R.id.asset_name)
    TextView asset_name;
    @BindView(R.id.asset_type)
    TextView asset_type;
    @BindView(R.id.asset_qixian)
    TextView asset_qixian;
    @BindView(R.id.asset_belong)
    TextView asset_belong;
    @BindView(R.id.asset_location)
    TextView asset_location;
    @BindView(R.id.asset_fanwei)
    TextView asset_fanwei;
    @BindView(R.id.asset_purchase_time)
    TextView asset_purchase_time;
    @BindView(R.id.asset_dingjia)
    TextView asset_dingjia;
    @BindView(R.id.asset_baoxiu)
    TextView asset_baoxiu;
    @BindView(R.id.asset_company)
    TextView asset_company;
    @BindView(R.id.asset_pinpai)
    TextView asset_pinpai;
    @BindView(R.id.asset_caigoujia)
    TextView asset_caigoujia;
    @BindView(R.id.asset_fuzeren)
    TextView asset_fuzeren;
    @BindView(R.id.asset_shouhou)
    TextView asset_shouhou;
    @BindView(R.id.asset_unit)
    TextView asset_unit;
    @BindView(R.id.asset_guige)
    TextView asset_guige;
    @BindView(R.id.asset_remark)
    TextView asset_remark;
    @BindView(R.id.pd_result)
    TextView pd_result;
    @BindView(R.id.pd_result_remark)
    TextView pd_result_remark;
    @BindView(R.id.asset_pic)
    ImageHorizontalScrollView asset_pic;

    @Override
    public ViewGroup getOverLayView() {
        return (ViewGroup) findViewById(R.id.ll_container);
    }

    @Override
    public void initView() {
        // Binds the fields that init writes into; it must run before any response arrives.
        ButterKnife.bind(this);


    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {

    }

    @Override
    public void message(Message message) {

    }

    @Override
    public void dofirstRequest() {
        LinkedHashMap<String, String> vars = new LinkedHashMap<>();
        // Missing extras default to 0, and that 0 is sent as the id.
        vars.put("inventory", getIntent().getIntExtra("inventory_id", 0) + "");
        vars.put("equipment", getIntent().getIntExtra("asset_id", 0) + "");
        get(0, null, vars, "api/v4/inventorylist/equipment_detail", true);
    }

    @Override
    public void response_success(int requestCode, byte[] json) {
        String response = new String(json);
        LogUtil.log(requestCode, response);
        switch (requestCode) {
            case 0:
                AssetDetail assetDetail = JsonUtils.fromJson(AssetDetail.class, response, "data");
                // A missing or unparsable "data" leaves every label with its layout text.
                if (assetDetail == null) {
                    return;
                }
                init(assetDetail);
                break;
        }
    }

    @Override
    public void response_no_success(int requestCode, int errorCode, String json) {
        // Any exception while reading "msg" is swallowed, so a body without that key shows no
        // message.
        try {
            show(JsonUtils.getJsonValue(json, "msg"));

        } catch (Exception e) {

        }
    }

    @Override
    public void response_error(int requestCode, String json) {
        try {
            show(JsonUtils.getJsonValue(json, "msg"));
        } catch (Exception e) {
        }
    }


    private void init(AssetDetail assetDetail) {
        // Each label's content description supplies its caption, and the value is appended. The
        // leading "" forces string concatenation, so a null caption or value prints as the text
        // "null".
        asset_code.setText("" + asset_code.getContentDescription() + assetDetail.getCode());
        asset_name.setText("" + asset_name.getContentDescription() + assetDetail.getName());
        asset_type.setText("" + asset_type.getContentDescription() + assetDetail.getCategory_name());
        // Shelf life is shown with a month unit appended.
        asset_qixian.setText("" + asset_qixian.getContentDescription() + assetDetail.getShelf_life() + "月");
        asset_belong.setText("" + asset_belong.getContentDescription() + assetDetail.getOwn_name());
        asset_location.setText("" + asset_location.getContentDescription() + assetDetail.getRoom_position_name());
        asset_fanwei.setText("" + asset_fanwei.getContentDescription() + assetDetail.getPosition_name());
        asset_purchase_time.setText("" + asset_purchase_time.getContentDescription() + assetDetail.getPurchase_time());
        asset_dingjia.setText("" + asset_dingjia.getContentDescription() + assetDetail.getPrice());
        asset_baoxiu.setText("" + asset_baoxiu.getContentDescription() + assetDetail.getWarranty_time());
        asset_company.setText("" + asset_company.getContentDescription() + assetDetail.getSupplier_name());
        asset_pinpai.setText("" + asset_pinpai.getContentDescription() + assetDetail.getBrand());
        asset_caigoujia.setText("" + asset_caigoujia.getContentDescription() + assetDetail.getPurchase_price());
        asset_fuzeren.setText("" + asset_fuzeren.getContentDescription() + assetDetail.getManager_name());
        asset_shouhou.setText("" + asset_shouhou.getContentDescription() + assetDetail.getAfter_sales_tel());
        asset_unit.setText("" + asset_unit.getContentDescription() + assetDetail.getUnit());//单位
        asset_guige.setText("" + asset_guige.getContentDescription() + assetDetail.getSpecification());
        asset_remark.setText("" + asset_remark.getContentDescription() + assetDetail.getRemark());
        pd_result.setText("" + pd_result.getContentDescription() + assetDetail.getStatus());
        pd_result_remark.setText("" + pd_result_remark.getContentDescription() + assetDetail.getInventory_remark());
        //照片
        if (assetDetail.getPic_url() != null && !assetDetail.getPic_url().equals("")) {
            asset_pic.clear();//清空
            List<ImageHorizontalScrollView.Picture> pictures = new ArrayList<>();
            for (String picstring :
                    assetDetail.getPic_url().split(";")) {
                String id = picstring.split(",")[0];
                String url = picstring.split(",")[1];
                pictures.add(new ImageHorizontalScrollView.Picture(Integer.parseInt(id), url));
            }
            asset_pic.batchCreateImageView(pictures,false );
        } else {
            // With no photo string, the strip is hidden entirely rather than left empty.
            asset_pic.setVisibility(View.GONE);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_pd_equipment_detail;
    }


}
