/*
 * Shows one tab of a schedule screen as a list of bills, contracts or memos, chosen by the "tab"
 * argument given to newInstance. The presenter decides each row's text, colours and icons, and the
 * fragment only fills the row views and sends clicks to the matching detail screen. Memo rows are
 * swipe views with processed and delete actions, and only one menu stays open at a time. Drags on
 * the surrounding layout arrive as scrollUp and scrollDown, which ask the hosting
 * ScheduleActivity, or else the parent ScheduleFragment, to change its calendar type.
 */
package com.velnevia.missouririver.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;

import com.jason.mylibrary.adapter.CommonAdapter;
import com.jason.mylibrary.util.ItemViewHolder;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.model.Bill;
import com.velnevia.missouririver.model.Contract;
import com.velnevia.missouririver.model.Memo;
import com.velnevia.missouririver.mvcui.HetongDetailActivity;
import com.velnevia.missouririver.mvcui.baseui.EasyActivity;
import com.velnevia.missouririver.mvcui.hetong.HtDetailActivity;
import com.velnevia.missouririver.otherui.BillDetailActivity;
import com.velnevia.missouririver.otherui.bill.BillCentralDetailActivity;
import com.velnevia.missouririver.presenter.ScheduleTabPresenter;
import com.velnevia.missouririver.presenter.imp.ScheduleTabPresenterImp;
import com.velnevia.missouririver.refreshlayout.PullableRecyclerView;
import android.support.v7.widget.DividerItemDecoration;
import com.velnevia.missouririver.ui.activity.MemoDetailActvity;
import com.velnevia.missouririver.ui.activity.ScheduleActivity;
import com.velnevia.missouririver.utils.LogUtil;
import com.velnevia.missouririver.view.IScheduleTabView;
import com.velnevia.missouririver.widget.FunctionHorizentalScrollView;
import com.velnevia.missouririver.widget.ScheduleTabLinearLayout;

import java.util.ArrayList;
import java.util.List;

public class ScheduleTabFragment extends LazyFragment implements IScheduleTabView, ScheduleTabLinearLayout.ScheduleTabScrollListener
{
    /**
     * Key under which newInstance stores the tab name and onCreate reads it back.
     */
    private static final String TAB = "tab";
    @BindView(R.id.rvSchedule)
    PullableRecyclerView rvSchedule;
    @BindView(R.id.ivEmpty)
    ImageView ivEmpty;
    @BindView(R.id.flEmpty)
    FrameLayout flEmpty;
    @BindView(R.id.llSchedule)
    ScheduleTabLinearLayout llSchedule;
    /**
     * Set in onCreate from the arguments. If it matches none of the three cases in initialize, the
     * list gets no adapter.
     */
    private String mTab;   // bill,contract,memo
    /**
     * Each list is handed to its adapter by reference when that tab is set up, so the rows show
     * whatever this object holds when the adapter is notified; a fragment uses only one of the
     * three.
     */
    private List<Bill> mBillDatas = new ArrayList<>();
    private List<Contract> mContractDatas = new ArrayList<>();
    private List<Memo> mMemoDatas = new ArrayList<>();
    private ScheduleTabPresenter mPresenter;
    /**
     * Holds the adapter built by whichever of billInitialize, contractInitialize or memoInitialize
     * ran.
     */
    private CommonAdapter mAdapter;

    /**
     * Looks only at rows currently attached to the RecyclerView, closes every open swipe menu and
     * returns true if at least one was open. Every child is cast to FunctionHorizentalScrollView,
     * so it is called only from the memo tab's listeners.
     */
    private boolean closeMenu(RecyclerView recyclerView)
    {
        boolean result = false;
        for (int i = 0; i < recyclerView.getChildCount(); i++)
        {
            FunctionHorizentalScrollView view = (FunctionHorizentalScrollView) recyclerView.getChildAt(i);
            if (view.getIsOpen())
            {
                view.closeMenu();
                result = true;
            }
        }
        return result;
    }

    @Override
    public void showLoading()
    {

    }

    @Override
    public void hideLoading()
    {

    }

    @Override
    public void showNetworkError()
    {

    }

    /**
     * create by tab
     *
     * @param tab bill,contract,memo
     */
    public static ScheduleTabFragment newInstance(String tab)
    {
        Bundle args = new Bundle();
        args.putString(TAB, tab);
        ScheduleTabFragment fragment = new ScheduleTabFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutID()
    {
        return R.layout.fragment_schedule_tab;
    }

    @Override
    protected void onFirstUserVisible()
    {

    }

    @Override
    protected void onUserVisible()
    {

    }

    @Override
    protected void onUserInvisible()
    {

    }

    @Override
    protected View getLoadingTargetView()
    {
        return null;
    }

    @Override
    protected void initView()
    {
        // The presenter gets the application context rather than the activity, and it must exist
        // before initialize and the row binders, which all call mPresenter.
        mPresenter = new ScheduleTabPresenterImp(mContext.getApplicationContext(), this);
        mPresenter.initialize();
        // Forces the empty-state image into a square box of the dp125 dimension, fitted inside it,
        // whichever empty drawable is set later.
        ViewGroup.LayoutParams lp = ivEmpty.getLayoutParams();
        lp.width = getResources().getDimensionPixelSize(R.dimen.dp125);
        lp.height = lp.width;
        ivEmpty.setLayoutParams(lp);
        ivEmpty.setScaleType(ImageView.ScaleType.FIT_CENTER);
    }

    @Override
    protected void initListener()
    {
        // Vertical drags on llSchedule come back through scrollUp and scrollDown.
        llSchedule.setScheduleTabScrollListener(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Arguments come from newInstance; without them mTab stays null.
        Bundle bundle = getArguments();
        if (null != bundle)
        {
            mTab = bundle.getString(TAB);
        }
    }

    @Override
    public void initialize()
    {
        // The layout manager is shared by all tabs; each case then asks the presenter to set up
        // that tab, whose method installs its own divider, adapter and empty image.
        rvSchedule.setLayoutManager(new LinearLayoutManager(mContext));
        switch (mTab)
        {
            case "bill":               //账单
                mPresenter.billInitialize();
                break;
            case "contract":           //合同
                mPresenter.contractInitialize();
                break;
            case "memo":              //备忘录
                mPresenter.memoInitialize();
                break;
        }
    }

    @Override
    public void billInitialize()
    {
        // An orientation of 1 equals DividerItemDecoration.VERTICAL, which draws a line between
        // stacked rows.
        rvSchedule.addItemDecoration(new DividerItemDecoration(mContext, 1));
        rvSchedule.setAdapter(mAdapter = new CommonAdapter<Bill>(mContext, R.layout.item_schedule_bill, mBillDatas)
        {
            @Override
            public void convert(ItemViewHolder holder, final Bill bill, final int position)
            {
                // The presenter derives content text, colour and icons from the bill; the amount
                // is shown with a yuan sign in front.
                holder.setText3(R.id.tvContent, mPresenter.getBillContent(bill));
                holder.setText3(R.id.tvName, bill.getAttributes().getName());
                holder.setText3(R.id.tvDate, bill.getAttributes().getExpiration_time());
                holder.setText3(R.id.tvMoney, "¥" + bill.getAttributes().getRent_utilities());
                holder.setTextColor(R.id.tvContent, mPresenter.getBillContentColor(bill));
                holder.setBackgroundDrawableRes(R.id.ivPoint, mPresenter.getBillPointResource(bill));
                holder.setBackgroundDrawableRes(R.id.ivStatus, mPresenter.getBillStatusResource(bill));
                holder.setOnClickListener3(R.id.rvBill, new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        Bundle bundle = new Bundle();
                        // Concatenation with an empty string turns the id into the string extra
                        // the detail screens read.
                        bundle.putString("key_id", "" + mBillDatas.get(position).getId());
                        // Bills whose type contains "room" get the tenant title and may open the
                        // centralized screen; all others get the owner title and always open
                        // BillDetailActivity.
                        if (mBillDatas.get(position).getType().contains("room"))
                        {
                            bundle.putString("title", "租客账单详情");
                            bundle.putString("rent_order_type_name", "账单");
                            // Inside ScheduleActivity its isCentral() decides. Elsewhere
                            // "sys_mode" in the "share_data" preferences must equal
                            // "centralize_mode"; a missing key defaults to "decentralize_mode",
                            // giving false and so BillDetailActivity.
                            boolean isCentral = getActivity() instanceof ScheduleActivity ? ((ScheduleActivity) getActivity()).isCentral() : TextUtils.equals(v.getContext().getSharedPreferences("share_data", Context.MODE_PRIVATE).getString("sys_mode", "decentralize_mode"), "centralize_mode");
                            skipActivity(isCentral ? BillCentralDetailActivity.class : BillDetailActivity.class, bundle);
                        } else
                        {
                            bundle.putString("title", "业主账单详情");
                            skipActivity(BillDetailActivity.class, bundle);
                        }
                    }
                });
            }
        });
        ivEmpty.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_no_bill));
        rvSchedule.setEmptyView(flEmpty);
    }

    @Override
    public void contractInitialize()
    {
        rvSchedule.addItemDecoration(new DividerItemDecoration(mContext, 1));
        rvSchedule.setAdapter(mAdapter = new CommonAdapter<Contract>(mContext, R.layout.item_schedule_contract, mContractDatas)
        {
            @Override
            public void convert(ItemViewHolder holder, final Contract contract, final int position)
            {
                holder.setText3(R.id.tvContent, mPresenter.getContractContent(contract));
                holder.setText3(R.id.tvName, contract.getAttributes().getName());
                holder.setText3(R.id.tvDate, contract.getAttributes().getExpiration_time());
                holder.setTextColor(R.id.tvContent, mPresenter.getContractContentColor(contract));
                holder.setBackgroundDrawableRes(R.id.ivPoint, mPresenter.getContractPointResource(contract));
                // The status badge takes its rounded background from the hex colour in the
                // contract attributes and its label from show_status_name.
                holder.setRoundedBackgroundHex(R.id.ivStatus, contract.getAttributes().getShow_status_color());
                holder.setText3(R.id.ivStatus, contract.getAttributes().getShow_status_name());
                holder.setOnClickListener3(R.id.rvBill, new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        // Unlike the bill tab, this reads only the preference, whatever activity
                        // hosts the fragment.
                        boolean isCentral = TextUtils.equals(v.getContext().getSharedPreferences("share_data", Context.MODE_PRIVATE).getString("sys_mode", "decentralize_mode"), "centralize_mode");
                        Intent intent = new Intent();
                        LogUtil.log(isCentral, contract);
                        // Both conditions are needed. String.valueOf turns a null type into
                        // "null", which never contains "roomcontract", so such contracts open
                        // HetongDetailActivity.
                        if (isCentral && String.valueOf(contract.getAttributes().getType()).contains("roomcontract"))
                        {
                            // This screen gets the presenter's bundle nested under
                            // EasyActivity.Key_Bundle, while the other branch merges the same
                            // bundle's entries straight into the intent extras.
                            intent.setClass(v.getContext(), HtDetailActivity.class)
                                    .putExtra("title", "租客合同详情")
                                    .putExtra(EasyActivity.Key_Bundle, mPresenter.getContractBundle(contract));
                        } else
                        {
                            intent.setClass(v.getContext(), HetongDetailActivity.class)
                                    .putExtra("right_icon", R.drawable.icon_titlebar_more)
                                    .putExtras(mPresenter.getContractBundle(contract));
                        }
                        startActivity(intent);
                    }
                });
            }
        });
        ivEmpty.setImageDrawable(mContext.getResources().getDrawable(R.drawable.no_contracts));
        rvSchedule.setEmptyView(flEmpty);
    }

    @Override
    public void memoInitialize()
    {
        rvSchedule.addItemDecoration(new DividerItemDecoration(mContext, 1));
        rvSchedule.setAdapter(mAdapter = new CommonAdapter<Memo>(mContext, R.layout.item_memo, mMemoDatas)
        {
            @Override
            public void convert(ItemViewHolder holder, final Memo memo, final int position)
            {
                holder.setText3(R.id.tvContent, mPresenter.getMemoContent(memo));
                holder.setTextColor(R.id.tvContent, mPresenter.getMemoContentColor(memo));
                holder.setText3(R.id.tvProcessed, mPresenter.getMemoProcessed(memo));
                holder.setBackgroundColor(R.id.tvProcessed, mPresenter.getMemoProcessedBackgroundColor(memo));
                holder.setBackgroundDrawableRes(R.id.ivPoint, mPresenter.getMemoPointResource(memo));
                holder.setBackgroundDrawableRes(R.id.ivStatus, mPresenter.getMemoStatusResource(memo));
                // Kept final so the processed and delete handlers can close this row's menu after
                // the presenter has acted.
                final FunctionHorizentalScrollView fhsMemo = (FunctionHorizentalScrollView) holder.findView(R.id.fhsMemo);
                holder.setOnClickListener3(R.id.tvProcessed, new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        // The presenter receives the whole memo list and the bound position, then
                        // the row's menu slides shut.
                        mPresenter.processedClick(mMemoDatas, position);
                        fhsMemo.closeMenu();
                    }
                });
                holder.setOnClickListener3(R.id.tvDelete, new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        mPresenter.deleteClick(mMemoDatas, position);
                        fhsMemo.closeMenu();
                    }
                });
                // closeAllMenu lets a swiping row shut open menus in other rows through closeMenu;
                // a tap on the row opens MemoDetailActvity with the memo serialized under "memo".
                fhsMemo.setListener(new FunctionHorizentalScrollView.SwipeListener()
                {
                    @Override
                    public boolean closeAllMenu()
                    {
                        return closeMenu(rvSchedule);
                    }

                    @Override
                    public void onClick(FunctionHorizentalScrollView view)
                    {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("memo", mMemoDatas.get(position));
                        skipActivity(MemoDetailActvity.class, bundle);
                    }
                });
            }
        });
        ivEmpty.setImageDrawable(mContext.getResources().getDrawable(R.drawable.no_notes));
        rvSchedule.setEmptyView(flEmpty);
        // Any scroll closes all open swipe menus among attached rows; only the memo tab adds this
        // listener.
        rvSchedule.addOnScrollListener(new RecyclerView.OnScrollListener()
        {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy)
            {
                super.onScrolled(recyclerView, dx, dy);
                closeMenu(recyclerView);
            }
        });
    }

    /**
     * These setters replace the field. An adapter built earlier keeps the list it was given, so
     * the rows follow the new list only if it is set before the matching ...Initialize method
     * runs.
     */
    public void setBillDatas(List<Bill> billDatas)
    {
        mBillDatas = billDatas;
    }

    public void setContractDatas(List<Contract> contractDatas)
    {
        mContractDatas = contractDatas;
    }

    public void setMemoDatas(List<Memo> memoDatas)
    {
        mMemoDatas = memoDatas;
    }

    @Override
    public void notifyMemoDataSetChanged()
    {
        // Refreshes whichever adapter this tab built, not only the memo one.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void scrollUp()
    {
        // Scrolling up maps to calendar type 1; scrolling down, below, maps to 0.
        notifyParentChangeCalendarType(1);
    }

    public void notifyParentChangeCalendarType(int type)
    {
        // Outside ScheduleActivity the parent fragment must be a ScheduleFragment, or the cast
        // throws ClassCastException.
        if (getActivity() instanceof ScheduleActivity)
        {
            ((ScheduleActivity) getActivity()).setCalendarType(type);
        } else
        {
            ((ScheduleFragment) getParentFragment()).setCalendarType(type);
        }
    }

    @Override
    public void scrollDown()
    {
        notifyParentChangeCalendarType(0);
    }

    @Override
    public void notifyParentDataSetChanged()
    {
        // Uses the same host lookup as notifyParentChangeCalendarType to tell the host its data
        // changed.
        if (getActivity() instanceof ScheduleActivity)
        {
            ((ScheduleActivity) getActivity()).beNotifiedOfChanged();
        } else
        {
            ((ScheduleFragment) getParentFragment()).beNotifiedOfChanged();
        }
    }
}
