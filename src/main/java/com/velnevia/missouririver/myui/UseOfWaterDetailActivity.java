/*
 * Shows one water meter's reading history. initTitleBar reads the meter id from the intent, and
 * every request sent later carries it. dofirstRequest asks for the total amount under code 0. Its
 * response writes the total and then requests page 1 of 30 records under code 2. The bottom-sheet
 * date filter sends code 3. Both record lists go through initadapter, which sorts them newest
 * first. The item decoration and onDraw share the calendar field: the decoration reserves a header
 * strip above the first row of each month, and onDraw paints that month's label into the strip.
 */
package com.velnevia.missouririver.myui;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
import android.os.Message;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CalendarView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.my_adapter.MuliteAdapter;
import com.velnevia.missouririver.mybase.MyBaseActivity;
import com.velnevia.missouririver.utils.LogUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * 水表读数明细
 */
public class UseOfWaterDetailActivity extends MyBaseActivity {

    public static final String shuibiao_records = "watermeter/smartwatermeterrecords/list";
    public static final String shuibiao_count = "watermeter/findwateramount";
    public static final String shuibiao_read_shuibiao = "watermeter/readwatermeteramount";
    public static final String shuibiao_shuaixuan = "watermeter/smartwatermeterrecords/filter/list";
    public static final String TITLE = "水表读数明细";
    /**
     * Formats each record's createdAt millisecond timestamp in bindBean, to the minute.
     */
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    TextView refresh;
    TextView choosetime;
    /**
     * A row gets a top offset of itemHeight when its month differs from the row above it; the
     * first row gets it when its month differs from the current month. For example, two rows dated
     * March 31 and February 28 put a header above the second row.
     */
    RecyclerView.ItemDecoration decoration = new RecyclerView.ItemDecoration() {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            // The calendar object is shared with onDraw, so each pass overwrites its time before
            // reading the month.
            calendar.clear();
            int childAdapterPosition = parent.getChildAdapterPosition(view);
            UseOfWaterDetailActivity.Records.DataEntity item = adapter.getData().get(childAdapterPosition);
            calendar.setTime(new Date(item.createdAt));
            int month = calendar.get(Calendar.MONTH);
            // Records are sorted newest first, so a first row in the current month shows no
            // header. With currentMonth 4 (May) and a first record from April (3), the row gets a
            // header.
            if (childAdapterPosition == 0) {
                if (month != currentMonth) {
                    outRect.set(0, itemHeight, 0, 0);
                }
            } else {
                UseOfWaterDetailActivity.Records.DataEntity item1 = adapter.getData().get(childAdapterPosition - 1);
                calendar.setTime(new Date(item1.createdAt));
                int month1 = calendar.get(Calendar.MONTH);
                // Only the month fields are compared, each taken from the record's own createdAt.
                if (month != month1) {
                    outRect.set(0, itemHeight, 0, 0);
                }
            }
        }

        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            super.onDraw(c, parent, state);
            if (parent.getChildCount() == 0) {
                return;
            }
            // Balanced by restore after the loop, so the canvas state is returned unchanged to the
            // RecyclerView.
            c.save();
            for (int i = 0; i < parent.getChildCount(); i++) {
                View view = parent.getChildAt(i);
                rect.setEmpty();
                // Only rows given the header offset in getItemOffsets report a top decoration
                // height equal to itemHeight. That match is how this loop finds them.
                int decoratedMeasuredHeight = manager.getTopDecorationHeight(view);
                if (decoratedMeasuredHeight == itemHeight) {
                    int top = manager.getDecoratedTop(view);
                    int left = manager.getDecoratedLeft(view);
                    int right = manager.getDecoratedRight(view);
                    rect.set(left, top, right, top + decoratedMeasuredHeight);
                    int childAdapterPosition = parent.getChildAdapterPosition(view);
                    UseOfWaterDetailActivity.Records.DataEntity item = adapter.getData().get(childAdapterPosition);
                    calendar.setTime(new Date(item.createdAt));

                    // Calendar.MONTH counts from 0, and the int addition runs before the string
                    // concatenation. A MONTH value of 2 gives "3月份".
                    String text = calendar.get(Calendar.MONTH) + 1 + "月份";
                    Rect rectText = new Rect();
                    paint.getTextBounds(text, 0, text.length(), rectText);
                    // Centers the label vertically in the header strip. drawText takes a baseline,
                    // so the text height is added back. With a 48 px strip and 20 px text,
                    // paddingtop is 14 and the baseline sits at rect.top + 34.
                    int paddingtop = (rect.height() - rectText.height()) / 2;
                    float x = paddingleft;
                    float y = paddingtop + rect.top;
                    c.drawText(text, x, rectText.height() + y, paint);
                }
            }
            c.restore();
        }
    };
    /**
     * Scratch rectangle reused for every header in onDraw.
     */
    Rect rect = new Rect();
    /**
     * Header strip height in pixels, loaded in initView. The decoration's offset and onDraw's
     * detection both compare against it.
     */
    int itemHeight;
    BottomSheetDialog dialog;
    public static final String key_id = "id";
    private int deviceId;
    RecyclerView recyclerView;
    LinearLayoutManager manager;
    TextView count;
    Calendar calendar = Calendar.getInstance();
    /**
     * A 0-based month, taken once when the activity object is created. The first row's header
     * check uses it.
     */
    int currentMonth = calendar.get(Calendar.MONTH);
    MuliteAdapter<Records.DataEntity> adapter;
    View view;
    RadioGroup group;
    TextView cancell;
    TextView ok;
    CalendarView calendarView;
    Paint paint;
    /**
     * Left inset of the month label: 8dp converted to pixels in initView.
     */
    int paddingleft;

    @Override
    public void initTitleBar() {
        super.initTitleBar();
        // Falls back to 0 when the intent carries no id.
        deviceId = getIntent().getIntExtra(key_id, 0);
        titleBar.setBackgroundColor(getResources().getColor(R.color.textcolor_titlebar_right));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            titleBar.setElevation(0);
        }
        titleBar.getChildAt(0).setBackgroundColor(getResources().getColor(R.color.textcolor_titlebar_right));
        ImageView back = (ImageView) titleBar.findViewById(R.id.back);
        back.setImageResource(R.drawable.icon_back);
        TextView title = (TextView) titleBar.findViewById(R.id.title);
        title.setTextColor(Color.WHITE);
    }

    @Override
    public void message(Message message) {

    }

    @Override
    public ViewGroup getOverLayView() {
        return recyclerView;
    }

    @Override
    public void dofirstRequest() {
        UseOfWaterDetailActivity.DeviceRequest deviceRequest = new UseOfWaterDetailActivity.DeviceRequest(deviceId);
        // Code 0 routes the reply to the first case of response_success.
        post(0, shuibiao_count, deviceRequest, true);
    }

    @Override
    public void response_error(int what, String errorMsg) {

    }

    @Override
    public void response_success(int what, byte[] s) {
        String data = getData(s);
        LogUtil.log(what, data);
        switch (what) {
            case 0:
                Count count = fromGson(data, Count.class);
                if (count != null) {
                    // The view's content description supplies the text appended after the number.
                    this.count.setText(String.valueOf(count.amount) + this.count.getContentDescription());
                } else {
                    LogUtil.log("获取水表度数失败");
                }
                // Runs whether or not the total parsed, so the record list loads even when the
                // amount is missing.
                UseOfWaterDetailActivity.PageRequest pageRequest = new UseOfWaterDetailActivity.PageRequest(deviceId, 1, 30);
                post(2, shuibiao_records, pageRequest, true);
                break;
            case 1:
                // The refresh reply is only logged. The displayed total is not updated here.
                LogUtil.log("刷新水表读数", data);
                break;
            case 2:
                // The "smartWatermeterRecords" value is extracted first and then parsed as a
                // Records object holding total and data.
                Records records = fromGson(getGsonValue(data, "smartWatermeterRecords"), Records.class);
                LogUtil.log("抄表记录", records);
                if (records == null) {
                    show("获取抄表记录失败");
                    break;
                }
                initadapter(records.data);
                break;
            case 3:
                // Unlike case 2, the filter reply is parsed straight into a list of entries under
                // the same key.
                List<Records.DataEntity> data2 = fromGson(data, Records.DataEntity.class, "smartWatermeterRecords");
                LogUtil.log("筛选", data2);
                initadapter(data2);
                break;
        }

    }

    private void initadapter(List<Records.DataEntity> data2) {
        // An empty or null list shows the empty state but still falls through to the adapter code
        // below.
        if (data2 == null || data2.isEmpty()) {
            showDataEmpty();
        } else {
            Collections.sort(data2, new Comparator<Records.DataEntity>() {
                @Override
                public int compare(UseOfWaterDetailActivity.Records.DataEntity o1, UseOfWaterDetailActivity.Records.DataEntity o2) {
                    // Long.signum reduces the long difference to -1, 0 or 1 without truncating it
                    // to int. Sorting is descending, so 2000 vs 1000 returns -1 for o1 = 2000.
                    return Long.signum(o2.createdAt - o1.createdAt);
                }
            });
        }
        // The first call creates the adapter and attaches it. Later calls, such as filter results,
        // pass the list to the existing adapter's addData.
        if (adapter == null) {
            adapter = new MuliteAdapter<Records.DataEntity>(data2, this) {
                @Override
                public int getItemViewLayoutId(UseOfWaterDetailActivity.Records.DataEntity dataEntity) {
                    return R.layout.item_water_gateway_error;
                }

                @Override
                public void bindBean(ViewHodler viewHodler, UseOfWaterDetailActivity.Records.DataEntity dataEntity) {
                    TextView status = (TextView) viewHodler.itemView.findViewById(R.id.status);
                    status.setGravity(Gravity.CENTER_VERTICAL);
                    // 30dp of left padding, converted to pixels for the screen density.
                    int applyDimension = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, getResources().getDisplayMetrics());
                    status.setPadding(applyDimension, 0, 0, 0);
                    // deviceAmount is shown followed by the ton unit "吨".
                    viewHodler.setText(R.id.time, format.format(dataEntity.createdAt))
                            .setText(R.id.status, String.valueOf(dataEntity.deviceAmount) + "吨");
                }
            };
            recyclerView.setAdapter(adapter);
        } else {
            adapter.addData(data2);
        }
    }

    @Override
    public int getDataEmptyDrawable() {
        return R.drawable.sorry_no_history;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_use_of_water_detail;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
        refresh.setOnClickListener(clickListener);
        choosetime.setOnClickListener(clickListener);
    }

    RadioGroup.OnCheckedChangeListener checkedChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        @Instrumented
        public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
            // Only forwards the change to the GrowingIO agent. The date listener reads the checked
            // button itself.
            VdsAgent.onCheckedChanged(this, group, checkedId);
        }
    };
    CalendarView.OnDateChangeListener dateChangeListener = new CalendarView.OnDateChangeListener() {
        @Override
        public void onSelectedDayChange(@NonNull CalendarView view, int year, int month, int dayOfMonth) {
            // The date goes into whichever radio button is checked. With none checked, the pick is
            // ignored.
            RadioButton radioButton = (RadioButton) group.findViewById(group.getCheckedRadioButtonId());
            if (radioButton == null) {
                return;
            }
            StringBuffer stringBuffer = new StringBuffer();
            // CalendarView months are 0-based, and no zero-padding is added: year 2018, month 0,
            // day 5 becomes "2018-1-5". This text later becomes startTime or endTime.
            stringBuffer.append(year).append("-").append(month + 1).append("-").append(dayOfMonth);
            radioButton.setText(stringBuffer);
            LogUtil.log(view.getParent(), view.getParent().getParent(), ((ViewGroup) view.getParent().getParent()).getLayoutParams(), view.getParent().getParent().getParent());
        }
    };

    @Override
    public void initView() {
        paddingleft = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
        // Must be loaded before the first layout, because the decoration's offsets depend on it.
        itemHeight = getResources().getDimensionPixelSize(R.dimen.item_height);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15, getResources().getDisplayMetrics()));
        paint.setColor(Color.DKGRAY);
        recyclerView = (RecyclerView) findViewById(R.id.recycleView);
        manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        recyclerView.addItemDecoration(decoration);
        count = (TextView) findViewById(R.id.count);
        refresh = (TextView) findViewById(R.id.refresh);
        choosetime = (TextView) findViewById(R.id.choose_time);
        LogUtil.log("现在是几月   ", currentMonth);
    }

    /**
     * Handles the refresh and choose-time buttons and the dialog's cancel and ok buttons by view
     * id.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            switch (v.getId()) {
                case R.id.refresh:
                    UseOfWaterDetailActivity.DeviceRequest deviceRequest = new UseOfWaterDetailActivity.DeviceRequest(deviceId);
                    // Code 1 routes the reply to the logging-only case.
                    post(1, shuibiao_read_shuibiao, deviceRequest, true);
                    break;
                case R.id.choose_time:
                    // The dialog is inflated once and reused, so the dates written on the radio
                    // buttons persist between openings.
                    if (dialog == null) {
                        view = View.inflate(v.getContext(), R.layout.dialog_water_use_query, null);

                        group = (RadioGroup) view.findViewById(R.id.tab_layout);
                        group.setOnCheckedChangeListener(checkedChangeListener);
                        cancell = (TextView) view.findViewById(R.id.cancell);
                        cancell.setOnClickListener(this);
                        ok = (TextView) view.findViewById(R.id.ok);
                        ok.setOnClickListener(this);
                        calendarView = (CalendarView) view.findViewById(R.id.calendar);
                        calendarView.setOnDateChangeListener(dateChangeListener);
                        dialog = new BottomSheetDialog(v.getContext());
                        dialog.setContentView(view);
                    }

                    dialog.show();
                    break;
                case R.id.cancell:
                    dialog.dismiss();
                    break;
                case R.id.ok:
                    // Child 0 holds the start date and child 2 the end date. Both need text and
                    // some button must be checked before the filter request is sent.
                    if (group.getCheckedRadioButtonId() == -1 ||
                            TextUtils.isEmpty(((RadioButton) group.getChildAt(0)).getText()) ||
                            TextUtils.isEmpty(((RadioButton) group.getChildAt(2)).getText())) {
                        show("请选择日期");
                        return;
                    }
                    dialog.dismiss();
                    String startTime = ((RadioButton) group.getChildAt(0)).getText().toString();
                    String endTime = ((RadioButton) group.getChildAt(2)).getText().toString();
                    UseOfWaterDetailActivity.DateRangeRequest dateRangeRequest = new UseOfWaterDetailActivity.DateRangeRequest(deviceId, startTime, endTime);
                    //水表抄表记录(筛选)
                    post(3, shuibiao_shuaixuan, dateRangeRequest, true);
                    break;
            }
        }
    };

    /**
     * Request body carrying only the meter id. The constructor replaces the default with the
     * activity's deviceId.
     */
    private static final class DeviceRequest {
        public int watermeterId = 771;

        public DeviceRequest() {
        }

        public DeviceRequest(int deviceId) {
            this.watermeterId = deviceId;
        }
    }

    /**
     * Filter request body. startTime and endTime take the radio button texts in the dialog's
     * year-month-day form.
     */
    private static final class DateRangeRequest {
        public int watermeterId = 771;
        public String startTime = "2017-12-03";
        public String endTime = "2017-12-29";

        public DateRangeRequest() {
        }

        public DateRangeRequest(int deviceId, String startTime, String endTime) {
            this.watermeterId = deviceId;
            this.startTime = startTime;
            this.endTime = endTime;
        }
    }

    /**
     * Paging request body. The first load uses page 1 and count 30.
     */
    private static class PageRequest {
        public int watermeterId = 771;
        public int page = 1;
        public int count = 30;

        public PageRequest() {
        }

        public PageRequest(int deviceId, int page, int count) {
            this.watermeterId = deviceId;
            this.page = page;
            this.count = count;
        }
    }

    /**
     * Reply of the total-amount query. amount is shown before the content-description suffix.
     */
    private static class Count {
        public double amount;

        @Override
        public String toString() {
            return "Count{" +
                    "amount=" + amount +
                    '}';
        }
    }

    private static class Records {
        public int total;
        public List<DataEntity> data;

        @Override
        public String toString() {
            return "Records{" +
                    "total=" + total +
                    ", data=" + data +
                    '}';
        }

        /**
         * One meter reading. createdAt, in milliseconds, drives sorting, row time text and month
         * headers; deviceAmount is the displayed reading.
         */
        public static class DataEntity {
            public long createdAt;
            public double deviceAmount;
            public int smartWatermeterId;

            @Override
            public String toString() {
                return "DataEntity{" +
                        "createdAt=" + createdAt +
                        ", deviceAmount=" + deviceAmount +
                        ", smartWatermeterId=" + smartWatermeterId +
                        '}';
            }
        }
    }
}
