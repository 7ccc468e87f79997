/*
 * Home screen fragment that sends every tap and data request to a HomePresenter and gives the
 * presenter setters and navigation methods to call back through the HomeView interface. initView
 * must run first: it builds the presenter, calls its initialize, and creates the card list and
 * adapter that setCards later fills. initListener wires the title bar back button, and
 * onFirstUserVisible starts the eight presenter loads, whose results come back as text, cards, a
 * reading badge, dialogs or screen jumps. Taps on fixed tiles arrive through onClick by view id,
 * and taps on list cards arrive through the adapter's per-row listener.
 */
package com.velnevia.missouririver.ui.fragment;

import com.velnevia.missouririver.config.imp.ApiHosts;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.jason.mylibrary.adapter.CommonAdapter;
import com.jason.mylibrary.util.ViewHolder;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.model.ModuleCard;
import com.velnevia.missouririver.presenter.HomePresenter;
import com.velnevia.missouririver.presenter.imp.HomePresenterImp;
import com.velnevia.missouririver.ui.activity.CentralizeMainActivity;
import com.velnevia.missouririver.ui.activity.FinanceActivity;
import com.velnevia.missouririver.ui.activity.MainActivity;
import com.velnevia.missouririver.ui.activity.ScheduleActivity;
import com.velnevia.missouririver.ui.activity.UpgradeActivity;
import com.velnevia.missouririver.ui.activity.WebviewActivity;
import com.velnevia.missouririver.utils.DialogUtil;
import com.velnevia.missouririver.utils.LogUtil;
import com.velnevia.missouririver.view.HomeView;
import com.velnevia.missouririver.widget.MyTitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页
 */

public class HomeFragment extends LazyFragment implements HomeView {

    @BindView(R.id.myTitleBar)
    MyTitleBar myTitleBar;
    @BindView(R.id.flStatistics)
    FrameLayout flStatistics;
    @BindView(R.id.flReport)
    FrameLayout flReport;
    @BindView(R.id.flFinance)
    FrameLayout flFinance;
    @BindView(R.id.flSchedule)
    FrameLayout flSchedule;
    @BindView(R.id.tvBroadcastOne)
    TextView tvBoradcastOne;
    @BindView(R.id.tvBroadcastTwo)
    TextView tvBoradcastTwo;
    @BindView(R.id.ivReading)
    ImageView ivReading;
    @BindView(R.id.tvFinance)
    TextView tvFinance;
    @BindView(R.id.tvSchedule)
    TextView tvSchedule;
    @BindView(R.id.tvReport)
    TextView tvReport;
    @BindView(R.id.tvBroadcast)
    TextView tvBroadcast;
    @BindView(R.id.rvHome)
    RecyclerView rvHome;
    @BindView(R.id.power_bi)
    TextView powerBi;

    /**
     * Adapter over mDatas; the two share one list, so new cards reach the screen by changing
     * mDatas and then notifying this adapter.
     */
    private CommonAdapter mAdapter;
    private List<ModuleCard> mDatas;

    private HomePresenter mPresenter;

    /**
     * Reads mPresenter when clicked rather than when built, so creating it at field initialisation
     * works as long as clicks only arrive after initView has assigned the presenter.
     */
    MyTitleBar.IvBackClickListener backClickListener = new MyTitleBar.IvBackClickListener() {
        @Override
        public void ivBackClick(View v) {
            mPresenter.ivBackClick();
        }
    };

    @Override
    protected int getLayoutID() {
        return R.layout.fragment_home;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void initView() {
        LogUtil.log();
        // The presenter is created with this fragment as its view, and every other method here
        // that touches mPresenter assumes this line has already run.
        mPresenter = new HomePresenterImp(mContext, this);
        mPresenter.initialize();
        // mDatas is created here, so setCards only works after initView; the adapter below keeps
        // this same list instance.
        mDatas = new ArrayList<>();
        rvHome.setLayoutManager(new LinearLayoutManager(mContext));
        rvHome.setAdapter(mAdapter = new CommonAdapter<ModuleCard>(mContext, R.layout.item_home, mDatas) {
            @Override
            public void convert(ViewHolder holder, final ModuleCard item, int position) {
                holder.setText(R.id.tvTitle, item.getTitle());
                holder.setText(R.id.tvContent, item.getContent());
                // Banner type ids "1" to "4" each pick a background; any other string leaves ivBg
                // as it was, which for a recycled row is the previous card's image, and a null id
                // throws NullPointerException from the string switch.
                switch (item.getBanner_type_id()){
                    case "1":
                        holder.setImageResource(R.id.ivBg, R.drawable.img_tongji);
                        break;
                    case "2":
                        holder.setImageResource(R.id.ivBg, R.drawable.img_baobiao);
                        break;
                    case "3":
                        holder.setImageResource(R.id.ivBg, R.drawable.img_caiwu);
                        break;
                    case "4":
                        holder.setImageResource(R.id.ivBg, R.drawable.img_daiban);
                        break;
                }
                // A new listener is set on every bind and replaces the one from the row's previous
                // card, so a tap always reports the card currently shown.
                holder.setOnClickListener(R.id.flItem, new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        mPresenter.flItemClick(item);
                    }
                });
            }
        });
    }

    @Override
    protected void initListener() {
        myTitleBar.setIvBackClickListener(backClickListener);
    }

    @Override
    protected void onFirstUserVisible() {
        // All home data loads start here and nowhere else in this fragment; onUserVisible does not
        // reload, so later visits keep what the first load set.
        LogUtil.log(this.toString());
        mPresenter.getSpecialUrl();
        mPresenter.getVersion();
        mPresenter.getCards();
        mPresenter.getAnnouncements();
        mPresenter.getUserInfo();
        mPresenter.getUserAuthority();
        mPresenter.getAdvertise();
        mPresenter.getReading();
    }

    @Override
    protected void onUserInvisible() {

    }

    @Override
    protected void onUserVisible() {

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
    public void purchaseSuccess() {
        // The confirm callback is empty, so this dialog only acknowledges the application.
        DialogUtil.showContent(mContext, getString(R.string.prompt_apply_successd), "好的", true, false, new DialogUtil.DialogConfirmClickListener() {
            @Override
            public void onConfirmClick(Object o) {

            }
        });
    }

    @Override
    public void showAdvertise() {
        // Both advertise buttons call back into the presenter; the right one leads to the same
        // purchaseVipClick as confirming the renewal prompt in showExpirePrompt.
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

    @Override
    public void skipUpgrade(Bundle bundle) {
        skipActivity(UpgradeActivity.class, bundle);
    }

    @Override
    public void showExpirePrompt(String expirePrompt) {
        LogUtil.log(expirePrompt);
        // Confirming this expiry dialog starts a renewal through purchaseVipClick.
        DialogUtil.showContent(mContext, expirePrompt, "申请续费", new DialogUtil.DialogConfirmClickListener() {
            @Override
            public void onConfirmClick(Object o) {
                mPresenter.purchaseVipClick();
            }
        });
    }

    @Override
    public void setTitleBarText(String text) {
        myTitleBar.setTvTitleText(text);
    }

    @Override
    public void skipWebView(Bundle bundle) {
        skipActivity(WebviewActivity.class, bundle);
    }

    @Override
    public void skipCentralize() {
        skipActivity(CentralizeMainActivity.class, true);
    }

    @Override
    public void skipDecentralize() {
        skipActivity(MainActivity.class, true);
    }

    @Override
    public void setIvBackDrawable(Drawable drawable) {
        myTitleBar.setIvBackDrawable(drawable);
    }

    @Override
    public void skipFinance() {
        skipActivity(FinanceActivity.class);
    }

    @Override
    public void skipSchedule() {
        skipActivity(ScheduleActivity.class);
    }

    @Override
    public void setBroadcastOne(String one) {
        tvBoradcastOne.setText(one);
    }

    @Override
    public void setBroadcastTwo(String two) {
        tvBoradcastTwo.setText(two);
    }

    @Override
    public void setFinance(String finance) {
        tvFinance.setText(finance);
    }

    @Override
    public void setSchedule(String schedule) {
        tvSchedule.setText(schedule);
    }

    @Override
    public void setReport(String report) {
        tvReport.setText(report);
    }

    @Override
    public void setCards(List<ModuleCard> cards) {
        // Cards are appended to whatever mDatas already holds and nothing here clears it, so a
        // second call adds rows rather than replacing them; notifyDataSetChanged then redraws the
        // whole list.
        mDatas.addAll(cards);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void setReadingStatus(int status) {
        // Only status 0 shows the unread image; any other value, for example 1 or -1, shows
        // btn_zaodu.
        ivReading.setImageResource(status == 0 ? R.drawable.btn_zaodu_unread : R.drawable.btn_zaodu);
    }

    @OnClick({R.id.flStatistics, R.id.flReport, R.id.flFinance, R.id.flSchedule, R.id.ivReading, R.id.tvBroadcastOne, R.id.tvBroadcastTwo, R.id.power_bi})
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        // One handler serves every view listed in the annotation above; an id missing from this
        // switch falls through and does nothing.
        switch (view.getId()) {
            case R.id.flStatistics:
                mPresenter.flStatisticsClick();
                break;
            case R.id.flReport:
                mPresenter.flReportClick();
                break;
            case R.id.flFinance:
                mPresenter.flFinanceClick();
                break;
            case R.id.flSchedule:
                mPresenter.flScheduleClick();
                break;
            case R.id.ivReading:
                mPresenter.ivReadingClick();
                break;
            case R.id.tvBroadcastOne:
                mPresenter.tvBroadcastOneClick();
                break;
            case R.id.tvBroadcastTwo:
                mPresenter.tvBoradcastTwoClick();
                break;
            case R.id.power_bi:
                // Unlike the other ids, this one is handled inside the fragment without going
                // through the presenter.
                toPowerBi();
                break;
        }
    }

    private void toPowerBi() {
        // Opens a fixed page path, passed through ApiHosts.of, in WebviewActivity under the "url"
        // key, the same activity and Bundle route that skipWebView uses for presenter-supplied
        // bundles.
        Bundle bundle = new Bundle();
        bundle.putString("url", ApiHosts.of("http://m.rental-app.example/#/power_bi"));
        skipActivity(WebviewActivity.class, bundle);
    }
}
