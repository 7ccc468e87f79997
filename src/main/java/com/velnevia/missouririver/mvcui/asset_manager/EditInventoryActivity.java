/*
 * Loads an existing inventory sheet into an edit form, lets the user change it, and sends the
 * result to a preview screen. When the view becomes visible, two GET requests fire: request 0
 * fetches the operator options and request 1 fetches the sheet's current values; response_success
 * fills the form from both. Selection state is kept in view tags rather than fields.
 * inventory_area holds the picker data (default tag), the comma-joined room ids (tag1) and the
 * server room list (tag2); inventory_operator holds the option list (default tag) and the chosen
 * id (tag1); inventory_code holds the sheet id. Saving validates the form, packs it into
 * ContentValues and opens PdPreviewActivity for result 258, and an OK result there closes this
 * screen too.
 */
package com.velnevia.missouririver.mvcui.asset_manager;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Message;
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
import com.velnevia.missouririver.model.BaseModel;
import com.velnevia.missouririver.model.CodeIdName;
import com.velnevia.missouririver.mvcui.baseui.EasyActivity;
import com.velnevia.missouririver.mvcui.baseui.HanBaseActivity;
import com.velnevia.missouririver.mvcwidget.LinesRadioGroup;
import com.velnevia.missouririver.ui.activity.BaseActivity;
import com.velnevia.missouririver.utils.DialogUtil;
import com.velnevia.missouririver.utils.LogUtil;
import com.velnevia.missouririver.utils.utils_hz.CalendarUtil;
import com.velnevia.missouririver.utils.utils_hz.JsonUtils;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 盘点设置——盘点管理——编辑
 */
public class EditInventoryActivity extends HanBaseActivity {
    @BindView(R.id.inventory_name)
    EditText inventory_name;
    @BindView(R.id.inventory_area)
    TextView inventory_area;
    @BindView(R.id.inventory_operator)
    TextView inventory_operator;
    @BindView(R.id.inventory_start)
    TextView inventory_start;
    @BindView(R.id.inventory_end)
    TextView inventory_end;
    @BindView(R.id.rg_group)
    LinesRadioGroup rg_group;
    @BindView(R.id.edit_note)
    EditText edit_note;
    @BindView(R.id.tvSave)
    LinearLayout tvSave;
    @BindView(R.id.inventory_code)
    TextView inventory_code;

    @Override
    public ViewGroup getOverLayView() {
        return (ViewGroup) findViewById(R.id.ll_container);
    }

    @Override
    public void initView() {

        // Every bound field below is null until this runs, so the other methods rely on initView
        // having been called first.
        ButterKnife.bind(this);
        BaseActivity.setRed(((ViewGroup) findViewById(R.id.ll_container)).getChildAt(0), R.id.h1, R.id.h2,R.id.h3,R.id.h4,R.id.h5,R.id.h6);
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 257 is the room picker opened from inventory_area, and 258 is the preview
        // opened by save.
        switch (requestCode) {
            case 257:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    LogUtil.log(data.getStringExtra("sb_names"), data.getStringExtra("sb_ids"));
                    // The default tag is handed back to the picker as "sb_data" on the next open,
                    // so earlier choices are restored; tag1 is the ids string that save sends as
                    // "rooms".
                    inventory_area.setTag(data.getSerializableExtra("sb_data"));
                    inventory_area.setText(data.getStringExtra("sb_names"));
                    inventory_area.setTag(R.id.tag1, data.getStringExtra("sb_ids"));

                }
                break;
            case 258:
                // Only an OK from the preview closes the editor; any other result leaves the form
                // as it was for further edits.
                if (resultCode == Activity.RESULT_OK) {
                    finish();
                }
                break;
        }
    }

    @OnClick({R.id.inventory_area, R.id.inventory_operator, R.id.inventory_start, R.id.inventory_end, R.id.tvSave})
    public void onViewClicked(final View view) {
        switch (view.getId()) {

            case R.id.inventory_area:
                Intent intent = new Intent(view.getContext(), SelectPdHouseActivity.class);
                // tag2 is the room list from the edit-data response; it stays null if that
                // response has not arrived or was empty.
                intent.putExtra("edit_rooms", (Serializable) view.getTag(R.id.tag2));
                intent.putExtra("title", "选择房源");
                if (view.getTag() != null) {
                    intent.putExtra("sb_data", (Serializable) view.getTag());
                }
                startActivityForResult(intent, 257);
                break;
            case R.id.inventory_operator:
                // The list is put in this tag by the request-0 response; until that arrives, or if
                // it came back empty, only the message is shown.
                final List<CodeIdName> inventory_operators = (List<CodeIdName>) view.getTag();
                if (inventory_operators == null || inventory_operators.size() < 1) {
                    show("无盘点人选项");
                    return;
                }
                DialogUtil.showSingleList(view.getContext(), "请选择盘点人", inventory_operators, new DialogUtil.DialogItemClickListener<CodeIdName>() {
                    @Override
                    public String getContent(CodeIdName obj) {
                        return obj.toString();
                    }

                    @Override
                    public void onItemClick(CodeIdName obj, int position) {
                        // tag1 holds the id as an Integer, the same boxed type response_success
                        // stores from editBean.manager, so save's toString works for either
                        // source.
                        inventory_operator.setTag(R.id.tag1, Integer.valueOf(obj.getId()));
                        inventory_operator.setText(obj.toString());
                    }
                });
                break;
            case R.id.inventory_start:
            case R.id.inventory_end:
                showSelectTime(view);
                break;
            case R.id.tvSave:
                // Checks run top to bottom and stop at the first failure, showing that field's
                // hint as the message, so only one missing field is reported per tap.
                if (inventory_name.getText().toString().isEmpty()) {
                    show(inventory_name.getHint().toString());
                    return;
                }
                // The area counts as chosen only when tag1 holds ids, not when text is shown; a
                // loaded sheet with zero rooms shows a name but still fails here until the picker
                // is used.
                if (inventory_area.getTag(R.id.tag1) == null) {
                    show(inventory_area.getHint().toString());
                    return;
                }
                if (inventory_operator.getTag(R.id.tag1) == null) {
                    show(inventory_operator.getHint().toString());
                    return;
                }
                if (inventory_start.getText().toString().isEmpty()) {

                    show(inventory_start.getHint().toString());
                    return;
                }
                if (inventory_end.getText().toString().isEmpty()) {

                    show(inventory_end.getHint().toString());
                    return;
                }

                ContentValues contentValues = new ContentValues();
                contentValues.put("name", inventory_name.getText().toString());
                contentValues.put("rooms", inventory_area.getTag(R.id.tag1).toString());
                contentValues.put("manager", inventory_operator.getTag(R.id.tag1).toString());
                contentValues.put("start_date", inventory_start.getText().toString());
                contentValues.put("end_date", inventory_end.getText().toString());
                contentValues.put("remark", edit_note.getText().toString());
                // The first radio child maps to "1" and any other choice to "0".
                contentValues.put("is_issue", ((RadioButton) rg_group.getChildAt(0)).isChecked() ? "1" : "0");//0-保存，1-下发

                Intent previewIntent = new Intent(view.getContext(), PdPreviewActivity.class);
                previewIntent.putExtra(EasyActivity.Key_Map, contentValues);
                previewIntent.putExtra("operate_type", "2");
                // The tag read here is the sheet id that response_success put on inventory_code.
                previewIntent.putExtra("pd_type", inventory_code.getTag().toString());
                startActivityForResult(previewIntent, 258);

                break;
        }
    }

    /**
     * Kept in a field so the show listener can reach the dialog's window after show() is called.
     */
    DatePickerDialog datePicker;

    //选择时间
    private void showSelectTime(final View view) {
        // The dialog opens on the date CalendarUtil derives from today.
        int[] ints = CalendarUtil.getYmd(CalendarUtil.today());

        datePicker = new DatePickerDialog(this, android.R.style.Theme_Holo_Light_Dialog,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view1, int year, int month, int dayOfMonth) {
                        String dateTime = CalendarUtil.getdate(year, month, dayOfMonth);
                        // view is the field that opened the dialog, not the picker (view1), and it
                        // decides which field receives the date.
                        switch (view.getId()) {
                            case R.id.inventory_start:
                                //开始时间不能大于结束时间！
                                if (!inventory_end.getText().toString().isEmpty() && CalendarUtil.compareInt(dateTime, inventory_end.getText()) > 0) {
                                    // A rejected date leaves the old value in place. For example,
                                    // choosing a start later than the current end gives compareInt
                                    // > 0, so the toast shows and start is unchanged. An empty end
                                    // skips the check.
                                    show("开始时间不能大于结束时间");
                                    return;
                                }
                                inventory_start.setText(dateTime);
                                break;
                            case R.id.inventory_end:
                                // Mirror of the start check: the current start is compared against
                                // the new end, in that order.
                                if (!inventory_start.getText().toString().isEmpty() && CalendarUtil.compareInt(inventory_start.getText(), dateTime) > 0) {
                                    show("开始时间不能大于结束时间");
                                    return;
                                }
                                inventory_end.setText(dateTime);
                                break;
                        }


                    }
                },

                ints[0], ints[1], ints[2]);
        // The lowest selectable date comes from the clicked field's tag as text, converted by
        // CalendarUtil.getTime.
        datePicker.getDatePicker().setMinDate(CalendarUtil.getTime(view.getTag() + ""));
        datePicker.getWindow().setWindowAnimations(R.style.window_bottom_in_out);
        datePicker.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // The background is replaced after show, once the dialog window has been set up.
                datePicker.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
        });
        datePicker.show();
    }

    @Override
    public void dofirstRequest() {

    }

    @Override
    public void onViewVisable() {
        super.onViewVisable();
        //盘点人列表
        get(0, null, null, "api/v4/equipment/options", false);

        // The sheet id comes from the launching intent and defaults to 0 when absent.
        LinkedHashMap<String, String> vars = new LinkedHashMap<>();
        vars.put("id", getIntent().getIntExtra("id", 0) + "");
        //{id}盘点单id
        get(1, null, vars, "api/v4/inventorylist/get_edit_data", true);

    }

    @Override
    public void response_success(int requestCode, byte[] json) {
        String response = new String(json);
        LogUtil.log(requestCode, response);
        switch (requestCode) {
            case 0:
                // Operators are read from the "manager" array inside "data"; an empty or failed
                // parse leaves any earlier tag in place.
                List<CodeIdName> operators = JsonUtils.parseList(CodeIdName.class, getGsonValue(response, "data"), "manager");
                if (operators != null && operators.size() > 0) {
                    inventory_operator.setTag(operators);
                }
                break;
            case 1:
                EditBean editBean = JsonUtils.fromJson(EditBean.class, response, "data");
                // With no parsed data the form stays blank, and save then fails its first check.
                if (editBean == null) {
                    return;
                }
                inventory_code.setText( editBean.code);
                inventory_code.setTag(editBean.id );
                inventory_name.setText(editBean.name);
                // Puts the cursor after the loaded name.
                inventory_name.setSelection(editBean.name.length());
                inventory_operator.setText(editBean.manager_name);
                inventory_operator.setTag(R.id.tag1, editBean.manager);
                inventory_start.setText(editBean.start_date);
                inventory_end.setText(editBean.end_date);
                edit_note.setText(editBean.remark);
                // The form's default choice changes only when the status text equals this exact
                // string; that case clicks the second radio child, which save maps to "0".
                if (editBean.status_name.equals("待下发")) {
                    rg_group.getChildAt(1).callOnClick();
                }
                inventory_area.setText(editBean.apartment_name);
                // The full room list goes to the picker via tag2, while tag1 gets only the ids.
                // For example, rooms 3 and 7 build "3,7," and deleteCharAt drops the trailing
                // comma to give "3,7".
                inventory_area.setTag(R.id.tag2, editBean.rooms);
                // The size check is required because deleteCharAt(-1) on an empty builder would
                // throw.
                if (editBean.rooms.size() > 0) {
                    StringBuilder stringBuilder = new StringBuilder();
                    for (EditBean.RoomsBean roomsBean : editBean.rooms) {
                        stringBuilder.append(roomsBean.id).append(",");
                    }
                    inventory_area.setTag(R.id.tag1, stringBuilder.deleteCharAt(stringBuilder.length() - 1).toString());
                }
                break;
        }
    }

    @Override
    public void response_error(int requestCode, String json) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_inventory;
    }

    /**
     * JSON target for the edit-data response's "data" object; the activity reads its private
     * fields directly, which works because it is nested.
     */
    public class EditBean {

        private int id;
        private String code;
        private String apartment_name;
        private String name;
        private int manager;
        private String manager_name;
        private String start_date;
        private String end_date;
        private String remark;
        private String status_name;
        private String actual_end_time;
        private List<RoomsBean> rooms;


        /**
         * One room of the sheet; only its id is used here, for the joined ids string.
         */
        public class RoomsBean extends BaseModel {

            private int id;
            private String apartment_name;

            public String getApartment_name() {
                return apartment_name;
            }

            public int getId() {
                return id;
            }

            public void setApartment_name(String apartment_name) {
                this.apartment_name = apartment_name;
            }

            public void setId(int id) {
                this.id = id;
            }
        }
    }

}
