/*
 * Shows the communication record of one water meter as a list of timestamped online or offline
 * entries. dofirstRequest posts the meter id from the intent to the exception endpoint.
 * response_success parses the exceptionVOS array into WaterError rows. The first reply creates and
 * attaches the adapter; any later one goes to addData on it.
 */
package com.velnevia.missouririver.myui;

import android.graphics.Color;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velnevia.missouririver.R;
import com.velnevia.missouririver.my_adapter.MuliteAdapter;
import com.velnevia.missouririver.mybase.MyBaseActivity;
import com.velnevia.missouririver.utils.LogUtil;

import java.text.SimpleDateFormat;
import java.util.List;

public class WaterMeterNetWorkErrorListActivity extends MyBaseActivity {
    RecyclerView recyclerView;
    LinearLayoutManager manager;

    public static final String TITLE = "通讯记录";
    public static final String shuibiao_error = "watermeter/exception/watermeter";

    MuliteAdapter<WaterError> errorMuliteAdapter;

    /**
     * Used by bindBean for every row's time, so all rows share this minute-level pattern and the
     * device's default time zone.
     */
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    @Override
    public void message(Message msg) {

    }

    @Override
    public void dofirstRequest() {
        // The meter is the one whose id the detail screen hands over as "id".
        post(0, shuibiao_error, new WatermeterRequest(getIntent().getIntExtra("id", 0)), true);
    }

    @Override
    public void response_error(int what, String error) {
        // Failures are only logged; the list keeps its earlier state and no empty view is shown.
        LogUtil.log(what, error);
    }

    @Override
    public void response_success(int what, byte[] data) {
        switch (what) {
            case 0:
                List<WaterError> errors = fromGson(getData(data), WaterError.class, "exceptionVOS");
                // The empty view is shown but the code goes on, so the adapter is still created or
                // updated with the null or empty list.
                if (errors == null || errors.isEmpty()) {
                    showDataEmpty();
                }
                LogUtil.log("获取水表异常记录", errors);
                if (errorMuliteAdapter == null) {
                    errorMuliteAdapter = new MuliteAdapter<WaterError>(errors, this) {
                        @Override
                        public void bindBean(ViewHodler holder, WaterError waterError) {
                            // Rows default to offline: a null or empty exceptionType counts as
                            // offline, "3" is offline, and any other non-empty value, such as "1",
                            // shows online in gray.
                            boolean isOffLine = true;
                            if (!TextUtils.isEmpty(waterError.exceptionType))
                                isOffLine = waterError.exceptionType.equals("3");
                            // createdAt is boxed to a Long, which SimpleDateFormat.format treats
                            // as milliseconds since the epoch.
                            holder.setText(R.id.time, format.format(waterError.createdAt))
                                    .setText(R.id.status, isOffLine ? "离线" : "在线");
                            ((TextView) holder.itemView.findViewById(R.id.status)).setTextColor(isOffLine ? Color.RED : Color.GRAY);
                        }

                        @Override
                        public int getItemViewLayoutId(WaterError waterError) {
                            return R.layout.item_water_gateway_error;
                        }
                    };
                    recyclerView.setAdapter(errorMuliteAdapter);
                } else {
                    errorMuliteAdapter.addData(errors);
                }
                return;
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_water_meter_net_work_error_list;
    }

    @Override
    public void initView() {
        recyclerView = (RecyclerView) findViewById(R.id.recycleView);
        manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
    }

    @Override
    public ViewGroup getOverLayView() {
        return recyclerView;
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {

    }

    public static class WaterError {
        public String exceptionType;
        public long createdAt;

        @Override
        public String toString() {
            return "WaterError{" +
                    "exceptionType='" + exceptionType + '\'' +
                    ", createdAt=" + createdAt +
                    '}';
        }
    }

    /**
     * Only the int constructor is used in this class, so watermeterId always comes from the intent
     * extra.
     */
    private final static class WatermeterRequest {
        public int watermeterId = 771;

        public WatermeterRequest() {
        }

        public WatermeterRequest(int watermeterId) {
            this.watermeterId = watermeterId;
        }
    }
}
