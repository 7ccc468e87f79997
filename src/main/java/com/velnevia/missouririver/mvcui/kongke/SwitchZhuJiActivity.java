/*
 * Lists the user's hosts and lets the user pick one, make one current, unbind one, or add one by
 * scanning a code. Each server call goes through the base class's startGetRequest or
 * startPostRequest with a numeric request code, and response_success switches on that code: 0
 * loads the list, 1 sets the current host, 2 unbinds and 3 binds. A reply with code "0" to calls
 * 1–3 triggers init_data to fetch the list again. Calls 1 and 2 also broadcast on action so other
 * screens can react. A scanner result arrives in onActivityResult under requetCode and is passed
 * to Bind_host.
 */
package com.velnevia.missouririver.mvcui.kongke;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velnevia.missouririver.R;
import com.velnevia.missouririver.adapter.EasyAdapter;
import com.velnevia.missouririver.application.MyApp;
import com.velnevia.missouririver.mvcui.baseui.DeviceBaseActivity;
import com.velnevia.missouririver.utils.DialogUtil;
import com.velnevia.missouririver.utils.LogUtil;
import com.znq.zbarcode.CaptureActivity;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SwitchZhuJiActivity extends DeviceBaseActivity {
    @BindView(R.id.my_recyclerview)
    RecyclerView myRecyclerview;

    /**
     * Created in initData. Its bindBean hook renders each host row, and its onItemClick hook
     * routes clicks on the row and on its two buttons.
     */
    EasyAdapter<ZhuJiInfo> adapter;
    /**
     * These are relative endpoint paths handed to the base request helpers. QUERY_HOST_LIST is
     * sent as GET and the other three as POST.
     */
    private String QUERY_HOST_LIST = "api/mainframe/getmainframe";
    private String SetCurrent_Url="api/mainframe/setcurrentMainframe";
    private String Unbind_Url="api/mainframe/removemainframe";
    private String Bind_URL="api/mainframe/addmainframe";
    /**
     * Holds the last list parsed from a code-0 reply, which is only used to hand the rows to the
     * adapter.
     */
    private List<ZhuJiInfo> devices;
    /**
     * Request code for the scanner activity. onActivityResult matches the literal 60, so the two
     * values must change together.
     */
    private int requetCode = 60;
    /**
     * Holds the last scanned value, which Bind_host sends as the host id.
     */
    private String code_res;
    /**
     * Intent action for every broadcast here. A row selection carries name, code "-1" and
     * smartDeviceId, while a successful set-current or unbind carries only code "0".
     */
    public static final String action = "jason.broadcast.action";


    @Override
    public ViewGroup getOverLayView() {
        return myRecyclerview;
    }

    @Override
    public void initTitleBar() {
        // The title and right-button text go into the launching intent's extras before
        // super.initTitleBar runs, so they are present when it does.
        getIntent().putExtra("title","主机列表");
        getIntent().putExtra("right_text","添加");
        super.initTitleBar();
    }

    @Override
    public void initData() {

        final Resources res = getResources();
        // The icon is decoded once and wrapped as a drawable for the adapter.
        final Bitmap noWifiSmall = BitmapFactory.decodeResource(res, R.drawable.icon_no_message);
        adapter = new EasyAdapter<ZhuJiInfo>(0, new BitmapDrawable(res , noWifiSmall)) {
            @Override
            public void bindBean(ViewHodler hodler, final ZhuJiInfo bean) {

                // The set-current button is looked up directly because its visibility changes per
                // row, and setText alone cannot do that.
                TextView tv_set_dangqian=(TextView)hodler.itemView.findViewById(R.id.tv_set_dangqian);
                String online=bean.online;
                String currentMainframe =bean.currentMainframe;
                hodler.setText(R.id.tv_mac_name,"主机编号："+bean.name);
                // An online value of "1" shows online and "2" shows offline; any other value sets
                // no text.
                if(online.equals("1")){
                    hodler.setText(R.id.tv_ip,"网络状态：在线");
                }else if(online.equals("2")){
                    hodler.setText(R.id.tv_ip,"网络状态：离线");
                }
                // The current host ("1") hides its set-current button and others ("0") show it, so
                // only a non-current host offers the action.
                if(currentMainframe.equals("1")){
                    hodler.setText(R.id.tv_wang_name,"当前主机信息");
                    tv_set_dangqian.setVisibility(View.GONE);
                }else if(currentMainframe.equals("0")){
                    hodler.setText(R.id.tv_wang_name,"主机信息");
                    tv_set_dangqian.setVisibility(View.VISIBLE);
                }
                // Registers both buttons so that their clicks reach onItemClick carrying their own
                // view ids.
                hodler.setClickEvent(R.id.tv_set_dangqian);
                hodler.setClickEvent(R.id.tv_unbind);
            }

            @Override
            public void onItemClick(View view, final ZhuJiInfo Info) {
                super.onItemClick(view, Info);
                // A click on a view without an id selects the host, notifies
                // receivers and closes the screen.
                if (view.getId() == View.NO_ID) {
                    //点击主页列表事件

                    Intent broadcast=new Intent(action);
                    broadcast.putExtra("name",Info.name);
                    // Code "-1" marks a plain selection, unlike the "0" sent after a set-current
                    // or unbind succeeds.
                    broadcast.putExtra("code","-1");
                    broadcast.putExtra("smartDeviceId",Info.smartDeviceId);
                    sendBroadcast(broadcast);
                    // The screen closes only after the broadcast has been sent.
                    SwitchZhuJiActivity.this.finish();
                }else{
                    switch (view.getId()) {
                        case R.id.tv_set_dangqian:
                            // The reply is handled by case 1 of response_success.
                            SetCurrent(Info.smartDeviceId);
                            break;
                        case R.id.tv_unbind:
                            // The prompt warns that the host's devices are removed. Only the
                            // confirm callback calls Un_Bind, using the id of the clicked row.
                            DialogUtil.showContent(SwitchZhuJiActivity.this, "解绑提示" + "\n\n" +
                                            "解绑后，该主机下的设备将全部被删除，确认解绑？", "确定", "取消"
                                    , true, true, new DialogUtil.DialogConfirmClickListener() {
                                        @Override
                                        public void onConfirmClick(Object info) {
                                            Un_Bind(Info.smartDeviceId);
                                        }
                                    });
                            break;
                    }
                }
            }

            @Override
            public int getItemViewLayoutId(ZhuJiInfo bean) {
                return R.layout.adapter_zhuji_list;
            }

        };
        myRecyclerview.setAdapter(adapter);

    }

    /**
     * Bind_host, SetCurrent and Un_Bind build the same body (userId, host id and a brand value).
     * They differ only in request code and endpoint, and the request code selects the branch in
     * response_success.
     */
    private void Bind_host(String devicesId) {
        LinkedHashMap<String, Object> maps = new LinkedHashMap<>();
        maps.put("userId", MyApp.sUser.user);
        maps.put("id",devicesId);
        maps.put("smartDeviceV2BrandEnum","KONGKE");
        // Code 3 routes the reply to the bind branch. The null argument is passed unchanged to the
        // base POST helper.
        startPostRequest(3, Bind_URL, null,maps, true);
    }

    private void SetCurrent(String devicesId) {
        LinkedHashMap<String, Object> maps = new LinkedHashMap<>();
        maps.put("userId", MyApp.sUser.user);
        maps.put("id",devicesId);
        maps.put("smartDeviceV2BrandEnum","KONGKE");
        startPostRequest(1, SetCurrent_Url, null,maps, true);
    }

    private void Un_Bind(String devicesId) {
        LinkedHashMap<String, Object> maps = new LinkedHashMap<>();
        maps.put("userId", MyApp.sUser.user);
        maps.put("id",devicesId);
        maps.put("smartDeviceV2BrandEnum","KONGKE");
        startPostRequest(2, Unbind_Url, null,maps, true);
    }

    /**
     * The first load fetches the host list.
     */
    @Override
    public void dofirstRequest() {
        init_data();
    }



    @Override
    public void initListener() {

    }

    @Override
    public void initView() {
        // Binding fills myRecyclerview, which is null until this call, so the layout manager can
        // be set right after it.
        ButterKnife.bind(this);
        myRecyclerview.setLayoutManager(new LinearLayoutManager(this));

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_switch_zhu_ji;
    }

    /**
     * Fetches the hosts of the logged-in user with code 0. It is also called after each successful
     * bind, unbind or set-current to refresh the list.
     */
    private void init_data() {
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("userId", MyApp.sUser.user);
        // This query sends brand "KK", while the POST bodies send a different brand value under
        // another key.
        params.put("brand","KK");
        startGetRequest(0,QUERY_HOST_LIST,params,true);
    }

    @Override
    public void message(Message msg) {

    }

    @Override
    public void onRightClick(TextView tvRight) {
        super.onRightClick(tvRight);
        // The scanner's result comes back to onActivityResult tagged with requetCode.
        Intent intent1 = new Intent(SwitchZhuJiActivity.this, CaptureActivity.class);
        startActivityForResult(intent1, requetCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result, or one with no extras, does nothing.
        if (resultCode == RESULT_OK) {
            if (data != null && data.getExtras() != null) {
                Bundle bundle = data.getExtras();
                // Builds a single log line listing every extra as "key -->  value   |  ".
                StringBuilder sb = new StringBuilder();
                for (String key : bundle.keySet()) {
                    sb.append(key);
                    sb.append(" -->  ");
                    sb.append(bundle.get(key));
                    sb.append("   |  ");
                }
                LogUtil.log(requestCode, sb);
                switch (requestCode) {
                    case 60:
                        // Reads the scan_code extra as text, and a non-empty value is sent to
                        // Bind_host as the host id.
                        code_res = String.valueOf(bundle.get("scan_code"));
                        if (!TextUtils.isEmpty(code_res)) {
                            LogUtil.log("测试回调");
                            //请求主机绑定接口
                            Bind_host(code_res);
                        }
                        break;
                }
            }
        }
    }


    @Override
    public void response_success(int requestCode, byte[] responseBody) {
        // The reply bytes are decoded with the platform default charset.
        String response = new String(responseBody);
        switch (requestCode) {
            case 0:
                // Case 0 parses the reply's "data" array into host rows without reading the
                // reply's code field.
                devices = fromGson(response, ZhuJiInfo.class, "data");
                adapter.addData(devices);
                break;
            case 1://设置当前主机
                // Cases 1–3 read code and msg. "0" shows msg and reloads the list, and "-1" shows
                // msg only. Any other code does nothing, and malformed JSON is only printed.
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.getString("code");
                    if(code.equals("0")){
                        init_data();
                        Toast.makeText(SwitchZhuJiActivity.this,jsonObject.getString("msg"),Toast.LENGTH_SHORT).show();
                        // Tells listeners that the host state changed; this intent holds only code
                        // "0".
                        Intent broadcast=new Intent(action);
                        broadcast.putExtra("code",code);
                        sendBroadcast(broadcast);
                    }else if (code.equals("-1")){
                        Toast.makeText(SwitchZhuJiActivity.this,jsonObject.getString("msg"),Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 2://解绑
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.getString("code");
                    if(code.equals("0")){
                        Toast.makeText(SwitchZhuJiActivity.this,jsonObject.getString("msg"),Toast.LENGTH_SHORT).show();
                        init_data();
                        Intent broadcast=new Intent(action);
                        broadcast.putExtra("code",code);
                        sendBroadcast(broadcast);
                    }else if (code.equals("-1")){
                        Toast.makeText(SwitchZhuJiActivity.this,jsonObject.getString("msg"),Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 3://绑定
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.getString("code");
                    // A successful bind refreshes the list but sends no broadcast, unlike cases 1
                    // and 2.
                    if(code.equals("0")){
                        Toast.makeText(SwitchZhuJiActivity.this,jsonObject.getString("msg"),Toast.LENGTH_SHORT).show();
                        init_data();
                    }else if (code.equals("-1")){
                        Toast.makeText(SwitchZhuJiActivity.this,jsonObject.getString("msg"),Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Transport errors are ignored on this screen.
     */
    @Override
    public void response_error(int requestCode, String error) {

    }

    @Override
    public void response_no_success(int requestCode, int statusCode, String errorMSg) {
        // Keeps the base handling and adds a log entry with the message.
        super.response_no_success(requestCode, statusCode, errorMSg);
        LogUtil.log(errorMSg);
    }

    /**
     * Row model filled by fromGson from the "data" array. All fields are strings, and bindBean
     * reads online as "1"/"2" and currentMainframe as "1"/"0".
     */
    public static class ZhuJiInfo implements Serializable{
        public String name;
        public String online;
        public String smartDeviceId;
        public String currentMainframe;
    }
}
