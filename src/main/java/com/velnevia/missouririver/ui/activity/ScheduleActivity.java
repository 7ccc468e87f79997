/*
 * Shows a month calendar pager above three tabs (bills, contracts, memos) and passes user input to
 * a SchedulePresenter, which calls back into the view methods here. initView creates the
 * presenter. initialize(List, CalendarBuilder) then wires both pagers, the tab line and the
 * fragment adapter, and selects the bill tab. Calendar page changes and date taps go to the
 * presenter as date strings. The per-tab notify methods write new data into the fragments at fixed
 * indices 0, 1 and 2, then refresh the adapter through the presenter. mBuilder, mFragments and
 * mAdapter are set only in initialize, so onResume, beNotifiedOfChanged and the notify methods
 * need it to have run first.
 */
package com.velnevia.missouririver.ui.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.jason.mylibrary.util.DateUtil;
import com.jason.mylibrary.model.CalendarModel;
import com.jason.mylibrary.widget.NoScrollViewPager;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.adapter.CalendarPagerAdapter;
import com.velnevia.missouririver.builder.CalendarBuilder;
import com.velnevia.missouririver.listener.imp.CalendarPagerLisenter;
import com.velnevia.missouririver.model.Bill;
import com.velnevia.missouririver.model.Contract;
import com.velnevia.missouririver.model.EventCell;
import com.velnevia.missouririver.model.Memo;
import com.velnevia.missouririver.presenter.SchedulePresenter;
import com.velnevia.missouririver.presenter.imp.SchedulePresenterImp;
import com.velnevia.missouririver.ui.fragment.ScheduleTabFragment;
import com.velnevia.missouririver.utils.DialogUtil;
import com.velnevia.missouririver.view.IScheduleView;
import com.velnevia.missouririver.widget.CalendarView;
import com.velnevia.missouririver.widget.MyTitleBar;

import java.util.List;

/**
 * 日程Activity
 */
public class ScheduleActivity extends BaseAppCompatActivity implements IScheduleView, View.OnClickListener,
        ViewPager.OnPageChangeListener, MyTitleBar.IvOneClickListener, MyTitleBar.IvTwoClickListener,
        MyTitleBar.IvBackClickListener, CalendarView.CalendarCallBack {

    @BindView(R.id.myTitleBar)
    MyTitleBar myTitleBar;
    @BindView(R.id.ivCalendarIndicatorLeft)
    ImageView ivCalendarIndicatorLeft;
    @BindView(R.id.tvCalendarIndicatorDate)
    TextView tvCalendarIndicatorDate;
    @BindView(R.id.ivCalendarIndicatorRight)
    ImageView ivCalendarIndicatorRight;
    @BindView(R.id.vpCalendar)
    ViewPager vpCalendar;
    @BindView(R.id.tvBill)
    TextView tvBill;
    @BindView(R.id.tvBillNo)
    TextView tvBillNo;
    @BindView(R.id.llBill)
    LinearLayout llBill;
    @BindView(R.id.tvContract)
    TextView tvContract;
    @BindView(R.id.tvContractNo)
    TextView tvContractNo;
    @BindView(R.id.llContract)
    LinearLayout llContract;
    @BindView(R.id.tvMemo)
    TextView tvMemo;
    @BindView(R.id.tvMemoNo)
    TextView tvMemoNo;
    @BindView(R.id.llMemo)
    LinearLayout llMemo;
    @BindView(R.id.ivTabLine)
    ImageView ivTabLine;
    @BindView(R.id.llLine)
    LinearLayout llLine;
    @BindView(R.id.vpSchedule)
    NoScrollViewPager vpSchedule;
    @BindView(R.id.llParent)
    LinearLayout llParent;

    /**
     * Presenter
     */
    private SchedulePresenter mPresenter;
    /**
     * PagerAdapter
     */
    private FragmentStatePagerAdapter mAdapter;
    /**
     * CalendarPagerAdapter
     */
    private CalendarPagerAdapter<CalendarView> mCalendarAdapter;
    /**
     * ScreenWidth
     */
    private int mScreenWidth;
    /**
     * Fragments
     */
    private List<ScheduleTabFragment> mFragments;
    /**
     * Calendars' views
     */
    private CalendarView[] views;
    /**
     * CalendarBuilder
     */
    private CalendarBuilder mBuilder;

    /**
     * 初始化TabLine
     */
    private void initLine() {
        //初始化ScreenWidth
        DisplayMetrics dm = new DisplayMetrics();
        // Reads the full display width so the tab underline can be sized and moved in whole-screen
        // thirds.
        getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
        mScreenWidth = dm.widthPixels;
        //设置Line的宽度
        LinearLayout.LayoutParams params =
                (LinearLayout.LayoutParams) llLine.getLayoutParams();
        // Three tabs share the width equally, so a 1080-pixel screen gives a 360-pixel underline.
        params.width = mScreenWidth / 3;
        llLine.setLayoutParams(params);
    }

    /**
     * Re-queries event markers for the visible month and the schedule for the selected day, the
     * same two steps onResume performs.
     */
    public void beNotifiedOfChanged() {
        //刷新日历事件
        mPresenter.getCalendarEvent(mBuilder.getCurrentDay(vpCalendar.getCurrentItem()));
        //通知日程刷新
        mPresenter.dateClickEvent(mBuilder.getSelectedDay(vpCalendar.getCurrentItem()));
    }

    @Override
    public void billChanged(List<Bill> datas) {
        // The list goes to the presenter rather than straight into a fragment, so the fragment
        // update and adapter refresh happen in one place.
        mPresenter.notifyBillChanged(datas);
    }

    @Override
    public void clearStatus() {
        // Deselects and unbolds all three tab labels; onClick runs this through the presenter
        // before the chosen tab is highlighted, so only one tab looks active.
        tvBill.setSelected(false);
        tvBill.getPaint().setFakeBoldText(false);
        tvContract.setSelected(false);
        tvContract.getPaint().setFakeBoldText(false);
        tvMemo.setSelected(false);
        tvMemo.getPaint().setFakeBoldText(false);
    }

    @Override
    public void contractChanged(List<Contract> datas) {
        mPresenter.notifyContractChanged(datas);
    }

    @Override
    public void dateChanged(CalendarModel newDate) {
        //tvCalendarIndicatorDate
        tvCalendarIndicatorDate.setText(mPresenter.getDate(newDate.toString()));
        //notify calendarView
        mPresenter.getCalendarEvent(newDate.toString());
    }

    @Override
    public void dateClick(CalendarModel day) {
        // A tapped day is sent as its string form, the same shape DateUtil.getToday supplies in
        // initView.
        mPresenter.dateClickEvent(day.toString());
    }

    @Override
    protected BaseActivity.TransitionMode getOverridePendingTransitionMode() {
        return BaseActivity.TransitionMode.RIGHT;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_schedule;
    }

    @Override
    public void hideLoading() {

    }

    @Override
    protected void initListener() {
        llBill.setOnClickListener(this);
        llContract.setOnClickListener(this);
        llMemo.setOnClickListener(this);
        vpSchedule.setOnPageChangeListener(this);
        myTitleBar.setIvOneClickListener(this);
        myTitleBar.setIvTwoClickListener(this);
        myTitleBar.setIvBackClickListener(this);
        ivCalendarIndicatorLeft.setOnClickListener(this);
        ivCalendarIndicatorRight.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        mPresenter = new SchedulePresenterImp(getApplicationContext(), this);
        mPresenter.initialize();
        // Loads today's schedule right after setup, so the tabs have content before any date is
        // tapped.
        mPresenter.dateClickEvent(DateUtil.getToday());
    }

    @Override
    public void initialize(final List<ScheduleTabFragment> fragments, CalendarBuilder builder) {
        mBuilder = builder;
        //绑定Calendar至ViewPager
        views = mBuilder.createMassCalendarViews(this, 5, this);
        //绑定Adapter
        mCalendarAdapter = new CalendarPagerAdapter<CalendarView>(views);
        vpCalendar.setAdapter(mCalendarAdapter);
        vpCalendar.setCurrentItem(498);//当前显示为今天
        // This listener belongs to the calendar pager only; the tab underline follows vpSchedule
        // through this activity's own onPageScrolled.
        vpCalendar.setOnPageChangeListener(new CalendarPagerLisenter(mCalendarAdapter));
        // Index order is fixed: 0 holds bills, 1 contracts, 2 memos, as the notify methods assume;
        // a list shorter than three fails there.
        mFragments = fragments;
        initLine();
        // Adapter Setting
        mAdapter = new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public Fragment getItem(int position) {
                // Returns the caller's fragment instances, so data pushed via setBillDatas and the
                // others reaches the same objects the pager shows.
                return fragments.get(position);
            }

            @Override//可及时刷新FragmentUI
            public int getItemPosition(Object object) {
                // POSITION_NONE makes ViewPager treat every page as changed on
                // notifyDataSetChanged, so fragments are rebuilt and show new data instead of a
                // cached view.
                return POSITION_NONE;
            }

            @Override//需重写saveState()方法
            public Parcelable saveState() {
                // Returning null stores no fragment states, so the pager has nothing stale to
                // restore into the rebuilt pages.
                return null;
            }
        };
        // 绑定Adapter
        vpSchedule.setAdapter(mAdapter);

        // 初始化被选中项，默认操作只是点击选中
        mPresenter.billClick(tvBill, vpSchedule);
    }

    @Override
    public void ivBackClick(View v) {
        finish();
    }

    @Override
    public void ivOneClick(View v) {
        // Opens memo creation; onResume reloads events and the day's schedule on return, so a new
        // memo shows without further calls.
        skipActivity(this, AddMemoActvity.class);
    }

    @Override
    public void ivTwoClick(View v) {
        // The presenter supplies what WebviewActivity needs as the extra argument.
        skipActivity(this, WebviewActivity.class, mPresenter.getUrl());
    }

    @Override
    public void memoChanged(List<Memo> datas) {
        mPresenter.notifyMemoChanged(datas);
    }

    @Override
    public void nextPage() {
        // arrowScroll with FOCUS_FORWARD moves the calendar one month ahead, the same as swiping.
        vpCalendar.arrowScroll(View.FOCUS_FORWARD);
    }

    @Override
    public void notifyBillChanged(List<Bill> datas) {
        // 数据同步
        mFragments.get(0).setBillDatas(datas);
        // 通知显示内容改变啦
        mPresenter.notifyDataSetChanged();
    }

    @Override
    public void notifyCalendarEventChanged(List<EventCell> eventDays) {
        // The current page index tells the builder which calendar view gets the markers.
        mBuilder.setEventDays(eventDays, vpCalendar.getCurrentItem());
    }

    @Override
    public void notifyContractChanged(List<Contract> datas) {
        // 数据同步
        mFragments.get(1).setContractDatas(datas);
        // 通知显示内容改变啦
        mPresenter.notifyDataSetChanged();
    }

    @Override
    public void notifyDataSetChanged() {
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void notifyMemoChanged(List<Memo> datas) {
        // 数据同步
        mFragments.get(2).setMemoDatas(datas);
        // 通知显示内容改变啦
        mPresenter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llBill://账单
                // Each tab case clears all labels first and then lets the presenter select one
                // label and page vpSchedule.
                mPresenter.clearStatus();
                mPresenter.billClick(tvBill, vpSchedule);
                break;
            case R.id.llContract://合同
                mPresenter.clearStatus();
                mPresenter.contractClick(tvContract, vpSchedule);
                break;
            case R.id.llMemo://备忘录
                mPresenter.clearStatus();
                mPresenter.memoClick(tvMemo, vpSchedule);
                break;
            case R.id.ivCalendarIndicatorLeft://上一页
                previousPage();
                break;
            case R.id.ivCalendarIndicatorRight://下一页
                nextPage();
                break;
        }
    }

    @Override
    public void onMesureCellHeight(int cellHeight) {

    }

    @Override
    public void onMesureParentHeight(int parentHeight) {
        // The index is taken before removal so the calendar returns to the same slot among its
        // siblings.
        int index = llParent.indexOfChild(vpCalendar);
        // 需要重新指定LayoutParams大小
        LinearLayout.LayoutParams params =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, parentHeight);
        // The pager is removed and added back with new params of full width and the measured
        // height, instead of editing its current params.
        llParent.removeView(vpCalendar);
        llParent.addView(vpCalendar, index, params);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        LinearLayout.LayoutParams params =
                (LinearLayout.LayoutParams) llLine.getLayoutParams();
        // At offset 0 the margin is left as it was, so the underline only moves during an actual
        // drag between pages.
        if (positionOffset > 0) {
            // Left margin is page position times a third plus the fraction past it: width 1080,
            // position 1, offset 0.5 gives 0.5*360 + 1*360 = 540.
            params.leftMargin = (int) (positionOffset * (mScreenWidth * 1.0 / 3) + position * (mScreenWidth / 3));
        }
        llLine.setLayoutParams(params);
    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    protected void onResume() {
        // Runs on every return, so changes made in screens opened from here show without a manual
        // refresh.
        super.onResume();
        // 刷新日历事件
        mPresenter.getCalendarEvent(mBuilder.getCurrentDay(vpCalendar.getCurrentItem()));
        // 刷新当前选中日期的日程
        mPresenter.dateClickEvent(mBuilder.getSelectedDay(vpCalendar.getCurrentItem()));
    }

    @Override
    public void previousPage() {
        vpCalendar.arrowScroll(View.FOCUS_BACKWARD);
    }

    @Override
    public void purchaseSuccess() {
        // The confirm listener does no work of its own; the dialog only tells the user the request
        // succeeded.
        DialogUtil.showContent(this, getString(R.string.prompt_apply_successd),
                "好的", true, false, new DialogUtil.DialogConfirmClickListener() {
                    @Override
                    public void onConfirmClick(Object content) {

                    }
                });
    }

    @Override
    protected void setEventAfterInit() {

    }

    @Override
    public void setBillNo(String no, int color) {
        tvBillNo.setText(no);
        tvBillNo.setTextColor(color);
    }

    public void setCalendarType(int type) {
        // Changes the look of every calendar page the builder holds, not only the visible one.
        mBuilder.swtichCalendarViewsStyle(type);
    }

    @Override
    public void setContractNo(String no, int color) {
        tvContractNo.setText(no);
        tvContractNo.setTextColor(color);
    }

    @Override
    public void setIvBackDrawable(Drawable drawable) {
        myTitleBar.setIvBackDrawable(drawable);
    }

    @Override
    public void setMemoNo(String no, int color) {
        tvMemoNo.setText(no);
        tvMemoNo.setTextColor(color);
    }

    @Override
    public void setTitleBarText(String text) {
        myTitleBar.setTvTitleText(text);
    }

    @Override
    public void showAdvertise() {
        DialogUtil.showAdvertisementInfo(ScheduleActivity.this, new DialogUtil.DialogAdvertiseListener() {
            @Override
            public void leftButtonClick() {
                // The two buttons go to different presenter actions; the right one shares the
                // purchase path with showExpirePrompt.
                mPresenter.advertiseLeftButtonClick();
            }

            @Override
            public void rightButtonClick() {
                mPresenter.purchaseVipClick();
            }
        });
    }

    @Override
    public void showExpirePrompt(String datePrompt) {
        DialogUtil.showContent(ScheduleActivity.this, datePrompt, "申请续费", new DialogUtil.DialogConfirmClickListener() {
            @Override
            public void onConfirmClick(Object content) {
                // Confirming the expiry notice starts the same renewal path as the advert's right
                // button.
                mPresenter.purchaseVipClick();
            }
        });
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void showNetworkError() {

    }

    @Override
    public void skipCentralize() {

    }

    @Override
    public void skipDecentralize() {

    }

    @Override
    public void skipUpgrade(Bundle bundle) {

    }

    @Override
    public void skipWebView(Bundle bundle) {
        // The bundle is passed on unchanged.
        skipActivity(this, WebviewActivity.class, bundle);
    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return true;
    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return true;
    }


}
