/*
 * Lists the devices a server returns for one hub, grouped by device type, and lets the user open a
 * single device or start network setup. The hub id arrives in the "smartDeviceId" extra.
 * dofirstRequest sends request code 0 with that id, and response_success turns a "0" reply into
 * Info groups that it appends to the adapter. Each group row holds a grid of devices, and tapping
 * a device opens SheBeiFenPeiActivity with its id. A broadcast receiver is registered in initView
 * and unregistered in onDestroy, and it repeats the request when told to.
 */
package com.velnevia.missouririver.mvcui.kongke;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.DividerItemDecoration;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velnevia.missouririver.R;
import com.velnevia.missouririver.adapter.EasyAdapter;
import com.velnevia.missouririver.adapter.GridviewAdapter;
import com.velnevia.missouririver.bean.GridInfo;
import com.velnevia.missouririver.mvcui.baseui.DeviceBaseActivity;
import com.velnevia.missouririver.mvcwidget.ExpandGridView;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class KongKeXinSheBeiActivity extends DeviceBaseActivity {
    private String SheBei_List_Url = "api/mainframe/deviceList/undistributed";
    EasyAdapter<Info> adapter;
    @BindView(R.id.my_recyclerview)
    RecyclerView myRecyclerview;

    @Override
    public int getLayoutId() {
        return R.layout.activity_kong_ke_xin_she_bei;
    }

    @Override
    public void initTitleBar() {
        // The extras are written into this activity's own intent so they are present when
        // super.initTitleBar() runs.
        getIntent().putExtra("title", "新的设备");
        getIntent().putExtra("right_text", "组网");
        super.initTitleBar();
    }

    @Override
    public void dofirstRequest() {
        LinkedHashMap<String, Object> hashMap = new LinkedHashMap<>();
        // The same hub id is forwarded again in onRightClick; a missing extras bundle would fail
        // here.
        hashMap.put("mainframId", getIntent().getExtras().getString("smartDeviceId"));
        hashMap.put("brand", "KK");
        // Request code 0 is the only code that response_success handles.
        startGetRequest(0, SheBei_List_Url, hashMap, true);
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        myRecyclerview.setLayoutManager(new LinearLayoutManager(this));
        // 1 = vertical divider orientation
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, 1);
        dividerItemDecoration.setDrawable(android.support.v4.content.ContextCompat.getDrawable(this, R.drawable.recycleview_item));
        myRecyclerview.addItemDecoration(dividerItemDecoration);

        // Registered here and released in onDestroy; broadcasts sent before initView runs are not
        // received.
        IntentFilter intentFilter = new IntentFilter("jason.broadcast.action");
        registerReceiver(broadcastReceiver, intentFilter);     //注册广播接收者
    }

    @Override
    public void initListener() {


    }


    @Override
    public void initData() {
        Resources res = getResources();
        Bitmap bmp = BitmapFactory.decodeResource(res, R.drawable.icon_no_message);
        BitmapDrawable bd = new BitmapDrawable(res, bmp);
        // The adapter is given a drawable decoded from icon_no_message along with 0, and is
        // created before the first response can call addData on it.
        adapter = new EasyAdapter<Info>(0, bd) {
            @Override
            public int getItemViewLayoutId(Info item) {
                return R.layout.adapter_kongkexinshebei;
            }

            @Override
            public void bindBean(ViewHodler holder, Info bean) {
                // For example, deviceTypeName "Socket" and deviceNum "3" display as
                // "Socket（数量3个）".
                holder.setText(R.id.tv_num, bean.deviceTypeName + "（数量" + bean.deviceNum + "个）");

                // Final so the grid click listener can capture it; the clicked position is used as
                // an index into this same list that the grid adapter receives.
                final List<GridInfo> mylist = bean.devices;
                GridView mygrid = (ExpandGridView) holder.itemView.findViewById(R.id.mygrid);
                mygrid.setAdapter(new GridviewAdapter(KongKeXinSheBeiActivity.this, mylist));
                mygrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        Intent intent = new Intent(KongKeXinSheBeiActivity.this, SheBeiFenPeiActivity.class);

                        Bundle bundle = new Bundle();
                        bundle.putString("id", mylist.get(position).id);

                        intent.putExtras(bundle);
                        startActivity(intent);
                    }

                });
            }

            @Override
            public void onItemClick(View view, Info bean) {
                super.onItemClick(view, bean);
            }
        };
        myRecyclerview.setAdapter(adapter);
    }

    /**
     * The title bar's right button passes the current hub id on to the network setup screen.
     */
    @Override
    public void onRightClick(TextView textView) {
        super.onRightClick(textView);

        Intent intent = new Intent(KongKeXinSheBeiActivity.this, KongkeNewEquipmentActivity.class);

        Bundle bundle = new Bundle();
        bundle.putString("smartDeviceId", getIntent().getExtras().getString("smartDeviceId"));

        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void response_success(int requestCode, byte[] responseby) {
        // The bytes are decoded with the platform default charset.
        String response = new String(responseby);
        if (requestCode == 0) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                String code = jsonObject.getString("code");
                if (code.equals("0")) {
                    // Only the "data" array is mapped to Info objects, and they are added to
                    // whatever the adapter already holds.
                    List<Info> dayList = fromGson(response, Info.class, "data");
                    adapter.addData(dayList);

                }
                // Codes other than "0" and "-1" are ignored, and malformed JSON is only printed.
                if (code.equals("-1")) {
                    Toast.makeText(KongKeXinSheBeiActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(broadcastReceiver);    //解除注册
    }

    /**
     * Only a broadcast whose "code" extra is "0" triggers a reload: the list is fetched again
     * from the server.
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {                //生成广播处理
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle bundle = intent.getExtras();
            String code = bundle.getString("code");
            if (code.equals("0")) {
                // The redraw happens first and the new request follows; its rows arrive later
                // through response_success.
                adapter.notifyDataSetChanged();
                dofirstRequest();
            }
        }
    };

    @Override
    public void message(Message msg) {

    }

    @Override
    public void response_error(int requestCode, String exceptionResponse) {

    }

    @Override
    public ViewGroup getOverLayView() {
        // The list view is the view the base activity gets for its overlay.
        return myRecyclerview;
    }

    /**
     * One group of devices of a single type, filled from the JSON by field name; deviceNum is kept
     * as a string and only displayed.
     */
    public static class Info implements Serializable {

        public String deviceType;
        public String deviceTypeName;
        public String deviceNum;
        public List<GridInfo> devices;

    }
}
