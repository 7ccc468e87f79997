/*
 * Shows the detail page of one room whose integer id arrives in the intent extra "obj": it
 * requests the room info (request tag 1), fills labelled text views, builds a card of smart-device
 * rows and sets up the contract and booking buttons, while the title-bar popup offers edit, delete
 * (request tag 49) and booking history. initView first maps content-description keys to TextViews,
 * and onResponseSuccess then hands every top-level key of the response's "data" object to
 * forObject. forObject fills those views and the status image, so both must be set up before a
 * response arrives. forObject also stores its decisions in view tags (contract id, booking JSON, a
 * ContentValues for a new contract, the value 9 for a stopped room, device Intents), and the
 * shared click listener cl reads those tags to choose which screen to open. Permission flags on
 * MyApp.userPerssion gate editing, deleting and the contract actions.
 */
package com.velnevia.missouririver.mvcui.qiyehetong;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Message;
import android.support.annotation.IdRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.view.menu.MenuBuilder;
import android.support.v7.widget.CardView;
import android.support.v7.widget.PopupMenu;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnevia.missouririver.R;
import com.velnevia.missouririver.application.MyApp;
import com.velnevia.missouririver.mvcui.DbDetailActivity;
import com.velnevia.missouririver.mvcui.MsDetailActivity;
import com.velnevia.missouririver.mvcui.WaterMeterDetailActivity;
import com.velnevia.missouririver.mvcui.YdMsDetailActivity;
import com.velnevia.missouririver.mvcui.baseui.EasyActivity;
import com.velnevia.missouririver.mvcui.baseui.PythonBaseActivity;
import com.velnevia.missouririver.mvcui.hetong.ZukeHetongActivity;
import com.velnevia.missouririver.otherui.fdwater.FDWaterDetailActivity;
import com.velnevia.missouririver.utils.LogUtil;
import com.velnevia.missouririver.utils.utils_hz.JsonUtils;
import com.velnevia.missouririver.utils.utils_hz.MyTextHelper;
import com.velnevia.missouririver.window.HintDialog;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//房间详情
public class RoomDActivity extends PythonBaseActivity {


    /**
     * Section titles for the lock and meter blocks built by addll; they also serve as the switch
     * labels there, so changing the text changes which branch is taken.
     */
    static final String MENSUO = "智能门锁";
    static final String DIANBIAO = "智能电表";
    /**
     * Maps a room's show_status code to its status icon; forObject looks the code up and clears
     * the image for any code missing here, such as 9.
     */
    public static LinkedHashMap<Integer, Integer> status = new LinkedHashMap();

    static {
        status.put(6, R.drawable.icon_bohui2);//"已驳回";
        status.put(0, R.drawable.icon_ruzhuzhong111);//"入住中";
        status.put(7, R.drawable.icon_empty2);//"空置";
        status.put(5, R.drawable.icon_shenhe2);//"待审核";
        status.put(8, R.drawable.icon_yuding2);//"已预定";
    }

    /**
     * Key in the lock JSON mapped to its label prefix; addll walks this map in insertion order, so
     * the order of the puts below is the order of the rendered lines.
     */
    private LinkedHashMap<String, String> lockTags = new LinkedHashMap<>();//门锁的标签
    private LinkedHashMap<String, String> meterTags = new LinkedHashMap<>();//电表的标签

    {
        lockTags.put("serial_num", "设备编号:  ");
        lockTags.put("status", "通讯状态:  ");
        lockTags.put("a1", "租客密码:  ");
        lockTags.put("a2", "密码状态:  ");

        meterTags.put("name", "设备编号:  ");
        meterTags.put("online", "通讯状态:  ");
        meterTags.put("num", "当前读数:  ");
        meterTags.put("prepayment_money", "余        额:  ");
    }

    /**
     * Filled by initView from the content descriptions in keys; settext silently skips any key
     * that has no entry here.
     */
    HashMap<String, TextView> viewHashMap = new HashMap<>();
    /**
     * Content-description strings searched for in ll_container; each also names the room JSON
     * field whose text settext places in the matching view.
     */
    ArrayList<String> keys = new ArrayList<>();
    //图标
    ImageView imageView;
    //弹出菜单
    PopupMenu popupMenu;
    //确认对话框
    android.support.v7.app.AlertDialog alertDialog;

    {
        keys.add("name");
        keys.add("layout_name");
        keys.add("layout_show");
        keys.add("fix_price");
        keys.add("remark");
        keys.add("status");
        keys.add("apartment_name");
        keys.add("province_city_district");
        keys.add("block");
        keys.add("address_detail");
    }

    /**
     * Detail endpoint, requested with a room_id parameter from doFirstRequest.
     */
    static final String URL_ROOM_DETAIL = "api/m4/roominfo/getroominfo";
    /**
     * Delete endpoint prefix; the room id is appended, so room 12 gives "api/v1/rooms/12", sent
     * with method DELETE.
     */
    static final String URL_DELETE_ROOM = "api/v1/rooms/";//delete

    @Override
    public int getLayoutres() {
        return R.layout.activity_room_d;
    }

    @Override
    public void doFirstRequest() {
        // Room id from the launching intent; a missing extra yields 0, which is sent as is.
        int _id = getIntent().getIntExtra("obj", 0);
        LinkedHashMap<String, Object> obj = new LinkedHashMap<>();
        obj.put("room_id", _id);
        // Tag 1 routes the reply to the room-detail branch of onResponseSuccess.
        request(newRequest(1, "GET", URL_ROOM_DETAIL, obj), true);
    }

    /**
     * Annotation kept only in source and declaring no elements.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Devices {
    }

    @Override
    public void initTitleBar() {
        // The title and right icon go into this activity's own intent before super.initTitleBar
        // runs, so the base setup can read them from there.
        getIntent().putExtra("title", "房间详情").putExtra("right_icon", R.drawable.icon_titlebar_more);
        super.initTitleBar();
        // The popup anchors to the title bar's right container, which onTitleBarClick also uses to
        // open it.
        popupMenu = new PopupMenu(this, titleBar.findViewById(R.id.right_container));
        ((MenuBuilder) popupMenu.getMenu()).setOptionalIconsVisible(true);
        // The edit item gets its Intent only after the detail reply arrives, since
        // RoomEditActivity needs the full data JSON.
        popupMenu.getMenu().add(0, R.id.tag1, 0, "    编辑").setIcon(R.drawable.ic_border_color_black_24dp);
        popupMenu.getMenu().add(0, R.id.tag2, 0, "    删除").setIcon(R.drawable.ic_delete_forever_black_24dp);
        // History passes the same room id, taken from "obj", under "obj" to RoomBookListActivity.
        popupMenu.getMenu().add(0, R.id.tag3, 0, "    历史预定").setIcon(R.drawable.ic_history_black_24dp).setIntent(new Intent().setClass(RoomDActivity.this, RoomBookListActivity.class).putExtra("title", "预定记录").putExtra("obj", getIntent().getIntExtra("obj", 0)));
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Returning false lets the popup fall back to starting the item's own Intent, so
                // edit (when permitted) and history open their screens through that path;
                // returning true on a denied edit stops it.
                switch (item.getItemId()) {
                    case R.id.tag1://编辑
                        if (!MyApp.userPerssion.landlord_house_edit) {
                            show("您没有编辑房间详情的权限");
                            return true;
                        }
                        break;
                    case R.id.tag2://删除
                        if (!MyApp.userPerssion.landlord_house_del) {
                            show("您没有删除房间的权限");
                        } else {
                            // The confirm dialog is built once and reused on later delete taps.
                            if (alertDialog == null)
                                alertDialog = HintDialog.creatDialog(R.layout.dialog_alert_2, RoomDActivity.this, "提示", "删除房间后该房间对应的所有信息也将被删除!确定要删除当前房间吗?", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        switch (v.getId()) {
                                            case R.id.cancel:
                                                alertDialog.dismiss();
                                                break;
                                            case R.id.ok://删除
                                                clearAllRequests();
                                                // Tag 49 routes the reply to the branch that shows a
                                                // success message and finishes this screen.
                                                request(newRequest(49, "DELETE", URL_DELETE_ROOM + getIntent().getIntExtra("obj", 0), null), true);
                                                alertDialog.dismiss();
                                                break;
                                        }
                                    }
                                });
                            alertDialog.show();
                        }
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
    }

    @Override
    public void initView() {
        // ll_container is the root that is searched; views inside it are found by content
        // description rather than by id.
        LinearLayout ll_container = (LinearLayout) findViewById(R.id.ll_container);
        //按内容描述查找view, 并将key和view保存到map中
        ArrayList<View> views = new ArrayList<>();
        // findViewsWithText matches on content description and may return several views; only the
        // first match per key is kept, and the list is cleared each pass so results for one key
        // never spill into the next.
        for (String i : keys) {
            //获取所有view
            ll_container.findViewsWithText(views, i, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
            if (views.isEmpty()) {
                LogUtil.log("没有找到view", i);
            } else {
                viewHashMap.put(i, (TextView) views.get(0));
            }
            views.clear();
        }
        // The booking and contract buttons share cl; the device buttons added later in addDevice
        // use it too.
        setliteners(cl, findViewById(R.id.text_book), findViewById(R.id.text_contract));
        imageView = (ImageView) findViewById(R.id.img_status);
    }

    //跳转事件
    View.OnClickListener cl = new View.OnClickListener() {
        // Chooses a target screen from the clicked view's id and tags; branches that return early
        // show a message or open nothing, while the two button branches fall through to the single
        // startActivity at the end.
        @Override
        public void onClick(View v) {
            Intent intent = new Intent();
            switch (v.getId()) {
                case R.id.text_contract://创建租客合同
                    // tag1 holds the contract id set in forObject's "contract" branch; when
                    // present, the button opens that contract instead of creating one.
                    if (v.getTag(R.id.tag1) != null) {//查看租客合同
                        if (!MyApp.userPerssion.customer_contract_view) {
                            show("您没有查看租客合同的权限");
                            return;
                        }
                        intent.putExtra("obj3", (int) v.getTag(R.id.tag1)).putExtra("title", "租客合约详情").putExtra("right_text", "").setClass(v.getContext(), RoomHtdetailActivity.class);
                    } else {//加入
                        if (!MyApp.userPerssion.customer_contract_create) {
                            show("您没有创建租客合同的权限");
                            return;
                        }
                        // tag2 holds the ContentValues built in the "room" branch; it stays null
                        // for a stopped room (plain tag 9), which produces the stopped message,
                        // and also when room data never arrived, which opens nothing.
                        if (v.getTag(R.id.tag2) == null) {
                            if (v.getTag() != null && v.getTag().equals(9)) {
                                show("该房间已被停用，如需开放请至web端开放权限");
                            }
                            return;
                        }
                        ContentValues cv = (ContentValues) v.getTag(R.id.tag2);
                        intent.setClass(v.getContext(), ZukeHetongActivity.class).putExtra(EasyActivity.Key_Cv, cv).putExtra("title", "添加租客合同");
                    }
                    break;
                case R.id.text_book: {//预定或已预定
                    // The stopped flag lives on the contract button, so booking is blocked by the
                    // same status 9 that forObject set there.
                    if (findViewById(R.id.text_contract).getTag() != null && findViewById(R.id.text_contract).getTag().equals(9)) {
                        show("该房间已被停用，如需开放请至web端开放权限");
                        return;
                    }
                    // obj2 carries the room id; obj is added only when a booking exists, as the
                    // booking JSON text taken from tag1.
                    intent.setClass(v.getContext(), RoomBookActivity.class).putExtra("obj2", getIntent().getIntExtra("obj", 0));
                    if (v.getTag(R.id.tag1) != null) {//查看预定信息
                        intent.putExtra("obj", String.valueOf(v.getTag(R.id.tag1)));//value
                    }
                }
                break;
                default:
                    // Device "查看" buttons from addDevice carry a prepared Intent as their plain
                    // tag; any other view id without one does nothing.
                    if (v.getTag() != null && v.getTag() instanceof Intent) {
                        Intent tagIntent = (Intent) v.getTag();
                        startActivity(tagIntent);
                    }
                    return;
            }
            startActivity(intent);
        }
    };

    //如果失败，则提示失败信息

    @Override
    public void onResponseError(int request_tag, int error_code, String e) {
        // Error code 0 passes the message through as is; other codes read errors then detail from
        // the body via JsonUtils, with "服务器错误" as the fallback text.
        if (error_code == 0) {
            show(e);
        } else
            show(JsonUtils.getDefaultValue(e, "服务器错误", "errors", "detail"));
    }

    @Override
    public void onResponseSuccess(int request_tag, byte[] body) {
        // The bytes are decoded with the platform default charset.
        String s = new String(body);
        switch (request_tag) {
            case 49://删除房间
                show("房间删除成功");
                finish();
                break;
            case 1://房间详情
                try {
                    // A reply without a "data" object leaves the page as it was.
                    JSONObject data = new JSONObject(s).optJSONObject("data");
                    if (data == null) return;
                    CardView card_devices = (CardView) findViewById(R.id.card_devices);
                    LinearLayout devices_container = (LinearLayout) card_devices.getChildAt(1);
                    // The dashed divider is created only on the first load; later loads reuse it.
                    if (devices_container.getDividerDrawable() == null)
                        devices_container.setDividerDrawable(new LineDrawable().setDash(15, 5, 0).setHeight(2));
                    // Clearing old device rows first keeps a repeated load from stacking duplicate
                    // rows, since the "smart_devices" branch only appends.
                    devices_container.removeAllViews();
                    // Each top-level key goes to forObject in the order the JSONObject yields it;
                    // keys forObject does not know are ignored.
                    for (Iterator<String> key_it = data.keys(); key_it.hasNext(); ) {
                        String key = key_it.next();
                        LogUtil.log(key, data.opt(key));
                        forObject(key, data);
                    }
                    // Rows are counted after all keys are handled, so the card stays visible only
                    // if "smart_devices" added at least one row.
                    if (devices_container.getChildCount() == 0) {
                        //没有设备时设置不可见
                        card_devices.setVisibility(View.GONE);
                    }
                    //编辑菜单
                    Intent intent = new Intent(RoomDActivity.this, RoomEditActivity.class).putExtra("obj", data.toString());
                    // The edit item receives the whole data object as JSON text so
                    // RoomEditActivity can prefill its form; this is the Intent the edit menu
                    // launches.
                    popupMenu.getMenu().getItem(0).setIntent(intent);
                    //使文字按钮可见
                    ((View) findViewById(R.id.text_book).getParent()).setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    // A failure while parsing or building views is logged, and the keys after it
                    // are skipped, leaving the page partly filled.
                    LogUtil.log(e.getMessage());
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void handleMessage(Message msg) {

    }

    @Override
    public void onTitleBarClick(@IdRes int id) {
        // The base handling runs first; only the right container adds behaviour here.
        super.onTitleBarClick(id);
        switch (id) {
            case R.id.right_container://弹出菜单
                popupMenu.show();
                break;
            default:
                break;
        }
    }

    //数据处理
    void forObject(String key, final JSONObject jsonObject) {
        // Handles one top-level key of the detail data; each branch reads its own sub-object and
        // writes text, visibility or tags, and keys not listed fall through with no effect.
        switch (key) {
            case "room"://房间数据
                JSONObject room = jsonObject.optJSONObject("room");
                TextView bt3 = ((TextView) findViewById(R.id.text_contract));
                // tag2 is reset before any early return, so a missing room leaves the contract
                // button unable to open the create screen.
                bt3.setTag(R.id.tag2, null);
                if (room == null) return;
          /* 下面为修饰数据使用 */
                //价格
                if (!MyTextHelper.isEmpty(room.optString("fix_price"))) {
                    // The unit is appended into the JSON itself before the fill loop below, so
                    // fix_price "1500" is shown as "1500元/月".
                    String s = room.optString("fix_price");
                    try {
                        room.putOpt("fix_price", s.concat("元/月"));
                    } catch (JSONException e) {
                        LogUtil.log(e.getMessage());
                        e.printStackTrace();
                    }
                }
                //数据填充
                for (Iterator<String> it = room.keys(); it.hasNext(); ) {
                    // Every room field is offered to settext; only keys present in viewHashMap are
                    // shown, and the rest are dropped there.
                    String k = it.next();
                    settext(k, room.optString(k));
                }
                //房间样式
                StringBuilder builder = new StringBuilder();
                // Builds the layout line; with bedroom_num 2, livingroom_num 1, toilet_num 1,
                // space 30 and toward "南" it reads "2室1厅1卫  (30㎡   南)".
                if (room.has("bedroom_num")) {
                    builder.append(room.optString("bedroom_num"));
                    builder.append("室");
                }
                if (room.has("livingroom_num")) {
                    builder.append(room.optString("livingroom_num"));
                    builder.append("厅");
                }
                if (room.has("toilet_num")) {
                    builder.append(room.optString("toilet_num"));
                    builder.append("卫");
                }
                // space is skipped when its text is "null", and toward when it is "未知"; the
                // bracketed part is added only if one of them remains.
                StringBuilder builder3 = new StringBuilder();
                //面积 拼接
                if (room.has("space") && !room.optString("space").equals("null")) {
                    builder3.append(room.optString("space"));
                    builder3.append("㎡");
                }
                //朝向 拼接
                if (room.has("toward") && !room.optString("toward").equals("未知")) {
                    builder3.append("   ").append(room.optString("toward"));
                }
                if (builder3.length() > 0) {
                    builder.append("  (").append(builder3).append(")");
                }
                // Written after the fill loop, so it replaces whatever raw layout_name the loop
                // set.
                settext("layout_name", builder.toString());
                //是否对外展示
                try {
                    // layout_show is hidden unless is_show is present and true, in which case it
                    // reads "对外展示"; getBoolean throws for a non-boolean value, which is caught and
                    // leaves the view as it was.
                    if (!room.has("is_show") || !room.getBoolean("is_show")) {
                        settext("layout_show", null);
                    } else {
                        settext("layout_show", room.optBoolean("is_show") ? "对外展示" : "对外不展示");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                //房间状态显示
                int anInt = room.optInt("show_status");
                // Unknown codes clear the icon, so a reload never keeps an old status image.
                if (status.containsKey(anInt)) {
                    imageView.setImageResource(status.get(anInt));
                } else imageView.setImageDrawable(null);
                //是否启用
                if (anInt == 9) {//停用状态
                    // A stopped room (show_status 9) gets a gray button and the plain tag 9 that
                    // cl checks, and the break skips building the ContentValues, so tag2 stays
                    // null.
                    bt3.setBackground(getResources().getDrawable(R.drawable.shape_round_4_gray));
                    bt3.setTag(9);
                    break;
                }
                //租客合同
                ContentValues values = new ContentValues(3);
                // These three values become the Key_Cv extra that ZukeHetongActivity receives when
                // a new tenant contract is created.
                values.put("apartment_name", room.optString("apartment_name"));//公寓名称
                values.put("name", room.optString("name"));//房间名称
                values.put("id", room.optInt("id"));//房间id
                bt3.setTag(R.id.tag2, values);
                break;
            case "contract":
                // With no contract object, or one without an id, the booking button is shown and
                // the contract button offers creation; a contract with an id hides booking and
                // stores the id in tag1 for viewing.
                JSONObject contract = jsonObject.optJSONObject(key);
                TextView bt2 = ((TextView) findViewById(R.id.text_contract));
                if (contract == null) {//去创建租客合同
                    findViewById(R.id.text_book).setVisibility(View.VISIBLE);
                    bt2.setTag(R.id.tag1, null);
                    bt2.setText("录入租客合同");
                    break;
                } else if (contract.has("id")) {//查看租客合同
                    findViewById(R.id.text_book).setVisibility(View.GONE);
                    bt2.setTag(R.id.tag1, contract.optInt("id"));
                    bt2.setText("查看租客合约");
                } else {//添加租客合同
                    findViewById(R.id.text_book).setVisibility(View.VISIBLE);
                    bt2.setTag(R.id.tag1, null);
                    bt2.setText("录入租客合同");
                }
                break;
            case "smart_devices":
                //设备列表
                JSONArray devices = jsonObject.optJSONArray(key);
                // A missing or empty list adds nothing, so onResponseSuccess later hides the card.
                if (devices == null || devices.length() == 0) return;
                findViewById(R.id.card_devices).setVisibility(View.VISIBLE);
                // The card's second child is the row container; this matches the lookup in
                // onResponseSuccess that cleared it.
                LinearLayout devices_container = (LinearLayout) ((CardView) findViewById(R.id.card_devices)).getChildAt(1);
                for (int i = 0; i < devices.length(); i++) {
                    // Null entries in the array are skipped; each other entry becomes one block
                    // from addDevice.
                    if (!devices.isNull(i)) {
                        JSONObject device = devices.optJSONObject(i);
                        devices_container.addView(addDevice(device));
                    }
                }
                break;
            case "roombooking":
                TextView text_book = (TextView) findViewById(R.id.text_book);
                JSONObject roombooking = jsonObject.optJSONObject(key);
                // The booking JSON object itself is stored in tag1; cl turns it into text for
                // RoomBookActivity.
                if (roombooking == null) {
                    text_book.setText("房间预定");
                    text_book.setTag(R.id.tag1, null);
                } else {
                    text_book.setText("预定详情");
                    text_book.setTag(R.id.tag1, roombooking);
                }
                break;
            // These keys are recognised but produce nothing.
            case "orders":
            case "smart_device":
            case "smart_lock":
                //暂不处理
                break;
        }
    }

    /**
     * Builds one device block: a title row with the device name and a "查看" button, then one line
     * per showlist entry, all sharing one row height from R.dimen.dp35.
     */
    private LinearLayout addDevice(JSONObject data) {
        LinearLayout container = new LinearLayout(this);
        container.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        container.setOrientation(LinearLayout.VERTICAL);
        int height = resources.getDimensionPixelSize(R.dimen.dp35);
        //标题栏
        TextView title = new TextView(this);
        title.setTextSize(15);
        title.setGravity(Gravity.CENTER_VERTICAL);
        title.setSingleLine();
        title.setTextColor(ContextCompat.getColor(RoomDActivity.this, R.color.textcolor_3_black_1));
        title.setText(MyTextHelper.value(data.optString("name")));
        // type and oem together decide which detail screen the button opens.
        String type = data.optString("type");
        //设置view
        LinearLayout.LayoutParams devicesLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        LinearLayout titleContainer = new LinearLayout(this);
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
        param.weight = 1;
        titleContainer.addView(title, param);
        //跳转按钮
        TextView devices_text = new TextView(this);
        devices_text.setTextColor(ContextCompat.getColor(RoomDActivity.this, R.color.textcolor_titlebar_right));
        devices_text.setTextSize(15);
        devices_text.setGravity(Gravity.CENTER);
        devices_text.setPadding(35, 0, 35, 0);
        devices_text.setText("查看");
        titleContainer.addView(devices_text, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        container.addView(titleContainer, devicesLp);
        int id = data.optInt("id");
        String oem = data.optString("oem");

        //设备详情跳转, 没有目标页面时隐藏按钮
        Intent intent = new Intent();
        // Only the known type and oem pairs set a component; smart_air, unknown types and
        // unmatched oems leave the Intent without a target.
        switch (type) {
            case "smart_power"://智能电表
                intent.setClass(RoomDActivity.this, DbDetailActivity.class).putExtra("meter_id", String.valueOf(id)).putExtra("title", "电表详情");
                break;
            case "smart_lock"://智能门锁
                intent.putExtra("title", "门锁详情").putExtra("serial_id", id);
                // A lock with any other oem keeps the title and serial_id extras but no target, so
                // its button is hidden below.
                switch (oem) {
                    case "guojia":
                        intent.putExtra("right_text", "日志").setClass(RoomDActivity.this, MsDetailActivity.class);
                        break;
                    case "yunding":
                        intent.putExtra("right_icon", R.drawable.infomation).setClass(RoomDActivity.this, YdMsDetailActivity.class);
                        break;
                }
                break;
            case "smart_hot_water"://热水表
            case "smart_cold_water"://冷水表
                // Water meters depend on the inherited isCentral flag: the central case needs oem
                // "yunding" and passes the room id, while the other case needs "fengdian" and
                // passes the meter id as text.
                if (isCentral) {
                    if (TextUtils.equals(oem, "yunding"))
                        intent.putExtra("room_id", getIntent().getIntExtra("obj", 0)).setClass(RoomDActivity.this, WaterMeterDetailActivity.class).putExtra("title", "水表详情");
                } else {
                    if (TextUtils.equals(oem, "fengdian"))
                        intent.putExtra("watermeterId", String.valueOf(id)).setClass(RoomDActivity.this, FDWaterDetailActivity.class);
                }
                break;
            case "smart_air"://智能空气开关
                break;
        }
        // The Intent rides on the button's tag so cl's default branch can start it; a button whose
        // Intent has no component is hidden instead of getting the listener.
        devices_text.setTag(intent);
        if (intent.getComponent() != null) {
            devices_text.setOnClickListener(cl);
        } else {
            devices_text.setVisibility(View.GONE);
        }

        JSONArray params = data.optJSONArray("showlist");
        // Without showlist, the block is only the title row.
        if (params == null || params.length() <= 0) return container;


        for (int i = 0; i < params.length(); i++) {
            if (params.isNull(i)) continue;
            JSONObject des = params.optJSONObject(i);
            // A title with no ASCII colon gets ":  " appended, so "余额" becomes "余额:  ".
            String s1 = MyTextHelper.value(des.optString("title"));
            String s2 = MyTextHelper.value(des.optString("content"));
            String s3 = des.optString("content_color");
            //设置TextView
            if (s1.indexOf(':') == -1) {
                s1 += ":  ";
            }
            TextView line = new TextView(this);
            line.setTextSize(15);
            line.setSingleLine();
            line.setGravity(Gravity.CENTER_VERTICAL);
            StringBuilder sb = new StringBuilder(s1);
            sb.append(s2);
            // The span covers only the content part: for "余额:  " followed by "12.5" it colors the
            // last 4 characters.
            SpannableString spannableString = new SpannableString(sb);
            // Only content_color values beginning with "#" replace the default text color, and
            // Color.parseColor throws on any it cannot read, which ends processing in
            // onResponseSuccess's catch.
            int defaultColor = ContextCompat.getColor(RoomDActivity.this, R.color.textcolor_3_black_1);
            if (!TextUtils.isEmpty(s3) && s3.startsWith("#")) {
                defaultColor = Color.parseColor(s3);
            }
            //指定颜色
            spannableString.setSpan(new ForegroundColorSpan(defaultColor), sb.length() - s2.length(), sb.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            line.setText(spannableString);
            container.addView(line, devicesLp);
        }
        return container;
    }

    /**
     * Builds a status block for a lock (MENSUO) or meter (DIANBIAO): a title with a round dot
     * sized by R.dimen.msg_size, then one labelled line per tag key that is present and non-null
     * in the JSON.
     */
    private LinearLayout addll(JSONObject jsonObject, String str) {
        LinearLayout container = new LinearLayout(this);
        container.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        container.setOrientation(LinearLayout.VERTICAL);
        int height = resources.getDimensionPixelSize(R.dimen.dp35);
        //标题栏
        TextView title = new TextView(this);
        title.setTextSize(15);
        title.setGravity(Gravity.CENTER_VERTICAL);
        title.setSingleLine();
        title.setTextColor(ContextCompat.getColor(RoomDActivity.this, R.color.textcolor_3_black_1));
        title.setText(str);
        //设置左边的小圆圈
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.OVAL);
        int imp_size = resources.getDimensionPixelSize(R.dimen.msg_size);
        //设置 绘制
        title.setCompoundDrawablePadding(imp_size);
        gradientDrawable.setSize(imp_size, imp_size);
        gradientDrawable.setBounds(0, 0, imp_size, imp_size);
        // Any str other than the two titles leaves the dot uncolored and adds no lines below.
        boolean isOnline = false;
        switch (str) {
            case DIANBIAO:
                // A nonzero "online" for meters, or a nonzero "status" for locks, counts as
                // online; it drives both the dot color and the text of the status line.
                isOnline = jsonObject.optInt("online") != 0;
                gradientDrawable.setColor(jsonObject.optInt("online") == 0 ? 0xFFFF0000 : 0xFF00FF00);
                break;
            case MENSUO:
                isOnline = jsonObject.optInt("status") != 0;
                gradientDrawable.setColor(jsonObject.optInt("status") == 0 ? 0xFFFF0000 : 0xFF00FF00);
                break;
        }
        title.setCompoundDrawables(gradientDrawable, null, null, null);
        LinearLayout.LayoutParams devicesLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        container.addView(title, devicesLp);
        // Lines follow the insertion order of lockTags or meterTags, so absent or null keys are
        // simply skipped without leaving gaps.
        switch (str) {
            case MENSUO://智能门锁
                for (Map.Entry<String, String> entry : lockTags.entrySet()) {
                    if (jsonObject.has(entry.getKey()) && !jsonObject.isNull(entry.getKey())) {
                        StringBuilder sb = new StringBuilder(entry.getValue());

                        String v = jsonObject.optString(entry.getKey());
                        // The raw status value is replaced by 在线 or 离线 and colored green or red;
                        // other values take the title's default text color.
                        if (TextUtils.equals(entry.getKey(), "status")) {
                            v = isOnline ? "在线" : "离线";
                        }
                        sb.append(v);
                        TextView line = new TextView(this);
                        line.setSingleLine();
                        line.setTextSize(15);
                        line.setGravity(Gravity.CENTER_VERTICAL);
                        SpannableString spannableString = new SpannableString(sb);
                        int defaultColor;
                        if (TextUtils.equals(entry.getKey(), "status")) {
                            defaultColor = isOnline ? 0xFF00FF00 : 0xFFFF0000;
                        } else {
                            defaultColor = title.getTextColors().getDefaultColor();
                        }
                        //指定颜色
                        spannableString.setSpan(new ForegroundColorSpan(defaultColor), sb.length() - v.length(), sb.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        line.setText(spannableString);
                        container.addView(line, devicesLp);
                    }
                }
                break;
            case DIANBIAO://智能电表
                for (Map.Entry<String, String> entry : meterTags.entrySet()) {
                    if (jsonObject.has(entry.getKey()) && !jsonObject.isNull(entry.getKey())) {
                        StringBuilder sb = new StringBuilder(entry.getValue());

                        // Doubles are shown with two decimals, so 3.14159 becomes "3.14"; integers
                        // and strings use their plain text.
                        Object b = jsonObject.opt(entry.getKey());
                        String v = String.valueOf(b);
                        if (b instanceof Double) {
                            v = String.format(Locale.CHINA, "%.2f", Double.parseDouble(String.valueOf(b)));
                        }
                        // The online flag is rewritten as 在线 or 离线, like the lock status.
                        if (TextUtils.equals(entry.getKey(), "online")) {
                            v = isOnline ? "在线" : "离线";
                        }
                        sb.append(v);
                        // The reading gets "°" and the balance gets "元" appended after the value.
                        if (TextUtils.equals(entry.getKey(), "num")) {
                            sb.append("°");
                        }
                        if (TextUtils.equals(entry.getKey(), "prepayment_money")) {
                            sb.append("元");
                        }
                        TextView line = new TextView(this);
                        line.setSingleLine();
                        line.setTextSize(15);
                        line.setGravity(Gravity.CENTER_VERTICAL);
                        SpannableString spannableString = new SpannableString(sb);
                        int defaultColor;
                        if (TextUtils.equals(entry.getKey(), "online")) {
                            defaultColor = isOnline ? 0xFF00FF00 : 0xFFFF0000;
                        } else {
                            defaultColor = title.getTextColors().getDefaultColor();
                        }
                        //指定颜色
                        spannableString.setSpan(new ForegroundColorSpan(defaultColor), sb.length() - v.length(), sb.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        line.setText(spannableString);
                        container.addView(line, devicesLp);
                    }
                }
                break;
            default:
                break;
        }
        return container;
    }


    /**
     * Writes a value into the TextView mapped to key, or hides the view when MyTextHelper.isEmpty
     * judges the text empty; the view's tag, if any, is a prefix label.
     */
    void settext(String key, Object data) {
        // Keys with no mapped view are ignored, which lets forObject pass every room field without
        // checks.
        if (viewHashMap.get(key) == null)
            return;
        TextView view = viewHashMap.get(key);
        //skip && hide
        if (MyTextHelper.isEmpty(String.valueOf(data))) {
            // A view without a tag stands alone in its row, so its parent is hidden; a tagged view
            // shares its row, so only the view itself is hidden.
            if (view.getTag() == null) {//单独使用一个控件,直接隐藏父控件
                ((ViewGroup) view.getParent()).setVisibility(View.GONE);
            } else {
                view.setVisibility(View.GONE);
            }
            return;
        }
        // The view and, for untagged views, its parent are made visible again, undoing a hide from
        // an earlier load.
        view.setVisibility(View.VISIBLE);
        if (view.getTag() == null) {
            ((ViewGroup) view.getParent()).setVisibility(View.VISIBLE);
        }
        //tag 为前缀文字
        StringBuilder sb = new StringBuilder();
        // The tag text comes before the value; with tag "地址: " and value "X" the text is "地址: X".
        if (view.getTag() != null)
            sb.append(String.valueOf(view.getTag()));
        //value
        String value = MyTextHelper.value(String.valueOf(data));
        sb.append(value);
        SpannableString spannableString = new SpannableString(sb);
        // Only the value part gets the dark text color; the prefix keeps the view's own color.
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.textcolor_3_black_1)), spannableString.length() - value.length(), spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        //设置文本
        view.setText(spannableString);
    }


    @Override
    protected void onDestroy() {
        // Drops the references to the views found in initView.
        viewHashMap.clear();
        super.onDestroy();
    }


}
