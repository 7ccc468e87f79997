package com.velnevia.missouririver.myui;

import com.velnevia.missouririver.config.imp.ApiCentralConfig;
import com.velnevia.missouririver.config.imp.ApiDecentralConfig;
import com.velnevia.missouririver.config.imp.ApiHosts;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.os.Vibrator;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.jason.mylibrary.util.PreferenceUtils;
import com.velnevia.greendao.DaoMaster;
import com.velnevia.greendao.DaoSession;
import com.velnevia.greendao.PushDao;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.application.MyApp;
import com.velnevia.missouririver.helper.SPHelper;
import com.velnevia.missouririver.model.Advertise;
import com.velnevia.missouririver.model.PushItem;
import com.velnevia.missouririver.model.User;
import com.velnevia.missouririver.adapter.EasyAdapter;
import com.velnevia.missouririver.mvcui.baseui.HanBaseActivity;
import com.velnevia.missouririver.model.Card;
import com.velnevia.missouririver.mvcui.ZhinengyingjianActivity;
import com.velnevia.missouririver.mvcui.ZuwuguanliActivity;
import com.velnevia.missouririver.model.UserPerssion;
import com.velnevia.missouririver.mywidget.RippleLinearLayout;
import com.velnevia.missouririver.ui.activity.AboutUsActivity;
import com.velnevia.missouririver.ui.activity.AddCentralFinanceActivity;
import com.velnevia.missouririver.ui.activity.AddFinanceActivity;
import com.velnevia.missouririver.ui.activity.AddMemoActvity;
import com.velnevia.missouririver.ui.activity.FeedbackActivity;
import com.velnevia.missouririver.ui.activity.FinanceActivity;
import com.velnevia.missouririver.mvcui.AddZukeActivity;
import com.velnevia.missouririver.mvcui.PaidActivity;
import com.velnevia.missouririver.mvcui.YeZhuHetongActivity;
import com.velnevia.missouririver.ui.activity.AddApartmentActivity;
import com.velnevia.missouririver.ui.activity.AddDocumentaryActivity;
import com.velnevia.missouririver.ui.activity.AddHouseActivity;
import com.velnevia.missouririver.ui.activity.ScheduleActivity;
import com.velnevia.missouririver.ui.activity.LoginActivity;
import com.velnevia.missouririver.ui.activity.MsgNotifyActivity;
import com.velnevia.missouririver.ui.activity.Setting_Activity;
import com.velnevia.missouririver.ui.activity.ShowPowerBIActivity;
import com.velnevia.missouririver.ui.activity.UserInfoActivity;
import com.velnevia.missouririver.ui.activity.WebviewActivity;
import com.velnevia.missouririver.utils.DialogUtil;
import com.velnevia.missouririver.utils.LogUtil;
import com.velnevia.missouririver.utils.utils_hz.DbUtils;
import com.velnevia.missouririver.window.DialogFactory;
import com.velnevia.missouririver.window.HintDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivityApp3 extends HanBaseActivity {
    private static final int msg_type_quit = 391;//返回键退出
    private static final int msg_newMessageCount = 1382;//查询未读消息条数
    private static final int msg_type_push = 1383;//极光推送注册
    private static final int msg_type_specialUrl = 1385;//获取特殊URL
    private static final int msg_type_version = 1392;//获取服务器更新信息

    private static final int msg_type_banner = 1393;//获取首页卡片信息
    private static final int msg_type_perssion = 1394;//获取用户权限
    private static final int msg_type_vipad = 1396;//获取服务器广告信息
    private static final int msg_type_userinfo = 1397;//获取服务器用户信息
    private static final int msg_type_huiyuanfuwu = 1400;//申请会员服务

    private static final String key_firstTime = "firstTime";
    public static final String key_IsToday = "DocusIsToDay";//记录今天是几号

    ScheduledExecutorService service;//定时器
    DrawerLayout drawerLayout;//抽屉菜单
    RecyclerView list;//主列表
    CardView touserActivity;
    LinearLayoutManager manager;//列表布局管理器
    PopupMenu menu;//顶部pop菜单
    ImageView drawer;//抽屉菜单
    ImageView header_icon;//用户头像
    ImageView show_popup;
    ImageView jinshuidi;//会员等级图标
    EasyAdapter<Card> cardMuliteAdapter;//主界面
    SharedPreferences sp;
    PopupWindow guide;
    /**
     * 0 means no download has been queued from this screen yet.
     */
    long running_task_id;//当前下载任务id
    DownloadManager downloadManager;
    Intent intent1 = new Intent();//用于获取apk安装再打开本应用
    //主界面图片Hash
    HashMap<String, Integer> imgmap = new HashMap<>();//图标类型
    /**
     * types and imgs are parallel arrays: types[i] is shown with imgs[i]. They must keep the same
     * length and order.
     */
    String[] types = {"todo", "finance_flow", "reports", "statistics", "rent_manager", "smart_device", "dispatch_center", "powerBI"};//卡片图片type集合
    int[] imgs = {R.drawable.home_img_tudo, R.drawable.home_img_financing, R.drawable.home_img_report, R.drawable.home_img_analysis, R.drawable.home_img_rent, R.drawable.home_img_intelligen, R.drawable.home_img_dispatch, R.drawable.home_img_monitoring};//卡片图片集合

    TextView userName;//用户信息  --名字
    TextView zhiwu;//用户信息  --职务
    TextView tel;//用户信息  --电话
    TextView company;//用户信息  --公司名称


    TextView brand2;//相同的标题brand1,label name 商标名
    TextView huiyuan;//相同的标题
    View msg1;//提示新消息
    View msg2;//抽屉菜单有新消息

    CheckBox brand1;
    CheckBox exchange_text;//文本
    /**
     * The two checkboxes mirror each other: checked means central mode. The exchange label always
     * names the other mode, the one a click would switch to.
     */
    View.OnClickListener checkListener = new View.OnClickListener() {

        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            // Requests still in flight are cancelled before switching, so replies meant for the
            // old mode are not applied after the change.
            clearAllRequest();//切换前,先取消请求列表

            boolean isChecked = ((CheckBox) v).isChecked();
            switch (v.getId()) {
                case R.id.brand1://切换为集中式
                    exchange_text.setChecked(isChecked);
                    exchange_text.setText(isChecked ? decentralText : centralText);

                    break;
                case R.id.exchange_text:
                    brand1.setChecked(isChecked);
                    exchange_text.setText(isChecked ? decentralText : centralText);
                    if (drawerLayout.isDrawerOpen(Gravity.START))
                        drawerLayout.closeDrawer(Gravity.START);
                    break;
            }

            //保存当前的“系统模式”
            sharedPreferences.edit().putString("sys_mode", isChecked ? "centralize_mode" : "decentralize_mode").apply();//集中式 或   分散式
            // sys_mode is saved before init() reloads, so the reload and isCentral() see the new
            // mode.
            init();//重新获取数据,适应新风格
        }
    };

    RippleLinearLayout huiyuanjieshao;//抽屉菜单项
    RippleLinearLayout xiaoxitongzhi;//抽屉菜单项 消息通知
    RippleLinearLayout yijianfankui;//抽屉菜单项 意见反馈
    RippleLinearLayout aboutus;//抽屉菜单项 关于我们
    RippleLinearLayout setting;//抽屉菜单项 设置
    RippleLinearLayout exchangeLayout;//抽屉菜单项 切换式样

    int padding;

    @Override
    public void message(Message msg) {
        switch (msg.what) {
            case msg_newMessageCount:
                int count = msg.arg1;
                LogUtil.log("未读消息条数------->>>>  ", count);
                // A count of 0 hides both new-message dots, and any other count shows both.
                if (count == 0) {
                    msg1.setVisibility(View.GONE);
                    msg2.setVisibility(View.GONE);
                } else {
                    msg1.setVisibility(View.VISIBLE);
                    msg2.setVisibility(View.VISIBLE);
                }
                break;

        }
    }

    String decentralText = "切换至分散式";
    String centralText = "切换至集中式";
    /**
     * This runs on the executor thread, not the UI thread. It only counts and posts the result to
     * handler, and message() changes the views.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            Message.obtain(handler, msg_newMessageCount, getNewMsgNotifyCount(), 0).sendToTarget();
        }
    };

    final String key_istoday_1 = "istoday_first_huiyuanguoqi";//会员到期,提醒时间
    final String key_istoday_2 = "istoday_first_appupgrade";//App升级,提醒时间

    public static final String Get_special_url = "api/get_mobile_url";//获取特殊URL
    public static final String NEW_GET_VERSION = "api/versions_3";//获取app版本信息
    public static final String GetUserInfo = "api/v1/accounts/info";//用户信息
    public static final String GetHomePage = "api/v2/mobile/homepage";//获取首页卡片
    public static final String GetPerssion = "api/v1/employerpmss/";//用户权限
    public static final String GetBanner = "api/mobile/banner";
    public static final String PostRegister_push = "api/v2/registrationid";//极光推送
    public static final String GetVipAd = "api/v2/vip/ad";//vip广告
    public static final String GetHuiyuanfuwu = "api/vip/apply/phone";//会员服务

    @Override
    public void dofirstRequest() {
        /*
        * 重新从服务器获取配置信息
        * */
        init();
    }

    /**
     * 按当前的系统模式重新获取: 接口地址随模式切换, 特殊URL, 首页卡片, 用户信息(其后是权限), 极光推送注册, 当天第一次时的会员广告
     */
    private void init() {
        MyApp.SApiconfig = isCentral() ? ApiCentralConfig.getInstance() : ApiDecentralConfig.getInstance();
        get(msg_type_specialUrl, null, null, Get_special_url, false);
        get(msg_type_banner, null, null, GetHomePage, true);
        get(msg_type_userinfo, null, null, GetUserInfo, false);
        String registrationId = JPushInterface.getRegistrationID(this);
        if (!TextUtils.isEmpty(registrationId)) {
            LinkedHashMap<String, String> params = new LinkedHashMap<>();
            params.put("registration_id", registrationId);
            post(msg_type_push, null, params, PostRegister_push, false);
        }
        if (isDayFirstLogin()) get(msg_type_vipad, null, null, GetVipAd, false);
    }

    /** 卡片缓存: 集中式与分散式各用一个数据库 */
    private <T> void saveList(Class<T> clazz, List<T> list, boolean central) {
        DbUtils.saveList(this, central ? DbUtils.AndroidDb1 : DbUtils.AndroidDb2, clazz, list);
    }

    private <T> List<T> restoreList(Class<T> clazz, boolean central) {
        return DbUtils.restoreList(this, central ? DbUtils.AndroidDb1 : DbUtils.AndroidDb2, clazz);
    }

    private void saveObject(Object object) {
        DbUtils.saveObject(this, DbUtils.AndroidDb1, object);
    }

    @Override
    public void response_error(int msg_type, String message) {
        switch (msg_type) {
            case msg_type_banner:
                // When the card request fails, the cached list for the current mode is shown in
                // its place.
                LogUtil.log("获取卡片失败", message);

                //获取失败,使用本地的
                sortCard(restoreList(Card.class, isCentral()));
                break;
        }
    }

    @Override
    public void inflateSet(Set<Integer> msg_types) {
        super.inflateSet(msg_types);
        msg_types.add(msg_type_push);
        msg_types.add(msg_type_specialUrl);
        msg_types.add(msg_type_version);
        msg_types.add(msg_type_vipad);
        msg_types.add(msg_type_userinfo);
        msg_types.add(msg_type_huiyuanfuwu);

    }

    /*是否是当天第一次登录*/
    private boolean isDayFirstLogin() {
        Calendar calendar = Calendar.getInstance();
        int currentday = calendar.get(Calendar.DATE);
        int lastday = PreferenceUtils.getValue(this, "isDayFirstLogin", 0);
        // 0 means nothing stored yet, since a day of month is never 0. Only the day of month is
        // compared, so the 15th of one month and the 15th of the next count as the same day.
        if (lastday == 0 || (currentday != lastday)) {
            PreferenceUtils.putValue(this, "isDayFirstLogin", currentday);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public int getDataEmptyDrawable() {
        return R.drawable.global_img_wuquanxian;
    }

    @Override
    public void response_success(int msg_type, byte[] message) {
        String json = new String(message);
        switch (msg_type) {
            // The ad dialog opens only when is_show is exactly "1". Its left button opens the ad
            // link, or "" if there is none, and its right button applies for membership with the
            // stored phone.
            case msg_type_vipad:
                Advertise advertise = fromGson(json, Advertise.class, new String[]{"data"});
                if (advertise != null) {
                    LogUtil.log("获取Vip广告", advertise);
                    if (TextUtils.equals("1", advertise.getIs_show())) {//需要显示
                        DialogUtil.showAdvertisementInfo(this, new DialogUtil.DialogAdvertiseListener() {
                            @Override
                            public void leftButtonClick() {
                                String url = TextUtils.isEmpty(advertise.getUrl()) ? "" : advertise.getUrl();
                                Bundle pkg = new Bundle();
                                pkg.putString("url", url);
                                Intent rsIntent = new Intent(MainActivityApp3.this, WebviewActivity.class)
                                        .putExtras(pkg);
                                startActivity(rsIntent);
                            }

                            @Override
                            public void rightButtonClick() {
                                LinkedHashMap<String, String> params = new LinkedHashMap<>(7);
                                params.put("level", "");
                                params.put("duration", "");
                                params.put("phone", (String) SPHelper.get(MainActivityApp3.this, "user_name"));
                                get(msg_type_huiyuanfuwu, null, params, GetHuiyuanfuwu, false);
                            }
                        });
                    }
                }
                break;
            case msg_type_push:
                LogUtil.log("极光推送", json);
                break;
            case msg_type_huiyuanfuwu:
                LogUtil.log("购买会员服务", json);
                String is_apply = getGsonValue(json, "is_apply");
                // Any is_apply other than "1" counts as a new successful application. "1" means
                // the purchase was already confirmed.
                if (!TextUtils.equals(is_apply, "1")) {
                    DialogUtil.showContent(this, getString(R.string.prompt_apply_successd), "好的", true, false, new DialogUtil.DialogConfirmClickListener() {
                        @Override
                        public void onConfirmClick(Object index) {
                        }
                    });
                } else {
                    show("您已确定购买，请等待客服联系");
                }
                break;
            // Invalid JSON still calls putSpecialUrl, with null.
            case msg_type_specialUrl:
                LogUtil.log("特殊URL", json);
                try {
                    JSONObject object = new JSONObject(json);
                    SPHelper.putSpecialUrl(this, object);
                } catch (JSONException e) {
                    e.printStackTrace();
                    SPHelper.putSpecialUrl(this, null);
                }
                break;
            // Any error message in the reply blocks the screen with a dialog that cannot be
            // cancelled. Its button opens login with CLEAR_TASK and NEW_TASK, so the current
            // screens are dropped.
            case msg_type_userinfo:
                LogUtil.log("获取用户信息------->", json);
                //有账号访问异常提示

                String errormessage = getErrorMessage(json);
                if (!TextUtils.isEmpty(errormessage)) {
                    show(errormessage);
                    new AlertDialog.Builder(this)
                            .setCancelable(false)
                            .setTitle("账户异常").setMessage(errormessage).setPositiveButton("退出", new DialogInterface.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(DialogInterface dialog, int which) {
                            VdsAgent.onClick(this, dialog, which);
                            Intent intent = new Intent(MainActivityApp3.this, LoginActivity.class)
                                    .putExtra("title", "账户登录")
                                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        }
                    }).create().show();
                    // On an account error the user is neither saved nor shown, and the permission
                    // request is skipped.
                    return;
                }
                User user = fromGson(json, User.class, new String[]{"data"});
                saveObject(user);
                initUserInfo(user);
                //功能权限获取
                if (user == null) return;
                // Permissions are requested with the user's role as "type" and the user id added
                // to the path. A null user stops here, after saveObject has already run.
                LinkedHashMap<String, String> params = new LinkedHashMap<>();
                params.put("type", String.valueOf(user.role));
                get(msg_type_perssion, null, params, GetPerssion + user.id, false);
                break;

            // Permissions are kept in MyApp.userPerssion. The popup menu and the power BI entry
            // read them from there.
            case msg_type_perssion:
                UserPerssion userPerssion = fromGson(json, UserPerssion.class, "data", "attributes", "page_codes");
                if (userPerssion == null) {
                    LogUtil.log("警告，权限解析失败!!!", json);
                    return;
                }
                LogUtil.log("用户权限  ", userPerssion);
                MyApp.userPerssion = userPerssion;
                break;

            // The version check is requested only after a card response arrives, so it never runs
            // when the card request fails.
            case msg_type_banner:
                LogUtil.log("获取卡片信息  ", json);
                String list_data = getGsonValue(json, "data");
                if (TextUtils.isEmpty(list_data)) {
                    LogUtil.log("卡片信息   BUG", json);
                }
                List<Card> cards = fromGson(list_data, Card.class, "pages");//获取数据成功
                sortCard(cards);
                // Only a non-empty list replaces the cache for the current mode. An empty reply
                // still clears the screen, but it keeps the last good cache.
                if (cards != null && !cards.isEmpty())
                    saveList(Card.class, cards, isCentral());//缓存卡片列表
                //获取服务器版本
                LinkedHashMap<String, String> params_version = new LinkedHashMap<>(5);
                params_version.put("terminal", "ANDROID");
                get(msg_type_version, null, params_version, NEW_GET_VERSION, false);
                LogUtil.log(cards);
                break;
            // The version is stored in a field before any check, so the hint dialog's OK button
            // can download it later.
            case msg_type_version:
                LogUtil.log("获取版本信息---6666---", json);
                version = fromGson(json, Version.class, "data", "attributes");
                if (version == null) return;
                // A nonzero running_task_id means a download was already queued from this screen,
                // so no new prompt or download starts.
                if (running_task_id != 0) return;
                LogUtil.log("获取服务器app版本", version);
                switch (version.update_status) {
                    case 1:
                        // For update_status 1, the prompt appears at most once per calendar day.
                        // The timestamp is written right after showing, so a refusal still counts
                        // for the day.
                        if (!DateUtils.isToday(sp.getLong(key_istoday_2, 0))) {
                            LogUtil.log("要提示升级", "今天第一次升级提示");
                            upgrad_hint = HintDialog.creatDialog(R.layout.dialog_alert_2, this, "更新提示", String.valueOf(version.detail), listener);
                            upgrad_hint.setOnShowListener(new DialogInterface.OnShowListener() {
                                @Override
                                public void onShow(DialogInterface dialog) {
                                    TextView message = (TextView) upgrad_hint.findViewById(R.id.message);
                                    message.setGravity(Gravity.CENTER_VERTICAL);
                                }
                            });
                            upgrad_hint.show();
                            sp.edit().putLong(key_istoday_2, new Date().getTime()).apply();//记录时间戳
                        } else {
                            LogUtil.log("要提示升级", "今天已经提示过了");

                        }
                        break;
                    // For update_status 2, the download starts at once with no dialog.
                    case 2:
                        downloadapk(version);
                        break;
                }
                break;
        }
    }

    Version version;

    /**
     * Cards are sorted by the order saved for the current mode. Every card's sort is reset to 0
     * first, so a card with no saved entry keeps 0 and an order from the other mode never carries
     * over.
     */
    private void sortCard(List<Card> list) {
        if (list != null && !list.isEmpty()) {//排序
            for (Card card :
                    list) {
                card.sort = 0;
            }
            Set<String> orders = sp.getStringSet(isCentral() ? key_order_jz : key_order_fs, new HashSet<String>());
            if (!orders.isEmpty() && !list.isEmpty()) {//获取上次的排序
                LogUtil.log(orders);
                for (String order :
                        orders) {
                    // Saved entries look like "title:index", for example "代办事项:0". The title is
                    // matched against card.title and the number becomes card.sort. An entry whose
                    // title matches no card is ignored.
                    String[] os = order.split(":");//代办事项:0,财务流水:1
                    String type = os[0];
                    int s = Integer.parseInt(os[1]);
                    for (Card card :
                            list) {
                        if (card.title.equals(type)) {
                            card.sort = s;
                            break;
                        }
                    }
                }

                // The final order comes from Card's own comparison. The saved positions only take
                // effect through card.sort.
                Collections.sort(list);//根据顺序排序
            }
        }
        // The adapter is filled on every path, including when no saved order exists or the list is
        // empty.
        cardMuliteAdapter.addData(list);
    }

    private static final String key_order_jz = "order_jz";
    private static final String key_order_fs = "order_fs";

    private void initUserInfo(User user) {
        if (user == null) return;
        if (menu != null) {
            menu.dismiss();//销毁,每次使用新的数据
        }
        LogUtil.log("用户信息", user);
        MyApp.sUser = user;
        // The renewal prompt shows only for vip_level "1" with 0 to 7 days left, and at most once
        // per calendar day, tracked by key_istoday_1.
        if (user.getVip_surplus_day() >= 0 && user.getVip_surplus_day() <= 7 && TextUtils.equals(user.getVip_level(), "1")) {
            long lastShowTime = sp.getLong(key_istoday_1, 0);//上次显示时间
            LogUtil.log("会员要过期了,还剩下天数,", user.vip_surplus_day);
            if (!DateUtils.isToday(lastShowTime)) {
                DialogUtil.showContent(MainActivityApp3.this, String.format(getString(R.string.prompt_vip_will_expire), user.getVipSurplusDay()), "申请续费", new DialogUtil.DialogConfirmClickListener() {
                    @Override
                    public void onConfirmClick(Object index) {
                        //申请续费
                        LinkedHashMap<String, String> params = new LinkedHashMap<>(7);
                        params.put("level", "");
                        params.put("duration", "");
                        params.put("phone", (String) SPHelper.get(MainActivityApp3.this, "user_name"));
                        get(msg_type_huiyuanfuwu, null, params, GetHuiyuanfuwu, false);
                    }
                });
                sp.edit().putLong(key_istoday_1, new Date().getTime()).apply();
            } else {
                LogUtil.log("会员已快过期了,还剩天数", user.vip_surplus_day, "今天已弹出过一次");
            }
        }

        // An empty company brand falls back to "安居通" for both brand labels.
        String name = TextUtils.isEmpty(user.getCompany_brand()) ? "安居通" : user.getCompany_brand();
        brand1.setText(name);
        brand2.setText(name);
        userName.setText(user.name);
        // The role name is set only when is_employee is "0". Otherwise the title keeps its current
        // text.
        if (TextUtils.equals(user.is_employee, "0"))
            zhiwu.setText(user.role_name);
        tel.setText("Tel:  " + user.phone);
        company.setText(user.company);
        // The avatar is loaded into both the header and the drawer only for an http or https URL.
        // Otherwise the current images stay.
        if (URLUtil.isNetworkUrl(user.avatar)) {
            //Glide 加载网络图片
            Glide.with(this).load(user.avatar).apply(RequestOptions.circleCropTransform()).into(header_icon);
            Glide.with(this).load(user.avatar).apply(RequestOptions.circleCropTransform()).into(drawer);
        }

        //装载图片
        if (URLUtil.isNetworkUrl(user.vip_level_image)) {
            //Glide 加载网络图片
            Glide.with(this).load(user.vip_level_image).apply(RequestOptions.circleCropTransform()).into(jinshuidi);
        }

        huiyuan.setText(String.valueOf(user.vip_level_name));
        // vip_level "1" gets one colour and every other level, including null, gets the other.
        huiyuan.setTextColor(getResources().getColor(TextUtils.equals("1", user.vip_level) ? R.color.c_F8DA05 : R.color.c_59ACFF));
    }

    /**
     * The APK goes to the public Downloads folder as "anjutong.<version>.apk", over Wi-Fi or
     * mobile data. The id returned by enqueue is what stops repeat prompts.
     */
    private void downloadapk(Version version) {
        Uri uri = Uri.parse(version.download_url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        //设置下载路径和文件名
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE)
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE)
                .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS,
                        "anjutong." + version.version + ".apk")
                .setTitle("安居通版本更新")
                .setDescription(version.detail);
        //设置一些基本显示信息
        request.allowScanningByMediaScanner();
        //加入下载队列
        running_task_id = downloadManager.enqueue(request);
    }

    private static class Version {
        public String name;
        public String detail;
        public String download_url;
        public String terminal;
        /**
         * Only 1 and 2 are handled. Any other status leads to no prompt and no download.
         */
        public int update_status;//1 提示升级, 2 强制升级
        public String version;
        public String release_time;
        public int id;

        @Override
        public String toString() {
            return "Version{" +
                    "name='" + name + '\'' +
                    ", detail='" + detail + '\'' +
                    ", download_url='" + download_url + '\'' +
                    ", terminal='" + terminal + '\'' +
                    ", update_status=" + update_status +
                    ", version='" + version + '\'' +
                    ", release_time='" + release_time + '\'' +
                    ", id=" + id +
                    '}';
        }
    }

    /**
     * This handles every download-complete broadcast. It looks the finished id up in
     * DownloadManager and logs every integer and string column of the row.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) return;
            if (!intent.getAction().equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) return;
            Bundle extras = intent.getExtras();
            if (extras == null) return;
            long download_id = extras.getLong(DownloadManager.EXTRA_DOWNLOAD_ID, 0);
            DownloadManager downloadManager = (DownloadManager) context.getSystemService(DOWNLOAD_SERVICE);
            DownloadManager.Query query = new DownloadManager.Query();
            query.setFilterById(download_id);
            Cursor cursor = downloadManager.query(query);
            ComponentName resolveActivity = null;
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String[] cs = cursor.getColumnNames();
                    for (String s :
                            cs) {
                        int index = cursor.getColumnIndexOrThrow(s);
                        int type = cursor.getType(index);
                        if (type == Cursor.FIELD_TYPE_INTEGER) {
                            LogUtil.log(s, cursor.getInt(index));
                        }
                        if (type == Cursor.FIELD_TYPE_STRING) {
                            LogUtil.log(s, cursor.getString(index));
                        }
                    }
                    String path = cursor.getString(cursor.getColumnIndex("local_filename"));
                    LogUtil.log("APK文件本地绝对路径", path, cursor.getString(cursor.getColumnIndex("media_type")));
                    // A row is used only if it has a local file and the APK has the same package
                    // name and signatures as this app. Otherwise the install intent is not
                    // touched.
                    if (path == null || !hasSameSignature(path)) continue;
                    intent1.setAction(Intent.ACTION_VIEW)
                            .putExtra("right_text", cursor.getString(cursor.getColumnIndex("description")))
                            .setDataAndType(
                            Uri.fromFile(new File(path)),
                            "application/vnd.android.package-archive");
                    // intent1 is filled here and kept as a field, because the upgrade dialog's
                    // tvUpgrade button starts it later.
                    resolveActivity = intent1.resolveActivity(getPackageManager());
                }
                cursor.close();
            }
            // The dialog appears only when some activity can open the APK. Any earlier dialog is
            // dismissed first, so only one is showing.
            if (resolveActivity != null) {
                if (upgrade != null) upgrade.dismiss();
                upgrade = DialogFactory.initSimpleDialog(MainActivityApp3.this,
                        "软件版本升级", intent1.getStringExtra("right_text"), false,
                        false, true,
                        listener);
                upgrade.show();
            }
        }
    };

    /**
     * This returns false when the archive cannot be read or has no signatures. It also returns
     * false when the package name differs, or when the signature arrays are not equal element by
     * element and in the same order.
     */
    private boolean hasSameSignature(String apkPath) {
        PackageManager pm = getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null || archive.signatures.length == 0) return false;
        try {
            PackageInfo self = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            return getPackageName().equals(archive.packageName)
                    && Arrays.equals(archive.signatures, self.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    AlertDialog upgrade;

    AlertDialog upgrad_hint;
    //在这里程序会收到点击的回调
    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            // This listener is shared by the upgrade hint and the install dialog. cancel closes
            // the hint, ok downloads the stored version, and tvUpgrade starts the install intent
            // built by the receiver.
            switch (v.getId()) {
                case R.id.cancel://不升级
                    if (upgrad_hint != null)
                        upgrad_hint.dismiss();
                    break;
                case R.id.ok://升级
                    if (version != null)
                        downloadapk(version);


                    if (upgrad_hint != null)
                        upgrad_hint.dismiss();
                    break;

                case R.id.tvUpgrade:
                    startActivity(intent1);

                    break;
            }
        }
    };


    @Override
    public int getLayoutId() {
        return R.layout.activity_main_app3;
    }

    @Override
    public void initTitleBar() {
        titleBar.setVisibility(View.GONE);//本界面的标题栏在布局中
        cardView = (CardView) findViewById(R.id.titleBar);

    }

    CardView cardView;

    @Override
    public void initView() {
        padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());

        drawerLayout = (DrawerLayout) findViewById(R.id.drawerLayout);
        list = (RecyclerView) findViewById(R.id.list);
        manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        list.setLayoutManager(manager);
        helper.attachToRecyclerView(list);
        drawer = (ImageView) findViewById(R.id.drawer);//用户头像
        header_icon = (ImageView) findViewById(R.id.head_icon);//用户头像
        show_popup = (ImageView) findViewById(R.id.show_popupMenu);//弹出 管理菜单
        jinshuidi = (ImageView) findViewById(R.id.ivShuiDi);//会员等级
        brand1 = (CheckBox) findViewById(R.id.brand1);
        // Index 2 is the right-hand drawable. Its bounds are set to 16dp because
        // setCompoundDrawables draws with the bounds it is given.
        Drawable drawable = brand1.getCompoundDrawables()[2];
        if (drawable != null) {
            int imgsize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
            drawable.setBounds(0, 0, imgsize, imgsize);
        }
        Drawable left = brand1.getCompoundDrawables()[0];
        brand1.setCompoundDrawables(left, null, drawable, null);
        brand2 = (TextView) findViewById(R.id.brand2);
        userName = (TextView) findViewById(R.id.userName);
        zhiwu = (TextView) findViewById(R.id.zhiwu);
        tel = (TextView) findViewById(R.id.tel);
        company = (TextView) findViewById(R.id.company_name);
        huiyuan = (TextView) findViewById(R.id.huiyuan);//用户会员等级
        exchange_text = (CheckBox) findViewById(R.id.exchange_text);
        msg1 = findViewById(R.id.msg_1);
        msg2 = findViewById(R.id.msg_2);
        huiyuanjieshao = (RippleLinearLayout) findViewById(R.id.huiyuanjieshao);
        xiaoxitongzhi = (RippleLinearLayout) findViewById(R.id.xiaoxitongzhi);
        yijianfankui = (RippleLinearLayout) findViewById(R.id.yijianfankui);
        aboutus = (RippleLinearLayout) findViewById(R.id.aboutUs);
        setting = (RippleLinearLayout) findViewById(R.id.settting);
        exchangeLayout = (RippleLinearLayout) findViewById(R.id.exchange_layout);
        touserActivity = (CardView) findViewById(R.id.touserActivity);
    }

    @Override
    public ViewGroup getOverLayView() {
        return (ViewGroup) findViewById(R.id.temp);
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (drawerLayout.isDrawerOpen(Gravity.START))
            drawerLayout.closeDrawer(Gravity.START, false);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The shutdown runs only when the activity is really closing, so polling continues across
        // ordinary pauses. The poller gets 10 ms to stop before pending runs are cancelled and
        // cleared.
        if (isFinishing()) {
            try {
                service.shutdown();
                if (!service.awaitTermination(10, TimeUnit.MILLISECONDS)) {
                    service.shutdownNow().clear();
                }
                LogUtil.log("线程池是否关闭?", service.isShutdown(), service.isTerminated());
            } catch (InterruptedException e) {
                service.shutdownNow();
                e.printStackTrace();
                LogUtil.log("线程池关闭失败", e.getMessage());
            }
        }
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(receiver);
        vibrator.cancel();
        service.shutdownNow();
        super.onDestroy();
    }

    @Override
    public void initListener() {
        setClickListener(drawerMenuClickListener, drawer, show_popup,

                huiyuanjieshao, xiaoxitongzhi, yijianfankui, aboutus, setting, touserActivity);
        LogUtil.log(isCentral() ? "集中式模式"
                : "分散式模式");
        // The checkboxes are set before the click listener is attached. setChecked is a
        // programmatic change and does not count as a click.
        if (!isCentral()) {
            brand1.setChecked(false);
            exchange_text.setChecked(false);
            exchange_text.setText(centralText);
        } else {
            brand1.setChecked(true);
            exchange_text.setChecked(true);
            exchange_text.setText(decentralText);
        }
        setClickListener(checkListener, brand1, exchange_text);
    }

    Resources resources;

    @Override
    public void initData() {
        for (int i = 0; i < types.length; i++) {//初始化类型
            imgmap.put(types[i], imgs[i]);
        }

        resources = getResources();
        downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        // This registration is paired with unregisterReceiver in onDestroy.
        registerReceiver(receiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));

        // A single thread polls unread messages: once right away, then every 5 minutes. It is shut
        // down in onPause when the activity is finishing.
        service = Executors.newSingleThreadScheduledExecutor();//单线程的定时任务线程池
        service.scheduleAtFixedRate(runnable, 0, 5, TimeUnit.MINUTES);//5 分钟 轮询一次新消息

        String[] databases = databaseList();
        LogUtil.log("数据库地址", Arrays.toString(databases));

        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        cardMuliteAdapter = new EasyAdapter<Card>(0, new BitmapDrawable(resources, BitmapFactory.decodeResource(resources, getDataEmptyDrawable()))) {
            @Override

            public void bindBean(ViewHodler h, Card card) {
                // An unknown or null type gets image id 0.
                Integer img;
                String type = String.valueOf(card.type);

                img = imgmap.get(type);
                img = img == null ? 0 : img;
                h.setText(R.id.content1, card.title)
                        .setText(R.id.content2, card.content1)
                        .setText(R.id.content3, card.content2)
                        .setImage(R.id.cardimg, img);
                ImageView is_new = (ImageView) h.itemView.findViewById(R.id.icon_right);
                // The "new" badge shows only when is_new is exactly 1.
                is_new.setVisibility(card.is_new == 1 ? View.VISIBLE : View.GONE);
            }

            @Override
            public int getItemViewLayoutId(Card item) {
                return R.layout.item_main_app3;
            }

            @Override
            public void onItemClick(View v, Card card) {
                Intent intent;
                // A null type becomes the string "null" and matches no case, so clicking it does
                // nothing.
                switch (String.valueOf(card.type)) {
                    case "todo"://代办事项
                        intent = new Intent(v.getContext(), ScheduleActivity.class);
                        startActivity(intent);
                        break;
                    case "finance_flow"://财务流水
                        intent = new Intent(v.getContext(), FinanceActivity.class);
                        startActivity(intent);
                        break;
                    case "reports"://财务报表
                        Bundle pkg = new Bundle();
                        pkg.putString("url", SPHelper.get(v.getContext(), "key_report"));
                        intent = new Intent(v.getContext(), WebviewActivity.class).putExtras(pkg);
                        startActivity(intent);
                        break;
                    case "statistics"://统计分析
                        Bundle pkg2 = new Bundle();
                        pkg2.putString("url", SPHelper.get(v.getContext(), "key_statistic"));
                        intent = new Intent(v.getContext(), WebviewActivity.class).putExtras(pkg2);
                        startActivity(intent);
                        break;
                    // next_pages is copied into an ArrayList for the parcelable extra. Rent
                    // management sends it under "list" and smart devices under "list_nextpage".
                    case "rent_manager":
                        intent = new Intent(v.getContext(), ZuwuguanliActivity.class)
                                .putParcelableArrayListExtra("list", new ArrayList<>(card.next_pages))
                                .putExtra("title", "租务管理");
                        startActivity(intent);
                        break;
                    case "smart_device":
                        intent = new Intent(v.getContext(), ZhinengyingjianActivity.class)
                                .putParcelableArrayListExtra("list_nextpage", new ArrayList<>(card.next_pages))
                                .putExtra("title", "智能硬件");
                        startActivity(intent);
                        break;
                    case "dispatch_center"://派单中心
                        intent = new Intent(v.getContext(), PaidActivity.class)
                                .putExtra("title", "派单中心")
                                .putExtra("right_icon", R.drawable.titlebar_adding);
                        startActivity(intent);
                        break;
                    case "powerBI":
                        //跳转至power子应用
                        toPowerBi();

                        break;
                }
            }
        };
        list.setAdapter(cardMuliteAdapter);
    }

    /**
     * This opens the push database on every call and closes it again. It counts unread rows for
     * the current token whose payload pattern matches the mode.
     */
    private int getNewMsgNotifyCount() {
        int newcount = 0;
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(this, "pushdb", null);
        SQLiteDatabase database = helper.getWritableDatabase();
        DaoMaster master = new DaoMaster(database);
        DaoSession session = master.newSession();
        PushDao dao = session.getPushDao();
        Cursor cursor = database.query(dao.getTablename(), dao.getAllColumns(), "TOKEN=? and IS_READ=?", new String[]{SPHelper.getToken(this), "0"}, null, null, null, null);
        // Central mode counts pattern 1 and decentral mode counts pattern 2. Messages of the other
        // mode never add to the badge.
        int pattern = isCentral() ? 1 : 2;
        if (cursor == null) {
            database.close();
            helper.close();
            return newcount;
        }
        while (cursor.moveToNext()) {
            String content = cursor.getString(cursor.getColumnIndex("CONTENT"));
            LogUtil.log("新消息字符串--->", content);
            PushItem pushItem = new com.google.gson.Gson().fromJson(content, new com.google.gson.reflect.TypeToken<PushItem>() {
            }.getType());
            int bussinessType = pushItem.getPattern();
            newcount += (bussinessType == pattern ? 1 : 0);
        }
        cursor.close();
        database.close();
        helper.close();
        return newcount;
    }

    @Override
    public void onViewVisable() {
        super.onViewVisable();
        sp = getSharedPreferences("app3", Context.MODE_PRIVATE);
        //显示指南
        if (sp != null && !sp.contains(key_firstTime)) {
            sp.edit().putBoolean(key_firstTime, false).apply();
            View view = getLayoutInflater().inflate(R.layout.popupwindow_main_guide, null);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    guide.dismiss();
                }
            });
            guide = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, getWindow().getDecorView().getHeight());
            guide.setOutsideTouchable(true);
            VdsAgent.showAtLocation(guide, root, Gravity.NO_GRAVITY, 0, 0);
        }
    }

    View.OnClickListener drawerMenuClickListener = new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            switch (v.getId()) {
                case R.id.drawer:
                    if (!drawerLayout.isDrawerOpen(Gravity.START))
                        drawerLayout.openDrawer(Gravity.START);
                    break;
                case R.id.show_popupMenu:
                    // The menu is rebuilt on every tap. Entries for add-house, owner contract,
                    // tenant contract and finance are removed when the matching permission flag is
                    // false.
                    menu = new PopupMenu(v.getContext(), cardView, Gravity.BOTTOM | Gravity.END);
                    menu.inflate(R.menu.main_menu);
                    //动态整理菜单项
                    if (!MyApp.userPerssion.landlord_house_add) {
                        menu.getMenu().removeItem(R.id.house);
                    }
                    if (!MyApp.userPerssion.landlord_contract_create) {
                        menu.getMenu().removeItem(R.id.house_owner);
                    }
                    if (!MyApp.userPerssion.customer_contract_create) {
                        menu.getMenu().removeItem(R.id.zuke);
                    }
                    if (!MyApp.userPerssion.finance_flow_add) {
                        menu.getMenu().removeItem(R.id.zhangdan);
                    }
                    menu.setOnMenuItemClickListener(onMenuItemClickListener);
                    menu.show();
                    break;

                case R.id.touserActivity:
                    startActivity(new Intent(v.getContext(), UserInfoActivity.class));//用户信息
                    break;
                case R.id.huiyuanjieshao://会员介绍
                    String url_vip_introduce = PreferenceUtils.getValue(v.getContext(), "key_url_vip_introduce", "") + "";
                    LogUtil.log("前面会员介绍  ", url_vip_introduce);
                    Bundle params_vip = new Bundle();
                    params_vip.putString("url", url_vip_introduce);
                    Intent rsIntent = new Intent(v.getContext(), WebviewActivity.class).putExtras(params_vip);
                    startActivity(rsIntent);
                    break;
                case R.id.xiaoxitongzhi:
                    msg1.setVisibility(View.GONE);
                    msg2.setVisibility(View.GONE);
                    startActivity(new Intent(v.getContext(), MsgNotifyActivity.class).putExtra("title", "消息通知"));//消息通知
                    break;
                case R.id.yijianfankui:
                    startActivity(new Intent(v.getContext(), FeedbackActivity.class));//意见反馈
                    break;
                case R.id.aboutUs:
                    startActivity(new Intent(v.getContext(), AboutUsActivity.class));//关于我们
                    break;
                case R.id.settting:
                    startActivity(new Intent(v.getContext(), Setting_Activity.class).putExtra("title", "设置"));//设置
                    break;
            }
        }
    };
    PopupMenu.OnMenuItemClickListener onMenuItemClickListener = new PopupMenu.OnMenuItemClickListener() {
        @Override
        @Instrumented
        public boolean onMenuItemClick(MenuItem item) {
            VdsAgent.onMenuItemClick(this, item);
            Intent intent;
            switch (item.getItemId()) {
                case R.id.new_visitor:
                    intent = new Intent(MainActivityApp3.this, AddDocumentaryActivity.class);
                    startActivity(intent);
                    break;
                case R.id.house:
                    // Each protected entry checks its permission again before opening, and does
                    // nothing when hasPerssion denies it.
                    if (!hasPerssion(MyApp.userPerssion.landlord_house_add)) break;

                    // A checked brand1 means central mode, which picks the apartment and
                    // central-finance screens over the house and finance ones.
                    intent = new Intent(MainActivityApp3.this, brand1.isChecked() ? AddApartmentActivity.class : AddHouseActivity.class);
                    startActivity(intent);
                    break;
                case R.id.zuke:
                    if (!hasPerssion(MyApp.userPerssion.customer_contract_create)) break;

                    intent = new Intent(MainActivityApp3.this, AddZukeActivity.class)
                            .putExtra("title", "添加租客合同")
                            .putExtra("right_text", "下一步");
                    startActivity(intent);
                    break;
                case R.id.house_owner:
                    if (!hasPerssion(MyApp.userPerssion.landlord_contract_create)) break;

                    intent = new Intent(MainActivityApp3.this, YeZhuHetongActivity.class)
                            .putExtra("title", "添加业主合同")
                            .putExtra("right_text", "下一步");
                    startActivity(intent);
                    break;
                case R.id.zhangdan:
                    if (!hasPerssion(MyApp.userPerssion.finance_flow_add)) break;

                    intent = new Intent(MainActivityApp3.this, brand1.isChecked() ? AddCentralFinanceActivity.class : AddFinanceActivity.class);
                    startActivity(intent);
                    break;

                case R.id.note:
                    intent = new Intent(MainActivityApp3.this, AddMemoActvity.class);
                    startActivity(intent);
                    break;
            }
            // Returning false leaves the click unconsumed after the screen has been started.
            return false;
        }
    };
    Vibrator vibrator;
    //当拖动选中时触发的方法
    ItemTouchHelper.Callback callback = new ItemTouchHelper.Callback() {
        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            // Cards can be dragged only up and down. Swipe flags are 0, so onSwiped is never
            // reached.
            return makeMovementFlags(ItemTouchHelper.DOWN | ItemTouchHelper.UP, 0);
        }

        // Moves are refused when there are no cards or only one. Otherwise the backing list is
        // swapped before the adapter is told, so both stay in step.
        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
            boolean rs;
            if (cardMuliteAdapter == null || cardMuliteAdapter.isEmpty() || cardMuliteAdapter.getData().size() == 1) {//如果没有数据
                rs = false;
            } else {
                //交换两个卡片的位置
                Collections.swap(cardMuliteAdapter.getData(), viewHolder.getAdapterPosition(), target.getAdapterPosition()
                );
                //更换数据
                cardMuliteAdapter.notifyItemMoved(viewHolder.getAdapterPosition(), target.getAdapterPosition());
                rs = true;
            }
            return rs;
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        }

        // A null holder comes in when a drag ends, so it is skipped before the cast. Any non-idle
        // state vibrates for 100 ms and darkens the card; clearView removes the tint.
        @Override
        public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
            //震动
            if (viewHolder == null) return;
            if (vibrator.hasVibrator()) {
                vibrator.vibrate(100);
            }
            CardView card = (CardView) viewHolder.itemView;

            if (actionState != ItemTouchHelper.ACTION_STATE_IDLE)
                card.setForeground(new ColorDrawable(Color.parseColor("#55000000")));
            super.onSelectedChanged(viewHolder, actionState);
        }

        // The highlight is cleared first. Then the order after the drag is stored as
        // "title:position" strings, in the same format that sortCard parses.
        @Override
        public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            if (viewHolder == null) return;
            CardView card = (CardView) viewHolder.itemView;
            card.setForeground(null);
            super.clearView(recyclerView, viewHolder);

            //设置新的排序
            List<Card> data = cardMuliteAdapter.getData();
            if (data.isEmpty())
                return;
            // A HashSet keeps no order, so each entry carries its own position. Three cards give,
            // for example, {"代办事项:0", "财务流水:1", "财务报表:2"}.
            HashSet<String> orders = new HashSet<>();

            for (int i = 0; i < data.size(); i++) {
                orders.add(data.get(i).title + ":" + i);//代办事项:0
            }

            LogUtil.log(orders);
            // Each system mode keeps its own saved order, so dragging in one mode leaves the other
            // untouched.
            sp.edit().putStringSet(isCentral() ? key_order_jz : key_order_fs, orders).apply();//记录顺序
        }
    };

    ItemTouchHelper helper = new ItemTouchHelper(callback) {//为RecyclerView添加拖拽功能
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            int position = parent.getChildAdapterPosition(view);
            // With padding = 10dp, or 30 px at density 3, the first card gets 30 px above it and
            // later cards 15 px. Each card gets 15 px below and 30 px on both sides.
            int pad = padding / 2;
            int top = position == 0 ? padding : pad;
            outRect.set(padding, top, padding, pad);
        }
    };

    /**
     * A back press first closes the guide popup if it is showing.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && (guide != null) && (guide.isShowing())) {
            guide.dismiss();
            return true;
        }
        // The first back press posts msg_type_quit delayed by 2000 ms and shows a hint. A second
        // press while that message is still pending falls through to super and leaves the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK && !handler.hasMessages(msg_type_quit)) {
            handler.sendEmptyMessageDelayed(msg_type_quit, 2000);
            show("再按一次退出应用程序");
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * 跳转到数据呈现界面
     */
    private void toPowerBi() {
        // Nothing opens without a logged-in user. Non-members see the intro screen, and members
        // see the web page only if smart_power_bind is allowed, with the current sys_mode passed
        // along.
        if (MyApp.sUser == null) return;

        if (!isMember()) {//非会员
            startActivity(new Intent(this, ShowPowerBIActivity.class));
        } else if (hasPerssion(MyApp.userPerssion.smart_power_bind)) {//会员,有权限
            Bundle pkg = new Bundle();
            pkg.putString("url", ApiHosts.of("http://m.rental.example/#/power_bi"));
            pkg.putBoolean("cover_bottom", true);
            pkg.putString("Mode",sharedPreferences.getString("sys_mode", "decentralize_mode"));//传递集中式,或者分散式
            startActivity(new Intent(MainActivityApp3.this, WebviewActivity.class).putExtras(pkg));
        }
    }
}
