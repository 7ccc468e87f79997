/*
 * Shows one smart lock's details as three swipeable pages: its password list, its door-opening
 * records and its operation history, with a tab bar kept in step with the pager. The lock id
 * arrives in the launching intent under "smartLockId" and is read again for every request and for
 * every screen opened from here. Requests are tagged with keys 0 to 4, and response_success
 * dispatches on that key: 0 fills the password list, 1 and 2 fill the two record lists grouped
 * under date headers, and 3 and 4 report a delete or freeze and then reload the password list.
 * initView builds the pages, initData attaches their adapters and dofirstRequest issues the first
 * three loads.
 */
package com.velnevia.missouririver.mvcui.kongke;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velnevia.missouririver.R;
import com.velnevia.missouririver.adapter.EasyAdapter;
import com.velnevia.missouririver.adapter.ViewAdapter;
import com.velnevia.missouririver.application.MyApp;
import com.velnevia.missouririver.mvcui.baseui.DeviceBaseActivity;
import com.velnevia.missouririver.mvcwidget.HetongLinearLayout;
import com.velnevia.missouririver.utils.DialogUtil;
import com.velnevia.missouririver.utils.LogUtil;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * initData dereferences recycle_View1, recycle_View2 and view3, so it needs the pages built in
 * initView to have inflated first; the list views are only assigned in the pages' onViewInflate
 * callbacks.
 */
public class KongKeDoorLockDetailsActivity extends DeviceBaseActivity {
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.viewpager)
    ViewPager viewpager;


    /**
     * Pager pages in tab order: index 0 is the password page (view1), 1 the door records (view2),
     * 2 the operation history (view3); ViewAdapter is built from this list, so the order here
     * decides which tab shows which page.
     */
    private List<View> views = new ArrayList<>();
    ViewAdapter<View> adapter;
    HetongLinearLayout view1;
    public RecyclerView recycle_View1;
    public SwipeRefreshLayout view1_refresh;
    public FrameLayout addPsw;
    /**
     * Opens KongKeMensuoAddPswActivity in add mode (psType 0, title 新增密码 "add password", right
     * button 发送 "send") and forwards the current smartLockId in a bundle. Only the addPs id is
     * acted on, so attaching this listener to other views does nothing.
     */
    View.OnClickListener add_psw = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            switch (id) {
                case R.id.addPs:
                    Intent intent = new Intent(v.getContext(), KongKeMensuoAddPswActivity.class).putExtra("psType", 0).putExtra("title", "新增密码").putExtra("right_text", "发送");
                    Bundle bundle = new Bundle();
                    bundle.putString("smartLockId", getIntent().getExtras().getString("smartLockId"));
                    intent.putExtras(bundle);
                    startActivity(intent);
                    break;
            }
        }
    };

    /**
     * Adapter for the password page, filled from the reply to key 0.
     */
    EasyAdapter<KongKePassWord> kkpsAdapter;
    HetongLinearLayout view2;
    public RecyclerView recycle_View2;

    public RecyclerView view3;

    @BindView(R.id.temp)
    FrameLayout temp;
    EasyAdapter<OpenDoorRecorder> openRecorderAdapter;

    /**
     * Spacing for password cards only, since it is added to recycle_View1 alone: the padding_right
     * dimension on left and right and half of it above and below, so 16 px gives 16, 8, 16, 8 and
     * adjacent cards end up 16 px apart.
     */
    RecyclerView.ItemDecoration decoration = new RecyclerView.ItemDecoration() {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            int offsetXY = getResources().getDimensionPixelOffset(R.dimen.padding_right);
            int offsetYY = offsetXY / 2;
            outRect.set(offsetXY, offsetYY, offsetXY, offsetYY);
        }
    };
    /**
     * The first two paths are sent as GET with smartLockId and brand, the operation-history path
     * is posted with a SerialIdBody, and the delete and freeze paths are posted with a parameter
     * map.
     */
    private String URL_PSW_LIST = "api/kksmartlock/getpasswordlist";
    private String URL_OPENDOOR_RECORD = "api/kksmartlock/opendoorRecord";
    private String URL_OPERATION_RECORD = "/smartlock/search/lock_history_operations";
    private String DELETE_PSW = "api/kksmartlock/remove/password";
    private String URL_FROZEN = "api/kksmartlock/frozen/password";


    /**
     * Hands the temp frame, bound from the layout, to the base class as its overlay container.
     */
    @Override
    public ViewGroup getOverLayView() {
        return temp;
    }

    /**
     * Adapter for the operation-history page (view3), filled from the reply to key 2.
     */
    EasyAdapter<KkOperator> kk_operation_adapter;

    /**
     * Issues the three initial loads: passwords as key 0 and door records as key 1 share one
     * parameter map of smartLockId and brand "KK", while the operation history is posted as key 2
     * with the same lock id wrapped in a SerialIdBody under serial_id. These keys are the cases
     * handled in response_success.
     */
    @Override
    public void dofirstRequest() {
        Bundle extras = getIntent().getExtras();
        String id = extras.getString("smartLockId");

        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("smartLockId", id);
        params.put("brand", "KK");

        startGetRequest(0, URL_PSW_LIST, params, true);
        startGetRequest(1, URL_OPENDOOR_RECORD, params, true);

        String serid = extras.getString("smartLockId");
        SerialIdBody idBody = new SerialIdBody(serid);
        postbyobject(2, URL_OPERATION_RECORD, idBody, false);

    }

    @Override
    public void initData() {

        Resources res = getResources();

        /**
         * 初始化智能锁密码列表
         */
        recycle_View1.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recycle_View1.addItemDecoration(decoration);
        // Binds one password card. Each bind first resets visibility, colour and text size,
        // because RecyclerView reuses card views and a card that was red, shrunk or hidden for an
        // earlier item would otherwise keep that look.
        kkpsAdapter = new EasyAdapter<KongKePassWord>(0, new BitmapDrawable(res, BitmapFactory.decodeResource(res, R.drawable.icon_no_message))) {
            @Override
            public void bindBean(ViewHodler holder, KongKePassWord item) {
                // The title is the password name plus the user in brackets when present: name
                // Guest with pwdUserName Tenant becomes "Guest (Tenant )".
                StringBuffer name = new StringBuffer(item.name);
                if (!TextUtils.isEmpty(item.pwdUserName)) {
                    name.append(" (");
                    name.append(item.pwdUserName);
                    name.append(" )");
                }
                String expireInfo;
                // The validity line shows "start至end" only when both bounds are non-empty; if
                // either is missing the card says 永久有效 (permanently valid).
                if (!TextUtils.isEmpty(item.validTimeStart) && !TextUtils.isEmpty(item.validTimeEnd)) {
                    expireInfo = item.validTimeStart + "至" + item.validTimeEnd;
                } else {
                    expireInfo = "永久有效";
                }
                // The freeze button label follows the status text: status 已冻结 (frozen) offers 解冻
                // (unfreeze), any other status offers 冻结 (freeze).
                boolean frozen = TextUtils.equals(item.status, "已冻结");
                holder.setText(R.id.name, name)
                        .setText(R.id.switch_view, item.status)
                        .addText(R.id.ps, item.password)
                        .addText(R.id.phone, item.sendToMobile)
                        .addText(R.id.time, expireInfo)
                        .setClickEvent(R.id.set)
                        .setClickEvent(R.id.delete)
                        .setClickEvent(R.id.change)
                        .setClickEvent(R.id.zhineng_cuizu_switch)
                        .setText(R.id.set, frozen ? "解冻" : "冻结");

                String note = item.description;
                TextView noteView = (TextView) holder.itemView.findViewById(R.id.note);
                // The note row is hidden for every item, so description is not displayed.
                noteView.setVisibility(View.GONE);


                TextView set = (TextView) holder.itemView.findViewById(R.id.set);
                TextView delete = (TextView) holder.itemView.findViewById(R.id.delete);
                TextView change = (TextView) holder.itemView.findViewById(R.id.change);

                TextView switch_view = (TextView) holder.itemView.findViewById(R.id.switch_view);
                LinearLayout llzhinengcuizu = (LinearLayout) holder.itemView.findViewById(R.id.llzhinengcuizu);
                // This row is set to GONE here and no branch below makes it visible, so it stays
                // hidden for every password; the switch inside still gets its checked state from
                // autoCollection.
                llzhinengcuizu.setVisibility(View.GONE);
                LinearLayout llOperate = (LinearLayout) holder.itemView.findViewById(R.id.llOperate);
                llOperate.setVisibility(View.VISIBLE);


                switch_view.setTextColor(Color.GRAY);
                // The status view's original text size is cached in its own tag on first bind and
                // reapplied on each bind, so the 11 sp shrink for statusCode 8 or 10 does not
                // stick to a reused view. The cached value is in pixels, hence COMPLEX_UNIT_PX
                // when restoring.
                if (switch_view.getTag(R.id.switch_view) == null) {
                    switch_view.setTag(R.id.switch_view, switch_view.getTextSize());
                }
                switch_view.setTextSize(TypedValue.COMPLEX_UNIT_PX, (Float) switch_view.getTag(R.id.switch_view));
                // The admin password (管理密码) gets no switch handling; for other passwords the
                // switch is checked only when autoCollection equals 1, and any other value
                // unchecks it.
                if (String.valueOf(item.name).equals("管理密码")) {
                    llzhinengcuizu.setVisibility(View.GONE);
                } else {
                    Switch zhineng_cuizu_switch = (Switch) holder.itemView.findViewById(R.id.zhineng_cuizu_switch);
                    if (item.autoCollection == 1) {
                        zhineng_cuizu_switch.setChecked(true);
                    } else {
                        zhineng_cuizu_switch.setChecked(false);
                    }
                }

                // Passwords whose threeId lies in 3025..3048 inclusive offer neither change nor
                // freeze, only delete, which is hidden for the admin password; the expiry,
                // frozen-colour and statusCode rules in the else branch do not apply to them.
                if (item.threeId >= 3025 && item.threeId <= 3048) {
                    change.setVisibility(View.GONE);
                    set.setVisibility(View.GONE);
                    delete.setVisibility(String.valueOf(item.name).equals("管理密码") ? View.GONE :
                            View.VISIBLE);
                } else {
                    // An expired status (已过期) turns the status text red and removes freeze and
                    // change; otherwise change is offered, and freeze is offered to all but the
                    // admin password.
                    boolean expired = TextUtils.equals(item.status, "已过期");
                    if (expired) {
                        switch_view.setTextColor(Color.RED);
                        set.setVisibility(View.GONE);
                        change.setVisibility(View.GONE);
                    } else {
                        change.setVisibility(View.VISIBLE);
                        set.setVisibility(String.valueOf(item.name).equals("管理密码") ? View.GONE :
                                View.VISIBLE);

                    }

                    // A frozen status is coloured c_F8DA05; since status holds a single text, an
                    // expired card is never also coloured as frozen.
                    frozen = TextUtils.equals("已冻结", item.status);
                    if (frozen) {
                        switch_view.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.c_F8DA05));
                    }

                    delete.setVisibility(String.valueOf(item.name).equals("管理密码") ? View.GONE :
                            View.VISIBLE);

                    // statusCode 7 or 9 hides the whole operation row, overriding the visibility
                    // just chosen for change, freeze and delete; 8 or 10 shrinks the status text
                    // to 11, which setTextSize(float) reads as scaled pixels.
                    if (item.statusCode == 7 || item.statusCode == 9) {
                        llzhinengcuizu.setVisibility(View.GONE);
                        llOperate.setVisibility(View.GONE);
                    }
                    if (item.statusCode == 8 || item.statusCode == 10) {
                        switch_view.setTextSize(11);

                    }
                }

            }

            // Acts on the change, delete and set ids; the switch id registered in bindBean has no
            // case below, so it gets no action here.
            @Override
            public void onItemClick(View view, KongKePassWord item) {
                super.onItemClick(view, item);

                switch (view.getId()) {
                    case R.id.change:
                        // Change opens the add-password screen in edit mode: the whole item
                        // travels as a Serializable extra under obj2, which is why KongKePassWord
                        // implements Serializable, and no psType is passed.
                        Intent intent = new Intent(view.getContext(), KongKeMensuoAddPswActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("smartLockId", getIntent().getExtras().getString("smartLockId"));
                        intent.putExtras(bundle);
                        intent.putExtra("obj2", item);
                        intent.putExtra("title", "修改密码");
                        intent.putExtra("right_text", "发送");
                        startActivity(intent);
                        break;

                    case R.id.delete:
                        // Delete needs the smart_lock_pwd_del permission; without it a toast is
                        // shown and nothing is sent. With it, the request goes out only after the
                        // user confirms the dialog, as key 3 with lock id, passwordId and the
                        // current user.
                        if (!MyApp.userPerssion.smart_lock_pwd_del) {
                            show("无删除门锁密码的权限");
                            return;
                        }
                        DialogUtil.showContent(KongKeDoorLockDetailsActivity.this, "删除提示\n\n确认删除该密码吗？", new DialogUtil.DialogConfirmClickListener() {
                            @Override
                            public void onConfirmClick(Object cookie) {
                                LinkedHashMap<String, Object> map = new LinkedHashMap<>();
                                map.put("smartLockId", getIntent().getExtras().getString("smartLockId"));
                                map.put("passwordId", item.smartLockPasswordId);
                                map.put("userId", MyApp.sUser.user);
                                LogUtil.log("删除" + map);
                                startPostRequest(3, DELETE_PSW, null, map, true);
                            }
                        });
                        break;
                    case R.id.set:
                        // Freeze is gated by smart_lock_pwd_frozen the same way but sends at once,
                        // with no confirmation, as key 4. The frozen value in the map is the
                        // password's current state read from its status text: true for a frozen
                        // password, false for any other.
                        if (!MyApp.userPerssion.smart_lock_pwd_frozen) {
                            show("无冻结门锁密码的权限");
                            return;
                        }
                        boolean frozen = TextUtils.equals(item.status, "已冻结");
                        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
                        map.put("smartLockId", getIntent().getExtras().getString("smartLockId"));
                        map.put("passwordId", item.smartLockPasswordId);
                        map.put("frozen", frozen);
                        map.put("userId", MyApp.sUser.user);
                        LogUtil.log("冻结" + map);
                        startPostRequest(4, URL_FROZEN, null, map, true);
                        break;
                }

            }

            @Override
            public int getItemViewLayoutId(KongKePassWord item) {
                return R.layout.item_ms_ps_yd;
            }
        };
        recycle_View1.setAdapter(kkpsAdapter);
        recycle_View2.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Door-record adapter for view2. bindBean treats type 1 as a date header showing
        // yearMonthDay and every other type as a record, while getItemViewLayoutId gives the
        // record layout only to type TYPE_NORMAL (0).
        openRecorderAdapter = new EasyAdapter<OpenDoorRecorder>(0, new BitmapDrawable(res, BitmapFactory.decodeResource(res, R.drawable.icon_no_message))) {
            private SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss");

            @Override
            public void bindBean(ViewHodler holder, OpenDoorRecorder item) {

                if (item.type == 1) {
                    holder.setText(R.id.date, item.yearMonthDay);
                } else {

                    // String.valueOf turns a null password name into "null", so the span lengths
                    // below always have a string to measure.
                    String pwdName = String.valueOf(item.passwordName);

                    StringBuilder message = new StringBuilder(pwdName);
                    message.append("\n");

                    //用户名字
                    if (!TextUtils.isEmpty(item.userName)) {
                        message.append(item.userName);
                    } else {
                        message.append("未知用户");
                    }
                    //手机号
                    if (!TextUtils.isEmpty(item.mobile)) {
                        message.append(" (");
                        message.append(item.mobile);
                        message.append(")");
                    }
                    // The first line (the password name) is black and normal weight; everything
                    // after it, the newline and the user line, is drawn at 0.8 size. With a
                    // 10-character name the colour span covers 0..10 and the size span 10..end.
                    SpannableString mString = new SpannableString(message);
                    mString.setSpan(new ForegroundColorSpan(Color.BLACK), 0, pwdName.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    mString.setSpan(new RelativeSizeSpan(0.8f), pwdName.length(), mString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    mString.setSpan(new StyleSpan(android.graphics.Typeface.NORMAL), 0, pwdName.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    try {
                        // Re-formats the time as the hour without padding and the minute padded to
                        // two digits, dropping seconds: "09:05:30" becomes "9:05". A time that
                        // fails to parse is only logged and the indicator is left unset, while the
                        // message is still set.
                        Date date = format.parse(String.valueOf(item.hourMinuteSecond));
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTime(date);
                        StringBuilder time = new StringBuilder();
                        int min = calendar.get(Calendar.MINUTE);
                        time.append(calendar.get(Calendar.HOUR_OF_DAY));
                        time.append(":");
                        if (min < 10) {
                            time.append("0");
                        }
                        time.append(min);
                        holder.setText(R.id.indicator, time);
                    } catch (Exception e) {
                        LogUtil.log(e.getMessage());
                    }
                    holder.setText(R.id.message, mString);
                }

            }

            @Override
            public int getItemViewLayoutId(OpenDoorRecorder item) {
                return item.type == TYPE_NORMAL ? R.layout.item_ms_detail_recorder : R.layout.item_ms_detail_time;
            }
        };
        recycle_View2.setAdapter(openRecorderAdapter);

        // Operation-history adapter for view3, using the same header and record layouts and the
        // same time formatting as the door records; record rows show the describe text as the
        // message.
        kk_operation_adapter = new EasyAdapter<KkOperator>(0, new BitmapDrawable(res, BitmapFactory.decodeResource(res, R.drawable.icon_no_message))) {
            private SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss");

            @Override
            public void bindBean(ViewHodler holder, KkOperator item) {

                if (item.type == 1) {
                    holder.setText(R.id.date, item.yearMonthDay);
                } else {
                    try {
                        Date date = format.parse(String.valueOf(item.hourMinuteSecond));
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTime(date);
                        StringBuilder time = new StringBuilder();
                        int min = calendar.get(Calendar.MINUTE);
                        time.append(calendar.get(Calendar.HOUR_OF_DAY));
                        time.append(":");
                        if (min < 10) {
                            time.append("0");
                        }
                        time.append(min);
                        holder.setText(R.id.indicator, time);
                    } catch (Exception e) {
                        LogUtil.log(e.getMessage());
                    }
                    holder.setText(R.id.message, item.describe);
                }

            }

            @Override
            public int getItemViewLayoutId(KkOperator item) {
                return item.type == TYPE_NORMAL ? R.layout.item_ms_detail_recorder : R.layout.item_ms_detail_time;
            }
        };
        view3.setAdapter(kk_operation_adapter);


    }


    /**
     * Links the tab bar and the pager both ways, so a tab tap turns the page and a swipe selects
     * the tab. Pull-to-refresh on the password page reloads only the password list as key 0; the
     * spinner is stopped when that reply reaches response_success.
     */
    @Override
    public void initListener() {
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewpager));
        viewpager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        view1_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                LinkedHashMap<String, Object> params = new LinkedHashMap<>();
                params.put("smartLockId", getIntent().getExtras().getString("smartLockId"));
                params.put("brand", "KK");

                startGetRequest(0, URL_PSW_LIST, params, true);
            }
        });


    }

    /**
     * Gives the base class's right image a 60 by 60 pixel size, vertically centred; its tap is
     * handled in onRightImageClick. The title extra is written into the activity's intent after
     * super.initTitleBar has run.
     */
    @Override
    public void initTitleBar() {
        super.initTitleBar();
        getIntent().putExtra("title", "门锁详情");

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(60, 60);
        params.gravity = Gravity.CENTER_VERTICAL;
        rightImg.setLayoutParams(params);

    }

    /**
     * Builds the three pager pages. The two HetongLinearLayout pages assign their list views in
     * onViewInflate, which initData relies on; view3 is a bare RecyclerView with a vertical layout
     * manager.
     */
    @Override
    public void initView() {
        ButterKnife.bind(this);

        /**
         *门锁密码列表
         */
        view1 = new HetongLinearLayout(this) {
            @Override
            public void onViewInflate() {
                recycle_View1 = (RecyclerView) findViewById(R.id.recycleView);
                view1_refresh = (SwipeRefreshLayout) findViewById(R.id.a_refresh);
                addPsw = (FrameLayout) findViewById(R.id.addPs);
                addPsw.setOnClickListener(add_psw);

            }

            @Override
            public boolean canGoforward() {
                return false;
            }
        };
        view1.setLayoutId(R.layout.inflate_ms_ps_list);

        /**
         * 门锁记录
         */
        view2 = new HetongLinearLayout(this) {
            @Override
            public void onViewInflate() {
                recycle_View2 = (RecyclerView) findViewById(R.id.recycleView);
                // The top section of the shared record layout is hidden on this page.
                View llRecorder = findViewById(R.id.top);
                llRecorder.setVisibility(View.GONE);
            }

            @Override
            public boolean canGoforward() {
                return false;
            }
        };

        view2.setLayoutId(R.layout.inflate_ms_door_recorder);


        /**
         * 门锁操作记录列表
         */

        view3 = new RecyclerView(this);
        view3.setLayoutManager(new LinearLayoutManager(this, OrientationHelper.VERTICAL, false));


        views.add(view1);
        views.add(view2);
        views.add(view3);

        adapter = new ViewAdapter<>(views);
        viewpager.setAdapter(adapter);
        // A limit equal to the page count (3) keeps every page alive while swiping, so lists
        // filled by the first requests are not torn down.
        viewpager.setOffscreenPageLimit(views.size());


    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_kong_ke_door_lock_details;
    }


    /**
     * 中间根节点
     */
    private static final int TYPE_GROUP = 1;
    /**
     * 叶子节点
     */
    private static final int TYPE_NORMAL = 0;

    /**
     * A row of the door-record list: either a date header (type TYPE_GROUP, only yearMonthDay set)
     * built in response_success, or a record parsed from the reply.
     */
    private static class OpenDoorRecorder {
        public int type;
        public String createdTime;
        public String userName;
        public String mobile;
        public String passwordName;
        public String yearMonthDay;
        public String hourMinuteSecond;

    }

    /**
     * A row of the operation-history list, with the same header-or-record split as
     * OpenDoorRecorder; record rows display describe.
     */
    private static class KkOperator {
        public int type;
        public String yearMonthDay;
        public String createdTime;


        public String hourMinuteSecond;
        public String passwordName;
        public String userName;
        public String mobile;

        public String operatorType;

        public String describe;
    }

    /**
     * One lock password as parsed from the password-list reply; statusCode, threeId, status and
     * autoCollection decide which controls its card shows.
     */
    public static class KongKePassWord implements Serializable {
        public String name;
        public String password;
        public String sendToMobile;
        public String status;
        public String smartLockPasswordId;
        public String validTimeStart;
        public String validTimeEnd;
        public String pwdUserName;
        public String description;
        public int autoCollection;
        public int threeId;
        public int statusCode;
    }

    /**
     * Request body for the operation-history post: the lock id is sent under serial_id.
     */
    public static class SerialIdBody {
        public String serial_id = "";

        public SerialIdBody(String id) {
            serial_id = id;
        }
    }

    @Override
    public void message(Message msg) {
    }

    /**
     * Opens the lock information screen for the same lock, titled 门锁信息 (lock info) with a 解绑
     * (unbind) right button.
     */
    @Override
    public void onRightImageClick(ImageView iv) {
        super.onRightImageClick(iv);
        Intent intent = new Intent(this, KongKeDoorLockInfoActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("smartLockId", getIntent().getExtras().getString("smartLockId"));
        intent.putExtras(bundle);

        intent.putExtra("title", "门锁信息").putExtra("right_text", "解绑");
        startActivity(intent);
    }

    /**
     * Request errors are only logged; no list is changed and the refresh spinner is not stopped
     * here.
     */
    @Override
    public void response_error(int key, String e) {
        LogUtil.log(e + "---------");
    }

    @Override
    public void response_no_success(int key, int state, String msg) {
        super.response_no_success(key, state, msg);
        LogUtil.log(msg);
    }

    /**
     * Routes each reply by the key given when its request was issued. The body is decoded with the
     * platform default charset.
     */
    @Override
    public void response_success(int key, byte[] readAsBytes) {
        String body = new String(readAsBytes);
        switch (key) {
            case 0:
                view1_refresh.setRefreshing(false);
                // Parses the data array into passwords and passes them to addData; deletes and
                // freezes that succeed also end up here through a fresh key 0 request.
                List<KongKePassWord> fromjson = fromGson(body, KongKePassWord.class, "data");

                kkpsAdapter.addData(fromjson);

                break;

            case 1:
                // The data value is an object keyed by day; each key adds a TYPE_GROUP header
                // followed by that day's records, so day d1 with two records and d2 with one give
                // header d1, two records, header d2, one record, in the order of JSONObject's key
                // iterator. An empty data value shows 暂无记录 (no records) and adds nothing.
                String gsonValue = getGsonValue(body, "data");
                if (!gsonValue.equals("")) {
                    List<OpenDoorRecorder> list = new ArrayList<>();
                    try {
                        JSONObject object = new JSONObject(gsonValue);
                        Iterator<String> iterator = object.keys();

                        while (iterator.hasNext()) {
                            String key1 = iterator.next();
                            OpenDoorRecorder yearMonthDay = new OpenDoorRecorder();
                            yearMonthDay.type = TYPE_GROUP;
                            yearMonthDay.yearMonthDay = key1;
                            list.add(yearMonthDay);
                            List<OpenDoorRecorder> doorRecorders = fromGson(gsonValue, OpenDoorRecorder.class, key1);
                            if (doorRecorders != null && !doorRecorders.isEmpty()) {
                                list.addAll(doorRecorders);
                            }

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // After a JSON error the rows gathered before it are still added.
                    openRecorderAdapter.addData(list);

                } else {
                    show("暂无记录");
                }
                break;
            case 2:
                // Operation history is read from the historyOperations value and grouped by day as
                // above; any exception while parsing, not only JSONException, is caught, and the
                // rows built so far are still logged and added.
                String historyOperations = getData(readAsBytes, "historyOperations");
                List<KkOperator> list = new ArrayList<>();
                try {
                    JSONObject object = new JSONObject(historyOperations);
                    Iterator<String> iterator = object.keys();
                    while (iterator.hasNext()) {
                        String key1 = iterator.next();
                        KkOperator yearMonthDay = new KkOperator();
                        yearMonthDay.type = TYPE_GROUP;
                        yearMonthDay.yearMonthDay = key1;
                        list.add(yearMonthDay);
                        List<KkOperator> kkOperators = fromGson(historyOperations, KkOperator.class, key1);
                        if (kkOperators != null && !kkOperators.isEmpty()) {
                            list.addAll(kkOperators);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                LogUtil.log("控客门锁操作记录", list);
                kk_operation_adapter.addData(list);
                break;
            // Delete result: code "0" shows the server message and reloads the password list as
            // key 0; "-1" only shows the message; any other code does nothing, and a body that is
            // not JSON or lacks code is only printed.
            case 3:
                try {
                    JSONObject json = new JSONObject(body);
                    String code = json.getString("code");
                    if (code.equals("0")) {
                        show(json.getString("msg"));
                        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
                        params.put("smartLockId", getIntent().getExtras().getString("smartLockId"));
                        params.put("brand", "KK");

                        startGetRequest(0, URL_PSW_LIST, params, true);
                    } else if (code.equals("-1")) {
                        show(json.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            // Freeze result, handled like the delete result: code "0" reloads the password list
            // through key 0.
            case 4:
                try {
                    JSONObject json = new JSONObject(body);
                    String code = json.getString("code");
                    if (code.equals("0")) {
                        show(json.getString("msg"));

                        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
                        params.put("smartLockId", getIntent().getExtras().getString("smartLockId"));
                        params.put("brand", "KK");
                        startGetRequest(0, URL_PSW_LIST, params, true);
                    } else if (code.equals("-1")) {
                        show(json.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;

        }

    }

}
