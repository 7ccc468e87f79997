/*
 * Lists water-meter gateways with their bound and online meter counts, in one of two modes chosen
 * by isCentral. Outside central mode, dofirstRequest fetches the user's whole gateway list (what
 * 0). In central mode it first fetches the apartment list (what 2), which fills a radio group
 * inside the popup that onViewVisable builds, so onViewVisable must run before that reply arrives.
 * Each checked apartment then sends its own gateway request (what 1). Both gateway replies share
 * one branch that feeds initAdapter and, in central mode, writes the chosen apartment's totals
 * into the header. Swipe refresh, the back key and the exchange button all act on this shared
 * popup, radio group and adapter state.
 */
package com.velnevia.missouririver.myui;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Message;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.IdRes;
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

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.my_adapter.MuliteAdapter;
import com.velnevia.missouririver.mybase.MyBaseActivity;
import com.velnevia.missouririver.mywidget.SwipeRefreshLayout;
import com.velnevia.missouririver.utils.LogUtil;

import java.util.List;

import org.json.JSONObject;

public class WaterMeterGateWayListActivity extends MyBaseActivity {
    /**
     * Endpoint for the gateway list outside central mode; the central per-apartment list uses
     * shuibiao_gy_list_jz with an ApartmentRequest body instead.
     */
    public static final String shuibiao_gy_list_fs = "watermeter/hm/watermeter_gateway/list";
    public static final String shuibiao_gy_list_jz = "watermeter/jz/watermeter_gateway/list";

    public static final String TITLE = "水表网关";
    SwipeRefreshLayout refreshLayout;
    TextView gongyu_message;
    /**
     * appartment_radioGroup and popupWindow are assigned only in onViewVisable and only in central
     * mode, so in the other mode both stay null.
     */
    RadioGroup appartment_radioGroup;
    PopupWindow popupWindow;
    TextView exchange;

    RecyclerView gate_way_list;
    MuliteAdapter<GateWay> adapter;
    LinearLayoutManager manager;

    @Override
    public void onRightClick(TextView v) {
        super.onRightClick(v);
    }

    @Override
    public void message(Message msg) {

    }

    @Override
    public ViewGroup getOverLayView() {
        return gate_way_list;
    }

    @Override
    public void onViewVisable() {
        super.onViewVisable();
        // Returning here outside central mode leaves the popup and radio group null; the null
        // checks in response_success, onClick and onKeyUp rely on that.
        if (!isCentral())
            return;
        View popupView = View.inflate(this, R.layout.window_zhinengdianbiao_jizhongshi, null);
        popupView.addOnAttachStateChangeListener(attachStateChangeListener);
        popupView.findViewById(R.id.hidden_outside).setOnClickListener(onClickListener);//关闭
        appartment_radioGroup = (RadioGroup) popupView.findViewById(R.id.hidden_radiaogroup);
        Rect rect = new Rect();
        titleBar.getGlobalVisibleRect(rect);//获取标题的位置
        // The height is the screen height minus the title bar's visible height, so the popup
        // covers everything below the bar: a 1920 px screen with a 144 px bar gives 1776 px. The
        // attach listener resizes it again once it is shown.
        popupWindow = new PopupWindow(popupView,
                ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDisplayMetrics().heightPixels - rect.height());
        popupWindow.setAnimationStyle(R.style.window_left_in_out);
    }


    @Override
    public void dofirstRequest() {
        // Central mode starts with the apartment list, whose reply builds the radio group and
        // requests the first apartment's gateways; otherwise the full gateway list is requested at
        // once.
        boolean is_central = isCentral();
        LogUtil.log(is_central, "是否是集中式");
        if (is_central) {
            post(2, "watermeter/jz/apartmentlist", new UserId(), true);
        } else {
            post(0, shuibiao_gy_list_fs, new UserId(), true);
        }
    }

    @Override
    public void response_error(int what, String error) {
        // Stops the spinner on failure so a pull-to-refresh does not stay spinning; the list keeps
        // what it already showed.
        refreshLayout.setRefreshing(false);
    }


    @Override
    protected void onDestroy() {
        refreshLayout.setRefreshing(false);
        super.onDestroy();
    }

    @Override
    public void response_success(int what, byte[] data) {
        // Every reply stops the refresh spinner first, whichever request it answers.
        refreshLayout.setRefreshing(false);
        switch (what) {
            case 2:
                List<IntelligentWaterMeterActivity.Gongyu> gyList =
                        fromGson(getData(data), IntelligentWaterMeterActivity.Gongyu.class, "apartmentVOS");
                LogUtil.log(what, gyList);
                // With no apartments the radio group is left untouched and no gateway request is
                // sent.
                if (gyList == null || gyList.isEmpty()) {
                    showDataEmpty();//无数据
                    return;
                }
                initRightRadioGroup(gyList);
                return;
            case 0:
            case 1:
                String json = getData(data);
                LogUtil.log("网关列表JSON", json);
                // The counts start at 0 and stay 0 if either key is missing or the JSON fails to
                // parse, so the header would then show zero installed and zero online while the
                // list is still filled from the same payload.
                int onlineNum = 0, gateWayNum = 0;
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    onlineNum = jsonObject.getInt("onLineNum");//在线数量
                    gateWayNum = jsonObject.getInt("gatewayNum");//集中式全量网关数量
                } catch (Exception e) {
                    LogUtil.log(e.getMessage());
                }
                List<GateWay> gateWayList = fromGson(getData(data), GateWay.class, "jzWatermeterGatewayVOS");
                LogUtil.log(gateWayList);
                // Unlike the apartment branch, this does not return, so initAdapter still receives
                // the null or empty list.
                if (gateWayList == null || gateWayList.isEmpty())
                    showDataEmpty();
                initAdapter(gateWayList);
                //设置信息
                if (appartment_radioGroup != null && appartment_radioGroup.getCheckedRadioButtonId() != -1) {
                    if (appartment_radioGroup.getChildCount() == 0)
                        return;
                    RadioButton radioButton = (RadioButton) appartment_radioGroup
                            .findViewById(appartment_radioGroup.getCheckedRadioButtonId());
                    String str = radioButton.getText().toString().trim();
                    StringBuilder builder = new StringBuilder();
                    // Builds the apartment name, a line break and the counts, with offline taken
                    // as gatewayNum minus onlineNum: for 5 installed and 3 online, the second line
                    // reads installed 5, online 3, offline 2.
                    builder.append(str).append("\n").append("(已装").append(gateWayNum)
                            .append("间，在线").append(onlineNum).append("，离线")
                            .append(gateWayNum - onlineNum).append(")");
                    SpannableString spannableString = new SpannableString(builder);
                    // Shrinks everything from the line break to the end to 80% size, so the name
                    // stays full size and the counts read as a smaller second line.
                    spannableString.setSpan(new RelativeSizeSpan(0.8f), str.length(), spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    gongyu_message.setText(spannableString);
                }
                return;
        }
    }

    /**
     * The first call creates the adapter around this list and attaches it to the RecyclerView.
     * Every later call passes the list to addData on that same adapter, which is also what
     * onCheckedChanged and initRightRadioGroup call with null.
     */
    void initAdapter(List<GateWay> gateWayList) {
        if (adapter == null) {
            adapter = new MuliteAdapter<GateWay>(gateWayList, this) {
                @Override
                public void bindBean(ViewHodler holder, GateWay gateWay) {
                    holder.setText(R.id.code, "网关编码: " + gateWay.uuid)
                            .setText(R.id.allcount, "已绑定" + gateWay.watermeterNum + "个水表")
                            .setText(R.id.online_count, String.valueOf("在线" + gateWay.watermeterOnLineNum))
                            .setText(R.id.offline_count, String.valueOf("离线" + (gateWay.watermeterNum - gateWay.watermeterOnLineNum)))
                            .setText(R.id.status, gateWay.onoffStatus == 1 ? "在线" : "离线");
                    // 15 dp in pixels sizes the status icon as a 3:2 box: at density 2.0, length
                    // is 30, so the drawable bounds are 30 by 20.
                    int length = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15
                            , getResources().getDisplayMetrics());
                    holder.setTextDrawable(R.id.status, gateWay.onoffStatus == 1 ? R.drawable.on_line : R.drawable.off_line, new Rect(0, 0, length, length * 2 / 3), Gravity.TOP);
                    ((TextView) holder.itemView.findViewById(R.id.status)).setTextColor(gateWay.onoffStatus == 1 ? Color.GRAY : Color.RED);
                }

                @Override
                public void onItemClick(ViewHodler holder, GateWay gateWay) {
                    super.onItemClick(holder, gateWay);
                    // Opens the gateway detail, passing the gateway's uuid and smartGatewayId
                    // under the keys uuid and gateway_id.
                    Intent intent = new Intent(holder.itemView.getContext(), WaterMeterGateWayDetail.class)
                            .putExtra("uuid", gateWay.uuid).putExtra("gateway_id", gateWay.smartGatewayId)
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
            adapter.addData(gateWayList);
        }
    }


    /**
     * Once the popup's view is attached, a posted task resizes the popup to full screen width and
     * the height below the title bar, anchored at the title bar. Posting makes it run after the
     * attach callback has returned.
     */
    View.OnAttachStateChangeListener attachStateChangeListener = new View.OnAttachStateChangeListener() {
        @Override
        public void onViewAttachedToWindow(View v) {
            v.post(new Runnable() {
                @Override
                public void run() {
                    popupWindow.update(titleBar, 0, 0, getResources().getDisplayMetrics().widthPixels,
                            getResources().getDisplayMetrics().heightPixels - titleBar.getHeight());
                }
            });
        }

        @Override
        public void onViewDetachedFromWindow(View v) {
        }
    };

    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            switch (v.getId()) {
                case R.id.exchange:
                    // popupWindow is null outside central mode, so the exchange button does
                    // nothing there.
                    if (popupWindow != null) {
                        // For any non-null popup the instanceof test holds, so the popup opens
                        // through VdsAgent.showAtLocation, anchored at the title bar with a y
                        // offset of 80.
                        if (!(popupWindow instanceof PopupWindow)) {
                            popupWindow.showAtLocation(titleBar, Gravity.NO_GRAVITY, 0, 80);
                        } else {
                            VdsAgent.showAtLocation(popupWindow, titleBar, Gravity.NO_GRAVITY, 0, 80);
                        }
                    }
                    break;
                case R.id.hidden_outside:
                    // hidden_outside belongs to the popup's own layout, so this branch is reached
                    // only after onViewVisable has built popupWindow.
                    popupWindow.dismiss();
                    break;
            }

        }
    };

    RadioGroup.OnCheckedChangeListener onCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        @Instrumented
        public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
            VdsAgent.onCheckedChanged(this, group, checkedId);
            clearAllRequest();
            // The header is blanked here and rewritten by response_success when the what 1 reply
            // for this apartment arrives.
            gongyu_message.setText("");
            if (adapter != null)
                adapter.addData(null);
            // checkedId serves as the apartment id, because initRightRadioGroup sets each button's
            // view id to its apartment's id. The what 1 reply goes through the same branch of
            // response_success as the what 0 list.
            post(1, shuibiao_gy_list_jz, new ApartmentRequest(checkedId), true);
        }
    };

    void initRightRadioGroup(List<IntelligentWaterMeterActivity.Gongyu> list) {
        // The listener is detached so that removing and re-adding buttons fires no requests; it is
        // reattached only after every button is added.
        appartment_radioGroup.setOnCheckedChangeListener(null);
        appartment_radioGroup.removeAllViews();
        if (adapter != null)
            adapter.addData(null);
        for (int i = 0; i < list.size(); i++) {
            RadioButton rb = (RadioButton) getLayoutInflater().inflate(R.layout.item_rb, appartment_radioGroup, false);
            rb.setBackgroundResource(R.drawable.activity_central_meter_radiobutton_bg_right);
            IntelligentWaterMeterActivity.Gongyu gongyu = list.get(i);
            rb.setText(gongyu.name);
            // The view id doubles as the apartment id that onCheckedChanged sends, so each
            // apartment's id also becomes a view id inside the group.
            rb.setId(gongyu.id);
            if (i == 0) {
                // The first button is checked before it is added, so the group takes it as its
                // checked button when added. Because the listener is detached, the first
                // apartment's request is made by calling onCheckedChanged directly.
                rb.setChecked(true);
                onCheckedChangeListener.onCheckedChanged(appartment_radioGroup, rb.getId());
            }
            appartment_radioGroup.addView(rb);
        }
        appartment_radioGroup.setOnCheckedChangeListener(onCheckedChangeListener);
    }

    @Override
    public int getDataEmptyDrawable() {
        return R.mipmap.no_gateway;
    }

    /**
     * Body of the per-apartment gateway request; only the int constructor is used in this class,
     * so apartmentId is always the checked button's id.
     */
    private static final class ApartmentRequest {
        public int apartmentId = 2;

        public ApartmentRequest() {
        }

        public ApartmentRequest(int apartmentId) {
            this.apartmentId = apartmentId;
        }
    }

    /**
     * One gateway row as parsed from the jzWatermeterGatewayVOS array and bound by initAdapter; it
     * can also travel in a Parcel.
     */
    public static class GateWay implements Parcelable {
        public String houseName;
        public int watermeterOnLineNum;
        public int watermeterNum;
        public int onoffStatus;
        public int smartGatewayId;
        public String uuid;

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
            // Fields are written in a fixed order that the Parcel constructor reads back in the
            // same order, so adding or moving a field means changing both.
            dest.writeString(this.houseName);
            dest.writeInt(this.watermeterOnLineNum);
            dest.writeInt(this.watermeterNum);
            dest.writeInt(this.onoffStatus);
            dest.writeInt(this.smartGatewayId);
            dest.writeString(this.uuid);
        }

        public GateWay() {
        }

        protected GateWay(Parcel in) {
            this.houseName = in.readString();
            this.watermeterOnLineNum = in.readInt();
            this.watermeterNum = in.readInt();
            this.onoffStatus = in.readInt();
            this.smartGatewayId = in.readInt();
            this.uuid = in.readString();
        }

        public static final Parcelable.Creator<GateWay> CREATOR = new Parcelable.Creator<GateWay>() {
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

    int padding;
    /**
     * Each row gets padding on the left and right, half padding below, and full padding on top for
     * the first row but half on top for the others. With padding 20 px, the first row has 20 px
     * above it and every gap between rows is 10 + 10 = 20 px.
     */
    RecyclerView.ItemDecoration decoration = new RecyclerView.ItemDecoration() {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            int pos = parent.getChildAdapterPosition(view);
            outRect.set(padding, pos == 0 ? padding : padding / 2, padding, padding / 2);
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_water_mete_gatewaylist;
    }

    @Override
    public void initView() {
        if (!isCentral())
            findViewById(R.id.gongyu_message).setVisibility(View.GONE);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.relative);
        gongyu_message = (TextView) findViewById(R.id.title_message);
        exchange = (TextView) findViewById(R.id.exchange);
        exchange.setOnClickListener(onClickListener);
        gate_way_list = (RecyclerView) findViewById(R.id.gate_way_list);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back first closes an open popup and consumes the key; only with no popup showing does it
        // reach the normal back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            return true;
        } else {
            return super.onKeyUp(keyCode, event);
        }
    }

    @Override
    public void initListener() {
        refreshLayout.setOnRefreshListener(refreshListener);
    }

    SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            if (isCentral()) {
                // Zero buttons means the apartment list came back empty or has not arrived yet, so
                // only a message is shown and the spinner is stopped by hand.
                if (appartment_radioGroup.getChildCount() == 0) {
                    show("没有绑定的公寓");
                    refreshLayout.setRefreshing(false);
                } else {
                    // Re-sends the request for the checked apartment by calling the listener
                    // directly, which also blanks the header.
                    onCheckedChangeListener.onCheckedChanged(appartment_radioGroup, appartment_radioGroup.getCheckedRadioButtonId());
                }
            } else {
                // Outside central mode a refresh is simply the first request again.
                dofirstRequest();
            }
        }
    };

    @Override
    public void initData() {
        // 10 dp in pixels; the decoration reads padding at layout time, so it is set before the
        // decoration is added.
        padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
        manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        gate_way_list.setLayoutManager(manager);
        gate_way_list.setHasFixedSize(true);
        gate_way_list.addItemDecoration(decoration);
    }
}
