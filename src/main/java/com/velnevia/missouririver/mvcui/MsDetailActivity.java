/*
 * Shows the detail screen for one smart lock as three swipeable pages: its passwords, its unlock
 * records and its device information. dofirstRequest starts three GET requests keyed by the
 * "serial_id" extra, and response_success routes each result by its request code (0 passwords, 1
 * records, 2 device info) into the matching adapter or view. Write actions use POST with their own
 * codes: 5 unbinds the lock, 6 deletes a password and 7 freezes or unfreezes one; 6 and 7 then
 * request the password list again. Taps on password rows go to another activity, through the
 * handler to the delete confirmation in message, or straight to a request. One shared click
 * listener drives the unbind dialog and the add-password sheet, and the fields gwId and gj_psId
 * carry ids between these steps.
 */
package com.velnevia.missouririver.mvcui;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Message;
import android.support.design.widget.BottomSheetDialog;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.velnevia.missouririver.R;
import com.velnevia.missouririver.adapter.EasyAdapter;
import com.velnevia.missouririver.adapter.ViewAdapter;
import com.velnevia.missouririver.application.MyApp;
import com.velnevia.missouririver.mvcui.baseui.MyBaseActivity;
import com.velnevia.missouririver.mvcwidget.HetongLinearLayout;
import com.velnevia.missouririver.utils.LogUtil;
import com.velnevia.missouririver.window.HintDialog;

import java.io.Serializable;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Network replies arrive in response_success, response_no_success and response_error with the
 * integer code passed to get or post, so every request code used here must have a matching case
 * there.
 */
public class MsDetailActivity extends MyBaseActivity {
    /**
     * Built lazily on the first unbind tap, then reused; the ok and cancel branches of
     * clickListener dismiss it.
     */
    AlertDialog unBind;
    final String URL_PS = "api/v2/smartlock/pwd_manage";
    final String URL_DOOR_RECORDERS = "api/v2/smartlock/unlockrecord";
    final String URL_DEVICE_INFO = "api/v2/smartlock/lockdetail";
    private String URL_DELETE_PASSWORD = "api/v2/smartlock/pwd_delete";

    TabLayout tabLayout;
    ViewPager viewPager;
    /**
     * Page order in this list is the ViewPager page order: passwords at index 0, unlock records at
     * 1, device info at 2.
     */
    List<View> views = new ArrayList<>();
    ViewAdapter<View> adapter;
    EasyAdapter<MsPs> psMuliteAdapter;
    EasyAdapter<MsDoorRecorder> recorderAdapter;

    HetongLinearLayout psListLayout;
    FrameLayout addPs;
    RecyclerView psRecycler;

    RecyclerView recorderRecycler;
    HetongLinearLayout recorderLayout;
    HetongLinearLayout detailLayout;
    /**
     * Gives each row a horizontal inset of the padding_right dimension and half of that above and
     * below. For example, a 16px dimension gives 16px left and right and 8px top and bottom, so
     * two neighbouring rows are 16px apart.
     */
    RecyclerView.ItemDecoration decoration = new RecyclerView.ItemDecoration() {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            int offset = getResources().getDimensionPixelOffset(R.dimen.padding_right);
            int margin = offset / 2;
            outRect.set(offset, margin, offset, margin);

        }
    };


    Resources resources;
    /**
     * Serial id of the lock shown, read from the intent in dofirstRequest and sent with every
     * later request and with intents to other screens.
     */
    int gwId;
    /**
     * Password id of the row whose delete dialog is open. message sets it before the shared dialog
     * is shown, because the dialog's button listener is created once and reads this field, not the
     * row that was tapped first.
     */
    int gj_psId;


    @Override
    public ViewGroup getOverLayView() {
        return viewPager;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_ms_detail;
    }

    /**
     * Builds the three pages as HetongLinearLayout subclasses. Their onViewInflate callbacks set
     * psRecycler, addPs and recorderRecycler, which initData uses without null checks.
     */
    @Override
    public void initView() {
        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        // Each page returns false from canGoforward; every onViewInflate looks up ids inside its
        // own page's inflated layout.
        psListLayout = new HetongLinearLayout(this) {
            @Override
            public boolean canGoforward() {
                return false;
            }

            @Override
            public void onViewInflate() {
                psRecycler = (RecyclerView) findViewById(R.id.recycleView);
                addPs = (FrameLayout) findViewById(R.id.addPs);
                addPs.setOnClickListener(clickListener);
            }
        };
        psListLayout.setLayoutId(R.layout.inflate_ms_ps_list);

        recorderLayout = new HetongLinearLayout(this) {
            @Override
            public boolean canGoforward() {
                return false;
            }

            @Override
            public void onViewInflate() {
                recorderRecycler = (RecyclerView) findViewById(R.id.recycleView);
                // The unlock-record layout has a top area that this screen hides.
                View top = findViewById(R.id.top);
                top.setVisibility(View.GONE);
            }
        };
        recorderLayout.setLayoutId(R.layout.inflate_ms_door_recorder);


        detailLayout = new HetongLinearLayout(this) {
            @Override
            public boolean canGoforward() {
                return false;
            }

            @Override
            public void onViewInflate() {
                // The unbind button and the add-password button share clickListener, which tells
                // them apart by view id.
                View remove = findViewById(R.id.relase_bind);

                remove.setOnClickListener(clickListener);
            }
        };
        detailLayout.setLayoutId(R.layout.inflate_ms_detail);

        views.add(psListLayout);
        views.add(recorderLayout);
        views.add(detailLayout);

        adapter = new ViewAdapter<>(views);
        viewPager.setAdapter(adapter);
        // Keeps all three pages alive off screen, so the views found in onViewInflate and filled
        // by later responses are not destroyed when the user swipes between tabs.
        viewPager.setOffscreenPageLimit(views.size());
    }

    /**
     * Bottom sheet for choosing a numeric password or a card. It is built on the first tap of
     * addPs and reused after that.
     */
    BottomSheetDialog addPsDialog;

    /**
     * Sets up both lists and their adapters. It needs psRecycler and recorderRecycler already set
     * by the page callbacks in initView.
     */
    @Override
    public void initData() {
        resources = getResources();
        psRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        psRecycler.addItemDecoration(decoration);
        // Both adapters get the same empty-state drawable, decoded from icon_no_message, for when
        // they have no rows.
        psMuliteAdapter = new EasyAdapter<MsPs>(0, new BitmapDrawable(resources, BitmapFactory.decodeResource(resources, R.drawable.icon_no_message))) {
            private String URL_FREEZE_PASSWORD = "api/v2/smartlock/change_pwd_status";
            // Parses the end half of valid_period to decide whether a password has expired; a
            // string in another format throws and is handled in the catch below.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

            // Fills one password row. Type name and user, status, password or card number, phone,
            // validity and note are set first, then the validity is split and checked against the
            // current time.
            @Override
            public void bindBean(EasyAdapter.ViewHodler holder, MsPs data) {
                // Looks up the display name for the numeric password type in Suotypes. A type with
                // no entry gives null, which String.valueOf turns into the text "null".
                String psName = String.valueOf(Suotypes.get(data.digit_pwd_type));

                TextView set = (TextView) holder.itemView.findViewById(R.id.set);
                TextView send = (TextView) holder.itemView.findViewById(R.id.send);
                TextView change = (TextView) holder.itemView.findViewById(R.id.change);
                // The four action views are registered as click targets, so taps on them reach
                // onItemClick with this row's MsPs.
                holder.setText(R.id.name, psName + "(" + data.user_name + ")")
                        .setClickEvent(R.id.set)
                        .setClickEvent(R.id.send)
                        .setClickEvent(R.id.change)
                        .setClickEvent(R.id.delete)
                        .setText(R.id.switch_view, data.enable == 1 ? "已生效" : "已冻结")
                        .setText(R.id.ps, (data.pwd_type == 1 ? "门卡: " : "密码: ") + data.password)
                        .setText(R.id.phone, "手机号: " + data.mobile)
                        .setText(R.id.time, "有效期: " + data.valid_period)
                        .setText(R.id.note, "备注: " + data.remark);

                String valid_period = data.valid_period;
                if (!TextUtils.isEmpty(valid_period)) {
                    // valid_period holds the start and end time joined by one separator character
                    int middle = valid_period.length() / 2 + 1;
                    // start takes the first length/2 characters and end starts one character
                    // later, skipping the separator. For a 39-character value, middle is 20, start
                    // is characters 0 to 18, character 19 is dropped and end is characters 20 to
                    // 38. This works only when both halves have the same length.
                    String start = valid_period.substring(0, middle - 1);
                    String end = valid_period.substring(middle);
                    holder.setText(R.id.time, "有效期: " + start + "至" + end);

                    try {
                        // An expired password shows as expired, its content is faded to 30%
                        // opacity and its action buttons are hidden; otherwise they are shown at
                        // full opacity. Views are reused by the RecyclerView, so both branches
                        // must set every value.
                        if (new Date().after(format.parse(end))) {
                            holder.setText(R.id.switch_view, "已过期");
                            holder.itemView.findViewById(R.id.alpha).setAlpha(0.3f);
                            set.setVisibility(View.GONE);
                            send.setVisibility(View.GONE);
                            change.setVisibility(View.GONE);
                        } else {
                            holder.itemView.findViewById(R.id.alpha).setAlpha(1.0f);
                            set.setVisibility(View.VISIBLE);
                            send.setVisibility(View.VISIBLE);
                            change.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {
                        LogUtil.log(e.getMessage());
                        holder.itemView.findViewById(R.id.alpha).setAlpha(1.0f);
                        set.setVisibility(View.VISIBLE);
                        send.setVisibility(View.VISIBLE);
                        change.setVisibility(View.VISIBLE);
                    }
                }


                // Runs after the expiry branches, so the freeze button ends up hidden on every row
                // whatever the validity.
                set.setVisibility(View.GONE);
            }

            // Dispatches the action taps. Each of change, delete and set first checks its own
            // permission flag on MyApp.userPerssion and shows a message instead when the flag is
            // false; send has no check.
            @Override
            public void onItemClick(View v, MsPs gwMulti) {
                super.onItemClick(v, gwMulti);
                switch (v.getId()) {
                    case R.id.change:
                        // Editing opens MsAddPsActivity with the whole MsPs as the "obj" extra,
                        // which is why MsPs implements Serializable.
                        if (!MyApp.userPerssion.smart_lock_pwd_mod) {
                            MsDetailActivity.this.show("无修改密码权限");
                            return;
                        }
                        Intent intent = new Intent(v.getContext(), MsAddPsActivity.class);
                        intent.putExtra("obj", gwMulti);
                        MsDetailActivity.this.startActivity(intent);
                        break;
                    case R.id.delete:
                        if (!MyApp.userPerssion.smart_lock_pwd_del) {
                            MsDetailActivity.this.show("无删除密码权限");
                            return;
                        }
                        // Deletion is not sent here; a message whose what is R.id.delete and whose
                        // obj is the row's MsPs goes to the activity handler, and message below
                        // shows the confirmation for it.
                        Message.obtain(MsDetailActivity.this.handler, v.getId(), gwMulti).sendToTarget();
                        break;
                    case R.id.send:
                        // Opens the SMS app addressed to the password holder's mobile number, with
                        // a body holding the password and the raw valid_period text.
                        Intent sms = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + gwMulti.mobile));
                        sms.putExtra("sms_body", "您的开门密码是" + gwMulti.password + ",有效期自" + gwMulti.valid_period + "止，在门锁按键输入“密码+#”后，便可开门");
                        MsDetailActivity.this.startActivity(sms);
                        break;
                    case R.id.set:
                        if (!MyApp.userPerssion.smart_lock_pwd_frozen) {
                            MsDetailActivity.this.show("无冻结或解冻密码权限");
                            return;
                        }
                        // Pending requests are cleared before the freeze request with code 7 is
                        // sent; its success reloads the password list.
                        MsDetailActivity.this.clearAllRequest();
                        LinkedHashMap<String, String> params = new LinkedHashMap<>();
                        params.put("terminal", "Android");
                        params.put("password_id", String.valueOf(gwMulti.password_id));
                        params.put("is_delete", "0");
                        MsDetailActivity.this.post(7, null, params, URL_FREEZE_PASSWORD, true);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public int getItemViewLayoutId(MsPs gwMulti) {
                return R.layout.item_ms_ps;
            }
        };
        psRecycler.setAdapter(psMuliteAdapter);


        recorderRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        // The record adapter shows each unlock event as one text with two lines.
        recorderAdapter = new EasyAdapter<MsDoorRecorder>(0, new BitmapDrawable(resources, BitmapFactory.decodeResource(resources, R.drawable.icon_no_message))) {
            @Override
            public void bindBean(EasyAdapter.ViewHodler holder, MsDoorRecorder data) {
                String doorRecorder = String.valueOf(data.lock_type);

                // The first line is the unlock type; the second joins name, mobile and unlock time
                // with four spaces between each. Null fields appear as the text "null".
                StringBuilder buffer = new StringBuilder(doorRecorder).append("\n").append(data.remarks_name)
                        .append("    ").append(data.mobile).append("    ").append(data.unlock_time);
                SpannableString ss = new SpannableString(buffer);
                // Spans are measured from the first line's length: the unlock type is black and
                // normal weight, and everything after it, the line break included, is drawn at 80%
                // size.
                ss.setSpan(new ForegroundColorSpan(Color.BLACK), 0, doorRecorder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                ss.setSpan(new RelativeSizeSpan(0.8f), doorRecorder.length(), ss.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                ss.setSpan(new StyleSpan(Typeface.NORMAL), 0, doorRecorder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                holder.setText(R.id.message, ss);

                holder.itemView.findViewById(R.id.indicator).setVisibility(View.GONE);
            }

            @Override
            public int getItemViewLayoutId(MsDoorRecorder data) {
                return R.layout.item_ms_detail_recorder;
            }
        };
        recorderRecycler.setAdapter(recorderAdapter);
    }

    @Override
    public void dofirstRequest() {
        gwId = getIntent().getIntExtra("serial_id", 0);
        // The same parameter map is passed to all three requests. Only the password request is
        // given true as its last argument.
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("serial_id", String.valueOf(gwId));

        get(0, null, params, URL_PS, true);
        get(1, null, params, URL_DOOR_RECORDERS, false);
        get(2, null, params, URL_DEVICE_INFO, false);
    }

    /**
     * Registers listeners both ways, so tapping a tab moves the pager and swiping the pager
     * selects the tab.
     */
    @Override
    public void initListener() {
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager));
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
    }

    /**
     * Finds a text view on the device-info page and left-aligns it while keeping it centred
     * vertically; setDetail uses it for every field.
     */
    TextView findLeftAlignedTextView(int id) {
        TextView tv = (TextView) detailLayout.findViewById(id);
        tv.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        return tv;
    }

    /**
     * Confirmation dialog for deleting a password, built once in message and reused, with its
     * message text replaced on each use.
     */
    AlertDialog deletHint;

    /**
     * Handles messages sent to the activity handler; only the delete request from a password row
     * is handled here.
     */
    @Override
    public void message(Message msg) {
        switch (msg.what) {
            case R.id.delete:
                LogUtil.log(msg.obj, "Handler发送的obj");
                // The positive button deletes the password whose id is in gj_psId at the moment
                // the button is pressed, sending request code 6 together with the lock's serial
                // id.
                if (deletHint == null) {
                    deletHint = new AlertDialog.Builder(this)
                            .setTitle("删除密码")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    clearAllRequest();
                                    LinkedHashMap<String, String> params = new LinkedHashMap<>();
                                    params.put("terminal", "Android");
                                    params.put("serial_id", String.valueOf(gwId));
                                    params.put("password_id", String.valueOf(gj_psId));
                                    post(6, null, params, URL_DELETE_PASSWORD, true);

                                }
                            })
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            })
                            .create();
                }
                // The dialog's text and gj_psId are both set from the tapped row before show, so
                // the buttons act on this row even though the dialog was built for an earlier one.
                MsPs gwMulti = (MsPs) msg.obj;
                deletHint.setMessage("用户名 : " + gwMulti.user_name);
                gj_psId = gwMulti.password_id;
                deletHint.show();
                break;
        }
    }

    /**
     * The title-bar right button opens the lock's log screen, passing the serial id as a string
     * extra.
     */
    @Override
    public void onRightClick(TextView v) {
        super.onRightClick(v);
        startActivity(new Intent(this, MsLockDailyActivity.class)
                .putExtra("title", "日志")
                .putExtra("serial_id", String.valueOf(gwId)));
    }

    @Override
    public void response_error(int w, String info) {
        LogUtil.log(w, info);
    }

    /**
     * Only the write requests (5 unbind, 6 delete, 7 freeze) show the server's error text to the
     * user; failures of the three loading requests are left to the base class.
     */
    @Override
    public void response_no_success(int w, int code, String message) {
        super.response_no_success(w, code, message);
        switch (w) {
            case 5:
            case 6:
            case 7:
                show(getErrorMessage(message));
                break;
        }
    }

    /**
     * Decodes the body with the platform default charset and takes its "data" member, then
     * converts it by request code.
     */
    @Override
    public void response_success(int w, byte[] body) {
        String json = new String(body);
        String datas = getGsonValue(json, "data");
        List<MsPs> psList;
        switch (w) {
            case 5:
                show("解绑成功");
                finish();
                break;
            case 0:
                // The parsed list is added to the adapter's existing rows through addData.
                psList = fromGson(datas, MsPs.class, "pwd_info");
                LogUtil.log("获取密码管理", psList);
                psMuliteAdapter.addData(psList);
                break;
            case 2:
                MsDetail detail = fromGson(datas, MsDetail.class, new String[]{"device_info"});
                LogUtil.log("设备信息", detail);
                // If no device info can be parsed, the page stays empty and nothing else is done.
                if (detail == null) return;
                setDetail(detail);

                break;
            case 1:
                List<MsDoorRecorder> records = fromGson(datas, MsDoorRecorder.class, "unlock_record_list");
                LogUtil.log("开门记录", records);
                recorderAdapter.addData(records);
                break;

            // a password was deleted or frozen: reload the password list
            case 6:
            case 7:
                // The reload builds a new parameter map holding only the serial id, as in
                // dofirstRequest, and uses code 0 so the result goes through the password-list
                // branch.
                LinkedHashMap<String, String> params = new LinkedHashMap<>();
                params.put("serial_id", String.valueOf(gwId));
                get(0, null, params, URL_PS, true);
                break;


        }
    }

    /**
     * Device information read from the "device_info" object of the lock detail response and shown
     * by setDetail; toString is used only for logging.
     */
    private static class MsDetail {
        public String lock_code;
        public String remark;
        public String install_addr;
        public int room_num;
        public String installer_mobile;
        public String operator;
        public String install_time;
        public String gateway;
        public int room_code;
        public String remaining_battery;
        public String installer_name;
        public int online;

        @Override
        public String toString() {
            return "MsDetail{" +
                    "lock_code='" + lock_code + '\'' +
                    ", remark='" + remark + '\'' +
                    ", install_addr='" + install_addr + '\'' +
                    ", room_num=" + room_num +
                    ", installer_mobile='" + installer_mobile + '\'' +
                    ", operator='" + operator + '\'' +
                    ", install_time='" + install_time + '\'' +
                    ", gateway='" + gateway + '\'' +
                    ", room_code=" + room_code +
                    ", remaining_battery='" + remaining_battery + '\'' +
                    ", installer_name='" + installer_name + '\'' +
                    ", online=" + online +
                    '}';
        }
    }

    /**
     * One unlock event read from the "unlock_record_list" array, shown as one row of the record
     * list.
     */
    private static class MsDoorRecorder {
        public String mobile;
        public String lock_type;
        public String remarks_name;
        public String unlock_time;

        @Override
        public String toString() {
            return "MsDoorRecorder{" +
                    "mobile='" + mobile + '\'' +
                    ", lock_type='" + lock_type + '\'' +
                    ", remarks_name='" + remarks_name + '\'' +
                    ", unlock_time='" + unlock_time + '\'' +
                    '}';
        }
    }

    /**
     * Writes each device field into its text view on the info page. The status reads offline when
     * online is 0 and online for any other value, and room_code is turned into text by
     * concatenation, so 0 shows as "0".
     */
    void setDetail(MsDetail detail) {
        findLeftAlignedTextView(R.id.code).setText(detail.lock_code);
        findLeftAlignedTextView(R.id.status).setText(detail.online == 0 ? "离线" : "在线");
        findLeftAlignedTextView(R.id.battery).setText(detail.remaining_battery);
        findLeftAlignedTextView(R.id.operator).setText(detail.operator);
        findLeftAlignedTextView(R.id.gw).setText(detail.gateway);
        findLeftAlignedTextView(R.id.address).setText(detail.install_addr);
        findLeftAlignedTextView(R.id.room_code).setText(detail.room_code + "");
        findLeftAlignedTextView(R.id.time).setText(detail.install_time);
        findLeftAlignedTextView(R.id.name).setText(detail.installer_name);
        findLeftAlignedTextView(R.id.phone).setText(detail.installer_mobile);
        findLeftAlignedTextView(R.id.note).setText(detail.remark);

        final String[] levels = new String[]{"警告", "低", "中", "高"};
        try {
            // The percent format parses text such as "85%" to 0.85; the result is only logged.
            // Text without a percent sign makes parse throw a ParseException, which is caught and
            // printed.
            NumberFormat format = NumberFormat.getPercentInstance();
            if (detail.remaining_battery != null) {
                LogUtil.log(String.valueOf(format.parse(detail.remaining_battery)), "电量高低");
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps digit_pwd_type to its display name. It is a LinkedHashMap, so keys iterate in insertion
     * order, 0 to 5.
     */
    public static LinkedHashMap<Integer, String> Suotypes = new LinkedHashMap<>();

    static {
        Suotypes.put(0, "房客密码");
        Suotypes.put(1, "保洁密码");
        Suotypes.put(2, "管理密码");
        Suotypes.put(3, "带看密码");
        Suotypes.put(4, "拓展密码");
        Suotypes.put(5, "其他密码");
    }

    /**
     * One password entry from "pwd_info". It is Serializable so that it can be passed to
     * MsAddPsActivity as an intent extra. pwd_type 1 is a card and any other value a numeric
     * password; enable 1 means active.
     */
    public static class MsPs implements Serializable {
        public int digit_pwd_type;
        public String remark;
        public int enable;
        public String valid_period;
        public String mobile;
        public int pwd_type;
        public String password;
        public String user_name;
        public int password_id;

        @Override
        public String toString() {
            return "MsPs{" +
                    "digit_pwd_type=" + digit_pwd_type +
                    ", remark='" + remark + '\'' +
                    ", enable=" + enable +
                    ", valid_period='" + valid_period + '\'' +
                    ", mobile='" + mobile + '\'' +
                    ", pwd_type=" + pwd_type +
                    ", password='" + password + '\'' +
                    ", user_name='" + user_name + '\'' +
                    ", password_id=" + password_id +
                    '}';
        }
    }

    /**
     * Message text of the unbind dialog, with a blank line before and after the question.
     */
    StringBuilder unbindMessage = new StringBuilder().append("\n").append("确定要解除此门锁?").append("\n");
    private String UN_BIND_LOCK = "api/v2/smartlock/lock_unbind";
    /**
     * Shared listener for the unbind button, the unbind dialog's ok and cancel, the add-password
     * button and the three choices in the bottom sheet, told apart by view id. It is passed as the
     * listener to both dialogs it creates.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // Confirming unbind sends request code 5 and closes the dialog at once; the
                // success branch of response_success then shows a message and finishes the
                // activity.
                case R.id.ok:
                    LinkedHashMap<String, String> unBinfParams = new LinkedHashMap<>();
                    unBinfParams.put("terminal", "Android");
                    unBinfParams.put("serial_id", String.valueOf(gwId));
                    post(5, null, unBinfParams, UN_BIND_LOCK, true);
                    unBind.dismiss();
                    break;
                case R.id.cancel:
                    unBind.dismiss();
                    break;
                case R.id.relase_bind:
                    // Only the relase_bind branch creates unBind, so the ok and cancel branches
                    // rely on the dialog already existing.
                    if (unBind == null) {
                        unBind = HintDialog.creatDialog(R.layout.dialog_alert_2, MsDetailActivity.this, null, unbindMessage.toString(), this);
                    }
                    unBind.show();
                    break;
                case R.id.addPs:
                    // The sheet is inflated once, and its three buttons are wired back to this
                    // same listener.
                    if (addPsDialog == null) {
                        addPsDialog = new BottomSheetDialog(MsDetailActivity.this);
                        View view = getLayoutInflater().inflate(R.layout.add_lockpassword_pop, null);
                        View numberPassword = view.findViewById(R.id.number_password);
                        numberPassword.setOnClickListener(this);
                        View cardPassword = view.findViewById(R.id.card_password);
                        cardPassword.setOnClickListener(this);
                        View cancle = view.findViewById(R.id.cancle_button);
                        cancle.setOnClickListener(this);
                        addPsDialog.setContentView(view);
                    }
                    addPsDialog.show();
                    break;
                case R.id.number_password:
                case R.id.card_password:
                    // Numeric password maps to psType 0 and card to psType 1, matching pwd_type 1
                    // meaning a card in the password rows. The serial id is passed as a string.
                    Intent intent = new Intent(v.getContext(), MsAddPsActivity.class).putExtra("psType", v.getId() == R.id.number_password ? 0 : 1)
                            .putExtra("serial_id", String.valueOf(gwId));
                    startActivity(intent);
                    // The sheet is dismissed after the new screen is started, so it is closed when
                    // the user comes back.
                    addPsDialog.dismiss();
                    break;
                case R.id.cancle_button:
                    addPsDialog.dismiss();
                    break;
            }
        }
    };
}
