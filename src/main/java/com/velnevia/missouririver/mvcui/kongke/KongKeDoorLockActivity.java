/*
 * Shows one brand's smart door locks, grouped by apartment and floor, and lets the user switch
 * brand, apartment and floor, or add a lock or gateway. The first request (code 0) fetches the
 * apartments with their floors; its response feeds initRight, which builds the apartment radio
 * buttons in a pop-up, fills the header summary for the chosen apartment and hands its floors to
 * initLeft. initLeft builds the floor radio buttons and sends request code 1 for the chosen floor,
 * whose response fills the RecyclerView through houseAdapter. The chosen apartment and floor ids
 * are kept as tags on the two radio groups, so a reload keeps the same choice while those ids
 * still exist. initView has to run before initData and initListener, because both use the views it
 * looks up.
 */
package com.velnevia.missouririver.mvcui.kongke;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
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
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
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
import com.velnevia.missouririver.mvcui.MensuoActivity;
import com.velnevia.missouririver.mvcui.MsAddLockOrGateWayActivity;
import com.velnevia.missouririver.mvcui.YdMensuoActivity;
import com.velnevia.missouririver.mvcui.baseui.DeviceBaseActivity;
import com.velnevia.missouririver.utils.LogUtil;
import com.velnevia.missouririver.utils.utils_hz.JsonUtils;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class KongKeDoorLockActivity extends DeviceBaseActivity
{

    /**
     * Apartment list endpoint with nested floors; it is requested under code 0 and answered in
     * response_success.
     */
    public static final String URL_GET_APARTMENT_LIST = "api/kksmartlock/getlockHome";
    /**
     * Endpoint for the locks on one floor; every call in this class sends it a floorId and brand
     * KK under request code 1.
     */
    public static final String SHEBEI_LIST = "api/kksmartlock/getlockByFloor";
    /**
     * One listener serves the title exchange button, the floating button, the pop-up's outside
     * area and the two options in the add dialog, and it tells them apart by view id.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId())
            {
                case R.id.exchange:
                    // Drops the full-screen apartment pop-up below the title bar.
                    popupWindow.showAsDropDown(titleBar);
                    break;
                case R.id.show_async_button:
                    // The dialog is built once and reused. Its two options are wired to this same
                    // listener, so the ms and gw cases below handle them.
                    if(dialog==null)
                    {
                        View inflate = getLayoutInflater().inflate(R.layout.window_ms_choose, null);
                        inflate.findViewById(R.id.ms).setOnClickListener(this);
                        inflate.findViewById(R.id.gw).setOnClickListener(this);
                        dialog = new AlertDialog.Builder(KongKeDoorLockActivity.this).setView
                                (inflate).create();
                        dialog.getWindow().setWindowAnimations(R.style.window_bottom_in_out);
                    }
                    dialog.show();
                    break;
                case R.id.hidden_outside:
                    popupWindow.dismiss();
                    break;
                case R.id.ms:
                {
                    // Opens the add screen titled "Add lock", then closes the chooser dialog.
                    Intent intent = new Intent(v.getContext(),MsAddLockOrGateWayActivity.class)
                            .putExtra("title","添加门锁");
                    startActivity(intent);
                    dialog.dismiss();
                }
                break;
                case R.id.gw:
                {
                    // Same add screen, titled "Add gateway" instead.
                    Intent intent = new Intent(v.getContext(),MsAddLockOrGateWayActivity.class)
                            .putExtra("title","添加网关");
                    startActivity(intent);
                    dialog.dismiss();
                }
                break;
            }

        }
    };
    /**
     * Rows for the chosen floor's locks; created in initData and fed by the code-1 response.
     */
    EasyAdapter<KongKeLock> houseAdapter;
    RecyclerView recyclerView;
    SwipeRefreshLayout refreshLayout;
    TextView openWindow;
    /**
     * Apartments from the last code-0 response that was parsed.
     */
    List<MsApart> aparts;


    @Override
    public void dofirstRequest() {
        // The apartment query carries only the user id and the brand; the insertion-ordered map
        // keeps these parameters in this order.
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("userId",MyApp.sUser.user);
        map.put("brand", "KK");
        startGetRequest(0, URL_GET_APARTMENT_LIST,map,true);
    }

    @Override
    public ViewGroup getOverLayView() {
        return (ViewGroup) findViewById(R.id.temp);
    }

    @Override
    public void initData() {
        // The empty-state image is decoded from getDataEmptyDrawable using resources, which
        // initView sets, so initView must have run first.
        houseAdapter = new EasyAdapter<KongKeLock>(0,
                new BitmapDrawable(resources, BitmapFactory.decodeResource(resources, getDataEmptyDrawable())))
        {

            @Override
            public void bindBean(ViewHodler holder, KongKeLock bean) {
                int width = getResources ().getDimensionPixelOffset (R.dimen.text_drawable_width);
                // Icon bounds are the dimension by two thirds of it; for example, a 30 px
                // dimension gives a 30 by 20 box, shared by the status and battery icons.
                Rect bounds = new Rect (0,0, width ,width *2/3);
                StringBuilder label=new StringBuilder();
                label.append(bean.roomNo);
                // Shows only the last five characters of the lock name, behind five asterisks. For
                // example, room 301 with lock name ABCD123456 gives "301  (*****23456)". A name
                // shorter than five characters is left out completely.
                if(!TextUtils.isEmpty(bean.lockName)&&bean.lockName.length()>=5) {
                    label.append("  (");
                    label.append("*****");
                    String lockName = bean.lockName;
                    label.append(lockName.substring(lockName.length() - 5));
                    label.append(")");
                }
                SpannableString ss = new SpannableString (label);
                // Shrinks everything after the room number to 80% size, so the room number stays
                // full size.
                ss.setSpan (new RelativeSizeSpan((float) 0.8),String.valueOf(bean.roomNo).length(), ss.length (), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                // Online only when the status is exactly "1". Any other value, including null,
                // shows offline in red.
                boolean connected= TextUtils.equals("1",bean.communicationStatus);
                // The battery drawable also serves as the key into colorMap below, so the
                // percentage text takes the same color as the icon.
                int batterylevel = getBatterylevel(String.valueOf(bean.powerRate));
                StringBuilder powerQuantity=new StringBuilder(bean.powerRate).append("%");
                // Holds one color for each of the four drawables that getBatterylevel can return,
                // so the lookup below always finds a color.
                HashMap<Integer, Integer> colorMap = new HashMap<>();
                colorMap.put(R.drawable.green_full_battery, Color.parseColor("#51BF87"));
                colorMap.put(R.drawable.green_battery, Color.parseColor("#51BF87"));
                colorMap.put(R.drawable.yellow_battery, Color.parseColor("#FFB526"));
                colorMap.put(R.drawable.red_battery, Color.parseColor("#FF5153"));
                holder.setText (R.id.gwdetail,ss).setText_and_color (R.id.status, (connected ? "在线" : "离线"),(connected ?Color.parseColor("#51BF87"):Color.parseColor("#FF5153")))
                        .setTextDrawable (R.id.status,connected?R.drawable.wireless:R.drawable.wireless_error,bounds, Gravity.TOP)
                        .setTextDrawable (R.id.battery,batterylevel,bounds, Gravity.TOP)
                        .setText_and_color(R.id.battery,powerQuantity,colorMap.get(batterylevel));
            }

            @Override
            public void onItemClick(View view, KongKeLock bean) {
                // The detail screen gets the lock id as a string in a bundle, plus the title "Lock
                // details" and a right icon.
                Intent intent = new Intent (view.getContext(), KongKeDoorLockDetailsActivity.class);
                Bundle bundle = new Bundle ();
                bundle.putString ("smartLockId", String.valueOf(bean.smartLockId));
                intent.putExtra ("title", "门锁详情").putExtra ("right_icon", R.drawable.infomation);
                intent.putExtras (bundle);
                startActivity (intent);
            }

            @Override
            public int getItemViewLayoutId(KongKeLock bean) {
                return R.layout.item_ms_main;
            }
        };
        recyclerView.setAdapter(houseAdapter);
    }
    /**
     * rightRadio holds apartments inside the pop-up; leftRadio holds floors on the main screen.
     */
    RadioGroup rightRadio;
    RadioGroup leftRadio;
    PopupWindow popupWindow;
    TextView message;
    /**
     * With no floor buttons there is nothing to reload, so the indicator is stopped at once.
     * Otherwise the checked floor's locks are requested again under code 1, and response_success
     * or response_error stops the indicator.
     */
    SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        public void onRefresh() {
            if (leftRadio.getChildCount() == 0) {
                refreshLayout.setRefreshing(false);
            }else {
                refreshLayout.setRefreshing(true);

                // The checked floor button's tag is the FloorListBean that initLeft put there.
                RadioButton leftRb = (RadioButton) findViewById(leftRadio.getCheckedRadioButtonId());
                FloorListBean floorListBean = (FloorListBean) leftRb.getTag();
                LinkedHashMap<String, Object> map = new LinkedHashMap<>();
                map.put("floorId", floorListBean.id);
                map.put("brand", "KK");
                startGetRequest(1, SHEBEI_LIST, map, true);
            }

        }
    };
    Resources resources;
    LinearLayout layout;
    ScrollView rightScroll;
    ScrollView leftScroll;
    AlertDialog dialog;
    FloatingActionButton button;

    /**
     * Maps a percentage string to a battery drawable. Text that does not parse leaves 0 and gives
     * red. Values of 33 and below, negatives included, are red; 34 to 66 yellow; 67 to 99 green;
     * 100 and above full. For example, "66" gives yellow and "67" gives green.
     */
    private int getBatterylevel(String s) {
        int i = 0;
        try {
            i = Integer.parseInt(s);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if(i<=33)
        {
            return R.drawable.red_battery;
        }else if(i>33&&i<=66)
        {
            return R.drawable.yellow_battery;

        }else if(i>66&&i<=99)
        {
            return R.drawable.green_battery;
        }else
        {
            return R.drawable.green_full_battery;
        }
    }

    @Override
    public void initListener() {
        // The title exchange button and the floating button share clickListener, which picks its
        // action by view id.
        openWindow.setOnClickListener(clickListener);
        refreshLayout.setOnRefreshListener(refreshListener);
        button.setOnClickListener(clickListener);
    }

    /**
     * One lock row from the "data" array of the code-1 response. smartLockId is passed to the
     * detail screen, communicationStatus "1" means online, and powerRate is a percentage string.
     */
    public static class KongKeLock
    {
        public int smartLockId;
        public String communicationStatus;
        public String roomNo;
        public String lockName;
        public String powerRate;
    }


    /**
     * Handler messages are ignored on this screen.
     */
    @Override
    public void message(Message msg) {

    }

    @Override
    public void initView() {
        resources = getResources();
        message = (TextView) findViewById(R.id.title_message);
        layout = (LinearLayout) message.getParent();
        // setLayoutDirection exists from API 17. Right-to-left reverses the order of the title
        // row's children there, while older devices keep the default order.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            layout.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        }
        message.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        openWindow = (TextView) findViewById(R.id.exchange);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh);
        recyclerView = (RecyclerView) findViewById(R.id.recycleView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager (layoutManager);
        leftScroll = (ScrollView) findViewById(R.id.radiogroup_left_wrap);
        leftRadio = (RadioGroup) findViewById(R.id.floor_radioGroup);
        button = (FloatingActionButton)findViewById(R.id.show_async_button);

        // The pop-up view holds the apartment radio group. It is inflated once here and reused
        // each time the exchange button opens it.
        View popView = getLayoutInflater().inflate(R.layout.window_zhinengdianbiao_jizhongshi, null, false);
        rightScroll = (ScrollView)popView.findViewById(R.id.scroll_right);
        rightRadio = (RadioGroup) popView.findViewById(R.id.hidden_radiaogroup);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            popView.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        }
        popView.findViewById(R.id.hidden_outside).setOnClickListener (clickListener);
        // Full-screen pop-up; tapping its hidden_outside area closes it through clickListener.
        popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setAnimationStyle(R.style.window_left_in_out);
        popupWindow.setOutsideTouchable(true);

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_kong_ke_door_lock;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Makes sure the refresh indicator is not left running once the activity is destroyed.
        refreshLayout.setRefreshing(false);
    }

    @Override
    public boolean onKeyUp(int keyCode,KeyEvent event) {
        // While the pop-up is showing, any released key closes it. Returning true before super
        // keeps that key, back included, from the activity's default handling.
        if(popupWindow!=null && popupWindow.isShowing())
        {
            popupWindow.dismiss();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void response_error(int request_code, String e) {
        // A failed request still stops the refresh indicator before the error is logged.
        refreshLayout.setRefreshing(false);
        LogUtil.log(e);
    }

    @Override
    public void response_no_success(int request_code, int http_code, String reason) {
        super.response_no_success(request_code, http_code, reason);
        LogUtil.log(reason);
    }

    @Override
    public void response_success(int request_code, byte[] response) {
        // The body is decoded with the platform default charset before it is dispatched by request
        // code.
        String s = new String(response);

        LogUtil.log(request_code,s);

        switch (request_code)
        {
            case 0:
                // A null or empty apartment list leaves the pop-up and the floor buttons as they
                // were.
                aparts = JsonUtils.parseList(MsApart.class, s, "data");
                LogUtil.log("获取控客烟感楼层信息",aparts);
                if(aparts!=null&&!aparts.isEmpty())
                {
                    initRight(aparts);
                }
                break;

            case 1:
            {
                // The indicator is stopped first, so it stops even when parsing fails below.
                refreshLayout.setRefreshing(false);
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String code = jsonObject.getString("code");
                    // Code "0" hands the parsed rows to the adapter, and "-1" shows the server's
                    // msg as a toast; other codes do nothing. A missing code or msg field throws
                    // JSONException, which is caught and printed.
                    if(code.equals("0"))
                    {
                        List<KongKeLock> data = fromGson(s, KongKeLock.class, "data");
                        houseAdapter.addData(data);
                    }else if(code.equals("-1"))
                    {
                        Toast.makeText(this,jsonObject.getString("msg"),
                                Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }
    /**
     * One apartment from the code-0 response. Its id is both the radio button's view id and the
     * value kept in tag h1; the device counts fill the header, and floorListVoList feeds initLeft.
     */
    public static class MsApart{
        public int id;
        public String name;
        public String countDevice;
        public String totalDevice;

        public String offlineDevice;

        public String onlineDevice;

        public int lowerPowerCount;
        public List<FloorListBean > floorListVoList;
    }

    public static class MsHouse{
        public int id;
        public String name;
        public int status;
        public int power;
        public int police;
        public String deviceName;
        public int alarmActive;
        public int alarmType;
    }
    /**
     * One floor. Its id serves as the radio button's view id, the value kept in tag h3 and the
     * floorId parameter of request code 1; name and countDevice make the label "name(count)".
     */
    public static class FloorListBean
    {
        public int id;
        public String name;
        public String countDevice;
        public int floor;
        public int publicZone;

    }
    /**
     * Apartment info paired with its floor list; toString prints both fields.
     */
    public static class MsFloor
    {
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
     * Apartment counts; toString lists every field.
     */
    public static class ApartmentInfoBean {
        public int apartment_id;
        public String apartment_name;
        public int intalled_count;
        public int offline_count;
        public int online_count;
        public int low_battery_count;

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
     * Brand picker; it exists only when initTitleBar finds isCentral() true.
     */
    Spinner spinner;

    @Override
    public void initTitleBar() {
        super.initTitleBar();

        if(!isCentral())
        {
            return;
        }
        TextView textView = (TextView) titleBar.findViewById(R.id.title);
        textView.setVisibility (View.GONE);

        spinner = new Spinner(this);

        FrameLayout frameLayout = new FrameLayout(this);
        // Converts 150 dp to pixels; for example, at a density of 2 it gives 300 px.
        int value = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 150, getResources().getDisplayMetrics());
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(value, ViewGroup.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        FrameLayout childAt = (FrameLayout) titleBar.getChildAt(0);
        childAt.addView(frameLayout,0,params);
        FrameLayout.LayoutParams pp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        frameLayout.addView(spinner, pp);
        // The first item is this screen's own brand; selectedListener switches screens only for
        // the other two.
        String[] items = {"控客门锁","果加门锁","云丁门锁"};
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,R.layout.item_linkhouse,R
                .id.text,items)
        {
            @Override
            public View getDropDownView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
                // Returns the default drop-down row unchanged and only logs it.
                View view = super.getDropDownView(position, convertView, parent);
                LogUtil.log(view);
                return view;
            }

            @NonNull
            @Override
            public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
                // Enlarges the shown item's text to 19 sp, but only when the row is a LinearLayout
                // whose first child is a TextView; any other row is left as is.
                View view = super.getView(position, convertView, parent);
                if(view instanceof LinearLayout)
                {
                    LinearLayout ll = (LinearLayout) view;
                    if(ll.getChildCount()>0)
                    {
                        View childAt = ll.getChildAt(0);
                        if(childAt instanceof TextView)
                        {
                            ((TextView)childAt).setTextSize(19f);
                        }
                    }
                }
                return view;
            }
        };
        spinner.setAdapter(adapter);
    }

    /**
     * Picks the target by the item's text and stores device_lock (1 or 0) before starting the
     * other brand's screen. This activity then finishes so it does not stay behind it. The first
     * item falls through both branches, so the callback a Spinner gives for its initial position 0
     * leaves this screen open.
     */
    AdapterView.OnItemSelectedListener selectedListener= new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
            String s = String.valueOf(adapterView.getAdapter().getItem(i));
            if(s.equals("果加门锁"))
            {
                sharedPreferences.edit().putInt("device_lock",1).apply();
                Intent intent = new Intent(KongKeDoorLockActivity.this,MensuoActivity.class);
                startActivity(intent);
                finish();
            }else if(s.equals("云丁门锁"))
            {
                sharedPreferences.edit().putInt("device_lock",0).apply();
                startActivity(new Intent(KongKeDoorLockActivity.this,YdMensuoActivity.class));
                finish();
            }

        }

        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {

        }
    };

    @Override
    public void onRightClick(TextView icon) {
        // After the base handling, the right title icon opens SetChaZuoActivity.
        super.onRightClick(icon);
        startActivity(new Intent(this, SetChaZuoActivity.class));
    }

    @Override
    public int getDataEmptyDrawable() {
        // Also decoded in initData as the empty-list image of houseAdapter.
        return R.drawable.icon_no_device;
    }

    @Override
    public void onViewVisable() {
        super.onViewVisable();
        // Uses the spinner's measured height and width, which are 0 before layout, so the
        // drop-down opens below the spinner at its width. The selection listener is attached only
        // here.
        spinner.setDropDownVerticalOffset(spinner.getHeight());
        spinner.setDropDownWidth(spinner.getWidth());
        spinner.setOnItemSelectedListener(selectedListener);
    }

    /**
     * Builds the floor buttons for one apartment and requests the locks of the chosen floor.
     */
    void initLeft(List<FloorListBean> list) {
        // an apartment without floors has nothing to show on the left
        if(list==null||list.isEmpty())
        {
            return;
        }
        // Tag h3 keeps the last chosen floor id. For example, with 7 remembered, floors [3,7,9]
        // keep 7, while floors [3,9] find no match and fall back to the first, 3.
        Integer leftKey = (Integer) leftRadio.getTag(R.id.h3);
        if(leftKey==null)
        {
            leftRadio.setTag(R.id.h3,list.get(0).id);
        }else
        {
            int index=-1;
            for (FloorListBean friendBean : list) {
                if(friendBean.id ==leftKey)
                {
                    index = list.indexOf(friendBean);
                }
            }
            FloorListBean bean = list.get(index ==-1?0:index);
            leftRadio.setTag(R.id.h3,bean.id);
        }
        Integer finalLeftKey = (Integer) leftRadio.getTag(R.id.h3);

        // Each floor becomes a button whose view id is the floor id and whose tag is its bean. The
        // checked one sends request code 1 at once; since the change listener is attached only
        // after this loop, checking it here fires no callback.
        for (FloorListBean bean : list) {

            RadioButton rb = (RadioButton) getLayoutInflater().inflate(R.layout.item_rb, leftRadio, false);
            rb.setText(bean.name+"("+bean.countDevice+")");
            rb.setId(bean.id);
            rb.setTag(bean);
            if(finalLeftKey ==bean.id)
            {
                rb.setChecked(true);
                LinkedHashMap<String, Object> map = new LinkedHashMap<>();
                map.put("floorId",bean.id);
                map.put("brand", "KK");
                startGetRequest(1, SHEBEI_LIST,map, true);
            }
            leftRadio.addView(rb);
        }
        // A new floor choice is stored in tag h3 and its locks are requested under code 1.
        leftRadio.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                leftRadio.setTag(R.id.h3, checkedId);
                RadioButton leftRb = (RadioButton) findViewById(leftRadio.getCheckedRadioButtonId());
                FloorListBean floorListBean = (FloorListBean) leftRb.getTag();
                LinkedHashMap<String, Object> map = new LinkedHashMap<>();
                map.put("floorId", floorListBean.id);
                map.put("brand", "KK");
                startGetRequest(1, SHEBEI_LIST, map, true);
            }
        });
    }

    /**
     * Rebuilds the apartment buttons and, through initLeft, the floor buttons. Both change
     * listeners are removed first, so clearing and re-checking buttons sends no requests. aparts
     * must be non-empty because get(0) is used; the code-0 branch checks this before calling.
     */
    void initRight(final List<MsApart> aparts)
    {

        rightRadio.setOnCheckedChangeListener(null);
        leftRadio.setOnCheckedChangeListener(null);
        rightRadio.removeAllViews();
        leftRadio.removeAllViews();
        // Tag h1 keeps the chosen apartment id and is restored the same way as the floor id in
        // initLeft; if the id is missing from the new list, the first apartment is chosen.
        Integer rightKey = (Integer) rightRadio.getTag(R.id.h1);

        if(rightKey==null) {
            rightRadio.setTag(R.id.h1, aparts.get(0).id);
        }else
        {
            int index=-1;
            for (MsApart friendBean : aparts) {
                if(friendBean.id ==rightKey)
                {
                    index = aparts.indexOf(friendBean);
                }
            }
            MsApart bean = aparts.get(index ==-1?0:index);
            rightRadio.setTag(R.id.h1,bean.id);
        }
        Integer finalRightKey = (Integer) rightRadio.getTag(R.id.h1);


        for (MsApart bean: aparts) {
            RadioButton rb = (RadioButton) getLayoutInflater().inflate(R.layout.item_rb, rightRadio, false);
            rb.setBackgroundResource(R.drawable.activity_central_meter_radiobutton_bg_right);
            rb.setId(bean.id);
            rb.setText(bean.name);
            rb.setTag(bean);
            LogUtil.log(finalRightKey+"----"+bean.id);
            if(finalRightKey ==bean.id)
            {

                rb.setChecked(true);
                LogUtil.log(finalRightKey+"----"+bean.id+bean.name);
                // Header: apartment name, a newline, then installed, online, offline and
                // low-battery counts. The span starting at the end of the name shrinks the counts
                // to 80%.
                StringBuilder s = new StringBuilder().append(bean.name).append("\n").append("已装").append(bean.totalDevice).append(",在线")
                        .append(bean.onlineDevice).append(",离线").append(bean.offlineDevice).append
                                (",低电"+bean.lowerPowerCount);
                RelativeSizeSpan textSizeSpan = new RelativeSizeSpan((float) 0.8);
                SpannableString spannableString = new SpannableString(s);
                spannableString.setSpan(textSizeSpan,bean.name.length(),spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                message.setText(spannableString);
                List<FloorListBean> list= bean.floorListVoList;
                initLeft(list);
            }
            rightRadio.addView(rb);
        }

        // Switching apartment clears the floor buttons and the header, stores the new id in h1,
        // rebuilds both from the apartment list captured here and closes the pop-up. initLeft
        // keeps the previous floor id if the new apartment has a floor with that id.
        rightRadio.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                leftRadio.setOnCheckedChangeListener(null);
                leftRadio.removeAllViews();
                message.setText("");
                rightRadio.setTag(R.id.h1, checkedId);
                for(int i=0;i<aparts.size();i++)
                {
                    if(checkedId==aparts.get(i).id)
                    {
                        MsApart msFloor= aparts.get(i);
                        StringBuilder s = new StringBuilder().append(msFloor.name).append("\n").append("已装")
                                .append(msFloor.totalDevice).append(",在线")
                                .append(msFloor.onlineDevice).append(",离线")
                                .append(msFloor.offlineDevice).append
                                        (",低电"+msFloor.lowerPowerCount);
                        RelativeSizeSpan textSizeSpan = new RelativeSizeSpan((float) 0.8);
                        SpannableString spannableString = new SpannableString(s);
                        spannableString.setSpan(textSizeSpan,aparts.get(i).name.length(),spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        message.setText(spannableString);

                        List<FloorListBean> list = msFloor.floorListVoList;
                        initLeft(list);

                    }
                }
                popupWindow.dismiss();
            }
        });

    }
}
