/*
 * Edits one room's details: initView fills the form from the "room" object inside the JSON string
 * passed as the "obj" extra, and the save button sends the form back with a PATCH. The room id is
 * stored as tag1 on the save and room type views, and clickListener acts only on views carrying
 * that tag. When the screen becomes visible it clicks the room type view, which requests (code 1)
 * the orientation choices and, when the server allows, the room layouts. That reply fills mItems
 * and builds listAlert, which later clicks show. Picking a layout stores it as tag2 and sets the
 * text, the text watcher then shows the layout's description, and a successful save (code 2)
 * closes the screen.
 */
package com.velnevia.missouririver.mvcui.qiyehetong;

import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.velnevia.missouririver.R;
import com.velnevia.missouririver.model.CodeIdName;
import com.velnevia.missouririver.mvcui.baseui.PythonBaseActivity;
import com.velnevia.missouririver.mvcwidget.LinesRadioGroup;
import com.velnevia.missouririver.utils.DialogUtil;
import com.velnevia.missouririver.utils.LogUtil;
import com.velnevia.missouririver.utils.utils_hz.JsonUtils;
import com.velnevia.missouririver.utils.utils_hz.MyTextHelper;
import com.velnevia.missouririver.widget.HouseRenovateLinearLayout;
import com.velnevia.missouririver.widget.SimpleWatacher;
import com.velnevia.missouririver.window.ListAlert;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RoomEditActivity extends PythonBaseActivity {
    TextView text_des;
    EditText etShi, etTing, etWei, room_space;
    TextView room_toward;
    LinesRadioGroup house_show_type;
    TextView count;
    HouseRenovateLinearLayout llHouseRenovate;//房屋装修
    /**
     * Built once from the first reply that carries layouts, then reused, so later room type clicks
     * show it instead of fetching again.
     */
    ListAlert<RoomLayout> listAlert;

    @Override
    public void initTitleBar() {
        // Writes the fixed title into the intent before delegating, replacing any "title" extra
        // the caller passed.
        getIntent().putExtra("title", "编辑房间");
        super.initTitleBar();
    }

    View.OnClickListener clickListener = new View.OnClickListener() {
        String URL_GET_LAYOUTS = "api/m4/roominfo/roomeditinfo";
        String URL_SAVE = "api/m4/roominfo/roominfomod";

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.room_toward) {
                // mItems is filled only by a code 1 reply, so the orientation picker cannot open
                // until that reply arrives.
                if (mItems.isEmpty()) {
                    show("未获取到房屋朝向信息");
                    return;
                }
                DialogUtil.showSingleList(v.getContext(), getString(R.string.title_select_house_toward),
                        mItems,
                        new DialogUtil.DialogItemClickListener<CodeIdName>() {
                            @Override
                            public String getContent(CodeIdName item) {
                                return item.getName();
                            }

                            @Override
                            public void onItemClick(CodeIdName item, int position) {
                                room_toward.setText(item.getName());
                                // The name is shown but the code kept as tag is what save sends. A
                                // toward value loaded from the room JSON is set as text only, so
                                // it is not resent unless the user picks again.
                                room_toward.setTag(item.getCode());
                            }
                        });
                return;
            }
            // Views with no room id tag do nothing; this happens when the "obj" extra held no
            // room.
            if (v.getTag(R.id.tag1) == null)
                return;
            int roomId = (int) v.getTag(R.id.tag1);
            LinkedHashMap<String, Object> mValues = new LinkedHashMap();
            mValues.put("room_id", roomId);
            switch (v.getId()) {
                case R.id.text_roomtype:
                    // The first click fetches the layouts. The reply only builds listAlert, so the
                    // list appears on a later click.
                    if (listAlert == null) {
                        request(newRequest(1, "GET", URL_GET_LAYOUTS, mValues), false);
                    } else
                        listAlert.show();
                    break;
                case R.id.text_save:
                    TextView edit_price = findViewById(R.id.edit_price);
                    TextView edit_note = findViewById(R.id.edit_note);
                    TextView text_name = findViewById(R.id.text_name);
                    // The room name is required, and its hint text is shown as the message when it
                    // is empty.
                    if (TextUtils.isEmpty(text_name.getText())) {
                        show(text_name.getHint());
                        return;
                    }
                    // Space and the three room counts are sent only when typed, and they are sent
                    // as the fields' text objects, not as numbers.
                    if (!TextUtils.isEmpty(room_space.getText().toString())) {
                        mValues.put("space", room_space.getText());
                    }
                    if (!TextUtils.isEmpty(etWei.getText())) {
                        mValues.put("toilet_num", etWei.getText());
                    }
                    if (!TextUtils.isEmpty(etShi.getText())) {
                        mValues.put("bedroom_num", etShi.getText());
                    }
                    if (!TextUtils.isEmpty(etTing.getText())) {
                        mValues.put("livingroom_num", etTing.getText());
                    }
                    if (room_toward.getTag() != null)
                        mValues.put("toward", room_toward.getTag());
                    // The first radio button of the group stands for showing the room, so is_show
                    // is true only while it is checked.
                    mValues.put("is_show", ((RadioButton) house_show_type.getChildAt(0)).isChecked());
                    mValues.put("name", text_name.getText());
                    mValues.put("remark", edit_note.getText());
                    mValues.put("fix_price", edit_price.getText());//租金
                    // Decorating is reported as true exactly when the renovation view's map has a
                    // non-empty decorating_start_at. putAll then adds every entry of that map,
                    // overwriting any same-named key set above.
                    mValues.put("is_decorating", !TextUtils.isEmpty(llHouseRenovate.getDate().get("decorating_start_at")));//是否装修
                    mValues.putAll(llHouseRenovate.getDate());
                    //房型
                    if (findViewById(R.id.text_roomtype).getTag(R.id.tag2) != null) {
                        mValues.put("layout_id", ((RoomLayout) findViewById(R.id.text_roomtype).getTag(R.id.tag2)).layout_id);
                    }
                    // Code 2 makes onResponseSuccess report success and close the screen.
                    request(newRequest(2, "PATCH", URL_SAVE, mValues), true);
                    break;
            }
        }
    };
    MyTextHelper.TextListener listener = new MyTextHelper.TextListener() {
        @Override
        public void afterTextChanged(Editable s, TextView v) {
            // Reacts only to the room type view and reads the layout from its tag2, so tag2 must
            // be set before the text changes, as listAlert's item click does.
            if (v.getId() == R.id.text_roomtype) {
                if (v.getTag(R.id.tag2) != null) {
                    RoomLayout layout = (RoomLayout) v.getTag(R.id.tag2);
                    ((View) text_des.getParent()).setVisibility(View.VISIBLE);
                    text_des.setText(layout.getdes());
                }
            }
        }
    };

    @Override
    public void initView() {
        text_des = findViewById(R.id.text_des);
        etShi = findViewById(R.id.etShi);
        etTing = findViewById(R.id.etTing);
        etWei = findViewById(R.id.etWei);
        room_space = findViewById(R.id.room_space);
        room_toward = (TextView) findViewById(R.id.room_toward);
        house_show_type = (LinesRadioGroup) findViewById(R.id.house_show_type);
        llHouseRenovate = (HouseRenovateLinearLayout) findViewById(R.id.llHouseRenovate);
        TextView tv_room_type = (TextView) findViewById(R.id.text_roomtype);
        tv_room_type.addTextChangedListener(new MyTextHelper.Watacher(tv_room_type, listener));
        JSONObject room;
        // Each key here is both a field of the room JSON and the content description of the
        // TextView that displays it.
        List<String> needaddtexts = new ArrayList<>();
        needaddtexts.add("name");
        needaddtexts.add("fix_price");
        needaddtexts.add("layout_name");
        needaddtexts.add("remark");
        needaddtexts.add("apartment_name");
        needaddtexts.add("district");
        needaddtexts.add("block");
        needaddtexts.add("address_detail");
        count = ((TextView) findViewById(R.id.text_count));
        EditText edit_note = (EditText) findViewById(R.id.edit_note);
        edit_note.addTextChangedListener(new SimpleWatacher() {

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the typed length against 50; for example, 12 characters gives "12/50".
                count.setText(String.format(Locale.CHINA, "%d/50", s.length()));
            }
        });
        try {
            String strObj = getIntent().getStringExtra("obj");
            JSONObject obj = new JSONObject(strObj);
            room = obj.optJSONObject("room");
            if (room != null) {
                // Both views carry the room id so that clickListener can build the request both
                // for saving and for loading layouts.
                findViewById(R.id.text_save).setTag(R.id.tag1, room.optInt("id"));
                findViewById(R.id.text_roomtype).setTag(R.id.tag1, room.optInt("id"));
                ArrayList<View> texts = new ArrayList<>();
                LinearLayout ll_container = findViewById(R.id.ll_container);
                if (room.has("layout_id")) {
                    // The room object itself is parsed as a RoomLayout, which gives the current
                    // layout as tag2 before any field text is set.
                    tv_room_type.setTag(R.id.tag2, JsonUtils.fromJson(RoomLayout.class, room.toString()));
                }
                // 按 contentDescription 查找对应字段的控件
                for (String text : needaddtexts) {
                    if (room.has(text)) {
                        texts.clear();
                        // FIND_VIEWS_WITH_CONTENT_DESCRIPTION collects views whose content
                        // description contains the key, ignoring case, and only the first match is
                        // filled.
                        ll_container.findViewsWithText(texts, text, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
                        if (texts.isEmpty())
                            continue;
                        ((TextView) texts.get(0)).setText(MyTextHelper.value(room.optString(text)));
                    }
                }
                etShi.setText(room.optString("bedroom_num"));
                etTing.setText(room.optString("livingroom_num"));
                etWei.setText(room.optString("toilet_num"));
                // optString returns the text "null" for a JSON null, so that case leaves the field
                // empty.
                if (room.has("space") && !room.optString("space").equals("null")) {
                    room_space.setText(room.optString("space"));
                }
                if (room.has("toward")) {
                    room_toward.setText(room.optString("toward"));
                }
                if (room.has("is_show") && room.optBoolean("is_show")) {
                    // callOnClick runs the first radio button's click handling, which marks the
                    // room as shown.
                    house_show_type.getChildAt(0).callOnClick();
                }
                // Dates are loaded only when is_decorating is true; otherwise the renovation view
                // keeps its own state.
                if (room.optBoolean("is_decorating")) {
                    llHouseRenovate.setCbDecorateChecked(true);
                    llHouseRenovate.setStartDate(room.optString("decorating_start_at"));
                    llHouseRenovate.setEndDate(room.optString("decorating_end_at"));
                }
            }
            // Every top-level key of the extra's JSON is logged.
            Iterator<String> keys = obj.keys();

            while (keys.hasNext()) {
                String key = keys.next();
                LogUtil.log(key, obj.opt(key));
            }
        } catch (Exception e) {
            // A bad or missing "obj" extra is only logged, and the form stays as the layout
            // defines it.
            e.printStackTrace();
            LogUtil.log("???", e.getMessage());
        }
        // Listeners are attached after the try block so the buttons are wired even when parsing
        // fails.
        setliteners(clickListener, findViewById(R.id.text_save), findViewById(R.id.text_roomtype), room_toward);
    }

    @Override
    public void handleMessage(Message msg) {

    }

    /**
     * Orientation choices from the code 1 reply, empty until that reply arrives.
     */
    List<CodeIdName> mItems = new ArrayList<>();

    @Override
    public void onResponseError(int what, int code, String errorMsg) {
        // Code 0 shows errorMsg directly. Other codes show the "msg" field of errorMsg read as
        // JSON, or "服务器错误".
        if (code == 0)
            show(errorMsg);
        else show(JsonUtils.getDefaultValue(errorMsg, "服务器错误", "msg"));
    }

    @Override
    public void onResponseSuccess(int what, byte[] bytes) {
        String backinfo = new String(bytes);
        LogUtil.log(backinfo);
        try {
            JSONObject obj = new JSONObject(backinfo);
            switch (what) {
                case 1:
                    JSONObject from = obj.optJSONObject("data");
                    if (from == null)
                        return;
                    // The orientation choices are kept even when layout changes are refused below.
                    mItems = JsonUtils.parseList(CodeIdName.class, backinfo, "data", "toward_choices");
                    boolean canChangelayout = from.optBoolean("can_change_layout");
                    TextView ttype = (TextView) findViewById(R.id.text_roomtype);
                    // When the server refuses layout changes, the room type view is disabled,
                    // loses its drawables, and no listAlert is built.
                    if (!canChangelayout) {
                        ttype.setEnabled(false);
                        ttype.setCompoundDrawables(null, null, null, null);
                        return;
                    }
                    JSONArray from1 = from.optJSONArray("layouts");//房型选择
                    // An absent or empty layouts array leaves listAlert null, so the next room
                    // type click requests again.
                    if (from1 == null || from1.length() == 0) {
                        show("没有房型可供选择,请前往web端设置房型");
                        return;
                    }
                    List<RoomLayout> strings = JsonUtils.parseList(RoomLayout.class, from1.toString());
                    // Only the first reply with layouts builds the dialog, and its list is fixed
                    // from then on.
                    if (listAlert == null)
                        listAlert = new ListAlert<>(RoomEditActivity.this, "选择房型名称", strings, ttype, new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                listAlert.dismiss();
                                // tag2 is set before the text so the text watcher sees the new
                                // layout when it fires.
                                RoomEditActivity.this.findViewById(R.id.text_roomtype).setTag(R.id.tag2, parent.getAdapter().getItem(position));
                                // The shown text comes from RoomLayout.toString.
                                ttype.setText(String.valueOf(parent.getAdapter().getItem(position)));
                            }
                        });
                    break;
                case 2:
                    show("编辑成功");
                    finish();
                    break;
            }
        } catch (JSONException e) {
            LogUtil.log(e.getMessage());
            e.printStackTrace();
        }
    }

    @Override
    public void onViewVisable() {
        super.onViewVisable();
        // Simulates a click on the room type view. The first time this loads the layouts; once
        // listAlert exists it shows it.
        findViewById(R.id.text_roomtype).callOnClick();
    }

    /**
     * Left empty because loading starts from onViewVisable instead.
     */
    @Override
    public void doFirstRequest() {

    }

    @Override
    public int getLayoutres() {
        return R.layout.activity_room_edit;
    }


    /**
     * One room layout choice, parsed either from the layouts array or from the room JSON.
     */
    final static class RoomLayout {
        public String layout_name;
        public String detailPoint;
        public int room_area;
        public int layout_id;
        public int livingRoomNum;
        public int bedRoomNum;
        public int toiletNum;
        public String faceToType;
        public String featureTag;

        /**
         * Counts of zero are skipped, while area and orientation are always added. For example,
         * bedRoomNum 2, livingRoomNum 1, toiletNum 0 and room_area 80 give "2室1厅", then two spaces
         * and "(80㎡", then two more spaces, the MyTextHelper.value of faceToType and ")".
         */
        public CharSequence getdes() {
            StringBuilder sb = new StringBuilder();
            if (bedRoomNum > 0)
                sb.append(bedRoomNum).append("室");
            if (livingRoomNum > 0)
                sb.append(livingRoomNum).append("厅");
            if (toiletNum > 0)
                sb.append(toiletNum).append("卫");
            sb.append("  (").append(room_area).append("㎡").append("  ").append(MyTextHelper.value(faceToType)).append(")");
            return sb;
        }

        @Override
        public String toString() {
            // Passes layout_name with the fallback "未知房型" to MyTextHelper.value, and listAlert's
            // click shows the result on the room type view.
            return MyTextHelper.value(layout_name, "未知房型");
        }
    }
}
