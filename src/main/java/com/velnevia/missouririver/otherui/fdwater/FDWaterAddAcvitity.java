/*
 * Registers a water meter: the user types or scans a meter code, the code is looked up after a
 * pause, then a parent meter, house, optional room and price are chosen before the form is posted.
 * On start, request 12 fetches a token, which is later sent with the add request (request 2) as a
 * named pair. Each edit of the code drops the queued lookup and queues a new one 1.5 s later, so
 * only the last edit reaches request 1. The meter picker result fills the house fields and the
 * parent meter id, and the room list from request 9 is shown in a reused dialog. The three
 * response callbacks dispatch on the request id passed when each call was made.
 */
package com.velnevia.missouririver.otherui.fdwater;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.Pair;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.velnevia.missouririver.R;
import com.velnevia.missouririver.application.MyApp;
import com.velnevia.missouririver.model.CodeIdName;
import com.velnevia.missouririver.mvcui.baseui.MyBaseActivity;
import com.velnevia.missouririver.ui.activity.ChooseGardenActivity;
import com.velnevia.missouririver.utils.LogUtil;
import com.velnevia.missouririver.utils.utils_hz.JsonUtils;
import com.velnevia.missouririver.window.HintDialog;
import com.znq.zbarcode.CaptureActivity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Fields hold the views bound in initView plus form state gathered across several callbacks and
 * read when the add button is pressed.
 */
public class FDWaterAddAcvitity extends MyBaseActivity {
    EditText code;
    ImageView code_qr;

    LinearLayout llDeviceType;
    RadioButton rb1, rb2;

    /**
     * Meter type from the code lookup; it stays null until request 1 succeeds and is sent as
     * ammeterType.
     */
    String ammeterType;
    LinearLayout llSelect_main;
    TextView zhubiao;
    LinearLayout hidden_house;
    TextView houseName;
    TextView roomName;

    EditText price;

    RadioGroup rgType;

    TextView add;

    /**
     * Parent meter id from the meter picker, kept as a string; null until that result arrives.
     */
    String meter_id;

    final String URL_QUERY = "watermeter/watermetertype";
    /**
     * Filled by request 12 in response_success; the add request sends whatever is here, null if
     * the token reply has not arrived yet.
     */
    String RequestToken;

    static final String URL_GET_TOKEN = "token/request";

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results carrying extras are handled, so a result with no data changes nothing.
        if (data != null && data.getExtras() != null) {
            Bundle bundle = data.getExtras();
            // Every extra is logged as "key -->  value   |  " before dispatch.
            StringBuilder sb = new StringBuilder();
            for (String key : bundle.keySet()) {
                sb.append(key + " -->  " + String.valueOf(bundle.get(key)) + "   |  ");
            }
            LogUtil.log(requestCode,sb);
            switch (requestCode) {
                // Request code 60 comes from the scan button; setting the text also fires watcher,
                // so a scanned code queues a lookup like a typed one.
                case  60:
                    if (resultCode == RESULT_OK) {
                        code.setText(String.valueOf(bundle.get("scan_code")));
                        code.setSelection(code.getText().length());
                    }
                    break;
                // Request code 10 comes from the parent meter picker and is handled whatever the
                // resultCode.
                case  10:
                    zhubiao.setText(bundle.getString("meter_name"));
                    hidden_house.setVisibility(View.VISIBLE);
                    // Prefills the price with the value saved after the last successful add, if
                    // there is one.
                    if(!sharedPreferences.getString("water_price", "").equals("")){
                        price.setText(sharedPreferences.getString("water_price", ""));
                    }
                    houseName.setText(bundle.getString("house_info"));
                    // The house id is kept as a string tag on houseName; the room lookup and the
                    // add request read it from there.
                    houseName.setTag(""+bundle.getInt("house_id"));
                    // In centralized mode the room section is hidden, and the room row is shown
                    // only when the picker reports the house as concentrated.
                    if (isCentral()){
                        findViewById(R.id.hidden_room_layout).setVisibility(View.GONE);
                        ((LinearLayout)roomName.getParent()).setVisibility(bundle.getBoolean("concentrated")? View.VISIBLE : View.GONE);
                    }
                    // Bundle.getInt returns 0 for a missing key, so an absent meter_id becomes
                    // "0"; 42 becomes "42".
                    meter_id=bundle.getInt("meter_id")+"";
                    break;
                default:
                    break;
            }
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_fdwater_add_acvitity;
    }

    /**
     * Request 12 fetches the token that the add request needs; its reply is handled in
     * response_success case 12.
     */
    @Override
    public void dofirstRequest() {
        get(12, false, URL_GET_TOKEN);
    }

    @Override
    public void initData() {

    }

    @Override
    public ViewGroup getOverLayView() {
        return (LinearLayout) findViewById(R.id.llContain);
    }

    /**
     * Relies on the view fields already being bound by initView, since each listener is attached
     * to one of them.
     */
    @Override
    public void initListener() {
        code.addTextChangedListener(watcher);
        code_qr.setOnClickListener(clickListener);
        zhubiao.setOnClickListener(clickListener);

        roomName.setOnClickListener(room_listener);

        price.addTextChangedListener(priceWatcher);
        add.setOnClickListener(listener);

        rgType.setOnCheckedChangeListener(onCheckedChangeListener);

    }

    @Override
    public void initTitleBar() {
        // The title extra is put on the intent before super.initTitleBar() runs, so that call can
        // read it.
        getIntent().putExtra("title", "添加水表");
        super.initTitleBar();
    }

    /**
     * Defaults to COLD, so the add request has a value even if the radio group never changes; rb1
     * maps to COLD and rb2 to HEAT.
     */
    String waterType = "COLD";
    RadioGroup.OnCheckedChangeListener onCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
            switch (checkedId) {
                case R.id.rb1:
                    waterType = "COLD";
                    break;
                case R.id.rb2:
                    waterType = "HEAT";
                    break;
            }
        }
    };

    View.OnClickListener room_listener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // A missing house tag means no meter has been picked yet; otherwise request 9 loads
            // the rooms for that house id and mode.
            if (houseName.getTag()==null){
                show("房间获取失败");
            }else {
                get(9, true, "watermeter/room", houseName.getTag().toString(),mode());
            }
        }
    };

    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The form is gathered into ordered parameters; floorId is always 0, and roomId falls
            // back to "0" when no room was chosen.
            LinkedHashMap<String, Object> params = new LinkedHashMap<>();
            params.put("userId", MyApp.sUser.user);
            params.put("offLineSynCode", code.getText().toString());
            params.put("houseStructureType", mode());
            params.put("ammeterType", ammeterType);
            params.put("houseId", houseName.getTag().toString());
            params.put("floorId", 0);
            params.put("roomId", roomName.getTag()==null?"0":roomName.getTag().toString());
            params.put("electricityPrice", price.getText().toString());
            params.put("parentAmmeterId", meter_id);
            params.put("type", waterType);

            // The token from request 12 travels with the post as a named pair.
            Pair<String, String> pair = new Pair<>("RequestToken", RequestToken);
            show("正在添加，请等待...");
            // Request 2; on success the price is saved and the screen closes.
            post(2, true, "watermeter/addwatermeter", params, pair);

        }
    };

    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // For any other view, clz stays null and requestCode stays 0, so the check below
            // launches nothing.
            Class<? extends Activity> clz = null;
            int requestCode = 0;
            Intent intent = new Intent();
            switch (view.getId()) {
                case R.id.ivScan:
                    clz = CaptureActivity.class;
                    requestCode = 60;
                    break;
                case R.id.zhubiao:
                    intent.putExtra("isWaterHouse", true);
                    // Centralized mode picks from the water house list, otherwise from the garden
                    // chooser; both use request code 10.
                    if (isCentral()) {
                        clz = JZWaterHouseListActivity.class;
                    } else {
                        clz = ChooseGardenActivity.class;
                    }
                    requestCode = 10;
                    break;

            }
            if (clz != null && (requestCode != 0)) {
                intent.setClass(view.getContext(), clz);
                startActivityForResult(intent, requestCode);
            }

        }
    };

    /**
     * The what-value of the delayed lookup message, matched in message().
     */
    private final int message_tag = 101;

    TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            clearAllRequest();
            LogUtil.log(handler.hasMessages(message_tag), "是否含有messagetag");
            // Removing the queued message before queuing a new one means quick edits such as A,
            // AB, ABC within 1.5 s send a single lookup, for ABC.
            handler.removeMessages(message_tag);

            // Debounce: query the meter type 1.5s after the last edit
            if (s.length() != 0) {
                Message msg = Message.obtain(handler, message_tag, String.valueOf(s));
                handler.sendMessageDelayed(msg, 1500);
                // The hint marks the field as pending until message() clears it when the lookup
                // fires; an emptied field queues no lookup.
                code.setError("查询数据中...");
            }

        }
    };

    @Override
    public void message(android.os.Message msg) {
        // msg.obj holds the code text captured when the message was queued, not the field's
        // current text.
        switch (msg.what) {
            case message_tag:
                code.setError(null);
                get(1, false, URL_QUERY, msg.obj.toString());
                break;
        }
    }


    @Override
    public void response_success(int id, byte[] data) {
        // The body is decoded with the platform default charset before being parsed as JSON.
        String response = new String(data);
        LogUtil.log(id, response);

        switch (id) {
            case 12:
                // Stores data.requestToken from the reply for the later add request.
                this.RequestToken=JsonUtils.getJsonValue(response,"data","requestToken");
                break;
            case 2:
                show("水表添加完成");
                // Saving the price only after success means the next add screen prefills it when a
                // meter is picked.
                sharedPreferences.edit().putString("water_price",price.getText().toString()).apply();
                finish();
                break;

            case 9:
                // A null or empty room list returns without showing the dialog.
                mList = JsonUtils.parseList(CodeIdName.class, response);
                if (mList == null || mList.isEmpty()) {
                    return;
                }
                // The adapter is built once from a copy of the list and refilled in place
                // afterwards, so the dialog built below keeps showing current rooms.
                if(typeAdapter==null){
                    typeAdapter= new ArrayAdapter<CodeIdName>(this, R.layout.item_list_popupwindow, R.id.appartment_name, new ArrayList<CodeIdName>(mList)){
                        @NonNull
                        @Override
                        public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
                            View v= super.getView(position, convertView, parent);
                            TextView tv= (TextView) v.findViewById(R.id.appartment_name);
                            tv.setTextColor(Color.GRAY);
                            return v;
                        }
                    };
                } else {
                    typeAdapter.clear();
                    typeAdapter.addAll(mList);
                }
                // The dialog is created once; its click handler reads mList at click time, so it
                // picks from the latest list, not the first one.
                if (zjTypeDialog==null)
                    zjTypeDialog = HintDialog.getListDialog(FDWaterAddAcvitity.this, "请选择房间", typeAdapter, new AdapterView.OnItemClickListener(){

                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // The room id becomes the roomName tag that the add request sends as
                            // roomId.
                            roomName.setTag(mList.get(position).getId());
                            roomName.setText(mList.get(position).getName());
                            zjTypeDialog.dismiss();
                        }
                    });
                zjTypeDialog.show();

                break;

            // A successful lookup stores the type, reveals the type and parent meter sections, and
            // checks rb1, which sets waterType to COLD through the radio listener.
            case 1:
                ammeterType = getGsonValue(response, "type");
                llDeviceType.setVisibility(View.VISIBLE);
                llSelect_main.setVisibility(View.VISIBLE);

                rb1.setChecked(true);
                break;

        }
    }

    /**
     * The latest room list from request 9, shared by the adapter refresh and the dialog's click
     * handler.
     */
    List<CodeIdName> mList;
    private ArrayAdapter<CodeIdName> typeAdapter;

    private AlertDialog zjTypeDialog;

    @Override
    public void response_no_success(int id, int type, String response) {
        super.response_no_success(id, type, response);
        // For a failed lookup, the type, parent meter and house sections are hidden again; token
        // and add failures only show the server message.
        String msg = getGsonValue(response, "msg");
        switch (id) {
            case 12:
                show(getGsonValue(response,"msg"));
                break;
            case 1:
                llDeviceType.setVisibility(View.GONE);
                llSelect_main.setVisibility(View.GONE);
                hidden_house.setVisibility(View.GONE);
                show(msg);
                break;
            case 2:
                show(msg);
                break;

        }
    }

    @Override
    public void response_error(int requestid, String response) {
        // Lookup and add errors are handled as in response_no_success, except that an empty msg
        // shows nothing for the lookup; token errors get no case here.
        String msg = getGsonValue(response, "msg");
        switch (requestid) {
            case 1:
                llDeviceType.setVisibility(View.GONE);
                llSelect_main.setVisibility(View.GONE);
                hidden_house.setVisibility(View.GONE);
                if (msg.equals(""))
                    break;
                show(msg);
                break;
            case 2:
                show(msg);
                break;
        }
    }

    @Override
    public void initView() {

        // Binds each view field that the listeners and response callbacks use.
        code = (EditText) findViewById(R.id.edit_query);
        code_qr = (ImageView) findViewById(R.id.ivScan);

        llDeviceType = (LinearLayout) findViewById(R.id.llDeviceType);
        rb1 = (RadioButton) findViewById(R.id.rb1);
        rb2 = (RadioButton) findViewById(R.id.rb2);

        llSelect_main = (LinearLayout) findViewById(R.id.llSelect_main);
        zhubiao = (TextView) findViewById(R.id.zhubiao);
        hidden_house = (LinearLayout) findViewById(R.id.hidden_house);
        houseName = (TextView) findViewById(R.id.houseName);
        roomName = (TextView) findViewById(R.id.roomName);

        price = (EditText) findViewById(R.id.price);

        rgType = (RadioGroup) findViewById(R.id.rgType);

        add = (TextView) findViewById(R.id.add);

    }

    TextWatcher priceWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // A non-empty price recolors and enables the add button; an empty one only switches it
            // to the other color.
            if (s.toString().length() > 0) {
                add.setBackgroundColor(getResources().getColor(R.color.c_59ACFF));
                add.setEnabled(true);
            } else {
                add.setBackgroundColor(getResources().getColor(R.color.c_98cbff));
            }
        }
    };
}
