/*
 * Collects the fields of a new asset, fills its pick lists from a server options request, and
 * posts the asset after uploading any attached pictures. onViewVisable requests the options, and
 * response_success stores each non-empty list as the default tag of the view that opens its
 * dialog. onViewClicked reads that list back and stores the chosen id or code under R.id.tag1.
 * Saving validates the form, then either calls upLoad directly or first posts each picture with
 * request code 11, collecting the returned ids in uploadpics until their count matches pictures.
 * upLoad builds the form from the views' text and tags and posts it with request code 1, whose
 * success closes the screen.
 */
package com.velnevia.missouririver.mvcui.asset_manager;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velnevia.missouririver.R;
import com.velnevia.missouririver.model.Category;
import com.velnevia.missouririver.model.CodeIdName;
import com.velnevia.missouririver.model.Supplier;
import com.velnevia.missouririver.mvcui.baseui.HanBaseActivity;
import com.velnevia.missouririver.mvcui.hetong.HtSelectActivity;
import com.velnevia.missouririver.mvcwidget.LinesRadioGroup;
import com.velnevia.missouririver.ui.activity.BaseActivity;
import com.velnevia.missouririver.utils.DialogUtil;
import com.velnevia.missouririver.utils.LogUtil;
import com.velnevia.missouririver.utils.utils_hz.CalendarUtil;
import com.velnevia.missouririver.widget.ImageHorizontalScrollView;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Request codes used with the base class helpers are 0 for options, 1 for creating the asset, 11
 * for each picture upload and 15 for the room selection result.
 */
public class AddAssetActivity extends HanBaseActivity {
    @BindView(R.id.ll_container)
    LinearLayout ll_container;
    @BindView(R.id.asset_code)
    TextView asset_code;
    @BindView(R.id.asset_name)
    EditText asset_name;
    @BindView(R.id.purchase_price)
    EditText purchase_price;
    @BindView(R.id.asset_dingjia)
    EditText asset_dingjia;
    @BindView(R.id.asset_guige)
    EditText asset_guige;
    @BindView(R.id.asset_remark)
    EditText asset_remark;
    @BindView(R.id.asset_pinpai)
    EditText asset_pinpai;
    @BindView(R.id.asset_unit)
    EditText asset_unit;
    @BindView(R.id.asset_type)
    TextView asset_type;
    @BindView(R.id.asset_location)
    TextView asset_location;
    @BindView(R.id.asset_supplier)
    TextView asset_supplier;
    @BindView(R.id.asset_purchase_time)
    TextView asset_purchase_time;
    @BindView(R.id.asset_baoxiu_time)
    TextView asset_baoxiu_time;
    @BindView(R.id.asset_use_time)
    EditText asset_use_time;
    @BindView(R.id.service_tel)
    TextView service_tel;
    @BindView(R.id.asset_manager)
    TextView asset_manager;
    @BindView(R.id.room_position)
    TextView room_position;
    @BindView(R.id.rg_group0)
    LinesRadioGroup rg_group0;
    @BindView(R.id.rg_group1)
    LinesRadioGroup rg_group1;
    @BindView(R.id.add_pic)
    ImageHorizontalScrollView add_pic;

    /**
     * Rebuilt on every date click, and kept as a field so the show listener can reach its window.
     */
    DatePickerDialog datePicker;
    /**
     * The case labels must match the button text exactly, leading spaces included. Text with two
     * leading spaces shows the location and position rows, and text with three hides them. Any
     * other text matches neither case, and visibility is left as it was.
     */
    LinesRadioGroup.OncheckChangeListener changeListener = new LinesRadioGroup.OncheckChangeListener() {
        @Override
        public void onCheckedChanged(LinesRadioGroup group, RadioButton button) {
            switch (String.valueOf(button.getText())) {
                case "  房源":
                    (((ViewGroup) asset_location.getParent())).setVisibility(View.VISIBLE);
                    (((ViewGroup) room_position.getParent())).setVisibility(View.VISIBLE);
                    break;
                case "   库房":
                    (((ViewGroup) asset_location.getParent())).setVisibility(View.GONE);
                    (((ViewGroup) room_position.getParent())).setVisibility(View.GONE);
                    break;
            }
        }
    };

    /**
     * Opens a date dialog starting at today for either date field, chooses the field to fill by
     * the clicked view's id, and writes the picked date into it.
     */
    private void showSelectTime(final View v) {
        int[] today = CalendarUtil.getYmd(CalendarUtil.today());
        datePicker = new DatePickerDialog(this, android.R.style.Theme_Holo_Light_Dialog, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                String date = CalendarUtil.getdate(year, month, dayOfMonth);
                switch (v.getId()) {
                    case R.id.asset_purchase_time:
                        asset_purchase_time.setText(date);
                        try {
                            // the warranty tag holds the category's warranty months
                            if (asset_baoxiu_time.getTag() != null) {
                                // Example: a tag of 12 sets the warranty date to the picked
                                // purchase date plus 12 months. A tag that is not an integer
                                // throws, and the catch leaves the warranty date unchanged.
                                asset_baoxiu_time.setText(CalendarUtil.addMonth(date, Integer.parseInt(asset_baoxiu_time.getTag().toString())));
                            }
                        } catch (Exception e) {
                        }
                        break;
                    // Picking the warranty date directly replaces any value computed earlier from
                    // the purchase date.
                    case R.id.asset_baoxiu_time:
                        asset_baoxiu_time.setText(date);
                        break;
                }

            }
        }, today[0], today[1], today[2]);
        // The lower bound comes from the clicked view's tag, converted to text and parsed by
        // CalendarUtil.getTime.
        datePicker.getDatePicker().setMinDate(CalendarUtil.getTime(String.valueOf(v.getTag())));
        datePicker.getWindow().setWindowAnimations(R.style.window_bottom_in_out);
        datePicker.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                datePicker.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
        });
        datePicker.show();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_asset;
    }

    @Override
    public void initData() {

    }

    @Override
    public ViewGroup getOverLayView() {
        return ll_container;
    }

    @Override
    public void initView() {
        // Must run first, so the bound fields are set before ll_container and add_pic are used
        // below.
        ButterKnife.bind(this);
        BaseActivity.setRed(ll_container, R.id.h1, R.id.h2, R.id.h3, R.id.h4);
        add_pic.addImageView();
    }

    @Override
    public void initListener() {
        // Only the location group gets a listener; the ownership group rg_group0 is read only when
        // saving.
        rg_group1.setListener(changeListener);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or empty results are ignored, so earlier selections stay.
        if (resultCode == Activity.RESULT_OK && data != null) {
            switch (requestCode) {
                case 15:
                    // room picked in HtSelectActivity
                    HtSelectActivity.Room temp = data.getParcelableExtra("obj");
                    // If the tag already holds a Room with the same id, the result is dropped and
                    // the shown text is left as is.
                    if (asset_location.getTag() != null && asset_location.getTag() instanceof HtSelectActivity.Room
                            && temp.id == ((HtSelectActivity.Room) asset_location.getTag()).id) {
                        return;
                    }
                    // Only the room id is kept as the tag, and upLoad sends it as room_position.
                    // The shown text comes from the separate obj2 extra.
                    asset_location.setTag(temp.id);
                    asset_location.setText(data.getStringExtra("obj2"));
                    break;
                default:
                    // Any other request code is passed to add_pic, for the picture strip's own
                    // pick results.
                    add_pic.onActivityResult(requestCode, resultCode, data);
                    break;
            }
        }
    }


    /**
     * Each list picker reads the options that response_success stored in its view's default tag
     * and shows a single-choice dialog. The chosen value goes under R.id.tag1, so it never
     * overwrites the option list in the default tag.
     */
    @OnClick({R.id.asset_type, R.id.asset_location, R.id.asset_purchase_time, R.id.asset_baoxiu_time, R.id.asset_manager, R.id.asset_supplier, R.id.room_position, R.id.tvSave})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.asset_type:
                List<Category> categories = (List<Category>) view.getTag();
                // The tag stays null when the options request failed or returned an empty list, so
                // the user only gets a message.
                if (categories == null || categories.size() < 1) {
                    show("无资产类别选项");
                    return;
                }

                DialogUtil.showSingleList(view.getContext(), "请选择资产类别", categories, new DialogUtil.DialogItemClickListener<Category>() {
                    @Override
                    public String getContent(Category obj) {
                        return obj.toString();
                    }

                    @Override
                    public void onItemClick(Category obj, int position) {
                        // Choosing a category also fills the unit. The warranty months tag is
                        // replaced only when the category has a value, so otherwise a previous
                        // category's months remain.
                        asset_type.setTag(R.id.tag1, obj.getId());
                        asset_type.setText(obj.toString());
                        asset_unit.setText(obj.getUnit());
                        if (obj.getWarranty_month() != null)
                            asset_baoxiu_time.setTag(obj.getWarranty_month());
                    }
                });
                break;
            case R.id.asset_location:
                // Request code 15 routes the selected room back to onActivityResult.
                startActivityForResult(new Intent(view.getContext(), HtSelectActivity.class).putExtra("select_once", true).putExtra("title", getString(R.string.ht_select_title2)), 15);
                break;
            case R.id.asset_purchase_time:
            case R.id.asset_baoxiu_time:
                showSelectTime(view);
                break;
            case R.id.asset_manager:
                List<CodeIdName> managers = (List<CodeIdName>) view.getTag();
                if (managers == null || managers.size() < 1) {
                    show("无负责人选项");
                    return;
                }
                DialogUtil.showSingleList(view.getContext(), "请选择负责人", managers, new DialogUtil.DialogItemClickListener<CodeIdName>() {
                    @Override
                    public String getContent(CodeIdName obj) {
                        return obj.toString();
                    }

                    @Override
                    public void onItemClick(CodeIdName obj, int position) {
                        asset_manager.setTag(R.id.tag1, obj.getId());
                        asset_manager.setText(obj.toString());
                    }
                });
                break;
            case R.id.asset_supplier:
                List<Supplier> suppliers = (List<Supplier>) view.getTag();
                if (suppliers == null || suppliers.size() < 1) {
                    show("无供应商品牌选项");
                    return;
                }
                DialogUtil.showSingleList(view.getContext(), "请选择供应商品牌", suppliers, new DialogUtil.DialogItemClickListener<Supplier>() {
                    @Override
                    public String getContent(Supplier obj) {
                        return obj.toString();
                    }

                    @Override
                    public void onItemClick(Supplier obj, int position) {
                        // Choosing a supplier also fills the brand field and the after-sales phone
                        // field from that supplier.
                        asset_supplier.setTag(R.id.tag1, obj.getId());
                        asset_supplier.setText(obj.getName());
                        asset_pinpai.setText(obj.getBrand());
                        service_tel.setText(obj.getAfter_sales_tel());
                    }
                });
                break;
            case R.id.room_position:
                List<CodeIdName> positions = (List<CodeIdName>) view.getTag();
                if (positions == null || positions.size() < 1) {
                    show("无所在方位选项");
                    return;
                }
                DialogUtil.showSingleList(view.getContext(), "请选择所在方位", positions, new DialogUtil.DialogItemClickListener<CodeIdName>() {
                    @Override
                    public String getContent(CodeIdName obj) {
                        return obj.toString();
                    }

                    @Override
                    public void onItemClick(CodeIdName obj, int position) {
                        // Stores the code rather than the id, unlike the other pickers; upLoad
                        // sends it as position.
                        room_position.setTag(R.id.tag1, obj.getCode());
                        room_position.setText(obj.toString());
                    }
                });
                break;
            case R.id.tvSave:
                // Validation shows each field's hint as the message, so these fields need a hint
                // in the layout, or getHint().toString() throws.
                if (TextUtils.isEmpty(asset_name.getText())) {
                    show(asset_name.getHint().toString());
                    return;
                }
                if (asset_type.getTag(R.id.tag1) == null) {
                    show(asset_type.getHint().toString());
                    return;
                }
                // A position is required only when the first button of rg_group1 is checked.
                // upLoad uses the same test to decide whether to send the location fields.
                if (((RadioButton) (rg_group1.getChildAt(0))).isChecked()) {
                    if (room_position.getTag(R.id.tag1) == null) {
                        show(room_position.getHint().toString());
                        return;
                    }
                }

                // Reset on each save, so a repeated save starts with no uploaded ids and an empty
                // pic value.
                pictures.clear();
                uploadpics.clear();
                pic_url.setLength(0);
                Map<Integer, ImageHorizontalScrollView.Picture> temp = add_pic.getPhotoPath();
                ImageHorizontalScrollView.Picture pic;
                for (Map.Entry<Integer, ImageHorizontalScrollView.Picture> item : temp.entrySet()) {
                    // Each URL is used as a local file path, opened as a File for the upload
                    // below.
                    pic = new ImageHorizontalScrollView.Picture(item.getKey(), item.getValue().getUrl());
                    pictures.add(pic);
                }
                // pictures are uploaded first; the asset is posted once all uploads returned
                if (pictures.size() > 0) {
                    for (ImageHorizontalScrollView.Picture picture : pictures) {
                        // All uploads start at once with request code 11, and response_success
                        // counts their replies.
                        postFile(11, null, null, "api/picture/image_upload", true, new PostFormBuilder.FileInput("Filedata", "commonName", new File(picture.getUrl())));
                    }
                } else
                    upLoad();

                break;
        }
    }


    /**
     * The comma-terminated list of uploaded picture ids, sent as pic. It is empty when no pictures
     * are attached.
     */
    StringBuilder pic_url = new StringBuilder();
    /**
     * Ids returned by picture uploads during the current save; upLoad runs when their count
     * reaches pictures.size().
     */
    List<Integer> uploadpics = new ArrayList<>();


    @Override
    public void dofirstRequest() {

    }

    @Override
    public void onViewVisable() {
        super.onViewVisable();
        get(0, null, null, "api/v4/equipment/options", true);
    }

    @Override
    public void response_error(int requestCode, String msg) {
        LogUtil.log(requestCode, msg);
    }

    @Override
    public void response_success(int requestCode, byte[] data) {
        // Response bytes are decoded with the platform default charset.
        String temp = new String(data);
        switch (requestCode) {
            case 0:// options
                // All four lists come from the data object of one response. A list that is absent
                // or empty leaves its tag unset, and its picker then shows only the no-options
                // message.
                temp = getGsonValue(temp, "data");
                List<Category> categories = com.velnevia.missouririver.utils.utils_hz.JsonUtils.parseList(Category.class, temp, "category");
                if (categories != null && categories.size() > 0) {
                    asset_type.setTag(categories);
                }
                List<Supplier> suppliers = com.velnevia.missouririver.utils.utils_hz.JsonUtils.parseList(Supplier.class, temp, "supplier");
                if (suppliers != null && suppliers.size() > 0) {
                    asset_supplier.setTag(suppliers);
                }
                List<CodeIdName> managers = com.velnevia.missouririver.utils.utils_hz.JsonUtils.parseList(CodeIdName.class, temp, "manager");
                if (managers != null && managers.size() > 0) {
                    asset_manager.setTag(managers);
                }
                List<CodeIdName> positions = com.velnevia.missouririver.utils.utils_hz.JsonUtils.parseList(CodeIdName.class, temp, "position");
                if (positions != null && positions.size() > 0) {
                    room_position.setTag(positions);
                }
                break;
            case 1:
                show("创建成功");
                finish();
                break;
            case 11:
                ImageUrl url = fromGson(temp, ImageUrl.class);
                // A failed parse stops here without posting. Later uploads still add their ids,
                // but the count can no longer reach pictures.size().
                if (url == null) {
                    show("图片上传失败,请重试");
                    return;
                }
                uploadpics.add(url.id);
                // Ids are joined in the order the responses arrive, each followed by a comma: ids
                // 7 then 9 give "7,9,".
                if (uploadpics.size() == pictures.size()) {
                    for (Integer picid : uploadpics) {
                        pic_url.append(picid).append(",");
                    }
                    upLoad();
                }
                break;
        }
    }

    /**
     * The picture strip's contents taken at save time; its size is the number of upload replies to
     * wait for.
     */
    ArrayList<ImageHorizontalScrollView.Picture> pictures = new ArrayList<>();

    /**
     * Builds the create form in insertion order and posts it with request code 1. It reads the
     * category tag without a null check and depends on the save validation having passed.
     */
    public void upLoad() {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("name", asset_name.getText().toString());
        params.put("category", asset_type.getTag(R.id.tag1).toString());
        params.put("shelf_life", asset_use_time.getText().toString());
        params.put("unit", asset_unit.getText().toString());
        if (asset_supplier.getTag(R.id.tag1) != null)
            params.put("supplier", asset_supplier.getTag(R.id.tag1).toString());
        // own and position_type both send 1 when the first button of their group is checked and 2
        // for any other choice.
        params.put("own", ((RadioButton) rg_group0.getChildAt(0)).isChecked() ? "1" : "2");
        params.put("purchase_time", asset_purchase_time.getText().toString());
        params.put("warranty_time", asset_baoxiu_time.getText().toString());
        params.put("after_sales_tel", service_tel.getText().toString());
        params.put("purchase_price", purchase_price.getText().toString());
        params.put("price", asset_dingjia.getText().toString());
        if (asset_manager.getTag(R.id.tag1) != null)
            params.put("manager", asset_manager.getTag(R.id.tag1).toString());
        params.put("specification", asset_guige.getText().toString());
        params.put("remark", asset_remark.getText().toString());
        params.put("pic", pic_url.toString());
        params.put("brand", asset_pinpai.getText().toString());
        params.put("position_type", ((RadioButton) (rg_group1.getChildAt(0))).isChecked() ? "1" : "2");
        // Location fields are sent only when the first position button is checked, and each one
        // only if it was chosen, matching the validation in onViewClicked.
        if (((RadioButton) (rg_group1.getChildAt(0))).isChecked()) {
            if (asset_location.getTag() != null)
                params.put("room_position", asset_location.getTag().toString());
            if (room_position.getTag(R.id.tag1) != null)
                params.put("position", room_position.getTag(R.id.tag1).toString());
        }
        LogUtil.log(params);
        post(1, null, params, "api/v4/roomequipment", true);
    }

    @Override
    public void message(Message msg) {

    }
}
