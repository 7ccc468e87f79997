/*
 * Shows one device record identified by the int "id" extra. Request 0 fills the text views from
 * data.firworkInfo and lists data.firworkExceptionLists through TraceListAdapter. The iv_btn date
 * dialog sets tv_time and sends request 1, which replaces the list with that day's entries. The
 * title bar's right action confirms, then sends a delete as request 2. On code "0" that delete
 * broadcasts "jason.broadcast.action" with the code, so KongkeNewEquipmentActivity reloads, and
 * this screen closes. response_success handles all three replies by request id.
 */
package com.velnevia.missouririver.mvcui.kongke;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velnevia.missouririver.R;
import com.velnevia.missouririver.adapter.TraceListAdapter;
import com.velnevia.missouririver.application.MyApp;
import com.velnevia.missouririver.bean.Trace;
import com.velnevia.missouririver.mvcui.baseui.DeviceBaseActivity;
import com.velnevia.missouririver.utils.DialogUtil;
import com.velnevia.missouririver.utils.LogUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class KongkeYanGanDetailsActivity extends DeviceBaseActivity {

    @BindView(R.id.tv_room)
    TextView tvRoom;
    @BindView(R.id.tv_shebei)
    TextView tvShebei;
    @BindView(R.id.tv_state)
    TextView tvState;
    @BindView(R.id.tv_dian)
    TextView tvDian;
    @BindView(R.id.ll_msg)
    LinearLayout llMsg;
    @BindView(R.id.rvTrace)
    RecyclerView rvTrace;
    @BindView(R.id.iv_btn)
    ImageButton ivBtn;
    @BindView(R.id.tv_wangguan)
    TextView tvWangguan;
    @BindView(R.id.tv_time)
    TextView tvTime;
    private List<Trace> traceList;
    /**
     * Replaced with a new TraceListAdapter on every successful request 0 or 1 reply.
     */
    private TraceListAdapter adapter;
    private String DETAIL_URL = "api/firwork/getfirework";
    private String Warn_JiLu_URL = "api/firwork/getfirework/alarm";
    /**
     * Built in initView. The calendar below is read once at that point, so the dialog opens on the
     * date the activity was created.
     */
    DatePickerDialog dialog;
    Calendar calendar = Calendar.getInstance();

    DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {
            // The tag is set to 1 in onViewClicked; an untagged picker would fail this unboxing
            // cast. Only flag 1 triggers a request.
            int flag = (int) view.getTag();
            // monthOfYear counts from 0, so 1 is added and single digits get a leading zero. For
            // example, monthOfYear 2 and dayOfMonth 5 give "<year>-03-05".
            String theDate = year + "-"
                    + (((monthOfYear + 1) < 10 ? "0" + (monthOfYear + 1) : ((monthOfYear + 1) + "")))
                    + "-"
                    + ((dayOfMonth < 10 ? "0" + dayOfMonth : (dayOfMonth + "")));
            if (flag == 1) {
                tvTime.setText(theDate);
                LinkedHashMap<String, Object> mParams = new LinkedHashMap<>();
                // Same id and brand as the detail request, plus the chosen day; the reply is case
                // 1.
                mParams.put("firworkId", getIntent().getExtras().getInt("id"));
                mParams.put("brand", "KK");
                mParams.put("time", theDate);
                LogUtil.log(mParams);
                startGetRequest(1, Warn_JiLu_URL, mParams, true);
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_kongke_yan_gan_details;
    }

    @Override
    public void initTitleBar() {
        // Both extras are written into the intent before super.initTitleBar() runs; the right text
        // is the delete action handled in onRightClick.
        getIntent().putExtra("title", "烟感详情");
        getIntent().putExtra("right_text", "删除");
        super.initTitleBar();
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        dialog = new DatePickerDialog(this, dateSetListener, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE));
    }

    @Override
    public void initData() {

    }

    @Override
    public void dofirstRequest() {
        LinkedHashMap<String, Object> mParams = new LinkedHashMap<>();
        // Bundle.getInt yields 0 when "id" is absent, but the extras themselves must be non-null.
        mParams.put("firworkId", getIntent().getExtras().getInt("id"));
        mParams.put("brand", "KK");
        LogUtil.log(mParams);
        startGetRequest(0, DETAIL_URL, mParams, true);
    }

    @Override
    public ViewGroup getOverLayView() {
        return llMsg;
    }

    @Override
    public void message(Message message) {

    }

    /**
     * Same action string that KongkeNewEquipmentActivity registers its receiver for.
     */
    public static final String action = "jason.broadcast.action";
    private String Delete_Url = "api/device/distribute/delete";

    @Override
    public void onRightClick(TextView v) {
        super.onRightClick(v);
        // Only the confirm button sends the delete; cancelling sends nothing.
        DialogUtil.showContent(KongkeYanGanDetailsActivity.this, "删除提示\n\n确认删除该设备节点吗？", "确定", "取消", true, true, new DialogUtil.DialogConfirmClickListener() {
            @Override
            public void onConfirmClick(Object obj) {
                LinkedHashMap<String, Object> mParams = new LinkedHashMap<>();
                mParams.put("id", getIntent().getExtras().getInt("id"));
                // MyApp.sUser must already be set, or building the parameters throws.
                mParams.put("userId", MyApp.sUser.user);
                LogUtil.log(mParams);
                startGetRequest(2, Delete_Url, mParams, true);
            }
        });
    }

    @Override
    public void response_success(int requestId, byte[] byteString) {
        // The body bytes are decoded with the platform default charset.
        String body = new String(byteString);
        switch (requestId) {
            case 0:
                try {
                    JSONObject jsonObject = new JSONObject(body);
                    String code = jsonObject.getString("code");
                    if (code.equals("0")) {
                        // Any missing key under data or firworkInfo throws JSONException, which
                        // the catch below prints, leaving the remaining views as they were.
                        JSONObject data = jsonObject.getJSONObject("data");
                        JSONObject firworkInfo = data.getJSONObject("firworkInfo");
                        String name = firworkInfo.getString("name");//房间号
                        String deviceCode = firworkInfo.getString("deviceCode");//设备号
                        String gateWayName = firworkInfo.getString("gateWayName");//网关
                        String status = firworkInfo.getString("status");//状态
                        String power = firworkInfo.getString("power");//电池
                        String time = firworkInfo.getString("time");//时间
                        firworkInfo.getString("smartDeviceId");
                        tvRoom.setText("房间号：" + name);
                        tvShebei.setText("设备号：" + deviceCode);
                        tvWangguan.setText("所属网关：" + gateWayName);
                        tvTime.setText(time);
                        // The power value is shown with a percent sign appended, with no range
                        // check.
                        tvDian.setText(power + "%");
                        // Status "1" shows green and "0" shows red; any other value leaves the
                        // label text and color unchanged.
                        if (status.equals("1")) {
                            tvState.setText("在线");
                            tvState.setTextColor(getResources().getColor(R.color.c_green));
                        } else if (status.equals("0")) {
                            tvState.setText("离线");
                            tvState.setTextColor(getResources().getColor(R.color.c_red));
                        }
                        List<Trace> traceList = new ArrayList<>();
                        List<Trace> firworkExceptionLists = fromGson(data.toString(), Trace.class, "firworkExceptionLists");
                        // When fromGson returns null, the adapter gets an empty list instead.
                        if (firworkExceptionLists == null) {
                            traceList.clear();
                        } else {
                            traceList = firworkExceptionLists;
                        }
                        // A new adapter and layout manager are set on every reply, replacing
                        // whatever list was shown.
                        adapter = new TraceListAdapter(this, traceList);
                        rvTrace.setLayoutManager(new LinearLayoutManager(this));
                        rvTrace.setAdapter(adapter);
                    } else if (code.equals("-1")) {
                        Toast.makeText(KongkeYanGanDetailsActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 1:
                try {
                    JSONObject jsonObject = new JSONObject(body);
                    String code = jsonObject.getString("code");
                    if (code.equals("0")) {
                        List<Trace> traceList = new ArrayList<>();
                        // In a request 1 reply the entries are the top-level "data" member, not a
                        // field under it as in request 0.
                        List<Trace> firworkExceptionLists = fromGson(body, Trace.class, "data");
                        if (firworkExceptionLists == null) {
                            traceList.clear();
                        } else {
                            traceList = firworkExceptionLists;
                        }
                        adapter = new TraceListAdapter(this, traceList);
                        rvTrace.setLayoutManager(new LinearLayoutManager(this));
                        rvTrace.setAdapter(adapter);
                    } else if (code.equals("-1")) {
                        Toast.makeText(KongkeYanGanDetailsActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            // Delete reply. Code "-1" only shows the server message, and the screen stays open.
            case 2:
                try {
                    JSONObject jsonObject = new JSONObject(body);
                    String code = jsonObject.getString("code");
                    if (code.equals("0")) {
                        Toast.makeText(this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                        // The screens registered for action reload their lists.
                        Intent intent = new Intent(action);
                        intent.putExtra("code", code);
                        sendBroadcast(intent);
                        // The activity closes only after the broadcast has been sent.
                        finish();
                    } else if (code.equals("-1")) {
                        Toast.makeText(KongkeYanGanDetailsActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }

    }

    @Override
    public void response_error(int requestId, String error) {

    }

    @OnClick(R.id.iv_btn)
    public void onViewClicked() {
        // The tag 1 marks this opening for dateSetListener, which ignores any other flag.
        dialog.getDatePicker().setTag(1);
        dialog.show();
    }
}
