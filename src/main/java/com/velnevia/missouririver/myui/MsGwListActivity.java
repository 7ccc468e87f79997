/*
 * Shows a list of lock gateways loaded from one of three sources. A YunDing lock sends a POST
 * search (request id 11). A decentralized apartment sends a GET for its gateway list (id 0). A
 * centralized apartment first loads its floor list (id 1), and then the gateways of each chosen
 * floor (id 2). All replies arrive in response_success, which switches on the request id to parse
 * the data and feed one of two MuliteAdapters. initData attaches the adapter to recyclerView, so
 * it needs initView to have run first.
 */
package com.velnevia.missouririver.myui;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Message;
import android.support.annotation.IdRes;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.my_adapter.MuliteAdapter;
import com.velnevia.missouririver.mybase.MyBaseActivity;
import com.velnevia.missouririver.mywidget.SwipeRefreshLayout;
import com.velnevia.missouririver.utils.LogUtil;

import java.util.LinkedHashMap;
import java.util.List;

public class MsGwListActivity extends MyBaseActivity {



    //网关列表
    String URL_GW_LIST="api/v2/smartlock/gateway_list";
    //云丁网关列表
    final String URL_YD_GW_LIST = "smartLockGateway/search/gatewayList";
    /**
     * Pads each item by padding_right on the left and right and by half of that above and below.
     * For example, p=16 gives 8 top and 8 bottom, so neighbouring items sit 16 apart.
     */
    RecyclerView.ItemDecoration decoration =new RecyclerView.ItemDecoration() {
        @Override
        public void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
            super.getItemOffsets(rect, view, recyclerView, state);
            int p =getResources().getDimensionPixelOffset(R.dimen.padding_right);
            rect.set(p,p/2,p,p/2);
        }
    };
    RecyclerView recyclerView;

    TextView message;
    RadioGroup radioGroup;
    ScrollView scrollView;
    /**
     * Clears pending requests, then repeats the query for the current mode. It passes false as the
     * last argument where the first load passes true.
     */
    SwipeRefreshLayout.OnRefreshListener refreshListener=new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            clearAllRequest();
            //云丁门锁 查看网关
            if (isYunDing()){
                // house_id falls back to 0 when the extra is absent, and type is "0" for
                // centralized apartments and "1" otherwise.
                GwListRequest request =
                        new GwListRequest(String.valueOf(getIntent().getIntExtra("house_id",0)),isCentral()?"0":"1");
                post(11,URL_YD_GW_LIST,request,false);

            }else if(isCentral()){
                // No buttons means initLeft built no floors, so no request is sent and the spinner
                // has to be stopped here by hand.
                if (radioGroup.getChildCount() == 0){
                    show("此公寓没有楼层可刷新");
                    refreshLayout.setRefreshing(false);
                }else {
                    LinkedHashMap<String,String> map = new LinkedHashMap<>();
                    map.put("apartment_id",apartMentId);
                    // Each floor button's view id was set to its floor_id in initLeft, so the
                    // checked button id is the floor id.
                    map.put("floor_id",String.valueOf(radioGroup.getCheckedRadioButtonId()));
                    get(2,null,map,URL_GW_LIST,false);
                }
            }else {
                get(0,null,null,URL_GW_LIST,false);
            }
        }
    };
    SwipeRefreshLayout refreshLayout;
    /**
     * The id passed in is a floor id, because initLeft gives each button its floor's id.
     */
    RadioGroup.OnCheckedChangeListener changeListener =new RadioGroup.OnCheckedChangeListener() {
        @Override
        @Instrumented
        public void onCheckedChanged(RadioGroup radioGroup, @IdRes int id) {
            VdsAgent.onCheckedChanged(this, radioGroup, id);
            clearAllRequest();
            View view =radioGroup.findViewById(id);
            if (view!=null){
                // The radio group is the ScrollView's direct child, so a button's top is already
                // in scroll coordinates and this puts the chosen floor at the top of the column.
                scrollView.scrollTo(0,view.getTop());
            }
            LinkedHashMap<String,String> map = new LinkedHashMap<>();
            map.put("apartment_id",apartMentId);
            map.put("floor_id",String.valueOf(id));
            get(2,null,map,URL_GW_LIST,true);
        }
    };

    /**
     * Filled only for centralized apartments in initData; it stays "" otherwise.
     */
    String apartMentId = "";


    /**
     * Both adapters are built in initData, but only the one chosen by isYunDing is attached to the
     * RecyclerView.
     */
    MuliteAdapter<Mgfs> mgfsMuliteAdapter;
    MuliteAdapter<YunDingGw> gwMuliteAdapter;

    @Override
    public void message(Message msg) {
    }

    /**
     * In centralized mode the listener is detached and the old floor buttons are removed before
     * reloading. This lets initLeft rebuild the buttons without each one firing the listener;
     * initLeft reattaches it at the end.
     */
    @Override
    public void dofirstRequest() {

        clearAllRequest();
        //云丁门锁 查看网关
        if (isYunDing()){
            GwListRequest request = new GwListRequest(String.valueOf(getIntent().getIntExtra("house_id",0)),isCentral()?"0":"1");
            post(11,URL_YD_GW_LIST,request,true);
        }else {
            LinkedHashMap<String ,String> map = new LinkedHashMap<>();

            if (isCentral()){
                radioGroup.setOnCheckedChangeListener(null);
                radioGroup.removeAllViews();
                map.put("apartment_id",apartMentId);
                //获取公寓下的所有楼层信息
                get(1,null,map,URL_GW_LIST,true);
            }else {
                // 获取分散式网关
                get(0,null,map,URL_GW_LIST,true);
            }
        }

    }

    /**
     * Only stops the refresh spinner and leaves the list as it was.
     */
    @Override
    public void response_error(int id, String message) {
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void response_success(int id, byte[] response) {
        refreshLayout.setRefreshing(false);
        String s = new String(response);
        String gsonValue = getGsonValue(s, "data");
        List list;
        switch (id){
            case 0:
                list=fromGson(gsonValue,Mgfs.class,"gateways_list");
                LogUtil.log("获取分散式网关列表",list);
                // An empty result shows the empty view, but addData is still called afterwards
                // with the same list.
                if (list == null || list.isEmpty()){
                    showDataEmpty();
                }
                mgfsMuliteAdapter.addData(list);
                break;
            case 1:
                list=fromGson(gsonValue,MensuoActivity.FloorListBean.class,"floor_list");
                LogUtil.log("获取公寓的所有楼层信息",list);
                // Apartment info comes from the same data object as the floor list, under the
                // "apartment_info" key.
                MensuoActivity.ApartmentInfoBean apartmentInfoBean =fromGson(gsonValue, MensuoActivity.ApartmentInfoBean.class,new String[]{"apartment_info"});
                LogUtil.log("获取公寓信息",apartmentInfoBean);
                initLeft(apartmentInfoBean,list);
                break;
            case 2:
                gsonValue = getGsonValue(gsonValue, "floor_info");
                list=fromGson(gsonValue,Mgfs.class,"gateway_list");
                LogUtil.log("获取楼层下的网关信息",list);
                if (list == null || list.isEmpty()){
                    showDataEmpty();
                }
                mgfsMuliteAdapter.addData(list);
                break;
            //云丁 网关查看
            case 11:
                LogUtil.log("云丁门锁网关列表",s);
                list=fromGson(getData(response),YunDingGw.class,"smartLockGatewayAndHouseInfoVOList");

                if (list == null || list.isEmpty()){
                    showDataEmpty();
                }
                gwMuliteAdapter.addData(list);
                break;
        }
    }

    /**
     * Writes the apartment summary into the header, then adds one radio button per floor and loads
     * the gateways of the first floor. A null apartmentInfoBean skips both the header and the
     * buttons.
     */
    void initLeft(MensuoActivity.ApartmentInfoBean apartmentInfoBean, List<MensuoActivity.FloorListBean> list) {

        if (apartmentInfoBean == null){
            return;
        }
        String apartment =apartmentInfoBean.apartment_name;
        StringBuilder sb = new StringBuilder();

        sb.append(apartment)
                .append("\n").append("已装").append(apartmentInfoBean.intalled_count)
                .append("间,在线").append(apartmentInfoBean.online_count)
                .append("间,离线").append(apartmentInfoBean.offline_count)
                .append("间,低电量").append(apartmentInfoBean.low_battery_count)
                .append("间");
        // Shrinks everything after the apartment name to 80%. For a name of length 4, the span
        // covers index 4 (the newline) through the end, so only the name keeps full size.
        RelativeSizeSpan sizeSpan = new RelativeSizeSpan(0.8f);
        SpannableString spanStr= new SpannableString(sb);
        spanStr.setSpan(sizeSpan,apartment.length(),spanStr.length(),Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        message.setText(spanStr);

        // Returning here leaves the checked-change listener detached and the group empty, so a
        // later pull-to-refresh takes the "no floors" branch.
        if (list == null || list.isEmpty()){
            showDataEmpty();
            return;
        }

        for (MensuoActivity.FloorListBean bean :
                list) {
            // The button is inflated without attaching to the group, so it can be checked before
            // it is added.
            RadioButton button = (RadioButton) getLayoutInflater().inflate(R.layout.item_rb, radioGroup, false);
            // The label reads like "3F(5/8)", meaning online count over installed count.
            button.setText(bean.floor_name+"("+bean.online_count+"/"+bean.intalled_count+")");
            button.setId(bean.floor_id);
            // Only the first floor is checked. Its gateways are loaded by calling changeListener
            // directly, because the listener is not registered with the group until the loop ends.
            if (radioGroup.getChildCount() == 0){
                button.setChecked(true);
                changeListener.onCheckedChanged(radioGroup,bean.floor_id);
            }
            radioGroup.addView(button);
        }
        // The listener is attached only after all buttons exist, so building the buttons never
        // triggers it.
        radioGroup.setOnCheckedChangeListener(changeListener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the spinner so no refresh animation stays running while the activity is torn down.
        refreshLayout.setRefreshing(false);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_ms_gwlist;
    }

    /**
     * The left ScrollView's first child is used as the floor radio group.
     */
    @Override
    public void initView() {
        findViewById(R.id.exchange).setVisibility(View.GONE);
        message = (TextView) findViewById(R.id.title_message);
        scrollView = (ScrollView) findViewById(R.id.radiogroup_left_wrap);
        radioGroup = (RadioGroup) scrollView.getChildAt(0);
        recyclerView = (RecyclerView) findViewById(R.id.recycleView);
        recyclerView.addItemDecoration(decoration);
        recyclerView.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh);

        // The apartment summary and floor column are shown only for centralized apartments that
        // are not YunDing locks, the only mode that loads floors.
        if (isCentral() && (!isYunDing())){
            findViewById(R.id.gongyu_message).setVisibility(View.VISIBLE);
            scrollView.setVisibility(View.VISIBLE);
        }else {
            findViewById(R.id.gongyu_message).setVisibility(View.GONE);
            scrollView.setVisibility(View.GONE);
        }
    }

    @Override
    public ViewGroup getOverLayView() {
        return recyclerView;
    }

    @Override
    public void initListener() {
        refreshLayout.setOnRefreshListener(refreshListener);
    }

    @Override
    public int getDataEmptyDrawable() {
        return R.drawable.no_lock_gw;
    }

    /**
     * Adapters start with null data and are filled from response_success.
     */
    @Override
    public void initData() {

        if (isCentral()){
            // Only the centralized requests send apartment_id, so it is read only in that mode.
            apartMentId = getIntent().getStringExtra("apartment_id");
        }

        //分散式网关  adapter
        mgfsMuliteAdapter = new MuliteAdapter<Mgfs>(null,this) {
            // Bounds of the status icon: p wide and four fifths of p tall, so p=20 gives a 20x16
            // icon.
            int p = getResources().getDimensionPixelOffset(R.dimen.padding_right);
            Rect rect = new Rect(0,0,p,p*4/5);
            @Override
            public void bindBean(ViewHodler hodler, Mgfs msgf) {
                hodler.setText(R.id.code,"网关编码: "+msgf.gateway)
                        .setText(R.id.address,"地址: "+msgf.install_addr)
                        .setText(R.id.status,msgf.communication_status==1?"在线":"离线")
                        .setTextDrawable(R.id.status,msgf.communication_status==1?R.drawable.on_line:R.drawable.off_line,rect, Gravity.TOP)
                        .setText(R.id.a1,"已绑定"+msgf.general_info.binded+"把")
                        .setText(R.id.a2,"在线"+msgf.general_info.online+"把")
                        .setText(R.id.a3,"掉线"+msgf.general_info.offline+"把");
            }

            @Override
            public int getItemViewLayoutId(Mgfs msgf) {
                return R.layout.item_ms_gwlist;
            }

            @Override
            public void onItemClick(ViewHodler hodler, Mgfs msgf) {
                super.onItemClick(hodler, msgf);
                // Opens the detail screen with the gateway code and its numeric gateway_id under
                // the "gateway" key.
                Intent intent = new Intent(hodler.itemView.getContext(), MsGwDetailActivity.class);
                intent.putExtra("title","网关详情")
                        .putExtra("gate_code", msgf.gateway)
                        .putExtra("gateway", msgf.gateway_id);
                startActivity(intent);
            }
        };
        //云丁 网关列表 adapter
        gwMuliteAdapter = new MuliteAdapter<YunDingGw>(null,this) {
            int p = getResources().getDimensionPixelOffset(R.dimen.padding_right);
            Rect rect = new Rect(0,0,p,p*4/5);
            @Override
            public void bindBean(ViewHodler hodler, YunDingGw bean) {
                hodler.setText(R.id.code,"网关序列号: "+bean.gatewayCode)
                        .setText(R.id.address,"小区名称: "+bean.houseAddress)
                        .setText(R.id.status,"1".equals(bean.connectionState)?"在线":"离线")
                        .setTextDrawable(R.id.status,"1".equals(bean.connectionState)?R.drawable.on_line:R.drawable.off_line,rect, Gravity.TOP)
                        .setText(R.id.a3,"绑定设备: "+bean.bindOnlineDeviceCountPercentage);
            }

            @Override
            public void onItemClick(ViewHodler hodler, YunDingGw bean) {
                super.onItemClick(hodler, bean);
                // Unlike the other adapter, the numeric id is passed under "serial_id" instead of
                // "gateway".
                Intent intent = new Intent(hodler.itemView.getContext(), MsGwDetailActivity.class);
                intent.putExtra("title","网关详情")
                        .putExtra("gate_code",bean.gatewayCode)
                        .putExtra("serial_id",bean.gatewayId);
                startActivity(intent);
            }

            @Override
            public int getItemViewLayoutId(YunDingGw bean) {
                return R.layout.item_ms_yd_gwlist;
            }
        };
        // YunDing mode shows YunDingGw rows; both apartment modes share the Mgfs adapter.
        recyclerView.setAdapter(isYunDing()?gwMuliteAdapter:mgfsMuliteAdapter);
    }


    /**
     * Body of the YunDing POST. homeId carries the house_id extra, and type is "0" or "1"
     * depending on isCentral.
     */
    private static class GwListRequest {
        public GwListRequest(String homeId, String type) {
            this.homeId = homeId;
            this.type = type;
        }

        public String homeId;
        public String type;
    }

    /**
     * One entry of smartLockGatewayAndHouseInfoVOList. bindOnlineDeviceCountPercentage is shown as
     * given, without parsing.
     */
    private static class YunDingGw {
        public String bindOnlineDeviceCountPercentage;
        public String connectionState;
        public String gatewayCode;
        public int gatewayId;
        public String houseAddress;

        @Override
        public String toString() {
            return "YunDingGw{" +
                    "bindOnlineDeviceCountPercentage='" + bindOnlineDeviceCountPercentage + '\'' +
                    ", connectionState='" + connectionState + '\'' +
                    ", gatewayCode='" + gatewayCode + '\'' +
                    ", gatewayId=" + gatewayId +
                    ", houseAddress='" + houseAddress + '\'' +
                    '}';
        }

    }

    /**
     * One gateway from "gateways_list" (decentralized) or "gateway_list" (a floor), whose
     * general_info holds the lock counts shown on each row.
     */
    public static class Mgfs {
        public MsfsInner general_info;

        public int gateway_id;
        public String gateway;

        @Override
        public String toString() {
            return "Mgfs{" +
                    "gateway_id=" + gateway_id +
                    ", install_addr='" + install_addr + '\'' +
                    ", general_info=" + general_info +
                    ", gateway='" + gateway + '\'' +
                    ", communication_status=" + communication_status +
                    '}';
        }

        public int communication_status;
        public String install_addr;
    }
    /**
     * Lock counts per gateway, shown as bound, online and dropped-offline counts.
     */
    public static class MsfsInner {
        public int offline;
        public int binded;
        public int online;

        @Override
        public String toString() {
            return "MsfsInner{" +
                    "offline=" + offline +
                    ", binded=" + binded +
                    ", online=" + online +
                    '}';
        }

    }


}
