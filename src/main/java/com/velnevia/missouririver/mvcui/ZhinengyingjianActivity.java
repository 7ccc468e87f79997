/*
 * Shows the user's smart-device categories as a grid of cards loaded from the homepage endpoint,
 * and sends each tap to a device screen. The screen is chosen from the user's permissions, from
 * isCentral(), and from device-type integers kept in sharedPreferences. The title-bar plus icon
 * toggles an AdaptPopView menu whose items open link or add screens, or one of two bottom dialogs
 * that share the lms listener. Network replies come back through response_success by request id: 0
 * for the homepage cards and 1 for the smoke-alarm login check.
 */
package com.velnevia.missouririver.mvcui;

import android.content.Intent;
import android.os.Message;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.jason.mylibrary.adapter.CommonAdapter;
import com.jason.mylibrary.util.ViewHolder;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.application.MyApp;
import com.velnevia.missouririver.model.Card;
import com.velnevia.missouririver.mvcui.baseui.MyBaseActivity;
import com.velnevia.missouririver.mvcui.kongke.AddKongKeActivity;
import com.velnevia.missouririver.mvcui.kongke.KongKeDianBiaoActivity;
import com.velnevia.missouririver.mvcui.kongke.KongKeDoorLockActivity;
import com.velnevia.missouririver.mvcui.kongke.KongKeYanGanActivity;
import com.velnevia.missouririver.mvcui.kongke.KongkeElectricMeterActivity;
import com.velnevia.missouririver.mvcwidget.AdaptPopView;
import com.velnevia.missouririver.otherui.fdwater.FDWaterAddAcvitity;
import com.velnevia.missouririver.otherui.fdwater.FDWaterListActivity;
import com.velnevia.missouririver.otherui.fdwater.JZFDWaterListActivity;
import com.velnevia.missouririver.otherui.smokewarn.SmokeMainActivity;
import com.velnevia.missouririver.otherui.smokewarn.WLLinkHouseActivity;
import com.velnevia.missouririver.otherui.smokewarn.WeiLaiLoginActivity;
import com.velnevia.missouririver.otherui.ydpowermeter.YD_DBActivity;
import com.velnevia.missouririver.utils.DialogUtil;
import com.velnevia.missouririver.utils.LogUtil;
import com.velnevia.missouririver.utils.utils_hz.JsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class ZhinengyingjianActivity extends MyBaseActivity {

    GridView devicesView;
    AdaptPopView popView;
    /**
     * Maps a card's type string to its grid icon. It is filled in an instance initializer, so it
     * is ready before initData builds the adapter; any type not listed gets icon 0.
     */
    HashMap<String, Integer> res;
    {
        res = new HashMap<>();
        res.put("smart_power", R.drawable.intelligen_power);
        res.put("smart_lock", R.drawable.intelligen_lock);
        res.put("smart_water", R.drawable.intelligen_water);
        res.put("smart_certificate", R.drawable.intelligen_people_id);
        res.put("smart_smoke", R.drawable.intelligen_smoke_warn);
        res.put("smart_door", R.drawable.intelligen_room_card);
    }
    private CommonAdapter mAdapter;
    /**
     * Backing list handed to mAdapter. It must be changed in place (clear then addAll), because
     * the adapter keeps this exact reference.
     */
    List<Card.NextPage> nextPages = new ArrayList<>();
    /**
     * Built on first use in itemTwoClick, then reused; it holds the gateway and lock buttons (gw,
     * ms).
     */
    android.support.v7.app.AlertDialog dialog;
    /**
     * Built on first use in itemThreeClick, then reused; it holds the meter buttons (db, sb).
     */
    android.support.v7.app.AlertDialog dialog_fd;
    /**
     * Shared by the buttons of both dialogs. Each case checks its bind permission first and
     * returns before dismissing, so a denied user sees the toast while the dialog stays open.
     */
    View.OnClickListener lms = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.gw:
                    if (!MyApp.userPerssion.smart_lock_bind) {
                        show("无添加门锁网关权限");
                        return;
                    }

                    Intent intent = new Intent(view.getContext(), MsAddLockOrGateWayActivity.class).putExtra("title", "添加网关");
                    startActivity(intent);
                    dialog.dismiss();
                    break;
                case R.id.ms:
                    if (!MyApp.userPerssion.smart_lock_bind) {
                        show("无添加门锁权限");
                        return;
                    }
                    Intent intent1 = new Intent(view.getContext(), MsAddLockOrGateWayActivity.class).putExtra("title", "添加门锁");
                    startActivity(intent1);
                    dialog.dismiss();
                    break;
                case R.id.db:
                    if (!MyApp.userPerssion.smart_power_bind) {
                        show("无添加电表权限");
                        return;
                    }
                    // The dialog is dismissed before AddDianBiao, which checks smart_power_bind
                    // again on its own.
                    dialog_fd.dismiss();
                    AddDianBiao();
                    break;
                case R.id.sb:
                    if (!MyApp.userPerssion.smart_water_bind) {
                        show("无添加水表权限");
                        return;
                    }
                    dialog_fd.dismiss();
                    startActivity(new Intent(view.getContext(), FDWaterAddAcvitity.class));
                    break;
            }
        }
    };

    /**
     * The grid is handed to the base activity as its overlay view.
     */
    @Override
    public ViewGroup getOverLayView() {
        return devicesView;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_zhinengyingjian;
    }

    @Override
    public void initTitleBar() {
        // The extra is put on this activity's own intent before super.initTitleBar runs, so the
        // plus icon is already present when the base title bar is set up.
        getIntent().putExtra("right_icon", R.drawable.titlebar_adding);
        super.initTitleBar();
    }

    @Override
    public void initView() {
        devicesView = (GridView) findViewById(R.id.devices);
    }

    /**
     * Request id 0 goes to the homepage endpoint; its reply is handled in case 0 of
     * response_success.
     */
    @Override
    public void dofirstRequest() {
        get(0, null, null, "api/v2/mobile/homepage", true);
    }

    @Override
    public void initData() {
        // Each NextPage is bound to one CardView item: title, icon from res, and a click handler
        // that picks a target class and optionally adds extras.
        mAdapter = new CommonAdapter<Card.NextPage>(this, nextPages, R.layout.layout_device_items) {
            @Override
            public void convert(ViewHolder holder, final Card.NextPage nextPage, int position) {
                CardView view = (CardView) holder.getConvertView();
                view.setRadius(getResources().getDimensionPixelOffset(R.dimen.dp1));
                holder.setText(R.id.device_title, nextPage.title);
                // A type missing from res (for example "smart_door" is present, "smart_foo" is
                // not) falls back to resource 0.
                holder.setImageResource(R.id.icon_top, res.containsKey(nextPage.type) ? res.get(nextPage.type) : 0);
                holder.setOnClickListener(R.id.llItem, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent();
                        Class clazz = null;
                        // String.valueOf turns a null type into "null", so a card without a type
                        // reaches the default branch instead of throwing in the string switch.
                        switch (String.valueOf(nextPage.type)) {
                            case "smart_power":
                                if (!MyApp.userPerssion.smart_power_view) {
                                    show("无智能电表查看权限");
                                    return;
                                }
                                // In central mode the stored "device_power" value picks the
                                // screen: 0 (also the default when unset) opens YD_DBActivity, 1
                                // opens DianBiaoActivity with a search icon, 2 and 3 open the
                                // KongKe meter screens. Any other value leaves clazz null, so the
                                // check before startActivity opens nothing.
                                boolean iscentrail = isCentral();
                                if (iscentrail) {
                                    // the stored device type picks the meter screen
                                    int i = sharedPreferences.getInt("device_power", 0);
                                    switch (i) {
                                        case 0:
                                            clazz = YD_DBActivity.class;
                                            break;
                                        case 2:
                                            clazz = KongKeDianBiaoActivity.class;
                                            break;
                                        case 3:
                                            clazz = KongkeElectricMeterActivity.class;
                                            break;
                                        case 1:
                                            clazz = DianBiaoActivity.class;
                                            intent.putExtra("right_icon", R.drawable.titlebar_search);
                                            break;
                                    }
                                } else {
                                    intent.putExtra("right_icon", R.drawable.titlebar_search);
                                    clazz = DianBiaoActivity.class;
                                }
                                intent.putExtra("title", "智能电表");
                                break;
                            case "smart_lock":
                                if (!MyApp.userPerssion.smart_lock_view) {
                                    show("无智能门锁查看权限");
                                    return;
                                }
                                // "device_lock" is read in both modes. Value 2 opens
                                // KongKeDoorLockActivity only when central and YdMensuoActivity
                                // otherwise; 1 adds a right_text extra for the gateway list; an
                                // unknown value leaves clazz null.
                                int i = sharedPreferences.getInt("device_lock", 0);
                                switch (i) {
                                    case 0:
                                        clazz = YdMensuoActivity.class;
                                        break;
                                    case 2:
                                        if (isCentral()) {
                                            clazz = KongKeDoorLockActivity.class;
                                        } else {
                                            clazz = YdMensuoActivity.class;
                                        }
                                        break;
                                    case 1:
                                        clazz = MensuoActivity.class;
                                        intent.putExtra("right_text", "网关列表");
                                        break;
                                }

                                intent.putExtra("title", "智能门锁");
                                break;
                            case "smart_smoke":
                                if (!MyApp.userPerssion.smart_smoke_view) {
                                    show("无烟雾报警查看权限");
                                    return;
                                }
                                // Only central mode has a smoke screen, chosen by "device_smoke"
                                // (0 or unset gives SmokeMainActivity, anything else the KongKe
                                // screen). Otherwise a notice dialog appears and clazz stays null.
                                if (isCentral()) {
                                    if (sharedPreferences.getInt("device_smoke", 0) == 0) {
                                        clazz = SmokeMainActivity.class;
                                    } else {
                                        clazz = KongKeYanGanActivity.class;
                                    }
                                } else {
                                    DialogUtil.showUpdateImg(ZhinengyingjianActivity.this,R.drawable.wating_update,"温馨提醒","尚未上线，敬请期待！",null);
                                }
                                break;
                            case "smart_water":
                                if (!MyApp.userPerssion.smart_water_view) {
                                    show("无智能水表查看权限");
                                    return;
                                }
                                // Central mode picks the water screen from "device_water" (0 gives
                                // IntelligentWaterMeterActivity, any other value
                                // JZFDWaterListActivity); non-central always uses
                                // FDWaterListActivity.
                                if (isCentral()) {
                                    int w = sharedPreferences.getInt("device_water", 0);
                                    if (w == 0) {
                                        clazz = IntelligentWaterMeterActivity.class;
                                    } else {
                                        clazz = JZFDWaterListActivity.class;
                                    }
                                } else {
                                    clazz = FDWaterListActivity.class;
                                }
                                break;
                            // Types without a branch here, such as "smart_certificate" and
                            // "smart_door", only show the notice dialog.
                            default:
                                DialogUtil.showUpdateImg(ZhinengyingjianActivity.this,R.drawable.wating_update,"温馨提醒","尚未上线，敬请期待！",null);
                                break;
                        }
                        // Reached with null after a notice dialog or an unmatched stored value;
                        // returning avoids starting an intent with no component.
                        if (clazz == null) return;
                        intent.setClass(view.getContext(), clazz);
                        startActivity(intent);
                    }
                });
            }
        };
        devicesView.setAdapter(mAdapter);
    }

    @Override
    public void initListener() {
        // isCentral() is read once here, so the popup's layout reflects the mode at listener
        // setup.
        popView = new AdaptPopView(this, isCentral());
        popView.setOnViewClick(new AdaptPopView.ViewSelectListener() {
            @Override
            public void itemFourClick() {
                if (!MyApp.userPerssion.smart_firework_bind) {
                    show("无添加烟雾报警设备权限");
                    return;
                }
                // Sends request id 1 with the current user. The popup is not dismissed here but in
                // case 1 of response_success, once the reply arrives.
                doGet(1, false, URL_WL_LOGIN, MyApp.sUser.user);
            }

            @Override
            public void itemFiveClick() {
                Intent intent=new Intent(ZhinengyingjianActivity.this,AddKongKeActivity.class);
                startActivity(intent);
                popView.dismiss();
            }

            @Override
            public void itemOneClick() {
                startActivity(new Intent(ZhinengyingjianActivity.this, YdLinkHouseActivity.class).putExtra("isFromMain", true).putExtra("title", "关联设备"));
                popView.dismiss();
            }

            @Override
            public void itemThreeClick() {
                popView.dismiss();
                // The dialog is inflated and wired to lms only the first time; later clicks show
                // the same instance.
                if (dialog_fd == null) {
                    View v = getLayoutInflater().inflate(R.layout.window_fd_choose, null);
                    v.findViewById(R.id.db).setOnClickListener(lms);
                    v.findViewById(R.id.sb).setOnClickListener(lms);
                    dialog_fd = new android.support.v7.app.AlertDialog.Builder(ZhinengyingjianActivity.this).setView(v).create();
                    dialog_fd.getWindow().setWindowAnimations(R.style.window_bottom_in_out);
                }
                dialog_fd.show();
            }

            @Override
            public void itemTwoClick() {
                popView.dismiss();
                if (dialog == null) {
                    View v = getLayoutInflater().inflate(R.layout.window_ms_choose, null);
                    v.findViewById(R.id.ms).setOnClickListener(lms);
                    v.findViewById(R.id.gw).setOnClickListener(lms);
                    dialog = new android.support.v7.app.AlertDialog.Builder(ZhinengyingjianActivity.this).setView(v).create();
                    dialog.getWindow().setWindowAnimations(R.style.window_bottom_in_out);
                }
                dialog.show();

            }
        });
        // Whenever the popup closes, whether from the toggle or from its own dismissal, the title
        // icon goes back to the plus image.
        popView.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                ((ImageView) titleBar.findViewById(R.id.right_pic)).setImageResource(R.drawable.titlebar_adding);
            }
        });
    }

    @Override
    public void onRightImageClick(ImageView rightImage) {
        // Toggles the popup. When opening, the icon switches to the cancel image, and the dismiss
        // listener restores it on close.
        if (popView != null && popView.isShowing()) {
            popView.dismiss();
        } else {
            popView.showAsDropDown(titleBar);
            ((ImageView) titleBar.findViewById(R.id.right_pic)).setImageResource(R.drawable.icon_cancel_more);
        }
    }

    /**
     * Path for request id 1, relative like the homepage path.
     */
    public static final String URL_WL_LOGIN = "firework/smoke/judgelogin";

    /**
     * Checks smart_power_bind again, so it stays guarded if called from anywhere other than lms.
     */
    private void AddDianBiao() {
        if (!MyApp.userPerssion.smart_power_bind) {
            show("很抱歉,您没有添加智能电表的权限");
            return;
        }
        startActivity(new Intent(this, DianBiaoAddActivity.class).putExtra("title", "添加智能电表"));
    }

    /**
     * Any transport error for either request shows the same generic toast and leaves the grid
     * unchanged.
     */
    @Override
    public void response_error(int requestId, String errorMsg) {
        show("响应异常");
    }

    /**
     * The base handling runs first, then the same generic toast.
     */
    @Override
    public void response_no_success(int requestId, int resultCode, String errorMsg) {
        super.response_no_success(requestId, resultCode, errorMsg);
        show("响应异常");
    }

    @Override
    public void response_success(int requestId, byte[] data) {
        // Decoded with the platform default charset.
        String response = new String(data);
        switch (requestId) {
            case 0:
                // Reads data.pages into Cards. A null or empty result changes nothing, so the grid
                // keeps its previous content and no empty state is shown.
                List<Card> cardList = JsonUtils.parseList(Card.class, response, "data", "pages");
                if (cardList != null && !cardList.isEmpty()) {
                    Iterator<Card> iterator = cardList.iterator();
                    while (iterator.hasNext()) {
                        Card page = iterator.next();
                        // Removal goes through the iterator, so the list can be filtered while it
                        // is walked; only cards of type "smart_device" remain.
                        if (!TextUtils.equals(page.type, "smart_device"))
                            iterator.remove();
                    }
                    // Having pages but none of type "smart_device" counts as no devices and shows
                    // the empty view.
                    if (cardList.isEmpty()) {
                        showDataEmpty();
                        return;
                    }
                    // Only the first remaining card is used; its next_pages become the grid items.
                    Card card = cardList.get(0);
                    List<Card.NextPage> nextPages = card.next_pages;
                    LogUtil.log(nextPages);
                    // Replaces the contents rather than the reference, so the adapter sees the new
                    // items after notifyDataSetChanged.
                    this.nextPages.clear();
                    this.nextPages.addAll(nextPages);
                    mAdapter.notifyDataSetChanged();
                }
                break;
            case 1:
                // Any exception while reading data.loginStatus or starting the screen ends in the
                // error toast instead of a crash.
                try {
                    String data2 = getGsonValue(response, "data");
                    String loginStatus = getGsonValue(data2, "loginStatus");
                    Intent intent = new Intent();
                    // A loginStatus of "1" counts as logged in and goes straight to linking a
                    // house; any other value opens the login screen.
                    if (loginStatus.equals("1")) {
                        intent.setClass(ZhinengyingjianActivity.this, WLLinkHouseActivity.class);
                        intent.putExtra("title", "关联设备");
                    } else {
                        intent.setClass(ZhinengyingjianActivity.this, WeiLaiLoginActivity.class);
                        intent.putExtra("title", "登录未来宽带");
                    }
                    startActivity(intent);
                } catch (Exception e) {
                    show("未来登录信息异常");
                }
                // Runs after both the success and the failure path, closing the popup that
                // itemFourClick left open.
                popView.dismiss();
                break;
        }
    }

    /**
     * Handler messages are not used by this screen.
     */
    @Override
    public void message(Message msg) {

    }

    /**
     * Drawable for the empty view that showDataEmpty shows when no smart_device card is returned.
     */
    @Override
    public int getDataEmptyDrawable() {
        return R.drawable.icon_no_device;
    }

}
