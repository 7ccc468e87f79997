/*
 * Presenter for the bill, contract and memo list tabs that maps each item's numeric status and
 * type to text colours, drawables and labels from the app resources. Each mapping method first
 * sets a default and then lets a switch or if-chain override it, so any status or type not listed
 * keeps that default. Bills and contracts read getShow_status() from their attributes, while memos
 * read getStatus() and use only 0 to 2. Memo delete and processed clicks go to a
 * ScheduleTabInteractorImp and refresh the memo list right away; later success replies with memo
 * flags also ask the view to refresh its parent.
 */
package com.velnevia.missouririver.presenter.imp;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import com.velnevia.missouririver.R;
import com.velnevia.missouririver.interactor.ScheduleTabInteractor;
import com.velnevia.missouririver.interactor.imp.ScheduleTabInteractorImp;
import com.velnevia.missouririver.model.Bill;
import com.velnevia.missouririver.model.Contract;
import com.velnevia.missouririver.model.Memo;
import com.velnevia.missouririver.presenter.ScheduleTabPresenter;
import com.velnevia.missouririver.view.IScheduleTabView;

import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

public class ScheduleTabPresenterImp extends BasePresenterImp implements ScheduleTabPresenter {

    private IScheduleTabView IView;

    private ScheduleTabInteractor mInteractor;


    public ScheduleTabPresenterImp(Context context, IScheduleTabView view) {
        super(context, view);
        IView = view;
        mInteractor = new ScheduleTabInteractorImp(mContext, this);
    }

    @Override
    public void initialize() {
        IView.initialize();
    }

    @Override
    public void billInitialize() {
        IView.billInitialize();
    }

    @Override
    public void contractInitialize() {
        IView.contractInitialize();
    }

    @Override
    public void memoInitialize() {
        IView.memoInitialize();
    }

    @Override
    public int getBillContentColor(Bill bill) {
        // Only status 3 switches to c_CCCCCC; 0, 1, 2 and any unlisted code keep c_737373.
        int color = mContext.getResources().getColor(R.color.c_737373);
        int status = bill.getAttributes().getShow_status();
        switch (status) {
            case 0://待处理
                color = mContext.getResources().getColor(R.color.c_737373);
                break;
            case 1://应处理
                color = mContext.getResources().getColor(R.color.c_737373);
                break;
            case 2://已逾期
                color = mContext.getResources().getColor(R.color.c_737373);
                break;
            case 3://已支付
                color = mContext.getResources().getColor(R.color.c_CCCCCC);
                break;
        }
        return color;
    }

    @Override
    public String getBillContent(Bill bill) {
        return bill.getAttributes().getContent();
    }

    @Override
    public Drawable getBillPointResource(Bill bill) {
        // Works in two steps: status 3 sets a gray marker and every other status sets blue, then
        // the type string plus that marker picks one of four icons. For example "roomrentorder"
        // with status 1 gives icon_zuke_blue and with status 3 gives icon_zuke_gray. A type other
        // than the two listed keeps icon_yezhu_gray, and a null type throws on equals.
        Drawable drawable = mContext.getResources().getDrawable(R.drawable.icon_yezhu_gray);
        // Color.BLUE and Color.GRAY serve only as two markers compared below and are never drawn.
        int statusColor = Color.BLUE;
        if (bill.getAttributes().getShow_status() == 3) {
            statusColor = Color.GRAY;
        } else {
            statusColor = Color.BLUE;
        }
        if (bill.getType().equals("roomrentorder") && statusColor == Color.BLUE) {
            drawable = mContext.getResources().getDrawable(R.drawable.icon_zuke_blue);
        } else if (bill.getType().equals("roomrentorder") && statusColor == Color.GRAY) {
            drawable = mContext.getResources().getDrawable(R.drawable.icon_zuke_gray);
        } else if (bill.getType().equals("houserentorder") && statusColor == Color.BLUE) {
            drawable = mContext.getResources().getDrawable(R.drawable.icon_yezhu_blue);
        } else if (bill.getType().equals("houserentorder") && statusColor == Color.GRAY) {
            drawable = mContext.getResources().getDrawable(R.drawable.icon_yezhu_gray);
        }
        return drawable;
    }

    @Override
    public Drawable getBillStatusResource(Bill bill) {
        // One icon per status 0 to 3; any other value keeps icon_daichuli_lv.
        Drawable drawable = mContext.getResources().getDrawable(R.drawable.icon_daichuli_lv);
        int status = bill.getAttributes().getShow_status();
        switch (status) {
            case 0://待处理
                drawable = mContext.getResources().getDrawable(R.drawable.icon_daichuli_lv);
                break;
            case 1://应处理
                drawable = mContext.getResources().getDrawable(R.drawable.icon_yingchuli);
                break;
            case 2://已逾期
                drawable = mContext.getResources().getDrawable(R.drawable.yiyuqi);
                break;
            case 3://已支付
                drawable = mContext.getResources().getDrawable(R.drawable.yizhifu);
                break;
        }

        return drawable;
    }

    @Override
    public Bundle getBillBundle(Bill bill) {
        // The bundle handed to the bill detail screen is built by the interactor.
        return mInteractor.getBillBundle(bill);
    }

    @Override
    public int getContractContentColor(Contract contract) {
        // Unlike bills, contracts treat status 2 as the muted case: it alone gives c_CCCCCC, and
        // the rest give c_737373.
        int color = mContext.getResources().getColor(R.color.c_737373);
        int status = contract.getAttributes().getShow_status();
        switch (status) {
            case 0:
                color = mContext.getResources().getColor(R.color.c_737373);
                break;
            case 1:
                color = mContext.getResources().getColor(R.color.c_737373);
                break;
            case 2:
                color = mContext.getResources().getColor(R.color.c_CCCCCC);
                break;
            case 3:
                color = mContext.getResources().getColor(R.color.c_737373);
                break;
        }
        return color;
    }

    @Override
    public String getContractContent(Contract contract) {
        return contract.getAttributes().getContent();
    }

    @Override
    public Drawable getContractPointResource(Contract contract) {
        // Same two-step choice as for bills, but status 2 sets the gray marker and the types
        // matched are "roomcontract" and "housecontract"; other types keep icon_yezhu_gray.
        Drawable drawable = mContext.getResources().getDrawable(R.drawable.icon_yezhu_gray);
        int statusColor = Color.BLUE;
        if (contract.getAttributes().getShow_status() == 2) {
            statusColor = Color.GRAY;
        } else {
            statusColor = Color.BLUE;
        }
        if (contract.getType().equals("roomcontract") && statusColor == Color.BLUE) {
            drawable = mContext.getResources().getDrawable(R.drawable.icon_zuke_blue);
        } else if (contract.getType().equals("roomcontract") && statusColor == Color.GRAY) {
            drawable = mContext.getResources().getDrawable(R.drawable.icon_zuke_gray);
        } else if (contract.getType().equals("housecontract") && statusColor == Color.BLUE) {
            drawable = mContext.getResources().getDrawable(R.drawable.icon_yezhu_blue);
        } else if (contract.getType().equals("housecontract") && statusColor == Color.GRAY) {
            drawable = mContext.getResources().getDrawable(R.drawable.icon_yezhu_gray);
        }
        return drawable;
    }

    @Override
    public Drawable getContractStatusResource(Contract contract) {
        // Contract status icons differ from bill ones for 1 to 3; codes outside 0 to 3 keep
        // icon_daichuli_lv.
        Drawable drawable = mContext.getResources().getDrawable(R.drawable.icon_daichuli_lv);
        int status = contract.getAttributes().getShow_status();
        switch (status) {
            case 0:
                drawable = mContext.getResources().getDrawable(R.drawable.icon_daichuli_lv);
                break;
            case 1:
                drawable = mContext.getResources().getDrawable(R.drawable.yidaoqi);
                break;
            case 2:
                drawable = mContext.getResources().getDrawable(R.drawable.yituizu);
                break;
            case 3:
                drawable = mContext.getResources().getDrawable(R.drawable.icon_yingchuli);
                break;
        }
        return drawable;
    }

    @Override
    public Bundle getContractBundle(Contract contract) {
        return mInteractor.getContractBundle(contract);
    }

    @Override
    public int getMemoContentColor(Memo memo) {
        // Memos read getStatus(), not getShow_status(); only status 2 gives c_CCCCCC.
        int color = mContext.getResources().getColor(R.color.c_737373);
        int status = memo.getAttributes().getStatus();
        switch (status) {
            case 0://已过待办
                color = mContext.getResources().getColor(R.color.c_737373);
                break;
            case 1://当日待办
                color = mContext.getResources().getColor(R.color.c_737373);
                break;
            case 2://已经处理
                color = mContext.getResources().getColor(R.color.c_CCCCCC);
                break;
        }
        return color;
    }

    @Override
    public String getMemoContent(Memo memo) {
        // The interactor's type text is put straight before the content with no separator added
        // here.
        return mInteractor.getMemoType(memo) + memo.getAttributes().getContent();
    }

    @Override
    public Drawable getMemoPointResource(Memo memo) {
        // Status 0 gives point_red, 1 point_orange and 2 point_gray; an unlisted status keeps the
        // red default.
        Drawable drawable = mContext.getResources().getDrawable(R.drawable.point_red);
        int status = memo.getAttributes().getStatus();
        switch (status) {
            case 0://已过待办
                drawable = mContext.getResources().getDrawable(R.drawable.point_red);
                break;
            case 1://当日待办
                drawable = mContext.getResources().getDrawable(R.drawable.point_orange);
                break;
            case 2://已经处理
                drawable = mContext.getResources().getDrawable(R.drawable.point_gray);
                break;
        }
        return drawable;
    }

    @Override
    public Drawable getMemoStatusResource(Memo memo) {
        // An unlisted status keeps icon_overdue, the same icon as status 0.
        Drawable drawable = mContext.getResources().getDrawable(R.drawable.icon_overdue);
        int status = memo.getAttributes().getStatus();
        switch (status) {
            case 0://已过待办
                drawable = mContext.getResources().getDrawable(R.drawable.icon_overdue);
                break;
            case 1://当日待办
                drawable = mContext.getResources().getDrawable(R.drawable.icon_daichuli);
                break;
            case 2://已经处理
                drawable = mContext.getResources().getDrawable(R.drawable.icon_completed);
                break;
        }
        return drawable;
    }

    @Override
    public int getMemoProcessedBackgroundColor(Memo memo) {
        // Status 2 gets c_999999, while 0, 1 and unknown codes get c_56CC8D; getMemoProcessed
        // below splits the cases the same way.
        int color = mContext.getResources().getColor(R.color.c_56CC8D);
        int status = memo.getAttributes().getStatus();
        switch (status) {
            case 0://已过待办
                color = mContext.getResources().getColor(R.color.c_56CC8D);
                break;
            case 1://当日待办
                color = mContext.getResources().getColor(R.color.c_56CC8D);
                break;
            case 2://已经处理
                color = mContext.getResources().getColor(R.color.c_999999);
                break;
        }
        return color;
    }

    @Override
    public String getMemoProcessed(Memo memo) {
        // Status 2 returns the second label; 0, 1 and any unlisted code return the first, matching
        // the background colour chosen above.
        String result = "已处理";
        int status = memo.getAttributes().getStatus();
        switch (status) {
            case 0://已过待办
                result = "已处理";
                break;
            case 1://当日待办
                result = "已处理";
                break;
            case 2://已经处理
                result = "标为未处理";
                break;
        }
        return result;
    }

    @Override
    public void responseSuccess(Object object, String flag, String type) {
        // All three memo flags do the same thing, refreshing the parent screen's data; any other
        // flag is ignored.
        switch (flag) {
            case "memo_processed":
                IView.notifyParentDataSetChanged();
                break;
            case "del_memo":
                IView.notifyParentDataSetChanged();
                break;
            case "memo_todo":
                IView.notifyParentDataSetChanged();
                break;
        }


    }

    @Override
    public void deleteClick(List memo, int position) {
        // The interactor gets the whole list plus the index, and the memo list refreshes as soon
        // as that call returns, before any server reply; the reply's flag can then refresh the
        // parent too.
        mInteractor.deleteMemo(memo, position);
        IView.notifyMemoDataSetChanged();
    }

    @Override
    public void processedClick(List memo, int position) {
        // Same order as deleteClick: the interactor acts on the item at position, then the memo
        // list is redrawn at once.
        mInteractor.processedClick(memo, position);
        IView.notifyMemoDataSetChanged();
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void networkError(Request request, Exception e, String flag) {
    }

    @Override
    public void responseError(Request request, Response response, Exception e, String flag,
                              String type) {

    }
}
