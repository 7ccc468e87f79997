/*
 * Shows a pull-to-refresh list of water meter gateways in one of two modes, picked by isCentral().
 * In the non-central mode, dofirstRequest posts request 0 for the gateway list directly. In
 * central mode it posts request 2 for an apartment list, and response_success turns that list into
 * radio buttons inside a popup; checking a button posts request 1 for that apartment's gateways.
 * Responses 0 and 1 both go through initAdapter and, when an apartment is checked, fill a summary
 * line in gongyu_message. The popup and appartment_radioGroup are only created by onViewVisable in
 * central mode, so the central-mode refresh and click paths rely on it having run.
 */
package com.velnevia.missouririver.mvcui;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Message;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.IdRes;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.velnevia.missouririver.R;
import com.velnevia.missouririver.adapter.MuliteAdapter;
import com.velnevia.missouririver.mvcui.baseui.MyBaseActivity;
import com.velnevia.missouririver.utils.LogUtil;

import java.util.List;

import org.json.JSONObject;

public class WaterMeterGateWayListActivity extends MyBaseActivity {
    /**
     * Gateway list path for the non-central mode, sent as request 0; the next constant is the
     * per-apartment path sent as request 1.
     */
    public final static String shuibiao_gy_list_fs = "watermeter/hm/watermeter_gateway/list";
    public final static String shuibiao_gy_list_jz = "watermeter/jz/watermeter_gateway/list";
    public static final String TITLE = "水表网关";
    RadioGroup appartment_radioGroup;
    PopupWindow popupWindow;
    TextView exchange;
    android.support.v7.widget.RecyclerView gate_way_list;
    MuliteAdapter<GateWay> adapter;
    LinearLayoutManager manager;
    android.support.v4.widget.SwipeRefreshLayout refreshLayout;
    int padding;
    TextView gongyu_message;
    /**
     * Once the popup content is attached, resizes the popup to the full screen width and to the
     * screen height minus the title bar height. The resize is posted to the view's queue rather
     * than run inside the callback.
     */
    View.OnAttachStateChangeListener attachStateChangeListener = new View.OnAttachStateChangeListener() {

        @Override
        public void onViewAttachedToWindow(View v) {
            v.post(new Runnable() {

                @Override
                public void run() {
                    // For example, a 1920 px tall screen with a 144 px title bar gives a popup
                    // 1776 px tall, anchored to titleBar.
                    popupWindow.update(titleBar, 0, 0, getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().heightPixels - titleBar.getHeight());
                }
            });

        }

        @Override
        public void onViewDetachedFromWindow(View v) {

        }
    };
    /**
     * Shared by the exchange button, which opens the apartment popup, and by the popup's
     * hidden_outside area, which closes it.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {

                case R.id.hidden_outside:
                    popupWindow.dismiss();
                    break;

                case R.id.exchange:
                    if (popupWindow != null) {
                        popupWindow.showAtLocation(titleBar, Gravity.NO_GRAVITY, 0, Gravity.BOTTOM);
                    }
                    break;
            }

        }
    };
    /**
     * Cancels pending requests, clears the summary text and the list, then asks for the gateways
     * of the checked apartment. Each radio button's id is set to its apartment id, so checkedId is
     * sent directly as apartmentId. The refresh listener and initRightRadioGroup also call this
     * directly.
     */
    RadioGroup.OnCheckedChangeListener onCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
            clearAllRequest();
            gongyu_message.setText("");
            if (adapter != null) {
                adapter.addData(null);
            }
            post(1, shuibiao_gy_list_jz, new ApartmentRequest(checkedId), true);
        }
    };
    /**
     * Gives every item side and bottom insets of padding, plus a full top inset for the first item
     * and half a top inset for the rest. With padding = 30 px, the first item gets 30 px on top
     * and the others 15 px, and each bottom inset of 15 px adds to the next top inset of 15 px,
     * giving a 30 px gap between items.
     */
    RecyclerView.ItemDecoration decoration = new RecyclerView.ItemDecoration() {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            int pos = parent.getChildAdapterPosition(view);
            int topOffset = pos == 0 ? padding : padding / 2;

            outRect.set(padding, topOffset, padding, padding / 2);
        }
    };
    /**
     * In central mode the refresh reruns the checked apartment's request, and in the other mode it
     * reruns dofirstRequest.
     */
    SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            //集中式刷新
            if (isCentral()) {
                //是否有公寓的数量
                int count = appartment_radioGroup.getChildCount();
                // No apartment buttons means there is nothing to reload, so the spinner is stopped
                // by hand; otherwise it would keep spinning because no response would arrive.
                if (count == 0) {
                    show("没有绑定的公寓");
                    refreshLayout.setRefreshing(false);
                    return;
                }
                // If no button is checked, getCheckedRadioButtonId returns -1, and that value is
                // what gets sent as the apartment id.
                onCheckedChangeListener.onCheckedChanged(appartment_radioGroup, appartment_radioGroup.getCheckedRadioButtonId());
                return;
            }
            //散租式刷新
            dofirstRequest();
        }
    };

    @Override
    public void dofirstRequest() {
        boolean central = isCentral();
        LogUtil.log(central, "是否是集中式");
        // Central mode fetches the apartment list first (request 2); gateway lists come later, one
        // apartment at a time, through request 1.
        if (central) {
            //集中式
            post(2, "watermeter/jz/apartmentlist", new UserId(), true);
        } else {
            post(0, shuibiao_gy_list_fs, new UserId(), true);
        }
    }

    @Override
    public ViewGroup getOverLayView() {
        return gate_way_list;
    }

    /**
     * The first call creates the adapter with the list and attaches it to the RecyclerView; later
     * calls pass the new list to the existing adapter's addData instead.
     */
    void initAdapter(List<GateWay> list) {
        if (adapter == null) {
            adapter = new MuliteAdapter<GateWay>(list, this) {
                @Override
                public void bindBean(ViewHodler hodler, GateWay bean) {
                    // The offline count is derived: 8 bound meters with 5 online shows 离线3. An
                    // onoffStatus of 1 means online, and any other value means offline.
                    hodler.setText(R.id.code, "网关编码: " + bean.uuid)
                            .setText(R.id.allcount, "已绑定" + bean.watermeterNum + "个水表")
                            .setText(R.id.online_count, String.valueOf("在线" + bean.watermeterOnLineNum))
                            .setText(R.id.offline_count, String.valueOf("离线" + (bean.watermeterNum - bean.watermeterOnLineNum)))
                            .setText(R.id.status, bean.onoffStatus == 1 ? "在线" : "离线");
                    //改变在线离线时显示的图标
                    int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, getResources().getDisplayMetrics());
                    // The icon is 15dp wide and two thirds as tall: at density 2.0 that is 30 x 20
                    // px, drawn above the status text.
                    int resId = bean.onoffStatus == 1 ? R.drawable.on_line : R.drawable.off_line;
                    hodler.setTextDrawable(R.id.status, resId, new Rect(0, 0, width, width * 2 / 3), Gravity.TOP);
                    TextView textView = (TextView) hodler.itemView.findViewById(R.id.status);
                    textView.setTextColor(bean.onoffStatus == 1 ? Color.GRAY : Color.RED);
                }

                @Override
                public void onItemClick(ViewHodler hodler, GateWay bean) {
                    super.onItemClick(hodler, bean);
                    // Opens the detail screen, passing the gateway's uuid, its smartGatewayId as
                    // gateway_id, and a title.
                    Intent intent = new Intent(hodler.itemView.getContext(), WaterMeterGateWayDetail.class)
                            .putExtra("uuid", bean.uuid)
                            .putExtra("gateway_id", bean.smartGatewayId)
                            .putExtra("title", "网关详情");
                    startActivity(intent);
                }

                @Override
                public int getItemViewLayoutId(GateWay gateWay) {
                    return R.layout.item_water_gateway_detail;
                }

            };
            gate_way_list.setAdapter(adapter);
        } else {
            adapter.addData(list);
        }


    }

    @Override
    public void initData() {
        // Converts 10dp to pixels; the item decoration uses this value for all of its insets.
        padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
        manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        gate_way_list.setLayoutManager(manager);
        gate_way_list.setHasFixedSize(true);
        gate_way_list.addItemDecoration(decoration);
    }

    @Override
    public void initListener() {
        refreshLayout.setOnRefreshListener(refreshListener);
    }

    /**
     * Rebuilds the apartment buttons from the apartment list, giving each button the apartment's
     * id. The listener is detached during the rebuild so that removing views and checking the
     * first button do not fire requests. Instead, the first apartment's request is fired once,
     * explicitly, inside the loop. The listener is then reattached so later user selections load
     * their apartment.
     */
    void initRightRadioGroup(List<IntelligentWaterMeterActivity.Gongyu> list) {
        appartment_radioGroup.setOnCheckedChangeListener(null);
        appartment_radioGroup.removeAllViews();
        if (adapter != null) {
            adapter.addData(null);
        }
        for (int i = 0; i < list.size(); i++) {
            RadioButton button = (RadioButton) getLayoutInflater().inflate(R.layout.item_rb, appartment_radioGroup, false);
            button.setBackgroundResource(R.drawable.activity_central_meter_radiobutton_bg_right);
            IntelligentWaterMeterActivity.Gongyu gongyu = list.get(i);
            button.setText(gongyu.name);
            button.setId(gongyu.id);
            if (i == 0) {
                button.setChecked(true);
                //处理第一次请求
                onCheckedChangeListener.onCheckedChanged(appartment_radioGroup, button.getId());
            }
            appartment_radioGroup.addView(button);
        }
        appartment_radioGroup.setOnCheckedChangeListener(onCheckedChangeListener);
    }

    @Override
    public void initView() {
        // The apartment summary area applies only to the central mode.
        if (!isCentral()) {
            findViewById(R.id.gongyu_message).setVisibility(View.GONE);
        }
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.relative);
        gongyu_message = (TextView) findViewById(R.id.title_message);
        exchange = (TextView) findViewById(R.id.exchange);
        exchange.setOnClickListener(onClickListener);
        gate_way_list = (android.support.v7.widget.RecyclerView) findViewById(R.id.gate_way_list);

    }

    @Override
    protected void onDestroy() {
        // Stops the refresh spinner before the base class tears the screen down.
        refreshLayout.setRefreshing(false);
        super.onDestroy();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // While the apartment popup is showing, Back only closes it and the event is consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK && popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onRightClick(TextView v) {
        super.onRightClick(v);
    }


    /**
     * Builds the apartment popup only in central mode. Its first height is the screen height minus
     * the title bar's visible height; the attach listener sets the final size once the content is
     * attached.
     */
    @Override
    public void onViewVisable() {
        super.onViewVisable();
        if (!isCentral()) {
            return;
        }
        View view = View.inflate(this, R.layout.window_zhinengdianbiao_jizhongshi, null);
        view.addOnAttachStateChangeListener(attachStateChangeListener);
        view.findViewById(R.id.hidden_outside).setOnClickListener(onClickListener);
        appartment_radioGroup = (RadioGroup) view.findViewById(R.id.hidden_radiaogroup);
        Rect globalVisibleRect = new Rect();
        titleBar.getGlobalVisibleRect(globalVisibleRect);
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDisplayMetrics().heightPixels - globalVisibleRect.height());
        popupWindow.setAnimationStyle(R.style.window_right_in_out);

    }

    /**
     * On failure only the spinner is stopped; the current list is left as it is.
     */
    @Override
    public void response_error(int id, String error) {
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void response_success(int id, byte[] bytes) {
        refreshLayout.setRefreshing(false);
        switch (id) {
            case 0:
            case 1:
                String string = getData(bytes);
                LogUtil.log("网关列表JSON", string);
                // Both counts stay 0 if the body lacks either field, so the summary then shows
                // zeros.
                int onLineNum = 0, gatewayNum = 0;
                try {
                    JSONObject jsonObject = new JSONObject(string);
                    onLineNum = jsonObject.getInt("onLineNum");
                    gatewayNum = jsonObject.getInt("gatewayNum");
                } catch (Exception e) {
                    LogUtil.log(e.getMessage());
                }
                // The same body is read a second time, this time for its jzWatermeterGatewayVOS
                // array; responses 0 and 1 share this parsing.
                List<GateWay> list = fromGson(getData(bytes), GateWay.class, "jzWatermeterGatewayVOS");
                LogUtil.log(list);
                // An empty result shows the empty-state view, but initAdapter is still called with
                // the result.
                if (list == null || list.isEmpty()) {
                    //显示暂无数据,并修改样式
                    showDataEmpty();
                }
                initAdapter(list);
                // The summary is only written when a checked apartment button exists, which only
                // happens in central mode.
                if (appartment_radioGroup == null || appartment_radioGroup.getCheckedRadioButtonId() == -1 ||
                        appartment_radioGroup.getChildCount() == 0) {
                    return;
                }
                RadioButton button = (RadioButton) appartment_radioGroup.findViewById(appartment_radioGroup.getCheckedRadioButtonId());
                String s = button.getText().toString().trim();

                // For an apartment named A栋 with gatewayNum 10 and onLineNum 7, this builds "A栋",
                // then a newline, then (已装10间，在线7，离线3). The span starting at s.length() shrinks
                // everything after the name to 80% size.
                StringBuilder builder = new StringBuilder();
                builder.append(s)
                        .append("\n")
                        .append("(已装").append(gatewayNum).append("间")
                        .append("，在线").append(onLineNum)
                        .append("，离线").append(gatewayNum - onLineNum)
                        .append(")");
                SpannableString spannableString = new SpannableString(builder);
                spannableString.setSpan(new RelativeSizeSpan(0.8f), s.length(), spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                gongyu_message.setText(spannableString);
                break;

            case 2:
                // Request 2 returns the apartments, read from the apartmentVOS array.
                List<IntelligentWaterMeterActivity.Gongyu> gongyus = fromGson(getData(bytes), IntelligentWaterMeterActivity.Gongyu.class, "apartmentVOS");
                LogUtil.log(id, gongyus);
                if (gongyus == null || gongyus.isEmpty()) {
                    showDataEmpty();
                } else {
                    initRightRadioGroup(gongyus);
                }
                break;

        }

    }

    @Override
    public int getDataEmptyDrawable() {
        return R.mipmap.no_gateway;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_water_mete_gatewaylist;
    }

    @Override
    public void message(Message msg) {

    }

    /**
     * One gateway row parsed from the list response. It is also Parcelable, and its fields are
     * written to and read from a Parcel in the same fixed order.
     */
    public static class GateWay implements Parcelable {

        public String houseName;
        public int watermeterOnLineNum;
        public int watermeterNum;
        /**
         * A value of 1 is rendered as online; any other value as offline.
         */
        public int onoffStatus;
        public int smartGatewayId;
        public String uuid;

        public GateWay() {
        }

        @Override
        public String toString() {
            return "GateWay{" +
                    "houseName='" + houseName + '\'' +
                    ", watermeterOnLineNum=" + watermeterOnLineNum +
                    ", watermeterNum=" + watermeterNum +
                    ", onoffStatus=" + onoffStatus +
                    ", smartGatewayId=" + smartGatewayId +
                    ", uuid='" + uuid + '\'' +
                    '}';
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.houseName);
            dest.writeInt(this.watermeterOnLineNum);
            dest.writeInt(this.watermeterNum);
            dest.writeInt(this.onoffStatus);
            dest.writeInt(this.smartGatewayId);
            dest.writeString(this.uuid);
        }

        /**
         * The reads must follow the same order as writeToParcel, or the fields come back in the
         * wrong slots.
         */
        protected GateWay(Parcel in) {
            this.houseName = in.readString();
            this.watermeterOnLineNum = in.readInt();
            this.watermeterNum = in.readInt();
            this.onoffStatus = in.readInt();
            this.smartGatewayId = in.readInt();
            this.uuid = in.readString();
        }

        public static final Creator<GateWay> CREATOR = new Creator<GateWay>() {
            @Override
            public GateWay createFromParcel(Parcel source) {
                return new GateWay(source);
            }

            @Override
            public GateWay[] newArray(int size) {
                return new GateWay[size];
            }
        };
    }

    /**
     * Body for request 1; the one-argument constructor used here replaces the default apartmentId
     * of 2 with the checked radio button's id.
     */
    private final static class ApartmentRequest {
        public int apartmentId = 2;

        public ApartmentRequest(int apartmentId) {
            this.apartmentId = apartmentId;
        }

        public ApartmentRequest() {
        }
    }


}
