/*
 * Runs the rental home screen, which has a rotating image banner, tiles for houses, owner and
 * tenant bills and contracts, and entries for meters, meter reading, smart lock, water meter and
 * other tools. RentalPresenterImp is created only on the first visible pass and receives most
 * clicks. As its IRentalView, this fragment fills the tile explanation texts, holds the banner
 * lists and opens screens through its skip methods. The banner lists come from initialize and are
 * needed by setBanners and by banner clicks. The visibility hooks stop the banner when the page is
 * hidden, and restart it and reload the tile data when it is shown again.
 */
package com.velnevia.missouririver.ui.fragment;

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
import com.jason.mylibrary.util.ToastUtils;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.application.MyApp;
import com.velnevia.missouririver.holder.NetworkImageHolderView;
import com.velnevia.missouririver.model.Banner;
import com.velnevia.missouririver.otherui.fdwater.FDWaterListActivity;
import com.velnevia.missouririver.presenter.RentalPresenter;
import com.velnevia.missouririver.presenter.imp.RentalPresenterImp;
import com.velnevia.missouririver.ui.activity.BillActivity;
import com.velnevia.missouririver.ui.activity.HouseActivity;
import com.velnevia.missouririver.ui.activity.MeterActivity;
import com.velnevia.missouririver.ui.activity.OwnerContractActivity;
import com.velnevia.missouririver.ui.activity.ReadMeterActivity;
import com.velnevia.missouririver.ui.activity.SmartLockActivity;
import com.velnevia.missouririver.ui.activity.TenantContractActivity;
import com.velnevia.missouririver.ui.activity.WebviewActivity;
import com.velnevia.missouririver.utils.DialogUtil;
import com.velnevia.missouririver.view.IRentalView;
import com.velnevia.missouririver.widget.MyTitleBar;

import java.util.ArrayList;
import java.util.List;

public class RentalFragment extends LazyFragment implements View.OnClickListener, OnItemClickListener, IRentalView {

    @BindView(R.id.myTitleBar)
    MyTitleBar myTitleBar;
    @BindView(R.id.ivHouse)
    ImageView ivHouse;
    @BindView(R.id.tvHouse)
    TextView tvHouse;
    @BindView(R.id.tvHouseExplain)
    TextView tvHouseExplain;
    @BindView(R.id.rlHouse)
    RelativeLayout rlHouse;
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
    @BindView(R.id.llBanner)
    ConvenientBanner llBanner;
    @BindView(R.id.llMeter)
    LinearLayout llMeter;
    @BindView(R.id.llReadMeter)
    LinearLayout llReadMeter;
    @BindView(R.id.llSmartLock)
    LinearLayout llSmartLock;
    @BindView(R.id.others)
    LinearLayout others;
    @BindView(R.id.watermeter)
    LinearLayout watermeter;

    /**
     * Null until onFirstUserVisible runs. onUserVisible, onClick and the title bar listener all
     * dereference it, so they depend on that first pass having happened.
     */
    private RentalPresenter mPresenter;
    /**
     * Banner records kept in the same order as mImages. A banner click position indexes this list
     * directly, so the two lists must stay the same length.
     */
    private List<Banner> mBanners;
    /**
     * Image list given to the banner in initialize. setBanners refills it in place rather than
     * replacing it, because the banner holds this exact list.
     */
    private List<String> mImages;

    @Override
    protected void onFirstUserVisible() {
        // Passes the application context, so the presenter receives a context that is not tied to
        // the hosting activity.
        mPresenter = new RentalPresenterImp(mContext.getApplicationContext(), this);
        // Set-up runs first, followed by the requests for tile data and for banners.
        mPresenter.initialize();
        mPresenter.getRentalData();
        mPresenter.getBanners();
    }

    @Override
    public void initialize() {
        // Creates new empty lists. mImages is passed to the banner below as its page source.
        mBanners = new ArrayList<>();
        mImages = new ArrayList<>();
        // The creator builds one NetworkImageHolderView per page. The two drawables are the normal
        // and selected indicator dots, the indicator is centred horizontally, and page clicks go
        // to onItemClick.
        llBanner.setPages(new CBViewHolderCreator<NetworkImageHolderView>() {
            @Override
            public NetworkImageHolderView createHolder() {
                return new NetworkImageHolderView();
            }
        }, mImages).setPageIndicator(new int[]{R.drawable.icon_indicator_normal, R.drawable.icon_indicator_select})
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL).setOnItemClickListener(this);
        // Flips pages every 5000 ms, which is 5 seconds. onUserInvisible stops the turning and
        // onUserVisible restarts it with the same interval.
        llBanner.startTurning(5000);
    }

    @Override
    public void setBanners(List<Banner> banners, List<String> images) {
        // Refilling the same list objects lets notifyDataSetChanged redraw from the new images.
        // For example, 3 banners with 3 images replace any earlier content, and tapping page index
        // 2 reads mBanners.get(2).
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
    public void skipReadMeter() {
        skipActivity(ReadMeterActivity.class);
    }

    @Override
    public void skipMeter() {
        skipActivity(MeterActivity.class);
    }

    @Override
    public void skipSmartLock() {
        skipActivity(SmartLockActivity.class);
    }

    @Override
    protected void onUserInvisible() {
        llBanner.stopTurning();
    }

    @Override
    protected void onUserVisible() {
        // The tile data is requested again each time the page becomes visible.
        mPresenter.getRentalData();
        llBanner.startTurning(5000);
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.fragment_rental;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initListener() {
        // Every tile and entry goes through onClick. The title bar's second icon has its own
        // listener.
        rlHouse.setOnClickListener(this);
        myTitleBar.setIvTwoClickListener(ivTwoClickListener);
        rlOwnerBill.setOnClickListener(this);
        rlTenantBill.setOnClickListener(this);
        rlOwnerContract.setOnClickListener(this);
        rlTenantContract.setOnClickListener(this);
        llMeter.setOnClickListener(this);
        llReadMeter.setOnClickListener(this);
        llSmartLock.setOnClickListener(this);
        others.setOnClickListener(this);
        watermeter.setOnClickListener(this);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Most branches only tell the presenter which item was tapped. Screens are opened through
        // this view's skip methods.
        switch (v.getId()) {
            case R.id.llReadMeter:
                mPresenter.readMeterClick();
                break;
            case R.id.rlOwnerBill:
                mPresenter.skipOwnerBill();
                break;
            case R.id.rlTenantBill:
                mPresenter.skipTenantBill();
                break;
            case R.id.rlOwnerContract:
                mPresenter.skipOwnerContract();
                break;
            case R.id.rlTenantContract:
                mPresenter.skipTenantContract();
                break;
            case R.id.llMeter:
                mPresenter.meterClick();
                break;
            case R.id.llSmartLock:
                mPresenter.skipSmartLock();
                break;
            case R.id.others:
                // The others entry shows a dialog directly and does not go through the presenter.
                DialogUtil.showOthersDirlog(getContext());
                break;
            case R.id.rlHouse:
                mPresenter.skipHouse();
                break;
            case R.id.watermeter://智能水表, as the hardware hub opens it for 分散式
                // If the smart_water_view permission flag is off, a short toast is shown and no
                // screen opens.
                if (!MyApp.userPerssion.smart_water_view) {
                    ToastUtils.showShort(getContext(), "无智能水表查看权限");
                    break;
                }
                // The water meter list is opened directly, without going through the presenter.
                skipActivity(FDWaterListActivity.class);
                break;
        }
    }

    /**
     * This field is created together with the fragment, but mPresenter is read only when the icon
     * is clicked, so a presenter created later is still used.
     */
    MyTitleBar.IvTwoClickListener ivTwoClickListener = new MyTitleBar.IvTwoClickListener() {
        @Override
        public void ivTwoClick(View view) {
            // Opens the web view with the message bundle that the presenter builds.
            skipActivity(WebviewActivity.class, mPresenter.getMessageBundle());
        }
    };

    @Override
    public void skipHouse() {
        skipActivity(HouseActivity.class);
    }

    @Override
    public void skipOwnerBill() {
        // Owner and tenant bills both open BillActivity and differ only in the bundle the
        // presenter supplies.
        skipActivity(BillActivity.class, mPresenter.getOwnerBundle());
    }

    @Override
    public void skipTenantBill() {
        skipActivity(BillActivity.class, mPresenter.getTenantBundle());
    }

    @Override
    public void skipOwnerContract() {
        skipActivity(OwnerContractActivity.class);
    }

    @Override
    public void skipTenantContract() {
        skipActivity(TenantContractActivity.class);
    }

    @Override
    public void setHouseExplain(String explain) {
        // Each set*Explain method writes the text it is given into the explanation line under the
        // matching tile.
        tvHouseExplain.setText(explain);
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
        // Finds the banner at the clicked position and passes its target_url to the presenter. The
        // position matches only because setBanners fills mBanners and mImages in the same order.
        mPresenter.imageItemClick(mBanners.get(position).getAttributes().getTarget_url());
    }
}
