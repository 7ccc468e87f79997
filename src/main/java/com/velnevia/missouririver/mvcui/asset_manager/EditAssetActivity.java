/*
 * Reuses the add-asset form to edit an existing asset. initData fills every field from the
 * AssetDetail passed as "obj" and stores server ids in view tags; Save validates the form, uploads
 * any new pictures, then sends all fields with a PUT. Picture handling spans two methods:
 * onViewClicked collects the ids already known and posts each new picture as request 12, and
 * response_success adds each returned id. Whichever step brings the id count up to the number of
 * pictures builds the id list and calls upLoadEdit. Request 2 is the edit itself, and its success
 * closes the screen.
 */
package com.velnevia.missouririver.mvcui.asset_manager;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import com.velnevia.missouririver.R;
import com.velnevia.missouririver.model.AssetDetail;
import com.velnevia.missouririver.mvcui.baseui.HanBaseActivity;
import com.velnevia.missouririver.utils.LogUtil;
import com.velnevia.missouririver.widget.ImageHorizontalScrollView;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 编辑资产，复用新增资产页面
 */

public class EditAssetActivity extends AddAssetActivity {
    /**
     * The asset being edited. Its id forms the PUT path in upLoadEdit.
     */
    AssetDetail assetDetail;
    /**
     * Collected picture ids. Saving proceeds only when this list's size equals the size of
     * edit_pictures.
     */
    List<Integer> edit_uploadpics = new ArrayList<>();
    /**
     * Snapshot of the picture strip taken at Save time. An id of -1 marks a local file that has
     * not been uploaded yet.
     */
    ArrayList<ImageHorizontalScrollView.Picture> edit_pictures = new ArrayList<>();
    /**
     * Comma-joined picture ids sent as "pic", with a trailing comma; for example, ids 12 and 15
     * give "12,15,".
     */
    StringBuilder pic_ids = new StringBuilder();

    @Override
    public void initData() {
        // The parent form is set up first so the views filled below already exist.
        super.initData();
        assetDetail = getIntent().getParcelableExtra("obj");
        asset_code.setText(String.valueOf(assetDetail.getCode()));
        asset_name.setText(String.valueOf(assetDetail.getName()));
        asset_type.setText(String.valueOf(assetDetail.getCategory_name()));
        // Ids live in tag R.id.tag1 while the text shows the name. The Save checks and upLoadEdit
        // read the tags, so a field without a tag counts as not chosen.
        asset_type.setTag(R.id.tag1, assetDetail.getCategory());
        asset_unit.setText(String.valueOf(assetDetail.getUnit()));
        // Picks the first radio child when own is 1 and the second otherwise, then invokes that
        // child's click listener. position_type selects in rg_group1 the same way.
        rg_group0.getChildAt(assetDetail.getOwn() == 1 ? 0 : 1).callOnClick();
        rg_group1.getChildAt(assetDetail.getPosition_type() == 1 ? 0 : 1).callOnClick();
        asset_location.setText(String.valueOf(assetDetail.getRoom_position_name()));
        // The location id goes in the untagged slot, matching the getTag() read in upLoadEdit.
        asset_location.setTag(String.valueOf(assetDetail.getRoom_position()));
        asset_supplier.setText(String.valueOf(assetDetail.getSupplier_name()));
        asset_supplier.setTag(R.id.tag1, assetDetail.getSupplier());
        asset_pinpai.setText(String.valueOf(assetDetail.getBrand()));
        asset_purchase_time.setText(String.valueOf(assetDetail.getPurchase_time()));//资产的购入日期
        asset_baoxiu_time.setText(String.valueOf(assetDetail.getWarranty_time()));//资产的保修时间
        asset_use_time.setText(String.valueOf(assetDetail.getShelf_life()));//资产的使用年限
        service_tel.setText(String.valueOf(assetDetail.getAfter_sales_tel()));
        purchase_price.setText(String.valueOf(assetDetail.getPurchase_price()));
        asset_dingjia.setText(String.valueOf(assetDetail.getPrice()));//资产定价
        asset_guige.setText(String.valueOf(assetDetail.getSpecification()));
        room_position.setText(String.valueOf(assetDetail.getPosition_name()));
        room_position.setTag(R.id.tag1, assetDetail.getPosition());
        asset_remark.setText(String.valueOf(assetDetail.getRemark()));
        asset_manager.setText(String.valueOf(assetDetail.getManager_name()));
        asset_manager.setTag(R.id.tag1, assetDetail.getManager());
        // pic_url holds entries separated by ";", each in the form "id,url". For example,
        // "12,a.jpg;15,b.jpg" becomes two pictures with ids 12 and 15. An entry with no comma or a
        // non-numeric id throws here.
        if (assetDetail.getPic_url() != null && !assetDetail.getPic_url().equals("")) {
            List<ImageHorizontalScrollView.Picture> rawPics = new ArrayList<>();
            String[] urls = assetDetail.getPic_url().split(";");
            for (int i = 0; i < urls.length; i++) {
                rawPics.add(new ImageHorizontalScrollView.Picture(Integer.parseInt(urls[i].split(",")[0]), urls[i].split(",")[1]));
            }
            add_pic.delEmptyPhoto();
            add_pic.batchCreateImageView(rawPics, true);
            add_pic.addImageView();
        }
    }

    @Override
    public void initView() {
        // After the parent builds the form, the container of the asset code row is made visible
        // for editing.
        super.initView();
        ((ViewGroup) asset_code.getParent()).setVisibility(View.VISIBLE);
    }

    @Override
    public void onViewClicked(View view) {
        int id = view.getId();
        switch (id) {
            default:
                super.onViewClicked(view);
                break;
            // Save checks the name, the category tag and, when the first position option is
            // checked, the room position tag. For the first one missing, it shows that field's
            // hint as the message.
            case R.id.tvSave:
                if (TextUtils.isEmpty(asset_name.getText())) {
                    show(asset_name.getHint().toString());
                    return;
                }
                if (asset_type.getTag(R.id.tag1) == null) {
                    show(asset_type.getHint().toString());
                    return;
                }
                if (((RadioButton) rg_group1.getChildAt(0)).isChecked()) {
                    if (room_position.getTag(R.id.tag1) == null) {
                        show(room_position.getHint().toString());
                        return;
                    }
                }
                // Results from an earlier Save are cleared so every attempt counts from zero.
                edit_pictures.clear();
                edit_uploadpics.clear();
                pic_ids.delete(0, pic_ids.length());
                for (Map.Entry<Integer, ImageHorizontalScrollView.Picture> entry : add_pic.getPhotoPath().entrySet()) {
                    ImageHorizontalScrollView.Picture pick = new ImageHorizontalScrollView.Picture(entry.getValue().getId(), entry.getValue().getUrl());
                    edit_pictures.add(pick);
                }
                if (edit_pictures.size() > 0) {
                    for (ImageHorizontalScrollView.Picture picture : edit_pictures) {
                        // New local files are uploaded as request 12, and their ids arrive in
                        // response_success. Pictures already on the server add their id at once,
                        // and if every id is already known, the last one triggers upLoadEdit
                        // inside this loop. Example: with three pictures and one new, the two
                        // known ids make the size 2, and the upload's reply brings it to 3 and
                        // submits.
                        if (picture.getId() == -1) {
                            postFile(12, null, null, "api/picture/image_upload", true, new PostFormBuilder.FileInput("Filedata", "commonName", new File(picture.getUrl())));
                        } else {
                            edit_uploadpics.add(picture.getId());
                            if (edit_uploadpics.size() == edit_pictures.size()) {
                                for (Integer i : edit_uploadpics) {
                                    pic_ids.append(i).append(",");
                                }
                                upLoadEdit();
                            }
                        }
                    }
                } else {
                    // With no pictures, pic is sent empty and the edit goes out at once.
                    upLoadEdit();
                }
                break;
        }
    }

    @Override
    public void onViewVisable() {
        super.onViewVisable();
    }

    @Override
    public void response_success(int request_code, byte[] bytes_responses) {
        switch (request_code) {
            case 12:
                // A reply that cannot be parsed into an image id stops here. The count then never
                // reaches the total, so nothing is sent until Save is pressed again.
                HanBaseActivity.ImageUrl imageUrl = fromGson(new String(bytes_responses), HanBaseActivity.ImageUrl.class);
                if (imageUrl == null) {
                    show("图片上传失败,请重试");
                    return;
                }
                edit_uploadpics.add(imageUrl.id);
                // pic_ids lists ids in the order they were added, not in display order.
                if (edit_uploadpics.size() == edit_pictures.size()) {
                    for (Integer i : edit_uploadpics) {
                        pic_ids.append(i).append(",");
                    }
                    upLoadEdit();
                }
                break;
            case 2:
                // Request 2 is the PUT sent by upLoadEdit.
                show("编辑成功");
                finish();
                break;
            default:
                // Other request codes fall through to the add-asset handling.
                super.response_success(request_code, bytes_responses);
                break;
        }
    }

    public void upLoadEdit() {
        // LinkedHashMap keeps insertion order, so fields are sent in the order written here.
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("name", asset_name.getText().toString());//资产的名称
        params.put("category", asset_type.getTag(R.id.tag1).toString());//资产的分类ID
        params.put("shelf_life", asset_use_time.getText().toString());//资产的使用年限
        params.put("unit", asset_unit.getText().toString());//资产的单位
        // Supplier and manager are optional and sent only when a selection has left an id in the
        // tag.
        if (asset_supplier.getTag(R.id.tag1) != null) {
            params.put("supplier", asset_supplier.getTag(R.id.tag1).toString());//资产供应商ID
        }
        // Both radio groups send "1" when their first button is checked and "2" otherwise.
        params.put("own", ((RadioButton) rg_group0.getChildAt(0)).isChecked() ? "1" : "2");//1为自有，2为租赁
        params.put("purchase_time", asset_purchase_time.getText().toString());//资产的购入日期
        params.put("warranty_time", asset_baoxiu_time.getText().toString());//资产的保修日期
        params.put("after_sales_tel", service_tel.getText().toString());//资产售后电话
        params.put("purchase_price", purchase_price.getText().toString());//资产的购入价格
        params.put("price", asset_dingjia.getText().toString());//资产定价
        if (asset_manager.getTag(R.id.tag1) != null) {
            params.put("manager", asset_manager.getTag(R.id.tag1).toString());//资产管理员
        }
        params.put("specification", asset_guige.getText().toString());
        params.put("remark", asset_remark.getText().toString());//资产的备注
        params.put("pic", pic_ids.toString());//图片id集合
        params.put("brand", asset_pinpai.getText().toString());//品牌
        params.put("position_type", (((RadioButton) rg_group1.getChildAt(0)).isChecked() ? "1" : "2"));
        // Location fields are sent only for the first position type; otherwise only position_type
        // "2" describes the position.
        if (((RadioButton) rg_group1.getChildAt(0)).isChecked()) {
            params.put("room_position", asset_location.getTag().toString());//房内位置
            if (room_position.getTag(R.id.tag1) != null) {
                params.put("position", room_position.getTag(R.id.tag1).toString());//资产的房间位置
            }
        }
        LogUtil.log(params);
        // Sent as request 2 so response_success can report success and close the screen.
        put(2, null, params, "api/v4/roomequipment/" + assetDetail.getId(), true);
    }
}
