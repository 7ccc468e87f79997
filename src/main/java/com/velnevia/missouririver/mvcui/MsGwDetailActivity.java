/*
 * Shows one smart-lock gateway in a two-page ViewPager. The first page lists the locks bound to
 * the gateway and the second is a form of the gateway's own details. isYunDing() picks the
 * backend, the detail layout, the list adapter and the pair of requests sent by dofirstRequest.
 * Each reply comes back through response_success under the callback id it was sent with: 0 and 1
 * for the plain branch, 10 and 11 for the isYunDing() branch, and 2 for unbind. initView must run
 * before initData, because initData attaches an adapter to the RecyclerView that initView creates.
 */
package com.velnevia.missouririver.mvcui;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velnevia.missouririver.R;
import com.velnevia.missouririver.adapter.EasyAdapter;
import com.velnevia.missouririver.adapter.ViewAdapter;
import com.velnevia.missouririver.mvcui.baseui.MyBaseActivity;
import com.velnevia.missouririver.mvcwidget.HetongLinearLayout;
import com.velnevia.missouririver.utils.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 网关详情
 */
public class MsGwDetailActivity extends MyBaseActivity {

    /**
     * Tab strip kept in step with the pager by the two listeners added in initListener.
     */
    TabLayout layout;
    ViewPager pager;
    /**
     * Lock-list adapter for the branch where isYunDing() is false; ydLockAdapter serves the other
     * branch, and only one of them is attached to the list.
     */
    EasyAdapter<MensuoActivity.MsGwDetail> detaiAdapter;
    EasyAdapter<YdMensuoActivity.YundingLock> ydLockAdapter;
    /**
     * Detail form page; every findTextView lookup goes through it, so its layout id decides which
     * TextView ids exist.
     */
    HetongLinearLayout linearLayout;
    RecyclerView recyclerView;
    /**
     * Relative endpoints for the plain branch; both are queried with the single parameter
     * "gateway" set to gwId.
     */
    String URL_GW_BIND_LOCKS = "api/v2/smartlock/binded_locks";
    String URL_GW_DETAIL = "api/v2/smartlock/gateway_details";
    /**
     * Read from the intent extra "gateway" and 0 when that extra is absent; also sent as
     * gateway_id when unbinding.
     */
    int gwId;
    String gw_code;
    Resources resources;

    /**
     * Endpoints for the isYunDing() branch, each posted with a GatewayIdBody built from the
     * "serial_id" extra.
     */
    final String URL_GATEWAY_DETAIL = "smartLockGateway/search/getSmartLockGatewayDetailInfo";//云丁网关详情
    final String URL_GATEWAY_BIND_LOCK_LIST = "smartLockGateway/search/smartLockHadBindGatewayList";//云丁网关绑定门锁列表
    /**
     * Unbind endpoint; its reply arrives under callback id 2.
     */
    String UN_BIND_GATE = "api/v2/smartlock/gateway_unbind";


    @Override
    public int getLayoutId() {
        return R.layout.activity_ms_gw_detail;
    }

    @Override
    public void response_success(int callBackid, byte[] result) {
        // The bytes are decoded with the platform default charset.
        String body = new String(result);
        switch (callBackid) {
            case 0:
                // Reply to URL_GW_DETAIL: the object is read from the "data" member, and a failed
                // parse returns early, leaving the form blank.
                Detail detail = fromGson(body, Detail.class, "data");
                if (detail == null) return;
                LogUtil.log("获取网关详情", detail);
                setDetail(detail);
                break;
            case 1:
                // Reply to URL_GW_BIND_LOCKS: "data" is unwrapped first, then the list under
                // "locks_list" is added to the adapter, and the empty placeholder appears only if
                // the adapter still holds no rows.
                body = getGsonValue(body, "data");
                List<MensuoActivity.MsGwDetail> gwDetais = fromGson(body, MensuoActivity.MsGwDetail.class, "locks_list");
                LogUtil.log("获取网关绑定的门锁列表", gwDetais);
                detaiAdapter.addData(gwDetais);
                if (detaiAdapter.getData().isEmpty()) showDataEmpty();
                break;
            case 2:
                LogUtil.log("网关解绑", body);
                // status(body) decides the outcome; on failure the server's "msg" text is shown
                // and the screen stays open, on success the activity closes.
                boolean bindSuccess = status(body);
                show(bindSuccess ? "解绑成功" : getGsonValue(body, "msg"));
                if (bindSuccess) {
                    finish();
                }
                break;
            case 10:
                // The detail sits two levels deep, under "dataResponseBodyVO" then "dt"; the raw
                // body is logged before the null check, so a failed parse still leaves a log
                // entry.
                YundingGateWayDetail yundingGateWayDetail = fromGson(body, YundingGateWayDetail.class,
                        "dataResponseBodyVO", "dt");
                LogUtil.log("云丁门锁网关详情", body);
                if (yundingGateWayDetail == null) return;
                setDetail(yundingGateWayDetail);
                break;
            case 11:
                // This body is unwrapped by getData from the raw bytes rather than from the
                // decoded string. A single reply fills both the form's header fields through
                // setDetai and the lock list.
                body = getData(result);
                YundingGateWayLockList yundingGateWayLockList = fromGson(body, YundingGateWayLockList.class, "smartLockGatewayHadBindVO");
                LogUtil.log("云丁门锁网关列表", yundingGateWayLockList);
                if (yundingGateWayLockList == null) return;
                setDetai(yundingGateWayLockList);
                ydLockAdapter.addData(yundingGateWayLockList.smartLockGatewayHadBindRoomVOList);
                if (ydLockAdapter.getData().isEmpty()) showDataEmpty();
                break;
            default:
                break;
        }
    }

    @Override
    public void response_error(int callBackId, String result) {

    }

    @Override
    public void message(Message msg) {

    }

    @Override
    public void dofirstRequest() {
        // Both requests go out with the same body, and return stops the plain-branch requests from
        // also being sent; a missing "serial_id" extra becomes "0".
        if (isYunDing()) {
            GatewayIdBody gatewayId = new GatewayIdBody(String.valueOf(getIntent().getIntExtra("serial_id", 0)));
            post(10, URL_GATEWAY_DETAIL, gatewayId, true);//请求网关详情
            post(11, URL_GATEWAY_BIND_LOCK_LIST, gatewayId, true);//请求门锁列表
            return;
        }

        // The same parameter map feeds both GET requests, whose replies arrive under ids 0 and 1.
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("gateway", String.valueOf(gwId));
        get(0, null, params, URL_GW_DETAIL, true);
        get(1, null, params, URL_GW_BIND_LOCKS, true);
    }

    @Override
    public void initListener() {
        // Binding both directions means swiping the pager selects the matching tab, and tapping a
        // tab moves the pager.
        pager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(layout));
        layout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(pager));
    }

    @Override
    public void initView() {
        layout = (TabLayout) findViewById(R.id.tab_layout);
        pager = (ViewPager) findViewById(R.id.viewpager);
        // The list is built in code rather than taken from the layout, and it becomes page 0.
        recyclerView = new RecyclerView(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        int layoutId = R.layout.inflate_ms_gw_detail2;
        // The form layout differs per branch, so every id looked up by the matching setDetail or
        // setDetai must exist in the chosen layout.
        if (isYunDing()) layoutId = R.layout.inflate_ms_gw_yd_detail2;
        linearLayout = new HetongLinearLayout(this) {
            @Override
            public void onViewInflate() {
                // The delete button is wired only when isYunDing() is false, so the other layout
                // need not contain R.id.delete.
                if (!isYunDing()) findViewById(R.id.delete).setOnClickListener(unbindClickListener);
            }

            @Override
            public boolean canGoforward() {
                return false;
            }
        };
        linearLayout.setLayoutId(layoutId);
        // The insertion order fixes the page indices, list at 0 and form at 1, and the tabs in the
        // layout must follow the same order.
        List<View> viewList = new ArrayList<>();
        viewList.add(recyclerView);
        viewList.add(linearLayout);
        adapter = new ViewAdapter<>(viewList);
        pager.setAdapter(adapter);
    }

    @Override
    public int getDataEmptyDrawable() {
        // Placeholder image used when showDataEmpty is called after a lock list comes back empty.
        return R.drawable.no_lock;
    }

    @Override
    public ViewGroup getOverLayView() {
        return pager;
    }

    ViewAdapter<View> adapter;
    AlertDialog unbindDialog;
    View.OnClickListener unbindClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The dialog is built on the first tap and then reused, because its title, text and
            // buttons never change.
            if (unbindDialog == null) unbindDialog = new AlertDialog.Builder(MsGwDetailActivity.this)
                    .setTitle("解绑网关").setMessage("解绑此智能设备,如需查询进度,请致电: 400-0000000")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // The body pairs a fixed "terminal" value of "Android" with gateway_id
                            // from gwId; the reply is handled as case 2.
                            LinkedHashMap<String, String> map = new LinkedHashMap<>();
                            map.put("terminal", "Android");
                            map.put("gateway_id", String.valueOf(gwId));
                            post(2, null, map, UN_BIND_GATE, true);
                        }
                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // Cancel only dismisses the dialog, which stays cached for the next
                            // tap.
                            unbindDialog.dismiss();
                        }
                    }).create();
            unbindDialog.show();
        }
    };


    /**
     * 门锁列表
     */
    private EasyAdapter<MensuoActivity.MsGwDetail> initAdapter() {
        // The empty-state drawable is built from resources, which initData assigns before it calls
        // this method.
        return new EasyAdapter<MensuoActivity.MsGwDetail>(0, new BitmapDrawable(resources, BitmapFactory.decodeResource(resources, R.drawable.icon_no_message))) {
            @Override
            public int getItemViewLayoutId(MensuoActivity.MsGwDetail data) {
                return R.layout.item_ms_main;
            }

            @Override
            public void onItemClick(View view, final MensuoActivity.MsGwDetail data) {
                super.onItemClick(view, data);
                // Opens MsDetailActivity for the tapped lock, passing its serial_id with a fixed
                // title and right-hand text.
                Intent intent = new Intent(view.getContext(), MsDetailActivity.class)
                        .putExtra("serial_id", data.serial_id).putExtra("title", "门锁详情").putExtra("right_text", "日志");
                startActivity(intent);
            }

            @Override
            public void bindBean(ViewHodler hodler, final MensuoActivity.MsGwDetail data) {
                // Icon bounds come from one dimension: with text_drawable_width at 30 px the rect
                // is 30 by 20, and each icon is drawn above its text.
                int width = getResources().getDimensionPixelOffset(R.dimen.text_drawable_width);
                View fullView = hodler.itemView.findViewById(R.id.a);
                fullView.setPadding(width, 0, width, 0);
                Rect rect = new Rect(0, 0, width, width * 2 / 3);
                // The title reads room_num(gateway), and only online == 1 counts as online; any
                // other value shows offline.
                hodler.setText(R.id.gwdetail, data.room_num + "(" + data.gateway + ")")
                        .setText(R.id.status, data.online == 1 ? "在线" : "离线")
                        .setTextDrawable(R.id.status, data.online == 1 ? R.drawable.on_line : R.drawable.off_line, rect, Gravity.TOP)
                        .setTextDrawable(R.id.battery, R.mipmap.power, rect, Gravity.TOP)
                        .setText(R.id.battery, data.remaining_battery);
            }
        };
    }


    TextView findTextView(int id) {
        // The cast has no null check, so the id must exist in the form's inflated layout. Each
        // lookup also resets the gravity to centred vertically and left-aligned.
        TextView textView = (TextView) linearLayout.findViewById(id);
        textView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        return textView;
    }

    /**
     * JSON body holding only the gateway id as a string, shared by both isYunDing() requests.
     */
    private static class GatewayIdBody {
        public String gatewayId;

        public GatewayIdBody(String gatewayId) {
            this.gatewayId = gatewayId;
        }
    }


    /**
     * 网关绑定的门锁列表
     */
    private static class YundingGateWayLockList {
        /**
         * The lock list feeds ydLockAdapter, and the remaining fields fill the form header through
         * setDetai.
         */
        public List<YdMensuoActivity.YundingLock> smartLockGatewayHadBindRoomVOList;
        public String gatewayCode;
        public int gatewayId;
        public String gatewayName;
        public String houseAddress;
        public String houseName;

        @Override
        public String toString() {
            return "YundingGateWayDetail{" +
                    "gatewayCode='" + gatewayCode + '\'' +
                    ", gatewayId=" + gatewayId +
                    ", gatewayName='" + gatewayName + '\'' +
                    ", houseAddress='" + houseAddress + '\'' +
                    ", houseName='" + houseName + '\'' +
                    ", smartLockGatewayHadBindRoomVOList=" + smartLockGatewayHadBindRoomVOList +
                    '}';
        }
    }

    /**
     * 网关详情
     */
    private static class YundingGateWayDetail {
        /**
         * Parsed from the case 10 reply; setDetail treats a connectionStatus of exactly "1" as
         * online.
         */
        public String mediaVersion;
        public String kernelVersion;
        public String connectionStatus;
        public String updateTime;
        public String zigBeeVersion;
        public String gatewayCode;
        public String bindTime;
        public int gatewayId;
        public String provider;
        public String fireWareVersion;
        public String hardwareVersion;

        @Override
        public String toString() {
            return "YundingGateWayDetail{" +
                    "mediaVersion='" + mediaVersion + '\'' +
                    ", kernelVersion='" + kernelVersion + '\'' +
                    ", connectionStatus='" + connectionStatus + '\'' +
                    ", updateTime='" + updateTime + '\'' +
                    ", zigBeeVersion='" + zigBeeVersion + '\'' +
                    ", gatewayCode='" + gatewayCode + '\'' +
                    ", bindTime='" + bindTime + '\'' +
                    ", provider='" + provider + '\'' +
                    ", fireWareVersion='" + fireWareVersion + '\'' +
                    ", hardwareVersion='" + hardwareVersion + '\'' +
                    ", gatewayId=" + gatewayId +
                    '}';
        }
    }


    /**
     * Detail for the plain branch, parsed from the "data" member of the case 0 reply.
     */
    private static class Detail {
        public int gateway_id;
        public String install_addr;
        public String remark;
        public String installer_name;
        public String installer_mobile;
        public int online;
        public String operator;
        public String install_time;
        public int house_num;
        public String gateway;

        @Override
        public String toString() {
            return "Detail{" +
                    "gateway_id=" + gateway_id +
                    ", install_addr='" + install_addr + '\'' +
                    ", remark='" + remark + '\'' +
                    ", installer_name='" + installer_name + '\'' +
                    ", installer_mobile='" + installer_mobile + '\'' +
                    ", online=" + online +
                    ", operator='" + operator + '\'' +
                    ", install_time='" + install_time + '\'' +
                    ", house_num=" + house_num +
                    ", gateway='" + gateway + '\'' +
                    '}';
        }
    }


    @Override
    public void initData() {
        resources = getResources();
        gwId = getIntent().getIntExtra("gateway", 0);
        gw_code = getIntent().getStringExtra("gate_code");
        detaiAdapter = initAdapter();
        // This adapter colours each row's status and battery by the lock's communicationStatus and
        // powerRate.
        ydLockAdapter = new EasyAdapter<YdMensuoActivity.YundingLock>(0, new BitmapDrawable(resources, BitmapFactory.decodeResource(resources, R.drawable.icon_no_message))) {
            // Any unparsable input, including the text "null", leaves the level at 0 and so shows
            // red. The bands are up to 33 red, 34 to 66 yellow, 67 to 99 green, and 100 or more
            // full green; "50", for example, gives yellow.
            private int getBatterylevel(String batterycapacity) {
                int leve = 0;
                try {
                    leve = Integer.parseInt(batterycapacity);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (leve <= 33) {
                    return R.drawable.red_battery;
                } else if (leve > 33 && leve <= 66) {
                    return R.drawable.yellow_battery;
                } else if (leve > 66 && leve <= 99) {
                    return R.drawable.green_battery;
                } else {
                    return R.drawable.green_full_battery;
                }

            }

            // Text colour for each battery drawable, with both greens sharing one colour;
            // getBatterylevel returns only these four keys, so every lookup finds an entry.
            HashMap<Integer, Integer> colors = new HashMap<>();

            {
                colors.put(R.drawable.green_full_battery, Color.parseColor("#51BF87"));
                colors.put(R.drawable.green_battery, Color.parseColor("#51BF87"));
                colors.put(R.drawable.yellow_battery, Color.parseColor("#FFB526"));
                colors.put(R.drawable.red_battery, Color.parseColor("#FF5153"));
            }


            @Override
            public int getItemViewLayoutId(YdMensuoActivity.YundingLock data) {
                return R.layout.item_ms_main;
            }

            @Override
            public void onItemClick(View view, final YdMensuoActivity.YundingLock yundingLock) {
                // Opens YdMsDetailActivity with smartLockId passed as serial_id and an information
                // icon for the right side.
                Intent intent = new Intent(view.getContext(), YdMsDetailActivity.class)
                        .putExtra("serial_id", yundingLock.smartLockId).putExtra("title", "门锁详情")
                        .putExtra("right_icon", R.drawable.infomation);
                startActivity(intent);
            }

            @Override
            public void bindBean(ViewHodler hodler, final YdMensuoActivity.YundingLock data) {
                int width = getResources().getDimensionPixelOffset(R.dimen.text_drawable_width);
                Rect rect = new Rect(0, 0, width, width * 2 / 3);
                // The label starts with roomNo. A lockName of five or more characters adds a
                // masked suffix built from its last four, so "AB12345" appends "  (*****2345)";
                // shorter or empty names add nothing.
                StringBuilder houseNo = new StringBuilder();
                houseNo.append(data.roomNo);
                if (!TextUtils.isEmpty(data.lockName)) {
                    if (data.lockName.length() >= 5) {
                        houseNo.append("  (").append("*****").append(data.lockName.substring(data.lockName.length() - 4)).append(")");
                    }
                }
                SpannableString numberIconSpan = new SpannableString(houseNo);
                // The span starts right after the roomNo text, so only the suffix shrinks to 80
                // percent; when there is no suffix the range is empty.
                numberIconSpan.setSpan(new RelativeSizeSpan(0.8f), String.valueOf(data.roomNo).length(), numberIconSpan.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                // Only a communicationStatus equal to "1" counts as online; null or any other
                // value gives the red offline style.
                boolean status = TextUtils.equals("1", data.communicationStatus);
                int battery = getBatterylevel(String.valueOf(data.powerRate));
                // A null powerRate shows "0%", while the icon for it comes from
                // String.valueOf(null), which parses to 0 and so gives red.
                StringBuilder powerName = new StringBuilder(data.powerRate == null ? "0" : data.powerRate).append("%");
                hodler.setText(R.id.gwdetail, numberIconSpan)
                        .setText_and_color(R.id.status, status ? "在线" : "离线", status ? Color.parseColor("#51BF87") : Color.parseColor("#FF5153"))
                        .setTextDrawable(R.id.status, status ? R.drawable.wireless : R.drawable.wireless_error, rect, Gravity.TOP)
                        .setTextDrawable(R.id.battery, battery, rect, Gravity.TOP)
                        .setText_and_color(R.id.battery, powerName, colors.get(battery));
            }
        };
        // Only the adapter for the current branch is attached, so replies for the other branch's
        // list are never displayed.
        recyclerView.setAdapter(isYunDing() ? ydLockAdapter : detaiAdapter);
    }

    /**
     * Fills the header fields from the case 11 reply; these ids must exist in the isYunDing() form
     * layout.
     */
    void setDetai(YundingGateWayLockList info) {
        findTextView(R.id.device_name).setText(info.gatewayName);
        findTextView(R.id.code).setText(info.gatewayCode);
        findTextView(R.id.address).setText(info.houseAddress);
        findTextView(R.id.houseName).setText(info.houseName);
    }

    /**
     * Fills the form from the case 10 reply, treating a connectionStatus of exactly "1" as online.
     */
    void setDetail(YundingGateWayDetail info) {
        findTextView(R.id.status).setText("1".equals(info.connectionStatus) ? "在线" : "离线");
        findTextView(R.id.operator).setText(info.provider);
        findTextView(R.id.time).setText(info.bindTime);
        findTextView(R.id.refresh_time).setText(info.updateTime);
        findTextView(R.id.fire_code).setText(info.fireWareVersion);
        findTextView(R.id.hardware_code).setText(info.hardwareVersion);
        findTextView(R.id.media_code).setText(info.mediaVersion);
        findTextView(R.id.inner_code).setText(info.kernelVersion);
        findTextView(R.id.zigbee).setText(info.zigBeeVersion);
    }

    /**
     * Fills the form from the case 0 reply; house_num is shown as a number string, "0" when the
     * field was absent.
     */
    void setDetail(Detail info) {
        findTextView(R.id.code).setText(info.gateway);
        findTextView(R.id.status).setText(info.online == 1 ? "在线" : "离线");
        findTextView(R.id.operator).setText(info.operator);
        findTextView(R.id.housecode).setText(String.valueOf(info.house_num));
        findTextView(R.id.address).setText(info.install_addr);
        findTextView(R.id.time).setText(info.install_time);
        findTextView(R.id.name).setText(info.installer_name);
        findTextView(R.id.phone).setText(info.installer_mobile);
        findTextView(R.id.note).setText(info.remark);
    }


}
