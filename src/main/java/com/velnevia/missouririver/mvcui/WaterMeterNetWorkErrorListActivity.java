/*
 * Shows the communication records of one water meter, whose id comes from the "id" intent extra,
 * defaulting to 0. dofirstRequest posts request 0 with that id, and response_success parses the
 * exceptionVOS array into WaterError rows. Each row shows the record's time and an online or
 * offline label. Request errors are only logged.
 */
package com.velnevia.missouririver.mvcui;

import android.graphics.Color;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velnevia.missouririver.R;
import com.velnevia.missouririver.adapter.MuliteAdapter;
import com.velnevia.missouririver.mvcui.baseui.MyBaseActivity;
import com.velnevia.missouririver.utils.LogUtil;

import java.text.SimpleDateFormat;
import java.util.List;

public class WaterMeterNetWorkErrorListActivity extends MyBaseActivity {

    public static final String TITLE = "通讯记录";
    public final static String shuibiao_error = "watermeter/exception/watermeter";
    android.support.v7.widget.RecyclerView recyclerView;
    LinearLayoutManager manager;
    MuliteAdapter<WaterError> errorMuliteAdapter;
    /**
     * Formats the epoch-millisecond createdAt values down to the minute; format(Object) accepts
     * the long as a Number of milliseconds.
     */
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    @Override
    public void dofirstRequest() {
        // The meter id is read from the launching intent and falls back to 0 when the extra is
        // missing.
        post(0,shuibiao_error,new WatermeterRequest(getIntent().getIntExtra("id",0)),true);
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
    public void initView() {
        recyclerView= (RecyclerView) findViewById(R.id.recycleView);
        manager=new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);
        recyclerView.setLayoutManager(manager);
    }

    @Override
    public void message(Message msg) {

    }

    @Override
    public void response_error(int id, String error) {
        LogUtil.log(id,error);
    }

    @Override
    public void response_success(int id, byte[] bytes) {
        switch (id){
            case 0:
                List<WaterError> errors=fromGson(getData(bytes),WaterError.class,"exceptionVOS");
                // An empty or missing result shows the empty-state view, but the adapter is still
                // created or updated with it.
                if(errors==null||errors.isEmpty()){
                    //显示暂无数据
                    showDataEmpty();
                }
                LogUtil.log("获取水表异常记录",errors);
                // The first response creates and attaches the adapter; later responses pass their
                // list to addData.
                if(errorMuliteAdapter==null){
                    errorMuliteAdapter=new MuliteAdapter<WaterError>(errors,this) {
                        @Override
                        public void bindBean(ViewHodler hodler, WaterError bean) {
                            // The flag named online is true when exceptionType is empty or "3",
                            // and such a row reads 离线 in red; any other type reads 在线 in gray.
                            boolean online= TextUtils.isEmpty(bean.exceptionType)||bean.exceptionType.equals("3");
                            hodler.setText(R.id.time,format.format(bean.createdAt))
                                    .setText(R.id.status,online?"离线":"在线");
                            TextView textView= (TextView) hodler.itemView.findViewById(R.id.status);
                            textView.setTextColor(online? Color.RED:Color.GRAY);
                        }

                        @Override
                        public int getItemViewLayoutId(WaterError waterError) {
                            return R.layout.item_water_gateway_error;
                        }
                    };
                    recyclerView.setAdapter(errorMuliteAdapter);
                }else {
                    errorMuliteAdapter.addData(errors);
                }
                break;

        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_water_meter_net_work_error_list;
    }

    /**
     * One communication record: its exception type code and creation time in epoch milliseconds.
     */
    public static class WaterError{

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
     * Body for request 0; the constructor used in dofirstRequest replaces the default watermeterId
     * of 771 with the id from the intent.
     */
    private  final static class WatermeterRequest{
        public int watermeterId=771;

        public WatermeterRequest(int watermeterId) {
            this.watermeterId = watermeterId;
        }

        public WatermeterRequest() {
        }
    }
}
