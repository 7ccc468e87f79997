/*
 * Shows a paged list of finance flow records with month header rows, income and expense totals,
 * four filter menus and a month-range picker. Every reload path (first request, pull-to-refresh,
 * filter change, confirmed date range) goes through getHttpData, which builds the query from the
 * shared filter strings m1 to m4, sTime and eTime. Request type 0 reloads page one and replaces
 * the list, and type 1 appends the next page. handleListData inserts header rows with id -1, using
 * time_temp across pages so a month continuing onto the next page gets no second header. A spinner
 * in the title bar can switch to a second finance screen.
 */
package com.velnevia.missouririver.otherui.finance;

import android.content.Intent;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.Spinner;
import android.widget.TextView;

import com.velnevia.missouririver.R;
import com.velnevia.missouririver.adapter.MuliteAdapter;
import com.velnevia.missouririver.globlisteners.OnDisListener;
import com.velnevia.missouririver.model.ApartmentIndex;
import com.velnevia.missouririver.model.StatusChoice;
import com.velnevia.missouririver.mvcui.baseui.HanBaseActivity;
import com.velnevia.missouririver.mvcwidget.NewFdLayout;
import com.velnevia.missouririver.refreshlayout.PullToRefreshRecyclerView;
import android.support.v7.widget.DividerItemDecoration;
import com.velnevia.missouririver.ui.activity.FinanceActivity;
import com.velnevia.missouririver.utils.AlgorithmUtil;
import com.velnevia.missouririver.utils.DataUtil;
import com.velnevia.missouririver.utils.LogUtil;
import com.velnevia.missouririver.utils.utils_hz.CalendarUtil;
import com.velnevia.missouririver.utils.utils_hz.JsonUtils;
import com.velnevia.missouririver.widget.FinanceCentralFilterBoard;

import jason.pulltorefreshlib.PullToRefreshLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;

public class FinanceCentralActivity extends HanBaseActivity {
    /**
     * Relative endpoint passed to get for both the first page and load-more requests.
     */
    public final String URL_GET_INCOME_LIST = "api/m4/finance/financeflowlist";

    ArrayList<ApartmentIndex> apartmentIndexs;
    FrameLayout temp;
    FinanceCentralFilterBoard llfilter;
    PullToRefreshRecyclerView rvFinance;
    MuliteAdapter<FinanceMain> mAdapter;
    /**
     * Scratch list reused to build the option lists for menus one, two and three, each starting
     * with an "all" entry whose code is empty.
     */
    List<StatusChoice> aparts = new ArrayList<>();
    /**
     * Rows shown by the adapter, mixing real records with month header rows whose id is -1.
     */
    List<FinanceMain> financeList = new ArrayList<>();
    List<FinanceMain> financeMains;
    List<FinanceMain> financeMainsAdd;
    List<StatusChoice> feeTypes;
    List<StatusChoice> payMethods;
    List<StatusChoice> financeRoads;
    PullToRefreshLayout rlRefresh;
    /**
     * Refresh passes an operate value that getHttpData treats like any non-load call, so it
     * reloads page one and the size argument goes unused. Only load-more uses the current list
     * size.
     */
    PullToRefreshLayout.OnPullListener onPullListener = new PullToRefreshLayout.OnPullListener() {
        @Override
        public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
            getHttpData(financeList.size(), "operate_refresh");
        }

        @Override
        public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
            getHttpData(financeList.size(), "operate_load");
        }
    };
    /**
     * Number of header rows counted during the last load-more, so the page is worked out from real
     * records only.
     */
    int count;
    TextView select_time;
    private BottomSheetDialog bottomSheetDialog;
    /**
     * Serves both the date field and the dialog's OK button: the OK button is given this same
     * listener, so one switch handles both view ids.
     */
    View.OnClickListener st = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.select_time:
                    // The dialog is built once and reused, so later opens keep the months picked
                    // before.
                    if (bottomSheetDialog == null) {
                        bottomSheetDialog = new BottomSheetDialog(v.getContext());
                        bottomSheetDialog.setOnDismissListener(new OnDisListener());
                        //      2、设置显示的内容（以布局的形式）
                        bottomSheetDialog.setContentView(R.layout.dialog_xuanze_zunin_riqi_fd);
                        // Expects each DatePicker's first child and that child's first child to be
                        // view groups, and hides the third child of the inner one; a different
                        // picker layout would fail the casts.
                        ViewGroup contentView1 = (ViewGroup) ((DatePicker) (bottomSheetDialog.findViewById(R.id.picker_start_time))).getChildAt(0);
                        contentView1 = (ViewGroup) contentView1.getChildAt(0);
                        contentView1.getChildAt(2).setVisibility(View.GONE);

                        contentView1 = (ViewGroup) ((DatePicker) (bottomSheetDialog.findViewById(R.id.picker_end_time))).getChildAt(0);
                        contentView1 = (ViewGroup) contentView1.getChildAt(0);
                        contentView1.getChildAt(2).setVisibility(View.GONE);

                        ((TextView) (bottomSheetDialog.findViewById(R.id.title))).setText("选择时间");
                        bottomSheetDialog.findViewById(R.id.ok).setOnClickListener(this);
                        //    在这里设置距离一俩边
                        setMargin();
                    }
                    bottomSheetDialog.show();
                    break;
                case R.id.ok:
                    DatePicker startDate = (DatePicker) bottomSheetDialog.findViewById(R.id.picker_start_time);
                    DatePicker endDate = (DatePicker) bottomSheetDialog.findViewById(R.id.picker_end_time);
                    // Only year and month are used from the pickers: the start date is pinned to
                    // day 1 and the end date to the last day of its month.
                    String date1 = CalendarUtil.getdate(startDate.getYear(), startDate.getMonth(), 1);
                    Calendar cal = Calendar.getInstance();
                    // Day 1 is set before year and month so the calendar cannot roll into the next
                    // month when today's day number exceeds the chosen month's length, for example
                    // the 31st with February chosen.
                    cal.set(Calendar.DAY_OF_MONTH, 1);
                    // 设置年份
                    cal.set(Calendar.YEAR, endDate.getYear());
                    // 设置月份
                    cal.set(Calendar.MONTH, endDate.getMonth());
                    //  获取某月最大天数
                    int lastDay = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
                    String date2 = CalendarUtil.getdate(endDate.getYear(), endDate.getMonth(), lastDay);
                    LogUtil.log("该月最大天数", cal.getActualMaximum(Calendar.DAY_OF_MONTH));
                    // A negative result means the end date sorts before the start date; the range
                    // is rejected and the dialog stays open.
                    int r = CalendarUtil.compareInt(date2, date1);
                    if (r < 0) {
                        show("开始时间不能比结束时间早");
                    } else {
                        LogUtil.log(date1.replace(".", "-"), date2.replace(".", "-"));
                        // Shows only the first seven characters of each date, the year and month
                        // part, on separate lines around a tilde.
                        select_time.setText(date1.toString().substring(0, 7) + "\n~\n" + date2.toString().substring(0, 7));
                        sTime = date1.replace(".", "-");
                        eTime = date2.replace(".", "-");
                        // Dots in the dates become dashes for the stime and etime query values,
                        // then page one is reloaded with the new range.
                        getHttpData(financeList.size(), "");
                        bottomSheetDialog.dismiss();
                    }
                    break;
            }
        }
    };
    /**
     * Selected codes for apartment, flow type and pay method; an empty string means that filter is
     * left out of the query.
     */
    private String m1 = "", m2 = "", m3 = "";
    /**
     * m4 holds comma-joined fee type codes; sTime and eTime stay empty until a date range is
     * confirmed.
     */
    String m4 = "", sTime = "", eTime = "";
    /**
     * Each menu callback stores its selection and reloads page one with all current filters
     * combined.
     */
    FinanceCentralFilterBoard.Listener filterListener = new FinanceCentralFilterBoard.Listener() {
        @Override
        public void menuOneListener(String selectedKey) {
            LogUtil.log(selectedKey);
            m1 = selectedKey;
            getHttpData(financeList.size(), "");
        }

        @Override
        public void menuTwoListener(String selectedKey) {
            LogUtil.log(selectedKey);
            m2 = selectedKey;
            getHttpData(financeList.size(), "");
        }

        @Override
        public void menuThreeListener(String selectedKey) {
            LogUtil.log(selectedKey);
            m3 = selectedKey;
            getHttpData(financeList.size(), "");
        }

        @Override
        public void menuFourListener(List<StatusChoice> selectedKey) {
            // Joins the codes with commas and no trailing comma, so codes 3 and 5 give "3,5". An
            // empty selection leaves m4 empty and drops the fee type filter.
            m4 = "";
            for (int i = 0; i < selectedKey.size(); i++) {
                if (i == selectedKey.size() - 1) {
                    m4 = m4 + selectedKey.get(i).getCode();
                } else {
                    m4 = m4 + selectedKey.get(i).getCode() + ",";
                }
            }
            getHttpData(financeList.size(), "");
            LogUtil.log("第四个按钮", selectedKey.toString());
        }
    };

    /**
     * 设置两个DatePicker的显示
     */
    private void setMargin() {
        // Runs once when the dialog is first built, after its content view is set, so both pickers
        // already exist.
        DatePicker startDate = (DatePicker) bottomSheetDialog.findViewById(R.id.picker_start_time);
        DatePicker endDate = (DatePicker) bottomSheetDialog.findViewById(R.id.picker_end_time);
        List<DatePicker> datePickers = new ArrayList<DatePicker>();
        datePickers.add(startDate);
        datePickers.add(endDate);

        for (DatePicker dPicker : datePickers) {
            LinearLayout firstLinearLayout = (LinearLayout) dPicker.getChildAt(0);
            LinearLayout secondLinearLayout = (LinearLayout) firstLinearLayout.getChildAt(0);
            for (int i = 0; i < secondLinearLayout.getChildCount(); i++) {
                if (secondLinearLayout.getChildAt(i) instanceof NumberPicker) {
                    NumberPicker picker = (NumberPicker) secondLinearLayout.getChildAt(i);
                    LinearLayout.LayoutParams pickerParams = (LinearLayout.LayoutParams) picker.getLayoutParams();

                    // Zero width with weight 1 makes the number pickers share the row width
                    // equally, with no side margins between them.
                    pickerParams.width = 0;
                    pickerParams.weight = 1f;
                    pickerParams.leftMargin = 0;
                    pickerParams.rightMargin = 0;

                    picker.setLayoutParams(pickerParams);
                    NewFdLayout.modifierNumberPicker(picker, ContextCompat.getColor(FinanceCentralActivity.this, R.color.c_CCCCCC), 1);
                }
            }
        }
    }

    @Override
    public void initData() {
        // Starts the apartment options with an "all" entry whose code is empty, before any
        // response has supplied real choices.
        aparts.add(new StatusChoice("", "全部"));
        rvFinance.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new MuliteAdapter<FinanceMain>(financeList, this) {

            @Override
            public void bindBean(MuliteAdapter.ViewHodler holder, final FinanceMain financeMaster) {
                // Header rows (id -1) show only the month. getHttpData counts them and subtracts
                // that count from the list size when it works out the next page.
                if (financeMaster.getId() == -1) {
                    holder.setText(R.id.finance_time, financeMaster.getFinance_month());
                } else {
                    // Records with no fee type name show a fixed custom-fee label.
                    holder.setText(R.id.fee_name, financeMaster.getFee_type_name() == null ? "自定义费用" : financeMaster.getFee_type_name());
                    holder.setText(R.id.location, financeMaster.getTrade_info());
                    holder.setText(R.id.fee_time, financeMaster.getTrade_at());
                    holder.setText(R.id.fee_total, "￥" + AlgorithmUtil.getTwoDecimal(financeMaster.getAmount()));
                    // Flow type 1 is drawn in one color and every other value in the second color.
                    holder.setTextColor(R.id.fee_total, financeMaster.getFlow_type() == 1 ? getResources().getColor(R.color.c_FF5153) : getResources().getColor(R.color.c_56CC8D));
                    // 流水明细
                    holder.setClcikListener(R.id.ll_finance, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Opens the detail screen, passing this record's id as fee_id.
                            startActivity(new Intent(v.getContext(), FinanceWaterDetailActivity.class).putExtra("title", "流水明细").putExtra("fee_id", financeMaster.getId()));
                        }
                    });
                }
            }


            @Override
            public int getItemViewLayoutId(FinanceMain financeMaster) {
                // The layout choice mirrors bindBean: id -1 gets the plain header layout, anything
                // else the full record layout.
                boolean hasMessage = financeMaster.getId() != -1;
                return hasMessage ? R.layout.item_central_finance_master : R.layout.item_left_bg_textview;
            }

        };
        rvFinance.setAdapter(mAdapter);
    }

    @Override
    public void initListener() {
        llfilter.setListener(filterListener);
        rlRefresh.setOnPullListener(onPullListener);
        select_time.setOnClickListener(st);
        // 使用RecyclerView
        rvFinance.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // 1 is the vertical orientation, so a divider is drawn between rows.
        rvFinance.addItemDecoration(new DividerItemDecoration(this, 1));
    }

    /**
     * 收入
     */
    TextView tvIncome;
    /**
     * 支出
     */
    TextView tvExpends;
    Spinner spinner;

    @Override
    public void initTitleBar() {
        super.initTitleBar();
        TextView title = (TextView) titleBar.findViewById(R.id.title);
        title.setVisibility(View.GONE);
        spinner = new Spinner(this);
        // A local frame that shadows the list field; it holds the spinner in a 150 dp wide slot
        // centered in the title bar.
        FrameLayout rvFinance = new FrameLayout(this);
        int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 150, getResources().getDisplayMetrics());
        FrameLayout.LayoutParams rvFinancepa = new FrameLayout.LayoutParams(width, FrameLayout.LayoutParams.MATCH_PARENT);
        rvFinancepa.gravity = Gravity.CENTER;
        ((FrameLayout) titleBar.getChildAt(0)).addView(rvFinance, 0, rvFinancepa);
        FrameLayout.LayoutParams flparams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        rvFinance.addView(spinner, flparams);
        String[] list = new String[]{"收入支出", "财务流水"};
        //适配器
        ArrayAdapter<String> arr_adapter = new ArrayAdapter<String>(this, R.layout.item_linkhouse, R.id.text, list) {
            @Override
            public View getDropDownView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
                View v = super.getDropDownView(position, convertView, parent);
                LogUtil.log(v);
                return v;
            }

            @NonNull
            @Override
            public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
                View v = super.getView(position, convertView, parent);
                // Enlarges the selected item's text to 19 sp, but only when the item root is a
                // LinearLayout whose first child is a TextView; drop-down rows keep their default
                // size.
                if (v instanceof LinearLayout) {
                    LinearLayout l = (LinearLayout) v;
                    if (l.getChildCount() > 0) {
                        if (l.getChildAt(0) instanceof TextView) {
                            ((TextView) l.getChildAt(0)).setTextSize(19);
                        }
                    }
                }
                return v;
            }
        };
        //加载适配器
        spinner.setAdapter(arr_adapter);
    }

    @Override
    public void initView() {
        llfilter = (FinanceCentralFilterBoard) findViewById(R.id.llfilter);
        rvFinance = (PullToRefreshRecyclerView) findViewById(R.id.rvFinance);
        select_time = (TextView) findViewById(R.id.select_time);
        tvIncome = (TextView) findViewById(R.id.tvIncome);
        tvExpends = (TextView) findViewById(R.id.tvExpends);
        rlRefresh = (PullToRefreshLayout) findViewById(R.id.rlRefresh);
    }

    String time_temp;

    @Override
    public void onViewVisable() {
        super.onViewVisable();
        // Sizes are read here rather than in initTitleBar because the spinner has a measured
        // height and width only once it is visible; the offset makes the list open below the
        // spinner.
        spinner.setDropDownVerticalOffset(spinner.getHeight());
        spinner.setDropDownWidth(spinner.getWidth());
        // The listener is attached late. The first item is the current screen, so an initial
        // selection of it does nothing.
        spinner.setOnItemSelectedListener(selectedListener);
        LogUtil.log("Spinner 设置监听器");
    }

    AdapterView.OnItemSelectedListener selectedListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            String seletor = String.valueOf(parent.getAdapter().getItem(position));
            if (seletor.equals("财务流水")) {
                // Choosing the second entry opens the other finance screen and closes this one, so
                // the back button does not return here.
                startActivity(new Intent(FinanceCentralActivity.this, FinanceActivity.class));
                finish();
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_central_finance;
    }

    @Override
    public void message(Message msg) {

    }

    @Override
    public void dofirstRequest() {
        // The first load uses page one and only the filters already set, which start out empty.
        getHttpData(0, "");
    }

    @Override
    public ViewGroup getOverLayView() {
        return rvFinance;
    }

    /**
     * The size argument counts every row, headers included. It only matters for load-more, where
     * the header count is subtracted first.
     */
    void getHttpData(int size, String operate) {
        LinkedHashMap<String, String> maps = new LinkedHashMap<>();
        // 流水日期
        if (!sTime.equals("")) {
            maps.put("stime", sTime);
        }
        if (!eTime.equals("")) {
            maps.put("etime", eTime);
        }
        // 公寓
        if (!m1.equals("")) {
            maps.put("apartment", m1);
        }
        // 收入还是支出
        if (!m2.equals("")) {
            maps.put("flow_type", m2);
        }
        // 付款方式
        if (!m3.equals("")) {
            maps.put("pay_method", m3);
        }
        // 费用类型
        if (!m4.equals("")) {
            maps.put("fee_type", m4);
        }
        int reqType = 0;
        if (operate.equals("operate_load")) {
            reqType = 1;
            count = 0;
            // Example: 20 records spread over two months give 22 rows and a count of 2, so 20 is
            // passed to DataUtil.getPage.
            for (FinanceMain f : financeList) {
                if (f.getId() == -1) {
                    count++;
                }
            }
            maps.put("page", DataUtil.getPage(size - count));
        } else {
            maps.put("page", "1");
        }
        // reqType is 0 for page one and 1 for load-more, matching the two cases in
        // response_success; each page holds at most 20 records.
        maps.put("page_size", "20");
        get(reqType, null, maps, URL_GET_INCOME_LIST, true);
    }


    @Override
    public void response_error(int requestType, String error_msg) {
        // On failure only the refresh or load indicator is stopped, and the list keeps its current
        // rows.
        rlRefresh.refreshFinish(0);
    }

    @Override
    public void response_success(int requestType, byte[] data) {
        String userString = new String(data);
        LogUtil.log(requestType, userString);
        switch (requestType) {
            case 0:
                // 收入支出
                String temp1 = getGsonValue(userString, "meta");
                temp1 = getGsonValue(temp1, "countinfos");
                String income = getGsonValue(temp1, "incomes");
                String expends = getGsonValue(temp1, "expends");
                if (income != null && !income.equals("")) {
                    tvIncome.setText("￥" + income);
                }
                if (expends != null && !expends.equals("")) {
                    tvExpends.setText("￥" + expends);
                }

                financeMains = JsonUtils.parseList(FinanceMain.class, userString, "data");
                if (financeMains != null && financeMains.size() > 0) {
                    // time_temp is reset before rebuilding so the first month of the new data
                    // always gets a header.
                    financeList.clear();
                    time_temp = null;
                    financeList.addAll(handleListData(financeMains));
                    mAdapter.addData(financeList);
                    // Load-more is enabled only when page one returned records; an empty result
                    // clears the list, disables it and shows the empty state.
                    rlRefresh.setPullUpEnable(true);
                } else {
                    financeList.clear();
                    mAdapter.addData(financeList);
                    rlRefresh.setPullUpEnable(false);
                    showDataEmpty();
                }
                rlRefresh.refreshFinish(0);

                // Filter choices are read again on every page-one response, so the menus follow
                // the latest server options.
                feeTypes = JsonUtils.parseList(StatusChoice.class, userString, "meta", "fee_type_choices");
                payMethods = JsonUtils.parseList(StatusChoice.class, userString, "meta", "pay_method_choices");
                apartsData = JsonUtils.parseList(StatusChoice.class, userString, "meta", "apartment_choices");
                financeRoads = JsonUtils.parseList(StatusChoice.class, userString, "meta", "flow_type_choices");
                if (apartsData != null && apartsData.size() > 0) {
                    aparts.clear();
                    aparts.add(new StatusChoice("", "全部"));
                    aparts.addAll(apartsData);
                    llfilter.addMenuOneData(aparts);
                }
                // aparts is cleared and refilled for each menu, so apartments, pay methods and
                // flow types each get their own "all" entry first.
                if (payMethods != null && payMethods.size() > 0) {
                    aparts.clear();
                    aparts.add(new StatusChoice("", "全部"));
                    aparts.addAll(payMethods);
                    llfilter.addMenuThreeData(aparts);
                }
                if (feeTypes != null && feeTypes.size() > 0) {
                    // Fee types go to the fourth menu as they are, with no "all" entry, because
                    // that menu returns a list of selections.
                    llfilter.addMenuFourData(feeTypes);
                }
                if (financeRoads != null && financeRoads.size() > 0) {
                    aparts.clear();
                    aparts.add(new StatusChoice("", "全部"));
                    aparts.addAll(financeRoads);
                    llfilter.addMenuTwoData(aparts);
                }

                break;
            // 加载刷新
            case 1:
                financeMainsAdd = JsonUtils.parseList(FinanceMain.class, userString, "data");
                if (financeMainsAdd != null && financeMainsAdd.size() > 0) {
                    // time_temp keeps the last month from earlier pages, so appended records that
                    // continue that month get no new header.
                    financeList.addAll(handleListData(financeMainsAdd));
                    mAdapter.addData(financeList);
                } else {
                    // An empty page leaves the list as it is and only shows a message that all
                    // records are loaded.
                    show("已加载全部收支记录");
                }
                rlRefresh.refreshFinish(0);
                break;

        }
    }

    List<StatusChoice> apartsData;

    // 处理数据：在每个月份的记录前插入月份标题项
    private List<FinanceMain> handleListData(List<FinanceMain> finances) {
        List<FinanceMain> list = new ArrayList<>();
        // 添加时间
        if (time_temp == null) {
            time_temp = finances.get(0).getFinance_month();
            list.add(new FinanceMain(-1, time_temp));
        }
        for (int i = 0; i < finances.size(); i++) {
            // A record with a null month would throw here, since equals is called on its month.
            if (!finances.get(i).getFinance_month().equals(time_temp)) {
                time_temp = finances.get(i).getFinance_month();
                list.add(new FinanceMain(-1, time_temp));
            }
            list.add(finances.get(i));
        }

        return list;
    }

    @Override
    public int getDataEmptyDrawable() {
        return R.drawable.no_income_out;
    }

    /**
     * Holds one record parsed from the response data array, or a header row built with the
     * two-argument constructor.
     */
    public class FinanceMain {
        private double amount;
        private String fee_type_name;
        private String finance_month;
        private int flow_type;
        private int id;
        private String managment_name;
        private String pay_method_name;
        private String trade_at;
        private String trade_info;
        private String trader_name;

        /**
         * Header rows take -1 as the id and leave every other field at its default.
         */
        public FinanceMain(int viewType, String months) {
            this.id = viewType;
            this.finance_month = months;
        }

        public FinanceMain() {
        }

        public double getAmount() {
            return amount;
        }

        public String getFee_type_name() {
            return fee_type_name;
        }

        public String getFinance_month() {
            return finance_month;
        }

        public int getFlow_type() {
            return flow_type;
        }

        public int getId() {
            return id;
        }

        public String getManagment_name() {
            return managment_name;
        }

        public String getPay_method_name() {
            return pay_method_name;
        }

        public String getTrade_at() {
            return trade_at;
        }

        public String getTrade_info() {
            return trade_info;
        }

        public String getTrader_name() {
            return trader_name;
        }

        public void setAmount(double amount) {
            this.amount = amount;
        }

        public void setFee_type_name(String fee_type_name) {
            this.fee_type_name = fee_type_name;
        }

        public void setFinance_month(String finance_month) {
            this.finance_month = finance_month;
        }

        public void setFlow_type(int flow_type) {
            this.flow_type = flow_type;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setManagment_name(String managment_name) {
            this.managment_name = managment_name;
        }

        public void setPay_method_name(String pay_method_name) {
            this.pay_method_name = pay_method_name;
        }

        public void setTrade_at(String trade_at) {
            this.trade_at = trade_at;
        }

        public void setTrade_info(String trade_info) {
            this.trade_info = trade_info;
        }

        public void setTrader_name(String trader_name) {
            this.trader_name = trader_name;
        }
    }

}
