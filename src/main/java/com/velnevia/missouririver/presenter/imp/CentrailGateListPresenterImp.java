/*
 * Shows an apartment's gateways floor by floor. initialize reads the apartment id from the view's
 * bundle and requests the list with an empty floor id. Each centrail_gate_list reply is parsed by
 * the interactor. The first reply, while floorList is null, builds the floor adapter, the
 * apartment header and the gateway adapter. Later replies only swap in the returned floor and
 * rebuild the gateway adapter. setFloor shows the cached gateways of a floor and requests that
 * floor again.
 */
package com.velnevia.missouririver.presenter.imp;

import android.content.Context;

import com.velnevia.missouririver.adapter.CentrailSmartLockFloorAdapter;
import com.velnevia.missouririver.adapter.GateListFatherAdapter;
import com.velnevia.missouririver.interactor.CentrailGateListInteractor;
import com.velnevia.missouririver.interactor.imp.CentrailGateListInteractorImp;
import com.velnevia.missouririver.model.ApartmentBean;
import com.velnevia.missouririver.model.FloorWithLockBean;
import com.velnevia.missouririver.presenter.CentrailGateListPresenter;
import com.velnevia.missouririver.utils.LogUtil;
import com.velnevia.missouririver.view.CentrailGateListView;

import java.util.List;

import okhttp3.Response;
import okhttp3.Request;

public class CentrailGateListPresenterImp extends BasePresenterImp implements CentrailGateListPresenter {

    /**
     * This field hides the base class field of the same name, and both hold the constructor's
     * context.
     */
    private Context mContext;
    private CentrailGateListView IView;
    private CentrailGateListInteractor mInteractor;
    private ApartmentBean apartment;
    private String apartmentId;
    private FloorWithLockBean rightFloor;
    private List<FloorWithLockBean> floorList;
    private CentrailSmartLockFloorAdapter floorAdapter;
    private GateListFatherAdapter rightAdapter;


    public CentrailGateListPresenterImp(Context context, CentrailGateListView gateListView) {
        super(context, gateListView);
        mContext = context;
        IView = gateListView;
        mInteractor = new CentrailGateListInteractorImp(mContext, this);
    }

    @Override
    public void initialize() {
        apartmentId = IView.getBounde().getString("apartment_id_lock_gate");
        // The first request sends an empty floor id; setFloor later sends a real one.
        mInteractor.getGateWayList(apartmentId + "", "");
    }

    @Override
    public void responseSuccess(Object object, String action, String data) {
        LogUtil.log(object, action, data);
        switch (action) {
            case "centrail_gate_list":
                // Each initData call here parses the same reply string again, and the first result
                // is not used.
                mInteractor.initData(object.toString());
                // A null floorList marks the first reply, which sets up the adapters and the
                // apartment header.
                if (mInteractor.initData(object.toString()) != null && floorList == null) {
                    floorList = mInteractor.initData(object.toString()).getFloor_list();
                    floorAdapter = new CentrailSmartLockFloorAdapter(mContext, floorList);
                    IView.setAdapter(floorAdapter);
                    rightFloor = mInteractor.initData(object.toString()).getFloor_info();
                    // The floor id is parsed as an int for the highlight, so a non-numeric id
                    // throws NumberFormatException.
                    floorAdapter.setFloor(Integer.parseInt(rightFloor.getFloor_id()));
                    // Replaces the list entry whose floor_id matches floor_info, so the cached
                    // floor carries its gateway list. For example, a floor_info with id "3"
                    // replaces list item "3", and setFloor later reads its gateways.
                    for (int i = 0; i < floorList.size(); i++) {
                        if (floorList.get(i).getFloor_id().equals(rightFloor.getFloor_id())) {
                            floorList.set(i, rightFloor);
                        }
                    }
                    apartment = mInteractor.initData(object.toString()).getApartment_info();
                    IView.setApartmentName(apartment.getApartment_name());
                    IView.setApartmentStates(apartment.getIntalled_count(), apartment.getOnline_count(), apartment.getOffline_count(), apartment.getLow_battery_count());
                    rightAdapter = new GateListFatherAdapter(mContext, rightFloor.getGateway_list());
                    IView.setGateListAdapter(rightAdapter);
                }
                else if (mInteractor.initData(object.toString()) != null && floorList != null) {
                    rightFloor = mInteractor.initData(object.toString()).getFloor_info();
                    floorAdapter.setFloor(Integer.parseInt(rightFloor.getFloor_id()));
                    for (int i = 0; i < floorList.size(); i++) {
                        if (floorList.get(i).getFloor_id().equals(rightFloor.getFloor_id())) {
                            floorList.set(i, rightFloor);
                        }
                    }
                    rightAdapter = new GateListFatherAdapter(mContext, rightFloor.getGateway_list());
                    IView.setGateListAdapter(rightAdapter);
                }
                break;
        }
    }

    @Override
    public void responseError(Request call, Response response, Exception e, String action, String data) {

    }

    @Override
    public void networkError(Request call, Exception e, String action) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void setFloor(int position) {
        // Cached gateways are shown at once only when the list is non-empty. The fresh request
        // goes out either way, and its reply passes through the later-reply branch.
        if (floorList.get(position).getGateway_list().size() > 0) {
            rightAdapter.setData(floorList.get(position).getGateway_list());
            floorAdapter.setFloor(Integer.parseInt(floorList.get(position).getFloor_id()));
        }
        // Uses the apartment from the first reply, so this needs that reply to have arrived.
        mInteractor.getGateWayList(apartment.getApartment_id(), floorList.get(position).getFloor_id());
    }
}
