/*
 * Handles adding a smart lock to a room. It turns the selected apartment or house resource into
 * lists of floor or room labels and sends lock data to an AddLockInteractor. Asking for the rooms
 * of a floor is asynchronous: the reply arrives as "get_floor", the interactor parses it into
 * names, and the view shows a central-room picker. A successful "add_lock" shows a dialog, and the
 * screen closes only when that dialog is confirmed. The label getters return null after a toast
 * when nothing usable is selected, so callers must handle null.
 */
package com.velnevia.missouririver.presenter.imp;

import android.content.Context;

import com.velnevia.missouririver.interactor.AddLockInteractor;
import com.velnevia.missouririver.interactor.imp.AddLockInteractorImp;
import com.velnevia.missouririver.model.Apartment;
import com.velnevia.missouririver.model.Floor;
import com.velnevia.missouririver.model.HouseResource;
import com.velnevia.missouririver.presenter.AddLockPresenter;
import com.velnevia.missouririver.utils.DialogUtil;
import com.velnevia.missouririver.view.AddLockView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Response;
import okhttp3.Request;

public class AddLockPresenterImp extends BasePresenterImp implements AddLockPresenter {
    private AddLockView IView;
    private AddLockInteractor mInteractor;
    private Context context;

    public AddLockPresenterImp(Context context, AddLockView iView) {
        super(context, iView);
        this.context = context;
        this.IView = iView;
        mInteractor = new AddLockInteractorImp(context, this);

    }

    @Override
    public void responseSuccess(Object result, String controlTag, String requestTag) {
        switch (controlTag) {
            case "get_floor":
                // The raw response is turned into display strings by the interactor, then handed
                // to the view's room picker.
                initRoom(mInteractor.analysisRoom(result));
                break;
            case "add_lock":
                // The view is closed from inside the dialog's confirm callback, not right after
                // the request succeeds.
                DialogUtil.showAddSuccess(mContext, new DialogUtil.DialogConfirmClickListener() {
                    @Override
                    public void onConfirmClick(Object data) {
                        IView.close();
                    }
                });
                break;
            case "lock_check":

                break;
        }
    }

    private void initRoom(List<String> analysisRoom) {
        IView.selectCenteralRoom(analysisRoom);
    }


    @Override
    public void responseError(Request call, Response response, Exception e, String controlTag, String requestTag) {
    }

    @Override
    public void networkError(Request call, Exception e, String requestTag) {
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void upLoadMessage(String serialNum, String verifyCode, String roomId, String remark) {
        mInteractor.upLoadMessage(serialNum, verifyCode, roomId, remark);
    }

    @Override
    public List<String> getRooms(HouseResource resource) {
        // This stays null, after a toast, when no house resource is chosen.
        List<String> temp;
        if (resource != null) {
            List<HouseResource.AttributesBean.RoomsBean> rooms = resource.getAttributes().getRooms();
            temp = new ArrayList<>();
            for (HouseResource.AttributesBean.RoomsBean room : rooms) {
                // Each label is the room name plus a rental marker; for example a room named "101"
                // with status "rented" gives "101 已租", and any other status gives "101 未租".
                temp.add(room.getName()+" "+ (room.getRent_status().equals("rented") ? "已租":"未租"));
            }
        } else {
            com.jason.mylibrary.util.ToastUtils.showShort(mContext, "请先选择房源");
            temp = null;
        }
        return temp;
    }

    @Override
    public void lockCheck(String serialNum) {
        mInteractor.lockCheck(serialNum);

    }

    @Override
    public List<String> getFloors(Apartment apartment) {
        List<String> tempList = null;
        int id = 0;
        if (apartment != null) {
            id = apartment.getId();
            // An apartment whose id is 0 is treated as an invalid choice: the user is asked to
            // choose again and null is returned.
            if (id != 0) {
                List<Apartment.FloorsBean> floors = apartment.getFloors();
                tempList = new ArrayList<>();
                for (Apartment.FloorsBean floor : floors) {
                    // One label per floor, in the order the apartment lists them, so a list index
                    // matches the position in getFloors().
                    tempList.add(floor.getNumName());
                }
            } else {
                com.jason.mylibrary.util.ToastUtils.showShort(mContext, "请重新选择公寓");
            }
        } else {
            com.jason.mylibrary.util.ToastUtils.showShort(mContext, "请选择公寓");
        }

        return tempList;
    }

    @Override
    public void getRoomsOfFloor(Apartment.FloorsBean floor) {
        // This returns nothing directly; the rooms come back later through responseSuccess under
        // "get_floor".
        mInteractor.getRoomsOfFloor(floor);
    }

    @Override
    public List<Floor.AttributesBean.RoomsInfoBean> getCentralRooms() {
        // This returns the interactor's list of central rooms as it currently stands.
        return mInteractor.getCentralRooms();
    }
}
