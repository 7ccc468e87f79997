/*
 * Screen that creates a room booking or, when an "obj" JSON extra is passed, shows that booking
 * locked with a title-bar menu to edit or delete it. The customer is personal or a company;
 * choosing the second radio button reveals company rows filled from the Com object kept as the tag
 * of textname. Requests carry a type code (1 delete, 2 edit, 3 company list, 49 create) that
 * onResponseSuccess switches on. The save button checks the starred fields, builds the parameters
 * and sends PATCH with the booking id when editing or POST with the room id from "obj2" when
 * adding.
 */
package com.velnevia.missouririver.mvcui.qiyehetong;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Message;
import android.support.annotation.IdRes;
import android.support.v7.view.menu.MenuBuilder;
import android.support.v7.widget.PopupMenu;
import android.text.Editable;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.velnevia.missouririver.R;
import com.velnevia.missouririver.mvcui.baseui.PythonBaseActivity;
import com.velnevia.missouririver.mvcui.hetong.ZukeHetongActivity;
import com.velnevia.missouririver.mvcwidget.LinesRadioGroup;
import com.velnevia.missouririver.utils.LogUtil;
import com.velnevia.missouririver.utils.utils_hz.CalendarUtil;
import com.velnevia.missouririver.utils.utils_hz.JsonUtils;
import com.velnevia.missouririver.utils.utils_hz.MyTextHelper;
import com.velnevia.missouririver.window.ListAlert;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class RoomBookActivity extends PythonBaseActivity {
    /**
     * Built on the first ID-type click and reused, so its list is made once.
     */
    ListAlert<String> alert;
    /**
     * Created on the first company-list reply; later replies are handed to addData on the same
     * dialog.
     */
    ListAlert<Com> comListAlert;
    LinesRadioGroup radioGroup;
    TextView textname, editName, editPhone, textIdtype, textidcode, editNote, text_phone, text_fuzeren, textDate;
    DatePickerDialog datePickerDialog;
    String URL_ADD = "api/m4/customer/roombookingadd";
    String URL_EDIT = "api/m4/customer/roombookingmod";
    static final String URL_DELETE = "api/m4/customer/roombookingdel";
    static final String URL_DETAIL = "api/m4/customer/roombookingdetail";
    public static final String URL_COMPANYS = "api/m4/customer/companylist";
    /**
     * Booking id read from the detail JSON; stays 0 when adding and is sent with delete and edit
     * requests.
     */
    int id;

    @Override
    public void initTitleBar() {
        // Extras are put before super.initTitleBar so the title and right icon are set when the
        // title bar is built; the presence of obj alone picks detail mode.
        boolean hasObj = getIntent().hasExtra("obj");
        getIntent().putExtra("title", hasObj ? "预定详情" : "房间预订");
        if (hasObj)
            getIntent().putExtra("right_icon", R.drawable.icon_titlebar_more);
        super.initTitleBar();
        if (hasObj) {
            // In detail mode the save button is relabelled and its row hidden until the user picks
            // edit.
            TextView textView = (TextView) findViewById(R.id.text_create);
            textView.setText("保存");
            ((View) textView.getParent()).setVisibility(View.GONE);
            // The menu is anchored to the right title-bar container, and onTitleBarClick shows it.
            popupMenu = new PopupMenu(this, titleBar.findViewById(R.id.right_container));
            MenuBuilder menuBuilder = (MenuBuilder) popupMenu.getMenu();
            // Casting to the support MenuBuilder is what allows the popup items to show their
            // icons.
            menuBuilder.setOptionalIconsVisible(true);
            popupMenu.getMenu().add(0, R.id.tag1, 0, "    编辑").setIcon(R.drawable.ic_border_color_black_24dp);
            popupMenu.getMenu().add(0, R.id.tag2, 0, "    删除").setIcon(R.drawable.ic_delete_forever_black_24dp);
            popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem menuItem) {
                    switch (menuItem.getItemId()) {
                        // Edit re-enables the fields that initView locked, restores their arrows
                        // and shows the radio group and save row; since obj is still present,
                        // saving then sends a PATCH.
                        case R.id.tag1:
                            ((View) radioGroup.getParent()).setVisibility(View.VISIBLE);
                            textname.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_right, 0);
                            textname.setEnabled(true);

                            textIdtype.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_right, 0);
                            textIdtype.setEnabled(true);
                            editNote.setEnabled(true);
                            ((View) findViewById(R.id.text_create).getParent()).setVisibility(View.VISIBLE);
                            editName.setEnabled(true);
                            editPhone.setEnabled(true);
                            textidcode.setEnabled(true);
                            editNote.setHint("请输入备注信息");
                            textDate.setEnabled(true);
                            textDate.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_right, 0);

                            break;
                        case R.id.tag2:
                            // The confirmation dialog is created once and reused, with listener
                            // handling both buttons.
                            if (delete == null)
                                delete = new android.support.v7.app.AlertDialog.Builder(RoomBookActivity.this).setTitle("提示").setMessage("确定要删除此预定吗?").setNegativeButton("取消", listener).setPositiveButton("确定", listener).create();
                            delete.show();
                            break;
                    }
                    return false;
                }
            });
        }
    }

    //删除
    android.support.v7.app.AlertDialog delete;
    /**
     * Shared by both buttons of the delete dialog; only the positive button sends a request.
     */
    DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialogInterface, int i) {
            switch (i) {
                // Request type 1 is answered in onResponseSuccess, which closes the screen.
                case DialogInterface.BUTTON_POSITIVE:
                    LinkedHashMap<String, Object> params = new LinkedHashMap<>();
                    // Uses the id parsed in initView; if that parse failed it is still 0.
                    params.put("id", id);
                    request(newRequest(1, "DELETE", URL_DELETE, params), true);
                    dialogInterface.dismiss();
                    break;
                case DialogInterface.BUTTON_NEGATIVE:
                    dialogInterface.dismiss();
                    break;
            }
        }
    };

    PopupMenu popupMenu;

    //监听单选时
    LinesRadioGroup.OncheckChangeListener changeListener = new LinesRadioGroup.OncheckChangeListener() {
        @Override
        public void onCheckedChanged(LinesRadioGroup linesRadioGroup, RadioButton radioButton) {
            // Index 0 is personal and 1 is company, the same mapping the save path uses for
            // customer_type.
            int index = linesRadioGroup.indexOfChild(radioButton);
            // Two levels up is the container whose child 0 holds the radio group and whose later
            // children are the company rows, so the child indexes below depend on that layout.
            ViewGroup viewGroup = (ViewGroup) linesRadioGroup.getParent().getParent();

            //前面的是已经可见的
            if (index == 1) {
                viewGroup.getChildAt(1).setVisibility(View.VISIBLE);

                //如果tag 不空,就刷新当前的值
                if (textname.getTag() != null) {
                    Com com = (Com) textname.getTag();
                    text_phone.setText(MyTextHelper.value(com.telephone));
                    text_fuzeren.setText(MyTextHelper.value(com.leader));
                    ((TextView) findViewById(R.id.text_leaderPhone)).setText(MyTextHelper.value(com.leader_phone));
                    viewGroup.getChildAt(2).setVisibility(View.VISIBLE);
                    viewGroup.getChildAt(3).setVisibility(View.VISIBLE);
                    viewGroup.getChildAt(4).setVisibility(View.VISIBLE);

                }
            } else {
                // Choosing personal hides every child after the first, the company name row
                // included.
                for (int i = 1; i < viewGroup.getChildCount(); i++) {
                    viewGroup.getChildAt(i).setVisibility(View.GONE);
                }
            }
        }
    };

    //监听输入备注时文字的个数及企业客户名称的变化
    MyTextHelper.TextListener textListener = new MyTextHelper.TextListener() {
        @Override
        public void afterTextChanged(Editable editable, TextView textView) {
            switch (textView.getId()) {
                // The counter shows the current length over 50, e.g. 12 characters gives 12/50.
                case R.id.edit_note:
                    if (editable == null)
                        return;
                    ((TextView) findViewById(R.id.text_count)).setText(String.format(Locale.CHINA, "%d/50", editable.length()));
                    break;
                // Runs on each change of textname's text, so a picked company must be set as the
                // tag before the text for this branch to see it.
                case R.id.text_name:
                    // Two parents up is the same container changeListener uses; children 2 to 4
                    // are shown or hidden together with the company phone and leader fields.
                    LinearLayout viewGroup = (LinearLayout) ((View) textView.getParent()).getParent();

                    // A null tag clears the company details so no values from an earlier pick
                    // remain visible.
                    if (textView.getTag() == null) {
                        viewGroup.getChildAt(2).setVisibility(View.GONE);
                        viewGroup.getChildAt(3).setVisibility(View.GONE);
                        viewGroup.getChildAt(4).setVisibility(View.GONE);
                        text_phone.setText(null);
                        text_fuzeren.setText(null);
                        ((TextView) findViewById(R.id.text_leaderPhone)).setText(null);
                    } else {
                        viewGroup.getChildAt(2).setVisibility(View.VISIBLE);
                        viewGroup.getChildAt(3).setVisibility(View.VISIBLE);
                        viewGroup.getChildAt(4).setVisibility(View.VISIBLE);

                        Com com = (Com) textView.getTag();
                        text_phone.setText(MyTextHelper.value(com.telephone));
                        text_fuzeren.setText(MyTextHelper.value(com.leader));
                        ((TextView) findViewById(R.id.text_leaderPhone)).setText(MyTextHelper.value(com.leader_phone));
                    }
                    break;
            }

        }
    };

    @Override
    public int getLayoutres() {
        return R.layout.activity_room_book;
    }

    @Override
    public void initView() {
        LogUtil.log(getIntent().getStringExtra("obj"));
        radioGroup = ((LinesRadioGroup) findViewById(R.id.lines_radigroup));
        radioGroup.setListener(changeListener);

        textname = ((TextView) findViewById(R.id.text_name));//选择的企业客户文字
        // The watcher routes textname changes to textListener, which shows or clears the company
        // details.
        textname.addTextChangedListener(new MyTextHelper.Watacher(this.textname, textListener));

        editName = ((TextView) findViewById(R.id.edit_name));
        editPhone = ((TextView) findViewById(R.id.edit_phone));
        textIdtype = (TextView) findViewById(R.id.text_idtype);
        textidcode = ((TextView) findViewById(R.id.edit_idcode));

        editNote = ((TextView) findViewById(R.id.edit_note));
        editNote.addTextChangedListener(new MyTextHelper.Watacher(this.editNote, textListener));

        text_phone = ((TextView) findViewById(R.id.text_phone));
        text_fuzeren = ((TextView) findViewById(R.id.text_fuzeren));
        textDate = ((TextView) findViewById(R.id.text_date));
        // The date defaults to today; detail mode may replace it below.
        textDate.setText(CalendarUtil.today());

        // One click listener serves the company picker, ID-type picker, save button and date
        // field, switching on the view id.
        setliteners(clickListener, textname, textIdtype, findViewById(R.id.text_create), textDate);

        if (getIntent().hasExtra("obj")) {
            //详情
            try {
                JSONObject object = new JSONObject(getIntent().getStringExtra("obj"));
                // Only a customer_type of "personal" selects button 0; any other value, missing
                // included, selects the company button.
                boolean person = TextUtils.equals(object.optString("customer_type"), "personal");
                // The checked button is read back just below through getcheckedButton, so the
                // company branch depends on this click having selected it.
                radioGroup.getChildAt(person ? 0 : 1).callOnClick();

                if (radioGroup.indexOfChild(radioGroup.getcheckedButton()) == 1) {//如果是企业用户就为他填写tag
                    // The whole booking JSON is mapped into Com, so keys with matching names fill
                    // the company fields; id is then replaced with company_id because the JSON's
                    // id belongs to the booking.
                    Com baseComs = JsonUtils.fromJson(Com.class, String.valueOf(object));
                    // The tag is set before setText so textListener finds the company when the
                    // text changes.
                    textname.setTag(baseComs);
                    if (baseComs != null) {
                        baseComs.id = object.optInt("company_id");
                        textname.setText(MyTextHelper.value(baseComs.company_name));
                    }
                }
                //预定id
                id = object.optInt("id");
                String time = object.optString("booking_time");
                LogUtil.log(time);
                // Values with dots are parsed with the yyyy.MM.dd pattern and reformatted by
                // CalendarUtil.getdate; any other non-empty value is shown unchanged.
                if (!MyTextHelper.isEmpty(time)) {//含有.的日期转为统一格式
                    if (time.contains("."))
                        time = CalendarUtil.getdate(new SimpleDateFormat("yyyy.MM.dd").parse(time));
                    textDate.setText(time);

                }
                // The booking id is also stored on the save button under the tag2 key.
                findViewById(R.id.text_create).setTag(R.id.tag2, object.optInt("id"));

                editName.setText(MyTextHelper.value(object.optString("customer_name")));
                editPhone.setText(MyTextHelper.value(object.optString("customer_phone")));
                // The stored customer_idtype is looked up in zhengjians to get the text shown.
                textIdtype.setText(MyTextHelper.value(ZukeHetongActivity.zhengjians.get(object.optString("customer_idtype"))));
                textidcode.setText(MyTextHelper.value(object.optString("customer_idnumber")));
                editNote.setText(MyTextHelper.value(object.optString("remark")));
                ((View) radioGroup.getParent()).setVisibility(View.GONE);
                // Detail mode hides the type switch and locks every field; the edit menu item
                // reverses each of these steps.
                editName.setEnabled(false);
                editPhone.setEnabled(false);
                textidcode.setEnabled(false);
                editNote.setHint("无备注信息");
                textDate.setEnabled(false);
                // Passing nulls removes the arrow icons; edit puts them back with
                // setCompoundDrawablesWithIntrinsicBounds.
                textDate.setCompoundDrawables(null, null, null, null);
                textname.setCompoundDrawables(null, null, null, null);
                textname.setEnabled(false);
                textIdtype.setCompoundDrawables(null, null, null, null);
                textIdtype.setEnabled(false);
                editNote.setEnabled(false);
            } catch (Exception e) {
                // A JSON or date parse failure is only logged, which can leave the form partly
                // filled and id at 0.
                LogUtil.log(e.getMessage());
                e.printStackTrace();
            }
        }
    }

    @Override
    public void handleMessage(Message msg) {

    }

    @Override
    public void doFirstRequest() {

    }

    @Override
    public void onResponseError(int type, int errortype, String error) {
        // errortype 0 shows the error text as it is; any other value passes it to getDefaultValue
        // with a fallback message and the msg key.
        if (errortype == 0) {
            show(error);
        } else {
            show(JsonUtils.getDefaultValue(error, "服务器错误", "msg"));
        }
    }

    @Override
    public void onResponseSuccess(int type, byte[] resBody) {
        // Decoded with the platform default charset.
        String json = new String(resBody);
        LogUtil.log(type, json);
        switch (type) {
            case 1:
                show("删除成功");
                finish();
                break;
            case 2:
                show("编辑成功");
                finish();
                break;
            case 3://获取企业客户的
                try {
                    // Companies come from the data array; when it is missing or empty only a hint
                    // is shown and no picker opens.
                    JSONArray array = new JSONObject(json).optJSONArray("data");
                    if (array == null || array.length() == 0) {
                        show("您还未添加企业客户");
                        break;
                    }
                    List<Com> objs = JsonUtils.parseList(Com.class, String.valueOf(array));
                    if (comListAlert == null) {
                        // Picking an item stores the Com as textname's tag before setting its
                        // text, so textListener reads the new company.
                        comListAlert = new ListAlert<>(this, "选择企业客户", objs, textname, new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                Com s = ((Com) adapterView.getAdapter().getItem(i));
                                textname.setTag(s);
                                textname.setText(MyTextHelper.value(s.company_name));
                                comListAlert.dismiss();
                            }
                        });
                    } else {
                        comListAlert.addData(objs);
                    }
                    comListAlert.show();
                } catch (Exception e) {
                    LogUtil.log(e);
                    e.printStackTrace();
                }
                break;

            // 49 is the create request sent by the save button when there is no obj extra.
            case 49:
                show("预定成功");
                finish();
                break;
        }
    }

    @Override
    public void onTitleBarClick(@IdRes int rootViewres) {
        super.onTitleBarClick(rootViewres);
        // Only detail mode builds popupMenu, so elsewhere this click shows nothing.
        if (rootViewres == R.id.right_container) {
            if (popupMenu != null)
                popupMenu.show();
        }
    }

    DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
            // DatePicker gives a zero-based month; CalendarUtil.getdate turns the three numbers
            // into the field's text.
            String date = CalendarUtil.getdate(year, month, dayOfMonth);
            textDate.setText(date);
        }
    };

    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.text_date:
                    // The dialog is built once, seeded from the current date text, then reused on
                    // later clicks.
                    if (datePickerDialog == null) {
                        // getYmd splits the field text into year, month and day for the dialog
                        // constructor.
                        int y_M_d[] = CalendarUtil.getYmd(textDate.getText());
                        datePickerDialog = new DatePickerDialog(RoomBookActivity.this,
                                android.R.style.Theme_Holo_Light_Dialog, dateSetListener, y_M_d[0], y_M_d[1], y_M_d[2]);
                        datePickerDialog.getWindow().setWindowAnimations(R.style.window_bottom_in_out);
                    }

                    datePickerDialog.show();
                    datePickerDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    break;
                case R.id.text_idtype:

                    if (alert == null) {
                        // Only the values at positions 2 and 3 of zhengjians are offered, since
                        // subList's end of 4 is exclusive; the map's iteration order decides which
                        // two they are.
                        List<String> sList = new ArrayList<>(ZukeHetongActivity.zhengjians.values()).subList(2, 4);//获取证件类型
                        LogUtil.log(sList);
                        alert = new ListAlert<>(RoomBookActivity.this, "选择证件类型", sList, textIdtype, new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                String s = adapterView.getAdapter().getItem(i).toString();
                                alert.dismiss();
                                // Choosing the type already shown keeps the typed number; a
                                // different type clears the ID number.
                                if (TextUtils.equals(s, textIdtype.getText()))
                                    return;
                                textIdtype.setText(s);
                                textidcode.setText(null);
                                alert.dismiss();
                            }
                        });
                    }
                    alert.show();
                    break;
                case R.id.text_name:
                    // Companies are fetched on every click, and the type 3 reply opens the picker.
                    request(newRequest(3, "GET", URL_COMPANYS, null), true);
                    break;
                case R.id.text_create:
                    // Gathers views whose content description contains the star string, the
                    // required fields, from the form two levels above the button.
                    ArrayList<View> arrayList = new ArrayList<>();
                    ((LinearLayout) view.getParent().getParent()).findViewsWithText(arrayList, getString(R.string.star), View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);//遍历带*号的控件
                    // The first empty required field stops the save and shows its hint as the
                    // message; every match is cast to TextView.
                    for (TextView t : (ArrayList<TextView>) (ArrayList) arrayList) {
                        if (TextUtils.isEmpty(t.getText())) {
                            show(t.getHint());
                            return;
                        }
                    }
                    //判断单选框的值,0是个人,1是企业
                    int position = radioGroup.indexOfChild(radioGroup.getcheckedButton());

                    // A company booking also needs a picked company, since only the tag carries
                    // the company id.
                    if (position == 1 && textname.getTag() == null) {
                        show(textname.getHint());
                        return;
                    }

                    // LinkedHashMap sends the parameters in insertion order.
                    LinkedHashMap<String, Object> params = new LinkedHashMap<>();


                    params.put("customer_type", position == 0 ? "personal" : "company");//客户类型
                    if (position == 1)//如果是企业
                        params.put("customer_company_id", ((Com) textname.getTag()).id);//企业的id
                    params.put("customer_name", editName.getText());//客户姓名
                    params.put("customer_phone", editPhone.getText());//客户号码
                    params.put("booking_time", textDate.getText());//预定时间
                    if (!TextUtils.isEmpty(textIdtype.getText())) {//如果证件类型是空的就不传递了,
                        params.put("customer_idtype", ZukeHetongActivity.zhengjians.get(String.valueOf(textIdtype.getText())));//证件类型
                        params.put("customer_idnumber", textidcode.getText());//客户证件号码
                    }
                    params.put("remark", editNote.getText());//备注为空也传
                    // With obj this is an edit, sent as PATCH type 2 with the booking id; without
                    // it a POST type 49 with room_id from obj2, which defaults to 0.
                    if (getIntent().hasExtra("obj")) {
                        params.put("id", id);
                        request(newRequest(2, "PATCH", URL_EDIT, params), true);

                    } else {
                        params.put("room_id", getIntent().getIntExtra("obj2", 0));
                        request(newRequest(49, "POST", URL_ADD, params), true);
                    }
                    break;
            }
        }
    };

    /**
     * Company record that JsonUtils fills from company-list items and, in detail mode, from the
     * booking JSON, matching keys to these public fields.
     */
    public static class Com {
        public String company_name, telephone, address, leader, apartment_name, leader_phone, room_num, created_at;
        public int id;

        @Override
        public String toString() {
            // String.valueOf turns a missing company name into the text "null".
            return String.valueOf(company_name);
        }
    }
  
}
