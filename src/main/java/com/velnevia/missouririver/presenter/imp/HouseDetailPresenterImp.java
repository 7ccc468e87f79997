/*
 * Runs the house or room detail screen. getHouseDetail shows a loader and requests the record, and
 * initData parses the reply into mHouseDetail and fills every field in read-only form. The edit,
 * save, delete, add-room, bind and function actions all read mHouseDetail, and most are gated by a
 * permission from MyApp.userPerssion. editClickEvent and updHouseSuccess flip the same seven view
 * settings in opposite directions, switching between edit and read mode. Results return through
 * responseSuccess by tag, and an add-room success re-requests the detail with the saved extras.
 */
package com.velnevia.missouririver.presenter.imp;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.jason.mylibrary.util.ToastUtils;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.application.MyApp;
import com.velnevia.missouririver.interactor.HouseDetailInteractor;
import com.velnevia.missouririver.interactor.imp.HouseDetailInteractorImp;
import com.velnevia.missouririver.model.HouseDetail;
import com.velnevia.missouririver.presenter.HouseDetailPresenter;
import com.velnevia.missouririver.view.IHouseDetailView;

import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 房源、房间详情
 */
public class HouseDetailPresenterImp extends BasePresenterImp implements HouseDetailPresenter {

    private IHouseDetailView IView;

    private HouseDetailInteractor mInteractor;

    /**
     * Null until initData parses the first reply. addRoom and functionClickEvent check for that,
     * since they run on user clicks.
     */
    private HouseDetail mHouseDetail;
    /**
     * Extras from the last getHouseDetail call, kept so a successful "add_room" can reload the
     * same record.
     */
    private Bundle mBundle;

    public HouseDetailPresenterImp(Context context, IHouseDetailView IView) {
        super(context, IView);

        this.IView = IView;

        mInteractor = new HouseDetailInteractorImp(mContext, this);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {
        IView.hideLoading();
    }

    @Override
    public void networkError(Request call, Exception e, String tag) {

    }

    @Override
    public void responseSuccess(Object response, String tag, String message) {

        switch (tag){
            case "get_house_detal"://获取房间信息
                initData(response);
                break;
            case "del_house"://删除房源
                delHouseSuccess();
                break;
            case "upd_house"://修改
                updHouseSuccess();
                break;
            case "add_room"://添加房间,请求成功
                ToastUtils.showShort(mContext,mContext.getResources().getString(R.string.t_add_success));
                //请求成功，刷新当前页面
                getHouseDetail(mBundle);
                break;
        }
    }

    @Override
    public void responseError(Request call, Response response, Exception e, String tag, String message) {

    }

    @Override
    public void getHouseDetail(Bundle extras) {
        // The extras are saved before the request so the add_room branch can repeat it. The loader
        // shown here is hidden at the start of initData.
        mBundle = extras;
        IView.showLoading();
        mInteractor.getHouseDetail(extras);
    }

    @Override
    public void initialize() {
        IView.initialize();
    }

    @Override
    public List<String> getMenu() {
        return mInteractor.getMenu();
    }

    @Override
    public void delClickEvent() {
        // Without landlord_house_del no prompt appears. The message text comes from the
        // interactor, and the actual delete runs only from delHouseClick.
        if(!hasPermission(MyApp.userPerssion.landlord_house_del)){
            return;
        }
        //弹出删除提示
        IView.delPrompt(mInteractor.getDelPromptMessage());
    }

    @Override
    public void delHouseClick() {
        //删除房源
        mInteractor.delHouse(mHouseDetail);
    }

    @Override
    public void delHouseSuccess() {
        //返回上一页面
        ToastUtils.showShort(mContext, mContext.getString(R.string.del_success));
        IView.close();
    }

    @Override
    public void editClickEvent() {
        // Needs landlord_house_edit. Turns on editing of decoration, both dates and remarks, and
        // swaps the ivTwo button for tvTwo while hiding the function area; updHouseSuccess sets
        // each of these back.
        if(!hasPermission(MyApp.userPerssion.landlord_house_edit)){
            return;
        }
        IView.setDecorateEnable(true);
        IView.setStartDateClickable(true);
        IView.setEndDateClickable(true);
        IView.setRemarksEdit(true);
        IView.setIvTwoVisible(View.GONE);
        IView.setTvTwoVisible(View.VISIBLE);
        IView.setFunctionVisible(View.GONE);
    }

    /**
     * Sends the edited items and remark together with the loaded record. The screen stays in edit
     * mode until the "upd_house" success reaches updHouseSuccess.
     */
    @Override
    public void tvTwoClickEvent(boolean isApartment, Map<String, String> items,String remark) {
        //修改房源
        mInteractor.updHouse(mHouseDetail,isApartment,items,remark);
    }

    @Override
    public void updHouseSuccess() {
        ToastUtils.showShort(mContext, mContext.getString(R.string.upd_success));

        // Exact reverse of editClickEvent, leaving the screen in read mode.
        IView.setDecorateEnable(false);
        IView.setStartDateClickable(false);
        IView.setEndDateClickable(false);
        IView.setRemarksEdit(false);
        IView.setIvTwoVisible(View.VISIBLE);
        IView.setTvTwoVisible(View.GONE);
        IView.setFunctionVisible(View.VISIBLE);
    }

    @Override
    public void itemClick(int meterId) {
        IView.skipBoundMeterDetail(mInteractor.getBoundMeterDetailBundle(meterId));
    }

    @Override
    public void addRoom() {
        // Needs landlord_house_addroom and then a loaded record. Before initData has run, it shows
        // the add-failed toast instead of sending a request.
        if(!hasPermission(MyApp.userPerssion.landlord_house_addroom)){
            return;
        }
        if(mHouseDetail == null){
            ToastUtils.showShort(mContext,mContext.getResources().getString(R.string.t_add_failed));
            return;
        }
        mInteractor.addRoom(mHouseDetail.getAttributes().getHouse().getId());
    }

    @Override
    public void functionClickEvent() {
        // Does nothing until initData has run; "rented" opens the contract, and any other status opens
        // add-owner.
        if(mHouseDetail == null){
            return;
        }
        if(mHouseDetail.getAttributes().getHouse().getRent_status().equals("rented")){
            //已出租功能
            IView.skipContractDetail(mInteractor.getContractBundle(mHouseDetail));
        }else{
            //未分配功能
            IView.skipAddOwner(mInteractor.getHouseBundle(mHouseDetail));
        }
    }

    @Override
    public void boundClick() {
        // Needs both a membership check on the user's vip level and smart_power_bind. Either
        // failing ends the call before the bind screen opens.
        if(!isMember(MyApp.sUser.getVip_level())){
            return;
        }
        if(!hasPermission(MyApp.userPerssion.smart_power_bind)){
            return;
        }
        IView.skipBound(mInteractor.getBoundBundle(mHouseDetail));
    }

    @Override
    public void initData(Object response) {
        IView.hideLoading();

        // Parsed before any setter, since each one reads from it. Decoration, both dates and
        // remarks are also made read-only here.
        mHouseDetail = mInteractor.analysisHouseDetail(response);

        IView.setSuspendTitle(mInteractor.getSuspendTitle(mHouseDetail));//设置悬浮标题内容
        IView.setAreaName(mInteractor.getAreaName(mHouseDetail));//设置区域
        IView.setPlate(mInteractor.getPlate(mHouseDetail));//设置板块
        IView.setAddr(mInteractor.getAddr(mHouseDetail));//设置地址
        IView.setDecorate(mInteractor.getDecorate(mHouseDetail));//设置装修状态
        IView.setDecorateEnable(false);
        IView.setStartDateClickable(false);//设置起租日期不可编辑
        IView.setEndDateClickable(false);//设置不可编辑
        //获取开始时间、结束时间
        IView.setStartDate(mInteractor.getStartDate(mHouseDetail));
        IView.setEndDate(mInteractor.getEndDate(mHouseDetail));

        IView.setHouseNumber(mInteractor.getHouseNumber(mHouseDetail));//设置住户人数

        IView.setRentMode(mInteractor.getRentMode(mHouseDetail));//设置租住方式

        IView.setRoomInfo(mInteractor.getRoomInfo(mHouseDetail));//设置房间信息

        //设置功能内容
        IView.setFunction(mInteractor.getFunction(mHouseDetail));

        //设置设备信息、锁信息
        IView.setDevices(mInteractor.getDevices(mHouseDetail));//设置设备信息
        IView.setLocks(mInteractor.getLocks(mHouseDetail));//设置智能锁信息

        //设置备注内容
        IView.setRemarks(mHouseDetail.getAttributes().getHouse().getRemark());
        IView.setRemarksEdit(false);
    }
}
