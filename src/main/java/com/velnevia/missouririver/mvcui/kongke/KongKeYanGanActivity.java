/*
 * Lists one user's "KK"-brand smoke sensors, grouped by apartment and floor, in a screen that
 * keeps the last chosen apartment and floor while its two radio groups are rebuilt. dofirstRequest
 * sends request key 0 for the user's apartments, and response_success hands the parsed list to
 * initRight, which fills the apartment group in the popup window and the summary text. Choosing an
 * apartment rebuilds the floor group through initLeft, and choosing a floor sends request key 1,
 * whose devices fill the RecyclerView through houseAdapter. View tags R.id.h1 and R.id.h3 hold the
 * chosen apartment and floor ids, and both listeners are detached before each rebuild. A title-bar
 * spinner can switch to another smoke-sensor screen.
 */
package com.velnevia.missouririver.mvcui.kongke;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.velnevia.missouririver.R;
import com.velnevia.missouririver.adapter.EasyAdapter;
import com.velnevia.missouririver.application.MyApp;
import com.velnevia.missouririver.mvcui.MsAddLockOrGateWayActivity;
import com.velnevia.missouririver.mvcui.baseui.DeviceBaseActivity;
import com.velnevia.missouririver.mvcwidget.RecycleViewDivider;
import com.velnevia.missouririver.otherui.smokewarn.SmokeMainActivity;
import com.velnevia.missouririver.utils.LogUtil;
import com.velnevia.missouririver.utils.utils_hz.JsonUtils;

import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/*
 *
 * Description:控客烟感界面
 */
public class KongKeYanGanActivity extends DeviceBaseActivity {
    /**
     * Device-list path for one floor, always sent with request key 1, which response_success
     * parses as MsHouse items.
     */
    public static final String SHEBEI_LIST = "api/firwork/getfireworkFloor";
    /**
     * Apartment-list path for one user, always sent with request key 0, which response_success
     * parses as MsApart items.
     */
    public static final String URL_GET_APARTMENT_LIST = "api/firwork/getfireworkHome";
    /**
     * Apartments parsed from the key 0 response; passed to initRight only when non-null and
     * non-empty.
     */
    List<MsApart> aparts;
    FloatingActionButton button;
    AlertDialog dialog;
    EasyAdapter<MsHouse> houseAdapter;
    LinearLayout layout;
    RadioGroup leftRadio;
    ScrollView leftScroll;
    TextView message;
    TextView openWindow;
    PopupWindow popupWindow;
    RecyclerView recyclerView;
    SwipeRefreshLayout refreshLayout;
    Resources resources;
    RadioGroup rightRadio;
    ScrollView rightScroll;
    Spinner spinner;
    /**
     * Pull-to-refresh handler: with no floor buttons it just stops the spinner, otherwise it reads
     * the FloorListBean tagged on the checked floor button and repeats that floor's device
     * request.
     */
    SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // No floors means no floor id to ask for, so the refresh indicator is switched
            // straight off instead of waiting for a response.
            if (leftRadio.getChildCount() == 0) {
                refreshLayout.setRefreshing(false);
            } else {
                refreshLayout.setRefreshing(true);
                RadioButton button = (RadioButton) findViewById(leftRadio.getCheckedRadioButtonId());
                FloorListBean floorListBean = (FloorListBean) button.getTag();
                LinkedHashMap<String, Object> map = new LinkedHashMap<>();
                map.put("floorId", floorListBean.id);
                map.put("brand", "KK");
                map.put("publicZone",floorListBean.publicZone);
                startGetRequest(1, SHEBEI_LIST, map, true);
            }
        }
    };

    /**
     * Drawable shown by houseAdapter when it has no items; initData decodes it into a bitmap.
     */
    @Override
    public int getDataEmptyDrawable() {
        return R.drawable.icon_no_device;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_kong_ke_yan_gan;
    }

    @Override
    public void message(Message msg) {

    }

    /**
     * First request: asks for all "KK" apartments of the logged-in user under key 0; its response
     * starts the whole apartment, floor and device chain.
     */
    @Override
    public void dofirstRequest() {
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("userId", MyApp.sUser.user);
        map.put("brand", "KK");
        startGetRequest(0, URL_GET_APARTMENT_LIST, map, true);
    }

    /**
     * Apartment summary counts; in this class it is only held by MsFloor and printed by toString.
     */
    public static class ApartmentInfoBean {
        public int apartment_id;
        public int online_count;
        public int offline_count;
        public int low_battery_count;
        public String apartment_name;
        public int intalled_count;

        @Override
        public String toString() {
            return "ApartmentInfoBean{" +
                    "apartment_id=" + apartment_id +
                    ", online_count=" + online_count +
                    ", offline_count=" + offline_count +
                    ", low_battery_count=" + low_battery_count +
                    ", apartment_name='" + apartment_name + '\'' +
                    ", intalled_count=" + intalled_count +
                    '}';
        }
    }

    /**
     * One floor entry; id is used both as the floor RadioButton's view id and as the floorId
     * request parameter, and publicZone is passed through unchanged with it.
     */
    public static class FloorListBean {
        public int id;
        public String name;
        public String countDevice;
        public int floor;
        public int publicZone;
    }

    @Override
    public ViewGroup getOverLayView() {
        return (ViewGroup) findViewById(R.id.temp);
    }

    /**
     * Builds the device adapter and attaches it; it relies on resources and recyclerView already
     * being set by initView.
     */
    @Override
    public void initData() {
        houseAdapter = new EasyAdapter<MsHouse>(0, new BitmapDrawable(resources, BitmapFactory.decodeResource(resources, getDataEmptyDrawable()))) {
            @Override
            public int getItemViewLayoutId(MsHouse msHouse) {
                return R.layout.adapter_yangan;
            }

            @Override
            public void bindBean(ViewHodler holder, MsHouse bean) {
                holder.setText(R.id.house_name, bean.name);
                holder.setText(R.id.shebei_num, "设备号：" + bean.deviceName);
                holder.setText(R.id.dian_num, "当前电量：" + bean.power + "%");
                // status 1 shows green online text, 0 shows red offline text; any other value sets
                // neither text nor colour.
                int state = bean.status;
                int police = bean.alarmType;
                int warn = bean.alarmActive;
                TextView textView = (TextView) holder.itemView.findViewById(R.id.web_state);
                TextView current = (TextView) holder.itemView.findViewById(R.id.current_state);
                if (state == 1) {
                    holder.setText(R.id.web_state, "在线");
                    textView.setTextColor(resources.getColor(R.color.c_green));
                } else if (state == 0) {
                    holder.setText(R.id.web_state, "离线");
                    textView.setTextColor(resources.getColor(R.color.c_red));
                }
                // alarmActive 0 means normal; with alarmActive 1, alarmType 0 to 3 picks one of
                // four red alarm labels, e.g. alarmType 2 gives the low-battery label. Other
                // combinations leave the field as it was.
                if (warn == 0) {
                    holder.setText(R.id.current_state, "正常");
                    current.setTextColor(resources.getColor(R.color.c_font));
                } else if (warn == 1) {
                    if (police == 0) {
                        holder.setText(R.id.current_state, "传感器触发报警");
                        current.setTextColor(resources.getColor(R.color.c_red));
                    } else if (police == 1) {
                        holder.setText(R.id.current_state, "防拆报警");
                        current.setTextColor(resources.getColor(R.color.c_red));
                    } else if (police == 2) {
                        holder.setText(R.id.current_state, "低电量报警");
                        current.setTextColor(resources.getColor(R.color.c_red));
                    } else if (police == 3) {
                        holder.setText(R.id.current_state, "水浸探头脱落");
                        current.setTextColor(resources.getColor(R.color.c_red));
                    }
                }
                //关闭刷新小车
                refreshLayout.setRefreshing(false);
            }

            // Opens the device detail screen, passing the device id as the int extra "id".
            @Override
            public void onItemClick(View v, MsHouse bean) {
                super.onItemClick(v, bean);
                Intent intent=new Intent(KongKeYanGanActivity.this,KongkeYanGanDetailsActivity.class);
                Bundle bundle=new Bundle();
                bundle.putInt("id",bean.id);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        };
        recyclerView.setAdapter(houseAdapter);
    }

    void initLeft(List<FloorListBean> data) {
        // The R.id.h3 tag keeps the last chosen floor across rebuilds. If several floors share
        // that id, the last match wins, and if none match, the first floor is used. An empty or
        // missing list leaves the floor group empty.
        if (data == null || data.isEmpty()) {
            return;
        }
        // Example: floors with ids [3, 7, 9] and a saved tag of 7 give o = 1, so floor 7 stays
        // checked; a saved tag of 4 matches nothing and floor 3 is chosen.
        Integer lastsleft = (Integer) leftRadio.getTag(R.id.h3);
        if (lastsleft == null) {
            leftRadio.setTag(R.id.h3, data.get(0).id);
        } else {
            int o = -1;
            for (FloorListBean floor_listBean : data) {
                if (floor_listBean.id == lastsleft) {
                    o = data.indexOf(floor_listBean);
                }
            }
            leftRadio.setTag(R.id.h3, data.get(o == -1 ? 0 : o).id);
        }
        // The resolved floor id; the one button whose id equals it is checked and immediately
        // triggers that floor's device request.
        Integer floorId = (Integer) leftRadio.getTag(R.id.h3);
        for (FloorListBean floorListBean : data) {
            RadioButton radioButton = (RadioButton) getLayoutInflater().inflate(R.layout.item_rb, leftRadio, false);
            radioButton.setText(floorListBean.name + "(" + floorListBean.countDevice + ")");
            radioButton.setId(floorListBean.id);
            radioButton.setTag(floorListBean);
            // floorId is an Integer and is unboxed here for the comparison with the int id.
            if (floorId == floorListBean.id) {
                radioButton.setChecked(true);
                LinkedHashMap<String, Object> map = new LinkedHashMap<>();
                map.put("floorId", floorListBean.id);
                map.put("brand", "KK");
                map.put("publicZone",floorListBean.publicZone);
                startGetRequest(1, SHEBEI_LIST, map, true);
            }
            leftRadio.addView(radioButton);
        }
        // The listener is attached only after all buttons are added, so checking the initial
        // button does not fire it and send a second request.
        leftRadio.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // Saving the new floor id lets the next initLeft rebuild restore this choice.
                leftRadio.setTag(R.id.h3, checkedId);
                RadioButton button = (RadioButton) findViewById(leftRadio.getCheckedRadioButtonId());
                FloorListBean listBean = (FloorListBean) button.getTag();
                LinkedHashMap<String, Object> map = new LinkedHashMap<>();
                map.put("floorId", listBean.id);
                map.put("brand", "KK");
                map.put("publicZone",listBean.publicZone);
                startGetRequest(1, SHEBEI_LIST, map, true);
            }
        });
    }

    /**
     * One click listener serves the popup toggle and the floating button; the refresh listener
     * handles pull-to-refresh.
     */
    @Override
    public void initListener() {
        openWindow.setOnClickListener(clickListener);
        refreshLayout.setOnRefreshListener(refreshListener);
        button.setOnClickListener(clickListener);
    }

    /**
     * Shared click handler, dispatched on view id: the two add entries open the add screen with
     * different titles, exchange shows the apartment popup below the title bar, and the outside
     * area closes it.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ms:
                    Intent intent = new Intent(v.getContext(), MsAddLockOrGateWayActivity.class).putExtra("title", "添加门锁");
                    startActivity(intent);
                    // The ms and gw views exist only inside the dialog, so dialog is already built
                    // when these cases run.
                    dialog.dismiss();
                    break;
                case R.id.exchange:
                    popupWindow.showAsDropDown(titleBar);
                    break;
                case R.id.hidden_outside://popu  点击外框
                    popupWindow.dismiss();
                    break;
                case R.id.gw:
                    Intent gatewayIntent = new Intent(v.getContext(), MsAddLockOrGateWayActivity.class).putExtra("title", "添加网关");
                    startActivity(gatewayIntent);
                    dialog.dismiss();
                    break;
                // The dialog is built once on first press and reused; its ms and gw views route
                // back to this same listener.
                case R.id.show_async_button:
                    if (dialog == null) {
                        View viewDialog = getLayoutInflater().inflate(R.layout.window_ms_choose, null);
                        viewDialog.findViewById(R.id.ms).setOnClickListener(this);
                        viewDialog.findViewById(R.id.gw).setOnClickListener(this);
                        dialog = new AlertDialog.Builder(KongKeYanGanActivity.this).setView(viewDialog).create();
                        dialog.getWindow().setWindowAnimations(R.style.window_bottom_in_out);
                    }
                    dialog.show();
                    break;
            }
        }
    };

    /**
     * While the apartment popup is showing, any key release only closes it and consumes the event.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Rebuilds the apartment group and summary from data and then the floor group for the selected
     * apartment. It calls data.get(0), so data must be non-empty; response_success checks this
     * before calling.
     */
    void initRight(final List<MsApart> data) {
        // Both listeners are removed before the views are cleared and rebuilt, so removing or
        // re-checking buttons sends no requests.
        rightRadio.setOnCheckedChangeListener(null);
        leftRadio.setOnCheckedChangeListener(null);
        rightRadio.removeAllViews();
        leftRadio.removeAllViews();
        int o = -1;
        //从tag中拿到ID,
        Integer lastId = (Integer) rightRadio.getTag(R.id.h1);
        if (lastId == null) {
            rightRadio.setTag(R.id.h1, data.get(0).id);
        } else {
            // Same restore rule as initLeft: the last apartment whose id equals the saved tag
            // wins, and with no match o stays -1 and falls back to index 0.
            for (MsApart msApart : data) {
                if (msApart.id == lastId) {
                    o = data.indexOf(msApart);
                }
            }
            o = o == -1 ? 0 : o;
            rightRadio.setTag(R.id.h1, data.get(o).id);
        }
        Integer apartId = (Integer) rightRadio.getTag(R.id.h1);
        //将小区名字存入Radiobutton中
        for (MsApart msApart : data) {
            RadioButton radioButton = (RadioButton) getLayoutInflater().inflate(R.layout.item_rb, rightRadio, false);
            radioButton.setBackgroundResource(R.drawable.activity_central_meter_radiobutton_bg_right);
            radioButton.setId(msApart.id);
            radioButton.setText(msApart.name);
            radioButton.setTag(msApart);
            // Logs the saved apartment id beside each candidate id while the buttons are built.
            LogUtil.log(apartId + "----" + msApart.id);
            // apartId is an Integer here and is unboxed for the comparison with the int id.
            if (apartId == msApart.id) {
                //设置文本和选中
                radioButton.setChecked(true);
                LogUtil.log(apartId + "----" + msApart.id + msApart.name);
                // Summary text is the name, a newline, then installed, online and offline counts.
                // The span runs from name.length() to the end, so only the line after the name
                // shrinks to 0.8 size. For a 4-character name, characters 4 onward are scaled.
                String messageText = msApart.name + "\n" + "已装" + msApart.totalDevice + "," + "在线" + msApart.onlineDevice + "," + "离线" + msApart.offlineDevice;
                RelativeSizeSpan sizeSpan = new RelativeSizeSpan(.8f);
                SpannableString string = new SpannableString(messageText);
                string.setSpan(sizeSpan, msApart.name.length(), string.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                message.setText(string);
                // The floor group is rebuilt here for the selected apartment, which also sends
                // that floor's device request; a null or empty floor list leaves it empty.
                List<FloorListBean> listBeen = msApart.floorListVoList;
                //初始化左侧的RadioGroup
                initLeft(listBeen);
            }
            rightRadio.addView(radioButton);
        }
        // On a new apartment choice it clears floors and summary, saves the id for later rebuilds,
        // redraws the summary and floors for the matching apartment, then closes the popup.
        rightRadio.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                leftRadio.setOnCheckedChangeListener(null);
                leftRadio.removeAllViews();
                message.setText("");
                rightRadio.setTag(R.id.h1, checkedId);
                for (int i = 0; i < data.size(); i++) {
                    if (checkedId == data.get(i).id) {
                        MsApart msApart = data.get(i);
                        String messageText = msApart.name + "\n" + "已装" + msApart.totalDevice + "," + "在线" + msApart.onlineDevice + "," + "离线" + msApart.offlineDevice;
                        RelativeSizeSpan sizeSpan = new RelativeSizeSpan(.8f);
                        SpannableString string = new SpannableString(messageText);
                        string.setSpan(sizeSpan, data.get(i).name.length(), string.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        message.setText(string);
                        List<FloorListBean> listBeen = msApart.floorListVoList;
                        initLeft(listBeen);
                    }
                }
                popupWindow.dismiss();
            }
        });
    }

    /**
     * Apartment info paired with its floor list; toString prints both for logging.
     */
    public static class MsFloor {
        public ApartmentInfoBean apartment_info;

        public List<FloorListBean> floor_list;

        @Override
        public String toString() {
            return "MsFloor{" +
                    "apartment_info=" + apartment_info +
                    ", floor_list=" + floor_list +
                    '}';
        }
    }

    /**
     * Apartment as returned by request key 0; the device counts are strings and are only
     * concatenated into the summary text.
     */
    public static class MsApart {
        public int id;
        public String name;
        public String totalDevice;
        public String countDevice;
        public String offlineDevice;
        public String onlineDevice;
        public List<FloorListBean> floorListVoList;
    }

    /**
     * One device row from request key 1; bindBean reads status, alarmActive, alarmType, power,
     * name and deviceName, and the click handler reads id.
     */
    public static class MsHouse {
        public int alarmType;
        public int alarmActive;
        public int status;
        public int power;
        public int police;
        public int id;
        public String name;
        public String deviceName;
    }

    /**
     * Only in central mode is the title text hidden and replaced by a two-entry device-type
     * spinner.
     */
    @Override
    public void initTitleBar() {
        super.initTitleBar();
        if (!isCentral()) return;
        TextView title = (TextView) titleBar.findViewById(R.id.title);
        title.setVisibility(View.GONE);
        spinner = new Spinner(this);
        FrameLayout frameLayout = new FrameLayout(this);
        // The spinner frame is 150dp wide and full height, centred. Index 0
        // places it below the title bar's other children.
        int w = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 150, getResources().getDisplayMetrics());
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(w, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        // The title bar's first child must be a FrameLayout; the spinner's frame is added into it.
        FrameLayout contentFrame = (FrameLayout) titleBar.getChildAt(0);
        contentFrame.addView(frameLayout, 0, layoutParams);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        frameLayout.addView(spinner, params);
        // Entry order matters: selectedListener reacts only to the second entry's text.
        String[] stringArray = new String[]{"控客烟感", "未来烟感"};
        ArrayAdapter<String> stringArrayAdapter = new ArrayAdapter<String>(this, R.layout.item_linkhouse, R.id.text, stringArray) {
            @Override
            public View getDropDownView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
                // Dropdown rows are left as the base adapter builds them and are only logged.
                View dropDownView = super.getDropDownView(position, convertView, parent);
                LogUtil.log(dropDownView);
                return dropDownView;
            }

            @NonNull
            @Override
            public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                if (!(view instanceof LinearLayout)) return view;
                LinearLayout layout = (LinearLayout) view;
                if (layout.getChildCount() > 0) {
                    if (layout.getChildAt(0) instanceof TextView) {
                        TextView viewById = (TextView) layout.getChildAt(0);
                        viewById.setTextSize(19);
                    }
                }
                return view;
            }
        };
        spinner.setAdapter(stringArrayAdapter);

    }

    /**
     * Finds views and builds the popup that holds the apartment group. It runs first among the
     * init steps because initData, initListener and initRight use the fields set here.
     */
    @Override
    public void initView() {
        resources=getResources();
        message = (TextView) findViewById(R.id.title_message);
        layout = (LinearLayout) message.getParent();
        // On API 17 and above the summary row is laid out right-to-left, while the message itself
        // stays left-aligned and vertically centred.
        if (Build.VERSION.SDK_INT >= 17) {
            layout.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        }
        message.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        openWindow = (TextView) findViewById(R.id.exchange);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh);
        recyclerView=(RecyclerView)findViewById(R.id.recycleView);
        recyclerView.addItemDecoration(new RecycleViewDivider(this,
                LinearLayoutManager.VERTICAL,
                R.drawable.divider_mileage));
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        //左侧
        leftScroll = (ScrollView) findViewById(R.id.radiogroup_left_wrap);
        leftRadio = (RadioGroup) findViewById(R.id.floor_radioGroup);
        button = (FloatingActionButton) findViewById(R.id.show_async_button);
        //右侧
        View view = getLayoutInflater().inflate(R.layout.window_zhinengdianbiao_jizhongshi, null);
        rightScroll = (ScrollView) view.findViewById(R.id.scroll_right);
        rightRadio = (RadioGroup) view.findViewById(R.id.hidden_radiaogroup);
        if (Build.VERSION.SDK_INT >= 17) {
            int ldrTl = View.LAYOUT_DIRECTION_RTL;
            view.setLayoutDirection(ldrTl);
        }
        view.findViewById(R.id.hidden_outside).setOnClickListener(clickListener);
        // The popup fills the screen, and its hidden_outside area closes it through clickListener.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setAnimationStyle(R.style.window_left_in_out);
        popupWindow.setOutsideTouchable(true);
    }

    /**
     * Clears the refresh indicator when the activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        refreshLayout.setRefreshing(false);
    }

    /**
     * Network failure for either key only stops the refresh indicator and logs; lists already
     * shown stay as they are.
     */
    @Override
    public void response_error(int requestKey, String exception) {
        refreshLayout.setRefreshing(false);
        LogUtil.log(exception);
    }

    @Override
    public void response_no_success(final int requestKey, int resCode, String error) {
        super.response_no_success(requestKey, resCode, error);
        LogUtil.log(error);
    }

    /**
     * The response body is decoded with the platform default charset. Key 0 builds the apartment
     * and floor UI; key 1 fills the device list.
     */
    @Override
    public void response_success(int requestKey, byte[] data) {
        String s = new String(data);
        LogUtil.log(requestKey, s);
        switch (requestKey) {
            case 0:
                aparts = JsonUtils.parseList(MsApart.class, s, "data");
                LogUtil.log("获取控客烟感楼层信息", aparts);

                // A null or empty apartment list returns before initRight, whose data.get(0) needs
                // at least one element.
                if (aparts == null || aparts.isEmpty()) return;
                initRight(aparts);

                break;
            case 1:

                try {
                    JSONObject object = new JSONObject(s);
                    String code = object.getString("code");
                    // code "0" passes the "data" devices to the adapter, "-1" shows the server's
                    // msg, and any other code changes nothing.
                    if (code.equals("0")) {
                        List houses = fromGson(s, MsHouse.class, "data");
                        houseAdapter.addData(houses);
                    } else if (code.equals("-1")) {
                        Toast.makeText(this, object.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Runs after success, error code or a JSON parse failure alike, so the indicator
                // always stops for key 1.
                refreshLayout.setRefreshing(false);

                break;

        }

    }

    /**
     * The title bar's right button opens SetChaZuoActivity.
     */
    @Override
    public void onRightClick(TextView rightButton) {
        super.onRightClick(rightButton);
        startActivity(new Intent(this, SetChaZuoActivity.class));
    }

    /**
     * Spinner width and height are only known once the view is laid out, so the dropdown is sized
     * and its listener attached here.
     */
    @Override
    public void onViewVisable() {
        super.onViewVisable();
        spinner.setDropDownVerticalOffset(spinner.getHeight());
        spinner.setDropDownWidth(spinner.getWidth());
        spinner.setOnItemSelectedListener(selectedListener);
    }

    /**
     * Picking the second entry stores 0 under "device_smoke", opens SmokeMainActivity and finishes
     * this screen; picking the first does nothing.
     */
    AdapterView.OnItemSelectedListener selectedListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            String text = String.valueOf(parent.getAdapter().getItem(position));
            if ("未来烟感".equals(text)) {
                sharedPreferences.edit().putInt("device_smoke", 0).apply();
                Intent intent = new Intent(KongKeYanGanActivity.this, SmokeMainActivity.class);
                startActivity(intent);
                finish();
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    };
}
