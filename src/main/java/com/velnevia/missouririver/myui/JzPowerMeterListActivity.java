/*
 * Shows the smart electricity meters of one floor of a chosen apartment, driven by three chained
 * GET requests whose type codes route the replies in response_success. dofirstRequest either
 * fetches all apartments or, if one is already checked, that apartment's detail; the apartment
 * list fills radio buttons in a popup, checks the first and asks for its detail; the detail fills
 * the floor radio buttons, checks one and asks for that floor's meters, which fill the ListView.
 * Radio button tags carry the parsed entities, and floorId carries the chosen floor across
 * reloads. onViewVisable must run before dofirstRequest and the replies, because it creates the
 * popup and its apartment radio group.
 */
package com.velnevia.missouririver.myui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.bean.AppartMentInfo;
import com.velnevia.missouririver.bean.SingleAppartmentDetail;
import com.velnevia.missouririver.bean.SingleFloorDetail;
import com.velnevia.missouririver.model.Apartment;
import com.velnevia.missouririver.mvcui.baseui.HanBaseActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import com.velnevia.missouririver.ui.activity.CentralBoundMeterActivity;
import com.velnevia.missouririver.utils.LogUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class JzPowerMeterListActivity extends HanBaseActivity {

    public static final String TITLE = "智能电表";

    /**
     * Request type codes are echoed back to response_success and response_error to tell the three
     * replies apart.
     */
    static final int TYPE_GET_ALL_APPARTMENTS = 1;
    public static final String GET_ALL_APPARTMENTS = "api/v1/apartmentinds/brief";

    static final int TYPE_dian_biao_of_one_appartment = 2;
    public static final String key_appartment_id = "apartment_id";
    public static final String dian_biao_of_one_appartment = "api/v2/smartpowermete";

    /**
     * The floor request reuses the apartment endpoint path and differs only by the only_master and
     * floor_id parameters added in get_single_floor_info.
     */
    static final int TYPE_dian_biao_of_one_floor = 3;
    public static final String key_only_master = "only_master";
    public static final String key_floor_id = "floor_id";

    public static final String key_meter_id = "meter_id";


    /**
     * Stays null until the all-apartments reply parses, so the right-icon handler can tell whether
     * that request has succeeded.
     */
    AppartMentInfo appartMentInfo;
    @Override
    public void onRightImageClick(ImageView right_icon) {
        // Converts the apartment checked in the popup into the Apartment model with its FloorsBean
        // list and opens CentralBoundMeterActivity to bind meters. If no apartment list has
        // arrived it asks the user to leave and retry, and if the list is empty it asks them to
        // add a property first.
        super.onRightImageClick(right_icon);
        //跳转集中表绑定页面 添加房源页面
        if(appartMentInfo == null) {
            show("请退出此界面重试");
        }else if(appartMentInfo.data != null && appartMentInfo.data.attributes != null && appartMentInfo.data.attributes.apartments != null && !appartMentInfo.data.attributes.apartments.isEmpty()) {
            //获得选中的 公寓
            View checkedRadioButton = appartment_radioGroup.findViewById(appartment_radioGroup.getCheckedRadioButtonId());
            if (checkedRadioButton != null) {
                // The tag was set in initRightRadioGroup to the apartment entity, so this cast
                // holds for every button in this group.
                AppartMentInfo.DataEntity.AttributesEntity.ApartmentsEntity appartmentsEntity = (AppartMentInfo.DataEntity.AttributesEntity.ApartmentsEntity) checkedRadioButton.getTag();
                //装到一个list里
                List<Apartment.FloorsBean> floors = new ArrayList<>();
                if(appartmentsEntity.floors != null && !appartmentsEntity.floors.isEmpty()) {
                    for (AppartMentInfo.DataEntity.AttributesEntity.ApartmentsEntity.FloorsEntity floor : appartmentsEntity.floors) {
                        // is_smart_device is turned into a String because the FloorsBean
                        // constructor takes it in that form; the other floor fields pass through
                        // unchanged.
                        Apartment.FloorsBean fb = new Apartment.FloorsBean(floor.room_total, floor.num, floor.id, floor.name, floor.room_empty, String.valueOf(floor.is_smart_device));
                        floors.add(fb);
                    }
                }
                //再new 公寓实体
                Apartment apartment = new Apartment(appartmentsEntity.name, appartmentsEntity.address, appartmentsEntity.room_total, appartmentsEntity.room_empty, String.valueOf(appartmentsEntity.is_smart_device), appartmentsEntity.id, floors);
                //然后跳转界面
                Bundle b = new Bundle();
                b.putSerializable("apartment", apartment);
                // Flag telling the bind screen it was opened from this meter list.
                b.putString(key_from_dianbiaoActivity, "1");
                startActivity(new Intent(JzPowerMeterListActivity.this, CentralBoundMeterActivity.class).putExtras(b));
            }
        }else {
            show("请先添加房源才可以绑定电表");
        }
    }

    //弹窗显示后 调整高度 铺满标题栏以下的区域
    View.OnAttachStateChangeListener attachStateChangeListener = new View.OnAttachStateChangeListener() {
        @Override
        public void onViewAttachedToWindow(View v) {
            // Posted so it runs after the popup's first layout, when the title bar's on-screen
            // rect can be read.
            v.post(new Runnable() {
                @Override
                public void run() {
                    Rect rect = new Rect();
                    titleBar.getGlobalVisibleRect(rect);
                    DisplayMetrics metrics = getResources().getDisplayMetrics();
                    // Width -1 leaves the popup width unchanged, and the height is screen height
                    // minus the title bar's visible height. For example, 1920 px tall with a 144
                    // px bar gives 1776 px.
                    popupWindow.update(titleBar, 0, 0, -1, metrics.heightPixels - rect.height());
                }
            });
        }
        @Override
        public void onViewDetachedFromWindow(View v) {
        }
    };
    //点击跳详情
    AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        @Instrumented
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            VdsAgent.onItemClick(this, parent, view, position, id);
            // The cast holds because initAdapter is the only place that sets an adapter, and it
            // always sets a DianBiaoAdapter or null.
            DianBiaoAdapter adapter = (DianBiaoAdapter) parent.getAdapter();
            if(adapter != null) {
                SingleFloorDetail.DataEntity.FloorInfoEntity item = adapter.getItem(position);
                //跳转到详情
                //paramers:title  icon   meter_id
                Intent intent = new Intent(view.getContext(), JzMeterDetailActivity.class);
                intent.putExtra("title", "电表详情");
                intent.putExtra("right_icon", R.drawable.icon_titlebar_more);

                // The meter id travels as a String under meter_id, the key the detail screen is
                // opened with.
                intent.putExtra(key_meter_id, String.valueOf(item.id));

                startActivity(intent);
            }
        }
    };
    /**
     * Renders one meter row: a text label with a coloured status dot in front, plus a separate
     * power-state image.
     */
    private static class DianBiaoAdapter extends ArrayAdapter<SingleFloorDetail.DataEntity.FloorInfoEntity> {

        private int resource;

        @NonNull
        @Override
        public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
            //xian shi 在线和离线  主表 和子表  还有  附属设备name
            if (convertView == null) {
                // Rows are recycled through convertView, so each field below is set again on every
                // call.
                convertView = View.inflate(parent.getContext(), this.resource, null);
            }
            SingleFloorDetail.DataEntity.FloorInfoEntity item = getItem(position);
            TextView biao_info = (TextView) convertView.findViewById(R.id.biao_info);
            // style 1 means master meter, and any other value means sub-meter. An empty room marks
            // a meter for a shared area, shown as just the type plus name.
            String biaotype = item.style == 1 ? "主表" : "子表";
            biaotype += item.name;
            if(TextUtils.isEmpty(item.room)) {
                //表示 是公共区域
                biao_info.setText(biaotype);
            }else {

                // With a room the label reads, for example, room "301", style 2 and name "A"
                // giving 房间301 (子表A) followed by a space.
                StringBuilder sb = new StringBuilder();
                sb.append("房间").append(item.room);
                sb.append(item.style == 1 ? " (主表" : " (子表");
                sb.append(item.name).append(") ");
                biao_info.setText(sb);
            }

            ImageView img = (ImageView) convertView.findViewById(R.id.status);
            //文字前面加图标
            int icon_id = 0;
            // online 1 is offline (grey dot, no-power image). online 0 picks by status: 0 is power
            // cut (red), 1 is powered (green). Any other combination leaves icon_id at 0.
            switch (item.online) {
                //离线
                case 1:
                     {
                        icon_id = R.drawable.graypoint;
                        img.setImageResource(R.drawable.icon_nopower);
                    }
                    break;
                case 0:
                    switch (item.status) {
                        //断电
                        case 0:
                            icon_id = R.drawable.redpoint;
                            img.setImageResource(R.drawable.icon_powerfailure);
                            break;
                        //通电
                        case 1:
                            icon_id = R.drawable.greenpoint;
                            img.setImageResource(R.drawable.icon_poweron);
                            break;
                    }
                    break;
            }
            // When icon_id is 0 the drawable is null, so the call below clears any dot left on a
            // recycled row.
            BitmapDrawable dr = icon_id != 0 ? (BitmapDrawable) getContext().getResources().getDrawable(icon_id) : null;
            if (dr != null) {
                dr.setBounds(0, 0, dr.getIntrinsicWidth(), dr.getIntrinsicHeight());
            }
            biao_info.setCompoundDrawablesWithIntrinsicBounds(dr, null, null, null);
            return convertView;
        }

        public DianBiaoAdapter(@NonNull Context context, @LayoutRes int resource, @NonNull List<SingleFloorDetail.DataEntity.FloorInfoEntity> objects) {
            super(context, resource, objects);
            // The layout id is kept because getView inflates the row itself rather than using the
            // parent class's view.
            this.resource = resource;
        }
    }
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View v) {
            // Reports the click to VdsAgent before handling it.
            VdsAgent.onClick(this, v);
            switch (v.getId()) {
                // Opens the apartment picker popup under the title bar. The showAsDropDown
                // overload with a gravity argument exists only from KitKat, so older versions
                // place it with showAtLocation at a fixed 80 px offset.
                case R.id.exchange:
                    if (popupWindow != null) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                            PopupWindow window = popupWindow;
                            View anchor = titleBar;
                            if (!(window instanceof PopupWindow)) {
                                window.showAsDropDown(anchor, 0, 0, Gravity.BOTTOM);
                            } else {
                                VdsAgent.showAsDropDown(window, anchor, 0, 0, Gravity.BOTTOM);
                            }
                        } else {
                            PopupWindow window = popupWindow;
                            View anchor = titleBar;
                            if (!(window instanceof PopupWindow)) {
                                window.showAtLocation(anchor, Gravity.NO_GRAVITY, 0, 80);
                            } else {
                                VdsAgent.showAtLocation(window, anchor, Gravity.NO_GRAVITY, 0, 80);
                            }
                        }
                    }
                    break;
                //点击弹窗外部 关闭弹窗
                case R.id.hidden_outside:
                    popupWindow.dismiss();
                    break;
                default:
                    break;
            }
        }
    };

    RelativeLayout relative;
    TextView gongyu_message;                    //居中浮层 显示公寓名称
    TextView exchange;
    ListView gate_way_list;
    RadioGroup appartment_radioGroup;           //显示公寓列表  这个公寓列表在  popupwindow上
    RadioGroup floor_radioGroup;                //显示栋号列表
    ScrollView radiogroup_left_wrap;

    /**
     * Created in onViewVisable. Its content view holds appartment_radioGroup and hidden_outside.
     */
    PopupWindow popupWindow;

    @Override
    public void message(Message msg) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_jz_powermeter_list;
    }

    @Override
    public ViewGroup getOverLayView() {
        // Hands the meter list to the base class as its overlay view.
        return gate_way_list;
    }

    @Override
    public void initView() {
        relative = (RelativeLayout) findViewById(R.id.relative);
        gongyu_message = (TextView) findViewById(R.id.title_message);
        exchange = (TextView) findViewById(R.id.exchange);
        exchange.setOnClickListener(onClickListener);
        gate_way_list = (ListView) findViewById(R.id.gate_way_list);
        gate_way_list.setOnItemClickListener(itemClickListener);
        floor_radioGroup = (RadioGroup) findViewById(R.id.floor_radioGroup);

        radiogroup_left_wrap = (ScrollView) findViewById(R.id.radiogroup_left_wrap);

        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefresh);
    }

    @Override
    public void onViewVisable() {
        super.onViewVisable();

        //获得 弹窗
        View view = View.inflate(this, R.layout.window_zhinengdianbiao_jizhongshi, null);
        view.findViewById(R.id.hidden_outside).setOnClickListener(onClickListener);
        view.addOnAttachStateChangeListener(attachStateChangeListener);

        appartment_radioGroup = (RadioGroup) view.findViewById(R.id.hidden_radiaogroup);                //显示公寓列表 在popupwindow上的

        // MATCH_PARENT in both directions is only a starting size; the attach listener shrinks the
        // height once the popup is shown.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setAnimationStyle(R.style.window_left_in_out);
    }

    @Override
    public void initData() {

    }

    @Override
    public void dofirstRequest() {
        //已有选中的公寓则请求该公寓 否则请求所有的 公寓
        if(appartment_radioGroup.getChildCount() > 0 && appartment_radioGroup.getCheckedRadioButtonId() != -1) {
            //获得 选中的公寓的id
            RadioButton radioButton = (RadioButton) appartment_radioGroup.findViewById(appartment_radioGroup.getCheckedRadioButtonId());
            AppartMentInfo.DataEntity.AttributesEntity.ApartmentsEntity tag = (AppartMentInfo.DataEntity.AttributesEntity.ApartmentsEntity) radioButton.getTag();
            get_single_appartment_info(tag.id);
        }else {
            get(TYPE_GET_ALL_APPARTMENTS, new LinkedHashMap<String, String>(), new LinkedHashMap<String, String>(), GET_ALL_APPARTMENTS, true);
        }
    }

    @Override
    public int getDataEmptyDrawable() {
        return R.drawable.icon_no_device;
    }

    @Override
    public void response_error(int type, String error) {
        // Any failed request stops the pull-to-refresh spinner, whichever of the three types
        // failed.
        refreshLayout.setRefreshing(false);
        LogUtil.log(error);
    }

    @Override
    public void response_success(int type, byte[] result) {
        switch (type) {
            case TYPE_GET_ALL_APPARTMENTS:
                // The body bytes are decoded with the platform default charset before Gson
                // parsing. A null parse result leaves the current screen untouched.
                appartMentInfo = fromGson(new String(result), AppartMentInfo.class);
                if (appartMentInfo != null) {
                    initRightRadioGroup(appartMentInfo);
                }
                break;
            case TYPE_dian_biao_of_one_appartment:
                SingleAppartmentDetail singleAppartmentDetail = fromGson(new String(result), SingleAppartmentDetail.class);
                if (singleAppartmentDetail != null) {
                    initLeftRadioGroup(singleAppartmentDetail);
                }
                break;

            case TYPE_dian_biao_of_one_floor:
                // Only the floor reply ends a refresh, because a pull-to-refresh ends with a floor
                // request.
                refreshLayout.setRefreshing(false);
                SingleFloorDetail singleFloorDetail = fromGson(new String(result), SingleFloorDetail.class);
                if (singleFloorDetail != null) {
                    initAdapter(singleFloorDetail);
                }
                break;
        }

    }

    void initAdapter(SingleFloorDetail singleFloorDetail) {
        // Clearing first means a failed or empty reply never leaves the previous floor's meters
        // showing.
        gate_way_list.setAdapter(null);
        // A false status shows the server's msg to the user instead of a list.
        if(!singleFloorDetail.status) {
            show(singleFloorDetail.msg);
        }else {
            List<SingleFloorDetail.DataEntity.FloorInfoEntity> floor_info = singleFloorDetail.data.floor_info;
            LogUtil.log(floor_info);
            if(floor_info != null && !floor_info.isEmpty()) {
                DianBiaoAdapter adapter = new DianBiaoAdapter(this, R.layout.item_zhinengdianbiao_jizhongshi, floor_info);
                gate_way_list.setAdapter(adapter);
            }else {
                // The empty-state view is shown only on API 18 and above; below that the list is
                // just left empty.
                if(Build.VERSION.SDK_INT >= 18) {
                    showDataEmpty();
                }
            }
        }
    }
    public static final String key_from_dianbiaoActivity = "key_from_dianbiaoActivity";
    /**
     * Sets a two-line header: the apartment name, then counts for installed, offline, powered and
     * power-cut meters.
     */
    void set_gongyu_message(SingleAppartmentDetail.DataEntity.ApartmentInfoEntity apartment_info) {
        String titleString = apartment_info.apartment_name;
        StringBuilder sb = new StringBuilder();
        sb.append(titleString).append("\n");
        sb.append("(已装").append(apartment_info.install_count).append(", 离线").append(apartment_info.offline_count).append(", ").append("通电").append(apartment_info.power_up_count).append(", ").append("断电").append(apartment_info.power_off_count).append(")");
        SpannableString spannableString = new SpannableString(sb);
        RelativeSizeSpan spannableStringSpan = new RelativeSizeSpan(0.8f);
        // The 0.8 size span runs from the end of the name to the end of the text, so the newline
        // and the count line are shrunk. For a name of length 4 it covers index 4 onward.
        spannableString.setSpan(spannableStringSpan, titleString.length(), spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        gongyu_message.setText(spannableString);
    }

    /**
     * Id of the selected floor. 0 means no choice yet, so the first floor is picked. Apartment
     * changes reset it to 0, and floor clicks set it.
     */
    int floorId;

    void initLeftRadioGroup(SingleAppartmentDetail singleAppartmentDetail) {
        // The floor listener is cleared before rebuilding so that checking and adding buttons does
        // not fire onCheckedChanged and send extra requests.
        gate_way_list.setAdapter(null);
        floor_radioGroup.removeAllViews();
        floor_radioGroup.setOnCheckedChangeListener(null);
        // A false status only logs msg and leaves the floor list and meter list empty.
        if(!singleAppartmentDetail.status) {
            LogUtil.log(singleAppartmentDetail.msg);
        }else {
            //初始化数据 界面...
            List<SingleAppartmentDetail.DataEntity.FloorListInfoEntity> floorListInfo = singleAppartmentDetail.data.floor_list_info;
            set_gongyu_message(singleAppartmentDetail.data.apartment_info);
            if(floorListInfo != null && !floorListInfo.isEmpty()) {
                for (int i = 0; i < floorListInfo.size(); i++) {
                    //inflate
                    RadioButton rb = (RadioButton) getLayoutInflater().inflate(R.layout.item_rb, floor_radioGroup, false);
                    SingleAppartmentDetail.DataEntity.FloorListInfoEntity floorListInfoEntity = floorListInfo.get(i);

                    // Ids 0..n-1 only need to be unique within this group. They may equal the ids
                    // in the apartment group, since each lookup is scoped to its own group.
                    rb.setId(i);                                                                        //设置id 多少不重要
                    rb.setText(floorListInfoEntity.floor_name + "(" + floorListInfoEntity.online_count + "/" + floorListInfoEntity.install_count + ")");      //设置栋名称
                    rb.setTag(floorListInfoEntity);
                    LogUtil.log(floorId, "???????????????????????????????????????");
                    //floorId为默认值 0 设置第一个按钮选中 并 请求该栋数据
                    if(floorId == 0 && i == 0) {
                        rb.setChecked(true);
                        // Storing the first floor's id keeps later rebuilds of this apartment on
                        // the same floor.
                        floorId = floorListInfoEntity.floor_id;
                        get_single_floor_info(floorListInfoEntity.floor_id);
                    }else if(floorId == floorListInfoEntity.floor_id) {
                        rb.setChecked(true);
                        floorId = floorListInfoEntity.floor_id;
                        get_single_floor_info(floorListInfoEntity.floor_id);
                    }

                    floor_radioGroup.addView(rb);                                                       //添加进去floor_radioGroup
                }
                // The listener is attached only after every button is added, so user taps, not the
                // setup, trigger requests.
                floor_radioGroup.setOnCheckedChangeListener(onCheckedChangeListener);                       //设置radioButton选中监听
            }
        }
    }
    /**
     * Rebuilds the apartment buttons in the popup and clears the floor buttons and meter list,
     * since they belong to the previous apartment.
     */
    void initRightRadioGroup(AppartMentInfo appartMentInfo) {
        // Detached so that adding the pre-checked first button does not fire the listener and
        // duplicate the detail request below.
        appartment_radioGroup.setOnCheckedChangeListener(null);

        appartment_radioGroup.removeAllViews();
        floor_radioGroup.removeAllViews();
        floor_radioGroup.setOnCheckedChangeListener(null);
        gate_way_list.setAdapter(null);

        // Assumes data and attributes are present; only the apartments list is checked for null
        // and emptiness.
        List<AppartMentInfo.DataEntity.AttributesEntity.ApartmentsEntity> apartments = appartMentInfo.data.attributes.apartments;
        if(apartments != null && !apartments.isEmpty()) {
            for (int i = 0; i < apartments.size(); i++) {
                //inflate
                RadioButton rb = (RadioButton) getLayoutInflater().inflate(R.layout.item_rb, appartment_radioGroup, false);
                rb.setBackgroundResource(R.drawable.activity_central_meter_radiobutton_bg_right);
                AppartMentInfo.DataEntity.AttributesEntity.ApartmentsEntity entity = apartments.get(i);

                rb.setText(entity.name);                                                                    //设置公寓名称
                rb.setId(i);                                                                         //设置id 多少无所谓 重复无所谓
                rb.setTag(entity);                                                                  //公寓实体塞入tag 以后方便使用
                // The first apartment is checked by default, and floorId is reset so its first
                // floor will be chosen.
                if(i == 0) {                                                                    //默认选中第一个
                    floorId = 0;                                                                  //每次 住宿发生变化 楼号 标记位 变为初始状态
                    rb.setChecked(true);
                    get_single_appartment_info(entity.id);
                }
                appartment_radioGroup.addView(rb);
            }
            appartment_radioGroup.setOnCheckedChangeListener(onCheckedChangeListener);
        }
    }
    /**
     * Asks for one apartment's floors and meter counts. The reply comes back as type 2 and builds
     * the floor buttons.
     */
    void get_single_appartment_info(int id) {
        //执行网络加载 完毕 进行初始化左面的 栋
        LinkedHashMap<String, String> param = new LinkedHashMap<>();
        param.put(key_appartment_id, String.valueOf(id));
        get(TYPE_dian_biao_of_one_appartment, new LinkedHashMap<String, String>(), param, dian_biao_of_one_appartment, true);
    }

    void get_single_floor_info(int id) {
        //获得 当前选中的住宿id
        RadioButton hidden_radiobutton = (RadioButton) appartment_radioGroup.findViewById(appartment_radioGroup.getCheckedRadioButtonId());
        if (hidden_radiobutton != null) {
            AppartMentInfo.DataEntity.AttributesEntity.ApartmentsEntity tag = (AppartMentInfo.DataEntity.AttributesEntity.ApartmentsEntity) hidden_radiobutton.getTag();
            LinkedHashMap<String, String> params = new LinkedHashMap<>();
            params.put(key_appartment_id, String.valueOf(tag.id));
            // only_master "0" is sent with every floor request.
            params.put(key_only_master, "0");
            params.put(key_floor_id, String.valueOf(id));
            get(TYPE_dian_biao_of_one_floor, new LinkedHashMap<String, String>(), params, dian_biao_of_one_appartment, true);
        }
    }
    RadioGroup.OnCheckedChangeListener onCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        @Instrumented
        public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
            VdsAgent.onCheckedChanged(this, group, checkedId);
            //判断当前的group 是外面的 hidden  还是 里面的 floor
            switch (group.getId()) {
                case R.id.hidden_radiaogroup:
                    // Switching apartments resets floorId so the new apartment starts on its first
                    // floor.
                    floorId = 0;                                                                  //每次 住宿发生变化 楼号 标记位 变为初始状态
                    RadioButton hidden_radiobutton = (RadioButton) group.findViewById(checkedId);
                    AppartMentInfo.DataEntity.AttributesEntity.ApartmentsEntity tag = (AppartMentInfo.DataEntity.AttributesEntity.ApartmentsEntity) hidden_radiobutton.getTag();
                    get_single_appartment_info(tag.id);
                    break;

                case R.id.floor_radioGroup:
                    RadioButton floor_radioButton = (RadioButton) group.findViewById(checkedId);
                    SingleAppartmentDetail.DataEntity.FloorListInfoEntity floor_tag = (SingleAppartmentDetail.DataEntity.FloorListInfoEntity) floor_radioButton.getTag();
                    // Remembering the floor lets a later apartment reload via dofirstRequest
                    // return to it.
                    floorId = floor_tag.floor_id;
                    LogUtil.log(floorId, "??????????????????????????????????????????????");
                    get_single_floor_info(floor_tag.floor_id);
                    //控制 leftScroller 滑动
                    radiogroup_left_wrap.smoothScrollTo(0, floor_radioButton.getTop());
                    break;
                default:
                    break;
            }
        }
    };
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back closes the apartment picker first and consumes the key; it leaves the screen only
        // when the popup is not showing.
        if(keyCode == KeyEvent.KEYCODE_BACK && popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    SwipeRefreshLayout refreshLayout;
    @Override
    public void initListener() {
        // refreshLayout is assigned in initView, so this must run after initView.
        refreshLayout.setOnRefreshListener(refreshListener);
    }
    SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // -1 means no floor button is checked, for example before any apartment detail has
            // loaded.
            if(floor_radioGroup.getCheckedRadioButtonId() == -1) {
                show("没有设备可以刷新");
                refreshLayout.setRefreshing(false);
            }else {
                //重新请求当前选中的栋
                onCheckedChangeListener.onCheckedChanged(floor_radioGroup, floor_radioGroup.getCheckedRadioButtonId());
            }
        }
    };



    @Override
    protected void onDestroy() {
        // Stops the spinner so it is not left running on a destroyed screen.
        refreshLayout.setRefreshing(false);
        super.onDestroy();
    }
}
