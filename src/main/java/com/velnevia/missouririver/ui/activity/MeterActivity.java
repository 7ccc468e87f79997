/*
 * Shows the user's power meters as an expandable list: each PowerMeter is a group and its
 * RoomsBean entries are its children, drawn by an anonymous ExpandableAdapter over two lists held
 * in fields. A MeterPresenter does the work. The activity forwards clicks, pulls and group taps to
 * it, and the IMeterView methods below clear or append to the lists and then call
 * notifyDataSetChanged. Each fetch passes the current group count plus an operation tag: empty on
 * resume, "operate_refresh" on pull-down and "operate_load" on pull-up. Child rows open a meter
 * detail screen, and both the title-bar add icon and the bound row lead to boundClick.
 */
package com.velnevia.missouririver.ui.activity;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.jason.mylibrary.adapter.ExpandableAdapter;
import com.jason.mylibrary.util.ViewHolder;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.model.PowerMeter;
import com.velnevia.missouririver.presenter.MeterPresenter;
import com.velnevia.missouririver.presenter.imp.MeterPresenterImp;
import com.velnevia.missouririver.refreshlayout.PullToRefreshExpandableListView;
import com.velnevia.missouririver.utils.LogUtil;
import com.velnevia.missouririver.view.IMeterView;
import com.velnevia.missouririver.widget.MyTitleBar;

import jason.pulltorefreshlib.PullToRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class MeterActivity extends BaseAppCompatActivity implements View.OnClickListener, ExpandableListView.OnGroupClickListener, PullToRefreshExpandableListView.DatasChangedListener, IMeterView, PullToRefreshLayout.OnPullListener {
    @BindView(R.id.myTitleBar)
    MyTitleBar myTitleBar;
    @BindView(R.id.rlBound)
    RelativeLayout rlBound;
    @BindView(R.id.elvMeter)
    PullToRefreshExpandableListView elvMeter;
    @BindView(R.id.rlRefresh)
    PullToRefreshLayout rlRefresh;
    @BindView(R.id.ivEmpty)
    ImageView ivEmpty;
    @BindView(R.id.flEmpty)
    FrameLayout flEmpty;

    /**
     * Created in initView before initialize() builds the adapter, whose bind callbacks ask it for
     * each group's name and status icon.
     */
    private MeterPresenter mPresenter;
    private ExpandableAdapter mAdapter;
    /**
     * Group rows handed to the adapter in initialize(); afterwards they are changed only in place
     * with clear and addAll, followed by notifyDataSetChanged.
     */
    private List<PowerMeter> mPowerMeters;
    /**
     * Child lists handed to the adapter next to mPowerMeters; they are filled only through
     * cleanChildDatas and setChildDatas.
     */
    private List<List<PowerMeter.RoomsBean>> mPowerMeterRooms;

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return true;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_meter;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
    }

    @Override
    protected View getLoadingTargetView() {
        return rlRefresh;
    }

    @Override
    protected void initView() {
        // The presenter must exist first, because the adapter callbacks, onResume and every click
        // dereference mPresenter.
        mPresenter = new MeterPresenterImp(getApplicationContext(), this);
        mPresenter.initialize();

        myTitleBar.setIvTwoDrawable(getResources().getDrawable(R.drawable.titlebar_adding));
        myTitleBar.setIvTwoClickListener(new MyTitleBar.IvTwoClickListener() {
            @Override
            public void ivTwoClick(View v) {
                // Routing the icon through performClick sends it down the same onClick path as
                // tapping rlBound, so both end in boundClick.
                rlBound.performClick();
            }
        });
    }

    @Override
    protected void initListener() {
        rlBound.setOnClickListener(this);
        rlRefresh.setOnPullListener(this);
        elvMeter.setDatasChangedListener(this);
        elvMeter.setOnGroupClickListener(this);
    }

    @Override
    protected void setEventAfterInit() {
    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return true;
    }

    @Override
    protected TransitionMode getOverridePendingTransitionMode() {
        return TransitionMode.RIGHT;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.rlBound:
                mPresenter.boundClick();
                break;
        }
    }

    @Override
    public void initialize() {
        mPowerMeters = new ArrayList<>();
        mPowerMeterRooms = new ArrayList<>();
        mAdapter = new ExpandableAdapter<PowerMeter, PowerMeter.RoomsBean>(this, mPowerMeters, mPowerMeterRooms, R.layout.item_meter_house, R.layout.item_zhinengdianbiao_fensanshi) {
            @Override
            public void convertGroup(ViewHolder holder, PowerMeter item, int groupPosition) {
                holder.setText(R.id.tvGroup, mPresenter.getGroupName(item));
                holder.setImageResource(R.id.ivItem, mPresenter.getGroupStatus(item));
            }

            @Override
            public void convertChild(ViewHolder holder, final PowerMeter.RoomsBean item, int groupPosition, int childPosition) {
                final TextView tvMeterHouse = (TextView) holder.getView(R.id.biao_info);

                ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#AAAAAA"));
                RelativeSizeSpan sizeSpan = new RelativeSizeSpan(0.7f);
                String isOffline;
                // A getOnline() of "1" yields the prefix "(离线)", which is 4 characters; any other
                // value yields "在线", which is 2. The prefix length later bounds the styled spans.
                if (item.getOnline().equals("1")) {
                    isOffline = "(离线)";
                } else {
                    isOffline = "在线";
                }
                StringBuilder builder = new StringBuilder();
                builder.append(isOffline);
                // Names containing "MG" get 主表 and all others get 子表; a style of 1 shows 公摊区域 in
                // place of the room. Example: online "1", name "MG01", style 1 gives
                // "(离线)主表MG01-公摊区域", with only the first 4 characters grey and at 70% size.
                builder.append(item.getName().contains("MG") ? "主表" : "子表");
                builder.append(item.getName());
                builder.append("-");
                builder.append(item.getStyle() == 1 ? "公摊区域" : item.getRoom());

                SpannableString spannableString = new SpannableString(builder);
                // Both spans cover 0 up to the prefix length, so only the status prefix is greyed
                // and shrunk.
                spannableString.setSpan(span, 0, isOffline.length(), SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(sizeSpan, 0, isOffline.length(), SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
                tvMeterHouse.setText(spannableString);

                // Stays 0 when getOnline() is neither "1" nor "0", or when the status is neither 0
                // nor 1. In that case no dot is drawn and the status image is not set in this
                // call.
                int statusDrawableId = 0;
                switch (item.getOnline()) {
                    case "1":
                        statusDrawableId = R.drawable.graypoint;
                        holder.setImageResource(R.id.status, R.drawable.icon_nopower);
                        break;
                    case "0":
                        switch (item.getStatus()) {
                            case 0:
                                statusDrawableId = R.drawable.redpoint;
                                holder.setImageResource(R.id.status, R.drawable.icon_powerfailure);
                                break;
                            case 1:
                                statusDrawableId = R.drawable.greenpoint;
                                holder.setImageResource(R.id.status, R.drawable.icon_poweron);
                                break;
                        }
                        break;
                }
                // The coloured dot becomes the left compound drawable; null removes any dot.
                Drawable drawble = statusDrawableId != 0 ? getResources().getDrawable(statusDrawableId) : null;
                tvMeterHouse.setCompoundDrawablesWithIntrinsicBounds(drawble, null, null, null);

                // A new listener is attached on every bind. Because item is final, a tap opens the
                // room bound in this call.
                if (holder.getConvertView() != null) {
                    holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(View v) {
                            VdsAgent.onClick(this, v);
                            Bundle bundle = new Bundle();
                            // The detail screen receives the numeric id as a string under
                            // "meter_id".
                            bundle.putString("meter_id", String.valueOf(item.getId()));
                            skipBoundMeterDetail(bundle);
                        }
                    });
                }
            }
        };

        elvMeter.setAdapter(mAdapter);
        ivEmpty.setImageDrawable(getResources().getDrawable(R.drawable.icon_no_device));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-fetches each time the activity resumes, sending the current group count and an empty
        // operation tag. mPowerMeters is created in initialize(), so it must already exist here.
        mPresenter.getMeter(mPowerMeters.size(), "");
    }

    @Override
    public void skipBoundMeter() {
        // Merges every group's room list into one list. That list is only written to the log
        // before BoundMeterActivity starts without extras.
        ArrayList<PowerMeter.RoomsBean> arrayList = new ArrayList<>();
        if (mPowerMeterRooms != null && !mPowerMeterRooms.isEmpty()) {
            for (List<PowerMeter.RoomsBean> list : mPowerMeterRooms) {
                arrayList.addAll(list);
            }
        }
        LogUtil.log(mPowerMeters);
        LogUtil.log(arrayList);
        skipActivity(this, BoundMeterActivity.class);
    }

    // Finish codes passed to the refresh layout: 0 = success, 1 = failure
    @Override
    public void loadSuccess() {
        rlRefresh.loadMoreFinish(0);
    }

    @Override
    public void setDatas(List<PowerMeter> powerMeters) {
        // Appends without clearing and leaves flEmpty as it is, unlike setGroupDatas.
        mPowerMeters.addAll(powerMeters);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void refreshSuccess() {
        rlRefresh.refreshFinish(0);
    }

    @Override
    public void refreshError() {
        rlRefresh.refreshFinish(1);
    }

    @Override
    public void loadError() {
        rlRefresh.loadMoreFinish(1);
    }

    @Override
    public void cleanGroupDatas() {
        LogUtil.log();
        // Does not notify the adapter; the screen redraws at the next notifyDataSetChanged, for
        // example in setGroupDatas.
        mPowerMeters.clear();
    }

    @Override
    public void setGroupDatas(List<PowerMeter> powerMeters) {
        LogUtil.log(powerMeters);
        // A null or empty list leaves flEmpty's visibility unchanged. The adapter is still
        // refreshed, so a list cleared just before redraws as empty.
        if (powerMeters != null && !powerMeters.isEmpty()) {
            flEmpty.setVisibility(View.GONE);
            mPowerMeters.addAll(powerMeters);
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void cleanChildDatas() {
        mPowerMeterRooms.clear();
        LogUtil.log();
    }

    @Override
    public void setChildDatas(List<List<PowerMeter.RoomsBean>> list) {
        mPowerMeterRooms.addAll(list);
        mAdapter.notifyDataSetChanged();
        LogUtil.log(list);
    }

    @Override
    public void skipBoundMeterDetail(Bundle bundle) {
        skipActivity(this, BoundMeterDetailActivity.class, bundle);
    }

    @Override
    public void collapseGroup(int groupPosition) {
        elvMeter.collapseGroup(groupPosition);
        // Keeps the PowerMeter's expend flag in step with the list's expansion state before the
        // rows are rebound.
        mPowerMeters.get(groupPosition).setExpend(false);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void expandGroup(int groupPosition) {
        elvMeter.expandGroup(groupPosition);
        mPowerMeters.get(groupPosition).setExpend(true);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void showLoading() {
        toggleShowLoading(true, "");
    }

    @Override
    public void hideLoading() {
        toggleShowLoading(false, "");
    }

    @Override
    public void showNetworkError() {
        toggleNetworkError(true, null);
    }

    @Override
    public void toggleEmptyView() {
        toggleShowEmpty(true, flEmpty, null);
    }

    @Override
    public void toggleOriginView() {
        toggleShowEmpty(false, flEmpty, null);
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // Pull-down and pull-up both send the current group count, and only the tag tells them
        // apart. The pull animation ends through refreshFinish or loadMoreFinish in the callbacks
        // above.
        mPresenter.getMeter(mPowerMeters.size(), "operate_refresh");
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        mPresenter.getMeter(mPowerMeters.size(), "operate_load");
    }

    @Override
    @Instrumented
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        VdsAgent.onGroupClick(this, parent, v, groupPosition, id);
        // The presenter is told which way to go; the actual toggle happens in this activity's
        // collapseGroup or expandGroup.
        if (elvMeter.isGroupExpanded(groupPosition)) {
            mPresenter.collapseGroup(groupPosition);
        } else {
            mPresenter.expandGroup(groupPosition);
        }
        // Returning true marks the click as handled, so ExpandableListView does not also toggle
        // the group on its own.
        return true;
    }
}
