/*
 * Shows a smart lock's status history and operation history as two swipeable pages, fetched from
 * one of two backends chosen by isYunDing(). dofirstRequest sends requests 1 and 2 (a
 * serial_id/terminal map) or 11 and 12 (a SerialIdParam), and response_success routes each reply
 * by that code into one of four adapters. initData builds all four adapters but attaches only the
 * matching pair to the two RecyclerViews, so it depends on initView having created them. For the
 * YunDing backend, records grouped under date keys are flattened into one list in which a type 1
 * header item comes before each date's records.
 */
package com.velnevia.missouririver.myui;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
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
import android.widget.TextView;

import com.velnevia.missouririver.R;
import com.velnevia.missouririver.my_adapter.MuliteAdapter;
import com.velnevia.missouririver.my_adapter.ViewAdapter;
import com.velnevia.missouririver.mybase.MyBaseActivity;
import com.velnevia.missouririver.utils.LogUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Random;

import org.json.JSONObject;

public class MsLockDailyActivity extends MyBaseActivity {
    /**
     * Adapters for the map-parameter backend; they receive the replies to requests 1 and 2.
     */
    MuliteAdapter<Status> statusAdapter;
    MuliteAdapter<Operation> operationAdapter;
    /**
     * Adapters for the YunDing backend; their items mix date headers and records, told apart by
     * the type field.
     */
    MuliteAdapter<YunDingOperator> ydOperatorAdapter;
    MuliteAdapter<YundingStatus> ydStatusAdapter;
    ViewPager pager;
    TabLayout tabLayout;
    /**
     * statusRecycler is pager page 0 and operationRecycler is page 1, matching the tab order in
     * the layout.
     */
    RecyclerView statusRecycler, operationRecycler;
    /**
     * Relative paths posted by requests 1 and 2; the YunDing paths are declared further down.
     */
    String STATUS_QUERY = "api/v2/smartlock/lock_history_status";
    String RECORDER = "api/v2/smartlock/lock_history_operations";

    @Override
    public void message(Message msg) {

    }

    @Override
    public void dofirstRequest() {
        // getStringExtra returns null when the launching intent carries no "serial_id" extra, and
        // that null is then posted as is.
        String serialIid = getIntent().getStringExtra("serial_id");
        if (isYunDing()) {
            // The request codes 11 and 12 are the values response_success switches on to choose
            // the YunDing parsing branches.
            post(11, YD_STATUS_QUERY, new MsDetailActivity.SerialIdParam(serialIid), true);
            post(12, YD_OPERATOR_RECODERS, new MsDetailActivity.SerialIdParam(serialIid), true);
        } else {
            // LinkedHashMap keeps the parameters in insertion order, and the same map is handed to
            // both posts.
            LinkedHashMap<String, String> params = new LinkedHashMap<>();
            params.put("serial_id", serialIid);
            params.put("terminal", "Android");
            post(1, null, params, STATUS_QUERY, true);
            post(2, null, params, RECORDER, true);
        }
    }

    @Override
    public void response_error(int requestsCode, String response) {

    }

    @Override
    public void response_success(int RequestCode, byte[] response) {
        // Decodes the reply bytes with the platform's default charset.
        String response_str = new String(response);
        String data;
        List recorderList;
        switch (RequestCode) {
            case 1://状态查询
                // The reply's "data" member is pulled out first, then its "status_list" array is
                // mapped to Status objects and appended to statusAdapter.
                data = getGsonValue(response_str, "data");
                recorderList = fromGson(data, Status.class,
                        "status_list");
                LogUtil.log("状态查询", recorderList);
                statusAdapter.addData(recorderList);
                break;
            case 2://操作记录查询
                data = getGsonValue(response_str, "data");
                recorderList = fromGson(data, Operation.class,
                        "operation_list");
                LogUtil.log("操作记录查询", recorderList);
                operationAdapter.addData(recorderList);
                break;
            case 11://状态查询
                // The exceptionRecords value is a JSON object keyed by date, each key holding an
                // array of records. For {"d1":[a,b],"d2":[c]} the loop builds [header d1, a, b,
                // header d2, c], following the order in which keys() yields the keys.
                data = getData(response, "exceptionRecords");
                LogUtil.log(data);
                recorderList = new ArrayList();
                try {
                    JSONObject obj = new JSONObject(data);
                    Iterator<String> keys = obj.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        YundingStatus time = new YundingStatus();
                        // Type 1 selects the date layout in getItemViewLayoutId and the date-only
                        // branch in bindBean.
                        time.type = 1;
                        time.yearMonthDay = key;
                        recorderList.add(time);//添加日期
                        // fromGson parses the whole data string again each time and extracts the
                        // array under the current key. A null or empty result leaves the date
                        // header with no records after it.
                        List<YundingStatus> recorder = fromGson(data, YundingStatus.class,
                                key);
                        if (recorder != null && !recorder.isEmpty()) {
                            recorderList.addAll(recorder);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                LogUtil.log("云丁门锁状态", recorderList);
                ydStatusAdapter.addData(recorderList);
                // The check reads the adapter after the append. A date key with no records still
                // adds a header, so the notice appears only when the object had no keys or failed
                // to parse before its first key.
                if (ydStatusAdapter.getData().isEmpty()) {
                    show("暂无异常记录");

                }
                break;
            case 12://操作记录查询
                // Mirrors case 11, using the historyOperations object and YunDingOperator items.
                data = getData(response, "historyOperations");
                LogUtil.log(data);
                recorderList = new ArrayList();
                try {
                    JSONObject obj = new JSONObject(data);
                    Iterator<String> keys = obj.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        YunDingOperator time = new YunDingOperator();
                        time.type = 1;
                        time.yearMonthDay = key;
                        recorderList.add(time);//添加日期
                        List<YunDingOperator> recorder = fromGson(data, YunDingOperator.class,
                                key);
                        if (recorder != null && !recorder.isEmpty()) {
                            recorderList.addAll(recorder);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                LogUtil.log("云丁门锁操作记录", recorderList);
                ydOperatorAdapter.addData(recorderList);
                if (ydOperatorAdapter.getData().isEmpty()) {
                    show("暂无操作记录");

                }
                break;
        }
    }

    /**
     * Paths for requests 11 and 12. As instance initializers they are set before any lifecycle
     * method reads them.
     */
    final String YD_STATUS_QUERY = "smartlock/search/exceptionRecords";
    final String YD_OPERATOR_RECODERS = "smartlock/search/lock_history_operations";

    @Override
    public int getLayoutId() {
        return R.layout.activity_ms_lock_daily;
    }

    @Override
    public void initView() {
        // Both pages are RecyclerViews built in code with vertical LinearLayoutManagers.
        // ViewAdapter receives them in list order, so list position equals tab position.
        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        pager = (ViewPager) findViewById(R.id.viewpager);

        statusRecycler = new RecyclerView(this);
        LinearLayoutManager statusLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        statusRecycler.setLayoutManager(statusLayoutManager);

        operationRecycler = new RecyclerView(this);
        LinearLayoutManager operationLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        operationRecycler.setLayoutManager(operationLayoutManager);
        List<View> pagerItemList = new ArrayList<>();
        pagerItemList.add(statusRecycler);
        pagerItemList.add(operationRecycler);

        ViewAdapter adapter = new ViewAdapter(pagerItemList);
        pager.setAdapter(adapter);


    }

    /**
     * Holds one entry of "status_list". statusAdapter reads all three fields.
     */
    private static class Status {
        public String report_time, network_status_type, network_status;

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
     * Holds one entry of "operation_list". The nested remark supplies the user name and mobile
     * shown on the second line.
     */
    private static class Operation {
        public String operation_type, operation_time;
        public RemarkBean remark;

        @Override
        public String toString() {
            return "Operation{" +
                    "operation_type='" + operation_type + '\'' +
                    ", remark=" + remark +
                    ", operation_time='" + operation_time + '\'' +
                    '}';
        }
    }

    /**
     * Used both as a date header (type 1 with only yearMonthDay set) and as an exception record.
     * Records show exceptionName, createdTime and description, while hourMinuteSecond is not read
     * here.
     */
    private static class YundingStatus {
        public int type;//type==0,表示操作记录，否则表示日期
        public String createdTime, description, exceptionName;
        public String hourMinuteSecond, yearMonthDay;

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
     * Used both as a date header (type 1, yearMonthDay) and as an operation record showing
     * operatorType, createdTime, userName and mobile.
     */
    private static class YunDingOperator {
        public String hourMinuteSecond, yearMonthDay;
        public int type;//type==0,表示操作记录，否则表示日期
        public String createdTime, mobile, passwordName, userName, operatorType;

        @Override
        public String toString() {
            return "YunDingOperator{" +
                    "hourMinuteSecond='" + hourMinuteSecond + '\'' +
                    ", yearMonthDay='" + yearMonthDay + '\'' +
                    ", type=" + type +
                    ", createdTime='" + createdTime + '\'' +
                    ", mobile='" + mobile + '\'' +
                    ", passwordName='" + passwordName + '\'' +
                    ", userName='" + userName + '\'' +
                    ", operatorType='" + operatorType + '\'' +
                    '}';
        }
    }


    @Override
    public ViewGroup getOverLayView() {
        // The pager is the view group this activity hands to the base class through
        // getOverLayView.
        return pager;
    }

    @Override
    public void initListener() {
        // Two listeners keep tabs and pages in step: swiping the pager selects the matching tab,
        // and tapping a tab moves the pager.
        pager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(pager));

    }

    @Override
    public void initData() {
        // Each item shows a circle with the first letter of network_status_type on a background
        // colour drawn at random on every bind, so the colour changes when a row is re-bound.
        statusAdapter = new MuliteAdapter<Status>(null, this) {
            Random random = new Random();

            @Override
            public void bindBean(ViewHodler holder, Status bean) {
                int r = random.nextInt(256);
                int g = random.nextInt(256);
                int b = random.nextInt(256);
                int color = Color.rgb(r, g, b);
                int color2 = Color.rgb(255 - r, 255 - g, 255 - b);
                // The indicator's background must be a GradientDrawable for this cast to succeed.
                TextView indicator = ((TextView) holder.itemView.findViewById(R.id.indicator));
                indicator.setTextColor(Color.WHITE);
                ((GradientDrawable) indicator.getBackground()).
                        setColor(color);
                // The text is "type\ntime status". For the type "Online", the black and
                // normal-style spans cover 0 to 6 and the 0.8 size span covers 6 to the end. A
                // null type is rendered as "null" by String.valueOf, and an empty type makes
                // charAt(0) throw StringIndexOutOfBoundsException.
                StringBuilder time = new StringBuilder(String.valueOf(bean.network_status_type))
                        .append("\n").
                                append(bean.report_time).append(" ").append(bean.network_status);
                SpannableString spannableString = new SpannableString(time);
                spannableString.setSpan(new ForegroundColorSpan(Color.BLACK), 0, String.valueOf(bean.network_status_type).length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new RelativeSizeSpan(0.8f), String.valueOf(bean.network_status_type).length(), spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new StyleSpan(Typeface.NORMAL), 0, String.valueOf(bean.network_status_type).length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                holder.setText(R.id.indicator, String.valueOf(bean.network_status_type).charAt(0) + "").
                        setText(R.id.message, spannableString);
            }

            @Override
            public int getItemViewLayoutId(Status b) {
                return R.layout.item_ms_detail_recorder;
            }
        };
        // Same layout and colouring as statusAdapter; the second line is operation_time, then
        // remark.user_name and remark.mobile.
        operationAdapter = new MuliteAdapter<Operation>(null, this) {
            Random random = new Random();

            @Override
            public void bindBean(ViewHodler holder, Operation bean) {
                int r = random.nextInt(256);
                int g = random.nextInt(256);
                int b = random.nextInt(256);
                int color = Color.rgb(r, g, b);
                int color2 = Color.rgb(255 - r, 255 - g, 255 - b);
                TextView indicator = ((TextView) holder.itemView.findViewById(R.id.indicator));
                indicator.setTextColor(Color.WHITE);
                ((GradientDrawable) indicator.getBackground()).
                        setColor(color);
                // The first line's length sets the span boundaries below, so changing the text
                // order changes which part appears black and full size.
                StringBuilder time = new StringBuilder(String.valueOf(bean.operation_type)).
                        append("\n").append(bean.operation_time).
                        append(" ").append(bean.remark.user_name).append(" ").append(bean.remark.mobile);
                SpannableString spannableString = new SpannableString(time);
                spannableString.setSpan(new ForegroundColorSpan(Color.BLACK), 0, String.valueOf(bean.operation_type).length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new RelativeSizeSpan(0.8f), String.valueOf(bean.operation_type).length(), spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new StyleSpan(Typeface.NORMAL), 0, String.valueOf(bean.operation_type).length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                holder.setText(R.id.indicator, String.valueOf(bean.operation_type).charAt(0) + "").
                        setText(R.id.message, spannableString);
            }

            @Override
            public int getItemViewLayoutId(Operation b) {
                return R.layout.item_ms_detail_recorder;
            }
        };
        // Binds a date header or an operation record depending on type. getItemViewLayoutId makes
        // the same split, so a header row only needs R.id.date.
        ydOperatorAdapter = new MuliteAdapter<YunDingOperator>(null, this) {
            Random random = new Random();

            @Override
            public void bindBean(ViewHodler holder, YunDingOperator bean) {
                // Header rows set only the date text; everything below applies to record rows.
                if (bean.type == 1) {
                    holder.setText(R.id.date, bean.yearMonthDay);
                } else {
                    int r = random.nextInt(256);
                    int g = random.nextInt(256);
                    int b = random.nextInt(256);
                    int color = Color.rgb(r, g, b);
                    int color2 = Color.rgb(255 - r, 255 - g, 255 - b);
                    TextView indicator = ((TextView) holder.itemView.findViewById(R.id.indicator));
                    indicator.setTextColor(Color.WHITE);
                    ((GradientDrawable) indicator.getBackground()).
                            setColor(color);
                    StringBuilder time = new StringBuilder(String.valueOf(bean.operatorType)).
                            append("\n").append(bean.createdTime).
                            append(" ").append(bean.userName).append(" ").append(bean.mobile);
                    SpannableString spannableString = new SpannableString(time);
                    spannableString.setSpan(new ForegroundColorSpan(Color.BLACK), 0, String.valueOf(bean.operatorType).length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new RelativeSizeSpan(0.8f), String.valueOf(bean.operatorType).length(), spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new StyleSpan(Typeface.NORMAL), 0, String.valueOf(bean.operatorType).length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    holder.setText(R.id.indicator, String.valueOf(bean.operatorType).charAt(0) + "").
                            setText(R.id.message, spannableString);
                }
            }

            @Override
            public int getItemViewLayoutId(YunDingOperator b) {
                // Type 0 gets the record layout, and any other value gets the date layout.
                return b.type == 0 ? R.layout.item_ms_detail_recorder : R.layout.item_ms_detail_time;
            }
        };

        // Same structure as ydOperatorAdapter. Records show the first letter of exceptionName in
        // the circle, and the second line is createdTime then description.
        ydStatusAdapter = new MuliteAdapter<YundingStatus>(null, this) {
            Random random = new Random();

            @Override
            public void bindBean(ViewHodler holder, YundingStatus bean) {
                if (bean.type == 1) {
                    holder.setText(R.id.date, bean.yearMonthDay);
                } else {
                    int r = random.nextInt(256);
                    int g = random.nextInt(256);
                    int b = random.nextInt(256);
                    int color = Color.rgb(r, g, b);
                    int color2 = Color.rgb(255 - r, 255 - g, 255 - b);
                    TextView indicator = ((TextView) holder.itemView.findViewById(R.id.indicator));
                    indicator.setTextColor(Color.WHITE);
                    ((GradientDrawable) indicator.getBackground()).
                            setColor(color);
                    // The line ends with a trailing space, which falls inside the 0.8 size span.
                    StringBuilder time = new StringBuilder(String.valueOf(bean.exceptionName)).
                            append("\n").append(bean.createdTime).
                            append(" ").append(bean.description).append(" ");
                    SpannableString spannableString = new SpannableString(time);
                    spannableString.setSpan(new ForegroundColorSpan(Color.BLACK), 0, String.valueOf(bean.exceptionName).length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new RelativeSizeSpan(0.8f), String.valueOf(bean.exceptionName).length(), spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new StyleSpan(Typeface.NORMAL), 0, String.valueOf(bean.exceptionName).length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    holder.setText(R.id.indicator, String.valueOf(bean.exceptionName).charAt(0) + "").
                            setText(R.id.message, spannableString);
                }
            }

            @Override
            public int getItemViewLayoutId(YundingStatus b) {
                return b.type == 0 ? R.layout.item_ms_detail_recorder : R.layout.item_ms_detail_time;
            }
        };
        // Only the adapters for the active backend are attached. The others are built but never
        // receive data, because dofirstRequest sends only that backend's request codes.
        statusRecycler.setAdapter(isYunDing() ? ydStatusAdapter : statusAdapter);
        operationRecycler.setAdapter(isYunDing() ? ydOperatorAdapter : operationAdapter);
    }

    /**
     * Holds the remark object inside each operation_list entry, supplying the user name and mobile
     * shown by operationAdapter.
     */
    public static class RemarkBean {
        public String mobile, user_name;

        @Override
        public String toString() {
            return "RemarkBean{" +
                    "mobile='" + mobile + '\'' +
                    ", user_name='" + user_name + '\'' +
                    '}';
        }
    }
}
