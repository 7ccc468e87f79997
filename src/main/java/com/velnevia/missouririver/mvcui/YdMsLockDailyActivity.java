/*
 * Shows a smart lock's details on two swipeable pages: page 0 is an inflated form filled from the
 * lock-info reply, and page 1 is a list of exception records grouped under date headers.
 * dofirstRequest reads the serial_id extra and posts two requests with it: id 11 for the exception
 * records and id 12 for the lock info. response_success routes each reply by that id. The form and
 * the list live only inside the ViewPager, so initView builds them and initData, the listeners and
 * the response handlers then use them. The tab bar and the pager are linked both ways.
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
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velnevia.missouririver.R;
import com.velnevia.missouririver.adapter.EasyAdapter;
import com.velnevia.missouririver.adapter.ViewAdapter;
import com.velnevia.missouririver.mvcui.baseui.MyBaseActivity;
import com.velnevia.missouririver.utils.LogUtil;
import com.velnevia.missouririver.utils.utils_hz.JsonUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

/**
 * 云丁智能门锁详情
 */
public class YdMsLockDailyActivity extends MyBaseActivity {
    /**
     * Relative request paths. The record query goes out as request 11 and the lock-info query as
     * request 12, and response_success relies on those ids to tell the replies apart.
     */
    final String YD_STATUS_QUERY = "smartlock/search/exceptionRecords";
    final String URL_MS_DETAIL = "smartlock/search/lockinfo";

    TabLayout tabLayout;
    ViewPager pager;
    RecyclerView recyclerView;
    /**
     * Inflated page 0 of the pager. It is never the activity's content view, so its fields are
     * looked up through this group rather than with the activity's findViewById.
     */
    ViewGroup group;
    Resources resources;
    /**
     * Adapter for page 1, holding date headers (type 1) and record rows (type 0) in one flat list.
     */
    EasyAdapter<YundingStatus> ydStatusAdapter;

    /**
     * Finds a field inside the detail page and left-aligns it, vertically centred, on every
     * lookup; the id must exist in the inflated layout.
     */
    TextView findTextView(int id) {
        TextView textView = (TextView) group.findViewById(id);
        textView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        return textView;
    }

    @Override
    public void dofirstRequest() {
        String sid = getIntent().getStringExtra("serial_id");
        // Both posts carry the same serial id, taken from the intent extra.
        post(11, YD_STATUS_QUERY, new YdMsDetailActivity.SerialIdRequest(sid), true);
        post(12, URL_MS_DETAIL, new YdMsDetailActivity.SerialIdRequest(sid), true);
    }

    @Override
    public ViewGroup getOverLayView() {
        return (ViewGroup) findViewById(R.id.temp);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_ms_lock_daily;
    }

    @Override
    public void initData() {
        resources = getResources();
        // The row type picks the layout: 0 uses the record layout, and any other value uses the
        // date-header layout.
        ydStatusAdapter = new EasyAdapter<YundingStatus>(0, new BitmapDrawable(resources, BitmapFactory.decodeResource(resources, R.drawable.icon_no_message))) {
            // Parser for the record's time-of-day text, created once per adapter and reused for
            // every bound row.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm:ss");

            @Override
            public int getItemViewLayoutId(YundingStatus item) {
                return item.type == 0 ? R.layout.item_ms_detail_recorder : R.layout.item_ms_detail_time;
            }

            @Override
            public void bindBean(ViewHodler holder, YundingStatus item) {
                // Header rows carry only the date key they were built from, so nothing else is
                // bound for them.
                if (item.type == 1) {
                    holder.setText(R.id.date, item.yearMonthDay);
                    return;
                }
                // Builds a two-line message, name then description; a null name or description
                // shows as the text null. Example: a 4-character name gets black on 0..4 and 0.8
                // size from 4 to the end, which covers the newline and the description.
                String title = String.valueOf(item.exceptionName);
                StringBuilder sb = new StringBuilder(title).append("\n").append(item.description);
                SpannableString spannableString = new SpannableString(sb);
                spannableString.setSpan(new ForegroundColorSpan(Color.BLACK), 0, title.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new RelativeSizeSpan(0.8f), title.length(), spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new StyleSpan(Typeface.NORMAL), 0, title.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                holder.setText(R.id.message, spannableString);
                // Rows without createdTime never reach the time-setting code below, so their
                // indicator is left as it is.
                if (TextUtils.isEmpty(item.createdTime)) return;
                try {
                    // Reads hourMinuteSecond as HH:mm:ss and shows it as hour:minute, with the
                    // hour unpadded and the minute padded to two digits. For example, 09:05:30
                    // becomes 9:05 and 14:30:00 becomes 14:30. A parse failure is only logged.
                    Date date = simpleDateFormat.parse(item.hourMinuteSecond);
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(date);
                    StringBuilder time = new StringBuilder();
                    int minute = calendar.get(Calendar.MINUTE);
                    time.append(calendar.get(Calendar.HOUR_OF_DAY)).append(":");
                    if (minute < 10) time.append("0");
                    time.append(minute);
                    holder.setText(R.id.indicator, time);
                } catch (Exception e) {
                    LogUtil.log(e.getMessage());
                }
            }

        };
        // recyclerView must already exist here, since it is created in initView.
        recyclerView.setAdapter(ydStatusAdapter);
    }

    @Override
    public void initView() {
        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        // Tab titles follow the page order added below: basic information for the form, monitoring
        // information for the record list.
        tabLayout.getTabAt(0).setText("基本信息");
        tabLayout.getTabAt(1).setText("监测信息");
        pager = (ViewPager) findViewById(R.id.viewpager);
        // The list is built in code rather than taken from the layout, and a vertical linear
        // manager stacks its rows top to bottom.
        recyclerView = new RecyclerView(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Inflated without a parent, so it gets its container only when the pager adds it.
        group = (ViewGroup) getLayoutInflater().inflate(R.layout.inflate_ms_yunding_detail, null);
        // List order sets page order: index 0 is the detail form and index 1 is the record list.
        List<View> adapterItems = new ArrayList<>();
        adapterItems.add(group);
        adapterItems.add(recyclerView);
        ViewAdapter adapter = new ViewAdapter(adapterItems);
        pager.setAdapter(adapter);
    }

    @Override
    public void initListener() {
        // Page swipes select the matching tab, and tab taps move the pager, keeping the two in
        // step.
        pager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(pager));
    }

    @Override
    public void message(Message msg) {

    }

    @Override
    public void response_success(int requestId, byte[] data) {
        String json = new String(data);
        switch (requestId) {
            case 11: {//设备状态
                // exceptionRecords is a JSON object keyed by date. Each key becomes a header row
                // followed by the records parsed for that key, so the flat list reads date,
                // records, date, records in key order.
                String exceptionRecords = getData(data, "exceptionRecords");
                LogUtil.log(exceptionRecords);

                List<YundingStatus> statuses = new ArrayList<>();
                try {
                    Iterator<String> iterator = new JSONObject(exceptionRecords).keys();
                    while (iterator.hasNext()) {
                        String date = iterator.next();
                        YundingStatus temp = new YundingStatus();
                        temp.type = 1;
                        temp.yearMonthDay = date;
                        statuses.add(temp);
                        // A null or empty record list still leaves its date header in place.
                        List<YundingStatus> ydStatues = fromGson(exceptionRecords, YundingStatus.class, date);
                        if (ydStatues != null && !ydStatues.isEmpty()) {
                            statuses.addAll(ydStatues);
                        }
                    }
                } catch (Exception e) {
                    // A parse failure stops the loop, but rows collected before it are still added
                    // below.
                    e.printStackTrace();
                }
                LogUtil.log("云丁门锁状态", statuses);
                // Rows are appended to the adapter rather than replacing it, so a repeated reply
                // would add a second copy.
                ydStatusAdapter.addData(statuses);
                break;
            }
            case 12: {//门锁详情
                // The detail object is read from the nested path dataResponseBodyVO, dt,
                // smartlockinfo. A null result leaves the form untouched.
                YunDingMsDetail detail = JsonUtils.fromJson(YunDingMsDetail.class, json, "dataResponseBodyVO", "dt", "smartlockinfo");
                LogUtil.log("获取云丁门锁详情", detail);
                if (detail == null)
                    return;
                setDetail(detail);
                break;
            }
        }
    }

    @Override
    public void response_error(int requestId, String errMsg) {

    }

    void setDetail(YunDingMsDetail ydDetail) {
        findTextView(R.id.houseName).setText(ydDetail.homeName);//房源名称
        findTextView(R.id.roomName).setText(ydDetail.roomName);
        // Only the exact string 1 counts as online; any other value, including null, shows
        // offline.
        findTextView(R.id.status).setText("1".equals(ydDetail.connectionStatus) ? "在线" : "离线");
        findTextView(R.id.battery).setText(ydDetail.power);
        findTextView(R.id.singal).setText(ydDetail.lqi);
        findTextView(R.id.update_time).setText(ydDetail.lqiRefreshtime);
        findTextView(R.id.gateway_bind).setText(ydDetail.gatewayCode);
        findTextView(R.id.lock_code).setText(ydDetail.lockCode);
        findTextView(R.id.gw_bind_time).setText(ydDetail.bindTime);
        findTextView(R.id.brand).setText(ydDetail.provider);
        findTextView(R.id.hardware_code).setText(ydDetail.hardwareVersion);
        findTextView(R.id.version).setText(ydDetail.fireWareVersion);
        findTextView(R.id.zigbee).setText(ydDetail.zigBeeVersion);
        findTextView(R.id.lock_version).setText(ydDetail.modelName);
    }

    private static class YundingStatus {
        /**
         * Header rows built in response_success set this to 1. Records parsed from the reply keep
         * 0 unless the parsed data sets it.
         */
        public int type;//0 显示case内容 1显示时间
        public String createdTime;
        public String description;
        public String exceptionName;
        public String hourMinuteSecond;
        public String yearMonthDay;

        @Override
        public String toString() {
            return "YundingStatus{" +
                    "type=" + type +
                    ", createdTime='" + createdTime + '\'' +
                    ", description='" + description + '\'' +
                    ", exceptionName='" + exceptionName + '\'' +
                    ", hourMinuteSecond='" + hourMinuteSecond + '\'' +
                    ", yearMonthDay='" + yearMonthDay + '\'' +
                    '}';
        }
    }

    /**
     * Lock-info fields read from the reply. setDetail shows most of them, but gatewayId,
     * houseCatalog, lockId and roomId are not placed on the form.
     */
    private static class YunDingMsDetail {
        public String bindTime;
        public String connectionStatus;
        public String fireWareVersion;
        public String gatewayCode;
        public String gatewayId;
        public String hardwareVersion;
        public String homeName;
        public String houseCatalog;
        public String lockCode;
        public String lockId;
        public String lqi;
        public String lqiRefreshtime;
        public String modelName;
        public String power;
        public String provider;
        public String roomId;
        public String roomName;
        public String zigBeeVersion;

        @Override
        public String toString() {
            return "YunDingMsDetail{" +
                    "bindTime='" + bindTime + '\'' +
                    ", connectionStatus='" + connectionStatus + '\'' +
                    ", fireWareVersion='" + fireWareVersion + '\'' +
                    ", gatewayCode='" + gatewayCode + '\'' +
                    ", gatewayId='" + gatewayId + '\'' +
                    ", hardwareVersion='" + hardwareVersion + '\'' +
                    ", homeName='" + homeName + '\'' +
                    ", houseCatalog='" + houseCatalog + '\'' +
                    ", lockCode='" + lockCode + '\'' +
                    ", lockId='" + lockId + '\'' +
                    ", lqi='" + lqi + '\'' +
                    ", lqiRefreshtime='" + lqiRefreshtime + '\'' +
                    ", modelName='" + modelName + '\'' +
                    ", power='" + power + '\'' +
                    ", provider='" + provider + '\'' +
                    ", roomId='" + roomId + '\'' +
                    ", roomName='" + roomName + '\'' +
                    ", zigBeeVersion='" + zigBeeVersion + '\'' +
                    '}';
        }
    }
}
