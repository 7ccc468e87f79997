/*
 * Runs a schedule screen that pairs a swipeable calendar with three tab pages fed with bill,
 * contract and memo lists, acting as the view side of a presenter. The fragment forwards taps,
 * calendar callbacks and data changes to mPresenter and applies whatever the presenter asks for
 * through the IScheduleView methods. mPresenter is created only in onFirstUserVisible, and
 * mBuilder only in initialize, so every method that touches them depends on those two running
 * first. A line one third of the screen wide slides under the tabs as the tab pager scrolls.
 */
package com.velnevia.missouririver.ui.fragment;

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

import com.jason.mylibrary.model.CalendarModel;
import com.jason.mylibrary.util.DateUtil;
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
import com.velnevia.missouririver.ui.activity.AddMemoActvity;
import com.velnevia.missouririver.ui.activity.WebviewActivity;
import com.velnevia.missouririver.utils.DialogUtil;
import com.velnevia.missouririver.view.IScheduleView;
import com.velnevia.missouririver.widget.CalendarView;
import com.velnevia.missouririver.widget.MyTitleBar;

import java.util.List;

public class ScheduleFragment extends LazyFragment implements View.OnClickListener, IScheduleView, ViewPager.OnPageChangeListener, MyTitleBar.IvOneClickListener, MyTitleBar.IvTwoClickListener, MyTitleBar.IvBackClickListener, CalendarView.CalendarCallBack {

    @BindView(R.id.myTitleBar)
    MyTitleBar myTitleBar;
    @BindView(R.id.ivCalendarIndicatorLeft)
    ImageView ivCalendarIndicatorLeft;
    @BindView(R.id.tvCalendarIndicatorDate)
    TextView tvCalendarIndicatorDate;
    @BindView(R.id.ivCalendarIndicatorRight)
    ImageView ivCalendarIndicatorRight;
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
    @BindView(R.id.ivTabLine)
    ImageView ivTabLine;
    @BindView(R.id.llLine)
    LinearLayout llLine;
    @BindView(R.id.llMemo)
    LinearLayout llMemo;
    @BindView(R.id.vpSchedule)
    NoScrollViewPager vpSchedule;
    @BindView(R.id.llParent)
    LinearLayout llParent;
    @BindView(R.id.vpCalendar)
    ViewPager vpCalendar;

    /**
     * Pager adapter over the tab fragments for vpSchedule, built in initialize;
     * notifyDataSetChanged refreshes it.
     */
    private FragmentStatePagerAdapter mAdapter;
    /**
     * Set in initialize; maps a calendar page index to its current and selected day and pushes
     * event days and style changes into the calendar views.
     */
    private CalendarBuilder mBuilder;
    /**
     * The five calendar page views created by mBuilder and handed to mCalendarAdapter.
     */
    private CalendarView[] views;
    private CalendarPagerAdapter<CalendarView> mCalendarAdapter;
    /**
     * Window width in pixels, filled by initLine and read by onPageScrolled to place the tab line.
     */
    private int mScreenWidth;
    /**
     * Index 0 receives bills, 1 contracts and 2 memos, so the list must be supplied in that order.
     */
    private List<ScheduleTabFragment> mFragments;
    /**
     * Null until onFirstUserVisible creates it.
     */
    private SchedulePresenter mPresenter;

    /**
     * Sizes the tab line to one third of the window width, one slot per tab; for example a 1080 px
     * wide window gives a 360 px line. It must run before any onPageScrolled call, which needs
     * mScreenWidth.
     */
    private void initLine() {
        DisplayMetrics dis = new DisplayMetrics();
        getActivity().getWindow().getWindowManager().getDefaultDisplay().getMetrics(dis);
        mScreenWidth = dis.widthPixels;
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) llLine.getLayoutParams();
        params.width = mScreenWidth / 3;
        llLine.setLayoutParams(params);
    }

    /**
     * Refreshes for the calendar page now shown: it reloads event markers for that page's current
     * day, then replays the selection of its selected day, the same steps as onUserVisible.
     */
    public void beNotifiedOfChanged() {
        mPresenter.getCalendarEvent(mBuilder.getCurrentDay(vpCalendar.getCurrentItem()));
        mPresenter.dateClickEvent(mBuilder.getSelectedDay(vpCalendar.getCurrentItem()));
    }

    /**
     * Passes the new list to the presenter instead of writing it into a tab here.
     */
    @Override
    public void billChanged(List<Bill> entity) {
        mPresenter.notifyBillChanged(entity);
    }

    /**
     * Returns all three tab labels to unselected, non-bold text so that a following tab click can
     * highlight just one of them.
     */
    @Override
    public void clearStatus() {
        tvBill.setSelected(false);
        tvBill.getPaint().setFakeBoldText(false);
        tvContract.setSelected(false);
        tvContract.getPaint().setFakeBoldText(false);
        tvMemo.setSelected(false);
        tvMemo.getPaint().setFakeBoldText(false);
    }

    @Override
    public void contractChanged(List<Contract> entity) {
        mPresenter.notifyContractChanged(entity);
    }

    /**
     * The indicator shows the presenter's formatting of the date string, and events are then
     * loaded for that same string.
     */
    @Override
    public void dateChanged(CalendarModel model) {
        tvCalendarIndicatorDate.setText(mPresenter.getDate(model.toString()));
        mPresenter.getCalendarEvent(model.toString());
    }

    @Override
    public void dateClick(CalendarModel model) {
        mPresenter.dateClickEvent(model.toString());
    }

    /**
     * Tab rows and both arrows go to onClick, tab pager scrolling goes to onPageScrolled, and the
     * three title bar icons go to their own click methods.
     */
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

    /**
     * Builds both pagers and then opens the bill tab. The calendar gets five views from the
     * builder with this fragment as their callback, starts at page index 498, and is watched by a
     * CalendarPagerLisenter sharing the same adapter. The tab pager serves the given fragments,
     * and the tab line is sized before the adapter is attached.
     */
    @Override
    public void initialize(final List<ScheduleTabFragment> fragments, CalendarBuilder builder) {
        mBuilder = builder;
        views = mBuilder.createMassCalendarViews(mContext, 5, this);
        mCalendarAdapter = new CalendarPagerAdapter<CalendarView>(views);
        vpCalendar.setAdapter(mCalendarAdapter);
        vpCalendar.setCurrentItem(498);
        vpCalendar.setOnPageChangeListener(new CalendarPagerLisenter(mCalendarAdapter));
        mFragments = fragments;
        initLine();
        // getItem and getCount read the fragments argument, the same list stored in mFragments.
        mAdapter = new FragmentStatePagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getItemPosition(Object object) {
                // POSITION_NONE: pages are always recreated on notifyDataSetChanged
                return -2;
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public Parcelable saveState() {
                return null;
            }
        };
        vpSchedule.setAdapter(mAdapter);
        // Selects the bill tab as the initial page.
        mPresenter.billClick(tvBill, vpSchedule);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.fragment_schedule;
    }

    @Override
    protected void initView() {
    }

    @Override
    public void ivBackClick(View view) {

    }

    /**
     * The first title bar icon opens the add-memo screen.
     */
    @Override
    public void ivOneClick(View view) {
        skipActivity(AddMemoActvity.class);
    }

    /**
     * The second title bar icon opens the web screen with the URL the presenter holds.
     */
    @Override
    public void ivTwoClick(View view) {
        skipActivity(WebviewActivity.class, mPresenter.getUrl());
    }

    @Override
    public void memoChanged(List<Memo> entity) {
        mPresenter.notifyMemoChanged(entity);
    }

    /**
     * Moves the calendar one page forward as if by a focus step; the right arrow uses it.
     */
    @Override
    public void nextPage() {
        vpCalendar.arrowScroll(View.FOCUS_FORWARD);
    }

    /**
     * Bills always go to tab 0; the refresh that follows goes through the presenter.
     */
    @Override
    public void notifyBillChanged(List<Bill> bills) {
        mFragments.get(0).setBillDatas(bills);
        mPresenter.notifyDataSetChanged();
    }

    /**
     * Marks the given event days on the calendar view at the current page index.
     */
    @Override
    public void notifyCalendarEventChanged(List<EventCell> list) {
        mBuilder.setEventDays(list, vpCalendar.getCurrentItem());
    }

    @Override
    public void notifyContractChanged(List<Contract> contracts) {
        mFragments.get(1).setContractDatas(contracts);
        mPresenter.notifyDataSetChanged();
    }

    /**
     * Because getItemPosition reports every page as changed, this rebuilds all tab pages, so data
     * just set on a fragment is shown.
     */
    @Override
    public void notifyDataSetChanged() {
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void notifyMemoChanged(List<Memo> memos) {
        mFragments.get(2).setMemoDatas(memos);
        mPresenter.notifyDataSetChanged();
    }

    /**
     * Arrows page the calendar. A tab row first clears every tab's highlight, then lets the
     * presenter select its label and switch vpSchedule.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivCalendarIndicatorLeft:
                previousPage();
                break;
            case R.id.ivCalendarIndicatorRight:
                nextPage();
                break;

            case R.id.llBill:
                mPresenter.clearStatus();
                mPresenter.billClick(tvBill, vpSchedule);
                break;
            case R.id.llContract:
                mPresenter.clearStatus();
                mPresenter.contractClick(tvContract, vpSchedule);
                break;
            case R.id.llMemo:
                mPresenter.clearStatus();
                mPresenter.memoClick(tvMemo, vpSchedule);
                break;
        }
    }

    /**
     * Creates the presenter with the application context, which outlives this fragment, then
     * initializes it, selects today and starts loading the special URL, version, user info, user
     * authority and advertising. Every later use of mPresenter relies on this having run.
     */
    @Override
    protected void onFirstUserVisible() {
        mPresenter = new SchedulePresenterImp(mContext.getApplicationContext(), this);
        mPresenter.initialize();
        mPresenter.dateClickEvent(DateUtil.getToday());
        mPresenter.getSpecialUrl();
        mPresenter.getVersion();
        mPresenter.getUserInfo();
        mPresenter.getUserAuthority();
        mPresenter.getAdvertise();
    }

    @Override
    public void onMesureCellHeight(int size) {

    }

    /**
     * Re-adds vpCalendar at its old child index with full width and a height of rows pixels, so it
     * keeps its place among llParent's children. For example, rows = 600 makes the calendar 600 px
     * tall.
     */
    @Override
    public void onMesureParentHeight(int rows) {
        int index = llParent.indexOfChild(vpCalendar);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, rows);
        llParent.removeView(vpCalendar);
        llParent.addView(vpCalendar, index, params);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Moves the tab line by setting its left margin to the scrolled position. For example, with
     * width 1080, position 1 and offset 0.5, left = 1 × 360 and offset = 0.5 × 360.0, so the
     * margin is 540. The first term uses integer division and the second does not, so a width of
     * 1081 gives 360 + 180.17 = 540. When the offset is 0 the margin keeps its last value.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) llLine.getLayoutParams();
        if (positionOffset > 0) {
            double left = position * (mScreenWidth / 3);
            double offset = positionOffset * (mScreenWidth * 1.0 / 3);
            params.leftMargin = (int) (left + offset);
        }
        llLine.setLayoutParams(params);
    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void previousPage() {
        vpCalendar.arrowScroll(View.FOCUS_BACKWARD);
    }

    @Override
    public void purchaseSuccess() {
        // Shows the apply-success message; the confirm listener is empty, so nothing runs after
        // the button.
        DialogUtil.showContent(mContext, getString(R.string.prompt_apply_successd), "好的", true, false, new DialogUtil.DialogConfirmClickListener() {
            @Override
            public void onConfirmClick(Object o) {

            }
        });
    }

    /**
     * Shows the count text and colour the presenter supplies; setContractNo and setMemoNo do the
     * same for their tabs.
     */
    @Override
    public void setBillNo(String billOverdueNo, int color) {
        tvBillNo.setText(billOverdueNo);
        tvBillNo.setTextColor(color);
    }

    /**
     * Requires initialize to have set mBuilder.
     */
    public void setCalendarType(int type) {
        mBuilder.swtichCalendarViewsStyle(type);
    }

    @Override
    public void setContractNo(String contractOverdueNo, int color) {
        tvContractNo.setText(contractOverdueNo);
        tvContractNo.setTextColor(color);
    }

    @Override
    public void setIvBackDrawable(Drawable drawable) {
        myTitleBar.setIvBackDrawable(drawable);
    }

    @Override
    public void setMemoNo(String memoNo, int color) {
        tvMemoNo.setText(memoNo);
        tvMemoNo.setTextColor(color);
    }

    @Override
    public void setTitleBarText(String text) {
        myTitleBar.setTvTitleText(text);
    }

    /**
     * The left button goes to advertiseLeftButtonClick and the right button starts the VIP
     * purchase.
     */
    @Override
    public void showAdvertise() {
        DialogUtil.showAdvertisementInfo(mContext, new DialogUtil.DialogAdvertiseListener() {
            @Override
            public void leftButtonClick() {
                mPresenter.advertiseLeftButtonClick();
            }

            @Override
            public void rightButtonClick() {
                mPresenter.purchaseVipClick();
            }
        });
    }

    /**
     * Shows the expiry text; confirming starts the VIP purchase.
     */
    @Override
    public void showExpirePrompt(String expire) {
        DialogUtil.showContent(mContext, expire, "申请续费", new DialogUtil.DialogConfirmClickListener() {
            @Override
            public void onConfirmClick(Object o) {
                mPresenter.purchaseVipClick();
            }
        });
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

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

    /**
     * Opens the web screen with the bundle the presenter built.
     */
    @Override
    public void skipWebView(Bundle bundle) {
        skipActivity(WebviewActivity.class, bundle);
    }

    /**
     * On each later return to view, repeats the refresh of beNotifiedOfChanged for the current
     * calendar page.
     */
    @Override
    protected void onUserVisible() {
        mPresenter.getCalendarEvent(mBuilder.getCurrentDay(vpCalendar.getCurrentItem()));
        mPresenter.dateClickEvent(mBuilder.getSelectedDay(vpCalendar.getCurrentItem()));
    }

    @Override
    protected void onUserInvisible() {
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }
}
