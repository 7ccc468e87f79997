/*
 * Fetches the gateways of one apartment and lists them with their online state, bound-meter counts
 * and a tap-through to a detail screen. dofirstRequest posts an ApartmentRequest under request id
 * 1, and response_success reacts only to that id: it reads the gateway array stored under the key
 * jzWatermeterGatewayVOS, calls showDataEmpty when the result is null or empty, and otherwise
 * hands the rows to initAdapter. initAdapter binds each GateWay to an item row and starts
 * GateDetailActivity with that gateway's id on tap. GateWay is the parsed row model and can also
 * travel in a Parcel; WaterInfo is a plain value holder with accessors.
 */
package com.velnevia.missouririver.otherui;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Message;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.jason.mylibrary.adapter.CommonAdapter;
import com.jason.mylibrary.util.ItemViewHolder;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.mvcui.baseui.MyBaseActivity;
import com.velnevia.missouririver.utils.LogUtil;

import java.util.List;

import org.json.JSONObject;

public class WaterGateListActivity extends MyBaseActivity {

    RecyclerView recyclerView;
    private CommonAdapter mAdapter;
    /**
     * Relative endpoint path passed to post for the gateway list request.
     */
    public static final String shuibiao_gy_list_jz = "watermeter/jz/watermeter_gateway/list";
    /**
     * Zero means not yet read; once nonzero it is kept across later calls to dofirstRequest.
     */
    int apart_id;

    @Override
    public void dofirstRequest() {
        // The apartment id is taken from the "house_id" extra only while the field is still 0, so
        // a repeated call reuses the stored id; a missing extra leaves it at 0 and the request is
        // sent with 0.
        if (apart_id == 0)
            apart_id = getIntent().getIntExtra("house_id", 0);
        // Request id 1 is the value response_success checks, so changing it here means changing it
        // there too.
        post(1, shuibiao_gy_list_jz, new ApartmentRequest(apart_id), true);
    }

    @Override
    public ViewGroup getOverLayView() {
        return recyclerView;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
    }

    @Override
    public void message(Message msg) {

    }

    /**
     * Replaces the adapter on every call, so a second successful response shows only the new list
     * rather than appending to the old one.
     */
    void initAdapter(List<GateWay> lists) {
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(mAdapter = new CommonAdapter<GateWay>(this, R.layout.item_gate_wifi, lists) {
            @Override
            public void convert(ItemViewHolder holder, GateWay waterInfo, int position) {
                LogUtil.log(waterInfo);
                holder.setText3(R.id.gate_code, "网关编码：" + waterInfo.uuid);
                holder.setText3(R.id.xiaoqu_name, "小区名称：" + waterInfo.houseName);
                // Shown as online count over total count, for example 3 online out of 5 bound
                // reads "3/5".
                holder.setText3(R.id.device_num, "绑定设备：" + waterInfo.watermeterOnLineNum + "/" + waterInfo.watermeterNum);
                // Converts 15 dp to pixels for the current screen; on a display with density 2.0
                // this gives 30 px, and the icon bounds become 30 by 24 px because the height is
                // 0.8 of the width.
                int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, getResources().getDisplayMetrics());
                Rect rect = new Rect(0, 0, width, (int) (width * 0.8f));
                // Only onoffStatus equal to 1 counts as online; any other value, including 0,
                // picks the off-line icon, the off-line label and the grey colour.
                holder.setTextDrawable(R.id.online_status, waterInfo.onoffStatus == 1 ? R.drawable.wireless : R.drawable.off_line, rect, Gravity.TOP)
                        .setText3(R.id.online_status, waterInfo.onoffStatus == 1 ? "在线" : "离线")
                        .setTextColor(R.id.online_status, waterInfo.onoffStatus == 1 ? getResources().getColor(R.color.c_42B377) : getResources().getColor(R.color.c_999999))
                ;
                holder.setOnClickListener3(R.id.llItem_gate, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The gateway is identified to the detail screen by smartGatewayId under
                        // the "gateway_id" extra, together with the icon and title that screen
                        // receives.
                        startActivity(new Intent(v.getContext(), GateDetailActivity.class).putExtra("gateway_id", waterInfo.smartGatewayId).putExtra("right_icon", R.drawable.infomation).putExtra("title", "网关详情"));
                    }
                });
            }
        });
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void initView() {
        recyclerView = (RecyclerView) findViewById(R.id.recycleView);
    }

    /** Request body for the gateway list. */
    private final static class ApartmentRequest {
        public int apartmentId = 2;

        public ApartmentRequest(int apartmentId) {
            this.apartmentId = apartmentId;
        }

        public ApartmentRequest() {
        }
    }

    @Override
    public void response_no_success(int method, int code, String msg) {
        super.response_no_success(method, code, msg);
    }

    @Override
    public void response_success(int method, byte[] result) {
        // Decodes the response bytes with the platform default charset.
        String json = new String(result);
        if (method == 1) {
            LogUtil.log("网关详情：", json);
            try {
                JSONObject jsonObject = new JSONObject(json);
                // The two counts are read inside the try so that a missing key or malformed JSON
                // is only logged and does not stop the list from being parsed below.
                jsonObject.getInt("onLineNum");
                jsonObject.getInt("gatewayNum");
            } catch (Exception e) {
                LogUtil.log(e.getMessage());
            }
            // getData extracts the payload from the raw bytes, and fromGson maps the array under
            // jzWatermeterGatewayVOS into GateWay objects.
            List<GateWay> lists = fromGson(getData(result), GateWay.class, "jzWatermeterGatewayVOS");
            LogUtil.log(lists);
            // On a null or empty list the adapter is left untouched, so rows from an earlier load
            // stay in place behind the empty state.
            if (lists == null || lists.isEmpty()) {
                showDataEmpty();
                return;
            }
            initAdapter(lists);
        }
    }

    @Override
    public void response_error(int method, String msg) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_water_gate_list;
    }

    public class WaterInfo {
        private String code;
        private String name;
        private String status;
        private int online;

        public WaterInfo() {
        }

        public String getCode() {
            return code;
        }

        public String getName() {
            return name;
        }

        public int getOnline() {
            return online;
        }

        public String getStatus() {
            return status;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setOnline(int online) {
            this.online = online;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        @Override
        public String toString() {
            return "WaterInfo{" +
                    "code='" + code + '\'' +
                    ", name='" + name + '\'' +
                    ", status='" + status + '\'' +
                    ", online=" + online +
                    '}';
        }

        public WaterInfo(String code, String name, String status, int online) {
            this.code = code;
            this.name = name;
            this.status = status;
            this.online = online;
        }
    }

    public static class GateWay implements Parcelable {

        public String houseName;
        public int watermeterOnLineNum;
        public int watermeterNum;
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
            // Fields are written in a fixed order that the Parcel constructor reads back in
            // exactly the same order; adding or reordering a field requires changing both.
            dest.writeString(this.houseName);
            dest.writeInt(this.watermeterOnLineNum);
            dest.writeInt(this.watermeterNum);
            dest.writeInt(this.onoffStatus);
            dest.writeInt(this.smartGatewayId);
            dest.writeString(this.uuid);
        }

        protected GateWay(Parcel in) {
            this.houseName = in.readString();
            this.watermeterOnLineNum = in.readInt();
            this.watermeterNum = in.readInt();
            this.onoffStatus = in.readInt();
            this.smartGatewayId = in.readInt();
            this.uuid = in.readString();
        }

        /**
         * Creator used by the Android Parcel machinery to rebuild GateWay instances and typed
         * arrays from a Parcel.
         */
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
}
