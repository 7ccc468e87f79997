/*
 * Shows one lock gateway's details and the locks bound to it, in a two-page pager: page 0 is a
 * RecyclerView of bound locks and page 1 is an inflated detail form. isYunDing() picks one of two
 * backends. That branch posts flags 10 and 11 with a GatewayIdParams body; the other issues GETs
 * with flags 0 and 1 keyed by gwId. response_success dispatches on the flag, fills the form
 * through setDetail or setDetai, and feeds locks to whichever adapter initData attached.
 * Pull-to-refresh clears requests and sends them again, and the non-YunDing form can unbind the
 * gateway (flag 2).
 */
package com.velnevia.missouririver.myui;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.my_adapter.MuliteAdapter;
import com.velnevia.missouririver.my_adapter.MuliteAdapter.ViewHodler;
import com.velnevia.missouririver.my_adapter.ViewAdapter;
import com.velnevia.missouririver.mybase.MyBaseActivity;
import com.velnevia.missouririver.mywidget.HetongLinearLayout;
import com.velnevia.missouririver.mywidget.SwipeRefreshLayout;
import com.velnevia.missouririver.myui.MensuoActivity.MsGwDetail;
import com.velnevia.missouririver.myui.MensuoActivity.YundingLock;
import com.velnevia.missouririver.utils.LogUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * initData creates both adapters and response_success reads them, so initData must run before any
 * request is answered.
 */
public class MsGwDetailActivity extends MyBaseActivity {
  /**
   * Relative endpoints for the non-YunDing GETs; the detail path answers flag 0 and the
   * bound-locks path answers flag 1.
   */
  String URL_GW_BIND_LOCKS = "api/v2/smartlock/binded_locks";
  String URL_GW_DETAIL = "api/v2/smartlock/gateway_details";
  /**
   * Endpoints for the YunDing POSTs; both share one GatewayIdParams body and are told apart only
   * by flags 10 and 11.
   */
  final String URL_GATEWAY_DETAIL = "smartLockGateway/search/getSmartLockGatewayDetailInfo";//网关详情
  final String URL_GATEWAY_BIND_LOCK_LIST = "smartLockGateway/search/smartLockHadBindGatewayList";//网关列表

  TabLayout layout;
  ViewPager pager;
  RecyclerView recyclerView;
  HetongLinearLayout linearLayout;
  ViewAdapter<View> adapter;
  MuliteAdapter<MsGwDetail> detaiAdapter;
  SwipeRefreshLayout refreshLayout;

  /**
   * Read from the "gateway" extra in initData, so it is 0 when the extra is absent; it is sent as
   * "gateway" in the GETs and as "gateway_id" when unbinding.
   */
  int gwId;
  String gw_code;//网关编号

  @Override
  public void message(Message msg) {

  }

  /**
   * Each branch sends two requests with the same params object. The YunDing id comes from the
   * "serial_id" extra (default 0), not from gwId.
   */
  @Override public void dofirstRequest() {
    if (isYunDing()){
      GatewayIdParams params = new GatewayIdParams(String.valueOf(getIntent().getIntExtra("serial_id", 0)));
      this.post(10, URL_GATEWAY_DETAIL,params, true);
      this.post(11, URL_GATEWAY_BIND_LOCK_LIST,params, true);
    }else {
      LinkedHashMap<String, String> params = new LinkedHashMap<>();
      params.put("gateway", String.valueOf(this.gwId));
      this.get(0, null, params, URL_GW_DETAIL, true);
      this.get(1, null, params, URL_GW_BIND_LOCKS, true);
    }
  }

  @Override
  public void response_error(int FLAG, String code) {
    // Stops the spinner for every failed flag, so a failed request does not leave the refresh
    // indicator running.
    refreshLayout.setRefreshing(false);
  }

  @Override public int getDataEmptyDrawable() {
    return R.drawable.no_lock;
  }

  @Override public void response_success(int FLAG, byte[] data) {
    // new String(byte[]) decodes with the platform default charset.
    String temp = new String(data);
    // Runs on every response, so the first of the two paired replies already hides the spinner.
    refreshLayout.setRefreshing(false);
    switch (FLAG) {
      case 0:
        Detail detail = this.fromGson(temp, Detail.class, "data");
        // A null parse result leaves the form showing its previous values.
        if (detail != null) {
          LogUtil.log("获取网关详情", detail);
          setDetail(detail);
        }
        break;

      case 1:
        List<MsGwDetail> datas = fromGson(getGsonValue(temp, "data"), MsGwDetail.class, "locks_list");
        LogUtil.log("获取网关绑定的门锁列表", datas);
        detaiAdapter.addData(datas);
        // The check runs on the adapter's whole data after addData, so the empty state appears
        // only when no rows are held at all.
        if (detaiAdapter.getData().isEmpty()) this.showDataEmpty();
        break;

      case 2://网关解绑
        LogUtil.log("网关解绑", temp);
        // On failure the server's "msg" field is shown instead of the success text, and the
        // activity stays open; on success it finishes.
        boolean status = status(temp);
        show(status ? "解绑成功" : getGsonValue(temp,"msg"));
        if (status) finish();
        break;
      case 10://获取云丁门锁网关详情
        // The object is looked up under two nested keys, whereas flag 0 uses only "data".
        YundingGateWayDetail detail2  = this.fromGson( temp, YundingGateWayDetail.class, "dataResponseBodyVO","dt");
        LogUtil.log("云丁门锁网关详情",temp);
        if (detail2 != null ){
          setDetail(detail2);
        }
        break;
      case 11://云丁门锁网关列表
        // Parses from getData(data) rather than from the already decoded temp string.
        YundingGateWayLockList gateWayLockList = this.fromGson(getData(data), YundingGateWayLockList.class,"smartLockGatewayHadBindVO");
        LogUtil.log("云丁门锁网关列表",gateWayLockList);
        if (gateWayLockList != null ){
          // This response fills the header fields (name, code, address, house), while flag 10
          // fills status and version fields; the form is complete only once both replies arrive.
          setDetai(gateWayLockList);

          // The list field is passed to addData as parsed; only a null outer object skips this
          // block.
          ydLockAdapter.addData(gateWayLockList.smartLockGatewayHadBindRoomVOList);
          if (ydLockAdapter.getData().isEmpty()) this.showDataEmpty();
        }
        break;
    }

  }

  void setDetai(YundingGateWayLockList list){
    findTextView(R.id.device_name).setText(list.gatewayName);
    findTextView(R.id.code).setText(list.gatewayCode);
    findTextView(R.id.address).setText(list.houseAddress);
    findTextView(R.id.houseName).setText(list.houseName);
  }

  void setDetail(YundingGateWayDetail detail){
    // connectionStatus is compared as the string "1", so "0", null or any other value shows
    // offline.
    findTextView(R.id.status).setText("1".equals(detail.connectionStatus) ? "在线" : "离线");
    findTextView(R.id.operator).setText(detail.provider);
    findTextView(R.id.time) .setText(detail.bindTime);

    findTextView(R.id.refresh_time).setText(detail.updateTime);
    findTextView(R.id.fire_code).setText(detail.fireWareVersion);
    findTextView(R.id.hardware_code).setText(detail.hardwareVersion);
    findTextView(R.id.media_code).setText(detail.mediaVersion);
    findTextView(R.id.inner_code).setText(detail.kernelVersion);
    findTextView(R.id.zigbee).setText(detail.zigBeeVersion);

  }

  void setDetail(Detail detail) {
    findTextView(R.id.code).setText(detail.gateway);
    // Only the int 1 counts as online. house_num goes through String.valueOf, so a missing number
    // shows as "0".
    findTextView(R.id.status).setText(detail.online == 1 ? "在线" : "离线");
    findTextView(R.id.operator).setText(detail.operator);

    findTextView(R.id.housecode).setText(String.valueOf(detail.house_num));
    findTextView(R.id.address).setText(detail.install_addr);
    findTextView(R.id.time).setText(detail.install_time);
    findTextView(R.id.name).setText(detail.installer_name);
    findTextView(R.id.phone).setText(detail.installer_mobile);
    findTextView(R.id.note).setText(detail.remark);
  }

  /**
   * Searches only the detail page, so every id used must exist in the layout chosen in initView; a
   * missing id returns null and the following setText throws.
   */
  TextView findTextView(int id){
    return (TextView) linearLayout.findViewById(id);
  }

  @Override public int getLayoutId() {
    return R.layout.activity_ms_gw_detail;
  }

  @Override public void initView() {
    layout = (TabLayout) findViewById(R.id.tab_layout);
    pager = (ViewPager) findViewById(R.id.viewpager);
    // Built in code rather than taken from the activity layout, and given a vertical list layout
    // before it is placed in the pager.
    recyclerView = new RecyclerView(this);
    recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
    refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh);
    linearLayout = new HetongLinearLayout(this) {
      @Override public void onViewInflate() {
        // The delete button is wired only in the non-YunDing layout, which is the only branch that
        // sends the unbind request.
        if (!isYunDing()) findViewById(R.id.delete).setOnClickListener(unbindClickListener);
      }
      @Override public boolean canGoforward() {
        return false;
      }
    };
    // Uses the same isYunDing() test as setDetail's callers, so each form variant receives the
    // fields its ids expect.
    linearLayout.setLayoutId(  isYunDing() ? R.layout.inflate_ms_gw_yd_detail2: R.layout.inflate_ms_gw_detail2);
    List<View> views = new ArrayList<>();
    // Insertion order fixes page order: lock list at page 0, detail form at page 1, which must
    // match the tab order.
    views.add(recyclerView);
    views.add(linearLayout);


    adapter = new ViewAdapter<>(views);
    pager.setAdapter(adapter);
  }

  @Override public ViewGroup getOverLayView() {
    return pager;
  }

  @Override public void initListener() {
    // The two listeners sync tabs and pages in both directions; either one alone would let tab and
    // page drift apart.
    pager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(layout));
    layout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(pager));
    refreshLayout.setOnRefreshListener(refreshListener);
  }

  @Override public void initData() {
    // The gateway code extra uses the key "gate_code", distinct from "gateway".
    this.gwId = getIntent().getIntExtra("gateway", 0);
    this.gw_code = getIntent().getStringExtra("gate_code");
    detaiAdapter = initAdapter();

    ydLockAdapter = new MuliteAdapter<YundingLock>(null,this) {
      @Override
      public void bindBean(ViewHodler vh, YundingLock type) {
        // The drawable box is padding wide and two-thirds of it tall with integer division, e.g.
        // padding 30 px gives a 30×20 Rect.
        int padding = getResources().getDimensionPixelOffset(R.dimen.text_drawable_width);
        View padView = vh.itemView.findViewById(R.id.a);
        padView.setPadding(padding, 0, padding, 0);

        Rect rect  = new Rect(0,0,padding,padding*2/3);
        // Row text is room number then lock name in parentheses; online means the string "1", as
        // in setDetail.
        vh.setText(R.id.gwdetail,type.roomNo+"("+type.lockName+")")
                .setText(R.id.status,"1".equals(type.communicationStatus) ? "在线" : "离线")
                .setTextDrawable(R.id.status,"1".equals(type.communicationStatus) ? R.drawable.on_line : R.drawable.off_line,rect, Gravity.TOP)
                .setTextDrawable(R.id.battery, R.mipmap.power, rect, Gravity.TOP)
                .setText(R.id.battery,type.powerRate)
        ;
      }

      @Override
      public int getItemViewLayoutId(YundingLock type) {
        return R.layout.item_ms_main;
      }

      @Override
      public void onItemClick(ViewHodler vh, YundingLock data) {
        super.onItemClick(vh, data);
        // Calls super first, then passes smartLockId as "serial_id", the same extra key used for
        // the non-YunDing lock rows.
        MsGwDetailActivity.this.startActivity(new Intent(vh.itemView.getContext(), MsDetailActivity.class).putExtra("serial_id", data.smartLockId).putExtra("title", "门锁详情").putExtra("right_text", "记录"));

      }
    };
    // Only one adapter is attached; the other is still built but never receives data in this mode.
    recyclerView.setAdapter(isYunDing() ? ydLockAdapter : detaiAdapter);
  }

  private MuliteAdapter<MsGwDetail> initAdapter() {
    return new MuliteAdapter<MsGwDetail>(null, this) {
      @Override
      public void bindBean(ViewHodler vh, final MsGwDetail bean) {
        int padding = getResources().getDimensionPixelOffset(R.dimen.text_drawable_width);
        View padView = vh.itemView.findViewById(R.id.a);
        padView.setPadding(padding, 0, padding, 0);

        // Same sizing as the YunDing rows: e.g. padding 30 px gives a 30×20 drawable box.
        Rect rect  = new Rect(0,0,padding,padding*2/3);
        vh.setText(R.id.gwdetail, bean.room_num + "(" + bean.gateway + ")")
                .setText(R.id.status, bean.online == 1 ? "在线" : "离线")
                .setTextDrawable(R.id.status,bean.online == 1 ? R.drawable.on_line : R.drawable.off_line,rect, Gravity.TOP)
                .setTextDrawable(R.id.battery, R.mipmap.power, rect, Gravity.TOP)
                .setText(R.id.battery,bean.remaining_battery)
        ;
      }

      @Override
      public int getItemViewLayoutId(MsGwDetail bean) {
        return R.layout.item_ms_main;
      }

      @Override
      public void onItemClick(ViewHodler vh, MsGwDetail bean) {
        // Delegates to the activity's method so the navigation code sits outside the anonymous
        // adapter.
        MsGwDetailActivity.this.onItemClick(vh, bean);
      }
    };
  }

  void onItemClick(ViewHodler vh, MsGwDetail bean) {
    LogUtil.log(isCentral(), bean);
    // Opens the lock detail with bean.serial_id and the same title and right-text extras as the
    // YunDing rows.
    startActivity(new Intent(this, MsDetailActivity.class)
            .putExtra("serial_id", bean.serial_id)
            .putExtra("title", "门锁详情").putExtra("right_text", "记录"));
  }

  //网关解绑
  View.OnClickListener unbindClickListener = new View.OnClickListener() {
    @Override
    @Instrumented
    public void onClick(View v) {
      VdsAgent.onClick(this, v);
      // Built lazily on the first click and reused afterwards, so repeated clicks show one dialog
      // instance.
      if (unbindDialog == null) {
        unbindDialog = new AlertDialog.Builder(MsGwDetailActivity.this).setTitle("解绑网关").setMessage("解绑此智能设备,如需查询进度,请致电: 400-0000000").setPositiveButton("确定", new DialogInterface.OnClickListener() {

          @Override
          @Instrumented
          public void onClick(DialogInterface dialog, int which) {
            VdsAgent.onClick(this, dialog, which);
            LinkedHashMap<String, String> params = new LinkedHashMap<>();
            params.put("terminal", "Android");
            params.put("gateway_id", String.valueOf(gwId));
            // The answer returns as flag 2; gwId is read when the button is pressed, not when the
            // dialog is built.
            post(2, null, params, UN_BIND_GATE, true);
          }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
          @Override
          @Instrumented
          public void onClick(DialogInterface dialog, int which) {
            VdsAgent.onClick(this, dialog, which);
          }
        }).create();
      }
      unbindDialog.show();
    }

  };

  /**
   * Declared after the listener, but instance initializers run in text order and the listener
   * reads this only on click, after construction, so the value is already set.
   */
  String UN_BIND_GATE = "api/v2/smartlock/gateway_unbind";
  AlertDialog unbindDialog;
  MuliteAdapter<YundingLock> ydLockAdapter;

  SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
    @Override
    public void onRefresh() {
      // Pending requests are cleared first. YunDing reuses dofirstRequest, while the other path
      // repeats the GETs with the final argument false instead of true.
      clearAllRequest();
      if (isYunDing()){
        dofirstRequest();
      }else {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("gateway", String.valueOf(gwId));
        get(0, null, params, URL_GW_DETAIL, false);
        get(1, null, params, URL_GW_BIND_LOCKS, false);
      }
    }
  };

  /**
   * Gson-style holder for the flag 0 payload; field names must match the response keys. online is
   * an int where 1 means online.
   */
  private static class Detail {

    public int gateway_id;
    public String install_addr;
    public String remark;//备注
    public String installer_name;
    public String installer_mobile;
    public int online;

    public String operator;
    public String install_time;//安装时间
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

  /**
   * POST body for both YunDing requests; the id is kept as a string.
   */
  private static class GatewayIdParams{
    public String gatewayId;

    public GatewayIdParams(String id) {
      this.gatewayId = id;
    }
  }

  /**
   * Flag 10 payload. connectionStatus is a string compared with "1", and gatewayCode and gatewayId
   * are not shown by setDetail.
   */
  private static class YundingGateWayDetail{
    public String mediaVersion;
    public String kernelVersion;
    public String connectionStatus;
    public String updateTime;
    public String zigBeeVersion;
    public String gatewayCode;
    public String bindTime;
    public String provider;
    public int gatewayId;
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
   * Flag 11 payload: header fields for setDetai plus the bound locks handed to ydLockAdapter.
   */
  private static class YundingGateWayLockList {
    public String gatewayCode;
    public int gatewayId;
    public String gatewayName;
    public String houseAddress;
    public String houseName;
    public List<YundingLock> smartLockGatewayHadBindRoomVOList;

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
}
