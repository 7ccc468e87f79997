/*
 * Shows a lock's history on two swipeable tabs, one for network status reports and one for
 * operation records. dofirstRequest posts the same serial_id and terminal fields to two endpoints,
 * using request code 1 for status and code 2 for operations. response_success routes each list
 * into its own EasyAdapter. Both RecyclerViews are created in code, since initView places them in
 * the ViewPager before initData can attach the adapters. Paired listeners keep the tabs and the
 * pager in step.
 */
package com.velnevia.missouririver.mvcui;

import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;

import com.velnevia.missouririver.R;
import com.velnevia.missouririver.adapter.EasyAdapter;
import com.velnevia.missouririver.adapter.ViewAdapter;
import com.velnevia.missouririver.mvcui.baseui.MyBaseActivity;
import com.velnevia.missouririver.utils.LogUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 门锁的日志
 */

public class MsLockDailyActivity extends MyBaseActivity {
    String STATUS_QUERY = "api/v2/smartlock/lock_history_status";
    String RECORDER = "api/v2/smartlock/lock_history_operations";


    TabLayout tabLayout;
    ViewPager pager;



    RecyclerView statusRecycler;
    RecyclerView operationRecycler;

    EasyAdapter<Status> statusAdapter;
    EasyAdapter<Operation> operationAdapter;

    Resources resources;
    @Override
    public void dofirstRequest() {
        // Comes from the launching intent and is sent unchanged. The lock is identified only by
        // this value.
        String serial_id = getIntent().getStringExtra("serial_id");
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("serial_id", serial_id);
        map.put("terminal", "Android");
        // Both requests go out at once with the same map. Their answers may arrive in either
        // order, and each one reaches its own list through its request code.
        post(1, null, map, STATUS_QUERY, true);
        post(2, null, map, RECORDER, true);
    }

    @Override
    public ViewGroup getOverLayView() {
        // The overlay view is looked up by id each time; the layout must contain R.id.temp.
        return (ViewGroup) findViewById(R.id.temp);
    }

    @Override
    public void initData() {

        resources = getResources();
        statusAdapter = new EasyAdapter<Status>(0,
                new BitmapDrawable(resources, BitmapFactory.decodeResource(resources,R.drawable.icon_no_message))) {
            @Override
            public int getItemViewLayoutId(Status bean) {
                return R.layout.item_ms_detail_recorder;
            }

            @Override
            public void bindBean(ViewHodler holder, Status bean) {
                // The status type becomes the first line of the item. String.valueOf turns a
                // missing type into the text "null", so the span ranges below stay valid.
                String type = String.valueOf(bean.network_status_type);
                StringBuilder builder = new StringBuilder(type);
                builder
                        .append("\n")
                        .append(bean.report_time)
                        .append("    ")
                        .append(bean.network_status);
                SpannableString string = new SpannableString(builder);
                // The first line (indices 0 to type.length()) is black with normal weight, and the
                // rest is scaled to 0.8. For a 4-character type, the spans are [0,4) and [4,end).
                string.setSpan(new ForegroundColorSpan(Color.BLACK),0,type.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                string.setSpan(new RelativeSizeSpan(0.8f),type.length(),string.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                string.setSpan(new StyleSpan(Typeface.NORMAL),0,type.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                holder.setText(R.id.message,string);
                // Both lists reuse the detail-record row, with its indicator hidden.
                holder.itemView.findViewById(R.id.indicator).setVisibility(View.GONE);
            }
        };

        operationAdapter = new EasyAdapter<Operation>(0,
                new BitmapDrawable(resources, BitmapFactory.decodeResource(resources,R.drawable.icon_no_message))) {


            @Override
            public int getItemViewLayoutId(Operation bean) {
                return R.layout.item_ms_detail_recorder;
            }

            @Override
            public void bindBean(ViewHodler holder, Operation bean) {
                String type = String.valueOf(bean.operation_type);
                StringBuilder builder = new StringBuilder(type);
                builder
                        .append("\n");
                 // remark is optional. Without it, the second line holds only the operation time.
                 if(bean.remark != null){
                     builder.append(bean.remark.user_name)
                             .append("    ")
                             .append(bean.remark.mobile)
                             .append("    ");
                 }
                builder.append(bean.operation_time);
                SpannableString string = new SpannableString(builder);
                string.setSpan(new ForegroundColorSpan(Color.BLACK),0,type.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                string.setSpan(new RelativeSizeSpan(0.8f),type.length(),string.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                string.setSpan(new StyleSpan(Typeface.NORMAL),0,type.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                holder.setText(R.id.message,string);
                holder.itemView.findViewById(R.id.indicator).setVisibility(View.GONE);
            }
        };

        statusRecycler.setAdapter(statusAdapter);
        operationRecycler.setAdapter(operationAdapter);

    }

    @Override
    public void initListener() {
        // Two listeners, one in each direction: swiping the pager moves the tab selection, and
        // tapping a tab moves the pager.
        pager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(pager));
    }

    @Override
    public void initView() {
            tabLayout = (TabLayout) findViewById(R.id.tab_layout);
            pager = (ViewPager) findViewById(R.id.viewpager);

            statusRecycler = new RecyclerView(this);
            statusRecycler.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
            operationRecycler = new RecyclerView(this);
            operationRecycler.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));

            // Page order matches the tab order in the layout: status first, then operations.
            List<View> list = new ArrayList<>();
            list.add(statusRecycler);
            list.add(operationRecycler);
            ViewAdapter adapter = new ViewAdapter(list);
            pager.setAdapter(adapter);

    }

    @Override
    public void message(Message msg) {

    }

    @Override
    public void response_error(int requestCode, String error) {

    }

    /**
     * Both codes unwrap the "data" object and then read their list, status_list for code 1 and
     * operation_list for code 2. Any other code is ignored.
     */
    @Override
    public void response_success(int requestCode, byte[] bytes) {


        String data = new String(bytes);

        switch (requestCode){
            case 1:
                data = getGsonValue(data,"data");
                List<Status> list = fromGson(data,Status.class,"status_list");

                LogUtil.log("状态查询",list);

                statusAdapter.addData(list);
                break;
            case 2:
                data = getGsonValue(data,"data");
                List<Operation> operations = fromGson(data,Operation.class,"operation_list");

                LogUtil.log("操作记录查询",operations);

                operationAdapter.addData(operations);
                break;


        }

    }
    @Override
    public int getLayoutId() {
        return R.layout.activity_ms_lock_daily;
    }




    /**
     * One status report: time, kind, and the network state text.
     */
    private static class Status
     {
         public String report_time;
         public String network_status_type;
         public String network_status;

        @Override
        public String toString() {
            return "Status{" +
                    "report_time='" + report_time + '\'' +
                    ", network_status_type='" + network_status_type + '\'' +
                    ", network_status='" + network_status + '\'' +
                    '}';
        }
    }

    /**
     * Person attached to an operation, shown as name and mobile.
     */
    private static class RemarkBean
     {
         public String mobile;
         public String user_name;

        @Override
        public String toString() {
            return "RemarkBean{" +
                    "mobile='" + mobile + '\'' +
                    ", user_name='" + user_name + '\'' +
                    '}';
        }
    }

    /**
     * One operation record. remark may be absent, in which case only type and time are shown.
     */
    private static class Operation
     {
         public String operation_type;
         public RemarkBean remark;
         public String operation_time;

        @Override
        public String toString() {
            return "Operation{" +
                    "operation_type='" + operation_type + '\'' +
                    ", remark=" + remark +
                    ", operation_time='" + operation_time + '\'' +
                    '}';
        }
    }
}
