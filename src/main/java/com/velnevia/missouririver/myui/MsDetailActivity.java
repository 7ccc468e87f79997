/*
 * Shows one smart lock's passwords, door-open records and device details in three swipeable pages.
 * It uses one of two backends chosen by isYunDing(), and each has its own request codes, adapters
 * and detail layout. dofirstRequest reads the lock's serial_id and fires three fetches.
 * response_success then routes each reply by its request code into an adapter or into setDetail.
 * Item clicks either go straight to network calls, send a Message that message() turns into a
 * delete confirmation, or open MsAddPsActivity. A successful change triggers a fresh password-list
 * fetch.
 */
package com.velnevia.missouririver.myui;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.application.MyApp;
import com.velnevia.missouririver.my_adapter.MuliteAdapter;
import com.velnevia.missouririver.my_adapter.ViewAdapter;
import com.velnevia.missouririver.mybase.MyBaseActivity;
import com.velnevia.missouririver.mywidget.HetongLinearLayout;
import com.velnevia.missouririver.utils.LogUtil;

import java.io.Serializable;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Random;

import org.json.JSONObject;

public class MsDetailActivity extends MyBaseActivity {
    /**
     * Holds one door-open record for the non-YunDing backend. fromGson fills it from the
     * "unlock_record_list" array of request code 1, and recorderAdapter renders it.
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
     * Holds the device info for the non-YunDing backend. It is read from the "device_info" object
     * of request code 2 and shown by setDetail(MsDetail).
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
     * Holds one password entry for the non-YunDing backend, read from "pwd_info". It is
     * Serializable because the change action passes it whole to MsAddPsActivity as the "obj"
     * intent extra.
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

    TabLayout tabLayout;

    ViewPager viewPager;

    /**
     * The three pages below are built in initView and handed to the ViewPager in this order:
     * passwords, records, details.
     */
    HetongLinearLayout psListPage;

    RecyclerView psRecycler;

    FrameLayout addPs;

    HetongLinearLayout recorderPage;

    RecyclerView recorderRecycler;

    HetongLinearLayout detailPage;

    /**
     * Page adapter over the views list, so the page index equals the list position.
     */
    ViewAdapter<View> adapter;

    /**
     * These three paths serve the YunDing backend and are sent with post() and a SerialIdParam
     * body.
     */
    final String URL_PS_LIST="smartlock/password/list";
    final String URL_LOCK_RECORDER="smartlock/search/openlockrecord";
    final String URL_MS_DETAIL="smartlock/search/lockinfo";

    /**
     * These three paths serve the non-YunDing backend and are sent with get() and a
     * serial_id/terminal map.
     */
    final String URL_PS = "api/v2/smartlock/pwd_manage";
    final String URL_DOOR_RECORDERS = "api/v2/smartlock/unlockrecord";
    final String URL_DEVICE_INFO = "api/v2/smartlock/lockdetail";

    /**
     * Request body that carries only the lock serial number as a string. The YunDing list, record
     * and detail calls use it.
     */
    public static class SerialIdParam{
        public String serial_id="";

        public SerialIdParam(String serial_id) {
            this.serial_id = serial_id;
        }
    }

    /**
     * Lock serial number read from the "serial_id" int extra in dofirstRequest, or 0 when that
     * extra is missing. Later requests and the launched activities reuse it.
     */
    int gwId;

    List<View> views = new ArrayList<>();

    /**
     * Only one adapter of each pair is attached, picked by isYunDing() in initData. The other is
     * built but never gets data.
     */
    MuliteAdapter<MsPs> psMuliteAdapter;
    MuliteAdapter<YunDingPassWord> ydpsAdapter;

    MuliteAdapter<MsDoorRecorder> recorderAdapter;
    MuliteAdapter<YunDingRecorder> ydRecorderAdapter;

    /**
     * Delete confirmation dialog, created on the first delete and reused after that. Only its
     * message and the pending id fields change per use.
     */
    AlertDialog deletHint;

    /**
     * Gives every list row the padding_right dimension left and right and half of it above and
     * below. Two adjacent rows therefore sit one full padding apart, for example 16px when the
     * dimension is 16px (8 + 8).
     */
    RecyclerView.ItemDecoration decoration = new RecyclerView.ItemDecoration() {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);

            int pading = MsDetailActivity.this.getResources().getDimensionPixelOffset(R.dimen.padding_right);
            outRect.set(pading,pading/2,pading,pading/2);
        }
    };

    /**
     * Unbind path, posted as request code 5 from the detail page's release button.
     */
    private String UN_BIND_LOCK="api/v2/smartlock/lock_unbind";
    /**
     * Last YunDing detail received, kept so the gateway-detail click can read gatewayId. It stays
     * null until request code 12 succeeds.
     */
    private YunDingMsDetail dingMsDetail;

    @Override
    public int getLayoutId() {
        return R.layout.activity_ms_detail;
    }

    /**
     * Builds the three pages, each an anonymous HetongLinearLayout whose onViewInflate finds its
     * own child views. The detail page layout depends on isYunDing(), so the set of detail ids
     * available to findDetailText differs by backend.
     */
    @Override
    public void initView() {
        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        viewPager = (ViewPager) findViewById(R.id.viewpager);

        // onViewInflate assigns psRecycler and addPs, which initData uses directly. This callback
        // must therefore run before initData.
        psListPage = new HetongLinearLayout(this){

            @Override
            public boolean canGoforward() {
                return false;
            }

            @Override
            public void onViewInflate() {
                psRecycler = (RecyclerView) findViewById(R.id.recycleView);
                addPs = (FrameLayout) findViewById(R.id.addPs);
                addPs.setOnClickListener(actionClickListener);
            }
        };

        psListPage.setLayoutId(R.layout.inflate_ms_ps_list);

        recorderPage = new HetongLinearLayout(this){

            @Override
            public boolean canGoforward() {
                return false;
            }

            @Override
            public void onViewInflate() {
                recorderRecycler = (RecyclerView) findViewById(R.id.recycleView);
                findViewById(R.id.top).setVisibility(View.GONE);
            }
        };

        recorderPage.setLayoutId(R.layout.inflate_ms_door_recorder);

        detailPage = new HetongLinearLayout(this){

            @Override
            public boolean canGoforward() {
                return false;
            }

            @Override
            public void onViewInflate() {
                // The null check lets the same code serve both detail layouts, whether or not the
                // layout has a release button.
                if (findViewById(R.id.relase_bind)!=null)
                    findViewById(R.id.relase_bind).setOnClickListener(actionClickListener);
                // The gateway-detail row is wired only for YunDing. The actionClickListener case
                // for it needs dingMsDetail, which only the YunDing path fills.
                if (isYunDing())
                    findViewById(R.id.gwDetail).setOnClickListener(actionClickListener);

            }
        };

        detailPage.setLayoutId(isYunDing()?R.layout.inflate_ms_yunding_detail:R.layout.inflate_ms_detail);

        views.add(psListPage);
        views.add(recorderPage);
        views.add(detailPage);

        adapter = new ViewAdapter<>(views);

        viewPager.setAdapter(adapter);

        // Setting the limit to the page count (3) keeps every page alive, so the recyclers and
        // detail views found at inflation stay valid while the user swipes.
        viewPager.setOffscreenPageLimit(views.size());
    }

    @Override
    public ViewGroup getOverLayView() {
        return viewPager;
    }

    /**
     * Request body for YunDing delete, freeze and unfreeze. userId is captured when the object is
     * built, from MyApp.sUser.user, or "0" when no user is set.
     */
    private static class PasswordIdParam{
        public String password_id = "";
        public String userId = String.valueOf(MyApp.sUser==null?0:MyApp.sUser.user);

        public PasswordIdParam(String password_id) {
            this.password_id = password_id;
        }
    }

    /**
     * Links tabs and pager both ways: selecting a tab moves the pager, and swiping moves the tab
     * indicator.
     */
    @Override
    public void initListener() {
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager));
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
    }

    /**
     * Id of the password awaiting delete confirmation. message() sets it and the dialog's confirm
     * button reads it; gj_psId serves the non-YunDing backend and yd_psId serves YunDing.
     */
    int gj_psId;
    String yd_psId;

    /**
     * Builds all four adapters, then attaches one password adapter and one record adapter
     * according to isYunDing(). It relies on psRecycler and recorderRecycler already being
     * assigned by the page inflate callbacks.
     */
    @Override
    public void initData() {
        psRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL,false));
        psRecycler.addItemDecoration(decoration);

        // Adapter for non-YunDing passwords. A single click listener serves all four row buttons
        // and finds its entry through the view tag that bindBean sets.
        psMuliteAdapter = new MuliteAdapter<MsPs>(null,this) {
            View.OnClickListener psItemClickListener = new View.OnClickListener() {

                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    Object tag = view.getTag();
                    if (tag==null)
                    return;

                    MsPs msPs = (MsPs) tag;

                    // The clicked view's id picks the action. Delete is deferred to message()
                    // through the handler, so it is confirmed in a dialog before any request goes
                    // out.
                    switch (view.getId()){
                        case R.id.delete:
                            Message.obtain(handler, view.getId(), msPs).sendToTarget();
                            break;
                        case R.id.send:
                            // Opens the SMS app to the entry's mobile number with the password and
                            // valid_period already filled into the body.
                            Intent intent = new Intent(Intent.ACTION_SENDTO,Uri.parse("smsto:" + msPs.mobile));
                            intent.putExtra("sms_body", "您的开门密码是"+msPs.password+",有效期自"+msPs.valid_period+"止，在门锁按键输入“密码+#”后，便可开门");
                            startActivity(intent);
                            break;
                        case R.id.change:
                            Intent intent_ = new Intent(view.getContext(),MsAddPsActivity.class);
                            intent_.putExtra("obj", msPs);
                            startActivity(intent_);
                            break;
                        case R.id.set:
                            // Posts request code 7 to the status-change path with is_delete "0".
                            // On success response_success refetches the list with get(0).
                            clearAllRequest();
                            LinkedHashMap<String, String> map = new LinkedHashMap<>();
                            map.put("terminal", "Android");
                            map.put("password_id", String.valueOf(msPs.password_id));
                            map.put("is_delete", "0");
                            MsDetailActivity.this.post(7,null,map,URL_FREEZE_PASSWORD,true);
                            break;
                    }
                }
            };

            private String URL_FREEZE_PASSWORD = "api/v2/smartlock/change_pwd_status";

            // Parses the end half of valid_period to decide whether the entry has expired.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

            @Override
            public void bindBean(ViewHodler hodler, MsPs msPs) {

                // Maps digit_pwd_type 0 to 5 to a role label, such as tenant, cleaner or admin.
                // Any other value gives an empty label, so the name then shows as just
                // "(user_name)".
                int digit_pwd_type = msPs.digit_pwd_type;

                String type = "";
                switch (digit_pwd_type){
                    case 0:
                        type = "房客密码";
                        break;
                    case 1:
                        type = "保洁密码";
                        break;
                    case 2:
                        type = "管理密码";
                        break;
                    case 3:
                        type = "带看密码";
                        break;
                    case 4:
                        type = "拓展密码";
                        break;
                    case 5:
                        type = "其他密码";
                        break;
                    default:
                        type = "";
                        break;

                }



                TextView setView = (TextView) hodler.itemView.findViewById(R.id.set);
                TextView sendView = (TextView) hodler.itemView.findViewById(R.id.send);
                TextView changeView = (TextView) hodler.itemView.findViewById(R.id.change);
                TextView delete = (TextView) hodler.itemView.findViewById(R.id.delete);

                setView.setTag(msPs);
                setView.setOnClickListener(psItemClickListener);

                sendView.setTag(msPs);
                sendView.setOnClickListener(psItemClickListener);

                changeView.setTag(msPs);
                changeView.setOnClickListener(psItemClickListener);

                delete.setTag(msPs);
                delete.setOnClickListener(psItemClickListener);

                // Status text is "in effect" when enable is 1 and "frozen" otherwise. The secret
                // line is labeled card when pwd_type is 1 and password otherwise.
                hodler
                        .setText(R.id.name,type+"("+ msPs.user_name +")")
                        .setText(R.id.switch_view,msPs.enable==1?"已生效":"已冻结")
                        .setText(R.id.ps,(msPs.pwd_type==1?"门卡: ":"密码: ")+msPs.password)
                        .setText(R.id.phone,"手机号: "+msPs.mobile)
                        .setText(R.id.time,"有效期: "+msPs.valid_period)
                        .setText(R.id.note,"备注: "+msPs.remark);

                // valid_period holds the start and end times joined by one separator character,
                // and the code splits it around the middle. For a length of 39, middle is 20: left
                // is characters 0 to 18, right starts at index 20, and character 19 is dropped as
                // the separator.
                String valid_period = msPs.valid_period;
                if (!TextUtils.isEmpty(valid_period) ){
                    int lenght = valid_period.length();
                    int middle = lenght/2+1;
                    String left = valid_period.substring(0,middle-1);
                    String right = valid_period.substring(middle);
                    hodler.setText(R.id.time,"有效期: "+left+"至"+right);

                    try {
                        // The end time is parsed with the pattern yyyy-MM-dd HH:mm:ss. If it is
                        // already past, the row is labeled expired, dimmed to 0.3 alpha and its
                        // action buttons are hidden. If parsing fails, the catch shows the row as
                        // active.
                        Date past = format.parse(right);
                        Date now = new Date();
                        if (now.after(past)) {
                            hodler.setText(R.id.switch_view,"已过期");
                            hodler.itemView.findViewById(R.id.alpha).setAlpha(0.3f);
                            setView.setVisibility(View.GONE);
                            sendView.setVisibility(View.GONE);
                            changeView.setVisibility(View.GONE);
                        } else {
                            hodler.itemView.findViewById(R.id.alpha).setAlpha(1);
                            setView.setVisibility(View.VISIBLE);
                            sendView.setVisibility(View.VISIBLE);
                            changeView.setVisibility(View.VISIBLE);
                        }

                    } catch (Exception e) {
                        LogUtil.log(e.getMessage());
                        hodler.itemView.findViewById(R.id.alpha).setAlpha(1);
                        setView.setVisibility(View.VISIBLE);
                        sendView.setVisibility(View.VISIBLE);
                        changeView.setVisibility(View.VISIBLE);
                    }
                }
                setView.setVisibility(View.GONE);
            }

            @Override
            public int getItemViewLayoutId(MsPs item) {
                return R.layout.item_ms_ps;
            }
        };

        // Adapter for YunDing passwords. Unlike the other adapter, it reads its labels from the
        // status string the server sends rather than computing them from flags and dates.
        ydpsAdapter = new MuliteAdapter<YunDingPassWord>(null,this) {
            View.OnClickListener ydItemClickListener = new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    Object tag = view.getTag();
                    if (tag==null)
                        return;
                    YunDingPassWord msPs = (YunDingPassWord) tag;

                    switch (view.getId()){
                        case R.id.set:
                            clearAllRequest();
                            // Frozen state is the exact status text "已冻结". String.valueOf makes a
                            // null status compare as "null", so a null status counts as not frozen
                            // and the click freezes (code 16).
                            boolean hasFroozen = String.valueOf(msPs.status).equals("已冻结");
                            post(hasFroozen?15:16,hasFroozen?URL_UNFROOZEN :URL_FROOZEN,
                                    new PasswordIdParam(msPs.smartLockPasswordId),true);
                            break;
                        case R.id.delete:
                            // Sends a Message whose what is R.id.delete and whose obj is this
                            // entry. message() opens the confirmation dialog from it.
                            Message.obtain(handler, view.getId(), msPs).sendToTarget();
                            break;
                        case R.id.send:
                            Intent intent = new Intent(Intent.ACTION_SENDTO,Uri.parse("smsto:" + msPs.sendToMobile));
                            intent.putExtra("sms_body", "您的开门密码是"+ msPs.password  + ",有效期自" + msPs.validTimeStart +
                                    "至"+ msPs.validTimeEnd+"止，在门锁按键输入“密码+#”后，便可开门");
                            startActivity(intent);
                            break;
                        case R.id.change:
                        // Passes the whole entry as "obj2", which keeps it apart from the
                        // non-YunDing "obj" extra.
                        Intent intent_ = new Intent(view.getContext(),MsAddPsActivity.class);
                            intent_.putExtra("obj2", msPs);
                            startActivity(intent_);
                            break;
                    }
                }
            };

            String URL_FROOZEN="smartlock/password/frozen";
            String URL_UNFROOZEN="smartlock/password/unfrozen";


            @Override
            public void bindBean(ViewHodler hodler, YunDingPassWord msPs) {
                TextView nameView = (TextView) hodler.itemView.findViewById(R.id.name);//名字
                // Shows the password name, with the user name in parentheses only when pwdUserName
                // is non-empty.
                StringBuffer buffer=new StringBuffer(msPs.name);
                String string = msPs.pwdUserName;
                if (!TextUtils.isEmpty(string))
                    buffer.append(" (").append(string).append(" )");
                nameView.setText(buffer);

                TextView psView = (TextView) hodler.itemView.findViewById(R.id.ps);//密码
                // Each label prefix comes from the TextView's content description in the layout,
                // followed by the value.
                psView.setText(psView.getContentDescription()+msPs.password);

                TextView phoneView = (TextView) hodler.itemView.findViewById(R.id.phone);//手机号
                phoneView.setText(phoneView.getContentDescription()+msPs.sendToMobile);

                TextView noteView = (TextView) hodler.itemView.findViewById(R.id.note);//备注
                noteView.setText(noteView.getContentDescription()+ msPs.description);

                TextView timeView = (TextView) hodler.itemView.findViewById(R.id.time);//时间
                // The validity text shows "永久" when either bound is empty. Otherwise it shows
                // start + "至" + end.
                String tempTime = TextUtils.isEmpty(msPs.validTimeStart) || TextUtils.isEmpty(msPs.validTimeEnd)?"永久"
                                                    :msPs.validTimeStart+"至"+msPs.validTimeEnd;
                timeView.setText(timeView.getContentDescription()+tempTime);

                hodler.setText(R.id.switch_view,msPs.status);//状态

                TextView setView = (TextView) hodler.itemView.findViewById(R.id.set);
                TextView deleteView = (TextView) hodler.itemView.findViewById(R.id.delete);
                TextView changeView = (TextView) hodler.itemView.findViewById(R.id.change);
                TextView sendView = (TextView) hodler.itemView.findViewById(R.id.send);

                // The button label flips between unfreeze and freeze to match the current status.
                // The click handler uses the same test.
                setView.setText(   String.valueOf(msPs.status).equals("已冻结")?"解冻":"冻结");
                setView.setOnClickListener(ydItemClickListener);
                deleteView.setOnClickListener(ydItemClickListener);
                changeView.setOnClickListener(ydItemClickListener);
                sendView.setOnClickListener(ydItemClickListener);

                setView.setTag(msPs);
                deleteView.setTag(msPs);
                changeView.setTag(msPs);
                sendView.setTag(msPs);

                LinearLayout alpha = (LinearLayout) hodler.itemView.findViewById(R.id.alpha);
                // An expired status dims the row and hides set, change and send. Delete stays
                // subject to the admin-password check below.
                if (String.valueOf(msPs.status).equals("已过期")){//已过期
                    alpha.setAlpha(0.3f);
                    setView.setVisibility(View.GONE);
                    changeView.setVisibility(View.GONE);
                    sendView.setVisibility(View.GONE);
                }else{
                    alpha.setAlpha(1);
                    changeView.setVisibility(View.VISIBLE);
                    sendView.setVisibility(View.VISIBLE);
                    setView.setVisibility(String.valueOf(msPs.name).equals("管理密码")?View.GONE:View.VISIBLE);
                }

                deleteView.setVisibility(String.valueOf(msPs.name).equals("管理密码")?View.GONE:View.VISIBLE);
                sendView.setVisibility(View.GONE);
            }

            @Override
            public int getItemViewLayoutId(YunDingPassWord ydPsPassword) {
                return R.layout.item_ms_ps;
            }
        };

        // Attaches one password adapter only; the pick must match the one response_success feeds
        // for the active backend.
        psRecycler.setAdapter(isYunDing()?ydpsAdapter:psMuliteAdapter);
        
        recorderRecycler.setLayoutManager(new LinearLayoutManager(MsDetailActivity.this, LinearLayoutManager.VERTICAL,false));
        
        // Adapter for non-YunDing open records. Each row has a one-letter badge and a two-line
        // message.
        recorderAdapter = new MuliteAdapter<MsDoorRecorder>(null,MsDetailActivity.this) {
            // Each bind draws a new random badge color, so a row's color changes whenever it is
            // rebound, such as after scrolling.
            Random random = new Random();
            @Override
            public void bindBean(ViewHodler hodler, MsDoorRecorder msDoorRecorder) {
                int red1 = random.nextInt(256);
                int green1 = random.nextInt(256);
                int blue1 = random.nextInt(256);

                int backgroundColor = Color.rgb(red1, green1, blue1);
                int textColor = Color.rgb(255-red1, 255-green1, 255-blue1);

                TextView indicatorView = (TextView) hodler.itemView.findViewById(R.id.indicator);
                indicatorView.setTextColor(Color.WHITE);
                ((GradientDrawable) indicatorView.getBackground()).setColor(backgroundColor);


                // String.valueOf turns a null lock_type into "null". The span lengths and the
                // badge's first letter then use that text.
                String lockType = String.valueOf(msDoorRecorder.lock_type);
                String result = lockType+"\n"+msDoorRecorder.unlock_time+""+" "+msDoorRecorder.remarks_name+" "+msDoorRecorder.mobile;

                SpannableString spannableString = new SpannableString(result);
                // The first line (lock type) is black at normal style. Everything after it, from
                // the newline on, is shrunk to 80%. For lockType "Card" that is 0 to 4 black and 4
                // to the end small.
                spannableString.setSpan(new ForegroundColorSpan(Color.BLACK),0,lockType.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new RelativeSizeSpan(0.8f),lockType.length(),spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new StyleSpan(Typeface.NORMAL),0,lockType.length(),Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                // The badge shows the first character of the lock type.
                hodler
                        .setText(R.id.indicator,""+String.valueOf(msDoorRecorder.lock_type).charAt(0))
                        .setText(R.id.message,spannableString);

            }
            @Override
            public int getItemViewLayoutId(MsDoorRecorder item) {
                return R.layout.item_ms_detail_recorder;
            }
        };

        // Adapter for YunDing records, which mixes date header rows (type 1) and record rows (type
        // 0) built in response_success case 11.
        ydRecorderAdapter = new MuliteAdapter<YunDingRecorder>(null,MsDetailActivity.this) {
            Random random = new Random();
            @Override
            public void bindBean(ViewHodler hodler, YunDingRecorder recorder) {

                // Header rows only set the date text. Record rows get the same badge and two-line
                // span format as the other record adapter, keyed on passwordName.
                if (recorder.type==1){
                    hodler.setText(R.id.date,recorder.yearMonthDay);
                }else{
                    int red1 = random.nextInt(256);
                    int green1 = random.nextInt(256);
                    int blue1 = random.nextInt(256);

                    int backgroundColor = Color.rgb(red1, green1, blue1);
                    int textColor = Color.rgb(255-red1, 255-green1, 255-blue1);

                    TextView indicatorView = (TextView) hodler.itemView.findViewById(R.id.indicator);
                    indicatorView.setTextColor(Color.WHITE);
                    ((GradientDrawable) indicatorView.getBackground()).setColor(backgroundColor);


                    String lockType = String.valueOf(recorder.passwordName);
                    String result = lockType+"\n"+recorder.createdTime+""+" "+recorder.userName+" "+recorder.mobile;

                    SpannableString spannableString = new SpannableString(result);
                    spannableString.setSpan(new ForegroundColorSpan(Color.BLACK),0,lockType.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new RelativeSizeSpan(0.8f),lockType.length(),spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new StyleSpan(Typeface.NORMAL),0,lockType.length(),Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    hodler
                            .setText(R.id.indicator,""+String.valueOf(recorder.passwordName).charAt(0))
                            .setText(R.id.message,spannableString);
                }
            }
            @Override
            public int getItemViewLayoutId(YunDingRecorder item) {
                // Layout is chosen per item: type 0 uses the record row layout and any other type
                // the date header layout. This must agree with the type test in bindBean.
                return item.type==0? R.layout.item_ms_detail_recorder: R.layout.item_ms_detail_time;
            }
        };
        recorderRecycler.setAdapter(isYunDing()?ydRecorderAdapter:recorderAdapter);
    }

    /**
     * Row model for the YunDing record list. Gson fills record rows, and response_success builds
     * header rows by hand with type 1.
     */
    private static class YunDingRecorder {
        public String hourMinuteSecond;
        public String yearMonthDay;
        public int type;//0记录    1日期
        public String createdTime;
        public String mobile;
        public String passwordName;
        public String userName;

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
    }

    /**
     * The title-bar right action opens the log screen for this lock, passing serial_id as a
     * string.
     */
    @Override
    public void onRightClick(TextView rightTextView) {
        super.onRightClick(rightTextView);
        startActivity(new Intent(this,MsLockDailyActivity.class)
                .putExtra("title","日志")
                .putExtra("serial_id",String.valueOf(gwId)));
    }

    /**
     * Handles only what == R.id.delete: it fills and shows the delete confirmation for the entry
     * in message.obj. The obj's type must match the active backend, since it is cast by
     * isYunDing().
     */
    @Override
    public void message(Message message) {
        switch (message.what){
            case R.id.delete:
                LogUtil.log(message.obj,"Handler发送的obj");
                // The listeners are built once but read yd_psId or gj_psId at click time, so they
                // always act on the entry last passed through this method.
                if (deletHint==null){
                    deletHint = new AlertDialog.Builder(this)
                            .setTitle("删除密码")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {

                                @Override
                                @Instrumented
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    VdsAgent.onClick(this, dialogInterface, i);
                                    // YunDing deletes go out as request code 13 with a
                                    // PasswordIdParam. The other backend posts code 6 with a
                                    // serial_id/password_id map.
                                    if (isYunDing()){
                                        clearAllRequest();
                                        post(13,URL_DELETE,new PasswordIdParam(yd_psId),true);
                                    }else{
                                        clearAllRequest();
                                        LinkedHashMap<String, String> map = new LinkedHashMap<>();
                                        map.put("terminal", "Android");
                                        map.put("serial_id", String.valueOf(gwId));
                                        map.put("password_id", String.valueOf(gj_psId));
                                        post(6, null, map, URL_DELETE_PASSWORD, true);

                                    }
                                }
                            })
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                @Instrumented
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    VdsAgent.onClick(this, dialogInterface, i);
                                    dialogInterface.dismiss();
                                }
                            }).create();
                }

                // Records the chosen id before show(), because the confirm button reads it only
                // when tapped.
                if (isYunDing()){
                    YunDingPassWord pwd = (YunDingPassWord) message.obj;
                    deletHint.setMessage("用户名 : "+pwd.pwdUserName);
                    yd_psId = pwd.smartLockPasswordId;
                }else{
                    MsPs pwd = (MsPs) message.obj;
                    deletHint.setMessage("用户名 : "+pwd.user_name);
                    gj_psId = pwd.password_id;
                }
             deletHint.show();
                break;
        }
    }

    /**
     * Delete paths: URL_DELETE_PASSWORD is used with code 6 and URL_DELETE with code 13.
     */
    private String URL_DELETE_PASSWORD = "api/v2/smartlock/pwd_delete";
    private String URL_DELETE = "smartlock/password/delete";

    /**
     * Starts loading all three pages for the lock. The request codes sent here (10 to 12 for
     * YunDing, 0 to 2 otherwise) are the ones response_success switches on.
     */
    @Override
    public void dofirstRequest() {
        gwId = getIntent().getIntExtra("serial_id",0);
        if (isYunDing()){
            post(10,URL_PS_LIST,new SerialIdParam(String.valueOf(gwId)),true);
            post(11,URL_LOCK_RECORDER,new SerialIdParam(String.valueOf(gwId)),true);
            post(12,URL_MS_DETAIL,new SerialIdParam(String.valueOf(gwId)),false);
        }else{
            // The same map serves all three get() calls.
            LinkedHashMap<String, String> map = new LinkedHashMap<>();
            map.put("serial_id", String.valueOf(gwId));
            map.put("terminal","Android");

            get(0,null,map,URL_PS,true);
            get(1,null,map,URL_DOOR_RECORDERS,false);
            get(2,null,map,URL_DEVICE_INFO,false);
        }
    }

    /**
     * Failures are only logged. A failed page fetch leaves that page empty with no message to the
     * user.
     */
    @Override
    public void response_error(int requestCode, String response) {
        LogUtil.log(requestCode, response);
    }

    /**
     * Fills the non-YunDing detail layout. Every id here must exist in inflate_ms_detail, or
     * findDetailText fails on a missing view.
     */
    void setDetail(MsDetail map){
        findDetailText(R.id.code).setText(map.lock_code);
        findDetailText(R.id.status).setText(map.online==0?"离线":"在线");
        findDetailText(R.id.battery).setText(map.remaining_battery);
        findDetailText(R.id.operator).setText(map.operator);
        findDetailText(R.id.gw).setText(map.gateway);
        findDetailText(R.id.address).setText(map.install_addr);
        findDetailText(R.id.room_code).setText(String.valueOf(map.room_code));
        findDetailText(R.id.time).setText(map.install_time);
        findDetailText(R.id.name).setText(map.installer_name);
        findDetailText(R.id.phone).setText(map.installer_mobile);
        findDetailText(R.id.note).setText(map.remark);

        int[] indicator = new int[]{R.drawable.warning_power,R.drawable.lower_power,R.drawable.min_power,R.mipmap.power};
        String[] poerTag = new String[]{"警告","低","中","高"};

        // The battery text is parsed as a percentage, so "85%" gives 0.85, and the result is only
        // logged. A null battery skips the parse, and a value that won't parse is caught.
        try {
            if (map.remaining_battery!=null)
                LogUtil.log(String.valueOf(NumberFormat.getPercentInstance().parse(map.remaining_battery)),"电量高低");
        } catch (ParseException e) {
            e.printStackTrace();


        }
    }

    /**
     * Fills the YunDing detail layout; the ids must exist in inflate_ms_yunding_detail.
     */
    void setDetail(YunDingMsDetail detail){
        findDetailText(R.id.houseName).setText(detail.homeName);
        findDetailText(R.id.roomName).setText(detail.roomName);
        // Shows online only when connectionStatus is exactly "1". Null or any other value shows
        // offline.
        findDetailText(R.id.status).setText("1".equals(detail.connectionStatus)?"在线":"离线");
        findDetailText(R.id.battery).setText(detail.power);
        findDetailText(R.id.singal).setText(detail.lqi);
        findDetailText(R.id.update_time).setText(detail.lqiRefreshtime);
        findDetailText(R.id.gateway_bind).setText(detail.gatewayCode);
        findDetailText(R.id.lock_code).setText(detail.lockCode);
        findDetailText(R.id.gw_bind_time).setText(detail.bindTime);
        findDetailText(R.id.brand).setText(detail.provider);
        findDetailText(R.id.hardware_code).setText(detail.hardwareVersion);
        findDetailText(R.id.version).setText(detail.fireWareVersion);
        findDetailText(R.id.zigbee).setText(detail.zigBeeVersion);
        findDetailText(R.id.lock_version).setText(detail.modelName);
    }

    /**
     * Finds a TextView on the detail page and right-aligns it, vertically centered, before
     * returning it for setText.
     */
    TextView findDetailText(int our_id){
        TextView viewById = (TextView) detailPage.findViewById(our_id);
        viewById.setGravity(Gravity.CENTER_VERTICAL|Gravity.RIGHT);
        return viewById;
    }

    /**
     * One listener shared by the add button, the release button, the gateway row and the
     * bottom-sheet buttons, which register this same listener. It branches on the clicked view's
     * id.
     */
    View.OnClickListener actionClickListener = new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View view) {
            VdsAgent.onClick(this, view);
            switch (view.getId()){
                // Posts request code 5. On success, response_success shows a message and closes
                // this screen.
                case R.id.relase_bind:
                    LinkedHashMap<String, String> param = new LinkedHashMap<>();
                    param.put("terminal", "Android");
                    param.put("serial_id",String.valueOf(gwId));

                    MsDetailActivity.this.post(5,null,param,UN_BIND_LOCK,true);
                    break;
                case R.id.addPs:
                    // YunDing opens the add screen directly as a numeric password (psType 0). The
                    // other backend first offers a choice in the bottom sheet.
                    if (isYunDing() ){
                        Intent intent = new Intent(view.getContext(),MsAddPsActivity.class);
                        intent.putExtra("psType",0);
                        intent.putExtra("serial_id",String.valueOf(gwId));
                        startActivity(intent);
                    return;
                    }
                    // The bottom sheet is built once and reused. Its buttons route back into this
                    // listener's cancel, number and card cases.
                    if (addPsDialog==null){
                        addPsDialog = new BottomSheetDialog(MsDetailActivity.this);
                        View inflate = MsDetailActivity.this.getLayoutInflater().inflate(R.layout.add_lockpassword_pop, null);
                        inflate.findViewById(R.id.number_password).setOnClickListener(this);
                        inflate.findViewById(R.id.card_password).setOnClickListener(this);
                        inflate.findViewById(R.id.cancle_button).setOnClickListener(this);
                        addPsDialog.setContentView(inflate);
                    }
                    addPsDialog.show();

                    break;
                case R.id.cancle_button:
                    addPsDialog.dismiss();
                    break;
                // The number button gives psType 0 and the card button psType 1. Both carry the
                // serial number and close the sheet.
                case R.id.number_password:
                case R.id.card_password:
                    boolean isnum_pwd = view.getId()==R.id.number_password;
                    Intent intent = new Intent(view.getContext(),MsAddPsActivity.class);
                    intent.putExtra("psType",isnum_pwd?0:1);
                    intent.putExtra("serial_id",String.valueOf(gwId));
                    startActivity(intent);
                    addPsDialog.dismiss();
                    break;
                case R.id.gwDetail:
                    // This does nothing until the YunDing detail has loaded. A gatewayId that
                    // isn't an integer, or is null, is caught and logged instead of opening the
                    // gateway screen.
                    if (dingMsDetail!=null){
                        try {
                            Intent intent_ = new Intent(view.getContext(),MsGwDetailActivity.class)
                                    .putExtra("title","网关详情")
                                    .putExtra("serial_id",Integer.parseInt(dingMsDetail.gatewayId));
                            startActivity(intent_);
                        } catch (Exception e) {
                            LogUtil.log(e.getMessage());
                        }
                    }
                    break;
            }
        }
    };

    /**
     * Add-password bottom sheet, created on the first add click for the non-YunDing backend.
     */
    BottomSheetDialog addPsDialog;


    /**
     * Routes each reply by request code. Codes 0 to 7 belong to the non-YunDing backend, 10 to 16
     * to YunDing. The mutating codes (6, 7, 13, 15, 16) refetch the password list on success.
     */
    @Override
    public void response_success(int requestCode, byte[] byteArray) {
        // Decodes the body with the platform default charset. Its "data" field is read once here
        // for the non-YunDing cases.
        String response = new String(byteArray);
        String data = getGsonValue(response, "data");
        List array;
        switch (requestCode){
            case 5:
                LogUtil.log(response);
                boolean status = status(response);
                show(status? "解绑成功":getGsonValue(response,"msg"));
                if (status)
                    finish();
                break;
            // Passwords come from data.pwd_info and are added to the non-YunDing adapter.
            case 0:
                array = fromGson(data, MsPs.class,"pwd_info");
                LogUtil.log("获取密码管理",array);
                psMuliteAdapter.addData(array);
                break;
            // Codes 6 (delete) and 7 (status change) share the outcome: on success they show a
            // message and re-request code 0. On failure they show the server's "msg".
            case 7:
            case 6:
                LogUtil.log("密码操作",response);
                boolean status1 = status(response);
                show(  status1? "操作成功":getGsonValue(response,"msg"));
                if (status1){
                    LinkedHashMap<String, String> map1 = new LinkedHashMap<>();
                    map1.put("serial_id", String.valueOf(gwId));
                    map1.put("terminal","Android");
                    MsDetailActivity.this.get(0,null,map1,MsDetailActivity.this.URL_PS,true);
                }
                break;
            case 1:
                array = fromGson(data, MsDoorRecorder.class,"unlock_record_list");
                LogUtil.log("开门记录",array);
                recorderAdapter.addData(array);
                break;
            // A null result from fromGson is skipped, so the detail page keeps whatever it showed
            // before.
            case 2:
                MsDetail map = fromGson(data, MsDetail.class, new String[]{"device_info"});
                LogUtil.log("设备信息",map);
                if (map!=null)
                    setDetail(map);
                break;
            case 10:
                List<YunDingPassWord> yunDingPsList = fromGson(getData(byteArray), YunDingPassWord.class, "passwordList");
                LogUtil.log("云丁门锁密码列表",yunDingPsList);
                ydpsAdapter.addData(yunDingPsList);
                break;
            // openRecords is an object keyed by date. It is flattened into one list where each
            // date header row comes before that date's records.
            case 11:
                String string = getData(byteArray,"openRecords");
                LogUtil.log(string);
                List<YunDingRecorder> yunDingRecorders= new ArrayList<>();
                try {
                    JSONObject objects = new JSONObject(string);
                    Iterator<String> keys = objects.keys();
                    // each key is a date: a header row followed by that day's records
                    while (keys.hasNext()){
                        String next = keys.next();
                        LogUtil.log(next,objects.getString(next));
                        YunDingRecorder recorder = new YunDingRecorder();
                        recorder.type=1;
                        recorder.yearMonthDay=next;
                        yunDingRecorders.add(recorder);
                        // Reads the array stored under this date key from the whole openRecords
                        // text. A null or empty array leaves the header with no rows under it.
                        List<YunDingRecorder> temp = fromGson(string, YunDingRecorder.class, next);
                        if (temp==null || temp.isEmpty())
                            continue;
                        yunDingRecorders.addAll(temp);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtil.log(e.getMessage());
                }

                LogUtil.log("云丁门锁开门记录",yunDingRecorders);
                ydRecorderAdapter.addData(yunDingRecorders);
                break;
            case 12:
                // Keeps the parsed detail in dingMsDetail so the gateway click can use it later.
                dingMsDetail = fromGson(getData(byteArray), YunDingMsDetail.class, new String[]{"smartlockinfo"});
                LogUtil.log("云丁门锁详情",dingMsDetail);
                if (dingMsDetail!=null)
                    setDetail(dingMsDetail);
                break;
            // Codes 13, 15 and 16 share success handling: the nested switch only picks the message
            // text, for example 16 with success shows the freeze-success text.
            case 13:
            case 15:
            case 16:
                boolean ok = ok(byteArray);
                String msg="";
                switch (requestCode){
                    case 16:
                        msg=ok?"冻结成功":"冻结失败";
                        break;
                    case 15:
                        msg=ok?"解冻成功":"解冻失败";
                        break;
                    case 13:
                        msg=ok?"操作成功":"操作失败";
                        break;
                }
                show(msg);
                // The refetch reads serial_id from the intent again rather than from gwId. Both
                // come from the same extra.
                if (ok){
                    post(10,URL_PS_LIST,new SerialIdParam(String.valueOf(
                            getIntent().getIntExtra("serial_id",0))),true);
                }
                break;
        }
    }

    /**
     * YunDing lock detail read from "smartlockinfo" in request code 12. gatewayId is parsed as an
     * int when the gateway row is clicked.
     */
    private static class YunDingMsDetail{

        public String gatewayId;
        public String gatewayCode;
        public String hardwareVersion;
        public String bindTime;
        public String provider;
        public String lqiRefreshtime;
        public String homeName;
        public String roomName;
        public String lqi;
        public String modelName;
        public String power;
        public String connectionStatus;
        public String houseCatalog;
        public String roomId;
        public String lockId;
        public String zigBeeVersion;
        public String fireWareVersion;
        public String lockCode;

        @Override
        public String toString() {
            return "YunDingMsDetail{" +
                    "bindTime='" + bindTime + '\'' +
                    ", connectionStatus='" + connectionStatus + '\'' +
                    ", fireWareVersion='" + fireWareVersion + '\'' +
                    ", gatewayCode='" + gatewayCode + '\'' +
                    ", gatewayId='" + gatewayId + '\'' +
                    ", hardwareVersion='" + hardwareVersion + '\'' +
                    ", homeName='" + homeName + '\'' +
                    ", houseCatalog='" + houseCatalog + '\'' +
                    ", lockCode='" + lockCode + '\'' +
                    ", lockId='" + lockId + '\'' +
                    ", lqi='" + lqi + '\'' +
                    ", lqiRefreshtime='" + lqiRefreshtime + '\'' +
                    ", modelName='" + modelName + '\'' +
                    ", power='" + power + '\'' +
                    ", provider='" + provider + '\'' +
                    ", roomId='" + roomId + '\'' +
                    ", roomName='" + roomName + '\'' +
                    ", zigBeeVersion='" + zigBeeVersion + '\'' +
                    '}';
        }
    }

    /**
     * Password entry for the YunDing backend, read from "passwordList". It is Serializable so it
     * can travel to MsAddPsActivity as the "obj2" extra.
     */
    public static class YunDingPassWord implements Serializable{

        public String name;
        public String password;
        public String smartLockPasswordId;
        public String validTimeEnd;
        public String pwdUserName;
        public String description;
        public String validTimeStart;
        public String sendToMobile;
        public String status;

        @Override
        public String toString() {
            return "YunDingPassWord{" +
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
    }
}
