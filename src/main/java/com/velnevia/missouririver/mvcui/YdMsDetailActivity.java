/*
 * Shows one lock, identified by the "serial_id" intent extra, as three swipeable pages: its
 * passwords, its door-open records and its operation records. Every server call goes through post
 * with an integer request code, and response_success dispatches on that same code. Code 10 fills
 * the password list, 11 and 12 turn date-keyed JSON into header rows plus entries, 13, 15 and 16
 * reload the list after delete, unfreeze or freeze, and 61 and 62 confirm the rent-reminder
 * switch. Freeze, delete and modify clicks check MyApp.userPerssion before acting. Delete and the
 * switch go through the handler to message(), which shows a confirmation dialog whose answer sends
 * the matching post, and the two record pages load only when their page is selected.
 */
package com.velnevia.missouririver.mvcui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.velnevia.missouririver.R;
import com.velnevia.missouririver.adapter.EasyAdapter;
import com.velnevia.missouririver.adapter.ViewAdapter;
import com.velnevia.missouririver.application.MyApp;
import com.velnevia.missouririver.model.User;
import com.velnevia.missouririver.mvcui.baseui.MyBaseActivity;
import com.velnevia.missouririver.mvcwidget.HetongLinearLayout;
import com.velnevia.missouririver.utils.LogUtil;
import com.velnevia.missouririver.window.HintDialog;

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

public class YdMsDetailActivity extends MyBaseActivity {
    TabLayout tabLayout;
    /**
     * Insertion-ordered map from password type 0 to 5 to its label: tenant, cleaning, admin,
     * viewing, expansion and other. A LinkedHashMap keeps iteration in that key order.
     */
    public static LinkedHashMap<Integer, String> Suotypes = new LinkedHashMap<>();
/**
 * Holds the list parsed from the last code 10 response; pull-to-refresh clears it before
 * requesting again.
 */
public List<YunDingPassWord> yunDingPassWords;
    static {
        Suotypes.put(0, "租客密码");
        Suotypes.put(1, "保洁密码");
        Suotypes.put(2, "管理密码");
        Suotypes.put(3, "带看密码");
        Suotypes.put(4, "拓展密码");
        Suotypes.put(5, "其他密码");
    }

    ViewPager viewPager;
    HetongLinearLayout passwordListLayout;
    HetongLinearLayout doorRecorderLayout;
    RecyclerView operationRecycler;
    RecyclerView passwordRecycler;
    RecyclerView recorderRecycler;
    SwipeRefreshLayout a_refresh;
    FrameLayout addPs;
    ViewAdapter<View> adapter;
    EasyAdapter<YunDingPassWord> ydpsAdapter;
    EasyAdapter<YunDingRecorder> ydRecorderAdapter;
    EasyAdapter<YunDingOperator> yd_operation_adapter;
    /**
     * Relative endpoint paths, paired with request codes 10 (password list), 11 (open records) and
     * 12 (operation history) in post and response_success.
     */
    final String URL_PS_LIST = "smartlock/password/list";
    final String URL_LOCK_RECORDER = "smartlock/search/openlockrecord";
    final String YD_OPERATOR_RECODERS = "smartlock/search/lock_history_operations";
    Resources resources;

    /**
     * Set from the switch's checked state when the user toggles it: 1 for on, 0 for off. It is
     * stored on the activity because message() and the dialog's ok button both read it after the
     * click has returned.
     */
    int switch_flag;
    /**
     * Password id captured when the rent-reminder dialog opens; the ok button sends it in the open
     * or close request.
     */
    String passwordId;
    /**
     * Click handler for the buttons of the rent-reminder confirmation dialog. Cancel and ok both
     * dismiss it first.
     */
    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.cancel:
                    unbind.dismiss();
                    // Cancelling reloads the password list, so the switch can be rebound from each
                    // password's autoCollection value instead of staying in the state the user
                    // toggled.
                    dofirstRequest();
                    break;
                case R.id.ok:
                    unbind.dismiss();
                    // Example: the user turns a switch on, so switch_flag is 1 and code 61 goes to
                    // the open endpoint; response_success then shows a message and reloads the
                    // list.
                    if (switch_flag == 1) {
                        post(61, "smartlock/automatic/collection/open", new PasswordIdRequest(passwordId), true);
                    } else {
                        post(62, "smartlock/automatic/collection/close", new PasswordIdRequest(passwordId), true);
                    }
                    break;
            }
        }
    };

    /**
     * Confirmation dialog for the rent-reminder switch; message() builds it and the ok and cancel
     * handlers dismiss it.
     */
    AlertDialog unbind;

    @Override
    public ViewGroup getOverLayView() {
        return (ViewGroup) findViewById(R.id.temp);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_ms_detail;
    }

    /**
     * Lock serial id read from the int extra "serial_id", with 0 when the extra is absent. It is
     * sent as a string in the list and record requests and passed on to the add-password and
     * lock-info screens.
     */
    int gwId;

    @Override
    public void dofirstRequest() {
        // Re-read on each call, so this method can also act as the reload after the switch dialog
        // or a switch response.
        gwId = getIntent().getIntExtra("serial_id", 0);
        post(10, URL_PS_LIST, new YdMsDetailActivity.SerialIdRequest(String.valueOf(gwId)), true);
    }

    /**
     * Pages in ViewPager order: password list, door records, operation records. Their indexes are
     * the positions that onPageSelected switches on.
     */
    List<View> views = new ArrayList<>();
    /**
     * Gives every row the full padding_right on its left and right and half of it above and below.
     * Example: at 16 px the offsets are 16, 8, 16, 8, so two adjacent rows end up 16 px apart.
     */
    RecyclerView.ItemDecoration decoration = new RecyclerView.ItemDecoration() {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            int dimensionPixelOffset = getResources().getDimensionPixelOffset(R.dimen.padding_right);
            int i = dimensionPixelOffset / 2;
            outRect.set(dimensionPixelOffset, i, dimensionPixelOffset, i);
        }
    };

    @Override
    public void initData() {
        // Cached here because the three adapters below decode their drawable through it.
        resources = getResources();

        // passwordRecycler is assigned in passwordListLayout's onViewInflate, so initView must
        // have run before this method.
        passwordRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        passwordRecycler.addItemDecoration(decoration);
        ydpsAdapter = new EasyAdapter<YunDingPassWord>(0, new BitmapDrawable(resources,
                BitmapFactory.decodeResource(resources, R.drawable.icon_no_message))) {
            // Endpoints for the set button; the row's current status decides which of the two is
            // used.
            String URL_FROOZEN = "smartlock/password/frozen";
            String URL_UNFROOZEN = "smartlock/password/unfrozen";

            @Override
            public int getItemViewLayoutId(YunDingPassWord yunDingPassWord) {
                return R.layout.item_ms_ps_yd;
            }

            @Override
            public void bindBean(ViewHodler holder, YunDingPassWord yunDingPassWord) {
                // Title line is the name plus the user in brackets. Example: name "A" and user
                // "Li" give "A (Li )".
                StringBuffer buffer = new StringBuffer(yunDingPassWord.name);
                if (!TextUtils.isEmpty(yunDingPassWord.pwdUserName)) {
                    buffer.append(" (");
                    buffer.append(yunDingPassWord.pwdUserName);
                    buffer.append(" )");
                }
                // Shows the permanent-validity text unless both start and end are non-empty.
                // Example: start "s" and end "e" give "s至e".
                String time = "永久有效";
                if (!TextUtils.isEmpty(yunDingPassWord.validTimeStart) && !TextUtils.isEmpty(yunDingPassWord.validTimeEnd)) {
                    time = yunDingPassWord.validTimeStart + "至" + yunDingPassWord.validTimeEnd;
                }
                // True when the status text is the frozen text. The set button then reads
                // "unfreeze" instead of "freeze", and onItemClick makes the same test to choose
                // the endpoint.
                boolean isDongjie = TextUtils.equals(yunDingPassWord.status, "已冻结");
                // Each setClickEvent registers one child view, and its clicks arrive in
                // onItemClick with that view's id.
                holder.setText(R.id.name, buffer)
                        .setText(R.id.switch_view, yunDingPassWord.status)
                        .addText(R.id.ps, yunDingPassWord.password)
                        .addText(R.id.phone, yunDingPassWord.sendToMobile)
                        .addText(R.id.time, time)
                        .setClickEvent(R.id.set)
                        .setClickEvent(R.id.delete)
                        .setClickEvent(R.id.change)
                        .setClickEvent(R.id.zhineng_cuizu_switch)
                        .setText(R.id.set, isDongjie ? "解冻" : "冻结");
                String description = yunDingPassWord.description;
                final TextView tvDescription = (TextView) holder.itemView.findViewById(R.id.note);
                // Both branches set the visibility because row views are reused, and a hidden note
                // must be shown again for a row that has one.
                if (TextUtils.isEmpty(description)) {
                    tvDescription.setVisibility(View.GONE);
                } else {
                    tvDescription.setVisibility(View.VISIBLE);
                    holder.setText(R.id.note, "备注：" + yunDingPassWord.description);
                }
                TextView set = (TextView) holder.itemView.findViewById(R.id.set);
                TextView delete = (TextView) holder.itemView.findViewById(R.id.delete);
                TextView change = (TextView) holder.itemView.findViewById(R.id.change);
                TextView switchStatus = (TextView) holder.itemView.findViewById(R.id.switch_view);

                final LinearLayout llzhinengcuizu = (LinearLayout) holder.itemView.findViewById(R.id.llzhinengcuizu);
                final LinearLayout lloperate = (LinearLayout) holder.itemView.findViewById(R.id.llOperate);
                final Switch zhinengSwitch = (Switch) holder.itemView.findViewById(R.id.zhineng_cuizu_switch);
                // Resets the colour to gray first, because a reused row may still carry the red or
                // yellow of an earlier item.
                switchStatus.setTextColor(Color.GRAY);
                // Admin passwords get no rent-reminder row; for any other password the switch
                // mirrors autoCollection, where 1 means on.
                if (String.valueOf(yunDingPassWord.name).equals("管理密码")) {
                    llzhinengcuizu.setVisibility(View.GONE);
                } else {
                    if (yunDingPassWord.getAutoCollection() == 1) {
                        zhinengSwitch.setChecked(true);
                    } else {
                        zhinengSwitch.setChecked(false);
                    }
                }
                // threeId 在 3025~3048 之间时不显示修改和冻结按钮
                int threeId = yunDingPassWord.threeId;
                if (3025 <= threeId && threeId <= 3048) {
                    change.setVisibility(View.GONE);
                    set.setVisibility(View.GONE);
                } else {
                    // Expired passwords show their status in red and lose the freeze and modify
                    // buttons.
                    if (TextUtils.equals(yunDingPassWord.status, "已过期")) {
                        switchStatus.setTextColor(Color.RED);
                        set.setVisibility(View.GONE);
                        change.setVisibility(View.GONE);
                    } else {
                        change.setVisibility(View.VISIBLE);
                        // Non-expired rows always get modify back; freeze stays hidden for the
                        // admin password.
                        set.setVisibility(String.valueOf(yunDingPassWord.name).equals("管理密码") ? View.GONE : View.VISIBLE);
                    }
                    // Frozen status is drawn in c_F8DA05, which replaces the gray or red set
                    // above.
                    if (TextUtils.equals("已冻结", yunDingPassWord.status)) {
                        switchStatus.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.c_F8DA05));
                    }
                    // The delete button is hidden only for the admin password.
                    delete.setVisibility(String.valueOf(yunDingPassWord.name).equals("管理密码") ? View.GONE : View.VISIBLE);

                    // Status codes 7 and 9 hide both the rent-reminder row and the operation row;
                    // every other code shows the operation row.
                    if (yunDingPassWord.statusCode == 7 || yunDingPassWord.statusCode == 9) {
                        llzhinengcuizu.setVisibility(View.GONE);
                        lloperate.setVisibility(View.GONE);
                    } else {
                        llzhinengcuizu.setVisibility(String.valueOf(yunDingPassWord.name).equals("管理密码") ? View.GONE : View.VISIBLE);
                        lloperate.setVisibility(View.VISIBLE);

                    }
                    // Status codes 8 and 10 draw the status text at size 11.
                    if (yunDingPassWord.statusCode == 8 || yunDingPassWord.statusCode == 10) {
                        switchStatus.setTextSize(11);
                    }
                }


            }

            @Override
            public void onItemClick(View itemView, YunDingPassWord data) {
                super.onItemClick(itemView, data);
                switch (itemView.getId()) {
                    case R.id.set:
                        if (!MyApp.userPerssion.smart_lock_pwd_frozen) {
                            show("无冻结或解冻密码权限");
                            return;
                        }
                        clearAllRequest();
                        boolean isDongjie = TextUtils.equals(data.status, "已冻结");
                        // Example: a frozen row sends code 15 to the unfreeze endpoint; any other
                        // status sends code 16 to the freeze endpoint. Both codes share the
                        // response branch that reloads the list on success.
                        post(isDongjie ? 15 : 16, isDongjie ? URL_UNFROOZEN : URL_FROOZEN, new PasswordIdRequest(data.smartLockPasswordId), true);
                        break;
                    case R.id.delete:
                        if (!MyApp.userPerssion.smart_lock_pwd_del) {
                            show("无删除密码权限");
                            return;
                        }
                        // Delete is routed through the handler, with the view id as what and the
                        // row's data as obj, so message() can show the confirmation dialog.
                        Message.obtain(handler, itemView.getId(), data).sendToTarget();
                        break;
                    case R.id.change:
                        if (!MyApp.userPerssion.smart_lock_pwd_mod) {
                            show("无修改密码权限");
                            return;
                        }
                        Intent intent = new Intent(itemView.getContext(), YdMsAddPsActivity.class);
                        // The password travels as Serializable extra "obj2", which the add screen
                        // receives in place of the psType used for a new password.
                        intent.putExtra("obj2", data).putExtra("right_text", "发送");
                        startActivity(intent);
                        break;
                    case R.id.zhineng_cuizu_switch:
                        // isChecked already holds the new state when the click arrives, so
                        // switch_flag records what the user asked for.
                        Switch view = (Switch) itemView;
                        if (view.isChecked()) {
                            switch_flag = 1;
                            LogUtil.log("switch_flag", switch_flag);
                        } else {
                            switch_flag = 0;
                            LogUtil.log("switch_flag", switch_flag);
                        }
                        // Same handler route as delete; message() picks the open or close wording
                        // from switch_flag.
                        Message.obtain(handler, itemView.getId(), data).sendToTarget();
                        break;

                }
            }
        };
        passwordRecycler.setAdapter(ydpsAdapter);


        recorderRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        ydRecorderAdapter = new EasyAdapter<YunDingRecorder>(0, new BitmapDrawable(resources,
                BitmapFactory.decodeResource(resources, R.drawable.icon_no_message))) {
            // One parser per adapter instance; the time strings are expected as "HH:mm:ss".
            SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss");

            @Override
            public int getItemViewLayoutId(YunDingRecorder yunDingRecorder) {
                // type 0 rows use the record layout; every other type, including the type 1
                // headers built in response_success, uses the date layout.
                return yunDingRecorder.type == 0 ? R.layout.item_ms_detail_recorder : R.layout.item_ms_detail_time;
            }

            @Override
            public void bindBean(ViewHodler holder, YunDingRecorder yunDingRecorder) {
                // Date header rows only show the day key they were built from.
                if (yunDingRecorder.type == 1) {    //日
                    holder.setText(R.id.date, yunDingRecorder.yearMonthDay);
                    return;
                }
                // String.valueOf turns a null name into "null", so the span lengths below always
                // fit the text.
                String passwordName = String.valueOf(yunDingRecorder.passwordName);
                StringBuilder builder = new StringBuilder(passwordName);
                builder.append("\n");
                if (TextUtils.isEmpty(yunDingRecorder.userName)) {
                    builder.append("未知用户");

                } else {
                    builder.append(yunDingRecorder.userName);
                }
                if (!TextUtils.isEmpty(yunDingRecorder.mobile)) {
                    builder.append(" (");
                    builder.append(yunDingRecorder.mobile);
                    builder.append(")");
                }
                // The first line, the password name, is black and normal weight; everything after
                // it, newline included, is drawn at 0.8 size. Example: name "AB" and text "AB\nLi
                // (1)" give black over 0 to 2 and 0.8 over 2 to the end.
                SpannableString ss = new SpannableString(builder);
                ss.setSpan(new ForegroundColorSpan(Color.BLACK), 0, (passwordName).length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                ss.setSpan(new RelativeSizeSpan(0.8f), (passwordName).length(), ss.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                ss.setSpan(new StyleSpan(Typeface.NORMAL), 0, (passwordName).length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                try {
                    // Shortens the time to hour:minute, padding only the minute. Example:
                    // "09:05:30" becomes "9:05". A parse failure is logged and the indicator is
                    // left as it was.
                    Date date = format.parse(String.valueOf(yunDingRecorder.hourMinuteSecond));
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(date);
                    StringBuilder timeBuilder = new StringBuilder();
                    int minute = calendar.get(Calendar.MINUTE);
                    timeBuilder.append(calendar.get(Calendar.HOUR_OF_DAY))
                            .append(":");
                    if (minute < 10) timeBuilder.append("0");
                    timeBuilder.append(minute);
                    holder.setText(R.id.indicator, timeBuilder);
                } catch (Exception e) {
                    LogUtil.log(e.getMessage());
                }
                // Set outside the try, so the message shows even when the time cannot be parsed.
                holder.setText(R.id.message, ss);
            }
        };
        recorderRecycler.setAdapter(ydRecorderAdapter);

        // Same header and row scheme as the door records, but the message is the server's describe
        // text as given.
        yd_operation_adapter = new EasyAdapter<YunDingOperator>(0, new BitmapDrawable(resources,
                BitmapFactory.decodeResource(resources, R.drawable.icon_no_message))) {
            SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss");

            @Override
            public int getItemViewLayoutId(YunDingOperator yunDingRecorder) {
                return yunDingRecorder.type == 0 ? R.layout.item_ms_detail_recorder : R.layout.item_ms_detail_time;
            }

            @Override
            public void bindBean(ViewHodler holder, YunDingOperator yunDingOperator) {
                if (yunDingOperator.type == 1) {    //日
                    holder.setText(R.id.date, yunDingOperator.yearMonthDay);
                    return;
                }
                try {
                    Date date = format.parse(String.valueOf(yunDingOperator.hourMinuteSecond));
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(date);
                    StringBuilder timeBuilder = new StringBuilder();
                    int minute = calendar.get(Calendar.MINUTE);
                    timeBuilder.append(calendar.get(Calendar.HOUR_OF_DAY))
                            .append(":");
                    if (minute < 10) timeBuilder.append("0");
                    timeBuilder.append(minute);
                    holder.setText(R.id.indicator, timeBuilder);
                } catch (Exception e) {
                    LogUtil.log(e.getMessage());
                }
                holder.setText(R.id.message, yunDingOperator.describe);
            }
        };

        operationRecycler.setAdapter(yd_operation_adapter);
    }

    /**
     * The add button opens the add screen with psType 0 and the serial id as a string. Without add
     * permission it only shows a message.
     */
    View.OnClickListener addPsListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.addPs) {
                if (!MyApp.userPerssion.smart_lock_pwd_add) {
                    show("无新增密码权限");
                    return;
                }
                Context context = v.getContext();
                Intent intent = new Intent(context, YdMsAddPsActivity.class).putExtra("psType", 0)
                        .putExtra("right_text", "发送").putExtra("serial_id", String.valueOf(gwId));
                startActivity(intent);
            }
        }
    };
/**
 * Built once when first needed and then reused; each delete request changes only its message and
 * yd_psId.
 */
AlertDialog deletHint;
    @Override
    public void message(Message msg) {
        // what is the id of the clicked row view, sent from onItemClick, and obj is that row's
        // YunDingPassWord.
        switch (msg.what) {
            case R.id.delete:
                LogUtil.log(msg.obj, "Handler发送的obj");
                if (deletHint==null){
                    deletHint = new AlertDialog.Builder(this)
                            .setTitle("删除密码")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                        clearAllRequest();
                                        // Reads yd_psId when the button is pressed, so the id
                                        // deleted is the one stored for the last row shown.
                                        post(13, URL_DELETE, new PasswordIdRequest(yd_psId), true);

                                }
                            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).create();
                }
                    YunDingPassWord obj = (YunDingPassWord) msg.obj;
                    deletHint.setMessage("用户名 : " + obj.pwdUserName);
                    // Stored in a field because the positive button handler is created only once
                    // and cannot hold a row.
                    yd_psId = obj.smartLockPasswordId;
                    deletHint.show();
                break;
            case R.id.zhineng_cuizu_switch:
                unbind=null;
                LogUtil.log(msg.obj, "Handler发送的obj");
                // Cast is safe here only because onItemClick is the only sender of this what value
                // shown, and it always passes a YunDingPassWord.
                YunDingPassWord yunDingPassWord = (YunDingPassWord) msg.obj;
                LogUtil.log(switch_flag);
                if (switch_flag == 1) {
                    if (unbind==null){
                        passwordId = yunDingPassWord.smartLockPasswordId;
                    }
                    // Turning the switch on shows the enabling warning; its ok button then sends
                    // code 61 with passwordId.
                    unbind = HintDialog.creatDialog(R.layout.dialog_alert_2, YdMsDetailActivity.this, "提示", "开启智能催租，租客房租账单于账单周期开始日未缴费时，将于次日上午9:00以后冻结门锁密码，租客会在密码冻结前3天收到催租短信。确定开启吗?", listener);
                    if (unbind.isShowing()) {
                        return;
                    }
                    unbind.show();
                } else {
                    // Turning the switch off takes the id straight away and shows the disabling
                    // warning; ok then sends code 62.
                    passwordId = yunDingPassWord.smartLockPasswordId;
                    if (unbind==null){
                        LogUtil.log("11111111111111");
                        unbind = HintDialog.creatDialog(R.layout.dialog_alert_2, YdMsDetailActivity.this, "提示", "关闭智能催租，租客房租账单逾期未缴费将不会冻结门锁密码。确定关闭吗?", listener);
                    }
                    if (unbind.isShowing()) {
                        LogUtil.log("2222222222222");
                        return;
                    }
                    unbind.show();
                }
                break;
        }
    }

    @Override
    public void initListener() {
        // The two listeners keep tabs and pages in step in both directions: tapping a tab moves
        // the pager, and swiping moves the tab indicator.
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager));
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        // Pull-to-refresh reloads only the password page; the record pages are not requested
        // again.
        a_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A null or empty list has nothing to clear, so the empty branch does nothing.
                if(yunDingPassWords == null || yunDingPassWords.size() == 0){
                }else {
                    yunDingPassWords.clear();
                }
                ydpsAdapter.notifyDataSetChanged();
                // Same request as dofirstRequest, using the gwId stored there.
                post(10, URL_PS_LIST, new YdMsDetailActivity.SerialIdRequest(String.valueOf(gwId)), true);


            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                LogUtil.log(position);
                switch (position) {
                    case 0:
                        break;
                    case 1:
                        // getChildCount counts the row views currently laid out, so the request
                        // goes out on a visit only while the page shows no rows. A load that
                        // returned nothing is therefore tried again on the next visit.
                        if (recorderRecycler.getChildCount() < 1) {
                            post(11, URL_LOCK_RECORDER, new YdMsDetailActivity.SerialIdRequest(String.valueOf(gwId)), true);
                        }
                        break;
                    case 2:
                        if (operationRecycler.getChildCount() < 1) {
                            post(12, YD_OPERATOR_RECODERS, new YdMsDetailActivity.SerialIdRequest(String.valueOf(gwId)), false);
                        }
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Request body carrying the lock serial id as a string; it is used for codes 10, 11 and 12.
     */
    public static class SerialIdRequest {
        public String serial_id = "";

        public SerialIdRequest(String serial_id) {
            this.serial_id = serial_id;
        }
    }

    /**
     * One row of the operation history: either an entry parsed by fromGson or a date header built
     * in response_success with type 1.
     */
    private static class YunDingOperator {
        public String hourMinuteSecond;
        public String yearMonthDay;

        @Override
        public String toString() {
            return "YunDingOperator{" +
                    "hourMinuteSecond='" + hourMinuteSecond + '\'' +
                    ", yearMonthDay='" + yearMonthDay + '\'' +
                    ", type=" + type +
                    ", createdTime='" + createdTime + '\'' +
                    ", mobile='" + mobile + '\'' +
                    ", passwordName='" + passwordName + '\'' +
                    ", userName='" + userName + '\'' +
                    ", operatorType='" + operatorType + '\'' +
                    ", describe='" + describe + '\'' +
                    '}';
        }

        public int type;    //1为日期标题行  0为操作记录
        public String createdTime;
        public String mobile;
        public String passwordName;
        public String userName;
        public String operatorType;
        public String describe;

    }

    /**
     * One door-open record or date header; the field layout matches YunDingOperator without
     * operatorType and describe.
     */
    private static class YunDingRecorder {
        @Override
        public String toString() {
            return "YunDingRecorder{" +
                    "hourMinuteSecond='" + hourMinuteSecond + '\'' +
                    ", yearMonthDay='" + yearMonthDay + '\'' +
                    ", type=" + type +
                    ", createdTime='" + createdTime + '\'' +
                    ", mobile='" + mobile + '\'' +
                    ", passwordName='" + passwordName + '\'' +
                    ", userName='" + userName + '\'' +
                    '}';
        }

        public String hourMinuteSecond;
        public String yearMonthDay;
        public int type;            //1为日期标题行
        public String createdTime;
        public String mobile;
        public String passwordName;
        public String userName;
    }

    /**
     * Serializable so it can be passed to the add screen as the "obj2" intent extra.
     */
    public static class YunDingPassWord implements Serializable {
        public int autoCollection;  //1表示开启智能催租

        public int getAutoCollection() {
            return autoCollection;
        }

        public void setAutoCollection(int autoCollection) {
            this.autoCollection = autoCollection;
        }

        @Override
        public String toString() {
            return "YunDingPassWord{" +
                    "autoCollection='" + autoCollection + '\'' +
                    "description='" + description + '\'' +
                    ", name='" + name + '\'' +
                    ", password='" + password + '\'' +
                    ", pwdUserName='" + pwdUserName + '\'' +
                    ", sendToMobile='" + sendToMobile + '\'' +
                    ", smartLockPasswordId='" + smartLockPasswordId + '\'' +
                    ", status='" + status + '\'' +
                    ", validTimeEnd='" + validTimeEnd + '\'' +
                    ", validTimeStart='" + validTimeStart + '\'' +
                    '}';
        }

        public String description;
        public String name;
        public String password;
        public String pwdUserName;
        public String sendToMobile;
        public String smartLockPasswordId;
        public String status;
        public String validTimeEnd;
        public String validTimeStart;
        public int statusCode;
        public int threeId;
    }


    /**
     * Request body for password actions. userId is taken from MyApp.sUser and becomes "0" when no
     * user is set.
     */
    private static class PasswordIdRequest {
        public String userId;
        public String password_id = "";

        public PasswordIdRequest(String password_id) {
            User sUser = MyApp.sUser;
            this.userId = String.valueOf(sUser == null ? 0 : sUser.user);
            this.password_id = password_id;
        }
    }

    /**
     * Delete endpoint, used with request code 13 from the confirmation dialog.
     */
    private String URL_DELETE = "smartlock/password/delete";
    /**
     * Id of the password last shown in the delete dialog.
     */
    String yd_psId;
    @Override
    public void initTitleBar() {
        super.initTitleBar();
        // LayoutParams sizes are in pixels, so the right icon is 60 by 60 px at any screen
        // density.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(60, 60);
        params.gravity= Gravity.CENTER_VERTICAL;
        rightImg.setLayoutParams(params);
    }

    @Override
    public void onRightImageClick(ImageView v) {
        super.onRightImageClick(v);
        // Opens the lock info screen for the same lock, passing the serial id as a string as the
        // add screen does.
        Intent intent = new Intent(this, YdMsLockDailyActivity.class).putExtra("title", "门锁信息").putExtra("serial_id",String.valueOf(gwId));
        startActivity(intent);
    }

    @Override
    public void initView() {
        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        // Relabels the third tab, so the layout must declare at least three tabs or getTabAt
        // returns null.
        tabLayout.getTabAt(2).setText("操作记录");
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        passwordListLayout = new HetongLinearLayout(this) {


            @Override
            public boolean canGoforward() {
                return false;
            }

            @Override
            public void onViewInflate() {
                // findViewById here is the layout's own, so R.id.recycleView is looked up inside
                // this page's content. That is why both record pages can share the id.
                passwordRecycler = (RecyclerView) findViewById(R.id.recycleView);
                a_refresh = (SwipeRefreshLayout) findViewById(R.id.a_refresh);
                addPs = (FrameLayout) findViewById(R.id.addPs);
                addPs.setOnClickListener(addPsListener);
            }


        };
        passwordListLayout.setLayoutId(R.layout.inflate_ms_ps_list);
        doorRecorderLayout = new HetongLinearLayout(this) {

            @Override
            public boolean canGoforward() {
                return false;
            }

            @Override
            public void onViewInflate() {
                recorderRecycler = (RecyclerView) findViewById(R.id.recycleView);
                // The door record page hides its top section, which the password page uses.
                findViewById(R.id.top).setVisibility(View.GONE);
            }
        };
        doorRecorderLayout.setLayoutId(R.layout.inflate_ms_door_recorder);

        // The operation page is a bare RecyclerView built in code, so it gets its layout manager
        // here rather than in initData.
        operationRecycler = new RecyclerView(this);
        operationRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        views.add(passwordListLayout);
        views.add(doorRecorderLayout);
        views.add(operationRecycler);
        adapter = new ViewAdapter<>(views);
        viewPager.setAdapter(adapter);
        // Keeps all three pages alive off screen, so their recyclers keep their rows and the
        // getChildCount check can see them.
        viewPager.setOffscreenPageLimit(views.size());
    }

    @Override
    public void response_error(int url_value, String tag) {
        // Stops the refresh spinner on any error, whether or not the request came from a pull.
        a_refresh.setRefreshing(false);
        LogUtil.log(url_value, tag);
    }

    @Override
    public void response_no_success(int requestCode, int responseCode, String tag) {
        super.response_no_success(requestCode, responseCode, tag);
        a_refresh.setRefreshing(false);
    }

    @Override
    public void response_success(int url_value, byte[] bytes) {
        // The decoded text is used only for logging and for the delete message in case 13.
        String info = new String(bytes);
        switch (url_value) {
            case 10:
                a_refresh.setRefreshing(false);
                LogUtil.log(info);
                // Replaces the field with the freshly parsed "passwordList" array, then hands it
                // to the adapter.
                yunDingPassWords = fromGson(getData(bytes), YunDingPassWord.class, "passwordList");

                LogUtil.log("云丁门锁密码列表", yunDingPassWords);
                ydpsAdapter.addData(yunDingPassWords);
                break;
            case 11:        //开门记录
                // "openRecords" is an object keyed by day. Each key becomes a header row followed
                // by that day's records. Example: {"d1":[r1,r2],"d2":[]} gives header d1, r1, r2,
                // header d2, so an empty day still gets its header.
                String openRecords = getData(bytes, "openRecords");
                List<YunDingRecorder> recorders = new ArrayList<>();
                List<YunDingRecorder> list;
                try {
                    JSONObject obj = new JSONObject(openRecords);
                    Iterator<String> keys = obj.keys();
                    while (keys.hasNext()) {
                        String next = keys.next();
                        YunDingRecorder ydr = new YunDingRecorder();
                        ydr.type = 1;
                        ydr.yearMonthDay = next;
                        recorders.add(ydr);
                        list = fromGson(openRecords, YunDingRecorder.class, next);
                        if (list == null || list.isEmpty()) continue;
                        recorders.addAll(list);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtil.log(e.getMessage());
                }

                LogUtil.log("云丁门锁开门记录", recorders);

                ydRecorderAdapter.addData(recorders);
                break;
            case 12:        //操作记录
                // "historyOperations" is flattened the same way as the open records: a header per
                // day key, then that day's entries.
                String operations = getData(bytes, "historyOperations");
                List<YunDingOperator> yunDingOperators = new ArrayList<>();
                List<YunDingOperator> operators;
                try {
                    JSONObject obj = new JSONObject(operations);
                    Iterator<String> keys = obj.keys();
                    while (keys.hasNext()) {
                        String next = keys.next();
                        YunDingOperator ydr = new YunDingOperator();
                        ydr.type = 1;
                        ydr.yearMonthDay = next;
                        yunDingOperators.add(ydr);
                        operators = fromGson(operations, YunDingOperator.class, next);
                        if (operators == null || operators.isEmpty()) continue;
                        yunDingOperators.addAll(operators);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                LogUtil.log("云丁门锁操作记录", yunDingOperators);

                yd_operation_adapter.addData(yunDingOperators);
                break;
            case 13:        //删除密码
                try {
                    // Shows the server's "eds" text from headerResponseDataVO; if it cannot be
                    // read, the reload below still runs.
                    show(new JSONObject(info).getJSONObject("headerResponseDataVO").getString("eds"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // 删除后继续执行下面的刷新密码列表
            case 15:        //解冻密码
            case 16:        //冻结密码
                LogUtil.log(info);
                // Reloads the list only when show_result reports success, reading the serial id
                // from the intent again rather than from gwId.
                if (show_result(bytes, false)) {
                    post(10, URL_PS_LIST, new YdMsDetailActivity.SerialIdRequest(String.valueOf(getIntent().getIntExtra("serial_id", 0))), true);
                }
                break;
            case 61:
                // Both switch responses show a message and reload the list, so each row's switch
                // is rebound from the new autoCollection value.
                show("智能催租已打开");
                dofirstRequest();
                break;
            case 62:
                show("智能催租已关闭");
                dofirstRequest();
                break;

        }
    }
}
