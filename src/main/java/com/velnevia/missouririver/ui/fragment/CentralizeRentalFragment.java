/*
 * Top-level screen for centralized rental management. It holds a title bar, five tiles for
 * apartments and for owner and tenant bills and contracts, four shortcut rows for meters, locks
 * and water meters, and an auto-rotating image banner. The first time the fragment becomes
 * visible, it builds the presenter and requests rental data and banners. The presenter fills the
 * tile captions and the banner lists through the setter methods here. Most clicks go to the
 * presenter. The skip methods open the target activities, often with bundles the presenter builds.
 * Visibility changes stop or restart banner rotation and refetch rental data.
 */
package com.velnevia.missouririver.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.jason.mylibrary.util.PreferenceUtils;
import com.jason.mylibrary.util.ToastUtils;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.application.MyApp;
import com.velnevia.missouririver.holder.NetworkImageHolderView;
import com.velnevia.missouririver.model.Banner;
import com.velnevia.missouririver.mvcui.IntelligentWaterMeterActivity;
import com.velnevia.missouririver.myui.JzPowerMeterListActivity;
import com.velnevia.missouririver.otherui.fdwater.JZFDWaterListActivity;
import com.velnevia.missouririver.presenter.CentralizeRentalPresenter;
import com.velnevia.missouririver.presenter.imp.CentralizeRentalPresenterImp;
import com.velnevia.missouririver.ui.activity.ApartmentActivity;
import com.velnevia.missouririver.ui.activity.CentrailSmartLockActivity;
import com.velnevia.missouririver.ui.activity.CentralContractActivity;
import com.velnevia.missouririver.ui.activity.CentralOwnerBillActivity;
import com.velnevia.missouririver.ui.activity.CentralTenantBillActivity;
import com.velnevia.missouririver.ui.activity.ReadMeterActivity;
import com.velnevia.missouririver.ui.activity.WebviewActivity;
import com.velnevia.missouririver.view.ICentralizeRentalView;
import com.velnevia.missouririver.widget.MyTitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * @describe 集中租赁顶层管理界面
 */
public class CentralizeRentalFragment extends LazyFragment implements View.OnClickListener, OnItemClickListener, ICentralizeRentalView, MyTitleBar.IvTwoClickListener {
    /**
     * Each tile group binds an icon, a title, a caption and a clickable container. Only the
     * container receives clicks, and only the caption changes at run time.
     */
    @BindView(R.id.myTitleBar)
    MyTitleBar myTitleBar;

    @BindView(R.id.ivApartment)
    ImageView ivApartment;
    @BindView(R.id.tvApartment)
    TextView tvApartment;
    @BindView(R.id.tvApartmentExplain)
    TextView tvApartmentExplain;
    @BindView(R.id.rlApartment)
    RelativeLayout rlApartment;

    @BindView(R.id.ivOwnerBill)
    ImageView ivOwnerBill;
    @BindView(R.id.tvOwnerBill)
    TextView tvOwnerBill;
    @BindView(R.id.tvOwnerBillExplain)
    TextView tvOwnerBillExplain;
    @BindView(R.id.rlOwnerBill)
    RelativeLayout rlOwnerBill;


    @BindView(R.id.ivTenantBill)
    ImageView ivTenantBill;
    @BindView(R.id.tvTenantBill)
    TextView tvTenantBill;
    @BindView(R.id.tvTenantBillExplain)
    TextView tvTenantBillExplain;
    @BindView(R.id.rlTenantBill)
    RelativeLayout rlTenantBill;

    @BindView(R.id.ivOwnerContract)
    ImageView ivOwnerContract;
    @BindView(R.id.tvOwnerContract)
    TextView tvOwnerContract;
    @BindView(R.id.tvOwnerContractExplain)
    TextView tvOwnerContractExplain;
    @BindView(R.id.rlOwnerContract)
    RelativeLayout rlOwnerContract;

    @BindView(R.id.ivTenantContract)
    ImageView ivTenantContract;
    @BindView(R.id.tvTenantContract)
    TextView tvTenantContract;
    @BindView(R.id.tvTenantContractExplain)
    TextView tvTenantContractExplain;
    @BindView(R.id.rlTenantContract)
    RelativeLayout rlTenantContract;

    //轮播banner
    @BindView(R.id.llBanner)
    ConvenientBanner llBanner;

    /**
     * Shortcut rows for the meter, lock, meter-reading and water-meter screens; all four are
     * routed through onClick.
     */
    @BindView(R.id.llMeter)
    LinearLayout llMeter;
    @BindView(R.id.llSmartLock)
    LinearLayout llSmartLock;
    @BindView(R.id.llReadMeter)
    LinearLayout llReadMeter;
    @BindView(R.id.watermeter)
    LinearLayout watermeter;

    //轮播数据集合
    private List<Banner> mBanners;
    //轮播图片集合
    private List<String> mImages;

    //集中租赁顶层管理P
    private CentralizeRentalPresenter mPresenter;

    /**
     * Runs once, the first time the user sees the fragment. The presenter created here is used by
     * onUserVisible and by every click handler, so those assume this has already run.
     */
    @Override
    protected void onFirstUserVisible() {
        /***************集中租赁顶层管理P层实例化及方法初始化*****************/
        mPresenter = new CentralizeRentalPresenterImp(mContext, this);
        mPresenter.initialize();
        /***************请求集中租赁的所有数据****************/
        mPresenter.getRentalData();
        //请求轮播数据
        mPresenter.getBanners();
    }

    /********************集中租赁顶层管理V层总实现方法************************/

    @Override
    public void initialize() {

        // These two list objects are handed to the banner in setPages below. setBanners must
        // therefore refill them in place; if they were replaced, the banner would keep showing the
        // old lists.
        mBanners = new ArrayList<>();
        mImages = new ArrayList<>();

        //初始化viewpager
        llBanner
                .setPages(new CBViewHolderCreator<NetworkImageHolderView>() {
                    @Override
                    public NetworkImageHolderView createHolder() {
                        return new NetworkImageHolderView();
                    }
                }, mImages).setPageIndicator
                (new int[]{R.drawable.icon_indicator_normal, R.drawable.icon_indicator_select}).setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                .setOnItemClickListener(this);
        //设置5秒切换
        llBanner.startTurning(5000);
    }

    @Override
    public void setBanners(List<Banner> banners, List<String> images) {
        // Both lists are cleared and refilled inside the objects the banner already holds, and
        // then the banner is notified. The two lists must stay in the same order, because
        // onItemClick looks up mBanners by the position of the image shown.
        mBanners.clear();
        mBanners.addAll(banners);

        mImages.clear();
        mImages.addAll(images);
        llBanner.notifyDataSetChanged();
    }

    @Override
    public void skipWebView(Bundle bundle) {
        skipActivity(WebviewActivity.class, bundle);
    }

    @Override
    public void skipMeter() {
        // Unlike the other skip methods, this one builds its own intent, adding a screen title and
        // a right-hand icon resource for the meter list.
        startActivity(
                new Intent(getContext(), JzPowerMeterListActivity.class)
                        .putExtra("title", "智能电表")
                        .putExtra("right_icon", R.drawable.titlebar_adding));
    }

    @Override
    public void skipReadMeter() {
        skipActivity(ReadMeterActivity.class);
    }

    @Override
    public void skipSmartLock() {
        skipActivity(CentrailSmartLockActivity.class);
    }

    @Override
    protected void onUserInvisible() {
        // Stops rotation while the fragment is hidden; onUserVisible restarts it at the same 5000
        // ms interval.
        llBanner.stopTurning();
    }

    /**
     * Each later return to the screen refetches rental data so the tile captions stay current.
     * Banners are fetched only on the first visibility.
     */
    @Override
    protected void onUserVisible() {
        /***************请求集中租赁的所有数据****************/
        mPresenter.getRentalData();
        llBanner.startTurning(5000);
    }


    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.fragment_centralize_rental;
    }

    @Override
    protected void initView() {
    }

    /**
     * Listeners go only on the clickable containers, the shortcut rows and the title bar's second
     * icon. Clicks land in onClick, except the title icon, which goes to ivTwoClick.
     */
    @Override
    protected void initListener() {
        rlApartment.setOnClickListener(this);
        myTitleBar.setIvTwoClickListener(this);

        rlOwnerBill.setOnClickListener(this);
        rlTenantBill.setOnClickListener(this);
        rlOwnerContract.setOnClickListener(this);
        rlTenantContract.setOnClickListener(this);
        llMeter.setOnClickListener(this);
        llReadMeter.setOnClickListener(this);
        myTitleBar.setIvTwoClickListener(this);
        llSmartLock.setOnClickListener(this);
        watermeter.setOnClickListener(this);
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        // The analytics hook records the click before it is dispatched.
        VdsAgent.onClick(this, view);
        // Most branches only notify the presenter; the water-meter branch is handled entirely
        // inside this fragment.
        switch (view.getId()) {
            case R.id.llReadMeter:
                mPresenter.readMeterClick();
                break;

            case R.id.rlApartment://公寓管理
                mPresenter.skipApartment();
                break;
            case R.id.rlOwnerBill://业主账单列表
                mPresenter.skipOwnerBill();
                break;
            case R.id.rlTenantBill://租客账单列表
                mPresenter.skipTenantBill();
                break;

            case R.id.rlOwnerContract://业主合同列表
                mPresenter.skipOwnerContract();
                break;

            case R.id.rlTenantContract://租客合同列表
                mPresenter.skipTenantContract();
                break;
            case R.id.llMeter:
                mPresenter.meterClick();
                break;
            case R.id.llSmartLock:
                mPresenter.skipSmartLock();
                break;
            case R.id.watermeter://智能水表, the screen the hardware hub opens for the stored brand
                // The signed-in user's permission flag on MyApp is checked first. Without it, a
                // short toast is shown and no screen opens.
                if (!MyApp.userPerssion.smart_water_view) {
                    ToastUtils.showShort(mContext, "无智能水表查看权限");
                    break;
                }
                // The stored "device_water" preference picks the screen. The default 0, also used
                // when nothing is stored, opens IntelligentWaterMeterActivity; any other value,
                // for example 1, opens JZFDWaterListActivity.
                skipActivity(PreferenceUtils.getValue(mContext, "device_water", 0) == 0 ? IntelligentWaterMeterActivity.class : JZFDWaterListActivity.class);
                break;
        }
    }

    @Override
    public void skipApartment() {
        skipActivity(ApartmentActivity.class);
    }

    @Override
    public void skipOwnerBill() {
        // The bill and contract screens take their arguments from bundles the presenter builds.
        skipActivity(CentralOwnerBillActivity.class, mPresenter.getOwnerBillBundle());
    }

    @Override
    public void skipTenantBill() {
        skipActivity(CentralTenantBillActivity.class, mPresenter.getTenantBillBundle());
    }

    @Override
    public void skipOwnerContract() {
        skipActivity(CentralContractActivity.class, mPresenter.getOwnerContractBundle());
    }

    @Override
    public void skipTenantContract() {
        // Both contract tiles open CentralContractActivity; only the bundle tells the owner and
        // tenant lists apart.
        skipActivity(CentralContractActivity.class, mPresenter.getTenantContractBundle());
    }

    /******************************集中租赁顶层管理V层各项数据方法*************************************/

    @Override
    public void setApartmentExplain(String explain) {
        // Tile caption setters, filled with the text the presenter supplies.
        tvApartmentExplain.setText(explain);
    }

    @Override
    public void setOwnerBillExplain(String explain) {
        tvOwnerBillExplain.setText(explain);
    }

    @Override
    public void setTenantBillExplain(String explain) {
        tvTenantBillExplain.setText(explain);
    }

    @Override
    public void setOwnerContractExplain(String explain) {
        tvOwnerContractExplain.setText(explain);
    }

    @Override
    public void setTenantContractExplain(String explain) {
        tvTenantContractExplain.setText(explain);
    }

    /**********************集中租赁顶层管理V层标题栏右侧按钮点击***************/
    @Override
    public void ivTwoClick(View v) {//跳转至消息列表
        // The title bar's second icon opens the message list in the web view screen, using the
        // presenter's message bundle.
        skipActivity(WebviewActivity.class, mPresenter.getMessageBundle());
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
    public void onItemClick(int position) {
        // The page position indexes mBanners, which setBanners keeps aligned with the image list.
        // That banner's target URL is passed on to the presenter.
        mPresenter.imageItemClick(mBanners.get(position).getAttributes().getTarget_url());
    }

}
