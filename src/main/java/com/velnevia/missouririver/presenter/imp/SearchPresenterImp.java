/*
 * Runs one search screen that can look up houses, bills, documentaries, room contracts, house
 * contracts or meter bills, with the kind picked by the "search_type" string in the screen's
 * bundle. initialize sets up the matching view layout. search checks the input, shows loading and
 * asks the interactor for that kind of data. The interactor reports back through responseSuccess
 * with a flag that routes the raw data to the matching parser and view setter. The remaining
 * methods format list rows for the view, mostly by delegating to the interactor, and turn a row
 * click into a bundle the view navigates with.
 */
package com.velnevia.missouririver.presenter.imp;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;

import com.jason.mylibrary.adapter.ExpandableAdapter;
import com.jason.mylibrary.util.ToastUtils;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.interactor.SearchInteractor;
import com.velnevia.missouririver.interactor.imp.SearchInteractorImp;
import com.velnevia.missouririver.model.Documentary;
import com.velnevia.missouririver.model.House;
import com.velnevia.missouririver.model.HouseBill;
import com.velnevia.missouririver.model.HouseContract;
import com.velnevia.missouririver.model.RoomContract;
import com.velnevia.missouririver.presenter.SearchPresenter;
import com.velnevia.missouririver.utils.DataMapUtil;
import com.velnevia.missouririver.utils.LogUtil;
import com.velnevia.missouririver.view.ISearchView;

import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

public class SearchPresenterImp extends BasePresenterImp implements SearchPresenter {

    /**
     * Kept as the concrete search view so its many setters, init and skip methods can be called;
     * the same object is also handed to the base class.
     */
    private ISearchView IView;
    private SearchInteractor mInteractor;

    public SearchPresenterImp(Context context, ISearchView IView) {
        super(context, IView);
        this.IView = IView;
        // The interactor receives this presenter as its callback, so every request it starts ends
        // in responseSuccess, responseError or networkError here; mContext is inherited from the
        // base class.
        mInteractor = new SearchInteractorImp(mContext, this);
    }

    @Override
    public void expandGroup(ExpandableListView expandableListView, ExpandableAdapter adapter) {
        // Expands every group index from 0 to getGroupCount() - 1, so with 3 groups it expands 0,
        // 1 and 2 and all child rows become visible; an adapter with no groups leaves the list
        // unchanged.
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            expandableListView.expandGroup(i);
        }
    }

    @Override
    public void groupHouseItemClick(View anchorView, House house) {
        // Group rows and child rows both build their bundle with the same getHouseBundle call and
        // differ only in which view navigation they trigger.
        IView.skipGroup(anchorView, mInteractor.getHouseBundle(house));
    }

    @Override
    public void childHouseItemClick(View anchorView, House room) {
        IView.skipChild(anchorView, mInteractor.getHouseBundle(room));
    }

    @Override
    public void setHouse(Map<String, Object> map) {
        // The map from analysisHouse is read as a List<House> under "house" for the group rows and
        // under "room" for the child rows; unlike the other setters there is no null guard, so a
        // missing key passes null straight to the view.
        List<House> houseDatas = (List<House>) map.get("house");
        IView.setHouseData(houseDatas);
        List<House> roomDatas = (List<House>) map.get("room");
        IView.setRoomData(roomDatas);
    }

    public void setHouseContract(Object result) {
        List<HouseContract> datas = mInteractor.analysisHouseContract(result);
        // A null parse result returns before the view is touched, so the list currently shown
        // stays as it was; the room contract, bill, meter bill and documentary setters use the
        // same guard.
        if (datas == null) return;
        IView.setHouseContractDatas(datas);
    }

    @Override
    public String getHouseContractEndDate(HouseContract contract) {
        return mInteractor.getHouseContractEndDate(contract);
    }

    @Override
    public String getHouseContractAddr(HouseContract contract) {
        return mInteractor.getHouseContractAddr(contract);
    }

    @Override
    public String getHouseContractMoney(HouseContract contract) {
        return mInteractor.getHouseContractMoney(contract);
    }

    @Override
    public int getHouseContractStatus(HouseContract contract) {
        // Maps show_status to a row icon: 0 and any code outside 0 to 3 give icon_daichuli_lv, 1
        // gives yidaoqi, 2 gives yituizu and 3 gives icon_yingchuli, so a contract with
        // show_status 3 shows icon_yingchuli. getRoomContractStatus uses the identical table.
        int status = R.drawable.icon_daichuli_lv;
        switch (contract.getShow_status()) {
            case 0:
                status = R.drawable.icon_daichuli_lv;
                break;
            case 3:
                status = R.drawable.icon_yingchuli;
                break;
            case 2:
                status = R.drawable.yituizu;
                break;
            case 1:
                status = R.drawable.yidaoqi;
                break;
        }
        return status;
    }

    @Override
    public int getHouseContractEndDateColor(HouseContract contract) {
        return mInteractor.getHouseContractEndDateColor(contract);
    }

    @Override
    public Bundle getHouseContractBundle(HouseContract contract) {
        return mInteractor.getHouseContractBundle(contract);
    }

    @Override
    public void setRoomContract(Object result) {
        List<RoomContract> datas = mInteractor.analysisRoomContract(result);
        if (datas == null) return;
        IView.setRoomContractDatas(datas);
    }

    @Override
    public void billClick(HouseBill bill) {
        IView.skipBill(mInteractor.getFinanceBundle(bill));
    }

    @Override
    public void setBill(Object result) {
        List<HouseBill> datas = mInteractor.analysisBill(result);
        if (datas == null) return;
        IView.setBillDatas(datas);
    }

    private void setDocumentary(Object result) {
        List<Documentary> datas = mInteractor.analysisDocumentaries(result);
        if (datas == null) return;
        IView.setDocumentaries(datas);
    }

    /**
     * Names are shown as given; this method and getDocumentaryFollowName return their argument
     * unchanged.
     */
    @Override
    public String getDocumentaryName(String name) {
        return name;
    }

    @Override
    public String getDocumentaryFollowName(String name) {
        return name;
    }

    @Override
    public int getDocumentaryPriority(String priority) {
        return mInteractor.getDocumentaryPriority(priority);
    }

    @Override
    public String getDocumentaryStatus(String status) {
        return DataMapUtil.documentaryStatusMap(status);
    }

    @Override
    public String getDocumentaryAppointmentTime(Documentary documentary) {
        return mInteractor.getDocumentaryAppointmentTime(documentary);
    }

    @Override
    public String getDocumentaryTelInfo(Documentary documentary) {
        return mInteractor.getDocumentaryTelInfo(documentary);
    }

    @Override
    public int getDocumentaryScheduleVisible(String status) {
        // Only status "1" hides the schedule control and every other status shows it; status must
        // not be null because equals is called on it.
        return status.equals("1") ? View.GONE : View.VISIBLE;
    }

    @Override
    public void documentaryItemClick(Documentary documentary, String searchType) {
        IView.skipDocumentarySchedule(mInteractor.getDocumentaryBundle(documentary, searchType));
    }

    @Override
    public String getDocumentaryDate(String date) {
        return mInteractor.getDocumentaryDate(date);
    }

    @Override
    public String getDocumentaryTab(String status) {
        // Three-way tab label: "1" gives "待分配", "6" or "7" give "已完成", and anything else, such as
        // "3", gives "跟进中". A null status throws because equals is called on it.
        return status.equals("1") ? "待分配" : status.equals("6") || status.equals("7") ? "已完成" : "跟进中";
    }

    @Override
    public String getRoomContractEndDate(RoomContract contract) {
        return mInteractor.getRoomContractEndDate(contract);
    }

    @Override
    public String getRoomContractAddr(RoomContract contract) {
        return mInteractor.getRoomContractAddr(contract);
    }

    @Override
    public String getRoomContractMoney(RoomContract contract) {
        return mInteractor.getRoomContractMoney(contract);
    }

    @Override
    public int getRoomContractStatus(RoomContract contract) {
        int status = R.drawable.icon_daichuli_lv;
        switch (contract.getShow_status()) {
            case 0:
                status = R.drawable.icon_daichuli_lv;
                break;
            case 3:
                status = R.drawable.icon_yingchuli;
                break;
            case 2:
                status = R.drawable.yituizu;
                break;
            case 1:
                status = R.drawable.yidaoqi;
                break;
        }
        return status;
    }

    @Override
    public int getRoomContractEndDateColor(RoomContract contract) {
        return mInteractor.getRoomContractEndDateColor(contract);
    }

    @Override
    public Bundle getRoomContractBundle(RoomContract contract) {
        return mInteractor.getRoomContractBundle(contract);
    }

    private void setMeterBill(Object result) {
        // Meter bills are parsed with the same analysisBill as ordinary bills and fill the same
        // bill list in the view; only the row formatting and the click target (skipMeterBill
        // instead of skipBill) differ.
        List<HouseBill> datas = mInteractor.analysisBill(result);
        if (datas == null) return;
        IView.setBillDatas(datas);
    }

    @Override
    public String getMeterBillAddr(HouseBill bill) {
        return mInteractor.getMeterBillAddr(bill);
    }

    @Override
    public String getMeterBillDeliveryDate(HouseBill bill) {
        return mInteractor.getMeterBillDeliveryDate(bill);
    }

    @Override
    public String getMeterBillFeeType(HouseBill bill) {
        return mInteractor.getMeterBillFeeType(bill);
    }

    @Override
    public void meterBillItemClick(HouseBill bill) {
        IView.skipMeterBill(mInteractor.getFinanceBundle(bill));
    }

    @Override
    public String getBillAddr(HouseBill bill) {
        return mInteractor.getBillAddr(bill);
    }

    @Override
    public String getBillEndDate(HouseBill bill) {
        return mInteractor.getBillEndDate(bill);
    }

    @Override
    public int getBillEndDateColor(HouseBill bill) {
        return mInteractor.getBillEndDateColor(bill);
    }

    @Override
    public int getBillStatus(HouseBill bill) {

        // Bills use their own icon table, different from the contracts: 0 and unknown codes give
        // icon_daichuli_lv, 1 gives icon_yingchuli, 2 gives icon_overdue and 3 gives yizhifu.
        int status = R.drawable.icon_daichuli_lv;

        switch (bill.getShow_status()) {
            case 0:
                status = R.drawable.icon_daichuli_lv;
                break;
            case 2:
                status = R.drawable.icon_overdue;
                break;
            case 1:
                status = R.drawable.icon_yingchuli;
                break;
            case 3:
                status = R.drawable.yizhifu;
                break;
        }

        return status;

    }

    @Override
    public String getBillMoney(HouseBill bill) {
        return mInteractor.getBillMoney(bill);
    }

    @Override
    public int getBillMoneyColor(HouseBill bill) {
        // For codes 0 to 3 the result is a color resolved through getResources().getColor and
        // follows the icon table: 0 gives c_42B377, 1 gives c_FFAE52, 2 gives c_FF5153 and 3 gives
        // c_CCCCCC.
        int color = R.color.c_42B377;
        switch (bill.getShow_status()) {
            case 0:
                color = mContext.getResources().getColor(R.color.c_42B377);
                break;
            case 2:
                color = mContext.getResources().getColor(R.color.c_FF5153);
                break;
            case 1:
                color = mContext.getResources().getColor(R.color.c_FFAE52);
                break;
            case 3:
                color = mContext.getResources().getColor(R.color.c_CCCCCC);
                break;
        }

        return color;
    }

    @Override
    public Bundle getBillBundle(HouseBill bill) {
        return mInteractor.getBillBundle(bill);
    }

    @Override
    public String getBillName(Bundle bundle, HouseBill bill) {
        return mInteractor.getBillName(bundle, bill);
    }

    @Override
    public void responseSuccess(Object data, String flag, String OperateCode) {
        LogUtil.log(flag, OperateCode, data);
        // Loading is hidden before the flag is checked, so the indicator clears for every
        // successful response, including flags this switch ignores.
        hideLoading();
        // 解析返回的数据
        switch (flag) {
            // Flags must match the strings the interactor tags its requests with. get_house is the
            // only one parsed here before dispatch, because setHouse takes the already split map
            // rather than the raw data.
            case "get_house":
                setHouse(mInteractor.analysisHouse(data));
                break;
            case "get_bill":
                setBill(data);
                break;
            case "get_documentary":
                setDocumentary(data);
                break;
            case "roomcontracts":
                setRoomContract(data);
                break;
            case "housecontracts":
                setHouseContract(data);
                break;
            case "get_meter":
                setMeterBill(data);
                break;
        }
    }

    @Override
    public void responseError(Request request, Response response, Exception e, String flag, String OperateCode) {

    }

    @Override
    public void networkError(Request request, Exception e, String flag) {

    }

    @Override
    public void initialize(Bundle bundle) {
        // When the bundle is missing, has no search_type or has an unrecognised one, the view gets
        // no init call at all.
        if (bundle == null) return;
        String searchType = bundle.getString("search_type");
        if (TextUtils.isEmpty(searchType)) return;
        switch (searchType) {
            case "search_house":
                IView.initHouse();
                break;
            case "search_bill":
                IView.initBill();
                break;
            case "search_documentary":
                IView.initDocumentary();
                break;
            case "search_room_contract":
                IView.initRoomContract();
                break;
            case "search_house_contract":
                IView.initHouseContract();
                break;
            case "search_meter_bill":
                IView.initMeterBill();
                break;
        }
    }

    @Override
    public void showLoading() {
        IView.showLoading();
    }

    @Override
    public void hideLoading() {
        IView.hideLoading();
    }

    @Override
    public void search(Bundle bundle, String search) {

        // 查检参数
        if (bundle == null) return;
        // The same search_type that initialize read picks the request here, so both must see the
        // same bundle for the layout and the kind of data to agree.
        String searchType = bundle.getString("search_type");
        if (TextUtils.isEmpty(searchType)) return;
        // An empty query shows a toast and returns before showLoading, so no request is sent and
        // no loading indicator is left running.
        if (TextUtils.isEmpty(search)) {
            ToastUtils.showShort(mContext, mContext.getResources().getString(R.string.please_write_search_info));
            return;
        }
        // view初始化
        showLoading();
        // Called after loading is shown and before the request is sent, so the view is reset
        // before any response for the new query arrives.
        IView.setEmptyView();

        // 根据参数，选择搜索方式
        switch (searchType) {
            case "search_house":
                // House, room contract and house contract searches send only the query text; bill,
                // documentary and meter bill searches also pass the bundle to the interactor.
                mInteractor.getHouses(search);
                break;
            case "search_bill":
                mInteractor.getBill(search, bundle);
                break;
            case "search_documentary":
                mInteractor.getDocumentary(search, bundle);
                break;
            case "search_room_contract":
                mInteractor.getRoomContract(search);
                break;
            case "search_house_contract":
                mInteractor.getHouseContract(search);
                break;
            case "search_meter_bill":
                mInteractor.getMeterBill(search, bundle);
                break;
        }
    }
}
