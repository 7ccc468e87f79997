/*
 * Drives the smart-lock screen. initialize shows loading, reads the saved apartment and floor ids
 * from preferences, and asks the interactor for the apartment list and that floor's lock list.
 * Replies come back through responseSuccess by request tag, and the "centrail_lock_list" reply
 * builds or updates the floor adapter, the lock adapter and the apartment header. floorList,
 * rightFloor and apartment hold what the last replies delivered. getLockList clears floorList to
 * force a full rebuild, setFloor does nothing until floorList is loaded, and saveIds writes the
 * current ids back for the next initialize.
 */
package com.velnevia.missouririver.presenter.imp;

import android.content.Context;

import com.jason.mylibrary.util.PreferenceUtils;
import com.velnevia.missouririver.adapter.CentrailLockListAdapter;
import com.velnevia.missouririver.adapter.CentrailSmartLockFloorAdapter;
import com.velnevia.missouririver.interactor.CentrailSmartLockInteractor;
import com.velnevia.missouririver.interactor.imp.CentrailSmartLockInteractorImp;
import com.velnevia.missouririver.model.ApartmentBean;
import com.velnevia.missouririver.model.CentrailApartmentLock;
import com.velnevia.missouririver.model.FloorWithLockBean;
import com.velnevia.missouririver.presenter.Centrail_SmartLockPresenter;
import com.velnevia.missouririver.utils.LogUtil;
import com.velnevia.missouririver.view.CentrailSmartLockView;

import java.util.List;

import okhttp3.Response;
import okhttp3.Request;

public class CentrailSmartLockPresenterImp extends BasePresenterImp implements Centrail_SmartLockPresenter {
    private Context mContext;
    private CentrailSmartLockView IView;
    private CentrailSmartLockInteractor mIteractor;
    private CentrailSmartLockFloorAdapter floorAdapter;
    private CentrailLockListAdapter rightAdapter;
    private List<FloorWithLockBean> floorList;
    private FloorWithLockBean rightFloor;
    private ApartmentBean apartment;

    public CentrailSmartLockPresenterImp(Context context, CentrailSmartLockView iView) {
        super(context, iView);
        mContext = context;
        IView = iView;
        mIteractor = new CentrailSmartLockInteractorImp(mContext, this);
    }

    @Override
    public void responseSuccess(Object t, String requestTag, String message) {
        //响应信息
        LogUtil.log(requestTag, t);
        switch (requestTag) {
            case "apartment_list":
                List<ApartmentBean> apartments = mIteractor.createApartmentList(t.toString());
                IView.setFloors(apartments);
                break;
            case "centrail_lock_list":
                hideLoading();
                CentrailApartmentLock centrailApartmentLock = mIteractor.initData(t.toString());
                LogUtil.log(centrailApartmentLock);
                // This is the first reply, or the first one after getLockList cleared floorList.
                // Only this branch sets apartment, so later replies keep the apartment header from
                // this one.
                if (centrailApartmentLock != null && floorList == null) {
                    floorList = centrailApartmentLock.getFloor_list();
                    LogUtil.log(floorList);
                    floorAdapter = new CentrailSmartLockFloorAdapter(mContext, floorList);
                    IView.setAdapter(floorAdapter);

                    // The floor id must be a numeric string, because Integer.parseInt throws
                    // NumberFormatException on anything else.
                    rightFloor = mIteractor.initData(t.toString()).getFloor_info();
                    floorAdapter.setFloor(Integer.parseInt(rightFloor.getFloor_id()));
                    // Each summary entry whose floor id matches is replaced by the detailed
                    // floor_info, so that floor's lock list is cached for setFloor. If ids repeat,
                    // every match is replaced.
                    for (int i = 0; i < floorList.size(); i++) {
                        if (floorList.get(i).getFloor_id().equals(rightFloor.getFloor_id())) {
                            floorList.set(i, rightFloor);
                        }
                    }
                    rightAdapter = new CentrailLockListAdapter(mContext, mIteractor.initData(t.toString()).getFloor_info().getLock_list());
                    IView.setLockListAdapter(rightAdapter);
                    apartment = mIteractor.initData(t.toString()).getApartment_info();
                    IView.setApartmentName(apartment.getApartment_name());
                    IView.setApartmentStates(apartment.getIntalled_count(), apartment.getOnline_count(), apartment.getOffline_count(), apartment.getLow_battery_count());

                } else if (centrailApartmentLock != null && floorList != null) {
                    // On later replies only the selected floor is patched and the lock adapter is
                    // rebuilt. The floor adapter and the apartment header stay as they are.
                    rightFloor = centrailApartmentLock.getFloor_info();
                    floorAdapter.setFloor(Integer.parseInt(rightFloor.getFloor_id()));
                    for (int i = 0; i < floorList.size(); i++) {
                        if (floorList.get(i).getFloor_id().equals(rightFloor.getFloor_id())) {
                            floorList.set(i, rightFloor);
                        }
                    }
                    rightAdapter = new CentrailLockListAdapter(mContext, rightFloor.getLock_list());
                    IView.setLockListAdapter(rightAdapter);
                } else if (centrailApartmentLock == null && floorList == null) {
                    LogUtil.log("null,", "null,");
                }
                break;
        }
    }

    @Override
    public void initialize() {
        showLoading();
        // Adding "" turns the stored value into a String. If nothing was saved, the default "" is
        // sent.
        String apartment_id = PreferenceUtils.getValue(mContext, "apartment_id_lock_gate", "") + "";
        String floor_id = PreferenceUtils.getValue(mContext, "floor_id_lock_gate", "") + "";
        LogUtil.log(apartment_id, floor_id);
        mIteractor.getApartmentList();
        mIteractor.getLockList(apartment_id, floor_id);
    }

    @Override
    public void responseError(Request call, Response response, Exception e, String requestTag, String errorMsg) {//错误信息
    }

    @Override
    public void networkError(Request call, Exception e, String requestTag) {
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
    public void setFloor(int floorPosition) {
        // Taps are ignored until floorList is loaded, and floorPosition must be a valid index. A floor with cached
        // locks is shown at once. The request below always runs, and its response replaces the
        // list.
        if (floorList == null) {
            return;
        }
        if (floorList.get(floorPosition).getLock_list().size() > 0) {
            rightAdapter.setData(floorList.get(floorPosition).getLock_list());
            floorAdapter.setFloor(Integer.parseInt(floorList.get(floorPosition).getFloor_id()));
        }
        // The apartment id comes from the first full reply, which set apartment.
        mIteractor.getLockList(apartment.getApartment_id(), floorList.get(floorPosition).getFloor_id());
    }

    @Override
    public void CentrailGateList() {
        IView.skipCentrailGateList();
    }

    @Override
    public void getLockList(String apartmentId, String floorId) {
        mIteractor.getLockList(apartmentId, floorId);
        // Clearing the list sends the next "centrail_lock_list" reply into the first branch, which
        // rebuilds the adapters and the apartment header instead of patching the old list.
        floorList = null;
    }

    @Override
    public void saveIds() {
        // Nothing is saved until a full reply has set both apartment and rightFloor.
        if (apartment == null || rightFloor == null) {
            return;
        }
        PreferenceUtils.putValue(mContext, "apartment_id_lock_gate", apartment.getApartment_id());
        PreferenceUtils.putValue(mContext, "floor_id_lock_gate", rightFloor.getFloor_id());
    }

    @Override
    public String getApartmentId() {
        LogUtil.log();
        return apartment == null ? "" : apartment.getApartment_id();
    }

    @Override
    public String getFloorId() {
        LogUtil.log();
        return apartment == null ? "" : rightFloor.getFloor_id();
    }
}
