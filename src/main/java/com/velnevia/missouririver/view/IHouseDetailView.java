/*
 * Declares the calls to show and edit one house. It has text setters for area, plate, address,
 * number, rent mode, dates and remarks, and switches for remark editing, decoration and date
 * clicks. It also takes lists of rooms, smart devices and locks, and navigates by Bundle to the
 * contract, binding, meter and owner screens.
 */
package com.velnevia.missouririver.view;

import android.os.Bundle;
import com.velnevia.missouririver.model.HouseDetail;
import java.util.List;

public interface IHouseDetailView extends BaseView {

    void initialize();

    void setAreaName(String areaName);

    void setPlate(String plate);

    void setFunction(String function);

    void setAddr(String addr);

    void setRemarksEdit(boolean edit);

    void setIvTwoVisible(int visible);

    void setTvTwoVisible(int visible);

    void setRemarks(String remarks);

    void setFunctionVisible(int visible);

    void delPrompt(String title);

    void setRentMode(String rentMode);

    void setHouseNumber(String number);

    /**
     * setDecorateEnable controls whether the decoration flag can change, while setDecorate sets
     * its value.
     */
    void setDecorateEnable(boolean decorateEnable);

    void setDecorate(boolean decorate);

    void setStartDateClickable(boolean dateClickable);

    void setEndDateClickable(boolean dateClickable);

    void setStartDate(String startDate);

    void setEndDate(String endDate);

    void setRoomInfo(List<HouseDetail.AttributesBean.HouseBean.RoomsBean> data);

    void setSuspendTitle(String title);

    void setDevices(List<HouseDetail.AttributesBean.SmartDevice> result);

    void setLocks(List<HouseDetail.AttributesBean.SmartLock> result);

    void skipContractDetail(Bundle bundle);

    void skipBound(Bundle bundle);

    void skipBoundMeterDetail(Bundle bundle);

    void skipAddOwner(Bundle bundle);

    void close();
}
