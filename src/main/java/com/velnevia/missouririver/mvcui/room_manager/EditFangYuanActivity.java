/*
 * Edits one rental house record. The detail object and the list of orientation choices arrive as
 * intent extras, initData copies the detail into the form, and the listeners let the user pick an
 * orientation from a dialog and save. Saving gathers every field into an ordered string map and
 * sends it through patch() with request id 1. A success reply with that id closes the screen,
 * while a rejected reply shows the server's "msg". The orientation view carries two values: its
 * text is the name shown and its tag is the code that gets submitted.
 */
package com.velnevia.missouririver.mvcui.room_manager;

import android.os.Message;
import android.text.Editable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velnevia.missouririver.R;
import com.velnevia.missouririver.model.CodeIdName;
import com.velnevia.missouririver.model.FangYuanDetail;
import com.velnevia.missouririver.mvcui.baseui.HanBaseActivity;
import com.velnevia.missouririver.utils.DialogUtil;
import com.velnevia.missouririver.widget.HouseRenovateLinearLayout;
import com.velnevia.missouririver.widget.SimpleWatacher;

import java.util.LinkedHashMap;
import java.util.List;

public class EditFangYuanActivity extends HanBaseActivity {
    @BindView(R.id.etShi)
    EditText etShi;
    @BindView(R.id.etTing)
    EditText etTing;
    @BindView(R.id.etWei)
    EditText etWei;
    @BindView(R.id.tvHouseSpace)
    EditText tvHouseSpace;
    @BindView(R.id.tvHouseToWard)
    TextView tvHouseToWard;
    @BindView(R.id.tvApartmentName)
    TextView tvApartmentName;
    @BindView(R.id.tvArea)
    TextView tvArea;
    @BindView(R.id.tvPlate)
    TextView tvPlate;
    @BindView(R.id.tvSave)
    LinearLayout tvSave;
    @BindView(R.id.tvHouseNo)
    EditText tvHouseNo;
    @BindView(R.id.llHouseRenovate)
    HouseRenovateLinearLayout llHouseRenovate;
    @BindView(R.id.edit_note)
    EditText edit_note;
    @BindView(R.id.note_num)
    TextView note_num;

    /**
     * Detail passed in as the "obj" extra; its id and source type are echoed back on save, so
     * saving relies on it being set.
     */
    FangYuanDetail mData;
    /**
     * Orientation choices from the "obj2" extra, loaded in initListener; a null or empty list
     * blocks changing the orientation with a message.
     */
    List<CodeIdName> mItems;

    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_fang_yuan;
    }

    /**
     * Shared handler for the orientation view and the save button, dispatched on the clicked
     * view's id.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tvHouseToWard://单击房屋朝向
                    if (mItems == null || mItems.isEmpty()) {
                        show("暂无法修改房屋朝向");
                        return;
                    }
                    // The dialog lists each item by its name; choosing one replaces both the shown
                    // text and the tag, so a later save sends the chosen item's code instead of
                    // the original one.
                    DialogUtil.showSingleList(v.getContext(),
                            getString(R.string.title_select_house_toward),
                            mItems,
                            new DialogUtil.DialogItemClickListener<CodeIdName>() {
                                @Override
                                public String getContent(CodeIdName codeIdName) {
                                    return codeIdName.getName();
                                }

                                @Override
                                public void onItemClick(CodeIdName codeIdName, int position) {
                                    tvHouseToWard.setText(codeIdName.getName());
                                    tvHouseToWard.setTag(codeIdName.getCode());

                                }
                            });//选择朝向
                    break;
                case R.id.tvSave://单击保存
                    // LinkedHashMap keeps the parameters in the order they are put; the
                    // orientation value is read from the tag, not from the shown text.
                    LinkedHashMap<String, String> hashMap = new LinkedHashMap<>();
                    hashMap.put("room_house_id", String.valueOf(mData.getId())); //房屋ID
                    hashMap.put("name", tvHouseNo.getText().toString()); //名称
                    hashMap.put("space", tvHouseSpace.getText().toString()); //面积
                    hashMap.put("toilet_num", etWei.getText().toString()); //卫生间数量
                    hashMap.put("bedroom_num", etShi.getText().toString()); //卧室数量
                    hashMap.put("livingroom_num", etTing.getText().toString()); //客厅数量
                    hashMap.put("toward", tvHouseToWard.getTag().toString()); //朝向
                    hashMap.put("remark", edit_note.getText().toString()); //备注
                    // Renovation parameters come from the custom layout and are merged only when
                    // the house is not concentrated, matching the visibility chosen in initData.
                    if (!mData.isIs_concentrated())
                        hashMap.putAll(llHouseRenovate.getDate());  //装修
                    hashMap.put("source_type", String.valueOf(mData.getSource_type()));//房源类型
                    // Request id 1 is the value response_success matches to close the screen.
                    patch(1, null, hashMap, "api/v4/aparthouse/roomhousemod", true);
                    break;
            }
        }
    };

    @Override
    public ViewGroup getOverLayView() {
        // Supplies the llContain container to the base activity as its overlay host.
        return (LinearLayout) findViewById(R.id.llContain);
    }

    @Override
    public void dofirstRequest() {
    }

    @Override
    public void initData() {
        // The views must already be bound here, since every following line writes into them;
        // without the extra the form is left unfilled.
        mData = (FangYuanDetail) getIntent().getSerializableExtra("obj");
        if (mData == null) return;
        tvHouseToWard.setText(String.valueOf(mData.getToward_name()));
        // The tag holds the orientation code that save submits, paired with the name shown as
        // text.
        tvHouseToWard.setTag(String.valueOf(mData.getToward()));
        // A missing area is shown as the placeholder "未知" and stays in the field as editable text.
        tvHouseSpace.setText(mData.getSpace() == null ? "未知" : mData.getSpace());
        tvHouseNo.setText(String.valueOf(mData.getName()));
        // Moves the cursor after the existing house number so typing appends to it.
        tvHouseNo.setSelection(tvHouseNo.getText().length());
        etShi.setText(String.valueOf(mData.getRoom_num()));
        etTing.setText(String.valueOf(mData.getLivingroom_num()));
        etWei.setText(String.valueOf(mData.getToilet_num()));
        tvApartmentName.setText(String.valueOf(mData.getApart_name()));
        tvArea.setText(String.valueOf(mData.getArea()));
        tvPlate.setText(String.valueOf(mData.getDistrict()));
        edit_note.setText(mData.getRemark());
        if (mData.isIs_concentrated()) {
            llHouseRenovate.setVisibility(View.GONE);
        } else {
            llHouseRenovate.setVisibility(View.VISIBLE);
            // Decoration dates are filled only when the house is being decorated; otherwise the
            // layout keeps its own initial state.
            if (mData.isIs_decorating()) {
                llHouseRenovate.setCbDecorateChecked(true);
                llHouseRenovate.setStartDate(mData.getDecorating_start_at());
                llHouseRenovate.setEndDate(mData.getDecorating_end_at());
            }
        }
    }

    @Override
    public void initTitleBar() {
        // The title is written into the launching intent before delegating, so any lookup of the
        // "title" extra during the base setup finds it.
        getIntent().putExtra("title", "编辑房源");
        super.initTitleBar();
    }

    @Override
    public void initView() {
        // Binds the annotated view fields; until this runs they are null.
        ButterKnife.bind(this);
    }

    @Override
    public void message(Message msg) {
    }

    @Override
    public void initListener() {
        // Unchecked cast: the extra is assumed to hold a list of CodeIdName items.
        mItems = (List<CodeIdName>) getIntent().getSerializableExtra("obj2");
        tvHouseToWard.setOnClickListener(clickListener);
        tvSave.setOnClickListener(clickListener);
        edit_note.addTextChangedListener(new SimpleWatacher() {
            @Override
            public void afterTextChanged(Editable editable) {
                // Shows the count against 50, e.g. 12 characters give "12/50"; it only displays
                // the count and does not cap the input.
                note_num.setText(editable.length() + "/50");
            }
        });
    }

    @Override
    public void response_success(int requestId, byte[] result) {
        switch (requestId) {
            case 1:
                // Id 1 is the save request, so a successful save closes the editor.
                finish();
                break;
        }
    }

    @Override
    public void response_error(int requestId, String err) {
    }

    @Override
    public void response_no_success(int requestId, int returenId, String response) {
        // After the base handling, the "msg" field of the reply is shown; any exception while
        // reading it is swallowed, so a malformed reply adds no message.
        super.response_no_success(requestId, returenId, response);
        try {
            show(getGsonValue(response, "msg"));
        } catch (Exception e) {
        }
    }

}
