/*
 * Shows one water meter's current reading and a list of its past readings, grouped under month
 * headers. dofirstRequest asks for the current amount as action 0, and that reply triggers action
 * 2 for the first 30 records, which initadapter sorts newest first before handing them to the
 * adapter. The item decoration reserves header space wherever the month changes and paints the
 * month label there, reusing the shared calendar field for every date conversion. The refresh
 * button sends action 1, while the date dialog fills two radio buttons from calendar taps, and its
 * OK button sends action 3 for records in that range.
 */
package com.velnevia.missouririver.mvcui;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Message;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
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

import com.velnevia.missouririver.R;
import com.velnevia.missouririver.adapter.MuliteAdapter;
import com.velnevia.missouririver.mvcui.baseui.MyBaseActivity;
import com.velnevia.missouririver.utils.LogUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class UseOfWaterDetailActivity extends MyBaseActivity
{
    /**
     * Relative endpoint paths for the four requests: amount lookup (action 0), date-range filter
     * (action 3), meter re-read (action 1) and paged records (action 2).
     */
    public static final String shuibiao_count = "watermeter/findwateramount";
    public static final String shuibiao_shuaixuan = "watermeter/smartwatermeterrecords/filter/list";
    public static final String shuibiao_read_shuibiao = "watermeter/readwatermeteramount";
    public static final String shuibiao_records = "watermeter/smartwatermeterrecords/list";

    public static final String TITLE = "水表读数明细";
    public static final String key_id = "id";


    /**
     * Meter id sent with every request; set from the launching intent's key_id extra in
     * initTitleBar.
     */
    private int deviceId;

    TextView count;
    TextView refresh;
    TextView choosetime;
    RecyclerView recyclerView;


    LinearLayoutManager manager;
    MuliteAdapter<Records.DataEntity> adapter;

    /**
     * Formats each record's createdAt millisecond timestamp for the time column.
     */
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    /**
     * Left x position of the month label in pixels, 8dp converted in initView.
     */
    int paddingleft;
    /**
     * Single Calendar reused by the decoration for every timestamp-to-month conversion, so each
     * use must set its time before reading the month.
     */
    Calendar calendar = Calendar.getInstance();

    Paint paint;
    /**
     * Height in pixels reserved above the first item of each month. onDraw also uses it to
     * recognise header rows.
     */
    int headerHeight;
    /**
     * Zero-based month of the moment the activity is created; the newest record only gets a header
     * when it falls in a different month.
     */
    int currentMonth = calendar.get(Calendar.MONTH);

    /**
     * Groups records by month: getItemOffsets leaves headerHeight of space above an item whose
     * month differs from its predecessor's, and onDraw writes the month name into that space.
     */
    RecyclerView.ItemDecoration decoration = new RecyclerView.ItemDecoration()
    {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state)
        {
            super.getItemOffsets(outRect, view, parent, state);
            // The month is read into a local before the calendar is reset to the previous item's
            // date, so the comparison uses two separate readings.
            calendar.clear();
            int position = parent.getChildAdapterPosition(view);
            Records.DataEntity dataEntity = adapter.getData().get(position);
            calendar.setTime(new Date(dataEntity.createdAt));
            //比较当前item与上一个item的月份(第一个item与当前月份比较)，不同则留出月份标题的空间
            int month = calendar.get(Calendar.MONTH);
            // For the first item there is no predecessor, so it is compared with currentMonth.
            // With data sorted newest first, a list whose latest record is this month has no
            // header on top.
            if (position == 0)
            {
                if (month != currentMonth)
                {
                    outRect.set(0, headerHeight, 0, 0);
                }
            } else
            {
                Records.DataEntity localdateEntity = adapter.getData().get(position - 1);
                calendar.setTime(new Date(localdateEntity.createdAt));

                if (month != calendar.get(Calendar.MONTH))
                {
                    outRect.set(0, headerHeight, 0, 0);
                }
            }
        }

        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state)
        {
            super.onDraw(c, parent, state);
            if (parent.getChildCount() == 0)
            {
                return;
            }

            c.save();
            //通过遍历将可以看见的条目进行绘制
            for (int i = 0; i < parent.getChildCount(); i++)
            {
                View child = parent.getChildAt(i);
                rect.setEmpty();

                // A top decoration exactly equal to headerHeight marks a child that getItemOffsets
                // gave a header. Other children have 0 and are skipped.
                int top = manager.getTopDecorationHeight(child);

                //只对分割头处进行绘制
                if (top == headerHeight)
                {
                    int top2 = manager.getDecoratedTop(child);
                    int left = manager.getDecoratedLeft(child);
                    int right = manager.getDecoratedRight(child);
                    // The header band spans the child's decorated width, from its decorated top
                    // down by the header height.
                    rect.set(left, top2, right, top2 + top);
                    //获取时间戳，取出月份

                    int position = parent.getChildAdapterPosition(child);
                    Records.DataEntity entity = adapter.getData().get(position);
                    calendar.setTime(new Date(entity.createdAt));
                    // Calendar.MONTH is zero-based, so a March timestamp gives 2 and the label
                    // reads "3月份".
                    String s = calendar.get(Calendar.MONTH) + 1 + "月份";

                    //计算，使title居中
                    Rect boundRect = new Rect();
                    paint.getTextBounds(s, 0, s.length(), boundRect);
                    // Vertical centring: with a 48px band and 20px-tall text bounds, off is
                    // (48-20)/2 = 14. The baseline is then drawn at top+14+20 = top+34, so the
                    // text occupies rows 14 to 34.
                    int off = (rect.height() - boundRect.height()) / 2;
                    //绘制文本
                    c.drawText(s, paddingleft, rect.top + off + (boundRect.height()), paint);
                }
            }
            c.restore();
        }
    };
    Rect rect = new Rect();

    @Override
    public void dofirstRequest()
    {
        // First request after the screen opens: fetch the current meter amount as action 0. Its
        // success handler chains the records request.
        post(0, shuibiao_count, new MeterIdRequest(deviceId), true);
    }

    public void initTitleBar()
    {
        super.initTitleBar();
        // A missing extra gives 0, which is then sent as the meter id.
        deviceId = getIntent().getIntExtra(key_id, 0);
        titleBar.setBackgroundColor(getResources().getColor(R.color.textcolor_titlebar_right));
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP)
        {
            titleBar.setElevation(0);//移除阴影
        }
        // The title bar's first child gets the same colour, so the bar shows one uniform colour
        // with no shadow.
        titleBar.getChildAt(0).setBackgroundColor(getResources().getColor(R.color.textcolor_titlebar_right));
        ((ImageView) titleBar.findViewById(R.id.back)).setImageResource(R.drawable.icon_back);
        ((TextView) titleBar.findViewById(R.id.title)).setTextColor(Color.WHITE);
    }


    public void initListener()
    {
        refresh.setOnClickListener(clickListener);
        choosetime.setOnClickListener(clickListener);
    }

    public void initData()
    {
    }

    @Override
    public ViewGroup getOverLayView()
    {
        return recyclerView;
    }

    public void initView()
    {
        paddingleft = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
        // headerHeight comes from the same item_height dimension, so a month header is as tall as
        // the item_height dimension.
        headerHeight = getResources().getDimensionPixelSize(R.dimen.item_height);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        // 15sp converted to pixels, so the month labels follow the user's font scale.
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15, getResources().getDisplayMetrics()));
        paint.setColor(Color.DKGRAY);

        recyclerView = (RecyclerView) findViewById(R.id.recycleView);
        manager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        recyclerView.addItemDecoration(decoration);

        count = (TextView) findViewById(R.id.count);
        refresh = (TextView) findViewById(R.id.refresh);
        choosetime = (TextView) findViewById(R.id.choose_time);

        LogUtil.log("现在是几月   ", currentMonth);
    }

    @Override
    public int getLayoutId()
    {
        return R.layout.activity_use_of_water_detail;
    }

    @Override
    public void response_error(int action, String response)
    {
    }

    /**
     * Dispatches replies by the action code passed to post: 0 amount, 1 re-read, 2 first records
     * page, 3 filtered records.
     */
    public void response_success(int action, byte[] responseBody)
    {

        String data = getData(responseBody);
        LogUtil.log(action, data);
        switch (action)
        {
            case 0:
                //查询当前水表度数
                Count count = fromGson(data, Count.class);
                if (count != null)
                {
                    // The view's content description is appended after the number, so the layout
                    // supplies the unit text.
                    this.count.setText(String.valueOf(count.amount) + this.count.getContentDescription());
                } else
                {
                    LogUtil.log("获取水表度数失败");
                }
                //顺便查询抄表记录
                post(2, shuibiao_records, new RecordPageRequest(deviceId, 1, 30), true);

                break;
            case 1:
                //刷新水表读数
                LogUtil.log("刷新水表读数", data);
                break;
            case 2:
                //默认就只显示一页
                Records records = fromGson(getGsonValue(data, "smartWatermeterRecords"), Records.class);
                LogUtil.log("抄表记录", records);
                if (records == null)
                {
                    show("获取抄表记录失败");
                    return;
                }
                initadapter(records.data);
                break;
            case 3:
                // Filter replies are parsed straight into a list from the same
                // "smartWatermeterRecords" key.
                List<Records.DataEntity> data1 = fromGson(data, Records.DataEntity.class, "smartWatermeterRecords");
                LogUtil.log("筛选", data1);
                initadapter(data1);
                break;
        }

    }

    /**
     * Sorts the list newest first, which the month-header logic depends on. It builds the adapter
     * on first use; later lists go through addData on the existing adapter.
     */
    private void initadapter(List<Records.DataEntity> dataEntityList)
    {
        if (dataEntityList == null || dataEntityList.isEmpty())
        {
            showDataEmpty();
        } else
        {
            Collections.sort(dataEntityList, new Comparator<Records.DataEntity>()
            {
                @Override
                public int compare(Records.DataEntity o1, Records.DataEntity o2)
                {
                    // Long.signum keeps the comparator result within -1..1 instead of casting the
                    // long difference to int, which could overflow. For o1=100 and o2=200 it
                    // returns 1, so o1 sorts after o2.
                    return Long.signum(o2.createdAt - o1.createdAt);
                }
            });
        }

        if (adapter == null)
        {
            adapter = new MuliteAdapter<Records.DataEntity>(dataEntityList, this)
            {
                @Override
                public void bindBean(ViewHodler holder, Records.DataEntity data)
                {
                    TextView status = (TextView) holder.itemView.findViewById(R.id.status);
                    status.setGravity(Gravity.CENTER_VERTICAL);
                    // 30dp left padding, recomputed on every bind from the display density.
                    int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, UseOfWaterDetailActivity.this.getResources().getDisplayMetrics());
                    status.setPadding(padding, 0, 0, 0);

                    holder.setText(R.id.time, format.format(data.createdAt))
                            .setText(R.id.status, String.valueOf(data.deviceAmount) + "吨");
                }

                @Override
                public int getItemViewLayoutId(Records.DataEntity data)
                {
                    return R.layout.item_water_gateway_error;
                }
            };

            recyclerView.setAdapter(adapter);
        } else
        {
            adapter.addData(dataEntityList);
        }

    }

    @Override
    public void message(Message msg)
    {
    }

    @Override
    public int getDataEmptyDrawable()
    {
        return R.drawable.sorry_no_history;
    }

    RadioGroup group;
    RadioGroup.OnCheckedChangeListener checkedListener = new RadioGroup.OnCheckedChangeListener()
    {
        @Override
        public void onCheckedChanged(RadioGroup group, @IdRes int checkedId)
        {
        }
    };

    View view;
    TextView cancell, ok;
    android.support.design.widget.BottomSheetDialog dialog;
    CalendarView calendarView;
    /**
     * Writes the picked date into whichever radio button is checked, so the buttons double as
     * start/end date fields. CalendarView gives a zero-based month, so January (0) is written as
     * 1, with no zero padding on month or day.
     */
    CalendarView.OnDateChangeListener dateChangeListener = new CalendarView.OnDateChangeListener()
    {
        @Override
        public void onSelectedDayChange(@NonNull CalendarView view, int year, int month, int dayOfMonth)
        {
            if (group.getCheckedRadioButtonId() != -1)
            {
                ((RadioButton) group.findViewById(group.getCheckedRadioButtonId())).setText(new StringBuffer().append(year).append("-").append(month + 1).append("-").append(dayOfMonth));
            }
            LogUtil.log(view.getParent(), view.getParent().getParent(), ((ViewGroup) view.getParent().getParent()).getLayoutParams(), view.getParent().getParent().getParent());
        }
    };

    /**
     * Shared by the refresh and choose-time views on the screen and by the dialog's OK and cancel
     * buttons, which register this same listener.
     */
    View.OnClickListener clickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            switch (v.getId())
            {
                case R.id.refresh:
                    post(1, shuibiao_read_shuibiao, new MeterIdRequest(deviceId), true);
                    break;

                case R.id.choose_time:
                    // The dialog and its views are inflated once and reused. group, calendarView
                    // and the buttons stay null until the first choose-time tap.
                    if (dialog == null)
                    {
                        view = View.inflate(v.getContext(), R.layout.dialog_water_use_query, null);
                        group = (RadioGroup) view.findViewById(R.id.tab_layout);
                        group.setOnCheckedChangeListener(checkedListener);
                        cancell = (TextView) view.findViewById(R.id.cancell);
                        cancell.setOnClickListener(this);
                        ok = (TextView) view.findViewById(R.id.ok);
                        ok.setOnClickListener(this);
                        calendarView = (CalendarView) view.findViewById(R.id.calendar);
                        calendarView.setOnDateChangeListener(dateChangeListener);

                        dialog = new android.support.design.widget.BottomSheetDialog(v.getContext());
                        dialog.setContentView(view);
                    }
                    dialog.show();
                    break;

                case R.id.ok:
                    // Needs a checked button and text in both the group's first and third
                    // children. These are read as start and end dates, so that child order in the
                    // dialog layout must be kept.
                    if (group.getCheckedRadioButtonId() == -1 || TextUtils.isEmpty(((RadioButton) group.getChildAt(0)).getText()) || TextUtils.isEmpty(((RadioButton) group.getChildAt(2)).getText()))
                    {
                        show("请选择日期");
                        return;
                    }
                    dialog.dismiss();
                    String startTime = ((RadioButton) group.getChildAt(0)).getText().toString();
                    String endTime = ((RadioButton) group.getChildAt(2)).getText().toString();
                    // Dates go out exactly as typed into the buttons, in year-month-day form with
                    // unpadded month and day.
                    post(3, shuibiao_shuaixuan, new DateRangeRequest(deviceId, startTime, endTime), true);
                    break;

                case R.id.cancell:
                    dialog.dismiss();
                    break;
            }
        }
    };

    /**
     * Parameters for the date-range filter request. The no-argument constructor leaves the initial
     * field values in place.
     */
    private static final class DateRangeRequest
    {
        public DateRangeRequest(int watermeterId, String startTime, String endTime)
        {
            this.watermeterId = watermeterId;
            this.startTime = startTime;
            this.endTime = endTime;
        }

        public DateRangeRequest()
        {
        }

        public int watermeterId = 771;
        public String startTime = "2017-12-03";
        public String endTime = "2017-12-29";
    }

    /**
     * Parameters for a paged records request: meter id, page number and rows per page.
     */
    private static class RecordPageRequest
    {
        public RecordPageRequest()
        {
        }

        public RecordPageRequest(int watermeterId, int page, int count)
        {
            this.watermeterId = watermeterId;
            this.page = page;
            this.count = count;
        }

        public int watermeterId = 771;
        public int page = 1;
        public int count = 30;
    }

    /**
     * Request body carrying only the meter id, used for the amount lookup and the re-read.
     */
    private static final class MeterIdRequest
    {
        public MeterIdRequest()
        {
        }

        public MeterIdRequest(int watermeterId)
        {
            this.watermeterId = watermeterId;
        }

        public int watermeterId = 771;
    }

    /**
     * Parsed reply of the amount lookup.
     */
    private static class Count
    {
        @Override
        public String toString()
        {
            return "Count{" + "amount=" + amount + '}';
        }

        public double amount;
    }

    private static class Records
    {
        @Override
        public String toString()
        {
            return "Records{" + "total=" + total + ", data=" + data + '}';
        }

        /**
         * One meter reading: createdAt is a millisecond timestamp passed to Date and the
         * formatter, and deviceAmount is the reading shown in the list.
         */
        public static class DataEntity
        {
            @Override
            public String toString()
            {
                return "DataEntity{" + "createdAt=" + createdAt + ", deviceAmount=" + deviceAmount + ", smartWatermeterId=" + smartWatermeterId + '}';
            }

            public long createdAt;
            public double deviceAmount;
            public int smartWatermeterId;
        }

        public int total;
        public List<DataEntity> data;
    }

}
